package com.weltetec.xiyou;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

/**
 * Logo screen that MainActivity.startSplash opens once: the logo over the whole screen, then it
 * finishes and the game is back.
 */
public class SplashActivity extends Activity {
	private static final long SHOW_MILLIS = 2000;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout logoLayout = new LinearLayout(this);
		logoLayout.setBackgroundDrawable(new BitmapDrawable(XiYouUtils.getResourceBitmap(this, "logo.png")));
		setContentView(logoLayout);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, SHOW_MILLIS);
	}
}
