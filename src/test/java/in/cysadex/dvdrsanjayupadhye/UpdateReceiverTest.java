/*
 * Sends the connectivity broadcast and runs the service the app starts in response as
 * NotificationService. It then expects one Notification row holding the served message and one
 * posted notification whose tap opens the Dashboard with IOFlag IN.
 */
package in.cysadex.dvdrsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import in.cysadex.ServiceTest;
import in.cysadex.drsanjayupadhye.Dashboard;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.host.Host;

public class UpdateReceiverTest extends ServiceTest {

	@Test
	public void connectivityBroadcastPostsTheDailyNotification() {
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast is delivered on the main looper, so that is idled first; Robolectric only
		// records the started service, so it is built here and given a start command with flags 0
		// and start id 1.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
		Host.awaitTasks();

		assertEquals(1, count("select * from Notification where Name=?", "Today's talk starts at 6 PM in the main hall."));
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, posted.size());
		Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(Dashboard.class.getName(), opens.getComponent().getClassName());
		assertEquals("IN", opens.getStringExtra("IOFlag"));
	}
}
