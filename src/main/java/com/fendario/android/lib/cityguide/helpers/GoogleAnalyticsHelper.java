/*
 * Wraps one static EasyTracker so activities can record page views and events tagged with five
 * page-scoped custom variables: city, user location, an optional caller-supplied variable, app
 * version, and market plus cohort. startTracking must run first because it assigns the shared
 * tracker. Without it, the tracking methods catch and print the failure, while stopTracking and
 * uploadAnalytics let it escape. Each page view or event rewrites the slots before recording the
 * hit. The cohort part is computed once, saved in shared preferences and cached in a static field.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Activity;
import android.content.Context;

import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.io.CustomVariableThree;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.utils.DateUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * Google Analytics helper
 * 
 */
public class GoogleAnalyticsHelper {

    /**
     * The debug flag picks which of these two profile ids the tracker is set up with.
     */
    private static final String GOOGLE_ANALYTICS_ID = "YOUR_GOOGLE_ANALYTICS_ID";

    private static final String DEBUG_GOOGLE_ANALYTICS_ID = "YOUR_DEBUG_GOOGLE_ANALYTICS_ID";
    /**
     * Custom variable slot indexes 1 to 5. Each slot always carries the same key below, except
     * slot 3, whose key comes from the caller.
     */
    private static final int CV_LEVEL_1 = 1;
    private static final int CV_LEVEL_2 = 2;
    private static final int CV_LEVEL_3 = 3;
    private static final int CV_LEVEL_4 = 4;
    private static final int CV_LEVEL_5 = 5;
    /**
     * Scope passed with every custom variable; in this tracker's API, 3 limits a variable to the
     * page view or event it is sent with.
     */
    private static final int PAGE_LEVEL_SCOPE = 3;

    private static EasyTracker mTracker = null;

    /**
     * Caches the cohort suffix so shared preferences are read at most once per process.
     */
    private static String mAnalyticsCohortDate = null;

    public static void startTracking(Context ctx, boolean isDebugMode) {
        mTracker = EasyTracker.getTracker();
        // There should be distinct analytics profile for debug mode and production(isDebugnode=false)

        if (isDebugMode) {
            mTracker.setContext(ctx, DEBUG_GOOGLE_ANALYTICS_ID, isDebugMode);
        } else {
            mTracker.setContext(ctx, GOOGLE_ANALYTICS_ID, isDebugMode);
        }
    }

    public static void stopTracking(Activity activity) {
        mTracker.trackActivityStop(activity);
    }

    /**
     * getLocalClassName gives the name relative to the app package, so a value like ui.MapActivity
     * is cut to MapActivity. A null activity yields an empty name.
     */
    public static String getActivityName(Activity activity) {
        String activityName = "";
        if (activity != null) {
            activityName = activity.getLocalClassName();
            if (activityName.contains(".")) {
                activityName = activityName.substring(activityName.lastIndexOf(".") + 1);
            }
        }

        return activityName;
    }

