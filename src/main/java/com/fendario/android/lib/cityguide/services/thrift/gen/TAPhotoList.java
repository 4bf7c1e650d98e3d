/*
 * Models a paged list of photos as an Apache Thrift struct: a required list of TAPhoto under field
 * id 1 and three optional int32 values, total, offset and limit, under ids 2 to 4. The ints are
 * primitives, so whether each one was supplied is kept in a bit of __isset_bitfield. Photos counts
 * as present whenever it is non-null. read and write look up a scheme factory by the protocol's
 * scheme class, then hand the struct to either the tagged standard scheme or the positional tuple
 * scheme. Java serialization goes through the same write and read over a compact protocol.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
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

public class TAPhotoList implements TBase<TAPhotoList, TAPhotoList._Fields>, Serializable, Cloneable {
    private static final TField LIMIT_FIELD_DESC;
    private static final TField OFFSET_FIELD_DESC;
    private static final TField PHOTOS_FIELD_DESC;
    private static final TStruct STRUCT_DESC;
    private static final TField TOTAL_FIELD_DESC;
    /**
     * Bit positions in __isset_bitfield: total uses bit 0, which is assigned in the static block,
     * offset uses bit 1 and limit uses bit 2. The offset and limit accessors use the literals 1
     * and 2 directly, so these positions must stay in step with them.
     */
    private static final int __LIMIT_ISSET_ID = 2;
    private static final int __OFFSET_ISSET_ID = 1;
    private static int __TOTAL_ISSET_ID;
    /**
     * Holds the name, requirement and type of each field, keyed by _Fields. It is registered
     * globally with FieldMetaData when the class loads and is read-only once built.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Maps a protocol's scheme class, StandardScheme or TupleScheme, to the factory that builds
     * the matching reader and writer; read and write use it to dispatch.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    /**
     * Presence flags for the three primitive fields; a zero byte means none of total, offset or
     * limit is set.
     */
    private byte __isset_bitfield;
    public int limit;
    public int offset;
    /**
     * Lists the optional fields in the same order as the tuple scheme's presence bits.
     */
    private _Fields[] optionals = new _Fields[]{_Fields.TOTAL, _Fields.OFFSET, _Fields.LIMIT};
    /**
     * Required: validate rejects a null list, and null is also what isSetPhotos reports as unset.
     */
    public List<TAPhoto> photos;
    public int total;

    /**
     * Field-tagged encoding: each present field is written with its id and type. Reading accepts
     * fields in any order and skips unknown ids or fields of an unexpected type.
     */
    private static class TAPhotoListStandardScheme extends StandardScheme<TAPhotoList> {
        private TAPhotoListStandardScheme() {
        }

        /**
         * Loops over fields until the stop marker, filling the struct and marking each field read
         * as set. Fields absent from the input keep their previous values and flags.
         */
        public void read(TProtocol iprot, TAPhotoList struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 is Thrift's stop marker, which closes the struct.
                if (schemeField.type == (byte) 0) {
                    iprot.readStructEnd();
                    // Validation runs only after the whole struct is read. A stream lacking field
                    // 1 fails here with a TProtocolException instead of returning a struct with
                    // null photos.
                    struct.validate();
                    return;
                }
                TList photoList;
                switch (schemeField.id) {
                    case (short) 1:
                        // Field 1 must be a list (type 15); otherwise its bytes are skipped and
                        // photos stays as it was.
                        if (schemeField.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        photoList = iprot.readListBegin();
                        // Presizes the list to the declared element count and reads each TAPhoto
                        // in turn. A count of zero yields an empty list that is still present.
                        struct.photos = new ArrayList(photoList.size);
                        for (int i = 0; i < photoList.size; i++) {
                            TAPhoto photo = new TAPhoto();
                            photo.read(iprot);
                            struct.photos.add(photo);
                        }
                        iprot.readListEnd();
                        struct.setPhotosIsSet(true);
                        break;
                    case (short) 2:
                        // Fields 2 to 4 must be int32 (type 8); a value of another type is skipped
                        // and its presence bit is left untouched.
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.total = iprot.readI32();
                            struct.setTotalIsSet(true);
                            break;
                        }
                    case (short) 3:
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.offset = iprot.readI32();
                            struct.setOffsetIsSet(true);
                            break;
                        }
                    case (short) 4:
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            struct.limit = iprot.readI32();
                            struct.setLimitIsSet(true);
                            break;
                        }
                    // Unknown field ids are skipped, so a sender with extra fields can still be
                    // read.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Validates first, so a null photos list aborts with an exception before any bytes are
         * written.
         */
        public void write(TProtocol oprot, TAPhotoList struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(TAPhotoList.STRUCT_DESC);
            // After validate this is always true, so photos is always written.
            if (struct.photos != null) {
                oprot.writeFieldBegin(TAPhotoList.PHOTOS_FIELD_DESC);
                // Element type 12 marks struct elements; the header carries the current size so
                // the reader can presize its list.
                oprot.writeListBegin(new TList((byte) 12, struct.photos.size()));
                for (TAPhoto photo : struct.photos) {
                    photo.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            // Optional ints are written only when their presence bit is set. An unset total
            // holding 0 is left out rather than sent as 0.
            if (struct.isSetTotal()) {
                oprot.writeFieldBegin(TAPhotoList.TOTAL_FIELD_DESC);
                oprot.writeI32(struct.total);
                oprot.writeFieldEnd();
            }
            if (struct.isSetOffset()) {
                oprot.writeFieldBegin(TAPhotoList.OFFSET_FIELD_DESC);
                oprot.writeI32(struct.offset);
                oprot.writeFieldEnd();
            }
            if (struct.isSetLimit()) {
                oprot.writeFieldBegin(TAPhotoList.LIMIT_FIELD_DESC);
                oprot.writeI32(struct.limit);
                oprot.writeFieldEnd();
            }
            // The stop marker tells the reader's loop where the struct ends.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class TAPhotoListStandardSchemeFactory implements SchemeFactory {
        private TAPhotoListStandardSchemeFactory() {
        }

        public TAPhotoListStandardScheme getScheme() {
            return new TAPhotoListStandardScheme();
        }
    }

    /**
     * Positional encoding with no field ids: photos first, then a three-bit presence mask, then
     * the set ints in mask order. Reader and writer must use the same field order.
     */
    private static class TAPhotoListTupleScheme extends TupleScheme<TAPhotoList> {
        private TAPhotoListTupleScheme() {
        }

        /**
         * Calls photos.size() directly, so photos must be non-null; this method does not call
         * validate itself.
         */
        public void write(TProtocol prot, TAPhotoList struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.photos.size());
            for (TAPhoto photo : struct.photos) {
                photo.write(oprot);
            }
            // Bit 0 is total, bit 1 offset and bit 2 limit. Example: with only offset and limit
            // set, bits 1 and 2 are on, and two int32 values follow, offset before limit.
            BitSet optionals = new BitSet();
            if (struct.isSetTotal()) {
                optionals.set(0);
            }
            if (struct.isSetOffset()) {
                optionals.set(1);
            }
            if (struct.isSetLimit()) {
                optionals.set(2);
            }
            // Exactly 3 bits are written, matching the 3 bits that read takes back.
            oprot.writeBitSet(optionals, 3);
            if (struct.isSetTotal()) {
                oprot.writeI32(struct.total);
            }
            if (struct.isSetOffset()) {
                oprot.writeI32(struct.offset);
            }
            if (struct.isSetLimit()) {
                oprot.writeI32(struct.limit);
            }
        }

        /**
         * Mirrors write step for step: the list count, the elements, the 3-bit mask, then each int
         * whose bit is on.
         */
        public void read(TProtocol prot, TAPhotoList struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // The tuple encoding stores only the count, so element type 12 is supplied here
            // instead of being read from the stream.
            TList photoList = new TList((byte) 12, iprot.readI32());
            struct.photos = new ArrayList(photoList.size);
            for (int i = 0; i < photoList.size; i++) {
                TAPhoto photo = new TAPhoto();
                photo.read(iprot);
                struct.photos.add(photo);
            }
            // Photos is always present in this encoding. Marking it set with true changes nothing,
            // because presence follows non-null.
            struct.setPhotosIsSet(true);
            BitSet incoming = iprot.readBitSet(3);
            if (incoming.get(0)) {
                struct.total = iprot.readI32();
                struct.setTotalIsSet(true);
            }
            if (incoming.get(1)) {
                struct.offset = iprot.readI32();
                struct.setOffsetIsSet(true);
            }
            if (incoming.get(2)) {
                struct.limit = iprot.readI32();
                struct.setLimitIsSet(true);
            }
        }
    }

    private static class TAPhotoListTupleSchemeFactory implements SchemeFactory {
        private TAPhotoListTupleSchemeFactory() {
        }

        public TAPhotoListTupleScheme getScheme() {
            return new TAPhotoListTupleScheme();
        }
    }

    /**
     * Identifies each field by Thrift id and name for the generic TBase accessors. These ids must
     * match the FIELD_DESC constants and the cases in the scheme's switch.
     */
    public enum _Fields implements TFieldIdEnum {
        PHOTOS((short) 1, "photos"),
        TOTAL((short) 2, "total"),
        OFFSET((short) 3, "offset"),
        LIMIT((short) 4, "limit");
        
        /**
         * Filled once from every constant in the static block below, so a name lookup is a plain
         * map read.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for any id outside 1 to 4, which is how fieldForId reports an unknown
         * field.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return PHOTOS;
                case 2:
                    return TOTAL;
                case 3:
                    return OFFSET;
                case 4:
                    return LIMIT;
                default:
                    return null;
            }
        }

        /**
         * Same lookup, but an unknown id throws IllegalArgumentException with the id in the
         * message.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Matches the exact Thrift field name, such as "photos"; an unknown name gives null.
         */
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

    /**
     * Starts with photos null and every optional field unset, so the instance fails validate until
     * photos is assigned.
     */
    public TAPhotoList() {
        this.__isset_bitfield = (byte) 0;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * struct.
     */
    public TAPhotoList(List<TAPhoto> photos) {
        this();
        this.photos = photos;
    }

    /**
     * Deep copy: presence bits and int values are copied directly, and each TAPhoto goes through
     * its own copy constructor into a new list. A null photos list stays null.
     */
    public TAPhotoList(TAPhotoList other) {
        this.__isset_bitfield = (byte) 0;
        this.__isset_bitfield = other.__isset_bitfield;
        if (other.isSetPhotos()) {
            List<TAPhoto> __this__photos = new ArrayList();
            for (TAPhoto other_element : other.photos) {
                __this__photos.add(new TAPhoto(other_element));
            }
            this.photos = __this__photos;
        }
        this.total = other.total;
        this.offset = other.offset;
        this.limit = other.limit;
    }

    public TAPhotoList deepCopy() {
        return new TAPhotoList(this);
    }

    /**
     * Returns the instance to the state of a fresh one: photos null, every presence bit cleared,
     * every int zero.
     */
    public void clear() {
        this.photos = null;
        setTotalIsSet(false);
        this.total = 0;
        setOffsetIsSet(false);
        this.offset = 0;
        setLimitIsSet(false);
        this.limit = 0;
    }

    /**
     * Treats a null list as size 0, so this method cannot tell a null list from an empty one.
     */
    public int getPhotosSize() {
        return this.photos == null ? 0 : this.photos.size();
    }

    /**
     * Returns null, not an empty iterator, when photos is null.
     */
    public Iterator<TAPhoto> getPhotosIterator() {
        return this.photos == null ? null : this.photos.iterator();
    }

    /**
     * Creates the list on first use, which also makes photos count as set.
     */
    public void addToPhotos(TAPhoto elem) {
        if (this.photos == null) {
            this.photos = new ArrayList();
        }
        this.photos.add(elem);
    }

    public List<TAPhoto> getPhotos() {
        return this.photos;
    }

    /**
     * Stores the reference as given, so passing null makes photos unset. Returns this for
     * chaining.
     */
    public TAPhotoList setPhotos(List<TAPhoto> photos) {
        this.photos = photos;
        return this;
    }

    public void unsetPhotos() {
        this.photos = null;
    }

    public boolean isSetPhotos() {
        return this.photos != null;
    }

    /**
     * Presence of photos is its non-null state, so false drops the list and true changes nothing.
     */
    public void setPhotosIsSet(boolean value) {
        if (!value) {
            this.photos = null;
        }
    }

    public int getTotal() {
        return this.total;
    }

    /**
     * Setting a value also sets its presence bit, so setTotal(0) can be told apart from never
     * setting total.
     */
    public TAPhotoList setTotal(int total) {
        this.total = total;
        setTotalIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit; the stored int is kept and getTotal still returns it.
     */
    public void unsetTotal() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __TOTAL_ISSET_ID);
    }

    public boolean isSetTotal() {
        return EncodingUtils.testBit(this.__isset_bitfield, __TOTAL_ISSET_ID);
    }

    public void setTotalIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __TOTAL_ISSET_ID, value);
    }

    public int getOffset() {
        return this.offset;
    }

    public TAPhotoList setOffset(int offset) {
        this.offset = offset;
        setOffsetIsSet(true);
        return this;
    }

    public void unsetOffset() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    public boolean isSetOffset() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public void setOffsetIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    public int getLimit() {
        return this.limit;
    }

    public TAPhotoList setLimit(int limit) {
        this.limit = limit;
        setLimitIsSet(true);
        return this;
    }

    public void unsetLimit() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
    }

    public boolean isSetLimit() {
        return EncodingUtils.testBit(this.__isset_bitfield, 2);
    }

    public void setLimitIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
    }

    /**
     * Generic setter: null unsets the field; any other value is cast to List or Integer, so a
     * value of the wrong type fails with ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case PHOTOS:
                if (value == null) {
                    unsetPhotos();
                    return;
                } else {
                    setPhotos((List) value);
                    return;
                }
            case TOTAL:
                if (value == null) {
                    unsetTotal();
                    return;
                } else {
                    setTotal(((Integer) value).intValue());
                    return;
                }
            case OFFSET:
                if (value == null) {
                    unsetOffset();
                    return;
                } else {
                    setOffset(((Integer) value).intValue());
                    return;
                }
            case LIMIT:
                if (value == null) {
                    unsetLimit();
                    return;
                } else {
                    setLimit(((Integer) value).intValue());
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns the ints boxed whatever their presence bit. An unset total comes back as its stored
     * value, which is 0 on a fresh instance, so use isSet to check presence.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case PHOTOS:
                return getPhotos();
            case TOTAL:
                return Integer.valueOf(getTotal());
            case OFFSET:
                return Integer.valueOf(getOffset());
            case LIMIT:
                return Integer.valueOf(getLimit());
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Rejects a null field with IllegalArgumentException before dispatching.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case PHOTOS:
                return isSetPhotos();
            case TOTAL:
                return isSetTotal();
            case OFFSET:
                return isSetOffset();
            case LIMIT:
                return isSetLimit();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean equals(Object that) {
        if (that == null || !(that instanceof TAPhotoList)) {
            return false;
        }
        return equals((TAPhotoList) that);
    }

    /**
     * Two structs are equal only when every field has the same presence on both sides and, where
     * present, the same value. Two unset ints count as equal whatever values they store. Photos
     * are compared with List.equals, which relies on TAPhoto.equals.
     */
    public boolean equals(TAPhotoList that) {
        if (that == null) {
            return false;
        }
        boolean this_present_photos = isSetPhotos();
        boolean that_present_photos = that.isSetPhotos();
        if (this_present_photos || that_present_photos) {
            if (!this_present_photos || !that_present_photos) {
                return false;
            }
            if (!this.photos.equals(that.photos)) {
                return false;
            }
        }
        boolean this_present_total = isSetTotal();
        boolean that_present_total = that.isSetTotal();
        if (this_present_total || that_present_total) {
            if (!this_present_total || !that_present_total) {
                return false;
            }
            if (this.total != that.total) {
                return false;
            }
        }
        boolean this_present_offset = isSetOffset();
        boolean that_present_offset = that.isSetOffset();
        if (this_present_offset || that_present_offset) {
            if (!this_present_offset || !that_present_offset) {
                return false;
            }
            if (this.offset != that.offset) {
                return false;
            }
        }
        boolean this_present_limit = isSetLimit();
        boolean that_present_limit = that.isSetLimit();
        if (this_present_limit || that_present_limit) {
            if (!this_present_limit || !that_present_limit) {
                return false;
            }
            if (this.limit != that.limit) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the same value for every instance, which stays consistent with equals; hash-based
     * collections then rely wholly on equals to tell instances apart.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Compares field by field in id order: first by whether the field is set, then by value when
     * both are set. Unset sorts before set, because false precedes true. The first difference
     * decides. Example: with equal photos, a total of 5 against a total of 9 gives a negative
     * result.
     */
    public int compareTo(TAPhotoList other) {
        // Objects of different classes are ordered by class name.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(isSetPhotos()).compareTo(Boolean.valueOf(other.isSetPhotos()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPhotos()) {
            lastComparison = TBaseHelper.compareTo(this.photos, other.photos);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTotal()).compareTo(Boolean.valueOf(other.isSetTotal()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTotal()) {
            lastComparison = TBaseHelper.compareTo(this.total, other.total);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetOffset()).compareTo(Boolean.valueOf(other.isSetOffset()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOffset()) {
            lastComparison = TBaseHelper.compareTo(this.offset, other.offset);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetLimit()).compareTo(Boolean.valueOf(other.isSetLimit()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLimit()) {
            lastComparison = TBaseHelper.compareTo(this.limit, other.limit);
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
     * Chooses the scheme by the protocol's getScheme class: a TTupleProtocol selects the tuple
     * scheme, and other protocols select the standard one.
     */
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Always prints photos, as null or through the list's toString, then only the optional ints
     * that are set, each preceded by a comma. Example: an empty list with offset 20 set gives
     * TAPhotoList(photos:[], offset:20).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("TAPhotoList(");
        sb.append("photos:");
        if (this.photos == null) {
            sb.append("null");
        } else {
            sb.append(this.photos);
        }
        boolean first = false;
        if (isSetTotal()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append("total:");
            sb.append(this.total);
        }
        if (isSetOffset()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append("offset:");
            sb.append(this.offset);
        }
        if (isSetLimit()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append("limit:");
            sb.append(this.limit);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * The only rule checked is that photos is non-null. An empty list passes, and no range is
     * checked on total, offset or limit.
     */
    public void validate() throws TException {
        if (this.photos == null) {
            throw new TProtocolException("Required field 'photos' was not present! Struct: " + toString());
        }
    }

    /**
     * Java serialization writes the struct in Thrift compact form over the object stream. Any
     * TException, such as a failed validate, becomes an IOException carrying only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Reads back the compact form that writeObject produced.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Clears the presence bits first, so only the ints found in the stream end up marked
            // set.
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    static {
        __TOTAL_ISSET_ID = 0;
        STRUCT_DESC = new TStruct("TAPhotoList");
        // Each descriptor gives a field's name, wire type (15 list, 8 int32) and id. The ids must
        // match the _Fields ids and the read switch.
        PHOTOS_FIELD_DESC = new TField("photos", (byte) 15, (short) 1);
        TOTAL_FIELD_DESC = new TField("total", (byte) 8, (short) 2);
        OFFSET_FIELD_DESC = new TField("offset", (byte) 8, (short) 3);
        LIMIT_FIELD_DESC = new TField("limit", (byte) 8, (short) 4);
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new TAPhotoListStandardSchemeFactory());
        schemes.put(TupleScheme.class, new TAPhotoListTupleSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        // Requirement 1 marks photos as required, and 2 marks each int as optional; photos is
        // described as a list of TAPhoto structs.
        tmpMap.put(_Fields.PHOTOS, new FieldMetaData("photos", (byte) 1, new ListMetaData((byte) 15, new StructMetaData((byte) 12, TAPhoto.class))));
        tmpMap.put(_Fields.TOTAL, new FieldMetaData("total", (byte) 2, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.OFFSET, new FieldMetaData("offset", (byte) 2, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.LIMIT, new FieldMetaData("limit", (byte) 2, new FieldValueMetaData((byte) 8)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the metadata globally under this class, so generic Thrift code can look it up.
        FieldMetaData.addStructMetaDataMap(TAPhotoList.class, metaDataMap);
    }
}
