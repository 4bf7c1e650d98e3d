/*
 * Exercises content the signed-in user creates and checks that each piece reaches CityGuideServer
 * and, where the test covers it, comes back after signing out and in again. The content covered is
 * saves, reviews and drafts, photos, check-ins, the trip journal, tour saves, custom places and
 * the share queue. Tests act through the screens, then either query the server directly through
 * the client built by server() or poll local models. Between steps and before any sign-out, they
 * call idleSync to wait until the sync helper is idle. signIn always waits for and confirms the
 * signed-in dialog before returning.
 */
package com.fendario.android.lib.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.activities.AddCustomPOIMapActivity;
import com.fendario.android.lib.cityguide.activities.AddPOIPhotoActivity;
import com.fendario.android.lib.cityguide.activities.CheckInActivity;
import com.fendario.android.lib.cityguide.activities.CheckInDetailActivity;
import com.fendario.android.lib.cityguide.activities.CheckInInstantSearchActivity;
import com.fendario.android.lib.cityguide.activities.CheckInSuggestionListActivity;
import com.fendario.android.lib.cityguide.activities.CheckInListActivity;
import com.fendario.android.lib.cityguide.activities.CustomDialogActivity;
import com.fendario.android.lib.cityguide.activities.HaveBeenThereActivity;
import com.fendario.android.lib.cityguide.activities.HaveBeenThereInstantSearchActivity;
import com.fendario.android.lib.cityguide.activities.HomeActivity;
import com.fendario.android.lib.cityguide.activities.PhotoGalleryActivity;
import com.fendario.android.lib.cityguide.activities.InitCityGuideActivity;
import com.fendario.android.lib.cityguide.activities.LoginFacebookActivity;
import com.fendario.android.lib.cityguide.activities.SearchFragmentActivity;
import com.fendario.android.lib.cityguide.activities.SettingActivity;
import com.fendario.android.lib.cityguide.activities.TourMapActivity;
import com.fendario.android.lib.cityguide.activities.UserReviewsListActivity;
import com.fendario.android.lib.cityguide.activities.WriteReviewActivity;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.models.MBookmark;
import com.fendario.android.lib.cityguide.models.MCheckIn;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.cityguide.models.MShare;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.models.MUserReview;
import com.fendario.android.lib.cityguide.services.thrift.TProtocolService;
import com.fendario.android.lib.cityguide.services.thrift.gen.CheckIn;
import com.fendario.android.lib.cityguide.services.thrift.gen.CityGuideService;
import com.fendario.android.lib.cityguide.services.thrift.gen.CustomLocation;
import com.fendario.android.lib.cityguide.services.thrift.gen.Options;
import com.fendario.android.lib.cityguide.services.thrift.gen.ReviewStatusType;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareStatusType;
import com.fendario.android.lib.cityguide.services.thrift.gen.TAPhoto;
import com.fendario.android.lib.cityguide.services.thrift.gen.TourSave;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.PhotoGalleryView;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.utils.DateUtil;

import com.android.lib.map.osm.OsmMapView;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import replacement.CityGuideServer;
import replacement.SignInServer;

/** The user's own content: saves, reviews, photos, check-ins, the trip journal and custom places. */
@RunWith(RobolectricTestRunner.class)
public class UserContentTest {

	/**
	 * Server ids of the two places used here. Museum reviews need 100 characters of text and hotel
	 * reviews 200, as reviewFormShowsWhatIsMissing checks.
	 */
	private static final int MUSEUM = 301;
	private static final int HOTEL = 201;
	/**
	 * 140 characters long: enough for the museum's minimum but short of the hotel's.
	 */
	private static final String LONG_TEXT = "A fine museum with paintings of the harbour, the old town and the people "
			+ "who built the city; the guided tour at noon is well worth the time.";

	@Before
	public void setUp() throws Exception {
		// Each test gets a new process and a running CityGuideServer, then lets init run until its
		// first follow-up screen, so it begins on a ready app.
		Host.newProcess();
		CityGuideServer.start();
		Host.start(InitCityGuideActivity.class);
		Host.follow(60000);
	}

