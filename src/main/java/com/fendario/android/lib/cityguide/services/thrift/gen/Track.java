/*
 * Holds one track record (a required integer objId plus an optional length, start coordinate, GPX
 * text, encoded track and colour string) and moves it through Apache Thrift. read and write pick a
 * scheme by the protocol's scheme class. The standard scheme writes tagged fields and accepts them
 * in any order. The tuple scheme writes objId, then a five-bit presence set, then only the present
 * values in a fixed order. Presence of objId and length is kept in bits of __isset_bitfield, while
 * presence of each object field simply means non-null; equals, compareTo, copying and Java
 * serialization all build on these checks.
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
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Implements TBase so Thrift code can read, write, copy and compare a Track by field id;
 * Serializable is served by writeObject/readObject, which reuse the Thrift compact encoding.
 */
public class Track implements TBase<Track, Track._Fields>, Serializable, Cloneable {
    /**
     * Each descriptor pairs a field name with its wire type and field id; the standard scheme
     * writes these as field headers, and its read switch matches the same ids.
     */
    private static final TField COLOR_FIELD_DESC;
    private static final TField ENCODED_TRACK_FIELD_DESC;
    private static final TField GPX_FIELD_DESC;
    private static final TField LENGTH_FIELD_DESC;
    private static final TField OBJ_ID_FIELD_DESC;
    private static final TField START_FIELD_DESC;
    private static final TStruct STRUCT_DESC;
    /**
     * Bit index of the length presence flag inside __isset_bitfield; objId uses bit 0.
     */
    private static final int __LENGTH_ISSET_ID = 1;
    private static int __OBJID_ISSET_ID = 0;
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    /**
     * Presence flags for the two primitive fields, which cannot use null: bit 0 is objId and bit 1
     * is length, so a Track with both set holds the value 3 and one with only length set holds 2.
     */
    private byte __isset_bitfield;
    public String color;
    public EncodedTrack encodedTrack;
    public String gpx;
    /**
     * Only meaningful when bit 1 of __isset_bitfield is set; otherwise it is 0.0 and is left out
     * of both encodings.
     */
    public double length;
    /**
     * Required field: the standard read throws if it is absent, and both write paths always emit
     * its current value.
     */
    public int objId;
    private _Fields[] optionals;
    public Coordinate start;

    /**
     * Field-tagged encoding: every field carries its id and type, so the reader loops until a STOP
     * marker and dispatches on the id.
     */
    private static class TrackStandardScheme extends StandardScheme<Track> {
        private TrackStandardScheme() {
        }

        /**
         * Fills struct in place from iprot; fields missing from the input keep whatever value
         * struct already had.
         */
        public void read(TProtocol iprot, Track struct) throws TException {
            iprot.readStructBegin();
            // Reads field headers until STOP; the input may list fields in any order and may
            // repeat one, in which case the later value wins.
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        // The wire type must match the type declared for this id (8, as in
                        // OBJ_ID_FIELD_DESC); on a mismatch the value is skipped instead of
                        // misread, and objId stays unset.
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.objId = iprot.readI32();
                        // Marks objId present so the required-field check after the loop passes.
                        struct.setObjIdIsSet(true);
                        break;
                    case 2:
                        if (schemeField.type != (byte) 4) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.length = iprot.readDouble();
                        struct.setLengthIsSet(true);
                        break;
                    case 3:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        // A fresh Coordinate is created for each occurrence, so a repeated field
                        // replaces the earlier object rather than merging into it.
                        struct.start = new Coordinate();
                        struct.start.read(iprot);
                        struct.setStartIsSet(true);
                        break;
                    case 4:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.gpx = iprot.readString();
                        struct.setGpxIsSet(true);
                        break;
                    case 5:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.encodedTrack = new EncodedTrack();
                        struct.encodedTrack.read(iprot);
                        struct.setEncodedTrackIsSet(true);
                        break;
                    case 6:
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.color = iprot.readString();
                        struct.setColorIsSet(true);
                        break;
                    // Unknown field ids are skipped whole, so extra fields in the input do not
                    // stop the read.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // objId is the only required field: if it never arrived with the right type, the read
            // fails with a message that includes toString of the partly filled struct.
            if (struct.isSetObjId()) {
                struct.validate();
                return;
            }
            throw new TProtocolException("Required field 'objId' was not found in serialized data! Struct: " + struct.toString());
        }

