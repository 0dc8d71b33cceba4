/*
 * Builds one row of a sliding menu. The constructor inflates a layout, reads contact values from
 * the local SQLite tables slidingMenuBar and GroupList, and installs a click listener whose action
 * depends on the row's position. Positions 0 to 3 open the dashboard, dial a number, compose an
 * email or open the rate address; any other position does nothing. The nested task fetches a
 * complaint activity list over SOAP in the background, stores it in the compactivity table and
 * then opens the complaint list screen. The database handle opened in hookup is shared by the
 * click handler and the task.
 */
package org.cysadex.slidingmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysadex.registration.TransparentProgressDialog;

import in.cysadex.drsanjayupadhye.Complaint_List;
import in.cysadex.drsanjayupadhye.Dashboard;
import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;

import java.io.StringWriter;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.cysadex.database.SqliteOpenHelper;

public class MenuListView extends LinearLayout {
	SQLiteDatabase db;
	/**
	 * Menu index set by the two-argument constructor; the one-argument constructor leaves it at 0,
	 * so such a row behaves as the dashboard entry.
	 */
	int position;
	TextView txtMenu;
	ImageView menuImage;
	String emailId, emailSub, emailText, orgMobile, rateUs, aboutUs, privacy, Mobilenum;;
	Context context;
	private TransparentProgressDialog pd;
	ProgressDialog progressDialog1;
	String Entity_Id;
	String Comp_Id;
	Connection connection = new Connection();

	/**
	 * Compared with "start" when row 1 is clicked, to choose which number to dial.
	 */
	String flag="1";

	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;

	public MenuListView(Context context) {
		super(context);
		this.context = context;
		hookup();
	}

	MenuListView(Context context, int position) {
		super(context);
		this.context = context;
		this.position = position;
		hookup();
	}

