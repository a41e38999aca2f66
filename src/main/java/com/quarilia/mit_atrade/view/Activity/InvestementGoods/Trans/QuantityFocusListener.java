/*
 * When the quantity field loses focus with a quote loaded and non-blank text, the value is
 * compared with the quote's maximum buy amount; a larger value raises a toast and clears the
 * field.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

/**
 * 业务：数量输入框失去焦点时，检查委托数量是否超过最大可买量
 * 
 */
//类作用：委托数量大于最大可买量时提示并清空数量
final class QuantityFocusListener implements View.OnFocusChangeListener {
	final IGoodsActiyTransBuy buyActivity;

	QuantityFocusListener(IGoodsActiyTransBuy paramBuyBase) {
		this.buyActivity = paramBuyBase;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// 数据不为空，委托数量不能大于最大可购数量
			if (buyActivity.quote != null) {
				if (!buyActivity.quantityEdit.getText().toString().trim().equals("")) {
					// Non-numeric text makes Double.valueOf throw NumberFormatException, which is
					// not caught here.
					double a = Double.valueOf(buyActivity.quantityEdit
							.getText().toString().trim());
					double b = Double.valueOf(buyActivity.quote.getMaxBuyAmount());

					// E.g. with a maximum of 100, 120 is cleared, while 100 is kept because the
					// comparison is strictly greater.
					if (a > b) {
						buyActivity.showToast("输入数量必须小于最大可买量！");

						buyActivity.quantityEdit.setText("");
					}
				}
			}
		}
	}
}
