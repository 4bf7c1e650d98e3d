/*
 * Location client that requests high-accuracy updates every 5000 ms with a 10 m minimum
 * displacement, and supports a spoofed latitude/longitude that overrides both last-known reads and
 * incoming updates. Fixes inside the city are stored through the grid location helper. A persisted
 * flag marks whether the user has ever been in the city; it is read from preferences in the
 * constructor and written once, when the first in-city fix arrives.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.LocationRequest;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.location.TALocationClient;

public class CGLocationListenerHelper extends TALocationClient {

    private final LocationRequest mDefaultLocationRequest;
    private static final int LOCATION_UPDATE_INTERVAL = 5000;
    private static final int LOCATION_SMALLEST_DISPLACEMENT = 10;
    /**
     * Non-null only after setSpoofedLocation succeeds, and then used in place of every real fix.
     */
    private Location mSpoofedLocation = null;
    private boolean mUserHasBeenInCity;

    private UserGridLocationHelper mUserLocationRecorder;

    public CGLocationListenerHelper(Context context) {
        super(context);
        mUserLocationRecorder = new UserGridLocationHelper(context);
        mDefaultLocationRequest = new LocationRequest();
        mDefaultLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mDefaultLocationRequest.setInterval(LOCATION_UPDATE_INTERVAL);
        mDefaultLocationRequest.setSmallestDisplacement(LOCATION_SMALLEST_DISPLACEMENT);
        Boolean userInCity = (Boolean) PreferenceHelper.get(context, "USER_HAS_BEEN_IN_CITY");
        // Absent preference counts as not yet in the city.
        mUserHasBeenInCity = userInCity == null ? false : userInCity;
    }

    @Override
    public Location getLastKnownLocation() {
        if (mSpoofedLocation != null) {
            return mSpoofedLocation;
        }
        return super.getLastKnownLocation();
    }

    /**
     * Can return null.
     */
    public Location getSpoofedLocation() {
        return mSpoofedLocation;
    }

    public UserGridLocationHelper getUserLocationRecorder() {
        return mUserLocationRecorder;
    }

    public boolean isUserHasBeenInCity() {
        return mUserHasBeenInCity;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Swapping in the spoof before the city test means the recorder, the flag and the parent's
        // update handling all work with the spoofed position.
        if (mSpoofedLocation != null) {
            location = mSpoofedLocation;
        }
        boolean locationInCity = CityLocationHelper.isLocationInCity(location);
        if (locationInCity) {
            mUserLocationRecorder.storeUserLocationInsideCity(location);
        }
        // Writes the preference only when the flag first turns true; it is never cleared in this
        // class.
        if (!mUserHasBeenInCity && locationInCity) {
            mUserHasBeenInCity = true;
            PreferenceHelper.set(mContext, "USER_HAS_BEEN_IN_CITY", true);
        }
        super.onLocationChanged(location);
    }

    /**
     * Begins updates with the default request prepared in the constructor.
     */
    public void requestLocationUpdates() {
        super.requestLocationUpdates(mDefaultLocationRequest);
    }

    /**
     * Setting this location overrides any google play services location data within this
     * app (note that this has no effect outside this app).  Passing in null values for
     * latitude and longitude removes the spoofed location.  This is only based on latitude/longitude,
     * not accuracy, speed, etc.
     */
    @SuppressWarnings("MissingPermission")
    public void setSpoofedLocation(Double latitude, Double longitude) {
        if (latitude == null || longitude == null) {
            mSpoofedLocation = null;
        } else {
            try {
                // The provider only names the new Location. Passing false may pick a disabled
                // provider, and when none is found the method returns early, keeping any previous
                // spoof.
                final String provider = ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).getBestProvider(new Criteria(), false);
                if (provider == null) {
                    return;
                }
                // Only latitude and longitude are copied in; accuracy, time and the rest stay at
                // Location's defaults.
                mSpoofedLocation = new Location(provider);
                mSpoofedLocation.setLatitude(latitude);
                mSpoofedLocation.setLongitude(longitude);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
}
