package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;

/**
 * The host's part, which Android does on a device and Robolectric does not: let the app's
 * AsyncTasks finish and deliver their results to the main thread, and create the activity that
 * the app started from the intent it sent. Used by the start program and the tests.
 */
public final class Host {

	private Host() {
	}

	/** Waits until no AsyncTask runs or waits, running the main thread's messages meanwhile. */
	public static void awaitTasks() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 30000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			// Checked after the pause: a task just handed to a pool thread counts as active only
			// once that thread runs, and a finished one has posted its result to the main thread.
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && !serialBusy()
					&& shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
		}
	}

	/**
	 * Whether AsyncTask's serial executor holds a task it has handed to the pool and that has not
	 * finished: a pool worker may not have picked it up yet, so the pool alone still looks idle.
	 */
	private static boolean serialBusy() {
		try {
			Field active = AsyncTask.SERIAL_EXECUTOR.getClass().getDeclaredField("mActive");
			active.setAccessible(true);
			return active.get(AsyncTask.SERIAL_EXECUTOR) != null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static Activity launch(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The next activity that `from` started, created from its intent, or null when none. */
	public static Activity follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null || intent.getComponent() == null ? null : launch(intent);
	}
}
