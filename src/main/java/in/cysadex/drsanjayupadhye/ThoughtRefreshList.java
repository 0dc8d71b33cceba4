/*
 * Lists the signed-in user's thoughts for one category from the local SQLite store and opens a
 * thought's details when it is tapped. onCreate reads UserId, Category and ActionBarName from the
 * launching intent, calls init to open the database and bind the adapter, then fills the list
 * through insertDues. GetDataTask downloads the list over SOAP into UserUpdateThought and reloads
 * it. WebServiceForThoughtDetails downloads one thought into the Thought table when its details
 * are not stored yet. Both tasks share the activity's db, pd and the Str* fields set by the item
 * click.
 */
package in.cysadex.drsanjayupadhye;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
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
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import in.cysadex.adapter.UserThoughtAdapter;
import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.ThoughtDetailsGetSet;

import java.io.StringWriter;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.cysadex.database.SqliteOpenHelper;

public class ThoughtRefreshList extends ActionBarActivity {
	Button btnBack,btnCancel,btnExit;
	/**
	 * StrAutoId and StrUserId are written by the item click and read later by
	 * WebServiceForThoughtDetails, so a click must set them before that task runs.
	 */
	String Category,UserId,StrAutoId,StrTitle,StrUserId,ActionBarName;
	TextView txtAdvertise,txtCopyRight;
	SQLiteDatabase db;
	ListView listAll;
	NetworkInfo networkInfo;
	ConnectivityManager connectivityManager;
	String AvdDetails, linkwith, linkUrl,copyRight;
	/**
	 * Backs the adapter created in init, and onItemClick indexes it by list position, so its order
	 * must match what the ListView shows; being static, it is replaced by whichever instance last
	 * ran init.
	 */
	public static ArrayList<ThoughtDetailsGetSet> arrayListTought;
	/**
	 * Shared by both tasks: each onPreExecute replaces it and each onPostExecute dismisses it, so
	 * two tasks running at once would leave the first dialog undismissed.
	 */
	private TransparentProgressDialog pd;
	ThoughtDetailsGetSet thoughtGetSet;
	UserThoughtAdapter thoughtAdapter;
	Dialog dialog;
	Connection connection = new Connection();
	ImageView imgalertIcon;
	TextView txtuserName, txtAlertTitle, txtAlertmessage;
	/**
	 * Selects the branch in alert(): "Fail" shows the wrong-credentials layout, any other value
	 * shows the network-settings prompt.
	 */
	String alertFlag = "";
	ProgressDialog progressDialog1;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pulltorefresh);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#912CEE")));
		actionBar.setDisplayOptions(actionBar.getDisplayOptions()
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setIcon(R.drawable.home);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with a bundle holding these keys.
		UserId = bundle.getString("UserId");
		Category=bundle.getString("Category");
		ActionBarName = bundle.getString("ActionBarName");
		
		actionBar.setTitle(ActionBarName);
		
		// Stores the network state at start-up; the click handler and the refresh menu item query
		// it again before each network call.
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
		
		// init must run before insertAdvertise and the queries below, because it is what opens db
		// and binds the list adapter.
		init();
		insertAdvertise();
		
		Cursor cursorMenu1 = db.rawQuery("select * from slidingMenuBar", null);
		while (cursorMenu1.moveToNext()) {
			copyRight = cursorMenu1.getString(12);
		}
		cursorMenu1.close();
		txtCopyRight.setText(copyRight);
		// The first fill comes only from local data; the network is contacted only on the refresh
		// menu item or on a tap whose details are missing.
		insertDues();
		listAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> Parent, View v, int postion,
					long id) {
				// postion indexes arrayListTought directly, which works because the adapter was
				// built over this same list.
				ThoughtDetailsGetSet thoughtGetSet = arrayListTought.get(postion);
				StrAutoId = thoughtGetSet.getAutoId();
				StrTitle = thoughtGetSet.getMsg1();
				StrUserId=thoughtGetSet.getUserId();
				// The Thought table is the details cache; a hit opens ThoughtList at once, a miss
				// triggers a download.
				Cursor cursorForThought = db.rawQuery("select * from Thought where AutoId=?", new String[]{String.valueOf(StrAutoId)});
				Log.d("test", "Count in cursor in thought details"+ cursorForThought.getCount());
				// The launch sits inside the row loop, so it runs once per matching row, and this
				// screen is finished after each launch.
				if (cursorForThought.getCount() > 0) {
					while (cursorForThought.moveToNext()) {
						Intent intent = new Intent(ThoughtRefreshList.this, ThoughtList.class);
						intent.putExtra("AutoId", StrAutoId);
						intent.putExtra("StrUserId", StrUserId);
						intent.putExtra("Category", Category);
						intent.putExtra("ActionBarName", ActionBarName);
						startActivity(intent);
						finish();
					}
				} else {
					// Details not cached locally: fetch them from the web service
					connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
					networkInfo = connectivityManager.getActiveNetworkInfo();
					// Offline with no cached details, the user gets the network-settings dialog
					// instead of a request.
					if (networkInfo != null && networkInfo.isConnected()) {
						WebServiceForThoughtDetails wthoughtdetails = new WebServiceForThoughtDetails();
						wthoughtdetails.execute("Some Text");
					} else {
						alert();
					}
				}
			}
		});
		txtAdvertise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent adv = new Intent(ThoughtRefreshList.this,AdvertiseDetails.class);
				startActivity(adv);
			}
		});
	}
	/**
	 * Shows the advertisement ticker from the ADDV table, or hides it when no row has Defunct='N'.
	 */
	public void insertAdvertise() {
		Cursor cursorMenu = db.rawQuery("select * from ADDV where Defunct='N'",null);
		if (cursorMenu.getCount() > 0) {
			// Each row overwrites the three fields, so the last active row supplies the text and
			// link values.
			while (cursorMenu.moveToNext()) {
				AvdDetails = cursorMenu.getString(3);
				linkwith = cursorMenu.getString(4);
				linkUrl = cursorMenu.getString(5);
			}
			txtAdvertise.setText(AvdDetails);
			// Selecting the TextView lets its text scroll when the layout uses marquee
			// ellipsizing.
			txtAdvertise.setSelected(true);

		} else {
			txtAdvertise.setVisibility(View.GONE);
		}
		cursorMenu.close();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menuItem_Info = menu.add(0, R.id.action_Add, 0, "");
		menuItem_Info.setIcon(R.drawable.refresh);
		MenuItemCompat.setShowAsAction(menuItem_Info, MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home case starts Dashboard without finishing this activity, unlike onBackPressed.
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(this, Dashboard.class);
			intent.putExtra("DFlag", "Back");
			intent.putExtra("UserId", UserId);
			intent.putExtra("IOFlag", "OUT");
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;
		case R.id.action_Add:
			connectivityManager = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
			networkInfo = connectivityManager.getActiveNetworkInfo();
			// Online, the list is refreshed from the server; offline, it is only reloaded from
			// local rows and a toast is shown.
			if (networkInfo != null && networkInfo.isConnected()) {
				GetDataTask getDataTask = new GetDataTask();
				getDataTask.execute();
			} else {
				insertDues();
				Toast.makeText(this, "Please Check Network",Toast.LENGTH_SHORT).show();
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	public void init() {
		txtCopyRight=(TextView)findViewById(R.id.txtCysadex15);
		txtAdvertise = (TextView) findViewById(R.id.txtAdvertise15);
		listAll = (ListView) findViewById(R.id.listAll);
		// A fresh list is created on every init, and the adapter keeps a reference to this
		// instance, so insertDues must clear and refill it rather than replace it.
		arrayListTought = new ArrayList<ThoughtDetailsGetSet>();
		thoughtAdapter = new UserThoughtAdapter(this, arrayListTought);
		listAll.setAdapter(thoughtAdapter);
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.list_layout_controller);
		listAll.setLayoutAnimation(controller);
		SqliteOpenHelper helper = new SqliteOpenHelper(this);
		// The helper creates or upgrades the schema; every query in this class, including those
		// run by the background tasks, uses this one handle.
		db = helper.getWritableDatabase();
	}
	/**
	 * Rebuilds arrayListTought from UserUpdateThought for the current UserId and Category, keeping
	 * only rows whose defunct and UserFlag are both 'N'.
	 */
	public void insertDues() {
		arrayListTought.clear();
		// ORDER BY AutoId DESC puts the newest rows first, so position 0 in the list is the
		// highest AutoId.
		Cursor cursorForThought=db.rawQuery("SELECT * FROM UserUpdateThought WHERE UserId=? AND Category=? AND defunct='N' AND UserFlag='N' ORDER BY AutoId DESC",
				new String[]{String.valueOf(UserId), String.valueOf(Category)});
		if (cursorForThought.getCount() > 0) {
			while (cursorForThought.moveToNext()) {
				thoughtGetSet = new ThoughtDetailsGetSet();
				// The column indexes follow the table's column order: 0 AutoId, 1 PersonName, 2
				// Date, 3 Msg1, 4 Msg2 and 7 UserId.
				thoughtGetSet.setAutoId(cursorForThought.getString(0));
				thoughtGetSet.setPersonName(cursorForThought.getString(1));
				thoughtGetSet.setDate(cursorForThought.getString(2));
				thoughtGetSet.setMsg1(cursorForThought.getString(3));
				thoughtGetSet.setMsg2(cursorForThought.getString(4));
				thoughtGetSet.setUserId(cursorForThought.getString(7));
				arrayListTought.add(thoughtGetSet);
			}
		}
		cursorForThought.close();
		thoughtAdapter.notifyDataSetChanged();
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		// super.onBackPressed() already finishes the activity; the Dashboard intent started after
		// it also passes ActionBarName, which the home button does not.
		super.onBackPressed();
		Intent intent = new Intent(this, Dashboard.class);
		intent.putExtra("DFlag", "Back");
		intent.putExtra("UserId", UserId);
		intent.putExtra("ActionBarName", ActionBarName);
		intent.putExtra("IOFlag", "OUT");
		startActivity(intent);
		finish();
	}
	/**
	 * Builds a full-screen translucent dialog from custom_dialog and reuses btnExit as the
	 * positive action in both branches.
	 */
	public void alert() {
		dialog = new Dialog(ThoughtRefreshList.this,android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.custom_dialog);
		imgalertIcon = (ImageView) dialog.findViewById(R.id.imgalertIcon);
		txtAlertTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtAlertmessage = (TextView) dialog.findViewById(R.id.txtmessage);
		btnBack = (Button) dialog.findViewById(R.id.btnBack);
		btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnExit = (Button) dialog.findViewById(R.id.btnExit);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				startActivity(intent);
				finish();
				dialog.dismiss();
			}
		});
		// The "Fail" branch hides Back and Cancel and leaves only one button, labelled "TRY
		// AGAIN".
		if (alertFlag.equalsIgnoreCase("Fail")) {
			btnExit.setVisibility(View.VISIBLE);
			btnBack.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
			String uri = "@android:drawable/ic_dialog_info";
			// getIdentifier resolves the "@android:drawable/..." form to the platform drawable's
			// resource id, which getDrawable then loads.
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
			txtAlertmessage.setText("Network Not Available.Do You Want To Go TO Network Setting");
			btnExit.setBackgroundColor(Color.parseColor(getString(R.color.dark_green)));
			btnExit.setText("Yes");
			btnCancel.setBackgroundColor(Color.parseColor(getString(R.color.red)));
			btnCancel.setText("No");
		}
		dialog.show();
	}

	/**
	 * Refreshes the user's thought list for Category from the SOAP list method, then reloads the
	 * ListView on the UI thread.
	 */
	private class GetDataTask extends AsyncTask<String, Integer, String> {

		SoapObject request,request1,obj,obj1,obj2,obj3;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		String METHOD_NAME,NAMESPACE,SOAP_ACTION1,resultData, URL;
		StringWriter output;
		int flag;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new TransparentProgressDialog(ThoughtRefreshList.this,R.drawable.processdialog);
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			pd.setCancelable(false);
			pd.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			
			SOAP_ACTION1 = "http://tempuri.org/NI_EV_GET_EVENT_LIST";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_EV_GET_EVENT_LIST";
			URL=connection.URL2;
			
			try {
				request = new SoapObject(NAMESPACE, METHOD_NAME);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet=true makes ksoap2 encode the request the way ASP.NET SOAP services
				// expect, which matches the tempuri.org namespace used here.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.debug = true;
			} catch (Exception eMsg) {
				flag = 1;
				resultData = "Error in DoInBackground" + eMsg;

			}
			// importInfo runs even when setup failed, and doInBackground returns "Ok" regardless,
			// so onPostExecute always reloads and dismisses the dialog; flag records the failing
			// stage: 1 setup, 2 empty response, 3 call or parse error.
			importInfo();
			androidHttpTransport.reset();
			return "Ok";
		}
		// Syncs the thought list from the web service into UserUpdateThought
		void importInfo() {
			// The request carries StrUserId and StrEventFlag, and the reply is a .NET DataSet read
			// as diffgram, then NewDataSet, then one SoapObject per row.
			try {
				request.addProperty("StrUserId", UserId);
				request.addProperty("StrEventFlag",Category);
				Log.d("test", "request for Thought List==-------------" + request);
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
					int propertyCount = obj2.getPropertyCount();
					Log.d("test", "I=" + propertyCount);
					if (propertyCount > 0) {
						// Whenever the reply has at least one row, this empties UpdateThought,
						// which is a different table from the UserUpdateThought written below.
						long currentEvent=db.delete("UpdateThought", null, null);
						Log.d("test", "in if currentEvent  "+ currentEvent);
						for (int i = 0; i < obj2.getPropertyCount(); i++) {
							Log.d("test","i for flag in in Thought List"+i);
							System.out.println("property count "+ obj2.getPropertyCount());
							obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test", "obj3 in Thought List======= "+ obj3);
							String AutoId = obj3.getProperty(0).toString();
							Log.d("test", "AutoId " + AutoId);
							String TITLE = obj3.getProperty(1).toString();
							Log.d("test", "Title " + TITLE);
							String PersonName = obj3.getProperty(2).toString();
							Log.d("test", "PersonName " + PersonName);
							String Date = obj3.getProperty(3).toString();
							Log.d("test", "Date " + Date);
							// This local UserId shadows the activity field, so the row is filed
							// under the server's user id, while Category still comes from the
							// activity.
							String UserId= obj3.getProperty(4).toString();
							Log.d("test", "UserId " + UserId);
							String defunct = obj3.getProperty(5).toString();
							Log.d("test", "defunct " + defunct);
							ContentValues values = new ContentValues();
							values.put("AutoId", AutoId);
							values.put("PersonName", PersonName);
							// The server's title goes into Msg1 with an empty Msg2, so the list
							// shows the title until details are downloaded into the Thought table.
							values.put("Msg1", TITLE);
							values.put("Msg2", "");
							values.put("Date", Date);
							values.put("fav", "0");
							values.put("defunct", defunct);
							values.put("UserId", UserId);
							values.put("Category", Category);
							// A row that already matches UserId, AutoId and defunct is left
							// unchanged, which keeps its local fav and UserFlag values.
							Cursor cursorApps = db.rawQuery(
									"select * from UserUpdateThought where UserId=? and AutoId=? and defunct=?",
									new String[]{UserId, AutoId, defunct});
							if (cursorApps.getCount() == 0) {
								Cursor cursorApps1 = db.rawQuery(
										"select * from UserUpdateThought where UserId=? and AutoId=?",
										new String[]{UserId, AutoId});
								// Rows with this UserId and AutoId are updated (so a defunct 'Y'
								// reaches them); none leads to an insert. For example, a new AutoId 12
								// with defunct 'N' matches nothing in either query and is inserted
								// with UserFlag 'N'.
								if (cursorApps1.getCount() > 0) {
									long countUpdated = db.update("UserUpdateThought", values,
											"UserId=? and AutoId=?", new String[]{UserId, AutoId});
									if (countUpdated > 0) {
										Log.d("test","Thought list table updated-------Flag-----"+ countUpdated);}
								} else {
									Log.d("test", "insert in Thought ----------- "+ values);
									// UserFlag 'N' is what lets insertDues select the new row.
									values.put("UserFlag", "N");
									long count = db.insert("UserUpdateThought", null, values);
									Log.d("test", "Count in Thought-----"+ count);
									if (count > 0) {
										Log.d("test ", "inserted in Thought"+ count);}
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
			// insertDues runs on the UI thread after the database writes, so the adapter sees the
			// new rows.
			insertDues();
			pd.dismiss();
			super.onPostExecute(result);
		}
	}
/**
 * Downloads the details of the tapped thought, identified by StrAutoId, into the Thought table,
 * then opens ThoughtList when they arrived.
 */
class WebServiceForThoughtDetails extends AsyncTask<String, Integer, String> {

		SoapObject request,request1,obj,obj1,obj2,obj3;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		String METHOD_NAME,NAMESPACE,SOAP_ACTION1,resultData, URL;
		StringWriter output;
		int flag;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new TransparentProgressDialog(ThoughtRefreshList.this,R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			
			SOAP_ACTION1 = "http://tempuri.org/NI_EV_GET_EVENT_DETAILS";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_EV_GET_EVENT_DETAILS";
			URL=connection.URL2;
			
			try {
				request = new SoapObject(NAMESPACE, METHOD_NAME);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
				// Only StrAutoId is sent, so the click handler must set it before execute() is
				// called.
				request.addProperty("StrAutoId", StrAutoId);
				Log.d("test", "request for Thought List Details ==-------------" + request);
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
					int propertyCount = obj2.getPropertyCount();
					Log.d("test", "I=" + propertyCount);
					if (propertyCount > 0) {
						long currentEvent=db.delete("UpdateThought", null, null);
						Log.d("test", "in if currentEvent  "+ currentEvent);
						for (int i = 0; i < obj2.getPropertyCount(); i++) {
							Log.d("test","i for flag in in Thought List"+i);
							System.out.println("property count "+ obj2.getPropertyCount());
							obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test", "obj3 in Thought List======= "+ obj3);
							// Row fields are read by position 0 to 7: AutoId, name, date, the two
							// messages, user id, category and defunct.
							String AutoId = obj3.getProperty(0).toString();
							Log.d("test", "AutoId " + AutoId);
							String FullName = obj3.getProperty(1).toString();
							Log.d("test", "Title " + FullName);
							String Date = obj3.getProperty(2).toString();
							Log.d("test", "Date " + Date);
							String Msg1= obj3.getProperty(3).toString();
							Log.d("test", "Msg1" + Msg1);
							String Msg2 = obj3.getProperty(4).toString();
							Log.d("test", "Msg2 " + Msg2);
							// These assignments overwrite the activity's UserId and Category
							// fields, which later insertDues calls and the Dashboard intents then
							// use.
							UserId= obj3.getProperty(5).toString();
							Log.d("test", "UserId " + UserId);
							Category=obj3.getProperty(6).toString();
							Log.d("test", "Category " + Category);
							String defunct = obj3.getProperty(7).toString();
							Log.d("test", "defunct " + defunct);
							ContentValues values = new ContentValues();
							values.put("AutoId", AutoId);
							values.put("PersonName",FullName);
							values.put("Date",Date);
							values.put("Msg1", Msg1);
							values.put("Msg2", Msg2);
							values.put("fav", "0");
							values.put("defunct", defunct);
							values.put("UserId", UserId);
							values.put("Category", Category);
							Log.d("test", "Values in Thought Table"+values);
							// An existing row with the same UserId and AutoId is updated in place;
							// otherwise a new Thought row is inserted.
							Cursor cursorApps1 = db.rawQuery(
									"select * from Thought where UserId=? and AutoId=?",
									new String[]{UserId, AutoId});
									if (cursorApps1.getCount() > 0) {
									long countUpdated = db.update("Thought", values,
											"UserId=? and AutoId=?", new String[]{UserId, AutoId});
									if (countUpdated > 0) {
										Log.d("test","Thought list table updated-------Flag-----"+ countUpdated);}
								} else {
									Log.d("test", "insert in Thought ----------- "+ values);
									long count = db.insert("Thought", null, values);
									Log.d("test", "Count in Thought-----"+ count);
									if (count > 0) {
										Log.d("test ", "inserted in Thought"+ count);}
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
			pd.dismiss();
			super.onPostExecute(result);
			// Checks the cache again instead of trusting the download, so a failed or empty reply
			// falls through to the toast.
			Cursor cursorForThought = db.rawQuery("select * from Thought where AutoId=?", new String[]{String.valueOf(StrAutoId)});
			if (cursorForThought.getCount() > 0) {
				Intent intent = new Intent(ThoughtRefreshList.this, ThoughtList.class);
				intent.putExtra("AutoId", StrAutoId);
				intent.putExtra("StrUserId", StrUserId);
				intent.putExtra("Category", Category);
				intent.putExtra("ActionBarName", ActionBarName);
				// Unlike the cached path in onItemClick, this launch does not finish the activity,
				// so back returns to this list.
				startActivity(intent);
			}else{
				Toast.makeText(ThoughtRefreshList.this, "Data Not Available", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
