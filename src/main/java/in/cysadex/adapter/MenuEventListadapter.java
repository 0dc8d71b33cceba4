/*
 * Backs a list of menu rows, each showing a MenuListGetSet's title and an icon chosen from its
 * flag string. The adapter reads the caller's list directly, so the row count and order are
 * whatever that list holds when the view asks. getView reuses recycled rows through a holder
 * stored in the view's tag.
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
import in.cysadex.getset.MenuListGetSet;

import java.util.ArrayList;

public class MenuEventListadapter extends BaseAdapter {

	public MenuEventListadapter(Context context,
			ArrayList<MenuListGetSet> arrayListMenu) {
		this.context = context;
		this.arrayListMenu = arrayListMenu;
		layout_inflater = LayoutInflater.from(context);
	}

	Context context;
	ArrayList<MenuListGetSet> arrayListMenu;
	MenuListGetSet menuListGetSet;
	private LayoutInflater layout_inflater;

	@Override
	public int getCount() {
		Log.d("test", "arrayList of current dues in adapter list Count-----"
				+ arrayListMenu.size());
		return arrayListMenu.size();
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

		// A new holder is made on every call, but it is kept only for freshly inflated rows; a
		// recycled row swaps it for the holder saved in its tag.
		ViewHolder holder = new ViewHolder();
		if (myView == null) {
			// With a null parent, the layout root's own layout attributes are not resolved against
			// the list.
			myView = layout_inflater.inflate(R.layout.menulistitem, null);
			holder.txtMenutitle = (TextView) myView
					.findViewById(R.id.txtMenutitle);

			holder.imgMenu = (ImageView) myView.findViewById(R.id.imgMenu);

			myView.setTag(holder);
		} else {
			holder = (ViewHolder) myView.getTag();
		}
		// The item is kept in a shared field, so that field only ever holds the row bound most
		// recently.
		menuListGetSet = arrayListMenu.get(index);

		holder.txtMenutitle.setText(menuListGetSet.getMenuTitle());
		// Flags are compared case-sensitively, and PH reuses the news icon while VD reuses the
		// video icon. A flag matching none of these leaves the image untouched, so a recycled row
		// keeps its earlier icon. A null flag throws NullPointerException.
		if (menuListGetSet.getMenuFlag().equals("EVENT")) {
			holder.imgMenu.setImageResource(R.drawable.listevent);
		} else if (menuListGetSet.getMenuFlag().equals("JOKES")) {
			holder.imgMenu.setImageResource(R.drawable.jokes);
		} else if (menuListGetSet.getMenuFlag().equals("AUDIO")) {
			holder.imgMenu.setImageResource(R.drawable.audio);
		} else if (menuListGetSet.getMenuFlag().equals("VIDEO")) {
			holder.imgMenu.setImageResource(R.drawable.video);
		} else if (menuListGetSet.getMenuFlag().equals("ARTICLE")) {
			holder.imgMenu.setImageResource(R.drawable.article);
		} else if (menuListGetSet.getMenuFlag().equals("NEWS")) {
			holder.imgMenu.setImageResource(R.drawable.news);
		} else if (menuListGetSet.getMenuFlag().equals("THOUGHT")) {
			holder.imgMenu.setImageResource(R.drawable.thought);
		} else if (menuListGetSet.getMenuFlag().equals("FEEDBACK")) {
			holder.imgMenu.setImageResource(R.drawable.feedback);
		} else if (menuListGetSet.getMenuFlag().equals("PH")) {
			holder.imgMenu.setImageResource(R.drawable.news);
		} else if (menuListGetSet.getMenuFlag().equals("VD")) {
			holder.imgMenu.setImageResource(R.drawable.video);
		} 

		return myView;

	}

	public class ViewHolder {
		TextView txtFeeType, txtDues, txtDuesDate, txtMenutitle;
		ImageView imgMenu;

	}
}
