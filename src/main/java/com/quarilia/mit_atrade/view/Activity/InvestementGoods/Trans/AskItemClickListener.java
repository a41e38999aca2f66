/*
 * Click handler for the ask price list on the IGoodsActiyTransBuy screen; it reads the clicked row
 * from askAdapter and may copy that row's price into priceEdit.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.util.NumberUtil;

import java.util.HashMap;

/**
 * 报买，点击价格列表时将非零价格填入价格输入框
 *
 */
final class AskItemClickListener implements AdapterView.OnItemClickListener {
    final IGoodsActiyTransBuy activity;

    /**
     * Sets up a new item click listener.
     *
     * @param activity the owning activity
     */
    AskItemClickListener(final IGoodsActiyTransBuy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> arg0, final View arg1, final int position, final long arg3) {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> item = (HashMap<String, Object>) activity.askAdapter.getItem(position);

        if (activity.priceInputEnabled && NumberUtil.toDouble(item.get("price").toString().trim()) != 0) {
            activity.priceEdit.setText(item.get("price").toString());
        }
    }
}
