/*
 * Tests whether a location or a map box falls within a rectangular city area, and reads the
 * destination geography class. The bounds and the class come from the configuration held by
 * CGContext. All bounds are static fields parsed once when the class is first loaded, so
 * CGContext's config must already be available at that point. isUserLocationInCity passes the
 * location listener's last known fix to isLocationInCity.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.location.Location;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.services.thrift.gen.DestinationGeographyClass;

public class CityLocationHelper {
	
	/**
	 * Parsed during class initialization. A missing or non-numeric key makes that initialization
	 * throw, so these four keys are required.
	 */
	public static final double CITY_MAX_LAT = new Double(CGContext.getInstance().mConfig.getProperty("CITY_BOUNDS_MAX_LAT"));
	public static final double CITY_MAX_LON = new Double(CGContext.getInstance().mConfig.getProperty("CITY_BOUNDS_MAX_LON"));
	public static final double CITY_MIN_LAT = new Double(CGContext.getInstance().mConfig.getProperty("CITY_BOUNDS_MIN_LAT"));
	public static final double CITY_MIN_LON = new Double(CGContext.getInstance().mConfig.getProperty("CITY_BOUNDS_MIN_LON"));
	
	public static double CITY_CENTER_MAX_LAT = 0, CITY_CENTER_MAX_LON = 0, CITY_CENTER_MIN_LAT = 0, CITY_CENTER_MIN_LON = 0;
	//for those donot have the CITY_CENTER_MAX_LAT,CITY_CENTER_MAX_LON,CITY_CENTER_MIN_LAT,CITY_CENTER_MIN_LON config, use similar to CITY_MAX LAT /LON + CITY_MIN_LAT/LON
	static {
		// The city bounds are copied into all four center values when the key is missing, or when
		// it holds the literal text "null" (any case, surrounding spaces ignored). Only
		// CITY_CENTER_MAX_LAT is checked, so the other three center keys are parsed whenever it is
		// set.
		if (CGContext.getInstance().mConfig.getProperty("CITY_CENTER_MAX_LAT") == null ||  CGContext.getInstance().mConfig.getProperty("CITY_CENTER_MAX_LAT").trim().equalsIgnoreCase("null")){
			CITY_CENTER_MAX_LAT = CITY_MAX_LAT;
			CITY_CENTER_MAX_LON = CITY_MAX_LON;
			CITY_CENTER_MIN_LAT = CITY_MIN_LAT;
			CITY_CENTER_MIN_LON = CITY_MIN_LON;			
		}
		else {
			CITY_CENTER_MAX_LAT = new Double(CGContext.getInstance().mConfig.getProperty("CITY_CENTER_MAX_LAT"));
			CITY_CENTER_MAX_LON = new Double(CGContext.getInstance().mConfig.getProperty("CITY_CENTER_MAX_LON"));
			CITY_CENTER_MIN_LAT = new Double(CGContext.getInstance().mConfig.getProperty("CITY_CENTER_MIN_LAT"));
			CITY_CENTER_MIN_LON = new Double(CGContext.getInstance().mConfig.getProperty("CITY_CENTER_MIN_LON"));
		}
	}
	
	public static boolean isLocationInCity(Location curLocation) {
		boolean retval = false;
		try {
			
			if (curLocation != null){
				// The bounds are inclusive, so a fix exactly on an edge counts as inside. A null
				// location yields false.
				retval = curLocation.getLatitude() <= CITY_MAX_LAT &&
				curLocation.getLatitude() >= CITY_MIN_LAT &&
				curLocation.getLongitude() <= CITY_MAX_LON &&
				curLocation.getLongitude() >= CITY_MIN_LON ;
			}	
		
		} catch (Exception e) {
			retval = false;
			e.printStackTrace();
		}
		return retval;
		
	}
	
	// true when the given box encloses the whole city bounds
	public static boolean isBoxOutsideCity(double north, double south, double east, double west) {
		boolean retval = false;
		try {
			
			// These comparisons are inclusive too, so a box exactly equal to the city bounds
			// returns true.
			retval = (north >= CITY_MAX_LAT &&
					south <= CITY_MIN_LAT &&
					east >= CITY_MAX_LON &&
					west <= CITY_MIN_LON);
		} catch (Exception e) {
			retval = false;
			e.printStackTrace();
		}
		return retval;
	}
	
	public static int getGeographyClass(){
		int result = DestinationGeographyClass.City.getValue();
		try{
			// A missing or non-numeric value throws here; the exception is caught and the City
			// value is kept.
			result = new Integer(CGContext.getInstance().mConfig.getProperty("DESTINATION_GEOGRAPHY_CLASS"));
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public static boolean isUserLocationInCity() {
		return CityLocationHelper.isLocationInCity(CGContext.getInstance().mLocationListener.getLastKnownLocation());
	}
}
