/*
 * Defines numeric search entity types as bit flags, the display strings for two guide types, and a
 * map from hotel sub-category names to their flags. Each single-type constant is a distinct power
 * of two, so types can be combined with bitwise OR and tested with AND. The grouped constants are
 * unions of those bits. The map is filled once in the static initializer.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import java.util.HashMap;
import java.util.Map;

public class cityguideConstants {

	/**
	 * A mutable static map keyed by sub-category label. Its three values OR together to
	 * SEARCH_ENTITY_TYPE_LODGING.
	 */
	public static final Map<String, Long> HOTEL_SUB_CATEGORY_MAP = new HashMap<String, Long>();

	public static final long SEARCH_ENTITY_TYPE_NONE = 0L;
	public static final long SEARCH_ENTITY_TYPE_HOTEL = 1L;
	public static final long SEARCH_ENTITY_TYPE_RESTAURANT = 2L;
	public static final long SEARCH_ENTITY_TYPE_ATTRACTION = 4L;
	public static final long SEARCH_ENTITY_TYPE_TOUR_ATTRACTION = 8L;
	public static final long SEARCH_ENTITY_TYPE_AMENITY = 32L;
	public static final long SEARCH_ENTITY_TYPE_CUISINE = 16L;
	public static final long SEARCH_ENTITY_TYPE_TOUR = 128L;
	/**
	 * TOUR | TOUR_ATTRACTION: 128 + 8 = 136.
	 */
	public static final long SEARCH_ENTITY_TYPE_ALL_TOURS = 136L;
	public static final long SEARCH_ENTITY_TYPE_ATTRACTION_TYPE = 64L;
	public static final long SEARCH_ENTITY_TYPE_TRANSIT = 256L;
	public static final long SEARCH_ENTITY_TYPE_NEIGHBORHOOD = 512L;
	public static final long SEARCH_ENTITY_TYPE_BOOKABLE_ATTRACTION = 2048L;
	public static final long SEARCH_ENTITY_TYPE_KEYWORD_ENTITY = 1024L;
	/**
	 * NIGHTLIFE | SHOPPING | BOOKABLE_ATTRACTION | TOUR | TOUR_ATTRACTION | ATTRACTION: 8192 +
	 * 4096 + 2048 + 128 + 8 + 4 = 14476.
	 */
	public static final long SEARCH_ENTITY_TYPE_THINGS_TO_DO = 14476L;
	public static final long SEARCH_ENTITY_TYPE_SHOPPING = 4096L;
	public static final long SEARCH_ENTITY_TYPE_NIGHTLIFE = 8192L;
	public static final long SEARCH_ENTITY_TYPE_ATTRACTION_CATEGORY = 262144L;
	/**
	 * SPECIALTY_LODGING | BED_AND_BREAKFAST | HOTEL: 1048576 + 524288 + 1 = 1572865.
	 */
	public static final long SEARCH_ENTITY_TYPE_LODGING = 1572865L;
	public static final long SEARCH_ENTITY_TYPE_BED_AND_BREAKFAST = 524288L;
	public static final long SEARCH_ENTITY_TYPE_SPECIALTY_LODGING = 1048576L;
	public static final long SEARCH_ENTITY_TYPE_SAVED = 32768L;
	public static final long SEARCH_ENTITY_TYPE_TRIP_IDEA = 16384L;
	/**
	 * The low 28 bits set (2^28 - 1), which covers every single-type flag above, ATM's bit 21
	 * included.
	 */
	public static final long SEARCH_ENTITY_TYPE_ALL = 268435455L;
	/**
	 * LODGING | NIGHTLIFE | SHOPPING | TOUR_ATTRACTION | ATTRACTION | RESTAURANT: 1572865 + 8192 +
	 * 4096 + 8 + 4 + 2 = 1585167.
	 */
	public static final long SEARCH_ENTITY_TYPE_POI = 1585167L;
	public static final long SEARCH_ENTITY_TYPE_CHECK_IN = 65536L;
	public static final long SEARCH_ENTITY_TYPE_USER_PLACE = 131072L;
	public static final long SEARCH_ENTITY_TYPE_ATM = 2097152L;
	public static final String GUIDE_TYPE_DESCRIPTOR_AREA = "Travel Guide";
	public static final String GUIDE_TYPE_DESCRIPTOR_CITY_GUIDE = "City Guide";

	static {
		HOTEL_SUB_CATEGORY_MAP.put("Hotel", SEARCH_ENTITY_TYPE_HOTEL);
		HOTEL_SUB_CATEGORY_MAP.put("Bed and Breakfast", SEARCH_ENTITY_TYPE_BED_AND_BREAKFAST);
		HOTEL_SUB_CATEGORY_MAP.put("Specialty Lodging", SEARCH_ENTITY_TYPE_SPECIALTY_LODGING);
	}

}
