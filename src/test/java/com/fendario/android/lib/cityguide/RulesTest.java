/*
 * Checks two formatting rules that fail silently: how DistanceHelper words a distance in metres in
 * metric and imperial units, and how OpenHoursHelper words the open or closed status from a
 * place's hours. The open-hours test pins local time by replacing the default time zone. The
 * teardown puts the saved zone back, so later tests see the machine's own zone.
 */
package com.fendario.android.lib.cityguide;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.helpers.OpenHoursHelper;
import com.fendario.android.lib.cityguide.models.MHours;
import com.fendario.android.lib.common.helpers.DistanceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Rules under the detail screens whose faults would show a plausible but wrong value. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * The default zone as it was before a test changed it.
	 */
	private TimeZone mZone;

	@Before
	public void setUp() {
		Host.newProcess();
		mZone = TimeZone.getDefault();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(mZone);
	}

	@Test
	public void distancesSwitchUnitsAtTheirThresholds() {
		Application app = RuntimeEnvironment.getApplication();
		DistanceHelper metric = new DistanceHelper(app, 800);
		metric.setDistanceUnit(app, 1);
		// 800 m stays in metres; 1540 m shows as km with one decimal, and 12400 m as whole km.
		assertEquals("800 m", metric.getFormattedDistance());
		metric.setDistance(1540);
		assertEquals("1.6 km", metric.getFormattedDistance());
		metric.setDistance(12400);
		assertEquals("12 km", metric.getFormattedDistance());
		DistanceHelper imperial = new DistanceHelper(app, 100);
		imperial.setDistanceUnit(app, 0);
		// 100 m in imperial is 328 ft (100 / 0.3048 = 328.08). 1609.344 m is one mile exactly,
		// shown as "1 mi".
		assertEquals("328 ft", imperial.getFormattedDistance());
		imperial.setDistance(1609.344);
		assertEquals("1 mi", imperial.getFormattedDistance());
	}

	@Test
	public void openNowFollowsTodaysHoursAndLateNights() {
		// Local time is set to a quarter past noon, whatever the machine's clock says.
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Worked offset: at 20:00 UTC, minutes is 1200, so the offset is 735 - 1200 = -465 minutes
		// and local time reads 12:15.
		int minutes = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE);
		TimeZone.setDefault(new SimpleTimeZone((12 * 60 + 15 - minutes) * 60000, "noon"));
		int today = OpenHoursHelper.getCurrentDayOfWeekDbValue();
		int yesterday = OpenHoursHelper.getPreviousDayOfWeekDbValue(today);
		// 127 has the low seven bits set; clearing today's and yesterday's bits leaves a day mask
		// that covers neither.
		int otherDays = 127 & ~today & ~yesterday;

		// open and closed are HHMM values, e.g. 1330 shows as 1:30pm. Each case is judged at 12:15
		// local time.
		assertEquals("Open", status(hours(today, 900, 1800)));
		assertEquals("Open (until 1:30pm)", status(hours(today, 1100, 1330)));
		assertEquals("Closed (opens at 2:00pm)", status(hours(today, 1400, 2200)));
		assertEquals("Closed", status(hours(otherDays, 900, 1800)));
		// Opened yesterday evening and running past midnight: closed by noon.
		assertEquals("Closed", status(hours(yesterday, 2000, 200)));
		// A span from yesterday at 20:00 to 13:00 today is still running at 12:15.
		assertEquals("Open (until 1:00pm)", status(hours(yesterday, 2000, 1300)));
	}

	private static MHours hours(int days, int open, int closed) {
		MHours hours = new MHours();
		hours.dayOfWeek = days;
		hours.open = open;
		hours.closed = closed;
		return hours;
	}

	/**
	 * Renders the status into a fresh TextView and returns its text.
	 */
	private static String status(MHours... hours) {
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		OpenHoursHelper.setOpenHoursStatusTextView(Arrays.asList(hours), RuntimeEnvironment.getApplication(), view);
		return view.getText().toString();
	}
}
