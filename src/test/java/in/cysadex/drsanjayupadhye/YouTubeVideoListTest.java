/*
 * Opens the VD tile and checks the video list, its thumbnails and the Player screen that the
 * second row opens; a second test expects an unreachable service to give a network toast. Before
 * each test, Picasso gets a downloader that always throws, so thumbnails never reach the network
 * and rows show the placeholder.
 */
package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

public class YouTubeVideoListTest extends ServiceTest {

	/** Thumbnails come from the internet, which tests don't reach: rows show the placeholder. */
	@Before
	public void noInternetForThumbnails() {
		// Picasso's singleton can be set only once per process; the IllegalStateException from a
		// later call is ignored, which keeps the first test's downloader.
		try {
			Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new Downloader() {
				@Override
				public Response load(Uri uri, int networkPolicy) throws IOException {
					throw new IOException("no internet in tests: " + uri);
				}

				@Override
				public void shutdown() {
				}
			}).build());
		} catch (IllegalStateException alreadySet) {
		}
	}

	@Test
	public void vdTileListsVideosWithThumbnailsAndPlayerShowsTheChosenOne() {
		YouTubeVideoList videos = (YouTubeVideoList) EventListTest.openTile(syncedDashboard(), "VD");

		ListView list = (ListView) videos.findViewById(R.id.video_list_view);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is built without a convertView, and its image must hold a drawable even though the
		// download fails.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Questions and Answers", ((TextView) row.findViewById(R.id.video_list_item_video_name)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.video_list_item_video_image)).getDrawable());

		shadowOf(list).performItemClick(1);
		Player player = (Player) Host.follow(videos);
		WebView web = (WebView) player.findViewById(R.id.playerWebView);
		// The player loads the video's embed URL into its WebView, and the author line joins name
		// and date with two spaces.
		assertEquals("https://www.youtube.com/embed/ysz5S6PUM-U", shadowOf(web).getLastLoadedUrl());
		assertEquals("Questions and Answers", ((TextView) player.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("Guidance Admin  07/06/2025", ((TextView) player.findViewById(R.id.txtAuthor)).getText().toString());
		assertEquals("Answers to the questions sent in during June.", ((TextView) player.findViewById(R.id.txtDescription)).getText().toString());
	}

	@Test
	public void aFailedFetchSaysSo() {
		Dashboard dashboard = syncedDashboard();
		System.setProperty("webservice.url", "http://127.0.0.1:1/");
		EventListTest.openTile(dashboard, "VD");
		assertEquals("Please Check Network", ShadowToast.getTextOfLatestToast());
	}
}
