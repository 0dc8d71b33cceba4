/*
 * Builds a tappable list from locally stored group and menu rows, keeps those SQLite tables in
 * step with a SOAP service, and opens a content screen for each tapped entry. Each network call is
 * an inner AsyncTask. It sends one request, copies the NewDataSet rows of the reply into a table,
 * and in onPostExecute opens a screen or starts the next task. A full refresh is a chain: group
 * rows, menu rows, version rows, then CheckVersion, which may fetch sliding-menu and advertisement
 * rows before insertMenuList redraws the list. The tasks share db, pd and fields such as UserId,
 * FLAG and dateString, reading whatever those hold when each step runs.
 */
package in.cysadex.drsanjayupadhye;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysadex.registration.TransparentProgressDialog;
import com.cysadex.registration.VersionCheck;
import com.slidingmenu.lib.SlidingMenu;

import in.cysadex.adapter.MainListAdapter;
import in.cysadex.adapter.MenuEventListadapter;
import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.MenuListGetSet;
import in.cysadex.getset.PersonNameGetSet;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.cysadex.database.SqliteOpenHelper;
import org.cysadex.slidingmenu.MenuListAdapter;

/**
 * The activity's fields double as shared state for its inner task classes. Values written here,
 * such as UserId, FLAG, ActionBarName, version_id and dateString, are read later by the tasks'
 * background and post-execute code, and several tasks write back into the same fields.
 */
public class Dashboard extends ActionBarActivity {
	int typeFlag;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	/**
	 * Supplies URL2, the endpoint every task posts to, and APPFLAG, which onCreate copies into
	 * AppFlag for the sliding-menu, advertisement and version requests.
	 */
	Connection connection = new Connection();
	/**
	 * Each task that shows progress assigns a fresh instance here in onPreExecute. The dismiss in
	 * a later onPostExecute acts on whichever instance the field holds at that moment, which is
	 * how the refresh chain keeps one pd up across several tasks.
	 */
	private TransparentProgressDialog pd;
	String Comp_Id;
	/**
	 * Opened writable in init(); every query in onCreate runs after init(), so that call has to
	 * stay ahead of them.
	 */
	SQLiteDatabase db;

	public static ArrayList<MenuListGetSet> arrayListDashboard;
	/**
	 * The same list instance is handed to MainListAdapter in init(), so insertMenuList clears and
	 * refills it in place; assigning a new list here would leave the adapter showing the old one.
	 * onItemClick indexes it by list position.
	 */
	public static ArrayList<PersonNameGetSet> arrayListPersonName;
	PersonNameGetSet personNameGetSet;
	MainListAdapter mainListAdapter;
	MenuEventListadapter menuEventListadapter;
	/**
	 * Entity_Id defaults to "0" and stays so when GroupList is empty; WebServiceForDashBoardItems
	 * sends it as strEntityId. FLAG holds the menu flag of the last tapped entry and decides which
	 * table and screen the tasks use.
	 */
	String Entity_Id = "0", DFlag, FLAG;
	/**
	 * image and name are passed together to MenuListAdapter for the sliding menu, so entry i of
	 * each array describes one row; both must keep the same length and order, four entries each.
	 */
	int[] image = { R.drawable.home, R.drawable.support, R.drawable.feedback,
			R.drawable.rate, };

	String[] name = { "Home", "Call Me", "Email Me", "Rate us", };
	String UserId, ActionBarName;
	ListView slideList;
	TextView txtAdvertise, txtuserName;
	String AvdDetails, linkwith, linkUrl, version, IOFlag;
	String Userid;
	String mobileNo, imeiNo, mobile, EmailId, Group_name, AppFlag,
			copyRight, rateUs, aboutUs, privacy, Mobile, dateString,
			orgMobile, emailId, slideDate, MenuId, MenuTitle, Mobile_No,
			LiveVersion, DownloadUrl, appID, Entityid;
	String DateLoc, app_id, useId, app_name, appFlag1, mobileNum, email1,
			name1;
	/**
	 * Filled from the package info in onCreate and compared with the server's live version in
	 * CheckVersion.
	 */
	int version_code;
	long date1;
	private static int RESULT_LOAD_IMAGE = 1;
	Dialog dialog;
	Button btnBack, btnExit, btnCancel;
	TextView txtAlertTitle, txtAlertmessage;
	ImageView imgalertIcon;
	/**
	 * alertFlag selects dialog content: onKeyDown sets it to "Back" for the exit dialog, and
	 * alert() checks for "Fail". version_id holds column 7 of the last MenuList row read in
	 * onCreate and is sent as strVersionId by WebServiceForCurrentDues; it is "0" when MenuList is
	 * empty.
	 */
	String alertFlag = "", versioncode, version_id;
	ImageView imgConn;
	/**
	 * Static, built in onCreate and toggled by the action bar home button in
	 * onOptionsItemSelected.
	 */
	public static SlidingMenu slidingMenu;
	ListView listViewForDashboard;
	TextView txtCopyRight, txtVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
		// AppFlag is taken from connection here, before any task needs it; WebServiceForAdd later
		// assigns the same source again.
		AppFlag = connection.APPFLAG;
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#912CEE")));
		// init() finds the views and opens db, so it has to precede insertAdvertise() and every
		// query below.
		init();
		insertAdvertise();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching intent must carry extras with IOFlag set, since equals is called on it
		// below. IOFlag picks the startup path, DFlag is read but not used further in this method,
		// and UserId is what the login menu item passes on.
		IOFlag = bundle.getString("IOFlag");
		UserId = bundle.getString("UserId");
		DFlag = bundle.getString("DFlag");
		connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
		// The online/offline icon reflects the network only at creation; nothing in this class
		// updates it afterwards.
		if (networkInfo != null && networkInfo.isConnected()) {
			imgConn.setImageResource(R.drawable.online);
		} else {
			imgConn.setImageResource(R.drawable.offline);
		}

		// Today's date, used to check whether the sliding menu data is current
		date1 = System.currentTimeMillis();
		// Formats the current time as two-digit day, two-digit month and four-digit year separated
		// by slashes. The same string is written into slidingMenuBar rows, so the plain string
		// equality checks against stored dates rely on both sides using this pattern.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		dateString = sdf.format(date1);

