package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * Dismisses the dialog and resets the inputs.
 *
 */
final class BuyRetryDialogListener implements android.content.DialogInterface.OnClickListener {
    final IGoodsActiyTransBuy activity;

    /**
     * Sets up a new listener.
     *
     * @param activity the owning activity
     */
    BuyRetryDialogListener(final IGoodsActiyTransBuy activity) {
        this.activity = activity;
    }

    /**
     * Behaves like the confirm listener: the inputs are reset after dismiss, not kept for another
     * try.
     */
    @Override
    public void onClick(final android.content.DialogInterface dialog, final int which) {
        dialog.dismiss();
        activity.startSummaryTask();
    }
}
