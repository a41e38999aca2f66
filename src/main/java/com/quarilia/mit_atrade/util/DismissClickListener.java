/*
 * Dialog click handler that dismisses the dialog for whichever button was pressed; it does nothing
 * else.
 */
package com.quarilia.mit_atrade.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final LogoutTask owner;

	DismissClickListener(final LogoutTask task) {
		this.owner = task;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
