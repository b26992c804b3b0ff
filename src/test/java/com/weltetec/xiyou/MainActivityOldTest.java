/*
 * Robolectric tests for MainActivityOld, a host that opens a separate activity for its store,
 * stage offers and gifts. Each test builds a resumed host and calls its public entry points by
 * reflection through unityCalls, as the game would. It then follows the started intent into the
 * opened screen, presses that screen's views by child index and checks the billing and analytics
 * log lines and the messages sent to the game. The back-key tests go through the exit dialog, with
 * System.exit trapped so the test run survives.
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

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityOldTest {
	private MainActivityOld activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(MainActivityOld.class).setup().get();
	}

	@After
	public void unpaid() {
		// setPaid is static, so clearing it here keeps a test that set it from leaking into the
		// next; every test therefore starts unpaid.
		GameInterface.setPaid(false);
	}

	/** The screen that the host started last, created from its intent. */
	private <T extends Activity> T started(Class<T> type) {
		// Pops the host's last started intent, checks its target class and builds that screen from
		// the intent. Callers use it only after an action that must start a screen; where a stage
		// starts nothing, the test reads getNextStartedActivity directly.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void pressBack() {
		// Only a key-down is sent, and that is enough to raise both the exit dialog and the gift
		// screen.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void startInitialisesBillingAndAnalytics() {
		// setup resumes the host, so DataEye must log its three settings and then onResume, in
		// this order, and billing must be initialised once with the host's simple name.
		assertEquals(List.of("initializeApp MainActivityOld"), log("GameInterface"));
		assertEquals(List.of("setDebugMode true", "setUploadInterval 180", "setReportMode 1", "onResume MainActivityOld"),
				log("DataEye"));
	}

	@Test
	public void storeScreenFinishesAndBillsEachGoods() throws Exception {
		GameInterface.setPaid(true);
		unityCalls(activity, "startPaySDK", "");
		PayActivity store = started(PayActivity.class);
		// The store's root holds the goods group at child 1, the gods-list strip at child 2 and
		// the close strip at child 3; goods 0 to 4 bill codes 001 to 005.
		ViewGroup goods = (ViewGroup) ((ViewGroup) content(store)).getChildAt(1);
		for (int i = 0; i < 5; i++) {
			goods.getChildAt(i).performClick();
		}
		assertTrue(store.isFinishing());
		// The log is not reset, so initializeApp leads the list. In this host each goods bills
		// with repeated=false and grants 10, 25, 50, 100 and 150 in goods order.
		assertEquals(List.of("initializeApp MainActivityOld", "doBilling 001 repeated=false", "doBilling 002 repeated=false",
				"doBilling 003 repeated=false", "doBilling 004 repeated=false", "doBilling 005 repeated=false"),
				log("GameInterface"));
		assertEquals(List.of("androidAddLightning 10", "androidAddLightning 25", "androidAddLightning 50",
				"androidAddLightning 100", "androidAddLightning 150"), unity());

		// Fresh stores built without an intent test each strip alone; the gods strip's message
		// comes sixth, after the five grants.
		PayActivity closed = Robolectric.buildActivity(PayActivity.class).setup().get();
		((ViewGroup) content(closed)).getChildAt(3).performClick();
		assertTrue(closed.isFinishing());
		PayActivity toGods = Robolectric.buildActivity(PayActivity.class).setup().get();
		((ViewGroup) content(toGods)).getChildAt(2).performClick();
		assertTrue(toGods.isFinishing());
		assertEquals("androidStartGodsList 22", unity().get(5));
	}

	@Test
	public void stagePopScreensShowAndBillOffersFourToTwo() throws Exception {
		// Each row holds the stage argument, the expected offer title, the billing code and the
		// lightning granted; a null title means no screen. In this host stages 3 to 10 offer 010
		// for 200, 11 to 20 offer 009 for 250, 21 to 50 offer 008 for 275, and 2 and 51 show
		// nothing.
		String[][] stages = {{"2", null, null, null}, {"3", "西行通勤包", "010", "200"}, {"10", "西行通勤包", "010", "200"},
				{"11", "利刃父子包", "009", "250"}, {"20", "利刃父子包", "009", "250"}, {"21", "月宫轶事包", "008", "275"},
				{"50", "月宫轶事包", "008", "275"}, {"51", null, null, null}};
		GameInterface.setPaid(true);
		for (String[] stage : stages) {
			unityCalls(activity, "startPop", stage[0]);
			if (stage[1] == null) {
				assertNull("stage " + stage[0], shadowOf(activity).getNextStartedActivity());
				continue;
			}
			PopActivity pop = started(PopActivity.class);
			assertEquals(stage[1], offerTitle(content(pop)));
			// Resetting the log after the screen opens leaves only this purchase's billing line
			// and Unity message for the two checks below.
			ShadowLog.reset();
			buyOffer(content(pop));
			assertTrue(pop.isFinishing());
			assertEquals(List.of("doBilling " + stage[2] + " repeated=false"), log("GameInterface"));
			assertEquals(List.of("androidAddLightning " + stage[3]), unity());
		}
	}

	@Test
	public void giftsOpenTheirOfferAndBillIt() throws Exception {
		GameInterface.setPaid(true);
		unityCalls(activity, "startGift1", "");
		GiftActivity gift = started(GiftActivity.class);
		assertEquals("真金大礼包", offerTitle(content(gift)));
		// The confirm panel's text must name the price, 20元 for the first gift and 0.1元 for the
		// second.
		assertTrue(buyOffer(content(gift)).contains("20元"));
		assertTrue(gift.isFinishing());

		unityCalls(activity, "startGift2", "");
		gift = started(GiftActivity.class);
		assertEquals("新手神掌包", offerTitle(content(gift)));
		assertTrue(buyOffer(content(gift)).contains("0.1元"));
		// containsAll is used because the log also starts with initializeApp; the grants must come
		// as 290 and then 52.
		assertTrue(log("GameInterface").containsAll(List.of("doBilling 006 repeated=false", "doBilling 007 repeated=false")));
		assertEquals(List.of("androidAddLightning 290", "androidAddLightning 52"), unity());
	}

	@Test
	public void backOffersGift2AndCancelKeepsTheGame() {
		pressBack();
		assertEquals("新手神掌包", offerTitle(content(started(GiftActivity.class))));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// idle runs the main looper's pending work, so the dismissal has finished before the
		// checks.
		idle();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backThenConfirmFinishesAndExits() {
		pressBack();
		// The click and idle run inside exitStatus, so the exit that they cause is caught and its
		// status must be 0.
		Integer status = exitStatus(() -> {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		});
		assertEquals(Integer.valueOf(0), status);
		assertTrue(activity.isFinishing());
	}
}
