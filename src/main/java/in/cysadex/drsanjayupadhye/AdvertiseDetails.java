/*
 * Shows the current advertisement stored in the local ADDV table and lets the user refresh it from
 * a SOAP web service. onCreate reads the non-defunct row into the text view and an optional link
 * button. The refresh menu item checks connectivity and then starts WebServiceForAdd. That task
 * replaces every ADDV row with the service's data inside one transaction, then relaunches this
 * activity so onCreate reads the new rows.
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
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cysadex.registration.TermsWebView;
import com.cysadex.registration.TransparentProgressDialog;

import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;

import java.io.StringWriter;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.cysadex.database.SqliteOpenHelper;

/**
 * Widgets and the database handle are set in init(), which onCreate calls before its query;
 * AdvDetails, btnText and Url keep the last advertisement row read.
 */
public class AdvertiseDetails extends ActionBarActivity{
	TextView txtAdvDetails;
	Button btnAdvertise;
	ProgressDialog progressDialog1;
	SQLiteDatabase db;
	Connection connection = new Connection();
	String AppFlag,AdvDetails,btnText,Url;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	
	private TransparentProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertise_detail);
		
	    ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#912CEE")));
		actionBar.setTitle("Advertisement");
		
		init();
		
        // Columns are read by position (3, 4, 5), so this depends on the ADDV column order. With
        // several rows where Defunct is 'N', each pass overwrites the fields, so the last row
        // returned wins. With none, all three stay null.
        Cursor cursor3 = db.rawQuery("select * from ADDV where Defunct='N'", null);
		while (cursor3.moveToNext()) {
			
			AdvDetails      = cursor3.getString(3);
			btnText         = cursor3.getString(4);
			Url             = cursor3.getString(5);	
		}
		cursor3.close();
		
		// A null text or the "#" marker means the advertisement has no link, so the button is
		// hidden and only the details text is shown.
		if(btnText == null || btnText.equals("#")){
			txtAdvDetails.setText(AdvDetails);
		    btnAdvertise.setVisibility(View.GONE);
		}else{
			txtAdvDetails.setText(AdvDetails);
			btnAdvertise.setText(btnText);
		}
		
		btnAdvertise.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
	
				// Opens the stored Url in TermsWebView and closes this screen, so going back does
				// not return here.
				Intent i = new Intent(AdvertiseDetails.this,TermsWebView.class);
				i.putExtra("TermUrl", Url);
				i.putExtra("ActionBarName", "Advertisement");
				startActivity(i);
				finish();

			}
			});
		
		}
	
public void init()
{
	txtAdvDetails     =(TextView)findViewById(R.id.txtAdvDetails);
	btnAdvertise      =(Button)findViewById(R.id.btnAdvertise);
	
	SqliteOpenHelper dbHelper = new SqliteOpenHelper(AdvertiseDetails.this);
	db = dbHelper.getWritableDatabase();
	
}	

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	getMenuInflater().inflate(R.menu.main, menu);
	// Adds a refresh icon under R.id.action_Add, which onOptionsItemSelected uses to start the
	// download.
	MenuItem menuItem_Info = menu.add(0, R.id.action_Add, 0, "");
	menuItem_Info.setIcon(R.drawable.refresh);
	MenuItemCompat.setShowAsAction(menuItem_Info,MenuItemCompat.SHOW_AS_ACTION_IF_ROOM |MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
	return true;
}
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
	//open menu..........
	case android.R.id.home:
		// The up arrow toggles Dashboard's static slidingMenu instead of navigating up.
		Dashboard.slidingMenu.toggle();
		break;
		
	case R.id.action_Add:		
		connectivityManager = (ConnectivityManager) getSystemService(  Context.CONNECTIVITY_SERVICE);
		networkInfo     = connectivityManager.getActiveNetworkInfo();
		// The download only starts when an active network reports itself connected; otherwise a
		// toast is shown and nothing changes.
		if (networkInfo != null && networkInfo.isConnected()) {
		
		WebServiceForAdd webServiceForAdd = new WebServiceForAdd();
		webServiceForAdd.execute("");
		
		} else {
			Toast.makeText(this, "Please Check Network", Toast.LENGTH_SHORT).show();
		}
		break;

	default:
		break;
	}
	return super.onOptionsItemSelected(item);
}
	
/**
 * Background download of the advertisement list; onPreExecute, doInBackground and onPostExecute
 * run in that order under AsyncTask.
 */
