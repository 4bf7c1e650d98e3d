/*
 * Holds a Thrift struct with one optional double, proximity, whose presence is tracked apart from
 * its value in bit 0 of a byte bitfield. Thrift reading and writing go through a scheme chosen by
 * the protocol's scheme class. The standard scheme writes tagged fields and skips unknown ones.
 * The tuple scheme writes a one-bit presence set and then the value. Java serialization uses the
 * same path over the compact protocol. Equality, ordering and toString all check presence before
 * the value, so an unset field's stored number never matters.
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
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class CheckInMetaData implements TBase<CheckInMetaData, CheckInMetaData._Fields>, Serializable,
        Cloneable {
    /**
     * Read-only metadata per field, registered with FieldMetaData when the class loads; the
     * requirement byte 2 is Thrift's optional marker.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    private static final TStruct STRUCT_DESC = new TStruct("CheckInMetaData");
    /**
     * Used only when the standard scheme writes; wire type 4 is Thrift's double and id 1 must
     * match the read switch and findByThriftId.
     */
    private static final TField PROXIMITY_FIELD_DESC = new TField("proximity", (byte) 4, (short) 1);
    /**
     * Indexed by protocol.getScheme() in read and write; a scheme class other than these two keys
     * yields null, and the following getScheme() call then throws NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    private static int __PROXIMITY_ISSET_ID;
    static {
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new CheckInMetaDataStandardSchemeFactory());
        schemes.put(TupleScheme.class, new CheckInMetaDataTupleSchemeFactory());
        Map<_Fields, FieldMetaData> metaDataMap0 = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        metaDataMap0.put(_Fields.PROXIMITY, new FieldMetaData("proximity", (byte) 2,
                new FieldValueMetaData((byte) 4)));
        metaDataMap = Collections.unmodifiableMap(metaDataMap0);
        FieldMetaData.addStructMetaDataMap(CheckInMetaData.class, metaDataMap);
    }

    /**
     * Bit 0 records whether proximity was set, so an explicit 0.0 differs from never set.
     */
    private byte __isset_bitfield = 0;
    private _Fields[] optionals;
    public double proximity;

    public CheckInMetaData() {
        this.optionals = new _Fields[] { _Fields.PROXIMITY };
    }

    /**
     * Copies the presence bits along with the value, which is what makes deepCopy keep an unset
     * field unset.
     */
    public CheckInMetaData(CheckInMetaData checkInMetaData) {
        this.optionals = new _Fields[] { _Fields.PROXIMITY };
        this.__isset_bitfield = checkInMetaData.__isset_bitfield;
        this.proximity = checkInMetaData.proximity;
    }

    /**
     * Clears the presence bits before reading so that only a field found in the stream ends up
     * set; a TException becomes an IOException carrying only its message.
     */
    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        try {
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(objectInputStream)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Uses the compact protocol, the same encoding readObject expects.
     */
    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(objectOutputStream)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override // org.apache.thrift.TBase
    public void clear() {
        setProximityIsSet(false);
        this.proximity = 0.0d;
    }

    /**
     * Objects of different classes order by class name. Otherwise presence decides first: false
     * sorts before true, so unset versus 1.5 gives -1. Two unset fields give 0, and two set fields
     * compare by value through TBaseHelper.
     */
    public int compareTo(CheckInMetaData other) {
        int lastComparison;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison2 = Boolean.valueOf(isSetProximity()).compareTo(Boolean.valueOf(other.isSetProximity()));
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        if (!isSetProximity() || (lastComparison = TBaseHelper.compareTo(this.proximity, other.proximity)) == 0) {
            return 0;
        }
        return lastComparison;
    }

    @Override // org.apache.thrift.TBase
    public CheckInMetaData deepCopy() {
        return new CheckInMetaData(this);
    }

    /**
     * Two unset objects are equal whatever their stored values, and one set and one unset are
     * unequal. Two set values compare with ==, so NaN never equals itself and 0.0 equals -0.0.
     */
    public boolean equals(CheckInMetaData other) {
        if (other == null) {
            return false;
        }
        boolean this_present_proximity = isSetProximity();
        boolean that_present_proximity = other.isSetProximity();
        if (this_present_proximity || that_present_proximity) {
            return this_present_proximity && that_present_proximity && this.proximity == other.proximity;
        }
        return true;
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof CheckInMetaData) {
            return equals((CheckInMetaData) that);
        }
        return false;
    }

    @Override // org.apache.thrift.TBase
    public _Fields fieldForId(int i) {
        return _Fields.findByThriftId(i);
    }

    @Override // org.apache.thrift.TBase
    public Object getFieldValue(_Fields fields) {
        switch (fields) {
            case PROXIMITY:
                return Double.valueOf(getProximity());
            default:
                throw new IllegalStateException();
        }
    }

    public double getProximity() {
        return this.proximity;
    }

    /**
     * Every instance hashes to 0, which agrees with equals, including objects that differ only in
     * an unset stored value.
     */
    public int hashCode() {
        return 0;
    }

    @Override // org.apache.thrift.TBase
    public boolean isSet(_Fields fields) {
        if (fields == null) {
            throw new IllegalArgumentException();
        }
        switch (fields) {
            case PROXIMITY:
                return isSetProximity();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean isSetProximity() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    @Override // org.apache.thrift.TBase
    public void read(TProtocol tProtocol) throws TException {
        schemes.get(tProtocol.getScheme()).getScheme().read(tProtocol, this);
    }

    @Override // org.apache.thrift.TBase
    public void setFieldValue(_Fields fields, Object obj) {
        switch (fields) {
            case PROXIMITY:
                if (obj == null) {
                    unsetProximity();
                } else {
                    setProximity(((Double) obj).doubleValue());
                }
                return;
            default:
                return;
        }
    }

    /**
     * Sets the value and the presence bit together and returns this for chaining.
     */
    public CheckInMetaData setProximity(double proximity) {
        this.proximity = proximity;
        setProximityIsSet(true);
        return this;
    }

    public void setProximityIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    /**
     * An unset field is left out, giving "CheckInMetaData()", while 2.5 gives
     * "CheckInMetaData(proximity:2.5)".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("CheckInMetaData(");
        if (isSetProximity()) {
            sb.append("proximity:");
            sb.append(this.proximity);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only the bit is cleared; getProximity still returns the old value.
     */
    public void unsetProximity() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    /**
     * Checks nothing, so every state passes; the standard scheme calls it before writing and after
     * reading.
     */
    public void validate() throws TException {
    }

    @Override // org.apache.thrift.TBase
    public void write(TProtocol tProtocol) throws TException {
        schemes.get(tProtocol.getScheme()).getScheme().write(tProtocol, this);
    }

    /**
     * Maps the struct's single field between its wire id 1, its name and the enum constant.
     */
    public enum _Fields implements TFieldIdEnum {
        PROXIMITY((short) 1, "proximity");

        /**
         * Filled once in the static block below from every constant's field name.
         */
        private static final Map<String, _Fields> byName = new HashMap();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        /**
         * Unknown ids give null, which fieldForId passes through; findByThriftIdOrThrow turns that
         * null into IllegalArgumentException.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return PROXIMITY;
                default:
                    return null;
            }
        }

        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        @Override // org.apache.thrift.TFieldIdEnum
        public String getFieldName() {
            return this._fieldName;
        }

        @Override // org.apache.thrift.TFieldIdEnum
        public short getThriftFieldId() {
            return this._thriftId;
        }
    }

    private static class CheckInMetaDataStandardScheme extends StandardScheme<CheckInMetaData> {
        private CheckInMetaDataStandardScheme() {
        }

        @Override // org.apache.thrift.scheme.IScheme
        public void read(TProtocol iprot, CheckInMetaData struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) {
                    iprot.readStructEnd();
                    struct.validate();
                    return;
                }
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type != 4) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.proximity = iprot.readDouble();
                            struct.setProximityIsSet(true);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        @Override // org.apache.thrift.scheme.IScheme
        public void write(TProtocol oprot, CheckInMetaData struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(CheckInMetaData.STRUCT_DESC);
            if (struct.isSetProximity()) {
                oprot.writeFieldBegin(CheckInMetaData.PROXIMITY_FIELD_DESC);
                oprot.writeDouble(struct.proximity);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class CheckInMetaDataStandardSchemeFactory implements SchemeFactory {
        private CheckInMetaDataStandardSchemeFactory() {
        }

        @Override // org.apache.thrift.scheme.SchemeFactory
        public CheckInMetaDataStandardScheme getScheme() {
            return new CheckInMetaDataStandardScheme();
        }
    }

    /**
     * Writes no field ids or types, so the reader must expect exactly this presence bitset and
     * field order.
     */
    private static class CheckInMetaDataTupleScheme extends TupleScheme<CheckInMetaData> {
        private CheckInMetaDataTupleScheme() {
        }

        @Override // org.apache.thrift.scheme.IScheme
        public void write(TProtocol prot, CheckInMetaData struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            BitSet optionals = new BitSet();
            if (struct.isSetProximity()) {
                optionals.set(0);
            }
            oprot.writeBitSet(optionals, 1);
            if (struct.isSetProximity()) {
                oprot.writeDouble(struct.proximity);
            }
        }

        @Override // org.apache.thrift.scheme.IScheme
        public void read(TProtocol prot, CheckInMetaData struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            if (iprot.readBitSet(1).get(0)) {
                struct.proximity = iprot.readDouble();
                struct.setProximityIsSet(true);
            }
        }
    }

    private static class CheckInMetaDataTupleSchemeFactory implements SchemeFactory {
        private CheckInMetaDataTupleSchemeFactory() {
        }

        @Override // org.apache.thrift.scheme.SchemeFactory
        public CheckInMetaDataTupleScheme getScheme() {
            return new CheckInMetaDataTupleScheme();
        }
    }
}
