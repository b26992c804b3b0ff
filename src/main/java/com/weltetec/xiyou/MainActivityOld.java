/*
 * Hosts the Unity player and routes Unity calls to separate activities for paying, gifts and stage
 * pops, setting shared XiYouUtils ids before starting them. Purchases go through the static
 * doingPay into GameInterface billing. The callback built in onCreate sends a lightning amount to
 * the Unity "Lightning" object for each billing index. Back offers gift 2, then asks for
 * confirmation before ending the process. Lifecycle events are forwarded to DCAgent.
 */
package com.weltetec.xiyou;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.dataeye.DCAgent;
import com.dataeye.DCVirtualCurrency;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivityOld extends UnityPlayerActivity {
	private static final String TAG = "Xiyou";
	/**
	 * Static so that doingPay can reach it; it is set in onCreate and stays null until then.
	 */
	static Context mContext;
	/**
	 * Time of the last Back prompt, in ms. It starts at 0, so the first press always prompts.
	 */
	private long mExitTime;
	private int count = 1000;

	/**
	 * Static because doingPay is static; each onCreate rebuilds it for the current instance.
	 */
	private static GameInterface.IPayCallback payCallback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		GameInterface.initializeApp(this);
		payCallback = new GameInterface.IPayCallback() {
			// resultCode 1 rewards unless obj reads "10". Code 2 is a failure, and every other
			// code falls to the cancel message. No analytics payment is reported here.
			public void onResult(int resultCode, String billingIndex, Object obj) {
				String result = "";
				switch (resultCode) {
				case 1:
					if ("10".equals(obj.toString())) {
						result = "\u77ed\u4fe1\u8ba1\u8d39\u8d85\u65f6";
					} else {
						result = "\u8d2d\u4e70\u9053\u5177\uff1a[" + billingIndex + "] \u6210\u529f\uff01";
						// A non-numeric index makes parseInt throw. Example: index 9 sends "250"
						// to androidAddLightning; indexes outside 1–10 send nothing.
						switch (Integer.parseInt(billingIndex)) {
						case 1:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "10");
							break;
						case 2:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "25");
							break;
						case 3:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "50");
							break;
						case 4:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "100");
							break;
						case 5:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "150");
							break;
						case 6:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "290");
							break;
						case 7:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "52");
							break;
						case 8:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "275");
							break;
						case 9:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "250");
							break;
						case 10:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "200");
							break;
						default:
							break;
						}
					}
					break;
				case 2:
					result = "\u8d2d\u4e70\u9053\u5177\uff1a[" + billingIndex + "] \u5931\u8d25\uff01";
					break;
				default:
					result = "\u8d2d\u4e70\u9053\u5177\uff1a[" + billingIndex + "] \u53d6\u6d88\uff01";
				}

				// A toast is shown for every outcome.
				Toast.makeText(MainActivityOld.this, result, Toast.LENGTH_SHORT)
						.show();
			}
		};

		// 激活DA
		DCAgent.setDebugMode(true);
		DCAgent.setUploadInterval(180);
		DCAgent.setReportMode(1);
	}

	public static void doingPay(String goodsID, boolean onlyOncePay) {
		// An already activated goods ID gets a toast only when onlyOncePay is true. Otherwise
		// doBilling is called with false as its third argument, whatever onlyOncePay was.
		if (onlyOncePay && GameInterface.getActivateFlag(goodsID)) {
			Toast.makeText(mContext, "\u5df2\u8d2d\u4e70\u8fc7", Toast.LENGTH_SHORT).show();
		} else {
			GameInterface.doBilling(mContext, true, false, goodsID, null,
					payCallback);
		}
	}

	@SuppressLint("NewApi")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Sent on every Back press, even inside the 2000 ms window.
			UnityPlayer.UnitySendMessage("Lightning", "androidAddLightning",
					"0");
			Log.e("unity log", "I am back");
			// Opens the confirm dialog at most once per 2000 ms. Confirm reports the exit to
			// analytics as onDestroy does, then finishes the activity and ends the process.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				mExitTime = System.currentTimeMillis();
				// GiftActivity is started first, and the exit dialog is then built on this
				// activity.
				startGift2("xxoo");
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivityOld.this);
				builder.setMessage("\u786e\u8ba4\u9000\u51fa\u5417\uff1f");
				builder.setTitle("\u63d0\u793a");
				builder.setPositiveButton("\u786e\u8ba4",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								DCAgent.onKillProcessOrExit();
								DCAgent.uploadNow();
								MainActivityOld.this.finish();
								System.exit(0);
							}
						});
				builder.setNegativeButton("\u53d6\u6d88",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Cancel only closes the dialog; the next prompt still waits for
								// the 2000 ms window.
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
			// Back never reaches super, so only the dialog path handles it, not the inherited Back
			// handling.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void tosat() {
		Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT).show();
	}

	public void LOGD(String s) {
		Log.e(TAG, s);
	}

	public void LOGD(int s) {
		Log.e(TAG, "-----The int is:" + s);
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume");
		super.onResume();
		DCAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		Log.i(TAG, "onPause");
		super.onPause();
		DCAgent.onPause(mContext);
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		super.onDestroy();
		DCAgent.onKillProcessOrExit();
		DCAgent.uploadNow();
	}

	/***
	 * 打开购买界面
	 */
	@SuppressLint("NewApi")
	public void startPaySDK(String name) {
		// The name argument is ignored; the purchase screen is a separate PayActivity.
		Intent intent = new Intent(this, PayActivity.class);
		startActivity(intent);
		Log.e("Xiyou", "startPaySDK");
	}

	@SuppressLint("NewApi")
	public void startGift1(String name) {
		// Gift id 0 is set before GiftActivity starts. No purchase check happens here, so it opens
		// on every call.
		XiYouUtils.mCurrentGiftId = 0;
		startActivity(new Intent(this, GiftActivity.class));
	}

	/**
	 * Also called by onKeyDown, so Back offers gift 2 before the exit confirmation.
	 */
	@SuppressLint("NewApi")
	public void startGift2(String name) {
		// Uses gift id 1 and, like startGift1, opens unconditionally.
		XiYouUtils.mCurrentGiftId = 1;
		startActivity(new Intent(this, GiftActivity.class));
	}

	/***
	 * 闯关界面根据不同等级提示购买
	 */
	@SuppressLint("NewApi")
	public void startPop(String stage) {
		// A non-numeric stage makes Integer.valueOf throw.
		int mStage = Integer.valueOf(stage);
		Log.e("Xiyou", "startPop stage:" + mStage);

		// Maps stage ranges to pop ids: 3–10 gives 4, 11–20 gives 3, 21–50 gives 2. Example: stage
		// 25 gives 2. Other stages start no activity.
		if (mStage >= 3 && mStage <= 10) {
			// 对话框弹出：
			XiYouUtils.mCurrentPopId = 4;
			Intent intent = new Intent(this, PopActivity.class);
			startActivity(intent);
		} else if (mStage >= 11 && mStage <= 20) {
			XiYouUtils.mCurrentPopId = 3;
			Intent intent = new Intent(this, PopActivity.class);
			startActivity(intent);
		} else if (mStage >= 21 && mStage <= 50) {
			XiYouUtils.mCurrentPopId = 2;
			Intent intent = new Intent(this, PopActivity.class);
			startActivity(intent);
		}
	}

	public void startStatisticsSDK(String name) {
		Log.e("Xiyou", "start statistics SDK");
	}

	// unity call
	public static void addLightning() {
		// These static calls each send one fixed message and value to the Unity "Lightning"
		// object.
		UnityPlayer.UnitySendMessage("Lightning", "androidAddLightning", "100");
	}

	public static void godsList() {
		UnityPlayer.UnitySendMessage("Lightning", "androidStartGodsList", "22");
	}

	public static void addExp() {
		UnityPlayer.UnitySendMessage("Lightning", "androidAddExp", "1000000");
	}

	public static void passStage() {
		UnityPlayer.UnitySendMessage("Lightning", "androidPassStage", "53");
	}

	/**
	 * Both overloads only forward to DCVirtualCurrency. The purchase callback here does not call
	 * them.
	 */
	public static void paymentSuccess(double currencyAmount,
			String currencyType, String paymentType) {
		DCVirtualCurrency.paymentSuccess(currencyAmount, currencyType,
				paymentType);
	}

	public static void paymentSuccess(String orderId, double currencyAmount,
			String currencyType, String paymentType) {
		DCVirtualCurrency.paymentSuccess(orderId, currencyAmount, currencyType,
				paymentType);
	}
}
