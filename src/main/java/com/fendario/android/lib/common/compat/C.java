/*
 * Chooses, from the running platform's SDK level, which compat implementation callers get. Each
 * SUPPORTS_ flag is set once at class load by comparing Build.VERSION.SDK_INT with a version code.
 * Every factory tests one flag and returns either the newer subclass or its Legacy base class, so
 * callers hold the base type and overrides decide the behavior. isLowRamDevice instead answers
 * false below KitKat without creating KkActivityManager.
 */
package com.fendario.android.lib.common.compat;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.ViewTreeObserver;

public class C {
  public static final boolean SUPPORTS_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  public static final boolean SUPPORTS_JELLY_BEAN_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
  public static final boolean SUPPORTS_JELLY_BEAN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
  public static final boolean SUPPORTS_ICE_CREAM_SANDWICH_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
  public static final boolean SUPPORTS_ICE_CREAM_SANDWICH = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
  public static final boolean SUPPORTS_HONEYCOMB_MR2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
  public static final boolean SUPPORTS_HONEYCOMB_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
  public static final boolean SUPPORTS_HONEYCOMB = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  public static final boolean SUPPORTS_GINGERBREAD_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
  public static final boolean SUPPORTS_GINGERBREAD = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;

  /**
   * Honeycomb and up get GbAsyncTaskExecutor, which names THREAD_POOL_EXECUTOR explicitly; older
   * devices use plain execute().
   */
  public static LegacyAsyncTaskExecutor asyncTaskExecutor(AsyncTask task) {
    if (SUPPORTS_HONEYCOMB) {
      return new GbAsyncTaskExecutor(task);
    } else {
      return new LegacyAsyncTaskExecutor(task);
    }
  }

  public static LegacyHttpResponseCache httpResponseCache() {
    if (SUPPORTS_ICE_CREAM_SANDWICH) {
      return new IcsHttpResponseCache();
    } else {
      return new LegacyHttpResponseCache();
    }
  }

  /**
   * The flag check must come first, because KkActivityManager calls an ActivityManager method that
   * exists only from KitKat.
   */
  public static boolean isLowRamDevice(Context context) {
    if (!SUPPORTS_KITKAT) {
      return false;
    }

    KkActivityManager activityManager = new KkActivityManager(context);
    return activityManager.isLowRamDevice();
  }

  /**
   * Gingerbread and up save with apply(); earlier platforms fall back to commit().
   */
  public static LegacyPreferencesSaver preferencesSaver() {
    if (SUPPORTS_GINGERBREAD) {
      return new PreferencesSaver();
    } else {
      return new LegacyPreferencesSaver();
    }
  }

  public static LegacyViewTreeObserverCompat viewTreeObserver(ViewTreeObserver viewTreeObserver) {
    if (SUPPORTS_JELLY_BEAN) {
      return new JbViewTreeObserverCompat(viewTreeObserver);
    } else {
      return new LegacyViewTreeObserverCompat(viewTreeObserver);
    }
  }

  /**
   * The returned WebSettings is this package's subclass, not android.webkit.WebSettings.
   */
  public static LegacyWebSettings webSettings() {
    if (SUPPORTS_JELLY_BEAN_MR1) {
      return new WebSettings();
    } else {
      return new LegacyWebSettings();
    }
  }

  /**
   * Below Honeycomb the returned handler ignores pause and resume.
   */
  public static LegacyWebViewEventHandler webViewEventHandler() {
    if (SUPPORTS_HONEYCOMB) {
      return new WebViewEventHandler();
    } else {
      return new LegacyWebViewEventHandler();
    }
  }
}
