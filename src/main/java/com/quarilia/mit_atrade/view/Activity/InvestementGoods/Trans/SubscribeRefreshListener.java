/*
 * Ignores drag distances and, when a drag ends, calls the static
 * IGoodsActiyTransQuerySubscribe.snapLayouts with the activity, so nothing is done while the drag
 * is still moving.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class SubscribeRefreshListener implements DragListener {
    SubscribeRefreshListener(IGoodsActiyTransQuerySubscribe activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrag(float distance) {
    }

    @Override
    public final void onDragEnd() {
        IGoodsActiyTransQuerySubscribe.snapLayouts(activity);
    }

    final IGoodsActiyTransQuerySubscribe activity;
}
