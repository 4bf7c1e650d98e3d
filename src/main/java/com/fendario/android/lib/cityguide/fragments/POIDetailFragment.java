/*
 * Builds the detail screen for one point of interest, loaded by the server id in the fragment
 * arguments. init checks that the host activity implements the callbacks, loads the POI and its
 * related records, and calls initView, which fills the header, rating, ranking, price, tag chips,
 * menu, hours, bookmark, check-in, photo and location-report controls. About 600 ms later two
 * AsyncTasks load pictures, reviews, the rating histogram, nearby ATMs and transit stops, and
 * recommendations off the main thread, then fill the lower sections on the UI thread. Results of
 * launched activities come back through onActivityResult, keyed by the request-code constants,
 * which chains the sign-in, check-in, photo and location-report flows, while location updates
 * received between onResume and onPause refresh the distance text.
 */
package com.fendario.android.lib.cityguide.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.AddPOIPhotoActivity;
import com.fendario.android.lib.cityguide.activities.CheckInActivity;
import com.fendario.android.lib.cityguide.activities.CustomDialogActivity;
import com.fendario.android.lib.cityguide.activities.HoursDetailActivity;
import com.fendario.android.lib.cityguide.activities.LoginFacebookActivity;
import com.fendario.android.lib.cityguide.activities.MenuWebViewActivity;
import com.fendario.android.lib.cityguide.activities.OverviewActivity;
import com.fendario.android.lib.cityguide.activities.POIAddressCardActivity;
import com.fendario.android.lib.cityguide.activities.POIPhotoGalleryActivity;
import com.fendario.android.lib.cityguide.activities.ReportIncorrectLocationMapActivity;
import com.fendario.android.lib.cityguide.activities.ReviewListActivity;
import com.fendario.android.lib.cityguide.activities.WriteReviewActivity;
import com.fendario.android.lib.cityguide.adapters.BasicListItemAdapter;
import com.fendario.android.lib.cityguide.constants.AmenityTypeIcon;
import com.fendario.android.lib.cityguide.constants.PreferenceConst;
import com.fendario.android.lib.cityguide.helpers.ABTesting;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.BookPOIHelper;
import com.fendario.android.lib.cityguide.helpers.CGDateHelper;
import com.fendario.android.lib.cityguide.helpers.CGDistanceHelper;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper;
import com.fendario.android.lib.cityguide.helpers.CurrencyHelper;
import com.fendario.android.lib.cityguide.helpers.DrawableHelper;
import com.fendario.android.lib.cityguide.helpers.GoogleAnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.HistogramHelper;
import com.fendario.android.lib.cityguide.helpers.ImageCaptureHelper;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.helpers.MealTypeHelper;
import com.fendario.android.lib.cityguide.helpers.OnlineAccessHelper;
import com.fendario.android.lib.cityguide.helpers.OpenHoursHelper;
import com.fendario.android.lib.cityguide.helpers.PriceHelper;
import com.fendario.android.lib.cityguide.helpers.ReportIncorrectLocationHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.helpers.SensorHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.io.BasicListItemIO;
import com.fendario.android.lib.cityguide.io.CustomVariableThree;
import com.fendario.android.lib.cityguide.io.SearchFilterIO;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MAmenity;
import com.fendario.android.lib.cityguide.models.MAtm;
import com.fendario.android.lib.cityguide.models.MAttractionType;
import com.fendario.android.lib.cityguide.models.MBookmark;
import com.fendario.android.lib.cityguide.models.MCuisine;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.cityguide.models.MReview;
import com.fendario.android.lib.cityguide.models.MTransitStop;
import com.fendario.android.lib.cityguide.models.MWikipediaArticle;
import com.fendario.android.lib.cityguide.services.thrift.gen.ReviewStatusType;
import com.fendario.android.lib.cityguide.views.AtmItemView;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.cityguide.views.POIMinimalListItemView;
import com.fendario.android.lib.cityguide.views.TransitItemView;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.helpers.RatingHelper;
import com.fendario.android.lib.common.location.TALocationClient;
import com.fendario.android.lib.common.utils.DateUtil;
import com.fendario.android.lib.common.utils.DisplayUtil;
import com.fendario.android.lib.common.utils.DrawUtils;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Detail fragment that also listens for location fixes; it registers itself with the app's
 * location listener in onResume and removes itself in onPause, so distance updates arrive only
 * while it is resumed.
 */
public class POIDetailFragment extends CGFragment implements TALocationClient.TALocationListener {
    /**
     * Key for the POI server id in the fragment's argument bundle, and also the extra key used
     * when opening the review list, hours, overview and location-report activities.
     */
    public static final String ARG_POI_ID = "poi_id";
    /**
     * Sign-in chain for check-in: the login popup returns under code 1, then the login activity is
     * started under code 2, and a successful result there opens check-in.
     */
    public static final int RESULT_SIGNIN_POPUP_REQUEST_CODE = 1;
    public static final int RESULT_LOGIN_REQUEST_CODE = 2;
    /**
     * Sign-in chain for adding a photo: the popup returns under code 4, the login activity under
     * code 3, and success there opens the image source popup.
     */
    public static final int RESULT_ADD_PHOTO_LOGIN_REQUEST_CODE = 3;
    public static final int RESULT_ADD_PHOTO_SIGNIN_POPUP_REQUEST_CODE = 4;
    /**
     * Request code shared by the write-review buttons; when either this or
     * REVIEWS_LIST_REQUEST_CODE returns, the user's review is refetched and the review list
     * rebuilt.
     */
    public static final int WRITE_REVIEWS_REQUEST_CODE = 9995;
    /**
     * ATMs and transit stops farther than this many meters from the POI are skipped by the
     * nearby-section builders.
     */
    private static final float MAX_RADIUS_METERS = 804.672f;
    /**
     * Caps both the ATM and transit searches and the number of rows checked for each nearby
     * section.
     */
    private static final int MAX_UTILITIES = 3;
    /**
     * Request code for both location-report prompts (wrong location and missing location), so
     * onActivityResult handles their answers the same way.
     */
    private static final int WRONG_LOCATION_PROMPT_REQUEST_CODE = 9997;
    private static final int REPORT_WRONG_LOCATION_REQUEST_CODE = 9998;
    /**
     * At most five reviews are listed; doInBackground asks fetchReviews for six so showReviews can
     * tell when more exist and show the "more" link.
     */
    private static final int MAX_REVIEWS_SHOWED = 5;
    private static final int REVIEWS_LIST_REQUEST_CODE = 9996;
    /**
     * Static, so the capture target path outlives this fragment instance; it is written to the
     * saved state under "POI_IMAGE_PATH", restored in onCreateView only when still null, and read
     * by openAddPhoto after the camera or gallery returns.
     */
    private static File mUserPOIPhotoFile;
    private ImageView disclosure;
    /**
     * Created lazily and cached by getCustomVariableForPOI, so every analytics event from this
     * fragment carries the same instance.
     */
    private CustomVariableThree mAnalyticsCustomVarThree;
    private Button mBookNowButton;
    
    /**
     * Host activity cast in init; cleared in onDestroy after onDetailFragmentFinish is called, and
     * checked for null before map and point-me-there callbacks.
     */
    private CGDetailFragmentCallbacks mCallbacks;
    protected LinearLayout mCheckInButton;
    protected ImageView mCheckInImageView;
    
    protected RelativeLayout mCheckInStatusLayout;
    protected TextView mCheckInStatusText;
    protected TextView mCheckinText;
    private Context mContext;
    private View mCurrencyBox;
    private AlertDialog mDialogGetYourGuide;
    /**
     * Holds the last distance set by showProximity; click handlers read it in meters as the value
     * sent with analytics events.
     */
    protected DistanceHelper mDistanceHelper;
    private LinearLayout mHistogramLayout;
    /**
     * Built by setPOIType only for POIs matching the hotel type mask that have an amenity list;
     * showAmenitiesPopup uses it as the dialog's list adapter.
     */
    private BasicListItemAdapter mHotelAmenitiesAdapter = null;
    private View mHoursLayout;
    protected ImageManagerHelper mImageLoaderHelper;
    private View mMenuLayout;
    private LinearLayout mMoreReviewLayout;
    private TextView mOpenHourStatus;
    private TextView mOverviewTextView;
    protected MPointOfInterest mPoi;
    private TextView mPoiTypeTextDetail;
    private LinearLayout mPoiTypeTextDetailLayout;
    private LinearLayout mPoiTypeTextFirstLineDetailLayout;
    protected TextView mProximity;
    private ViewGroup mRankingReviewLayout;
    private TextView mReportIncorrectLocationText;
    private LinearLayout mReviewLayout;
    private ImageView mSaveImageView;
    private TextView mSaveText;
    private LinearLayout mSavedButton;
    /**
     * First picture of the POI, set by showPhoto; the photo click opens the gallery only when it
     * is non-null, and openPhotoGrid passes its mediaId.
     */
    private MMedia mThumbnail;
    private View mView;
    private Button mWriteReviewButton;
    private LinearLayout overviewLayout;
    /**
     * Set by initOverview from the current POI data and read by launchOverviewActivity to choose
     * which "read more" events to send.
     */
    private boolean taDescriptionAvailable;
    private boolean wikipediaArticleAvailable;
    
