/*
 * Holds a cuisine record with a required integer id and a required cuisine string, and converts it
 * to and from Thrift protocols. The `read` and `write` methods look up the protocol's scheme class
 * in `schemes` and hand the struct to a scheme object: the standard scheme reads tagged fields
 * until a stop marker, and the tuple scheme reads both values positionally. Presence of `objId` is
 * tracked by bit 0 of `__isset_bitfield`, while presence of `cuisine` means it is non-null.
 * `validate` and the standard reader enforce that both fields are present. Java serialization is
 * routed through the same Thrift path using the compact protocol.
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
import java.util.Iterator;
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

public class TACuisine implements TBase<TACuisine, TACuisine._Fields>, Serializable, Cloneable {
    /**
     * Field descriptors pair each name with its Thrift type code (8 is I32, 11 is STRING) and
     * field id, and the standard scheme writes them as field headers.
     */
    private static final TField CUISINE_FIELD_DESC;
    private static final TField OBJ_ID_FIELD_DESC;
    /**
     * Both entries use requirement type 1, which is Thrift's REQUIRED. The map is registered
     * globally so Thrift tooling can look up this struct's fields by class.
     */
    public static final Map<TACuisine._Fields, FieldMetaData> metaDataMap;
    /**
     * Keyed by the scheme class that a protocol reports from getScheme(). Only StandardScheme and
     * TupleScheme are registered, so `read` and `write` work only with protocols reporting one of
     * these.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    private static final TStruct STRUCT_DESC;
    private static int __OBJID_ISSET_ID;
    /**
     * Bit 0 records whether `objId` was set. A primitive int cannot be null, so `objId` needs this
     * bit to tell an unset 0 from an explicit 0.
     */
    private byte __isset_bitfield;
    public String cuisine;
    public int objId;

    static {
        STRUCT_DESC = new TStruct("TACuisine");
        // Registered as field id 1 with type code 8, an I32.
        OBJ_ID_FIELD_DESC = new TField("objId", (byte)8, (short)1);
        // Registered as field id 2 with type code 11, a string.
        CUISINE_FIELD_DESC = new TField("cuisine", (byte)11, (short)2);
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new TACuisineStandardSchemeFactory());
        schemes.put(TupleScheme.class, new TACuisineTupleSchemeFactory());
        Map tmpMap = new EnumMap(TACuisine._Fields.class);
        tmpMap.put(TACuisine._Fields.OBJ_ID, new FieldMetaData("objId", (byte)1, new FieldValueMetaData((byte)8)));
        // The extra "Cuisine" argument records a typedef name for the string type in the metadata.
        tmpMap.put(TACuisine._Fields.CUISINE, new FieldMetaData("cuisine", (byte)1, new FieldValueMetaData((byte)11, "Cuisine")));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(TACuisine.class, metaDataMap);
    }

    public TACuisine() {
        this.__isset_bitfield = 0;
    }

    /**
     * Marks `objId` as set even when it is 0. `cuisine` counts as set only if the argument is
     * non-null.
     */
    public TACuisine(int objId, String cuisine) {
        this();
        this.objId = objId;
        this.setObjIdIsSet(true);
        this.cuisine = cuisine;
    }

    /**
     * Copying the whole bitfield carries over the isset state of `objId`. The cuisine String is
     * shared rather than duplicated.
     */
    public TACuisine(TACuisine other) {
        this.__isset_bitfield = 0;
        this.__isset_bitfield = other.__isset_bitfield;
        this.objId = other.objId;
        if (other.isSetCuisine()) {
            this.cuisine = other.cuisine;
        }

    }

    /**
     * Java deserialization runs neither this class's constructors nor its field initializers, so
     * the bitfield is zeroed here before `read` fills the fields from the compact-encoded stream.
     * Thrift errors are rewrapped as IOException to satisfy the serialization contract.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.__isset_bitfield = 0;
            this.read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            this.write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Leaves the struct with neither field set, so `validate` fails until both are assigned again.
     */
    public void clear() {
        this.setObjIdIsSet(false);
        this.objId = 0;
        this.cuisine = null;
    }

    /**
     * Orders by field id: first by whether `objId` is set (unset sorts before set), then by its
     * value, then the same for `cuisine`. For example, two structs with objId 3 and 7 compare
     * negative before cuisine is examined.
     */
    public int compareTo(TACuisine other) {
        if(!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            int lastComparison = Boolean.valueOf(this.isSetObjId()).compareTo(Boolean.valueOf(other.isSetObjId()));
            if(lastComparison != 0) {
                return lastComparison;
            } else {
                if(this.isSetObjId()) {
                    lastComparison = TBaseHelper.compareTo(this.objId, other.objId);
                    if(lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = Boolean.valueOf(this.isSetCuisine()).compareTo(Boolean.valueOf(other.isSetCuisine()));
                if(lastComparison != 0) {
                    return lastComparison;
                } else {
                    if(this.isSetCuisine()) {
                        lastComparison = TBaseHelper.compareTo(this.cuisine, other.cuisine);
                        if(lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    return 0;
                }
            }
        }
    }

    public TACuisine deepCopy() {
        return new TACuisine(this);
    }

    /**
     * Both presence flags for `objId` are fixed to true, so the ids are compared by value
     * regardless of the isset bit. `cuisine` must be either null on both sides or equal strings.
     */
    public boolean equals(TACuisine that) {
        if(that == null) {
            return false;
        } else {
            boolean this_present_objId = true;
            boolean that_present_objId = true;
            if(this_present_objId || that_present_objId) {
                if(!this_present_objId || !that_present_objId) {
                    return false;
                }

                if(this.objId != that.objId) {
                    return false;
                }
            }

            boolean this_present_cuisine = this.isSetCuisine();
            boolean that_present_cuisine = that.isSetCuisine();
            if(this_present_cuisine || that_present_cuisine) {
                if(!this_present_cuisine || !that_present_cuisine) {
                    return false;
                }

                if(!this.cuisine.equals(that.cuisine)) {
                    return false;
                }
            }

            return true;
        }
    }

    public boolean equals(Object that) {
        return that == null?false:(that instanceof TACuisine?this.equals((TACuisine)that):false);
    }

    public TACuisine._Fields fieldForId(int fieldId) {
        return TACuisine._Fields.findByThriftId(fieldId);
    }

    public String getCuisine() {
        return this.cuisine;
    }

    /**
     * Returns the int boxed as an Integer for `OBJ_ID`.
     */
    public Object getFieldValue(TACuisine._Fields field) {
        switch(field) {
            case OBJ_ID:
                return this.getObjId();
            case CUISINE:
                return this.getCuisine();
            default:
                throw new IllegalStateException();
        }
    }

    public int getObjId() {
        return this.objId;
    }

    /**
     * Returns the same value for every instance, which stays consistent with `equals` because
     * equal objects always share a hash.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * A null field throws IllegalArgumentException rather than falling through the switch.
     */
    public boolean isSet(TACuisine._Fields field) {
        if(field == null) {
            throw new IllegalArgumentException();
        } else {
            switch(field) {
                case OBJ_ID:
                    return this.isSetObjId();
                case CUISINE:
                    return this.isSetCuisine();
                default:
                    throw new IllegalStateException();
            }
        }
    }

    public boolean isSetCuisine() {
        return this.cuisine != null;
    }

    public boolean isSetObjId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    public void read(TProtocol iprot) throws TException {
        // The scheme object is created fresh on each call by the factory stored for this
        // protocol's scheme class.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public TACuisine setCuisine(String cuisine) {
        this.cuisine = cuisine;
        return this;
    }

    /**
     * Only clearing has an effect, since a non-null string already counts as set. Passing true
     * leaves `cuisine` unchanged.
     */
    public void setCuisineIsSet(boolean value) {
        if(!value) {
            this.cuisine = null;
        }

    }

    /**
     * A null value unsets the field. Any other value is cast, so a value of the wrong type throws
     * ClassCastException.
     */
    public void setFieldValue(TACuisine._Fields field, Object value) {
        switch(field) {
            case OBJ_ID:
                if(value == null) {
                    this.unsetObjId();
                } else {
                    this.setObjId(((Integer)value).intValue());
                }
                break;
            case CUISINE:
                if(value == null) {
                    this.unsetCuisine();
                } else {
                    this.setCuisine((String)value);
                }
                break;
            default:
                break;
        }
    }

    public TACuisine setObjId(int objId) {
        this.objId = objId;
        this.setObjIdIsSet(true);
        return this;
    }

    public void setObjIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    /**
     * `objId` is always printed, even when its isset bit is clear. A null `cuisine` prints as the
     * text null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("TACuisine(");
        boolean first = true;
        sb.append("objId:");
        sb.append(this.objId);
        first = false;
        if(!first) {
            sb.append(", ");
        }

        sb.append("cuisine:");
        if(this.cuisine == null) {
            sb.append("null");
        } else {
            sb.append(this.cuisine);
        }

        sb.append(")");
        return sb.toString();
    }

    public void unsetCuisine() {
        this.cuisine = null;
    }

    public void unsetObjId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    /**
     * Checks only `cuisine`. The `objId` requirement is enforced separately by the standard reader
     * once the stop marker is reached.
     */
    public void validate() throws TException {
        if(this.cuisine == null) {
            throw new TProtocolException("Required field 'cuisine' was not present! Struct: " + this.toString());
        }
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    private static class TACuisineStandardScheme extends StandardScheme<TACuisine> {
        private TACuisineStandardScheme() {
        }

        /**
         * Reads tagged fields in any order until a field of type 0, the stop marker, appears. A
         * field whose id is unknown, or whose type does not match the expected one, is skipped, so
         * extra or mistyped data is passed over rather than rejected.
         */
        public void read(TProtocol iprot, TACuisine struct) throws TException {
            TField schemeField = null;
            iprot.readStructBegin();

            while(true) {
                schemeField = iprot.readFieldBegin();
                // At the stop marker both required fields are checked. For example, a stream
                // carrying only field 1 passes the `objId` check and then fails in `validate`
                // because `cuisine` is null.
                if(schemeField.type == 0) {
                    iprot.readStructEnd();
                    if(!struct.isSetObjId()) {
                        throw new TProtocolException("Required field \'objId\' was not found in serialized data! Struct: " + struct.toString());
                    }

                    struct.validate();
                    return;
                }

                switch(schemeField.id) {
                    case 1:
                        if(schemeField.type == 8) {
                            struct.objId = iprot.readI32();
                            struct.setObjIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if(schemeField.type == 11) {
                            struct.cuisine = iprot.readString();
                            // The string was just assigned, so passing true keeps it.
                            // `setCuisineIsSet` only acts on false.
                            struct.setCuisineIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }

                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot, TACuisine struct) throws TException {
            // Validating first means a missing cuisine throws before any bytes are written.
            struct.validate();
            oprot.writeStructBegin(TACuisine.STRUCT_DESC);
            // `objId` is written unconditionally, including when its isset bit is clear.
            oprot.writeFieldBegin(TACuisine.OBJ_ID_FIELD_DESC);
            oprot.writeI32(struct.objId);
            oprot.writeFieldEnd();
            if(struct.cuisine != null) {
                oprot.writeFieldBegin(TACuisine.CUISINE_FIELD_DESC);
                oprot.writeString(struct.cuisine);
                oprot.writeFieldEnd();
            }

            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class TACuisineStandardSchemeFactory implements SchemeFactory {
        private TACuisineStandardSchemeFactory() {
        }

        public TACuisine.TACuisineStandardScheme getScheme() {
            return new TACuisine.TACuisineStandardScheme();
        }
    }

    private static class TACuisineTupleScheme extends TupleScheme<TACuisine> {
        private TACuisineTupleScheme() {
        }

        /**
         * The tuple format carries no field headers or presence bits. Both values are read in
         * fixed order and marked set, so the writer and reader must agree on this exact layout.
         */
        public void read(TProtocol prot, TACuisine struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol)prot;
            struct.objId = iprot.readI32();
            struct.setObjIdIsSet(true);
            struct.cuisine = iprot.readString();
            struct.setCuisineIsSet(true);
        }

        /**
         * Writes `objId` then `cuisine` with no call to `validate`, matching the positional order
         * the tuple reader expects.
         */
        public void write(TProtocol prot, TACuisine struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol)prot;
            oprot.writeI32(struct.objId);
            oprot.writeString(struct.cuisine);
        }

    }

    private static class TACuisineTupleSchemeFactory implements SchemeFactory {
        private TACuisineTupleSchemeFactory() {
        }

        public TACuisine.TACuisineTupleScheme getScheme() {
            return new TACuisine.TACuisineTupleScheme();
        }
    }

    public static enum _Fields implements TFieldIdEnum {
        OBJ_ID((short)1, "objId"),
        CUISINE((short)2, "cuisine");

        /**
         * Filled once in the static block below from every constant, so `findByName` is a map
         * lookup that returns null for an unknown name.
         */
        private static final Map<String, TACuisine._Fields> byName = new HashMap();
        private final String _fieldName;
        private final short _thriftId;

        static {
            Iterator<TACuisine._Fields> iterator = EnumSet.allOf(TACuisine._Fields.class).iterator();

            while(iterator.hasNext()) {
                TACuisine._Fields field = iterator.next();
                byName.put(field.getFieldName(), field);
            }

        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public static TACuisine._Fields findByName(String name) {
            return (TACuisine._Fields)byName.get(name);
        }

        /**
         * Maps Thrift field ids to constants. Any id other than 1 or 2 yields null, which the
         * standard reader handles by skipping the field.
         */
        public static TACuisine._Fields findByThriftId(int fieldId) {
            switch(fieldId) {
                case 1:
                    return OBJ_ID;
                case 2:
                    return CUISINE;
                default:
                    return null;
            }
        }

        /**
         * Variant for callers that treat an unknown id as an error, for example id 5 throws with
         * the message naming field 5.
         */
        public static TACuisine._Fields findByThriftIdOrThrow(int fieldId) {
            TACuisine._Fields fields = findByThriftId(fieldId);
            if(fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
            } else {
                return fields;
            }
        }

        public String getFieldName() {
            return this._fieldName;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }
    }
}
