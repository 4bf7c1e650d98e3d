/*
 * Exercises the app's server-bound jobs against the replacement CityGuideServer. These are reports
 * made through the app's screens (sent online, or queued offline until the next start), paging of
 * a place's photo gallery, content sync of the city and map databases, and the city catalog
 * refresh. Each test resets process state and starts the app to its first screen. A report goes
 * through a dialog screen; the test hands the dialog's result back to the calling screen and reads
 * the thanks screen it starts. Server records are checked by polling, as the jobs run in the
 * background.
 */
package com.fendario.android.lib.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.TextView;

import com.android.lib.map.osm.OsmMapView;
import com.fendario.android.lib.cityguide.activities.ApplicationUpdateDialogActivity;
import com.fendario.android.lib.cityguide.activities.ContentSyncActivity;
import com.fendario.android.lib.cityguide.activities.HoursDetailActivity;
import com.fendario.android.lib.cityguide.activities.InitCityGuideActivity;
import com.fendario.android.lib.cityguide.activities.MenuWebViewActivity;
import com.fendario.android.lib.cityguide.activities.OtherCityGuidesActivity;
import com.fendario.android.lib.cityguide.activities.OverviewActivity;
import com.fendario.android.lib.cityguide.activities.POIPhotoGalleryActivity;
import com.fendario.android.lib.cityguide.activities.ReportIncorrectLocationMapActivity;
import com.fendario.android.lib.cityguide.activities.SearchFragmentActivity;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.models.MCity;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.services.thrift.gen.CityGuideService;
import com.fendario.android.lib.cityguide.services.thrift.gen.PictureUpload;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.THttpClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import replacement.CityGuideServer;

import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;

