/*
 * Holds seven optional numeric statistics for a route or track (a length, an average speed, two
 * integer durations and three elevations) as an Apache Thrift struct, and converts them to and
 * from any Thrift protocol. Each field has a presence bit in one shared byte; the setters,
 * unsetters, equals, compareTo, toString and both wire schemes test that byte rather than the
 * stored value. read and write pick the standard scheme (field ids and types on the wire) or the
 * tuple scheme (a presence bitset followed by bare values) according to the protocol in use. Java
 * serialization reuses the same path through the compact protocol.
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
 * Values are public primitives, so code that assigns a field directly must also set its presence
 * bit with the matching setXIsSet(true), or write, equals and toString will treat the field as
 * absent.
 */
public class Stats implements TBase<Stats, Stats._Fields>, Serializable, Cloneable {
    /**
     * Wire descriptors that the standard scheme writes before each value; each pairs a name with a
     * Thrift type code and a field id.
     */
    private static final TField AVG_SPEED_FIELD_DESC;
    private static final TField LENGTH_FIELD_DESC;
    private static final TField MAX_ELEVATION_FIELD_DESC;
    private static final TField MIN_ELEVATION_FIELD_DESC;
    private static final TField MOVING_DURATION_FIELD_DESC;
    private static final TField START_ELEVATION_FIELD_DESC;
    private static final TStruct STRUCT_DESC;
    private static final TField TOTAL_DURATION_FIELD_DESC;
    /**
     * Bit positions inside __isset_bitfield; each value equals the field's Thrift id minus one, so
     * LENGTH (id 1) uses bit 0 and MAX_ELEVATION (id 7) uses bit 6.
     */
    private static final int __AVGSPEED_ISSET_ID = 1;
    private static final int __LENGTH_ISSET_ID = 0;
    private static final int __MAXELEVATION_ISSET_ID = 6;
    private static final int __MINELEVATION_ISSET_ID = 5;
    private static final int __MOVINGDURATION_ISSET_ID = 3;
    private static final int __STARTELEVATION_ISSET_ID = 4;
    private static final int __TOTALDURATION_ISSET_ID = 2;
    /**
     * Maps a scheme class reported by a protocol to the factory for that encoding; read and write
     * look the scheme up here on every call.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    /**
     * Read-only per-field metadata, keyed by _Fields, describing every field as optional with its
     * value type.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Presence flags for all seven fields in one byte; bit n is set when the field with id n+1
     * holds a value. For example, with only length and maxElevation set, bits 0 and 6 are on and
     * the byte is 65.
     */
    private byte __isset_bitfield;
    public double avgSpeed;
    public double length;
    public double maxElevation;
    public double minElevation;
    public int movingDuration;
    private _Fields[] optionals;
    public double startElevation;
    public int totalDuration;

