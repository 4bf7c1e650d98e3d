/*
 * Measures the distance from the last known location to a point of interest and turns it into a
 * range label. The label is unknown when there is no fix or no coordinates, 50-wide ranges up to
 * 500, 500-wide ranges above that, and >30000 beyond 30000.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;
import android.location.Location;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.common.helpers.DistanceHelper;

public class CGDistanceHelper extends DistanceHelper {
    private static final int LARGE_BUCKET_SIZE = 500;
    private static final int SMALL_BUCKET_SIZE = 50;

    public CGDistanceHelper(Context context) {
        super(context);
    }

    /**
     * Returns the truncated distance used as meters, or -1 when the location, POI or either
     * coordinate is missing or anything throws.
     */
    public static int getDistanceBetweenCurrentLocationAndPOI(MPointOfInterest poi) {
        int distance = -1;
        try {
            Location location = CGContext.getInstance().mLocationListener.getLastKnownLocation();
            if (location != null && poi != null && poi.latitude != null && poi.longitude != null) {
                distance = (int) DistanceHelper.getDistanceBetween(location.getLatitude(), location.getLongitude(), poi.latitude, poi.longitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distance;
    }

    public static String getDistanceBucketLabel(MPointOfInterest poi) {
        int distanceMeters = getDistanceBetweenCurrentLocationAndPOI(poi);
        if (distanceMeters < 0) {
            return "unknown";
        } else if (distanceMeters > 30000) {
            return ">30000";
        } else if (distanceMeters > LARGE_BUCKET_SIZE) {
            // E.g. 1234 gives bucket 1 + 2 = 3 and 1000-1500. Exactly 500 is not above the large
            // size and falls to the small branch as 500-550, and exactly 30000 gives 30000-30500.
            int distanceBucket = 1 + distanceMeters / LARGE_BUCKET_SIZE;
            return ((distanceBucket - 1) * LARGE_BUCKET_SIZE) + "-" + (distanceBucket * LARGE_BUCKET_SIZE);
        } else {
            // E.g. 0 and 49 both give 0-50, while 50 gives 50-100.
            int distanceBucket = 1 + distanceMeters / SMALL_BUCKET_SIZE;
            return ((distanceBucket - 1) * SMALL_BUCKET_SIZE) + "-" + (distanceBucket * SMALL_BUCKET_SIZE);
        }
    }
}
