/*
 * Shows a user's event list, which is kept in a local SQLite table named currentEvent and
 * refreshed from a SOAP web service. onCreate calls init first, which opens the database and binds
 * the shared list to its adapter, and then fills the footer and banner text from other tables. On
 * a "First" launch with a network, WebServiceForEventList replaces the table's rows in the
 * background, and its onPostExecute calls insertDues to reload the list. In every other case,
 * insertDues reads the cached rows directly. Tapping a row opens the detail screen for that row's
 * id and closes this one.
 */
package in.cysadex.drsanjayupadhye;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysadex.registration.TransparentProgressDialog;

import in.cysadex.adapter.CurrentDuesListAdapter;
import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.CurrentDues;

import java.io.StringWriter;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.cysadex.database.SqliteOpenHelper;

public class EventList extends ActionBarActivity {
	TextView txtAdvertise, txtCopyRight, txtDues, txtDueDate;
	String ActionBarName,UserId,app_ID,DFlag,copyRight;
	CurrentDues currentDues;
	SQLiteDatabase db;
	ListView listViewForCurrentDues;
	/**
	 * The adapter holds this same list instance, so insertDues clears and refills it in place
	 * instead of replacing it. init creates a new instance on every onCreate.
	 */
	public static ArrayList<CurrentDues> arrayListCurrentDues;
	CurrentDuesListAdapter currentDuesAdapter;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	private TransparentProgressDialog pd;
	String AvdDetails, linkwith, linkUrl;
	Connection connection = new Connection();
	ProgressDialog progressDialog1;
	String mobileNo, imeiNo;
	
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_event);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#912CEE")));
		actionBar.setDisplayOptions(actionBar.getDisplayOptions()
				| ActionBar.DISPLAY_SHOW_CUSTOM);

		actionBar.setIcon(R.drawable.home);
		
		
		
		// init assigns db and all view fields, so it must run before insertAdvertise and the query
		// below, or they would dereference null.
		init();
		insertAdvertise();

		Cursor cursorMenu1 = db.rawQuery("select * from " + "slidingMenuBar",
				null);
		while (cursorMenu1.moveToNext()) {
			copyRight = cursorMenu1.getString(12);

		}
		cursorMenu1.close();
		txtCopyRight.setText(copyRight);
		Intent intent2 = getIntent();
		Bundle bundle = intent2.getExtras();
		// The launching intent must carry extras with DFlag. If either is missing, the equals call
		// below throws a NullPointerException.
		DFlag = bundle.getString("DFlag");
		UserId = bundle.getString("UserId");
		ActionBarName = bundle.getString("ActionBarName");
		actionBar.setTitle(ActionBarName);
		
		// "First" fetches from the service when a network is active and otherwise falls back to
		// the cache. "Back" always uses the cache. Any other value leaves the list empty.
		if(DFlag.equals("First")){
			connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				
				WebServiceForEventList wEventList = new WebServiceForEventList();
				wEventList.execute("Some Text");
	
			} else {
				Toast.makeText(this, "Check Internate Connection",
						Toast.LENGTH_SHORT).show();
				insertDues();
			}
		}else if(DFlag.equals("Back")){
			insertDues();
		}
		
		
		listViewForCurrentDues.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the same list the adapter displays, so the tapped row and the
				// entry read here always match.
				CurrentDues currentDues = arrayListCurrentDues.get(position);
				app_ID = currentDues.getAutoID();

				Intent intent = new Intent(EventList.this, ViewPagerReportDetails.class);
				intent.putExtra("AppID", app_ID);
				intent.putExtra("UserId", UserId);
				intent.putExtra("ActionBarName", ActionBarName);
				startActivity(intent);
				finish();
			}
		});
		txtAdvertise.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent adv = new Intent(EventList.this,
						AdvertiseDetails.class);
				startActivity(adv);
			}
		});

	}

	/**
	 * Reads banner rows whose Defunct column is 'N'. Columns 3 to 5 are kept, and the last row
	 * wins, so with two rows only the second one's text is shown. With no rows, the banner view is
	 * hidden.
	 */
	public void insertAdvertise() {
		Cursor cursorMenu = db.rawQuery("select * from "
				+ "ADDV" + " where "
				+ "Defunct" + "='N'", null);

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
		txtCopyRight=(TextView) findViewById(R.id.txtCysadex3);
		txtAdvertise = (TextView) findViewById(R.id.txtAdvertise3);
		txtDues = (TextView) findViewById(R.id.txtDues);
		txtDueDate = (TextView) findViewById(R.id.txtDueDate);
		listViewForCurrentDues = (ListView) findViewById(R.id.listViewForDues);
		arrayListCurrentDues = new ArrayList<CurrentDues>();
		currentDuesAdapter = new CurrentDuesListAdapter(this,
				arrayListCurrentDues);
		listViewForCurrentDues.setAdapter(currentDuesAdapter);
		// for animation of list
		LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(this, R.anim.list_layout_controller);
		listViewForCurrentDues.setLayoutAnimation(controller);
		// The same db handle is used later by the background task, so it stays open for the
		// activity's life.
		SqliteOpenHelper helper = new SqliteOpenHelper(this);
		db = helper.getWritableDatabase();
	}

	/**
	 * Home returns to Dashboard with DFlag "Back" and IOFlag "OUT". This activity is not finished
	 * here, and the super result is returned for every item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(this, Dashboard.class);
			intent.putExtra("DFlag", "Back");
			intent.putExtra("UserId", UserId);
			intent.putExtra("IOFlag", "OUT");
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Binds UserId as a query parameter and maps columns 0 to 6 by position onto CurrentDues.
	 * Callers are onCreate and onPostExecute, both on the main thread, which notifyDataSetChanged
	 * needs.
	 */
	public void insertDues() {
		// load the current events of this user from db
		arrayListCurrentDues.clear();
		Cursor cursorForCurrentDues = db.rawQuery("select * from "
					+ "currentEvent" + " where "
					+ "UserId" + "=?",
					new String[] { String.valueOf(UserId) });
		while (cursorForCurrentDues.moveToNext()) {
			currentDues = new CurrentDues();
			currentDues.setAutoID(cursorForCurrentDues.getString(0));
			currentDues.setTitle(cursorForCurrentDues.getString(1));
			currentDues.setPerson(cursorForCurrentDues.getString(2));
			currentDues.setMsg(cursorForCurrentDues.getString(3));
			currentDues.setPlace(cursorForCurrentDues.getString(4));
			currentDues.setDateTime(cursorForCurrentDues.getString(5));
			currentDues.setTime(cursorForCurrentDues.getString(6));
			arrayListCurrentDues.add(currentDues);
			Log.d("test", "current dues in list--------"
					+ cursorForCurrentDues.getString(4).toString());
			Log.d("test", "current dues in list--------"
					+ arrayListCurrentDues.size());
			currentDuesAdapter.notifyDataSetChanged();

		}
		cursorForCurrentDues.close();
		Log.d("test", "arrayList of current dues in adapter-----"
				+ arrayListCurrentDues.size());
		// The header labels are made visible only when at least one event loaded. An empty result
		// leaves them as the layout defines them.
		if (arrayListCurrentDues.size() == 0) {

			Log.d("test", "arrayList of current dues in adapter in if-----"
					+ arrayListCurrentDues.size());
			Log.d("test", "arrayList of current dues in if");
		} else {

			Log.d("test", "arrayList of current dues in else");
			txtDues.setVisibility(View.VISIBLE);
			txtDueDate.setVisibility(View.VISIBLE);
			txtDues.setText("Guide (मार्गदर्शक)");
			txtDueDate.setText("Date (दिनांक)");
		}
	}
	 @Override
    public void onBackPressed() {
		 super.onBackPressed();
			finish();
        
    }
	/**
	 * onPreExecute shows a non-cancelable dialog, doInBackground calls the service and rewrites
	 * currentEvent off the main thread, and onPostExecute reloads the list and dismisses the
	 * dialog. The string passed to execute is never read.
	 */
	class WebServiceForEventList extends AsyncTask<String, Integer, String> {
		String NAMESPACE, URL, SOAP_ACTION1, METHOD_NAME;
		SoapObject  request, request1;
		SoapObject  response, newDataSet, diffgram, row;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		int flag;
		String resultData;
		StringWriter output;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new TransparentProgressDialog(EventList.this,
					R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// The request is built as a SOAP 1.1 envelope with the dotNet flag set, and its method
			// name matches the SOAP action suffix.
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
			// reset is called after importInfo has finished using the transport.
			androidHttpTransport.reset();
			// The constant result is not read by onPostExecute, which reloads from the table
			// whatever happened. The outcome is recorded in flag: 1 for a setup failure, 2 for a
			// null response, 3 for any exception during import.
			return "Ok";
		}

		/**
		 * Reads mobileNo and imeiNo from columns 0 and 2 of firstinstallInfo, with the last row
		 * winning. The only property added to the request is struserid.
		 */
		void importInfo() {
			Cursor cursorForMob;
			try {
				cursorForMob = db.rawQuery("select * from " + "firstinstallInfo", null);
				while (cursorForMob.moveToNext()) {
					mobileNo = cursorForMob.getString(0);
					imeiNo = cursorForMob.getString(2);

				}

				request.addProperty("struserid", UserId);
				Log.d("test", "request for mob n imei in current dues==-------------"+request);

				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");

				SoapObject response = (SoapObject) envelope.getResponse();
				Log.d("test", "Soapobject" + response);

				// The expected reply nests rows as response, then diffgram, then NewDataSet. Each
				// row holds eight positional properties read below as indexes 0 to 7.
				if (response != null) {

					SoapObject diffgram = (SoapObject) response
							.getProperty("diffgram");
					Log.d("test", "Soapobject for flag in event" + diffgram);
					SoapObject newDataSet = (SoapObject) diffgram
							.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + newDataSet);
					System.out.println("in if");

					
					int propertyCount = newDataSet.getPropertyCount();

					Log.d("test", "I=" + propertyCount);

					// Old rows are deleted only when the reply has at least one row, so an empty
					// reply keeps the cached events. The delete has no where clause and removes
					// rows for every user.
					if (propertyCount > 0) {

						long del = db.delete("currentEvent", null, null);

						Log.d("test", "in if currentEvent  " + del);
						for (int i = 0; i < newDataSet.getPropertyCount(); i++) {
							Log.d("test", "i for flag in event" + i);
							System.out.println("property count "
									+ newDataSet.getPropertyCount());
							SoapObject obj3 = (SoapObject) newDataSet
									.getProperty(i);
							

							Log.d("test", "obj3 in current dues======= " + obj3);

							// get values
							String Auto_ID = obj3.getProperty(0).toString();
							Log.d("test", "Auto_ID " + Auto_ID);
							String Title = obj3.getProperty(1)
									.toString();
							Log.d("test", "Title " + Title);
							String PersonNmae = obj3.getProperty(2).toString();
							Log.d("test", "PersonNmae" + PersonNmae);

							String MSG = obj3.getProperty(3)
									.toString();
							Log.d("test", "MSG " + MSG);

							String Place = obj3.getProperty(4)
									.toString();
							Log.d("test", "Place " + Place);

							String DateTime = obj3.getProperty(5)
									.toString();
							Log.d("test", "DateTime " + DateTime);

							String Time = obj3.getProperty(6)
									.toString();
							Log.d("test", "Time " + Time);
							
							// This local variable shadows the activity's UserId field. The stored
							// value comes from the server row, and insertDues filters on the
							// field, so a row appears only when its property 7 equals the
							// signed-in user's id.
							String UserId = obj3.getProperty(7)
									.toString();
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
							Log.d("test",
									"insert in services in event----------- "
											+ values);
							// insert returns -1 on failure. The loop continues either way, so one
							// failed row does not stop the rest.
							long count = db.insert("currentEvent", null, values);
							Log.d("test", "Count in currentEvent dues in event-----"
											+ count);
							if (count > 0)

								Log.d("test ",
										"inserted in currentEvent dues in event"
												+ count);

						}
					}
				} else {
					// A null response leaves currentEvent untouched.
					flag = 2;
				}
			} catch (Exception e) {
				// Any exception, such as a network failure, a bad cast or a missing property, ends
				// the import where it stands. If it happens after the delete, the table holds only
				// the rows inserted so far.
				flag = 3;
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// This runs on the main thread, so reloading the list and dismissing the dialog are
			// done here rather than in doInBackground.
			if (Connection.callFailed(flag, envelope)) {
				Toast.makeText(EventList.this, "Check Internate Connection",
						Toast.LENGTH_SHORT).show();
			}
			insertDues();
			pd.dismiss();
		}
	}

}
