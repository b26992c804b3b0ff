/*
 * Stand-in for the TV-gamepad SDK's base activity (com.talsavia.ptsdk), which no registry serves.
 * It only records the resumed activity as the SDK's current one.
 */
package com.talsavia.ptsdk.activity;

import android.app.Activity;

import com.talsavia.ptsdk.core.common.GlobalData;

public class GrapeBaseActivity extends Activity {
	@Override
	protected void onResume() {
		super.onResume();
		GlobalData.mCurActivity = this;
	}
}
