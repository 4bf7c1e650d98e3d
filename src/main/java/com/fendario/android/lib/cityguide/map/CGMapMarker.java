/*
 * Turns a data entity into a map marker: init picks a setup method by the entity's runtime type,
 * and that method sets the marker's drawables, anchor bounds, coordinate, title and, for some
 * types, z-index. Every setup method turns degrees into integer microdegrees for the GeoPoint. If
 * that conversion throws, for example on a null latitude, the marker falls back to GeoPoint(0, 0).
 * The entity is then kept as the marker's tag. The no-argument constructor only fetches the search
 * context and leaves the marker with no coordinate, drawable or tag.
 */
package com.fendario.android.lib.cityguide.map;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.android.lib.map.osm.GeoPoint;
import com.android.lib.map.osm.overlay.MapMarker;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.DrawableHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.models.MAtm;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MTourStop;
import com.fendario.android.lib.cityguide.models.MTransitStop;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

/**
 * CGMapMarker is the CG subclass of {@link com.android.lib.map.osm.overlay.MapMarker}.
 * The constructor is overwritten to know how to handle different type of data entities.
 */

public class CGMapMarker extends MapMarker {
    /**
     * Search context singleton that initPOIMarker reads to check the active search filter, so it
     * must be assigned before the type branch runs.
     */
    private SearchContextHelper mSearchContext;

    public CGMapMarker() {
        mSearchContext = SearchContextHelper.getInstance();
    }

    /**
     * Same as passing position 0.
     */
    public CGMapMarker(Object mapObject) {
        init(mapObject, 0);
    }

    /**
     * A null position falls back to 0, because passing null to the int parameter would throw on
     * unboxing.
     */
    public CGMapMarker(Object mapObject, Integer pos) {
        if (pos != null) init(mapObject, pos);
        else init(mapObject, 0);
    }

    private void init(Object mapObject, int pos) {
        this.mSearchContext = SearchContextHelper.getInstance();
        // Defaults set before the type branch so that each branch can override them; an entity of
        // an unhandled type keeps these defaults and gets only its tag.
        setDrawableBound(BOUND_CENTER);
        setDrawableFocusedBound(BOUND_CENTER_BOTTOM);
        if (mapObject instanceof MPointOfInterest) {
            initPOIMarker((MPointOfInterest)mapObject, pos);
        } else if (mapObject instanceof MTour) {
            initTourMarker((MTour)mapObject, pos);
        } else if (mapObject instanceof MTransitStop) {
            initTransitMarker((MTransitStop)mapObject);
        } else if (mapObject instanceof MUserPointOfInterest) {
            initCustomPOIMarker((MUserPointOfInterest)mapObject, pos);
        } else if (mapObject instanceof MAtm) {
            initAtmMarker((MAtm)mapObject);
        } else if (mapObject instanceof MTourStop) {
            initTourStopMarker((MTourStop)mapObject);
        }
        // Set for every input, matched or not, so the source entity can be read back from the
        // marker.
        setTag(mapObject);

    }

    /**
     * ATM markers use fixed drawables, centre both anchors and sit at low z-index.
     */
    private void initAtmMarker(MAtm atm) {
        final Resources res = CGContext.getInstance().mContext.getResources();
        setDrawableBound(MapMarker.BOUND_CENTER);
        setDrawableFocusedBound(MapMarker.BOUND_CENTER);
        setDrawableFocused(res.getDrawable(R.drawable.map_marker_atm_selected));
        setDrawable(res.getDrawable(R.drawable.atm_large_map_marker));
        setZIndex(Z_INDEX_LOW);
        try {
            // Example: latitude 48.8566 becomes 48856600; the int cast truncates toward zero.
            setCoordinate(new GeoPoint((int)(1000000 * atm.latitude.doubleValue()), (int)(1000000 * atm.longitude.doubleValue())));
        } catch (Exception e) {
            setCoordinate(new GeoPoint(0, 0));
            e.printStackTrace();
        }
        setTitle(atm.name);
    }

    /**
     * The drawables come from DrawableHelper, which receives this marker and sets them on it.
     */
    private void initCustomPOIMarker(MUserPointOfInterest customPOI, int pos) {
        setPosition(pos);
        DrawableHelper.setDrawableMarkerForUserPOI(customPOI, this);
        try {
            setCoordinate(new GeoPoint((int)(1E6 * customPOI.latitude.doubleValue()),(int)(1E6 * customPOI.longitude.doubleValue())));
        } catch (Exception e) {
            setCoordinate(new GeoPoint(0, 0));
            e.printStackTrace();
        }
        setTitle(customPOI.name);
    }

