/*
 * Loads the details of one ware in the background and fills the activity's product and trade
 * labels on the UI thread. fetchDetail sends the account id, session index and ware id through
 * TradeQueryService. onPostExecute checks state, success and data before copying the first DATAS
 * row into a new OrderDetail, and it hands server error messages to the request helper.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.OrderDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ProductDetailTask extends AsyncTask {
	
	final IGoodsActiyTransSell activity;
    
    ProductDetailTask(IGoodsActiyTransSell sell) {
        activity = sell;
    }
	
	/**
	 * Only wareId[0] is sent; any further ids are ignored.
	 */
	private Map fetchDetail(String ...wareId) {
		
		TradeQueryService queryService = new TradeQueryService();
		Map returnMap = new HashMap();
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		
		String traderId = ATradeApp.getAccountId();
		paramList.add(new BasicNameValuePair("TRADERID", traderId));
		String tradePWD = ATradeApp.getSessionIndex();
		paramList.add(new BasicNameValuePair("TRADEPWD", tradePWD));		
		paramList.add(new BasicNameValuePair("WAREID", wareId[0]));
		try {
			returnMap = queryService.query(paramList);

			// fetchDetail never returns null: a null query result becomes an empty map, and if the
			// query throws, returnMap keeps its initial empty value.
			if (returnMap == null)
				returnMap = new HashMap();
		} catch (Exception e) {
			e.printStackTrace();
			IGoodsActiyTransSell.writeLog("IGoodsActiyTransSell", "获取品种详情时发生异常"
					+ e.getMessage(), 902);
		}

		return returnMap;
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		// AsyncTask passes an Object array, so each element is cast to String; a parameter that is
		// not a String throws ClassCastException here.
		String[] wareId = new String[params.length];
		for (int i = 0; i < wareId.length; i++) {
			wareId[i] = (String) params[i];
		}
		return fetchDetail(wareId);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Map resultMap = (Map) result;
		if (resultMap != null) {
			try {
				if (CommonUtil.hasState(resultMap)) {
					if (CommonUtil.isSuccess(resultMap)) {
						if (CommonUtil.hasData(resultMap)) {
							ArrayList dataList = (ArrayList)resultMap
									.get("DATAS");

							Map data = (Map) dataList.get(0);
							// Fields are mapped as follows: SMAXNUM to operator, HANDFORNUM to
							// amount, LIMITUP to code, LIMITDOWN to name, MINPRICE to rate,
							// ENABLEMONEY to type and ONCEMAXNUM to session. The price listeners
							// and QuantityFocusListener2 read code, name and operator.
							activity.product = new OrderDetail();
							activity.product.setOperator((String) data.get("SMAXNUM"));
							activity.product.setAmount((String) data.get("HANDFORNUM"));
							activity.product.setCode((String) data.get("LIMITUP"));
							activity.product.setName((String) data.get("LIMITDOWN"));

							if (data.containsKey("MINPRICE")) {
								if (data.get("MINPRICE") != null) {
									activity.product.setRate(
											NumberUtil.parseNumber((String) data.get("MINPRICE")));
								}
							}
							activity.product.setType((String) data.get("ENABLEMONEY"));
							activity.product.setSession((String) data.get("ONCEMAXNUM"));
							
							// priceStep and numStep come from MINPRICE and HANDFORNUM. A value
							// that fails to parse throws and is caught below, which leaves the
							// labels below unchanged.
							activity.priceStep = Double.valueOf(activity.product.getRate());
							activity.numStep = Integer.valueOf(activity.product.getAmount());

							activity.maxFundsText.setText("可用资金："
									+ NumberUtil.formatAmount(activity.product.getType()));

							activity.maxQtyText.setText("可卖量: "
									+ NumberUtil.formatAmount(activity.product.getOperator()));
							activity.limitUpText.setText("涨停: "
									+ NumberUtil.formatDecimal(activity.product.getCode(), 2));
							activity.limitDownText.setText("跌停: "
									+ NumberUtil.formatDecimal(activity.product.getName(), 2));
						} else {
							CommonUtil.log("IGoodsActiyTransSell", 
									"解析品种详情失败" + resultMap, 902);
						}
					} else {
						CommonUtil.log("IGoodsActiyTransSell", "解析品种详情失败" + resultMap,
								902);

						// Let the request helper handle the message returned by the server
						if (CommonUtil.hasMsg(resultMap))
							activity.requestHelper.handleResponse(new ProductDetailErrorCallback(this), activity, resultMap);
					}
				} else {
					IGoodsActiyTransSell.writeLog("IGoodsActiyTransSell", "解析品种详情时发生异常",
							902);
				}
			} catch (Exception e) {
				e.printStackTrace();
				IGoodsActiyTransSell.writeLog("IGoodsActiyTransSell", "解析品种详情时发生异常" + e.getMessage(), 
						902);
			}
		} else {
			IGoodsActiyTransSell.writeLog("IGoodsActiyTransSell", "解析品种详情时发生异常"
					+ resultMap, 902);
		}

		// Runs on success and failure paths alike, so the progress bar is hidden and the bottom
		// list is shown whenever onPostExecute completes.
		activity.progressBar.setVisibility(View.GONE);
		activity.bottomList.setVisibility(View.VISIBLE);	
	}
}
