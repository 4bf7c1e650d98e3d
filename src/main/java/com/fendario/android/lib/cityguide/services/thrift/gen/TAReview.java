/*
 * Holds one review record with a required integer objId and ten optional fields, and converts it
 * to and from Thrift protocols. The int and short fields keep their presence in a four-bit byte,
 * while string and enum fields count as present when non-null; equals, compareTo, toString and
 * both wire formats all go through these presence checks. read and write pick a scheme object by
 * the protocol's scheme class. The standard scheme writes tagged fields and rejects input that
 * lacks objId, while the tuple scheme writes objId, then a 10-bit presence set, then the present
 * values. Java serialization goes through the compact protocol, so both paths share one encoding.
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
 * Implements TBase so Thrift code can read, write, compare and inspect a review field by field
 * through the _Fields constants.
 */
public class TAReview implements TBase<TAReview, TAReview._Fields>, Serializable, Cloneable {
    /**
     * Each descriptor pairs a field name with its wire type code and field id, and the standard
     * scheme writes it before the value. The ids 1 through 11 here must stay in step with _Fields
     * and with the case labels in the standard read.
     */
    private static final TField LANG_FIELD_DESC;
    private static final TField LOCATION_ID_FIELD_DESC;
    private static final TField MEMBER_ID_FIELD_DESC;
    private static final TField OBJECT_STATUS_FIELD_DESC;
    private static final TField OBJ_ID_FIELD_DESC;
    private static final TField PUBLISHED_DATE_FIELD_DESC;
    private static final TField RATING_FIELD_DESC;
    private static final TStruct STRUCT_DESC;
    private static final TField TEXT_FIELD_DESC;
    private static final TField TITLE_FIELD_DESC;
    private static final TField TRIP_TYPE_FIELD_DESC;
    private static final TField USERNAME_FIELD_DESC;
    /**
     * Bit positions inside __isset_bitfield for the four primitive fields. The accessors below use
     * the same numbers as literals, so changing one here means changing those as well.
     */
    private static final int __LOCATIONID_ISSET_ID = 2;
    private static final int __MEMBERID_ISSET_ID = 1;
    private static final int __OBJID_ISSET_ID = 0;
    private static final int __RATING_ISSET_ID = 3;
    /**
     * Per-field metadata, made unmodifiable once the static block finishes and registered for this
     * class so generic Thrift code can look up its field list.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Holds exactly two entries, keyed by StandardScheme and TupleScheme. read and write index it
     * with the protocol's getScheme result.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    /**
     * Presence bits for objId (bit 0), memberId (1), locationId (2) and rating (3). A primitive
     * cannot be null, so a zero value cannot by itself tell "unset" from "set to zero".
     */
    private byte __isset_bitfield;
    /**
     * The public fields may be assigned directly. For string and enum fields, presence is just
     * non-null, so a direct assignment also marks them present. A direct assignment to an int or
     * short field leaves its presence bit untouched.
     */
    public String lang;
    public int locationId;
    public int memberId;
    public int objId;
    /**
     * Enum fields hold constants in memory but travel as 32-bit integers through getValue and
     * findByValue.
     */
    public ObjectStatus objectStatus;
    /**
     * Names the ten fields other than objId in id order, which is the same order the tuple scheme
     * uses for its presence bits.
     */
    private _Fields[] optionals;
    public String publishedDate;
    public short rating;
    public String text;
    
    public String title;
    public TypeOfVisit tripType;
    public String username;

