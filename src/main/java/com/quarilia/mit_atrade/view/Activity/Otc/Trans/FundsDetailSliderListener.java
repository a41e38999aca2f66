/*
 * Drag listener for the funds-detail screen: each drag step scrolls the screen by the reported
 * distance, and when dragging ends the screen rebuilds its menu items through buildMenuItems.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

final class FundsDetailSliderListener implements com.quarilia.mit_atrade.view.widget.DragListener {
    final OtcActiyTransTodayFundsDetail fundsDetail;

    FundsDetailSliderListener(OtcActiyTransTodayFundsDetail fd) {
        this.fundsDetail = fd;
    }

    @Override
    public final void onDrag(final float distance) {
        this.fundsDetail.scrollBy(distance);
    }

    @Override
    public final void onDragEnd() {
        this.fundsDetail.buildMenuItems();
    }
}
