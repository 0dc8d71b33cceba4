/*
 * Robolectric tests of the audio screen that the Dashboard's AUDIO tile opens, run against the
 * stub web service set up by ServiceTest. The media player shadow is given the local file's media
 * info before the screen opens, so playback can start once a tapped row has been fetched. Each tap
 * runs the fetch as Host tasks, which the test waits on before checking the file on disk, the
 * player's data source and any toast.
 */
package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stub.host.Host;

public class AudioListTest extends ServiceTest {

	/**
	 * Builds the path under external storage where the screen is expected to keep a fetched file;
	 * for example, local("AUDIO", "gratitude-talk.mp3") gives
	 * <external>/DRSANJAY/AUDIO/gratitude-talk.mp3.
	 */
	static File local(String folder, String name) {
		return new File(Environment.getExternalStorageDirectory() + "/DRSANJAY/" + folder + "/", name);
	}

	/**
	 * Reads the whole file as UTF-8 text, because the test expects the fetched body to be the
	 * talk's title text.
	 */
	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void audioTileListsTheUsersAudioAndARowPlaysItsFetchedFile() throws Exception {
		File file = local("AUDIO", "gratitude-talk.mp3");
		DataSource talk = DataSource.toDataSource(file.getPath());
		// Robolectric's media player shadow has to know a data source before it can prepare it:
		// 1000 ms long, with no preparation delay. So this registration must come before the row
		// is tapped.
		ShadowMediaPlayer.addMediaInfo(talk, new ShadowMediaPlayer.MediaInfo(1000, 0));
		AudioList audio = (AudioList) EventListTest.openTile(DashboardTest.firstRunDashboard(), "AUDIO");

		ListView list = (ListView) audio.findViewById(R.id.listAll);
		assertEquals(1, list.getAdapter().getCount());
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtDues);
		assertEquals("Talk on Gratitude", title.getText().toString());

		// The click only queues the fetch. Host.awaitTasks lets the download and the player setup
		// finish before the file and the player are checked.
		shadowOf(list).performItemClick(0);
		Host.awaitTasks();
		assertEquals("Talk on Gratitude", read(file));
		assertEquals(talk, shadowOf(audio.mediaPlayer).getDataSource());
		assertTrue(audio.mediaPlayer.isPlaying());

		// A second tap plays the kept copy: no new download overwrites it.
		Files.write(file.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
		// The file now holds "kept". If it still reads "kept" after this tap, the screen played
		// the file it already had and did not download it again.
		shadowOf(list).performItemClick(0);
		Host.awaitTasks();
		assertEquals("kept", read(file));
		assertTrue(audio.mediaPlayer.isPlaying());
	}

	@Test
	public void anItemWhoseFileTheServerLacksGivesTheNoticeAndPlaysNothing() throws Exception {
		// Tile 2 on the admin screen is the audio list. The new item added there has no recording
		// on the server, and the test expects it to be row 0 in the user's audio list.
		ThoughtListForUpdate admin = (ThoughtListForUpdate) tap(AdminTest.adminCategories(), R.id.listViewForDashboard, 2);
		ThoughtListForUpdateTest.submit(ThoughtListForUpdateTest.newArticle(admin, "New Talk", "No recording yet."));
		AudioList audio = (AudioList) EventListTest.openTile(DashboardTest.firstRunDashboard(), "AUDIO");

		shadowOf((ListView) audio.findViewById(R.id.listAll)).performItemClick(0);
		Host.awaitTasks();
		assertEquals("Can not play New Talk", ShadowToast.getTextOfLatestToast());
		assertNull(audio.mediaPlayer);
		// This asserts that no file named "-" was left under AUDIO after the failed fetch.
		assertFalse(local("AUDIO", "-").exists());
	}
}
