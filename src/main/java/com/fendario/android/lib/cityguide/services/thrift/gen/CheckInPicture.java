/*
 * Holds one check-in picture record (a required integer id, plus an optional caption, coordinate,
 * capture time, two URL strings and a public flag) and converts it to and from Apache Thrift
 * protocols. read and write look up a scheme factory by the protocol's scheme class. The standard
 * scheme writes tagged fields and skips unknown or mistyped ones. The tuple scheme writes objId,
 * then a six-bit presence mask, then only the values that are present. Presence of the
 * object-typed fields means non-null, while objId and isPublic keep presence in bits of one shared
 * byte, so setters and the IsSet helpers must stay in step. Java serialization goes through the
 * compact protocol over the object streams.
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
import java.util.Iterator;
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

/**
 * As a TBase, the record can be read, written, compared and accessed field by field through
 * _Fields by generic Thrift callers; Serializable is backed by the private writeObject and
 * readObject below, which use the compact protocol rather than default field serialization.
 */
public class CheckInPicture implements TBase<CheckInPicture, CheckInPicture._Fields>, Serializable, Cloneable {
    private static final TField CAPTION_FIELD_DESC;
    private static final TField CAPTURE_TIME_FIELD_DESC;
    private static final TField COORDINATE_FIELD_DESC;
    private static final TField FULLSIZE_URL_FIELD_DESC;
    private static final TField IS_PUBLIC_FIELD_DESC;
    private static final TField OBJ_ID_FIELD_DESC;
    private static final TStruct STRUCT_DESC;
    private static final TField THUMBNAIL_URL_FIELD_DESC;
    /**
     * Bit index of isPublic's presence flag in __isset_bitfield; with objId at bit 0, a record
     * with both set has a bitfield value of 3.
     */
    private static final int __ISPUBLIC_ISSET_ID = 1;
    /**
     * Bit index of objId's presence flag, so a record with only objId set has a bitfield value of
     * 1.
     */
    private static final int __OBJID_ISSET_ID = 0;
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    /**
     * Presence flags for the two primitive fields, which cannot use null to mean unset; only bits
     * 0 and 1 are used, and every IsSet helper for objId and isPublic reads or writes this byte.
     */
    private byte __isset_bitfield;
    public String caption;
    public String captureTime;
    public Coordinate coordinate;
    public String fullsizeUrl;
    /**
     * Holds false both when unset and when explicitly false, so callers must check isSetIsPublic
     * to tell the two apart.
     */
    public boolean isPublic;
    /**
     * The only required field: the standard reader rejects input that lacks it, and both writers
     * emit it unconditionally.
     */
    public int objId;
    private _Fields[] optionals;
    public String thumbnailUrl;

    /**
     * Ties each field to its Thrift id and wire name, so reflection-style access (setFieldValue,
     * getFieldValue, isSet) and lookups by id or name share one table.
     */
    public enum _Fields implements TFieldIdEnum {
        OBJ_ID((short) 1, "objId"),
        CAPTION((short) 2, "caption"),
        COORDINATE((short) 3, "coordinate"),
        CAPTURE_TIME((short) 4, "captureTime"),
        THUMBNAIL_URL((short) 5, "thumbnailUrl"),
        FULLSIZE_URL((short) 6, "fullsizeUrl"),
        IS_PUBLIC((short) 7, "isPublic");

        /**
         * Name-to-constant index filled once when the enum class loads, so findByName is a single
         * map lookup.
         */
        private static final Map<String, _Fields> byName;
        private final String _fieldName;
        private final short _thriftId;

