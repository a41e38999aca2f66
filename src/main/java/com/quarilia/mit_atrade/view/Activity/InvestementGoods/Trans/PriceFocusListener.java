/*
 * Checks the price field when it loses focus. The entered price must lie between the limit-up
 * price held in product.getCode() and the limit-down price in product.getName(); otherwise a
 * message is shown and the field is reset to the limit-down price.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.NumberUtil;

final class PriceFocusListener implements View.OnFocusChangeListener {
	
	final IGoodsActiyTransSell activity;
    
    PriceFocusListener(IGoodsActiyTransSell sell) {
        activity = sell;
    }
    
    @Override
	public final void onFocusChange(View view, boolean hasFocus) {

		if (hasFocus) {
			activity.priceLayout.setBackgroundResource(R.drawable.bg_edit_active);
		} else {
			activity.priceLayout.setBackgroundResource(R.drawable.bg_edit_default);
			
			// Skipped before product detail has loaded and for blank text. For example, with
			// limits 10.5 and 9.5, an entry of 11 or 9 is replaced, while 9.8 is kept.
			if (activity.product != null && !activity.priceEdit.getText().toString().trim().equals("")) {
				if (NumberUtil.isNumber(activity.priceEdit.getText().toString().trim())) {
					if (Double.valueOf(activity.priceEdit.getText().toString().trim()) 
							> Double.valueOf(activity.product.getCode())
							|| Double.valueOf(activity.priceEdit.getText().toString().trim()) 
							< Double.valueOf(activity.product.getName())) {
						activity.showMessage("输入价格必须介于涨停价与跌停价之间！");
						
						if (activity.product != null)
							activity.priceEdit.setText(
									NumberUtil.formatDecimal(activity.product.getName(), 2));
						else
							activity.priceEdit.setText("");
					}
				}
			}
		}
	}
}
