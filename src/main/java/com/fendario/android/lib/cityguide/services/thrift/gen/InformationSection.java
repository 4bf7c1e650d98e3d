/*
 * Holds one information-section record and converts it to and from Thrift protocols. The record
 * has a required integer objId plus optional title, text, category type and object status. read
 * and write look up a scheme by the protocol's scheme class. The standard scheme writes tagged
 * fields ending in a stop marker. The tuple scheme writes objId, then a four-bit presence mask,
 * then only the present values. objId presence is kept in a bit of __isset_bitfield, while each
 * optional field counts as set exactly when it is non-null, and Java serialization reuses the
 * compact protocol for the same encoding.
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
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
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
 * Fields are public and mutable. Assigning objId directly bypasses setObjId, so its isset bit
 * stays unchanged. Assigning an optional field directly is enough to make it present.
 */
public class InformationSection implements TBase<InformationSection, InformationSection._Fields>, Serializable, Cloneable {
    private static final TField CATEGORY_TYPE_FIELD_DESC;
    private static final TField OBJECT_STATUS_FIELD_DESC;
    private static final TField OBJ_ID_FIELD_DESC;
    private static final TStruct STRUCT_DESC;
    private static final TField TEXT_FIELD_DESC;
    private static final TField TITLE_FIELD_DESC;
    private static int __OBJID_ISSET_ID;
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    /**
     * Bit 0 records whether objId was assigned. An int cannot be null, so this bit is the only
     * presence marker objId has.
     */
    private byte __isset_bitfield;
    public CategoryType categoryType;
    public int objId;
    public ObjectStatus objectStatus;
    private _Fields[] optionals;
    public String text;
    public String title;

