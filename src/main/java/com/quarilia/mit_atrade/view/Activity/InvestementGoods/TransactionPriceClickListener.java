/*
 * Tapping a row of the buy-five price list copies that level's price into the price field, but
 * only while priceLocked is true.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.util.NumberUtil;

import java.util.HashMap;

final class TransactionPriceClickListener implements AdapterView.OnItemClickListener
{
  final IGoodsActiyTransaction transaction;

  TransactionPriceClickListener(IGoodsActiyTransaction activity)
  {
    this.transaction = activity;
  }

  public final void onItemClick(AdapterView parent, View view,
      int position, long id)
  {
    HashMap<String, Object> item = (HashMap)this.transaction.buyFiveAdapter.getItem(position);

    if (this.transaction.priceLocked)
    {
      //单击后，价格框自动填入该档的价格
      if(NumberUtil.toDouble(item.get("price").toString().trim())!=0){
    	  this.transaction.priceEdit.setText(item.get("price").toString());
      }
    }
  
  }
}
