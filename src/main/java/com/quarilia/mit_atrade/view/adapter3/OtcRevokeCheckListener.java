/*
 * Turns each checkbox change into a message with what 0 on the adapter's handler. The message
 * carries the row tag in obj and the new state in arg1, and the row background is swapped between
 * active and normal.
 */
package com.quarilia.mit_atrade.view.adapter3;

import android.os.Message;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.quarilia.mit_atrade.E158.R;

final class OtcRevokeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OtcRevokeAdapter owner;

    OtcRevokeCheckListener(OtcRevokeAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Message message = this.owner.handler.obtainMessage(0);
        // arg1: 0 = selected, 1 = deselected
        if (isChecked) {
            message.arg1 = 0;
            ((LinearLayout) button.getParent().getParent()).setBackgroundResource(R.drawable.bg_list_item_active);
            message.obj = button.getTag();
        } else {
            message.arg1 = 1;
            ((LinearLayout) button.getParent().getParent()).setBackgroundResource(R.drawable.bg_list_item);
            message.obj = button.getTag();
        }
        message.sendToTarget();
    }
}
