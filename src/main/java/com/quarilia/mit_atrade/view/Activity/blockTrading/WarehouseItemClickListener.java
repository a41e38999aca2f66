/*
 * Selects the product of a clicked deal-list row. It looks up the row's stock code in
 * productAdapter. For each matching entry, it moves the row highlight to the clicked view, records
 * that view as selectedItemView, locks the selection and moves the product spinner to the entry if
 * it is not already there. If no entry matches, nothing changes.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.view.Entity.PositionRecord;

final class WarehouseItemClickListener implements AdapterView.OnItemClickListener {
    final ActiyTransaction activity;

    WarehouseItemClickListener(ActiyTransaction activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        PositionRecord record = (PositionRecord) activity.dealAdapter.getItem(arg2);

        // The loop does not stop at the first match, so if several entries share a code, the
        // spinner ends on the last one.
        for (int i = 0; i < activity.productAdapter.getCount(); i++) {
            PositionRecord record2 = (PositionRecord) activity.productAdapter.getItem(i);
            if (record2.getStockCode().equals(record.getStockCode())) {
                ActiyTransaction.highlightItem(activity.selectedItemView, arg1);
                activity.selectedItemView = arg1;

                ActiyTransaction.lockSelection(activity);

                // 同步下拉框中选中的品种
                if (activity.productSpinner.getSelectedItemPosition() != i)
                    activity.productSpinner.setSelection(i, true);
            }
        }
    }
}
