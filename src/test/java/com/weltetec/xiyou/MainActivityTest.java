/*
 * Robolectric tests for MainActivity, which lays its store, about, gift and stage offer panels as
 * children over the Unity player view instead of opening activities. The controller is kept so the
 * last test can drive pause, stop and destroy. Outcomes are read from three log tags
 * (GameInterface for billing, DataEye for analytics, Unity for messages to the game), from the
 * panel stack on the player and from the latest toast. Gift state kept between calls goes through
 * DataPreference, and the static paid flag is cleared after each test.
 */
package com.weltetec.xiyou;

import static com.weltetec.xiyou.AppTestSupport.buyOffer;
import static com.weltetec.xiyou.AppTestSupport.content;
import static com.weltetec.xiyou.AppTestSupport.exitStatus;
import static com.weltetec.xiyou.AppTestSupport.idle;
import static com.weltetec.xiyou.AppTestSupport.log;
import static com.weltetec.xiyou.AppTestSupport.offerTitle;
import static com.weltetec.xiyou.AppTestSupport.unity;
import static com.weltetec.xiyou.AppTestSupport.unityCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;

import com.weltetec.xiyoumobilepaysdk.CmgameApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ViewGroup player;

	@Before
	public void startGame() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The player view is the host's content root; a shown panel is one more child on it, and a
		// closed one leaves 0.
		player = content(activity);
	}

	@After
	public void unpaid() {
		GameInterface.setPaid(false);
	}

	/** The panel laid last over the Unity player. */
	private ViewGroup panel() {
		// The panel laid last is the one that a click or a buy acts on.
		return (ViewGroup) player.getChildAt(player.getChildCount() - 1);
	}

	private static List<String> billed() {
		// Filtering on doBilling drops the initializeApp line, so a list holds purchases only.
		return log("GameInterface").stream().filter(m -> m.startsWith("doBilling")).collect(Collectors.toList());
	}

	private static List<String> payments() {
		return log("DataEye").stream().filter(m -> m.startsWith("paymentSuccess")).collect(Collectors.toList());
	}

	@Test
	public void startInitialisesBillingAndAnalyticsAndDressesTheUnityView() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertEquals(List.of("initializeApp MainActivity"), log("GameInterface"));
		assertEquals(List.of("setDebugMode true", "setUploadInterval 180", "setReportMode 1", "onResume MainActivity"),
				log("DataEye"));
		// The host must give the player a bottom padding of 17 and a #CCE893 color background.
		assertEquals(17, player.getPaddingBottom());
		assertEquals(Color.parseColor("#CCE893"), ((ColorDrawable) player.getBackground()).getColor());
	}

	@Test
	public void splashOpensOnceThenReturnsToTheGame() throws Exception {
		unityCalls(activity, "startSplash", "");
		unityCalls(activity, "startSplash", "");
		// Two startSplash calls must start the splash screen only once; the second poll must find
		// nothing.
		Intent splash = shadowOf(activity).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		assertNull(shadowOf(activity).getNextStartedActivity());

		SplashActivity logo = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
		// The logo is the packaged asset, 216 pixels wide.
		assertEquals(216, ((BitmapDrawable) content(logo).getBackground()).getBitmap().getWidth());
		assertFalse(logo.isFinishing());
		// Advancing the main looper 2 seconds runs the finish that SplashActivity posts in
		// onCreate; before that it is not finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(logo.isFinishing());
	}

	@Test
	public void storeBuysEachGoodsAndClosesByEitherStrip() throws Exception {
		GameInterface.setPaid(true);
		unityCalls(activity, "startPaySDK", "");
		// Goods sit in child 1 of the store panel; each goods' background is a selector whose
		// current image for the first is 360 pixels wide.
		ViewGroup goods = (ViewGroup) panel().getChildAt(1);
		assertEquals(360, ((BitmapDrawable) goods.getChildAt(0).getBackground().getCurrent()).getBitmap().getWidth());
		for (int i = 0; i < 5; i++) {
			goods.getChildAt(i).performClick();
		}
		// Store goods bill with repeated=true, unlike offers. The prices logged are 2, 5, 7, 10
		// and 18, as floats followed by "RMB" and an empty channel, hence the trailing space.
		assertEquals(List.of("doBilling 001 repeated=true", "doBilling 002 repeated=true", "doBilling 003 repeated=true",
				"doBilling 004 repeated=true", "doBilling 005 repeated=true"), billed());
		assertEquals(List.of("androidAddLightning 10", "androidAddLightning 25", "androidAddLightning 50",
				"androidAddLightning 100", "androidAddLightning 150"), unity());
		assertEquals(List.of("paymentSuccess 001 2.0 RMB ", "paymentSuccess 002 5.0 RMB ", "paymentSuccess 003 7.0 RMB ",
				"paymentSuccess 004 10.0 RMB ", "paymentSuccess 005 18.0 RMB "), payments());
		assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());

		// Child 3 only closes the panel, child 2 closes it and sends the gods list, which is the
		// sixth Unity message.
		panel().getChildAt(3).performClick();
		assertEquals(0, player.getChildCount());
		unityCalls(activity, "startPaySDK", "");
		panel().getChildAt(2).performClick();
		assertEquals(0, player.getChildCount());
		assertEquals("androidStartGodsList 22", unity().get(5));
	}

	@Test
	public void aboutPanelClosesByItsStrip() throws Exception {
		unityCalls(activity, "startAboutUs", "");
		assertEquals(1, player.getChildCount());
		panel().getChildAt(3).performClick();
		assertEquals(0, player.getChildCount());
	}

	@Test
	public void gift1IsBoughtOnceAndStoredAsBought() throws Exception {
		GameInterface.setPaid(true);
		// Buying gift 1 bills 006, stores 1 as DataChoice1, grants 290, sends the gods list and
		// removes the panel. The later call with "2" shows nothing because of the stored choice.
		unityCalls(activity, "startGift1", "1");
		assertEquals("真经大礼包", offerTitle(panel()));
		buyOffer(panel());
		assertEquals(List.of("doBilling 006 repeated=false"), billed());
		assertEquals(1, DataPreference.getDataChoice1(activity));
		assertEquals(List.of("androidAddLightning 290", "androidStartGodsList 22"), unity());
		assertEquals(0, player.getChildCount());

		unityCalls(activity, "startGift1", "2");
		assertEquals(0, player.getChildCount());
	}

	@Test
	public void gift2CountsTwoCallsThenShowsOnceByChance() throws Exception {
		// The first two calls only count, so the count is 2 and nothing shows. Over 100 later
		// calls the offer must show exactly once, so it must not stack a second panel.
		unityCalls(activity, "startGift2", "1");
		unityCalls(activity, "startGift2", "2");
		assertEquals(2, DataPreference.getCount(activity));
		assertEquals(0, player.getChildCount());
		for (int i = 0; i < 100; i++) {
			unityCalls(activity, "startGift2", "3");
		}
		assertEquals(1, player.getChildCount());
		assertEquals("新手神掌包", offerTitle(panel()));

		// The paid flag is set only now, so the counting calls above ran unpaid.
		GameInterface.setPaid(true);
		buyOffer(panel());
		assertEquals(List.of("doBilling 007 repeated=false"), billed());
		assertEquals(1, DataPreference.getDataChoice2(activity));
		assertEquals(List.of("androidAddLightning 52", "androidStartGodsList 22"), unity());
	}

	@Test
	public void boughtGiftsAreNotOfferedAgain() throws Exception {
		// Preset as a player who bought both gifts and passed the count, so neither gift may open.
		DataPreference.setDataChoice1(activity, 1);
		DataPreference.setDataChoice2(activity, 1);
		DataPreference.setCount(activity, 2);
		unityCalls(activity, "startGift1", "1");
		for (int i = 0; i < 100; i++) {
			unityCalls(activity, "startGift2", "3");
		}
		assertEquals(0, player.getChildCount());
	}

	@Test
	public void stagePopShowsTheOfferThatItBills() throws Exception {
		GameInterface.setPaid(true);
		unityCalls(activity, "startPop", "3");
		assertEquals("月宫轶事包", offerTitle(panel()));
		assertTrue(buyOffer(panel()).contains("20元"));
		assertEquals(List.of("doBilling 008 repeated=false"), billed());
		assertEquals(List.of("androidAddLightning 275", "androidStartGodsList 22"), unity());
		assertEquals(List.of("paymentSuccess 008 20.0 RMB "), payments());
	}

	@Test
	public void stagesPickOffersTwoToFourWithinBoundsAndChargeWhatTheyShow() throws Exception {
		GameInterface.setPaid(true);
		// In this host stages 3 to 10 offer 008, 11 to 20 offer 009, 21 to 50 offer 010, and 2 and
		// 51 show no panel.
		String[][] stages = {{"2", null, null}, {"3", "月宫轶事包", "008"}, {"10", "月宫轶事包", "008"},
				{"11", "利刃父子包", "009"}, {"20", "利刃父子包", "009"}, {"21", "西行通勤包", "010"},
				{"50", "西行通勤包", "010"}, {"51", null, null}};
		for (String[] stage : stages) {
			// Resetting per stage makes billed().get(0) and payments().get(0) belong to this
			// stage.
			ShadowLog.reset();
			unityCalls(activity, "startPop", stage[0]);
			assertEquals("stage " + stage[0], stage[1] == null ? 0 : 1, player.getChildCount());
			if (stage[1] != null) {
				assertEquals(stage[1], offerTitle(panel()));
				String shown = buyOffer(panel());
				assertEquals("doBilling " + stage[2] + " repeated=false", billed().get(0));
				// "paymentSuccess 008 20.0 RMB " splits on spaces to [paymentSuccess, 008, 20.0,
				// RMB]; index 2 "20.0" becomes "20", so the confirm text must contain "20元".
				String charged = payments().get(0).split(" ")[2].replace(".0", "");
				assertTrue(shown + " charged " + charged, shown.contains(charged + "元"));
				GameInterface.setPaid(false); // forgets the bought offer, as a new player would
				GameInterface.setPaid(true);
			}
		}
	}

	@Test
	public void backThenCancelKeepsTheGameWithAToast() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Down and up are both sent here; the exit dialog must still be the latest one, and cancel
		// only toasts.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backThenConfirmQuitsThePlayerFinishesAndExits() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Integer status = exitStatus(() -> {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		});
		assertEquals(Integer.valueOf(0), status);
		// Confirming must exit with status 0, send "quit" to Unity and finish the host.
		assertTrue(log("Unity").contains("quit"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void activatedOneTimeGoodsToastsWhereTheStoreBillsAgain() throws Exception {
		GameInterface.setPaid(true);
		for (int i = 0; i < 2; i++) {
			unityCalls(activity, "startPop", "3");
			buyOffer(panel());
		}
		// Buying the stage 3 offer twice bills once, and the second buy toasts instead.
		assertEquals(List.of("doBilling 008 repeated=false"), billed());
		assertEquals("已购买过!", ShadowToast.getTextOfLatestToast());

		unityCalls(activity, "startPaySDK", "");
		((ViewGroup) panel().getChildAt(1)).getChildAt(0).performClick();
		((ViewGroup) panel().getChildAt(1)).getChildAt(0).performClick();
		// The store bills its first goods on both clicks, so the total becomes 3.
		assertEquals(3, billed().size());
	}

	@Test
	public void payResultsEachToastAndOnlySuccessGrants() throws Exception {
		unityCalls(activity, "startPaySDK", "");
		((ViewGroup) panel().getChildAt(1)).getChildAt(0).performClick();
		// Unpaid by default, so the store's click gives the failure toast.
		assertEquals("购买失败！", ShadowToast.getTextOfLatestToast());

		// payCallback is a private static field, read by reflection so the test can hand it result
		// codes directly.
		Field field = MainActivity.class.getDeclaredField("payCallback");
		field.setAccessible(true);
		GameInterface.IPayCallback callback = (GameInterface.IPayCallback) field.get(null);
		callback.onResult(1, "001", "10");
		assertEquals("短信计费超时", ShadowToast.getTextOfLatestToast());
		callback.onResult(3, "001", "");
		assertEquals("购买 取消！", ShadowToast.getTextOfLatestToast());
		// Results 1 and 3 each give their own toast, and none of the three results grants
		// lightning or records a payment.
		assertTrue(unity().isEmpty());
		assertTrue(payments().isEmpty());
	}

	@Test
	public void unityStaticCallsAndLifecycleReachTheGameAndAnalytics() throws Exception {
		for (String call : new String[] {"addLightning", "godsList", "addExp", "passStage"}) {
			// Each static entry point takes no arguments; they must send 100 lightning, gods list
			// 22, 1000000 exp and pass stage 53, in call order.
			MainActivity.class.getMethod(call).invoke(null);
		}
		assertEquals(List.of("androidAddLightning 100", "androidStartGodsList 22", "androidAddExp 1000000",
				"androidPassStage 53"), unity());
		MainActivity.paymentSuccess(6, "RMB", "sms");
		// Both overloads log the int amount 6 as 6.0; the order id appears only in the second.
		MainActivity.paymentSuccess("order", 6, "RMB", "sms");
		assertEquals(List.of("paymentSuccess 6.0 RMB sms", "paymentSuccess order 6.0 RMB sms"), payments());

		controller.pause().stop().destroy();
		// Pause and destroy must reach DataEye's onPause, onKillProcessOrExit and uploadNow;
		// containsAll leaves their order and other lines unchecked.
		assertTrue(log("DataEye").containsAll(List.of("onPause MainActivity", "onKillProcessOrExit", "uploadNow")));
	}
}
