package in.cysadex;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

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
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dashboard.class);
		intent.putExtra("IOFlag", "IN");
		Dashboard dashboard = (Dashboard) Host.launch(intent);
		Host.awaitTasks();
		return dashboard;
	}
}
