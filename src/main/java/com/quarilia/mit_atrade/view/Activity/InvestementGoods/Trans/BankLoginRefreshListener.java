package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

/**
 * Bank login refresh listener.
 *
 */
final class BankLoginRefreshListener implements DragListener {
    final IGoodsActiyTransBankLogin activity;

    /**
     * Sets up a new refresh listener.
     *
     * @param activity the owning activity
     */
    BankLoginRefreshListener(final IGoodsActiyTransBankLogin activity) {
        this.activity = activity;
    }

    /**
     * Intermediate drag positions are ignored; only the end of a drag calls the activity's
     * onSlideFinished.
     */
    @Override
    public void onDrag(final float moveY) {

    }

    @Override
    public void onDragEnd() {
        activity.snapSlideMenu();
    }
}
