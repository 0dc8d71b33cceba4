/*
 * Pages through report entries in a ViewPager, inflating the event_details layout for each
 * CurrentDues item and filling its title, message, place, person, time and date-time. Each page
 * view serves as its own key. The widgets and the current item live in adapter fields that every
 * new page overwrites. The caller's list is read directly, so its size is the page count.
 */
package in.cysadex.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.CurrentDues;

import java.util.ArrayList;

public class ViewPagerReportDetailsAdapter extends PagerAdapter {
	
	/**
	 * Replaced on each instantiateItem call by the item for the page being built.
	 */
	CurrentDues pagerGetSet = new CurrentDues();
	Context context;
	LayoutInflater inflater;
	View view;
	SQLiteDatabase db;
	int detailsfont = 18;
	ArrayList<CurrentDues> arrayListOfReportDeatils;
	TextView txtTitle,txtMsg, txtPlace, txtDate, txtperson, txtTime;
	ImageView imgActivity;
	ImageButton btnLikeNews, btnShareNews, fontPlus, fontMinus;

	public ViewPagerReportDetailsAdapter(Context context,
			ArrayList<CurrentDues> arrayListCurrentDues) {
		this.context = context;
		arrayListOfReportDeatils = arrayListCurrentDues;
		}

	@Override
	public int getCount() {
		Log.d("test", "size of records in adapt-------"
				+ arrayListOfReportDeatils.size());
		return arrayListOfReportDeatils.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so identity comparison identifies a page.
		return view == object;
	}

	/**
	 * The page root must be a LinearLayout, or this cast throws ClassCastException.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(((LinearLayout) object));
	}

	@Override
	public Object instantiateItem(View container, int position) {

		// position must be a valid index into the list, or get throws IndexOutOfBoundsException
		// before anything is inflated.
		Log.d("test", "position in adapter  1----"
				+ arrayListOfReportDeatils.get(position).toString());
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing the container with attachToRoot false sizes the page from the pager's layout
		// parameters, while leaving the actual adding to the addView below.
		view = inflater.inflate(R.layout.event_details, (ViewGroup) container, false);
		view.setTag(position);

		txtTitle = (TextView) view.findViewById(R.id.txtTitleweb);
		txtMsg = (TextView) view.findViewById(R.id.txtMsgweb);
		txtPlace = (TextView) view.findViewById(R.id.txtPlaceweb);
		txtDate = (TextView) view.findViewById(R.id.txtDateweb);
		txtperson = (TextView) view.findViewById(R.id.txtPersonNameweb);
		txtTime = (TextView) view.findViewById(R.id.txtTimeweb);
		
		pagerGetSet = arrayListOfReportDeatils.get(position);
		
		txtTitle.setText(pagerGetSet.getTitle());
		Log.d("test", "position in adapter----"+arrayListOfReportDeatils.get(position).getDateTime());
		txtMsg.setText(pagerGetSet.getMsg());
		
		txtPlace.setText(pagerGetSet.getPlace());
		txtperson.setText(pagerGetSet.getPerson());
		txtTime.setText(pagerGetSet.getTime());
		txtDate.setText(pagerGetSet.getDateTime());
		Log.d("test", "array list in adapter----" +String.valueOf(arrayListOfReportDeatils.get(position)));
		((ViewPager) container).addView(view, 0);

		return view;

	}

	
	

	
}
