/*
 * Robolectric tests that open a place, station or ATM from the home screen and check what its
 * detail and follow-on screens show, mostly by matching newline-joined screen text. Every test
 * starts from Host.newProcess in setUp. Most open the place through the private place helper,
 * which runs home, category row, Search button and list row, and returns the search activity whose
 * bottom section holds the detail. Some store a preference before opening, or start
 * CityGuideServer, so the screen takes another path. Screens a tap opens are picked up with
 * Host.follow, and slower content is waited for with Host.waitFor.
 */
package com.fendario.android.lib.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.activities.SearchFragmentActivity;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import replacement.CityGuideServer;

/** A place's detail and the screens it opens; metro stations, ATMs, home base and recently viewed. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	@Before
	public void setUp() {
		// Runs before each test so that every test begins from the state Host.newProcess sets up,
		// not from the screens and data an earlier test left.
		Host.newProcess();
	}

	@Test
	public void placeDetailShowsRankRatingReviewsAndWhatIsNearby() {
		String text = Host.screenText(place("Food and drink", "Harbour Bistro"));
		// Cuts the text down to the part starting at the last run of the title twice, so the
		// checks below read the detail section and not earlier text such as the list row. If that
		// run is missing, lastIndexOf gives -1 and substring throws instead of the test failing on
		// an assertion.
		text = text.substring(text.lastIndexOf("Harbour Bistro\nHarbour Bistro\n"));
		// Rank, price band, meal times and cuisine must come in this exact order with no other
		// line between them, because the whole block is matched as one string.
		assertTrue(text, text.contains("60 reviews\n#1\n of 3 food and drink in Sample City\n$$$\nLunch\nDinner\nFrench"));
		// The five rating counts are checked together with the first review's title, so their
		// order and the title's typographic quotes both count.
		assertTrue(text, text.contains("Reviews\nExcellent\n35\nVery good\n18\nAverage\n5\nPoor\n1\nTerrible\n1\n"
				+ "\u201cBest fish in town\u201d"));
		assertTrue(text, text.contains("Jun 02, 2013, carla_eats"));
		assertTrue(text, text.contains("Nearby ATMs\nHarbour Savings"));
		// The station name appears twice before the distance label, and the distance is shown in
		// miles.
		assertTrue(text, text.contains("Nearby metro stations\nHarbour\nHarbour\nDistance to Harbour Bistro\n0.3 mi"));
	}

	@Test
	public void placeDetailRecommendsOtherPlaces() throws Exception {
		// Starts the local server for the recommendations and their pictures; the other tests in
		// this class read only what is already on the device.
		CityGuideServer.start();
		// Group 1 of the recommendation test: a place of interest recommends its "ET" list.
		PreferenceHelper.set(RuntimeEnvironment.getApplication(), "AB_TESTING_GROUP", 1);
		Activity first = place("Attractions", "Sample City Museum");
		String text = Host.screenText(first);
		// The blank before each line break after "reviews" is part of the shown text and has to
		// match exactly.
		assertTrue(text, text.contains("Recommendations\nOld Town Cathedral\n55 reviews \nHarbour Boat Tour\n28 reviews"));
		// Waits until the first detail has swapped its photo for a loaded bitmap, so the pictures
		// are cached before the second view asks for them.
		Host.waitFor(() -> ((ImageView) first.findViewById(R.id.photo)).getDrawable() instanceof BitmapDrawable, 10000);

		// A second view shows the pictures that the first one cached.
		Activity second = place("Attractions", "Sample City Museum");
		text = Host.screenText(second);
		assertTrue(text, text.contains("Recommendations\nOld Town Cathedral\n55 reviews \nHarbour Boat Tour\n28 reviews"));
		// Checked right away with no wait, because the cached picture is expected to be in place
		// as soon as the screen text is.
		assertTrue(((ImageView) second.findViewById(R.id.photo)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void hotelPriceIsConvertedToTheChosenCurrencyAndTapShowsTheLocalOne() {
		// 180 US dollars: 180 / 1.27 = 141 pounds, and 180 / 1.08 = 166 euros (the city's currency).
		PreferenceHelper.set(RuntimeEnvironment.getApplication(), "CURRENCY_SELECT_PREFERENCE", "GBP");
		Activity detail = place("Hotels", "Grand Sample Hotel");
		TextView price = (TextView) detail.findViewById(R.id.hotelPrice);
		// The converted price drops the fraction: 141.73 pounds is shown as 141, and the trailing
		// plus sign stays.
		assertEquals("\u00a3 141+", price.getText().toString());
		View box = detail.findViewById(R.id.currencyBox);
		// A DOWN then an UP event on the currency box acts as one tap, and each tap switches
		// between the chosen currency and the city's own.
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("\u20ac 166+", price.getText().toString());
		// A second tap switches back, which shows the toggle has two states and does not move
		// along a longer list of currencies.
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("\u00a3 141+", price.getText().toString());
	}

	@Test
	public void overviewShowsTheGuideTextAndTheWikipediaArticle() {
		Activity detail = place("Attractions", "Sample City Museum");
		detail.findViewById(R.id.overviewLayout).performClick();
		// Follows the screen that the overview tap opened and reads both the guide text and the
		// article text from it.
		String text = Host.screenText(Host.follow(10000));
		assertTrue(text, text.contains("From the guide\nArt and city history from the first harbour to today.\n"
				+ "From Wikipedia\nThe Sample City Museum was founded in 1890"));
	}

	@Test
	public void hoursScreenMarksToday() {
		Activity detail = place("Food and drink", "Harbour Bistro");
		detail.findViewById(R.id.hoursLayout).performClick();
		Activity hours = Host.follow(10000);
		WebView web = Host.find(hours, WebView.class);
		assertEquals("file:///android_asset/html/hours.html", shadowOf(web).getLastLoadedUrl());
		// The shadow WebView does not run the page, so the page-finished callback is called by
		// hand; the screen then loads its JavaScript call.
		shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/html/hours.html");
		// Short day name in the JVM's default locale, such as Mon; the page receives it with
		// Layout appended.
		String today = new java.text.SimpleDateFormat("EE").format(new java.util.Date());
		assertEquals("javascript:setToday('" + today + "Layout')", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void menuScreenLoadsTheRestaurantsMenu() {
		Activity detail = place("Food and drink", "Harbour Bistro");
		detail.findViewById(R.id.menuLayout).performClick();
		Activity menu = Host.follow(10000);
		String html = shadowOf(Host.find(menu, WebView.class)).getLastLoadDataWithBaseURL().data;
		// The menu page must hold the place's identifier and no unreplaced placeholder left in the
		// loaded HTML.
		assertTrue(html, html.contains("harbour-bistro") && !html.contains("$LOCATION_ID$"));
	}

	@Test
	public void contactCardShowsAddressPhoneAndSite() {
		Activity detail = place("Food and drink", "Harbour Bistro");
		// This row is found by its text, not by an id.
		Host.clickText(detail, "Address, phone and website");
		String text = Host.screenText(Host.follow(10000));
		assertTrue(text, text.contains("Harbour Bistro\n4 Quay Street, Sample City\n+00 555 0101\nhttp://localhost\n"));
	}

	@Test
	public void reviewListShowsTheReviewsNewestFirst() {
		Activity detail = place("Food and drink", "Harbour Bistro");
		detail.findViewById(R.id.ratingRankingLayout).performClick();
		String text = Host.screenText(Host.follow(10000));
		assertTrue(text, text.contains("\u201cBest fish in town\u201d\ncarla_eats\nJun 02, 2013\n"));
		// Newest first means the 2013 review comes before the review titled Lovely terrace in the
		// screen text.
		assertTrue(text, text.indexOf("Best fish in town") < text.indexOf("Lovely terrace"));
	}

	@Test
	public void pointMeThereShowsTheDistanceFromTheUser() {
		Application app = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Registers an orientation sensor and grants both location permissions before the screen
		// opens, so the compass screen can start its sensor and location listeners.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
		Activity detail = place("Food and drink", "Harbour Bistro");
		detail.findViewById(R.id.pointMeThereLayout).performClick();
		Activity compass = Host.follow(10000);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(40.035);
		here.setLongitude(-30.020);
		here.setTime(System.currentTimeMillis());
		// Sends one GPS fix through the shadow LocationManager; the shown distance comes from this
		// fix and the place's stored position.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		// Waits for the first distance in miles, because the text before the fix arrives has no
		// distance.
		Host.waitFor(() -> Host.screenText(compass).contains(" mi"), 10000);
		// About 1 km from Central Station to the quay, in the US locale's miles.
		assertTrue(Host.screenText(compass), Host.screenText(compass).contains("Harbour Bistro\n#1\n"));
		// About 1.1 km converts to roughly 0.7 miles at 1.609 km to the mile.
		assertTrue(Host.screenText(compass), Host.screenText(compass).contains("0.7 mi"));
	}

	@Test
	public void metroStationShowsItsLinesAndTheMetroMap() throws Exception {
		Host.clickText(Host.startAtHome(), "Metro stations");
		SearchFragmentActivity search = (SearchFragmentActivity) Host.follow(10000);
		// Gives the window focus by hand, as the place helper does, before reading the list.
		search.onWindowFocusChanged(true);
		// Reads the list fragment's field directly to reach its ListView.
		ListView list = search.getSearchFragmentManager().mSearchListFragment.getListView();
		Host.waitFor(() -> Host.rowTitles(list).contains("Central Station"), 10000);
		Host.clickRowTitled(list, "Central Station");
		Host.waitFor(() -> Host.screenText(search).contains("Line 1"), 10000);
		String text = Host.screenText(search);
		assertTrue(text, text.contains("Central Station\nLine 1\nRed Line\nLine 2\nBlue Line\n"));
		Host.clickText(search, "Metro map");
		Activity map = Host.follow(10000);
		assertTrue(Host.screenText(map).contains("Subway system map"));
		// The map's size comes from the METRO_MAP_TILES name (…_800_600.png).
		String html = shadowOf(Host.find(map, WebView.class)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("createViewer('viewer', 'tiles', 'tile_', 800, 600);"));
		// The page paints tiles/tile_0.png beside it in the assets.
		String page = shadowOf(Host.find(map, WebView.class)).getLastLoadDataWithBaseURL().baseUrl;
		Bitmap tile = BitmapFactory.decodeStream(map.getAssets().open(
				page.replace("file:///android_asset/", "") + "tiles/tile_0.png"));
		// Compares width to height by cross-multiplying, so no integer division rounds the ratio:
		// a 400 by 300 tile gives 800 × 300 = 240000 and 600 × 400 = 240000.
		assertEquals(800 * tile.getHeight(), 600 * tile.getWidth());
	}

	@Test
	public void atmDetailShowsCountAndFacilities() {
		Host.clickText(Host.startAtHome(), "ATMs");
		SearchFragmentActivity search = (SearchFragmentActivity) Host.follow(10000);
		search.onWindowFocusChanged(true);
		ListView list = search.getSearchFragmentManager().mSearchListFragment.getListView();
		Host.waitFor(() -> Host.rowTitles(list).contains("Sample Bank"), 10000);
		Host.clickRowTitled(list, "Sample Bank");
		// Waits on a phrase that exists only once the ATM's detail is shown.
		Host.waitFor(() -> Host.screenText(search).contains("at this place"), 10000);
		String text = Host.screenText(search);
		// The name, the ATM count in two phrasings and the three facilities must come in this
		// order.
		assertTrue(text, text.contains("Sample Bank\n2 ATMs\n2 ATMs at this place\nDisabled access\nOpen 24 hours\n"
				+ "Chip cards accepted\n"));
	}

	@Test
	public void homeBaseIsPickedBySearchAndShownInSettings() {
		// Goes from settings to the home base suggestions, then to the search screen opened by
		// tapping the suggestions' text field.
		Host.clickText(Host.startAtHome(), "Settings / Sign in");
		Activity settings = Host.follow(10000);
		settings.findViewById(R.id.homebaseLayout).performClick();
		Activity suggestions = Host.follow(10000);
		Host.find(suggestions, EditText.class).performClick();
		Activity search = Host.follow(10000);
		// Typing a partial name is enough for the search list to offer the hotel.
		Host.find(search, EditText.class).setText("Grand");
		ListView list = Host.find(search, ListView.class);
		Host.waitFor(() -> Host.rowTitles(list).contains("Grand Sample Hotel"), 10000);
		Host.clickRowTitled(list, "Grand Sample Hotel");
		Activity back = Host.follow(10000);
		// Choosing a row returns to a settings screen of the same class, which then shows the
		// chosen name.
		assertEquals(settings.getClass(), back.getClass());
		assertEquals("Grand Sample Hotel", ((TextView) back.findViewById(R.id.selectedHomeBase)).getText().toString());
	}

	@Test
	public void recentlyViewedListsTheOpenedPlace() {
		// Opening the place through the helper also records it as recently viewed.
		Activity detail = place("Food and drink", "Harbour Bistro");
		// A later recent of a place that is no longer in the guide is passed over.
		MRecent gone = new MRecent();
		// Stores a recent entry for an id that does not exist, dated one minute in the future so
		// it sorts as the newest entry.
		gone.recentEntityType = 1;
		gone.recentEntityTypeId = 999999;
		gone.recentLogDate = DateUtil.longToSqlDateFormat(System.currentTimeMillis() + 60000);
		gone.create();
		// The options menu's "My recent".
		android.view.Menu menu = shadowOf(detail).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			// Menu titles are CharSequences, so contentEquals compares them by content.
			if ("My recent".contentEquals(menu.getItem(i).getTitle())) {
				menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
			}
		}
		Activity recent = Host.follow(10000);
		Host.waitFor(() -> Host.rowTitles(Host.find(recent, ListView.class)).size() > 0, 10000);
		// Only the opened place is listed; the newer entry for the missing place is left out.
		assertEquals("[Harbour Bistro]", Host.rowTitles(Host.find(recent, ListView.class)).toString());
	}

	/** Home, a category row, the filter's Search button, then the place's row in the list. */
	private static Activity place(String category, String name) {
		// The category row on home opens the search screen with its filter panel.
		Host.clickText(Host.startAtHome(), category);
		SearchFragmentActivity search = (SearchFragmentActivity) Host.follow(10000);
		// The window gains focus as on a device (Host.start stops at resume); the screen then searches.
		search.onWindowFocusChanged(true);
		search.findViewById(R.id.searchButton).performClick();
		ListView list = search.getSearchFragmentManager().mSearchListFragment.getListView();
		// Waits for the row with the given name; Host.rowTitles lists the titles of the list's
		// rows.
		Host.waitFor(() -> Host.rowTitles(list).contains(name), 10000);
		// The user taps a row once the filter panel has slid away.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		Host.clickRowTitled(list, name);
		// The row tap is done only once the detail's bottom section exists and is visible; the
		// method returns the search activity, which now shows the detail.
		Host.waitFor(() -> search.findViewById(R.id.bottomSection) != null
				&& search.findViewById(R.id.bottomSection).getVisibility() == View.VISIBLE, 10000);
		return search;
	}
}
