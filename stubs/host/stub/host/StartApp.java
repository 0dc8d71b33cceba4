package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysadex.registration.Splashscreen;
import com.cysadex.registration.StartScreen;

import in.cysadex.drsanjayupadhye.Dashboard;
import in.cysadex.dvdrsanjayupadhye.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.webservice.WebServiceStandIn;

/**
 * The start command (see README): starts the web service's stand-in on 127.0.0.1, points the app
 * at it, launches the launcher activity, Splashscreen, under Robolectric and follows each activity
 * the app starts, printing each screen's class and visible texts, until the Dashboard lists its
 * tiles. On the first-run screen it taps Register, as a new user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		WebServiceStandIn service = WebServiceStandIn.start(0);
		System.setProperty("webservice.url", service.url());
		try {
			Activity screen = Robolectric.buildActivity(Splashscreen.class).setup().get();
			while (screen != null) {
				Host.awaitTasks();
				print(screen);
				if (screen instanceof Dashboard) {
					return;
				}
				if (screen instanceof StartScreen) {
					System.out.println("-- tap Register");
					screen.findViewById(R.id.btnRegister).performClick();
					Host.awaitTasks();
				}
				screen = next(screen);
			}
		} finally {
			service.stop();
			System.clearProperty("webservice.url");
		}
	}

	/** Waits up to 5 s for the activity that `from` starts, and creates it. */
	static Activity next(Activity from) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Intent intent = shadowOf(from).peekNextStartedActivity();
			if (intent != null) {
				return Host.follow(from);
			}
			Host.awaitTasks();
			Thread.sleep(50);
		}
		System.out.println("-- no further screen");
		return null;
	}

	static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getName());
		texts(screen.getWindow().getDecorView());
	}

	static void texts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i));
			}
		}
	}
}
