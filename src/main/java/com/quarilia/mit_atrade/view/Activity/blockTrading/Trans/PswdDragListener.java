/*
 * Settles the password-change screen's slide position when a drag ends, through a static helper on
 * the activity; drag progress is ignored.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

final class PswdDragListener implements com.quarilia.mit_atrade.view.widget.DragListener {
    final ActiyTransChangePswd activity;

    PswdDragListener(ActiyTransChangePswd actiyTransChangePswd) {
        activity = actiyTransChangePswd;
    }

     @Override
    public final void onDrag(float f) {
    }

     @Override
    public final void onDragEnd() {
        ActiyTransChangePswd.settleSlide(activity);
    }
}
