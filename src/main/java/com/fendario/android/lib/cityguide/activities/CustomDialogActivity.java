/*
 * Shows a dialog-styled screen configured entirely by intent extras: a title, an optional icon, up
 * to three messages, an extra message and up to three buttons. onCreate copies the extras into
 * fields, then initView fills the views and calls initButtons. initButtons picks the button row's
 * orientation from the button count, the screen orientation and the stackable flag, then adds one
 * ButtonHelper button per non-null title. Each button is built with its own result code: RESULT_OK
 * for positive, RESULT_CANCELED for negative and RESULT_FIRST_USER for neutral. A back press, but
 * only when the dialog is cancelable, and a configuration change both close the screen with
 * RESULT_FIRST_USER.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.ButtonHelper;
import com.fendario.android.lib.common.utils.DisplayUtil;

public class CustomDialogActivity extends CGActivity {

    /**
     * These are extra keys a caller sets on the launching intent; those this class reads are taken
     * once, in onCreate.
     */
    public final static String INTENT_WEB_VIEW_URL = "INTENT_WEB_VIEW_URL";
    public final static String INTENT_BOOKABLE_EXPERIENCE = "INTENT_BOOKABLE_EXPERIENCE";

    public final static String INTENT_DIALOG_TITLE = "DIALOG_TITLE";
    public final static String INTENT_DIALOG_MESSAGE_1 = "DIALOG_MESSAGE_1";
    public final static String INTENT_DIALOG_MESSAGE_2 = "DIALOG_MESSAGE_2";
    public final static String INTENT_DIALOG_MESSAGE_3 = "DIALOG_MESSAGE_3";

    public final static String INTENT_DIALOG_ICON = "DIALOG_ICON";

    public final static String INTENT_DIALOG_BUTTON_ICON_POSITIVE = "INTENT_DIALOG_BUTTON_ICON_POSITIVE";
    public final static String INTENT_DIALOG_BUTTON_ICON_NEGATIVE = "INTENT_DIALOG_BUTTON_ICON_NEGATIVE";
    public final static String INTENT_DIALOG_BUTTON_NEUTRAL_BACKGROUND_DRAWABLE_ID = "INTENT_DIALOG_BUTTON_NEUTRAL_BACKGROUND_DRAWABLE_ID";
    public final static String INTENT_DIALOG_BUTTON_NEGATIVE_BACKGROUND_DRAWABLE_ID = "INTENT_DIALOG_BUTTON_NEGATIVE_BACKGROUND_DRAWABLE_ID";
    public final static String INTENT_DIALOG_BUTTON_TITLE_POSITIVE = "INTENT_DIALOG_BUTTON_TITLE_POSITIVE";
    public final static String INTENT_DIALOG_BUTTON_TITLE_NEGATIVE = "INTENT_DIALOG_BUTTON_TITLE_NEGATIVE";
    public final static String INTENT_DIALOG_BUTTON_TITLE_NEUTRAL = "INTENT_DIALOG_BUTTON_TITLE_NEUTRAL";

    public final static String INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE = "INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE";
    public final static String INTENT_DIALOG_BUTTON_OPEN_WEBVIEW_MODE = "INTENT_DIALOG_BUTTON_OPEN_WEBVIEW_MODE";
    public final static String INTENT_DIALOG_EXTRA_MESSAGE = "INTENT_DIALOG_EXTRA_MESSAGE";

    public final static String INTENT_DIALOG_BUTTON_OPEN_CHECK_RATES = "INTENT_DIALOG_BUTTON_OPEN_CHECK_RATES";

    public final static String INTENT_DIALOG_CANCELABLE = "INTENT_DIALOG_CANCELABLE";

    private String mTitle;
    private int mIcon = 0;
    private String mMessage1;
    private String mMessage2;
    private String mMessage3;
    /**
     * A null title means the matching button is not created, and each stays null unless its extra
     * is present.
     */
    private String mButtonTitlePositive = null;
    private String mButtonTitleNegative = null;
    private String mButtonTitleNeutral = null;
    private boolean mIsStackableInPortraitMode = false;
    private boolean mIsOpenWebViewMode = false;
    private String mExtraMessage;

    /**
     * These are drawable ids, 0 when the extra is absent; the neutral button is always built with
     * icon 0.
     */
    private int mPositiveIcon = 0;
    private int mNegativeIcon = 0;

    /**
     * Both default to the light green selector in onCreate, while the positive button always uses
     * the green selector.
     */
    private int mNeutralBackgroundResId = 0;
    private int mNegativeBackgroundResId = 0;

    /**
     * When false, back presses are ignored and the screen stays open.
     */
    private boolean mCancelable;

    private void initButtons() {
        LinearLayout buttonLayout = findViewById(R.id.customDialogButtonLayout);

        int numButtons = 0;
        if (mButtonTitlePositive != null) {
            numButtons++;
        }
        if (mButtonTitleNegative != null) {
            numButtons++;
        }
        if (mButtonTitleNeutral != null) {
            numButtons++;
        }
        // Two buttons sit side by side unless the screen is portrait and stacking is allowed.
        // Three buttons stack unless the screen is landscape with stacking off. Zero or one button
        // follows the opposite rule: vertical in landscape or when stackable, horizontal only in
        // portrait without stacking. Example: three buttons in portrait with stacking off still
        // stack vertically.
        if (numButtons == 2) {
            //If stackable in portrait mode, show vertical
            if (DisplayUtil.isLandscape(this) || !mIsStackableInPortraitMode) {
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                buttonLayout.setOrientation(LinearLayout.VERTICAL);
            }
        } else if (numButtons == 3) {
            //If stackable in portrait mode, only show horizontal in landscape
            if (DisplayUtil.isLandscape(this) && !mIsStackableInPortraitMode) {
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                buttonLayout.setOrientation(LinearLayout.VERTICAL);
            }
        } else if (DisplayUtil.isLandscape(this) || mIsStackableInPortraitMode) {
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        // Buttons are added in positive, negative, neutral order, which sets their order in the
        // row or column. Only the positive button passes the web view mode flag; the others pass
        // false.
        if (mButtonTitlePositive != null) {
            buttonLayout.addView(ButtonHelper.getButton(this, mPositiveIcon, R.drawable.custom_dialog_button_green_selector, mTitle, mButtonTitlePositive, mIsOpenWebViewMode, RESULT_OK));
        }
        if (mButtonTitleNegative != null) {
            buttonLayout.addView(ButtonHelper.getButton(this, mNegativeIcon, mNegativeBackgroundResId, mTitle, mButtonTitleNegative, false, RESULT_CANCELED));
        }
        if (mButtonTitleNeutral != null) {
            //Neutral can't have a different icon with this flow
            buttonLayout.addView(ButtonHelper.getButton(this, 0, mNeutralBackgroundResId, mTitle, mButtonTitleNeutral, false, RESULT_FIRST_USER));
        }
    }

    private void initExtraMessageIfNeeded() {
        // The extra message view is filled and shown only when the text is non-empty.
        if (mExtraMessage != null && mExtraMessage.length() > 0) {
            TextView extraMessageView = findViewById(R.id.extraMessageText);
            extraMessageView.setText(mExtraMessage);
            extraMessageView.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {

        TextView title = findViewById(R.id.customDialogTitle);
        ImageView icon = findViewById(R.id.customDialogIcon);
        TextView message1 = findViewById(R.id.customDialogMessage1);
        TextView message2 = findViewById(R.id.customDialogMessage2);
        TextView message3 = findViewById(R.id.customDialogMessage3);

        title.setText(mTitle);

        // Icon id 0, the default when the extra is absent, sets the icon view to GONE so it takes
        // no space.
        if (mIcon != 0) {
            icon.setImageResource(mIcon);
        } else {
            icon.setVisibility(View.GONE);
        }

        // Each message view gets its text and is made visible only when that text is non-empty.
        if (mMessage1 != null && mMessage1.length() > 0) {
            message1.setText(mMessage1);
            message1.setVisibility(View.VISIBLE);
        }

        if (mMessage2 != null && mMessage2.length() > 0) {
            message2.setText(mMessage2);
            message2.setVisibility(View.VISIBLE);
        }

        message3.setText(mMessage3);
        if (mMessage3 != null && mMessage3.length() > 0) {
            message3.setText(mMessage3);
            message3.setVisibility(View.VISIBLE);
        }


        //Call after all other message elements are set.
        initButtons();
        initExtraMessageIfNeeded();

    }

    private void resizeForTablet() {
        // Runs on every onResume. On tablets it sets the scroll view's width to 500, in pixels as
        // layout params use. The cast requires the scroll view's parent in custom_dialog to be a
        // RelativeLayout.
        ScrollView view = findViewById(R.id.customDialogScrollView);
        if (DisplayUtil.isTablet(this)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = 500;
        }
    }

    @Override
    public void onBackPressed() {
        // Cancelable dialogs close with RESULT_FIRST_USER, the code the neutral button is built
        // with, and fade out in place of the default exit animation.
        if (mCancelable) {
            setResult(RESULT_FIRST_USER);
            finish();
            overridePendingTransition(0, R.anim.fade_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);

        Intent intent = getIntent();
        mTitle = intent.getStringExtra(INTENT_DIALOG_TITLE);
        mIcon = intent.getIntExtra(INTENT_DIALOG_ICON, 0);
        mMessage1 = intent.getStringExtra(INTENT_DIALOG_MESSAGE_1);
        mMessage2 = intent.getStringExtra(INTENT_DIALOG_MESSAGE_2);
        mMessage3 = intent.getStringExtra(INTENT_DIALOG_MESSAGE_3);
        mPositiveIcon = intent.getIntExtra(INTENT_DIALOG_BUTTON_ICON_POSITIVE, 0);
        mNegativeIcon = intent.getIntExtra(INTENT_DIALOG_BUTTON_ICON_NEGATIVE, 0);

        mIsStackableInPortraitMode = intent.getBooleanExtra(INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE, false);
        mIsOpenWebViewMode = intent.getBooleanExtra(INTENT_DIALOG_BUTTON_OPEN_WEBVIEW_MODE, false);

        mNeutralBackgroundResId = intent.getIntExtra(INTENT_DIALOG_BUTTON_NEUTRAL_BACKGROUND_DRAWABLE_ID, R.drawable.custom_dialog_button_light_green_selector);
        mNegativeBackgroundResId = intent.getIntExtra(INTENT_DIALOG_BUTTON_NEGATIVE_BACKGROUND_DRAWABLE_ID, R.drawable.custom_dialog_button_light_green_selector);

        mCancelable = intent.getBooleanExtra(INTENT_DIALOG_CANCELABLE, false);

        // getStringExtra returns null for a missing extra, so these fields stay null and the
        // matching button or extra message is skipped.
        if (intent.getStringExtra(INTENT_DIALOG_BUTTON_TITLE_POSITIVE) != null) {
            mButtonTitlePositive = intent.getStringExtra(INTENT_DIALOG_BUTTON_TITLE_POSITIVE);
        }
        if (intent.getStringExtra(INTENT_DIALOG_BUTTON_TITLE_NEGATIVE) != null) {
            mButtonTitleNegative = intent.getStringExtra(INTENT_DIALOG_BUTTON_TITLE_NEGATIVE);
        }
        if (intent.getStringExtra(INTENT_DIALOG_BUTTON_TITLE_NEUTRAL) != null) {
            mButtonTitleNeutral = intent.getStringExtra(INTENT_DIALOG_BUTTON_TITLE_NEUTRAL);
        }

        if (intent.getStringExtra(INTENT_DIALOG_EXTRA_MESSAGE) != null) {
            mExtraMessage = intent.getStringExtra(INTENT_DIALOG_EXTRA_MESSAGE);
        }

        // Every field must be set before this call, since initView and initButtons read them.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the tablet width in onResume applies it again each time the screen returns to
        // the foreground.
        resizeForTablet();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // The platform calls this when the activity is recreated for a configuration change such
        // as rotation. The dialog is then closed with RESULT_FIRST_USER and no transition, and the
        // empty string is returned as the retained object.
        setResult(RESULT_FIRST_USER);
        finish();
        overridePendingTransition(0, 0);
        return "";
    }
}
