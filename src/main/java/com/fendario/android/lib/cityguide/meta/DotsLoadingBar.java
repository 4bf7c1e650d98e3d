/*
 * Draws a row of five filled dots and moves a darker highlight across them, stepping every 200 ms
 * on a Handler. The first onDraw posts the runnable, which advances mIndex, invalidates the view
 * and reposts itself while the view is shown, so drawing and animation keep each other going. When
 * the view is hidden the runnable stops, and the next draw restarts it.
 */
package com.fendario.android.lib.cityguide.meta;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.fendario.android.lib.cityguide.R;

public class DotsLoadingBar extends View {

    private Runnable mAnimationRunnable;

	/**
	 * True while a tick is scheduled; it stops onDraw from posting a second runnable.
	 */
	private boolean mAnimationRunning;
	private static final int NUMBER_OF_DOTS = 5;
	private static final int MILLISEC_BETWEEN_TOGGLE = 200;
	private final Handler mHandler = new Handler();
	private Paint mPaint;
	private Paint mPaintDark;
	private int mHeight;
	private int mWidth;
	private int mRadius;
	private int mIndex;

	public DotsLoadingBar(final Context context) {
		super(context);
		mAnimationRunning = false;
		init();
	}

	public DotsLoadingBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		mAnimationRunning = false;
		init();
	}

	private void init() {
		mPaintDark = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintDark.setStyle(Paint.Style.FILL);
		mPaintDark.setColor(getContext().getResources().getColor(R.color.dark_gray_text));
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(getContext().getResources().getColor(R.color.semi_light_gray));
		mIndex = 0;

        mAnimationRunnable = new Runnable() {
			@Override
			public void run() {
				mAnimationRunning = true;
				// Cycles from 0 to 5. At 5 no dot matches, so that step shows all dots light.
				mIndex = (mIndex + 1) % (NUMBER_OF_DOTS + 1);
				invalidate();
				if (isShown()) {
					mHandler.postDelayed(this, MILLISEC_BETWEEN_TOGGLE);
				}
				else {
					mAnimationRunning = false;
				}
			}
		};
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		if (!mAnimationRunning) {
			mAnimationRunning = true;
			mHandler.post(mAnimationRunnable);
		}
		// The first centre is half a cell in, then each dot moves one cell; with height 50 the
		// centres are 25, 75 and so on up to 225.
		float x = mHeight - mHeight / 2;
		final float y = mHeight / 2;

		// Draw all the circles
		for (int i = 0; i < NUMBER_OF_DOTS; i++) {
			if (i == mIndex) {
				canvas.drawCircle(x, y, mRadius, mPaintDark);
			}
			else {
				canvas.drawCircle(x, y, mRadius, mPaint);
			}
			x += mHeight;
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A positive layout height sets the cell size, and the width becomes five cells. Otherwise
		// the height is the width over five, so a width of 250 gives height 50 and radius 20.
		if (this.getLayoutParams().height > 0) {
			mHeight = MeasureSpec.getSize(heightMeasureSpec);
			mWidth = NUMBER_OF_DOTS * mHeight;
		}
		else {
			mWidth = MeasureSpec.getSize(widthMeasureSpec);
			mHeight = mWidth / NUMBER_OF_DOTS;
		}
		mRadius = (int) (0.4f * mHeight);
		this.setMeasuredDimension(mWidth, mHeight);
	}
}