    /**
     * Called by showReviews after the other reviews are added; inserting at index 0 places the
     * user's own review above them and hides the write prompt and the no-review message, otherwise
     * the write-review layout is shown.
     */
    private void addUserReviewIfExists() {
        final TextView noReviewMsg = (TextView) mView.findViewById(R.id.noReviewMsg);
        final View writeReviewLayout = mView.findViewById(R.id.writeReviewLayout);
        

        if (mPoi.mUserReview != null) {
            mReviewLayout.addView(
                getReviewListItem(mPoi.mUserReview.userReviewId, mPoi.mUserReview.title, mPoi.mUserReview.text,
                        mPoi.mUserReview.userReviewDate, mPoi.mUserReview.userId, mPoi.mUserReview.rating,
                        mPoi.mUserReview.status, true), 0);
            writeReviewLayout.setVisibility(View.GONE);
            noReviewMsg.setVisibility(View.GONE);
        } else {
        	writeReviewLayout.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * The histogram is drawn only when the POI has histogram data whose total rating count is
	 * above zero; otherwise the reviews section separator is hidden so no empty header remains.
	 */
	private void drawRatingHistogram() {
        HistogramHelper ratingAndHistogram =
            new HistogramHelper(getActivity().getLayoutInflater(), R.layout.histogram_list_item, R.id.ratingTypeTextView,
                R.id.histogram, R.id.ratingCountTextView);

        final View reviewsSeparator = mView.findViewById(R.id.reviewsSeparator);

        // HistogramHelper sums the histogram counts; a histogram that exists but holds all zeros
        // is treated like a missing one.
        if ((mPoi.mRatingHistogram != null) && (ratingAndHistogram.getHistogramHTotalRating(mPoi.mRatingHistogram) > 0)) {
            ratingAndHistogram.setHistogramList(mContext, mPoi.mRatingHistogram);
            ratingAndHistogram.populateHistogramLayout((LinearLayout) mView.findViewById(R.id.histogramList));
            ((TextView) reviewsSeparator.findViewById(R.id.sectionSeperatorTextView)).setText(getString(R.string.reviews_capitalized));
        } else {
            reviewsSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Converts one amenity into a list row for the amenities dialog; the icon is looked up by the
     * upper-cased amenity name, and a name with no entry in the icon map keeps a null image.
     */
    private BasicListItemIO getAmenitiesListItem(MAmenity amenity) {
        final BasicListItemIO listItem = new BasicListItemIO(amenity.name, null);
        listItem.mId = amenity.amenityId;
        if (AmenityTypeIcon.AMENITY_TYPE_ICON_MAP.containsKey(amenity.name.toUpperCase())) {
        listItem.mImage =
            getResources().getDrawable(
                AmenityTypeIcon.AMENITY_TYPE_ICON_MAP.get(amenity.name.toUpperCase()).intValue());
        }
        return listItem;
    }

    /**
     * The group number is read from the A/B testing preference only on the first call; later calls
     * return the cached object, so a group change during the fragment's life does not alter its
     * events.
     */
    private CustomVariableThree getCustomVariableForPOI() {
		if (mAnalyticsCustomVarThree == null) {
			mAnalyticsCustomVarThree = new CustomVariableThree("GroupRecommendation", "Group_" + ABTesting.getGroupInPreference(getActivity().getApplicationContext()));
		}

		return mAnalyticsCustomVarThree;
	}

    /**
     * Builds an HTML string of star entities; initView wraps it in a font tag and renders it with
     * Html.fromHtml beside the hotel-class label.
     */
    private String getHotelStars() {
        String stars = new String();
        if (mPoi.hotelClass == null) {
            return stars;
        }
        // One star entity is appended per hotel class. For example, class 3 gives three "&#9733;"
        // entities, which Html.fromHtml renders as stars. A null class gives an empty string.
        for (short i = 0; i < mPoi.hotelClass.shortValue(); i++) {
            stars += "&#9733;";
        }
        return stars;
    }

    /**
     * Maps the type bit set to a label for analytics; returns null only when mPoi is null, and
     * callers skip the event then.
     */
    private String getPOITypeForAnalytics() {
        String poiType = null;
        if (mPoi != null) {
            // Every non-null POI starts as an attraction and is then overridden, so a type with no
            // known bits still reports as an attraction.
            poiType = getString(R.string.attraction);
            if ((mPoi.pointOfInterestType.longValue() & (1 << 1)) == (1 << 1)) {
                poiType = getString(R.string.restaurant);
            }
            // This chain runs after the restaurant test and overrides it, so a type with bit 1 and
            // bit 13 set reports as nightlife, not restaurant.
            if ((mPoi.pointOfInterestType & 0x180001L) != 0) {
                poiType = getString(R.string.hotel);
            } else if ((mPoi.pointOfInterestType & (1 << 13)) == (1 << 13)) {
                poiType = getString(R.string.nightlife);
            } else if ((mPoi.pointOfInterestType & (1 << 12)) == (1 << 12)) {
                poiType = getString(R.string.shopping);
            } else if ((mPoi.pointOfInterestType & (1 << 3)) == (1 << 3)) {
                poiType = getString(R.string.tickets_tours);
            }
        }
        return poiType;
    }

    /**
     * Inflates one review row. For the user's own review it tightens the top padding and shows the
     * review message; a draft also gets a draft background and opens the editor on tap, and its
     * subtitle is the stored review date. Other reviews open ReviewListActivity positioned at
     * their id and get a "date, user" subtitle.
     */
    private ViewGroup getReviewListItem(final int reviewId, String title, String text, String date, String user,
        Short rating, Integer status, final boolean iMineReview) {

        final ViewGroup listItem =
            (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.review_list_item_light, null);

        final TextView titleTextView = (TextView) listItem.findViewById(R.id.title);
        final TextView subTitleTextView = (TextView) listItem.findViewById(R.id.subtitle);
        final ImageView ratingImageView = (ImageView) listItem.findViewById(R.id.rating);
        final TextView descriptionTextView = (TextView) listItem.findViewById(R.id.description);
        final TextView writeReviewMessage = (TextView) listItem.findViewById(R.id.writeReviewsMessage);

        // The title is wrapped in curly quotes; string concatenation turns a null title into the
        // text "null".
        titleTextView.setText("\u201c" + title + "\u201d");

        if ((text != null) && (text.length() > 0)) {
            // Line breaks are removed so the quoted text reads as one paragraph; empty or null
            // text hides the description view.
            descriptionTextView.setText("\u201c" + text.replace("\n", "") + "\u201d");
        }
        else {
            descriptionTextView.setVisibility(View.GONE);
        }

        // On tablets the description is forced to a single line.
        if (DisplayUtil.isTablet(getActivity())){
        	descriptionTextView.setSingleLine();
        	descriptionTextView.setMaxLines(1);
        }

        // A missing rating shows the image for a rating of zero.
        if (rating != null) {
            ratingImageView.setBackgroundResource(RatingHelper.getResourceIdForRating(rating.shortValue(), true));
        }
        else {
            ratingImageView.setBackgroundResource(RatingHelper.getResourceIdForRating(0.0, true));
        }

        if (iMineReview) {
            final ViewGroup itemContentLayout = (ViewGroup) listItem.findViewById(R.id.itemContentLayout);
            // Halves only the top padding, keeping the other three sides, so the added review
            // message sits closer to the top of the row.
            itemContentLayout.setPadding(itemContentLayout.getPaddingLeft(), itemContentLayout.getPaddingTop() / 2,
                itemContentLayout.getPaddingRight(), itemContentLayout.getPaddingBottom());
            writeReviewMessage.setVisibility(View.VISIBLE);

            // showReviews passes -1 as the status for other users' reviews, so only the user's own
            // review can match the draft value.
            if (status == ReviewStatusType.DRAFT.getValue()) {
                listItem.setBackgroundResource(R.drawable.review_drafts_clickable_layout);
                final ImageView disclosureIconView = (ImageView) listItem.findViewById(R.id.iconDisclosure);
                disclosureIconView.setVisibility(View.GONE);
                writeReviewMessage.setText(R.string.draft_review_message);
                writeReviewMessage.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        launchWriteReviewIntent();
                    }
                });
                // The whole row and its message both open the review editor for the draft, so
                // either tap resumes editing.
                listItem.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        launchWriteReviewIntent();
                    }
                });
            }

            // The own-review subtitle is the raw stored date, not reformatted, and the method
            // returns here, so the own review gets no user name and no tap-to-list listener.
            subTitleTextView.setText(mPoi.mUserReview.userReviewDate);

