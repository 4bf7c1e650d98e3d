/*
 * Places a single temporary user mark on an OSM map from a long press, lets it be dragged through
 * MoveMapMarkerHelper, and turns it into a saved point of interest once the add-POI screen
 * returns. onMapLongClick adds or re-adds the one UserMarkMarker and creates the move helper
 * lazily; onMapDraw and onMapTouchEvent forward to that helper only after it exists.
 * handleCalloutClick starts AddCustomPOIMapActivity with RESULT_ADD_CUSTOM_LOCATION, and the host
 * must pass the returned Intent to onActivityResult, which builds a CGMapMarker and removes the
 * temporary mark after a delay.
 */
package com.fendario.android.lib.cityguide.map.modules;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.android.lib.map.osm.GeoPoint;
import com.android.lib.map.osm.OsmMapView;
import com.android.lib.map.osm.overlay.MapMarker;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.AddCustomPOIMapActivity;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.MoveMapMarkerHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.map.CGMapMarker;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.map.UserMarkMarker;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;

public class CustomLocationModule {

    /**
     * Request code given to startActivityForResult; the host compares it before forwarding the
     * result to onActivityResult.
     */
    public static final int RESULT_ADD_CUSTOM_LOCATION = 6;

    private Activity mActivity;
    private UserMarkMarker mMapMarkMarker;
    private MoveMapMarkerHelper mMoveMapMarkerHelper;
    private MoveMapMarkerHelper.MoveMapMarkerListener mListener;

    /**
     * The fragment must implement MoveMapMarkerListener or the cast throws ClassCastException, and
     * it must already be attached so getActivity returns the activity used later for resources.
     */
    public CustomLocationModule(Fragment fragment) {
        mActivity = fragment.getActivity();
        mListener = (MoveMapMarkerHelper.MoveMapMarkerListener) fragment;
    }

    /**
     * Reuses one marker instance: later calls remove it first so it is on the map only once, and a
     * coordinate cleared by removeUserCustomMarkerOnMap makes it reappear at the current map
     * centre.
     */
    private void addUserCustomMarkerOnMap(OsmMapView mapView) {

        if (mMapMarkMarker == null) {
            mMapMarkMarker = new UserMarkMarker(mActivity);
        } else {
            mapView.removeMarker(mMapMarkMarker);
        }

        if (mMapMarkMarker.getCoordinate() == null) {
            mMapMarkMarker.setCoordinate(mapView.getCenter());
        }
        mapView.addMarker(mMapMarkMarker);
    }

    /**
     * Static so any marker can be passed; microdegrees become degrees, e.g. latitudeE6 48856613
     * gives 48.856613, and with no marker or coordinate the position extras are left out.
     */
    public static void handleCalloutClick(Fragment fragment, UserMarkMarker mapMarkMarker) {

        Intent intent2 = new Intent(fragment.getActivity(), AddCustomPOIMapActivity.class);
        intent2.putExtra("INTENT_MARKER_RESOURCE_ID", R.drawable.icon_map_marker_with_shadow);
        if (mapMarkMarker != null && mapMarkMarker.getCoordinate() != null) {
            intent2.putExtra("INTENT_MARKER_LAT", mapMarkMarker.getCoordinate().getLatitudeE6() / 1E6);
            intent2.putExtra("INTENT_MARKER_LON", mapMarkMarker.getCoordinate().getLongitudeE6() / 1E6);
        }
        fragment.startActivityForResult(intent2, RESULT_ADD_CUSTOM_LOCATION);

        AnalyticsHelper.trackEvent(fragment, "TapMapMarkCallOut", "");

    }

