/*
 * Turns raw touch events into pinch callbacks, so the owner has to pass each MotionEvent to
 * onTouchEvent for anything to be detected. The inner listener receives the detector's callbacks
 * and relays them to the listener given at construction.
 */
package com.fendario.android.lib.common.helpers;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ScaleGestureDetector.SimpleOnScaleGestureListener;

/*
 * Forwards scale gestures detected by a ScaleGestureDetector to an IScaleGestureListener.
 */
public class ScaleGestureHelper {

	public interface IScaleGestureListener {

		public void onScale(float scale);

		public void onScaleEnd();

	}

	/**
	 * Non-static, so it reads the outer mListener; with a null listener the callbacks are dropped.
	 */
	public class MySimpleOnScaleGestureListener extends SimpleOnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			if (mListener != null) {
				// Passes the current distance between the pointers in pixels, not the detector's
				// scale factor.
				mListener.onScale(detector.getCurrentSpan());
			}
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			super.onScaleEnd(detector);

			if (mListener != null) {
				mListener.onScaleEnd();
			}
		}
	}

	private ScaleGestureDetector mScaleGestureDetector;

	private IScaleGestureListener mListener;

	public ScaleGestureHelper(Context context, IScaleGestureListener listener) {
		mListener = listener;
		mScaleGestureDetector = new ScaleGestureDetector(context, new MySimpleOnScaleGestureListener());
	}

	public boolean onTouchEvent(MotionEvent motionEvent) {
		mScaleGestureDetector.onTouchEvent(motionEvent);

		// Return true to prevent anything else from zooming
		if (mScaleGestureDetector.isInProgress()) {
			return true;
		}

		return false;
	}
}
