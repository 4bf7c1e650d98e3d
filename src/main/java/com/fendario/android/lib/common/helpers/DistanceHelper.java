/*
 * Holds one distance in meters and renders it in the user's unit system. The unit code comes from
 * the DISTANCE_UNIT preference at construction, or from the locale when none is saved (0 for US, 1
 * otherwise); setDistanceUnit stores a new code in both places. Code 1 formats as kilometers or
 * meters, any other code as miles or feet, with labels from string resources.
 */
package com.fendario.android.lib.common.helpers;

import android.content.Context;
import android.location.Location;

import com.fendario.android.lib.common.R;
import com.fendario.android.lib.common.utils.MathUtil;

import java.text.NumberFormat;
import java.util.Locale;

public class DistanceHelper {
  public static enum Unit {
    METER, KILOMETER, FEET, MILE
  }

  private double mDistance;
  private int mDistanceUnit;

  private String mMeter;
  private String mKilometer;
  private String mFeet;
  private String mMile;

  public DistanceHelper(Context context) {
    init(context);
  }

  public DistanceHelper(Context context, double meter) {
    mDistance = meter;
    init(context);
  }

  /**
   * distanceBetween writes the distance in meters to the first slot; later slots get bearings,
   * which are not read here.
   */
  public static float getDistanceBetween(double srcLatitude, double srcLongitode,
      double dstLatitude, double dstLongitude) {
    float[] distances = new float[4];
    Location.distanceBetween(srcLatitude, srcLongitode, dstLatitude, dstLongitude, distances);

    return distances[0];
  }

  private void init(Context context) {
    Integer unit = (Integer) PreferenceHelper.get(context, "DISTANCE_UNIT");
    if (unit != null)
      mDistanceUnit = unit;
    else
      mDistanceUnit = Locale.getDefault().equals(Locale.US) ? 0 : 1;

    mMeter = context.getString(R.string.distance_meter);
    mFeet = context.getString(R.string.distance_feet);
    mKilometer = context.getString(R.string.distance_kilometer);
    mMile = context.getString(R.string.distance_mile);
  }

  private double meterToFeet(double meter) {
    return meter * 3.28083990;
  }

  private double meterToKm(double meter) {
    return meter / 1000;
  }

  private double meterToMile(double meter) {
    return meter * 0.000621371192;
  }

  /**
   * Any other unit, METER included, returns the stored meters unchanged; the conversions never
   * write back.
   */
  public double get(Unit unit) {
    double distance;

    if (unit == Unit.KILOMETER)
      distance = meterToKm(mDistance);
    else if (unit == Unit.MILE)
      distance = meterToMile(mDistance);
    else if (unit == Unit.FEET)
      distance = meterToFeet(mDistance);
    else
      distance = mDistance;

    return distance;
  }

  public int getDistanceUnit() {
    return mDistanceUnit;
  }

  public String getFormattedDistance() {
    // 0.18939 miles is about 1,000 feet (0.18939 × 5280 ≈ 999.98), the default point below which
    // feet are shown.
    return getFormattedDistance(0.18939);
  }

  public String getFormattedDistance(double switchMileDistance) {
    String unit;
    Double distance;
    // Example with code 1: 1,500 m is 1.5 km, not below 1, so kilometers stay; 800 m is 0.8 km, so
    // it falls back to meters.
    if (mDistanceUnit == 1) {
      distance = get(Unit.KILOMETER);
      unit = mKilometer;

      if (distance < 1) {
        distance = get(Unit.METER);
        unit = mMeter;
      }
    } else {
      distance = get(Unit.MILE);
      unit = mMile;

      if (distance < switchMileDistance) {
        distance = get(Unit.FEET);
        unit = mFeet;
      }
    }

    // Comparing by reference works because unit only ever holds one of the label fields assigned
    // above. Ten or more units print as a truncated whole number, e.g. 12.7 km as 12 km; smaller
    // values are passed to MathUtil.round(distance, 1) before formatting.
    if ((unit == mMile) || (unit == mKilometer)) {
      if (distance / 10 >= 1) {
        return NumberFormat.getInstance().format(distance.intValue()) + " " + unit;
      } else {
        return NumberFormat.getInstance().format(MathUtil.round(distance, 1)) + " "
            + unit;
      }

    }

    // Meters and feet are truncated without locale grouping: 999.9 m prints 999.
    return String.valueOf(distance.intValue()) + " " + unit;
  }

  public void setDistance(double distance) {
    mDistance = distance;
  }

  public void setDistanceUnit(Context context, int unit) {
    PreferenceHelper.set(context, "DISTANCE_UNIT", unit);
    mDistanceUnit = unit;
  }
}
