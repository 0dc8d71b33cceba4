/*
 * Shows the signed-in user's list of menu categories and opens a screen for the one tapped. When
 * the local SQLite copy of a category is empty, it first loads that category from a SOAP service.
 * onCreate opens the database through init and reads the user row. It then either fetches the menu
 * from the server or rebuilds the list from the MenuList table with insertMenu. The inner
 * AsyncTask classes share the activity's db, pd, MenuFlag and user fields: each shows a progress
 * dialog, writes server rows to a table off the UI thread, then dismisses the dialog and refreshes
 * or navigates. Three dialog builders share one set of dialog and button fields.
 */
package in.cysadex.drsanjayupadhye;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysadex.registration.TransparentProgressDialog;

import in.cysadex.adapter.MenuEventListadapter;
import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.MenuListGetSet;

import java.io.StringWriter;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.cysadex.database.SqliteOpenHelper;

public class AddUpdateCategory extends ActionBarActivity {
	TextView txtCopyRight, txtAdvertise;
	Connection connection = new Connection();
	/**
	 * Most of these strings are filled in onCreate from SQLite rows or from the launching intent.
	 * IntCreatedBy and StrEntityID come from the user table and key most queries and SOAP
	 * parameters, while UserId comes from the intent extras. MenuFlag holds the category of the
	 * last tapped row and is read later by the AsyncTasks, both in their requests and when they
	 * choose where to go.
	 */
	String Comp_Id, DFlag, UserId, app_ID, AvdDetails, linkwith, linkUrl,
			IntCreatedBy, mobileNo, imeiNo, copyRight, StrEntityID, version_id,
			app_code, MenuFlag;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	/**
	 * One progress dialog field shared by every AsyncTask. Each onPreExecute replaces it with a
	 * new non-cancelable dialog, and each onPostExecute dismisses whichever dialog the field holds
	 * at that moment.
	 */
	private TransparentProgressDialog pd;
	/**
	 * Writable handle opened in init. It is used both on the UI thread and inside the tasks'
	 * doInBackground work, and it is never closed in this class.
	 */
	SQLiteDatabase db;
	ListView listMenu;
	/**
	 * Backing list of the ListView adapter. insertMenu clears and refills this same instance, so
	 * the adapter keeps its reference and only needs notifyDataSetChanged to redraw.
	 */
	ArrayList<MenuListGetSet> arrayListMenu;
	MenuEventListadapter menuEventListadapter;
	MenuListGetSet menuListGetSet;
	/**
	 * Shared by showCustomDialog, showCustomDialog1 and alert; each call overwrites it and the
	 * button fields, and the button listeners dismiss whatever dialog this field holds when
	 * clicked.
	 */
	Dialog dialog;
	Button btnBack, btnCancel, btnExit;
	TextView txtAlertTitle, txtAlertmessage;
	ImageView imgConn, imgalertIcon;
	/**
	 * alertFlag is set just before a dialog builder is called and decides which title, message and
	 * icon that builder writes; ActionBarName carries the tapped row's title to the next screen.
	 */
	String alertFlag = "", ActionBarName;
	SessionManager session;
	ProgressDialog progressDialog1;
	String UserName;
	LinearLayout layout;

