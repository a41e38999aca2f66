/*
 * Fetches quote parameters for ATradeApp.marketCodeList in the background, then on the UI thread
 * turns them into the price band and spread settings of the open-position screen. The first DATAS
 * row sets the static gaps and price tick on OtcActiyTransOpenPosition, plus per-instance limits
 * on position. Those values, together with the screen's current buy and sell quote texts, give
 * tick-aligned upper and lower prices, which are stored in static text fields. limitPriceMode then
 * decides whether the price labels and priceEdit show that band or the raw quotes, and a failed
 * reply that carries a message goes to dialogHelper.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.ListQueryBll;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.DecimalMath;
import com.quarilia.mit_atrade.util.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class ProductQuoteTask extends AsyncTask
{
    final OtcActiyTransOpenPosition position;
    
    ProductQuoteTask(OtcActiyTransOpenPosition position)
    {
        this.position = position;
    }
    
	/**
	 * Sends only the WAREID parameter. A null reply or a thrown exception leaves an empty map, and
	 * onPostExecute, which has no null test, relies on this.
	 */
	private Map queryProductInfo() {
		Map map = new HashMap();
		ListQueryBll listQuery = new ListQueryBll();
		List list = new ArrayList();
		list.add(new BasicNameValuePair("WAREID", ATradeApp.marketCodeList));
		try {
			map = listQuery.queryWareParams(list);// 获取当前行情信息
			if (map == null) {
				map = new HashMap();
			}

			if (map.size() == 0) {
				CommonUtil.log("OtcActiyTransOpenPosition",
						"未获取指定品种信息" + map, 902);
			}

		} catch (Exception exception) {
			exception.printStackTrace();
			CommonUtil.log("OtcActiyTransOpenPosition",
					"获取指定品种信息发生异常" + exception.getMessage(), 902);
		}

		return map;
	}
    
	@Override
	protected Object doInBackground(Object... params) {
		Map map=queryProductInfo();
		return map;
	}
    
	@Override
	protected void onPostExecute(Object object) {
		Map map=(Map)object;

		if (CommonUtil.hasState(map)) {
			if (CommonUtil.isSuccess(map)) {// 判断是否成功
				if (CommonUtil.hasData(map)) {
					try {
						Map map1 = (Map) ((ArrayList) map.get("DATAS")).get(0);

						// These four keys are read without a presence check. A missing key makes
						// toString throw, and the catch below then skips every later update on the
						// screen.
						String buyupper = ((String) map1.get("BUYMAXDIFPOINT"))
								.toString().trim();
						String buylower = ((String) map1.get("BUYMINDIFPOINT"))
								.toString().trim();
						String sellupper = ((String) map1.get("SALEMAXDIFPOINT"))
								.toString().trim();
						String selllower = ((String) map1.get("SALEMINDIFPOINT"))
								.toString().trim();

						// A gap changes only when its value is non-blank and numeric; otherwise
						// the previous static value, shared by every instance of the activity,
						// stays in force.
						if (!"".equals(buyupper) && NumberUtil.isNumber(buyupper)) {
							OtcActiyTransOpenPosition.buyMaxGap = NumberUtil
									.toDouble(buyupper);
						}

						if (!"".equals(buylower) && NumberUtil.isNumber(buylower)) {
							OtcActiyTransOpenPosition.buyMinGap = NumberUtil
									.toDouble(buylower);
						}

						if (!"".equals(sellupper) && NumberUtil.isNumber(sellupper)) {
							OtcActiyTransOpenPosition.sellMaxGap = NumberUtil
									.toDouble(sellupper);
						}

						if (!"".equals(selllower) && NumberUtil.isNumber(selllower)) {
							OtcActiyTransOpenPosition.sellMinGap = NumberUtil
									.toDouble(selllower);
						}

						if (map1.containsKey("MAXDIFPOINT") && map1.get("MAXDIFPOINT") != null
								&& NumberUtil.isNumber(((String) map1.get("MAXDIFPOINT")).toString().trim())) {
							// DEFAULTDIFPOINT is read only when MAXDIFPOINT is numeric, and it
							// goes into maxDiffEdit without a check. The tip then shows the range;
							// for example, MAXDIFPOINT "5" is parsed to 5.0 and displayed as 0-5.
							position.maxDiffRange = NumberUtil.toDouble(((String) map1.get("MAXDIFPOINT")).toString().trim());
							position.maxDiffEdit.setText(((String) map1.get("DEFAULTDIFPOINT")).toString().trim());
							String maxDiffRangeText = position.maxDiffRange + "";
							// Drops a trailing ".0" from the double's text, e.g. 5.0 becomes
							// "5".
							if (maxDiffRangeText.endsWith(".0")) {
								maxDiffRangeText = maxDiffRangeText.substring(0, maxDiffRangeText.length() - 2);
							}
							position.maxDiffTipText.setText("有效点差范围：0-" + maxDiffRangeText);
						}

						if (map1.containsKey("MINCHANGEPRICE") && map1.get("MINCHANGEPRICE") != null
								&& NumberUtil.isNumber(((String) map1.get("MINCHANGEPRICE")).toString().trim())) {
							// priceTick is the divisor and the multiplier for every band price
							// below, so a reply without a numeric MINCHANGEPRICE reuses the last
							// static tick.
							OtcActiyTransOpenPosition.priceTick = NumberUtil.toDouble(((String) map1.get("MINCHANGEPRICE")).toString().trim());
							CommonUtil.log("OtcActiyTransOpenPosition",
									"最小变动价====&&&&==========>" + OtcActiyTransOpenPosition.priceTick, 902);
						}

						if (map1.containsKey("BUYZHIYINGDC") && map1.get("BUYZHIYINGDC") != null
								&& NumberUtil.isNumber(((String) map1.get("BUYZHIYINGDC")).toString().trim())) {
							// The four base values are per-screen fields, and each is updated only
							// when its value is numeric.
							position.buyUpperBase = NumberUtil.toDouble(((String) map1.get("BUYZHIYINGDC")).toString().trim());
						}

						if (map1.containsKey("BUYZHISUNDC") && map1.get("BUYZHISUNDC") != null
								&& NumberUtil.isNumber(((String) map1.get("BUYZHISUNDC")).toString().trim())) {
							position.buyLowerBase = NumberUtil.toDouble(((String) map1.get("BUYZHISUNDC")).toString().trim());
						}

						if (map1.containsKey("SALEZHIYINGDC") && map1.get("SALEZHIYINGDC") != null
								&& NumberUtil.isNumber(((String) map1.get("SALEZHIYINGDC")).toString().trim())) {
							position.sellUpperBase = NumberUtil.toDouble(((String) map1.get("SALEZHIYINGDC")).toString().trim());
						}

						if (map1.containsKey("SALEZHISUNDC") && map1.get("SALEZHISUNDC") != null
								&& NumberUtil.isNumber(((String) map1.get("SALEZHISUNDC")).toString().trim())) {
							position.sellLowerBase = NumberUtil.toDouble(((String) map1.get("SALEZHISUNDC")).toString().trim());
						}

						// 计算行情价
						double sellBase;
						double buyBase;
						// The band is rebuilt only when the quote text is numeric; otherwise
						// static price texts from an earlier run remain and are shown in limit
						// mode. Example with sell quote 100.00, sellMaxGap 0.5, sellMinGap 0.3 and
						// tick 0.2: 100.5 / 0.2 = 502.5, floored to 502, times 0.2 gives 100.4;
						// 99.7 / 0.2 = 498.5, floored to 498, gives 99.6.
						if (!"".equals(position.sellPriceText) && NumberUtil.isNumber(position.sellPriceText)) {
							sellBase = Double.valueOf(position.sellPriceText).doubleValue();
							double sellUpperPrice = DecimalMath.divide2(
									DecimalMath.add2(sellBase, OtcActiyTransOpenPosition.sellMaxGap), OtcActiyTransOpenPosition.priceTick);
							double sellLowerPrice = DecimalMath.divide2(
									DecimalMath.subtract2(sellBase, OtcActiyTransOpenPosition.sellMinGap), OtcActiyTransOpenPosition.priceTick);

							// 按最小变动价向下取整
							sellUpperPrice = Math.floor(sellUpperPrice) * OtcActiyTransOpenPosition.priceTick.doubleValue();
							sellLowerPrice = Math.floor(sellLowerPrice) * OtcActiyTransOpenPosition.priceTick.doubleValue();
							OtcActiyTransOpenPosition.sellMaxPriceText = NumberUtil.formatDecimal(sellUpperPrice + "",2);
							OtcActiyTransOpenPosition.sellMinPriceText = NumberUtil.formatDecimal(sellLowerPrice + "",2);
						}

						// The buy side is rounded the same way, using buyMaxGap and buyMinGap, and
						// the results are written to buyMaxPriceText and buyMinPriceText.
						if (!"".equals(position.buyPriceText) && NumberUtil.isNumber(position.buyPriceText)) {
							buyBase = Double.valueOf(position.buyPriceText).doubleValue();
							double buyUpperPrice = DecimalMath.divide2(
									DecimalMath.add2(buyBase, OtcActiyTransOpenPosition.buyMaxGap), OtcActiyTransOpenPosition.priceTick);
							double buyLowerPrice = DecimalMath.divide2(
									DecimalMath.subtract2(buyBase, OtcActiyTransOpenPosition.buyMinGap), OtcActiyTransOpenPosition.priceTick);

							buyUpperPrice = Math.floor(buyUpperPrice) * OtcActiyTransOpenPosition.priceTick.doubleValue();
							buyLowerPrice = Math.floor(buyLowerPrice) * OtcActiyTransOpenPosition.priceTick.doubleValue();
							OtcActiyTransOpenPosition.buyMaxPriceText = NumberUtil.formatDecimal(buyUpperPrice + "",2);
							OtcActiyTransOpenPosition.buyMinPriceText = NumberUtil.formatDecimal(buyLowerPrice + "",2);
						}

						// In limit mode the labels show the band of the checked side, split into
						// integer and decimal parts: the lower price on the sell labels and the
						// upper price on the buy labels.
						if (position.limitPriceMode) {
							if (position.buyRadio.isChecked()) {
								position.sellPriceBigText.setText(NumberUtil.getIntegerPart(OtcActiyTransOpenPosition.buyMinPriceText));
								position.sellPricePointText.setText(NumberUtil
										.getDecimalPart(OtcActiyTransOpenPosition.buyMinPriceText));
								position.buyPriceBigText.setText(NumberUtil
										.getIntegerPart(OtcActiyTransOpenPosition.buyMaxPriceText));
								position.buyPricePointText.setText(NumberUtil
										.getDecimalPart(OtcActiyTransOpenPosition.buyMaxPriceText));
							} else {
								position.sellPriceBigText.setText(NumberUtil
										.getIntegerPart(OtcActiyTransOpenPosition.sellMinPriceText));
								position.sellPricePointText.setText(NumberUtil
										.getDecimalPart(OtcActiyTransOpenPosition.sellMinPriceText));
								position.buyPriceBigText.setText(NumberUtil
										.getIntegerPart(OtcActiyTransOpenPosition.sellMaxPriceText));
								position.buyPricePointText.setText(NumberUtil
										.getDecimalPart(OtcActiyTransOpenPosition.sellMaxPriceText));
							}

							// priceEdit is prefilled only when both buyMinPriceText and
							// sellMaxPriceText are non-empty. The buy side then gets the lower buy
							// price, and the sell side gets the upper sell price.
							if (OtcActiyTransOpenPosition.buyMinPriceText != null
									&& !"".equals(OtcActiyTransOpenPosition.buyMinPriceText)
									&& OtcActiyTransOpenPosition.sellMaxPriceText != null
									&& !"".equals(OtcActiyTransOpenPosition.sellMaxPriceText)) {

								if (position.buyRadio.isChecked()) {
									position.priceEdit
											.setText(OtcActiyTransOpenPosition.buyMinPriceText);// 买
								} else {
									position.priceEdit
											.setText(OtcActiyTransOpenPosition.sellMaxPriceText);// 卖
								}
							}

						} else {
							// Market mode shows the raw sell and buy quotes, unadjusted by the
							// gaps or the tick.
							position.sellPriceBigText.setText(NumberUtil
									.getIntegerPart(position.sellPriceText));
							position.sellPricePointText.setText(NumberUtil
									.getDecimalPart(position.sellPriceText));
							position.buyPriceBigText.setText(NumberUtil
									.getIntegerPart(position.buyPriceText));
							position.buyPricePointText.setText(NumberUtil
									.getDecimalPart(position.buyPriceText));
						}

						// Market mode prefills priceEdit with the quote of the checked side.
						if (!position.limitPriceMode) {

							if (position.buyRadio.isChecked()) {
								position.priceEdit.setText(position.buyPriceText);
							} else {
								position.priceEdit.setText(position.sellPriceText);
							}
						}

					} catch (Exception ex) {
						// A cast or null failure while parsing stops all updates after the point
						// where it occurred, and the message is logged with the map.
						ex.printStackTrace();
						CommonUtil.log("OtcActiyTransOpenPosition",
								"指定品种行情查询 出错 - 5" + ex.getMessage() + map, 902);
					}
				} else {
					CommonUtil.log("OtcActiyTransOpenPosition", "指定品种行情查询 出错 - 4"
							+ map, 902);
				}

			} else {
				// A non-success reply is logged. The dialog appears only when CommonUtil.hasMsg
				// accepts the reply, and its callback shows the error text on the screen.
				CommonUtil.log("OtcActiyTransOpenPosition", "指定品种行情查询 出错 - 3" + map,902);
				if (CommonUtil.hasMsg(map)) {
					position.dialogHelper.handleError(new ProductQuoteErrorCallback(this),
							position, map);
				}
			}
		} else {
			CommonUtil.log("OtcActiyTransOpenPosition", "请求自选行情数据出错 - 2" + map,902);
		}
		super.onPostExecute(map);
	}

}
