/*
 * Stand-in for the TV-gamepad SDK's key codes (com.talsavia.ptsdk), which no registry serves.
 */
package com.talsavia.ptsdk.core.common;

import android.view.KeyEvent;

public class GrapeCode {
	public static final int GPCODE_KEY_THUMBL = KeyEvent.KEYCODE_BUTTON_THUMBL;
}
