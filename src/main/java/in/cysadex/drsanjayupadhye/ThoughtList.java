/*
 * Shows one entry at a time in a swipeable pager, starting at the entry whose AutoId came with the
 * launching intent, and lets the user share or soft-delete the entry on screen. The entries live
 * in the static list ThoughtRefreshList.arrayListTought. The pager adapter, the position lookup
 * and both menu actions read that list, and the delete action shrinks it. The static
 * currentPosition, updated from pager callbacks, tells the menu actions which entry is visible.
 * Back navigation reopens ThoughtRefreshList with the category details.
 */
package in.cysadex.drsanjayupadhye;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.cysadex.adapter.ThoughtPagerAdapter;
import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.ThoughtDetailsGetSet;

import org.cysadex.database.SqliteOpenHelper;

public class ThoughtList extends ActionBarActivity{
	
	Connection connection = new Connection();
	ListView listthought;
	String UserId,AutoId,Category,copyRight;
	ThoughtDetailsGetSet thoughtGetSet;
	SQLiteDatabase db;
	ViewPager viewPager;	
	ProgressDialog progressBar;
	ProgressDialog progressDialog1;
	ThoughtPagerAdapter thoughtPagerAdapter;
	TextView txtCopyRight,txtAdvertise;
	String AvdDetails;
	String linkwith,linkUrl,imeiNo,mobileNo,ActionBarName;
	String StrAutoId;
	/**
	 * Static, so every instance shares it; it indexes arrayListTought in the share and delete
	 * actions and is rewritten on every pager scroll callback.
	 */
	public static int currentPosition;
	int newPosition;
	
