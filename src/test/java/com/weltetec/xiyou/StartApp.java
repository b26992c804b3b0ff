package com.weltetec.xiyou;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, under Robolectric (README): the manifest's application, then the
 * activity named by -Dactivity (simple or full name; the launcher MainActivity by default) created,
 * started and resumed, with the app's log on the console. The default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		String name = System.getProperty("activity", "MainActivity");
		System.out.println("Application " + RuntimeEnvironment.getApplication().getClass().getName());
		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo("com.weltetec.xiyou", PackageManager.GET_ACTIVITIES).activities;
		for (ActivityInfo info : activities) {
			if (info.name.equals(name) || info.name.endsWith("." + name)) {
				System.out.println("Starting " + info.name);
				Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup();
				return;
			}
		}
		throw new IllegalArgumentException("No activity " + name + " in the manifest");
	}
}