        /**
         * Writes objId first and then each optional field only when present, each wrapped in field
         * begin/end, closing with STOP so the reader's loop ends.
         */
        public void write(TProtocol oprot, Track struct) throws TException {
            // validate runs before any bytes go out, so an invalid nested struct fails the write
            // without emitting a partial struct header.
            struct.validate();
            oprot.writeStructBegin(Track.STRUCT_DESC);
            // objId is written unconditionally, even when its presence bit is clear, in which case
            // the default or last value (0 after clear) goes out.
            oprot.writeFieldBegin(Track.OBJ_ID_FIELD_DESC);
            oprot.writeI32(struct.objId);
            oprot.writeFieldEnd();
            if (struct.isSetLength()) {
                oprot.writeFieldBegin(Track.LENGTH_FIELD_DESC);
                oprot.writeDouble(struct.length);
                oprot.writeFieldEnd();
            }
            // For object fields presence already means non-null, so the extra null test only
            // repeats the isSet check.
            if (struct.start != null && struct.isSetStart()) {
                oprot.writeFieldBegin(Track.START_FIELD_DESC);
                struct.start.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.gpx != null && struct.isSetGpx()) {
                oprot.writeFieldBegin(Track.GPX_FIELD_DESC);
                oprot.writeString(struct.gpx);
                oprot.writeFieldEnd();
            }
            if (struct.encodedTrack != null && struct.isSetEncodedTrack()) {
                oprot.writeFieldBegin(Track.ENCODED_TRACK_FIELD_DESC);
                struct.encodedTrack.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.color != null && struct.isSetColor()) {
                oprot.writeFieldBegin(Track.COLOR_FIELD_DESC);
                oprot.writeString(struct.color);
                oprot.writeFieldEnd();
            }
            // The STOP marker is what ends the reader's field loop; without it the reader would
            // keep parsing past this struct.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Registered under StandardScheme.class in the static block; hands out a new scheme object on
     * each call.
     */
    private static class TrackStandardSchemeFactory implements SchemeFactory {
        private TrackStandardSchemeFactory() {
        }

        public TrackStandardScheme getScheme() {
            return new TrackStandardScheme();
        }
    }

    /**
     * Compact positional encoding without field headers: reader and writer must agree on field
     * order and on the five-bit presence layout, so any change to one side must be mirrored in the
     * other.
     */
    private static class TrackTupleScheme extends TupleScheme<Track> {
        private TrackTupleScheme() {
        }

        /**
         * Example: objId 7 with only length and color set writes 7, a bit set with bits 0 and 4,
         * then the length double and the colour string.
         */
        public void write(TProtocol prot, Track struct) throws TException {
            // The cast fails with ClassCastException if this scheme is reached with a protocol
            // other than TTupleProtocol.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // objId has no presence bit in this encoding; it is always written, and the reader
            // always marks it set.
            oprot.writeI32(struct.objId);
            // Bit positions follow field ids minus two: 0 length, 1 start, 2 gpx, 3 encodedTrack,
            // 4 color.
            BitSet optionals = new BitSet();
            if (struct.isSetLength()) {
                optionals.set(0);
            }
            if (struct.isSetStart()) {
                optionals.set(1);
            }
            if (struct.isSetGpx()) {
                optionals.set(2);
            }
            if (struct.isSetEncodedTrack()) {
                optionals.set(3);
            }
            if (struct.isSetColor()) {
                optionals.set(4);
            }
            // Written with a fixed width of 5 so the reader can read exactly that many bits before
            // any values.
            oprot.writeBitSet(optionals, 5);
            // Values follow in the same bit order; a value whose bit is clear takes no space at
            // all.
            if (struct.isSetLength()) {
                oprot.writeDouble(struct.length);
            }
            if (struct.isSetStart()) {
                struct.start.write(oprot);
            }
            if (struct.isSetGpx()) {
                oprot.writeString(struct.gpx);
            }
            if (struct.isSetEncodedTrack()) {
                struct.encodedTrack.write(oprot);
            }
            if (struct.isSetColor()) {
                oprot.writeString(struct.color);
            }
        }

        /**
         * Mirror of write: reads objId, the five-bit presence set, then each flagged value in bit
         * order.
         */
        public void read(TProtocol prot, Track struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // No required-field check is needed here because the position of objId is fixed and it
            // is always present in the data.
            struct.objId = iprot.readI32();
            struct.setObjIdIsSet(true);
            // The width 5 must equal the width used in write, or every following value would be
            // read from the wrong offset.
            BitSet incoming = iprot.readBitSet(5);
            if (incoming.get(0)) {
                struct.length = iprot.readDouble();
                struct.setLengthIsSet(true);
            }
            if (incoming.get(1)) {
                struct.start = new Coordinate();
                struct.start.read(iprot);
                struct.setStartIsSet(true);
            }
            if (incoming.get(2)) {
                struct.gpx = iprot.readString();
                struct.setGpxIsSet(true);
            }
            if (incoming.get(3)) {
                struct.encodedTrack = new EncodedTrack();
                struct.encodedTrack.read(iprot);
                struct.setEncodedTrackIsSet(true);
            }
            if (incoming.get(4)) {
                struct.color = iprot.readString();
                struct.setColorIsSet(true);
            }
        }
    }

    /**
     * Registered under TupleScheme.class in the static block so tuple protocols resolve to
     * TrackTupleScheme.
     */
    private static class TrackTupleSchemeFactory implements SchemeFactory {
        private TrackTupleSchemeFactory() {
        }

        public TrackTupleScheme getScheme() {
            return new TrackTupleScheme();
        }
    }

    /**
     * Maps each field to its numeric id and name; the ids are the ones the standard scheme writes
     * and switches on.
     */
    public enum _Fields implements TFieldIdEnum {
        OBJ_ID((short) 1, "objId"),
        LENGTH((short) 2, "length"),
        START((short) 3, "start"),
        GPX((short) 4, "gpx"),
        ENCODED_TRACK((short) 5, "encodedTrack"),
        COLOR((short) 6, "color");
        
        /**
         * Name lookup table filled once in the static block from every constant, keyed by the
         * names given in the constants.
         */
        private static final Map<String, _Fields> byName;
        private final String _fieldName;
        private final short _thriftId;

        static {
            byName = new HashMap();
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for any id outside 1 to 6 rather than throwing; findByThriftIdOrThrow is
         * the strict variant.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return OBJ_ID;
                case 2:
                    return LENGTH;
                case 3:
                    return START;
                case 4:
                    return GPX;
                case 5:
                    return ENCODED_TRACK;
                case 6:
                    return COLOR;
                default:
                    return null;
            }
        }

        /**
         * Example: an id of 9 finds no constant, so this throws IllegalArgumentException naming
         * field 9.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Exact, case-sensitive match on the names "objId", "length" and so on; any other string
         * yields null.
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

    static {
        // Static set-up builds the field descriptors, registers both scheme factories, and
        // publishes the field metadata.
        STRUCT_DESC = new TStruct("Track");
        OBJ_ID_FIELD_DESC = new TField("objId", (byte) 8, (short) 1);
        LENGTH_FIELD_DESC = new TField("length", (byte) 4, (short) 2);
        START_FIELD_DESC = new TField("start", TType.STRUCT, (short) 3);
        GPX_FIELD_DESC = new TField("gpx", (byte) 11, (short) 4);
        ENCODED_TRACK_FIELD_DESC = new TField("encodedTrack", TType.STRUCT, (short) 5);
        COLOR_FIELD_DESC = new TField("color", (byte) 11, (short) 6);
        // Keys are the scheme classes a protocol reports from getScheme(), which read and write
        // use to find the matching factory.
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new TrackStandardSchemeFactory());
        schemes.put(TupleScheme.class, new TrackTupleSchemeFactory());
        // EnumMap keeps entries in _Fields declaration order before the map is wrapped as
        // unmodifiable.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        // requirement type: 1 = required, 2 = optional
        tmpMap.put(_Fields.OBJ_ID, new FieldMetaData("objId", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.LENGTH, new FieldMetaData("length", (byte) 2, new FieldValueMetaData((byte) 4)));
        tmpMap.put(_Fields.START, new FieldMetaData("start", (byte) 2, new StructMetaData(TType.STRUCT, Coordinate.class)));
        // The extra string argument names the declared alias of the string type; the value is
        // still read and written as a plain string.
        tmpMap.put(_Fields.GPX, new FieldMetaData("gpx", (byte) 2, new FieldValueMetaData((byte) 11, "GPX")));
        tmpMap.put(_Fields.ENCODED_TRACK, new FieldMetaData("encodedTrack", (byte) 2, new StructMetaData(TType.STRUCT, EncodedTrack.class)));
        tmpMap.put(_Fields.COLOR, new FieldMetaData("color", (byte) 2, new FieldValueMetaData((byte) 11, "HexColor")));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the metadata globally under Track.class, so Thrift helpers that look up struct
        // metadata by class can find it.
        FieldMetaData.addStructMetaDataMap(Track.class, metaDataMap);
    }

    /**
     * Starts with both presence bits clear, so objId and length read 0 and 0.0 but count as unset
     * until assigned.
     */
    public Track() {
        this.__isset_bitfield = (byte) 0;
        this.optionals = new _Fields[]{_Fields.LENGTH, _Fields.START, _Fields.GPX, _Fields.ENCODED_TRACK, _Fields.COLOR};
    }

    /**
     * Sets objId and its presence bit, giving the smallest Track that passes the required-field
     * check on read.
     */
    public Track(int objId) {
        this();
        this.objId = objId;
        setObjIdIsSet(true);
    }

    /**
     * Copying the whole bitfield carries over the presence of objId and length together with their
     * values.
     */
    public Track(Track other) {
        this.__isset_bitfield = (byte) 0;
        this.optionals = new _Fields[]{_Fields.LENGTH, _Fields.START, _Fields.GPX, _Fields.ENCODED_TRACK, _Fields.COLOR};
        this.__isset_bitfield = other.__isset_bitfield;
        this.objId = other.objId;
        this.length = other.length;
        // Nested structs are copied through their own copy constructors, so changing the copy's
        // start or encodedTrack leaves other untouched; the strings are shared, which is harmless
        // because String is immutable.
        if (other.isSetStart()) {
            this.start = new Coordinate(other.start);
        }
        if (other.isSetGpx()) {
            this.gpx = other.gpx;
        }
        if (other.isSetEncodedTrack()) {
            this.encodedTrack = new EncodedTrack(other.encodedTrack);
        }
        if (other.isSetColor()) {
            this.color = other.color;
        }
    }

    /**
     * Same as the copy constructor; the result owns separate copies of the nested structs.
     */
    public Track deepCopy() {
        return new Track(this);
    }

    /**
     * Returns every field to its unset state: primitive flags cleared and values zeroed, object
     * fields nulled. objId then counts as missing for the standard read check, though both writers
     * still emit 0.
     */
    public void clear() {
        setObjIdIsSet(false);
        this.objId = 0;
        setLengthIsSet(false);
        this.length = 0.0d;
        this.start = null;
        this.gpx = null;
        this.encodedTrack = null;
        this.color = null;
    }

    public int getObjId() {
        return this.objId;
    }

    /**
     * Each setter returns this so calls can be chained, and also marks the field present.
     */
    public Track setObjId(int objId) {
        this.objId = objId;
        setObjIdIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit; the stored value stays and is still written by both encodings.
     */
    public void unsetObjId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __OBJID_ISSET_ID);
    }