    /**
     * Tagged encoding: each field is written with its id and type code, so a reader can accept
     * fields in any order and skip ones it does not know.
     */
    private static class InformationSectionStandardScheme extends StandardScheme<InformationSection> {
        public void read(TProtocol iprot, InformationSection struct) throws TException {
            iprot.readStructBegin();
            // Reads fields until the stop marker. Each case compares the incoming type code with
            // the expected one and skips a mismatch instead of failing, so a field sent with
            // another type is dropped without error.
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type code 0 is the stop marker that write emits through writeFieldStop.
                if (schemeField.type == (byte) 0) {
                    iprot.readStructEnd();
                    // objId must have arrived before the stop marker. For example, a payload
                    // holding only title throws here even though that field parsed fine.
                    if (struct.isSetObjId()) {
                        struct.validate();
                        return;
                    }
                    throw new TProtocolException("Required field 'objId' was not found in serialized data! Struct: " + struct.toString());
                }
                switch (schemeField.id) {
                    case (short) 1:
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.objId = iprot.readI32();
                        struct.setObjIdIsSet(true);
                        break;
                    case (short) 2:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.title = iprot.readString();
                        struct.setTitleIsSet(true);
                        break;
                    case (short) 3:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.text = iprot.readString();
                        struct.setTextIsSet(true);
                        break;
                    case (short) 4:
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        // setCategoryTypeIsSet(true) has no effect because presence is just a
                        // non-null check. If findByValue yields null, the field stays unset.
                        struct.categoryType = CategoryType.findByValue(iprot.readI32());
                        struct.setCategoryTypeIsSet(true);
                        break;
                    case (short) 5:
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        // As with categoryType, a null result from findByValue leaves objectStatus
                        // unset despite the set call.
                        struct.objectStatus = ObjectStatus.findByValue(iprot.readI32());
                        struct.setObjectStatusIsSet(true);
                        break;
                    // Unknown field ids are skipped, so data carrying extra fields still reads.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot, InformationSection struct) throws TException {
            // validate has no checks, so write accepts an instance whose objId was never set.
            struct.validate();
            oprot.writeStructBegin(InformationSection.STRUCT_DESC);
            // objId is written unconditionally, even when its isset bit is clear. An unset objId
            // goes out as its current int value, for example 0 after clear.
            oprot.writeFieldBegin(InformationSection.OBJ_ID_FIELD_DESC);
            oprot.writeI32(struct.objId);
            oprot.writeFieldEnd();
            // The null test and isSetTitle are the same check here. Absent optional fields are
            // simply left out of the output.
            if (struct.title != null && struct.isSetTitle()) {
                oprot.writeFieldBegin(InformationSection.TITLE_FIELD_DESC);
                oprot.writeString(struct.title);
                oprot.writeFieldEnd();
            }
            if (struct.text != null && struct.isSetText()) {
                oprot.writeFieldBegin(InformationSection.TEXT_FIELD_DESC);
                oprot.writeString(struct.text);
                oprot.writeFieldEnd();
            }
            if (struct.categoryType != null && struct.isSetCategoryType()) {
                oprot.writeFieldBegin(InformationSection.CATEGORY_TYPE_FIELD_DESC);
                oprot.writeI32(struct.categoryType.getValue());
                oprot.writeFieldEnd();
            }
            if (struct.objectStatus != null && struct.isSetObjectStatus()) {
                oprot.writeFieldBegin(InformationSection.OBJECT_STATUS_FIELD_DESC);
                oprot.writeI32(struct.objectStatus.getValue());
                oprot.writeFieldEnd();
            }
            // The stop marker ends the struct; the read loop relies on it to exit.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class InformationSectionStandardSchemeFactory implements SchemeFactory {
        public InformationSectionStandardScheme getScheme() {
            return new InformationSectionStandardScheme();
        }
    }

    /**
     * Positional encoding with no field ids or stop marker. write and read must emit and consume
     * values in exactly the same order.
     */
    private static class InformationSectionTupleScheme extends TupleScheme<InformationSection> {
        public void write(TProtocol prot, InformationSection struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // objId comes first with no presence bit, which is why the tuple read marks it set
            // unconditionally.
            oprot.writeI32(struct.objId);
            // Bit i marks optional field i in declaration order. With title and objectStatus set,
            // bits 0 and 3 are on and only those two values follow.
            BitSet optionals = new BitSet();
            if (struct.isSetTitle()) {
                optionals.set(0);
            }
            if (struct.isSetText()) {
                optionals.set(1);
            }
            if (struct.isSetCategoryType()) {
                optionals.set(2);
            }
            if (struct.isSetObjectStatus()) {
                optionals.set(3);
            }
            // Exactly four bits are written, and read uses the same width. Adding an optional
            // field means changing both widths and both sequences.
            oprot.writeBitSet(optionals, 4);
            // Values follow in bit order, and read consumes them in that same order.
            if (struct.isSetTitle()) {
                oprot.writeString(struct.title);
            }
            if (struct.isSetText()) {
                oprot.writeString(struct.text);
            }
            if (struct.isSetCategoryType()) {
                oprot.writeI32(struct.categoryType.getValue());
            }
            if (struct.isSetObjectStatus()) {
                oprot.writeI32(struct.objectStatus.getValue());
            }
        }

        public void read(TProtocol prot, InformationSection struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // The read mirrors write step for step: objId first, then the four-bit mask, then each
            // flagged value.
            struct.objId = iprot.readI32();
            struct.setObjIdIsSet(true);
            // A set bit means the matching value follows in the stream; a clear bit means nothing
            // was written for that field.
            BitSet incoming = iprot.readBitSet(4);
            if (incoming.get(0)) {
                struct.title = iprot.readString();
                struct.setTitleIsSet(true);
            }
            if (incoming.get(1)) {
                struct.text = iprot.readString();
                struct.setTextIsSet(true);
            }
            if (incoming.get(2)) {
                // A null result from findByValue leaves categoryType unset, since
                // setCategoryTypeIsSet(true) does nothing.
                struct.categoryType = CategoryType.findByValue(iprot.readI32());
                struct.setCategoryTypeIsSet(true);
            }
            if (incoming.get(3)) {
                struct.objectStatus = ObjectStatus.findByValue(iprot.readI32());
                struct.setObjectStatusIsSet(true);
            }
        }
    }

    private static class InformationSectionTupleSchemeFactory implements SchemeFactory {
        public InformationSectionTupleScheme getScheme() {
            return new InformationSectionTupleScheme();
        }
    }

    /**
     * Maps each field to its wire id and name. The ids match the standard scheme's switch cases
     * and the descriptors built in the static block.
     */
    public enum _Fields implements TFieldIdEnum {
        OBJ_ID((short) 1, "objId"),
        TITLE((short) 2, "title"),
        TEXT((short) 3, "text"),
        CATEGORY_TYPE((short) 4, "categoryType"),
        OBJECT_STATUS((short) 5, "objectStatus");
        
        private static final Map<String, _Fields> byName;
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Built once from every constant, keyed by field name, for findByName.
            byName = new HashMap();
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for any id other than 1 through 5. fieldForId passes that null straight to
         * its caller.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return OBJ_ID;
                case 2:
                    return TITLE;
                case 3:
                    return TEXT;
                case 4:
                    return CATEGORY_TYPE;
                case 5:
                    return OBJECT_STATUS;
                default:
                    return null;
            }
        }

