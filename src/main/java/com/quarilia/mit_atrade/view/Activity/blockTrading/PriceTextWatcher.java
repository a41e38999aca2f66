/*
 * Checks the price field against the limits held in activity.product and rewrites it when the
 * value is out of range. It acts only when the field lacks focus and a product is loaded. It sets
 * priceFocusFlag around its own setText calls so that the change those calls fire returns at once
 * instead of looping.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarilia.mit_atrade.util.NumberUtil;

final class PriceTextWatcher implements TextWatcher {
    final ActiyTransaction activity;

    PriceTextWatcher(ActiyTransaction activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
        if (activity.priceFocusFlag)
            return;

        if (activity.priceEdit.hasFocus() || activity.product == null) {
            return;
        }

        // Non-numeric text is replaced by the limit-down value, which is held in getName,
        // formatted to two decimals.
        if (!NumberUtil.isNumber(arg0.toString().trim())) {
            activity.priceFocusFlag = true;
            activity.priceEdit.setText(NumberUtil.formatDecimal(
                    activity.product.getName(), 2));
            activity.priceFocusFlag = false;
            return;
        }

        boolean needReset = false;

        double rd = Double.valueOf(activity.priceEdit.getText().toString()
                .trim());

        // getCode holds LIMITUP and getName holds LIMITDOWN. With limits of 10.5 and 9.5, a price
        // of 11 or 9 is reset to the limit-down value, while 10 is left as typed.
        if (rd > Double.valueOf(activity.product.getCode())
                || rd < Double.valueOf(activity.product.getName())) {
            needReset = true;
        }

        if (needReset) {
            activity.showMessage("输入价格必须介于涨停价与跌停价之间！");
            activity.priceFocusFlag = true;

            if (activity.product != null) {
                activity.priceEdit.setText(
                        NumberUtil.formatDecimal(activity.product.getName(), 2));
            } else {
                activity.priceEdit.setText("");
            }
            activity.priceFocusFlag = false;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1,
                                        int arg2, int arg3) {
        if (activity.priceFocusFlag)
            return;
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                    int arg3) {
    }
}
