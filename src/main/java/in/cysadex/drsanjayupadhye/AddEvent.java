/*
 * Lets a user enter or edit an event (guest, programme, discussion, place, date and time) and send
 * it to a SOAP web service, then returns to AddNewEvent. onCreate calls init to open the local
 * SQLite database. It fills the footer and scrolling text from local tables and reads the user
 * ids. When Logflag is "L" it also pre-fills the fields from updateEvent for the given AppID. The
 * calendar button opens a date dialog whose listener chains into a time dialog, and submit
 * validates the fields and the network before running WebServiceSendingData, which reads the
 * current field values straight from the views; the delete menu item takes the same path with
 * CharDefunct set to "Y".
 */
package in.cysadex.drsanjayupadhye;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.cysadex.database.SqliteOpenHelper;

public class AddEvent extends ActionBarActivity {
	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_PICKER_ID = 1111;
	Button btnAddEvent;	
	TextView txtCopyRight, txtAdvertise;
	EditText edtGuid, edtprgm, edtdiscussion, edtplace, edtDate,edtTime;
	/**
	 * selectedDate holds "d/M/yyyy" text from onDateSet, or in edit mode the stored date;
	 * SelectTime puts it in front of the chosen time.
	 */
	String selectedDate, selectedTime;
	String copyRight,AvdDetails,linkwith,linkUrl;
	String title, person, msg, place, dateTime,Time;
	private ImageButton time_button;

	// Database operation
	SQLiteDatabase db;
	
	private ImageButton ib;
	/**
	 * Taken from the last row of NI_ICT_USER_MST in onCreate; StrEntityID and IntCreatedBy go into
	 * every SOAP request, and UserName pre-fills the guest field for a new event.
	 */
	String StrEntityID, IntCreatedBy,UserName;

	long date1;
	/**
	 * date is a "yyMMddHHmmss" stamp, while dateString ("dd/MM/yyyy HH:mm:ss") is the value sent
	 * as StrFromDate.
	 */
	String date;
	String dateString;

	/**
	 * Only the value "L" is tested, here and in the delete handler; since equals is called on it,
	 * the intent must supply Logflag.
	 */
	String Flag;
	String ActionBarName,AppID;
	
	/**
	 * Today's date, set in onCreate and used as the initial selection of the date dialog; month is
	 * zero-based as Calendar returns it.
	 */
	private int year;
	private int month;
	private int day;
	private Calendar cal;
	//flag for Alert box
		int flag;
		// progress bar
		ProgressDialog progressBar;
		
		/**
		 * Sent as CharDefunct with every request; it is "N" for saves and becomes "Y" only in the
		 * delete path, with nothing setting it back.
		 */
		String CharDefunct="N";
	
