/*
 * Lets the user write, edit, save as a draft and submit a review of either a point of interest or
 * a tour, chosen by the intent extras. onCreate loads the entity and any stored review, then
 * initView wires the form and fills it from that review; a review that is already uploaded or
 * queued is shown read-only. Submitting validates the fields, stores the form as a draft, then
 * goes through a certification dialog, an optional login and a background SubmitReviewAsyncTask.
 * Each dialog's outcome comes back through onActivityResult by request code. mUserReview is the
 * shared state: saveUserReview creates or updates it, and the submit and share steps read it
 * afterwards.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.SelectionListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.CGDistanceHelper;
import com.fendario.android.lib.cityguide.helpers.GoogleAnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.SubmitReviewHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.io.BasicListItemIO;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.cityguide.models.MShare;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MUserReview;
import com.fendario.android.lib.cityguide.services.thrift.gen.ReviewStatusType;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareStatusType;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareType;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.KeyboardHelper;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class WriteReviewActivity extends CGActivity {
	// Constants
	private static final int LOGIN_PROMPT_RESULT_CODE = 9992;
	private static final int SAVE_AS_DRAFT_PROMPT_RESULT_CODE = 9993;
	private static final int LOGIN_SUCCESSFUL_RESULT_CODE = 9994;
	/**
	 * Intent extra keys. A non-zero POI id selects the POI path in onCreate; otherwise the tour id
	 * is used.
	 */
	public static final String INTENT_POI_ID = "INTENT_POI_ID";
	public static final String INTENT_TOUR_ID = "INTENT_TOUR_ID";
	public static final String INTENT_REVIEW_ID = "INTENT_REVIEW_ID";
	public static final String RESULT_INTENT_REVIEW_SUBMITTED = "RESULT_INTENT_REVIEW_SUBMITTED";
	private static final int REQUEST_CODE_FOR_FACEBOOK_LOGIN = 10009; 

	private static final int SUBMIT_REVIEW_CERTIFY_INTENT_RESULT_CODE = 9991;
	private static final int SAVE_AS_DRAFT_PROMPT_ON_BACK_PRESSED_RESULT_CODE = 9995;

	/**
	 * Minimum trimmed description lengths. The check uses <=, so for a non-hotel 100 characters
	 * fail and 101 pass; for a hotel the limit is 200.
	 */
	private static final int DESCRIPTION_MIN_CHARACTERS = 100;
	private static final int DESCRIPTION_MIN_CHARACTERS_HOTEL = 200;
	/**
	 * Index into the visit_type string array. It gives the default visit type and the preselected
	 * row of the visit type dialog.
	 */
	private static final int SELECTED_VISIT_TYPE = 4;
	/**
	 * Ids passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DATE_DIALOG_ID = 0;
	private static final int VISIT_TYPE_DIALOG_ID = 1;

	// View
	private HeaderActionBarView mHeader;
	private EditText mTitleEditText;
	private EditText mDescriptionEditText;
	private TextView mRateMessage;
	private RatingBar mRatingBar;
	private TextView mMonthDisplay;
	private LinearLayout mPickMonthLayout;
	private TextView mVisitTypeDisplay;
	private LinearLayout mVisitTypeLayout;
	private RelativeLayout mProgressLayout;
	private ScrollView mScrollView;
	private ToggleButton mFBShareButton;
	private LinearLayout mRatingLayout = null;

	// Variable
	private String mTitle;
	private MPointOfInterest mPoi = null;
	private MTour mTour = null;
	private String mPoiType = "";

	private SelectionListItemAdapter mDatePickerAdapter = null;
	private SelectionListItemAdapter mVisitTypePickerAdapter = null;

	/**
	 * Stays null until a stored review is loaded in onCreate or saveUserReview first creates one.
	 * changesMade and showSaveDraftPopUp use null to mean "new review".
	 */
	private MUserReview mUserReview = null;

	/**
	 * 0 marks a POI review and 1 a tour review. Together with mEntityTypeId, it is copied onto the
	 * review in saveUserReview.
	 */
	private int mEntityType = 0;
	private int mEntityTypeId = 0;
	
	/**
	 * Read once here. It is read again after the certification dialog, because the user may log in
	 * while this screen is open.
	 */
	private String mUserId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_review);

		int poiId = getIntent().getIntExtra(INTENT_POI_ID, 0);
		int tourId = getIntent().getIntExtra(INTENT_TOUR_ID, 0);
		int reviewId = getIntent().getIntExtra(INTENT_REVIEW_ID, 0);
		mUserId = UserLoginHelper.getUserId();

		// For a POI, any stored review is always fetched. For a tour, it is fetched only when a
		// review id was passed.
		if (poiId != 0) {

			// getting POI
			mPoi = MPointOfInterest.getByServerId(poiId);
			mTitle = mPoi.name;
			mEntityType = 0;
			mEntityTypeId = poiId;
			mPoi.fetchUserReview();
			mUserReview = mPoi.mUserReview;
		}
		else {
			mTour = MTour.getById(tourId);
			mTitle = mTour.title;
			mEntityType = 1;
			mEntityTypeId = tourId;
			if (reviewId != 0) {
				mTour.fetchUserReview();
				mUserReview = mTour.mUserReview;
			}
		}

		// The header title needs mTitle, and initView needs mPoi and mUserReview, so both calls
		// must come after the lookups above.
		initHeaderView();
		initView();
		// Disable Write Review Prompt
		mAppContext.mWriteReviewPromptHelper.disablePrompt(this);
	}

	/**
	 * Acts only when the view's top edge is above the screen top (negative y). Example: y = -300
	 * with a 50 px header scrolls by -300 - 50 - 75 = -425, so the view lands 75 px below the
	 * header.
	 */
	private void scrollToView(View view) {
		try {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			if (location[1] < 0) {
				mScrollView.smoothScrollBy(0, (location[1] - mHeader.getHeight()) - 75);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initHeaderView() {
		mHeader = (HeaderActionBarView) findViewById(R.id.header);
		mHeader.setTitle(getString(R.string.review_capitalized) + ": " + mTitle);
	}

	private void initRatingViews() {
		mRatingLayout = (LinearLayout) findViewById(R.id.ratingLayout);
		mRatingBar = (RatingBar) findViewById(R.id.ratingBar);
		mRateMessage = (TextView) findViewById(R.id.rateMessage);
		mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				TextView message = (TextView) findViewById(R.id.rateMessage);
				mRateMessage.setTextColor(WriteReviewActivity.this.getResources().getColor(
						R.color.light_green_text_view));
				// Rating 1 maps to index 0 of rating_weights, so 3.0 shows entry 2. A rating below 1
				// shows the tap hint instead.
				if (rating >= 1.0F) {
					message.setText(WriteReviewActivity.this.getResources().getStringArray(R.array.rating_weights)[((int) rating) - 1]);
				}
				else {
					message.setText(R.string.tap_circle);
				}
			}
		});
	}

	private void initView() {
		mProgressLayout = (RelativeLayout) findViewById(R.id.loading);
		mScrollView = (ScrollView) findViewById(R.id.scrollView);
		showView(R.id.dateLabel);
		showView(R.id.date);
		initRatingViews();

		// The hotel bit is tested before the restaurant bit, so a type with both bits reads as a
		// hotel. Tours fall through to the generic wording. mPoiType is later inserted into the
		// submit agreement message.
		if ((mPoi != null) && ((mPoi.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL) == cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL)) {
			mPoiType = getString(R.string.hotel).toLowerCase();
		}
		else if ((mPoi != null) && ((mPoi.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) == cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT)) {
			mPoiType = getString(R.string.food_and_drink).toLowerCase();
		}
		else {
			mPoiType = getString(R.string.establishment).toLowerCase();
		}

		mMonthDisplay = (TextView) findViewById(R.id.date);
		mPickMonthLayout = (LinearLayout) findViewById(R.id.dateLayout);
		mVisitTypeDisplay = (TextView) findViewById(R.id.visitType);
		mVisitTypeLayout = (LinearLayout) findViewById(R.id.visitTypeLayout);
		mTitleEditText = (EditText) findViewById(R.id.title);
		mDescriptionEditText = (EditText) findViewById(R.id.description);
		LinearLayout reviewButtonLayout = (LinearLayout) findViewById(R.id.reviewButtonLayout);
		mFBShareButton = (ToggleButton) findViewById(R.id.fbShare);

		// A review that is uploaded or queued to send can no longer be edited. Its inputs are
		// disabled and the submit/draft buttons are hidden.
		if ((mUserReview != null)
				&& ((mUserReview.status == ReviewStatusType.UPLOADED.getValue()) || (mUserReview.status == ReviewStatusType.QUEUED_TO_SEND
						.getValue()))) {
			mTitleEditText.setEnabled(false);
			mDescriptionEditText.setEnabled(false);
			mMonthDisplay.setEnabled(false);
			mVisitTypeDisplay.setEnabled(false);
			mVisitTypeLayout.setEnabled(false);
			mVisitTypeLayout.setClickable(false);
			mPickMonthLayout.setEnabled(false);
			mPickMonthLayout.setClickable(false);
			mRatingBar.setEnabled(false);
			reviewButtonLayout.setVisibility(View.GONE);
		}

		// This must run after the disabling above: initViewEvents attaches the picker click
		// listeners only to layouts that are still enabled.
		initViewEvents();

		// This runs after initViewEvents, so a stored review's month and visit type replace the
		// defaults (current month and SELECTED_VISIT_TYPE) that were just set.
		if (mUserReview != null) {
			mTitleEditText.setText(mUserReview.title);
			mDescriptionEditText.setText(mUserReview.text);
			mMonthDisplay.setText(mUserReview.dateOfVisit);
			mVisitTypeDisplay.setText(mUserReview.visitType);
			mRatingBar.setRating(mUserReview.rating);
		}

	}

	private void initViewEvents() {
		// Defaults for a new review: the current month in "MMMM yyyy" form and the visit type at
		// index SELECTED_VISIT_TYPE.
		SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");
		Calendar calendar = Calendar.getInstance();
		mMonthDisplay.setText(monthFormat.format(calendar.getTime()));
		mVisitTypeDisplay.setText(getResources().getStringArray(R.array.visit_type)[SELECTED_VISIT_TYPE]);

		if (mPickMonthLayout.isEnabled()) {
			mPickMonthLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog(DATE_DIALOG_ID);
				}
			});
		}

		if (mVisitTypeLayout.isEnabled()) {
			mVisitTypeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog(VISIT_TYPE_DIALOG_ID);
				}
			});
		}

		mDescriptionEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// As soon as the description is non-empty, this clears the min-length error
				// styling set by errorOnDescriptionMinChars.
				if (s.length() > 0) {
					mDescriptionEditText.setBackgroundResource(R.drawable.edit_text_default_shape);
					((TextView) findViewById(R.id.errorMinChars)).setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});

		mTitleEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
                     
                // The scroll is posted so that it runs after pending layout, when getBottom
                // reflects the title's position. It scrolls 200 px past the title's bottom edge.
                mScrollView.post(new Runnable() { 
                    @Override 
                    public void run() { 
                        System.out.println("ScrollView = " + mTitleEditText.getBottom()); 
                        mScrollView.scrollTo(0,mTitleEditText.getBottom() + 200);
                    } 
                });
            }
        });

		final Button submitButton = (Button) findViewById(R.id.submitButton);
		final Button saveAsDraftButton = (Button) findViewById(R.id.saveAsDraftButton);

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				validateAndSubmitReview();
			}
		});

		saveAsDraftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveDraftClicked();
			}
		});

		// Three cases. With no stored preference and a Facebook login, sharing defaults to on.
		// Without a Facebook login, it is forced off and a tap starts the Facebook login.
		// Otherwise the stored value is restored; it is non-null there, because the null case with
		// a Facebook login is taken by the first branch.
		Boolean isFBShareOn = (Boolean) PreferenceHelper.get(this.getApplicationContext(),
				"FACEBOOK_SHARE_PREFERENCE");

		if ((isFBShareOn == null) && (UserLoginHelper.isUserLoggedInWithFacebook())) {
			PreferenceHelper.set(this.getApplicationContext(), "FACEBOOK_SHARE_PREFERENCE", true);
			mFBShareButton.setChecked(true);
		}
		else if (!UserLoginHelper.isUserLoggedInWithFacebook()) {
			PreferenceHelper.set(this.getApplicationContext(), "FACEBOOK_SHARE_PREFERENCE", false);
			mFBShareButton.setChecked(false);

			mFBShareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/* Only prompt for a Facebook login if the user is not logged in with Facebook yet. */
					if (!UserLoginHelper.isUserLoggedInWithFacebook()) {
						Intent loginIntent = new Intent(WriteReviewActivity.this, LoginFacebookActivity.class);
						loginIntent.putExtra("parent_activity",
								GoogleAnalyticsHelper.getActivityName(WriteReviewActivity.this));
						loginIntent.putExtra("hide_header", true);
						loginIntent.putExtra("hide_footer", true);
						loginIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						// The result returns to onActivityResult under
						// REQUEST_CODE_FOR_FACEBOOK_LOGIN, which turns the toggle and preference
						// on or off.
						startActivityForResult(loginIntent, REQUEST_CODE_FOR_FACEBOOK_LOGIN);
					}
				}
			});
		}
		else {
			mFBShareButton.setChecked(isFBShareOn);
		}
	}

	/**
	 * Validates if a review has any changed made to it.
	 * 
	 * @return true if review contains data changes (used to see if
	 *         saving/discarding prompt needs to be shown
	 */
	private boolean changesMade() {
		// For a stored review, the current form is compared with the stored title, text and
		// rating. For a new review, "0" is what the form yields with an empty title, an empty
		// description and no rating. Month and visit type are not compared, so changing only those
		// counts as no change. Any exception reports no change.
		try {
			if ((mUserReview != null) && (!(getReviewViewToString().equals(getUserReviewToString())))) {
				return true;
			}
			else if (mUserReview == null) {
				if (!(getReviewViewToString().equals("0"))) {
					return true;
				}
			}
			return false;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Gets a string version of the current user's review by concatenating its
	 * fields, to see if any changes have been made to it.
	 * 
	 * @return a string containing all current review contents
	 */
	private String getReviewViewToString() {
		// The rating is cast to int so that it matches the whole-number rating stored on
		// MUserReview. For example, 4.0 adds "4", not "4.0".
		return mTitleEditText.getText().toString() + mDescriptionEditText.getText().toString() + (int) mRatingBar.getRating();
	}

	/**
	 * Gets a string version of the current user review (if there is one in the
	 * database) by concatenating its fields, to compare it to subsequent changes
	 * made.
	 * 
	 * @return a string containing all user review contents
	 */
	private String getUserReviewToString() {
		return mUserReview.title + mUserReview.text + mUserReview.rating;
	}

	/**
	 * Every check runs before returning, so all missing fields are flagged at once rather than one
	 * per tap.
	 */
	private void validateAndSubmitReview() {
		
		boolean retFlag = false;
		
		if (mRatingBar.getRating() == 0.0F) {
			errorOnRating();
			retFlag = true;
		}
		if (mTitleEditText.getText().toString().trim().length() == 0) {
			errorOnTitle();
			retFlag = true;
		}

		int descriptionLength = mDescriptionEditText.getText().toString().trim().length();
		if (descriptionLength == 0) {
			errorOnDescription();
			retFlag = true;
		}
		else if ((mPoi != null) && ((mPoi.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL) == cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL)
				&& (descriptionLength <= DESCRIPTION_MIN_CHARACTERS_HOTEL)) {
			errorOnDescriptionMinChars();
			retFlag = true;
		}
		else if (((mPoi == null) || ((mPoi.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL) != cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL))
				&& (descriptionLength <= DESCRIPTION_MIN_CHARACTERS)) {
			errorOnDescriptionMinChars();
			retFlag = true;
		}

		if (retFlag) {
			return;
		}

		// save user input
		saveUserReview(ReviewStatusType.DRAFT.getValue());

		// For Analytics
		AnalyticsHelper.trackEvent("WriteReviewEvent", "ReviewDistance",
				CGDistanceHelper.getDistanceBucketLabel(mPoi), null, (int) MUserReview
						.countOf(ReviewStatusType.DRAFT.getValue()));

		if ((mVisitTypeDisplay != null) && (mVisitTypeDisplay.getText() != null)) {
			AnalyticsHelper.trackEvent("WriteReviewEvent", "ReviewVisitType",
					mVisitTypeDisplay.getText().toString(), null,
					(int) MUserReview.countOf(ReviewStatusType.DRAFT.getValue()));
		}

		// Offline, a single-button notice is shown. Its result arrives under
		// SAVE_AS_DRAFT_PROMPT_RESULT_CODE, and onActivityResult then finishes the activity.
		if (NetworkInfoUtils.isNetworkConnectivityAvailable(this.getApplicationContext()) == false) {
			Intent intent = new Intent(this.getApplicationContext(), CustomDialogActivity.class);
			intent.putExtra("DIALOG_TITLE", getString(R.string.saved_as_draft));
			intent.putExtra("DIALOG_MESSAGE_3", getString(R.string.submit_review_offline_msg));
			intent.putExtra("INTENT_DIALOG_BUTTON_ICON_POSITIVE",
					R.drawable.button_left_check_with_background);
			intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", getString(R.string.ok));
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(intent, SAVE_AS_DRAFT_PROMPT_RESULT_CODE);
			overridePendingTransition(R.anim.fade_in, 0);
			AnalyticsHelper.trackEvent("WriteReviewEvent", "ReviewSubmitted", "SubmittedOffline", null,
					(int) MUserReview.countOf(ReviewStatusType.DRAFT.getValue()));
			return;
		}
		// Online, the user must accept the agreement, which mentions mPoiType. Agree or decline is
		// handled under SUBMIT_REVIEW_CERTIFY_INTENT_RESULT_CODE.
		Intent intent = new Intent(this.getApplicationContext(), CustomDialogActivity.class);
		intent.putExtra("DIALOG_TITLE", getString(R.string.submit_review));
		intent.putExtra("DIALOG_MESSAGE_3", getString(R.string.review_user_agreement, mPoiType));
		intent.putExtra("INTENT_DIALOG_BUTTON_ICON_POSITIVE",
				R.drawable.button_left_check_with_background);
		intent.putExtra("INTENT_DIALOG_BUTTON_ICON_NEGATIVE", R.drawable.button_left_cross_with_background);
		intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", getString(R.string.agree));
		intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEGATIVE", getString(R.string.decline));
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, SUBMIT_REVIEW_CERTIFY_INTENT_RESULT_CODE);
		overridePendingTransition(R.anim.fade_in, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Login path: after agreeing with no user id, the login popup returns under
		// LOGIN_PROMPT_RESULT_CODE. On OK, LoginFacebookActivity returns under
		// LOGIN_SUCCESSFUL_RESULT_CODE, and only on OK there is the review submitted. "Agree" is
		// tracked whether or not a login was needed.
		if (requestCode == SUBMIT_REVIEW_CERTIFY_INTENT_RESULT_CODE) {
			try {
				if (resultCode == Activity.RESULT_OK) {
					mUserId = UserLoginHelper.getUserId();
					if (mUserId == null) {
						UserLoginHelper.showUserLoginPopUp(WriteReviewActivity.this, LOGIN_PROMPT_RESULT_CODE);
						AnalyticsHelper.trackEvent(this, "Login", "WriteReviewPrompt");
					}
					else {
						// Submit Review
						submitReview();
					}
					AnalyticsHelper.trackEvent("WriteReviewEvent", "ReviewCertification", "Agree");
				}
				else {
					AnalyticsHelper.trackEvent("WriteReviewEvent", "ReviewCertification", "Decline");
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (requestCode == SAVE_AS_DRAFT_PROMPT_RESULT_CODE) {
			setResult(RESULT_OK);
			finish();
		} else if (requestCode == LOGIN_PROMPT_RESULT_CODE && resultCode == RESULT_OK) {
			startActivityForResult(new Intent(this, LoginFacebookActivity.class), LOGIN_SUCCESSFUL_RESULT_CODE);
		} else if (requestCode == LOGIN_SUCCESSFUL_RESULT_CODE && resultCode == RESULT_OK) {
			submitReview();
		} 
		else if (requestCode == REQUEST_CODE_FOR_FACEBOOK_LOGIN) {
			if (resultCode == Activity.RESULT_OK) {				
				mFBShareButton.setChecked(true);
				PreferenceHelper.set(this.getApplicationContext(), "FACEBOOK_SHARE_PREFERENCE",
						true);
			}
			else {
				mFBShareButton.setChecked(false);
				PreferenceHelper.set(this.getApplicationContext(), "FACEBOOK_SHARE_PREFERENCE",
						false);
			}
		}
		else if (requestCode == SAVE_AS_DRAFT_PROMPT_ON_BACK_PRESSED_RESULT_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				saveDraftClicked();
			}
			if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}

    private void submitReview() {
        mProgressLayout = (RelativeLayout) findViewById(R.id.loading);
        mProgressLayout.setVisibility(View.VISIBLE);
        
        // This must run before execute, so that the mIsFbShareOn flag is set on the review object
        // handed to the background task.
        setFBShareStatus();
        
        SubmitReviewAsyncTask submitReviewAsyncTask = new SubmitReviewAsyncTask();
        submitReviewAsyncTask.execute(mUserReview);
        
        /* Reset recent action for this POI */
        if (mPoi != null) {
            // Clears the recent-action indicator for the POI; tours have no such reset here.
            MRecent.resetRecentActionIndicatorForPOI(mPoi.pointOfInterestServerId);
        }
    }

	private void saveDraftClicked() {
		saveUserReview(ReviewStatusType.DRAFT.getValue());
		// This relies on mUserReview being non-null, which the preceding saveUserReview guarantees
		// by creating it when missing.
		setFBShareStatus();
		Intent intent = new Intent(this.getApplicationContext(), CustomDialogActivity.class);
		intent.putExtra("DIALOG_TITLE", getString(R.string.saved_as_draft));
		intent.putExtra("DIALOG_MESSAGE_3", getString(R.string.save_as_draft_prompt_msg));
		intent.putExtra("INTENT_DIALOG_BUTTON_ICON_POSITIVE",
				R.drawable.button_left_check_with_background);
		intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", getString(R.string.ok));
		// The notice's result arrives under SAVE_AS_DRAFT_PROMPT_RESULT_CODE, which finishes the
		// activity.
		startActivityForResult(intent, SAVE_AS_DRAFT_PROMPT_RESULT_CODE);
		overridePendingTransition(R.anim.fade_in, 0);
		if (mUserId == null) {
			AnalyticsHelper.trackEvent("WriteReviewEvent", "ReviewSaved", "UserNotLoggedIn", null,
					(int) MUserReview.countOf(ReviewStatusType.DRAFT.getValue()));
		}
		else {
			AnalyticsHelper.trackEvent("WriteReviewEvent", "ReviewSaved", "UserLoggedIn", null,
					(int) MUserReview.countOf(ReviewStatusType.DRAFT.getValue()));
		}
	}

	/**
	 * Creates the review on first save, then overwrites every form field and the given status
	 * before saving. A later call therefore updates the same object instead of adding a second
	 * one.
	 */
	private void saveUserReview(int status) {
		if (mUserReview == null) {
			mUserReview = new MUserReview();
		}

		mUserReview.title = mTitleEditText.getText().toString();
		mUserReview.text = mDescriptionEditText.getText().toString();
		mUserReview.dateOfVisit = mMonthDisplay.getText().toString();
		mUserReview.visitType = mVisitTypeDisplay.getText().toString();
		// Fractional ratings are truncated, e.g. 3.5 is stored as 3.
		mUserReview.rating = (short)(mRatingBar.getRating());
		mUserReview.status = status;
		mUserReview.entityType = mEntityType;
		mUserReview.entityTypeId = mEntityTypeId;
		mUserReview.userReviewDate = new SimpleDateFormat("MMM dd, yyyy").format(Calendar
				.getInstance().getTime());

		// A null or empty id leaves any user id already on the review unchanged.
		if (mUserId != null && mUserId.length() > 0) {
		    mUserReview.userId = mUserId;
		}

		mUserReview.save();

		// Share rows are written only for reviews queued to send while the toggle is on screen.
		// The Facebook row is added only when mIsFbShareOn is set. Both use the review id assigned
		// by save() above.
		if (mFBShareButton.isShown() && status == ReviewStatusType.QUEUED_TO_SEND.getValue()) {
			// Save the review share details to MShare table
			MShare shareToTripadvisor = new MShare();
			shareToTripadvisor.shareEntityId = mUserReview.userReviewId;
			shareToTripadvisor.shareEntityType = 13;
			shareToTripadvisor.shareType = ShareType.TRIPADVISOR.getValue();
			shareToTripadvisor.status = ShareStatusType.PENDING.getValue();
			shareToTripadvisor.saveOrUpdateMySavesIfExist();
			if (mUserReview.mIsFbShareOn) {
				MShare shareToFacebook = new MShare();
				shareToFacebook.shareEntityId = mUserReview.userReviewId;
				shareToFacebook.shareEntityType = 13;
				shareToFacebook.shareType = ShareType.FACEBOOK.getValue();
				shareToFacebook.status = ShareStatusType.PENDING.getValue();
				shareToFacebook.saveOrUpdateMySavesIfExist();
			}
		}
	}

	/**
	 * Copies the toggle state onto the review and into the shared preference that initViewEvents
	 * reads the next time. mUserReview must already exist.
	 */
	private void setFBShareStatus() {
		if (mFBShareButton.isChecked()) {
			mUserReview.mIsFbShareOn = true;
			PreferenceHelper.set(this.getApplicationContext(), "FACEBOOK_SHARE_PREFERENCE",
					mUserReview.mIsFbShareOn);
			AnalyticsHelper.trackEvent("WriteReviewEvent", "ReviewSubmitted", "FBShareEnabled");
		}
		else {
			mUserReview.mIsFbShareOn = false;
			PreferenceHelper.set(this.getApplicationContext(), "FACEBOOK_SHARE_PREFERENCE",
					mUserReview.mIsFbShareOn);
			AnalyticsHelper.trackEvent("WriteReviewEvent", "ReviewSubmitted", "FBShareDisabled");
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving without edits skips the prompt. With edits, the prompt's result decides in
		// onActivityResult whether the form is saved.
		if (changesMade()) {
			showSaveDraftPopUp();
		}
		else {
			super.onBackPressed();
		}
	}

	private void showSaveDraftPopUp() {
		Intent intent = new Intent(this, CustomDialogActivity.class);
		intent.putExtra("DIALOG_TITLE", getString(R.string.write_review));
		// The wording differs for a new review (save as draft / discard review) and a stored one
		// (save / discard changes). A neutral cancel button is added in both cases.
		if (mUserReview == null) {
			intent.putExtra("DIALOG_MESSAGE_1", getString(R.string.write_review_save_draft_statement));
			intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", getString(R.string.save_as_draft));
			intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEGATIVE", getString(R.string.discard_review));
		}
		else {
			intent.putExtra("DIALOG_MESSAGE_1", getString(R.string.write_review_changes_not_saved));
			intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", getString(R.string.save) + " "
					+ getString(R.string.changes));
			intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEGATIVE", getString(R.string.discard) + " "
					+ getString(R.string.changes));
		}
		intent.putExtra("INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE", true);
		intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEUTRAL", getString(R.string.cancel));
		intent.putExtra("INTENT_DIALOG_CANCELABLE", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, SAVE_AS_DRAFT_PROMPT_ON_BACK_PRESSED_RESULT_CODE);
		overridePendingTransition(R.anim.fade_in, 0);
		try {
			AnalyticsHelper.trackEvent(this, "ReviewSaved", AnalyticsHelper.getEventLabel(mPoi));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the dialogs requested through showDialog. The activity keeps a dialog created here
	 * and reuses it on later showDialog calls with the same id. An unknown id yields null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
			case DATE_DIALOG_ID:
				dialog = showDateSelectionListAlert();
				break;

			case VISIT_TYPE_DIALOG_ID:
				dialog = showVisitTypeSelectionListAlert();
				break;

			default:
				dialog = null;
				break;
		}
		return dialog;
	}

	private Dialog showDateSelectionListAlert() {
		ArrayList<BasicListItemIO> monthsList = new ArrayList<BasicListItemIO>();
		// The adapter is built once and reused, so the month list reflects the time of its first
		// use. Index 0 is the current month and index 11 the same month one year earlier.
		if (mDatePickerAdapter == null) {
			SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");
			Calendar calendar = Calendar.getInstance();
			// Offer the current month and the eleven months before it
			for (int i = 0; i < 12; i++) {
				BasicListItemIO date = new BasicListItemIO(monthFormat.format(calendar.getTime()), null);
				monthsList.add(date);
				calendar.add(Calendar.MONTH, -1);
			}
			mDatePickerAdapter = new SelectionListItemAdapter(this, R.layout.basic_list_item, monthsList);
		}
		return new AlertDialog.Builder(this).setTitle(R.string.month_visited)
				.setSingleChoiceItems(mDatePickerAdapter, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						BasicListItemIO basicListItemIO = mDatePickerAdapter.getItem(which);
						// A pick updates the display and the adapter's selection, then closes the
						// list. The visit type dialog below works the same way.
						mMonthDisplay.setText(basicListItemIO.mTitle);
						mDatePickerAdapter.selectedItem(basicListItemIO);
						dialog.dismiss();
					}
				}).setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
	}

	private Dialog showVisitTypeSelectionListAlert() {
		ArrayList<BasicListItemIO> visitTypeList = new ArrayList<BasicListItemIO>();
		// One row per entry of the visit_type array, in array order, so a row index equals the
		// array index that SELECTED_VISIT_TYPE refers to.
		if (mVisitTypePickerAdapter == null) {
			String[] visitType = getResources().getStringArray(R.array.visit_type);
			for (int i = 0; i < visitType.length; i++) {
				BasicListItemIO visitTypeItem = new BasicListItemIO(visitType[i], null);
				visitTypeList.add(visitTypeItem);
			}
			mVisitTypePickerAdapter = new SelectionListItemAdapter(this, R.layout.basic_list_item, visitTypeList);
		}
		return new AlertDialog.Builder(this).setTitle(R.string.visit_type)
				.setSingleChoiceItems(mVisitTypePickerAdapter, SELECTED_VISIT_TYPE, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						BasicListItemIO basicListItemIO = mVisitTypePickerAdapter.getItem(which);
						mVisitTypeDisplay.setText(basicListItemIO.mTitle);
						mVisitTypePickerAdapter.selectedItem(basicListItemIO);
						dialog.dismiss();
					}
				}).setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
	}

	private void showView(int id) {
		findViewById(id).setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the empty-description error. Tapping it hides the error, toggles the keyboard and
	 * moves focus to the description.
	 */
	private void errorOnDescription() {
		final ViewGroup errorLayout = (ViewGroup) findViewById(R.id.errorDescriptionLayout);
		errorLayout.setVisibility(View.VISIBLE);
		errorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				errorLayout.setVisibility(View.GONE);

				KeyboardHelper.toggle(WriteReviewActivity.this);
				mDescriptionEditText.requestFocus();
			}
		});
	}

	private void errorOnDescriptionMinChars() {
		// Marks the field in the error color and shows the required length: 200 for hotels, 100
		// otherwise, matching the limits used in validateAndSubmitReview. A tap on the field, or
		// typing (see the TextWatcher), restores the normal look.
		mDescriptionEditText.setBackgroundResource(R.color.error_edittext_bg);

		final TextView errorMinCharacters = (TextView) findViewById(R.id.errorMinChars);

		if ((mPoi != null) && ((mPoi.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL) == cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL)) {
			errorMinCharacters.setText(getString(R.string.required_min_chars, DESCRIPTION_MIN_CHARACTERS_HOTEL));
		}
		else {
			errorMinCharacters.setText(getString(R.string.required_min_chars, DESCRIPTION_MIN_CHARACTERS));
		}

		errorMinCharacters.setVisibility(View.VISIBLE);

		mDescriptionEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDescriptionEditText.setBackgroundResource(R.drawable.edit_text_default_shape);
				errorMinCharacters.setVisibility(View.GONE);
			}
		});

		// Hides the keyboard so that the error message under the field can be seen.
		KeyboardHelper.hide(this, mDescriptionEditText);
	}

	/**
	 * Same tap-to-dismiss pattern as errorOnDescription, plus a scroll that brings the title back
	 * into view when it sits above the screen.
	 */
	private void errorOnTitle() {
		final LinearLayout errorLayout = (LinearLayout) findViewById(R.id.errorTitleLayout);
		errorLayout.setVisibility(View.VISIBLE);
		errorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				errorLayout.setVisibility(View.GONE);
				KeyboardHelper.toggle(WriteReviewActivity.this);
				mTitleEditText.requestFocus();
			}
		});
		scrollToView(mTitleEditText);
	}

	private void errorOnRating() {
		// Marks the rating area as required and scrolls the form to its top. The rating listener
		// restores the green text color on the next rating change.
		mRatingLayout.setBackgroundResource(R.color.error_edittext_bg);
		mRateMessage.setTextColor(getResources().getColor(R.color.error_edittext));
		mRateMessage.setText(getString(R.string.required) + ": " + getString(R.string.tap_circle));
		mScrollView.smoothScrollTo(0, 0);
	}

	/**
	 * Sends the review off the UI thread through SubmitReviewHelper. onPostExecute runs on the UI
	 * thread and so can update views and show dialogs.
	 */
	class SubmitReviewAsyncTask extends AsyncTask<MUserReview, Void, SubmitReviewHelper.SubmitReviewResult> {
		@Override
		protected SubmitReviewHelper.SubmitReviewResult doInBackground(MUserReview... params) {
			SubmitReviewHelper submitReviewHelper = new SubmitReviewHelper();
			return submitReviewHelper.submitReviewForLoggedInUser(params[0]);
		}

		@Override
		protected void onPostExecute(SubmitReviewHelper.SubmitReviewResult result) {
			try {
				// A null result only hides the progress overlay. A failure shows the helper's
				// error message and leaves the form open.
				if (result != null) {
					if (result.mSuccess) {
						// After a successful send, the local copy is deleted, so the DRAFT count
						// tracked next no longer includes this review.
						mUserReview.delete();

						AnalyticsHelper.trackEvent("WriteReviewEvent", "ReviewSubmitted", "SubmittedOnline", null,
								(int) MUserReview.countOf(ReviewStatusType.DRAFT.getValue()));

						// Show Popup
						AlertDialog.Builder builder = new AlertDialog.Builder(WriteReviewActivity.this);
						// The dialog cannot be cancelled, so the user must press OK. That returns
						// RESULT_OK with RESULT_INTENT_REVIEW_SUBMITTED set to true and closes the
						// screen.
						builder.setMessage(WriteReviewActivity.this.getString(R.string.review_successfully_sent_prompt_msg))
							.setCancelable(false)
							.setPositiveButton(WriteReviewActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									Intent intent = new Intent();
									intent.putExtra(RESULT_INTENT_REVIEW_SUBMITTED, true);
									setResult(Activity.RESULT_OK, intent);
									finish();
								}
							});
						AlertDialog successDialog = builder.create();
						successDialog.show();
					}
					else {
						showErrorMessage(result.mErrorMessage);
					}
				}
				mProgressLayout.setVisibility(View.GONE);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Shows the given message in a non-cancelable dialog whose OK button only dismisses it, so the
	 * user stays on the form.
	 */
	public void showErrorMessage(String errorMessage) {
		AlertDialog.Builder errorBuilder = new AlertDialog.Builder(this);
		errorBuilder
				.setMessage(errorMessage)
				.setCancelable(false)
				.setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		AlertDialog errorDialog = errorBuilder.create();
		errorDialog.show();
	}
}
