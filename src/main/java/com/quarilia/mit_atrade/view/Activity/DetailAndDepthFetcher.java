/*
 * Fetches tick details and then five-level depth for ATradeApp.currentWareId, one after the other
 * on the running thread, and posts each result to the activity's handler as its own message: what
 * 10002 for details, 10003 for depth. The two requests are independent, so a failure in the first
 * does not stop the second. A null reply or exception in either becomes an empty map, so the
 * handler receives both messages every time, possibly with empty maps.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取明细和五档数据
 */
final class DetailAndDepthFetcher implements Runnable {
	final ActiyTimesharingKLine timesharingKLine;

	DetailAndDepthFetcher(ActiyTimesharingKLine timesharingKLine) {
		this.timesharingKLine = timesharingKLine;
	}

	/**
	 * 获取明细及五档数据
	 */
	private void getTimesharingDetail() {
		// 返回对象
		Map ret = new HashMap();

		// 定义UI更新消息
		Message message = timesharingKLine.handler.obtainMessage(10002);

		// The message is obtained before the request, so it is still sent if the call throws; its
		// obj is then the empty map created above.
		try {
			List params = new ArrayList();
			params.add(new BasicNameValuePair("WAREID", ATradeApp.currentWareId));
			// ROWS limits the number of detail rows to detailRowCount, sent as a decimal string.
			params.add(new BasicNameValuePair("ROWS", String.valueOf(ActiyTimesharingKLine.detailRowCount)));
			CommonUtil.log("ActiyTimesharingKLine", "请求明细信息", 901);
			ret = timesharingKLine.tradeTimeServerable.queryTickDetails(params);
			// 返回值的空判断
			if (ret == null) {
				ret = new HashMap();
			}
			CommonUtil.log("ActiyTimesharingKLine", "请求明细信息结束", 901);
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("ActiyTimesharingKLine", "请求明细信息发生异常" + e.getMessage(),
					902);
		}

		// 返回数据封装到一个消息中
		message.obj = ret;
		message.sendToTarget();

		// 定义UI更新消息
		Message messageDetailDepth = timesharingKLine.handler.obtainMessage(10003);
		// Reset so that a failed depth request sends an empty map rather than repeating the detail
		// result.
		ret = new HashMap();

		try {
			List paramsDepth = new ArrayList();
			paramsDepth.add(new BasicNameValuePair("WAREID", ATradeApp.currentWareId));
			CommonUtil.log("ActiyTimesharingKLine", "请求五档信息", 901);
			ret = timesharingKLine.tradeTimeServerable.queryDepth(paramsDepth);
			// 返回值的空判断
			if (ret == null) {
				ret = new HashMap();
			}
			CommonUtil.log("ActiyTimesharingKLine", "请求五档信息结束", 901);
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("ActiyTimesharingKLine", "请求五档信息发生异常" + e.getMessage(),
					901);
		}

		messageDetailDepth.obj = ret;
		messageDetailDepth.sendToTarget();
	}

	@Override
    public final void run(){
        // Runs on whichever thread executes this Runnable. Results reach the UI only through
        // handler.
        getTimesharingDetail();
    }
}
