package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;

/**
 * This Activity manages a webview
 */
public class WebViewActivity extends CGActivity {
    public static final String INTENT_URL = "url";
    public static final String INTENT_HEADER_TITLE = "header_title";
    private WebView mWebView;
    private String  mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        String headerTitle = getIntent().getStringExtra(INTENT_HEADER_TITLE);
        mUrl = getIntent().getStringExtra(INTENT_URL);

        initHeader(headerTitle);

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new MyWebClient());


        // Declared final so the anonymous WebChromeClient below can update it.
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        progressBar.setProgress(0);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                progressBar.setProgress(progress);
                // The bar is shown again for any value below 100, so it reappears when a new page
                // starts loading after an earlier one finished.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.loadUrl(mUrl);

        // Uploads analytics
        try {
            // Upload failures are only printed, so they never stop the page from being shown.
            AnalyticsHelper.uploadAnalytics();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHeader(String headerTitle) {
        HeaderActionBarView mHeader = (HeaderActionBarView) this.findViewById(R.id.header);
        mHeader.setTitle(headerTitle);
        mHeader.showRightButton();
        Button btClose = mHeader.getRightButton();
        btClose.setText(this.getString(R.string.close));
        btClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set only through this button; leaving by the back key keeps the
                // activity's default result.
                WebViewActivity.this.setResult(RESULT_OK);
                WebViewActivity.this.finish();
            }
        });
    }

    private class MyWebClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error code, description and failing URL are joined into one label string for the
            // event.
            AnalyticsHelper.trackEvent(WebViewActivity.this, "WebViewError", "errorCode = " + errorCode + "  \n description = " + description + " \n failingUrl = " + failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                //direct user to Android Market app to download the app
                if (url.startsWith("market://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // FLAG_ACTIVITY_NO_HISTORY keeps the store screen off the back stack once the
                    // user leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    WebViewActivity.this.startActivity(intent);
                    return true;
                } else if (url.startsWith("tel:")) {
                    Intent callIntent = new Intent();
                    callIntent.setAction(Intent.ACTION_VIEW);
                    callIntent.setData(Uri.parse(url));
                    WebViewActivity.this.startActivity(callIntent);
                    return true;
                }
            } catch (Exception e) {
                // If starting the intent fails, for example when no app handles it, the URL is
                // still handled here, so the WebView does not attempt it itself.
                e.printStackTrace();
                return true;
            }
            // Returning false lets the WebView load every other URL itself.
            return false;
        }
    }

    /**
     * When we click on the back button, we don't want to leave the application if the WebView can go back to a previous state.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the WebView has no earlier page to go back to, or for any other key, the event is
        // passed on to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
