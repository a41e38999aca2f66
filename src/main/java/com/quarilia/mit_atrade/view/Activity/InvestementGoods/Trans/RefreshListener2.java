/*
 * Ignores onDrag distances and calls activity.settleSlide only from onDragEnd, so nothing in the
 * activity changes while a drag is still moving.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class RefreshListener2 implements DragListener {
    RefreshListener2(IGoodsActiyTransQueryPassed activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrag(float distance) {
    }

    @Override
    public final void onDragEnd() {
        activity.settleSlide();
    }

    final IGoodsActiyTransQueryPassed activity;
}
