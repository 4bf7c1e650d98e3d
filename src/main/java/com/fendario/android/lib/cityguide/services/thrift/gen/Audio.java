/*
 * Holds one audio record as an Apache Thrift struct and converts it to and from Thrift protocols.
 * A required integer objId and six optional fields (title, desc, coordinate, source, mediaUrl,
 * duration) sit in public fields. The object-typed fields count as present when non-null, while
 * the two primitives, objId and duration, track presence in a bit field. read and write pick a
 * scheme by the protocol's reported scheme class: the standard scheme writes tagged fields and
 * skips unknown ones, and the tuple scheme writes objId, a six-bit presence mask and then only the
 * set values. Java serialization is routed through the compact protocol.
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
import org.apache.thrift.meta_data.EnumMetaData;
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

/**
 * Implements TBase so generic Thrift code can read, write, copy and compare it through the _Fields
 * enum; deepCopy builds a new instance with the copy constructor.
 */
public class Audio implements TBase<Audio, Audio._Fields>, Serializable, Cloneable {
    /**
     * Wire headers (name, type code, field id) that the standard scheme writes before each value;
     * they are assigned in the two static blocks.
     */
    private static final TField COORDINATE_FIELD_DESC;
    private static final TField DESC_FIELD_DESC;
    private static final TField DURATION_FIELD_DESC;
    private static final TField MEDIA_URL_FIELD_DESC;
    private static final TField OBJ_ID_FIELD_DESC;
    private static final TStruct STRUCT_DESC;
    private static final TField SOURCE_FIELD_DESC;
    private static final TField TITLE_FIELD_DESC;
    /**
     * Read-only map from each field to its name, its requirement (1 required, 2 optional) and its
     * value type; it is registered for Audio.class so reflective Thrift code can look it up.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Keyed by the scheme class that a protocol reports from getScheme(); read and write look the
     * factory up here, so only standard and tuple schemes have an entry.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    // bit 0: objId, bit 1: duration
    private byte __isset_bitfield;
    public Coordinate coordinate;
    public String desc;
    /**
     * Meaningful only while bit 1 is set; 0 is both the default and the value after clear, so
     * isSetDuration, not the value, tells an unset duration from a zero one.
     */
    public short duration;
    public String mediaUrl;
    /**
     * Like duration, this primitive cannot be null, so bit 0 records whether it was given; a fresh
     * instance holds 0 with the bit off.
     */
    public int objId;
    private _Fields[] optionals;
    public MediaSource source;
    public String title;

