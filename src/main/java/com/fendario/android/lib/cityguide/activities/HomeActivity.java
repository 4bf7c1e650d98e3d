/*
 * Builds and runs the guide's home screen. It shows a scrolling list of category, personal and
 * about rows, a floating action menu that fans out check-in, write-review and update buttons, and
 * banners for content download progress and available updates. Rows are inflated from
 * BasicListItemIO items and tagged with them, so rowClicked and the background tasks find rows by
 * object identity. Call order matters: onCreate builds the views, onStart resets the menu and
 * starts tasks that add or update rows, and onResume and onPause attach and detach the sync and
 * location listeners. Sync progress, errors and completion arrive through the content-sync
 * listener callbacks, and sign-in and dialog outcomes come back through onActivityResult under the
 * request codes declared here.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager.AssetInputStream;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper.IContentSyncListener;
import com.fendario.android.lib.cityguide.helpers.GoogleAnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.OnlineAccessHelper;
import com.fendario.android.lib.cityguide.helpers.RateApplicationHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.helpers.WriteReviewPromptHelper;
import com.fendario.android.lib.cityguide.io.BasicListItemIO;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.models.MUserReview;
import com.fendario.android.lib.cityguide.services.thrift.gen.DestinationGeographyClass;
import com.fendario.android.lib.cityguide.services.thrift.gen.ReviewStatusType;
import com.fendario.android.lib.cityguide.services.thrift.gen.SortType;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.HomeHeaderView;
import com.fendario.android.lib.common.helpers.DebugHelper;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.location.TALocationClient.TALocationListener;
import com.fendario.android.lib.common.utils.DateUtil;
import com.fendario.android.lib.common.utils.DrawUtils;
import com.fendario.android.lib.common.utils.FileUtils;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;
import com.fendario.android.lib.common.utils.StorageUtil;
import com.fendario.android.lib.common.utils.TAAnimationUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the content-sync and location listener interfaces. onNewLocation,
 * onAppConfigDownloaded, onContentUpdateError and onStepCompleteSuccessfully are empty here, so
 * location only matters through the last known fix that the check-in task reads.
 */
