/*
 * Shows text passed in the intent inside a JavaScript-enabled WebView, under a header whose title
 * also comes from the intent. onCreate sets the layout before initHeader looks up the header. The
 * actual loading is handed to WebViewHelper.
 */
package com.fendario.android.lib.cityguide.activities;

import android.os.Bundle;
import android.webkit.WebView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.WebViewHelper;

/**
 * WebView activity for offline mode.
 *
 */
public class OfflineWebViewActivity extends CGActivity {
    public static final String INTENT_HEADER_TITLE = "header_title";
    public static final String INTENT_TEXT = "text";
    public static final String INTENT_HIDE_HOME_BUTTON = "hide_home_button";

    /**
     * Initializes the header.
     *
     * @param headerTitle
     *            the title of the header
     */
    private void initHeader(String headerTitle) {
        HeaderActionBarView headerView = (HeaderActionBarView) findViewById(R.id.header);
        // The extra defaults to false, so the home button is shown unless the caller asks to hide
        // it.
        boolean hideHomeButton = getIntent().getBooleanExtra(INTENT_HIDE_HOME_BUTTON, false);
        if (hideHomeButton == false) {
            headerView.showHomeButton(this);
        } 
        headerView.setTitle(headerTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initHeader, which looks up the header view in this layout.
        setContentView(R.layout.webview);
        String headerTitle = getIntent().getStringExtra(INTENT_HEADER_TITLE);
        String text = getIntent().getStringExtra(INTENT_TEXT);
        initHeader(headerTitle);
        WebView webview = (WebView)findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // How the text is rendered, and what a null text does, depends on WebViewHelper.
        WebViewHelper.loadTextToWebView(webview, text);
    }
}
