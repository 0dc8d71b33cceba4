/*
 * Lists menu entries with a checkbox each and writes every checkbox change straight to the
 * MenuList table. On its first getView the adapter opens a writable database it keeps for later
 * binds and clicks. Each bind reads firstinstallInfo, fills the row's title and checked state from
 * the MenuListGetSet, and attaches a click listener that updates both the in-memory item and the
 * row whose MenuId matches. Any exception while binding is caught and printed, and the row view is
 * returned as it stands.
 */
package in.cysadex.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import in.cysadex.dvdrsanjayupadhye.ApplicationList;
import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.MenuListGetSet;

import java.util.ArrayList;

import org.cysadex.database.SqliteOpenHelper;

public class ListPersonAdapter extends BaseAdapter {

	Context context;

	ArrayList<MenuListGetSet> arrayListPersonName;

	private LayoutInflater inflater;
	int value;

	String appFlag, pos, name;
	String imeiNo, mobNo;
	int id;
	/**
	 * Opened lazily in getView and never closed here, so the same connection serves every later
	 * bind and click.
	 */
	SQLiteDatabase db;
	String appID, selectedAppId;

	SharedPreferences preferences;

	/**
	 * Instance created at construction; nothing in this adapter reads it.
	 */
	ApplicationList apps = new ApplicationList();

	String notSelectedAppId;

	boolean checkboxval;

	boolean check;

	public ListPersonAdapter(Context context1, ArrayList<MenuListGetSet> arrayListPersonName1) {
		this.context = context1;
		this.arrayListPersonName = arrayListPersonName1;
		inflater = LayoutInflater.from(context1);
	}

	@Override
	public int getCount() {
		Log.d("test", "size of records in adapt-------" + arrayListPersonName.size());

		return arrayListPersonName.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public static class Holder {
		public TextView txtAppName;
		public CheckBox checkAppList;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MenuListGetSet listGetSet = new MenuListGetSet();
		try {
			Holder holder = null;

			// Opening the database only once avoids creating a new helper for every row drawn.
			if (db == null) {
				SqliteOpenHelper helper = new SqliteOpenHelper(context);
				db = helper.getWritableDatabase();
			}

			// Runs on every bind; with several rows the last row's column 0 and column 2 values
			// are what stay in mobNo and imeiNo.
			Cursor cursormob = db.rawQuery("select * from firstinstallInfo", null);
			while (cursormob.moveToNext()) {
				mobNo = cursormob.getString(0);
				imeiNo = cursormob.getString(2);

			}
			cursormob.close();

			holder = new Holder();

			// Replaces the inflater from the constructor with the Activity's own, so context must
			// be an Activity; otherwise the cast throws and the catch below handles it.
			inflater = ((Activity) context).getLayoutInflater();

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.person_list_adapter, null);

				holder.txtAppName = (TextView) convertView.findViewById(R.id.txtPersonList);
				holder.checkAppList = (CheckBox) convertView.findViewById(R.id.checkPersonList);
				holder.txtAppName.setPadding(5, 10, 5, 10);
				convertView.setTag(holder);
			} else
				holder = (Holder) convertView.getTag();

			holder.txtAppName.setText(arrayListPersonName.get(position).getMenuTitle());
			// The checked state comes from the item model, not the view, so a recycled checkbox
			// shows the right state for its new position.
			holder.checkAppList.setChecked(arrayListPersonName.get(position).isSelected());
			
			Log.d("test","Value of getname in adapter-------------------"+arrayListPersonName.get(position).getMenuTitle());
			Log.d("test","Value of isselected in adapter-------------------"+arrayListPersonName.get(position).isSelected());


			// A new listener is set on each bind so the captured position always matches the row
			// currently shown.
			holder.checkAppList.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The model is updated before the database, keeping the checkbox state correct
					// on redraw even if the update affects no rows.
					arrayListPersonName.get(position).setSelected(((CheckBox) v).isChecked());
					if (((CheckBox) v).isChecked()) {

						selectedAppId = arrayListPersonName.get(position).getMenuId();

						Log.d("test", "selectedapps--------------------" + selectedAppId);

						ContentValues values2 = new ContentValues();
						// A checked box stores UserFlag "N" and an unchecked box stores "Y" for
						// the item's MenuId.
						values2.put("UserFlag", "N");
						long id1 = db.update("MenuList", values2,
								"MenuId=?", new String[] { String.valueOf(selectedAppId) });
						// update returns the number of rows changed, so 0 means no MenuList row
						// had that MenuId.
						if (id1 > 0) {
							Log.d("test", "apps list table updated-------Flag" + "-------------apps list table updated" + "------ID--------------"+ id1);
						}
					} else {
						notSelectedAppId = arrayListPersonName.get(position).getMenuId();
						ContentValues values2 = new ContentValues();
						values2.put("UserFlag", "Y");
						long id1 = db.update("MenuList", values2,
								"MenuId=?", new String[] { String.valueOf(notSelectedAppId) });
						if (id1 > 0) {
							Log.d("test", "apps list table updated-------Flag" + "-------------apps list table updated" + "------ID--------------"+ id1);
						}
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs outside the try, after either a normal bind or a caught exception.
		Log.d("test", "records --------------- " + arrayListPersonName.get(position).getMenuTitle());
		return convertView;
	}

	void showToast(String r) {
		Toast.makeText(context, r, Toast.LENGTH_SHORT).show();
	}

}
