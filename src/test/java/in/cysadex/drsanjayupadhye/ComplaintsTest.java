/*
 * Tests the complaint list, the complaint form and the reply screen against the stub service's
 * seed, which holds a pending complaint numbered SEEDED. Complaint_List has two modes, picked by
 * the "Login" extra: "NotLogin" for users coming from the Dashboard and "Login" for the admin. The
 * modes differ in whether the add button shows and in which screen back starts. The click helper
 * idles the main looper and then waits on Host tasks, so dialogs, toasts and service results are
 * in place before each assertion. Counting the myquery table shows whether outgoing text is still
 * queued locally or was sent.
 */
package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

public class ComplaintsTest extends ServiceTest {

	/**
	 * Number of the seeded complaint, which each list is expected to show at row 0.
	 */
	private static final String SEEDED = "250601100000";

	@Test
	public void userClosesAComplaintFromTheComTile() {
		Dashboard dashboard = syncedDashboard();
		Activity list = tap(dashboard, R.id.listViewForDashboard, 5); // tile COM
		// Opening the list stores three complaint activity rows locally.
		assertEquals(3, count("select * from compactivity"));
		assertEquals("NotLogin", list.getIntent().getStringExtra("Login"));
		assertEquals(SEEDED + "/Pending", row(0));

		Activity reply = tap(list, R.id.listViewForComplaint, 0);
		// Opening a complaint shows this toast and fills the reply field from the service.
		assertEquals("Inserted in Complaint Details ", ShadowToast.getTextOfLatestToast());
		assertEquals("Thank you, we will use the larger hall from July.", text(reply, R.id.edtreply));
		((RadioGroup) reply.findViewById(R.id.rbgstatus1)).check(R.id.rbclose);
		// Choosing the close option raises a confirm dialog. The status change is sent only when
		// its positive button is pressed.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		Host.awaitTasks();

		// An empty myquery means the close was sent rather than left queued.
		assertEquals(0, count("select * from myquery"));
		// Host.follow(reply) opens the list that the reply screen starts. That list reloads, so
		// row 0 now reads "250601100000/Close".
		Host.follow(reply);
		Host.awaitTasks();
		assertEquals(SEEDED + "/Close", row(0));
	}

	@Test
	public void adminFilesAComplaintAndRepliesAndTheUserSeesTheReply() {
		Dashboard dashboard = syncedDashboard();
		shadowOf(dashboard).clickMenuItem(R.id.login);
		Activity login = Host.follow(dashboard);
		((EditText) login.findViewById(R.id.edtUserName)).setText("admin");
		((EditText) login.findViewById(R.id.edtPassword)).setText("admin123");
		click(login.findViewById(R.id.btnLogin));
		Activity admin = Host.follow(login);
		Host.awaitTasks();
		// On the admin dashboard the COM tile is at position 4, not 5 as on the user's.
		Activity list = tap(admin, R.id.listViewForDashboard, 4); // admin tile COM
		assertEquals("Login", list.getIntent().getStringExtra("Login"));
		assertEquals(SEEDED + "/Pending", row(0));

		click(list.findViewById(R.id.btnComplaint));
		Activity complaint = Host.follow(list);
		Host.awaitTasks();
		((Spinner) complaint.findViewById(R.id.spnComplaintFor)).setSelection(2);
		// Waits for any work started by picking category 2 before the complaint text is typed.
		Host.awaitTasks();
		((EditText) complaint.findViewById(R.id.edtcomplaint)).setText("The sound was too low.");
		click(complaint.findViewById(R.id.btncomplaintsub));
		list = Host.follow(complaint);
		Host.awaitTasks();
		// The list now holds the seeded complaint and the new one, with the new one first. Its
		// number is kept to check that the user sees it later.
		assertEquals(2, Complaint_List.arrayListComplaint.size());
		String filed = Complaint_List.arrayListComplaint.get(0).getComplaint_No();

		Activity reply = tap(list, R.id.listViewForComplaint, 0);
		assertEquals("Audio and video", ((TextView) reply.findViewById(R.id.txtComplaintFor)).getText().toString());
		((EditText) reply.findViewById(R.id.edtreply)).setText("New speakers are ordered.");
		click(reply.findViewById(R.id.btncomplaintsub));
		Host.awaitTasks();
		assertEquals(0, count("select * from myquery"));

		// Reopens the list as the user in NotLogin mode. The admin's filed complaint must lead
		// this list too, and its reply must be shown.
		Activity user = Host.launch(listIntent("NotLogin"));
		Host.awaitTasks();
		assertEquals(filed, Complaint_List.arrayListComplaint.get(0).getComplaint_No());
		reply = tap(user, R.id.listViewForComplaint, 0);
		assertEquals("New speakers are ordered.", text(reply, R.id.edtreply));
	}

