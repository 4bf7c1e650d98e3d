/*
 * Holds one user log entry (a required log type plus an optional current location, tour URL,
 * search filter and update type) and converts it to and from Thrift protocols. read and write look
 * up a scheme factory by the protocol's scheme class. The standard scheme writes tagged fields and
 * skips unknown ones, while the tuple scheme writes the log type, a four-bit presence mask and
 * then only the present optional values. A field counts as set exactly when it is non-null, so
 * setters, unsetters, equals, compareTo and toString all test presence with null checks. validate
 * rejects a missing log type; the standard scheme runs it before writing and after reading, and
 * Java serialization goes through the same read and write using the compact protocol.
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
 * Implements TBase so generic Thrift code can read, write, copy, compare and inspect fields by
 * _Fields key, and Serializable is backed by the writeObject and readObject hooks at the end.
 */
public class UserLogData implements TBase<UserLogData, UserLogData._Fields>, Serializable, Cloneable {
    private static final TField CURRENT_LOCATION_FIELD_DESC;
    private static final TField LOG_TYPE_FIELD_DESC;
    private static final TField SEARCH_FILTER_FIELD_DESC;
    private static final TStruct STRUCT_DESC;
    private static final TField TOUR_URL_FIELD_DESC;
    private static final TField UPDATE_TYPE_FIELD_DESC;
    /**
     * Per-field requirement and type descriptions keyed by _Fields, made unmodifiable and
     * registered globally in the static block.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Maps a protocol's scheme class, StandardScheme or TupleScheme, to the factory that builds
     * the matching serializer; read and write look up here on every call.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    public Coordinate currentLocation;
    /**
     * The only required field: validate throws when it is null, and the tuple scheme writes it
     * without a presence bit.
     */
    public LogType logType;
    private _Fields[] optionals;
    public SearchFilter searchFilter;
    public String tourUrl;
    public UpdateType updateType;


    /**
     * Field keys with their Thrift ids and names; the ids must match the cases in the standard
     * scheme's read switch and the field descriptors built in the static block.
     */
    public enum _Fields implements TFieldIdEnum {
        LOG_TYPE((short) 1, "logType"),
        CURRENT_LOCATION((short) 2, "currentLocation"),
        TOUR_URL((short) 3, "tourUrl"),
        SEARCH_FILTER((short) 4, "searchFilter"),
        UPDATE_TYPE((short) 5, "updateType");
        
        /**
         * Name lookup table, filled once from every constant in the static block below, so
         * findByName returns null for an unknown name.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        /**
         * Returns null rather than throwing for an id outside 1 to 5, such as 6 sent by a peer
         * with more fields.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return LOG_TYPE;
                case 2:
                    return CURRENT_LOCATION;
                case 3:
                    return TOUR_URL;
                case 4:
                    return SEARCH_FILTER;
                case 5:
                    return UPDATE_TYPE;
                default:
                    return null;
            }
        }

        /**
         * Same lookup as findByThriftId, but turns the null for an unknown id into an
         * IllegalArgumentException naming that id.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException(new StringBuilder("Field ").append(fieldId).append(" doesn't exist!").toString());
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }


    /**
     * Field-tagged encoding: each value is preceded by a header with its id and type, so fields
     * may arrive in any order and unknown ones can be skipped.
     */
    private static class UserLogDataStandardScheme extends StandardScheme<UserLogData> {
        private UserLogDataStandardScheme() {
        }

