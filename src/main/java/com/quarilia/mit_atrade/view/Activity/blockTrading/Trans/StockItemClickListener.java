/*
 * Links a tap in the holdings list to the product spinner. The tapped record's ware id is looked
 * up in productAdapter, and on a match the row highlight moves to the tapped view and the spinner
 * moves to that product.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.view.Entity.PositionRecord;

/**
 * 品种列表项点击监听器
 * 类名 StockItemClickListener
 * 隶属模块 交易模块
 * 功能说明：点击列表项事件监听器
 */
final class StockItemClickListener implements AdapterView.OnItemClickListener {
    final ActiyTransSell activity;

    StockItemClickListener(ActiyTransSell activity) {
        this.activity = activity;
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        PositionRecord prRecord = (PositionRecord) activity.holdingAdapter
                .getItem(position);

        // The loop does not stop at a match, so with duplicate ware ids the last match sets the
        // spinner position. With no match, the highlight and the spinner stay as they were.
        for (int i = 0; i < activity.productAdapter.getCount(); i++) {

            PositionRecord pr = activity.productAdapter.getItem(i);
            if (pr.getWareId().equals(prRecord.getWareId())) {
                ActiyTransSell.switchHighlight(activity.selectedRowView, view);
                activity.selectedRowView = view;
                ActiyTransSell.markKeepHighlight(activity);
                if (activity.productSpinner.getSelectedItemPosition() != i) {
                    activity.productSpinner.setSelection(i, true);
                }
            }
        }
    }
}
