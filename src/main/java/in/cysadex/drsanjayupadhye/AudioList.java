package in.cysadex.drsanjayupadhye;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.cysadex.adapter.AudioListAdapter;
import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.AudioGetSet;

import java.util.ArrayList;

import org.cysadex.database.SqliteOpenHelper;

/*
 * Lists the items of one user and Category that Dashboard's WebServiceForAudio stored in the AUDIO
 * table (defunct 'N', newest first). A tapped row plays its item, the row's Msg2. VideoList shows
 * the VIDEO table the same way.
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

		Cursor cursor = db.rawQuery("select * from " + table()
				+ " where UserId=? and Category=? and defunct='N' ORDER BY AutoId DESC",
				new String[] { UserId, Category });
		while (cursor.moveToNext()) {
			AudioGetSet audioGetSet = new AudioGetSet();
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
				open(arrayListAudio.get(position));
			}
		});
	}

	String table() {
		return "AUDIO";
	}

	void open(AudioGetSet item) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(item.getMsg2());
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			Toast.makeText(this, "Can not play " + item.getMsg1(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}
}