        static {
            byName = new HashMap();
            // Walks every constant and keys it by its wire name, so for example "objId" maps to
            // OBJ_ID.
            Iterator it = EnumSet.allOf(_Fields.class).iterator();
            while (it.hasNext()) {
                _Fields field = (_Fields) it.next();
                byName.put(field.getFieldName(), field);
            }
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        /**
         * Returns null for any id outside 1 to 7, for example 8 or 0, which lets callers such as
         * fieldForId treat unknown ids without catching exceptions.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return OBJ_ID;
                case 2:
                    return CAPTION;
                case 3:
                    return COORDINATE;
                case 4:
                    return CAPTURE_TIME;
                case 5:
                    return THUMBNAIL_URL;
                case 6:
                    return FULLSIZE_URL;
                case 7:
                    return IS_PUBLIC;
                default:
                    return null;
            }
        }

        /**
         * Same lookup as findByThriftId, but an unknown id such as 9 raises
         * IllegalArgumentException with the id in the message instead of returning null.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Exact, case-sensitive match on the wire name; "objid" or an unknown name returns null.
         */
        public static _Fields findByName(String name) {
            return (_Fields) byName.get(name);
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    // Maps each field's ordinal to its thrift id for the switches below.
    static class FieldSwitchMap {
        /**
         * Indexed by ordinal, holding the Thrift id used as the switch label in setFieldValue,
         * getFieldValue and isSet; for example, the slot for CAPTURE_TIME holds 4.
         */
        static final int[] FIELD_IDS;

        static {
            FIELD_IDS = new int[_Fields.values().length];
            // Each assignment is wrapped so that a constant missing at runtime raises
            // NoSuchFieldError only for that slot; the slot then stays 0 and falls into the
            // switches' default branches instead of failing class loading.
            try {
                FIELD_IDS[_Fields.OBJ_ID.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                FIELD_IDS[_Fields.CAPTION.ordinal()] = 2;
            } catch (NoSuchFieldError e2) {
            }
            try {
                FIELD_IDS[_Fields.COORDINATE.ordinal()] = 3;
            } catch (NoSuchFieldError e3) {
            }
            try {
                FIELD_IDS[_Fields.CAPTURE_TIME.ordinal()] = 4;
            } catch (NoSuchFieldError e4) {
            }
            try {
                FIELD_IDS[_Fields.THUMBNAIL_URL.ordinal()] = 5;
            } catch (NoSuchFieldError e5) {
            }
            try {
                FIELD_IDS[_Fields.FULLSIZE_URL.ordinal()] = 6;
            } catch (NoSuchFieldError e6) {
            }
            try {
                FIELD_IDS[_Fields.IS_PUBLIC.ordinal()] = 7;
            } catch (NoSuchFieldError e7) {
            }
        }
    }

    /**
     * Field-tagged encoding: every value is written with a header carrying its id and type, so the
     * reader can accept fields in any order and skip those it does not know.
     */
    private static class CheckInPictureStandardScheme extends StandardScheme<CheckInPicture> {
        private CheckInPictureStandardScheme() {
        }

        /**
         * Loops over field headers until a stop header arrives; each known id is accepted only
         * when its wire type matches the expected one, and any mismatch or unknown id is skipped
         * rather than failing, so extra or retyped fields from a peer are tolerated.
         */
        public void read(TProtocol iprot, CheckInPicture struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 is Thrift's STOP marker, which ends the field list and leads to the
                // required-field check below.
                if (schemeField.type != (byte) 0) {
                    switch (schemeField.id) {
                        case 1:
                            // Type 8 is I32; any other type under id 1 is skipped, leaving objId
                            // unset and making the read fail at the end.
                            if (schemeField.type != (byte) 8) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            } else {
                                struct.objId = iprot.readI32();
                                struct.setObjIdIsSet(true);
                                break;
                            }
                        case 2:
                            // Type 11 is STRING, the expected wire type for caption and, below,
                            // for capture time and both URLs.
                            if (schemeField.type != (byte) 11) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            } else {
                                struct.caption = iprot.readString();
                                struct.setCaptionIsSet(true);
                                break;
                            }
                        case 3:
                            // Type 12 is STRUCT; a fresh Coordinate is created for each
                            // occurrence, so a repeated field replaces the earlier value instead
                            // of merging into it.
                            if (schemeField.type != (byte) 12) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            } else {
                                struct.coordinate = new Coordinate();
                                struct.coordinate.read(iprot);
                                struct.setCoordinateIsSet(true);
                                break;
                            }
                        case 4:
                            if (schemeField.type != (byte) 11) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            } else {
                                struct.captureTime = iprot.readString();
                                struct.setCaptureTimeIsSet(true);
                                break;
                            }
                        case 5:
                            if (schemeField.type != (byte) 11) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            } else {
                                struct.thumbnailUrl = iprot.readString();
                                struct.setThumbnailUrlIsSet(true);
                                break;
                            }
                        case 6:
                            if (schemeField.type != (byte) 11) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            } else {
                                struct.fullsizeUrl = iprot.readString();
                                struct.setFullsizeUrlIsSet(true);
                                break;
                            }
                        case 7:
                            // Type 2 is BOOL; the value and its presence bit are set together so a
                            // decoded false still counts as present.
                            if (schemeField.type != (byte) 2) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            } else {
                                struct.isPublic = iprot.readBool();
                                struct.setIsPublicIsSet(true);
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    // objId is checked only after the whole struct is consumed, because fields may
                    // arrive in any order; the nested coordinate is then validated.
                    if (struct.isSetObjId()) {
                        struct.validate();
                        return;
                    }
                    // The message embeds toString, so it shows whichever optional fields were
                    // decoded before the missing id was noticed.
                    throw new TProtocolException("Required field 'objId' was not found in serialized data! Struct: " + struct.toString());
                }
            }
        }

        /**
         * Validates before emitting anything, so a failing nested coordinate leaves nothing partly
         * written for this struct; objId is written even when its presence bit is clear, in which
         * case it goes out as 0 on a freshly constructed record.
         */
        public void write(TProtocol oprot, CheckInPicture struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(CheckInPicture.STRUCT_DESC);
            oprot.writeFieldBegin(CheckInPicture.OBJ_ID_FIELD_DESC);
            oprot.writeI32(struct.objId);
            oprot.writeFieldEnd();
            // The null test and isSetCaption are the same condition here, since caption's presence
            // is defined as non-null.
            if (struct.caption != null && struct.isSetCaption()) {
                oprot.writeFieldBegin(CheckInPicture.CAPTION_FIELD_DESC);
                oprot.writeString(struct.caption);
                oprot.writeFieldEnd();
            }
            if (struct.coordinate != null && struct.isSetCoordinate()) {
                oprot.writeFieldBegin(CheckInPicture.COORDINATE_FIELD_DESC);
                struct.coordinate.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.captureTime != null && struct.isSetCaptureTime()) {
                oprot.writeFieldBegin(CheckInPicture.CAPTURE_TIME_FIELD_DESC);
                oprot.writeString(struct.captureTime);
                oprot.writeFieldEnd();
            }
            if (struct.thumbnailUrl != null && struct.isSetThumbnailUrl()) {
                oprot.writeFieldBegin(CheckInPicture.THUMBNAIL_URL_FIELD_DESC);
                oprot.writeString(struct.thumbnailUrl);
                oprot.writeFieldEnd();
            }
            if (struct.fullsizeUrl != null && struct.isSetFullsizeUrl()) {
                oprot.writeFieldBegin(CheckInPicture.FULLSIZE_URL_FIELD_DESC);
                oprot.writeString(struct.fullsizeUrl);
                oprot.writeFieldEnd();
            }
            // isPublic is written only when its bit is set, so a false value set through
            // setIsPublic is sent, while an untouched false is omitted.
            if (struct.isSetIsPublic()) {
                oprot.writeFieldBegin(CheckInPicture.IS_PUBLIC_FIELD_DESC);
                oprot.writeBool(struct.isPublic);
                oprot.writeFieldEnd();
            }
            // The stop header is what ends the reader's loop; without it the reader would go on
            // interpreting following bytes as fields.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class CheckInPictureStandardSchemeFactory implements SchemeFactory {
        private CheckInPictureStandardSchemeFactory() {
        }

        public CheckInPictureStandardScheme getScheme() {
            return new CheckInPictureStandardScheme();
        }
    }

    /**
     * Compact positional encoding with no field headers: reader and writer must agree exactly on
     * field order and on the six-bit mask layout, and the protocol passed in must be a
     * TTupleProtocol or the cast fails.
     */
    private static class CheckInPictureTupleScheme extends TupleScheme<CheckInPicture> {
        private CheckInPictureTupleScheme() {
        }

        public void write(TProtocol prot, CheckInPicture struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // objId always comes first and unconditionally, since it is required and the reader
            // expects it before the mask.
            oprot.writeI32(struct.objId);
            // Mask bits 0 to 5 stand for caption, coordinate, captureTime, thumbnailUrl,
            // fullsizeUrl and isPublic; for example, a record with only caption and isPublic set
            // produces bits 0 and 5.
            BitSet optionals = new BitSet();
            if (struct.isSetCaption()) {
                optionals.set(0);
            }
            if (struct.isSetCoordinate()) {
                optionals.set(1);
            }
            if (struct.isSetCaptureTime()) {
                optionals.set(2);
            }
            if (struct.isSetThumbnailUrl()) {
                optionals.set(3);
            }
            if (struct.isSetFullsizeUrl()) {
                optionals.set(4);
            }
            if (struct.isSetIsPublic()) {
                optionals.set(5);
            }
            // The width of 6 must match the readBitSet(6) on the reading side, or every later
            // value would be misaligned.
            oprot.writeBitSet(optionals, 6);
            // Values follow in the same order as the mask bits, and only for bits that were set,
            // so absent fields cost no bytes.
            if (struct.isSetCaption()) {
                oprot.writeString(struct.caption);
            }
            if (struct.isSetCoordinate()) {
                struct.coordinate.write(oprot);
            }
            if (struct.isSetCaptureTime()) {
                oprot.writeString(struct.captureTime);
            }
            if (struct.isSetThumbnailUrl()) {
                oprot.writeString(struct.thumbnailUrl);
            }
            if (struct.isSetFullsizeUrl()) {
                oprot.writeString(struct.fullsizeUrl);
            }
            if (struct.isSetIsPublic()) {
                oprot.writeBool(struct.isPublic);
            }
        }

        /**
         * Mirrors the tuple write: reads objId and marks it present without any check, then reads
         * the mask and decodes only the flagged values in bit order.
         */
        public void read(TProtocol prot, CheckInPicture struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.objId = iprot.readI32();
            struct.setObjIdIsSet(true);
            // Reads exactly the six bits the writer produced; each set bit decides whether the
            // next value in the stream belongs to that field.
            BitSet incoming = iprot.readBitSet(6);
            if (incoming.get(0)) {
                struct.caption = iprot.readString();
                struct.setCaptionIsSet(true);
            }
            if (incoming.get(1)) {
                // A new Coordinate is created before reading, so the nested struct never reuses an
                // instance held by an earlier state of this record.
                struct.coordinate = new Coordinate();
                struct.coordinate.read(iprot);
                struct.setCoordinateIsSet(true);
            }
            if (incoming.get(2)) {
                struct.captureTime = iprot.readString();
                struct.setCaptureTimeIsSet(true);
            }
            if (incoming.get(3)) {
                struct.thumbnailUrl = iprot.readString();
                struct.setThumbnailUrlIsSet(true);
            }
            if (incoming.get(4)) {
                struct.fullsizeUrl = iprot.readString();
                struct.setFullsizeUrlIsSet(true);
            }
            if (incoming.get(5)) {
                struct.isPublic = iprot.readBool();
                struct.setIsPublicIsSet(true);
            }
        }
    }

    private static class CheckInPictureTupleSchemeFactory implements SchemeFactory {
        private CheckInPictureTupleSchemeFactory() {
        }

        public CheckInPictureTupleScheme getScheme() {
            return new CheckInPictureTupleScheme();
        }
    }

    static {
        // Field descriptors pair each wire name with its Thrift type code (8 I32, 11 STRING, 12
        // STRUCT, 2 BOOL) and id; the standard writer emits these headers, and the reader's type
        // checks must agree with them.
        STRUCT_DESC = new TStruct("CheckInPicture");
        OBJ_ID_FIELD_DESC = new TField("objId", (byte) 8, (short) 1);
        CAPTION_FIELD_DESC = new TField("caption", (byte) 11, (short) 2);
        COORDINATE_FIELD_DESC = new TField("coordinate", (byte) 12, (short) 3);
        CAPTURE_TIME_FIELD_DESC = new TField("captureTime", (byte) 11, (short) 4);
        THUMBNAIL_URL_FIELD_DESC = new TField("thumbnailUrl", (byte) 11, (short) 5);
        FULLSIZE_URL_FIELD_DESC = new TField("fullsizeUrl", (byte) 11, (short) 6);
        IS_PUBLIC_FIELD_DESC = new TField("isPublic", (byte) 2, (short) 7);
        // Keyed by scheme class, so read and write can pick the standard or tuple implementation
        // from the protocol's getScheme() result.
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new CheckInPictureStandardSchemeFactory());
        schemes.put(TupleScheme.class, new CheckInPictureTupleSchemeFactory());
        // Requirement code 1 marks objId as required and 2 marks the rest as optional; captureTime
        // carries the typedef name "DateTime", but its wire type is still a string.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.OBJ_ID, new FieldMetaData("objId", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.CAPTION, new FieldMetaData("caption", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.COORDINATE, new FieldMetaData("coordinate", (byte) 2, new StructMetaData((byte) 12, Coordinate.class)));
        tmpMap.put(_Fields.CAPTURE_TIME, new FieldMetaData("captureTime", (byte) 2, new FieldValueMetaData((byte) 11, "DateTime")));
        tmpMap.put(_Fields.THUMBNAIL_URL, new FieldMetaData("thumbnailUrl", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.FULLSIZE_URL, new FieldMetaData("fullsizeUrl", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.IS_PUBLIC, new FieldMetaData("isPublic", (byte) 2, new FieldValueMetaData((byte) 2)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the metadata under this class, so generic Thrift code can look it up through
        // FieldMetaData without holding an instance.
        FieldMetaData.addStructMetaDataMap(CheckInPicture.class, metaDataMap);
    }

    /**
     * Starts with no presence bits set, so objId reads as 0 and is unset until a setter, a
     * constructor argument or a read supplies it.
     */
    public CheckInPicture() {
        this.__isset_bitfield = (byte) 0;
        this.optionals = new _Fields[]{_Fields.CAPTION, _Fields.COORDINATE, _Fields.CAPTURE_TIME, _Fields.THUMBNAIL_URL, _Fields.FULLSIZE_URL, _Fields.IS_PUBLIC};
    }

    /**
     * Sets objId together with its presence bit, giving the smallest record that passes the
     * standard reader's required-field check after a round trip.
     */
    public CheckInPicture(int objId) {
        this();
        this.objId = objId;
        setObjIdIsSet(true);
    }

    /**
     * Copies the presence byte first so objId's and isPublic's flags carry over. Strings are
     * shared because they are immutable, while the coordinate is copied through Coordinate's own
     * copy constructor so the two records do not share a mutable nested struct.
     */
    public CheckInPicture(CheckInPicture other) {
        this.__isset_bitfield = (byte) 0;
        this.optionals = new _Fields[]{_Fields.CAPTION, _Fields.COORDINATE, _Fields.CAPTURE_TIME, _Fields.THUMBNAIL_URL, _Fields.FULLSIZE_URL, _Fields.IS_PUBLIC};
        this.__isset_bitfield = other.__isset_bitfield;
        this.objId = other.objId;
        if (other.isSetCaption()) {
            this.caption = other.caption;
        }
        if (other.isSetCoordinate()) {
            this.coordinate = new Coordinate(other.coordinate);
        }
        if (other.isSetCaptureTime()) {
            this.captureTime = other.captureTime;
        }
        if (other.isSetThumbnailUrl()) {
            this.thumbnailUrl = other.thumbnailUrl;
        }
        if (other.isSetFullsizeUrl()) {
            this.fullsizeUrl = other.fullsizeUrl;
        }
        this.isPublic = other.isPublic;
    }

    /**
     * Relies on the copy constructor, so the nested coordinate is duplicated rather than shared.
     */
    public CheckInPicture deepCopy() {
        return new CheckInPicture(this);
    }

    /**
     * Clears both presence bits and nulls the object fields, returning the record to the same
     * state as the no-argument constructor.
     */
    public void clear() {
        setObjIdIsSet(false);
        this.objId = 0;
        this.caption = null;
        this.coordinate = null;
        this.captureTime = null;
        this.thumbnailUrl = null;
        this.fullsizeUrl = null;
        setIsPublicIsSet(false);
        this.isPublic = false;
    }

    public int getObjId() {
        return this.objId;
    }

    /**
     * Returns this so calls can be chained, for example new
     * CheckInPicture().setObjId(5).setCaption("x").
     */
    public CheckInPicture setObjId(int objId) {
        this.objId = objId;
        setObjIdIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit; the stored number is kept, so getObjId still returns the old
     * value afterwards.
     */
    public void unsetObjId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __OBJID_ISSET_ID);
    }

    public boolean isSetObjId() {
        return EncodingUtils.testBit(this.__isset_bitfield, __OBJID_ISSET_ID);
    }

    public void setObjIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __OBJID_ISSET_ID, value);
    }

    public String getCaption() {
        return this.caption;
    }

    /**
     * Passing null here is the same as unsetCaption, because caption's presence is defined purely
     * as non-null.
     */
    public CheckInPicture setCaption(String caption) {
        this.caption = caption;
        return this;
    }

    public void unsetCaption() {
        this.caption = null;
    }

    public boolean isSetCaption() {
        return this.caption != null;
    }

    /**
     * Only false has an effect; true leaves the field unchanged, which is why readers assign the
     * value before calling this.
     */
    public void setCaptionIsSet(boolean value) {
        if (!value) {
            this.caption = null;
        }
    }

    public Coordinate getCoordinate() {
        return this.coordinate;
    }

    public CheckInPicture setCoordinate(Coordinate coordinate) {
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

    public CheckInPicture setCaptureTime(String captureTime) {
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

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public CheckInPicture setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
        return this;
    }

    public void unsetThumbnailUrl() {
        this.thumbnailUrl = null;
    }

    public boolean isSetThumbnailUrl() {
        return this.thumbnailUrl != null;
    }

    public void setThumbnailUrlIsSet(boolean value) {
        if (!value) {
            this.thumbnailUrl = null;
        }
    }

    public String getFullsizeUrl() {
        return this.fullsizeUrl;
    }

    public CheckInPicture setFullsizeUrl(String fullsizeUrl) {
        this.fullsizeUrl = fullsizeUrl;
        return this;
    }

    public void unsetFullsizeUrl() {
        this.fullsizeUrl = null;
    }

    public boolean isSetFullsizeUrl() {
        return this.fullsizeUrl != null;
    }

    public void setFullsizeUrlIsSet(boolean value) {
        if (!value) {
            this.fullsizeUrl = null;
        }
    }

    public boolean isIsPublic() {
        return this.isPublic;
    }

    /**
     * Also sets the presence bit, so even an explicit false becomes present and is written by both
     * schemes.
     */
    public CheckInPicture setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
        setIsPublicIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit; isIsPublic keeps returning the last stored value.
     */
    public void unsetIsPublic() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __ISPUBLIC_ISSET_ID);
    }

    public boolean isSetIsPublic() {
        return EncodingUtils.testBit(this.__isset_bitfield, __ISPUBLIC_ISSET_ID);
    }

    public void setIsPublicIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __ISPUBLIC_ISSET_ID, value);
    }

    /**
     * Dispatches through FieldSwitchMap on the field's ordinal; a null value unsets the field, and
     * a value of the wrong type throws ClassCastException. For example, setFieldValue(OBJ_ID, 5)
     * stores 5 and sets bit 0, while setFieldValue(OBJ_ID, null) clears that bit.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (FieldSwitchMap.FIELD_IDS[field.ordinal()]) {
            case 1:
                if (value == null) {
                    unsetObjId();
                    return;
                } else {
                    setObjId(((Integer) value).intValue());
                    return;
                }
            case 2:
                if (value == null) {
                    unsetCaption();
                    return;
                } else {
                    setCaption((String) value);
                    return;
                }
            case 3:
                if (value == null) {
                    unsetCoordinate();
                    return;
                } else {
                    setCoordinate((Coordinate) value);
                    return;
                }
            case 4:
                if (value == null) {
                    unsetCaptureTime();
                    return;
                } else {
                    setCaptureTime((String) value);
                    return;
                }
            case 5:
                if (value == null) {
                    unsetThumbnailUrl();
                    return;
                } else {
                    setThumbnailUrl((String) value);
                    return;
                }
            case 6:
                if (value == null) {
                    unsetFullsizeUrl();
                    return;
                } else {
                    setFullsizeUrl((String) value);
                    return;
                }
            case 7:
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
     * Returns boxed values for the primitives even when they are unset, so after clear() OBJ_ID
     * yields 0 and IS_PUBLIC yields false; use isSet to tell unset from a real value.
     */
    public Object getFieldValue(_Fields field) {
        switch (FieldSwitchMap.FIELD_IDS[field.ordinal()]) {
            case 1:
                return Integer.valueOf(getObjId());
            case 2:
                return getCaption();
            case 3:
                return getCoordinate();
            case 4:
                return getCaptureTime();
            case 5:
                return getThumbnailUrl();
            case 6:
                return getFullsizeUrl();
            case 7:
                return Boolean.valueOf(isIsPublic());
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Rejects a null field before the ordinal lookup, which would otherwise throw
     * NullPointerException; a slot left at 0 reaches default and throws IllegalStateException.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (FieldSwitchMap.FIELD_IDS[field.ordinal()]) {
            case 1:
                return isSetObjId();
            case 2:
                return isSetCaption();
            case 3:
                return isSetCoordinate();
            case 4:
                return isSetCaptureTime();
            case 5:
                return isSetThumbnailUrl();
            case 6:
                return isSetFullsizeUrl();
            case 7:
                return isSetIsPublic();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean equals(Object that) {
        if (that == null || !(that instanceof CheckInPicture)) {
            return false;
        }
        return equals((CheckInPicture) that);
    }

    /**
     * For each optional field, present on both sides means compare the values, present on only one
     * side means not equal, and absent on both means skip. The two booleans are reused for every
     * field in turn.
     */
    public boolean equals(CheckInPicture that) {
        if (that == null) {
            return false;
        }
        // objId is required, so it is always compared
        if (this.objId != that.objId) {
            return false;
        }
        boolean this_present_caption;
        if (isSetCaption()) {
            this_present_caption = true;
        } else {
            this_present_caption = false;
        }
        boolean that_present_caption;
        if (that.isSetCaption()) {
            that_present_caption = true;
        } else {
            that_present_caption = false;
        }
        // A present caption is non-null by definition, so the equals call below cannot hit a null
        // receiver.
        if (this_present_caption || that_present_caption) {
            if (!this_present_caption || !that_present_caption) {
                return false;
            }
            if (!this.caption.equals(that.caption)) {
                return false;
            }
        }
        if (isSetCoordinate()) {
            this_present_caption = true;
        } else {
            this_present_caption = false;
        }
        if (that.isSetCoordinate()) {
            that_present_caption = true;
        } else {
            that_present_caption = false;
        }
        // Coordinates are compared by their own equals, so nested content decides equality, not
        // instance identity.
        if (this_present_caption || that_present_caption) {
            if (!this_present_caption || !that_present_caption) {
                return false;
            }
            if (!this.coordinate.equals(that.coordinate)) {
                return false;
            }
        }
        if (isSetCaptureTime()) {
            this_present_caption = true;
        } else {
            this_present_caption = false;
        }
        if (that.isSetCaptureTime()) {
            that_present_caption = true;
        } else {
            that_present_caption = false;
        }
        if (this_present_caption || that_present_caption) {
            if (!this_present_caption || !that_present_caption) {
                return false;
            }
            if (!this.captureTime.equals(that.captureTime)) {
                return false;
            }
        }
        if (isSetThumbnailUrl()) {
            this_present_caption = true;
        } else {
            this_present_caption = false;
        }
        if (that.isSetThumbnailUrl()) {
            that_present_caption = true;
        } else {
            that_present_caption = false;
        }
        if (this_present_caption || that_present_caption) {
            if (!this_present_caption || !that_present_caption) {
                return false;
            }
            if (!this.thumbnailUrl.equals(that.thumbnailUrl)) {
                return false;
            }
        }
        if (isSetFullsizeUrl()) {
            this_present_caption = true;
        } else {
            this_present_caption = false;
        }
        if (that.isSetFullsizeUrl()) {
            that_present_caption = true;
        } else {
            that_present_caption = false;
        }
        if (this_present_caption || that_present_caption) {
            if (!this_present_caption || !that_present_caption) {
                return false;
            }
            if (!this.fullsizeUrl.equals(that.fullsizeUrl)) {
                return false;
            }
        }
        if (isSetIsPublic()) {
            this_present_caption = true;
        } else {
            this_present_caption = false;
        }
        if (that.isSetIsPublic()) {
            that_present_caption = true;
        } else {
            that_present_caption = false;
        }
        // isPublic values are compared only when both presence bits are set; two records whose
        // flags are both unset are equal even if their stored booleans differ.
        if (this_present_caption || that_present_caption) {
            if (!this_present_caption || !that_present_caption) {
                return false;
            }
            if (this.isPublic != that.isPublic) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Orders by field id: for each field, presence is compared first (unset before set, since
     * false sorts before true), then the values if both are present. For example, two records with
     * objId 3 where only one has a caption order the caption-less one first.
     */
    public int compareTo(CheckInPicture other) {
        if (getClass().equals(other.getClass())) {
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
            lastComparison = Boolean.valueOf(isSetCaption()).compareTo(Boolean.valueOf(other.isSetCaption()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetCaption()) {
                lastComparison = TBaseHelper.compareTo(this.caption, other.caption);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetCoordinate()).compareTo(Boolean.valueOf(other.isSetCoordinate()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetCoordinate()) {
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
            lastComparison = Boolean.valueOf(isSetThumbnailUrl()).compareTo(Boolean.valueOf(other.isSetThumbnailUrl()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetThumbnailUrl()) {
                lastComparison = TBaseHelper.compareTo(this.thumbnailUrl, other.thumbnailUrl);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetFullsizeUrl()).compareTo(Boolean.valueOf(other.isSetFullsizeUrl()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetFullsizeUrl()) {
                lastComparison = TBaseHelper.compareTo(this.fullsizeUrl, other.fullsizeUrl);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetIsPublic()).compareTo(Boolean.valueOf(other.isSetIsPublic()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetIsPublic()) {
                lastComparison = TBaseHelper.compareTo(this.isPublic, other.isPublic);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        // Instances of different classes are ordered by class name, so the result is still
        // consistent when a subclass is compared.
        return getClass().getName().compareTo(other.getClass().getName());
    }

    /**
     * Delegates to the enum lookup, so an unknown id returns null rather than throwing.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * The protocol's getScheme() picks the standard or tuple implementation from the static map,
     * and a new scheme object is created for each call.
     */
    public void read(TProtocol iprot) throws TException {
        ((SchemeFactory) schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        ((SchemeFactory) schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    /**
     * objId is always printed, while the others appear only when present; for example, a record
     * with objId 7 and isPublic set to true prints "CheckInPicture(objId:7, isPublic:true)".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("CheckInPicture(");
        sb.append("objId:");
        sb.append(this.objId);
        if (isSetCaption()) {
            sb.append(", ");
            sb.append("caption:");
            if (this.caption == null) {
                sb.append("null");
            } else {
                sb.append(this.caption);
            }
        }
        if (isSetCoordinate()) {
            sb.append(", ");
            sb.append("coordinate:");
            if (this.coordinate == null) {
                sb.append("null");
            } else {
                sb.append(this.coordinate);
            }
        }
        if (isSetCaptureTime()) {
            sb.append(", ");
            sb.append("captureTime:");
            if (this.captureTime == null) {
                sb.append("null");
            } else {
                sb.append(this.captureTime);
            }
        }
        if (isSetThumbnailUrl()) {
            sb.append(", ");
            sb.append("thumbnailUrl:");
            if (this.thumbnailUrl == null) {
                sb.append("null");
            } else {
                sb.append(this.thumbnailUrl);
            }
        }
        if (isSetFullsizeUrl()) {
            sb.append(", ");
            sb.append("fullsizeUrl:");
            if (this.fullsizeUrl == null) {
                sb.append("null");
            } else {
                sb.append(this.fullsizeUrl);
            }
        }
        // isPublic is printed according to its presence bit, so a present false appears and an
        // untouched false does not.
        if (isSetIsPublic()) {
            sb.append(", ");
            sb.append("isPublic:");
            sb.append(this.isPublic);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only the nested coordinate; objId's presence is enforced by the standard reader, not
     * here, so validate passes on a freshly constructed record.
     */
    public void validate() throws TException {
        if (this.coordinate != null) {
            this.coordinate.validate();
        }
    }

    /**
     * Java serialization writes the compact Thrift encoding instead of the default field layout; a
     * TException is rethrown as IOException carrying only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Java deserialization does not run this class's constructors, so the presence bits are
     * cleared explicitly before the compact read sets them from the stream.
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
