/*
 * Tests the reader's article tile and the ThoughtList pager it opens, against the stub service.
 * sendArticle sends the same SOAP call the admin editor uses, so tests can add an article or mark
 * one defunct directly at the service, then check refreshes and page fetches. Each pager page
 * fetches its own details. Also covered: a failed fetch, deleting, sharing, and the offline cache.
 */
package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;

import org.junit.Test;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

public class ThoughtRefreshListTest extends ServiceTest {

	/**
	 * Full texts of the two seeded articles, as their pages show them.
	 */
	static final String PATIENCE = "Patience is not waiting idly; it is keeping a steady mind while the work goes on. Start each day with one task done calmly.";
	static final String LISTENING = "Listening well means hearing the whole sentence before forming a reply. Try it for one conversation today.";

	/**
	 * Reads the text view of the page whose tag equals its position.
	 */
	static String page(ViewPager pager, int position) {
		return ((TextView) pager.findViewWithTag(position).findViewById(R.id.txtjokes2)).getText().toString();
	}

	/** Writes an article at the service as the admin's editor does; null keeps the stored value. */
	void sendArticle(String autoId, String title, String text, String defunct) throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/", "NI_EV_SEND_ADD_UPDATE_THOUGHT_LIST");
		request.addProperty("StrAutoId", autoId);
		request.addProperty("StrUserID", "61");
		request.addProperty("StrMessage1", title);
		request.addProperty("StrMessage2", text);
		request.addProperty("StrFlag", "ARTICLE");
		request.addProperty("StrDefunct", defunct);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet makes ksoap2 write the request in the form ASP.NET services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new HttpTransportSE(service.url()).call("http://tempuri.org/NI_EV_SEND_ADD_UPDATE_THOUGHT_LIST", envelope);
	}

	@Test
	public void articleTileListsArticlesWhosePagesShowTheirDetailsAndShareAndDelete() {
		ThoughtRefreshList list = (ThoughtRefreshList) EventListTest.openTile(syncedDashboard(), "ARTICLE");
		ListView rows = (ListView) list.findViewById(R.id.listAll);
		assertEquals(2, rows.getAdapter().getCount());

		shadowOf(rows).performItemClick(0);
		Host.awaitTasks();
		ThoughtList thoughts = (ThoughtList) Host.follow(list);
		Host.awaitTasks();
		ViewPager pager = (ViewPager) thoughts.findViewById(R.id.ThoughtPager);
		// Tapping row 0 opens the pager with "Listening Well" first and "On Patience" second.
		assertEquals(LISTENING, page(pager, 0));
		assertEquals(PATIENCE, page(pager, 1));

		thoughts.onOptionsItemSelected(item(thoughts, R.id.actionShare));
		Intent sent = shadowOf(thoughts).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text is ":" plus the title, a newline, a space, then the article text.
		assertEquals(":Listening Well\n " + LISTENING, sent.getStringExtra(Intent.EXTRA_TEXT));

		// Confirming the delete leaves one article and marks article 102 locally with UserFlag
		// 'Y'.
		thoughts.onOptionsItemSelected(item(thoughts, R.id.delete_item));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.awaitTasks();
		assertEquals(1, ThoughtRefreshList.arrayListTought.size());
		assertEquals(1, count("select * from UserUpdateThought where AutoId=102 and UserFlag='Y'"));

		thoughts.onOptionsItemSelected(item(thoughts, R.id.delete_item));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.awaitTasks();
		// Sharing after the last article is deleted runs against an empty list, and the list stays
		// empty.
		thoughts.onOptionsItemSelected(item(thoughts, R.id.actionShare));
		assertEquals(0, ThoughtRefreshList.arrayListTought.size());
	}

	@Test
	public void eachPageFetchesItsOwnDetails() throws Exception {
		// The article added before the sync becomes row 0. So tapping row 1 opens "Listening Well"
		// at item 1, with the new article on page 0 and "On Patience" on page 2.
		sendArticle("", "On Kindness", "Kindness costs nothing.", "N");
		ThoughtRefreshList list = (ThoughtRefreshList) EventListTest.openTile(syncedDashboard(), "ARTICLE");
		shadowOf((ListView) list.findViewById(R.id.listAll)).performItemClick(1);
		Host.awaitTasks();
		ThoughtList thoughts = (ThoughtList) Host.follow(list);
		Host.awaitTasks();

		ViewPager pager = (ViewPager) thoughts.findViewById(R.id.ThoughtPager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Kindness costs nothing.", page(pager, 0));
		assertEquals(PATIENCE, page(pager, 2));
	}

	@Test
	public void articlesTheServiceMarksDefunctLeaveTheListOnRefreshAndOnTheTile() throws Exception {
		Dashboard dashboard = syncedDashboard();
		ThoughtRefreshList list = (ThoughtRefreshList) EventListTest.openTile(dashboard, "ARTICLE");

		// Marks article 101 defunct at the service. The refresh action then drops it, leaving one
		// row.
		sendArticle("101", null, null, "Y");
		list.onOptionsItemSelected(item(list, R.id.action_Add));
		Host.awaitTasks();
		assertEquals(1, ((ListView) list.findViewById(R.id.listAll)).getAdapter().getCount());

		sendArticle("102", null, null, "Y");
		list.onOptionsItemSelected(item(list, R.id.action_Add));
		Host.awaitTasks();
		assertEquals(0, ((ListView) list.findViewById(R.id.listAll)).getCount());
		// With both articles defunct, the tile opens no screen and shows the "Data Not Available"
		// toast.
		assertNull(EventListTest.openTile(dashboard, "ARTICLE"));
		assertEquals("Data Not Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPageWhoseDetailsFetchFailsStopsItsSpinnerAndSaysSo() {
		ThoughtRefreshList list = (ThoughtRefreshList) EventListTest.openTile(syncedDashboard(), "ARTICLE");
		shadowOf((ListView) list.findViewById(R.id.listAll)).performItemClick(0);
		Host.awaitTasks();
		// The URL changes only after the list has loaded, so only the pager's page fetches hit the
		// unreachable port. The failing page must hide its progress bar and show the notice.
		System.setProperty("webservice.url", "http://127.0.0.1:1/");
		ThoughtList thoughts = (ThoughtList) Host.follow(list);
		Host.awaitTasks();
		View page = ((ViewPager) thoughts.findViewById(R.id.ThoughtPager)).findViewWithTag(1);
		assertEquals(View.GONE, page.findViewById(R.id.ThProgressBar).getVisibility());
		assertEquals("Data Not Available", ((TextView) page.findViewById(R.id.txtjokes2)).getText().toString());
	}

	@Test
	public void offlineTheTileAndPagesShowCachedArticles() {
		// The first pass runs online, so the list and its pages are cached.
		Dashboard dashboard = syncedDashboard();
		ThoughtRefreshList list = (ThoughtRefreshList) EventListTest.openTile(dashboard, "ARTICLE");
		shadowOf((ListView) list.findViewById(R.id.listAll)).performItemClick(0);
		Host.awaitTasks();
		Host.follow(list);
		Host.awaitTasks();

		shadowOf((ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ThoughtRefreshList cached = (ThoughtRefreshList) EventListTest.openTile(dashboard, "ARTICLE");
		// Offline, the reopened tile and row 1's page are expected to show the cached "On
		// Patience" text.
		shadowOf((ListView) cached.findViewById(R.id.listAll)).performItemClick(1);
		ThoughtList thoughts = (ThoughtList) Host.follow(cached);
		Host.awaitTasks();
		assertEquals(PATIENCE, page((ViewPager) thoughts.findViewById(R.id.ThoughtPager), 1));
	}
}
