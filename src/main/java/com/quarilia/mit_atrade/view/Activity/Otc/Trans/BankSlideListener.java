/*
 * Reacts only to the end of a drag on the bank screen, passing the owning activity to
 * OtcActiyTransBankLeft's static snapToEdge.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

/**
 * 拖动监听
 *
 */
final class BankSlideListener implements DragListener {
    final OtcActiyTransBankLeft bankLeftActivity;

    BankSlideListener(OtcActiyTransBankLeft parent) {
        bankLeftActivity = parent;
    }

    @Override
    public final void onDrag(float distance) {
    }

    @Override
    public final void onDragEnd() {
        OtcActiyTransBankLeft.snapToEdge(bankLeftActivity);
    }
}
