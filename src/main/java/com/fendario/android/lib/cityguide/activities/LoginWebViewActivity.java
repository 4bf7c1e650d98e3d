/*
 * Runs a web sign-in flow in a WebView and turns its final redirect into a local login.
 * startLoginPage picks the sign-in, sign-up or generic login URL from the intent extras and the
 * client id. MyWebViewClient watches navigation, and when the URL starts with "ta" + mClientId +
 * "://guidebook.example?" it passes that URL to loginAsync. That task exchanges the access_code
 * query parameter for a token and user info off the main thread. A success popup finishes with
 * RESULT_OK and a failure dialog with RESULT_CANCELED; in both cases the WebView cookies are
 * cleared afterwards.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;

import java.net.SocketTimeoutException;

import org.apache.commons.lang.WordUtils;
import org.json.JSONObject;

public class LoginWebViewActivity extends CGActivity {

    public static final String INTENT_SIGN_IN = "sign_in";
    public static final String INTENT_SIGN_UP = "sign_up";
    /**
     * Set to true while the success popup is showing and cleared by its OK button. Because it is
     * static, it outlives a recreated activity, and onCreate uses it to show the popup again.
     */
    private static boolean mShowLoginSuccessfulPopPup = false;
    private WebView mWebView;
    private ViewGroup mLoading;
    /**
     * True right after startLoginPage and false once any link goes through
     * shouldOverrideUrlLoading; onKeyDown reads it to decide what Back does.
     */
    private boolean isLoginHome;
    /**
     * Read in onCreate before initWebView, because both the start URL and the redirect prefix are
     * built from it.
     */
    private String mClientId;

    /**
     * The first name is passed through WordUtils.capitalize and the last name is cut to its
     * upper-cased initial, so "jane" and "doe" give "Jane D". If either name is null or empty it
     * falls back to the stored user name, and it returns null when that is empty too.
     */
    public static String getFormattedUsername() {
        String username = null;
        String firstName = UserLoginHelper.getFirstName();
        String lastName = UserLoginHelper.getLastName();

        if (firstName != null && firstName.length() > 0 && lastName != null && lastName.length() > 0) {
            firstName = WordUtils.capitalize(firstName);
            lastName = lastName.substring(0, 1).toUpperCase();
            username = firstName + " " + lastName;
        } else {
            String userName = UserLoginHelper.getUserName();
            if (userName != null && userName.length() > 0) {
                username = userName;
            }
        }

        return username;
    }

    /**
     * params[0] is the full redirect URL; the Boolean result chooses between the success popup and
     * the failure dialog in onPostExecute.
     */
    private class loginAsync extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            Boolean success = false;
            String access_code = null;

            try {
                Uri mUri = Uri.parse(params[0]);
                access_code = mUri.getQueryParameter("access_code");
                // A missing or empty code returns false without any network call, which leads to
                // the failure dialog.
                if (access_code == null || access_code.length() == 0)
                    return success;

                UserLoginHelper mUserLoginHelper = new UserLoginHelper();
                JSONObject json = mUserLoginHelper.getUserAuth(access_code);
                // If a key is missing, getString throws, and a null response causes a
                // NullPointerException; both are caught below and give false.
                String token = json.getString("token");
                String tokenExpires = json.getString("expires");

                JSONObject userInfo = mUserLoginHelper.getUserInfo(token);
                if (userInfo != null && userInfo.length() > 0) {
                    // Long.parseLong throws on a non-numeric "expires" and is caught. The login is
                    // stored only when the user info came back non-empty.
                    UserLoginHelper.login(getApplicationContext(), token,
                            Long.parseLong(tokenExpires), userInfo);
                    success = true;
                }
            } catch (SocketTimeoutException se) {
                success = false;
                se.printStackTrace();
            } catch (Exception e) {
                success = false;
                e.printStackTrace();
            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            try {
                if (result) {
                    showSuccessfulLoginPopUp();
                    AnalyticsHelper.trackEvent(LoginWebViewActivity.this, "Login",
                            "LoginSuccessful");
                } else {
                    // Every failure shows the network-unavailable text, including a missing code
                    // or a bad response. The dialog cannot be cancelled, so only OK closes it, and
                    // that finishes the activity.
                    AlertDialog.Builder alertDialogBuilder =
                            new AlertDialog.Builder(LoginWebViewActivity.this);

                    alertDialogBuilder.setTitle(getString(R.string.network_unavailable));

                    alertDialogBuilder
                            .setMessage(getString(R.string.network_unavailable_msg))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface
                                    .OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    setResult(RESULT_CANCELED);
                                    LoginWebViewActivity.this.finish();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }

                // Runs after either outcome, so the next login page opens without the web session
                // cookies from this one.
                CookieSyncManager.createInstance(LoginWebViewActivity.this);
                CookieManager.getInstance().removeAllCookie();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            // Shown before the background work starts; nothing in the task hides it again, so it
            // stays up behind whichever dialog follows.
            mLoading.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                // The redirect URL is left out here so the overlay stays visible while loginAsync
                // runs.
                if (!url.startsWith("ta" + mClientId + "://guidebook.example?")) {
                    mLoading.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                mLoading.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Any certificate error cancels the load, so the page is not shown.
         */
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (handler != null)
                handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean retVal = false;
            try {
                // Any navigation counts as leaving the start page, the redirect included.
                isLoginHome = false;
                // Store links open outside the web view, and NO_HISTORY keeps that screen off the
                // back stack. If launching fails, the URL is still handled here.
                if (url.startsWith("market://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                }

                // The "ta<clientId>://guidebook.example?" redirect carries the access code. It is
                // intercepted so the web view never tries to load the custom scheme.
                if (url.startsWith("ta" + mClientId + "://guidebook.example?")) {
                    login(url);
                    retVal = true;
                } else {
                    retVal = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If an exception is thrown before retVal is set to true, false is returned and the
            // WebView loads the URL itself.
            return retVal;
        }
    }

    /**
     * Sets up the header's right button as Close, which ends the activity with RESULT_CANCELED.
     */
    private void initHeader(final String pTitle) {
        HeaderActionBarView actionbarView = (HeaderActionBarView) findViewById(R.id.header);
        actionbarView.setTitle(pTitle);
        actionbarView.showRightButton();
        Button right = actionbarView.getRightButton();
        right.setText(getString(R.string.close));
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Must run after setContentView and after mClientId is set, because startLoginPage uses both
     * the views and the id.
     */
    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.webview);
        mLoading = (ViewGroup) findViewById(R.id.loadingIndeterminateLayout);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        startLoginPage();

        AnalyticsHelper.uploadAnalytics();
    }

    private void login(String url) {
        new loginAsync().execute(url);
    }

    /**
     * Uses the message without a name when getFormattedUsername gives null or an empty string. The
     * dialog cannot be cancelled; its OK button clears the static flag and finishes with
     * RESULT_OK.
     */
    private void showSuccessfulLoginPopUp() {
        String message = null;
        String userName = getFormattedUsername();

        if (userName == null || userName.length() == 0) {
            message = getString(R.string.login_successful_prompt_no_username);
        } else {
            message = getString(R.string.login_successful_prompt, userName);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginWebViewActivity.this);
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mShowLoginSuccessfulPopPup = false;
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        LoginWebViewActivity.this.finish();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // Set after show, so a recreated activity knows it has to show the popup again.
        mShowLoginSuccessfulPopPup = true;
    }

    private void startLoginPage() {
        isLoginHome = true;

        // If both extras are true, sign_in wins; if neither is set, the generic login URL is used.
        boolean signIn = getIntent().getBooleanExtra(INTENT_SIGN_IN, false);
        boolean signUp = getIntent().getBooleanExtra(INTENT_SIGN_UP, false);

        String url = null;
        if (signIn) url = UserLoginHelper.getSignInUrl(mClientId);
        else if (signUp) url = UserLoginHelper.getSignUpUrl(mClientId);
        else url = UserLoginHelper.getLoginUrl(mClientId);

        mWebView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        mClientId = mAppContext.mConfig.getProperty("TA_API_CLIENT_ID");
        initHeader(getString(R.string.login_sign_up));
        initWebView();
        // Shows the popup again when the activity is recreated while the static flag is still set
        // from an earlier instance.
        if (mShowLoginSuccessfulPopPup) showSuccessfulLoginPopUp();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Away from the start page, Back reloads the start page instead of going through WebView
        // history; on the start page it falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (!isLoginHome)) {
            startLoginPage();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }
}
