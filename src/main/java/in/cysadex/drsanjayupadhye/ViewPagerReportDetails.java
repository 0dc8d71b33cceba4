package in.cysadex.drsanjayupadhye;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import in.cysadex.adapter.ViewPagerReportDetailsAdapter;
import in.cysadex.dvdrsanjayupadhye.R;

import org.cysadex.database.SqliteOpenHelper;

public class ViewPagerReportDetails extends ActionBarActivity {

	int newPosition;

	ViewPager viewPager;

	/**
	 * Static, so its value is shared by all instances and outlives this screen. It is written only
	 * by the scroll callback and read by the share action.
	 */
	public static int currentPosition;

	String Time;
	String ActionBarName;
	String copyRight,msg,AppID,UserId,AutoId,linkwith,linkUrl,dateTime,place,person,title,AvdDetails;
	TextView txtCopyRight,txtAdvertise,txtSchoolName,txtDate;

	SQLiteDatabase db;
	
	ViewPagerReportDetailsAdapter viewPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager_activity);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#912CEE")));
		actionBar.setDisplayOptions(actionBar.getDisplayOptions()
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setIcon(R.drawable.home);
		
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		AutoId = bundle.getString("AppID");
		UserId=bundle.getString("UserId");
		ActionBarName=bundle.getString("ActionBarName");
		actionBar.setTitle(ActionBarName);
		 
		init();
		insertAdvertise();
		
		Cursor cursorMenu1=db.rawQuery("select * from slidingMenuBar", null);
		while(cursorMenu1.moveToNext())
		{
			copyRight=cursorMenu1.getString(12);
		}
		cursorMenu1.close();
		txtCopyRight.setText(copyRight);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// The pager calls onPageScrolled repeatedly while a drag or settle is in progress,
				// and position is the index of the leftmost page currently shown.
				currentPosition = position;
				Log.d("test", "page scrolled----" + currentPosition);
			}

			@Override
			public void onPageScrollStateChanged(int position) {

			}
		});

		txtAdvertise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent adv=new Intent(ViewPagerReportDetails.this,AdvertiseDetails.class);
				startActivity(adv);
			}
		});
		
	}
	
	
	/**
	 * Reads advertisement rows whose Defunct column is 'N'. Each row overwrites the text and link
	 * fields, so only the last row's column 3 is displayed. setSelected(true) is what lets a
	 * marquee-configured TextView start scrolling. When there are no rows, the view is removed
	 * from the layout.
	 */
	public void insertAdvertise() {
		Cursor cursorMenu = db
				.rawQuery(
						"select * from ADDV where Defunct='N'",
						null);
		if (cursorMenu.getCount() > 0) {
			while (cursorMenu.moveToNext()) {

				AvdDetails = cursorMenu.getString(3);
				linkwith = cursorMenu.getString(4);
				linkUrl = cursorMenu.getString(5);
			}
			txtAdvertise.setText(AvdDetails);
			txtAdvertise.setSelected(true);
		}
		else
		{
			txtAdvertise.setVisibility(View.GONE);
		}
		cursorMenu.close();
	}
	
	
	public void init()
	{
		
		txtCopyRight=(TextView)findViewById(R.id.txtCysadex13);
		txtAdvertise=(TextView)findViewById(R.id.txtAdvertise13);

		// calculatePosition needs AutoId to be set already, which onCreate does before it calls
		// init.
		newPosition = calculatePosition(AutoId);

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPagerAdapter = new ViewPagerReportDetailsAdapter(this,
				EventList.arrayListCurrentDues);
		viewPager.setAdapter(viewPagerAdapter);

		viewPager.setCurrentItem(newPosition);
		
		SqliteOpenHelper helper = new SqliteOpenHelper(this);
		db = helper.getWritableDatabase();
	}
	/**
	 * Scans the list in order and returns the index of the first entry whose AutoID equals the
	 * given id. For example, ids 7, 9, 12 with "9" give 1. With no match or an empty list it
	 * returns 0, so the pager opens on the first page. AutoId must be non-null because equals is
	 * called on it.
	 */
	public int calculatePosition(String AutoId) {
		Log.d("test", "in calculate position AutoId----" + AutoId);
		int newPosition = 0;
		for (int i = 0; i < EventList.arrayListCurrentDues.size(); i++) {
			String entryAutoId = EventList.arrayListCurrentDues
					.get(i).getAutoID();

			Log.d("test", "in calculate position----" + entryAutoId);
			if (AutoId.equals(entryAutoId)) {
				newPosition = i;
				break;
			}
		}

		return newPosition;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menuItem_Info = menu.add(0, R.id.actionShare, 0, "");
		menuItem_Info.setIcon(android.R.drawable.ic_menu_share);
		MenuItemCompat.setShowAsAction(menuItem_Info, MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.actionShare:
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// Every field is read from the entry at currentPosition, and each toString call needs
			// that field to be non-null.
			String shareBody = EventList.arrayListCurrentDues
					.get(currentPosition).getPlace().toString();

			String DateTime = EventList.arrayListCurrentDues
					.get(currentPosition).getDateTime().toString();

			String Time = EventList.arrayListCurrentDues
					.get(currentPosition).getTime().toString();

			
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Programme :- "
					+ EventList.arrayListCurrentDues.get(
							currentPosition).getTitle());
			sharingIntent.putExtra(Intent.EXTRA_TEXT, "Venue : "
					+ shareBody + "\n Date Time:" + DateTime + "\t " + Time);

			startActivity(Intent.createChooser(sharingIntent, "Share via"));

			break;
		default:
			break;
		}
		// Every item, share included, is still passed to the superclass after the switch.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// The transition override comes after finish so that it sets the animation used for
		// leaving this screen.
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
	
}
