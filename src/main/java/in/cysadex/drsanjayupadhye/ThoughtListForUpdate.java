/*
 * Shows the logged-in user's thought entries for one category, read from the local SQLite table
 * UpdateThought, and can first refresh that table from a SOAP service. onCreate opens the database
 * through init, reads the user ids and the intent extras, then either runs WebServiceForThought
 * (Logflag "A") or reads local rows straight away (Logflag "N"); both paths end in insertThought,
 * which refills the list the adapter shows. Tapping a row opens AddUpdateThought for that row's
 * AutoId, at once when AdminUpdateThought already holds its details, or after
 * WebServiceForThoughtDetails has fetched and stored them. The background tasks share the
 * activity's db, IntCreatedBy, Category, AutoId and pd fields, so init and the onCreate reads must
 * finish before either task starts.
 */
package in.cysadex.drsanjayupadhye;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

@SuppressLint("NewApi")
public class ThoughtListForUpdate extends ActionBarActivity {
	ProgressDialog progressDialog1;
	Connection connection = new Connection();
	/**
	 * The one list instance the adapter was built with; insertThought clears and refills it in
	 * place rather than replacing it, so the adapter stays bound to the data it displays.
	 */
	public static ArrayList<ThoughtDetailsGetSet> arrayListTought;
	ListView listthought;
	UserThoughtAdapter thoughtAdapter;
	ThoughtDetailsGetSet thoughtGetSet;
	Button btnAddThought, btnBack, btnCancel, btnExit;
	SQLiteDatabase db;
	TextView txtAlertTitle, txtAdvertise, txtAlertmessage;
	ImageView imgalertIcon;
	Dialog dialog;
	/**
	 * Filled in onCreate: IntCreatedBy is the user id sent to the service and used to filter
	 * UpdateThought; Category and ActionBarName come from the intent and are passed on to every
	 * screen this one opens; AutoId is set by a row tap and read by WebServiceForThoughtDetails.
	 */
	String copyRight, StrEntityID, IntCreatedBy, Category, Logflag,
			ActionBarName, AutoId;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	TextView txtGuide, txtDate, txtCopyRight;
	SessionManager session;
	String alertFlag = "", AvdDetails, linkUrl, linkwith, UserName;
	boolean BackFlag = false;
	LinearLayout layoutSignIn, layoutForgotPasswrd;
	TextView txtuserName;
	CheckBox cbshowPassword;
	String imeiNo, mobileNo, UserId;
	/**
	 * Shared by both tasks: each one creates a fresh dialog in onPreExecute and dismisses it in
	 * onPostExecute, so the field holds whichever task started last.
	 */
	private TransparentProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_thought_list);
		session = new SessionManager(getApplicationContext());
		// Must run first, because it finds the views and opens db, which every following query
		// uses.
		init();
		insertAdvertise();
		Cursor cursorMenu1 = db.rawQuery("select * from slidingMenuBar", null);
		while (cursorMenu1.moveToNext()) {
			copyRight = cursorMenu1.getString(12);
		}
		txtCopyRight.setText(copyRight);
		Cursor cursor = db.rawQuery("select * from NI_ICT_USER_MST", null);
		// Same last-row-wins rule: column 0 gives StrEntityID, column 1 IntCreatedBy and column 5
		// UserName; with an empty table IntCreatedBy stays null and the later queries match
		// nothing.
		while (cursor.moveToNext()) {
			StrEntityID = cursor.getString(0);
			IntCreatedBy = cursor.getString(1);
			UserName = cursor.getString(5);
		}
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#912CEE")));
		actionBar.setDisplayOptions(actionBar.getDisplayOptions()
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setIcon(R.drawable.home);

		// The caller must supply Logflag, Category and ActionBarName as extras; Logflag is
		// compared with equals just below, so it has to be present.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		Logflag = bundle.getString("Logflag");
		Category = bundle.getString("Category");
		ActionBarName = bundle.getString("ActionBarName");
		actionBar.setTitle(ActionBarName);

		// "A" refreshes from the server and lists afterwards in onPostExecute; "N" lists only what
		// is already stored; any other value leaves the list empty.
		if (Logflag.equals("A")) {
			WebServiceForThought webServiceForThought = new WebServiceForThought();
			webServiceForThought.execute("Some Text");
		} else if (Logflag.equals("N")) {
			insertThought();
		}

		listthought.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// position indexes arrayListTought directly, which works because that same list
				// backs the adapter row for row.
				ThoughtDetailsGetSet thoughtGetSet = arrayListTought.get(position);
				AutoId = thoughtGetSet.getAutoId();
				Cursor cursorForThought = db
						.rawQuery(
								"select * from AdminUpdateThought where AutoId=?",
								new String[] { String.valueOf(AutoId) });
				Log.d("test",
						"Count in cursor in AdminUpdateThought details"
								+ cursorForThought.getCount());
				// Details already cached locally, so the editor opens in "L" mode without a
				// network call; this screen finishes so back navigation does not return to it.
				if (cursorForThought.getCount() > 0) {
					while (cursorForThought.moveToNext()) {
						Intent intent = new Intent(ThoughtListForUpdate.this,
								AddUpdateThought.class);
						intent.putExtra("AutoId", AutoId);
						intent.putExtra("Flag", "L");
						intent.putExtra("Category", Category);
						intent.putExtra("ActionBarName", ActionBarName);
						startActivity(intent);
						finish();
					}
				} else {
					// Nothing cached for this AutoId: the details task needs a connection, and it
					// opens the editor itself once it has stored the row.
					connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					networkInfo = connectivityManager.getActiveNetworkInfo();

					if (networkInfo != null && networkInfo.isConnected()) {
						WebServiceForThoughtDetails wthoughtdetails = new WebServiceForThoughtDetails();
						wthoughtdetails.execute("Some Text");
					} else {
						Toast.makeText(ThoughtListForUpdate.this,
								"Check Internate Connection", Toast.LENGTH_SHORT)
								.show();
					}
				}
				cursorForThought.close();
			}
		});

		btnAddThought.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Add mode: an empty AutoId together with Flag "F" tells AddUpdateThought to start
				// a new entry rather than load one.
				Intent intent = new Intent(ThoughtListForUpdate.this,
						AddUpdateThought.class);
				intent.putExtra("AutoId", "");
				intent.putExtra("Flag", "F");
				intent.putExtra("Category", Category);
				intent.putExtra("ActionBarName", ActionBarName);
				startActivity(intent);
				finish();
			}
		});
		txtAdvertise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent adv = new Intent(ThoughtListForUpdate.this,
						AdvertiseDetails.class);
				startActivity(adv);
			}
		});
	}

	public void insertAdvertise() {
		// Only rows with Defunct='N' count; as in onCreate, the last matching row's columns 3, 4
		// and 5 win. With none, the banner is hidden instead of showing empty text.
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
			txtAdvertise.setVisibility(View.GONE);
		}
	}

	public void init() {
		txtCopyRight = (TextView) findViewById(R.id.txtCysadex6);
		txtAdvertise = (TextView) findViewById(R.id.txtAdvertise6);
		txtGuide = (TextView) findViewById(R.id.txtGuide1);
		txtDate = (TextView) findViewById(R.id.txtDate1);
		// Created before the adapter so the adapter and the static field refer to the same
		// instance.
		arrayListTought = new ArrayList<ThoughtDetailsGetSet>();
		listthought = (ListView) findViewById(R.id.listViewForThought);
		listthought.setVisibility(View.VISIBLE);
		thoughtAdapter = new UserThoughtAdapter(this, arrayListTought);
		// The second setChoiceMode call below replaces this one, so the list ends in
		// CHOICE_MODE_MULTIPLE.
		listthought.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		listthought.setAdapter(thoughtAdapter);
		listthought.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		btnAddThought = (Button) findViewById(R.id.btnThought);
		btnAddThought.setVisibility(View.VISIBLE);
		
		SqliteOpenHelper openHelper = new SqliteOpenHelper(this);
		// Writable because both tasks insert and update rows through this handle.
		db = openHelper.getWritableDatabase();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Despite its id, this item shows the logout icon and always appears in the action bar;
		// tapping it opens the logout dialog.
		MenuItem item_Info = menu.add(Menu.NONE, R.id.action_Add, Menu.NONE,
				"");
		{
			item_Info.setIcon(R.drawable.logout);
			MenuItemCompat.setShowAsAction(item_Info,
					MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up/home leaves for AddUpdateCategory with DFlag "Back" and finishes this screen.
		case android.R.id.home:
			Intent intent = new Intent(this, AddUpdateCategory.class);
			intent.putExtra("DFlag", "Back");
			startActivity(intent);
			finish();
			break;
		case R.id.action_Add:
			// alertFlag selects the dialog's text and colours, so it has to be set before
			// showCustomDialog runs.
			alertFlag = "Logout";
			showCustomDialog();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void insertThought() {
		// Cleared first, so calling this again after a refresh does not duplicate rows.
		arrayListTought.clear();
		// Rows are restricted to the current user (IntCreatedBy), the current Category and
		// defunct='N', newest AutoId first; columns 0 to 4 map to AutoId, PersonName, Date, Msg1
		// and Msg2, and column 7 maps to UserId.
		Cursor cursorForThought = db.rawQuery(
				"select * from UpdateThought where UserId=? and Category=? and defunct='N' Order by AutoId desc",
				new String[] { String.valueOf(IntCreatedBy),
						String.valueOf(Category) });
		if (cursorForThought.getCount() > 0) {
			while (cursorForThought.moveToNext()) {
				thoughtGetSet = new ThoughtDetailsGetSet();
				thoughtGetSet.setAutoId(cursorForThought.getString(0));
				thoughtGetSet.setPersonName(cursorForThought.getString(1));
				thoughtGetSet.setDate(cursorForThought.getString(2));
				thoughtGetSet.setMsg1(cursorForThought.getString(3));
				thoughtGetSet.setMsg2(cursorForThought.getString(4));
				thoughtGetSet.setUserId(cursorForThought.getString(7));
				arrayListTought.add(thoughtGetSet);
			}
			// The adapter is notified only when at least one row was read.
			thoughtAdapter.notifyDataSetChanged();
		}
		cursorForThought.close();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling this also starts AddUpdateCategory with DFlag "Back" and
		// the current ActionBarName, then finishes.
		Intent intent = new Intent(this, AddUpdateCategory.class);
		intent.putExtra("DFlag", "Back");
		intent.putExtra("ActionBarName", ActionBarName);
		startActivity(intent);
		finish();
	}

	protected void showCustomDialog() {
		// Initialize dialog
		dialog = new Dialog(this, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.custom_dialog);

		// Set view element
		imgalertIcon = (ImageView) dialog.findViewById(R.id.imgalertIcon);
		txtAlertTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtAlertmessage = (TextView) dialog.findViewById(R.id.txtmessage);

		btnBack = (Button) dialog.findViewById(R.id.btnBack);
		btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnExit = (Button) dialog.findViewById(R.id.btnExit);

		btnExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ends the session before going to Dashboard with EXIT and IOFlag extras; the
				// dialog is dismissed after finish.
				session.logoutUser();
				Intent intent = new Intent(ThoughtListForUpdate.this,
						Dashboard.class);
				intent.putExtra("EXIT", true);
				intent.putExtra("IOFlag", "IN");
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				dialog.dismiss();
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

		// Only the "Logout" case sets the title, message and button styling; any other flag shows
		// the layout's defaults.
		if (alertFlag.equals("Logout")) {
			String uri = "@android:drawable/ic_menu_help";

			// Looks up the framework help icon by name, because getIdentifier resolves the
			// "@android:drawable/..." form to a resource id.
			int imageResource = getResources().getIdentifier(uri, null,
					getPackageName());

			Drawable res = getResources().getDrawable(imageResource);
			imgalertIcon.setImageDrawable(res);

			txtAlertTitle.setText("Logout");
			txtAlertmessage.setText("Do you want to Logout ?");
			// The colours are read as strings and parsed, so the colour resources must hold
			// parseable colour text.
			btnExit.setBackgroundColor(Color.parseColor(this
					.getString(R.color.dark_green)));
			btnExit.setText("Yes");
			btnCancel
					.setBackgroundColor(Color.parseColor(this
							.getString(R.color.red)));
			btnCancel.setText("No");
		}
		dialog.show();
	}

	////////////////////////////////////////Web Service Call loading the Admin Update Thought List
	 class WebServiceForThought extends
			AsyncTask<String, Integer, String> {

		/**
		 * Outcome code: 1 when building the request failed, 2 when the service returned no
		 * response object, 3 when an exception stopped importInfo.
		 */
		int flag;
		String resultData;
		private String SOAP_ACTION1 = "http://tempuri.org/NI_EV_GET_EVENT_LIST";
		private String NAMESPACE = "http://tempuri.org/";
		private String URL;
		private String METHOD_NAME = "NI_EV_GET_EVENT_LIST";

		HttpTransportSE androidHttpTransport;
		StringWriter output;
		SoapObject request, obj, obj1, obj2, obj3;
		SoapSerializationEnvelope envelope;
		SoapObject request1;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new TransparentProgressDialog(ThoughtListForUpdate.this, R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			// Resets the request constants and takes the endpoint from connection.URL2 before
			// building a SOAP 1.1 request.
			SOAP_ACTION1 = "http://tempuri.org/NI_EV_GET_EVENT_LIST";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_EV_GET_EVENT_LIST";
			URL = connection.URL2;
			try {
				request = new SoapObject(NAMESPACE, METHOD_NAME);

				envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet makes ksoap2 encode the request the way .NET web services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.debug = true;
			} catch (Exception eMsg) {
				flag = 1;
				resultData = "Error in DoInBackground" + eMsg;
			}

			// Runs on the background thread: the network call and every SQLite write happen here,
			// off the UI thread.
			importInfo();
			androidHttpTransport.reset();
			return "Ok";

		}

		void importInfo() {
			try {

				// The service filters by the user id and by Category, sent as StrEventFlag.
				request.addProperty("StrUserId", IntCreatedBy);
				request.addProperty("StrEventFlag", Category);
				Log.d("test", "request for Thought List==-------------"
						+ request);
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");

				// The reply is a DataSet: diffgram holds NewDataSet, which has one child object
				// per record.
				SoapObject obj = (SoapObject) envelope.getResponse();
				Log.d("test", "Soapobject" + obj);
				if (obj != null) {
					obj1 = (SoapObject) obj.getProperty("diffgram");

					Log.d("test", "Soapobject for flag in event" + obj1);

					obj2 = (SoapObject) obj1.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);

					System.out.println("in if");

					int i = 0;
					int I = obj2.getPropertyCount();

					Log.d("test", "I=" + I);
					if (I > 0) {
						for (; i < obj2.getPropertyCount(); i++) {

							Log.d("test", "i for flag in in Thought List" + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());

							obj3 = (SoapObject) obj2.getProperty(i);

							Log.d("test", "obj3 in Thought List======= " + obj3);

							// Fields are positional: 0 AutoId, 1 title, 2 person name, 3 date, 4
							// user id, 5 defunct. The title is stored as Msg1, Msg2 is left empty
							// and fav starts at "0".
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

							ContentValues valuesDate = new ContentValues();
							valuesDate.put("AutoId", AutoId);
							valuesDate.put("PersonName", PersonName);
							valuesDate.put("Msg1", TITLE);
							valuesDate.put("Msg2", "");
							valuesDate.put("Date", Date);
							valuesDate.put("fav", "0");
							valuesDate.put("defunct", defunct);
							valuesDate.put("UserId", UserId);
							valuesDate.put("Category", Category);

							// Upsert keyed on IntCreatedBy and AutoId: a record already stored for
							// this user is updated in place, otherwise inserted. For example, if
							// AutoId 7 exists, update reports 1 changed row; if it is new, insert
							// returns the new row id, or -1 on failure.
							Cursor cursorForThought = db
									.rawQuery(
											"select * from UpdateThought where UserId=? and AutoId=?",
											new String[] {
													String.valueOf(IntCreatedBy),
													String.valueOf(AutoId) });

							if (cursorForThought.getCount() > 0) {
								int Flag = 0;
								Flag = db.update(
										"UpdateThought",
										valuesDate,
										"UserId=? and AutoId=?",
										new String[] {
												String.valueOf(IntCreatedBy),
												String.valueOf(AutoId) });
								if (Flag > 0) {
									Log.d("test",
											"Thought list table updated-------Flag-----"
													+ Flag);
								}
							} else {
								Log.d("test",
										"insert in Thought ----------- "
												+ valuesDate);
								long Count = db.insert("UpdateThought", null,
										valuesDate);
								Log.d("test", "Count in Thought-----" + Count);
								if (Count > 0) {

									Log.d("test ", "inserted in Thought"
											+ Count);
								}
							}
						}
					}
				} else {
					flag = 2;

				}
			}

			catch (Exception e) {
				// An exception partway through the loop leaves the rows written before it in the
				// table.
				flag = 3;
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			 // Back on the UI thread: rebuild the list from the table, which now includes the
			 // fetched rows; stored rows whose defunct is not 'N' stay hidden by insertThought's
			 // filter.
			 insertThought();
			pd.dismiss();
			if (Connection.callFailed(flag, envelope)) {
				Toast.makeText(ThoughtListForUpdate.this, "Check Internate Connection", Toast.LENGTH_SHORT).show();
			}
		}

	}

	////////////////////////////////////////Web Service Call on Item Click Admin Update Thought Details
	class WebServiceForThoughtDetails extends
			AsyncTask<String, Integer, String> {

		/**
		 * Same outcome codes as the list task: 1 setup failed, 2 empty response, 3 exception.
		 */
		int flag;
		String resultData;
		private String SOAP_ACTION1 = "http://tempuri.org/NI_EV_GET_EVENT_DETAILS";
		private String NAMESPACE = "http://tempuri.org/";
		private String URL;
		private String METHOD_NAME = "NI_EV_GET_EVENT_DETAILS";

		HttpTransportSE androidHttpTransport;
		StringWriter output;
		SoapObject request, obj, obj1, obj2, obj3;
		SoapSerializationEnvelope envelope;
		SoapObject request1;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new TransparentProgressDialog(ThoughtListForUpdate.this, R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			// Same request setup as the list task, but calling the details method against the same
			// connection.URL2 endpoint.
			SOAP_ACTION1 = "http://tempuri.org/NI_EV_GET_EVENT_DETAILS";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_EV_GET_EVENT_DETAILS";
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

				// Sends the AutoId set by the row tap; the loop below declares its own local
				// AutoId, which leaves this field unchanged.
				request.addProperty("StrAutoId", AutoId);
				Log.d("test",
						"request for UpdateThought List Details ==-------------"
								+ request);
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");

				SoapObject obj = (SoapObject) envelope.getResponse();
				Log.d("test", "Soapobject" + obj);
				if (obj != null) {
					obj1 = (SoapObject) obj.getProperty("diffgram");

					Log.d("test", "Soapobject for flag in event" + obj1);

					obj2 = (SoapObject) obj1.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);

					System.out.println("in if");

					int i = 0;
					int I = obj2.getPropertyCount();

					Log.d("test", "I=" + I);
					if (I > 0) {
						for (; i < obj2.getPropertyCount(); i++) {

							Log.d("test", "i for flag in in Thought List" + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());

							obj3 = (SoapObject) obj2.getProperty(i);

							Log.d("test", "obj3 in Thought List======= " + obj3);

							// Positional fields: 0 AutoId, 1 title (stored as PersonName), 2 date,
							// 3 Msg1, 4 Msg2, 5 user id, 6 category, 7 defunct.
							String AutoId = obj3.getProperty(0).toString();
							Log.d("test", "AutoId " + AutoId);

							String Title = obj3.getProperty(1).toString();
							Log.d("test", "Title " + Title);

							String Date = obj3.getProperty(2).toString();
							Log.d("test", "Date " + Date);

							String Msg1 = obj3.getProperty(3).toString();
							Log.d("test", "Msg1" + Msg1);

							String Msg2 = obj3.getProperty(4).toString();
							Log.d("test", "Msg2 " + Msg2);

							// Writes the activity's UserId field, which also keys the upsert
							// below.
							UserId = obj3.getProperty(5).toString();
							Log.d("test", "UserId " + UserId);

							// Overwrites the activity's Category with the server's value, so the
							// editor opened in onPostExecute receives this category.
							Category = obj3.getProperty(6).toString();
							Log.d("test", "Category " + Category);

							String defunct = obj3.getProperty(7).toString();
							Log.d("test", "defunct " + defunct);

							ContentValues valuesDate = new ContentValues();
							valuesDate.put("AutoId", AutoId);
							valuesDate.put("PersonName", Title);
							valuesDate.put("Date", Date);
							valuesDate.put("Msg1", Msg1);
							valuesDate.put("Msg2", Msg2);
							valuesDate.put("fav", "0");
							valuesDate.put("defunct", defunct);
							valuesDate.put("UserId", UserId);
							valuesDate.put("Category", Category);
							Log.d("test", "Values in Thought Table"
									+ valuesDate);

							// Upsert into AdminUpdateThought keyed on the server's UserId and
							// AutoId; once stored, the next tap on this row finds the cached copy
							// and skips the network.
							Cursor cursorForThought = db.rawQuery(
									"select * from AdminUpdateThought where UserId=? and AutoId=?",
									new String[] { String.valueOf(UserId),
											String.valueOf(AutoId) });
							if (cursorForThought.getCount() > 0) {
								int Flag = 0;
								Flag = db.update("AdminUpdateThought",
										valuesDate, "UserId=? and AutoId=?",
										new String[] { String.valueOf(UserId),
												String.valueOf(AutoId) });

								if (Flag > 0) {
									Log.d("test",
											"UpdateThought list table updated-------Flag-----"
													+ Flag);
								}
							} else {
								Log.d("test",
										"insert in UpdateThought ----------- "
												+ valuesDate);
								long Count = db.insert("AdminUpdateThought",
										null, valuesDate);
								Log.d("test", "Count in UpdateThought-----"
										+ Count);
								if (Count > 0) {

									Log.d("test ", "inserted in Thought"
											+ Count);
								}
							}
						}
					}
				} else {

					flag = 2;

				}
			}

			catch (Exception e) {
				flag = 3;
			}

		}

		@Override
		protected void onPostExecute(String result) {
			// Opens the editor in "L" mode unless the call failed; it then reads the details
			// from AdminUpdateThought using the tapped AutoId.
			pd.dismiss();
			super.onPostExecute(result);
			if (Connection.callFailed(flag, envelope)) {
				Toast.makeText(ThoughtListForUpdate.this, "Check Internate Connection", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(ThoughtListForUpdate.this,
					AddUpdateThought.class);
			intent.putExtra("AutoId", AutoId);
			intent.putExtra("Flag", "L");
			intent.putExtra("Category", Category);
			intent.putExtra("ActionBarName", ActionBarName);
			startActivity(intent);
			finish();
		}
	}
}
