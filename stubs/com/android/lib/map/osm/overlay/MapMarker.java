// Stand-in for the offline OSM map library: a marker (coordinate, drawables with anchors, focus, z-index, tag).
package com.android.lib.map.osm.overlay;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.android.lib.map.osm.GeoPoint;

public class MapMarker {
    /** Anchors: the drawable's centre, its bottom centre, or the custom point, sits on the coordinate. */
    public static final int BOUND_CENTER = 0;
    public static final int BOUND_CENTER_BOTTOM = 1;
    public static final int BOUND_CUSTOM = 2;

    /** Draw order, lowest first. */
    public static final int Z_INDEX_LOW = 0;
    public static final int Z_INDEX_DEFAULT = 1;
    public static final int Z_INDEX_HIGH = 2;
    public static final int Z_INDEX_VERY_HIGH = 3;

    private GeoPoint mCoordinate;
    private Drawable mDrawable;
    private Drawable mDrawableFocused;
    private int mDrawableBound = BOUND_CENTER;
    private int mDrawableFocusedBound = BOUND_CENTER;
    private Point mDrawableFocusedCustomBound;
    private boolean mFocused;
    private boolean mClickable = true;
    private int mZIndex = Z_INDEX_DEFAULT;
    private int mPosition;
    private Object mTag;

    public MapMarker() {
    }

    public GeoPoint getCoordinate() {
        return mCoordinate;
    }

    public void setCoordinate(GeoPoint coordinate) {
        mCoordinate = coordinate;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public Drawable getDrawableFocused() {
        return mDrawableFocused;
    }

    public void setDrawableFocused(Drawable drawable) {
        mDrawableFocused = drawable;
    }

    public void setDrawableBound(int bound) {
        mDrawableBound = bound;
    }

    public int getDrawableFocusedBound() {
        return mDrawableFocusedBound;
    }

    public void setDrawableFocusedBound(int bound) {
        mDrawableFocusedBound = bound;
    }

    /** The point of the focused drawable (pixels from its top left) that sits on the coordinate. */
    public void setDrawableFocusedBound(Point customBound) {
        mDrawableFocusedBound = BOUND_CUSTOM;
        mDrawableFocusedCustomBound = customBound;
    }

    public Point getDrawableFocusedCustomBound() {
        return mDrawableFocusedCustomBound;
    }

    public boolean isFocused() {
        return mFocused;
    }

    public void setFocused(boolean focused) {
        mFocused = focused;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public int getZIndex() {
        return mZIndex;
    }

    public void setZIndex(int zIndex) {
        mZIndex = zIndex;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public void setTitle(String title) {
    }

    /** The drawable shown now: the focused one while focused (if set), else the normal one. */
    public Drawable getShownDrawable() {
        return mFocused && mDrawableFocused != null ? mDrawableFocused : mDrawable;
    }

    /** Where the shown drawable goes when the coordinate is at pixel p (null without a drawable). */
    public Rect getShownBounds(Point p) {
        Drawable d = getShownDrawable();
        if (d == null) {
            return null;
        }
        boolean focused = mFocused && mDrawableFocused != null;
        int bound = focused ? mDrawableFocusedBound : mDrawableBound;
        int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
        int left = p.x - w / 2, top = p.y - h / 2;
        if (bound == BOUND_CENTER_BOTTOM) {
            top = p.y - h;
        } else if (bound == BOUND_CUSTOM && focused && mDrawableFocusedCustomBound != null) {
            left = p.x - mDrawableFocusedCustomBound.x;
            top = p.y - mDrawableFocusedCustomBound.y;
        }
        return new Rect(left, top, left + w, top + h);
    }
}
