/*
 * Checks the quantity when its field loses focus, once a quote has loaded, and clears the field
 * with a message if the quantity is too large.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.view.View;

final class QuantityFocusListener implements View.OnFocusChangeListener {
    final IGoodsActiyTransaction activity;

    QuantityFocusListener(IGoodsActiyTransaction goodsactiytransaction) {
        activity = goodsactiytransaction;
    }

    /**
     * On losing focus, a quantity above quote.getOperator() is cleared. That value holds BMAXNUM
     * from the detail query.
     */
    public final void onFocusChange(View view, boolean flag) {
        // The comparison uses doubles and is strict: with BMAXNUM "100", 150 is cleared while 100
        // stays.
        if (activity.quote != null && !flag && !activity.numEdit.getText().toString().trim().equals("") && Double.valueOf(activity.numEdit.getText().toString().trim()).doubleValue() > Double.valueOf(activity.quote.getOperator()).doubleValue()) {
            activity.showMessage("\u8F93\u5165\u6570\u91CF\u5FC5\u987B\u5C0F\u4E8E\u6700\u5927\u53EF\u4E70\u91CF\uFF01");
            activity.numEdit.setText("");
        }
    }
}
