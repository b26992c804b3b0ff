/*
 * Hosts the Unity player and bridges it to Android billing, analytics and overlay views. Unity
 * calls the public start methods, which post numbered messages to ControlHandler; the handler
 * builds full-screen overlay views and adds them on top of the Unity player view. Purchases go
 * through the static doingPay into GameInterface billing, using a callback built in onCreate. On
 * success, that callback sends reward messages to the Unity "Lightning" object and reports the
 * payment to DCVirtualCurrency. onCreate must run before doingPay or any start method, since it
 * sets the static context, the callback and the handler they use.
 */
package com.weltetec.xiyou;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.dataeye.DCAgent;
import com.dataeye.DCVirtualCurrency;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

public class MainActivity extends UnityPlayerNativeActivity {
	private static final String TAG = "Xiyou";
	/**
	 * Static so that the static doingPay can reach it; it is null until onCreate runs and is
	 * replaced by each new instance.
	 */
	static Context mContext;
	/**
	 * Context handed to DataPreference by startGift2.
	 */
	private static Activity mActivity;
	/**
	 * The start methods post to this rather than adding views directly. Whichever thread Unity
	 * calls them on, the views are then added on the thread that created the handler in onCreate.
	 */
	ControlHandler mHandler;
	PayView pay;
	/**
	 * Time of the last exit prompt, in ms. It starts at 0, so the first Back press always passes
	 * the 2000 ms check.
	 */
	private long mExitTime;
	/**
	 * Starts at 1 and is decremented by startSplash, so the splash opens at most once per activity
	 * instance.
	 */
	private int count = 1;
	/**
	 * Written by startPop and read later by ControlHandler case 2, because the posted Message
	 * carries only the what code.
	 */
	int mStage;// 当前关
	/**
	 * Screen width and height in pixels, captured once in onCreate.
	 */
	int mX;
	int mY;

	private RelativeLayout mRelativeLayout;
	private WindowManager mWindowManager;
	/**
	 * Static because doingPay is static; each onCreate replaces it with a callback bound to the
	 * new instance.
	 */
	private static GameInterface.IPayCallback payCallback;
	/**
	 * Raised by the success branch of the callback and cleared right after the payment is
	 * reported, so the next result starts false.
	 */
	private boolean isBuySuccess = false;
	/**
	 * Limits the gift 2 roll in startGift2 to one success per activity instance.
	 */
	private boolean isShow = false;
	/**
	 * Amount reported for the latest success. An unlisted billing index leaves the previous value,
	 * which is 0 before any purchase.
	 */
	private double money;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static references are set first so that doingPay and the handler can use them.
		mContext = this;
		mActivity = this;
		// 屏幕适配代码
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		mX = metric.widthPixels; // 屏幕宽度（像素）
		mY = metric.heightPixels; // 屏幕高度（像素）

