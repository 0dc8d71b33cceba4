/*
 * Builds one MenuListView per entry, labelled from names and iconed from images at the same index.
 */
package org.cysadex.slidingmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

// Rows of the sliding menu: one MenuListView per entry, which handles its own click.
public class MenuListAdapter extends BaseAdapter {

	Context context;
	int[] images;
	String[] names;

	public MenuListAdapter(Context context, int[] images, String[] names) {
		this.context = context;
		this.images = images;
		this.names = names;
	}

	@Override
	public int getCount() {
		// The count comes from names, so images must hold at least as many entries.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is built on each call, convertView unused, and it keeps its position for its
		// own click.
		MenuListView row = new MenuListView(context, position);
		row.setText(names[position]);
		row.setImage(images[position]);
		return row;
	}
}
