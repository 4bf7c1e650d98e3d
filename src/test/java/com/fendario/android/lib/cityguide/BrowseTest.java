/*
 * Robolectric tests that drive the city guide from Home through its bundled data. Each test clicks
 * rows, buttons and list items, then asserts on the texts the screens show or on the map's
 * markers. Helpers walk view trees to find a clickable row by its text, flatten adapter rows into
 * "text|text|" lines, and pick an entry in a chooser screen. Searches finish asynchronously, so
 * assertions on a search's list wait first through Host.waitFor. Tests that add database records
 * or change the default time zone undo that in finally blocks.
 */
package com.fendario.android.lib.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.lib.map.osm.OsmMapView;
import com.android.lib.map.osm.overlay.MapMarker;
import com.fendario.android.lib.cityguide.activities.HomeActivity;
import com.fendario.android.lib.cityguide.activities.InitCityGuideActivity;
import com.fendario.android.lib.cityguide.activities.TourMapActivity;
import com.fendario.android.lib.cityguide.helpers.HomeBaseHelper;
import com.fendario.android.lib.cityguide.models.MKeywordContext;
import com.fendario.android.lib.cityguide.models.MNeighbourhood;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Offline discovery from Home on the shipped city database: the Home rows, browsing a category in
 * the list and on the map, instant search and the search filters.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@Before
	public void setUp() {
		// Called before each test. Tests that need to start again from Home partway through call
		// it again themselves.
		Host.newProcess();
	}

	/** Starts the app twice, as a user would after the first run, and returns Home. */
	private HomeActivity home() {
		// The first launch is followed and discarded. Only the second launch is expected to land
		// on Home, which the cast on the return relies on.
		Host.start(InitCityGuideActivity.class);
		Host.follow(60000);
		Host.start(InitCityGuideActivity.class);
		return (HomeActivity) Host.follow(60000);
	}

	/** Clicks the row with this text and returns the screen it opens. */
	private Activity tapRow(Activity activity, String title) {
		// Waits up to 20 seconds for the screen the click started.
		tap(activity, title);
		return Host.follow(20000);
	}

	/** Clicks the row (a clickable view) holding a TextView with this text. */
	private static void tap(Activity activity, String title) {
		// Searches from the decor view, so a row in any part of the window can match.
		View row = rowOf(activity.getWindow().getDecorView(), title);
		assertTrue("no row " + title, row != null);
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search that returns the parent group of the first TextView whose text equals
	 * title, but only when that parent is clickable. A matching text in a non-clickable group is
	 * skipped and the search goes on below and after it. Returns null when nothing matches, which
	 * tap turns into a failed assertion.
	 */
	private static View rowOf(View view, String title) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				// contentEquals compares any CharSequence that getText returns, spans included,
				// without a toString.
				if (child instanceof TextView && title.contentEquals(((TextView) child).getText())
						&& group.isClickable()) {
					return group;
				}
				View found = rowOf(child, title);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of the list's rows, one line a row. */
	private static String rows(Activity activity) {
		// Rows are built straight from the adapter with no convertView, so rows that would be
		// scrolled off screen are read too.
		ListView list = Host.find(activity, ListView.class);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder line = new StringBuilder();
			texts(row, line);
			// Rows with no visible text add no line, so the result holds no blank lines between
			// real rows.
			if (line.length() > 0) {
				text.append(line).append('\n');
			}
		}
		return text.toString();
	}

	/**
	 * Pre-order walk that appends each non-empty visible text followed by '|', so a row reads like
	 * "Sunrise Cafe|#3|...|". A view that is not VISIBLE is skipped together with all of its
	 * children.
	 */
	private static void texts(View view, StringBuilder line) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), line);
			}
		}
	}

	/** The places on the map's markers, sorted by name. */
	private static List<String> markers(Activity activity) {
		List<String> names = new ArrayList<String>();
		for (MapMarker marker : Host.find(activity, OsmMapView.class).getMarkers()) {
			// Markers without a place tag are ignored. Sorting makes the result independent of
			// marker order.
			if (marker.getTag() instanceof MPointOfInterest) {
				names.add(((MPointOfInterest) marker.getTag()).name);
			}
		}
		Collections.sort(names);
		return names;
	}

	/** The first text of each list row (the place names), in list order. */
	private static List<String> names(Activity activity) {
		List<String> names = new ArrayList<String>();
		// When the list has no text rows, rows() returns "" and "".split("\n") gives [""]. The
		// length check skips that entry; otherwise substring(0, -1) would throw.
		for (String row : rows(activity).split("\n")) {
			if (row.length() > 0) {
				// Keeps only the text before the first '|', which is the row's first visible text.
				names.add(row.substring(0, row.indexOf('|')));
			}
		}
		return names;
	}

	/** Home → the category row → the filter shown first → Search: the searched list. */
	private Activity browse(String row) {
		Activity search = tapRow(home(), row);
		// The search button marks the filter screen as ready for clicks.
		Host.waitFor(() -> search.findViewById(R.id.searchButton) != null, 10000);
		return search;
	}

	private static Activity search(Activity search) {
		// Starts the search with the current filter, then waits for its list.
		search.findViewById(R.id.searchButton).performClick();
		return shown(search);
	}

	/** Waits for the search under way to show its list. */
	private static Activity shown(Activity search) {
		// Needs the loader gone and at least one row. A search that ends with no results therefore
		// times out here, which is why the neighbourhood test waits on the loader alone.
		Host.waitFor(() -> search.findViewById(R.id.loading).getVisibility() == View.GONE
				&& Host.find(search, ListView.class).getAdapter() != null
				&& Host.find(search, ListView.class).getAdapter().getCount() > 0, 20000);
		return search;
	}

	/** Opens the filter again from the search's filter bar. */
	private static Activity refine(Activity search) {
		// The looper is idled so the filter is already showing when the caller's next click
		// arrives.
		search.findViewById(R.id.searchFilterLayout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return search;
	}

	/** Gives the screen's window the focus, as Android does once it is shown. */
	private static Activity focus(Activity activity) {
		// Used on screens reached without browse(), such as the tours list and the list opened
		// from instant search, before waiting on their lists.
		activity.onWindowFocusChanged(true);
		return activity;
	}

	/**
	 * Grants both location permissions, then feeds one GPS fix to the shadow LocationManager. The
	 * fix is stamped with the current time, so it reads as a fresh fix.
	 */
	private static void placeDevice(double latitude, double longitude) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	@Test
	public void homeShowsTheRowsTheCityStatsAndTheDataCallFor() {
		// The rows are matched as one contiguous block, so both their order and their presence are
		// checked.
		String text = Host.screenText(home());
		assertTrue(text, text.contains("Food and drink\nHotels\nAttractions\nSuggested itineraries\nNightlife\n"
				+ "Shopping\nTickets and tours\nMy Sample City trip\nMy saves\nMy trip journal\nMy Draft reviews\n"
				+ "Learn about the city\nBackground information\nMetro stations\nATMs\n"));
		assertFalse(text.contains("My places"));

		// Storing a user place is what adds "My places" between "My saves" and "My trip journal".
		// The app is restarted to rebuild Home, and the finally block deletes the place so later
		// tests still see no such row.
		MUserPointOfInterest place = new MUserPointOfInterest();
		place.name = "Our flat";
		place.latitude = 40.03;
		place.longitude = -30.02;
		place.create();
		try {
			Host.newProcess();
			HomeActivity home = home();
			Host.waitFor(() -> Host.screenText(home).contains("My saves\nMy places\nMy trip journal\n"), 10000);
		} finally {
			place.delete();
		}
	}

	@Test
	public void foodAndDrinkListsRestaurantsInRankingOrder() {
		// Each row is compared as its full text line: name, rank out of the category total, city,
		// review count and price band, in ranking order.
		Activity list = search(browse("Food and drink"));
		assertEquals("Food and drink", ((TextView) list.findViewById(R.id.headerTitle)).getText().toString());
		assertEquals(Arrays.asList("Harbour Bistro|#1| of 3 Food and drink | in  Sample City |60 reviews |$$$|",
				"Old Town Pizzeria|#2| of 3 Food and drink | in  Sample City |40 reviews |$$|",
				"Sunrise Cafe|#3| of 3 Food and drink | in  Sample City |20 reviews |$|"),
				Arrays.asList(rows(list).split("\n")));
	}

	@Test
	public void ticketsAndToursListsTheBookableTours() {
		// This row opens a list with no filter step, so the list is waited on directly instead of
		// going through browse() and search().
		Activity tours = shown(focus(tapRow(home(), "Tickets and tours")));
		assertEquals(Arrays.asList("Harbour Boat Tour", "Old Town Walking Tour"), names(tours));
	}

	@Test
	public void hotelsNearbyGoByDistanceFromTheDeviceAndBestInTheCityByRanking() {
		// The device is placed before Home opens. "Best nearby" orders the hotels by distance from
		// that fix, and switching to "Best in Sample City" reverses the order to follow ranking.
		placeDevice(40.047, -30.015);
		Activity search = browse("Hotels");
		search.findViewById(R.id.bestNearbyLayout).performClick();
		assertEquals(Arrays.asList("Riverside Inn", "Grand Sample Hotel"), names(search(search)));
		choose(refine(search), R.id.nearLocationLayout, "Best in Sample City");
		assertEquals(Arrays.asList("Grand Sample Hotel", "Riverside Inn"), names(search(search)));
	}

	@Test
	public void mapShowsTheSearchAsMarkersAndACalloutOpensTheDetail() {
		HomeActivity home = home();
		// Home's map button opens a map screen, which only gets window focus through focus().
		home.findViewById(R.id.mapButton).performClick();
		Activity map = focus(Host.follow(20000));
		OsmMapView view = Host.find(map, OsmMapView.class);
		Host.waitFor(() -> view.getMarkers().size() > 0, 20000);
		// Home's map shows hotels, restaurants and attractions (type 7).
		assertEquals(Arrays.asList("Central Park", "Grand Sample Hotel", "Harbour Bistro", "Old Town Cathedral",
				"Old Town Pizzeria", "Riverside Inn", "Sample City Museum", "Sunrise Cafe"), markers(map));
		// Finds the museum's marker by its tag. If no marker matches, museum stays null and the
		// tap below fails.
		MapMarker museum = null;
		for (MapMarker marker : view.getMarkers()) {
			if (marker.getTag() instanceof MPointOfInterest
					&& ((MPointOfInterest) marker.getTag()).name.equals("Sample City Museum")) {
				museum = marker;
			}
		}
		// The map view hands a tap on a marker, then on its callout, to its listener.
		view.getMapIntereractionListener().onMapMarkerTap(museum);
		// Idled so the marker's focus change has happened before isFocused is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(museum.isFocused());
		// The callout tap is sent at the marker's projected pixel, moved 1 px right and 10 px up.
		Point at = view.geopointToPixelProjection(museum.getCoordinate());
		view.getMapIntereractionListener().onMapCalloutTap(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x + 1, at.y - 10, 0));
		Host.waitFor(() -> Host.screenText(map).contains("Art and city history"), 20000);
	}

	@Test
	public void neighbourhoodSearchDrawsItsOutlineAndRedoSearchHereLeavesIt() {
		// The neighbourhood chooser is an AlertDialog. Its first item must be Harbour District,
		// and clicking it narrows the search to that area.
		Activity search = browse("Food and drink");
		search.findViewById(R.id.neighborhoodLayout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Harbour District", ((MNeighbourhood) dialog.getListView().getAdapter().getItem(0)).name);
		shadowOf(dialog).clickOnItem(0);
		assertEquals(Arrays.asList("Harbour Bistro"), names(search(search)));
		OsmMapView map = Host.find(search, OsmMapView.class);
		// A neighbourhood search draws exactly one polygon, the area's outline.
		assertEquals(1, map.getPolygons().size());
		View redo = search.findViewById(R.id.redoSearchButtonLayout);

		// The user pans the map away from the neighbourhood: nothing of it there, so "redo search here".
		map.setCenter(40.055, -30.035);
		// Stopping the pan starts a search over the new view. It finds nothing, so only the loader
		// is waited on, not shown().
		map.getMapIntereractionListener().onMapStopPanning();
		Host.waitFor(() -> search.findViewById(R.id.loading).getVisibility() == View.GONE, 20000);
		assertTrue(Host.screenText(search).contains("No results found"));
		assertEquals(View.VISIBLE, redo.getVisibility());
		search.findViewById(R.id.redoSearchButton).performClick();
		shown(search);
		assertEquals(Arrays.asList("Sunrise Cafe"), names(search));
		assertEquals(Arrays.asList("Sunrise Cafe"), markers(search));
		// The search over the panned view drops the neighbourhood, so its outline is removed and
		// the list and the markers agree on one place.
		assertEquals(0, map.getPolygons().size());
	}

	@Test
	public void instantSearchSuggestsFromKeywordsAndPicksACategory() {
		HomeActivity home = home();
		home.findViewById(R.id.searchButton).performClick();
		ListActivity instant = (ListActivity) Host.follow(20000);
		// The text is set programmatically. The suggestions arrive asynchronously, so the test
		// waits for more than one row.
		Host.find(instant, EditText.class).setText("pizz");
		Host.waitFor(() -> instant.getListAdapter().getCount() > 1, 20000);
		String text = rows(instant);
		// The keyword suggestion "Pizza" must come before the matching place row. Item 0 is
		// therefore the category, which opens a search listing just the pizzeria.
		assertTrue(text, text.startsWith("Pizza|See all Pizza Food and drink|\nOld Town Pizzeria|12 Chapel Lane"));
		shadowOf(instant.getListView()).performItemClick(0);
		Activity search = shown(focus(Host.follow(20000)));
		assertEquals(Arrays.asList("Old Town Pizzeria"), names(search));

		home.findViewById(R.id.searchButton).performClick();
		ListActivity again = (ListActivity) Host.follow(20000);
		// Reopened with no text typed, the screen lists the keyword picked before at the top.
		assertTrue(rows(again), rows(again).startsWith("Pizza|"));

		// Brackets in the text are matched as they are.
		MKeywordContext wing = new MKeywordContext();
		wing.fulltext = "Museum (old wing)";
		wing.entityType = cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION;
		wing.entityTypeId = 999;
		wing.level = 0;
		// A stored keyword whose text holds brackets. Typing "Museum (" must bring it first, which
		// shows the bracket is matched literally.
		wing.create();
		Host.find(again, EditText.class).setText("Museum (");
		Host.waitFor(() -> rows(again).startsWith("Museum (old wing)|"), 20000);
	}

	@Test
	public void instantSearchPicksAPlaceOrATour() {
		HomeActivity home = home();
		home.findViewById(R.id.searchButton).performClick();
		ListActivity instant = (ListActivity) Host.follow(20000);
		// With "harbour s", the tour row is first. Item 0 starts TourMapActivity, whose intent is
		// only inspected through nextStarted, not followed, and must carry tour_id 2.
		Host.find(instant, EditText.class).setText("harbour s");
		Host.waitFor(() -> rows(instant).contains("Harbour Stroll|"), 20000);
		shadowOf(instant.getListView()).performItemClick(0);
		Intent tour = Host.nextStarted(20000);
		assertEquals(TourMapActivity.class.getName(), tour.getComponent().getClassName());
		assertEquals(2, tour.getIntExtra("tour_id", 0));

		home.findViewById(R.id.searchButton).performClick();
		ListActivity next = (ListActivity) Host.follow(20000);
		Host.find(next, EditText.class).setText("sunrise");
		Host.waitFor(() -> rows(next).startsWith("Sunrise Cafe|"), 20000);
		// A place suggestion opens that place's detail screen, whose description text is waited
		// for.
		shadowOf(next.getListView()).performItemClick(0);
		Activity detail = Host.follow(20000);
		Host.waitFor(() -> Host.screenText(detail).contains("Coffee, pastries and breakfast"), 20000);
	}

	/** Opens the filter's "more search options" part. */
	private Activity moreOptions(String row) {
		Activity search = browse(row);
		// Expands the hidden part of the filter where the cuisine, price, meal, open-now and
		// lodging controls are.
		search.findViewById(R.id.expandLayout).performClick();
		return search;
	}

	/** Taps the filter row that opens a chooser, taps the chooser's row with this text and leaves it. */
	private static void choose(Activity search, int filterRow, String choice) {
		choose(search.findViewById(filterRow), choice);
	}

	/**
	 * Clicks the filter row, follows the chooser that opens, and scans its rows for one whose
	 * first text is exactly choice. Matching on choice + "|" means "Near" picks a row reading
	 * "Near|..." but not "Nearby|...". Choosers still open after the item click are closed with
	 * the header's right button, and the chooser must be finishing either way. If no row matches,
	 * the error lists every row.
	 */
	private static void choose(View filterRow, String choice) {
		filterRow.performClick();
		ListActivity chooser = (ListActivity) Host.follow(20000);
		for (int i = 0; i < chooser.getListAdapter().getCount(); i++) {
			StringBuilder line = new StringBuilder();
			texts(chooser.getListAdapter().getView(i, null, chooser.getListView()), line);
			if (line.toString().startsWith(choice + "|")) {
				shadowOf(chooser.getListView()).performItemClick(i);
				if (!chooser.isFinishing()) {
					((HeaderActionBarView) chooser.findViewById(R.id.header)).getRightButton().performClick();
				}
				assertTrue(chooser.isFinishing());
				return;
			}
		}
		throw new AssertionError("no " + choice + " in " + rows(chooser));
	}

	/** The restaurant price toggles ($ .. $$$$) in the filter. */
	private static List<ToggleButton> priceToggles(Activity search) {
		List<ToggleButton> toggles = new ArrayList<ToggleButton>();
		// Toggles are collected in layout order, so index 0 is the first segment.
		collectToggles(search.findViewById(R.id.priceSegmentControlLayout), toggles);
		return toggles;
	}

	private static void collectToggles(View view, List<ToggleButton> toggles) {
		// A ToggleButton is added and not searched further; any other group is searched child by
		// child.
		if (view instanceof ToggleButton) {
			toggles.add((ToggleButton) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectToggles(((ViewGroup) view).getChildAt(i), toggles);
			}
		}
	}

	/** Sets the device clock's zone so that the local time of day is hh:mm now. */
	private static void localTime(int hours, int minutes) {
		// Works out the zone offset that makes the local time of day equal hh:mm. Adding a whole
		// day before the % keeps the result non-negative, and offsets over 12 hours are folded
		// back by a day. Example: at 10:00 UTC, aiming at 09:00 gives (32,400,000 − 36,000,000 +
		// 86,400,000) % 86,400,000 = 82,800,000, which folds to −3,600,000, so UTC−1. The folded
		// offset stays within ±43,200,000, so the int cast cannot overflow.
		long day = 24L * 3600000L;
		long offset = ((hours * 3600000L + minutes * 60000L) - System.currentTimeMillis() % day + day) % day;
		if (offset > day / 2) {
			offset -= day;
		}
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "Local"));
	}

	@Test
	public void cuisineFilterKeepsOnlyItsRestaurants() {
		Activity search = moreOptions("Food and drink");
		// Italian is a toggle inside the filter, tapped by its text rather than through a chooser.
		tap(search, "Italian");
		assertEquals(Arrays.asList("Old Town Pizzeria"), names(search(search)));
	}

	@Test
	public void nearHomeBaseWeighsTheDistanceFromTheHomeBase() {
		Activity search = search(browse("Attractions"));
		// Before a home base is set, attractions follow ranking order.
		assertEquals(Arrays.asList("Sample City Museum", "Old Town Cathedral", "Central Park"), names(search));
		HomeBaseHelper.setHomeBase(search, 303, cityguideConstants.SEARCH_ENTITY_TYPE_POI);
		// After the home base is set, choosing "Near" reorders the list by distance from it.
		choose(refine(search), R.id.nearLocationLayout, "Near");
		assertEquals(Arrays.asList("Central Park", "Sample City Museum", "Old Town Cathedral"), names(search(search)));
	}

	@Test
	public void otherCuisinesListAddsItsCuisine() {
		Activity search = moreOptions("Food and drink");
		// The "Other cuisines" row is found by its text, so the view itself is passed to choose
		// instead of a layout id.
		choose(rowOf(search.getWindow().getDecorView(), "Other cuisines"), "Seafood");
		assertEquals(Arrays.asList("Harbour Bistro"), names(search(search)));
	}

	@Test
	public void priceSegmentsKeepTheRestaurantsInTheirRanges() {
		Activity search = moreOptions("Food and drink");
		List<ToggleButton> prices = priceToggles(search);
		assertEquals(4, prices.size());
		// Segments 0 and 2 keep the $ and $$$ restaurants, listed in ranking order.
		prices.get(0).performClick();
		prices.get(2).performClick();
		assertEquals(Arrays.asList("Harbour Bistro", "Sunrise Cafe"), names(search(search)));
	}

	@Test
	public void priceSegmentsTakeARestaurantWhoseAveragePriceIsTheirUpperBound() {
		Activity search = moreOptions("Food and drink");
		MPointOfInterest boundary = new MPointOfInterest();
		// Ranking 4 places the added restaurant after the three stored ones in ranking order.
		boundary.pointOfInterestServerId = 104;
		boundary.name = "Quay Kitchen";
		boundary.locationDetailId = 1;
		boundary.latitude = 40.029;
		boundary.longitude = -30.013;
		boundary.minPrice = 20.0;
		boundary.maxPrice = 40.0;
		boundary.pointOfInterestType = cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT;
		boundary.numReviews = 5;
		boundary.ranking = 4;
		boundary.create();
		try {
			// Its average price, 30, is the top of $$ (10, 30] and out of $$$ (30, 60].
			priceToggles(search).get(1).performClick();
			assertEquals(Arrays.asList("Old Town Pizzeria", "Quay Kitchen"), names(search(search)));
			// The filter is reopened with $$ still on. Turning $$ off and $$$ on leaves only $$$,
			// which excludes the boundary restaurant.
			List<ToggleButton> prices = priceToggles(refine(search));
			prices.get(1).performClick();
			prices.get(2).performClick();
			assertEquals(Arrays.asList("Harbour Bistro"), names(search(search)));
		} finally {
			boundary.delete();
		}
	}

	@Test
	public void mealTypeFilterKeepsTheRestaurantsServingIt() {
		Activity search = moreOptions("Food and drink");
		choose(search, R.id.mealTypeLayout, "Breakfast");
		assertEquals(Arrays.asList("Sunrise Cafe"), names(search(search)));
	}

	@Test
	public void openNowFollowsTheOpeningHoursOfTheTimeOfDay() {
		// The default zone is JVM-wide state, so it is saved here and restored in the finally
		// block.
		TimeZone zone = TimeZone.getDefault();
		try {
			// The zone is set before the filter opens. The later changes apply on each new search
			// through refine, so the time of day is read when a search runs.
			localTime(9, 0);
			Activity search = moreOptions("Food and drink");
			((ToggleButton) search.findViewById(R.id.openNowBtn)).performClick();
			assertEquals(Arrays.asList("Sunrise Cafe"), names(search(search)));
			localTime(13, 0);
			// At 13:00 all three restaurants are open; at 22:00 only the bistro and the pizzeria
			// are.
			assertEquals(Arrays.asList("Harbour Bistro", "Old Town Pizzeria", "Sunrise Cafe"),
					names(search(refine(search))));
			localTime(22, 0);
			assertEquals(Arrays.asList("Harbour Bistro", "Old Town Pizzeria"), names(search(refine(search))));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void lodgingTypeFilterListsTheBedAndBreakfasts() {
		Activity search = moreOptions("Hotels");
		// Lodging type is picked in a chooser. The two bed-and-breakfasts come back and the hotels
		// do not.
		choose(search, R.id.hotelTypesLayout, "Bed and breakfast");
		assertEquals(Arrays.asList("Garden Bed & Breakfast", "Harbour View B&B"), names(search(search)));
	}

	@Test
	public void hotelClassAndAmenityFiltersCombine() {
		Activity search = moreOptions("Hotels");
		choose(search, R.id.amenitiesSelector, "Parking");
		assertEquals(Arrays.asList("Grand Sample Hotel", "Riverside Inn"), names(search(search)));
		// refine returns the same screen, so the 3-star control is clicked on the reopened filter.
		// Combined with Parking, it leaves one hotel.
		refine(search).findViewById(R.id.hotelStar3).performClick();
		assertEquals(Arrays.asList("Riverside Inn"), names(search(search)));
	}

	@Test
	public void attractionCategoryAndTypeFiltersKeepTheirPlaces() {
		Activity search = moreOptions("Attractions");
		tap(search, "Museums");
		assertEquals(Arrays.asList("Sample City Museum"), names(search(search)));
		// Starts a new process partway through so the second category is browsed from a fresh
		// Home.
		Host.newProcess();
		search = moreOptions("Nightlife");
		// Bars & Pubs is a type toggle in the nightlife filter, tapped by its text.
		tap(search, "Bars & Pubs");
		assertEquals(Arrays.asList("Lighthouse Bar"), names(search(search)));
	}
}
