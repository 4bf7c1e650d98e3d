/*
 * Keeps the hotel search's check-in date, check-out date and adult count in app preferences. It
 * turns them into display strings, a night count and a MetaSearch for price requests. Dates are
 * stored as yyyy-MM-dd strings and parsed again on each read. A static flag records whether a
 * check-in date is set: a static block clears expired dates when the class loads, and
 * setCheckInDateInPreference keeps the flag in step afterwards. getMetaSearch returns null unless
 * the flag is set, which is how callers learn that no dates were chosen.
 */
package com.fendario.android.lib.cityguide.meta;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HotelMetaDatesHelper {

    /**
     * getAdults returns this when no count has been stored.
     */
    private static final int DEFAULT_ADULTS = 2;

    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Only the static block and setCheckInDateInPreference change this flag; storing a check-out
     * date leaves it as it is.
     */
    private static boolean isMetaDatesSet = false;

    static {
        if (!isStoredCheckInDateValid()) {
            setCheckInDateInPreference(null);
            setCheckOutDateInPreference(null);
            isMetaDatesSet = false;
        } else if (getCheckInDateFromPreference() != null) {
            isMetaDatesSet = true;
        }
    }

    public static final String ADULTS = "ADULTS";

    public static final String CHECK_IN_DATE = "CHECK_IN_DATE";

    public static final String CHECK_OUT_DATE = "CHECK_OUT_DATE";

    public static int getAdults() {
        // The stored value is cast to Integer, so it must have been saved as an int, which is what
        // setAdults does.
        Integer adults = (Integer) PreferenceHelper.get(CGContext.getInstance().mContext, ADULTS);
        if (adults != null)
            return adults;
        else
            return DEFAULT_ADULTS;
    }

    public static String getCheckInCheckOutDisplayDates() {
        try {
            Date startDate = getCheckInDateFromPreference();
            Date endDate = getCheckOutDateFromPreference();

            SimpleDateFormat sdf;

            // The US locale puts the month first and any other locale puts the day first, giving
            // "MM/dd - MM/dd" or "dd/MM - dd/MM".
            if (Locale.getDefault().equals(Locale.US)) {
                sdf = new SimpleDateFormat("MM/dd", Locale.getDefault());
            } else {
                sdf = new SimpleDateFormat("dd/MM", Locale.getDefault());
            }
            return sdf.format(startDate) + " - " + sdf.format(endDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getCheckInCheckOutDisplayLongDates() {
        try {
            Date startDate = getCheckInDateFromPreference();
            Date endDate = getCheckOutDateFromPreference();
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd", Locale.getDefault());
            return sdf.format(startDate) + " - " + sdf.format(endDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getCheckInCheckOutDisplayShortDates() {
        try {
            Date startDate = getCheckInDateFromPreference();
            Date endDate = getCheckOutDateFromPreference();
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd", Locale.getDefault());
            return sdf.format(startDate) + " - " + sdf.format(endDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Date getCheckInDateFromPreference() {
        String checkInD = (String) PreferenceHelper.get(CGContext.getInstance().mContext, CHECK_IN_DATE);
        SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.getDefault());
        Date d = null;

        if (checkInD != null) {
            try {
                // An unparsable string is logged and read as no date; the check-out getter below
                // does the same.
                d = sdf.parse(checkInD);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return d;
    }

    /**
     * Returns the stored string unparsed, already in yyyy-MM-dd, which is the form getMetaSearch
     * passes to MetaSearch.
     */
    public static String getCheckInDateFromPreferenceInAPIFormat() {
        return (String) PreferenceHelper.get(CGContext.getInstance().mContext, CHECK_IN_DATE);
    }

    /**
     * Has no exception handling: a missing check-in date makes the format call throw, so callers
     * need a stored date first. The check-out version below is the same.
     */
    public static String getCheckInShortDate() {
        Date startDate = getCheckInDateFromPreference();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd", Locale.getDefault());
        return sdf.format(startDate);
    }

    public static Date getCheckOutDateFromPreference() {
        String checkOutD = (String) PreferenceHelper.get(CGContext.getInstance().mContext, CHECK_OUT_DATE);
        SimpleDateFormat sdf = new SimpleDateFormat(HotelMetaDatesHelper.DEFAULT_DATE_FORMAT, Locale.getDefault());
        Date d = null;

        if (checkOutD != null) {
            try {
                d = sdf.parse(checkOutD);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return d;
    }

    public static String getCheckOutShortDate() {
        Date endDate = getCheckOutDateFromPreference();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd", Locale.getDefault());
        return sdf.format(endDate);
    }

    /**
     * Builds a snapshot of the current preferences for a price request, or returns null when no
     * check-in date is set. HotelMetaPricesProvider compares its JSON form to detect changed
     * dates.
     */
    public static MetaSearch getMetaSearch() {
        if (isMetaDatesSet()) {
            MetaSearch metaSearch = new MetaSearch();
            metaSearch.setCheckInDate(getCheckInDateFromPreferenceInAPIFormat());
            metaSearch.setNights(getNights());
            metaSearch.setAdults(getAdults());
            return metaSearch;
        }

        return null;
    }

    /**
     * Returns 0 when no check-in date is stored or when either string fails to parse. A missing
     * check-out date also fails parsing, is caught and leaves 0. A check-out before the check-in
     * gives a negative count.
     */
    public static int getNights() {
        int nights = 0;

        try {
            CGContext cgContext = CGContext.getInstance();
            String checkInD = (String) PreferenceHelper.get(cgContext.mContext, CHECK_IN_DATE);
            String checkOutD = (String) PreferenceHelper.get(cgContext.mContext, CHECK_OUT_DATE);
            SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.getDefault());

            Date d1;
            Date d2;

            if (checkInD == null)
                return 0;
            d1 = sdf.parse(checkInD);
            d2 = sdf.parse(checkOutD);

            // Whole days between the stored dates. Example: 3 days = 259,200,000 ms / 86,400,000
            // gives 3. Rounding absorbs an hour gained or lost across a daylight-saving change.
            double days = (d2.getTime() - d1.getTime()) / (24 * 60 * 60 * 1000.0);
            nights = (int) Math.round(days);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return nights;
    }

    public static boolean isMetaDatesSet() {
        return isMetaDatesSet;
    }

    /**
     * Treats a stay as current until 23:00 on its check-in day: the parsed date is moved to that
     * hour and compared with the present time. Example: a check at 22:30 on the check-in day
     * returns true, and one at 23:15 returns false. A missing date or a parse failure returns
     * false.
     */
    private static boolean isStoredCheckInDateValid() {

        try {
            String checkInD = (String) PreferenceHelper.get(CGContext.getInstance().mContext, CHECK_IN_DATE);
            SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.getDefault());

            Date d = null;
            Date now = null;
            if (checkInD != null)
                d = sdf.parse(checkInD);
            else
                return false;

            now = new Date();

            d.setHours(23);
            d.setMinutes(0);

            if (d.after(now))
                return true;
            else
                return false;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void setAdults(int noOfAdults) {
        PreferenceHelper.set(CGContext.getInstance().mContext, ADULTS, noOfAdults);
    }

    /**
     * Passing null clears the date and the flag. Any other string sets the flag without checking
     * that it parses.
     */
    public static void setCheckInDateInPreference(String checkInDate) {
        PreferenceHelper.set(CGContext.getInstance().mContext, CHECK_IN_DATE, checkInDate);

        if (checkInDate == null)
            isMetaDatesSet = false;
        else
            isMetaDatesSet = true;
    }

    /**
     * Leaves the flag alone, though getNights needs both dates stored to count nights.
     */
    public static void setCheckOutDateInPreference(String checkOutDate) {
        PreferenceHelper.set(CGContext.getInstance().mContext, CHECK_OUT_DATE, checkOutDate);
    }
}
