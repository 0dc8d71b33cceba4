package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import stub.host.Host;

public class ZoomActivityTest extends ServiceTest {

	@Test
	public void showsTheSavedProfilePictureZoomedAndClosesOnItsButton() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateDetails.class);
		intent.putExtra("ActionBarName", "Profile");
		Activity profile = Host.launch(intent);
		File photo = new File(profile.getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Uri picked = Uri.parse("content://gallery.example/images/7");
		RoboCursor gallery = new RoboCursor();
		gallery.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		gallery.setResults(new Object[][] { { photo.getPath() } });
		shadowOf(profile.getContentResolver()).setCursor(picked, gallery);
		profile.findViewById(R.id.imgprofile).performClick();
		shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(picked));
		File[] kept = new File(Environment.getExternalStorageDirectory(), "DRSANJAY/PROFILE").listFiles();

		Activity zoom = Host.launch(new Intent(profile, ZoomActivity.class).putExtra("filePath", kept[0].getPath()));
		ImageView image = (ImageView) zoom.findViewById(R.id.imageView2);
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		assertNotNull(image.getAnimation());
		zoom.findViewById(R.id.btnClose).performClick();
		assertTrue(zoom.isFinishing());
	}
}
