/*
 * Stand-in for the TV-gamepad SDK's core (com.talsavia.ptsdk), which no registry serves. No
 * gamepad service is started; its creation is logged.
 */
package com.talsavia.ptsdk.activity;

import android.util.Log;

public class MainCore {
	public MainCore() {
		Log.i("MainCore", "created");
	}
}
