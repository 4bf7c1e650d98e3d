/*
 * Builds display strings for meta pricing screens from string resources: footnote disclaimers
 * marked with a leading asterisk, a combined check-in/check-out label and a night-count label.
 */
package com.fendario.android.lib.cityguide.meta;

import android.content.Context;

import com.fendario.android.lib.cityguide.R;

public class MetaUtils {

    /**
     * Date pattern constant for callers.
     */
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";

    public static String allInPricingDisclaimer(final Context context) {
        return new StringBuilder()
                .append("*")
                .append(context.getString(R.string.mobile_meta_all_in_pricing_disclaimer_8e0))
                .toString();
    }

    public static String basePricingDisclaimer(final Context context) {
        return new StringBuilder()
                .append("*")
                .append(context.getString(R.string.mobile_meta_disclaimer_8e0))
                .toString();
    }

    public static String checkInCheckOut(final Context context) {
        return new StringBuilder()
                .append(context.getString(R.string.mobile_check_in_8e0))
                .append(" / ")
                .append(context.getString(R.string.mobile_check_out_8e0))
                .toString();
    }

    /**
     * Counts above 1 use the formatted resource, so 3 gives the format filled with 3; 1, 0 and
     * negative counts all fall to the single-night string.
     */
    public static String nights(final Context context, final int numOfNights) {
        // TODO localize plurals
        if (numOfNights > 1) {
            return context.getString(R.string.mobile_d_nights_8e0, numOfNights);
        } else {
            // TODO localize plurals
            return context.getString(R.string.mobile_1_night_8e0);
        }
    }
}
