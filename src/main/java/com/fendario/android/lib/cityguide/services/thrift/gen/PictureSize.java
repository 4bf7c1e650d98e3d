/*
 * Holds one picture variant, made of a height, a width and a URL, as a Thrift struct. It can be
 * written and read with either the field-tagged standard encoding or the compact tuple encoding.
 * read and write look up a scheme factory by the protocol's scheme class, and the chosen scheme
 * walks the fields in id order. Height and width are primitives whose set state lives in a shared
 * bit field, while the URL counts as set whenever it is non-null. Java serialization goes through
 * the same write and read using the compact protocol.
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

/**
 * The fields are public and can be assigned directly, but assigning height or width that way does
 * not mark them set; only the setters, constructors and schemes keep the bit field in step.
 */
public class PictureSize implements TBase<PictureSize, PictureSize._Fields>, Serializable, Cloneable {
    /**
     * Bit positions in __isset_bitfield: height uses bit 0 and width bit 1, so with both set the
     * byte holds 3.
     */
    private static final int __HEIGHT_ISSET_ID = 0;
    private static final int __WIDTH_ISSET_ID = 1;
    /**
     * Per-field metadata keyed by _Fields, made unmodifiable and registered for PictureSize in the
     * static block.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    private static final TField HEIGHT_FIELD_DESC;
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    private static final TStruct STRUCT_DESC;
    private static final TField URL_FIELD_DESC;
    private static final TField WIDTH_FIELD_DESC;
    /**
     * Records which primitive fields hold a real value, since a short cannot be null; url needs no
     * bit because null marks it absent.
     */
    private byte __isset_bitfield;
    public short height;
    public String url;
    public short width;

    /**
     * Ties each field to its Thrift id and name; ids 1 to 3 are the ids carried in field headers
     * by the standard encoding.
     */
    public enum _Fields implements TFieldIdEnum {
        HEIGHT((short) 1, "height"),
        WIDTH((short) 2, "width"),
        URL((short) 3, "url");

        private static final Map<String, _Fields> byName;
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Filled once when the enum loads, so findByName is a single map lookup on the exact
            // field name.
            byName = new HashMap<>();
            for (_Fields fields : EnumSet.allOf(_Fields.class)) {
                byName.put(fields.getFieldName(), fields);
            }
        }

        private _Fields(short _thriftId, String _fieldName) {
            this._thriftId = _thriftId;
            this._fieldName = _fieldName;
        }

        /**
         * Returns null for any id other than 1, 2 or 3, so callers can treat unknown ids as
         * skippable.
         */
        public static _Fields findByThriftId(int id) {
            switch (id) {
                case 1:
                    return HEIGHT;
                case 2:
                    return WIDTH;
                case 3:
                    return URL;
                default:
                    return null;
            }
        }

        /**
         * Same lookup, but an unknown id throws; for example, id 7 raises "Field 7 doesn't
         * exist!".
         */
        public static _Fields findByThriftIdOrThrow(int id) {
            _Fields fields = findByThriftId(id);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException(new StringBuilder("Field ").append(id).append(" doesn't exist!").toString());
        }