        /**
         * Turns the null of findByThriftId into an IllegalArgumentException that names the id.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Exact, case-sensitive lookup by field name; returns null for an unknown name.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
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

    static {
        // Each descriptor carries the name, type code and field id used when writing. The ids and
        // type codes must agree with the checks in the standard read.
        STRUCT_DESC = new TStruct("InformationSection");
        OBJ_ID_FIELD_DESC = new TField("objId", (byte) 8, (short) 1);
        TITLE_FIELD_DESC = new TField("title", (byte) 11, (short) 2);
        TEXT_FIELD_DESC = new TField("text", (byte) 11, (short) 3);
        CATEGORY_TYPE_FIELD_DESC = new TField("categoryType", (byte) 8, (short) 4);
        OBJECT_STATUS_FIELD_DESC = new TField("objectStatus", (byte) 8, (short) 5);
        // Keyed by scheme class, so read and write can pick the standard or tuple encoding from
        // the protocol's getScheme().
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new InformationSectionStandardSchemeFactory());
        schemes.put(TupleScheme.class, new InformationSectionTupleSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        // objId gets a different requirement code from the other four entries. This matches the
        // standard read, which rejects data that lacks objId.
        tmpMap.put(_Fields.OBJ_ID, new FieldMetaData("objId", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.TITLE, new FieldMetaData("title", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.TEXT, new FieldMetaData("text", (byte) 2, new FieldValueMetaData((byte) 11)));
        // Enum fields are described with their enum class, so generic metadata users can see which
        // type findByValue resolves to.
        tmpMap.put(_Fields.CATEGORY_TYPE, new FieldMetaData("categoryType", (byte) 2, new EnumMetaData((byte) 16, CategoryType.class)));
        tmpMap.put(_Fields.OBJECT_STATUS, new FieldMetaData("objectStatus", (byte) 2, new EnumMetaData((byte) 16, ObjectStatus.class)));
        // Registered with FieldMetaData under this class, so code working from that registry can
        // find these field descriptions.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(InformationSection.class, metaDataMap);
    }

    /**
     * Starts with objId unset and every optional field null.
     */
    public InformationSection() {
        this.__isset_bitfield = (byte) 0;
        this.optionals = new _Fields[]{_Fields.TITLE, _Fields.TEXT, _Fields.CATEGORY_TYPE, _Fields.OBJECT_STATUS};
    }

    /**
     * Sets objId and its isset bit together, so the instance passes the standard read's objId
     * check after a round trip.
     */
    public InformationSection(int objId) {
        this();
        this.objId = objId;
        setObjIdIsSet(true);
    }

    /**
     * Copies the isset byte so objId keeps its presence state. Strings and enum constants are
     * shared by reference, which is enough because both are immutable.
     */
    public InformationSection(InformationSection other) {
        this.__isset_bitfield = (byte) 0;
        this.optionals = new _Fields[]{_Fields.TITLE, _Fields.TEXT, _Fields.CATEGORY_TYPE, _Fields.OBJECT_STATUS};
        this.__isset_bitfield = other.__isset_bitfield;
        this.objId = other.objId;
        if (other.isSetTitle()) {
            this.title = other.title;
        }
        if (other.isSetText()) {
            this.text = other.text;
        }
        if (other.isSetCategoryType()) {
            this.categoryType = other.categoryType;
        }
        if (other.isSetObjectStatus()) {
            this.objectStatus = other.objectStatus;
        }
    }

    /**
     * Same result as the copy constructor: optional fields that are null stay null in the copy.
     */
    public InformationSection deepCopy() {
        return new InformationSection(this);
    }

    /**
     * Clears the objId bit and resets every field. Afterwards isSetObjId is false, but write still
     * emits objId as 0.
     */
    public void clear() {
        setObjIdIsSet(false);
        this.objId = 0;
        this.title = null;
        this.text = null;
        this.categoryType = null;
        this.objectStatus = null;
    }

