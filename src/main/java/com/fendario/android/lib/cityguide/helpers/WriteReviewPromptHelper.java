/*
 * Decides when to ask the user to write a review, using a page-view counter kept in preferences
 * under one key. The constructor loads the counter and saveCount writes it back. Once the counter
 * reaches 20, showWriteReviewPromptDialogIfNeeded runs a background query for visited places. If
 * at least three come back and the location listener reports the user has been in the city, a
 * dialog activity is started for result. The hosting activity must pass its results to
 * handleActivityResult, and either answer disables the prompt by storing -1.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.CustomDialogActivity;
import com.fendario.android.lib.cityguide.activities.HaveBeenThereActivity;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

import java.util.List;

public class WriteReviewPromptHelper {
    /**
     * Fewest visited places needed before the prompt may appear; it is also passed as the first
     * argument of the query.
     */
    private static final int MIN_LIMIT = 3;

    /**
     * Set only when the prompt is triggered; the task and positiveResponse start activities from
     * it, so both rely on showWriteReviewPromptDialogIfNeeded having run first on this instance.
     */
    private Activity mActivity;

    public static final int INTENT_REQUEST_CODE = 66668;

    /**
     * Page views counted toward the prompt; -1 marks the prompt as disabled, and because the
     * trigger needs at least 20, a disabled count never fires.
     */
    public int mAppPageViewCount = 0;

    public static final int SHOW_WRITE_REVIEW_PROMPT_PAGE_VIEW = 20;

    public WriteReviewPromptHelper(Context context) {
        // The counter stays 0 when the key has never been stored.
        Integer tempCount = (Integer) PreferenceHelper.get(context, "COUNT_PAGE_VIEW_FOR_WRITE_REVIEW");

        if (null != tempCount) {
            mAppPageViewCount = tempCount;
        }
    }

    public void disablePrompt(Context context) {
        // Written to preferences at once, so the disabled state holds even if saveCount is never
        // called.
        mAppPageViewCount = -1;
        PreferenceHelper.set(context, "COUNT_PAGE_VIEW_FOR_WRITE_REVIEW", mAppPageViewCount);
    }

    /**
     * Only the dialog's request code is handled; other request codes and result codes fall through
     * untouched.
     */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode) {
        if (requestCode == INTENT_REQUEST_CODE) {
            switch (resultCode) {

            case Activity.RESULT_OK:
                positiveResponse(activity);

                break;

            case Activity.RESULT_CANCELED:
                negativeResponse(activity);
                break;

            default:
                break;
            }
        }
    }

    public void negativeResponse(Activity activity) {
        disablePrompt(activity.getApplicationContext());
        try {
            AnalyticsHelper.trackPopupEvent(activity, "ReviewPromptButtonClick",
                "NotNow", null, 0);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void positiveResponse(Activity activity) {
        disablePrompt(activity.getApplicationContext());
        try {
            // The intent is built from the activity kept at trigger time, not the one passed in.
            Intent intent = new Intent(mActivity, HaveBeenThereActivity.class);
            mActivity.startActivity(intent);
            AnalyticsHelper.trackPopupEvent(activity, "ReviewPromptButtonClick",
                "WriteReview", null, 0);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveCount(Context context) {
        // Skipping negative values keeps a stored -1 from being overwritten, so a disabled prompt
        // stays off.
        if (!(mAppPageViewCount < 0)) {
            PreferenceHelper.set(context, "COUNT_PAGE_VIEW_FOR_WRITE_REVIEW", mAppPageViewCount);
        }

    }

    public void showWriteReviewPromptDialogIfNeeded(Activity activity) {
        if (mAppPageViewCount >= SHOW_WRITE_REVIEW_PROMPT_PAGE_VIEW) {
            mActivity = activity;
            (new HaveBeenThereTask()).execute();
            // The counter resets whether or not the dialog ends up shown, so a failed check waits
            // another 20 views; the reset reaches preferences only through saveCount.
            mAppPageViewCount = 0;
        }
    }

    class HaveBeenThereTask extends AsyncTask<Void, Void, Void> {
        /**
         * Stays 0 unless the query returns at least MIN_LIMIT items, and in that case
         * onPostExecute skips the dialog.
         */
        int mResultCount = 0;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Runs on the AsyncTask worker thread; an exception is printed and leaves the
                // count at 0.
                List recents = MRecent.getHaveBeenThere(MIN_LIMIT, 20);
                if (recents != null && recents.size() >= MIN_LIMIT) {
                    mResultCount = recents.size();
                }
                recents.clear();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Runs on the UI thread after the query, which is why activities can be started
                // here.
                if (mResultCount >= MIN_LIMIT && CGContext.getInstance().mLocationListener.isUserHasBeenInCity()) {
                    Intent intent = new Intent(mActivity, CustomDialogActivity.class);
                    intent.putExtra("DIALOG_TITLE", mActivity.getString(R.string.write_review));
                    intent.putExtra("DIALOG_MESSAGE_3", mActivity
                        .getString(R.string.write_review_prompt_msg));
                    intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", mActivity
                        .getString(R.string.ok));
                    intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEGATIVE", mActivity
                        .getString(R.string.not_now));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // The chosen button comes back through handleActivityResult under this request
                    // code.
                    mActivity.startActivityForResult(intent, INTENT_REQUEST_CODE);
                    mActivity.overridePendingTransition(R.anim.fade_in, 0);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    };
}
