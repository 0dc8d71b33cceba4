/*
 * Bridges page JavaScript to Java: when a script calls loadWalletResponse, its string goes
 * straight to the JsHandler given at construction.
 */
package org.cysadex.paymentgateway;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class WebAppInterface {
	public Activity mContext;
	public JsHandler mJSHandler;
	public WebAppInterface(Activity c,JsHandler responseHandler) {
		this.mContext = c;
		mJSHandler = responseHandler;
	}
	@SuppressWarnings("unused")
	@JavascriptInterface
	public void loadWalletResponse(String response) {

		mJSHandler.showResponse(response);
		
	}
}
