/*
 * Holds an integer object id and a string token as an Apache Thrift struct, and converts it to and
 * from Thrift protocols. read and write look up a scheme factory in the static schemes map by the
 * protocol's scheme class. The standard scheme writes tagged fields and skips unknown or mistyped
 * ones, while the tuple scheme writes both values in a fixed order without tags. objId tracks its
 * presence in a bit of __isset_bitfield, while token counts as set whenever it is non-null. Java
 * serialization is routed through the compact protocol.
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

public class Authentication implements TBase<Authentication, Authentication._Fields>, Serializable, Cloneable {
    /**
     * Descriptor for field id 1, named objId; type code 8 is the one the standard reader requires
     * before it calls readI32.
     */
    private static final TField OBJ_ID_FIELD_DESC = new TField("objId", (byte) 8, (short) 1);
    private static final TStruct STRUCT_DESC = new TStruct("Authentication");
    /**
     * Descriptor for field id 2, named token; type code 11 is the one the standard reader requires
     * before it calls readString.
     */
    private static final TField TOKEN_FIELD_DESC = new TField("token", (byte) 11, (short) 2);
    /**
     * Maps a scheme class, standard or tuple, to the factory that builds a reader and writer for
     * it. It is filled in the static block and consulted by read and write, so a protocol whose
     * scheme class has no entry makes the lookup return null.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
    public static final Map<Authentication._Fields, FieldMetaData> metaDataMap;
    private static int __OBJID_ISSET_ID = 0;
    /**
     * Presence bits for primitive fields. Only bit 0 is used, for objId, because an int has no
     * null that could mark it as absent.
     */
    private byte __isset_bitfield;
    public int objId;
    public String token;

    private static class AuthenticationStandardScheme extends StandardScheme<Authentication> {
        private AuthenticationStandardScheme() {
        }

        /**
         * Loops over tagged fields until the stop marker. Fields may arrive in any order, and
         * unknown ids or fields whose wire type does not match are skipped instead of failing.
         */
        public void read(TProtocol iprot, Authentication struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 is the stop marker that ends the struct. Only here are the required
                // fields checked: first objId through its isset bit, then token through validate.
                if (schemeField.type == (byte) 0) {
                    iprot.readStructEnd();
                    if (struct.isSetObjId()) {
                        struct.validate();
                        return;
                    }
                    // Reached when the stream ended without field 1, for example a payload that
                    // carries only a token.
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
                        struct.token = iprot.readString();
                        struct.setTokenIsSet(true);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Validates first, so a struct with a null token fails before any bytes are written. objId
         * is always written because a primitive always holds a value, while token is guarded on
         * null.
         */
        public void write(TProtocol oprot, Authentication struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(Authentication.STRUCT_DESC);
            oprot.writeFieldBegin(Authentication.OBJ_ID_FIELD_DESC);
            oprot.writeI32(struct.objId);
            oprot.writeFieldEnd();
            if (struct.token != null) {
                oprot.writeFieldBegin(Authentication.TOKEN_FIELD_DESC);
                oprot.writeString(struct.token);
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the reader's loop in the standard scheme.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class AuthenticationStandardSchemeFactory implements SchemeFactory {
        private AuthenticationStandardSchemeFactory() {
        }

        public AuthenticationStandardScheme getScheme() {
            return new AuthenticationStandardScheme();
        }
    }

    private static class AuthenticationTupleScheme extends TupleScheme<Authentication> {
        private AuthenticationTupleScheme() {
        }

        /**
         * The tuple form carries no field ids or types, so both sides must agree on the order:
         * objId first, then token.
         */
        public void write(TProtocol prot, Authentication struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.objId);
            oprot.writeString(struct.token);
        }

        /**
         * Marks both fields as set unconditionally because the tuple form carries no presence
         * information, and it relies on the exact order used by write.
         */
        public void read(TProtocol prot, Authentication struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.objId = iprot.readI32();
            struct.setObjIdIsSet(true);
            struct.token = iprot.readString();
            struct.setTokenIsSet(true);
        }
    }

    private static class AuthenticationTupleSchemeFactory implements SchemeFactory {
        private AuthenticationTupleSchemeFactory() {
        }

        public AuthenticationTupleScheme getScheme() {
            return new AuthenticationTupleScheme();
        }
    }

    /**
     * Maps Thrift field ids and names to the struct's two fields for generic access through
     * setFieldValue, getFieldValue and isSet.
     */
    public enum _Fields implements TFieldIdEnum {
        OBJ_ID((short) 1, "objId"),
        TOKEN((short) 2, "token");
        
        private static final Map<String, _Fields> byName;
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Built once when the enum class loads and keyed by wire name, so findByName is a hash
            // lookup, and an unknown name yields null.
            byName = new HashMap();
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for unknown ids such as 3, which lets fieldForId report unrecognized fields
         * as absent; findByThriftIdOrThrow turns that null into an exception.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return OBJ_ID;
                case 2:
                    return TOKEN;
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

    static {
        // Registers both schemes before any instance can be read or written. The metadata map is
        // wrapped as unmodifiable and registered with FieldMetaData under this class.
        schemes.put(StandardScheme.class, new AuthenticationStandardSchemeFactory());
        schemes.put(TupleScheme.class, new AuthenticationTupleSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.OBJ_ID, new FieldMetaData("objId", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.TOKEN, new FieldMetaData("token", (byte) 1, new FieldValueMetaData((byte) 11)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(Authentication.class, metaDataMap);
    }

    public Authentication() {
        this.__isset_bitfield = (byte) 0;
    }

    /**
     * Sets objId's presence bit explicitly; token needs no bit because its presence is its
     * non-null value.
     */
    public Authentication(int objId, String token) {
        this();
        this.objId = objId;
        setObjIdIsSet(true);
        this.token = token;
    }

    /**
     * Copying the whole bitfield carries over objId's set state. The token String is shared by
     * reference, which causes no trouble because String is immutable.
     */
    public Authentication(Authentication other) {
        this.__isset_bitfield = (byte) 0;
        this.__isset_bitfield = other.__isset_bitfield;
        this.objId = other.objId;
        if (other.isSetToken()) {
            this.token = other.token;
        }
    }

    public Authentication deepCopy() {
        return new Authentication(this);
    }

    /**
     * Resets to the state left by the no-argument constructor: objId is unset and zero, and token
     * is null.
     */
    public void clear() {
        setObjIdIsSet(false);
        this.objId = 0;
        this.token = null;
    }

    public int getObjId() {
        return this.objId;
    }

    public Authentication setObjId(int objId) {
        this.objId = objId;
        setObjIdIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit; objId keeps its current number, so getObjId still returns it
     * afterwards.
     */
    public void unsetObjId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public boolean isSetObjId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * EncodingUtils.setBit sets or clears bit 0 according to value and leaves any other bits
     * untouched.
     */
    public void setObjIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public String getToken() {
        return this.token;
    }

    public Authentication setToken(String token) {
        this.token = token;
        return this;
    }

    public void unsetToken() {
        this.token = null;
    }

    public boolean isSetToken() {
        return this.token != null;
    }

    /**
     * Passing true changes nothing, since token only becomes set when a non-null value is
     * assigned; passing false clears it.
     */
    public void setTokenIsSet(boolean value) {
        if (!value) {
            this.token = null;
        }
    }

    /**
     * A null value unsets the field. Otherwise the value must be an Integer for OBJ_ID or a String
     * for TOKEN, or the cast throws ClassCastException.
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
            case TOKEN:
                if (value == null) {
                    unsetToken();
                    return;
                } else {
                    setToken((String) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * objId is boxed as an Integer and returned even when its presence bit is clear.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case OBJ_ID:
                return Integer.valueOf(getObjId());
            case TOKEN:
                return getToken();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case OBJ_ID:
                return isSetObjId();
            case TOKEN:
                return isSetToken();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean equals(Object that) {
        if (that == null || !(that instanceof Authentication)) {
            return false;
        }
        return equals((Authentication) that);
    }

    /**
     * objId is compared by value in every case, since both sides count it as present. token
     * matches when both are null or both hold equal strings; for example, (5, "a") equals (5, "a")
     * but not (5, null).
     */
    public boolean equals(Authentication that) {
        if (that == null) {
            return false;
        }
        boolean this_present_objId;
        if (!true || !true) {
            this_present_objId = false;
        } else if (true && true) {
            this_present_objId = true;
        } else {
            this_present_objId = false;
        }
        boolean that_present_objId = true;
        if ((this_present_objId || that_present_objId) && !(this_present_objId && that_present_objId && this.objId == that.objId)) {
            return false;
        }
        boolean this_present_token;
        boolean that_present_token;
        if (isSetToken()) {
            this_present_token = true;
        } else {
            this_present_token = false;
        }
        if (that.isSetToken()) {
            that_present_token = true;
        } else {
            that_present_token = false;
        }
        if (!(this_present_token || that_present_token)) {
            return true;
        }
        if (this_present_token && that_present_token && this.token.equals(that.token)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Orders first by class name when the classes differ, then field by field. An unset field
     * sorts before a set one (false before true), and set values compare naturally; for example,
     * objId 3 against 7 gives a negative result before token is examined.
     */
    public int compareTo(Authentication other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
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
        lastComparison = Boolean.valueOf(isSetToken()).compareTo(Boolean.valueOf(other.isSetToken()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetToken()) {
            lastComparison = TBaseHelper.compareTo(this.token, other.token);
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
     * Dispatches to the scheme that matches the protocol; a TTupleProtocol reports TupleScheme and
     * gets the tuple reader.
     */
    public void read(TProtocol iprot) throws TException {
        ((SchemeFactory) schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        ((SchemeFactory) schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    /**
     * Prints objId even when it is unset, so an unset objId shows its stored number, 0 after
     * construction or clear.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("Authentication(");
        sb.append("objId:");
        sb.append(this.objId);
        if (true) {
            sb.append(", ");
        }
        sb.append("token:");
        if (this.token == null) {
            sb.append("null");
        } else {
            sb.append(this.token);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only token here; the required check for objId lives in the standard reader, because
     * an int field cannot be null.
     */
    public void validate() throws TException {
        if (this.token == null) {
            throw new TProtocolException("Required field 'token' was not present! Struct: " + toString());
        }
    }

    /**
     * Java serialization writes the struct in the compact protocol onto the object stream, so
     * write's validation still applies and a null token surfaces as an IOException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Clears the presence bits before reading, so the standard reader's objId check reflects only
     * what this stream carries.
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
