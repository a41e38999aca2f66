/*
 * Toggles selection of a clicked revoke list row. It acts only on rows whose txtAgentState text is
 * 未成交 or 部分成交, and other rows ignore the click. It flips the row's checkbox and switches the
 * background to the active or normal drawable. It then posts a what=0 message to uiHandler: arg1
 * is 0 when the row became checked and 1 when it became unchecked, and obj is the checkbox tag.
 * RevokeHandler adds that tag to or removes it from selectedOrders.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;

final class RevokeItemClickListener implements AdapterView.OnItemClickListener {
    final IGoodsActiyTransRevoke revokeActivity;

    RevokeItemClickListener(IGoodsActiyTransRevoke iGoodsActiyTransRevoke) {
        this.revokeActivity = iGoodsActiyTransRevoke;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        if (((TextView) view.findViewById(R.id.txtAgentState)).getText().toString().equals("未成交") || ((TextView) view.findViewById(R.id.txtAgentState)).getText().toString().equals("部分成交")) {
            Message obtainMessage = this.revokeActivity.uiHandler.obtainMessage(0);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.chkSelect);
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                obtainMessage.arg1 = 1;
                view.setBackgroundResource(R.drawable.bg_list_item);
                // The tag is the order key that SubmitRevokeTask later splits on commas into order
                // number, ware id and date.
                obtainMessage.obj = checkBox.getTag();
            } else {
                checkBox.setChecked(true);
                obtainMessage.arg1 = 0;
                view.setBackgroundResource(R.drawable.bg_list_item_active);
                obtainMessage.obj = checkBox.getTag();
            }
            obtainMessage.sendToTarget();
        }
    }
}