            return listItem;
        }
        else {
            // Tapping another user's review opens the full list at that review id; the request
            // code makes onActivityResult refresh the reviews when the list closes.
            listItem.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    final Intent intent = new Intent(getActivity(), ReviewListActivity.class);
                    intent.putExtra(ARG_POI_ID, mPoi.pointOfInterestServerId);
                    intent.putExtra("review_id", reviewId);
                    startActivityForResult(intent, REVIEWS_LIST_REQUEST_CODE);
                    try {
                        final int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);
                        AnalyticsHelper.trackEvent(POIDetailFragment.this, "Reviews List Item",
                            AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), distance);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // The review date is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and shown as "MMM dd,
        // yyyy"; the user name is appended after a comma, or used alone when the formatted date is
        // null or empty.
        String subtitle = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss", "MMM dd, yyyy");
        if (user != null) {
            subtitle = (subtitle != null && subtitle.length() != 0) ? subtitle + ", " + user : user;
        }

        subTitleTextView.setText(subtitle);
        return listItem;
    }

    /**
     * Builds a one-line message row for the transit section, used when no stop lies within range.
     */
    private RelativeLayout getTransitMessageListItem(final int messageStringId) {
        final RelativeLayout listItem = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.transit_message_list_item, null);
        final TextView messageTextView = (TextView) listItem.findViewById(R.id.message);
        messageTextView.setText(messageStringId);
        return listItem;
    }

    /**
     * Decides what the overview section shows. The POI's own description takes the text view; the
     * first Wikipedia article is used only when there is no description and is rendered as HTML.
     * Both logos and a comma appear when both sources exist. A description under 200 characters
     * with no article is shown in full and is not clickable; any other case is cut to two lines
     * and opens OverviewActivity on tap.
     */
    private void initOverview() {
        final ImageView taImageView = (ImageView) mView.findViewById(R.id.tripadvisorLogo);
        final ImageView wikipediaImageView = (ImageView) mView.findViewById(R.id.wikipediaLogo);
        final TextView commaTextView = (TextView) mView.findViewById(R.id.comma);

        final ViewGroup sectionSeperator = (ViewGroup) mView.findViewById(R.id.overviewSeparator);
        ((TextView) sectionSeperator.findViewById(R.id.sectionSeperatorTextView)).setText(getString(R.string.overview));

        // Logos, comma, disclosure arrow and clickability are reset before the checks so each run
        // starts from the same state.
        taImageView.setVisibility(View.GONE);
        wikipediaImageView.setVisibility(View.GONE);
        commaTextView.setVisibility(View.GONE);
        disclosure.setVisibility(View.VISIBLE);
        overviewLayout.setClickable(true);
        MWikipediaArticle wikiArticle = null;

        wikipediaArticleAvailable = false;
        taDescriptionAvailable = false;
        // Only the first article of the list is considered, and only when its overview has
        // non-blank text.
        if ((mPoi.mWikipediaArticles != null) && (mPoi.mWikipediaArticles.size() > 0)) {
            wikiArticle = mPoi.mWikipediaArticles.get(0);
            if ((wikiArticle.overview != null) && (wikiArticle.overview.trim().length() > 0)) {
                wikipediaArticleAvailable = true;
                try {
                    AnalyticsHelper.trackEvent(this, "POI_WITH_WIKI_OVERVIEW", AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), 0);
                } catch (Exception e) {
                }
            }
        }

        // A description counts only if it is non-null, not the literal "null" in any case, and not
        // blank after trimming.
        if ((mPoi.description != null) && (!mPoi.description.equalsIgnoreCase(""))
            && (!mPoi.description.equalsIgnoreCase("null")) && (mPoi.description.trim().length() > 0)) {

            taDescriptionAvailable = true;
            mOverviewTextView.setText(mPoi.description);
            overviewLayout.setVisibility(View.VISIBLE);
            taImageView.setVisibility(View.VISIBLE);
            try {
            	AnalyticsHelper.trackEvent(this, "POI_WITH_TA_OVERVIEW", AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), 0);
            	if (wikipediaArticleAvailable) {
            		AnalyticsHelper.trackEvent(this, "POI_WITH_TA_AND_WIKI_OVERVIEW", AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), 0);
            	}
            } catch (Exception e) {            	
            }
        }

        // Set the overview layout to be visible only if there is any description
        // available.
        if ((!taDescriptionAvailable) && (!wikipediaArticleAvailable)) {
            // Neither source is available, so the whole overview block is hidden and no click
            // listener is set.
            overviewLayout.setVisibility(View.GONE);
        }
        else {
            if (wikipediaArticleAvailable) {
                wikipediaImageView.setVisibility(View.VISIBLE);

                if (taDescriptionAvailable) {
                    commaTextView.setVisibility(View.VISIBLE);
                }
                else {
                    // Reached only when there is an article and no description; the article text
                    // is HTML, so it goes through Html.fromHtml.
                    mOverviewTextView.setText(Html.fromHtml(wikiArticle.overview));
                    wikipediaImageView.setVisibility(View.VISIBLE);

                    overviewLayout.setVisibility(View.VISIBLE);
                }
            } // End of if condition (wikipediaArticleAvailable)

            if ((taDescriptionAvailable) && (!wikipediaArticleAvailable)) {
            	// Example: a 150-character description with no article is shown whole, with no
            	// arrow and no tap; at 250 characters it would be cut to two lines and open the
            	// full overview.
            	if (mPoi.description.length() < 200) {
                	disclosure.setVisibility(View.GONE);
                	overviewLayout.setClickable(false);
            	} else {
                    // Truncate the overview to two lines.
                    mOverviewTextView.setMaxLines(2);
                    mOverviewTextView.setEllipsize(TruncateAt.END);
            	}
            } else {
                // Truncate the overview to two lines.
                mOverviewTextView.setMaxLines(2);
                mOverviewTextView.setEllipsize(TruncateAt.END);
            }

            // The listener is attached only when the layout was left clickable by the steps above.
            if (overviewLayout.isClickable()) {
                overviewLayout.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        launchOverviewActivity();
                    }
                }); // End of setOnClickListener
            }
        } // End of else
    }

    /**
     * Looks up every view of the detail layout, stores the ones other methods use in fields, and
     * fills the static part of the page from mPoi. The order matters: setPOIType must run before
     * the chip and attraction-type code that reads amenityNames, and showHideOtherPoiInfoLayout
     * must run after the chips are added to the first line.
     */
    private void initView() {
        final HeaderActionBarView header = (HeaderActionBarView) mView.findViewById(R.id.header);
        header.showHomeButton(this);
        header.setTitle(mPoi.name);
        final TextView nameTextView = (TextView) mView.findViewById(R.id.name);
        mOverviewTextView = (TextView) mView.findViewById(R.id.description);

        final TextView numReviewsTextView = (TextView) mView.findViewById(R.id.numReviews);
        final TextView rankingTextView = (TextView) mView.findViewById(R.id.ranking);
        final TextView rankingTotalTextView = (TextView) mView.findViewById(R.id.rankingTotal);
        final ImageView ratingImageView = (ImageView) mView.findViewById(R.id.ratingImageView);
        mProximity = (TextView) mView.findViewById(R.id.proximity);
        final ViewGroup cabLayout = (ViewGroup) mView.findViewById(R.id.pointMeThereLayout);
        mBookNowButton = (Button) mView.findViewById(R.id.bookableButton);
        final ImageView poiTypeImageView = (ImageView) mView.findViewById(R.id.poiTypeIcon);
        final TextView priceTextView = (TextView) mView.findViewById(R.id.price);
        final TextView hotelPriceTextView = (TextView) mView.findViewById(R.id.hotelPrice);
        final TextView hotelPriceRangeTextview = (TextView) mView.findViewById(R.id.hotelPriceRange);
        mCurrencyBox = mView.findViewById(R.id.currencyBox);
        mHistogramLayout = (LinearLayout) mView.findViewById(R.id.histogramList);
        mMoreReviewLayout = (LinearLayout) mView.findViewById(R.id.moreReviewLayout);
        mReviewLayout = ((LinearLayout) mView.findViewById(R.id.reviews));
        mSaveImageView = (ImageView) mView.findViewById(R.id.saveIcon);
        mSaveText = (TextView) mView.findViewById(R.id.saveText);
        mSavedButton = (LinearLayout) mView.findViewById(R.id.saveLayout);
        mPoiTypeTextDetail = (TextView) mView.findViewById(R.id.poiTypeTextDetail);
        mPoiTypeTextDetailLayout = (LinearLayout) mView.findViewById(R.id.poiTypeTextDetailLayout);
        mPoiTypeTextFirstLineDetailLayout = (LinearLayout) mView.findViewById(R.id.poiTypeTextFirstLineDetailLayout);
        mRankingReviewLayout = ((ViewGroup) mView.findViewById(R.id.ratingRankingLayout));
        mWriteReviewButton = (Button) mView.findViewById(R.id.writeReviewButton);
        final LinearLayout mapLayout = (LinearLayout) mView.findViewById(R.id.mapLayout);

        final LinearLayout infoLayout = (LinearLayout) mView.findViewById(R.id.info);
        mCheckInButton = (LinearLayout) mView.findViewById(R.id.checkinLayout);
        mCheckinText = (TextView) mView.findViewById(R.id.checkinText);
        disclosure = (ImageView) mView.findViewById(R.id.disclosureIcon);
        overviewLayout = (LinearLayout) mView.findViewById(R.id.overviewLayout);
        mMenuLayout = mView.findViewById(R.id.menuLayout);
        mHoursLayout = mView.findViewById(R.id.hoursLayout);
        mOpenHourStatus = (TextView) mView.findViewById(R.id.openHourStatus);
        mCheckInImageView = (ImageView) mView.findViewById(R.id.checkinIcon);
        mCheckInStatusLayout = (RelativeLayout) mView.findViewById(R.id.checkInStatusLayout);
        mCheckInStatusText = (TextView) mView.findViewById(R.id.checkInStatusText);
        mReportIncorrectLocationText = (TextView) mView.findViewById(R.id.reportIncorrectLocationText);
        final Button addPhotoButton = (Button) mView.findViewById(R.id.addPhotoButton);
        final LinearLayout ratingLayout = (LinearLayout) mView.findViewById(R.id.ratingLayout);
        final TextView noReviewMsgTextView = (TextView) mView.findViewById(R.id.noReviewMsg);

        // The map tap asks the host to show the map, records a recent entry through MRecent, and
        // reports the distance; the try also covers the launch, so an exception there is printed
        // rather than thrown.
        mapLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    launchPOIDetailMap();
                            MRecent.logRecentDataAsync(1, mPoi.pointOfInterestServerId, 2);

                    final int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);
                    AnalyticsHelper.trackEvent(POIDetailFragment.this, "Map", AnalyticsHelper.getEventLabel(mPoi),
                            getCustomVariableForPOI(), distance);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The menu row is active only when a restaurant menu record was loaded; its "available"
        // event is sent once here, and the "clicked" event on every tap, online or not.
        if (mPoi.mRestaurantMenu != null) {
            mMenuLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Without connectivity the menu web view is not opened and a no-internet alert
                    // is shown instead.
                    if (NetworkInfoUtils.isNetworkConnectivityAvailable(getActivity().getApplicationContext())) {

                        final Intent intent = new Intent(getActivity(), MenuWebViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("header_title", mPoi.name);
                        intent.putExtra("menu_key", mPoi.mRestaurantMenu.key);
                        intent.putExtra(POIDetailFragment.ARG_POI_ID, mPoi.pointOfInterestServerId);
                        startActivity(intent);
                    }
                    else {
                        OnlineAccessHelper.showAlertDialogNoInternetConnection(getActivity());
                    }
                    try {

                        AnalyticsHelper.trackEvent(POIDetailFragment.this, "Menu#Action=CLICKED", AnalyticsHelper.getEventLabel(mPoi),
                            getCustomVariableForPOI(), 0);

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                

                AnalyticsHelper.trackEvent(POIDetailFragment.this, "Menu#AVAILABLE", AnalyticsHelper.getEventLabel(mPoi),
                    getCustomVariableForPOI(), 0);

            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            mMenuLayout.setVisibility(View.GONE);
        }

        // Hours are gated by a stored preference flag; a missing preference counts as off.
        String preferenceFlag = (String) PreferenceHelper.get(getActivity().getApplicationContext(),
            "SHOW_HOURS_FILTER");

        // Hours are shown on the detail page only when the flag is "1".
        boolean showHoursOnPOIDetailPageForAB = false;
        if ((preferenceFlag != null)) {

            if (preferenceFlag.equals("1")) {
                showHoursOnPOIDetailPageForAB = true;
            }
        }
        // Hours appear only when at least one hours record exists and the flag is on; the status
        // text comes from OpenHoursHelper, and tapping opens the full hours screen.
        if ((mPoi.mHours.size() > 0) && (showHoursOnPOIDetailPageForAB == true)) {
            OpenHoursHelper.setOpenHoursStatusTextView(mPoi.mHours, getActivity(), mOpenHourStatus);

            mHoursLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), HoursDetailActivity.class);
                    intent.putExtra(ARG_POI_ID, mPoi.pointOfInterestServerId);
                    startActivity(intent);
                }
            });
        }
        else {
            mHoursLayout.setVisibility(View.GONE);
        }

        initOverview();

        nameTextView.setText(mPoi.name);

        // Opens the address card
        final OnClickListener pointerListener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(getActivity(), POIAddressCardActivity.class);
                intent.putExtra(POIAddressCardActivity.INTENT_POI_ID, mPoi.pointOfInterestServerId);
                startActivity(intent);

                try {
                    final int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);
                    AnalyticsHelper.trackEvent(POIDetailFragment.this, "Show Info",
                        AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), distance);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The info row is hidden only when there is no location detail and the type is exactly
        // 131072; any other type keeps it even without location detail.
        if ((mPoi.mLocationDetail != null)
            || (mPoi.pointOfInterestType.longValue() != 131072L)) {
            infoLayout.setOnClickListener(pointerListener);
        }
        else {
            infoLayout.setVisibility(View.GONE);
        }

        // Set listener for all address pane items
        nameTextView.setOnClickListener(pointerListener);

        noReviewMsgTextView.setVisibility(View.GONE);

        // Zero reviews hide the rating row and show a share-your-experience message with the POI
        // name; one review uses the singular word, and any other count the plural, e.g. 12 gives
        // "12 reviews".
        if (mPoi.numReviews.intValue() == 0) {
            ratingLayout.setVisibility(View.GONE);
            noReviewMsgTextView.setText(getString(R.string.share_your_experience, mPoi.name));
            noReviewMsgTextView.setVisibility(View.VISIBLE);
        }
        else if (mPoi.numReviews.intValue() == 1) {
            numReviewsTextView.setText(mPoi.numReviews.toString() + " " + getString(R.string.review));
        }
        else {
            numReviewsTextView.setText(mPoi.numReviews.toString() + " " + getString(R.string.reviews));
        }

        // A ranking of null or zero hides the ranking layout entirely.
        if ((mPoi.ranking != null) && (mPoi.ranking.intValue() > 0)) {
            rankingTextView.setText("#" + mPoi.ranking.toString());

            // mPoi.ranking = 126, mCityStats.numRestaurants = 537, ranking = "126 of 537 restaurants"
            String rankingStr = new String();
            // The branches are tested in order and the first match wins, so a POI with bits 1 and
            // 0 is ranked among restaurants. If no branch matches, the text is only " in " plus
            // the city name from the config.
            if ((mPoi.pointOfInterestType.longValue() & (1 << 1)) == (1 << 1)) {
                rankingStr += " " + getString(R.string.of) + " " + mAppContext.mCityStats.numRestaurants + " "
                    + getString(R.string.food_and_drink).toLowerCase();
            }
            else if ((mPoi.pointOfInterestType.longValue() & (1 << 0)) == (1 << 0)) {
                rankingStr += " " + getString(R.string.of) + " " + mAppContext.mCityStats.numHotels + " "
                    + getString(R.string.hotels).toLowerCase();
            }
            else if ((mPoi.pointOfInterestType.longValue() & (1 << 19)) == (1 << 19)) {
                rankingStr += " " + getString(R.string.of) + " " + mAppContext.mCityStats.numBnbs + " "
                    + getString(R.string.bed_and_breakfast).toLowerCase();
            }
            else if ((mPoi.pointOfInterestType.longValue() & (1 << 20)) == (1 << 20)) {
                rankingStr += " " + getString(R.string.of) + " " + mAppContext.mCityStats.numSpecialtyLodging + " "
                    + getString(R.string.specialty_lodging).toLowerCase();
            }
            else if ((mPoi.pointOfInterestType.longValue() & (1 << 3)) == (1 << 3)) {
                rankingStr += " " + getString(R.string.of);
                // Within bit 3, bit 11 switches the total to the bookable guided-tour count;
                // otherwise the attraction count is used.
                if ((mPoi.pointOfInterestType.longValue() & (1 << 11)) == (1 << 11)) {
                    rankingStr += " " + mAppContext.mCityStats.numBookableGuidedTours + " "
                        + getString(R.string.bookable).toLowerCase() + " " + getString(R.string.tours).toLowerCase();
                }
                else {
                    rankingStr += " " + mAppContext.mCityStats.numAttractions + " "
                        + getString(R.string.things_to_do).toLowerCase();
                }
            }
            else if ((mPoi.pointOfInterestType.longValue() & 0x388C) != 0) {
                rankingStr += " " + getString(R.string.of) + " " + mAppContext.mCityStats.numAttractions + " "
                    + getString(R.string.things_to_do).toLowerCase();
            }

            rankingTotalTextView.setText(rankingStr + " " + getString(R.string.in) + " "
                + mAppContext.mConfig.getProperty("CITY_NAME"));
            rankingTotalTextView.setVisibility(View.VISIBLE);
        }
        else {
        	final ViewGroup rankingLayout = (ViewGroup) mView.findViewById(R.id.rankingLayout);
            rankingLayout.setVisibility(View.GONE);
        }

        // A missing overall rating shows the zero-rating image, as in review rows.
        if (mPoi.rating != null) {
            ratingImageView.setImageResource(RatingHelper.getResourceIdForRating(mPoi.rating, false));
        }
        else {
            ratingImageView.setImageResource(RatingHelper.getResourceIdForRating(0.0, false));
        }

        // setPOIType fills these buffers: the section label and a comma-joined list of amenity,
        // attraction-type or cuisine names, which the chip and type-text code below reads.
        StringBuffer amenitiesText = new StringBuffer();
        StringBuffer amenityNames = new StringBuffer();
        this.setPOIType(amenitiesText, amenityNames);

        if (mPoi.mIsBookmarked) {
            mSaveText.setText(getString(R.string.saved));
        }
        else {
            mSaveText.setText(getString(R.string.save));
        }
        // The save button text and icon both follow mPoi.mIsBookmarked, and are refreshed again in
        // the click handler after each toggle.
        showBookmarkButtonLeftIcon(mSaveImageView);

        // Toggles the bookmark: a bookmark of entity type 1 for this POI is saved, or the existing
        // one deleted, the local flag, icon and text are switched without reloading, and user
        // content is uploaded when online.
        mSavedButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                final MBookmark bookmark = new MBookmark();
                bookmark.bookmarkEntityType = 1;
                bookmark.bookmarkEntityTypeId = mPoi.pointOfInterestServerId;
                final Context applicationContext = getActivity().getApplicationContext();

                Boolean isFacebookEnabled = (Boolean) PreferenceHelper.get(getActivity().getApplicationContext(),
                    "FACEBOOK_SAVE_SHARE_PREFERENCE");

                // The share preference is created as false the first time it is read and found
                // missing, so later reads return a stored value.
                if (isFacebookEnabled == null) {
                    isFacebookEnabled = false;
                    PreferenceHelper.set(applicationContext, "FACEBOOK_SAVE_SHARE_PREFERENCE",
                        isFacebookEnabled);
                }

                bookmark.mIsFBEnabled = isFacebookEnabled;
                if (!mPoi.mIsBookmarked) {
                	
					bookmark.saveAndShareIfNotExist(2);

                    mPoi.mIsBookmarked = true;
                    showBookmarkButtonLeftIcon(mSaveImageView);
                    mSaveText.setText(getString(R.string.saved));
                    MRecent.logRecentDataAsync(1, mPoi.pointOfInterestServerId, 5);
                }
                else {
                    bookmark.delete(3);

                    mPoi.mIsBookmarked = false;
                    showBookmarkButtonLeftIcon(mSaveImageView);
                    mSaveText.setText(getString(R.string.save));
                }

                try {
                	if (NetworkInfoUtils.isNetworkConnectivityAvailable(applicationContext)) {
                        ContentSyncHelper.getInstance(applicationContext).uploadUserContentOnly();
                	}
                    final int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);
                    // The analytics label is the number of bookmarks counted after the save or
                    // delete, so the event carries the new total.
                    final String label = new MBookmark().countOf() + "";
                    if (mPoi.mIsBookmarked) {
                        AnalyticsHelper.trackEvent(POIDetailFragment.this, "Save", label,
                            getCustomVariableForPOI(), distance);
                    }
                    else {
                        AnalyticsHelper.trackEvent(POIDetailFragment.this, "Unsave", label,
                            getCustomVariableForPOI(), distance);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The type icon is chosen from the whole POI by DrawableHelper, independent of the
        // branches below.
        poiTypeImageView.setImageResource(DrawableHelper.getDrawableIdForPOIType(mPoi));

        // Restaurants lay out price, meal types and cuisines as chips that wrap across rows. The
        // usable width is the screen width minus 20 dp, and currentSizeChecker tracks the width
        // used on the current row. The first row goes into mPoiTypeTextFirstLineDetailLayout
        // beside the price; later rows are new horizontal layouts added to
        // mPoiTypeTextDetailLayout.
        if ((mPoi.pointOfInterestType.longValue() & (1 << 1)) == (1 << 1)) {
            final int maxLineWidth = 
            	DisplayUtil.getWidth(getActivity()) 
            	- (int) DrawUtils.getPixelsFromDip(
            		20.0f, 
            		getResources());
            int currentSizeChecker = 0;

        	final String restaurantPrice = 
    				PriceHelper.getCurrencySymbols(
    					mPoi.minPrice, 
    					mPoi.maxPrice, 
    					PreferenceConst.RESTAURANT_PRICE_RANGE, 
    					false);

            
            // An empty price hides the price view and leaves the running width at zero; otherwise
            // its measured width plus 5 dp of spacing is counted on the first row.
            if (restaurantPrice.length() > 0){
            	priceTextView.setText(restaurantPrice);
            	// measure(0, 0) measures with unspecified constraints, giving the width the text
            	// wants before it is laid out.
            	priceTextView.measure(0, 0);
            	currentSizeChecker = priceTextView.getMeasuredWidth() + (int)DrawUtils.getPixelsFromDip(5.0f, getResources());
            }
            else{
            	priceTextView.setVisibility(View.GONE);            	
            }
            
            List<String> mealTypes = MealTypeHelper.getInstance(getActivity()).getMealTypeListFromValue(mPoi.mealType);
            LinearLayout newLinearLayout = null;
            if (mealTypes.size() > 0){
            	for (String text : mealTypes){
                	TextView mealTypeView = new TextView(getActivity());
            	              	
                	mealTypeView.setText(text);
                	mealTypeView.setTextSize(15.0f);
                	mealTypeView.setTextColor(Color.parseColor("#999999"));
                	
                	LayoutParams params = new LayoutParams(
                		LinearLayout.LayoutParams.WRAP_CONTENT,
                		LinearLayout.LayoutParams.WRAP_CONTENT);
                	
                	params.rightMargin = (int)DrawUtils.getPixelsFromDip(5.0f, getResources());
                	mealTypeView.setLayoutParams(params);
                	mealTypeView.setBackgroundResource(R.drawable.gray_bordered_rounded_rectangle);
                	mealTypeView.measure(0, 0);
                	
                	// Each chip adds its width plus its 5 dp right margin. Example: a usable width
                	// of 680 px, density 2, price 60 px plus 10 px, chips of 200 px plus 10 px:
                	// the running width goes 70, 280, 490, 700; 700 reaches 680, so the third chip
                	// opens a new row.
                	currentSizeChecker += mealTypeView.getMeasuredWidth() + params.rightMargin;

                    // When the limit is reached, the row being built, if any, is added to the
                    // lower container, and a new row starting with this chip is opened.
                    if (currentSizeChecker >= maxLineWidth){
                    	if (newLinearLayout != null){
                    		mPoiTypeTextDetailLayout.addView(newLinearLayout);
                    	}
                    	FragmentActivity activity = getActivity();
                        newLinearLayout = new LinearLayout(activity);
                    	LayoutParams layoutParams = 
                        		new LinearLayout.LayoutParams(
                        			LinearLayout.LayoutParams.MATCH_PARENT, 
                        			LinearLayout.LayoutParams.WRAP_CONTENT);
                    	
                    	layoutParams.bottomMargin = (int) DrawUtils.getPixelsFromDip(
                    		5.0f, 
                    		getResources());
                    	newLinearLayout.setLayoutParams(layoutParams);
                    	newLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        newLinearLayout.addView(mealTypeView);

                        // The running width restarts at this chip's own width plus margin, the
                        // first item of the new row.
                        currentSizeChecker = mealTypeView.getMeasuredWidth() + params.rightMargin;
                    }
                    else{
                    	if (newLinearLayout != null){
                    		newLinearLayout.addView(mealTypeView);
                    	}
                    	else{
                    		// Until the first wrap, chips go onto the first line beside the price.
                    		mPoiTypeTextFirstLineDetailLayout.addView(mealTypeView);
                    	}
                    }
                    	
            	}
            }
        	// With no cuisine names, the pending meal-type row is added here; otherwise the
        	// cuisine loop keeps filling that same row and adds it at its end, so cuisines
        	// continue on the meal-type line.
        	if ((newLinearLayout != null) && (amenityNames.toString().trim().length() == 0)){
        		mPoiTypeTextDetailLayout.addView(newLinearLayout);
        	}
        	String[] names;
        	
        	if (amenityNames.toString().trim().length() > 0){
	        	// The names are split on commas; every name after the first keeps the leading
	        	// space from the ", " joining in setPOIType.
	        	names = amenityNames.toString().split(",");
	        	for (String amenity : names){
	        		TextView amenityView = new TextView(getActivity());
	        		amenityView.setText(amenity);
	        		amenityView.setTextSize(15.0f);
	        		
	        		LayoutParams params = new LinearLayout.LayoutParams(
	        			LinearLayout.LayoutParams.WRAP_CONTENT,
	        			LinearLayout.LayoutParams.WRAP_CONTENT);
	        		params.rightMargin = (int)DrawUtils.getPixelsFromDip(
	        			5.0f, 
	        			getResources());
	        		amenityView.setLayoutParams(params);
	        		amenityView.setBackgroundResource(R.drawable.gray_filled_rounded_rectangle);
	        		amenityView.measure(0, 0);

	                currentSizeChecker += amenityView.getMeasuredWidth() + params.rightMargin;
	
	                if (currentSizeChecker >= maxLineWidth){
	                	if (newLinearLayout != null){
	                		mPoiTypeTextDetailLayout.addView(newLinearLayout);
	                	}
                    	FragmentActivity activity = getActivity();
	                    newLinearLayout = new LinearLayout(activity);
	                	LayoutParams layoutParams = 
	                    		new LinearLayout.LayoutParams(
	                    			LinearLayout.LayoutParams.MATCH_PARENT, 
	                    			LinearLayout.LayoutParams.WRAP_CONTENT);
	                	layoutParams.bottomMargin = (int) DrawUtils.getPixelsFromDip(
	                		5.0f, 
	                		getResources());
	                	
	                	newLinearLayout.setLayoutParams(layoutParams);
	                	newLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
	                	newLinearLayout.addView(amenityView);

	                	currentSizeChecker = amenityView.getMeasuredWidth() + params.rightMargin;
	                }
	                else{
	                	if (newLinearLayout != null){
	                		newLinearLayout.addView(amenityView);
	                	}
	                	else{
	                		mPoiTypeTextFirstLineDetailLayout.addView(amenityView);	                		
	                	}
	                }
       			}
	        	
	        	if (newLinearLayout != null){
	        		mPoiTypeTextDetailLayout.addView(newLinearLayout);
	        	}
        	}        	
        }
        else if ((mPoi.pointOfInterestType & 0x180001L) != 0) {
            final Context applicationContext = getActivity().getApplicationContext();

            priceTextView.setVisibility(View.GONE);


            // The starting price falls back to maxPrice when minPrice is null; a null or zero
            // result hides the currency box.
            Double hotelPrice = mPoi.minPrice;
            if (hotelPrice==null){
            	hotelPrice = mPoi.maxPrice;
            }

            if (hotelPrice != null && hotelPrice != 0) {
                final int price = hotelPrice.intValue();
                final CurrencyHelper currency = CurrencyHelper.getInstance(applicationContext);
                hotelPriceTextView.setText(currency.convertToUserPrefCurrency(price) + "+");
                hotelPriceRangeTextview.setText(PriceHelper.getCurrencySymbols(mPoi.minPrice, mPoi.maxPrice, PreferenceConst.HOTEL_PRICE_RANGE, true));
                mCurrencyBox.setVisibility(View.VISIBLE);
                // The shared CurrencyHelper's local-currency flag is set to false, matching the
                // user-currency price just displayed, before the toggle listener is attached.
                CurrencyHelper.getInstance(applicationContext).setIsLocalCurrency(false);
                mCurrencyBox.setOnTouchListener(new OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        // A press shows the pressed colors; a release toggles the currency and
                        // restores the colors; a cancel or outside event restores the colors
                        // without toggling.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // DOWN STATE
                            hotelPriceTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
                            mCurrencyBox.setBackgroundResource(R.drawable.currency_box_poi_detail_down_state);
                        }
                        else if (event.getAction() == MotionEvent.ACTION_UP) {
                            hotelPriceTextView.setTextColor(getActivity().getResources().getColor(R.color.dark_green));
                            hotelPriceTextView
                                .setText(currency.toggleUserPrefAndLocal(price) + "+");
                            mCurrencyBox.setBackgroundResource(R.drawable.currency_box_poi_detail);
                        }
                        else if ((event.getAction() == MotionEvent.ACTION_CANCEL)
                            || (event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
                            hotelPriceTextView.setTextColor(getActivity().getResources().getColor(R.color.dark_green));
                            mCurrencyBox.setBackgroundResource(R.drawable.currency_box_poi_detail);

                        }
                        // Returning true consumes every touch event on the box.
                        return true;
                    }
                });

            }
            else {
                mCurrencyBox.setVisibility(View.GONE);
            }
            // A hotel class above zero shows the class label with one green star per class level.
            if ((mPoi.hotelClass != null) && (mPoi.hotelClass.shortValue() > 0)) {
                String classString = getString(R.string.class_for_hotel) + " ";
                classString += "<font color='#7BA46A'>";
                classString += getHotelStars() + "</font>";
                mPoiTypeTextDetail.setText(Html.fromHtml(classString));
                mPoiTypeTextDetail.setVisibility(View.VISIBLE);
            }

        }
        else if ((mPoi.pointOfInterestType & 0x388CL) != 0) {
            if (amenityNames.toString().trim().length() > 0) {
                mPoiTypeTextDetail.setText(amenityNames.toString());
                mPoiTypeTextDetail.setVisibility(View.VISIBLE);
            }
            priceTextView.setVisibility(View.GONE);
        }

        // Point-me-there needs an orientation sensor and a non-zero latitude and longitude;
        // otherwise its whole parent layout is hidden.
        if (SensorHelper.isOrientationSensorAvailable(mContext)
            && (mPoi.latitude.doubleValue() != 0 && mPoi.longitude.doubleValue() != 0)) {
            cabLayout.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (mCallbacks != null) {
                        mCallbacks.onDetailFragmentPointMeThereClick(mPoi);
                    }
                    try {
                            MRecent.logRecentDataAsync(1, mPoi.pointOfInterestServerId, 4);
                        final int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);
                        AnalyticsHelper.trackEvent(POIDetailFragment.this, "Point Me There",
                            AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), distance);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        else {
            mView.findViewById(R.id.pointMeThereParentLayout).setVisibility(View.GONE);
        }

        // A zero latitude or longitude is treated as having no map location: map and transit
        // sections are hidden, a non-geocoded layout offers to mark the place, and the report text
        // changes to ask where it is.
        if ((mPoi.latitude.doubleValue() == 0) || (mPoi.longitude.doubleValue() == 0)) {
            final View metroStationsLayout = mView.findViewById(R.id.metroStationsMainLayout);
            final View mapLayoutParent = mView.findViewById(R.id.mapParentLayout);
            final View nonGeoLocationLayout = mView.findViewById(R.id.nonGeoLocationLayout);
            metroStationsLayout.setVisibility(View.GONE);
            mapLayoutParent.setVisibility(View.GONE);
            nonGeoLocationLayout.setVisibility(View.VISIBLE);
            mView.findViewById(R.id.markNonGeoOnMap).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReportNonGeoLocationPopUp();
                    try {

                        AnalyticsHelper.trackEvent(POIDetailFragment.this, "MapNonGeocodeClicked",
                            AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), 0);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            String noMap = getResources().getString(R.string.no_map_location) + ". ";
            mReportIncorrectLocationText
                .setText(noMap + getResources().getString(R.string.know_where_it_is));
            try {
                

                AnalyticsHelper.trackEvent(POIDetailFragment.this, "POI_WITH_NO_GEOCODE", AnalyticsHelper.getEventLabel(mPoi),
                    getCustomVariableForPOI(), 0);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The first distance comes from the last known fix; a null fix leaves the proximity text
        // invisible until onNewLocation delivers one.
        Location currentLocation = mAppContext.mLocationListener.getLastKnownLocation();
        showProximity(currentLocation);

        // Tapping the rating and ranking area opens the full review list with no review
        // preselected.
        mRankingReviewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                launchReviewListActivity(null);

                try {
                    final int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);
                    AnalyticsHelper.trackEvent(POIDetailFragment.this, "Reviews Histogram",
                        AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), distance);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The write button opens the editor; when the user has a draft review, its id is passed so
        // the editor resumes that draft instead of starting a new one.
        mWriteReviewButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(), WriteReviewActivity.class);
                intent.putExtra("INTENT_POI_ID", mPoi.pointOfInterestServerId);
                if ((mPoi.mUserReview != null) && (mPoi.mUserReview.status == ReviewStatusType.DRAFT.getValue())) {
                    intent.putExtra("INTENT_REVIEW_ID", mPoi.mUserReview.userReviewId);
                }
                startActivityForResult(intent, WRITE_REVIEWS_REQUEST_CODE);
                AnalyticsHelper.trackEvent("WriteReviewEvent", "ReviewButtonClick", "POIDetailsPage", getCustomVariableForPOI(), CGDistanceHelper.getDistanceBetweenCurrentLocationAndPOI(mPoi));
            }

        });
        // Logged-out taps are tracked here; a logged-in tap goes straight to openCheckIn, which
        // sends the same event name with a distance.
        mCheckInButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openCheckInIfValid();
                if (!UserLoginHelper.isUserLoggedIn()) {
                    AnalyticsHelper.trackEvent(POIDetailFragment.this, "CheckInBtnClicked", AnalyticsHelper.getEventLabel(mPoi),
                        getCustomVariableForPOI(), 0);
                }
            }
        });

        // The add-photo event is sent on every tap, after openAddPhotoIfValid has chosen between
        // the photo flow, an offline alert and the login popup.
        addPhotoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddPhotoIfValid();
                final int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);
                AnalyticsHelper.trackEvent(POIDetailFragment.this, "AddPhotoButtonClicked",
                    AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), distance);
            }
        });
        // These run last so they see the final state of the views set up above.
        showHideOtherPoiInfoLayout();
        showBookNow();
        showIncorrectLocation();
        showThumbnailFrame();
    }

    /**
     * Opens the full overview; the events tell which sources were behind it: article only gives
     * one wiki event, a description gives a description event, plus a wiki event when both exist.
     */
    private void launchOverviewActivity() {
        try {
            final Intent intent = new Intent(getActivity(), OverviewActivity.class);
            intent.putExtra(ARG_POI_ID, mPoi.pointOfInterestServerId);
            startActivity(intent);
            if (wikipediaArticleAvailable && !taDescriptionAvailable) {
                AnalyticsHelper.trackEvent(POIDetailFragment.this, "ReadMoreWikiOverview",
                    AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), 0);
            }
            if (taDescriptionAvailable) {
                AnalyticsHelper.trackEvent(POIDetailFragment.this, "ReadMoreTAOverview",
                    AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), 0);
                if (wikipediaArticleAvailable) 
                    AnalyticsHelper.trackEvent(POIDetailFragment.this, "ReadMoreWikiOverview",
                        AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), 0);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the review list for this POI, optionally positioned at one review id, and records a
     * recent entry.
     */
    private void launchReviewListActivity(Integer reviewId) {
        final Intent intent = new Intent(getActivity(), ReviewListActivity.class);
        intent.putExtra(ARG_POI_ID, mPoi.pointOfInterestServerId);
        if (reviewId != null) {
            intent.putExtra("review_id", reviewId);
        }
        startActivityForResult(intent, REVIEWS_LIST_REQUEST_CODE);
            MRecent.logRecentDataAsync(1, mPoi.pointOfInterestServerId, 1);

    }

    /**
     * Reads mPoi.mUserReview without a null check; the draft listeners that call it are only
     * attached while rendering an existing own review.
     */
    private void launchWriteReviewIntent() {
        final Intent intent = new Intent(getActivity(), WriteReviewActivity.class);
        intent.putExtra("INTENT_POI_ID", mPoi.pointOfInterestServerId);
        intent.putExtra("INTENT_REVIEW_ID", mPoi.mUserReview.userReviewId);
        startActivityForResult(intent, POIDetailFragment.WRITE_REVIEWS_REQUEST_CODE);
    }

    /**
     * A logged-in user gets a new image file, kept both on the POI and in the static field so it
     * survives recreation, then the camera-or-gallery choice. Offline logged-out users see an
     * alert; online ones see the login popup, whose result starts the photo sign-in chain.
     */
    private void openAddPhotoIfValid() {
        if (UserLoginHelper.isUserLoggedIn()) {
        	mPoi.mImageFile = ImageCaptureHelper.createImageFile();
        	mUserPOIPhotoFile = mPoi.mImageFile;
            ImageCaptureHelper.showImageSourcesPopup(this, mPoi);

        }
        else {
            if (!NetworkInfoUtils.isNetworkConnectivityAvailable(mContext)) {
                OnlineAccessHelper.showAlertDialogNoInternetConnection(getActivity());
            }
            else {
                UserLoginHelper.showUserLoginPopUp(POIDetailFragment.this, RESULT_ADD_PHOTO_SIGNIN_POPUP_REQUEST_CODE);
            }
        }
    }

    /**
     * Adds a 25 dp square icon with a 4.5 dp left margin to the amenity icon strip; a name with no
     * icon in the map still adds an empty image view.
     */
    private void setAmenityIcon(String text) {
        final LinearLayout amenitiesLayout = (LinearLayout) mView.findViewById(R.id.amenitiesImagesLayout);
        final ImageView image = new ImageView(getActivity());
        final float scale = getResources().getDisplayMetrics().density;
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            (int) DrawUtils.getPixelsFromDip(25.0f, scale),
            (int) DrawUtils.getPixelsFromDip(25.0f, scale));
        layoutParams.setMargins(
            (int) DrawUtils.getPixelsFromDip(4.5f, scale), 0,
            0, 0);
        image.setLayoutParams(layoutParams);
        if (AmenityTypeIcon.AMENITY_TYPE_ICON_MAP.containsKey(text.trim().toUpperCase())) {
            image.setImageResource(AmenityTypeIcon.AMENITY_TYPE_ICON_MAP.get(text.trim().toUpperCase()).intValue());
        }
        amenitiesLayout.addView(image);
    }

    /**
     * Fills the label and name buffers for the first matching category: hotels with amenities,
     * attractions with attraction types, or restaurants with cuisines. For hotels it also adds
     * icons and builds the adapter for the amenities dialog.
     */
    private void setPOIType(StringBuffer amenitiesText, StringBuffer amenityNames) {
        // The type is fetched first because every branch below tests pointOfInterestType.
        mPoi.fetchPOIType();

        if (((mPoi.pointOfInterestType & 0x180001L) != 0) && (mPoi.mAmenities != null)) {
            amenitiesText.append(getString(R.string.amenities));
            final LinearLayout amenitiesParentLayout = (LinearLayout) mView.findViewById(R.id.amenitiesLayout);
            amenitiesParentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAmenitiesPopup();
                }
            });

            final List<BasicListItemIO> items = new ArrayList<BasicListItemIO>();
            // Names are joined with ", " and the last comma removed, e.g. "Pool, Spa, " becomes
            // "Pool, Spa " with a trailing space.
            if (mPoi.mAmenities.size() > 1) {
                amenitiesParentLayout.setVisibility(View.VISIBLE);
                for (final MAmenity amenity : mPoi.mAmenities) {
                    amenityNames.append(amenity.name + ", ");
                    setAmenityIcon(amenity.name);
                    items.add(getAmenitiesListItem(amenity));
                }
                amenityNames.deleteCharAt(amenityNames.lastIndexOf(","));
            }
            else if (mPoi.mAmenities.size() == 1) {
                amenitiesParentLayout.setVisibility(View.VISIBLE);
                final MAmenity amenity = mPoi.mAmenities.get(0);
                amenityNames.append(amenity.name);
                setAmenityIcon(amenity.name);
                items.add(getAmenitiesListItem(amenity));
            }
            else {
                // A hotel with an empty amenity list hides the amenities row, but the adapter
                // below is still built over the empty item list.
                amenitiesParentLayout.setVisibility(View.GONE);
            }

            mHotelAmenitiesAdapter = new BasicListItemAdapter(getActivity(), R.layout.hotel_amenities_list_item, items, true);
        }
        else if (((mPoi.pointOfInterestType & 0x388C) != 0) && (mPoi.mAttractionTypes != null)) {
            amenitiesText.append(getString(R.string.attraction_types));

            if (mPoi.mAttractionTypes.size() > 1) {
                for (MAttractionType ait : mPoi.mAttractionTypes) {
                    amenityNames.append(ait.name + ", ");
                }
                amenityNames.deleteCharAt(amenityNames.lastIndexOf(","));
            }
            else if (mPoi.mAttractionTypes.size() == 1) {
                amenityNames.append(mPoi.mAttractionTypes.get(0).name);
            }
        }
        else if ((((mPoi.pointOfInterestType & (1 << 1)) == (1 << 1)) && (mPoi.mCuisines != null))) {
            amenitiesText.append(getString(R.string.cuisines));

            if (mPoi.mCuisines.size() > 1) {
                for (MCuisine c : mPoi.mCuisines) {
                    amenityNames.append(c.name + ", ");
                }
                amenityNames.deleteCharAt(amenityNames.lastIndexOf(","));
            }
            else if (mPoi.mCuisines.size() == 1) {
                amenityNames.append(mPoi.mCuisines.get(0).name);
            }
        }
    }

    /**
     * Shows the add-a-photo placeholder in the photo view when the POI has no pictures.
     */
    private void showAddPhotoFrame() {
        ((ImageView) mView.findViewById(R.id.photo)).setImageDrawable(getResources().getDrawable(
            R.drawable.btn_poi_details_add_a_photo));
    }

    /**
     * Shows the amenity list as a dialog; rows have no click action, and only the OK button
     * dismisses it and sends the amenities event with the distance.
     */
    private void showAmenitiesPopup() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.icon_info);
        builder.setAdapter(mHotelAmenitiesAdapter, null);
        builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                try {

                    final int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);
                    AnalyticsHelper.trackEvent(POIDetailFragment.this, "Amenities",
                        AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), distance);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows the book button for hotel-mask POIs and for others that have at least one bookable
     * experience. BookPOIHelper sets the button text and handles the tap; a failure while setting
     * it up hides the button. Hotels pass null as the experience, others the first one.
     */
    private void showBookNow() {
        final RelativeLayout bookableButtonParentLayout =
            (RelativeLayout) mView.findViewById(R.id.bookableButtonLayout);
        final boolean isPOIHotel = (mPoi.pointOfInterestType & 0x180001L) != 0;
        if (!isPOIHotel && (mPoi.mBookableExperiences == null || mPoi.mBookableExperiences.size() <= 0)) {
            bookableButtonParentLayout.setVisibility(View.GONE);
            return;
        }

        try {
            final BookPOIHelper bookPOIHelper = new BookPOIHelper(POIDetailFragment.this, mPoi, mBookNowButton);
            bookPOIHelper.setTextForBookButton();
            bookableButtonParentLayout.setVisibility(View.VISIBLE);
            mBookNowButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        final int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);
                        bookPOIHelper.onBookButtonclicked(view, distance, isPOIHotel ? null : mPoi.mBookableExperiences.get(0));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        catch (Exception e) {
            bookableButtonParentLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Picks the saved or unsaved icon from mPoi.mIsBookmarked and invalidates the view so it
     * redraws.
     */
    private void showBookmarkButtonLeftIcon(ImageView imageView) {
        if (mPoi.mIsBookmarked) {
            imageView.setImageResource(R.drawable.icon_button_poi_details_saved);
        }
        else {
            imageView.setImageResource(R.drawable.icon_button_poi_details_save);
        }

        imageView.invalidate();
    }

    /**
     * Shows the checked-in icon and a time-ago message; when the formatted time is "Just Now" in
     * any case, a dedicated just-checked-in string is used instead. Any failure is printed and
     * leaves the layout as already changed.
     */
    private void showCheckInStatusIfNeeded() {
        try {
            mCheckInStatusLayout.setVisibility(View.VISIBLE);
            mCheckInImageView.setImageResource(R.drawable.icon_button_poi_details_checked_in);
            final String timeAgo = CGDateHelper.getFormatedUTCDateShort(mContext, mPoi.mRecentCheckIn.date);
            if (!timeAgo.equalsIgnoreCase("Just Now")) {
                mCheckInStatusText.setText(getString(R.string.you_check_in_here_at) + " " + timeAgo);
            }
            else {
                mCheckInStatusText.setText(R.string.just_checked_in_here);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the first-line container when none of its children is visible, e.g. a restaurant with
     * no price whose chips all wrapped to lower rows, or a POI with nothing placed there.
     */
    private void showHideOtherPoiInfoLayout() {
        try {
            boolean hidden = true;
            for (int i = 0; i < mPoiTypeTextFirstLineDetailLayout.getChildCount(); i++) {
                if (mPoiTypeTextFirstLineDetailLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                    hidden = false;
                    break;
                }
            }

            if (hidden) {
                mPoiTypeTextFirstLineDetailLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The report link opens the missing-location prompt for POIs with a zero coordinate and the
     * wrong-location prompt otherwise; both return under the same request code.
     */
    private void showIncorrectLocation() {

        mReportIncorrectLocationText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((mPoi.latitude.doubleValue() == 0) || (mPoi.longitude.doubleValue() == 0)) {
                    showReportNonGeoLocationPopUp();
                    try {

                        AnalyticsHelper.trackEvent(POIDetailFragment.this, "ReportLocationNonGeocodeClicked",
                            AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), 0);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    showIncorrectLocationPopUp();
                }
            }
        });

    }

    /**
     * Asks whether the map location is wrong, with yes, no and cancel buttons, in
     * CustomDialogActivity; the answer returns to onActivityResult, and the fade-in transition
     * replaces the default animation.
     */
    private void showIncorrectLocationPopUp() {
        final Intent intent = new Intent(getActivity(), CustomDialogActivity.class);
        intent.putExtra("DIALOG_TITLE", getString(R.string.map_location));
        intent.putExtra("DIALOG_MESSAGE_1", getString(R.string.wrong_location_where_it_is));
        intent.putExtra("INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE", true);
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", getString(R.string.yes));
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEGATIVE", getString(R.string.no));
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEUTRAL", getString(R.string.cancel));
        intent.putExtra("INTENT_DIALOG_CANCELABLE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivityForResult(intent, WRONG_LOCATION_PROMPT_REQUEST_CODE);

        getActivity().overridePendingTransition(R.anim.fade_in, 0);
        try {

            final int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);
            AnalyticsHelper.trackEvent(this, "ReportIncorrectLocationClicked",
                AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), distance);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders recommendation rows; a null or empty list returns without changing the section's
     * visibility. Each row opens a new POIDetailFragment for that POI through the host's
     * SearchFragmentManager, and an "available" event with type, group and POI id is sent once per
     * call.
     */
    private void showRecommendations(List<MPointOfInterest> recommendedPois, View recommendationLayout) {
        if ((recommendedPois == null) || (recommendedPois.size() == 0)) {
            return;
        }
        final ViewGroup poiListView = (ViewGroup) mView.findViewById(R.id.recommendationsList);
        poiListView.removeAllViews();
        final Location lastLocation = mAppContext.mLocationListener.getLastKnownLocation();
        recommendationLayout.setVisibility(View.VISIBLE);
        for (final MPointOfInterest poi : recommendedPois) {
            final POIMinimalListItemView poiListItemView = (POIMinimalListItemView) getActivity().getLayoutInflater().inflate(R.layout.poi_list_item_minimal, null);
        	
            final View linearLayout = poiListItemView.findViewById(R.id.itemLayout);
            
            poiListItemView.setViewForPOI(poi, poiListItemView.initView(), lastLocation);
            poiListItemView.setBackgroundResource(R.drawable.gray_bordered_shape);
            
            poiListView.addView(poiListItemView);
            ((TextView) recommendationLayout.findViewById(R.id.sectionSeperatorTextView)).setText(getString(R.string.recommendations));

            linearLayout.setOnClickListener(
                    new OnClickListener() {
                        public void onClick(final View v) {
                        	// The new fragment is given only the POI id; its init loads the POI
                        	// from that id.
                        	final SearchFragmentManager fragmentManager = mCallbacks.getSearchFragmentManager();
                            final Bundle args = new Bundle();
                            POIDetailFragment fragment = new POIDetailFragment();
                            args.putInt(ARG_POI_ID, poi.pointOfInterestServerId);
                            fragment.setArguments(args);
                            
                            fragmentManager.addFragment(fragment, true);

                            final String poiType = getPOITypeForAnalytics();
                			if (poiType != null) {
                                AnalyticsHelper.trackEvent(POIDetailFragment.this, "Recommendation#CLICKED", 
                                		poiType + "#" + mPoi.pointOfInterestServerId + "#" + 
                                		mPoi.name + "#" + 
                                		poi.pointOfInterestServerId + "#" + 
                                		poi.name, 
                                		getCustomVariableForPOI(), 0);
                			}
            			}
        });
        }

        String poiType = getPOITypeForAnalytics();
        AnalyticsHelper.trackEvent(POIDetailFragment.this, "Recommendation#AVAILABLE", 
        		poiType + "#" + ABTesting.getGroupInPreference(getActivity().getApplicationContext()) + "#" + mPoi.pointOfInterestServerId, 
        		getCustomVariableForPOI(), 0);
    }

    /**
     * Chooses which recommendation list to show by A/B group. A list counts as available only with
     * more than one entry. The section is hidden only when all three lists are empty; group 1
     * shows the ET list for non-hotels and hides the section for hotels, group 2 shows the TA
     * list, and group 3 shows the random list only when TA or ET is available.
     */
    private void showRecommendationsIfAvailable(List<MPointOfInterest> taRecommendedPOPois,
        List<MPointOfInterest> ETRecommendedPOPois, List<MPointOfInterest> randomPois) {

        boolean taIsAvailable = taRecommendedPOPois.size() > 1;
        boolean ETIsAvailable = ETRecommendedPOPois.size() > 1;
        View recommendationsLayout = mView.findViewById(R.id.recommendationsLayout);

        if ((taRecommendedPOPois.size() <= 0) && (ETRecommendedPOPois.size() <= 0)
        		&& (randomPois.size() <= 0)){
            recommendationsLayout.setVisibility(View.GONE);
            return;
        }
        else{
        	// For groups other than 1, 2 and 3 nothing is shown or tracked, and the layout keeps
        	// its default visibility.
        	int currentGroupNumber = ABTesting.getGroupInPreference(getActivity().getApplicationContext());

            if (currentGroupNumber == 1) {
                if ((mPoi.pointOfInterestType & 0x180001L) == 0) {
                    if (taIsAvailable && ETIsAvailable) {
                        trackRecommendationForLabel("TA_CG#CG");
                    }
                    else if (ETIsAvailable) {
                        trackRecommendationForLabel("CG#CG");
                    }
                    else if (taIsAvailable || !taIsAvailable) {
                        trackRecommendationForLabel("TA#None");
                    }
                    showRecommendations(ETRecommendedPOPois, recommendationsLayout);
                } else {
                    trackRecommendationForLabel("Group_1_none");
                    recommendationsLayout.setVisibility(View.GONE);
                }
            } else if (currentGroupNumber == 2) {
                if ((mPoi.pointOfInterestType & 0x180001L) != 0) {
                    trackRecommendationForLabel("Group_2_AlsoViewed");
                } else if (taIsAvailable && ETIsAvailable) {
                    trackRecommendationForLabel("TA_CG#TA");
                } else if (taIsAvailable) {
                    trackRecommendationForLabel("TA#TA");
                } else if (!ETIsAvailable && !taIsAvailable) {
                    trackRecommendationForLabel("CG#None");
                }
                showRecommendations(taRecommendedPOPois, recommendationsLayout);
            }else if (currentGroupNumber == 3){
            	
            	if (taIsAvailable || ETIsAvailable) {
                    
            		if ((mPoi.pointOfInterestType & 0x180001L) != 0) {
                        trackRecommendationForLabel("Group_3_Random");
                    } else if (taIsAvailable && ETIsAvailable) {
                        trackRecommendationForLabel("TA_CG#Rand");
                    } else if (ETIsAvailable) {
                        trackRecommendationForLabel("CG#Rand");
                    } else if (taIsAvailable ) {
                        trackRecommendationForLabel("TA#Rand");
                    }
                    showRecommendations(randomPois, recommendationsLayout);
            	}
            }
        }
    }

    /**
     * Thanks the user after a location report; the message differs when offline. It is started
     * without a result, so nothing returns from it.
     */
    private void showReportIncorrectLocationThanksPrompt() {

        Intent intent = new Intent(getActivity(), CustomDialogActivity.class);
        intent.putExtra("DIALOG_TITLE", getString(R.string.thank_you));
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", getString(R.string.ok));
        intent.putExtra("INTENT_DIALOG_BUTTON_ICON_POSITIVE", R.drawable.button_left_check_with_background);

        if (NetworkInfoUtils.isNetworkConnectivityAvailable(mContext)) {
            intent.putExtra("DIALOG_MESSAGE_1",
                getString(R.string.wrong_location_thanks_prompt));
        }
        else {
            intent.putExtra("DIALOG_MESSAGE_1",
                getString(R.string.wrong_location_thanks_prompt_offline));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in, 0);

    }

    /**
     * Missing-location prompt with the POI name in the message and only a help and a cancel
     * button; it shares the wrong-location request code.
     */
    private void showReportNonGeoLocationPopUp() {
        final Intent intent = new Intent(getActivity(), CustomDialogActivity.class);
        intent.putExtra("DIALOG_TITLE", getString(R.string.map_location));
        intent.putExtra("DIALOG_MESSAGE_1", getString(R.string.report_nongeocoded_prompt, mPoi.name));
        intent.putExtra("INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE", true);
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", getString(R.string.report_location_help));
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEUTRAL", getString(R.string.cancel));
        intent.putExtra("INTENT_DIALOG_CANCELABLE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivityForResult(intent, WRONG_LOCATION_PROMPT_REQUEST_CODE);
        getActivity().overridePendingTransition(R.anim.fade_in, 0);
    }

    /**
     * Rebuilds the review list from mPoi: clears it, adds up to five reviews, then the user's own
     * review on top. It runs after the background load and again after the writer or list returns,
     * so clearing first prevents duplicate rows. No reviews hides the histogram and the
     * rating/ranking area; more than five shows the "more" link.
     */
    private void showReviews() {
        mReviewLayout.removeAllViews();

        int i = 0;
        for (MReview review : mPoi.mReviews) {
            if (i == MAX_REVIEWS_SHOWED) {
                break;
            }
            // A review without a user or username passes an empty name rather than null.
            String user = "";
            if ((review.mUser != null) && (review.mUser.username != null)) {
                user = review.mUser.username;
            }

            mReviewLayout.addView(getReviewListItem(review.reviewId, review.title, review.text, review.publishedDate,
                user, review.rating, -1, false));
            ++i;
        }

        addUserReviewIfExists();

        if (mPoi.mReviews.size() == 0) {
            mHistogramLayout.setVisibility(View.GONE);
            (mRankingReviewLayout).setVisibility(View.GONE);
        }
        else if (mPoi.mReviews.size() > MAX_REVIEWS_SHOWED) {
            mMoreReviewLayout.setVisibility(View.VISIBLE);
        }

        mMoreReviewLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                launchReviewListActivity(null);
                try {
                    final int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);
                    AnalyticsHelper.trackEvent(POIDetailFragment.this, "More Reviews",
                        AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), distance);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the no-image frame image by type: restaurants first, then the hotel mask, then a
     * things-to-do frame chosen by DrawableHelper.
     */
    private void showThumbnailFrame() {
        final ImageView photoFrame = (ImageView) mView.findViewById(R.id.photoFrame);
        final Resources res = getResources();
        if ((mPoi.pointOfInterestType.longValue() & (1 << 1)) == (1 << 1)) {
            photoFrame.setImageDrawable(res.getDrawable(R.drawable.poi_detail_thumb_no_image_restaurants));
        }
        else if (((mPoi.pointOfInterestType & 0x180001L) != 0)) {
            photoFrame.setImageDrawable(res.getDrawable(R.drawable.poi_detail_thumb_no_image_hotels));

        }
        else {
            photoFrame.setImageDrawable(res.getDrawable(DrawableHelper.getPhotoFrameDrawableIdForThingsToDo(mPoi)));
        }
    }

	/**
	 * Sends recommendation events under a hotel or an attraction category, chosen by the POI's
	 * type mask, with the given label.
	 */
	private void trackRecommendationForLabel(String label) {
		if ((mPoi.pointOfInterestType & 0x180001L) != 0) {
			AnalyticsHelper.trackEvent(POIDetailFragment.this,
					"HotelRecomd", label,
					getCustomVariableForPOI(), 0);
		}
		else{
			AnalyticsHelper.trackEvent(POIDetailFragment.this,
				"AttractionRecomd", label,
				getCustomVariableForPOI(), 0);
		}
	}

    /**
     * Fails fast if the host activity lacks the callbacks. The POI is loaded only when mPoi is
     * still null, so a kept instance reuses its data; an unknown id returns before any view is set
     * up. The pictures and lower sections are started 600 ms later on the main thread's Handler.
     */
    protected void init() {
        if (!(getActivity() instanceof CGDetailFragmentCallbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (CGDetailFragmentCallbacks) getActivity();
        mImageLoaderHelper = new ImageManagerHelper();
        mDistanceHelper = new DistanceHelper(getActivity().getApplicationContext());
        if (mPoi == null) {
            // A missing argument falls back to id 0.
            mPoi = MPointOfInterest.getByServerId(getArguments().getInt(ARG_POI_ID, 0));
            if (mPoi == null) {
                return;
            }
            // The related records are fetched here, before initView reads bookmarks, location
            // detail, bookable experiences, articles, check-in, menu and hours.
            mPoi.fetchBookmark();
            mPoi.fetchLocationDetail();
            mPoi.fetchBookableExperience();
            mPoi.fetchWikipediaArticles();
            mPoi.fetchRecentCheckIn();
            mPoi.fetchRestaurantMenu();
            mPoi.fetchHours();
        }

        initView();
        new Handler().postDelayed(new Runnable() {
            public void run(){
            	(new FetchPicturesAndShowAsync()).execute();
            	(new ShowOtherSections()).execute();
            }
    	}, 600);
        MRecent.logRecentDataAsync(1, mPoi.pointOfInterestServerId, 6);
    }

    /**
     * The host saves this fragment before switching to the map, so it can be restored when the map
     * closes.
     */
    protected void launchPOIDetailMap() {
        if (mCallbacks != null) {
            mCallbacks.getSearchFragmentManager().saveFragment(this);
            mCallbacks.onDetailFragmentMapButtonClick(mPoi);
        }
    }

    /**
     * Dispatches returns by request code. Review screens refresh the reviews. A location prompt
     * answered with RESULT_CANCELED reports coordinates 0, 0 at once, sent when online and saved
     * otherwise, then thanks the user; RESULT_OK opens the map to mark the place. The two sign-in
     * chains lead to check-in or the photo source popup, and camera or gallery success opens the
     * photo upload screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == WRITE_REVIEWS_REQUEST_CODE) || (requestCode == REVIEWS_LIST_REQUEST_CODE)) {
            mPoi.fetchPendingUserReview();
            showReviews();
        }
        else if (requestCode == WRONG_LOCATION_PROMPT_REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_CANCELED: {
                    if (NetworkInfoUtils.isNetworkConnectivityAvailable(mContext)) {
                        ReportIncorrectLocationHelper.getInstance().sendAsync(mPoi.pointOfInterestServerId, 0, 0, System.currentTimeMillis());
                    } else {
                    	ReportIncorrectLocationHelper.getInstance().save(mPoi.pointOfInterestServerId, 0, 0, System.currentTimeMillis());
                    }
                    showReportIncorrectLocationThanksPrompt();
                    break;
                }
                case Activity.RESULT_OK: {
                	final Intent intent = new Intent(getActivity(), ReportIncorrectLocationMapActivity.class);
                    intent.putExtra(ARG_POI_ID, mPoi.pointOfInterestServerId);
                    // The map activity is told when the POI has no coordinates, so it can treat
                    // the report as adding a location.
                    if ((mPoi.latitude.doubleValue() == 0) || (mPoi.longitude.doubleValue() == 0)) {
                            intent.putExtra("isReportNonGeo", true);
                    }
                    startActivityForResult(intent, POIDetailFragment.REPORT_WRONG_LOCATION_REQUEST_CODE);
                    break;
                }
            }
        }
        else if ((requestCode == REPORT_WRONG_LOCATION_REQUEST_CODE) && (resultCode == Activity.RESULT_OK)) {
            showReportIncorrectLocationThanksPrompt();
        }
        else if (requestCode == RESULT_SIGNIN_POPUP_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                final Intent intent = new Intent(getActivity(), LoginFacebookActivity.class);
                intent.putExtra("parent_activity",
                    GoogleAnalyticsHelper.getActivityName(getActivity()));
                startActivityForResult(intent, POIDetailFragment.RESULT_LOGIN_REQUEST_CODE);
                return;
            }
        }
        else if (requestCode == RESULT_LOGIN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                openCheckIn();
                return;
            }
        } else if (requestCode == RESULT_ADD_PHOTO_SIGNIN_POPUP_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                final Intent intent = new Intent(getActivity(), LoginFacebookActivity.class);
                intent.putExtra("parent_activity",
                    GoogleAnalyticsHelper.getActivityName(getActivity()));
                startActivityForResult(intent, POIDetailFragment.RESULT_ADD_PHOTO_LOGIN_REQUEST_CODE);
                return;

            }
        } else if (requestCode == RESULT_ADD_PHOTO_LOGIN_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
            	mPoi.mImageFile = ImageCaptureHelper.createImageFile();
            	mUserPOIPhotoFile = mPoi.mImageFile;
                ImageCaptureHelper.showImageSourcesPopup(this, mPoi);

            }
        } else if ((requestCode == ImageCaptureHelper.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE)
            || (requestCode == ImageCaptureHelper.PICK_IMAGE_ACTIVITY_REQUEST_CODE)) {
            if (resultCode == Activity.RESULT_OK) {
                openAddPhoto(requestCode, data);
            }
        }
    }

    /**
     * Inflates the layout, restores the capture path from saved state only if the static field is
     * empty, runs init, and sends a POI type event when a type could be determined.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity().getApplicationContext();
        mView = inflater.inflate(R.layout.poi_detail, null);
        if ((savedInstanceState != null) && (mUserPOIPhotoFile == null)) {
            final String photoPath = savedInstanceState.getString("POI_IMAGE_PATH");
            if (photoPath != null) {
                mUserPOIPhotoFile = new File(photoPath);
            }
        }

        init();
        final String poiType = getPOITypeForAnalytics();

        if (poiType != null) {
            AnalyticsHelper.trackEvent(this, "POIType", poiType, getCustomVariableForPOI(), 0);
        }

        return mView;
    }

    /**
     * Dismisses any open mDialogGetYourGuide and tells the host the detail fragment is finishing
     * before dropping the callbacks reference.
     */
    @Override
    public void onDestroy(){
        if (mDialogGetYourGuide != null) {
            mDialogGetYourGuide.dismiss();
        }

        if (mCallbacks!=null){
        	mCallbacks.onDetailFragmentFinish();
        }
        mCallbacks= null;
        super.onDestroy();
    }

    /**
     * Saves the capture file path so a recreated fragment can still hand it to the upload screen
     * after the camera returns.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mUserPOIPhotoFile != null) {
            outState.putString("POI_IMAGE_PATH", mUserPOIPhotoFile.getAbsolutePath());
        }
    }

    @Override
    public void onNewLocation(Location location) {
        showProximity(location);
    }

    @Override
    public void onPause() {
        super.onPause();
        mAppContext.mLocationListener.removeLocationListener(this);
    }

    /**
     * The check-in status is refetched on every resume, so returning from CheckInActivity shows
     * the new check-in; the null check skips this when init found no POI.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPoi != null) {
            mPoi.fetchRecentCheckIn();
            if (mPoi.mRecentCheckIn != null) {
                showCheckInStatusIfNeeded();
            }
            else {
                mCheckInStatusLayout.setVisibility(View.GONE);
            }
        }
        mAppContext.mLocationListener.addLocationListener(this);
    }

    /**
     * Opens the upload screen with the picked image's Uri when one was returned, the capture file
     * path, the originating request code and the POI id; a failure is printed and nothing opens.
     */
    protected void openAddPhoto(int requestCode, Intent data) {
        try {
            Intent addPhotoIntent = new Intent(getActivity(), AddPOIPhotoActivity.class);
            if (data != null) {
                addPhotoIntent.setData(data.getData());
            }
            addPhotoIntent.putExtra("POI_IMAGE_PATH", mUserPOIPhotoFile.getAbsolutePath());
            addPhotoIntent.putExtra("POI_ADD_IMAGE_REQUEST_CODE", requestCode);
            addPhotoIntent.putExtra("INTENT_POI_ID", mPoi.pointOfInterestServerId);
            startActivity(addPhotoIntent);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens check-in for this POI and sends the check-in event with the current distance.
     */
    protected void openCheckIn() {
        final Intent intent = new Intent(getActivity(), CheckInActivity.class);
        intent.putExtra("INTENT_POI_ID", mPoi.pointOfInterestServerId);
        startActivity(intent);
        int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);
        AnalyticsHelper.trackEvent(this, "CheckInBtnClicked", AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), distance);
    }

    /**
     * Logged-in users go straight to check-in; logged-out users see a sign-in-required notice when
     * offline, or the login popup whose result starts the check-in sign-in chain.
     */
    protected void openCheckInIfValid() {
        try {
            if (UserLoginHelper.isUserLoggedIn()) {
                openCheckIn();
            }
            else {
                if (!NetworkInfoUtils.isNetworkConnectivityAvailable(mContext)) {
                    UserLoginHelper.showSignInRequiredForCheckIn(getActivity());
                }
                else {
                    UserLoginHelper.showUserLoginPopUp(POIDetailFragment.this,
                        RESULT_SIGNIN_POPUP_REQUEST_CODE);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the gallery at the thumbnail's media id with a bottom-up transition; callers check
     * that mThumbnail is set.
     */
    protected void openPhotoGrid() {
        Intent intent = new Intent(getActivity(), POIPhotoGalleryActivity.class);
        intent.putExtra("POI_ID", mPoi.pointOfInterestServerId);
        intent.putExtra("SELECTED_MEDIA_ID", mThumbnail.mediaId);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.bottom_up, R.anim.no_anim);
    }

    /**
     * Sorts ATMs by distance from the POI and checks the first MAX_UTILITIES, adding a row for
     * each within MAX_RADIUS_METERS. Example: distances of 300, 700 and 900 m give two rows. The
     * section is hidden when the city has no ATMs or none is in range.
     */
    protected void showNearbyAtmsIfAvailable(List<ILocationObject> poisAtms) {

        final LinearLayout nearbyAtmsLayout = (LinearLayout) mView.findViewById(R.id.nearbyAtms);
        final LinearLayout mainAtmsLayout = (LinearLayout) mView.findViewById(R.id.atmsMainLayout);
        boolean layoutAdded = false;
        if (mAppContext.mCityStats.numAtms > 0) {
            mainAtmsLayout.setVisibility(View.VISIBLE);
            SearchContextHelper.sortSortableModelObjectByDistance(poisAtms, mPoi.getLatitude(), mPoi.getLongitude());
            int count = 0;
            while (count < MAX_UTILITIES && count < poisAtms.size()) {
                // The cast relies on the list coming from MAtm.search in ShowOtherSections.
                MAtm atm = (MAtm) poisAtms.get(count);
                float distance = DistanceHelper.getDistanceBetween(this.mPoi.getLatitude(),
                    this.mPoi.getLongitude(), atm.latitude, atm.longitude);

                if (distance > MAX_RADIUS_METERS) {
                     count++;
                     continue;
                }

                layoutAdded = true;
                final AtmItemView view = (AtmItemView) getActivity().getLayoutInflater().inflate(R.layout.atm_item, null);
                final AtmItemView.ViewHolder vh = view.initView();
                view.setCallbacks(mCallbacks);
                view.setViewForAtm(atm, vh, null, mPoi);
                view.showDisclosureIndicator();
                view.setBackgroundResource(R.drawable.gray_bordered_shape);
                view.hideBottomLine();
                nearbyAtmsLayout.addView(view);
                count++;
            }
            if (!layoutAdded) {
                mainAtmsLayout.setVisibility(View.GONE);
            }
        }
        else {
            mainAtmsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same selection as the ATM section for transit stops; when none is within range, a message
     * row is added, in the metric wording when the DISTANCE_UNIT preference is non-zero. The
     * section is hidden only when the city has no transit lines.
     */
    protected void showNearbyMetroStationsIfAvailable(List<ILocationObject> transitStops) {
        final LinearLayout nearbyStations =
            (LinearLayout) mView.findViewById(R.id.nearbyMetroStations);
        final LinearLayout metroStationsLayout =
            (LinearLayout) mView.findViewById(R.id.metroStationsMainLayout);
        if (mAppContext.mCityStats.numTransitLines > 0) {
            SearchContextHelper.sortSortableModelObjectByDistance(transitStops, mPoi.getLatitude(), mPoi.getLongitude());
            int count = 0;
            boolean stationAdded = false;

            while (count < MAX_UTILITIES && count < transitStops.size()) {

                MTransitStop stop = (MTransitStop) transitStops.get(count);

                float distance = DistanceHelper.getDistanceBetween(this.mPoi.getLatitude(),
                    this.mPoi.getLongitude(), stop.latitude, stop.longitude);
                if (distance > MAX_RADIUS_METERS) {
                    count++;
                    continue;
                }

                stationAdded = true;
                final TransitItemView view = (TransitItemView) getActivity().getLayoutInflater().inflate(R.layout.transit_poi_detail_item, null);
                final TransitItemView.ViewHolder vh = view.initView();
                view.setCallbacks(mCallbacks);
                view.setViewForTransit(stop, vh, null, mPoi, false, 3);
                nearbyStations.addView(view);
                count++;
            }

            if (!stationAdded) {
                if (((Integer) PreferenceHelper.get(mContext,
                    "DISTANCE_UNIT")).intValue() != 0) {
                    nearbyStations.addView(getTransitMessageListItem(R.string.transit_poi_detail_message_no_stations_metric));
                }
                else {
                    nearbyStations.addView(getTransitMessageListItem(R.string.transit_poi_detail_message_no_stations));
                }
            }
        }
        else {
            metroStationsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the first picture's small image from the local cache, or downloads it when online,
     * fading in the photo and its overlay only once a bitmap is set. Without pictures the
     * add-photo placeholder is shown instead.
     */
    protected void showPhoto() {
        final ImageView photo = (ImageView) mView.findViewById(R.id.photo);

        final ImageView overlay = (ImageView) mView.findViewById(R.id.photoOverlay);
        overlay.setVisibility(View.INVISIBLE);
        if ((mPoi.mPictures == null) || (mPoi.mPictures.size() == 0)) {
            showAddPhotoFrame();
        }
        else {
            mThumbnail = mPoi.mPictures.get(0);
            if ((mThumbnail != null) && (mThumbnail.smallPicture != null)) {
                Bitmap bitmap = mImageLoaderHelper.getLocally(mThumbnail.smallPicture);
                final Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                fadeIn.setDuration(250);
                if (bitmap != null) {
                    photo.setImageBitmap(bitmap);
                    overlay.setVisibility(View.VISIBLE);
                    photo.startAnimation(fadeIn);
                    overlay.startAnimation(fadeIn);
                }
                else {
                    if (NetworkInfoUtils.isNetworkConnectivityAvailable(mContext)) {
                        mImageLoaderHelper.getRemotely(mThumbnail.smallPicture, null, true, false,
                            new ImageManagerHelper.IImageDownloader() {
                                public void onMediaLoaded(Bitmap bitmap, String fileName, Object extra) {
                                    if (bitmap != null) {
                                        photo.setImageBitmap(bitmap);
                                        overlay.setVisibility(View.VISIBLE);
                                        photo.startAnimation(fadeIn);
                                        overlay.startAnimation(fadeIn);
                                    }
                                }
                            });
                    }
                }
            }
        }

        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);
                    AnalyticsHelper.trackEvent(POIDetailFragment.this, "PhotoClick",
                        AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(), distance);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                // With no pictures the placeholder gives the view a drawable but mThumbnail stays
                // null, so the tap falls through to the add-photo flow when the picture list is
                // empty.
                if ((mThumbnail != null) && (photo.getDrawable() != null)) {
                    openPhotoGrid();
                }
                else {
                	if ((mPoi.mPictures != null)
                            && (mPoi.mPictures.size() == 0)) {

                            openAddPhotoIfValid();
                            final int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);

                            AnalyticsHelper.trackEvent(POIDetailFragment.this,
                                "AddPhotoPlaceHolderClicked",
                                AnalyticsHelper.getEventLabel(mPoi), getCustomVariableForPOI(),
                                distance);
                        }
                }
            }
        });
    }

    /**
     * Updates the distance text and the stored distance used by analytics; a POI without
     * coordinates or a null fix hides the text but keeps its space.
     */
    protected void showProximity(Location currentLocation) {
        if (mPoi == null) {
            return;
        }
        if (mPoi.latitude.doubleValue() != 0 && mPoi.longitude.doubleValue() != 0 && currentLocation != null) {
            try {
                float distance = DistanceHelper.getDistanceBetween(currentLocation.getLatitude(),
                    currentLocation.getLongitude(), mPoi.latitude, mPoi.longitude);
                mDistanceHelper.setDistance(distance);
                mProximity.setText(mDistanceHelper.getFormattedDistance() + " " + getString(R.string.away));
                mProximity.setVisibility(View.VISIBLE);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            mProximity.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the POI's pictures in the background and then calls showPhoto on the UI thread; any
     * exception from showPhoto is printed.
     */
    protected class FetchPicturesAndShowAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (mPoi != null) {
                mPoi.fetchPictures();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                showPhoto();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Loads reviews, histogram, nearby ATMs and stops, and recommendations in the background, then
     * fills the lower sections and reveals them. The fields carry results from doInBackground to
     * onPostExecute.
     */
    private class ShowOtherSections extends AsyncTask<Void, Void, Void> {

        List<ILocationObject> atms;
        List<ILocationObject> transitStops;
        /**
         * The recommendation lists start empty, so when prepareRecommendations does nothing the
         * size checks in showRecommendationsIfAvailable see empty lists rather than null.
         */
        List<MPointOfInterest> TARecommendedPois = new ArrayList<MPointOfInterest>();
        List<MPointOfInterest> ETRecommendedPois = new ArrayList<MPointOfInterest>();
		List<MPointOfInterest> randomPois = new ArrayList<MPointOfInterest>();

        /**
         * Searches ATMs around the POI's coordinates, capped at MAX_UTILITIES results.
         */
        private List<ILocationObject> getAtms() {
            final SearchFilterIO searchFilterIO = new SearchFilterIO();
            searchFilterIO.setLat(mPoi.getLatitude());
            searchFilterIO.setLon(mPoi.getLongitude());
            return MAtm.search(searchFilterIO, MAX_UTILITIES, null);
        }

        /**
         * Searches transit stops around the POI's coordinates, capped at MAX_UTILITIES results.
         */
        private List<ILocationObject> getTransitStops() {
            List<ILocationObject> poiList = null;
            SearchFilterIO searchFilterIO = new SearchFilterIO();
            searchFilterIO.setLat(mPoi.getLatitude());
            searchFilterIO.setLon(mPoi.getLongitude());
            poiList = MTransitStop.search(searchFilterIO, true, MAX_UTILITIES, null);
            return poiList;
        }

        /**
         * Skipped for POIs with bit 1 set. Reads the "TA" and "ET" id lists from the POI's
         * recommendations and, for group 3, three random top POIs using argument 1L for the hotel
         * mask and 4L otherwise. Lists of exactly one are cleared before the current POI is
         * removed, and pictures are fetched here so the rows can show them.
         */
        private void prepareRecommendations() {
            if ((mPoi.pointOfInterestType & (1 << 1)) != (1 << 1)) {

                int currentGroupNumber = ABTesting.getGroupInPreference(getActivity().getApplicationContext());

                final HashMap<String, List<Integer>> recommendations = mPoi.getRecommendations();

                if ((recommendations != null) && (recommendations.size() > 0)) {

                    List<Integer> RecommededHotelIds = recommendations.get("TA");
                    List<Integer> RecommendedAttractionIds = recommendations.get("ET");
                    if (currentGroupNumber == 3){
                    	if ((mPoi.pointOfInterestType & 0x180001L) != 0) {
                    		this.randomPois  = MPointOfInterest.get3RandomPOIInTop100(1L);
                    	} else {
                    		this.randomPois  = MPointOfInterest.get3RandomPOIInTop100(4L);
                    	}
                    }
                    this.TARecommendedPois = MPointOfInterest.getPointOfInterests(RecommededHotelIds, false);

                    this.ETRecommendedPois = MPointOfInterest.getPointOfInterests(RecommendedAttractionIds, false);

                    // A list of one is emptied; since removal of the current POI comes after this,
                    // a list of two containing it ends with one entry.
                    if (this.TARecommendedPois.size() == 1) {
                        this.TARecommendedPois.clear();
                    }
                    if (this.ETRecommendedPois.size() == 1) {
                        this.ETRecommendedPois.clear();
                    }
                    if (this.randomPois.size() == 1) {
                    	this.randomPois.clear();
                    }

    				removePOIFromListEqualToCurrentPOI(this.randomPois);
    				removePOIFromListEqualToCurrentPOI(this.TARecommendedPois);
                    removePOIFromListEqualToCurrentPOI(this.ETRecommendedPois);
                    
                    for (MPointOfInterest poi : this.randomPois) {
                        poi.fetchPictures();
                    }

                    for (MPointOfInterest interest : this.TARecommendedPois) {
                        interest.fetchPictures();
                    }
                    for (MPointOfInterest CGPoi : this.ETRecommendedPois) {
                        CGPoi.fetchPictures();
                    }
                }
            }
        }

		/**
		 * Removes entries whose server id equals the current POI's, using the iterator's remove so
		 * the list can be changed during the loop.
		 */
		private void removePOIFromListEqualToCurrentPOI(
				List<MPointOfInterest> pois) {
			try {
				Iterator<MPointOfInterest> iter = pois.iterator();
				while (iter.hasNext()) {
					MPointOfInterest poi = iter.next();
					if (poi.pointOfInterestServerId == mPoi.pointOfInterestServerId) {
						iter.remove();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

        /**
         * One try covers all steps, so a failure stops the steps after it: unset ATM or stop lists
         * stay null and are skipped, and the recommendation lists stay as they were.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
            	if (mPoi != null) {
                    mPoi.fetchPendingUserReview();
                    // Six reviews are asked for, one more than are shown, so showReviews can
                    // detect that more exist.
                    mPoi.fetchReviews(6);
                    for (MReview review : mPoi.mReviews) {
                        review.fetchUser();
                    }
                    mPoi.fetchRatingHistogram();
                }
                atms = getAtms();
                transitStops = getTransitStops();
                prepareRecommendations();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread in order: reviews, histogram, ATMs, transit, recommendations, then
         * reveals the bottom section with a 250 ms fade. An exception in any step skips the rest,
         * including the reveal.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                showReviews();
                drawRatingHistogram();
                if (atms != null) {
                    showNearbyAtmsIfAvailable(atms);
                }
                if (transitStops != null) {
                    showNearbyMetroStationsIfAvailable(transitStops);
                }
                showRecommendationsIfAvailable(TARecommendedPois, ETRecommendedPois, randomPois);
                final Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                fadeIn.setDuration(250);
                final View bottomSection = mView.findViewById(R.id.bottomSection);
                bottomSection.setVisibility(View.VISIBLE);
                bottomSection.startAnimation(fadeIn);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
