package com.cysadex.registration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

import java.util.HashMap;

import in.cysadex.drsanjayupadhye.AddUpdateCategory;
import in.cysadex.drsanjayupadhye.Dashboard;
import in.cysadex.drsanjayupadhye.SessionManager;
import in.cysadex.dvdrsanjayupadhye.R;

/** Splashscreen activity */
public class Splashscreen extends Activity {
	SharedPreferences settings;
	String UserId;
	SessionManager session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spashscreen);

		session = new SessionManager(getApplicationContext());
		settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		// Wait briefly, then route to the first-run, logged-in or dashboard screen
		Thread splashThread = new Thread() {

			@Override
			public void run() {
				super.run();
				try {
					sleep(2000);
					// 2 sec
				} catch (Exception e) {
					System.out.println(e.toString());
				} finally {

					/* SharedPreferences is Used For save small Information Like TextViewPath 
					 * or User Information And Also It Is Used For Manage User Info Same As
					 * Like Cookies*/
					
					 if(settings.getBoolean("my_first_time", true)){
								   //the app is being launched for first time, do something	
						           Intent intent = new Intent(Splashscreen.this, StartScreen.class);
		 						   startActivity(intent);     
				   } else {
						 // the app has been launched before
						 //call Session Manager
						 if(session.isLoggedIn())
						 {
							 // User is already logged in, go to AddUpdateCategory page
							 HashMap<String, String> user = session.getUserDetails(); 
							 UserId= user.get("USERID");
							
							 Intent intent = new Intent(Splashscreen.this, AddUpdateCategory.class);
							 intent.putExtra("Logflag", "A");
							 intent.putExtra("DFlag","First");
							 intent.putExtra("UserId",UserId);
							 startActivity(intent);
							 finish();
						 }
						 else
						 {
						   Intent intent = new Intent(Splashscreen.this, Dashboard.class);
						   intent.putExtra("IOFlag","IN");
		   				   startActivity(intent);
						 }
					} 
				}
			}
		};

		splashThread.start();

		
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
