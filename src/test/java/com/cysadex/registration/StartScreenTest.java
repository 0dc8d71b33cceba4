package com.cysadex.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import in.cysadex.ServiceTest;
import in.cysadex.drsanjayupadhye.Dashboard;
import in.cysadex.drsanjayupadhye.DashboardTest;
import in.cysadex.dvdrsanjayupadhye.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

	/** Register while the service's data has `from` replaced by `to`: the first run stays for another try. */
	void registerFails(String from, String to) throws Exception {
		serve(from, to);
		StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
		start.findViewById(R.id.btnRegister).performClick();
		Host.awaitTasks();

		assertNull(shadowOf(start).getNextStartedActivity());
		assertTrue(start.getSharedPreferences("MyPrefsFile", 0).getBoolean("my_first_time", true));
	}

	@Test
	public void noFtpDetailsOrNoAdvertsKeepTheFirstRun() throws Exception {
		registerFails("DSUFTP\t", "OTHER\t");
		assertEquals("Please Check Network", ShadowToast.getTextOfLatestToast());

		registerFails("EVENT\t1\t31/12/2030", "OTHER\t1\t31/12/2030");
		assertEquals("NetWork Setting",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle)).getText().toString());
	}

	@Test
	public void backAsksBeforeLeaving() {
		StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
		DashboardTest.back(start);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals("Do you want to Exit ?", ((TextView) exit.findViewById(R.id.txtmessage)).getText().toString());
		exit.findViewById(R.id.btnCancel).performClick();
		assertFalse(start.isFinishing());

		DashboardTest.back(start);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
		assertTrue(start.isFinishing());
	}
}
