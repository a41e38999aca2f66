/*
 * Drag listener for the special-contract screen that forwards each drag distance to the screen's
 * static doScroll and, when the drag ends, calls settleSlide on the same screen.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

final class SpecialSliderListener implements com.quarilia.mit_atrade.view.widget.DragListener {
    final OtcActiyTransSpecialCP specialCp;

    SpecialSliderListener(final OtcActiyTransSpecialCP cp) {
        this.specialCp = cp;
    }

    @Override
    public final void onDrag(final float distance) {
        com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransSpecialCP.doScroll(this.specialCp, distance);
    }

    @Override
    public final void onDragEnd() {
        com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransSpecialCP.settleSlide(this.specialCp);
    }
}
