/*
 * Robolectric tests that build a resumed TestActivity before each test, drive it through its
 * dispatch methods and clicks, then read the outcome back from AppTestSupport.log, the activity's
 * views and the latest toast. Key, touch and generic motion events are checked against the echo
 * text. Button clicks are followed to the started intent, and the target screen is then built from
 * that intent and given a key event.
 */
package com.talsavia.ptsdk.test;

import static com.weltetec.xiyou.AppTestSupport.content;
import static com.weltetec.xiyou.AppTestSupport.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.CFM.ELAN.R;
import com.talsavia.ptsdk.core.common.GrapeCode;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
	/**
	 * One key-down of the gamepad X button, shared by two tests; every check looks for its numeric
	 * code, not a key name.
	 */
	private static final KeyEvent KEY_X = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X);
	private TestActivity activity;

	@Before
	public void open() {
		// setup() takes the activity through create, start and resume, so its views exist and
		// accept events.
		activity = Robolectric.buildActivity(TestActivity.class).setup().get();
	}

	@Test
	public void echoesKeysWithTheirMappedCodeTouchesAndGenericMotion() {
		// The echo text view is looked up under R.id.action_settings, so that id must stay on the
		// view that TestActivity writes its echoes to.
		TextView info = activity.findViewById(R.id.action_settings);
		activity.dispatchKeyEvent(KEY_X);
		// The key's code must appear as its decimal string, and list equality fails on any other
		// line under the "@@@@#####" tag.
		assertEquals(List.of(String.valueOf(KeyEvent.KEYCODE_BUTTON_X)), log("@@@@#####"));
		assertTrue(info.getText().toString().contains("KeyCode=" + KeyEvent.KEYCODE_BUTTON_X));

		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 310, 460, 0));
		// The integers 310 and 460 passed to obtain come back as floats, so the echo reads
		// "x=310.0, y=460.0".
		assertTrue(info.getText().toString().contains("x=310.0, y=460.0"));

		MotionEvent stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0);
		// With the joystick source the event goes to the generic motion path, and after it the
		// text view holds only the header, since the check is full equality.
		stick.setSource(InputDevice.SOURCE_JOYSTICK);
		activity.dispatchGenericMotionEvent(stick);
		assertEquals("---GenericMotionEvent---", info.getText().toString());
	}

	@Test
	public void touchingTheImageToasts() {
		activity.findViewById(R.id.imageViewTest)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals("Image is clicked", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buttonsOpenScreensThatEchoTheirInput() {
		// Buttons and screens are paired by index: clicking buttons[i] must start screens[i], so
		// both arrays need the same length.
		int[] buttons = {R.id.btn_test0, R.id.btn_toNative};
		Class<?>[] screens = {TestActivity2.class, TestNativeActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent its own click started.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
			screen.dispatchKeyEvent(KEY_X);
			assertTrue(((TextView) content(screen)).getText().toString().contains("KeyCode=" + KeyEvent.KEYCODE_BUTTON_X));
		}
	}

	@Test
	public void shotScreenLogsTheThumbLCodeAndToastsTheFilesFolder() {
		activity.findViewById(R.id.btn_ShotScreen).performClick();
		// The expected line is a minus sign followed by GPCODE_KEY_THUMBL and must be the only
		// line under its tag; the toast must equal the files folder's absolute path.
		assertEquals(List.of("-" + GrapeCode.GPCODE_KEY_THUMBL), log("grapeCodeKeyThumbl"));
		assertEquals(activity.getFilesDir().getAbsolutePath(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reportPayReportsOneTwoThree() {
		activity.findViewById(R.id.btn_report_pay).performClick();
		// One click must log exactly one line, with the three amounts in this order.
		assertEquals(List.of("reportPay 1 2 3"), log("StatisticsAnalysis"));
	}
}
