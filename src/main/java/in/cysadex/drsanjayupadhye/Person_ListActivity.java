package in.cysadex.drsanjayupadhye;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import in.cysadex.adapter.ListPersonAdapter;
import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.MenuListGetSet;

import java.util.ArrayList;

import org.cysadex.database.SqliteOpenHelper;

public class Person_ListActivity extends Activity {

	SQLiteDatabase db;

	TextView txtAlertTitle;
	TextView txtAlertmessage;
	ImageView imgalertIcon;
	Button btnBack;
	Button btnCancel;
	Button btnExit;

	ListPersonAdapter listPersonAdapter;
	ListView listPersonName;

	Context context;
	Dialog dialog;
	/**
	 * Public and static, so this instance is reachable outside the activity. init replaces it on
	 * every onCreate and populate fills it; the adapter holds this same instance.
	 */
	public static ArrayList<MenuListGetSet> arrayListPersonName;

	Button btnAddToLIST;

	String mobNo, Logflag, linkUrl, AvdDetails, linkwith;
	String useId, app_id, app_name, Group_name, EmailId, mobileNum, appFlag,MenuId,FLAG,MenuTitle,Entityid,appId,Userid;
	
	MenuListGetSet menulistgetset;
	SharedPreferences preferences;
	TextView txtCopyRight, txtAdvertise;
	TextView txtuserName;
	CheckBox cbshowPassword;
	LinearLayout layoutForgotPasswrd;
	LinearLayout layoutSignIn;
	boolean value;
	String copyRight;
	/**
	 * Holds "Back" or "Exit". showCustomDialog1 fills its text only for "Back", and
	 * showCustomDialog only for "Exit".
	 */
	String alertFlag = "";
	String appName;
	String imeiNo;
	String pos;
	String appFlag1;
	boolean BackFlag = false;
	int count;
	String appID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_list);
		init();

		insertAdvertise();

		Cursor cursorMenu1 = db.rawQuery("select * from slidingMenuBar", null);

		while (cursorMenu1.moveToNext()) {
			copyRight = cursorMenu1.getString(12);
		}
		txtCopyRight.setText(copyRight);

		// mobNo (column 0) and imeiNo (column 2) also come from the last row read.
		Cursor cursormob = db.rawQuery("select * from firstinstallInfo", null);

		while (cursormob.moveToNext()) {
			mobNo = cursormob.getString(0);
			imeiNo = cursormob.getString(2);

		}
		populate();

		// Taps on rows do nothing here; the add button below decides only from the UserFlag column
		// in the database.
		listPersonName
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {


					}
				});

		btnAddToLIST.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.d("test", "btnregi-------------");
				
				btnAddToLIST.setBackgroundResource(R.drawable.button_fill_color1);

				// Only rows that are both non-defunct and have UserFlag 'N' count, which are the
				// same rows populate marks as selected. The loop just logs column 0 of each row.
				Cursor cursorCount = db.rawQuery("SELECT * FROM GroupList   INNER JOIN  MenuList ON GroupList.EntityId=MenuList.EntityId where DefunctFlag='N' AND UserFlag='N'  ORDER BY MenuList.orderdBy ASC ", null);
				while (cursorCount.moveToNext()) {
					String id = cursorCount.getString(0);
					Log.d("test", "id of apps--------------" + id);
				}
				Log.d("test",
						"count of apps--------------" + cursorCount.getCount());

				// For example, with 3 such rows it opens Dashboard with DFlag "Back" and IOFlag
				// "OUT". With 0 rows it shows a toast plus the "Back" alert. getCount is never
				// negative, so the else-if covers every other case.
				if (cursorCount.getCount() > 0) {
					Log.d("test",
							"count of apps greater than 0--------------"
									+ cursorCount.getCount());
					
					Intent intent = new Intent(Person_ListActivity.this,Dashboard.class);
					intent.putExtra("DFlag", "Back");
					intent.putExtra("IOFlag", "OUT");
					startActivity(intent);
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}else if (cursorCount.getCount() == 0) {

					Log.d("test",
							"count of apps = 0 --------------"
									+ cursorCount.getCount());

					showToast("select an app");
					alertFlag = "Back";
					showCustomDialog1();
				} 
			}
		});
		
		
		txtAdvertise.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent adv = new Intent(Person_ListActivity.this,
						AdvertiseDetails.class);
				startActivity(adv);

			}
		});
	}

	/**
	 * Takes columns 3, 4 and 5 from the last non-defunct ADDV row; only the text (column 3) is
	 * displayed. With no rows the view is hidden entirely.
	 */
	public void insertAdvertise() {
		Cursor cursorMenu = db.rawQuery(
				"select * from ADDV where Defunct='N'", null);

		if (cursorMenu.getCount() > 0) {
			while (cursorMenu.moveToNext()) {
				AvdDetails = cursorMenu.getString(3);
				linkwith = cursorMenu.getString(4);
				linkUrl = cursorMenu.getString(5);
			}
			txtAdvertise.setText(AvdDetails);
			// Selecting the view lets a TextView scroll as a marquee when its layout asks for
			// that.
			txtAdvertise.setSelected(true);

		} else {
			txtAdvertise.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{

		// Only the first press is intercepted and replaced by the confirm dialog. Held-key
		// repeats, with a count above 0, fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

				alertFlag = "Exit";
				showCustomDialog();
				return true;
		} 
		return super.onKeyDown(keyCode, event);
	}

	public void init() {

		txtCopyRight = (TextView) findViewById(R.id.txtCysadex23);
		txtAdvertise = (TextView) findViewById(R.id.txtAdvertise23);

		listPersonName = (ListView) findViewById(R.id.listPersonName);

		// Application context, used by showToast.
		context = getApplicationContext();

		SqliteOpenHelper helper = new SqliteOpenHelper(Person_ListActivity.this);
		db = helper.getWritableDatabase();

		// Handing the adapter this list instance means later adds in populate appear once
		// notifyDataSetChanged is called.
		arrayListPersonName = new ArrayList<MenuListGetSet>();
		listPersonAdapter = new ListPersonAdapter(Person_ListActivity.this,
				arrayListPersonName);
		listPersonName.setAdapter(listPersonAdapter);
		LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(Person_ListActivity.this,
						R.anim.list_layout_controller);
		listPersonName.setLayoutAnimation(controller);
		listPersonAdapter.notifyDataSetChanged();

		btnAddToLIST = (Button) findViewById(R.id.btnAddTolist);

	}

	public void populate() {

		// Unlike the add button's query, this filters on DefunctFlag only, so selected and
		// unselected entries are both listed. The column indexes below are positions in the joined
		// "select *" row, so reordering either table's columns shifts them.
		Cursor cursorForCurrentDues = db.rawQuery("SELECT * FROM GroupList   INNER JOIN  MenuList ON GroupList.EntityId=MenuList.EntityId where DefunctFlag='N'  ORDER BY MenuList.orderdBy ASC ", null);

		while (cursorForCurrentDues.moveToNext()) {

			listPersonAdapter.notifyDataSetChanged();
			
			MenuId=cursorForCurrentDues.getString(10);
			MenuTitle = cursorForCurrentDues.getString(11);
			FLAG= cursorForCurrentDues.getString(12);
			Entityid= cursorForCurrentDues.getString(13);
			Userid= cursorForCurrentDues.getString(14);

			app_id = cursorForCurrentDues.getString(0);
			useId = cursorForCurrentDues.getString(1);
			app_name = cursorForCurrentDues.getString(2);
			Group_name = cursorForCurrentDues.getString(3);
			EmailId = cursorForCurrentDues.getString(4);
			mobileNum = cursorForCurrentDues.getString(5);
			appFlag = cursorForCurrentDues.getString(6);
			String UserFlag = cursorForCurrentDues.getString(19);

			// A fresh object for each row, so every list entry is distinct.
			menulistgetset = new MenuListGetSet();
			menulistgetset.setUserId(app_id);
			menulistgetset.setUserId(useId);
			menulistgetset.setAppTitle(app_name);
			menulistgetset.setGroupName(Group_name);
			menulistgetset.setEmailId(EmailId);
			menulistgetset.setMobileNum(mobileNum);
			
			menulistgetset.setMenuId(MenuId);
			menulistgetset.setMenuTitle(MenuTitle);
			menulistgetset.setMenuFlag(FLAG);
			menulistgetset.setEntityId(Entityid);
			menulistgetset.setUserId(Userid);

			menulistgetset.setUserFlag(UserFlag);

			// Exactly "N" marks the entry selected; any other value leaves it unselected.
			if (UserFlag.equals("N")) {

				menulistgetset.setSelected(true);

			} else {

				menulistgetset.setSelected(false);
			}

			arrayListPersonName.add(menulistgetset);
			Log.d("test", "arraylist of apps-------------"+ arrayListPersonName);
			listPersonAdapter.notifyDataSetChanged();
		}

	}

	void showToast(String s) {
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Single-button alert built from the atleastone layout on a translucent, untitled window. It
	 * can be dismissed with back or the Ok button.
	 */
	protected void showCustomDialog1() {
		dialog = new Dialog(Person_ListActivity.this,
				android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.atleastone);

		imgalertIcon = (ImageView) dialog.findViewById(R.id.imgalertIcon);
		txtAlertTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtAlertmessage = (TextView) dialog.findViewById(R.id.txtmessage);
		btnBack = (Button) dialog.findViewById(R.id.btnBack);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
					dialog.dismiss();
			}
		});

		if (alertFlag.equals("Back")) {

			// Looks up the platform info icon by name at run time; the "@android:" prefix supplies
			// both the package and the type, so no type argument is needed.
			String uri = "@android:drawable/ic_dialog_info";

			int imageResource = getResources().getIdentifier(uri, null,
					getPackageName());
			Drawable res = getResources().getDrawable(imageResource);
			imgalertIcon.setImageDrawable(res);

			txtAlertTitle.setText("Alert");
			txtAlertmessage.setText("Please Select Atleast one Application");
			// The colour resource is read as a string and parsed, so it must resolve to text that
			// Color.parseColor accepts.
			btnBack.setBackgroundColor(Color.parseColor(getString(R.color.dark_green)));
			btnBack.setText("Ok");
		}

		dialog.show();
	}
	
	
	/**
	 * Confirm dialog from custom_dialog. "Yes" (btnExit) rechecks the menu count and leaves for
	 * Dashboard or raises the alert, "No" (btnCancel) only dismisses, and btnBack has an empty
	 * handler.
	 */
	protected void showCustomDialog() {
		dialog = new Dialog(Person_ListActivity.this,
				android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.custom_dialog);

		imgalertIcon = (ImageView) dialog.findViewById(R.id.imgalertIcon);
		txtAlertTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtAlertmessage = (TextView) dialog.findViewById(R.id.txtmessage);
		btnBack = (Button) dialog.findViewById(R.id.btnBack);
		btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnExit = (Button) dialog.findViewById(R.id.btnExit);

		btnExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissed first, so that the follow-up alert does not stack on top of this
				// dialog.
				dialog.dismiss();
				// Counts MenuList rows that are not defunct, ignoring UserFlag. So "Yes" can reach
				// Dashboard even when the add button would not.
				Cursor cursorCount = db.rawQuery("select * from MenuList where DefunctFlag='N' ", null);
				while (cursorCount.moveToNext()) {
					String id = cursorCount.getString(0);
					Log.d("test", "id of apps--------------" + id);
				}
				Log.d("test",
						"count of apps--------------" + cursorCount.getCount());

				if (cursorCount.getCount() > 0) {
					Log.d("test",
							"count of apps greater than 0--------------"
									+ cursorCount.getCount());
					
					Intent intent = new Intent(Person_ListActivity.this,Dashboard.class);
					intent.putExtra("DFlag", "Back");
					intent.putExtra("IOFlag", "OUT");
					startActivity(intent);
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}else if (cursorCount.getCount() == 0) {

					Log.d("test",
							"count of apps = 0 --------------"
									+ cursorCount.getCount());

					
					// Set before calling showCustomDialog1, because that method reads it to fill
					// its text.
					alertFlag = "Back";
					showCustomDialog1();
				}
				
				
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// onKeyDown sets "Exit" just before calling here; with any other flag the dialog would
		// show its layout's default text.
		if (alertFlag.equals("Exit")) {

			String uri = "@android:drawable/ic_dialog_info";

			int imageResource = getResources().getIdentifier(uri, null,
					getPackageName());
			Drawable res = getResources().getDrawable(imageResource);
			imgalertIcon.setImageDrawable(res);

			txtAlertTitle.setText("Alert");
			txtAlertmessage.setText("Are you sure you want to go Back?");
			btnExit.setBackgroundColor(Color.parseColor(getString(R.color.dark_green)));
			btnExit.setText("Yes");
			btnCancel.setBackgroundColor(Color.parseColor(getString(R.color.red)));
			btnCancel.setText("No");
		}

		dialog.show();
	}

}
