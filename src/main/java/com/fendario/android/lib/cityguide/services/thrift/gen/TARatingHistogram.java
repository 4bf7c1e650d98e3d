/*
 * Holds five 32-bit counters (excellent, very good, average, poor, terrible) as an Apache Thrift
 * struct and moves them to and from a Thrift protocol. The instance's read and write look up a
 * scheme factory by the protocol's scheme class: the standard scheme writes tagged fields and
 * checks on read that all five arrived, while the tuple scheme writes the five bare values in a
 * fixed order. A one-byte bitfield tracks which counters have been assigned; setters, the
 * constructors, both read paths and clear keep it in step with the int fields. Java serialization
 * goes through the same Thrift write and read using the compact protocol.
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

/**
 * Implements TBase so generic Thrift code can serialize the struct and address its fields through
 * _Fields. Serializable is honoured by the private writeObject and readObject near the end rather
 * than by default field-by-field serialization.
 */
public class TARatingHistogram implements TBase<TARatingHistogram, TARatingHistogram._Fields>, Serializable, Cloneable {
    private static final TStruct STRUCT_DESC = new TStruct("TARatingHistogram");
    /**
     * Each descriptor pairs a field name with Thrift type 8 (I32) and a field id from 1 to 5; the
     * ids must match the _Fields constants and the case labels in the standard read, or values
     * land in the wrong counter.
     */
    private static final TField NUM_EXCELLENT_FIELD_DESC = new TField("numExcellent", (byte)8, (short)1);
    private static final TField NUM_VERY_GOOD_FIELD_DESC = new TField("numVeryGood", (byte)8, (short)2);
    private static final TField NUM_AVERAGE_FIELD_DESC = new TField("numAverage", (byte)8, (short)3);
    private static final TField NUM_POOR_FIELD_DESC = new TField("numPoor", (byte)8, (short)4);
    private static final TField NUM_TERRIBLE_FIELD_DESC = new TField("numTerrible", (byte)8, (short)5);
    /**
     * These counters are public, so code can assign them directly; doing so leaves the matching
     * isset bit untouched, which matters to compareTo and to the required-field check after a
     * standard read.
     */
    public int numExcellent;
    public int numVeryGood;
    public int numAverage;
    public int numPoor;
    public int numTerrible;
    /**
     * Bit positions in __isset_bitfield; the accessors below pass the same numbers 0 to 4 as
     * literals, so the two must stay aligned.
     */
    private static final int __NUMEXCELLENT_ISSET_ID = 0;
    private static final int __NUMVERYGOOD_ISSET_ID = 1;
    private static final int __NUMAVERAGE_ISSET_ID = 2;
    private static final int __NUMPOOR_ISSET_ID = 3;
    private static final int __NUMTERRIBLE_ISSET_ID = 4;
    /**
     * Five low bits in use. For example, after setNumExcellent and setNumPoor only, bits 0 and 3
     * are set and the byte holds 9.
     */
    private byte __isset_bitfield = 0;
    /**
     * Read-only map from each field to its name, requirement and value type, built once in the
     * static block and registered with FieldMetaData for reflective lookups.
     */
    public static final Map<TARatingHistogram._Fields, FieldMetaData> metaDataMap;
    /**
     * Keyed by the class a protocol reports from getScheme(); read and write use it to pick
     * standard or tuple encoding.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;

    /**
     * Compact encoding for TTupleProtocol that writes no field ids, no stop marker and no presence
     * bits, so reader and writer must agree on the exact order of the five values.
     */
    private static class TARatingHistogramTupleScheme extends TupleScheme<TARatingHistogram> {
        TARatingHistogramTupleScheme() {
        }

        @Override
        public void write(TProtocol prot, TARatingHistogram struct) throws TException {
            // The values are written even if their isset bits are clear; an unset counter goes out
            // as whatever int it holds, usually 0.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.numExcellent);
            oprot.writeI32(struct.numVeryGood);
            oprot.writeI32(struct.numAverage);
            oprot.writeI32(struct.numPoor);
            oprot.writeI32(struct.numTerrible);
        }

