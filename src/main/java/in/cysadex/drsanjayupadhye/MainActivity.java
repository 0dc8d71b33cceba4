/*
 * Shows the details of one event: onCreate reads the currentEvent row whose Auto_ID equals the
 * "AppID" extra and puts its columns 1 to 6 into the six text views. init must run before the
 * query, because it binds the views and opens the db the query uses. Pressing back returns to
 * EventList with DFlag "Back" and closes this screen.
 */
package in.cysadex.drsanjayupadhye;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.widget.TextView;

import in.cysadex.dvdrsanjayupadhye.R;

import org.cysadex.database.SqliteOpenHelper;

public class MainActivity extends ActionBarActivity {
	SQLiteDatabase db;	
	TextView txtTitle;
	TextView txtMsg;
	TextView txtPlace;
	TextView txtDate;
	TextView txtperson;
	TextView txtTime;
	
	String title;
	String msg;
	String place;
	String dateTime;
	String person;
	String Time;
	String AppID;
	
@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.event_details);
		init();
		ActionBar mActionBar;
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		// Paints the action bar a fixed purple; parseColor accepts this "#RRGGBB" form.
		mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#912CEE")));				  
		mActionBar.setDisplayOptions(mActionBar.getDisplayOptions()
                | ActionBar.DISPLAY_SHOW_CUSTOM);

		Intent intent = getIntent();		
		// The launching intent must carry extras holding "AppID". String.valueOf turns a missing
		// (null) id into the text "null", which matches no row.
		AppID=intent.getExtras().getString("AppID");		
		Cursor cursorForCurrentevent = db.rawQuery("select * from currentEvent where Auto_ID=?",new String[]{String.valueOf(AppID)});
		
			// If several rows matched, the last one would win. If none match, all six fields stay
			// null and the views receive null.
			while (cursorForCurrentevent.moveToNext()) 
			{	
			   title=cursorForCurrentevent.getString(1);
			   person=cursorForCurrentevent.getString(2);
			   msg=cursorForCurrentevent.getString(3);
			   place=cursorForCurrentevent.getString(4);
			   dateTime=cursorForCurrentevent.getString(5);
			   Time=cursorForCurrentevent.getString(6);
			   
			}
			cursorForCurrentevent.close();
			txtTitle.setText(title);
			txtperson.setText(person);
			txtMsg.setText(msg);
			txtPlace.setText(place);
			txtDate.setText(dateTime);
			txtTime.setText(Time);
		
		
	}
	/**
	 * Must run before any query in onCreate, since it assigns db as well as the view references.
	 */
	public void init() {
		
		txtTitle=(TextView)findViewById(R.id.txtTitleweb);
		txtMsg=(TextView)findViewById(R.id.txtMsgweb);
		txtPlace=(TextView)findViewById(R.id.txtPlaceweb);
		txtDate=(TextView)findViewById(R.id.txtDateweb);
		txtperson=(TextView)findViewById(R.id.txtPersonNameweb);
		txtTime=(TextView)findViewById(R.id.txtTimeweb);
		SqliteOpenHelper helper = new SqliteOpenHelper(MainActivity.this);
		db = helper.getWritableDatabase();
		
	}
@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

@Override
public void onBackPressed() 
{
	// The default handling finishes this activity; EventList is then started explicitly with DFlag
	// "Back" so it knows it was reached by going back.
	super.onBackPressed();
	Intent intent=new Intent(MainActivity.this,EventList.class);
	intent.putExtra("DFlag", "Back");
	startActivity(intent);
	finish();

}
	
}
