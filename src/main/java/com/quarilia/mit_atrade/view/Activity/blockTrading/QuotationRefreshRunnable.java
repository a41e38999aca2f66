/*
 * Posted by ActiyQuotation.refreshOnResume to start a full reload through refreshQuotation; the
 * return value is not kept.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

final class QuotationRefreshRunnable implements Runnable {
	final ActiyQuotation quotation;

	QuotationRefreshRunnable(ActiyQuotation quotation) {
		this.quotation = quotation;
	}

	@Override
	public final void run() {
		ActiyQuotation.refreshQuotation(quotation);
	}
}
