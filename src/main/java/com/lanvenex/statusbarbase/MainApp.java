/*
 * Application subclass whose onCreate writes one info log line tagged with the class's simple
 * name, and whose onLowMemory only forwards to the base class.
 */
package com.lanvenex.statusbarbase;

import android.app.Application;
import android.util.Log;

public class MainApp extends Application{
	private static final String TAG = MainApp.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "MainApp oncreate");

	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();

	}


    }
