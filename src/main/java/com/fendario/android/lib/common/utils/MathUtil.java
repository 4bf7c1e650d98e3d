package com.fendario.android.lib.common.utils;

import java.math.BigDecimal;

public class MathUtil {

  /**
   * Rounds the given value away from zero to "places" decimal places
   */
  public static double round(double value, int places) {
    // The exact binary value is rounded; round(-1.21, 1) gives -1.3.
    BigDecimal bd = new BigDecimal(value);
    bd = bd.setScale(places, BigDecimal.ROUND_UP);
    return bd.doubleValue();
  }
}
