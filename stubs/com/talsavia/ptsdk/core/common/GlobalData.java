/*
 * Stand-in for the TV-gamepad SDK's shared state (com.talsavia.ptsdk), which no registry serves.
 */
package com.talsavia.ptsdk.core.common;

import android.app.Activity;

public class GlobalData {
	/** The SDK activity that was resumed last (GrapeBaseActivity sets it). */
	public static Activity mCurActivity;
}
