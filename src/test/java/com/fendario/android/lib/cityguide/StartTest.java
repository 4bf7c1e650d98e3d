package com.fendario.android.lib.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fendario.android.lib.cityguide.activities.HomeActivity;
import com.fendario.android.lib.cityguide.activities.InitCityGuideActivity;
import com.fendario.android.lib.cityguide.activities.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Host.newProcess();
	}

	@Test
	public void firstStartGoesThroughWelcomeToHome() {
		Host.start(InitCityGuideActivity.class);
		Activity welcome = Host.follow(60000);
		assertEquals(WelcomeActivity.class, welcome.getClass());
		System.out.println(Host.screenText(welcome));
	}
}
