/*
 * Opens the VIDEO tile from a first-run Dashboard and checks that the list holds one served video.
 * Tapping that video must fetch its file into local storage and start Video_view with that path
 * and the category.
 */
package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;

import java.io.File;

import org.junit.Test;

public class VideoListTest extends ServiceTest {

	@Test
	public void videoTileListsTheUsersVideosAndARowOpensVideoViewWithItsFetchedFile() throws Exception {
		VideoList videos = (VideoList) EventListTest.openTile(DashboardTest.firstRunDashboard(), "VIDEO");

		ListView list = (ListView) videos.findViewById(R.id.listAll);
		assertEquals(1, list.getAdapter().getCount());
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtDues);
		assertEquals("Evening Satsang", title.getText().toString());

		shadowOf(list).performItemClick(0);
		Video_view view = (Video_view) next(videos);
		// The fetched file's content is expected to be the item's title, and view.file must name
		// this same local path.
		File file = AudioListTest.local("VIDEO", "evening-satsang.mp4");
		assertEquals("Evening Satsang", AudioListTest.read(file));
		assertEquals(file.getPath(), view.file);
		assertEquals("VIDEO", view.Category);
	}
}
