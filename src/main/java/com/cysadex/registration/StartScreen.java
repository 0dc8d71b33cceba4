/*
 * Runs the first-launch screen: tapping Register checks for an active network, then runs two SOAP
 * calls in a fixed order. The first stores server rows in the FtpDetails table. Only if it
 * succeeds does the second start; it replaces the ADDV rows and clears GroupList. After that
 * second call succeeds, the my_first_time preference is set to false and the Dashboard opens. Both
 * tasks share the db opened in init, the pd progress dialog and the preferences file Splashscreen
 * reads. alertFlag chooses which text a custom dialog shows.
 */
package com.cysadex.registration;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import in.cysadex.drsanjayupadhye.Dashboard;
import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;

import java.io.StringWriter;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.cysadex.database.SqliteOpenHelper;

public class StartScreen extends Activity {

	/**
	 * btnRegister comes from the activity layout; btnExit, btnBack and btnCancel are rebound to
	 * the new dialog's views each time a custom dialog is built.
	 */
	Button btnRegister,btnExit,btnBack,btnCancel;
	TextView txtuserName,txtAlertTitle,txtAlertmessage;
	Dialog dialog;
	ImageView imgalertIcon;
	/**
	 * Writable database opened once in init and used by both tasks from their background threads.
	 */
	SQLiteDatabase db;
	CheckBox cbshowPassword;
	SharedPreferences settings;
	/**
	 * Filled from con.APPFLAG inside WebServiceForAdd.doInBackground and sent to the server as the
	 * StrFlag parameter.
	 */
	String AppFlag;
	
	
	Connection con = new Connection();
	/**
	 * Shared by both tasks: each onPreExecute replaces it and each onPostExecute dismisses it. The
	 * advertisement task starts only after the first dialog is dismissed, so the two never show at
	 * once.
	 */
	private TransparentProgressDialog pd;
	
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	boolean connected = false;
	/**
	 * Either "Network" or "Back"; each dialog method sets its title, text and icon only when this
	 * holds the value it expects, otherwise the layout's defaults show.
	 */
	String alertFlag="";
	boolean BackFlag=false;
	String flag;
	ProgressDialog progressDialog1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.startscreen);
		
		
		//  Restore preferences
		settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

		/* Functin Is Used For Declaring All Control Here */
		init();
		
		btnRegister.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 connectivityManager = (ConnectivityManager)
						 getSystemService(Context.CONNECTIVITY_SERVICE);
						 networkInfo = connectivityManager.getActiveNetworkInfo();
						
						 // All three checks must pass; getActiveNetworkInfo returns null when
						 // there is no active network, so the null test comes first.
						 connected = networkInfo != null
						 && networkInfo.isAvailable()  && networkInfo.isConnected();
						
						 if (connected) {
						 Log.d("networkinfo", "networkinfo" + networkInfo);
						 
						 // Starts the chain of calls; the "Details" argument is not read by
						 // doInBackground.
						 WebServiceForFTP webSerFtp= new WebServiceForFTP();
						 webSerFtp.execute("Details");
						 
						 } else {
						 // Set before showCustomDialog1 because that method fills in the
						 // network-settings text only for this value.
						 alertFlag="Network";
						 showCustomDialog1();
						 }
				
				
			}

		});
		
		

	}

	/**
	 * Must run before the click listener can fire, since both tasks write through db; onCreate
	 * calls it right after setContentView so the button lookup finds the layout view.
	 */
	public void init() {

		btnRegister = (Button) findViewById(R.id.btnRegister);
		SqliteOpenHelper sqLiteOpenHelper = new SqliteOpenHelper(this);
		db = sqLiteOpenHelper.getWritableDatabase();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes Back so the activity does not close by default; leaving goes
		// through the confirmation dialog instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			alertFlag="Back";
			showCustomDialog();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds a new dialog on every call and overwrites the dialog and button fields. Settings
	 * opens the system settings screen and finishes this activity; Cancel just dismisses.
	 */
	protected void showCustomDialog1() {
		dialog = new Dialog(StartScreen.this, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.custom_dialog);

		// change properties

		imgalertIcon = (ImageView) dialog.findViewById(R.id.imgalertIcon);
		txtAlertTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtAlertmessage = (TextView) dialog.findViewById(R.id.txtmessage);

		btnBack = (Button) dialog.findViewById(R.id.btnBack);
		btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnExit = (Button) dialog.findViewById(R.id.btnExit);

		btnExit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
					Intent intent_ = new Intent(Settings.ACTION_SETTINGS);
					startActivity(intent_);
					finish();
					dialog.dismiss();
				
				 

			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		// Only the "Network" case fills the texts and colours; any other alertFlag leaves the
		// layout defaults.
		if (alertFlag.equals("Network")) {

			// alert icon for custom Dialog Box
			String uri = "@android:drawable/ic_dialog_info";
			// getIdentifier resolves the "@android:drawable/..." form to a framework drawable id
			// at run time.
			int imageResource = getResources().getIdentifier(uri, null,
					getPackageName());
			Drawable testimg = getResources().getDrawable(imageResource);
			imgalertIcon.setImageDrawable(testimg);
			txtAlertTitle.setText("NetWork Setting");
			txtAlertmessage
					.setText("Network Not Available.Do You Want To Go TO Network Setting");
			btnExit.setBackgroundColor(Color.parseColor(getString(R.color.dark_green)));
			btnExit.setText("Settings");
			btnCancel.setBackgroundColor(Color.parseColor(getString(R.color.red)));
			btnCancel.setText("Cancle");
		}

		dialog.show();
	}

	/**
	 * Exit confirmation for the Back key: Yes finishes the activity, No dismisses, and
	 * setCancelable(true) also lets a Back press close the dialog.
	 */
	protected void showCustomDialog() {
		dialog = new Dialog(StartScreen.this, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.custom_dialog);

		// change properties

		imgalertIcon = (ImageView) dialog.findViewById(R.id.imgalertIcon);
		txtAlertTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtAlertmessage = (TextView) dialog.findViewById(R.id.txtmessage);

		btnBack = (Button) dialog.findViewById(R.id.btnBack);
		btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnExit = (Button) dialog.findViewById(R.id.btnExit);

		btnExit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
                    finish();
					dialog.dismiss();
				
				 

			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
			}
		});

		// Only the "Back" case fills in the exit texts.
		if (alertFlag.equals("Back")) {

			// alert icon for custom Dialog Box
			String uri = "@android:drawable/ic_dialog_info";
			int imageResource = getResources().getIdentifier(uri, null,
					getPackageName());
			Drawable testimg = getResources().getDrawable(imageResource);
			imgalertIcon.setImageDrawable(testimg);
			txtAlertTitle.setText("Exit");
			txtAlertmessage.setText("Do you want to Exit ?");
			btnExit.setBackgroundColor(Color.parseColor(getString(R.color.dark_green)));
			btnExit.setText("Yes");
			btnCancel.setBackgroundColor(Color.parseColor(getString(R.color.red)));
			btnCancel.setText("No");
		}

		dialog.show();
	}

	/**
	 * flag records the outcome for onPostExecute: 0 on success, 1 if building the request failed,
	 * 3 if the call or parsing threw. The string returned by doInBackground is not used.
	 */
	private class WebServiceForFTP extends AsyncTask<String, Integer, String> {
		String METHOD_NAME1, SOAP_ACTION1, URL, NAMESPACE;
		SoapObject request, request1, request2, request3;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		StringWriter output;
		String resultData;
		int flag = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Not cancelable, so the user cannot tap Register again while the call runs.
			pd = new TransparentProgressDialog(StartScreen.this, R.drawable.processdialog);
			 pd.setCancelable(false);
			 pd.show();
			
		    
		}

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION1 = "http://tempuri.org/NI_AN_GET_FTP_DETAILS";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME1 = "NI_AN_GET_FTP_DETAILS";
			URL = con.URL2;
			try {
				request = new SoapObject(NAMESPACE, METHOD_NAME1);

				envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				// ksoap2's dotNet mode serializes parameters the way .NET web services expect
				// them.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.debug = true;

			} catch (Exception eE) {
				flag = 1;
				resultData = "Error in doinBackground: " + eE.getMessage();
				System.out.println("webservice exception eE:" + eE);
			}

			try {

				request.addProperty("StrTypeId", "DSUFTP");

				androidHttpTransport.call(SOAP_ACTION1, envelope);
				// The response is cast to SoapObject; any other type throws and is caught below
				// with flag = 3.
				SoapObject obj = (SoapObject) envelope.getResponse();
				Log.d("test", "Soapobject" + obj);

				if (obj != null) {

					// The reply is a serialized .NET DataSet: diffgram holds NewDataSet, whose
					// children are one SoapObject per table row.
					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("jdoe", "Soapobject for flag in event" + obj1);
					SoapObject obj2 = (SoapObject) obj1.getProperty("NewDataSet");
					Log.d("jdoe", "Soapobject2" + obj2);
					System.out.println("in if");
					int i1 = obj2.getPropertyCount();
					Log.d("test", "I=" + i1);

					// With zero rows nothing is inserted and flag stays 0, so the call still
					// counts as a success.
					if (i1 > 0) {
						
						for (int i = 0; i<obj2.getPropertyCount(); i++) {
							Log.d("jdoe", "i for flag in event" + i);
							System.out.println("property count " + obj2.getPropertyCount());

							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test", "obj3   of menu list======= "+ obj3);
							// Columns are read by position, so the server must send IID,
							// IDESCRIPTION and IVERSION in that order; a row with fewer properties
							// throws, and rows stored before it stay inserted because no
							// transaction is used here.
							String IID = obj3.getProperty(0).toString();
							Log.d("test", "IID " + IID);
							String IDESCRIPTION = obj3.getProperty(1).toString();
							Log.d("test", "IDESCRIPTION " + IDESCRIPTION);
							String IVERSION = obj3.getProperty(2).toString();
							Log.d("test", "IVERSION" + IVERSION);

							ContentValues values = new ContentValues();
							values.put("IID", IID);
							values.put("IDESCRIPTION", IDESCRIPTION);
							values.put("IVERSION", IVERSION);
							

							Log.d("test","insert in FtpDetails----------- "+values);
							// Rows are appended without clearing earlier ones; insert returns -1
							// when a row is rejected, which is only logged before the loop moves
							// on.
							long update = db.insert("FtpDetails", null, values);
							Log.d("test", "FtpDetails values------ "+update);
							if (update > 0) {								
								Log.d("test","FtpDetails inserted------ "+update);
								
							}

						}

					}

				}

			} catch (Exception e) {
				flag = 3;
				e.printStackTrace();
			}
			return "ok";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// Dismissed before the next task creates its own pd, so only one progress dialog is
			// shown at a time.
			pd.dismiss();
			connectivityManager = (ConnectivityManager) 
				 getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = connectivityManager.getActiveNetworkInfo();
			// The chain continues only if Connection.callFailed reports no failure for flag and
			// envelope and the network is still connected; otherwise a toast appears and the user
			// can tap Register again.
			if(!Connection.callFailed(flag, envelope) && networkInfo!=null && networkInfo.isConnected()){
				
				/* Fetch advertisement details next */
				WebServiceForAdd webServiceForAdd=new WebServiceForAdd();
				webServiceForAdd.execute("");
				
			}else{
				Toast.makeText(getApplicationContext(), "Please Check Network",Toast.LENGTH_SHORT).show();
			}
			
		}

	}

	/**
	 * Same call pattern as WebServiceForFTP, but the rows replace table contents atomically. flag
	 * starts at 0 as an int field, becomes 2 on a null response and 3 on any exception.
	 */
	class WebServiceForAdd extends AsyncTask<String, Integer, String> {
		String METHOD_NAME, SOAP_ACTION1, URL, NAMESPACE;
		SoapObject request, request1,obj,obj1,obj2,obj3;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		StringWriter output;
		String resultData;
		int flag;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new TransparentProgressDialog(StartScreen.this, R.drawable.processdialog);
			 pd.setCancelable(false);
			 pd.show();
			
		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION1 = "http://tempuri.org/NI_RM_GET_APP_ADVERTISEMENT_DETAILS";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_RM_GET_APP_ADVERTISEMENT_DETAILS";
			URL = con.URL2;
			// AppFlag is written on the background thread, just before importInfo reads it.
			AppFlag = con.APPFLAG;
			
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

				request.addProperty("StrFlag",AppFlag);

				Log.d("test", "Request For Addv"+ request);
				androidHttpTransport.call(SOAP_ACTION1, envelope);

				System.out.println("importWardMastCalled 2");
				SoapObject obj = (SoapObject) envelope.getResponse();
				Log.d("test", "Soapobject" + obj);
				if (obj != null) {

					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag" + obj1);
					SoapObject obj2 = (SoapObject) obj1.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);
					System.out.println("in if");
					 int i1 = obj2.getPropertyCount();
					 Log.d("test", "I=" + i1);

					// Tables are cleared only when rows arrived, so an empty result keeps the
					// existing advertisements.
					if (i1 > 0) {

						// Deleting and inserting run in one transaction. For example, if the third
						// of three rows lacks column 6, getProperty throws and
						// setTransactionSuccessful is skipped. endTransaction then rolls back,
						// GroupList and ADDV keep their old rows, and flag becomes 3.
						db.beginTransaction();
						long del1=db.delete("GroupList", null, null);
						Log.d("test", "in if for GroupList "+del1);
						long del=db.delete("ADDV", null, null);
						Log.d("test", "in if for flag "+del);
						for (int i = 0; i <obj2.getPropertyCount(); i++) {
							Log.d("test", "i for flag " + i);
							System.out.println("property count " + obj2.getPropertyCount());

							SoapObject obj3 = (SoapObject) obj2.getProperty(i);

							Log.d("test", "obj3 For Addvertisment======= "+ obj3);
							String AvdId = obj3.getProperty(0).toString();
							Log.d("test", "AvdId " + AvdId);
							String EndDate = obj3.getProperty(1).toString();
							Log.d("test", "EndDate " + EndDate);
							String CopyRight = obj3.getProperty(2).toString();
							Log.d("test", "CopyRight " + CopyRight);

							String AvdDetails = obj3.getProperty(3).toString();
							Log.d("test", "AvdDetails " + AvdDetails);

							String Linkwith = obj3.getProperty(4).toString();
							Log.d("test", "Linkwith " + Linkwith);

							String LinkUrl = obj3.getProperty(5).toString();
							Log.d("test", "LinkUrl " + LinkUrl);

							String Defunct = obj3.getProperty(6).toString();
							Log.d("test", "Defunct " + Defunct);

							ContentValues values = new ContentValues();
							values.put("AvdId", AvdId);
							values.put("EndDate", EndDate);
							values.put("CopyRight", CopyRight);
							values.put("Linkwith", Linkwith);
							values.put("AvdDetails", AvdDetails);
							values.put("LinkUrl", LinkUrl);
							
							values.put("Defunct", Defunct);
							
							
							Log.d("test","insert in Advertise----------- "+values);
							
							long count = db.insert("ADDV", null, values);
							Log.d("test", "Count in Advertise-----"+count);
							if (count > 0) {
								
								Log.d("test ","inserted in Advertise"+count);
								
							}

						}
						// Marks the transaction for commit; the commit itself happens in
						// endTransaction in the finally block.
						db.setTransactionSuccessful();

					}

				}

				else {

					flag = 2;
				}
			} catch (Exception e) {

				flag = 3;
			} finally {
				// endTransaction throws if no transaction is open, which happens when an exception
				// or an empty result skips beginTransaction.
				if (db.inTransaction()) {
					db.endTransaction();
				}
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			pd.dismiss();
			
			connectivityManager = (ConnectivityManager) 
					 getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = connectivityManager.getActiveNetworkInfo();
			
			// Once the preference is false, Splashscreen takes its session or Dashboard branch on
			// later launches instead of reopening this screen.
			if(!Connection.callFailed(flag, envelope) && networkInfo!=null && networkInfo.isConnected())
			{
				/* Mark first launch as done */
				settings.edit().putBoolean("my_first_time", false).commit();
				// Opens Dashboard with the same IOFlag extra Splashscreen uses for users who are
				// not logged in, then finishes so Back does not return here.
				Intent intent = new Intent(StartScreen.this, Dashboard.class);
				   intent.putExtra("IOFlag","IN");
   				   startActivity(intent);
				   finish();	
			}
			else
			{
				// On failure my_first_time stays true, so the next launch comes back to this
				// screen.
				alertFlag="Network";
				showCustomDialog1();
			}	

		}

	} 
	
}
