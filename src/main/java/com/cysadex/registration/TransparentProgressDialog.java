package com.cysadex.registration;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

// Modal busy indicator shown while a web-service task runs: a dialog with no frame and a
// transparent background that holds only the given image.
public class TransparentProgressDialog extends Dialog {

	public TransparentProgressDialog(Context context, int resourceIdOfImage) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(resourceIdOfImage);
		setContentView(imageView);
	}
}
