/*
 * Shows an error message for IGoodsActiyTransaction through showMessage. The errorCode argument is
 * not used.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class OrderSummaryErrorListener implements ErrorCallback
{
  final IGoodsActiyTransaction transaction;

  OrderSummaryErrorListener(IGoodsActiyTransaction activity)
  {
    this.transaction = activity;
  }

  public final void onError(int errorCode, String errorMessage)
  {
    this.transaction.showMessage(errorMessage);
  }
}
