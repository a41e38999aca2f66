/*
 * Ignores drag movement while it happens and, once a drag ends, asks the owner to settle its slide
 * menu.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class DistributionRefreshListener implements DragListener {
    final IGoodsActiyTransQueryDistribution owner;

    DistributionRefreshListener(IGoodsActiyTransQueryDistribution distribution) {
        owner = distribution;
    }


    @Override
    public final void onDrag(float dragAmount) {
    }

    @Override
    public final void onDragEnd() {
        owner.settleSlideMenu();
    }
}
