package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import in.cysadex.ServiceTest;
import in.cysadex.dvdrsanjayupadhye.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stub.host.Host;

public class AudioListTest extends ServiceTest {

	@Test
	public void audioTileListsTheUsersAudioAndARowPlaysItsItem() {
		DataSource talk = DataSource.toDataSource("gratitude-talk.mp3");
		ShadowMediaPlayer.addMediaInfo(talk, new ShadowMediaPlayer.MediaInfo(1000, 0));
		AudioList audio = (AudioList) EventListTest.openTile(syncedDashboard(), "AUDIO");

		ListView list = (ListView) audio.findViewById(R.id.listAll);
		assertEquals(1, list.getAdapter().getCount());
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtDues);
		assertEquals("Talk on Gratitude", title.getText().toString());

		shadowOf(list).performItemClick(0);
		Host.awaitTasks();
		assertEquals(talk, shadowOf(audio.mediaPlayer).getDataSource());
		assertTrue(audio.mediaPlayer.isPlaying());
	}
}
