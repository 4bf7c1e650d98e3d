/*
 * A ScrollView that reports every change of scroll position to a Handler set through setHandler.
 * Each report is a message with what 1, arg1 the previous vertical offset and arg2 the new one;
 * horizontal offsets are not sent. The touch overrides only pass events on to ScrollView.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TAScrollView extends ScrollView
{
    private static final int WHAT = 1;
    private Handler mHandler = null;

    public TAScrollView(Context context)
    {
        super(context);
    }

    public TAScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TAScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // A pooled Message is taken on every change, even while no handler is set.
        Message msg = Message.obtain();
        msg.arg1 = oldt;
        msg.arg2 = t;
        msg.what = WHAT;
        if (mHandler != null)
        {
            // Delivered later on the handler's looper, so the receiver may read offsets that have
            // already been passed by further scrolling.
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event)
    {
        return super.onTouchEvent(event);
    }

    public void setHandler(Handler handler)
    {
        mHandler = handler;
    }
}
