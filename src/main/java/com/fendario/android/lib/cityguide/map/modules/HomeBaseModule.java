/*
 * Shows the user's saved home base as a marker on an OsmMapView and tells whether a location is
 * that home base. init and refreshHomeBase load it from HomeBaseHelper; refreshHomeBase removes
 * the old marker first, so calling it after the saved value changes keeps one home-base marker at
 * most. isHomeBase compares unique entity keys, while removeDuplicateBetweenHomeBaseAndPOI matches
 * entity type and integer primary key to drop the home base from a result list.
 */
package com.fendario.android.lib.cityguide.map.modules;

import android.app.Activity;

import com.android.lib.map.osm.OsmMapView;
import com.android.lib.map.osm.overlay.MapMarker;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.HomeBaseHelper;
import com.fendario.android.lib.cityguide.map.CGMapMarker;
import com.fendario.android.lib.cityguide.map.ILocationObject;

import java.util.List;

public class HomeBaseModule {
    private ILocationObject mUserSelectedHomeBase;
    private Activity mAcitvity;
    private OsmMapView mOsmMapView;
    private CGMapMarker mHomeBaseMarker;

    public HomeBaseModule(Activity activity, OsmMapView mapView) {
        mOsmMapView = mapView;
        mAcitvity = activity;
    }

    /**
     * Builds a fresh marker each call from the current home base, so callers remove any earlier
     * one first as refreshHomeBase does; unfocused it is anchored at its centre, focused at bottom
     * centre, with the high z-index.
     */
    public void addHomeBaseMarkerOnMap() {
        mHomeBaseMarker = new CGMapMarker(mUserSelectedHomeBase);
        mHomeBaseMarker.setDrawable(mAcitvity.getResources().getDrawable(R.drawable.icon_map_where_i_stay));
        mHomeBaseMarker.setDrawableFocused(mAcitvity.getResources().getDrawable(R.drawable.icon_map_where_i_stay_selected));
        mHomeBaseMarker.setDrawableBound(MapMarker.BOUND_CENTER);
        mHomeBaseMarker.setDrawableFocusedBound(MapMarker.BOUND_CENTER_BOTTOM);
        mHomeBaseMarker.setZIndex(MapMarker.Z_INDEX_HIGH);
        mOsmMapView.addMarker(mHomeBaseMarker);
    }

    public CGMapMarker getHomeBaseMarker() {
        return mHomeBaseMarker;
    }

    /**
     * Adds nothing to the map when no home base is saved.
     */
    public void init() {

        mUserSelectedHomeBase = HomeBaseHelper.getHomeBase(mAcitvity.getApplicationContext());

        if (mUserSelectedHomeBase != null) {
            addHomeBaseMarkerOnMap();
        }
    }

    public boolean isHomeBase(ILocationObject item) {
        if (mUserSelectedHomeBase != null && item != null) {
            if (mUserSelectedHomeBase.getUniqueEntityKey().equals(item.getUniqueEntityKey())) {
                return true;
            }
        }
        return false;
    }

    public boolean isHomeBaseSet() {
        if (mUserSelectedHomeBase != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When the home base was cleared, the marker reference is nulled too, so getHomeBaseMarker
     * then returns null.
     */
    public void refreshHomeBase() {
        mUserSelectedHomeBase = HomeBaseHelper.getHomeBase(mAcitvity.getApplicationContext());

        if (mHomeBaseMarker != null) {
            mOsmMapView.removeMarker(mHomeBaseMarker);            
        }
        
        if (mUserSelectedHomeBase != null) {
            addHomeBaseMarkerOnMap();
        } else {
            mHomeBaseMarker = null;
        }
    }

    /**
     * Removes at most the first match and changes the given list in place, so it must be
     * modifiable; e.g. a home base of some type with key 42 drops the first point of that type
     * whose key is 42.
     */
    public void removeDuplicateBetweenHomeBaseAndPOI(List<ILocationObject> points){
        if( mUserSelectedHomeBase != null ){
            ILocationObject item = null;
            for(ILocationObject iLocationPoint : points ){
                if(iLocationPoint.getSearchEntityType() == mUserSelectedHomeBase.getSearchEntityType()
                        && iLocationPoint.getPrimaryKeyValue().intValue() == mUserSelectedHomeBase.getPrimaryKeyValue().intValue()){
                    item = iLocationPoint;
                    break;
                }
            }
            if(item != null){
                points.remove(item);
            }
        }
    }
}