    static {
        // Builds the descriptors before any instance exists. The field ids here must match
        // _Fields.findByThriftId and the case labels in the standard read.
        STRUCT_DESC = new TStruct("TAReview");
        OBJ_ID_FIELD_DESC = new TField("objId", (byte) 8, (short) 1);
        MEMBER_ID_FIELD_DESC = new TField("memberId", (byte) 8, (short) 2);
        USERNAME_FIELD_DESC = new TField("username", (byte) 11, (short) 3);
        LOCATION_ID_FIELD_DESC = new TField("locationId", (byte) 8, (short) 4);
        RATING_FIELD_DESC = new TField("rating", (byte) 6, (short) 5);
        TITLE_FIELD_DESC = new TField("title", (byte) 11, (short) 6);
        PUBLISHED_DATE_FIELD_DESC = new TField("publishedDate", (byte) 11, (short) 7);
        LANG_FIELD_DESC = new TField("lang", (byte) 11, (short) 8);
        TEXT_FIELD_DESC = new TField("text", (byte) 11, (short) 9);
        OBJECT_STATUS_FIELD_DESC = new TField("objectStatus", (byte) 8, (short) 10);
        TRIP_TYPE_FIELD_DESC = new TField("tripType", (byte) 8, (short) 11);
        // Registers one factory per scheme, and each read or write call asks its factory for a
        // fresh scheme object.
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new TAReviewStandardSchemeFactory());
        schemes.put(TupleScheme.class, new TAReviewTupleSchemeFactory());
        // objId gets requirement code 1 and every other field gets code 2. This matches objId
        // being the only field whose absence makes the standard read fail. Enum fields are
        // described with their enum class, although they travel as 32-bit integers.
        Map tmpMap = new EnumMap(TAReview._Fields.class);
        tmpMap.put(TAReview._Fields.OBJ_ID, new FieldMetaData("objId", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(TAReview._Fields.MEMBER_ID, new FieldMetaData("memberId", (byte) 2, new FieldValueMetaData((byte) 8)));
        tmpMap.put(TAReview._Fields.USERNAME, new FieldMetaData("username", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(TAReview._Fields.LOCATION_ID, new FieldMetaData("locationId", (byte) 2, new FieldValueMetaData((byte) 8)));
        tmpMap.put(TAReview._Fields.RATING, new FieldMetaData("rating", (byte) 2, new FieldValueMetaData((byte) 6)));
        tmpMap.put(TAReview._Fields.TITLE, new FieldMetaData("title", (byte) 2, new FieldValueMetaData((byte) 11)));
        // publishedDate is a plain string on the wire; the extra "DateTime" argument only records
        // a type name in the metadata.
        tmpMap.put(TAReview._Fields.PUBLISHED_DATE, new FieldMetaData("publishedDate", (byte) 2, new FieldValueMetaData((byte) 11, "DateTime")));
        tmpMap.put(TAReview._Fields.LANG, new FieldMetaData("lang", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(TAReview._Fields.TEXT, new FieldMetaData("text", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(TAReview._Fields.OBJECT_STATUS, new FieldMetaData("objectStatus", (byte) 2, new EnumMetaData((byte) 16, ObjectStatus.class)));
        tmpMap.put(TAReview._Fields.TRIP_TYPE, new FieldMetaData("tripType", (byte) 2, new EnumMetaData((byte) 16, TypeOfVisit.class)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registration happens once per class load, after the map has been frozen, so every caller
        // sees the same unmodifiable view.
        FieldMetaData.addStructMetaDataMap(TAReview.class, metaDataMap);
    }

    /**
     * Starts with all presence bits clear and every reference field null. objId therefore stays
     * unset until setObjId is called, yet both writers emit it anyway, as 0 if it was never
     * assigned.
     */
    public TAReview() {
        this.__isset_bitfield = (byte) 0;
        this.optionals = new _Fields[]{TAReview._Fields.MEMBER_ID, TAReview._Fields.USERNAME, TAReview._Fields.LOCATION_ID, TAReview._Fields.RATING, TAReview._Fields.TITLE, TAReview._Fields.PUBLISHED_DATE, TAReview._Fields.LANG, TAReview._Fields.TEXT, TAReview._Fields.OBJECT_STATUS, TAReview._Fields.TRIP_TYPE};
    }

    /**
     * Convenience constructor for the one required field. It marks objId as present, so compareTo
     * and the standard reader's check both see it as set.
     */
    public TAReview(int objId) {
        this();
        this.objId = objId;
        setObjIdIsSet(true);
    }

    /**
     * Copies the presence byte whole, then the four primitive values unconditionally, because
     * their presence travels in the copied bits. Reference fields are copied only when non-null.
     * Strings are immutable and enum constants are shared, so sharing these references still gives
     * an independent copy.
     */
    public TAReview(TAReview other) {
        this.__isset_bitfield = (byte) 0;
        this.optionals = new _Fields[]{TAReview._Fields.MEMBER_ID, TAReview._Fields.USERNAME, TAReview._Fields.LOCATION_ID, TAReview._Fields.RATING, TAReview._Fields.TITLE, TAReview._Fields.PUBLISHED_DATE, TAReview._Fields.LANG, TAReview._Fields.TEXT, TAReview._Fields.OBJECT_STATUS, TAReview._Fields.TRIP_TYPE};
        this.__isset_bitfield = other.__isset_bitfield;
        this.objId = other.objId;
        this.memberId = other.memberId;
        if (other.isSetUsername()) {
            this.username = other.username;
        }
        // Primitives are copied even when their bit is clear; the copied bits keep them hidden in
        // the copy just as in the source.
        this.locationId = other.locationId;
        this.rating = other.rating;
        if (other.isSetTitle()) {
            this.title = other.title;
        }
        if (other.isSetPublishedDate()) {
            this.publishedDate = other.publishedDate;
        }
        if (other.isSetLang()) {
            this.lang = other.lang;
        }
        if (other.isSetText()) {
            this.text = other.text;
        }
        if (other.isSetObjectStatus()) {
            this.objectStatus = other.objectStatus;
        }
        if (other.isSetTripType()) {
            this.tripType = other.tripType;
        }
    }

    /**
     * Java deserialization does not run this class's constructor, so the presence byte is cleared
     * here before the compact-protocol read fills in fields. A TException is rethrown as an
     * IOException that carries only its message.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Writes the struct with the compact protocol instead of default field serialization.
     * readObject decodes that same protocol, so the two must change together.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te.getMessage());
        }
    }

    /**
     * Returns every field to its just-constructed state, objId included. After clear, the standard
     * reader's objId check and compareTo both treat objId as absent.
     */
    public void clear() {
        setObjIdIsSet(false);
        this.objId = 0;
        setMemberIdIsSet(false);
        this.memberId = 0;
        this.username = null;
        setLocationIdIsSet(false);
        this.locationId = 0;
        setRatingIsSet(false);
        this.rating = (short) 0;
        this.title = null;
        this.publishedDate = null;
        this.lang = null;
        this.text = null;
        this.objectStatus = null;
        this.tripType = null;
    }

    /**
     * Orders two reviews field by field in id order. For each field, an unset value sorts before a
     * set one, and values are compared only when both are set. Example: if both objIds are 7 and
     * only the other review has memberId set, false compared to true gives a negative result and
     * no later field is examined. Instances of different runtime classes are ordered by class name
     * instead.
     */
    public int compareTo(TAReview other) {
        if (getClass().equals(other.getClass())) {
            int lastComparison = Boolean.valueOf(isSetObjId()).compareTo(other.isSetObjId());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetObjId()) {
                // TBaseHelper.compareTo yields a signed result, and the first nonzero one decides
                // the whole ordering.
                lastComparison = TBaseHelper.compareTo(this.objId, other.objId);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetMemberId()).compareTo(other.isSetMemberId());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetMemberId()) {
                lastComparison = TBaseHelper.compareTo(this.memberId, other.memberId);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetUsername()).compareTo(other.isSetUsername());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetUsername()) {
                lastComparison = TBaseHelper.compareTo(this.username, other.username);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetLocationId()).compareTo(other.isSetLocationId());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetLocationId()) {
                lastComparison = TBaseHelper.compareTo(this.locationId, other.locationId);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetRating()).compareTo(other.isSetRating());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetRating()) {
                lastComparison = TBaseHelper.compareTo(this.rating, other.rating);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetTitle()).compareTo(other.isSetTitle());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetTitle()) {
                lastComparison = TBaseHelper.compareTo(this.title, other.title);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetPublishedDate()).compareTo(other.isSetPublishedDate());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetPublishedDate()) {
                lastComparison = TBaseHelper.compareTo(this.publishedDate, other.publishedDate);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetLang()).compareTo(other.isSetLang());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetLang()) {
                lastComparison = TBaseHelper.compareTo(this.lang, other.lang);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetText()).compareTo(other.isSetText());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetText()) {
                lastComparison = TBaseHelper.compareTo(this.text, other.text);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetObjectStatus()).compareTo(other.isSetObjectStatus());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetObjectStatus()) {
                // Enum fields compare by their natural Comparable order, which is the enum
                // declaration order.
                lastComparison = TBaseHelper.compareTo(this.objectStatus, other.objectStatus);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetTripType()).compareTo(other.isSetTripType());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetTripType()) {
                lastComparison = TBaseHelper.compareTo(this.tripType, other.tripType);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        // Reached only when the runtime classes differ; the result is a plain string comparison of
        // the fully qualified class names.
        return getClass().getName().compareTo(other.getClass().getName());
    }

