/*
 * Async task that queries the details of one ware code through
 * ProductDetailService.queryWareDetail. On the UI thread it fills a new OtcSummary on the activity
 * from the first DATAS row, shows the held quantity for the chosen side, and enables or greys out
 * numEdit. A failed reply that carries a MSG goes to messageHandler.handleErrorResponse with a
 * VarietyDetailErrorCallback. Whatever the reply, it then hides the loading bar, shows the
 * position list, and either calls markSocketActive or refreshes the adapter.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.BLL.trade.ProductDetailService;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 平仓品种详情异步查询任务 <br>
 */
final class VarietyDetailTask extends AsyncTask {
	final OtcActiyTransClosePosition activity;

	VarietyDetailTask(OtcActiyTransClosePosition otcactiytransclosposition) {
		activity = otcactiytransclosposition;
	}

	/**
	 * Runs on the background thread; as[0] must hold the ware code. It returns an empty map, never
	 * null, when the service returns null or throws.
	 */
	private Map loadVarietyDetail(String as[]) {
		// 加载服务
		ProductDetailService productDetailService = new ProductDetailService();

		// 返回值集合
		Map recv = new HashMap();

		// 参数集合
		List params = new ArrayList();
		// 用户编码
		params.add(new BasicNameValuePair("TRADERID", activity.app.getOtcTraderId()));
		// 会员编号
		params.add(new BasicNameValuePair("TRADERNO", activity.app.getOtcAccountId()));
		// 交易密码
		params.add(new BasicNameValuePair("TRADEPWD", activity.app.getOtcSessionIndex()));
		// 品种编号
		String id = as[0];
		params.add(new BasicNameValuePair("WAREID", id));

		// 发送品种详情信息查询请求
		try {
			recv = productDetailService.queryWareDetail(params);

			if (recv == null) {
				recv = new HashMap();
			}

			if (recv.size() == 0) {
				OtcActiyTransClosePosition.writeLog("OtcActiyTransClosePosition", "获取品种详情时发生异常" + recv,
						902);
			}
		} catch (Exception e) {
			e.printStackTrace();
			OtcActiyTransClosePosition.writeLog("OtcActiyTransClosePosition", "获取品种详情时发生异常" + e.getMessage(),
					902);
		}

		// 返回执行结果
		return recv;
	}

	/**
	 * 交易品种详情服务访问
	 * 
	 */
	@Override
	protected final Object doInBackground(Object aobj[]) {
		// ItemSelectedListener calls execute with a String[], and since that is already an
		// Object[], varargs passes it unchanged, so this cast holds.
		return loadVarietyDetail((String[]) aobj);
	}

