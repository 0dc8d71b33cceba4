package com.cysadex.registration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import in.cysadex.drsanjayupadhye.AdvertiseDetails;
import in.cysadex.drsanjayupadhye.Dashboard;
import in.cysadex.dvdrsanjayupadhye.R;

import org.cysadex.database.SqliteOpenHelper;
import org.cysadex.paymentgateway.JsHandler;
import org.cysadex.paymentgateway.WebAppInterface;

public class TermsWebView extends ActionBarActivity {

	WebView webView;
	SQLiteDatabase db;
	/**
	 * URL to load, read from the "TermUrl" extra; the action bar title comes from the
	 * "ActionBarName" extra.
	 */
	String TermUrl;
	TextView txtCopyRight7, txtAdvertise7;
	String copyRight, AvdDetails, linkwith, linkUrl, Title;
	private JsHandler _jsHandler;
	/**
	 * Created and shown in initWebView, then dismissed by the WebChromeClient when loading reaches
	 * 100.
	 */
	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_web_view);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#912CEE")));

		Intent intent = getIntent();
		// Assumes extras are present; both keys are read without a null check on the Bundle.
		Bundle bundle = intent.getExtras();
		TermUrl = bundle.getString("TermUrl");
		Title = bundle.getString("ActionBarName");

		actionBar.setTitle(Title);

		init();
		initWebView();
		insertAdvertise();
		// The database is needed only for the single ADDV read above, so it is released here
		// rather than in onDestroy.
		db.close();

		txtAdvertise7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent adv = new Intent(TermsWebView.this, AdvertiseDetails.class);
				startActivity(adv);
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.termsWebview);
		setWebViewPropertiesForMerchantServer(this, webView);

		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_medium));
		progressDialog.setMessage("Redirecting...");
		progressDialog.setCancelable(false);
		// The dialog is not cancelable, so the user waits until the progress callback dismisses
		// it.
		progressDialog.show();

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {

				super.onProgressChanged(view, progress);
				// Progress can reach 100 more than once, for example on redirects, so the
				// isShowing check keeps a second dismiss from acting on a closed dialog.
				if (progress == 100 && progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
		webView.loadUrl(TermUrl);
	}

	public void insertAdvertise() {

		// Only rows whose Defunct column is 'N' count as active advertisements.
		Cursor cursorMenu = db.rawQuery("select * from ADDV where Defunct='N'", null);

		if (cursorMenu.getCount() > 0) {
			while (cursorMenu.moveToNext()) {
				copyRight = cursorMenu.getString(2);
				AvdDetails = cursorMenu.getString(3);
				linkwith = cursorMenu.getString(4);
				linkUrl = cursorMenu.getString(5);
			}

			txtCopyRight7.setText(copyRight);
			txtAdvertise7.setText(AvdDetails);
			// Selecting the TextView is what lets a marquee-style ellipsize scroll the text.
			txtAdvertise7.setSelected(true);
		} else {
			// With no active row, both strip views are hidden instead of showing empty text.
			txtCopyRight7.setVisibility(View.GONE);
			txtAdvertise7.setVisibility(View.GONE);
		}
		cursorMenu.close();
	}

	private void init() {
		txtCopyRight7 = (TextView) findViewById(R.id.txtCopyRightTC1);
		txtAdvertise7 = (TextView) findViewById(R.id.txtAdvertiseTC1);
		SqliteOpenHelper openHelper = new SqliteOpenHelper(this);
		db = openHelper.getWritableDatabase();

	}

	@SuppressLint("SetJavaScriptEnabled")
	public void setWebViewPropertiesForMerchantServer(Activity activity, WebView _mwebView) {
		_mwebView.setBackgroundColor(Color.parseColor("#808080"));
		// The JsHandler is kept in a field and shared with the WebAppInterface, which page
		// JavaScript reaches under the name "Android".
		_jsHandler = new JsHandler(activity, _mwebView);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		_mwebView.setWebViewClient(new WebViewClient());
		_mwebView.getSettings().setJavaScriptEnabled(true);
		_mwebView.addJavascriptInterface(new WebAppInterface(activity, _jsHandler), "Android");

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity; Dashboard is then started explicitly so back
		// always lands there.
		super.onBackPressed();
		Intent i = new Intent(TermsWebView.this, Dashboard.class);
		i.putExtra("IOFlag", "OUT");
		startActivity(i);
		finish();
	}

}
