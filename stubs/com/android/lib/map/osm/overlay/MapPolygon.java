// Stand-in for the offline OSM map library: a polygon drawn with a fill paint and an outline paint.
package com.android.lib.map.osm.overlay;

import android.graphics.Paint;

import com.android.lib.map.osm.GeoPoint;

import java.util.List;

public class MapPolygon {
    private List<GeoPoint> mPolygon;
    private Paint mPaint;
    private Paint mPaintStroke;

    public MapPolygon() {
    }

    /** The very list given to setPolygon. */
    public List<GeoPoint> getPolygon() {
        return mPolygon;
    }

    public void setPolygon(List<GeoPoint> polygon) {
        mPolygon = polygon;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public void setPaint(Paint paint) {
        mPaint = paint;
    }

    public Paint getPaintStroke() {
        return mPaintStroke;
    }

    public void setPaintStroke(Paint paintStroke) {
        mPaintStroke = paintStroke;
    }
}