	/**
	 * Setup order matters: init must open the database and bind views before any query or view
	 * update runs, and the user row must be read before the menu is loaded, because insertMenu and
	 * the click handler key on IntCreatedBy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
		session = new SessionManager(getApplicationContext());
		// Binds the views, creates the adapter over arrayListMenu and opens db; every
		// statement below depends on these.
		init();
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network exists at all, so the null check must
		// come before isConnected. The icon only reflects the state at creation time.
		networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			imgConn.setImageResource(R.drawable.online);
		} else {
			imgConn.setImageResource(R.drawable.offline);
		}
		insertAdvertise();
		Cursor cursorMenu = db.rawQuery("select * from slidingMenuBar", null);
		while (cursorMenu.moveToNext()) {

			copyRight = cursorMenu.getString(12);
		}
		txtCopyRight.setText(copyRight);
		// StrEntityID, IntCreatedBy and UserName come from columns 0, 1 and 5 of the last
		// NI_ICT_USER_MST row. If the table is empty they stay null, and String.valueOf in the
		// later queries then binds the four-letter text "null" as the user id.
		Cursor cursor = db.rawQuery("select * from NI_ICT_USER_MST", null);
		while (cursor.moveToNext()) {
			StrEntityID = cursor.getString(0);

			IntCreatedBy = cursor.getString(1);

			UserName = cursor.getString(5);

		}
		Log.d("test", "IntCreatedBy" + IntCreatedBy);
		ActionBar actionBar = getSupportActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#912CEE")));
		actionBar.setTitle(UserName);

		// ORs DISPLAY_SHOW_CUSTOM into the current options instead of replacing them, so
		// home-as-up set above stays on.
		actionBar.setDisplayOptions(actionBar.getDisplayOptions()
				| ActionBar.DISPLAY_SHOW_CUSTOM);

		Intent intent2 = getIntent();
		Bundle bundle2 = intent2.getExtras();
		// Precondition: the launching intent must carry extras with a DFlag string, because
		// DFlag.equals below is called without a null check; UserId may be absent and then becomes
		// "null" in the version query.
		DFlag = bundle2.getString("DFlag");
		UserId = bundle2.getString("UserId");
		// version_id becomes column 7 of the last cached MenuList row for this intent UserId, or
		// "0" when nothing is cached. For example, on a first install with an empty MenuList the
		// request sends strVersionId "0".
		Cursor cursorVersion = db.rawQuery(
				"select * from MenuList  where UserId=?",
				new String[] { String.valueOf(UserId) });
		if (cursorVersion.getCount() > 0) {
			while (cursorVersion.moveToNext()) {
				version_id = cursorVersion.getString(7);
			}
		} else {
			version_id = "0";
		}

		// Only "First" contacts the server. "First" while offline does nothing further, so the
		// list stays empty until the screen is reopened. "Back" and any other value rebuild the
		// list from the local MenuList table.
		if (DFlag.equals("First")) {
			connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				WebServiceForCurrentDues webForCurrentDues = new WebServiceForCurrentDues();
				// The argument string is ignored; doInBackground builds its request from activity
				// fields.
				webForCurrentDues.execute("some text");
				Log.d("test", "web called");

			}

		} else if (DFlag.equals("Back")) {

			insertMenu();
		} else {
			insertMenu();

		}

		// Each tap first checks the local cache for the tapped category. On a hit it opens the
		// category screen directly; on a miss it fetches over the network, or shows the
		// network-settings dialog when offline.
		listMenu.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes arrayListMenu directly, which matches the rows on screen
				// because the adapter was built over this same list.
				MenuListGetSet menuListGetSet = arrayListMenu
						.get(position);
				// Stored in the activity field, not a local, because the fetch tasks read MenuFlag
				// later in importInfo and onPostExecute.
				MenuFlag = menuListGetSet.getMenuFlag();
				ActionBarName = menuListGetSet.getMenuTitle();
				Log.d("test", "MenuFlag onjustservices in event----------- "
						+ MenuFlag);
				if (MenuFlag.equals("EVENT")) {
					// Any row in updateEvent counts as cached; unlike the other categories, this
					// check is not filtered by user.
					Cursor cursorForEvent = db.rawQuery(
							"select * from updateEvent", null);
					if (cursorForEvent.getCount() > 0) {
						Intent intent = new Intent(AddUpdateCategory.this,
								AddNewEvent.class);
						// The same four extras are sent by WebServiceForAddnewEvent.onPostExecute,
						// so a cached tap and a fetched tap open AddNewEvent the same way; finish
						// removes this screen from the back stack.
						intent.putExtra("AppID", app_ID);
						intent.putExtra("Logflag", "A");
						intent.putExtra("ActionBarName", ActionBarName);
						startActivity(intent);
						finish();
					} else {
						// Cache miss: connectivity is checked again at tap time, not taken from
						// the onCreate result.
						connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						networkInfo = connectivityManager.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isConnected()) {
							WebServiceForAddnewEvent ask = new WebServiceForAddnewEvent();
							ask.execute("ask");
						} else {
							alert();
						}
					}

				} else if (MenuFlag.equals("AUDIO")) {
					// Counts only this user's rows with defunct 'N' for the tapped category. The
					// audio task stores Category as MenuFlag, so after one successful fetch the
					// next tap finds rows and skips the network. If every fetched row is defunct,
					// each tap fetches again.
					Cursor cursorForThought = db
							.rawQuery(
									"select * from UpdateThought where UserId=? and Category=? and defunct='N' order by AutoId desc",
									new String[] {
											String.valueOf(IntCreatedBy),
											MenuFlag });
					if (cursorForThought.getCount() > 0) {
						Intent intent = new Intent(AddUpdateCategory.this,
								ThoughtListForUpdate.class);
						intent.putExtra("AppID", app_ID);
						intent.putExtra("Logflag", "A");
						intent.putExtra("Category", MenuFlag);
						intent.putExtra("ActionBarName", ActionBarName);
						startActivity(intent);
						finish();
					} else {
						connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						networkInfo = connectivityManager.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isConnected()) {
							WebServiceForAudio ask = new WebServiceForAudio();
							ask.execute("ask");
						} else {
							alert();
						}
					}

				} else if (MenuFlag.equals("VIDEO")) {
					// Same cache test as AUDIO, with Category bound to "VIDEO", leading to
					// ThoughtListForUpdate or WebServiceForVideo.
					Cursor cursorForThought = db
							.rawQuery(
									"select * from UpdateThought where UserId=? and Category=? and defunct='N' order by AutoId desc",
									new String[] {
											String.valueOf(IntCreatedBy),
											MenuFlag });
					if (cursorForThought.getCount() > 0) {
						Intent intent = new Intent(AddUpdateCategory.this,
								ThoughtListForUpdate.class);
						intent.putExtra("AppID", app_ID);
						intent.putExtra("Logflag", "A");
						intent.putExtra("Category", MenuFlag);
						intent.putExtra("ActionBarName", ActionBarName);
						startActivity(intent);
						finish();
					} else {
						connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						networkInfo = connectivityManager.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isConnected()) {
							WebServiceForVideo ask = new WebServiceForVideo();
							ask.execute("ask");
						} else {
							alert();
						}
					}

				} else if (MenuFlag.equals("ARTICLE")) {
					// Same cache test for "ARTICLE"; hits open ThoughtListForUpdate and misses run
					// WebServiceForThought.
					Cursor cursorForThought = db
							.rawQuery(
									"select * from UpdateThought where UserId=? and Category=? and defunct='N' Order by AutoId desc",
									new String[] {
											String.valueOf(IntCreatedBy),
											MenuFlag });
					if (cursorForThought.getCount() > 0) {
						Intent intent = new Intent(AddUpdateCategory.this,
								ThoughtListForUpdate.class);
						intent.putExtra("AppID", app_ID);
						intent.putExtra("Logflag", "A");
						intent.putExtra("Category", MenuFlag);
						intent.putExtra("ActionBarName", ActionBarName);
						startActivity(intent);
						finish();
					} else {
						connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						networkInfo = connectivityManager.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isConnected()) {
							WebServiceForThought ask = new WebServiceForThought();
							ask.execute("ask");
						} else {
							alert();
						}
					}

				}

				else if (MenuFlag.equals("COM")) {
					WebServiceForComplaint ask = new WebServiceForComplaint();
					ask.execute("ask");
				}

				else {
					// Every other flag lands here, including the "VD" row that insertMenu places
					// last, and shows a plain "Coming Soon" notice that the Ok button cancels.
					android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(
							AddUpdateCategory.this);

					alert.setTitle("Alert Dialog");
					alert.setMessage("Coming Soon");

					alert.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					android.app.AlertDialog dialog = alert.create();
					dialog.show();

				}

			}

		});

		// Opens AdvertiseDetails without finish, so Back returns to this list.
		txtAdvertise.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent adv = new Intent(AddUpdateCategory.this,
						AdvertiseDetails.class);
				startActivity(adv);
			}
		});

	}

	/**
	 * Uses the last active ADDV row. Its column 3 is shown as the ticker text, while columns 4 and
	 * 5 are kept in linkwith and linkUrl. With no active row the ticker view is removed from
	 * layout with GONE.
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
			// A TextView only scrolls as a marquee while selected, so setSelected(true) starts the
			// scroll when the layout asks for marquee ellipsizing.
			txtAdvertise.setSelected(true);
		} else {
			txtAdvertise.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run before any database or view access. It creates the adapter over the empty list
	 * first so that later insertMenu calls only refill the list.
	 */
	public void init() {
		imgConn = (ImageView) findViewById(R.id.imgConnection);
		txtCopyRight = (TextView) findViewById(R.id.txtCysadex);
		txtAdvertise = (TextView) findViewById(R.id.txtAdvertise);
		listMenu = (ListView) findViewById(R.id.listViewForDashboard);
		arrayListMenu = new ArrayList<MenuListGetSet>();
		menuEventListadapter = new MenuEventListadapter(this,
				arrayListMenu);
		listMenu.setAdapter(menuEventListadapter);
		LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(this, R.anim.list_layout_controller);
		// The layout animation plays when the list first lays out its children.
		listMenu.setLayoutAnimation(controller);
		SqliteOpenHelper helper = new SqliteOpenHelper(
				AddUpdateCategory.this);
		// getWritableDatabase creates or upgrades the schema through the helper on first use, so
		// the first call may be slow.
		db = helper.getWritableDatabase();
	}

