package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that has a fixed position,
 * doesn't move when we scroll vertically.
 *
 * But does still do horizontal scrolling.
 */
public class TripIdeaGalleryView extends Gallery {

    private float mInitialX;
    private float mInitialY;
    private boolean mIgnore;
    private boolean mNeedToRebase;

    public TripIdeaGalleryView(Context context) {
        super(context);
    }

    public TripIdeaGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TripIdeaGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The way this works is that it tells the gallery to trigger a keypress
     * instead of moving the gallery directly.
     * When we trigger a keypress, gallery does complex annimation to move the selected view.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        // A fling never scrolls freely; it is turned into one key press, so the gallery moves
        // exactly one item. Returning true marks the fling as handled.
        onKeyDown(vx > 0 ? KeyEvent.KEYCODE_DPAD_LEFT:KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        /*
         * The first scroll after a touch down only rebases,
         * so its horizontal distance is dropped.
         */
        if (mNeedToRebase) {
            distanceX = 0;
            mNeedToRebase = false;
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * On touch, we don't really take action,
     * we just want to see if the user is doing a vertical or a horizontal scroll.
     * When it is a vertical scroll we basically don't want to do anything, that way the scroll view works properly.
     * And when it is horizontal we want to steal the event and just stop there.
     */
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Set on every touch down so the first onScroll after interception drops the
            // horizontal distance gathered before the gallery took over.
            mNeedToRebase = true;
            mIgnore = false;
            mInitialX = ev.getX();
            mInitialY = ev.getY();
            return false;
        case MotionEvent.ACTION_MOVE:
            if (!mIgnore) {
                // Our x and y position has moved
                float x = Math.abs(ev.getX() - mInitialX);
                float y = Math.abs(ev.getY() - mInitialY);

                // ignoring x and y movement less than 10 px.
                // If we don't set mIgnore, we will come back into here and redo the same checks until we find out which direction we want to actually scroll in
                if (x < 10 && y < 10) {
                    // Below 10 px on both axes the direction is still undecided, so children keep
                    // receiving events and the check repeats on the next move.
                    return false;
                }

                // Whichever direction is likely bigger we lock scrolling onto
                mIgnore = x < y;
                if (mIgnore) {
                    return false;
                }

                // If we get here, it is a horizontal move

                // Return true here to steal the event.
                return true;
            }
            // Once judged vertical, the gesture stays with the children until the next touch down.
            return false;
        case MotionEvent.ACTION_UP:
            // Sadly if it wasn't really a movement, maybe we can just let the event through
            float x = Math.abs(ev.getX() - mInitialX);
            float y = Math.abs(ev.getY() - mInitialY);
            // A release within 10 px of the down point is a tap, so it is passed to the child to
            // act as a click.
            if (x < 10 && y < 10) {
                return false;
            }
        }

        // Reached only by a release after real movement or by other actions such as cancel.
        return super.onInterceptTouchEvent(ev);
	}

}
