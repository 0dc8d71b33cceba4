package in.cysadex.drsanjayupadhye;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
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

public class LoginActivity extends ActionBarActivity
{
	TextView txtuserName, txtCopyRight,txtAdvertise;
	Button btnLogin;
	EditText edtUserName, edtPassword;
	/**
	 * AvdDetails, linkwith and linkUrl are filled by insertAdvertise; LocalApplicationVersion,
	 * LiveApplicationVersion and PackageName are filled only in
	 * WebserviceApplicationVersion.onPostExecute, and PackageName is used to build the store link.
	 */
	String userName, passWord, Group_name, UserId, AvdDetails, linkwith, linkUrl,LocalApplicationVersion,LiveApplicationVersion,PackageName;
	SessionManager session;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	ImageView imgConn, imageView;
	SQLiteDatabase db;
	ProgressDialog progressDialog, progressDialog1;
	/** for check show password check box */
	CheckBox mCbShowPwd;
	/**
	 * Chooses what showCustomDialog1 puts in its dialog, so it must be set before that call; only
	 * the value "Network" fills in the icon, title and button texts.
	 */
	String alertFlag = "";
	Button btnExit, btnCancel;
	Dialog dialog;
	TextView txtAlertmessage, txtAlertTitle;
	ImageView imgalertIcon;
	/**
	 * Shared by both tasks: each onPreExecute replaces it with a new dialog, each onPostExecute
	 * dismisses it, and onDestroy dismisses it if still showing so the window is not left attached
	 * to a finished activity.
	 */
	private TransparentProgressDialog pd;
	 
	
	
	String copyRight;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		
		Intent intent = getIntent(); // recieving intent object from caller activity.
		Bundle bundle = intent.getExtras();// collecting extras from intent object in bundle
		// The caller must send extras, because getExtras returns null for an intent without any
		// and this line would then throw.
		UserId = bundle.getString("UserId");
		Group_name = bundle.getString("Group_name");
		session = new SessionManager(getApplication());
		