	/**
	 * 返回结果为Map（可能为数组） <br>
	 */
	@Override
	protected final void onPostExecute(Object aobj) {
		// 响应结果值
		Map recv = (Map) aobj;

		// A null result skips all parsing but still reaches the loading-state updates at the end.
		if (recv != null) {
			try {
				if (CommonUtil.isValidResponse(recv)) {
					if (CommonUtil.isSuccess(recv)) {
						if (CommonUtil.hasData(recv)) {
							// Only the first DATAS row is read; an empty list or a DATAS value of
							// another type throws here, and the catch below logs it.
							Map os = (Map) ((ArrayList) recv.get("DATAS")).get(0);
							// A new OtcSummary replaces the old one, so fields from a previously
							// selected ware are not carried over.
							activity.maxQuantity = new OtcSummary();

							// Each field is set only if it is present, non-null and numeric; a
							// value that is not a String throws ClassCastException at the cast and
							// ends parsing at the catch.
							if (os.containsKey("MINTRADE") && os.get("MINTRADE") != null
									&& NumberUtil.isNumeric((String) os.get("MINTRADE"))) {
								activity.maxQuantity.setMinTrade(NumberUtil.parseNumber(String.valueOf(((String) os.get("MINTRADE"))
										.toString())));
							}
							if (os.containsKey("MINPRICE") && os.get("MINPRICE") != null
									&& NumberUtil.isNumeric((String) os.get("MINPRICE"))) {
								// MINPRICE is parsed with Double.valueOf, while the other fields
								// go through NumberUtil.parseNumber.
								activity.maxQuantity.setMinPrice(Double.valueOf(
										String.valueOf(((String) os.get("MINPRICE")).toString())).doubleValue());
							}
							if (os.containsKey("STRANSNUM") && os.get("STRANSNUM") != null
									&& NumberUtil.isNumeric((String) os.get("STRANSNUM"))) {
								activity.maxQuantity
										.setSellTransNum(NumberUtil.parseNumber(String.valueOf(os.get("STRANSNUM"))));
							}
							if (os.containsKey("BTRANSNUM") && os.get("BTRANSNUM") != null
									&& NumberUtil.isNumeric((String) os.get("BTRANSNUM"))) {
								activity.maxQuantity
										.setBuyTransNum(NumberUtil.parseNumber(String.valueOf(os.get("BTRANSNUM"))));
							}
							if (os.containsKey("ONCENUM") && os.get("ONCENUM") != null
									&& NumberUtil.isNumeric((String) os.get("ONCENUM"))) {
								activity.maxQuantity
										.setOnceNum(NumberUtil.parseNumber(String.valueOf(os.get("ONCENUM"))));
							}

							// maxQuantity was assigned just above, so this check passes whenever
							// this branch is reached.
							if (activity.maxQuantity != null) {
								// 更新持仓量显示
								if (activity.buyRadio.isChecked()) {// 卖仓量
									// With buyRadio checked, the sell holding is shown and decides
									// the quantity field: a value of 0 disables numEdit and paints
									// it gray, while 150 enables it on white_1.
									activity.maxAvailableView.setText("卖持仓量："
											+ NumberUtil.formatQuantity(new StringBuilder(String
													.valueOf(activity.maxQuantity.getSellHoldNum())).toString()));

									if (activity.maxQuantity.getSellHoldNum() == 0) {
										activity.numEdit.setEnabled(false);
										activity.numEdit
												.setBackgroundColor(activity
														.getResources()
														.getColor(R.color.gray));
									} else {
										activity.numEdit.setEnabled(true);
										activity.numEdit
												.setBackgroundColor(activity
														.getResources()
														.getColor(
																R.color.white_1));

									}
								} else {// 买仓量
									// Otherwise the buy holding is shown and drives the same
									// enable-or-gray rule.
									activity.maxAvailableView.setText("买持仓量："
											+ NumberUtil.formatQuantity(new StringBuilder(String
													.valueOf(activity.maxQuantity.getBuyHoldNum())).toString()));
									if (activity.maxQuantity.getBuyHoldNum() == 0) {
										activity.numEdit.setEnabled(false);
										activity.numEdit
												.setBackgroundColor(activity
														.getResources()
														.getColor(R.color.gray));
									} else {
										activity.numEdit.setEnabled(true);
										activity.numEdit
												.setBackgroundColor(activity
														.getResources()
														.getColor(
																R.color.white_1));

									}
								}
							}
						} else {
							// A successful reply with no data is only logged; numEdit and the
							// holding text keep their current state.
							CommonUtil.log("OtcActiyTransClosePosition", "解析品种详情失败 - 2"
									+ recv, 902);
						}
					} else {
						CommonUtil.log("OtcActiyTransClosePosition", "解析品种详情失败 - 1"
								+ recv, 902);

						// handleErrorResponse runs only for a non-blank MSG; a failed reply whose
						// MSG is missing or blank is only logged.
						if (recv.containsKey("MSG") && recv.get("MSG") != null
								&& !"".equals(recv.get("MSG").toString().trim())) {
							activity.messageHandler.handleErrorResponse(new VarietyDetailErrorCallback(this), activity,
									recv);
						}
					}
				} else {
					// 请求失败
					OtcActiyTransClosePosition.writeLog("OtcActiyTransClosePosition",
							"解析品种详情时发生异常 - 2" + recv, 902);
				}
			} catch (Exception e) {
				e.printStackTrace();
				OtcActiyTransClosePosition.writeLog("OtcActiyTransClosePosition",
						"解析品种详情时发生异常 - 1" + e.getMessage(), 902);
			}
		}

		// 加载完成
		activity.loadingBar.setVisibility(View.GONE);
		// This runs even when recv is null or parsing threw, so the loading state always ends.
		activity.positionListView.setVisibility(View.VISIBLE);

		// Without an active socket, markSocketActive runs and the list is re-enabled. With one, the
		// adapter is refreshed and the list enabled only when there are rows.
		if (!activity.socketActive) {
			OtcActiyTransClosePosition.markSocketActive(activity);
			activity.positionListView.setEnabled(true);
		} else {
			// With zero rows, the list keeps whatever enabled state it already had.
			if (activity.positionItems.size() > 0) {
				synchronized (activity.positionAdapter) {
					activity.positionAdapter.notifyDataSetChanged();
				}

				activity.positionListView.setEnabled(true);
			}
		}
	}
}
