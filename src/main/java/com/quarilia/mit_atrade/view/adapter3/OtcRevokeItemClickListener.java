/*
 * A tap on the select area flips the checkbox inside it, which then fires the box's change
 * listener.
 */
package com.quarilia.mit_atrade.view.adapter3;

import android.view.View;
import android.widget.CheckBox;

import com.quarilia.mit_atrade.E158.R;

final class OtcRevokeItemClickListener implements View.OnClickListener {
    final OtcRevokeAdapter owner;

    OtcRevokeItemClickListener(OtcRevokeAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The box must lie inside the clicked view, because findViewById searches only that view's
        // subtree.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.chkSelect);
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }
}
