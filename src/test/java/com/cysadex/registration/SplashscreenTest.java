package com.cysadex.registration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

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
}
