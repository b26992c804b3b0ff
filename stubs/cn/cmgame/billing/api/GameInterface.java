/*
 * Stand-in for China Mobile's game billing SDK (cn.cmgame.billing), which no registry serves. It
 * charges nothing: doBilling answers unpaid, unless a test has called setPaid(true). exit shows a
 * plain confirm dialog in place of the SDK's own. Each call is logged.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class GameInterface {
	private static final String TAG = "GameInterface";
	/** Result codes of IPayCallback. */
	private static final int PAID = 1, FAILED = 2;
	private static boolean paid;
	private static final Set<String> paidIndexes = new HashSet<String>();

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp " + activity.getClass().getSimpleName());
	}

	/**
	 * For tests alone: true makes doBilling answer paid; false, the default, answers unpaid again
	 * and forgets what was billed.
	 */
	public static void setPaid(boolean paidForTest) {
		paid = paidForTest;
		if (!paid) {
			paidIndexes.clear();
		}
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		Log.i(TAG, "doBilling " + billingIndex + " repeated=" + isRepeated);
		if (paid) {
			paidIndexes.add(billingIndex);
			callback.onResult(PAID, billingIndex, "0");
		} else {
			callback.onResult(FAILED, billingIndex, "unpaid");
		}
	}

	public static boolean getActivateFlag(String billingIndex) {
		return paidIndexes.contains(billingIndex);
	}

	public static void exit(Context context, final GameExitCallback callback) {
		Log.i(TAG, "exit");
		new AlertDialog.Builder(context).setMessage("Exit the game?")
				.setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onCancelExit())
				.show();
	}
}
