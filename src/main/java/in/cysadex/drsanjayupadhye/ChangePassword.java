/*
 * Lets the signed-in user change their account password. onCreate loads the user's stored id,
 * hashed password and name from the local NI_ICT_USER_MST table. The submit button checks the old
 * password locally against that hash and checks that the two new entries match. Only then, if the
 * network is up, it runs WebServiceForChangePassword. That task sends the change to a SOAP service
 * and opens LoginActivity when the service returns "1"; otherwise it shows a toast.
 */
package in.cysadex.drsanjayupadhye;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysadex.registration.TransparentProgressDialog;

import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;

import java.io.StringWriter;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.cysadex.database.SqliteOpenHelper;

public class ChangePassword extends Activity {
	
	EditText edtOldPswd,edtNewPswd,edtRePswd;
	CheckBox mCbShowPwd;
	SQLiteDatabase db;
	Connection connection = new Connection();
	/**
	 * IntCreatedBy and PASSWORD are filled in onCreate and later used as the user id for the
	 * request and as the stored hash for the old-password check.
	 */
	String StrEntityID, IntCreatedBy, PASSWORD,ENTITY_ID,USER_ID,USER_PASS,returnId,Group_name;
	/**
	 * Starts empty and is set to "Network" before showCustomDialog1 is called; the dialog fills in
	 * its text only for that value.
	 */
	String alertFlag = "";
	TextView txtuserName;
	TextView tvuserid,tvuseridtxt,tvusername,tvusernametxt;
	Button btnsbmit,btnBack ;
	private TransparentProgressDialog pd;
	SessionManager session;
	ProgressDialog progressDialog1;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	Dialog dialog;
	Button btnCancel, btnExit;
	ImageView imgalertIcon;
	TextView txtAlertTitle, txtAlertmessage;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		session = new SessionManager(getApplicationContext());
		
		init();
              
