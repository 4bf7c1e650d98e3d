package com.fendario.android.lib.common.helpers;

import android.webkit.WebView;

public class WebViewHelper {
	private static final String ASSET_HTML_BASE_URL = "file:///android_asset/html/";

	/**
	 * Shows the given HTML in the web view. Relative links in the text resolve against the html
	 * folder of the assets, where the bundled pages live.
	 */
	public static void loadTextToWebView(WebView webView, String html) {
		webView.loadDataWithBaseURL(ASSET_HTML_BASE_URL, html, "text/html", "utf-8", null);
	}
}
