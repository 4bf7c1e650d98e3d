/*
 * Shows a point of interest's opening hours in a WebView page loaded from the app's bundled
 * assets. When the page finishes loading, the hours are passed into the page as JSON through
 * JavaScript calls, and then the "wrong hours" bar is shown. Tapping that bar opens
 * CustomDialogActivity for a result. A positive result sends a report on a background thread
 * through the Thrift CityGuideService client and then shows a thank-you dialog.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.OpenHoursHelper;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.TProtocolService;
import com.fendario.android.lib.cityguide.services.thrift.gen.CityGuideService;
import com.fendario.android.lib.cityguide.services.thrift.gen.IncorrectMenuReason;
import com.fendario.android.lib.cityguide.services.thrift.gen.Platform;
import com.fendario.android.lib.cityguide.services.thrift.gen.ReportOptions;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class HoursDetailActivity extends CGActivity {

    public static final String INTENT_POI_ID = "poi_id";

    /**
     * Request code that onActivityResult checks to find the reply to the report prompt.
     */
    private static final int WRONG_HOURS_PROMPT_REQUEST_CODE = 1000000;

    private WebView mWebView;

    private MPointOfInterest mPoi;

    private View mWrongHoursLayout;

    private void initHeader(String title) {
        HeaderActionBarView header = (HeaderActionBarView) findViewById(R.id.header);
        header.setTitle(title);
        header.showRightButton();
        Button rightButton = header.getRightButton();
        rightButton.setText(getString(R.string.close));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Starts a new thread for each report so the network call stays off the UI thread. The service
     * URL comes from the API_THRIFT_URL config property. Any failure is only printed and is not
     * retried, and the boolean response is only logged.
     */
    private void sendAsync(final int pointOfInterestServerId, final IncorrectMenuReason type) {

        new Thread() {
            public void run() {
                try {
                    CityGuideService.Client cityGuideClient = new CityGuideService.Client(
                        TProtocolService.getHttpProtocol(CityGuideService.class,
                            mAppContext.mConfig.getProperty("API_THRIFT_URL")));
                    boolean response = cityGuideClient.reportIncorrectHours(pointOfInterestServerId, new ReportOptions(Platform.ANDROID));
                    Log.i("HoursDetailActivity", "cityGuideClient.reportIncorrectHours response = " + response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Opens the confirmation dialog with a report button and a cancel button. Only a RESULT_OK
     * reply in onActivityResult sends the report.
     */
    private void showReportHoursPopUp() {

        Intent promptIntent = new Intent(this, CustomDialogActivity.class);
        promptIntent.putExtra("DIALOG_TITLE", getString(R.string.incorrect_hours));
        promptIntent.putExtra("DIALOG_MESSAGE_1", getString(R.string.report_incorrect_hours_prompt, mPoi.name));
        promptIntent.putExtra("INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE", true);
        promptIntent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", getString(R.string.report_to_tripadvisor));
        promptIntent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEUTRAL", getString(R.string.cancel));
        promptIntent.putExtra("INTENT_DIALOG_CANCELABLE", true);
        promptIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        this.startActivityForResult(promptIntent, WRONG_HOURS_PROMPT_REQUEST_CODE);
        overridePendingTransition(R.anim.fade_in, 0);

        try {
            AnalyticsHelper.trackEvent(this, "Incorrect Hours", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The message depends on network connectivity at the moment the thanks dialog is shown. It is
     * started without a request code, so no reply is handled.
     */
    private void showReportIncorrectHoursThanksPrompt() {
        Intent promptIntent = new Intent(this, CustomDialogActivity.class);
        promptIntent.putExtra("DIALOG_TITLE", getString(R.string.thank_you));
        promptIntent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", getString(R.string.ok));
        promptIntent.putExtra("INTENT_DIALOG_BUTTON_ICON_POSITIVE", R.drawable.button_left_check_with_background);
        if (NetworkInfoUtils.isNetworkConnectivityAvailable(this)) {
            promptIntent.putExtra("DIALOG_MESSAGE_1", getString(R.string.wrong_location_thanks_prompt));
        } else {
            promptIntent.putExtra("DIALOG_MESSAGE_1", getString(R.string.wrong_location_thanks_prompt_offline));
        }


        promptIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(promptIntent);
        overridePendingTransition(R.anim.fade_in, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result other than OK, is ignored.
        if (requestCode == WRONG_HOURS_PROMPT_REQUEST_CODE && resultCode == RESULT_OK) {
            sendAsync(mPoi.pointOfInterestServerId, IncorrectMenuReason.BAD_MATCH);
            showReportIncorrectHoursThanksPrompt();

            try {
                AnalyticsHelper.trackEvent(this, "Report to TripAdvisor", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hours);

        // If the extra is missing, server id 0 is looked up. Hours are fetched here so that mHours
        // is available when the page-finished callback reads it.
        mPoi = MPointOfInterest.getByServerId(getIntent().getIntExtra(INTENT_POI_ID, 0));
        mPoi.fetchHours();
        initHeader(mPoi.name);
        mWebView = (WebView) findViewById(R.id.webview);
        mWrongHoursLayout = findViewById(R.id.wrongHoursLayout);
        // The bar stays hidden until the page has loaded and received the hours, so a report
        // cannot start earlier.
        mWrongHoursLayout.setVisibility(View.GONE);

        mWrongHoursLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReportHoursPopUp();
            }
        });

        // JavaScript must be enabled for the javascript: URLs that MyWebClient loads.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new MyWebClient());
        mWebView.loadUrl("file:///android_asset/html/hours.html");
    }

    private class MyWebClient extends WebViewClient {

        /**
         * The hours array is turned into text, made into a quoted JavaScript string literal with
         * JSONObject.quote, and URI-encoded because it travels inside a javascript: URL. addRow
         * runs before setToday, whose argument is the day string from OpenHoursHelper with
         * "Layout" appended.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            JSONArray hoursJSONArray = OpenHoursHelper.getJSONArray(mPoi.mHours);
            String jsAddRow = "javascript:addRow(" + Uri.encode(JSONObject.quote(hoursJSONArray.toString())) + ")";
            String jsSetToday = "javascript:setToday('" + OpenHoursHelper.getTodayDayOfWeekStr() + "Layout" + "')";
            mWebView.loadUrl(jsAddRow);
            mWebView.loadUrl(jsSetToday);

            mWrongHoursLayout.setVisibility(View.VISIBLE);
        }

    }

}
