/*
 * Updates the deal screen on the thread that owns this handler from messages sent by the worker
 * threads. what=0 adds (arg1 0) or removes (arg1 1) an order key in selectedOrders. what=1 carries
 * DealListLoader's map, whose DATAS rows become PositionRecord items merged into orderItems.
 * what=2 carries RevokeOrdersThread's outcome. Each failure path of what=1 logs and calls
 * onLoadComplete.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DealMessageHandler extends Handler {
	final IGoodsActiyTransDeal activity;

	DealMessageHandler(IGoodsActiyTransDeal deal) {
		activity = deal;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			switch (msg.arg1) {
			case 0:
				// The key has the form "orderNo,wareId" that RevokeOrdersThread splits.
				activity.selectedOrders.add(msg.obj.toString());
				break;
			case 1:
				activity.selectedOrders.remove(msg.obj.toString());
				break;
			}
			break;
		case 1:
			// The progress bar is hidden for every deal-list result, whether or not it parses.
			activity.progressBar.setVisibility(View.GONE);
			if (msg.obj != null) {
				try {
					@SuppressWarnings("unchecked")
					Map<String, Object> map = (Map<String, Object>) msg.obj;
					if (CommonUtil.hasState(map)) {
						if (CommonUtil.isSuccess(map)) {
							if (CommonUtil.hasData(map)) {
								@SuppressWarnings("unchecked")
								List<Map<String, Object>> datas = (ArrayList<Map<String, Object>>) map
										.get("DATAS");
								// When DATAS is null or empty nothing below runs, including the
								// load-complete notifications.
								if (datas != null && datas.size() > 0) {
									// MSG holds the total row count; round the page count up
									activity.loadedCount = (Integer
											.valueOf(map.get("MSG").toString())
											% ATradeApp.rowsPerPage == 0) ? Integer
											.valueOf(map.get("MSG").toString())
											/ ATradeApp.rowsPerPage
											: Integer.valueOf(map.get("MSG")
													.toString())
													/ ATradeApp.rowsPerPage
													+ 1;
									// tempItems is cleared so that it holds only this page before
									// being merged into orderItems.
									activity.tempItems.clear();
									for (int i = 0; i < datas.size(); i++) {
										Map<String, Object> recordMap = datas
												.get(i);
										PositionRecord item = new PositionRecord();
										item.setStockCode((String) recordMap
												.get("WAREID"));
										item.setDetail((String) recordMap
												.get("TIME"));
										item.setSummary((String) recordMap
												.get("CONTNO"));
										// Double.valueOf throws on a missing or non-numeric PRICE,
										// NUM, COMMMONEY or CONTMONEY, and the catch below then
										// drops the whole page.
										item.setDealPrice(Double
												.valueOf((String) recordMap
														.get("PRICE"))
												.doubleValue());
										item.setDealNum(Double
												.valueOf((String) recordMap
														.get("NUM"))
												.doubleValue());
										// Only "B" shows as 买入; any other value shows as 卖出.
										if (((String) recordMap.get("BUYORSAL"))
												.equals("B"))
											item.setAccount("买入");
										else
											item.setAccount("卖出");
										item.setAssureFunds(Double.valueOf(
												(String) recordMap.get("COMMMONEY"))
												.doubleValue());
										item.setProfit(Double
												.valueOf((String) recordMap
														.get("CONTMONEY"))
												.doubleValue());
										activity.tempItems.add(item);
									}
									// A page shorter than rowsPerPage is taken as the last one.
									// loadedCount becomes the current page number and totalCount
									// its row count, which DealListPagingListener uses to stop
									// loading and to trim.
									if (activity.tempItems.size() < ATradeApp.rowsPerPage) {
										activity.loadedCount = activity.startIndex;
										activity.totalCount = activity.tempItems
												.size();
									}
									// Page 1 replaces the list instead of merging into it, so rows
									// from an earlier load do not remain.
									if (activity.startIndex == 1) {
										activity.orderItems.clear();
									}
									// Forward loads append and backward loads prepend, which keeps
									// the rows in page order.
									if (activity.pageNo > 0) {
										activity.orderItems
												.addAll(activity.tempItems);
									} else {
										activity.orderItems.addAll(0,
												activity.tempItems);
									}
									synchronized (activity.adapter) {
										activity.adapter.notifyDataSetChanged();
									}
									activity.pullDownView
											.notifyLoadMoreComplete(activity.orderItems.isEmpty());
									activity.pullDownView
											.notifyDataLoaded(activity.orderItems.isEmpty());
								}
							} else {
								CommonUtil
										.log("IGoodsActiyTransDeal",
												"解析订单列表发生失败 - 5" + (Map<?, ?>) map,
												902);
								IGoodsActiyTransDeal.onLoadComplete(activity);
							}
						} else {
							CommonUtil.log("IGoodsActiyTransDeal",
									"解析订单列表发生失败 - 4" + (Map<?, ?>) map, 902);
							IGoodsActiyTransDeal.onLoadComplete(activity);
							// When the map carries a message, dataHolder.handleFailure receives a
							// DealResultCallback that shows the error text.
							if (CommonUtil.hasMsg(map)) {
								activity.dataHolder.handleFailure(new DealResultCallback(
										this), activity, map);
							}
						}
					} else {
						IGoodsActiyTransDeal.logError("IGoodsActiyTransDeal", "解析成交列表发生异常 - 3"
								+ (Map<?, ?>) map);
						IGoodsActiyTransDeal.onLoadComplete(activity);
					}
				} catch (Exception e) {
					e.printStackTrace();
					IGoodsActiyTransDeal.logError("IGoodsActiyTransDeal", "解析成交列表发生异常 - 2");
					IGoodsActiyTransDeal.onLoadComplete(activity);
				}
			} else {
				IGoodsActiyTransDeal.logError("IGoodsActiyTransDeal", "获取成交列表发生错误 - 1");
				IGoodsActiyTransDeal.onLoadComplete(activity);
			}
			break;
		case 2:
			// arg1 0 is a successful revoke, after which IGoodsActiyTransRevoke is opened; arg1 1
			// shows the text carried in obj.
			switch (msg.arg1) {
			case 0:
				activity.showMessage("撤单成功");
				activity.openActivity(IGoodsActiyTransRevoke.class, true);
				break;
			case 1:
				activity.showMessage(msg.obj.toString());
				break;
			}
			break;
		}
	}
}
