/*
 * Validates the quantity field against the limits in activity.product whenever its text changes.
 * Bad input resets the field: non-numeric text, or no loaded product, gives "1", and an
 * out-of-range number gives an empty field. numFocusFlag is set around each of its own setText
 * calls so the change they trigger returns at once instead of validating again.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarilia.mit_atrade.util.NumberUtil;

final class QuantityTextWatcher implements TextWatcher {
    final ActiyTransaction activity;

    QuantityTextWatcher(ActiyTransaction activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
        if (activity.numFocusFlag)
            return;

        if (!NumberUtil.isNumber(arg0.toString().trim())
                || activity.product == null) {
            activity.numFocusFlag = true;
            activity.numEdit.setText("1");
            activity.numFocusFlag = false;
            return;
        }

        boolean needReset = false;

        // With orderRadio checked, values below 1 are rejected first. The cap is then SMAXNUM
        // (getSession) when it is nonzero, else MAXBQTY (getRemark). For example, SMAXNUM 0 with
        // MAXBQTY 500 rejects 600, while SMAXNUM 200 rejects 300 whatever MAXBQTY is.
        if (activity.orderRadio.isChecked()) {
            double rd = Double.valueOf(activity.numEdit.getText().toString()
                    .trim());
            if (rd < 1) {
                needReset = true;
            } else {
                double session = Double.valueOf(activity.product.getSession());
                if (session == 0) {
                    rd = Double.valueOf(activity.numEdit.getText().toString()
                            .trim());
                    if (rd > Double.valueOf(activity.product.getRemark())) {
                        needReset = true;

                        activity.showMessage("输入数量必须小于最大可买量！");
                    }
                } else {
                    rd = Double
                            .valueOf(activity.numEdit.getText().toString()
                                    .trim());
                    if (rd > Double.valueOf(activity.product
                            .getSession())) {
                        needReset = true;

                        activity.showMessage("输入数量必须小于最大可买量！");
                    }
                }
            }
        } else {

            // Otherwise the cap is SALENUM (getOrderId), checked before the lower bound of 1, so
            // only an over-cap value shows a message.
            double rd = Double.valueOf(activity.numEdit.getText().toString()
                    .trim());
            if (rd > Double.valueOf(activity.product.getOrderId())) {
                needReset = true;
                activity.showMessage("输入数量必须小于最大可买转量！");
            } else if (rd < 1) {
                needReset = true;
            }
        }

        if (needReset) {
            activity.numFocusFlag = true;
            activity.numEdit.setText("");
            activity.numFocusFlag = false;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1,
                                        int arg2, int arg3) {
        if (activity.numFocusFlag) {
            return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                    int arg3) {
    }
}
