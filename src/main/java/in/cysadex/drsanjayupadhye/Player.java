/*
 * Fills the title, author-and-date and description views from the intent extras and loads the
 * chosen video into a WebView.
 */
package in.cysadex.drsanjayupadhye;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import in.cysadex.dvdrsanjayupadhye.R;

/*
 * Shows the YouTube video that YouTubeVideoList picked, by its id, on the video's embed page,
 * with its title, author, upload date and description.
 */
public class Player extends ActionBarActivity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);

		Bundle bundle = getIntent().getExtras();
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#912CEE")));
		actionBar.setTitle(bundle.getString("title"));

		((TextView) findViewById(R.id.txtTitle)).setText(bundle.getString("title"));
		((TextView) findViewById(R.id.txtAuthor)).setText(bundle.getString("author") + "  " + bundle.getString("upload"));
		((TextView) findViewById(R.id.txtDescription)).setText(bundle.getString("DESCRIPTION"));

		WebView webView = (WebView) findViewById(R.id.playerWebView);
		// Script is enabled so the embed page can run its player, and a WebChromeClient handles
		// the page's browser-level UI calls.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl("https://www.youtube.com/embed/" + bundle.getString("videoId"));
	}
}
