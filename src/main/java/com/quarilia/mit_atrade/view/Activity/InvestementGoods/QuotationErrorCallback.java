/*
 * Shows the error message through the quotation activity when the ResponseHandler reports a failed
 * quotation response; the error code is ignored.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class QuotationErrorCallback implements ErrorCallback
  {
    final QuotationLoadTask task;

    QuotationErrorCallback(QuotationLoadTask task)
    {
      this.task = task;
    }

    public final void onError(int errorCode, String errorMessage)
    {
      this.task.quotation.showMessage(errorMessage);
    }
  }
