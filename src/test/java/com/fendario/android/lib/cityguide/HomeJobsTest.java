/*
 * Robolectric tests for the jobs reached from the home screen: web pages, mail and store intents,
 * the rating prompt, the catalog of other guides and the content update banner. Each test starts
 * from Host.newProcess. Most begin at HomeActivity and check either the next activity's content or
 * the intent it started, taken with Host.nextStarted. The catalog tests register a sibling guide
 * package through installSibling. Tests that change screen orientation, server flags or a static
 * field put them back in a finally block, because that state would otherwise carry into later
 * tests.
 */
package com.fendario.android.lib.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.activities.ApplicationUpdateDialogActivity;
import com.fendario.android.lib.cityguide.activities.ContentSyncActivity;
import com.fendario.android.lib.cityguide.activities.CustomDialogActivity;
import com.fendario.android.lib.cityguide.activities.HomeActivity;
import com.fendario.android.lib.cityguide.activities.InitCityGuideActivity;
import com.fendario.android.lib.cityguide.activities.OfflineWebViewActivity;
import com.fendario.android.lib.cityguide.activities.OtherCityGuidesActivity;
import com.fendario.android.lib.cityguide.activities.OtherCityGuidesCoverFlowActivity;
import com.fendario.android.lib.cityguide.activities.OtherCityGuidesInstantSearchActivity;
import com.fendario.android.lib.cityguide.activities.OtherCityGuidesListActivity;
import com.fendario.android.lib.cityguide.activities.RecentListActivity;
import com.fendario.android.lib.cityguide.activities.SearchFragmentActivity;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper;
import com.fendario.android.lib.cityguide.helpers.NotificationHelper;
import com.fendario.android.lib.cityguide.models.MCity;
import com.fendario.android.lib.cityguide.models.MCityStat;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import replacement.CityGuideServer;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * Package name used for the sibling guide, both when it is installed and when a launch is
	 * checked.
	 */
	private static final String SIBLING = "com.fendario.android.apps.cityguide.oldbridge";

	@Before
	public void setUp() {
		Host.newProcess();
	}

	private static Context app() {
		// The Robolectric application, used for preferences, the package manager and system
		// services.
		return RuntimeEnvironment.getApplication();
	}

	private static String loadedHtml(Activity activity) {
		// Returns the HTML that the activity's first WebView last received through
		// loadDataWithBaseURL.
		return shadowOf(Host.find(activity, WebView.class)).getLastLoadDataWithBaseURL().data;
	}

	/** Installs a sibling guide with a launcher activity, as the catalog detects them. */
	private static void installSibling() {
		// Registers an activity in the sibling package and gives it a MAIN and LAUNCHER intent
		// filter in the shadow package manager, so a lookup for launchable activities finds the
		// sibling as installed.
		ComponentName launcher = new ComponentName(SIBLING, SIBLING + ".Start");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
	}

	@Test
	public void aboutAndFaqShowTheirHtmlPages() {
		HomeActivity home = Host.startAtHome();
		Host.clickText(home, home.getString(R.string.about_city_guides));
		// Each footer link opens an OfflineWebViewActivity whose title repeats the link text.
		Activity about = Host.follow(5000);
		assertEquals(OfflineWebViewActivity.class, about.getClass());
		assertTrue(Host.screenText(about).contains(home.getString(R.string.about_city_guides)));
		assertTrue(loadedHtml(about).contains("About this guide"));

		// The home activity is still usable after the about page opened, so the FAQ link is tapped
		// on it directly.
		Host.clickText(home, home.getString(R.string.faq));
		Activity faq = Host.follow(5000);
		assertTrue(loadedHtml(faq).contains("Frequently asked questions"));
	}

	@Test
	public void legalAndPrivacyOpenTheBrowser() {
		HomeActivity home = Host.startAtHome();
		home.findViewById(R.id.footerLegal).performClick();
		// The legal and privacy links start ACTION_VIEW intents for their URLs rather than opening
		// a screen in the app.
		Intent legal = Host.nextStarted(5000);
		assertEquals(Intent.ACTION_VIEW, legal.getAction());
		assertEquals("http://www.travelsite.example/pages/terms.html", legal.getDataString());
		home.findViewById(R.id.footerPrivacy).performClick();
		assertEquals("http://www.travelsite.example/pages/privacy.html", Host.nextStarted(5000).getDataString());
	}

	@Test
	public void feedbackMailsTheDeviceInformation() {
		HomeActivity home = Host.startAtHome();
		Host.clickText(home, home.getString(R.string.feedback));
		// The started intent carries the mail intent in its EXTRA_INTENT extra, as a chooser
		// intent does.
		Intent mail = Host.nextStarted(5000).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("help@guidebook.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The subject joins the brand, the city name and the version number.
		assertEquals("Example Guides Feedback [Sample City v1.0 Android]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("System Information"));
		// The body carries device and install information and not only a greeting.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Application last update date="));
	}

	@Test
	public void shareAppMailsSubjectAndBody() {
		HomeActivity home = Host.startAtHome();
		Host.clickText(home, home.getString(R.string.share_app));
		Intent mail = Host.nextStarted(5000).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Check out the Sample City City Guide", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(home.getString(R.string.share_app_body), mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateThisApplicationOpensTheStoreAndStopsThePrompt() {
		HomeActivity home = Host.startAtHome();
		Host.clickText(home, home.getString(R.string.rate_this_application));
		Intent store = Host.nextStarted(5000);
		// Opens the store page for this package.
		assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
		// Rating sets the start counter to -1, which stops the prompt for good.
		assertEquals(-1, PreferenceHelper.get(app(), "COUNT_APP_STARTED_FOR_RATING"));
	}

	@Test
	public void ratePromptComesOnTheSecondStartAfterTwentyPagesAndCanBePutOff() {
		// Presets one earlier start, so the home start here is the second and raises the count to
		// 2.
		PreferenceHelper.set(app(), "COUNT_APP_STARTED_FOR_RATING", 1);
		HomeActivity home = Host.startAtHome();
		assertEquals(2, PreferenceHelper.get(app(), "COUNT_APP_STARTED_FOR_RATING"));
		Intent page = new Intent(app(), OfflineWebViewActivity.class);
		// Opens twenty offline pages to reach the page-view threshold that the prompt needs.
		for (int i = 0; i < 20; i++) {
			Host.start(page);
		}
		// Each call takes one intent off the started queue, so the loop empties it and the next
		// nextStarted sees only what the second Home start begins.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the pages' own starts are not the prompt
		}
		HomeActivity again = Host.start(HomeActivity.class);
		Intent prompt = Host.nextStarted(5000);
		assertEquals(CustomDialogActivity.class.getName(), prompt.getComponent().getClassName());
		assertEquals(home.getString(R.string.rate_it), prompt.getStringExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE"));

		// RESULT_FIRST_USER answers the prompt with the put-off choice, which resets the counter
		// to 0 instead of the -1 used after rating.
		shadowOf(again).receiveResult(prompt, Activity.RESULT_FIRST_USER, null);
		assertEquals(0, PreferenceHelper.get(app(), "COUNT_APP_STARTED_FOR_RATING"));
	}

	@Test
	public void titleOpensOtherGuidesWithCountsAndInstalledGuides() {
		installSibling();
		HomeActivity home = Host.startAtHome();
		home.findViewById(R.id.headerTitleLayout).performClick();
		Activity guides = Host.follow(5000);
		assertEquals(OtherCityGuidesActivity.class, guides.getClass());
		// The continent counts come from the guide catalog data.
		assertEquals("3 cities", ((TextView) guides.findViewById(R.id.europeCities)).getText().toString());
		assertEquals("2 cities", ((TextView) guides.findViewById(R.id.americaCities)).getText().toString());

		// The installed guides show up after the counts, so the test waits for the sibling's name
		// before tapping it.
		Host.waitFor(() -> Host.findText(guides.getWindow().getDecorView(), "Oldbridge") != null, 10000);
		Host.clickText(guides, "Oldbridge");
		Intent open = Host.nextStarted(5000);
		// An installed guide is launched in its own package and not sent to the store.
		assertEquals(SIBLING, open.getComponent().getPackageName());
	}

	@Test
	public void continentListSendsGuidesNotInstalledToTheStore() {
		installSibling();
		Host.startAtHome();
		OtherCityGuidesActivity guides = Host.start(OtherCityGuidesActivity.class);
		// Calls the Europe handler directly with a null view, which opens the list of that
		// continent's guides.
		guides.onClickEurope(null);
		Activity list = Host.follow(5000);
		assertEquals(OtherCityGuidesListActivity.class, list.getClass());
		ListView listView = ((OtherCityGuidesListActivity) list).getListView();
		int position = positionOf(listView, "Rivermouth");
		listView.performItemClick(null, position, position);
		Intent store = Host.nextStarted(5000);
		// The referrer is percent-encoded twice: City Guides becomes City%20Guides and then
		// City%2520Guides, while = and & become %3D and %26.
		assertEquals("market://details?id=com.fendario.android.apps.cityguide.rivermouth&referrer="
				+ "utm_source%3DCity%2520Guides%2520Launcher%26utm_medium%3DList%26utm_campaign%3Dlauncher",
				store.getDataString());

		position = positionOf(listView, "Oldbridge");
		listView.performItemClick(null, position, position);
		// In the same list an installed guide is launched instead of being sent to the store.
		assertEquals(SIBLING, Host.nextStarted(5000).getComponent().getPackageName());
	}

	private static int positionOf(AdapterView<?> list, String name) {
		// Returns the first adapter position whose item is an MCity with this exact name; any
		// other items are skipped, and the test fails with an AssertionError when none matches.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof MCity && name.equals(((MCity) item).name)) {
				return i;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void instantSearchFindsGuidesByName() {
		Host.startAtHome();
		OtherCityGuidesActivity guides = Host.start(OtherCityGuidesActivity.class);
		guides.findViewById(R.id.searchEditText).performClick();
		Activity search = Host.follow(5000);
		assertEquals(OtherCityGuidesInstantSearchActivity.class, search.getClass());
		Host.find(search, EditText.class).setText("lake");
		Host.waitFor(() -> Host.screenText(search).contains("Lakeview"), 10000);
		// Waits after each change of the text because results come after typing, not at once.
		assertFalse(Host.screenText(search).contains("Oldbridge"));
		// Every word must match: Maple Harbor shares only the country with "lake examplia".
		Host.find(search, EditText.class).setText("examplia");
		Host.waitFor(() -> Host.screenText(search).contains("Maple Harbor"), 10000);
		Host.find(search, EditText.class).setText("lake examplia");
		Host.waitFor(() -> !Host.screenText(search).contains("Maple Harbor"), 10000);
		assertTrue(Host.screenText(search).contains("Lakeview"));
	}

	@Test
	public void homeOpensWhenTheCityHasNoStatistics() {
		Host.startAtHome();
		// Opens home once so the database exists, then deletes every city statistics row before a
		// fresh process reads it again.
		new MCityStat().executeStatement("DELETE FROM CityStats");
		Host.newProcess();
		String text = Host.screenText(Host.startAtHome());
		// Without statistics home still opens, keeps the background row and leaves out the metro
		// stations row.
		assertTrue(text, text.contains("Background information"));
		assertFalse(text, text.contains("Metro stations"));
	}

	@Test
	public void titleInLandscapeOpensTheCoverFlow() {
		HomeActivity home = Host.startAtHome();
		// Switches the configuration to landscape before tapping the title; the finally block puts
		// portrait back even when an assertion fails.
		RuntimeEnvironment.setQualifiers("+land");
		try {
			home.findViewById(R.id.headerTitleLayout).performClick();
			Activity cover = Host.follow(5000);
			assertEquals(OtherCityGuidesCoverFlowActivity.class, cover.getClass());
			AdapterView<?> flow = (AdapterView<?>) cover.findViewById(R.id.coverFlow);
			// every guide but this one
			assertEquals(10, flow.getAdapter().getCount());
			int position = positionOf(flow, "Eastport");
			flow.performItemClick(null, position, position);
			assertEquals("market://details?id=com.fendario.android.apps.cityguide.eastport&referrer="
					+ "utm_source%3DCity%2520Guides%2520Launcher%26utm_medium%3DList%26utm_campaign%3Dlauncher",
					Host.nextStarted(5000).getDataString());
		} finally {
			RuntimeEnvironment.setQualifiers("port");
		}
	}

	@Test
	@Config(application = CTApplication.class)
	public void catalogProgramImportsItsDatabaseAndCountsGuidesByContinent() throws Exception {
		// the same sandbox as the other tests: the server of this JVM is already bound
		CityGuideServer.start();
		try {
			OtherCityGuidesActivity catalog = Host.start(OtherCityGuidesActivity.class);
			// The catalog copies its database into the app's database directory on start.
			assertTrue(app().getDatabasePath("city_guide.sqlite").exists());
			assertEquals("3 cities", ((TextView) catalog.findViewById(R.id.europeCities)).getText().toString());
			assertEquals("2 cities", ((TextView) catalog.findViewById(R.id.middleEastCities)).getText().toString());
			// Opened as its own program the catalog hides the button back to a guide's home.
			assertEquals(View.GONE, catalog.findViewById(R.id.homeButton).getVisibility());
		} finally {
			// Clears the static bootstrap field, because static fields outlive this test in the
			// shared sandbox.
			Host.setStatic(CTApplication.class, "mApplicationBootstrap", null);
		}
	}

	@Test
	public void turningTheCatalogToLandscapeHandsOverToTheCoverFlow() {
		Host.startAtHome();
		// Builds the catalog with a controller so the configuration change can be delivered to
		// this activity.
		ActivityController<OtherCityGuidesActivity> guides = Robolectric.buildActivity(OtherCityGuidesActivity.class).setup();
		RuntimeEnvironment.setQualifiers("+land");
		try {
			// Delivering the landscape configuration makes the catalog start the cover flow and
			// finish itself.
			guides.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
			assertEquals(OtherCityGuidesCoverFlowActivity.class.getName(), Host.nextStarted(5000).getComponent().getClassName());
			assertTrue(guides.get().isFinishing());
		} finally {
			RuntimeEnvironment.setQualifiers("port");
		}
	}

	@Test
	public void newerContentVersionOnTheServerBringsTheUpdatePrompt() throws Exception {
		CityGuideServer.start();
		// The server reports a newer content version until the finally block turns it off again,
		// because the server is shared with other tests.
		CityGuideServer.setNewerContentVersion(true);
		try {
			Host.startAtHome();
			ContentSyncActivity sync = Host.start(ContentSyncActivity.class);
			sync.findViewById(R.id.updateButton).performClick();
			Intent update = null;
			// Skips the intents started before the update dialog activity, with up to 60 seconds
			// of waiting for each one.
			while (update == null || !update.getComponent().getClassName().equals(ApplicationUpdateDialogActivity.class.getName())) {
				update = Host.nextStarted(60000);
			}
			Activity prompt = Host.start(update);
			// The update activity starts its own dialog and passes the title and the positive
			// button's text as extras.
			Intent dialog = Host.nextStarted(5000);
			assertEquals(prompt.getString(R.string.new_app_available_dialog_title), dialog.getStringExtra("DIALOG_TITLE"));
			assertEquals("Update now", dialog.getStringExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE"));
			// Answering OK sends the user to the store page, and the update activity finishes.
			shadowOf(prompt).receiveResult(dialog, Activity.RESULT_OK, null);
			assertEquals("market://details?id=" + app().getPackageName(), Host.nextStarted(5000).getDataString());
			assertTrue(prompt.isFinishing());
		} finally {
			CityGuideServer.setNewerContentVersion(false);
		}
	}

	@Test
	public void contentOfAnEarlierWeekShowsTheBannerAndItsNotification() {
		// Marks the content as last updated 14 days ago: 14 × 24 × 3600 × 1000 = 1 209 600 000 ms,
		// computed in long arithmetic.
		PreferenceHelper.set(app(), "DB_LAST_UPDATED_TIME", System.currentTimeMillis() - 14L * 24 * 3600 * 1000);
		PreferenceHelper.set(app(), "APP_VERSION", "1.0");
		Host.start(InitCityGuideActivity.class);
		// Builds home from the intent that the init screen started, so the test can later drive
		// its lifecycle through the controller.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, Host.nextStarted(60000)).setup();
		HomeActivity home = controller.get();
		assertEquals(View.VISIBLE, home.findViewById(R.id.updateAvailableMessageLayout).getVisibility());
		// The upload that Home starts cancels the one notification when it ends; coming back to Home
		// posts it again.
		Host.waitFor(() -> !ContentSyncHelper.getInstance(app()).isSyncing(), 20000);
		// Takes home through pause, stop, restart, start and resume, which posts the progress
		// notification again after the upload cancelled it.
		controller.pause().stop().restart().start().resume();
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_PROGRESS_ID);
		assertNotNull(notification);
		// The notification opens the content sync screen.
		assertEquals(ContentSyncActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// Update later hides the banner, stores the date of the put-off and removes every
		// notification.
		home.findViewById(R.id.updateLater).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.updateAvailableMessageLayout).getVisibility());
		assertNotNull(PreferenceHelper.get(app(), "CONTENT_UPDATE_NOTIFICATION_DATE"));
		assertEquals(0, shadowOf(manager).size());
	}
}
