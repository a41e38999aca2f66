/*
 * Highlights the price field's frame while it has focus and checks the entered price when focus
 * leaves. A nonblank numeric price above the quote's code (LIMITUP) or below its name (LIMITDOWN)
 * shows a message and is replaced by the limit-down price at two decimals.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.NumberUtil;

final class PriceFocusListener implements View.OnFocusChangeListener {
    final IGoodsActiyTransaction activity;

    PriceFocusListener(IGoodsActiyTransaction goodsactiytransaction) {
        activity = goodsactiytransaction;
    }

    public final void onFocusChange(View view, boolean flag) {
        if (flag) {
            activity.priceLayout.setBackgroundResource(R.drawable.bg_edit_active);
        } else {
            activity.priceLayout.setBackgroundResource(R.drawable.bg_edit_default);
            // On leaving the field, the price must lie between limit down and limit up
            if (activity.quote != null && !activity.priceEdit.getText().toString().trim().equals("") && NumberUtil.isNumeric(activity.priceEdit.getText().toString().trim()) && (Double.valueOf(activity.priceEdit.getText().toString().trim()).doubleValue() > Double.valueOf(activity.quote.getCode()).doubleValue() || Double.valueOf(activity.priceEdit.getText().toString().trim()).doubleValue() < Double.valueOf(activity.quote.getName()).doubleValue())) {
                activity.showMessage("\u8F93\u5165\u4EF7\u683C\u5FC5\u987B\u4ECB\u4E8E\u6DA8\u505C\u4EF7\u4E0E\u8DCC\u505C\u4EF7\u4E4B\u95F4\uFF01");
                if (activity.quote != null) {
                    activity.priceEdit.setText(NumberUtil.formatDecimal(activity.quote.getName(), 2));
                    return;
                } else {
                    activity.priceEdit.setText("");
                    return;
                }
            }
        }
    }
}
