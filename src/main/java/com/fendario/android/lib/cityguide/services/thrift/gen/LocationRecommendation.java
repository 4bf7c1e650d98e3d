/*
 * Holds a Thrift struct of three i32 values: refLocationId and locationId are required, position
 * is optional. A one-byte isset bitfield records which values have been assigned, since 0 is also
 * a valid value. read and write pick a standard (field-tagged) or tuple (positional) scheme from
 * the protocol's scheme class. Standard reads reject data missing either required field. Java
 * serialization is routed through the Thrift compact protocol, so the wire format and the
 * serialized form stay the same.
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
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class LocationRecommendation implements TBase<LocationRecommendation, com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields>, Serializable, Cloneable {
    /**
     * Type byte 8 is Thrift's I32. Field ids are 1 for refLocationId, 2 for locationId and 3 for
     * position, and the schemes write them in id order, not in declaration order.
     */
    private static final TField LOCATION_ID_FIELD_DESC = new TField("locationId", (byte) 8, (short) 2);
    private static final TField POSITION_FIELD_DESC = new TField("position", (byte) 8, (short) 3);
    private static final TField REF_LOCATION_ID_FIELD_DESC = new TField("refLocationId", (byte) 8, (short) 1);
    private static final TStruct STRUCT_DESC = new TStruct("LocationRecommendation");
    private static final int __LOCATIONID_ISSET_ID = 1;
    private static final int __POSITION_ISSET_ID = 2;
    private static int __REFLOCATIONID_ISSET_ID = 0;
    /**
     * Keyed by scheme class (StandardScheme or TupleScheme) and filled in the static block; read
     * and write look up the protocol's scheme here.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
    public static final Map<com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields, FieldMetaData> metaDataMap;
    /**
     * Bit 0 marks refLocationId as set, bit 1 locationId and bit 2 position. Only the *IsSet,
     * unset* and setter methods change these bits. The copy constructor copies the whole byte.
     */
    private byte __isset_bitfield = (byte) 0;
    public int locationId;
    private com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields[] optionals;
    public int position;
    public int refLocationId;

    /**
     * Field-tagged encoding: each value is preceded by its id and type, so fields can arrive in
     * any order and unknown ids can be skipped.
     */
    private static class LocationRecommendationStandardScheme extends StandardScheme<LocationRecommendation> {
        private LocationRecommendationStandardScheme() {
        }

        public void read(TProtocol iprot, LocationRecommendation struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 is Thrift's STOP marker, which ends the field list.
                if (schemeField.type == (byte) 0) {
                    break;
                }
                switch (schemeField.id) {
                    case (short) 1:
                        // A known id with a type other than I32 is skipped rather than read, so
                        // the field stays unset and may fail the required check below.
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.refLocationId = iprot.readI32();
                        struct.setRefLocationIdIsSet(true);
                        break;
                    case (short) 2:
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.locationId = iprot.readI32();
                        struct.setLocationIdIsSet(true);
                        break;
                    case (short) 3:
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.position = iprot.readI32();
                        struct.setPositionIsSet(true);
                        break;
                    default:
                        // Unknown ids, such as 4 from a newer schema, are skipped so older readers
                        // still accept the data.
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // Checks run only after the whole struct is consumed. refLocationId is checked first,
            // so if both are missing the error names refLocationId. A missing position is never an
            // error.
            if (!struct.isSetRefLocationId()) {
                throw new TProtocolException("Required field 'refLocationId' was not found in serialized data! Struct: " + struct.toString());
            } else if (struct.isSetLocationId()) {
                struct.validate();
            } else {
                throw new TProtocolException("Required field 'locationId' was not found in serialized data! Struct: " + struct.toString());
            }
        }

        public void write(TProtocol oprot, LocationRecommendation struct) throws TException {
            // validate performs no checks, so required fields are written with their current
            // values even if their isset bits are clear, e.g. 0 after clear().
            struct.validate();
            oprot.writeStructBegin(LocationRecommendation.STRUCT_DESC);
            oprot.writeFieldBegin(LocationRecommendation.REF_LOCATION_ID_FIELD_DESC);
            oprot.writeI32(struct.refLocationId);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(LocationRecommendation.LOCATION_ID_FIELD_DESC);
            oprot.writeI32(struct.locationId);
            oprot.writeFieldEnd();
            // Position is omitted entirely when unset, which the reader treats as absent rather
            // than 0.
            if (struct.isSetPosition()) {
                oprot.writeFieldBegin(LocationRecommendation.POSITION_FIELD_DESC);
                oprot.writeI32(struct.position);
                oprot.writeFieldEnd();
            }
            // The STOP marker ends the struct and is what terminates the reader's loop.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class LocationRecommendationStandardSchemeFactory implements SchemeFactory {
        private LocationRecommendationStandardSchemeFactory() {
        }

        public LocationRecommendationStandardScheme getScheme() {
            return new LocationRecommendationStandardScheme();
        }
    }

    private static class LocationRecommendationTupleScheme extends TupleScheme<LocationRecommendation> {
        private LocationRecommendationTupleScheme() {
        }

        /**
         * Positional encoding with no field ids: both required ints come first, then a one-bit
         * presence mask, then position if present. read must consume the values in exactly this
         * order.
         */
        public void write(TProtocol prot, LocationRecommendation struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.refLocationId);
            oprot.writeI32(struct.locationId);
            BitSet optionals = new BitSet();
            if (struct.isSetPosition()) {
                optionals.set(0);
            }
            // Bit 0 of this one-bit mask is 1 only when position is set; for a set position of 4,
            // the output is refLocationId, locationId, mask 1, then 4.
            oprot.writeBitSet(optionals, 1);
            if (struct.isSetPosition()) {
                oprot.writeI32(struct.position);
            }
        }

        /**
         * Required fields are assumed present and marked set without any check, because the tuple
         * writer always emits both.
         */
        public void read(TProtocol prot, LocationRecommendation struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.refLocationId = iprot.readI32();
            struct.setRefLocationIdIsSet(true);
            struct.locationId = iprot.readI32();
            struct.setLocationIdIsSet(true);
            // Reads the presence mask written after the two required ints; position is read only
            // when its bit is 1.
            if (iprot.readBitSet(1).get(0)) {
                struct.position = iprot.readI32();
                struct.setPositionIsSet(true);
            }
        }
    }

    private static class LocationRecommendationTupleSchemeFactory implements SchemeFactory {
        private LocationRecommendationTupleSchemeFactory() {
        }

        public LocationRecommendationTupleScheme getScheme() {
            return new LocationRecommendationTupleScheme();
        }
    }

    // Maps each field's ordinal to its case number in the field switches
    static class FieldSwitchMap {
        /**
         * Sized to the number of _Fields constants. An ordinal left unfilled stays 0 and falls to
         * the default branch of every switch that uses this array.
         */
        static final int[] fieldCases = new int[com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields.values().length];

        static {
            try {
                fieldCases[com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields.REF_LOCATION_ID.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                fieldCases[com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields.LOCATION_ID.ordinal()] = 2;
            } catch (NoSuchFieldError e2) {
            }
            try {
                fieldCases[com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields.POSITION.ordinal()] = 3;
            } catch (NoSuchFieldError e3) {
            }
        }
    }

    public enum _Fields implements TFieldIdEnum {
        REF_LOCATION_ID((short) 1, "refLocationId"),
        LOCATION_ID((short) 2, "locationId"),
        POSITION((short) 3, "position");
        
        /**
         * Filled once in the static block below from every constant's field name, for findByName;
         * an unknown name returns null.
         */
        private static final Map<String, _Fields> byName = new HashMap();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Translates a wire field id to its constant; any other id, such as 0 or 4, yields null.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return REF_LOCATION_ID;
                case 2:
                    return LOCATION_ID;
                case 3:
                    return POSITION;
                default:
                    return null;
            }
        }

        /**
         * Same lookup as findByThriftId, but an unknown id such as 7 throws
         * IllegalArgumentException instead of returning null.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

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
        // One factory per scheme kind; each getScheme call creates a new scheme object, so no
        // scheme state is shared between reads or writes.
        schemes.put(StandardScheme.class, new LocationRecommendationStandardSchemeFactory());
        schemes.put(TupleScheme.class, new LocationRecommendationTupleSchemeFactory());
        Map<com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields, FieldMetaData> tmpMap = new EnumMap(com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields.class);
        // Requirement byte 1 is Thrift's REQUIRED and 2 is OPTIONAL; value type 8 is I32. The map
        // is made unmodifiable and registered globally for this class.
        tmpMap.put(com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields.REF_LOCATION_ID, new FieldMetaData("refLocationId", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields.LOCATION_ID, new FieldMetaData("locationId", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields.POSITION, new FieldMetaData("position", (byte) 2, new FieldValueMetaData((byte) 8)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(LocationRecommendation.class, metaDataMap);
    }

    /**
     * Leaves every value 0 and every isset bit clear, so reading from a standard protocol fills it
     * in.
     */
    public LocationRecommendation() {
        this.optionals = new com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields[]{com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields.POSITION};
    }

    /**
     * Marks both required fields as set; position stays unset and is therefore not written.
     */
    public LocationRecommendation(int refLocationId, int locationId) {
        this();
        this.refLocationId = refLocationId;
        setRefLocationIdIsSet(true);
        this.locationId = locationId;
        setLocationIdIsSet(true);
    }

    /**
     * Copies the isset byte along with the values, so the copy reports the same fields as set,
     * including an unset position whose stored value may be nonzero.
     */
    public LocationRecommendation(LocationRecommendation other) {
        this.optionals = new com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields[]{com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields.POSITION};
        this.__isset_bitfield = other.__isset_bitfield;
        this.refLocationId = other.refLocationId;
        this.locationId = other.locationId;
        this.position = other.position;
    }

    public LocationRecommendation deepCopy() {
        return new LocationRecommendation(this);
    }

    /**
     * Clears every isset bit and zeroes every value; a standard write after this still emits
     * refLocationId 0 and locationId 0.
     */
    public void clear() {
        setRefLocationIdIsSet(false);
        this.refLocationId = 0;
        setLocationIdIsSet(false);
        this.locationId = 0;
        setPositionIsSet(false);
        this.position = 0;
    }

    public int getRefLocationId() {
        return this.refLocationId;
    }

    public LocationRecommendation setRefLocationId(int refLocationId) {
        this.refLocationId = refLocationId;
        setRefLocationIdIsSet(true);
        return this;
    }

    public void unsetRefLocationId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public boolean isSetRefLocationId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Sets or clears bit 0 only; the other isset bits are kept.
     */
    public void setRefLocationIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public int getLocationId() {
        return this.locationId;
    }

    public LocationRecommendation setLocationId(int locationId) {
        this.locationId = locationId;
        setLocationIdIsSet(true);
        return this;
    }

    public void unsetLocationId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    public boolean isSetLocationId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public void setLocationIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    public int getPosition() {
        return this.position;
    }

    public LocationRecommendation setPosition(int position) {
        this.position = position;
        setPositionIsSet(true);
        return this;
    }

    public void unsetPosition() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
    }

    public boolean isSetPosition() {
        return EncodingUtils.testBit(this.__isset_bitfield, 2);
    }

    public void setPositionIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
    }

    /**
     * A null value unsets the field but leaves its stored int unchanged. A non-null value must be
     * an Integer, or the cast throws ClassCastException.
     */
    public void setFieldValue(com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields field, Object value) {
        switch (FieldSwitchMap.fieldCases[field.ordinal()]) {
            case 1:
                if (value == null) {
                    unsetRefLocationId();
                    return;
                } else {
                    setRefLocationId((Integer) value);
                    return;
                }
            case 2:
                if (value == null) {
                    unsetLocationId();
                    return;
                } else {
                    setLocationId((Integer) value);
                    return;
                }
            case 3:
                if (value == null) {
                    unsetPosition();
                    return;
                } else {
                    setPosition((Integer) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Boxes the stored int whether or not the field is set, so an unset field reports 0 or its
     * last value.
     */
    public Object getFieldValue(com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields field) {
        switch (FieldSwitchMap.fieldCases[field.ordinal()]) {
            case 1:
                return getRefLocationId();
            case 2:
                return getLocationId();
            case 3:
                return getPosition();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Reports only the isset bit, not whether the value is nonzero.
     */
    public boolean isSet(com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (FieldSwitchMap.fieldCases[field.ordinal()]) {
            case 1:
                return isSetRefLocationId();
            case 2:
                return isSetLocationId();
            case 3:
                return isSetPosition();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean equals(Object that) {
        if (that == null || !(that instanceof LocationRecommendation)) {
            return false;
        }
        return equals((LocationRecommendation) that);
    }

    /**
     * The two required fields are compared by value, with no isset check. Position must be either
     * unset in both or set in both with equal values. For example, A(1,2,pos 5) and B(1,2) are
     * unequal, while A(1,2) and B(1,2) are equal even if their stored position ints differ.
     */
    public boolean equals(LocationRecommendation that) {
        // Required fields are always present
        boolean this_present_refLocationId = true;
        boolean that_present_refLocationId = true;
        if (that == null || ((this_present_refLocationId || that_present_refLocationId) && (!this_present_refLocationId || !that_present_refLocationId || this.refLocationId != that.refLocationId))) {
            return false;
        }
        boolean this_present_locationId = true;
        boolean that_present_locationId = true;
        if ((!this_present_locationId && !that_present_locationId) || (this_present_locationId && that_present_locationId && this.locationId == that.locationId)) {
            // Any stored position value is ignored when the field is unset on both sides.
            boolean this_present_position = isSetPosition();
            boolean that_present_position = that.isSetPosition();
            if ((!this_present_position && !that_present_position) || (this_present_position && that_present_position && this.position == that.position)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Every instance returns the same value, so objects that are equal by equals always share a
     * hash code.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by class name first, then field by field in id order: the isset flag first (unset
     * sorts before set, since false < true), then the value. For example, refLocationIds 3 and 5
     * decide the result before locationId is looked at.
     */
    public int compareTo(LocationRecommendation other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(isSetRefLocationId()).compareTo(Boolean.valueOf(other.isSetRefLocationId()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRefLocationId()) {
            lastComparison = TBaseHelper.compareTo(this.refLocationId, other.refLocationId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetLocationId()).compareTo(Boolean.valueOf(other.isSetLocationId()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLocationId()) {
            lastComparison = TBaseHelper.compareTo(this.locationId, other.locationId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPosition()).compareTo(Boolean.valueOf(other.isSetPosition()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPosition()) {
            lastComparison = TBaseHelper.compareTo(this.position, other.position);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields fieldForId(int fieldId) {
        return com.fendario.android.lib.cityguide.services.thrift.gen.LocationRecommendation._Fields.findByThriftId(fieldId);
    }

    public void read(TProtocol iprot) throws TException {
        // The protocol's scheme class selects the standard or tuple factory registered in the
        // static block; the same lookup is used for writing below.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Required fields are always printed, position only when set, e.g.
     * "LocationRecommendation(refLocationId:5, locationId:7, position:2)".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("LocationRecommendation(");
        sb.append("refLocationId:");
        sb.append(this.refLocationId);
        // The flag is false from the start and never changed, so ", " is always appended before
        // each later field.
        boolean first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("locationId:");
        sb.append(this.locationId);
        if (isSetPosition()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("position:");
            sb.append(this.position);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * No checks are made here; the only required-field checks are in the standard scheme's read.
     */
    public void validate() throws TException {
    }

    /**
     * Java serialization writes the compact-protocol encoding into the object stream. A TException
     * becomes an IOException that keeps only the message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Clears all isset bits before reading, so only the fields found in the stream count
            // as set. A stream missing a required field fails with an IOException.
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }
}