    public int getObjId() {
        return this.objId;
    }

    /**
     * Returns this, so setter calls can be chained.
     */
    public InformationSection setObjId(int objId) {
        this.objId = objId;
        setObjIdIsSet(true);
        return this;
    }

    /**
     * Only the bit is cleared; the stored int keeps its value and is still read by getObjId,
     * equals and write.
     */
    public void unsetObjId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public boolean isSetObjId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Sets or clears bit 0 without touching the stored int.
     */
    public void setObjIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public String getTitle() {
        return this.title;
    }

    public InformationSection setTitle(String title) {
        this.title = title;
        return this;
    }

    public void unsetTitle() {
        this.title = null;
    }

    /**
     * Presence of an optional field is just a non-null check; there is no separate bit for it.
     */
    public boolean isSetTitle() {
        return this.title != null;
    }

    /**
     * Passing true does nothing. A field becomes set only when a non-null value is assigned.
     */
    public void setTitleIsSet(boolean value) {
        if (!value) {
            this.title = null;
        }
    }

    public String getText() {
        return this.text;
    }

    public InformationSection setText(String text) {
        this.text = text;
        return this;
    }

    public void unsetText() {
        this.text = null;
    }

    public boolean isSetText() {
        return this.text != null;
    }

    /**
     * Like setTitleIsSet, only the false case changes anything.
     */
    public void setTextIsSet(boolean value) {
        if (!value) {
            this.text = null;
        }
    }

    public CategoryType getCategoryType() {
        return this.categoryType;
    }

    public InformationSection setCategoryType(CategoryType categoryType) {
        this.categoryType = categoryType;
        return this;
    }

    public void unsetCategoryType() {
        this.categoryType = null;
    }

    public boolean isSetCategoryType() {
        return this.categoryType != null;
    }

    /**
     * Passing true leaves a null categoryType unset.
     */
    public void setCategoryTypeIsSet(boolean value) {
        if (!value) {
            this.categoryType = null;
        }
    }

    public ObjectStatus getObjectStatus() {
        return this.objectStatus;
    }

    public InformationSection setObjectStatus(ObjectStatus objectStatus) {
        this.objectStatus = objectStatus;
        return this;
    }

    public void unsetObjectStatus() {
        this.objectStatus = null;
    }

    public boolean isSetObjectStatus() {
        return this.objectStatus != null;
    }

    /**
     * Passing true leaves a null objectStatus unset.
     */
    public void setObjectStatusIsSet(boolean value) {
        if (!value) {
            this.objectStatus = null;
        }
    }

