/*
 * Robolectric tests of where Splashscreen routes: to StartScreen on first run, and otherwise to
 * AddUpdateCategory for a stored admin session or to Dashboard with IOFlag IN.
 */
package com.cysadex.registration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import in.cysadex.drsanjayupadhye.AddUpdateCategory;
import in.cysadex.drsanjayupadhye.Dashboard;
import in.cysadex.drsanjayupadhye.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

	/**
	 * Splashscreen starts its next screen some time after setup, so this polls the started intents
	 * up to 100 times at 50 ms, about 5 seconds, and returns null when none appears.
	 */
	static Intent routeAfterWait(Splashscreen splash) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void firstRunGoesToStartScreen() throws Exception {
		Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
		assertEquals(StartScreen.class.getName(), routeAfterWait(splash).getComponent().getClassName());
	}

	static Intent routeAfterFirstRun() throws InterruptedException {
		// Setting my_first_time to false before the activity is built makes Splashscreen skip the
		// first-run route.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit()
				.putBoolean("my_first_time", false).commit();
		return routeAfterWait(Robolectric.buildActivity(Splashscreen.class).setup().get());
	}

	@Test
	public void adminSessionGoesToAddUpdateCategory() throws Exception {
		// A session saved for user 61 must be forwarded with the admin flags A and First.
		new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("admin", "admin123", "61");
		Intent next = routeAfterFirstRun();
		assertEquals(AddUpdateCategory.class.getName(), next.getComponent().getClassName());
		assertEquals("A", next.getStringExtra("Logflag"));
		assertEquals("First", next.getStringExtra("DFlag"));
		assertEquals("61", next.getStringExtra("UserId"));
	}

	@Test
	public void otherwiseGoesToDashboardIn() throws Exception {
		Intent next = routeAfterFirstRun();
		assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
		assertEquals("IN", next.getStringExtra("IOFlag"));
	}
}
