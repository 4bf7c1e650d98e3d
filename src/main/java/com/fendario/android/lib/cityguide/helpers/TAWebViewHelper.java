/*
 * Opens a point of interest's link in the in-app web view and, when opened from an overview, logs
 * one analytics event chosen by the point's type bits.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.activities.WebViewActivity;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

public class TAWebViewHelper {
	public static void openWebViewForPOI(Activity activity, MPointOfInterest poi, String url, boolean isOverview,
			int index) throws Exception {
		try {
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}

			// Building a java.net.URL rejects a malformed string before any activity is started,
			// and the catch below then swallows that failure.
			java.net.URL theURL = new java.net.URL(url);
			Context context = CGContext.getInstance().mContext;
			Intent intent = new Intent(context, WebViewActivity.class);
			// The activity is started from the application context, not from the passed activity,
			// and a non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start one.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("header_title", poi.name);
			intent.putExtra("url", theURL.toString());
			context.startActivity(intent);

			if (!isOverview) {
				return;
			}

			// Point of interest type is a bit mask
			if ((cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT & poi.pointOfInterestType) == cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) {
				// The order of tests matters: a type with both the restaurant and hotel bits logs
				// only the restaurant event. The restaurant and hotel tests need every bit of
				// their constant set, while things-to-do matches on any shared bit, and a type
				// matching none logs nothing.
				AnalyticsHelper.trackEvent(activity, "Reservation#Action=OPENED", AnalyticsHelper.getEventLabel(poi),
						null, index);
			} else if ((cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL & poi.pointOfInterestType) == cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL) {
				AnalyticsHelper.trackEvent(activity, "Check Rates#Action=OPENED", AnalyticsHelper.getEventLabel(poi),
						null, index);
			} else if ((cityguideConstants.SEARCH_ENTITY_TYPE_THINGS_TO_DO & poi.pointOfInterestType) != 0L) {
				AnalyticsHelper.trackEvent(activity, "Buy Ticket" + "#Action=OPENED",
						AnalyticsHelper.getEventLabel(poi), null, index);
			}
		} catch (Exception e) {
			// Every failure is printed and dropped, so the method returns normally.
			e.printStackTrace();
		}
	}
}
