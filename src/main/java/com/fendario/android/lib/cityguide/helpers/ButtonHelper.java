/*
 * Builds a tappable button as a horizontal LinearLayout holding an optional icon and a centred
 * bold white label, with sizes given in dip and scaled by screen density. A tap can first reopen a
 * POI web view from the hosting activity's intent extras. It then logs the click and finishes the
 * activity with the given result code and a fade-out.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.common.utils.DrawUtils;

public class ButtonHelper {

    /**
     * Margin, height and text size constants, in dip for the first two and sp for the text.
     */
    private static final int BUTTON_MARGIN = 5;
    private static final int BUTTON_HEIGHT = 50;
    private static final int BUTTON_TEXT_SIZE = 20;

    static public LinearLayout getButton(final Activity activity, final int imageId, int backgroundId,
                                         final String dialogTitle, final String buttonTitle, final boolean isOpenWebViewMode, final int result) {

        // Density scales dip to pixels, e.g. density 2.0 gives a 10 px margin and a 100 px height.
        float density = activity.getResources().getDisplayMetrics().density;
        int margin = (int) DrawUtils.getPixelsFromDip(BUTTON_MARGIN, density);
        int height = (int) DrawUtils.getPixelsFromDip(BUTTON_HEIGHT, density);

        LinearLayout buttonLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        buttonParams.weight = 1;
        buttonParams.setMargins(margin, margin, margin, margin);
        buttonLayout.setLayoutParams(buttonParams);
        buttonLayout.setBackgroundResource(backgroundId);
        buttonLayout.setClipToPadding(true);
        buttonLayout.setClipChildren(true);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Only a positive resource id adds an icon, so 0 means text only; it is added before the
        // text and so sits at the left.
        if (imageId > 0) {
            ImageView image = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMargins(1, 1, 0, 1);
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setLayoutParams(params);
            image.setImageResource(imageId);
            buttonLayout.addView(image);
        }

        final TextView text = new TextView(activity);
        // The label fills the space left by the icon and centres its text; setTextSize with a bare
        // number uses sp.
        text.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        text.setText(buttonTitle);
        text.setTextSize(BUTTON_TEXT_SIZE);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setTextColor(activity.getResources().getColor(R.color.text_white_color));
        text.setShadowLayer(1.0f, 1.0f, 1.0f, activity.getResources().getColor(R.color.black));
        text.setGravity(Gravity.CENTER);
        // The listener sits on the whole layout, so taps on the icon or the label both trigger it.
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the POI id, URL and bookable flag from the activity's own launch intent,
                // with a missing id defaulting to 0. A failed lookup or open is only printed, so
                // the activity still finishes below.
                if (isOpenWebViewMode) {
                    try {
                        int poiId = activity.getIntent().getIntExtra("entity_type_id", 0);
                        String callBackUrl = activity.getIntent().getStringExtra("INTENT_WEB_VIEW_URL");
                        Boolean isBookableExperience = activity.getIntent().getBooleanExtra("INTENT_BOOKABLE_EXPERIENCE", false);

                        MPointOfInterest poi = MPointOfInterest.getByServerId(poiId);
                        TAWebViewHelper.openWebViewForPOI(activity, poi, callBackUrl, isBookableExperience, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // Logs the dialog and button titles; a tracking failure is printed and does
                    // not stop the finish.
                    AnalyticsHelper.trackEvent(activity, dialogTitle, buttonTitle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The result has to be set before finish so the caller receives it, and the 0
                // enter / fade_out exit transition has to follow finish to take effect.
                activity.setResult(result);
                activity.finish();
                activity.overridePendingTransition(0, R.anim.fade_out);
            }
        });

        buttonLayout.addView(text);
        return buttonLayout;
    }
}
