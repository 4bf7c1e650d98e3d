package com.fendario.android.lib.cityguide;

import android.app.Activity;
import android.content.Intent;

import com.fendario.android.lib.cityguide.activities.InitCityGuideActivity;
import com.fendario.android.lib.cityguide.activities.OtherCityGuidesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import replacement.CityGuideServer;
import replacement.HotelServer;
import replacement.SignInServer;

/**
 * Starts each program under Robolectric as Android would (the application, then its start
 * activity, following each activity that it starts), with the replacement servers running, and
 * prints what the screen shows and saves it as target/<program>.png. Run by the README's start
 * commands (not a test: surefire leaves it out unless named).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void cityGuide() throws Exception {
		show(InitCityGuideActivity.class, "city-guide");
	}

	@Test
	@Config(application = CTApplication.class)
	public void catalog() throws Exception {
		show(OtherCityGuidesActivity.class, "catalog");
	}

	private static void show(Class<? extends Activity> launcher, String name) throws Exception {
		CityGuideServer.start();
		SignInServer.start();
		HotelServer.start();
		Activity screen = Host.start(launcher);
		// The splash screen waits for the city database; the screens after it start at once.
		for (Intent next = nextStarted(60000); next != null; next = nextStarted(3000)) {
			screen = Host.start(next);
		}
		File png = new File("target/" + name + ".png");
		Host.savePng(screen, png);
		System.out.println("=== " + name + ": " + screen.getClass().getSimpleName() + " (" + png + ")\n"
				+ Host.screenText(screen));
	}

	private static Intent nextStarted(long timeoutMs) {
		try {
			return Host.nextStarted(timeoutMs);
		} catch (AssertionError none) {
			return null;
		}
	}
}
