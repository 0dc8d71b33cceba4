/*
 * Tests the admin's change-password screen, reached from the admin categories menu. The change
 * helper fills the three fields, submits, and returns the next screen: a LoginActivity on success,
 * or null when the old password is refused.
 */
package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import in.cysadex.dvdrsanjayupadhye.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordTest extends AdminTest {

	/**
	 * The same password goes into both the new and the repeat field, so a test can fail only on
	 * the old-password check.
	 */
	static LoginActivity change(ChangePassword screen, String old, String password) {
		type(screen, R.id.edtOldPassword, old);
		type(screen, R.id.edtNewPassword, password);
		type(screen, R.id.edtRe_NewPassword, password);
		screen.findViewById(R.id.btnsubmit).performClick();
		return (LoginActivity) next(screen);
	}

	@Test
	public void theNewPasswordLogsInAndTheOldOneNoLonger() {
		ChangePassword screen = (ChangePassword) select(adminCategories(), R.id.action_changepswd);
		LoginActivity login = change(screen, "admin123", "new456");

		// After the change, the old password opens no screen and shows the failure toast, while
		// the new password reaches AddUpdateCategory.
		assertNull(logIn(login, "admin", "admin123"));
		assertEquals("UserName or Password wrong...", ShadowToast.getTextOfLatestToast());
		assertTrue(logIn(login, "admin", "new456") instanceof AddUpdateCategory);
	}

	@Test
	public void aWrongOldPasswordIsRefused() {
		ChangePassword screen = (ChangePassword) select(adminCategories(), R.id.action_changepswd);
		assertNull(change(screen, "admin999", "new456"));
		assertEquals("Please Enter Correct Password", ((EditText) screen.findViewById(R.id.edtOldPassword)).getError());

		// A fresh login with the original password still works, which shows the refused change
		// left the stored password alone.
		assertTrue(logIn(loginScreen(), "admin", "admin123") instanceof AddUpdateCategory);
	}
}
