/*
 * Holds one ViewTreeObserver and removes global layout listeners with the older
 * removeGlobalOnLayoutListener; subclasses reach the same observer through the final
 * getViewTreeObserver() to call newer methods.
 */
package com.fendario.android.lib.common.compat;

import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

public class LegacyViewTreeObserverCompat {
    private final ViewTreeObserver mViewTreeObserver;

    public LegacyViewTreeObserverCompat(ViewTreeObserver viewTreeObserver) {
        mViewTreeObserver = viewTreeObserver;
    }

    protected final ViewTreeObserver getViewTreeObserver() {
        return mViewTreeObserver;
    }

    public void removeOnGlobalLayoutListener(OnGlobalLayoutListener observer) {
        mViewTreeObserver.removeGlobalOnLayoutListener(observer);
    }
}
