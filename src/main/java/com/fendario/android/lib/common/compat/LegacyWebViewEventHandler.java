/*
 * Pause and resume hooks that do nothing, chosen by C below Honeycomb.
 */
package com.fendario.android.lib.common.compat;

import android.webkit.WebView;

public class LegacyWebViewEventHandler {
  public void onResume(WebView webView) {
  }

  public void onPause(WebView webView) {
  }
}
