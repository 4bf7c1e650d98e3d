/*
 * Holds the string keys under which the app stores its preferences, together with a few fixed
 * values that sit beside them: a currency symbol, price-range tables for restaurants and hotels,
 * and date patterns. The class is abstract and has only static constants, so it is used by name
 * and never instantiated.
 */
package com.fendario.android.lib.cityguide.constants;

import com.fendario.android.lib.cityguide.io.PriceRangeIO;

/**
 * Defines constants that are used as keys for application preferences.
 */

public abstract class PreferenceConst {
	/**
	 * Keys for timestamps of the last sync and of the content and picture database updates.
	 */
	public static final String LAST_SYNC_TIME = "LAST_SYNC_TIME";
	public static final String DB_NAME = "DB_NAME";
	public static final String DB_LAST_UPDATED_TIME = "DB_LAST_UPDATED_TIME";
	public static final String PICTURES_LAST_UPDATED_TIME = "PICTURES_LAST_UPDATED_TIME";
	
	public static final String MAP_DB_NAME = "MAP_DB_NAME";
	public static final String MAP_DB_LAST_UPDATED_TIME = "MAP_DB_LAST_UPDATED_TIME";
	
	// store the last shown time of the check-in popup to a pref
	public static final String CHECK_IN_POPUP_LAST_SHOWN_TIME = "CHECK_IN_POPUP_LAST_SHOWN_TIME";
	
	public static final String CONTENT_UPDATE_NOTIFICATION_DATE = "CONTENT_UPDATE_NOTIFICATION_DATE";
	public static final String MAP_CENTER_LAT_E6 = "map_center_latitude_e6";
	public static final String MAP_CENTER_LON_E6 = "map_center_longitude_e6";
	public static final String MAP_ZOOM_LEVEL = "map_zoom_level";
	/**
	 * Unlike the entries around it, this value is itself a currency symbol, not the name of a
	 * stored entry.
	 */
	public static final String CURRENCY_SYMBOL = "$";
	public static final String CURRENCY_SELECT_PREFERENCE = "CURRENCY_SELECT_PREFERENCE";
	/**
	 * Four contiguous restaurant bands sharing their edges (up to 10, 10 to 30, 30 to 60, 60 and
	 * above); -1 appears only at the two open ends of the scale.
	 */
	public static final PriceRangeIO[] RESTAURANT_PRICE_RANGE = { new PriceRangeIO(-1, 10), new PriceRangeIO(10, 30), new PriceRangeIO(30, 60), new PriceRangeIO(60, -1)};
	/**
	 * Every entry but the last keeps -1 as its lower value, so these are growing "up to" ranges
	 * (100, 200, 300) plus 300 and above, unlike the separate bands of HOTEL_PRICE_RANGE.
	 */
	public static final PriceRangeIO[] HOTEL_PRICE_FILTER_RANGE = { new PriceRangeIO(-1, 100), new PriceRangeIO(-1, 200), new PriceRangeIO(-1, 300), new PriceRangeIO(300, -1)};
	public static final PriceRangeIO[] HOTEL_PRICE_RANGE = { new PriceRangeIO(-1, 100), new PriceRangeIO(100, 200), new PriceRangeIO(200, 300), new PriceRangeIO(300, -1)};
	/**
	 * In SimpleDateFormat pattern letters, MMM is the short month name, hh the 12-hour hour and
	 * aaa the AM/PM marker.
	 */
	public static final String DATE_FORMAT = "MMM dd, yyyy";
	public static final String DATE_TIME_FORMAT = "MMM dd, yyyy hh:mm aaa";
	
	public static final String HOME_BASE_PREFERENCE = "HOME_BASE_PREFERENCE";
	public static final String HOME_BASE_PREFERENCE_TYPE = "HOME_BASE_PREFERENCE_TYPE";
	
	// the book now sign in button button drawable color options
	public static final String BOOKABLE_BUTTON_DRAWABLE_COLOR_OPTION = "BOOKABLE_BUTTON_DRAWABLE_COLOR_OPTION";
	
	public static final String APP_VERSION = "APP_VERSION";
	public static final String AB_TESTING_GROUP = "AB_TESTING_GROUP";
	
	// booleans that check for the filters
	public static final String SHOW_MEALTYPES_FILTER = "SHOW_MEALTYPES_FILTER";
	public static final String SHOW_HOURS_FILTER = "SHOW_HOURS_FILTER";
	
	public static final String COUNT_PAGE_VIEW_FOR_WRITE_REVIEW = "COUNT_PAGE_VIEW_FOR_WRITE_REVIEW";
	public static final String OVERLAY_TOOLTIP_SHOWN_ALREADY = "OVERLAY_TOOLTIP_SHOWN_ALREADY";
	public static final String COUNT_APP_STARTED_FOR_RATING = "COUNT_APP_STARTED_FOR_RATING";
	// used to track if the user had ever been in a city or not
	public static final String USER_HAS_BEEN_IN_CITY = "USER_HAS_BEEN_IN_CITY";
	
	public static final String ANALYTICS_COHORT_DATE = "ANALYTICS_COHORT_DATE";
	
	public static final String USER_CUSTOM_MAP_MARKER_LATITUDE_E6 = "USER_CUSTOM_MAP_MARKER_LATITUDE_E6";
	public static final String USER_CUSTOM_MAP_MARKER_LONGITUDE_E6 = "USER_CUSTOM_MAP_MARKER_LONGITUDE_E6";
	public static final String USER_CUSTOM_MAP_MARKER_ENABLED = "USER_CUSTOM_MAP_MARKER_ENABLED";
	
	/**
	 * The stored key carries a _V2 suffix that the constant's name lacks, so entries saved under
	 * the name without the suffix are not read through this key.
	 */
	public static final String USER_LOGGED_IN_JSON_OBJECT = "USER_LOGGED_IN_JSON_OBJECT_V2";
	
	public static final String FACEBOOK_SHARE_PREFERENCE = "FACEBOOK_SHARE_PREFERENCE";
	public static final String FACEBOOK_SAVE_SHARE_PREFERENCE = "FACEBOOK_SAVE_SHARE_PREFERENCE";
	
	/**
	 * Also suffixed with _V2, so only entries written under the suffixed key are found through
	 * this constant.
	 */
	public static final String PREVIOUS_MAP_STATE_FOR_UTILITIES = "PREVIOUS_MAP_STATE_FOR_UTILITIES_V2";
}
