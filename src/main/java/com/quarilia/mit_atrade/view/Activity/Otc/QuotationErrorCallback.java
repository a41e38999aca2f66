/*
 * Error callback for the quote request task that shows the message through the task's quotation
 * screen. The error code is dropped.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class QuotationErrorCallback implements ErrorCallback
{
    final QuotationRequestTask task;

    QuotationErrorCallback(QuotationRequestTask task)
    {
        this.task = task;
    }

    @Override
    public final void onError(int code, String msg)
    {
        this.task.quotation.showMessage(msg);
    }
}
