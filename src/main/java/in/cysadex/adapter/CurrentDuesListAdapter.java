/*
 * Binds CurrentDues records to rows of the current_dues_adapter layout, four TextViews per row.
 * getView inflates only when there is no recycled view, stores the looked-up TextViews in a
 * ViewHolder set as the row's tag, and on reuse reads the holder back. All four views are
 * rewritten on every bind, so recycled rows never keep text from an earlier position.
 */
package in.cysadex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.CurrentDues;

import java.util.ArrayList;

public class CurrentDuesListAdapter extends BaseAdapter {

	Context context;
	ArrayList<CurrentDues> arrayListCurrentDues;
	CurrentDues currentDues;
	private LayoutInflater layout_inflater;

	public CurrentDuesListAdapter(Context context,
			ArrayList<CurrentDues> arrayListCurrentDues) {
		this.context = context;
		this.arrayListCurrentDues = arrayListCurrentDues;
		layout_inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return arrayListCurrentDues.size();
	}

	@Override
	public Object getItem(int position) {

		// getItem and getItemId return null and 0, so click handlers must index the list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This holder is only used for a new row; a recycled row brings its own through getTag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = layout_inflater.inflate(
					R.layout.current_dues_adapter, null);
			holder.txtBillerName = (TextView) convertView
					.findViewById(R.id.txtBillerName);
			holder.txtDues = (TextView) convertView.findViewById(R.id.txtDues);
			holder.txtFeeType = (TextView) convertView
					.findViewById(R.id.txtFeeType);
			holder.txtDuesDate = (TextView) convertView
					.findViewById(R.id.txtDueDate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		currentDues = arrayListCurrentDues.get(position);
		// Mapping from record to view: AutoID goes to the biller-name view, Title to fee type,
		// Person to dues and DateTime to the due-date view.
		holder.txtBillerName.setText(currentDues.getAutoID());
		holder.txtFeeType.setText(currentDues.getTitle());
		holder.txtDues.setText(currentDues.getPerson());
		holder.txtDuesDate.setText(currentDues.getDateTime());

		return convertView;
	}

	public class ViewHolder {
		TextView txtBillerName;
		TextView txtFeeType;
		TextView txtDues;
		TextView txtDuesDate;
	}
}
