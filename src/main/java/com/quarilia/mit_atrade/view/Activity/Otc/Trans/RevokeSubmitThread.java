/*
 * Background thread that submits the selected rows for revocation and posts the server's reply as
 * message 2 to the activity's handler. Each selection key is split on commas into four fields, and
 * each field is gathered across all keys into its own comma-separated parameter, sent along with
 * the trader id, account id and session index.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.ProductDetailService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 提交撤单线程加载类
 * 
 */
public final class RevokeSubmitThread extends Thread {

	/**
	 * 撤单页面
	 */
	final OtcActiyTransRevoke revokeActivity;

	/**
	 * 构造函数
	 * 
	 * @param r
	 *            撤单页面
	 */
	public RevokeSubmitThread(OtcActiyTransRevoke r) {
		this.revokeActivity = r;
	}

	/**
	 * 选中项格式为 买卖标志,商品代码,日期,流水号；各字段分别以逗号拼接后提交
	 */
	@Override
	public final void run() {
		// The message is obtained with what 2 up front, so the reply reaches the handler's submit
		// branch.
		Message msg = this.revokeActivity.handler.obtainMessage(2);
		Map<String, Object> map = new HashMap<String, Object>();

		ProductDetailService proService = new ProductDetailService();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String otcTraderId = revokeActivity.app.getOtcTraderId();
		params.add(new BasicNameValuePair("TRADERID",otcTraderId));
		String traderNoCode = revokeActivity.app.getOtcAccountId();
		params.add(new BasicNameValuePair("TRADERNO",traderNoCode));
		String otcSessionIndex = revokeActivity.app.getOtcSessionIndex();
		params.add(new BasicNameValuePair("TRADEPWD",otcSessionIndex));

		StringBuilder params_buysal = new StringBuilder("");
		StringBuilder params_wareid = new StringBuilder("");
		StringBuilder params_fdate = new StringBuilder("");
		StringBuilder params_serial = new StringBuilder("");
		// With an empty selection no request is made and no message is sent.
		if (revokeActivity.selectedSet.size() > 0) {
			for (String selectedItem : (Set<String>) revokeActivity.selectedSet) { 
				// Each key needs at least four comma-separated fields; keys 1,A,d1,7 and 2,B,d2,9
				// give BUYORSAL 1,2, WAREID A,B, FDATE d1,d2 and SERIALNO 7,9, in the set's
				// iteration order.
				String t = new StringBuilder( selectedItem.split(",")[0] + ",").toString(); 
				params_buysal.append(t);
				
				t = new StringBuilder( selectedItem.split(",")[1] + ",").toString(); 
				params_wareid.append(t);
				
				t = new StringBuilder( selectedItem.split(",")[2] + ",").toString(); 
				params_fdate.append(t);
				
				t = new StringBuilder( selectedItem.split(",")[3] + ",").toString(); 
				params_serial.append(t);
			}

			String all_buysals = params_buysal.toString();
			String all_wareids = params_wareid.toString();
			String all_fdates = params_fdate.toString();
			String all_serial = params_serial.toString();

			// Cutting the last character drops the trailing comma; the set is non-empty here, so
			// each string has at least one character to cut.
			params.add(new BasicNameValuePair("BUYORSAL", all_buysals
					.substring(0, all_buysals.length() - 1)));
			params.add(new BasicNameValuePair("WAREID", all_wareids
					.substring(0, all_wareids.length() - 1)));
			params.add(new BasicNameValuePair("FDATE", all_fdates
					.substring(0, all_fdates.length() - 1)));
			params.add(new BasicNameValuePair("SERIALNO", all_serial
					.substring(0, all_serial.length() - 1)));

			// Failures inside submitRevoke are logged and still send a map, possibly empty.
			try {
				map = proService.submitRevoke(params);
				if (map == null) {
					map = new HashMap<String, Object>();
				}
				if (map.size() == 0) {
					OtcActiyTransRevoke.logMessage(
							"OtcActiyTransRevoke", "撤单失败"
									+ map);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				OtcActiyTransRevoke.logMessage(
						"OtcActiyTransRevoke",
						"撤单发生异常" + exception.getMessage());
			}
			msg.obj = map;
			msg.sendToTarget();
		}
	}
}
