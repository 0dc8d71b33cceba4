/*
 * Lists videos fetched from a SOAP web service and opens Player for the one tapped. init checks
 * connectivity, loads id/value settings from the FtpDetails table into fields, then starts
 * WebServiceForVideoList. That task calls the event-list method with flag "VD", walks the
 * diffgram/NewDataSet rows and fills the static pojoList with rows whose defunct flag is "N".
 * onPostExecute then binds pojoList to the ListView through VideoListAdapter. When there is no
 * network, only a toast is shown and no adapter is set. The click listener indexes pojoList by row
 * position, so the list and the adapter must share the same order.
 */
package in.cysadex.drsanjayupadhye;

import android.app.NotificationManager;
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
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cysadex.registration.TransparentProgressDialog;

import in.cysadex.adapter.VideoListAdapter;
import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.videoListPoJo;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.cysadex.database.SqliteOpenHelper;

public class YouTubeVideoList extends ActionBarActivity {

	ListView video_list;
	private TransparentProgressDialog pd;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	
	/** Variables for FTP Server */
	int port;
	String server;
	String user;
	String pass;
	String path;
	String dir, file;
	
	SQLiteDatabase db;
	/**
	 * Fixed value that is passed on to Player as the "UserId" extra.
	 */
	String UserId="11832";
	
	Connection connection=new Connection();
	
	/**
	 * Static, so it survives across activity instances. The task clears it only after a non-null
	 * response, and the click listener reads it by position.
	 */
	public static List<videoListPoJo> pojoList = new ArrayList<videoListPoJo>();
	
	VideoListAdapter videoListAdapter;
	