        // Column 1 is taken as the user id and column 3 as the stored password hash. If the table
        // has several rows, the last one wins; if it has none, both stay null.
        Cursor cursor = db.rawQuery("select * from NI_ICT_USER_MST", null);
        while (cursor.moveToNext()) {
        	StrEntityID = cursor.getString(0);
			IntCreatedBy = cursor.getString(1);
			 Log.d("Test", "IntCreatedBy");
            PASSWORD = cursor.getString(3);
        	             
           }
        cursor.close();
        
     
        // A second pass over the same table fills the header. append adds to the views instead of
        // replacing their text, so with several rows the ids and names run together.
        Cursor c = db.rawQuery("select * from NI_ICT_USER_MST", null);
        while (c.moveToNext()) {
        	ENTITY_ID = c.getString(0);
        	Log.d("test","NI_ICT_USER_MST values ENTITY_ID ------ " + ENTITY_ID);
        	USER_ID = c.getString(1);
        	Log.d("test", "NI_ICT_USER_MST values USER_ID------ " + USER_ID);
        	 String LOGIN_ID = c.getString(2);
             Log.d("test", "NI_ICT_USER_MST values LOGIN_ID------ " + LOGIN_ID);
             USER_PASS = c.getString(3);
             Log.d("test", "NI_ICT_USER_MST values USER_PASS------ loaded");
             String USER_TYPE = c.getString(4);
             Log.d("test","NI_ICT_USER_MST values USER_TYPE------ " + USER_TYPE);
             String FULL_NAME = c.getString(5);
             Log.d("test","NI_ICT_USER_MST values FULL_NAME------ " + FULL_NAME);
           
             tvuserid.append(USER_ID);
             tvusername.append(FULL_NAME);
           	
			}
        c.close();
        // The database is closed here because nothing later in this class reads it; the background
        // task only uses the web service.
        db.close();
		
        
        mCbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // All three fields switch together: unchecked masks them with dots, checked shows
                // plain text.
                if (!isChecked) {
                    // hide password
                	edtOldPswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                	edtNewPswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                	edtRePswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    // show password
                	edtOldPswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                	edtNewPswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                	edtRePswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        
        
        btnsbmit.setOnClickListener(new View.OnClickListener() 
   			 {

			@Override
			public void onClick(View arg0) 
			{
				// SessionManager.hashPassword is given the typed old password and the stored
				// value, and the check passes only when its result equals that stored value. It
				// runs before the match check, so a wrong old password is reported first.
				if (SessionManager.hashPassword(edtOldPswd.getText().toString(), PASSWORD).equals(PASSWORD)) 
				{
				// Both new entries must be identical before any network call, so the request never
				// sends a mismatched pair.
				if (edtNewPswd.getText().toString().equals(edtRePswd.getText().toString())) {
					connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					networkInfo = connectivityManager.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isConnected()) {

						WebServiceForChangePassword webServiceForChangePassword = new WebServiceForChangePassword();
						webServiceForChangePassword.execute("Some Text");
						
					}
					else {
						  					 
						 // With no connection, the custom dialog offers to open the system
						 // Settings screen.
						 alertFlag="Network";
						 showCustomDialog1();

					    }
			 }
				else
				{
					edtRePswd.setError("Please Re-Enter Correct Password");
				}
						
			 }
			else
			{
				edtOldPswd.setError("Please Enter Correct Password");
			}
			}
		 });
   			

	}
	
	public void init() 
	{
		tvuserid=(TextView)findViewById(R.id.txtUserId);
		tvusername=(TextView)findViewById(R.id.txtPersonName);		
		tvuseridtxt=(TextView)findViewById(R.id.txtId);
		tvusernametxt=(TextView)findViewById(R.id.txtPersonName);
		edtOldPswd = (EditText) findViewById(R.id.edtOldPassword);
		edtNewPswd = (EditText) findViewById(R.id.edtNewPassword);
		edtRePswd = (EditText) findViewById(R.id.edtRe_NewPassword);
		mCbShowPwd = (CheckBox) findViewById(R.id.cbShowPwd);
		btnsbmit = (Button) findViewById(R.id.btnsubmit);
		
		// Opened writable here and closed at the end of onCreate.
		SqliteOpenHelper dpHelper = new SqliteOpenHelper(this);
		db = dpHelper.getWritableDatabase();
	}
	
		
	
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		// Going back also opens AddUpdateCategory with DFlag "Back", after super has finished this
		// screen.
		Intent intent = new Intent(this, AddUpdateCategory.class);
		intent.putExtra("DFlag", "Back");
		startActivity(intent);
	}
	
	
	protected void showCustomDialog1() {

		// The translucent theme with no title lets custom_dialog draw its own title bar.
		dialog = new Dialog(ChangePassword.this,android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.custom_dialog);
		imgalertIcon = (ImageView) dialog.findViewById(R.id.imgalertIcon);

		txtAlertTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtAlertmessage = (TextView) dialog.findViewById(R.id.txtmessage);
		btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnExit = (Button) dialog.findViewById(R.id.btnExit);

		btnExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the device's general Settings screen and finishes this activity, so the
				// user does not come back to the form.
				Intent intent = new Intent(
						android.provider.Settings.ACTION_SETTINGS);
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
	
	// Icon, texts and button colours are set only for the network case; for any other flag the
	// dialog shows the layout's defaults.
	if (alertFlag.equals("Network")) {
			
			String uri = "@android:drawable/ic_dialog_info";
			// Resolves the framework's info icon by name, through the "@android:" prefix, to get
			// its resource id.
			int imageResource = this.getResources().getIdentifier(uri, null,
					this.getPackageName());

			Drawable image = this.getResources().getDrawable(imageResource);
			imgalertIcon.setImageDrawable(image);

		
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
	 * Background call that sends the password change; onPostExecute decides where to go from the
	 * returnId it stores.
	 */
	class WebServiceForChangePassword extends AsyncTask<String, Integer, String> {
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
 			pd = new TransparentProgressDialog(ChangePassword.this,R.drawable.processdialog);
 			pd.setCancelable(false);
 			pd.show();

 		}

 		@Override
 		protected String doInBackground(String... params) {

 			SOAP_ACTION1 = "http://tempuri.org/NI_UL_CHANGE_ACCOUNT_PASSWORD";
 			// to know which which type of service to call
 			NAMESPACE = "http://tempuri.org/";
 			// Name Space
 			METHOD_NAME = "NI_UL_CHANGE_ACCOUNT_PASSWORD";
 			// method name of Web Service that is hit
 			URL = connection.URL2;

 			try 
 			{
 				// SOAP API
 				request = new SoapObject(NAMESPACE, METHOD_NAME);
 				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 				// Sets the ksoap2 envelope to the .NET encoding style the service expects.
 				envelope.dotNet = true;
 				androidHttpTransport = new HttpTransportSE(URL);
 				androidHttpTransport.debug = true;

 			} 
 			catch (Exception eMsg) 
 			{
 				flag = 1;
 				resultData = "Error in DoInBackground" + eMsg;
 			}
 			importInfo();
 			// Runs after importInfo whatever happened there, and the method always returns "Ok";
 			// the outcome travels only through returnId.
 			androidHttpTransport.reset();

 			return "Ok";
 		}

 		void importInfo() {
 			try {

 				// IntCreatedBy is the user id read from column 1 in onCreate. The new password is
 				// taken from the re-entry field, which the click handler has already checked
 				// against the new-password field.
 				request.addProperty("StrUserId",IntCreatedBy);
 				request.addProperty("StrUserOldPass",edtOldPswd.getText().toString());
 				request.addProperty("StrUserNewPass",edtRePswd.getText().toString());
 				
 				
 				Log.d("test", "request for mob n imei in current dues==-------------" + METHOD_NAME);

 				// pass parameter to webservice

 				envelope.setOutputSoapObject(request);

 				androidHttpTransport.call(SOAP_ACTION1, envelope);
 				System.out.println("importWardMastCalled 2");
 				SoapObject obj = (SoapObject) envelope.getResponse();
 				Log.d("test", "Soapobject" + obj);

 				if (obj != null) {
 					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
 					Log.d("test", "Soapobject for flag in event" + obj1);


 					SoapObject obj2 = (SoapObject) obj1.getProperty("NewDataSet");
 					Log.d("test", "Soapobject2" + obj2);
 					System.out.println("in if");

 					int i1 = obj2.getPropertyCount();
 					Log.d("test", "I=" + i1);

 					if (i1 > 0) {

 						// Each row's first property overwrites returnId, so with several rows the
 						// last row's value is the one acted on.
 						for (int i = 0; i < obj2.getPropertyCount(); i++) 
 						{
 							Log.d("test", "i for flag in event" + i);
 							System.out.println("property count "+ obj2.getPropertyCount());

 							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
 							Log.d("test", "obj3 in change pswd======= "+ obj3);

 							returnId = obj3.getProperty(0).toString();
 							Log.d("test", "returnId " + returnId);
 							
 						}
 					}

 				} else {
 					flag =2;
 				}

 			} catch (Exception e) {

 				flag=3;
 			}
 		}

 		@Override
 		protected void onPostExecute(String result) {
 			super.onPostExecute(result);
 			pd.dismiss();
 			
 			// The literal comes first, so a null returnId from a failed call or empty response
 			// falls through to the toast. Any value other than "1" counts as failure.
 			if ("1".equals(returnId)) 
 			{
 				// After a successful change the user is sent to LoginActivity with their id, so
 				// they sign in again with the new password.
 				Intent intent = new Intent(ChangePassword.this, LoginActivity.class);
 				intent.putExtra("UserId", IntCreatedBy);
 				startActivity(intent);
 				overridePendingTransition(R.anim.right_in, R.anim.left_out);

 		  	} 
 			else 
 			{
 				Toast.makeText(ChangePassword.this, "Password Not change", Toast.LENGTH_SHORT).show();
 			}
 		}
 	}

}
