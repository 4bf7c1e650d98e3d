/*
 * Defines a Thrift record for a photo: a required int objId, an optional int memberId, title,
 * publishedDate and username strings, and three optional nested PictureSize values named large,
 * medium and small. Callers fill the public fields or the fluent setters, then call read or write
 * with a TProtocol. Those calls look up the protocol's scheme class in a static map and hand the
 * work to either a tagged standard scheme or a compact tuple scheme. Presence is tracked two ways:
 * a bit in __isset_bitfield for the two int fields, and non-null for the object fields. equals,
 * compareTo, toString and both schemes all rely on those presence checks.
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

/**
 * Holds one photo record and implements TBase so generic Thrift code can serialize, copy, compare
 * and inspect it field by field through _Fields.
 */
public class TAPhoto implements TBase<TAPhoto, TAPhoto._Fields>, Serializable, Cloneable {
    /**
     * Struct name passed to writeStructBegin when the standard scheme writes a record.
     */
    private static final TStruct STRUCT_DESC = new TStruct("TAPhoto");
    /**
     * Wire descriptors: the byte is the Thrift type (8 is I32, 11 is string, 12 is struct) and the
     * short is the field id, which must match the ids in _Fields and in the read switch.
     */
    private static final TField OBJ_ID_FIELD_DESC = new TField("objId", (byte) 8, (short) 1);
    private static final TField MEMBER_ID_FIELD_DESC = new TField("memberId", (byte) 8, (short) 2);
    private static final TField TITLE_FIELD_DESC = new TField("title", (byte) 11, (short) 3);
    private static final TField PUBLISHED_DATE_FIELD_DESC = new TField("publishedDate", (byte) 11, (short) 4);
    private static final TField LARGE_FIELD_DESC = new TField("large", (byte) 12, (short) 5);
    private static final TField MEDIUM_FIELD_DESC = new TField("medium", (byte) 12, (short) 6);
    private static final TField SMALL_FIELD_DESC = new TField("small", (byte) 12, (short) 7);
    private static final TField USERNAME_FIELD_DESC = new TField("username", (byte) 11, (short) 8);
    /**
     * Bit positions in __isset_bitfield for the two int fields, which cannot use null to mean
     * absent.
     */
    private static final int __OBJID_ISSET_ID = 0;
    private static final int __MEMBERID_ISSET_ID = 1;
    /**
     * Per-field metadata (name, required or optional, value type), built once in the static block
     * and read-only afterwards.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Maps a protocol's scheme class, StandardScheme or TupleScheme, to the factory that read and
     * write use for it.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;

    /**
     * Object-typed fields count as unset while null; there is no separate flag for them.
     */
    public PictureSize large;
    public PictureSize medium;
    public int memberId;
    public int objId;
    public String publishedDate;
    public PictureSize small;
    public String title;
    public String username;
    /**
     * Bit 0 records whether objId was set and bit 1 whether memberId was set; the int values alone
     * cannot say, because 0 is a valid value.
     */
    private byte __isset_bitfield = (byte) 0;
    /**
     * Lists the seven optional fields, which is every field except objId.
     */
    private _Fields[] optionals;

    /**
     * Links each field to its wire id and its name, so metadata, getFieldValue and setFieldValue
     * can address fields generically.
     */
    public enum _Fields implements TFieldIdEnum {
        OBJ_ID((short) 1, "objId"),
        MEMBER_ID((short) 2, "memberId"),
        TITLE((short) 3, "title"),
        PUBLISHED_DATE((short) 4, "publishedDate"),
        LARGE((short) 5, "large"),
        MEDIUM((short) 6, "medium"),
        SMALL((short) 7, "small"),
        USERNAME((short) 8, "username");
        
        /**
         * Name-to-constant index, filled once from every constant when the enum class initializes.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Maps a wire id from 1 to 8 to its constant; any other id, such as 9 from a newer schema,
         * gives null rather than an exception.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return OBJ_ID;
                case 2:
                    return MEMBER_ID;
                case 3:
                    return TITLE;
                case 4:
                    return PUBLISHED_DATE;
                case 5:
                    return LARGE;
                case 6:
                    return MEDIUM;
                case 7:
                    return SMALL;
                case 8:
                    return USERNAME;
                default:
                    return null;
            }
        }

        /**
         * Same lookup, but an unknown id such as 42 throws IllegalArgumentException with the
         * message "Field 42 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException(new StringBuilder("Field ").append(fieldId).append(" doesn't exist!").toString());
        }

        /**
         * Returns null for a name no constant uses.
         */
        public static _Fields findByName(String name) {
            return (_Fields) byName.get(name);
        }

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