		// To get the version name and version code of the application
		PackageInfo pInfo = null;
		try {
			// Reads this package's versionName and versionCode. versionName is shown in
			// txtVersion, and versionCode is compared against the AppVersionCheck table in
			// CheckVersion.
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		version = pInfo.versionName;
		version_code = pInfo.versionCode;
		System.out.println("Android App version=" + version);
		System.out.println("Android App version_code=" + version_code);
		// Walks every GroupList row, so Entity_Id and Mobile_No end up holding columns 0 and 5 of
		// the last row returned.
		Cursor cursor3 = db.rawQuery("select * from GroupList", null);
		if (cursor3.getCount() > 0) {
			while (cursor3.moveToNext()) {
				Entity_Id = cursor3.getString(0);
				Mobile_No = cursor3.getString(5);
				Log.d("test", "Mobile_Nog " + Mobile_No);
			}
		} else {
			Entity_Id = "0";
		}

		// As above, only the last MenuList row's columns 5 and 7 survive the loop; with no rows,
		// both fall back to "0".
		Cursor menulist = db.rawQuery("select * from MenuList", null);
		if (menulist.getCount() > 0) {
			while (menulist.moveToNext()) {
				versioncode = menulist.getString(5);
				version_id = menulist.getString(7);
			}
		} else {
			versioncode = "0";
			version_id = "0";
		}

		// "IN" starts the full refresh chain when a network is up. With no network nothing is
		// fetched here, but onResume always follows onCreate and calls insertMenuList, so cached
		// rows still appear.
		if (IOFlag.equals("IN")) {
			connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
			networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				WebServiceForDashBoardItems webServiceForDashBoardItems = new WebServiceForDashBoardItems();
				webServiceForDashBoardItems.execute("Dashboard");
			}
		} else if (IOFlag.equals("OUT")) {
			Cursor cursorMenu = db.rawQuery("select * from slidingMenuBar",
					null);
			Log.d("TEST", "MenulistCount After Verchk="
					+ cursorMenu.getCount());
			if (cursorMenu.getCount() == 0) {
				connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
				networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					WebserviceForSlidingMenu webserviceForSlidingMenu = new WebserviceForSlidingMenu();
					webserviceForSlidingMenu.execute("some text");
				}

			} else {
				// Keeps column 10 (SildeDate) of the last slidingMenuBar row; the list is rebuilt here only
				// when that stored date string equals today's dateString.
				Cursor cursorMenu3 = db.rawQuery(
						"select * from slidingMenuBar", null);
				if (cursorMenu3.getCount() > 0) {
					while (cursorMenu3.moveToNext()) {
						slideDate = cursorMenu3.getString(10);
					}
				}
				if (slideDate.equals(dateString)) {
					insertMenuList();
				}
			}
		} else {
			// Any other IOFlag value skips all network work and shows the cached list straight
			// away.
			insertMenuList();
		}

		// The sliding menu is built from the application context and attached to the whole window;
		// setMenu then inflates menu_list as the panel behind the content.
		slidingMenu = new SlidingMenu(getApplicationContext());
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);

		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		slidingMenu.setMenu(R.layout.menu_list);

		// This ListView comes from the menu_list layout attached by setMenu just above, so the
		// lookup has to stay after that call.
		slideList = (ListView) findViewById(R.id.slidingMenu);

		MenuListAdapter menuListAdapter = new MenuListAdapter(this, image, name);
		slideList.setAdapter(menuListAdapter);
		txtVersion=(TextView) findViewById(R.id.txtVersion);
		txtVersion.setText(""+version);

		// Each tap copies the tapped entry's user id, menu flag and title into fields, then
		// branches on FLAG. For EVENT, ARTICLE, AUDIO and VIDEO, an online device starts a task
		// that refreshes the table and then opens the screen. An offline device opens the screen
		// from cached rows, or shows the network dialog when there are none.
		listViewForDashboard
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// position maps directly into arrayListPersonName because that list backs
						// the adapter. UserId, FLAG and ActionBarName are fields, so the tasks
						// started below read the values set here.
						personNameGetSet = arrayListPersonName.get(position);
						UserId = personNameGetSet.getUserId();
						FLAG = personNameGetSet.getMenuFlag();

						Log.d("test",
								"FLAG onjustservices in event----------- "
										+ FLAG);
						ActionBarName = personNameGetSet.getMenuTitle();

						// EVENT online runs WebServiceForEventList, which clears and refills
						// currentEvent before deciding whether to open EventList.
						if (FLAG.equals("EVENT")) {
							connectivityManager = (ConnectivityManager) getSystemService(Dashboard.this.CONNECTIVITY_SERVICE);
							networkInfo = connectivityManager
									.getActiveNetworkInfo();
							if (networkInfo != null
									&& networkInfo.isConnected()) {
								WebServiceForEventList ask = new WebServiceForEventList();
								ask.execute("ask");

							} else {

								// Offline, EventList opens only when currentEvent already has rows
								// for this UserId.
								Cursor cursorForEvent = db.rawQuery(
										"select * from currentEvent where UserId=?",
										new String[] { UserId });
								if (cursorForEvent.getCount() > 0) {
									Intent i = new Intent(Dashboard.this,
											EventList.class);
									i.putExtra("UserId", UserId);
									i.putExtra("DFlag", "First");
									i.putExtra("ActionBarName", ActionBarName);
									startActivity(i);
								} else {
									alert();
								}
							}

						} else if (FLAG.equals("AUDIO")) {

							// AUDIO online refetches through WebServiceForAudio, which clears and
							// refills the AUDIO table. Offline, it checks for non-defunct cached
							// rows of this user and category, newest AutoId first.
							connectivityManager = (ConnectivityManager) getSystemService(Dashboard.this.CONNECTIVITY_SERVICE);
							networkInfo = connectivityManager
									.getActiveNetworkInfo();
							if (networkInfo != null
									&& networkInfo.isConnected()) {
								WebServiceForAudio ask = new WebServiceForAudio();
								ask.execute("ask");
							} else {
								Cursor cursorForAudio = db.rawQuery(
										"select * from AUDIO where UserId=? and Category=? and defunct='N' ORDER BY AutoId DESC",
										new String[] { UserId, FLAG });
								System.out
										.println("On Video list flag= audio"
												+ FLAG);
								if (cursorForAudio.getCount() > 0) {
									Intent i = new Intent(Dashboard.this,
											AudioList.class);
									i.putExtra("UserId", UserId);
									i.putExtra("Category", FLAG);
									i.putExtra("ActionBarName", ActionBarName);
									startActivity(i);
								} else {
									alert();
								}
							}

						}

						else if (FLAG.equals("VIDEO")) {
							// VIDEO uses the same task class as AUDIO; the task picks the VIDEO
							// table and the VideoList screen because FLAG is "VIDEO".
							connectivityManager = (ConnectivityManager) getSystemService(Dashboard.this.CONNECTIVITY_SERVICE);
							networkInfo = connectivityManager
									.getActiveNetworkInfo();
							if (networkInfo != null
									&& networkInfo.isConnected()) {
								WebServiceForAudio ask = new WebServiceForAudio();
								ask.execute("ask");
							} else {
								Cursor cursorForVideo = db.rawQuery(
										"select * from VIDEO where UserId=? and defunct='N' and Category=? ORDER BY AutoId DESC",
										new String[] { UserId, FLAG });
								System.out
										.println("On Video list flag= video"
												+ FLAG);
								if (cursorForVideo.getCount() > 0) {

									Intent i = new Intent(Dashboard.this,
											VideoList.class);
									i.putExtra("UserId", UserId);
									i.putExtra("Category", FLAG);
									i.putExtra("ActionBarName", ActionBarName);
									startActivity(i);
								} else {
									alert();
								}
							}

						} else if (FLAG.equals("FEEDBACK")) {

							// FEEDBACK only shows a placeholder dialog whose OK button cancels it.
							AlertDialog.Builder alert = new AlertDialog.Builder(
									Dashboard.this);

							alert.setTitle("Alert Dialog");
							alert.setMessage("Coming Soon");

							alert.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.cancel();
										}
									});
							AlertDialog dialog = alert.create();
							dialog.show();

						}

						else if (FLAG.equals("ARTICLE")) {
							// ARTICLE online runs WebServiceForThought. Offline, it needs rows in
							// UserUpdateThought with defunct 'N' and UserFlag 'N'.
							connectivityManager = (ConnectivityManager) getSystemService(Dashboard.this.CONNECTIVITY_SERVICE);
							networkInfo = connectivityManager
									.getActiveNetworkInfo();
							if (networkInfo != null
									&& networkInfo.isConnected()) {
								WebServiceForThought ask = new WebServiceForThought();
								ask.execute("ask");
							} else {
								Cursor cursorForThought = db.rawQuery(
										"SELECT * FROM UserUpdateThought WHERE UserId=? AND Category=? AND defunct='N' AND UserFlag='N' ORDER BY AutoId DESC",
										new String[] { UserId, FLAG });
								Log
										.d("test",
												"Count in cursor in thought details"
														+ cursorForThought
																.getCount());
								if (cursorForThought.getCount() > 0) {
									Intent i = new Intent(Dashboard.this,
											ThoughtRefreshList.class);
									i.putExtra("UserId", UserId);
									i.putExtra("Category", FLAG);
									i.putExtra("ActionBarName", ActionBarName);
									startActivity(i);
								} else {
									alert();
								}
							}
						}

						else if (FLAG.equals("VD")) {
							// VD opens YouTubeVideoList at once with DFlag "First"; no table or
							// network check happens on this path.
							Intent i = new Intent(Dashboard.this,
									YouTubeVideoList.class);
							i.putExtra("UserId", UserId);
							i.putExtra("DFlag", "First");
							i.putExtra("ActionBarName", ActionBarName);
							startActivity(i);
						}

						else if (FLAG.equals("COM")) {
							WebServiceForComplaint ask = new WebServiceForComplaint();
							ask.execute("ask");
						}

						else {
							// Any flag not matched above gets the same placeholder dialog as
							// FEEDBACK.
							AlertDialog.Builder alert = new AlertDialog.Builder(
									Dashboard.this);

							alert.setTitle("Alert Dialog");
							alert.setMessage("Coming Soon");

							alert.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.cancel();
										}
									});
							AlertDialog dialog = alert.create();
							dialog.show();

						}
					}
				});

		// Click on advertise text view.
		txtAdvertise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the advertisement text opens AdvertiseDetails with no extras.
				Intent adv = new Intent(Dashboard.this, AdvertiseDetails.class);
				startActivity(adv);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the list from the tables every time the activity returns to the foreground, so
		// rows stored by other screens or by a finished task show up.
		insertMenuList();
	}

	// Action Bar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater();

		// Adds four icon-only items that are always shown on the bar, in groups 1, 0, 2 and 0; their
		// ids are the ones handled in onOptionsItemSelected. Returning true makes the menu
		// display.
		MenuItem menuItem_Info1 = menu.add(1, R.id.login, 1, "");
		menuItem_Info1.setIcon(R.drawable.login);
		MenuItemCompat.setShowAsAction(menuItem_Info1, MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuItem menuItem_Info = menu.add(0, R.id.action_Add, 0, "");
		menuItem_Info.setIcon(R.drawable.add);
		MenuItemCompat.setShowAsAction(menuItem_Info, MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuItem menuItem_Info2 = menu.add(2, R.id.refresh, 0, "");
		menuItem_Info2.setIcon(R.drawable.refresh);
		MenuItemCompat.setShowAsAction(menuItem_Info2,
				MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuItem menuItem_Profile = menu.add(0, R.id.profile, 0, "");
		menuItem_Profile.setIcon(R.drawable.profile);
		MenuItemCompat.setShowAsAction(menuItem_Profile, MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;

	}

	/**
	 * Finds the views, attaches the adapter and the layout animation to the dashboard list, and
	 * opens the database. onCreate relies on all of these before its first query.
	 */
	public void init() {
		txtCopyRight = (TextView) findViewById(R.id.txtCysadex);
		imgConn = (ImageView) findViewById(R.id.imgConnection);
		listViewForDashboard = (ListView) findViewById(R.id.listViewForDashboard);

		arrayListPersonName = new ArrayList<PersonNameGetSet>();
		// The adapter holds the same list object that insertMenuList clears and fills.
		mainListAdapter = new MainListAdapter(this, arrayListPersonName);
		listViewForDashboard.setAdapter(mainListAdapter);

		final LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(this, R.anim.list_layout_controller);
		listViewForDashboard.setLayoutAnimation(controller);

		txtAdvertise = (TextView) findViewById(R.id.txtAdvertise);

		SqliteOpenHelper helper = new SqliteOpenHelper(Dashboard.this);
		db = helper.getWritableDatabase();

	}

	// Overriding the onOptionItemSelected function.
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled case breaks out, and the call still ends in super.onOptionsItemSelected,
		// whose result is returned.
		switch (item.getItemId()) {
		case android.R.id.home:
			// Toggle the sliding menu.
			slidingMenu.toggle();
			break;
		case R.id.action_Add:
			Intent intent = new Intent(this, Person_ListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;
		// Case for refreshing the list
		case R.id.refresh:
			// Refresh starts the same chain as an "IN" launch when online, and shows the
			// network-settings dialog otherwise.
			connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
			networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				WebServiceForDashBoardItems webServiceForDashBoardItems = new WebServiceForDashBoardItems();
				webServiceForDashBoardItems.execute("Dashboard");
			}else{
				alert();
			}
			break;
		// Case for go to login page
		case R.id.login:
			// Passes the current UserId and app_name, which is the last group title read by
			// insertMenuList and null before any row was read, then finishes this activity.
			Intent intent1 = new Intent(this, LoginActivity.class);
			intent1.putExtra("UserId", UserId);
			intent1.putExtra("Group_name", app_name);
			startActivity(intent1);
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;
		case R.id.profile:
			Intent intentProfile = new Intent(this, UpdateDetails.class);
			intentProfile.putExtra("ActionBarName", "Profile");
			startActivity(intentProfile);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking getRepeatCount() == 0 keeps a held key from stacking dialogs. The back key is
		// consumed here, so the exit dialog alone decides whether the user leaves.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			alertFlag = "Back";
			showCustomDialog1();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Shows the active advertisement text.
	public void insertAdvertise() {
		// Only columns 3, 4 and 5 of the last row with Defunct 'N' are kept; the text is shown and
		// the two link values stay in fields.
		Cursor cursorMenu = db.rawQuery(
				"select * from ADDV where Defunct='N'", null);
		if (cursorMenu.getCount() > 0) {
			while (cursorMenu.moveToNext()) {
				AvdDetails = cursorMenu.getString(3);
				linkwith = cursorMenu.getString(4);
				linkUrl = cursorMenu.getString(5);
			}
			txtAdvertise.setText(AvdDetails);
			txtAdvertise.setSelected(true);
		} else {
			// With no active advertisement the view is hidden. Nothing in this class sets it
			// visible again, so a later setText here does not bring it back.
			txtAdvertise.setVisibility(View.GONE);
		}
	}

	// Inserting the data from the database to Adapter.
	public void insertMenuList() {
		// Any exception ends the rebuild quietly, leaving in the list the rows added before it.
		try {
			// Clearing first makes every call replace the list rather than append to it; onResume
			// and WebServiceForAdd both depend on that.
			arrayListPersonName.clear();
			// Joins each group with its menus on EntityId, keeps rows with DefunctFlag 'N' and
			// UserFlag 'N', and sorts by orderdBy. In the joined row the GroupList columns come
			// first, which is why group values are read from indexes 0 to 6 and menu values from
			// 10 to 14.
			Cursor cursorForCurrentDues = db
					.rawQuery(
							"SELECT * FROM GroupList   INNER JOIN  MenuList ON GroupList.EntityId=MenuList.EntityId where DefunctFlag='N' AND UserFlag='N'  ORDER BY MenuList.orderdBy ASC",
							null);
			while (cursorForCurrentDues.moveToNext()) {
				mainListAdapter.notifyDataSetChanged();

				MenuId = cursorForCurrentDues.getString(10);
				MenuTitle = cursorForCurrentDues.getString(11);
				FLAG = cursorForCurrentDues.getString(12);
				Entityid = cursorForCurrentDues.getString(13);
				Userid = cursorForCurrentDues.getString(14);

				app_id = cursorForCurrentDues.getString(0);
				useId = cursorForCurrentDues.getString(1);
				app_name = cursorForCurrentDues.getString(2);
				Group_name = cursorForCurrentDues.getString(3);
				EmailId = cursorForCurrentDues.getString(4);
				mobileNum = cursorForCurrentDues.getString(5);
				appFlag1 = cursorForCurrentDues.getString(6);

				personNameGetSet = new PersonNameGetSet();

				// setUserId is called three times on the same object, with columns 0, 1 and
				// finally 14; the last call passes Userid from the MenuList part of the row.
				personNameGetSet.setUserId(app_id);
				personNameGetSet.setUserId(useId);
				personNameGetSet.setAppTitle(app_name);
				personNameGetSet.setGroupName(Group_name);
				personNameGetSet.setEmailId(EmailId);
				personNameGetSet.setMobileNum(mobileNum);

				personNameGetSet.setMenuId(MenuId);
				personNameGetSet.setMenuTitle(MenuTitle);
				personNameGetSet.setMenuFlag(FLAG);
				personNameGetSet.setEntityId(Entityid);
				personNameGetSet.setUserId(Userid);

				arrayListPersonName.add(personNameGetSet);

				Log.d("test", "arraylist of apps-------------"
						+ arrayListPersonName);
				// The adapter is notified after every row, and slidingData and insertAdvertise
				// rerun for each row. The footer text and the advertisement therefore refresh only
				// when the join returns at least one row.
				mainListAdapter.notifyDataSetChanged();
				slidingData();
				insertAdvertise();
				Log.d("test", "arrayList of current dashbrd in adapter-----"
						+ arrayListPersonName.size());
				if (arrayListPersonName.size() == 0) {
					Log.d("test", "arrayList of current dashbrd in adapter in if-----"
							+ arrayListPersonName.size());
					Log.d("test", "arrayList of current dashbrd in if");
				}

			}
		} catch (Exception e) {

		}
	}



	// Inserting data to the sliding menu.
	public void slidingData() {

		Cursor cursorMenu = db.rawQuery("select * from slidingMenuBar", null);
		if (cursorMenu.getCount() > 0) {
			while (cursorMenu.moveToNext()) {
				emailId = cursorMenu.getString(4);
				orgMobile = cursorMenu.getString(3);
				rateUs = cursorMenu.getString(8);
				aboutUs = cursorMenu.getString(7);
				privacy = cursorMenu.getString(9);
				copyRight = cursorMenu.getString(12);

				Log.d("test",
						"data from sliding menu in while on post----" + emailId
								+ "\n\n" + orgMobile + "\n" + rateUs + "\n"
								+ aboutUs + "\n" + privacy + "\n "+copyRight);
			}
			txtCopyRight.setText(copyRight);
			Log.d(
					"test",
					"data from sliding menu----" + emailId + "\n"
							+ orgMobile + "\n" + rateUs + "\n" + aboutUs + "\n"
							+ privacy);

		}

	}

	// Checking the version of the app.
	private void CheckVersion() {
		// Runs at the end of the refresh chain. An empty AppVersionCheck table skips the version
		// comparison and goes straight to the menu checks. Otherwise, the last row's version
		// decides between those checks and the update screen.
		Cursor cursorMenuV = db
				.rawQuery("select * from AppVersionCheck", null);
		if (cursorMenuV.getCount() == 0) {

			Log.d("TEST", "DownloadUrl=livever");
			Cursor cursorMenu = db
					.rawQuery("select * from MenuList", null);
			Log.d("TEST", "MenulistCount After Verchk="
					+ cursorMenu.getCount());
			// An empty MenuList means there is nothing to list yet, so sliding-menu data is
			// fetched; that task chain ends in insertMenuList.
			if (cursorMenu.getCount() == 0) {
				connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
				networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					WebserviceForSlidingMenu webserviceForSlidingMenu = new WebserviceForSlidingMenu();
					webserviceForSlidingMenu.execute("some text");
				} else {
					Toast.makeText(this, "Please Check Network",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Cursor cursorMenu3 = db.rawQuery(
						"select * from slidingMenuBar", null);
				if (cursorMenu3.getCount() > 0) {
					while (cursorMenu3.moveToNext()) {
						slideDate = cursorMenu3.getString(10);
					}
					// Data dated today is reloaded into fields and the list is rebuilt without a
					// network call. Older data is refetched when online; offline, the cached list
					// is shown along with a warning toast.
					if (slideDate.equals(dateString)) {
						Log.d("TEST", "slideDate=" + slideDate);
						Log.d("TEST", "dateString=" + dateString);

						Cursor cursorMenu1 = db.rawQuery(
								"select * from slidingMenuBar", null);

						while (cursorMenu1.moveToNext()) {
							emailId = cursorMenu1.getString(4);
							orgMobile = cursorMenu1.getString(3);
							rateUs = cursorMenu1.getString(8);
							aboutUs = cursorMenu1.getString(7);
							privacy = cursorMenu1.getString(9);
							copyRight = cursorMenu1.getString(12);
						}

						insertMenuList();
					} else {
						connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
						networkInfo = connectivityManager
								.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isConnected()) {
							WebserviceForSlidingMenu webserviceForSlidingMenu = new WebserviceForSlidingMenu();
							webserviceForSlidingMenu.execute("some text");
						} else {
							insertMenuList();
							Toast.makeText(this, "Please Check Network",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					// No sliding rows at all: fetch them when online, otherwise only show the
					// warning.
					connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
					networkInfo = connectivityManager.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isConnected()) {
						WebserviceForSlidingMenu webserviceForSlidingMenu = new WebserviceForSlidingMenu();
						webserviceForSlidingMenu.execute("some text");
					} else {
						Toast.makeText(this, "Please Check Network",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else {

			// Only the last row's LiveVersion, from column 0, and DownloadUrl, from column 1, are
			// kept.
			while (cursorMenuV.moveToNext()) {
				LiveVersion = cursorMenuV.getString(0);
				DownloadUrl = cursorMenuV.getString(1);
				Log.d("TEST", "LiveVersion=" + LiveVersion);
				Log.d("TEST", "AppVersion=" + version);
				Log.d("TEST", "version_code=" + version_code);
				Log.d("TEST", "DownloadUrl=" + DownloadUrl);
			}
			cursorMenuV.close();
			// LiveVersion must parse as an int. Example: installed version_code 7 with LiveVersion
			// "7" gives 7 >= 7, so the normal menu path runs; LiveVersion "8" gives 7 >= 8 false,
			// so VersionCheck opens with DownloadUrl.
			if (version_code >= Integer.parseInt(LiveVersion)) {
				Log.d("TEST", "DownloadUrl=livever");
				Cursor cursorMenu = db.rawQuery("select * from MenuList",
						null);
				Log.d("TEST", "MenulistCount After Verchk="
						+ cursorMenu.getCount());
				if (cursorMenu.getCount() == 0) {
					connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
					networkInfo = connectivityManager.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isConnected()) {
						WebserviceForSlidingMenu webserviceForSlidingMenu = new WebserviceForSlidingMenu();
						webserviceForSlidingMenu.execute("some text");
					} else {
						Toast.makeText(this, "Please Check Network",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// Same freshness logic as the branch taken when AppVersionCheck is empty.
					Cursor cursorMenu3 = db.rawQuery(
							"select * from slidingMenuBar", null);

					if (cursorMenu3.getCount() > 0) {
						while (cursorMenu3.moveToNext()) {
							slideDate = cursorMenu3.getString(10);
						}
						if (slideDate.equals(dateString)) {
							Log.d("TEST", "slideDate=" + slideDate);
							Log.d("TEST", "dateString=" + dateString);

							Cursor cursorMenu1 = db.rawQuery(
									"select * from slidingMenuBar", null);

							while (cursorMenu1.moveToNext()) {
								emailId = cursorMenu1.getString(4);
								orgMobile = cursorMenu1.getString(3);
								rateUs = cursorMenu1.getString(8);
								aboutUs = cursorMenu1.getString(7);
								privacy = cursorMenu1.getString(9);
								copyRight = cursorMenu1.getString(12);
							}

							insertMenuList();
						} else {
							connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
							networkInfo = connectivityManager
									.getActiveNetworkInfo();
							if (networkInfo != null
									&& networkInfo.isConnected()) {
								WebserviceForSlidingMenu webserviceForSlidingMenu = new WebserviceForSlidingMenu();
								webserviceForSlidingMenu.execute("some text");
							} else {
								insertMenuList();

								Toast.makeText(this, "Please Check Network",
										Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
						networkInfo = connectivityManager.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isConnected()) {
							WebserviceForSlidingMenu webserviceForSlidingMenu = new WebserviceForSlidingMenu();
							webserviceForSlidingMenu.execute("some text");
						} else {
							Toast.makeText(this, "Please Check Network",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			} else {
				// VersionCheck receives the download address as the "DownloadUrl" extra; this
				// activity is not finished and stays underneath.
				final Intent i = new Intent(this, VersionCheck.class);
				i.putExtra("DownloadUrl", DownloadUrl);
				Log.d("TEST", "DownloadUrl=" + DownloadUrl);
				startActivity(i);
			}

		}

	}

	@Override
	public void onBackPressed() {
		// Only the exit dialog is shown; its Yes button leaves, No keeps this screen.
		showCustomDialog1();
	}

	// Showing custom dialog method.
	@SuppressWarnings("deprecation")
	protected void showCustomDialog1() {
		// custom dialog
		dialog = new Dialog(this, android.R.style.Theme_Translucent);
		// Builds the exit dialog from the custom_dialog layout on a translucent, title-less
		// window. requestWindowFeature has to come before setContentView for the no-title feature
		// to apply.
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

			@Override
			public void onClick(View v) {
				// Yes/Exit sends the user to the home screen with a launcher intent in a new task
				// and dismisses the dialog; the activity itself is left running.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// btnBack has an empty handler, so pressing it leaves the dialog open.
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// Text, icon and button colours are set only when alertFlag is "Back"; otherwise the
		// layout's own defaults show. The icon is looked up by name among the platform drawables.
		if (alertFlag.equals("Back")) {
			String uri = "@android:drawable/ic_dialog_info";

			int imageResource = getResources().getIdentifier(uri, null,
					getPackageName());
			Drawable res = getResources().getDrawable(imageResource);
			imgalertIcon.setImageDrawable(res);
			txtAlertTitle.setText("Exit");
			txtAlertmessage.setText("Do you want to Exit ?");

			// parseColor needs the string form of R.color.dark_green to be one it accepts, such as
			// #RRGGBB or #AARRGGBB.
			btnExit.setBackgroundColor(Color.parseColor(getString(R.color.dark_green)));
			btnExit.setText("Yes");
			btnCancel.setBackgroundColor(Color.parseColor(getString(R.color.red)));

			btnCancel.setText("No");
		}

		// now that the dialog is set up, it's time to show it
		dialog.show();
	}

	// Internet setting alert
	@SuppressWarnings("deprecation")
	public void alert() {
		// Shares the dialog, button and text fields with showCustomDialog1, so whichever dialog
		// was built last owns them.
		dialog = new Dialog(Dashboard.this, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);

		dialog.setContentView(R.layout.custom_dialog);
		imgalertIcon = (ImageView) dialog.findViewById(R.id.imgalertIcon);
		txtAlertTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtAlertmessage = (TextView) dialog.findViewById(R.id.txtmessage);
		btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnExit = (Button) dialog.findViewById(R.id.btnExit);

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnExit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Yes opens the system settings screen and finishes this activity.
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				startActivity(intent);
				finish();
				dialog.dismiss();
			}
		});

		// Nothing in this class sets alertFlag to "Fail"; with "Back" or the initial empty string,
		// the else branch shows the network-settings prompt.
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
			txtAlertmessage.setText("\n Please Enter Correct User Id and Password. \n");

			btnExit.setBackgroundColor(Color.parseColor(getString(R.color.dark_green)));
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

			btnExit.setBackgroundColor(Color.parseColor(getString(R.color.dark_green)));
			btnExit.setText("Yes");
			btnCancel
					.setBackgroundColor(Color.parseColor(getString(R.color.red)));

			btnCancel.setText("No");
		}

		// now that the dialog is set up, it's time to show it
		dialog.show();
	}

	// Web service for the event list

	class WebServiceForEventList extends AsyncTask<String, Integer, String> {
		/**
		 * flag records where a task stopped: 1 when building the request threw, 2 when the reply
		 * was null, and 3 when the call or parsing threw. The same codes are used in every task
		 * below.
		 */
		int flag = 0;
		String URL, NAMESPACE, METHOD_NAME, SOAP_ACTION1;
		SoapObject request, obj, obj1, obj2, obj3, request1;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		String resultData;
		StringWriter output;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// pd is replaced with a non-cancelable instance and shown, so the user stays on this
			// screen while the call runs; onPostExecute dismisses it.
			pd = new TransparentProgressDialog(Dashboard.this,
					R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// The SOAP action is the namespace followed by the method name. envelope.dotNet = true
			// selects the encoding ksoap2 uses for .NET services.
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

		void importInfo() {
			try {

				Cursor cursorForMob = db.rawQuery(
						"select * from firstinstallInfo", null);

				while (cursorForMob.moveToNext()) {
					mobileNo = cursorForMob.getString(0);
					imeiNo = cursorForMob.getString(2);
				}

				// Only struserid is sent, taken from the UserId field set by the tap.
				request.addProperty("struserid", UserId);
				Log.d("test",
						"request for mob n imei in current dues==-------------"
								+ request);

				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");
				// The reply is cast to SoapObject and walked as diffgram, then NewDataSet, then
				// one child per row.
				SoapObject obj = (SoapObject) envelope.getResponse();

				Log.d("test", "EventList Soapobject" + obj);
				if (obj != null) {
					// The whole currentEvent table is cleared as soon as a non-null reply arrives,
					// before any row is parsed, so afterwards it holds only rows from this reply.
					long del = db.delete("currentEvent", null, null);
					Log.d("test", "EventList in if currentEvent  " + del);
					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag in event" + obj1);
					SoapObject obj2 = (SoapObject) obj1.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);
					System.out.println("in if");

					int itemCount = obj2.getPropertyCount();
					Log.d("test", "EventList I=" + itemCount);
					if (itemCount > 0) {

						for (int i = 0; i <= obj2.getPropertyCount(); i++) {
							Log.d("test", "i for flag in event" + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());

							// Each row's properties are read by position 0 to 7, so the server's
							// column order must match these indexes and the ContentValues keys
							// below.
							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test", "obj3 in current dues======= " + obj3);

							String Auto_ID = obj3.getProperty(0).toString();
							Log.d("test", "Auto_ID " + Auto_ID);

							String Title = obj3.getProperty(1).toString();
							Log.d("test", "Title " + Title);

							String PersonNmae = obj3.getProperty(2).toString();
							Log.d("test", "PersonNmae" + PersonNmae);

							String MSG = obj3.getProperty(3).toString();
							Log.d("test", "MSG " + MSG);

							String Place = obj3.getProperty(4).toString();
							Log.d("test", "Place " + Place);

							String DateTime = obj3.getProperty(5).toString();
							Log.d("test", "DateTime " + DateTime);

							String Time = obj3.getProperty(6).toString();
							Log.d("test", "Time " + Time);

							// This local UserId hides the field. The stored UserId is the one from
							// the reply, while onPostExecute queries with the field's value.
							String UserId = obj3.getProperty(7).toString();
							Log.d("test", "UserId " + UserId);

							ContentValues values = new ContentValues();
							values.put("Auto_ID", Auto_ID);
							values.put("Title", Title);
							values.put("PersonNmae", PersonNmae);
							values.put("MSG", MSG);
							values.put("Place", Place);
							values.put("DateTime", DateTime);
							values.put("Time", Time);
							values.put("UserId", UserId);

							Log.d("test", "insert in services in EventList----------- "
									+ values);

							long count = db.insert("currentEvent", null, values);
							Log.d("test", "Count in currentEvent dues in EventList-----" + count);
							if (count > 0) {
								Log.d("test ", "inserted in currentEvent dues in event" + count);
							}
						}

					}
				} else {
					flag = 2;
				}
			} catch (Exception e) {
				flag = 3;

			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();

			// Runs on the UI thread after the background work. EventList opens only when stored
			// rows exist for the field UserId and FLAG is still EVENT; a "Data Not Available"
			// toast appears only when there are no rows.
			Cursor cursorForEvent = db.rawQuery(
					"select * from currentEvent where UserId=?",
					new String[] { UserId });
			if (cursorForEvent.getCount() > 0) {
				if (FLAG.equals("EVENT")) {
					Intent i = new Intent(Dashboard.this, EventList.class);
					i.putExtra("UserId", UserId);
					i.putExtra("DFlag", "First");
					i.putExtra("ActionBarName", ActionBarName);
					startActivity(i);
				}
			}

			else {
				Toast.makeText(Dashboard.this, "Data Not Available", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	// Web Service for Thought

	class WebServiceForThought extends AsyncTask<String, Integer, String> {
		/**
		 * Fetches the article rows for the tapped user and flag, merges them into
		 * UserUpdateThought and opens ThoughtRefreshList.
		 */
		int flag = 0;
		String URL, NAMESPACE, METHOD_NAME, SOAP_ACTION1;
		SoapObject request, obj, obj1, obj2, obj3, request1;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		String resultData;
		StringWriter output;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			pd = new TransparentProgressDialog(Dashboard.this,
					R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// Calls the same remote method as WebServiceForAudio; StrEventFlag tells the server
			// which category to return.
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

		void importInfo() {
			try {

				request.addProperty("StrUserId", UserId);
				request.addProperty("StrEventFlag", FLAG);
				Log.d("test",
						"request for Thought List==-------------" + request);

				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");
				SoapObject obj = (SoapObject) envelope.getResponse();

				Log.d("test", "Soapobject" + obj);
				if (obj != null) {
					// Clears UpdateThought, while the rows below are written to UserUpdateThought,
					// so existing UserUpdateThought rows carry over between refreshes.
					long del = db.delete("UpdateThought", null, null);
					Log.d("test", "in if currentEvent  " + del);
					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag in event" + obj1);
					SoapObject obj2 = (SoapObject) obj1
							.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);
					System.out.println("in if");

					int itemCount = obj2.getPropertyCount();
					Log.d("test", "I=" + itemCount);
					if (itemCount > 0) {
						for (int i = 0; i <= obj2.getPropertyCount(); i++) {
							Log.d("test",
									"i for flag in in Thought List" + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());

							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test",
									"obj3 in Thought List======= " + obj3);
							String AutoId = obj3.getProperty(0).toString();
							Log.d("test", "AutoId " + AutoId);

							String TITLE = obj3.getProperty(1).toString();
							Log.d("test", "Title " + TITLE);

							String PersonName = obj3.getProperty(2).toString();
							Log.d("test", "PersonName " + PersonName);

							String Date = obj3.getProperty(3).toString();
							Log.d("test", "Date " + Date);

							String UserId = obj3.getProperty(4).toString();
							Log.d("test", "UserId " + UserId);

							String defunct = obj3.getProperty(5).toString();
							Log.d("test", "defunct " + defunct);

							ContentValues values = new ContentValues();
							values.put("AutoId", AutoId);

							values.put("PersonName", PersonName);

							values.put("Msg1", TITLE);
							values.put("Msg2", "");

							values.put("Date", Date);

							values.put("fav", "0");

							values.put("defunct", defunct);
							values.put("UserId", UserId);
							// Category is the tapped FLAG, which is the value the offline query
							// and onPostExecute filter on.
							values.put("Category", FLAG);

							// A row that already matches UserId, AutoId and defunct is left alone.
							// Otherwise, rows for the pair are updated when any exists, and a new
							// row is inserted when there is none. Example: one stored row with
							// defunct 'N' and a reply carrying 'Y' gives counts 0 and 1, so that
							// row is updated to 'Y'.
							Cursor cursorApps = db
									.rawQuery(
											"select * from UserUpdateThought where UserId=? and AutoId=? and defunct=?",
											new String[] { UserId, AutoId, defunct });
							if (cursorApps.getCount() == 0) {
								Cursor cursorApps1 = db
										.rawQuery(
												"select * from UserUpdateThought where UserId=? and AutoId=?",
												new String[] { UserId, AutoId });
								if (cursorApps1.getCount() > 0) {
									long up = db.update("UserUpdateThought",
											values, "UserId=? and AutoId=?",
											new String[] { UserId, AutoId });
									if (up > 0) {

										Log
												.d(
														"test",
														"Thought list table updated-------Flag-----"
																+ up);
									}

								} else {
									Log.d("test",
											"insert in Thought ----------- "
													+ values);
									// UserFlag 'N' lets the new row pass the UserFlag='N' filter
									// used when articles are listed.
									values.put("UserFlag", "N");

									long count = db.insert(
											"UserUpdateThought", null, values);
									Log.d("test",
											"Count in Thought-----" + count);
									if (count > 0) {
										Log.d("test ", "inserted in Thought"
												+ count);
									}

								}
							}

						}

					}
				} else {
					flag = 2;
				}
			} catch (Exception e) {
				flag = 3;

			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();

			// Opens ThoughtRefreshList when this user has rows in the tapped category that are not
			// defunct and have UserFlag 'N'; otherwise shows a toast.
			Cursor cursorForThought = db
					.rawQuery(
							"SELECT * FROM UserUpdateThought WHERE UserId=? AND Category=? AND defunct='N' AND UserFlag='N' ORDER BY AutoId DESC",
							new String[] { UserId, FLAG });
			if (cursorForThought.getCount() > 0) {
				Intent i = new Intent(Dashboard.this, ThoughtRefreshList.class);
				i.putExtra("UserId", UserId);
				i.putExtra("Category", FLAG);
				i.putExtra("ActionBarName", ActionBarName);
				startActivity(i);
			}

			else {
				Toast.makeText(Dashboard.this, "Data Not Available", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	/**
	 * Fetches complaint activity types keyed by app_id with the fixed flag "COM", stores them in
	 * compactivity and then opens Complaint_List.
	 */
	class WebServiceForComplaint extends AsyncTask<String, Integer, String> {
		int flag = 0;
		String URL, NAMESPACE, METHOD_NAME, SOAP_ACTION1;
		SoapObject request, obj, obj1, obj2, obj3, request1;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		String resultData;
		StringWriter output;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			pd = new TransparentProgressDialog(Dashboard.this,
					R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();

		}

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

		void importInfo() {
			try {

				request.addProperty("StrEntityId", app_id);
				request.addProperty("StrFlag", "COM");
				Log.d("test",
						"request for mob n imei in current dues==-------------"
								+ request);

				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");
				SoapObject obj = (SoapObject) envelope.getResponse();

				Log.d("test", "Soapobject" + obj);
				if (obj != null) {

					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test",
							"Soapobject for flag in Enquiry" + obj1);
					SoapObject obj2 = (SoapObject) obj1
							.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);
					System.out.println("in if");

					int itemCount = obj2.getPropertyCount();
					Log.d("test", "I=" + itemCount);
					if (itemCount > 0) {
						// Here the table is cleared only when the reply has rows, so an empty
						// reply keeps the previous compactivity contents.
						long del = db.delete("compactivity", null, null);
						Log.d("test", "in if Complaint Title  " + del);

						for (int i = 0; i <= obj2.getPropertyCount(); i++) {
							Log.d("test",
									"i for flag in in Complaint Activity" + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());

							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test",
									"obj3 in dashboard for activity======= "
											+ obj3);

							// Comp_Id is an activity field, so after the loop it holds the last
							// row's id.
							Comp_Id = obj3.getProperty(0).toString();
							Log.d("test", "Comp_Id " + Comp_Id);

							String Comp_Type = obj3.getProperty(1).toString();
							Log.d("test", "Comp_Type " + Comp_Type);

							ContentValues values = new ContentValues();
							values.put("Comp_Id", Comp_Id);
							values.put("Comp_Type", Comp_Type);

							Log.d("test",
									"insert in Complaint Activity ----------- "
											+ values);

							long count = db.insert("compactivity", null, values);
							Log.d("test", "Count in Complaint Activity-----="
									+ count);
							if (count > 0) {
								Log.d("test ",
										"inserted in Complaint activity succesfully"
												+ count);
							}

						}

					}
				} else {
					flag = 2;
				}
			} catch (Exception e) {
				flag = 3;

			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();

			// Opens Complaint_List whatever flag ended at, with fixed extras and the current
			// UserId.
			Intent i = new Intent(Dashboard.this, Complaint_List.class);
			i.putExtra("DFlag", "DFlag");
			i.putExtra("UserId", UserId);
			i.putExtra("Login", "NotLogin");
			i.putExtra("Title", "Booking");
			startActivity(i);

		}

	}

	// Web service for the audio and video lists

	class WebServiceForAudio extends AsyncTask<String, Integer, String> {
		/**
		 * Serves both AUDIO and VIDEO taps; FLAG selects the table it clears and fills and the
		 * screen it opens.
		 */
		int flag = 0;
		String URL, NAMESPACE, METHOD_NAME, SOAP_ACTION1;
		SoapObject request, obj, obj1, obj2, obj3, request1;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		String resultData;
		StringWriter output;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			pd = new TransparentProgressDialog(Dashboard.this,
					R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();

		}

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

		void importInfo() {
			try {

				request.addProperty("StrUserId", UserId);
				request.addProperty("StrEventFlag", FLAG);
				Log.d("test", "request for Audio Video ==-------------"
						+ request);

				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");
				SoapObject obj = (SoapObject) envelope.getResponse();

				Log.d("test", "Soapobject" + obj);
				if (obj != null) {
					// On any non-null reply, the table for the current FLAG is emptied first, and
					// any flag other than AUDIO clears VIDEO.
					if (FLAG.equalsIgnoreCase("AUDIO")) {
						long del = db.delete("AUDIO", null, null);
						Log.d("test", "in if currentEvent  " + del);
					} else {
						long del = db.delete("VIDEO", null, null);
						Log.d("test", "in if currentEvent  " + del);
					}

					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag in event" + obj1);
					SoapObject obj2 = (SoapObject) obj1
							.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);
					System.out.println("in if");

					int itemCount = obj2.getPropertyCount();
					Log.d("test", "I=" + itemCount);
					if (itemCount > 0) {
						for (int i = 0; i <= obj2.getPropertyCount(); i++) {
							Log.d("test",
									"i for flag in in Thought List" + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());

							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test",
									"obj3 in Thought List======= " + obj3);
							String AutoId = obj3.getProperty(0).toString();
							Log.d("test", "AutoId " + AutoId);

							String TITLE = obj3.getProperty(1).toString();
							Log.d("test", "TITLE " + TITLE);

							String PersonName = obj3.getProperty(2).toString();
							Log.d("test", "PersonName " + PersonName);

							String Date = obj3.getProperty(3).toString();
							Log.d("test", "Date " + Date);

							String UserId = obj3.getProperty(4).toString();
							Log.d("test", "UserId " + UserId);

							String defunct = obj3.getProperty(5).toString();
							Log.d("test", "Audio defunct " + defunct);

							String download = obj3.getProperty(6).toString();
							Log.d("test", "download " + download);

							ContentValues values = new ContentValues();
							values.put("AutoId", AutoId);

							values.put("PersonName", PersonName);

							values.put("Msg1", TITLE);
							// Msg2 carries the download value from column 6, whereas the article
							// task stores an empty Msg2.
							values.put("Msg2", download);

							values.put("Date", Date);

							values.put("fav", "0");

							values.put("defunct", defunct);
							values.put("UserId", UserId);
							values.put("Category", FLAG);

							// Update-or-insert keyed on UserId and AutoId. Because the table was
							// just cleared, the update branch runs only when a pair repeats within
							// this reply.
							if (FLAG.equalsIgnoreCase("AUDIO")) {
								Cursor cursorApps = db.rawQuery(
										"select * from AUDIO where UserId=? and AutoId=?",
										new String[] { UserId, AutoId });
								if (cursorApps.getCount() > 0) {
									long up = db.update("AUDIO", values,
											"UserId=? and AutoId=?",
											new String[] { UserId, AutoId });
									if (up > 0) {

										Log.d("test",
												"Audio list table updated-------Flag-----"
														+ up);
									}

								} else {

									values.put("defunct", defunct);
									Log.d("test",
											"insert in Audio ----------- "
													+ values);

									long count = db
											.insert("AUDIO", null, values);
									Log.d("test", "Count in Audio-----="
											+ count);
									if (count > 0) {
										Log.d("test ",
												"inserted in Audio succesfully"
														+ count);
									}

								}
							} else {
								Cursor cursorApps = db.rawQuery(
										"select * from VIDEO where UserId=? and AutoId=?",
										new String[] { UserId, AutoId });
								if (cursorApps.getCount() > 0) {
									long up = db.update("VIDEO", values,
											"UserId=? and AutoId=?",
											new String[] { UserId, AutoId });
									if (up > 0) {

										Log.d("test",
												"Audio list table updated-------Flag-----"
														+ up);
									}

								} else {

									values.put("defunct", defunct);
									Log.d("test", "insert in Video ----------- "
											+ values);

									long count = db
											.insert("VIDEO", null, values);
									Log.d("test", "Count in Audio-----="
											+ count);
									if (count > 0) {
										Log.d("test ",
												"inserted in VIDEO succesfully"
														+ count);
									}

								}

							}

						}

					}
				} else {
					flag = 2;
				}
			} catch (Exception e) {
				flag = 3;

			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();

			// Both tables are queried with the same Category; only the one matching FLAG decides
			// between opening the list and showing a toast.
			Cursor cursorForAudio = db.rawQuery(
					"select * from AUDIO where UserId=? and Category=? and defunct='N' ORDER BY AutoId DESC",
					new String[] { UserId, FLAG });

			Cursor cursorForVideo = db.rawQuery(
					"select * from VIDEO where UserId=? and Category=? and defunct='N' ORDER BY AutoId DESC",
					new String[] { UserId, FLAG });
			System.out.println("On Audio  Video list flag= FLAG" + FLAG);

			if (FLAG.equals("AUDIO")) {

				if (cursorForAudio.getCount() > 0) {
					Intent i = new Intent(Dashboard.this, AudioList.class);
					i.putExtra("UserId", UserId);
					i.putExtra("Category", FLAG);
					i.putExtra("ActionBarName", ActionBarName);
					startActivity(i);
				} else {
					Toast.makeText(Dashboard.this, "Data Not Available", Toast.LENGTH_SHORT)
							.show();
				}

			} else if (FLAG.equals("VIDEO")) {

				if (cursorForVideo.getCount() > 0) {

					Intent i = new Intent(Dashboard.this, VideoList.class);
					i.putExtra("UserId", UserId);
					i.putExtra("Category", FLAG);
					i.putExtra("ActionBarName", ActionBarName);
					startActivity(i);
				} else {
					Toast.makeText(Dashboard.this, "Data Not Available", Toast.LENGTH_SHORT)
							.show();
				}

			}

		}

	}

	// Web service for the menu list of the registered groups

	class WebServiceForCurrentDues extends AsyncTask<String, Integer, String> {
		/**
		 * Refreshes MenuList for the last GroupList row whose flag is 'N', then always starts the
		 * version check.
		 */
		int flag = 0;
		String URL, NAMESPACE, METHOD_NAME, SOAP_ACTION1;
		SoapObject request, obj, obj1, obj2, obj3, request1;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		String resultData;
		StringWriter output;

		/**
		 * No pd is shown here; the one shown by WebServiceForDashBoardItems stays on screen until
		 * WebserviceForAppVersionCheck dismisses it.
		 */
		@Override
		protected void onPreExecute() {

			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION1 = "http://tempuri.org/NI_EV_GET_EVENT_MENU_LIST";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_EV_GET_EVENT_MENU_LIST";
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

		void importInfo() {
			try {
				// Overwrites the activity's app_id and UserId with columns 0 and 1 of the last
				// GroupList row whose flag is 'N'; when no row matches, the earlier values are
				// kept.
				Cursor cursorApps = db.rawQuery(
						"select * from GroupList where flag='N' ", null);
				if (cursorApps.getCount() > 0) {

					while (cursorApps.moveToNext()) {

						app_id = cursorApps.getString(0);
						UserId = cursorApps.getString(1);
					}

				}
				Cursor cursorForMob = db.rawQuery(
						"select * from firstinstallInfo", null);
				while (cursorForMob.moveToNext()) {
					mobileNo = cursorForMob.getString(0);
					imeiNo = cursorForMob.getString(2);
				}

				// version_id comes from the last MenuList row read in onCreate and is "0" when
				// that table was empty.
				request.addProperty("strEntityId", app_id);
				request.addProperty("strUserId", UserId);
				request.addProperty("strVersionId", version_id);

				Log.d("test",
						"request for ADDUpdateCat EVENT_MENU==-------------"
								+ request);

				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("ADDUpdateCat EVENT_MENU importWardMastCalled 2");
				SoapObject obj = (SoapObject) envelope.getResponse();

				Log.d("test", "ADDUpdateCat EVENT_MENU  MENU_LIST Soapobject" + obj);
				if (obj != null) {
					// MenuList is cleared on any non-null reply, so a menu row remains only if the
					// reply repeats it.
					long del = db.delete("MenuList", null, null);
					Log.d("test", "ADDUpdateCat EVENT_MENU in if currentEvent  " + del);
					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "ADDUpdateCat EVENT_MENU  MENU_LIST Soapobject for flag in event" + obj1);
					SoapObject obj2 = (SoapObject) obj1.getProperty("NewDataSet");
					Log.d("test", "ADDUpdateCat EVENT_MENU  MENU_LIST Soapobject2" + obj2);
					System.out.println("in if");

					int itemCount = obj2.getPropertyCount();
					Log.d("test", "I=" + itemCount);
					if (itemCount > 0) {

						for (int i = 0; i <= obj2.getPropertyCount(); i++) {
							Log.d("test", "i for flag in event" + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());

							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test", "ADDUpdateCat EVENT_MENU  obj3   of menu list======= " + obj3);

							String MenuId = obj3.getProperty(0).toString();
							Log.d("test", "MenuId " + MenuId);

							String MenuTitle = obj3.getProperty(1).toString();
							Log.d("test", "MenuTitle " + MenuTitle);

							String MarathiTitle = obj3.getProperty(2).toString();
							Log.d("test", "MarathiTitle " + MarathiTitle);

							// These locals hide the fields FLAG, UserId, version, MenuId and
							// MenuTitle, so only the table is written and those fields are left
							// unchanged.
							String FLAG = obj3.getProperty(3).toString();
							Log.d("test", "FLAG" + FLAG);

							String EntityId = obj3.getProperty(4).toString();
							Log.d("test", "EntityId" + EntityId);

							String UserId = obj3.getProperty(5).toString();
							Log.d("test", "UserId" + UserId);

							String version = obj3.getProperty(6).toString();
							Log.d("test", "UserId" + version);

							String DefunctFlag = obj3.getProperty(7).toString();
							Log.d("test", "DefunctFlag" + DefunctFlag);

							String orderdBy = obj3.getProperty(8).toString();
							Log.d("test", "orderdBy" + orderdBy);

							// Update-or-insert keyed on UserId and MenuId. With the table just
							// cleared, the update branch only handles pairs that repeat within the
							// reply.
							Cursor cursorForCurrentDues = db.rawQuery(
									"select * from MenuList  where UserId=? and MenuId=?",
									new String[] { UserId, MenuId });

							Log.d("test", "Count in MenuList----------- "
									+ cursorForCurrentDues.getCount());
							if (cursorForCurrentDues.getCount() > 0) {
								ContentValues values = new ContentValues();
								values.put("MenuId", MenuId);
								values.put("MenuTitle", MenuTitle);
								values.put("FLAG", FLAG);
								values.put("EntityId", EntityId);
								values.put("UserId", UserId);
								values.put("DefunctFlag", DefunctFlag);
								values.put("orderdBy", orderdBy);
								values.put("Version", version);
								values.put("MarathiTitle", MarathiTitle);
								// UserFlag 'N' lets the row pass insertMenuList's UserFlag='N'
								// filter.
								values.put("UserFlag", "N");

								Log.d(
										"test",
										"ADDUpdateCat EVENT_MENU update in MenuList----------- "
												+ values);

								long up = db.update(
										"MenuList",
										values,
										"UserId=? and MenuId=?",
										new String[] { UserId, MenuId });
								if (up > 0) {

									Log.d(
											"test",
											"update in MenuList count "
													+ up);
								}

							} else {
								ContentValues values = new ContentValues();
								values.put("MenuId", MenuId);
								values.put("MenuTitle", MenuTitle);
								values.put("FLAG", FLAG);
								values.put("EntityId", EntityId);
								values.put("UserId", UserId);
								values.put("DefunctFlag", DefunctFlag);
								values.put("orderdBy", orderdBy);
								values.put("Version", version);
								values.put("MarathiTitle", MarathiTitle);
								values.put("UserFlag", "N");
								Log.d("test", "ADDUpdateCat EVENT_MENU  insert in MenuList----------- "
										+ values);

								long count = db.insert("MenuList", null, values);
								if (count > 0) {
									Log.d("test ", "ADDUpdateCat EVENT_MENU  MenuList"
											+ count);
								}

							}

						}
					}
				} else {
					flag = 2;
				}
			} catch (Exception e) {
				flag = 3;
				Log.d("TEST", "ADDUpdateCat EVENT_MENU MenuList Exception=" + e);

			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Starts the version check whatever the flag, continuing the refresh chain.
			WebserviceForAppVersionCheck webserviceForAppVersionCheck = new WebserviceForAppVersionCheck();
			webserviceForAppVersionCheck.execute("Details");

		}
	}

	// DashBoard list

	class WebServiceForDashBoardItems extends AsyncTask<String, Integer, String> {
		/**
		 * Fetches the group list for Entity_Id, stores it in GroupList, and hands over to
		 * WebServiceForCurrentDues when a network is still up.
		 */
		int flag = 0;
		String URL, NAMESPACE, METHOD_NAME, SOAP_ACTION1;
		SoapObject request, obj, obj1, obj2, obj3, request1;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		String resultData;
		StringWriter output;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// The pd shown here stays up through WebServiceForCurrentDues and is dismissed by
			// WebserviceForAppVersionCheck at the end of the chain, or here when the network is
			// gone by onPostExecute.
			pd = new TransparentProgressDialog(Dashboard.this,
					R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION1 = "http://tempuri.org/NI_RM_GET_APP_GROUP_LIST  ";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_RM_GET_APP_GROUP_LIST";
			URL = connection.URL2;

			try {
				request = new SoapObject(NAMESPACE, METHOD_NAME);
				envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				// Unlike the other tasks, the request is attached to the envelope in importInfo,
				// after its property has been added.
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

		void importInfo() {

			try {
				// Recomputes dateString on the background thread; it is the Date written into
				// GroupList here and later into slidingMenuBar.
				date1 = System.currentTimeMillis();

				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				dateString = sdf.format(date1);

				request.addProperty("strEntityId", Entity_Id);

				envelope.setOutputSoapObject(request);
				Log.d("test", "GroupList Requst for Dashboard item "
						+ request);
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("GroupList importWardMastCalled 2");
				SoapObject obj = (SoapObject) envelope.getResponse();
				Log.d("test", "OBJ=" + obj);
				if (obj != null) {

					// GroupList is emptied on any non-null reply, so the update branch below fires
					// only when a UserId appears twice in the reply.
					long deleteCount = db.delete("GroupList", null, null);
					Log.d("test", "GroupList Soapobject1" + obj);
					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("TEST", "GroupList OBJ1=" + obj1);
					SoapObject obj2 = (SoapObject) obj1
							.getProperty("NewDataSet");
					Log.d("TEST", "GroupList OBJ2=" + obj2);

					System.out.println("property count " + obj2.getPropertyCount());
					int itemCount = obj2.getPropertyCount();
					Log.d("TEST", "i1=" + itemCount);
					if (itemCount > 0) {

						// This loop stops before getPropertyCount, so each row is visited exactly
						// once.
						for (int i = 0; i < obj2.getPropertyCount(); i++) {

							System.out.println("i " + i);

							System.out.println("property count "
									+ obj2.getPropertyCount());
							SoapObject obj3 = (SoapObject) obj2.getProperty(i);

							Log.d("TEST", "GroupList OBJ3=-------------" + obj3);

							String EntityId = obj3.getProperty(0).toString();

							Log.d("TEST", "EntityId=-------------" + EntityId);

							String UserId = obj3.getProperty(1).toString();

							Log.d("TEST", "UserId=-------------" + UserId);

							String AppTitle = obj3.getProperty(2).toString();

							Log.d("TEST", "AppTitle=-------------" + AppTitle);

							String GroupName = obj3.getProperty(3).toString();

							String EmailId = obj3.getProperty(4).toString();


							String MobileNum = obj3.getProperty(5).toString();

							String flag = obj3.getProperty(6).toString();

							Cursor cursorApps = db.rawQuery("select * from GroupList where UserId=?",
															new String[] { UserId });

							if (cursorApps.getCount() > 0) {

								ContentValues values = new ContentValues();
								values.put("EntityId", EntityId);
								values.put("UserId", UserId);
								values.put("AppTitle", AppTitle);
								values.put("GroupName", GroupName);
								values.put("EmailId", EmailId);
								values.put("MobileNum", MobileNum);
								// The update branch leaves the flag column unchanged; only inserts
								// write flag, which WebServiceForCurrentDues filters on.
								values.put("Date", dateString);
								long up = db.update("GroupList", values, "UserId=?",
										new String[] { UserId });
								if (up > 0) {

									Log.d("test", "Group list table updated-------Flag-----" + up);
								}

							} else {

								ContentValues values = new ContentValues();
								values.put("EntityId", EntityId);
								values.put("UserId", UserId);
								values.put("AppTitle", AppTitle);
								values.put("GroupName", GroupName);
								values.put("EmailId", EmailId);
								values.put("MobileNum", MobileNum);
								values.put("flag", flag);
								values.put("Date", dateString);
								Log.d("TEST", "Values of Apps-----------------=" + values);

								long RowNum = db.insert("GroupList", null, values);
								Log.d("TEST", "rowNum-----------------=" + RowNum);
								if (RowNum > 0) {
									Log.d("TEST", "Added in group List=-------" + RowNum);
								}
							}

						}
					}

				} else {
					flag = 2;
				}
			} catch (Exception e) {
				flag = 3;
				Log.d("TEST", "GroupList Exception=" + e);
			}
			// reset is attempted here inside its own catch, and doInBackground calls it once more.
			try {
				androidHttpTransport.reset();
			} catch (Exception eE) {
				flag = 3;
				Log.d("TEST", "GroupList Exception=" + eE);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Continues to the menu-list task only when a network is still up; otherwise the pd
			// is dismissed and a toast appears.
			connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
			networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				WebServiceForCurrentDues webForCurrentDues = new WebServiceForCurrentDues();
				webForCurrentDues.execute("some text");
			} else {
				pd.dismiss();
				Toast.makeText(Dashboard.this, "Please Check Internate Connection...", Toast.LENGTH_SHORT).show();
			}
		}
	}

	
	// This class is for getting the information from webservice and insert it
	// to the database.
	private class WebserviceForSlidingMenu extends
			AsyncTask<String, Integer, String> {
		/**
		 * Fetches the sliding-menu rows for AppFlag into slidingMenuBar, then starts
		 * WebServiceForAdd.
		 */
		int flag = 0;
		String URL, NAMESPACE, METHOD_NAME1, SOAP_ACTION1;
		SoapObject request, request2, request1, request3;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		StringWriter output;
		String resultData;

		// Progress counter published for each stored row.
		int progessbar_count = 0;

		protected void onPreExecute() {
			super.onPreExecute();

		}


		// This method will be executed in the background and helps to work in
		// the background
		protected String doInBackground(String... sValues) {
			SOAP_ACTION1 = "http://tempuri.org/NI_RM_SEND_APPID_GET_SLIDINGDATA";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME1 = "NI_RM_SEND_APPID_GET_SLIDINGDATA";
			URL = connection.URL2;

			// SoapObjects allow to create requests with a well known
			// namespace.
			try {
				request = new SoapObject(NAMESPACE, METHOD_NAME1);
				envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.debug = true;
			} catch (Exception eE) {
				flag = 1;
				resultData = "Error in doinBackground: " + eE.getMessage();

				System.out.println("webservice exception eE:" + eE);
			}
			importInfo();
			androidHttpTransport.reset();
			return "Ok";
		}

		void importInfo() {

			// AppFlag is sent as StrEntityId.
			try {
				// Adding the property to the servicecall
				request.addProperty("StrEntityId", AppFlag);
				Log.d("test", "Sliding Menu " + request);
				System.out.println("importWardMastCalled ");
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");
				SoapObject obj = (SoapObject) envelope.getResponse();

				Log.d("test", "OBJ=" + obj);
				if (obj != null) {
					Log.d("test", "Soapobject1" + obj);
					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("TEST", "OBJ1=" + obj1);

					SoapObject obj2 = (SoapObject) obj1
							.getProperty("NewDataSet");
					Log.d("TEST", "OBJ2=" + obj2);

					System.out.println("property count in sliding " + obj2.getPropertyCount());
					int itemCount = obj2.getPropertyCount();
					Log.d("TEST", "i1=" + itemCount);

					// slidingMenuBar is cleared only when the reply has rows, so a failed or empty
					// call keeps the old rows and their date.
					if (itemCount > 0) {
						long delete = db.delete("slidingMenuBar", null, null);
						Log.d("TEST", "delete=" + delete);

						for (int i = 0; i < obj2.getPropertyCount(); i++) {
							System.out.println("i " + i);

							System.out.println("property count "
									+ obj2.getPropertyCount());
							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("TEST", "OBJ3=" + obj3);

							// Get property value
							String NI_AASM_AUTO_ID = obj3.getProperty(0).toString();

							Log.d("TEST", "NI_AASM_AUTO_ID="
									+ NI_AASM_AUTO_ID);

							String NI_AASM_APP_VERSION = obj3.getProperty(1).toString();

							Log.d("TEST", "NI_AASM_APP_VERSION="
									+ NI_AASM_APP_VERSION);

							String NI_AASM_PUBLISH_DATE = obj3.getProperty(2).toString();

							Log.d("TEST", "NI_AASM_PUBLISH_DATE="
									+ NI_AASM_PUBLISH_DATE);

							String NI_AASM_ORG_MOBILE = obj3.getProperty(3).toString();

							Log.d("TEST", "NI_AASM_ORG_MOBILE="
									+ NI_AASM_ORG_MOBILE);

							String NI_AASM_ORG_EMAIL = obj3.getProperty(4).toString();

							Log.d("TEST", "NI_AASM_ORG_EMAIL="
									+ NI_AASM_ORG_EMAIL);

							String NI_AASM_FEEDBACK_TEXT = obj3.getProperty(5).toString();

							Log.d("TEST", "NI_AASM_FEEDBACK_TEXT="
									+ NI_AASM_FEEDBACK_TEXT);

							String NI_AASM_RATING_TEXT = obj3.getProperty(6).toString();

							Log.d("TEST", "NI_AASM_RATING_TEXT="
									+ NI_AASM_RATING_TEXT);


							String NI_AASM_PACKAGE_NAME = obj3.getProperty(7).toString();

							Log.d("TEST", "NI_AASM_PACKAGE_NAME="
									+ NI_AASM_PACKAGE_NAME);

							String NI_AASM_URL_ABOUTUS = obj3.getProperty(8).toString();

							Log.d("TEST", "NI_AASM_URL_ABOUTUS="
									+ NI_AASM_URL_ABOUTUS);

							String NI_AASM_URL_PRIVACY = obj3.getProperty(9).toString();

							Log.d("TEST", "NI_AASM_URL_PRIVACY="
									+ NI_AASM_URL_PRIVACY);

							copyRight = obj3.getProperty(10).toString();

							Log.d("TEST", "CopyRight="
										+ copyRight);


							ContentValues values = new ContentValues();
							// Adding InfoItem associated values in the
							// respective columns.
							values.put("NI_AASM_AUTO_ID", NI_AASM_AUTO_ID);
							values.put("NI_AASM_APP_VERSION",NI_AASM_APP_VERSION);
							values.put("NI_AASM_PUBLISH_DATE",NI_AASM_PUBLISH_DATE);
							values.put("NI_AASM_ORG_MOBILE", NI_AASM_ORG_MOBILE);
							values.put("NI_AASM_ORG_EMAIL", NI_AASM_ORG_EMAIL);
							values.put("NI_AASM_FEEDBACK_TEXT",NI_AASM_FEEDBACK_TEXT);
							values.put("NI_AASM_RATING_TEXT", NI_AASM_RATING_TEXT);
							values.put("NI_AASM_PACKAGE_NAME",NI_AASM_PACKAGE_NAME);
							values.put("NI_AASM_URL_ABOUTUS",NI_AASM_URL_ABOUTUS);
							values.put("NI_AASM_URL_PRIVACY",NI_AASM_URL_PRIVACY);
							// SildeDate stamps each row with today's dateString. onCreate and
							// CheckVersion compare column 10 of slidingMenuBar with dateString to
							// decide whether to fetch again.
							values.put("SildeDate",dateString);
							values.put("slid",""+0);
							values.put("CopyRight", copyRight);

							Log.d("TEST", "Values=" + values);

							long RowNum = db.insert("slidingMenuBar", null,
									values);
							if (RowNum > 0) {
								Log.d("TEST",
										"Added in slidingmenu-----------------="
												+ RowNum);

							}
							progessbar_count = i;
							publishProgress(progessbar_count);
						}
					}
				} else {
					flag = 2;

				}
			} catch (Exception e) {
				flag = 3;
			}
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Chains the advertisement fetch, whose onPostExecute rebuilds the list, so a
			// sliding-menu refresh always ends in insertMenuList.
			WebServiceForAdd webServiceForAdd = new WebServiceForAdd();
			webServiceForAdd.execute("");

		}
	}

	
	// This class is for getting the information from webservice and insert it
	// to the database.
	class WebServiceForAdd extends AsyncTask<String, Integer, String> {
		/**
		 * Fetches advertisements for AppFlag into ADDV, then rebuilds the dashboard list.
		 */
		int flag = 0;
		String URL, NAMESPACE, METHOD_NAME, SOAP_ACTION1;
		SoapObject request, obj, obj1, obj2, obj3, request1;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		String resultData;
		StringWriter output;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION1 = "http://tempuri.org/NI_RM_GET_APP_ADVERTISEMENT_DETAILS";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_RM_GET_APP_ADVERTISEMENT_DETAILS";
			URL = connection.URL2;
			// Re-reads AppFlag from connection before it is sent.
			AppFlag = connection.APPFLAG;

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

		void importInfo() {
			try {

				request.addProperty("StrFlag", AppFlag);

				Log.d("test", "Advertise" + request);

				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");
				SoapObject obj = (SoapObject) envelope.getResponse();

				Log.d("test", "Soapobject" + obj);
				if (obj != null) {
					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag" + obj1);
					SoapObject obj2 = (SoapObject) obj1
							.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);
					System.out.println("in if");

					int itemCount = obj2.getPropertyCount();
					Log.d("test", "I=" + itemCount);
					// ADDV is replaced only when the reply has rows; otherwise the old
					// advertisements stay. The transaction keeps them too when a row fails.
					if (itemCount > 0) {
						db.beginTransaction();
						long del = db.delete("ADDV", null, null);
						Log.d("test", "in if for flag " + del);
						for (int i = 0; i < obj2.getPropertyCount(); i++) {
							Log.d("test", "i for flag " + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());

							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test", "obj3 For Addvertisment======= "
									+ obj3);
							String AvdId = obj3.getProperty(0).toString();
							Log.d("test", "AvdId " + AvdId);

							String EndDate = obj3.getProperty(1).toString();
							Log.d("test", "EndDate " + EndDate);

							String CopyRight1 = obj3.getProperty(2).toString();

							// This local hides the AvdDetails field; the field is refreshed later
							// by insertAdvertise from the stored rows.
							String AvdDetails = obj3.getProperty(3).toString();

							Log.d("test", "CopyRight " + CopyRight1);

							String Linkwith = obj3.getProperty(4).toString();
							Log.d("test", "Linkwith " + Linkwith);

							String LinkUrl = obj3.getProperty(5).toString();
							String Defunct = obj3.getProperty(6).toString();

							ContentValues values = new ContentValues();

							values.put("AvdId", AvdId);
							values.put("EndDate", EndDate);
							values.put("CopyRight", CopyRight1);
							values.put("Linkwith", Linkwith);
							values.put("AvdDetails", AvdDetails);
							values.put("LinkUrl", LinkUrl);
							values.put("Defunct", Defunct);
							Log.d("test",
									"insert in country_code----------- "
											+ values);

							// Each advertisement becomes a new row; insertAdvertise later shows
							// the AvdDetails of the last row with Defunct 'N'.
							long count = db.insert("ADDV", null, values);
							Log.d("test", "Count in country_code dues-----"
									+ count);
							if (count > 0) {
								Log.d("test ",
										"inserted in country_code dues"
												+ count);
							}
						}
						db.setTransactionSuccessful();
					}
				} else {
					flag = 2;
				}
			} catch (Exception e) {
				flag = 3;

			} finally {
				if (db.inTransaction()) {
					db.endTransaction();
				}
			}
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// insertMenuList also calls insertAdvertise for each row, which is how new
			// advertisement text reaches the screen.
			insertMenuList();

		}

	}

	// This class fetches the latest app version details and stores them in
	// the local database.
	private class WebserviceForAppVersionCheck extends
			AsyncTask<String, Integer, String> {
		/**
		 * Stores version rows for AppFlag in AppVersionCheck and copies each row's defunct value
		 * onto the matching ADDV row. It then ends the refresh chain in CheckVersion.
		 */
		int flag = 0;
		String URL, NAMESPACE, METHOD_NAME1, SOAP_ACTION1;
		SoapObject request, request2, request1, request3;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		StringWriter output;
		String resultData;

		// Progress counter published for each stored row.
		int progessbar_count = 0;

		protected void onPreExecute() {
			super.onPreExecute();
			
		}


		// This method will be executed in the background and helps to work in
		// the background
		protected String doInBackground(String... sValues) {
			SOAP_ACTION1 = "http://tempuri.org/NI_RM_GET_APP_VERSION_CHECK";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME1 = "NI_RM_GET_APP_VERSION_CHECK";
			URL = connection.URL2;

			// SoapObjects allow to create requests with a well known
			// namespace.
			try {

				request = new SoapObject(NAMESPACE, METHOD_NAME1);
				envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.debug = true;
			} catch (Exception eE) {
				flag = 1;
				resultData = "Error in doinBackground: " + eE.getMessage();

				System.out.println("webservice exception eE:" + eE);
			}
			importInfo();
			androidHttpTransport.reset();
			return "Ok";
		}

		
		void importInfo() {

			// AppFlag is sent as StrFlag.
			try {
				// Adding the property to the servicecall
				request.addProperty("StrFlag", AppFlag);
				Log.d("test", "VERSION_CHECK Version Check " + request);
				System.out.println("VERSION_CHECK importWardMastCalled ");
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("VERSION_CHECK importWardMastCalled 2");
				SoapObject obj = (SoapObject) envelope.getResponse();

				Log.d("test", "OBJ=" + obj);
				if (obj != null) {
					Log.d("test", "VERSION_CHECK Soapobject1" + obj);
					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("TEST", "VERSION_CHECK OBJ1=" + obj1);

					SoapObject obj2 = (SoapObject) obj1
							.getProperty("NewDataSet");
					Log.d("TEST", "OBJ2=" + obj2);

					System.out.println("property count in sliding " + obj2.getPropertyCount());
					int itemCount = obj2.getPropertyCount();
					Log.d("TEST", "i1=" + itemCount);

					if (itemCount > 0) {
						// AppVersionCheck is replaced only when the reply has rows; CheckVersion
						// then reads its last row.
						long delete = db.delete("AppVersionCheck", null,
								null);
						Log.d("TEST", "VERSION_CHECK delete=" + delete);

						for (int i = 0; i < obj2.getPropertyCount(); i++) {
							System.out.println("i " + i);

							System.out.println("property count "
									+ obj2.getPropertyCount());
							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("TEST", "VERSION_CHECK OBJ3=" + obj3);

							// Get property value
							String AppVersion = obj3.getProperty(0).toString();

							Log.d("TEST", "VERSION_CHECK AppVersion="
									+ AppVersion);

							String AppUrl = obj3.getProperty(1).toString();

							Log.d("TEST", "AppUrl=" + AppUrl);

							String AdvId = obj3.getProperty(2).toString();

							Log.d("TEST", "AdvId=" + AdvId);

							String defunct = obj3.getProperty(3).toString();

							Log.d("TEST", "defunct=" + defunct);

							String Advtext1 = obj3.getProperty(4).toString();

							Log.d("TEST", "Advtext1=" + Advtext1);

							String Advtext2 = obj3.getProperty(5).toString();

							Log.d("TEST", "Advtext2=" + Advtext2);

							String BTN_Name = obj3.getProperty(6).toString();

							Log.d("TEST", "BTN_Name=" + BTN_Name);

							String copyright = obj3.getProperty(7).toString();

							Log.d("TEST", "copyright=" + copyright);

							String allowskip = obj3.getProperty(8).toString();

							Log.d("TEST", "allowskip=" + allowskip);

							ContentValues values = new ContentValues();
							// Adding InfoItem associated values in the
							// respective columns.
							values.put("AppVersion", AppVersion);
							values.put("AppUrl", AppUrl);
							values.put("allowskip", allowskip);
							values.put("copyright", copyright);
							values.put("BTN_Name", BTN_Name);
							values.put("Advtext2", Advtext2);
							values.put("Advtext1", Advtext1);
							values.put("defunct", defunct);
							values.put("AdvId", AdvId);

							ContentValues values2 = new ContentValues();

							values2.put("Defunct", defunct);

							Log.d("TEST", "Values2=" + values2);

							// Copies defunct onto the advertisement whose AvdId equals AdvId.
							// insertAdvertise only selects rows with Defunct 'N', so this decides
							// whether that advertisement is shown.
							long up2 = db.update("ADDV", values2, "AvdId=?",
									new String[] { AdvId });
							if (up2 > 0) {
								Log.d("test",
										"Advertise table updated" + up2);
							}

							Log.d("TEST", "Values=" + values);
							// Each version row is inserted; CheckVersion keeps columns 0 and 1 of
							// the last one.
							long RowNum = db.insert("AppVersionCheck", null,
									values);
							if (RowNum > 0) {
								Log.d("TEST",
										"Added in slidingmenu-----------------="
												+ RowNum);
							}
							// Incrementing the value of progress bar
							// counter.
							progessbar_count = i;
							publishProgress(progessbar_count);
						}
					}
				} else {
					flag = 2;

				}
			} catch (Throwable e) {
				// Catching Throwable stops even errors here, so onPostExecute, and with it
				// CheckVersion, still runs.
				flag = 3;
			}
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismisses the pd left up since WebServiceForDashBoardItems; CheckVersion then runs
			// on the UI thread against the freshly stored version rows.
			pd.dismiss();
			CheckVersion();

		}
	}

}
