/*
 * Drives the sign-in flows end to end under Robolectric, against the replacement sign-in and
 * city-guide servers. It covers site sign-in through the web screen, Facebook sign-in, sign-out
 * with unsynced saves, a refused access code, and a check-in that waits for sign-in. Each test
 * begins from a reset process and a started app. The tests build each screen on its own, so where
 * one screen started another for a result, the test hands that result back itself with
 * receiveResult. Dialogs are found through ShadowAlertDialog and answered on the main looper.
 */
package com.fendario.android.lib.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.fendario.android.lib.cityguide.activities.CheckInActivity;
import com.fendario.android.lib.cityguide.activities.HomeActivity;
import com.fendario.android.lib.cityguide.activities.InitCityGuideActivity;
import com.fendario.android.lib.cityguide.activities.LoginFacebookActivity;
import com.fendario.android.lib.cityguide.activities.LoginWebViewActivity;
import com.fendario.android.lib.cityguide.activities.SearchFragmentActivity;
import com.fendario.android.lib.cityguide.activities.SettingActivity;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.models.MBookmark;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import replacement.CityGuideServer;
import replacement.SignInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/** Harbour Bistro in the sample city. */
	private static final int POI = 101;

	/**
	 * Order matters: process state is cleared before the servers and the app start, so nothing
	 * from the previous test survives. The splash screen is then followed to the screen it opens,
	 * waiting up to 60 s.
	 */
	@Before
	public void setUp() throws Exception {
		Host.newProcess();
		SignInServer.start();
		CityGuideServer.start();
		Host.start(InitCityGuideActivity.class);
		Host.follow(60000);
	}

	@Test
	public void siteLoginGoesHomeShowsUserAndSyncsSaves() throws Exception {
		// A save stored locally before anyone signs in; at the end the server must hold it for the
		// newly signed-in member.
		MBookmark save = new MBookmark(POI);
		save.bookmarkEntityType = 1;
		save.saveIfNotExist();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginFacebookActivity.class);
		// With INTENT_GO_HOME set, the login screen must open HomeActivity once sign-in ends, as
		// asserted below.
		intent.putExtra(LoginFacebookActivity.INTENT_GO_HOME, true);
		LoginFacebookActivity loginScreen = Host.start(intent);

		loginScreen.findViewById(R.id.signIn).performClick();
		// The sign-in button makes the login screen start the web screen. This request is also the
		// one whose result is handed back below.
		Intent toWeb = Host.nextStarted(5000);
		LoginWebViewActivity web = Host.start(toWeb);
		Host.signInOnPage(web, "anna");
		assertEquals("You are signed in as anna.", shadowOf(okDialog()).getMessage().toString());
		clickOk(okDialog());
		// The two screens were built apart, so the web screen's result code and data go to the
		// login screen by hand; this is what makes it move on to home.
		shadowOf(loginScreen).receiveResult(toWeb, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());

		Activity home = Host.follow(20000);
		assertEquals(HomeActivity.class, home.getClass());
		assertTrue(Host.screenText(home).contains("anna"));
		assertTrue(loginScreen.isFinishing());
		int member = UserLoginHelper.getMemberId();
		// Sync runs in the background, so the check polls for up to 20 s until the server's saves
		// for the signed-in member include the place.
		Host.waitFor(() -> CityGuideServer.savesOf(member).contains(POI), 20000);
	}

	@Test
	public void facebookLoginShowsUserInSettings() {
		LoginFacebookActivity loginScreen = Host.start(LoginFacebookActivity.class);

		loginScreen.findViewById(R.id.facebookSignIn).performClick();
		// The test waits for the helper to report a Facebook sign-in. It then reads the user name
		// that both the dialog and the settings screen must show.
		Host.waitFor(() -> UserLoginHelper.isUserLoggedInWithFacebook(), 20000);
		String name = UserLoginHelper.getUserName();
		assertEquals("You are signed in as " + name + ".", shadowOf(okDialog()).getMessage().toString());
		clickOk(okDialog());
		assertTrue(loginScreen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(loginScreen).getResultCode());

		SettingActivity settings = Host.start(SettingActivity.class);
		assertTrue(Host.screenText(settings).contains(name));
	}

	@Test
	public void logoutWarnsOfUnsyncedSavesAndClearsUser() throws Exception {
		// Host.signIn leaves its success dialog open, so it is dismissed before the settings
		// screen starts.
		Host.signIn("bob");
		clickOk(okDialog());
		MBookmark save = new MBookmark(POI);
		save.bookmarkEntityType = 1;
		// Saved and shared while signed in; the logout prompt asserted below is the one for saves
		// not yet synced.
		save.saveAndShareIfNotExist(2);
		SettingActivity settings = Host.start(SettingActivity.class);
		assertTrue(Host.screenText(settings).contains("bob"));

		settings.findViewById(R.id.accountLayout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.logout_prompt_sync), shadowOf(dialog).getMessage().toString());
		// The app's button1 in the dialog confirms sign-out. The asserts then check that no user
		// is stored, that the screen offers sign-up instead of the name, and that local saves are
		// gone.
		dialog.findViewById(R.id.button1).performClick();

		assertFalse(dialog.isShowing());
		assertFalse(UserLoginHelper.isUserLoggedIn());
		assertTrue(Host.screenText(settings).contains(settings.getString(R.string.login_sign_up)));
		assertTrue(Host.screenText(settings).indexOf("bob") < 0);
		assertEquals(0, MBookmark.getBookmarkList().size());
	}

	@Test
	public void refusedLoginShowsErrorAndCancels() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginWebViewActivity.class);
		intent.putExtra(LoginWebViewActivity.INTENT_SIGN_IN, true);
		LoginWebViewActivity web = Host.start(intent);
		WebView webView = Host.find(web, WebView.class);
		String clientId = CGContext.getInstance().mConfig.getProperty("TA_API_CLIENT_ID");

		// The redirect that the web client intercepts is built by hand: the scheme is "ta" plus
		// the configured client id, with an access code that the asserts show sign-in failing on.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
				"ta" + clientId + "://guidebook.example?access_code=refused");
		// The error dialog comes from background work, so the test waits for it.
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(web.getString(R.string.network_unavailable), shadowOf(dialog).getTitle().toString());
		assertEquals(web.getString(R.string.network_unavailable_msg), shadowOf(dialog).getMessage().toString());
		clickOk(dialog);

		assertFalse(UserLoginHelper.isUserLoggedIn());
		// After OK, the screen finishes with RESULT_CANCELED and still no user is stored.
		assertTrue(web.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
	}

	@Test
	public void customPlaceCheckInGoesOnAfterLogin() throws Exception {
		MUserPointOfInterest place = new MUserPointOfInterest();
		place.name = "My corner";
		place.latitude = 40.03;
		place.longitude = -30.02;
		place.save();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFragmentActivity.class);
		intent.putExtra(SearchFragmentActivity.INTENT_ENTITY_TYPE, cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE);
		intent.putExtra(SearchFragmentActivity.INTENT_ENTITY_TYPE_ID, place.userPointOfInterestId);
		// The detail screen opens the stored place by its user-place type and id.
		SearchFragmentActivity detail = Host.start(intent);

		detail.findViewById(R.id.checkinLayout).performClick();
		// Check-in first starts a popup screen. Answering it with RESULT_OK makes the detail
		// screen ask for the login screen, since no one is signed in.
		Intent popup = Host.nextStarted(5000);
		shadowOf(detail).receiveResult(popup, Activity.RESULT_OK, null);
		Intent toLoginScreen = Host.nextStarted(5000);
		assertEquals(LoginFacebookActivity.class.getName(), toLoginScreen.getComponent().getClassName());
		// Sign-in happens on its own web screen. Only afterwards is RESULT_OK handed to the detail
		// screen for its login request, which lets the check-in go on.
		Host.signIn("carl");
		shadowOf(detail).receiveResult(toLoginScreen, Activity.RESULT_OK, null);

		Intent checkIn = Host.nextStarted(5000);
		assertEquals(CheckInActivity.class.getName(), checkIn.getComponent().getClassName());
		// The check-in request must carry the custom place's id; 0 is only the fallback when the
		// extra is absent.
		assertEquals(place.userPointOfInterestId, checkIn.getIntExtra("INTENT_CUSTOM_POI_ID", 0));
	}

	/** Presses the dialog's positive button; the dialog hands the click on through the main looper. */
	private static void clickOk(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits up to 20 s for any alert dialog and returns the most recent one. Within one test this
	 * is the latest shown, not necessarily a new one.
	 */
	private static AlertDialog okDialog() {
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
