/*
 * Extends a list so that, once it is scrolled to its very top, a downward vertical drag moves an
 * attached SlidingDrawerView's handle instead of scrolling the list. A scroll listener set up in
 * init keeps mScrollOnTop current, and onTouchEvent reads it to decide when to hand the gesture to
 * the drawer. From then on it feeds the drawer velocity and handle positions until the finger
 * lifts or the handle returns to the drawer's top offset. Until setSlidingDrawerView is called,
 * touches behave as in a plain ListView.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fendario.android.lib.common.utils.DrawUtils;
import com.fendario.android.lib.common.views.SlidingDrawerView;

public class SearchListView extends ListView {
    private float mInitialX;
    private float mInitialY;
    private boolean mIsSlidingDrawerEnabled = false;
    /**
     * Zero means no move has been recorded yet in the current gesture, so a real Y of 0 is treated
     * the same way.
     */
    private float mPreviousY = 0;
    private boolean mScrollOnTop;
    private SlidingDrawerView mSlidingDrawer;
    /**
     * Distance between the finger and the handle top when the drag began, so the handle keeps its
     * offset under the finger.
     */
    private int mTouchDelta;

    public SearchListView(Context context) {
        super(context);
        init();
    }

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int scrolly = 0;
                View c = getChildAt(0);
                if (c != null) {
                    // Estimates pixels scrolled by assuming every row is as tall as the first
                    // visible one: item 2 first, row height 100 and top -30 give 30 + 200 = 230.
                    // Only item 0 with top 0 gives 0.
                    scrolly = -c.getTop() + firstVisibleItem * c.getHeight();
                }
                // With no children c is null and scrolly stays 0, so an empty list counts as on
                // top.
                mScrollOnTop = scrolly == 0;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSlidingDrawer == null) {
            return super.onTouchEvent(event);
        }

        // Uses the raw getAction value, so extra-finger events match no case and go straight to
        // super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = event.getX();
                mInitialY = event.getY();
                mIsSlidingDrawerEnabled = false;
                mPreviousY = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drawer is told to settle only if this gesture was driving it.
                if (mIsSlidingDrawerEnabled) {
                    try {
                        mSlidingDrawer.movementCanceled();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mIsSlidingDrawerEnabled = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float diffX = Math.abs(event.getX() - mInitialX);
                float diffY = Math.abs(event.getY() - mInitialY);
                float currentY = event.getY();

                try {
                    // Only mostly vertical motion can start or stop a drawer drag.
                    if (diffY > diffX) {
                        // A first move, or a finger above the last recorded Y, counts as upward.
                        // Once the handle is back at mTopOffset the drag ends and false is
                        // returned, so neither the drawer nor the list handles this event.
                        if ((mPreviousY == 0) || (mPreviousY - currentY > 0)) {
                            if (mIsSlidingDrawerEnabled && (mSlidingDrawer != null) &&
                                    (mSlidingDrawer.mHandle.getTop() == mSlidingDrawer.mTopOffset)) {
                                mIsSlidingDrawerEnabled = false;
                                mSlidingDrawer.movementCanceled();
                                return false;
                            }
                        } else if ((mPreviousY < currentY) && mScrollOnTop) {
                            if (!mIsSlidingDrawerEnabled && (mSlidingDrawer != null)) {
                                mSlidingDrawer.prepareDrawerToMoveHandle(event, null);
                                mIsSlidingDrawerEnabled = true;
                                // Example: finger at 400 with handle top 150 gives 250, so a later
                                // Y of 500 moves the handle to 250.
                                mTouchDelta = (int) (currentY - mSlidingDrawer.mHandle.getTop());
                            }
                        }
                    }
                    if (mIsSlidingDrawerEnabled) {
                        mSlidingDrawer.addVelocityaMovement(event);
                        mSlidingDrawer.moveHandle((int) (currentY - mTouchDelta));
                        // Returning here skips the update below, so during a drag mPreviousY keeps
                        // the Y from just before the drag began.
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPreviousY = currentY;
        }

        return super.onTouchEvent(event);
    }

    /**
     * slidingDrawer must not be null, because it is used at once to replace the drawer's
     * single-tap behaviour with HandleSingleTapAnimation.
     */
    public void setSlidingDrawerView(SlidingDrawerView slidingDrawer) {
        mSlidingDrawer = slidingDrawer;
        mSlidingDrawer.overrideHanSingleTapAnimation(new HandleSingleTapAnimation());
    }

    private class HandleSingleTapAnimation implements Runnable {
        @Override
        public void run() {
            // 75 dp in pixels; the fling target sits that far below the drawer's height minus
            // mTopOffset.
            int threshold = (int) DrawUtils.getPixelsFromDip(75, getResources());
            // 600 scaled by density and rounded, so density 1.5 gives 900.5, truncated to 900.
            int duration = (int) (0.5f + 600 * getResources().getDisplayMetrics().density);
            // The content is made visible before the fling starts.
            mSlidingDrawer.getContent().setVisibility(VISIBLE);
            mSlidingDrawer.performFling(mSlidingDrawer.getHeight() - mSlidingDrawer.mTopOffset - threshold, 0, duration);
        }
    }
}
