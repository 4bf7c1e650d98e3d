/*
 * Shows a point of interest's overview screen: its own description, the first Wikipedia article's
 * overview when there is one, and a booking button when the point has bookable experiences.
 * onCreate loads the point by the server id in the intent and copies the description and article
 * fields into member strings. It then runs initDistanceHelper and initView, and both of these read
 * mPoi, so it must be set first. Reporting a wrong article opens CustomDialogActivity for a
 * result, and onActivityResult then sends or stores the report and shows a thank-you dialog.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.BookPOIHelper;
import com.fendario.android.lib.cityguide.helpers.OnlineAccessHelper;
import com.fendario.android.lib.cityguide.helpers.ReportIncorrectWikipediaArticleHelper;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

public class OverviewActivity extends CGActivity {

    /**
     * Intent extra key holding the point's server id as an int; a missing extra reads as 0 and is
     * looked up like any other id.
     */
    public static final String INTENT_POI_ID = "poi_id";

    /**
     * Request code that onActivityResult matches to recognise the wrong-article dialog's result;
     * no other request code is handled there.
     */
    private static final int WRONG_WIKIPEDIA_ARTICLE_PROMPT_REQUEST_CODE = 1;

    /**
     * Built in initDistanceHelper and read later, when the booking button is clicked, to pass the
     * distance to the point in meters.
     */
    private DistanceHelper mDistanceHelper;

    private MPointOfInterest mPoi;

    /**
     * Set in onCreate to the point's description only when that has non-blank text, otherwise left
     * null.
     */
    private String mTADescription;

    /**
     * Overview of the first article, kept as HTML and rendered with Html.fromHtml; null means the
     * whole Wikipedia section is hidden.
     */
    private String mWikipediaDescription;

    /**
     * URL of that same first article, opened by the read-more button; it is set only together with
     * mWikipediaDescription.
     */
    private String mWikipediaUrl;
    
    private void initDistanceHelper() {
        // Computes the straight-line distance from the last known device location to the point.
        // When no location is known, the helper is still created but setDistance is never called.
        // Any exception, for example from the location listener, is printed and ignored so the
        // screen still opens.
        mDistanceHelper = new DistanceHelper(getApplicationContext());

        try {
            Location location = mAppContext.mLocationListener.getLastKnownLocation();

            if (location != null) {
                // If the device has a recent location, we set the distance helper data right now.
                float distance = DistanceHelper.getDistanceBetween(location.getLatitude(), location.getLongitude(), mPoi.latitude, mPoi.longitude);
                mDistanceHelper.setDistance(distance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void initHeader() {
        // The header's right button becomes a close button that ends the screen with RESULT_OK.
        final HeaderActionBarView headerActionBarView = (HeaderActionBarView) findViewById(R.id.header);
        headerActionBarView.setTitle(getString(R.string.overview_header));
        headerActionBarView.showRightButton();
        final Button rightButton = headerActionBarView.getRightButton();

        rightButton.setText(getString(R.string.close));

        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
    
    private void initView() {
        initHeader();

        final TextView fromTripadvisorView = (TextView) findViewById(R.id.fromTripadvisor);
        final TextView fromWikipediaView = (TextView) findViewById(R.id.fromWikipedia);
        final TextView taDescriptionView = (TextView) findViewById(R.id.taDescription);
        final TextView wikipediaDescriptionView = (TextView) findViewById(R.id.wikiDescription);
        final Button readMoreButton = (Button) findViewById(R.id.readMoreButton);
        final TextView onlineAccessRequired = (TextView) findViewById(R.id.onlineAccessRequired);
        final ViewGroup wrongWikipediaArticleLayout = (ViewGroup) findViewById(R.id.wrongWikipediaArticleLayout);

        // This test is stricter than the one in onCreate. It also hides the section when the
        // description is the literal text null in any letter case, for example "NULL", even though
        // mTADescription was set to that text.
        if (mPoi.description == null || mPoi.description.equalsIgnoreCase("") || mPoi.description.equalsIgnoreCase("null") || mPoi.description.trim().length() <= 0) {
            fromTripadvisorView.setVisibility(View.GONE);
            taDescriptionView.setVisibility(View.GONE);
        } else {
            taDescriptionView.setText(mTADescription);
            fromTripadvisorView.setVisibility(View.VISIBLE);
            taDescriptionView.setVisibility(View.VISIBLE);
        }

        // mWikipediaDescription is null unless onCreate found a first article with a non-blank
        // overview, so this single test shows or hides the label, text, read-more button and
        // online note together.
        if (mWikipediaDescription == null) {
            fromWikipediaView.setVisibility(View.GONE);
            wikipediaDescriptionView.setVisibility(View.GONE);
            readMoreButton.setVisibility(View.GONE);
            onlineAccessRequired.setVisibility(View.GONE);
        } else {
            wikipediaDescriptionView.setText(Html.fromHtml(mWikipediaDescription));
            fromWikipediaView.setVisibility(View.VISIBLE);
            wikipediaDescriptionView.setVisibility(View.VISIBLE);
            readMoreButton.setVisibility(View.VISIBLE);
            onlineAccessRequired.setVisibility(View.VISIBLE);

            readMoreButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // Without connectivity the user gets a no-internet alert. The analytics event
                    // is sent only after the web view activity has started without throwing.
                    if (NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext())) {
                        try {
                            final Intent overviewIntent = new Intent(OverviewActivity.this, WebViewActivity.class);
                            overviewIntent.putExtra("header_title", mPoi.name);
                            overviewIntent.putExtra("url", mWikipediaUrl);
                            startActivity(overviewIntent);
                            AnalyticsHelper.trackEvent(OverviewActivity.this, "ReadMoreWikipedia", AnalyticsHelper.getEventLabel(mPoi));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        OnlineAccessHelper.showAlertDialogNoInternetConnection(OverviewActivity.this);
                    }
                }
            });

            // The report-wrong-article link is made visible only here; it is never hidden when
            // there is no article, so in that case it keeps the layout's default visibility.
            wrongWikipediaArticleLayout.setVisibility(View.VISIBLE);
            wrongWikipediaArticleLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {
                    showIncorrectWikipediaArticlePopUp();
                }
            });
        }

        showBookNowButton();
    }

    private void showBookNowButton() {
        // initialize

        ViewGroup bookableButtonLayout = (ViewGroup) findViewById(R.id.bookableButtonLayout);
        Button bookableButton = (Button) findViewById(R.id.bookableButton);

        // if there is booking option, show button. Otherwise hide button.
        if(mPoi.mBookableExperiences != null && mPoi.mBookableExperiences.size() > 0) {
            bookableButtonLayout.setVisibility(View.VISIBLE);
            try {
                // use booking helper to prepare button
                final BookPOIHelper bookPOIHelper = new BookPOIHelper(this, mPoi, bookableButton);
                bookPOIHelper.setTextForBookButton();
                bookableButtonLayout.setVisibility(View.VISIBLE);

                bookableButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        try {
                            // The distance in meters is truncated to an int, so 152.7 m is passed
                            // as 152.
                            int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);

                            // Book the first bookable experience
                            bookPOIHelper.onBookButtonclicked(v, distance, mPoi.mBookableExperiences.get(0));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                bookableButtonLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            bookableButtonLayout.setVisibility(View.GONE);
        } 
    }
    
    /**
     * Opens the wrong-article question as a dialog activity for a result, with a report button as
     * the positive choice and cancel as the neutral one; onActivityResult acts only on RESULT_OK
     * under this request code.
     */
    private void showIncorrectWikipediaArticlePopUp() {
        final Intent loadDialogIntent = new Intent(this, CustomDialogActivity.class);
        loadDialogIntent.putExtra("DIALOG_TITLE", getString(R.string.wikipedia_overview));
        loadDialogIntent.putExtra("DIALOG_MESSAGE_1", getString(R.string.wikipedia_incorrect_location_msg));
        loadDialogIntent.putExtra("INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE", true);
        loadDialogIntent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", getString(R.string.report_incorrect_overview));
        loadDialogIntent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEUTRAL", getString(R.string.cancel));
        loadDialogIntent.putExtra("INTENT_DIALOG_CANCELABLE", true);
        // The no-animation flag, together with the fade-in passed to overridePendingTransition
        // below, makes the dialog fade in instead of using the default transition.
        loadDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(loadDialogIntent, WRONG_WIKIPEDIA_ARTICLE_PROMPT_REQUEST_CODE);
        overridePendingTransition(R.anim.fade_in, 0);

        try {
            AnalyticsHelper.trackEvent(this, "IncorrectWikipediaArticle", AnalyticsHelper.getEventLabel(mPoi));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thank-you dialog started without a result. Its message depends on connectivity at that
     * moment, which matches whether onActivityResult just sent the report or saved it.
     */
    private void showReportIncorrectWikipediaArticleThanksPrompt() {
        final Intent loadDialogIntent = new Intent(this, CustomDialogActivity.class);
        loadDialogIntent.putExtra("DIALOG_TITLE", getString(R.string.thank_you));
        loadDialogIntent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", getString(R.string.ok));
        loadDialogIntent.putExtra("INTENT_DIALOG_BUTTON_ICON_POSITIVE", R.drawable.button_left_check_with_background);

        if (NetworkInfoUtils.isNetworkConnectivityAvailable(this)) {
            loadDialogIntent.putExtra("DIALOG_MESSAGE_1", getString(R.string.wrong_wikipedia_article_thanks_prompt));
        } else {
            loadDialogIntent.putExtra("DIALOG_MESSAGE_1", getString(R.string.wrong_wikipedia_article_thanks_prompt_offline));
        }

        loadDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(loadDialogIntent);
        overridePendingTransition(R.anim.fade_in, 0);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for the wrong-article request does anything; a cancelled dialog or any
        // other request code falls through untouched.
        switch (requestCode) {
            case WRONG_WIKIPEDIA_ARTICLE_PROMPT_REQUEST_CODE:
                switch (resultCode) {
                    case RESULT_OK:
                        final ReportIncorrectWikipediaArticleHelper reportIncorrectWikipediaArticleHelper = ReportIncorrectWikipediaArticleHelper.getInstance();

                        // When online, the report for this point's server id and the current time
                        // in milliseconds is sent asynchronously; when offline, it is saved with
                        // the same two values.
                        if (NetworkInfoUtils.isNetworkConnectivityAvailable(this)) {
                            reportIncorrectWikipediaArticleHelper.sendAsync(mPoi.pointOfInterestServerId, System.currentTimeMillis());
                        } else {
                            reportIncorrectWikipediaArticleHelper.save(mPoi.pointOfInterestServerId, System.currentTimeMillis());
                        }

                        showReportIncorrectWikipediaArticleThanksPrompt();

                        try {
                            AnalyticsHelper.trackEvent(this, "IncorrectWikipediaArticleDoneButtonClicked", AnalyticsHelper.getEventLabel(mPoi));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }

                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overview);

        // A missing extra gives 0, which is passed to getByServerId like a real id.
        mPoi = MPointOfInterest.getByServerId(getIntent().getIntExtra(INTENT_POI_ID, 0));

        // finish does not stop onCreate, so the return is needed; without it the fetch calls below
        // would run on a null point.
        if (mPoi == null) {
            finish();
            return;
        }

        // Both fetches run before any of the point's description or article fields are read below.
        mPoi.fetchWikipediaArticles();
        mPoi.fetchBookableExperience();

        mTADescription = null;
        mWikipediaDescription = null;
        mWikipediaUrl = null;

        // Get Tripadvisor and Wikipedia overview if exists
        if (mPoi.description != null && mPoi.description.trim().length() > 0) {
            mTADescription = mPoi.description;
        }

        // Only the first article is used. Each check in the chain guards the next, so an empty
        // list, a null first entry or a blank overview all leave both Wikipedia fields null.
        if (mPoi.mWikipediaArticles != null && mPoi.mWikipediaArticles.size() > 0 && mPoi.mWikipediaArticles.get(0) != null && mPoi.mWikipediaArticles.get(0).overview != null && mPoi.mWikipediaArticles.get(0).overview.trim().length() > 0) {
            mWikipediaDescription = mPoi.mWikipediaArticles.get(0).overview;
            mWikipediaUrl = mPoi.mWikipediaArticles.get(0).url;
        }

        // Both calls need mPoi, and the booking click set up by initView later reads
        // mDistanceHelper.
        initDistanceHelper();
        initView();
    }
}