	// network checking
		ConnectivityManager connectivityManager;
		NetworkInfo networkInfo;
		
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_event);
		init();
		insertAdvertise();
		Cursor cursorMenu1 = db.rawQuery("select * from slidingMenuBar", null);
		while (cursorMenu1.moveToNext()) {
			copyRight = cursorMenu1.getString(12);

		}
		cursorMenu1.close();
		txtCopyRight.setText(copyRight);
		// Get data from database
		Cursor cursor = db.rawQuery("select * from NI_ICT_USER_MST", null);
		// The last row wins; with no rows all three stay null.
		while (cursor.moveToNext()) {
			  StrEntityID = cursor.getString(0);
			  IntCreatedBy = cursor.getString(1);
			  UserName=cursor.getString(5);
		}
		cursor.close();
	
		// Receives AppID and a flag to differentiate between add
		// and update

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		Flag = bundle.getString("Logflag");
		AppID = bundle.getString("AppID");
		ActionBarName = bundle.getString("ActionBarName");
		System.out.println(" AddEvent ActionBarName" + ActionBarName);

		// Background color code
		ActionBar actionBar = getSupportActionBar();
		// add the custom view to the action bar
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#912CEE")));
		actionBar.setDisplayOptions(actionBar.getDisplayOptions()
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setTitle(ActionBarName);

		// flag is L then programme is selected from list.So can modify
		if (Flag.equals("L")) {

			// AppID is matched against Auto_ID, and columns 1 to 6 fill title, person, message,
			// place, date and time; with several matches the last wins, with none the fields are
			// set from nulls.
			Cursor cursorForevent = db.rawQuery("select * from updateEvent where Auto_ID=?",
					new String[] { String.valueOf(AppID) });

			while (cursorForevent.moveToNext()) {

				// set value in textBox
				title = cursorForevent.getString(1);
				person = cursorForevent.getString(2);
				msg = cursorForevent.getString(3);
				place = cursorForevent.getString(4);
				dateTime = cursorForevent.getString(5);
				Time=cursorForevent.getString(6);
				
			}
			edtGuid.setText(person);
			edtprgm.setText(title);
			edtdiscussion.setText(msg);
			edtplace.setText(place);
			edtDate.setText(dateTime);
			// Seeded so selectedDate matches the date shown before the picker is used.
			selectedDate = dateTime;
			edtTime.setText(Time);
			cursorForevent.close();
			// otherwise set person name from db
		} else {

			// New events start with the logged-in user's name as the guest.
			edtGuid.setText(UserName);
		}

		// Show Date
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// showDialog builds the dialog through onCreateDialog once for this id and reuses
				// it on later clicks, so the initial selection stays the date read in onCreate.
				showDialog(DATE_PICKER_ID);
				Log.d("test", "On button click");
			}
		});

		txtAdvertise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent adv = new Intent(AddEvent.this, AdvertiseDetails.class);
				startActivity(adv);
				
			}
		});
		
		// Time picker button is not used
		time_button.setVisibility(View.INVISIBLE);
		
		btnAddEvent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.d("test", "Submit info click");
				connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				networkInfo = connectivityManager.getActiveNetworkInfo();
				// Network Connection
				if (networkInfo != null && networkInfo.isConnected()) {

					if (edtGuid.getText().length() == 0) {
						edtGuid.setError("Enter Name");
					} else if (edtdiscussion.getText().length() == 0) {
						edtdiscussion.setError("Enter Discussion");
					} else if (edtprgm.getText().length() == 0) {
						edtprgm.setError("Enter Programme");
					} else if (edtplace.getText().length() <= 3) {
						edtplace.setError("Enter Place");
					} else if (edtDate.getText().length() == 0) {
						edtDate.setError("Enter Date");
					} else if (edtTime.getText().length() == 0) {
						edtTime.setError("Enter Time");
					}
					
					else {
						sendTextData();

					}
				} else {
					Toast.makeText(AddEvent.this, "Network Not Available",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// Method to Send Events data on server in background
	public void sendTextData() {
		// Stamps dateString with the current time and builds the progress dialog before starting
		// the task, because onPreExecute shows progressBar and doInBackground sends dateString.
		try {

			Toast.makeText(AddEvent.this, "Sending data", Toast.LENGTH_LONG)
					.show();

			Log.d("test", "sendTextData");
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
			Log.d("test", "dateFormat" + sdf);

			Calendar cal = Calendar.getInstance();
			date = sdf.format(cal.getTime());
			Log.d("test", "dateFormat====" + date);
			
			date1 = System.currentTimeMillis();
			SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			dateString = sdf1.format(date1);
			Log.d("test","date-----"+dateString);

			progressBar = new ProgressDialog(this);
			progressBar.setCancelable(true);
			progressBar.setMessage("Records Sending ...");
			progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

			WebServiceSendingData sendingData = new WebServiceSendingData();
			// The argument string is not read by doInBackground.
			sendingData.execute("send Data");

		} 
		
		catch (Exception e) {
			e.getStackTrace();
			Log.d("test", "sendTextData Exception" + e);
		}
	}

	// ////////////////////////Time////////////////////////
	public void SelectTime() {

		Calendar mcurrentTime = Calendar.getInstance();
		int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
		int minute = mcurrentTime.get(Calendar.MINUTE);
		TimePickerDialog mTimePicker = new TimePickerDialog(AddEvent.this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker,
							int selectedHour, int selectedMinute) {

						String AM_PM;

						if (selectedHour < 12) {
							AM_PM = "AM";
							if (selectedHour == 0) {
								selectedHour = 12;
							}
						}

						else {
							
							AM_PM = "PM";
							if (selectedHour > 12) {
								selectedHour = selectedHour - 12;
							}
						}
						System.out.println("Select time =" + selectedHour
								+ " : " + selectedMinute + " " + AM_PM);

						// The combined date and time are written into edtDate; edtTime keeps
						// whatever the user typed.
						edtDate.setText(selectedDate + " " + selectedHour
								+ ":" + selectedMinute + " " + AM_PM);
					}
				}, hour, minute, false);// 12 hour time
		mTimePicker.setTitle("Select Time");
		mTimePicker.show();

	}

	////////////////////////////////// Insert into local Event Db /////////////
	public void insertvalue() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		Log.d("test", "dateFormat" + sdf);

		Calendar c = Calendar.getInstance();
		date = sdf.format(c.getTime());
		Log.d("test", "dateFormat====" + date);

		date1 = System.currentTimeMillis();
		SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		dateString = sdf1.format(date1);
		Log.d("test","date-----"+dateString);

		ContentValues values = new ContentValues();
		values.put("StrAutoId", AppID);
		values.put("StrEntityID", "16");
		values.put("StrTitle", edtprgm.getText().toString());
		values.put("StrPerson", edtGuid.getText().toString());
		values.put("StrMessage", edtdiscussion.getText().toString());
		values.put("StrPlace", edtplace.getText().toString());
		values.put("StrTime", edtTime.getText().toString());
		values.put("StrFromDate", "" + dateString);
		values.put("StrToDate", edtDate.getText().toString());
		values.put("IntCreatedBy", "1");
		Log.d("test", "values in to ADD_UPDATE_EVENT_LIST" + values);
		if (db.insert("ADD_UPDATE_EVENT_LIST", null, values) > 0) {
			Log.d("test", "Added in to ADD_UPDATE_EVENT_LIST");
		}
	}

	/**
	 * Must run before anything touches the views or db; onCreate calls it first.
	 */
	public void init() {
		txtCopyRight = (TextView) findViewById(R.id.txtCysadex5);
		txtAdvertise = (TextView)findViewById(R.id.txtAdvertise5);
		
		edtGuid = (EditText) findViewById(R.id.edtGuid);
		edtprgm = (EditText) findViewById(R.id.edtprgm);
		edtdiscussion = (EditText) findViewById(R.id.edtdiscussion);
		edtplace = (EditText) findViewById(R.id.edtPlace);
		edtDate = (EditText) findViewById(R.id.edtDate);
		edtTime = (EditText) findViewById(R.id.edtTime);
		ib = (ImageButton) findViewById(R.id.imgCalender);
		btnAddEvent = (Button) findViewById(R.id.btnAddEvent);
		time_button = (ImageButton) findViewById(R.id.image_button_time);

		// ///////////local db code
		SqliteOpenHelper openHelper = new SqliteOpenHelper(this);
		// This one database handle serves the onCreate queries, insertAdvertise, insertvalue and
		// the background task.
		db = openHelper.getWritableDatabase();
	}
	
	/**
	 * Shows column 3 of the last ADDV row whose Defunct is 'N' and hides the view when there is
	 * none; setSelected(true) lets a marquee TextView scroll.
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
			txtAdvertise.setSelected(true);

		} else {
			txtAdvertise.setVisibility(View.GONE);
		}

	}
	/**
	 * Fires when the user confirms a date in the dialog.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			// DatePicker months are zero-based, hence the +1: selectedMonth 0 and day 5 read
			// "5/1/<year>".
			selectedDate = selectedDay + "/" + (selectedMonth + 1) + "/"
					+ selectedYear;

			edtDate.setText(selectedDate);

			// Opens the time dialog straight after the date so both are picked in one flow.
			SelectTime();

		}
	};

	
	/**
	 * Only DATE_PICKER_ID builds a dialog; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case DATE_PICKER_ID:

			Calendar c = Calendar.getInstance();
			// Adding 0 days leaves the calendar at now, so the minimum date blocks every day
			// before today.
			c.add(Calendar.DATE, 0); // number of days to add
			DatePickerDialog datepicker = new DatePickerDialog(this,datePickerListener, year, month, day);
			datepicker.getDatePicker().setMinDate(c.getTimeInMillis());
			dialog = datepicker;
		}
		return dialog;
	}
	
	/**
	 * Reopens AddNewEvent with Logflag "N" and the same AppID and ActionBarName before closing
	 * this screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();		
		Intent back = new Intent(AddEvent.this, AddNewEvent.class);
		back.putExtra("AppID", AppID);
		back.putExtra("Logflag", "N");
		back.putExtra("ActionBarName", ActionBarName);
		startActivity(back);

		finish();
	}
	
	/**
	 * The delete icon is always shown, in add and edit modes alike.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {			
		//Adding a DELETE item
				MenuItem menuItem_Info = menu.add(Menu.NONE,R.id.delete_item,Menu.NONE, "");
				menuItem_Info.setIcon(android.R.drawable.ic_menu_delete);
				android.support.v4.view.MenuItemCompat.setShowAsAction(menuItem_Info, MenuItem.SHOW_AS_ACTION_ALWAYS);				
				
				return super.onCreateOptionsMenu(menu);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
				
		// Mark the event as defunct and send it to the server
		case R.id.delete_item:
			
			// Only an event opened for editing ("L") can be deleted. It is sent with the current
			// field values and CharDefunct "Y", using the same stamping and task as sendTextData.
			if(Flag.equals("L")){
				
				CharDefunct="Y";
				SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
				Log.d("test", "dateFormat" + sdf);

				Calendar cal = Calendar.getInstance();
				date = sdf.format(cal.getTime());
				Log.d("test", "dateFormat====" + date);
				
				date1 = System.currentTimeMillis();
				SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				dateString = sdf1.format(date1);
				Log.d("test","date-----"+dateString);
				
				progressBar = new ProgressDialog(this);
				progressBar.setCancelable(true);
				progressBar.setMessage("Records Sending ...");
				progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

				WebServiceSendingData sendingData = new WebServiceSendingData();
				sendingData.execute("send Data");
				
			}
		
			break;

		}		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Sends the event to the web service and then returns to AddNewEvent; each request is built
	 * from the on-screen fields, not from the rows of the local table.
	 */
	private class WebServiceSendingData extends AsyncTask<String, Integer, String> {

		Connection connection = new Connection();
		/**
		 * This shadows the activity's flag; 3 marks a failure caught by either catch.
		 */
		int flag;
		String resultData2;
		int inserted = 0;
		int i;
		int c = 0;
		int notinserted = 0;
		int progessbar_count = 0;

		StringWriter output;
		SoapObject request2;
		SoapSerializationEnvelope envelope2;

		HttpTransportSE androidHttpTransport2;

		String URL2;
		String SOAP_ACTION2;
		String METHOD_NAME2;
		String NAMESPACE2;
		String result_substring;
		
		
		@Override
		protected String doInBackground(String... params) {
			Log.d("test", "WebServiceSendingData");
			SOAP_ACTION2 = "http://tempuri.org/NI_EV_SEND_ADD_UPDATE_PROGRAM_LIST";
			NAMESPACE2 = "http://tempuri.org/";
			METHOD_NAME2 = "NI_EV_SEND_ADD_UPDATE_PROGRAM_LIST";

			URL2 = connection.URL2;
			System.out.println("Add event URL2 ="+URL2);
		
			try {                                                    
				// The row count sets the progress maximum.
				Cursor cursor = db.rawQuery("select * from ADD_UPDATE_EVENT_LIST", null);
				                                                   
				i = cursor.getCount();
				System.out.println("Add event cursor size="+i);
				progressBar.setMax(i);

			
				try
				{
					// The event on screen is sent once, whatever rows the local table holds.
						request2 = new SoapObject(NAMESPACE2, METHOD_NAME2);
											
								request2.addProperty("StrAutoId", AppID);
								request2.addProperty("StrEntityID", StrEntityID);
								request2.addProperty("StrTitle", edtprgm.getText().toString());
								request2.addProperty("StrPerson", edtGuid.getText().toString());
								request2.addProperty("StrMessage", edtdiscussion.getText().toString());
								request2.addProperty("StrPlace", edtplace.getText().toString());
								request2.addProperty("StrTime", edtTime.getText().toString());
								request2.addProperty("StrFromDate", "" + dateString);
								request2.addProperty("StrToDate", edtDate.getText().toString());
								request2.addProperty("IntCreatedBy", IntCreatedBy);				
								request2.addProperty("CharDefunct", CharDefunct);
								Log.d("test", "Sending data from event=========" + request2);
								SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
										SoapEnvelope.VER11);
								// Marks the envelope for .NET-style services, as ksoap2 expects
								// when talking to ASP.NET endpoints.
								envelope.dotNet = true;
								envelope.setOutputSoapObject(request2);

								androidHttpTransport2 = new HttpTransportSE(URL2);
								androidHttpTransport2.debug = true;
								androidHttpTransport2.call(SOAP_ACTION2, envelope);
								
								Log.d("test","result androidHttpTransport2=========" + androidHttpTransport2);

								SoapObject result = (SoapObject) envelope.bodyIn;
								SoapObject result1 = (SoapObject) envelope.getResponse();

								Log.d("test", "result data in locationinfo=========" + result);

								// The response is read as a DataSet diffgram, then NewDataSet,
								// then its first row, whose first two properties are logged as
								// srno and flag; a missing level throws and lands in the inner
								// catch.
								SoapObject obj1 = (SoapObject) result1.getProperty("diffgram");
								Log.d("TEST", "OBJ1 in locationinfo=" + obj1);
								SoapObject obj2 = (SoapObject) obj1.getProperty("NewDataSet");
								Log.d("TEST", "OBJ2  in locationinfo=" + obj2);
								
								obj2.getProperty(0).toString();
								
								SoapObject obj3 = (SoapObject) obj2.getProperty(0);
								Log.d("TEST", "obj3 in locationinfo=" + obj3);
								String srno = obj3.getProperty(0).toString();
								String flag = obj3.getProperty(1).toString();

								Log.d("test","in locationinfo srno data=========" + srno + "\n" + flag);
							
				
					cursor.close();
				} catch (Exception ee) {
					this.flag = 3;
					System.out.println("Add event Exception 1");

					ee.printStackTrace();
				}
				// If the first request fails before the transport is created, this reset throws
				// and the outer catch sets flag 3.
				androidHttpTransport2.reset();
		
			} catch (Exception eE) {
				
				this.flag = 3;
				resultData2 = "Error in doinBackground: " + eE.getMessage();
				System.out.println("Add event Exception 2 Error in doinBackground");
				eE.printStackTrace();

			}

			// onPostExecute does not read this return value.
			return "hallo";

		}

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the progress dialog appears before
			// any request is made.
			progressBar.setProgress(0);
			progressBar.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			progressBar.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar.dismiss();
			if (flag == 3) {
				Toast.makeText(getApplicationContext(), "Connection Error!",
	            		  Toast.LENGTH_LONG).show();
	       	}
			c = 0;
			inserted = 0;
			Intent back1 = new Intent(AddEvent.this, AddNewEvent.class);
			back1.putExtra("Logflag", "A");
			back1.putExtra("ActionBarName", ActionBarName);
			
			back1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Each setFlags call replaces the previous flags, so only FLAG_ACTIVITY_CLEAR_TASK is
			// set when startActivity runs.
			back1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			back1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			back1.addCategory(Intent.CATEGORY_HOME);
			back1.putExtra("EXIT", true);
			
			startActivity(back1);
			
			finish();
		

		}

	}

	
}
