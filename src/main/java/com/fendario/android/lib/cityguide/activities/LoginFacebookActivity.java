/*
 * Offers login through a web sign-in screen, a web sign-up screen or Facebook, plus a skip link,
 * and hands each outcome to LoginHelper. Intent extras set up the screen: one flag hides the
 * header, one hides the footer, one names the parent activity for analytics, and the go-home flag
 * is passed through to LoginHelper. The web screens are started for a result, and every result is
 * forwarded to LoginHelper together with the Facebook helper. A Facebook login reports success
 * through the inner listener.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.FacebookHelper;
import com.fendario.android.lib.cityguide.helpers.LoginHelper;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;

public class LoginFacebookActivity extends CGActivity {
	/**
	 * FacebookHelper calls this after a successful Facebook login. It passes the go-home flag to
	 * LoginHelper and prints any exception instead of letting it propagate.
	 */
	private class MyFacebookLoginProcessListener implements FacebookHelper.FacebookLoginProcessListener {
		@Override
		public void onFacebookLoginSuccess() {
			try {
				mLoginHelper.onLoginSuccessful(mGoHome);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public static final String INTENT_PARENT_ACTIVITY = "parent_activity";
	public static final String INTENT_HIDE_HEADER = "hide_header";
	public static final String INTENT_HIDE_FOOTER = "hide_footer";
	public static final String INTENT_GO_HOME = "go_home";
	
	/**
	 * Request code shared by the sign-in and sign-up web screens.
	 */
	private static final int RESULT_TA_LOGIN = 40001;
	private FacebookHelper mFacebookHelper;
	private LoginHelper mLoginHelper;

	private boolean mHideHeader;
	private boolean mHideFooter;

	private String mParentActivityName;
	
	/**
	 * Read from INTENT_GO_HOME. It is passed to LoginHelper on login, and it makes back open
	 * HomeActivity instead of doing the default navigation.
	 */
	private boolean mGoHome;

	private void initHeader(String title) {
		HeaderActionBarView headerView = (HeaderActionBarView) this
				.findViewById(R.id.header);

		if (mHideHeader) {
			headerView.setVisibility(View.GONE);
		} else {
			headerView.setTitle(title);
			headerView.showRightButton();

			Button buttonClose = headerView.getRightButton();
			buttonClose.setText(getString(R.string.close));
			buttonClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setResult(Activity.RESULT_CANCELED);
					finish();
				}
			});
		}
	}

	private void initView() {
		// login options
		TextView textViewSkip = (TextView) this.findViewById(R.id.skip);

		// A hidden header shows an underlined skip link and hides the login footer; with the
		// header shown, the skip link is hidden.
		if (mHideHeader) {
			textViewSkip.setText(Html.fromHtml("<u>"
					+ getString(R.string.skip_for_now) + "</u>"));

			// sign in, sign up & facebook sign in are hidden when header is
			// hidden
			ViewGroup footerView = (ViewGroup) this
					.findViewById(R.id.loginFooter);
			footerView.setVisibility(View.GONE);
		} else {
			textViewSkip.setVisibility(View.GONE);
		}

		// skip option is hidden when the footer is hidden
		if (mHideFooter) {
			// This check runs after the header check, so a hidden footer hides the skip link in
			// either case.
			textViewSkip.setVisibility(View.GONE);
		}

		TextView textViewSignIn = (TextView) this.findViewById(R.id.signIn);
		// The sign-in text opens a bracket and the sign-up text closes it, so the two views read
		// as one bracketed pair.
		textViewSignIn.setText(Html.fromHtml("("+"<u>" + getString(R.string.login)
				+ "</u>"));

		TextView textViewSignUp = (TextView) this.findViewById(R.id.signUp);
		textViewSignUp.setText(Html.fromHtml("<u>" + getString(R.string.sign_up)
				+ "</u>)"));

		ImageButton buttonFacebookSignIn = (ImageButton) this
				.findViewById(R.id.facebookSignIn);

		textViewSignIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoginFacebookActivity.this,
						LoginWebViewActivity.class);
				i.putExtra("sign_in", true);

				// The screen is started before tracking, and tracking errors are caught, so
				// analytics cannot stop the login screen from opening.
				startActivityForResult(i, RESULT_TA_LOGIN);

				try {
					AnalyticsHelper.trackEvent(LoginFacebookActivity.this,
							"SignInUsingTripAdvisor", mParentActivityName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		textViewSignUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoginFacebookActivity.this,
						LoginWebViewActivity.class);
				i.putExtra("sign_up", true);

				startActivityForResult(i, RESULT_TA_LOGIN);

				try {
					AnalyticsHelper.trackEvent(LoginFacebookActivity.this,
							"SignUpUsingTripAdvisor", mParentActivityName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		buttonFacebookSignIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFacebookHelper.loginToFacebook(LoginFacebookActivity.this,
						new MyFacebookLoginProcessListener(),mParentActivityName);
			}
		});

		textViewSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skipping always passes false to LoginHelper, whatever mGoHome holds.
				mLoginHelper.onLoginSuccessful(false);

				try {
					AnalyticsHelper.trackEvent(LoginFacebookActivity.this,
							"SkipSignIn", mParentActivityName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result is forwarded whatever its request code, so LoginHelper decides which
		// helper's result it is.
		mLoginHelper.onActivityResult(mFacebookHelper, requestCode, resultCode, data,
				mGoHome);
	}
	
	@Override
	public void onBackPressed() {
		if(mGoHome){
			finish();
			Intent i = new Intent(this, HomeActivity.class);
			startActivity(i);
		}
		else
			super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login_facebook);

		// The helpers must exist before initView, because the click listeners it installs use
		// them.
		mFacebookHelper = new FacebookHelper();
		mLoginHelper = new LoginHelper(this);

		mHideHeader = getIntent().getBooleanExtra(INTENT_HIDE_HEADER, false);
		mHideFooter = getIntent().getBooleanExtra(INTENT_HIDE_FOOTER, false);

		mParentActivityName = getIntent().getStringExtra(INTENT_PARENT_ACTIVITY);
		mGoHome = getIntent().getBooleanExtra(INTENT_GO_HOME, false);

		initHeader(getString(R.string.login_sign_up));
		initView();
	}
}
