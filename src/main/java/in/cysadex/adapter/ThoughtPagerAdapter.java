/*
 * Pages through a list of thoughts in a ViewPager and fills each page from its
 * ThoughtDetailsGetSet. It then completes the second message from the local Thought table.
 * instantiateItem inflates the page, stores its widgets in adapter fields and calls
 * ThoughtDetails, which either reads the cached row or starts WebServiceForThoughtDetails. That
 * task fetches the record over SOAP, upserts it into the table and finally calls
 * insertThoughtDetails to re-read the row onto the page it captured.
 */
package in.cysadex.adapter;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.cysadex.dvdrsanjayupadhye.Connection;
import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.ThoughtDetailsGetSet;

import java.io.StringWriter;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.cysadex.database.SqliteOpenHelper;

public class ThoughtPagerAdapter extends PagerAdapter {
	/**
	 * A static list shared by every instance; instantiateItem swaps in a new empty list on each
	 * page, and addView and getView index into it.
	 */
	public static ArrayList<ThoughtDetailsGetSet> arrayListTought1;
	ThoughtDetailsGetSet thoughtDetails;
	ThoughtDetailsGetSet thoughtGetSet = new ThoughtDetailsGetSet();
	String UserId, Category;
	Context context;
	LayoutInflater inflater;
	ProgressDialog progressDialog1;
	ProgressBar DetailsProgressBar;
	View view;
	SQLiteDatabase db;
	Connection connection = new Connection();
	/**
	 * positionweb, together with autoidtoweb, holds the index and AutoId of the page most recently
	 * passed to ThoughtDetails.
	 */
	int detailsfont = 18,positionweb;
	String autoidtoweb,cursorAutoId;
	ArrayList<ThoughtDetailsGetSet> arrayListOfThought;
	TextView txtJokePersonName, txtJokeDate, txtJoke, txtJokes2;
	ImageView imgActivity;
	ImageButton btnLikeNews, btnShareNews, fontPlus, fontMinus;

	public ThoughtPagerAdapter(Context context,
			ArrayList<ThoughtDetailsGetSet> arrayListOfThought) {
		this.context = context;
		this.arrayListOfThought = arrayListOfThought;

	}

	@Override
	public int getCount() {
		Log.d("test", "size of records in adapt-------"
				+ arrayListOfThought.size());
		return arrayListOfThought.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough.
		return view == object;
	}

	/**
	 * The inflated page root must be a LinearLayout, or this cast throws ClassCastException.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(((LinearLayout) object));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		
		
		
		 Log.d("test", "position in ad----" + position);
		  Log.d("test", "position in adapter  1----" +
		  arrayListOfThought.get(position).toString());
		 arrayListTought1 = new ArrayList<ThoughtDetailsGetSet>();
		    SqliteOpenHelper sqliteOpenHelper = new SqliteOpenHelper(context);
			// A new helper and writable database are opened for every page, and db is replaced by
			// the newest handle, which ThoughtDetails and the fetch task then use.
			db = sqliteOpenHelper.getWritableDatabase();
		  inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  // The tag holds the page index so that removeView(ViewPager, View) can find which entry
		  // to delete.
		  view=inflater.inflate(R.layout.jokes_pager_adapter, (ViewGroup) container,
		  false); view.setTag(position);
		  
		  // These widgets must be found before ThoughtDetails runs, because it and the task it may
		  // start write to txtJokes2 and DetailsProgressBar through these fields.
		  txtJokePersonName = (TextView) view .findViewById(R.id.txtJokesPersonName); txtJokeDate = (TextView) view .findViewById(R.id.txtjokesdate); txtJoke = (TextView) view .findViewById(R.id.txtjokes); txtJokes2 = (TextView) view .findViewById(R.id.txtjokes2);
		  
		  DetailsProgressBar = (ProgressBar) view
		  .findViewById(R.id.ThProgressBar);
		  
		  
		  thoughtGetSet = arrayListOfThought.get(position);
		  txtJokePersonName.setText(thoughtGetSet.getPersonName());
		  txtJokeDate.setText(thoughtGetSet.getDate());
		  txtJoke.setText(thoughtGetSet.getMsg1());
		  txtJokes2.setText(thoughtGetSet.getMsg2());
		  
		  // The second message set just above from the list is replaced once the cached or fetched
		  // text is available.
		  ThoughtDetails(thoughtGetSet.getAutoId(), position);
		  
		  
		  Log.d("test", "array list in adapter----" + String.valueOf(arrayListOfThought.get(position)));
		  
		  ((ViewPager) container).addView(view, 0); return view;
		 
	}

	/**
	 * The shared id and index are set before the task is created, because the task's field
	 * initialisers copy them at construction.
	 */
	public void ThoughtDetails(String autoId, int position) {
		autoidtoweb = autoId;
		positionweb = position;
		Log.d("test", "Auto id in Thought Details" + autoidtoweb);
		Log.d("test", "positionweb in Thought Details" + positionweb);

		// The fifth column of each matching row is read as the second message; with several
		// matching rows each is shown in turn, so the last one stays.
		Cursor basicInfo = db.rawQuery("select * from Thought where AutoId=?",
				new String[] { String.valueOf(autoidtoweb) });
		Log.d("test", "Count in cursor in thought details"
				+ basicInfo.getCount());
		if (basicInfo.getCount() > 0) {
			while (basicInfo.moveToNext()) {
		
				Log.d("test", "text msg 2  " + basicInfo.getString(4));
				DetailsProgressBar.setVisibility(View.GONE);
				txtJokes2.setVisibility(View.VISIBLE);
				arrayListOfThought.get(positionweb).setMsg2(
						basicInfo.getString(4));
				txtJokes2.setText(arrayListOfThought.get(positionweb).getMsg2());

			}
		} else {
			// not cached locally yet: fetch from the web service
			WebServiceForThoughtDetails wthoughtdetails = new WebServiceForThoughtDetails();
			wthoughtdetails.execute("Some Text");

		}
	}

