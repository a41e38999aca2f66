/*
 * Copies the price from a clicked row of the buy-five quote list into the sell screen's price
 * field. Nothing is copied when priceEditable is false, or when the trimmed price parses to zero,
 * as a "0.00" row would.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.util.NumberUtil;

import java.util.HashMap;

final class SellPriceItemClickListener implements AdapterView.OnItemClickListener {
    final IGoodsActiyTransSell sellActivity;

    SellPriceItemClickListener(IGoodsActiyTransSell iGoodsActiyTransSell) {
        this.sellActivity = iGoodsActiyTransSell;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        HashMap hashMap = (HashMap) this.sellActivity.buyFiveAdapter.getItem(i);
        if (!this.sellActivity.priceEditable || NumberUtil.parseNumber(hashMap.get("price").toString().trim()) == 0.0d) {
            return;
        }
        this.sellActivity.priceEdit.setText(hashMap.get("price").toString());
    }
}