	@Test
	public void savePlaceGoesUpAndUnsaveTakesItBack() throws Exception {
		// signIn returns the server's id for this user, which is used to read the user's saves
		// straight from the server.
		int user = signIn("saver");
		SearchFragmentActivity detail = openPlace(MUSEUM);
		View save = detail.findViewById(R.id.saveLayout);
		save.performClick();
		Host.waitFor(() -> CityGuideServer.savesOf(user).contains(MUSEUM), 20000);
		assertEquals("Saved", ((TextView) detail.findViewById(R.id.saveText)).getText().toString());
		// Waits for the save's sync to finish before tapping again, so the unsave runs in a sync
		// of its own.
		idleSync();
		save.performClick();
		Host.waitFor(() -> !CityGuideServer.savesOf(user).contains(MUSEUM), 20000);
	}

	@Test
	public void reviewIsSubmittedAfterCertificationAndLogin() throws Exception {
		// Path to the form: place picker, instant search for "Museum", first result, review form.
		HaveBeenThereActivity picker = Host.start(HaveBeenThereActivity.class);
		Host.find(picker, EditText.class).performClick();
		HaveBeenThereInstantSearchActivity search = (HaveBeenThereInstantSearchActivity) Host.follow(5000);
		Host.find(search, EditText.class).setText("Museum");
		Host.waitFor(() -> search.getListView().getCount() > 0, 10000);
		shadowOf(search.getListView()).performItemClick(0);
		WriteReviewActivity form = (WriteReviewActivity) Host.follow(5000);
		assertTrue(Host.screenText(form).contains("Sample City Museum"));
		// fill sets the rating, title and text. The date dialog's item 1 must be one month back,
		// shown as "MMMM yyyy", and item 0 of the visit-type dialog is taken.
		fill(form, 4, "Worth a morning", LONG_TEXT);
		form.findViewById(R.id.dateLayout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		form.findViewById(R.id.visitTypeLayout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(new SimpleDateFormat("MMMM yyyy").format(monthsAgo(1)), Host.textOf(form, R.id.date));
		form.findViewById(R.id.submitButton).performClick();
		// Submitting opens a certification dialog, then a dialog asking the user to sign in, since
		// nobody is signed in yet, then the login screen. Each is answered RESULT_OK, in that
		// order.
		Intent certify = Host.nextStarted(5000);
		assertEquals(CustomDialogActivity.class.getName(), certify.getComponent().getClassName());
		shadowOf(form).receiveResult(certify, Activity.RESULT_OK, null);
		Intent loginPopup = Host.nextStarted(5000);
		assertEquals(CustomDialogActivity.class.getName(), loginPopup.getComponent().getClassName());
		shadowOf(form).receiveResult(loginPopup, Activity.RESULT_OK, null);
		Intent login = Host.nextStarted(5000);
		// The sign-in happens before the login result reaches the form, so the user is signed in
		// by the time the form handles that result.
		signIn("reviewer");
		shadowOf(form).receiveResult(login, Activity.RESULT_OK, null);
		Host.waitFor(() -> message().equals("Your review was sent. Thank you!"), 20000);
		// A review that was sent leaves no draft behind.
		assertEquals(0, MUserReview.countOf(ReviewStatusType.DRAFT.getValue()));
	}

	@Test
	public void reviewFormShowsWhatIsMissing() throws Exception {
		// With nothing filled in, the rating message names the missing rating, and both the title
		// and description error areas show.
		WriteReviewActivity form = writeReview(MUSEUM, 0, "", "");
		form.findViewById(R.id.submitButton).performClick();
		assertEquals("Required: Tap a circle to rate", Host.textOf(form, R.id.rateMessage));
		assertEquals(View.VISIBLE, form.findViewById(R.id.errorTitleLayout).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.errorDescriptionLayout).getVisibility());

		// A description of exactly 100 characters is still rejected with the 100-character
		// message. The full 140-character text then passes the museum's rule but fails the hotel's
		// 200-character one.
		form = writeReview(MUSEUM, 3, "Short", LONG_TEXT.substring(0, 100));
		form.findViewById(R.id.submitButton).performClick();
		assertEquals("At least 100 characters are required.", Host.textOf(form, R.id.errorMinChars));
		form = writeReview(HOTEL, 3, "Short", LONG_TEXT);
		form.findViewById(R.id.submitButton).performClick();
		assertEquals("At least 200 characters are required.", Host.textOf(form, R.id.errorMinChars));
		// None of the three forms got as far as opening another screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}


	@Test
	public void refusedReviewKeepsItsDraftAndDraftsListEditsAndDeletesIt() throws Exception {
		signIn("refused");
		// Signs in normally, then replaces the session with token-expired for the same member, so
		// the upload is answered with the session-expired message awaited below.
		JSONObject member = new JSONObject().put("username", "refused").put("id", "1");
		UserLoginHelper.login(RuntimeEnvironment.getApplication(), "token-expired", 3600, member);
		WriteReviewActivity form = writeReview(MUSEUM, 4, "Worth a morning", LONG_TEXT);
		form.findViewById(R.id.submitButton).performClick();
		// The single screen opened by Submit is answered RESULT_OK, as the certification dialog is
		// in the test above.
		shadowOf(form).receiveResult(Host.nextStarted(5000), Activity.RESULT_OK, null);
		Host.waitFor(() -> message().equals("Your session has expired. Please sign in again."), 20000);
		// The refused review is kept as exactly one draft.
		assertEquals(1, MUserReview.countOf(ReviewStatusType.DRAFT.getValue()));

		UserReviewsListActivity drafts = Host.start(UserReviewsListActivity.class);
		Host.waitFor(() -> drafts.getListView().getCount() > 0, 10000);
		assertTrue(Host.screenText(drafts).contains("Sample City Museum"));
		// The drafts list shows the place and the title wrapped in curly quotes.
		assertTrue(Host.screenText(drafts).contains("\u201cWorth a morning\u201d"));
		shadowOf(drafts.getListView()).performItemClick(0);
		WriteReviewActivity edit = (WriteReviewActivity) Host.follow(5000);
		assertEquals("Worth a morning", Host.textOf(edit, R.id.title));
		// The long-click listener is called directly for row 0, and item 0 of the dialog it opens
		// deletes the draft.
		drafts.getListView().getOnItemLongClickListener().onItemLongClick(drafts.getListView(), null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(0, MUserReview.countOf(ReviewStatusType.DRAFT.getValue()));
	}

	@Test
	public void photoAddedToPlaceIsUploaded() throws Exception {
		signIn("photographer");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPOIPhotoActivity.class);
		// The photo arrives through extras: the place id, the path of a freshly written JPEG from
		// picture(), and a request code.
		intent.putExtra(AddPOIPhotoActivity.INTENT_POI_ID, MUSEUM);
		intent.putExtra(AddPOIPhotoActivity.POI_IMAGE_PATH, picture().getAbsolutePath());
		intent.putExtra(AddPOIPhotoActivity.POI_ADD_IMAGE_REQUEST_CODE, 10001);
		AddPOIPhotoActivity add = Host.start(intent);
		// Waits for the picture to load into the preview before captioning it.
		Host.waitFor(() -> ((ImageView) add.findViewById(R.id.photo)).getDrawable() != null, 10000);
		((TextView) add.findViewById(R.id.caption)).setText("The main hall");
		Host.clickText(add, "Submit");
		// Submit leads to two started screens in turn, each answered RESULT_OK. Only after both is
		// the caption looked for among the museum's photos on the server.
		shadowOf(add).receiveResult(Host.nextStarted(5000), Activity.RESULT_OK, null);
		Intent submitted = Host.nextStarted(10000);
		shadowOf(add).receiveResult(submitted, Activity.RESULT_OK, null);
		Host.waitFor(() -> photoCaptions(MUSEUM).contains("The main hall"), 20000);
	}

	@Test
	public void placesToReviewCountTheUsersVisitsForEveryPlaceInTheirCell() {
		// The cathedral moved beside the museum, both viewed once, and the user there: each place
		// in that cell scores the visit.
		new MRecent().executeStatement("UPDATE PointOfInterests SET latitude = 40.030, longitude = -30.024"
				+ " WHERE pointOfInterestServerId = 302");
		// Each of the two places gets one recent-view row for now, with a detail view count of 1.
		for (int place : new int[] { MUSEUM, 302 }) {
			MRecent recent = new MRecent();
			recent.recentEntityType = 1;
			recent.recentEntityTypeId = place;
			recent.poiDetailViewCount = 1;
			recent.recentLogDate = DateUtil.longToSqlDateFormat(System.currentTimeMillis());
			recent.create();
		}
		// This fix is fed to the location listener. The wait makes sure the grid cell for these
		// coordinates has a count above zero before the picker reads it.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(40.030);
		here.setLongitude(-30.024);
		CGContext.getInstance().mLocationListener.onLocationChanged(here);
		Host.waitFor(() -> CGContext.getInstance().mLocationListener.getUserLocationRecorder()
				.getGridCountForLocation(40.030, -30.024) > 0, 5000);
		HaveBeenThereActivity picker = Host.start(HaveBeenThereActivity.class);
		// Both places in the user's cell must be offered on the picker screen.
		Host.waitFor(() -> Host.screenText(picker).contains("Old Town Cathedral")
				&& Host.screenText(picker).contains("Sample City Museum"), 10000);
	}

	@Test
	public void photoGalleryCaptionsThePictureOnScreen() {
		// Media 17 is captioned "The main hall"; media 8, the museum's first picture, has no caption.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryActivity.class);
		intent.putIntegerArrayListExtra(PhotoGalleryActivity.INTENT_MEDIA_IDS, new ArrayList<Integer>(Arrays.asList(17, 8)));
		intent.putExtra(PhotoGalleryActivity.INTENT_SELECTED_MEDIA_ID, 17);
		PhotoGalleryActivity gallery = Host.start(intent);
		TextView caption = gallery.findViewById(R.id.caption);
		// A caption counts only while it is visible. A hidden caption compares as "", so a hidden
		// view that still holds the text fails the check.
		assertEquals("The main hall", caption.getVisibility() == View.VISIBLE ? caption.getText().toString() : "");
		PhotoGalleryView pages = gallery.findViewById(R.id.gallery);
		// Position 1 is media 8, which has no caption. The wait lasts until the gallery reports
		// that view as selected.
		pages.setSelection(1);
		Host.waitFor(() -> pages.getSelectedView() != null && pages.getSelectedItemPosition() == 1, 5000);
		assertEquals(View.GONE, caption.getVisibility());
	}

	@Test
	public void checkInGoesUpAndComesBackAfterAFreshSync() throws Exception {
		signIn("traveller");
		// Path to the form: suggestion list, instant search, first result, check-in form.
		CheckInSuggestionListActivity suggestions = Host.start(CheckInSuggestionListActivity.class);
		Host.find(suggestions, EditText.class).performClick();
		CheckInInstantSearchActivity search = (CheckInInstantSearchActivity) Host.follow(5000);
		Host.find(search, EditText.class).setText("Museum");
		// The search must return more than one row before the first is picked.
		Host.waitFor(() -> search.getListView().getCount() > 1, 10000);
		shadowOf(search.getListView()).performItemClick(0);
		CheckInActivity checkIn = (CheckInActivity) Host.follow(5000);
		assertTrue(Host.screenText(checkIn).contains("Sample City Museum"));
		((TextView) checkIn.findViewById(R.id.comment)).setText("Rainy day, great paintings");
		// takePhoto attaches one picture, so the server must later hold exactly one.
		takePhoto(checkIn);
		checkIn.findViewById(R.id.checkInButton).performClick();
		Host.waitFor(() -> checkIn.isFinishing(), 10000);
		// Checking in finishes the screen, shows a first-check-in toast and sends the user to
		// Home.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("First check-in! Sample City Museum starts"));
		assertEquals(HomeActivity.class.getName(), Host.nextStarted(5000).getComponent().getClassName());
		String token = UserLoginHelper.getUserToken();
		Host.waitFor(() -> checkInComments(token).contains("Rainy day, great paintings"), 20000);
		Host.waitFor(() -> pictureCount(token) == 1, 20000);
		// Both the comment and the photo are confirmed on the server, and sync is idle, before the
		// user signs out.
		idleSync();

		signOut();
		// Signing out removes every local check-in, so the journal entry found below can only come
		// back from the server.
		assertEquals(0, new MCheckIn().countOf());
		LoginFacebookActivity login = Host.start(LoginFacebookActivity.class);
		// The sign-in button opens a page. The user is signed in and RESULT_OK is handed back to
		// the login screen, and the journal is then filled by the sync that follows.
		login.findViewById(R.id.signIn).performClick();
		Intent page = Host.nextStarted(5000);
		signIn("traveller");
		shadowOf(login).receiveResult(page, Activity.RESULT_OK, null);
		CheckInListActivity journal = Host.start(CheckInListActivity.class);
		Host.waitFor(() -> Host.screenText(journal).contains("Rainy day, great paintings"), 20000);
	}

	@Test
	public void checkInSearchTakesTheKeyboardsGoAction() throws Exception {
		signIn("traveller");
		// This test asserts nothing: it passes as long as handling the Go action throws no
		// exception.
		CheckInInstantSearchActivity search = Host.start(CheckInInstantSearchActivity.class);
		// The keyboard sends Go with no key event.
		Host.find(search, EditText.class).onEditorAction(EditorInfo.IME_ACTION_GO);
	}

	@Test
	public void checkInPostedToFacebookIsSharedByTheServer() throws Exception {
		SignInServer.start();
		LoginFacebookActivity login = Host.start(LoginFacebookActivity.class);
		login.findViewById(R.id.facebookSignIn).performClick();
		Host.waitFor(() -> message().startsWith("You are signed in"), 20000);
		// LAST_SYNC_TIME is captured before the signed-in dialog is dismissed. A change in its
		// value means the sync after sign-in has finished; comparing String.valueOf forms also
		// works when the value is missing.
		Object lastSync = PreferenceHelper.get(RuntimeEnvironment.getApplication(), "LAST_SYNC_TIME");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> !String.valueOf(lastSync).equals(String.valueOf(
				PreferenceHelper.get(RuntimeEnvironment.getApplication(), "LAST_SYNC_TIME"))), 20000);
		String token = UserLoginHelper.getUserToken();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInActivity.class);
		intent.putExtra(CheckInActivity.INTENT_POI_ID, MUSEUM);
		CheckInActivity checkIn = Host.start(intent);
		// fbShare is switched on before checking in, so the check-in is sent for sharing.
		checkIn.findViewById(R.id.fbShare).performClick();
		checkIn.findViewById(R.id.checkInButton).performClick();
		Host.waitFor(() -> checkInComments(token).size() == 1, 20000);
		// The new check-in's server id is read back, and the server must record a share of exactly
		// "checkIn " followed by that id.
		int id = server().getCheckIns(token, 1001).get(0).objId;
		Host.waitFor(() -> CityGuideServer.shares().contains("checkIn " + id), 20000);
	}

