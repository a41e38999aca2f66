/*
 * Receives deal-list pages posted by DealListLoadThread as message 1 and merges them into the
 * activity's paged dataList. A successful reply with DATAS is turned row by row into OtcDetail
 * objects in selectedList. Those rows are then appended or prepended to dataList according to
 * pageNo, with trimming that holds the list to about three pages. Some failure paths step
 * pageLoaded back against the loader's move, and failures reset the list view and may pass the
 * server message to requestHelper. isRefreshing is cleared first, so the slide listener can start
 * another load.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Handler;
import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DealListHandler extends Handler {
	final OtcActiyTransDeal activity;

	DealListHandler(OtcActiyTransDeal activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Cleared before parsing so that any outcome, even an exception, lets
			// DealSlideListener start the next load.
			this.activity.isRefreshing = false;
			if (msg.obj != null) {
				try {
					Object obj = msg.obj;
					Map map = (Map) obj;
					// CommonUtil decides from the reply map whether a state is present and
					// successful; rows are parsed only when both hold and data exists.
					if (CommonUtil.hasState(map)) {
						boolean isSuccess = CommonUtil.isSuccess(map);
						if (isSuccess) {
							if (CommonUtil.hasData(map)) {
								obj = map.get("DATAS");
								List onePage = (ArrayList) obj;
								// A missing or empty DATAS list leaves dataList and the view
								// untouched and does not reset the list view.
								if (onePage != null && onePage.size() > 0) {
									// Locked on the adapter, the same monitor DealSlideListener
									// holds while it checks isRefreshing and starts loads, so
									// paging state and list contents change together.
									synchronized (this.activity.adapter) {
										// selectedList holds only the current page and is rebuilt
										// from scratch for each reply.
										this.activity.selectedList.clear();
										for (int k = 0; k < onePage.size(); k++) {
											Map mapNews = (Map) onePage.get(k);
											OtcDetail detail = new OtcDetail();
											String str;
											// WARE_NAME and WARE_ID are cast to String without a
											// presence check; every other field is copied only
											// when present and non-null.
											str = (String) mapNews.get("WARE_NAME");
											detail.setName(str);
											str = (String) mapNews.get("WARE_ID");
											detail.setCode(str);
											// Server fields feed OtcDetail setters with unrelated
											// names, for example TRANS_NUM goes to setSeatNo and
											// FLAT_DIFF to setCommission; keep these pairings when
											// editing.
											if (mapNews.containsKey("TIME_TRANS")
													&& mapNews.get("TIME_TRANS") != null) {
												str = (String) mapNews.get("TIME_TRANS");
												detail.setMemo(str);
											}
											if (mapNews.containsKey("BUY_SALE")
													&& mapNews.get("BUY_SALE") != null) {
												obj = mapNews.get("BUY_SALE");
												str = obj.toString();
												detail.setOrderStatus(str);
											}
											if (mapNews.containsKey("BUILD_FLAT")
													&& mapNews.get("BUILD_FLAT") != null) {
												obj = mapNews.get("BUILD_FLAT");
												str = obj.toString();
												detail.setOrderType(str);
											}
											if (mapNews.containsKey("BUILD_PRICE")
													&& mapNews.get("BUILD_PRICE") != null) {
												obj = mapNews.get("BUILD_PRICE");
												// Values pass through toString before NumberUtil, so
												// any object whose text form is numeric is accepted.
												double d = NumberUtil.toDouble(obj.toString());
												detail.setOpenPrice(d);
											}
											if (mapNews.containsKey("TRANS_NUM")
													&& mapNews.get("TRANS_NUM") != null) {
												obj = mapNews.get("TRANS_NUM");
												int intSeatNo = NumberUtil.toInt(obj.toString());
												detail.setSeatNo(intSeatNo);
											}
											if (mapNews.containsKey("FLAT_PRICE")
													&& mapNews.get("FLAT_PRICE") != null) {
												obj = mapNews.get("FLAT_PRICE");
												double d = NumberUtil.toDouble(obj.toString());
												detail.setFrozenFunds(d);
											}
											if (mapNews.containsKey("FLAT_DIFF")
													&& mapNews.get("FLAT_DIFF") != null) {
												obj = mapNews.get("FLAT_DIFF");
												double d = NumberUtil.toDouble(obj.toString());
												detail.setCommission(d);
											}
											if (mapNews.containsKey("TRANS_NO")
													&& mapNews.get("TRANS_NO") != null) {
												obj = mapNews.get("TRANS_NO");
												str = obj.toString();
												detail.setOperator(str);
											}
											if (mapNews.containsKey("TRADE_COMM")
													&& mapNews.get("TRADE_COMM") != null) {
												obj = mapNews.get("TRADE_COMM");
												double d = NumberUtil.toDouble(obj.toString());
												detail.setTax(d);
											}
											if (mapNews.containsKey("ORDER_NO")
													&& mapNews.get("ORDER_NO") != null) {
												obj = mapNews.get("ORDER_NO");
												str = obj.toString();
												detail.setOrderTime(str);
											}
											if (mapNews.containsKey("BUILD_NO")
													&& mapNews.get("BUILD_NO") != null) {
												obj = mapNews.get("BUILD_NO");
												str = obj.toString();
												detail.setBranch(str);
											}
											if (mapNews.containsKey("BUILD_DATE")
													&& mapNews.get("BUILD_DATE") != null) {
												obj = mapNews.get("BUILD_DATE");
												str = obj.toString();
												detail.setAccountName(str);
											}
											this.activity.selectedList.add(detail);
										}
										// A page with fewer rows than rowsPerPage (the ROWS
										// value sent) is the last page. lastCount stores its page
										// number and errorCount its row count.
										if (this.activity.selectedList.size() < ATradeApp.rowsPerPage) {
											this.activity.lastCount = this.activity.pageLoaded;
											this.activity.errorCount = this.activity.selectedList.size();
										}
										// A first page replaces all earlier rows, so a fresh load
										// from page 1 starts from an empty list.
										if (this.activity.pageLoaded == 1)
											this.activity.dataList.clear();
										// Forward paging appends at the end and trims from the
										// front; backward paging prepends and trims from the end.
										// With rowsPerPage 20, a list of 60 drops 20 rows and
										// then gains the new 20.
										if (this.activity.pageNo > 0) {
											// The trim runs only when the list already holds at
											// least 3 * rowsPerPage rows; with 20 per page, 60
											// rows trigger it and 59 do not.
											if (this.activity.dataList.size() > 3 * ATradeApp.rowsPerPage - 1) {
												// When the short last page is appended, a whole page is
												// still trimmed. For example, 60 rows with a
												// 7-row page drops 20 and ends at 47.
												for (int n = 0; n < ATradeApp.rowsPerPage; n++)
													this.activity.dataList.remove(0);
											}
											this.activity.dataList.addAll(this.activity.selectedList);
										} else {
											// Backward paging cuts the tail down to 2 *
											// rowsPerPage before prepending. For example, 60 rows
											// at 20 per page shrink to 40 and then gain the
											// previous 20 at the front.
											if (this.activity.dataList.size() > 2 * ATradeApp.rowsPerPage) {
												while (this.activity.dataList.size() > 2 * ATradeApp.rowsPerPage)
													this.activity.dataList.remove(this.activity.dataList.size() - 1);
											}
											this.activity.dataList.addAll(0, this.activity.selectedList);
										}
										// Notified inside the lock, so the adapter sees the list
										// only after both trimming and insertion are done.
										this.activity.adapter.notifyDataSetChanged();
										// completeLoad and setEmptyState both receive whether
										// dataList ended up empty.
										this.activity.listView.completeLoad(this.activity.dataList.isEmpty());
										this.activity.listView.setEmptyState(this.activity.dataList.isEmpty());
									}
								}
							} else {
								// Success without data: page 1 wipes the list. pageLoaded is
								// stepped opposite to the loader's step, down after a forward load
								// and up after a backward one, so the next request asks for the
								// same page again.
								CommonUtil.log("OtcActiyTransDeal",
										"解析订单列表发生失败 - 5" + map, 902);
								if (this.activity.pageLoaded == 1)
									this.activity.dataList.clear();
								if (this.activity.pageNo > 0) {
									this.activity.pageLoaded = this.activity.pageLoaded - 1;
								} else
									this.activity.pageLoaded = this.activity.pageLoaded + 1;
								synchronized (this.activity.adapter) {
									this.activity.adapter.notifyDataSetChanged();
								}
								this.activity.listView.completeLoad(this.activity.dataList.isEmpty());
								this.activity.listView.setEmptyState(this.activity.dataList.isEmpty());
								OtcActiyTransDeal.resetListView(this.activity);
							}
						} else {
							// An unsuccessful state keeps pageLoaded as the loader left it. Only a
							// non-blank MSG goes to requestHelper.handleError, together with a
							// DealListErrorCallback that toasts the message when invoked.
							CommonUtil.log("OtcActiyTransDeal",
									"解析订单列表发生失败 - 4" + map, 902);
							OtcActiyTransDeal.resetListView(this.activity);
							if (map.containsKey("MSG") && map.get("MSG") != null
									&& !"".equals(map.get("MSG").toString().trim()))
								this.activity.requestHelper.handleError(new DealListErrorCallback(this), this.activity, map);
						}
					} else {
						// No state in the reply: pageLoaded is reverted as in the no-data case,
						// but dataList is kept.
						this.activity.logMessage("OtcActiyTransDeal",
								"解析成交列表发生异常 - 3" + map);
						if (this.activity.pageNo > 0) {
							this.activity.pageLoaded = this.activity.pageLoaded - 1;
						} else
							this.activity.pageLoaded = this.activity.pageLoaded + 1;
						OtcActiyTransDeal.resetListView(this.activity);
					}
				} catch (Exception e) {
					// An exception while parsing, such as a failed cast on an unexpected field
					// type, leaves pageLoaded as the loader moved it and only resets the list
					// view.
					e.printStackTrace();
					this.activity.logMessage("OtcActiyTransDeal",
							"解析成交列表发生异常 - 2");
					OtcActiyTransDeal.resetListView(this.activity);
				}
			} else {
				// DealListLoadThread always attaches a non-null map, so this branch is reached
				// only if message 1 arrives from elsewhere without one.
				this.activity.logMessage("OtcActiyTransDeal", "获取成交列表发生错误 - 1");
				OtcActiyTransDeal.resetListView(this.activity);
			}
			break;
		}
	}
}
