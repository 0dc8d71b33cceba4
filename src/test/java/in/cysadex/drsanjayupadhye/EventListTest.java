/*
 * Tests the events tile online and offline. It also holds openTile, which the other tile tests
 * use. Tapping an event opens the details pager at the tapped position, and sharing from a page
 * uses that page's event title.
 */
package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

public class EventListTest extends ServiceTest {

	/** Taps the Dashboard tile with this menu flag and creates the screen its task opens. */
	static Activity openTile(Dashboard dashboard, String flag) {
		// Clicks every tile whose menu flag matches and returns the next screen. When nothing
		// opens, a caller in another test expects null.
		ListView tiles = (ListView) dashboard.findViewById(R.id.listViewForDashboard);
		for (int i = 0; i < Dashboard.arrayListPersonName.size(); i++) {
			if (flag.equals(Dashboard.arrayListPersonName.get(i).getMenuFlag())) {
				shadowOf(tiles).performItemClick(i);
			}
		}
		return next(dashboard);
	}

	@Test
	public void eventTileListsEventsAndPagerSharesTheShownEvent() {
		Dashboard dashboard = syncedDashboard();
		EventList events = (EventList) openTile(dashboard, "EVENT");

		ListView list = (ListView) events.findViewById(R.id.listViewForDues);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is tapped, so the pager must open at item 1.
		shadowOf(list).performItemClick(1);
		ViewPagerReportDetails details = (ViewPagerReportDetails) Host.follow(events);
		Host.awaitTasks();

		ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		// Pages are found by their position tag, the tag the pager is expected to give each page.
		TextView title = (TextView) pager.findViewWithTag(1).findViewById(R.id.txtTitleweb);
		assertEquals("Parenting Workshop", title.getText().toString());

		details.onOptionsItemSelected(item(details, R.id.actionShare));
		// Share starts a chooser whose EXTRA_INTENT carries the actual send intent.
		Intent sent = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Programme :- Parenting Workshop", sent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void offlineTheEventTileListsTheCachedEvents() {
		Dashboard dashboard = syncedDashboard();
		// The first, online visit fills the local cache, which the offline visit then lists.
		openTile(dashboard, "EVENT");

		shadowOf((ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		EventList events = (EventList) openTile(dashboard, "EVENT");
		assertEquals("Check Internate Connection", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((ListView) events.findViewById(R.id.listViewForDues)).getAdapter().getCount());
	}
}
