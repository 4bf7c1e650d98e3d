/*
 * Checks where the app lands after the init screen. On a first start it passes through Welcome,
 * where declining the sign-in prompt leads on to Home and its category list. When APP_VERSION is
 * already stored, it goes straight to Home. Each test runs in a new process, so nothing stored
 * carries over.
 */
package com.fendario.android.lib.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fendario.android.lib.cityguide.activities.HomeActivity;
import com.fendario.android.lib.cityguide.activities.InitCityGuideActivity;
import com.fendario.android.lib.cityguide.activities.WelcomeActivity;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Host.newProcess();
	}

	@Test
	public void firstStartWelcomesThenHomeListsTheCategories() {
		Host.start(InitCityGuideActivity.class);
		Activity welcome = Host.follow(60000);
		assertEquals(WelcomeActivity.class, welcome.getClass());

		// The header's right button raises a sign-in prompt, and its negative button skips signing
		// in and moves on to Home.
		Host.find(welcome, HeaderActionBarView.class).getRightButton().performClick();
		AlertDialog signInPrompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		signInPrompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Activity home = Host.follow(10000);

		assertEquals(HomeActivity.class, home.getClass());
		String screen = Host.screenText(home);
		for (String category : new String[] { "Food and drink", "Hotels", "Attractions",
				"Nightlife", "Shopping", "Tickets and tours", "Metro stations", "ATMs" }) {
			// The failure message carries the whole screen text, so a missing category shows what
			// was listed instead.
			assertTrue(category + " in\n" + screen, screen.contains(category));
		}
	}

	@Test
	public void laterStartOfTheSameVersionGoesStraightHome() {
		// Storing APP_VERSION before init runs marks the app as started before, so Welcome is
		// skipped.
		PreferenceHelper.set(RuntimeEnvironment.getApplication(), "APP_VERSION", "1.0");
		Host.start(InitCityGuideActivity.class);
		assertEquals(HomeActivity.class, Host.follow(60000).getClass());
	}
}
