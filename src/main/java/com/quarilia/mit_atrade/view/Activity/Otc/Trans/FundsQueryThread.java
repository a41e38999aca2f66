/*
 * Polls fund data for OtcActiyTransFundsDetail while isResumed stays true and posts each reply to
 * the activity's handler as message 1. Each round rebuilds the trader id, account id and session
 * index pairs, so changed values take effect on the next call. A null reply becomes an empty map.
 * Every round sends a message, even after a failure.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.ProductDetailService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class FundsQueryThread extends Thread {
	final OtcActiyTransFundsDetail activity;

	public FundsQueryThread(OtcActiyTransFundsDetail activity) {
		this.activity = activity;
	}

	public final void run() {
		// isResumed is read once per round, so the loop stops only after the current query and
		// message have finished.
		while (this.activity.isResumed) {
			Message localMessage = this.activity.handler
					.obtainMessage(1);
			Map params = new HashMap();
			ProductDetailService localTradeService = new ProductDetailService();
			List paramList = new ArrayList();
			String str = this.activity.app.getOtcTraderId();
			paramList.add(new BasicNameValuePair("TRADERID", str));
			str = this.activity.app.getOtcAccountId();
			paramList.add(new BasicNameValuePair("TRADERNO", str));
			str = this.activity.app.getOtcSessionIndex();
			paramList.add(new BasicNameValuePair("TRADEPWD", str));
			try {
				// The 5-second pause is skipped while canSlide is true, and queries then run back
				// to back.
				if (!this.activity.canSlide) {
					Thread.currentThread();
					Thread.sleep(5000L);
				}
				params = localTradeService.queryFunds(
						paramList);
				if (params == null)
					params = new HashMap();
				if (params.size() == 0)
					this.activity.logMessage("OtcActiyTransFundsDetail",
							"资金查询发生异常" + params);
			} catch (Exception localException) {
				localException.printStackTrace();
				this.activity.logMessage("OtcActiyTransFundsDetail", "资金查询发生异常"
						+ localException.getMessage());
			}
			localMessage.obj = params;
			localMessage.sendToTarget();
		}
	}
}