    private void initPOIMarker(MPointOfInterest poi, int pos) {
        setPosition(pos);
        DrawableHelper.setDrawableMarkerForPoi(poi, this);
        try {
            setCoordinate(new GeoPoint((int)(1E6 * poi.latitude.doubleValue()),(int)(1E6 * poi.longitude.doubleValue())));
        } catch (Exception e) {
            setCoordinate(new GeoPoint(0, 0));
            e.printStackTrace();
        }
        setTitle(poi.name);
        // With a check-in search and a recent check-in, both anchors go to bottom centre.
        // Otherwise the focused anchor becomes a custom point at half the width and 23% of the
        // height; a 60x100 focused drawable gives Point(30, 23).
        if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN) && poi.mRecentCheckIn != null) {
            setDrawableFocusedBound(BOUND_CENTER_BOTTOM);
            setDrawableBound(BOUND_CENTER_BOTTOM);
        } else {
            Drawable focusedDrawable = getDrawableFocused();
            // If the helper set no focused drawable, the focused anchor stays at the
            // BOUND_CENTER_BOTTOM default from init.
            if (focusedDrawable == null) return;
            int x = focusedDrawable.getIntrinsicWidth() / 2;
            float f = 0.23F;
            setDrawableFocusedBound(new Point(x, Math.round(f * (float)focusedDrawable.getIntrinsicHeight()) ));
        }
    }

    /**
     * The selected drawable is set before the helper runs, so the helper may replace it, and the
     * anchor is computed from whichever focused drawable is present afterwards.
     */
    private void initTourMarker(MTour tour, int pos) {
        final Resources res = CGContext.getInstance().mContext.getResources();
        setPosition(pos);
        setDrawableFocused(res.getDrawable(R.drawable.map_marker_tour_selected));
        DrawableHelper.setDrawableMarkerForTour(tour, this);
        setTitle(tour.title);
        Drawable focusedDrawable = getDrawableFocused();
        if (focusedDrawable != null) {
            int x = focusedDrawable.getIntrinsicWidth() / 2;
            float f = 0.23F;
            setDrawableFocusedBound(new Point(x, Math.round(f * (float)focusedDrawable.getIntrinsicHeight())));
        }
        try {
            setCoordinate(new GeoPoint((int)(1E6 * tour.latitude.doubleValue()), (int)(1E6 * tour.longitude.doubleValue())));
        } catch (Exception e) {
            setCoordinate(new GeoPoint(0, 0));
            e.printStackTrace();
        }
    }

    /**
     * The bound calls sit inside the try after the coordinate. If the coordinate throws, they are
     * skipped and the focused anchor stays BOUND_CENTER_BOTTOM from init. No drawables are set
     * here.
     */
    private void initTourStopMarker(MTourStop tourStop) {
        try {
            setTitle(tourStop.title);
            setCoordinate(new GeoPoint((int)(1E6 * tourStop.latitude.doubleValue()),(int)(1E6 * tourStop.longitude.doubleValue())));
            setDrawableBound(BOUND_CENTER);
            setDrawableFocusedBound(BOUND_CENTER);
        } catch (Exception e) {
            setCoordinate(new GeoPoint(0, 0));
        }
    }

    private void initTransitMarker(MTransitStop transitStop) {
        final Resources res = CGContext.getInstance().mContext.getResources();
        setDrawableFocused(res.getDrawable(R.drawable.map_marker_metro_selected));
        setDrawableBound(MapMarker.BOUND_CENTER);
        setDrawableFocusedBound(MapMarker.BOUND_CENTER);
        // Bookmarked stops get the favourite icon; the selected icon is the same either way.
        if (transitStop.mIsBookmarked) {
            setDrawable(res.getDrawable(R.drawable.map_marker_metro_favorite));
        } else {
            setDrawable(res.getDrawable(R.drawable.map_marker_metro));
        }
        try {
            setCoordinate(new GeoPoint((int)(1000000 * transitStop.latitude.doubleValue()), (int) (1000000 * transitStop.longitude.doubleValue())));
        } catch (Exception e) {
            setCoordinate(new GeoPoint(0, 0));
            e.printStackTrace();
        }
        setTitle(transitStop.name);
        setZIndex(Z_INDEX_LOW);
    }
}
