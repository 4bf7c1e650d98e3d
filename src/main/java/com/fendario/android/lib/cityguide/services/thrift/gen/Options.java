/*
 * Holds 24 optional values: integers, a double, strings, a nested Coordinate, enum values and two
 * lists. It converts them to and from Thrift protocols. Reference fields count as present when
 * non-null. The nine primitive fields record presence as bits of one shared short, and setters,
 * unsetters, equals, compareTo, toString and both wire schemes all consult those bits. read and
 * write pick a scheme from a static map by the protocol's scheme class. The standard scheme writes
 * a tagged field per value. The tuple scheme writes a 24-bit presence mask and then bare values in
 * a fixed order. Java serialization is routed through the compact protocol.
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
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class Options implements TBase<Options, Options._Fields>, Serializable, Cloneable {
    /**
     * Wire descriptors, one per field, each pairing the field name with its Thrift type code and
     * field id. The standard scheme writes them as field headers. When reading, incoming headers
     * are matched only by id and type, never by name.
     */
    private static final TField ACTIVITY_IDS_FIELD_DESC;
    private static final TField CATEGORY_FIELD_DESC;
    private static final TField COORDINATE_FIELD_DESC;
    private static final TField CURRENCY_FIELD_DESC;
    private static final TField DISTANCE_FIELD_DESC;
    private static final TField FAVORITED_BY_USER_ID_FIELD_DESC;
    private static final TField LANG_FIELD_DESC;
    private static final TField LAST_UPDATED_FIELD_DESC;
    private static final TField LENGTH_UNIT_FIELD_DESC;
    private static final TField LIMIT_FIELD_DESC;
    private static final TField LOCATION_FIELD_DESC;
    private static final TField MIN_AVG_RATING_FIELD_DESC;
    private static final TField NUM_REVIEWS_FIELD_DESC;
    private static final TField OFFSET_FIELD_DESC;
    private static final TField PLATFORM_FIELD_DESC;
    private static final TField Q_FIELD_DESC;
    private static final TField RETURN_HIDDEN_FIELD_DESC;
    private static final TField RETURN_TYPES_FIELD_DESC;
    private static final TField SORT_BY_FIELD_DESC;
    private static final TField SORT_ORDER_FIELD_DESC;
    /**
     * Struct header that the standard scheme writes before any field.
     */
    private static final TStruct STRUCT_DESC;
    private static final TField SUBCATEGORIES_FIELD_DESC;
    private static final TField TEXT_MODE_FIELD_DESC;
    private static final TField TRACK_SIZE_FIELD_DESC;
    private static final TField USER_ID_FIELD_DESC;
    /**
     * Bit positions inside __isset_bitfield for the nine primitive fields, which cannot use null
     * to mean absent. They do not follow field ids: limit (id 1) is bit 0 but distance (id 7) is
     * bit 2. The isSet, set and unset methods repeat these numbers as literals, so changing one
     * here needs the same change there.
     */
    private static final int __DISTANCE_ISSET_ID = 2;
    private static final int __FAVORITEDBYUSERID_ISSET_ID = 7;
    private static final int __LIMIT_ISSET_ID = 0;
    private static final int __MINAVGRATING_ISSET_ID = 6;
    private static final int __NUMREVIEWS_ISSET_ID = 4;
    private static final int __OFFSET_ISSET_ID = 1;
    private static final int __RETURNHIDDEN_ISSET_ID = 8;
    private static final int __RETURNTYPES_ISSET_ID = 3;
    private static final int __USERID_ISSET_ID = 5;
    /**
     * Read-only metadata for each field, keyed by _Fields and filled once in the static block. It
     * is also registered with FieldMetaData so it can be found from the class.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Maps a scheme class to the factory that builds the matching serializer. read and write look
     * up the protocol's scheme class here, so a protocol whose scheme is neither standard nor
     * tuple gets a null factory and a NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    /**
     * Presence flags for the primitive fields. A clear bit means the field is absent whatever
     * number the field itself holds. Example: after setLimit(10) and setDistance(2.5) on a new
     * object, bits 0 and 2 are set and the short holds 5.
     */
    private short __isset_bitfield;
    /**
     * The value fields are public and can be written directly. For the primitive ones a direct
     * write does not touch the presence bit, so only the setX methods make such a value visible to
     * write, equals, compareTo and toString.
     */
    public List<Short> activityIds;
    public String category;
    public Coordinate coordinate;
    public String currency;
    public double distance;
    public int favoritedByUserId;
    public String lang;
    public String lastUpdated;
    /**
     * Held as an enum object, but sent on the wire as its integer value and mapped back through
     * LengthUnit.findByValue when read.
     */
    public LengthUnit lengthUnit;
    public int limit;
    public String location;
    public int minAvgRating;
    public int numReviews;
    public int offset;
    private _Fields[] optionals;
    public Platform platform;
    public String q;
    public int returnHidden;
    public int returnTypes;
    public String sortBy;
    public String sortOrder;
    public List<HotelSubcategory> subcategories;
    public String textMode;
    public String trackSize;
    public int userId;
    
    static {
        // Field ids 1 to 24 and the type codes here must agree with the peer's schema. The codes
        // are Thrift TType values: 4 DOUBLE, 8 I32, 11 STRING, 12 STRUCT and 15 LIST.
        STRUCT_DESC = new TStruct("Options");
        LIMIT_FIELD_DESC = new TField("limit", (byte)8, (short)1);
        OFFSET_FIELD_DESC = new TField("offset", (byte)8, (short)2);
        SORT_BY_FIELD_DESC = new TField("sortBy", (byte)11, (short)3);
        SORT_ORDER_FIELD_DESC = new TField("sortOrder", (byte)11, (short)4);
        Q_FIELD_DESC = new TField("q", (byte)11, (short)5);
        COORDINATE_FIELD_DESC = new TField("coordinate", (byte)12, (short)6);
        DISTANCE_FIELD_DESC = new TField("distance", (byte)4, (short)7);
        // Declared as I32 (8) on the wire even though the metadata below calls it an enum, because
        // enums travel as their integer value.
        LENGTH_UNIT_FIELD_DESC = new TField("lengthUnit", (byte)8, (short)8);
        CURRENCY_FIELD_DESC = new TField("currency", (byte)11, (short)9);
        CATEGORY_FIELD_DESC = new TField("category", (byte)11, (short)10);
        TEXT_MODE_FIELD_DESC = new TField("textMode", (byte)11, (short)11);
        RETURN_TYPES_FIELD_DESC = new TField("returnTypes", (byte)8, (short)12);
        TRACK_SIZE_FIELD_DESC = new TField("trackSize", (byte)11, (short)13);
        LANG_FIELD_DESC = new TField("lang", (byte)11, (short)14);
        LAST_UPDATED_FIELD_DESC = new TField("lastUpdated", (byte)11, (short)15);
        NUM_REVIEWS_FIELD_DESC = new TField("numReviews", (byte)8, (short)16);
        USER_ID_FIELD_DESC = new TField("userId", (byte)8, (short)17);
        // A LIST (15) whose elements, per the metadata and both schemes, are I16 values.
        ACTIVITY_IDS_FIELD_DESC = new TField("activityIds", (byte)15, (short)18);
        MIN_AVG_RATING_FIELD_DESC = new TField("minAvgRating", (byte)8, (short)19);
        FAVORITED_BY_USER_ID_FIELD_DESC = new TField("favoritedByUserId", (byte)8, (short)20);
        LOCATION_FIELD_DESC = new TField("location", (byte)11, (short)21);
        // Enum sent as I32, the same way as lengthUnit.
        PLATFORM_FIELD_DESC = new TField("platform", (byte)8, (short)22);
        // A LIST whose elements are enum values, each sent as I32.
        SUBCATEGORIES_FIELD_DESC = new TField("subcategories", (byte)15, (short)23);
        RETURN_HIDDEN_FIELD_DESC = new TField("returnHidden", (byte)8, (short)24);
        (schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>()).put(StandardScheme.class, new OptionsStandardSchemeFactory());
        // Register the tuple factory next to the standard one, so both protocol families can
        // serialize this type.
        Options.schemes.put(TupleScheme.class, new OptionsTupleSchemeFactory());
        // Requirement code 2 marks every field optional. The second argument given to three string
        // entries is a typedef name kept as metadata only; those values are still plain strings on
        // the wire.
        final Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.LIMIT, new FieldMetaData("limit", (byte)2, new FieldValueMetaData((byte)8)));
        tmpMap.put(_Fields.OFFSET, new FieldMetaData("offset", (byte)2, new FieldValueMetaData((byte)8)));
        tmpMap.put(_Fields.SORT_BY, new FieldMetaData("sortBy", (byte)2, new FieldValueMetaData((byte)11)));
        tmpMap.put(_Fields.SORT_ORDER, new FieldMetaData("sortOrder", (byte)2, new FieldValueMetaData((byte)11)));
        tmpMap.put(_Fields.Q, new FieldMetaData("q", (byte)2, new FieldValueMetaData((byte)11)));
        tmpMap.put(_Fields.COORDINATE, new FieldMetaData("coordinate", (byte)2, new StructMetaData((byte)12, (Class)Coordinate.class)));
        tmpMap.put(_Fields.DISTANCE, new FieldMetaData("distance", (byte)2, new FieldValueMetaData((byte)4)));
        tmpMap.put(_Fields.LENGTH_UNIT, new FieldMetaData("lengthUnit", (byte)2, new EnumMetaData((byte)16, (Class)LengthUnit.class)));
        tmpMap.put(_Fields.CURRENCY, new FieldMetaData("currency", (byte)2, new FieldValueMetaData((byte)11)));
        tmpMap.put(_Fields.CATEGORY, new FieldMetaData("category", (byte)2, new FieldValueMetaData((byte)11, "TACategory")));
        tmpMap.put(_Fields.TEXT_MODE, new FieldMetaData("textMode", (byte)2, new FieldValueMetaData((byte)11, "TextMode")));
        tmpMap.put(_Fields.RETURN_TYPES, new FieldMetaData("returnTypes", (byte)2, new FieldValueMetaData((byte)8)));
        tmpMap.put(_Fields.TRACK_SIZE, new FieldMetaData("trackSize", (byte)2, new FieldValueMetaData((byte)11)));
        tmpMap.put(_Fields.LANG, new FieldMetaData("lang", (byte)2, new FieldValueMetaData((byte)11)));
        tmpMap.put(_Fields.LAST_UPDATED, new FieldMetaData("lastUpdated", (byte)2, new FieldValueMetaData((byte)11, "DateTime")));
        tmpMap.put(_Fields.NUM_REVIEWS, new FieldMetaData("numReviews", (byte)2, new FieldValueMetaData((byte)8)));
        tmpMap.put(_Fields.USER_ID, new FieldMetaData("userId", (byte)2, new FieldValueMetaData((byte)8)));
        // Element metadata type 6 is I16, matching the short values the schemes read and write.
        tmpMap.put(_Fields.ACTIVITY_IDS, new FieldMetaData("activityIds", (byte)2, new ListMetaData((byte)15, new FieldValueMetaData((byte)6))));
        tmpMap.put(_Fields.MIN_AVG_RATING, new FieldMetaData("minAvgRating", (byte)2, new FieldValueMetaData((byte)8)));
        tmpMap.put(_Fields.FAVORITED_BY_USER_ID, new FieldMetaData("favoritedByUserId", (byte)2, new FieldValueMetaData((byte)8)));
        tmpMap.put(_Fields.LOCATION, new FieldMetaData("location", (byte)2, new FieldValueMetaData((byte)11)));
        tmpMap.put(_Fields.PLATFORM, new FieldMetaData("platform", (byte)2, new EnumMetaData((byte)16, (Class)Platform.class)));
        tmpMap.put(_Fields.SUBCATEGORIES, new FieldMetaData("subcategories", (byte)2, new ListMetaData((byte)15, new EnumMetaData((byte)16, (Class)HotelSubcategory.class))));
        tmpMap.put(_Fields.RETURN_HIDDEN, new FieldMetaData("returnHidden", (byte)2, new FieldValueMetaData((byte)8)));
        // Exposed through an unmodifiable view, so users of the public map cannot change it.
        metaDataMap = Collections.unmodifiableMap((Map<? extends _Fields, ? extends FieldMetaData>)tmpMap);
        // Publish the map globally for this class, so metadata lookups by class find it.
        FieldMetaData.addStructMetaDataMap((Class)Options.class, Options.metaDataMap);
    }
    
    /**
     * A new object has every field absent: bitfield 0 and all references null.
     */
    public Options() {
        this.__isset_bitfield = 0;
        this.optionals = new _Fields[] { _Fields.LIMIT, _Fields.OFFSET, _Fields.SORT_BY, _Fields.SORT_ORDER, _Fields.Q, _Fields.COORDINATE, _Fields.DISTANCE, _Fields.LENGTH_UNIT, _Fields.CURRENCY, _Fields.CATEGORY, _Fields.TEXT_MODE, _Fields.RETURN_TYPES, _Fields.TRACK_SIZE, _Fields.LANG, _Fields.LAST_UPDATED, _Fields.NUM_REVIEWS, _Fields.USER_ID, _Fields.ACTIVITY_IDS, _Fields.MIN_AVG_RATING, _Fields.FAVORITED_BY_USER_ID, _Fields.LOCATION, _Fields.PLATFORM, _Fields.SUBCATEGORIES, _Fields.RETURN_HIDDEN };
    }
    
    /**
     * Copy constructor. The nested Coordinate and both lists become new objects, so mutating them
     * on the copy leaves the source unchanged. Strings and enum constants are shared, since both
     * are immutable.
     */
    public Options(final Options other) {
        this.__isset_bitfield = 0;
        this.optionals = new _Fields[] { _Fields.LIMIT, _Fields.OFFSET, _Fields.SORT_BY, _Fields.SORT_ORDER, _Fields.Q, _Fields.COORDINATE, _Fields.DISTANCE, _Fields.LENGTH_UNIT, _Fields.CURRENCY, _Fields.CATEGORY, _Fields.TEXT_MODE, _Fields.RETURN_TYPES, _Fields.TRACK_SIZE, _Fields.LANG, _Fields.LAST_UPDATED, _Fields.NUM_REVIEWS, _Fields.USER_ID, _Fields.ACTIVITY_IDS, _Fields.MIN_AVG_RATING, _Fields.FAVORITED_BY_USER_ID, _Fields.LOCATION, _Fields.PLATFORM, _Fields.SUBCATEGORIES, _Fields.RETURN_HIDDEN };
        // Copying the whole bitfield carries presence for all nine primitives at once. That is why
        // primitive values below are copied without a check: an absent value comes along but stays
        // hidden behind its clear bit.
        this.__isset_bitfield = other.__isset_bitfield;
        this.limit = other.limit;
        this.offset = other.offset;
        // Reference fields are copied only when present; otherwise the copy keeps null, which is
        // the same state as absent.
        if (other.isSetSortBy()) {
            this.sortBy = other.sortBy;
        }
        if (other.isSetSortOrder()) {
            this.sortOrder = other.sortOrder;
        }
        if (other.isSetQ()) {
            this.q = other.q;
        }
        if (other.isSetCoordinate()) {
            // A new Coordinate built by its copy constructor, so the nested struct is not shared.
            this.coordinate = new Coordinate(other.coordinate);
        }
        this.distance = other.distance;
        if (other.isSetLengthUnit()) {
            this.lengthUnit = other.lengthUnit;
        }
        if (other.isSetCurrency()) {
            this.currency = other.currency;
        }
        if (other.isSetCategory()) {
            this.category = other.category;
        }
        if (other.isSetTextMode()) {
            this.textMode = other.textMode;
        }
        this.returnTypes = other.returnTypes;
        if (other.isSetTrackSize()) {
            this.trackSize = other.trackSize;
        }
        if (other.isSetLang()) {
            this.lang = other.lang;
        }
        if (other.isSetLastUpdated()) {
            this.lastUpdated = other.lastUpdated;
        }
        this.numReviews = other.numReviews;
        this.userId = other.userId;
        if (other.isSetActivityIds()) {
            // Rebuilds the list element by element into a fresh ArrayList; the Short elements
            // themselves are shared because they are immutable.
            final List<Short> __this__activityIds = new ArrayList<Short>();
            for (final Short other_element : other.activityIds) {
                __this__activityIds.add(other_element);
            }
            this.activityIds = __this__activityIds;
        }
        this.minAvgRating = other.minAvgRating;
        this.favoritedByUserId = other.favoritedByUserId;
        if (other.isSetLocation()) {
            this.location = other.location;
        }
        if (other.isSetPlatform()) {
            this.platform = other.platform;
        }
        if (other.isSetSubcategories()) {
            // Same rebuild for the enum list; the enum constants are shared.
            final List<HotelSubcategory> __this__subcategories = new ArrayList<HotelSubcategory>();
            for (final HotelSubcategory other_element2 : other.subcategories) {
                __this__subcategories.add(other_element2);
            }
            this.subcategories = __this__subcategories;
        }
        this.returnHidden = other.returnHidden;
    }
    
    /**
     * Java deserialization hook. Field initializers of a Serializable class do not run here, so
     * the presence bits are zeroed explicitly. The compact-protocol read then sets only what the
     * stream carries.
     */
    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.__isset_bitfield = 0;
            this.read(new TCompactProtocol(new TIOStreamTransport(in)));
        }
        catch (TException te) {
            // Thrift errors are rethrown as IOException carrying the message, because the hook may
            // only throw I/O or class errors.
            throw new IOException(te.getMessage());
        }
    }
    
    /**
     * Java serialization hook. It encodes the object with the compact protocol onto the object
     * stream, so the serialized form is the Thrift encoding rather than default field
     * serialization. readObject must read it back with the same protocol.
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
     * Appends one id and creates the list on first use. Creating the list also makes
     * isSetActivityIds true, so adding to an unset field makes it present: on a new object,
     * addToActivityIds(5) leaves [5] and a size of 1.
     */
    public void addToActivityIds(final short elem) {
        if (this.activityIds == null) {
            this.activityIds = new ArrayList<Short>();
        }
        this.activityIds.add(elem);
    }
    
    /**
     * Same lazy-creation pattern for subcategories. A null element is appended as is; both schemes
     * call getValue on each element when writing, so such a list throws NullPointerException at
     * write time.
     */
    public void addToSubcategories(final HotelSubcategory elem) {
        if (this.subcategories == null) {
            this.subcategories = new ArrayList<HotelSubcategory>();
        }
        this.subcategories.add(elem);
    }
    
    /**
     * Returns the object to its just-constructed state. Primitive bits are cleared, references are
     * nulled, and primitive values are also zeroed, so a getter afterwards returns 0 rather than
     * the previous number.
     */
    @Override
    public void clear() {
        this.setLimitIsSet(false);
        this.limit = 0;
        this.setOffsetIsSet(false);
        this.offset = 0;
        this.sortBy = null;
        this.sortOrder = null;
        this.q = null;
        this.coordinate = null;
        this.setDistanceIsSet(false);
        // The double is reset to 0.0 alongside clearing bit 2.
        this.distance = 0.0;
        this.lengthUnit = null;
        this.currency = null;
        this.category = null;
        this.textMode = null;
        this.setReturnTypesIsSet(false);
        this.returnTypes = 0;
        this.trackSize = null;
        this.lang = null;
        this.lastUpdated = null;
        this.setNumReviewsIsSet(false);
        this.numReviews = 0;
        this.setUserIdIsSet(false);
        this.userId = 0;
        this.activityIds = null;
        this.setMinAvgRatingIsSet(false);
        this.minAvgRating = 0;
        this.setFavoritedByUserIdIsSet(false);
        this.favoritedByUserId = 0;
        this.location = null;
        this.platform = null;
        this.subcategories = null;
        this.setReturnHiddenIsSet(false);
        this.returnHidden = 0;
    }
    
    /**
     * Orders first by class name if the classes differ, then walks the fields in id order. For
     * each field, absent sorts before present (false before true); two present values are compared
     * with TBaseHelper; the first nonzero result decides. Example: if A has limit 5 and B has no
     * limit, the result is 1 from the first field, whatever the later fields hold. Values of
     * absent fields are never compared.
     */
    @Override
    public int compareTo(final Options other) {
        // Only instances of different subclasses reach this branch; comparing class names gives
        // them a fixed relative order.
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        // Presence is compared before value, so an unset field always ranks lower than a set one.
        lastComparison = Boolean.valueOf(this.isSetLimit()).compareTo(other.isSetLimit());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetLimit()) {
            lastComparison = TBaseHelper.compareTo(this.limit, other.limit);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetOffset()).compareTo(other.isSetOffset());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetOffset()) {
            lastComparison = TBaseHelper.compareTo(this.offset, other.offset);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetSortBy()).compareTo(other.isSetSortBy());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetSortBy()) {
            lastComparison = TBaseHelper.compareTo(this.sortBy, other.sortBy);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetSortOrder()).compareTo(other.isSetSortOrder());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetSortOrder()) {
            lastComparison = TBaseHelper.compareTo(this.sortOrder, other.sortOrder);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetQ()).compareTo(other.isSetQ());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetQ()) {
            lastComparison = TBaseHelper.compareTo(this.q, other.q);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetCoordinate()).compareTo(other.isSetCoordinate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetCoordinate()) {
            // Nested struct comparison goes through TBaseHelper, which relies on Coordinate's own
            // ordering.
            lastComparison = TBaseHelper.compareTo(this.coordinate, other.coordinate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetDistance()).compareTo(other.isSetDistance());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetDistance()) {
            // Doubles are compared numerically through TBaseHelper's double overload.
            lastComparison = TBaseHelper.compareTo(this.distance, other.distance);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetLengthUnit()).compareTo(other.isSetLengthUnit());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetLengthUnit()) {
            // Enum values compare as Comparable, which for Java enums follows declaration order,
            // not the integer sent on the wire.
            lastComparison = TBaseHelper.compareTo(this.lengthUnit, other.lengthUnit);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetCurrency()).compareTo(other.isSetCurrency());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetCurrency()) {
            lastComparison = TBaseHelper.compareTo(this.currency, other.currency);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetCategory()).compareTo(other.isSetCategory());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetCategory()) {
            lastComparison = TBaseHelper.compareTo(this.category, other.category);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetTextMode()).compareTo(other.isSetTextMode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetTextMode()) {
            lastComparison = TBaseHelper.compareTo(this.textMode, other.textMode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetReturnTypes()).compareTo(other.isSetReturnTypes());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetReturnTypes()) {
            lastComparison = TBaseHelper.compareTo(this.returnTypes, other.returnTypes);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetTrackSize()).compareTo(other.isSetTrackSize());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetTrackSize()) {
            lastComparison = TBaseHelper.compareTo(this.trackSize, other.trackSize);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetLang()).compareTo(other.isSetLang());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetLang()) {
            lastComparison = TBaseHelper.compareTo(this.lang, other.lang);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetLastUpdated()).compareTo(other.isSetLastUpdated());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetLastUpdated()) {
            lastComparison = TBaseHelper.compareTo(this.lastUpdated, other.lastUpdated);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetNumReviews()).compareTo(other.isSetNumReviews());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetNumReviews()) {
            lastComparison = TBaseHelper.compareTo(this.numReviews, other.numReviews);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetUserId()).compareTo(other.isSetUserId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetUserId()) {
            lastComparison = TBaseHelper.compareTo(this.userId, other.userId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetActivityIds()).compareTo(other.isSetActivityIds());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetActivityIds()) {
            // The lists are compared through TBaseHelper's List overload, not by identity.
            lastComparison = TBaseHelper.compareTo(this.activityIds, other.activityIds);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetMinAvgRating()).compareTo(other.isSetMinAvgRating());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetMinAvgRating()) {
            lastComparison = TBaseHelper.compareTo(this.minAvgRating, other.minAvgRating);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetFavoritedByUserId()).compareTo(other.isSetFavoritedByUserId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetFavoritedByUserId()) {
            lastComparison = TBaseHelper.compareTo(this.favoritedByUserId, other.favoritedByUserId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetLocation()).compareTo(other.isSetLocation());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetLocation()) {
            lastComparison = TBaseHelper.compareTo(this.location, other.location);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetPlatform()).compareTo(other.isSetPlatform());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetPlatform()) {
            lastComparison = TBaseHelper.compareTo(this.platform, other.platform);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetSubcategories()).compareTo(other.isSetSubcategories());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetSubcategories()) {
            lastComparison = TBaseHelper.compareTo(this.subcategories, other.subcategories);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetReturnHidden()).compareTo(other.isSetReturnHidden());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetReturnHidden()) {
            lastComparison = TBaseHelper.compareTo(this.returnHidden, other.returnHidden);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }
    
    /**
     * Goes through the copy constructor, so the same sharing rules apply: a new Coordinate and new
     * lists, with shared strings and enums.
     */
    @Override
    public Options deepCopy() {
        return new Options(this);
    }
    
    /**
     * Two instances are equal when every field has the same presence on both sides and, where
     * present on both, the same value. Values of absent fields are ignored, so an unset limit
     * holding 7 equals an unset limit holding 0. distance uses ==, so two NaN distances differ
     * while 0.0 and -0.0 match.
     */
    public boolean equals(final Options that) {
        if (that == null) {
            return false;
        }
        final boolean this_present_limit = this.isSetLimit();
        final boolean that_present_limit = that.isSetLimit();
        // The block runs only if at least one side has the field. Exactly one side having it means
        // not equal; both having it means the values are compared.
        if (this_present_limit || that_present_limit) {
            if (!this_present_limit || !that_present_limit) {
                return false;
            }
            if (this.limit != that.limit) {
                return false;
            }
        }
        final boolean this_present_offset = this.isSetOffset();
        final boolean that_present_offset = that.isSetOffset();
        if (this_present_offset || that_present_offset) {
            if (!this_present_offset || !that_present_offset) {
                return false;
            }
            if (this.offset != that.offset) {
                return false;
            }
        }
        final boolean this_present_sortBy = this.isSetSortBy();
        final boolean that_present_sortBy = that.isSetSortBy();
        if (this_present_sortBy || that_present_sortBy) {
            if (!this_present_sortBy || !that_present_sortBy) {
                return false;
            }
            // Both sides are known non-null here, since presence for a reference field means
            // non-null.
            if (!this.sortBy.equals(that.sortBy)) {
                return false;
            }
        }
        final boolean this_present_sortOrder = this.isSetSortOrder();
        final boolean that_present_sortOrder = that.isSetSortOrder();
        if (this_present_sortOrder || that_present_sortOrder) {
            if (!this_present_sortOrder || !that_present_sortOrder) {
                return false;
            }
            if (!this.sortOrder.equals(that.sortOrder)) {
                return false;
            }
        }
        final boolean this_present_q = this.isSetQ();
        final boolean that_present_q = that.isSetQ();
        if (this_present_q || that_present_q) {
            if (!this_present_q || !that_present_q) {
                return false;
            }
            if (!this.q.equals(that.q)) {
                return false;
            }
        }
        final boolean this_present_coordinate = this.isSetCoordinate();
        final boolean that_present_coordinate = that.isSetCoordinate();
        if (this_present_coordinate || that_present_coordinate) {
            if (!this_present_coordinate || !that_present_coordinate) {
                return false;
            }
            // Delegates to Coordinate's own equals.
            if (!this.coordinate.equals(that.coordinate)) {
                return false;
            }
        }
        final boolean this_present_distance = this.isSetDistance();
        final boolean that_present_distance = that.isSetDistance();
        if (this_present_distance || that_present_distance) {
            if (!this_present_distance || !that_present_distance) {
                return false;
            }
            if (this.distance != that.distance) {
                return false;
            }
        }
        final boolean this_present_lengthUnit = this.isSetLengthUnit();
        final boolean that_present_lengthUnit = that.isSetLengthUnit();
        if (this_present_lengthUnit || that_present_lengthUnit) {
            if (!this_present_lengthUnit || !that_present_lengthUnit) {
                return false;
            }
            if (!this.lengthUnit.equals(that.lengthUnit)) {
                return false;
            }
        }
        final boolean this_present_currency = this.isSetCurrency();
        final boolean that_present_currency = that.isSetCurrency();
        if (this_present_currency || that_present_currency) {
            if (!this_present_currency || !that_present_currency) {
                return false;
            }
            if (!this.currency.equals(that.currency)) {
                return false;
            }
        }
        final boolean this_present_category = this.isSetCategory();
        final boolean that_present_category = that.isSetCategory();
        if (this_present_category || that_present_category) {
            if (!this_present_category || !that_present_category) {
                return false;
            }
            if (!this.category.equals(that.category)) {
                return false;
            }
        }
        final boolean this_present_textMode = this.isSetTextMode();
        final boolean that_present_textMode = that.isSetTextMode();
        if (this_present_textMode || that_present_textMode) {
            if (!this_present_textMode || !that_present_textMode) {
                return false;
            }
            if (!this.textMode.equals(that.textMode)) {
                return false;
            }
        }
        final boolean this_present_returnTypes = this.isSetReturnTypes();
        final boolean that_present_returnTypes = that.isSetReturnTypes();
        if (this_present_returnTypes || that_present_returnTypes) {
            if (!this_present_returnTypes || !that_present_returnTypes) {
                return false;
            }
            if (this.returnTypes != that.returnTypes) {
                return false;
            }
        }
        final boolean this_present_trackSize = this.isSetTrackSize();
        final boolean that_present_trackSize = that.isSetTrackSize();
        if (this_present_trackSize || that_present_trackSize) {
            if (!this_present_trackSize || !that_present_trackSize) {
                return false;
            }
            if (!this.trackSize.equals(that.trackSize)) {
                return false;
            }
        }
        final boolean this_present_lang = this.isSetLang();
        final boolean that_present_lang = that.isSetLang();
        if (this_present_lang || that_present_lang) {
            if (!this_present_lang || !that_present_lang) {
                return false;
            }
            if (!this.lang.equals(that.lang)) {
                return false;
            }
        }
        final boolean this_present_lastUpdated = this.isSetLastUpdated();
        final boolean that_present_lastUpdated = that.isSetLastUpdated();
        if (this_present_lastUpdated || that_present_lastUpdated) {
            if (!this_present_lastUpdated || !that_present_lastUpdated) {
                return false;
            }
            if (!this.lastUpdated.equals(that.lastUpdated)) {
                return false;
            }
        }
        final boolean this_present_numReviews = this.isSetNumReviews();
        final boolean that_present_numReviews = that.isSetNumReviews();
        if (this_present_numReviews || that_present_numReviews) {
            if (!this_present_numReviews || !that_present_numReviews) {
                return false;
            }
            if (this.numReviews != that.numReviews) {
                return false;
            }
        }
        final boolean this_present_userId = this.isSetUserId();
        final boolean that_present_userId = that.isSetUserId();
        if (this_present_userId || that_present_userId) {
            if (!this_present_userId || !that_present_userId) {
                return false;
            }
            if (this.userId != that.userId) {
                return false;
            }
        }
        final boolean this_present_activityIds = this.isSetActivityIds();
        final boolean that_present_activityIds = that.isSetActivityIds();
        if (this_present_activityIds || that_present_activityIds) {
            if (!this_present_activityIds || !that_present_activityIds) {
                return false;
            }
            // List.equals compares element by element in order, so the same ids in another order
            // make the objects unequal.
            if (!this.activityIds.equals(that.activityIds)) {
                return false;
            }
        }
        final boolean this_present_minAvgRating = this.isSetMinAvgRating();
        final boolean that_present_minAvgRating = that.isSetMinAvgRating();
        if (this_present_minAvgRating || that_present_minAvgRating) {
            if (!this_present_minAvgRating || !that_present_minAvgRating) {
                return false;
            }
            if (this.minAvgRating != that.minAvgRating) {
                return false;
            }
        }
        final boolean this_present_favoritedByUserId = this.isSetFavoritedByUserId();
        final boolean that_present_favoritedByUserId = that.isSetFavoritedByUserId();
        if (this_present_favoritedByUserId || that_present_favoritedByUserId) {
            if (!this_present_favoritedByUserId || !that_present_favoritedByUserId) {
                return false;
            }
            if (this.favoritedByUserId != that.favoritedByUserId) {
                return false;
            }
        }
        final boolean this_present_location = this.isSetLocation();
        final boolean that_present_location = that.isSetLocation();
        if (this_present_location || that_present_location) {
            if (!this_present_location || !that_present_location) {
                return false;
            }
            if (!this.location.equals(that.location)) {
                return false;
            }
        }
        final boolean this_present_platform = this.isSetPlatform();
        final boolean that_present_platform = that.isSetPlatform();
        if (this_present_platform || that_present_platform) {
            if (!this_present_platform || !that_present_platform) {
                return false;
            }
            if (!this.platform.equals(that.platform)) {
                return false;
            }
        }
        final boolean this_present_subcategories = this.isSetSubcategories();
        final boolean that_present_subcategories = that.isSetSubcategories();
        if (this_present_subcategories || that_present_subcategories) {
            if (!this_present_subcategories || !that_present_subcategories) {
                return false;
            }
            if (!this.subcategories.equals(that.subcategories)) {
                return false;
            }
        }
        final boolean this_present_returnHidden = this.isSetReturnHidden();
        final boolean that_present_returnHidden = that.isSetReturnHidden();
        if (this_present_returnHidden || that_present_returnHidden) {
            if (!this_present_returnHidden || !that_present_returnHidden) {
                return false;
            }
            if (this.returnHidden != that.returnHidden) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Accepts only Options instances, including subclasses, and hands them to the typed overload;
     * null and other types give false.
     */
    @Override
    public boolean equals(final Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Options) {
            return this.equals((Options)that);
        }
        return false;
    }
    
    /**
     * Maps a numeric id to its _Fields constant; ids outside 1 to 24 give null.
     */
    public _Fields fieldForId(final int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }
    
    /**
     * Returns the live list, not a copy; changes made through it change this object.
     */
    public List<Short> getActivityIds() {
        return this.activityIds;
    }
    
    /**
     * Returns null, not an empty iterator, when the field is unset, so callers must check before
     * iterating.
     */
    public Iterator<Short> getActivityIdsIterator() {
        return (this.activityIds == null) ? null : this.activityIds.iterator();
    }
    
    /**
     * Gives 0 both for an unset list and for a present but empty one; isSetActivityIds tells them
     * apart.
     */
    public int getActivityIdsSize() {
        return (this.activityIds == null) ? 0 : this.activityIds.size();
    }
    
    public String getCategory() {
        return this.category;
    }
    
    public Coordinate getCoordinate() {
        return this.coordinate;
    }
    
    public String getCurrency() {
        return this.currency;
    }
    
    /**
     * Returns the stored number even when the field is absent. Check isSetDistance first, because
     * unsetDistance leaves the old value in place.
     */
    public double getDistance() {
        return this.distance;
    }
    
    public int getFavoritedByUserId() {
        return this.favoritedByUserId;
    }
    
    /**
     * Generic getter keyed by _Fields. Primitives are boxed, so limit comes back as an Integer and
     * distance as a Double. Presence is not checked: an absent primitive yields its stored value
     * and an absent reference yields null. A null field makes the switch throw
     * NullPointerException.
     */
    public Object getFieldValue(final _Fields field) {
        switch (field) {
            case LIMIT: {
                return this.getLimit();
            }
            case OFFSET: {
                return this.getOffset();
            }
            case SORT_BY: {
                return this.getSortBy();
            }
            case SORT_ORDER: {
                return this.getSortOrder();
            }
            case Q: {
                return this.getQ();
            }
            case COORDINATE: {
                return this.getCoordinate();
            }
            case DISTANCE: {
                return this.getDistance();
            }
            case LENGTH_UNIT: {
                return this.getLengthUnit();
            }
            case CURRENCY: {
                return this.getCurrency();
            }
            case CATEGORY: {
                return this.getCategory();
            }
            case TEXT_MODE: {
                return this.getTextMode();
            }
            case RETURN_TYPES: {
                return this.getReturnTypes();
            }
            case TRACK_SIZE: {
                return this.getTrackSize();
            }
            case LANG: {
                return this.getLang();
            }
            case LAST_UPDATED: {
                return this.getLastUpdated();
            }
            case NUM_REVIEWS: {
                return this.getNumReviews();
            }
            case USER_ID: {
                return this.getUserId();
            }
            case ACTIVITY_IDS: {
                return this.getActivityIds();
            }
            case MIN_AVG_RATING: {
                return this.getMinAvgRating();
            }
            case FAVORITED_BY_USER_ID: {
                return this.getFavoritedByUserId();
            }
            case LOCATION: {
                return this.getLocation();
            }
            case PLATFORM: {
                return this.getPlatform();
            }
            case SUBCATEGORIES: {
                return this.getSubcategories();
            }
            case RETURN_HIDDEN: {
                return this.getReturnHidden();
            }
            // Reached only by a _Fields constant that has no case above.
            default: {
                throw new IllegalStateException();
            }
        }
    }
    
    public String getLang() {
        return this.lang;
    }
    
    public String getLastUpdated() {
        return this.lastUpdated;
    }
    
    public LengthUnit getLengthUnit() {
        return this.lengthUnit;
    }
    
    /**
     * Like every primitive getter here, this returns the stored value whether or not the presence
     * bit is set.
     */
    public int getLimit() {
        return this.limit;
    }
    
    public String getLocation() {
        return this.location;
    }
    
    public int getMinAvgRating() {
        return this.minAvgRating;
    }
    
    public int getNumReviews() {
        return this.numReviews;
    }
    
    public int getOffset() {
        return this.offset;
    }
    
    public Platform getPlatform() {
        return this.platform;
    }
    
    public String getQ() {
        return this.q;
    }
    
    public int getReturnHidden() {
        return this.returnHidden;
    }
    
    public int getReturnTypes() {
        return this.returnTypes;
    }
    
    public String getSortBy() {
        return this.sortBy;
    }
    
    public String getSortOrder() {
        return this.sortOrder;
    }
    
    /**
     * Returns the live list, not a copy.
     */
    public List<HotelSubcategory> getSubcategories() {
        return this.subcategories;
    }
    
    /**
     * Null, not an empty iterator, when the field is unset.
     */
    public Iterator<HotelSubcategory> getSubcategoriesIterator() {
        return (this.subcategories == null) ? null : this.subcategories.iterator();
    }
    
    /**
     * 0 both for unset and for empty.
     */
    public int getSubcategoriesSize() {
        return (this.subcategories == null) ? 0 : this.subcategories.size();
    }
    
    public String getTextMode() {
        return this.textMode;
    }
    
    public String getTrackSize() {
        return this.trackSize;
    }
    
    public int getUserId() {
        return this.userId;
    }
    
    /**
     * Every instance hashes to 0. This stays consistent with equals, since equal objects get equal
     * codes, but a hash-based collection of Options has to compare each candidate with equals.
     */
    @Override
    public int hashCode() {
        return 0;
    }
    
    /**
     * Generic presence test. Unlike getFieldValue and setFieldValue, it rejects a null field with
     * IllegalArgumentException before the switch.
     */
    public boolean isSet(final _Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case LIMIT: {
                return this.isSetLimit();
            }
            case OFFSET: {
                return this.isSetOffset();
            }
            case SORT_BY: {
                return this.isSetSortBy();
            }
            case SORT_ORDER: {
                return this.isSetSortOrder();
            }
            case Q: {
                return this.isSetQ();
            }
            case COORDINATE: {
                return this.isSetCoordinate();
            }
            case DISTANCE: {
                return this.isSetDistance();
            }
            case LENGTH_UNIT: {
                return this.isSetLengthUnit();
            }
            case CURRENCY: {
                return this.isSetCurrency();
            }
            case CATEGORY: {
                return this.isSetCategory();
            }
            case TEXT_MODE: {
                return this.isSetTextMode();
            }
            case RETURN_TYPES: {
                return this.isSetReturnTypes();
            }
            case TRACK_SIZE: {
                return this.isSetTrackSize();
            }
            case LANG: {
                return this.isSetLang();
            }
            case LAST_UPDATED: {
                return this.isSetLastUpdated();
            }
            case NUM_REVIEWS: {
                return this.isSetNumReviews();
            }
            case USER_ID: {
                return this.isSetUserId();
            }
            case ACTIVITY_IDS: {
                return this.isSetActivityIds();
            }
            case MIN_AVG_RATING: {
                return this.isSetMinAvgRating();
            }
            case FAVORITED_BY_USER_ID: {
                return this.isSetFavoritedByUserId();
            }
            case LOCATION: {
                return this.isSetLocation();
            }
            case PLATFORM: {
                return this.isSetPlatform();
            }
            case SUBCATEGORIES: {
                return this.isSetSubcategories();
            }
            case RETURN_HIDDEN: {
                return this.isSetReturnHidden();
            }
            // Reached only by a constant with no case above.
            default: {
                throw new IllegalStateException();
            }
        }
    }
    
    /**
     * Presence for reference fields is just non-null. An empty list still counts as present and is
     * written as a zero-length list.
     */
    public boolean isSetActivityIds() {
        return this.activityIds != null;
    }
    
    public boolean isSetCategory() {
        return this.category != null;
    }
    
    public boolean isSetCoordinate() {
        return this.coordinate != null;
    }
    
    public boolean isSetCurrency() {
        return this.currency != null;
    }
    
    /**
     * Primitive presence is read from bit 2 of the shared short, the value named by
     * __DISTANCE_ISSET_ID.
     */
    public boolean isSetDistance() {
        return EncodingUtils.testBit(this.__isset_bitfield, 2);
    }
    
    public boolean isSetFavoritedByUserId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 7);
    }
    
    public boolean isSetLang() {
        return this.lang != null;
    }
    
    public boolean isSetLastUpdated() {
        return this.lastUpdated != null;
    }
    
    public boolean isSetLengthUnit() {
        return this.lengthUnit != null;
    }
    
    /**
     * Bit 0, the value named by __LIMIT_ISSET_ID.
     */
    public boolean isSetLimit() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }
    
    public boolean isSetLocation() {
        return this.location != null;
    }
    
    public boolean isSetMinAvgRating() {
        return EncodingUtils.testBit(this.__isset_bitfield, 6);
    }
    
    public boolean isSetNumReviews() {
        return EncodingUtils.testBit(this.__isset_bitfield, 4);
    }
    
    public boolean isSetOffset() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }
    
    public boolean isSetPlatform() {
        return this.platform != null;
    }
    
    public boolean isSetQ() {
        return this.q != null;
    }
    
    /**
     * Bit 8 is the highest flag in use. The nine bits 0 to 8 need more than a byte, which the
     * 16-bit short provides.
     */
    public boolean isSetReturnHidden() {
        return EncodingUtils.testBit(this.__isset_bitfield, 8);
    }
    
    public boolean isSetReturnTypes() {
        return EncodingUtils.testBit(this.__isset_bitfield, 3);
    }
    
    public boolean isSetSortBy() {
        return this.sortBy != null;
    }
    
    public boolean isSetSortOrder() {
        return this.sortOrder != null;
    }
    
    public boolean isSetSubcategories() {
        return this.subcategories != null;
    }
    
    public boolean isSetTextMode() {
        return this.textMode != null;
    }
    
    public boolean isSetTrackSize() {
        return this.trackSize != null;
    }
    
    public boolean isSetUserId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 5);
    }
    
    /**
     * Dispatches to the standard or tuple scheme by the protocol's scheme class. The scheme reads
     * into this instance and never clears fields the input leaves out, so reading into a reused
     * object keeps earlier values for those fields.
     */
    @Override
    public void read(final TProtocol iprot) throws TException {
        (Options.schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }
    
    /**
     * Stores the caller's list itself, not a copy. Passing null has the same effect as unsetting.
     */
    public Options setActivityIds(final List<Short> activityIds) {
        this.activityIds = activityIds;
        return this;
    }
    
    /**
     * For reference fields only false has an effect: it nulls the field. True is a no-op, because
     * presence follows from a non-null value. The readers rely on this by assigning the value
     * first and then calling this with true.
     */
    public void setActivityIdsIsSet(final boolean value) {
        if (!value) {
            this.activityIds = null;
        }
    }
    
    public Options setCategory(final String category) {
        this.category = category;
        return this;
    }
    
    public void setCategoryIsSet(final boolean value) {
        if (!value) {
            this.category = null;
        }
    }
    
    public Options setCoordinate(final Coordinate coordinate) {
        this.coordinate = coordinate;
        return this;
    }
    
    public void setCoordinateIsSet(final boolean value) {
        if (!value) {
            this.coordinate = null;
        }
    }
    
    public Options setCurrency(final String currency) {
        this.currency = currency;
        return this;
    }
    
    public void setCurrencyIsSet(final boolean value) {
        if (!value) {
            this.currency = null;
        }
    }
    
    /**
     * Stores the value and sets bit 2 together. Both steps are needed, because the bit alone
     * decides whether distance is seen by write, equals, compareTo and toString. It returns this
     * so calls can be chained.
     */
    public Options setDistance(final double distance) {
        this.distance = distance;
        this.setDistanceIsSet(true);
        return this;
    }
    
    /**
     * EncodingUtils.setBit ORs in 1<<2 for true and masks it out for false, leaving the stored
     * number alone. Starting from 0, setting bit 2 gives 4; setting bit 0 as well gives 5.
     */
    public void setDistanceIsSet(final boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
    }
    
    public Options setFavoritedByUserId(final int favoritedByUserId) {
        this.favoritedByUserId = favoritedByUserId;
        this.setFavoritedByUserIdIsSet(true);
        return this;
    }
    
    public void setFavoritedByUserIdIsSet(final boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 7, value);
    }
    
    /**
     * Generic setter: null unsets the field, anything else is cast to the field's type. For int
     * fields the cast unboxes an Integer, so a Long or Short throws ClassCastException. The list
     * casts are unchecked, so a list with the wrong element type is accepted here and fails only
     * when its elements are used. A null field throws NullPointerException from the switch.
     */
    public void setFieldValue(final _Fields field, final Object value) {
        switch (field) {
            case LIMIT: {
                if (value == null) {
                    this.unsetLimit();
                    break;
                }
                this.setLimit((int)value);
                break;
            }
            case OFFSET: {
                if (value == null) {
                    this.unsetOffset();
                    break;
                }
                this.setOffset((int)value);
                break;
            }
            case SORT_BY: {
                if (value == null) {
                    this.unsetSortBy();
                    break;
                }
                this.setSortBy((String)value);
                break;
            }
            case SORT_ORDER: {
                if (value == null) {
                    this.unsetSortOrder();
                    break;
                }
                this.setSortOrder((String)value);
                break;
            }
            case Q: {
                if (value == null) {
                    this.unsetQ();
                    break;
                }
                this.setQ((String)value);
                break;
            }
            case COORDINATE: {
                if (value == null) {
                    this.unsetCoordinate();
                    break;
                }
                this.setCoordinate((Coordinate)value);
                break;
            }
            case DISTANCE: {
                if (value == null) {
                    this.unsetDistance();
                    break;
                }
                // Needs a boxed Double; an Integer here throws ClassCastException instead of
                // widening.
                this.setDistance((double)value);
                break;
            }
            case LENGTH_UNIT: {
                if (value == null) {
                    this.unsetLengthUnit();
                    break;
                }
                this.setLengthUnit((LengthUnit)value);
                break;
            }
            case CURRENCY: {
                if (value == null) {
                    this.unsetCurrency();
                    break;
                }
                this.setCurrency((String)value);
                break;
            }
            case CATEGORY: {
                if (value == null) {
                    this.unsetCategory();
                    break;
                }
                this.setCategory((String)value);
                break;
            }
            case TEXT_MODE: {
                if (value == null) {
                    this.unsetTextMode();
                    break;
                }
                this.setTextMode((String)value);
                break;
            }
            case RETURN_TYPES: {
                if (value == null) {
                    this.unsetReturnTypes();
                    break;
                }
                this.setReturnTypes((int)value);
                break;
            }
            case TRACK_SIZE: {
                if (value == null) {
                    this.unsetTrackSize();
                    break;
                }
                this.setTrackSize((String)value);
                break;
            }
            case LANG: {
                if (value == null) {
                    this.unsetLang();
                    break;
                }
                this.setLang((String)value);
                break;
            }
            case LAST_UPDATED: {
                if (value == null) {
                    this.unsetLastUpdated();
                    break;
                }
                this.setLastUpdated((String)value);
                break;
            }
            case NUM_REVIEWS: {
                if (value == null) {
                    this.unsetNumReviews();
                    break;
                }
                this.setNumReviews((int)value);
                break;
            }
            case USER_ID: {
                if (value == null) {
                    this.unsetUserId();
                    break;
                }
                this.setUserId((int)value);
                break;
            }
            case ACTIVITY_IDS: {
                if (value == null) {
                    this.unsetActivityIds();
                    break;
                }
                // Unchecked cast: the element type is not verified at this point.
                this.setActivityIds((List<Short>)value);
                break;
            }
            case MIN_AVG_RATING: {
                if (value == null) {
                    this.unsetMinAvgRating();
                    break;
                }
                this.setMinAvgRating((int)value);
                break;
            }
            case FAVORITED_BY_USER_ID: {
                if (value == null) {
                    this.unsetFavoritedByUserId();
                    break;
                }
                this.setFavoritedByUserId((int)value);
                break;
            }
            case LOCATION: {
                if (value == null) {
                    this.unsetLocation();
                    break;
                }
                this.setLocation((String)value);
                break;
            }
            case PLATFORM: {
                if (value == null) {
                    this.unsetPlatform();
                    break;
                }
                this.setPlatform((Platform)value);
                break;
            }
            case SUBCATEGORIES: {
                if (value == null) {
                    this.unsetSubcategories();
                    break;
                }
                this.setSubcategories((List<HotelSubcategory>)value);
                break;
            }
            case RETURN_HIDDEN: {
                if (value == null) {
                    this.unsetReturnHidden();
                    break;
                }
                this.setReturnHidden((int)value);
                break;
            }
        }
    }
    
    /**
     * Presence for strings is non-null, so passing null here clears lang.
     */
    public Options setLang(final String lang) {
        this.lang = lang;
        return this;
    }
    
    public void setLangIsSet(final boolean value) {
        if (!value) {
            this.lang = null;
        }
    }
    
    public Options setLastUpdated(final String lastUpdated) {
        this.lastUpdated = lastUpdated;
        return this;
    }
    
    public void setLastUpdatedIsSet(final boolean value) {
        if (!value) {
            this.lastUpdated = null;
        }
    }
    
    public Options setLengthUnit(final LengthUnit lengthUnit) {
        this.lengthUnit = lengthUnit;
        return this;
    }
    
    public void setLengthUnitIsSet(final boolean value) {
        if (!value) {
            this.lengthUnit = null;
        }
    }
    
    /**
     * Sets the value and bit 0. Example: new Options().setLimit(20).setOffset(40) leaves bits 0
     * and 1 set, so the bitfield holds 3.
     */
    public Options setLimit(final int limit) {
        this.limit = limit;
        this.setLimitIsSet(true);
        return this;
    }
    
    /**
     * Changes only bit 0. Setting it true on a new object makes limit present with value 0.
     */
    public void setLimitIsSet(final boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }
    
    public Options setLocation(final String location) {
        this.location = location;
        return this;
    }
    
    public void setLocationIsSet(final boolean value) {
        if (!value) {
            this.location = null;
        }
    }
    
    public Options setMinAvgRating(final int minAvgRating) {
        this.minAvgRating = minAvgRating;
        this.setMinAvgRatingIsSet(true);
        return this;
    }
    
    public void setMinAvgRatingIsSet(final boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 6, value);
    }
    
    public Options setNumReviews(final int numReviews) {
        this.numReviews = numReviews;
        this.setNumReviewsIsSet(true);
        return this;
    }
    
    public void setNumReviewsIsSet(final boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, value);
    }
    
    public Options setOffset(final int offset) {
        this.offset = offset;
        this.setOffsetIsSet(true);
        return this;
    }
    
    public void setOffsetIsSet(final boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }
    
    public Options setPlatform(final Platform platform) {
        this.platform = platform;
        return this;
    }
    
    public void setPlatformIsSet(final boolean value) {
        if (!value) {
            this.platform = null;
        }
    }
    
    /**
     * Passing null clears q.
     */
    public Options setQ(final String q) {
        this.q = q;
        return this;
    }
    
    public void setQIsSet(final boolean value) {
        if (!value) {
            this.q = null;
        }
    }
    
    /**
     * Sets the value and bit 8 together.
     */
    public Options setReturnHidden(final int returnHidden) {
        this.returnHidden = returnHidden;
        this.setReturnHiddenIsSet(true);
        return this;
    }
    
    public void setReturnHiddenIsSet(final boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 8, value);
    }
    
    /**
     * Sets the value and bit 3 together.
     */
    public Options setReturnTypes(final int returnTypes) {
        this.returnTypes = returnTypes;
        this.setReturnTypesIsSet(true);
        return this;
    }
    
    public void setReturnTypesIsSet(final boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
    }
    
    public Options setSortBy(final String sortBy) {
        this.sortBy = sortBy;
        return this;
    }
    
    public void setSortByIsSet(final boolean value) {
        if (!value) {
            this.sortBy = null;
        }
    }
    
    public Options setSortOrder(final String sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }
    
    public void setSortOrderIsSet(final boolean value) {
        if (!value) {
            this.sortOrder = null;
        }
    }
    
    public Options setSubcategories(final List<HotelSubcategory> subcategories) {
        this.subcategories = subcategories;
        return this;
    }
    
    public void setSubcategoriesIsSet(final boolean value) {
        if (!value) {
            this.subcategories = null;
        }
    }
    
    public Options setTextMode(final String textMode) {
        this.textMode = textMode;
        return this;
    }
    
    public void setTextModeIsSet(final boolean value) {
        if (!value) {
            this.textMode = null;
        }
    }
    
    public Options setTrackSize(final String trackSize) {
        this.trackSize = trackSize;
        return this;
    }
    
    public void setTrackSizeIsSet(final boolean value) {
        if (!value) {
            this.trackSize = null;
        }
    }
    
    /**
     * Sets the value and bit 5 together.
     */
    public Options setUserId(final int userId) {
        this.userId = userId;
        this.setUserIdIsSet(true);
        return this;
    }
    
    public void setUserIdIsSet(final boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 5, value);
    }
    
    /**
     * Lists only present fields, in id order, separated by ", ". The first flag decides whether a
     * separator is needed. Example: limit 10 and q "pizza" give Options(limit:10, q:pizza), and an
     * object with nothing set gives Options(). Strings print without quotes; lists and the
     * Coordinate print through their own toString.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Options(");
        boolean first = true;
        if (this.isSetLimit()) {
            sb.append("limit:");
            sb.append(this.limit);
            first = false;
        }
        if (this.isSetOffset()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("offset:");
            sb.append(this.offset);
            first = false;
        }
        if (this.isSetSortBy()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("sortBy:");
            if (this.sortBy == null) {
                sb.append("null");
            }
            else {
                sb.append(this.sortBy);
            }
            first = false;
        }
        if (this.isSetSortOrder()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("sortOrder:");
            if (this.sortOrder == null) {
                sb.append("null");
            }
            else {
                sb.append(this.sortOrder);
            }
            first = false;
        }
        if (this.isSetQ()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("q:");
            if (this.q == null) {
                sb.append("null");
            }
            else {
                sb.append(this.q);
            }
            first = false;
        }
        if (this.isSetCoordinate()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("coordinate:");
            if (this.coordinate == null) {
                sb.append("null");
            }
            else {
                sb.append(this.coordinate);
            }
            first = false;
        }
        if (this.isSetDistance()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("distance:");
            sb.append(this.distance);
            first = false;
        }
        if (this.isSetLengthUnit()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("lengthUnit:");
            if (this.lengthUnit == null) {
                sb.append("null");
            }
            else {
                sb.append(this.lengthUnit);
            }
            first = false;
        }
        if (this.isSetCurrency()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("currency:");
            if (this.currency == null) {
                sb.append("null");
            }
            else {
                sb.append(this.currency);
            }
            first = false;
        }
        if (this.isSetCategory()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("category:");
            if (this.category == null) {
                sb.append("null");
            }
            else {
                sb.append(this.category);
            }
            first = false;
        }
        if (this.isSetTextMode()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("textMode:");
            if (this.textMode == null) {
                sb.append("null");
            }
            else {
                sb.append(this.textMode);
            }
            first = false;
        }
        if (this.isSetReturnTypes()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("returnTypes:");
            sb.append(this.returnTypes);
            first = false;
        }
        if (this.isSetTrackSize()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("trackSize:");
            if (this.trackSize == null) {
                sb.append("null");
            }
            else {
                sb.append(this.trackSize);
            }
            first = false;
        }
        if (this.isSetLang()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("lang:");
            if (this.lang == null) {
                sb.append("null");
            }
            else {
                sb.append(this.lang);
            }
            first = false;
        }
        if (this.isSetLastUpdated()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("lastUpdated:");
            if (this.lastUpdated == null) {
                sb.append("null");
            }
            else {
                sb.append(this.lastUpdated);
            }
            first = false;
        }
        if (this.isSetNumReviews()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("numReviews:");
            sb.append(this.numReviews);
            first = false;
        }
        if (this.isSetUserId()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("userId:");
            sb.append(this.userId);
            first = false;
        }
        if (this.isSetActivityIds()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("activityIds:");
            if (this.activityIds == null) {
                sb.append("null");
            }
            else {
                sb.append(this.activityIds);
            }
            first = false;
        }
        if (this.isSetMinAvgRating()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("minAvgRating:");
            sb.append(this.minAvgRating);
            first = false;
        }
        if (this.isSetFavoritedByUserId()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("favoritedByUserId:");
            sb.append(this.favoritedByUserId);
            first = false;
        }
        if (this.isSetLocation()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("location:");
            if (this.location == null) {
                sb.append("null");
            }
            else {
                sb.append(this.location);
            }
            first = false;
        }
        if (this.isSetPlatform()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("platform:");
            if (this.platform == null) {
                sb.append("null");
            }
            else {
                sb.append(this.platform);
            }
            first = false;
        }
        if (this.isSetSubcategories()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("subcategories:");
            if (this.subcategories == null) {
                sb.append("null");
            }
            else {
                sb.append(this.subcategories);
            }
            first = false;
        }
        // returnHidden is the last field, so first is not updated after it.
        if (this.isSetReturnHidden()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("returnHidden:");
            sb.append(this.returnHidden);
        }
        sb.append(")");
        return sb.toString();
    }
    
    /**
     * Same as setActivityIds(null).
     */
    public void unsetActivityIds() {
        this.activityIds = null;
    }
    
    public void unsetCategory() {
        this.category = null;
    }
    
    public void unsetCoordinate() {
        this.coordinate = null;
    }
    
    public void unsetCurrency() {
        this.currency = null;
    }
    
    /**
     * Clears only the presence bit. The old number stays in the field and getDistance still
     * returns it, but write, equals, compareTo and toString ignore it.
     */
    public void unsetDistance() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
    }
    
    public void unsetFavoritedByUserId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 7);
    }
    
    public void unsetLang() {
        this.lang = null;
    }
    
    public void unsetLastUpdated() {
        this.lastUpdated = null;
    }
    
    public void unsetLengthUnit() {
        this.lengthUnit = null;
    }
    
    /**
     * Clears bit 0 only; limit keeps its number.
     */
    public void unsetLimit() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }
    
    public void unsetLocation() {
        this.location = null;
    }
    
    public void unsetMinAvgRating() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 6);
    }
    
    public void unsetNumReviews() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 4);
    }
    
    public void unsetOffset() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }
    
    public void unsetPlatform() {
        this.platform = null;
    }
    
    public void unsetQ() {
        this.q = null;
    }
    
    public void unsetReturnHidden() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 8);
    }
    
    public void unsetReturnTypes() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
    }
    
    public void unsetSortBy() {
        this.sortBy = null;
    }
    
    public void unsetSortOrder() {
        this.sortOrder = null;
    }
    
    public void unsetSubcategories() {
        this.subcategories = null;
    }
    
    public void unsetTextMode() {
        this.textMode = null;
    }
    
    public void unsetTrackSize() {
        this.trackSize = null;
    }
    
    public void unsetUserId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 5);
    }
    
    /**
     * Checks only the nested Coordinate; no field of Options itself is required, so an object with
     * nothing set passes. Standard-scheme read and write call this; the tuple scheme does not.
     */
    public void validate() throws TException {
        if (this.coordinate != null) {
            this.coordinate.validate();
        }
    }
    
    /**
     * Dispatches to the scheme for the protocol, as read does.
     */
    @Override
    public void write(final TProtocol oprot) throws TException {
        (Options.schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }
    
    /**
     * Tagged encoding. Each present field is written with a header giving its type and id, so
     * readers can skip unknown or mistyped fields.
     */
    private static class OptionsStandardScheme extends StandardScheme<Options>
    {
        public void read(final TProtocol iprot, final Options struct) throws TException {
            // Reads field headers until the STOP marker, type 0. A known id is accepted only if
            // its wire type matches the expected one. A mismatched type or an unknown id is passed
            // to TProtocolUtil.skip, which consumes the value so the stream stays aligned.
            iprot.readStructBegin();
            while (true) {
                final TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) {
                    break;
                }
                switch (schemeField.id) {
                    case 1: {
                        // Type 8 is I32. On a match the value is stored and bit 0 set.
                        if (schemeField.type == 8) {
                            struct.limit = iprot.readI32();
                            struct.setLimitIsSet(true);
                            break;
                        }
                        // Wrong wire type for this id: the value is consumed and discarded, and
                        // limit keeps what it had.
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 2: {
                        if (schemeField.type == 8) {
                            struct.offset = iprot.readI32();
                            struct.setOffsetIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 3: {
                        if (schemeField.type == 11) {
                            struct.sortBy = iprot.readString();
                            struct.setSortByIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 4: {
                        if (schemeField.type == 11) {
                            struct.sortOrder = iprot.readString();
                            struct.setSortOrderIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 5: {
                        if (schemeField.type == 11) {
                            struct.q = iprot.readString();
                            struct.setQIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 6: {
                        if (schemeField.type == 12) {
                            // A fresh Coordinate reads its own fields from the same protocol.
                            struct.coordinate = new Coordinate();
                            struct.coordinate.read(iprot);
                            struct.setCoordinateIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 7: {
                        if (schemeField.type == 4) {
                            struct.distance = iprot.readDouble();
                            struct.setDistanceIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 8: {
                        if (schemeField.type == 8) {
                            // The integer is mapped to a LengthUnit through findByValue. Presence
                            // then depends only on whether that call gave a non-null constant,
                            // since setLengthUnitIsSet(true) does nothing by itself.
                            struct.lengthUnit = LengthUnit.findByValue(iprot.readI32());
                            struct.setLengthUnitIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 9: {
                        if (schemeField.type == 11) {
                            struct.currency = iprot.readString();
                            struct.setCurrencyIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 10: {
                        if (schemeField.type == 11) {
                            struct.category = iprot.readString();
                            struct.setCategoryIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 11: {
                        if (schemeField.type == 11) {
                            struct.textMode = iprot.readString();
                            struct.setTextModeIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 12: {
                        if (schemeField.type == 8) {
                            struct.returnTypes = iprot.readI32();
                            struct.setReturnTypesIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 13: {
                        if (schemeField.type == 11) {
                            struct.trackSize = iprot.readString();
                            struct.setTrackSizeIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 14: {
                        if (schemeField.type == 11) {
                            struct.lang = iprot.readString();
                            struct.setLangIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 15: {
                        if (schemeField.type == 11) {
                            struct.lastUpdated = iprot.readString();
                            struct.setLastUpdatedIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 16: {
                        if (schemeField.type == 8) {
                            struct.numReviews = iprot.readI32();
                            struct.setNumReviewsIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 17: {
                        if (schemeField.type == 8) {
                            struct.userId = iprot.readI32();
                            struct.setUserIdIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 18: {
                        if (schemeField.type == 15) {
                            // The list header gives a count, and that many elements are read as
                            // I16 into an ArrayList presized to the count.
                            final TList list = iprot.readListBegin();
                            struct.activityIds = new ArrayList<Short>(list.size);
                            for (int i = 0; i < list.size; ++i) {
                                final short activityId = iprot.readI16();
                                struct.activityIds.add(activityId);
                            }
                            // Consumes the list terminator, if the protocol has one, before the
                            // field end.
                            iprot.readListEnd();
                            struct.setActivityIdsIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 19: {
                        if (schemeField.type == 8) {
                            struct.minAvgRating = iprot.readI32();
                            struct.setMinAvgRatingIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 20: {
                        if (schemeField.type == 8) {
                            struct.favoritedByUserId = iprot.readI32();
                            struct.setFavoritedByUserIdIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 21: {
                        if (schemeField.type == 11) {
                            struct.location = iprot.readString();
                            struct.setLocationIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 22: {
                        if (schemeField.type == 8) {
                            struct.platform = Platform.findByValue(iprot.readI32());
                            struct.setPlatformIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 23: {
                        if (schemeField.type == 15) {
                            final TList list = iprot.readListBegin();
                            struct.subcategories = new ArrayList<HotelSubcategory>(list.size);
                            for (int i = 0; i < list.size; ++i) {
                                // Each I32 is mapped through findByValue, and the list keeps
                                // whatever that call returns.
                                final HotelSubcategory subcategory = HotelSubcategory.findByValue(iprot.readI32());
                                struct.subcategories.add(subcategory);
                            }
                            iprot.readListEnd();
                            struct.setSubcategoriesIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    case 24: {
                        if (schemeField.type == 8) {
                            struct.returnHidden = iprot.readI32();
                            struct.setReturnHiddenIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    // Ids outside 1 to 24 are skipped, so input that carries extra fields still
                    // reads.
                    default: {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // Runs after the whole struct is read, so a problem in the nested Coordinate surfaces
            // only after every field has been consumed.
            struct.validate();
        }
        
        /**
         * Validates first, then writes each present field in ascending id order and ends with a
         * STOP marker. Absent fields emit nothing.
         */
        public void write(final TProtocol oprot, final Options struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(Options.STRUCT_DESC);
            if (struct.isSetLimit()) {
                oprot.writeFieldBegin(Options.LIMIT_FIELD_DESC);
                oprot.writeI32(struct.limit);
                oprot.writeFieldEnd();
            }
            if (struct.isSetOffset()) {
                oprot.writeFieldBegin(Options.OFFSET_FIELD_DESC);
                oprot.writeI32(struct.offset);
                oprot.writeFieldEnd();
            }
            // For reference fields the null test and the presence test agree, since presence means
            // non-null.
            if (struct.sortBy != null && struct.isSetSortBy()) {
                oprot.writeFieldBegin(Options.SORT_BY_FIELD_DESC);
                oprot.writeString(struct.sortBy);
                oprot.writeFieldEnd();
            }
            if (struct.sortOrder != null && struct.isSetSortOrder()) {
                oprot.writeFieldBegin(Options.SORT_ORDER_FIELD_DESC);
                oprot.writeString(struct.sortOrder);
                oprot.writeFieldEnd();
            }
            if (struct.q != null && struct.isSetQ()) {
                oprot.writeFieldBegin(Options.Q_FIELD_DESC);
                oprot.writeString(struct.q);
                oprot.writeFieldEnd();
            }
            if (struct.coordinate != null && struct.isSetCoordinate()) {
                oprot.writeFieldBegin(Options.COORDINATE_FIELD_DESC);
                struct.coordinate.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.isSetDistance()) {
                oprot.writeFieldBegin(Options.DISTANCE_FIELD_DESC);
                oprot.writeDouble(struct.distance);
                oprot.writeFieldEnd();
            }
            if (struct.lengthUnit != null && struct.isSetLengthUnit()) {
                oprot.writeFieldBegin(Options.LENGTH_UNIT_FIELD_DESC);
                // Enums go out as the integer from getValue.
                oprot.writeI32(struct.lengthUnit.getValue());
                oprot.writeFieldEnd();
            }
            if (struct.currency != null && struct.isSetCurrency()) {
                oprot.writeFieldBegin(Options.CURRENCY_FIELD_DESC);
                oprot.writeString(struct.currency);
                oprot.writeFieldEnd();
            }
            if (struct.category != null && struct.isSetCategory()) {
                oprot.writeFieldBegin(Options.CATEGORY_FIELD_DESC);
                oprot.writeString(struct.category);
                oprot.writeFieldEnd();
            }
            if (struct.textMode != null && struct.isSetTextMode()) {
                oprot.writeFieldBegin(Options.TEXT_MODE_FIELD_DESC);
                oprot.writeString(struct.textMode);
                oprot.writeFieldEnd();
            }
            if (struct.isSetReturnTypes()) {
                oprot.writeFieldBegin(Options.RETURN_TYPES_FIELD_DESC);
                oprot.writeI32(struct.returnTypes);
                oprot.writeFieldEnd();
            }
            if (struct.trackSize != null && struct.isSetTrackSize()) {
                oprot.writeFieldBegin(Options.TRACK_SIZE_FIELD_DESC);
                oprot.writeString(struct.trackSize);
                oprot.writeFieldEnd();
            }
            if (struct.lang != null && struct.isSetLang()) {
                oprot.writeFieldBegin(Options.LANG_FIELD_DESC);
                oprot.writeString(struct.lang);
                oprot.writeFieldEnd();
            }
            if (struct.lastUpdated != null && struct.isSetLastUpdated()) {
                oprot.writeFieldBegin(Options.LAST_UPDATED_FIELD_DESC);
                oprot.writeString(struct.lastUpdated);
                oprot.writeFieldEnd();
            }
            if (struct.isSetNumReviews()) {
                oprot.writeFieldBegin(Options.NUM_REVIEWS_FIELD_DESC);
                oprot.writeI32(struct.numReviews);
                oprot.writeFieldEnd();
            }
            if (struct.isSetUserId()) {
                oprot.writeFieldBegin(Options.USER_ID_FIELD_DESC);
                oprot.writeI32(struct.userId);
                oprot.writeFieldEnd();
            }
            if (struct.activityIds != null && struct.isSetActivityIds()) {
                oprot.writeFieldBegin(Options.ACTIVITY_IDS_FIELD_DESC);
                // The list header declares I16 elements (type 6) and the current size. Each Short
                // is then unboxed and written; a null element throws NullPointerException on
                // unboxing.
                oprot.writeListBegin(new TList((byte)6, struct.activityIds.size()));
                for (final short activityId : struct.activityIds) {
                    oprot.writeI16(activityId);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (struct.isSetMinAvgRating()) {
                oprot.writeFieldBegin(Options.MIN_AVG_RATING_FIELD_DESC);
                oprot.writeI32(struct.minAvgRating);
                oprot.writeFieldEnd();
            }
            if (struct.isSetFavoritedByUserId()) {
                oprot.writeFieldBegin(Options.FAVORITED_BY_USER_ID_FIELD_DESC);
                oprot.writeI32(struct.favoritedByUserId);
                oprot.writeFieldEnd();
            }
            if (struct.location != null && struct.isSetLocation()) {
                oprot.writeFieldBegin(Options.LOCATION_FIELD_DESC);
                oprot.writeString(struct.location);
                oprot.writeFieldEnd();
            }
            if (struct.platform != null && struct.isSetPlatform()) {
                oprot.writeFieldBegin(Options.PLATFORM_FIELD_DESC);
                oprot.writeI32(struct.platform.getValue());
                oprot.writeFieldEnd();
            }
            if (struct.subcategories != null && struct.isSetSubcategories()) {
                oprot.writeFieldBegin(Options.SUBCATEGORIES_FIELD_DESC);
                // Subcategories go out as a list of I32 (type 8), each holding the enum's
                // getValue.
                oprot.writeListBegin(new TList((byte)8, struct.subcategories.size()));
                for (final HotelSubcategory subcategory : struct.subcategories) {
                    oprot.writeI32(subcategory.getValue());
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (struct.isSetReturnHidden()) {
                oprot.writeFieldBegin(Options.RETURN_HIDDEN_FIELD_DESC);
                oprot.writeI32(struct.returnHidden);
                oprot.writeFieldEnd();
            }
            // The STOP marker ends the reader's loop for this struct.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
    
    /**
     * Builds a new scheme on every call.
     */
    private static class OptionsStandardSchemeFactory implements SchemeFactory
    {
        public OptionsStandardScheme getScheme() {
            return new OptionsStandardScheme();
        }
    }
    
    /**
     * Compact, untagged encoding for TTupleProtocol: a 24-bit mask of present fields, then the
     * present values in id order with no headers. Nothing on the wire identifies a value, so
     * reader and writer must agree exactly on bit positions and order.
     */
    private static class OptionsTupleScheme extends TupleScheme<Options>
    {
        public void read(final TProtocol prot, final Options struct) throws TException {
            // Only a TTupleProtocol works here; any other protocol fails this cast with
            // ClassCastException.
            final TTupleProtocol iprot = (TTupleProtocol)prot;
            // Reads the 24 presence bits, where position n stands for field id n+1. The tuple
            // protocol packs them into 3 bytes.
            final BitSet incoming = iprot.readBitSet(24);
            // Example: a mask with bits 0 and 4 set means the stream holds an I32 for limit
            // followed by a string for q, and nothing else.
            if (incoming.get(0)) {
                struct.limit = iprot.readI32();
                struct.setLimitIsSet(true);
            }
            if (incoming.get(1)) {
                struct.offset = iprot.readI32();
                struct.setOffsetIsSet(true);
            }
            if (incoming.get(2)) {
                struct.sortBy = iprot.readString();
                struct.setSortByIsSet(true);
            }
            if (incoming.get(3)) {
                struct.sortOrder = iprot.readString();
                struct.setSortOrderIsSet(true);
            }
            if (incoming.get(4)) {
                struct.q = iprot.readString();
                struct.setQIsSet(true);
            }
            if (incoming.get(5)) {
                (struct.coordinate = new Coordinate()).read(iprot);
                struct.setCoordinateIsSet(true);
            }
            if (incoming.get(6)) {
                struct.distance = iprot.readDouble();
                struct.setDistanceIsSet(true);
            }
            if (incoming.get(7)) {
                struct.lengthUnit = LengthUnit.findByValue(iprot.readI32());
                struct.setLengthUnitIsSet(true);
            }
            if (incoming.get(8)) {
                struct.currency = iprot.readString();
                struct.setCurrencyIsSet(true);
            }
            if (incoming.get(9)) {
                struct.category = iprot.readString();
                struct.setCategoryIsSet(true);
            }
            if (incoming.get(10)) {
                struct.textMode = iprot.readString();
                struct.setTextModeIsSet(true);
            }
            if (incoming.get(11)) {
                struct.returnTypes = iprot.readI32();
                struct.setReturnTypesIsSet(true);
            }
            if (incoming.get(12)) {
                struct.trackSize = iprot.readString();
                struct.setTrackSizeIsSet(true);
            }
            if (incoming.get(13)) {
                struct.lang = iprot.readString();
                struct.setLangIsSet(true);
            }
            if (incoming.get(14)) {
                struct.lastUpdated = iprot.readString();
                struct.setLastUpdatedIsSet(true);
            }
            if (incoming.get(15)) {
                struct.numReviews = iprot.readI32();
                struct.setNumReviewsIsSet(true);
            }
            if (incoming.get(16)) {
                struct.userId = iprot.readI32();
                struct.setUserIdIsSet(true);
            }
            if (incoming.get(17)) {
                // The tuple form carries only the element count as an I32. The TList is rebuilt
                // locally with the known I16 element type and read without list begin or end
                // calls.
                final TList list = new TList((byte)6, iprot.readI32());
                struct.activityIds = new ArrayList<Short>(list.size);
                for (int i = 0; i < list.size; ++i) {
                    final short activityId = iprot.readI16();
                    struct.activityIds.add(activityId);
                }
                struct.setActivityIdsIsSet(true);
            }
            if (incoming.get(18)) {
                struct.minAvgRating = iprot.readI32();
                struct.setMinAvgRatingIsSet(true);
            }
            if (incoming.get(19)) {
                struct.favoritedByUserId = iprot.readI32();
                struct.setFavoritedByUserIdIsSet(true);
            }
            if (incoming.get(20)) {
                struct.location = iprot.readString();
                struct.setLocationIsSet(true);
            }
            if (incoming.get(21)) {
                struct.platform = Platform.findByValue(iprot.readI32());
                struct.setPlatformIsSet(true);
            }
            if (incoming.get(22)) {
                // Same count-then-elements form, with each element an I32 mapped through
                // HotelSubcategory.findByValue.
                final TList list = new TList((byte)8, iprot.readI32());
                struct.subcategories = new ArrayList<HotelSubcategory>(list.size);
                for (int i = 0; i < list.size; ++i) {
                    final HotelSubcategory subcategory = HotelSubcategory.findByValue(iprot.readI32());
                    struct.subcategories.add(subcategory);
                }
                struct.setSubcategoriesIsSet(true);
            }
            if (incoming.get(23)) {
                struct.returnHidden = iprot.readI32();
                struct.setReturnHiddenIsSet(true);
            }
        }
        
        /**
         * The first pass builds the mask from the isSet tests; the second writes the values in the
         * same order. Both passes must stay in step with each other and with read.
         */
        public void write(final TProtocol prot, final Options struct) throws TException {
            final TTupleProtocol oprot = (TTupleProtocol)prot;
            final BitSet optionals = new BitSet();
            if (struct.isSetLimit()) {
                optionals.set(0);
            }
            if (struct.isSetOffset()) {
                optionals.set(1);
            }
            if (struct.isSetSortBy()) {
                optionals.set(2);
            }
            if (struct.isSetSortOrder()) {
                optionals.set(3);
            }
            if (struct.isSetQ()) {
                optionals.set(4);
            }
            if (struct.isSetCoordinate()) {
                optionals.set(5);
            }
            if (struct.isSetDistance()) {
                optionals.set(6);
            }
            if (struct.isSetLengthUnit()) {
                optionals.set(7);
            }
            if (struct.isSetCurrency()) {
                optionals.set(8);
            }
            if (struct.isSetCategory()) {
                optionals.set(9);
            }
            if (struct.isSetTextMode()) {
                optionals.set(10);
            }
            if (struct.isSetReturnTypes()) {
                optionals.set(11);
            }
            if (struct.isSetTrackSize()) {
                optionals.set(12);
            }
            if (struct.isSetLang()) {
                optionals.set(13);
            }
            if (struct.isSetLastUpdated()) {
                optionals.set(14);
            }
            if (struct.isSetNumReviews()) {
                optionals.set(15);
            }
            if (struct.isSetUserId()) {
                optionals.set(16);
            }
            if (struct.isSetActivityIds()) {
                optionals.set(17);
            }
            if (struct.isSetMinAvgRating()) {
                optionals.set(18);
            }
            if (struct.isSetFavoritedByUserId()) {
                optionals.set(19);
            }
            if (struct.isSetLocation()) {
                optionals.set(20);
            }
            if (struct.isSetPlatform()) {
                optionals.set(21);
            }
            if (struct.isSetSubcategories()) {
                optionals.set(22);
            }
            if (struct.isSetReturnHidden()) {
                optionals.set(23);
            }
            // Written with width 24 so the reader's readBitSet(24) consumes exactly the same
            // bytes.
            oprot.writeBitSet(optionals, 24);
            if (struct.isSetLimit()) {
                oprot.writeI32(struct.limit);
            }
            if (struct.isSetOffset()) {
                oprot.writeI32(struct.offset);
            }
            if (struct.isSetSortBy()) {
                oprot.writeString(struct.sortBy);
            }
            if (struct.isSetSortOrder()) {
                oprot.writeString(struct.sortOrder);
            }
            if (struct.isSetQ()) {
                oprot.writeString(struct.q);
            }
            if (struct.isSetCoordinate()) {
                // The nested Coordinate writes itself through the same tuple protocol, so its own
                // tuple scheme is used.
                struct.coordinate.write(oprot);
            }
            if (struct.isSetDistance()) {
                oprot.writeDouble(struct.distance);
            }
            if (struct.isSetLengthUnit()) {
                oprot.writeI32(struct.lengthUnit.getValue());
            }
            if (struct.isSetCurrency()) {
                oprot.writeString(struct.currency);
            }
            if (struct.isSetCategory()) {
                oprot.writeString(struct.category);
            }
            if (struct.isSetTextMode()) {
                oprot.writeString(struct.textMode);
            }
            if (struct.isSetReturnTypes()) {
                oprot.writeI32(struct.returnTypes);
            }
            if (struct.isSetTrackSize()) {
                oprot.writeString(struct.trackSize);
            }
            if (struct.isSetLang()) {
                oprot.writeString(struct.lang);
            }
            if (struct.isSetLastUpdated()) {
                oprot.writeString(struct.lastUpdated);
            }
            if (struct.isSetNumReviews()) {
                oprot.writeI32(struct.numReviews);
            }
            if (struct.isSetUserId()) {
                oprot.writeI32(struct.userId);
            }
            if (struct.isSetActivityIds()) {
                // Count first, then each id as I16, matching the reader's readI32 followed by its
                // readI16 loop.
                oprot.writeI32(struct.activityIds.size());
                for (final short activityId : struct.activityIds) {
                    oprot.writeI16(activityId);
                }
            }
            if (struct.isSetMinAvgRating()) {
                oprot.writeI32(struct.minAvgRating);
            }
            if (struct.isSetFavoritedByUserId()) {
                oprot.writeI32(struct.favoritedByUserId);
            }
            if (struct.isSetLocation()) {
                oprot.writeString(struct.location);
            }
            if (struct.isSetPlatform()) {
                oprot.writeI32(struct.platform.getValue());
            }
            if (struct.isSetSubcategories()) {
                // Count, then each enum's integer value, matching the reader's loop.
                oprot.writeI32(struct.subcategories.size());
                for (final HotelSubcategory subcategory : struct.subcategories) {
                    oprot.writeI32(subcategory.getValue());
                }
            }
            if (struct.isSetReturnHidden()) {
                oprot.writeI32(struct.returnHidden);
            }
        }
    }
    
    /**
     * Builds a new tuple scheme on every call.
     */
    private static class OptionsTupleSchemeFactory implements SchemeFactory
    {
        public OptionsTupleScheme getScheme() {
            return new OptionsTupleScheme();
        }
    }
    
    /**
     * One constant per field, each carrying its Thrift id and name. Declaration order matches ids
     * 1 to 24, so EnumMap-based data such as metaDataMap iterates in id order.
     */
    public enum _Fields implements TFieldIdEnum {
        LIMIT((short)1, "limit"), 
        OFFSET((short)2, "offset"), 
        SORT_BY((short)3, "sortBy"), 
        SORT_ORDER((short)4, "sortOrder"), 
        Q((short)5, "q"), 
        COORDINATE((short)6, "coordinate"), 
        DISTANCE((short)7, "distance"), 
        LENGTH_UNIT((short)8, "lengthUnit"), 
        CURRENCY((short)9, "currency"), 
        CATEGORY((short)10, "category"), 
        TEXT_MODE((short)11, "textMode"), 
        RETURN_TYPES((short)12, "returnTypes"), 
        TRACK_SIZE((short)13, "trackSize"), 
        LANG((short)14, "lang"), 
        LAST_UPDATED((short)15, "lastUpdated"), 
        NUM_REVIEWS((short)16, "numReviews"), 
        USER_ID((short)17, "userId"), 
        ACTIVITY_IDS((short)18, "activityIds"), 
        MIN_AVG_RATING((short)19, "minAvgRating"), 
        FAVORITED_BY_USER_ID((short)20, "favoritedByUserId"), 
        LOCATION((short)21, "location"), 
        PLATFORM((short)22, "platform"), 
        SUBCATEGORIES((short)23, "subcategories"), 
        RETURN_HIDDEN((short)24, "returnHidden");
        
        /**
         * Name-to-constant index, filled once from every constant's field name.
         */
        private static final Map<String, _Fields> byName;
        private final String _fieldName;
        private final short _thriftId;
        
        static {
            byName = new HashMap<String, _Fields>();
            for (final _Fields field : EnumSet.allOf(_Fields.class)) {
                _Fields.byName.put(field.getFieldName(), field);
            }
        }
        
        /**
         * Looks up by the exact field name, such as "sortBy" rather than "SORT_BY". An unknown
         * name gives null.
         */
        public static _Fields findByName(final String name) {
            return _Fields.byName.get(name);
        }
        
        /**
         * Switch on the numeric id. Unknown ids return null rather than throwing, which is what
         * fieldForId passes on.
         */
        public static _Fields findByThriftId(final int fieldId) {
            switch (fieldId) {
                case 1: {
                    return _Fields.LIMIT;
                }
                case 2: {
                    return _Fields.OFFSET;
                }
                case 3: {
                    return _Fields.SORT_BY;
                }
                case 4: {
                    return _Fields.SORT_ORDER;
                }
                case 5: {
                    return _Fields.Q;
                }
                case 6: {
                    return _Fields.COORDINATE;
                }
                case 7: {
                    return _Fields.DISTANCE;
                }
                case 8: {
                    return _Fields.LENGTH_UNIT;
                }
                case 9: {
                    return _Fields.CURRENCY;
                }
                case 10: {
                    return _Fields.CATEGORY;
                }
                case 11: {
                    return _Fields.TEXT_MODE;
                }
                case 12: {
                    return _Fields.RETURN_TYPES;
                }
                case 13: {
                    return _Fields.TRACK_SIZE;
                }
                case 14: {
                    return _Fields.LANG;
                }
                case 15: {
                    return _Fields.LAST_UPDATED;
                }
                case 16: {
                    return _Fields.NUM_REVIEWS;
                }
                case 17: {
                    return _Fields.USER_ID;
                }
                case 18: {
                    return _Fields.ACTIVITY_IDS;
                }
                case 19: {
                    return _Fields.MIN_AVG_RATING;
                }
                case 20: {
                    return _Fields.FAVORITED_BY_USER_ID;
                }
                case 21: {
                    return _Fields.LOCATION;
                }
                case 22: {
                    return _Fields.PLATFORM;
                }
                case 23: {
                    return _Fields.SUBCATEGORIES;
                }
                case 24: {
                    return _Fields.RETURN_HIDDEN;
                }
                default: {
                    return null;
                }
            }
        }
        
        /**
         * Throwing variant: an id of 25 raises IllegalArgumentException with the message "Field 25
         * doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(final int fieldId) {
            final _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }
        
        private _Fields(final short thriftId, final String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }
        
        /**
         * The name as used in the wire descriptors, the metadata and toString.
         */
        public String getFieldName() {
            return this._fieldName;
        }
        
        /**
         * The id written in standard-scheme field headers.
         */
        public short getThriftFieldId() {
            return this._thriftId;
        }
    }
}
