/*
 * Selection handler for productSpinner on the IGoodsActiyTransBuy screen: the chosen product's
 * stock code becomes the screen's productCode and ATradeApp.currentWareId, the quantity and limit
 * labels fall back to placeholders, and a new LoadGoodsDetailTask is started for that code.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

final class ProductSelectedListener implements AdapterView.OnItemSelectedListener{
  final IGoodsActiyTransBuy activity ;
  ProductSelectedListener(IGoodsActiyTransBuy activity){
    this.activity = activity ;
  }

  @Override
  public final void onItemSelected(AdapterView parent, View view, int position, long id) {
    this.activity.productCode = ((PositionRecord) this.activity.productSpinner.getSelectedItem()).getStockCode();
    ATradeApp.currentWareId = this.activity.productCode;
    this.activity.maxBuyQtyView.setText("可买数量: --");
    this.activity.limitUpView.setText("涨停: --");
    this.activity.limitDownView.setText("跌停: --");
    this.activity.hasResumed = true;
    // A fresh task is created for each selection because an AsyncTask instance can be executed
    // only once.
    this.activity.quoteTask = new LoadGoodsDetailTask(this.activity);
    this.activity.quoteTask.execute(new String[] { ((PositionRecord) this.activity.productSpinner.getSelectedItem()).getStockCode() });
    this.activity.priceInitialized = true;
    this.activity.priceEdit.setText("");
    this.activity.volumeInitialized = true;
    this.activity.quantityEdit.setText("");
    // The previous row's background is reset only when itemHighlighted was not set beforehand, as
    // PositionItemClickListener does; clearing it afterwards limits the flag to one selection.
    if (!this.activity.itemHighlighted)
      IGoodsActiyTransBuy.resetItemBackground(this.activity.lastSelectedView);
    this.activity.itemHighlighted = false;
  }

  @Override
  public final void onNothingSelected(AdapterView parent) {
  }
}
