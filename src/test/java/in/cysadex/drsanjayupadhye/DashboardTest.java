/*
 * Tests the Dashboard's startup sync, refresh, offline state, sliding data and exit dialog. It
 * also supplies helpers other test classes use to reach a synced Dashboard and read its tiles. The
 * IOFlag extra given at launch decides what is fetched: "OUT" gets only sliding-menu data and
 * adverts, "Back" gets nothing, and "IN" with no network gets nothing. A refresh from the menu
 * then fills the tiles. The network is taken away through Robolectric's ConnectivityManager
 * shadow.
 */
package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysadex.registration.StartScreen;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.PersonNameGetSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import stub.host.Host;

public class DashboardTest extends ServiceTest {

	/** The Dashboard a new user reaches: StartScreen's Register, then the Dashboard it opens, synced. */
	static Dashboard firstRunDashboard() {
		// setup() runs the activity through create, start and resume, so the Register button
		// exists. The first wait lets registration finish before the Dashboard is followed, and
		// the second lets the Dashboard's own sync fill the tiles.
		StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
		start.findViewById(R.id.btnRegister).performClick();
		Host.awaitTasks();
		Dashboard dashboard = (Dashboard) Host.follow(start);
		Host.awaitTasks();
		return dashboard;
	}

	/**
	 * Returns the resource id the image view's drawable was loaded from, so it can be compared
	 * with R.drawable ids.
	 */
	static int icon(View view, int id) {
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Reads the static tile list only up to the adapter's count and writes each tile as
	 * "title/flag", for example "Events/EVENT".
	 */
	static List<String> tiles(Dashboard dashboard) {
		ListView list = (ListView) dashboard.findViewById(R.id.listViewForDashboard);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			PersonNameGetSet tile = Dashboard.arrayListPersonName.get(i);
			titles.add(tile.getMenuTitle() + "/" + tile.getMenuFlag());
		}
		return titles;
	}

	@Test
	public void syncListsTheServedTilesInOrder() {
		Dashboard dashboard = firstRunDashboard();

		// After the first-run sync, each of these local tables holds at least one row.
		for (String table : new String[] { "GroupList", "MenuList", "AppVersionCheck", "slidingMenuBar", "ADDV" }) {
			assertTrue(table, count("select * from " + table) > 0);
		}
		assertEquals(Arrays.asList("Events/EVENT", "Articles/ARTICLE", "Audio Talks/AUDIO", "Video Talks/VIDEO",
				"YouTube Videos/VD", "Complaints/COM"), tiles(dashboard));
		ListView list = (ListView) dashboard.findViewById(R.id.listViewForDashboard);
		// Icons are checked only for the first five tiles; VIDEO and VD both expect the same
		// drawable.
		int[] icons = { R.drawable.listevent, R.drawable.article, R.drawable.audio, R.drawable.video, R.drawable.video };
		for (int i = 0; i < icons.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(Dashboard.arrayListPersonName.get(i).getMenuTitle(),
					((TextView) row.findViewById(R.id.txtPersonMain)).getText().toString());
			assertEquals(icons[i], icon(row, R.id.imgMenu));
		}
		TextView advert = (TextView) dashboard.findViewById(R.id.txtAdvertise);
		assertTrue(advert.isShown());
		assertEquals("Weekend retreat in July: registrations are open.", advert.getText().toString());
		assertEquals("Copyright 2025 Guidance Talks",
				((TextView) dashboard.findViewById(R.id.txtCysadex)).getText().toString());
		assertEquals(R.drawable.online, icon(dashboard.getWindow().getDecorView(), R.id.imgConnection));
	}

	@Test
	public void outFetchesOnlySlidingDataAndAdvertsAndRefreshRunsTheChain() {
		Dashboard dashboard = launchDashboard("OUT");
		// OUT stores one sliding-menu row and one advert but no groups, so no tiles show.
		assertEquals(1, count("select * from slidingMenuBar"));
		assertEquals(1, count("select * from ADDV"));
		assertEquals(0, count("select * from GroupList"));
		assertEquals(0, tiles(dashboard).size());

		dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
		Host.awaitTasks();
		// A refresh runs the full chain and fills all six tiles.
		assertEquals(6, tiles(dashboard).size());
	}

	@Test
	public void otherIOFlagFetchesNothing() {
		launchDashboard("Back");
		assertEquals(0, count("select * from slidingMenuBar"));
		assertEquals(0, count("select * from GroupList"));
	}

	@Test
	public void offlineInFetchesNothingAndShowsTheOfflineIcon() {
		// A null active network makes the app see itself as offline.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		Dashboard dashboard = launchDashboard("IN");
		assertEquals(0, count("select * from GroupList"));
		assertEquals(R.drawable.offline, icon(dashboard.getWindow().getDecorView(), R.id.imgConnection));
	}

	static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Test
	public void networkLostDuringTheGroupFetchTakesTheProgressDialogDown() {
		// The network is dropped after the refresh starts but before its tasks run. The group
		// fetch must then close its progress dialog.
		launchDashboard("Back").onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		Host.awaitTasks();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Presses and releases the back key on the activity. */
	public static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backShowsOneExitDialogWhoseYesGoesHome() {
		Dashboard dashboard = launchDashboard("Back");
		// Dialogs are counted before back, so the check proves back shows exactly one new dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		back(dashboard);
		assertFalse(dashboard.isFinishing());
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
		// Back leaves the Dashboard running, and the dialog's exit button starts a HOME-category
		// intent.
		assertTrue(shadowOf(dashboard).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}
}
