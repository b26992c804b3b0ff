/*
 * Loads a bundled native library once the application process is created.
 */
package com.weltetec.xiyoumobilepaysdk;

import android.app.Application;

public class CmgameApplication extends Application {


	public void onCreate() {
		System.loadLibrary("megjb");
	}

}