    static {
        // The map must exist before the two factories are put into it below, since static
        // initializers run in textual order.
        schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
        STRUCT_DESC = new TStruct("Stats");
        // In Thrift's type codes 4 is a double and 8 is a 32-bit integer, which is why length,
        // avgSpeed and the elevations are doubles while both durations are ints.
        LENGTH_FIELD_DESC = new TField("length", (byte)4, (short)1);
        AVG_SPEED_FIELD_DESC = new TField("avgSpeed", (byte)4, (short)2);
        TOTAL_DURATION_FIELD_DESC = new TField("totalDuration", (byte)8, (short)3);
        MOVING_DURATION_FIELD_DESC = new TField("movingDuration", (byte)8, (short)4);
        START_ELEVATION_FIELD_DESC = new TField("startElevation", (byte)4, (short)5);
        MIN_ELEVATION_FIELD_DESC = new TField("minElevation", (byte)4, (short)6);
        MAX_ELEVATION_FIELD_DESC = new TField("maxElevation", (byte)4, (short)7);
        // Registers one factory per encoding: StandardScheme for field-tagged protocols such as
        // binary or compact, TupleScheme for TTupleProtocol.
        Stats.schemes.put(StandardScheme.class, new StatsStandardSchemeFactory());
        Stats.schemes.put(TupleScheme.class, new StatsTupleSchemeFactory());
        final Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        // Requirement code 2 marks each field as optional in Thrift's metadata, matching how both
        // schemes write a field only when its presence bit is set.
        tmpMap.put(_Fields.LENGTH, new FieldMetaData("length", (byte)2, new FieldValueMetaData((byte)4)));
        tmpMap.put(_Fields.AVG_SPEED, new FieldMetaData("avgSpeed", (byte)2, new FieldValueMetaData((byte)4)));
        tmpMap.put(_Fields.TOTAL_DURATION, new FieldMetaData("totalDuration", (byte)2, new FieldValueMetaData((byte)8)));
        tmpMap.put(_Fields.MOVING_DURATION, new FieldMetaData("movingDuration", (byte)2, new FieldValueMetaData((byte)8)));
        tmpMap.put(_Fields.START_ELEVATION, new FieldMetaData("startElevation", (byte)2, new FieldValueMetaData((byte)4)));
        tmpMap.put(_Fields.MIN_ELEVATION, new FieldMetaData("minElevation", (byte)2, new FieldValueMetaData((byte)4)));
        tmpMap.put(_Fields.MAX_ELEVATION, new FieldMetaData("maxElevation", (byte)2, new FieldValueMetaData((byte)4)));
        metaDataMap = Collections.unmodifiableMap((Map<? extends _Fields, ? extends FieldMetaData>)tmpMap);
        // Publishes the metadata globally so that FieldMetaData.getStructMetaDataMap(Stats.class)
        // can return it to generic Thrift tooling.
        FieldMetaData.addStructMetaDataMap((Class)Stats.class, (Map)Stats.metaDataMap);
    }

    /**
     * Starts with every presence bit cleared and every value at zero, so a new instance writes as
     * an empty struct.
     */
    public Stats() {
        this.__isset_bitfield = 0;
        this.optionals = new _Fields[] { _Fields.LENGTH, _Fields.AVG_SPEED, _Fields.TOTAL_DURATION, _Fields.MOVING_DURATION, _Fields.START_ELEVATION, _Fields.MIN_ELEVATION, _Fields.MAX_ELEVATION };
    }

    /**
     * Copies the presence byte as well as the values, so the copy reports exactly the same fields
     * as set; all fields are primitives, so no state is shared with the source.
     */
    public Stats(final Stats other) {
        this.__isset_bitfield = 0;
        this.optionals = new _Fields[] { _Fields.LENGTH, _Fields.AVG_SPEED, _Fields.TOTAL_DURATION, _Fields.MOVING_DURATION, _Fields.START_ELEVATION, _Fields.MIN_ELEVATION, _Fields.MAX_ELEVATION };
        this.__isset_bitfield = other.__isset_bitfield;
        this.length = other.length;
        this.avgSpeed = other.avgSpeed;
        this.totalDuration = other.totalDuration;
        this.movingDuration = other.movingDuration;
        this.startElevation = other.startElevation;
        this.minElevation = other.minElevation;
        this.maxElevation = other.maxElevation;
    }

