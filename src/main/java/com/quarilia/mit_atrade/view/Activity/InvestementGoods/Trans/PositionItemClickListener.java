/*
 * Click handler for the bottom list of the IGoodsActiyTransBuy screen: it takes the clicked
 * PositionRecord from bottomAdapter, looks for entries in productAdapter with the same stock code,
 * highlights the clicked row and moves productSpinner to the match.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.view.Entity.PositionRecord;

/**
 * 报买，列表点击事件，选中对应品种
 *
 */
final class PositionItemClickListener implements AdapterView.OnItemClickListener {
    final IGoodsActiyTransBuy activity;

    /**
     * Sets up a new item click listener.
     *
     * @param activity the owning activity
     */
    PositionItemClickListener(final IGoodsActiyTransBuy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> arg0, final View view, final int position, final long arg3) {

        PositionRecord positionRecord = (PositionRecord) activity.bottomAdapter.getItem(position);

        for (int i = 0; i < activity.productAdapter.getCount(); i++) {
            PositionRecord item = (PositionRecord) activity.productAdapter.getItem(i);

            if (item.getStockCode().equals(positionRecord.getStockCode())) {
                IGoodsActiyTransBuy.highlightItem(activity.lastSelectedView, view);
                activity.lastSelectedView = view;
                // ProductSelectedListener reads this flag: while it is true it skips resetting
                // lastSelectedView's background, then clears it.
                activity.itemHighlighted = true;

                if (activity.productSpinner.getSelectedItemPosition() != i) {
                    activity.productSpinner.setSelection(i, true);
                }
            }
        }
    }
}
