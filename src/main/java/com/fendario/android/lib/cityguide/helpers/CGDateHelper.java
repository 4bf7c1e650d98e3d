/*
 * Turns a stored date string into a short relative label. A time earlier the same day becomes
 * hours or minutes ago, the previous calendar day becomes the localized yesterday string, dates
 * within seven days become the weekday name, and older ones a locale date. The two public methods
 * differ only in parsing SQL-form versus UTC-form input, and on any exception each returns its
 * input unchanged.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;
import android.text.format.DateFormat;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.common.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CGDateHelper {

    /**
     * Uses the device's short date format through the app context; if that throws, falls back to
     * month/day/year without zero padding.
     */
    private static String formatDate(Calendar date) {
        try {
            return DateFormat.getDateFormat(CGContext.getInstance().mContext).format(date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            SimpleDateFormat df = new SimpleDateFormat("M/d/yyyy");
            return df.format(date.getTime());
        }
    }

    /**
     * mContext is used only for the yesterday string; everything is computed in the device's
     * default time zone.
     */
    public static String getFormatedDateShort(Context mContext, String dateStr) {
        try {
            long milli = DateUtil.sqlDateToMilli(dateStr);
            Calendar postDate = Calendar.getInstance();
            postDate.setTimeInMillis(milli);

            Calendar today = Calendar.getInstance();

            Calendar yesterday = Calendar.getInstance();
            // Yesterday is matched by day-of-year and year together, and Calendar.add rolls the
            // year back on the first day of January, so the check holds across a year boundary.
            yesterday.add(Calendar.DAY_OF_YEAR, -1);

            if (!DateUtil.isSameDay(postDate, today)) {
                if (postDate.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR) && postDate.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)) {
                    return mContext.getString(R.string.yesterday);
                } else {
                    // Dates older than yesterday but at most 7 days apart by daysBetween get the
                    // full weekday name in the default locale.
                    if (DateUtil.daysBetween(postDate, today) <= 7) {
                        SimpleDateFormat df = new SimpleDateFormat("EEEE");
                        return df.format(postDate.getTime());
                    } else {
                        return formatDate(postDate);
                    }
                }
            } else {
                // Same-day case. The division happens on longs before the float assignment, so
                // hours is a whole number: 5,400,000 ms (90 min) gives 1 and returns 1 hr ago,
                // while 3,000,000 ms gives 0 and falls through to minutes.
                long timeDiffMilli = today.getTimeInMillis() - postDate.getTimeInMillis();
                float hours = timeDiffMilli / (3600 * 1000);
                if (hours > 1) {
                    return ((int) hours) + " hrs ago";
                } else if (hours == 1) {
                    return "1 hr ago";
                } else {
                    // Minutes truncate too: 119,999 ms gives 1 min ago. Under 60,000 ms, or a post
                    // time later today with a negative difference, gives Just Now.
                    int min = (int) (timeDiffMilli / (60 * 1000f));
                    if (min > 1) {
                        return ((int) (timeDiffMilli / (60 * 1000f))) + " mins ago";
                    } else if (min == 1) {
                        return "1 min ago";
                    } else {
                        return "Just Now";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure or any other exception returns the raw input, so the caller still
            // has text to show.
            return dateStr;
        }
    }

    /**
     * Same labelling as getFormatedDateShort, but the input is parsed by DateUtil.utcDateToMilli,
     * while the day comparisons use the device's local calendar.
     */
    public static String getFormatedUTCDateShort(Context mContext, String utcDateStr) {
        try {
            long milli = DateUtil.utcDateToMilli(utcDateStr);
            Calendar postDate = Calendar.getInstance();
            postDate.setTimeInMillis(milli);

            Calendar today = Calendar.getInstance();

            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);

            if (!DateUtil.isSameDay(postDate, today)) {
                if (postDate.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR) && postDate.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)) {
                    return mContext.getString(R.string.yesterday);
                } else {
                    if (DateUtil.daysBetween(postDate, today) <= 7) {
                        SimpleDateFormat df = new SimpleDateFormat("EEEE");
                        return df.format(postDate.getTime());
                    } else {
                        return formatDate(postDate);
                    }
                }
            } else {

                long timeDiffMilli = today.getTimeInMillis() - postDate.getTimeInMillis();
                // Same whole-hour truncation as the SQL variant, so 1 hr ago covers any difference
                // from 60 up to 119 minutes.
                float hours = timeDiffMilli / (3600 * 1000);
                if (hours > 1) {
                    return ((int) hours) + " hrs ago";
                } else if (hours == 1) {
                    return "1 hr ago";
                } else {
                    int min = (int) (timeDiffMilli / (60 * 1000f));
                    if (min > 1) {
                        return ((int) (timeDiffMilli / (60 * 1000f))) + " mins ago";
                    } else if (min == 1) {
                        return "1 min ago";
                    } else {
                        return "Just Now";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return utcDateStr;
        }
    }
}
