package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * Dismisses the dialog and resets the inputs.
 *
 */
final class BuyConfirmDialogListener implements android.content.DialogInterface.OnClickListener {
    final IGoodsActiyTransBuy activity;

    /**
     * Sets up a new listener.
     *
     * @param activity the owning activity
     */
    BuyConfirmDialogListener(final IGoodsActiyTransBuy activity) {
        this.activity = activity;
    }

    /**
     * Dismisses first, then clears the order inputs through resetInputs.
     */
    @Override
    public void onClick(final android.content.DialogInterface dialog, final int which) {
        dialog.dismiss();
        activity.startSummaryTask();
    }
}
