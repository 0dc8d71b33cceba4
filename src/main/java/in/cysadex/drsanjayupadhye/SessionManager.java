package in.cysadex.drsanjayupadhye;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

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

	/**
	 * The password as kept on the device: "salt:hash", a salted PBKDF2 hash. The salt is taken
	 * from stored when it holds one, so a typed password matches when the result equals stored;
	 * with stored null a new random salt is made.
	 */
	public static String hashPassword(String password, String stored) {
		String salt = stored != null && stored.indexOf(':') > 0 ? stored.substring(0, stored.indexOf(':'))
				: new BigInteger(130, new SecureRandom()).toString(32);
		try {
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
					new PBEKeySpec(password.toCharArray(), salt.getBytes("UTF-8"), 10000, 160)).getEncoded();
			return salt + ":" + new BigInteger(1, hash).toString(16);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
