/*
 * Keeps the user's home base as a pair of preferences (an id and a search entity type) and caches
 * the loaded location object in a static field. getHomeBase reads both preferences and returns the
 * cached object when its key and type still match; otherwise it loads either a point of interest
 * (with its bookmark and recent check-in) or a user point of interest. setHomeBase(Context, int,
 * long) writes the pair and reloads the cache. setHomeBase(ILocationObject) also bookmarks and
 * logs points of interest before storing the pair, and clearHomeBase empties both the cache and
 * the preferences.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MBookmark;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

public class HomeBaseHelper {

	/**
	 * Cache shared by every method; it is reused only while its primary key and entity type equal
	 * the stored preferences, and it is set to null on clear or on any load failure.
	 */
	private static ILocationObject	mHomeBase = null;

	public static void clearHomeBase(Context c) {
		mHomeBase = null;
		// Both keys are cleared together because getHomeBase and isHomeBaseSet treat the home base
		// as set only when both preferences are non-null.
		PreferenceHelper.set(c, "HOME_BASE_PREFERENCE", (Integer) null);
		PreferenceHelper.set(c, "HOME_BASE_PREFERENCE_TYPE", (Long) null);

	}

	public static ILocationObject getHomeBase(Context c) {

		try {
			Integer homeBaseId = (Integer) PreferenceHelper.get(c, "HOME_BASE_PREFERENCE");
			Long homeBaseType = (Long) PreferenceHelper.get(c, "HOME_BASE_PREFERENCE_TYPE");

			if (homeBaseId != null && homeBaseType != null) {

				// Both id and type must match; with stored id 12 and the POI type but a cached
				// user place whose key is 12, the object is reloaded.
				if (mHomeBase != null && mHomeBase.getPrimaryKeyValue().intValue() == homeBaseId.intValue() && homeBaseType != null
						&& mHomeBase.getSearchEntityType() == homeBaseType.longValue()) {
					return mHomeBase;
				} else {

					// 1585167 is the point of interest entity type
					if (homeBaseType.longValue() == cityguideConstants.SEARCH_ENTITY_TYPE_POI) {
						mHomeBase = MPointOfInterest.getByServerId(homeBaseId);
						((MPointOfInterest) mHomeBase).fetchBookmark();
						((MPointOfInterest) mHomeBase).fetchRecentCheckIn();
					} else {
						// Any stored type other than the POI constant takes this branch.
						mHomeBase = MUserPointOfInterest.getById(homeBaseId.intValue());
						((MUserPointOfInterest) mHomeBase).fetchRecentCheckIn();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure here, including a null lookup result hitting the fetch calls, makes this
			// method return null instead of throwing.
			mHomeBase = null;
		}

		return mHomeBase;

	}

	public static boolean isHomeBaseSet(Context c) {
		Integer homeBaseId = (Integer) PreferenceHelper.get(c, "HOME_BASE_PREFERENCE");
		Long homeBaseType = (Long) PreferenceHelper.get(c, "HOME_BASE_PREFERENCE_TYPE");

		if (homeBaseId != null && homeBaseType != null)
			return true;
		else
			return false;

	}

	public static void setHomeBase(Context c, int serverId, long type) {
		PreferenceHelper.set(c, "HOME_BASE_PREFERENCE", serverId);
		PreferenceHelper.set(c, "HOME_BASE_PREFERENCE_TYPE", type);
		// Reloading right away makes the cache match the new id and type.
		getHomeBase(c);
	}

	public static void setHomeBase(ILocationObject poi) {
		// The selection is recorded on the search context before it is persisted.
		SearchContextHelper.getInstance().mUserSelectedHomeBase = poi;
		if (poi instanceof MPointOfInterest) {

			MPointOfInterest mpoi = (MPointOfInterest) poi;
			MBookmark bookmark = new MBookmark();
			bookmark.bookmarkEntityType = 1;
			bookmark.bookmarkEntityTypeId = mpoi.pointOfInterestServerId;

			Boolean isFBEnabled = (Boolean) PreferenceHelper.get(CGContext.getInstance().mContext, "FACEBOOK_SAVE_SHARE_PREFERENCE");
			// A missing Facebook preference defaults to false and is written back, so later reads
			// find a value.
			if (isFBEnabled == null) {
				isFBEnabled = false;
				PreferenceHelper.set(CGContext.getInstance().mContext, "FACEBOOK_SAVE_SHARE_PREFERENCE", isFBEnabled);
			}

			bookmark.mIsFBEnabled = isFBEnabled;
			bookmark.saveAndShareIfNotExist(2);

			MRecent.logRecentDataAsync(1, mpoi.pointOfInterestServerId, 5);

			// Stored with the POI type so getHomeBase reloads it through MPointOfInterest; the
			// static cache is not updated here and is refreshed on the next getHomeBase call
			// because the key or type differs.
			PreferenceHelper.set(CGContext.getInstance().mContext, "HOME_BASE_PREFERENCE", poi.getPrimaryKeyValue());
			PreferenceHelper.set(CGContext.getInstance().mContext, "HOME_BASE_PREFERENCE_TYPE", cityguideConstants.SEARCH_ENTITY_TYPE_POI);
		} else {
			// Any other location object is stored with the user place type, which getHomeBase
			// loads through MUserPointOfInterest.
			PreferenceHelper.set(CGContext.getInstance().mContext, "HOME_BASE_PREFERENCE", poi.getPrimaryKeyValue());
			PreferenceHelper.set(CGContext.getInstance().mContext, "HOME_BASE_PREFERENCE_TYPE", cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE);
		}

	}

}