        /**
         * Fills struct in place until a STOP field, then validates; fields that are absent from
         * the stream keep whatever value struct already held.
         */
        public void read(TProtocol iprot, UserLogData struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 is Thrift's STOP marker ending the struct, and validate runs only here,
                // so a stream without logType fails after all its fields have been consumed.
                if (schemeField.type == (byte) 0) {
                    iprot.readStructEnd();
                    struct.validate();
                    return;
                }
                // Dispatches on the wire id; a known id with an unexpected type is skipped rather
                // than misread, so id 1 arriving as a string is discarded and logType stays unset.
                switch (schemeField.id) {
                    case 1:
                        // 8 is Thrift's I32 type, used here for enum values.
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.logType = LogType.findByValue(iprot.readI32());
                        // setXIsSet(true) changes nothing, because presence is derived from
                        // non-null; the assignment above is what marks the field set.
                        struct.setLogTypeIsSet(true);
                        break;
                    case 2:
                        // 12 is Thrift's STRUCT type; a fresh Coordinate is built and reads its
                        // own nested fields from the same protocol.
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.currentLocation = new Coordinate();
                        struct.currentLocation.read(iprot);
                        struct.setCurrentLocationIsSet(true);
                        break;
                    case 3:
                        // 11 is Thrift's STRING type.
                        if (schemeField.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.tourUrl = iprot.readString();
                        struct.setTourUrlIsSet(true);
                        break;
                    case 4:
                        if (schemeField.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.searchFilter = new SearchFilter();
                        struct.searchFilter.read(iprot);
                        struct.setSearchFilterIsSet(true);
                        break;
                    case 5:
                        if (schemeField.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        struct.updateType = UpdateType.findByValue(iprot.readI32());
                        struct.setUpdateTypeIsSet(true);
                        break;
                    default:
                        // Unknown ids are skipped whole, nested structs included, so the next
                        // readFieldBegin lands on a field header.
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Validates before any byte is written, so a missing logType throws without leaving a
         * partial struct on the stream.
         */
        public void write(TProtocol oprot, UserLogData struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(UserLogData.STRUCT_DESC);
            // Fields go out in id order, each only when non-null; the isSet checks below repeat
            // the null test because presence equals non-null.
            if (struct.logType != null) {
                oprot.writeFieldBegin(UserLogData.LOG_TYPE_FIELD_DESC);
                oprot.writeI32(struct.logType.getValue());
                oprot.writeFieldEnd();
            }
            if (struct.currentLocation != null && struct.isSetCurrentLocation()) {
                oprot.writeFieldBegin(UserLogData.CURRENT_LOCATION_FIELD_DESC);
                struct.currentLocation.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.tourUrl != null && struct.isSetTourUrl()) {
                oprot.writeFieldBegin(UserLogData.TOUR_URL_FIELD_DESC);
                oprot.writeString(struct.tourUrl);
                oprot.writeFieldEnd();
            }
            if (struct.searchFilter != null && struct.isSetSearchFilter()) {
                oprot.writeFieldBegin(UserLogData.SEARCH_FILTER_FIELD_DESC);
                struct.searchFilter.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.updateType != null && struct.isSetUpdateType()) {
                oprot.writeFieldBegin(UserLogData.UPDATE_TYPE_FIELD_DESC);
                oprot.writeI32(struct.updateType.getValue());
                oprot.writeFieldEnd();
            }
            // The STOP field is what ends the reader's loop; without it the reader would run on
            // into whatever follows on the stream.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }


    /**
     * Hands out a new standard scheme on each call, while the schemes map keeps a single factory
     * per scheme class.
     */
    private static class UserLogDataStandardSchemeFactory implements SchemeFactory {
        private UserLogDataStandardSchemeFactory() {
        }

        public UserLogDataStandardScheme getScheme() {
            return new UserLogDataStandardScheme();
        }
    }


    /**
     * Positional encoding with no field headers: reader and writer must agree on field order and
     * on the four presence bits, so adding or reordering fields here changes the format for
     * existing data.
     */
    private static class UserLogDataTupleScheme extends TupleScheme<UserLogData> {
        private UserLogDataTupleScheme() {
        }

        // Required logType first, then a bitset marking which optional fields follow
        public void write(TProtocol prot, UserLogData struct) throws TException {
            // The cast needs a TTupleProtocol; the schemes lookup routes only protocols reporting
            // TupleScheme to this class.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // There is no validate call or null check here, so logType must be non-null before a
            // tuple write, or getValue throws NullPointerException.
            oprot.writeI32(struct.logType.getValue());
            // Bit i marks optional field i in the order currentLocation, tourUrl, searchFilter,
            // updateType; with location and update type set, bits 0 and 3 are on.
            BitSet optionals = new BitSet();
            if (struct.isSetCurrentLocation()) {
                optionals.set(0);
            }
            if (struct.isSetTourUrl()) {
                optionals.set(1);
            }
            if (struct.isSetSearchFilter()) {
                optionals.set(2);
            }
            if (struct.isSetUpdateType()) {
                optionals.set(3);
            }
            // Writes exactly four bits, which the reader's readBitSet(4) must match.
            oprot.writeBitSet(optionals, 4);
            // Values follow in the same order as the bits and only for set bits; with bits 0 and 3
            // the stream holds the coordinate and then the update type's int.
            if (struct.isSetCurrentLocation()) {
                struct.currentLocation.write(oprot);
            }
            if (struct.isSetTourUrl()) {
                oprot.writeString(struct.tourUrl);
            }
            if (struct.isSetSearchFilter()) {
                struct.searchFilter.write(oprot);
            }
            if (struct.isSetUpdateType()) {
                oprot.writeI32(struct.updateType.getValue());
            }
        }

        /**
         * Mirrors write step for step and does not call validate.
         */
        public void read(TProtocol prot, UserLogData struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // logType is read unconditionally because write emits it first on every call that does
            // not throw.
            struct.logType = LogType.findByValue(iprot.readI32());
            struct.setLogTypeIsSet(true);
            // Each set bit means the matching value follows; a clear bit leaves that field of
            // struct untouched.
            BitSet incoming = iprot.readBitSet(4);
            if (incoming.get(0)) {
                struct.currentLocation = new Coordinate();
                struct.currentLocation.read(iprot);
                struct.setCurrentLocationIsSet(true);
            }
            if (incoming.get(1)) {
                struct.tourUrl = iprot.readString();
                struct.setTourUrlIsSet(true);
            }
            if (incoming.get(2)) {
                struct.searchFilter = new SearchFilter();
                struct.searchFilter.read(iprot);
                struct.setSearchFilterIsSet(true);
            }
            if (incoming.get(3)) {
                struct.updateType = UpdateType.findByValue(iprot.readI32());
                struct.setUpdateTypeIsSet(true);
            }
        }
    }


    private static class UserLogDataTupleSchemeFactory implements SchemeFactory {
        private UserLogDataTupleSchemeFactory() {
        }

        public UserLogDataTupleScheme getScheme() {
            return new UserLogDataTupleScheme();
        }
    }

    static {
        // Wire descriptors pair each field's name with its Thrift type code (8 for I32, 12 for
        // STRUCT, 11 for STRING) and its id; the standard scheme writes these as field headers.
        STRUCT_DESC = new TStruct("UserLogData");
        LOG_TYPE_FIELD_DESC = new TField("logType", (byte) 8, (short) 1);
        CURRENT_LOCATION_FIELD_DESC = new TField("currentLocation", (byte) 12, (short) 2);
        TOUR_URL_FIELD_DESC = new TField("tourUrl", (byte) 11, (short) 3);
        SEARCH_FILTER_FIELD_DESC = new TField("searchFilter", (byte) 12, (short) 4);
        UPDATE_TYPE_FIELD_DESC = new TField("updateType", (byte) 8, (short) 5);
        // Both schemes are registered so read and write can serve standard and tuple protocols
        // alike.
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new UserLogDataStandardSchemeFactory());
        schemes.put(TupleScheme.class, new UserLogDataTupleSchemeFactory());
        // Requirement byte 1 marks logType as required and 2 marks the others optional, matching
        // validate, which checks only logType.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.LOG_TYPE, new FieldMetaData("logType", (byte) 1, new EnumMetaData(TType.ENUM, LogType.class)));
        tmpMap.put(_Fields.CURRENT_LOCATION, new FieldMetaData("currentLocation", (byte) 2, new StructMetaData((byte) 12, Coordinate.class)));
        tmpMap.put(_Fields.TOUR_URL, new FieldMetaData("tourUrl", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.SEARCH_FILTER, new FieldMetaData("searchFilter", (byte) 2, new StructMetaData((byte) 12, SearchFilter.class)));
        tmpMap.put(_Fields.UPDATE_TYPE, new FieldMetaData("updateType", (byte) 2, new EnumMetaData(TType.ENUM, UpdateType.class)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registration lets FieldMetaData.getStructMetaDataMap find this map by class.
        FieldMetaData.addStructMetaDataMap(UserLogData.class, metaDataMap);
    }

    /**
     * All fields start null, so a new instance fails validate until logType is set.
     */
    public UserLogData() {
        this.optionals = new _Fields[]{_Fields.CURRENT_LOCATION, _Fields.TOUR_URL, _Fields.SEARCH_FILTER, _Fields.UPDATE_TYPE};
    }

    /**
     * Sets only the required field, giving the smallest instance that passes the logType check in
     * validate.
     */
    public UserLogData(LogType logType) {
        this();
        this.logType = logType;
    }

    /**
     * Copies only set fields; the two struct fields get new Coordinate and SearchFilter instances
     * through their copy constructors, while the enums and the String are shared as they are.
     */
    public UserLogData(UserLogData other) {
        this.optionals = new _Fields[]{_Fields.CURRENT_LOCATION, _Fields.TOUR_URL, _Fields.SEARCH_FILTER, _Fields.UPDATE_TYPE};
        if (other.isSetLogType()) {
            this.logType = other.logType;
        }
        if (other.isSetCurrentLocation()) {
            this.currentLocation = new Coordinate(other.currentLocation);
        }
        if (other.isSetTourUrl()) {
            this.tourUrl = other.tourUrl;
        }
        if (other.isSetSearchFilter()) {
            this.searchFilter = new SearchFilter(other.searchFilter);
        }
        if (other.isSetUpdateType()) {
            this.updateType = other.updateType;
        }
    }

    /**
     * Builds the copy through the copy constructor, so replacing a field on one object later
     * leaves the other unchanged.
     */
    public UserLogData deepCopy() {
        return new UserLogData(this);
    }

    /**
     * Nulls every field including the required logType, so validate and tuple writes fail until it
     * is set again.
     */
    public void clear() {
        this.logType = null;
        this.currentLocation = null;
        this.tourUrl = null;
        this.searchFilter = null;
        this.updateType = null;
    }

    public LogType getLogType() {
        return this.logType;
    }

    /**
     * Setters return this so calls can be chained; passing null has the same effect as the
     * matching unset call.
     */
    public UserLogData setLogType(LogType logType) {
        this.logType = logType;
        return this;
    }

    public void unsetLogType() {
        this.logType = null;
    }

    /**
     * Presence is derived purely from non-null, and the same holds for each isSet method here.
     */
    public boolean isSetLogType() {
        return this.logType != null;
    }

    /**
     * Only false has an effect, nulling the field; true leaves the value as it is, so marking a
     * field set requires assigning a non-null value.
     */
    public void setLogTypeIsSet(boolean value) {
        if (!value) {
            this.logType = null;
        }
    }

    public Coordinate getCurrentLocation() {
        return this.currentLocation;
    }

    public UserLogData setCurrentLocation(Coordinate currentLocation) {
        this.currentLocation = currentLocation;
        return this;
    }

    public void unsetCurrentLocation() {
        this.currentLocation = null;
    }

    public boolean isSetCurrentLocation() {
        return this.currentLocation != null;
    }

    public void setCurrentLocationIsSet(boolean value) {
        if (!value) {
            this.currentLocation = null;
        }
    }

    public String getTourUrl() {
        return this.tourUrl;
    }

    public UserLogData setTourUrl(String tourUrl) {
        this.tourUrl = tourUrl;
        return this;
    }

    public void unsetTourUrl() {
        this.tourUrl = null;
    }

    public boolean isSetTourUrl() {
        return this.tourUrl != null;
    }

    public void setTourUrlIsSet(boolean value) {
        if (!value) {
            this.tourUrl = null;
        }
    }

    public SearchFilter getSearchFilter() {
        return this.searchFilter;
    }

    public UserLogData setSearchFilter(SearchFilter searchFilter) {
        this.searchFilter = searchFilter;
        return this;
    }

    public void unsetSearchFilter() {
        this.searchFilter = null;
    }

    public boolean isSetSearchFilter() {
        return this.searchFilter != null;
    }

    public void setSearchFilterIsSet(boolean value) {
        if (!value) {
            this.searchFilter = null;
        }
    }

    public UpdateType getUpdateType() {
        return this.updateType;
    }

    public UserLogData setUpdateType(UpdateType updateType) {
        this.updateType = updateType;
        return this;
    }

    public void unsetUpdateType() {
        this.updateType = null;
    }

    public boolean isSetUpdateType() {
        return this.updateType != null;
    }

    public void setUpdateTypeIsSet(boolean value) {
        if (!value) {
            this.updateType = null;
        }
    }

    /**
     * Generic setter keyed by _Fields: a null value unsets the field, and any other value is cast
     * to the field's type, which throws ClassCastException on a mismatch.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case LOG_TYPE:
                if (value == null) {
                    unsetLogType();
                    return;
                } else {
                    setLogType((LogType) value);
                    return;
                }
            case CURRENT_LOCATION:
                if (value == null) {
                    unsetCurrentLocation();
                    return;
                } else {
                    setCurrentLocation((Coordinate) value);
                    return;
                }
            case TOUR_URL:
                if (value == null) {
                    unsetTourUrl();
                    return;
                } else {
                    setTourUrl((String) value);
                    return;
                }
            case SEARCH_FILTER:
                if (value == null) {
                    unsetSearchFilter();
                    return;
                } else {
                    setSearchFilter((SearchFilter) value);
                    return;
                }
            case UPDATE_TYPE:
                if (value == null) {
                    unsetUpdateType();
                    return;
                } else {
                    setUpdateType((UpdateType) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns null for an unset field; a null key makes the switch throw NullPointerException
     * before the default is reached.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case LOG_TYPE:
                return getLogType();
            case CURRENT_LOCATION:
                return getCurrentLocation();
            case TOUR_URL:
                return getTourUrl();
            case SEARCH_FILTER:
                return getSearchFilter();
            case UPDATE_TYPE:
                return getUpdateType();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Unlike getFieldValue, a null key is rejected explicitly with IllegalArgumentException.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case LOG_TYPE:
                return isSetLogType();
            case CURRENT_LOCATION:
                return isSetCurrentLocation();
            case TOUR_URL:
                return isSetTourUrl();
            case SEARCH_FILTER:
                return isSetSearchFilter();
            case UPDATE_TYPE:
                return isSetUpdateType();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Anything that is not a UserLogData is unequal; everything else goes to the typed overload.
     */
    public boolean equals(Object that) {
        if (that == null || !(that instanceof UserLogData)) {
            return false;
        }
        return equals((UserLogData) that);
    }

    /**
     * Compares field by field, presence first: a field unset on both sides matches, a field set on
     * one side only fails, and a field set on both sides compares its values with equals.
     */
    public boolean equals(UserLogData that) {
        if (that == null) {
            return false;
        }
        boolean this_present_logType = isSetLogType();
        boolean that_present_logType = that.isSetLogType();
        // If either side has logType, both must have it and the values must be equal; this set to
        // a value while that is unset returns false.
        if ((this_present_logType || that_present_logType) && (!this_present_logType || !that_present_logType || !this.logType.equals(that.logType))) {
            return false;
        }
        boolean this_present_currentLocation = isSetCurrentLocation();
        boolean that_present_currentLocation = that.isSetCurrentLocation();
        if ((this_present_currentLocation || that_present_currentLocation) && (!this_present_currentLocation || !that_present_currentLocation || !this.currentLocation.equals(that.currentLocation))) {
            return false;
        }
        boolean this_present_tourUrl = isSetTourUrl();
        boolean that_present_tourUrl = that.isSetTourUrl();
        if ((this_present_tourUrl || that_present_tourUrl) && (!this_present_tourUrl || !that_present_tourUrl || !this.tourUrl.equals(that.tourUrl))) {
            return false;
        }
        boolean this_present_searchFilter = isSetSearchFilter();
        boolean that_present_searchFilter = that.isSetSearchFilter();
        if ((this_present_searchFilter || that_present_searchFilter) && (!this_present_searchFilter || !that_present_searchFilter || !this.searchFilter.equals(that.searchFilter))) {
            return false;
        }
        boolean this_present_updateType = isSetUpdateType();
        boolean that_present_updateType = that.isSetUpdateType();
        // The last field's test is returned directly instead of falling through to a final true.
        if (this_present_updateType || that_present_updateType) {
            return this_present_updateType && that_present_updateType && this.updateType.equals(that.updateType);
        } else {
            return true;
        }
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Orders by fields in id order; for each field an unset value sorts before a set one, and
     * values are compared only when both are set.
     */
    public int compareTo(UserLogData other) {
        int lastComparison;
        if (getClass().equals(other.getClass())) {
            // Boolean ordering puts false before true: if this has logType and other does not,
            // TRUE.compareTo(FALSE) gives 1 and this sorts after.
            lastComparison = Boolean.valueOf(isSetLogType()).compareTo(Boolean.valueOf(other.isSetLogType()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetLogType()) {
                // Reached only when both sides have logType, since the presence comparison above
                // returns otherwise.
                lastComparison = TBaseHelper.compareTo(this.logType, other.logType);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetCurrentLocation()).compareTo(Boolean.valueOf(other.isSetCurrentLocation()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetCurrentLocation()) {
                lastComparison = TBaseHelper.compareTo(this.currentLocation, other.currentLocation);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetTourUrl()).compareTo(Boolean.valueOf(other.isSetTourUrl()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetTourUrl()) {
                lastComparison = TBaseHelper.compareTo(this.tourUrl, other.tourUrl);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetSearchFilter()).compareTo(Boolean.valueOf(other.isSetSearchFilter()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetSearchFilter()) {
                lastComparison = TBaseHelper.compareTo(this.searchFilter, other.searchFilter);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetUpdateType()).compareTo(Boolean.valueOf(other.isSetUpdateType()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetUpdateType()) {
                int compareTo = TBaseHelper.compareTo(this.updateType, other.updateType);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            return 0;
        }
        // Objects of different runtime classes are ordered by class name instead of by fields.
        lastComparison = getClass().getName().compareTo(other.getClass().getName());
        return lastComparison;
    }

    /**
     * Returns null for an unknown id, as findByThriftId does.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Looks up the factory for the protocol's scheme class and reads into this object in place,
     * building a fresh scheme on each call.
     */
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * Same dispatch as read; the standard path validates first and the tuple path does not.
     */
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * logType is printed even when unset, as null, while unset optional fields are left out
     * entirely, giving UserLogData(logType:X, tourUrl:u) when only the URL is present.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("UserLogData(");
        sb.append("logType:");
        if (this.logType == null) {
            sb.append("null");
        } else {
            sb.append(this.logType);
        }
        // logType is always printed first, so every optional field is preceded by a separator
        if (isSetCurrentLocation()) {
            sb.append(", ");
            sb.append("currentLocation:");
            if (this.currentLocation == null) {
                sb.append("null");
            } else {
                sb.append(this.currentLocation);
            }
        }
        if (isSetTourUrl()) {
            sb.append(", ");
            sb.append("tourUrl:");
            if (this.tourUrl == null) {
                sb.append("null");
            } else {
                sb.append(this.tourUrl);
            }
        }
        if (isSetSearchFilter()) {
            sb.append(", ");
            sb.append("searchFilter:");
            if (this.searchFilter == null) {
                sb.append("null");
            } else {
                sb.append(this.searchFilter);
            }
        }
        if (isSetUpdateType()) {
            sb.append(", ");
            sb.append("updateType:");
            if (this.updateType == null) {
                sb.append("null");
            } else {
                sb.append(this.updateType);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks the only required field, then asks the nested structs that are present to validate
     * themselves; tourUrl and updateType get no further checks.
     */
    public void validate() throws TException {
        if (this.logType == null) {
            // The message embeds toString so the contents of the rejected object appear in the
            // error.
            throw new TProtocolException("Required field 'logType' was not present! Struct: " + toString());
        } else if (this.currentLocation != null) {
            this.currentLocation.validate();
        }
        if (this.searchFilter != null) {
            this.searchFilter.validate();
        }
    }

    /**
     * Java serialization hook that encodes with Thrift's compact protocol over the object stream
     * instead of default field serialization; a TException surfaces as an IOException carrying its
     * message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Counterpart of writeObject, decoding the compact encoding into this object; the compact
     * protocol uses the standard scheme, so the result is validated after reading.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }
}
