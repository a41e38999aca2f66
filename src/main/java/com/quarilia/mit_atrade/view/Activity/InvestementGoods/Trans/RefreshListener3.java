/*
 * Ignores the drag distance while a drag is in progress and asks the buy activity to settleSlide
 * only when the drag ends.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class RefreshListener3 implements DragListener {
    final IGoodsActiyTransBuy activity;
    RefreshListener3(IGoodsActiyTransBuy activity) {
        this.activity = activity;
    }
    @Override
    public final void onDrag(float dragDistance) {}

    @Override
    public final void onDragEnd() {
        activity.settleSlide();
    }
}
