/*
 * Drag listener for the change-password screen that ignores drag progress and calls settleSlide on
 * that screen only when a drag ends.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class SlideListener implements DragListener {

    final IGoodsActiyTransChangePswd pswd;

    SlideListener(IGoodsActiyTransChangePswd id) {
        super();
        pswd = id;
    }

    @Override
    public final void onDrag(float moved) {
    }

    @Override
    public final void onDragEnd() {
        pswd.settleSlide();
    }
}
