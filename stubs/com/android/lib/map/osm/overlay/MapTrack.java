// Stand-in for the offline OSM map library: a track (line of points) with its paint and start/end markers.
package com.android.lib.map.osm.overlay;

import android.graphics.Paint;

import com.android.lib.map.osm.GeoPoint;

import java.util.List;

public class MapTrack {
    private List<GeoPoint> mTrack;
    private Paint mPaint;
    private MapMarker mStartMarker;
    private MapMarker mEndMarker;

    public MapTrack() {
    }

    public List<GeoPoint> getTrack() {
        return mTrack;
    }

    public void setTrack(List<GeoPoint> track) {
        mTrack = track;
    }

    /** The Paint given to setPaint; the map draws with this very object. */
    public Paint getPaint() {
        return mPaint;
    }

    public void setPaint(Paint paint) {
        mPaint = paint;
    }

    public MapMarker getStartMarker() {
        return mStartMarker;
    }

    public void setStartMarker(MapMarker marker) {
        mStartMarker = marker;
    }

    public MapMarker getEndMarker() {
        return mEndMarker;
    }

    public void setEndMarker(MapMarker marker) {
        mEndMarker = marker;
    }
}
