/*
 * A Gallery where each fling moves exactly one item, and where scrolling by dragging a finger can
 * be switched off through setDisableSwipe.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class SwipeGalleryView extends Gallery
{
    private boolean mIsSwipeDisabled = false;

    public SwipeGalleryView(Context context)
    {
        super(context);
    }

    public SwipeGalleryView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SwipeGalleryView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Each fling steps exactly one item by faking a d-pad key instead of gliding. The direction
     * comes from the sign of the X velocity.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {

        int keyCode;
        // Positive velocityX means the finger moved right, which maps to DPAD_LEFT, the previous
        // item; zero or negative goes right.
        if (velocityX > 0)
        {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        }
        else
        {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        // A null KeyEvent is passed and the result is ignored. Returning true marks the fling as
        // handled, so the default glide never runs.
        onKeyDown(keyCode, null);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // When disabled, false is returned without calling super, so dragging does not move items.
        // onFling does not read this flag, so flings still step.
        if (!mIsSwipeDisabled)
        {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        else
        {
            return false;
        }
    }

    public void setDisableSwipe(boolean isSwipeDisabled)
    {
        mIsSwipeDisabled = isSwipeDisabled;
    }
}
