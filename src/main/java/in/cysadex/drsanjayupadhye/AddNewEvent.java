package in.cysadex.drsanjayupadhye;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysadex.registration.TransparentProgressDialog;

import in.cysadex.adapter.CurrentDuesListAdapter;
import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.CurrentDues;

import java.io.StringWriter;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.cysadex.database.SqliteOpenHelper;

public class AddNewEvent extends ActionBarActivity{
	TextView txtCopyRight,txtAdvertise,txtAlertTitle,txtAlertmessage,txtuserName,txtDate,txtGuide;
	String  imeiNo,app_ID,copyRight,linkUrl,linkwith,AvdDetails,DFlag,mobileNo,Logflag,UserId,StrEntityID,IntCreatedBy,UserName,Title,version_id;
	/**
	 * Supplies URL2, the endpoint the background task sends its SOAP request to.
	 */
	Connection connection=new Connection();
	/**
	 * Non-cancelable progress dialog created in onPreExecute and dismissed in onPostExecute, so
	 * the user cannot interact while the event list loads.
	 */
	private TransparentProgressDialog pd;
	/**
	 * Set just before showCustomDialog so the dialog knows which texts to show; only "Logout" is
	 * handled there.
	 */
	String alertFlag = "";
	CheckBox cbshowPassword;
	SessionManager session;
	Button btnBack,btnCancel,btnExit,btnEvent;
	LinearLayout layoutForgotPasswrd,layoutSignIn;
	ImageView imgalertIcon;
	Dialog dialog;
	ListView listEvent;
	CurrentDues currentDues;
	/**
	 * Backing list of the adapter, the same instance the adapter was built on, so refilling it and
	 * calling notifyDataSetChanged updates the ListView and list positions map directly to indexes
	 * here.
	 */
	ArrayList<CurrentDues> arrayListCurrentDues;
	CurrentDuesListAdapter currentDuesAdapter;
	SQLiteDatabase db;
	String ActionBarName;
	ProgressDialog progressDialog1;
	boolean BackFlag = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run first because it opens db and binds the views that insertAdvertise and the
        // queries below use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addnew_event);
        init();
        insertAdvertise();
    	session = new SessionManager(getApplicationContext());
		Cursor cursorMenu1 = db.rawQuery("select * from slidingMenuBar", null);
		while (cursorMenu1.moveToNext()) {
			copyRight = cursorMenu1.getString(12);
		}
		cursorMenu1.close();
		txtCopyRight.setText(copyRight);
		
		// Same last-row-wins pattern: IntCreatedBy from the final row is later sent to the web
		// service as struserid, and an empty table leaves it null.
		Cursor cursor = db.rawQuery("select * from NI_ICT_USER_MST", null);
		while (cursor.moveToNext()) {
			StrEntityID = cursor.getString(0);
			IntCreatedBy = cursor.getString(1);
			UserName = cursor.getString(5);
		}
		cursor.close();
	ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// purple action bar
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#912CEE")));
        // ORs in the custom-view option so the existing display flags, such as home-as-up set
        // above, are kept.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

		
		Intent intent=getIntent();
		// Extras are read without a check, so the launching intent must carry them, Logflag in
		// particular; ActionBarName becomes the title and is passed on to AddEvent.
		Bundle bundle=intent.getExtras();
		DFlag=bundle.getString("DFlag");
		UserId=bundle.getString("UserId");
		ActionBarName =bundle.getString("ActionBarName");
		actionBar.setTitle( ActionBarName);

		Logflag=bundle.getString("Logflag");
		
