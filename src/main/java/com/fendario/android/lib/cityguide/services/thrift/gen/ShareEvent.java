/*
 * Holds one share event as a Thrift struct with a required share type and three optional strings
 * (object id, share time, reference id), and moves it to and from any TProtocol. read and write
 * look up a scheme factory in the static schemes map by the protocol's scheme class. The standard
 * scheme writes tagged fields and skips unknown ones on input. The tuple scheme writes the share
 * type, then a three-bit presence mask, then only the present strings. Presence of every field is
 * simply a non-null reference, so setters, equals, compareTo, toString and both schemes agree
 * through the isSet methods. validate enforces the share type, and Java serialization goes through
 * the compact protocol.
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

/**这是Thrift自动生成的分享事件类**/
public class ShareEvent implements TBase<ShareEvent, ShareEvent._Fields>, Serializable, Cloneable {
    /**
     * Name, wire type and field id that the standard scheme writes as each field header; filled in
     * by the static block below, together with STRUCT_DESC.
     */
    private static final TField OBJ_ID_FIELD_DESC;
    private static final TField REF_ID_FIELD_DESC;
    private static final TField SHARE_TIME_FIELD_DESC;
    private static final TField SHARE_TYPE_FIELD_DESC;
    private static final TStruct STRUCT_DESC;
    /**
     * Read-only per-field metadata (requirement level and value type), also registered with
     * FieldMetaData under this class.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Maps a scheme class to the factory that builds this struct's reader and writer; read and
     * write index it with the protocol's getScheme(), so a protocol whose scheme is neither
     * StandardScheme nor TupleScheme finds no entry.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    /**
     * These fields are public, so assigning one directly has the same effect as its setter, since
     * presence is nothing more than a non-null value.
     */
    public String objId;
    private _Fields[] optionals;
    public String refId;
    public String shareTime;
    /**
     * The only required field; null means absent and makes validate throw.
     */
    public ShareType shareType;

