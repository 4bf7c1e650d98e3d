// Stand-in for the offline OSM map library: base of the layers drawn over the map and offered taps first.
package com.android.lib.map.osm.overlay;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public class OsmOverlay {
    public OsmOverlay() {
    }

    public void draw(Canvas canvas, View mapView) {
    }

    /** True claims the tap: the map then calls onSingleTap and nothing else gets it. */
    public boolean onInterceptSingleTap(MotionEvent e, View mapView) {
        return false;
    }

    public boolean onSingleTap(MotionEvent e, View mapView) {
        return false;
    }
}
