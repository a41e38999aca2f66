/*
 * Replaces any non-numeric quantity text with "1" unless numDirty is set; the flag is raised
 * around that setText so the nested afterTextChanged call skips the check.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarilia.mit_atrade.util.NumberUtil;

final class QuantityTextWatcher implements TextWatcher {
    final IGoodsActiyTransaction activity;

    QuantityTextWatcher(IGoodsActiyTransaction goodsactiytransaction) {
        activity = goodsactiytransaction;
    }

    public final void afterTextChanged(Editable editable) {
        // GoodsSpinnerSelectListener raises numDirty before clearing the field, so that clear is
        // not turned into "1".
        if (!activity.numDirty && !NumberUtil.isNumeric(editable.toString().trim())) {
            activity.numDirty = true;
            activity.numEdit.setText("1");
            activity.numDirty = false;
        }
    }

    /**
     * Has no effect in either branch.
     */
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (activity.numDirty) {
            return;
        } else {
            return;
        }
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
