/*
 * Handles a click on a row of the sell screen's ware list by scanning productAdapter for records
 * with the same stock code as the clicked record. For each match it moves the highlight from the
 * previous selectedUpView to the clicked view, stores that view and sets selectedUpFlag. If the
 * product spinner is on a different position, it disables bottomList and selects the matching
 * position with animation.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.view.Entity.PositionRecord;

final class SellItemSelectListener implements AdapterView.OnItemClickListener {
    final IGoodsActiyTransSell sellActivity;

    SellItemSelectListener(IGoodsActiyTransSell iGoodsActiyTransSell) {
        this.sellActivity = iGoodsActiyTransSell;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        PositionRecord positionRecord = (PositionRecord) this.sellActivity.wareListAdapter.getItem(i);
        int next = 0;
        while (true) {
            int index = next;
            if (index < this.sellActivity.productAdapter.getCount()) {
                // The scan does not stop at the first match. If codes repeat at positions 2 and 5,
                // the spinner is set to 2 and then to 5.
                if (((PositionRecord) this.sellActivity.productAdapter.getItem(index)).getStockCode().equals(positionRecord.getStockCode())) {
                    IGoodsActiyTransSell.switchActiveItem(this.sellActivity.selectedUpView, view);
                    this.sellActivity.selectedUpView = view;
                    this.sellActivity.selectedUpFlag = true;
                    if (this.sellActivity.productSpinner.getSelectedItemPosition() != index) {
                        // bottomList is disabled before the spinner selection changes, and nothing
                        // in this listener enables it again.
                        this.sellActivity.bottomList.setEnabled(false);
                        this.sellActivity.productSpinner.setSelection(index, true);
                    }
                }
                next = index + 1;
            } else {
                return;
            }
        }
    }
}
