/*
 * Lets the user tap a map to set a spoofed location on the app's location listener, moving the
 * location marker to the tapped point. The view opens at zoom 12, centred on the city bounds.
 */
package com.fendario.android.lib.cityguide.fragments;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.map.osm.GeoPoint;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;

public class LocationSpooferMapFragment extends MapFragment {
	
	@Override
	public void onMapSingleTapConfirmed(final MotionEvent event) {
		mOsmMapView.removeMarkers();
		
		final int x = Math.round(event.getX()); 
		final int y = Math.round(event.getY());
		final GeoPoint location = mOsmMapView.pixelToGeoPointProjection(x,y);
	
		final double latitude = location.getLatitudeE6() / 1e6;
		final double longitude = location.getLongitudeE6() / 1e6;
	
		mAppContext.mLocationListener.setSpoofedLocation(latitude, longitude);
		final Location lastKnownLocation = new Location(LocationManager.GPS_PROVIDER);
		lastKnownLocation.setLatitude(latitude);
		lastKnownLocation.setLongitude(longitude);
		mLocationOverlay.setLocation(lastKnownLocation);
		mOsmMapView.invalidate();
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mOsmMapView.setZoom(12);
		mOsmMapView.setCenter(CityLocationHelper.CITY_MAX_LAT, CityLocationHelper.CITY_MAX_LON, CityLocationHelper.CITY_MIN_LAT, CityLocationHelper.CITY_MIN_LON);
	}
}
