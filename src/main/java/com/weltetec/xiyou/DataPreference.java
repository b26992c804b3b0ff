/*
 * Stores three ints in the private preferences file data_pref and reads them back, with one setter
 * and one getter per key. Every setter writes with commit, so the write finishes before the call
 * returns. Every getter returns 0 for a key that was never written. Each call looks the file up
 * again through the given Activity, so this class keeps no state of its own.
 */
package com.weltetec.xiyou;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class DataPreference {
	private static final String PREF_FILE_NAME = "data_pref";
	private static final String PREF_DATA_CHOICE1 = "data_choice1";
	private static final String PREF_DATA_CHOICE2 = "data_choice2";
	private static final String PREF_COUNT = "count";
	public static void setDataChoice1(Activity activity, int isbuy){
		SharedPreferences sp = activity.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(PREF_DATA_CHOICE1, isbuy);
		editor.commit();
	}
	
	public static void setDataChoice2(Activity activity, int isbuy){
		SharedPreferences sp = activity.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(PREF_DATA_CHOICE2, isbuy);
		editor.commit();
	}
	
	public static void setCount(Activity activity, int count){
		SharedPreferences sp = activity.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(PREF_COUNT, count);
		editor.commit();
	}
	
	public static int getCount(Activity activity){
		SharedPreferences sp = activity.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		// A count that was never set reads as 0, the same as a stored 0.
		return sp.getInt(PREF_COUNT, 0);
	}
	
	public static int getDataChoice1(Activity activity){
		SharedPreferences sp = activity.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		return sp.getInt(PREF_DATA_CHOICE1, 0);
	}
	
	public static int getDataChoice2(Activity activity){
		SharedPreferences sp = activity.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		return sp.getInt(PREF_DATA_CHOICE2, 0);
	}
}
