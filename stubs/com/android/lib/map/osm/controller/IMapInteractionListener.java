// Stand-in for the offline OSM map library: the callbacks OsmMapView sends to its owner.
package com.android.lib.map.osm.controller;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.android.lib.map.osm.overlay.MapMarker;

public interface IMapInteractionListener {
    /** Every touch event, before the map handles it; true consumes it (no pan, no zoom). */
    boolean onMapTouchEvent(MotionEvent e);

    /** A confirmed single tap that no overlay claimed and that hit no clickable marker. */
    void onMapSingleTapConfirmed(MotionEvent e);

    void onMapMarkerTap(MapMarker marker);

    /** Sent by overlays (callouts), not by the map itself. */
    void onMapCalloutTap(MotionEvent e);

    void onMapLongClick(MotionEvent e);

    void onMapStopPanning();

    void onMapZoomChanged(int newZoomLevel);

    /** After the map has drawn everything, so the owner can draw on top. */
    void onMapDraw(Canvas canvas);
}
