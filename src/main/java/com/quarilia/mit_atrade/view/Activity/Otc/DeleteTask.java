/*
 * Runs on the activity's handler and clears each selected row from the selection set, the
 * favorites store and the list view, then restores the delete button when none remain.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import com.quarilia.mit_atrade.E158.R;

// Removes one selected row per pass and reschedules itself until nothing is selected.
final class DeleteTask implements Runnable {
	DeleteTask(DeleteClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// Stops at the first selected row because removeItem shifts the indexes of every later
		// row.
		for (int i = 0; i < listener.activity.listView.getAdapter().getCount(); i++)
			if (listener.activity.selectedSet.contains(listener.activity.listView.getAdapter().getItem(i)
					.toString())) {
				listener.activity.selectedSet.remove(listener.activity.listView.getAdapter().getItem(i)
						.toString());
				listener.activity.favoriteManager.removeFavorite(listener.activity.listView.getAdapter().getItem(i)
						.toString());
				listener.activity.listView.removeItem(i);
				break;
			}

		// Once the selection is empty, the button gets its fixed label and gray background back.
		if (listener.activity.selectedSet.isEmpty()) {
			listener.activity.deleteButton.setText("\u5220\u9664");
			listener.activity.deleteButton
					.setBackgroundResource(R.drawable.bg_btn_gray);
		}
		// The first pass runs at once and each later pass 200 ms after the last, so three selected
		// rows are gone about 400 ms after the first pass.
		if (!listener.activity.selectedSet.isEmpty())
			listener.activity.handler.postDelayed(this, 200L);
		else {
			// Nulling handler tells DeleteClickListener to create a new handler and task on the
			// next click.
			listener.activity.handler.removeCallbacks(listener.activity.pendingRunnable);
			listener.activity.handler = null;
		}
	}

	final DeleteClickListener listener;

}
