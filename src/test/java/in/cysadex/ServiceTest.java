package in.cysadex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import in.cysadex.drsanjayupadhye.Dashboard;

import org.cysadex.database.SqliteOpenHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;
import stub.webservice.WebServiceStandIn;

/** Runs each test against a fresh web-service stand-in on 127.0.0.1 that the app is pointed at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {

	protected WebServiceStandIn service;

	@Before
	public void startService() throws Exception {
		service = WebServiceStandIn.start(0);
		System.setProperty("webservice.url", service.url());
	}

	@After
	public void stopService() {
		service.stop();
		System.clearProperty("webservice.url");
	}

	/** Restarts the stand-in on stubs/webservice.txt with the text `from` replaced by `to`. */
	protected void serve(String from, String to) throws IOException {
		Path data = Files.createTempFile("webservice", ".txt");
		Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/webservice.txt")), StandardCharsets.UTF_8)
				.replace(from, to).getBytes(StandardCharsets.UTF_8));
		service.stop();
		System.setProperty("webservice.data", data.toString());
		service = WebServiceStandIn.start(0);
		System.clearProperty("webservice.data");
		Files.delete(data);
		System.setProperty("webservice.url", service.url());
	}

	/** The app's own database. */
	protected static SQLiteDatabase db() {
		return new SqliteOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	protected static int count(String sql, String... args) {
		Cursor cursor = db().rawQuery(sql, args);
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	/** Dashboard launched as Splashscreen does, after its sync chain has run. */
	protected static Dashboard syncedDashboard() {
		return launchDashboard("IN");
	}

	/** Dashboard launched with this IOFlag, after the tasks it starts have run. */
	protected static Dashboard launchDashboard(String ioFlag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dashboard.class);
		intent.putExtra("IOFlag", ioFlag);
		Dashboard dashboard = (Dashboard) Host.launch(intent);
		Host.awaitTasks();
		return dashboard;
	}

	/** The screen `from` started next, once the tasks of both have run; null when none. */
	protected static Activity next(Activity from) {
		Host.awaitTasks();
		Activity next = Host.follow(from);
		Host.awaitTasks();
		return next;
	}

	/** Taps a list row, lets the app's tasks run and returns the screen it opened. */
	protected static Activity tap(Activity from, int listId, int position) {
		ListView list = (ListView) from.findViewById(listId);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(position);
		return next(from);
	}

	/** The item with this id on the screen's own options menu; null when it adds none. */
	protected static MenuItem item(Activity activity, int id) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu.findItem(id);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
