package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * Dismiss listener.
 *
 */
final class BaseDismissListener implements android.content.DialogInterface.OnClickListener {
    /**
     * The current activity instance.
     */
    final IGoodsActiyTransBase activity;

    /**
     * Sets up the listener.
     *
     * @param activity The current activity.
     */
    BaseDismissListener(final IGoodsActiyTransBase activity) {
        this.activity = activity;
    }

    /**
     * Only closes the dialog; the stored activity is never read.
     */
    @Override
    public void onClick(final android.content.DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