    /**
     * Delegates to the copy constructor, so the copy shares string and enum references but owns
     * its own presence byte.
     */
    public TAReview deepCopy() {
        return new TAReview(this);
    }

    /**
     * Treats objId as present on both sides, so it is compared by value even when either presence
     * bit is clear. Every other field must have the same presence on both sides and, when present,
     * equal values. Primitive values behind a clear bit are ignored: two reviews whose unset
     * memberIds hold 5 and 7 still compare equal.
     */
    public boolean equals(TAReview that) {
        if (that == null) {
            return false;
        }
        boolean this_present_objId = true;
        boolean that_present_objId = true;
        if ((this_present_objId || that_present_objId) && !(this_present_objId && that_present_objId && this.objId == that.objId)) {
            return false;
        }
        boolean this_present_memberId = isSetMemberId();
        boolean that_present_memberId = that.isSetMemberId();
        if ((this_present_memberId || that_present_memberId) && !(this_present_memberId && that_present_memberId && this.memberId == that.memberId)) {
            return false;
        }
        boolean this_present_username = isSetUsername();
        boolean that_present_username = that.isSetUsername();
        // The dereference runs only when both sides report presence, which for strings means
        // non-null, so it never reaches a null.
        if ((this_present_username || that_present_username) && !(this_present_username && that_present_username && this.username.equals(that.username))) {
            return false;
        }
        boolean this_present_locationId = isSetLocationId();
        boolean that_present_locationId = that.isSetLocationId();
        if ((this_present_locationId || that_present_locationId) && !(this_present_locationId && that_present_locationId && this.locationId == that.locationId)) {
            return false;
        }
        boolean this_present_rating = isSetRating();
        boolean that_present_rating = that.isSetRating();
        if ((this_present_rating || that_present_rating) && !(this_present_rating && that_present_rating && this.rating == that.rating)) {
            return false;
        }
        boolean this_present_title = isSetTitle();
        boolean that_present_title = that.isSetTitle();
        if ((this_present_title || that_present_title) && !(this_present_title && that_present_title && this.title.equals(that.title))) {
            return false;
        }
        boolean this_present_publishedDate = isSetPublishedDate();
        boolean that_present_publishedDate = that.isSetPublishedDate();
        if ((this_present_publishedDate || that_present_publishedDate) && !(this_present_publishedDate && that_present_publishedDate && this.publishedDate.equals(that.publishedDate))) {
            return false;
        }
        boolean this_present_lang = isSetLang();
        boolean that_present_lang = that.isSetLang();
        if ((this_present_lang || that_present_lang) && !(this_present_lang && that_present_lang && this.lang.equals(that.lang))) {
            return false;
        }
        boolean this_present_text = isSetText();
        boolean that_present_text = that.isSetText();
        if ((this_present_text || that_present_text) && !(this_present_text && that_present_text && this.text.equals(that.text))) {
            return false;
        }
        boolean this_present_objectStatus = isSetObjectStatus();
        boolean that_present_objectStatus = that.isSetObjectStatus();
        if ((this_present_objectStatus || that_present_objectStatus) && !(this_present_objectStatus && that_present_objectStatus && this.objectStatus.equals(that.objectStatus))) {
            return false;
        }
        boolean this_present_tripType = isSetTripType();
        boolean that_present_tripType = that.isSetTripType();
        if ((this_present_tripType || that_present_tripType) && !(this_present_tripType && that_present_tripType && this.tripType.equals(that.tripType))) {
            return false;
        }
        return true;
    }

