/*
 * Stand-in for the DataEye analytics SDK's payment report (com.dataeye), which no registry serves.
 * Each report is logged with its values.
 */
package com.dataeye;

import android.util.Log;

public class DCVirtualCurrency {
	private static final String TAG = "DataEye";

	public static void paymentSuccess(double currencyAmount, String currencyType, String paymentType) {
		Log.i(TAG, "paymentSuccess " + currencyAmount + " " + currencyType + " " + paymentType);
	}

	public static void paymentSuccess(String orderId, double currencyAmount, String currencyType,
			String paymentType) {
		Log.i(TAG, "paymentSuccess " + orderId + " " + currencyAmount + " " + currencyType + " "
				+ paymentType);
	}
}