	/**
	 * Runs on the main thread from onPostExecute with the widgets the task captured, so the text
	 * lands on the page that asked for it even if other pages were built since. If the row is
	 * still absent, the widgets are left as they were.
	 */
	public void insertThoughtDetails(int positionweb, TextView txtJokes2, ProgressBar DetailsProgressBar) {
		arrayListTought1.clear();
		cursorAutoId = arrayListOfThought.get(positionweb).getAutoId();
		Log.d("test", "Count in cursorAutoId " + cursorAutoId);
		Cursor basicInfo = db.rawQuery("select * from Thought where AutoId=?",
				new String[] { String.valueOf(cursorAutoId) });
		Log.d("test", "Count in cursor " + basicInfo.getCount());
		if (basicInfo.getCount() > 0) {
			while (basicInfo.moveToNext()) {

				Log.d("test", "text msg 2  " + basicInfo.getString(4));
				DetailsProgressBar.setVisibility(View.GONE);
				txtJokes2.setVisibility(View.VISIBLE);
				arrayListOfThought.get(positionweb).setMsg2(
						basicInfo.getString(4));
				txtJokes2.setText(arrayListOfThought.get(positionweb).getMsg2());

			}
			notifyDataSetChanged();
		}

		// notifyDataSetChanged runs whether or not a row was found, and twice when one was.
		notifyDataSetChanged();

	}
	
	/**
	 * Inserts into the shared static list; ArrayList.add throws IndexOutOfBoundsException when
	 * position exceeds the size, for example position 3 on a list of two.
	 */
	public int addView(ThoughtDetailsGetSet v, int position) {
		arrayListTought1.add(position, v);
		return position;
	}

	public int removeView(ViewPager pager, View v) {
		return removeView(pager, (Integer) v.getTag());
	}

	public int removeView(ViewPager pager, int position) {
		// Detaching and reattaching the adapter makes the ViewPager drop its pages and rebuild
		// them from the shortened list, so every later page shifts down one index.
		pager.setAdapter(null);
		arrayListOfThought.remove(position);
		pager.setAdapter(this);
		return position;
	}

	public ThoughtDetailsGetSet getView(int position) {
		return arrayListTought1.get(position);
	}

	public class WebServiceForThoughtDetails extends
			AsyncTask<String, Integer, String> {

		// the page this task fills, kept here since the next page made overwrites the adapter's fields
		String autoidtoweb = ThoughtPagerAdapter.this.autoidtoweb;
		int positionweb = ThoughtPagerAdapter.this.positionweb;
		TextView txtJokes2 = ThoughtPagerAdapter.this.txtJokes2;
		ProgressBar DetailsProgressBar = ThoughtPagerAdapter.this.DetailsProgressBar;
		String SOAP_ACTION1, METHOD_NAME, URL, NAMESPACE, resultData;
		SoapObject request, request1, obj, obj1, obj2, obj3;
		HttpTransportSE androidHttpTransport;
		StringWriter output;
		SoapSerializationEnvelope envelope;
		/**
		 * flag stays 0 on success; 1 means request setup threw, 2 means the response was null, and
		 * 3 means the call or parsing threw.
		 */
		int flag;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION1 = "http://tempuri.org/NI_EV_GET_EVENT_DETAILS";
			NAMESPACE = "http://tempuri.org/";
			METHOD_NAME = "NI_EV_GET_EVENT_DETAILS";
			URL = connection.URL2;
			try {

				request = new SoapObject(NAMESPACE, METHOD_NAME);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(URL);

				androidHttpTransport.debug = true;
			} catch (Exception eMsg) {
				flag = 1;
				resultData = "Error in DoInBackground" + eMsg;
			}
			// importInfo runs even when setup threw, and its own catch turns any failure there
			// into flag 3.
			importInfo();
			androidHttpTransport.reset();
			return "Ok";
		}

