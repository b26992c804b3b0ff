/*
 * Stand-in for the DataEye analytics SDK (com.dataeye), which no registry serves. It sends nothing
 * anywhere: each call is logged with its values.
 */
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {
	private static final String TAG = "DataEye";

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "setDebugMode " + debug);
	}

	public static void setUploadInterval(int seconds) {
		Log.i(TAG, "setUploadInterval " + seconds);
	}

	public static void setReportMode(int mode) {
		Log.i(TAG, "setReportMode " + mode);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void onKillProcessOrExit() {
		Log.i(TAG, "onKillProcessOrExit");
	}

	public static void uploadNow() {
		Log.i(TAG, "uploadNow");
	}
}
