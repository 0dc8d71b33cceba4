/*
 * Plays a local video file full screen. onCreate reads the path from the "file" extra, turns it
 * into a file Uri for the VideoView and attaches a MediaController. Only when the player reports
 * it is prepared does the progress bar hide and playback start.
 */
package in.cysadex.drsanjayupadhye;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import in.cysadex.dvdrsanjayupadhye.R;

import java.io.File;

public class Video_view extends Activity {

	String file,Category, UserId, ActionBarName;
	VideoView vvVideos;

	private ProgressBar prog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, because Android rejects
		// window feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		setContentView(R.layout.videoview);

		Intent intent2 = getIntent();
		Bundle bundle = intent2.getExtras();

		UserId = bundle.getString("UserId");
		Category = bundle.getString("Category");
		ActionBarName = bundle.getString("ActionBarName");
		file = bundle.getString("file");

		Log.d("test", "file name in videoviewt" + file);

		vvVideos = (VideoView) findViewById(R.id.videoView);
		prog = (ProgressBar) findViewById(R.id.prog);

		try {

			MediaController mediacontroller = new MediaController(this);
			mediacontroller.setAnchorView(vvVideos);
			mediacontroller.setMediaPlayer(vvVideos);
			// Uri.fromFile produces a file-scheme Uri, so the "file" extra is expected to hold a
			// filesystem path rather than a content or web address.
			File file1 = new File(file);
			Uri video = Uri.fromFile(file1); 
			vvVideos.setMediaController(mediacontroller); 
			vvVideos.setVideoURI(video);

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}

		vvVideos.requestFocus();

		// Playback is started from the prepared callback because the stream is not ready before
		// then, and the spinner stays on screen until that point.
		vvVideos.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

				prog.setVisibility(View.GONE);
				vvVideos.start();

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
