/*
 * Dialog button handler that turns the entered price and quantity into an order map for
 * own.selectedRecord. It then runs TransferSubmitTask with that map.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quarilia.mit_atrade.util.NumberUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入的价格对话框，价格是否合理，如果合理则提交TransferSubmitTask
 * 否则，输入价格错误
 */
final class PriceInputDialogListener implements DialogInterface.OnClickListener {
  private final EditText priceField;
  private final EditText numField;
  final ActiyTransOwn own;

  PriceInputDialogListener(ActiyTransOwn own, EditText priceField, EditText numField) {
    this.own = own;
    this.priceField = priceField;
    this.numField = numField;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void onClick(DialogInterface dialog, int which) {
    // -1 is DialogInterface.BUTTON_POSITIVE; any other button only closes the dialog.
    if (which != -1) {
      dialog.dismiss();
      return;
    }
    Map map = new HashMap();
    map.put("WAREID", own.selectedRecord.getWareId());
    map.put("CONTNO", own.selectedRecord.getContNo());
    map.put("CONTDATE", own.selectedRecord.getContDate());
    // A price that fails NumberUtil.isNumber shows an error and returns before TransferSubmitTask
    // is created or dismiss is called.
    if (!NumberUtil.isNumber(priceField.getText().toString())) {
      own.showMessage("输入价格错误！");
      return;
    }
    map.put("PRICE", priceField.getText().toString());
    map.put("NUM", numField.getText().toString());
    // The order side is the opposite of the record's side: a "B" record gives "S", and anything
    // else gives "B".
    if (own.selectedRecord.getBuyOrSal().equals("B")) {
      map.put("BUYORSAL", "S");
    } else {
      map.put("BUYORSAL", "B");
    }
    new TransferSubmitTask(own).execute(map);
    dialog.dismiss();
  }
}