        @Override
        public void read(TProtocol prot, TARatingHistogram struct) throws TException {
            // Reads the five values in the same order the write emitted them and marks each one
            // set, so a tuple-read struct always has all five bits on.
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.numExcellent = iprot.readI32();
            struct.setNumExcellentIsSet(true);
            struct.numVeryGood = iprot.readI32();
            struct.setNumVeryGoodIsSet(true);
            struct.numAverage = iprot.readI32();
            struct.setNumAverageIsSet(true);
            struct.numPoor = iprot.readI32();
            struct.setNumPoorIsSet(true);
            struct.numTerrible = iprot.readI32();
            struct.setNumTerribleIsSet(true);
        }
    }

    private static class TARatingHistogramTupleSchemeFactory implements SchemeFactory {
        TARatingHistogramTupleSchemeFactory() {
        }

        @Override
        public TARatingHistogramTupleScheme getScheme() {
            return new TARatingHistogramTupleScheme();
        }
    }

    /**
     * Tagged encoding used by binary, compact and other non-tuple protocols: each field carries
     * its id and type, so readers can skip fields they do not know.
     */
    private static class TARatingHistogramStandardScheme extends StandardScheme<TARatingHistogram> {
        TARatingHistogramStandardScheme() {
        }

        @Override
        public void read(TProtocol iprot, TARatingHistogram struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                // Loops field by field until the protocol returns a field of type 0 (STOP), which
                // ends the struct.
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type != (byte) 0) {
                    switch (schemeField.id) {
                        case (short) 1:
                            // A known id arriving with a type other than I32 is skipped rather
                            // than read, leaving that counter unset so the check at the end
                            // rejects the struct.
                            if (schemeField.type != (byte) 8) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            } else {
                                struct.numExcellent = iprot.readI32();
                                struct.setNumExcellentIsSet(true);
                                break;
                            }
                        case (short) 2:
                            if (schemeField.type != (byte) 8) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            } else {
                                struct.numVeryGood = iprot.readI32();
                                struct.setNumVeryGoodIsSet(true);
                                break;
                            }
                        case (short) 3:
                            if (schemeField.type != (byte) 8) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            } else {
                                struct.numAverage = iprot.readI32();
                                struct.setNumAverageIsSet(true);
                                break;
                            }
                        case (short) 4:
                            if (schemeField.type != (byte) 8) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            } else {
                                struct.numPoor = iprot.readI32();
                                struct.setNumPoorIsSet(true);
                                break;
                            }
                        case (short) 5:
                            if (schemeField.type != (byte) 8) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            } else {
                                struct.numTerrible = iprot.readI32();
                                struct.setNumTerribleIsSet(true);
                                break;
                            }
                        // Unknown ids are skipped whole, so data written with extra fields still
                        // reads without error.
                        default:
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    // Reaching STOP runs the required-field checks in id order; the first missing
                    // counter, starting with numExcellent, raises a TProtocolException that
                    // includes the partly filled struct's text.
                    iprot.readStructEnd();
                    if (struct.isSetNumExcellent()) {
                        if (struct.isSetNumVeryGood()) {
                            if (struct.isSetNumAverage()) {
                                if (struct.isSetNumPoor()) {
                                    if (!struct.isSetNumTerrible()) {
                                        throw new TProtocolException("Required field 'numTerrible' was not found in serialized data! Struct: " + struct.toString());
                                    }
                                    // Only reached when all five isset bits are on.
                                    struct.validate();
                                    return;
                                }
                                throw new TProtocolException("Required field 'numPoor' was not found in serialized data! Struct: " + struct.toString());
                            }
                            throw new TProtocolException("Required field 'numAverage' was not found in serialized data! Struct: " + struct.toString());
                        }
                        throw new TProtocolException("Required field 'numVeryGood' was not found in serialized data! Struct: " + struct.toString());
                    }
                    throw new TProtocolException("Required field 'numExcellent' was not found in serialized data! Struct: " + struct.toString());
                }
            }
        }

        @Override
        public void write(TProtocol oprot, TARatingHistogram struct) throws TException {
            // Validates first, then writes all five fields unconditionally with their descriptors,
            // so the reader's required checks pass for any struct written this way.
            struct.validate();
            oprot.writeStructBegin(TARatingHistogram.STRUCT_DESC);
            oprot.writeFieldBegin(NUM_EXCELLENT_FIELD_DESC);
            oprot.writeI32(struct.numExcellent);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(NUM_VERY_GOOD_FIELD_DESC);
            oprot.writeI32(struct.numVeryGood);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(NUM_AVERAGE_FIELD_DESC);
            oprot.writeI32(struct.numAverage);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(NUM_POOR_FIELD_DESC);
            oprot.writeI32(struct.numPoor);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(NUM_TERRIBLE_FIELD_DESC);
            oprot.writeI32(struct.numTerrible);
            oprot.writeFieldEnd();
            // The stop marker is what ends the reader's loop; without it the reader would run past
            // the struct.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class TARatingHistogramStandardSchemeFactory implements SchemeFactory {
        TARatingHistogramStandardSchemeFactory() {
        }

        @Override
        public TARatingHistogramStandardScheme getScheme() {
            return new TARatingHistogramStandardScheme();
        }
    }

    /**
     * Enumerates the five fields with their Thrift ids and names for TBase's generic get, set and
     * isSet calls.
     */
    public enum _Fields implements TFieldIdEnum {
        NUM_EXCELLENT ((short) 1, "numExcellent"),
        NUM_VERY_GOOD ((short) 2, "numVeryGood"),
        NUM_AVERAGE ((short) 3, "numAverage"),
        NUM_POOR ((short) 4, "numPoor"),
        NUM_TERRIBLE ((short) 5, "numTerrible");

        private static final Map<String, TARatingHistogram._Fields> byName;
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Name-to-constant index filled once when the enum loads; findByName returns null for
            // names not in it.
            byName = new HashMap();
            for (TARatingHistogram._Fields field : EnumSet.allOf(TARatingHistogram._Fields.class)){
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Maps ids 1 to 5 to their constants; any other id, including 0 or negatives, returns
         * null.
         */
        public static TARatingHistogram._Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return NUM_EXCELLENT;
                case 2:
                    return NUM_VERY_GOOD;
                case 3:
                    return NUM_AVERAGE;
                case 4:
                    return NUM_POOR;
                case 5:
                    return NUM_TERRIBLE;
                default:
                    return null;
            }
        }

        /**
         * Same lookup, but an unknown id raises IllegalArgumentException naming the id, for
         * callers that treat it as an error.
         */
        public static TARatingHistogram._Fields findByThriftIdOrThrow(int fieldId) {
            TARatingHistogram._Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        public static TARatingHistogram._Fields findByName(String name) {
            return byName.get(name);
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return this._thriftId;
        }

        @Override
        public String getFieldName() {
            return this._fieldName;
        }
    }

    static {
        // Registers one factory per encoding: the standard factory for StandardScheme and the
        // tuple factory for TupleScheme. A protocol reporting any other scheme class finds no
        // entry.
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new TARatingHistogramStandardSchemeFactory());
        schemes.put(TupleScheme.class, new TARatingHistogramTupleSchemeFactory());
        // All five entries use requirement 1 (required) and value type 8 (I32), matching the
        // checks the standard read performs.
        Map<TARatingHistogram._Fields, FieldMetaData> tmpMap = new EnumMap(TARatingHistogram._Fields.class);
        tmpMap.put(TARatingHistogram._Fields.NUM_EXCELLENT, new FieldMetaData("numExcellent", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(TARatingHistogram._Fields.NUM_VERY_GOOD, new FieldMetaData("numVeryGood", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(TARatingHistogram._Fields.NUM_AVERAGE, new FieldMetaData("numAverage", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(TARatingHistogram._Fields.NUM_POOR, new FieldMetaData("numPoor", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(TARatingHistogram._Fields.NUM_TERRIBLE, new FieldMetaData("numTerrible", (byte) 1, new FieldValueMetaData((byte) 8)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map globally against this class, so FieldMetaData.getStructMetaDataMap can
        // return it to generic code.
        FieldMetaData.addStructMetaDataMap(TARatingHistogram.class, metaDataMap);
    }

    public TARatingHistogram() {
    }

    /**
     * Assigns every counter and sets all five isset bits, so the result passes the standard read's
     * required checks once written and read back.
     */
    public TARatingHistogram(int numExcellent, int numVeryGood, int numAverage, int numPoor, int numTerrible) {
        this();
        this.numExcellent = numExcellent;
        setNumExcellentIsSet(true);
        this.numVeryGood = numVeryGood;
        setNumVeryGoodIsSet(true);
        this.numAverage = numAverage;
        setNumAverageIsSet(true);
        this.numPoor = numPoor;
        setNumPoorIsSet(true);
        this.numTerrible = numTerrible;
        setNumTerribleIsSet(true);
    }

    /**
     * Copies the bitfield along with the values so the copy reports the same set and unset fields
     * as the source.
     */
    public TARatingHistogram(TARatingHistogram other) {
        this.__isset_bitfield = other.__isset_bitfield;
        this.numExcellent = other.numExcellent;
        this.numVeryGood = other.numVeryGood;
        this.numAverage = other.numAverage;
        this.numPoor = other.numPoor;
        this.numTerrible = other.numTerrible;
    }

    /**
     * A plain copy constructor is enough for a deep copy because every field is a primitive int.
     */
    @Override
    public TARatingHistogram deepCopy() {
        return new TARatingHistogram(this);
    }

    /**
     * Clears each isset bit and resets each value to 0, leaving the struct as the no-argument
     * constructor left it.
     */
    @Override
    public void clear() {
        setNumExcellentIsSet(false);
        this.numExcellent = 0;
        setNumVeryGoodIsSet(false);
        this.numVeryGood = 0;
        setNumAverageIsSet(false);
        this.numAverage = 0;
        setNumPoorIsSet(false);
        this.numPoor = 0;
        setNumTerribleIsSet(false);
        this.numTerrible = 0;
    }

    public int getNumExcellent() {
        return this.numExcellent;
    }

    /**
     * Returns this so calls can be chained, for example new
     * TARatingHistogram().setNumExcellent(3).setNumPoor(1).
     */
    public TARatingHistogram setNumExcellent(int numExcellent) {
        this.numExcellent = numExcellent;
        setNumExcellentIsSet(true);
        return this;
    }

    /**
     * Only the isset bit is cleared; numExcellent keeps its old value, which getNumExcellent,
     * equals and toString still see.
     */
    public void unsetNumExcellent() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public boolean isSetNumExcellent() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Sets or clears bit 0 without touching the value; the read paths call it right after
     * assigning the field.
     */
    public void setNumExcellentIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public int getNumVeryGood() {
        return this.numVeryGood;
    }

    public TARatingHistogram setNumVeryGood(int numVeryGood) {
        this.numVeryGood = numVeryGood;
        setNumVeryGoodIsSet(true);
        return this;
    }

    public void unsetNumVeryGood() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    public boolean isSetNumVeryGood() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public void setNumVeryGoodIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    public int getNumAverage() {
        return this.numAverage;
    }

    public TARatingHistogram setNumAverage(int numAverage) {
        this.numAverage = numAverage;
        setNumAverageIsSet(true);
        return this;
    }

    public void unsetNumAverage() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
    }

    public boolean isSetNumAverage() {
        return EncodingUtils.testBit(this.__isset_bitfield, 2);
    }

    public void setNumAverageIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
    }

    public int getNumPoor() {
        return this.numPoor;
    }

    public TARatingHistogram setNumPoor(int numPoor) {
        this.numPoor = numPoor;
        setNumPoorIsSet(true);
        return this;
    }

    public void unsetNumPoor() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
    }

    public boolean isSetNumPoor() {
        return EncodingUtils.testBit(this.__isset_bitfield, 3);
    }

    public void setNumPoorIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
    }

    public int getNumTerrible() {
        return this.numTerrible;
    }

    public TARatingHistogram setNumTerrible(int numTerrible) {
        this.numTerrible = numTerrible;
        setNumTerribleIsSet(true);
        return this;
    }

    public void unsetNumTerrible() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 4);
    }

    public boolean isSetNumTerrible() {
        return EncodingUtils.testBit(this.__isset_bitfield, 4);
    }

    public void setNumTerribleIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, value);
    }

    /**
     * A null value unsets the field (the int keeps its value); any other value must be an Integer,
     * and another type throws ClassCastException on the cast.
     */
    @Override
    public void setFieldValue(TARatingHistogram._Fields field, Object value) {
        switch (field) {
            case NUM_EXCELLENT:
                if (value == null) {
                    unsetNumExcellent();
                    return;
                } else {
                    setNumExcellent(((Integer) value).intValue());
                    return;
                }
            case NUM_VERY_GOOD:
                if (value == null) {
                    unsetNumVeryGood();
                    return;
                } else {
                    setNumVeryGood(((Integer) value).intValue());
                    return;
                }
            case NUM_AVERAGE:
                if (value == null) {
                    unsetNumAverage();
                    return;
                } else {
                    setNumAverage(((Integer) value).intValue());
                    return;
                }
            case NUM_POOR:
                if (value == null) {
                    unsetNumPoor();
                    return;
                } else {
                    setNumPoor(((Integer) value).intValue());
                    return;
                }
            case NUM_TERRIBLE:
                if (value == null) {
                    unsetNumTerrible();
                    return;
                } else {
                    setNumTerrible(((Integer) value).intValue());
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Boxes the current int whether or not the field is set, so a cleared field reads back as 0
     * rather than null.
     */
    @Override
    public Object getFieldValue(TARatingHistogram._Fields field) {
        switch (field) {
            case NUM_EXCELLENT:
                return Integer.valueOf(getNumExcellent());
            case NUM_VERY_GOOD:
                return Integer.valueOf(getNumVeryGood());
            case NUM_AVERAGE:
                return Integer.valueOf(getNumAverage());
            case NUM_POOR:
                return Integer.valueOf(getNumPoor());
            case NUM_TERRIBLE:
                return Integer.valueOf(getNumTerrible());
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Dispatches to the per-field isset test; a null field raises IllegalArgumentException.
     */
    @Override
    public boolean isSet(TARatingHistogram._Fields field) {
        if (field != null) {
            switch (field) {
                case NUM_EXCELLENT:
                    return isSetNumExcellent();
                case NUM_VERY_GOOD:
                    return isSetNumVeryGood();
                case NUM_AVERAGE:
                    return isSetNumAverage();
                case NUM_POOR:
                    return isSetNumPoor();
                case NUM_TERRIBLE:
                    return isSetNumTerrible();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null || !(that instanceof TARatingHistogram)) {
            return false;
        }
        return equals((TARatingHistogram) that);
    }

    /**
     * The presence flags are all fixed to true, so equality depends only on the five int values;
     * isset bits are ignored, and a cleared struct equals a fresh one.
     */
    public boolean equals(TARatingHistogram that) {
        if (that == null) {
            return false;
        }
        boolean this_present_numExcellent = true;
        boolean that_present_numExcellent = true;
        if ((this_present_numExcellent || that_present_numExcellent) && (!this_present_numExcellent || !that_present_numExcellent || this.numExcellent != that.numExcellent)) {
            return false;
        }
        boolean this_present_numVeryGood = true;
        boolean that_present_numVeryGood = true;
        if ((this_present_numVeryGood || that_present_numVeryGood) && (!this_present_numVeryGood || !that_present_numVeryGood || this.numVeryGood != that.numVeryGood)) {
            return false;
        }
        boolean this_present_numAverage = true;
        boolean that_present_numAverage = true;
        if ((this_present_numAverage || that_present_numAverage) && (!this_present_numAverage || !that_present_numAverage || this.numAverage != that.numAverage)) {
            return false;
        }
        boolean this_present_numPoor = true;
        boolean that_present_numPoor = true;
        if ((this_present_numPoor || that_present_numPoor) && (!this_present_numPoor || !that_present_numPoor || this.numPoor != that.numPoor)) {
            return false;
        }
        boolean this_present_numTerrible = true;
        boolean that_present_numTerrible = true;
        if ((this_present_numTerrible || that_present_numTerrible) && (!this_present_numTerrible || !that_present_numTerrible || this.numTerrible != that.numTerrible)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Orders first by class name, then field by field in id order, comparing the isset flags
     * (unset sorts before set) and then the values when both are set. For example, if only other
     * has numExcellent set, Boolean false compared with true gives a negative result.
     */
    public int compareTo(TARatingHistogram other) {
        int lastComparison = 0;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        lastComparison = Boolean.valueOf(isSetNumExcellent()).compareTo(Boolean.valueOf(other.isSetNumExcellent()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetNumExcellent()) {
            lastComparison = TBaseHelper.compareTo(this.numExcellent, other.numExcellent);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetNumVeryGood()).compareTo(Boolean.valueOf(other.isSetNumVeryGood()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetNumVeryGood()) {
            lastComparison = TBaseHelper.compareTo(this.numVeryGood, other.numVeryGood);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetNumAverage()).compareTo(Boolean.valueOf(other.isSetNumAverage()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetNumAverage()) {
            lastComparison = TBaseHelper.compareTo(this.numAverage, other.numAverage);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetNumPoor()).compareTo(Boolean.valueOf(other.isSetNumPoor()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetNumPoor()) {
            lastComparison = TBaseHelper.compareTo(this.numPoor, other.numPoor);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetNumTerrible()).compareTo(Boolean.valueOf(other.isSetNumTerrible()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetNumTerrible()) {
            lastComparison = TBaseHelper.compareTo(this.numTerrible, other.numTerrible);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Delegates to the enum lookup, so ids outside 1 to 5 yield null.
     */
    @Override
    public TARatingHistogram._Fields fieldForId(int fieldId) {
        return TARatingHistogram._Fields.findByThriftId(fieldId);
    }

    /**
     * Picks the standard or tuple scheme from the protocol's scheme class and reads into this
     * instance, overwriting the counters it receives.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        ((SchemeFactory) schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }

    /**
     * Same dispatch for writing; with the standard scheme, validate runs before any bytes are
     * written.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        ((SchemeFactory) schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    /**
     * Prints the raw ints, for example TARatingHistogram(numExcellent:12, numVeryGood:4,
     * numAverage:2, numPoor:0, numTerrible:1), without showing which fields are set.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TARatingHistogram(");
        sb.append("numExcellent:");
        sb.append(this.numExcellent);
        sb.append(", ");
        sb.append("numVeryGood:");
        sb.append(this.numVeryGood);
        sb.append(", ");
        sb.append("numAverage:");
        sb.append(this.numAverage);
        sb.append(", ");
        sb.append("numPoor:");
        sb.append(this.numPoor);
        sb.append(", ");
        sb.append("numTerrible:");
        sb.append(this.numTerrible);
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }

    /**
     * Java serialization writes the struct as compact-protocol bytes through the standard scheme;
     * a TException is rethrown as an IOException carrying only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Reads back the compact-protocol bytes that writeObject produced, turning a Thrift failure
     * such as a missing required field into an IOException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Clears the isset byte before reading so the required-field checks see only the bits
            // set by fields found in this stream.
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }
}