    public static void trackPageView(Activity activity, CustomVariableThree customVar, String userLocation) {
        try {
            trackPageView(getActivityName(activity), customVar, userLocation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the event path, the user location text here comes from the caller rather than from
     * the last known location.
     */
    public static void trackPageView(String pageName, CustomVariableThree customVar, String userLocation) {
        try {

            CGContext cgContext = CGContext.getInstance();
            String cityName = cgContext.mCityName;

            // set custom variables

            mTracker.setCustomVar(CV_LEVEL_1, "City", cityName, PAGE_LEVEL_SCOPE);

            mTracker.setCustomVar(CV_LEVEL_2, "User Location", userLocation, PAGE_LEVEL_SCOPE);

            if (customVar != null) {
                mTracker.setCustomVar(CV_LEVEL_3, customVar.getKey(), customVar.getValue(), PAGE_LEVEL_SCOPE);
            }

            mTracker.setCustomVar(CV_LEVEL_4, "Version", cgContext.mAppVersion, PAGE_LEVEL_SCOPE);

            setCustomVar5(cgContext);

            // Track Page View
            mTracker.trackPageView(pageName);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackEvent(String category, String action, String label, CustomVariableThree customVar, int value) {
        try {

            // set custom variables
            setCustomVariablesForEvents(customVar);

            // Track Event
            mTracker.trackEvent(category, action, label, value);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as trackEvent, except the event label is the short name of the activity it was sent
     * from.
     */
    public static void trackRateAppEvent(Activity activity, String category, String action, CustomVariableThree customVar, int value) {
        try {
            String activityName = GoogleAnalyticsHelper.getActivityName(activity);

            // set custom variables
            setCustomVariablesForEvents(customVar);

            // Track Event
            mTracker.trackEvent(category, action, activityName, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setCustomVariablesForEvents(CustomVariableThree customVar) {
        try {

            CGContext cgContext = CGContext.getInstance();
            String cityName = cgContext.mCityName;
            // Becomes Unknown when there is no last known location, otherwise Inside or Outside
            // from the city check. The initial value is always replaced.
            String userLocation = "Outside";

            if (cgContext.mLocationListener.getLastKnownLocation() == null) {
                userLocation = "Unknown";
            } else {
                if (CityLocationHelper.isUserLocationInCity()) {
                    userLocation = "Inside";
                } else {
                    userLocation = "Outside";
                }
            }

            mTracker.setCustomVar(CV_LEVEL_1, "City", cityName, PAGE_LEVEL_SCOPE);

            mTracker.setCustomVar(CV_LEVEL_2, "User Location", userLocation, PAGE_LEVEL_SCOPE);

            if (customVar != null) {
                mTracker.setCustomVar(CV_LEVEL_3, customVar.getKey(), customVar.getValue(), PAGE_LEVEL_SCOPE);
            }

            mTracker.setCustomVar(CV_LEVEL_4, "Version", cgContext.mAppVersion, PAGE_LEVEL_SCOPE);

            setCustomVar5(cgContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not wrapped in a try block, so it throws if startTracking has not run.
     */
    public static void uploadAnalytics() {
        mTracker.dispatch();
    }

    private static void setCustomVar5(CGContext cgContext) {

        // Lookup order is memory cache, then stored preference, then a freshly computed value that
        // is also saved, so the cohort stays fixed across launches once stored.
        if (mAnalyticsCohortDate == null) {

            // retrieve the cohort date from shared preferences if it exists
            String cohortDate = (String) PreferenceHelper.get(cgContext.mContext, "ANALYTICS_COHORT_DATE");

            if (cohortDate == null) {
                // compute cohort date for analytics if cohort date does not exist in shared preferences
                mAnalyticsCohortDate = getAnalyticsCohortDate();

                // update the shared preferences with the cohort date
                PreferenceHelper.set(cgContext.mContext, "ANALYTICS_COHORT_DATE", mAnalyticsCohortDate);
            } else {
                mAnalyticsCohortDate = cohortDate;
            }
        }

        // A market m with a non-fresh cohort gives a value of the form m_yyyy_0_0, with the year
        // filled in.
        mTracker.setCustomVar(CV_LEVEL_5, "Market", cgContext.mMarket + "_" + mAnalyticsCohortDate, PAGE_LEVEL_SCOPE);
    }

    private static String getAnalyticsCohortDate() {
        // No zone is set on the formatters below, so this instant is formatted in the device's
        // default time zone.
        Date currentDate = new Date(DateUtil.getGMTTime());

        boolean isFreshInstall = CGContext.getInstance().mIsFreshInstall;

        String month_date = null;

        // A fresh install records year, month and week of year (pattern yyyy_MM_w). Any other
        // install records only the year, padded with _0_0 so both forms have three parts.
        if (isFreshInstall) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_w");
            month_date = sdf.format(currentDate);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            month_date = sdf.format(currentDate) + "_0_0";
        }

        return month_date;
    }

}