class WebServiceForAdd extends AsyncTask<String, Integer, String> {
	HttpTransportSE androidHttpTransport;
	SoapObject request,request1;
	SoapSerializationEnvelope envelope;
	SoapObject obj,obj1,obj2,obj3;
	StringWriter output;
	String resultData;
	String SOAP_ACTION1, METHOD_NAME, NAMESPACE, URL;
	int flag;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is not cancelable, so the user stays on the spinner until onPostExecute
		// dismisses it.
		pd = new TransparentProgressDialog(AdvertiseDetails.this,R.drawable.processdialog);
		pd.setCancelable(false);
		pd.show();

	}

	@Override
	protected String doInBackground(String... params) {

		SOAP_ACTION1 = "http://tempuri.org/NI_RM_GET_APP_ADVERTISEMENT_DETAILS";
		NAMESPACE = "http://tempuri.org/";
		// Name Space
		METHOD_NAME = "NI_RM_GET_APP_ADVERTISEMENT_DETAILS";
		// method name of Web Service that is hit
		URL = connection.URL2;
		AppFlag = connection.APPFLAG;

		try {
			// SOAP API
			request = new SoapObject(NAMESPACE, METHOD_NAME);
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Sets the ksoap2 envelope to the .NET encoding style the service expects.
			envelope.dotNet = true;

			// pass parameter to webservice

			envelope.setOutputSoapObject(request);

			androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.debug = true;

		} catch (Exception eMsg) {
			flag = 1;
			resultData = "Error in DoInBackground" + eMsg;
		}
		// Runs even if the setup above threw, and doInBackground returns "Ok" whatever happens, so
		// onPostExecute cannot tell success from failure.
		importInfo();
		androidHttpTransport.reset();

		return "Ok";
	}

	/**
	 * Sends StrFlag, then walks the response as diffgram, then NewDataSet, where each child is one
	 * advertisement row.
	 */
	void importInfo() {
		try {

			request.addProperty("StrFlag", AppFlag);
			Log.d("test", "Advertise request " + request);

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

				// An empty NewDataSet leaves the ADDV table as it was, so the old advertisement
				// stays visible.
				if (i1 > 0) {
					

					// Delete and inserts share one transaction. setTransactionSuccessful is
					// reached only after every row is inserted, so an exception mid-loop rolls the
					// delete back too.
					db.beginTransaction();
					long del = db.delete("ADDV", null, null);
					Log.d("test", "in if for flag "+ del);
										
					for (int i = 0; i < obj2.getPropertyCount(); i++) {
						Log.d("test", "i for flag " + i);
						System.out.println("property count "+ obj2.getPropertyCount());

						SoapObject obj3 = (SoapObject) obj2.getProperty(i);
						Log.d("test", "obj3 For Addvertisment======= "+ obj3);
						
						String AvdId = obj3.getProperty(0).toString();
						Log.d("test", "AvdId " + AvdId);
						
						String EndDate = obj3.getProperty(1).toString();
						Log.d("test", "EndDate " + EndDate);
						
						String CopyRight = obj3.getProperty(2).toString();
                        String AvdDetails = obj3.getProperty(3).toString();
						Log.d("test", "CopyRight " + CopyRight);
						
						String Linkwith = obj3.getProperty(4).toString();
						Log.d("test", "Linkwith " + Linkwith);
						
						String LinkUrl= obj3.getProperty(5).toString();
						String Defunct = obj3.getProperty(6).toString();
			
						ContentValues values = new ContentValues();
						values.put("AvdId", AvdId);
						values.put("EndDate", EndDate);
						values.put("CopyRight", CopyRight);
						values.put("Linkwith", Linkwith);
						values.put("AvdDetails", AvdDetails);
						values.put("LinkUrl",LinkUrl);
						values.put("Defunct", Defunct);
				
						
						
						Log.d("test", "insert in country_code----------- "
								+ values);
						long count = db.insert(
								"ADDV", null, values);
						Log.d("test","Count in country_code dues-----"+ count);

						if (count > 0) {
							Log.d("test ", "inserted in country_code dues"+ count);
						}				

					}
					db.setTransactionSuccessful();
				}

			} else {
				flag =2;
			}

		} catch (Exception e) {

			flag=3;
		} finally {
			// The transaction is ended here on both paths. Without this check, a failure before
			// beginTransaction would call endTransaction with no transaction open.
			if (db.inTransaction()) {
				db.endTransaction();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		pd.dismiss();
		// Starting a fresh copy of this activity and finishing the current one makes onCreate
		// requery ADDV and show what was just stored.
		Intent i = new Intent(AdvertiseDetails.this,AdvertiseDetails.class);
		startActivity(i);
		AdvertiseDetails.this.finish();
	}
}
@Override
public void onBackPressed() {
	super.onBackPressed();
    finish();
}
}
