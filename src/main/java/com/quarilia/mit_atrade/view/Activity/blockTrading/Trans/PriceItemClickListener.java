/*
 * Fills the price box from a tapped row of the five-level quote list, reading the row map from
 * buyLevelAdapter at the tapped position.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 五档行情点击事件监听器
 * 类名 PriceItemClickListener
 * 隶属模块 交易模块
 * 功能说明：点击五档行情列表将自动填充价格到价格框
 */
final class PriceItemClickListener implements AdapterView.OnItemClickListener {
    final ActiyTransSell activity;

    PriceItemClickListener(ActiyTransSell activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> rowData = (HashMap<String, Object>) activity.buyLevelAdapter.getItem(position);

        // The price is copied only when the activity allows price editing and the row holds a real
        // price: a row showing "--" leaves the box unchanged, while "12.50" is copied as is.
        if (activity.priceEditable && !rowData.get("price").toString().trim().equals("--")) {
            activity.priceEdit.setText(rowData.get("price").toString());
        }
    }
}
