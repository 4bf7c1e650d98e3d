/*
 * Shows a one-month grid date picker and returns the picked day as a "yyyy-MM-dd" result extra.
 * One Calendar object, mSelectedMonth, is shared by this activity and its CalendarAdapter: the
 * adapter moves it to day 1 and lays out the grid from it, and the previous/next buttons change
 * its month before calling refreshCalendar. A "yyyy-MM-dd" extra in the starting intent sets the
 * first month shown and the highlighted date. The close button finishes with RESULT_OK and no
 * data, while a tap on an enabled day cell finishes with the date.
 */
package com.fendario.android.lib.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendario.android.lib.common.R;
import com.fendario.android.lib.common.adapters.CalendarAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class CalendarActivity extends Activity {
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_CALENDAR_SELECTED_DATE = "selected_date";
    /**
     * Shared with the adapter, which keeps it on day 1 of the month being shown; the month
     * handlers depend on that.
     */
    private Calendar mSelectedMonth;
    private ArrayList<String> mItems;
    private Handler mHandler;
    private TextView mPreviousMonth;
    private TextView mNextMonth;
    private CalendarAdapter mAdapter;

    private void initView() {
        // This has to exist before onNewIntent runs, because onNewIntent writes the requested date
        // into it.
        mSelectedMonth = Calendar.getInstance();
        this.onNewIntent(getIntent());

        mItems = new ArrayList<String>();
        // Must come after onNewIntent: the adapter clones the calendar as the highlighted date
        // before moving it to day 1, so the date from the intent is kept.
        mAdapter = new CalendarAdapter(this, mSelectedMonth);

        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(mAdapter);
        mHandler = new Handler();
        mHandler.post(calendarUpdater);

        String title = getIntent().getStringExtra(INTENT_TITLE);
        if (title != null) {
            ((TextView) findViewById(R.id.title)).setText(title);
        }

        ImageView closeBtn = (ImageView) findViewById(R.id.close);

        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        TextView dateInfo = (TextView) findViewById(R.id.month);
        dateInfo.setText(DateFormat.format("MMMM yyyy", mSelectedMonth));

        mPreviousMonth = (TextView) this.findViewById(R.id.previous);
        mPreviousMonth.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // In the first month of the year, going back moves to the last month of the
                // previous year, for example January 2024 to December 2023, with the day reset to
                // 1.
                if (mSelectedMonth.get(Calendar.MONTH) == mSelectedMonth
                        .getActualMinimum(Calendar.MONTH)) {
                    mSelectedMonth.set(
                            (mSelectedMonth.get(Calendar.YEAR) - 1),
                            mSelectedMonth.getActualMaximum(Calendar.MONTH), 1);
                } else {
                    // The day is already 1 here, so stepping the month cannot overflow into the
                    // next month.
                    mSelectedMonth.set(Calendar.MONTH, mSelectedMonth
                            .get(Calendar.MONTH) - 1);
                }
                refreshCalendar();
            }
        });

        mNextMonth = (TextView) this.findViewById(R.id.next);
        mNextMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the last month of the year, going forward moves to the first month of the
                // next year, for example December 2023 to January 2024.
                if (mSelectedMonth.get(Calendar.MONTH) == mSelectedMonth
                        .getActualMaximum(Calendar.MONTH)) {
                    mSelectedMonth.set(
                            (mSelectedMonth.get(Calendar.YEAR) + 1),
                            mSelectedMonth.getActualMinimum(Calendar.MONTH), 1);
                } else {
                    mSelectedMonth.set(Calendar.MONTH, mSelectedMonth
                            .get(Calendar.MONTH) + 1);
                }
                refreshCalendar();
            }
        });

        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                    int position, long id) {
                TextView date = (TextView) v.findViewById(R.id.date);

                // Only cells with a day number that getView left enabled count: blank leading
                // cells and past days in the current month are ignored.
                if (date instanceof TextView && !date.getText().equals("")
                        && date.isEnabled()) {
                    Intent data = new Intent();
                    String day = date.getText().toString();
                    // Pads to two digits, so day "7" shown in March 2024 returns "2024-03-07".
                    if (day.length() == 1) {
                        day = "0" + day;
                    }
                    data.putExtra(INTENT_CALENDAR_SELECTED_DATE,
                            DateFormat.format("yyyy-MM", mSelectedMonth) + "-"
                                    + day);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        showHidePreviousMonthButton();
    }

    /**
     * Lays out the grid again for the changed month, then updates the previous-button state and
     * the "MMMM yyyy" header for it.
     */
    private void refreshCalendar() {
        TextView dateInfo = (TextView) findViewById(R.id.month);
        mAdapter.refreshCalendar(mSelectedMonth);
        mAdapter.notifyDataSetChanged();
        mHandler.post(calendarUpdater);
        showHidePreviousMonthButton();
        dateInfo.setText(DateFormat.format("MMMM yyyy", mSelectedMonth));
    }

    /**
     * Hides the previous button when the shown month has the same number as today's month and its
     * year is not later, so the grid cannot go back from the current month. For example, with
     * today in March 2024, March 2024 hides the button and March 2025 shows it.
     */
    private void showHidePreviousMonthButton() {
        Calendar tempCal = Calendar.getInstance();
        if ((tempCal.get(Calendar.MONTH) != mSelectedMonth
                .get(Calendar.MONTH))
                || (mSelectedMonth.get(Calendar.YEAR) > tempCal
                        .get(Calendar.YEAR))) {
            mPreviousMonth.setVisibility(View.VISIBLE);
        } else {
            mPreviousMonth.setVisibility(View.INVISIBLE);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);
        initView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Expects "yyyy-MM-dd". Calendar months start at 0, so "2024-03-15" becomes set(2024, 2,
        // 15). A value that has fewer than three parts, or parts that are not numbers, throws.
        String selectedMonthAndYear = intent
                .getStringExtra(INTENT_CALENDAR_SELECTED_DATE);
        if (selectedMonthAndYear != null) {
            String[] dateValue = selectedMonthAndYear.split("-");
            mSelectedMonth.set(Integer.parseInt(dateValue[0]),
                    Integer.parseInt(dateValue[1]) - 1,
                    Integer.parseInt(dateValue[2]));
        }
    }

    private Runnable calendarUpdater = new Runnable() {
        public void run() {
            mItems.clear();
            for (int i = 0; i < 31; i++) {
                if (new Random().nextInt(10) > 6) {
                    mItems.add(Integer.toString(i));
                }
            }
            mAdapter.setItems(mItems);
            mAdapter.notifyDataSetChanged();
        }
    };
}
