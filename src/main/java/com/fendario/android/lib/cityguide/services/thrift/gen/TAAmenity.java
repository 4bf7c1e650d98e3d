/*
 * Holds one amenity record, an integer object id plus an amenity string, as a Thrift struct that
 * can be encoded with either the field-tagged standard scheme or the tuple scheme. read and write
 * look up a factory in the static schemes map by the protocol's scheme class, so one object works
 * with whatever protocol the caller passes in. Because an int cannot be null, objId presence is
 * tracked in bit 0 of __isset_bitfield, while amenity counts as present when it is non-null. Java
 * serialization is routed through the compact protocol, and the standard reader and writer both
 * enforce the required fields.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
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

public class TAAmenity implements TBase<TAAmenity, TAAmenity._Fields>, Serializable, Cloneable {
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    /**
     * Type byte 8 is Thrift's I32 and 11 is STRING; the ids 1 and 2 must match the cases in the
     * standard reader and in _Fields.findByThriftId.
     */
    private static final org.apache.thrift.protocol.TField OBJ_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("objId", (byte) 8, (short) 1);
    private static final org.apache.thrift.protocol.TField AMENITY_FIELD_DESC = new org.apache.thrift.protocol.TField("amenity", (byte) 11, (short) 2);
    private static final TStruct STRUCT_DESC = new TStruct("TAAmenity");
    private static int __OBJID_ISSET_ID;
    public String amenity;
    public int objId;
    /**
     * Bit 0 records whether objId was assigned, since 0 is also a valid id; amenity needs no bit
     * because null marks it unset.
     */
    private byte __isset_bitfield;

    public TAAmenity() {
        this.__isset_bitfield = 0;
    }

    /**
     * Going through this() first zeroes the bitfield before setObjIdIsSet turns bit 0 on.
     */
    public TAAmenity(int objId2, String amenity2) {
        this();
        this.objId = objId2;
        setObjIdIsSet(true);
        this.amenity = amenity2;
    }

    public TAAmenity(TAAmenity other) {
        this.__isset_bitfield = 0;
        // Copying the whole bitfield carries over objId's presence flag even when the other
        // object's objId was never set.
        this.__isset_bitfield = other.__isset_bitfield;
        this.objId = other.objId;
        if (other.isSetAmenity()) {
            this.amenity = other.amenity;
        }
    }

    static {
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new TAAmenityStandardSchemeFactory());
        schemes.put(TupleScheme.class, new TAAmenityTupleSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        // Requirement byte 1 marks both fields as required in the metadata other Thrift code can
        // query through addStructMetaDataMap.
        tmpMap.put(_Fields.OBJ_ID, new FieldMetaData("objId", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.AMENITY, new FieldMetaData("amenity", (byte) 1, new FieldValueMetaData((byte) 11, "Amenity")));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(TAAmenity.class, metaDataMap);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Java deserialization does not run constructors, so the presence bits are cleared
            // here before read fills them in again.
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException e) {
            // Only the message is kept, so the TException's type and stack are lost to callers of
            // ObjectInputStream.
            throw new IOException(e.getMessage());
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    public int getObjId() {
        return this.objId;
    }

    public TAAmenity setObjId(int objId2) {
        this.objId = objId2;
        setObjIdIsSet(true);
        return this;
    }

    public void unsetObjId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public boolean isSetObjId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    public void setObjIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public String getAmenity() {
        return this.amenity;
    }

    public TAAmenity setAmenity(String amenity2) {
        this.amenity = amenity2;
        return this;
    }

    public void unsetAmenity() {
        this.amenity = null;
    }

    public boolean isSetAmenity() {
        return this.amenity != null;
    }

    public void setAmenityIsSet(boolean value) {
        if (!value) {
            this.amenity = null;
        }
    }

    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case OBJ_ID:
                if (value == null) {
                    unsetObjId();
                    return;
                } else {
                    // A non-Integer value throws ClassCastException here; passing null clears the
                    // presence bit instead of storing 0.
                    setObjId(((Integer) value).intValue());
                    return;
                }
            case AMENITY:
                if (value == null) {
                    unsetAmenity();
                    return;
                } else {
                    setAmenity((String) value);
                    return;
                }
            // A null field never reaches this branch, because switching on a null enum throws
            // NullPointerException first.
            default:
                return;
        }
    }

    public Object getFieldValue(_Fields field) {
        switch (field) {
            case OBJ_ID:
                // Returns the stored int boxed even when isSetObjId is false, so an unset id reads
                // back as 0 or a stale value.
                return Integer.valueOf(getObjId());
            case AMENITY:
                return getAmenity();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean isSet(_Fields field) {
        if (field != null) {
            switch (field) {
                case OBJ_ID:
                    return isSetObjId();
                case AMENITY:
                    return isSetAmenity();
                default:
                    throw new IllegalStateException();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof TAAmenity) {
            return equals((TAAmenity) that);
        }
        return false;
    }

    public boolean equals(TAAmenity that) {
        if (that == null) {
            return false;
        }
        // Both flags are hard-wired to true, so objId values are always compared and the isset bit
        // plays no part in equality.
        boolean this_present_objId = true;
        boolean that_present_objId = true;
        if (this_present_objId || that_present_objId) {
            if (!(this_present_objId && that_present_objId)) {
                return false;
            }
            if (this.objId != that.objId) {
                return false;
            }
        }
        boolean this_present_amenity = isSetAmenity();
        boolean that_present_amenity = that.isSetAmenity();
        if (this_present_amenity || that_present_amenity) {
            if (!(this_present_amenity && that_present_amenity)) {
                return false;
            }
            // Reached only when both strings are non-null, so the equals call cannot hit a null
            // receiver.
            if (!this.amenity.equals(that.amenity)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // A constant hash is consistent with equals, since equal objects always get the same
        // value, but every instance lands in the same hash bucket.
        return 0;
    }

    public int compareTo(TAAmenity other) {
        int lastComparison;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        // Boolean ordering puts false before true, so an object with objId unset sorts ahead of
        // one with it set; for example unset compared to set yields a negative result.
        lastComparison = Boolean.valueOf(isSetObjId()).compareTo(Boolean.valueOf(other.isSetObjId()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetObjId()) {
            // Values are compared only when both sides are set, because the presence check above
            // has already returned otherwise.
            lastComparison = TBaseHelper.compareTo(this.objId, other.objId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAmenity()).compareTo(Boolean.valueOf(other.isSetAmenity()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAmenity()) {
            lastComparison = TBaseHelper.compareTo(this.amenity, other.amenity);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    public void read(TProtocol iprot) throws TException {
        // The protocol's getScheme picks StandardScheme or TupleScheme; each read creates a fresh
        // scheme object from the factory.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("TAAmenity(");
        sb.append("objId:");
        // objId is printed whether or not it is set, unlike amenity, which prints as null when
        // absent.
        sb.append(this.objId);
        sb.append(", ");
        sb.append("amenity:");
        if (this.amenity == null) {
            sb.append("null");
        } else {
            sb.append(this.amenity);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
        // Only amenity is checked here; objId's presence is checked by the standard reader, since
        // an int field has no null to test.
        if (this.amenity == null) {
            throw new TProtocolException("Required field 'amenity' was not present! Struct: " + toString());
        }
    }

    public TAAmenity deepCopy() {
        return new TAAmenity(this);
    }

    public void clear() {
        // Clearing the bit and zeroing the value together restores the same state as the
        // no-argument constructor.
        setObjIdIsSet(false);
        this.objId = 0;
        this.amenity = null;
    }

    private static class TAAmenityStandardScheme extends StandardScheme<TAAmenity> {
        public void read(TProtocol iprot, TAAmenity struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // A field of type 0 is the STOP marker that ends the struct, so presence checks
                // run only after every field has been read.
                if (schemeField.type == 0) {
                    iprot.readStructEnd();
                    // Input without field 1 is rejected even though objId would hold 0; for
                    // example a stream containing only the amenity string fails here.
                    if (!struct.isSetObjId()) {
                        throw new TProtocolException("Required field 'objId' was not found in serialized data! Struct: " + struct.toString());
                    }
                    struct.validate();
                    return;
                }
                switch (schemeField.id) {
                    case 1:
                        // A known id arriving with an unexpected wire type is skipped rather than
                        // misread, leaving the field unset so the later checks reject the struct.
                        if (schemeField.type == 8) {
                            struct.objId = iprot.readI32();
                            struct.setObjIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == 11) {
                            // When an id appears twice in the input, the later value overwrites
                            // the earlier one.
                            struct.amenity = iprot.readString();
                            struct.setAmenityIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        // Unknown field ids are skipped, so data from a schema with extra fields
                        // still decodes.
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot, TAAmenity struct) throws TException {
            // Validation runs before any byte is written, so a missing amenity throws without
            // leaving a partial struct on the stream.
            struct.validate();
            oprot.writeStructBegin(TAAmenity.STRUCT_DESC);
            oprot.writeFieldBegin(TAAmenity.OBJ_ID_FIELD_DESC);
            // objId is written unconditionally, whether or not its presence bit is set.
            oprot.writeI32(struct.objId);
            oprot.writeFieldEnd();
            // This check never skips the field in practice, because validate above has already
            // thrown when amenity is null.
            if (struct.amenity != null) {
                oprot.writeFieldBegin(TAAmenity.AMENITY_FIELD_DESC);
                oprot.writeString(struct.amenity);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class TAAmenityStandardSchemeFactory implements SchemeFactory {
        public TAAmenityStandardScheme getScheme() {
            return new TAAmenityStandardScheme();
        }
    }

    // Both fields are required, so the tuple encoding carries them without a presence bitset.
    private static class TAAmenityTupleScheme extends TupleScheme<TAAmenity> {
        public void read(TProtocol prot, TAAmenity struct) throws TException {
            // The cast assumes the scheme was reached only through a TTupleProtocol, which is how
            // read and write select it.
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.objId = iprot.readI32();
            // Unlike the standard reader, this path calls neither validate nor a presence check,
            // so it trusts the stream to hold both values in order.
            struct.setObjIdIsSet(true);
            struct.amenity = iprot.readString();
            struct.setAmenityIsSet(true);
        }

        public void write(TProtocol prot, TAAmenity struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // Field order here must mirror the tuple read above, objId first and then amenity,
            // since nothing in this encoding tags the fields.
            oprot.writeI32(struct.objId);
            oprot.writeString(struct.amenity);
        }
    }

    private static class TAAmenityTupleSchemeFactory implements SchemeFactory {
        public TAAmenityTupleScheme getScheme() {
            return new TAAmenityTupleScheme();
        }
    }

    public enum _Fields implements TFieldIdEnum {
        OBJ_ID((short) 1, "objId"),
        AMENITY((short) 2, "amenity");

        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Fills the name lookup once when the enum loads; findByName then returns null for any
            // name not declared here.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        /**
         * Returns null for unknown ids so callers can skip fields; findByThriftIdOrThrow turns
         * that null into an IllegalArgumentException.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return OBJ_ID;
                case 2:
                    return AMENITY;
                default:
                    return null;
            }
        }

        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        public String getFieldName() {
            return this._fieldName;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }
    }
}
