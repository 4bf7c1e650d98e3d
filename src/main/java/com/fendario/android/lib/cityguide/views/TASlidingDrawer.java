/*
 * A SlidingDrawer whose touch and scroll overrides all pass straight to SlidingDrawer, so it
 * behaves exactly like its parent. It has no single-argument constructor, so it can only be
 * created with an AttributeSet, as when built from a layout.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SlidingDrawer;

public class TASlidingDrawer extends SlidingDrawer {
    public TASlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TASlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
