/*
 * Replays the last cached push list through the activity's handler as a 60001 message when no push
 * has been handled for more than 1200 ms.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.os.Message;

import java.util.TimerTask;

final class QuotationPushTimerTask extends TimerTask {
	final ActiyQuotation quotation;

	QuotationPushTimerTask(ActiyQuotation quotation) {
		super();
		this.quotation = quotation;
	}

	@Override
	public final void run() {
		Message message = new Message();
		// 超过1.2秒没有推送时重发缓存的推送数据
		if (System.currentTimeMillis() - ActiyQuotation.lastPushTime > 1200L) {
			message.what = 60001;
			if (ActiyQuotation.pushMessages != null && ActiyQuotation.pushMessages.size() > 0) {
				message.obj = ActiyQuotation.pushMessages;
				quotation.handler.sendMessage(message);
			}
		}

	}
}