		ActionBar actionBar = getSupportActionBar();
		// finish only schedules closing, so the rest of onCreate still runs before the activity
		// goes away.
		if (getIntent().getBooleanExtra("EXIT", false))
		{
			finish();
		}
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#912CEE")));
		actionBar.setTitle(Group_name);
		init();
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// The state is read once here for the icon; the login click reads it again, so the icon
		// can be out of date by then.
		networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected())
		{
			imgConn.setImageResource(R.drawable.online);
		}
		else
		{
			imgConn.setImageResource(R.drawable.offline);
		}
		insertAdvertise();
		
		// for copyright symbol
				Cursor cursorMenu1 = db.rawQuery("select * from slidingMenuBar", null);
				while (cursorMenu1.moveToNext()) 
				{
				copyRight = cursorMenu1.getString(12);
				}
				txtCopyRight.setText(copyRight);
		
		// These copies hold whatever the fields contain at creation; the click handler reads the
		// fields directly instead.
		userName = edtUserName.getText().toString();
		passWord = edtPassword.getText().toString();
		btnLogin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Checks the username first, so only one error is shown at a time; a field of only
				// spaces passes because the text is compared to the empty string untrimmed.
				if (edtUserName.getText().toString().equals(""))
				{
					edtUserName.setError("Please enter correct username");
				} else if (edtPassword.getText().toString().equals(""))
				{
					edtPassword.setError("Please enter correct password");
				} else
				{
					connectivityManager = (ConnectivityManager) LoginActivity.this.getSystemService(CONNECTIVITY_SERVICE);
					networkInfo = connectivityManager.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isConnected())
					{
						// Clearing the cached users before the request means that, if the service
						// returns no rows, cheakUSerAuthontication finds an empty table and
						// reports a wrong login instead of matching rows from an earlier login.
						long c = db.delete("NI_ICT_USER_MST", null,null);
						Log.d("test","NI_ICT_USER_MST deleted------ "+ c);
						WebServiceVerifyAccount va = new WebServiceVerifyAccount();
						// doInBackground never reads this argument.
						va.execute("Account");
					}
					else
					{
						alertFlag = "Network";
						showCustomDialog1();
					}
				}
			}
		});

		/** click on advertise. */
		txtAdvertise.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent adv = new Intent(LoginActivity.this,AdvertiseDetails.class);
				startActivity(adv);

			}
		});

		/** setting check listener on check box to show and hide password. */
		mCbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
			{
				// Unchecked masks the password; checked shows it as plain text.
				if (!isChecked)
				{
					edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else
				{
					edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}

			}
		});
	}

	public void insertAdvertise()
	{
		// Only rows with Defunct 'N' count; columns 3, 4 and 5 are read from each in turn, so the
		// last such row supplies the text, and with no such row the line is hidden entirely.
		Cursor cursorMenu = db.rawQuery("select * from ADDV where Defunct='N'", null);
		if (cursorMenu.getCount() > 0)
		{
			while (cursorMenu.moveToNext())
			{
				AvdDetails = cursorMenu.getString(3);
				linkwith = cursorMenu.getString(4);
				linkUrl = cursorMenu.getString(5);
			}
			txtAdvertise.setText(AvdDetails);
			txtAdvertise.setSelected(true);
		} else
		{
			txtAdvertise.setVisibility(View.GONE);
		}
	}

	public void init()
	{
		imgConn = (ImageView) findViewById(R.id.imgConnection);
		txtCopyRight = (TextView) findViewById(R.id.txtCysadex10);
		txtAdvertise = (TextView) findViewById(R.id.txtAdvertise10);
		mCbShowPwd = (CheckBox) findViewById(R.id.cbShowPwd);
		edtUserName = (EditText) findViewById(R.id.edtUserName);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		imageView = (ImageView) findViewById(R.id.imglock);

		// One writable handle per activity instance, later used from the task's background thread
		// as well as from the UI thread.
		SqliteOpenHelper helper = new SqliteOpenHelper(this);
		db = helper.getWritableDatabase();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (pd != null && pd.isShowing())
		{
			pd.dismiss();
		}
	}

	/** checking when user is login its save. */
	private void cheakUSerAuthontication()
	{
		// Stays 0 unless some row matches, and only then is the "wrong" toast shown.
		int intLoginResult = 0;
		try
		{
			Cursor cursor = db.rawQuery("select * from NI_ICT_USER_MST",null);
			if (cursor.moveToFirst())
			{
				do
				{
					userName = cursor.getString(0);
					Log.d("test", "Login details" + userName);

					String strLoginid1 = cursor.getString(2);
					Log.d("test", "Login details" + strLoginid1);

					String strPassword1 = cursor.getString(3);
					// A row matches when the username is non-empty and equals column 2 exactly
					// (case-sensitive), and when hashing the typed password with the stored column
					// 3 value as second argument gives back that same stored value.
					if (edtUserName.length() != 0 && edtUserName.getText().toString().equals(strLoginid1)&& SessionManager.hashPassword(edtPassword.getText().toString(), strPassword1).equals(strPassword1))
					{
						Log.d("test", "IN IF");
						intLoginResult = 1;
						// The session gets the typed username, the stored hash and the UserId from
						// the intent extras, not an id from the matched row.
						session.createLoginSession(edtUserName.getText().toString(),strPassword1, UserId);

						Intent intent = new Intent(this, AddUpdateCategory.class);
						intent.putExtra("Logflag", "A");
						intent.putExtra("DFlag", "First");
						intent.putExtra("UserId", UserId);
						startActivity(intent);
						edtUserName.setText("");
						edtPassword.setText("");
						finish();
					}
				} while (cursor.moveToNext());
			}
			if (intLoginResult == 0)
			{
				Toast.makeText(getApplicationContext(),"UserName or Password wrong...", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e)
		{
			Toast.makeText(getApplicationContext(),"Exception While LogIn: " + e, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		// Opens Dashboard with DFlag "Back" and IOFlag "OUT" but does not finish this screen; the
		// item is still passed on to super.
		case android.R.id.home:
			Intent intent = new Intent(this, Dashboard.class);
			intent.putExtra("DFlag", "Back");
			intent.putExtra("UserId", UserId);
			intent.putExtra("IOFlag", "OUT");
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed()
	{
		// super.onBackPressed finishes this activity by default; the Dashboard launch still goes
		// ahead because finish only schedules closing.
		super.onBackPressed();
		Intent intent = new Intent(this, Dashboard.class);
		intent.putExtra("UserId", UserId);
		intent.putExtra("IOFlag", "OUT");
		startActivity(intent);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
		finish();
	}

	protected void showCustomDialog1()
	{

		// A new dialog is built on every call and replaces the field; the listeners dismiss
		// through the field, so they close the most recent dialog.
		dialog = new Dialog(this,android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.custom_dialog);

		imgalertIcon = (ImageView) dialog.findViewById(R.id.imgalertIcon);
		txtAlertTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtAlertmessage = (TextView) dialog.findViewById(R.id.txtmessage);
		btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnExit = (Button) dialog.findViewById(R.id.btnExit);

		btnExit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Settings opens the system settings and closes the login screen, so the user
				// returns to a fresh login after fixing the network.
				Intent intent1 = new Intent(
						android.provider.Settings.ACTION_SETTINGS);
				startActivity(intent1);
				finish();
				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				dialog.dismiss();
			}
		});

		// For any other alertFlag the layout's own default texts, icon and colours are left in
		// place.
		if (alertFlag.equals("Network"))
		{
			String uri = "@android:drawable/ic_dialog_info";
			// Resolves the platform info icon by name; getIdentifier returns 0 when no resource
			// has that name.
			int imageResource = getResources().getIdentifier(uri, null,
					getPackageName());
			Drawable res = getResources().getDrawable(imageResource);
			imgalertIcon.setImageDrawable(res);
			txtAlertTitle.setText("NetWork Setting");
			txtAlertmessage
					.setText("Network Not Available.Do You Want To Go TO Network Setting");
			btnExit.setBackgroundColor(Color
					.parseColor(getString(R.color.dark_green)));
			btnExit.setText("Settings");
			btnCancel.setBackgroundColor(Color
					.parseColor(getString(R.color.red)));
			btnCancel.setText("Cancle");

		}
		dialog.show();
	}

	

	
	/**
	 * Background login call: builds a SOAP request with the typed username and password, sends it,
	 * and replaces NI_ICT_USER_MST with the returned rows. It reports through flag and resultData
	 * rather than its return value, and onPostExecute reads them on the UI thread.
	 */
	private class WebServiceVerifyAccount extends	AsyncTask<String, Integer, String>
{
	Connection connection = new Connection();
	StringWriter output;
	SoapSerializationEnvelope envelope;
	SoapObject request,request1, request2,request3;
	HttpTransportSE androidHttpTransport;
	String SOAP_ACTION1, NAMESPACE, METHOD_NAME1,URL;
	/**
	 * 0 means no error, 1 means the request or transport could not be built, and 3 means the call
	 * or the parsing of its reply failed; resultData holds the matching message.
	 */
	int flag = 0;
	String resultData;
	@Override
	protected String doInBackground(String... sValues)
		{
			SOAP_ACTION1 = "http://tempuri.org/NI_UL_ANDROID_USER_APP_LOGIN";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME1 = "NI_UL_ANDROID_USER_APP_LOGIN";
			String URL = connection.URL2;
			try
			{
				request = new SoapObject(NAMESPACE, METHOD_NAME1);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// With dotNet set, ksoap2 writes the parameters in the namespace-qualified form
				// that .NET ASMX services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.debug = true;
			} catch (Exception eE)
			{
				flag = 1;
				resultData = "Error in doinBackground: " + eE.getMessage();
			}
			// Uses the request, envelope and transport built above; exceptions inside it are
			// caught there and recorded in flag and resultData. The returned "Ok" is not read by
			// onPostExecute.
			varifyAccount();
			androidHttpTransport.reset();
			return "Ok";
		}

		void varifyAccount()
		{
			try
			{
				request.addProperty("StrUserName", edtUserName.getText().toString());
				request.addProperty("StrUserPass", edtPassword.getText().toString());
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("varifyAccount() called");
				// The reply is read as a serialized .NET DataSet: diffgram, then NewDataSet, then
				// one SoapObject per row; a missing level makes getProperty throw, which the catch
				// below records.
				SoapObject obj = (SoapObject) envelope.getResponse();
				Log.d("test", "obj----------------" + obj);
				SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
				Log.d("test", "obj1 in event login----------------" + obj1);
				SoapObject obj2 = (SoapObject) obj1.getProperty("NewDataSet");
				System.out.println("obj2" + obj);
				String userId = null, loginId = null, userType = null, userName = null, Entity_Id = null;
				int pcount = obj2.getPropertyCount();
				System.out.println("property count " + obj2.getPropertyCount());

						if (pcount > 0)
						{
							// The table is cleared again here, so a reply with rows replaces every
							// cached user rather than adding to it.
							long c = db.delete("NI_ICT_USER_MST", null,null);
							Log.d("test","NI_ICT_USER_MST deleted------ "+ c);
							
							for (int i = 0; i < obj2.getPropertyCount(); i++)
							{
								SoapObject obj3 = (SoapObject) obj2.getProperty(i);
								Log.d("test","obj3 NI_ICT_USER_MST ------ "+ obj3);

								// Reply positions used: 0 entity id, 1 user id, 2 login id, 4 user
								// type, 5 user name; position 3 is skipped. For example, a reply
								// with two row objects inserts two rows carrying the same hashed
								// password.
								Entity_Id = obj3.getProperty(0).toString();
								userId = obj3.getProperty(1).toString();
								loginId = obj3.getProperty(2).toString();
								userType = obj3.getProperty(4).toString();
								userName = obj3.getProperty(5).toString();

								ContentValues values = new ContentValues();
								values.put("Entity_Id", Entity_Id);
								values.put("USER_ID", userId);
								values.put("LOGIN_ID", loginId);
								// The stored password is the typed text hashed with a null second
								// argument, not a value from the reply; the later check then
								// requires hashPassword(typed, stored) to reproduce this stored
								// value for the same typed text.
								values.put("PASSWORD",SessionManager.hashPassword(edtPassword.getText().toString(), null));
								values.put("USER_TYPE", userType);
								values.put("UserName", userName);
								long rowNum = db.insert("NI_ICT_USER_MST",null, values);

								if (rowNum > 0)
								{
									Log.d("test", "NI_ICT_USER_MST inserted------ "+ rowNum);
								}
							}
						}
				} catch (Exception e)
				{
					flag = 3;
					resultData = "" + e;

				}
			}
			
			@Override
			protected void onPreExecute()
			{
				// Not cancelable, so the screen is blocked until onPostExecute dismisses it.
				pd = new TransparentProgressDialog(LoginActivity.this, R.drawable.processdialog);
				pd.setCancelable(false);
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onProgressUpdate(Integer... values)
			{
			}

			@Override
			protected void onPostExecute(String result)
			{
				pd.dismiss();
				// A wrong password (no rows) also ends varifyAccount in its catch, so only a call
				// that brought back no result object is a failure.
				if (Connection.callFailed(flag, envelope))
				{
					Toast.makeText(getApplicationContext(),"Exception While LogIn: " + resultData, Toast.LENGTH_LONG).show();
				} else
				{
					// Runs on the UI thread after the background step has refilled
					// NI_ICT_USER_MST, so the comparison sees the fresh rows.
					cheakUSerAuthontication();
				}
			}
		}
	 /**
	  * Fetches the live app version and package name, stores them in the Live version table, then
	  * compares them with the Local version table to either show the login controls or ask for an
	  * update.
	  */
	 public class WebserviceApplicationVersion extends AsyncTask<String, Integer, String>
	  {
			String SOAP_ACTION2, NAMESPACE2, METHOD_NAME2,URL2,result_substring ,resultData2;
			StringWriter output;
			int flag,c=0,inserted =0,notinserted =0,progessbar_count =0;
			Context context;
			SoapObject request2;
			HttpTransportSE androidHttpTransport2;
			Connection connection = new Connection();
			SoapSerializationEnvelope envelope2;

	    	@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				pd = new TransparentProgressDialog(LoginActivity.this, R.drawable.processdialog);
				pd.setCancelable(false);
				pd.show();
			}
			@Override
			protected String doInBackground(String... params)
			{
				SOAP_ACTION2 = "http://tempuri.org/NI_BP_SURVEY_ANDROID_APP_VERSION_CHECK";
				NAMESPACE2 = "http://tempuri.org/";
				METHOD_NAME2 = "NI_BP_SURVEY_ANDROID_APP_VERSION_CHECK";
				URL2 = connection.URL2;
					try
					{
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
						envelope.dotNet = true;
						androidHttpTransport2 = new HttpTransportSE(URL2);
						androidHttpTransport2.debug = true;

						request2 = new SoapObject(NAMESPACE2, METHOD_NAME2);
						Log.d("test","request for sending mob no-------------"+ request2);
						envelope.setOutputSoapObject(request2);
						System.out.println("bEFORE cONNECTION");
						androidHttpTransport2.call(SOAP_ACTION2, envelope);
						SoapObject obj = (SoapObject) envelope.getResponse();
						Log.d("test", "Soapobject" + obj);

						// With a null response the Live table is left untouched and onPostExecute
						// compares against the rows it already holds.
						if (obj != null)
						{
							SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
							Log.d("test", "Soapobject for flag" + obj1);

							SoapObject obj2 = (SoapObject) obj1.getProperty("NewDataSet");
							Log.d("test", "Soapobject2" + obj2);
							System.out.println("in if");
							progessbar_count = 0;

							int i1 = obj2.getPropertyCount();
							Log.d("test","I="+ i1);
							if (i1 > 0)
							{
								// Cleared only when at least one row came back, so an empty reply
								// keeps the previous live version.
								long c1 = db.delete("NI_TR_ANDROID_APPLICATION_VERSION_CHECK_Live", null, null);
								
								for (int i = 0; i < obj2.getPropertyCount(); i++)
								{
									Log.d("test","i for  flag in app version "+ i);
									System.out.println("property count " + obj2.getPropertyCount());
									SoapObject obj3 = (SoapObject) obj2.getProperty(i);
									Log.d("test", "obj3 in app version" + obj3);
									String AppVersion = obj3.getProperty(0).toString();
									Log.d("test", "in app version version  " + AppVersion);
									String packagename = obj3.getProperty(1).toString();
									Log.d("test", "packagename"+ packagename);

									ContentValues values = new ContentValues();
									values.put("ApplicationLiveVersion", AppVersion);
									values.put("Packagename", packagename);
									Log.d("test", "insert in app version version "+ values);
									
									long count = db.insert("NI_TR_ANDROID_APPLICATION_VERSION_CHECK_Live",null, values);
									Log.d("test", "NI_TR_ANDROID_APPLICATION_VERSION_CHECK_Live"+ count);

									if (count > 0)
									{
										Log.d("test ","Count for NI_TR_ANDROID_APPLICATION_VERSION_CHECK_Live"+ count);
									}
								}
							}
						}
						System.out.println("After cONNECTION");
					} catch (Exception ee)
					{
						// If the failure came before androidHttpTransport2 was created, reset
						// throws and the inner catch records the message in resultData2.
						try
						{
							flag = 3;
							System.out.println("Exception While Sending Or Updating Records!"+ ee);
							ee.printStackTrace();
							androidHttpTransport2.reset();
						} catch (Exception eE)
						{
							flag = 3;
							resultData2 = "Error in doinBackground: "+ eE.getMessage();
							System.out.println("Exception While Send On Server: "+ eE);
							eE.printStackTrace();
						}
					}
				return "hallo";
			}

			@Override
			protected void onPostExecute(String result)
			{
				super.onPostExecute(result);
				pd.dismiss();

				// Get Local application Version
				Cursor cursorLocalAppversion = db.rawQuery("select * from NI_TR_ANDROID_APPLICATION_VERSION_CHECK_Local",null);
				while (cursorLocalAppversion.moveToNext())
				{
					LocalApplicationVersion = cursorLocalAppversion.getString(0);
				}

				// Get Live application Version
				Cursor cursorLivelAppversion = db.rawQuery("select * from NI_TR_ANDROID_APPLICATION_VERSION_CHECK_Live",null);
				while (cursorLivelAppversion.moveToNext())
				{
					LiveApplicationVersion = cursorLivelAppversion.getString(0);
					PackageName = cursorLivelAppversion.getString(1);
				}
				Log.d("test", "LocalApplicationVersion and LiveApplicationVersion "+ LocalApplicationVersion + "=="+ LiveApplicationVersion);

				// If The both application version are same
				if (LocalApplicationVersion.equals(LiveApplicationVersion))
				{
					Log.d("test", "LocalApplicationVersion and LiveApplicationVersion in if "+ LocalApplicationVersion + "=="+ LiveApplicationVersion);
					// The username, password, lock image and login button are made visible only
					// when the two versions match.
					imageView.setVisibility(View.VISIBLE);
					edtUserName.setVisibility(View.VISIBLE);
					edtPassword.setVisibility(View.VISIBLE);
					btnLogin.setVisibility(View.VISIBLE);
				}
				// else download new application version
				else
				{
					Log.d("test","LocalApplicationVersion and LiveApplicationVersion in else "+ LocalApplicationVersion + "=="+ LiveApplicationVersion);
					AlertDialog.Builder alert = new AlertDialog.Builder(LoginActivity.this);
					alert.setTitle("Alert Dialog");
					alert.setMessage("Please Download Latest Version ");
					alert.setPositiveButton("Ok",new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// The local version is overwritten with the live one before the store
							// opens, so the next check finds them equal even if the update was not
							// installed.
							long c = db.delete("NI_TR_ANDROID_APPLICATION_VERSION_CHECK_Local", null, null);
							ContentValues values = new ContentValues();
							values.put("ApplicationLocalVersion",LiveApplicationVersion);
							values.put("Packagename",PackageName);
							Log.d("test", "insert in app version version "+ values);
							long cc = db.insert("NI_TR_ANDROID_APPLICATION_VERSION_CHECK_Local", null, values);
							Log.d("test", "NI_TR_ANDROID_APPLICATION_VERSION_CHECK_Local in login "+ "Count" + cc);
							if (cc > 0)
							{
								Log.d("test ", "Count for NI_TR_ANDROID_APPLICATION_VERSION_CHECK_Local"+ cc);
							}
							Intent intentReateApp = new Intent(Intent.ACTION_VIEW);
							// Opens the store listing for the package name taken from the last
							// live row.
							intentReateApp.setData(Uri.parse("market://details?id=" + PackageName));
							startActivity(intentReateApp);

						}
					});
					AlertDialog dialog = alert.create();
					dialog.show();
				}
			}
		}

}
