/*
 * Bridges drag events to the withdrawal screen: drag progress scrolls its content, and releasing
 * the drag calls settleMenu, where the funds-login listener calls settleLayouts.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class GainSliderListener implements DragListener {
    final OtcActiyTransGain activity;

    GainSliderListener(OtcActiyTransGain activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrag(float progress) {
        this.activity.scrollContent(progress);
    }

    @Override
    public final void onDragEnd() {
        this.activity.settleMenu();
    }
}
