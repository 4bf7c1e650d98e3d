/*
 * Converts between epoch milliseconds, Calendar values and text in two fixed patterns, and counts
 * day and week differences. The parsing helpers return null, and formatDate returns an empty
 * string, on bad input instead of throwing. isSameDay and isToday reject null with
 * IllegalArgumentException.
 */
package com.fendario.android.lib.common.utils;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
   public static final String SQL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
   /**
    * The Z pattern letter writes and reads a numeric offset such as +0000, so the text records its
    * own zone.
    */
   public static final String UTC_DATE_FORMAT = "yyyy-MM-dd HH:mm:ssZ";

   /**
    * Counts how many one-day steps bring the start to or past the end, so a partial day counts as
    * a whole one. Example: Jan 1 10:00 to Jan 3 09:00 steps to Jan 2 10:00, then to Jan 3 10:00,
    * giving 2. A start at or after the end gives 0. The start is cloned, so the caller's Calendar
    * is unchanged.
    */
   public static long daysBetween(Calendar startDate, Calendar endDate) {
      Calendar date = (Calendar) startDate.clone();
      long daysBetween = 0;
      while (date.before(endDate)) {
         date.add(Calendar.DAY_OF_MONTH, 1);
         daysBetween++;
      }
      return daysBetween;
   }

   /**
    * Uses the same stepping count in the default time zone, but any exception is printed and null
    * is returned.
    */
   public static Long daysBetween(long startDate, long endDate) {
      try {
         Calendar calendarStartDate = Calendar.getInstance();
         Calendar calendarEndDate = Calendar.getInstance();

         calendarStartDate.setTimeInMillis(startDate);
         calendarEndDate.setTimeInMillis(endDate);

         long daysBetween = 0;
         while (calendarStartDate.before(calendarEndDate)) {
            calendarStartDate.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
         }
         return daysBetween;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
   
   /**
    * Parses with US locale rules and formats with the default locale. Null or empty input, and
    * text that does not parse, give an empty string.
    */
   public static String formatDate(String dateStr, String formatFrom, String formatTo){
      
      String fmtOut = new String();
      if(dateStr == null || dateStr.length() == 0){
         return fmtOut;
      }
      
      try {
         SimpleDateFormat formatFromSdf = new SimpleDateFormat(formatFrom, Locale.US);
         Date date = formatFromSdf.parse(dateStr);
         SimpleDateFormat formatToSdf = new SimpleDateFormat(formatTo, Locale.getDefault());
         fmtOut = formatToSdf.format(date);
      }
      catch (ParseException e) {
         e.printStackTrace();
      }
      
      return fmtOut;
   }

   /**
    * Converts to whole seconds, subtracts 129600 and divides by 604800 seconds per week. The long
    * division already drops any fraction, so floor leaves the result unchanged. Example: 734400 s
    * gives (734400 - 129600) / 604800 = 1.
    */
   public static int getCycleVersion(long timeInMillis){
      long gmtTime = getGMTTime(timeInMillis);
      long seconds = gmtTime / 1000;

      return (int) Math.floor((seconds - 129600) / (86400 * 7));
   }

   /**
    * Converts the current moment's fields to New York time and reads them back, with the
    * daylight-saving flag taken into account.
    */
   public static long getESTTime() {
      Time time = new Time();
      time.setToNow();
      time.switchTimezone("America/New_York");
      return time.toMillis(false);
   }

   /**
    * toMillis(true) ignores the daylight-saving flag when reading the GMT fields back.
    */
   public static long getGMTTime() {
      Time time = new Time();
      time.setToNow();
      time.switchTimezone("GMT");
      return time.toMillis(true);
   }
   /**
    * Sets the fields from the given instant, converts them to GMT and reads them back as
    * milliseconds.
    */
   public static long getGMTTime(long timeInMillis) {
      Time time = new Time();
      time.set(timeInMillis);
      time.switchTimezone("GMT");
      return time.toMillis(true);
   }

   /**
    * Compares era, year and day of year, each read in its own Calendar's time zone, so calendars
    * in different zones can disagree for the same instant.
    */
   public static boolean isSameDay(Calendar cal1, Calendar cal2) {
      if(cal1 == null || cal2 == null) {
         throw new IllegalArgumentException("The dates must not be null");
      }
      if((cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)) && (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR))) {
         return (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
      }
      return false;
   }
   
   /**
    * This static method Returns true if given Calendar corresponds to today.
    * @param calendar
    * @return True if the given Calendar is today; false if it is not today.
    * @throws IllegalArgumentException if the argument is null.
    */
   public static boolean isToday(Calendar calendar) {
       return isSameDay(calendar, Calendar.getInstance());
   }

   /**
    * Formats in the default time zone, and the text carries no offset, so sqlDateToMilli must read
    * it back in the same zone.
    */
   public static String longToSqlDateFormat(long date) {
      Date d = new Date(date);
      return new SimpleDateFormat(SQL_DATE_FORMAT, Locale.US).format(d);
   }
   public static String longToUTCFormat(long date) {
      try {
         Date d = new Date(date);
         return new SimpleDateFormat(UTC_DATE_FORMAT, Locale.US).format(d);
      } catch(Exception e) {
         e.printStackTrace();
         return "";
      }
   }
   
   /**
    * Reads the text in the default time zone; null or malformed input is printed and gives null.
    */
   public static Long sqlDateToMilli(String dateString){
      
      try {
         return new SimpleDateFormat(SQL_DATE_FORMAT, Locale.US).parse(dateString).getTime();
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
   
   /**
    * Reads the same pattern as GMT, so the same text gives a different value than sqlDateToMilli
    * whenever the default zone is not at offset zero.
    */
   public static Long sqlDateToMilliGMT(String dateString){

      try {
         SimpleDateFormat utcDateFormat = new SimpleDateFormat(SQL_DATE_FORMAT, Locale.US); 
         utcDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
         return utcDateFormat.parse(dateString).getTime();
      } catch (Exception ex) {
         ex.printStackTrace();
      }
       return null;
   }

   /**
    * The offset in the text decides the instant, so the default time zone does not affect the
    * result.
    */
   public static Long utcDateToMilli(String dateString){
      try {
         return new SimpleDateFormat(UTC_DATE_FORMAT, Locale.US).parse(dateString).getTime();
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
