/*
 * Stand-in for the TV-gamepad SDK's input device manager (com.talsavia.ptsdk), which no registry
 * serves. No gamepad profile is loaded here, so a key keeps the code it came with.
 */
package com.talsavia.ptsdk.core.device;

import android.view.KeyEvent;

public class InputDeviceManager {
	private static final InputDeviceManager INSTANCE = new InputDeviceManager();

	public static InputDeviceManager getInstance() {
		return INSTANCE;
	}

	public int mapKeySmartly(KeyEvent event) {
		return event.getKeyCode();
	}
}
