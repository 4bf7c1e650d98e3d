/*
 * Shows a map page in a web view and turns touch gestures into zoom calls on a viewer object in
 * that page. JavaScript is enabled for those calls, and each touch goes first to a scale helper
 * that reports start and current y positions, then to a double-tap detector, and only then to the
 * web view.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.fendario.android.lib.common.helpers.ScaleGesturePreFroyoHelper;

public class TransitStaticMapWebView extends WebView {

	private GestureDetector mGestureDetector;
	private ScaleGesturePreFroyoHelper mScaleGesturePreFroyo;
	/**
	 * Zoom step already applied during the current scale gesture; reset to 0 when the gesture ends
	 * so the next gesture starts fresh.
	 */
	private int									mZoomFactorForScaleGesture;
	
	public TransitStaticMapWebView(Context context) {
		super(context);
		init();
	}

	public TransitStaticMapWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TransitStaticMapWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		getSettings().setJavaScriptEnabled(true);
	    
	    setVerticalScrollBarEnabled(false);
	    setHorizontalScrollBarEnabled(false);
	    
	    mGestureDetector = new GestureDetector(new MySimpleOnGestureListener());

		mScaleGesturePreFroyo = new ScaleGesturePreFroyoHelper(new MyScaleGestureListenerPreFroyo());
	}
	
	private class MySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
		// double tap zooms in
		@Override
		public boolean onDoubleTap(MotionEvent event){
				TransitStaticMapWebView.this.loadUrl("javascript:viewer.zoom(1)");
				return true;
		}

	}

	private class MyScaleGestureListenerPreFroyo implements ScaleGesturePreFroyoHelper.IScaleGesturePreFroyo {

		@Override
		public void onScaleBegin(MotionEvent event) { } // protocol requires definition, however don't need
	
		@Override
		public void onScale(MotionEvent event, float startY, float currentY) {
			
			// delta / 100 counts whole 100 px bands, and negatives are made positive: moving from
			// y 500 to 250 gives delta 250 and factor 2, and a zoom call runs only when the factor
			// changes to a new non-zero value, so a drag makes one call each time it enters a
			// different band.
			int delta = (int)(startY - currentY);
			int zoomFactor = delta / 100;
			if(zoomFactor < 1) {
				zoomFactor *= -1;
			}
			boolean didZoom = false;
			if(mZoomFactorForScaleGesture != zoomFactor && zoomFactor > 0)
			{
				mZoomFactorForScaleGesture = zoomFactor;
				didZoom = true;
			}
				
			if(delta > 0 && didZoom){
				// Zoom out
				
				TransitStaticMapWebView.this.loadUrl("javascript:viewer.zoom(-1)");
			}else if(didZoom){
				TransitStaticMapWebView.this.loadUrl("javascript:viewer.zoom(1)");
			}

		}

		@Override
		public void onScaleEnd(float startY, float currentY) {
			mZoomFactorForScaleGesture = 0;
		}
	}
	
	/**
	 * Passes touches to the scale and double-tap detectors first; falls back
	 * to the web view when neither consumes them.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Because of the short-circuit, an event consumed by the scale helper never reaches the
		// double-tap detector.
		if (mScaleGesturePreFroyo.onTouchEvent(event) || mGestureDetector.onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
