package in.cysadex.drsanjayupadhye;

import android.annotation.SuppressLint;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

public class AddUpdateThought extends ActionBarActivity{
	SQLiteDatabase db;NetworkInfo networkInfo;
	ConnectivityManager connectivityManager;EditText edtMsg,edtMsgTitle;TextView txtRemaining,txtCopyRight, txtAdvertise;
	/**
	 * StrEntityID, IntCreatedBy and UserName come from the last row of NI_ICT_USER_MST, while
	 * AutoId, flag, Category and ActionBarName come from the launching intent; the click handlers
	 * and the async task read them all after onCreate.
	 */
	Button btnSubmitFlag;String date,StrEntityID, IntCreatedBy, msgTitle, flag, AutoId,UserName,Defunct;
	String copyRight, AvdDetails,dateString, linkwith, linkUrl, msg, Category, ActionBarName;
	/**
	 * Epoch milliseconds captured at submit time and formatted into dateString, which is sent as
	 * StrDateTime.
	 */
	long date1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_thought);
		// init must come first because it binds the views and opens db, which insertAdvertise and
		// every query below depend on.
		init();
		//---------------------------Insert Advertise-----------------------
		
		insertAdvertise();
		
		// This count is taken before the edit-mode preload, and the watcher is attached only after
		// it, so the label keeps this value until the user types; an empty field shows 3500/3500.
		txtRemaining.setText("Remaining character : ( "+(3500-(edtMsg.getText().toString()).length())+"/3500 )");
		//------------------------ Copy Right---------------------------
		Cursor cursorMenu1 = db.rawQuery("select * from slidingMenuBar", null);
		while(cursorMenu1.moveToNext()){
			copyRight = cursorMenu1.getString(12);
		}
		cursorMenu1.close();
		txtCopyRight.setText( copyRight);
		
		//--------------------------- Sqlite code for Profile--------------------
		Cursor cursor = db.rawQuery("select * from NI_ICT_USER_MST",null);
		// As above, the last user row wins; with no rows these fields stay null and are later
		// queued as null values.
		while (cursor.moveToNext()) {
			StrEntityID = cursor.getString(0);
			IntCreatedBy = cursor.getString(1);
			UserName = cursor.getString(5);
		}
		cursor.close();
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#912CEE")));
		actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
		
		
		//--------------------Get intent & set value to ActionBar Name-------------------------
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// The caller must supply these extras; flag is compared with "L" both here and in the
		// delete menu handler.
		AutoId=bundle.getString("AutoId");
		flag=bundle.getString("Flag");
		ActionBarName=bundle.getString("ActionBarName");
		Category=bundle.getString("Category");
		actionBar.setTitle( ActionBarName);
		
		
		//--------------------------Set value to text message--------------------------
		if(flag.equals("L")){
			// Columns 3 and 4 of the matching row hold the title and the message; if several rows
			// match, the last one is shown.
			Cursor cursorForThought=db.rawQuery("select * from AdminUpdateThought where AutoId=?", new String[]{String.valueOf(AutoId)});
			while(cursorForThought.moveToNext()){
				msgTitle=cursorForThought.getString(3);
				msg=cursorForThought.getString(4);
			}
			cursorForThought.close();
			
				edtMsgTitle.setText(msgTitle);
				edtMsg.setText(msg);
		}
		//--------------------------Character count in text message --------------------------
		edtMsg.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// For example, 120 typed characters give "( 3380/3500 )"; the subtraction is not
				// clamped, so longer text shows a negative number.
				txtRemaining.setText("Remaining character : ( "+(3500-s.toString().length())+"/3500 )");
			}
		});
		
		btnSubmitFlag.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
					// The title is checked first, so only one error is shown per tap and nothing
					// is queued until both fields are non-empty.
					if(edtMsgTitle.getText().length()==0){
						edtMsgTitle.setError("Enter Messsage Title");
					}else if(edtMsg.getText().length()==0){
						edtMsg.setError("Enter Message");
					}else{
					
						
						// "N" marks the queued row as an add or update; the delete path sends the
						// same row shape with "Y".
						Defunct="N";
						@SuppressLint("SimpleDateFormat") 
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
						Log.d("test","dateFormat"+dateFormat);
						Calendar c = Calendar.getInstance();
						date=dateFormat.format(c.getTime());
						Log.d("test","dateFormat===="+date);
						date1 = System.currentTimeMillis();
						@SuppressLint("SimpleDateFormat") 
						SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
						dateString = sdf.format(date1);
						Log.d("test","date-----"+dateString);
						ContentValues contentValues = new ContentValues();
						// The async task reads these rows by column index (0 through 9), so the
						// table's column order, not these keys, decides which SOAP property each
						// value becomes.
						contentValues.put("AutoId",AutoId );
						contentValues.put("StrEntityID", StrEntityID);
						contentValues.put("IntCreatedBy", IntCreatedBy);
						contentValues.put("StrMessage1", edtMsgTitle.getText().toString());
						contentValues.put("StrMessage2", edtMsg.getText().toString());
						contentValues.put("StrDateTime","" +dateString);
						contentValues.put("StrFlag", Category);
						contentValues.put("StrDefunct", Defunct);
						contentValues.put("StrConfirm_Id", date);
						contentValues.put("StrMessage3", "");
						// insert returns -1 on failure; the upload still runs and sends whatever
						// rows are already queued, including ones left from earlier attempts.
						long count = db.insert("AUDIOToSend", null, contentValues);
						Log.d("test ", "AUDIOToSend contentValues" + contentValues);
						if(count>0){
						Log.d("test ", "AUDIOToSend inserted" + count);
						}
						// An edit also goes into the AdminUpdateThought copy that ThoughtListForUpdate
						// reopens the item from; a new item has no AutoId, so no row matches.
						ContentValues cached = new ContentValues();
						cached.put("Msg1", edtMsgTitle.getText().toString());
						cached.put("Msg2", edtMsg.getText().toString());
						db.update("AdminUpdateThought", cached, "AutoId=?", new String[]{String.valueOf(AutoId)});
						connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
						networkInfo = connectivityManager.getActiveNetworkInfo();
						// Offline, the row stays in AUDIOToSend and the screen goes back to the
						// list; a later sendTextData call uploads it, because that call sends
						// every queued row.
						if (networkInfo != null && networkInfo.isConnected()) {
							sendTextData();
						} else {
							Intent intent=new Intent(AddUpdateThought.this,ThoughtListForUpdate.class);
							intent.putExtra("Logflag","A");
							intent.putExtra("Category", Category);
							intent.putExtra("ActionBarName",ActionBarName);
							startActivity(intent);
							finish();
							Toast.makeText(AddUpdateThought.this, "Please Check Internate connection...", Toast.LENGTH_SHORT).show();
						}
					}
				
						
					}
				
		});
		//------------------------Advertise----------------------------------
		txtAdvertise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent adv =new Intent(AddUpdateThought.this,AdvertiseDetails.class);
		        startActivity(adv);
			}
		});
	}
	public void insertAdvertise(){
		// Only rows with Defunct 'N' count, and the last one wins; column 3 is the banner text,
		// and setSelected(true) lets a marquee-configured TextView scroll.
		Cursor cursorMenu = db.rawQuery("select * from ADDV where Defunct='N'", null);
		if(cursorMenu.getCount()>0){
			while(cursorMenu.moveToNext()){
				AvdDetails=cursorMenu.getString(3);
				linkwith=cursorMenu.getString(4);
				linkUrl=cursorMenu.getString(5);
			}
			 txtAdvertise.setText(AvdDetails);
			 txtAdvertise.setSelected(true);
			
		}else{
			// With no active advertisement the banner is removed from the layout rather than left
			// blank.
			txtAdvertise.setVisibility(View.GONE);
		}
	}
	//****************method for Initialize object**********************
		public void init() {
			txtCopyRight = (TextView) findViewById(R.id.txtCysadex8);
			txtAdvertise = (TextView) findViewById(R.id.txtAdvertise8);
			edtMsg=(EditText)findViewById(R.id.edtMessage);
			edtMsgTitle=(EditText)findViewById(R.id.edtMessageTitle);
			txtRemaining=(TextView)findViewById(R.id.txtRemaining);
			btnSubmitFlag=(Button)findViewById(R.id.btnsubmitThought);
			SqliteOpenHelper dataBase= new SqliteOpenHelper(this);
    		// This single writable handle is shared by the UI code and the background upload
    		// thread.
    		db= dataBase.getWritableDatabase();
		}
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			MenuItem menuItem_Info = menu.add(0, R.id.delete_item, 0, "");
			menuItem_Info.setIcon(android.R.drawable.ic_menu_delete);
			MenuItemCompat.setShowAsAction(menuItem_Info, MenuItem.SHOW_AS_ACTION_ALWAYS);
			return true;
		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			
			switch (item.getItemId()) {
			
				case R.id.delete_item:
					// Delete only acts in edit mode; for any other flag nothing is queued and the
					// item falls through to the superclass.
					if(flag.equals("L")){
						connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
						networkInfo = connectivityManager.getActiveNetworkInfo();
						// Unlike submit, delete checks connectivity before queueing, so offline
						// nothing is marked or queued.
						if (networkInfo != null && networkInfo.isConnected()) {
							if(edtMsgTitle.getText().length()==0){
								edtMsgTitle.setError("Enter Messsage Title");
							}else if(edtMsg.getText().length()==0){
								edtMsg.setError("Enter Message");
							}else{
							//------------------------------Delete data--------------------
								Defunct="Y";
								
	//----------------------- Update UpdateThought table ----------------
								ContentValues values = new ContentValues();
								values.put("defunct", Defunct);
								// The local UpdateThought row for this user and AutoId is marked
								// defunct before the upload, so the local list reflects the
								// deletion even if sending fails.
								long updated = db.update("UpdateThought",values, "UserId=? and AutoId=?", new String[]{String.valueOf(IntCreatedBy), String.valueOf(AutoId)});
								if (updated > 0) {
								Log.d("test","Thought list table updated-------Flag-----"+ updated);
								}
								@SuppressLint("SimpleDateFormat") 
								SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
								Log.d("test","dateFormat"+dateFormat);
								Calendar c = Calendar.getInstance();
								date=dateFormat.format(c.getTime());
								Log.d("test","dateFormat===="+date);
								date1 = System.currentTimeMillis();
								@SuppressLint("SimpleDateFormat") 
								SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
								dateString = sdf.format(date1);
								Log.d("test","date-----"+dateString);
								ContentValues contentValues = new ContentValues();
								contentValues.put("AutoId",AutoId );
								contentValues.put("StrEntityID", StrEntityID);
								contentValues.put("IntCreatedBy", IntCreatedBy);
								contentValues.put("StrMessage1", edtMsgTitle.getText().toString());
								contentValues.put("StrMessage2", edtMsg.getText().toString());
								contentValues.put("StrDateTime","" +dateString);
								contentValues.put("StrFlag", Category);
								contentValues.put("StrDefunct", Defunct);
								contentValues.put("StrConfirm_Id", date);
								contentValues.put("StrMessage3", "");
								long count = db.insert("AUDIOToSend", null, contentValues);
								Log.d("test ", "AUDIOToSend contentValues" + contentValues);
								if(count>0){
								Log.d("test ", "AUDIOToSend inserted" + count);
								}
								// The queued delete row is sent together with any older rows still
								// waiting in the table.
								sendTextData();
							}
						
						
					} else {
						Intent intent=new Intent(AddUpdateThought.this,ThoughtListForUpdate.class);
						intent.putExtra("Logflag","A");
						intent.putExtra("Category", Category);
						intent.putExtra("ActionBarName",ActionBarName);
						startActivity(intent);
						finish();
						Toast.makeText(AddUpdateThought.this, "Please Check Internate connection...", Toast.LENGTH_SHORT).show();
					}
					
			
					
					
					}
				break;
				
			}
			return super.onOptionsItemSelected(item);
		}

	//**********************method for Sending text data to server************************
			ProgressDialog progressBar;
			public void sendTextData(){
				try {
					Cursor cursorForRecord = db.rawQuery("select * from AUDIOToSend ",null);
					// Callers have just inserted a row, so zero here normally means that insert
					// failed and nothing older was waiting.
					int count=cursorForRecord.getCount();
					cursorForRecord.close();
					if(count>0){
						
						  progressBar=new ProgressDialog(AddUpdateThought.this);
				            progressBar.setCancelable(true);
				            progressBar.setMessage("Records Sending ...");
				            progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						WebServiceSendingData sendingData = new WebServiceSendingData();
						// The thread-pool executor lets this task run alongside other AsyncTasks
						// instead of waiting in the default serial queue; the empty argument is
						// not read.
						sendingData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
					}else{
						Toast.makeText(AddUpdateThought.this, "There is no record in table", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getStackTrace();
				}
				
			}
		//***********************async task for sending text data************************
			private class WebServiceSendingData extends AsyncTask<String, Integer, String> {
				Connection connection=new Connection();
				/**
				 * flag becomes 3 when any exception is caught, and onPostExecute reads it to
				 * decide whether to show the error toast.
				 */
				int i, flag, inserted = 0, c = 0, notinserted = 0,  progessbar_count = 0;
				String result_substring,SOAP_ACTION2,NAMESPACE2,METHOD_NAME2,URL2;
				HttpTransportSE androidHttpTransport2;SoapObject request2;String resultData2;
				StringWriter output; SoapSerializationEnvelope envelope2;
				
				@Override
				protected String doInBackground(String... sValues) {
					SOAP_ACTION2 = "http://tempuri.org/NI_EV_SEND_ADD_UPDATE_THOUGHT_LIST";
					NAMESPACE2 = "http://tempuri.org/";
					METHOD_NAME2 = "NI_EV_SEND_ADD_UPDATE_THOUGHT_LIST";
					URL2=connection.URL2;
					
					try {
						Cursor cursor = db.rawQuery("select * from AUDIOToSend",null);
						i = cursor.getCount();
						
						// The dialog's maximum is the number of queued rows.
						progressBar.setMax(i);
						
						// Rows are sent one SOAP call at a time in cursor order; each successful
						// reply removes one row from the queue.
						if (cursor.moveToFirst()){
							try {
								do {
									request2 = new SoapObject(NAMESPACE2, METHOD_NAME2);
									// The properties map cursor columns 0–9 in table order,
									// matching the keys written by the submit and delete paths.
									request2.addProperty("StrAutoId", cursor.getString(0));
									request2.addProperty("StrEntityID", cursor.getString(1));
									request2.addProperty("StrUserID", cursor.getString(2));
									request2.addProperty("StrMessage1", cursor.getString(3));
									request2.addProperty("StrMessage2", cursor.getString(4));
									request2.addProperty("StrDateTime",cursor.getString(5));
									request2.addProperty("StrFlag", cursor.getString(6));
									request2.addProperty("StrDefunct", cursor.getString(7));
									request2.addProperty("StrConfirm_Id",cursor.getString(8));
									request2.addProperty("StrMessage3", cursor.getString(9));
									
									Log.d("test", "Sending data from event=========" + request2);
									SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
									// The dotNet flag makes ksoap2 serialize the request in the
									// style expected by .NET services.
									envelope.dotNet = true;
									envelope.setOutputSoapObject(request2);
									Log.d("test", "result androidHttpTransport2=========" + request2);
									androidHttpTransport2 = new HttpTransportSE(URL2);
									androidHttpTransport2.debug = true;
									androidHttpTransport2.call(SOAP_ACTION2, envelope);
									Log.d("test", "result androidHttpTransport2=========" + androidHttpTransport2);
									SoapObject result = (SoapObject) envelope.bodyIn;
									// The reply is read as a DataSet diffgram: NewDataSet, then
									// its first row, whose second value is treated as the
									// confirmation id.
									SoapObject result1 = (SoapObject) envelope.getResponse();
									Log.d("test", "result data in locationinfo=========" + result);
									SoapObject obj1 = (SoapObject) result1.getProperty("diffgram");
									Log.d("TEST", "OBJ1 in locationinfo=" + obj1);
									SoapObject obj2 = (SoapObject) obj1.getProperty("NewDataSet");
									Log.d("TEST","OBJ2  in Uploadaudio=" + obj2);
									SoapObject obj3 = (SoapObject) obj2.getProperty(0);
									Log.d("TEST", "obj3 in locationinfo=" + obj3);
									String srno = obj3.getProperty(0).toString();
									String confirmId=obj3.getProperty(1).toString();
									Log.d("test", "in locationinfo srno data========="+srno+"\n"+confirmId);
	//-------------------------Delete Data-----------------------------
									long delete = db.delete("AUDIOToSend", "StrConfirm_Id = ?", new String[]{confirmId});
									Log.d("test", "delete data=========" + delete);
								} while (cursor.moveToNext());
								
							} catch (Exception e) {
								// An exception on any row ends the loop, leaving that row and all
								// later rows in the queue.
								flag=3;
								e.printStackTrace();
							}
							cursor.close();
							// Skipped when the cursor is empty, because the transport is only
							// created inside the loop.
							androidHttpTransport2.reset();
							
						}
					}catch (Exception e) {
						flag=3;
						resultData2 = "Error in doinBackground: " + e.getMessage();
						e.printStackTrace();
						
					}
					
					// onPostExecute ignores the returned string; success or failure is carried
					// only by flag.
					return "hallo";
				}
				@Override
				protected void onPreExecute() {
					
					super.onPreExecute();
					// onPreExecute runs on the UI thread before doInBackground starts, so the
					// dialog appears at zero.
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
					// The error toast is extra feedback only: the screen navigates back to the
					// list whether or not the upload failed.
					if(flag==3){
						Toast.makeText(getApplicationContext(), "Connection Error!", Toast.LENGTH_LONG).show();
					}
					c=0;
					inserted=0;
					// Logflag "A" matches the offline path, so the list opens the same way after
					// any submit or delete attempt.
					Intent intent=new Intent(AddUpdateThought.this,ThoughtListForUpdate.class);
					intent.putExtra("Logflag","A");
					intent.putExtra("Category", Category);
					intent.putExtra("ActionBarName",ActionBarName);
					startActivity(intent);
					finish();
				}				
				
			}
			//*************************method for System back by Button****************************
			@Override
			public void onBackPressed() {
				super.onBackPressed();
				Intent intent=new Intent(AddUpdateThought.this,ThoughtListForUpdate.class);
				// Back uses Logflag "N", which sets it apart from the "A" sent after a submit or
				// delete.
				intent.putExtra("Logflag","N");
				intent.putExtra("ActionBarName",ActionBarName);
				intent.putExtra("Category", Category);
				startActivity(intent);
				finish();
			}
}
