package com.fendario.android.lib.cityguide.fragments;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

/**
 * Fragment that displays an OSM based map with the user's location.
 */
public class MapFragment extends CGFragment implements IMapInteractionListener, TALocationClient.TALocationListener, SensorEventListener, MapToolbarView.IMapToolbarListener {
    /**
     * Zoom floor for centring on the user: applied only when the map is further out, so a closer
     * zoom the user chose is kept.
     */
    private static final int DEFAULT_ZOOM_FOR_CURRENT_LOCATION = 15;

    protected OsmMapView mOsmMapView;
    protected OsmLocationOverlay mLocationOverlay;
    /**
     * 0 means not computed yet. Once set, the value is reused each time the view is recreated for
     * this fragment instance.
     */
    private int mMaxZoumOutLevel = 0;
    protected MapToolbarView mMapToolbarView;

    private SensorManager mSensorManager;

    /**
     * Get the center of the city.
     */
    private double[] getCenterOfTheCity() {
        double[] coord = new double[2];
        // Midpoint of the city-centre box, computed as max minus half the span. For example, with
        // max 48.90 and min 48.80 the result is 48.90 - 0.05 = 48.85.
        coord[0] = CityLocationHelper.CITY_CENTER_MAX_LAT - ((CityLocationHelper.CITY_CENTER_MAX_LAT - CityLocationHelper.CITY_CENTER_MIN_LAT) / 2);
        coord[1] = CityLocationHelper.CITY_CENTER_MAX_LON - ((CityLocationHelper.CITY_CENTER_MAX_LON - CityLocationHelper.CITY_CENTER_MIN_LON) / 2);

        return coord;
    }

    /**
     * Return the map height.
     */
    private int getMapHeight() {
        return mOsmMapView.getHeight();
    }

    /**
     * Return the map width.
     */
    private int getMapWidth() {
        return mOsmMapView.getWidth();
    }

    /**
     * Initialize the OSM MapView zoom out level (depends on the city and the size of the screen)
     */
    private void initMapMaxZoomOutLevel() {
        if (mMaxZoumOutLevel == 0) {
            // Zoom level that fits the whole city box, measured against the display size from
            // DisplayUtil rather than the map view's own size.
            mMaxZoumOutLevel = Projection.getZoomLevelFromBox(
                    CityLocationHelper.CITY_MAX_LAT, CityLocationHelper.CITY_MAX_LON, CityLocationHelper.CITY_MIN_LAT, CityLocationHelper.CITY_MIN_LON,
                    DisplayUtil.getWidth(getActivity()), DisplayUtil.getHeight(getActivity()));
            // One level further out than the fitting level, so the user can zoom out one step
            // beyond the box that exactly fits.
            mMaxZoumOutLevel = mMaxZoumOutLevel - 1;
        }
        mOsmMapView.setMinZoomLevel(mMaxZoumOutLevel);
    }

    /**
     * Initialize the map tool bar.
     */
    private void initMapToolbar(View parentView) {
        mMapToolbarView = (MapToolbarView) parentView.findViewById(R.id.mapToolbarLayout);
        mMapToolbarView.init(this);
    }

    /**
     * Restore the zoom level and center saved in preferences for the map.
     */
    private void restoreMapState() {
        // Values are the E6 integers written by saveMapState (degrees × 1e6), which is why they
        // are cast to Integer.
        Integer latitude = (Integer) PreferenceHelper.get(getActivity().getApplicationContext(), "map_center_latitude_e6");
        Integer longitude = (Integer) PreferenceHelper.get(getActivity().getApplicationContext(), "map_center_longitude_e6");
        Integer zoomLevel = (Integer) PreferenceHelper.get(getActivity().getApplicationContext(), "map_zoom_level");

        // The state is restored only when all three keys exist; otherwise the map keeps its
        // default centre and zoom.
        if (latitude != null && longitude != null && zoomLevel != null) {
            mOsmMapView.setZoom(zoomLevel);
            mOsmMapView.setCenter(new GeoPoint(latitude, longitude));
        }
    }

    /**
     * Save the current map center and zoom level.
     */
    private void saveMapState() {
        Context context = getActivity().getApplicationContext();

        GeoPoint geoPoint = mOsmMapView.getCenter();
        // Stored as E6 integers, for example 48.856613° becomes 48856613.
        PreferenceHelper.set(context, "map_center_latitude_e6", geoPoint.getLatitudeE6());
        PreferenceHelper.set(context, "map_center_longitude_e6", geoPoint.getLongitudeE6());
        PreferenceHelper.set(context, "map_zoom_level", mOsmMapView.getZoomLevel());
    }

