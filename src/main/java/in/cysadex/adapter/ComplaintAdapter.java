/*
 * Shows each ComplaintGetSet as a row with its complaint number and status, using the
 * complaint_list_item layout. getView inflates only when no recycled view is offered, keeps the
 * two TextViews in a ViewHolder set as the row's tag, and on reuse reads that holder back instead
 * of searching the view tree. The adapter keeps a reference to the caller's list, so changes to it
 * show after the list is redrawn.
 */
package in.cysadex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.ComplaintGetSet;

import java.util.ArrayList;

public class ComplaintAdapter extends BaseAdapter {

	Context context;
	ArrayList<ComplaintGetSet> arrayListComplaint;
	ComplaintGetSet complaintGetSet;
	private LayoutInflater layout_inflater;

	public ComplaintAdapter(Context context, ArrayList<ComplaintGetSet> arrayListComplaint) {
		this.context = context;
		this.arrayListComplaint = arrayListComplaint;
		layout_inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return arrayListComplaint.size();
	}

	@Override
	public Object getItem(int position) {

		// No item object or stable id is exposed; position into the caller's list is the only key.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Freshly built each call but replaced by the tagged holder when convertView is recycled.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = layout_inflater.inflate(R.layout.complaint_list_item, null);
			holder.txtComplaintno = (TextView) convertView.findViewById(R.id.txtComplaintno);
			holder.txtComplaintStatus = (TextView) convertView.findViewById(R.id.txtComplaintStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Shared field reused as a temporary for the row being bound.
		complaintGetSet = arrayListComplaint.get(position);
		holder.txtComplaintno.setText(complaintGetSet.getComplaint_No());
		holder.txtComplaintStatus.setText(complaintGetSet.getStatus());
		return convertView;
	}

	public class ViewHolder {
		TextView txtComplaintno;
		TextView txtComplaintStatus;

	}
}
