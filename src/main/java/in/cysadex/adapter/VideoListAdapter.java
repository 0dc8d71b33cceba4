/*
 * Shows a list of videos, each row with its title and a thumbnail that Picasso loads from a URL
 * built from the item's YouTube id. Rows are recycled through a Holder stored in the view's tag.
 */
package in.cysadex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.videoListPoJo;

import java.util.List;

public class VideoListAdapter extends ArrayAdapter<videoListPoJo> {
	private List<videoListPoJo> pojoList;
	private Context context;
	
	public VideoListAdapter(Context context, int textViewResourceId,
			List<videoListPoJo> videoList) {
		super(context, textViewResourceId, videoList);
		pojoList = videoList;
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mView = convertView;
		Holder mViewHolder;
		// thumbnail URL template; ID is replaced with the video id
		String youtubImageUrl = "http://img.youtube.com/vi/ID/p1.jpg";
		
		videoListPoJo myListPojo = pojoList.get(position);
		System.out.println("mypojo list size="+pojoList.size());
		if (convertView == null) {
			mView = View.inflate(context, R.layout.video_list_item, null);
			mViewHolder = new Holder();

			mViewHolder.tvName = (TextView) mView
					.findViewById(R.id.video_list_item_video_name);

			mViewHolder.BackgroundImage = (ImageView) mView
					.findViewById(R.id.video_list_item_video_image);
			mView.setTag(mViewHolder);

		} else {
			mViewHolder = (Holder) mView.getTag();

		}
		
		System.out.println("getYoutubId="+myListPojo.getYoutubId());
		// The template is declared inside getView, so each row starts from the unreplaced pattern.
		// replaceAll swaps every ID in it, so an id abc gives .../vi/abc/p1.jpg.
		youtubImageUrl= youtubImageUrl.replaceAll("ID", myListPojo.getYoutubId());
		System.out.println("youtubImageUrl="+youtubImageUrl);

		// The placeholder shows while loading and again if the load fails; Picasso binds the
		// request to this ImageView, so a recycled row drops its earlier load.
		Picasso.with(context).load(youtubImageUrl)
				.placeholder(R.drawable.placeholder)
				.error(R.drawable.placeholder).into(mViewHolder.BackgroundImage);

		mViewHolder.tvName.setText(myListPojo.getTitle());
		return mView;
	}

	static class Holder {
		public TextView tvName;
		public ImageView BackgroundImage;

	}

}
