/*
 * Stand-in for the Unity engine's player view (com.unity3d.player), which no registry serves.
 * It renders nothing: it is a plain FrameLayout that the host's panels are laid over, and it logs
 * what the host sends to the game, so that a run shows it.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	private static final String TAG = "Unity";

	public UnityPlayer(Context context) {
		super(context);
	}

	public View getView() {
		return this;
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	/**
	 * The game receives the message on the scene object of that name; here it is only logged as
	 * "UnitySendMessage object method arg".
	 */
	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i(TAG, "UnitySendMessage " + gameObject + " " + methodName + " " + message);
	}
}
