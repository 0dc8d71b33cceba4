/*
 * Tells the user an app update is required, filling the message, download-button label and skip
 * option from the local table AppVersionCheck. onCreate reads the download URL from the
 * "DownloadUrl" extra, runs three separate passes over the same table, closes the database, then
 * wires the buttons. Download opens the URL in a viewer through ACTION_VIEW and finishes; skip
 * opens Dashboard with IOFlag OUT and finishes. The back key is handled in onKeyDown, which shows
 * an exit dialog whose Exit button sends the user to the home screen.
 */
package com.cysadex.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import in.cysadex.drsanjayupadhye.Dashboard;
import in.cysadex.dvdrsanjayupadhye.R;

import org.cysadex.database.SqliteOpenHelper;

public class VersionCheck extends Activity {

	Button btnDownload, btnskip;
	TextView txtSkip, upgrademsg;
	SQLiteDatabase db;
	String remove, upgrademsgtxt, DownloadUrl, BTN_NAME, DEFUNCT;
	/**
	 * flagExit1 becomes "FINISH" when Exit is chosen in the back-key dialog.
	 */
	String flagExit = "N", flagExit1 = "N";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.version_check);

		Intent intent = getIntent();
		// Assumes the launching Intent carries extras with a "DownloadUrl" entry.
		Bundle bundle = intent.getExtras();
		DownloadUrl = bundle.getString("DownloadUrl");

		Log.d("TESTgetstr", "DownloadUrl=" + DownloadUrl);

		btnDownload = (Button) findViewById(R.id.btnDownLoad);
		btnskip = (Button) findViewById(R.id.btnskip);
		upgrademsg = (TextView) findViewById(R.id.upgrademsg);

		// Open DB
		SqliteOpenHelper openHelper1 = new SqliteOpenHelper(this);
		db = openHelper1.getWritableDatabase();

		Cursor cursorMenu2 = db.rawQuery("select * from AppVersionCheck", null);
		// Column 5 holds the upgrade message; with several rows the last row's text is what
		// remains on screen.
		while (cursorMenu2.moveToNext()) {

			upgrademsgtxt = cursorMenu2.getString(5);
			Log.d("TEST", "upgrademsgtxt=" + upgrademsgtxt);

			upgrademsg.setText(cursorMenu2.getString(5));
		}
		cursorMenu2.close();

		Cursor cursorMenu3 = db.rawQuery("select * from AppVersionCheck", null);
		while (cursorMenu3.moveToNext()) {

			// This local BTN_NAME shadows the field of the same name, so the field is never set
			// here.
			String BTN_NAME = cursorMenu3.getString(6);
			Log.d("TEST", "BTN_NAME=" + BTN_NAME);

			// append adds to whatever text the button already has, so each row's column 6 value is
			// concatenated: rows "Update" and "Now" give the existing label followed by
			// "UpdateNow".
			btnDownload.append(BTN_NAME);
		}
		cursorMenu3.close();

		Cursor cursorMenu4 = db.rawQuery("select *from AppVersionCheck ", null);
		while (cursorMenu4.moveToNext()) {

			// Column 8 decides whether skipping is allowed; "N" hides the skip button, "Y" shows
			// it, and any other value leaves the layout's default visibility.
			String ALLOW_SKIP = cursorMenu4.getString(8);
			Log.d("TEST", "ALLOW_SKIP=" + ALLOW_SKIP);

			if (ALLOW_SKIP.equals("N")) {

				btnskip.setVisibility(View.GONE);

			} else if (ALLOW_SKIP.equals("Y")) {

				btnskip.setVisibility(View.VISIBLE);
			}

		}
		cursorMenu4.close();
		db.close();

		btnDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(DownloadUrl));
				Log.d("TESTbtndwnld", "DownloadUrl=" + DownloadUrl);
				startActivity(browserIntent);
				finish();
			}
		});

		btnskip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(VersionCheck.this, Dashboard.class);
				i.putExtra("IOFlag", "OUT");
				startActivity(i);
				finish();

			}
		});

	}

	@Override
	public void onBackPressed() {

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits the dialog to the first press, so holding the key does not
		// stack dialogs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("!  Exit");
			alert.setMessage("Kindly,Update Your Installed Application?");
			alert.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					flagExit1 = "FINISH";
					Log.d("test", "flagexit1 in exit button----" + flagExit1);
					// Starting the home launcher as a new task moves the user out of the app
					// without finishing this activity.
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(startMain);

				}
			});
			alert.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					alert.setCancelable(true);
				}
			});
			AlertDialog dialog = alert.create();
			dialog.show();
			// Returning true marks the back key as consumed so the framework does nothing further
			// with it.
			return true;
		} else

		return super.onKeyDown(keyCode, event);
	}

}