		void importInfo() {
			try {

				request.addProperty("StrAutoId", autoidtoweb);
				Log.d("test", "request for Thought List Details ==-------------"
						+ request);

				androidHttpTransport.call(SOAP_ACTION1, envelope);

				System.out.println("importWardMastCalled 2");
				SoapObject obj = (SoapObject) envelope.getResponse();

				Log.d("test", "Soapobject" + obj);
				// The response is walked as diffgram, then NewDataSet, whose child properties are
				// one record each.
				if (obj != null) {
					SoapObject obj1 = (SoapObject) obj.getProperty("diffgram");
					Log.d("test", "Soapobject for flag in event" + obj1);
					SoapObject obj2 = (SoapObject) obj1.getProperty("NewDataSet");
					Log.d("test", "Soapobject2" + obj2);
					System.out.println("in if");
					int propertyCount = obj2.getPropertyCount();
					Log.d("test", "I=" + propertyCount);

					// With zero records, flag stays 0 and no row is written, so
					// insertThoughtDetails later finds nothing to show.
					if (propertyCount > 0) {
						for (int i = 0; i < obj2.getPropertyCount(); i++) {
							Log.d("test",
									"i for flag in in Thought List" + i);
							System.out.println("property count "
									+ obj2.getPropertyCount());
							SoapObject obj3 = (SoapObject) obj2.getProperty(i);
							Log.d("test", "obj3 in Thought List======= " + obj3);

							// Properties are read by position 0 to 7. A record with fewer throws,
							// which sets flag 3 and stops the loop, leaving earlier records
							// already stored.
							String AutoId = obj3.getProperty(0).toString();
							Log.d("test", "AutoId " + AutoId);
							String FullName = obj3.getProperty(1).toString();
							Log.d("test", "Title " + FullName);
							String Date = obj3.getProperty(2).toString();
							Log.d("test", "Date " + Date);
							String Msg1 = obj3.getProperty(3).toString();
							Log.d("test", "Msg1" + Msg1);
							String Msg2 = obj3.getProperty(4).toString();
							Log.d("test", "Msg2 " + Msg2);
							// UserId and Category are written to adapter fields, so after the loop
							// they hold the last record's values.
							UserId = obj3.getProperty(5).toString();
							Log.d("test", "UserId " + UserId);
							Category = obj3.getProperty(6).toString();
							Log.d("test", "Category " + Category);
							String defunct = obj3.getProperty(7).toString();
							Log.d("test", "defunct " + defunct);

							ContentValues cv = new ContentValues();
							cv.put("AutoId", AutoId);
							cv.put("PersonName", FullName);
							cv.put("Date", Date);
							cv.put("Msg1", Msg1);
							cv.put("Msg2", Msg2);
							// fav is always stored as 0, so updating an existing row also resets
							// it.
							cv.put("fav", "0");
							cv.put("defunct", defunct);
							cv.put("UserId", UserId);
							cv.put("Category", Category);
							Log.d("test", "Values in Thought Table" + cv);

							// update the row if it exists, otherwise insert it
							Cursor basicInfo = db
									.rawQuery("select * from Thought where UserId=? and AutoId=?",
											new String[] { UserId, AutoId });
							if (basicInfo.getCount() > 0) {

								long countUpdated = db.update("Thought", cv,
										"UserId=? and AutoId=?",
										new String[] { UserId, AutoId });

								if (countUpdated > 0) {

									Log.d("test",
											"Thought list table updated-------Flag-----"
													+ countUpdated);

								}

							} else {

								Log.d("test", "insert in Thought ----------- "
										+ cv);

								long count = db.insert("Thought", null, cv);
								Log.d("test", "Count in Thought-----" + count);
								if (count > 0) {
									Log.d("test ", "inserted in Thought"
											+ count);
								}

							}

						}
					}

				} else {
					flag = 2;
				}
			} catch (Exception e) {
				flag = 3;

			}

		}

		@Override
		protected void onPostExecute(String result) {

			// Any nonzero flag hides the bar and shows a placeholder; the table is still re-read
			// afterwards and replaces the placeholder if a row exists.
			if (flag != 0) {
				DetailsProgressBar.setVisibility(View.GONE);
				txtJokes2.setText("Data Not Available");
			}
			insertThoughtDetails(positionweb, txtJokes2, DetailsProgressBar);

			super.onPostExecute(result);
		}
	}

}
