/*
 * Dialog button handler whose only action is dismissing the clicked dialog, whichever button was
 * pressed.
 */
package com.weltetec.xiyou;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	DismissListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

	private final MainActivity activity;
}