		// Billing is initialized before the callback that doBilling will use is created.
		GameInterface.initializeApp(this);
		payCallback = new GameInterface.IPayCallback() {
			// resultCode 1 counts as success unless obj reads "10", which gets its own message and
			// no reward. Code 2 is a failure, and every other code falls to the cancel message.
			public void onResult(int resultCode, String billingIndex, Object obj) {
				String result = "";
				switch (resultCode) {
				case 1:
					if ("10".equals(obj.toString())) {
						result = "\u77ed\u4fe1\u8ba1\u8d39\u8d85\u65f6";
					} else {
						result = "\u8d2d\u4e70\u6210\u529f\uff01";
						isBuySuccess = true;
						// billingIndex must be numeric, or parseInt throws. Example: index 3 sends
						// "50" to androidAddLightning and sets money to 7. Indexes outside 1–10
						// still set isBuySuccess but send nothing.
						switch (Integer.parseInt(billingIndex)) {
						case 1:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "10");
							money = 2;
							break;
						case 2:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "25");
							money = 5;
							break;
						case 3:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "50");
							money = 7;
							break;
						case 4:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "100");
							money = 10;
							break;
						case 5:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "150");
							money = 18;
							break;
						case 6:
							// Records gift 1 as bought; startGift1 and handler case 3 check this
							// flag before showing that gift again.
							DataPreference.setDataChoice1(MainActivity.this, 1);
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "290");
							UnityPlayer.UnitySendMessage("Lightning",
									"androidStartGodsList", "22");
							money = 20;
							break;
						case 7:
							// Records gift 2 as bought; handler case 4 checks this flag before
							// showing the gift 2 view.
							DataPreference.setDataChoice2(MainActivity.this, 1);
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "52");
							UnityPlayer.UnitySendMessage("Lightning",
									"androidStartGodsList", "22");
							money = 0.1;
							break;
						case 8:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "275");
							UnityPlayer.UnitySendMessage("Lightning",
									"androidStartGodsList", "22");
							money = 20;
							break;
						case 9:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "250");
							UnityPlayer.UnitySendMessage("Lightning",
									"androidStartGodsList", "22");
							money = 19;
							break;
						case 10:
							UnityPlayer.UnitySendMessage("Lightning",
									"androidAddLightning", "200");
							UnityPlayer.UnitySendMessage("Lightning",
									"androidStartGodsList", "22");
							money = 18;
							break;
						default:
							break;
						}
					}
					break;
				case 2:
					result = "\u8d2d\u4e70\u5931\u8d25\uff01";
					break;
				default:
					result = "\u8d2d\u4e70 \u53d6\u6d88\uff01";
				}
				if (isBuySuccess) {

					// The report runs after the switch, using billingIndex as the order id, with
					// currency "RMB" and an empty payment type.
					paymentSuccess(billingIndex, money, "RMB", "");
					isBuySuccess = false;
				}
				// A toast is shown for every outcome, including timeout and cancel.
				Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT)
						.show();
			}
		};

		// 激活DA
		DCAgent.setDebugMode(true);
		DCAgent.setUploadInterval(180);
		DCAgent.setReportMode(1);
		Log.e("unity size", "hight: " + mUnityPlayer.getHeight() + "width: "
				+ mUnityPlayer.getWidth());
		// Must exist before Unity calls any start method, or sendMessage hits a null handler.
		mHandler = new ControlHandler();
		// The 17 px bottom padding leaves a strip where the background color set next shows.
		mUnityPlayer.getView().setPadding(0, 0, 0, 17);
		mUnityPlayer.getView().setBackgroundColor(Color.parseColor("#CCE893"));
	}

	@SuppressLint("NewApi")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("unity log", "I am back");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Sent on every Back press, even inside the 2000 ms window.
			UnityPlayer.UnitySendMessage("Lightning", "androidAddLightning",
					"0");
			Log.e("unity log", "I am back");
			// The exit prompt opens at most once per 2000 ms. Example: presses at 5000 and 6500 ms
			// are 1500 ms apart, so only the first opens it. Every path still returns the
			// inherited result.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				mExitTime = System.currentTimeMillis();
				exitGame();
				return super.onKeyDown(keyCode, event);
			}
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * On confirm, the exit is reported to analytics and pending data uploaded first, as onDestroy
	 * does, since the process ends before onDestroy runs. Then the Unity player is stopped, the
	 * activity is finished, and the process is ended.
	 */
	private void exitGame() {
		GameInterface.exit(this, new GameInterface.GameExitCallback() {

			public void onConfirmExit() {
				DCAgent.onKillProcessOrExit();
				DCAgent.uploadNow();
				mUnityPlayer.quit();
				finish();
				System.exit(0);
			}

			public void onCancelExit() {
				// Cancel only shows a toast; the game keeps running.
				Toast.makeText(MainActivity.this, "\u53d6\u6d88\u9000\u51fa", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {

		Log.e("unity log", "I am back");
		return super.onKeyUp(keyCode, event);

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

	/**
	 * A goods ID that is already activated gets a toast instead of billing, but only when
	 * onlyOncePay is false. Otherwise onlyOncePay is passed through as doBilling's third argument.
	 */
	public static void doingPay(String goodsID, boolean onlyOncePay) {
		if (!onlyOncePay && GameInterface.getActivateFlag(goodsID)) {
			Toast.makeText(mContext, "\u5df2\u8d2d\u4e70\u8fc7!", Toast.LENGTH_SHORT).show();
		} else {
			GameInterface.doBilling(mContext, true, onlyOncePay, goodsID, null,
					payCallback);
		}
	}

	/***
	 * 添加logo界面（打开一次）
	 */
	public void startSplash(String str) {
		// The argument is ignored; only the counter decides whether SplashActivity starts.
		if (count > 0) {
			Intent intent = new Intent(this, SplashActivity.class);
			startActivity(intent);
			Log.e("Xiyou", "SplashActivity");
			count--;
		}
	}

	/***
	 * 打开购买面板
	 */
	@SuppressLint("NewApi")
	public void startPaySDK(String name) {
		// The name argument is ignored; message 1 makes the handler add a new PayView.
		Message msg = Message.obtain();
		msg.what = 1;
		mHandler.sendMessage(msg);
	}

	public void startAboutUs(String name) {
		Message msg = Message.obtain();
		// Message 5 makes the handler add an AboutView.
		msg.what = 5;
		mHandler.sendMessage(msg);
	}

	/***
	 * 首次启动游戏的时候，增值大礼包1
	 */
	public void startGift1(String name) {
		// The flag is checked here and again when the handler runs, so a purchase made in between
		// still suppresses the gift.
		if (DataPreference.getDataChoice1(this) == 0) {
			Message msg = Message.obtain();
			msg.what = 3;
			mHandler.sendMessage(msg);
		}
		Log.e("Xiyou", "startGift1 Stage:" + name);
	}

	/***
	 * 前两次调用只计数，之后以40%概率显示增值大礼包2（每次运行最多一次）
	 */
	public void startGift2(String name) {
		// The counter lives in DataPreference, not in a field. Example: stored values 0 and 1 are
		// only incremented, and from 2 on each call rolls the 40% chance.
		if (DataPreference.getCount(mActivity) <= 1) {
			DataPreference.setCount(mActivity,
					DataPreference.getCount(mActivity) + 1);
		} else {
			if (Math.random() <= 0.4 && !isShow) {
				isShow = true;
				Message msg = Message.obtain();
				msg.what = 4;
				mHandler.sendMessage(msg);
			}
			Log.e("Xiyou", "startGift2 Stage:" + name);
		}
	}

	/***
	 * 闯关界面根据不同等级提示购买
	 */
	public void startPop(String stage) {
		// A non-numeric stage makes Integer.valueOf throw before anything is posted.
		mStage = Integer.valueOf(stage);
		Log.e("Xiyou", "startPop stage:" + mStage);
		Message msg = Message.obtain();
		msg.what = 2;
		mHandler.sendMessage(msg);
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
	 * Forwards to DCVirtualCurrency without an order id. The purchase callback uses the overload
	 * that takes an order id.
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

	/**
	 * Each case builds MATCH_PARENT params and adds a view on top of the Unity player, so overlays
	 * stack if posted repeatedly.
	 */
	private class ControlHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			// The default dispatch runs first; the switch below then acts on the what code.
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:// 购买界面
				pay = new PayView(mContext, mUnityPlayer);
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				mUnityPlayer.addView(pay.mRelativeLayout, params1);
				Log.e(TAG, "startPaySD...........K");
				break;
			case 2:// 闯关界面弹出
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				// Maps stage ranges to pop ids: 3–10 gives 2, 11–20 gives 3, 21–50 gives 4.
				// Example: stage 15 gives 3. Stages 1, 2 or above 50 add no view.
				if (mStage >= 3 && mStage <= 10) {
					// 对话框弹出：
					XiYouUtils.mCurrentPopId = 2;
					PopView popView = new PopView(mContext, mUnityPlayer);
					mUnityPlayer.addView(popView.mRootRelativeLayout, params2);
				} else if (mStage >= 11 && mStage <= 20) {
					XiYouUtils.mCurrentPopId = 3;
					PopView popView = new PopView(mContext, mUnityPlayer);
					mUnityPlayer.addView(popView.mRootRelativeLayout, params2);
				} else if (mStage >= 21 && mStage <= 50) {
					XiYouUtils.mCurrentPopId = 4;
					PopView popView = new PopView(mContext, mUnityPlayer);
					mUnityPlayer.addView(popView.mRootRelativeLayout, params2);
				}
				break;
			case 3:// 第一次弹出
				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				// Re-read at handling time; a purchase of billing index 6 sets this to 1 and hides
				// the view.
				if (DataPreference.getDataChoice1(MainActivity.this) == 0) {
					// 对话框弹出：
					XiYouUtils.mCurrentPopId = 0;
					PopView popView1 = new PopView(mContext, mUnityPlayer);
					mUnityPlayer.addView(popView1.mRootRelativeLayout, params3);
				}

				break;
			case 4: // 礼包2弹出
				RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				// isShow is already set by startGift2 even when this check hides the view, so no
				// further roll happens in this instance.
				if (DataPreference.getDataChoice2(MainActivity.this) == 0) {
					XiYouUtils.mCurrentPopId = 1;
					PopView popView2 = new PopView(mContext, mUnityPlayer);
					mUnityPlayer.addView(popView2.mRootRelativeLayout, params4);
				}
				break;
			case 5:
				RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				AboutView aboutView = new AboutView(mContext, mUnityPlayer);
				mUnityPlayer.addView(aboutView.mRelativeLayout, params5);
				break;
			default:
				break;
			}
		}

	}

}
