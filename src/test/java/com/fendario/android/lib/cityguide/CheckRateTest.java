/*
 * Robolectric tests of the booking button on a place's detail screen. setUp starts HotelServer,
 * then runs the init screen once. The hotel tests pick a check-in date next month, give the dates
 * through the calendar screen or preferences, then check the offer tabs and the URL each tab loads
 * into its WebView. A tour test checks the partner page opened in a WebViewActivity, and an
 * offline test checks that a dialog appears and no screen starts.
 */
package com.fendario.android.lib.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.activities.CheckRateActivity;
import com.fendario.android.lib.cityguide.activities.InitCityGuideActivity;
import com.fendario.android.lib.cityguide.activities.SearchFragmentActivity;
import com.fendario.android.lib.cityguide.activities.WebViewActivity;
import com.fendario.android.lib.cityguide.meta.HotelMetaDatesHelper;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.common.activities.CalendarActivity;
import com.fendario.android.lib.common.adapters.CalendarAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import replacement.HotelServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class CheckRateTest {

	/**
	 * Server ids of the places opened through MPointOfInterest.getByServerId.
	 */
	private static final int GRAND_SAMPLE_HOTEL = 201;
	private static final int HARBOUR_BOAT_TOUR = 601;

	@Before
	public void setUp() throws Exception {
		// A new process, then the hotel server, then the init screen, so each detail screen opens
		// with the local data and the server already in place.
		Host.newProcess();
		HotelServer.start();
		Host.start(InitCityGuideActivity.class);
		Host.follow(60000);
	}

	@Test
	public void showPricesAsksTheDatesAndShowsATabPerOffer() {
		LocalDate checkIn = checkInWithLastProviderUnavailable();
		Button button = bookButton(openDetail(GRAND_SAMPLE_HOTEL));
		assertEquals("Show prices", button.getText().toString());
		// With no dates stored yet, the click opens CheckRateActivity, which then starts the
		// calendar twice: for check-in, then check-out two days later.
		button.performClick();

		Activity checkRate = Host.follow(5000);
		assertEquals(CheckRateActivity.class, checkRate.getClass());
		pickDay(checkRate, checkIn);
		pickDay(checkRate, checkIn.plusDays(2));

		LinearLayout tabs = checkRate.findViewById(R.id.tabsLayout);
		Host.waitFor(() -> tabs.getChildCount() > 0, 20000);
		assertTrue(Host.screenText(checkRate).contains("Grand Sample Hotel"));
		// One tab per offer, in the server's order. The last provider shows no price on the chosen
		// date.
		assertEquals("StayFinder USD 161", tabText(tabs, 0));
		assertEquals("RoomDesk USD 168", tabText(tabs, 1));
		assertEquals("InnPlanner USD 175", tabText(tabs, 2));
		assertEquals("BedRoute No availability", tabText(tabs, 3));
	}

	@Test
	public void eachTabLoadsItsOffersBookingPage() throws Exception {
		LocalDate checkIn = checkInWithLastProviderUnavailable();
		// Storing both dates beforehand skips the calendar, so the button leads straight to the
		// rate tabs.
		HotelMetaDatesHelper.setCheckInDateInPreference(checkIn.toString());
		HotelMetaDatesHelper.setCheckOutDateInPreference(checkIn.plusDays(2).toString());
		bookButton(openDetail(GRAND_SAMPLE_HOTEL)).performClick();
		Activity checkRate = Host.follow(5000);
		LinearLayout tabs = checkRate.findViewById(R.id.tabsLayout);
		Host.waitFor(() -> tabs.getChildCount() > 0, 20000);

		String base = "https://api.cityguide.example/api/internal/1.0/booking/201_";
		// Tab 0 loads on arrival. The URL is the base, the tab index, the check-in date and the
		// fixed tail "_2_2_USD".
		assertEquals(base + "0_" + checkIn + "_2_2_USD", loadedUrl(checkRate));
		tabs.getChildAt(1).performClick();
		String url = loadedUrl(checkRate);
		assertEquals(base + "1_" + checkIn + "_2_2_USD", url);
		// The booking page is read back over the network. Two nights at USD 168 a night total USD
		// 336.
		String page = fetch(url);
		assertTrue(page, page.contains("RoomDesk") && page.contains("USD 168 per night")
				&& page.contains("Total: USD 336"));
	}

	@Test
	public void buyTicketOpensThePartnersPage() {
		Button button = bookButton(openDetail(HARBOUR_BOAT_TOUR));
		assertEquals("Buy ticket", button.getText().toString());
		button.performClick();

		Activity web = Host.follow(5000);
		assertEquals(WebViewActivity.class, web.getClass());
		// A tour's button loads its partner booking URL into a WebViewActivity.
		assertEquals("http://localhost:8765/book/harbour-boat-tour", loadedUrl(web));
	}

	@Test
	public void showPricesOfflineShowsTheNoConnectionDialog() {
		Button button = bookButton(openDetail(GRAND_SAMPLE_HOTEL));
		Context app = RuntimeEnvironment.getApplication();
		// The network is dropped only after the detail has opened, so just the button's click sees
		// no active network.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		button.performClick();
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network unavailable", shadowOf(dialog).getTitle().toString());
		// The dialog appears instead of a new screen, so no activity was started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** A check-in next month on which the server's last provider has no room for this hotel. */
	private static LocalDate checkInWithLastProviderUnavailable() {
		// Starts on the first of next month and steps one day at a time until (201 + epochDay + 3)
		// % 4 is 0. The sum grows by 1 a day, so at most three steps are taken. Example: epochDay
		// 20000 gives 20204, which divides by 4, so day 1 is kept.
		LocalDate day = LocalDate.now().plusMonths(1).withDayOfMonth(1);
		while ((GRAND_SAMPLE_HOTEL + day.toEpochDay() + 3) % 4 != 0) {
			day = day.plusDays(1);
		}
		return day;
	}

	/** Opens a place's detail as the recent list does. */
	private static Activity openDetail(int serverId) {
		// Starts the detail the way the recent list does, passing the place's server id and search
		// entity type as extras.
		MPointOfInterest poi = MPointOfInterest.getByServerId(serverId);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFragmentActivity.class);
		intent.putExtra("entity_type_id", poi.pointOfInterestServerId);
		intent.putExtra("entity_type", poi.getSearchEntityType());
		return Host.start(intent);
	}

	private static Button bookButton(Activity detail) {
		// Waits until the button both exists and is shown.
		Host.waitFor(() -> detail.findViewById(R.id.bookableButton) != null
				&& detail.findViewById(R.id.bookableButton).isShown(), 10000);
		return detail.findViewById(R.id.bookableButton);
	}

	/** Follows the calendar the screen opened, taps the day and hands the result back. */
	private static void pickDay(Activity caller, LocalDate day) {
		// The calendar intent the caller started is launched by hand, so its result has to be
		// delivered back at the end.
		Intent started = Host.nextStarted(5000);
		Activity calendar = Host.start(started);
		assertEquals(CalendarActivity.class, calendar.getClass());
		// Counts from the current month, pressing next once per month until the target's month is
		// on screen.
		LocalDate shown = LocalDate.now().withDayOfMonth(1);
		for (; shown.isBefore(day.withDayOfMonth(1)); shown = shown.plusMonths(1)) {
			calendar.findViewById(com.fendario.android.lib.common.R.id.next).performClick();
		}
		GridView grid = calendar.findViewById(com.fendario.android.lib.common.R.id.gridview);
		CalendarAdapter adapter = (CalendarAdapter) grid.getAdapter();
		// Takes the last grid cell whose text is the day number.
		int position = java.util.Arrays.asList(adapter.days).lastIndexOf(String.valueOf(day.getDayOfMonth()));
		View cell = adapter.getView(position, null, grid);
		grid.performItemClick(cell, position, 0);
		assertTrue(calendar.isFinishing());
		// The result is sent with the intent that started the calendar, so the caller can match it
		// to its request.
		shadowOf(caller).receiveResult(started, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
	}

	private static String tabText(LinearLayout tabs, int index) {
		return ((TextView) tabs.getChildAt(index).findViewById(R.id.tabText)).getText().toString();
	}

	private static String loadedUrl(Activity activity) {
		// Reads the last URL handed to the screen's WebView through its shadow.
		return shadowOf(Host.find(activity, WebView.class)).getLastLoadedUrl();
	}

	private static String fetch(String url) throws Exception {
		// Reads the whole response as UTF-8. The try-with-resources block closes the stream even
		// when reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
