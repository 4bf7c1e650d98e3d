/*
 * Holds one search request's optional parameters and converts them to and from Apache Thrift
 * protocols. The parameters are paging values, free text, entity types, a latitude/longitude box
 * and point, price and class ranges, flags, and nested sort, location and neighborhood structs.
 * Each of the 28 fields is optional: primitive fields record presence in bits 0 to 19 of a shared
 * int bitfield, while string, map, enum and struct fields count as present when non-null. Reading
 * and writing go through a codec chosen from the protocol's scheme class. The standard codec
 * writes tagged fields in id order and skips unknown ones on read, while the tuple codec writes a
 * 28-bit presence mask followed by bare values in the same order. equals, compareTo, toString, the
 * copy constructor and Java serialization all follow that same presence rule.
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
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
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
 * Mutable record with public fields and chained setters. Implementing TBase lets generic Thrift
 * code read, write, compare and inspect it through the _Fields constants. Java serialization is
 * routed through the custom readObject and writeObject hooks rather than default field
 * serialization.
 */
public class SearchFilter implements TBase<SearchFilter, SearchFilter._Fields>,
        Serializable, Cloneable {
    /**
     * Each descriptor pairs a wire name with a Thrift TType code and a field id: 8 is i32, 2 bool,
     * 4 double, 10 i64, 11 string, 12 struct and 13 map. The declarations are sorted by name, but
     * ids run from 1 to 28 and the standard writer emits them in id order, so a peer matches on
     * the id, not the position here. Changing an id or a type code breaks agreement with any peer
     * that still uses the old one.
     */
    private static final TField BATCH_SIZE_FIELD_DESC = new TField("batchSize", (byte) 8, (short) 3);
    private static final TField BOOKMARK_ONLY_FIELD_DESC = new TField("bookmarkOnly", (byte) 2, (short) 25);
    private static final TField CATEGORY_TYPE_IDS_FIELD_DESC = new TField("categoryTypeIds", (byte) 13, (short) 14);
    private static final TField FULL_DATA_REFRESH_FIELD_DESC = new TField("fullDataRefresh", (byte) 2, (short) 11);
    private static final TField LAT_FIELD_DESC = new TField("lat", (byte) 4, (short) 15);
    private static final TField LIMIT_FIELD_DESC = new TField("limit", (byte) 8, (short) 2);
    private static final TField LIMIT_START_FIELD_DESC = new TField("limitStart", (byte) 8, (short) 1);
    private static final TField LOCATION_FILTER_FIELD_DESC = new TField("locationFilter", (byte) 12, (short) 13);
    private static final TField LON_FIELD_DESC = new TField("lon", (byte) 4, (short) 16);
    private static final TField MAX_HOTEL_CLASS_LEVEL_FIELD_DESC = new TField("maxHotelClassLevel", (byte) 8, (short) 24);
    private static final TField MAX_LAT_FIELD_DESC = new TField("maxLat", (byte) 4, (short) 8);
    private static final TField MAX_LON_FIELD_DESC = new TField("maxLon", (byte) 4, (short) 9);
    private static final TField MAX_PRICE_HOTEL_FIELD_DESC = new TField("maxPriceHotel", (byte) 4, (short) 20);
    private static final TField MAX_PRICE_RESTAURANT_FIELD_DESC = new TField("maxPriceRestaurant", (byte) 4, (short) 22);
    private static final TField MERGE_PREVIOUS_SEARCH_FIELD_DESC = new TField("mergePreviousSearch", (byte) 2, (short) 27);
    private static final TField MIN_HOTEL_CLASS_LEVEL_FIELD_DESC = new TField("minHotelClassLevel", (byte) 8, (short) 23);
    private static final TField MIN_LAT_FIELD_DESC = new TField("minLat", (byte) 4, (short) 6);
    private static final TField MIN_LON_FIELD_DESC = new TField("minLon", (byte) 4, (short) 7);
    private static final TField MIN_PRICE_HOTEL_FIELD_DESC = new TField("minPriceHotel", (byte) 4, (short) 19);
    private static final TField MIN_PRICE_RESTAURANT_FIELD_DESC = new TField("minPriceRestaurant", (byte) 4, (short) 21);
    private static final TField NEIGHBORHOOD_FIELD_DESC = new TField("neighborhood", (byte) 12, (short) 18);
    private static final TField OBJECT_URI_FIELD_DESC = new TField("objectURI", (byte) 11, (short) 12);
    private static final TField PRIORITY_SEARCH_ENTITY_TYPE_FIELD_DESC = new TField("prioritySearchEntityType", (byte) 10, (short) 28);
    private static final TField SEARCH_BOUNDS_TYPE_FIELD_DESC = new TField("searchBoundsType", (byte) 8, (short) 17);
    private static final TField SEARCH_ENTITY_TYPE_FIELD_DESC = new TField("searchEntityType", (byte) 10, (short) 5);
    private static final TField SORT_DESCRIPTOR_FIELD_DESC = new TField("sortDescriptor", (byte) 12, (short) 10);
    /**
     * Struct descriptor handed to writeStructBegin by the standard codec; only its name is
     * carried.
     */
    private static final TStruct STRUCT_DESC = new TStruct("SearchFilter");
    private static final TField SUBCATEGORY_FIELD_DESC = new TField("subcategory", (byte) 11, (short) 26);
    private static final TField TEXT_FIELD_DESC = new TField("text", (byte) 11, (short) 4);
    /**
     * Bit positions inside __isset_bitfield for the 20 primitive fields, numbered 0 to 19 in
     * field-id order. The isSet, set...IsSet and unset methods repeat these numbers as literals,
     * so moving a position here means changing it there too. Reference-typed fields get no bit
     * because a null value already means unset.
     */
    private static final int __BATCHSIZE_ISSET_ID = 2;
    private static final int __BOOKMARKONLY_ISSET_ID = 17;
    private static final int __FULLDATAREFRESH_ISSET_ID = 8;
    private static final int __LAT_ISSET_ID = 9;
    private static final int __LIMITSTART_ISSET_ID = 0;
    private static final int __LIMIT_ISSET_ID = 1;
    private static final int __LON_ISSET_ID = 10;
    private static final int __MAXHOTELCLASSLEVEL_ISSET_ID = 16;
    private static final int __MAXLAT_ISSET_ID = 6;
    private static final int __MAXLON_ISSET_ID = 7;
    private static final int __MAXPRICEHOTEL_ISSET_ID = 12;
    private static final int __MAXPRICERESTAURANT_ISSET_ID = 14;
    private static final int __MERGEPREVIOUSSEARCH_ISSET_ID = 18;
    private static final int __MINHOTELCLASSLEVEL_ISSET_ID = 15;
    private static final int __MINLAT_ISSET_ID = 4;
    private static final int __MINLON_ISSET_ID = 5;
    private static final int __MINPRICEHOTEL_ISSET_ID = 11;
    private static final int __MINPRICERESTAURANT_ISSET_ID = 13;
    private static final int __PRIORITYSEARCHENTITYTYPE_ISSET_ID = 19;
    private static final int __SEARCHENTITYTYPE_ISSET_ID = 3;
    /**
     * Per-field metadata keyed by _Fields, built once in the static block and wrapped read-only,
     * so any attempt to put into it throws UnsupportedOperationException.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Maps a scheme class (StandardScheme or TupleScheme) to the factory that builds this struct's
     * codec. read and write look it up with the protocol's getScheme(), so a protocol reporting
     * any other class would get null from this map.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;

    /**
     * Category ids mapped to strings. Like every reference field here, it is present exactly when
     * non-null, so an empty map still counts as set and is written with size 0.
     */
    public Map<Integer, String> categoryTypeIds;
    /**
     * Primitive fields like this one cannot be null, so their presence lives in __isset_bitfield.
     * A stored 0 or 0.0 whose bit is clear is treated as absent by equals, compareTo, toString and
     * both writers.
     */
    public double lat;
    public TALocation locationFilter;
    public double lon;
    public int maxHotelClassLevel;
    public double maxLat;
    public double maxLon;
    public double maxPriceHotel;
    public double maxPriceRestaurant;
    public boolean mergePreviousSearch;
    public int minHotelClassLevel;
    public double minLat;
    public double minLon;
    public double minPriceHotel;
    public double minPriceRestaurant;
    public Neighborhood neighborhood;
    public String objectURI;
    /**
     * Sent as an i64 under field id 28; it has its own presence bit, 19, separate from
     * searchEntityType's bit 3.
     */
    public long prioritySearchEntityType;
    /**
     * Enum field sent on the wire as its integer getValue() in both codecs and mapped back with
     * findByValue on read.
     */
    public SearchBoundsType searchBoundsType;
    public long searchEntityType;
    public SortDescriptor sortDescriptor;
    public String subcategory;
    public String text;
    public int batchSize;
    public boolean bookmarkOnly;
    public boolean fullDataRefresh;
    /**
     * Lists all 28 _Fields constants in id order. Both constructors build it afresh; the copy
     * constructor does not take it from the source.
     */
    private _Fields[] optionals;

    /**
     * Field id 2, presence bit 1; like limitStart (id 1, bit 0), it is an i32 whose presence is
     * tracked only through the bitfield.
     */
    public int limit;
    public int limitStart;
    /**
     * Presence bits for the primitive fields: bit n set means the field whose _ISSET_ID is n holds
     * a real value. For example, a value of 5 (binary 101) means limitStart and batchSize are set
     * and limit is not.
     */
    private int __isset_bitfield = 0;

    static {
        // Registers the two codecs that read and write choose between at run time: the standard
        // one for field-tagged protocols and the tuple one for TTupleProtocol.
        HashMap hashMap = new HashMap();
        schemes = hashMap;
        hashMap.put(StandardScheme.class, new SearchFilterStandardSchemeFactory());
        schemes.put(TupleScheme.class, new SearchFilterTupleSchemeFactory());
        // Builds the reflective metadata. Each entry gives the field name, requirement 2
        // (TFieldRequirementType.OPTIONAL) and a value type using the same type codes as the
        // TField descriptors.
        EnumMap enumMap = new EnumMap(_Fields.class);
        enumMap.put(_Fields.LIMIT_START, new FieldMetaData("limitStart", (byte) 2, new FieldValueMetaData((byte) 8)));
        enumMap.put(_Fields.LIMIT, new FieldMetaData("limit", (byte) 2, new FieldValueMetaData((byte) 8)));
        enumMap.put(_Fields.BATCH_SIZE, new FieldMetaData("batchSize", (byte) 2, new FieldValueMetaData((byte) 8)));
        enumMap.put(_Fields.TEXT, new FieldMetaData("text", (byte) 2, new FieldValueMetaData((byte) 11)));
        enumMap.put(_Fields.SEARCH_ENTITY_TYPE, new FieldMetaData("searchEntityType", (byte) 2, new FieldValueMetaData((byte) 10)));
        enumMap.put(_Fields.MIN_LAT, new FieldMetaData("minLat", (byte) 2, new FieldValueMetaData((byte) 4)));
        enumMap.put(_Fields.MIN_LON, new FieldMetaData("minLon", (byte) 2, new FieldValueMetaData((byte) 4)));
        enumMap.put(_Fields.MAX_LAT, new FieldMetaData("maxLat", (byte) 2, new FieldValueMetaData((byte) 4)));
        enumMap.put(_Fields.MAX_LON, new FieldMetaData("maxLon", (byte) 2, new FieldValueMetaData((byte) 4)));
        enumMap.put(_Fields.SORT_DESCRIPTOR, new FieldMetaData("sortDescriptor", (byte) 2, new StructMetaData((byte) 12, SortDescriptor.class)));
        enumMap.put(_Fields.FULL_DATA_REFRESH, new FieldMetaData("fullDataRefresh", (byte) 2, new FieldValueMetaData((byte) 2)));
        enumMap.put(_Fields.OBJECT_URI, new FieldMetaData("objectURI", (byte) 2, new FieldValueMetaData((byte) 11)));
        enumMap.put(_Fields.LOCATION_FILTER, new FieldMetaData("locationFilter", (byte) 2, new StructMetaData((byte) 12, TALocation.class)));
        // Map metadata nests a key type of 8 (i32) and a value type of 11 (string), matching
        // Map<Integer, String>.
        enumMap.put(_Fields.CATEGORY_TYPE_IDS, new FieldMetaData("categoryTypeIds", (byte) 2, new MapMetaData((byte) 13, new FieldValueMetaData((byte) 8), new FieldValueMetaData((byte) 11))));
        enumMap.put(_Fields.LAT, new FieldMetaData("lat", (byte) 2, new FieldValueMetaData((byte) 4)));
        enumMap.put(_Fields.LON, new FieldMetaData("lon", (byte) 2, new FieldValueMetaData((byte) 4)));
        // Enum metadata uses code 16 (TType.ENUM) together with the enum class, even though the
        // value itself travels as an i32.
        enumMap.put(_Fields.SEARCH_BOUNDS_TYPE, new FieldMetaData("searchBoundsType", (byte) 2, new EnumMetaData((byte) 16, SearchBoundsType.class)));
        enumMap.put(_Fields.NEIGHBORHOOD, new FieldMetaData("neighborhood", (byte) 2, new StructMetaData((byte) 12, Neighborhood.class)));
        enumMap.put(_Fields.MIN_PRICE_HOTEL, new FieldMetaData("minPriceHotel", (byte) 2, new FieldValueMetaData((byte) 4)));
        enumMap.put(_Fields.MAX_PRICE_HOTEL, new FieldMetaData("maxPriceHotel", (byte) 2, new FieldValueMetaData((byte) 4)));
        enumMap.put(_Fields.MIN_PRICE_RESTAURANT, new FieldMetaData("minPriceRestaurant", (byte) 2, new FieldValueMetaData((byte) 4)));
        enumMap.put(_Fields.MAX_PRICE_RESTAURANT, new FieldMetaData("maxPriceRestaurant", (byte) 2, new FieldValueMetaData((byte) 4)));
        enumMap.put(_Fields.MIN_HOTEL_CLASS_LEVEL, new FieldMetaData("minHotelClassLevel", (byte) 2, new FieldValueMetaData((byte) 8)));
        enumMap.put(_Fields.MAX_HOTEL_CLASS_LEVEL, new FieldMetaData("maxHotelClassLevel", (byte) 2, new FieldValueMetaData((byte) 8)));
        enumMap.put(_Fields.BOOKMARK_ONLY, new FieldMetaData("bookmarkOnly", (byte) 2, new FieldValueMetaData((byte) 2)));
        enumMap.put(_Fields.SUBCATEGORY, new FieldMetaData("subcategory", (byte) 2, new FieldValueMetaData((byte) 11)));
        enumMap.put(_Fields.MERGE_PREVIOUS_SEARCH, new FieldMetaData("mergePreviousSearch", (byte) 2, new FieldValueMetaData((byte) 2)));
        enumMap.put(_Fields.PRIORITY_SEARCH_ENTITY_TYPE, new FieldMetaData("prioritySearchEntityType", (byte) 2, new FieldValueMetaData((byte) 10)));
        // Wrapped read-only before publishing, so code that receives metaDataMap cannot change the
        // shared table.
        metaDataMap = Collections.unmodifiableMap(enumMap);
        // Registers the map in Thrift's global registry under this class, where
        // FieldMetaData.getStructMetaDataMap can look it up later.
        FieldMetaData.addStructMetaDataMap(SearchFilter.class, metaDataMap);
    }

    /**
     * Creates an empty filter: the bitfield starts at 0 and every reference is null, so every
     * field is unset. Writing it at once with the standard codec produces only the struct frame
     * and the STOP marker; with the tuple codec it produces an all-zero mask.
     */
    public SearchFilter() {
        _Fields[] fieldsArr = new _Fields[28];
        fieldsArr[0] = _Fields.LIMIT_START;
        fieldsArr[1] = _Fields.LIMIT;
        fieldsArr[2] = _Fields.BATCH_SIZE;
        fieldsArr[3] = _Fields.TEXT;
        fieldsArr[4] = _Fields.SEARCH_ENTITY_TYPE;
        fieldsArr[5] = _Fields.MIN_LAT;
        fieldsArr[6] = _Fields.MIN_LON;
        fieldsArr[7] = _Fields.MAX_LAT;
        fieldsArr[8] = _Fields.MAX_LON;
        fieldsArr[9] = _Fields.SORT_DESCRIPTOR;
        fieldsArr[10] = _Fields.FULL_DATA_REFRESH;
        fieldsArr[11] = _Fields.OBJECT_URI;
        fieldsArr[12] = _Fields.LOCATION_FILTER;
        fieldsArr[13] = _Fields.CATEGORY_TYPE_IDS;
        fieldsArr[14] = _Fields.LAT;
        fieldsArr[15] = _Fields.LON;
        fieldsArr[16] = _Fields.SEARCH_BOUNDS_TYPE;
        fieldsArr[17] = _Fields.NEIGHBORHOOD;
        fieldsArr[18] = _Fields.MIN_PRICE_HOTEL;
        fieldsArr[19] = _Fields.MAX_PRICE_HOTEL;
        fieldsArr[20] = _Fields.MIN_PRICE_RESTAURANT;
        fieldsArr[21] = _Fields.MAX_PRICE_RESTAURANT;
        fieldsArr[22] = _Fields.MIN_HOTEL_CLASS_LEVEL;
        fieldsArr[23] = _Fields.MAX_HOTEL_CLASS_LEVEL;
        fieldsArr[24] = _Fields.BOOKMARK_ONLY;
        fieldsArr[25] = _Fields.SUBCATEGORY;
        fieldsArr[26] = _Fields.MERGE_PREVIOUS_SEARCH;
        fieldsArr[27] = _Fields.PRIORITY_SEARCH_ENTITY_TYPE;
        this.optionals = fieldsArr;
    }

    /**
     * Copy constructor used by deepCopy. Primitive values and the whole presence bitfield are
     * copied as they are, so even unset primitives keep the source's stored numbers. Strings and
     * the enum are shared by reference, nested structs are copied through their own copy
     * constructors, and the map is rebuilt entry by entry. A null argument throws
     * NullPointerException at the first field access.
     */
    public SearchFilter(SearchFilter searchFilter) {
        _Fields[] fieldsArr = new _Fields[28];
        fieldsArr[0] = _Fields.LIMIT_START;
        fieldsArr[1] = _Fields.LIMIT;
        fieldsArr[2] = _Fields.BATCH_SIZE;
        fieldsArr[3] = _Fields.TEXT;
        fieldsArr[4] = _Fields.SEARCH_ENTITY_TYPE;
        fieldsArr[5] = _Fields.MIN_LAT;
        fieldsArr[6] = _Fields.MIN_LON;
        fieldsArr[7] = _Fields.MAX_LAT;
        fieldsArr[8] = _Fields.MAX_LON;
        fieldsArr[9] = _Fields.SORT_DESCRIPTOR;
        fieldsArr[10] = _Fields.FULL_DATA_REFRESH;
        fieldsArr[11] = _Fields.OBJECT_URI;
        fieldsArr[12] = _Fields.LOCATION_FILTER;
        fieldsArr[13] = _Fields.CATEGORY_TYPE_IDS;
        fieldsArr[14] = _Fields.LAT;
        fieldsArr[15] = _Fields.LON;
        fieldsArr[16] = _Fields.SEARCH_BOUNDS_TYPE;
        fieldsArr[17] = _Fields.NEIGHBORHOOD;
        fieldsArr[18] = _Fields.MIN_PRICE_HOTEL;
        fieldsArr[19] = _Fields.MAX_PRICE_HOTEL;
        fieldsArr[20] = _Fields.MIN_PRICE_RESTAURANT;
        fieldsArr[21] = _Fields.MAX_PRICE_RESTAURANT;
        fieldsArr[22] = _Fields.MIN_HOTEL_CLASS_LEVEL;
        fieldsArr[23] = _Fields.MAX_HOTEL_CLASS_LEVEL;
        fieldsArr[24] = _Fields.BOOKMARK_ONLY;
        fieldsArr[25] = _Fields.SUBCATEGORY;
        fieldsArr[26] = _Fields.MERGE_PREVIOUS_SEARCH;
        fieldsArr[27] = _Fields.PRIORITY_SEARCH_ENTITY_TYPE;
        this.optionals = fieldsArr;
        // Copying the bitfield in one assignment gives every primitive the same presence as in the
        // source without per-field calls.
        this.__isset_bitfield = searchFilter.__isset_bitfield;
        this.limitStart = searchFilter.limitStart;
        this.limit = searchFilter.limit;
        this.batchSize = searchFilter.batchSize;
        // Copied only when non-null; the String instance itself is shared, which is harmless
        // because strings are immutable.
        if (searchFilter.isSetText()) {
            this.text = searchFilter.text;
        }
        this.searchEntityType = searchFilter.searchEntityType;
        this.minLat = searchFilter.minLat;
        this.minLon = searchFilter.minLon;
        this.maxLat = searchFilter.maxLat;
        this.maxLon = searchFilter.maxLon;
        if (searchFilter.isSetSortDescriptor()) {
            // The copy holds a separate SortDescriptor instance built from the source's, so
            // assigning a new value or calling setters on one filter's descriptor object does not
            // reach the other filter's.
            this.sortDescriptor = new SortDescriptor(searchFilter.sortDescriptor);
        }
        this.fullDataRefresh = searchFilter.fullDataRefresh;
        if (searchFilter.isSetObjectURI()) {
            this.objectURI = searchFilter.objectURI;
        }
        if (searchFilter.isSetLocationFilter()) {
            this.locationFilter = new TALocation(searchFilter.locationFilter);
        }
        if (searchFilter.isSetCategoryTypeIds()) {
            // Rebuilds the entries into a new HashMap, so a put or remove on the copy's map leaves
            // the source's map unchanged. The Integer keys and String values are shared, which is
            // harmless since both types are immutable.
            HashMap hashMap = new HashMap();
            Iterator it = searchFilter.categoryTypeIds.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) it.next();
                hashMap.put((Integer) entry.getKey(), (String) entry.getValue());
            }
            this.categoryTypeIds = hashMap;
        }
        this.lat = searchFilter.lat;
        this.lon = searchFilter.lon;
        // Enum constants are singletons, so sharing the reference is already a complete copy.
        if (searchFilter.isSetSearchBoundsType()) {
            this.searchBoundsType = searchFilter.searchBoundsType;
        }
        if (searchFilter.isSetNeighborhood()) {
            this.neighborhood = new Neighborhood(searchFilter.neighborhood);
        }
        this.minPriceHotel = searchFilter.minPriceHotel;
        this.maxPriceHotel = searchFilter.maxPriceHotel;
        this.minPriceRestaurant = searchFilter.minPriceRestaurant;
        this.maxPriceRestaurant = searchFilter.maxPriceRestaurant;
        this.minHotelClassLevel = searchFilter.minHotelClassLevel;
        this.maxHotelClassLevel = searchFilter.maxHotelClassLevel;
        this.bookmarkOnly = searchFilter.bookmarkOnly;
        if (searchFilter.isSetSubcategory()) {
            this.subcategory = searchFilter.subcategory;
        }
        this.mergePreviousSearch = searchFilter.mergePreviousSearch;
        this.prioritySearchEntityType = searchFilter.prioritySearchEntityType;
    }

    /**
     * Java deserialization hook. Instead of default field reading, the state is decoded from the
     * stream with TCompactProtocol and the standard codec, matching writeObject, so the bytes must
     * have been produced by this class's writeObject.
     */
    private void readObject(ObjectInputStream objectInputStream)
            throws IOException, ClassNotFoundException {
        try {
            // Clears presence bits before decoding, so only fields found in the stream count as
            // set.
            this.__isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(objectInputStream)));
        } catch (TException e) {
            // TException is rethrown as IOException carrying only its message, because this hook
            // may only declare IOException and ClassNotFoundException; the original exception
            // object is not chained.
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Java serialization hook. It writes the struct with TCompactProtocol through the standard
     * codec, so validate runs first and only set fields go into the stream.
     */
    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(objectOutputStream)));
        } catch (TException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Returns the filter to its freshly constructed state: each primitive's bit is cleared and its
     * value zeroed, and each reference is nulled. Unlike the unset methods, which only clear bits,
     * this also wipes the stored numbers, so getters afterwards return 0, false or null.
     */
    @Override
    public void clear() {
        setLimitStartIsSet(false);
        this.limitStart = 0;
        setLimitIsSet(false);
        this.limit = 0;
        setBatchSizeIsSet(false);
        this.batchSize = 0;
        this.text = null;
        setSearchEntityTypeIsSet(false);
        this.searchEntityType = 0L;
        setMinLatIsSet(false);
        this.minLat = 0.0d;
        setMinLonIsSet(false);
        this.minLon = 0.0d;
        setMaxLatIsSet(false);
        this.maxLat = 0.0d;
        setMaxLonIsSet(false);
        this.maxLon = 0.0d;
        this.sortDescriptor = null;
        setFullDataRefreshIsSet(false);
        this.fullDataRefresh = false;
        this.objectURI = null;
        this.locationFilter = null;
        this.categoryTypeIds = null;
        setLatIsSet(false);
        this.lat = 0.0d;
        setLonIsSet(false);
        this.lon = 0.0d;
        this.searchBoundsType = null;
        this.neighborhood = null;
        setMinPriceHotelIsSet(false);
        this.minPriceHotel = 0.0d;
        setMaxPriceHotelIsSet(false);
        this.maxPriceHotel = 0.0d;
        setMinPriceRestaurantIsSet(false);
        this.minPriceRestaurant = 0.0d;
        setMaxPriceRestaurantIsSet(false);
        this.maxPriceRestaurant = 0.0d;
        setMinHotelClassLevelIsSet(false);
        this.minHotelClassLevel = 0;
        setMaxHotelClassLevelIsSet(false);
        this.maxHotelClassLevel = 0;
        setBookmarkOnlyIsSet(false);
        this.bookmarkOnly = false;
        this.subcategory = null;
        setMergePreviousSearchIsSet(false);
        this.mergePreviousSearch = false;
        setPrioritySearchEntityTypeIsSet(false);
        this.prioritySearchEntityType = 0L;
    }

    /**
     * Orders two filters field by field in id order. For each field, an unset field sorts before a
     * set one; when both are set, the values are compared with TBaseHelper.compareTo, and the
     * first nonzero result is returned. If all 28 fields agree in presence and value, the result
     * is 0, so the order stays consistent with equals.
     */
    @Override
    public int compareTo(SearchFilter searchFilter) {
        int compareTo;
        int compareTo2;
        int compareTo3;
        int compareTo4;
        int compareTo5;
        int compareTo6;
        int compareTo7;
        int compareTo8;
        int compareTo9;
        int compareTo10;
        int compareTo11;
        int compareTo12;
        int compareTo13;
        int compareTo14;
        int compareTo15;
        int compareTo16;
        int compareTo17;
        int compareTo18;
        int compareTo19;
        int compareTo20;
        int compareTo21;
        int compareTo22;
        int compareTo23;
        int compareTo24;
        int compareTo25;
        int compareTo26;
        int compareTo27;
        // Objects of different runtime classes, such as a subclass, are ordered by class name
        // instead of by content. A null argument throws NullPointerException here.
        if (!getClass().equals(searchFilter.getClass())) {
            return getClass().getName().compareTo(searchFilter.getClass().getName());
        }
        // Presence is compared first through Boolean ordering, where false < true. If this filter
        // has limitStart unset and the other has it set, the result is -1, so this filter sorts
        // first.
        int compareTo28 = Boolean.valueOf(isSetLimitStart()).compareTo(Boolean.valueOf(
                searchFilter.isSetLimitStart()));
        if (compareTo28 != 0) {
            return compareTo28;
        }
        // Values are compared only when this side is set, which after the presence check means
        // both sides are set. A tie falls through to the next field in id order.
        if (isSetLimitStart() && (compareTo27 = TBaseHelper.compareTo(this.limitStart,
                searchFilter.limitStart)) != 0) {
            return compareTo27;
        }
        int compareTo29 = Boolean.valueOf(isSetLimit()).compareTo(Boolean.valueOf(
                searchFilter.isSetLimit()));
        if (compareTo29 != 0) {
            return compareTo29;
        }
        if (isSetLimit() && (compareTo26 = TBaseHelper.compareTo(this.limit,
                searchFilter.limit)) != 0) {
            return compareTo26;
        }
        int compareTo30 = Boolean.valueOf(isSetBatchSize()).compareTo(Boolean.valueOf(
                searchFilter.isSetBatchSize()));
        if (compareTo30 != 0) {
            return compareTo30;
        }
        if (isSetBatchSize() && (compareTo25 = TBaseHelper.compareTo(this.batchSize,
                searchFilter.batchSize)) != 0) {
            return compareTo25;
        }
        int compareTo31 = Boolean.valueOf(isSetText()).compareTo(
                Boolean.valueOf(searchFilter.isSetText()));
        if (compareTo31 != 0) {
            return compareTo31;
        }
        // Strings are compared through TBaseHelper only after both are known to be non-null, since
        // presence for text is non-null.
        if (isSetText() && (compareTo24 = TBaseHelper.compareTo(this.text, searchFilter.text)) != 0) {
            return compareTo24;
        }
        int compareTo32 = Boolean.valueOf(isSetSearchEntityType()).compareTo(Boolean.valueOf(
                searchFilter.isSetSearchEntityType()));
        if (compareTo32 != 0) {
            return compareTo32;
        }
        if (isSetSearchEntityType() && (compareTo23 = TBaseHelper.compareTo(this.searchEntityType,
                searchFilter.searchEntityType)) != 0) {
            return compareTo23;
        }
        int compareTo33 = Boolean.valueOf(isSetMinLat()).compareTo(Boolean.valueOf(
                searchFilter.isSetMinLat()));
        if (compareTo33 != 0) {
            return compareTo33;
        }
        if (isSetMinLat() && (compareTo22 = TBaseHelper.compareTo(this.minLat,
                searchFilter.minLat)) != 0) {
            return compareTo22;
        }
        int compareTo34 = Boolean.valueOf(isSetMinLon()).compareTo(Boolean.valueOf(
                searchFilter.isSetMinLon()));
        if (compareTo34 != 0) {
            return compareTo34;
        }
        if (isSetMinLon() && (compareTo21 = TBaseHelper.compareTo(this.minLon,
                searchFilter.minLon)) != 0) {
            return compareTo21;
        }
        int compareTo35 = Boolean.valueOf(isSetMaxLat()).compareTo(Boolean.valueOf(
                searchFilter.isSetMaxLat()));
        if (compareTo35 != 0) {
            return compareTo35;
        }
        if (isSetMaxLat() && (compareTo20 = TBaseHelper.compareTo(this.maxLat,
                searchFilter.maxLat)) != 0) {
            return compareTo20;
        }
        int compareTo36 = Boolean.valueOf(isSetMaxLon()).compareTo(Boolean.valueOf(
                searchFilter.isSetMaxLon()));
        if (compareTo36 != 0) {
            return compareTo36;
        }
        if (isSetMaxLon() && (compareTo19 = TBaseHelper.compareTo(this.maxLon,
                searchFilter.maxLon)) != 0) {
            return compareTo19;
        }
        int compareTo37 = Boolean.valueOf(isSetSortDescriptor()).compareTo(Boolean.valueOf(
                searchFilter.isSetSortDescriptor()));
        if (compareTo37 != 0) {
            return compareTo37;
        }
        // Nested structs are compared through TBaseHelper, which hands the comparison to the
        // nested type.
        if (isSetSortDescriptor() && (compareTo18 = TBaseHelper.compareTo(this.sortDescriptor,
                searchFilter.sortDescriptor)) != 0) {
            return compareTo18;
        }
        int compareTo38 = Boolean.valueOf(isSetFullDataRefresh()).compareTo(Boolean.valueOf(
                searchFilter.isSetFullDataRefresh()));
        if (compareTo38 != 0) {
            return compareTo38;
        }
        if (isSetFullDataRefresh() && (compareTo17 = TBaseHelper.compareTo(this.fullDataRefresh,
                searchFilter.fullDataRefresh)) != 0) {
            return compareTo17;
        }
        int compareTo39 = Boolean.valueOf(isSetObjectURI()).compareTo(Boolean.valueOf(
                searchFilter.isSetObjectURI()));
        if (compareTo39 != 0) {
            return compareTo39;
        }
        if (isSetObjectURI() && (compareTo16 = TBaseHelper.compareTo(this.objectURI,
                searchFilter.objectURI)) != 0) {
            return compareTo16;
        }
        int compareTo40 = Boolean.valueOf(isSetLocationFilter()).compareTo(Boolean.valueOf(
                searchFilter.isSetLocationFilter()));
        if (compareTo40 != 0) {
            return compareTo40;
        }
        if (isSetLocationFilter() && (compareTo15 = TBaseHelper.compareTo(this.locationFilter,
                searchFilter.locationFilter)) != 0) {
            return compareTo15;
        }
        int compareTo41 = Boolean.valueOf(isSetCategoryTypeIds()).compareTo(Boolean.valueOf(
                searchFilter.isSetCategoryTypeIds()));
        if (compareTo41 != 0) {
            return compareTo41;
        }
        if (isSetCategoryTypeIds() && (compareTo14 = TBaseHelper.compareTo(this.categoryTypeIds,
                searchFilter.categoryTypeIds)) != 0) {
            return compareTo14;
        }
        int compareTo42 = Boolean.valueOf(isSetLat()).compareTo(Boolean.valueOf(
                searchFilter.isSetLat()));
        if (compareTo42 != 0) {
            return compareTo42;
        }
        if (isSetLat() && (compareTo13 = TBaseHelper.compareTo(this.lat, searchFilter.lat)) != 0) {
            return compareTo13;
        }
        int compareTo43 = Boolean.valueOf(isSetLon()).compareTo(Boolean.valueOf(
                searchFilter.isSetLon()));
        if (compareTo43 != 0) {
            return compareTo43;
        }
        if (isSetLon() && (compareTo12 = TBaseHelper.compareTo(this.lon, searchFilter.lon)) != 0) {
            return compareTo12;
        }
        int compareTo44 = Boolean.valueOf(isSetSearchBoundsType()).compareTo(Boolean.valueOf(
                searchFilter.isSetSearchBoundsType()));
        if (compareTo44 != 0) {
            return compareTo44;
        }
        if (isSetSearchBoundsType() && (compareTo11 = TBaseHelper.compareTo(this.searchBoundsType,
                searchFilter.searchBoundsType)) != 0) {
            return compareTo11;
        }
        int compareTo45 = Boolean.valueOf(isSetNeighborhood()).compareTo(Boolean.valueOf(
                searchFilter.isSetNeighborhood()));
        if (compareTo45 != 0) {
            return compareTo45;
        }
        if (isSetNeighborhood() && (compareTo10 = TBaseHelper.compareTo(this.neighborhood,
                searchFilter.neighborhood)) != 0) {
            return compareTo10;
        }
        int compareTo46 = Boolean.valueOf(isSetMinPriceHotel()).compareTo(Boolean.valueOf(
                searchFilter.isSetMinPriceHotel()));
        if (compareTo46 != 0) {
            return compareTo46;
        }
        if (isSetMinPriceHotel() && (compareTo9 = TBaseHelper.compareTo(this.minPriceHotel,
                searchFilter.minPriceHotel)) != 0) {
            return compareTo9;
        }
        int compareTo47 = Boolean.valueOf(isSetMaxPriceHotel()).compareTo(Boolean.valueOf(
                searchFilter.isSetMaxPriceHotel()));
        if (compareTo47 != 0) {
            return compareTo47;
        }
        if (isSetMaxPriceHotel() && (compareTo8 = TBaseHelper.compareTo(this.maxPriceHotel,
                searchFilter.maxPriceHotel)) != 0) {
            return compareTo8;
        }
        int compareTo48 = Boolean.valueOf(isSetMinPriceRestaurant()).compareTo(Boolean.valueOf(
                searchFilter.isSetMinPriceRestaurant()));
        if (compareTo48 != 0) {
            return compareTo48;
        }
        if (isSetMinPriceRestaurant() && (compareTo7 = TBaseHelper.compareTo(this
                .minPriceRestaurant, searchFilter.minPriceRestaurant)) != 0) {
            return compareTo7;
        }
        int compareTo49 = Boolean.valueOf(isSetMaxPriceRestaurant()).compareTo(Boolean.valueOf(
                searchFilter.isSetMaxPriceRestaurant()));
        if (compareTo49 != 0) {
            return compareTo49;
        }
        if (isSetMaxPriceRestaurant() && (compareTo6 = TBaseHelper.compareTo(this
                .maxPriceRestaurant, searchFilter.maxPriceRestaurant)) != 0) {
            return compareTo6;
        }
        int compareTo50 = Boolean.valueOf(isSetMinHotelClassLevel()).compareTo(Boolean.valueOf
                (searchFilter.isSetMinHotelClassLevel()));
        if (compareTo50 != 0) {
            return compareTo50;
        }
        if (isSetMinHotelClassLevel() && (compareTo5 = TBaseHelper.compareTo(this
                .minHotelClassLevel, searchFilter.minHotelClassLevel)) != 0) {
            return compareTo5;
        }
        int compareTo51 = Boolean.valueOf(isSetMaxHotelClassLevel()).compareTo(Boolean.valueOf
                (searchFilter.isSetMaxHotelClassLevel()));
        if (compareTo51 != 0) {
            return compareTo51;
        }
        if (isSetMaxHotelClassLevel() && (compareTo4 = TBaseHelper.compareTo(this
                .maxHotelClassLevel, searchFilter.maxHotelClassLevel)) != 0) {
            return compareTo4;
        }
        int compareTo52 = Boolean.valueOf(isSetBookmarkOnly()).compareTo(Boolean.valueOf(
                searchFilter.isSetBookmarkOnly()));
        if (compareTo52 != 0) {
            return compareTo52;
        }
        if (isSetBookmarkOnly() && (compareTo3 = TBaseHelper.compareTo(this.bookmarkOnly,
                searchFilter.bookmarkOnly)) != 0) {
            return compareTo3;
        }
        int compareTo53 = Boolean.valueOf(isSetSubcategory()).compareTo(Boolean.valueOf(
                searchFilter.isSetSubcategory()));
        if (compareTo53 != 0) {
            return compareTo53;
        }
        if (isSetSubcategory() && (compareTo2 = TBaseHelper.compareTo(this.subcategory,
                searchFilter.subcategory)) != 0) {
            return compareTo2;
        }
        int compareTo54 = Boolean.valueOf(isSetMergePreviousSearch()).compareTo(Boolean.valueOf
                (searchFilter.isSetMergePreviousSearch()));
        if (compareTo54 != 0) {
            return compareTo54;
        }
        if (isSetMergePreviousSearch() && (compareTo = TBaseHelper.compareTo(this
                .mergePreviousSearch, searchFilter.mergePreviousSearch)) != 0) {
            return compareTo;
        }
        int compareTo55 = Boolean.valueOf(isSetPrioritySearchEntityType()).compareTo(Boolean.valueOf
                (searchFilter.isSetPrioritySearchEntityType()));
        if (compareTo55 != 0) {
            return compareTo55;
        }
        // Reaching this point with the last field unset on both sides means every field tied, so
        // the filters compare equal.
        if (!isSetPrioritySearchEntityType()) {
            return 0;
        }
        int compareTo56 = TBaseHelper.compareTo(this.prioritySearchEntityType,
                searchFilter.prioritySearchEntityType);
        return compareTo56 != 0 ? compareTo56 : compareTo56;
    }

    /**
     * Returns an independent copy made by the copy constructor; the copy constructor decides what
     * is shared and what is duplicated.
     */
    public SearchFilter deepCopy() {
        return new SearchFilter(this);
    }

    /**
     * Field-by-field equality in id order, returning false at the first mismatch. Presence must
     * match on both sides and, where both are set, the values must be equal. Values of unset
     * fields are ignored, so two filters that differ only in a stored but unset primitive are
     * equal.
     */
    public boolean equals(SearchFilter searchFilter) {
        if (searchFilter == null) {
            return false;
        }
        boolean isSetLimitStart = isSetLimitStart();
        boolean isSetLimitStart2 = searchFilter.isSetLimitStart();
        // The test fails when at least one side is set and the two are not both set with the same
        // value. Both unset passes, one set fails, both set to 5 passes, and 5 against 6 fails.
        if ((isSetLimitStart || isSetLimitStart2)
                && (!isSetLimitStart || !isSetLimitStart2 || this.limitStart != searchFilter.limitStart)) {
            return false;
        }
        boolean isSetLimit = isSetLimit();
        boolean isSetLimit2 = searchFilter.isSetLimit();
        if ((isSetLimit || isSetLimit2)
                && (!isSetLimit || !isSetLimit2 || this.limit != searchFilter.limit)) {
            return false;
        }
        boolean isSetBatchSize = isSetBatchSize();
        boolean isSetBatchSize2 = searchFilter.isSetBatchSize();
        if ((isSetBatchSize || isSetBatchSize2)
                && (!isSetBatchSize || !isSetBatchSize2 || this.batchSize != searchFilter.batchSize)) {
            return false;
        }
        boolean isSetText = isSetText();
        boolean isSetText2 = searchFilter.isSetText();
        // text.equals is reached only when this side's text is set, which means non-null, so the
        // call cannot throw NullPointerException.
        if ((isSetText || isSetText2)
                && (!isSetText || !isSetText2 || !this.text.equals(searchFilter.text))) {
            return false;
        }
        boolean isSetSearchEntityType = isSetSearchEntityType();
        boolean isSetSearchEntityType2 = searchFilter.isSetSearchEntityType();
        if ((isSetSearchEntityType || isSetSearchEntityType2)
                && (!isSetSearchEntityType || !isSetSearchEntityType2 || this
                .searchEntityType != searchFilter.searchEntityType)) {
            return false;
        }
        boolean isSetMinLat = isSetMinLat();
        boolean isSetMinLat2 = searchFilter.isSetMinLat();
        // Doubles are compared with the primitive != operator, so 0.0 and -0.0 count as equal
        // while two NaN values count as unequal.
        if ((isSetMinLat || isSetMinLat2)
                && (!isSetMinLat || !isSetMinLat2 || this.minLat != searchFilter.minLat)) {
            return false;
        }
        boolean isSetMinLon = isSetMinLon();
        boolean isSetMinLon2 = searchFilter.isSetMinLon();
        if ((isSetMinLon || isSetMinLon2)
                && (!isSetMinLon || !isSetMinLon2 || this.minLon != searchFilter.minLon)) {
            return false;
        }
        boolean isSetMaxLat = isSetMaxLat();
        boolean isSetMaxLat2 = searchFilter.isSetMaxLat();
        if ((isSetMaxLat || isSetMaxLat2)
                && (!isSetMaxLat || !isSetMaxLat2 || this.maxLat != searchFilter.maxLat)) {
            return false;
        }
        boolean isSetMaxLon = isSetMaxLon();
        boolean isSetMaxLon2 = searchFilter.isSetMaxLon();
        if ((isSetMaxLon || isSetMaxLon2)
                && (!isSetMaxLon || !isSetMaxLon2 || this.maxLon != searchFilter.maxLon)) {
            return false;
        }
        boolean isSetSortDescriptor = isSetSortDescriptor();
        boolean isSetSortDescriptor2 = searchFilter.isSetSortDescriptor();
        if ((isSetSortDescriptor || isSetSortDescriptor2)
                && (!isSetSortDescriptor || !isSetSortDescriptor2 || !this.sortDescriptor.equals
                (searchFilter.sortDescriptor))) {
            return false;
        }
        boolean isSetFullDataRefresh = isSetFullDataRefresh();
        boolean isSetFullDataRefresh2 = searchFilter.isSetFullDataRefresh();
        if ((isSetFullDataRefresh || isSetFullDataRefresh2)
                && (!isSetFullDataRefresh || !isSetFullDataRefresh2 || this.fullDataRefresh !=
                searchFilter.fullDataRefresh)) {
            return false;
        }
        boolean isSetObjectURI = isSetObjectURI();
        boolean isSetObjectURI2 = searchFilter.isSetObjectURI();
        if ((isSetObjectURI || isSetObjectURI2)
                && (!isSetObjectURI || !isSetObjectURI2 || !this.objectURI.equals
                (searchFilter.objectURI))) {
            return false;
        }
        boolean isSetLocationFilter = isSetLocationFilter();
        boolean isSetLocationFilter2 = searchFilter.isSetLocationFilter();
        if ((isSetLocationFilter || isSetLocationFilter2)
                && (!isSetLocationFilter || !isSetLocationFilter2 || !this.locationFilter.equals
                (searchFilter.locationFilter))) {
            return false;
        }
        boolean isSetCategoryTypeIds = isSetCategoryTypeIds();
        boolean isSetCategoryTypeIds2 = searchFilter.isSetCategoryTypeIds();
        // Map equality uses Map.equals, which compares entries regardless of the maps' iteration
        // order or implementation class.
        if ((isSetCategoryTypeIds || isSetCategoryTypeIds2)
                && (!isSetCategoryTypeIds || !isSetCategoryTypeIds2 || !this.categoryTypeIds
                .equals(searchFilter.categoryTypeIds))) {
            return false;
        }
        boolean isSetLat = isSetLat();
        boolean isSetLat2 = searchFilter.isSetLat();
        if ((isSetLat || isSetLat2)
                && (!isSetLat || !isSetLat2 || this.lat != searchFilter.lat)) {
            return false;
        }
        boolean isSetLon = isSetLon();
        boolean isSetLon2 = searchFilter.isSetLon();
        if ((isSetLon || isSetLon2)
                && (!isSetLon || !isSetLon2 || this.lon != searchFilter.lon)) {
            return false;
        }
        boolean isSetSearchBoundsType = isSetSearchBoundsType();
        boolean isSetSearchBoundsType2 = searchFilter.isSetSearchBoundsType();
        if ((isSetSearchBoundsType || isSetSearchBoundsType2)
                && (!isSetSearchBoundsType || !isSetSearchBoundsType2 || !this.searchBoundsType
                .equals(searchFilter.searchBoundsType))) {
            return false;
        }
        boolean isSetNeighborhood = isSetNeighborhood();
        boolean isSetNeighborhood2 = searchFilter.isSetNeighborhood();
        if ((isSetNeighborhood || isSetNeighborhood2)
                && (!isSetNeighborhood || !isSetNeighborhood2 || !this.neighborhood.equals
                (searchFilter.neighborhood))) {
            return false;
        }
        boolean isSetMinPriceHotel = isSetMinPriceHotel();
        boolean isSetMinPriceHotel2 = searchFilter.isSetMinPriceHotel();
        if ((isSetMinPriceHotel || isSetMinPriceHotel2)
                && (!isSetMinPriceHotel || !isSetMinPriceHotel2 || this.minPriceHotel !=
                searchFilter.minPriceHotel)) {
            return false;
        }
        boolean isSetMaxPriceHotel = isSetMaxPriceHotel();
        boolean isSetMaxPriceHotel2 = searchFilter.isSetMaxPriceHotel();
        if ((isSetMaxPriceHotel || isSetMaxPriceHotel2)
                && (!isSetMaxPriceHotel || !isSetMaxPriceHotel2 || this.maxPriceHotel !=
                searchFilter.maxPriceHotel)) {
            return false;
        }
        boolean isSetMinPriceRestaurant = isSetMinPriceRestaurant();
        boolean isSetMinPriceRestaurant2 = searchFilter.isSetMinPriceRestaurant();
        if ((isSetMinPriceRestaurant || isSetMinPriceRestaurant2)
                && (!isSetMinPriceRestaurant || !isSetMinPriceRestaurant2 || this
                .minPriceRestaurant != searchFilter.minPriceRestaurant)) {
            return false;
        }
        boolean isSetMaxPriceRestaurant = isSetMaxPriceRestaurant();
        boolean isSetMaxPriceRestaurant2 = searchFilter.isSetMaxPriceRestaurant();
        if ((isSetMaxPriceRestaurant || isSetMaxPriceRestaurant2)
                && (!isSetMaxPriceRestaurant || !isSetMaxPriceRestaurant2 || this
                .maxPriceRestaurant != searchFilter.maxPriceRestaurant)) {
            return false;
        }
        boolean isSetMinHotelClassLevel = isSetMinHotelClassLevel();
        boolean isSetMinHotelClassLevel2 = searchFilter.isSetMinHotelClassLevel();
        if ((isSetMinHotelClassLevel || isSetMinHotelClassLevel2)
                && (!isSetMinHotelClassLevel || !isSetMinHotelClassLevel2 || this
                .minHotelClassLevel != searchFilter.minHotelClassLevel)) {
            return false;
        }
        boolean isSetMaxHotelClassLevel = isSetMaxHotelClassLevel();
        boolean isSetMaxHotelClassLevel2 = searchFilter.isSetMaxHotelClassLevel();
        if ((isSetMaxHotelClassLevel || isSetMaxHotelClassLevel2)
                && (!isSetMaxHotelClassLevel || !isSetMaxHotelClassLevel2 || this
                .maxHotelClassLevel != searchFilter.maxHotelClassLevel)) {
            return false;
        }
        boolean isSetBookmarkOnly = isSetBookmarkOnly();
        boolean isSetBookmarkOnly2 = searchFilter.isSetBookmarkOnly();
        if ((isSetBookmarkOnly || isSetBookmarkOnly2)
                && (!isSetBookmarkOnly || !isSetBookmarkOnly2 || this.bookmarkOnly !=
                searchFilter.bookmarkOnly)) {
            return false;
        }
        boolean isSetSubcategory = isSetSubcategory();
        boolean isSetSubcategory2 = searchFilter.isSetSubcategory();
        if ((isSetSubcategory || isSetSubcategory2)
                && (!isSetSubcategory || !isSetSubcategory2 || !this.subcategory.equals
                (searchFilter.subcategory))) {
            return false;
        }
        boolean isSetMergePreviousSearch = isSetMergePreviousSearch();
        boolean isSetMergePreviousSearch2 = searchFilter.isSetMergePreviousSearch();
        if ((isSetMergePreviousSearch || isSetMergePreviousSearch2)
                && (!isSetMergePreviousSearch || !isSetMergePreviousSearch2 || this
                .mergePreviousSearch != searchFilter.mergePreviousSearch)) {
            return false;
        }
        boolean isSetPrioritySearchEntityType = isSetPrioritySearchEntityType();
        boolean isSetPrioritySearchEntityType2 = searchFilter.isSetPrioritySearchEntityType();
        // The last field returns directly: true when both sides are unset, or both are set with
        // equal values.
        return (!isSetPrioritySearchEntityType && !isSetPrioritySearchEntityType2) || (isSetPrioritySearchEntityType && isSetPrioritySearchEntityType2 && this
                .prioritySearchEntityType == searchFilter.prioritySearchEntityType);
    }

    /**
     * Accepts any object. A non-SearchFilter argument, including null, gives false; otherwise the
     * typed overload does the field comparison.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof SearchFilter)) {
            return false;
        }
        return equals((SearchFilter) obj);
    }

    /**
     * Maps a numeric field id to its _Fields constant; ids outside 1 to 28 give null.
     */
    public _Fields fieldForId(int i) {
        return _Fields.findByThriftId(i);
    }

    public int getBatchSize() {
        return this.batchSize;
    }

    /**
     * Returns the live map, not a copy, so changes made through it change this filter.
     */
    public Map<Integer, String> getCategoryTypeIds() {
        return this.categoryTypeIds;
    }

    /**
     * Reports 0 for a null map, so callers can ask for a size without checking presence first; a
     * set but empty map also gives 0.
     */
    public int getCategoryTypeIdsSize() {
        if (this.categoryTypeIds == null) {
            return 0;
        }
        return this.categoryTypeIds.size();
    }

    /**
     * Returns the current value of the given field, boxing primitives. The value comes back
     * whether or not the field is set, so an unset limit reads as 0 and an unset text as null. A
     * null argument throws NullPointerException when its id is read.
     */
    public Object getFieldValue(_Fields fields) {
        switch (fields.getThriftFieldId()) {
            case 1:
                return Integer.valueOf(getLimitStart());
            case 2:
                return Integer.valueOf(getLimit());
            case 3:
                return Integer.valueOf(getBatchSize());
            case 4:
                return getText();
            case 5:
                return Long.valueOf(getSearchEntityType());
            case 6:
                return Double.valueOf(getMinLat());
            case 7:
                return Double.valueOf(getMinLon());
            case 8:
                return Double.valueOf(getMaxLat());
            case 9:
                return Double.valueOf(getMaxLon());
            case 10:
                return getSortDescriptor();
            case 11:
                return Boolean.valueOf(isFullDataRefresh());
            case 12:
                return getObjectURI();
            case 13:
                return getLocationFilter();
            case 14:
                return getCategoryTypeIds();
            case 15:
                return Double.valueOf(getLat());
            case 16:
                return Double.valueOf(getLon());
            case 17:
                return getSearchBoundsType();
            case 18:
                return getNeighborhood();
            case 19:
                return Double.valueOf(getMinPriceHotel());
            case 20:
                return Double.valueOf(getMaxPriceHotel());
            case 21:
                return Double.valueOf(getMinPriceRestaurant());
            case 22:
                return Double.valueOf(getMaxPriceRestaurant());
            case 23:
                return Integer.valueOf(getMinHotelClassLevel());
            case 24:
                return Integer.valueOf(getMaxHotelClassLevel());
            case 25:
                return Boolean.valueOf(isBookmarkOnly());
            case 26:
                return getSubcategory();
            case 27:
                return Boolean.valueOf(isMergePreviousSearch());
            case 28:
                return Long.valueOf(getPrioritySearchEntityType());
            // Every _Fields constant carries an id from 1 to 28, each of which has a case above.
            default:
                throw new IllegalStateException();
        }
    }

    public double getLat() {
        return this.lat;
    }

    public int getLimit() {
        return this.limit;
    }

    public int getLimitStart() {
        return this.limitStart;
    }

    public TALocation getLocationFilter() {
        return this.locationFilter;
    }

    public double getLon() {
        return this.lon;
    }

    public int getMaxHotelClassLevel() {
        return this.maxHotelClassLevel;
    }

    public double getMaxLat() {
        return this.maxLat;
    }

    public double getMaxLon() {
        return this.maxLon;
    }

    public double getMaxPriceHotel() {
        return this.maxPriceHotel;
    }

    public double getMaxPriceRestaurant() {
        return this.maxPriceRestaurant;
    }

    public int getMinHotelClassLevel() {
        return this.minHotelClassLevel;
    }

    public double getMinLat() {
        return this.minLat;
    }

    public double getMinLon() {
        return this.minLon;
    }

    public double getMinPriceHotel() {
        return this.minPriceHotel;
    }

    public double getMinPriceRestaurant() {
        return this.minPriceRestaurant;
    }

    public Neighborhood getNeighborhood() {
        return this.neighborhood;
    }

    public String getObjectURI() {
        return this.objectURI;
    }

    public long getPrioritySearchEntityType() {
        return this.prioritySearchEntityType;
    }

    public SearchBoundsType getSearchBoundsType() {
        return this.searchBoundsType;
    }

    public long getSearchEntityType() {
        return this.searchEntityType;
    }

    public SortDescriptor getSortDescriptor() {
        return this.sortDescriptor;
    }

    public String getSubcategory() {
        return this.subcategory;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Returns 0 for every instance, which keeps equal filters at equal hash codes; as keys in a
     * hashed collection, all filters share one bucket.
     */
    public int hashCode() {
        return 0;
    }

    public boolean isBookmarkOnly() {
        return this.bookmarkOnly;
    }

    public boolean isFullDataRefresh() {
        return this.fullDataRefresh;
    }

    public boolean isMergePreviousSearch() {
        return this.mergePreviousSearch;
    }

    /**
     * Generic presence check by field. It rejects null with IllegalArgumentException and then
     * routes to the field's own isSet method, covering both bit-based and null-based presence.
     */
    public boolean isSet(_Fields fields) {
        if (fields == null) {
            throw new IllegalArgumentException();
        }
        switch (fields.getThriftFieldId()) {
            case 1:
                return isSetLimitStart();
            case 2:
                return isSetLimit();
            case 3:
                return isSetBatchSize();
            case 4:
                return isSetText();
            case 5:
                return isSetSearchEntityType();
            case 6:
                return isSetMinLat();
            case 7:
                return isSetMinLon();
            case 8:
                return isSetMaxLat();
            case 9:
                return isSetMaxLon();
            case 10:
                return isSetSortDescriptor();
            case 11:
                return isSetFullDataRefresh();
            case 12:
                return isSetObjectURI();
            case 13:
                return isSetLocationFilter();
            case 14:
                return isSetCategoryTypeIds();
            case 15:
                return isSetLat();
            case 16:
                return isSetLon();
            case 17:
                return isSetSearchBoundsType();
            case 18:
                return isSetNeighborhood();
            case 19:
                return isSetMinPriceHotel();
            case 20:
                return isSetMaxPriceHotel();
            case 21:
                return isSetMinPriceRestaurant();
            case 22:
                return isSetMaxPriceRestaurant();
            case 23:
                return isSetMinHotelClassLevel();
            case 24:
                return isSetMaxHotelClassLevel();
            case 25:
                return isSetBookmarkOnly();
            case 26:
                return isSetSubcategory();
            case 27:
                return isSetMergePreviousSearch();
            case 28:
                return isSetPrioritySearchEntityType();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Bit-backed presence checks like this one read a single bit of __isset_bitfield; the literal
     * matches the field's _ISSET_ID constant, here 2 for batchSize.
     */
    public boolean isSetBatchSize() {
        return EncodingUtils.testBit(this.__isset_bitfield, 2);
    }

    public boolean isSetBookmarkOnly() {
        return EncodingUtils.testBit(this.__isset_bitfield, 17);
    }

    /**
     * Reference-backed presence: any non-null map, even an empty one, counts as set.
     */
    public boolean isSetCategoryTypeIds() {
        return this.categoryTypeIds != null;
    }

    public boolean isSetFullDataRefresh() {
        return EncodingUtils.testBit(this.__isset_bitfield, 8);
    }

    public boolean isSetLat() {
        return EncodingUtils.testBit(this.__isset_bitfield, 9);
    }

    public boolean isSetLimit() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public boolean isSetLimitStart() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    public boolean isSetLocationFilter() {
        return this.locationFilter != null;
    }

    public boolean isSetLon() {
        return EncodingUtils.testBit(this.__isset_bitfield, 10);
    }

    public boolean isSetMaxHotelClassLevel() {
        return EncodingUtils.testBit(this.__isset_bitfield, 16);
    }

    public boolean isSetMaxLat() {
        return EncodingUtils.testBit(this.__isset_bitfield, 6);
    }

    public boolean isSetMaxLon() {
        return EncodingUtils.testBit(this.__isset_bitfield, 7);
    }

    public boolean isSetMaxPriceHotel() {
        return EncodingUtils.testBit(this.__isset_bitfield, 12);
    }

    public boolean isSetMaxPriceRestaurant() {
        return EncodingUtils.testBit(this.__isset_bitfield, 14);
    }

    public boolean isSetMergePreviousSearch() {
        return EncodingUtils.testBit(this.__isset_bitfield, 18);
    }

    public boolean isSetMinHotelClassLevel() {
        return EncodingUtils.testBit(this.__isset_bitfield, 15);
    }

    public boolean isSetMinLat() {
        return EncodingUtils.testBit(this.__isset_bitfield, 4);
    }

    public boolean isSetMinLon() {
        return EncodingUtils.testBit(this.__isset_bitfield, 5);
    }

    public boolean isSetMinPriceHotel() {
        return EncodingUtils.testBit(this.__isset_bitfield, 11);
    }

    public boolean isSetMinPriceRestaurant() {
        return EncodingUtils.testBit(this.__isset_bitfield, 13);
    }

    /**
     * Presence for nested structs is just a null test; a Neighborhood whose own fields are all
     * unset still counts as set and is written.
     */
    public boolean isSetNeighborhood() {
        return this.neighborhood != null;
    }

    public boolean isSetObjectURI() {
        return this.objectURI != null;
    }

    public boolean isSetPrioritySearchEntityType() {
        return EncodingUtils.testBit(this.__isset_bitfield, 19);
    }

    public boolean isSetSearchBoundsType() {
        return this.searchBoundsType != null;
    }

    public boolean isSetSearchEntityType() {
        return EncodingUtils.testBit(this.__isset_bitfield, 3);
    }

    public boolean isSetSortDescriptor() {
        return this.sortDescriptor != null;
    }

    public boolean isSetSubcategory() {
        return this.subcategory != null;
    }

    public boolean isSetText() {
        return this.text != null;
    }

    /**
     * Adds or replaces one entry, first creating an empty HashMap if the field is null, so the
     * call also marks the field set. A repeated key overwrites the earlier string.
     */
    public void putToCategoryTypeIds(int i, String str) {
        if (this.categoryTypeIds == null) {
            this.categoryTypeIds = new HashMap();
        }
        this.categoryTypeIds.put(Integer.valueOf(i), str);
    }

    /**
     * Decodes into this object with the codec registered for the protocol's scheme. Neither codec
     * clears fields first, so fields absent from the input keep whatever values and presence they
     * had before.
     */
    @Override
    public void read(TProtocol tProtocol) throws TException {
        schemes.get(tProtocol.getScheme()).getScheme().read(tProtocol, this);
    }

    /**
     * Stores the value and sets bit 2, returning this so setters can be chained, for example new
     * SearchFilter().setLimitStart(0).setLimit(20).
     */
    public SearchFilter setBatchSize(int i) {
        this.batchSize = i;
        setBatchSizeIsSet(true);
        return this;
    }

    /**
     * Sets or clears only the presence bit; the stored batchSize is left untouched either way.
     */
    public void setBatchSizeIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, z);
    }

    public SearchFilter setBookmarkOnly(boolean z) {
        this.bookmarkOnly = z;
        setBookmarkOnlyIsSet(true);
        return this;
    }

    public void setBookmarkOnlyIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 17, z);
    }

    /**
     * Stores the caller's map by reference without copying, so later changes to that map show up
     * in this filter; passing null unsets the field.
     */
    public SearchFilter setCategoryTypeIds(Map<Integer, String> map) {
        this.categoryTypeIds = map;
        return this;
    }

    /**
     * For null-backed fields presence cannot be forced on: true does nothing, while false drops
     * the value by setting it to null.
     */
    public void setCategoryTypeIdsIsSet(boolean z) {
        if (!z) {
            this.categoryTypeIds = null;
        }
    }

    /**
     * Generic setter by field. A null value unsets the field through its unset method; any other
     * value is cast to the field's boxed type and passed to the typed setter. A value of the wrong
     * type throws ClassCastException, and a null field argument throws NullPointerException.
     */
    public void setFieldValue(_Fields fields, Object obj) {
        switch (fields.getThriftFieldId()) {
            case 1:
                if (obj == null) {
                    unsetLimitStart();
                    return;
                } else {
                    // Unboxing goes through an Integer cast, so passing a Long or Short for an i32
                    // field throws ClassCastException instead of converting.
                    setLimitStart(((Integer) obj).intValue());
                    return;
                }
            case 2:
                if (obj == null) {
                    unsetLimit();
                    return;
                } else {
                    setLimit(((Integer) obj).intValue());
                    return;
                }
            case 3:
                if (obj == null) {
                    unsetBatchSize();
                    return;
                } else {
                    setBatchSize(((Integer) obj).intValue());
                    return;
                }
            case 4:
                if (obj == null) {
                    unsetText();
                    return;
                } else {
                    setText((String) obj);
                    return;
                }
            case 5:
                if (obj == null) {
                    unsetSearchEntityType();
                    return;
                } else {
                    setSearchEntityType(((Long) obj).longValue());
                    return;
                }
            case 6:
                if (obj == null) {
                    unsetMinLat();
                    return;
                } else {
                    setMinLat(((Double) obj).doubleValue());
                    return;
                }
            case 7:
                if (obj == null) {
                    unsetMinLon();
                    return;
                } else {
                    setMinLon(((Double) obj).doubleValue());
                    return;
                }
            case 8:
                if (obj == null) {
                    unsetMaxLat();
                    return;
                } else {
                    setMaxLat(((Double) obj).doubleValue());
                    return;
                }
            case 9:
                if (obj == null) {
                    unsetMaxLon();
                    return;
                } else {
                    setMaxLon(((Double) obj).doubleValue());
                    return;
                }
            case 10:
                if (obj == null) {
                    unsetSortDescriptor();
                    return;
                } else {
                    setSortDescriptor((SortDescriptor) obj);
                    return;
                }
            case 11:
                if (obj == null) {
                    unsetFullDataRefresh();
                    return;
                } else {
                    setFullDataRefresh(((Boolean) obj).booleanValue());
                    return;
                }
            case 12:
                if (obj == null) {
                    unsetObjectURI();
                    return;
                } else {
                    setObjectURI((String) obj);
                    return;
                }
            case 13:
                if (obj == null) {
                    unsetLocationFilter();
                    return;
                } else {
                    setLocationFilter((TALocation) obj);
                    return;
                }
            case 14:
                if (obj == null) {
                    unsetCategoryTypeIds();
                    return;
                } else {
                    // The raw cast is unchecked, so a map with other key or value types is
                    // accepted here; the codecs' later casts to Integer and String are where such
                    // entries would throw.
                    setCategoryTypeIds((Map) obj);
                    return;
                }
            case 15:
                if (obj == null) {
                    unsetLat();
                    return;
                } else {
                    setLat(((Double) obj).doubleValue());
                    return;
                }
            case 16:
                if (obj == null) {
                    unsetLon();
                    return;
                } else {
                    setLon(((Double) obj).doubleValue());
                    return;
                }
            case 17:
                if (obj == null) {
                    unsetSearchBoundsType();
                    return;
                } else {
                    setSearchBoundsType((SearchBoundsType) obj);
                    return;
                }
            case 18:
                if (obj == null) {
                    unsetNeighborhood();
                    return;
                } else {
                    setNeighborhood((Neighborhood) obj);
                    return;
                }
            case 19:
                if (obj == null) {
                    unsetMinPriceHotel();
                    return;
                } else {
                    setMinPriceHotel(((Double) obj).doubleValue());
                    return;
                }
            case 20:
                if (obj == null) {
                    unsetMaxPriceHotel();
                    return;
                } else {
                    setMaxPriceHotel(((Double) obj).doubleValue());
                    return;
                }
            case 21:
                if (obj == null) {
                    unsetMinPriceRestaurant();
                    return;
                } else {
                    setMinPriceRestaurant(((Double) obj).doubleValue());
                    return;
                }
            case 22:
                if (obj == null) {
                    unsetMaxPriceRestaurant();
                    return;
                } else {
                    setMaxPriceRestaurant(((Double) obj).doubleValue());
                    return;
                }
            case 23:
                if (obj == null) {
                    unsetMinHotelClassLevel();
                    return;
                } else {
                    setMinHotelClassLevel(((Integer) obj).intValue());
                    return;
                }
            case 24:
                if (obj == null) {
                    unsetMaxHotelClassLevel();
                    return;
                } else {
                    setMaxHotelClassLevel(((Integer) obj).intValue());
                    return;
                }
            case 25:
                if (obj == null) {
                    unsetBookmarkOnly();
                    return;
                } else {
                    setBookmarkOnly(((Boolean) obj).booleanValue());
                    return;
                }
            case 26:
                if (obj == null) {
                    unsetSubcategory();
                    return;
                } else {
                    setSubcategory((String) obj);
                    return;
                }
            case 27:
                if (obj == null) {
                    unsetMergePreviousSearch();
                    return;
                } else {
                    setMergePreviousSearch(((Boolean) obj).booleanValue());
                    return;
                }
            case 28:
                if (obj == null) {
                    unsetPrioritySearchEntityType();
                    return;
                } else {
                    setPrioritySearchEntityType(((Long) obj).longValue());
                    return;
                }
            // Unknown ids are ignored without error, unlike getFieldValue and isSet, which throw.
            default:
                return;
        }
    }

    public SearchFilter setFullDataRefresh(boolean z) {
        this.fullDataRefresh = z;
        setFullDataRefreshIsSet(true);
        return this;
    }

    public void setFullDataRefreshIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 8, z);
    }

    public SearchFilter setLat(double d) {
        this.lat = d;
        setLatIsSet(true);
        return this;
    }

    public void setLatIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 9, z);
    }

    /**
     * Like every primitive setter, this both stores the value and marks it present, so setLimit(0)
     * makes limit set with value 0 rather than leaving it absent.
     */
    public SearchFilter setLimit(int i) {
        this.limit = i;
        setLimitIsSet(true);
        return this;
    }

    public void setLimitIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, z);
    }

    public SearchFilter setLimitStart(int i) {
        this.limitStart = i;
        setLimitStartIsSet(true);
        return this;
    }

    public void setLimitStartIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, z);
    }

    /**
     * Reference-field setters only assign. Presence follows from the value, so passing null leaves
     * the field unset and no bit changes.
     */
    public SearchFilter setLocationFilter(TALocation tALocation) {
        this.locationFilter = tALocation;
        return this;
    }

    public void setLocationFilterIsSet(boolean z) {
        if (!z) {
            this.locationFilter = null;
        }
    }

    public SearchFilter setLon(double d) {
        this.lon = d;
        setLonIsSet(true);
        return this;
    }

    public void setLonIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 10, z);
    }

    public SearchFilter setMaxHotelClassLevel(int i) {
        this.maxHotelClassLevel = i;
        setMaxHotelClassLevelIsSet(true);
        return this;
    }

    public void setMaxHotelClassLevelIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 16, z);
    }

    public SearchFilter setMaxLat(double d) {
        this.maxLat = d;
        setMaxLatIsSet(true);
        return this;
    }

    public void setMaxLatIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 6, z);
    }

    public SearchFilter setMaxLon(double d) {
        this.maxLon = d;
        setMaxLonIsSet(true);
        return this;
    }

    public void setMaxLonIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 7, z);
    }

    public SearchFilter setMaxPriceHotel(double d) {
        this.maxPriceHotel = d;
        setMaxPriceHotelIsSet(true);
        return this;
    }

    public void setMaxPriceHotelIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 12, z);
    }

    public SearchFilter setMaxPriceRestaurant(double d) {
        this.maxPriceRestaurant = d;
        setMaxPriceRestaurantIsSet(true);
        return this;
    }

    public void setMaxPriceRestaurantIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 14, z);
    }

    public SearchFilter setMergePreviousSearch(boolean z) {
        this.mergePreviousSearch = z;
        setMergePreviousSearchIsSet(true);
        return this;
    }

    public void setMergePreviousSearchIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 18, z);
    }

    public SearchFilter setMinHotelClassLevel(int i) {
        this.minHotelClassLevel = i;
        setMinHotelClassLevelIsSet(true);
        return this;
    }

    public void setMinHotelClassLevelIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 15, z);
    }

    public SearchFilter setMinLat(double d) {
        this.minLat = d;
        setMinLatIsSet(true);
        return this;
    }

    public void setMinLatIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, z);
    }

    public SearchFilter setMinLon(double d) {
        this.minLon = d;
        setMinLonIsSet(true);
        return this;
    }

    public void setMinLonIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 5, z);
    }

    public SearchFilter setMinPriceHotel(double d) {
        this.minPriceHotel = d;
        setMinPriceHotelIsSet(true);
        return this;
    }

    public void setMinPriceHotelIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 11, z);
    }

    public SearchFilter setMinPriceRestaurant(double d) {
        this.minPriceRestaurant = d;
        setMinPriceRestaurantIsSet(true);
        return this;
    }

    public void setMinPriceRestaurantIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 13, z);
    }

    public SearchFilter setNeighborhood(Neighborhood neighborhood) {
        this.neighborhood = neighborhood;
        return this;
    }

    public void setNeighborhoodIsSet(boolean z) {
        if (!z) {
            this.neighborhood = null;
        }
    }

    public SearchFilter setObjectURI(String str) {
        this.objectURI = str;
        return this;
    }

    public void setObjectURIIsSet(boolean z) {
        if (!z) {
            this.objectURI = null;
        }
    }

    public SearchFilter setPrioritySearchEntityType(long j) {
        this.prioritySearchEntityType = j;
        setPrioritySearchEntityTypeIsSet(true);
        return this;
    }

    public void setPrioritySearchEntityTypeIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 19, z);
    }

    public SearchFilter setSearchBoundsType(SearchBoundsType searchBoundsType) {
        this.searchBoundsType = searchBoundsType;
        return this;
    }

    public void setSearchBoundsTypeIsSet(boolean z) {
        if (!z) {
            this.searchBoundsType = null;
        }
    }

    public SearchFilter setSearchEntityType(long j) {
        this.searchEntityType = j;
        setSearchEntityTypeIsSet(true);
        return this;
    }

    public void setSearchEntityTypeIsSet(boolean z) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, z);
    }

    public SearchFilter setSortDescriptor(SortDescriptor sortDescriptor) {
        this.sortDescriptor = sortDescriptor;
        return this;
    }

    public void setSortDescriptorIsSet(boolean z) {
        if (!z) {
            this.sortDescriptor = null;
        }
    }

    public SearchFilter setSubcategory(String str) {
        this.subcategory = str;
        return this;
    }

    public void setSubcategoryIsSet(boolean z) {
        if (!z) {
            this.subcategory = null;
        }
    }

    public SearchFilter setText(String str) {
        this.text = str;
        return this;
    }

    public void setTextIsSet(boolean z) {
        if (!z) {
            this.text = null;
        }
    }

    /**
     * Builds a readable dump listing only set fields in id order as name:value pairs separated by
     * ", ". For example, limit 10 and text "x" give SearchFilter(limit:10, text:x), and an empty
     * filter gives SearchFilter().
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("SearchFilter(");
        // True until the first field is printed, so the separator goes before every field except
        // the first.
        boolean z = true;
        if (isSetLimitStart()) {
            sb.append("limitStart:");
            sb.append(this.limitStart);
            z = false;
        }
        if (isSetLimit()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("limit:");
            sb.append(this.limit);
            z = false;
        }
        if (isSetBatchSize()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("batchSize:");
            sb.append(this.batchSize);
            z = false;
        }
        if (isSetText()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("text:");
            if (this.text == null) {
                sb.append("null");
            } else {
                sb.append(this.text);
            }
            z = false;
        }
        if (isSetSearchEntityType()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("searchEntityType:");
            sb.append(this.searchEntityType);
            z = false;
        }
        if (isSetMinLat()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("minLat:");
            sb.append(this.minLat);
            z = false;
        }
        if (isSetMinLon()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("minLon:");
            sb.append(this.minLon);
            z = false;
        }
        if (isSetMaxLat()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("maxLat:");
            sb.append(this.maxLat);
            z = false;
        }
        if (isSetMaxLon()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("maxLon:");
            sb.append(this.maxLon);
            z = false;
        }
        if (isSetSortDescriptor()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("sortDescriptor:");
            if (this.sortDescriptor == null) {
                sb.append("null");
            } else {
                sb.append(this.sortDescriptor);
            }
            z = false;
        }
        if (isSetFullDataRefresh()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("fullDataRefresh:");
            sb.append(this.fullDataRefresh);
            z = false;
        }
        if (isSetObjectURI()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("objectURI:");
            if (this.objectURI == null) {
                sb.append("null");
            } else {
                sb.append(this.objectURI);
            }
            z = false;
        }
        if (isSetLocationFilter()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("locationFilter:");
            if (this.locationFilter == null) {
                sb.append("null");
            } else {
                sb.append(this.locationFilter);
            }
            z = false;
        }
        if (isSetCategoryTypeIds()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("categoryTypeIds:");
            if (this.categoryTypeIds == null) {
                sb.append("null");
            } else {
                // Appends the map through its own toString, so entries appear in the map's
                // iteration order, for example {3=a, 7=b}.
                sb.append(this.categoryTypeIds);
            }
            z = false;
        }
        if (isSetLat()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("lat:");
            sb.append(this.lat);
            z = false;
        }
        if (isSetLon()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("lon:");
            sb.append(this.lon);
            z = false;
        }
        if (isSetSearchBoundsType()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("searchBoundsType:");
            if (this.searchBoundsType == null) {
                sb.append("null");
            } else {
                sb.append(this.searchBoundsType);
            }
            z = false;
        }
        if (isSetNeighborhood()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("neighborhood:");
            if (this.neighborhood == null) {
                sb.append("null");
            } else {
                sb.append(this.neighborhood);
            }
            z = false;
        }
        if (isSetMinPriceHotel()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("minPriceHotel:");
            sb.append(this.minPriceHotel);
            z = false;
        }
        if (isSetMaxPriceHotel()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("maxPriceHotel:");
            sb.append(this.maxPriceHotel);
            z = false;
        }
        if (isSetMinPriceRestaurant()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("minPriceRestaurant:");
            sb.append(this.minPriceRestaurant);
            z = false;
        }
        if (isSetMaxPriceRestaurant()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("maxPriceRestaurant:");
            sb.append(this.maxPriceRestaurant);
            z = false;
        }
        if (isSetMinHotelClassLevel()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("minHotelClassLevel:");
            sb.append(this.minHotelClassLevel);
            z = false;
        }
        if (isSetMaxHotelClassLevel()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("maxHotelClassLevel:");
            sb.append(this.maxHotelClassLevel);
            z = false;
        }
        if (isSetBookmarkOnly()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("bookmarkOnly:");
            sb.append(this.bookmarkOnly);
            z = false;
        }
        if (isSetSubcategory()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("subcategory:");
            if (this.subcategory == null) {
                sb.append("null");
            } else {
                sb.append(this.subcategory);
            }
            z = false;
        }
        if (isSetMergePreviousSearch()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("mergePreviousSearch:");
            sb.append(this.mergePreviousSearch);
            z = false;
        }
        // No flag update after the last field, since no later field needs a separator.
        if (isSetPrioritySearchEntityType()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append("prioritySearchEntityType:");
            sb.append(this.prioritySearchEntityType);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Clears only the presence bit. The old number stays in the field and still comes back from
     * the getter, while equals, compareTo, toString and both writers ignore it.
     */
    public void unsetBatchSize() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
    }

    public void unsetBookmarkOnly() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 17);
    }

    /**
     * For reference fields, unsetting means nulling, which discards the value itself rather than
     * hiding it.
     */
    public void unsetCategoryTypeIds() {
        this.categoryTypeIds = null;
    }

    public void unsetFullDataRefresh() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 8);
    }

    public void unsetLat() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 9);
    }

    public void unsetLimit() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    public void unsetLimitStart() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public void unsetLocationFilter() {
        this.locationFilter = null;
    }

    public void unsetLon() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 10);
    }

    public void unsetMaxHotelClassLevel() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 16);
    }

    public void unsetMaxLat() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 6);
    }

    public void unsetMaxLon() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 7);
    }

    public void unsetMaxPriceHotel() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 12);
    }

    public void unsetMaxPriceRestaurant() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 14);
    }

    public void unsetMergePreviousSearch() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 18);
    }

    public void unsetMinHotelClassLevel() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 15);
    }

    public void unsetMinLat() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 4);
    }

    public void unsetMinLon() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 5);
    }

    public void unsetMinPriceHotel() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 11);
    }

    public void unsetMinPriceRestaurant() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 13);
    }

    public void unsetNeighborhood() {
        this.neighborhood = null;
    }

    public void unsetObjectURI() {
        this.objectURI = null;
    }

    public void unsetPrioritySearchEntityType() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 19);
    }

    public void unsetSearchBoundsType() {
        this.searchBoundsType = null;
    }

    public void unsetSearchEntityType() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
    }

    public void unsetSortDescriptor() {
        this.sortDescriptor = null;
    }

    public void unsetSubcategory() {
        this.subcategory = null;
    }

    public void unsetText() {
        this.text = null;
    }

    /**
     * Checks only nested structs, delegating to their own validate; no field of this struct is
     * required, so an empty filter passes. It runs at the end of a standard-codec read and before
     * a standard-codec write.
     */
    public void validate() throws TException {
        if (this.sortDescriptor != null) {
            this.sortDescriptor.validate();
        }
        if (this.locationFilter != null) {
            this.locationFilter.validate();
        }
        if (this.neighborhood != null) {
            this.neighborhood.validate();
        }
    }

    /**
     * Encodes this object with the codec for the protocol's scheme. The standard codec validates
     * first; the tuple codec does not.
     */
    @Override
    public void write(TProtocol tProtocol) throws TException {
        schemes.get(tProtocol.getScheme()).getScheme().write(tProtocol, this);
    }

    /**
     * Field-tagged codec. Each present field is written with an id and type header, which lets a
     * reader skip fields it does not know and accept fields in any order.
     */
    private static class SearchFilterStandardScheme extends StandardScheme<SearchFilter> {
        private SearchFilterStandardScheme() {
        }

        /**
         * Reads field headers until the STOP marker, storing each recognized field whose wire type
         * matches and skipping the rest. The target is not cleared first, so this merges into
         * existing state, and a field that appears twice keeps its last value.
         */
        @Override
        public void read(TProtocol tProtocol, SearchFilter searchFilter) throws TException {
            TProtocol tProtocol2 = tProtocol;
            tProtocol.readStructBegin();
            while (true) {
                TField readFieldBegin = tProtocol.readFieldBegin();
                // Type 0 is TType.STOP, which ends the struct; validation then runs on the fully
                // read object.
                if (readFieldBegin.type == 0) {
                    tProtocol.readStructEnd();
                    searchFilter.validate();
                    return;
                }
                switch (readFieldBegin.id) {
                    case 1:
                        // A known id arriving with a different wire type, such as limitStart sent
                        // as a string, is skipped rather than misread, and the field keeps its
                        // prior value and presence.
                        if (readFieldBegin.type == 8) {
                            searchFilter.limitStart = tProtocol.readI32();
                            searchFilter.setLimitStartIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 2:
                        if (readFieldBegin.type == 8) {
                            searchFilter.limit = tProtocol.readI32();
                            searchFilter.setLimitIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 3:
                        if (readFieldBegin.type == 8) {
                            searchFilter.batchSize = tProtocol.readI32();
                            searchFilter.setBatchSizeIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 4:
                        if (readFieldBegin.type == 11) {
                            searchFilter.text = tProtocol.readString();
                            // Has no effect for true; text counts as set because readString
                            // produced a non-null value.
                            searchFilter.setTextIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 5:
                        if (readFieldBegin.type == 10) {
                            searchFilter.searchEntityType = tProtocol.readI64();
                            searchFilter.setSearchEntityTypeIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 6:
                        if (readFieldBegin.type == 4) {
                            searchFilter.minLat = tProtocol.readDouble();
                            searchFilter.setMinLatIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 7:
                        if (readFieldBegin.type == 4) {
                            searchFilter.minLon = tProtocol.readDouble();
                            searchFilter.setMinLonIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 8:
                        if (readFieldBegin.type == 4) {
                            searchFilter.maxLat = tProtocol.readDouble();
                            searchFilter.setMaxLatIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 9:
                        if (readFieldBegin.type == 4) {
                            searchFilter.maxLon = tProtocol.readDouble();
                            searchFilter.setMaxLonIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 10:
                        if (readFieldBegin.type == 12) {
                            // A fresh SortDescriptor is created and fills itself from the same
                            // protocol, consuming the nested struct up to its own STOP marker
                            // before this loop reads the next header.
                            searchFilter.sortDescriptor = new SortDescriptor();
                            searchFilter.sortDescriptor.read(tProtocol2);
                            searchFilter.setSortDescriptorIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 11:
                        if (readFieldBegin.type == 2) {
                            searchFilter.fullDataRefresh = tProtocol.readBool();
                            searchFilter.setFullDataRefreshIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 12:
                        if (readFieldBegin.type == 11) {
                            searchFilter.objectURI = tProtocol.readString();
                            searchFilter.setObjectURIIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 13:
                        if (readFieldBegin.type == 12) {
                            searchFilter.locationFilter = new TALocation();
                            searchFilter.locationFilter.read(tProtocol2);
                            searchFilter.setLocationFilterIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 14:
                        if (readFieldBegin.type == 13) {
                            TMap readMapBegin = tProtocol.readMapBegin();
                            // The initial capacity is twice the announced entry count, for example
                            // 8 for 4 entries. That keeps the default load factor from triggering
                            // a resize while the map fills.
                            searchFilter.categoryTypeIds = new HashMap(readMapBegin.size * 2);
                            // Each entry is an i32 key followed by a string value; when a key
                            // repeats in the input, the later string wins.
                            for (int i = 0; i < readMapBegin.size; i++) {
                                searchFilter.categoryTypeIds
                                        .put(Integer.valueOf(tProtocol.readI32()),
                                                tProtocol.readString());
                            }
                            tProtocol.readMapEnd();
                            searchFilter.setCategoryTypeIdsIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 15:
                        if (readFieldBegin.type == 4) {
                            searchFilter.lat = tProtocol.readDouble();
                            searchFilter.setLatIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 16:
                        if (readFieldBegin.type == 4) {
                            searchFilter.lon = tProtocol.readDouble();
                            searchFilter.setLonIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 17:
                        if (readFieldBegin.type == 8) {
                            // The integer on the wire is mapped back to a SearchBoundsType
                            // constant; if findByValue returns null, the field stays unset because
                            // its presence is non-null.
                            searchFilter.searchBoundsType = SearchBoundsType.findByValue(tProtocol
                                    .readI32());
                            searchFilter.setSearchBoundsTypeIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 18:
                        if (readFieldBegin.type == 12) {
                            searchFilter.neighborhood = new Neighborhood();
                            searchFilter.neighborhood.read(tProtocol2);
                            searchFilter.setNeighborhoodIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 19:
                        if (readFieldBegin.type == 4) {
                            searchFilter.minPriceHotel = tProtocol.readDouble();
                            searchFilter.setMinPriceHotelIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 20:
                        if (readFieldBegin.type == 4) {
                            searchFilter.maxPriceHotel = tProtocol.readDouble();
                            searchFilter.setMaxPriceHotelIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 21:
                        if (readFieldBegin.type == 4) {
                            searchFilter.minPriceRestaurant = tProtocol.readDouble();
                            searchFilter.setMinPriceRestaurantIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 22:
                        if (readFieldBegin.type == 4) {
                            searchFilter.maxPriceRestaurant = tProtocol.readDouble();
                            searchFilter.setMaxPriceRestaurantIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 23:
                        if (readFieldBegin.type == 8) {
                            searchFilter.minHotelClassLevel = tProtocol.readI32();
                            searchFilter.setMinHotelClassLevelIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 24:
                        if (readFieldBegin.type == 8) {
                            searchFilter.maxHotelClassLevel = tProtocol.readI32();
                            searchFilter.setMaxHotelClassLevelIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 25:
                        if (readFieldBegin.type == 2) {
                            searchFilter.bookmarkOnly = tProtocol.readBool();
                            searchFilter.setBookmarkOnlyIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 26:
                        if (readFieldBegin.type == 11) {
                            searchFilter.subcategory = tProtocol.readString();
                            searchFilter.setSubcategoryIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 27:
                        if (readFieldBegin.type == 2) {
                            searchFilter.mergePreviousSearch = tProtocol.readBool();
                            searchFilter.setMergePreviousSearchIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    case 28:
                        if (readFieldBegin.type == 10) {
                            searchFilter.prioritySearchEntityType = tProtocol.readI64();
                            searchFilter.setPrioritySearchEntityTypeIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                            break;
                        }
                    // Ids outside 1 to 28 are skipped whole according to their wire type, so input
                    // carrying extra fields still reads.
                    default:
                        TProtocolUtil.skip(tProtocol2, readFieldBegin.type);
                        break;
                }
                // Each readFieldBegin is paired with readFieldEnd before the loop reads the next
                // header.
                tProtocol.readFieldEnd();
            }
        }

        /**
         * Validates, then writes a struct holding only set fields in id order, followed by a STOP
         * marker; unset fields produce no bytes.
         */
        @Override
        public void write(TProtocol tProtocol, SearchFilter searchFilter) throws TException {
            TProtocol tProtocol2 = tProtocol;
            searchFilter.validate();
            tProtocol.writeStructBegin(SearchFilter.STRUCT_DESC);
            if (searchFilter.isSetLimitStart()) {
                tProtocol.writeFieldBegin(SearchFilter.LIMIT_START_FIELD_DESC);
                tProtocol.writeI32(searchFilter.limitStart);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetLimit()) {
                tProtocol.writeFieldBegin(SearchFilter.LIMIT_FIELD_DESC);
                tProtocol.writeI32(searchFilter.limit);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetBatchSize()) {
                tProtocol.writeFieldBegin(SearchFilter.BATCH_SIZE_FIELD_DESC);
                tProtocol.writeI32(searchFilter.batchSize);
                tProtocol.writeFieldEnd();
            }
            // For reference fields, presence and non-null are the same condition, so the two tests
            // always agree.
            if (searchFilter.text != null && searchFilter.isSetText()) {
                tProtocol.writeFieldBegin(SearchFilter.TEXT_FIELD_DESC);
                tProtocol.writeString(searchFilter.text);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetSearchEntityType()) {
                tProtocol.writeFieldBegin(SearchFilter.SEARCH_ENTITY_TYPE_FIELD_DESC);
                tProtocol.writeI64(searchFilter.searchEntityType);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetMinLat()) {
                tProtocol.writeFieldBegin(SearchFilter.MIN_LAT_FIELD_DESC);
                tProtocol.writeDouble(searchFilter.minLat);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetMinLon()) {
                tProtocol.writeFieldBegin(SearchFilter.MIN_LON_FIELD_DESC);
                tProtocol.writeDouble(searchFilter.minLon);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetMaxLat()) {
                tProtocol.writeFieldBegin(SearchFilter.MAX_LAT_FIELD_DESC);
                tProtocol.writeDouble(searchFilter.maxLat);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetMaxLon()) {
                tProtocol.writeFieldBegin(SearchFilter.MAX_LON_FIELD_DESC);
                tProtocol.writeDouble(searchFilter.maxLon);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.sortDescriptor != null && searchFilter.isSetSortDescriptor()) {
                tProtocol.writeFieldBegin(SearchFilter.SORT_DESCRIPTOR_FIELD_DESC);
                searchFilter.sortDescriptor.write(tProtocol2);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetFullDataRefresh()) {
                tProtocol.writeFieldBegin(SearchFilter.FULL_DATA_REFRESH_FIELD_DESC);
                tProtocol.writeBool(searchFilter.fullDataRefresh);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.objectURI != null && searchFilter.isSetObjectURI()) {
                tProtocol.writeFieldBegin(SearchFilter.OBJECT_URI_FIELD_DESC);
                tProtocol.writeString(searchFilter.objectURI);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.locationFilter != null && searchFilter.isSetLocationFilter()) {
                tProtocol.writeFieldBegin(SearchFilter.LOCATION_FILTER_FIELD_DESC);
                searchFilter.locationFilter.write(tProtocol2);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.categoryTypeIds != null && searchFilter.isSetCategoryTypeIds()) {
                tProtocol.writeFieldBegin(SearchFilter.CATEGORY_TYPE_IDS_FIELD_DESC);
                // The map header carries key type 8 (i32), value type 11 (string) and the entry
                // count, which the reader uses to size its loop and its HashMap.
                tProtocol.writeMapBegin(new TMap((byte) 8, (byte) 11,
                        searchFilter.categoryTypeIds.size()));
                // Entries go out in the HashMap's iteration order; readers rebuild a map, so the
                // order carries no meaning.
                for (Map.Entry next : searchFilter.categoryTypeIds.entrySet()) {
                    tProtocol.writeI32(((Integer) next.getKey()).intValue());
                    tProtocol.writeString((String) next.getValue());
                }
                tProtocol.writeMapEnd();
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetLat()) {
                tProtocol.writeFieldBegin(SearchFilter.LAT_FIELD_DESC);
                tProtocol.writeDouble(searchFilter.lat);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetLon()) {
                tProtocol.writeFieldBegin(SearchFilter.LON_FIELD_DESC);
                tProtocol.writeDouble(searchFilter.lon);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.searchBoundsType != null && searchFilter.isSetSearchBoundsType()) {
                tProtocol.writeFieldBegin(SearchFilter.SEARCH_BOUNDS_TYPE_FIELD_DESC);
                // The enum goes out as its integer value under an i32 header, matching the
                // reader's readI32 and findByValue.
                tProtocol.writeI32(searchFilter.searchBoundsType.getValue());
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.neighborhood != null && searchFilter.isSetNeighborhood()) {
                tProtocol.writeFieldBegin(SearchFilter.NEIGHBORHOOD_FIELD_DESC);
                searchFilter.neighborhood.write(tProtocol2);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetMinPriceHotel()) {
                tProtocol.writeFieldBegin(SearchFilter.MIN_PRICE_HOTEL_FIELD_DESC);
                tProtocol.writeDouble(searchFilter.minPriceHotel);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetMaxPriceHotel()) {
                tProtocol.writeFieldBegin(SearchFilter.MAX_PRICE_HOTEL_FIELD_DESC);
                tProtocol.writeDouble(searchFilter.maxPriceHotel);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetMinPriceRestaurant()) {
                tProtocol.writeFieldBegin(SearchFilter.MIN_PRICE_RESTAURANT_FIELD_DESC);
                tProtocol.writeDouble(searchFilter.minPriceRestaurant);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetMaxPriceRestaurant()) {
                tProtocol.writeFieldBegin(SearchFilter.MAX_PRICE_RESTAURANT_FIELD_DESC);
                tProtocol.writeDouble(searchFilter.maxPriceRestaurant);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetMinHotelClassLevel()) {
                tProtocol.writeFieldBegin(SearchFilter.MIN_HOTEL_CLASS_LEVEL_FIELD_DESC);
                tProtocol.writeI32(searchFilter.minHotelClassLevel);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetMaxHotelClassLevel()) {
                tProtocol.writeFieldBegin(SearchFilter.MAX_HOTEL_CLASS_LEVEL_FIELD_DESC);
                tProtocol.writeI32(searchFilter.maxHotelClassLevel);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetBookmarkOnly()) {
                tProtocol.writeFieldBegin(SearchFilter.BOOKMARK_ONLY_FIELD_DESC);
                tProtocol.writeBool(searchFilter.bookmarkOnly);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.subcategory != null && searchFilter.isSetSubcategory()) {
                tProtocol.writeFieldBegin(SearchFilter.SUBCATEGORY_FIELD_DESC);
                tProtocol.writeString(searchFilter.subcategory);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetMergePreviousSearch()) {
                tProtocol.writeFieldBegin(SearchFilter.MERGE_PREVIOUS_SEARCH_FIELD_DESC);
                tProtocol.writeBool(searchFilter.mergePreviousSearch);
                tProtocol.writeFieldEnd();
            }
            if (searchFilter.isSetPrioritySearchEntityType()) {
                tProtocol.writeFieldBegin(SearchFilter.PRIORITY_SEARCH_ENTITY_TYPE_FIELD_DESC);
                tProtocol.writeI64(searchFilter.prioritySearchEntityType);
                tProtocol.writeFieldEnd();
            }
            // The STOP marker ends the reader's loop; without it, a reader would treat whatever
            // bytes follow as further field headers.
            tProtocol.writeFieldStop();
            tProtocol.writeStructEnd();
        }
    }

    /**
     * Hands out a new standard codec on each lookup; the codec holds no state, so instances are
     * interchangeable.
     */
    private static class SearchFilterStandardSchemeFactory implements SchemeFactory {
        private SearchFilterStandardSchemeFactory() {
        }

        @Override
        public SearchFilterStandardScheme getScheme() {
            return new SearchFilterStandardScheme();
        }
    }

    /**
     * Compact positional codec for TTupleProtocol. A 28-bit mask says which fields follow, then
     * values come in id order with no ids or type headers. Both sides must share the exact field
     * list and order, since nothing on the wire identifies a value.
     */
    private static class SearchFilterTupleScheme extends TupleScheme<SearchFilter> {
        private SearchFilterTupleScheme() {
        }

        @Override
        public void read(TProtocol tProtocol, SearchFilter searchFilter) throws TException {
            // The cast requires the protocol to be a TTupleProtocol; any other protocol object
            // throws ClassCastException here.
            TTupleProtocol tTupleProtocol = (TTupleProtocol) tProtocol;
            // Reads the presence mask for all 28 fields; mask bit k stands for the field with id
            // k+1.
            BitSet readBitSet = tTupleProtocol.readBitSet(28);
            if (readBitSet.get(0)) {
                searchFilter.limitStart = tTupleProtocol.readI32();
                searchFilter.setLimitStartIsSet(true);
            }
            if (readBitSet.get(1)) {
                searchFilter.limit = tTupleProtocol.readI32();
                searchFilter.setLimitIsSet(true);
            }
            // Each mask bit is tested in ascending order so values are consumed in exactly the
            // sequence the writer produced them; reordering these blocks would misalign every
            // later value.
            if (readBitSet.get(2)) {
                searchFilter.batchSize = tTupleProtocol.readI32();
                searchFilter.setBatchSizeIsSet(true);
            }
            if (readBitSet.get(3)) {
                searchFilter.text = tTupleProtocol.readString();
                searchFilter.setTextIsSet(true);
            }
            // Mask positions follow field ids, not the presence bitfield: searchEntityType is mask
            // bit 4 but presence bit 3, because text at id 4 takes mask bit 3 and has no presence
            // bit.
            if (readBitSet.get(4)) {
                searchFilter.searchEntityType = tTupleProtocol.readI64();
                searchFilter.setSearchEntityTypeIsSet(true);
            }
            if (readBitSet.get(5)) {
                searchFilter.minLat = tTupleProtocol.readDouble();
                searchFilter.setMinLatIsSet(true);
            }
            if (readBitSet.get(6)) {
                searchFilter.minLon = tTupleProtocol.readDouble();
                searchFilter.setMinLonIsSet(true);
            }
            if (readBitSet.get(7)) {
                searchFilter.maxLat = tTupleProtocol.readDouble();
                searchFilter.setMaxLatIsSet(true);
            }
            if (readBitSet.get(8)) {
                searchFilter.maxLon = tTupleProtocol.readDouble();
                searchFilter.setMaxLonIsSet(true);
            }
            // Nested structs are read through the same tuple protocol, so they must have been
            // written in tuple form as well.
            if (readBitSet.get(9)) {
                searchFilter.sortDescriptor = new SortDescriptor();
                searchFilter.sortDescriptor.read(tTupleProtocol);
                searchFilter.setSortDescriptorIsSet(true);
            }
            if (readBitSet.get(10)) {
                searchFilter.fullDataRefresh = tTupleProtocol.readBool();
                searchFilter.setFullDataRefreshIsSet(true);
            }
            if (readBitSet.get(11)) {
                searchFilter.objectURI = tTupleProtocol.readString();
                searchFilter.setObjectURIIsSet(true);
            }
            if (readBitSet.get(12)) {
                searchFilter.locationFilter = new TALocation();
                searchFilter.locationFilter.read(tTupleProtocol);
                searchFilter.setLocationFilterIsSet(true);
            }
            if (readBitSet.get(13)) {
                // Unlike the standard codec, the map has no typed header: only the entry count
                // arrives, as an i32, and the key and value types are fixed here.
                TMap tMap = new TMap((byte) 8, (byte) 11, tTupleProtocol.readI32());
                searchFilter.categoryTypeIds = new HashMap(tMap.size * 2);
                for (int i = 0; i < tMap.size; i++) {
                    searchFilter.categoryTypeIds.put(Integer.valueOf(tTupleProtocol.readI32()),
                            tTupleProtocol.readString());
                }
                // As with other reference fields, marking presence with true does nothing; the
                // non-null map already makes the field set.
                searchFilter.setCategoryTypeIdsIsSet(true);
            }
            if (readBitSet.get(14)) {
                searchFilter.lat = tTupleProtocol.readDouble();
                searchFilter.setLatIsSet(true);
            }
            if (readBitSet.get(15)) {
                searchFilter.lon = tTupleProtocol.readDouble();
                searchFilter.setLonIsSet(true);
            }
            if (readBitSet.get(16)) {
                searchFilter.searchBoundsType = SearchBoundsType.findByValue(tTupleProtocol
                        .readI32());
                searchFilter.setSearchBoundsTypeIsSet(true);
            }
            if (readBitSet.get(17)) {
                searchFilter.neighborhood = new Neighborhood();
                searchFilter.neighborhood.read(tTupleProtocol);
                searchFilter.setNeighborhoodIsSet(true);
            }
            if (readBitSet.get(18)) {
                searchFilter.minPriceHotel = tTupleProtocol.readDouble();
                searchFilter.setMinPriceHotelIsSet(true);
            }
            if (readBitSet.get(19)) {
                searchFilter.maxPriceHotel = tTupleProtocol.readDouble();
                searchFilter.setMaxPriceHotelIsSet(true);
            }
            if (readBitSet.get(20)) {
                searchFilter.minPriceRestaurant = tTupleProtocol.readDouble();
                searchFilter.setMinPriceRestaurantIsSet(true);
            }
            if (readBitSet.get(21)) {
                searchFilter.maxPriceRestaurant = tTupleProtocol.readDouble();
                searchFilter.setMaxPriceRestaurantIsSet(true);
            }
            if (readBitSet.get(22)) {
                searchFilter.minHotelClassLevel = tTupleProtocol.readI32();
                searchFilter.setMinHotelClassLevelIsSet(true);
            }
            if (readBitSet.get(23)) {
                searchFilter.maxHotelClassLevel = tTupleProtocol.readI32();
                searchFilter.setMaxHotelClassLevelIsSet(true);
            }
            if (readBitSet.get(24)) {
                searchFilter.bookmarkOnly = tTupleProtocol.readBool();
                searchFilter.setBookmarkOnlyIsSet(true);
            }
            if (readBitSet.get(25)) {
                searchFilter.subcategory = tTupleProtocol.readString();
                searchFilter.setSubcategoryIsSet(true);
            }
            if (readBitSet.get(26)) {
                searchFilter.mergePreviousSearch = tTupleProtocol.readBool();
                searchFilter.setMergePreviousSearchIsSet(true);
            }
            if (readBitSet.get(27)) {
                searchFilter.prioritySearchEntityType = tTupleProtocol.readI64();
                searchFilter.setPrioritySearchEntityTypeIsSet(true);
            }
        }

        /**
         * Writes the presence mask first and then each set value in the order the reader expects.
         * No validate call is made, and no end marker is written.
         */
        @Override
        public void write(TProtocol tProtocol, SearchFilter searchFilter) throws TException {
            TTupleProtocol tTupleProtocol = (TTupleProtocol) tProtocol;
            // Bit k is set when the field with id k+1 is present; for example, a filter with only
            // limit and text set gives bits 1 and 3.
            BitSet bitSet = new BitSet();
            if (searchFilter.isSetLimitStart()) {
                bitSet.set(0);
            }
            if (searchFilter.isSetLimit()) {
                bitSet.set(1);
            }
            if (searchFilter.isSetBatchSize()) {
                bitSet.set(2);
            }
            if (searchFilter.isSetText()) {
                bitSet.set(3);
            }
            if (searchFilter.isSetSearchEntityType()) {
                bitSet.set(4);
            }
            if (searchFilter.isSetMinLat()) {
                bitSet.set(5);
            }
            if (searchFilter.isSetMinLon()) {
                bitSet.set(6);
            }
            if (searchFilter.isSetMaxLat()) {
                bitSet.set(7);
            }
            if (searchFilter.isSetMaxLon()) {
                bitSet.set(8);
            }
            if (searchFilter.isSetSortDescriptor()) {
                bitSet.set(9);
            }
            if (searchFilter.isSetFullDataRefresh()) {
                bitSet.set(10);
            }
            if (searchFilter.isSetObjectURI()) {
                bitSet.set(11);
            }
            if (searchFilter.isSetLocationFilter()) {
                bitSet.set(12);
            }
            if (searchFilter.isSetCategoryTypeIds()) {
                bitSet.set(13);
            }
            if (searchFilter.isSetLat()) {
                bitSet.set(14);
            }
            if (searchFilter.isSetLon()) {
                bitSet.set(15);
            }
            if (searchFilter.isSetSearchBoundsType()) {
                bitSet.set(16);
            }
            if (searchFilter.isSetNeighborhood()) {
                bitSet.set(17);
            }
            if (searchFilter.isSetMinPriceHotel()) {
                bitSet.set(18);
            }
            if (searchFilter.isSetMaxPriceHotel()) {
                bitSet.set(19);
            }
            if (searchFilter.isSetMinPriceRestaurant()) {
                bitSet.set(20);
            }
            if (searchFilter.isSetMaxPriceRestaurant()) {
                bitSet.set(21);
            }
            if (searchFilter.isSetMinHotelClassLevel()) {
                bitSet.set(22);
            }
            if (searchFilter.isSetMaxHotelClassLevel()) {
                bitSet.set(23);
            }
            if (searchFilter.isSetBookmarkOnly()) {
                bitSet.set(24);
            }
            if (searchFilter.isSetSubcategory()) {
                bitSet.set(25);
            }
            if (searchFilter.isSetMergePreviousSearch()) {
                bitSet.set(26);
            }
            if (searchFilter.isSetPrioritySearchEntityType()) {
                bitSet.set(27);
            }
            // The mask is written with a fixed width of 28, so the reader, which asks for 28 bits,
            // consumes exactly the same bytes.
            tTupleProtocol.writeBitSet(bitSet, 28);
            if (searchFilter.isSetLimitStart()) {
                tTupleProtocol.writeI32(searchFilter.limitStart);
            }
            if (searchFilter.isSetLimit()) {
                tTupleProtocol.writeI32(searchFilter.limit);
            }
            if (searchFilter.isSetBatchSize()) {
                tTupleProtocol.writeI32(searchFilter.batchSize);
            }
            if (searchFilter.isSetText()) {
                tTupleProtocol.writeString(searchFilter.text);
            }
            if (searchFilter.isSetSearchEntityType()) {
                tTupleProtocol.writeI64(searchFilter.searchEntityType);
            }
            if (searchFilter.isSetMinLat()) {
                tTupleProtocol.writeDouble(searchFilter.minLat);
            }
            if (searchFilter.isSetMinLon()) {
                tTupleProtocol.writeDouble(searchFilter.minLon);
            }
            if (searchFilter.isSetMaxLat()) {
                tTupleProtocol.writeDouble(searchFilter.maxLat);
            }
            if (searchFilter.isSetMaxLon()) {
                tTupleProtocol.writeDouble(searchFilter.maxLon);
            }
            if (searchFilter.isSetSortDescriptor()) {
                // Nested structs write themselves through the same tuple protocol, so they are
                // encoded in tuple form too.
                searchFilter.sortDescriptor.write(tTupleProtocol);
            }
            if (searchFilter.isSetFullDataRefresh()) {
                tTupleProtocol.writeBool(searchFilter.fullDataRefresh);
            }
            if (searchFilter.isSetObjectURI()) {
                tTupleProtocol.writeString(searchFilter.objectURI);
            }
            if (searchFilter.isSetLocationFilter()) {
                searchFilter.locationFilter.write(tTupleProtocol);
            }
            if (searchFilter.isSetCategoryTypeIds()) {
                // The entry count goes first, then key/value pairs in iteration order; the reader
                // needs the count to know how many pairs to read.
                tTupleProtocol.writeI32(searchFilter.categoryTypeIds.size());
                for (Map.Entry next : searchFilter.categoryTypeIds.entrySet()) {
                    tTupleProtocol.writeI32(((Integer) next.getKey()).intValue());
                    tTupleProtocol.writeString((String) next.getValue());
                }
            }
            if (searchFilter.isSetLat()) {
                tTupleProtocol.writeDouble(searchFilter.lat);
            }
            if (searchFilter.isSetLon()) {
                tTupleProtocol.writeDouble(searchFilter.lon);
            }
            if (searchFilter.isSetSearchBoundsType()) {
                tTupleProtocol.writeI32(searchFilter.searchBoundsType.getValue());
            }
            if (searchFilter.isSetNeighborhood()) {
                searchFilter.neighborhood.write(tTupleProtocol);
            }
            if (searchFilter.isSetMinPriceHotel()) {
                tTupleProtocol.writeDouble(searchFilter.minPriceHotel);
            }
            if (searchFilter.isSetMaxPriceHotel()) {
                tTupleProtocol.writeDouble(searchFilter.maxPriceHotel);
            }
            if (searchFilter.isSetMinPriceRestaurant()) {
                tTupleProtocol.writeDouble(searchFilter.minPriceRestaurant);
            }
            if (searchFilter.isSetMaxPriceRestaurant()) {
                tTupleProtocol.writeDouble(searchFilter.maxPriceRestaurant);
            }
            if (searchFilter.isSetMinHotelClassLevel()) {
                tTupleProtocol.writeI32(searchFilter.minHotelClassLevel);
            }
            if (searchFilter.isSetMaxHotelClassLevel()) {
                tTupleProtocol.writeI32(searchFilter.maxHotelClassLevel);
            }
            if (searchFilter.isSetBookmarkOnly()) {
                tTupleProtocol.writeBool(searchFilter.bookmarkOnly);
            }
            if (searchFilter.isSetSubcategory()) {
                tTupleProtocol.writeString(searchFilter.subcategory);
            }
            if (searchFilter.isSetMergePreviousSearch()) {
                tTupleProtocol.writeBool(searchFilter.mergePreviousSearch);
            }
            if (searchFilter.isSetPrioritySearchEntityType()) {
                tTupleProtocol.writeI64(searchFilter.prioritySearchEntityType);
            }
        }
    }

    /**
     * Hands out a new tuple codec on each lookup; like the standard codec, it holds no state.
     */
    private static class SearchFilterTupleSchemeFactory implements SchemeFactory {
        private SearchFilterTupleSchemeFactory() {
        }

        @Override
        public SearchFilterTupleScheme getScheme() {
            return new SearchFilterTupleScheme();
        }
    }

    /**
     * One constant per field, carrying its wire id and name. Ascending id order here is the order
     * used by the codecs, equals, compareTo and toString.
     */
    public enum _Fields implements TFieldIdEnum {
        LIMIT_START((short) 1, "limitStart"),
        LIMIT((short) 2, "limit"),
        BATCH_SIZE((short) 3, "batchSize"),
        TEXT((short) 4, "text"),
        SEARCH_ENTITY_TYPE((short) 5, "searchEntityType"),
        MIN_LAT((short) 6, "minLat"),
        MIN_LON((short) 7, "minLon"),
        MAX_LAT((short) 8, "maxLat"),
        MAX_LON((short) 9, "maxLon"),
        SORT_DESCRIPTOR((short) 10, "sortDescriptor"),
        FULL_DATA_REFRESH((short) 11, "fullDataRefresh"),
        OBJECT_URI((short) 12, "objectURI"),
        LOCATION_FILTER((short) 13, "locationFilter"),
        CATEGORY_TYPE_IDS((short) 14, "categoryTypeIds"),
        LAT((short) 15, "lat"),
        LON((short) 16, "lon"),
        SEARCH_BOUNDS_TYPE((short) 17, "searchBoundsType"),
        NEIGHBORHOOD((short) 18, "neighborhood"),
        MIN_PRICE_HOTEL((short) 19, "minPriceHotel"),
        MAX_PRICE_HOTEL((short) 20, "maxPriceHotel"),
        MIN_PRICE_RESTAURANT((short) 21, "minPriceRestaurant"),
        MAX_PRICE_RESTAURANT((short) 22, "maxPriceRestaurant"),
        MIN_HOTEL_CLASS_LEVEL((short) 23, "minHotelClassLevel"),
        MAX_HOTEL_CLASS_LEVEL((short) 24, "maxHotelClassLevel"),
        BOOKMARK_ONLY((short) 25, "bookmarkOnly"),
        SUBCATEGORY((short) 26, "subcategory"),
        MERGE_PREVIOUS_SEARCH((short) 27, "mergePreviousSearch"),
        PRIORITY_SEARCH_ENTITY_TYPE((short) 28, "prioritySearchEntityType");
        
        /**
         * Lookup table from wire name to constant, filled once when the enum class initializes.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Walks every constant and indexes it by name; names are distinct, so no entry
            // overwrites another.
            for (_Fields fields : EnumSet.allOf(_Fields.class)) {
                byName.put(fields.getFieldName(), fields);
            }
        }

        private _Fields(short s, String str) {
            this._thriftId = s;
            this._fieldName = str;
        }

        /**
         * Returns the constant for a field name such as "limitStart", or null for an unknown name;
         * the match is case-sensitive.
         */
        public static _Fields findByName(String str) {
            return byName.get(str);
        }

        /**
         * Id-to-constant switch; ids outside 1 to 28 give null rather than an exception.
         */
        public static _Fields findByThriftId(int i) {
            switch (i) {
                case 1:
                    return LIMIT_START;
                case 2:
                    return LIMIT;
                case 3:
                    return BATCH_SIZE;
                case 4:
                    return TEXT;
                case 5:
                    return SEARCH_ENTITY_TYPE;
                case 6:
                    return MIN_LAT;
                case 7:
                    return MIN_LON;
                case 8:
                    return MAX_LAT;
                case 9:
                    return MAX_LON;
                case 10:
                    return SORT_DESCRIPTOR;
                case 11:
                    return FULL_DATA_REFRESH;
                case 12:
                    return OBJECT_URI;
                case 13:
                    return LOCATION_FILTER;
                case 14:
                    return CATEGORY_TYPE_IDS;
                case 15:
                    return LAT;
                case 16:
                    return LON;
                case 17:
                    return SEARCH_BOUNDS_TYPE;
                case 18:
                    return NEIGHBORHOOD;
                case 19:
                    return MIN_PRICE_HOTEL;
                case 20:
                    return MAX_PRICE_HOTEL;
                case 21:
                    return MIN_PRICE_RESTAURANT;
                case 22:
                    return MAX_PRICE_RESTAURANT;
                case 23:
                    return MIN_HOTEL_CLASS_LEVEL;
                case 24:
                    return MAX_HOTEL_CLASS_LEVEL;
                case 25:
                    return BOOKMARK_ONLY;
                case 26:
                    return SUBCATEGORY;
                case 27:
                    return MERGE_PREVIOUS_SEARCH;
                case 28:
                    return PRIORITY_SEARCH_ENTITY_TYPE;
                default:
                    return null;
            }
        }

        /**
         * Strict form of the id lookup: id 29, for example, throws IllegalArgumentException with
         * the message "Field 29 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int i) {
            _Fields findByThriftId = findByThriftId(i);
            if (findByThriftId != null) {
                return findByThriftId;
            }
            throw new IllegalArgumentException(new StringBuilder().append("Field ").append(i).append(" doesn't exist!").toString());
        }

        /**
         * The name used in metadata, in byName lookups and as the label in toString output.
         */
        public String getFieldName() {
            return this._fieldName;
        }

        /**
         * The wire id that getFieldValue, isSet and setFieldValue switch on.
         */
        public short getThriftFieldId() {
            return this._thriftId;
        }
    }
}
