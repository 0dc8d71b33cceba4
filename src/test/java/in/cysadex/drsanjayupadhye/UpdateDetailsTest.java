/*
 * Exercises the profile form that the Dashboard's profile menu item opens. The tests fill the
 * fields and the date picker, choose a photo through a faked gallery result, save into the
 * UserDetails table and read the values back when the form reopens. Each test starts from
 * syncedDashboard and reaches the form through open(). A btnSave click runs work in the
 * background, so Host.awaitTasks must come before any database or intent check. pickPhoto and pick
 * write a real JPEG to the cache directory and a content resolver cursor whose DATA column names
 * it, then answer the gallery intent the app starts with that cursor's URI.
 */
package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

public class UpdateDetailsTest extends ServiceTest {

	@Test
	public void profileItemSavesTheFormAndRefillsItFromUserDetails() throws Exception {
		Dashboard dashboard = syncedDashboard();
		Activity profile = open(dashboard);
		pickPhoto(profile);
		fill(profile, R.id.edtstdcode, "A17");
		fill(profile, R.id.edtFName, "Asha");
		fill(profile, R.id.edtLName, "Patil");
		fill(profile, R.id.edtEmail, "asha@example.org");
		fill(profile, R.id.edtMobile, "9800000005");
		fill(profile, R.id.edtPin, "411001");
		fill(profile, R.id.edtAddress, "Pune");
		profile.findViewById(R.id.imgCalender).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 4, day 17 is expected in edtDOB as 17/5/1990,
		// without zero padding.
		picker.updateDate(1990, 4, 17);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main thread's pending messages, so anything the OK click posted has run before
		// edtDOB is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("17/5/1990", text(profile, R.id.edtDOB));

		profile.findViewById(R.id.btnSave).performClick();
		Host.awaitTasks();
		// Expects one row with Auto_Id 1 and the mobile typed above; the same save also starts an
		// activity with IOFlag OUT.
		assertEquals(1, count("select * from UserDetails where Auto_Id='1' and Stud_Mob_No='9800000005'"));
		assertEquals("OUT", shadowOf(profile).getNextStartedActivity().getStringExtra("IOFlag"));

		Activity again = open(dashboard);
		assertEquals("Asha", text(again, R.id.edtFName));
		assertEquals("17/5/1990", text(again, R.id.edtDOB));
		assertEquals("9800000005", text(again, R.id.edtMobile));
		// The photo chosen before saving must replace the default profile drawable when the form
		// reopens.
		assertNotEquals(R.drawable.profile, DashboardTest.icon(again.getWindow().getDecorView(), R.id.imgprofile));
	}

	@Test
	public void saveWithoutLastNameIsRefused() {
		Activity profile = open(syncedDashboard());
		// Only the first name is filled; the save must stop at the last name with an error on that
		// field, write no row and start no activity.
		fill(profile, R.id.edtFName, "Asha");
		profile.findViewById(R.id.btnSave).performClick();
		Host.awaitTasks();

		assertEquals("Enter Last Name", ((EditText) profile.findViewById(R.id.edtLName)).getError().toString());
		assertEquals(0, count("select * from UserDetails"));
		assertNull(shadowOf(profile).getNextStartedActivity());
	}

	@Test
	public void refusedPhotoAndFailedSaveLeaveTheProfileAsItWas() throws Exception {
		Activity profile = open(syncedDashboard());
		// The place a saved photo would be written; both refused picks below must leave it absent.
		File saved = new File(Environment.getExternalStorageDirectory(), "DRSANJAY/PROFILE/null.jpg");
		// A cursor whose DATA is null gives the app no file path, and it answers with a retry
		// toast.
		pick(profile, null);
		assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
		assertFalse(saved.exists());
		// 1 << 20 appends 1,048,576 zero bytes after the image data; the app refuses that file
		// with its own toast and keeps the default drawable.
		pickPhoto(profile, 1 << 20);
		assertEquals("Image not compatible ", ShadowToast.getTextOfLatestToast());
		assertFalse(saved.exists());
		assertEquals(R.drawable.profile, DashboardTest.icon(profile.getWindow().getDecorView(), R.id.imgprofile));

		for (int id : new int[] { R.id.edtFName, R.id.edtLName, R.id.edtEmail, R.id.edtMobile, R.id.edtDOB, R.id.edtPin,
				R.id.edtAddress }) {
			fill(profile, id, "1");
		}
		// With the web service stopped, the save of the seven filled fields must fail: a retry
		// toast shows and no activity starts.
		service.stop();
		profile.findViewById(R.id.btnSave).performClick();
		Host.awaitTasks();
		assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(profile).getNextStartedActivity());
	}

	/** Picks a picture from the gallery with a tap on imgprofile. */
	static void pickPhoto(Activity profile) throws IOException {
		// Zero padding leaves a plain 60 by 30 JPEG, which the app accepts.
		pickPhoto(profile, 0);
	}

	/** Picks a picture followed by this many more bytes in its file. */
	private static void pickPhoto(Activity profile, int padding) throws IOException {
		// The file sits in the activity's cache directory and is overwritten on each call; the
		// padding goes after the compressed image, so the image bytes stay the same while the file
		// grows.
		File photo = new File(profile.getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.write(new byte[padding]);
		out.close();
		pick(profile, photo.getPath());
	}

	/** Picks the gallery item whose file is at this path. */
	private static void pick(Activity profile, String path) {
		// The URI only serves as a key: the shadow content resolver answers a query for it with
		// the one-row cursor built below.
		Uri picked = Uri.parse("content://gallery.example/images/7");
		RoboCursor gallery = new RoboCursor();
		gallery.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		gallery.setResults(new Object[][] { { path } });
		shadowOf(profile.getContentResolver()).setCursor(picked, gallery);
		profile.findViewById(R.id.imgprofile).performClick();
		// Expects the imgprofile tap to have started an activity, and answers it as a gallery
		// would, with RESULT_OK and the picked URI.
		shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(picked));
	}

	private static Activity open(Dashboard dashboard) {
		// Drives the Dashboard's options-menu handler for the profile item; follow then creates
		// the activity it started, or gives null.
		shadowOf(dashboard).clickMenuItem(R.id.profile);
		return Host.follow(dashboard);
	}

	private static void fill(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

}
