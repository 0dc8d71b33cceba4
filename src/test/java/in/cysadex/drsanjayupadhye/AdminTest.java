package in.cysadex.drsanjayupadhye;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;

import java.util.ArrayList;
import java.util.List;

/** The admin's screens as the app reaches them: from Dashboard's login item on. */
public abstract class AdminTest extends ServiceTest {

	/** Selects the item on the screen's options menu, which must be on it. */
	static Activity select(Activity screen, int itemId) {
		screen.onOptionsItemSelected(item(screen, itemId));
		return next(screen);
	}

	/** The text each row of the list shows in its view textId. */
	static List<String> rows(Activity screen, int listId, int textId) {
		ListView list = (ListView) screen.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static LoginActivity loginScreen() {
		return (LoginActivity) select(syncedDashboard(), R.id.login);
	}

	static Activity logIn(LoginActivity login, String user, String password) {
		type(login, R.id.edtUserName, user);
		type(login, R.id.edtPassword, password);
		login.findViewById(R.id.btnLogin).performClick();
		return next(login);
	}

	static AddUpdateCategory adminCategories() {
		return (AddUpdateCategory) logIn(loginScreen(), "admin", "admin123");
	}
}
