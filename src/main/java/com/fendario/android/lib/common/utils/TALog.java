/*
 * Static logging front end that writes to logcat under the tag "TA" and echoes every call to one
 * optional LogListener. Debug, info and verbose calls reach logcat only while
 * BaseApplicationContext.mIsAppInDebuggableMode is set; errors and warnings always do. The
 * listener is told either way, with the byte count logcat reported, or 0 when nothing was written.
 * Varargs overloads join their arguments into one line through getArrayStringLog.
 */
package com.fendario.android.lib.common.utils;

import android.util.Log;

import com.fendario.android.lib.common.BaseApplicationContext;

public class TALog {
  private static final String TAG = "TA";

  /**
   * A single static listener for all callers; setLogListener replaces it, and null turns
   * forwarding off.
   */
  private static LogListener mListener = null;

  public static int d(Object msg) {
    int nb = 0;
    if (BaseApplicationContext.mIsAppInDebuggableMode) {
      nb = log(Log.DEBUG, msg);
    }

    if (mListener != null) {
      mListener.onDebug(nb, msg);
    }

    return nb;
  }

  /**
   * A call with one argument binds to d(Object) instead, so a lone Throwable is logged by toString
   * with no stack trace.
   */
  public static int d(Object... msgs) {
    int nb = 0;
    if (BaseApplicationContext.mIsAppInDebuggableMode) {
      nb = logArray(Log.DEBUG, msgs);
    }

    if (mListener != null) {
      mListener.onDebug(nb, msgs);
    }

    return nb;
  }

  public static int e(Object msg) {
    int nb = log(Log.ERROR, msg);

    if (mListener != null) {
      mListener.onError(nb, msg);
    }

    return nb;
  }

  public static int e(Object... msgs) {
    int nb = logArray(Log.ERROR, msgs);

    if (mListener != null) {
      mListener.onError(nb, msgs);
    }

    return nb;
  }

  public static String getArrayStringLog(Object[] msgs) {
    if (msgs != null && msgs.length != 0) {
      final StringBuilder builder = new StringBuilder();
      // Parts are joined with no separator, so callers add their own spaces: ("key:", "k", "
      // value:", "v") gives "key:k value:v".
      final int lastIndex = msgs.length - 1;
      for (int index = 0; index < lastIndex; index++) {
        builder.append(msgs[index]);
      }
      // A trailing Throwable is written out with its stack trace
      final Object lastObject = msgs[lastIndex];
      // Only the last argument is treated this way; a Throwable earlier in the list is appended by
      // toString. For example, ("Failed:", ex) yields "Failed:", a newline, then the trace.
      if (lastObject instanceof Throwable) {
        builder.append('\n');
        builder.append(Log.getStackTraceString((Throwable) lastObject));
      } else {
        builder.append(lastObject);
      }
      return builder.toString();
    }
    // Null or empty input gives an empty string, which logArray then declines to print.
    return "";
  }

  public static int i(Object msg) {
    int nb = 0;
    if (BaseApplicationContext.mIsAppInDebuggableMode) {
      nb = log(Log.INFO, msg);
    }

    if (mListener != null) {
      mListener.onInfo(nb, msg);
    }

    return nb;
  }

  public static int i(Object... msgs) {
    int nb = 0;
    if (BaseApplicationContext.mIsAppInDebuggableMode) {
      nb = logArray(Log.INFO, msgs);
    }

    if (mListener != null) {
      mListener.onInfo(nb, msgs);
    }

    return nb;
  }

  private static int log(int priority, Object msg) {
    if (msg == null) {
      // Nothing is printed for null, and 0 goes to the listener as the count.
      return 0;
    }

    return Log.println(priority, TAG, msg.toString());
  }

  private static int logArray(int priority, Object[] msgs) {
    if (msgs == null || msgs.length == 0) {
      return 0;
    }

    final String stringMessage = getArrayStringLog(msgs);
    // Arguments that are all empty strings join to "", which is skipped rather than printed as a
    // blank line.
    if (!org.apache.commons.lang.StringUtils.isEmpty(stringMessage)) {
      return Log.println(priority, TAG, stringMessage);
    }

    return 0;
  }

  public static void setLogListener(LogListener listener) {
    mListener = listener;
  }

  public static int v(Object msg) {
    int nb = 0;
    if (BaseApplicationContext.mIsAppInDebuggableMode) {
      nb = log(Log.VERBOSE, msg);
    }

    if (mListener != null) {
      mListener.onVerbose(nb, msg);
    }

    return nb;
  }

  public static int v(Object... msgs) {
    int nb = 0;
    if (BaseApplicationContext.mIsAppInDebuggableMode) {
      nb = logArray(Log.VERBOSE, msgs);
    }

    if (mListener != null) {
      mListener.onVerbose(nb, msgs);
    }

    return nb;
  }

  public static int w(Object msg) {
    int nb = log(Log.WARN, msg);

    if (mListener != null) {
      mListener.onWarn(nb, msg);
    }

    return nb;
  }

  public static int w(Object... msgs) {
    int nb = logArray(Log.WARN, msgs);

    if (mListener != null) {
      mListener.onWarn(nb, msgs);
    }

    return nb;
  }

  /**
   * Each level has a single-object callback and a varargs callback, matching whichever TALog
   * overload was called; nb is that call's return value.
   */
  public static interface LogListener {
    public void onDebug(int nb, Object msg);

    public void onDebug(int nb, Object... msgs);

    public void onError(int nb, Object msg);

    public void onError(int nb, Object... msgs);

    public void onInfo(int nb, Object msg);

    public void onInfo(int nb, Object... msgs);

    public void onVerbose(int nb, Object msg);

    public void onVerbose(int nb, Object... msgs);

    public void onWarn(int nb, Object msg);

    public void onWarn(int nb, Object... msgs);
  }
}
