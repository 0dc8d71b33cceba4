package org.cysadex.paymentgateway;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Toast;

// Receives what the page's script hands to the "Android" bridge (WebAppInterface) and shows it
// to the user. The bridge calls in on the WebView's own thread, so the toast is posted to the UI
// thread.
public class JsHandler {

	Activity activity;
	WebView webView;

	public JsHandler(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	public void showResponse(final String response) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, response, Toast.LENGTH_LONG).show();
			}
		});
	}
}
