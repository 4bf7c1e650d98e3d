/*
 * Shows a restaurant menu in a WebView by reading an HTML template from assets, putting the menu
 * key and API key into it and loading it as data. When a page finishes loading, a "wrong menu" bar
 * appears one second later. Tapping it opens CustomDialogActivity for a result. onActivityResult
 * sends a RESULT_OK result as a BAD_MATCH report and RESULT_CANCELED as OUT_OF_DATE, each over
 * Thrift on a background thread, then shows a thanks dialog and logs an analytics event. The POI
 * id read in onCreate is the id every report carries, and the Back key walks the web history
 * before it leaves the activity.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.services.thrift.TProtocolService;
import com.fendario.android.lib.cityguide.services.thrift.gen.CityGuideService;
import com.fendario.android.lib.cityguide.services.thrift.gen.IncorrectMenuReason;
import com.fendario.android.lib.cityguide.services.thrift.gen.Platform;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MenuWebViewActivity extends CGActivity {

    public static final String INTENT_HEADER_TITLE = "header_title";
    public static final String INTENT_MENU_KEY = "menu_key";
    public static final String INTENT_POI_ID = "poi_id";
    public static final String MENU_API_KEY = "YOUR_MENU_API_KEY";
    /**
     * onActivityResult acts only on this request code, so the report dialog must be started with
     * it.
     */
    private static final int WRONG_MENU_PROMPT_REQUEST_CODE = 1000000;
    /**
     * Stays null when the intent has no menu key; in that case no page is loaded.
     */
    private String mMenuKey;
    /**
     * Set to 0 when the intent has no POI id, and that 0 is what a report would then send.
     */
    private int poi_id;
    private WebView mWebView;
    /**
     * Starts hidden and is shown only after a page finishes loading.
     */
    private View wrongMenuLayout;

    /**
     * Initializes the header.
     *
     * @param headerTitle
     *            the title of the header
     */
    private void initHeader(String headerTitle) {
        HeaderActionBarView headerView = (HeaderActionBarView) findViewById(R.id.header);

        headerView.setTitle(headerTitle);
        headerView.showRightButton();
        Button rightButton = headerView.getRightButton();
        rightButton.setText(getString(R.string.close));
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing with this button gives the caller RESULT_OK; leaving with Back gives
                // Android's default result instead.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Runs on a new thread because Android does not allow network calls on the main thread. Each
     * call starts its own thread. Exceptions are only printed, so a failed report is silent and
     * the thanks prompt is shown anyway.
     */
    private void sendAsync(final int poiId, final IncorrectMenuReason reason) {

        new Thread() {
            public void run() {
                try {
                    // A new client is built for each report from the API_THRIFT_URL config
                    // property.
                    CityGuideService.Client cityGuideClient = new CityGuideService.Client(TProtocolService.getHttpProtocol(CityGuideService.class, mAppContext.mConfig.getProperty("API_THRIFT_URL")));
                    // The server's boolean reply is only logged; nothing else reads it.
                    boolean result = cityGuideClient.reportIncorrectMenu(poiId, reason, Platform.ANDROID);
                    Log.i("MenuWebViewActivity", "cityGuideClient.reportIncorrectMenu response = " + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    private class MyWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished runs on the UI thread, so this Handler posts back to it. After 1000
            // ms the bar is shown. Each finished page posts again, which is harmless because
            // showing an already visible view changes nothing.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            wrongMenuLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    , 1000
            );
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("market://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NO_HISTORY keeps the opened market page off the back stack once the user
                    // leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("tel:")) {
                    // make click-to-call work
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returns true even when startActivity throws, so the WebView never tries to load
                // the unsupported URL itself.
                return true;
            }
            // Returning false lets the WebView load every other URL in place.
            return false;
        }
    }

    private void showReportIncorrectMenuThanksPrompt() {
        Intent intent = new Intent(this, CustomDialogActivity.class);
        intent.putExtra("DIALOG_TITLE", getString(R.string.thank_you));
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", getString(R.string.ok));
        intent.putExtra("INTENT_DIALOG_BUTTON_ICON_POSITIVE", R.drawable.button_left_check_with_background);
        // Connectivity is checked when the prompt is shown, while the report thread may still be
        // running, so the message reflects the network state and not whether the report arrived.
        if ( NetworkInfoUtils.isNetworkConnectivityAvailable(MenuWebViewActivity.this) ) {
            intent.putExtra("DIALOG_MESSAGE_1", getString(R.string.wrong_location_thanks_prompt));
        } else {
            intent.putExtra("DIALOG_MESSAGE_1", getString(R.string.wrong_location_thanks_prompt_offline));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, 0);
    }

    private void showReportMenuPopUp(){
        Intent intent = new Intent(this, CustomDialogActivity.class);
        intent.putExtra("DIALOG_TITLE", getString(R.string.report_menu_problem));
        // The dialog has three buttons (wrong menu, out-of-date menu, cancel), stacked in
        // portrait.
        intent.putExtra("INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE", true);
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", getString(R.string.wrongMenu));
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEGATIVE", getString(R.string.outDateMenu));
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEUTRAL", getString(R.string.cancel));
        intent.putExtra("INTENT_DIALOG_CANCELABLE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The dialog's answer comes back through onActivityResult with this request code.
        startActivityForResult(intent, WRONG_MENU_PROMPT_REQUEST_CODE);
        // Called right after startActivity so the dialog fades in instead of using the default
        // animation.
        overridePendingTransition(R.anim.fade_in, 0);

        try {
            // Analytics failures are printed and ignored so they cannot stop the dialog.
            AnalyticsHelper.trackEvent(this, "ReportMenuClicked", "");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case WRONG_MENU_PROMPT_REQUEST_CODE:
                // Result codes other than RESULT_OK and RESULT_CANCELED send nothing.
                switch (resultCode)
                {
                    case RESULT_OK:
                        // Order: the report thread is started first, then the thanks prompt, then
                        // the analytics event; a failure in the analytics event does not undo the
                        // other two.
                        sendAsync(poi_id,IncorrectMenuReason.BAD_MATCH);
                        showReportIncorrectMenuThanksPrompt();
                        try {
                            AnalyticsHelper.trackEvent(this, "ReportBadMatchedMenuClicked", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RESULT_CANCELED:
                        sendAsync(poi_id,IncorrectMenuReason.OUT_OF_DATE);
                        showReportIncorrectMenuThanksPrompt();
                        try {
                            AnalyticsHelper.trackEvent(this, "ReportOutdatedMenuClicked", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initHeader and the findViewById calls below, or they find
        // no views.
        this.setContentView(R.layout.menu_webview);

        String headerTitle = getIntent().getStringExtra(INTENT_HEADER_TITLE);
        mMenuKey = getIntent().getStringExtra(INTENT_MENU_KEY);
        poi_id = getIntent().getIntExtra(INTENT_POI_ID,0);

        initHeader(headerTitle);

        mWebView = (WebView) findViewById(R.id.webview);
        // Returning false passes every touch on, so the page can be scrolled and tapped directly.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        //wrong menu view
        wrongMenuLayout = findViewById(R.id.wrongMenuLayout);
        // Kept hidden until MyWebClient shows it after a page load.
        wrongMenuLayout.setVisibility(View.GONE);
        wrongMenuLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportMenuPopUp();
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);

        // MyWebClient handles market: and tel: links and shows the wrong-menu bar.
        mWebView.setWebViewClient(new MyWebClient());

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100); // maximum progress for this progressbar is
        // 100.
        progressBar.setProgress(0);

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100. The bar hides at 100 and shows again below it, so
                // each new navigation brings it back.
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Without a menu key the template is not read and nothing is loaded.
        if (mMenuKey != null) {
            StringBuffer html = new StringBuffer();

            BufferedReader buffer = null;
            try {
                buffer = new BufferedReader(new InputStreamReader(getAssets().open("html/restaurant_menu.html")));
                // readLine drops line endings, so each line gets "\n" appended to keep the
                // template's line structure.
                String line = buffer.readLine();
                while (line != null) {
                    html.append(line);
                    html.append("\n");
                    line = buffer.readLine();
                }
            } catch (Exception e) {
                // If reading fails, whatever was appended so far (possibly nothing) is still
                // loaded below.
                Log.e("read html exception", e.getMessage());
            } finally {
                if (buffer != null) {
                    try {
                        buffer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The dollar signs are escaped because these are regex patterns. Only the first
            // $LOCATION_ID$ is replaced, but every $API_KEY$ is. For example, "id=$LOCATION_ID$"
            // with menu key "42" becomes "id=42".
            String htmlWithParas = html.toString().replaceFirst("\\$LOCATION_ID\\$", mMenuKey).replaceAll("\\$API_KEY\\$", MENU_API_KEY);
            // A null base URL means the WebView uses about:blank as the page's origin.
            mWebView.loadDataWithBaseURL(null, htmlWithParas, "text/html", "utf-8", null);

            try {
                // Runs only when a menu was loaded; failures are printed and ignored.
                AnalyticsHelper.uploadAnalytics();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through pages opened inside the WebView, and leaves the activity
        // only when there is no web history.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (mWebView != null) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
