/*
 * Shows one stored complaint, lets the user add a follow-up or, when the Login extra is "Login",
 * write a reply, and pushes it to a SOAP web service. onCreate reads local SQLite tables and the
 * intent extras (comp_no, ActionBarName, UserId, Login) into fields, then setTextData fills the
 * form. A submit goes SubmitReply, then savetodatabase, which queues a row in the myquery table,
 * then sendTextData, which starts WebServiceSendingData. That task sends every queued row and
 * deletes each one the server acknowledges. On success the screen returns to Complaint_List.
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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

public class Complain_Reply extends ActionBarActivity {
	RadioGroup rbgstatus;
	Button btnReplySubmit, btnCancle;
	EditText edtComplainBOx,edtreply,edtreply2;
	SQLiteDatabase db;
	String dateString,comp_no,Activity_Id,Entity_Id,ActionBarName,st;
	TextView txtCompNo,txtYourname,txtCopyRight,txtcomplaintFor,txtrply,txtstatus;
	NetworkInfo networkInfo;
	ConnectivityManager connectivityManager;
	NetworkInfo networkwifi;
	NetworkInfo networkDataconn;
	EditText txtReply;
	String mobno,copyRight,Return_Flag;
	String Auto_Id,Email_Id,comfor,replytext,comtext;
	TextView txtAdvertise;
	String AvdDetails; 
	/**
	 * status is the value saved with the reply; it stays "Pending" unless the Close radio button
	 * is picked.
	 */
	String linkUrl, linkwith,status = "Pending";
	String Mobile_No,date;
	String adminStatus = "Pending",LoginFlag,UserId;
	ProgressDialog progressBar;
	long date1;
	String Act_no;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.relpy_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#912CEE")));
		// init must run first because it binds every view and opens db, which all the queries
		// below use.
		init();
		insertAdvertise();
		// Only the last row's column 12 survives the loop, so with several rows the footer shows
		// the last one's text.
		Cursor cursorMenu = db.rawQuery("select * from slidingMenuBar", null);
		if (cursorMenu.getCount() > 0) {

			while (cursorMenu.moveToNext()) {

				copyRight = cursorMenu.getString(12);

			}

			txtCopyRight.setText(copyRight);
		}
		cursorMenu.close();
		
		//To get Entity ID
		Cursor cursor3 = db.rawQuery("select * from all_apps", null);
		// As with the menu table, the last row of all_apps wins, and Entity_Id stays null if the
		// table is empty.
		while (cursor3.moveToNext()) {
			Entity_Id = cursor3.getString(0);
		}
		cursor3.close();
		//To get Contact NO.
		Cursor cursor  = db.rawQuery("select * from firstinstallInfo", null);
		
		while(cursor.moveToNext()){
		 Mobile_No = cursor.getString(0);
		}
		cursor.close();

		//.................. TO get Date&Time
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
		Log.d("test", "dateFormat"+dateFormat);
		// yyMMddHHmmss gives a compact stamp, for example 240131174502 for 31 Jan 2024 at
		// 17:45:02.
		Calendar c = Calendar.getInstance();   
		date =  dateFormat.format(c.getTime());
		Log.d("test", "dateFormat===="+date);
		
		//.................. TO Show data on ---->server.
		date1 = System.currentTimeMillis();
		// dateString is the form written to the Date column of the queued myquery row.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		dateString = sdf.format(date1);
		Log.d("test", "date-----"+dateString);
		
		
		// The extras must be present, since getExtras is dereferenced directly and LoginFlag is
		// compared right after.
		Intent intent2 = getIntent();
		Bundle bundle = intent2.getExtras();
		comp_no = bundle.getString("comp_no");
		ActionBarName = bundle.getString("ActionBarName");
		UserId = bundle.getString("UserId");
		LoginFlag = bundle.getString("Login");
		actionBar.setTitle(ActionBarName);
		Log.d("test", "UserId"+UserId);
		// setTextData needs comp_no from the extras above, so it cannot move earlier.
		setTextData();
				
		// In the "Login" mode the status choice is hidden and edtreply becomes the editable reply.
		// edtreply2 is filled with the original complaint so that savetodatabase still sends it as
		// Complaint_Req.
		if(LoginFlag.equals("Login"))
		{
			adminStatus = "Close";
			rbgstatus.setVisibility(View.GONE);
			edtreply.setEnabled(true);
			edtreply.setText("");
			edtreply2.setText(edtComplainBOx.getText().toString());
			edtreply2.setVisibility(View.GONE);
			txtrply.setVisibility(View.GONE);
			txtstatus.setVisibility(View.GONE);
			}	
		rbgstatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

	
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			

				// Pending restores the follow-up box and buttons. Close hides them and submits
				// only after the user confirms, so the saved status becomes "Close" with whatever
				// text is already in the boxes.
				switch (checkedId) {
				
				case R.id.rbpending:
					status = "Pending";
					txtrply.setVisibility(View.VISIBLE);
					edtreply2.setVisibility(View.VISIBLE);
					btnCancle.setVisibility(View.VISIBLE);
					btnReplySubmit.setVisibility(View.VISIBLE);
					
					break;
				case R.id.rbclose:
					status = "Close";
					txtrply.setVisibility(View.GONE);
					edtreply2.setVisibility(View.GONE);
					btnCancle.setVisibility(View.GONE);
					btnReplySubmit.setVisibility(View.GONE);
					
					AlertDialog.Builder alert = new AlertDialog.Builder(Complain_Reply.this);
					
					alert.setTitle("Are you sure you want to Close");

					
					alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							SubmitReply();

						}
					});

					alert.setNegativeButton("No", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
	
					AlertDialog dialog = alert.create();
					dialog.show();
			
					break;
				}
			}
		});
		

		// Which box is required depends on the mode: "NotLogin" needs a follow-up in edtreply2,
		// any other value needs a reply in edtreply.
		btnReplySubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (LoginFlag.equals("NotLogin")) {

					if (edtreply2.getText().toString().equals("")) {
						edtreply2.setError("Please Enter Complaint !!!");
						edtreply2.requestFocus();
					} else {
						SubmitReply();

					}
				}else
				
				{
					if (edtreply.getText().toString().equals("")) {
						edtreply.setError("Please Give Reply");
						edtreply.requestFocus();
					} else {
						SubmitReply();

					}	
					}	
			}
		});

		// Cancel reopens the list with DFlag "Back", which the submit path replaces with "OK".
		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Complain_Reply.this, Complaint_List.class);
				intent.putExtra("DFlag", "Back");
				intent.putExtra("Title", ActionBarName);
				intent.putExtra("Login", LoginFlag);
				intent.putExtra("UserId", UserId);
				
				Complain_Reply.this.startActivity(intent);
				Complain_Reply.this.finish();
			}

		});
		// advertisement on click_________________________________

		txtAdvertise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				Intent adv = new Intent(Complain_Reply.this, AdvertiseDetails.class);
				Complain_Reply.this.startActivity(adv);

			}
		});

	}

	/**
	 * edtComplainBOx and edtreply start disabled, so only the "Login" path in onCreate makes the
	 * reply editable.
	 */
	public void init() {
		txtCopyRight = (TextView) findViewById(R.id.txtCysadex21);
		txtAdvertise = (TextView) findViewById(R.id.txtAdvertise21);
		txtCompNo = (TextView) findViewById(R.id.txtCompNo);
		txtYourname = (TextView) findViewById(R.id.txtYourname);
		txtcomplaintFor = (TextView) findViewById(R.id.txtComplaintFor);
		txtrply = (TextView) findViewById(R.id.txtrply);
		txtstatus =(TextView) findViewById(R.id.txtstatus);
		
		edtComplainBOx = (EditText) findViewById(R.id.edtcomplaint);
		edtComplainBOx.setEnabled(false);
		edtreply = (EditText) findViewById(R.id.edtreply);
		edtreply.setEnabled(false);
		edtreply2 = (EditText) findViewById(R.id.edtreply2);
		rbgstatus = (RadioGroup) findViewById(R.id.rbgstatus1);
		btnReplySubmit = (Button) findViewById(R.id.btncomplaintsub);
		btnCancle = (Button) findViewById(R.id.btncomplaintcan);
		SqliteOpenHelper helper = new SqliteOpenHelper(this);
		db = helper.getWritableDatabase();
	}

	/**
	 * Only rows with Defunct 'N' are used, and the last one supplies the text and link fields.
	 * setSelected(true) lets the TextView scroll its text as a marquee. With no rows the banner is
	 * hidden.
	 */
	public void insertAdvertise() {
		Cursor cursorMenu = db.rawQuery("select * from ADDV where Defunct='N'", null);
		if (cursorMenu.getCount() > 0) {

			while (cursorMenu.moveToNext()) {

				AvdDetails = cursorMenu.getString(3);
				linkwith = cursorMenu.getString(4);
				linkUrl = cursorMenu.getString(5);

			}

			txtAdvertise.setText(AvdDetails);
			txtAdvertise.setSelected(true);
		}else{
			 txtAdvertise.setVisibility(View.GONE); 
		}
		cursorMenu.close();

	}
	public void setTextData() {

		// Every matching row overwrites the fields, so the last row for this complaint number
		// decides what is shown.
		Cursor cursorApps = db.rawQuery("select * from complaintDetails where Complaint_No=?", new String[]{String.valueOf(comp_no)});

		while (cursorApps.moveToNext()) {
			txtCompNo.setText(" Req. Id  :  "+comp_no);
			comfor = cursorApps.getString(3);
			comtext = cursorApps.getString(4);
			replytext = cursorApps.getString(5);
			mobno = cursorApps.getString(8);
			Activity_Id = cursorApps.getString(2);
			st = cursorApps.getString(6);
		}
		cursorApps.close();

		// A complaint already closed locally is shown read-only: the follow-up box and submit
		// button are disabled.
		if(st.equals("Close"))
		{

			Toast.makeText(this,"Status  "+st , Toast.LENGTH_SHORT).show();
			edtreply2.setEnabled(false);
			btnReplySubmit.setEnabled(false);
		}
		txtYourname.setText(mobno);
		edtComplainBOx.setText(comtext);
		txtcomplaintFor.setText(comfor);
		edtreply.setText(replytext);
	}
	/**
	 * Queues the outgoing reply instead of sending it directly, so a row that fails to send stays
	 * in myquery and goes out with the next successful send.
	 */
	public void savetodatabase() {
		
		if(LoginFlag.equals("Login"))
		{
			Return_Flag="R";
		}else{
			Return_Flag="I";
		}
		ContentValues values = new ContentValues();
		values.put("Auto_Id", Auto_Id);
		values.put("Entity_Id", Entity_Id);
		values.put("Activity_Id", Activity_Id);
		values.put("Complaint_No", comp_no);
		values.put("Complaint_for", comfor);
		values.put("Complaint_Req", edtreply2.getText().toString());
		values.put("Compaint_Rep", edtreply.getText().toString());
		values.put("Status", status);
		values.put("Complaint_Flag","COM");
		values.put("Return_Flag",Return_Flag);
		values.put("Mobile_No",mobno);
		values.put("Email_Id","");
		values.put("Date",dateString);
		values.put("UserId",UserId);

		Log.d("Test", "Date in Database    " + dateString);
		Log.d("Test", "UserId in Database    " + UserId);
		// insert returns the new row id, or -1 on failure, so only a positive value is logged as
		// success.
		long insertValue = db.insert("myquery", null, values);
		if (insertValue > 0) {
			Log.d("test"," contentValues complaint======= === "+ values);
			Log.d("test", "Added in to My Query");

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// Up navigation goes to Dashboard with IOFlag "OUT" and slides the screen out to the
		// right.
		case android.R.id.home:
			Intent intent = new Intent(Complain_Reply.this, Dashboard.class);
			intent.putExtra("IOFlag", "OUT");
			startActivity(intent);
			Complain_Reply.this.finish();
			Complain_Reply.this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * The task is started only when the queue has rows. progressBar must be built here before
	 * execute, because onPreExecute and onPostExecute use it without a null check.
	 */
	public void sendTextData() {

		try {
			Cursor cursor = db.rawQuery("select * from myquery ", null);
			int count = cursor.getCount();
			cursor.close();
			if (count > 0) {
				progressBar = new ProgressDialog(this);
				progressBar.setCancelable(true);
				progressBar.setMessage("Records Sending ...");
				progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

				WebServiceSendingData sendData = new WebServiceSendingData();
				sendData.execute("send Data");
			}
		} catch (Exception io) {
			io.getStackTrace();
		}
	}

	// ......................Send Data to Server Through Web Services....................
	private class WebServiceSendingData extends AsyncTask<String, Integer, String> {

		Connection connection = new Connection();
		String resultData2;
		int count;
		SoapObject request2;
		SoapSerializationEnvelope envelope2;
		HttpTransportSE androidHttpTransport2;
		int inserted = 0;
		/**
		 * c counts the rows the server acknowledged and that were deleted locally.
		 */
		int c = 0;
		int notinserted = 0;
		int progessbar_count = 0;
		StringWriter output;
		String NAMESPACE2, METHOD_NAME2, SOAP_ACTION2, URL2,result_substring;
		/**
		 * flag is set to 3 on a SOAP fault or any exception, and onPostExecute shows an error
		 * instead of leaving.
		 */
		int flag;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setProgress(0);
			progressBar.show();

		}

		@Override
		protected String doInBackground(String... sValues) {
			SOAP_ACTION2 = "http://tempuri.org/NI_CM_GET_ADD_UPDATE_COMPLAINT_LIST";
			NAMESPACE2 = "http://tempuri.org/";
			METHOD_NAME2 = "NI_CM_GET_ADD_UPDATE_COMPLAINT_LIST";
			URL2 = connection.URL2;
			try {
				// Every queued row is sent, not just the one just saved, so earlier unsent replies
				// are retried here.
				Cursor cursor = db.rawQuery("select * from myquery", null);
				count = cursor.getCount();
				progressBar.setMax(count);

				if (cursor.moveToFirst()) {
				try {
					do {
						// Columns are read by position, so this mapping depends on myquery keeping
						// the column order of savetodatabase's ContentValues. For example, index
						// 13 is UserId and index 3 is Complaint_No.
						request2 = new SoapObject(NAMESPACE2, METHOD_NAME2);
						request2.addProperty("StrEntityId",cursor.getString(1));
						request2.addProperty("StrUserId",cursor.getString(13));
						request2.addProperty("StrActivityId",cursor.getString(2));
						request2.addProperty("StrComId", cursor.getString(3));
						request2.addProperty("StrComReg", cursor.getString(5));
						request2.addProperty("StrComRep", cursor.getString(6));
						request2.addProperty("StrComStatus", cursor.getString(7));
						request2.addProperty("StrComFlag", cursor.getString(8));
						request2.addProperty("StrReturnFlag",cursor.getString(9));
						request2.addProperty("StrMobile", cursor.getString(10));
						request2.addProperty("StrEmailId", cursor.getString(11));

						Log.d("test", "Sending data=========" + request2);
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
						envelope.dotNet = true;
						envelope.setOutputSoapObject(request2);
						androidHttpTransport2 = new HttpTransportSE(URL2);
						androidHttpTransport2.debug = true;
						androidHttpTransport2.call(SOAP_ACTION2, envelope);
						Log.d("test", "result androidHttpTransport2========="+ androidHttpTransport2);

						// A fault marks the run as failed but the loop goes on to the next row,
						// and the faulted row stays queued.
						if (envelope.bodyIn instanceof SoapFault) {
							String str = ((SoapFault) envelope.bodyIn).faultstring;
	
							Log.d("Problem",str);
							flag = 3;
						} else {
							SoapObject result = (SoapObject) envelope.bodyIn;
							SoapObject result1 = (SoapObject) envelope.getResponse();
							Log.d("test","result data in Complaint info========="+ result);
							SoapObject obj1 = (SoapObject) result1.getProperty("diffgram");

							Log.d("TEST","OBJ1 in Complaint info="+ obj1);
							SoapObject obj2 = (SoapObject) obj1.getProperty("NewDataSet");

							Log.d("TEST","OBJ2  in Complaint info="+ obj2);

							// The reply is a .NET DataSet: diffgram, then NewDataSet, then its
							// first table row. The row's first property is the complaint number
							// and the second is the return flag.
							SoapObject obj3 = (SoapObject) obj2.getProperty(0);

							Log.d("TEST","obj3 in Complaint info="+ obj3);

							String Auto = obj3.getProperty(0).toString();
							String retflag = obj3.getProperty(1).toString();
							

							Log.d("test","in Complaint info========="
											+"\n Auto ID"+ Auto+"\n Flag"
											+retflag);
							// Only the row whose Complaint_No matches the server's echo is
							// removed. If the echo differs, the row stays queued and is sent again
							// next time.
							long delete = db.delete("myquery","Complaint_No = ?", new String[]{Auto});
							Log.d("test","delete data========="+ delete);
							c++;

						}

					} while (cursor.moveToNext());

				
				} catch (Exception ee) {
					// This catch sits outside the do-while, so one exception stops all remaining
					// rows. They stay in myquery.
					flag = 3;
					ee.printStackTrace();
				}
				// The transport is reset once, after the loop; only the last HttpTransportSE built
				// is reset.
				androidHttpTransport2.reset();
				}
				cursor.close();

			}catch (Exception eE) {
				flag = 3;
				resultData2 = ("Error in doinBackground: " + eE.getMessage());
				eE.printStackTrace();

			}
	

			// The returned string is ignored; onPostExecute decides success only from flag.
			return "hallo";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			progressBar.setProgress(values[0]);
		}

		/**
		 * The dialog is dismissed first. On success, Complaint_List opens with DFlag "OK" and this
		 * screen finishes.
		 */
		@Override
		protected void onPostExecute(String result) {
			progressBar.dismiss();
			if (flag == 3) {
				Toast.makeText(getApplicationContext(),"Connection Error!",Toast.LENGTH_LONG).show();
			} else 
			{
				Intent intent = new Intent(Complain_Reply.this, Complaint_List.class);
				intent.putExtra("DFlag", "OK");
				intent.putExtra("Login", LoginFlag);
				intent.putExtra("UserId", UserId);
				intent.putExtra("Title", ActionBarName);
				Complain_Reply.this.startActivity(intent);
				Complain_Reply.this.finish();
			}
			// Resetting the counters has no effect on later sends, since each send creates a new
			// task.
			c = 0;
			inserted = 0;

		}
	}
	
	/**
	 * super.onBackPressed already finishes this activity; the list is then started again with
	 * DFlag "Back".
	 */
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		Intent intent = new Intent(Complain_Reply.this, Complaint_List.class);
		intent.putExtra("DFlag", "Back");
		intent.putExtra("Title", ActionBarName);
		intent.putExtra("Login", LoginFlag);
		intent.putExtra("UserId", UserId);
		startActivity(intent);
	}
	
	/**
	 * Wi-Fi is checked before mobile data, and either one is enough. With neither, nothing is
	 * queued, so the reply is lost, not saved for later.
	 */
	public void SubmitReply() {
		
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		networkwifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		networkDataconn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (networkwifi != null && networkwifi.isConnected()) {
			savetodatabase();
			sendTextData();

		} else if (networkDataconn != null && networkDataconn.isConnected()) {
			savetodatabase();
			sendTextData();
		} else {
			Toast.makeText(this, "Network not available", Toast.LENGTH_SHORT).show();
		}
	}
	}
