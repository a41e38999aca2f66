package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

/**
 * Today's funds detail refresh listener.
 *
 */
final class TodayFundsRefreshListener implements DragListener {
    final IGoodsActiyTransTodayFundsDetail activity;

    /**
     * Sets up a new refresh listener.
     *
     * @param activity the owning activity
     */
    TodayFundsRefreshListener(final IGoodsActiyTransTodayFundsDetail activity) {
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
        IGoodsActiyTransTodayFundsDetail.onSlideFinished(activity);
    }
}
