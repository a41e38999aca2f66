/*
 * Relays drag events from a DragListener widget to the funds-login screen: each progress value
 * scrolls its content, and the end of the drag settles its layouts.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class FundsLoginSliderListener implements DragListener {
    final OtcActiyTransFundsLogin activity;

    FundsLoginSliderListener(OtcActiyTransFundsLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrag(float progress) {
        this.activity.scrollContent(progress);
    }

    @Override
    public final void onDragEnd() {
        this.activity.settleLayouts();
    }
}
