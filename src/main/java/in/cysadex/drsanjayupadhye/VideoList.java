package in.cysadex.drsanjayupadhye;

import android.content.Intent;

import java.io.File;

import in.cysadex.getset.AudioGetSet;

/*
 * The VIDEO table's list, shown like AudioList; a tapped row opens Video_view on the item's local
 * file in DRSANJAY/VIDEO/, fetched as AudioList fetches.
 */
public class VideoList extends AudioList {

	@Override
	String table() {
		return "VIDEO";
	}

	@Override
	void play(AudioGetSet item, File file) {
		Intent intent = new Intent(this, Video_view.class);
		intent.putExtra("UserId", UserId);
		intent.putExtra("Category", Category);
		intent.putExtra("ActionBarName", ActionBarName);
		intent.putExtra("file", file.getPath());
		startActivity(intent);
	}
}
