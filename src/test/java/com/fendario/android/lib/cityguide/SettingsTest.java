/*
 * Drives the settings screen under Robolectric and checks each row end to end: what it shows,
 * which screen or dialog a tap opens, and which preference value ends up stored. Each test starts
 * a new process, lets the init activity hand over to its next screen, then starts SettingActivity.
 * Results from child screens are fed back with receiveResult, as the system would deliver them
 * when a child screen finishes. The pref helper reads values straight from PreferenceHelper, so
 * the assertions check what was stored and not only what the UI shows.
 */
package com.fendario.android.lib.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.fendario.android.lib.cityguide.activities.CurrencySelectorActivity;
import com.fendario.android.lib.cityguide.activities.CustomDialogActivity;
import com.fendario.android.lib.cityguide.activities.HomeBaseSuggestionListActivity;
import com.fendario.android.lib.cityguide.activities.InitCityGuideActivity;
import com.fendario.android.lib.cityguide.activities.LocationSpooferMapActivity;
import com.fendario.android.lib.cityguide.activities.LoginFacebookActivity;
import com.fendario.android.lib.cityguide.activities.SearchFragmentActivity;
import com.fendario.android.lib.cityguide.activities.SettingActivity;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

import com.android.lib.map.osm.OsmMapView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() {
		// A new process per test, and the init activity runs until it launches its next screen, so
		// settings always open on an initialised app.
		Host.newProcess();
		Host.start(InitCityGuideActivity.class);
		Host.nextStarted(60000);
	}

	/**
	 * Returns the raw stored object, so each assertion must match its type: DISTANCE_UNIT and
	 * AB_TESTING_GROUP compare as Integer, the two filter flags as the strings "0" and "1", and
	 * the share flag as Boolean.
	 */
	private static Object pref(String key) {
		return PreferenceHelper.get(RuntimeEnvironment.getApplication(), key);
	}

	@Test
	public void distanceUnitIsStoredWhenLeavingSettings() {
		// Starting from unit 1 means one tap on the toggle must flip it to 0. The controller's
		// setup() takes the activity through create, start and resume, and pause() is the point at
		// which the test expects the choice to be written.
		PreferenceHelper.set(RuntimeEnvironment.getApplication(), "DISTANCE_UNIT", 1);
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
		settings.get().findViewById(R.id.unitToggleButton).performClick();
		settings.pause();
		assertEquals(0, pref("DISTANCE_UNIT"));
	}

	@Test
	public void accountRowOpensSignInWhenLoggedOut() {
		SettingActivity settings = Host.start(SettingActivity.class);
		// Logged out, the username row shows the sign-up text instead of a name.
		assertEquals(settings.getString(R.string.login_sign_up), Host.textOf(settings, R.id.username));
		settings.findViewById(R.id.accountLayout).performClick();
		// The login request names its caller through the parent_activity extra, which must be
		// exactly "SettingActivity".
		Intent login = Host.nextStarted(5000);
		assertEquals(LoginFacebookActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("SettingActivity", login.getStringExtra("parent_activity"));
	}

	@Test
	public void accountRowOffersLogoutWhenLoggedIn() throws Exception {
		Host.signIn("anna");
		SettingActivity settings = Host.start(SettingActivity.class);
		assertTrue(Host.textOf(settings, R.id.username).contains("anna"));
		settings.findViewById(R.id.accountLayout).performClick();
		// Signed in, a tap on the account row opens a logout confirmation instead of the login
		// screen. Its button1 logs the user out, and the row returns to the sign-up text without
		// settings being reopened.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(settings.getString(R.string.logout_prompt), shadowOf(dialog).getMessage().toString());
		dialog.findViewById(R.id.button1).performClick();
		assertFalse(UserLoginHelper.isUserLoggedIn());
		assertEquals(settings.getString(R.string.login_sign_up), Host.textOf(settings, R.id.username));
	}

	@Test
	public void shareSavesAsksForFacebookAndStaysOffWhenDeclined() {
		SettingActivity settings = Host.start(SettingActivity.class);
		settings.findViewById(R.id.fbSaveShare).performClick();
		// Turning on share saves while logged out first opens a dialog activity asking the user to
		// sign in, with the text passed as the DIALOG_MESSAGE_1 extra.
		Intent popup = Host.nextStarted(5000);
		assertEquals(CustomDialogActivity.class.getName(), popup.getComponent().getClassName());
		assertEquals(settings.getString(R.string.share_saves_sign_in_message), popup.getStringExtra("DIALOG_MESSAGE_1"));

		// Declining hands back RESULT_CANCELED. The toggle must then switch itself back off, and
		// the stored flag must be Boolean false, not merely absent.
		shadowOf(settings).receiveResult(popup, Activity.RESULT_CANCELED, null);
		assertFalse(((android.widget.ToggleButton) settings.findViewById(R.id.fbSaveShare)).isChecked());
		assertEquals(Boolean.FALSE, pref("FACEBOOK_SAVE_SHARE_PREFERENCE"));
	}

	@Test
	public void shareSavesGoesOnToFacebookLoginWhenAccepted() {
		SettingActivity settings = Host.start(SettingActivity.class);
		settings.findViewById(R.id.fbSaveShare).performClick();
		Intent popup = Host.nextStarted(5000);
		// Accepting hands back RESULT_OK, which must lead on to the login screen. Both hide_header
		// and hide_footer are read with a default of false, so a missing extra fails the check.
		shadowOf(settings).receiveResult(popup, Activity.RESULT_OK, null);
		Intent login = Host.nextStarted(5000);
		assertEquals(LoginFacebookActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("hide_header", false));
		assertTrue(login.getBooleanExtra("hide_footer", false));
	}

	@Test
	public void currencyListsLocalAndMainFirstAndTheChoiceChangesPrices() {
		SettingActivity settings = Host.start(SettingActivity.class);
		settings.findViewById(R.id.currencyLayout).performClick();
		Intent open = Host.nextStarted(5000);
		// The selector is started from the very intent settings sent, so the result it sets can be
		// handed back to settings below.
		CurrencySelectorActivity selector = Host.start(open);

		// The popular list holds exactly these five, in this order, and the full list holds only
		// the remaining two.
		ListView top = selector.findViewById(R.id.mostPopularCurrencyList);
		assertEquals("Euro", name(top, 0));
		assertEquals("US Dollar", name(top, 1));
		assertEquals("British Pound", name(top, 2));
		assertEquals("Canadian Dollar", name(top, 3));
		assertEquals("Australian Dollar", name(top, 4));
		assertEquals(5, top.getAdapter().getCount());
		ListView others = selector.findViewById(R.id.allCurrencyList);
		assertEquals(2, others.getAdapter().getCount());
		assertEquals("Japanese Yen", name(others, 0));
		assertEquals("Swiss Franc", name(others, 1));

		// Picking the yen finishes the selector and stores JPY at once. The selector's own result
		// code and intent are then forwarded to settings, so the currency row updates as it would
		// on a device.
		others.performItemClick(others.getAdapter().getView(0, null, others), 0, 0);
		assertTrue(selector.isFinishing());
		assertEquals("JPY", pref("CURRENCY_SELECT_PREFERENCE"));
		shadowOf(settings).receiveResult(open, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		assertEquals("Japanese Yen", Host.textOf(settings, R.id.selectedCurrency));
		// the Grand Sample Hotel from 180 US dollars, at 0.0067 dollars a yen
		Intent detail = new Intent(RuntimeEnvironment.getApplication(), SearchFragmentActivity.class);
		// Worked number: 180 ÷ 0.0067 ≈ 26,865.67. The expected "¥ 26,865+" shows the whole-yen
		// part with a thousands comma, the yen sign first and a trailing plus.
		detail.putExtra("entity_type_id", 201);
		detail.putExtra("entity_type", cityguideConstants.SEARCH_ENTITY_TYPE_POI);
		Activity hotel = Host.start(detail);
		// The price view exists only after the place detail has loaded, so the test polls for it
		// before reading its text.
		Host.waitFor(() -> hotel.findViewById(R.id.hotelPrice) != null, 10000);
		assertEquals("¥ 26,865+", Host.textOf(hotel, R.id.hotelPrice));
	}

	private static String name(ListView list, int position) {
		// Reads the name field of the MCurrency at that adapter position; a row of any other type
		// fails the cast.
		return ((com.fendario.android.lib.cityguide.models.MCurrency) list.getAdapter().getItem(position)).name;
	}

	@Test
	public void homeBaseRowShowsNoneAndOpensTheSuggestions() {
		SettingActivity settings = Host.start(SettingActivity.class);
		// With no home base chosen the row reads "None". A tap opens the suggestion list and
		// passes the settings class name as intent_parent.
		assertEquals("None", Host.textOf(settings, R.id.selectedHomeBase));
		settings.findViewById(R.id.homebaseLayout).performClick();
		Intent suggestions = Host.nextStarted(5000);
		assertEquals(HomeBaseSuggestionListActivity.class.getName(), suggestions.getComponent().getClassName());
		assertEquals(SettingActivity.class.getName(), suggestions.getStringExtra("intent_parent"));
	}

	@Test
	public void threeTapsOnTheHeaderRevealTheTestPanel() {
		SettingActivity settings = Host.start(SettingActivity.class);
		View header = settings.findViewById(R.id.header_layout);
		// The hidden test panel appears only on the third tap; after two taps it is still GONE.
		header.performClick();
		header.performClick();
		assertEquals(View.GONE, settings.findViewById(R.id.abTestingGroup).getVisibility());
		header.performClick();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.abTestingGroup).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.spoofLocationLayout).getVisibility());
		assertEquals("No location set", Host.textOf(settings, R.id.spoofLocation));

		// Each option writes to preferences on click, with no separate save step.
		settings.findViewById(R.id.abTestingGroup2).performClick();
		assertEquals(2, pref("AB_TESTING_GROUP"));
		settings.findViewById(R.id.mealtypeOff).performClick();
		assertEquals("0", pref("SHOW_MEALTYPES_FILTER"));
		settings.findViewById(R.id.hourOn).performClick();
		assertEquals("1", pref("SHOW_HOURS_FILTER"));

		settings.findViewById(R.id.setSpoofLocationButton).performClick();
		Intent open = Host.nextStarted(5000);
		Activity spoofer = Host.start(open);
		assertEquals(LocationSpooferMapActivity.class, spoofer.getClass());
		// The spoofer's map is tapped at its centre: a down and an up 50 ms apart at the same
		// point. Then one second of main-looper time passes, so delayed handling of the tap runs
		// before the spoofed location is read.
		View map = Host.find(spoofer, OsmMapView.class);
		float x = map.getWidth() / 2f;
		float y = map.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Location spoofed = CGContext.getInstance().mLocationListener.getSpoofedLocation();
		// The tapped point must land strictly between latitude 40.0 and 40.06.
		assertTrue(spoofed.getLatitude() > 40.0 && spoofed.getLatitude() < 40.06);

		// The spoofer finishes with RESULT_CANCELED and no intent, yet the row must show the point
		// as "latitude, longitude". The value therefore comes from the location listener, not from
		// the result.
		shadowOf(settings).receiveResult(open, Activity.RESULT_CANCELED, null);
		assertEquals(spoofed.getLatitude() + ", " + spoofed.getLongitude(), Host.textOf(settings, R.id.spoofLocation));
	}
}
