/*
 * Key listener for a LogoutTask dialog: the back key dismisses the dialog and returns true to
 * consume it, while every other key returns false.
 */
package com.quarilia.mit_atrade.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final LogoutTask owner;

	BackKeyListener(final LogoutTask task) {
		this.owner = task;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			dialog.dismiss();
			result = true;
			break;
		}
		return result;
	}
}
