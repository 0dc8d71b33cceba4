package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import in.cysadex.dvdrsanjayupadhye.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddNewEventTest extends AdminTest {

	/**
	 * The click sends the form, and next waits for the tasks before returning the list screen it
	 * goes back to.
	 */
	static AddNewEvent send(AddEvent form) {
		form.findViewById(R.id.btnAddEvent).performClick();
		return (AddNewEvent) next(form);
	}

	/** The add form, opened from the list and filled with a new event. */
	static AddEvent eveningTalk(AddNewEvent events) {
		events.findViewById(R.id.btnEvent).performClick();
		AddEvent form = (AddEvent) next(events);
		type(form, R.id.edtprgm, "Evening Talk");
		type(form, R.id.edtdiscussion, "Questions from the week.");
		type(form, R.id.edtPlace, "Main Hall, Pune");
		type(form, R.id.edtDate, "29/06/2025");
		type(form, R.id.edtTime, "6:00 PM");
		return form;
	}

	@Test
	public void addUpdateAndDeleteReachTheServiceAndTheReadersEventList() {
		AddNewEvent events = (AddNewEvent) tap(adminCategories(), R.id.listViewForDashboard, 0);
		assertEquals(Arrays.asList("Morning Meditation", "Parenting Workshop"),
				rows(events, R.id.listEvent, R.id.txtFeeType));

		// The new event is appended, giving Morning Meditation, Parenting Workshop, Evening Talk;
		// row 0 is then renamed Morning Yoga and row 1 deleted, leaving the expected two.
		events = send(eveningTalk(events));

		AddEvent form = (AddEvent) tap(events, R.id.listEvent, 0);
		type(form, R.id.edtprgm, "Morning Yoga");
		events = send(form);

		form = (AddEvent) tap(events, R.id.listEvent, 1);
		events = (AddNewEvent) select(form, R.id.delete_item);

		List<String> expected = Arrays.asList("Morning Yoga", "Evening Talk");
		assertEquals(expected, rows(events, R.id.listEvent, R.id.txtFeeType));
		EventList reader = (EventList) tap(syncedDashboard(), R.id.listViewForDashboard, 0);
		assertEquals(expected, rows(reader, R.id.listViewForDues, R.id.txtFeeType));
	}

	@Test
	public void anEventIsSentOnceAndAFailedSendIsReported() {
		// A row written straight into the local table must not appear after the send.
		db().execSQL("insert into ADD_UPDATE_EVENT_LIST(StrTitle) values('Queued')");
		AddNewEvent events = (AddNewEvent) tap(adminCategories(), R.id.listViewForDashboard, 0);
		events = send(eveningTalk(events));
		assertEquals(Arrays.asList("Morning Meditation", "Parenting Workshop", "Evening Talk"),
				rows(events, R.id.listEvent, R.id.txtFeeType));

		AddEvent form = (AddEvent) tap(events, R.id.listEvent, 0);
		System.setProperty("webservice.url", "http://127.0.0.1:1/");
		form.findViewById(R.id.btnAddEvent).performClick();
		System.setProperty("webservice.url", service.url());
		next(form);
		assertEquals("Connection Error!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutClearsTheTaskBehindTheDashboard() {
		AddNewEvent events = (AddNewEvent) tap(adminCategories(), R.id.listViewForDashboard, 0);
		select(events, R.id.action_Add);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
		// Masking with the three flags checks they are set, whatever other flags the intent
		// carries.
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY;
		assertEquals(flags, shadowOf(events).getNextStartedActivity().getFlags() & flags);
	}
}