public class HomeActivity extends CGActivity implements IContentSyncListener,
        TALocationListener {

    /**
     * Hides one fanned-out action button when its slide animation ends. The flag is the menu state
     * captured before callButtonToActionClicked flips it, so true means the menu was open and this
     * is the closing slide. On opening slides the view stays visible.
     */
    private class CallToActionButtonAnimationListener implements AnimationListener {

        View view;
        boolean callToActionViewIsShowed;

        public CallToActionButtonAnimationListener(View _view, boolean _callToActionViewIsShowed) {

            view = _view;
            callToActionViewIsShowed = _callToActionViewIsShowed;
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            if (callToActionViewIsShowed && view != null) {
                view.setVisibility(View.GONE);
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    }

    /**
     * Counts stored user places off the main thread, then adds, keeps or removes the My Places
     * row. It runs from onStart and after each completed content update, so it must cope with the
     * row already being there.
     */
    private class ShowMyPlacesButtonAsync extends AsyncTask<Void, Void, Long> {

        @Override
        protected Long doInBackground(Void... voids) {

            return new MUserPointOfInterest().countOf();
        }

        @Override
        protected void onPostExecute(Long userDataCount) {

            super.onPostExecute(userDataCount);
            try {
                View myPlaceView = mLinearLayout.findViewWithTag(mMyPlaces);
                // A zero count removes any existing row but leaves mMyPlaces set. The check below
                // needs both the item and its view, so a later positive count builds a fresh item
                // and row.
                if (userDataCount <= 0) {
                    if (myPlaceView != null) {
                        mLinearLayout.removeView(myPlaceView);
                    }
                    return;
                }

                // We already created items so it's not necessary
                if (mMyPlaces != null && myPlaceView != null) {
                    return;
                }

                // A new item is built whenever the row is missing, and the view is tagged with it,
                // so rowClicked's reference check against mMyPlaces matches the current row.
                mMyPlaces = new BasicListItemIO(getString(R.string.my_places), getResources()
                        .getDrawable(R.drawable.icon_type_ahead_custom));

                View myPlacesView = getLayoutInflater().inflate(
                        R.layout.home_main_list_item, null);
                ImageView image = (ImageView) myPlacesView.findViewById(R.id.image);
                TextView title = (TextView) myPlacesView.findViewById(R.id.title);

                image.setImageDrawable(mMyPlaces.mImage);
                title.setText(mMyPlaces.mTitle);

                myPlacesView.setTag(mMyPlaces);
                myPlacesView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        rowClicked(v);

                    }
                });

                // We add items After "My Saves" which was created earlier
                View mySavesView = mLinearLayout.findViewWithTag(mMySaves);
                // initView in onCreate always adds the My Saves row before onStart starts this
                // task, so its index is normally found. The new row goes right after it; for
                // example, My Saves at child 9 puts My Places at child 10.
                int index = mLinearLayout.indexOfChild(mySavesView);

                mLinearLayout.addView(myPlacesView, index + 1);

            } catch (Exception ex) {
                // Any failure while touching the views is printed, and the row list is left as it
                // was.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Counts draft reviews off the main thread and turns the right-hand text of the My Draft
     * Reviews row into a count badge, or hides it when there are none.
     */
    private class ShowDraftReviewCountAsync extends AsyncTask<Void, Void, Long> {

        @Override
        protected Long doInBackground(Void... voids) {

            return MUserReview.countOf(ReviewStatusType.DRAFT.getValue());
        }

        @Override
        protected void onPostExecute(Long draftCount) {

            super.onPostExecute(draftCount);
            try {

                // The row is found by its tag, the mMyDraftReviews item set in
                // insertRowToMainView. If the lookup or cast fails, the catch below prints it and
                // the row stays unchanged.
                ViewGroup myDraftReviews = (ViewGroup) mLinearLayout
                        .findViewWithTag(mMyDraftReviews);
                TextView draftCountView = (TextView) myDraftReviews.findViewById(R.id.textRight);

                // Zero drafts hide the text and skip the styling, so a badge shown on an earlier
                // onStart disappears once the drafts are gone.
                if (draftCount <= 0) {
                    draftCountView.setVisibility(View.GONE);
                    return;
                }

                // 20 dp of padding left and right, 1 dp top and bottom.
                int horizontalPadding = (int) DrawUtils.getPixelsFromDip(20, getResources());
                int verticalPadding = (int) DrawUtils.getPixelsFromDip(1, getResources());
                draftCountView.setVisibility(View.VISIBLE);
                draftCountView.setText(draftCount.toString());
                draftCountView.setBackgroundResource(R.drawable.home_draft_review_count_bg);
                draftCountView.setTextColor(Color.WHITE);
                draftCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                draftCountView.setGravity(Gravity.CENTER);
                draftCountView.setTypeface(null, Typeface.BOLD);

                // The layout params are changed to wrap content and then set back, so the badge
                // sizes to the count. For example, a count of 12 gets a pill just wide enough for
                // two digits plus the horizontal padding.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) draftCountView
                        .getLayoutParams();
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                draftCountView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                draftCountView.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks for a recently visited place the user is standing at and shows a check-in prompt for
     * it, provided one qualifies and the popup was not dismissed within the interval. It is
     * started from onStart only when the user is in the city and signed in.
     */
    private class ShowCheckInPopup extends AsyncTask<Void, Void, List<MPointOfInterest>> {

        @Override
        protected List<MPointOfInterest> doInBackground(Void... voids) {

            // Candidates come from recents queried with HAVE_BEEN_THERE_MIN_SCORE. The list is
            // then sorted by distance from the last known fix.
            List<MPointOfInterest> poiList = MRecent
                    .getHaveBeenThereByLocation(HAVE_BEEN_THERE_MIN_SCORE);

            Location currentLocation = mAppContext.mLocationListener.getLastKnownLocation();
            // Without a last known fix the task returns null, which onPostExecute treats like an
            // empty list and hides the popup.
            if (currentLocation != null) {
                SearchContextHelper.sortPOIsByDistance(poiList, currentLocation.getLatitude(),
                        currentLocation.getLongitude());
                List<MPointOfInterest> closePoi = new ArrayList<MPointOfInterest>();
                for (MPointOfInterest poi : poiList) {

                    // Only keep POIs within check-in distance
                    if (DistanceHelper.getDistanceBetween(currentLocation.getLatitude(),
                            currentLocation.getLongitude(), poi.latitude, poi.longitude) > MAX_DISTANCE_FOR_CHECKIN_METERS) {
                        continue;
                    }
                    // fetchRecentCheckIn fills mRecentCheckIn, which is read right after. Only
                    // places without a recent check-in are kept.
                    poi.fetchRecentCheckIn();
                    if (poi.mRecentCheckIn == null) {
                        closePoi.add(poi);
                    }
                }
                return closePoi;
            } else {
                return null;
            }

        }

        /*
         * (non-Javadoc)
         * @see android.os.AsyncTask#onPostExecute(Object)
         */
        @Override
        protected void onPostExecute(List<MPointOfInterest> mPoiList) {

            super.onPostExecute(mPoiList);
            // The popup view is looked up here on the main thread, so mCheckInPopup is only set
            // once a check-in task has finished. hide() depends on it.
            mCheckInPopup = (RelativeLayout) findViewById(R.id.checkInPopupButtonLayout);
            // lastShown stays 0 when no dismissal time is stored; otherwise it is the milliseconds
            // since the last hide(). Example: a dismissal 25 minutes ago gives 1,500,000, which
            // passes the 1,200,000 limit (20 × 60 × 1000). A dismissal 10 minutes ago gives
            // 600,000, and the popup stays hidden.
            long lastShown = 0;
            Long mLastShownMiliSeconds = (Long) PreferenceHelper.get(HomeActivity.this,
                    "CHECK_IN_POPUP_LAST_SHOWN_TIME");
            if (mLastShownMiliSeconds != null) {
                lastShown = System.currentTimeMillis() - mLastShownMiliSeconds;
            }

            // only show if it's more than 20 min since the user saw the
            // notification
            if (mPoiList != null && mPoiList.size() > 0
                    && (lastShown > CHECK_IN_POPUP_INTERVAL_MIN * 60 * 1000 || lastShown == 0)) {

                // The first place in the distance-sorted order becomes mCheckInPoi. The tap
                // handler and the LOGIN_CHECK_IN_REQUEST_CODE branch of onActivityResult both read
                // it.
                mCheckInPoi = mPoiList.get(0);
                mCheckInPopup.setVisibility(View.VISIBLE);
                TextView checkInPopupText = (TextView) findViewById(R.id.checkInPopupText);
                checkInPopupText.setText(getString(R.string.home_screen_check_in_popup_msg,
                        mCheckInPoi.name));
                findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Closing also clears the place's recent-action indicator before the
                        // dismissal time is recorded.
                        MRecent.resetRecentActionIndicatorForPOI(mCheckInPoi.pointOfInterestServerId);
                        AnalyticsHelper.trackEvent(HomeActivity.this, "CheckInPopUpBtnClicked",
                                "Close");
                        hide();
                    }
                });
                mCheckInPopup.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Signed-in users go straight to check-in for the chosen place. Offline
                        // users who are signed out get a sign-in-required message. Online users
                        // who are signed out get the login popup, whose OK result starts the
                        // login-then-check-in chain in onActivityResult.
                        if (UserLoginHelper.isUserLoggedIn()) {
                            Intent checkInIntent = new Intent(HomeActivity.this,
                                    CheckInActivity.class);
                            checkInIntent.putExtra("INTENT_POI_ID",
                                    mCheckInPoi.pointOfInterestServerId);
                            startActivity(checkInIntent);
                            AnalyticsHelper.trackEvent(HomeActivity.this, "CheckInPopUpBtnClicked",
                                    "Open");
                        } else {

                            if (!NetworkInfoUtils
                                    .isNetworkConnectivityAvailable(getApplicationContext())) {
                                UserLoginHelper.showSignInRequiredForCheckIn(HomeActivity.this);
                            } else {

                                UserLoginHelper.showUserLoginPopUp(HomeActivity.this,
                                        RESULT_SIGNIN_CHECKIN_POPUP_REQUEST_CODE);
                            }
                        }

                        // Every tap hides the popup and records the time, whichever branch ran.
                        hide();
                    }
                });

                // Only the showing is tracked here. The dismissal time is stored in hide(), so a
                // popup that is never tapped or closed can appear again on the next onStart.
                AnalyticsHelper.trackEvent(HomeActivity.this, "CheckInPopUpBtnClicked", "Shown");
            } else {
                mCheckInPopup.setVisibility(View.GONE);
            }
        }

        /**
         * Stores the current time under the preference that onPostExecute reads, which starts the
         * quiet period.
         */
        private void hide() {

            mCheckInPopup.setVisibility(View.GONE);

            PreferenceHelper.set(HomeActivity.this,
                    "CHECK_IN_POPUP_LAST_SHOWN_TIME", System.currentTimeMillis());
        }
    }

    // max distance between current location and poi for check in
    private static final float MAX_DISTANCE_FOR_CHECKIN_METERS = 152.0F;

    /**
     * Minutes the check-in popup stays suppressed after hide(). onPostExecute converts it to
     * milliseconds as 20 × 60 × 1000 = 1,200,000.
     */
    private static final int CHECK_IN_POPUP_INTERVAL_MIN = 20;

    /**
     * Passed to the recents query that supplies check-in candidates.
     */
    public static final int HAVE_BEEN_THERE_MIN_SCORE = 3;

    /**
     * Intent extra read only by the first onCreate in the process, while the static
     * mContentUpdateDialogShowed is still null. A true value stops the first-download dialog from
     * ever showing.
     */
    public static final String INTENT_HIDE_CONTENT_UPDATE_POPUP = "INTENT_HIDE_CONTENT_UPDATE_POPUP";

    /**
     * Request code for the CustomDialogActivity opened by showContentUpdateDialogIfNeeded. Its OK
     * or cancel result is handled first in onActivityResult.
     */
    private static final int DOWNLOAD_UPDATE_DIALOG_REQUEST_CODE = 9999;
    /**
     * Intent extra for the case where the download dialog is accepted while a sync is still
     * running. It makes the download wait until contentUpdateComplete instead of starting
     * syncContent at once.
     */
    public static final String INTENT_CALLED_FROM_WELCOME_SCREEN = "INTENT_CALLED_FROM_WELCOME_SCREEN";
    /* Checkin status */
    private static final int LOGIN_REQUEST_CODE = 2002;
    /**
     * Request code for the login popup opened from the action menu's check-in button. OK leads to
     * the login screen under LOGIN_REQUEST_CODE, and from there to the check-in suggestion list.
     */
    private static final int RESULT_SIGNIN_POPUP_REQUEST_CODE = 2003;
    // User clicked check in pop up and has to log in
    private static final int RESULT_SIGNIN_CHECKIN_POPUP_REQUEST_CODE = 2004;
    // User came back from login check in pop up and has to check in
    private static final int LOGIN_CHECK_IN_REQUEST_CODE = 2005;

    /**
     * Milliseconds for the plus-sign rotation and the three button slides. The label fade and the
     * map and search fade use their own durations.
     */
    private static final int CALL_TO_ACTION_ANIMATION_TIME = 210;

    /**
     * Static, so it outlives the activity. It is null until the first onCreate in the process,
     * then true once the first-download dialog has been shown, answered or suppressed, which keeps
     * the dialog from showing twice.
     */
    private static Boolean mContentUpdateDialogShowed = null;

    private String mMapButtonName;
    /**
     * Set when the download dialog is accepted while a sync started from the welcome screen is
     * still running. contentUpdateComplete clears it and starts downloadContentUpdate.
     */
    private boolean mStartContentDownloadAgain;
    /**
     * Read from UserLoginHelper in each onStart, and null means signed out. An empty string is
     * handled differently in two places: showAboutThisApp picks the sign-in label, while
     * updateUserLoginStatus shows the settings label with a placeholder image.
     */
    private String mUserNameLoggedIn;

    private RelativeLayout mCheckInPopup;
    private MPointOfInterest mCheckInPoi;
    private HomeHeaderView mHomeHeaderView;
    private AlertDialog mContentUpdateDialog = null;
    /**
     * True while the action menu is fanned out. callButtonToActionClicked toggles it, and
     * resetMenuToDefaultState clears it in each onStart.
     */
    private boolean mCallToActionViewIsShowed = false;

    /**
     * Each item is both a row's data and its view tag. rowClicked dispatches by comparing
     * references with these fields, not titles.
     */
    private BasicListItemIO mRestaurants;
    private BasicListItemIO mHotels;
    private BasicListItemIO mAttractions;
    private BasicListItemIO mShopping;
    private BasicListItemIO mNightlife;
    private BasicListItemIO mExploreMap;
    private BasicListItemIO mTours;
    private BasicListItemIO mBackgroundInformation;
    private BasicListItemIO mMyTripJournal;
    private BasicListItemIO mMySaves;
    private BasicListItemIO mMyDraftReviews;
    private BasicListItemIO mMetroNearby;
    private BasicListItemIO mAtms;
    private BasicListItemIO mTicketTour;
    /**
     * Created by ShowMyPlacesButtonAsync only when stored user places exist.
     */
    private BasicListItemIO mMyPlaces;
    /**
     * Built by showAboutThisApp. rowClicked compares against its title, so the label chosen when
     * it was built is what matches.
     */
    private BasicListItemIO mSettings;

    /**
     * Items of the last section. rowClicked checks membership here first and then tells the items
     * apart by title.
     */
    private List<BasicListItemIO> mAboutThisAppList;

    /**
     * The scroll container that holds every row and separator. Rows are found later through
     * findViewWithTag on their items.
     */
    private LinearLayout mLinearLayout;

    private ContentSyncHelper mContentSyncService = null;

    private LinearLayout mUpdateContentLayout;
    private LinearLayout mUpdateAvailableLayout;
    private View mMenuPlusSign;
    private View mWriteReviewButton;
    private View mCheckInButton;
    private ViewGroup mUpdateButton;
    private View mCallToActionButton;
    private View mMapAndSearchButtonLayout;

    private View mWriteReviewText;
    private View mUpdateText;
    private View mCheckInText;

    private ImageView mActionUpdateButtonBadge;
    private ImageView mCallToActionUpdateBadge;

    /**
     * Shared by the three label views, so one start, one duration and one end listener cover all
     * of them.
     */
    private Animation mMenuAnimationText;

    public HomeActivity() {
    }

    /**
     * Opens or closes the floating action menu. The three buttons' click listeners are rebound on
     * every call, and the animations are built in the direction given by
     * mCallToActionViewIsShowed. The flag is flipped before the slides start. Listeners created
     * before the flip keep the old state, while the label listener reads the field when its fade
     * ends, after the flip.
     */
    private void callButtonToActionClicked() {

        // The update badge on the main button is hidden as soon as the menu is touched.
        // updateBadgeForContentUpdate can show it again when the menu closes.
        mCallToActionUpdateBadge.setVisibility(View.GONE);
        mCheckInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same sign-in gate as the check-in popup, but this login popup uses
                // RESULT_SIGNIN_POPUP_REQUEST_CODE, so success ends at the suggestion list rather
                // than a single place.
                if (UserLoginHelper.isUserLoggedIn()) {
                    Intent intent = new Intent(HomeActivity.this,
                            CheckInSuggestionListActivity.class);
                    startActivity(intent);
                } else {

                    if (!NetworkInfoUtils
                            .isNetworkConnectivityAvailable(getApplicationContext())) {
                        UserLoginHelper.showSignInRequiredForCheckIn(HomeActivity.this);
                    } else {

                        UserLoginHelper.showUserLoginPopUp(HomeActivity.this,
                                RESULT_SIGNIN_POPUP_REQUEST_CODE);
                    }
                }
                AnalyticsHelper.trackEvent(HomeActivity.this, "ActionButtonClicked",
                        "CheckInBtnClicked");
            }
        });

        mWriteReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(HomeActivity.this, HaveBeenThereActivity.class);
                startActivity(intent);
                AnalyticsHelper.trackEvent("WriteReviewEvent", "ReviewButtonClick", "HomePage");
            }
        });

        mUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(HomeActivity.this, ContentSyncActivity.class);
                // CLEAR_TOP reuses a ContentSyncActivity already on the stack and drops whatever
                // sits above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AnalyticsHelper.trackEvent(HomeActivity.this, "ActionButtonClicked",
                        "HomeSyncButtonClicked");
            }
        });

        RotateAnimation rotateAnimation = null;
        // Opening turns the plus sign from 0 to -45 degrees about its centre, and closing turns it
        // back. fillAfter keeps the final angle until resetMenuToDefaultState clears the
        // animation.
        if (!mCallToActionViewIsShowed) {
            rotateAnimation = new RotateAnimation(0, -45, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(-45, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }

        rotateAnimation.setDuration(CALL_TO_ACTION_ANIMATION_TIME);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setFillEnabled(true);

        mMenuPlusSign.startAnimation(rotateAnimation);

        if (!mCallToActionViewIsShowed) {
            mMenuAnimationText = new AlphaAnimation(0, 1);
        } else {
            mMenuAnimationText = new AlphaAnimation(1, 0);
        }
        mMenuAnimationText.setDuration(100);
        mMenuAnimationText.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // This runs after the flag has flipped, so !mCallToActionViewIsShowed here means the
            // menu has just closed. The labels are hidden and the badges recomputed.
            @Override
            public void onAnimationEnd(Animation animation) {

                if (!mCallToActionViewIsShowed) {
                    mWriteReviewText.setVisibility(View.GONE);
                    mCheckInText.setVisibility(View.GONE);
                    mUpdateText.setVisibility(View.GONE);

                    updateBadgeForContentUpdate();
                }
            }
        });

        TranslateAnimation animation1 = null;
        TranslateAnimation animation2 = null;
        TranslateAnimation animation3 = null;
        // Each button slides in from the right by its stacking distance plus 64 dp. At density
        // 2.0, 80 dp is 160 px and 64 dp is 128 px, so check-in, write-review and update start at
        // 288, 448 and 608 px. Closing reverses the same distances.
        int offset = (int) DrawUtils.getPixelsFromDip(80, getResources());
        int fabOptionOffset = (int) DrawUtils.getPixelsFromDip(64, getResources());
        if (!mCallToActionViewIsShowed) {

            animation1 = new TranslateAnimation(offset + fabOptionOffset, 0, 0, 0);
            animation2 = new TranslateAnimation(offset * 2 + fabOptionOffset, 0, 0, 0);
            animation3 = new TranslateAnimation(offset * 3 + fabOptionOffset, 0, 0, 0);

        } else {

            animation1 = new TranslateAnimation(0, offset + fabOptionOffset, 0, 0);
            animation2 = new TranslateAnimation(0, offset * 2 + fabOptionOffset, 0, 0);
            animation3 = new TranslateAnimation(0, offset * 3 + fabOptionOffset, 0, 0);
        }

        // The map and search buttons fade out over 150 ms as the menu opens and fade back in over
        // 200 ms as it closes. fillAfter holds the faded state.
        Animation alpha = null;
        if (!mCallToActionViewIsShowed) {
            alpha = new AlphaAnimation(1.0f, 0f);
            alpha.setDuration(150);
        } else {
            alpha = new AlphaAnimation(0, 1);
            alpha.setDuration(200);
        }
        alpha.setFillAfter(true);
        alpha.setFillEnabled(true);
        mMapAndSearchButtonLayout.startAnimation(alpha);

        // These listeners receive the state from before the flip, so only a closing slide hides
        // its button at the end.
        AnimationListener animationListener1 = new CallToActionButtonAnimationListener(
                mCheckInButton, mCallToActionViewIsShowed);
        AnimationListener animationListener2 = new CallToActionButtonAnimationListener(
                mWriteReviewButton, mCallToActionViewIsShowed);
        AnimationListener animationListener3 = new CallToActionButtonAnimationListener(
                mUpdateButton, mCallToActionViewIsShowed);

        animation1.setAnimationListener(animationListener1);
        animation2.setAnimationListener(animationListener2);
        animation3.setAnimationListener(animationListener3);

        animation1.setDuration(CALL_TO_ACTION_ANIMATION_TIME);
        animation2.setDuration(CALL_TO_ACTION_ANIMATION_TIME);
        animation3.setDuration(CALL_TO_ACTION_ANIMATION_TIME);

        // Only the opening slide overshoots. A tension of 0.6 lets the buttons pass their resting
        // place slightly before settling.
        if (!mCallToActionViewIsShowed) {
            animation1.setInterpolator(new OvershootInterpolator(0.6f));
            animation2.setInterpolator(new OvershootInterpolator(0.6f));
            animation3.setInterpolator(new OvershootInterpolator(0.6f));
        }

        // All three buttons are made visible in both directions, because a closing slide must stay
        // drawn until its listener hides it.
        mWriteReviewButton.setVisibility(View.VISIBLE);
        mCheckInButton.setVisibility(View.VISIBLE);
        mUpdateButton.setVisibility(View.VISIBLE);

        // Flipped before the slides start, so the label listener and the delayed runnable see the
        // new state.
        if (!mCallToActionViewIsShowed) {
            mCallToActionViewIsShowed = true;
        } else {
            mCallToActionViewIsShowed = false;
        }

        mCheckInButton.startAnimation(animation1);
        mWriteReviewButton.startAnimation(animation2);
        mUpdateButton.startAnimation(animation3);

        // When opening, the labels fade in 100 ms after the slides start. When closing, they fade
        // out at once and the label listener hides them.
        if (mCallToActionViewIsShowed) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    mWriteReviewText.startAnimation(mMenuAnimationText);
                    mUpdateText.startAnimation(mMenuAnimationText);
                    mCheckInText.startAnimation(mMenuAnimationText);

                    mWriteReviewText.setVisibility(View.VISIBLE);
                    mUpdateText.setVisibility(View.VISIBLE);
                    mCheckInText.setVisibility(View.VISIBLE);
                }
            }, 100);

        } else {
            mWriteReviewText.startAnimation(mMenuAnimationText);
            mUpdateText.startAnimation(mMenuAnimationText);
            mCheckInText.startAnimation(mMenuAnimationText);
        }

    }

    /**
     * Sets the title. For the ANDROID market only, tapping the title area opens the other-guides
     * screen; other markets lose that icon.
     */
    private void initHeader() {

        mHomeHeaderView = (HomeHeaderView) findViewById(R.id.homeHeader);
        mHomeHeaderView.setTitle(getString(R.string.app_name));

        ViewGroup titleLayout = (ViewGroup) findViewById(R.id.headerTitleLayout);
        if (mAppContext.mMarket.equalsIgnoreCase("ANDROID")) {
            titleLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent intent;
                    try {

                        // Portrait opens the list screen and landscape the cover-flow screen. A
                        // failed start shows a toast instead.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            intent = new Intent(HomeActivity.this, OtherCityGuidesActivity.class);
                        } else {
                            intent = new Intent(HomeActivity.this,
                                    OtherCityGuidesCoverFlowActivity.class);
                        }
                        startActivity(intent);
                        AnalyticsHelper.trackEvent(HomeActivity.this, "OtherCityGuides",
                                "HomeIconClicked");
                    } catch (Exception e) {
                        Toast.makeText(HomeActivity.this,
                                getString(R.string.no_app_can_perform_this_action),
                                Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            });
        } else {
            mHomeHeaderView.hideOtherCitiesIcon();
        }
    }

    /**
     * Wires the fixed map, search and main action buttons. The map button is tracked here with the
     * BUTTON label, while the map row in rowClicked uses MENU.
     */
    private void initHomeMenuView(LinearLayout compositeView) {

        mCallToActionButton = findViewById(R.id.callToActionButton);
        View mapButton = findViewById(R.id.mapButton);
        View searchButton = findViewById(R.id.searchButton);

        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivityForCityMap();
                AnalyticsHelper.trackEvent(HomeActivity.this, "City Map", "BUTTON");
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(HomeActivity.this, InstantSearchActivity.class);
                startActivity(intent);
                AnalyticsHelper.trackEvent(HomeActivity.this, "InstantSearch", "BUTTON");
            }
        });

        mCallToActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                callButtonToActionClicked();

            }
        });
    }

    /**
     * Builds all rows in display order: a categories section, a personal section under a
     * separator, a learn-about section, then the footer and the about section. The optional rows
     * depend on mAppContext.mCityStats; when it is null, the tours, nightlife, tickets, metro and
     * ATM rows are all left out. It must run before onStart, because the tasks started there look
     * up rows by tag.
     */
    private void initView() {

        mMapButtonName = getString(R.string.city_map);

        // Non-city destinations use the shorter map label. Further down they also get a
        // learn-about separator that names the app instead of the city.
        if (CityLocationHelper.getGeographyClass() != DestinationGeographyClass.City.getValue()) {
            mMapButtonName = getString(R.string.map);
        }

        mUpdateContentLayout = (LinearLayout) findViewById(R.id.updateContentLayout);
        mUpdateAvailableLayout = (LinearLayout) findViewById(R.id.updateAvailableMessageLayout);
        mLinearLayout = (LinearLayout) findViewById(R.id.homeScrollViewLayout);
        mMenuPlusSign = findViewById(R.id.callToActionButtonPlusSign);
        mWriteReviewButton = findViewById(R.id.actionWriteReviewButton);
        mCheckInButton = findViewById(R.id.actionCheckInButton);
        mUpdateButton = (ViewGroup) findViewById(R.id.actionUpdateButtonLayout);
        mMapAndSearchButtonLayout = findViewById(R.id.mapAndSearchButtonLayout);
        mWriteReviewText = findViewById(R.id.actionWriteReviewButtonText);
        mCheckInText = findViewById(R.id.actionCheckInButtonText);
        mUpdateText = findViewById(R.id.actionUpdateButtonText);
        mCallToActionUpdateBadge = (ImageView) findViewById(R.id.callToActionUpdateBadge);
        mActionUpdateButtonBadge = (ImageView) findViewById(R.id.actionUpdateButtonBadge);

        List<BasicListItemIO> data = new ArrayList<BasicListItemIO>();

        Resources res = getResources();

        mRestaurants = new BasicListItemIO(getString(R.string.food_and_drink),
                res.getDrawable(R.drawable.icon_restaurant));
        mHotels = new BasicListItemIO(getString(R.string.hotels), res
                .getDrawable(R.drawable.icon_hotel));
        mTours = new BasicListItemIO(getString(R.string.suggested_itineraries),
                res.getDrawable(R.drawable.icon_tour));
        mAttractions = new BasicListItemIO(getString(R.string.attractions),
                res.getDrawable(R.drawable.icon_attraction));
        mShopping = new BasicListItemIO(getString(R.string.shopping), res
                .getDrawable(R.drawable.icon_home_screen_shopping));
        mNightlife = new BasicListItemIO(getString(R.string.nightlife), res
                .getDrawable(R.drawable.icon_home_screen_nightlife));
        mExploreMap = new BasicListItemIO(mMapButtonName, res
                .getDrawable(R.drawable.icon_map_home_screen));
        mBackgroundInformation = new BasicListItemIO(getString(R.string.background_information),
                res.getDrawable(R.drawable.icon_homescreen_learn_about_city));

        mMyTripJournal = new BasicListItemIO(getString(R.string.my_trip_journal), res
                .getDrawable(R.drawable.icon_home_screen_checkin));
        mMySaves = new BasicListItemIO(getString(R.string.my_saves), res
                .getDrawable(R.drawable.icon_home_screen_my_save));
        mMyDraftReviews = new BasicListItemIO(getString(R.string.my) + " "
                + getString(R.string.draft_reviews), res
                .getDrawable(R.drawable.icon_home_screen_my_review));

        mTicketTour = new BasicListItemIO(getString(R.string.tickets_tours), res
                .getDrawable(R.drawable.icon_home_screen_tickets));
        /*
         * List 1
         */
        data.add(mRestaurants);
        data.add(mHotels);
        data.add(mAttractions);

        // Tours appear if either count is positive. For example, 0 trip ideas and 3 self-guided
        // tours still adds the row.
        if (mAppContext.mCityStats != null) {
            if (mAppContext.mCityStats.numTripIdeas > 0
                    || mAppContext.mCityStats.numSelfGuidedTours > 0) {
                data.add(mTours);
            }
            if (mAppContext.mCityStats.numNightlife > 0) {
                data.add(mNightlife);
            }
        }

        data.add(mShopping);

        if (mAppContext.mCityStats != null && mAppContext.mCityStats.numBookableGuidedTours > 0) {
            data.add(mTicketTour);
        }

        initHomeMenuView(mLinearLayout);

        insertRowToMainView(mLinearLayout, data, R.layout.home_main_list_item);

        /*
         * List 2
         */
        data = new ArrayList<BasicListItemIO>();

        // The separator text is three strings joined with spaces.
        String myTravelSeparator = getString(R.string.my) + " " + getString(R.string.app_name) + " "
                + getString(R.string.trip);
        insertSeparatorView(mLinearLayout, myTravelSeparator, R.layout.home_list_separator);

        data.add(mMySaves);

        data.add(mMyTripJournal);
        data.add(mMyDraftReviews);
        insertRowToMainView(mLinearLayout, data, R.layout.home_main_list_item);

        /*
         * List 3
         */

        String cityGuideSeparator = getString(R.string.learn_about_the_city);
        if (CityLocationHelper.getGeographyClass() != DestinationGeographyClass.City.getValue()) {
            cityGuideSeparator = getString(R.string.learn_about) + " "
                    + getString(R.string.app_name);
        }

        data = new ArrayList<BasicListItemIO>();
        insertSeparatorView(mLinearLayout, cityGuideSeparator, R.layout.home_list_separator);
        data.add(mBackgroundInformation);
        if (mAppContext.mCityStats != null && mAppContext.mCityStats.numTransitLines > 0) {

            // The metro and ATM items are created only together with their rows. Otherwise the
            // fields stay null, and rowClicked's reference checks can never match them.
            mMetroNearby = new BasicListItemIO(getString(R.string.metro_stations), null);
            mMetroNearby.mImage = res.getDrawable(R.drawable.icon_metro_station);
            data.add(mMetroNearby);
        }

        if (mAppContext.mCityStats != null && mAppContext.mCityStats.numAtms > 0) {
            mAtms = new BasicListItemIO(getString(R.string.atms),
                    res.getDrawable(R.drawable.icon_home_screen_atm));
            data.add(mAtms);
        }

        insertRowToMainView(mLinearLayout, data, R.layout.home_main_list_item);

        // The progress banner opens the sync screen the same way as the update action button.
        mUpdateContentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(HomeActivity.this, ContentSyncActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        showFooter();

        showAboutThisApp();

    }

    /**
     * Inflates one row per item, in list order, and appends it to the container. Each view is
     * tagged with its item, which rowClicked and the findViewWithTag lookups rely on. An empty
     * list adds nothing.
     */
    private void insertRowToMainView(LinearLayout topLinearLayout, List<BasicListItemIO> dataList,
            int layoutID) {

        for (int i = 0; i < dataList.size(); i++) {
            View rowView = getLayoutInflater().inflate(layoutID, null);
            BasicListItemIO data = dataList.get(i);
            ImageView image = (ImageView) rowView.findViewById(R.id.image);
            TextView title = (TextView) rowView.findViewById(R.id.title);
            image.setImageDrawable(data.mImage);
            title.setText(data.mTitle);

            rowView.setTag(data);
            rowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    rowClicked(v);

                }
            });
            topLinearLayout.addView(rowView);
        }
    }

    /**
     * Appends a separator row. The about section passes an empty string, which gives a separator
     * with no text.
     */
    private void insertSeparatorView(LinearLayout topLinearLayout, String text, int layoutID) {

        View separatorView = getLayoutInflater().inflate(layoutID, null);
        TextView separator = (TextView) separatorView.findViewById(R.id.homeListSeperatorTextView);
        separator.setText(text);
        topLinearLayout.addView(separatorView);
    }

    /**
     * Called from onResume to show the progress of a sync that ran while the screen was away. The
     * available-update banner is hidden without cancelling its notification.
     */
    private void refreshUpdateContent() {

        if (mContentSyncService.isSyncing() && mContentSyncService.isToBeShown()) {

            hideUpdateAvailableMessage(false);

            contentUpdateProgress(mContentSyncService.mCurrentProgress,
                    mContentSyncService.mTotalSize);

        } else {
            mUpdateContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called from each onStart. It clears the held rotation and fade so the plus sign and the map
     * and search buttons draw normally, hides the three buttons and their labels, and marks the
     * menu closed so the next click opens it.
     */
    private void resetMenuToDefaultState() {

        mMenuPlusSign.clearAnimation();
        mMapAndSearchButtonLayout.clearAnimation();
        mWriteReviewButton.setVisibility(View.GONE);
        mCheckInButton.setVisibility(View.GONE);
        mUpdateButton.setVisibility(View.GONE);
        mWriteReviewText.setVisibility(View.GONE);
        mUpdateText.setVisibility(View.GONE);
        mCheckInText.setVisibility(View.GONE);

        mCallToActionViewIsShowed = false;
    }

    /**
     * Dispatches a row click by its tag. About-section items are recognised by reference, then
     * told apart by title, and each branch returns; an about item that matches no title does
     * nothing. For all other rows, the shared search context is reset to defaults before the item
     * is compared with the fields.
     */
    private void rowClicked(View v) {

        BasicListItemIO data = (BasicListItemIO) v.getTag();
        for (BasicListItemIO d : mAboutThisAppList) {
            if (data == d) {
                if (data.mTitle.equalsIgnoreCase(getString(R.string.about_city_guides))) {

                    Intent intent = new Intent(HomeActivity.this, OfflineWebViewActivity.class);
                    intent.putExtra("header_title", data.mTitle);

                    // If the asset cannot be read, the web view is still started, only without the
                    // text extra.
                    try {
                        String htmlAbout = FileUtils
                                .getStringFromHtmlFile((AssetInputStream) getResources().getAssets()
                                        .open("html/about.html"));

                        if ("THIRDPARTY".equals(mAppContext.mMarket)) {
                            // Hiding Advertise control for THIRDPARTY User
                            htmlAbout += "<script language='javascript'>document.getElementById('ad').style.visibility='hidden';</script>";
                        }
                        intent.putExtra("text", htmlAbout);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    startActivity(intent);
                    return;
                }
                if (data.mTitle.equalsIgnoreCase(getString(R.string.faq))) {

                    Intent intent = new Intent(HomeActivity.this, OfflineWebViewActivity.class);
                    intent.putExtra("header_title", data.mTitle);

                    try {
                        String helpAbout = FileUtils
                                .getStringFromHtmlFile((AssetInputStream) getResources().getAssets()
                                        .open("html/help.html"));
                        intent.putExtra("text", helpAbout);
                    } catch (IOException e) {

                        e.printStackTrace();
                    }

                    startActivity(intent);
                    return;
                }
                if (data.mTitle.equalsIgnoreCase(getString(R.string.guides_for_more_cities))) {

                    Intent intent = new Intent(HomeActivity.this, OtherCityGuidesActivity.class);

                    startActivity(intent);

                    AnalyticsHelper.trackEvent(HomeActivity.this, "OtherCityGuides", "Menu");
                    return;
                }
                if (data.mTitle.equalsIgnoreCase(getString(R.string.feedback))) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL,
                            new String[] { getString(R.string.help_email_address) });
                    emailIntent.setType("vnd.android.cursor.dir/email");

                    // If getDeviceInformation throws, the subject already set with a version is
                    // replaced by one without it, and no body text is added.
                    try {
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                                "Example Guides " + getString(R.string.feedback) + " ["
                                        + getString(R.string.app_name) + " v"
                                        + mAppContext.mAppVersion + " Android]");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, getDeviceInformation().toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                                "Example Guides " + getString(R.string.feedback) + " ["
                                        + getString(R.string.app_name) + " Android]");
                    }
                    AnalyticsHelper.trackEvent(HomeActivity.this, "Feedback", "");
                    startActivity(Intent.createChooser(emailIntent, ""));
                    return;
                }

                // Share uses the city-guide wording for city destinations and the travel-guide
                // wording otherwise, placed after the app name in the subject.
                if (data.mTitle.equalsIgnoreCase(getString(R.string.share_app))) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("vnd.android.cursor.dir/email");

                    try {
                        String guideType = getResources().getString(
                                R.string.city_guide);
                        if (CityLocationHelper.getGeographyClass() != DestinationGeographyClass.City
                                .getValue()) {
                            // This is a TravelGuide.
                            guideType = getResources().getString(
                                    R.string.travel_guide);
                        }
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(
                                R.string.share_app_subject, getResources().getString(R.string.app_name) + ' ' +guideType));
                        emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(
                                R.string.share_app_body));
                    }

                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    AnalyticsHelper.trackEvent(HomeActivity.this, "ShareApp", "");
                    startActivity(Intent.createChooser(emailIntent, ""));
                    return;
                }

                // Rating is handed to the shared helper. Its result comes back through
                // RateApplicationHelper.INTENT_REQUEST_CODE in onActivityResult.
                if (data.mTitle.equalsIgnoreCase(getString(R.string.rate_this_application))) {
                    mAppContext.mRateAppHelper.rateIt(HomeActivity.this);
                    AnalyticsHelper.trackEvent(HomeActivity.this, "RateThisApplication", "");
                    return;
                }

                // Matches on the title the settings item was built with. That title can be the
                // sign-in label even after updateUserLoginStatus has changed the text shown on
                // screen.
                if (data.mTitle.equalsIgnoreCase(mSettings.mTitle)) {
                    Intent intent = new Intent(HomeActivity.this, SettingActivity.class);
                    startActivity(intent);
                    return;
                }
                return;
            }
        }

        // Every non-about row starts from default search values, and the branches below then set
        // only what they need.
        SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();
        searchContextHelper.setSearchToDefaultValues();

        if (data == mRestaurants) {
            startActivityForSearchEntity(cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT);
            AnalyticsHelper.trackEvent(HomeActivity.this, "Restaurants", "");
            return;
        }

        if (data == mHotels) {
            startActivityForSearchEntity(cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL);
            AnalyticsHelper.trackEvent(HomeActivity.this, "Hotels", "");
            return;
        }
        if (data == mExploreMap) {
            startActivityForCityMap();
            AnalyticsHelper.trackEvent(HomeActivity.this, "City Map", "MENU");
            return;
        }
        if (data == mAttractions) {
            startActivityForSearchEntity(cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION);
            AnalyticsHelper.trackEvent(HomeActivity.this, "Attractions", "");
            return;
        }
        if (data == mNightlife) {
            startActivityForSearchEntity(cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE);
            AnalyticsHelper.trackEvent(HomeActivity.this, "Nightlife", "");
            return;
        }
        if (data == mShopping) {
            startActivityForSearchEntity(cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING);
            AnalyticsHelper.trackEvent(HomeActivity.this, "Shopping", "");
            return;
        }
        // Tours set the entity type directly and open the tour list, without going through
        // startActivityForSearchEntity.
        if (data == mTours) {
            searchContextHelper.mSearchFilter.setSearchEntityType(cityguideConstants.SEARCH_ENTITY_TYPE_TOUR);
            // Clearing any saved neighbourhood info
            searchContextHelper.mSearchFilter.mNeighbourhood = null;
            Intent intent = new Intent(HomeActivity.this, TourListActivity.class);
            startActivity(intent);
            AnalyticsHelper.trackEvent(HomeActivity.this, "Free Self-Guided Tours", "");
            return;
        }
        if (data == mBackgroundInformation) {
            Intent intent = new Intent(HomeActivity.this, LearnAboutTheCityActivity.class);
            startActivity(intent);
            return;
        }
        if (data == mMetroNearby) {
            startActivityForSearchEntity(cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT);
            AnalyticsHelper.trackEvent(HomeActivity.this, "Transit", "");
            return;
        }
        if (data == mTicketTour) {
            startActivityForSearchEntity(cityguideConstants.SEARCH_ENTITY_TYPE_BOOKABLE_ATTRACTION);
            AnalyticsHelper.trackEvent(HomeActivity.this, "Tickets / Tour", "");
            return;
        }
        if (data == mMySaves) {
            startActivityForSearchEntity(cityguideConstants.SEARCH_ENTITY_TYPE_SAVED);
            AnalyticsHelper.trackEvent(HomeActivity.this, "MyCity", "BUTTON");
            return;
        }
        if (data == mMyTripJournal) {
            Intent intent = new Intent(HomeActivity.this, CheckInListActivity.class);
            startActivity(intent);
            AnalyticsHelper.trackEvent(HomeActivity.this, "MyTripJournal", "");
            return;
        }
        if (data == mMyDraftReviews) {
            Intent intent = new Intent(HomeActivity.this, UserReviewsListActivity.class);
            startActivity(intent);
            AnalyticsHelper.trackEvent(HomeActivity.this, "DraftReviews", "");
            return;
        }
        if (data == mMyPlaces) {
            startActivityForSearchEntity(cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE);
            AnalyticsHelper.trackEvent(HomeActivity.this, "MyPlaces", "");
            return;
        }

        if (data == mAtms) {
            startActivityForSearchEntity(cityguideConstants.SEARCH_ENTITY_TYPE_ATM);
            AnalyticsHelper.trackEvent(HomeActivity.this, "ATMs", "");
            return;
        }
    }

    /**
     * Builds the last section. About, FAQ, Feedback and Settings appear in every market; for the
     * ANDROID market only, Share, Rate and other guides are inserted after About. The list is kept
     * in mAboutThisAppList for rowClicked.
     */
    private void showAboutThisApp() {

        insertSeparatorView(mLinearLayout, "", R.layout.home_list_separator);
        mAboutThisAppList = new ArrayList<BasicListItemIO>();
        BasicListItemIO about = new BasicListItemIO(getString(R.string.about_city_guides),
                getResources().getDrawable(R.drawable.icon_home_screen_about_section_about_this_app));
        mAboutThisAppList.add(about);

        if (mAppContext.mMarket.equalsIgnoreCase("ANDROID")) {
            BasicListItemIO share = new BasicListItemIO(getString(R.string.share_app),
                    getResources().getDrawable(R.drawable.icon_home_screen_about_section_share));
            mAboutThisAppList.add(share);

            BasicListItemIO rate = new BasicListItemIO(getString(R.string.rate_this_application),
                    getResources().getDrawable(R.drawable.icon_home_screen_about_section_rate));
            mAboutThisAppList.add(rate);

            BasicListItemIO otherCitiesGuide = new BasicListItemIO(
                    getString(R.string.guides_for_more_cities), getResources().getDrawable(
                            R.drawable.btn_home_screen_city_list));
            mAboutThisAppList.add(otherCitiesGuide);
        }
        BasicListItemIO faq = new BasicListItemIO(getString(R.string.faq), getResources()
                .getDrawable(R.drawable.icon_home_screen_about_section_faq));
        mAboutThisAppList.add(faq);

        BasicListItemIO feedback = new BasicListItemIO(getString(R.string.feedback), getResources()
                .getDrawable(R.drawable.icon_home_screen_about_section_feedback));
        mAboutThisAppList.add(feedback);
        String settingsText;
        // When onCreate reaches this, onStart has not yet set mUserNameLoggedIn, so it is null and
        // the sign-in label is chosen here. updateUserLoginStatus then fixes the shown text in
        // onStart.
        if (mUserNameLoggedIn == null || mUserNameLoggedIn.length() <= 0) {
            settingsText = getString(R.string.settings_signin);
        } else {
            settingsText = getString(R.string.settings);
        }

        mSettings = new BasicListItemIO(settingsText, getResources().getDrawable(
                R.drawable.icon_home_screen_about_section_account_settings));
        mAboutThisAppList.add(mSettings);
        insertRowToMainView(mLinearLayout, mAboutThisAppList, R.layout.home_about_list_item);

    }

    /**
     * Offers the first content download once per process. It does so only when the flag is false,
     * the device is online and none of the three last-updated timestamps exists. The answer comes
     * back under DOWNLOAD_UPDATE_DIALOG_REQUEST_CODE.
     */
    private void showContentUpdateDialogIfNeeded() {

        // The Boolean flag is unboxed here; onCreate has given it a value before any focus change
        // can call this.
        if (!mContentUpdateDialogShowed) {

            Long lastUpdated = null;
            lastUpdated = (Long) PreferenceHelper.get(getApplicationContext(),
                    "DB_LAST_UPDATED_TIME");

            Long mapLastUpdated = (Long) PreferenceHelper.get(getApplicationContext(),
                    "MAP_DB_LAST_UPDATED_TIME");

            Long picturesLastUpdated = (Long) PreferenceHelper.get(getApplicationContext(),
                    "PICTURES_LAST_UPDATED_TIME");

            if (NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext())
                    && lastUpdated == null && mapLastUpdated == null && picturesLastUpdated == null) {

                // The dialog screen gets its title, message, button labels and icons through
                // extras, and its buttons may stack in portrait.
                Intent dialogIntent = new Intent(this, CustomDialogActivity.class);
                dialogIntent.putExtra("DIALOG_TITLE",
                        getString(R.string.content_update_available));
                dialogIntent.putExtra("DIALOG_MESSAGE_1",
                        getString(R.string.content_update_available_msg));

                dialogIntent.putExtra(
                        "INTENT_DIALOG_BUTTON_TITLE_POSITIVE",
                        getString(R.string.download_now));
                dialogIntent.putExtra(
                        "INTENT_DIALOG_BUTTON_TITLE_NEGATIVE",
                        getString(R.string.download_later));

                dialogIntent.putExtra(
                        "INTENT_DIALOG_BUTTON_ICON_POSITIVE",
                        R.drawable.btn_left_download_now);
                dialogIntent.putExtra(
                        "INTENT_DIALOG_BUTTON_ICON_NEGATIVE",
                        R.drawable.btn_left_download_later);

                dialogIntent
                        .putExtra(
                                "INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE",
                                true);

                // No launch animation; the fade-in set below takes its place.
                dialogIntent
                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                startActivityForResult(dialogIntent, DOWNLOAD_UPDATE_DIALOG_REQUEST_CODE);

                // 0 animation
                overridePendingTransition(R.anim.fade_in, 0);

                // Set as soon as the dialog is launched, so focus coming back while it is open, or
                // after it closes, does not launch a second one.
                mContentUpdateDialogShowed = true;
            }
        }
    }

    /**
     * Runs in onStart when no sync is active. Without a stored database time or a network it does
     * nothing; otherwise it compares content cycles. For example, a database updated in cycle 41
     * with a current cycle of 42 shows the banner, while equal cycles hide it and cancel the
     * notification.
     */
    private void showContentUpdateNotification() {

        if (!mContentSyncService.isSyncing()) {

            Long db_last_updated = (Long) PreferenceHelper.get(getApplicationContext(),
                    "DB_LAST_UPDATED_TIME");

            if (db_last_updated == null
                    || !NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext())) {
                return;
            }
            int currentClusterVersion = DateUtil.getCycleVersion(db_last_updated);
            int nowClusterVersion = DateUtil.getCycleVersion(System.currentTimeMillis());

            if (nowClusterVersion > currentClusterVersion) {
                showUpdateAvailableMessage();
            } else {
                hideUpdateAvailableMessage(true);
            }

        }
    }

    private void showFooter() {

        TextView footerLegal = (TextView) findViewById(R.id.footerLegal);
        footerLegal.setText(Html.fromHtml("<u>" + getString(R.string.legal) + "</u>"));
        footerLegal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri
                        .parse("http://www.travelsite.example/pages/terms.html"));
                startActivity(browserIntent);
            }
        });

        TextView footerPrivacy = (TextView) findViewById(R.id.footerPrivacy);
        footerPrivacy.setText(Html.fromHtml("<u>" + getString(R.string.privacy) + "</u>"));
        footerPrivacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri
                        .parse("http://www.travelsite.example/pages/privacy.html"));
                startActivity(browserIntent);
            }
        });

        TextView copyrightText = (TextView) findViewById(R.id.copyrightText);
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            Calendar calendar = Calendar.getInstance();
            copyrightText.setText(" \u00a9 " + sdf.format(calendar.getTime()));
        } catch (Exception e) {

            e.printStackTrace();
            copyrightText.setText(" \u00a9 2013");
        }
    }

    /**
     * Opens the search screen in map mode. The selected entity type is read before the reset,
     * because setSearchToDefaultValues replaces it, and is then put back, or set to 7 when none
     * was chosen. Sorting is best fit inside the city and by ranking outside it, and the home base
     * is cleared.
     */
    private void startActivityForCityMap() {

        SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();

        long selectedType = searchContextHelper.mSearchFilter.searchEntityType;
        searchContextHelper.setSearchToDefaultValues();
        // Fall back to the default entity types if none was selected
        if (selectedType == 0) {
            searchContextHelper.mSearchFilter.searchEntityType = 7L;
        } else {
            searchContextHelper.mSearchFilter.searchEntityType = selectedType;
        }
        if (CityLocationHelper.isUserLocationInCity()) {
            searchContextHelper.mSearchFilter.sortDescriptor.type = SortType.BEST_FIT;
        } else {
            searchContextHelper.mSearchFilter.sortDescriptor.type = SortType.RANKING;
        }
        searchContextHelper.mUserSelectedHomeBase = null;

        // initialize priority entity type
        if (searchContextHelper.mSearchFilter.getPOISelectedCount() == 0) {
            // With no points-of-interest types selected, the utility types get priority; otherwise
            // the selected types do.
            searchContextHelper.mSearchFilter.prioritySearchEntityType = searchContextHelper.mSearchFilter
                    .getSearchEntityTypeUtilities();
        } else {
            searchContextHelper.mSearchFilter.prioritySearchEntityType = searchContextHelper.mSearchFilter
                    .getSearchEntityTypePOISelected();
        }

        Intent intent;
        intent = new Intent(HomeActivity.this, SearchFragmentActivity.class);
        intent.putExtra("show_map", true);
        startActivity(intent);
    }

    /**
     * Prepares the shared search filter for one entity type and opens the search screen. A
     * non-null type is added to the default filter with a bitwise OR; for example, defaults of
     * 0b0010 and a type of 0b1000 give 0b1010.
     */
    private void startActivityForSearchEntity(Long searchEntityType) {

        SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();

        if (searchEntityType != null) {
            searchContextHelper.setSearchToDefaultValues();

            // since we reset to default values, we must update the entity type
            // we are searching for
            searchContextHelper.mSearchFilter.prioritySearchEntityType = searchEntityType;
            searchContextHelper.mSearchFilter
                    .setSearchEntityType(searchContextHelper.mSearchFilter.getSearchEntityType()
                            | searchEntityType);

            // These types open the search screen directly, without any
            // neighbourhood left from earlier searches
            if (searchEntityType.longValue() == cityguideConstants.SEARCH_ENTITY_TYPE_BOOKABLE_ATTRACTION) {
                // Bookable attractions, saved items, transit, ATMs and user places take this path.
                // Each of these five branches clears the neighbourhood and opens search without
                // the filter panel or the slide-up animation.
                SearchContextHelper.getInstance().mSearchFilter.mNeighbourhood = null;
                Intent intent = new Intent(HomeActivity.this, SearchFragmentActivity.class);
                startActivity(intent);
                return;

            } else if (searchEntityType.longValue() == cityguideConstants.SEARCH_ENTITY_TYPE_SAVED) {
                SearchContextHelper.getInstance().mSearchFilter.mNeighbourhood = null;
                Intent intent = new Intent(HomeActivity.this, SearchFragmentActivity.class);
                startActivity(intent);
                return;

            } else if (searchEntityType.longValue() == cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT) {
                SearchContextHelper.getInstance().mSearchFilter.mNeighbourhood = null;
                Intent intent = new Intent(HomeActivity.this, SearchFragmentActivity.class);
                startActivity(intent);
                return;
            } else if (searchEntityType.longValue() == cityguideConstants.SEARCH_ENTITY_TYPE_ATM) {
                SearchContextHelper.getInstance().mSearchFilter.mNeighbourhood = null;
                Intent intent = new Intent(HomeActivity.this, SearchFragmentActivity.class);
                startActivity(intent);
                return;
            } else if (searchEntityType.longValue() == cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE) {
                SearchContextHelper.getInstance().mSearchFilter.mNeighbourhood = null;
                Intent intent = new Intent(HomeActivity.this, SearchFragmentActivity.class);
                startActivity(intent);
                return;
            }
        }

        // initialize priority entity type
        searchContextHelper.mSearchFilter.prioritySearchEntityType = searchEntityType;

        // Other types, such as restaurants or hotels, open search with the filter panel sliding up
        // from the bottom. A null type also skips the reset, leaving the previous filter in place
        // with no priority type.
        Intent intent = new Intent(HomeActivity.this, SearchFragmentActivity.class);
        intent.putExtra("filter_fragment", true);
        startActivity(intent);
        overridePendingTransition(R.anim.bottom_up, R.anim.no_anim);

    }

    /**
     * Recomputes both update badges from the sync state, starting with both hidden. A failed sync
     * shows the error badge on both; fully up-to-date content leaves both hidden. Otherwise only
     * the action menu's update button gets the update badge, and the main button's badge stays
     * hidden.
     */
    private void updateBadgeForContentUpdate() {

        mCallToActionUpdateBadge.setVisibility(View.GONE);
        mActionUpdateButtonBadge.setVisibility(View.GONE);
        if (mContentSyncService.isAtLeastOneContentSyncHasFailed()) {
            mActionUpdateButtonBadge.setImageResource(R.drawable.badge_error);
            mCallToActionUpdateBadge.setImageResource(R.drawable.badge_error);
            mCallToActionUpdateBadge.setVisibility(View.VISIBLE);
            mActionUpdateButtonBadge.setVisibility(View.VISIBLE);
        } else if (mContentSyncService.isAllContentUpToDate()) {
            mActionUpdateButtonBadge.setVisibility(View.GONE);
        } else {
            mActionUpdateButtonBadge.setImageResource(R.drawable.icon_home_screen_badge_update);
            mActionUpdateButtonBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the settings row after onStart has read the user name. The right-hand drawable is
     * cleared first so a placeholder from an earlier run does not linger. A null name shows the
     * sign-in title. Otherwise the formatted full name is used first, then the raw user name, and
     * with neither, empty text with a placeholder image is shown.
     */
    private void updateUserLoginStatus() {

        try {
            ViewGroup mySettings = (ViewGroup) mLinearLayout.findViewWithTag(mSettings);
            if (mySettings == null) {
                return;
            }
            TextView textRight = (TextView) mySettings.findViewById(R.id.textRight);
            TextView title = (TextView) mySettings.findViewById(R.id.title);
            textRight.setCompoundDrawables(null, null, null, null);

            if (mUserNameLoggedIn == null) {
                title.setText(R.string.settings_signin);
                textRight.setVisibility(View.GONE);
                return;
            }

            String userName = UserLoginHelper.getFirstNameLastNameFormatted();
            if (userName != null && userName.length() > 0) {
                userName += " ";
                textRight.setText(userName);
            } else if (mUserNameLoggedIn.length() > 0) {
                textRight.setText(mUserNameLoggedIn + " ");

            } else {

                textRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                        .getDrawable(R.drawable.fb_account_placeholder), null);
                textRight.setText("");
            }
            title.setText(R.string.settings);
            textRight.setVisibility(View.VISIBLE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called when a sync finishes. It hides the progress banner, recomputes the badges, starts a
     * download that onActivityResult queued, and rechecks whether the My Places row is needed.
     */
    @Override
    public void contentUpdateComplete() {

        try {
            mUpdateContentLayout.setVisibility(View.GONE);

            updateBadgeForContentUpdate();

            if (mStartContentDownloadAgain) {
                mStartContentDownloadAgain = false;
                mContentSyncService.downloadContentUpdate();
            }

            // Displays My Places button conditionally if we have stored any user data.
            new ShowMyPlacesButtonAsync().execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown only when the sync helper asks for it. The label follows the first active state in
     * this order: my-trip sync, maps, reviews, photos; for example, maps and photos both
     * downloading shows the maps label. The bar takes currentProgress as given.
     */
    @Override
    public void contentUpdateProgress(int currentProgress, int totalProgress) {

        if (mContentSyncService.isToBeShown()) {
            mUpdateContentLayout.setVisibility(View.VISIBLE);

            TextView updateText = (TextView) mUpdateContentLayout.findViewById(R.id.updateText);
            ProgressBar progress = (ProgressBar) mUpdateContentLayout.findViewById(R.id.updateProgressBar);

            if (ContentSyncHelper.STATUS_SYNCING == mContentSyncService.mSyncStatus) {
                updateText.setText(getString(R.string.syncing_my_trip) + "...");
            } else if (ContentSyncHelper.STATUS_DOWNLOADING == mContentSyncService.mMapStatus) {
                updateText.setText(getString(R.string.downloading) + " " + getString(R.string.maps)
                        + "...");
            } else if (ContentSyncHelper.STATUS_DOWNLOADING == mContentSyncService.mDbStatus) {
                updateText.setText(getString(R.string.downloading) + " "
                        + getString(R.string.reviews_capitalized) + "...");
            } else if (ContentSyncHelper.STATUS_DOWNLOADING == mContentSyncService.mPhotoStatus) {
                updateText.setText(getString(R.string.downloading) + " "
                        + getString(R.string.photos) + "...");
            } else {
                updateText.setText(getString(R.string.syncing_my_trip) + "...");
            }
            progress.setProgress(currentProgress);
        }
    }

    /**
     * Builds the body of the feedback email. It holds ten leading newlines and a header, then
     * memory, free storage, device model, OS release, data directory, version code, and the last
     * database update time or a not-updated marker. It throws if the package info lookup fails,
     * which the feedback branch catches.
     */
    public StringBuffer getDeviceInformation() throws Exception {

        StringBuffer result = new StringBuffer();
        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

        // fetch info about device
        result.append("\n\n\n\n\n\n\n\n\n\n----------------------------");
        result.append("\nSystem Information:");
        result.append("\n----------------------------\n");

        result.append(String.format("\nMemory used=%d MB", DebugHelper.getMemoryUsed()));

        result = result
                .append(String.format("\nSD Card available space=%d MB", StorageUtil.getSDCardAvailableSpace()));
        result = result
                .append(String.format("\nInternal memory available space=%d MB",
                        StorageUtil.getFreeSpaceOnInternalStorage(getApplicationContext())));
        result.append("\nModel=" + Build.MODEL);
        result.append("\nOS Version=" + android.os.Build.VERSION.RELEASE);
        result.append("\nApplication Data Location=" + getApplicationInfo().dataDir);
        result.append("\nVersion Code=" + pInfo.versionCode);
        Long lastUpdated = null;
        lastUpdated = (Long) PreferenceHelper.get(getApplicationContext(),
                "DB_LAST_UPDATED_TIME");
        if (lastUpdated == null) {
            result.append("\nApplication last update date=NOT UPDATED YET");
        } else {
            result.append("\nApplication last update date="
                    + DateUtil.longToSqlDateFormat(lastUpdated));
        }
        return result;
    }

    /**
     * Hides the available-update banner and re-anchors the row list below the progress layout.
     * When removeNotification is true, the status-bar notification is cancelled as well, but only
     * once the sync helper is set.
     */
    public void hideUpdateAvailableMessage(boolean removeNotification) {

        mUpdateAvailableLayout.setVisibility(View.GONE);

        RelativeLayout.LayoutParams linearLayout_layoutParams = (RelativeLayout.LayoutParams) mLinearLayout
                .getLayoutParams();
        linearLayout_layoutParams.addRule(RelativeLayout.BELOW, R.id.updateContentLayout);
        if (removeNotification && mContentSyncService != null) {
            mContentSyncService.cancelUpdateAvailableNotification();
        }
    }

    /**
     * Routes results by request code. Each sign-in chain takes two steps: a popup code with OK
     * opens the login screen under a second code, and OK there opens check-in, either for the
     * popup's place or as the suggestion list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DOWNLOAD_UPDATE_DIALOG_REQUEST_CODE) {
            switch (resultCode) {
                case RESULT_OK:
                    // Either answer marks the dialog as handled for the rest of the process.
                    mContentUpdateDialogShowed = true;
                    if (getIntent().getBooleanExtra(INTENT_CALLED_FROM_WELCOME_SCREEN, false)
                            && mContentSyncService.mSyncStatus == ContentSyncHelper.STATUS_SYNCING) {
                        // resume downloading once the current sync completes
                        mStartContentDownloadAgain = true;
                    } else {
                        mContentSyncService.syncContent();
                    }
                    break;
                case RESULT_CANCELED:
                    mContentUpdateDialogShowed = true;
                    break;
                default:
                    break;
            }
            return;
        } else if (requestCode == RateApplicationHelper.INTENT_REQUEST_CODE) {
            mAppContext.mRateAppHelper.handleActivityResult(HomeActivity.this, requestCode,
                    resultCode);
            return;
        } else if (requestCode == WriteReviewPromptHelper.INTENT_REQUEST_CODE) {
            mAppContext.mWriteReviewPromptHelper.handleActivityResult(HomeActivity.this,
                    requestCode, resultCode);
            return;
        } else if (requestCode == RESULT_SIGNIN_POPUP_REQUEST_CODE && resultCode == RESULT_OK) {
            // Show Login Screen and then go to check-in flow automatically
            Intent loginIn = new Intent(HomeActivity.this, LoginFacebookActivity.class);
            loginIn.putExtra("parent_activity",
                    GoogleAnalyticsHelper.getActivityName(HomeActivity.this));
            startActivityForResult(loginIn, LOGIN_REQUEST_CODE);
            return;
        } else if (requestCode == RESULT_SIGNIN_CHECKIN_POPUP_REQUEST_CODE && resultCode == RESULT_OK) {
            // Show Login Screen and then go to check-in flow automatically
            Intent loginIn = new Intent(HomeActivity.this, LoginFacebookActivity.class);
            loginIn.putExtra("parent_activity",
                    GoogleAnalyticsHelper.getActivityName(HomeActivity.this));
            startActivityForResult(loginIn, LOGIN_CHECK_IN_REQUEST_CODE);
            return;
        } else if (requestCode == LOGIN_CHECK_IN_REQUEST_CODE) {
            // Go to checkin after signing in from the check in pop up
            if (resultCode == RESULT_OK) {
                Intent checkInIntent = new Intent(HomeActivity.this, CheckInActivity.class);
                // Uses the mCheckInPoi that the popup task set before the login started.
                checkInIntent.putExtra("INTENT_POI_ID",
                        mCheckInPoi.pointOfInterestServerId);
                startActivity(checkInIntent);

            }
            return;
        } else if (requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            Intent checkInIntent = new Intent(HomeActivity.this, CheckInSuggestionListActivity.class);
            startActivity(checkInIntent);
        }

    }

    @Override
    public void onAppConfigDownloaded() {
    }

    @Override
    public void onContentSyncError(String errorMessage, int errorLevel) {

        updateBadgeForContentUpdate();
    }

    @Override
    public void onContentUpdateError() {
    }

    /**
     * Order matters here. The sync helper must exist before initView and the listener calls, and
     * the static dialog flag is read from the intent only once per process. Then the header and
     * rows are built, the sync status is set, and pending user content is uploaded when online.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        mContentSyncService = ContentSyncHelper.getInstance(getApplicationContext());

        if (mContentUpdateDialogShowed == null) {
            mContentUpdateDialogShowed = getIntent().getBooleanExtra(
                    HomeActivity.INTENT_HIDE_CONTENT_UPDATE_POPUP, false);
        }

        initHeader();
        initView();

        mContentSyncService.setStatusForSync();

        if (NetworkInfoUtils.isNetworkConnectivityAvailable(this)) {
            mContentSyncService.uploadUserContentOnly();
        }
    }

    /**
     * Dismisses any open dialog, then reports the analytics database size in whole KB; for
     * example, 5,120 bytes gives 5.0 and is sent as 5, labelled with network availability and
     * memory used. Failures here are printed so that super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {

        if (mContentUpdateDialog != null && mContentUpdateDialog.isShowing()) {
            mContentUpdateDialog.dismiss();
        }

        try {
            File file = getDatabasePath("google_analytics.db")
                    .getAbsoluteFile();
            if (file.exists()) {
                double kb = file.length() / 1024d;
                AnalyticsHelper.trackEvent("ContentSyncHelper", "Stats",
                        NetworkInfoUtils.isNetworkConnectivityAvailable(this) + "#"
                                + DebugHelper.getMemoryUsed(), null, (int) kb);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onNewLocation(Location location) {
    }

    /**
     * Undoes what onResume attached: the sync listener, the location listener and the location
     * updates.
     */
    @Override
    public void onPause() {

        super.onPause();

        mContentSyncService.removeListener();
        mAppContext.mLocationListener.removeLocationListener(this);
        mAppContext.mLocationListener.stopLocationUpdates();
    }

    /**
     * Attaches this screen to the sync helper and to location updates, then shows the progress of
     * any sync that ran in the meantime.
     */
    @Override
    public void onResume() {

        super.onResume();

        mContentSyncService.setListener(this);
        mAppContext.mLocationListener.requestLocationUpdates();
        mAppContext.mLocationListener.addLocationListener(this);
        refreshUpdateContent();
    }

    /**
     * Runs each time the screen becomes visible. It resets the menu, reloads the user name, checks
     * for an available update, gives the rate and review prompts a chance, and refreshes the
     * settings row. It then starts the draft-count and My Places tasks, plus the check-in task
     * when the user is in the city and signed in.
     */
    @Override
    public void onStart() {

        super.onStart();

        resetMenuToDefaultState();

        mUserNameLoggedIn = UserLoginHelper.getUserName();

        showContentUpdateNotification();

        mAppContext.mRateAppHelper.showRateAppDialogIfNeeded(this);
        mAppContext.mWriteReviewPromptHelper.showWriteReviewPromptDialogIfNeeded(this);
        updateUserLoginStatus();

        // check for any pending draft review
        new ShowDraftReviewCountAsync().execute();

        // Displays My Places button conditionally if we have stored any user data.
        new ShowMyPlacesButtonAsync().execute();

        if (CityLocationHelper.isUserLocationInCity() && UserLoginHelper.isUserLoggedIn()) {
            new ShowCheckInPopup().execute();
        }

        try {
            // When online, queued analytics are uploaded. When offline, the badges are recomputed
            // and an offline event records whether a last known location exists, along with the
            // device model.
            int networkStatus = NetworkInfoUtils
                    .isNetworkConnectivityAvailable(HomeActivity.this) ? 1 : 0;
            if (networkStatus == 1) {
                AnalyticsHelper.uploadAnalytics();
            } else {
                updateBadgeForContentUpdate();
                if (mAppContext.mLocationListener.getLastKnownLocation() == null) {
                    AnalyticsHelper.trackEvent(this, "Offline Mode", "LocationUnAvailable#"+Build.MODEL);
                } else {
                    AnalyticsHelper.trackEvent(this, "Offline Mode", "LocationAvailable#"+Build.MODEL);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStepCompleteSuccessfully(int step) {
    }

    /**
     * Saves the review-prompt counter before the activity stops.
     */
    @Override
    protected void onStop() {

        mAppContext.mWriteReviewPromptHelper.saveCount(this);
        super.onStop();
    }

    /**
     * Checks the first-download dialog when the window gains focus, so the dialog appears over a
     * visible home screen. When focus returns after the dialog, the flag is already set.
     */
    @Override
    public void onWindowFocusChanged(boolean isWindowReallyFocused) {

        super.onWindowFocusChanged(isWindowReallyFocused);
        if (isWindowReallyFocused) {
            showContentUpdateDialogIfNeeded();
        }
    }

    /**
     * Shows the available-update banner at most once per content cycle. The stored date is written
     * when the user taps Update Later; for example, a date in cycle 41 blocks the banner for the
     * rest of cycle 41 and allows it again from cycle 42. Showing the banner also posts the
     * status-bar notification and moves the row list below it.
     */
    public void showUpdateAvailableMessage() {

        Long nextNotificationTimeMiliSeconds = null;
        nextNotificationTimeMiliSeconds = (Long) PreferenceHelper.get(getApplicationContext(),
                "CONTENT_UPDATE_NOTIFICATION_DATE");

        Integer lastNotificationClusterVersion = null;
        if (nextNotificationTimeMiliSeconds != null) {
            lastNotificationClusterVersion = DateUtil.getCycleVersion(nextNotificationTimeMiliSeconds);
        }
        int currentClusterVersion = DateUtil.getCycleVersion(System.currentTimeMillis());

        // show notification message once per content cycle
        if (lastNotificationClusterVersion == null
                || currentClusterVersion > lastNotificationClusterVersion) {

            // show notification in status bar
            mContentSyncService.showUpdateAvailableNotification();

            mUpdateAvailableLayout.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams linearLayout_layoutParams = (RelativeLayout.LayoutParams) mLinearLayout
                    .getLayoutParams();
            linearLayout_layoutParams.addRule(RelativeLayout.BELOW,
                    R.id.updateAvailableMessageLayout);

            Button updateLater = (Button) mUpdateAvailableLayout
                    .findViewById(R.id.updateLater);
            updateLater.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    TAAnimationUtil.fadeout(mUpdateAvailableLayout);
                    hideUpdateAvailableMessage(true);

                    // remember when the user postponed the update
                    PreferenceHelper.set(getApplicationContext(),
                            "CONTENT_UPDATE_NOTIFICATION_DATE",
                            System.currentTimeMillis());

                    AnalyticsHelper.trackEvent(HomeActivity.this, "Update Data", "Update Later");
                }
            });

            Button updateNow = (Button) mUpdateAvailableLayout.findViewById(R.id.updateNow);
            // Update Now syncs only when online: it asks the helper to show progress here, then
            // fades and hides the banner. Offline, it shows a no-connection alert. No date is
            // stored, so a later onStart may show the banner again if the cycle check still calls
            // for it.
            updateNow.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext())) {
                        mContentSyncService.syncContent();
                        mContentSyncService.showProgressOnHomeScreen();

                        TAAnimationUtil.fadeout(mUpdateAvailableLayout);
                        hideUpdateAvailableMessage(true);

                    } else {
                        OnlineAccessHelper.showAlertDialogNoInternetConnection(HomeActivity.this);
                    }
                    AnalyticsHelper.trackEvent(HomeActivity.this, "Update Now", "Update Now");
                }
            });

        }
    }
}
