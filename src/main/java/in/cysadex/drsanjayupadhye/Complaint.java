/*
 * Lets a signed-in user file a complaint against a chosen category. The activity reads the
 * caller's title and user id from the intent extras and fills the category spinner from the local
 * compactivity table. It refreshes that table from a SOAP service whenever a category is picked or
 * the refresh menu item is tapped. On submit it checks the category and text, and requires Wi-Fi
 * or mobile data. It then writes the complaint to the local myquery table and uploads every
 * pending myquery row, deleting each row the server acknowledges. All reads and writes share the
 * one writable database opened in init, and leaving by cancel, back, home or a successful upload
 * always opens Complaint_List and finishes this activity.
 */
package in.cysadex.drsanjayupadhye;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cysadex.registration.TransparentProgressDialog;

import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.cysadex.database.SqliteOpenHelper;

/**
 * Holds the screen widgets, the shared database handle and the values later copied into a myquery
 * row, such as the chosen category, the status, and the entity and mobile number read from
 * GroupList.
 */
public class Complaint  extends ActionBarActivity {

	EditText edtcomplaint;
	Spinner spnComplaintFor;
	TextView txtYourname,txtCopyRight, txtAdvertise;
	ArrayAdapter<CharSequence> spnActivityAdapter;
	Connection connection = new Connection();
	SQLiteDatabase db;
	/**
	 * UserId and Title arrive as extras and are passed back unchanged to Complaint_List on every
	 * exit path.
	 */
	String UserId, Title;
	ProgressDialog progressBar;
	/**
	 * Entity_Id comes from the last GroupList row and keys both the category download and each
	 * saved complaint; Comp_Id is overwritten for every downloaded category row.
	 */
	String	Comp_Id, Entity_Id;
	ProgressDialog progressDialog1;
	private  TransparentProgressDialog pd;
	/**
	 * activityName is the spinner text and activityID is looked up from compactivity by that text,
	 * so duplicate Comp_Type names leave the id of the last matching row, and no match keeps the
	 * earlier id.
	 */
	String activityID;
	String activityName;
	String Mobile_No,Email_Id;
	/**
	 * Both stamps are fixed once in onCreate, so every complaint saved during one opening of this
	 * screen shares the same Complaint_No and Date values.
	 */
	String dateString;
	long date1;
	String date;
	/**
	 * Starts as Pending and changes only when the radio group reports one of its two known
	 * buttons.
	 */
	String status="Pending",Auto_Id;
	RadioGroup rbgstatus;
	Button btncomplaintsub,btncomplaintcan;
	String copyRight,AvdDetails,linkUrl,linkwith;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo,networkwifi,networkDataconn;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newcomplaint);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#912CEE")));

		// Callers must supply extras, because a null Bundle here would make the following
		// getString calls throw.
		Intent i = getIntent();
		Bundle b = i.getExtras();
		Title= b.getString("Title");
		UserId = b.getString("UserId");
		actionBar.setTitle(Title);

		// init must run first because it opens db and finds the views that insertAdvertise,
		// insertActivity and the queries below all use.
		init();
		insertAdvertise();
		insertActivity();
		Cursor cd=db.rawQuery("select * from slidingMenuBar",null);

		if(cd.getCount()>0)
		{
			while(cd.moveToNext())
			{
				copyRight=cd.getString(12);
			}
			txtCopyRight.setText(copyRight);
		}
		cd.close();

		// Two-digit year through seconds gives a 12-character number, saved as Complaint_No and
		// later matched against the server's reply to delete the uploaded row.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
		Log.d("test", "dateFormat" + dateFormat);
		Calendar c = Calendar.getInstance();
		date=dateFormat.format(c.getTime());
		Log.d("test", "dateFormat====" +date);

		// Readable form of the current time, stored in the Date column of the saved complaint.
		date1 =  System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		dateString = sdf.format(date1);
		Log.d("test", "date-----" + dateString);

		// The loop keeps only the last row's values; with no rows Entity_Id and Mobile_No stay
		// null, and that null mobile is both shown and saved.
		Cursor cursor3 = db.rawQuery("select * from GroupList", null);
		while(cursor3.moveToNext()) {

			Entity_Id = cursor3.getString(0);
			Mobile_No=cursor3.getString(5);
		}
		cursor3.close();
		txtYourname.setText(Mobile_No);

		rbgstatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch(checkedId)
				{
				case R.id.rbpending:
					status="Pending";
					break;

				case R.id.rbclose:
					status="Close";
					break;

				}
			}
		});


		btncomplaintsub.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {

				// The placeholder text must match exactly the first entry added by insertActivity,
				// otherwise an unchosen category would pass this check.
				if(activityName.equals("-Select Catagory-"))
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(Complaint.this);
					alert.setTitle("Alert Dialog");
					alert.setMessage("Please Select Catagory");
					alert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog,	int which)
						{

							// Re-enables the spinner so the user can make a choice after
							// dismissing the alert.
							spnComplaintFor.getSelectedView().setEnabled(true);
							spnComplaintFor.setEnabled(true);
							alert.setCancelable(true);
						}
					});
					alert.create();
					alert.show();
				}
				else if(edtcomplaint.getText().toString().equals(""))
				{
					// Only a completely empty field is rejected; text made only of spaces passes
					// and is saved.
					edtcomplaint.setError("Please Write Your Complaint !!!");
					edtcomplaint.requestFocus();
				}
				else
				{
					// Wi-Fi is checked first, then mobile data, and both paths save before
					// uploading. This order matters because sendTextData starts the upload only
					// when myquery already holds rows. With no connection nothing is saved, and
					// the typed complaint stays only in the form.
					connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					networkwifi= connectivityManager.getNetworkInfo(connectivityManager.TYPE_WIFI);
					networkDataconn=connectivityManager.getNetworkInfo(connectivityManager.TYPE_MOBILE);
					if (networkwifi != null && networkwifi.isConnected()) {
						Toast.makeText(Complaint.this,"Network Wifi available",Toast.LENGTH_SHORT).show();
						savetodatabase();
						sendTextData();
					}
					else if(networkDataconn != null && networkDataconn.isConnected()){
						Toast.makeText(Complaint.this,"Network dataconn available",Toast.LENGTH_SHORT).show();
						savetodatabase();
						sendTextData();
					}
					else
					{
						Toast.makeText(Complaint.this,"Network not available",Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		spnComplaintFor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Every selection, including the automatic one when the adapter is filled, starts
				// a category download; when it finishes, insertActivity rebuilds the spinner list.
				connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					WebServiceForComplaint  progressTask = new WebServiceForComplaint();
					progressTask.execute("some text");
				}
				else
				{
					Toast.makeText(Complaint.this,"Please Check Network",Toast.LENGTH_SHORT).show();
				}

				// The id lookup below runs on the main thread regardless of whether the download
				// was started.
				activityName = spnComplaintFor.getItemAtPosition(position).toString();

				Cursor cursor=db.rawQuery("select * from compactivity where Comp_Type=?", new String[]{activityName});

				while(cursor.moveToNext())
				{
					activityID=cursor.getString(0);
					Log.d("test","activityID===="+activityID);
				}
				cursor.close();

			}


			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Cancel returns to the list with DFlag set to Back, while a successful upload sends OK.
		btncomplaintcan.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent i=new Intent(Complaint.this,Complaint_List.class);
				i.putExtra("DFlag", "Back");
				i.putExtra("Login","Login");
				i.putExtra("UserId",UserId);
				i.putExtra("Title", Title);
				startActivity(i);
				finish();
			}
		});   

		txtAdvertise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent adv = new Intent(Complaint.this,AdvertiseDetails.class);
				startActivity(adv);
			}

		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The refresh icon reuses the action_Add id, which onOptionsItemSelected handles by
		// downloading categories again.
		MenuItem menuItem_Info = menu.add(0, R.id.action_Add, 0,"");
		menuItem_Info.setIcon(R.drawable.refresh);
		MenuItemCompat.setShowAsAction(menuItem_Info, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}


	public void init()
	{
		txtYourname = (TextView) findViewById(R.id.txtYourname);
		edtcomplaint = (EditText) findViewById(R.id.edtcomplaint);
		spnComplaintFor = (Spinner) findViewById(R.id.spnComplaintFor);
		rbgstatus= (RadioGroup) findViewById(R.id.rbgstatus);
		btncomplaintsub=(Button) findViewById(R.id.btncomplaintsub);
		btncomplaintcan=(Button) findViewById(R.id.btncomplaintcan);
		// The adapter starts empty; insertActivity fills it with the placeholder and the stored
		// categories.
		spnActivityAdapter = new ArrayAdapter<CharSequence>(this,R.layout.my_spinner_item);
		spnActivityAdapter.setDropDownViewResource(R.layout.my_spinner);
		spnComplaintFor.setAdapter(spnActivityAdapter);
		txtCopyRight = (TextView) findViewById(R.id.txtCysadex20);
		txtAdvertise = (TextView) findViewById(R.id.txtAdvertise20);

		// This single writable handle is shared by every method here and by both background tasks.
		SqliteOpenHelper helper = new SqliteOpenHelper(this);
		db = helper.getWritableDatabase();

	}



	/**
	 * Downloads the complaint categories for the current entity and replaces the compactivity
	 * rows. The spinner is rebuilt afterwards on the UI thread.
	 */
	class WebServiceForComplaint extends AsyncTask<String, Integer, String>{

		HttpTransportSE androidHttpTransport;
		SoapObject request;
		SoapSerializationEnvelope envelope;
		String SOAP_ACTION1 ,METHOD_NAME,NAMESPACE,URL;
		String resultData;
		SoapObject obj,obj1,obj2,obj3,request1;
		StringWriter output;
		int flag;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A non-cancelable overlay blocks the screen until onPostExecute dismisses it.
			pd= new TransparentProgressDialog(Complaint.this, R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();
		}



		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION1 = "http://tempuri.org/NI_CM_GET_COMPLAINT_ACTIVITY_LIST";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_CM_GET_COMPLAINT_ACTIVITY_LIST";
			URL=connection.URL2 ;

			try
			{
				request = new SoapObject(NAMESPACE,METHOD_NAME);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// The dotNet flag makes ksoap2 encode the request in the style expected by .NET
				// services.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.debug = true;
			}
			catch (Exception eMsg){
				flag=1;
				resultData = "Error in DoInBackground"+ eMsg;
			}
			// importInfo runs on the background thread and reuses the request, envelope and
			// transport built above.
			importInfo();

			androidHttpTransport.reset();

			// The returned text is not read by onPostExecute.
			return "Ok" ;
		}

		void importInfo()
		{

			try
			{
				request.addProperty("StrEntityId",Entity_Id);
				request.addProperty("StrFlag", "COM");

				Log.d("test","request for mob n imei in current dues==-------------"+request);

				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");
				// The reply is read as a DataSet: diffgram, then NewDataSet, whose children are
				// rows with Comp_Id at property 0 and Comp_Type at property 1.
				SoapObject obj = (SoapObject) envelope.getResponse();
				Log.d("test", "Soapobject" + obj);

				if (obj != null) {
					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag in Enquiry" + obj1);
					SoapObject obj2 = (SoapObject) obj1.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);
					System.out.println("in if");

					int i;
					i = obj2.getPropertyCount();
					Log.d("test","I="+i);
					// Old categories are deleted only when the reply holds at least one row, so an
					// empty reply keeps the existing list; three returned rows mean delete all,
					// then insert three.
					if(i>0)
					{	long del = db.delete("compactivity",null,null);
					Log.d("test","in if Complaint Title  "+del);

					for (int j = 0; j < obj2.getPropertyCount(); j++)
					{
						Log.d("test","i for flag in in Complaint Activity"+j);
						System.out.println("property count " + obj2.getPropertyCount());
						SoapObject obj3 = (SoapObject) obj2.getProperty(j);
						Log.d("test", "obj3 in dashboard for activity======= " + obj3);

						Comp_Id=obj3.getProperty(0).toString();
						Log.d("test","Comp_Id "+ Comp_Id);

						String Comp_Type=obj3.getProperty(1).toString();
						Log.d("test","Comp_Type "+ Comp_Type);

						ContentValues values =new ContentValues();

						values.put("Comp_Id",Comp_Id);
						values.put("Comp_Type", Comp_Type);
						Log.d("test","insert in Complaint Activity ----------- "+values);

						long count=db.insert("compactivity", null, values);
						Log.d("test","Count in Complaint Activity-----="+count);

						if (count>0)
						{
							Log.d("test ","inserted in Complaint activity succesfully"+count);
						}
					}
					}



				} else {
					// flag 2 marks a null response, and flag 3 below marks any exception,
					// including a reply whose shape does not fit these casts.
					flag = 2;
				}



			}
			catch(Exception e)
			{
				flag = 3;
			}
		}



		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// The spinner is rebuilt from the table whether or not the download succeeded.
			insertActivity();
		}

	}

	/**
	 * Starts the upload only when myquery has rows. The horizontal progress dialog must be built
	 * first because the task's onPreExecute sets and shows it; exceptions here are swallowed.
	 */
	public void sendTextData()
	{
		try
		{
			Cursor cursor2 = db.rawQuery("select * from myquery ",null);
			int count=cursor2.getCount();
			cursor2.close();
			if(count>0)
			{
				progressBar = new ProgressDialog(this);
				progressBar.setCancelable(true);
				progressBar.setMessage("Records Sending ...");
				progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

				WebServiceSendingData webserSetData = new WebServiceSendingData();
				webserSetData.execute("send Data");

			}


		}catch(Exception e)
		{e.getStackTrace();}


	}

	/**
	 * Uploads each myquery row with one SOAP call per row and deletes every row whose number the
	 * server echoes back.
	 */
	private class WebServiceSendingData extends AsyncTask<String, Integer, String>{

		HttpTransportSE androidHttpTransport2;
		SoapObject request2;
		SoapSerializationEnvelope envelope2;
		String SOAP_ACTION2 ,METHOD_NAME2,NAMESPACE2,URL2;
		String resultData2;
		StringWriter output;
		int flag;
		Connection connection = new Connection();
		int inserted=0,c=0,notinserted=0, progessbar_count=0;
		String result_substring;
		int i;

		@Override
		protected String doInBackground(String... sValues) {


			SOAP_ACTION2 = "http://tempuri.org/NI_CM_GET_ADD_UPDATE_COMPLAINT_LIST";
			NAMESPACE2 = "http://tempuri.org/";
			METHOD_NAME2 = "NI_CM_GET_ADD_UPDATE_COMPLAINT_LIST";
			URL2=connection.URL2 ;
			try {
				Cursor rsSendData = db.rawQuery("select * from myquery", null);
				// The row count becomes the progress dialog's maximum.
				i = rsSendData.getCount();


				progressBar.setMax(i);

				if (rsSendData.moveToFirst()) {
					try {
						do {

							request2 = new SoapObject(NAMESPACE2, METHOD_NAME2);

							// Columns are read by position, so these calls depend on the myquery
							// column order; index 1 supplies the entity and index 13 the user id.
							request2.addProperty("StrEntityId", rsSendData.getString(1));
							request2.addProperty("StrUserId", rsSendData.getString(13));


							request2.addProperty("StrActivityId", rsSendData.getString(2));
							request2.addProperty("StrComId", rsSendData.getString(3));
							request2.addProperty("StrComReg", rsSendData.getString(5));
							request2.addProperty("StrComRep", rsSendData.getString(6));
							request2.addProperty("StrComStatus", rsSendData.getString(7));
							request2.addProperty("StrComFlag", rsSendData.getString(8));
							request2.addProperty("StrReturnFlag", rsSendData.getString(9));
							request2.addProperty("StrMobile", rsSendData.getString(10));
							request2.addProperty("StrEmailId", rsSendData.getString(11));


							Log.d("test", "Sending data=========" + request2);
							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
									SoapEnvelope.VER11);
							envelope.dotNet = true;
							envelope.setOutputSoapObject(request2);

							// A new transport is created for each row sent.
							androidHttpTransport2 = new HttpTransportSE(URL2);
							androidHttpTransport2.debug = true;
							androidHttpTransport2.call(SOAP_ACTION2, envelope);

							Log.d("test", "result androidHttpTransport2=========" + androidHttpTransport2);
							// A SOAP fault sets flag 3 and skips the delete, so that row stays in
							// myquery for a later upload while the loop moves on.
							if (envelope.bodyIn instanceof SoapFault) {
								String str = ((SoapFault) envelope.bodyIn).faultstring;
								Log.d("Problem", str);
								flag = 3;
							} else {
								SoapObject result = (SoapObject) envelope.bodyIn;
								SoapObject result1 = (SoapObject) envelope
										.getResponse();
								Log.d("test", "result data in Complaint info=========" + result);

								// Only the first row of the reply is used: property 0 is the
								// number to delete and property 1 is logged as the return flag.
								SoapObject obj2 = (SoapObject) result1.getProperty("diffgram");
								Log.d("TEST", "OBJ1 in Complaint info=" + obj2);
								SoapObject obj3 = (SoapObject) obj2.getProperty("NewDataSet");
								Log.d("TEST", "OBJ2  in Complaint info=" + obj3);

								///to get data

								SoapObject obj4 = (SoapObject) obj3.getProperty(0);
								Log.d("TEST","obj3 in Complaint info="+ obj4);

								String Auto= obj4.getProperty(0).toString();

								String retflag=obj4.getProperty(1).toString();


								Log.d("test", "in Complaint info=========" + "\n Auto ID"+ Auto+"\n Flag" + retflag);

								// If the returned number matches no Complaint_No, nothing is
								// deleted and the row will be sent again next time.
								long delete = db.delete("myquery","Complaint_No =?",new String[]{Auto});
								Log.d("test","delete data========="+ delete);
								c++;

							}

						} while (rsSendData.moveToNext());
					} catch (Exception ee) {
						// Any exception ends the loop at that row, leaving it and all later rows
						// in myquery.
						flag = 3;
						ee.printStackTrace();
					}
					// Reached only when the cursor had at least one row.
					androidHttpTransport2.reset();
				}
				rsSendData.close();
			} catch (Exception eE) {
				flag=3;
				resultData2 = "Error in doinBackground: " + eE.getMessage();
				eE.printStackTrace();
			}



			return "hallo";
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			progressBar.setProgress(0);
			progressBar.show();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			progressBar.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar.dismiss();
			// flag 3 means a fault or exception occurred, so the user stays on this screen;
			// otherwise the list opens with DFlag OK.
			if(flag==3)
			{
				Toast.makeText(getApplicationContext(), "Connection Error!",Toast.LENGTH_LONG).show();

			}
			else {

				Intent i = new Intent(Complaint.this, Complaint_List.class);
				i.putExtra("DFlag", "OK");
				i.putExtra("Login","Login");
				i.putExtra("UserId", UserId);
				i.putExtra("Title", Title);
				startActivity(i);
				finish();
			}
			c=0;
			inserted=0;

		}
	}


	/**
	 * Builds one pending complaint row from the form and the stamps set in onCreate, with a blank
	 * reply, flags COM and I, and an empty email; insert returns -1 on failure, which is only left
	 * unlogged.
	 */
	public void savetodatabase()
	{
		ContentValues values =new ContentValues();
		values.put("Auto_Id", Auto_Id);
		values.put("Entity_Id", Entity_Id);
		values.put("Activity_Id", activityID);
		values.put("Complaint_No",date);
		values.put("Complaint_for",activityName);
		values.put("Complaint_Req", edtcomplaint.getText().toString());
		values.put("Compaint_Rep", " ");
		values.put("Status", status);
		values.put("Complaint_Flag", "COM");
		values.put("Return_Flag", "I");
		values.put("Mobile_No",Mobile_No);
		values.put("Email_Id", "");
		values.put("Date", dateString);
		values.put("UserId", UserId);

		Log.d("Test", "Date in Database    " + dateString);
		long count;
		count=db.insert("myquery", null, values);

		if(count>0)
		{
			Log.d("test"," contentValues complaint======= === "+values);
			Log.d("test","Added in to My Query");
		}

	}

	public void insertAdvertise()
	{
		// Only non-defunct adverts are read, and the last row's details win; with none the banner
		// is hidden.
		Cursor cadv=db.rawQuery("select * from ADDV where Defunct='N'", null);

		if (cadv.getCount() > 0) {
			while (cadv.moveToNext()) {
				AvdDetails = cadv.getString(3);
				linkwith = cadv.getString(4);
				linkUrl = cadv.getString(5);
			}
			txtAdvertise.setText(AvdDetails);
			// Selecting the view is what lets a marquee-styled TextView scroll its text.
			txtAdvertise.setSelected(true);
		}
		else
		{
			txtAdvertise.setVisibility(View.GONE);
		}
		cadv.close();
	}

	public void insertActivity()
	{

		// The placeholder is always entry 0, followed by column 1 of each compactivity row in
		// table order; two stored rows give three entries.
		spnActivityAdapter.clear();
		spnActivityAdapter.notifyDataSetChanged();
		spnActivityAdapter.add("-Select Catagory-");
		Cursor cursor=db.rawQuery("select * from compactivity", null);
		if (cursor.moveToFirst())
		{
			do
			{
				cursor.getString(1);
				spnActivityAdapter.add(cursor.getString(1));
				spnActivityAdapter.notifyDataSetChanged();
				Log.d("test","Activity"+cursor.getString(1));

			}
			while (cursor.moveToNext());
		}
		cursor.close();
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent intent = new Intent(Complaint.this,Complaint_List.class);
		intent.putExtra("Title", Title);
		intent.putExtra("UserId", UserId);
		intent.putExtra("Login","Login");
		startActivity(intent);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
		finish();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// app icon in action bar clicked; go back to the complaint list
			Intent intent = new Intent(this, Complaint_List.class);
			intent.putExtra("Title", Title);
			intent.putExtra("UserId", UserId);
			intent.putExtra("Login","Login");
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			finish();
			break;

		// Re-downloads the categories when a connection is active; otherwise the user is only
		// asked to check the network.
		case R.id.action_Add:
			connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				WebServiceForComplaint  progressTask = new WebServiceForComplaint();
				progressTask.execute("some text");
			}
			else
			{
				Toast.makeText(Complaint.this,"Please Check Network",Toast.LENGTH_SHORT).show();
			}

			break;

		}
		// Both handled items still fall through to the superclass result.
		return super.onOptionsItemSelected(item);
	}

}
