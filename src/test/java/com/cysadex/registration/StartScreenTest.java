package com.cysadex.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import in.cysadex.ServiceTest;
import in.cysadex.drsanjayupadhye.Dashboard;
import in.cysadex.dvdrsanjayupadhye.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.host.Host;

public class StartScreenTest extends ServiceTest {

	@Test
	public void registerFetchesFtpDetailsAndAdvertsThenOpensDashboard() {
		StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
		start.findViewById(R.id.btnRegister).performClick();
		Host.awaitTasks();

		assertEquals(5, count("select * from FtpDetails where IID in ('PORT','SERVER','USER','PASS','PATH')"));
		assertEquals(1, count("select * from ADDV where AvdId='1' and Defunct='N'"));
		assertFalse(start.getSharedPreferences("MyPrefsFile", 0).getBoolean("my_first_time", true));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
		assertEquals("IN", next.getStringExtra("IOFlag"));
	}
}
