/*
 * Reacts to a new product in the spinner. It records the product code, resets the quantity and
 * limit labels to placeholders, starts a fresh GoodsDetailTask for that code and clears the price
 * and quantity fields.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.view.Entity.PositionRecord;

final class GoodsSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final IGoodsActiyTransaction activity;

    GoodsSpinnerSelectListener(IGoodsActiyTransaction goodsactiytransaction) {
        activity = goodsactiytransaction;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        activity.productCode = ((PositionRecord)activity.productSpinner.getSelectedItem()).getStockCode();
        activity.maxQtyText.setText("\u53EF\u7533\u8D2D\u91CF: --");
        activity.limitUpText.setText("\u6DA8\u505C: --");
        activity.limitDownText.setText("\u8DCC\u505C: --");
        activity.visible = true;
        activity.quoteTask = new GoodsDetailTask(activity);
        activity.quoteTask.execute(new String[] {
            ((PositionRecord)activity.productSpinner.getSelectedItem()).getStockCode()
        });
        // Each flag is raised before its field is cleared, so the price and quantity watchers skip
        // their checks for this empty text; this listener does not lower them again.
        activity.priceDirty = true;
        activity.priceEdit.setText("");
        activity.numDirty = true;
        activity.numEdit.setText("");
        // keepSelection spares the highlighted item for one selection only, because it is cleared
        // right after.
        if (!activity.keepSelection) {
            activity.resetItemBackground(activity.selectedView);
        }
        activity.keepSelection = false;
    }

    public final void onNothingSelected(AdapterView adapterview) {
    }
}
