package in.cysadex.drsanjayupadhye;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

// Keeps the admin's login session in SharedPreferences. logoutUser opens no screen: its callers
// do that.
public class SessionManager {

	private static final String PREF_NAME = "LoginSession";
	private static final String IS_LOGIN = "IsLoggedIn";
	public static final String KEY_NAME = "USERNAME";
	public static final String KEY_PASSWORD = "PASSWORD";
	public static final String KEY_USERID = "USERID";

	SharedPreferences pref;

	public SessionManager(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void createLoginSession(String name, String password, String userId) {
		pref.edit().putBoolean(IS_LOGIN, true).putString(KEY_NAME, name)
				.putString(KEY_PASSWORD, password).putString(KEY_USERID, userId).commit();
	}

	public boolean isLoggedIn() {
		return pref.getBoolean(IS_LOGIN, false);
	}

	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put(KEY_NAME, pref.getString(KEY_NAME, null));
		user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
		user.put(KEY_USERID, pref.getString(KEY_USERID, null));
		return user;
	}

	public void logoutUser() {
		pref.edit().clear().commit();
	}
}
