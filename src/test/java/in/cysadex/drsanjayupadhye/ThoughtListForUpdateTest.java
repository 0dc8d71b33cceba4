/*
 * Tests the admin's item lists and the AddUpdateThought editor, reached from admin category tiles
 * 1, 2 and 3. Each submit returns to a reloaded list. AUDIOToSend holds items the service has not
 * confirmed. One test points the webservice.url system property at a local HttpServer whose reply
 * does not confirm, and checks the item stays queued until the next submit. The newArticle and
 * submit helpers are also used by AudioListTest.
 */
package in.cysadex.drsanjayupadhye;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import in.cysadex.dvdrsanjayupadhye.R;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ThoughtListForUpdateTest extends AdminTest {

	/**
	 * Reads each row's title text, in row order.
	 */
	static List<String> titles(Activity list) {
		return rows(list, R.id.listViewForThought, R.id.txtUserThoughtPersonName);
	}

	/**
	 * Opens the editor from the add button and fills in title and text without submitting, so a
	 * caller can choose where the submit goes.
	 */
	static AddUpdateThought newArticle(ThoughtListForUpdate list, String title, String text) {
		list.findViewById(R.id.btnThought).performClick();
		AddUpdateThought editor = (AddUpdateThought) next(list);
		type(editor, R.id.edtMessageTitle, title);
		type(editor, R.id.edtMessage, text);
		return editor;
	}

	/**
	 * Submits and returns the list screen the editor opens.
	 */
	static ThoughtListForUpdate submit(AddUpdateThought editor) {
		editor.findViewById(R.id.btnsubmitThought).performClick();
		return (ThoughtListForUpdate) next(editor);
	}

	@Test
	public void newEditAndDeleteReachTheServiceAndTheReadersList() {
		ThoughtListForUpdate list = (ThoughtListForUpdate) tap(adminCategories(), R.id.listViewForDashboard, 1);
		assertEquals(Arrays.asList("Listening Well", "On Patience"), titles(list));

		list = submit(newArticle(list, "On Kindness", "A kind word costs nothing."));
		// The new article is now row 0, so row 1 is "Listening Well", whose stored text is checked
		// before editing it.
		AddUpdateThought editor = (AddUpdateThought) tap(list, R.id.listViewForThought, 1);
		assertEquals("Listening well means hearing the whole sentence before forming a reply. Try it for one conversation today.",
				((EditText) editor.findViewById(R.id.edtMessage)).getText().toString());
		type(editor, R.id.edtMessageTitle, "Listening Better");
		type(editor, R.id.edtMessage, "Hear the whole sentence.");
		editor = (AddUpdateThought) tap(submit(editor), R.id.listViewForThought, 1);
		assertEquals("Listening Better", text(editor, R.id.edtMessageTitle));
		assertEquals("Hear the whole sentence.", text(editor, R.id.edtMessage));
		list = submit(editor);
		// Row 2 is "On Patience", which is deleted from its editor's menu.
		editor = (AddUpdateThought) tap(list, R.id.listViewForThought, 2);
		list = (ThoughtListForUpdate) select(editor, R.id.delete_item);

		List<String> expected = Arrays.asList("On Kindness", "Listening Better");
		assertEquals(expected, titles(list));
		// Nothing is left queued, and the reader's tile shows the same titles. This shows each
		// change reached the service.
		assertEquals(0, count("select * from AUDIOToSend"));
		ThoughtRefreshList reader = (ThoughtRefreshList) tap(syncedDashboard(), R.id.listViewForDashboard, 1);
		assertEquals(expected, rows(reader, R.id.listAll, R.id.txtUserThoughtPersonName));
	}

	@Test
	public void aRowWhoseConfirmIdIsNotEchoedStaysQueuedAndIsSentLater() throws Exception {
		ThoughtListForUpdate list = (ThoughtListForUpdate) tap(adminCategories(), R.id.listViewForDashboard, 1);
		AddUpdateThought editor = newArticle(list, "On Kindness", "A kind word costs nothing.");
		// A well-formed SOAP reply whose table does not echo the id the app sent, so the new row
		// is not taken as confirmed.
		final byte[] reply = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<R xmlns=\"http://tempuri.org/\"><Result><diffgram><NewDataSet xmlns=\"\"><Table>"
				+ "<srno>107</srno><flag>000000000000</flag></Table></NewDataSet></diffgram></Result></R>"
				+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		// Port 0 on the loopback address lets the system pick a free port.
		HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		other.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		other.start();
		// The property points at the other server only for this click and is then set back, so
		// later requests reach the stub service again.
		System.setProperty("webservice.url", "http://127.0.0.1:" + other.getAddress().getPort() + "/");
		editor.findViewById(R.id.btnsubmitThought).performClick();
		System.setProperty("webservice.url", service.url());
		list = (ThoughtListForUpdate) next(editor);
		other.stop(0);
		assertEquals(Arrays.asList("Listening Well", "On Patience"), titles(list));
		// The list is unchanged and the unconfirmed article waits in AUDIOToSend.
		assertEquals(1, count("select * from AUDIOToSend where StrMessage1='On Kindness'"));

		editor = (AddUpdateThought) tap(list, R.id.listViewForThought, 0);
		type(editor, R.id.edtMessageTitle, "Listening Better");
		// This submit also sends the queued article: the queue empties and "On Kindness" joins the
		// list.
		list = submit(editor);
		assertEquals(0, count("select * from AUDIOToSend"));
		assertEquals(Arrays.asList("On Kindness", "Listening Better", "On Patience"), titles(list));
	}

	@Test
	public void theAudioAndVideoTilesListTheirItems() {
		ThoughtListForUpdate audio = (ThoughtListForUpdate) tap(adminCategories(), R.id.listViewForDashboard, 2);
		assertEquals(Arrays.asList("Talk on Gratitude"), titles(audio));
		// Back returns to the admin categories, where tile 3 is the video list.
		audio.onBackPressed();
		ThoughtListForUpdate video = (ThoughtListForUpdate) tap(next(audio), R.id.listViewForDashboard, 3);
		assertEquals(Arrays.asList("Evening Satsang"), titles(video));
	}
}