	/**
	 * Rebuilds the on-screen list from MenuList for IntCreatedBy, active rows only, ordered by
	 * orderdBy. Columns 0, 1 and 2 are read as id, title and flag. It is called from onCreate and
	 * after the menu fetch finishes.
	 */
	public void insertMenu() {
		// Clearing first makes repeated calls idempotent: the list always mirrors the current
		// table instead of accumulating duplicates.
		arrayListMenu.clear();
		Cursor cursorForMenu = db
				.rawQuery(
						"select * from MenuList  where UserId=? and DefunctFlag='N' ORDER BY orderdBy ASC",
						new String[] { String.valueOf(IntCreatedBy) });
		String MenuId = "VD";
		String MenuTitle = "VD";
		String MenuFlag = "VD";
		Boolean isVD = false;
		// The "VD" entry is held back and appended after all other entries
		while (cursorForMenu.moveToNext()) {
			// The flag is compared case-insensitively, so "vd" and "Vd" also match. If several
			// rows match, only the last one read is kept. Example: rows A(orderdBy 1), VD(2) and
			// B(3) produce the list A, B, VD.
			if (cursorForMenu.getString(2).equalsIgnoreCase("VD")) {
				isVD = true;
				MenuId = cursorForMenu.getString(0);
				MenuTitle = cursorForMenu.getString(1);
				MenuFlag = cursorForMenu.getString(2);
			} else {

				menuListGetSet = new MenuListGetSet();
				menuListGetSet.setMenuId(cursorForMenu.getString(0));
				menuListGetSet.setMenuTitle(cursorForMenu.getString(1));
				menuListGetSet.setMenuFlag(cursorForMenu.getString(2));
				arrayListMenu.add(menuListGetSet);
				Log.d("test", "current dues in list--------"
						+ cursorForMenu.getString(1).toString());
				Log.d("test", "current dues in list--------"
						+ arrayListMenu.size());

				// Called inside the loop, so the adapter is notified once per row; a single call
				// after the loop would give the same final list.
				menuEventListadapter.notifyDataSetChanged();
			}

		}
		// The three "VD" defaults above are only placeholders: they are used only when isVD is
		// true, and by then all three hold the matched row's values.
		if (isVD) {
			menuListGetSet = new MenuListGetSet();
			menuListGetSet.setMenuId(MenuId);
			menuListGetSet.setMenuTitle(MenuTitle);
			menuListGetSet.setMenuFlag(MenuFlag);
			arrayListMenu.add(menuListGetSet);

			menuEventListadapter.notifyDataSetChanged();

		}
		Log.d("test",
				"arrayList of current dues in Add Update adapter-----"
						+ arrayListMenu.size());
		// An empty result only logs; no empty-state view is shown and the list simply stays blank.
		if (arrayListMenu.size() == 0) {

			Log.d("test",
					"arrayList of current dues in adapter in if-----"
							+ arrayListMenu.size());
			Log.d("test", "arrayList of current dues in if");

		}

	}

	/**
	 * Adds two icon-only action items with empty titles. SHOW_AS_ACTION_ALWAYS keeps both in the
	 * bar instead of the overflow menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater();
		MenuItem menuItem_Info = menu.add(0, R.id.action_Add, 0, "");
		menuItem_Info.setIcon(R.drawable.logout);
		MenuItemCompat.setShowAsAction(menuItem_Info, MenuItem.SHOW_AS_ACTION_ALWAYS);
		MenuItem menuItem_Info1 = menu.add(1, R.id.action_changepswd, 1, "");
		menuItem_Info1.setIcon(R.drawable.key2);
		MenuItemCompat.setShowAsAction(menuItem_Info1, MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;
	}

	/**
	 * The logout item sets alertFlag before showCustomDialog because that method only fills in its
	 * texts when the flag reads "Logout". Every item still falls through to the superclass call.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.action_Add:
			alertFlag = "Logout";
			showCustomDialog();
			break;
		case R.id.action_changepswd:
			Intent intent = new Intent(AddUpdateCategory.this,
					ChangePassword.class);
			startActivity(intent);

			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Checking getRepeatCount() == 0 means holding the Back key opens one exit dialog, not one per
	 * key repeat.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			alertFlag = "Back";
			showCustomDialog1();
		}
		// The back key stops here, or it would also finish this screen behind the dialog.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the exit confirmation. Yes sends the user to the home screen and finishes this
	 * activity; No dismisses the dialog.
	 */
	protected void showCustomDialog1() {

		dialog = new Dialog(AddUpdateCategory.this,
				android.R.style.Theme_Translucent);
		// requestWindowFeature must run before setContentView, or Android throws; the translucent
		// theme lets the custom layout fill the window.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.custom_dialog);

		imgalertIcon = (ImageView) dialog.findViewById(R.id.imgalertIcon);
		txtAlertTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtAlertmessage = (TextView) dialog.findViewById(R.id.txtmessage);
		btnBack = (Button) dialog.findViewById(R.id.btnBack);
		btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnExit = (Button) dialog.findViewById(R.id.btnExit);

		btnExit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// A CATEGORY_HOME main intent brings up the launcher. The EXIT extra is added for
				// whichever activity receives it; the launcher itself does not read it.
				Intent intent = new Intent(Intent.ACTION_MAIN);

				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intent.putExtra("EXIT", true);
				startActivity(intent);
				// finish runs before dismiss; dismissing here releases the dialog's window
				// together with the finishing activity.
				finish();
				dialog.dismiss();

			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// Texts and colors are applied only when alertFlag is "Back"; any other value leaves the
		// layout's default texts.
		if (alertFlag.equals("Back")) {
			String uri = "@android:drawable/ic_dialog_info";
			// getIdentifier resolves the "@android:drawable/name" string to a framework resource
			// id at run time, so the icon comes from the platform rather than this app's
			// resources.
			int imageResource = getResources().getIdentifier(uri, null,
					getPackageName());
			Drawable res = getResources().getDrawable(imageResource);
			imgalertIcon.setImageDrawable(res);
			txtAlertTitle.setText("Exit");
			txtAlertmessage.setText("Do you want to Exit ?");
			// getString on a color resource yields text such as "#ff00ff00", which
			// Color.parseColor accepts. A resource that is not a plain color value would make
			// parseColor throw IllegalArgumentException.
			btnExit.setBackgroundColor(Color
					.parseColor(getString(R.color.dark_green)));
			btnExit.setText("Yes");
			btnCancel.setBackgroundColor(Color.parseColor(getString(R.color.red)));
			btnCancel.setText("No");
		}

		dialog.show();

	}

