/*
 * Turns a venue's opening-hour entries into display forms and derives an open or closed status
 * label from the current device time. Each MHours entry carries a day-of-week mask plus open and
 * closed times stored as hhmm integers. The helpers read today's day and time from Calendar in the
 * same forms, so plain integer and bitwise tests can compare them with the entries. The results
 * are a Monday-first JSON array, a map grouped by day, a Sunday-first pipe-separated string, and
 * text set on a TextView. Time formatting reads the Android context from the CGContext singleton
 * to get the midnight label and the 12/24-hour setting.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.models.MHours;
import com.fendario.android.lib.cityguide.services.thrift.gen.DayOfWeek;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and constants, and keeps no per-call state between invocations.
 */
public class OpenHoursHelper {

    /**
     * Keys of each per-day object built by getJSONArray, where the open and close values are
     * index-aligned arrays.
     */
    private static final String DAY_OF_WEEK_KEY = "dayOfWeek";
    private static final String OPEN_TIME_KEY = "openTime";
    private static final String CLOSE_TIME_KEY = "closeTime";

    // in db time format (hhmm)
    private static int OPEN_TIME_CUTOFF = 200;

    /**
     * Returns the day of week corresponding to Db values for the day of week
     */
    public static int getCurrentDayOfWeekDbValue(){
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers days one to seven, Sunday first. Each is converted to DayOfWeek's own
        // value so the result can be tested with & against MHours.dayOfWeek masks.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day) {
        case Calendar.SUNDAY:
            return DayOfWeek.SUNDAY.getValue();
        case Calendar.MONDAY:
            return DayOfWeek.MONDAY.getValue();
        case Calendar.TUESDAY:
            return DayOfWeek.TUESDAY.getValue();
        case Calendar.WEDNESDAY:
            return DayOfWeek.WEDNESDAY.getValue();
        case Calendar.THURSDAY:
            return DayOfWeek.THURSDAY.getValue();
        case Calendar.FRIDAY:
            return DayOfWeek.FRIDAY.getValue();
        case Calendar.SATURDAY:
            return DayOfWeek.SATURDAY.getValue();
        }
        // Reached only if Calendar returned something other than its seven day constants.
        return 0;
    }

    /**
     * Returns the time corresponding to Db values for the time
     */
    public static int getCurrentTimeDbValue(){
        Calendar calendar = Calendar.getInstance();
        int minutes = calendar.get(Calendar.MINUTE);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        // For 14:05 this gives 5 + 14 * 100 = 1405. That is the same hhmm form as MHours.open and
        // closed, so ordinary integer comparisons order times within one day.
        return minutes + hours * 100;
    }

    /**
     * Given index of day of week in db, gives corresponding naming for the day
     * 
     * @param index
     *            index of day of week in db
     * @return name of the day
     */
    public static String getDayOfWeekNameFromIndex(int index) {
        String day = null;
        // Indexes are Sunday first, from 0 to 6, matching getIndexFromDayOfWeekValue. Any other
        // index leaves day null, and null is returned.
        switch (index) {
        case 0:
            day = "Sun";
            break;
        case 1:
            day = "Mon";
            break;
        case 2:
            day = "Tue";
            break;
        case 3:
            day = "Wed";
            break;
        case 4:
            day = "Thu";
            break;
        case 5:
            day = "Fri";
            break;
        case 6:
            day = "Sat";
            break;
        }
        return day;
    }

    /**
     * @param dbValue
     *            time in DB format
     * @return time as a float
     */
    public static float getHourValueFromDbValue(int dbValue) {
        // Integer division keeps the hours, and the remainder becomes a fraction of an hour: 1430
        // gives 14 + 30/60 = 14.5, and 945 gives 9.75.
        return (float)(dbValue / 100) + (float)(dbValue % 100) / 60;
    }

    /**
     * Gives the Sunday-first slot, from 0 to 6, used by getOpenHoursString. A constant not listed
     * in the switch leaves the index at 0.
     */
    private static int getIndexFromDayOfWeekValue(DayOfWeek dayOfWeek) {
        int index = 0;
        switch (dayOfWeek) {
        case SUNDAY:
            index = 0;
            break;
        case MONDAY:
            index = 1;
            break;
        case TUESDAY:
            index = 2;
            break;
        case WEDNESDAY:
            index = 3;
            break;
        case THURSDAY:
            index = 4;
            break;
        case FRIDAY:
            index = 5;
            break;
        case SATURDAY:
            index = 6;
        }
        return index;
    }

    /**
     * Takes hours information and returns it as a JSON array of objects, one per day of week
     * 
     * @param hours
     *            open/close information
     * @return JSON array of day objects, Monday first
     */
    public static JSONArray getJSONArray(List<MHours> hours) {
        // An entry's dayOfWeek is a mask, so an entry whose mask holds several day values is added
        // to each of those days' lists, in input order. Days with no entry get no key at all, and
        // the null checks below turn that into "Closed".
        Map<DayOfWeek, List<MHours>> openHoursMap = new HashMap<DayOfWeek, List<MHours>>();
        for (MHours h : hours) {
            DayOfWeek[] possibleDaysOfWeek = DayOfWeek.values();
            int daysOfWeekValue = h.dayOfWeek;
            for (DayOfWeek day : possibleDaysOfWeek) {
                // The test passes only when every bit of this day's value is also set in the
                // entry's mask.
                if ((daysOfWeekValue & day.getValue()) == day.getValue()) {
                    List<MHours> hoursForDay = openHoursMap.get(day);
                    if (hoursForDay == null) {
                        hoursForDay = new ArrayList<MHours>();
                        openHoursMap.put(day, hoursForDay);
                    }
                    hoursForDay.add(h);
                }
            }
        }
        JSONArray jsonArray = null;
        try {
            // The array exists before any put. On a JSONException the trace is printed and
            // whatever was added so far is returned, which is empty unless the failure came during
            // the final seven puts.
            jsonArray = new JSONArray();

            List<MHours> mondayHours = openHoursMap.get(DayOfWeek.MONDAY);
            JSONObject mondayJson = new JSONObject();
            JSONArray mondayOpenJsonArray = new JSONArray();
            JSONArray mondayCloseJsonArray = new JSONArray();
            mondayJson.put(DAY_OF_WEEK_KEY, "Mon");

            // A day with no entries gets one "Closed" in the open array and an empty string in the
            // close array. This keeps both arrays the same length and index-aligned.
            if (mondayHours == null) {
                mondayOpenJsonArray.put("Closed");
                mondayCloseJsonArray.put("");
            } else {
                for (MHours h : mondayHours) {
                    // Each entry adds one item to both arrays at the same index. The trailing " -"
                    // on the open item lets item i of the two arrays read as a range; in 12-hour
                    // mode, open 900 and closed 1700 give "9:00am -" and "5:00pm".
                    mondayOpenJsonArray.put(getTimeFormatStringFromDbValue(h.open) + " -");
                    mondayCloseJsonArray.put(getTimeFormatStringFromDbValue(h.closed));
                }
            }
            mondayJson.put(OPEN_TIME_KEY, mondayOpenJsonArray);
            mondayJson.put(CLOSE_TIME_KEY, mondayCloseJsonArray);

            List<MHours> tuesdayHours = openHoursMap.get(DayOfWeek.TUESDAY);
            JSONObject tuesdayJson = new JSONObject();
            JSONArray tuesdayOpenJsonArray = new JSONArray();
            JSONArray tuesdayCloseJsonArray = new JSONArray();
            tuesdayJson.put(DAY_OF_WEEK_KEY, "Tue");

            if (tuesdayHours == null) {
                tuesdayOpenJsonArray.put("Closed");
                tuesdayCloseJsonArray.put("");
            } else {
                for (MHours h : tuesdayHours) {
                    tuesdayOpenJsonArray.put(getTimeFormatStringFromDbValue(h.open) + " -");
                    tuesdayCloseJsonArray.put(getTimeFormatStringFromDbValue(h.closed));
                }
            }
            tuesdayJson.put(OPEN_TIME_KEY, tuesdayOpenJsonArray);
            tuesdayJson.put(CLOSE_TIME_KEY, tuesdayCloseJsonArray);

            List<MHours> wednesdayHours = openHoursMap.get(DayOfWeek.WEDNESDAY);
            JSONObject wednesdayJson = new JSONObject();
            JSONArray wednesdayOpenJsonArray = new JSONArray();
            JSONArray wednesdayCloseJsonArray = new JSONArray();
            wednesdayJson.put(DAY_OF_WEEK_KEY, "Wed");

            if (wednesdayHours == null) {
                wednesdayOpenJsonArray.put("Closed");
                wednesdayCloseJsonArray.put("");
            } else {
                for (MHours h : wednesdayHours) {
                    wednesdayOpenJsonArray.put(getTimeFormatStringFromDbValue(h.open) + " -");
                    wednesdayCloseJsonArray.put(getTimeFormatStringFromDbValue(h.closed));
                }
            }
            wednesdayJson.put(OPEN_TIME_KEY, wednesdayOpenJsonArray);
            wednesdayJson.put(CLOSE_TIME_KEY, wednesdayCloseJsonArray);

            List<MHours> thursdayHours = openHoursMap.get(DayOfWeek.THURSDAY);
            JSONObject thursdayJson = new JSONObject();
            JSONArray thursdayOpenJsonArray = new JSONArray();
            JSONArray thursdayCloseJsonArray = new JSONArray();
            thursdayJson.put(DAY_OF_WEEK_KEY, "Thu");

            if (thursdayHours == null) {
                thursdayOpenJsonArray.put("Closed");
                thursdayCloseJsonArray.put("");
            } else {
                for (MHours h : thursdayHours) {
                    thursdayOpenJsonArray.put(getTimeFormatStringFromDbValue(h.open) + " -");
                    thursdayCloseJsonArray.put(getTimeFormatStringFromDbValue(h.closed));
                }
            }
            thursdayJson.put(OPEN_TIME_KEY, thursdayOpenJsonArray);
            thursdayJson.put(CLOSE_TIME_KEY, thursdayCloseJsonArray);

            List<MHours> fridayHours = openHoursMap.get(DayOfWeek.FRIDAY);
            JSONObject fridayJson = new JSONObject();
            JSONArray fridayOpenJsonArray = new JSONArray();
            JSONArray fridayCloseJsonArray = new JSONArray();
            fridayJson.put(DAY_OF_WEEK_KEY, "Fri");

            if (fridayHours == null) {
                fridayOpenJsonArray.put("Closed");
                fridayCloseJsonArray.put("");
            } else {
                for (MHours h : fridayHours) {
                    fridayOpenJsonArray.put(getTimeFormatStringFromDbValue(h.open) + " -");
                    fridayCloseJsonArray.put(getTimeFormatStringFromDbValue(h.closed));
                }
            }
            fridayJson.put(OPEN_TIME_KEY, fridayOpenJsonArray);
            fridayJson.put(CLOSE_TIME_KEY, fridayCloseJsonArray);

            List<MHours> saturdayHours = openHoursMap.get(DayOfWeek.SATURDAY);
            JSONObject saturdayJson = new JSONObject();
            JSONArray saturdayOpenJsonArray = new JSONArray();
            JSONArray saturdayCloseJsonArray = new JSONArray();
            saturdayJson.put(DAY_OF_WEEK_KEY, "Sat");

            if (saturdayHours == null) {
                saturdayOpenJsonArray.put("Closed");
                saturdayCloseJsonArray.put("");
            } else {
                for (MHours h : saturdayHours) {
                    saturdayOpenJsonArray.put(getTimeFormatStringFromDbValue(h.open) + " -");
                    saturdayCloseJsonArray.put(getTimeFormatStringFromDbValue(h.closed));
                }
            }
            saturdayJson.put(OPEN_TIME_KEY, saturdayOpenJsonArray);
            saturdayJson.put(CLOSE_TIME_KEY, saturdayCloseJsonArray);

            List<MHours> sundayHours = openHoursMap.get(DayOfWeek.SUNDAY);
            JSONObject sundayJson = new JSONObject();
            JSONArray sundayOpenJsonArray = new JSONArray();
            JSONArray sundayCloseJsonArray = new JSONArray();
            sundayJson.put(DAY_OF_WEEK_KEY, "Sun");

            if (sundayHours == null) {
                sundayOpenJsonArray.put("Closed");
                sundayCloseJsonArray.put("");
            } else {
                for (MHours h : sundayHours) {
                    sundayOpenJsonArray.put(getTimeFormatStringFromDbValue(h.open) + " -");
                    sundayCloseJsonArray.put(getTimeFormatStringFromDbValue(h.closed));
                }
            }
            sundayJson.put(OPEN_TIME_KEY, sundayOpenJsonArray);
            sundayJson.put(CLOSE_TIME_KEY, sundayCloseJsonArray);

            // The output order is Monday first and Sunday last, unlike the Sunday-first layout of
            // getOpenHoursString.
            jsonArray.put(mondayJson);
            jsonArray.put(tuesdayJson);
            jsonArray.put(wednesdayJson);
            jsonArray.put(thursdayJson);
            jsonArray.put(fridayJson);
            jsonArray.put(saturdayJson);
            jsonArray.put(sundayJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Takes hours information and groups them according to days of week
     * 
     * @param hours
     *            open/close information
     * @return open hours grouped by day of week
     */
    public static Map<DayOfWeek, List<MHours>> getOpenHoursMap(List<MHours> hours) {
        // Grouping works as in getJSONArray. Days without entries have no key rather than an empty
        // list, and as a HashMap its key iteration order is unspecified.
        Map<DayOfWeek, List<MHours>> openHoursMap = new HashMap<DayOfWeek, List<MHours>>();
        for (MHours h : hours) {
            DayOfWeek[] possibleDaysOfWeek = DayOfWeek.values();
            int daysOfWeekValue = h.dayOfWeek;
            for (DayOfWeek day : possibleDaysOfWeek) {
                if ((daysOfWeekValue & day.getValue()) == day.getValue()) {
                    List<MHours> hoursForDay = openHoursMap.get(day);
                    if (hoursForDay == null) {
                        hoursForDay = new ArrayList<MHours>();
                        openHoursMap.put(day, hoursForDay);
                    }
                    hoursForDay.add(h);
                }
            }
        }
        return openHoursMap;
    }

    /**
     * Stringify OpenHours List
     * 
     * Format: "[Sunday Open Hours]|[Monday Open Hours]|[Tuesday Open Hours]|[Wednesday Open
     * Hours]|[Thursday Open Hours]|[Friday Open Hours]|[Saturday Open Hours]|"
     * 
     * @param hours
     *            open/close information
     * @return open hours of all days of week as a single string
     */
    public static String getOpenHoursString(List<MHours> hours) {
        // Same mask-based grouping as getOpenHoursMap, repeated inline.
        Map<DayOfWeek, List<MHours>> openHoursMap = new HashMap<DayOfWeek, List<MHours>>();
        for (MHours h : hours) {
            DayOfWeek[] possibleDaysOfWeek = DayOfWeek.values();
            int daysOfWeekValue = h.dayOfWeek;
            for (DayOfWeek day : possibleDaysOfWeek) {
                if ((daysOfWeekValue & day.getValue()) == day.getValue()) {
                    List<MHours> hoursForDay = openHoursMap.get(day);
                    if (hoursForDay == null) {
                        hoursForDay = new ArrayList<MHours>();
                        openHoursMap.put(day, hoursForDay);
                    }
                    hoursForDay.add(h);
                }
            }
        }

        // Seven slots, Sunday first. Slots for days absent from the map stay null and are printed
        // as "Closed" below.
        String[] openHourStringsForDaysOfWeek = new String[7];
        for (DayOfWeek day : openHoursMap.keySet()) {
            List<MHours> h = openHoursMap.get(day);
            StringBuilder timeString = new StringBuilder();
            for (int i = 0; i < h.size(); i++) {
                MHours hour = h.get(i);
                // Times are appended as raw hhmm integers rather than through
                // getTimeFormatStringFromDbValue, so 900 to 1730 reads "900 - 1730" and midnight
                // reads "0".
                timeString.append(hour.open)
                .append(" - ")
                .append(hour.closed);

                // append comma if there are more hours to print
                if (i != h.size() - 1) {
                    timeString.append(", ");
                }

                // every time you find an element, set its time array in array of day of week
                int index = getIndexFromDayOfWeekValue(day);
                // The slot is rewritten after each entry with the longer string, so after the loop
                // it holds all of that day's ranges. Because the slot is fixed by the day, the
                // HashMap's iteration order does not affect the result.
                openHourStringsForDaysOfWeek[index] = timeString.toString();
            }
        }

        StringBuilder openHoursStringBuilder = new StringBuilder();
        // With a single Monday entry of 900 to 1700 this yields "Closed|900 -
        // 1700|Closed|Closed|Closed|Closed|Closed|", including the separator after Saturday.
        for (int i = 0; i < 7; i++) {
            if (openHourStringsForDaysOfWeek[i] != null && !openHourStringsForDaysOfWeek[i].equals("")) {
                openHoursStringBuilder.append(openHourStringsForDaysOfWeek[i]);
            } else {
                openHoursStringBuilder.append("Closed");
            }
            openHoursStringBuilder.append('|');
        }

        return openHoursStringBuilder.toString();
    }

    /**
     * Given a day of week in db format, returns the previous dayOfWeek in db format
     * 
     * @param currentDay
     *            dbValue of currentDayOfWeek to be used to calculate previousDayOfWeek
     * @return dayOfWeek which comes before the dayOfWeek passed in
     */
    public static int getPreviousDayOfWeekDbValue(int currentDay) {
        // Day values are treated as single bits ordered so that the previous day is one bit lower,
        // with Sunday wrapping around to Saturday. The status check uses this to find spans that
        // began yesterday.
        if (currentDay == DayOfWeek.SUNDAY.getValue()) {
            return DayOfWeek.SATURDAY.getValue();
        } else {
            return currentDay >> 1;
        }
    }

    /**
     * @param dbValue1
     *            time in db format
     * @param dbValue2
     *            time in db format, subtracted from dbValue1
     * @return time difference in hour and minutes between the two values of hours
     */
    public static Calendar getTimeDifferenceWithDbValues(int dbValue1, int dbValue2) {
        // Starts from the current instant, so the date, seconds and milliseconds come from now.
        // Callers read only HOUR_OF_DAY.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, dbValue1 / 100);
        calendar.set(Calendar.MINUTE, dbValue1 % 100);
        // Subtracting through add lets Calendar borrow across hours and days, so the result is the
        // difference modulo 24 hours. For 1700 minus 1530 the result is 01:30. For 200 minus 2300,
        // 02:00 minus 23 hours is 03:00 on the previous day, so HOUR_OF_DAY reads 3.
        calendar.add(Calendar.HOUR_OF_DAY, -(dbValue2 / 100));
        calendar.add(Calendar.MINUTE, -(dbValue2 % 100));
        return calendar;
    }

    /**
     * @param dbValue
     *            time in DB format
     * @return time as a string in standard time format
     */
    public static String getTimeFormatStringFromDbValue(int dbValue) {

        // A value of 0 is shown as the midnight label from resources instead of a formatted time.
        if (dbValue == 0) {
            return CGContext.getInstance().mContext.getResources().getString(R.string.midnight);
        } else {
            // For 905 this gives hours 9 and minutes 5, padded to "09:05". For 1430 it gives
            // "14:30", which the 24-hour branch returns unchanged.
            int hours = dbValue / 100;
            int minutes = dbValue % 100;

            String timeFormatString = new StringBuilder().append((hours < 10 ? "0" + hours : hours))
            .append(":")
            .append((minutes < 10 ? "0" + minutes : minutes)).toString();

            // In 12-hour mode the padded string is parsed with "H:mm" and re-formatted with
            // "h:mma", then lowercased, so "09:05" becomes "9:05am". The AM/PM marker follows the
            // default locale.
            if (!DateFormat.is24HourFormat(CGContext.getInstance().mContext)) {
                SimpleDateFormat outputDateFormat = new SimpleDateFormat("h:mma");
                SimpleDateFormat inputDateFormat = new SimpleDateFormat("H:mm");
                Date date = null;

                try {
                    date = inputDateFormat.parse(timeFormatString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                return outputDateFormat.format(date).toLowerCase();
            } else {
                return timeFormatString;
            }
        }
    }

    /**
     * @return current day in a string format: "Mon"
     */
    public static String getTodayDayOfWeekStr() {
        Calendar calendar = Calendar.getInstance();
        // "EE" yields the short day name in the default locale, so it can differ from the fixed
        // English names of getDayOfWeekNameFromIndex.
        SimpleDateFormat format = new SimpleDateFormat("EE");
        return format.format(calendar.getTime());
    }

    /**
     * Picks one of three labels for the view from the current day and time: open (optionally with
     * its closing time), closed with an opening time, or plain closed.
     */
    public static void setOpenHoursStatusTextView(List<MHours> hoursList, Context context, TextView textView) {

        int currentDayOfWeekDbValue = getCurrentDayOfWeekDbValue();
        // The previous day is needed so that a span running past midnight still counts as open on
        // the following morning.
        int previousDayOfWeekDbValue = getPreviousDayOfWeekDbValue(currentDayOfWeekDbValue);
        int currentTimeDbValue = getCurrentTimeDbValue();

        // Entries are checked in list order, first all against the open-now test, then all
        // against the opening-soon test. The first entry that passes decides the text.
        for (MHours openHour : hoursList) {
            // Open now if any of these holds. First, the entry covers today and open <= now <
            // closed. Second, it covers today, open >= closed (a span past midnight), and now is
            // at or after opening. Third, it covers yesterday, spans midnight, and now is before
            // closing. For a Friday entry of 2200 to 200, at Saturday 01:00 the third case holds,
            // because 200 > 100.
            if ((currentDayOfWeekDbValue & openHour.dayOfWeek) == currentDayOfWeekDbValue && openHour.open <= currentTimeDbValue && openHour.closed > currentTimeDbValue
                    || ((currentDayOfWeekDbValue & openHour.dayOfWeek) == currentDayOfWeekDbValue && openHour.open >= openHour.closed && openHour.open <= currentTimeDbValue)
                    ||
                    ((previousDayOfWeekDbValue & openHour.dayOfWeek) == previousDayOfWeekDbValue && openHour.open >= openHour.closed && openHour.closed > currentTimeDbValue)) {
                // open now
                Calendar timeLeft = getTimeDifferenceWithDbValues(openHour.closed, currentTimeDbValue);
                // An hour field above 1 means at least two hours remain. With closing at 2300, at
                // 2130 the gap is 1:30 and the label shows the closing time; at 2059 the gap is
                // 2:01 and the label reads plain open.
                if (timeLeft.get(Calendar.HOUR_OF_DAY) > 1) {
                    textView.setText(context.getString(R.string.open));
                } else {
                    String openUntilString = new StringBuilder().append(context.getString(R.string.open))
                    .append(" (")
                    .append(context.getString(R.string.until))
                    .append(" ")
                    .append(OpenHoursHelper.getTimeFormatStringFromDbValue(openHour.closed))
                    .append(")")
                    .toString();
                    SpannableString openUntil = new SpannableString(openUntilString);
                    // The span starts right after the open label, so only the bracketed part is
                    // drawn black. The label keeps the view's current text color, since this
                    // branch never sets one.
                    openUntil.setSpan(new ForegroundColorSpan(Color.BLACK), context.getString(R.string.open).length(), openUntilString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(openUntil);
                }

                return;
            }
        }
        for (MHours openHour : hoursList) {
            // OPEN_TIME_CUTOFF is 200, and adding it to an hhmm value adds exactly two hours while
            // keeping the minutes: 2130 gives 2330. Results past 2359 still compare correctly.
            // This loop runs only when no entry is open now, so a passing entry opens later today,
            // within two hours. Only entries covering today are checked.
            if ((currentDayOfWeekDbValue & openHour.dayOfWeek) == currentDayOfWeekDbValue && openHour.open <= currentTimeDbValue + OPEN_TIME_CUTOFF
                    && openHour.closed > currentTimeDbValue ||
                    (currentDayOfWeekDbValue & openHour.dayOfWeek) == currentDayOfWeekDbValue && openHour.open >= openHour.closed
                    && openHour.open <= currentTimeDbValue + OPEN_TIME_CUTOFF) {
                String openSoonString = new StringBuilder().append(context.getString(R.string.closed))
                .append(" (")
                .append(context.getString(R.string.open_at))
                .append(" ")
                .append(OpenHoursHelper.getTimeFormatStringFromDbValue(openHour.open))
                .append(")")
                .toString();
                SpannableString openSoon = new SpannableString(openSoonString);
                // The whole view is set to the #990000 color, then the bracketed part is
                // overridden with black, so only the closed label keeps that color.
                textView.setTextColor(Color.parseColor("#990000"));
                openSoon.setSpan(new ForegroundColorSpan(Color.BLACK), context.getString(R.string.closed).length(), openSoonString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(openSoon);
                return;
            }
        }
        // No entry is open now or opening within two hours, so the plain closed label is shown in
        // the same color.
        textView.setTextColor(Color.parseColor("#990000"));
        textView.setText(context.getString(R.string.closed));
    }
}
