/*
 * Background thread that asks ProductDetailService.queryWareList for the tradable ware list, using
 * the account's three credentials and QUERYSEQ 0. It posts the reply map to uiHandler as message
 * 10001. A null reply becomes an empty map, and an exception leaves the empty map created at the
 * start, so the handler always receives a non-null obj.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.ProductDetailService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 可用品种查询线程 <br>
 */
public final class VarietyListThread extends Thread {
	final OtcActiyTransClosePosition activity;

	public VarietyListThread(OtcActiyTransClosePosition otcactiytransclosposition) {
		activity = otcactiytransclosposition;
	}

	@Override
	public final void run() {
		// 可用品种消息 - 线程单独处理
		Message wareMessage = activity.uiHandler.obtainMessage(10001);

		// 返回值集合
		Map recv = new HashMap();

		// 加载服务
		ProductDetailService productDetailService = new ProductDetailService();

		// 请求参数 - 4
		List params = new ArrayList();
		// 用户编码
		params.add(new BasicNameValuePair("TRADERID", activity.app.getOtcTraderId()));
		// 会员编号
		params.add(new BasicNameValuePair("TRADERNO", activity.app.getOtcAccountId()));
		// 交易密码
		params.add(new BasicNameValuePair("TRADEPWD", activity.app.getOtcSessionIndex()));
		// 用户请求序号
		params.add(new BasicNameValuePair("QUERYSEQ", "0"));

		// 发送可选品种列表查询请求
		try {
			// Start and end are logged with code 901 and failures with 902; the end entry is
			// skipped when queryWareList throws.
			OtcActiyTransClosePosition.writeLog("OtcActiyTransClosePosition", "开始获取可选品种列表",
					901);
			// The network call runs on this thread, so it does not block the UI.
			recv = productDetailService.queryWareList(params);

			if (recv == null) {
				recv = new HashMap();
			}

			if (recv.size() == 0) {
				OtcActiyTransClosePosition.writeLog("OtcActiyTransClosePosition",
						"未获取可选品种列表" + recv, 902);
			}

			OtcActiyTransClosePosition.writeLog("OtcActiyTransClosePosition", "获取可选品种列表结束",
					901);
		} catch (Exception e) {
			e.printStackTrace();
			OtcActiyTransClosePosition.writeLog("OtcActiyTransClosePosition",
					"获取可选品种列表发生异常" + e.getMessage(), 902);
		}

		// 设置消息播发时携带的数据
		wareMessage.obj = recv;
		// 发送消息
		wareMessage.sendToTarget();
	}
}
