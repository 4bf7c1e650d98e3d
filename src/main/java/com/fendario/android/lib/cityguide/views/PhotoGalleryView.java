/*
 * A photo gallery that moves one item per fling and offers each touch to the selected page's photo
 * view first. onFling turns a swipe into a left or right d-pad key, and onTouchEvent falls back to
 * the Gallery only when the photo declines the event.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.fendario.android.lib.cityguide.R;

public class PhotoGalleryView extends Gallery {

    public PhotoGalleryView(final Context context) {
        super(context);
    }

    public PhotoGalleryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoGalleryView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // A fling moves the gallery by a single item, simulated as a d-pad key press
        final int keyCode;
        // A positive velocityX maps to DPAD_LEFT, the previous photo; zero or negative velocity
        // maps to the next one.
        if (velocityX > 0) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        onKeyDown(keyCode, null);
        // Returning true stops the Gallery's own fling from scrolling further.
        return true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Starts as consumed, so the event is swallowed instead of passed to the Gallery when
        // there is no selected view or the lookup throws.
        boolean consumed = true;
        try {
            final ViewGroup selectedView = (ViewGroup) super.getSelectedView();
            if (selectedView != null) {
                consumed = ((ScalableImageView) selectedView.findViewById(R.id.photo)).onTouchEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!consumed) {
            return super.onTouchEvent(event);
        } else {
            return true;
        }

    }

}