    /**
     * instanceof already rejects null; the explicit null test only short-circuits earlier.
     */
    public boolean equals(Object that) {
        if (that == null || !(that instanceof TAReview)) {
            return false;
        }
        return equals((TAReview) that);
    }

    /**
     * Returns null for any id outside 1 through 11 instead of throwing.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Boxes primitives and returns the stored value even when the presence bit is clear. For
     * example, an unset locationId comes back as its stored number, which is 0 on a fresh
     * instance.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case OBJ_ID:
                return Integer.valueOf(getObjId());
            case MEMBER_ID:
                return Integer.valueOf(getMemberId());
            case USERNAME:
                return getUsername();
            case LOCATION_ID:
                return Integer.valueOf(getLocationId());
            case RATING:
                return Short.valueOf(getRating());
            case TITLE:
                return getTitle();
            case PUBLISHED_DATE:
                return getPublishedDate();
            case LANG:
                return getLang();
            case TEXT:
                return getText();
            case OBJECT_STATUS:
                return getObjectStatus();
            case TRIP_TYPE:
                return getTripType();
            default:
                throw new IllegalStateException();
        }
    }

    public String getLang() {
        return this.lang;
    }

    public int getLocationId() {
        return this.locationId;
    }

    public int getMemberId() {
        return this.memberId;
    }

    public int getObjId() {
        return this.objId;
    }

    public ObjectStatus getObjectStatus() {
        return this.objectStatus;
    }

    public String getPublishedDate() {
        return this.publishedDate;
    }

    public short getRating() {
        return this.rating;
    }

    public String getText() {
        return this.text;
    }

    public String getTitle() {
        return this.title;
    }

    public TypeOfVisit getTripType() {
        return this.tripType;
    }

    public String getUsername() {
        return this.username;
    }

    /**
     * Every instance hashes to 0, which agrees with equals for any pair, since equal objects
     * always share this hash.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Dispatches to the per-field presence checks, and rejects a null field explicitly with
     * IllegalArgumentException.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case OBJ_ID:
                return isSetObjId();
            case MEMBER_ID:
                return isSetMemberId();
            case USERNAME:
                return isSetUsername();
            case LOCATION_ID:
                return isSetLocationId();
            case RATING:
                return isSetRating();
            case TITLE:
                return isSetTitle();
            case PUBLISHED_DATE:
                return isSetPublishedDate();
            case LANG:
                return isSetLang();
            case TEXT:
                return isSetText();
            case OBJECT_STATUS:
                return isSetObjectStatus();
            case TRIP_TYPE:
                return isSetTripType();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Presence for string and enum fields is nullness alone, so setting one of them to null is the
     * same as unsetting it.
     */
    public boolean isSetLang() {
        return this.lang != null;
    }

