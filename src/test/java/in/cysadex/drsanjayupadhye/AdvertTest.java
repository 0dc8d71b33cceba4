package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cysadex.registration.TermsWebView;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;

import org.cysadex.paymentgateway.WebAppInterface;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

public class AdvertTest extends ServiceTest {

	@Test
	public void advertLineOpensDetailsWhoseLinkLoadsThePageWithItsBridge() throws Exception {
		// An ended advert stored after the current one.
		serve("retreat\tN", "retreat\tN\nEVENT\t2\t31/05/2025\t-\tSpring camp: closed.\tDetails\thttp://example.org/camp\tY");
		Dashboard dashboard = DashboardTest.firstRunDashboard();
		dashboard.findViewById(R.id.txtAdvertise).performClick();
		AdvertiseDetails details = (AdvertiseDetails) Host.follow(dashboard);
		assertEquals("Weekend retreat in July: registrations are open.",
				((TextView) details.findViewById(R.id.txtAdvDetails)).getText().toString());

		details.findViewById(R.id.btnAdvertise).performClick();
		TermsWebView terms = (TermsWebView) Host.follow(details);
		WebView page = (WebView) terms.findViewById(R.id.termsWebview);
		assertEquals("http://example.org/retreat", shadowOf(page).getLastLoadedUrl());
		((WebAppInterface) shadowOf(page).getJavascriptInterface("Android")).loadWalletResponse("paid");
		// The bridge's reply is posted to the main looper, which must be idled before the toast
		// exists.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("paid", ShadowToast.getTextOfLatestToast());

		terms.onBackPressed();
		Dashboard back = (Dashboard) Host.follow(terms);
		Host.awaitTasks();
		// Back from the page returns to a Dashboard that, once its tasks run, shows six tiles.
		assertEquals(6, DashboardTest.tiles(back).size());
	}

	@Test
	public void refreshAfterTheAdvertEndedShowsNoLink() throws Exception {
		Dashboard dashboard = DashboardTest.firstRunDashboard();
		serve("retreat\tN", "retreat\tY");
		dashboard.findViewById(R.id.txtAdvertise).performClick();
		AdvertiseDetails details = (AdvertiseDetails) Host.follow(dashboard);
		// action_Add on this screen is the refresh, which reopens AdvertiseDetails with the new
		// data.
		details.onOptionsItemSelected(new RoboMenuItem(R.id.action_Add));
		Host.awaitTasks();
		AdvertiseDetails ended = (AdvertiseDetails) Host.follow(details);
		assertEquals(View.GONE, ended.findViewById(R.id.btnAdvertise).getVisibility());
	}
}
