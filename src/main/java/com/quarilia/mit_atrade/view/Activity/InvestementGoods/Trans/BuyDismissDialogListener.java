package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * Dismisses the dialog.
 *
 */
final class BuyDismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final IGoodsActiyTransBuy activity;

    /**
     * Sets up a new listener.
     *
     * @param activity the owning activity
     */
    BuyDismissDialogListener(final IGoodsActiyTransBuy activity) {
        this.activity = activity;
    }

    /**
     * Only closes the dialog; the inputs keep their values.
     */
    @Override
    public void onClick(final android.content.DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
