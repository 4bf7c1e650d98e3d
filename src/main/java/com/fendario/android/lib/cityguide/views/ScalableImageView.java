/*
 * Adds double-tap zoom, pinch zoom and drag panning to an image view built on ImageViewTouchBase.
 * A GestureDetector reports double taps, which toggle between a fit-center view and a 2x matrix
 * zoom around the tapped point. ScaleGesturePreFroyoHelper reports pinch spans, which onScale
 * turns into a zoom level clamped to the base class limits. mOldScale holds the scale a pinch
 * starts from, and mScrollImageEnabled tells onTouchEvent whether a drag should pan the image.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.widget.ImageView.ScaleType;

import com.fendario.android.lib.common.helpers.ScaleGesturePreFroyoHelper;

public class ScalableImageView extends ImageViewTouchBase implements OnDoubleTapListener, OnGestureListener, ScaleGesturePreFroyoHelper.IScaleGesturePreFroyo {
	private ScaleGesturePreFroyoHelper mScaleGesture;
	/**
	 * True while the image is zoomed past its fitted size; only then does onTouchEvent pass drags
	 * to scrollImage.
	 */
	private boolean mScrollImageEnabled = false;
	/**
	 * Scale a pinch multiplies from; updated when a pinch ends and on every double tap.
	 */
	private float mOldScale = 1f;
	private GestureDetector mDetector;
	/**
	 * Last touch position, set on ACTION_DOWN and on each move, so each move pans only by the
	 * distance since the previous event.
	 */
	private float mXScrollImage;
	private float mYScrollImage;

	public ScalableImageView(Context context) {
		super(context);
		init(context);
	}

	public ScalableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context ctx) {
		mDetector = new GestureDetector(ctx, this);
		mScaleGesture = new ScaleGesturePreFroyoHelper(this);

		mDetector.setOnDoubleTapListener(this);

		// Set image to null for cleaning up previous instance of a cached
		// bitmap
		mBitmapDisplayed.recycle();
		mBitmapDisplayed.setBitmap(null);
	}

	/**
	 * Maps the bitmap bounds through the current image matrix to get the on-screen rectangle, then
	 * pans by the finger's movement on each axis that stays covered. Returns false for down and
	 * unhandled actions, and false when anything throws, for example when no bitmap is set yet.
	 */
	private boolean scrollImage(MotionEvent event) {
		try {
			Matrix m = getImageViewMatrix();
			RectF rect = new RectF(0, 0, mBitmapDisplayed.getBitmap().getWidth(), mBitmapDisplayed.getBitmap().getHeight());
			m.mapRect(rect);
			float height = rect.height();
			float width = rect.width();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				mXScrollImage = event.getX();
				mYScrollImage = event.getY();
				return false;
			}
			case MotionEvent.ACTION_UP: {
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				final float x = event.getX();
				final float y = event.getY();

				// For example, an anchor at x=100 with the finger at x=80 gives deltaX=20, and
				// panBy(-20, ...) moves the image 20 px left. If rect.right is 1010 in a 1000 px
				// wide view, 1010-20 < 1000, so deltaX is reset to 0 and the right edge stays on
				// screen.
				int deltaX = (int) (mXScrollImage - x);
				int deltaY = (int) (mYScrollImage - y);

				if (rect.right - deltaX < getWidth())
					deltaX = 0;
				if (rect.left - deltaX > 0)
					deltaX = 0;
				if (rect.top - deltaY > 0)
					deltaY = 0;
				if (rect.bottom - deltaY < getHeight())
					deltaY = 0;
				// An image shorter or narrower than the view is never panned along that axis.
				if (height < getHeight())
					deltaY = 0;
				if (width < getWidth())
					deltaX = 0;

				panBy(-deltaX, -deltaY);
				mXScrollImage = x;
				mYScrollImage = y;
				break;
			}
			default: {
				return false;
			}
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// A double tap is ignored while mScaleGesture is in zoom (pinch) mode.
		if (mScaleGesture.mMode == ScaleGesturePreFroyoHelper.MODE_ZOOM)
			return false;

		if (mScrollImageEnabled) {
			setScaleType(ScaleType.FIT_CENTER);
			scrollTo(0, 0);
			mOldScale = 1f;
			mScrollImageEnabled = false;
		} else {
			setScaleType(ScaleType.MATRIX);
			// The supplementary matrix is reset first, so the 2x zoom starts from the fitted base
			// rather than from an earlier pinch.
			mSuppMatrix.reset();
			zoomTo(2f, event.getX(), event.getY(), 250f);
			mOldScale = 2f;
			mScrollImageEnabled = true;
		}
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public void onScale(MotionEvent event, float previousSpan, float currentSpan) {
		// For example, mOldScale=2 with the span growing from 100 to 150 gives 3, which is then
		// clamped to the range mMinZoom..mMaxZoom.
		float scale = mOldScale * (currentSpan / previousSpan);
		if (scale <= mMinZoom)
			scale = mMinZoom;
		else if (scale >= mMaxZoom)
			scale = mMaxZoom;

		setScaleType(ScaleType.MATRIX);
		// At the minimum zoom the image fits the view, so panning is turned off.
		if (scale <= mMinZoom)
			mScrollImageEnabled = false;
		else
			mScrollImageEnabled = true;
		zoomTo(scale, mScaleGesture.mMid.x, mScaleGesture.mMid.y);
	}

	@Override
	public void onScaleBegin(MotionEvent event) {
	}

	@Override
	public void onScaleEnd(float previousSpan, float currentSpan) {
		mOldScale = getScale();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	/* Touch Event handling */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The base view and the gesture detector see every event. If the scale helper consumes the
		// event, it does not also pan the image.
		super.onTouchEvent(ev);
		mDetector.onTouchEvent(ev);

		if (mScaleGesture.onTouchEvent(ev)) {
			return true;
		}

		if (!mScrollImageEnabled) {
			return false;
		}

		if (mScrollImageEnabled) {
			if (scrollImage(ev))
				return true;
		}

		return true;
	}

	// Set the current image bitmap showed on the view
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// Update the bitmap reference
		mBitmapDisplayed.setBitmap(bitmap);
		// Update image size information from new image bitmap
		setImageBitmapResetBase(mBitmapDisplayed.getBitmap(), true);
	}
}
