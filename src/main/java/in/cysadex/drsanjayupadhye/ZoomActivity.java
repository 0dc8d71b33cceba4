/*
 * Shows an image file with a zoom-in animation and closes on the close button, on a touch on the
 * image, or on back. The file path comes from the "filePath" extra. init has to run before the
 * bitmap and listeners are set because it looks up both views.
 */
package in.cysadex.drsanjayupadhye;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import in.cysadex.dvdrsanjayupadhye.R;

public class ZoomActivity extends Activity{
	
	ImageView imagezoom,imageDetail;
	Button btnclose;
	String filePath,IMAGE_NAME;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zoomactivity);
		init();
		Intent intent=getIntent();
		filePath=intent.getExtras().getString("filePath");
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// down sizing image as it throws OutOfMemory Exception for larger
		// images
		options.inSampleSize = 3;

		Bitmap bm = BitmapFactory.decodeFile(filePath, options);
		imagezoom.setImageBitmap(bm);
		
		Animation animZoomin = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoom_in);
		
		imagezoom.startAnimation(animZoomin);
		
		btnclose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		imagezoom.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				finish();
				return false;
			}
		});
		
		
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	void init() {
		imagezoom = (ImageView) findViewById(R.id.imageView2);
		btnclose = (Button) findViewById(R.id.btnClose);

	}
}
