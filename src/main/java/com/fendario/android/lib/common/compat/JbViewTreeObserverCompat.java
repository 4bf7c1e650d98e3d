/*
 * On Jelly Bean and later, removes a global layout listener through removeOnGlobalLayoutListener
 * instead of the base class's removeGlobalOnLayoutListener, the older name that Jelly Bean
 * deprecated.
 */
package com.fendario.android.lib.common.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class JbViewTreeObserverCompat extends LegacyViewTreeObserverCompat {
  public JbViewTreeObserverCompat(ViewTreeObserver viewTreeObserver) {
    super(viewTreeObserver);
  }

  @Override
  public void removeOnGlobalLayoutListener(OnGlobalLayoutListener listener) {
    getViewTreeObserver().removeOnGlobalLayoutListener(listener);
  }
}
