/*
 * Turns a month Calendar into an array of grid-cell labels, one string per cell, and draws each
 * cell as a day of that month. refreshCalendar puts an empty label in each cell before the month's
 * first weekday and then the day numbers, and getView styles each cell from that array. It
 * compares the month against today, to gray out past days and color today, and against a clone of
 * the calendar taken at construction, to mark the selected date. The Calendar passed in is kept
 * and changed, not copied, so the caller sees the move to day 1.
 */
package com.fendario.android.lib.common.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendario.android.lib.common.R;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarAdapter extends BaseAdapter {
    private static int FIRST_DAY_OF_WEEK;

    private Calendar mSelectedMonth;
    /**
     * Clone taken before the day is set to 1, so it keeps the full date the caller passed in.
     */
    private Calendar mSelectedDate;
    public String[] days;
    private Context mContext;
    private ArrayList<String> mItems;

    public CalendarAdapter(Context c, Calendar monthCalendar) {
        mSelectedMonth = monthCalendar;
        mSelectedDate = (Calendar) monthCalendar.clone();
        mContext = c;
        // Moves the caller's calendar to day 1, so DAY_OF_WEEK in refreshCalendar gives the
        // weekday the month starts on.
        mSelectedMonth.set(Calendar.DAY_OF_MONTH, 1);
        mItems = new ArrayList<String>();
        refreshCalendar(mSelectedMonth);
    }

    public int getCount() {
        return days.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Every style is set again below, because a recycled view may still carry the gray text,
        // orange text or background of another cell.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.calendar_item, null);
        }

        TextView dayView = (TextView) v.findViewById(R.id.date);

        dayView.setTextColor(Color.BLACK);
        v.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.calendar_selector));
        dayView.setEnabled(true);

        // An empty label marks a leading cell before day 1, so it is made inert and cannot be
        // picked.
        if (days[position].equals("")) {
            dayView.setClickable(false);
            dayView.setFocusable(false);
            dayView.setEnabled(false);
        }

        else {
            Calendar calToday = Calendar.getInstance();

            // Days before today in the current month can't be picked.
            try {
                Integer iday = Integer.parseInt(days[position]);

                // Applies only when the shown month is today's month, so every day of a later
                // month stays enabled.
                if (calToday.get(Calendar.YEAR) == mSelectedMonth
                        .get(Calendar.YEAR)
                        && calToday.get(Calendar.MONTH) == mSelectedMonth
                                .get(Calendar.MONTH)
                        && iday != null
                        && iday < calToday.get(Calendar.DAY_OF_MONTH)) {
                    dayView.setEnabled(false);
                    dayView.setTextColor(Color.GRAY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Style the current date differently
            if (calToday.get(Calendar.YEAR) == mSelectedMonth
                    .get(Calendar.YEAR)
                    && calToday.get(Calendar.MONTH) == mSelectedMonth
                            .get(Calendar.MONTH)
                    && days[position].equals(""
                            + calToday.get(Calendar.DAY_OF_MONTH))) {
                dayView.setTextColor(Color.parseColor("#CE6500"));
            }

            // Style the currently selected date
            if (mSelectedMonth.get(Calendar.YEAR) == mSelectedDate
                    .get(Calendar.YEAR)
                    && mSelectedMonth.get(Calendar.MONTH) == mSelectedDate
                            .get(Calendar.MONTH)
                    && days[position].equals(""
                            + mSelectedDate.get(Calendar.DAY_OF_MONTH))) {
                v.setBackgroundColor(Color.parseColor("#DEE7C6"));
            }

        }

        dayView.setText(days[position]);

        String day = days[position];
        if (day.length() == 1) {
            day = "0" + day;
        }
        String month = "" + (mSelectedMonth.get(Calendar.MONTH) + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }

        return v;
    }

    /**
     * The calendar must be on day 1 for firstDay to be the month's starting weekday. There are
     * firstDay - 1 leading cells, and none when the month starts on Sunday. For example, a 31-day
     * month starting on a Wednesday (DAY_OF_WEEK 4) gives 3 + 31 = 34 cells, with "1" at index 3.
     */
    public void refreshCalendar(Calendar monthCalendar) {
        mItems.clear();
        mSelectedMonth = monthCalendar;
        int actualMaximum = mSelectedMonth.getActualMaximum(Calendar.DATE);
        int firstDay = mSelectedMonth.get(Calendar.DAY_OF_WEEK);

        int toOffset = 0;
        if (firstDay == Calendar.SUNDAY)
            days = new String[actualMaximum + toOffset];
        else
            days = new String[actualMaximum + (firstDay + toOffset)
                    - 1];

        if (firstDay > 1) {
            for (int i = 0; i < firstDay + toOffset; i++) {
                days[i] = "";
            }
        } else {
            for (int i = 0; i < toOffset; i++) {
                days[i] = "";
            }
        }
        // Day numbers start in the cell of the month's first weekday
        int j = firstDay + toOffset - 1;
        int d = 1;

        // Writes consecutive day numbers from the first-weekday cell up to the end of the array,
        // which was sized to hold exactly the number of days in the month.
        while (j < days.length) {

            days[j] = "" + (d);

            ++d;
            ++j;
        }
    }

    public void setItems(ArrayList<String> items) {
        mItems = items;
    }

}
