/*
 * Decides when to ask the user to rate the app and acts on the answer. appStarted loads and
 * increments a launch count persisted as "COUNT_APP_STARTED_FOR_RATING" and resets the in-memory
 * page-view count. showRateAppDialogIfNeeded compares both counts with the thresholds and opens a
 * dialog activity for a result, which handleActivityResult routes to rateIt, noThanks or
 * remindMeLater. A stored count of -1 stops further counting and prompting.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.CustomDialogActivity;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

public class RateApplicationHelper {

    /**
     * Request code for the rating dialog; handleActivityResult ignores results carrying any other
     * code.
     */
    public static final int    INTENT_REQUEST_CODE             = 6666;
    public static final int    SHOW_RATING_APP_DIALOG_COUNT    = 2;
    public static final int    SHOW_RATING_APP_PAGE_VIEW       = 20;

    public void appStarted(Context context) {

        mAppPageViewCount = 0;

        Integer count = (Integer) PreferenceHelper.get(context, "COUNT_APP_STARTED_FOR_RATING");

        // No stored value yet counts as zero launches.
        if (count == null){
            count = 0;
        }

        mAppStartedCount = count;

        // A negative count means the user already rated or declined
        if (mAppStartedCount >= 0) {
            mAppStartedCount++;

            PreferenceHelper.set(context, "COUNT_APP_STARTED_FOR_RATING", mAppStartedCount);
        }
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode) {
        if (requestCode == RateApplicationHelper.INTENT_REQUEST_CODE) {

            switch (resultCode) {
                case Activity.RESULT_OK:
                    rateIt(activity);
                    break;
                case Activity.RESULT_CANCELED:
                    noThanks(activity);
                    break;
                // Any other result code is ignored and the count stays as it was.
                case Activity.RESULT_FIRST_USER:
                    remindMeLater(activity);
                    break;
            }
        }
    }

    public void noThanks(Activity activity) {
        mAppStartedCount = -1;

        PreferenceHelper.set(activity.getApplicationContext(), "COUNT_APP_STARTED_FOR_RATING", mAppStartedCount);
    }

    /**
     * The count is set to -1 and saved before the store page is opened, so a failed launch still
     * ends the prompting; the failure only shows a toast.
     */
    public void rateIt(Activity activity) {

        mAppStartedCount = -1;
        PreferenceHelper.set(activity.getApplicationContext(), "COUNT_APP_STARTED_FOR_RATING", mAppStartedCount);

        try {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketHelper.getApplicationLink(activity.getPackageName())));
            activity.startActivity(goToMarket);
        }
        catch (Exception e) {
            Toast.makeText(activity, activity.getString(R.string.no_app_can_perform_this_action), Toast.LENGTH_LONG).show();
            
            e.printStackTrace();
        }
    }

    public void remindMeLater(Activity activity) {
        
        // Resetting to zero restarts the cycle: the next launch makes the count 1, which needs 40
        // page views, and the launch after that needs 20. An analytics failure is printed and
        // ignored.
        PreferenceHelper.set(activity.getApplicationContext(), "COUNT_APP_STARTED_FOR_RATING", 0);
        
        mAppPageViewCount = 0;
        mAppStartedCount = 0;

        try {
            AnalyticsHelper.trackPopupEvent(activity, "Rate App", "Rate Later#3", null, 0);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void showRateAppDialogIfNeeded(Activity activity) {
        // No rate app dialog for third party markets
        if ("THIRDPARTY".equals(CGContext.getInstance().mMarket)) {
            return;
        }

        // Shows after at least two launches and 20 page views, or on the first counted launch
        // after 40; a count of -1 never matches. A count of 3 with 25 views shows it, a count of 1
        // with 25 views does not.
        if ((mAppStartedCount >= SHOW_RATING_APP_DIALOG_COUNT && mAppPageViewCount >= SHOW_RATING_APP_PAGE_VIEW) || (mAppStartedCount == 1 && mAppPageViewCount >= SHOW_RATING_APP_PAGE_VIEW * 2)) {

            String appTitle = activity.getString(R.string.app_name) + " " + activity.getString(R.string.city_guide);

            Intent intent = new Intent(activity, CustomDialogActivity.class);
            intent.putExtra("DIALOG_TITLE", activity.getString(R.string.rate_app_title, appTitle));
            intent.putExtra("DIALOG_MESSAGE_1", activity.getString(R.string.rate_app_text, appTitle));
            intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", activity.getString(R.string.rate_it));
            intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEGATIVE", activity.getString(R.string.no_thanks));
            intent.putExtra("INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE", true);

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            activity.startActivityForResult(intent, RateApplicationHelper.INTENT_REQUEST_CODE);

            // Applied right after startActivityForResult so the dialog opens with a fade-in and no
            // exit animation for this activity.
            activity.overridePendingTransition(R.anim.fade_in, 0);
        }
    }

    /**
     * Public and only reset to zero in this class; counting page views is left to the code that
     * holds this helper.
     */
    public int mAppPageViewCount;
    /**
     * In-memory copy of the persisted launch count; -1 means the user rated or declined.
     */
    public int mAppStartedCount;
}