    /**
     * Pairs each member with its wire id and name; the ids 1 to 4 must match the field descriptors
     * and the cases in both schemes.
     */
    public enum _Fields implements TFieldIdEnum {
        SHARE_TYPE((short) 1, "shareType"),
        OBJ_ID((short) 2, "objId"),
        SHARE_TIME((short) 3, "shareTime"),
        REF_ID((short) 4, "refId");

        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Runs after all four constants exist, so every name is registered; findByName returns
            // null for any other string, including one differing only in case.
            for (_Fields fields : EnumSet.allOf(_Fields.class)) {
                byName.put(fields.getFieldName(), fields);
            }
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public String getFieldName() {
            return this._fieldName;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        /**
         * Any id outside 1 to 4 yields null, which fieldForId passes straight on to its callers.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return SHARE_TYPE;
                case 2:
                    return OBJ_ID;
                case 3:
                    return SHARE_TIME;
                case 4:
                    return REF_ID;
                default:
                    return null;
            }
        }

        /**
         * Same lookup, but an unknown id becomes an IllegalArgumentException; for example id 5
         * gives "Field 5 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }
    }

    private static class ShareEventStandardScheme extends StandardScheme<ShareEvent> {
        private ShareEventStandardScheme() {
        }

        /**
         * Reads tagged fields in any order until the stop marker (type 0). A known id arriving
         * with the wrong wire type, or an unknown id, is skipped with TProtocolUtil.skip, so input
         * carrying extra or changed fields still parses.
         */
        public void read(TProtocol iprot, ShareEvent struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == (byte) 0) {
                    break;
                }
                switch (schemeField.id) {
                    case (short) 1:
                        // The share type must arrive as an i32 (type code 8); the three strings
                        // below expect type code 11.
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        // findByValue returns null for an integer outside 0 to 3, leaving
                        // shareType null, so the validate call after the loop then throws.
                        struct.shareType = ShareType.findByValue(iprot.readI32());
                        // Passing true changes nothing, because presence is the non-null value
                        // itself; only false would clear the field.
                        struct.setShareTypeIsSet(true);
                        break;
                    case (short) 2:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.objId = iprot.readString();
                        struct.setObjIdIsSet(true);
                        break;
                    case (short) 3:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.shareTime = iprot.readString();
                        struct.setShareTimeIsSet(true);
                        break;
                    case (short) 4:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.refId = iprot.readString();
                        struct.setRefIdIsSet(true);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // The required share type is checked only after every field is consumed, so a message
            // lacking it is rejected with TProtocolException after its other fields have already
            // been stored in struct.
            struct.validate();
        }

        public void write(TProtocol oprot, ShareEvent struct) throws TException {
            // Validating first means a missing share type fails before any bytes are written, so
            // the required field is never silently left out.
            struct.validate();
            oprot.writeStructBegin(ShareEvent.STRUCT_DESC);
            if (struct.shareType != null) {
                oprot.writeFieldBegin(ShareEvent.SHARE_TYPE_FIELD_DESC);
                oprot.writeI32(struct.shareType.getValue());
                oprot.writeFieldEnd();
            }
            // An absent optional field produces no header at all, so a reader leaves it unset.
            if (struct.objId != null && struct.isSetObjId()) {
                oprot.writeFieldBegin(ShareEvent.OBJ_ID_FIELD_DESC);
                oprot.writeString(struct.objId);
                oprot.writeFieldEnd();
            }
            if (struct.shareTime != null && struct.isSetShareTime()) {
                oprot.writeFieldBegin(ShareEvent.SHARE_TIME_FIELD_DESC);
                oprot.writeString(struct.shareTime);
                oprot.writeFieldEnd();
            }
            if (struct.refId != null && struct.isSetRefId()) {
                oprot.writeFieldBegin(ShareEvent.REF_ID_FIELD_DESC);
                oprot.writeString(struct.refId);
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the field loop in read above.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class ShareEventStandardSchemeFactory implements SchemeFactory {
        private ShareEventStandardSchemeFactory() {
        }

        public ShareEventStandardScheme getScheme() {
            return new ShareEventStandardScheme();
        }
    }

    private static class ShareEventTupleScheme extends TupleScheme<ShareEvent> {
        private ShareEventTupleScheme() {
        }

        /**
         * No field ids or types are written. The share type comes first unconditionally, then a
         * 3-bit mask, then the present strings in mask order, so both ends must agree on this
         * exact layout.
         */
        public void write(TProtocol prot, ShareEvent struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.shareType.getValue());
            // Bit 0 is objId, bit 1 shareTime, bit 2 refId; for example, with only objId and refId
            // set, bits 0 and 2 are written and exactly those two strings follow.
            BitSet optionals = new BitSet();
            if (struct.isSetObjId()) {
                optionals.set(0);
            }
            if (struct.isSetShareTime()) {
                optionals.set(1);
            }
            if (struct.isSetRefId()) {
                optionals.set(2);
            }
            oprot.writeBitSet(optionals, 3);
            if (struct.isSetObjId()) {
                oprot.writeString(struct.objId);
            }
            if (struct.isSetShareTime()) {
                oprot.writeString(struct.shareTime);
            }
            if (struct.isSetRefId()) {
                oprot.writeString(struct.refId);
            }
        }

        /**
         * Mirrors write step for step: the share type integer, the 3-bit mask, then one string per
         * set bit in the same order. An integer outside 0 to 3 leaves shareType null, and no
         * validate runs afterward.
         */
        public void read(TProtocol prot, ShareEvent struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.shareType = ShareType.findByValue(iprot.readI32());
            struct.setShareTypeIsSet(true);
            BitSet incoming = iprot.readBitSet(3);
            if (incoming.get(0)) {
                struct.objId = iprot.readString();
                struct.setObjIdIsSet(true);
            }
            if (incoming.get(1)) {
                struct.shareTime = iprot.readString();
                struct.setShareTimeIsSet(true);
            }
            if (incoming.get(2)) {
                struct.refId = iprot.readString();
                struct.setRefIdIsSet(true);
            }
        }
    }

    private static class ShareEventTupleSchemeFactory implements SchemeFactory {
        private ShareEventTupleSchemeFactory() {
        }

        public ShareEventTupleScheme getScheme() {
            return new ShareEventTupleScheme();
        }
    }

    static {
        // Type codes follow Thrift's TType: 8 is I32, carrying the enum value, and 11 is STRING.
        STRUCT_DESC = new TStruct("ShareEvent");
        SHARE_TYPE_FIELD_DESC = new TField("shareType", (byte) 8, (short) 1);
        OBJ_ID_FIELD_DESC = new TField("objId", (byte) 11, (short) 2);
        SHARE_TIME_FIELD_DESC = new TField("shareTime", (byte) 11, (short) 3);
        REF_ID_FIELD_DESC = new TField("refId", (byte) 11, (short) 4);
        // Both factories are registered, so read and write serve field-tagged protocols and
        // TTupleProtocol alike.
        schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
        schemes.put(StandardScheme.class, new ShareEventStandardSchemeFactory());
        schemes.put(TupleScheme.class, new ShareEventTupleSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        // Requirement 1 marks shareType required and 2 marks the other three optional; 16 is the
        // ENUM value type.
        tmpMap.put(_Fields.SHARE_TYPE, new FieldMetaData("shareType", (byte) 1, new EnumMetaData((byte) 16, ShareType.class)));
        tmpMap.put(_Fields.OBJ_ID, new FieldMetaData("objId", (byte) 2, new FieldValueMetaData((byte) 11)));
        // Records the typedef name DateTimeUTC for shareTime, though the value is still a plain
        // string whose format nothing here checks.
        tmpMap.put(_Fields.SHARE_TIME, new FieldMetaData("shareTime", (byte) 2, new FieldValueMetaData((byte) 11, "DateTimeUTC")));
        tmpMap.put(_Fields.REF_ID, new FieldMetaData("refId", (byte) 2, new FieldValueMetaData((byte) 11)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map so FieldMetaData.getStructMetaDataMap can return it for this class.
        FieldMetaData.addStructMetaDataMap(ShareEvent.class, metaDataMap);
    }

    /**
     * Leaves every field null, so the new struct fails validate until setShareType is called.
     */
    public ShareEvent() {
        this.optionals = new _Fields[]{_Fields.OBJ_ID, _Fields.SHARE_TIME, _Fields.REF_ID};
    }

    /**
     * Copies only the fields set in other; the String and enum references are shared, which is
     * harmless because both kinds are immutable.
     */
    public ShareEvent(ShareEvent other) {
        this.optionals = new _Fields[]{_Fields.OBJ_ID, _Fields.SHARE_TIME, _Fields.REF_ID};
        if (other.isSetShareType()) {
            this.shareType = other.shareType;
        }
        if (other.isSetObjId()) {
            this.objId = other.objId;
        }
        if (other.isSetShareTime()) {
            this.shareTime = other.shareTime;
        }
        if (other.isSetRefId()) {
            this.refId = other.refId;
        }
    }

    /**
     * A null argument is accepted here and only caught later by validate.
     */
    public ShareEvent(ShareType shareType) {
        this();
        this.shareType = shareType;
    }

    public ShareEvent deepCopy() {
        return new ShareEvent(this);
    }

    /**
     * Also clears the required share type, so the struct cannot be written until that field is set
     * again.
     */
    public void clear() {
        this.shareType = null;
        this.objId = null;
        this.shareTime = null;
        this.refId = null;
    }

    public ShareType getShareType() {
        return this.shareType;
    }

    public ShareEvent setShareType(ShareType shareType) {
        this.shareType = shareType;
        return this;
    }

    public void unsetShareType() {
        this.shareType = null;
    }

    public boolean isSetShareType() {
        return this.shareType != null;
    }

    /**
     * Only false has an effect, nulling the field; both schemes call it with true after storing a
     * value, which changes nothing.
     */
    public void setShareTypeIsSet(boolean value) {
        if (!value) {
            this.shareType = null;
        }
    }

    public String getObjId() {
        return this.objId;
    }

    public ShareEvent setObjId(String objId) {
        this.objId = objId;
        return this;
    }

    public void unsetObjId() {
        this.objId = null;
    }

    public boolean isSetObjId() {
        return this.objId != null;
    }

    public void setObjIdIsSet(boolean value) {
        if (!value) {
            this.objId = null;
        }
    }

    public String getShareTime() {
        return this.shareTime;
    }

    public ShareEvent setShareTime(String shareTime) {
        this.shareTime = shareTime;
        return this;
    }

    public void unsetShareTime() {
        this.shareTime = null;
    }

    public boolean isSetShareTime() {
        return this.shareTime != null;
    }

    public void setShareTimeIsSet(boolean value) {
        if (!value) {
            this.shareTime = null;
        }
    }

    public String getRefId() {
        return this.refId;
    }

    public ShareEvent setRefId(String refId) {
        this.refId = refId;
        return this;
    }

    public void unsetRefId() {
        this.refId = null;
    }

    public boolean isSetRefId() {
        return this.refId != null;
    }

    public void setRefIdIsSet(boolean value) {
        if (!value) {
            this.refId = null;
        }
    }

    /**
     * Generic setter by field: a null value unsets the field, otherwise value is cast to the
     * field's type, so a value of the wrong type throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case SHARE_TYPE:
                if (value == null) {
                    unsetShareType();
                    return;
                } else {
                    setShareType((ShareType) value);
                    return;
                }
            case OBJ_ID:
                if (value == null) {
                    unsetObjId();
                    return;
                } else {
                    setObjId((String) value);
                    return;
                }
            case SHARE_TIME:
                if (value == null) {
                    unsetShareTime();
                    return;
                } else {
                    setShareTime((String) value);
                    return;
                }
            case REF_ID:
                if (value == null) {
                    unsetRefId();
                    return;
                } else {
                    setRefId((String) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * An unset field returns null, just like its typed getter; a null field argument fails in the
     * switch with NullPointerException.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case SHARE_TYPE:
                return getShareType();
            case OBJ_ID:
                return getObjId();
            case SHARE_TIME:
                return getShareTime();
            case REF_ID:
                return getRefId();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Unlike getFieldValue, a null field gives IllegalArgumentException instead of failing inside
     * the switch.
     */
    public boolean isSet(_Fields field) {
        if (field != null) {
            switch (field) {
                case SHARE_TYPE:
                    return isSetShareType();
                case OBJ_ID:
                    return isSetObjId();
                case SHARE_TIME:
                    return isSetShareTime();
                case REF_ID:
                    return isSetRefId();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    public boolean equals(Object that) {
        if (that == null || !(that instanceof ShareEvent)) {
            return false;
        }
        return equals((ShareEvent) that);
    }

    /**
     * Per field, two absent values count as equal, one absent value makes the events unequal, and
     * two present values compare with equals; for example, two events with the same share type and
     * no objId on either side are equal.
     */
    public boolean equals(ShareEvent that) {
        if (that == null) {
            return false;
        }
        boolean this_present_shareType = isSetShareType();
        boolean that_present_shareType = that.isSetShareType();
        if ((this_present_shareType || that_present_shareType) && (!this_present_shareType || !that_present_shareType || !this.shareType.equals(that.shareType))) {
            return false;
        }
        boolean this_present_objId = isSetObjId();
        boolean that_present_objId = that.isSetObjId();
        if ((this_present_objId || that_present_objId) && (!this_present_objId || !that_present_objId || !this.objId.equals(that.objId))) {
            return false;
        }
        boolean this_present_shareTime = isSetShareTime();
        boolean that_present_shareTime = that.isSetShareTime();
        if ((this_present_shareTime || that_present_shareTime) && (!this_present_shareTime || !that_present_shareTime || !this.shareTime.equals(that.shareTime))) {
            return false;
        }
        boolean this_present_refId = isSetRefId();
        boolean that_present_refId = that.isSetRefId();
        if ((this_present_refId || that_present_refId) && (!this_present_refId || !that_present_refId || !this.refId.equals(that.refId))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Compares field by field in id order. For each field an unset value sorts before a set one
     * (Boolean false before true), then set values compare through TBaseHelper; with equal share
     * types and only the other event having an objId, the result is negative.
     */
    public int compareTo(ShareEvent other) {
        // Objects of different runtime classes are ordered by class name instead of by field
        // values.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(isSetShareType()).compareTo(Boolean.valueOf(other.isSetShareType()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetShareType()) {
            lastComparison = TBaseHelper.compareTo(this.shareType, other.shareType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetObjId()).compareTo(Boolean.valueOf(other.isSetObjId()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetObjId()) {
            lastComparison = TBaseHelper.compareTo(this.objId, other.objId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetShareTime()).compareTo(Boolean.valueOf(other.isSetShareTime()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetShareTime()) {
            lastComparison = TBaseHelper.compareTo(this.shareTime, other.shareTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetRefId()).compareTo(Boolean.valueOf(other.isSetRefId()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRefId()) {
            lastComparison = TBaseHelper.compareTo(this.refId, other.refId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * TTupleProtocol reports TupleScheme and other protocols report StandardScheme, which selects
     * the matching factory from schemes.
     */
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Always prints shareType, even when it is null, but prints an optional field only when it is
     * set.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("ShareEvent(");
        sb.append("shareType:");
        if (this.shareType == null) {
            sb.append("null");
        } else {
            sb.append(this.shareType);
        }
        if (isSetObjId()) {
            sb.append(", ");
            sb.append("objId:");
            if (this.objId == null) {
                sb.append("null");
            } else {
                sb.append(this.objId);
            }
        }
        if (isSetShareTime()) {
            sb.append(", ");
            sb.append("shareTime:");
            if (this.shareTime == null) {
                sb.append("null");
            } else {
                sb.append(this.shareTime);
            }
        }
        if (isSetRefId()) {
            sb.append(", ");
            sb.append("refId:");
            if (this.refId == null) {
                sb.append("null");
            } else {
                sb.append(this.refId);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only shareType is checked; the optional strings may all be absent.
     */
    public void validate() throws TException {
        if (this.shareType == null) {
            throw new TProtocolException("Required field 'shareType' was not present! Struct: " + toString());
        }
    }

    /**
     * Java serialization stores the struct in Thrift compact encoding instead of default field
     * serialization; a TException becomes an IOException that keeps only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Reads back the compact encoding written by writeObject; this uses the standard scheme, whose
     * validate runs, so a stream without shareType fails with IOException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }
}