	@Test
	public void tourSaveGoesUpAndComesBackInMySaves() throws Exception {
		signIn("walker");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TourMapActivity.class);
		intent.putExtra(TourMapActivity.INTENT_TOUR_ID, 1);
		TourMapActivity tour = Host.start(intent);
		String token = UserLoginHelper.getUserToken();
		// The save button exists only once the tour map has loaded; tapping it must add tour 1 to
		// the server's tour saves.
		Host.waitFor(() -> tour.findViewById(R.id.tourStopSaveButton) != null, 10000);
		tour.findViewById(R.id.tourStopSaveButton).performClick();
		Host.waitFor(() -> tourSaves(token).contains(1), 20000);
		idleSync();

		// After signing out and back in through the login page, the save must return as exactly
		// one local bookmark and then appear in My saves.
		signOut();
		LoginFacebookActivity login = Host.start(LoginFacebookActivity.class);
		login.findViewById(R.id.signIn).performClick();
		Intent page = Host.nextStarted(5000);
		signIn("walker");
		shadowOf(login).receiveResult(page, Activity.RESULT_OK, null);
		Host.waitFor(() -> new MBookmark().countOf() == 1, 20000);
		Host.clickText(Host.start(HomeActivity.class), "My saves");
		Activity list = Host.follow(5000);
		list.onWindowFocusChanged(true); // as Android does once the window shows (Host.start does not)
		// listed keeps only tour rows, so any other rows in the list do not affect the check.
		Host.waitFor(() -> listed(list).contains("Old Town Walk"), 20000);
	}

	@Test
	public void tripJournalEditsSharesAndDeletesACheckIn() throws Exception {
		signIn("journaller");
		String token = UserLoginHelper.getUserToken();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInActivity.class);
		intent.putExtra(CheckInActivity.INTENT_POI_ID, MUSEUM);
		CheckInActivity checkIn = Host.start(intent);
		// One check-in with one photo is created and confirmed on the server before the journal is
		// opened.
		takePhoto(checkIn);
		checkIn.findViewById(R.id.checkInButton).performClick();
		Host.waitFor(() -> checkInComments(token).size() == 1 && pictureCount(token) == 1, 20000);
		idleSync();

		CheckInListActivity journal = Host.start(CheckInListActivity.class);
		Host.waitFor(() -> Host.screenText(journal).contains("Sample City Museum"), 10000);
		shadowOf(journal.getListView()).performItemClick(0);
		CheckInDetailActivity detail = (CheckInDetailActivity) Host.follow(5000);
		((EditText) detail.findViewById(R.id.comment)).setText("Go early, it gets busy");
		// Saving the edited comment must replace it on the server; idleSync then waits for that
		// sync to finish.
		detail.findViewById(R.id.saveButton).performClick();
		Host.waitFor(() -> checkInComments(token).contains("Go early, it gets busy"), 20000);
		idleSync();

		journal.findViewById(R.id.shareButtonLayout).performClick();
		// Share option 0 starts a chooser. Its wrapped intent's text must contain the journal's
		// link, built from the server's journal id plus an origin query.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent chooser = Host.nextStarted(10000);
		int journalId = server().getTripJournals(token, 1001).get(0).objId;
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.contains("/journals/" + journalId + "?origin=cg_android"));

		// Reopens the entry to reach its photo. Tapping photo 0 opens the gallery, where Delete
		// and its confirmation remove the photo and close the gallery.
		shadowOf(journal.getListView()).performItemClick(0);
		CheckInDetailActivity again = (CheckInDetailActivity) Host.follow(5000);
		AdapterView<?> photos = again.findViewById(R.id.imageGalleryView);
		photos.performItemClick(null, 0, 0);
		Activity gallery = Host.follow(5000);
		Host.clickText(gallery, "Delete");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> gallery.isFinishing(), 5000);
		Host.start(HomeActivity.class);
		Host.waitFor(() -> pictureCount(token) == 0, 20000);
		idleSync();
		// Finally, deleting the entry from the earlier detail screen must leave no check-ins on
		// the server.
		Host.clickText(again, "Delete");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> checkInComments(token).isEmpty(), 20000);
	}

	@Test
	public void customPlaceIsCreatedOnAndRemovedFromTheServer() throws Exception {
		signIn("local");
		String token = UserLoginHelper.getUserToken();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCustomPOIMapActivity.class);
		intent.putExtra(AddCustomPOIMapActivity.INTENT_MARKER_LAT, 40.030);
		intent.putExtra(AddCustomPOIMapActivity.INTENT_MARKER_LON, -30.020);
		// Starts the add-place map with its marker at 40.030, -30.020.
		AddCustomPOIMapActivity map = Host.start(intent);
		((TextView) map.findViewById(R.id.title)).setText("Aunt Mia's flat");
		((TextView) map.findViewById(R.id.address)).setText("7 Rose Lane");
		OsmMapView mapView = Host.find(map, OsmMapView.class);
		// The finger presses at (100,100) and is held for one second of main-looper time, then
		// moves to (160,200) and lifts: a long press followed by a drag.
		long down = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_MOVE, 160, 200, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_UP, 160, 200, 0));
		Host.clickText(map, "Create");
		// The toast is checked right after Create; the server copy is polled afterwards.
		assertEquals("New place added to my places", ShadowToast.getTextOfLatestToast());
		Host.waitFor(() -> customPlaces(token).contains("Aunt Mia's flat"), 20000);
		idleSync();

		MUserPointOfInterest place = new MUserPointOfInterest().fetchAll().get(0);
		// The drag must have left the stored place south and east of the starting marker, with
		// latitude below 40.030 and longitude above -30.020.
		assertTrue(place.latitude < 40.030 && place.longitude > -30.020);
		Intent detail = new Intent(RuntimeEnvironment.getApplication(), SearchFragmentActivity.class);
		detail.putExtra(SearchFragmentActivity.INTENT_ENTITY_TYPE, cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE);
		// Opens the place's detail by its local userPointOfInterestId, deletes it there, and waits
		// until the server drops it.
		detail.putExtra(SearchFragmentActivity.INTENT_ENTITY_TYPE_ID, place.userPointOfInterestId);
		SearchFragmentActivity screen = Host.start(detail);
		Host.waitFor(() -> Host.screenText(screen).contains("Aunt Mia's flat"), 10000);
		Host.clickText(screen, "Delete");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> !customPlaces(token).contains("Aunt Mia's flat"), 20000);
	}

	@Test
	public void sameNamedPlaceNearbyIsOfferedBeforeANewOne() throws Exception {
		signIn("nearby");
		// A custom check-in given the museum's name near it must raise a dialog titled with that
		// name instead of starting a screen.
		customCheckIn("Sample City Museum", 40.031, -30.024);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().contains("Sample City Museum"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The negative button opens the existing museum's detail, shown with its 70 reviews.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Activity detail = Host.follow(5000);
		Host.waitFor(() -> Host.screenText(detail).contains("Sample City Museum\n70 reviews"), 10000);

		// The same name at 40.055, -29.990 is 0.024° of latitude and 0.034° of longitude from the
		// first point. It is not matched and goes straight to the check-in screen.
		customCheckIn("Sample City Museum", 40.055, -29.990);
		assertEquals(CheckInActivity.class.getName(), Host.nextStarted(5000).getComponent().getClassName());
	}

	@Test
	public void sharesStayPendingWhenRefusedAndSucceedWhenAccepted() throws Exception {
		signIn("queue");
		// The real token is kept so the session can be restored after the expired one has left the
		// share unsent.
		String token = UserLoginHelper.getUserToken();
		JSONObject member = new JSONObject().put("username", "queue").put("id", "1");
		UserLoginHelper.login(RuntimeEnvironment.getApplication(), "token-expired", 3600, member);
		Object lastSync = PreferenceHelper.get(RuntimeEnvironment.getApplication(), "LAST_SYNC_TIME");
		// Saving the museum queues a share. Once LAST_SYNC_TIME changes, the sync run under the
		// expired token is over, and exactly one share of type 2 must still be pending.
		openPlace(MUSEUM).findViewById(R.id.saveLayout).performClick();
		Host.waitFor(() -> !String.valueOf(lastSync).equals(String.valueOf(
				PreferenceHelper.get(RuntimeEnvironment.getApplication(), "LAST_SYNC_TIME"))), 20000);
		assertEquals(1, MShare.countPendingByShareEntityType(2));

		// Restores the real token for the same member and uploads user content alone. The pending
		// count must then drop to zero and the share's status become SUCCESS.
		UserLoginHelper.login(RuntimeEnvironment.getApplication(), token, 3600, member);
		ContentSyncHelper.getInstance(RuntimeEnvironment.getApplication()).uploadUserContentOnly();
		Host.waitFor(() -> MShare.countPendingByShareEntityType(2) == 0, 20000);
		assertEquals(ShareStatusType.SUCCESS.getValue(), (int) new MShare().fetchAll().get(0).status);
	}

	// ---------------------------------------------------------------------------------------------

	private static int signIn(String name) throws Exception {
		// Signs in through Host, waits for the signed-in dialog, confirms it, and waits for the
		// sync that follows to finish. It returns the server's user id for the new token.
		Host.signIn(name);
		Host.waitFor(() -> message().startsWith("You are signed in"), 10000);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleSync();
		return CityGuideServer.userForToken(UserLoginHelper.getUserToken());
	}

	/** The message of the latest alert dialog, or "". */
	private static String message() {
		// Handles a missing dialog or a missing message by returning "", so it can be polled
		// before any dialog exists.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || shadowOf(dialog).getMessage() == null ? "" : shadowOf(dialog).getMessage().toString();
	}

	private static void idleSync() {
		// Polls until the sync helper reports no sync running, with the longest limit used in this
		// class.
		Host.waitFor(() -> !ContentSyncHelper.getInstance(RuntimeEnvironment.getApplication()).isSyncing(), 30000);
	}

	private static SearchFragmentActivity openPlace(int serverId) {
		// Opens a place's detail by server id and waits until the save row exists, a sign that the
		// detail has loaded.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFragmentActivity.class);
		intent.putExtra(SearchFragmentActivity.INTENT_ENTITY_TYPE, cityguideConstants.SEARCH_ENTITY_TYPE_POI);
		intent.putExtra(SearchFragmentActivity.INTENT_ENTITY_TYPE_ID, serverId);
		SearchFragmentActivity activity = Host.start(intent);
		Host.waitFor(() -> activity.findViewById(R.id.saveLayout) != null, 10000);
		return activity;
	}

	private static WriteReviewActivity writeReview(int poi, int rating, String title, String text) {
		// Opens a new review form for the place and fills it; each call starts a new activity.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteReviewActivity.class);
		intent.putExtra(WriteReviewActivity.INTENT_POI_ID, poi);
		return fill(Host.start(intent), rating, title, text);
	}

	private static Date monthsAgo(int months) {
		// Counts back whole months from now. Calendar keeps the day valid, so one month back from
		// 31 March gives the last day of February, and from January it gives December of the
		// previous year.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -months);
		return calendar.getTime();
	}

	private static WriteReviewActivity fill(WriteReviewActivity form, int rating, String title, String text) {
		((RatingBar) form.findViewById(R.id.ratingBar)).setRating(rating);
		((EditText) form.findViewById(R.id.title)).setText(title);
		((EditText) form.findViewById(R.id.description)).setText(text);
		// Returns the same form so calls can be chained. A rating of 0 with empty strings leaves
		// the form unfilled, which reviewFormShowsWhatIsMissing relies on.
		return form;
	}

	private static void signOut() {
		// Logs out through settings as SettingsTest does: the account row, then the confirmation
		// dialog's button1.
		SettingActivity settings = Host.start(SettingActivity.class);
		settings.findViewById(R.id.accountLayout).performClick();
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button1).performClick();
	}

	private static void customCheckIn(String name, double lat, double lon) {
		// Opens the add-place map with the check-in button shown and the marker at the given
		// point, names the place, and taps Check in.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCustomPOIMapActivity.class);
		intent.putExtra(AddCustomPOIMapActivity.INTENT_SHOW_CHECK_IN_BUTTON, true);
		intent.putExtra(AddCustomPOIMapActivity.INTENT_MARKER_LAT, lat);
		intent.putExtra(AddCustomPOIMapActivity.INTENT_MARKER_LON, lon);
		AddCustomPOIMapActivity map = Host.start(intent);
		((TextView) map.findViewById(R.id.title)).setText(name);
		Host.clickText(map, "Check in");
	}

	/** Adds a photo to the check-in screen from the camera, as the user does. */
	private static void takePhoto(CheckInActivity checkIn) throws Exception {
		// With a camera reported, item 0 of the add-photo dialog starts a camera intent. The JPEG
		// is copied to the EXTRA_OUTPUT path the app supplied before RESULT_OK is delivered, as a
		// camera app would do. The photo gallery turns visible once the picture has been taken in.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		checkIn.findViewById(R.id.addPhoto).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = Host.nextStarted(5000);
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(picture().toPath(), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(checkIn).receiveResult(camera, Activity.RESULT_OK, null);
		Host.waitFor(() -> checkIn.findViewById(R.id.imageGalleryView).getVisibility() == View.VISIBLE, 10000);
	}

	/** A small JPEG in the app's files, as a picker would hand over. */
	private static File picture() throws Exception {
		// A 64 by 48 image filled with one colour. Every call reuses the same file name and
		// overwrites the file.
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics graphics = image.getGraphics();
		graphics.setColor(Color.ORANGE);
		graphics.fillRect(0, 0, 64, 48);
		graphics.dispose();
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
		ImageIO.write(image, "jpg", file);
		return file;
	}

	private static List<String> photoCaptions(int poi) {
		// Captions of the place's photos as the server returns them. Like the other server readers
		// below, it rethrows any failure as AssertionError, so it declares no exceptions and can
		// be used inside waitFor conditions.
		List<String> captions = new ArrayList<String>();
		try {
			for (TAPhoto photo : server().getPhotos(poi, new Options()).photos) {
				captions.add(photo.title);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return captions;
	}

	private static int pictureCount(String token) {
		// Counts the pictures on the user's first check-in on the server. With no check-ins,
		// get(0) throws, and that too is rethrown as AssertionError.
		try {
			return server().getCheckIns(token, 1001).get(0).pictures.size();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static List<String> checkInComments(String token) {
		// Comments of all the user's check-ins on the server; an empty list means none remain.
		List<String> comments = new ArrayList<String>();
		try {
			for (CheckIn checkIn : server().getCheckIns(token, 1001)) {
				comments.add(checkIn.comment);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return comments;
	}

	/** The titles of the tours in the screen's result list. */
	private static List<String> listed(Activity activity) {
		// Can be polled before the list or its adapter exists, since either one missing gives an
		// empty result.
		List<String> titles = new ArrayList<String>();
		ListView list = Host.find(activity, ListView.class);
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof MTour) {
				titles.add(((MTour) list.getAdapter().getItem(i)).title);
			}
		}
		return titles;
	}

	private static List<Integer> tourSaves(String token) {
		// Ids of the tours the server holds as saved for this token.
		List<Integer> tours = new ArrayList<Integer>();
		try {
			for (TourSave save : server().getTourSaves(token, 1001)) {
				tours.add(save.tourId);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return tours;
	}

	private static List<String> customPlaces(String token) {
		// Names of the user's custom places as the server lists them.
		List<String> names = new ArrayList<String>();
		try {
			for (CustomLocation place : server().getCustomLocations(token, 1001)) {
				names.add(place.name);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return names;
	}

	private static CityGuideService.Client server() {
		// Builds a new client on every call, over the HTTP protocol that TProtocolService
		// provides.
		return new CityGuideService.Client(TProtocolService.getHttpProtocol(CityGuideService.class,
				"http://localhost:8765/thrift"));
	}
}