        /**
         * Matching is case-sensitive, so a name such as "Height" returns null.
         */
        public static _Fields findByName(String name) {
            return (_Fields) byName.get(name);
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    /**
     * Standard encoding: every field is preceded by a header giving its id and type, so fields can
     * be found and skipped independently.
     */
    private static class PictureSizeStandardScheme extends StandardScheme<PictureSize> {
        private PictureSizeStandardScheme() {
        }

        public void read(TProtocol iprot, PictureSize struct) throws TException {
            iprot.readStructBegin();
            // Reads field headers until the stop marker, which has type code 0 in Thrift's type
            // codes.
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == (byte) 0) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        // Type 6 is a 16-bit integer; a height arriving with any other type is
                        // skipped, leaving the existing value and flag untouched.
                        if (schemeField.type == (byte) 6) {
                            struct.height = iprot.readI16();
                            struct.setHeightIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case 2:
                        if (schemeField.type == (byte) 6) {
                            struct.width = iprot.readI16();
                            struct.setWidthIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case 3:
                        // Type 11 is Thrift's string type.
                        if (schemeField.type == (byte) 11) {
                            struct.url = iprot.readString();
                            struct.setUrlIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    // Unknown ids are skipped, so data carrying extra fields still decodes.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            struct.validate();
        }

        /**
         * Height and width are written unconditionally, even when their set bits are clear, while
         * url is written only when non-null. A reader therefore always gets both dimensions marked
         * set.
         */
        public void write(TProtocol oprot, PictureSize struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(PictureSize.STRUCT_DESC);
            oprot.writeFieldBegin(PictureSize.HEIGHT_FIELD_DESC);
            oprot.writeI16(struct.height);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(PictureSize.WIDTH_FIELD_DESC);
            oprot.writeI16(struct.width);
            oprot.writeFieldEnd();
            if (struct.url != null) {
                oprot.writeFieldBegin(PictureSize.URL_FIELD_DESC);
                oprot.writeString(struct.url);
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the reader's header loop.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class PictureSizeStandardSchemeFactory implements SchemeFactory {
        private PictureSizeStandardSchemeFactory() {
        }

        public PictureSizeStandardScheme getScheme() {
            return new PictureSizeStandardScheme();
        }
    }

    /**
     * Tuple encoding has no per-field headers: a presence bitmask comes first, then the present
     * values in fixed field order, so both sides must agree on that order.
     */
    private static class PictureSizeTupleScheme extends TupleScheme<PictureSize> {
        private PictureSizeTupleScheme() {
        }

        public void write(TProtocol prot, PictureSize struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // Bit i stands for field id i+1; for example, with only height and url set, bits 0 and
            // 2 are on.
            BitSet optionals = new BitSet();
            if (struct.isSetHeight()) {
                optionals.set(0);
            }
            if (struct.isSetWidth()) {
                optionals.set(1);
            }
            if (struct.isSetUrl()) {
                optionals.set(2);
            }
            // Exactly 3 presence bits are written, and the values below must follow in the same
            // order as the bits.
            oprot.writeBitSet(optionals, 3);
            if (struct.isSetHeight()) {
                oprot.writeI16(struct.height);
            }
            if (struct.isSetWidth()) {
                oprot.writeI16(struct.width);
            }
            if (struct.isSetUrl()) {
                oprot.writeString(struct.url);
            }
        }

        public void read(TProtocol prot, PictureSize struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Reads the same 3 presence bits and then only the flagged values; unflagged fields
            // keep whatever the struct already held.
            BitSet incoming = iprot.readBitSet(3);
            if (incoming.get(0)) {
                struct.height = iprot.readI16();
                struct.setHeightIsSet(true);
            }
            if (incoming.get(1)) {
                struct.width = iprot.readI16();
                struct.setWidthIsSet(true);
            }
            if (incoming.get(2)) {
                struct.url = iprot.readString();
                struct.setUrlIsSet(true);
            }
        }
    }

    private static class PictureSizeTupleSchemeFactory implements SchemeFactory {
        private PictureSizeTupleSchemeFactory() {
        }

        public PictureSizeTupleScheme getScheme() {
            return new PictureSizeTupleScheme();
        }
    }

    static {
        // These descriptors use the same ids and type codes the standard scheme checks on read: 6
        // for the two shorts and 11 for the url.
        STRUCT_DESC = new TStruct("PictureSize");
        HEIGHT_FIELD_DESC = new TField("height", (byte) 6, (short) 1);
        WIDTH_FIELD_DESC = new TField("width", (byte) 6, (short) 2);
        URL_FIELD_DESC = new TField("url", (byte) 11, (short) 3);
        // Keyed by scheme class so that read and write can dispatch on the protocol's getScheme().
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new PictureSizeStandardSchemeFactory());
        schemes.put(TupleScheme.class, new PictureSizeTupleSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        // Requirement code 3 is Thrift's default requirement, meaning neither required nor
        // optional.
        tmpMap.put(_Fields.HEIGHT, new FieldMetaData("height", (byte) 3, new FieldValueMetaData((byte) 6)));
        tmpMap.put(_Fields.WIDTH, new FieldMetaData("width", (byte) 3, new FieldValueMetaData((byte) 6)));
        tmpMap.put(_Fields.URL, new FieldMetaData("url", (byte) 3, new FieldValueMetaData((byte) 11)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(PictureSize.class, metaDataMap);
    }

    /**
     * Starts with no field marked set, heights and widths at 0 and url null.
     */
    public PictureSize() {
        this.__isset_bitfield = (byte) 0;
    }

    /**
     * Marks height and width set; url needs no flag, and passing null leaves it unset.
     */
    public PictureSize(short height, short width, String url) {
        this();
        this.height = height;
        setHeightIsSet(true);
        this.width = width;
        setWidthIsSet(true);
        this.url = url;
    }

    /**
     * Copies the whole bit field, so the set flags match the source; the url reference is shared,
     * which strings allow because they are immutable.
     */
    public PictureSize(PictureSize other) {
        this.__isset_bitfield = (byte) 0;
        this.__isset_bitfield = other.__isset_bitfield;
        this.height = other.height;
        this.width = other.width;
        if (other.isSetUrl()) {
            this.url = other.url;
        }
    }

    public PictureSize deepCopy() {
        return new PictureSize(this);
    }

    /**
     * Returns the struct to the state of a new instance: flags cleared, numbers zeroed and url
     * null.
     */
    public void clear() {
        setHeightIsSet(false);
        this.height = (short) 0;
        setWidthIsSet(false);
        this.width = (short) 0;
        this.url = null;
    }

    public short getHeight() {
        return this.height;
    }

    /**
     * Also marks height set and returns this, so setter calls can be chained.
     */
    public PictureSize setHeight(short height) {
        this.height = height;
        setHeightIsSet(true);
        return this;
    }

    public void unsetHeight() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public boolean isSetHeight() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * The schemes call this after reading a value; passing false only clears the flag and leaves
     * the stored number as it was.
     */
    public void setHeightIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public short getWidth() {
        return this.width;
    }

    public PictureSize setWidth(short width) {
        this.width = width;
        setWidthIsSet(true);
        return this;
    }

    public void unsetWidth() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    public boolean isSetWidth() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public void setWidthIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Passing null here leaves the url unset.
     */
    public PictureSize setUrl(String url) {
        this.url = url;
        return this;
    }

    public void unsetUrl() {
        this.url = null;
    }

    public boolean isSetUrl() {
        return this.url != null;
    }

    /**
     * Passing true has no effect; only false changes state, by nulling the url.
     */
    public void setUrlIsSet(boolean value) {
        if (!value) {
            this.url = null;
        }
    }

    /**
     * A null value unsets the field. A non-null value must be a Short for HEIGHT and WIDTH or a
     * String for URL, otherwise the cast throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case HEIGHT:
                if (value == null) {
                    unsetHeight();
                    return;
                } else {
                    setHeight(((Short) value).shortValue());
                    return;
                }
            case WIDTH:
                if (value == null) {
                    unsetWidth();
                    return;
                } else {
                    setWidth(((Short) value).shortValue());
                    return;
                }
            case URL:
                if (value == null) {
                    unsetUrl();
                    return;
                } else {
                    setUrl((String) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The shorts are boxed and returned even when unset, for example 0 after clear().
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case HEIGHT:
                return Short.valueOf(getHeight());
            case WIDTH:
                return Short.valueOf(getWidth());
            case URL:
                return getUrl();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field throws IllegalArgumentException rather than falling into the switch.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case HEIGHT:
                return isSetHeight();
            case WIDTH:
                return isSetWidth();
            case URL:
                return isSetUrl();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean equals(Object that) {
        if (that == null || !(that instanceof PictureSize)) {
            return false;
        }
        return equals((PictureSize) that);
    }

    /**
     * Height and width are compared by value whatever their set flags say, so an unset height of 0
     * equals a set height of 0. url counts as equal when both are null or both hold equal strings.
     */
    public boolean equals(PictureSize that) {
        if (that == null) {
            return false;
        }
        boolean this_present_height = true;
        boolean that_present_height = true;
        if (!(this_present_height || that_present_height) || (this_present_height && that_present_height && this.height == that.height)) {
            boolean this_present_width = true;
            boolean that_present_width = true;
            if (!(this_present_width || that_present_width) || (this_present_width && that_present_width && this.width == that.width)) {
                boolean this_present_url = isSetUrl();
                boolean that_present_url = that.isSetUrl();
                if (!(this_present_url || that_present_url)) {
                    return true;
                }
                if (!this_present_url || !that_present_url || !this.url.equals(that.url)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * A constant keeps hashCode consistent with equals, since equal objects always share the
     * value, though every instance lands in the same hash bucket.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Compares field by field in id order, first by set flag and then by value; an unset field
     * sorts before a set one because false compares below true. For example, set heights 100 and
     * 200 give a negative result before width is looked at. Unlike equals, this takes the set
     * flags into account.
     */
    public int compareTo(PictureSize other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(isSetHeight()).compareTo(Boolean.valueOf(other.isSetHeight()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetHeight()) {
            lastComparison = TBaseHelper.compareTo(this.height, other.height);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetWidth()).compareTo(Boolean.valueOf(other.isSetWidth()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetWidth()) {
            lastComparison = TBaseHelper.compareTo(this.width, other.width);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetUrl()).compareTo(Boolean.valueOf(other.isSetUrl()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUrl()) {
            lastComparison = TBaseHelper.compareTo(this.url, other.url);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Returns null for ids outside 1 to 3.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Picks the standard or tuple factory from the protocol's scheme class, and each call builds a
     * fresh scheme object.
     */
    public void read(TProtocol iprot) throws TException {
        ((SchemeFactory) schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        ((SchemeFactory) schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    /**
     * Prints the stored height and width even when unset, and url as null when absent, for example
     * PictureSize(height:480, width:640, url:null).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("PictureSize(");
        sb.append("height:");
        sb.append(this.height);
        // The condition is always true, so the separator is always appended.
        if (!false) {
            sb.append(", ");
        }
        sb.append("width:");
        sb.append(this.width);
        if (!false) {
            sb.append(", ");
        }
        sb.append("url:");
        if (this.url == null) {
            sb.append("null");
        } else {
            sb.append(this.url);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }

    /**
     * Java serialization writes the struct through the compact protocol instead of the default
     * field-by-field form. A Thrift failure is rethrown as an IOException that carries only its
     * message.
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
            // Clears the flags first so that only fields present in the stream end up marked set;
            // since the standard write always sends height and width, both come back set.
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }
}
