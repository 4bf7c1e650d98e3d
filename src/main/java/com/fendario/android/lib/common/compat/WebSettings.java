/*
 * From Jelly Bean MR1, returns the platform default user agent for a non-null context, null
 * otherwise, and leaves plugin state untouched when video playback is set up.
 */
package com.fendario.android.lib.common.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class WebSettings extends LegacyWebSettings {
  @Override
  public String getDefaultUserAgent(Context context) {
    if (context == null) {
      return null;
    }
    return android.webkit.WebSettings.getDefaultUserAgent(context);
  }

  @Override
  public void setVideoPlaybackPlugin(WebView webView) {
  }
}
