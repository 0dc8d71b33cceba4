/*
 * Shows a list of complaints backed by the local SQLite table complaintList, refreshing that table
 * from a SOAP service when a network is available. onCreate calls init to open the database and
 * bind the shared static list to the adapter, then reads footer and entity data and picks a user
 * or admin fetch task from the Login extra. Each task runs in the background, writes rows into
 * complaintList, and then calls insertComplaint, which reloads the list from the table. Tapping a
 * row fetches that complaint's details into complaintDetails and opens Complain_Reply. Offline,
 * the screen falls back to rows already cached in both tables.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysadex.registration.TransparentProgressDialog;

import in.cysadex.adapter.ComplaintAdapter;
import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.ComplaintGetSet;

import java.io.StringWriter;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.cysadex.database.SqliteOpenHelper;

public class Complaint_List extends ActionBarActivity {

	ProgressDialog progressDialog1;
	TextView txtCopyRight, txtAdvertise;
	ListView lstComplaint;
	SQLiteDatabase db;
	/**
	 * Entity_Id, UserId, LoginFlag and Title are set in onCreate and later read by the background
	 * tasks and by the navigation intents. complaintno is set from the tapped row before the
	 * details task starts. comp_no is overwritten by that task once for each row the service
	 * returns.
	 */
	String copyRight, UserId, st, Title, comp_no, Entity_Id, AvdDetails, mobileNo, LoginFlag, flag1, complaintno,
			Activity_Id, Comp_for, Entity, ActionBarName, Entity_id, linkwith, linkUrl, flag;
	Button btnAddComplaint;
	ComplaintGetSet complaintGetSet;
	/**
	 * Static, so it is shared by every instance of this screen. init replaces it with a new list,
	 * and the adapter keeps a reference to that list, so insertComplaint clears and refills it
	 * instead of assigning a new one.
	 */
	public static ArrayList<ComplaintGetSet> arrayListComplaint;
	Connection connection = new Connection();
	/**
	 * One dialog field serves all three tasks: each onPreExecute replaces it, and each
	 * onPostExecute dismisses whichever dialog is current.
	 */
	private TransparentProgressDialog pd;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	ComplaintAdapter complaintListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaint_list);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#912CEE")));
		// init must run first, because it opens db and finds the views that every step below uses.
		init();
		insertAdvertise();

		Cursor cursorMenu1 = db.rawQuery("select * from slidingMenuBar", null);
		while (cursorMenu1.moveToNext()) {
			copyRight = cursorMenu1.getString(12);
		}
		txtCopyRight.setText(copyRight);
		// Entity_Id keeps column 0 of the last all_apps row and is sent as StrEntityId in every
		// SOAP request.
		Cursor cursor3 = db.rawQuery("select * from all_apps", null);
		while (cursor3.moveToNext()) {
			Entity_Id = cursor3.getString(0);
		}
		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		// The Login extra chosen here decides which list is fetched and where the back and Up
		// actions lead.
		flag1 = bundle.getString("DFlag");
		Title = bundle.getString("Title");
		UserId = bundle.getString("UserId");
		LoginFlag = bundle.getString("Login");

		actionBar.setTitle(Title);
		Log.d("test", "LoginFlag" + LoginFlag);
		// NotLogin users cannot add complaints, so the add button is hidden and their own list is
		// fetched.
		if (LoginFlag.equals("NotLogin")) {
			connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = connectivityManager.getActiveNetworkInfo();
			btnAddComplaint.setVisibility(View.GONE);
			if (networkInfo != null && networkInfo.isConnected()) {

				// The cached list is cleared before the fetch. If the fetch then returns nothing,
				// onPostExecute reloads from the empty table and the list stays empty.
				long del = db.delete("complaintList", null,
						null);
				Log.d("test", "in if currentEvent  " + del);
				WebServiceForMyBooking webServiceForComplaintList = new WebServiceForMyBooking();
				webServiceForComplaintList.execute("Some Text");

			} else {
				// Offline, the rows cached by an earlier fetch are shown without contacting the
				// service.
				insertComplaint();
				Toast.makeText(Complaint_List.this,
						"Please Check Internate Connection ", Toast.LENGTH_SHORT)
						.show();

			}
		}

		else if (LoginFlag.equals("Login")) {
			// A logged-in user keeps the add button and gets the admin list from
			// WebServiceForAdminBooking, after the same clearing of complaintList.
			connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				long del = db.delete("complaintList", null,
						null);
				Log.d("test", "in if currentEvent  " + del);
				WebServiceForAdminBooking webServiceForComplaintList = new WebServiceForAdminBooking();
				webServiceForComplaintList.execute("Some Text");

			} else {
				insertComplaint();
				Toast.makeText(Complaint_List.this,
						"Please Check Internate Connection ", Toast.LENGTH_SHORT)
						.show();

			}
		} else {
			// Any Login value other than the two handled above shows the connectivity message and
			// the cached rows, with no fetch.
			Toast.makeText(Complaint_List.this,
					"Please Check Internate Connection ", Toast.LENGTH_SHORT)
					.show();
			insertComplaint();

		}

		// Opens the Complaint form with the same Title and UserId. The list finishes, so it is
		// rebuilt from scratch when it is opened again.
		btnAddComplaint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in = new Intent(Complaint_List.this, Complaint.class);
				in.putExtra("Title", Title);
				in.putExtra("UserId", UserId);

				startActivity(in);
				finish();

			}
		});

		lstComplaint.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position indexes arrayListComplaint directly, which matches the rows on screen
				// because the adapter shows that same list.
				complaintGetSet = arrayListComplaint.get(position);
				complaintno = complaintGetSet.getComplaint_No();
				st = complaintGetSet.getStatus();

				connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				networkInfo = connectivityManager.getActiveNetworkInfo();
				// Online, the details task fetches this complaint and then opens the reply screen
				// itself in onPostExecute.
				if (networkInfo != null && networkInfo.isConnected()) {
					WebServiceForComplaintDetails webServiceForComplaintDetails = new WebServiceForComplaintDetails();
					webServiceForComplaintDetails.execute("Some Text");

				}

				else {
					Toast.makeText(Complaint_List.this,
							"Please Check Internate Connection ",
							Toast.LENGTH_SHORT).show();
					// Offline, the reply screen opens only when complaintDetails already holds
					// this Complaint_No; otherwise the user sees only the toast.
					Cursor cursorApps = db.rawQuery(
							"select * from complaintDetails where "
									+ "Complaint_No=? ",
							new String[] { String.valueOf(complaintno) });
					Log.d("test",
							"cursorApps.getCount()" + cursorApps.getCount());
					if (cursorApps.getCount() > 0) {

						Intent i = new Intent(Complaint_List.this,
								Complain_Reply.class);
						i.putExtra("comp_no", complaintno);
						i.putExtra("UserId", UserId);
						i.putExtra("Login", LoginFlag);
						i.putExtra("ActionBarName", Title);
						startActivity(i);
						finish();
					}
				}

			}
		});

		txtAdvertise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent adv = new Intent(Complaint_List.this,
						AdvertiseDetails.class);
				startActivity(adv);
			}
		});
	}

	/**
	 * Creates the static list and the adapter that wraps it, finds the views, and opens the
	 * writable database. Every later query and list refresh depends on these objects.
	 */
	public void init() {

		arrayListComplaint = new ArrayList<ComplaintGetSet>();

		btnAddComplaint = (Button) findViewById(R.id.btnComplaint);
		lstComplaint = (ListView) findViewById(R.id.listViewForComplaint);
		lstComplaint.setVisibility(View.VISIBLE);
		complaintListAdapter = new ComplaintAdapter(Complaint_List.this,
				arrayListComplaint);
		lstComplaint.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		lstComplaint.setAdapter(complaintListAdapter);
		// The choice mode is set twice, so the list ends in CHOICE_MODE_MULTIPLE, the value of
		// this later call.
		lstComplaint.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		txtCopyRight = (TextView) findViewById(R.id.txtCysadex19);
		txtAdvertise = (TextView) findViewById(R.id.txtAdvertise19);

		SqliteOpenHelper openHelper = new SqliteOpenHelper(
				Complaint_List.this);
		db = openHelper.getWritableDatabase();

	}

	/**
	 * Loads advertisement text from ADDV rows whose Defunct is 'N'. When several rows match, only
	 * the last row's columns 3, 4 and 5 are kept. With no rows, the banner is hidden.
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
			// Selecting the view is what lets a TextView with marquee ellipsizing scroll its text.
			txtAdvertise.setSelected(true);
		}

		else {
			txtAdvertise.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds arrayListComplaint from complaintList in descending Comp_Id order, mapping column 0
	 * to the complaint number and column 1 to the status. The list is cleared even when the table
	 * is empty, but notifyDataSetChanged runs only when rows were read.
	 */
	public void insertComplaint() {
		arrayListComplaint.clear();
		android.database.Cursor cursorForComplaint = db.rawQuery(
				"select " + "* from complaintList ORDER BY Comp_Id DESC", null);

		Log.d("test",
				"===================== No OF RECORDS ========================"
						+ cursorForComplaint.getCount());

		if (cursorForComplaint.getCount() > 0) {
			while (cursorForComplaint.moveToNext()) {
				complaintGetSet = new ComplaintGetSet();

				complaintGetSet.setComplaint_No(cursorForComplaint.getString(0));
				complaintGetSet.setStatus(cursorForComplaint.getString(1));

				arrayListComplaint.add(complaintGetSet);

			}
			complaintListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// When Up button pressed
		case android.R.id.home:
			// Up always returns to Dashboard with DFlag Back and IOFlag OUT, whatever LoginFlag
			// holds, and slides the transition.
			Intent intent = new Intent(Complaint_List.this, Dashboard.class);
			intent.putExtra("DFlag", "Back");
			intent.putExtra("UserId", UserId);
			intent.putExtra("IOFlag", "OUT");
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;

		}
		// After handling Up, control still falls through to the superclass, and its result is
		// returned.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {

		// super runs first with the default back behaviour, and then the screen matching LoginFlag
		// is started: AddUpdateCategory for Login, Dashboard for NotLogin. Any other value gets
		// only the default behaviour.
		super.onBackPressed();
		if(LoginFlag.equals("Login")){
			Intent intent = new Intent(Complaint_List.this, AddUpdateCategory.class);
			intent.putExtra("DFlag", "Back");
			intent.putExtra("UserId", UserId);
			intent.putExtra("IOFlag", "OUT");
			startActivity(intent);
			finish();
		}
		else
			if(LoginFlag.equals("NotLogin")){
				Intent intent = new Intent(Complaint_List.this, Dashboard.class);
				intent.putExtra("UserId", UserId);
				intent.putExtra("IOFlag", "OUT");
				startActivity(intent);
				finish();
			}
		
	}
	/**
	 * Fetches the current user's complaint list and stores it in complaintList. The progress
	 * dialog blocks input until onPostExecute reloads the list on the UI thread.
	 */
	@SuppressWarnings("deprecation")
	class WebServiceForMyBooking extends AsyncTask<String, Integer, String> {
		String NAMESPACE, URL, METHOD_NAME, SOAP_ACTION1;
		/**
		 * Records how far the task got: 1 when building the request threw, 2 when the response was
		 * null, 3 when the exchange or parsing threw.
		 */
		int flag;
		String resultData;
		SoapSerializationEnvelope envelope;
		SoapObject obj, obj1, obj2, obj3, request, request1;
		HttpTransportSE androidHttpTransport;
		StringWriter output;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new TransparentProgressDialog(Complaint_List.this,
					R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION1 = "http://tempuri.org/NI_CM_GET_MY_BOOKING_LIST";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_CM_GET_MY_BOOKING_LIST";
			URL = connection.URL2;
			try {
				request = new SoapObject(NAMESPACE, METHOD_NAME);
				// VER11 is ksoap2's SOAP 1.1 envelope version. dotNet makes ksoap2 encode the
				// request the way .NET services expect.
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.debug = true;

			} catch (Exception eMsg) {
				flag = 1;
				resultData = "Error in DoInBackground" + eMsg;
			}
			// importInfo runs on this background thread and does all the network and database
			// work. The returned "Ok" is the same whatever happened.
			importInfo();
			androidHttpTransport.reset();

			return "Ok";
		}

		/**
		 * Sends the entity id, user id and installed mobile number, then reads the reply as a
		 * DataSet: diffgram, then NewDataSet, with each child being one complaint row. Any
		 * exception anywhere in the exchange or parsing is caught and recorded as flag 3.
		 */
		void importInfo() {

			try {

				Cursor cursorForMob = db.rawQuery(
						"select * from firstinstallInfo", null);
				// Only column 0 of the last firstinstallInfo row is kept as the mobile number.
				while (cursorForMob.moveToNext()) {
					mobileNo = cursorForMob.getString(0);
				}

				request.addProperty("StrEntityId", Entity_Id);
				request.addProperty("StrUserId", UserId);
				request.addProperty("StrMobileNo", mobileNo);
				Log.d("test", "request for Complaint List == -------------"
						+ request);

				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("import Ward Mast Called 2");

				SoapObject obj = (SoapObject) envelope.getResponse();
				Log.d("test", "Soapobject----------------------" + obj);
				// A null response leaves complaintList as onCreate left it and sets flag to 2.
				if (obj != null) {
					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag in event" + obj1);

					SoapObject obj2 = (SoapObject) obj1
							.getProperty("NewDataSet");
					Log.d("test", "Soap object 2" + obj2);
					System.out.println("in if");
					int i1 = obj2.getPropertyCount();
					Log.d("test", "I=" + i1);
					// The table is wiped again only when the reply has at least one row, so an
					// empty reply does not clear what is stored.
					if (i1 > 0) {
						long del = db.delete(
								"complaintList", null, null);
						Log.d("test", "in if currentEvent  " + del);
						for (int i = 0; i < obj2.getPropertyCount(); i++) {
							Log.d("test",
									"i for flag in in Thought List" + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());
							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test",
									"obj3 in Complaint List======= " + obj3);

							// Property 0 of each row becomes Comp_Id and property 1 becomes
							// Comp_Status, the two columns insertComplaint reads back as columns 0
							// and 1.
							String CompId = obj3.getProperty(0).toString();
							Log.d("test", "CompNo " + CompId);

							String CompSta = obj3.getProperty(1).toString();
							Log.d("test", "Complaint Status " + CompSta);

							ContentValues cvForComplaint = new ContentValues();

							cvForComplaint.put("Comp_Id", CompId);
							cvForComplaint.put("Comp_Status", CompSta);

							Cursor cursorApps = db.rawQuery(
									"select * from complaintList where "
											+ "Comp_Id=? ",
									new String[] { CompId });

							// Upserts by Comp_Id. Because the table was just cleared, the update
							// branch is reached only when a Comp_Id repeats within one reply. For
							// example, two rows with Comp_Id 7 insert the first and then overwrite
							// its status with the second.
							if (cursorApps.getCount() > 0) {
								long update = db
										.update("complaintList",
												cvForComplaint,
												"Comp_Id=?",
												new String[] { CompId });

								if (update > 0) {
									Log.d("test",
											"Complaint list table updated"
													+ "-------Flag-----"
													+ update);

								}
							}

							else {

								Log.d("test",
										"insert in Complaint List ----------- "
												+ cvForComplaint);

								long count = db.insert(
										"complaintList", null,
										cvForComplaint);

								Log.d("test",
										"Count in complaintList-----=" + count);
								if (count > 0) {

									Log.d("test ",
											"inserted in Complaint succesfully"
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
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread whether or not the fetch succeeded, so the list always shows
			// whatever complaintList now holds.
			pd.dismiss();
			insertComplaint();
		}
	}

	@SuppressWarnings("deprecation")
	class WebServiceForComplaintDetails extends AsyncTask<String, Integer, String> {
		String NAMESPACE, URL, METHOD_NAME, SOAP_ACTION1;
		int flag;
		String resultData;
		SoapSerializationEnvelope envelope;
		SoapObject obj, obj1, obj2, obj3, request, request1;
		HttpTransportSE androidHttpTransport;
		StringWriter output;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new TransparentProgressDialog(Complaint_List.this,
					R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION1 = "http://tempuri.org/NI_CM_GET_COMPLAINT_DETAILS";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_CM_GET_COMPLAINT_DETAILS";
			URL = connection.URL2;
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

				request.addProperty("StrEntityId", Entity_Id);
				// StrFlag is the fixed value COM, and StrCompId is the complaint number saved by
				// the item click before this task started.
				request.addProperty("StrFlag", "COM");
				request.addProperty("StrCompId", complaintno);

				Log.d("test", "request for Complaint Details ==-------------"
						+ request);

				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");

				SoapObject obj = (SoapObject) envelope.getResponse();
				Log.d("test", "Soapobject" + obj);
				if (obj != null) {
					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag in event" + obj1);

					SoapObject obj2 = (SoapObject) obj1
							.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);
					System.out.println("in if");
					int i1 = obj2.getPropertyCount();
					Log.d("test", "I=" + i1);
					if (i1 > 0) {

						for (int i = 0; i < obj2.getPropertyCount(); i++) {
							Log.d("test", "i for Complaint List Details "
									+ i);
							System.out.println("property count "
									+ obj2.getPropertyCount());
							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test",
									"obj3 in Complaint Details List======= "
											+ obj3);

							// comp_no is an activity field, so after the loop it holds the last
							// returned row's number, and onPostExecute passes that number on. If
							// no row was parsed, it keeps whatever value it held before.
							comp_no = obj3.getProperty(0).toString();
							Log.d("test", "Complaint No " + comp_no);

							String Entity = obj3.getProperty(1).toString();
							Log.d("test", "Entity Id " + Entity);

							Activity_Id = obj3.getProperty(2).toString();
							Log.d("test", "Ativity Id " + Activity_Id);

							Comp_for = obj3.getProperty(3).toString();
							Log.d("test", "Complaint For " + Comp_for);

							String Comp_text = obj3.getProperty(4).toString();
							Log.d("test", "Complaint text" + Comp_text);

							String reply = obj3.getProperty(5).toString();
							Log.d("test", "Replay Text " + reply);

							String sts = obj3.getProperty(6).toString();
							Log.d("test", "Status " + sts);

							// This local flag1 shadows the activity's flag1 field, which keeps the
							// DFlag extra unchanged.
							String flag1 = obj3.getProperty(7).toString();
							Log.d("test", "Flag  " + flag1);

							String mob = obj3.getProperty(8).toString();
							Log.d("test", "Mobile no " + mob);

							String ret_Flg = obj3.getProperty(9).toString();
							Log.d("test", "Return Flag " + ret_Flg);

							String created = obj3.getProperty(10).toString();
							Log.d("test", "Created By" + created);

							// The eleven properties are read by position, 0 to 10, and stored
							// under fixed column names. Reordering the service's columns would put
							// values in the wrong fields.
							ContentValues cvForComplaint = new ContentValues();

							cvForComplaint.put("Complaint_No",
									comp_no);
							cvForComplaint.put("Entity_Id",
									Entity);
							cvForComplaint.put("Activity_Id",
									Activity_Id);
							cvForComplaint.put("Complaint_for",
									Comp_for);
							cvForComplaint.put(
									"Complaint_Text", Comp_text);
							cvForComplaint.put("Reply_text",
									reply);
							cvForComplaint.put("Status", sts);
							cvForComplaint.put(
									"Complaint_Flag", flag1);
							cvForComplaint.put("Mobile_No", mob);
							cvForComplaint.put("Return_Flag",
									ret_Flg);
							cvForComplaint.put("Created_By",
									created);

							Cursor cursorApps = db.rawQuery(
									"select * from complaintDetails where "
											+ "Complaint_No=? ",
									new String[] { comp_no });

							// Upserts by Complaint_No, so fetching the same complaint again
							// updates its cached row instead of adding a second one. Offline taps
							// depend on that cached row.
							if (cursorApps.getCount() > 0) {
								long update = db
										.update("complaintDetails",
												cvForComplaint,
												"Complaint_No=?",
												new String[] { comp_no });

								if (update > 0) {

									runOnUiThread(new Runnable() {
										public void run() {
											Toast.makeText(Complaint_List.this,
													"Complaint Details Updated",
													Toast.LENGTH_SHORT).show();
										}
									});
									Log.d("test",
											"Complaint Details table updated"
													+ "-------Flag-----"
													+ update);

								}
							}

							else {

								Log.d("test",
										"insert in Complaint Details ----------- "
												+ cvForComplaint);

								long count = db
										.insert("complaintDetails",
												null, cvForComplaint);

								Log.d("test",
										"Count in complaint Details-----="
												+ count);
								if (count > 0) {

									Log.d("test ",
											"inserted in Complaint Details succesfully"
													+ count);
									runOnUiThread(new Runnable() {
										public void run() {
											Toast.makeText(Complaint_List.this,
													"Inserted in Complaint Details ",
													Toast.LENGTH_SHORT).show();
										}
									});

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
			// A failed fetch keeps the list open; otherwise the reply screen opens and this list
			// finishes, even when the fetch returned nothing.
			if (flag != 0) {
				Toast.makeText(Complaint_List.this,
						"Please Check Internate Connection ", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			Intent i = new Intent(Complaint_List.this,
					Complain_Reply.class);
			i.putExtra("comp_no", comp_no);
			i.putExtra("UserId", UserId);
			i.putExtra("Login", LoginFlag);
			i.putExtra("ActionBarName", Title);
			startActivity(i);
			finish();

		}
	}

	@SuppressWarnings("deprecation")
	class WebServiceForAdminBooking extends AsyncTask<String, Integer, String> {
		String NAMESPACE, URL, METHOD_NAME, SOAP_ACTION1;
		int flag;
		String resultData;
		SoapSerializationEnvelope envelope;
		SoapObject obj, obj1, obj2, obj3, request, request1;
		HttpTransportSE androidHttpTransport;
		StringWriter output;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new TransparentProgressDialog(Complaint_List.this,
					R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION1 = "http://tempuri.org/NI_CM_GET_ADMIN_BOOKING_LIST";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_CM_GET_ADMIN_BOOKING_LIST";
			URL = connection.URL2;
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

				Cursor cursorForMob = db.rawQuery(
						"select * from firstinstallInfo", null);
				while (cursorForMob.moveToNext()) {
					mobileNo = cursorForMob.getString(0);
				}

				// Only the entity and user ids are added to the request; the mobile number read
				// above is not sent to this method.
				request.addProperty("StrEntityId", Entity_Id);
				request.addProperty("StrUserId", UserId);
				Log.d("test", "request for Complaint List == -------------"
						+ request);

				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("import Ward Mast Called 2");

				SoapObject obj = (SoapObject) envelope.getResponse();
				Log.d("test", "Soapobject----------------------" + obj);
				if (obj != null) {
					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag in event" + obj1);

					SoapObject obj2 = (SoapObject) obj1
							.getProperty("NewDataSet");
					Log.d("test", "Soap object 2" + obj2);
					System.out.println("in if");
					int i1 = obj2.getPropertyCount();
					Log.d("test", "I=" + i1);
					// As in the user task, a non-empty reply replaces the table, and each row is
					// then inserted, or updated when its Comp_Id repeats.
					if (i1 > 0) {
						long del = db.delete(
								"complaintList", null, null);
						Log.d("test", "in if currentEvent  " + del);
						for (int i = 0; i < obj2.getPropertyCount(); i++) {
							Log.d("test",
									"i for flag in in Thought List" + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());
							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test",
									"obj3 in Complaint List======= " + obj3);

							String CompId = obj3.getProperty(0).toString();
							Log.d("test", "CompNo " + CompId);

							String CompSta = obj3.getProperty(1).toString();
							Log.d("test", "Complaint Status " + CompSta);

							ContentValues cvForComplaint = new ContentValues();

							cvForComplaint.put("Comp_Id", CompId);
							cvForComplaint.put("Comp_Status", CompSta);

							Cursor cursorApps = db.rawQuery(
									"select * from complaintList where "
											+ "Comp_Id=? ",
									new String[] { CompId });

							if (cursorApps.getCount() > 0) {
								long update = db
										.update("complaintList",
												cvForComplaint,
												"Comp_Id=?",
												new String[] { CompId });

								if (update > 0) {
									Log.d("test",
											"Complaint list table updated"
													+ "-------Flag-----"
													+ update);

								}
							}

							else {

								Log.d("test",
										"insert in Complaint List ----------- "
												+ cvForComplaint);

								long count = db.insert(
										"complaintList", null,
										cvForComplaint);

								Log.d("test",
										"Count in complaintList-----=" + count);
								if (count > 0) {

									Log.d("test ",
											"inserted in Complaint succesfully"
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
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// Reloads the list from complaintList on the UI thread after the dialog is dismissed,
			// whatever the outcome of the fetch.
			insertComplaint();
		}
	}
}
