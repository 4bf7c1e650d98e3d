/*
 * Defines a Thrift exception struct that can be thrown across service calls and carries two
 * optional values: an error code from NotAuthorizedExceptionErrorCode and a message string.
 * Reading and writing look up a scheme factory in a static map, keyed by the protocol's scheme
 * class. That gives either a field-tagged standard scheme or a tuple scheme that writes a presence
 * bitset followed by the values. A field counts as present exactly when it is non-null, so every
 * set, unset and isSet helper reduces to a null check on the public fields. Java serialization
 * reuses the same Thrift encoding through the compact protocol.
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
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Extends TException so service calls can throw it. Because getMessage is overridden below, the
 * Throwable message reported for this exception is the Thrift message field, not a constructor
 * argument.
 */
public class NotAuthorizedException extends TException implements TBase<NotAuthorizedException, NotAuthorizedException._Fields>, Serializable, Cloneable {
    /**
     * Descriptors used only by the standard scheme's write. Their ids and type codes must match
     * the read switch and _Fields.
     */
    private static final TField ERROR_CODE_FIELD_DESC;
    private static final TField MESSAGE_FIELD_DESC;
    /**
     * Filled once in the static block with both scheme factories. A protocol whose scheme class is
     * absent gets null here, and read or write then fails with a NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    private static final TStruct STRUCT_DESC;
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Null means unset. Readers must handle null, because unknown wire codes also decode to null.
     */
    public NotAuthorizedExceptionErrorCode errorCode;
    public String message;
    private _Fields[] optionals;

    /**
     * Links each Thrift field id and wire name to a constant, for the generic TBase accessors and
     * for metadata lookup.
     */
    public enum _Fields implements TFieldIdEnum {
        ERROR_CODE((short) 1, "errorCode"),
        MESSAGE((short) 2, "message");

        private static final Map<String, _Fields> byName;
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Built once when the class initializes, from every constant. The keys are the wire
            // names "errorCode" and "message".
            byName = new HashMap();
            for (_Fields _field : EnumSet.allOf(_Fields.class)) {
                byName.put(_field.getFieldName(), _field);
            }
        }

        /**
         * Unknown ids give null rather than throwing. For example, 3 returns null.
         */
        public static _Fields findByThriftId(int i) {
            switch (i) {
                case 1:
                    return ERROR_CODE;
                case 2:
                    return MESSAGE;
                default:
                    return null;
            }
        }

        public static _Fields findByThriftIdOrThrow(int i) {
            _Fields findByThriftId = findByThriftId(i);
            if (findByThriftId != null) {
                return findByThriftId;
            }
            throw new IllegalArgumentException("Field " + i + " doesn't exist!");
        }

        /**
         * Exact, case-sensitive match on the wire name. Any other string gives null.
         */
        public static _Fields findByName(String str) {
            return (_Fields) byName.get(str);
        }

