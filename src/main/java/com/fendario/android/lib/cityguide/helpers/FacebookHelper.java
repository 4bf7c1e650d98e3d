/*
 * Runs a Facebook sign-in that ends as a login to the app's own server account. loginToFacebook
 * starts authorization with email and publish permissions; FacebookDialogListener receives the
 * result, exchanges the Facebook token for a server token and user info through UserLoginHelper,
 * stores the login, and shows a success dialog whose OK button calls the
 * FacebookLoginProcessListener. Each failure along that chain becomes an alert dialog through
 * showPopUp. One Facebook instance, with an app id chosen by whether the app is debuggable, serves
 * authorization, logout and wall posts.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.LoginWebViewActivity;
import com.fendario.android.lib.common.helpers.DebugHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper {
    public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    public static final String FACEBOOK_DEBUG_APP_ID = "YOUR_FACEBOOK_DEBUG_APP_ID";
    /**
     * Created once in the constructor and shared by loginToFacebook, logout and postToWall.
     */
    public Facebook mFacebook;

    /**
     * Inner class so its callbacks can use the outer helper's dialogs and logout.
     */
    private class FacebookDialogListener implements Facebook.DialogListener {
        private Activity mActivity;
        private FacebookLoginProcessListener mListener;

        public FacebookDialogListener(Activity activity, FacebookLoginProcessListener listener) {
            this.mActivity = activity;
            this.mListener = listener;
        }

        public void onCancel() {
            Log.i("", "FacebookDialogListener onCancel");
        }

        /**
         * The chain runs Facebook token, then server token, then user info, then local login. A
         * JSONException shows the server's error text, a timeout shows network unavailable, and
         * FileNotFoundException shows the maintenance message. Any other exception is logged and
         * shown as a general error with the maintenance message.
         */
        public void onComplete(Bundle values) {
            JSONObject taAuthenticationJsonObject = null;
            try {
                String error;
                // A key missing from the bundle gives null, which is passed on unchanged to the
                // server exchange.
                String facebookAccessToken = values.getString("access_token");
                String facebookExpiresIn = values.getString("expires_in");
                UserLoginHelper userLoginHelper = new UserLoginHelper();
                try {
                    taAuthenticationJsonObject = userLoginHelper.getTAAccessTokenFromFacebookAccessToken(facebookAccessToken);
                    // getString throws JSONException when token or expires is absent, which sends
                    // the response object to showLoginTripAdvisorMessageError to read its error
                    // message.
                    String taAccessToken = taAuthenticationJsonObject.getString("token");
                    String taExpires = taAuthenticationJsonObject.getString("expires");
                    JSONObject userInfo = userLoginHelper.getUserInfo(taAccessToken);
                    // A null or empty user info is treated as server maintenance and no login is
                    // stored.
                    if (userInfo == null || userInfo.length() <= 0) {
                        FacebookHelper.this.showPopUp(this.mActivity, this.mActivity.getString(R.string.error), this.mActivity.getString(R.string.ta_server_performing_maintenance));
                        return;
                    }
                    userInfo.put("facebookAccessToken", facebookAccessToken);
                    userInfo.put("facebookExpiresIn", facebookExpiresIn);
                    // taExpires must parse as a decimal long. A NumberFormatException reaches the
                    // outer catch, which shows an error dialog.
                    UserLoginHelper.login(this.mActivity, taAccessToken, Long.parseLong(taExpires), userInfo);
                    // The success dialog appears only after the login is stored; an analytics
                    // failure is caught and does not undo the login.
                    FacebookHelper.this.showSuccessfulLoginPopUp(this.mActivity, this.mListener);
                    try {
                        AnalyticsHelper.trackEvent(this.mActivity, "LoginSuccessful", "Facebook");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    try {
                        // If the first exchange call itself threw, the response object is still
                        // null and this shows nothing.
                        FacebookHelper.this.showLoginTripAdvisorMessageError(this.mActivity, taAuthenticationJsonObject);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (SocketTimeoutException e) {
                    error = this.mActivity.getString(R.string.network_unavailable);
                    String message = this.mActivity.getString(R.string.network_unavailable_msg);
                    FacebookHelper.this.showPopUp(this.mActivity, error, message);
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    error = this.mActivity.getString(R.string.error);
                    String ta_server_performing_maintenance = this.mActivity.getString(R.string.ta_server_performing_maintenance);
                    FacebookHelper.this.showPopUp(this.mActivity, error, ta_server_performing_maintenance);
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FacebookHelper.this.showPopUp(this.mActivity, this.mActivity.getString(R.string.error), this.mActivity.getString(R.string.ta_server_performing_maintenance));
            }
        }

        public void onError(DialogError e) {
            // Facebook's dialog error message is shown as the popup body.
            FacebookHelper.this.showPopUp(this.mActivity, this.mActivity.getString(R.string.error), e.getMessage());
            Log.e("", "FacebookDialogListener onError = " + e.getMessage());
        }

        public void onFacebookError(FacebookError e) {
            FacebookHelper.this.showPopUp(this.mActivity, this.mActivity.getString(R.string.error), e.getMessage());
            Log.e("", "onFacebookError = " + e.toString());
        }
    }

    public interface FacebookLoginProcessListener {
        void onFacebookLoginSuccess();
    }

    /**
     * Needs CGContext to be initialized, since its context decides between the debug and release
     * app id.
     */
    public FacebookHelper() {
        if (DebugHelper.isApplicationDebuggable(CGContext.getInstance().mContext)) {
            this.mFacebook = new Facebook(FACEBOOK_DEBUG_APP_ID);
        } else {
            this.mFacebook = new Facebook(FACEBOOK_APP_ID);
        }
        // The new Facebook instance is handed to UserLoginHelper.restore before any other use.
        UserLoginHelper.restore(this.mFacebook);
    }

    /**
     * Reads error.message from the server response. One exact server text is replaced by a
     * localized message and any other text is shown as it is; in both cases Facebook logout
     * follows. If the error object or message is missing, the exception is caught and nothing is
     * shown.
     */
    private void showLoginTripAdvisorMessageError(Activity mActivity, JSONObject login_response) {
        if (login_response != null) {
            try {
                String finalText = login_response.getJSONObject("error").getString("message");
                if (finalText != null) {
                    String title = mActivity.getString(R.string.login) + " " + mActivity.getString(R.string.error);
                    if (finalText.equals("You do not have permission to: A member already exists with the Facebook ID but a different email address is on file; cannot log the member in.")) {
                        String msg = mActivity.getString(R.string.login_error_different_address_ta_fb);
                        showPopUp(mActivity, title, msg);
                    } else {
                        showPopUp(mActivity, title, finalText);
                    }
                    logout(mActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exceptions while building or showing the dialog are caught and logged, so a failed popup
     * never breaks the caller.
     */
    private void showPopUp(Activity mActivity, String title, String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(title);
            builder.setMessage(msg).setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled, so the listener is reached only through the OK button; with
     * no username, the variant without a name is shown.
     */
    private void showSuccessfulLoginPopUp(Activity mActivity, FacebookLoginProcessListener mListener) {
        String finalMessage;
        String formattedUsername = LoginWebViewActivity.getFormattedUsername();
        if (formattedUsername == null || formattedUsername.length() == 0) {
            finalMessage = mActivity.getString(R.string.login_successful_prompt_no_username);
        } else {
            finalMessage = mActivity.getString(R.string.login_successful_prompt, new Object[] {formattedUsername});
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(finalMessage).setCancelable(false).setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mListener.onFacebookLoginSuccess();
            }
        });
        builder.create().show();
    }

    public void loginToFacebook(Activity mActivity, FacebookLoginProcessListener mListener, String viewName) {
        String[] permissions = new String[]{"email", "publish_actions"};
        // Authorization results arrive asynchronously in FacebookDialogListener, not in this
        // method.
        this.mFacebook.authorize(mActivity, permissions, new FacebookDialogListener(mActivity, mListener));
        try {
            // The event is tracked as soon as authorization starts, before its outcome is known.
            AnalyticsHelper.trackEvent(mActivity, "SignInUsingFacebook", viewName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logout runs asynchronously; every outcome, success or error, is only logged.
     */
    public void logout(Context mActivity) {
        new AsyncFacebookRunner(this.mFacebook).logout(mActivity, new AsyncFacebookRunner.RequestListener() {
            public void onComplete(String response, Object state) {
                Log.i("asyncFacebookRunner.logout", response);
            }

            public void onIOException(IOException e, Object state) {
                Log.w("asyncFacebookRunner.logout", e.getMessage());
            }

            public void onFileNotFoundException(FileNotFoundException e, Object state) {
                Log.w("asyncFacebookRunner.logout", e.getMessage());
            }

            public void onMalformedURLException(MalformedURLException e, Object state) {
                Log.w("asyncFacebookRunner.logout", e.getMessage());
            }

            public void onFacebookError(FacebookError e, Object state) {
                Log.e("asyncFacebookRunner.logout", e.getMessage());
            }
        });
    }

    /**
     * Returns false for a null, empty or "false" response and for any exception; any other
     * response text, such as a JSON object, counts as success.
     */
    public boolean postToWall(Activity mActivity, Bundle params) {
        boolean success = true;
        try {
            this.mFacebook.request("me");
            String response = this.mFacebook.request("me/feed", params, "POST");
            Log.d("FacebookHelper", "got response: " + response);
            if (response == null || response.equals("")) {
                return false;
            }
            if (response.equals("false")) {
                success = false;
            }
            return success;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
