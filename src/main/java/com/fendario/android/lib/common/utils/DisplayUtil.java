package com.fendario.android.lib.common.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DisplayUtil {

  /**
   * Screen width in pixels for the current orientation.
   */
  public static int getWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * Screen height in pixels for the current orientation.
   */
  public static int getHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  /**
   * True on extra-large screens, the same test the web view code uses to pick its tablet layout.
   */
  public static boolean isTablet(Context context) {
    int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    return size >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
  }

  public static boolean isLandscape(Context context) {
    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
  }
}
