package com.cysadex.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import in.cysadex.ServiceTest;
import in.cysadex.drsanjayupadhye.Dashboard;
import in.cysadex.drsanjayupadhye.DashboardTest;
import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;

import java.util.concurrent.ThreadPoolExecutor;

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

		// All five keys that AudioList's download looks up must be stored.
		assertEquals(5, count("select * from FtpDetails where IID in ('PORT','SERVER','USER','PASS','PATH')"));
		assertEquals(1, count("select * from ADDV where AvdId='1' and Defunct='N'"));
		assertFalse(start.getSharedPreferences("MyPrefsFile", 0).getBoolean("my_first_time", true));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
		assertEquals("IN", next.getStringExtra("IOFlag"));
	}

	/** Taps Register; the fetch calls started after the FTP call go to `laterUrl`. */
	StartScreen register(String laterUrl) throws Exception {
		StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Recording the completed count before the tap lets the loop tell a finished FTP task from
		// one not yet started.
		long done = pool.getCompletedTaskCount();
		start.findViewById(R.id.btnRegister).performClick();
		// The FTP call is over once the pool has finished it; its onPostExecute waits on the main looper.
		while (pool.getActiveCount() > 0 || pool.getCompletedTaskCount() == done) {
			Thread.sleep(20);
		}
		// The new Connection is made after the property changes, so the fetches started from here
		// on use laterUrl.
		System.setProperty("webservice.url", laterUrl);
		start.con = new Connection();
		Host.awaitTasks();
		return start;
	}

	@Test
	public void aFailedFetchKeepsTheFirstRunAndAnEmptyReplyDoesNot() throws Exception {
		String down = "http://127.0.0.1:1/";
		System.setProperty("webservice.url", down);
		// With everything unreachable there is only a toast: no screen opens and the first-run
		// flag stays set.
		StartScreen start = register(down);
		assertEquals("Please Check Network", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(start).getNextStartedActivity());
		assertTrue(start.getSharedPreferences("MyPrefsFile", 0).getBoolean("my_first_time", true));

		System.setProperty("webservice.url", service.url());
		start = register(down);
		assertEquals("NetWork Setting",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle)).getText().toString());
		assertNull(shadowOf(start).getNextStartedActivity());
		assertTrue(start.getSharedPreferences("MyPrefsFile", 0).getBoolean("my_first_time", true));

		serve("EVENT\t1\t31/12/2030", "OTHER\t1\t31/12/2030");
		start = register(service.url());
		assertEquals(Dashboard.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeLeaving() {
		StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
		DashboardTest.back(start);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals("Do you want to Exit ?", ((TextView) exit.findViewById(R.id.txtmessage)).getText().toString());
		// Cancel leaves the screen running; only Exit finishes it.
		exit.findViewById(R.id.btnCancel).performClick();
		assertFalse(start.isFinishing());

		DashboardTest.back(start);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
		assertTrue(start.isFinishing());
	}
}