	@SuppressLint("InflateParams")
	private void hookup() {
		SqliteOpenHelper helper = new SqliteOpenHelper(context);
		db = helper.getWritableDatabase();
		
		View view = LayoutInflater.from(context).inflate(R.layout.menu_listview,
				null);
		addView(view);
		menuImage = (ImageView) view.findViewById(R.id.imgMenuList);
		txtMenu = (TextView) view.findViewById(R.id.txtMenuList);

		// Each row overwrites the fields, so the last row of slidingMenuBar wins. With an empty
		// table the fields stay null. Columns 3, 4, 7, 8 and 9 are read into orgMobile, emailId,
		// aboutUs, rateUs and privacy.
		Cursor cursorMenu = db.rawQuery("select * from slidingMenuBar", null);
		if (cursorMenu.getCount() > 0) {
			while (cursorMenu.moveToNext()) {

				emailId = cursorMenu.getString(4);
				orgMobile = cursorMenu.getString(3);
				rateUs = cursorMenu.getString(8);
				aboutUs = cursorMenu.getString(7);
				privacy = cursorMenu.getString(9);

				Log.d("test", "data from sliding menu in while----" + emailId
						+ "\n" + orgMobile + "\n" + rateUs + "\n" + aboutUs
						+ "\n" + privacy);

			}
		}
		cursorMenu.close();
		Log.d("test", "data from sliding menu----" + emailId + "\n" + emailSub
				+ "\n" + emailText + "\n" + orgMobile + "\n" + rateUs + "\n"
				+ aboutUs + "\n" + privacy);

		Cursor c = db.rawQuery("select * from GroupList", null);
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				// Keeps column 5 of the last GroupList row as the number dialed from position 1.
				Mobilenum = c.getString(5);

			}
		}
		c.close();
		setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				System.out.println(position);
				switch (position) {
				case 0:
					
					// Reopens the dashboard with DFlag "Back" and IOFlag "OUT", then finishes the
					// current screen; the context must be an Activity or the cast throws.
					Intent iDashboard = new Intent(context, Dashboard.class);
					iDashboard.putExtra("DFlag", "Back");
					iDashboard.putExtra("IOFlag", "OUT");
					context.startActivity(iDashboard);
					((Activity) context).finish();
		
					break;

				case 1:
					// While flag holds its initial "1", this test fails and the GroupList number
					// is used. ACTION_DIAL only fills in the dialer, and the user still places the
					// call.
					if(flag.equals("start"))
					{
						Intent intentSupport = new Intent(Intent.ACTION_DIAL);
						intentSupport.setData(Uri.parse("tel:" + orgMobile));
						context.startActivity(intentSupport);
					}
					
					else
					{
						Intent intentSupport = new Intent(Intent.ACTION_DIAL);
						intentSupport.setData(Uri.parse("tel:" + Mobilenum));
						context.startActivity(intentSupport);
					}
					break;

				case 2:
					// Only the recipient is set, with no subject or body; the message/rfc822 type
					// steers the chooser toward email apps.
					Intent email = new Intent(Intent.ACTION_SEND);
					email.putExtra(Intent.EXTRA_EMAIL, new String[] { emailId });
					email.setType("message/rfc822");
					context.startActivity(Intent.createChooser(email,
							"Choose an Email client :"));
					break;

				case 3:
					// Re-reads rateUs at click time so the current table value is used, again
					// taking the last row. With no rows, the value read in hookup remains.
					Cursor cursorMenu1 = db
							.rawQuery("select * from slidingMenuBar", null);

					while (cursorMenu1.moveToNext()) {
						rateUs = cursorMenu1.getString(8);
						Log.d("test", "data from sliding menu in while----"
								+ rateUs);

					}
					cursorMenu1.close();

					Intent intentReateApp = new Intent(Intent.ACTION_VIEW);

					intentReateApp.setData(Uri.parse(rateUs));
					context.startActivity(intentReateApp);
					break;

				}

			}
		});
	}

	public void setText(String txt) {
		txtMenu.setText(txt);
	}

	public void setImage(int imgId) {
		menuImage.setImageResource(imgId);
	}

	/**
	 * doInBackground returns "Ok" whenever it completes, and onPostExecute ignores that result.
	 * The int flag records where work stopped: 1 for a setup exception, 2 for a null response, 3
	 * for an exception during the call or parsing.
	 */
	class WebServiceForComplaint extends AsyncTask<String, Integer, String> {
		String SOAP_ACTION1;
		String NAMESPACE;
		String METHOD_NAME;
		String URL;
		int flag;
		String resultData;
		SoapSerializationEnvelope envelope;

		SoapObject obj1, obj2,obj, obj3;
		HttpTransportSE androidHttpTransport;
		StringWriter output;

		SoapObject request, request1;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// pd belongs to the outer view, so the dialog shown here on the UI thread is the one
			// dismissed in onPostExecute.
			pd = new TransparentProgressDialog(context, R.drawable.processdialog);
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION1 = "http://tempuri.org/NI_CM_GET_COMPLAINT_ACTIVITY_LIST";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_CM_GET_COMPLAINT_ACTIVITY_LIST";
			URL = connection.URL2;

			try {

				request = new SoapObject(NAMESPACE, METHOD_NAME);

				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// Switches ksoap2 to the encoding that .NET web services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.debug = true;

			} catch (Exception eMsg) {

				this.flag = 1;
				resultData = ("Error in DoInBackground" + eMsg);

			}

			importInfo();

			androidHttpTransport.reset();

			return "Ok";
		}

		void importInfo() {
			try {

				// The entity id comes from column 0 of the last GroupList row. With no rows it
				// keeps its previous value, possibly null.
				Cursor cursor3 = db.rawQuery("select * from GroupList", null);

				while (cursor3.moveToNext()) {

					Entity_Id = cursor3.getString(0);
				}

				request.addProperty("StrEntityId", Entity_Id);
				request.addProperty("StrFlag", "COM");

				Log.d("test", "request for mob n imei in current dues==-------------"
						+ request);
				androidHttpTransport.call(SOAP_ACTION1, envelope);

				System.out.println("importWardMastCalled 2");
				// The reply is a .NET DataSet: the diffgram property wraps NewDataSet, whose
				// children are one SoapObject per record.
				SoapObject obj = (SoapObject) envelope.getResponse();
				Log.d("test", "Soapobject" + obj);

				if (obj != null) {

					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag in Enquiry" + obj1);

					SoapObject obj2 = (SoapObject) obj1
							.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);
					System.out.println("in if");

					int i1 = obj2.getPropertyCount();
					Log.d("test", "I=" + i1);

					// Only a non-empty list clears the table, so an empty reply keeps the
					// activities stored earlier.
					if (i1 > 0) {

						// Replace the stored complaint activities with the fresh list
						long del = db.delete("compactivity", null, null);
						Log.d("test", "in if Complaint Title  " + del);

						for (int i = 0; i < obj2.getPropertyCount(); i++) {

							Log.d("test", "i for flag in in Complaint Activity"
									+ i);

							System.out.println("property count "
									+ obj2.getPropertyCount());
							SoapObject obj3 = (SoapObject) obj2
									.getProperty(i);

							Log.d("test",
									"obj3 in dashboard for activity======= "
											+ obj3);

							// Each record's first two properties become Comp_Id and Comp_Type.
							// Comp_Id also stays in the outer field and ends as the last record's
							// id.
							Comp_Id = obj3.getProperty(0).toString();

							Log.d("test", "Comp_Id "
									+ Comp_Id);
							
							String Comp_Type = obj3.getProperty(1).toString();

							Log.d("test", "Comp_Type "
									+ Comp_Type);

							ContentValues cv = new ContentValues();

							cv.put("Comp_Id", Comp_Id);
							cv.put("Comp_Type", Comp_Type);

							Log.d("test",
									"insert in Complaint Activity ----------- "
											+ cv);

							// insert returns the new row id, or -1 on failure, and the result is
							// only logged.
							long count = db.insert("compactivity", null, cv);

							Log.d("test", "Count in Complaint Activity-----="
									+ count);
							if (count > 0) {
								Log.d("test ",
										"inserted in Complaint activity succesfully"
												+ count);

							}
						}
					}

				}

				else {
					this.flag = 2;
				}
			} catch (Exception eMsg) {

				// Any exception in the call or the parsing lands here. A failure after the delete
				// leaves the table holding only the records inserted so far.
				this.flag = 3;

			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// Runs whatever flag ended as, then finishes the hosting activity; the context must be
			// an Activity for the cast.
			Intent i = new Intent(context, Complaint_List.class);
			i.putExtra("DFlag", "DFlag");
			i.putExtra("Title", "Feedback");
			context.startActivity(i);
			((Activity) context).finish();
		}
		

	}
}
