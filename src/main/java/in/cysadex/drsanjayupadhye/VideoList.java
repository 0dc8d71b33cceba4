package in.cysadex.drsanjayupadhye;

import android.content.Intent;

import in.cysadex.getset.AudioGetSet;

/*
 * The VIDEO table's list, shown like AudioList; a tapped row opens Video_view on the row's item.
 */
public class VideoList extends AudioList {

	@Override
	String table() {
		return "VIDEO";
	}

	@Override
	void open(AudioGetSet item) {
		Intent intent = new Intent(this, Video_view.class);
		intent.putExtra("UserId", UserId);
		intent.putExtra("Category", Category);
		intent.putExtra("ActionBarName", ActionBarName);
		intent.putExtra("file", item.getMsg2());
		startActivity(intent);
	}
}
