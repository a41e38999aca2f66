/*
 * Background thread that builds name-value pairs from the account data, the chosen side, the ware
 * code, the price, the quantity, the deviation points and the token. It sends them through
 * ProductDetailService.closeMarketPosition and posts the reply map to uiHandler as message 10007.
 * TokenTask starts it only after storing the token in lastSelectedId, which run reads. The posted
 * map is never null: a null reply stays or becomes an empty map, and if the call throws the map
 * created at the start is kept. Both failure paths are logged with code 902.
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
 * 建仓委托线程 <br>
 */
public final class OpenPositionThread extends Thread {
	final OtcActiyTransClosePosition activity;

	public OpenPositionThread(OtcActiyTransClosePosition otcactiytransclosposition) {
		activity = otcactiytransclosposition;
	}

	@Override
	public final void run() {
		// 建仓消息 - 线程单独处理
		Message orderMessage = activity.uiHandler.obtainMessage(10007);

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
		params.add(new BasicNameValuePair("CUSTID", activity.app.getCustomerId()));
		params.add(new BasicNameValuePair("SCUSTID", activity.app.getCustomerNo()));
		// 买卖方向 （B-买;S-卖）
		if (activity.buyRadio.isChecked()){
			params.add(new BasicNameValuePair("BUYORSAL", "B"));
		}else{
			params.add(new BasicNameValuePair("BUYORSAL", "S"));
		}
		
		// 商品编号
		String id = activity.kindId;
		params.add(new BasicNameValuePair("WAREID", id));
		// 委托价格
		if (activity.priceEdit.isEnabled()) {
			// 价格输入框处于激活状态 - 采用输入价格
			String price = activity.priceEdit.getText().toString();
			// An enabled price field sends its text exactly as typed, with no trim or numeric
			// check here.
			params.add(new BasicNameValuePair("PRICE", price));
		} else {
			// 价格输入框处于非激活状态 - 采用委托价
			if (activity.buyRadio.isChecked()) {
				// When the field is disabled, both sides send the same orderPrice, so the buy/sell
				// choice does not change the price sent.
				String price = activity.orderPrice;
				params.add(new BasicNameValuePair("PRICE", price));
			} else {
				String price = activity.orderPrice;
				params.add(new BasicNameValuePair("PRICE", price));
			}
		}
		// 委托数量
		String num = activity.numEdit.getText().toString();
		// Quantity and deviation text are sent as typed; an empty field sends an empty value.
		params.add(new BasicNameValuePair("NUM", num));
		// 最大偏差点
		String point = activity.maxDiffEdit.getText().toString();
		params.add(new BasicNameValuePair("DIFPOINT", point));
		// 令牌
		String token = activity.lastSelectedId;
		// The token read here is the one TokenTask stored just before starting this thread.
		params.add(new BasicNameValuePair("TOKEN", token));

		// 发送建仓请求
		try {
			// The request blocks this worker thread, not the UI thread.
			recv = productDetailService.closeMarketPosition(params);

			if (recv == null) {
				recv = new HashMap();
			}

			if (recv.size() == 0) {
				OtcActiyTransClosePosition.writeLog("OtcActiyTransClosePosition", "建仓失败" + recv,
						902);
			}
		} catch (Exception e) {
			e.printStackTrace();
			OtcActiyTransClosePosition.writeLog("OtcActiyTransClosePosition", "建仓发生异常" + e.getMessage(),
					902);
		}

		// 设置消息播发时携带的数据
		orderMessage.obj = recv;
		// 发送消息
		orderMessage.sendToTarget();
	}
}
