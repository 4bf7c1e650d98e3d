/*
 * A Gallery that steps one item per fling, converting each fling into a single left or right D-pad
 * key press. Swipe dragging can be turned off through setDisableSwipe. Layout is skipped while two
 * or more items are visible.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CheckInListGalleryView extends Gallery {

    public CheckInListGalleryView(Context context) {
        super(context);
    }

    public CheckInListGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CheckInListGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int kEvent;
        // A positive velocityX is a rightward fling, which sends DPAD_LEFT to move to the previous
        // item. Zero or negative velocity sends DPAD_RIGHT.
        if (velocityX > 0) {
            kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        onKeyDown(kEvent, null);
        // Returning true consumes the fling, so the Gallery's own fling momentum never runs.
        return true;
    }
    
    private boolean mIsSwipeDisabled = false;
    
    public void setDisableSwipe(boolean isSwipeDisabled) {
    	this.mIsSwipeDisabled = isSwipeDisabled;
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    	// When disabled, dragging moves nothing. Flings still step through onFling, which does not
    	// check this flag.
    	if (!mIsSwipeDisabled) {
    		return super.onScroll(e1, e2, distanceX, distanceY);
    	}
    	
    	return false;
    }

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

	    // Call Gallery's onLayout only while at most one item is visible
	if (getLastVisiblePosition() - getFirstVisiblePosition() <= 0) {
	// For example, first visible 3 and last 4 give 1, so super is skipped and the children stay
	// where they are.
	super.onLayout(changed, l, t, r, b);
	        }
	    }
}
