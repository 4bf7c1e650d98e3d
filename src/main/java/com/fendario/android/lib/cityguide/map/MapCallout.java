package com.fendario.android.lib.cityguide.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.map.osm.GeoPoint;
import com.android.lib.map.osm.OsmMapView;
import com.android.lib.map.osm.overlay.MapMarker;
import com.android.lib.map.osm.overlay.OsmOverlay;
import com.fendario.android.lib.cityguide.CGContext;

/**
 * Represents a callout on the map. The callout view is created from a given View.
 *
 */
public class MapCallout extends OsmOverlay{
	/**
	 * The map view
	 */
	private OsmMapView mMapView;
	
	/**
	 * The coordinate of the callout
	 */
	private GeoPoint mCoordinate;
	
	/**
	 * The drawable of the callout
	 */
	private Drawable mDrawable;

	/**
	 * The bottom offset of the drawable
	 */
	private int mBottomOffset = 0;

    public boolean mIsClickable;
    /**
     * Tells if callout is a simple callout or something else
     */
    public boolean mIsCallout;
	
	/**
	 * Return the bottom offset
	 */
	public int getBottomOffset() {
		return mBottomOffset;
	}

	/**
	 * Sets the bottom offset
	 */
	public void setBottomOffset(int bottomOffset) {
		this.mBottomOffset = bottomOffset;
	}

	/**
	 * The constructor
	 */
	public MapCallout(OsmMapView mapView) {
		super();
		this.mMapView = mapView;
	}
	
	/**
	 * Return the coordinate of the callout
	 */
	public GeoPoint getCoordinate() {
		return mCoordinate;
	}
	
	/**
	 * Set the coordinate for the callout
	 */
	public void setCoordinate(GeoPoint coordinate) {
		this.mCoordinate = coordinate;
	}
	
	/**
	 * Set the drawable used by the callout
	 */
	public void setDrawable (Drawable drawable) {
		this.mDrawable = drawable;
	}
	
	/**
	 * Return the drawable that will be used by the callout
	 */
	public Drawable getDrawable() {
		return mDrawable;
	}
	
	/**
	 * Create a bitmap from a view
	 */
	private Bitmap loadBitmapFromView(ViewGroup view) {
		// unspecified measure specs: let the view take its own size
		view.measure(0, 0);

		// Bitmap.createBitmap throws if the measured width or height is zero.
		Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new android.graphics.Canvas(b);
        
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(c);		
        
        return b;
	}
	
	/**
	 * Init the callout by converting the view passed to a bitmap and setting the location
	 */
	public void initCallout(ViewGroup drawableView, MapMarker correspondingMarker) {
		// The callout is a bitmap snapshot, so later changes to the view show only after
		// initCallout runs again. This must run before the first draw, which expects a
		// BitmapDrawable and a coordinate.
		BitmapDrawable d = new BitmapDrawable(loadBitmapFromView(drawableView));
		this.setDrawable(d);
		this.setCoordinate(correspondingMarker.getCoordinate());
		// The bottom offset lifts the callout above the top of the marker's focused drawable. The
		// custom offset is height minus anchor y, e.g. 60 - 14 = 46. The marker must have a
		// focused drawable.
		if(correspondingMarker.getDrawableFocusedBound() == MapMarker.BOUND_CUSTOM) {
			float p = correspondingMarker.getDrawableFocused().getIntrinsicHeight() - correspondingMarker.getDrawableFocusedCustomBound().y;
			setBottomOffset(Math.round(p));
		} else if(correspondingMarker.getDrawableFocusedBound() == MapMarker.BOUND_CENTER) {
			// Integer division happens before the float conversion, so an odd height of 61 gives
			// 30.
			float p = correspondingMarker.getDrawableFocused().getIntrinsicHeight() / 2;
			setBottomOffset(Math.round(p));
		} else {
			float p = correspondingMarker.getDrawableFocused().getIntrinsicHeight();
			setBottomOffset(Math.round(p));
		}		
	}
	
	/**
	 * Set the bounding for the callout
	 */
	private void setBoundForBitmap(Bitmap bitmap, Point screenCoordinate) {		
		screenCoordinate.x = screenCoordinate.x - bitmap.getWidth() / 2;
		// Centers the bitmap horizontally on the point and puts its bottom edge mBottomOffset
		// pixels above it.
		screenCoordinate.y = screenCoordinate.y - bitmap.getHeight() - getBottomOffset();
	}

	/**
	 * Callout drawing
	 */
	@Override
	public void draw(Canvas canvas, View mapView) {
		super.draw(canvas, mapView);
		GeoPoint point = this.getCoordinate();
		Point screenCoords = mMapView.geopointToPixelProjection(point);		
		
		Bitmap bitmap = ((BitmapDrawable)this.getDrawable()).getBitmap();
		setBoundForBitmap(bitmap, screenCoords);		
		canvas.drawBitmap(bitmap, screenCoords.x, screenCoords.y, new Paint());
	}
	
	/**
	 * Return the width of the current callout drawable, used on touch
	 */
	public int getItemWidth() {
		int width = 0;
		Drawable d = this.getDrawable();
		if (d != null) width = d.getIntrinsicWidth();
		return width;
	}
	
	/**
	 * Return the height of the current callout drawable scaled by the screen density, used on touch
	 */
	public int getItemHeight() {
		// Height is scaled by density here, but width is not; isCalloutTapped scales the width
		// itself.
		int height = 0;
		Drawable d = this.getDrawable();
		final float scale = CGContext.getInstance().mContext.getResources().getDisplayMetrics().density;
		if (d != null) height = Math.round(scale * (float)d.getIntrinsicHeight());
		return height;
	}

	@Override
	public boolean onSingleTap(MotionEvent e, View mapView) {
        super.onSingleTap(e, mapView);
	    if(isCalloutTapped(e)) {
	        onTap(e);
	        return true;
	    } else {
            return false;
        }
	}

    public boolean isCalloutTapped(MotionEvent e) {
        GeoPoint point = this.getCoordinate();
        Point screenCoords = mMapView.geopointToPixelProjection(point);
        int width = getItemWidth();
        int height = getItemHeight();
        final float scale = CGContext.getInstance().mContext.getResources().getDisplayMetrics().density;
        // Width is halved as an integer before scaling. Width 101 at density 2 gives ±100 px
        // around the point.
        int boundRight =  Math.round(screenCoords.x +  scale * (float)(width / 2));
        int boundLeft = Math.round(screenCoords.x -  scale * (float)(width / 2));
        int boundBottom = screenCoords.y - getBottomOffset();
        // The hit box spans from the callout's bottom edge up by the scaled height, matching the
        // area used by draw.
        int boundTop = screenCoords.y - height - getBottomOffset();
        if (e.getX() <= boundRight && e.getX() >= boundLeft) {
            if (e.getY() <= boundBottom && e.getY() >= boundTop) {
                return true;
            }
        }
        return false;
    }

    @Override
	public boolean onInterceptSingleTap (MotionEvent e, View mapView) {
	    // Returning true claims the tap for this overlay whenever it lands inside the callout's
	    // hit box.
	    return isCalloutTapped(e);
	}

	public void onTap(MotionEvent e) {		
		// Listener exceptions are printed and swallowed, so onSingleTap still reports the tap as
		// handled.
		try {
			mMapView.getMapIntereractionListener().onMapCalloutTap(e);
        } catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
