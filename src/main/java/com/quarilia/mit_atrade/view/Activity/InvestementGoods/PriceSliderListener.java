package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class PriceSliderListener implements DragListener {
    final IGoodsActiyTransaction activity;

    PriceSliderListener(IGoodsActiyTransaction goodsactiytransaction) {
        activity = goodsactiytransaction;
    }

    /**
     * Positions during a drag are ignored. Only the end of a drag notifies the activity.
     */
    public final void onDrag(float f) {
    }

    public final void onDragEnd() {
        IGoodsActiyTransaction.settleSlide(activity);
    }
}
