/*
 * Handles check changes on a revoke-list row's box: it tints the row's grandparent layout active
 * or plain, then sends the adapter's handler a message.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.os.Message;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.quarilia.mit_atrade.E158.R;

final class RevokeCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final RevokeListAdapter adapter;
	
	RevokeCheckListener(RevokeListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton cb, boolean ischecked) {
		// The message has what 0, arg1 0 when checked and 1 when unchecked, and obj the box tag,
		// which is the order comment and stock code joined by a comma.
		Message msg = adapter.handler.obtainMessage(0);
		if (ischecked) {
			msg.arg1 = 0;
			((LinearLayout) cb.getParent().getParent()).setBackgroundResource(R.drawable.bg_list_item_active);
			msg.obj = cb.getTag();
		} else {
			msg.arg1 = 1;
			((LinearLayout) cb.getParent().getParent()).setBackgroundResource(R.drawable.bg_list_item);
			msg.obj = cb.getTag();
		}
		msg.sendToTarget();
	}

}
