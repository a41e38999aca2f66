/*
 * Bridges a drag widget to the bank screen. Drag distance updates are ignored, and only the end of
 * a drag calls the screen's static finishSlide step.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class BankLeftSlideListener implements DragListener {
    final IGoodsActiyTransBankLeft activity;

    BankLeftSlideListener(IGoodsActiyTransBankLeft activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrag(float distance) {
    }

    @Override
    public final void onDragEnd() {
        IGoodsActiyTransBankLeft.finishSlide(this.activity);
    }
}
