/*
 * Serves as the base for map screens: it builds an OsmMapView inside R.id.mapLayout, adds a
 * location overlay that shows position and compass heading, and wires the map toolbar. The content
 * view holding R.id.mapLayout and R.id.mapToolbarLayout must already be set when this onCreate
 * runs. onResume subscribes to location updates and the orientation sensor, and onPause
 * unsubscribes from both. The map center and zoom are saved to preferences in onDestroy and
 * restored in onCreate. Helper methods compute the visible bounds and the city center, and move
 * the map to fit the city, the user, or the markers together with the user.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.android.lib.map.osm.GeoPoint;
import com.android.lib.map.osm.OsmMapView;
import com.android.lib.map.osm.Projection;
import com.android.lib.map.osm.controller.IMapInteractionListener;
import com.android.lib.map.osm.overlay.MapMarker;
import com.android.lib.map.osm.overlay.OsmLocationOverlay;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.views.MapToolbarView;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.location.TALocationClient;
import com.fendario.android.lib.common.utils.DisplayUtil;
import com.fendario.android.lib.common.utils.TAAnimationUtil;

public abstract class MapBaseActivity extends CGActivity implements SensorEventListener,
        TALocationClient.TALocationListener, IMapInteractionListener, MapToolbarView.IMapToolbarListener {

    /**
     * This is the zoom applied when centering on the user, but only if the map is zoomed out
     * further than it.
     */
    private static final int DEFAULT_ZOOM_FOR_CURRENT_LOCATION = 15;
    /**
     * A static cache in which 0 means not computed yet, so the box-to-zoom calculation runs once
     * per process and later instances reuse it.
     */
    private static int mMaxZoumOutLevel = 0;
    protected MapToolbarView mMapToolbarView;
    protected RelativeLayout mMapLayout;
    protected OsmMapView mMapView;
    private SensorManager mSensorManager;
    private OsmLocationOverlay mLocationOverlay;

    private void initMapToolbar() {
        mMapToolbarView = (MapToolbarView) findViewById(R.id.mapToolbarLayout);
        mMapToolbarView.init(this);
    }

    protected void centerMapOnMarker(MapMarker marker) {
        // Coordinates are kept as integer millionths of a degree, so 48856613 becomes 48.856613.
        double latitude = marker.getCoordinate().getLatitudeE6() / 1E6;
        double longitude = marker.getCoordinate().getLongitudeE6() / 1E6;
        mMapView.setCenter(latitude, longitude);
    }

    /**
     * max - (max - min) / 2 is the midpoint; a max of 10.0 and a min of 8.0 give 9.0. The array
     * holds { latitude, longitude }.
     */
    public double[] getCenterOfTheCity() {
        final double CITY_CENTER_LAT = CityLocationHelper.CITY_CENTER_MAX_LAT -
                (CityLocationHelper.CITY_CENTER_MAX_LAT - CityLocationHelper.CITY_CENTER_MIN_LAT) / 2.0d;
        final double CITY_CENTER_LON = CityLocationHelper.CITY_CENTER_MAX_LON -
                (CityLocationHelper.CITY_CENTER_MAX_LON - CityLocationHelper.CITY_CENTER_MIN_LON) / 2.0d;
        return new double[]{CITY_CENTER_LAT, CITY_CENTER_LON};
    }

    /**
     * @return top,right,bottom,left
     */
    protected Double[] getMapBounds() {
        // The spans are measured on a viewport 10 px narrower than the view and, through
        // getMapHeight, 10 px shorter, then split evenly around the center. With a center latitude
        // of 48000000 and a span of 20000, top is 48.01 and bottom is 47.99; integer halving drops
        // the remainder of an odd span.
        final int BOUNDS_FUDGE = 10;
        Double[] bounds = new Double[4];
        GeoPoint geoCenter = mMapView.getCenter();
        int latitudeSpan = mMapView.getLatitudeSpanE6(mMapView.getWidth() - BOUNDS_FUDGE,
                getMapHeight());
        int longitudeSpan = mMapView.getLongitudeSpanE6(mMapView.getWidth() - BOUNDS_FUDGE,
                getMapHeight());
        int minLongE6 = geoCenter.getLongitudeE6() - longitudeSpan / 2;
        int maxLongE6 = geoCenter.getLongitudeE6() + longitudeSpan / 2;
        int maxLatE6 = geoCenter.getLatitudeE6() + latitudeSpan / 2;
        int minLatE6 = geoCenter.getLatitudeE6() - latitudeSpan / 2;
        double minLon = minLongE6 / 1E6;
        double maxLon = maxLongE6 / 1E6;
        double maxLat = maxLatE6 / 1E6;
        double minLat = minLatE6 / 1E6;
        bounds[0] = maxLat;
        bounds[1] = maxLon;
        bounds[2] = minLat;
        bounds[3] = minLon;
        return bounds;
    }

    protected int getMapHeight() {
        final int BOUNDS_FUDGE = 10;

        // The height is 10 px below the view height, while getMapWidth returns the full width, so
        // callers that pass both get a slightly shorter box.
        return (mMapView.getHeight() - BOUNDS_FUDGE);
    }

    protected int getMapWidth() {
        return (mMapView.getWidth());
    }

    protected void hideMapToolbar() {
        // Acting only when visible keeps repeated calls from restarting the fade.
        if (mMapToolbarView.getVisibility() == View.VISIBLE) {
            mMapToolbarView.setVisibility(View.GONE);
            TAAnimationUtil.fadeout(mMapToolbarView, 400);
        }
    }

    /**
     * This is the zoom at which the whole city box fills the screen, minus one, so the user can
     * zoom out one level past it. The cached value is applied as the map's minimum zoom on every
     * call.
     */
    public void initMapMaxZoomOutLevel() {
        if (mMaxZoumOutLevel == 0) {
            mMaxZoumOutLevel =
                    Projection.getZoomLevelFromBox(CityLocationHelper.CITY_MAX_LAT, CityLocationHelper.CITY_MAX_LON,
                            CityLocationHelper.CITY_MIN_LAT, CityLocationHelper.CITY_MIN_LON, DisplayUtil
                                    .getWidth(this), DisplayUtil.getHeight(this));
            mMaxZoumOutLevel = mMaxZoumOutLevel - 1;
        }
        mMapView.setMinZoomLevel(mMaxZoumOutLevel);
    }

    public boolean isCoordinateInsideVisibleMapBounds(double latitude, double longitude) {
        Double[] bounds = getMapBounds();

        if (bounds == null)
            return false;

        // The comparisons are strict, so a point lying exactly on an edge counts as outside.
        boolean longInBounds = (longitude < bounds[1] && longitude > bounds[3]),
                latInBounds = (latitude > bounds[2] && latitude < bounds[0]);

        return (longInBounds && latInBounds);
    }

    /**
     * Accuracy changes are ignored; only values from onSensorChanged are used.
     */
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The map view must be created before the zoom limit is set and the saved state is restored,
     * since both act on mMapView. The toolbar is initialised before any call that updates its
     * button image.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapLayout = (RelativeLayout) findViewById(R.id.mapLayout);
        OsmMapView.OsmMapViewBuilder mapViewBuilder = new OsmMapView.OsmMapViewBuilder();
        mapViewBuilder.setMapTileUnavailableBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.map_tile_unavailable));
        mMapView = new OsmMapView(getApplicationContext(), mapViewBuilder, this);
        LayoutParams mapParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        mMapLayout.addView(mMapView, mapParams);

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        initMapMaxZoomOutLevel();

        initMapToolbar();

        restoreMapState();

        // create location overlay with the last known location
        mLocationOverlay = new OsmLocationOverlay(this, mapViewBuilder, mMapView);
        // The overlay is seeded with the cached fix so the position shows before the first update
        // arrives; that cached value may be null.
        mLocationOverlay.setLocation(mAppContext.mLocationListener.getLastKnownLocation());
        mMapView.addOverlay(mLocationOverlay);
    }

    @Override
    public void onCurrentLocationButtonClicked() {
        // Outside the city, the button always shows the whole city. Inside it, a missing fix gives
        // a toast; otherwise the toolbar's current image chooses between the user's location and
        // the whole city.
        if (CityLocationHelper.isUserLocationInCity()) {
            Location cachedLoc = mAppContext.mLocationListener.getLastKnownLocation();
            if (cachedLoc == null) {
                Toast.makeText(this, getString(R.string.location_not_available),
                        Toast.LENGTH_SHORT).show();
            } else {
                if (mMapToolbarView.isCenterOnMyLocationImage()) {
                    setCenterAndZoonOnUserLocation();
                } else {
                    setCenterAndZoonOnEntireCity();
                }
            }
        } else {
            setCenterAndZoonOnEntireCity();
        }
    }

    @Override
    public void onDestroy() {

        // The state is saved before clear, while the map view can still report its center and
        // zoom.
        saveMapState();
        mMapView.clear();
        super.onDestroy();
    }

    @Override
    public void onMapDraw(Canvas canvas) {
    }

    @Override
    public void onMapLongClick(MotionEvent e) {

    }

    @Override
    public void onMapSingleTapConfirmed(MotionEvent e) {
    }

    @Override
    public void onMapStopPanning() {
        // This passes true, the same value as the whole-city view, while centering on the user
        // passes false; onCurrentLocationButtonClicked reads the resulting image to pick its next
        // action.
        mMapToolbarView.updateMyLocationButtonImage(true);
    }

    @Override
    public boolean onMapTouchEvent(MotionEvent e) {
        // Returning false leaves every touch to the map's own handling.
        return false;
    }

    @Override
    public void onMapZoomChanged(int newZoomLevel) {
    }

    @Override
    public void onNewLocation(Location location) {
        try {
            mLocationOverlay.setLocation(location);
            // Redraws so the overlay's new position shows straight away.
            mMapView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mAppContext.mLocationListener.removeLocationListener(this);
        // This undoes the subscriptions made in onResume, so no updates reach a paused screen.
        mAppContext.mLocationListener.stopLocationUpdates();

        if (mSensorManager != null) mSensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        mAppContext.mLocationListener.requestLocationUpdates();
        mAppContext.mLocationListener.addLocationListener(this);

        if (mSensorManager != null) {
            // On a device with no orientation sensor nothing is registered, and the heading never
            // updates.
            Sensor s = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (s != null) mSensorManager.registerListener(this, s,
                    SensorManager.SENSOR_DELAY_UI);
        }

    }

    /**
     * Only interested in heading changes; values[0] is the azimuth.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            float heading = event.values[0];

            // The overlay and the map are redrawn only when setHeading returns true.
            if (mAppContext.mLocationListener.setHeading(heading)) {
                mLocationOverlay.setHeading(mAppContext.mLocationListener.getHeading());
                mMapView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void restoreMapState() {
        // restore center geopoint and zoom
        Integer lat = (Integer) PreferenceHelper.get(getApplicationContext(),
                "map_center_latitude_e6");
        Integer lng = (Integer) PreferenceHelper.get(getApplicationContext(),
                "map_center_longitude_e6");
        Integer zoom = (Integer) PreferenceHelper.get(getApplicationContext(),
                "map_zoom_level");


        // All three values must be present; on a first run none are stored, and the map keeps its
        // default view. The zoom is set before the center.
        if (lat != null && lng != null && zoom != null) {
            mMapView.setZoom(zoom);
            GeoPoint mapCenterPoint = new GeoPoint(lat, lng);
            mMapView.setCenter(mapCenterPoint);
        }
    }

    protected void saveMapState() {
        // save center geopoint and zoom
        GeoPoint mapCenterPoint = mMapView.getCenter();

        // The values are stored as E6 ints, and restoreMapState casts them back to Integer, so
        // their type must stay int.
        PreferenceHelper.set(getApplicationContext(), "map_center_latitude_e6",
                mapCenterPoint.getLatitudeE6());
        PreferenceHelper.set(getApplicationContext(), "map_center_longitude_e6",
                mapCenterPoint.getLongitudeE6());
        PreferenceHelper.set(getApplicationContext(), "map_zoom_level", mMapView
                .getZoomLevel());
    }

    public void setCenterAndZoonOnEntireCity() {

        // Fits the city-center box into the map's width and its reduced height, then centers on
        // the midpoint from getCenterOfTheCity.
        int zoomLevel =
                Projection.getZoomLevelFromBox(CityLocationHelper.CITY_CENTER_MAX_LAT,
                        CityLocationHelper.CITY_CENTER_MAX_LON, CityLocationHelper.CITY_CENTER_MIN_LAT,
                        CityLocationHelper.CITY_CENTER_MIN_LON, getMapWidth(), getMapHeight());
        mMapView.setZoom(zoomLevel);
        double[] center = getCenterOfTheCity();
        mMapView.setCenter(center[0], center[1], getMapWidth(), getMapHeight());
        mMapToolbarView.updateMyLocationButtonImage(true);
    }

    public void setCenterAndZoonOnUserLocation() {
        // The zoom is only ever raised to 15, never lowered: a map at 17 stays at 17, and one at
        // 12 moves to 15.
        int zoomLevel = 0; // for zoom level
        Location cachedLoc = mAppContext.mLocationListener.getLastKnownLocation();
        if (cachedLoc == null) {
            Toast.makeText(this, getString(R.string.location_not_available), Toast.LENGTH_SHORT)
                    .show();
        } else {

            // only zoom in if currently below the default zoom level
            zoomLevel = mMapView.getZoomLevel();
            if (zoomLevel < DEFAULT_ZOOM_FOR_CURRENT_LOCATION) {
                mMapView.setZoom(DEFAULT_ZOOM_FOR_CURRENT_LOCATION);
            }
            mMapView.setCenter(cachedLoc.getLatitude(), cachedLoc.getLongitude(), getMapWidth(),
                    getMapHeight());
            mMapToolbarView.updateMyLocationButtonImage(false);
        }
    }

    /*
     * set center of the map to contain user location and markers.
     */
    protected void setCenterMapOnAllOverlaysAndLocation() {
        // The box is grown to take in the user: [0] and [1] are raised to the larger latitude and
        // longitude, and [2] and [3] are lowered to the smaller ones. A top of 48.9 with the user
        // at 49.0 becomes 49.0, and null entries are replaced by the user's coordinates.
        Double[] boundingBox = mMapView.getBBoxForTracksAndMarkers();
        Location currLoc = mAppContext.mLocationListener.getLastKnownLocation();

        // Without both a fix and a marker box the map is left where it is.
        if (currLoc == null || boundingBox == null)
            return;

        // expand bounding box if user's location was set. Center map
        // around route and location.
        if (boundingBox[0] == null || boundingBox[0] < currLoc.getLatitude())
            boundingBox[0] = currLoc.getLatitude();
        if (boundingBox[1] == null || boundingBox[1] < currLoc.getLongitude())
            boundingBox[1] = currLoc.getLongitude();
        if (boundingBox[2] == null || boundingBox[2] > currLoc.getLatitude())
            boundingBox[2] = currLoc.getLatitude();
        if (boundingBox[3] == null || boundingBox[3] > currLoc.getLongitude())
            boundingBox[3] = currLoc.getLongitude();

        // finally center the map
        mMapView.setCenter(boundingBox[0], boundingBox[1], boundingBox[2], boundingBox[3]);
    }

    /*
     * set center and zoom of the map to contain user location and markers.
     */
    protected void setZoomMapOnAllOverlaysAndLocation(int width, int height) {
        // Grows the box the same way as setCenterMapOnAllOverlaysAndLocation, but then zooms it to
        // fit the given width and height instead of only centering it.
        Double[] boundingBox = mMapView.getBBoxForTracksAndMarkers();
        Location currLoc = mAppContext.mLocationListener.getLastKnownLocation();

        if (currLoc == null || boundingBox == null)
            return;

        // expand bounding box if user's location was set. Center map
        // around route and location.
        if (boundingBox[0] == null || boundingBox[0] < currLoc.getLatitude())
            boundingBox[0] = currLoc.getLatitude();
        if (boundingBox[1] == null || boundingBox[1] < currLoc.getLongitude())
            boundingBox[1] = currLoc.getLongitude();
        if (boundingBox[2] == null || boundingBox[2] > currLoc.getLatitude())
            boundingBox[2] = currLoc.getLatitude();
        if (boundingBox[3] == null || boundingBox[3] > currLoc.getLongitude())
            boundingBox[3] = currLoc.getLongitude();

        // finally zoom the map
        mMapView.setZoom(boundingBox[0], boundingBox[1], boundingBox[2], boundingBox[3], width,
                height);
    }

    protected void showMapToolbar() {
        // Acts only when hidden, mirroring hideMapToolbar, so repeated calls don't restart the
        // fade-in.
        if (mMapToolbarView.getVisibility() != View.VISIBLE) {
            mMapToolbarView.setVisibility(View.VISIBLE);
            TAAnimationUtil.fadein(mMapToolbarView, 400);
        }
    }
}
