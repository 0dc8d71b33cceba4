package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.host.Host;

public class UpdateDetailsTest extends ServiceTest {

	@Test
	public void profileItemSavesTheFormAndRefillsItFromUserDetails() {
		Dashboard dashboard = syncedDashboard();
		Activity profile = open(dashboard);
		fill(profile, R.id.edtFName, "Asha");
		fill(profile, R.id.edtLName, "Patil");
		fill(profile, R.id.edtEmail, "asha@example.org");
		fill(profile, R.id.edtMobile, "9800000005");
		fill(profile, R.id.edtPin, "411001");
		fill(profile, R.id.edtAddress, "Pune");
		profile.findViewById(R.id.imgCalender).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(1990, 4, 17);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("17/5/1990", text(profile, R.id.edtDOB));

		profile.findViewById(R.id.btnSave).performClick();
		Host.awaitTasks();
		assertEquals(1, count("select * from UserDetails where Auto_Id='1' and Stud_Mob_No='9800000005'"));
		assertEquals("OUT", shadowOf(profile).getNextStartedActivity().getStringExtra("IOFlag"));

		Activity again = open(dashboard);
		assertEquals("Asha", text(again, R.id.edtFName));
		assertEquals("17/5/1990", text(again, R.id.edtDOB));
		assertEquals("9800000005", text(again, R.id.edtMobile));
	}

	@Test
	public void saveWithoutLastNameIsRefused() {
		Activity profile = open(syncedDashboard());
		fill(profile, R.id.edtFName, "Asha");
		profile.findViewById(R.id.btnSave).performClick();
		Host.awaitTasks();

		assertEquals("Enter Last Name", ((EditText) profile.findViewById(R.id.edtLName)).getError().toString());
		assertEquals(0, count("select * from UserDetails"));
		assertNull(shadowOf(profile).getNextStartedActivity());
	}

	private static Activity open(Dashboard dashboard) {
		shadowOf(dashboard).clickMenuItem(R.id.profile);
		return Host.follow(dashboard);
	}

	private static void fill(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

}