/** The online jobs: reports, POI photo paging, content sync and the catalog refresh, against CityGuideServer. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	/**
	 * The newer-content flag is turned off here so each test starts from the normal content
	 * version, whatever an earlier test set.
	 */
	@Before
	public void setUp() throws Exception {
		Host.newProcess();
		CityGuideServer.start();
		CityGuideServer.setNewerContentVersion(false);
		startApp();
	}

	@Test
	public void wrongLocationClosedAtmAndWrongArticleReportsReachServerOnline() {
		// Reports a wrong location for place 301 with the pin dragged 120 px right, closed ATM 1,
		// and the article of place 301.
		reportAll(301, 1, 301, 120);
		Host.waitFor(() -> CityGuideServer.reports().contains("reportLocationClosed 9001")
				&& CityGuideServer.reports().contains("reportIncorrectWikipediaArticle 301")
				&& CityGuideServer.reports().stream().anyMatch(r -> r.startsWith("reportLocationIncorrect 301 ")), 10000);
		// A location report ends in "latitude,longitude", so the text after the last space is
		// split at the comma.
		String location = CityGuideServer.reports().stream().filter(r -> r.startsWith("reportLocationIncorrect 301 ")).findFirst().get();
		String[] latLon = location.substring(location.lastIndexOf(' ') + 1).split(",");
		// dragged to the right of the place (40.030, -30.024): east of it
		assertTrue(location, Double.parseDouble(latLon[1]) > -30.024);
	}

	@Test
	public void reportsMadeOfflineAreQueuedAndSentAtNextStart() {
		// With no active network the reports cannot go out. The 500 ms real-time wait below then
		// checks that none was sent, even once back online.
		setOnline(false);
		reportAll(302, 2, 302, 0);
		setOnline(true);
		sleep(500);
		assertFalse(CityGuideServer.reports().toString(), CityGuideServer.reports().contains("reportLocationClosed 9002"));

		// Resetting the process and starting the app again is the next start, at which the queued
		// reports must be sent.
		Host.newProcess();
		startApp();
		// With dx 0 the pin was not moved, so the location report carries the position the map
		// started with.
		Host.waitFor(() -> CityGuideServer.reports().contains("reportLocationClosed 9002")
				&& CityGuideServer.reports().contains("reportIncorrectWikipediaArticle 302")
				&& CityGuideServer.reports().contains("reportLocationIncorrect 302 40.032,-30.029"), 10000);
		// The closed-ATM queue file must be removed once its report is sent.
		Host.waitFor(() -> !new File(RuntimeEnvironment.getApplication().getFilesDir(), "report_closed_atms").exists(), 5000);
	}

	@Test
	public void wrongHoursAndMenuReportsReachServer() {
		Intent hours = new Intent(RuntimeEnvironment.getApplication(), HoursDetailActivity.class);
		hours.putExtra(HoursDetailActivity.INTENT_POI_ID, 101);
		Activity screen = Host.start(hours);
		// The hours screen is told its page has loaded before its report row is tapped.
		pageFinished(screen);
		screen.findViewById(R.id.wrongHoursLayout).performClick();
		// The report button answers the dialog; the returned thanks request carries the thanks
		// message.
		Intent thanks = answer(screen, screen.getString(R.string.report_to_tripadvisor));
		assertEquals(screen.getString(R.string.wrong_location_thanks_prompt), thanks.getStringExtra("DIALOG_MESSAGE_1"));

		Intent menu = new Intent(RuntimeEnvironment.getApplication(), MenuWebViewActivity.class);
		menu.putExtra(MenuWebViewActivity.INTENT_MENU_KEY, "harbour-bistro");
		menu.putExtra(MenuWebViewActivity.INTENT_POI_ID, 101);
		screen = Host.start(menu);
		pageFinished(screen);
		// One second of looper time lets delayed posts run; the menu's report row must be visible
		// after it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.wrongMenuLayout).getVisibility());
		screen.findViewById(R.id.wrongMenuLayout).performClick();
		answer(screen, screen.getString(R.string.outDateMenu));

		Host.waitFor(() -> CityGuideServer.reports().contains("reportIncorrectHours 101")
				&& CityGuideServer.reports().contains("reportIncorrectMenu 101 OUT_OF_DATE"), 10000);
	}

	@Test
	public void photoGalleryFetchesTheNextPageWhenTheUserNearsTheEnd() throws Exception {
		Host.signIn("anna");
		// The 20 uploads go straight to the server's Thrift endpoint with the signed-in user's
		// token, so the place holds more photos than one page.
		THttpClient http = new THttpClient("http://localhost:8765/thrift");
		CityGuideService.Client client = new CityGuideService.Client(new TBinaryProtocol(http));
		for (int i = 0; i < 20; i++) {
			PictureUpload upload = new PictureUpload(ByteBuffer.wrap(new byte[] { 1, 2, 3 }));
			upload.caption = "Upload " + i;
			client.addPhoto(UserLoginHelper.getUserToken(), 302, upload);
		}
		http.close();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), POIPhotoGalleryActivity.class);
		intent.putExtra(POIPhotoGalleryActivity.INTENT_POI_ID, 302);
		Activity gallery = Host.start(intent);
		Gallery view = (Gallery) gallery.findViewById(R.id.gallery);
		// the first page (20 of 23) after the place's own picture
		Host.waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() == 21, 10000);

		// Selecting item 2 makes the gallery fetch the next page. The count then grows to 24: the
		// place's own picture plus all 23 photos.
		view.setSelection(2);
		Host.waitFor(() -> view.getAdapter().getCount() == 24, 10000);
		MMedia last = (MMedia) view.getAdapter().getItem(23);
		assertEquals("Old Town Cathedral 3", last.title);
	}

	@Test
	public void syncDownloadsAndInstallsContentAndMapDatabases() {
		Context app = RuntimeEnvironment.getApplication();
		String oldDb = CGContext.getInstance().getCityGuideDbName();
		Activity sync = Host.start(ContentSyncActivity.class);
		sync.findViewById(R.id.updateButton).performClick();
		ContentSyncHelper helper = ContentSyncHelper.getInstance(app);
		// The wait ends on either final photo status, so a failed download shows up in the asserts
		// below instead of as a timeout. The database and map statuses are asserted only after it.
		Host.waitFor(() -> helper.mPhotoStatus == ContentSyncHelper.STATUS_UP_TO_DATE
				|| helper.mPhotoStatus == ContentSyncHelper.STATUS_DOWNLOAD_FAILED, 60000);

		assertEquals(ContentSyncHelper.STATUS_UP_TO_DATE, helper.mDbStatus);
		assertEquals(ContentSyncHelper.STATUS_UP_TO_DATE, helper.mMapStatus);
		assertEquals(ContentSyncHelper.STATUS_UP_TO_DATE, helper.mPhotoStatus);
		String db = (String) PreferenceHelper.get(app, "DB_NAME");
		// The new database name must differ from the one in use before the sync.
		assertTrue(db, db.startsWith("city_guide_") && !db.equals(oldDb));
		assertTrue(CGContext.getInstance().mStorageManager.getDatabasePath(app, db).isFile());
		String map = (String) PreferenceHelper.get(app, "MAP_DB_NAME");
		assertTrue(new File(CGContext.getInstance().mStorageManager.mOsmDbDir, map).isFile());
		// The context now reports the new name, so later reads use the installed database.
		assertEquals(db, CGContext.getInstance().getCityGuideDbName());
	}

	@Test
	public void syncKeepsTheDatabaseAndAsksForAnUpdateWhenTheServerHasANewerFormat() {
		CityGuideServer.setNewerContentVersion(true);
		Context app = RuntimeEnvironment.getApplication();
		String oldDb = CGContext.getInstance().getCityGuideDbName();
		Activity sync = Host.start(ContentSyncActivity.class);
		sync.findViewById(R.id.updateButton).performClick();
		// The update prompt must be the next screen started, within 60 s.
		Intent prompt = Host.nextStarted(60000);
		assertEquals(ApplicationUpdateDialogActivity.class.getName(), prompt.getComponent().getClassName());
		ContentSyncHelper helper = ContentSyncHelper.getInstance(app);
		Host.waitFor(() -> helper.mDbStatus == ContentSyncHelper.STATUS_UP_TO_DATE, 60000);
		// The database status ends as up to date, while the context keeps the old database name.
		assertEquals(oldDb, CGContext.getInstance().getCityGuideDbName());
	}

	@Test
	public void catalogRefreshesItsCitiesFromTheServer() {
		// Removing one city from the local table leaves Asia & Australia with one, which the
		// screen shows at once. The refresh from the server must restore it.
		CGContext.getInstance().mDatabaseHelper.getWritableDatabase().execSQL("DELETE FROM Cities WHERE cityId = 1202");
		Activity catalog = Host.start(OtherCityGuidesActivity.class);
		assertEquals("1 cities", ((TextView) catalog.findViewById(R.id.asiaCities)).getText().toString());
		Host.waitFor(() -> MCity.countCitiesByContinent("Asia & Australia") == 2, 20000);

		// A freshly started catalog reads the restored count.
		catalog = Host.start(OtherCityGuidesActivity.class);
		assertEquals("2 cities", ((TextView) catalog.findViewById(R.id.asiaCities)).getText().toString());
	}

	/**
	 * Reports a wrong location (map: the pin dragged dx pixels to the right, Done), a closed ATM
	 * (ATM detail) and a wrong article (overview) as the user does.
	 */
	private static void reportAll(int locationPoi, int atmId, int articlePoi, int dx) {
		Context app = RuntimeEnvironment.getApplication();
		Intent map = new Intent(app, ReportIncorrectLocationMapActivity.class);
		map.putExtra("poi_id", locationPoi);
		Activity screen = Host.start(map);
		// With dx 0 the pin stays where the map placed it.
		if (dx != 0) {
			dragPin(Host.find(screen, OsmMapView.class), dx);
		}
		((HeaderActionBarView) screen.findViewById(R.id.header)).getRightButton().performClick();
		assertTrue(screen.isFinishing());

		Intent atm = new Intent(app, SearchFragmentActivity.class);
		atm.putExtra(SearchFragmentActivity.INTENT_ENTITY_TYPE, cityguideConstants.SEARCH_ENTITY_TYPE_ATM);
		atm.putExtra(SearchFragmentActivity.INTENT_ENTITY_TYPE_ID, atmId);
		screen = Host.start(atm);
		// Requests already made, such as any started while the detail screen set up, are cleared,
		// so answer takes the one that the closed-ATM row starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		screen.findViewById(R.id.closedAtmLayout).performClick();
		answer(screen, screen.getString(R.string.yes));

		Intent overview = new Intent(app, OverviewActivity.class);
		overview.putExtra(OverviewActivity.INTENT_POI_ID, articlePoi);
		screen = Host.start(overview);
		screen.findViewById(R.id.wrongWikipediaArticleLayout).performClick();
		answer(screen, screen.getString(R.string.report_incorrect_overview));
	}

	/** Long-presses the map's centre until the pin lifts, moves the finger dx pixels to the right and lets go. */
	private static void dragPin(OsmMapView map, int dx) {
		int x = map.getWidth() / 2;
		int y = map.getHeight() / 2;
		long down = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// One second of looper time between down and move lets the long press register and lift
		// the pin. All three events share the down time, so they form one gesture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
	}

	/** Starts the app as the launcher does, up to its first screen (the city DB is then in place). */
	private static void startApp() {
		Host.start(InitCityGuideActivity.class);
		Host.follow(60000);
	}

	/**
	 * Answers the dialog that the screen opened by pressing the button with this title, hands the
	 * dialog's result back to the screen and returns the next screen it asks for (the thanks).
	 */
	private static Intent answer(Activity caller, String button) {
		// The dialog screen request, waited for up to 10 s.
		Intent request = Host.nextStarted(10000);
		Activity dialog = Host.start(request);
		View text = Host.findText(dialog.getWindow().getDecorView(), button);
		assertTrue("no button " + button, text != null);
		((View) text.getParent()).performClick();
		// The dialog screen was built on its own, so its result code and data go back to the
		// caller by hand.
		shadowOf(caller).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		return Host.nextStarted(10000);
	}

	/** The browser's part: the screen's page has loaded. */
	private static void pageFinished(Activity screen) {
		WebView web = Host.find(screen, WebView.class);
		// Robolectric's WebView loads nothing, so the client is told that the last loaded URL has
		// finished.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
	}

	private static void setOnline(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network reads as offline; otherwise a connected Wi-Fi network is reported.
		shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	private static void sleep(long ms) {
		try {
			// Waits in real time without running the main looper.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
