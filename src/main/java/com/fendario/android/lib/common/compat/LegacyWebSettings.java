/*
 * Web view settings below Jelly Bean MR1: no default user agent is available, so null is returned,
 * and video playback relies on plugins.
 */
package com.fendario.android.lib.common.compat;

import android.content.Context;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;

public class LegacyWebSettings {
  public String getDefaultUserAgent(Context context) {
    return null;
  }

  public boolean isWebViewVideoPlaybackEnabled() {
    return C.SUPPORTS_HONEYCOMB;
  }

  /**
   * Plugins are switched to on-demand only for a non-null view on Honeycomb or later.
   */
  public void setVideoPlaybackPlugin(WebView webView) {
    if (webView != null && isWebViewVideoPlaybackEnabled()) {
      webView.getSettings().setPluginState(PluginState.ON_DEMAND);
    }
  }

}
