/*
 * Runs the welcome/onboarding screen, choosing which panels to show from two inputs: whether a
 * user is logged in and the first-load flag passed in the launching intent. onCreate creates the
 * Facebook and login helpers, reads that flag, then builds the header and the body panels; click
 * handlers wired there later start sign-in, sign-up, rating or the home screen. mLoading is looked
 * up in initView and is then shown by startHomeActivity and by a successful Facebook login. The
 * first-load flag also picks the analytics label, NewUserOnboarding or UpgradeUserOnboarding, for
 * most tracked events.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager.AssetInputStream;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.FacebookHelper;
import com.fendario.android.lib.cityguide.helpers.GoogleAnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.LoginHelper;
import com.fendario.android.lib.cityguide.helpers.MarketHelper;
import com.fendario.android.lib.cityguide.helpers.OnlineAccessHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.utils.FileUtils;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.io.IOException;

public class WelcomeActivity extends CGActivity {


	// Key for the intent value
	public static final String INTENT_APP_LOADED_FIRST_TIME = "INTENT_APP_LOADED_FIRST_TIME";

	/**
	 * Request code used when starting LoginFacebookActivity from the sign-in pop-up;
	 * onActivityResult passes it on to the login helper.
	 */
	private static final int RESULT_LOGIN = 1;

	/**
	 * Stays false when the launching intent lacks the extra; decides the new-user layout and the
	 * analytics label of most events.
	 */
	private boolean mIsAppLoadedFirstTime = false;
	/**
	 * Progress view, assigned at the end of initView; it must be set before startHomeActivity or a
	 * Facebook login success runs, since both make it visible.
	 */
	private View mLoading;
	private HeaderActionBarView mHeader;
	private FacebookHelper mFacebookHelper;
	private LoginHelper mLoginHelper;

	/**
	 * Callback for a Facebook login button click, receiving the clicked view.
	 */
	public interface FacebookLoginButtonListener {
		void onFacebookLoginButtonClicked(View view);
	}

	/**
	 * Method to Init Header of this screen
	 */
	private void initHeader() {

		mHeader = (HeaderActionBarView) findViewById(R.id.header);
		mHeader.setTitle(getString(R.string.welcome));
		mHeader.showRightButton();
		Button rightButton = mHeader.getRightButton();
		rightButton.setText(getString(R.string.done));
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A logged-out user is asked to sign in or skip; a logged-in user goes straight
				// home.
				if (!UserLoginHelper.isUserLoggedIn()) {
					showPopUp();
				} else {
					startHomeActivity();
					// startHomeActivity has already set RESULT_OK and finished this screen before
					// this call.
					finish();
				}
			}
		});
	}

	/**
	 * Method to inflate and Init View for new and upgrade user view with What's new messages
	 */
	private void initNewFeatureMessageLayout() {

		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.newFeatureMesgLayout);
		viewGroup.setVisibility(View.VISIBLE);

		View listOfFeatureTextBtn = viewGroup.findViewById(R.id.listOfFeatureText);
		listOfFeatureTextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent webViewIntent = new Intent(WelcomeActivity.this, OfflineWebViewActivity.class);
				webViewIntent.putExtra("header_title", getString(R.string.new_features));
				webViewIntent.putExtra("hide_home_button", true);
				try {
					// The HTML asset is read into the "text" extra; if opening or reading it
					// throws IOException, the trace is printed and the web view is still started
					// without that extra.
					webViewIntent.putExtra("text", FileUtils.getStringFromHtmlFile(
							(AssetInputStream) getResources().getAssets().open("html/newfeatures.html")));
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivity(webViewIntent);
			}
		});

		TextView rateTextView = (TextView) findViewById(R.id.rateText);

		// The app name is formatted into the rating prompt's string resource.
		rateTextView.setText(getString(R.string.loving_tripadvisor, getString(R.string.app_name)));
	}

	/**
	 * Method to show the message view for a new user
	 */
	private void initNewUserMessageLayout() {

		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.newUserMesgLayout);
		viewGroup.setVisibility(View.VISIBLE);

	}

	/**
	 * Method to inflate and init view for rating the application
	 */
	private void initRatingLayout() {
		ViewGroup rateLayout = (ViewGroup) findViewById(R.id.rateLayout);
		rateLayout.setVisibility(View.VISIBLE);

		ViewGroup noThanksBtn = (ViewGroup) findViewById(R.id.noThanksLayout);
		ViewGroup rateItBtn = (ViewGroup) findViewById(R.id.rateItLayout);

		// Recorded each time this layout is built, which initView does only for a logged-in user.
		AnalyticsHelper.trackEvent(this, "UpgradeUserRateItScreen", "UpgradeUserOnboarding", null, 0);

		rateItBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Read once so the same value chooses between the no-connection alert and the
				// store link, and later decides whether to finish.
				final boolean online = NetworkInfoUtils.isNetworkConnectivityAvailable(WelcomeActivity.this);
				try {
					if (!online) {
						OnlineAccessHelper.showAlertDialogNoInternetConnection(WelcomeActivity.this);
					} else {
						// Send user to HomeActivity
						startHomeActivity();
						// The store link is built from this app's package name; if no activity can
						// open it, the exception lands in the catch and a toast is shown.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((MarketHelper.getApplicationLink(getPackageName())))));
					}
				} catch (Exception e) {
					Toast.makeText(WelcomeActivity.this, getString(R.string.no_app_can_perform_this_action),
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
				// Stored whether or not the store opened, for example when offline the alert shows
				// but the preference is still set to -1.
				PreferenceHelper.set(getApplicationContext(), "COUNT_APP_STARTED_FOR_RATING", -1);
				AnalyticsHelper.trackEvent(WelcomeActivity.this, "Rate It", "UpgradeUserOnboarding", null, 0);

				// Offline, the screen stays open behind the no-connection alert; online it
				// finishes even if the store launch failed and the toast was shown.
				if (online) {
					finish();
				}
			}
		});

		noThanksBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				AnalyticsHelper.trackEvent(WelcomeActivity.this, "No Thanks", "UpgradeUserOnboarding", null, 0);
				// Send user to HomeActivity
				startHomeActivity();
				finish();
			}
		});

	}

	/**
	 * Handles the Facebook login result for this screen; only success is handled here.
	 */
	private class MyFacebookLoginProcessListener implements FacebookHelper.FacebookLoginProcessListener {

		/**
		 * Method called when Facebook Login was successful
		 */
		@Override
		public void onFacebookLoginSuccess() {
			try {
				// Shows progress, then hands control to the login helper; any exception is printed
				// and not rethrown, so the screen stays open.
				mLoading.setVisibility(View.VISIBLE);
                mLoginHelper.onLoginSuccessful(true);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

	};

	/**
	 * Method to inflate and Init View for for User to login
	 */
	private void initSignInLayout() {

		ViewGroup loginLayout = (ViewGroup) findViewById(R.id.loginLayout);
		loginLayout.setVisibility(View.VISIBLE);

		TextView signInBtn = (TextView) findViewById(R.id.tripSignIn);
		// The opening parenthesis is placed in the login text and the closing one in the sign-up
		// text, so the two underlined labels read as one bracketed pair.
		signInBtn.setText(Html.fromHtml("(<u>" + getString(R.string.login) + "</u>"));

		TextView signUpBtn = (TextView) findViewById(R.id.tripSignUp);
		signUpBtn.setText(Html.fromHtml("<u>" + getString(R.string.sign_up) + "</u>)"));

		// The sign-in screen event is recorded only for a non-first load; the first-load case has
		// no matching event here.
		if(!mIsAppLoadedFirstTime) {
            AnalyticsHelper.trackEvent(this, "UpgradeUserSignInScreen", "UpgradeUserOnboarding", null, 0);
        }

		ImageButton facebookSignIn = (ImageButton) findViewById(R.id.facebookSignIn);

		// When Facebook button is called
		facebookSignIn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity name is passed to the Facebook helper, and success comes back
				// through MyFacebookLoginProcessListener.
				mFacebookHelper.loginToFacebook(WelcomeActivity.this, new MyFacebookLoginProcessListener(), GoogleAnalyticsHelper.getActivityName(WelcomeActivity.this));
				if(mIsAppLoadedFirstTime) {
					AnalyticsHelper.trackEvent(WelcomeActivity.this, "FacebookSignIn", "NewUserOnboarding");
				} else {
					AnalyticsHelper.trackEvent(WelcomeActivity.this, "FacebookSignIn", "UpgradeUserOnboarding");
				}
			}

		});

		// When 'Login' button is called
		signInBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!NetworkInfoUtils.isNetworkConnectivityAvailable(WelcomeActivity.this)) {
					OnlineAccessHelper.showAlertDialogNoInternetConnection(WelcomeActivity.this);
				} else {
                    // The helper gets this class's simple name; the analytics event below is
                    // recorded whether or not a network was available.
                    mLoginHelper.startTripAdvisorSignIn(WelcomeActivity.this.getClass().getSimpleName());
				}
				if(mIsAppLoadedFirstTime) {
					AnalyticsHelper.trackEvent(WelcomeActivity.this, "SignInUsingTripAdvisor", "NewUserOnboarding");
				} else {
					AnalyticsHelper.trackEvent(WelcomeActivity.this, "SignInUsingTripAdvisor", "UpgradeUserOnboarding");
				}
			}

		});

		// When 'Sign up' button is called
		signUpBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!NetworkInfoUtils.isNetworkConnectivityAvailable(WelcomeActivity.this)) {
					OnlineAccessHelper.showAlertDialogNoInternetConnection(WelcomeActivity.this);
				} else {
					// Same as the login handler, but starts the sign-up flow; the event is still
					// tracked when offline.
					mLoginHelper.startTripAdvisorSignUp(WelcomeActivity.this.getClass().getSimpleName());
				}
				if(mIsAppLoadedFirstTime) {
					AnalyticsHelper.trackEvent(WelcomeActivity.this, "SignUpUsingTripAdvisor", "NewUserOnboarding");
				} else {
					AnalyticsHelper.trackEvent(WelcomeActivity.this, "SignUpUsingTripAdvisor", "UpgradeUserOnboarding");
				}
			}

		});
	}
	/**
	 * Method to init the view of this activity
	 */
	private void initView() {
		// shows newUser when user is a new one and loads for the first time
		if (!UserLoginHelper.isUserLoggedIn() && mIsAppLoadedFirstTime) {

			// Case one: logged out and first load, shows the new-user message with sign-in
			// options.
			initNewUserMessageLayout();
			initSignInLayout();

		}
		// shows list of features and rate application for a logged in user
		else if (UserLoginHelper.isUserLoggedIn()) {

			// Case two: logged in on any load, shows new features and the rating prompt.
			initNewFeatureMessageLayout();
			initRatingLayout();

		} // shows list of features and sign in for a user who is not logged in
		else if (!UserLoginHelper.isUserLoggedIn()) {
			// Case three: logged out on a non-first load, shows new features and the sign-in
			// options.
			initNewFeatureMessageLayout();
			initSignInLayout();
		}
		// Looked up after the panels are built; click handlers that call startHomeActivity run
		// only after onCreate returns, by which point this is set.
		mLoading = findViewById(R.id.loading);
	}

	/**
	 * Method to show the pop up if any feature of the app needs user to be login
	 */
	private void showPopUp() {

		// The dialog appears only with a network connection; otherwise the user is sent home with
		// no prompt.
		if (NetworkInfoUtils.isNetworkConnectivityAvailable(this)) {

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.login);
			dialog.setMessage(R.string.you_need_to_sign_in_text_msg);

			dialog.setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface di, int which) {

					di.dismiss();
					Intent loginActivity = new Intent(WelcomeActivity.this, LoginFacebookActivity.class);
					loginActivity.putExtra("parent_activity", GoogleAnalyticsHelper.getActivityName(WelcomeActivity.this));
                    loginActivity.putExtra("go_home", true);
					// Passes the parent activity name and "go_home" to the login screen, then
					// finishes this screen right after launching it.
					startActivityForResult(loginActivity, RESULT_LOGIN);

					if (mIsAppLoadedFirstTime) {

						AnalyticsHelper.trackEvent(WelcomeActivity.this, "OnboardingScreenPopUpLoginButton",
								"NewUserOnboarding");
					}

					else {

						AnalyticsHelper.trackEvent(WelcomeActivity.this, "OnboardingScreenPopUpLoginButton",
								"UpgradeUserOnboarding");
					}

					finish();
				}
			});

			dialog.setNegativeButton(R.string.skip, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface di, int which) {
					di.dismiss();
					// startHomeActivity finishes this screen; the event is tracked afterwards with
					// the label picked by the first-load flag.
					startHomeActivity();

					if (mIsAppLoadedFirstTime) {
						AnalyticsHelper.trackEvent(WelcomeActivity.this, "OnboardingScreenPopUpSkipNowButton",
								"NewUserOnboarding");
					}

					else {
						AnalyticsHelper.trackEvent(WelcomeActivity.this, "OnboardingScreenPopUpSkipNowButton",
								"UpgradeUserOnboarding");
					}
					finish();
				}
			});
			dialog.create().show();

			// Tracked once per dialog shown, after show() returns, not when a button is pressed.
			if (mIsAppLoadedFirstTime) {
				AnalyticsHelper.trackEvent(this, "OnboardingScreenPopUp", "NewUserOnboarding");
			} else {
				AnalyticsHelper.trackEvent(this, "OnboardingScreenPopUp", "UpgradeUserOnboarding");
			}

		}

		// if no internet go the Home Screen
		else {
			startHomeActivity();
			finish();
		}

	}

	/**
	 * Method to send the user to the Home activity
	 */
	private void startHomeActivity() {
		// Shows progress before leaving, then launches HomeActivity flagged as coming from the
		// welcome screen, sets RESULT_OK and finishes.
		mLoading.setVisibility(View.VISIBLE);
		Intent homeActivity = new Intent(this, HomeActivity.class);
		homeActivity.putExtra("INTENT_CALLED_FROM_WELCOME_SCREEN", true);
		startActivity(homeActivity);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
        // Every result, whatever its request code, goes to the login helper along with the
        // Facebook helper, so both the Facebook and the RESULT_LOGIN flows are handled there.
        mLoginHelper.onActivityResult(mFacebookHelper, requestCode, resultCode, intent, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_screen);
		mFacebookHelper = new FacebookHelper();
        // Whether the app was loaded for the first time; false if the value is not set
        mIsAppLoadedFirstTime = getIntent().getBooleanExtra( INTENT_APP_LOADED_FIRST_TIME, false);

		// Both helpers must exist before initHeader and initView, since the handlers wired there
		// call them.
		mLoginHelper = new LoginHelper(this);

		initHeader();
		initView();
	}

}
