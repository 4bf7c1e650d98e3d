/*
 * Carries one picture upload as a Thrift struct with a required binary payload (field id 1) and an
 * optional text caption (field id 2). Whether a field is present depends only on whether its
 * public reference is non-null, so the setters, unsetters, isSet checks and both wire schemes all
 * work on the same two fields. read and write look up a scheme factory in the static schemes map
 * by the protocol's scheme class. The standard scheme writes tagged fields and validates that data
 * is present; the tuple scheme writes data first, then a one-bit set saying whether a caption
 * follows. Java serialization goes through the compact protocol.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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

public class PictureUpload implements TBase<PictureUpload, PictureUpload._Fields>, Serializable, Cloneable {
    private static final TField CAPTION_FIELD_DESC;
    private static final TField DATA_FIELD_DESC;
    private static final TStruct STRUCT_DESC;
    /**
     * Unmodifiable and registered with FieldMetaData in the static block, so generic Thrift code
     * can find this struct's field descriptions by class.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Keyed by the scheme class a protocol reports from getScheme(); only StandardScheme and
     * TupleScheme have entries.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    public String caption;
    public ByteBuffer data;
    private _Fields[] optionals;

    /**
     * The ids here must match the TField descriptors and the case labels in the standard reader,
     * because both sides match fields by id, not by name.
     */
    public enum _Fields implements TFieldIdEnum {
        DATA((short) 1, "data"),
        CAPTION((short) 2, "caption");

        private static final Map<String, _Fields> byName;
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Built once from every constant, so findByName resolves exactly "data" and "caption";
            // any other name gives null.
            byName = new HashMap();
            Iterator it = EnumSet.allOf(_Fields.class).iterator();
            while (it.hasNext()) {
                _Fields field = (_Fields) it.next();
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
         * Returns null for any id other than 1 or 2 instead of throwing; findByThriftIdOrThrow is
         * the strict form.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return DATA;
                case 2:
                    return CAPTION;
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

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    private static class PictureUploadStandardScheme extends StandardScheme<PictureUpload> {
        private PictureUploadStandardScheme() {
        }

        /**
         * Reads fields until one with type 0, the Thrift stop marker. Unknown ids and known ids
         * that arrive with an unexpected type are skipped, not rejected. For example, an i32 field
         * with id 3 is consumed by TProtocolUtil.skip and then ignored. validate runs only after
         * the whole struct is read, so a stream without field 1 fails at the end.
         */
        public void read(TProtocol iprot, PictureUpload struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type != (byte) 0) {
                    switch (schemeField.id) {
                        case (short) 1:
                            // Type 11 is the Thrift string/binary wire type; a field 1 sent with
                            // any other type is skipped, leaving data unchanged.
                            if (schemeField.type != (byte) 11) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            }
                            struct.data = iprot.readBinary();
                            struct.setDataIsSet(true);
                            break;
                        case (short) 2:
                            if (schemeField.type != (byte) 11) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            }
                            struct.caption = iprot.readString();
                            struct.setCaptionIsSet(true);
                            break;
                        default:
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                    }
                    // Runs after every field, including skipped ones, so the protocol stays in
                    // step with the stream.
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    struct.validate();
                    return;
                }
            }
        }

        /**
         * validate runs before anything is written, so a missing data payload throws without
         * writing any part of the struct.
         */
        public void write(TProtocol oprot, PictureUpload struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(PictureUpload.STRUCT_DESC);
            if (struct.data != null) {
                oprot.writeFieldBegin(PictureUpload.DATA_FIELD_DESC);
                oprot.writeBinary(struct.data);
                oprot.writeFieldEnd();
            }
            // isSetCaption is itself a null check, so the caption field is written exactly when
            // the string is non-null.
            if (struct.caption != null && struct.isSetCaption()) {
                oprot.writeFieldBegin(PictureUpload.CAPTION_FIELD_DESC);
                oprot.writeString(struct.caption);
                oprot.writeFieldEnd();
            }
            // The stop field ends the struct; the reader's loop depends on it to return.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class PictureUploadStandardSchemeFactory implements SchemeFactory {
        private PictureUploadStandardSchemeFactory() {
        }

        public PictureUploadStandardScheme getScheme() {
            return new PictureUploadStandardScheme();
        }
    }

    private static class PictureUploadTupleScheme extends TupleScheme<PictureUpload> {
        private PictureUploadTupleScheme() {
        }

        /**
         * The tuple encoding has no field headers, so the reader has to follow the same order:
         * data bytes, then a one-bit set, then the caption if bit 0 is set. Unlike the standard
         * scheme, this path does not call validate.
         */
        public void write(TProtocol prot, PictureUpload struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeBinary(struct.data);
            BitSet optionals = new BitSet();
            if (struct.isSetCaption()) {
                optionals.set(0);
            }
            // Width 1 because caption is the only optional field; bit 0 stands for caption.
            oprot.writeBitSet(optionals, 1);
            if (struct.isSetCaption()) {
                oprot.writeString(struct.caption);
            }
        }

        /**
         * Reads data unconditionally because it is the required field, then uses bit 0 of the
         * one-bit set to decide whether a caption string follows.
         */
        public void read(TProtocol prot, PictureUpload struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.data = iprot.readBinary();
            struct.setDataIsSet(true);
            if (iprot.readBitSet(1).get(0)) {
                struct.caption = iprot.readString();
                struct.setCaptionIsSet(true);
            }
        }
    }

    private static class PictureUploadTupleSchemeFactory implements SchemeFactory {
        private PictureUploadTupleSchemeFactory() {
        }

        public PictureUploadTupleScheme getScheme() {
            return new PictureUploadTupleScheme();
        }
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Rejects a null selector with IllegalArgumentException; otherwise it reports presence by null
     * checks.
     */
    public boolean isSet(_Fields fields) {
        if (fields == null) {
            throw new IllegalArgumentException();
        }
        switch (fields) {
            case DATA:
                return isSetData();
            case CAPTION:
                return isSetCaption();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * For DATA this returns a byte array through getData, which can replace the stored buffer as a
     * side effect.
     */
    public Object getFieldValue(_Fields fields) {
        switch (fields) {
            case DATA:
                return getData();
            case CAPTION:
                return getCaption();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null value unsets the field. Any non-null value is cast to ByteBuffer or String, so a
     * value of the wrong type throws ClassCastException.
     */
    public void setFieldValue(_Fields fields, Object value) {
        switch (fields) {
            case DATA:
                if (value == null) {
                    unsetData();
                    return;
                }
                setData((ByteBuffer) value);
                return;
            case CAPTION:
                if (value == null) {
                    unsetCaption();
                    return;
                }
                setCaption((String) value);
                return;
            default:
                return;
        }
    }

    static {
        // The field descriptors share the ids and wire type that the standard reader checks for,
        // so what write produces is what read accepts.
        STRUCT_DESC = new TStruct("PictureUpload");
        DATA_FIELD_DESC = new TField("data", (byte) 11, (short) 1);
        CAPTION_FIELD_DESC = new TField("caption", (byte) 11, (short) 2);
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new PictureUploadStandardSchemeFactory());
        schemes.put(TupleScheme.class, new PictureUploadTupleSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        // Data is marked required and caption optional, which matches validate and the tuple
        // scheme's bit set; the true flag marks the string-typed value as binary.
        tmpMap.put(_Fields.DATA, new FieldMetaData("data", (byte) 1, new FieldValueMetaData((byte) 11, true)));
        tmpMap.put(_Fields.CAPTION, new FieldMetaData("caption", (byte) 2, new FieldValueMetaData((byte) 11)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(PictureUpload.class, metaDataMap);
    }

    /**
     * Leaves both fields null, so validate fails until setData is called.
     */
    public PictureUpload() {
        this.optionals = new _Fields[]{_Fields.CAPTION};
    }

    public PictureUpload(ByteBuffer data) {
        this();
        this.data = data;
    }

    /**
     * Copies only the fields that are present. The payload goes through TBaseHelper.copyBinary,
     * while the caption reference is shared, which is fine because String is immutable.
     */
    public PictureUpload(PictureUpload other) {
        this.optionals = new _Fields[]{_Fields.CAPTION};
        if (other.isSetData()) {
            this.data = TBaseHelper.copyBinary(other.data);
        }
        if (other.isSetCaption()) {
            this.caption = other.caption;
        }
    }

    public PictureUpload deepCopy() {
        return new PictureUpload(this);
    }

    /**
     * Leaves the struct with no data, so it cannot be written again until data is set.
     */
    public void clear() {
        this.data = null;
        this.caption = null;
    }

    /**
     * Stores TBaseHelper.rightSize(data) back into the field before calling array(), so the
     * returned array is sized to the buffer's contents rather than being a larger backing array.
     * Returns null when no data is set.
     */
    public byte[] getData() {
        byte[] bArr = null;
        setData(TBaseHelper.rightSize(this.data));
        if (this.data != null) {
            bArr = this.data.array();
        }
        return bArr;
    }

    /**
     * A null array becomes a null buffer, which unsets the payload.
     */
    public PictureUpload setData(byte[] bArr) {
        ByteBuffer byteBuffer;
        if (bArr == null) {
            byteBuffer = null;
        } else {
            byteBuffer = ByteBuffer.wrap(bArr);
        }
        setData(byteBuffer);
        return this;
    }

    /**
     * Returns the stored buffer as it is, without the resizing that getData does.
     */
    public ByteBuffer bufferForData() {
        return this.data;
    }

    public PictureUpload setData(ByteBuffer data) {
        this.data = data;
        return this;
    }

    public void unsetData() {
        this.data = null;
    }

    public boolean isSetData() {
        return this.data != null;
    }

    /**
     * Passing true changes nothing, because presence comes only from a non-null reference. Readers
     * assign the field before they call this.
     */
    public void setDataIsSet(boolean value) {
        if (!value) {
            this.data = null;
        }
    }

    public String getCaption() {
        return this.caption;
    }

    public PictureUpload setCaption(String caption) {
        this.caption = caption;
        return this;
    }

    public void unsetCaption() {
        this.caption = null;
    }

    public boolean isSetCaption() {
        return this.caption != null;
    }

    /**
     * Same as setDataIsSet: only false has an effect, and it clears the caption.
     */
    public void setCaptionIsSet(boolean value) {
        if (!value) {
            this.caption = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null || !(that instanceof PictureUpload)) {
            return false;
        }
        return equals((PictureUpload) that);
    }

    /**
     * Two fields count as equal when both are absent, or when both are present with equal
     * contents. ByteBuffer.equals compares the remaining bytes, so two buffers over different
     * arrays holding the same bytes are equal. A struct with a caption never equals one without.
     */
    public boolean equals(PictureUpload that) {
        if (that == null) {
            return false;
        }
        boolean this_present_data;
        boolean that_present_data;
        if (isSetData()) {
            this_present_data = true;
        } else {
            this_present_data = false;
        }
        if (that.isSetData()) {
            that_present_data = true;
        } else {
            that_present_data = false;
        }
        if (this_present_data || that_present_data) {
            if (!(this_present_data && that_present_data)) {
                return false;
            }
            if (!this.data.equals(that.data)) {
                return false;
            }
        }
        boolean this_present_caption;
        boolean that_present_caption;
        if (isSetCaption()) {
            this_present_caption = true;
        } else {
            this_present_caption = false;
        }
        if (that.isSetCaption()) {
            that_present_caption = true;
        } else {
            that_present_caption = false;
        }
        if (!this_present_caption && !that_present_caption) {
            return true;
        }
        if (!this_present_caption || !that_present_caption) {
            return false;
        }
        if (this.caption.equals(that.caption)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Orders field by field, data first. An absent field sorts before a present one because
     * Boolean false compares below true. Contents are compared only when both sides have the
     * field. Objects of different classes are ordered by class name.
     */
    public int compareTo(PictureUpload other) {
        int lastComparison;
        if (getClass().equals(other.getClass())) {
            lastComparison = Boolean.valueOf(isSetData()).compareTo(Boolean.valueOf(other.isSetData()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetData()) {
                lastComparison = TBaseHelper.compareTo(this.data, other.data);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetCaption()).compareTo(Boolean.valueOf(other.isSetCaption()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetCaption()) {
                lastComparison = TBaseHelper.compareTo(this.caption, other.caption);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        lastComparison = getClass().getName().compareTo(other.getClass().getName());
        return lastComparison;
    }

    /**
     * Picks the standard or tuple reader from the protocol's scheme; the protocol decides the
     * encoding, not this struct.
     */
    public void read(TProtocol iprot) throws TException {
        ((SchemeFactory) schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        ((SchemeFactory) schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    /**
     * Data is always printed, as "null" when absent; the caption part is added only when a caption
     * is set. For example, with no caption the output is "PictureUpload(data:" followed by the
     * data text and ")".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("PictureUpload(");
        sb.append("data:");
        if (this.data == null) {
            sb.append("null");
        } else {
            TBaseHelper.toString(this.data, sb);
        }
        if (isSetCaption()) {
            sb.append(", ");
            sb.append("caption:");
            if (this.caption == null) {
                sb.append("null");
            } else {
                sb.append(this.caption);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only the required payload; a missing caption is allowed.
     */
    public void validate() throws TException {
        if (this.data == null) {
            throw new TProtocolException("Required field 'data' was not present! Struct: " + toString());
        }
    }

    /**
     * Java serialization writes the struct's compact-protocol encoding to the object stream
     * instead of the default field layout. A TException is rethrown as an IOException carrying
     * only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Fills this instance by reading the compact-protocol encoding back from the object stream;
     * read errors surface as an IOException with the original message.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }
}
