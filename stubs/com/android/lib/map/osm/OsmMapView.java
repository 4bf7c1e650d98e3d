// Stand-in for the offline OSM map library: the map view (Web Mercator, 256-px tiles) drawing plain shapes only, with the library's touch protocol.
package com.android.lib.map.osm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.android.lib.map.osm.controller.IMapInteractionListener;
import com.android.lib.map.osm.overlay.MapMarker;
import com.android.lib.map.osm.overlay.MapPolygon;
import com.android.lib.map.osm.overlay.MapTrack;
import com.android.lib.map.osm.overlay.OsmOverlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OsmMapView extends View {
    private static final int BACKGROUND_COLOR = Color.rgb(0xF2, 0xEF, 0xE9);

    public static class OsmMapViewBuilder {
        public OsmMapViewBuilder() {
        }

        public void setMapTileUnavailableBitmap(Bitmap bitmap) {
        }
    }

    public interface OnAnimateTranslationListener {
        void onAnimateTranslationEnds();
    }

    private final IMapInteractionListener mListener;
    private final List<MapMarker> mMarkers = new ArrayList<MapMarker>();
    private final List<OsmOverlay> mOverlays = new ArrayList<OsmOverlay>();
    private final List<MapPolygon> mPolygons = new ArrayList<MapPolygon>();
    private final List<MapTrack> mTracks = new ArrayList<MapTrack>();
    private boolean mDrawTrackEndMarkers;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    /** Centre as world coordinates in [0,1] (Web Mercator, origin at the north-west corner). */
    private double mCenterX = 0.5, mCenterY = 0.5;
    private int mZoom;
    private int mMinZoom = Projection.MIN_ZOOM;
    private boolean mPanning;
    private float mScale;
    private ValueAnimator mAnimator;

    public OsmMapView(Context context, OsmMapViewBuilder builder, IMapInteractionListener listener) {
        super(context);
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomBy(1);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mListener.onMapLongClick(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mPanning = true;
                panBy(distanceX, distanceY);
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mScale = 1f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mScale *= detector.getScaleFactor();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                zoomBy((int) Math.round(Math.log(mScale) / Math.log(2)));
            }
        });
    }

    public IMapInteractionListener getMapIntereractionListener() {
        return mListener;
    }

    // ---- touch protocol

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mListener.onMapTouchEvent(e)) {
            return true;
        }
        mScaleDetector.onTouchEvent(e);
        mGestureDetector.onTouchEvent(e);
        int action = e.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mPanning) {
            mPanning = false;
            mListener.onMapStopPanning();
        }
        return true;
    }

    /** Overlays first (top one first), then the top clickable marker, else a plain single tap. */
    private void onTap(MotionEvent e) {
        for (int i = mOverlays.size() - 1; i >= 0; i--) {
            OsmOverlay overlay = mOverlays.get(i);
            if (overlay.onInterceptSingleTap(e, this)) {
                overlay.onSingleTap(e, this);
                return;
            }
        }
        List<MapMarker> markers = markersInDrawOrder();
        for (int i = markers.size() - 1; i >= 0; i--) {
            MapMarker marker = markers.get(i);
            Rect bounds = marker.isClickable() ? shownBounds(marker) : null;
            if (bounds != null && bounds.contains((int) e.getX(), (int) e.getY())) {
                mListener.onMapMarkerTap(marker);
                return;
            }
        }
        mListener.onMapSingleTapConfirmed(e);
    }

    private void zoomBy(int levels) {
        int oldZoom = mZoom;
        setZoom(mZoom + levels);
        if (mZoom != oldZoom) {
            mListener.onMapZoomChanged(mZoom);
        }
    }

    /** Moves the centre by (dx, dy) pixels: the content moves the other way. */
    private void panBy(double dx, double dy) {
        double size = Projection.worldSize(mZoom);
        mCenterX += dx / size;
        mCenterY = Math.max(0, Math.min(1, mCenterY + dy / size));
        invalidate();
    }

    /** Moves the content by (dx, dy) pixels over the duration, then calls the listener. */
    public void animateTranslation(final int dx, final int dy, int durationMs, final OnAnimateTranslationListener listener) {
        if (mAnimator != null) {
            mAnimator.end();
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float mDone;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                panBy(-(fraction - mDone) * dx, -(fraction - mDone) * dy);
                mDone = fraction;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (listener != null) {
                    listener.onAnimateTranslationEnds();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    // ---- projection

    public Point geopointToPixelProjection(GeoPoint point) {
        double size = Projection.worldSize(mZoom);
        return new Point(
                (int) Math.round((Projection.x(point.getLongitudeE6() / 1E6) - mCenterX) * size + getWidth() / 2.0),
                (int) Math.round((Projection.y(point.getLatitudeE6() / 1E6) - mCenterY) * size + getHeight() / 2.0));
    }

    public GeoPoint pixelToGeoPointProjection(int x, int y) {
        double size = Projection.worldSize(mZoom);
        return toGeoPoint(mCenterX + (x - getWidth() / 2.0) / size, mCenterY + (y - getHeight() / 2.0) / size);
    }

    private static GeoPoint toGeoPoint(double x, double y) {
        return new GeoPoint((int) Math.round(Projection.latitude(y) * 1E6),
                (int) Math.round(Projection.longitude(x) * 1E6));
    }

    /** Latitude span, in micro-degrees, of a width x height window around the centre. */
    public int getLatitudeSpanE6(int width, int height) {
        double half = height / 2.0 / Projection.worldSize(mZoom);
        return (int) Math.round((Projection.latitude(mCenterY - half) - Projection.latitude(mCenterY + half)) * 1E6);
    }

    public int getLongitudeSpanE6(int width, int height) {
        return (int) Math.round(width / Projection.worldSize(mZoom) * 360.0 * 1E6);
    }

    // ---- centre and zoom

    public GeoPoint getCenter() {
        return toGeoPoint(mCenterX, mCenterY);
    }

    public void setCenter(GeoPoint point) {
        setCenter(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
    }

    public void setCenter(double latitude, double longitude) {
        mCenterX = Projection.x(longitude);
        mCenterY = Projection.y(latitude);
        invalidate();
    }

    /** Puts the point at the centre of the width x height window at the view's top left. */
    public void setCenter(double latitude, double longitude, int width, int height) {
        setCenter(latitude, longitude);
        panBy((getWidth() - width) / 2.0, (getHeight() - height) / 2.0);
    }

    /** Centres on the middle of the box (degrees). */
    public void setCenter(double maxLat, double maxLon, double minLat, double minLon) {
        setCenter((maxLat + minLat) / 2.0, (maxLon + minLon) / 2.0);
    }

    public int getZoomLevel() {
        return mZoom;
    }

    public void setZoom(int zoom) {
        mZoom = Math.max(mMinZoom, Math.min(Projection.MAX_ZOOM, zoom));
        invalidate();
    }

    /** Zooms so that the box fits in width x height pixels (the whole view if either is 0). */
    public void setZoom(double maxLat, double maxLon, double minLat, double minLon, int width, int height) {
        if (width <= 0 || height <= 0) {
            width = getWidth();
            height = getHeight();
        }
        setZoom(Projection.getZoomLevelFromBox(maxLat, maxLon, minLat, minLon, width, height));
    }

    public int getMinZoomLevel() {
        return mMinZoom;
    }

    public void setMinZoomLevel(int minZoom) {
        mMinZoom = Math.max(Projection.MIN_ZOOM, Math.min(Projection.MAX_ZOOM, minZoom));
        setZoom(mZoom);
    }

    /** {maxLat, maxLon, minLat, minLon} in degrees, or null when there is no point. */
    private static Double[] box(List<GeoPoint> points) {
        Double[] box = null;
        for (GeoPoint point : points) {
            double lat = point.getLatitudeE6() / 1E6, lon = point.getLongitudeE6() / 1E6;
            if (box == null) {
                box = new Double[] {lat, lon, lat, lon};
            }
            box[0] = Math.max(box[0], lat);
            box[1] = Math.max(box[1], lon);
            box[2] = Math.min(box[2], lat);
            box[3] = Math.min(box[3], lon);
        }
        return box;
    }

    private void fit(Double[] box) {
        if (box != null) {
            setZoom(box[0], box[1], box[2], box[3], getWidth(), getHeight());
            setCenter(box[0], box[1], box[2], box[3]);
        }
    }

    private static void addCoordinates(List<GeoPoint> points, List<MapMarker> markers) {
        for (MapMarker marker : markers) {
            if (marker.getCoordinate() != null) {
                points.add(marker.getCoordinate());
            }
        }
    }

    /** {maxLat, maxLon, minLat, minLon} of all track points and markers, or null if there are none. */
    public Double[] getBBoxForTracksAndMarkers() {
        List<GeoPoint> points = new ArrayList<GeoPoint>();
        for (MapTrack track : mTracks) {
            if (track.getTrack() != null) {
                points.addAll(track.getTrack());
            }
        }
        addCoordinates(points, mMarkers);
        return box(points);
    }

    public boolean setCenterAndZoomOnTracksAndMarkers() {
        Double[] box = getBBoxForTracksAndMarkers();
        fit(box);
        return box != null;
    }

    public void setCenterAndZoomOnMarkers(List<MapMarker> markers) {
        List<GeoPoint> points = new ArrayList<GeoPoint>();
        addCoordinates(points, markers);
        fit(box(points));
    }

    public void setCenterAndZoomOnPolygons() {
        List<GeoPoint> points = new ArrayList<GeoPoint>();
        for (MapPolygon polygon : mPolygons) {
            if (polygon.getPolygon() != null) {
                points.addAll(polygon.getPolygon());
            }
        }
        fit(box(points));
    }

    // ---- content

    public void addMarker(MapMarker marker) {
        if (!mMarkers.contains(marker)) {
            mMarkers.add(marker);
        }
        invalidate();
    }

    public void addMarkers(List<MapMarker> markers) {
        for (MapMarker marker : markers) {
            addMarker(marker);
        }
    }

    /** The stand-in shows them at once. */
    public void addMarkersFadeIn(List<MapMarker> markers) {
        addMarkers(markers);
    }

    public void removeMarker(MapMarker marker) {
        mMarkers.remove(marker);
        invalidate();
    }

    public void removeMarkers() {
        mMarkers.clear();
        invalidate();
    }

    public void removeMarkers(List<MapMarker> markers) {
        mMarkers.removeAll(markers);
        invalidate();
    }

    /** The markers on the map (the live list). */
    public List<MapMarker> getMarkers() {
        return mMarkers;
    }

    public void addOverlay(OsmOverlay overlay) {
        if (!mOverlays.contains(overlay)) {
            mOverlays.add(overlay);
        }
        invalidate();
    }

    public void removeOverlay(OsmOverlay overlay) {
        mOverlays.remove(overlay);
        invalidate();
    }

    public void addPolygon(MapPolygon polygon) {
        mPolygons.add(polygon);
        invalidate();
    }

    public void removePolygons() {
        mPolygons.clear();
        invalidate();
    }

    public List<MapPolygon> getPolygons() {
        return mPolygons;
    }

    /** Adds the tracks; with drawEndMarkers their start and end markers are drawn too. */
    public void addTracks(List<MapTrack> tracks, boolean drawEndMarkers) {
        mTracks.addAll(tracks);
        mDrawTrackEndMarkers = drawEndMarkers;
        invalidate();
    }

    public void clear() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        mMarkers.clear();
        mOverlays.clear();
        mPolygons.clear();
        mTracks.clear();
        invalidate();
    }

    // ---- drawing

    private List<MapMarker> markersInDrawOrder() {
        List<MapMarker> markers = new ArrayList<MapMarker>(mMarkers);
        Collections.sort(markers, new Comparator<MapMarker>() {
            @Override
            public int compare(MapMarker a, MapMarker b) {
                if (a.isFocused() != b.isFocused()) {
                    return a.isFocused() ? 1 : -1;
                }
                return a.getZIndex() - b.getZIndex();
            }
        });
        return markers;
    }

    private Rect shownBounds(MapMarker marker) {
        return marker.getCoordinate() == null ? null
                : marker.getShownBounds(geopointToPixelProjection(marker.getCoordinate()));
    }

    private void drawMarker(Canvas canvas, MapMarker marker) {
        Rect bounds = marker == null ? null : shownBounds(marker);
        if (bounds != null) {
            Drawable drawable = marker.getShownDrawable();
            drawable.setBounds(bounds);
            drawable.draw(canvas);
        }
    }

    private Path path(List<GeoPoint> points, boolean close) {
        Path path = new Path();
        boolean first = true;
        for (GeoPoint point : points) {
            Point p = geopointToPixelProjection(point);
            if (first) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
            first = false;
        }
        if (close) {
            path.close();
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND_COLOR);
        for (MapPolygon polygon : mPolygons) {
            if (polygon.getPolygon() != null) {
                Path path = path(polygon.getPolygon(), true);
                if (polygon.getPaint() != null) {
                    canvas.drawPath(path, polygon.getPaint());
                }
                if (polygon.getPaintStroke() != null) {
                    canvas.drawPath(path, polygon.getPaintStroke());
                }
            }
        }
        for (MapTrack track : mTracks) {
            if (track.getTrack() != null && track.getPaint() != null) {
                canvas.drawPath(path(track.getTrack(), false), track.getPaint());
            }
            if (mDrawTrackEndMarkers) {
                drawMarker(canvas, track.getStartMarker());
                drawMarker(canvas, track.getEndMarker());
            }
        }
        for (MapMarker marker : markersInDrawOrder()) {
            drawMarker(canvas, marker);
        }
        for (OsmOverlay overlay : new ArrayList<OsmOverlay>(mOverlays)) {
            overlay.draw(canvas, this);
        }
        mListener.onMapDraw(canvas);
    }
}