	private NotificationManager mNotifyManager;
	private NotificationCompat.Builder mBuilder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_you_tube_video_list);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#912CEE")));
		actionBar.setDisplayOptions(actionBar.getDisplayOptions()
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setIcon(R.drawable.home);
		actionBar.setTitle("YouTube Video");
		
		init();
	}
	
	private void init() {

		video_list = (ListView)findViewById(R.id.video_list_view);
		
		SqliteOpenHelper helper = new SqliteOpenHelper(this);
		db = helper.getWritableDatabase();

		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, hence the null check before
		// isConnected.
		if (networkInfo != null && networkInfo.isConnected()) {
			
			/** Storing FTP Details into String */
			Cursor cursorList=db.rawQuery("select * from FtpDetails", null);
			if(cursorList.getCount()>0)
			{
				// Each row is an id/value pair. Unknown ids are ignored, and a later row with the
				// same id overwrites an earlier one. A PORT value that is not a number leaves port
				// unchanged, which is 0 on the first load.
				while(cursorList.moveToNext())
				{
					String id=cursorList.getString(0);
					String value=cursorList.getString(1);
					
					if(id.equals("PORT"))
					{
						try {
							port=Integer.parseInt(value);
							Log.d("test", "DNY FTP Service started AlertInte: "+value);
						} catch (NumberFormatException e) {
						}
					}
					if(id.equals("SERVER"))
					{
						server=value;
					}
					if(id.equals("USER"))
					{
						user=value;
					}
					if(id.equals("PASS"))
					{
						pass=value;
					}
					if(id.equals("PATH"))
					{
						path=value;
					}
				}
			}
			cursorList.close();
			
			WebServiceForVideoList webServiceForVideoList = new WebServiceForVideoList();
			webServiceForVideoList.execute("");

		} else {
			Toast.makeText(YouTubeVideoList.this, "Please Check Network",
					Toast.LENGTH_SHORT).show();

		}

		video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The row position maps straight into pojoList because the adapter was built on
				// that same list.
				videoListPoJo videoDetail =  pojoList.get(position);
				System.out.println("List Onclick videoId="+videoDetail.getYoutubId());
				Intent playerIntent = new Intent(getApplicationContext(),
						Player.class);
				playerIntent.putExtra("UserId", UserId);
				playerIntent.putExtra("videoId",videoDetail.getYoutubId());
				playerIntent.putExtra("title",videoDetail.getTitle());
				playerIntent.putExtra("author",videoDetail.getAUTHOR());
				playerIntent.putExtra("upload",videoDetail.getONDATE());
				playerIntent.putExtra("DESCRIPTION",videoDetail.getDescription());
				
				startActivity(playerIntent);
			}
		});

	}
	
	/**
	 * Runs the fetch as an AsyncTask. onPreExecute shows a non-cancelable progress dialog on the
	 * UI thread, doInBackground makes the SOAP call off that thread, and onPostExecute dismisses
	 * the dialog and binds the list. The returned string is always "Ok"; the outcome is recorded
	 * in flag instead: 1 for a setup error, 2 for a null response, 3 for an error during the call
	 * or parsing.
	 */
	class WebServiceForVideoList extends AsyncTask<String, Integer, String> {

		String SOAP_ACTION1;
		String NAMESPACE;
		String METHOD_NAME;
		String URL;
		String resultData;
		SoapObject request;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		int flag;
		StringWriter output;
		SoapObject request1;

		SoapObject obj;
		SoapObject obj1;
		SoapObject obj2;
		SoapObject obj3;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			pd = new TransparentProgressDialog(YouTubeVideoList.this, R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(String... arg0) {

			SOAP_ACTION1 = "http://tempuri.org/NI_EV_GET_EVENT_LIST";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_EV_GET_EVENT_LIST";
			URL = connection.URL2;

			try {
				request = new SoapObject(NAMESPACE, METHOD_NAME);

				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet=true switches the ksoap2 envelope to the namespace and encoding
				// conventions that .NET-style services expect.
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

		/**
		 * Uses the request, envelope and transport built in doInBackground, so it has to be called
		 * after that setup.
		 */
		void importInfo() {

			try {
				// Fetches the video list; event flag VD selects videos
				request.addProperty("StrUserId", "61");
				request.addProperty("StrEventFlag", "VD");
				Log.d("test", "request for YouTube Video ==-------------"
						+ request);

				androidHttpTransport.call(SOAP_ACTION1, envelope);
				System.out.println("YouTube importWardMastCalled 2");
				SoapObject obj = (SoapObject) envelope.getResponse();
				Log.d("test", "YouTube Soapobject" + obj);

				if (obj != null) {

					// The list is cleared only once a non-null response has arrived, so a failed
					// call leaves the previous entries in place.
					pojoList.clear();//Clearing list to store new values

					// The response wraps a dataset: diffgram, then NewDataSet, then one child per
					// row. Each row's properties are read by index 0 to 7 as id, title, author,
					// date, user id, defunct flag, download and description.
					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "YouTube Soapobject for flag in event" + obj1);

					SoapObject obj2 = (SoapObject) obj1.getProperty("NewDataSet");
					Log.d("test", "YouTube Soapobject2" + obj2);

					System.out.println("in if");

					int propertyCount = obj2.getPropertyCount();

					Log.d("test", "I=" + propertyCount);

					if (propertyCount > 0) {
						for (int i = 0; i < obj2.getPropertyCount(); i++) {
							Log.d("test", "i for flag in in Thought List" + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());

							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test", "obj3 in Thought List=======" + " "
									+ obj3);

							String AutoId = obj3.getProperty(0).toString();
							Log.d("test", "AutoId " + AutoId);

							String TITLE = obj3.getProperty(1).toString();
							Log.d("test", "TITLE " + TITLE);

							String PersonName = obj3.getProperty(2).toString();
							Log.d("test", "AUTHOR " + PersonName);

							String Date = obj3.getProperty(3).toString();
							Log.d("test", "Date " + Date);

							String UserId = obj3.getProperty(4).toString();
							Log.d("test", "AUTHORID " + UserId);

							String defunct = obj3.getProperty(5).toString();
							Log.d("test", "Audio defunct " + defunct);

							String download = obj3.getProperty(6).toString();
							Log.d("test", "download " + download);

							String DESCRIPTION= obj3.getProperty(7).toString();
							Log.d("test", "DESCRIPTION " + DESCRIPTION);
							
							ContentValues values =new ContentValues();
							values.put("AutoId", AutoId);
							values.put("PersonName", PersonName);
							values.put("Msg1", TITLE);
							values.put("Msg2", download);
							values.put("Date", Date); 
							values.put("fav", "0");
							values.put("defunct", defunct);
							values.put("UserId", UserId);
							values.put("Category", "VD");
							
							// Only rows whose defunct value is "N", in either case, reach the
							// list. For example, rows flagged N, Y and n give two entries.
							if(defunct.equalsIgnoreCase("N"))
							{
								videoListPoJo videoPojo = new videoListPoJo(AutoId, PersonName, TITLE, download, Date, DESCRIPTION, defunct, download, UserId);
								pojoList.add(videoPojo);
							}

						}

					}
				} else {

					flag = 2;
				}

			} catch (Exception e) {

				// Any exception in the call or parsing, such as a missing property, sets flag 3.
				// pojoList is left as it stood at that moment, possibly cleared or partly filled.
				flag = 3;
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			System.out.println("pojoList size ="+pojoList.size());
			
			try
			{
				// This runs on the UI thread, so the dialog and the ListView can be touched here.
				// The adapter is rebuilt on every run, whether or not the fetch succeeded.
				pd.dismiss();
				if (Connection.callFailed(flag, envelope)) {
					Toast.makeText(YouTubeVideoList.this, "Please Check Network",
							Toast.LENGTH_SHORT).show();
				}
				videoListAdapter = new VideoListAdapter(YouTubeVideoList.this, R.layout.video_list_item, pojoList);
				video_list.setAdapter(videoListAdapter);
			}
			catch (Exception e) {
				e.printStackTrace();
				
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
