/*
 * Shows each PersonNameGetSet as a row with its menu title and an icon picked by its menu flag,
 * from the person_list_main_adapter layout. getView inflates only when no recycled view is given,
 * caches the TextView and ImageView in a ViewHolder stored as the row's tag, and reuses that
 * holder for recycled rows. The icon comes from a fixed comparison of the flag against known
 * strings.
 */
package in.cysadex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.PersonNameGetSet;

import java.util.ArrayList;

public class MainListAdapter extends BaseAdapter {

	Context context;
	ArrayList<PersonNameGetSet> arrayListPersonName;
	PersonNameGetSet personNameGetSet;

	private LayoutInflater layout_inflater;

	public MainListAdapter(Context context, ArrayList<PersonNameGetSet> arrayListPersonName) {
		this.context = context;
		this.arrayListPersonName = arrayListPersonName;
		layout_inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return arrayListPersonName.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is provided; positions index the caller's list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Used only for a newly inflated row; recycled rows carry their holder as the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = layout_inflater.inflate(R.layout.person_list_main_adapter, null);
			holder.txtPersonNameMain = (TextView) convertView.findViewById(R.id.txtPersonMain);
			holder.imgMenu = (ImageView) convertView.findViewById(R.id.imgMenu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		personNameGetSet = arrayListPersonName.get(position);
		holder.txtPersonNameMain.setText(personNameGetSet.getMenuTitle());

		// Flags are compared exactly and case-sensitively, so "event" would not match "EVENT".
		if (personNameGetSet.getMenuFlag().equals("EVENT")) {
			holder.imgMenu.setImageResource(R.drawable.listevent);
		} else if (personNameGetSet.getMenuFlag().equals("JOKES")) {
			holder.imgMenu.setImageResource(R.drawable.jokes);
		} else if (personNameGetSet.getMenuFlag().equals("AUDIO")) {
			holder.imgMenu.setImageResource(R.drawable.audio);
		} else if (personNameGetSet.getMenuFlag().equals("VIDEO")) {
			holder.imgMenu.setImageResource(R.drawable.video);
		} else if (personNameGetSet.getMenuFlag().equals("ARTICLE")) {
			holder.imgMenu.setImageResource(R.drawable.article);
		} else if (personNameGetSet.getMenuFlag().equals("NEWS")) {
			holder.imgMenu.setImageResource(R.drawable.news);
		} else if (personNameGetSet.getMenuFlag().equals("THOUGHT")) {
			holder.imgMenu.setImageResource(R.drawable.thought);
		}else if (personNameGetSet.getMenuFlag().equals("FEEDBACK")) {
			holder.imgMenu.setImageResource(R.drawable.feedback);
		}else if (personNameGetSet.getMenuFlag().equals("PH")) {
			// "PH" shares the news icon and "VD" below shares the video icon.
			holder.imgMenu.setImageResource(R.drawable.news);
		}else if (personNameGetSet.getMenuFlag().equals("VD")) {
			holder.imgMenu.setImageResource(R.drawable.video);
		}

		return convertView;
	}

	public class ViewHolder {
		TextView txtPersonNameMain;
		ImageView imgMenu;

	}
}
