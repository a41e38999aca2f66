package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.os.Handler;
import android.os.Message;

/**
 * 将消息转交给 IGoodsActiyQuotation 处理
 */
final class QuotationHandler extends Handler {
    final IGoodsActiyQuotation activity;

    QuotationHandler(IGoodsActiyQuotation quotation) {
        this.activity = quotation;
    }

    @Override
    public final void handleMessage(Message message) {
        // Delegates to processMessage of the activity captured at construction.
        activity.processMessage(message);
    }
}
