/*
 * Checks the update screen that the Dashboard opens when the served app version is above the
 * installed one. The tests check its texts, a skip button shown or hidden by a served flag, and
 * what skip and download start. serveVersion2 rewrites a copy of the served data file and restarts
 * the web service on it, so each test calls it before building the Dashboard. gate() then checks
 * the started intent and creates the VersionCheck activity.
 */
package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cysadex.registration.VersionCheck;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stub.host.Host;
import stub.webservice.WebServiceStandIn;

/** The update gate: the stand-in serves AppVersion 2, above the manifest's versionCode 1. */
public class VersionGateTest extends ServiceTest {

	static final String URL = "https://play.google.com/store/apps/details?id=in.cysadex.dvdrsanjayupadhye";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Makes two text replacements in stubs/webservice.txt: the 1 between EVENT and the store URL
	 * becomes 2, and the value after Guidance Talks becomes allowskip. Where a text is absent,
	 * replace leaves the data as it was.
	 */
	void serveVersion2(String allowskip) throws Exception {
		String data = new String(Files.readAllBytes(Paths.get("stubs/webservice.txt")), StandardCharsets.UTF_8)
				.replace("EVENT\t1\t" + URL, "EVENT\t2\t" + URL)
				.replace("Guidance Talks\tY", "Guidance Talks\t" + allowskip);
		Path file = folder.newFile().toPath();
		Files.write(file, data.getBytes(StandardCharsets.UTF_8));
		// Stops the running service and starts a new one on the copy, named through
		// webservice.data; the property is cleared even when the start fails. Port 0 takes a free
		// port, so webservice.url is set afterwards to the new address.
		service.stop();
		System.setProperty("webservice.data", file.toString());
		try {
			service = WebServiceStandIn.start(0);
		} finally {
			System.clearProperty("webservice.data");
		}
		System.setProperty("webservice.url", service.url());
	}

	static VersionCheck gate(Dashboard dashboard) {
		// peek leaves the intent queued, so Host.follow can take it next.
		Intent next = shadowOf(dashboard).peekNextStartedActivity();
		assertEquals(VersionCheck.class.getName(), next.getComponent().getClassName());
		assertEquals(URL, next.getStringExtra("DownloadUrl"));
		return (VersionCheck) Host.follow(dashboard);
	}

	@Test
	public void gateShowsMessageAndSkipReturnsToDashboardOut() throws Exception {
		serveVersion2("Y");
		VersionCheck check = gate(DashboardTest.firstRunDashboard());

		assertEquals("Please install the latest version of the app.",
				((TextView) check.findViewById(R.id.upgrademsg)).getText().toString());
		assertEquals("Download  Now", ((Button) check.findViewById(R.id.btnDownLoad)).getText().toString());
		View skip = check.findViewById(R.id.btnskip);
		assertTrue(skip.isShown());
		skip.performClick();
		assertEquals("OUT", shadowOf(check).peekNextStartedActivity().getStringExtra("IOFlag"));
		// Follows the Dashboard that skip started and waits for its tasks; it must list six tiles.
		Dashboard back = (Dashboard) Host.follow(check);
		Host.awaitTasks();
		assertEquals(6, DashboardTest.tiles(back).size());
	}

	@Test
	public void gateWithoutSkipHidesSkipAndDownloadOpensTheUrl() throws Exception {
		// With N, skip is GONE, and download starts an ACTION_VIEW intent on the store URL.
		serveVersion2("N");
		VersionCheck check = gate(DashboardTest.firstRunDashboard());

		assertEquals(View.GONE, check.findViewById(R.id.btnskip).getVisibility());
		check.findViewById(R.id.btnDownLoad).performClick();
		Intent next = shadowOf(check).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(URL, next.getDataString());
	}
}
