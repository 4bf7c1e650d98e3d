/*
 * From Honeycomb, forwards pause and resume to the WebView's own onPause and onResume; the view is
 * dereferenced directly, so it must not be null.
 */
package com.fendario.android.lib.common.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WebViewEventHandler extends LegacyWebViewEventHandler {
  @Override
  public void onResume(WebView webView) {
    webView.onResume();
  }

  @Override
  public void onPause(WebView webView) {
    webView.onPause();
  }

}
