/*
 * Holds one picture record as a Thrift struct and converts it to and from Thrift protocols. The
 * integer id is required: the standard reader rejects input without it, and both schemes always
 * write it, while the seven other fields are optional. Presence of the id and the public flag is
 * kept in a one-byte bit field, whereas each string or coordinate counts as present exactly when
 * it is non-null. Calls to read and write pick a per-protocol scheme from a static map: the
 * standard scheme tags every field with its id and type, while the tuple scheme writes the id, a
 * seven-bit presence mask and then the present values in a fixed order.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class Picture implements TBase<Picture, Picture._Fields>, Serializable, Cloneable {
    /**
     * Bit position of the public flag's presence inside __isset_bitfield; the id's presence uses
     * position 0.
     */
    private static final int __ISPUBLIC_ISSET_ID = 1;
    /**
     * Holds the int default 0, the same position the objId accessors pass to EncodingUtils.
     */
    private static int __OBJID_ISSET_ID;
    /**
     * Wire descriptors (name, type code, field id) are built in the static block; the standard
     * scheme writes them ahead of each field.
     */
    private static final TField CAPTURE_TIME_FIELD_DESC;
    private static final TField COORDINATE_FIELD_DESC;
    private static final TField DESC_FIELD_DESC;
    private static final TField FULLSIZE_FIELD_DESC;
    private static final TField IS_PUBLIC_FIELD_DESC;
    /**
     * Read-only per-field metadata, registered for this class so generic Thrift code can look up
     * each field's requirement level and value type.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    private static final TField OBJ_ID_FIELD_DESC;
    /**
     * Maps a scheme family to its factory; read and write look up the entry for the protocol's
     * scheme, and only the standard and tuple families are registered.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    private static final TStruct STRUCT_DESC;
    private static final TField THUMBNAIL_FIELD_DESC;
    private static final TField TITLE_FIELD_DESC;
    /**
     * Presence flags for the two primitive fields: bit 0 for objId, bit 1 for isPublic. Primitives
     * cannot be null, so without these bits an unset zero id or false flag could not be told apart
     * from a real value.
     */
    private byte __isset_bitfield =  0;
    /**
     * Counts as set exactly when non-null, like every object field here, so assigning null is the
     * same as unsetting it.
     */
    public String captureTime;
    public Coordinate coordinate;
    public String desc;
    public String fullsize;
    /**
     * Meaningful only while bit 1 of the presence byte is set; an unset flag still reads as false.
     */
    public boolean isPublic;
    /**
     * Required on the wire; whether it has been set is tracked in bit 0 of the presence byte.
     */
    public int objId;
    private _Fields[] optionals;
    public String thumbnail;
    public String title;

    /**
     * Tagged-field encoding: each value is preceded by its field id and type code, which is what
     * lets a reader skip fields it does not know.
     */
    private static class PictureStandardScheme extends StandardScheme<Picture> {
        private PictureStandardScheme() {
        }

        /**
         * Reads fields in any order until the STOP marker, then checks that the required id
         * arrived. A field whose id is unknown, or whose type code differs from the expected one,
         * is skipped rather than rejected; for example an id of 9, or id 1 sent as a string, is
         * consumed and ignored. Fields absent from the input keep whatever value the struct
         * already held.
         */
        public void read(TProtocol iprot, Picture struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type code 0 is Thrift's STOP marker, which ends the field list.
                if (schemeField.type == (byte) 0) {
                    iprot.readStructEnd();
                    // objId is the only field checked after STOP; a message lacking it fails with
                    // a protocol exception that includes the partly read struct's string form.
                    if (struct.isSetObjId()) {
                        struct.validate();
                        return;
                    }
                    throw new TProtocolException(new StringBuilder().append("Required field 'objId' was not found in serialized data! Struct: ").append(struct.toString()).toString());
                }
                switch (schemeField.id) {
                    case 1:
                        // 8 is Thrift's I32 type code; in the cases below 11 is string, 12 is
                        // struct and 2 is bool.
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.objId = iprot.readI32();
                        struct.setObjIdIsSet(true);
                        break;
                    case 2:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.title = iprot.readString();
                        struct.setTitleIsSet(true);
                        break;
                    case 3:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.desc = iprot.readString();
                        struct.setDescIsSet(true);
                        break;
                    case 4:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        // A fresh Coordinate is always built and filled from the stream, so any
                        // previous coordinate object is replaced rather than updated.
                        struct.coordinate = new Coordinate();
                        struct.coordinate.read(iprot);
                        struct.setCoordinateIsSet(true);
                        break;
                    case 5:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.captureTime = iprot.readString();
                        struct.setCaptureTimeIsSet(true);
                        break;
                    case 6:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.thumbnail = iprot.readString();
                        struct.setThumbnailIsSet(true);
                        break;
                    case 7:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.fullsize = iprot.readString();
                        struct.setFullsizeIsSet(true);
                        break;
                    case 8:
                        if (schemeField.type != (byte) 2) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.isPublic = iprot.readBool();
                        struct.setIsPublicIsSet(true);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                // Called after every field, skipped or not, so each readFieldBegin is paired with
                // an end.
                iprot.readFieldEnd();
            }
        }

        /**
         * Validates first, so a coordinate that fails validation aborts before any bytes are
         * written. The id is always emitted; each string and the coordinate appear only when
         * non-null, and the public flag only when its presence bit is set, after which STOP closes
         * the struct.
         */
        public void write(TProtocol oprot, Picture struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(Picture.STRUCT_DESC);
            oprot.writeFieldBegin(Picture.OBJ_ID_FIELD_DESC);
            oprot.writeI32(struct.objId);
            oprot.writeFieldEnd();
            // The double negative reads as: write only when the value is non-null and set, which
            // for object fields are the same test.
            if (!(struct.title == null || !struct.isSetTitle())) {
                oprot.writeFieldBegin(Picture.TITLE_FIELD_DESC);
                oprot.writeString(struct.title);
                oprot.writeFieldEnd();
            }
            if (!(struct.desc == null || !struct.isSetDesc())) {
                oprot.writeFieldBegin(Picture.DESC_FIELD_DESC);
                oprot.writeString(struct.desc);
                oprot.writeFieldEnd();
            }
            if (!(struct.coordinate == null || !struct.isSetCoordinate())) {
                oprot.writeFieldBegin(Picture.COORDINATE_FIELD_DESC);
                struct.coordinate.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.captureTime == null || !struct.isSetCaptureTime())) {
                oprot.writeFieldBegin(Picture.CAPTURE_TIME_FIELD_DESC);
                oprot.writeString(struct.captureTime);
                oprot.writeFieldEnd();
            }
            if (!(struct.thumbnail == null || !struct.isSetThumbnail())) {
                oprot.writeFieldBegin(Picture.THUMBNAIL_FIELD_DESC);
                oprot.writeString(struct.thumbnail);
                oprot.writeFieldEnd();
            }
            if (!(struct.fullsize == null || !struct.isSetFullsize())) {
                oprot.writeFieldBegin(Picture.FULLSIZE_FIELD_DESC);
                oprot.writeString(struct.fullsize);
                oprot.writeFieldEnd();
            }
            // Tested through the presence bit, not the value, so an explicitly set false is still
            // written while an unset flag is omitted.
            if (struct.isSetIsPublic()) {
                oprot.writeFieldBegin(Picture.IS_PUBLIC_FIELD_DESC);
                oprot.writeBool(struct.isPublic);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class PictureStandardSchemeFactory implements SchemeFactory {
        private PictureStandardSchemeFactory() {
        }

        /**
         * Returns a new scheme object on each request; the scheme classes hold no fields of their
         * own.
         */
        public PictureStandardScheme getScheme() {
            return new PictureStandardScheme();
        }
    }

    /**
     * Positional encoding with no field ids or type codes: writer and reader must agree on the
     * exact field order, so adding, removing or reordering fields here changes the format of
     * existing data.
     */
    private static class PictureTupleScheme extends TupleScheme<Picture> {
        private PictureTupleScheme() {
        }

        /**
         * Writes objId unconditionally, then a seven-bit mask of which optional fields follow,
         * then those values in mask order. For example, with only title and isPublic set, bits 0
         * and 6 are on and the output is the id, the mask, the title string and one boolean.
         */
        public void write(TProtocol prot, Picture struct) throws TException {
            // The cast throws ClassCastException for any protocol that is not a tuple protocol,
            // since the bit-set calls exist only there.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.objId);
            BitSet optionals = new BitSet();
            if (struct.isSetTitle()) {
                optionals.set(0);
            }
            if (struct.isSetDesc()) {
                optionals.set(1);
            }
            if (struct.isSetCoordinate()) {
                optionals.set(2);
            }
            if (struct.isSetCaptureTime()) {
                optionals.set(3);
            }
            if (struct.isSetThumbnail()) {
                optionals.set(4);
            }
            if (struct.isSetFullsize()) {
                optionals.set(5);
            }
            if (struct.isSetIsPublic()) {
                optionals.set(6);
            }
            // The width 7 must match the readBitSet width in read, as it fixes how many mask bits
            // are encoded.
            oprot.writeBitSet(optionals, 7);
            // Values must follow exactly the bit order above, because the reader consumes them by
            // position.
            if (struct.isSetTitle()) {
                oprot.writeString(struct.title);
            }
            if (struct.isSetDesc()) {
                oprot.writeString(struct.desc);
            }
            if (struct.isSetCoordinate()) {
                struct.coordinate.write(oprot);
            }
            if (struct.isSetCaptureTime()) {
                oprot.writeString(struct.captureTime);
            }
            if (struct.isSetThumbnail()) {
                oprot.writeString(struct.thumbnail);
            }
            if (struct.isSetFullsize()) {
                oprot.writeString(struct.fullsize);
            }
            if (struct.isSetIsPublic()) {
                oprot.writeBool(struct.isPublic);
            }
        }

        /**
         * Mirrors write step by step: id, then the seven-bit mask, then each flagged value in the
         * same order. The id is marked set unconditionally since the tuple form always carries it;
         * there is no STOP marker and no way to skip an unknown field.
         */
        public void read(TProtocol prot, Picture struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.objId = iprot.readI32();
            struct.setObjIdIsSet(true);
            BitSet incoming = iprot.readBitSet(7);
            if (incoming.get(0)) {
                struct.title = iprot.readString();
                struct.setTitleIsSet(true);
            }
            if (incoming.get(1)) {
                struct.desc = iprot.readString();
                struct.setDescIsSet(true);
            }
            if (incoming.get(2)) {
                struct.coordinate = new Coordinate();
                struct.coordinate.read(iprot);
                struct.setCoordinateIsSet(true);
            }
            if (incoming.get(3)) {
                struct.captureTime = iprot.readString();
                struct.setCaptureTimeIsSet(true);
            }
            if (incoming.get(4)) {
                struct.thumbnail = iprot.readString();
                struct.setThumbnailIsSet(true);
            }
            if (incoming.get(5)) {
                struct.fullsize = iprot.readString();
                struct.setFullsizeIsSet(true);
            }
            if (incoming.get(6)) {
                struct.isPublic = iprot.readBool();
                struct.setIsPublicIsSet(true);
            }
        }
    }

    private static class PictureTupleSchemeFactory implements SchemeFactory {
        private PictureTupleSchemeFactory() {
        }

        public PictureTupleScheme getScheme() {
            return new PictureTupleScheme();
        }
    }

    /**
     * Field identifiers pairing each wire id with its schema name; lookups by id or by name
     * resolve through this enum.
     */
    public enum _Fields implements TFieldIdEnum {
        OBJ_ID((short) 1, "objId"),
        TITLE((short) 2, "title"),
        DESC((short) 3, "desc"),
        COORDINATE((short) 4, "coordinate"),
        CAPTURE_TIME((short) 5, "captureTime"),
        THUMBNAIL((short) 6, "thumbnail"),
        FULLSIZE((short) 7, "fullsize"),
        IS_PUBLIC((short) 8, "isPublic");
        
        /**
         * Name-to-field index, filled once in the static initializer from every constant's field
         * name.
         */
        private static final Map<String, _Fields> byName;
        private final String _fieldName;
        private final short _thriftId;

        static {
            byName = new HashMap<>();
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for any id outside 1 to 8; fieldForId passes that null through unchanged.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return OBJ_ID;
                case 2:
                    return TITLE;
                case 3:
                    return DESC;
                case 4:
                    return COORDINATE;
                case 5:
                    return CAPTURE_TIME;
                case 6:
                    return THUMBNAIL;
                case 7:
                    return FULLSIZE;
                case 8:
                    return IS_PUBLIC;
                default:
                    return null;
            }
        }

        /**
         * Same lookup, but an unknown id raises IllegalArgumentException naming it, e.g. 12 gives
         * "Field 12 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException(new StringBuilder().append("Field ").append(fieldId).append(" doesn't exist!").toString());
        }

        /**
         * Exact, case-sensitive match on the schema name such as "captureTime"; an unknown name
         * gives null.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        /**
         * Stores the wire id and name read back by getThriftFieldId and getFieldName.
         */
        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    static {
        // Builds wire descriptors, scheme factories and metadata once per class load. In the
        // metadata, requirement 1 marks objId as required and 2 marks the rest optional;
        // captureTime's value type carries the typedef name "DateTime" while still being a string
        // on the wire.
        STRUCT_DESC = new TStruct("Picture");
        OBJ_ID_FIELD_DESC = new TField("objId", (byte) 8, (short) 1);
        TITLE_FIELD_DESC = new TField("title", (byte) 11, (short) 2);
        DESC_FIELD_DESC = new TField("desc", (byte) 11, (short) 3);
        COORDINATE_FIELD_DESC = new TField("coordinate", (byte) 12, (short) 4);
        CAPTURE_TIME_FIELD_DESC = new TField("captureTime", (byte) 11, (short) 5);
        THUMBNAIL_FIELD_DESC = new TField("thumbnail", (byte) 11, (short) 6);
        FULLSIZE_FIELD_DESC = new TField("fullsize", (byte) 11, (short) 7);
        IS_PUBLIC_FIELD_DESC = new TField("isPublic", (byte) 2, (short) 8);
        // Keys are the scheme classes that protocols report through getScheme, which is how read
        // and write find a factory.
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new PictureStandardSchemeFactory());
        schemes.put(TupleScheme.class, new PictureTupleSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.OBJ_ID, new FieldMetaData("objId", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.TITLE, new FieldMetaData("title", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.DESC, new FieldMetaData("desc", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.COORDINATE, new FieldMetaData("coordinate", (byte) 2, new StructMetaData((byte) 12, Coordinate.class)));
        tmpMap.put(_Fields.CAPTURE_TIME, new FieldMetaData("captureTime", (byte) 2, new FieldValueMetaData((byte) 11, "DateTime")));
        tmpMap.put(_Fields.THUMBNAIL, new FieldMetaData("thumbnail", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.FULLSIZE, new FieldMetaData("fullsize", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.IS_PUBLIC, new FieldMetaData("isPublic", (byte) 2, new FieldValueMetaData((byte) 2)));
        // Wrapped read-only before being published so callers cannot alter the shared metadata.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map under Picture.class in Thrift's global metadata registry.
        FieldMetaData.addStructMetaDataMap(Picture.class, metaDataMap);
    }

    /**
     * Leaves every field unset: the presence byte starts at 0 and all object fields are null.
     */
    public Picture() {
        this.optionals = new _Fields[]{_Fields.TITLE, _Fields.DESC, _Fields.COORDINATE, _Fields.CAPTURE_TIME, _Fields.THUMBNAIL, _Fields.FULLSIZE, _Fields.IS_PUBLIC};
    }

    /**
     * The only constructor that marks the required id as set; a default-constructed Picture still
     * has objId 0 and is written with that value.
     */
    public Picture(int objId) {
        this();
        this.objId = objId;
        setObjIdIsSet(true);
    }

    /**
     * Copying the presence byte carries over both primitive flags at once. Strings are shared
     * because they are immutable, while the coordinate is duplicated through its own copy
     * constructor so later edits to one copy's coordinate do not reach the other.
     */
    public Picture(Picture other) {
        this.optionals = new _Fields[]{_Fields.TITLE, _Fields.DESC, _Fields.COORDINATE, _Fields.CAPTURE_TIME, _Fields.THUMBNAIL, _Fields.FULLSIZE, _Fields.IS_PUBLIC};
        this.__isset_bitfield = other.__isset_bitfield;
        this.objId = other.objId;
        if (other.isSetTitle()) {
            this.title = other.title;
        }
        if (other.isSetDesc()) {
            this.desc = other.desc;
        }
        if (other.isSetCoordinate()) {
            this.coordinate = new Coordinate(other.coordinate);
        }
        if (other.isSetCaptureTime()) {
            this.captureTime = other.captureTime;
        }
        if (other.isSetThumbnail()) {
            this.thumbnail = other.thumbnail;
        }
        if (other.isSetFullsize()) {
            this.fullsize = other.fullsize;
        }
        this.isPublic = other.isPublic;
    }

    /**
     * Returns an independent copy through the copy constructor; see its notes on what is shared
     * and what is duplicated.
     */
    public Picture deepCopy() {
        return new Picture(this);
    }

    /**
     * Resets to the default-constructed state: both presence bits cleared, primitives zeroed and
     * object fields nulled.
     */
    public void clear() {
        setObjIdIsSet(false);
        this.objId = 0;
        this.title = null;
        this.desc = null;
        this.coordinate = null;
        this.captureTime = null;
        this.thumbnail = null;
        this.fullsize = null;
        setIsPublicIsSet(false);
        this.isPublic = false;
    }

    public int getObjId() {
        return this.objId;
    }

    /**
     * Returns this so setters can be chained; it also sets the presence bit, unlike assigning the
     * public field directly.
     */
    public Picture setObjId(int objId) {
        this.objId = objId;
        setObjIdIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit; the stored number stays, so getObjId still returns the old
     * value.
     */
    public void unsetObjId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public boolean isSetObjId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * EncodingUtils returns a new byte with bit 0 set or cleared, which must be assigned back
     * because a byte is a value.
     */
    public void setObjIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Passing null here unsets the field, since presence is derived from non-null.
     */
    public Picture setTitle(String title) {
        this.title = title;
        return this;
    }

    public void unsetTitle() {
        this.title = null;
    }

    public boolean isSetTitle() {
        return this.title != null;
    }

    /**
     * Passing true does nothing: a string becomes set only by assigning a non-null value. This is
     * why the schemes can call it after every read without changing the value just read.
     */
    public void setTitleIsSet(boolean value) {
        if (!value) {
            this.title = null;
        }
    }

    public String getDesc() {
        return this.desc;
    }

    public Picture setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public void unsetDesc() {
        this.desc = null;
    }

    public boolean isSetDesc() {
        return this.desc != null;
    }

    public void setDescIsSet(boolean value) {
        if (!value) {
            this.desc = null;
        }
    }

    public Coordinate getCoordinate() {
        return this.coordinate;
    }

    /**
     * Stores the caller's reference as given, without copying, so later changes to that object
     * show through this struct.
     */
    public Picture setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
        return this;
    }

    public void unsetCoordinate() {
        this.coordinate = null;
    }

    public boolean isSetCoordinate() {
        return this.coordinate != null;
    }

    public void setCoordinateIsSet(boolean value) {
        if (!value) {
            this.coordinate = null;
        }
    }

    public String getCaptureTime() {
        return this.captureTime;
    }

    /**
     * The value is stored as given; no date parsing or format check happens here despite the
     * field's DateTime typedef.
     */
    public Picture setCaptureTime(String captureTime) {
        this.captureTime = captureTime;
        return this;
    }

    public void unsetCaptureTime() {
        this.captureTime = null;
    }

    public boolean isSetCaptureTime() {
        return this.captureTime != null;
    }

    public void setCaptureTimeIsSet(boolean value) {
        if (!value) {
            this.captureTime = null;
        }
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public Picture setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public void unsetThumbnail() {
        this.thumbnail = null;
    }

    public boolean isSetThumbnail() {
        return this.thumbnail != null;
    }

    public void setThumbnailIsSet(boolean value) {
        if (!value) {
            this.thumbnail = null;
        }
    }

    public String getFullsize() {
        return this.fullsize;
    }

    public Picture setFullsize(String fullsize) {
        this.fullsize = fullsize;
        return this;
    }

    public void unsetFullsize() {
        this.fullsize = null;
    }

    public boolean isSetFullsize() {
        return this.fullsize != null;
    }

    public void setFullsizeIsSet(boolean value) {
        if (!value) {
            this.fullsize = null;
        }
    }

    /**
     * Returns false both when explicitly set to false and when never set; isSetIsPublic tells the
     * two cases apart.
     */
    public boolean isIsPublic() {
        return this.isPublic;
    }

    public Picture setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
        setIsPublicIsSet(true);
        return this;
    }

    /**
     * Like unsetObjId, this clears only presence; the stored boolean is kept.
     */
    public void unsetIsPublic() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    public boolean isSetIsPublic() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public void setIsPublicIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    /**
     * Generic setter keyed by field: null unsets, anything else is cast to the field's Java type,
     * so a wrong type such as a String for OBJ_ID throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case OBJ_ID:
                if (value == null) {
                    unsetObjId();
                    return;
                } else {
                    setObjId(((Integer) value).intValue());
                    return;
                }
            case TITLE:
                if (value == null) {
                    unsetTitle();
                    return;
                } else {
                    setTitle((String) value);
                    return;
                }
            case DESC:
                if (value == null) {
                    unsetDesc();
                    return;
                } else {
                    setDesc((String) value);
                    return;
                }
            case COORDINATE:
                if (value == null) {
                    unsetCoordinate();
                    return;
                } else {
                    setCoordinate((Coordinate) value);
                    return;
                }
            case CAPTURE_TIME:
                if (value == null) {
                    unsetCaptureTime();
                    return;
                } else {
                    setCaptureTime((String) value);
                    return;
                }
            case THUMBNAIL:
                if (value == null) {
                    unsetThumbnail();
                    return;
                } else {
                    setThumbnail((String) value);
                    return;
                }
            case FULLSIZE:
                if (value == null) {
                    unsetFullsize();
                    return;
                } else {
                    setFullsize((String) value);
                    return;
                }
            case IS_PUBLIC:
                if (value == null) {
                    unsetIsPublic();
                    return;
                } else {
                    setIsPublic(((Boolean) value).booleanValue());
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Boxes the primitives and returns values regardless of presence, so an unset objId gives 0
     * and an unset isPublic gives false.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case OBJ_ID:
                return Integer.valueOf(getObjId());
            case TITLE:
                return getTitle();
            case DESC:
                return getDesc();
            case COORDINATE:
                return getCoordinate();
            case CAPTURE_TIME:
                return getCaptureTime();
            case THUMBNAIL:
                return getThumbnail();
            case FULLSIZE:
                return getFullsize();
            case IS_PUBLIC:
                return Boolean.valueOf(isIsPublic());
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field raises IllegalArgumentException rather than returning false.
     */
    public boolean isSet(_Fields field) {
        if (field != null) {
            switch (field) {
                case OBJ_ID:
                    return isSetObjId();
                case TITLE:
                    return isSetTitle();
                case DESC:
                    return isSetDesc();
                case COORDINATE:
                    return isSetCoordinate();
                case CAPTURE_TIME:
                    return isSetCaptureTime();
                case THUMBNAIL:
                    return isSetThumbnail();
                case FULLSIZE:
                    return isSetFullsize();
                case IS_PUBLIC:
                    return isSetIsPublic();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Only Picture instances can compare equal; null or any other type gives false.
     */
    public boolean equals(Object that) {
        if (that == null || !(that instanceof Picture)) {
            return false;
        }
        return equals((Picture) that);
    }

    /**
     * objId is compared by value without checking presence, so an unset id of 0 equals a set id of
     * 0. For each optional field, two absent values match, one absent and one present never match,
     * and two present values must be equal; the public flag's check decides the final result
     * directly.
     */
    public boolean equals(Picture that) {
        if (that == null) {
            return false;
        }
        // Both flags are fixed true, so the condition below reduces to comparing the two numbers.
        boolean this_present_objId = true;
        boolean that_present_objId = true;
        if ((this_present_objId || that_present_objId) && (!this_present_objId || !that_present_objId || this.objId != that.objId)) {
            return false;
        }
        boolean this_present_title = isSetTitle();
        boolean that_present_title = that.isSetTitle();
        if ((this_present_title || that_present_title) && (!this_present_title || !that_present_title || !this.title.equals(that.title))) {
            return false;
        }
        boolean this_present_desc = isSetDesc();
        boolean that_present_desc = that.isSetDesc();
        if ((this_present_desc || that_present_desc) && (!this_present_desc || !that_present_desc || !this.desc.equals(that.desc))) {
            return false;
        }
        boolean this_present_coordinate = isSetCoordinate();
        boolean that_present_coordinate = that.isSetCoordinate();
        if ((this_present_coordinate || that_present_coordinate) && (!this_present_coordinate || !that_present_coordinate || !this.coordinate.equals(that.coordinate))) {
            return false;
        }
        boolean this_present_captureTime = isSetCaptureTime();
        boolean that_present_captureTime = that.isSetCaptureTime();
        if ((this_present_captureTime || that_present_captureTime) && (!this_present_captureTime || !that_present_captureTime || !this.captureTime.equals(that.captureTime))) {
            return false;
        }
        boolean this_present_thumbnail = isSetThumbnail();
        boolean that_present_thumbnail = that.isSetThumbnail();
        if ((this_present_thumbnail || that_present_thumbnail) && (!this_present_thumbnail || !that_present_thumbnail || !this.thumbnail.equals(that.thumbnail))) {
            return false;
        }
        boolean this_present_fullsize = isSetFullsize();
        boolean that_present_fullsize = that.isSetFullsize();
        if ((this_present_fullsize || that_present_fullsize) && (!this_present_fullsize || !that_present_fullsize || !this.fullsize.equals(that.fullsize))) {
            return false;
        }
        boolean this_present_isPublic = isSetIsPublic();
        boolean that_present_isPublic = that.isSetIsPublic();
        if (this_present_isPublic || that_present_isPublic) {
            return this_present_isPublic && that_present_isPublic && this.isPublic == that.isPublic;
        } else {
            return true;
        }
    }

    /**
     * Returns the same value for every instance, so objects that are equal under equals always
     * share a hash code.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Orders first by class name, then field by field in id order; for each field an unset value
     * sorts before a set one, and values are compared only when both are set. For example, with
     * equal ids, a picture without a title sorts before one with a title whatever their
     * descriptions.
     */
    public int compareTo(Picture other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        // Boolean ordering puts false before true, which gives the unset-before-set rule.
        int lastComparison = Boolean.valueOf(isSetObjId()).compareTo(Boolean.valueOf(other.isSetObjId()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetObjId()) {
            lastComparison = TBaseHelper.compareTo(this.objId, other.objId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTitle()).compareTo(Boolean.valueOf(other.isSetTitle()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTitle()) {
            lastComparison = TBaseHelper.compareTo(this.title, other.title);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDesc()).compareTo(Boolean.valueOf(other.isSetDesc()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDesc()) {
            lastComparison = TBaseHelper.compareTo(this.desc, other.desc);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCoordinate()).compareTo(Boolean.valueOf(other.isSetCoordinate()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCoordinate()) {
            // Delegates to Coordinate's own compareTo through TBaseHelper.
            lastComparison = TBaseHelper.compareTo(this.coordinate, other.coordinate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCaptureTime()).compareTo(Boolean.valueOf(other.isSetCaptureTime()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCaptureTime()) {
            lastComparison = TBaseHelper.compareTo(this.captureTime, other.captureTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetThumbnail()).compareTo(Boolean.valueOf(other.isSetThumbnail()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetThumbnail()) {
            lastComparison = TBaseHelper.compareTo(this.thumbnail, other.thumbnail);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFullsize()).compareTo(Boolean.valueOf(other.isSetFullsize()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFullsize()) {
            lastComparison = TBaseHelper.compareTo(this.fullsize, other.fullsize);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetIsPublic()).compareTo(Boolean.valueOf(other.isSetIsPublic()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIsPublic()) {
            // TBaseHelper orders false before true here as well.
            lastComparison = TBaseHelper.compareTo(this.isPublic, other.isPublic);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Unknown ids give null, exactly as _Fields.findByThriftId does.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * The protocol's scheme class selects the factory, and a new scheme object then fills this
     * instance in place.
     */
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * objId is always printed even if unset; each optional field appears only when set, preceded
     * by ", ". For example a picture with id 7 and title "A" prints Picture(objId:7, title:A).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("Picture(");
        sb.append("objId:");
        sb.append(this.objId);
        if (isSetTitle()) {
            if (!false) {
                sb.append(", ");
            }
            sb.append("title:");
            if (this.title == null) {
                sb.append("null");
            } else {
                sb.append(this.title);
            }
        }
        if (isSetDesc()) {
            if (!false) {
                sb.append(", ");
            }
            sb.append("desc:");
            if (this.desc == null) {
                sb.append("null");
            } else {
                sb.append(this.desc);
            }
        }
        if (isSetCoordinate()) {
            if (!false) {
                sb.append(", ");
            }
            sb.append("coordinate:");
            if (this.coordinate == null) {
                sb.append("null");
            } else {
                sb.append(this.coordinate);
            }
        }
        if (isSetCaptureTime()) {
            if (!false) {
                sb.append(", ");
            }
            sb.append("captureTime:");
            if (this.captureTime == null) {
                sb.append("null");
            } else {
                sb.append(this.captureTime);
            }
        }
        if (isSetThumbnail()) {
            if (!false) {
                sb.append(", ");
            }
            sb.append("thumbnail:");
            if (this.thumbnail == null) {
                sb.append("null");
            } else {
                sb.append(this.thumbnail);
            }
        }
        if (isSetFullsize()) {
            if (!false) {
                sb.append(", ");
            }
            sb.append("fullsize:");
            if (this.fullsize == null) {
                sb.append("null");
            } else {
                sb.append(this.fullsize);
            }
        }
        if (isSetIsPublic()) {
            if (!false) {
                sb.append(", ");
            }
            sb.append("isPublic:");
            sb.append(this.isPublic);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only the nested coordinate is checked here; the required id is enforced by the standard
     * reader, not by this method.
     */
    public void validate() throws TException {
        if (this.coordinate != null) {
            this.coordinate.validate();
        }
    }

    /**
     * Java serialization writes through the Thrift compact protocol over the object stream, so the
     * bytes are the standard-scheme encoding. Any TException becomes an IOException carrying only
     * its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Java deserialization does not run this class's constructors, so the presence byte is zeroed
     * explicitly before reading and only fields present in the stream end up set.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }
}
