package com.fendario.android.lib.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class DrawUtils {

  public static float getPixelsFromDip(float dip, Resources resources) {
    return getPixelsFromDip(dip, resources.getDisplayMetrics().density);
  }

  public static float getPixelsFromDip(float dip, float density) {
    return dip * density;
  }

  public static float getDipFromPixels(float pixels, Resources resources) {
    return pixels / resources.getDisplayMetrics().density;
  }

  /**
   * Returns a copy of the slider marker with the number centred on it.
   */
  public static Bitmap drawNumberOnSliderMarker(Bitmap marker, int number, float density) {
    return drawNumber(marker, number, 12 * density, 0.5f);
  }

  /**
   * Returns a copy of the map pin with the number centred in its head, the upper part of the pin.
   */
  public static Bitmap drawNumberOnMapMarker(Bitmap marker, int number, float density) {
    return drawNumber(marker, number, 13 * density, 0.4f);
  }

  /**
   * The text never takes more than half the marker's height, and is centred horizontally with its
   * middle at centerY times the marker's height.
   */
  private static Bitmap drawNumber(Bitmap marker, int number, float textSize, float centerY) {
    Bitmap result = marker.copy(Bitmap.Config.ARGB_8888, true);
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.WHITE);
    paint.setTypeface(Typeface.DEFAULT_BOLD);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(Math.min(textSize, result.getHeight() / 2f));
    float baseline = result.getHeight() * centerY - (paint.descent() + paint.ascent()) / 2;
    canvas.drawText(String.valueOf(number), result.getWidth() / 2f, baseline, paint);
    return result;
  }
}
