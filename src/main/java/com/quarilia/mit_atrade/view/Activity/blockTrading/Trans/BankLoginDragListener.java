/*
 * Lets a drag widget drive the bank login screen's slide menu: drag positions are ignored and only
 * the end of a drag acts.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

final class BankLoginDragListener implements com.quarilia.mit_atrade.view.widget.DragListener {
    final ActiyTransBankLogin activity;

    BankLoginDragListener(ActiyTransBankLogin actiyTransBankLogin) {
        activity = actiyTransBankLogin;
    }

     @Override
    public final void onDrag(float f) {
    }

     @Override
    public final void onDragEnd() {
        activity.snapSlideMenu();
    }
}
