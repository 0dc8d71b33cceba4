package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;

import in.cysadex.dvdrsanjayupadhye.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AddNewEventTest extends AdminTest {

	static AddNewEvent send(AddEvent form) {
		form.findViewById(R.id.btnAddEvent).performClick();
		return (AddNewEvent) next(form);
	}

	@Test
	public void addUpdateAndDeleteReachTheServiceAndTheReadersEventList() {
		AddNewEvent events = (AddNewEvent) tap(adminCategories(), R.id.listViewForDashboard, 0);
		assertEquals(Arrays.asList("Morning Meditation", "Parenting Workshop"),
				rows(events, R.id.listEvent, R.id.txtFeeType));

		events.findViewById(R.id.btnEvent).performClick();
		AddEvent form = (AddEvent) next(events);
		type(form, R.id.edtprgm, "Evening Talk");
		type(form, R.id.edtdiscussion, "Questions from the week.");
		type(form, R.id.edtPlace, "Main Hall, Pune");
		type(form, R.id.edtDate, "29/06/2025");
		type(form, R.id.edtTime, "6:00 PM");
		events = send(form);

		form = (AddEvent) tap(events, R.id.listEvent, 0);
		type(form, R.id.edtprgm, "Morning Yoga");
		events = send(form);

		form = (AddEvent) tap(events, R.id.listEvent, 1);
		events = (AddNewEvent) select(form, R.id.delete_item);

		List<String> expected = Arrays.asList("Morning Yoga", "Evening Talk");
		assertEquals(expected, rows(events, R.id.listEvent, R.id.txtFeeType));
		EventList reader = (EventList) tap(syncedDashboard(), R.id.listViewForDashboard, 0);
		assertEquals(expected, rows(reader, R.id.listViewForDues, R.id.txtFeeType));
	}
}
