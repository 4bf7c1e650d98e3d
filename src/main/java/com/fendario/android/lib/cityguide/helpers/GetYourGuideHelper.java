/*
 * Picks one of two fixed contact strings from a device location by testing the coordinates against
 * two boundary polygons. Both checks convert latitude and longitude to integer millionths of a
 * degree, the unit of the GeoPoint vertices built once in the static block. They then pass the
 * point to PolygonUtils.isPointInsidePolygon. The US polygon is tested first, so a point inside
 * both polygons gets the US value. A null location, or a point inside neither polygon, gives null
 * or false.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.location.Location;

import com.android.lib.map.osm.GeoPoint;
import com.android.lib.map.osm.utils.PolygonUtils;

import java.util.ArrayList;
import java.util.List;

public class GetYourGuideHelper {
	public static final String USA_NUMBER = "1-877-920-3815";
	public static final String UK_NUMBER = "442036081167";
	/**
	 * Vertices are (latitude, longitude) in integer microdegrees, and each list ends on its first
	 * vertex so the ring is closed.
	 */
	private static final List<GeoPoint> UK_BOUNDS_POLYGONE = new ArrayList<GeoPoint>();
	private static final List<GeoPoint> USA_BOUNDS_POLYGONE = new ArrayList<GeoPoint>();

	static {
		// Uk polygone

		UK_BOUNDS_POLYGONE.add(new GeoPoint(49095452, -9667968));
		UK_BOUNDS_POLYGONE.add(new GeoPoint(62875188, -14941406));
		UK_BOUNDS_POLYGONE.add(new GeoPoint(63114637, 1757812));
		UK_BOUNDS_POLYGONE.add(new GeoPoint(50708634, 1054687));
		UK_BOUNDS_POLYGONE.add(new GeoPoint(49095452, -9667968));
		UK_BOUNDS_POLYGONE.add(new GeoPoint(49095452, -9667968));

		// US polygone
		USA_BOUNDS_POLYGONE.add(new GeoPoint(48806863, -126650390));
		USA_BOUNDS_POLYGONE.add(new GeoPoint(51399205, -48515625));
		USA_BOUNDS_POLYGONE.add(new GeoPoint(21207458, -70400390));
		USA_BOUNDS_POLYGONE.add(new GeoPoint(32472695, -117949218));
		USA_BOUNDS_POLYGONE.add(new GeoPoint(10833305, -156796875));
		USA_BOUNDS_POLYGONE.add(new GeoPoint(24527134, -170859375));
		USA_BOUNDS_POLYGONE.add(new GeoPoint(48806863, -126650390));
	}

	/**
	 * Returns null when the location is null or lies in neither polygon, so callers must handle a
	 * missing value.
	 */
	public static String getNumberForLocation(Location location) {

		String ret = null;
		if (location != null) {
			// test if user in US
			if (isLocationInUS(location.getLatitude(), location.getLongitude())) {
				ret = USA_NUMBER;
			}
			// test if user in UK
			else if (isLocationInUK(location.getLatitude(), location.getLongitude())) {
				ret = UK_NUMBER;
			}

		}

		return ret;
	}

	public static boolean isGetYourGuideAvailableForCurrentLocation(Location location) {

		boolean ret = false;
		if (location != null) {
			// test if user in US or UK
			if (isLocationInUS(location.getLatitude(), location.getLongitude()) || isLocationInUK(location.getLatitude(), location.getLongitude())) {
				ret = true;
			}

		}

		return ret;
	}

	/**
	 * A null latitude or longitude returns false rather than throwing.
	 */
	public static boolean isLocationInUK(Double lat, Double lon) {

		try {
			if (lat != null && lon != null) {
				// The cast truncates toward zero, so 51.5000009 becomes 51500000. Any exception
				// from the polygon test is printed and treated as outside.
				GeoPoint point = new GeoPoint((int) (lat.doubleValue() * 1E6), (int) (lon.doubleValue() * 1E6));

				return PolygonUtils.isPointInsidePolygon(UK_BOUNDS_POLYGONE, point);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;

	}

	public static boolean isLocationInUS(Double lat, Double lon) {

		try {
			if (lat != null && lon != null) {
				GeoPoint point = new GeoPoint((int) (lat.doubleValue() * 1E6), (int) (lon.doubleValue() * 1E6));

				return PolygonUtils.isPointInsidePolygon(USA_BOUNDS_POLYGONE, point);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;

	}

}