        private _Fields(short s, String str) {
            this._thriftId = s;
            this._fieldName = str;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    /**
     * Tagged encoding: each value is preceded by its field id and type, so fields may arrive in
     * any order or be skipped.
     */
    private static class NotAuthorizedExceptionStandardScheme extends StandardScheme<NotAuthorizedException> {
        private NotAuthorizedExceptionStandardScheme() {
        }

        /**
         * Loops field by field until the protocol reports a STOP field. Values not on the wire
         * stay as they were before the call.
         */
        public void read(TProtocol tProtocol, NotAuthorizedException notAuthorizedException) throws TException {
            tProtocol.readStructBegin();
            while (true) {
                TField readFieldBegin = tProtocol.readFieldBegin();
                // Type 0 is Thrift's STOP marker, written by writeFieldStop at the end of write.
                if (readFieldBegin.type == (byte) 0) {
                    tProtocol.readStructEnd();
                    notAuthorizedException.validate();
                    return;
                }
                switch (readFieldBegin.id) {
                    case 1:
                        // 8 is the Thrift I32 type. A field 1 carrying any other type is skipped,
                        // so errorCode stays untouched rather than failing the read.
                        if (readFieldBegin.type != (byte) 8) {
                            TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                            break;
                        }
                        // findByValue returns null for anything outside 0 to 3. For example, a
                        // wire value of 9 leaves errorCode null, which then reads as unset.
                        notAuthorizedException.errorCode = NotAuthorizedExceptionErrorCode.findByValue(tProtocol.readI32());
                        notAuthorizedException.setErrorCodeIsSet(true);
                        break;
                    case 2:
                        // 11 is the Thrift STRING type.
                        if (readFieldBegin.type != (byte) 11) {
                            TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                            break;
                        }
                        notAuthorizedException.message = tProtocol.readString();
                        notAuthorizedException.setMessageIsSet(true);
                        break;
                    default:
                        // Unknown field ids are skipped by type, so a peer that sends extra fields
                        // can still be read.
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                }
                tProtocol.readFieldEnd();
            }
        }

        /**
         * Writes field 1, then field 2, omitting any null value, and ends with a STOP so the
         * reader loop terminates.
         */
        public void write(TProtocol tProtocol, NotAuthorizedException notAuthorizedException) throws TException {
            notAuthorizedException.validate();
            tProtocol.writeStructBegin(NotAuthorizedException.STRUCT_DESC);
            if (notAuthorizedException.errorCode != null && notAuthorizedException.isSetErrorCode()) {
                tProtocol.writeFieldBegin(NotAuthorizedException.ERROR_CODE_FIELD_DESC);
                tProtocol.writeI32(notAuthorizedException.errorCode.getValue());
                tProtocol.writeFieldEnd();
            }
            if (notAuthorizedException.message != null && notAuthorizedException.isSetMessage()) {
                tProtocol.writeFieldBegin(NotAuthorizedException.MESSAGE_FIELD_DESC);
                tProtocol.writeString(notAuthorizedException.message);
                tProtocol.writeFieldEnd();
            }
            tProtocol.writeFieldStop();
            tProtocol.writeStructEnd();
        }
    }

    private static class NotAuthorizedExceptionStandardSchemeFactory implements SchemeFactory {
        private NotAuthorizedExceptionStandardSchemeFactory() {
        }

        public NotAuthorizedExceptionStandardScheme getScheme() {
            return new NotAuthorizedExceptionStandardScheme();
        }
    }

    /**
     * Compact encoding with no field headers: a two-bit presence mask, then only the present
     * values in fixed order. Both sides must use the same bit assignment and order.
     */
    private static class NotAuthorizedExceptionTupleScheme extends TupleScheme<NotAuthorizedException> {
        private NotAuthorizedExceptionTupleScheme() {
        }

        public void write(TProtocol tProtocol, NotAuthorizedException notAuthorizedException) throws TException {
            // The cast holds because this scheme is reached only through the TupleScheme entry in
            // the schemes map.
            TTupleProtocol tTupleProtocol = (TTupleProtocol) tProtocol;
            BitSet bitSet = new BitSet();
            if (notAuthorizedException.isSetErrorCode()) {
                bitSet.set(0);
            }
            if (notAuthorizedException.isSetMessage()) {
                bitSet.set(1);
            }
            // Bit 0 marks errorCode and bit 1 marks message. For example, with only a message set,
            // the mask is {1} and only the string follows it.
            tTupleProtocol.writeBitSet(bitSet, 2);
            if (notAuthorizedException.isSetErrorCode()) {
                tTupleProtocol.writeI32(notAuthorizedException.errorCode.getValue());
            }
            if (notAuthorizedException.isSetMessage()) {
                tTupleProtocol.writeString(notAuthorizedException.message);
            }
        }

        public void read(TProtocol tProtocol, NotAuthorizedException notAuthorizedException) throws TException {
            TTupleProtocol tTupleProtocol = (TTupleProtocol) tProtocol;
            // Reads the mask first, then consumes values in the same order write produced them.
            // Reading them out of order would misalign the stream.
            BitSet readBitSet = tTupleProtocol.readBitSet(2);
            if (readBitSet.get(0)) {
                // As in the standard scheme, an unknown code decodes to null and so counts as
                // unset.
                notAuthorizedException.errorCode = NotAuthorizedExceptionErrorCode.findByValue(tTupleProtocol.readI32());
                notAuthorizedException.setErrorCodeIsSet(true);
            }
            if (readBitSet.get(1)) {
                notAuthorizedException.message = tTupleProtocol.readString();
                notAuthorizedException.setMessageIsSet(true);
            }
        }
    }

    private static class NotAuthorizedExceptionTupleSchemeFactory implements SchemeFactory {
        private NotAuthorizedExceptionTupleSchemeFactory() {
        }

        public NotAuthorizedExceptionTupleScheme getScheme() {
            return new NotAuthorizedExceptionTupleScheme();
        }
    }

    /**
     * Both fields start null, so a fresh instance has nothing set and writes an empty struct.
     */
    public NotAuthorizedException() {
        this.optionals = new _Fields[]{_Fields.ERROR_CODE, _Fields.MESSAGE};
    }

    /**
     * Copies only the fields that are set. Sharing references is enough, because enum constants
     * and Strings are immutable.
     */
    public NotAuthorizedException(NotAuthorizedException notAuthorizedException) {
        this.optionals = new _Fields[]{_Fields.ERROR_CODE, _Fields.MESSAGE};
        if (notAuthorizedException.isSetErrorCode()) {
            this.errorCode = notAuthorizedException.errorCode;
        }
        if (notAuthorizedException.isSetMessage()) {
            this.message = notAuthorizedException.message;
        }
    }

    public NotAuthorizedException deepCopy() {
        return new NotAuthorizedException(this);
    }

    /**
     * Returns the instance to the all-unset state of the default constructor.
     */
    public void clear() {
        this.errorCode = null;
        this.message = null;
    }

    public NotAuthorizedExceptionErrorCode getErrorCode() {
        return this.errorCode;
    }

    /**
     * Returns this for chaining. Passing null is the same as unsetErrorCode.
     */
    public NotAuthorizedException setErrorCode(NotAuthorizedExceptionErrorCode notAuthorizedExceptionErrorCode) {
        this.errorCode = notAuthorizedExceptionErrorCode;
        return this;
    }

    public void unsetErrorCode() {
        this.errorCode = null;
    }

    public boolean isSetErrorCode() {
        return this.errorCode != null;
    }

    /**
     * Only false has an effect, clearing the value. Presence otherwise follows from the field
     * being non-null.
     */
    public void setErrorCodeIsSet(boolean z) {
        if (!z) {
            this.errorCode = null;
        }
    }

    /**
     * Overrides Throwable.getMessage, so logs and stack traces show this field, and show null when
     * it is unset.
     */
    public String getMessage() {
        return this.message;
    }

    public NotAuthorizedException setMessage(String str) {
        this.message = str;
        return this;
    }

    public void unsetMessage() {
        this.message = null;
    }

    public boolean isSetMessage() {
        return this.message != null;
    }

    public void setMessageIsSet(boolean z) {
        if (!z) {
            this.message = null;
        }
    }

    /**
     * A null value unsets the field. Any other value is cast, so a wrong type throws
     * ClassCastException.
     */
    public void setFieldValue(_Fields _field, Object obj) {
        switch (_field) {
            case ERROR_CODE:
                if (obj == null) {
                    unsetErrorCode();
                    return;
                } else {
                    setErrorCode((NotAuthorizedExceptionErrorCode) obj);
                    return;
                }
            case MESSAGE:
                if (obj == null) {
                    unsetMessage();
                    return;
                } else {
                    setMessage((String) obj);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Gives null for an unset field, because presence is stored as null.
     */
    public Object getFieldValue(_Fields _field) {
        switch (_field) {
            case ERROR_CODE:
                return getErrorCode();
            case MESSAGE:
                return getMessage();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field id is rejected before the switch, which would otherwise throw a
     * NullPointerException.
     */
    public boolean isSet(_Fields _field) {
        if (_field == null) {
            throw new IllegalArgumentException();
        }
        switch (_field) {
            case ERROR_CODE:
                return isSetErrorCode();
            case MESSAGE:
                return isSetMessage();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof NotAuthorizedException)) {
            return false;
        }
        return equals((NotAuthorizedException) obj);
    }

    /**
     * For each field, two instances match when both leave it unset, or both set it to equal
     * values. For example, errorCode USER_DISABLED against an unset errorCode is unequal, and two
     * unset messages are equal.
     */
    public boolean equals(NotAuthorizedException notAuthorizedException) {
        if (notAuthorizedException == null) {
            return false;
        }
        boolean isSetErrorCode = isSetErrorCode();
        boolean isSetErrorCode2 = notAuthorizedException.isSetErrorCode();
        // Returns false when exactly one side sets errorCode, or when both set it to different
        // constants.
        if ((isSetErrorCode || isSetErrorCode2) && (!isSetErrorCode || !isSetErrorCode2 || !this.errorCode.equals(notAuthorizedException.errorCode))) {
            return false;
        }
        boolean isSetMessage = isSetMessage();
        boolean isSetMessage2 = notAuthorizedException.isSetMessage();
        return (isSetMessage || isSetMessage2) ? isSetMessage && isSetMessage2 && this.message.equals(notAuthorizedException.message) : true;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Orders first by class name for mixed types. Then, for each field in id order, an unset value
     * sorts before a set one, and set values compare by their natural order. For enums, that is
     * declaration order.
     */
    public int compareTo(NotAuthorizedException notAuthorizedException) {
        if (!getClass().equals(notAuthorizedException.getClass())) {
            return getClass().getName().compareTo(notAuthorizedException.getClass().getName());
        }
        // Boolean ordering puts false first. For example, an unset errorCode against a set one
        // gives a negative result here.
        int compareTo = Boolean.valueOf(isSetErrorCode()).compareTo(Boolean.valueOf(notAuthorizedException.isSetErrorCode()));
        if (compareTo != 0) {
            return compareTo;
        }
        if (isSetErrorCode()) {
            compareTo = TBaseHelper.compareTo(this.errorCode, notAuthorizedException.errorCode);
            if (compareTo != 0) {
                return compareTo;
            }
        }
        compareTo = Boolean.valueOf(isSetMessage()).compareTo(Boolean.valueOf(notAuthorizedException.isSetMessage()));
        if (compareTo != 0) {
            return compareTo;
        }
        if (isSetMessage()) {
            int compareTo2 = TBaseHelper.compareTo(this.message, notAuthorizedException.message);
            if (compareTo2 != 0) {
                return compareTo2;
            }
        }
        return 0;
    }

    /**
     * Delegates to _Fields.findByThriftId, so unknown ids give null.
     */
    public _Fields fieldForId(int i) {
        return _Fields.findByThriftId(i);
    }

    /**
     * Uses the scheme class of the given protocol to choose between the tagged and tuple
     * encodings.
     */
    public void read(TProtocol tProtocol) throws TException {
        ((SchemeFactory) schemes.get(tProtocol.getScheme())).getScheme().read(tProtocol, this);
    }

    public void write(TProtocol tProtocol) throws TException {
        ((SchemeFactory) schemes.get(tProtocol.getScheme())).getScheme().write(tProtocol, this);
    }

    /**
     * Prints only the fields that are set. For example, an instance with just message "denied"
     * prints NotAuthorizedException(message:denied).
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("NotAuthorizedException(");
        // Non-null until a field has been printed, so the separator appears only between two
        // fields.
        Object obj = 1;
        if (isSetErrorCode()) {
            stringBuilder.append("errorCode:");
            if (this.errorCode == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.errorCode);
            }
            obj = null;
        }
        if (isSetMessage()) {
            if (obj == null) {
                stringBuilder.append(", ");
            }
            stringBuilder.append("message:");
            if (this.message == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.message);
            }
        }
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * Performs no checks: both fields are optional, so every combination, including all-unset,
     * passes. read and the standard scheme's write still call it.
     */
    public void validate() throws TException {
    }

    /**
     * Java serialization writes the Thrift compact encoding to the stream instead of default field
     * serialization. A TException becomes an IOException carrying only its message text.
     */
    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(objectOutputStream)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Must mirror writeObject, decoding compact-protocol bytes into this instance.
     */
    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        try {
            read(new TCompactProtocol(new TIOStreamTransport(objectInputStream)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    static {
        // Field 1 is typed I32 (8) and field 2 STRING (11), matching the checks in the standard
        // scheme's read.
        STRUCT_DESC = new TStruct("NotAuthorizedException");
        ERROR_CODE_FIELD_DESC = new TField("errorCode", (byte) 8, (short) 1);
        MESSAGE_FIELD_DESC = new TField("message", (byte) 11, (short) 2);
        // Both the standard and tuple encodings are registered, so read and write work with either
        // kind of protocol.
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new NotAuthorizedExceptionStandardSchemeFactory());
        schemes.put(TupleScheme.class, new NotAuthorizedExceptionTupleSchemeFactory());
        Map enumMap = new EnumMap(_Fields.class);
        // Requirement type 2 is Thrift's OPTIONAL, and value type 16 marks an enum, stored on the
        // wire as I32.
        enumMap.put(_Fields.ERROR_CODE, new FieldMetaData("errorCode", (byte) 2, new EnumMetaData((byte) 16, NotAuthorizedExceptionErrorCode.class)));
        enumMap.put(_Fields.MESSAGE, new FieldMetaData("message", (byte) 2, new FieldValueMetaData((byte) 11)));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        // Registers the metadata globally under this class, so generic Thrift code can look it up
        // by class.
        FieldMetaData.addStructMetaDataMap(NotAuthorizedException.class, metaDataMap);
    }
}
