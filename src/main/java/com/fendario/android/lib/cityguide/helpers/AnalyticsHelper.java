/*
 * A static facade over GoogleAnalyticsHelper. It derives category names from activities and
 * fragments, builds "id#name" event labels, turns a search-entity bitmask into a label, and
 * forwards page views and events. Most forwarding methods catch and print any Exception, so a
 * tracking failure does not reach the screens that call them.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.fragments.ATMDetailFragment;
import com.fendario.android.lib.cityguide.fragments.CustomPOIDetailFragment;
import com.fendario.android.lib.cityguide.fragments.POIDetailFragment;
import com.fendario.android.lib.cityguide.fragments.SearchFilterFragment;
import com.fendario.android.lib.cityguide.fragments.SearchListFragment;
import com.fendario.android.lib.cityguide.fragments.SearchMapFragment;
import com.fendario.android.lib.cityguide.fragments.TransitDetailFragment;
import com.fendario.android.lib.cityguide.io.CustomVariableThree;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MTransitStop;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.common.helpers.DebugHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Provides a wrapper around GoogleAnalyticsHelper. Also, it provides generation of label and
 * category data.
 * 
 */
public class AnalyticsHelper {

	/**
	 * get category name from activity
	 * 
	 * @param activity
	 * @return
	 */
	public static String getCategoryNameFromActivity(Activity activity) throws Exception {
		// The simple class name is the category, for example an activity class named MainActivity
		// gives "MainActivity".
		String categoryName = "";

		categoryName = activity.getClass().getSimpleName();

		return categoryName;
	}

	/**
	 * get category name from fragment
	 * 
	 * @param fragment
	 * @return
	 */
	public static String getCategoryNameFromFragment(Fragment fragment) throws Exception {
		String categoryName = "";

		// The listed fragment types report under fixed names ending in "Activity", and any other
		// fragment uses its simple class name. The checks run in order, so a subclass matching two
		// branches takes the first.
		if (fragment instanceof POIDetailFragment) {
			categoryName = "POIDetailActivity";
		} else if (fragment instanceof ATMDetailFragment) {
			categoryName = "ATMDetailActivity";
		} else if (fragment instanceof SearchListFragment) {
			categoryName = "SearchListActivity";
		} else if (fragment instanceof SearchMapFragment) {
			categoryName = "SearchMapActivity";
		} else if (fragment instanceof TransitDetailFragment) {
			categoryName = "TransitDetailActivity";
		} else if (fragment instanceof SearchFilterFragment) {
			categoryName = "SearchFilterActivity";
		} else if (fragment instanceof CustomPOIDetailFragment) {
			categoryName = "CustomPOIDetailActivity";
		} else {
			categoryName = fragment.getClass().getSimpleName();
		}

		return categoryName;
	}