    static {
        // Static blocks run in textual order, and this descriptor (type 6 is i16, field id 7) is
        // made here while the rest are made in the second block; all are assigned before any
        // instance exists, so the schemes never see them unset.
        DURATION_FIELD_DESC = new TField("duration", (byte) 6, (short) 7);
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new AudioStandardSchemeFactory());
        schemes.put(TupleScheme.class, new AudioTupleSchemeFactory());
        // Value type codes used below are the Thrift TType values: 8 i32, 11 string, 12 struct, 16
        // enum, 6 i16.
        Map tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.OBJ_ID, new FieldMetaData("objId", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(_Fields.TITLE, new FieldMetaData("title", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.DESC, new FieldMetaData("desc", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.COORDINATE, new FieldMetaData("coordinate", (byte) 2, new StructMetaData((byte) 12, Coordinate.class)));
        // The metadata marks source as an enum, while its wire descriptor uses type 8 because the
        // enum travels as its integer value.
        tmpMap.put(_Fields.SOURCE, new FieldMetaData("source", (byte) 2, new EnumMetaData((byte) 16, MediaSource.class)));
        tmpMap.put(_Fields.MEDIA_URL, new FieldMetaData("mediaUrl", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.DURATION, new FieldMetaData("duration", (byte) 2, new FieldValueMetaData((byte) 6)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(Audio.class, metaDataMap);
    }

    /**
     * Every field starts unset; objId holds 0 without its bit, yet the standard write still emits
     * that 0 because it writes objId unconditionally.
     */
    public Audio() {
        this.__isset_bitfield = (byte) 0;
        this.optionals = new _Fields[]{_Fields.TITLE, _Fields.DESC, _Fields.COORDINATE, _Fields.SOURCE, _Fields.MEDIA_URL, _Fields.DURATION};
    }

    /**
     * Sets the single required field and marks it present; all six optional fields stay unset.
     */
    public Audio(int objId) {
        this();
        this.objId = objId;
        setObjIdIsSet(true);
    }

    /**
     * Copy constructor behind deepCopy; it repeats the default constructor's setup because it does
     * not chain to this().
     */
    public Audio(Audio other) {
        this.__isset_bitfield = (byte) 0;
        this.optionals = new _Fields[]{_Fields.TITLE, _Fields.DESC, _Fields.COORDINATE, _Fields.SOURCE, _Fields.MEDIA_URL, _Fields.DURATION};
        // Copying the whole byte carries both presence bits at once, which is why objId and
        // duration are then copied without checks and keep the source's presence.
        this.__isset_bitfield = other.__isset_bitfield;
        this.objId = other.objId;
        if (other.isSetTitle()) {
            this.title = other.title;
        }
        if (other.isSetDesc()) {
            this.desc = other.desc;
        }
        if (other.isSetCoordinate()) {
            // The nested struct is copied through its own copy constructor, so changing the copy's
            // coordinate leaves the original alone; strings and enum constants are immutable and
            // are shared.
            this.coordinate = new Coordinate(other.coordinate);
        }
        if (other.isSetSource()) {
            this.source = other.source;
        }
        if (other.isSetMediaUrl()) {
            this.mediaUrl = other.mediaUrl;
        }
        this.duration = other.duration;
    }

    static {
        OBJ_ID_FIELD_DESC = new TField("objId", (byte) 8, (short) 1);
        TITLE_FIELD_DESC = new TField("title", (byte) 11, (short) 2);
        DESC_FIELD_DESC = new TField("desc", (byte) 11, (short) 3);
        COORDINATE_FIELD_DESC = new TField("coordinate", (byte) 12, (short) 4);
        // Source is written as an i32 (type 8) holding MediaSource.getValue(), matching how both
        // schemes read it back.
        SOURCE_FIELD_DESC = new TField("source", (byte) 8, (short) 5);
        MEDIA_URL_FIELD_DESC = new TField("mediaUrl", (byte) 11, (short) 6);
        STRUCT_DESC = new TStruct("Audio");
    }

    /**
     * Java deserialization hook; the Audio constructors are not run for a Serializable object read
     * this way, so the state comes entirely from the compact-protocol read.
     */
    private void readObject(ObjectInputStream oos) throws IOException, ClassNotFoundException {
        try {
            // Presence bits are cleared before the read so that only fields found in the stream
            // end up marked as set.
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(oos)));
        } catch (TException te) {
            // The TException is wrapped as an IOException carrying only its message, which fits
            // the signatures Java serialization expects.
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Writes the struct into the Java stream as compact-protocol bytes instead of default field
     * serialization; readObject must decode with the same protocol.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(oos)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    public Audio deepCopy() {
        return new Audio(this);
    }

    /**
     * Puts the struct back into the default-constructor state: object fields null, primitives 0
     * with their presence bits off.
     */
    public void clear() {
        setObjIdIsSet(false);
        this.objId = 0;
        this.title = null;
        this.desc = null;
        this.coordinate = null;
        this.source = null;
        this.mediaUrl = null;
        setDurationIsSet(false);
        this.duration = (short) 0;
    }

    public int getObjId() {
        return this.objId;
    }

    /**
     * Returns this so setters can be chained, e.g. new Audio().setObjId(5).setTitle("x").
     */
    public Audio setObjId(int objId) {
        this.objId = objId;
        setObjIdIsSet(true);
        return this;
    }

    /**
     * Only clears bit 0; the stored value stays, so getObjId still returns it after the unset.
     */
    public void unsetObjId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public boolean isSetObjId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Sets or clears bit 0 without touching the value; the schemes call it right after assigning
     * objId directly.
     */
    public void setObjIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public String getTitle() {
        return this.title;
    }

    public Audio setTitle(String title) {
        this.title = title;
        return this;
    }

    public void unsetTitle() {
        this.title = null;
    }

    /**
     * Presence is just non-null, so setTitle(null) has the same effect as unsetTitle.
     */
    public boolean isSetTitle() {
        return this.title != null;
    }

    /**
     * Passing true does nothing because presence follows the value; only false has an effect,
     * nulling the field. The same holds for the desc, coordinate, source and mediaUrl variants.
     */
    public void setTitleIsSet(boolean value) {
        if (!value) {
            this.title = null;
        }
    }

    public String getDesc() {
        return this.desc;
    }

    public Audio setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public void unsetDesc() {
        this.desc = null;
    }

    public boolean isSetDesc() {
        return this.desc != null;
    }

    public void setDescIsSet(boolean value) {
        if (!value) {
            this.desc = null;
        }
    }

    public Coordinate getCoordinate() {
        return this.coordinate;
    }

    /**
     * Stores the given reference without copying, so later changes to that Coordinate object show
     * through this struct.
     */
    public Audio setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
        return this;
    }

    public void unsetCoordinate() {
        this.coordinate = null;
    }

    public boolean isSetCoordinate() {
        return this.coordinate != null;
    }

    public void setCoordinateIsSet(boolean value) {
        if (!value) {
            this.coordinate = null;
        }
    }

    public MediaSource getSource() {
        return this.source;
    }

    public Audio setSource(MediaSource source) {
        this.source = source;
        return this;
    }

    public void unsetSource() {
        this.source = null;
    }

    public boolean isSetSource() {
        return this.source != null;
    }

    public void setSourceIsSet(boolean value) {
        if (!value) {
            this.source = null;
        }
    }

    public String getMediaUrl() {
        return this.mediaUrl;
    }

    public Audio setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
        return this;
    }

    public void unsetMediaUrl() {
        this.mediaUrl = null;
    }

    public boolean isSetMediaUrl() {
        return this.mediaUrl != null;
    }

    public void setMediaUrlIsSet(boolean value) {
        if (!value) {
            this.mediaUrl = null;
        }
    }

    public short getDuration() {
        return this.duration;
    }

    public Audio setDuration(short duration) {
        this.duration = duration;
        setDurationIsSet(true);
        return this;
    }

    /**
     * Clears bit 1 only; the short keeps its value but stops being written, compared or printed.
     */
    public void unsetDuration() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    public boolean isSetDuration() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public void setDurationIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    /**
     * Generic setter keyed by field; null unsets the field, otherwise the value is cast to the
     * field's type, so OBJ_ID needs an Integer and DURATION a Short, and an Integer passed for
     * DURATION throws ClassCastException.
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
            case TITLE:
                if (value == null) {
                    unsetTitle();
                    return;
                } else {
                    setTitle((String) value);
                    return;
                }
            case DESC:
                if (value == null) {
                    unsetDesc();
                    return;
                } else {
                    setDesc((String) value);
                    return;
                }
            case COORDINATE:
                if (value == null) {
                    unsetCoordinate();
                    return;
                } else {
                    setCoordinate((Coordinate) value);
                    return;
                }
            case SOURCE:
                if (value == null) {
                    unsetSource();
                    return;
                } else {
                    setSource((MediaSource) value);
                    return;
                }
            case MEDIA_URL:
                if (value == null) {
                    unsetMediaUrl();
                    return;
                } else {
                    setMediaUrl((String) value);
                    return;
                }
            case DURATION:
                if (value == null) {
                    unsetDuration();
                    return;
                } else {
                    setDuration(((Short) value).shortValue());
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns the stored value whether or not the field is set, with primitives boxed; an unset
     * duration therefore comes back as Short 0, not null.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case OBJ_ID:
                return Integer.valueOf(getObjId());
            case TITLE:
                return getTitle();
            case DESC:
                return getDesc();
            case COORDINATE:
                return getCoordinate();
            case SOURCE:
                return getSource();
            case MEDIA_URL:
                return getMediaUrl();
            case DURATION:
                return Short.valueOf(getDuration());
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field throws IllegalArgumentException rather than answering false.
     */
    public boolean isSet(_Fields field) {
        if (field != null) {
            switch (field) {
                case OBJ_ID:
                    return isSetObjId();
                case TITLE:
                    return isSetTitle();
                case DESC:
                    return isSetDesc();
                case COORDINATE:
                    return isSetCoordinate();
                case SOURCE:
                    return isSetSource();
                case MEDIA_URL:
                    return isSetMediaUrl();
                case DURATION:
                    return isSetDuration();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * The instanceof test already fails for null; matching objects go on to the typed overload.
     */
    public boolean equals(Object that) {
        if (that == null || !(that instanceof Audio)) {
            return false;
        }
        return equals((Audio) that);
    }

    /**
     * Field by field, a field must be present in both structs or absent in both; absent in both
     * passes, present in only one returns false, and present in both compares the values.
     */
    public boolean equals(Audio that) {
        if (that == null) {
            return false;
        }
        // objId is required, so it always takes part in the comparison
        boolean this_present_objId = true;
        boolean that_present_objId = true;
        if (this_present_objId || that_present_objId) {
            if (!(this_present_objId && that_present_objId)) {
                return false;
            }
            if (this.objId != that.objId) {
                return false;
            }
        }
        boolean this_present_title = isSetTitle();
        boolean that_present_title = that.isSetTitle();
        // The presence mismatch is handled before the value test, so equals is never invoked on a
        // null title; the later object fields follow the same pattern.
        if (this_present_title || that_present_title) {
            if (!(this_present_title && that_present_title)) {
                return false;
            }
            if (!this.title.equals(that.title)) {
                return false;
            }
        }
        boolean this_present_desc = isSetDesc();
        boolean that_present_desc = that.isSetDesc();
        if (this_present_desc || that_present_desc) {
            if (!(this_present_desc && that_present_desc)) {
                return false;
            }
            if (!this.desc.equals(that.desc)) {
                return false;
            }
        }
        boolean this_present_coordinate = isSetCoordinate();
        boolean that_present_coordinate = that.isSetCoordinate();
        if (this_present_coordinate || that_present_coordinate) {
            if (!(this_present_coordinate && that_present_coordinate)) {
                return false;
            }
            if (!this.coordinate.equals(that.coordinate)) {
                return false;
            }
        }
        boolean this_present_source = isSetSource();
        boolean that_present_source = that.isSetSource();
        if (this_present_source || that_present_source) {
            if (!(this_present_source && that_present_source)) {
                return false;
            }
            if (!this.source.equals(that.source)) {
                return false;
            }
        }
        boolean this_present_mediaUrl = isSetMediaUrl();
        boolean that_present_mediaUrl = that.isSetMediaUrl();
        if (this_present_mediaUrl || that_present_mediaUrl) {
            if (!(this_present_mediaUrl && that_present_mediaUrl)) {
                return false;
            }
            if (!this.mediaUrl.equals(that.mediaUrl)) {
                return false;
            }
        }
        boolean this_present_duration = isSetDuration();
        boolean that_present_duration = that.isSetDuration();
        if (this_present_duration || that_present_duration) {
            if (!(this_present_duration && that_present_duration)) {
                return false;
            }
            // Durations are compared only when both bits are set, so two structs storing different
            // durations with both bits off are equal.
            if (this.duration != that.duration) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Orders by field id; for each field presence is compared first, and since Boolean false sorts
     * before true an unset field sorts first. For example, if this has title "A" and other has
     * none, true compareTo false gives 1, so this sorts after other. Values are compared only when
     * both are set.
     */
    public int compareTo(Audio other) {
        if (getClass().equals(other.getClass())) {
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
            lastComparison = Boolean.valueOf(isSetTitle()).compareTo(Boolean.valueOf(other.isSetTitle()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetTitle()) {
                lastComparison = TBaseHelper.compareTo(this.title, other.title);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetDesc()).compareTo(Boolean.valueOf(other.isSetDesc()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetDesc()) {
                lastComparison = TBaseHelper.compareTo(this.desc, other.desc);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetCoordinate()).compareTo(Boolean.valueOf(other.isSetCoordinate()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetCoordinate()) {
                lastComparison = TBaseHelper.compareTo(this.coordinate, other.coordinate);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetSource()).compareTo(Boolean.valueOf(other.isSetSource()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetSource()) {
                lastComparison = TBaseHelper.compareTo(this.source, other.source);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetMediaUrl()).compareTo(Boolean.valueOf(other.isSetMediaUrl()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetMediaUrl()) {
                lastComparison = TBaseHelper.compareTo(this.mediaUrl, other.mediaUrl);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetDuration()).compareTo(Boolean.valueOf(other.isSetDuration()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetDuration()) {
                lastComparison = TBaseHelper.compareTo(this.duration, other.duration);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        // Different runtime classes are ordered by class name instead of by field values.
        return getClass().getName().compareTo(other.getClass().getName());
    }

    /**
     * Returns null for an id with no field, for example 8.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Looks up the factory for the protocol's scheme class and gets a fresh scheme instance for
     * each call, so no scheme state is shared between reads.
     */
    public void read(TProtocol iprot) throws TException {
        ((SchemeFactory) schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        ((SchemeFactory) schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    /**
     * objId is always printed, even when unset; optional fields appear only when set, e.g. objId 5
     * with only duration 30 gives "Audio(objId:5, duration:30)".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("Audio(");
        sb.append("objId:");
        sb.append(this.objId);
        if (isSetTitle()) {
            sb.append(", ");
            sb.append("title:");
            if (this.title == null) {
                sb.append("null");
            } else {
                sb.append(this.title);
            }
        }
        if (isSetDesc()) {
            sb.append(", ");
            sb.append("desc:");
            if (this.desc == null) {
                sb.append("null");
            } else {
                sb.append(this.desc);
            }
        }
        if (isSetCoordinate()) {
            sb.append(", ");
            sb.append("coordinate:");
            if (this.coordinate == null) {
                sb.append("null");
            } else {
                sb.append(this.coordinate);
            }
        }
        if (isSetSource()) {
            sb.append(", ");
            sb.append("source:");
            if (this.source == null) {
                sb.append("null");
            } else {
                sb.append(this.source);
            }
        }
        if (isSetMediaUrl()) {
            sb.append(", ");
            sb.append("mediaUrl:");
            if (this.mediaUrl == null) {
                sb.append("null");
            } else {
                sb.append(this.mediaUrl);
            }
        }
        if (isSetDuration()) {
            sb.append(", ");
            sb.append("duration:");
            sb.append(this.duration);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only the nested coordinate is checked here; the required objId is checked by the standard
     * read after it reaches the field stop.
     */
    public void validate() throws TException {
        if (this.coordinate != null) {
            this.coordinate.validate();
        }
    }

    /**
     * Tagged encoding: each value follows a header with its id and type, so fields may arrive in
     * any order and unknown fields can be skipped.
     */
    private static class AudioStandardScheme extends StandardScheme<Audio> {
        /**
         * Fields missing from the input keep whatever values the struct already held, since
         * nothing is cleared before the loop; callers wanting a clean result read into a new or
         * cleared struct.
         */
        public void read(TProtocol iprot, Audio struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // type 0 is the field stop marker
                if (schemeField.type == 0) {
                    iprot.readStructEnd();
                    // The required check runs only once the whole struct has been consumed, so
                    // objId may appear anywhere among the fields.
                    if (!struct.isSetObjId()) {
                        throw new TProtocolException("Required field 'objId' was not found in serialized data! Struct: " + struct.toString());
                    }
                    struct.validate();
                    return;
                }
                // The id picks the field and the type must also match; a known id with a different
                // type is skipped rather than treated as an error.
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == 8) {
                            struct.objId = iprot.readI32();
                            struct.setObjIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == 11) {
                            struct.title = iprot.readString();
                            struct.setTitleIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == 11) {
                            struct.desc = iprot.readString();
                            struct.setDescIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == 12) {
                            // A new Coordinate replaces any previous one instead of merging into
                            // it.
                            struct.coordinate = new Coordinate();
                            struct.coordinate.read(iprot);
                            struct.setCoordinateIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == 8) {
                            // If findByValue yields null for an unrecognized number, source stays
                            // unset, since presence here is non-null and setSourceIsSet(true) does
                            // not change it.
                            struct.source = MediaSource.findByValue(iprot.readI32());
                            struct.setSourceIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6:
                        if (schemeField.type == 11) {
                            struct.mediaUrl = iprot.readString();
                            struct.setMediaUrlIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7:
                        if (schemeField.type == 6) {
                            struct.duration = iprot.readI16();
                            struct.setDurationIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    // Unknown ids are skipped by type, so data carrying extra fields still
                    // decodes.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * validate runs before any byte is written, so an invalid coordinate aborts the write
         * without emitting a partial struct.
         */
        public void write(TProtocol oprot, Audio struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(Audio.STRUCT_DESC);
            // objId is written without a presence check, so an unset objId goes out as its current
            // value and any reader of this output then marks it set.
            oprot.writeFieldBegin(Audio.OBJ_ID_FIELD_DESC);
            oprot.writeI32(struct.objId);
            oprot.writeFieldEnd();
            if (struct.title != null && struct.isSetTitle()) {
                oprot.writeFieldBegin(Audio.TITLE_FIELD_DESC);
                oprot.writeString(struct.title);
                oprot.writeFieldEnd();
            }
            if (struct.desc != null && struct.isSetDesc()) {
                oprot.writeFieldBegin(Audio.DESC_FIELD_DESC);
                oprot.writeString(struct.desc);
                oprot.writeFieldEnd();
            }
            if (struct.coordinate != null && struct.isSetCoordinate()) {
                oprot.writeFieldBegin(Audio.COORDINATE_FIELD_DESC);
                struct.coordinate.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.source != null && struct.isSetSource()) {
                oprot.writeFieldBegin(Audio.SOURCE_FIELD_DESC);
                oprot.writeI32(struct.source.getValue());
                oprot.writeFieldEnd();
            }
            if (struct.mediaUrl != null && struct.isSetMediaUrl()) {
                oprot.writeFieldBegin(Audio.MEDIA_URL_FIELD_DESC);
                oprot.writeString(struct.mediaUrl);
                oprot.writeFieldEnd();
            }
            // Duration has no null state, so only its presence bit decides whether it is written.
            if (struct.isSetDuration()) {
                oprot.writeFieldBegin(Audio.DURATION_FIELD_DESC);
                oprot.writeI16(struct.duration);
                oprot.writeFieldEnd();
            }
            // The field stop (type 0) is what ends the read loop on the other side.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Hands out a new standard scheme on each request.
     */
    private static class AudioStandardSchemeFactory implements SchemeFactory {
        public AudioStandardScheme getScheme() {
            return new AudioStandardScheme();
        }
    }

    /**
     * Compact encoding with no ids, types or stop marker: both ends must agree on the exact field
     * list and order, so adding or reordering fields changes the format.
     */
    private static class AudioTupleScheme extends TupleScheme<Audio> {
        public void read(TProtocol prot, Audio struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // objId comes first with no presence information and is always marked set; no
            // required-field check or validate call follows in this read.
            struct.objId = iprot.readI32();
            struct.setObjIdIsSet(true);
            // one bit per optional field, in declaration order
            BitSet incoming = iprot.readBitSet(6);
            // Bits are tested in the same order that write emitted the values, so each read
            // consumes exactly the next value on the wire.
            if (incoming.get(0)) {
                struct.title = iprot.readString();
                struct.setTitleIsSet(true);
            }
            if (incoming.get(1)) {
                struct.desc = iprot.readString();
                struct.setDescIsSet(true);
            }
            if (incoming.get(2)) {
                struct.coordinate = new Coordinate();
                struct.coordinate.read(iprot);
                struct.setCoordinateIsSet(true);
            }
            if (incoming.get(3)) {
                struct.source = MediaSource.findByValue(iprot.readI32());
                struct.setSourceIsSet(true);
            }
            if (incoming.get(4)) {
                struct.mediaUrl = iprot.readString();
                struct.setMediaUrlIsSet(true);
            }
            if (incoming.get(5)) {
                struct.duration = iprot.readI16();
                struct.setDurationIsSet(true);
            }
        }

        public void write(TProtocol prot, Audio struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.objId);
            // Bit i stands for the i-th optional field; with title and duration set, bits 0 and 5
            // are on, and after the mask only a string and then an i16 follow.
            BitSet optionals = new BitSet();
            if (struct.isSetTitle()) {
                optionals.set(0);
            }
            if (struct.isSetDesc()) {
                optionals.set(1);
            }
            if (struct.isSetCoordinate()) {
                optionals.set(2);
            }
            if (struct.isSetSource()) {
                optionals.set(3);
            }
            if (struct.isSetMediaUrl()) {
                optionals.set(4);
            }
            if (struct.isSetDuration()) {
                optionals.set(5);
            }
            // Exactly six bits are written, matching readBitSet(6) on the reading side.
            oprot.writeBitSet(optionals, 6);
            // Values follow in bit order, letting the reader consume them in lockstep with the
            // mask.
            if (struct.isSetTitle()) {
                oprot.writeString(struct.title);
            }
            if (struct.isSetDesc()) {
                oprot.writeString(struct.desc);
            }
            if (struct.isSetCoordinate()) {
                struct.coordinate.write(oprot);
            }
            if (struct.isSetSource()) {
                oprot.writeI32(struct.source.getValue());
            }
            if (struct.isSetMediaUrl()) {
                oprot.writeString(struct.mediaUrl);
            }
            if (struct.isSetDuration()) {
                oprot.writeI16(struct.duration);
            }
        }
    }

    /**
     * Hands out a new tuple scheme on each request.
     */
    private static class AudioTupleSchemeFactory implements SchemeFactory {
        public AudioTupleScheme getScheme() {
            return new AudioTupleScheme();
        }
    }

    /**
     * Maps each field to its Thrift id and name, the key type used by metaDataMap, setFieldValue,
     * getFieldValue and isSet.
     */
    public enum _Fields implements TFieldIdEnum {
        OBJ_ID((short) 1, "objId"),
        TITLE((short) 2, "title"),
        DESC((short) 3, "desc"),
        COORDINATE((short) 4, "coordinate"),
        SOURCE((short) 5, "source"),
        MEDIA_URL((short) 6, "mediaUrl"),
        DURATION((short) 7, "duration");

        /**
         * Filled once in the static block from each constant's field name; findByName returns null
         * for a name not listed.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        /**
         * Returns null for an unknown id so callers such as fieldForId can decide how to treat it.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return OBJ_ID;
                case 2:
                    return TITLE;
                case 3:
                    return DESC;
                case 4:
                    return COORDINATE;
                case 5:
                    return SOURCE;
                case 6:
                    return MEDIA_URL;
                case 7:
                    return DURATION;
                default:
                    return null;
            }
        }

        /**
         * Variant for callers that treat an unknown id as an error, e.g. id 9 throws "Field 9
         * doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields field = findByThriftId(fieldId);
            if (field == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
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
}
