/*
 * Launches the profile form directly with an ActionBarName extra and picks a photo through
 * UpdateDetailsTest. A long press on the picture must open a zoom screen that shows a bitmap with
 * an animation set and that finishes on close.
 */
package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.host.Host;

public class ZoomActivityTest extends ServiceTest {

	@Test
	public void aLongPressShowsTheSavedProfilePictureZoomedAndCloseReturns() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateDetails.class);
		intent.putExtra("ActionBarName", "Profile");
		Activity profile = Host.launch(intent);
		UpdateDetailsTest.pickPhoto(profile);
		profile.findViewById(R.id.imgprofile).performLongClick();

		Activity zoom = Host.follow(profile);
		ImageView image = (ImageView) zoom.findViewById(R.id.imageView2);
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		// Close must finish the zoom activity rather than start another.
		assertNotNull(image.getAnimation());
		zoom.findViewById(R.id.btnClose).performClick();
		assertTrue(zoom.isFinishing());
	}
}