    public boolean isSetObjId() {
        return EncodingUtils.testBit(this.__isset_bitfield, __OBJID_ISSET_ID);
    }

    /**
     * Used by the readers to flag objId after assigning the field directly, bypassing setObjId.
     */
    public void setObjIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __OBJID_ISSET_ID, value);
    }

    public double getLength() {
        return this.length;
    }

    public Track setLength(double length) {
        this.length = length;
        setLengthIsSet(true);
        return this;
    }

    /**
     * Clears the presence bit only; the stored double is kept but no longer written or compared.
     */
    public void unsetLength() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __LENGTH_ISSET_ID);
    }

    public boolean isSetLength() {
        return EncodingUtils.testBit(this.__isset_bitfield, __LENGTH_ISSET_ID);
    }

    public void setLengthIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __LENGTH_ISSET_ID, value);
    }

    public Coordinate getStart() {
        return this.start;
    }

    /**
     * Passing null here leaves start unset, since presence of an object field is just non-null.
     */
    public Track setStart(Coordinate start) {
        this.start = start;
        return this;
    }

    public void unsetStart() {
        this.start = null;
    }

    public boolean isSetStart() {
        return this.start != null;
    }

    /**
     * Passing true does nothing; presence follows from the field being non-null, which the readers
     * ensure by assigning it first.
     */
    public void setStartIsSet(boolean value) {
        if (!value) {
            this.start = null;
        }
    }

    public String getGpx() {
        return this.gpx;
    }

    public Track setGpx(String gpx) {
        this.gpx = gpx;
        return this;
    }

    public void unsetGpx() {
        this.gpx = null;
    }

    public boolean isSetGpx() {
        return this.gpx != null;
    }

    /**
     * As with start, true is a no-op and false nulls the field.
     */
    public void setGpxIsSet(boolean value) {
        if (!value) {
            this.gpx = null;
        }
    }

    public EncodedTrack getEncodedTrack() {
        return this.encodedTrack;
    }

    public Track setEncodedTrack(EncodedTrack encodedTrack) {
        this.encodedTrack = encodedTrack;
        return this;
    }

    public void unsetEncodedTrack() {
        this.encodedTrack = null;
    }

    public boolean isSetEncodedTrack() {
        return this.encodedTrack != null;
    }

    public void setEncodedTrackIsSet(boolean value) {
        if (!value) {
            this.encodedTrack = null;
        }
    }

    public String getColor() {
        return this.color;
    }

    public Track setColor(String color) {
        this.color = color;
        return this;
    }

    public void unsetColor() {
        this.color = null;
    }

    public boolean isSetColor() {
        return this.color != null;
    }

    public void setColorIsSet(boolean value) {
        if (!value) {
            this.color = null;
        }
    }

    /**
     * Generic setter keyed by _Fields: null unsets the field, anything else is cast to the field's
     * type, so a wrong value type throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case OBJ_ID:
                if (value == null) {
                    unsetObjId();
                    return;
                } else {
                    // The value must be a boxed Integer; a Long or other Number fails the cast.
                    setObjId(((Integer) value).intValue());
                    return;
                }
            case LENGTH:
                if (value == null) {
                    unsetLength();
                    return;
                } else {
                    setLength(((Double) value).doubleValue());
                    return;
                }
            case START:
                if (value == null) {
                    unsetStart();
                    return;
                } else {
                    setStart((Coordinate) value);
                    return;
                }
            case GPX:
                if (value == null) {
                    unsetGpx();
                    return;
                } else {
                    setGpx((String) value);
                    return;
                }
            case ENCODED_TRACK:
                if (value == null) {
                    unsetEncodedTrack();
                    return;
                } else {
                    setEncodedTrack((EncodedTrack) value);
                    return;
                }
            case COLOR:
                if (value == null) {
                    unsetColor();
                    return;
                } else {
                    setColor((String) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Primitive fields come back boxed and are returned even when unset, so an unset objId reads
     * as 0.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case OBJ_ID:
                return Integer.valueOf(getObjId());
            case LENGTH:
                return Double.valueOf(getLength());
            case START:
                return getStart();
            case GPX:
                return getGpx();
            case ENCODED_TRACK:
                return getEncodedTrack();
            case COLOR:
                return getColor();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field throws IllegalArgumentException rather than returning false.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case OBJ_ID:
                return isSetObjId();
            case LENGTH:
                return isSetLength();
            case START:
                return isSetStart();
            case GPX:
                return isSetGpx();
            case ENCODED_TRACK:
                return isSetEncodedTrack();
            case COLOR:
                return isSetColor();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Any non-Track argument, including null, is unequal; otherwise the typed overload does the
     * work.
     */
    public boolean equals(Object that) {
        if (that == null || !(that instanceof Track)) {
            return false;
        }
        return equals((Track) that);
    }

    /**
     * Fields are compared in id order; for each, both sides must agree on presence and, when
     * present, on value.
     */
    public boolean equals(Track that) {
        if (that == null) {
            return false;
        }
        // Both flags are fixed at true, so objId is always compared by value even when its
        // presence bit is clear: a cleared Track and a new Track(0) compare equal here.
        boolean thisPresentObjId = true;
        boolean thatPresentObjId = true;
        if (thisPresentObjId || thatPresentObjId) {
            if (!thisPresentObjId || !thatPresentObjId) {
                return false;
            }
            if (this.objId != that.objId) {
                return false;
            }
        }
        boolean thisPresentLength = isSetLength();
        boolean thatPresentLength = that.isSetLength();
        if (thisPresentLength || thatPresentLength) {
            if (!thisPresentLength || !thatPresentLength) {
                return false;
            }
            // Primitive double comparison: NaN lengths never compare equal, while 0.0 and -0.0 do.
            if (this.length != that.length) {
                return false;
            }
        }
        boolean thisPresentStart = isSetStart();
        boolean thatPresentStart = that.isSetStart();
        if (thisPresentStart || thatPresentStart) {
            if (!thisPresentStart || !thatPresentStart) {
                return false;
            }
            if (!this.start.equals(that.start)) {
                return false;
            }
        }
        boolean thisPresentGpx = isSetGpx();
        boolean thatPresentGpx = that.isSetGpx();
        if (thisPresentGpx || thatPresentGpx) {
            if (!thisPresentGpx || !thatPresentGpx) {
                return false;
            }
            if (!this.gpx.equals(that.gpx)) {
                return false;
            }
        }
        boolean thisPresentEncodedTrack = isSetEncodedTrack();
        boolean thatPresentEncodedTrack = that.isSetEncodedTrack();
        if (thisPresentEncodedTrack || thatPresentEncodedTrack) {
            if (!thisPresentEncodedTrack || !thatPresentEncodedTrack) {
                return false;
            }
            if (!this.encodedTrack.equals(that.encodedTrack)) {
                return false;
            }
        }
        // The last field decides the result directly: both absent means equal, both present means
        // equal only if the strings match.
        boolean thisPresentColor = isSetColor();
        boolean thatPresentColor = that.isSetColor();
        if (!thisPresentColor && !thatPresentColor) {
            return true;
        }
        if (thisPresentColor && thatPresentColor) {
            return this.color.equals(that.color);
        }
        return false;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Orders by fields in id order; for each field an unset value sorts before a set one because
     * Boolean false compares below true, then set values are compared.
     */
    public int compareTo(Track other) {
        if (getClass().equals(other.getClass())) {
            // Example: if this has objId set and other does not, Boolean true against false gives
            // 1 and this sorts after.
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
            // Example: this without length and other with length 5.0 gives -1 here, before any
            // later field is looked at.
            lastComparison = Boolean.valueOf(isSetLength()).compareTo(Boolean.valueOf(other.isSetLength()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetLength()) {
                lastComparison = TBaseHelper.compareTo(this.length, other.length);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetStart()).compareTo(Boolean.valueOf(other.isSetStart()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetStart()) {
                lastComparison = TBaseHelper.compareTo(this.start, other.start);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetGpx()).compareTo(Boolean.valueOf(other.isSetGpx()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetGpx()) {
                lastComparison = TBaseHelper.compareTo(this.gpx, other.gpx);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetEncodedTrack()).compareTo(Boolean.valueOf(other.isSetEncodedTrack()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetEncodedTrack()) {
                lastComparison = TBaseHelper.compareTo(this.encodedTrack, other.encodedTrack);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetColor()).compareTo(Boolean.valueOf(other.isSetColor()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetColor()) {
                lastComparison = TBaseHelper.compareTo(this.color, other.color);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        // Instances of different runtime classes are ordered by class name alone.
        int lastComparison = getClass().getName().compareTo(other.getClass().getName());
        return lastComparison;
    }

    /**
     * Same lookup as _Fields.findByThriftId, so unknown ids give null.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Chooses the standard or tuple scheme from the protocol's scheme class; only those two
     * classes are registered in schemes.
     */
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Builds "Track(objId:..., length:...)" listing objId always and each other field only when
     * set, so an unset length or null start is left out entirely.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("Track(");
        sb.append("objId:");
        sb.append(this.objId);
        // objId is always written, so every following field needs a separator
        boolean first = false;
        if (isSetLength()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("length:");
            sb.append(this.length);
        }
        if (isSetStart()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("start:");
            if (this.start == null) {
                sb.append("null");
            } else {
                sb.append(this.start);
            }
        }
        if (isSetGpx()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("gpx:");
            if (this.gpx == null) {
                sb.append("null");
            } else {
                sb.append(this.gpx);
            }
        }
        if (isSetEncodedTrack()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("encodedTrack:");
            if (this.encodedTrack == null) {
                sb.append("null");
            } else {
                sb.append(this.encodedTrack);
            }
        }
        if (isSetColor()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("color:");
            if (this.color == null) {
                sb.append("null");
            } else {
                sb.append(this.color);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only the nested structs; the required objId is checked in the standard read rather
     * than here.
     */
    public void validate() throws TException {
        if (this.start != null) {
            this.start.validate();
        }
        if (this.encodedTrack != null) {
            this.encodedTrack.validate();
        }
    }

    /**
     * Java serialization writes the Thrift compact encoding of this Track to the stream instead of
     * the default field-by-field form.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // A TException is rethrown as IOException keeping only its message, since writeObject
            // may throw only IOException.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Reads back what writeObject produced; a missing objId in the stream surfaces as an
     * IOException carrying the protocol message.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Starts from clear presence bits so only fields actually present in the stream end up
            // marked as set.
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }
}