    /**
     * Tagged encoding: each field goes out with its id and type, so a reader can skip fields it
     * does not know and fields may arrive in any order.
     */
    private static class TAPhotoStandardScheme extends StandardScheme<TAPhoto> {
        private TAPhotoStandardScheme() {
        }

        /**
         * Loops over field headers until the stop marker, filling struct in place; fields missing
         * from the stream keep whatever value struct already had.
         */
        public void read(TProtocol iprot, TAPhoto struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 is the stop marker that ends the struct.
                if (schemeField.type == (byte) 0) {
                    iprot.readStructEnd();
                    // objId is the only required field, so a stream that never carried it is
                    // rejected here, after the whole struct has been consumed.
                    if (!struct.isSetObjId()) {
                        throw new TProtocolException(new StringBuilder("Required field 'objId' was not found in serialized data! Struct: ").append(struct.toString()).toString());
                    }
                    struct.validate();
                    return;
                }
                // Each known id is accepted only with its expected type; a mismatch is skipped and
                // leaves that field as it was.
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.objId = iprot.readI32();
                        struct.setObjIdIsSet(true);
                        break;
                    case 2:
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.memberId = iprot.readI32();
                        struct.setMemberIdIsSet(true);
                        break;
                    case 3:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.title = iprot.readString();
                        struct.setTitleIsSet(true);
                        break;
                    case 4:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.publishedDate = iprot.readString();
                        struct.setPublishedDateIsSet(true);
                        break;
                    case 5:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        // A fresh PictureSize is read in, replacing any earlier value rather than
                        // merging into it.
                        struct.large = new PictureSize();
                        struct.large.read(iprot);
                        struct.setLargeIsSet(true);
                        break;
                    case 6:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.medium = new PictureSize();
                        struct.medium.read(iprot);
                        struct.setMediumIsSet(true);
                        break;
                    case 7:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.small = new PictureSize();
                        struct.small.read(iprot);
                        struct.setSmallIsSet(true);
                        break;
                    case 8:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.username = iprot.readString();
                        struct.setUsernameIsSet(true);
                        break;
                    // Ids this class does not know are skipped, so data written with extra fields
                    // can still be read.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                // Ends the current field before the loop reads the next header.
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes objId unconditionally, then each optional field only when present, in id order,
         * then a stop marker.
         */
        public void write(TProtocol oprot, TAPhoto struct) throws TException {
            // Validation runs before any byte is written, so a nested PictureSize that fails
            // validation aborts the write with no partial output.
            struct.validate();
            oprot.writeStructBegin(TAPhoto.STRUCT_DESC);
            // objId is written even if it was never set; an unset objId goes out as its current
            // value, 0 after clear.
            oprot.writeFieldBegin(TAPhoto.OBJ_ID_FIELD_DESC);
            oprot.writeI32(struct.objId);
            oprot.writeFieldEnd();
            // memberId is the only optional field whose presence comes from the bitfield rather
            // than from a null check.
            if (struct.isSetMemberId()) {
                oprot.writeFieldBegin(TAPhoto.MEMBER_ID_FIELD_DESC);
                oprot.writeI32(struct.memberId);
                oprot.writeFieldEnd();
            }
            // Written only when title is non-null, which is also what isSetTitle tests.
            if (!(struct.title == null || !struct.isSetTitle())) {
                oprot.writeFieldBegin(TAPhoto.TITLE_FIELD_DESC);
                oprot.writeString(struct.title);
                oprot.writeFieldEnd();
            }
            if (!(struct.publishedDate == null || !struct.isSetPublishedDate())) {
                oprot.writeFieldBegin(TAPhoto.PUBLISHED_DATE_FIELD_DESC);
                oprot.writeString(struct.publishedDate);
                oprot.writeFieldEnd();
            }
            if (!(struct.large == null || !struct.isSetLarge())) {
                oprot.writeFieldBegin(TAPhoto.LARGE_FIELD_DESC);
                struct.large.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.medium == null || !struct.isSetMedium())) {
                oprot.writeFieldBegin(TAPhoto.MEDIUM_FIELD_DESC);
                struct.medium.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.small == null || !struct.isSetSmall())) {
                oprot.writeFieldBegin(TAPhoto.SMALL_FIELD_DESC);
                struct.small.write(oprot);
                oprot.writeFieldEnd();
            }
            if (!(struct.username == null || !struct.isSetUsername())) {
                oprot.writeFieldBegin(TAPhoto.USERNAME_FIELD_DESC);
                oprot.writeString(struct.username);
                oprot.writeFieldEnd();
            }
            // Stop marker that the reader's loop waits for.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Hands out a new standard scheme object on each call.
     */
    private static class TAPhotoStandardSchemeFactory implements SchemeFactory {
        private TAPhotoStandardSchemeFactory() {
        }

