/*
 * Drag listener for the pay screen that ignores drag distance updates and calls the screen's
 * finishSlide once a drag ends.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class PaySlideListener implements DragListener {
    final IGoodsActiyTransPay activity;

    PaySlideListener(IGoodsActiyTransPay activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrag(float distance) {
    }

    @Override
    public final void onDragEnd() {
        this.activity.finishSlide();
    }
}