    /**
     * Runs after addUserCustomMarkerOnMap so the helper receives the already created marker.
     */
    private void initMoveMapMarkerHelper(OsmMapView mapView) {
        mMoveMapMarkerHelper = new MoveMapMarkerHelper(mActivity, mapView, mMapMarkMarker);
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_map_marker_without_shadow);
        mMoveMapMarkerHelper.setMovingStateDrawable(drawable);
        mMoveMapMarkerHelper.setListener(mListener);
    }

    private void removeUserCustomMarkerOnMap(OsmMapView mapView) {
        if (mMapMarkMarker != null) {
            mapView.removeMarker(mMapMarkMarker);
            // A null coordinate means no mark is shown: isCustomLocation then returns false and
            // the next long press centres the mark again.
            mMapMarkMarker.setCoordinate(null);
        }
    }

    public UserMarkMarker getMarker() {
        return mMapMarkMarker;
    }

    /**
     * True only when the mark's tag has the same unique entity key as the given object and the
     * mark currently has a coordinate.
     */
    public boolean isCustomLocation(ILocationObject locationObject) {
        if (mMapMarkMarker != null) {
            if (((ILocationObject) mMapMarkMarker.getTag()).getUniqueEntityKey().equals(locationObject.getUniqueEntityKey())) {
                if (mMapMarkMarker.getCoordinate() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Missing numeric extras default to 0; degrees go back to microdegrees by truncating int
     * casts, e.g. 48.8566139 becomes 48856613, and the temporary mark is moved to that saved point
     * before the delayed removal.
     */
    public void onActivityResult(Intent data, final OsmMapView mapView, final CustomLocationModuleListener listener) {
        MUserPointOfInterest poi = new MUserPointOfInterest();
        poi.userPointOfInterestId = data.getIntExtra("INTENT_MARKER_ID", 0);
        poi.name = data.getStringExtra("INTENT_POI_NAME");
        poi.latitude = data.getDoubleExtra("INTENT_MARKER_LAT", 0);
        poi.longitude = data.getDoubleExtra("INTENT_MARKER_LON", 0);

        GeoPoint coordinate = new GeoPoint((int)(poi.latitude *1E6),(int) (poi.longitude * 1E6));

        final MapMarker newUserPoiMarker = new CGMapMarker(poi);
        newUserPoiMarker.setCoordinate(coordinate);

        mapView.setCenter(coordinate);

        mMapMarkMarker.setFocused(false);

        mMapMarkMarker.setCoordinate(coordinate);

        // Remove the temporary marker after a short delay
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                if (mMapMarkMarker != null) {

                    if (listener != null) {
                        // The listener receives the new POI marker before the temporary mark is
                        // taken off the map.
                        listener.onCustomLocationCreated(newUserPoiMarker);
                    }

                    removeUserCustomMarkerOnMap(mapView);

                    SearchContextHelper sc = SearchContextHelper.getInstance();
                    // ORs bit 0x20000 into the shared search filter's entity-type mask, so bits
                    // already set stay set.
                    sc.mSearchFilter.searchEntityType |= 0x20000L;
                }
            }
        }, 450);
    }

    public void onMapDraw(Canvas canvas) {
        if (mMoveMapMarkerHelper != null) {
            mMoveMapMarkerHelper.onMapDraw(canvas);
        }
    }

    /**
     * Order matters: the mark must be on the map and the helper created before the helper can
     * handle the event.
     */
    public void onMapLongClick(MotionEvent event, OsmMapView mapView) {
        addUserCustomMarkerOnMap(mapView);

        if (mMoveMapMarkerHelper == null) {
            initMoveMapMarkerHelper(mapView);
        }
        mMoveMapMarkerHelper.onMapLongClick(event);

        AnalyticsHelper.trackEvent(mActivity, "AddMark", "FromLongClick");
    }

    /**
     * Returns false until a long press has created the helper, leaving the touch to the map.
     */
    public boolean onMapTouchEvent(MotionEvent event) {
        if (mMoveMapMarkerHelper != null) {
            return mMoveMapMarkerHelper.onMapTouchEvent(event);
        }
        return false;
    }

    public interface CustomLocationModuleListener {
        void onCustomLocationCreated(MapMarker marker);
    }

}