	/**
	 * generate an event label for POI
	 * 
	 * @param poi
	 * @return
	 */
	public static String getEventLabel(MPointOfInterest poi) {
		String eventLabel = "";

		try {
			StringBuilder sBuilder = new StringBuilder();
			// Builds "<id>#<name>", for example "42#Central". A null name appends "null", and a
			// null poi throws, which the catch turns into "".
			sBuilder.append(poi.pointOfInterestServerId);
			sBuilder.append("#");
			sBuilder.append(poi.name);

			eventLabel = sBuilder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return eventLabel;
	}

	/**
	 * generate an event label for Tour
	 * 
	 * @param tour
	 * @return
	 */
	public static String getEventLabel(MTour tour, int totalAudio) {
		String eventLabel = "";

		try {
			StringBuilder sBuilder = new StringBuilder();
			// Builds "<tourId>#<title>#<totalAudio>", for example "7#Old Town#12".
			sBuilder.append(tour.tourId);
			sBuilder.append("#");
			sBuilder.append(tour.title);
			sBuilder.append("#");
			sBuilder.append(totalAudio);

			eventLabel = sBuilder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return eventLabel;
	}

	/**
	 * generate an event label for transit
	 * 
	 * @param transit
	 * @return
	 */
	public static String getEventLabel(MTransitStop transit) {
		String eventLabel = "";

		try {
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append(transit.stopId);
			sBuilder.append("#");
			sBuilder.append(transit.name);

			eventLabel = sBuilder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return eventLabel;
	}

	/**
	 * Get entities label
	 * 
	 * @param entities
	 * @return
	 */
	public static String getSearchEntitiesInOverlay(long entities) {
		// Each flag whose bits are all set in entities adds one term. The terms are joined with
		// commas in check order, so hotel plus ATM gives "entity=hotel,entity=ATMs". A mask of 0
		// gives "entity=null", and any exception gives "".
		try {
			List<String> selectedEntities = new ArrayList<String>();

			if ((entities & cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL) == cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL) {
				selectedEntities.add("entity=hotel");
			}

			if ((entities & cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) == cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) {
				selectedEntities.add("entity=restaurant");
			}

			if ((entities & cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION) == cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION) {
				selectedEntities.add("entity=attraction");
			}

			if ((entities & cityguideConstants.SEARCH_ENTITY_TYPE_TOUR_ATTRACTION) == cityguideConstants.SEARCH_ENTITY_TYPE_TOUR_ATTRACTION) {
				selectedEntities.add("entity=Guided Tours");
			}

			if ((entities & cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE) == cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE) {
				selectedEntities.add("entity=Nightlife");
			}

			if ((entities & cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING) == cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING) {
				selectedEntities.add("entity=Shopping");
			}

			if ((entities & cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT) == cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT) {
				selectedEntities.add("entity=Transit");
			}

			if ((entities & cityguideConstants.SEARCH_ENTITY_TYPE_SAVED) == cityguideConstants.SEARCH_ENTITY_TYPE_SAVED) {
				selectedEntities.add("entity=SavedPlaces");
			}

			if ((entities & cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN) == cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN) {
				selectedEntities.add("entity=CheckInBtnClicked");
			}

			if ((entities & cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE) == cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE) {
				selectedEntities.add("entity=MyPlacesBtnClicked");
			}

			if ((entities & cityguideConstants.SEARCH_ENTITY_TYPE_ATM) == cityguideConstants.SEARCH_ENTITY_TYPE_ATM) {
				selectedEntities.add("entity=ATMs");
			}

			if (selectedEntities.size() == 0) {
				selectedEntities.add("entity=null");
			}

			return StringUtils.join(selectedEntities, ",");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * start tracking analytic, set debug mode to true if the application is debuggable
	 */
	public static void startTracking(Context context) {
		try {
			// Passes the debug flag through. If the check throws, the catch retries with false,
			// and that retry is outside any try.
			if (DebugHelper.isApplicationDebuggable(context) == true) {
				Log.i("AnalyticsTracker", " in debuggable mode ");

				GoogleAnalyticsHelper.startTracking(context, true);
			} else
				GoogleAnalyticsHelper.startTracking(context, false);
		} catch (Exception e) {
			e.printStackTrace();
			GoogleAnalyticsHelper.startTracking(context, false);
		}
	}

	/**
	 * stop tracking analytics
	 */
	public static void stopTrackingAnalytics(Activity activity) {
		try {
			GoogleAnalyticsHelper.stopTracking(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Track activity view
	 * 
	 * @param activity
	 */
	public static void trackActivityView(Activity activity, CustomVariableThree customVariable) {
		try {
			trackActivityView(getCategoryNameFromActivity(activity), customVariable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Track activity view
	 * 
	 * @param activityName
	 */
	public static void trackActivityView(String activityName, CustomVariableThree customVariable) {
		try {
			String userLocationLabel;
			CGContext context = CGContext.getInstance();

			// The location label is "Unknown" when there is no last known location, "Inside" when
			// CityLocationHelper places the user in the city, and "Outside" otherwise.
			userLocationLabel = "Outside";
			if (context.mLocationListener.getLastKnownLocation() == null) {
				userLocationLabel = "Unknown";
			} else if (CityLocationHelper.isUserLocationInCity()) {
				userLocationLabel = "Inside";
			}

			GoogleAnalyticsHelper.trackPageView(activityName, customVariable, userLocationLabel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * track an event
	 * 
	 * @param activity
	 * @param action
	 * @param label
	 */
	public static void trackEvent(Activity activity, String action, String label) {
		try {
			// The three-argument overloads forward a null custom variable and a value of 0.
			GoogleAnalyticsHelper.trackEvent(getCategoryNameFromActivity(activity), action, label,
			                                 null, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * track an event
	 * 
	 * @param activity
	 * @param action
	 * @param label
	 * @param value
	 */
	public static void trackEvent(Activity activity, String action, String label,
	                              CustomVariableThree customVariable, int value) {
		try {
			GoogleAnalyticsHelper.trackEvent(getCategoryNameFromActivity(activity), action, label,
			                                 customVariable, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * track an event
	 * 
	 * @param fragment
	 * @param action
	 * @param label
	 */
	public static void trackEvent(Fragment fragment, String action, String label) {
		try {
			GoogleAnalyticsHelper.trackEvent(getCategoryNameFromFragment(fragment), action, label,
			                                 null, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * track an event
	 * 
	 * @param fragment
	 * @param action
	 * @param label
	 * @param value
	 */
	public static void trackEvent(Fragment fragment, String action, String label,
	                              CustomVariableThree customVariable, int value) {
		try {
			GoogleAnalyticsHelper.trackEvent(getCategoryNameFromFragment(fragment), action, label,
			                                 customVariable, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * track an event
	 * 
	 * @param category
	 * @param action
	 * @param label
	 */
	public static void trackEvent(String category, String action, String label) {
		try {
			GoogleAnalyticsHelper.trackEvent(category, action, label, null, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * track an event
	 * 
	 * @param category
	 * @param action
	 * @param label
	 * @param value
	 */
	public static void trackEvent(String category, String action, String label,
	                              CustomVariableThree customVariable, int value) {
		try {
			GoogleAnalyticsHelper.trackEvent(category, action, label, customVariable, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Track fragment view
	 * 
	 * @param fragment
	 */
	public static void trackFragmentView(Fragment fragment, CustomVariableThree customVariable) {
		try {
			// A fragment view is recorded as a page view under its mapped category, so it uses the
			// same location label logic.
			trackActivityView(getCategoryNameFromFragment(fragment), customVariable);

			if (fragment instanceof SearchMapFragment) {
				Log.i("", "Analytics trackFragmentView SearchMapFragment");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * track an event which occurs on popup
	 * 
	 * @param activity
	 * @param action
	 * @param label
	 * @param value
	 * 
	 */
	public static void trackPopupEvent(Activity activity, String action, String label,
	                                   CustomVariableThree customVariable, int value) {
		try {
			// Popup events go to trackRateAppEvent with the activity itself, not with a category
			// name derived here.
			GoogleAnalyticsHelper.trackRateAppEvent(activity, action, label, customVariable, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Will attempt to upload all analytics.
	 */
	public static void uploadAnalytics() {
		// Forwards the upload request, printing any exception instead of throwing it.
		try {
			GoogleAnalyticsHelper.uploadAnalytics();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
