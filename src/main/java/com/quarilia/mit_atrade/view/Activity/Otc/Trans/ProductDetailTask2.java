/*
 * Loads trading limits for one product code in the background and applies them to the
 * open-position screen on the UI thread. queryProductDetail sends the OTC trader id, account id
 * and session index with the ware code to ProductDetailService, and hands back an empty map when
 * the service returns null or throws. onPostExecute checks state, success and data in turn, and
 * copies numeric fields from the first DATAS row into a new OtcSummary on the screen. It then
 * updates the available-quantity text, the quantity field and the price buttons for the checked
 * side, and hides the progress bar whatever the outcome.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.ProductDetailService;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class ProductDetailTask2 extends AsyncTask {
	final OtcActiyTransOpenPosition position;

	ProductDetailTask2(OtcActiyTransOpenPosition position) {
		this.position = position;
	}

	/**
	 * Only the first code is read, and the session index is sent under the TRADEPWD key.
	 */
	private Map queryProductDetail(String... productCodes) {
		ProductDetailService productDetailService = new ProductDetailService();
		String productCode;
		List list;
		Map map = new HashMap();
		productCode = productCodes[0];
		list = new ArrayList();
		list.add(new BasicNameValuePair("TRADERID", ATradeApp.getOtcTraderId()));
		list.add(new BasicNameValuePair("TRADERNO", ATradeApp.getOtcAccountId()));
		list.add(new BasicNameValuePair("TRADEPWD", ATradeApp.getOtcSessionIndex()));
		list.add(new BasicNameValuePair("WAREID", productCode));
		try {
			map = productDetailService.queryDetail(list);
			// A null reply becomes an empty map, so it is logged like an empty result and the
			// caller gets a map rather than null.
			if (map == null) {
				map = new HashMap();
			}
			if (map.size() == 0) {
				CommonUtil.log("OtcActiyTransOpenPosition",
						"获取品种详情时发生异常" + map, 902);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			CommonUtil.log("OtcActiyTransOpenPosition",
					"获取品种详情时发生异常" + exception.getMessage(), 902);
		}
		return map;
	}

	@Override
	protected Object doInBackground(Object... mapParm) {
		// execute is given the ware code as an Object argument, so the code is taken from the array.
		Map map = queryProductDetail((String) mapParm[0]);
		return map;
	}

	@Override
	protected void onPostExecute(Object object) {
		Map map = (Map) object;

		if (map != null) {
			try {
				// The checks run from outer to inner: state, then success, then data. Each failing
				// level logs with its own suffix, and only a non-success reply can raise a dialog.
				if (CommonUtil.hasState(map)) {
					if (CommonUtil.isSuccess(map)) {
						if (CommonUtil.hasData(map)) {
							// From here on, map is the first row of DATAS rather than the full
							// reply; the non-success branch below still sees the full reply.
							map = (Map) ((ArrayList) map.get("DATAS")).get(0);
							// A fresh summary replaces any earlier one, so a field that is absent
							// or non-numeric in this reply keeps OtcSummary's own default rather
							// than an old value.
							position.productInfo = new OtcSummary();

							// Each field is copied only when its key is present, non-null and
							// numeric. MAXBQTY becomes the open count and MAXSQTY the close count,
							// and these drive the buy and sell quantities below.
							if (map.containsKey("MINTRADE")
									&& map.get("MINTRADE") != null
									&& NumberUtil.isNumber((String) map.get("MINTRADE"))) {
								position.productInfo.setPendingCount(NumberUtil.toInt(String.valueOf(((String) map.get("MINTRADE")).toString())));
							}
							if (map.containsKey("MINPRICE")
									&& map.get("MINPRICE") != null
									&& NumberUtil.isNumber((String) map.get("MINPRICE"))) {
								position.productInfo.setAveragePrice(Double
										.valueOf(String.valueOf(((String) map.get("MINPRICE")).toString())).doubleValue());
							}
							if (map.containsKey("MAXSQTY")
									&& map.get("MAXSQTY") != null
									&& NumberUtil.isNumber((String) map.get("MAXSQTY"))) {
								position.productInfo.setCloseCount(NumberUtil.toInt(String.valueOf(map.get("MAXSQTY"))));
							}
							if (map.containsKey("MAXBQTY")
									&& map.get("MAXBQTY") != null
									&& NumberUtil.isNumber((String) map.get("MAXBQTY"))) {
								position.productInfo.setOpenCount(NumberUtil.toInt(String.valueOf(map.get("MAXBQTY"))));
							}
							if (map.containsKey("ONCENUM") && map.get("ONCENUM") != null
									&& NumberUtil.isNumber((String) map.get("ONCENUM"))) {
								position.productInfo.setDoneCount(NumberUtil.toInt(String.valueOf(map.get("ONCENUM"))));
							}
							if (position.productInfo != null) {
							    // The buy radio selects the open count, otherwise the close count
							    // is used. A zero count disables and grays the quantity field, and
							    // any other count enables it on the white background; for example,
							    // MAXBQTY "0" with buy checked leaves numEdit disabled.
							    if (position.buyRadio.isChecked()) {
							        position.availableQtyText.setText("可买量：" + NumberUtil.formatQuantity(position.productInfo.getOpenCount() + ""));
	                                if (position.productInfo.getOpenCount() == 0) {
	                                    position.numEdit.setEnabled(false);
	                                    position.numEdit.setBackgroundColor(position.getResources().getColor(R.color.gray));
	                                } else {
	                                    position.numEdit.setEnabled(true);
	                                    position.numEdit.setBackgroundColor(position.getResources().getColor(R.color.white_1));
	                                }
	                            } else {
	                                position.availableQtyText.setText("可卖量：" + NumberUtil.formatQuantity(position.productInfo.getCloseCount() + ""));
	                                if (position.productInfo.getCloseCount() == 0) {
	                                    position.numEdit.setEnabled(false);
	                                    position.numEdit.setBackgroundColor(position.getResources().getColor(R.color.gray));
	                                } else {
	                                    position.numEdit.setEnabled(true);
	                                    position
	                                            .numEdit.setBackgroundColor(position.getResources().getColor(R.color.white_1));
	                                }
	                            }
							    // Both price buttons are enabled only when parsing reaches this
							    // point.
							    position.priceRaiseButton.setEnabled(true);
	                            position.priceReduceButton.setEnabled(true);
	                        }
						} else {
							com.quarilia.mit_atrade.util.CommonUtil.log("OtcActiyTransOpenPosition", "解析品种详情失败 - 2" + map, 902);
						}
					} else {
						com.quarilia.mit_atrade.util.CommonUtil.log("OtcActiyTransOpenPosition", "解析品种详情失败 - 1" + map, 902);
						// The error dialog appears only when MSG is present and not blank after
						// trimming; ShowMessageListener receives this task.
						if (map.containsKey("MSG")
								&& map.get("MSG") != null) {
						    String msg = map.get("MSG").toString().trim();
							if (!"".equals(msg)) {
							    position.dialogHelper.handleError(new ShowMessageListener(this), position, map);
							}
						}
					}
				} else {
					CommonUtil.log("OtcActiyTransOpenPosition", "解析品种详情时发生异常 - 2" + map, 902);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				CommonUtil.log("OtcActiyTransOpenPosition", "解析品种详情时发生异常 - 1" + ex.getMessage(), 902);
			}
		}
		
		// Reached after every branch above, including a null result and caught exceptions.
		position.progressBar.setVisibility(View.GONE);
	}
}
