/*
 * Runs on the handler's thread and applies three kinds of messages to the revoke activity's state.
 * Message 0 adds or removes a selection key and refreshes the confirm button; message 1 carries a
 * page map from RevokeListThread, turns its DATAS rows into OtcDetail objects and splices them
 * into the windowed items list; message 2 carries the submit result from RevokeSubmitThread,
 * removes the revoked rows and resets the selection. The fields pageNo, pageCount, totalCount,
 * lastCount and loading are shared with RevokeListThread and RevokeSlideListener, so the page
 * arithmetic here must stay in step with theirs.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 撤单处理Handler
 * 
 */
final class RevokeResultHandler extends Handler {
	/**
	 * 撤单页面
	 */
	final OtcActiyTransRevoke revokeActivity;

	RevokeResultHandler(OtcActiyTransRevoke revokeActivity) {
		this.revokeActivity = revokeActivity;
	}

	@Override
	public final void handleMessage(Message msg) {

		Map<String, Object> map;
		switch (msg.what) {
		// 多选
		case 0:
			// arg1 0 adds and 1 removes the string form of msg.obj in selectedSet; any other arg1
			// changes nothing, but the button below is still refreshed.
			switch (msg.arg1) {
			case 0:
				// 添加
				revokeActivity.selectedSet.add(msg.obj.toString());
				break;
			case 1:
				// 移除
				revokeActivity.selectedSet.remove(msg.obj.toString());
				break;
			}
			// With two keys the text reads 已选择2条，确认撤单 on the active drawable; an empty set falls
			// back to the plain text on the gray drawable.
			if (revokeActivity.selectedSet.size() > 0) {
				revokeActivity.handleButton.setText("已选择"
						+ revokeActivity.selectedSet.size() + "条，确认撤单");
				revokeActivity.handleButton
						.setBackgroundResource(R.drawable.bg_btn_trans_revoke);
			} else {
				revokeActivity.handleButton.setText("确认撤单");
				revokeActivity.handleButton
						.setBackgroundResource(R.drawable.bg_btn_gray);
			}
			break;
		// 设置撤单列表
		case 1:
			// loading is cleared before anything else, so RevokeSlideListener accepts a new page
			// request whatever the outcome below.
			revokeActivity.loading = false;
			revokeActivity.pbar.setVisibility(View.GONE);
			if (msg.obj != null) {
				try {
					map = (Map<String, Object>) msg.obj;
					// A response without a state entry is logged as malformed and justServer is
					// called.
					if (!CommonUtil.hasState(map)) {
						OtcActiyTransRevoke.logMessage("OtcActiyTransRevoke",
								"解析撤单列表发生异常 - 3" + map);
						revokeActivity.justServer();
					} else {
						if (CommonUtil.isSuccess(map)) {
							if (CommonUtil.hasData(map)) {
								List<Map<String, String>> list = (ArrayList<Map<String, String>>) map
										.get("DATAS");
								// A successful response with a missing or empty DATAS list leaves
								// items and the list view's load state untouched.
								if (list != null && list.size() > 0) {
									// 将数据添加到adapter中
									synchronized (revokeActivity.adapter) {
										// selectedItems is reused here as a scratch list for the
										// incoming page, so its previous contents are dropped.
										revokeActivity.selectedItems.clear();
										for (int i = 0; i < list.size(); ++i) {
											Map<String, String> m = list.get(i);
											// 创建对象
											OtcDetail detail = new OtcDetail();
											// Keys map onto setters with different names, e.g.
											// ORDER_DATE goes to setOrderNo and ORDER_NO to
											// setOrderTime; message 2 matches rows through
											// getOrderTime, so that pairing must be kept.
											detail.setCode(m
													.get("WARE_ID"));
											detail.setName(m
													.get("WARE_NAME"));
											detail.setOrderNo(m
													.get("ORDER_DATE"));
											detail.setNote(CommonUtil.formatTime(m
													.get("TIME_ORDER")));

											// The remaining keys are optional: each setter runs
											// only when its key is present with a non-null value,
											// otherwise the OtcDetail keeps its default.
											if (m.containsKey("BUY_SALE")
													&& m.get("BUY_SALE") != null) {
												detail.setOrderStatus(m.get(
														"BUY_SALE")
														.toString());
											}
											if (m.containsKey("BUILD_FLAT")
													&& m.get("BUILD_FLAT") != null) {
												detail.setRemark(m
														.get("BUILD_FLAT"));
											}
											if (m.containsKey("ORDER_NUM")
													&& m.get("ORDER_NUM") != null) {
												detail.setQuantity(NumberUtil
														.toInteger(m.get("ORDER_NUM")));
											}
											if (m.containsKey("ORDER_PRICE")
													&& m.get("ORDER_PRICE") != null) {
												detail.setBuyPrice(NumberUtil
														.toDecimal(m.get("ORDER_PRICE")));
											}
											if (m.containsKey("ORDER_NO")
													&& m.get("ORDER_NO") != null) {
												detail.setOrderTime(m
														.get("ORDER_NO"));
											}
											if (m.containsKey("LOSS_PRICE")
													&& m.get("LOSS_PRICE") != null) {
												detail.setSellPrice(NumberUtil
														.toDecimal(m.get("LOSS_PRICE")));
											}
											if (m.containsKey("GAIN_PRICE")
													&& m.get("GAIN_PRICE") != null) {
												detail.setBidPrice(NumberUtil
														.toDecimal(m.get("GAIN_PRICE")));
											}
											if (m.containsKey("TRADE_BAIL")
													&& m.get("TRADE_BAIL") != null) {
												detail.setAskPrice(NumberUtil
														.toDecimal(m.get("TRADE_BAIL")));
											}
											if (m.containsKey("TRADE_COMM")
													&& m.get("TRADE_COMM") != null) {
												detail.setSpread(NumberUtil
														.toDecimal(m.get("TRADE_COMM")));
											}
											if (m.containsKey("BUILD_DATE")
													&& m.get("BUILD_DATE") != null) {
												detail.setAccountName(m
														.get("BUILD_DATE"));
											}

											if (m.containsKey("BUILD_NO")
													&& m.get("BUILD_NO") != null) {
												detail.setBranch(m
														.get("BUILD_NO"));
											}

											revokeActivity.selectedItems.add(detail);
										}
										// A page shorter than rowsPerPage, the ROWS value sent,
										// is the last page. Its page number and row count are kept.
										if (revokeActivity.selectedItems.size() < ATradeApp.rowsPerPage) {
											revokeActivity.totalCount = revokeActivity.pageCount;
											revokeActivity.lastCount = revokeActivity.selectedItems.size();
										}

										// On page 1 the held list is cleared before the new rows
										// are added, so reloading the first page replaces the list
										// instead of appending to it.
										if (revokeActivity.pageCount == 1) {
											revokeActivity.items.clear();
										}
										// The list holds about three pages. With rowsPerPage 10
										// and 30 rows held, a next page drops the 10 oldest rows
										// from the front and appends, also at the short last page.
										// A previous page trims the list to two pages from the end
										// and inserts at the front.
										if (revokeActivity.pageNo > 0) {
											if (revokeActivity.items.size() > (ATradeApp.rowsPerPage * 3 - 1)) {
												for (int i = 0; i < ATradeApp.rowsPerPage; ++i) {
													revokeActivity.items.remove(0);
												}
											}
											revokeActivity.items.addAll(revokeActivity.selectedItems);
										} else {
											if (revokeActivity.items.size() > 2 * ATradeApp.rowsPerPage) {
												while (revokeActivity.items.size() > 2 * ATradeApp.rowsPerPage) {
													revokeActivity.items.remove(revokeActivity.items
															.size() - 1);
												}
											}
											revokeActivity.items.addAll(0, revokeActivity.selectedItems);

										}
										revokeActivity.adapter.notifyDataSetChanged();
										revokeActivity.lv.onLoadFinished(revokeActivity.items.isEmpty());
										revokeActivity.lv.setEmptyState(revokeActivity.items.isEmpty());
									}

								}

							} else {
								// A success without data is treated as an empty page: pageCount is
								// stepped back to undo the change RevokeListThread made, so
								// forward from pageCount 4 asks page 5 and returns pageCount to 4.
								CommonUtil.log("OtcActiyTransRevoke",
										"解析撤单列表发生失败 - 5"
												+ map, 902);
								if (revokeActivity.pageCount == 1) {
									revokeActivity.items.clear();
								}
								if (revokeActivity.pageNo > 0) {
									revokeActivity.pageCount--;
								} else {
									revokeActivity.pageCount++;
								}
								synchronized (revokeActivity.adapter) {
									revokeActivity.adapter
											.notifyDataSetChanged();
								}
								revokeActivity.lv.onLoadFinished(revokeActivity.items.isEmpty());
								revokeActivity.lv.setEmptyState(revokeActivity.items.isEmpty());
								revokeActivity.justServer();
							}
						} else {
							// A failure state is logged and sent to justServer; the server's MSG
							// is shown only when non-blank, through SilentRevokeCallback, whose
							// onError does nothing.
							CommonUtil.log("OtcActiyTransRevoke",
									"解析撤单列表发生失败 - 4" + map,
									902);
							revokeActivity.justServer();

							if (map.containsKey("MSG") && map.get("MSG") != null
									&& !"".equals(map.get("MSG").toString().trim())) {
								revokeActivity.transferService.showResponseMessage(
										new SilentRevokeCallback(this), revokeActivity, map);
							}
						}

					}
				} catch (Exception ex) {
					// Any exception here, including a failed cast of msg.obj or DATAS, is logged
					// and ends in justServer.
					ex.printStackTrace();
					OtcActiyTransRevoke.logMessage(
							"OtcActiyTransRevoke", "解析撤单列表发生异常 - 2"
									+ ex.getMessage());
					revokeActivity.justServer();
				}
			} else {
				OtcActiyTransRevoke.logMessage(
						"OtcActiyTransRevoke", "获取撤单列表发生错误 - 1");
				revokeActivity.justServer();
			}
			break;
		// 提交撤单
		case 2:
			// The loading dialog is closed and handleButton re-enabled before the result is
			// examined, so the user can retry after any outcome.
			revokeActivity.loadingDialog.dismiss();
			revokeActivity.handleButton.setEnabled(true);
			if (msg.obj != null) {
				try {
					map = (Map<String, Object>) msg.obj;
					if (!CommonUtil.hasState(map)) {
						OtcActiyTransRevoke.logMessage(
								"OtcActiyTransRevoke", "撤单发生异常" + map);
					} else {
						if (CommonUtil.isSuccess(map)) {
							if (revokeActivity.items != null) {
								// selectedItems again serves as scratch, collecting the rows to
								// remove so items is not modified while it is being iterated.
								revokeActivity.selectedItems.clear();
								// An item is removed when its getOrderTime value is the last field
								// of one of the keys in selectedSet.
								for (OtcDetail orderItem : (ArrayList<OtcDetail>) revokeActivity.items) {
									for (Object key : revokeActivity.selectedSet) {
										if (key.toString().endsWith("," + orderItem.getOrderTime())) {
											revokeActivity.selectedItems.add(orderItem);
										}
									}
								}
								revokeActivity.items.removeAll(revokeActivity.selectedItems);
							}

							if (CommonUtil.hasMsg(map)) {
								revokeActivity.showMessage(map.get("MSG").toString());
							} else {
								revokeActivity.showMessage("撤单成功");
							}
							// Selection and button are reset only on success; after a failure the
							// keys stay selected and the same rows can be submitted again.
							revokeActivity.selectedSet.clear();
							revokeActivity.handleButton.setText("确认撤单");
							revokeActivity.handleButton
									.setBackgroundResource(R.drawable.bg_btn_gray);
							synchronized (revokeActivity.adapter) {
								revokeActivity.adapter.notifyDataSetChanged();
								revokeActivity.lv.refreshAdapter(revokeActivity.adapter);
							}
							revokeActivity.lv.onLoadFinished(revokeActivity.items.isEmpty());
							revokeActivity.lv.setEmptyState(revokeActivity.items.isEmpty());

						} else {
							CommonUtil.log("OtcActiyTransRevoke",
									"撤单发生异常" + map, 902);
							if (map.containsKey("MSG") && map.get("MSG") != null
									&& !"".equals(map.get("MSG").toString().trim())) {
								// RevokeErrorCallback passes the shown message on to the
								// activity's showErrorMessage.
								revokeActivity.transferService.showResponseMessage(
										new RevokeErrorCallback(this), revokeActivity, map);
							}
						}

					}
				} catch (Exception ex) {
					// Exceptions in this branch are only logged; unlike message 1, justServer is
					// not called.
					ex.printStackTrace();
					OtcActiyTransRevoke.logMessage(
							"OtcActiyTransRevoke", "撤单发生异常" + ex.getMessage());
				}
			} else {
				OtcActiyTransRevoke.logMessage(
						"OtcActiyTransRevoke", "撤单发生异常");
			}
			break;
		default:
			break;
		}
	}
}
