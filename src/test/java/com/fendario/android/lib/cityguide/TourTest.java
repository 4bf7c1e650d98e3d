/*
 * Walks the tour and guide screens from Home as a user would. Suggested itineraries lists tours
 * and then trip ideas; a tour opens its map with its stops in order; a trip idea lists its places
 * and opens one; Background information opens a guide page held offline. Every test starts a new
 * process and reaches its screen by clicking visible text. It then reads what is shown through the
 * screen text or row titles.
 */
package com.fendario.android.lib.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.fendario.android.lib.cityguide.activities.OfflineWebViewActivity;
import com.fendario.android.lib.cityguide.activities.TourMapActivity;
import com.fendario.android.lib.cityguide.activities.TripIdeaActivity;
import com.fendario.android.lib.cityguide.activities.TripIdeaPOIDetailActivity;
import com.fendario.android.lib.cityguide.views.TourStopGalleryView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tours, trip ideas and "Learn about the city", from Home as the user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class TourTest {

	@Before
	public void setUp() {
		Host.newProcess();
	}

	@Test
	public void tourListShowsToursByRankThenTripIdeas() {
		Activity list = itineraries();
		// Each group heading is itself a row, so the list reads heading, its entries, then the
		// next heading and its entries.
		assertEquals("[Free self-guided tours, Old Town Walk, Harbour Stroll, Trip ideas, A Day in the Old Town,"
				+ " A Weekend by the Water]", Host.rowTitles(Host.find(list, ListView.class)).toString());
	}

	@Test
	public void tourMapShowsTheStopsInOrder() {
		Host.clickRowTitled(itineraries(), "Old Town Walk");
		Activity map = Host.follow(10000);
		assertEquals(TourMapActivity.class, map.getClass());
		TourStopGalleryView stops = Host.find(map, TourStopGalleryView.class);
		// Start and Finish are gallery rows but not stops: six rows minus those two gives the "4
		// stops" checked below.
		assertEquals("[Start, Old Town Cathedral, Sample City Museum, Market Hall, Castle Hill Viewpoint, Finish]",
				Host.rowTitles(stops).toString());
		// The "now" index image marks the selected stop alone among the stops on screen.
		stops.draw(new Canvas(Bitmap.createBitmap(stops.getWidth(), stops.getHeight(), Bitmap.Config.ARGB_8888)));
		for (int i = 0; i < stops.getChildCount(); i++) {
			View now = stops.getChildAt(i).findViewById(R.id.tourStopIndexImageViewNow);
			if (now != null) {
				// Children without a "now" image are skipped. For the rest, the image must be
				// visible exactly when that child is the gallery's selected view.
				assertEquals(stops.getChildAt(i) == stops.getSelectedView(), now.getVisibility() == View.VISIBLE);
			}
		}
		String text = Host.screenText(map);
		assertTrue(text, text.contains("Old Town Walk\nA short loop past the cathedral") && text.contains("4 stops, 0.9 mi long"));
	}

	@Test
	public void tripIdeaListsItsPlacesAndOpensOne() {
		Host.clickRowTitled(itineraries(), "A Day in the Old Town");
		Activity idea = Host.follow(10000);
		assertEquals(TripIdeaActivity.class, idea.getClass());
		// Offline the pictures show "No image".
		String text = Host.screenText(idea).replace("No image\n", "");
		assertTrue(text, text.contains("Morning\nOld Town Cathedral\nSample City Museum\nAfternoon and evening\n"
				+ "Old Town Pizzeria\nMarket Hall"));
		Host.clickText(idea, "Sample City Museum");
		Activity place = Host.follow(10000);
		assertEquals(TripIdeaPOIDetailActivity.class, place.getClass());
		String shown = Host.screenText(place);
		// The museum is the second of the idea's four places listed above, hence "2 of 4 places".
		assertTrue(shown, shown.contains("2 of 4 places\n"));
		assertTrue(shown, shown.contains("Sample City Museum\nType: Art Museums, History Museums\n"
				+ "Art and city history from the first harbour to today."));
	}

	@Test
	public void learnAboutTheCityShowsASectionOffline() {
		Activity home = Host.startAtHome();
		Host.clickText(home, "Background information");
		Activity sections = Host.follow(10000);
		assertEquals("[Overview, History, Things to do, Getting around]",
				Host.rowTitles(Host.find(sections, ListView.class)).toString());
		Host.clickRowTitled(sections, "History");
		Activity page = Host.follow(10000);
		assertEquals(OfflineWebViewActivity.class, page.getClass());
		assertTrue(Host.screenText(page).contains("History"));
		// The page body is read from the data last given to loadDataWithBaseURL, so the text must
		// come from content loaded locally, not from a URL.
		String html = shadowOf(Host.find(page, WebView.class)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("The town grew around its harbour in the twelfth century."));
	}

	// --- helpers ---

	private static Activity itineraries() {
		// Each call starts a fresh Home and returns the screen that its "Suggested itineraries"
		// row opens.
		Host.clickText(Host.startAtHome(), "Suggested itineraries");
		return Host.follow(10000);
	}
}
