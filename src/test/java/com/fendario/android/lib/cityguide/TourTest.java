package com.fendario.android.lib.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.activities.InitCityGuideActivity;
import com.fendario.android.lib.cityguide.activities.OfflineWebViewActivity;
import com.fendario.android.lib.cityguide.activities.TourMapActivity;
import com.fendario.android.lib.cityguide.activities.TripIdeaActivity;
import com.fendario.android.lib.cityguide.activities.TripIdeaPOIDetailActivity;
import com.fendario.android.lib.cityguide.views.TourStopGalleryView;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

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
		assertEquals("[Free self-guided tours, Old Town Walk, Harbour Stroll, Trip ideas, A Day in the Old Town,"
				+ " A Weekend by the Water]", titles(Host.find(list, ListView.class)).toString());
	}

	@Test
	public void tourMapShowsTheStopsInOrder() {
		clickItem(itineraries(), "Old Town Walk");
		Activity map = Host.follow(10000);
		assertEquals(TourMapActivity.class, map.getClass());
		assertEquals("[Start, Old Town Cathedral, Sample City Museum, Market Hall, Castle Hill Viewpoint, Finish]",
				titles(Host.find(map, TourStopGalleryView.class)).toString());
		String text = Host.screenText(map);
		assertTrue(text, text.contains("Old Town Walk\nA short loop past the cathedral") && text.contains("4 stops, 0.9 mi long"));
	}

	@Test
	public void tripIdeaListsItsPlacesAndOpensOne() {
		clickItem(itineraries(), "A Day in the Old Town");
		Activity idea = Host.follow(10000);
		assertEquals(TripIdeaActivity.class, idea.getClass());
		// Offline the pictures show "No image".
		String text = Host.screenText(idea).replace("No image\n", "");
		assertTrue(text, text.contains("Morning\nOld Town Cathedral\nSample City Museum\nAfternoon and evening\n"
				+ "Old Town Pizzeria\nMarket Hall"));
		click(idea, "Sample City Museum");
		Activity place = Host.follow(10000);
		assertEquals(TripIdeaPOIDetailActivity.class, place.getClass());
		String shown = Host.screenText(place);
		assertTrue(shown, shown.contains("2 of 4 places\n"));
		assertTrue(shown, shown.contains("Sample City Museum\nType: Art Museums, History Museums\n"
				+ "Art and city history from the first harbour to today."));
	}

	@Test
	public void learnAboutTheCityShowsASectionOffline() {
		Activity home = home();
		click(home, "Background information");
		Activity sections = Host.follow(10000);
		assertEquals("[Overview, History, Things to do, Getting around]",
				titles(Host.find(sections, ListView.class)).toString());
		clickItem(sections, "History");
		Activity page = Host.follow(10000);
		assertEquals(OfflineWebViewActivity.class, page.getClass());
		assertTrue(Host.screenText(page).contains("History"));
		String html = shadowOf(Host.find(page, WebView.class)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("The town grew around its harbour in the twelfth century."));
	}

	// --- helpers ---

	private static Activity itineraries() {
		click(home(), "Suggested itineraries");
		return Host.follow(10000);
	}

	/** Home on a later start: the app version is already stored, as after the first start. */
	private static Activity home() {
		Application app = RuntimeEnvironment.getApplication();
		try {
			PreferenceHelper.set(app, "APP_VERSION",
					app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		Host.start(InitCityGuideActivity.class);
		return Host.follow(60000);
	}

	/** The first text of each row of the list, in order. */
	private static List<String> titles(AdapterView<?> list) {
		List<String> titles = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			List<String> texts = new ArrayList<String>();
			texts(adapter.getView(i, null, list), texts);
			titles.add(texts.isEmpty() ? "" : texts.get(0));
		}
		return titles;
	}

	private static void texts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Taps the list row whose first text is this one. */
	private static void clickItem(Activity activity, String title) {
		ListView list = Host.find(activity, ListView.class);
		int position = titles(list).indexOf(title);
		assertTrue(title + " not in " + titles(list), position >= 0);
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view that shows this text (or its nearest clickable parent). */
	private static void click(Activity activity, String text) {
		View view = findText(activity.getWindow().getDecorView(), text);
		assertTrue(text + " not in\n" + Host.screenText(activity), view != null);
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View findText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
