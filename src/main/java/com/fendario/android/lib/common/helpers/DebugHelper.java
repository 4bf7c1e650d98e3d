/*
 * Reports native heap usage and whether the app is debuggable. Each memory method divides
 * Debug.getNativeHeapAllocatedSize() by 1024 × 1024 in long arithmetic and casts to int, so
 * results are whole megabytes rounded down; they are then logged, returned or shown in a short
 * toast.
 */
package com.fendario.android.lib.common.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.util.Log;
import android.widget.Toast;

import com.fendario.android.lib.common.utils.TALog;

import java.util.Locale;

public class DebugHelper {

  public static void LogMemoryUsed() {
    // Example: 5,767,168 bytes / 1,048,576 gives 5 MB; the remaining half megabyte is dropped.
    int nHeapSize = (int) (Debug.getNativeHeapAllocatedSize() / (1024 * 1024));

    Log.i("LogMemoryUsed", String.format(Locale.US , "MEMORY USED= %d MB", nHeapSize));
  }

  public static int getMemoryUsed() {
     return (int) (Debug.getNativeHeapAllocatedSize() / (1024 * 1024));
  }


  public static boolean isApplicationDebuggable(Context context) {
    // Debuggable exactly when the FLAG_DEBUGGABLE bit of the application flags is set.
    boolean isDebuggable = 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    TALog.v("", "APP IS DEBUGGABLE = ",  isDebuggable);
    return isDebuggable;
  }

  public static void showMemoryUsed(Activity activity) {
    int nHeapSize = (int) (Debug.getNativeHeapAllocatedSize() / (1024 * 1024));

    String strMemUsed = String.format(Locale.US, " - Memory Used: %d MB", nHeapSize);

    Toast.makeText(activity, strMemUsed, Toast.LENGTH_SHORT).show();
  }

}