	/**
	 * Builds the logout confirmation on the shared dialog fields. Yes clears the session and
	 * restarts Dashboard; No dismisses the dialog.
	 */
	protected void showCustomDialog() {
		dialog = new Dialog(AddUpdateCategory.this,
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

		btnExit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The session is logged out before Dashboard starts, so that screen already sees
				// the signed-out state; this activity is then finished.
				session.logoutUser();
				Intent intent = new Intent(AddUpdateCategory.this,
						Dashboard.class);
				intent.putExtra("EXIT", true);
				// Dashboard receives EXIT true and IOFlag "IN" as extras to tell it how it was
				// reached.
				intent.putExtra("IOFlag", "IN");
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				dialog.dismiss();

			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// Logout texts are applied only under alertFlag "Logout", which onOptionsItemSelected sets
		// just before the call.
		if (alertFlag.equals("Logout")) {
			String uri = "@android:drawable/ic_menu_help";
			int imageResource = getResources().getIdentifier(uri, null,
					getPackageName());
			Drawable res = getResources().getDrawable(imageResource);
			imgalertIcon.setImageDrawable(res);
			txtAlertTitle.setText("Logout");
			txtAlertmessage.setText("Do you want to Logout ?");
			btnExit.setBackgroundColor(Color
					.parseColor(getString(R.color.dark_green)));
			btnExit.setText("Yes");
			btnCancel.setBackgroundColor(Color.parseColor(getString(R.color.red)));
			btnCancel.setText("No");
		}

		dialog.show();

	}

	/**
	 * Shows either a login-failure message or an offer to open network settings, depending on
	 * alertFlag. Its Yes or TRY AGAIN button opens the system Settings screen and finishes this
	 * activity, so the user comes back to an earlier screen.
	 */
	public void alert() {
		dialog = new Dialog(AddUpdateCategory.this,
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
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnExit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Settings.ACTION_SETTINGS opens the device's main settings screen, not a specific
				// network page.
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				startActivity(intent);

				finish();
				dialog.dismiss();

			}
		});

