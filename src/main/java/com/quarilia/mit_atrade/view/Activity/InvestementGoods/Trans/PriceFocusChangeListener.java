/*
 * Switches the price field's background between its active and default styles as the field gains
 * and loses focus. When focus is lost, it checks the entered price against the quote's limit-up
 * and limit-down bounds. A price outside those bounds shows a message and replaces the text with
 * the limit-down price, formatted by NumberUtil.format with 2.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.NumberUtil;

final class PriceFocusChangeListener implements View.OnFocusChangeListener{
  final IGoodsActiyTransBuy activity ;
  PriceFocusChangeListener(IGoodsActiyTransBuy activity){
    this.activity = activity ;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      this.activity.priceEditLayout.setBackgroundResource(R.drawable.bg_edit_active);
      return;
    }else {
      this.activity.priceEditLayout.setBackgroundResource(R.drawable.bg_edit_default);
    }
    // The check runs only when the quote is non-null and the text is numeric and not blank; blank
    // or non-numeric text is left as it is. Example: with limits 9 and 11, an entry of 12 is above
    // limit-up, so the field is reset to the limit-down value.
    if ((this.activity.quote != null) && (!this.activity.priceEdit.getText().toString().trim().equals("")) && (NumberUtil.isNumeric(this.activity.priceEdit.getText().toString().trim())) && ((Double.valueOf(this.activity.priceEdit.getText().toString().trim()).doubleValue() > Double.valueOf(this.activity.quote.getLimitUp()).doubleValue()) || (Double.valueOf(this.activity.priceEdit.getText().toString().trim()).doubleValue() < Double.valueOf(this.activity.quote.getLimitDown()).doubleValue())))
    {
      this.activity.showMessage("输入价格必须介于涨停价与跌停价之间！");
      if (this.activity.quote != null)
        this.activity.priceEdit.setText(NumberUtil.format(this.activity.quote.getLimitDown(), 2));
      else
        this.activity.priceEdit.setText("");
    }
  }
}
