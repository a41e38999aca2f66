package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

/**
 * Dismisses the exit popup if it is showing.
 *
 */
final class BaseDismissClickListener implements View.OnClickListener {
    final IGoodsActiyTransBase activity;

    /**
     * Sets up the listener.
     *
     * @param activity the owning activity
     */
    BaseDismissClickListener(final IGoodsActiyTransBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The null and isShowing checks make a click with no open popup do nothing.
        if (activity.exitPopup != null && activity.exitPopup.isShowing()) {
            activity.exitPopup.dismiss();
        }
    }
}
