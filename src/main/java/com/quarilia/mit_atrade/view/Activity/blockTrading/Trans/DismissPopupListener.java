/*
 * Closes the activity's exit popup on click; the null and isShowing checks mean a click with no
 * popup, or an already hidden one, does nothing.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;

final class DismissPopupListener implements View.OnClickListener {
    final ActiyTransBase activity;

    DismissPopupListener(ActiyTransBase actiyTransBase) {
        activity = actiyTransBase;
    }

    @Override
    public final void onClick(View v) {
        if (activity.exit_popupWindow != null && activity.exit_popupWindow.isShowing()) {
            activity.exit_popupWindow.dismiss();
        }
    }
}
