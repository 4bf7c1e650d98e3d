/*
 * Draws a progress bar behind a gallery of tour stops and marks each stop's position indicator
 * relative to the selected one. On each draw, a line in the right-bar color runs from the center
 * of the selected child to the right edge unless the last stop is selected, and a line in the
 * left-bar color runs from the left edge to that center unless the first stop is selected. Touch
 * callbacks record gesture coordinates in static fields that every instance shares, reset them on
 * a single tap, and halve fling speed.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fendario.android.lib.cityguide.R;

public class TourStopGalleryView extends Gallery {

	/**
	 * One paint reused for both lines; its color is set right before each line is drawn, and the
	 * 15 px stroke width is set again on every draw.
	 */
	private final Paint mPaint = new Paint();

	/**
	 * Static, so one set of gesture coordinates is shared by all instances of this view: onDown
	 * writes the start point, onScroll the latest point, and onSingleTapUp zeroes them.
	 */
	public static float startX = 0;

	public static float startY = 0;

	public static float endX = 0, prevVisiblePosition = 0;

	public static float endY = 0;

	public TourStopGalleryView(final Context context) {
		super(context);
	}

	public TourStopGalleryView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public TourStopGalleryView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onDown(final MotionEvent e) {
		startX = e.getX();
		startY = e.getY();
		return super.onDown(e);
	}

	@Override
	protected void onDraw(final Canvas canvas) {

		mPaint.setStrokeWidth(15.0f);
		final int width = getWidth();
		final int height = getHeight();
		final View centerView = this.getSelectedView();
		// With no items there is no selected view, and the position is INVALID_POSITION, which
		// skips both lines.
		final int mCurrentPosition = this.getSelectedItemPosition();

		int left;
		int right;
		// getCount() - 1 is the last position, so with 5 stops the right segment is drawn for
		// positions 0 to 3 and skipped on the last stop.
		if (mCurrentPosition < this.getCount() - 1) {
			mPaint.setColor(getResources().getColor(
					R.color.tour_stop_right_progress_bar));
			// Horizontal center of the selected child; with left 100 and right 300 the line starts
			// at x 200 and ends at the view width, at half the view height.
			left = (centerView.getLeft() + centerView.getRight()) / 2;
			right = width;
			canvas.drawLine(left, height / 2, right, height / 2, mPaint);
		}

		int i = 0;
		// The selected stop's place among the attached children. With 5 children and the third
		// selected it is 2: children 0 and 1 show the after image, 2 shows now, and 3 and 4 show
		// before.
		final int totalCount = mCurrentPosition - this.getFirstVisiblePosition();

		while (i < getChildCount()) {
			final ImageView indexViewAfter = (ImageView) this.getChildAt(i)
					.findViewById(R.id.tourStopIndexImageViewAfter);
			final ImageView indexViewNow = (ImageView) this.getChildAt(i)
					.findViewById(R.id.tourStopIndexImageViewNow);
			final ImageView indexViewBefore = (ImageView) this.getChildAt(i)
					.findViewById(R.id.tourStopIndexImageViewBefore);

			if (i < totalCount) {
				if (indexViewAfter != null) {
					indexViewAfter.setVisibility(View.VISIBLE);
				}
				if (indexViewNow != null) {
					indexViewNow.setVisibility(View.INVISIBLE);
				}
				if (indexViewBefore != null) {
					indexViewBefore.setVisibility(View.INVISIBLE);
				}
			} else if (i > totalCount) {
				if (indexViewAfter != null) {
					indexViewAfter.setVisibility(View.INVISIBLE);
				}
				if (indexViewNow != null) {
					indexViewNow.setVisibility(View.INVISIBLE);
				}
				if (indexViewBefore != null) {
					indexViewBefore.setVisibility(View.VISIBLE);
				}
			} else {
				if (indexViewAfter != null) {
					indexViewAfter.setVisibility(View.INVISIBLE);
				}
				if (indexViewNow != null) {
					indexViewNow.setVisibility(View.VISIBLE);
				}
				if (indexViewBefore != null) {
					indexViewBefore.setVisibility(View.INVISIBLE);
				}
			}
			i++;
		}

		int before, after;
		// Mirror of the right segment: only stops after the first get a line from the left edge to
		// the selected child's center.
		if (mCurrentPosition > 0) {
			mPaint.setColor(getResources().getColor(
					R.color.tour_stop_left_progress_bar));
			before = 0;
			after = (centerView.getLeft() + centerView.getRight()) / 2;
			canvas.drawLine(before, height / 2, after, height / 2, mPaint);
		}

		super.onDraw(canvas);
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		// Passing half the velocity makes a fling travel less far; endX is then set to the view's
		// horizontal middle, and true is returned whatever the superclass reports.
		super.onFling(e1, e2, velocityX * 0.5f, velocityY * 0.5f);
		endX = getWidth() / 2;
		return true;
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		TourStopGalleryView.endX = e2.getX();
		TourStopGalleryView.endY = e2.getY();
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent e) {
		TourStopGalleryView.startX = 0;
		TourStopGalleryView.startY = 0;
		TourStopGalleryView.endX = 0;
		TourStopGalleryView.endY = 0;
		return super.onSingleTapUp(e);
	}

}
