package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

/**
 * When the field loses focus, a quantity above product.getOperator() (可卖量) is cleared. This is skipped
 * before product detail loads and for empty text.
 */
final class QuantityFocusListener2 implements View.OnFocusChangeListener {
	
	final IGoodsActiyTransSell activity;
    
    QuantityFocusListener2(IGoodsActiyTransSell sell) {
        activity = sell;
    }
    
    @Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (activity.product != null) {
			if (!hasFocus) {
				if (!activity.numEdit.getText().toString().trim().equals("")) {
					if (Double.valueOf(activity.numEdit.getText().toString().trim()) 
							> Double.valueOf(activity.product.getOperator())) {
						activity.showMessage("输入数量必须小于最大可买量！");
						activity.numEdit.setText("");
					}	
				}
			}
		}
	}
}
