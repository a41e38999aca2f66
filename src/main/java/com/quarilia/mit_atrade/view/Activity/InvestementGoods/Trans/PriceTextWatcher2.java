/*
 * Applies the same limit-up/limit-down range check as PriceFocusListener, but to text changes made
 * while the price field is not focused. Text that is not a number is replaced with the limit-down
 * price.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarilia.mit_atrade.util.NumberUtil;

final class PriceTextWatcher2 implements TextWatcher{
	
	final IGoodsActiyTransSell activity;
    
    PriceTextWatcher2(IGoodsActiyTransSell sell) {
        activity = sell;
    }
    
    @Override
  	public final void afterTextChanged(Editable editable) {
  		// priceFilled is set while the text is changed from code, to skip the check
  		if (activity.priceFilled)
  			return;
  		
  		if (activity.product != null) {
  			// Edits made while the field is focused are left to PriceFocusListener, which checks
  			// them once focus is lost.
  			if (!activity.priceEdit.hasFocus()) {
  				if (NumberUtil.isNumber(editable.toString().trim())) {
  					if (Double.valueOf(activity.priceEdit.getText().toString().trim()) 
  							> Double.valueOf(activity.product.getCode())
  							|| Double.valueOf(activity.priceEdit.getText().toString().trim()) 
  							< Double.valueOf(activity.product.getName())) {
  						activity.showMessage("输入价格必须介于涨停价与跌停价之间！");
  						
  						// setText calls back into afterTextChanged. Raising priceFilled around it
  						// makes that nested call return at once instead of running the check
  						// again.
  						activity.priceFilled = true;
  						if (activity.product != null)
  							activity.priceEdit.setText(
  									NumberUtil.formatDecimal(activity.product.getName(), 2));
  						else
  							activity.priceEdit.setText("");
  						activity.priceFilled = false;
  					}
  				} else {						
  					// Text that NumberUtil.isNumber rejects is replaced by the formatted
  					// limit-down price, so the range check above only ever parses numeric text.
  					activity.priceFilled = true;
  					activity.priceEdit.setText(NumberUtil.formatDecimal(activity.product.getName(), 2));
  					activity.priceFilled = false;
  					return;
  				}
  			}
  		}
  	}

  	@Override
  	public final void beforeTextChanged(CharSequence text, 
  			int start, int count, int after) {
  		if (activity.priceFilled)
  			return;
  	}

  	@Override
  	public final void onTextChanged(CharSequence text,
  			int start, int before, int count) {}
}
