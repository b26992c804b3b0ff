/*
 * Stand-in for the TV-gamepad SDK's statistics (com.talsavia.ptsdk), which no registry serves. A
 * pay report is logged with its values and sent nowhere.
 */
package com.talsavia.ptsdk.analyser;

import android.util.Log;

public class StatisticsAnalysis {
	public static void reportPay(int result, int amount, int price) {
		Log.i("StatisticsAnalysis", "reportPay " + result + " " + amount + " " + price);
	}
}
