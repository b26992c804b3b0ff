package com.weltetec.xiyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** What the tests read back from a run: the stand-ins' log lines and the app's own views. */
public class AppTestSupport {

	/** The messages logged under tag, oldest first. */
	public static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** What the app sent to the game's "Lightning" object, as "method arg". */
	public static List<String> unity() {
		List<String> messages = new ArrayList<String>();
		for (String message : log("Unity")) {
			if (message.startsWith("UnitySendMessage Lightning ")) {
				messages.add(message.substring("UnitySendMessage Lightning ".length()));
			}
		}
		return messages;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Calls a public one-String method by name, as the Unity side calls the host. */
	public static void unityCalls(Activity host, String method, String arg) throws Exception {
		host.getClass().getMethod(method, String.class).invoke(host, arg);
		idle();
	}

	/** The view that an activity set as its content. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T content(Activity activity) {
		return (T) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Runs action with System.exit trapped; gives the status that it asked for, or null. */
	public static Integer exitStatus(Runnable action) {
		final Integer[] status = {null};
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			action.run();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		return status[0];
	}

	/** The title of an offer (PopView, PopActivity, GiftActivity) whose root is given. */
	public static String offerTitle(ViewGroup offerRoot) {
		ViewGroup card = (ViewGroup) offerRoot.getChildAt(0);
		return ((TextView) ((ViewGroup) card.getChildAt(0)).getChildAt(1)).getText().toString();
	}

	/** Presses the offer's buy button, then the confirm panel's; gives what the confirm panel said. */
	public static String buyOffer(ViewGroup offerRoot) {
		((ViewGroup) offerRoot.getChildAt(0)).getChildAt(2).performClick();
		ViewGroup confirm = (ViewGroup) offerRoot.getChildAt(0);
		String text = ((TextView) confirm.getChildAt(1)).getText().toString();
		confirm.getChildAt(2).performClick();
		return text;
	}
}
