/*
 * Tests the admin login: a valid login opens the six admin categories and saves a session, back
 * asks instead of leaving, logout clears the session and returns to Dashboard, and empty fields, a
 * wrong password, an unreachable service and closing the screen mid-call are each handled.
 */
package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import in.cysadex.dvdrsanjayupadhye.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AdminLoginTest extends AdminTest {

	@Test
	public void loginOpensTheAdminCategoriesAndLogoutEndsTheSession() {
		AddUpdateCategory categories = adminCategories();

		assertEquals(Arrays.asList("Events", "Articles", "Audio Talks", "Video Talks", "Complaints", "YouTube Videos"),
				rows(categories, R.id.listViewForDashboard, R.id.txtMenutitle));
		SessionManager session = new SessionManager(categories);
		assertTrue(session.isLoggedIn());
		assertEquals("61", session.getUserDetails().get("USERID"));
		// Neither the session nor the local user table may keep the typed password as plain text.
		assertNotEquals("admin123", session.getUserDetails().get(SessionManager.KEY_PASSWORD));
		assertEquals(1, count("select * from NI_ICT_USER_MST where PASSWORD<>'admin123'"));

		DashboardTest.back(categories);
		assertFalse(categories.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// The logout item opens a confirm dialog rather than a screen, so nothing has started yet.
		assertNull(select(categories, R.id.action_Add));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
		// peek leaves the intent in place so next can still follow it to Dashboard.
		assertEquals(flags, shadowOf(categories).peekNextStartedActivity().getFlags() & flags);
		assertTrue(next(categories) instanceof Dashboard);
		assertFalse(session.isLoggedIn());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() {
		LoginActivity login = loginScreen();
		assertNull(logIn(login, "", "admin123"));
		assertEquals("Please enter correct username", ((EditText) login.findViewById(R.id.edtUserName)).getError());
		assertNull(logIn(login, "admin", ""));
		assertEquals("Please enter correct password", ((EditText) login.findViewById(R.id.edtPassword)).getError());

		assertNull(logIn(login, "admin", "admin999"));
		assertEquals("UserName or Password wrong...", ShadowToast.getTextOfLatestToast());
		assertFalse(new SessionManager(login).isLoggedIn());
	}

	@Test
	public void anUnreachableServiceIsNotTakenForAWrongPassword() {
		LoginActivity login = loginScreen();
		System.setProperty("webservice.url", "http://127.0.0.1:1/");
		assertNull(logIn(login, "admin", "admin123"));
		// A connection failure must give the exception toast, not the wrong-password one.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exception While LogIn: "));
	}

	@Test
	public void closingTheScreenDuringTheLoginCallClosesItsProgressDialog() {
		LoginActivity login = loginScreen();
		type(login, R.id.edtUserName, "admin");
		type(login, R.id.edtPassword, "admin123");
		login.findViewById(R.id.btnLogin).performClick();
		// Destroying the screen while the call runs must dismiss its progress dialog; next then
		// lets the pending task finish.
		login.onDestroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		next(login);
	}
}
