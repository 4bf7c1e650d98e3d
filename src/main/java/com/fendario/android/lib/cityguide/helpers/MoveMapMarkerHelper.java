/*
 * Lets the user move a map marker by long-pressing the map and dragging. The map view must pass
 * its long clicks, touch events and draw calls to onMapLongClick, onMapTouchEvent and onMapDraw. A
 * long press lifts the marker above the finger in a short animation and then turns on drag mode.
 * While dragging, each touch event moves the marker and a drop indicator is drawn above the
 * finger. Releasing the finger sets the final coordinate, restores the normal drawable and
 * notifies the listener. A second finger or a release before the long press blocks the move.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.MotionEvent;

import com.android.lib.map.osm.GeoPoint;
import com.android.lib.map.osm.OsmMapView;
import com.android.lib.map.osm.overlay.MapMarker;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.common.utils.DrawUtils;

public class MoveMapMarkerHelper {
	private final static int PIN_ANIMATION_TIME = 80;
	/**
	 * Distance in pixels (96dip) between the finger and the point where the marker is held while
	 * dragging.
	 */
	private int mPinPOIOffset;
	/**
	 * Gap in pixels (46dip) between the finger and the bottom edge of the drop indicator.
	 */
	private int mPinIndicatorOffset;
	private int mMotionEventX;
	private int mMotionEventY;
	/**
	 * True only while drag mode is on; set when the lift animation ends and cleared on release.
	 */
	private boolean mUpdatePinLocation = false;
	/**
	 * Set by a release or a second finger and cleared by a new first touch; a long click that
	 * arrives while it is set is ignored.
	 */
	private boolean mBlockUpdatePinLocation = false;
	private Bitmap mDropIndicatorBitmap;
	private Drawable mMovingStateMarkerDrawable;
	private MapMarker mMapMarker;
	private Drawable mMarkerDrawable;
	private OsmMapView mMap;
	private MoveMapMarkerListener mListener;
	
	public interface MoveMapMarkerListener{
		public void onMapMarkerMoved(MapMarker _mapMarker);
	}
	 
	/*
	 * Constructor with the activity, the map view and the POI's MapMarker 
	 */
	public MoveMapMarkerHelper(Activity act, OsmMapView mv, MapMarker _mapMarker) {
		Resources rs = act.getResources();
		
		int dropIndicatorWidth = (int)DrawUtils.getPixelsFromDip(82, rs);
		int dropIndicatorHeight = (int)DrawUtils.getPixelsFromDip(64, rs);
		
		mDropIndicatorBitmap = BitmapFactory.decodeResource(rs, R.drawable.pindrop_indicator);
		mDropIndicatorBitmap = Bitmap.createScaledBitmap(mDropIndicatorBitmap, dropIndicatorWidth, dropIndicatorHeight, true);
		
		mPinPOIOffset = (int)DrawUtils.getPixelsFromDip(96, rs);
		mPinIndicatorOffset = (int)DrawUtils.getPixelsFromDip(46, rs);
		// The drawable the marker has now is kept so it can be restored once the move ends.
		mMarkerDrawable = _mapMarker.getDrawable();
		mMapMarker = _mapMarker;
		mMap = mv;
		
	}
	
	private void refreshPOIPinPosition(int x, int y) {
		GeoPoint gp = mMap.pixelToGeoPointProjection(x, y);
		mMapMarker.setCoordinate(gp);
	}
	
	// sub method to show the right Pin state according moving or not
	private void showMovingStateDrawable(boolean _showMovingState) {
		// With no moving drawable set, the marker keeps its current drawable in both states.
		if (mMovingStateMarkerDrawable == null) {
			return;
		}
		if (_showMovingState) {
			mMapMarker.setDrawable(mMovingStateMarkerDrawable); 
		} else {
			mMapMarker.setDrawable(mMarkerDrawable);
		}
	}
	
	/**
	 * 
	 * @param _startPoint
	 * @param _endPoint
	 * @param _animationTime
	 */
	public void animateMarker(final Point _startPoint, final Point _endPoint, final int _animationTime) {
		new CountDownTimer(_animationTime, 10) {			
			@Override
			public void onTick(long millisUntilFinished) {
				// pi is the fraction of time elapsed; from (0,0) to (100,50) at 30 percent, the
				// deltas are -30 and -15, which places the marker at (30,15).
				float pi = 1 - ((float)millisUntilFinished / _animationTime);
				int deltaX = Math.round( pi * (_startPoint.x - _endPoint.x));
				int deltaY = Math.round( pi * (_startPoint.y - _endPoint.y));
				
				refreshPOIPinPosition(_startPoint.x - deltaX, _startPoint.y - deltaY);
				mMap.invalidate();
			}
	
			@Override
			public void onFinish() {
				refreshPOIPinPosition(_endPoint.x, _endPoint.y);
				mMap.invalidate();
			}
		}.start();
	}
	
	
	public void onMapDraw (Canvas canvas){
		// draw the indicator pin to see the location on the map
		if (mUpdatePinLocation) { 
			// Centers the indicator on the finger horizontally and ends it mPinIndicatorOffset
			// pixels above the finger.
			int indicatorPinLeft = mMotionEventX - (mDropIndicatorBitmap.getWidth() / 2);
			int indicatorPinTop = mMotionEventY - mDropIndicatorBitmap.getHeight() - mPinIndicatorOffset;
			canvas.drawBitmap(mDropIndicatorBitmap, indicatorPinLeft, indicatorPinTop, null);
		}
	}
	
	public boolean onMapTouchEvent(MotionEvent event) {
		try {
	        final int action = event.getAction();
	        switch (action & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_DOWN:
				// A new first touch clears the block, so a later long click can start a move.
				mBlockUpdatePinLocation = false;
				break;
	        case MotionEvent.ACTION_POINTER_DOWN:
	        	mBlockUpdatePinLocation = true;
	        	break;
	        case MotionEvent.ACTION_UP:
				mBlockUpdatePinLocation = true;
				if(mUpdatePinLocation){
					// The drop point sits mPinIndicatorOffset pixels above the finger, less
					// another 0.164 of the indicator's height.
					GeoPoint gp = mMap.pixelToGeoPointProjection(mMotionEventX, (int) (mMotionEventY - mPinIndicatorOffset - (0.164 * mDropIndicatorBitmap.getHeight())));
					mMapMarker.setCoordinate(gp);
					showMovingStateDrawable(false);
					mMap.invalidate();
					mUpdatePinLocation = false;
					if(mListener != null){
						mListener.onMapMarkerMoved(mMapMarker);
					}
				}
				break;
	        case MotionEvent.ACTION_POINTER_UP:
	        	break;
	        case MotionEvent.ACTION_MOVE:
	        	break;
	        }
	        // after every handling of a event we memorize the position
			mMotionEventX = Math.round(event.getX());
			mMotionEventY = Math.round(event.getY());
			
			if (mUpdatePinLocation) {
				// update the POI Pin to the new position
				refreshPOIPinPosition(mMotionEventX, mMotionEventY - mPinPOIOffset);
				mMap.invalidate();
				// Returns true only while dragging, which consumes the event; otherwise the map
				// handles it as usual.
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}
	
	public void onMapLongClick (MotionEvent event) {
		if (mBlockUpdatePinLocation) {
			return;
		}
		
		mMotionEventX = Math.round(event.getX());
		mMotionEventY = Math.round(event.getY());
		
		showMovingStateDrawable(true);
		
		// timer is running, and call the animation of the pin position every 10 millisecond
		new CountDownTimer(PIN_ANIMATION_TIME, 10) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Raises the marker in steps: with 40 of 80 ms left, the offset is half of
				// mPinPOIOffset.
				int offset = (int) (mPinPOIOffset * (1 - ((float) millisUntilFinished / PIN_ANIMATION_TIME)));
				refreshPOIPinPosition(mMotionEventX, mMotionEventY - offset);
				mMap.invalidate();
			}
			
			@Override
			public void onFinish() {
				if (mBlockUpdatePinLocation) {
					// The finger was lifted during the lift: drop the pin as on release.
					GeoPoint gp = mMap.pixelToGeoPointProjection(mMotionEventX, (int) (mMotionEventY - mPinIndicatorOffset - (0.164 * mDropIndicatorBitmap.getHeight())));
					mMapMarker.setCoordinate(gp);
					showMovingStateDrawable(false);
					mMap.invalidate();
					if(mListener != null){
						mListener.onMapMarkerMoved(mMapMarker);
					}
					return;
				}
				// Drag mode starts only once the lift has finished, so touch events during the
				// animation do not move the marker.
				mUpdatePinLocation = true;
				refreshPOIPinPosition(mMotionEventX, mMotionEventY - mPinPOIOffset);
				mMap.invalidate();
			}
			
		}.start();
	}
	
	public void setListener(MoveMapMarkerListener _listener){
		mListener = _listener;
	}
	
	/*
	 * Set the drawable POI Pin for the moving state
	 */
	public void setMovingStateDrawable(Drawable _movingDrawable) {
		mMovingStateMarkerDrawable = _movingDrawable;
	}
}
