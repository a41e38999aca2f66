/*
 * Drag listener for the deposit query screen that drops drag distance updates and calls the
 * screen's static settleSlide only when a drag ends.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class DepositQuerySlideListener implements DragListener {
    final IGoodsActiyTransQueryDeposit activity;

    DepositQuerySlideListener(IGoodsActiyTransQueryDeposit activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrag(float distance) {
    }

    @Override
    public final void onDragEnd() {
        IGoodsActiyTransQueryDeposit.settleSlide(this.activity);
    }
}
