/*
 * Checks the price after each change made outside the code's own resets, once a quote exists and
 * only while the field is unfocused; checks during focused typing are left to PriceFocusListener.
 * An out-of-range number shows a message, and any non-numeric text is replaced without one; both
 * cases fall back to the limit-down price at two decimals.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarilia.mit_atrade.util.NumberUtil;

final class PriceTextWatcher implements TextWatcher {
    final IGoodsActiyTransaction activity;

    PriceTextWatcher(IGoodsActiyTransaction goodsactiytransaction) {
        activity = goodsactiytransaction;
    }

    public final void afterTextChanged(Editable editable) {
        // priceDirty is set around our own setText calls so they are not validated again
        if (!activity.priceDirty && activity.quote != null && !activity.priceEdit.hasFocus()) {
            if (NumberUtil.isNumeric(editable.toString().trim())) {
                // Same inclusive range as PriceFocusListener: above getCode or below getName
                // fails, so with 9.50 to 10.50, an entry of 9.49 is reset.
                if (Double.valueOf(activity.priceEdit.getText().toString().trim()).doubleValue() > Double.valueOf(activity.quote.getCode()).doubleValue() || Double.valueOf(activity.priceEdit.getText().toString().trim()).doubleValue() < Double.valueOf(activity.quote.getName()).doubleValue()) {
                    activity.showMessage("\u8F93\u5165\u4EF7\u683C\u5FC5\u987B\u4ECB\u4E8E\u6DA8\u505C\u4EF7\u4E0E\u8DCC\u505C\u4EF7\u4E4B\u95F4\uFF01");
                    // setText calls this watcher again synchronously, and the raised flag makes
                    // that nested call skip the check before it is lowered.
                    activity.priceDirty = true;
                    if (activity.quote != null) {
                        activity.priceEdit.setText(NumberUtil.formatDecimal(activity.quote.getName(), 2));
                    } else {
                        activity.priceEdit.setText("");
                    }
                    activity.priceDirty = false;
                }
            } else {
                // Non-numeric text gets no message, only the reset.
                activity.priceDirty = true;
                activity.priceEdit.setText(NumberUtil.formatDecimal(activity.quote.getName(), 2));
                activity.priceDirty = false;
                return;
            }
        }
    }

    /**
     * Has no effect in either branch.
     */
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (activity.priceDirty) {
            return;
        } else {
            return;
        }
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
