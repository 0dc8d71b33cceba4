/*
 * Drives the tile chooser that the Dashboard's Add item opens. It checks what ticking rows writes
 * to MenuList, which tiles the Dashboard then shows and in what order, the notice shown when
 * nothing is ticked, row recycling and the back dialog. Each test builds a chooser with chooser()
 * and flips rows by their visible title with untick(). After each click that starts an activity,
 * Host.follow and Host.awaitTasks must run, so the new screen exists and its background loading is
 * done before any assertion.
 */
package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import stub.host.Host;

public class TileChoiceTest extends ServiceTest {

	/**
	 * Starts from a first-run Dashboard, taps Add, creates the activity that tap started and waits
	 * for its tasks, so the list rows are filled before a test reads them; the cast fails if Add
	 * opens another activity.
	 */
	static Person_ListActivity chooser() {
		Dashboard dashboard = DashboardTest.firstRunDashboard();
		dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.action_Add));
		Person_ListActivity chooser = (Person_ListActivity) Host.follow(dashboard);
		Host.awaitTasks();
		return chooser;
	}

	/**
	 * Searches only the rows the ListView has laid out as children, so a title held by the adapter
	 * but not laid out still ends in the AssertionError; the first row whose text matches gets its
	 * check box clicked.
	 */
	static void untick(Person_ListActivity chooser, String title) {
		ListView list = (ListView) chooser.findViewById(R.id.listPersonName);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i).findViewById(R.id.txtPersonList)).getText().toString().equals(title)) {
				list.getChildAt(i).findViewById(R.id.checkPersonList).performClick();
				return;
			}
		}
		throw new AssertionError("no row " + title);
	}

	@Test
	public void ticksSetUserFlagAndDashboardShowsOnlyTheTickedTiles() {
		Person_ListActivity chooser = chooser();
		// After these two unticks the counts below expect two 'Y' rows among MenuId 2 and 4 and
		// four 'N' rows, and the Dashboard then shows the four titles that were not unticked.
		untick(chooser, "Articles");
		untick(chooser, "Video Talks");
		assertEquals(2, count("select * from MenuList where UserFlag='Y' and MenuId in ('2','4')"));
		assertEquals(4, count("select * from MenuList where UserFlag='N'"));

		// The expected entries pair each title with its code, so the list fixes both which tiles
		// show and their order.
		chooser.findViewById(R.id.btnAddTolist).performClick();
		Dashboard dashboard = (Dashboard) Host.follow(chooser);
		Host.awaitTasks();
		assertEquals(Arrays.asList("Events/EVENT", "Audio Talks/AUDIO", "YouTube Videos/VD", "Complaints/COM"),
				DashboardTest.tiles(dashboard));
	}

	@Test
	public void aTileServedLastWithOrderdBy0IsListedFirst() throws Exception {
		// The served data gets two COM rows that differ only in their last field, 6 and then 0,
		// before the chooser is built; with the 0 row served last, Complaints is expected as the
		// first row and the first tile.
		serve("COM\t16\t61\t1\tN\t6", "COM\t16\t61\t1\tN\t0");
		Person_ListActivity chooser = chooser();
		ListView list = (ListView) chooser.findViewById(R.id.listPersonName);
		assertEquals("Complaints", ((TextView) list.getChildAt(0).findViewById(R.id.txtPersonList)).getText().toString());

		chooser.findViewById(R.id.btnAddTolist).performClick();
		Dashboard dashboard = (Dashboard) Host.follow(chooser);
		Host.awaitTasks();
		assertEquals("Complaints/COM", DashboardTest.tiles(dashboard).get(0));
	}

	@Test
	public void nothingTickedShowsTheAtleastoneNotice() {
		Person_ListActivity chooser = chooser();
		// Unticks all six titles; untick throws on any title not laid out, so this also expects
		// all six rows to be present.
		for (String title : new String[] { "Events", "Articles", "Audio Talks", "Video Talks", "YouTube Videos", "Complaints" }) {
			untick(chooser, title);
		}
		chooser.findViewById(R.id.btnAddTolist).performClick();
		// No activity may start: the chooser stays and shows a dialog whose txtmessage holds the
		// notice.
		assertEquals(null, shadowOf(chooser).getNextStartedActivity());
		assertEquals("Please Select Atleast one Application",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtmessage)).getText().toString());
	}

	@Test
	public void aRecycledRowShowsItsNewItemsTitleAndTick() {
		Person_ListActivity chooser = chooser();
		untick(chooser, "Articles");
		ListView list = (ListView) chooser.findViewById(R.id.listPersonName);
		// Builds row 0 fresh, then row 2, then asks for row 1 with row 0's view as convertView;
		// the adapter must rebind both the title and the check box, here Articles with the tick it
		// lost above.
		View row = list.getAdapter().getView(0, null, list);
		list.getAdapter().getView(2, null, list);
		list.getAdapter().getView(1, row, list);
		assertEquals("Articles", ((TextView) row.findViewById(R.id.txtPersonList)).getText().toString());
		assertFalse(((CheckBox) row.findViewById(R.id.checkPersonList)).isChecked());
	}

	@Test
	public void backAsksFirstAndYesReturnsToDashboard() {
		Person_ListActivity chooser = chooser();
		// After DashboardTest.back the chooser must still be running and show a dialog; its
		// btnExit starts an activity whose IOFlag is OUT.
		DashboardTest.back(chooser);
		assertFalse(chooser.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
		assertEquals("OUT", shadowOf(chooser).getNextStartedActivity().getStringExtra("IOFlag"));
	}
}
