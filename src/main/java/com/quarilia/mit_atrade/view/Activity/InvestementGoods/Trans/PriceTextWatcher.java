/*
 * Keeps the buy page's price field within the quote's limits while the field is not focused. Text
 * that is not a number becomes the limit-down price with two decimals. A number above the limit-up
 * price or below the limit-down price raises a toast and is reset the same way. priceInitialized
 * is raised around each programmatic setText, so the nested afterTextChanged call returns at once.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarilia.mit_atrade.util.NumberUtil;

// 当价格文字改变事件
final class PriceTextWatcher implements TextWatcher {
	final IGoodsActiyTransBuy buyActivity;

	PriceTextWatcher(IGoodsActiyTransBuy a) {
		buyActivity = a;
	}

	public void afterTextChanged(Editable s) {
		if (!buyActivity.priceInitialized) {

			// 数据不为空时
			if (buyActivity.quote != null) {
				// The checks run only while the field lacks focus, so text being typed is not
				// replaced.
				if (!buyActivity.priceEdit.hasFocus()) {

					if (!NumberUtil.isNumber(s.toString().trim())) {
						buyActivity.priceInitialized = true;
						buyActivity.priceEdit.setText(
								NumberUtil.formatDecimal(buyActivity.quote.getLimitDownPrice(), 2));
						buyActivity.priceInitialized = false;
					} else if ((Double.valueOf(buyActivity.priceEdit.getText()
							.toString().trim()) > Double.valueOf(buyActivity.quote
							.getLimitUpPrice()))
							|| (Double.valueOf(buyActivity.priceEdit.getText()
									.toString().trim()) < Double.valueOf(buyActivity.quote
									.getLimitDownPrice()))) {

						// E.g. with limits 9.5 to 10.5, a price of 11 or 9 triggers this toast and
						// the reset, while 10 is kept.
						buyActivity.showToast("输入价格必须介于涨停价与跌停价之间！");

						buyActivity.priceInitialized = true;
						if (buyActivity.quote != null) {
							buyActivity.priceEdit.setText(NumberUtil.formatDecimal(
											buyActivity.quote.getLimitDownPrice(), 2));
						} else {
							buyActivity.priceEdit.setText("");
						}
						buyActivity.priceInitialized = false;
					}

				}
			}
		} else {
			return;
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (buyActivity.priceInitialized) {
			return;
		}
	}

	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
