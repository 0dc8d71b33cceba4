/*
 * Shows a profile form filled from local SQLite tables, lets the user pick a profile photo from
 * the gallery and a birth date from a picker, and sends the form to a SOAP service when Save is
 * pressed. onCreate calls init, which binds the views, opens the writable database into db and
 * fills the fields through settextdata; onCreate then reads the entity id, the auto id and the
 * code from other tables. Save checks the required fields and, when a network is connected, runs
 * WebServiceForAddUpdateMyDetails. Its background step sends the form, writes each returned row
 * into UserDetails keyed by mobile number, and its post step opens Dashboard on success. The
 * fields auto, Entity_id, Fb_Id and stud_code are set while the screen is created and are read
 * later by the task and the photo handler.
 */
package in.cysadex.drsanjayupadhye;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysadex.registration.TransparentProgressDialog;

import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.cysadex.database.SqliteOpenHelper;

@SuppressLint("NewApi")
public class UpdateDetails extends ActionBarActivity{ 

	ImageView imgprofile;

	EditText  edtAddress, edtDOB, edtEmail, edtMobile, edtPin, edtFName, edtMName, edtLName, edtstdcode;
	EditText edtnewPassword,edtoldPassword;
	ImageButton ibcal;
	Button btnSave;
	/**
	 * AppFlag is filled from connection.APPFLAG only when the task runs; Entity_id holds column 0
	 * of the last all_apps row, or null if that table is empty.
	 */
	String AppFlag,Entity_id;
	ProgressDialog progressDialog1;
	Connection connection = new Connection();
	NetworkInfo networkInfo;
	ConnectivityManager connectivityManager;
	/**
	 * Set by insertAdvertise from the last active ADDV row; only AvdDetails is put on screen here.
	 */
	String AvdDetails, picturePath,linkUrl;
	String linkwith,auto,stud_code,dateString,Fb_Id;
	TextView txtAdvertise,txtCopyRight;
	String ActionBarName,copyRight;
	/**
	 * Points at the saved photo for stud_code; onActivityResult reloads the image view from this
	 * same file after saving.
	 */
	File f;
	/**
	 * Shown in onPreExecute and dismissed in onPostExecute, so it covers the whole request.
	 */
	private TransparentProgressDialog pd;
	/**
	 * Opened in init; every query in this class relies on init having run first.
	 */
	SQLiteDatabase db;
	String date,mobile,mob_no,mob;
	long date1;
	/**
	 * Today's date taken in onCreate and used as the picker's start date; month is zero-based as
	 * in Calendar.
	 */
	private int year,month,day;
	@SuppressLint("SimpleDateFormat")	
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Setup runs inside a catch-all, so a failure such as missing extras stops the remaining
		// setup without any message.
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.update_details);
			Intent intent2 = getIntent();
			Bundle bundle = intent2.getExtras();
			// getExtras returns null when the starting intent has no extras, and the getString
			// calls then throw into the outer catch.
			ActionBarName = bundle.getString("ActionBarName");
			mob_no = bundle.getString("mobile_no");

			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor("#912CEE")));
			actionBar.setTitle(ActionBarName);

			// init must come first because it binds the views and opens db, which everything below
			// uses.
			init();

			imgprofile.setImageResource(R.drawable.profile);
			insertAdvertise();


			// The loop overwrites Entity_id on each row, so the last row wins.
			Cursor cursorForCurrentDues = db.rawQuery("select * from all_apps", null);
			while (cursorForCurrentDues.moveToNext()) {
				Entity_id = cursorForCurrentDues.getString(0);

			}

			// auto is column 0 and stud_code column 2 of the last UserDetails row; with no row,
			// auto becomes "0", which is what the service receives as StrAutoId.
			Cursor	cursor1 = db.rawQuery("select * from UserDetails", null);

			if (cursor1.getCount() > 0) {
				while (cursor1.moveToNext()) {
					auto=cursor1.getString(0);
					stud_code=cursor1.getString(2);
					Log.d("test", "auto Id-----"+auto);
				}
				edtstdcode.setText(stud_code);
			}
			else
			{
				auto="0";
			}

			//****************Exist Image******************
			try
			{
				// The file name comes from stud_code, so with no UserDetails row the path ends in
				// "null.jpg".
				f=new File(Environment.getExternalStorageDirectory()+ "/DRSANJAY/PROFILE/"+stud_code+".jpg");
				if(f.exists()) {

					Bitmap bMap = BitmapFactory.decodeFile(f.getAbsolutePath());
					imgprofile.setImageBitmap(bMap);

				}
			}
			catch (Throwable e) {

			}

			final Calendar c = Calendar.getInstance();  
			year = c.get(Calendar.YEAR);  
			month = c.get(Calendar.MONTH);  
			day = c.get(Calendar.DAY_OF_MONTH);  

			// Twelve digits: two each for year, month, day, hour, minute and second.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
			Log.d("test","dateFormat" + dateFormat);
			date = dateFormat.format(c.getTime());
			Log.d("test","dateFormat====" + date);

			date1 = System.currentTimeMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

			dateString = sdf.format(date1);
			Log.d("test","date-----"+ dateString);

			// The last firstinstallInfo row, when there is one, replaces the mobile that
			// settextdata filled from UserDetails.
			Cursor cursor = db.rawQuery("select * from firstinstallInfo", null);
			while (cursor.moveToNext()) {
				edtMobile.setText(cursor.getString(0));

			}
			txtAdvertise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent adv=new Intent(UpdateDetails.this,AdvertiseDetails.class);
					startActivity(adv);

				}
			});

			imgprofile.setOnClickListener(new View.OnClickListener() {

				@Override    
				public void onClick(View v)
				{
					Intent i = new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

					// The result comes back to onActivityResult under request code
					// RESULT_LOAD_IMAGE.
					startActivityForResult(i, RESULT_LOAD_IMAGE);
				}
			});

			imgprofile.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v)
				{
					// Shows the saved picture zoomed, when there is one.
					if(f.exists()) {
						Intent zoom = new Intent(UpdateDetails.this, ZoomActivity.class);
						zoom.putExtra("filePath", f.getAbsolutePath());
						startActivity(zoom);
					}
					return true;
				}
			});

			btnSave.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The first empty field in the order first name, last name, email, mobile,
					// birth date, pin, address gets an error and stops the save; the middle name
					// and password fields are never checked.
					if(edtFName.length()==0)
					{
						edtFName.setError("Please Enter Name");
						edtFName.setFocusable(true);
					}
					else if (edtLName.length()==0)
					{
						edtLName.setError("Enter Last Name");
						edtFName.setFocusable(true);
					}
					else if (edtEmail.getText().toString().equals("")) 
					{
						edtEmail.setError("Please Enter Email Id ");
						edtEmail.setFocusable(true);
					}
					else if (edtMobile.getText().toString().equals("")) 
					{
						edtMobile.setError("Please Enter Mobile No ");
						edtMobile.setFocusable(true);
					}
					else if (edtDOB.getText().toString().equals("")) 
					{
						edtDOB.setError("Please Choose Correct Date Of Birth ");
						edtDOB.setFocusable(true);
					}
					else if (edtPin.getText().toString().equals("")) 
					{
						edtPin.setError("Please Enter Pin Code ");
						edtPin.setFocusable(true);
					}
					else if (edtAddress.getText().toString().equals("")) 
					{
						edtAddress.setError("Please Enter Address ");
						edtAddress.setFocusable(true);
					}


					else
					{
						// Without an active connected network only a toast is shown and nothing is
						// sent.
						connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						networkInfo = connectivityManager.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isConnected()) 
						{
							WebServiceForAddUpdateMyDetails webForMyDetails = new WebServiceForAddUpdateMyDetails();
							// The argument is not read by doInBackground.
							webForMyDetails.execute("some text");
						} 
						else 
						{
							Toast.makeText(UpdateDetails.this, "Check Internet Connection", Toast.LENGTH_SHORT)
							.show();
						}

					}

				}
			});
			ibcal.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// With this managed-dialog API, onCreateDialog builds the dialog on the first
					// call and the dialog is reused afterwards, so the start date is fixed at
					// first opening.
					showDialog(DATE_PICKER_ID); 
					Log.d("test", "On button click");

				}
			});
		}
		catch (Throwable e) {

		}
	}

	/**
	 * Binds every view, opens the database and fills the form; it must run before any query or
	 * view access.
	 */
	public void init() 
	{

		imgprofile = (ImageView) findViewById(R.id.imgprofile);

		edtFName = (EditText) findViewById(R.id.edtFName);
		edtMName = (EditText) findViewById(R.id.edtMName);
		edtLName = (EditText) findViewById(R.id.edtLName);

		edtAddress = (EditText) findViewById(R.id.edtAddress);
		edtDOB = (EditText) findViewById(R.id.edtDOB);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtMobile = (EditText) findViewById(R.id.edtMobile);
		edtnewPassword= (EditText)findViewById(R.id.edtnewPassword);
		edtoldPassword= (EditText)findViewById(R.id.edtoldPassword);
		edtstdcode=(EditText)findViewById(R.id.edtstdcode);
		edtPin = (EditText) findViewById(R.id.edtPin);

		ibcal = (ImageButton) findViewById(R.id.imgCalender);
		btnSave = (Button) findViewById(R.id.btnSave);
		txtCopyRight=(TextView)findViewById(R.id.txtCysadex);
		txtAdvertise = (TextView) findViewById(R.id.txtAdvertise2);

		SqliteOpenHelper sqliteOpenHelper	= new SqliteOpenHelper(UpdateDetails.this);
		db	= sqliteOpenHelper.getWritableDatabase();

		settextdata();
	}

	/**
	 * Writes the bitmap as a JPEG into the PROFILE folder on external storage, creating the folder
	 * when it is missing; a write failure is only printed.
	 */
	private void createDirectoryAndSaveFile(Bitmap imageToSave,
			String fileName) 

	{
		try 
		{
			File direct = new File(Environment.getExternalStorageDirectory()+ "/DRSANJAY/PROFILE");

			if (!direct.exists()) 
			{
				File wallpaperDirectory = new File(Environment.getExternalStorageDirectory()+ "/DRSANJAY/PROFILE/");
				wallpaperDirectory.mkdirs();
			}

			File file = new File(new File(Environment.getExternalStorageDirectory()+ "/DRSANJAY/PROFILE/"),fileName);

			try{
				Log.d("TestImg","Save img 1");

				FileOutputStream out = new FileOutputStream(file);
				// Quality 30 on the 0–100 scale gives a small file with visible loss.
				imageToSave.compress(Bitmap.CompressFormat.JPEG, 30, out);
				out.flush();
				out.close(); 
				Log.d("TestImg","Save img 2");
			}
			catch (Throwable e) {
				e.printStackTrace();
			}

		} 
		catch (Throwable e)
		{

			Toast.makeText(getApplicationContext(),"Please try again." , Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Request code shared by the gallery intent and the check in onActivityResult.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		try
		{

			// Canceled picks or other request codes return at once, so the reload at the end is
			// skipped.
			if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {

				Uri selectedImage = data.getData();


				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				// The file path is read from the MediaStore DATA column; a URI without that column
				// makes the reads below throw, which shows "Please try again."
				Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);

				try
				{
					cursor.moveToFirst();
					Log.d("TestImg","Save img selecting- ");
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					picturePath = cursor.getString(columnIndex);
					cursor.close();

					File file = new File(picturePath);
					long length = file.length();
					// Integer division gives whole kilobytes: 1,048,575 bytes gives 1023 and
					// passes, while 1,500,000 bytes gives 1464 and is refused.
					length = length/1024;
					System.out.println("File Path : " + file.getPath() + ", File size : "+ length +" KB");

					// only images below 1 MB are shown
					if(length < 1024)
					{
						Bitmap myBitmap = BitmapFactory.decodeFile(picturePath);

						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						myBitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);

						getWindowManager().getDefaultDisplay(); 

						BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();	 

						// The first decode with inJustDecodeBounds only reads the size;
						// inSampleSize 2 then halves each side, so 2000x1500 decodes as 1000x750,
						// a quarter of the pixels.
						bmpFactoryOptions.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(picturePath, bmpFactoryOptions);	
						bmpFactoryOptions.inSampleSize = 2;

						bmpFactoryOptions.inJustDecodeBounds = false;
						Bitmap bmp =  BitmapFactory.decodeFile(picturePath, bmpFactoryOptions);


						imgprofile.setImageBitmap(bmp);
					}
					else
					{
						Toast.makeText(this, "Image not compatible ", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				catch (Throwable e) {

					Toast.makeText(getApplicationContext(),"Please try again." , Toast.LENGTH_SHORT).show();
					return;
				}

				// Saves a full-size decode under stud_code.jpg, the same name onCreate loads from; a
				// refused or unread picture returned above. The save moves it to the code it stores.
				createDirectoryAndSaveFile(BitmapFactory.decodeFile(picturePath), stud_code+".jpg");
			}
			else
			{
				return;
			}
		}
		catch (Throwable e) {

			Toast.makeText(getApplicationContext(), "Please Try again", Toast.LENGTH_SHORT).show();
			return;
		}

		try
		{
			// Reloading from f swaps the sampled preview for the JPEG just written, when that file
			// exists.
			if(f.exists()) {

				Bitmap bMap = BitmapFactory.decodeFile(f.getAbsolutePath());
				imgprofile.setImageBitmap(bMap);
			}
		}
		catch (Throwable e) {

		} 
	} 

	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_PICKER_ID = 1111; 

	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case DATE_PICKER_ID: 
			return new DatePickerDialog(this, datePickerListener, year, month,day);
		}

		// Any other id gets no dialog.
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view,
				int selectedYear, int selectedMonth, 
				int selectedDay) 
		{
			// The picker month is zero-based, so 1 is added, and there is no zero padding: day 5
			// with month index 0 gives "5/1/" followed by the year.
			edtDOB.setText( selectedDay + "/"
					+ (selectedMonth+1) + "/" + selectedYear);
		}
	};

	/**
	 * Shows the text of the last non-defunct ADDV row (column 3) and hides the view when there is
	 * none; setSelected lets a marquee TextView scroll.
	 */
	public void insertAdvertise() {

		Cursor cursorMenu = db
				.rawQuery(
						"select * from ADDV where Defunct='N'",
						null);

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
		}
		else
		{
			txtAdvertise.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Home goes to Dashboard with IOFlag "OUT"; action_Add opens ChangePassword. Both cases
		// still fall through to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(this, Dashboard.class);
			intent.putExtra("IOFlag", "OUT");
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;

		case R.id.action_Add:
			Intent intent2 = new Intent(this, ChangePassword.class);
			intent2.putExtra("ActionBarName", "Change Password");
			startActivity(intent2);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;

		// Only the first press of Back is handled here; key repeats go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("Are you sure you want to go Back?");
			alert.setPositiveButton("Exit",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							finish();

						}

					});
			// "Back" starts Dashboard without finishing this activity, while "Exit" only finishes
			// it.
			alert.setNegativeButton("Back",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									UpdateDetails.this,
									Dashboard.class);
							intent.putExtra("DFlag", "Back");
							intent.putExtra("IOFlag", "OUT");
							startActivity(intent);
							overridePendingTransition(R.anim.right_in, R.anim.left_out);
						}
					});

			AlertDialog dialog = alert.create();
			dialog.show();

			// Returning true consumes the key, so the system does not also close the screen.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	public void settextdata()
	{
		Cursor cursordetails = db.rawQuery("select * from UserDetails", null);

		while(cursordetails.moveToNext())
		{
			Log.d("Test", "MobNo 1-----"+cursordetails.getString(7));
			edtstdcode.setText(cursordetails.getString(2));
			edtFName.setText(cursordetails.getString(3));
			edtMName.setText(cursordetails.getString(4));
			edtLName.setText(cursordetails.getString(5));
			edtEmail.setText(cursordetails.getString(6));
			edtMobile.setText(cursordetails.getString(7));
			edtDOB.setText(cursordetails.getString(8));
			edtAddress.setText(cursordetails.getString(9));
			edtPin.setText(cursordetails.getString(10));
			Fb_Id = cursordetails.getString(11);
		}
		Cursor	cursorMenu1 = this.db.rawQuery("select * from slidingMenuBar", null);

		while (cursorMenu1.moveToNext()) {
			copyRight = cursorMenu1.getString(12);
			Log.d("test","copyRight====" + copyRight);
		}
		txtCopyRight.setText(copyRight);
	}
	/**
	 * Runs the save request off the UI thread, with a progress dialog before and navigation to
	 * Dashboard after a successful save.
	 */
	class WebServiceForAddUpdateMyDetails extends AsyncTask<String, Integer, String>
	{
		/**
		 * Set to 1 when setup fails, 2 when the response is null and 3 when the call or parsing
		 * throws.
		 */
		int flag = 0;
		String resultData;
		StringWriter output;
		HttpTransportSE androidHttpTransport;
		SoapSerializationEnvelope envelope;
		SoapObject obj,obj1,obj2,obj3,request,request1;
		String SOAP_ACTION1,NAMESPACE,METHOD_NAME,URL;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new TransparentProgressDialog(UpdateDetails.this,R.drawable.processdialog);
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(String... arg0) {
			SOAP_ACTION1 = "http://tempuri.org/NI_RM_SEND_ADD_UPDATE_MY_DETAILS";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_RM_SEND_ADD_UPDATE_MY_DETAILS";
			// Endpoint and app flag both come from Connection.
			URL = connection.URL2;
			AppFlag=connection.APPFLAG;

			try {
				request = new SoapObject(NAMESPACE, METHOD_NAME);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet makes ksoap2 encode the request in the form .NET services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.debug = true;

			} catch (Exception eMsg) {
				flag = 1;
				resultData = "Error in DoInBackground" + eMsg;
			}

			// The call and all database writes happen inside importInfo on the background thread.
			importInfo();

			androidHttpTransport.reset();

			// The result is fixed; onPostExecute reads the outcome from flag.
			return "Ok";
		}

		void importInfo()
		{
			try {
				// Values are read from the views at send time; auto is "0" when no local row
				// existed.
				request.addProperty("StrAutoId",auto);
				request.addProperty("StrEntityId",Entity_id);
				request.addProperty("StrMyCode",edtstdcode.getText().toString());
				request.addProperty("StrFirstName", edtFName.getText().toString());
				request.addProperty("StrMiddleName", edtMName.getText().toString());
				request.addProperty("StrLastName", edtLName.getText().toString());
				request.addProperty("StrEmailId",edtEmail.getText().toString());
				request.addProperty("StrMobileNo", edtMobile.getText().toString());
				request.addProperty("StrBirthDate", edtDOB.getText().toString());
				request.addProperty("StrMyAddress", edtAddress.getText().toString());
				request.addProperty("StrPinCode", edtPin.getText().toString());
				request.addProperty("StrFlag", AppFlag);
				request.addProperty("StrFbId", Fb_Id);

				Log.d("test", "request for My Details ==-------------"+ request);
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("importWardMastCalled 2");
				// Expected shape: a DataSet whose diffgram holds NewDataSet, with one child per
				// returned row.
				SoapObject obj = (SoapObject) envelope.getResponse();
				Log.d("test", "Soapobject" + obj);

				if (obj != null) {
					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag in event" + obj1);

					SoapObject obj2 = (SoapObject) obj1.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);

					System.out.println("in if");
					int i=obj2.getPropertyCount();
					Log.d("test", "I="+i);

					if(i>0)
					{
						for ( i = 0; i < obj2.getPropertyCount(); i++) {
							Log.d("test", "i for My Details "+i);
							System.out.println("property count " + obj2.getPropertyCount());

							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test",
									"obj3 in My Details ======= " + obj3);
							// Row properties are read by position, 0 to 8; apart from logging,
							// only Auto_Id and mobile are kept.
							String Auto_Id = obj3.getProperty(0).toString();
							Log.d("test", "Auto Id " + Auto_Id);
							String ReturnFlag = obj3.getProperty(1).toString();
							Log.d("test", "Return Flag " + ReturnFlag);
							String Stud_Code = obj3.getProperty(2).toString();
							Log.d("test", "Student Code " + Stud_Code);
							String Stud_FullName = obj3.getProperty(3).toString();
							Log.d("test", "Full Name " + Stud_FullName);
							String Stud_EmailId = obj3.getProperty(4).toString();
							Log.d("test", "Email Id" + Stud_EmailId);
							mobile = obj3.getProperty(5).toString();
							Log.d("test", "Replay Text " + mobile);
							String Stud_DOB = obj3.getProperty(6).toString();
							Log.d("test", "Date of Birth "+Stud_DOB);
							String StudAddress = obj3.getProperty(7).toString();
							Log.d("test", "Address  " + StudAddress);
							String PinCode = obj3.getProperty(8).toString();
							Log.d("test", "Pin Code " + PinCode);

							// The local row takes Auto_Id from the response and every other value
							// from the form.
							ContentValues contentValues = new ContentValues();
							contentValues.put("Auto_Id", Auto_Id);
							contentValues.put("entity_id",Entity_id);
							contentValues.put("Stud_Code", edtstdcode.getText().toString());
							contentValues.put("Stud_FName", edtFName.getText().toString());
							contentValues.put("Stud_MName", edtMName.getText().toString());
							contentValues.put("Stud_LName", edtLName.getText().toString());
							contentValues.put("Stud_Email_Id", edtEmail.getText().toString());
							contentValues.put("Stud_Mob_No", edtMobile.getText().toString());
							contentValues.put("Stud_DOB", edtDOB.getText().toString());
							contentValues.put("Stud_Address", edtAddress.getText().toString());
							contentValues.put("Pin_Code", edtPin.getText().toString());


							// Acts as an upsert keyed by the form's mobile number: update when a
							// row matches, otherwise insert.
							Cursor cursorApps = db.rawQuery("select * from UserDetails where Stud_Mob_No=?", new String[]{edtMobile.getText().toString()});
							if (cursorApps.getCount() > 0) {
								long flag = db.update("UserDetails", contentValues, "Stud_Mob_No=?", new String[]{edtMobile.getText().toString()});
								if(flag>0)
								{
									// Toasts must be posted to the UI thread because this code
									// runs in the background.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(UpdateDetails.this, "Student Details Updated", Toast.LENGTH_SHORT).show();
										}
									});

									Log.d("test", "Student Details table updated-------Flag-----"+flag);
								}

							}
							else
							{
								Log.d("test", "insert in Student Details ----------- "+contentValues);
								// insert returns -1 on failure, so only a positive row id shows
								// the toast.
								long count = db.insert("UserDetails", null, contentValues);
								Log.d("test", "Count in Student Details-----="+count);
								if (count > 0) {
									Log.d("test ", "inserted in Student Details succesfully"+count);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(UpdateDetails.this, "Inserted in Student Details ", Toast.LENGTH_SHORT).show();
										}
									});

								}

							}		
							// A picture picked before the first save was written as null.jpg;
							// renamed to the stored code, it is the one later visits load.
							f.renameTo(new File(f.getParent(), edtstdcode.getText().toString()+".jpg"));

						}			}
				}
				else
				{
					// A null response skips all local writes.
					flag = 2;
				}
			} catch (Exception e) {
				// Covers network errors and ClassCastException when the response does not have the
				// expected shape.
				flag = 3;
			}
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Dismisses the dialog; a failed save keeps the form open, a successful one opens
			// Dashboard with IOFlag "OUT".
			pd.dismiss();
			if(flag != 0)
			{
				Toast.makeText(UpdateDetails.this, "Please try again.", Toast.LENGTH_SHORT).show();
				return;
			}

			Intent i=new Intent(UpdateDetails.this,Dashboard.class);
			i.putExtra("IOFlag", "OUT");
			startActivity(i);
		}

	}

}
