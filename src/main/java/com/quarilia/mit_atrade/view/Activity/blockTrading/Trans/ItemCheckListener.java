/*
 * Toggles a row's checkbox and background when it is tapped, then reports the change to
 * RevokeHandler as message 0. The message carries the checkbox tag, which the handler stores as
 * the order's selection key.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.quarilia.mit_atrade.E158.R;

/**
 * Item选中监听类
 *
 * @notes 实现OnItemClickListener
 */
final class ItemCheckListener implements AdapterView.OnItemClickListener {

  private final ActiyTransRevoke activity;

  ItemCheckListener(ActiyTransRevoke activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view,
                          int position, long id) {
    Message msg = activity.uiHandler.obtainMessage(0);
    CheckBox chkSelect = (CheckBox) view
        .findViewById(R.id.chkSelect);
    // arg1 carries the new state for the handler: 1 means the row was just unchecked and its key
    // is removed, 0 means checked and the key is added.
    if (chkSelect.isChecked()) {
      chkSelect.setChecked(false);
      msg.arg1 = 1;
      view.setBackgroundResource(R.drawable.bg_list_item);
      msg.obj = chkSelect.getTag();
    } else {
      chkSelect.setChecked(true);
      msg.arg1 = 0;
      view.setBackgroundResource(R.drawable.bg_list_item_active);
      msg.obj = chkSelect.getTag();
    }
    msg.sendToTarget();
  }
}
