package com.fendario.android.lib.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkInfoUtils {

  /**
   * True when the active network is connected, so requests can go out.
   */
  public static boolean isNetworkConnectivityAvailable(Context context) {
    NetworkInfo info = getActiveNetworkInfo(context);
    return info != null && info.isConnected();
  }

  /**
   * Whether the active network is roaming, or null when there is no active network to tell.
   */
  public static Boolean isRoaming(Context context) {
    NetworkInfo info = getActiveNetworkInfo(context);
    if (info == null) {
      return null;
    }
    return Boolean.valueOf(info.isRoaming());
  }

  private static NetworkInfo getActiveNetworkInfo(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    return manager.getActiveNetworkInfo();
  }
}
