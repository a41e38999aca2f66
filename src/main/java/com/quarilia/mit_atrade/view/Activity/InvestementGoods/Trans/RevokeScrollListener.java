/*
 * Drag listener for the revoke screen. It ignores drag progress and, when a drag ends, calls the
 * static IGoodsActiyTransRevoke.settleMenu with its activity.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class RevokeScrollListener implements DragListener {
    final IGoodsActiyTransRevoke revokeActivity;

    RevokeScrollListener(IGoodsActiyTransRevoke iGoodsActiyTransRevoke) {
        this.revokeActivity = iGoodsActiyTransRevoke;
    }

    @Override // com.quarilia.mit_atrade.view.widget.DragListener
    public final void onDrag(float f) {
    }

    @Override // com.quarilia.mit_atrade.view.widget.DragListener
    public final void onDragEnd() {
        IGoodsActiyTransRevoke.settleMenu(this.revokeActivity);
    }
}