		// "A" reloads the event list from the web service, "N" shows the stored one
		if(Logflag.equals("A")){
			// The table is emptied before the download starts, so if the service returns nothing
			// the list ends up empty rather than showing older events.
			long del =db.delete("updateEvent",null,null);
			Log.d("test","in if updateEvent  "+del);
			 // Runs off the UI thread; its argument is ignored by doInBackground, and
			 // onPostExecute calls insertEvent to show whatever the table then holds.
			 WebServiceForCurrentDues webForCurrentDues=new WebServiceForCurrentDues();
				webForCurrentDues.execute("some text");
		}else if(Logflag.equals("N")){
			// Any other Logflag value, for example "L", takes neither branch and leaves the list
			// empty.
			insertEvent();
		}
        listEvent.setOnItemClickListener(new OnItemClickListener() {
        	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				
				// Position indexes arrayListCurrentDues directly because the adapter shows that
				// same list; the row's AutoID identifies the event for AddEvent.
				CurrentDues currentDues =arrayListCurrentDues.get(position);
				app_ID=currentDues.getAutoID();
				
					// Logflag "L" with a real AppID opens AddEvent for an existing event, and this
					// activity finishes so it is not left on the back stack.
					Intent intent= new Intent(AddNewEvent.this,AddEvent.class);
					intent.putExtra("AppID",app_ID);
					intent.putExtra("Logflag","L");
					intent.putExtra("ActionBarName", ActionBarName);
					System.out.println(" listEvent ActionBarName"+ ActionBarName);

					startActivity(intent);
					finish();
				
			}
		});
        btnEvent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Logflag "B" with an empty AppID opens AddEvent with no existing event selected.
				Intent intent= new Intent(AddNewEvent.this,AddEvent.class);
				intent.putExtra("Logflag","B");
				intent.putExtra("AppID","");
				intent.putExtra("ActionBarName", ActionBarName);
				startActivity(intent);
				finish();
				
			}
		});
        txtAdvertise.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the advertisement details without finishing, so back returns here.
				Intent adv=new Intent(AddNewEvent.this,AdvertiseDetails.class);
				startActivity(adv);
				
			}
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds a single always-visible action with the logout icon under the id action_Add,
		// handled in onOptionsItemSelected.
		MenuItem menuItem_Info = menu.add(0, R.id.action_Add, 0,	"");		//logout icon action bar
		menuItem_Info.setIcon(R.drawable.logout);
		MenuItemCompat.setShowAsAction(menuItem_Info,
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only action_Add is handled, by opening the logout confirmation; every item, including
		// the home-up arrow, still reaches the superclass.
		switch (item.getItemId()) {
		case R.id.action_Add:
			alertFlag="Logout";
			showCustomDialog();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void init(){
		txtCopyRight=(TextView)findViewById(R.id.txtCysadex4);
		txtAdvertise=(TextView)findViewById(R.id.txtAdvertise4);
		btnEvent=(Button)findViewById(R.id.btnEvent);
		txtGuide=(TextView)findViewById(R.id.txtGuide1);
		txtDate=(TextView)findViewById(R.id.txtDate1);
		listEvent=(ListView)findViewById(R.id.listEvent);
		// The list is bound to the adapter before any rows exist; later loads fill this same list
		// instead of replacing it.
		arrayListCurrentDues=new ArrayList<CurrentDues>();
		currentDuesAdapter=new CurrentDuesListAdapter(this, arrayListCurrentDues);
		listEvent.setAdapter(currentDuesAdapter);
		// db stays open for the activity's lifetime and is used by both the UI thread and the
		// background task.
		SqliteOpenHelper openHelper=new SqliteOpenHelper(this);
		db = openHelper.getWritableDatabase();
	}
	public void insertAdvertise() {
		// Only advertisements with Defunct 'N' count; with several rows the last row's columns 3
		// to 5 win, and only the column 3 text is displayed.
		Cursor cursorMenu = db.rawQuery("select * from ADDV where Defunct='N'", null);
	if (cursorMenu.getCount() > 0) {
			while (cursorMenu.moveToNext()) {
				 AvdDetails=cursorMenu.getString(3);
				linkwith=cursorMenu.getString(4);
				linkUrl=cursorMenu.getString(5);
				
			}
			txtAdvertise.setText(AvdDetails);
			 // Selection is needed for a TextView with marquee ellipsizing to scroll.
			 txtAdvertise.setSelected(true);
			
		} else {
			// With no active advertisement the banner takes no space.
			txtAdvertise.setVisibility(View.GONE);
		}
	}
	/*####################################### Calling webservice for event list #########################################*/
	class WebServiceForCurrentDues extends AsyncTask<String, Integer, String>
      {
			
			HttpTransportSE androidHttpTransport;
			/**
			 * flag records what went wrong: 1 for request setup, 2 for a null response, 3 for any
			 * exception during the call or parsing.
			 */
			int flag;String resultData;
		    SoapObject obj, obj1, obj2, obj3, request1,request;
		    SoapSerializationEnvelope envelope;
		    String SOAP_ACTION1, URL;
		    String NAMESPACE, METHOD_NAME;
		   StringWriter output;
		
		 @Override
         protected void onPreExecute() {
                // Runs on the UI thread before doInBackground, which is why the dialog can be
                // shown here.
                super.onPreExecute();

				 pd = new TransparentProgressDialog(AddNewEvent.this,
						 R.drawable.processdialog);
				 pd.setCancelable(false);
				 pd.show();
         }
  @Override
  protected String doInBackground(String... arg0) 
         {
             SOAP_ACTION1="http://tempuri.org/NI_EV_GET_PROGRAM_LIST";
             NAMESPACE="http://tempuri.org/";
             METHOD_NAME = "NI_EV_GET_PROGRAM_LIST";
             URL = connection.URL2;
             try 
                  {
            	  request = new SoapObject(NAMESPACE, METHOD_NAME);
      			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
      			// Sets ksoap2's .NET-compatible serialization for this service.
      			envelope.dotNet = true;
      			envelope.setOutputSoapObject(request);
      			androidHttpTransport = new HttpTransportSE(URL);
      			androidHttpTransport.debug = true;
                	 
                  }
             catch(Exception eMsg)
             {
            	 flag=1;
      		 	resultData="Error in DoInBackground"+eMsg;;
             }
            // Sends the request and stores the rows; the task returns "Ok" in every case, and the
            // outcome is kept only in flag.
            importInfo();
         androidHttpTransport.reset();
             return "Ok";
         }

         /**
          * Sends one request for the current user and rewrites updateEvent from the response; it
          * runs on the background thread and touches only the database, not views.
          */
         void importInfo() {
             try {

                     // IntCreatedBy comes from the last row of NI_ICT_USER_MST read in onCreate.
                     request.addProperty("struserid", IntCreatedBy);
                     
                 Log.d("test", "request for mob n imei in current dues==-------------" + request);
                 androidHttpTransport.call(SOAP_ACTION1, envelope);
            	 System.out.println("importWardMastCalled 2");
                 // The DataSet response arrives as a diffgram element wrapping NewDataSet, whose
                 // children are one SoapObject per row.
                 SoapObject obj = (SoapObject)envelope.getResponse();
                 Log.d("test", "Soapobject" + obj);
                 if (obj != null) {
                     SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
                     Log.d("test", "Soapobject for flag in event" + obj1);
                     SoapObject obj2 = (SoapObject) obj1.getProperty("NewDataSet");
                     Log.d("test", "Soapobject2" + obj2);
                     System.out.println("in if");
                     int i1 = obj2.getPropertyCount();
                     Log.d("test", "I=" + i1);
                    // The table is cleared again only when rows came back; three rows in
                    // NewDataSet mean one delete followed by three inserts.
                    if (i1 > 0) {
                         long del =db.delete("updateEvent",null,null);
                         Log.d("test","in if currentEvent  "+del);
                         for (int i = 0; i < obj2.getPropertyCount(); i++){
                        
                             Log.d("test", "i for flag in event" + i);
                             System.out.println("property count " + obj2.getPropertyCount());
                             final SoapObject obj3 = (SoapObject) obj2.getProperty(i);
                             Log.d("test", "obj3 in current dues======= " + obj3);
                             // Fields are read by position, not name, so the service must return
                             // them in the order Auto_ID, Title, PersonNmae, MSG, Place, DateTime,
                             // Time; this local Title shadows the field of the same name.
                             String Auto_ID = obj3.getProperty(0).toString();
                             Log.d("test", "Auto_ID " + Auto_ID);
                             String Title= obj3.getProperty(1).toString();
                             Log.d("test", "Title " + Title);
                             String PersonNmae = obj3.getProperty(2).toString();
                             Log.d("test", "PersonName" + PersonNmae);
                             String MSG = obj3.getProperty(3).toString();
                             Log.d("test", "MSG " + MSG);
                             String Place = obj3.getProperty(4).toString();
                             Log.d("test", "Place " + Place);
                             String DateTime = obj3.getProperty(5).toString();
                             Log.d("test", "DateTime " + DateTime);
                             String Time = obj3.getProperty(6).toString();
                             Log.d("test", "Time " + Time);
                             
                            ContentValues values =new ContentValues();
                            values.put("Auto_ID", Auto_ID);
                            values.put("Title",Title);
                            values.put("PersonNmae",PersonNmae);
                            values.put("MSG",MSG);
                            values.put("Place",Place);
                            values.put("DateTime",DateTime);
                            values.put("Time",Time);
                            Log.d("test", "insert in services in event----------- " + values);
                            // insert returns the new row id, or -1 on failure; a failed row is
                            // only logged and the loop moves on.
                            long count = db.insert("updateEvent",null,values);
                          
                             Log.d("test", "Count in currentEvent dues in event-----" + count);
                             if (count > 0) {
                                 Log.d("test ", "inserted in currentEvent dues in event" + count);
      
                             }

                         }
                     }
                 } else flag = 2;
             }
             catch (Exception e) {
                 // Any exception, such as a failed cast when an expected element is missing, ends
                 // the import, and rows already inserted stay in the table.
                 flag = 3;
             }
         }
          @Override
          protected void onPostExecute(String result) 
          {
                                super.onPostExecute(result);
                                // Runs on the UI thread after the inserts, so the list is rebuilt
                                // from the table before the progress dialog goes away.
                                insertEvent();
                                pd.dismiss();
                                if (Connection.callFailed(flag, envelope)) {
                                	Toast.makeText(AddNewEvent.this, "Connection Error!", Toast.LENGTH_LONG).show();
                                }
                               
           }

       }
	 /**
	  * Rebuilds the list from updateEvent; called directly for Logflag "N" and from onPostExecute.
	  */
	 public void insertEvent() {
			// Clearing first keeps repeated calls from duplicating rows.
			arrayListCurrentDues.clear();
			Cursor cursorForCurrentDues = db.rawQuery("select * from updateEvent", null);
			while (cursorForCurrentDues.moveToNext()) {
				currentDues = new CurrentDues();
				// Columns 0 to 5 map to AutoID through DateTime; the Time column at index 6 is not
				// read.
				currentDues.setAutoID(cursorForCurrentDues.getString(0));
				currentDues.setTitle(cursorForCurrentDues.getString(1));
				currentDues.setPerson(cursorForCurrentDues.getString(2));
				currentDues.setMsg(cursorForCurrentDues.getString(3));
				currentDues.setPlace(cursorForCurrentDues.getString(4));
				currentDues.setDateTime(cursorForCurrentDues.getString(5));
				
				arrayListCurrentDues.add(currentDues);
				Log.d("test", "current dues in lis t in new event--------" + cursorForCurrentDues.getString(4).toString());
                Log.d("test", "current dues in list--------" + arrayListCurrentDues.size());
				// Called inside the loop, so the adapter is refreshed after every row added.
				currentDuesAdapter.notifyDataSetChanged();
			}
			cursorForCurrentDues.close();
			Log.d("test", "arrayList of current dues in adapter-----"+arrayListCurrentDues.size() );
			
			// The Guide and Date headings are made visible only when there is at least one event;
			// with none they keep the layout's own visibility.
			if (arrayListCurrentDues.size()==0) {
				Log.d("test", "arrayList of current dues in adapter in if-----"+arrayListCurrentDues.size() );
				Log.d("test", "arrayList of current dues in if");
				
			}else {
				Log.d("test", "arrayList of current dues in else");
				txtGuide.setVisibility(View.VISIBLE);
				txtDate.setVisibility(View.VISIBLE);
				txtGuide.setText("Guide (मार्गदर्शक)");
				txtDate.setText("Date (दिनांक)");
			}
					
		}
	 
	 @Override
	    public void onBackPressed() {
	        // Default back handling runs first, then AddUpdateCategory is started with DFlag
	        // "Back" and this activity finishes.
	        super.onBackPressed();
	       
	          Intent intent =new Intent(AddNewEvent.this,AddUpdateCategory.class);
      	  	  intent.putExtra("DFlag","Back");
      	  		startActivity(intent);
				finish();
	        
	    }
	 

		protected void showCustomDialog() {
			// A new translucent, untitled dialog is built on every call, and its views replace
			// those stored from any earlier dialog.
			dialog = new Dialog(AddNewEvent.this,android.R.style.Theme_Translucent);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog);

			imgalertIcon = (ImageView) dialog.findViewById(R.id.imgalertIcon);

			txtAlertTitle = (TextView) dialog.findViewById(R.id.txtTitle);
			txtAlertmessage = (TextView) dialog.findViewById(R.id.txtmessage);

			btnBack = (Button) dialog.findViewById(R.id.btnBack);
			btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			btnExit = (Button) dialog.findViewById(R.id.btnExit);

			btnExit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Ends the session before sending the user to Dashboard with EXIT true and
					// IOFlag "IN".
					session.logoutUser();
					 Intent intent = new Intent(AddNewEvent.this, Dashboard.class);
				        intent.putExtra("EXIT", true);
				        
				        intent.putExtra("IOFlag", "IN");
				        intent.addCategory(Intent.CATEGORY_HOME);
				        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				        startActivity(intent);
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

		
			// Only the logout case sets texts, icon and button colours; for any other alertFlag
			// the dialog shows the layout's defaults.
			if (alertFlag.equals("Logout")) {
				String uri = "@android:drawable/ic_menu_help";
				// getIdentifier resolves the framework help icon by name at runtime instead of
				// through a compiled resource id.
				int imageResource = getResources().getIdentifier(uri, null, getPackageName());
				Drawable res = getResources().getDrawable(imageResource);
				imgalertIcon.setImageDrawable(res);
				txtAlertTitle.setText("Logout");
				txtAlertmessage.setText("Do you want to Logout ?");
				// The colour resources are read as strings and parsed, so they must be in a form
				// Color.parseColor accepts, such as "#RRGGBB".
				btnExit.setBackgroundColor(Color.parseColor(getString(R.color.dark_green)));
				btnExit.setText("Yes");
				btnCancel.setBackgroundColor(Color.parseColor(getString(R.color.red)));
				btnCancel.setText("No");
			}

			// Being cancelable, the dialog also closes on the back key, the same as pressing No.
			dialog.show();
		}
}
