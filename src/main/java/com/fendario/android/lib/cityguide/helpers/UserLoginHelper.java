/*
 * Keeps the signed-in user as a JSON object, cached in a static field and persisted as a string
 * preference under one key. The static accessors load it lazily through getUser and fall back to
 * null, "" or -1. login adds the access token and expiry to the server's user JSON, makes sure a
 * local MTAUser record exists, then stores the object; logout clears the preference, the cache and
 * the Facebook session. Instances read the API key and secret from config and make blocking HTTPS
 * calls that return parsed JSON: exchanging an auth code, fetching the profile, or swapping a
 * Facebook token. The remaining static helpers launch CustomDialogActivity prompts or a plain
 * AlertDialog.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.android.Facebook;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.CustomDialogActivity;
import com.fendario.android.lib.cityguide.models.MTAUser;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.helpers.URLConnectionHelper;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.apache.commons.lang.WordUtils;
import org.json.JSONObject;

public class UserLoginHelper {
    
    /**
     * Timeout in milliseconds passed to every URLConnectionHelper request.
     */
    private static final int REQUEST_TIMEOUT = 1000 * 10; // 10 secs
    /**
     * Set in the constructor and used only by the instance request methods.
     */
    private String mKey;
    private String mSecret;
    /**
     * Process-wide cache of the user; null means it is not loaded yet or the user logged out, and
     * getUser reloads it from preferences while it is null.
     */
    private static JSONObject mUser = null;

    /**
     * Returns null when there is no user or no "token" key; the getString failure is caught.
     */
    public static String getUserToken() {
        try {
            JSONObject user = getUser();
            if (user == null) {
                return null;
            }

            return user.getString("token");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    
    public static String getUserFBToken() {
        try {
            JSONObject user = getUser();
            if (user == null) {
                return null;
            }

            return user.getString("facebookAccessToken");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns -1 when there is no user, when id is JSON null, or when id is missing or not an
     * integer.
     */
    public static int getMemberId() {
        try {
            JSONObject user = getUser();
            if (user != null && user.isNull("id"))
                return -1;

            if (user == null) {
                return -1;
            } else {
                return user.getInt("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }
    
    /**
     * getUserName returns "" for a JSON-null username, which passes the null check here, so the
     * empty string is handed to MTAUser for formatting.
     */
    public static String getUserId() {
        try {
            String username = getUserName();
            if (isUserLoggedIn() && username != null) {
                return MTAUser.getFormattedTAUserId(username);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Three outcomes: null when there is no user, "" when username is JSON null, otherwise the
     * stored string.
     */
    public static String getUserName() {
        try {
            JSONObject user = getUser();
            if (user != null && user.isNull("username")) {
                return "";
            }
            
            if (user == null) {
                return null;
            } else {
                return user.getString("username");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }

    public static String getFirstName() {
        try {
            JSONObject user = getUser();
            if (user != null && user.isNull("firstname")) {
                return "";
            }

            if (user == null) {
                return null;
            } else {
                return user.getString("firstname");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getLastName() {
        try {
            JSONObject user = getUser();
            if (user != null && user.isNull("lastname")) {
                return "";
            }
            
            if (user == null) {
                return null;
            } else {
                return user.getString("lastname");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    
    /**
     * For firstname "jane mary" and lastname "doe" this gives "Jane Mary D."; capitalize
     * upper-cases the first letter of each whitespace-separated word. Returns null when either
     * part is null or empty.
     */
    public static String getFirstNameLastNameFormatted() {
        String firstName = getFirstName();
        String lastName = getLastName();
        
        if (firstName == null || firstName.length() <= 0 || lastName == null || lastName.length() <= 0) {
            return null;
        }
        
        return WordUtils.capitalize(firstName) + " " + lastName.substring(0, 1).toUpperCase() + ".";
    }

    public static boolean isUserLoggedInWithFacebook() {
        // getUser fills mUser, so mUser read just after is the same object; only the presence of
        // the key is checked, not its value.
        if (getUser() != null && mUser.has("facebookAccessToken")) {
            return true;
        }
        return false;
    }
    
    public static boolean isUserLoggedIn() {
        if (getUser() != null) {
            return true;
        }
        return false;
    }

    /**
     * The key serves as the client id and also as part of the URL-encoded redirect scheme; the
     * sign-in and sign-up variants differ only by one extra trailing parameter.
     */
    public static String getLoginUrl(String key) {
        return "https://www.guidebook.example/OAuthRegistration?client_id=" + key + "&redirect_uri=ta" + key
                + "%3A%2F%2Fguidebook.example&response_type=code";
    }
    
    public static String getSignInUrl(String key) {
        return "https://www.guidebook.example/OAuthRegistration?client_id=" + key + "&redirect_uri=ta" + key
                + "%3A%2F%2Fguidebook.example&response_type=code&suppressfbc=true";
    }
    
    public static String getSignUpUrl(String key) {
        return "https://www.guidebook.example/OAuthRegistration?client_id=" + key + "&redirect_uri=ta" + key
                + "%3A%2F%2Fguidebook.example&response_type=code&mreg_action=1";
    }

    /**
     * Properties.getProperty returns null for a missing entry; both values are then appended to
     * request URLs as they are.
     */
    public UserLoginHelper() {
        CGContext context = CGContext.getInstance();
        mKey = context.mConfig.getProperty("TA_API_KEY");
        mSecret = context.mConfig.getProperty("TA_API_CLIENT_SECRET");
    }

    /**
     * The preference is cleared before the cache, so a later getUser finds nothing to reload and
     * the user stays logged out.
     */
    public static void logout() {
        Context context = CGContext.getInstance().mContext;
        PreferenceHelper.set(context, "USER_LOGGED_IN_JSON_OBJECT_V2", null);
        mUser = null;
        
        FacebookHelper facebookHelper = new FacebookHelper();
        facebookHelper.logout(CGContext.getInstance().mContext);
    }

    /**
     * If the JSON has no username key, getString throws and the whole login is skipped, so nothing
     * is stored. A JSON-null username becomes "".
     */
    public static void login(Context context, String accessToken, long expires, JSONObject userJsonObj) {
        try {
            String username = userJsonObj.getString("username");
            if (userJsonObj.isNull("username")) {
                username = "";
            }
            
            if (username != null) {
                MTAUser user = new MTAUser(username);
                // Creates the local MTAUser record only when its id is not already present.
                if (!user.idExists(user.userId)) {
                    user.save();
                }
            }
            
            // Token and expiry are written into the same object that is persisted and cached,
            // which is where getUserToken later reads "token".
            userJsonObj.put("token", accessToken);
            userJsonObj.put("expires", expires);
            PreferenceHelper.set(context, "USER_LOGGED_IN_JSON_OBJECT_V2", userJsonObj.toString());
            mUser = userJsonObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the user in the same way as getUser, then copies the stored Facebook expiry and token
     * onto the given session when those keys exist. Any failure clears the cache.
     */
    public static void restore(Facebook facebook) {
        try {
            if (mUser == null) {
                Context context = CGContext.getInstance().mContext;
                String userJSONString = (String) PreferenceHelper.get(context, "USER_LOGGED_IN_JSON_OBJECT_V2");
                if (userJSONString != null) {
                    mUser = new JSONObject(userJSONString);
                }
            }

            if (mUser != null) {
                if (mUser.has("facebookExpiresIn")) {
                    facebook.setAccessExpiresIn(mUser.getString("facebookExpiresIn"));
                }
                if (mUser.has("facebookAccessToken")) {
                    facebook.setAccessToken(mUser.getString("facebookAccessToken"));
                }
            }

        } catch (Exception e) {
            mUser = null;
            e.printStackTrace();
        }
    }

    /**
     * A preference that fails to parse leaves mUser null, so it looks like a logged-out user, and
     * each later call tries to parse it again.
     */
    private static JSONObject getUser() {
        try {
            if (mUser == null) {
                Context context = CGContext.getInstance().mContext;
                String userJSONString = (String) PreferenceHelper.get(context, "USER_LOGGED_IN_JSON_OBJECT_V2");
                if (userJSONString != null) {
                    mUser = new JSONObject(userJSONString);
                }
            }
        } catch (Exception e) {
            mUser = null;
            e.printStackTrace();
        }
        return mUser;
    }
    
    /**
     * The request code lets the caller's onActivityResult tell which dialog answered; the
     * Activity-based prompts differ only in their message and button texts, and each fades in.
     */
    public static void showUserLoginHasExpiredPopUp(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CustomDialogActivity.class);
        intent.putExtra("DIALOG_TITLE", activity.getString(R.string.login));
        intent.putExtra("DIALOG_MESSAGE_1", activity.getString(R.string.login_token_has_expired_prompt_msg));
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", activity.getString(R.string.login_sign_up));
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEGATIVE", activity.getString(R.string.cancel));
        intent.putExtra("INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.fade_in, 0);
    }

    public static void showUserLoginPopUp(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CustomDialogActivity.class);
        intent.putExtra("DIALOG_TITLE", activity.getString(R.string.login));
        intent.putExtra("DIALOG_MESSAGE_1", activity.getString(R.string.login_prompt_msg));
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", activity.getString(R.string.login_sign_up));
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEGATIVE", activity.getString(R.string.cancel));
        intent.putExtra("INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.fade_in, 0);
    }

    /**
     * Here the result goes to the fragment's onActivityResult, and no transition is overridden.
     */
    public static void showUserLoginPopUp(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CustomDialogActivity.class);
        intent.putExtra("DIALOG_TITLE", fragment.getString(R.string.login));
        intent.putExtra("DIALOG_MESSAGE_1", fragment.getString(R.string.login_prompt_msg));
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", fragment.getString(R.string.login_sign_up));
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEGATIVE", fragment.getString(R.string.cancel));
        intent.putExtra("INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        fragment.startActivityForResult(intent, requestCode);
    }
    
    public static void showShareSavesUserLoginPopUp(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CustomDialogActivity.class);
        intent.putExtra("DIALOG_TITLE", activity.getString(R.string.login));
        intent.putExtra("DIALOG_MESSAGE_1", activity.getString(R.string.share_saves_sign_in_message));
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", activity.getString(R.string.sign_in_facebook));
        intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEGATIVE", activity.getString(R.string.cancel));
        intent.putExtra("INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.fade_in, 0);
    }

    /**
     * Blocks for up to REQUEST_TIMEOUT. The code is exchanged using the key and the secret as
     * query parameters, and a response that is not JSON throws to the caller.
     */
    public JSONObject getUserAuth(String code) throws SocketTimeoutException, Exception {
        JSONObject response = null;
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.guidebook.example/api/platform/access_token?key=");
        sb.append(mKey);
        sb.append("&client_secret=");
        sb.append(mSecret);
        sb.append("&code=");
        sb.append(code);
        String content = URLConnectionHelper.requestSSL(CGContext.getInstance().mContext, sb.toString(), REQUEST_TIMEOUT,
                null);
        response = new JSONObject(content);

        return response;
    }

    /**
     * token is an access token, such as the one stored by login; the response is returned parsed
     * and unchecked.
     */
    public JSONObject getUserInfo(String token) throws SocketTimeoutException, Exception {
        JSONObject response = null;
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.guidebook.example/api/platform/1.0/me?key=");
        sb.append(mKey);
        sb.append("&access_token=");
        sb.append(token);
        String content = URLConnectionHelper.requestSSL(CGContext.getInstance().mContext, sb.toString(), REQUEST_TIMEOUT,
                null);
        response = new JSONObject(content);
        return response;
    }

    /**
     * Sends the Facebook token as the POST body parameter fb_access_token, with only the key in
     * the query string.
     */
    public JSONObject getTAAccessTokenFromFacebookAccessToken(String fbAccessToken) throws SocketTimeoutException,
            Exception {
        JSONObject response = null;

        String urlStr = "https://api.guidebook.example/api/platform/1.0/facebook_login?key=" + mKey;
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("fb_access_token", fbAccessToken);
        String content = URLConnectionHelper.requestPostSSL(CGContext.getInstance().mContext, urlStr, bodyParams, REQUEST_TIMEOUT);
        response = new JSONObject(content);
        return response;
    }

    /**
     * Plain alert whose single OK button only dismisses it.
     */
    public static void showSignInRequiredForCheckIn(Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(activity.getString(R.string.sign_in_required_title));
        dialog.setMessage(activity.getString(R.string.offline_not_signed_msg)).setPositiveButton(activity.getString(R.string.ok),
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
        AlertDialog alert = dialog.create();
        alert.show();
    }
}
