/*
 * Drives sign-in and sign-up through LoginWebViewActivity and reacts when that screen returns.
 * Both start methods launch it for a result under one request code. The host activity forwards
 * onActivityResult here, and a RESULT_OK for that code leads to onLoginSuccessful. That method
 * optionally opens HomeActivity, updates bookmark shares, starts a user-content sync, and finishes
 * the host with RESULT_OK.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Activity;
import android.content.Intent;

import com.fendario.android.lib.cityguide.activities.HomeActivity;
import com.fendario.android.lib.cityguide.activities.LoginWebViewActivity;
import com.fendario.android.lib.cityguide.models.MBookmark;

public class LoginHelper {
    /**
     * One request code is shared by the sign-in and sign-up launches, so a single case in
     * onActivityResult handles both.
     */
    private final int RESULT_TA_LOGIN = 40001;

    private Activity mActivity;

    private ContentSyncHelper mContentSyncService;

    public LoginHelper(Activity p_activity) {
        mActivity = p_activity;

        mContentSyncService = ContentSyncHelper.getInstance(mActivity.getApplicationContext());
    }

    public void onActivityResult(FacebookHelper p_facebookHelper,
                                 int p_requestCode, int p_resultCode, Intent p_data, boolean startHomeActivity) {
        // Every result goes to p_facebookHelper.mFacebook.authorizeCallback first, whatever the
        // request code, so that flow also completes through this entry point.
        p_facebookHelper.mFacebook.authorizeCallback(p_requestCode, p_resultCode, p_data);

        switch (p_requestCode) {
            case RESULT_TA_LOGIN:
                if (p_resultCode == Activity.RESULT_OK) {
                    try {
                        // Tracking failures are caught so they cannot block the login completion
                        // below.
                        AnalyticsHelper.trackEvent(mActivity, "LoginSuccessful", "TripAdvisor");
                    } catch (Exception p_excp) {
                        p_excp.printStackTrace();
                    }

                    onLoginSuccessful(startHomeActivity);
                }
                break;
        }
    }

    /**
     * The host activity is finished last, after the sync starts. With startHomeActivity false, the
     * caller only gets RESULT_OK back.
     */
    public void onLoginSuccessful(boolean startHomeActivity) {
        if (startHomeActivity) {
            Intent l_intent = new Intent(mActivity, HomeActivity.class);

            mActivity.startActivity(l_intent);
            l_intent = null;
        }

        /**
         * We need to update the shared list with this newly logged in user.
         */
        MBookmark.setSharesForAllBookmarks();

        mContentSyncService.uploadAndDownloadUserContentOnly();

        mActivity.setResult(Activity.RESULT_OK);

        mActivity.finish();
    }

    public void startTripAdvisorSignIn(String pageTitle) {
        Intent l_intent = new Intent(mActivity, LoginWebViewActivity.class);

        // This boolean extra tells LoginWebViewActivity which mode to open in; the sign-up method
        // sets "sign_up" instead.
        l_intent.putExtra("sign_in", true);

        mActivity.startActivityForResult(l_intent, RESULT_TA_LOGIN);
        l_intent = null;

        try {
            AnalyticsHelper.trackEvent(mActivity,
                    "SignInUsingTripAdvisor", pageTitle);
        } catch (Exception p_excp) {
            p_excp.printStackTrace();
        }
    }

    public void startTripAdvisorSignUp(String pageTitle) {
        Intent l_intent = new Intent(mActivity, LoginWebViewActivity.class);

        l_intent.putExtra("sign_up", true);

        mActivity.startActivityForResult(l_intent, RESULT_TA_LOGIN);
        l_intent = null;

        try {
            AnalyticsHelper.trackEvent(mActivity,
                    "SignUpUsingTripAdvisor", pageTitle);
        } catch (Exception p_excp) {
            p_excp.printStackTrace();
        }
    }
}
