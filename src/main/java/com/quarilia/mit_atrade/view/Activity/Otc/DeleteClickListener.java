/*
 * Delete-button handler that starts removing selected rows by posting a DeleteTask to the
 * activity's handler.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.os.Handler;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	DeleteClickListener(OtcActiyEditOptional activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Created lazily; DeleteTask resets handler to null when done, so the next click builds a
		// fresh handler and task.
		if (activity.handler == null) {
			activity.handler = new Handler();
			activity.pendingRunnable = new DeleteTask(this);
		}
		// With nothing selected, nothing is posted.
		if (!activity.selectedSet.isEmpty())
			activity.handler.post(activity.pendingRunnable);
	}

	final OtcActiyEditOptional activity;
}
