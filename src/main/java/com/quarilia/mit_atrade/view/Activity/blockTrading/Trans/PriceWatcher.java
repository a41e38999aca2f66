/*
 * Validates the price box against the limit-up and limit-down prices of the current quoteInfo and
 * updates the raise and reduce button backgrounds to match. It shares priceWatchGuard with the
 * activity: the flag is set around each setText here, so the afterTextChanged call that setText
 * triggers returns at once instead of validating again.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.NumberUtil;

/**
 * 价格框监听器
 * 类名 PriceWatcher
 * 隶属模块 交易模块
 * 功能说明：价格框值改变监听事件
 */
final class PriceWatcher implements TextWatcher {
    final ActiyTransSell activity;

    PriceWatcher(ActiyTransSell activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // No check runs while the price box has focus, so the price is validated only after focus
        // leaves the box or when code sets the text. Without a quote there are no limits to
        // compare against.
        if (activity.priceWatchGuard || activity.priceEdit.hasFocus() || activity.quoteInfo == null) {
            return;
        }
        String priceValue = s.toString().trim();
        if (!NumberUtil.isNumeric(priceValue)) {
            activity.priceWatchGuard = true;
            activity.priceEdit.setText(NumberUtil.formatDecimal(activity.quoteInfo.getLimitDown(), 2));
            activity.priceWatchGuard = false;
        } else {
            double price = Double.valueOf(activity.priceEdit.getText().toString().trim());
            double maxLimit = Double.valueOf(activity.quoteInfo.getLimitUp());


            // Equality is tested before the range check, so a price exactly at either limit greys
            // out only one button. Example: with limit up 10.00, limit down 9.00 and price 10.5,
            // the out-of-range branch runs, shows the toast and resets the box to "9.00".
            if (price == maxLimit) {
                activity.priceRaiseButton.setBackgroundResource(R.drawable.bg_btn_raise_disable);
            } else if (price == Double.valueOf(activity.quoteInfo.getLimitDown())) {
                activity.priceReduceButton.setBackgroundResource(R.drawable.bg_btn_reduce_disable);
            } else if (price > maxLimit || price < Double.valueOf(activity.quoteInfo.getLimitDown())) {
                activity.priceReduceButton.setBackgroundResource(R.drawable.bg_btn_reduce);
                activity.priceRaiseButton.setBackgroundResource(R.drawable.bg_btn_raise);
                activity.showToast("输入价格必须介于涨停价与跌停价之间！");
                activity.priceWatchGuard = true;
                if (activity.quoteInfo != null) {
                    activity.priceEdit.setText(NumberUtil.formatDecimal(activity.quoteInfo.getLimitDown(), 2));
                } else {
                    activity.priceEdit.setText("");
                }

                activity.priceWatchGuard = false;
            } else {
                activity.priceReduceButton.setBackgroundResource(R.drawable.bg_btn_reduce);
                activity.priceRaiseButton.setBackgroundResource(R.drawable.bg_btn_raise);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
        if (activity.priceWatchGuard) {
            return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
    }
}
