/*
 * Holds one transit stop as a Thrift struct: a required integer objId and optional name, localName
 * and coordinate, with Thrift and Java serialization, copying, comparison and field access by id
 * or name. Presence works two ways: objId uses a bit in __isset_bitfield because an int cannot be
 * null, while the other three fields count as present exactly when they are non-null. read and
 * write look up a scheme factory in the static schemes map by the protocol's scheme class. The
 * standard scheme writes tagged fields, and the tuple scheme writes objId, then a 3-bit presence
 * mask, then the present values.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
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

public class TransitStop implements TBase<TransitStop, TransitStop._Fields>, Serializable, Cloneable {
    private static final TField COORDINATE_FIELD_DESC;
    private static final TField LOCAL_NAME_FIELD_DESC;
    private static final TField NAME_FIELD_DESC;
    private static final TField OBJ_ID_FIELD_DESC;
    private static final TStruct STRUCT_DESC = new TStruct("TransitStop");
    /**
     * Never assigned, so it keeps the Java default of 0, which makes objId's presence flag bit 0
     * of __isset_bitfield.
     */
    private static int __OBJID_ISSET_ID;
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    /**
     * Only objId needs a flag here; setObjId, unsetObjId, clear and the scheme readers change bit
     * 0, and the copy constructor copies the whole byte.
     */
    private byte __isset_bitfield;
    public Coordinate coordinate;
    public String localName;
    public String name;
    public int objId;
    private _Fields[] optionals;

    /**
     * Links each field's Thrift wire id to its name; ids run 1, 2, 3, 5, so no field has id 4.
     */
    public enum _Fields implements TFieldIdEnum {
        OBJ_ID((short) 1, "objId"),
        NAME((short) 2, "name"),
        LOCAL_NAME((short) 3, "localName"),
        COORDINATE((short) 5, "coordinate");

        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Fills byName once, when the enum class is initialised, so findByName is a plain map
            // lookup and returns null for an unknown name.
            TransitStop._Fields[] allFields = TransitStop._Fields.values();
            int count = allFields.length;
            for (int index = 0; index < count; ++index) {
                TransitStop._Fields field = allFields[index];
                TransitStop._Fields.byName.put(field.getFieldName(), field);
            }
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public static _Fields findByName(String name) {
            return TransitStop._Fields.byName.get(name);
        }

        /**
         * Used by readers to turn a wire id back into a field; ids with no case, such as 4, return
         * null instead of throwing.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch(fieldId) {
                case 1: {
                    return TransitStop._Fields.OBJ_ID;
                }
                case 2: {
                    return TransitStop._Fields.NAME;
                }
                case 3: {
                    return TransitStop._Fields.LOCAL_NAME;
                }
                case 5: {
                    return TransitStop._Fields.COORDINATE;
                }
                default: {
                    return null;
                }
            }
        }

        /**
         * For example, fieldId 4 makes findByThriftId return null, so this throws "Field 4 doesn't
         * exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields field = TransitStop._Fields.findByThriftId(fieldId);
            if(field == null) {
                throw new IllegalArgumentException(new StringBuilder().append("Field ").append(fieldId).append(" doesn\'t exist!").toString());
            }

            return field;
        }

        public String getFieldName() {
            return this._fieldName;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }
    }

    static {
        // The byte arguments are Thrift type codes: 8 is I32, 11 is STRING and 12 is STRUCT; the
        // standard scheme writes these descriptors before each value.
        OBJ_ID_FIELD_DESC = new TField("objId", (byte)8, ((short)1));
        NAME_FIELD_DESC = new TField("name", (byte)11, ((short)2));
        LOCAL_NAME_FIELD_DESC = new TField("localName", (byte)11, ((short)3));
        COORDINATE_FIELD_DESC = new TField("coordinate", (byte)12, ((short)5));
        schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
        schemes.put(StandardScheme.class, new TransitStopStandardSchemeFactory());
        schemes.put(TupleScheme.class, new TransitStopTupleSchemeFactory());
        // The second FieldMetaData argument is the requirement type: 1 marks objId required, and 2
        // marks the other three optional.
        Map<_Fields, FieldMetaData> map = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        map.put(_Fields.OBJ_ID, new FieldMetaData("objId", (byte)1, new FieldValueMetaData((byte)8)));
        map.put(_Fields.NAME, new FieldMetaData("name", (byte)2, new FieldValueMetaData((byte)11)));
        map.put(_Fields.LOCAL_NAME, new FieldMetaData("localName", (byte)2, new FieldValueMetaData((byte)11)));
        map.put(_Fields.COORDINATE, new FieldMetaData("coordinate", (byte)2, new StructMetaData((byte)12, Coordinate.class)));
        metaDataMap = Collections.unmodifiableMap(map);
        // Registers the unmodifiable map under this class, so Thrift code that looks up metadata
        // by struct class can find these fields.
        FieldMetaData.addStructMetaDataMap(TransitStop.class, TransitStop.metaDataMap);
    }

    public TransitStop() {
        super();
        this.__isset_bitfield = 0;
        this.optionals = new _Fields[]{_Fields.NAME, _Fields.LOCAL_NAME, _Fields.COORDINATE};
    }

    /**
     * Unlike the no-argument constructor, this marks objId present, so a standard-scheme read of
     * what this object writes passes the required-field check.
     */
    public TransitStop(int objId) {
        this();
        this.objId = objId;
        this.setObjIdIsSet(true);
    }

    /**
     * Copies the flag byte and objId as they are; name and localName share the same String
     * references, and a present coordinate gets a new Coordinate built from the other's.
     */
    public TransitStop(TransitStop other) {
        super();
        this.__isset_bitfield = 0;
        this.optionals = new _Fields[]{_Fields.NAME, _Fields.LOCAL_NAME, _Fields.COORDINATE};
        this.__isset_bitfield = other.__isset_bitfield;
        this.objId = other.objId;
        if(other.isSetName()) {
            this.name = other.name;
        }

        if(other.isSetLocalName()) {
            this.localName = other.localName;
        }

        if(other.isSetCoordinate()) {
            this.coordinate = new Coordinate(other.coordinate);
        }
    }

    /**
     * Java deserialization does not run this class's constructors, so the flag byte is cleared
     * here before the compact-protocol bytes are parsed into the fields.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.__isset_bitfield = 0;
            this.read(new TCompactProtocol(new TIOStreamTransport(in)));
        }
        catch(TException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * The Java serialization stream carries this struct's Thrift compact encoding, which
     * readObject parses back.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            this.write(new TCompactProtocol(new TIOStreamTransport(out)));
        }
        catch(TException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Clears objId's flag and zeroes it, and nulls the optional fields, which is how they become
     * absent.
     */
    public void clear() {
        this.setObjIdIsSet(false);
        this.objId = 0;
        this.name = null;
        this.localName = null;
        this.coordinate = null;
    }

    /**
     * Compares field by field in id order; at each field an unset value sorts before a set one,
     * and values are compared only when both are set.
     */
    public int compareTo(TransitStop other) {
        if(!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        }

        // Boolean false orders before true, so if both objIds are set and equal and only other has
        // a name, the name step returns a negative value.
        int lastComparison = Boolean.valueOf(this.isSetObjId()).compareTo(Boolean.valueOf(other.isSetObjId()));
        if(lastComparison != 0) {
            return lastComparison;
        }

        if(this.isSetObjId()) {
            lastComparison = TBaseHelper.compareTo(this.objId, other.objId);
            if(lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(this.isSetName()).compareTo(Boolean.valueOf(other.isSetName()));
        if(lastComparison != 0) {
            return lastComparison;
        }

        if(this.isSetName()) {
            lastComparison = TBaseHelper.compareTo(this.name, other.name);
            if(lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(this.isSetLocalName()).compareTo(Boolean.valueOf(other.isSetLocalName()));
        if(lastComparison != 0) {
            return lastComparison;
        }

        if(this.isSetLocalName()) {
            lastComparison = TBaseHelper.compareTo(this.localName, other.localName);
            if(lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(this.isSetCoordinate()).compareTo(Boolean.valueOf(other.isSetCoordinate()));
        if(lastComparison != 0) {
            return lastComparison;
        }

        if(this.isSetCoordinate()) {
            lastComparison = TBaseHelper.compareTo(this.coordinate, other.coordinate);
            if(lastComparison != 0) {
                return lastComparison;
            }
        }

        return 0;
    }

    public TransitStop deepCopy() {
        return new TransitStop(this);
    }

    /**
     * An optional field matches when both sides lack it, or when both have it with equal values;
     * if only one side has it, the result is false.
     */
    public boolean equals(TransitStop that) {
        if(that == null) {
            return false;
        }

        // objId is required, so it is always compared
        if(this.objId != that.objId) {
            return false;
        }

        boolean thisPresentName = this.isSetName();
        boolean thatPresentName = that.isSetName();
        if(thisPresentName || thatPresentName) {
            if(!(thisPresentName && thatPresentName)) {
                return false;
            }

            if(!this.name.equals(that.name)) {
                return false;
            }
        }

        boolean thisPresentLocalName = this.isSetLocalName();
        boolean thatPresentLocalName = that.isSetLocalName();
        if(thisPresentLocalName || thatPresentLocalName) {
            if(!(thisPresentLocalName && thatPresentLocalName)) {
                return false;
            }

            if(!this.localName.equals(that.localName)) {
                return false;
            }
        }

        boolean thisPresentCoordinate = this.isSetCoordinate();
        boolean thatPresentCoordinate = that.isSetCoordinate();
        if(thisPresentCoordinate || thatPresentCoordinate) {
            if(!(thisPresentCoordinate && thatPresentCoordinate)) {
                return false;
            }

            if(!this.coordinate.equals(that.coordinate)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Anything that is not a TransitStop, including null, is unequal; otherwise the typed overload
     * does the work.
     */
    public boolean equals(Object that) {
        if((that != null) && (that instanceof TransitStop)) {
            return this.equals(((TransitStop)that));
        }

        return false;
    }

    public _Fields fieldForId(int fieldId) {
        return TransitStop._Fields.findByThriftId(fieldId);
    }

    public Coordinate getCoordinate() {
        return this.coordinate;
    }

    /**
     * objId comes back autoboxed as an Integer, and an absent optional field comes back as null.
     */
    public Object getFieldValue(_Fields field) {
        switch(field) {
            case OBJ_ID: {
                return this.getObjId();
            }
            case NAME: {
                return this.getName();
            }
            case LOCAL_NAME: {
                return this.getLocalName();
            }
            case COORDINATE: {
                return this.getCoordinate();
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }

    public String getLocalName() {
        return this.localName;
    }

    public String getName() {
        return this.name;
    }

    public int getObjId() {
        return this.objId;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * A null field throws IllegalArgumentException before the switch; each case delegates to the
     * matching isSet method.
     */
    public boolean isSet(_Fields field) {
        if(field == null) {
            throw new IllegalArgumentException();
        }

        switch(field) {
            case OBJ_ID: {
                return this.isSetObjId();
            }
            case NAME: {
                return this.isSetName();
            }
            case LOCAL_NAME: {
                return this.isSetLocalName();
            }
            case COORDINATE: {
                return this.isSetCoordinate();
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }

    /**
     * Presence is just non-nullness, so setCoordinate(null) makes the field absent.
     */
    public boolean isSetCoordinate() {
        boolean isSet;
        if(this.coordinate == null) {
            isSet = false;
        }
        else {
            isSet = true;
        }

        return isSet;
    }

    public boolean isSetLocalName() {
        boolean isSet;
        if(this.localName == null) {
            isSet = false;
        }
        else {
            isSet = true;
        }

        return isSet;
    }

    public boolean isSetName() {
        boolean isSet;
        if(this.name == null) {
            isSet = false;
        }
        else {
            isSet = true;
        }

        return isSet;
    }

    /**
     * Reads bit 0 of the flag byte; objId itself may hold any value, including 0, whether or not
     * the bit is set.
     */
    public boolean isSetObjId() {
        return EncodingUtils.testBit(this.__isset_bitfield, TransitStop.__OBJID_ISSET_ID);
    }

    public void read(TProtocol iprot) throws TException {
        // Picks the scheme factory by the protocol's scheme class; only StandardScheme and
        // TupleScheme are registered in schemes.
        TransitStop.schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public TransitStop setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
        return this;
    }

    /**
     * Passing true does nothing, since presence comes from the reference; only false changes
     * state, by nulling coordinate.
     */
    public void setCoordinateIsSet(boolean value) {
        if(!value) {
            this.coordinate = null;
        }
    }

    /**
     * A null value unsets the field; a non-null value is cast to the field's type, so a wrong type
     * throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch(field) {
            case OBJ_ID: {
                if(value == null) {
                    this.unsetObjId();
                }
                else {
                    this.setObjId(((Integer)value).intValue());
                }

                return;
            }
            case NAME: {
                if(value == null) {
                    this.unsetName();
                }
                else {
                    this.setName(((String)value));
                }

                return;
            }
            case LOCAL_NAME: {
                if(value == null) {
                    this.unsetLocalName();
                }
                else {
                    this.setLocalName(((String)value));
                }

                return;
            }
            case COORDINATE: {
                if(value == null) {
                    this.unsetCoordinate();
                }
                else {
                    this.setCoordinate(((Coordinate)value));
                }

                return;
            }
            default: {
                return;
            }
        }
    }

    public TransitStop setLocalName(String localName) {
        this.localName = localName;
        return this;
    }

    public void setLocalNameIsSet(boolean value) {
        if(!value) {
            this.localName = null;
        }
    }

    public TransitStop setName(String name) {
        this.name = name;
        return this;
    }

    public void setNameIsSet(boolean value) {
        if(!value) {
            this.name = null;
        }
    }

    /**
     * Returns this so setters can be chained, and sets the flag that the standard reader's
     * required check looks at.
     */
    public TransitStop setObjId(int objId) {
        this.objId = objId;
        this.setObjIdIsSet(true);
        return this;
    }

    public void setObjIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, TransitStop.__OBJID_ISSET_ID, value);
    }

    /**
     * objId is always printed first, so first is false before any optional field; for example,
     * objId 7 with name Central gives "TransitStop(objId:7, name:Central)".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("TransitStop(");
        boolean first = true;
        builder.append("objId:");
        builder.append(this.objId);
        first = false;
        if(this.isSetName()) {
            if(!first) {
                builder.append(", ");
            }

            first = false;
            builder.append("name:");
            if(this.name == null) {
                builder.append("null");
            }
            else {
                builder.append(this.name);
            }
        }

        if(this.isSetLocalName()) {
            if(!first) {
                builder.append(", ");
            }

            first = false;
            builder.append("localName:");
            if(this.localName == null) {
                builder.append("null");
            }
            else {
                builder.append(this.localName);
            }
        }

        if(this.isSetCoordinate()) {
            if(!first) {
                builder.append(", ");
            }

            first = false;
            builder.append("coordinate:");
            if(this.coordinate == null) {
                builder.append("null");
            }
            else {
                builder.append(this.coordinate);
            }
        }

        builder.append(")");
        return builder.toString();
    }

    public void unsetCoordinate() {
        this.coordinate = null;
    }

    public void unsetLocalName() {
        this.localName = null;
    }

    public void unsetName() {
        this.name = null;
    }

    public void unsetObjId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, TransitStop.__OBJID_ISSET_ID);
    }

    /**
     * Checks only a present coordinate, through its own validate; the required objId check happens
     * in the standard scheme's read.
     */
    public void validate() throws TException {
        if(this.coordinate != null) {
            this.coordinate.validate();
        }
    }

    public void write(TProtocol oprot) throws TException {
        // Both schemes call validate before or after their work, so a coordinate that fails
        // validation stops the write or read.
        TransitStop.schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    private static class TransitStopStandardScheme extends StandardScheme<TransitStop> {
        TransitStopStandardScheme() {
            super();
        }

        /**
         * Reads fields in any order until the STOP marker, and keeps only those whose wire type
         * matches the expected one.
         */
        public void read(TProtocol iprot, TransitStop struct) throws TException {
            TField field;
            iprot.readStructBegin();
            while(true) {
                field = iprot.readFieldBegin();
                // Type 0 is the STOP field that ends the struct.
                if(field.type == 0) {
                    break;
                }

                switch(field.id) {
                    case 1: {
                        // A field with a known id but an unexpected type is skipped, not read, so
                        // objId stays unset and the check after the loop throws.
                        if(field.type == 8) {
                            struct.objId = iprot.readI32();
                            struct.setObjIdIsSet(true);
                            break;
                        }

                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    case 2: {
                        if(field.type != 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }

                        struct.name = iprot.readString();
                        struct.setNameIsSet(true);
                        break;
                    }
                    case 3: {
                        if(field.type != 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }

                        struct.localName = iprot.readString();
                        struct.setLocalNameIsSet(true);
                        break;
                    }
                    case 5: {
                        if(field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }

                        struct.coordinate = new Coordinate();
                        struct.coordinate.read(iprot);
                        struct.setCoordinateIsSet(true);
                        break;
                    }
                    // Unknown ids, such as 4, are skipped, so data carrying fields this struct
                    // lacks still reads.
                    default: {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                }

                iprot.readFieldEnd();
            }

            iprot.readStructEnd();
            // Throws when no valid objId field arrived; the message includes toString of what was
            // read so far.
            if(!struct.isSetObjId()) {
                throw new TProtocolException(new StringBuilder("Required field \'objId\' was not found in serialized data! Struct: ").append(struct.toString()).toString());
            }

            struct.validate();
        }

        public void write(TProtocol oprot, TransitStop struct) throws TException {
            // objId is written every time, even when its flag is clear, in which case the stored
            // value, 0 after construction, goes out.
            struct.validate();
            oprot.writeStructBegin(TransitStop.STRUCT_DESC);
            oprot.writeFieldBegin(TransitStop.OBJ_ID_FIELD_DESC);
            oprot.writeI32(struct.objId);
            oprot.writeFieldEnd();
            // Absent optional fields are left out entirely instead of being written as empty
            // values.
            if(struct.name != null && (struct.isSetName())) {
                oprot.writeFieldBegin(TransitStop.NAME_FIELD_DESC);
                oprot.writeString(struct.name);
                oprot.writeFieldEnd();
            }

            if(struct.localName != null && (struct.isSetLocalName())) {
                oprot.writeFieldBegin(TransitStop.LOCAL_NAME_FIELD_DESC);
                oprot.writeString(struct.localName);
                oprot.writeFieldEnd();
            }

            if(struct.coordinate != null && (struct.isSetCoordinate())) {
                oprot.writeFieldBegin(TransitStop.COORDINATE_FIELD_DESC);
                struct.coordinate.write(oprot);
                oprot.writeFieldEnd();
            }

            // The STOP marker ends the standard reader's field loop.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class TransitStopStandardSchemeFactory implements SchemeFactory {
        TransitStopStandardSchemeFactory() {
            super();
        }

        public TransitStopStandardScheme getScheme() {
            return new TransitStopStandardScheme();
        }
    }

    /**
     * Compact positional encoding with no field headers, so reader and writer must agree exactly
     * on field order and mask width.
     */
    private static class TransitStopTupleScheme extends TupleScheme<TransitStop> {
        TransitStopTupleScheme() {
            super();
        }

        public void read(TProtocol prot, TransitStop struct) throws TException {
            TTupleProtocol tupleProtocol = (TTupleProtocol)prot;
            // objId has no mask bit; it is always the first value and is always marked present on
            // read.
            struct.objId = tupleProtocol.readI32();
            struct.setObjIdIsSet(true);
            // Bit 0 is name, bit 1 is localName and bit 2 is coordinate; only the values whose
            // bits are set follow, in that order.
            BitSet incoming = tupleProtocol.readBitSet(3);
            if(incoming.get(0)) {
                struct.name = tupleProtocol.readString();
                struct.setNameIsSet(true);
            }

            if(incoming.get(1)) {
                struct.localName = tupleProtocol.readString();
                struct.setLocalNameIsSet(true);
            }

            if(incoming.get(2)) {
                struct.coordinate = new Coordinate();
                struct.coordinate.read(tupleProtocol);
                struct.setCoordinateIsSet(true);
            }
        }

        public void write(TProtocol prot, TransitStop struct) throws TException {
            TTupleProtocol tupleProtocol = (TTupleProtocol)prot;
            tupleProtocol.writeI32(struct.objId);
            // For example, with name and coordinate set but not localName, bits 0 and 2 are set
            // and only the name string and the coordinate follow.
            BitSet optionals = new BitSet();
            if(struct.isSetName()) {
                optionals.set(0);
            }

            if(struct.isSetLocalName()) {
                optionals.set(1);
            }

            if(struct.isSetCoordinate()) {
                optionals.set(2);
            }

            tupleProtocol.writeBitSet(optionals, 3);
            if(struct.isSetName()) {
                tupleProtocol.writeString(struct.name);
            }

            if(struct.isSetLocalName()) {
                tupleProtocol.writeString(struct.localName);
            }

            if(struct.isSetCoordinate()) {
                struct.coordinate.write(tupleProtocol);
            }
        }
    }

    private static class TransitStopTupleSchemeFactory implements SchemeFactory {
        TransitStopTupleSchemeFactory() {
            super();
        }

        /**
         * Each call returns a new scheme instance; read and write call this once per operation.
         */
        public TransitStopTupleScheme getScheme() {
            return new TransitStopTupleScheme();
        }
    }
}
