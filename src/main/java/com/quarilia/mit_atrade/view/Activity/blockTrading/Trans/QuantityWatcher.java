/*
 * Validates the quantity box against the current quoteInfo on each change, with the cap chosen by
 * the order mode selected in orderRadio. Each correcting setText is wrapped in numWatchGuard, so
 * the nested afterTextChanged call returns at once and the corrected value is not checked again.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarilia.mit_atrade.util.NumberUtil;

/**
 * 数量框监听器
 * 类名 QuantityWatcher
 * 隶属模块 交易模块
 * 功能说明：数量框值改变监听事件
 */
final class QuantityWatcher implements TextWatcher {
    final ActiyTransSell activity;

    QuantityWatcher(ActiyTransSell activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

        // Unlike PriceWatcher, this watcher does not skip while the box has focus, so every
        // keystroke is checked.
        if (activity.numWatchGuard) {
            return;
        }

        String amount = s.toString().trim();
        // Non-numeric text, or no quote loaded yet, resets the box to "1".
        if (!NumberUtil.isNumeric(amount) || activity.quoteInfo == null) {
            activity.numWatchGuard = true;
            activity.numEdit.setText("1");
            activity.numWatchGuard = false;
        } else {
            // Checked radio caps the quantity at the max sell quantity, otherwise at the sell
            // transferable quantity. A value above the cap shows a toast and clears the field; a value below 1
            // clears it silently.
            if (activity.orderRadio.isChecked()) {
                // Example: with a max sell quantity of "100", typing "150" shows the toast and
                // clears the box. Because the clear happens under the guard, the empty box is not
                // then reset to "1".
                if (Double.valueOf(activity.numEdit.getText().toString().trim()) > Double.valueOf(activity.quoteInfo.getMaxSellQty())) {
                    activity.showToast("输入数量必须小于最大可卖量！");
                    activity.numWatchGuard = true;
                    activity.numEdit.setText("");
                    activity.numWatchGuard = false;
                } else if (Double.valueOf(activity.numEdit.getText().toString().trim()) < 1) {
                    activity.numWatchGuard = true;
                    activity.numEdit.setText("");
                    activity.numWatchGuard = false;
                }


            } else {
                // The same rule applies here with the transferable quantity as the cap. In both
                // branches a value equal to the cap is accepted, since only a strictly greater
                // value is rejected.
                if (Double.valueOf(activity.numEdit.getText().toString().trim()) > Double.valueOf(activity.quoteInfo.getTransferableQty())) {
                    activity.showToast("输入数量必须小于卖可转量！");
                    activity.numWatchGuard = true;
                    activity.numEdit.setText("");
                    activity.numWatchGuard = false;
                } else if (Double.valueOf(activity.numEdit.getText().toString().trim()) < 1) {
                    activity.numWatchGuard = true;
                    activity.numEdit.setText("");
                    activity.numWatchGuard = false;
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
    }
}
