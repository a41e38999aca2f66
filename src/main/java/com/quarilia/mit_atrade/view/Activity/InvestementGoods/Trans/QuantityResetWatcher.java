/*
 * After each edit, quantity text that NumberUtil.isNumber rejects is replaced with "1".
 * volumeInitialized is set around that setText, so the nested callback returns at once instead of
 * checking again.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarilia.mit_atrade.util.NumberUtil;

/**
 * 业务：数量输入框内容不是数字时自动将委托数量置为1
 * 
 */

//类作用：当委托数量不是数字时，将数量置为1
final class QuantityResetWatcher implements TextWatcher {
	final IGoodsActiyTransBuy buyActivity;

	QuantityResetWatcher(IGoodsActiyTransBuy paramBuyBase) {
		this.buyActivity = paramBuyBase;
	}

	public final void afterTextChanged(Editable s) {
		// Also skips the check whenever other code sets the field while volumeInitialized is
		// raised.
		if (this.buyActivity.volumeInitialized) {
			return;
		}
		if (!NumberUtil.isNumber(s.toString().trim())) {
			this.buyActivity.volumeInitialized = true;
			this.buyActivity.quantityEdit.setText("1");
			this.buyActivity.volumeInitialized = false;
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (this.buyActivity.volumeInitialized)
			;
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
