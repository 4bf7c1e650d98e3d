/*
 * Asks the system ActivityManager, fetched from the stored context on each call, whether the
 * device is flagged as low-RAM; that method exists only from KitKat, so callers must guard it.
 */
package com.fendario.android.lib.common.compat;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class KkActivityManager {
  private final Context mContext;

  public KkActivityManager(Context context) {
    mContext = context;
  }

  public boolean isLowRamDevice() {
    ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
    return am.isLowRamDevice();
  }
}
