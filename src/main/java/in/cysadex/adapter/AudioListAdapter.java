/*
 * Binds a list of AudioGetSet items to rows inflated from the current_dues_adapter layout, reusing
 * that layout's four TextViews. getView inflates a row only when no recycled view is given and
 * caches the views in a ViewHolder stored as the row's tag. Only the dues and due-date TextViews
 * are filled, with the item's getMsg1 and getDate values.
 */
package in.cysadex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.AudioGetSet;

import java.util.ArrayList;

public class AudioListAdapter extends BaseAdapter{
	Context context;
	ArrayList<AudioGetSet> arrayListAudio;
	/**
	 * Scratch reference to the item being bound; it is overwritten on every getView call.
	 */
	AudioGetSet audioGetSet;
	private LayoutInflater layout_inflater;
	public AudioListAdapter(Context context,ArrayList<AudioGetSet> arrayListAudio) {
		this.context=context;
		this.arrayListAudio=arrayListAudio;
		layout_inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return arrayListAudio.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null and 0 for item and id, so callers must read rows from the list they passed
		// in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This new holder is discarded when a recycled view supplies its tagged holder below.
		ViewHolder holder= new ViewHolder();
		if(convertView == null){
			convertView = layout_inflater.inflate(R.layout.current_dues_adapter, null);
			holder.txtBillerName =(TextView)convertView.findViewById(R.id.txtBillerName);
			holder.txtDues =(TextView)convertView.findViewById(R.id.txtDues);
			holder.txtFeeType =(TextView)convertView.findViewById(R.id.txtFeeType);
			holder.txtDuesDate =(TextView)convertView.findViewById(R.id.txtDueDate);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		audioGetSet = arrayListAudio.get(position);
		// The biller-name and fee-type views are found but never set, so they keep the layout's
		// text.
		holder.txtDues.setText(audioGetSet.getMsg1());
		holder.txtDuesDate.setText(audioGetSet.getDate());
		
		return convertView;
	}
	
	public class ViewHolder {
		TextView txtBillerName;
		TextView txtFeeType;
		TextView txtDues;
		TextView txtDuesDate;
	}
}
