package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;
import in.cysadex.getset.PersonNameGetSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DashboardTest extends ServiceTest {

	@Test
	public void syncListsTheServedTilesInOrder() {
		Dashboard dashboard = syncedDashboard();

		ListView list = (ListView) dashboard.findViewById(R.id.listViewForDashboard);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			PersonNameGetSet tile = Dashboard.arrayListPersonName.get(i);
			titles.add(tile.getMenuTitle() + "/" + tile.getMenuFlag());
		}
		assertEquals(Arrays.asList("Events/EVENT", "Articles/ARTICLE", "Audio Talks/AUDIO", "Video Talks/VIDEO",
				"YouTube Videos/VD", "Complaints/COM"), titles);
	}
}
