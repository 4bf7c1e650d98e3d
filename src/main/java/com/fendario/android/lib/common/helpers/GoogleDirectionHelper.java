/*
 * Opens a maps directions web URL through an ACTION_VIEW intent and reports whether an activity
 * was started. The first form gives only the destination, marks the launch NO_HISTORY and starts
 * it only if resolveActivity finds a handler; the second adds the given Location as start, returns
 * false at once for null, and starts without checking. Any exception is printed and yields false.
 */
package com.fendario.android.lib.common.helpers;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

public class GoogleDirectionHelper {
  public static boolean startDirection(Activity activity, double lat2, double lng2) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="
          + lat2 + "," + lng2));
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      if (intent.resolveActivity(activity.getPackageManager()) != null) {
        activity.startActivity(intent);
        return true;
      } else {
        return false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  public static boolean startDirection(Activity activity, Location from, double lat2, double lng2) {
    if (from == null)
      return false;

    try {
      activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW,
          Uri.parse("http://maps.google.com/maps?" + "saddr=" + from.getLatitude() + ","
              + from.getLongitude() + "&daddr=" + lat2 + "," + lng2)));

      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

}
