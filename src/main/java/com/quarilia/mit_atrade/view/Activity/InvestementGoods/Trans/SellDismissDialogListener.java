package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * Dismisses the dialog.
 *
 */
final class SellDismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final IGoodsActiyTransBuy activity;

    /**
     * Sets up a new listener.
     *
     * @param activity the owning activity
     */
    SellDismissDialogListener(final IGoodsActiyTransBuy activity) {
        this.activity = activity;
    }

    /**
     * Takes the buy activity but never uses it; only closes the dialog.
     */
    @Override
    public void onClick(final android.content.DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
