package in.cysadex.drsanjayupadhye;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysadex.registration.TransparentProgressDialog;

import in.cysadex.adapter.AudioListAdapter;
import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.AudioGetSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.cysadex.database.SqliteOpenHelper;

/*
 * Lists the items of one user and Category that Dashboard's WebServiceForAudio stored in the AUDIO
 * table (defunct 'N', newest first). A tapped row plays its item's file, named by the row's Msg2:
 * the copy kept in DRSANJAY/AUDIO/, fetched first from the FTP server in FtpDetails when there is
 * none. VideoList shows the VIDEO table the same way.
 */
public class AudioList extends ActionBarActivity {

	String UserId, Category, ActionBarName, AvdDetails, copyRight;
	SQLiteDatabase db;
	ListView listAll;
	TextView txtAdvertise, txtCopyRight;
	ArrayList<AudioGetSet> arrayListAudio = new ArrayList<AudioGetSet>();
	MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pulltorefresh);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#912CEE")));
		actionBar.setIcon(R.drawable.home);

		Bundle bundle = getIntent().getExtras();
		UserId = bundle.getString("UserId");
		Category = bundle.getString("Category");
		ActionBarName = bundle.getString("ActionBarName");
		actionBar.setTitle(ActionBarName);

		db = new SqliteOpenHelper(this).getWritableDatabase();
		listAll = (ListView) findViewById(R.id.listAll);
		txtAdvertise = (TextView) findViewById(R.id.txtAdvertise15);
		txtCopyRight = (TextView) findViewById(R.id.txtCysadex15);

		// Each unexpired ADDV row overwrites AvdDetails, so the last row read supplies the text
		// from its fourth column; with no row the line is hidden.
		Cursor cursorAdd = db.rawQuery("select * from ADDV where Defunct='N'", null);
		while (cursorAdd.moveToNext()) {
			AvdDetails = cursorAdd.getString(3);
		}
		if (AvdDetails == null) {
			txtAdvertise.setVisibility(View.GONE);
		}
		txtAdvertise.setText(AvdDetails);
		txtAdvertise.setSelected(true);
		txtAdvertise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AudioList.this, AdvertiseDetails.class));
			}
		});
		Cursor cursorMenu = db.rawQuery("select * from slidingMenuBar", null);
		while (cursorMenu.moveToNext()) {
			copyRight = cursorMenu.getString(12);
		}
		txtCopyRight.setText(copyRight);

		// The table name is concatenated because it can't be a bound argument; UserId and Category
		// are bound, and rows come highest AutoId first.
		Cursor cursor = db.rawQuery("select * from " + table()
				+ " where UserId=? and Category=? and defunct='N' ORDER BY AutoId DESC",
				new String[] { UserId, Category });
		while (cursor.moveToNext()) {
			AudioGetSet audioGetSet = new AudioGetSet();
			// Columns are read by position, so they must stay in the order AutoId, person name,
			// date, Msg1, Msg2.
			audioGetSet.setAutoId(cursor.getString(0));
			audioGetSet.setPersonName(cursor.getString(1));
			audioGetSet.setDate(cursor.getString(2));
			audioGetSet.setMsg1(cursor.getString(3));
			audioGetSet.setMsg2(cursor.getString(4));
			arrayListAudio.add(audioGetSet);
		}
		listAll.setAdapter(new AudioListAdapter(this, arrayListAudio));
		listAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes arrayListAudio directly, which holds while the adapter
				// shows that same list in the same order.
				open(arrayListAudio.get(position));
			}
		});
	}

	/**
	 * Picks both the table queried in onCreate and the folder under DRSANJAY used by open.
	 */
	String table() {
		return "AUDIO";
	}

	void open(AudioGetSet item) {
		// For example, an item whose Msg2 is talk1.mp3 maps here to <external
		// storage>/DRSANJAY/AUDIO/talk1.mp3.
		File file = new File(Environment.getExternalStorageDirectory() + "/DRSANJAY/" + table() + "/", item.getMsg2());
		if (file.exists()) {
			play(item, file);
		} else {
			new Download(item, file).execute("");
		}
	}

	void play(AudioGetSet item, File file) {
		// Releasing the earlier player first keeps only one playing at a time.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(file.getPath());
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			// start is called from onPrepared, so playback begins once the file is ready;
			// setDataSource errors land in the catch.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			cannotPlay(item);
		}
	}

	void cannotPlay(AudioGetSet item) {
		Toast.makeText(this, "Can not play " + item.getMsg1(), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Fetches an item's file into the local file from the FTP server whose details StartScreen
	 * stored in FtpDetails, then plays it. A failed fetch keeps no partial file.
	 */
	class Download extends AsyncTask<String, Integer, Boolean> {

		AudioGetSet item;
		File file;
		TransparentProgressDialog pd;

		Download(AudioGetSet item, File file) {
			this.item = item;
			this.file = file;
		}

		@Override
		protected void onPreExecute() {
			pd = new TransparentProgressDialog(AudioList.this, R.drawable.processdialog);
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// port stays 0 when there is no PORT row or its value isn't a number; each other
			// setting stays null when its row is missing.
			int port = 0;
			String server = null, user = null, pass = null, path = null;
			Cursor cursorList = db.rawQuery("select * from FtpDetails", null);
			// Column 0 is the key, matched case-sensitively, and column 1 its value; a repeated
			// key keeps the last value read.
			while (cursorList.moveToNext()) {
				String id = cursorList.getString(0);
				String value = cursorList.getString(1);
				if (id.equals("PORT")) {
					try {
						port = Integer.parseInt(value);
					} catch (NumberFormatException e) {
					}
				}
				if (id.equals("SERVER")) {
					server = value;
				}
				if (id.equals("USER")) {
					user = value;
				}
				if (id.equals("PASS")) {
					pass = value;
				}
				if (id.equals("PATH")) {
					path = value;
				}
			}
			boolean done = false;
			FTPClient ftp = new FTPClient();
			try {
				ftp.connect(server, port);
				// When login fails no file is opened and done stays false.
				if (ftp.login(user, pass)) {
					// Passive mode makes the client open the data connection, and binary type
					// keeps the bytes unchanged.
					ftp.enterLocalPassiveMode();
					ftp.setFileType(FTP.BINARY_FILE_TYPE);
					// Creates the folder on first use, since FileOutputStream won't create missing
					// directories.
					file.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(file);
					try {
						done = ftp.retrieveFile(path + "/" + item.getMsg2(), out);
					} finally {
						out.close();
					}
				}
			} catch (IOException e) {
				Log.d("test", "FTP download failed " + e);
			} finally {
				try {
					ftp.disconnect();
				} catch (IOException e) {
				}
			}
			// Any failed login, transfer or exception removes the file, so the next tap retries
			// the download rather than playing a broken copy.
			if (!done) {
				file.delete();
			}
			return done;
		}

		@Override
		protected void onPostExecute(Boolean done) {
			pd.dismiss();
			if (done) {
				play(item, file);
			} else {
				cannotPlay(item);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the last player so sound stops when the screen goes away.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}
}