        public TAPhotoStandardScheme getScheme() {
            return new TAPhotoStandardScheme();
        }
    }

    /**
     * Compact encoding for TTupleProtocol with no field headers: reader and writer must agree
     * exactly on field order and on the presence bit layout.
     */
    private static class TAPhotoTupleScheme extends TupleScheme<TAPhoto> {
        private TAPhotoTupleScheme() {
        }

        /**
         * Writes objId, then a 7-bit presence mask for the optional fields, then only the present
         * values in mask order.
         */
        public void write(TProtocol prot, TAPhoto struct) throws TException {
            // The cast fails with ClassCastException if a non-tuple protocol reaches this scheme.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.objId);
            // Bit n stands for the nth optional field in id order; for example, memberId and
            // username set gives bits 0 and 6.
            BitSet optionals = new BitSet();
            if (struct.isSetMemberId()) {
                optionals.set(0);
            }
            if (struct.isSetTitle()) {
                optionals.set(1);
            }
            if (struct.isSetPublishedDate()) {
                optionals.set(2);
            }
            if (struct.isSetLarge()) {
                optionals.set(3);
            }
            if (struct.isSetMedium()) {
                optionals.set(4);
            }
            if (struct.isSetSmall()) {
                optionals.set(5);
            }
            if (struct.isSetUsername()) {
                optionals.set(6);
            }
            // Exactly 7 bits are written, one per optional field; read must request the same
            // count.
            oprot.writeBitSet(optionals, 7);
            // Values follow in the same order as the mask bits; reordering these blocks without
            // also changing read would misalign every later field.
            if (struct.isSetMemberId()) {
                oprot.writeI32(struct.memberId);
            }
            if (struct.isSetTitle()) {
                oprot.writeString(struct.title);
            }
            if (struct.isSetPublishedDate()) {
                oprot.writeString(struct.publishedDate);
            }
            if (struct.isSetLarge()) {
                struct.large.write(oprot);
            }
            if (struct.isSetMedium()) {
                struct.medium.write(oprot);
            }
            if (struct.isSetSmall()) {
                struct.small.write(oprot);
            }
            if (struct.isSetUsername()) {
                oprot.writeString(struct.username);
            }
        }

        /**
         * Mirrors write step by step, since the tuple format carries no ids or types to recover
         * from a mismatch.
         */
        public void read(TProtocol prot, TAPhoto struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // objId always comes first in this format and is marked set unconditionally.
            struct.objId = iprot.readI32();
            struct.setObjIdIsSet(true);
            // A cleared bit leaves the corresponding field untouched, so a reused struct keeps
            // stale optional values.
            BitSet incoming = iprot.readBitSet(7);
            if (incoming.get(0)) {
                struct.memberId = iprot.readI32();
                struct.setMemberIdIsSet(true);
            }
            if (incoming.get(1)) {
                struct.title = iprot.readString();
                struct.setTitleIsSet(true);
            }
            if (incoming.get(2)) {
                struct.publishedDate = iprot.readString();
                struct.setPublishedDateIsSet(true);
            }
            if (incoming.get(3)) {
                // Each present struct is read into a new PictureSize instance.
                struct.large = new PictureSize();
                struct.large.read(iprot);
                struct.setLargeIsSet(true);
            }
            if (incoming.get(4)) {
                struct.medium = new PictureSize();
                struct.medium.read(iprot);
                struct.setMediumIsSet(true);
            }
            if (incoming.get(5)) {
                struct.small = new PictureSize();
                struct.small.read(iprot);
                struct.setSmallIsSet(true);
            }
            if (incoming.get(6)) {
                struct.username = iprot.readString();
                struct.setUsernameIsSet(true);
            }
        }
    }

