package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

/**
 * 银行余额页面的拖动侦听器，拖动结束后交由页面处理
 */
final class BankLeftRefreshListener implements DragListener {

    final ActiyTransBankLeft activity;

    BankLeftRefreshListener(ActiyTransBankLeft a) {
        activity = a;
    }

    /**
     * Drag movement is ignored; only the end of a drag calls ActiyTransBankLeft.finishSlide.
     */
    @Override
    public final void onDrag(float y) {
    };

    @Override
    public final void onDragEnd() {
        ActiyTransBankLeft.finishSlide(activity);
    }
}