    /**
     * Reads bit 2 of the presence byte only; the stored locationId value plays no part.
     */
    public boolean isSetLocationId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 2);
    }

    public boolean isSetMemberId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public boolean isSetObjId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    public boolean isSetObjectStatus() {
        return this.objectStatus != null;
    }

    public boolean isSetPublishedDate() {
        return this.publishedDate != null;
    }

    public boolean isSetRating() {
        return EncodingUtils.testBit(this.__isset_bitfield, 3);
    }

    public boolean isSetText() {
        return this.text != null;
    }

    public boolean isSetTitle() {
        return this.title != null;
    }

    public boolean isSetTripType() {
        return this.tripType != null;
    }

    public boolean isSetUsername() {
        return this.username != null;
    }

    /**
     * Looks up the scheme by the protocol's scheme class and builds a fresh scheme object for each
     * call, so no scheme object is shared between calls.
     */
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * A null value unsets the field; for primitives this clears the bit but leaves the old number
     * in place. A non-null value must be that field's exact boxed or reference type, because the
     * casts throw ClassCastException otherwise. For example, rating needs a Short, and an Integer
     * 4 fails.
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
            case MEMBER_ID:
                if (value == null) {
                    unsetMemberId();
                    return;
                } else {
                    setMemberId(((Integer) value).intValue());
                    return;
                }
            case USERNAME:
                if (value == null) {
                    unsetUsername();
                    return;
                } else {
                    setUsername((String) value);
                    return;
                }
            case LOCATION_ID:
                if (value == null) {
                    unsetLocationId();
                    return;
                } else {
                    setLocationId(((Integer) value).intValue());
                    return;
                }
            case RATING:
                if (value == null) {
                    unsetRating();
                    return;
                } else {
                    setRating(((Short) value).shortValue());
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
            case PUBLISHED_DATE:
                if (value == null) {
                    unsetPublishedDate();
                    return;
                } else {
                    setPublishedDate((String) value);
                    return;
                }
            case LANG:
                if (value == null) {
                    unsetLang();
                    return;
                } else {
                    setLang((String) value);
                    return;
                }
            case TEXT:
                if (value == null) {
                    unsetText();
                    return;
                } else {
                    setText((String) value);
                    return;
                }
            case OBJECT_STATUS:
                if (value == null) {
                    unsetObjectStatus();
                    return;
                } else {
                    setObjectStatus((ObjectStatus) value);
                    return;
                }
            case TRIP_TYPE:
                if (value == null) {
                    unsetTripType();
                    return;
                } else {
                    setTripType((TypeOfVisit) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Fluent setters return this so calls can be chained. Passing null here has the same effect as
     * unsetLang.
     */
    public TAReview setLang(String lang) {
        this.lang = lang;
        return this;
    }

    /**
     * Passing true does nothing, because presence follows from the field being non-null; only
     * false has an effect, by nulling the field. The readers call this with true right after
     * assigning a value, so the assignment itself is what marks the field present.
     */
    public void setLangIsSet(boolean value) {
        if (!value) {
            this.lang = null;
        }
    }

    /**
     * Stores the value and sets bit 2 together, so once this returns the value is visible to both
     * writers and to equals.
     */
    public TAReview setLocationId(int locationId) {
        this.locationId = locationId;
        setLocationIdIsSet(true);
        return this;
    }

    /**
     * EncodingUtils.setBit returns a new byte with bit 2 forced to value. The result must be
     * stored back, because the byte is passed by value.
     */
    public void setLocationIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
    }

    public TAReview setMemberId(int memberId) {
        this.memberId = memberId;
        setMemberIdIsSet(true);
        return this;
    }

    public void setMemberIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    public TAReview setObjId(int objId) {
        this.objId = objId;
        setObjIdIsSet(true);
        return this;
    }

    public void setObjIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public TAReview setObjectStatus(ObjectStatus objectStatus) {
        this.objectStatus = objectStatus;
        return this;
    }

    public void setObjectStatusIsSet(boolean value) {
        if (!value) {
            this.objectStatus = null;
        }
    }

    public TAReview setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
        return this;
    }

    public void setPublishedDateIsSet(boolean value) {
        if (!value) {
            this.publishedDate = null;
        }
    }

    /**
     * rating is held as a short and travels as a 16-bit integer in both schemes. No range is
     * enforced here.
     */
    public TAReview setRating(short rating) {
        this.rating = rating;
        setRatingIsSet(true);
        return this;
    }

    public void setRatingIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
    }

    public TAReview setText(String text) {
        this.text = text;
        return this;
    }

    public void setTextIsSet(boolean value) {
        if (!value) {
            this.text = null;
        }
    }

    public TAReview setTitle(String title) {
        this.title = title;
        return this;
    }

    public void setTitleIsSet(boolean value) {
        if (!value) {
            this.title = null;
        }
    }

    public TAReview setTripType(TypeOfVisit tripType) {
        this.tripType = tripType;
        return this;
    }

    public void setTripTypeIsSet(boolean value) {
        if (!value) {
            this.tripType = null;
        }
    }

    public TAReview setUsername(String username) {
        this.username = username;
        return this;
    }

    public void setUsernameIsSet(boolean value) {
        if (!value) {
            this.username = null;
        }
    }

    /**
     * objId is printed without a presence check; every other field appears only when its presence
     * check passes. first is already false after objId, so each later field is preceded by a
     * comma. Example: objId 7 and rating 4 with nothing else set gives TAReview(objId:7,
     * rating:4).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("TAReview(");
        boolean first = true;
        sb.append("objId:");
        sb.append(this.objId);
        first = false;
        if (isSetMemberId()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("memberId:");
            sb.append(this.memberId);
            first = false;
        }
        if (isSetUsername()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("username:");
            if (this.username == null) {
                sb.append("null");
            } else {
                sb.append(this.username);
            }
            first = false;
        }
        if (isSetLocationId()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("locationId:");
            sb.append(this.locationId);
            first = false;
        }
        if (isSetRating()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("rating:");
            sb.append(this.rating);
            first = false;
        }
        if (isSetTitle()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("title:");
            if (this.title == null) {
                sb.append("null");
            } else {
                sb.append(this.title);
            }
            first = false;
        }
        if (isSetPublishedDate()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("publishedDate:");
            if (this.publishedDate == null) {
                sb.append("null");
            } else {
                sb.append(this.publishedDate);
            }
            first = false;
        }
        if (isSetLang()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("lang:");
            if (this.lang == null) {
                sb.append("null");
            } else {
                sb.append(this.lang);
            }
            first = false;
        }
        if (isSetText()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("text:");
            if (this.text == null) {
                sb.append("null");
            } else {
                sb.append(this.text);
            }
            first = false;
        }
        if (isSetObjectStatus()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("objectStatus:");
            if (this.objectStatus == null) {
                sb.append("null");
            } else {
                sb.append(this.objectStatus);
            }
            first = false;
        }
        if (isSetTripType()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("tripType:");
            if (this.tripType == null) {
                sb.append("null");
            } else {
                sb.append(this.tripType);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    public void unsetLang() {
        this.lang = null;
    }

    /**
     * Clears only bit 2. The old locationId value stays in the field but is hidden from the
     * writers, toString and equals.
     */
    public void unsetLocationId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
    }

    public void unsetMemberId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    public void unsetObjId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public void unsetObjectStatus() {
        this.objectStatus = null;
    }

    public void unsetPublishedDate() {
        this.publishedDate = null;
    }

    public void unsetRating() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
    }

    public void unsetText() {
        this.text = null;
    }

    public void unsetTitle() {
        this.title = null;
    }

    public void unsetTripType() {
        this.tripType = null;
    }

    public void unsetUsername() {
        this.username = null;
    }

    /**
     * Performs no checks. The required objId is enforced only by the standard-scheme reader after
     * the struct end, and neither by the writers nor by the tuple reader.
     */
    public void validate() throws TException {
    }

    /**
     * Uses the same scheme lookup as read. The writer chosen here must match the reader on the
     * other side, because standard and tuple output cannot be read by each other's scheme.
     */
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    private static class TAReviewStandardScheme extends StandardScheme<TAReview> {
        /**
         * Reads tagged fields in any order until the stop marker, so a repeated id simply
         * overwrites the earlier value. A field with an unknown id, or with a type code other than
         * the one expected for its id, is skipped whole. This lets the reader accept data from
         * senders with extra or retyped fields.
         */
        public void read(TProtocol iprot, TAReview struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 marks the end of the struct
                if (schemeField.type == 0) {
                    iprot.readStructEnd();
                    // objId presence is checked only after the whole struct has been consumed, so
                    // the stream is already positioned past this struct even when the check
                    // throws.
                    if (!struct.isSetObjId()) {
                        throw new TProtocolException("Required field 'objId' was not found in serialized data! Struct: " + struct.toString());
                    }
                    struct.validate();
                    return;
                }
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
                        if (schemeField.type == 8) {
                            struct.memberId = iprot.readI32();
                            struct.setMemberIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == 11) {
                            struct.username = iprot.readString();
                            struct.setUsernameIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == 8) {
                            struct.locationId = iprot.readI32();
                            struct.setLocationIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == 6) {
                            struct.rating = iprot.readI16();
                            struct.setRatingIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6:
                        if (schemeField.type == 11) {
                            struct.title = iprot.readString();
                            struct.setTitleIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7:
                        if (schemeField.type == 11) {
                            struct.publishedDate = iprot.readString();
                            struct.setPublishedDateIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 8:
                        if (schemeField.type == 11) {
                            struct.lang = iprot.readString();
                            struct.setLangIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 9:
                        if (schemeField.type == 11) {
                            struct.text = iprot.readString();
                            struct.setTextIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 10:
                        if (schemeField.type == 8) {
                            // Enum values arrive as 32-bit integers and are mapped back through
                            // findByValue. Presence then depends on that lookup producing a
                            // non-null constant.
                            struct.objectStatus = ObjectStatus.findByValue(iprot.readI32());
                            struct.setObjectStatusIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 11:
                        if (schemeField.type == 8) {
                            struct.tripType = TypeOfVisit.findByValue(iprot.readI32());
                            struct.setTripTypeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                // readFieldEnd runs after every field, including skipped ones, which keeps the
                // protocol framing balanced.
                iprot.readFieldEnd();
            }
        }

        /**
         * Calls validate first, which checks nothing. Then it writes objId unconditionally and
         * each other field only when present, in id order, ending with the stop marker that the
         * reader's type-0 test looks for.
         */
        public void write(TProtocol oprot, TAReview struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(TAReview.STRUCT_DESC);
            oprot.writeFieldBegin(TAReview.OBJ_ID_FIELD_DESC);
            // objId goes out even when its bit is clear. An instance built with the no-arg
            // constructor therefore writes 0, and a standard reader accepts that as set.
            oprot.writeI32(struct.objId);
            oprot.writeFieldEnd();
            if (struct.isSetMemberId()) {
                oprot.writeFieldBegin(TAReview.MEMBER_ID_FIELD_DESC);
                oprot.writeI32(struct.memberId);
                oprot.writeFieldEnd();
            }
            // The explicit null test repeats what isSetUsername already checks; either one alone
            // keeps a null string off the wire.
            if (struct.username != null && struct.isSetUsername()) {
                oprot.writeFieldBegin(TAReview.USERNAME_FIELD_DESC);
                oprot.writeString(struct.username);
                oprot.writeFieldEnd();
            }
            if (struct.isSetLocationId()) {
                oprot.writeFieldBegin(TAReview.LOCATION_ID_FIELD_DESC);
                oprot.writeI32(struct.locationId);
                oprot.writeFieldEnd();
            }
            if (struct.isSetRating()) {
                oprot.writeFieldBegin(TAReview.RATING_FIELD_DESC);
                oprot.writeI16(struct.rating);
                oprot.writeFieldEnd();
            }
            if (struct.title != null && struct.isSetTitle()) {
                oprot.writeFieldBegin(TAReview.TITLE_FIELD_DESC);
                oprot.writeString(struct.title);
                oprot.writeFieldEnd();
            }
            if (struct.publishedDate != null && struct.isSetPublishedDate()) {
                oprot.writeFieldBegin(TAReview.PUBLISHED_DATE_FIELD_DESC);
                oprot.writeString(struct.publishedDate);
                oprot.writeFieldEnd();
            }
            if (struct.lang != null && struct.isSetLang()) {
                oprot.writeFieldBegin(TAReview.LANG_FIELD_DESC);
                oprot.writeString(struct.lang);
                oprot.writeFieldEnd();
            }
            if (struct.text != null && struct.isSetText()) {
                oprot.writeFieldBegin(TAReview.TEXT_FIELD_DESC);
                oprot.writeString(struct.text);
                oprot.writeFieldEnd();
            }
            if (struct.objectStatus != null && struct.isSetObjectStatus()) {
                oprot.writeFieldBegin(TAReview.OBJECT_STATUS_FIELD_DESC);
                // getValue turns the enum into the integer that the reader later passes to
                // findByValue.
                oprot.writeI32(struct.objectStatus.getValue());
                oprot.writeFieldEnd();
            }
            if (struct.tripType != null && struct.isSetTripType()) {
                oprot.writeFieldBegin(TAReview.TRIP_TYPE_FIELD_DESC);
                oprot.writeI32(struct.tripType.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class TAReviewStandardSchemeFactory implements SchemeFactory {
        /**
         * Returns a new scheme object on each call.
         */
        public TAReviewStandardScheme getScheme() {
            return new TAReviewStandardScheme();
        }
    }

    // objId is always written first; the optional fields follow behind a 10-bit presence set
    private static class TAReviewTupleScheme extends TupleScheme<TAReview> {
        /**
         * Reads values in exactly the order the tuple writer emits them, with no field tags or
         * type codes, so both ends must agree on this class's field list. objId is marked present
         * without any check. Bit i of the 10-bit set guards the i-th optional field in id order;
         * for example, bits 0 and 3 mean memberId and then rating follow.
         */
        public void read(TProtocol prot, TAReview struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.objId = iprot.readI32();
            struct.setObjIdIsSet(true);
            // The width 10 must equal the writer's, or every value after the bit set would be read
            // at the wrong position.
            BitSet incoming = iprot.readBitSet(10);
            if (incoming.get(0)) {
                struct.memberId = iprot.readI32();
                struct.setMemberIdIsSet(true);
            }
            if (incoming.get(1)) {
                struct.username = iprot.readString();
                struct.setUsernameIsSet(true);
            }
            if (incoming.get(2)) {
                struct.locationId = iprot.readI32();
                struct.setLocationIdIsSet(true);
            }
            if (incoming.get(3)) {
                struct.rating = iprot.readI16();
                struct.setRatingIsSet(true);
            }
            if (incoming.get(4)) {
                struct.title = iprot.readString();
                struct.setTitleIsSet(true);
            }
            if (incoming.get(5)) {
                struct.publishedDate = iprot.readString();
                struct.setPublishedDateIsSet(true);
            }
            if (incoming.get(6)) {
                struct.lang = iprot.readString();
                struct.setLangIsSet(true);
            }
            if (incoming.get(7)) {
                struct.text = iprot.readString();
                struct.setTextIsSet(true);
            }
            if (incoming.get(8)) {
                struct.objectStatus = ObjectStatus.findByValue(iprot.readI32());
                struct.setObjectStatusIsSet(true);
            }
            if (incoming.get(9)) {
                struct.tripType = TypeOfVisit.findByValue(iprot.readI32());
                struct.setTripTypeIsSet(true);
            }
        }

        /**
         * Builds the presence set first and writes it before any optional value, because the
         * reader needs all ten bits before it knows which values to expect. Example: with only
         * username and text set, the bits are 1 and 7, and the stream is objId, the bit set,
         * username, then text.
         */
        public void write(TProtocol prot, TAReview struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.objId);
            BitSet optionals = new BitSet();
            if (struct.isSetMemberId()) {
                optionals.set(0);
            }
            if (struct.isSetUsername()) {
                optionals.set(1);
            }
            if (struct.isSetLocationId()) {
                optionals.set(2);
            }
            if (struct.isSetRating()) {
                optionals.set(3);
            }
            if (struct.isSetTitle()) {
                optionals.set(4);
            }
            if (struct.isSetPublishedDate()) {
                optionals.set(5);
            }
            if (struct.isSetLang()) {
                optionals.set(6);
            }
            if (struct.isSetText()) {
                optionals.set(7);
            }
            if (struct.isSetObjectStatus()) {
                optionals.set(8);
            }
            if (struct.isSetTripType()) {
                optionals.set(9);
            }
            oprot.writeBitSet(optionals, 10);
            // Values follow in the same order as the bits and use the same presence checks, so the
            // bit set and the values always agree.
            if (struct.isSetMemberId()) {
                oprot.writeI32(struct.memberId);
            }
            if (struct.isSetUsername()) {
                oprot.writeString(struct.username);
            }
            if (struct.isSetLocationId()) {
                oprot.writeI32(struct.locationId);
            }
            if (struct.isSetRating()) {
                oprot.writeI16(struct.rating);
            }
            if (struct.isSetTitle()) {
                oprot.writeString(struct.title);
            }
            if (struct.isSetPublishedDate()) {
                oprot.writeString(struct.publishedDate);
            }
            if (struct.isSetLang()) {
                oprot.writeString(struct.lang);
            }
            if (struct.isSetText()) {
                oprot.writeString(struct.text);
            }
            if (struct.isSetObjectStatus()) {
                oprot.writeI32(struct.objectStatus.getValue());
            }
            if (struct.isSetTripType()) {
                oprot.writeI32(struct.tripType.getValue());
            }
        }
    }

    /**
     * Returns a new tuple scheme object on each call.
     */
    private static class TAReviewTupleSchemeFactory implements SchemeFactory {
        public TAReviewTupleScheme getScheme() {
            return new TAReviewTupleScheme();
        }
    }

    /**
     * Identifies each field by its wire id and its name. The metadata map, isSet, getFieldValue
     * and setFieldValue all switch on these constants.
     */
    public enum _Fields implements TFieldIdEnum {
        OBJ_ID((short) 1, "objId"),
        MEMBER_ID((short) 2, "memberId"),
        USERNAME((short) 3, "username"),
        LOCATION_ID((short) 4, "locationId"),
        RATING((short) 5, "rating"),
        TITLE((short) 6, "title"),
        PUBLISHED_DATE((short) 7, "publishedDate"),
        LANG((short) 8, "lang"),
        TEXT((short) 9, "text"),
        OBJECT_STATUS((short) 10, "objectStatus"),
        TRIP_TYPE((short) 11, "tripType");

        /**
         * Name lookup table, filled once when the enum class loads.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            // EnumSet.allOf iterates in declaration order. The names are all distinct, so no entry
            // is overwritten.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        /**
         * Returns null for a name that matches no field; the match is exact and case-sensitive.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        /**
         * Returns null for an unknown id, which lets callers skip fields they do not recognise.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return OBJ_ID;
                case 2:
                    return MEMBER_ID;
                case 3:
                    return USERNAME;
                case 4:
                    return LOCATION_ID;
                case 5:
                    return RATING;
                case 6:
                    return TITLE;
                case 7:
                    return PUBLISHED_DATE;
                case 8:
                    return LANG;
                case 9:
                    return TEXT;
                case 10:
                    return OBJECT_STATUS;
                case 11:
                    return TRIP_TYPE;
                default:
                    return null;
            }
        }

        /**
         * Use this variant when an unknown id should be an error; the message includes the id, as
         * in "Field 12 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        public String getFieldName() {
            return this._fieldName;
        }

        /**
         * Returns the wire id, from 1 through 11, which equals the id in the descriptor for the
         * same field.
         */
        public short getThriftFieldId() {
            return this._thriftId;
        }
    }
}