    /**
     * Hands out a new tuple scheme object on each call.
     */
    private static class TAPhotoTupleSchemeFactory implements SchemeFactory {
        private TAPhotoTupleSchemeFactory() {
        }

        public TAPhotoTupleScheme getScheme() {
            return new TAPhotoTupleScheme();
        }
    }

    static {
        // Registers both scheme factories, then builds the metadata map and publishes it to
        // Thrift's global registry under TAPhoto.class.
        schemes = new HashMap<>();
        schemes.put(StandardScheme.class, new TAPhotoStandardSchemeFactory());
        schemes.put(TupleScheme.class, new TAPhotoTupleSchemeFactory());
        EnumMap<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        // In FieldMetaData the second argument is the requirement: 1 marks objId required and 2
        // marks every other field optional.
        tmpMap.put(_Fields.OBJ_ID, new FieldMetaData("objId", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.MEMBER_ID, new FieldMetaData("memberId", (byte) 2, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.TITLE, new FieldMetaData("title", (byte) 2, new FieldValueMetaData((byte) 11)));
        // publishedDate is a plain string on the wire; "DateTime" is recorded only as its typedef
        // name in the metadata.
        tmpMap.put(_Fields.PUBLISHED_DATE, new FieldMetaData("publishedDate", (byte) 2, new FieldValueMetaData((byte) 11, "DateTime")));
        tmpMap.put(_Fields.LARGE, new FieldMetaData("large", (byte) 2, new StructMetaData((byte) 12, PictureSize.class)));
        tmpMap.put(_Fields.MEDIUM, new FieldMetaData("medium", (byte) 2, new StructMetaData((byte) 12, PictureSize.class)));
        tmpMap.put(_Fields.SMALL, new FieldMetaData("small", (byte) 2, new StructMetaData((byte) 12, PictureSize.class)));
        tmpMap.put(_Fields.USERNAME, new FieldMetaData("username", (byte) 2, new FieldValueMetaData((byte) 11)));
        // Wrapped as unmodifiable so no caller can alter the shared metadata.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(TAPhoto.class, metaDataMap);
    }

    /**
     * Creates an empty record: no isset bits, every object field null, objId and memberId 0.
     */
    public TAPhoto() {
        this.optionals = new _Fields[]{_Fields.MEMBER_ID, _Fields.TITLE, _Fields.PUBLISHED_DATE, _Fields.LARGE, _Fields.MEDIUM, _Fields.SMALL, _Fields.USERNAME};
    }

    /**
     * Builds a record with only the required objId set, which is enough to pass the standard
     * read's required check on a round trip.
     */
    public TAPhoto(int objId) {
        this();
        this.objId = objId;
        setObjIdIsSet(true);
    }

    /**
     * Copy constructor: both int fields and their isset bits come across as they are, strings are
     * shared since they are immutable, and each present PictureSize is rebuilt through its own
     * copy constructor.
     */
    public TAPhoto(TAPhoto other) {
        this.optionals = new _Fields[]{_Fields.MEMBER_ID, _Fields.TITLE, _Fields.PUBLISHED_DATE, _Fields.LARGE, _Fields.MEDIUM, _Fields.SMALL, _Fields.USERNAME};
        // Copying the whole bitfield carries over both int presence flags in one step.
        this.__isset_bitfield = other.__isset_bitfield;
        this.objId = other.objId;
        this.memberId = other.memberId;
        if (other.isSetTitle()) {
            this.title = other.title;
        }
        if (other.isSetPublishedDate()) {
            this.publishedDate = other.publishedDate;
        }
        if (other.isSetLarge()) {
            this.large = new PictureSize(other.large);
        }
        if (other.isSetMedium()) {
            this.medium = new PictureSize(other.medium);
        }
        if (other.isSetSmall()) {
            this.small = new PictureSize(other.small);
        }
        if (other.isSetUsername()) {
            this.username = other.username;
        }
    }

    /**
     * Returns a new record built by the copy constructor.
     */
    public TAPhoto deepCopy() {
        return new TAPhoto(this);
    }

    /**
     * Returns the record to the state of the no-arg constructor: both bits cleared, ints zeroed,
     * every object field null.
     */
    public void clear() {
        setObjIdIsSet(false);
        this.objId = 0;
        setMemberIdIsSet(false);
        this.memberId = 0;
        this.title = null;
        this.publishedDate = null;
        this.large = null;
        this.medium = null;
        this.small = null;
        this.username = null;
    }

    public int getObjId() {
        return this.objId;
    }

    /**
     * Sets the value and its isset bit together, and returns this so calls can be chained.
     */
    public TAPhoto setObjId(int objId) {
        this.objId = objId;
        setObjIdIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit; the int keeps its old value, which toString and the schemes
     * may still output.
     */
    public void unsetObjId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public boolean isSetObjId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Sets or clears bit 0 without touching the stored value.
     */
    public void setObjIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public int getMemberId() {
        return this.memberId;
    }

    /**
     * Like setObjId, but for bit 1.
     */
    public TAPhoto setMemberId(int memberId) {
        this.memberId = memberId;
        setMemberIdIsSet(true);
        return this;
    }

    public void unsetMemberId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    public boolean isSetMemberId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public void setMemberIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Passing null here is the same as unsetTitle, because presence of a string is just non-null.
     */
    public TAPhoto setTitle(String title) {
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
     * Only false has an effect; true is a no-op, since a string is present as soon as it is
     * assigned a value.
     */
    public void setTitleIsSet(boolean value) {
        if (!value) {
            this.title = null;
        }
    }

    public String getPublishedDate() {
        return this.publishedDate;
    }

    public TAPhoto setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
        return this;
    }

    public void unsetPublishedDate() {
        this.publishedDate = null;
    }

    public boolean isSetPublishedDate() {
        return this.publishedDate != null;
    }

    public void setPublishedDateIsSet(boolean value) {
        if (!value) {
            this.publishedDate = null;
        }
    }

    public PictureSize getLarge() {
        return this.large;
    }

    public TAPhoto setLarge(PictureSize large) {
        this.large = large;
        return this;
    }

    public void unsetLarge() {
        this.large = null;
    }

    public boolean isSetLarge() {
        return this.large != null;
    }

    public void setLargeIsSet(boolean value) {
        if (!value) {
            this.large = null;
        }
    }

    public PictureSize getMedium() {
        return this.medium;
    }

    public TAPhoto setMedium(PictureSize medium) {
        this.medium = medium;
        return this;
    }

    public void unsetMedium() {
        this.medium = null;
    }

    public boolean isSetMedium() {
        return this.medium != null;
    }

    public void setMediumIsSet(boolean value) {
        if (!value) {
            this.medium = null;
        }
    }

    public PictureSize getSmall() {
        return this.small;
    }

    public TAPhoto setSmall(PictureSize small) {
        this.small = small;
        return this;
    }

    public void unsetSmall() {
        this.small = null;
    }

    public boolean isSetSmall() {
        return this.small != null;
    }

    public void setSmallIsSet(boolean value) {
        if (!value) {
            this.small = null;
        }
    }

    public String getUsername() {
        return this.username;
    }

    public TAPhoto setUsername(String username) {
        this.username = username;
        return this;
    }

    public void unsetUsername() {
        this.username = null;
    }

    public boolean isSetUsername() {
        return this.username != null;
    }

    public void setUsernameIsSet(boolean value) {
        if (!value) {
            this.username = null;
        }
    }

    /**
     * Generic setter used through _Fields: null unsets the field, otherwise the value is cast to
     * the field's type, so a wrong type such as a String for OBJ_ID throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case OBJ_ID:
                if (value == null) {
                    unsetObjId();
                    return;
                } else {
                    // Integer is unboxed and routed through setObjId so the isset bit is set too.
                    setObjId(((Integer) value).intValue());
                    return;
                }
            case MEMBER_ID:
                if (value == null) {
                    unsetMemberId();
                    return;
                } else {
                    setMemberId(((Integer) value).intValue());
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
            case PUBLISHED_DATE:
                if (value == null) {
                    unsetPublishedDate();
                    return;
                } else {
                    setPublishedDate((String) value);
                    return;
                }
            case LARGE:
                if (value == null) {
                    unsetLarge();
                    return;
                } else {
                    setLarge((PictureSize) value);
                    return;
                }
            case MEDIUM:
                if (value == null) {
                    unsetMedium();
                    return;
                } else {
                    setMedium((PictureSize) value);
                    return;
                }
            case SMALL:
                if (value == null) {
                    unsetSmall();
                    return;
                } else {
                    setSmall((PictureSize) value);
                    return;
                }
            case USERNAME:
                if (value == null) {
                    unsetUsername();
                    return;
                } else {
                    setUsername((String) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Generic getter: ints come back boxed even when unset, for example Integer 0 after clear, so
     * use isSet to tell absence apart.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case OBJ_ID:
                return Integer.valueOf(getObjId());
            case MEMBER_ID:
                return Integer.valueOf(getMemberId());
            case TITLE:
                return getTitle();
            case PUBLISHED_DATE:
                return getPublishedDate();
            case LARGE:
                return getLarge();
            case MEDIUM:
                return getMedium();
            case SMALL:
                return getSmall();
            case USERNAME:
                return getUsername();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field argument is rejected with IllegalArgumentException instead of being treated as
     * unset.
     */
    public boolean isSet(_Fields field) {
        if (field != null) {
            switch (field) {
                case OBJ_ID:
                    return isSetObjId();
                case MEMBER_ID:
                    return isSetMemberId();
                case TITLE:
                    return isSetTitle();
                case PUBLISHED_DATE:
                    return isSetPublishedDate();
                case LARGE:
                    return isSetLarge();
                case MEDIUM:
                    return isSetMedium();
                case SMALL:
                    return isSetSmall();
                case USERNAME:
                    return isSetUsername();
                default:
                    throw new IllegalStateException();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Any non-TAPhoto, including null, is unequal; everything else goes to the typed overload.
     */
    public boolean equals(Object that) {
        if (that == null || !(that instanceof TAPhoto)) {
            return false;
        }
        return equals((TAPhoto) that);
    }

    /**
     * Compares field by field: a field present on only one side makes the records unequal, a field
     * absent on both sides is skipped, and a field present on both must have equal values.
     */
    public boolean equals(TAPhoto that) {
        if (that == null) {
            return false;
        }
        // objId is required, so it is always present on both sides
        boolean this_present_objId = true;
        boolean that_present_objId = true;
        if (this_present_objId || that_present_objId) {
            if (!this_present_objId || !that_present_objId || this.objId != that.objId) {
                return false;
            }
        }
        // memberId values are compared only when set; two records whose memberId is unset on both
        // sides are equal here even if the stored ints differ.
        boolean this_present_memberId = isSetMemberId();
        boolean that_present_memberId = that.isSetMemberId();
        if (this_present_memberId || that_present_memberId) {
            if (!this_present_memberId || !that_present_memberId || this.memberId != that.memberId) {
                return false;
            }
        }
        boolean this_present_title = isSetTitle();
        boolean that_present_title = that.isSetTitle();
        if (this_present_title || that_present_title) {
            if (!this_present_title || !that_present_title || !this.title.equals(that.title)) {
                return false;
            }
        }
        boolean this_present_publishedDate = isSetPublishedDate();
        boolean that_present_publishedDate = that.isSetPublishedDate();
        if (this_present_publishedDate || that_present_publishedDate) {
            if (!this_present_publishedDate || !that_present_publishedDate || !this.publishedDate.equals(that.publishedDate)) {
                return false;
            }
        }
        // Nested PictureSize values are compared with their own equals method.
        boolean this_present_large = isSetLarge();
        boolean that_present_large = that.isSetLarge();
        if (this_present_large || that_present_large) {
            if (!this_present_large || !that_present_large || !this.large.equals(that.large)) {
                return false;
            }
        }
        boolean this_present_medium = isSetMedium();
        boolean that_present_medium = that.isSetMedium();
        if (this_present_medium || that_present_medium) {
            if (!this_present_medium || !that_present_medium || !this.medium.equals(that.medium)) {
                return false;
            }
        }
        boolean this_present_small = isSetSmall();
        boolean that_present_small = that.isSetSmall();
        if (this_present_small || that_present_small) {
            if (!this_present_small || !that_present_small || !this.small.equals(that.small)) {
                return false;
            }
        }
        // Same presence rule as the other fields, with the missing-on-one-side case and the value
        // mismatch checked in two steps.
        boolean this_present_username = isSetUsername();
        boolean that_present_username = that.isSetUsername();
        if (this_present_username || that_present_username) {
            if (!this_present_username || !that_present_username) {
                return false;
            }
            if (!this.username.equals(that.username)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every instance gets the same hash, which still keeps equal records with equal hashes.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by class name first, then field by field in id order; the first field that differs
     * decides the result.
     */
    public int compareTo(TAPhoto other) {
        int lastComparison;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        // Boolean.compareTo puts unset before set: if this has objId unset and other has it set,
        // false compared with true gives a negative result, so this sorts first.
        lastComparison = Boolean.valueOf(isSetObjId()).compareTo(Boolean.valueOf(other.isSetObjId()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Values are compared only when both sides are set; the presence check just above
        // guarantees they match here.
        if (isSetObjId()) {
            lastComparison = TBaseHelper.compareTo(this.objId, other.objId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetMemberId()).compareTo(Boolean.valueOf(other.isSetMemberId()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMemberId()) {
            lastComparison = TBaseHelper.compareTo(this.memberId, other.memberId);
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
        lastComparison = Boolean.valueOf(isSetPublishedDate()).compareTo(Boolean.valueOf(other.isSetPublishedDate()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPublishedDate()) {
            lastComparison = TBaseHelper.compareTo(this.publishedDate, other.publishedDate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetLarge()).compareTo(Boolean.valueOf(other.isSetLarge()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLarge()) {
            // TBaseHelper compares the nested PictureSize values through their own ordering.
            lastComparison = TBaseHelper.compareTo(this.large, other.large);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetMedium()).compareTo(Boolean.valueOf(other.isSetMedium()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMedium()) {
            lastComparison = TBaseHelper.compareTo(this.medium, other.medium);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetSmall()).compareTo(Boolean.valueOf(other.isSetSmall()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSmall()) {
            lastComparison = TBaseHelper.compareTo(this.small, other.small);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetUsername()).compareTo(Boolean.valueOf(other.isSetUsername()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUsername()) {
            lastComparison = TBaseHelper.compareTo(this.username, other.username);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Delegates to _Fields.findByThriftId, so an unknown id gives null.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Picks the scheme from the protocol's scheme class; a fresh scheme object is created for each
     * call.
     */
    public void read(TProtocol iprot) throws TException {
        ((SchemeFactory) schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }

    /**
     * Same dispatch as read, for output.
     */
    public void write(TProtocol oprot) throws TException {
        ((SchemeFactory) schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    /**
     * Builds a string like "TAPhoto(objId:7, title:Bridge)": objId is always shown, every other
     * field only when present, and entries are separated by ", ".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("TAPhoto(");
        boolean first = true;
        // objId comes first and sets first to false, so every later entry is preceded by a
        // separator.
        sb.append("objId:");
        sb.append(this.objId);
        first = false;
        if (isSetMemberId()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("memberId:");
            sb.append(this.memberId);
            first = false;
        }
        if (isSetTitle()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("title:");
            if (this.title == null) {
                sb.append("null");
            } else {
                sb.append(this.title);
            }
            first = false;
        }
        if (isSetPublishedDate()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("publishedDate:");
            if (this.publishedDate == null) {
                sb.append("null");
            } else {
                sb.append(this.publishedDate);
            }
            first = false;
        }
        if (isSetLarge()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("large:");
            if (this.large == null) {
                sb.append("null");
            } else {
                sb.append(this.large);
            }
            first = false;
        }
        if (isSetMedium()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("medium:");
            if (this.medium == null) {
                sb.append("null");
            } else {
                sb.append(this.medium);
            }
            first = false;
        }
        if (isSetSmall()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("small:");
            if (this.small == null) {
                sb.append("null");
            } else {
                sb.append(this.small);
            }
            first = false;
        }
        if (isSetUsername()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("username:");
            if (this.username == null) {
                sb.append("null");
            } else {
                sb.append(this.username);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only the three nested PictureSize values, each when non-null; the objId requirement
     * is enforced by the standard read path instead.
     */
    public void validate() throws TException {
        if (this.large != null) {
            this.large.validate();
        }
        if (this.medium != null) {
            this.medium.validate();
        }
        if (this.small != null) {
            this.small.validate();
        }
    }

    /**
     * Java serialization writes the record as Thrift compact-protocol bytes on the object stream;
     * a TException becomes an IOException that carries only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * The isset bits are cleared before reading, so presence reflects only what the stream
     * carries; the same compact protocol as writeObject is required to decode it.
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