    /**
     * Java deserialization hook; it decodes the stream as a Thrift compact-protocol struct, so it
     * can only read what writeObject produced.
     */
    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Clearing the bits first makes only the fields actually present in the stream count
            // as set, because read never clears a bit itself.
            this.__isset_bitfield = 0;
            this.read(new TCompactProtocol(new TIOStreamTransport(in)));
        }
        catch (TException te) {
            // Only the message of the TException is carried into the IOException; its cause is not
            // attached.
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Java serialization hook; it writes the struct with the compact protocol instead of default
     * field serialization, and readObject depends on that choice.
     */
    private void writeObject(final ObjectOutputStream out) throws IOException {
        try {
            this.write(new TCompactProtocol(new TIOStreamTransport(out)));
        }
        catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Resets every field to its unset state and its value to zero, giving the same state as a new
     * instance.
     */
    public void clear() {
        this.setLengthIsSet(false);
        this.length = 0.0;
        this.setAvgSpeedIsSet(false);
        this.avgSpeed = 0.0;
        this.setTotalDurationIsSet(false);
        this.totalDuration = 0;
        this.setMovingDurationIsSet(false);
        this.movingDuration = 0;
        this.setStartElevationIsSet(false);
        this.startElevation = 0.0;
        this.setMinElevationIsSet(false);
        this.minElevation = 0.0;
        this.setMaxElevationIsSet(false);
        this.maxElevation = 0.0;
    }

    /**
     * Orders field by field in id order and returns at the first difference; a field's presence is
     * compared before its value, and a value is compared only when both sides have the field.
     * other must not be null, since its getClass is called at once.
     */
    public int compareTo(final Stats other) {
        // Instances of different classes, such as a subclass, are ordered by class name instead of
        // by field content.
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        // Boolean ordering puts false before true, so an instance that has the field set sorts
        // after one that lacks it; for example, a set length against an unset one gives 1.
        lastComparison = Boolean.valueOf(this.isSetLength()).compareTo(other.isSetLength());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Presence is equal at this point, so testing only this side decides whether both sides
        // hold a value worth comparing.
        if (this.isSetLength() && (lastComparison = TBaseHelper.compareTo(this.length, other.length)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(this.isSetAvgSpeed()).compareTo(other.isSetAvgSpeed());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetAvgSpeed() && (lastComparison = TBaseHelper.compareTo(this.avgSpeed, other.avgSpeed)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(this.isSetTotalDuration()).compareTo(other.isSetTotalDuration());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetTotalDuration() && (lastComparison = TBaseHelper.compareTo(this.totalDuration, other.totalDuration)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(this.isSetMovingDuration()).compareTo(other.isSetMovingDuration());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetMovingDuration() && (lastComparison = TBaseHelper.compareTo(this.movingDuration, other.movingDuration)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(this.isSetStartElevation()).compareTo(other.isSetStartElevation());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetStartElevation() && (lastComparison = TBaseHelper.compareTo(this.startElevation, other.startElevation)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(this.isSetMinElevation()).compareTo(other.isSetMinElevation());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetMinElevation() && (lastComparison = TBaseHelper.compareTo(this.minElevation, other.minElevation)) != 0) {
            return lastComparison;
        }
        lastComparison = Boolean.valueOf(this.isSetMaxElevation()).compareTo(other.isSetMaxElevation());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetMaxElevation() && (lastComparison = TBaseHelper.compareTo(this.maxElevation, other.maxElevation)) != 0) {
            return lastComparison;
        }
        return 0;
    }

    /**
     * Delegates to the copy constructor; since every field is a primitive, the result is fully
     * independent of this instance.
     */
    public Stats deepCopy() {
        return new Stats(this);
    }

    /**
     * Two instances are equal when each field is either unset on both sides or set on both with
     * the same value; a value stored behind a cleared presence bit is ignored.
     */
    public boolean equals(final Stats that) {
        if (that == null) {
            return false;
        }
        boolean this_present_length = this.isSetLength();
        boolean that_present_length = that.isSetLength();
        if (this_present_length || that_present_length) {
            if (!this_present_length || !that_present_length) {
                return false;
            }
            // Doubles are compared with !=, so 0.0 and -0.0 count as equal and a NaN value makes
            // the instances unequal.
            if (this.length != that.length) {
                return false;
            }
        }
        final boolean this_present_avgSpeed = this.isSetAvgSpeed();
        final boolean that_present_avgSpeed = that.isSetAvgSpeed();
        if (this_present_avgSpeed || that_present_avgSpeed) {
            if (!this_present_avgSpeed || !that_present_avgSpeed) {
                return false;
            }
            if (this.avgSpeed != that.avgSpeed) {
                return false;
            }
        }
        final boolean this_present_totalDuration = this.isSetTotalDuration();
        final boolean that_present_totalDuration = that.isSetTotalDuration();
        if (this_present_totalDuration || that_present_totalDuration) {
            if (!this_present_totalDuration || !that_present_totalDuration) {
                return false;
            }
            if (this.totalDuration != that.totalDuration) {
                return false;
            }
        }
        final boolean this_present_movingDuration = this.isSetMovingDuration();
        final boolean that_present_movingDuration = that.isSetMovingDuration();
        if (this_present_movingDuration || that_present_movingDuration) {
            if (!this_present_movingDuration || !that_present_movingDuration) {
                return false;
            }
            if (this.movingDuration != that.movingDuration) {
                return false;
            }
        }
        final boolean this_present_startElevation = this.isSetStartElevation();
        final boolean that_present_startElevation = that.isSetStartElevation();
        if (this_present_startElevation || that_present_startElevation) {
            if (!this_present_startElevation || !that_present_startElevation) {
                return false;
            }
            if (this.startElevation != that.startElevation) {
                return false;
            }
        }
        final boolean this_present_minElevation = this.isSetMinElevation();
        final boolean that_present_minElevation = that.isSetMinElevation();
        if (this_present_minElevation || that_present_minElevation) {
            if (!this_present_minElevation || !that_present_minElevation) {
                return false;
            }
            if (this.minElevation != that.minElevation) {
                return false;
            }
        }
        final boolean this_present_maxElevation = this.isSetMaxElevation();
        final boolean that_present_maxElevation = that.isSetMaxElevation();
        if (this_present_maxElevation || that_present_maxElevation) {
            if (!this_present_maxElevation || !that_present_maxElevation) {
                return false;
            }
            if (this.maxElevation != that.maxElevation) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(final Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Stats) {
            return this.equals((Stats)that);
        }
        return false;
    }

    /**
     * Resolves a numeric Thrift field id to its _Fields constant, returning null for an id outside
     * 1 to 7.
     */
    @Override
    public _Fields fieldForId(final int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Getters return the stored value whether or not the field is set: 0 for a field never
     * assigned, or the old value after an unset, so callers should check isSetAvgSpeed and its
     * siblings first.
     */
    public double getAvgSpeed() {
        return this.avgSpeed;
    }

    /**
     * Returns the value boxed as a Double or an Integer according to the field's type; a null
     * field throws NullPointerException from the switch.
     */
    public Object getFieldValue(final _Fields field) {
        switch (field) {
            case LENGTH: {
                return this.getLength();
            }
            case AVG_SPEED: {
                return this.getAvgSpeed();
            }
            case TOTAL_DURATION: {
                return this.getTotalDuration();
            }
            case MOVING_DURATION: {
                return this.getMovingDuration();
            }
            case START_ELEVATION: {
                return this.getStartElevation();
            }
            case MIN_ELEVATION: {
                return this.getMinElevation();
            }
            case MAX_ELEVATION: {
                return this.getMaxElevation();
            }
            // Every constant is handled above, so this branch is reached only if a constant is
            // added to _Fields without a case here.
            default: {
                throw new IllegalStateException();
            }
        }
    }

    public double getLength() {
        return this.length;
    }

    public double getMaxElevation() {
        return this.maxElevation;
    }

    public double getMinElevation() {
        return this.minElevation;
    }

    public int getMovingDuration() {
        return this.movingDuration;
    }

    public double getStartElevation() {
        return this.startElevation;
    }

    public int getTotalDuration() {
        return this.totalDuration;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Generic presence check used by reflective Thrift code; it dispatches to the per-field isSet
     * method for the given constant.
     */
    public boolean isSet(final _Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case LENGTH: {
                return this.isSetLength();
            }
            case AVG_SPEED: {
                return this.isSetAvgSpeed();
            }
            case TOTAL_DURATION: {
                return this.isSetTotalDuration();
            }
            case MOVING_DURATION: {
                return this.isSetMovingDuration();
            }
            case START_ELEVATION: {
                return this.isSetStartElevation();
            }
            case MIN_ELEVATION: {
                return this.isSetMinElevation();
            }
            case MAX_ELEVATION: {
                return this.isSetMaxElevation();
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }

    /**
     * Each isSet method tests the field's bit in the shared presence byte, using the positions
     * listed in the __*_ISSET_ID constants.
     */
    public boolean isSetAvgSpeed() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public boolean isSetLength() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    public boolean isSetMaxElevation() {
        return EncodingUtils.testBit(this.__isset_bitfield, 6);
    }

    public boolean isSetMinElevation() {
        return EncodingUtils.testBit(this.__isset_bitfield, 5);
    }

    public boolean isSetMovingDuration() {
        return EncodingUtils.testBit(this.__isset_bitfield, 3);
    }

    public boolean isSetStartElevation() {
        return EncodingUtils.testBit(this.__isset_bitfield, 4);
    }

    public boolean isSetTotalDuration() {
        return EncodingUtils.testBit(this.__isset_bitfield, 2);
    }

    /**
     * Decodes into this instance with the scheme registered for the protocol's scheme class; a
     * protocol reporting any class other than the two registered ones makes the map lookup return
     * null.
     */
    public void read(final TProtocol iprot) throws TException {
        Stats.schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * Each value setter stores the value, sets its presence bit and returns this, so calls can be
     * chained, as in new Stats().setLength(1.5).setTotalDuration(60).
     */
    public Stats setAvgSpeed(final double avgSpeed) {
        this.avgSpeed = avgSpeed;
        this.setAvgSpeedIsSet(true);
        return this;
    }

    /**
     * The setXIsSet methods change only the presence bit; the stored value stays, so setting the
     * bit back to true brings the old value back into equality, output and encoding.
     */
    public void setAvgSpeedIsSet(final boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    /**
     * Generic setter: a null value unsets the field and leaves its stored value as it is. Other
     * values are cast to the field's boxed type, so a Double is needed for the double fields and
     * an Integer for the int fields.
     */
    public void setFieldValue(final _Fields field, final Object value) {
        switch (field) {
            case LENGTH: {
                if (value == null) {
                    this.unsetLength();
                    break;
                }
                // The cast from Object to double unboxes through Double, so passing an Integer
                // here throws ClassCastException instead of widening.
                this.setLength((double)value);
                break;
            }
            case AVG_SPEED: {
                if (value == null) {
                    this.unsetAvgSpeed();
                    break;
                }
                this.setAvgSpeed((double)value);
                break;
            }
            case TOTAL_DURATION: {
                if (value == null) {
                    this.unsetTotalDuration();
                    break;
                }
                this.setTotalDuration((int)value);
                break;
            }
            case MOVING_DURATION: {
                if (value == null) {
                    this.unsetMovingDuration();
                    break;
                }
                this.setMovingDuration((int)value);
                break;
            }
            case START_ELEVATION: {
                if (value == null) {
                    this.unsetStartElevation();
                    break;
                }
                this.setStartElevation((double)value);
                break;
            }
            case MIN_ELEVATION: {
                if (value == null) {
                    this.unsetMinElevation();
                    break;
                }
                this.setMinElevation((double)value);
                break;
            }
            case MAX_ELEVATION: {
                if (value == null) {
                    this.unsetMaxElevation();
                    break;
                }
                this.setMaxElevation((double)value);
                break;
            }
        }
    }

    /**
     * Like the other value setters, this marks length as present even when the value is 0.0, so a
     * set zero differs from an unset field in equals, compareTo, toString and on the wire.
     */
    public Stats setLength(final double length) {
        this.length = length;
        this.setLengthIsSet(true);
        return this;
    }

    public void setLengthIsSet(final boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public Stats setMaxElevation(final double maxElevation) {
        this.maxElevation = maxElevation;
        this.setMaxElevationIsSet(true);
        return this;
    }

    public void setMaxElevationIsSet(final boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 6, value);
    }

    public Stats setMinElevation(final double minElevation) {
        this.minElevation = minElevation;
        this.setMinElevationIsSet(true);
        return this;
    }

    public void setMinElevationIsSet(final boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 5, value);
    }

    public Stats setMovingDuration(final int movingDuration) {
        this.movingDuration = movingDuration;
        this.setMovingDurationIsSet(true);
        return this;
    }

    public void setMovingDurationIsSet(final boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
    }

    public Stats setStartElevation(final double startElevation) {
        this.startElevation = startElevation;
        this.setStartElevationIsSet(true);
        return this;
    }

    public void setStartElevationIsSet(final boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, value);
    }

    public Stats setTotalDuration(final int totalDuration) {
        this.totalDuration = totalDuration;
        this.setTotalDurationIsSet(true);
        return this;
    }

    public void setTotalDurationIsSet(final boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
    }

    /**
     * Lists only set fields in id order, separated by commas; for example, length 1.5 with
     * totalDuration 60 gives "Stats(length:1.5, totalDuration:60)", and an empty instance gives
     * "Stats()".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Stats(");
        boolean first = true;
        if (this.isSetLength()) {
            sb.append("length:");
            sb.append(this.length);
            first = false;
        }
        if (this.isSetAvgSpeed()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("avgSpeed:");
            sb.append(this.avgSpeed);
            first = false;
        }
        if (this.isSetTotalDuration()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("totalDuration:");
            sb.append(this.totalDuration);
            first = false;
        }
        if (this.isSetMovingDuration()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("movingDuration:");
            sb.append(this.movingDuration);
            first = false;
        }
        if (this.isSetStartElevation()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("startElevation:");
            sb.append(this.startElevation);
            first = false;
        }
        if (this.isSetMinElevation()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("minElevation:");
            sb.append(this.minElevation);
            first = false;
        }
        if (this.isSetMaxElevation()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("maxElevation:");
            sb.append(this.maxElevation);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Each unset method clears only the field's presence bit; the stored value stays readable
     * through its getter.
     */
    public void unsetAvgSpeed() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    public void unsetLength() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public void unsetMaxElevation() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 6);
    }

    public void unsetMinElevation() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 5);
    }

    public void unsetMovingDuration() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
    }

    public void unsetStartElevation() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 4);
    }

    public void unsetTotalDuration() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
    }

    /**
     * Performs no checks, so any combination of set fields, including none, passes before writing
     * and after reading.
     */
    public void validate() throws TException {
    }

    /**
     * Encodes with the scheme registered for the protocol's scheme class, mirroring read.
     */
    public void write(final TProtocol oprot) throws TException {
        Stats.schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Field-tagged encoding: every present field is written with its id and type code, so a reader
     * can skip fields it does not recognise.
     */
    private static class StatsStandardScheme extends StandardScheme<Stats> {
        public void read(final TProtocol iprot, final Stats struct) throws TException {
            iprot.readStructBegin();
            // Reads fields in whatever order they arrive until the stop marker; fields missing
            // from the stream keep the values and presence bits the instance already had.
            while (true) {
                final TField schemeField = iprot.readFieldBegin();
                // Type code 0 is Thrift's stop marker, which ends the struct.
                if (schemeField.type == 0) {
                    break;
                }
                // Dispatches on field id; a value is accepted only when its type code matches the
                // expected one, so a double arriving under a duration id is skipped instead of
                // misread.
                switch (schemeField.id) {
                    case 1: {
                        if (schemeField.type == 4) {
                            struct.length = iprot.readDouble();
                            struct.setLengthIsSet(true);
                            break;
                        }
                        // Skipping consumes the whole value of any type, which keeps the protocol
                        // aligned on the next field.
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 2: {
                        if (schemeField.type == 4) {
                            struct.avgSpeed = iprot.readDouble();
                            struct.setAvgSpeedIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 3: {
                        if (schemeField.type == 8) {
                            struct.totalDuration = iprot.readI32();
                            struct.setTotalDurationIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 4: {
                        if (schemeField.type == 8) {
                            struct.movingDuration = iprot.readI32();
                            struct.setMovingDurationIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 5: {
                        if (schemeField.type == 4) {
                            struct.startElevation = iprot.readDouble();
                            struct.setStartElevationIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 6: {
                        if (schemeField.type == 4) {
                            struct.minElevation = iprot.readDouble();
                            struct.setMinElevationIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 7: {
                        if (schemeField.type == 4) {
                            struct.maxElevation = iprot.readDouble();
                            struct.setMaxElevationIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    default: {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                }
                // Every field, whether stored or skipped, has to be closed before the next
                // readFieldBegin.
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // Runs the (empty) validation only after the whole struct has been consumed.
            struct.validate();
        }

        /**
         * Validates first, then writes only the set fields in id order and ends with a stop
         * marker, so an empty instance encodes as just the struct frame and the stop.
         */
        public void write(final TProtocol oprot, final Stats struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(Stats.STRUCT_DESC);
            // An unset field is left out entirely rather than written as zero, which is how a
            // reader tells "absent" from "0".
            if (struct.isSetLength()) {
                oprot.writeFieldBegin(Stats.LENGTH_FIELD_DESC);
                oprot.writeDouble(struct.length);
                oprot.writeFieldEnd();
            }
            if (struct.isSetAvgSpeed()) {
                oprot.writeFieldBegin(Stats.AVG_SPEED_FIELD_DESC);
                oprot.writeDouble(struct.avgSpeed);
                oprot.writeFieldEnd();
            }
            if (struct.isSetTotalDuration()) {
                oprot.writeFieldBegin(Stats.TOTAL_DURATION_FIELD_DESC);
                oprot.writeI32(struct.totalDuration);
                oprot.writeFieldEnd();
            }
            if (struct.isSetMovingDuration()) {
                oprot.writeFieldBegin(Stats.MOVING_DURATION_FIELD_DESC);
                oprot.writeI32(struct.movingDuration);
                oprot.writeFieldEnd();
            }
            if (struct.isSetStartElevation()) {
                oprot.writeFieldBegin(Stats.START_ELEVATION_FIELD_DESC);
                oprot.writeDouble(struct.startElevation);
                oprot.writeFieldEnd();
            }
            if (struct.isSetMinElevation()) {
                oprot.writeFieldBegin(Stats.MIN_ELEVATION_FIELD_DESC);
                oprot.writeDouble(struct.minElevation);
                oprot.writeFieldEnd();
            }
            if (struct.isSetMaxElevation()) {
                oprot.writeFieldBegin(Stats.MAX_ELEVATION_FIELD_DESC);
                oprot.writeDouble(struct.maxElevation);
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the read loop on the receiving side; without it the
            // reader would run into whatever bytes follow.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Returns a new scheme object on each call; the scheme holds no state of its own.
     */
    private static class StatsStandardSchemeFactory implements SchemeFactory {
        public StatsStandardScheme getScheme() {
            return new StatsStandardScheme();
        }
    }

    /**
     * Compact positional encoding for TTupleProtocol: one presence bitset, then the set values in
     * id order with no ids or type codes, so both sides must share the same seven-field layout.
     */
    private static class StatsTupleScheme extends TupleScheme<Stats> {
        public void read(final TProtocol prot, final Stats struct) throws TException {
            final TTupleProtocol iprot = (TTupleProtocol)prot;
            // Reads a 7-bit presence set whose bit n corresponds to field id n+1, the same mapping
            // as __isset_bitfield. A field absent from the set keeps its previous value and
            // presence bit.
            final BitSet incoming = iprot.readBitSet(7);
            if (incoming.get(0)) {
                struct.length = iprot.readDouble();
                struct.setLengthIsSet(true);
            }
            if (incoming.get(1)) {
                struct.avgSpeed = iprot.readDouble();
                struct.setAvgSpeedIsSet(true);
            }
            if (incoming.get(2)) {
                struct.totalDuration = iprot.readI32();
                struct.setTotalDurationIsSet(true);
            }
            if (incoming.get(3)) {
                struct.movingDuration = iprot.readI32();
                struct.setMovingDurationIsSet(true);
            }
            if (incoming.get(4)) {
                struct.startElevation = iprot.readDouble();
                struct.setStartElevationIsSet(true);
            }
            if (incoming.get(5)) {
                struct.minElevation = iprot.readDouble();
                struct.setMinElevationIsSet(true);
            }
            if (incoming.get(6)) {
                struct.maxElevation = iprot.readDouble();
                struct.setMaxElevationIsSet(true);
            }
        }

        /**
         * Builds the presence bitset from the isSet methods, writes it, then writes the values of
         * the set fields in the same order the reader expects.
         */
        public void write(final TProtocol prot, final Stats struct) throws TException {
            final TTupleProtocol oprot = (TTupleProtocol)prot;
            final BitSet optionals = new BitSet();
            if (struct.isSetLength()) {
                optionals.set(0);
            }
            if (struct.isSetAvgSpeed()) {
                optionals.set(1);
            }
            if (struct.isSetTotalDuration()) {
                optionals.set(2);
            }
            if (struct.isSetMovingDuration()) {
                optionals.set(3);
            }
            if (struct.isSetStartElevation()) {
                optionals.set(4);
            }
            if (struct.isSetMinElevation()) {
                optionals.set(5);
            }
            if (struct.isSetMaxElevation()) {
                optionals.set(6);
            }
            // The width of 7 must match readBitSet(7) in read; a different width would shift every
            // value that follows.
            oprot.writeBitSet(optionals, 7);
            // The values go in the same order as the bits; for example, with only totalDuration
            // and minElevation set, bits 2 and 5 go out, then an I32 and then a double.
            if (struct.isSetLength()) {
                oprot.writeDouble(struct.length);
            }
            if (struct.isSetAvgSpeed()) {
                oprot.writeDouble(struct.avgSpeed);
            }
            if (struct.isSetTotalDuration()) {
                oprot.writeI32(struct.totalDuration);
            }
            if (struct.isSetMovingDuration()) {
                oprot.writeI32(struct.movingDuration);
            }
            if (struct.isSetStartElevation()) {
                oprot.writeDouble(struct.startElevation);
            }
            if (struct.isSetMinElevation()) {
                oprot.writeDouble(struct.minElevation);
            }
            if (struct.isSetMaxElevation()) {
                oprot.writeDouble(struct.maxElevation);
            }
        }
    }

    /**
     * Returns a new tuple scheme object on each call.
     */
    private static class StatsTupleSchemeFactory implements SchemeFactory {
        public StatsTupleScheme getScheme() {
            return new StatsTupleScheme();
        }
    }

    /**
     * One constant per struct field, each carrying its Thrift id and its name on the wire; ids 1
     * to 7 line up with the presence-bit positions 0 to 6.
     */
    public enum _Fields implements TFieldIdEnum {
        LENGTH((short)1, "length"),
        AVG_SPEED((short)2, "avgSpeed"),
        TOTAL_DURATION((short)3, "totalDuration"),
        MOVING_DURATION((short)4, "movingDuration"),
        START_ELEVATION((short)5, "startElevation"),
        MIN_ELEVATION((short)6, "minElevation"),
        MAX_ELEVATION((short)7, "maxElevation");

        /**
         * Name-to-constant index built once when the enum class loads, covering all seven
         * constants.
         */
        private static final Map<String, _Fields> byName;

        static {
            byName = new HashMap<String, _Fields>();
            for (final _Fields field : EnumSet.allOf(_Fields.class)) {
                Stats._Fields.byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Looks a field up by its wire name, such as "avgSpeed", returning null for any unknown
         * name.
         */
        public static _Fields findByName(final String name) {
            return Stats._Fields.byName.get(name);
        }

        /**
         * Maps a wire id to its constant; unknown ids give null, which is how callers are expected
         * to detect fields they don't know.
         */
        public static _Fields findByThriftId(final int fieldId) {
            switch (fieldId) {
                case 1: {
                    return Stats._Fields.LENGTH;
                }
                case 2: {
                    return Stats._Fields.AVG_SPEED;
                }
                case 3: {
                    return Stats._Fields.TOTAL_DURATION;
                }
                case 4: {
                    return Stats._Fields.MOVING_DURATION;
                }
                case 5: {
                    return Stats._Fields.START_ELEVATION;
                }
                case 6: {
                    return Stats._Fields.MIN_ELEVATION;
                }
                case 7: {
                    return Stats._Fields.MAX_ELEVATION;
                }
                default: {
                    return null;
                }
            }
        }

        /**
         * Strict form of findByThriftId for callers that treat an unknown id as an error; for
         * example, id 8 throws IllegalArgumentException with the message "Field 8 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(final int fieldId) {
            final _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        private final String _fieldName;
        private final short _thriftId;

        /**
         * Stores the id and name that getThriftFieldId and getFieldName return and that the byName
         * index is built from.
         */
        private _Fields(final short thriftId, final String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public String getFieldName() {
            return this._fieldName;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }
    }
}