		// "Fail" shows only the single TRY AGAIN button. Every other value hides nothing and shows
		// the network prompt with Yes and No buttons.
		if (alertFlag.equalsIgnoreCase("Fail")) {
			btnExit.setVisibility(View.VISIBLE);
			btnBack.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
			String uri = "@android:drawable/ic_dialog_info";
			int imageResource = getResources().getIdentifier(uri, null,
					getPackageName());
			Drawable res = getResources().getDrawable(imageResource);
			imgalertIcon.setImageDrawable(res);
			txtAlertTitle.setText("Exit");
			txtAlertmessage
					.setText("\n Please Enter Correct User Id and Password. \n");
			btnExit.setBackgroundColor(Color
					.parseColor(getString(R.color.dark_green)));
			btnExit.setText("TRY AGAIN");
		} else {

			btnCancel.setVisibility(View.VISIBLE);
			btnExit.setVisibility(View.VISIBLE);
			String uri = "@android:drawable/ic_menu_manage";
			int imageResource = getResources().getIdentifier(uri, null,
					getPackageName());
			Drawable res = getResources().getDrawable(imageResource);
			imgalertIcon.setImageDrawable(res);
			txtAlertTitle.setText("NetWork Setting");
			txtAlertmessage
					.setText("Network Not Available.Do You Want To Go TO Network Setting");
			btnExit.setBackgroundColor(Color
					.parseColor(getString(R.color.dark_green)));
			btnExit.setText("Yes");
			btnCancel.setBackgroundColor(Color.parseColor(getString(R.color.red)));
			btnCancel.setText("No");

		}
		dialog.show();
	}

	/**
	 * Fetches this user's menu rows from the service and stores them in MenuList, inserting new
	 * ones and updating existing ones. When done it rebuilds the on-screen list.
	 */
	class WebServiceForCurrentDues extends AsyncTask<String, Integer, String> {

		SoapObject request, obj, obj1, obj2, obj3, request1;
		StringWriter output;
		String NAMESPACE, METHOD_NAME, SOAP_ACTION1, URL, resultData;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		/**
		 * Status code set along the way: 0 means success, 1 a setup exception, 2 a null response
		 * and 3 an exception during the call or parsing. doInBackground returns "Ok" whatever it
		 * holds.
		 */
		int flag = 0;

		@Override
		protected String doInBackground(String... params) {

			// The SOAP action string must equal the namespace followed by the method name for the
			// service to dispatch the call.
			SOAP_ACTION1 = "http://tempuri.org/NI_EV_GET_EVENT_MENU_LIST";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_EV_GET_EVENT_MENU_LIST";
			URL = connection.URL2;

			try {
				request = new SoapObject(NAMESPACE, METHOD_NAME);
				envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				// dotNet = true makes ksoap2 write parameters in the form .NET web services
				// expect. VER11 selects SOAP 1.1 framing.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(URL);
				// debug keeps the raw request and response text on the transport, which helps when
				// inspecting traffic.
				androidHttpTransport.debug = true;
			} catch (Exception eMsg) {
				flag = 1;
				resultData = "Error in DoInBackground" + eMsg;

			}

			// All network and parsing work happens here on the background thread, and every
			// exception is caught inside importInfo.
			importInfo();
			// reset clears the transport's buffers once the call is done.
			androidHttpTransport.reset();

			return "Ok";
		}

		@SuppressWarnings("unused")
		void importInfo() {
			try {

				// Three named parameters go to the service: the entity id and creation id from the
				// user table, the intent UserId, and the cached version_id ("0" when nothing is
				// cached).
				request.addProperty("strEntityId", StrEntityID);
				request.addProperty("strUserId", UserId);
				request.addProperty("strVersionId", version_id);

				Log.d("test",
						"request for ADDUpdateCat EVENT_MENU=="
								+ "-------------" + request);
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("ADDUpdateCat EVENT_MENU"
						+ " importWardMastCalled 2");
				// The response follows the layout of a serialized .NET DataSet: a diffgram element
				// holding NewDataSet, with one child per table row.
				obj = (SoapObject) envelope.getResponse();
				Log.d("test", "ADDUpdateCat EVENT_MENU" + " Soapobject" + obj);
				if (obj != null) {

					obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "ADDUpdateCat EVENT_MENU"
							+ " Soapobject for flag in event" + obj1);

					obj2 = (SoapObject) obj1.getProperty("NewDataSet");
					Log.d("test", "ADDUpdateCat EVENT_MENU" + " Soapobject2"
							+ obj2);
					System.out.println("in if");
					// A count of zero skips the loop, so an empty dataset writes nothing and
					// leaves the cached menu as it was.
					int i1 = obj2.getPropertyCount();
					Log.d("test", "I=" + i1);

					if (i1 > 0) {
						for (int i = 0; i < obj2.getPropertyCount(); i++) {
							Log.d("test", "i for flag in event" + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());
							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test", "obj3   of menu list======= " + obj3);

							// Row fields are read by position 0 to 8: MenuId, MenuTitle,
							// MarathiTitle, FLAG, EntityId, UserId, version, DefunctFlag and
							// orderdBy. A change in the server's column order would silently store
							// values in the wrong columns.
							String MenuId = obj3.getProperty(0).toString();
							Log.d("test", "MenuId " + MenuId);
							String MenuTitle = obj3.getProperty(1).toString();
							Log.d("test", "MenuTitle " + MenuTitle);
							String MarathiTitle = obj3.getProperty(2)
									.toString();
							Log.d("test", "MarathiTitle " + MarathiTitle);
							String FLAG = obj3.getProperty(3).toString();
							Log.d("test", "FLAG" + FLAG);
							String EntityId = obj3.getProperty(4).toString();
							Log.d("test", "EntityId" + EntityId);
							// This local UserId hides the activity field of the same name, so the
							// lookup and update below use the user id sent by the server.
							String UserId = obj3.getProperty(5).toString();
							Log.d("test", "UserId" + UserId);
							String version = obj3.getProperty(6).toString();
							Log.d("test", "UserId" + version);
							String DefunctFlag = obj3.getProperty(7)
									.toString();
							Log.d("test", "DefunctFlag" + DefunctFlag);
							String orderdBy = obj3.getProperty(8).toString();
							Log.d("test", "orderdBy" + orderdBy);

							// Upsert keyed on (UserId, MenuId): an existing row is updated in
							// place, otherwise a new row is inserted. For example, a returned
							// MenuId 5 already cached for this user is updated, not duplicated.
							Cursor cursorForMenu = db
									.rawQuery(
											"select * from MenuList  where UserId=? and MenuId=?",
											new String[] { UserId, MenuId });
							Log.d("test", "Count in MenuList----------- "
									+ cursorForMenu.getCount());
							if (cursorForMenu.getCount() > 0) {
								ContentValues dues = new ContentValues();
								dues.put("MenuId", MenuId);
								dues.put("MenuTitle", MenuTitle);
								dues.put("FLAG", FLAG);
								dues.put("EntityId", EntityId);
								dues.put("UserId", UserId);
								dues.put("DefunctFlag", DefunctFlag);
								dues.put("orderdBy", orderdBy);
								dues.put("Version", version);
								dues.put("MarathiTitle", MarathiTitle);

								Log.d("test",
										"ADDUpdateCat EVENT_MENU update in MenuList----------- "
												+ dues);

								long count = db
										.update("MenuList",
												dues,
												"UserId=? and MenuId=?",
												new String[] { UserId, MenuId });
								if (count > 0) {
									Log.d("test", "update in MenuList count "
											+ count);
								}
							} else {
								ContentValues dues = new ContentValues();
								dues.put("MenuId", MenuId);
								dues.put("MenuTitle", MenuTitle);
								dues.put("FLAG", FLAG);
								dues.put("EntityId", EntityId);
								dues.put("UserId", UserId);
								dues.put("DefunctFlag", DefunctFlag);
								dues.put("orderdBy", orderdBy);
								dues.put("Version", version);
								dues.put("MarathiTitle", MarathiTitle);

								Log.d("test",
										"ADDUpdateCat EVENT_MENU insert in MenuList----------- "
												+ dues);
								// insert returns -1 on failure, so the count > 0 test logs only
								// rows that were actually written.
								long count = db.insert("MenuList", null, dues);
								if (count > 0) {
									Log.d("test ",
											"ADDUpdateCat EVENT_MENU MenuList"
													+ count);
								}

							}
						}
					}

				} else
					flag = 2;
			} catch (Exception eMsg) {
				// Any exception ends the whole loop; rows written before it stay in MenuList
				// because no transaction wraps the writes.
				flag = 3;
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread after the background work, success or failure, so the list
			// always shows whatever MenuList now holds.
			insertMenu();

			pd.dismiss();
			if (Connection.callFailed(flag, envelope)) {
				Toast.makeText(AddUpdateCategory.this, "Connection Error!", Toast.LENGTH_LONG).show();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Non-cancelable, so the user cannot leave the dialog while the fetch and database
			// writes run.
			pd = new TransparentProgressDialog(AddUpdateCategory.this,
					R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();

		}

	}

	/**
	 * Loads this user's event list into the updateEvent table, replacing what was there, then
	 * opens AddNewEvent if EVENT is still the selected category.
	 */
	class WebServiceForAddnewEvent extends AsyncTask<String, Integer, String> {

		SoapObject request, obj, obj1, obj2, obj3, request1;
		StringWriter output;
		String NAMESPACE, METHOD_NAME, SOAP_ACTION1, URL, resultData;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		int flag = 0;

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION1 = "http://tempuri.org/NI_EV_GET_PROGRAM_LIST";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_EV_GET_PROGRAM_LIST";
			URL = connection.URL2;

			try {
				request = new SoapObject(NAMESPACE, METHOD_NAME);
				envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.debug = true;
			} catch (Exception eMsg) {
				flag = 1;
				resultData = "Error in DoInBackground" + eMsg;

			}

			importInfo();
			androidHttpTransport.reset();

			return "Ok";
		}

		@SuppressWarnings("unused")
		void importInfo() {
			try {

				// Only one parameter is sent: the user id from the user table, under the lowercase
				// name struserid.
				request.addProperty("struserid", IntCreatedBy);
				Log.d("test", "request for mob n imei in current dues=="
						+ "-------------" + request);
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");
				obj = (SoapObject) envelope.getResponse();
				Log.d("test", "Soapobject" + obj);
				if (obj != null) {

					obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag in event" + obj1);

					obj2 = (SoapObject) obj1.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);
					System.out.println("in if");
					int i1 = obj2.getPropertyCount();
					Log.d("test", "I=" + i1);

					if (i1 > 0) {
						// The table is emptied only when the server returned at least one row, so
						// this is a full replacement. An empty response keeps the old events, and
						// the next tap then finds them cached.
						long currentEvent = db
								.delete("updateEvent", null, null);
						Log.d("test", "in if currentEvent  " + currentEvent);

						for (int i = 0; i < obj2.getPropertyCount(); i++) {
							Log.d("test", "i for flag in event" + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());
							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test", "obj3 in current dues======= " + obj3);

							// Fields 0 to 6 are read by position as Auto_ID, Title, PersonNmae,
							// MSG, Place, DateTime and Time, and are stored under column names of
							// the same spelling.
							String Auto_ID = obj3.getProperty(0).toString();
							Log.d("test", "Auto_ID " + Auto_ID);
							String Title = obj3.getProperty(1).toString();
							Log.d("test", "Title " + Title);
							String PersonNmae = obj3.getProperty(2).toString();
							Log.d("test", "PersonName" + PersonNmae);
							String MSG = obj3.getProperty(3).toString();
							Log.d("test", "MSG " + MSG);
							String Place = obj3.getProperty(4).toString();
							Log.d("test", "Place " + Place);
							String DateTime = obj3.getProperty(5).toString();
							Log.d("test", "DateTime " + DateTime);
							String Time = obj3.getProperty(6).toString();
							Log.d("test", "Time " + Time);

							ContentValues contentMenu = new ContentValues();
							contentMenu.put("Auto_ID", Auto_ID);
							contentMenu.put("Title", Title);
							contentMenu.put("PersonNmae", PersonNmae);
							contentMenu.put("MSG", MSG);
							contentMenu.put("Place", Place);
							contentMenu.put("DateTime", DateTime);
							contentMenu.put("Time", Time);

							Log.d("test",
									"insert in services in event----------- "
											+ contentMenu);
							long count = db.insert("updateEvent", null,
									contentMenu);
							Log.d("test",
									"Count in currentEvent dues in event-----"
											+ count);
							if (count > 0) {
								Log.d("test ",
										"inserted in currentEvent dues in event"
												+ count);
							}
						}
					}

				} else
					flag = 2;
			} catch (Exception eMsg) {
				flag = 3;
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// Navigation is skipped if another tap changed MenuFlag while the fetch ran.
			if (MenuFlag.equals("EVENT")) {

				Intent intent = new Intent(AddUpdateCategory.this,
						AddNewEvent.class);
				intent.putExtra("AppID", app_ID);
				intent.putExtra("Logflag", "A");
				intent.putExtra("ActionBarName", ActionBarName);
				startActivity(intent);
				finish();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new TransparentProgressDialog(AddUpdateCategory.this,
					R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();

		}

	}

	/**
	 * Loads complaint activity types for the entity into the compactivity table, replacing the old
	 * rows, then opens Complaint_List on top of this screen.
	 */
	class WebServiceForComplaint extends AsyncTask<String, Integer, String> {

		SoapObject request, obj, obj1, obj2, obj3, request1;
		StringWriter output;
		String NAMESPACE, METHOD_NAME, SOAP_ACTION1, URL, resultData;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		int flag = 0;

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION1 = "http://tempuri.org/NI_CM_GET_COMPLAINT_ACTIVITY_LIST";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_CM_GET_COMPLAINT_ACTIVITY_LIST";
			URL = connection.URL2;

			try {
				request = new SoapObject(NAMESPACE, METHOD_NAME);
				envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.debug = true;
			} catch (Exception eMsg) {
				flag = 1;
				resultData = "Error in DoInBackground" + eMsg;

			}

			importInfo();
			androidHttpTransport.reset();

			return "Ok";
		}

		@SuppressWarnings("unused")
		void importInfo() {
			try {

				request.addProperty("StrEntityId", StrEntityID);
				// The StrFlag value is fixed to "COM"; only the entity id varies.
				request.addProperty("StrFlag", "COM");
				Log.d("test", "request for mob n imei in current dues=="
						+ "-------------" + request);
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");
				obj = (SoapObject) envelope.getResponse();
				Log.d("test", "Soapobject" + obj);
				if (obj != null) {

					obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag in Enquiry" + obj1);

					obj2 = (SoapObject) obj1.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);
					System.out.println("in if");
					int i1 = obj2.getPropertyCount();
					Log.d("test", "I=" + i1);

					if (i1 > 0) {
						// As with events, the old rows are deleted only when the response is
						// non-empty, so an empty result keeps the previous list.
						long currentEvent = db.delete("compactivity", null,
								null);
						Log.d("test", "in if Complaint Title  " + currentEvent);

						for (int i = 0; i < obj2.getPropertyCount(); i++) {
							Log.d("test", "i for flag in in Complaint Activity"
									+ i);
							System.out.println("property count "
									+ obj2.getPropertyCount());
							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test", "obj3 in dashboard for activity======= "
									+ obj3);

							// Stored in the activity field, not a local, so after the loop Comp_Id
							// holds the last row's id.
							Comp_Id = obj3.getProperty(0).toString();
							Log.d("test", "Comp_Id " + Comp_Id);
							String Comp_Type = obj3.getProperty(1).toString();
							Log.d("test", "Comp_Type " + Comp_Type);

							ContentValues contentMenu = new ContentValues();
							contentMenu.put("Comp_Id", Comp_Id);
							contentMenu.put("Comp_Type", Comp_Type);

							Log.d("test",
									"insert in Complaint Activity ----------- "
											+ contentMenu);
							long count = db.insert("compactivity", null,
									contentMenu);
							Log.d("test", "Count in Complaint Activity-----="
									+ count);
							if (count > 0) {
								Log.d("test ",
										"inserted in Complaint activity succesfully"
												+ count);
							}
						}
					}

				} else
					flag = 2;
			} catch (Exception eMsg) {
				flag = 3;
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pd.dismiss();
			// Starts Complaint_List without finish, so Back returns here. The intent passes
			// IntCreatedBy as UserId and the fixed strings "DFlag", "Login" and "Booking" as its
			// other extras.
			Intent intent = new Intent(AddUpdateCategory.this,
					Complaint_List.class);
			intent.putExtra("DFlag", "DFlag");
			intent.putExtra("UserId", IntCreatedBy);
			intent.putExtra("Login", "Login");
			intent.putExtra("Title", "Booking");
			startActivity(intent);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new TransparentProgressDialog(AddUpdateCategory.this,
					R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();

		}

	}

	/**
	 * Fetches entries for the tapped category, sent as MenuFlag "AUDIO", into UpdateThought,
	 * inserting new rows and updating existing ones. Then it opens ThoughtListForUpdate.
	 */
	class WebServiceForAudio extends AsyncTask<String, Integer, String> {

		SoapObject request, obj, obj1, obj2, obj3, request1;
		StringWriter output;
		String NAMESPACE, METHOD_NAME, SOAP_ACTION1, URL, resultData;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		int flag = 0;

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION1 = "http://tempuri.org/NI_EV_GET_EVENT_LIST";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_EV_GET_EVENT_LIST";
			URL = connection.URL2;

			try {
				request = new SoapObject(NAMESPACE, METHOD_NAME);
				envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.debug = true;
			} catch (Exception eMsg) {
				flag = 1;
				resultData = "Error in DoInBackground" + eMsg;

			}

			importInfo();
			androidHttpTransport.reset();

			return "Ok";
		}

		@SuppressWarnings("unused")
		void importInfo() {
			try {

				request.addProperty("StrUserId", IntCreatedBy);
				// StrEventFlag carries MenuFlag. The audio, video and thought tasks call the same
				// service method, and this value is what tells them apart.
				request.addProperty("StrEventFlag", MenuFlag);
				Log.d("test", "request for Audio=="
						+ "-------------" + request);
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");
				obj = (SoapObject) envelope.getResponse();
				Log.d("test", "Soapobject" + obj);
				if (obj != null) {

					obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag in event" + obj1);

					obj2 = (SoapObject) obj1.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);
					System.out.println("in if");
					int i1 = obj2.getPropertyCount();
					Log.d("test", "I=" + i1);

					if (i1 > 0) {
						for (int i = 0; i < obj2.getPropertyCount(); i++) {
							Log.d("test", "i for flag in in Thought List" + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());
							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test", "obj3 in Thought List======= " + obj3);

							// Eight fields are read by position: AutoId, Title, PersonName, Date,
							// UserId, defunct, Download and Discription.
							String AutoId = obj3.getProperty(0).toString();
							Log.d("test", "AutoId " + AutoId);
							String Title = obj3.getProperty(1).toString();
							Log.d("test", "Title " + Title);
							String PersonName = obj3.getProperty(2).toString();
							Log.d("test", "PersonName " + PersonName);
							String Date = obj3.getProperty(3).toString();
							Log.d("test", "Date " + Date);
							String UserId = obj3.getProperty(4).toString();
							Log.d("test", "UserId " + UserId);
							String defunct = obj3.getProperty(5).toString();
							Log.d("test", "defunct " + defunct);
							String Download = obj3.getProperty(6).toString();
							Log.d("test", "Download " + Download);
							String Discription = obj3.getProperty(7).toString();
							Log.d("test", "Discription " + Discription);

							ContentValues contentMenu = new ContentValues();
							contentMenu.put("AutoId", AutoId);
							contentMenu.put("PersonName", PersonName);
							// Title is stored in Msg1 and Download in Msg2, so screens reading
							// UpdateThought find these values under the Msg column names.
							contentMenu.put("Msg1", Title);
							contentMenu.put("Msg2", Download);
							contentMenu.put("Date", Date);
							// fav is always written as "0", so updating an existing row also
							// resets its fav column to "0".
							contentMenu.put("fav", "0");
							contentMenu.put("defunct", defunct);
							contentMenu.put("UserId", UserId);
							// Category is set from MenuFlag, which is the value the click
							// handler's cache query filters on, so a later tap finds these rows.
							contentMenu.put("Category", MenuFlag);
							contentMenu.put("Discription", Discription);
							// The lookup and update key on the local IntCreatedBy plus AutoId,
							// while the inserted UserId column takes the server's value. Both must
							// match for the cache query in onItemClick to count the row.
							Cursor cursor = db
									.rawQuery(
											"select * from UpdateThought where UserId=? and AutoId=?",
											new String[] {
													String.valueOf(IntCreatedBy),
													AutoId });
							if (cursor.getCount() > 0) {
								long counta = db
										.update("UpdateThought",
												contentMenu,
												"UserId=? and AutoId=?",
												new String[] {
														String.valueOf(IntCreatedBy),
														AutoId });
								if (counta > 0) {
									Log.d("test", "Thought list table updated"
											+ "-------Flag-----" + counta);
								}
							} else {
								Log.d("test", "insert in Thought ----------- "
										+ contentMenu);
								long count = db.insert("UpdateThought", null,
										contentMenu);
								Log.d("test", "Count in Thought-----" + count);
								if (count > 0) {
									Log.d("test ", "inserted in Thought"
											+ count);
								}
							}

						}
					}

				} else
					flag = 2;
			} catch (Exception eMsg) {
				// An exception ends processing; rows written before it stay, and onPostExecute
				// still navigates.
				flag = 3;
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pd.dismiss();
			// Opens the audio list only if MenuFlag is still "AUDIO" when the task ends.
			if (MenuFlag.equals("AUDIO")) {

				Intent intent = new Intent(AddUpdateCategory.this,
						ThoughtListForUpdate.class);
				intent.putExtra("AppID", app_ID);
				intent.putExtra("Logflag", "A");
				intent.putExtra("Category", MenuFlag);
				intent.putExtra("ActionBarName", ActionBarName);
				startActivity(intent);
				finish();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new TransparentProgressDialog(AddUpdateCategory.this,
					R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();

		}

	}

	/**
	 * Same flow as the audio task with MenuFlag "VIDEO": it upserts into UpdateThought by user and
	 * AutoId, then opens ThoughtListForUpdate.
	 */
	class WebServiceForVideo extends AsyncTask<String, Integer, String> {

		SoapObject request, obj, obj1, obj2, obj3, request1;
		StringWriter output;
		String NAMESPACE, METHOD_NAME, SOAP_ACTION1, URL, resultData;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		int flag = 0;

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION1 = "http://tempuri.org/NI_EV_GET_EVENT_LIST";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_EV_GET_EVENT_LIST";
			URL = connection.URL2;

			try {
				request = new SoapObject(NAMESPACE, METHOD_NAME);
				envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.debug = true;
			} catch (Exception eMsg) {
				flag = 1;
				resultData = "Error in DoInBackground" + eMsg;

			}

			importInfo();
			androidHttpTransport.reset();

			return "Ok";
		}

		@SuppressWarnings("unused")
		void importInfo() {
			try {

				// Same two parameters as the audio request; the VIDEO flag selects which entries
				// the service returns.
				request.addProperty("StrUserId", IntCreatedBy);
				request.addProperty("StrEventFlag", MenuFlag);
				Log.d("test", "request for Video =="
						+ "-------------" + request);
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");
				obj = (SoapObject) envelope.getResponse();
				Log.d("test", "Soapobject" + obj);
				if (obj != null) {

					obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag in event" + obj1);

					obj2 = (SoapObject) obj1.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);
					System.out.println("in if");
					int i1 = obj2.getPropertyCount();
					Log.d("test", "I=" + i1);

					if (i1 > 0) {
						for (int i = 0; i < obj2.getPropertyCount(); i++) {
							Log.d("test", "i for flag in in Thought List" + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());
							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test", "obj3 in Thought List======= " + obj3);

							// Same eight-field positional layout as the audio rows, including
							// Download stored into Msg2.
							String AutoId = obj3.getProperty(0).toString();
							Log.d("test", "AutoId " + AutoId);
							String Title = obj3.getProperty(1).toString();
							Log.d("test", "Title " + Title);
							String PersonName = obj3.getProperty(2).toString();
							Log.d("test", "PersonName " + PersonName);
							String Date = obj3.getProperty(3).toString();
							Log.d("test", "Date " + Date);
							String UserId = obj3.getProperty(4).toString();
							Log.d("test", "UserId " + UserId);
							String defunct = obj3.getProperty(5).toString();
							Log.d("test", "defunct " + defunct);
							String Download = obj3.getProperty(6).toString();
							Log.d("test", "Download " + Download);
							String Discription = obj3.getProperty(7).toString();
							Log.d("test", "Discription " + Discription);

							ContentValues contentMenu = new ContentValues();
							contentMenu.put("AutoId", AutoId);
							contentMenu.put("PersonName", PersonName);
							contentMenu.put("Msg1", Title);
							contentMenu.put("Msg2", Download);
							contentMenu.put("Date", Date);
							contentMenu.put("fav", "0");
							contentMenu.put("defunct", defunct);
							contentMenu.put("UserId", UserId);
							contentMenu.put("Category", MenuFlag);
							contentMenu.put("Discription", Discription);
							// Upsert keyed on IntCreatedBy and AutoId; a repeated AutoId updates
							// the row and resets fav to "0".
							Cursor cursor = db
									.rawQuery(
											"select * from UpdateThought where UserId=? and AutoId=?",
											new String[] {
													String.valueOf(IntCreatedBy),
													AutoId });
							if (cursor.getCount() > 0) {
								long counta = db
										.update("UpdateThought",
												contentMenu,
												"UserId=? and AutoId=?",
												new String[] {
														String.valueOf(IntCreatedBy),
														AutoId });
								if (counta > 0) {
									Log.d("test", "Thought list table updated"
											+ "-------Flag-----" + counta);
								}
							} else {
								Log.d("test", "insert in Thought ----------- "
										+ contentMenu);
								long count = db.insert("UpdateThought", null,
										contentMenu);
								Log.d("test", "Count in Thought-----" + count);
								if (count > 0) {
									Log.d("test ", "inserted in Thought"
											+ count);
								}
							}

						}
					}

				} else
					flag = 2;
			} catch (Exception eMsg) {
				flag = 3;
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pd.dismiss();
			// Navigation depends on MenuFlag still being "VIDEO", just like the audio check.
			if (MenuFlag.equals("VIDEO")) {

				Intent intent = new Intent(AddUpdateCategory.this,
						ThoughtListForUpdate.class);
				intent.putExtra("AppID", app_ID);
				intent.putExtra("Logflag", "A");
				intent.putExtra("Category", MenuFlag);
				intent.putExtra("ActionBarName", ActionBarName);
				startActivity(intent);
				finish();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new TransparentProgressDialog(AddUpdateCategory.this,
					R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();

		}

	}

	/**
	 * Fetches article entries, with MenuFlag "ARTICLE", into UpdateThought and then always opens
	 * ThoughtListForUpdate.
	 */
	class WebServiceForThought extends AsyncTask<String, Integer, String> {

		SoapObject request, obj, obj1, obj2, obj3, request1;
		StringWriter output;
		String NAMESPACE, METHOD_NAME, SOAP_ACTION1, URL, resultData;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		int flag = 0;

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION1 = "http://tempuri.org/NI_EV_GET_EVENT_LIST";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_EV_GET_EVENT_LIST";
			URL = connection.URL2;

			try {
				request = new SoapObject(NAMESPACE, METHOD_NAME);
				envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.debug = true;
			} catch (Exception eMsg) {
				flag = 1;
				resultData = "Error in DoInBackground" + eMsg;

			}

			importInfo();
			androidHttpTransport.reset();

			return "Ok";
		}

		@SuppressWarnings("unused")
		void importInfo() {
			try {

				request.addProperty("StrUserId", IntCreatedBy);
				request.addProperty("StrEventFlag", MenuFlag);
				Log.d("test", "request for Thought List=="
						+ "-------------" + request);
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");
				obj = (SoapObject) envelope.getResponse();
				Log.d("test", "Soapobject" + obj);
				if (obj != null) {

					obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag in event" + obj1);

					obj2 = (SoapObject) obj1.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);
					System.out.println("in if");
					int i1 = obj2.getPropertyCount();
					Log.d("test", "I=" + i1);

					if (i1 > 0) {
						for (int i = 0; i < obj2.getPropertyCount(); i++) {
							Log.d("test", "i for flag in in Thought List" + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());
							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test", "obj3 in Thought List======= " + obj3);

							// Only six fields are read here: AutoId, title, PersonName, Date,
							// UserId and defunct. There is no download or description field.
							String AutoId = obj3.getProperty(0).toString();
							Log.d("test", "AutoId " + AutoId);
							String TITLE = obj3.getProperty(1).toString();
							Log.d("test", "PersonName " + TITLE);
							String PersonName = obj3.getProperty(2).toString();
							Log.d("test", "PersonName " + PersonName);
							String Date = obj3.getProperty(3).toString();
							Log.d("test", "Date " + Date);
							String UserId = obj3.getProperty(4).toString();
							Log.d("test", "UserId " + UserId);
							String defunct = obj3.getProperty(5).toString();
							Log.d("test", "defunct " + defunct);

							ContentValues contentMenu = new ContentValues();
							contentMenu.put("AutoId", AutoId);
							contentMenu.put("PersonName", PersonName);
							contentMenu.put("Msg1", TITLE);
							// Msg2 is stored as an empty string, since article rows carry no
							// download value.
							contentMenu.put("Msg2", "");
							contentMenu.put("Date", Date);
							contentMenu.put("fav", "0");
							contentMenu.put("defunct", defunct);
							contentMenu.put("UserId", UserId);
							contentMenu.put("Category", MenuFlag);
							Cursor cursor = db
									.rawQuery(
											"select * from UpdateThought where UserId=? and AutoId=?",
											new String[] {
													String.valueOf(IntCreatedBy),
													AutoId });
							// The same upsert on IntCreatedBy and AutoId as the audio and video
							// tasks, so every category shares one table and is told apart only by
							// its Category column.
							if (cursor.getCount() > 0) {
								long counta = db
										.update("UpdateThought",
												contentMenu,
												"UserId=? and AutoId=?",
												new String[] {
														String.valueOf(IntCreatedBy),
														AutoId });
								if (counta > 0) {
									Log.d("test", "Thought list table updated"
											+ "-------Flag-----" + counta);
								}
							} else {
								Log.d("test", "insert in Thought ----------- "
										+ contentMenu);
								long count = db.insert("UpdateThought", null,
										contentMenu);
								Log.d("test", "Count in Thought-----" + count);
								if (count > 0) {
									Log.d("test ", "inserted in Thought"
											+ count);
								}
							}

						}
					}

				} else
					flag = 2;
			} catch (Exception eMsg) {
				flag = 3;
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pd.dismiss();
			// Unlike the audio and video tasks, this one navigates without re-checking MenuFlag,
			// and it does so even after a failed fetch.
			Intent intent = new Intent(AddUpdateCategory.this,
					ThoughtListForUpdate.class);
			intent.putExtra("AppID", app_ID);
			intent.putExtra("Logflag", "A");
			intent.putExtra("Category", MenuFlag);
			intent.putExtra("ActionBarName", ActionBarName);
			startActivity(intent);
			finish();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new TransparentProgressDialog(AddUpdateCategory.this,
					R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();

		}

	}

}