	int count = 0;
	int count1 = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_thoughts);
		
        //action bar
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#912CEE")));
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setIcon(R.drawable.home);
       			
		Intent intent2 = getIntent();
		Bundle bundle = intent2.getExtras();
		// AutoId chooses the starting page; UserId, Category and ActionBarName are handed back to
		// ThoughtRefreshList on back navigation.
		AutoId = bundle.getString("AutoId");
		UserId = bundle.getString("StrUserId");
		Category = bundle.getString("Category");
		ActionBarName = bundle.getString("ActionBarName");
		actionBar.setTitle(ActionBarName);
		
		init();
		insertAdvertise();
		
		//copyright text
		Cursor cursorMenu1 = db.rawQuery("select * from "+ "slidingMenuBar",null);
		while(cursorMenu1.moveToNext())
		{
			copyRight = cursorMenu1.getString(12);	
		}
		cursorMenu1.close();
		txtCopyRight.setText(copyRight);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
	    {
	         @Override
	         public void onPageSelected(int arg0) 
	         {
	         }
	         
	         @Override
	         public void onPageScrolled(int arg0, float arg1, int arg2)
	         {
	        	 // onPageScrolled reports the leftmost visible page, which during a drag can be
	        	 // one less than the page being revealed; index 0 is skipped by the guard, so
	        	 // StrAutoId then keeps its previous value.
	        	 currentPosition = arg0;
	        	 if (currentPosition !=0){
	        	 Log.d("test","currentPosition----"+currentPosition);
	        	 ThoughtDetailsGetSet thoughtGetSet = ThoughtRefreshList.arrayListTought.get(currentPosition);
	        	 StrAutoId = thoughtGetSet.getAutoId();
	        	 Log.d("test","page scrolled----"+StrAutoId);
	        	 }
	        	 
	        	
	         }
	         
	         @Override
	         public void onPageScrollStateChanged(int arg0) 
	         {
	        	 // arg0 is the scroll state, not a page index
	        	 currentPosition = viewPager.getCurrentItem();
	         }
	    });
		
		txtAdvertise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent adv = new Intent(ThoughtList.this,AdvertiseDetails.class);
				startActivity(adv);
			}
		});
			
	}
	
	public void init(){
		txtCopyRight = (TextView)findViewById(R.id.txtCysadex11);
		txtAdvertise = (TextView)findViewById(R.id.txtAdvertise11);
		
		// The target index is found before the adapter is attached, and setCurrentItem runs only
		// after setAdapter so the pager has pages to jump to.
		newPosition = calculatePosition(AutoId);
		Log.d("test", "in calculate position newPosition----" + newPosition);
		viewPager = (ViewPager)findViewById(R.id.ThoughtPager);
		thoughtPagerAdapter = new ThoughtPagerAdapter(ThoughtList.this, ThoughtRefreshList.arrayListTought);
		viewPager.setAdapter(thoughtPagerAdapter);
		viewPager.setCurrentItem(newPosition);
		
		// The database is opened last, so nothing earlier in init may touch db.
		SqliteOpenHelper openHelper = new SqliteOpenHelper(this);
		db = openHelper.getWritableDatabase();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menuItem_Info = menu.add(0, R.id.delete_item, 0, "");
		menuItem_Info.setIcon(android.R.drawable.ic_menu_delete);
		MenuItemCompat.setShowAsAction(menuItem_Info, MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuItem menuItem_Info1 = menu.add(0, R.id.actionShare, 0, "");
		menuItem_Info1.setIcon(android.R.drawable.ic_menu_share);
		MenuItemCompat.setShowAsAction(menuItem_Info1, MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) 
        {	
		case R.id.delete_item:
			 if(ThoughtRefreshList.arrayListTought.size()>0)
			 {
				  final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		          alert.setTitle("Alert Dialog"); //Set Alert dialog title here
				  alert.setMessage("Are you sure you want to Delete"); //Message here
		
				  alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
				  {
					  public void onClick(DialogInterface dialog, int whichButton) 
					  {
		                   	// The entry id is read when Yes is pressed, so it belongs to whatever
		                   	// page currentPosition names at that moment.
		                   	String Id = ThoughtRefreshList.arrayListTought.get(currentPosition).getAutoId().toString();
		                   	
		                   	ContentValues initialValues = new ContentValues();
							initialValues.put("defunct", "Y");
							
		                   	ContentValues UserInitialValues = new ContentValues();
		                   	UserInitialValues.put("UserFlag", "Y"); 
		                  		                    	
		                   	// Both tables are only flagged, never deleted from; the
		                   	// UserUpdateThought result is just logged, while the Thought update
		                   	// count alone decides whether the entry leaves the list.
		                   	long updatelist= db.update("UserUpdateThought", UserInitialValues, "AutoId=?", new String[]{Id});
		                   	if(updatelist>0)
		                   	{
		                   		Log.d("test", "update Defuct in Thought list === "+updatelist + "\n" +UserInitialValues);
		                   	}
		                   	long update= db.update("Thought", initialValues, "AutoId=?", new String[]{Id});
		                   	if(update>0)
		                   	{	                   		
		                   		Log.d("test", "update Defuct in Thought === "+update + "\n" +initialValues);
		                   		Log.d("test", "update contentValues in Thought === "+initialValues);
		                   		// Resetting the same adapter rebuilds the pages from the shortened
		                   		// list, and reusing the index shows the entry that followed. With
		                   		// three entries, deleting index 2 leaves two, and the pager clamps
		                   		// setCurrentItem(2) to 1.
		                   		ThoughtRefreshList.arrayListTought.remove(currentPosition);
		                   		viewPager.setAdapter(thoughtPagerAdapter);
		                   		viewPager.setCurrentItem(currentPosition);
		                   		if(ThoughtRefreshList.arrayListTought.size()<=0)
		                   		{
		                   			Toast.makeText(ThoughtList.this, "There is no "+ Category + "...", Toast.LENGTH_SHORT).show();
		                   		}  
		                   	}		                   	
						}
					  });
			    		alert.setNeutralButton("No", new DialogInterface.OnClickListener() {
			    					public void onClick(DialogInterface dialog, int which) {
			    						alert.setCancelable(true);
			    					}
			    		});
			    			AlertDialog alertDialog = alert.create();
			    			alertDialog.show();
			    			// Returning true consumes the menu event; the empty-list branch
			    			// instead breaks and falls through to super.
			    			return true;
		    
			}
		 else
		 {
			 Toast.makeText(ThoughtList.this, "There is no "+ Category + "+to delete...", Toast.LENGTH_SHORT).show();
		 }
		 break; 
		 
		case R.id.actionShare:
			// after the last entry is deleted there is nothing to share
			if(ThoughtRefreshList.arrayListTought.size()<=0)
				break;
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");							
			// Subject becomes "*" plus the person name, and the body is ":" plus Msg1, a newline,
			// a space, then Msg2, all from the entry at currentPosition.
			String shareBody = ThoughtRefreshList.arrayListTought.get(currentPosition).getMsg1().toString();
			String Msg2	= ThoughtRefreshList.arrayListTought.get(currentPosition).getMsg2().toString();
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "*"+ThoughtRefreshList.arrayListTought.get(currentPosition).getPersonName().toString());
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, ":"+shareBody+ "\n " +Msg2);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			break;
	    	
		} 
		return super.onOptionsItemSelected(menuItem);
	}
	
	public void insertAdvertise(){
		// Only rows with Defunct 'N' count; each row overwrites the fields, so the last active
		// row's columns 3 to 5 are kept and its text is shown.
		Cursor cursorMenu = db.rawQuery("select * from "+ "ADDV"+ " where Defunct='N'",null);			
		if(cursorMenu.getCount()>0)
		{
		while(cursorMenu.moveToNext())
		{
			AvdDetails = cursorMenu.getString(3);
			linkwith = cursorMenu.getString(4);
			linkUrl = cursorMenu.getString(5);
		}
			txtAdvertise.setText(AvdDetails);
			txtAdvertise.setSelected(true);
			
		}
		else
		{
			// With no active rows the banner takes no space at all.
			txtAdvertise.setVisibility(View.GONE);
		}
		cursorMenu.close();
	}
	
	/**
	 * Linear scan returning the index of the first entry whose AutoId equals the argument, or 0
	 * when none match or the list is empty. For AutoIds "5", "9", "12", an argument of "9" gives 1
	 * and "7" gives 0.
	 */
	public int calculatePosition(String AutoId){
		int newPosition = 0;
		Log.d("test","in calculate position AutoId----"+AutoId);
		Log.d("test", "in Array List Size----"+ThoughtRefreshList.arrayListTought.size());
		for(int i=0;i<ThoughtRefreshList.arrayListTought.size();i++){
			String entryAutoId = ThoughtRefreshList.arrayListTought.get(i).getAutoId();
			Log.d("test", "in calculate position----"+entryAutoId);
			// AutoId is the receiver here, so a null argument throws on the first comparison
			// unless the list is empty.
			if(AutoId.equals(entryAutoId)){
				Log.d("test", "in calculate position nd----"+entryAutoId);
				newPosition = i;
				return newPosition;
				
			}
			
		}
		return  newPosition;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, ThoughtRefreshList is started again with DFlag "Back"
		// and the category extras, so the list screen is rebuilt rather than simply resumed.
		Intent i = new Intent(ThoughtList.this,ThoughtRefreshList.class);
		i.putExtra("DFlag","Back");
		i.putExtra("UserId",UserId);
		i.putExtra("Category",Category);
		i.putExtra("ActionBarName",ActionBarName);
		startActivity(i);
		finish();
	}
	
}
