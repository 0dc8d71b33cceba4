/*
 * Backs a list of a user's thoughts, binding each ThoughtDetailsGetSet to a row that shows its
 * first message and its date. The caller's list is read directly, and recycled rows are rebound
 * through a holder kept in the view's tag.
 */
package in.cysadex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.ThoughtDetailsGetSet;

import java.util.ArrayList;

public class UserThoughtAdapter extends BaseAdapter {

	public UserThoughtAdapter(Context context,
			ArrayList<ThoughtDetailsGetSet> arrayListThought) {
		this.context = context;
		this.arrayListThought = arrayListThought;
		layout_inflater = LayoutInflater.from(context);
	}

	Context context;
	ArrayList<ThoughtDetailsGetSet> arrayListThought;
	ThoughtDetailsGetSet thoughtGetSet;
	private LayoutInflater layout_inflater;

	@Override
	public int getCount() {
		Log.d("test", "arrayList of current dues in adapter-----"
				+ arrayListThought.size());
		return arrayListThought.size();
	}

	@Override
	public Object getItem(int i) {

		return null;
	}

	@Override
	public long getItemId(int i) {

		return 0;
	}

	@Override
	public View getView(int index, View myView, ViewGroup parent) {

		// The fresh holder is kept only for newly inflated rows; recycled rows use the one saved
		// in their tag.
		ViewHolder holder = new ViewHolder();
		if (myView == null) {
			myView = layout_inflater.inflate(R.layout.user_thought_list, null);
			holder.txtPerson = (TextView) myView
					.findViewById(R.id.txtUserThoughtPersonName);
			holder.txtDate = (TextView) myView
					.findViewById(R.id.txtUserThoughtdate);

			myView.setTag(holder);
		} else {
			holder = (ViewHolder) myView.getTag();
		}
		// thoughtGetSet is a shared field, so it only ever holds the row bound most recently.
		thoughtGetSet = arrayListThought.get(index);

		// The field named for the person receives Msg1, not the person name.
		holder.txtPerson.setText(thoughtGetSet.getMsg1());
		holder.txtDate.setText(thoughtGetSet.getDate());

		return myView;

	}

	public class ViewHolder {
		TextView txtFeeType, txtDate, txtThought1,txtPerson;
		ImageView imgdelete;

	}

}
