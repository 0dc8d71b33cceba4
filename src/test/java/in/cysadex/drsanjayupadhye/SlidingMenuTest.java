/*
 * Tests the Dashboard's sliding menu. The home action shows and hides it, and each of its four
 * rows starts its own intent. Each row is clicked in turn, and the intent it starts is saved
 * before the next click.
 */
package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class SlidingMenuTest extends ServiceTest {

	@Test
	public void homeTogglesTheMenuAndItsRowsStartTheirIntents() {
		Dashboard dashboard = DashboardTest.firstRunDashboard();
		ListView menu = (ListView) dashboard.findViewById(R.id.slidingMenu);
		assertFalse(menu.isShown());
		// The same home item both opens the menu and, at the end of the test, closes it.
		dashboard.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(menu.isShown());

		String[] names = { "Home", "Call Me", "Email Me", "Rate us" };
		Intent[] started = new Intent[names.length];
		for (int i = 0; i < names.length; i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.txtMenuList)).getText().toString());
			row.performClick();
			// getNextStartedActivity removes the intent it returns, so it is read right after each
			// click to keep each row's intent apart.
			started[i] = shadowOf(dashboard).getNextStartedActivity();
		}
		assertEquals(Dashboard.class.getName(), started[0].getComponent().getClassName());
		// Home starts a new Dashboard with IOFlag "OUT" and finishes the current one.
		assertEquals("OUT", started[0].getStringExtra("IOFlag"));
		assertTrue(dashboard.isFinishing());
		assertEquals(Intent.ACTION_DIAL, started[1].getAction());
		assertEquals("tel:9800000002", started[1].getDataString());
		// Email starts a chooser that wraps the ACTION_SEND intent holding the address.
		Intent mail = started[2].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("contact@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(Intent.ACTION_VIEW, started[3].getAction());
		assertEquals("https://play.google.com/store/apps/details?id=in.cysadex.dvdrsanjayupadhye",
				started[3].getDataString());

		dashboard.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertFalse(menu.isShown());
	}
}