	@Test
	public void loginModeOffersAddAndReturnsToTheAdminScreenNotLoginToTheDashboard() {
		Activity user = Host.launch(listIntent("NotLogin"));
		Host.awaitTasks();
		assertEquals(View.GONE, user.findViewById(R.id.btnComplaint).getVisibility());
		user.onBackPressed();
		// In NotLogin mode, back starts the Dashboard. The Login-mode check below expects
		// AddUpdateCategory instead.
		assertEquals(Dashboard.class.getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());

		Activity admin = Host.launch(listIntent("Login"));
		Host.awaitTasks();
		assertEquals(View.VISIBLE, admin.findViewById(R.id.btnComplaint).getVisibility());
		assertEquals(SEEDED + "/Pending", row(0));
		admin.onBackPressed();
		assertEquals(AddUpdateCategory.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void complaintWithoutCategoryOrTextIsRefused() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Complaint.class);
		intent.putExtra("Title", "Booking");
		intent.putExtra("UserId", "61");
		Activity complaint = Host.launch(intent);
		Host.awaitTasks();
		click(complaint.findViewById(R.id.btncomplaintsub));
		// With no category chosen, submit shows an alert. After category 1 is chosen, an empty
		// complaint sets an error on the text field instead.
		assertEquals("Please Select Catagory", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		((Spinner) complaint.findViewById(R.id.spnComplaintFor)).setSelection(1);
		Host.awaitTasks();
		click(complaint.findViewById(R.id.btncomplaintsub));
		assertEquals("Please Write Your Complaint !!!", ((EditText) complaint.findViewById(R.id.edtcomplaint)).getError().toString());
		// A refused complaint queues nothing and opens no other screen.
		assertEquals(0, count("select * from myquery"));
		assertNull(shadowOf(complaint).getNextStartedActivity());
	}

	@Test
	public void followUpStaysQueuedWhenTheServiceDoesNotEchoItsNumber() {
		Activity list = Host.launch(listIntent("NotLogin"));
		Host.awaitTasks();
		Activity reply = tap(list, R.id.listViewForComplaint, 0);
		// With the service stopped, the follow-up gets no reply echoing its complaint number.
		service.stop();
		((EditText) reply.findViewById(R.id.edtreply2)).setText("Any news?");
		click(reply.findViewById(R.id.btncomplaintsub));
		Host.awaitTasks();

		// The follow-up is still in myquery under the seeded number, so it can be sent later, and
		// the reply screen stays open.
		assertEquals(1, count("select * from myquery where Complaint_No=? and Complaint_Req='Any news?'", SEEDED));
		assertEquals("Connection Error!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(reply).getNextStartedActivity());
	}

	@Test
	public void complaintTappedWhileTheServiceIsDownKeepsTheList() {
		Activity list = Host.launch(listIntent("NotLogin"));
		Host.awaitTasks();
		service.stop();
		// With the service down, tapping a complaint opens no screen, so the list stays and only
		// the toast appears.
		assertNull(tap(list, R.id.listViewForComplaint, 0));
		assertEquals("Please Check Internate Connection ", ShadowToast.getTextOfLatestToast());
	}

	/** Complaint_List as the tiles' WebServiceForComplaint opens it. */
	private static Intent listIntent(String login) {
		// Sets the same extras the tests expect from the tiles' launch, with user id 61 as used
		// throughout these tests.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Complaint_List.class);
		intent.putExtra("DFlag", "DFlag");
		intent.putExtra("UserId", "61");
		intent.putExtra("Login", login);
		intent.putExtra("Title", "Booking");
		return intent;
	}

	/**
	 * Idling the looper runs work the click posted to the main thread. The Host wait then lets the
	 * background tasks that work starts finish.
	 */
	private static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Host.awaitTasks();
	}

	/**
	 * Gives "number/status" for a row, for example "250601100000/Pending".
	 */
	private static String row(int position) {
		return Complaint_List.arrayListComplaint.get(position).getComplaint_No() + "/"
				+ Complaint_List.arrayListComplaint.get(position).getStatus();
	}
}