    /**
     * A null value unsets the field; otherwise the value is cast to the field's type, so a value
     * of the wrong type throws ClassCastException. OBJ_ID requires an Integer, and storing it
     * through setObjId also sets the isset bit.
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
            case TEXT:
                if (value == null) {
                    unsetText();
                    return;
                } else {
                    setText((String) value);
                    return;
                }
            case CATEGORY_TYPE:
                if (value == null) {
                    unsetCategoryType();
                    return;
                } else {
                    setCategoryType((CategoryType) value);
                    return;
                }
            case OBJECT_STATUS:
                if (value == null) {
                    unsetObjectStatus();
                    return;
                } else {
                    setObjectStatus((ObjectStatus) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns null for an unknown id, as findByThriftId does.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * objId is boxed whatever its isset bit says, so an unset objId reads as its stored int rather
     * than null. Optional fields return null when absent.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case OBJ_ID:
                return Integer.valueOf(getObjId());
            case TITLE:
                return getTitle();
            case TEXT:
                return getText();
            case CATEGORY_TYPE:
                return getCategoryType();
            case OBJECT_STATUS:
                return getObjectStatus();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field throws IllegalArgumentException; any other field reports its presence through
     * the matching isSet method.
     */
    public boolean isSet(_Fields field) {
        if (field != null) {
            switch (field) {
                case OBJ_ID:
                    return isSetObjId();
                case TITLE:
                    return isSetTitle();
                case TEXT:
                    return isSetText();
                case CATEGORY_TYPE:
                    return isSetCategoryType();
                case OBJECT_STATUS:
                    return isSetObjectStatus();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    public boolean equals(Object that) {
        if (that != null && (that instanceof InformationSection)) {
            return equals((InformationSection) that);
        }
        return false;
    }

    /**
     * objId is treated as present on both sides, so two instances can be equal only when their
     * objId values match, regardless of the isset bit. Each optional field must be absent in both
     * or present and equal in both.
     */
    public boolean equals(InformationSection that) {
        if (that == null) {
            return false;
        }
        boolean this_present_objId = true;
        boolean that_present_objId = true;
        if (!(this_present_objId || that_present_objId) || (this_present_objId && that_present_objId && this.objId == that.objId)) {
            boolean this_present_title = isSetTitle();
            boolean that_present_title = that.isSetTitle();
            if (this_present_title || that_present_title) {
                if (!this_present_title) {
                    return false;
                }
                if (!that_present_title) {
                    return false;
                }
                if (!this.title.equals(that.title)) {
                    return false;
                }
            }
            boolean this_present_text = isSetText();
            boolean that_present_text = that.isSetText();
            if (this_present_text || that_present_text) {
                if (!this_present_text) {
                    return false;
                }
                if (!that_present_text) {
                    return false;
                }
                if (!this.text.equals(that.text)) {
                    return false;
                }
            }
            boolean this_present_categoryType = isSetCategoryType();
            boolean that_present_categoryType = that.isSetCategoryType();
            if (this_present_categoryType || that_present_categoryType) {
                if (!this_present_categoryType) {
                    return false;
                }
                if (!that_present_categoryType) {
                    return false;
                }
                if (!this.categoryType.equals(that.categoryType)) {
                    return false;
                }
            }
            boolean this_present_objectStatus = isSetObjectStatus();
            boolean that_present_objectStatus = that.isSetObjectStatus();
            if (this_present_objectStatus || that_present_objectStatus) {
                if (!this_present_objectStatus) {
                    return false;
                }
                if (!that_present_objectStatus) {
                    return false;
                }
                if (!this.objectStatus.equals(that.objectStatus)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the same value for every instance, which keeps it consistent with equals whichever
     * fields differ.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Orders field by field in id order. For each field, an instance where it is unset sorts
     * before one where it is set (false before true), and only then are set values compared. For
     * example, objIds 3 and 7, both set, give a negative result before titles are looked at.
     */
    public int compareTo(InformationSection other) {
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
            lastComparison = Boolean.valueOf(isSetText()).compareTo(Boolean.valueOf(other.isSetText()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetText()) {
                lastComparison = TBaseHelper.compareTo(this.text, other.text);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetCategoryType()).compareTo(Boolean.valueOf(other.isSetCategoryType()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetCategoryType()) {
                lastComparison = TBaseHelper.compareTo(this.categoryType, other.categoryType);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetObjectStatus()).compareTo(Boolean.valueOf(other.isSetObjectStatus()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetObjectStatus()) {
                lastComparison = TBaseHelper.compareTo(this.objectStatus, other.objectStatus);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        // Instances of different classes are ordered by class name.
        return getClass().getName().compareTo(other.getClass().getName());
    }

    /**
     * Dispatches on the protocol's scheme class: a TTupleProtocol selects the tuple scheme, other
     * protocols the standard one.
     */
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * Uses the same dispatch as read, so a value must be read back with the same kind of protocol
     * it was written with.
     */
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * first is never changed, so a comma precedes every present optional field, and objId is
     * always printed. Example: objId 7 with only title "Museum" gives InformationSection(objId:7,
     * title:Museum).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("InformationSection(");
        sb.append("objId:");
        sb.append(this.objId);
        boolean first = false;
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
        }
        if (isSetText()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("text:");
            if (this.text == null) {
                sb.append("null");
            } else {
                sb.append(this.text);
            }
        }
        if (isSetCategoryType()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("categoryType:");
            if (this.categoryType == null) {
                sb.append("null");
            } else {
                sb.append(this.categoryType);
            }
        }
        if (isSetObjectStatus()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("objectStatus:");
            if (this.objectStatus == null) {
                sb.append("null");
            } else {
                sb.append(this.objectStatus);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has no checks; the required objId is enforced only when the standard scheme reads.
     */
    public void validate() throws TException {
    }

    /**
     * Java serialization writes the struct with the compact protocol straight into the object
     * stream. A TException is rethrown as an IOException carrying only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Java deserialization does not run this class's constructors, so the isset byte is cleared
     * here before the compact-protocol read fills in the fields.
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