    /**
     * Get the map bounds as top latitude, right longitude, bottom latitude, left longitude.
     */
    protected Double[] getMapBounds() {
        Double[] mapBounds = new Double[4];
        GeoPoint centerGeoPoint = mOsmMapView.getCenter();

        // The width is reduced by 10 px for both spans, so the returned box is slightly narrower
        // than the visible map.
        int latitudeSpanE6 = mOsmMapView.getLatitudeSpanE6(mOsmMapView.getWidth() - 10, getMapHeight());
        int longitudeSpanE6 = mOsmMapView.getLongitudeSpanE6(mOsmMapView.getWidth() - 10, getMapHeight());

        // Integer division truncates, so an odd span of 7 gives ±3 around the centre.
        int leftLongitudeE6 = centerGeoPoint.getLongitudeE6() - longitudeSpanE6 / 2;
        int rightLongitudeE6 = centerGeoPoint.getLongitudeE6() + longitudeSpanE6 / 2;
        int topLatitudeE6 = centerGeoPoint.getLatitudeE6() + latitudeSpanE6 / 2;
        int bottomLatitudeE6 = centerGeoPoint.getLatitudeE6() - latitudeSpanE6 / 2;

        // Converts E6 back to degrees, for example 2352222 becomes 2.352222.
        double leftLongitude = (double) leftLongitudeE6 / 1E6;
        double rightLongitude = (double) rightLongitudeE6 / 1E6;
        double topLatitude = (double) topLatitudeE6 / 1E6;
        double bottomLatitude = (double) bottomLatitudeE6 / 1E6;

        // Order is top, right, bottom, left; callers read the array by index.
        mapBounds[0] = topLatitude;
        mapBounds[1] = rightLongitude;
        mapBounds[2] = bottomLatitude;
        mapBounds[3] = leftLongitude;
        return mapBounds;
    }

    /*
     * Sensor listener methods.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Recommanded Fragment method, called when the fragment is created.
     * Here we set the MapView instance, create it and initialize the overlays.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create the bitmap for map tile unavailable, and create the MapView instance
        OsmMapView.OsmMapViewBuilder mapViewBuilder = new OsmMapView.OsmMapViewBuilder();
        mapViewBuilder.setMapTileUnavailableBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_tile_unavailable));
        Context activityContext = getActivity().getApplicationContext();
        // Created once per fragment in onCreate; onCreateView attaches this same instance to each
        // new layout.
        mOsmMapView = new OsmMapView(activityContext, mapViewBuilder, this);

        // Create the location overlay, set the last known location and add the overlay to the map.
        mLocationOverlay = new OsmLocationOverlay(activityContext, mapViewBuilder, mOsmMapView);
        // Seeds the overlay with the last known location so it shows something before the first
        // update arrives.
        mLocationOverlay.setLocation(mAppContext.mLocationListener.getLastKnownLocation());
        mOsmMapView.addOverlay(mLocationOverlay);

        // preparing support for compass heading
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Create the view of the fragment (this is the map itself).
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_map, null);

        // Add the view of the MapView to the main layout
        RelativeLayout mapLayout = (RelativeLayout) v.findViewById(R.id.mapLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (mOsmMapView.getParent() != null) {
            ((ViewGroup) mOsmMapView.getParent()).removeView(mOsmMapView);
        }
        mapLayout.addView(mOsmMapView, params);

        // Called after the map view has been added to the layout and before the saved state is
        // restored.
        initMapMaxZoomOutLevel();
        initMapToolbar(v);
        restoreMapState();

        return v;
    }

    /**
     * Method called by the map tool bar when the current location button is clicked.
     */
    @Override
    public void onCurrentLocationButtonClicked() {
        // Outside the city, the button always shows the whole city. Inside it, the toolbar image
        // decides between the user and the city centre.
        if (CityLocationHelper.isUserLocationInCity()) {
            if (mAppContext.mLocationListener.getLastKnownLocation() == null) {
                Toast.makeText(getActivity(), getString(R.string.location_not_available), Toast.LENGTH_SHORT).show();
            } else if (mMapToolbarView.isCenterOnMyLocationImage()) {
                // To my location
                setCenterAndZoonOnUserLocation();
            } else {
                // To city center
                setCenterAndZoonOnEntireCity();
            }
        } else {
            setCenterAndZoonOnEntireCity();
        }
    }

