/*
 * Background thread that requests one page of position details through
 * ProductDetailService.queryPositionDetails and posts the reply map to uiHandler as message 10004.
 * A null reply becomes an empty map, and an exception leaves the empty map created at the start,
 * so the posted obj is never null. The page sent depends on the activity's pageIndex and pageNo,
 * and pageNo is changed as a side effect, so each run depends on earlier runs.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.ProductDetailService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 持仓明细查询线程 <br>
 */
public final class PositionDetailThread extends Thread {
	final OtcActiyTransClosePosition activity;

	public PositionDetailThread(OtcActiyTransClosePosition otcactiytransclosposition) {
		activity = otcactiytransclosposition;
	}

	@Override
	public final void run() {
		// 持仓明细查询消息 - 线程单独处理
		Message positionMessage = activity.uiHandler.obtainMessage(10004);

		// 返回值集合
		Map recv = new HashMap();

		// 加载服务
		ProductDetailService productDetailService = new ProductDetailService();

		// 请求参数
		List params = new ArrayList();
		// 用户编码
		params.add(new BasicNameValuePair("TRADERID", activity.app.getOtcTraderId()));
		// 会员编号
		params.add(new BasicNameValuePair("TRADERNO", activity.app.getOtcAccountId()));
		// 交易密码
		params.add(new BasicNameValuePair("TRADEPWD", activity.app.getOtcSessionIndex()));
		// 每页条数
		String rows = String.valueOf(ATradeApp.rowsPerPage);
		// Page size is taken from ATradeApp.rowsPerPage; for example, 20 sends ROWS=20.
		params.add(new BasicNameValuePair("ROWS", rows));
		// 页码
		if (activity.pageIndex > 0) {
			// A positive pageIndex increments pageNo first and sends the new value: pageNo 2
			// becomes 3, and PAGE=3 is sent.
			String page = String.valueOf((++activity.pageNo));
			params.add(new BasicNameValuePair("PAGE", page));
		} else {
			// Otherwise PAGE is pageNo minus 3, while pageNo itself only drops by 1: from pageNo
			// 5, PAGE=2 is sent and pageNo becomes 4.
			String page = String.valueOf((activity.pageNo -3));
			params.add(new BasicNameValuePair("PAGE", page));
			activity.pageNo = activity.pageNo - 1;
		}

		// 发送持仓明细查询请求
		try {
			recv = productDetailService.queryPositionDetails(params);

			if (recv == null) {
				recv = new HashMap();
			}

			if (recv.size() == 0) {
				OtcActiyTransClosePosition.writeLog("OtcActiyTransClosePosition", "未获取持仓明细信息" + recv,
						902);
			}
		} catch (Exception e) {
			e.printStackTrace();
			OtcActiyTransClosePosition.writeLog("OtcActiyTransClosePosition", "获取持仓明细发生异常" + e.getMessage(),
					902);
		}

		// 设置消息播发时携带的数据
		positionMessage.obj = recv;
		// 发送消息
		positionMessage.sendToTarget();
	}
}
