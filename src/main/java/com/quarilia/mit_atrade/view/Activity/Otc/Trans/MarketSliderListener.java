/*
 * Forwards slider drags to OtcActiyTransMarketCP: each drag distance goes to scrollContent while
 * dragging, and settleSlide is called once the drag ends.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

/**
 * 报价界面slider
 *
 */
final class MarketSliderListener implements DragListener {
    final OtcActiyTransMarketCP marketActivity;

    MarketSliderListener(OtcActiyTransMarketCP parent) {
        marketActivity = parent;
    }

    @Override
    public final void onDrag(float distance) {
        marketActivity.scrollContent(distance);
    }

    @Override
    public final void onDragEnd() {
        marketActivity.settleSlide();
    }
}