    /**
     * Save the map state and clear the map.
     */
    @Override
    public void onDestroy() {
        // Must run before clear(), so the centre and zoom that get saved are the ones the user
        // last saw.
        saveMapState();

        // Clear map
        mOsmMapView.clear();

        // Make sure to do this one last
        super.onDestroy();
    }

    /**
     * {@link IMapInteractionListener} interface method, not used here.
     */
    @Override
    public void onMapCalloutTap(MotionEvent e) {}

    @Override
    public void onMapDraw(Canvas canvas) {}

    @Override
    public void onMapLongClick(MotionEvent e) {}

    /**
     * {@link IMapInteractionListener} interface method, not used here.
     */
    @Override
    public void onMapMarkerTap(MapMarker mapMarker) {}

    @Override
    public void onMapSingleTapConfirmed(MotionEvent motionEvent) {}

    @Override
    public void onMapStopPanning() {}

    /**
     * {@link IMapInteractionListener} interface method, the event is not consumed here.
     */
    @Override
    public boolean onMapTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public void onMapZoomChanged(int newZoomLevel) {}

    /**
     * Called when a new location is received, the location overlay is update accordingly.
     * We also refresh the map view.
     */
    @Override
    public void onNewLocation(Location location) {
        // Any exception is logged and swallowed, so a failed update only skips this redraw.
        try {
            mLocationOverlay.setLocation(location);
            mOsmMapView.invalidate();
        } catch (Exception npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Unregister location listener, and sensor manager.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the add in onResume, so no location callbacks reach this fragment while it is
        // paused.
        mAppContext.mLocationListener.removeLocationListener(this);

        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    /**
     * Register for location listener and register for sensor manager.
     */
    @Override
    public void onResume() {
        super.onResume();
        mAppContext.mLocationListener.addLocationListener(this);

        if (mSensorManager != null) {
            // Null on devices without an orientation sensor; in that case no heading updates are
            // registered.
            Sensor s = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (s != null) {
                mSensorManager.registerListener(this, s, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * Sensor manager event callback, called when a orientation change is detected.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // For an orientation event, values[0] is the azimuth in degrees.
            final float deltaHeading = event.values[0];
            // Redraws only when setHeading returns true, rather than on every sensor event.
            if (mAppContext.mLocationListener.setHeading(deltaHeading)) {
                mLocationOverlay.setHeading(mAppContext.mLocationListener.getHeading());
                mOsmMapView.invalidate();
            }
        } catch (Exception npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Zoom out on the cit center.
     */
    protected void setCenterAndZoonOnEntireCity() {
        // update map zoom level and center
        int zoomLevel = Projection.getZoomLevelFromBox(CityLocationHelper.CITY_CENTER_MAX_LAT, CityLocationHelper.CITY_CENTER_MAX_LON, CityLocationHelper.CITY_CENTER_MIN_LAT, CityLocationHelper.CITY_CENTER_MIN_LON, getMapWidth(), getMapHeight());
        // Unlike initMapMaxZoomOutLevel, this fits the city-centre box using the map view's actual
        // size.
        mOsmMapView.setZoom(zoomLevel);
        double[] coord = getCenterOfTheCity();
        mOsmMapView.setCenter(coord[0], coord[1], getMapWidth(), getMapHeight());
        // This passes true and setCenterAndZoonOnUserLocation passes false. The two calls
        // alternate the toolbar image that onCurrentLocationButtonClicked reads.
        mMapToolbarView.updateMyLocationButtonImage(true);
    }

    /**
     * Center the map on the user's current location.
     */
    protected void setCenterAndZoonOnUserLocation() {
        Location currentLocation = mAppContext.mLocationListener.getLastKnownLocation();
        // Checked again here because this protected method can be called without going through
        // onCurrentLocationButtonClicked.
        if (currentLocation == null) {
            Toast.makeText(getActivity(), getString(R.string.location_not_available), Toast.LENGTH_SHORT).show();
            return;
        }

        // update map zoom level and center
        if (mOsmMapView.getZoomLevel() < DEFAULT_ZOOM_FOR_CURRENT_LOCATION) {
            mOsmMapView.setZoom(DEFAULT_ZOOM_FOR_CURRENT_LOCATION);
        }
        mOsmMapView.setCenter(currentLocation.getLatitude(), currentLocation.getLongitude(), getMapWidth(), getMapHeight());
        mMapToolbarView.updateMyLocationButtonImage(false);
    }
}
