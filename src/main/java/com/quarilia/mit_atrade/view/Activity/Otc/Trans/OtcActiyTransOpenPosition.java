/*
 * Drives an OTC open-position screen: it loads the tradable wares into a spinner, shows live sell
 * and buy prices, takes a market or limit order with optional max spread, stop-loss and
 * stop-profit, and lists current positions below. The static handleSocketMessage takes a Message,
 * switches on its what code, parses the response map or quote list it carries, and writes into
 * this activity's fields and views. refreshPage installs socketHandler on the shared
 * SocketPushThread and restarts the ware and position threads. initViews must run before
 * refreshPage, because refreshPage and every handler branch use the views and adapters it creates.
 * The flag limitPriceMode picks which layout, labels and validation rules onClick applies.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.SlideExpandable.ActionSlideExpandableListView;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.DecimalMath;
import com.quarilia.mit_atrade.util.FavoriteManager;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcSummary;
import com.quarilia.mit_atrade.view.adapter3.OwnPositionDetailAdapter;
import com.quarilia.mit_atrade.view.widget.CustomDialogBuilder;
import com.quarilia.mit_atrade.view.widget.DragListener;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.OnEdgeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 建仓页面 */
public class OtcActiyTransOpenPosition extends OtcActiyTransBase implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, OnEdgeListener, DragListener {
	
	/**
	 * Spinner adapter built in initViews over productList, so the ware-list branch updates the
	 * spinner by refilling productList and calling notifyDataSetChanged; it is also the lock
	 * object for those updates.
	 */
	ArrayAdapter productAdapter;
	/**
	 * Turns pull-to-load off and back on and turns pull-to-refresh off, leaving the list able to
	 * load more but not to refresh; every error path of the position branch calls this.
	 */
	final void resetBottomList(){	//reset bottom list
		positionList.setPullLoadEnable(false);
		positionList.setPullRefreshEnable(false);
		positionList.setPullLoadEnable(true);
	}

	/* 初始化本页请求服务类*/
	TokenTask2 productTask;
	/** 下单令牌 */
	String pendingMessage;
	/** 指价开仓、市价开仓提交线程 */
	SubmitOpenPositionWithLimitsThread orderSummaryThread;
	SubmitOpenPositionThread positionThread;
	ATradeApp app;
	/** 全局处理SOCKET推送数据Handler*/
	Handler socketHandler;
	/**
	 * Ware checked by the submit button; while null, submit only shows a message asking the user
	 * to pick a ware again.
	 */
	OtcDetail selectedProduct;
	/** 所有正在运营中的品种 */
	List<OtcDetail> productList = new ArrayList<OtcDetail>();
	/**
	 * Built by buildWareMap in refreshPage and passed to recalcWarePrices for each push quote;
	 * while null, pushes leave the position list's prices alone.
	 */
	Map priceMap=null;
	/*买入卖出选择*/
	private RadioGroup directionGroup;
	RadioButton buyRadio;
	private RadioButton sellRadio;
	/*买入、卖出价格*/
	TextView sellPriceBigText;
	TextView sellPricePointText;
	private TextView sellPriceLabel;
	private TextView buyPriceLabel;
	TextView buyPriceBigText;
	TextView buyPricePointText;
	/*买入、卖出价格*/
	String sellPriceText = null;
	/**
	 * Latest buy price text from a quote reply or push; with sellPriceText it fills the price box
	 * in market mode and gives the spread in updateStopLimits. Both stay null until the first
	 * quote arrives.
	 */
	String buyPriceText = null;
	/** 进度框*/
	LoadingDialog loadingDialog;
	/** 服务端错误信息处理*/
	ResponseHandler dialogHelper;
	/**
	 * Read only for getSelectedWares, when the customer code is "2", to filter the ware spinner.
	 */
	FavoriteManager localStore;

	/**
	 * An AsyncTask may execute only once, so a PENDING task is executed, a FINISHED one is
	 * replaced by a fresh TokenTask2 and executed, and a RUNNING one is left alone so no second
	 * request starts. Without network nothing runs and the network error is shown.
	 */
	static void startProductTask(OtcActiyTransOpenPosition position) {
		if (position.productTask == null) {
			position.productTask = new TokenTask2(position);
		}
		if (isNetworkAvailable(position)) {
			if (position.productTask.getStatus() == AsyncTask.Status.PENDING) {
				position.productTask.execute();
			} else if (position.productTask.getStatus() != AsyncTask.Status.RUNNING
					&& position.productTask.getStatus() == AsyncTask.Status.FINISHED) {
				position.productTask = new TokenTask2(position);
				position.productTask.execute();
			}
		} else {
			position.showNetworkError();
		}
	}

	/** 切换列表选中项的背景，返回新的选中项*/
	static View switchSelectedBackground(View previousView, View currentView) {
		// The old row is reset only when it differs from the new one, so tapping the same row
		// twice keeps its active background. A null current view changes nothing further and null
		// is returned as the new selection.
		if (previousView != null && previousView != currentView) {
			previousView.setBackgroundResource(R.drawable.bg_list_item);
		}
		if (currentView != null) {
			currentView.setBackgroundResource(R.drawable.bg_list_item_active);
		}
		return currentView;
	}

	/** 处理品种列表、持仓、行情、下单结果及推送消息*/
	static void handleSocketMessage(OtcActiyTransOpenPosition position, Message message) {
		// Each case parses one kind of reply; every parse path logs and breaks, so the fallback
		// after a try block runs only when message.obj itself is null.
		switch (message.what) {
			case 10001:
				// The progress bar hides on every ware-list reply, success or not.
				position.progressBar.setVisibility(View.GONE);
				if (message.obj != null) {
					try {
						Map result = (Map) message.obj;
						if (CommonUtil.isResponseValid(result)) {
							if (CommonUtil.isSuccess(result)) {
								if (CommonUtil.hasData(result)) {
									List datas = (ArrayList) result.get("DATAS");
									if (datas != null && datas.size() > 0) {
										ArrayList allWares = new ArrayList<>();
										ArrayList filteredWares = new ArrayList<>();
										// The filter is recomputed on each reply: it applies only
										// for customer code "2" with a non-blank comma list of
										// saved ware numbers, e.g. "A1,B2" gives selectedWareIds
										// {"A1","B2"}.
										position.hasWareFilter = false;
										if (ATradeApp.customerCode != null && "2".equals(ATradeApp.customerCode)) {
											position.selectedWares = position.localStore.getSelectedWares();
											if (position.selectedWares != null && !position.selectedWares.trim().equals("")) {
												position.selectedWareIds = position.selectedWares.split(",");
												position.hasWareFilter = true;
											}
										}
										// Each row becomes an OtcDetail; the four flags are true
										// only for the string "1", and POINT defaults to 1 when
										// the key is absent. A missing WARENO or flag key throws,
										// and the catch below drops the whole list.
										for (int i = 0; i < datas.size(); i++) {
											Map wareMap = (Map) datas.get(i);
											OtcDetail ware = new OtcDetail();
											ware.setCode(((String) wareMap.get("WARENO")).toString());
											ware.setName(((String) wareMap.get("WARENAME")).toString());
											ware.setStatus(((String) wareMap.get("WARESTATUS")).toString());
											ware.setMarketOpen(((String) wareMap.get("ISMKOPEN")).equals("1"));
											ware.setMarketFlat(((String) wareMap.get("ISMKFLAT")).equals("1"));
											ware.setPriceOpen(((String) wareMap.get("ISPRICEOPEN")).equals("1"));
											ware.setPriceFlat(((String) wareMap.get("ISPRICEFLAT")).equals("1"));
											if (wareMap.containsKey("POINT")) {
												ware.setPoint(NumberUtil.toInt((String) wareMap.get("POINT")));
											} else {
												ware.setPoint(1);
											}
											// Filtered wares keep the server's order; a ware
											// number listed twice in selectedWareIds is added once
											// per match.
											if (position.hasWareFilter) {
												for (int j = 0; j < position.selectedWareIds.length; j++) {
													if (((String) wareMap.get("WARENO")).equals(position.selectedWareIds[j])) {
														filteredWares.add(ware);
													}
												}
											} else {
												filteredWares.add(ware);
											}
											// allWares holds every row whether or not the filter
											// kept it.
											allWares.add(ware);
										}
										// The global list is seeded only while it is null or
										// empty, so a later reply never replaces an existing one.
										if (ATradeApp.pendingRequests == null || ATradeApp.pendingRequests.size() == 0) {
											ATradeApp.pendingRequests = allWares;
										}
										// productList is the spinner's backing list, so clear plus
										// addAll followed by notifyDataSetChanged refreshes the
										// spinner in place.
										position.productList.clear();
										position.productList.addAll(filteredWares);
										synchronized (position.productAdapter) {
											position.productAdapter.notifyDataSetChanged();
										}
										// Selects the spinner entry whose code equals
										// ATradeApp.marketCodeList, then queries its quote, clears
										// the price and quantity boxes, starts the designated-ware
										// thread and makes sure the shared push thread exists and
										// routes to this page's handler.
										if (ATradeApp.marketCodeList != null && position.productAdapter.getCount() > 0) {
											for (int i = 0; i < position.productAdapter.getCount(); i++) {
												if (((OtcDetail) position.productAdapter.getItem(i)).getCode().equals(ATradeApp.marketCodeList)) {
													position.productSpinner.setSelection(i, true);
													position.queryQuoteTask = new ProductDetailTask2(position);
													position.queryQuoteTask.execute(((OtcDetail) position.productSpinner.getSelectedItem()).getCode());
													// Each flag is set before its edit box is cleared.
													position.priceSetByUser = true;
													position.priceEdit.setText("");
													position.qtySetByUser = true;
													position.numEdit.setText("");
													position.quoteThread = new LoadDesignatedWareThread(position);
													position.quoteThread.start();
													if (ATradeApp.pushThread != null) {
														SocketPushThread.setHandler(position.socketHandler);
													} else {
														CommonUtil.log("mSocketThreadClient", "OtcActiyTransOpenPosition=====创建socket线程============>", 901);
														ATradeApp.pushThread = new SocketPushThread();
														ATradeApp.pushThread.start();
														SocketPushThread.setHandler(position.socketHandler);
													}
												}
											}
										}
										// Success leaves here; the logs below cover an empty list,
										// no data and a failed state, and only the failed state
										// shows a non-blank server MSG through dialogHelper.
										break;
									}
									CommonUtil.log("OtcActiyTransOpenPosition", "解析品种列表发生失败" + result, 902);
									break;
								}
								CommonUtil.log("OtcActiyTransOpenPosition", "解析品种列表发生失败" + result, 902);
								break;
							}
							CommonUtil.log("OtcActiyTransOpenPosition", "解析品种列表发生失败" + result, 902);
							if (result.containsKey("MSG") && result.get("MSG") != null
									&& !"".equals(result.get("MSG").toString().trim())) {
								position.dialogHelper.handleError(new AccountErrorListener(position), position, result);
							}
							break;
						}
						CommonUtil.log("OtcActiyTransOpenPosition", "解析品种列表发生异常" + result, 902);
						break;
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("OtcActiyTransOpenPosition", "解析品种列表发生异常", 902);
						break;
					}
				}
				// Reached only when message.obj is null, because every parse path above breaks.
				position.showMessage("获取品种列表失败");
				break;
			case 10004:
				if (message.obj != null) {
					try {
						Map result = (Map) message.obj;
						if (CommonUtil.isResponseValid(result)) {
							if (CommonUtil.isSuccess(result)) {
								if (CommonUtil.hasData(result)) {
									List datas = (ArrayList) result.get("DATAS");
									if (datas.size() > 0) {
										// positionDetailList holds only the page just received and
										// is cleared first so pages never mix. Every field except
										// name, code and buy/sell is optional and keeps the
										// OtcDetail default when its key is missing or null.
										position.positionDetailList.clear();
										for (int i = 0; i < datas.size(); i++) {
											Map map = (Map) datas.get(i);
											OtcDetail item = new OtcDetail();
											item.setName((String) map.get("WARE_NAME"));
											item.setCode((String) map.get("WARE_ID"));
											if (map.containsKey("BUILD_DATE") && map.get("BUILD_DATE") != null) {
												item.setBuildDate((String) map.get("BUILD_DATE"));
											}
											item.setBuySale((String) map.get("BUY_SALE"));
											if (map.containsKey("BUILD_PRICE") && map.get("BUILD_PRICE") != null) {
												item.setBuildPrice(NumberUtil.toDouble(((String) map.get("BUILD_PRICE")).toString()));
											}
											if (map.containsKey("HOLD_PRICE") && map.get("HOLD_PRICE") != null) {
												item.setHoldPrice(NumberUtil.toDouble(((String) map.get("HOLD_PRICE")).toString()));
											}
											if (map.containsKey("HOLD_NUM") && map.get("HOLD_NUM") != null) {
												item.setHoldNum(NumberUtil.toInt(((String) map.get("HOLD_NUM")).toString()));
											}
											if (map.containsKey("COUNT_PRICE") && map.get("COUNT_PRICE") != null) {
												item.setCountPrice(NumberUtil.toDouble(((String) map.get("COUNT_PRICE")).toString()));
											}
											if (map.containsKey("HOLD_DIFF") && map.get("HOLD_DIFF") != null) {
												item.setHoldDiff(NumberUtil.toDouble(((String) map.get("HOLD_DIFF")).toString()));
											}
											if (map.containsKey("ORDER_NO") && map.get("ORDER_NO") != null) {
												item.setOrderNo(((String) map.get("ORDER_NO")).toString());
											}
											if (map.containsKey("FLAT_NUM") && map.get("FLAT_NUM") != null) {
												item.setFlatNum(NumberUtil.toInt(((String) map.get("FLAT_NUM")).toString()));
											}
											if (map.containsKey("LOSS_PRICE") && map.get("LOSS_PRICE") != null) {
												item.setLossPrice(NumberUtil.toDouble(((String) map.get("LOSS_PRICE")).toString()));
											}
											if (map.containsKey("GAIN_PRICE") && map.get("GAIN_PRICE") != null) {
												item.setGainPrice(NumberUtil.toDouble(((String) map.get("GAIN_PRICE")).toString()));
											}
											if (map.containsKey("TOTAL_DIFF") && map.get("TOTAL_DIFF") != null) {
												item.setTotalDiff(NumberUtil.toDouble(((String) map.get("TOTAL_DIFF")).toString()));
											}
											if (map.containsKey("TRADE_BAIL") && map.get("TRADE_BAIL") != null) {
												item.setTradeBail(NumberUtil.toDouble(((String) map.get("TRADE_BAIL")).toString()));
											}
											if (map.containsKey("BUILD_NO") && map.get("BUILD_NO") != null) {
												item.setBuildNo(((String) map.get("BUILD_NO")).toString());
											}
											if (map.containsKey("TIME_BUILD") && map.get("TIME_BUILD") != null) {
												item.setBuildTime(((String) map.get("TIME_BUILD")).toString());
											}
											position.positionDetailList.add(item);
										}
										// A short page marks the end: with pageSize 20 and 7 rows,
										// pageStart becomes the current pageIndex and pageEnd
										// becomes 7.
										if (position.positionDetailList.size() < ATradeApp.pageSize) {
											position.pageStart = position.pageIndex;
											position.pageEnd = position.positionDetailList.size();
										}
										// Page 1 replaces the merged list; a positive
										// pageDirection appends the new page at the end, otherwise
										// it is inserted at index 0.
										if (position.pageIndex == 1) {
											position.positionItems.clear();
										}
										if (position.pageDirection > 0) {
											position.positionItems.addAll(position.positionDetailList);
										} else {
											position.positionItems.addAll(0, position.positionDetailList);
										}
										synchronized (position.positionAdapter) {
											position.positionAdapter.notifyDataSetChanged();
										}
										// Pull-to-load and pull-to-refresh are enabled only when
										// positionItems is still empty after the merge.
										position.positionList.setPullLoadEnable(position.positionItems.isEmpty());
										position.positionList.setPullRefreshEnable(position.positionItems.isEmpty());
										position.positionList.setEnabled(true);
									}
									// An empty DATAS list leaves the positions and paging
									// untouched.
									break;
								}
								// With no data the page counter steps back against pageDirection,
								// e.g. a forward request that had moved pageIndex to 3 leaves it
								// at 2, the last page that loaded; page 1 also clears the list.
								CommonUtil.log("OtcActiyTransOpenPosition", "获取订货汇总信息发生异常 - 1" + result, 902);
								if (position.pageIndex == 1) {
									position.positionItems.clear();
								}
								if (position.pageDirection > 0) {
									position.pageIndex--;
								} else {
									position.pageIndex++;
								}
								synchronized (position.positionAdapter) {
									position.positionAdapter.notifyDataSetChanged();
								}
								position.positionList.setPullLoadEnable(position.positionItems.isEmpty());
								position.positionList.setPullRefreshEnable(position.positionItems.isEmpty());
								position.positionList.setEnabled(true);
								position.resetBottomList();
								break;
							}
							// A failed state resets the list and shows a non-blank server MSG
							// through dialogHelper.
							CommonUtil.log("OtcActiyTransOpenPosition", "获取订货汇总信息发生异常 - 2" + result, 902);
							position.resetBottomList();
							if (result.containsKey("MSG") && result.get("MSG") != null
									&& !"".equals(result.get("MSG").toString().trim())) {
								position.dialogHelper.handleError(new MessageErrorListener(position), position, result);
							}
							break;
						}
						CommonUtil.log("OtcActiyTransOpenPosition", "获取订货汇总信息发生异常 - 3" + result, 902);
						position.resetBottomList();
						break;
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("OtcActiyTransOpenPosition", "获取订货汇总信息发生异常 - 4" + e.getMessage(), 902);
						position.resetBottomList();
						break;
					}
				}
				// Reached only when message.obj is null.
				CommonUtil.log("OtcActiyTransOpenPosition", "获取订货汇总信息发生异常 - 5", 902);
				position.resetBottomList();
				break;
			case 10005:
				// Quote reply for one ware; success is STATE "0", read directly from the map
				// rather than through CommonUtil.
				if (message.obj != null && !"".equals(message.obj)) {
					Map result = (Map) message.obj;
					if (result != null && result.containsKey("STATE") && result.get("STATE") != null) {
						if ("0".equals(result.get("STATE").toString())) {
							if (result.containsKey("DATAS") && result.get("DATAS") != null) {
								try {
									// Only the first DATAS row is read; an empty list throws into
									// the catch below.
									Map map = (Map) ((ArrayList) result.get("DATAS")).get(0);
									// Prices are stored only when SALPRICE1 is present and not the
									// string "0" and BUYPRICE1 is present; otherwise the previous
									// texts stay.
									if (!"0".equals(map.get("SALPRICE1")) && map.containsKey("SALPRICE1")
											&& map.get("SALPRICE1") != null && map.containsKey("BUYPRICE1")
											&& map.get("BUYPRICE1") != null) {
										position.sellPriceText = ((String) map.get("SALPRICE1")).toString();
										position.buyPriceText = ((String) map.get("BUYPRICE1")).toString();
										if (isNetworkAvailable(position)) {
											// Same once-only AsyncTask rule as startProductTask:
											// run a pending refreshTask, replace a finished one,
											// leave a running one.
											if (position.refreshTask.getStatus() == AsyncTask.Status.PENDING) {
												position.refreshTask.execute(new Void[]{null});
											} else if (position.refreshTask.getStatus() != AsyncTask.Status.RUNNING
													&& position.refreshTask.getStatus() == AsyncTask.Status.FINISHED) {
												position.refreshTask = new ProductQuoteTask(position);
												position.refreshTask.execute(new Void[]{null});
											}
										} else {
											position.showNetworkError();
										}
									}
									// In market mode the read-only price box mirrors the chosen
									// side, buy price for buy and sell price for sell; this runs
									// even when the prices above were not updated.
									if (!position.limitPriceMode) {
										if (position.buyRadio.isChecked()) {
											position.priceEdit.setText(position.buyPriceText);
										} else {
											position.priceEdit.setText(position.sellPriceText);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
									CommonUtil.log("OtcActiyTransOpenPosition", "指定品种行情查询 出错 - 5" + e.getMessage() + result, 902);
								}
								break;
							}
							CommonUtil.log("OtcActiyTransOpenPosition", "指定品种行情查询 出错 - 4" + result, 902);
							break;
						}
						CommonUtil.log("OtcActiyTransOpenPosition", "指定品种行情查询 出错 - 3" + result, 902);
						if (result.containsKey("MSG") && result.get("MSG") != null
								&& !"".equals(result.get("MSG").toString().trim())) {
							position.dialogHelper.handleError(new QueryErrorListener(position), position, result);
						}
						break;
					}
					// STATE missing or null: the reply is only logged.
					CommonUtil.log("OtcActiyTransOpenPosition", "请求自选行情数据出错 - 2" + result, 902);
				}
				break;
			case 10006:
				// Order reply. The loading dialog is dismissed first, so it closes on every
				// outcome, including a null reply.
				position.loadingDialog.dismiss();
				if (message.obj != null) {
					try {
						Map result = (Map) message.obj;
						if (CommonUtil.isResponseValid(result)) {
							if (CommonUtil.isSuccess(result)) {
								// Success shows the server MSG or a default text, then clears
								// price, quantity and all stop settings.
								if (result.containsKey("MSG") && result.get("MSG") != null) {
									position.showSuccessMessage(result.get("MSG").toString());
								} else {
									position.showSuccessMessage("操作成功");
								}
								position.priceEdit.setText("");
								position.numEdit.setText("");
								position.maxDiffCheck.setChecked(false);
								position.stopLossCheck.setChecked(false);
								position.stopProfitCheck.setChecked(false);
								position.stopLossEdit.setText("");
								position.stopLossEdit.setEnabled(false);
								position.updateStopLossTip(false);
								position.stopProfitEdit.setText("");
								position.stopProfitEdit.setEnabled(false);
								position.updateStopProfitTip(false);
								// The price box is then refilled with the static bound
								// buyMinPriceText for buy or sellMaxPriceText for sell, which
								// stays empty until a push quote has set it.
								if (position.buyRadio.isChecked()) {
									position.priceEdit.setText(buyMinPriceText);
								} else {
									position.priceEdit.setText(sellMaxPriceText);
								}
								// Refreshes the ware's quote, then interrupts the old position
								// thread and starts a new one with paging back at the same initial
								// values refreshPage uses.
								position.queryQuoteTask = new ProductDetailTask2(position);
								position.queryQuoteTask.execute(((OtcDetail) position.productSpinner.getSelectedItem()).getCode());
								if (position.summaryThread != null) {
									position.summaryThread.interrupt();
									position.summaryThread = null;
								}
								position.pageDirection = 1;
								position.pageIndex = 0;
								position.pageStart = 0;
								position.pageEnd = 0;
								position.summaryThread = new LoadPositionDetailsThread(position);
								position.summaryThread.start();
								break;
							}
							CommonUtil.log("OtcActiyTransOpenPosition", "下单发生异常" + result, 902);
							if (result.containsKey("MSG") && result.get("MSG") != null
									&& !"".equals(result.get("MSG").toString().trim())) {
								position.dialogHelper.handleError(new TradeErrorListener(position), position, result);
							}
							break;
						}
						CommonUtil.log("OtcActiyTransOpenPosition", "下单发生异常" + result, 902);
						break;
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("OtcActiyTransOpenPosition", "下单发生异常" + e.getMessage(), 902);
						break;
					}
				}
				CommonUtil.log("OtcActiyTransOpenPosition", "下单发生异常", 902);
				break;
			case 10007:
				// Second order-reply branch; on success it differs from the one above by graying
				// and disabling the price box and keeping its text instead of refilling it, and on
				// failure by passing OrderErrorListener.
				position.loadingDialog.dismiss();
				if (message.obj != null) {
					try {
						Map result = (Map) message.obj;
						if (CommonUtil.isResponseValid(result)) {
							if (CommonUtil.isSuccess(result)) {
								if (result.containsKey("MSG") && result.get("MSG") != null) {
									position.showSuccessMessage(result.get("MSG").toString());
								} else {
									position.showSuccessMessage("操作成功");
								}
								position.priceEdit.setEnabled(false);
								position.priceEdit.setBackgroundColor(position.getResources().getColor(R.color.gray));
								position.numEdit.setText("");
								position.maxDiffCheck.setChecked(false);
								position.stopLossCheck.setChecked(false);
								position.stopProfitCheck.setChecked(false);
								position.stopLossEdit.setText("");
								position.stopLossEdit.setEnabled(false);
								position.updateStopLossTip(false);
								position.stopProfitEdit.setText("");
								position.stopProfitEdit.setEnabled(false);
								position.updateStopProfitTip(false);
								position.queryQuoteTask = new ProductDetailTask2(position);
								position.queryQuoteTask.execute(((OtcDetail) position.productSpinner.getSelectedItem()).getCode());
								if (position.summaryThread != null) {
									position.summaryThread.interrupt();
									position.summaryThread = null;
								}
								position.pageDirection = 1;
								position.pageIndex = 0;
								position.pageStart = 0;
								position.pageEnd = 0;
								position.summaryThread = new LoadPositionDetailsThread(position);
								position.summaryThread.start();
								break;
							}
							CommonUtil.log("OtcActiyTransOpenPosition", "下单发生异常" + result, 902);
							if (result.containsKey("MSG") && result.get("MSG") != null
									&& !"".equals(result.get("MSG").toString().trim())) {
								position.dialogHelper.handleError(new OrderErrorListener(position), position, result);
							}
							break;
						}
						CommonUtil.log("OtcActiyTransOpenPosition", "下单发生异常" + result, 902);
						break;
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("OtcActiyTransOpenPosition", "下单发生异常" + e.getMessage(), 902);
						break;
					}
				}
				CommonUtil.log("OtcActiyTransOpenPosition", "下单发生异常", 902);
				break;
			case 60001:
				// Push batch: a list of quote maps. Only entries with MODE "OTC" and a WAREID are
				// used; others are logged by name.
				if (message.obj != null && !"".equals(message.obj)) {
					try {
						List quotes = (List) message.obj;
						if (!CommonUtil.isEmpty(quotes)) {
							for (int i = 0; i < quotes.size(); i++) {
								Map quote = (Map) quotes.get(i);
								if ("OTC".equals(quote.get("MODE")) && quote.containsKey("WAREID")) {
									if (quote.containsKey("SALPRICE1") && quote.get("SALPRICE1") != null
											&& quote.containsKey("BUYPRICE1") && quote.get("BUYPRICE1") != null) {
										// With both prices present, every push recalculates the
										// position list against priceMap under the adapter lock,
										// whichever ware the quote is for.
										if (position.positionItems != null && position.positionItems.size() > 0 && position.priceMap != null) {
											synchronized (position.positionAdapter) {
												recalcWarePrices(position.positionItems, position.priceMap, quote);
												position.positionAdapter.notifyDataSetChanged();
											}
										}
										// Only the quote for ATradeApp.marketCodeList updates this
										// page's prices and the static limit-order bounds.
										if (((String) quote.get("WAREID")).equals(ATradeApp.marketCodeList)) {
											position.sellPriceText = ((String) quote.get("SALPRICE1")).toString();
											position.buyPriceText = ((String) quote.get("BUYPRICE1")).toString();
											// 卖出价格上下限，按最小变动价位取整
											if (!"".equals(position.sellPriceText) && NumberUtil.isNumeric(position.sellPriceText)) {
												// Bounds are price plus or minus the gap, rounded
												// down to a whole number of priceTick. E.g. sell
												// 100.3, gaps 2.0, tick 0.5: upper 102.3/0.5 =
												// 204.6, floor 204, so 102.0; lower 98.3/0.5 =
												// 196.6, floor 196, so 98.0. Both are then formatted
												// with two decimals.
												Double price = Double.valueOf(position.sellPriceText);
												Double upperTicks = DecimalMath.divide2(DecimalMath.add2(price, sellMaxGap), priceTick);
												Double lowerTicks = DecimalMath.divide2(DecimalMath.subtract2(price, sellMinGap), priceTick);
												sellMaxPriceText = NumberUtil.formatDecimal(String.valueOf(Math.floor(upperTicks.doubleValue()) * priceTick.doubleValue()), 2);
												sellMinPriceText = NumberUtil.formatDecimal(String.valueOf(Math.floor(lowerTicks.doubleValue()) * priceTick.doubleValue()), 2);
												CommonUtil.log("OtcActiyTransOpenPosition", "卖出最高价==============>" + sellMaxPriceText, 901);
												CommonUtil.log("OtcActiyTransOpenPosition", "卖出最低价==============>" + sellMinPriceText, 901);
											}
											// 买入价格上下限，按最小变动价位取整
											if (!"".equals(position.buyPriceText) && NumberUtil.isNumeric(position.buyPriceText)) {
												// Same rounding for the buy side, using buyMaxGap
												// and buyMinGap.
												Double price = Double.valueOf(position.buyPriceText);
												Double upperTicks = DecimalMath.divide2(DecimalMath.add2(price, buyMaxGap), priceTick);
												Double lowerTicks = DecimalMath.divide2(DecimalMath.subtract2(price, buyMinGap), priceTick);
												buyMaxPriceText = NumberUtil.formatDecimal(String.valueOf(Math.floor(upperTicks.doubleValue()) * priceTick.doubleValue()), 2);
												buyMinPriceText = NumberUtil.formatDecimal(String.valueOf(Math.floor(lowerTicks.doubleValue()) * priceTick.doubleValue()), 2);
												CommonUtil.log("OtcActiyTransOpenPosition", "买入最高价==============>" + buyMaxPriceText, 902);
												CommonUtil.log("OtcActiyTransOpenPosition", "买入最低价==============>" + buyMinPriceText, 902);
											}
											// In limit mode the two big price fields show the
											// allowed range for the chosen side, lower bound in
											// the sell-side field and upper bound in the buy-side
											// field; in market mode they show the live sell and
											// buy prices. Each value is split into integer and
											// decimal parts for the two text sizes.
											if (position.limitPriceMode) {
												if (position.buyRadio.isChecked()) {
													position.sellPriceBigText.setText(NumberUtil.getIntegerPart(buyMinPriceText));
													position.sellPricePointText.setText(NumberUtil.getDecimalPart(buyMinPriceText));
													position.buyPriceBigText.setText(NumberUtil.getIntegerPart(buyMaxPriceText));
													position.buyPricePointText.setText(NumberUtil.getDecimalPart(buyMaxPriceText));
												} else {
													position.sellPriceBigText.setText(NumberUtil.getIntegerPart(sellMinPriceText));
													position.sellPricePointText.setText(NumberUtil.getDecimalPart(sellMinPriceText));
													position.buyPriceBigText.setText(NumberUtil.getIntegerPart(sellMaxPriceText));
													position.buyPricePointText.setText(NumberUtil.getDecimalPart(sellMaxPriceText));
												}
											} else {
												position.sellPriceBigText.setText(NumberUtil.getIntegerPart(position.sellPriceText));
												position.sellPricePointText.setText(NumberUtil.getDecimalPart(position.sellPriceText));
												position.buyPriceBigText.setText(NumberUtil.getIntegerPart(position.buyPriceText));
												position.buyPricePointText.setText(NumberUtil.getDecimalPart(position.buyPriceText));
											}
										}
									}
									// This sits outside the WAREID match, so in market mode any
									// OTC push with both prices checked above refreshes the price
									// box from the stored texts.
									if (!position.limitPriceMode) {
										if (position.buyRadio.isChecked()) {
											position.priceEdit.setText(position.buyPriceText);
										} else {
											position.priceEdit.setText(position.sellPriceText);
										}
									}
								} else {
									CommonUtil.log("OtcActiyTransOpenPosition", "非OTC品种==============>" + (String) quote.get("WARENAME"), 901);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("OtcActiyTransOpenPosition", "推送消息处理异常==============>" + message.obj, 902);
					}
				}
				break;
			default:
				break;
		}
	}

	/** 根据指价计算止损、止盈的限制价格*/
	static void updateStopLimits(OtcActiyTransOpenPosition position, String price) {
		// Does nothing outside limit mode or until both price texts, all four base offsets and
		// priceTick are set.
		if (position.sellPriceText != null && position.buyPriceText != null && position.buyLowerBase != null && position.buyUpperBase != null
				&& position.sellUpperBase != null && position.sellLowerBase != null && priceTick != null && position.limitPriceMode) {
			// The spread shifts the entered limit price toward the other side: buy uses price
			// minus spread, sell uses price plus spread. E.g. buy 100.6 and sell 100.2 give spread
			// 0.4, so a buy at 101 gives basePrice 100.6.
			double spread = Math.abs(DecimalMath.subtract2(NumberUtil.toDouble(position.buyPriceText),
					NumberUtil.toDouble(position.sellPriceText)));
			double basePrice;
			if (position.buyRadio.isChecked()) {
				basePrice = NumberUtil.toDouble(price) - spread;
			} else {
				basePrice = spread + NumberUtil.toDouble(price);
			}
			if (position.buyRadio.isChecked()) {
				// A buy stop-loss must stay below basePrice minus buyLowerBase, floored to
				// priceTick: with 100.6, base 1.0 and tick 0.5, 99.6/0.5 = 199.2, floor 199, limit
				// 99.5. A result of zero or less is stored unrounded and the tip is not updated.
				position.stopLossMaxLimit = basePrice - position.buyLowerBase;
				if (position.stopLossMaxLimit > 0.0) {
					position.stopLossMaxLimit = Math.floor(position.stopLossMaxLimit / priceTick) * priceTick;
					position.stopLossTipText.setText(" < ");
					if (position.stopLossCheck.isChecked()) {
						position.stopLossTipEdit.setText(NumberUtil.formatDecimal("" + position.stopLossMaxLimit, 2));
					}
				}
			} else {
				// A sell stop-loss must stay above sellUpperBase plus basePrice, floored the same
				// way.
				position.stopLossMinLimit = position.sellUpperBase + basePrice;
				if (position.stopLossMinLimit > 0.0) {
					position.stopLossMinLimit = Math.floor(position.stopLossMinLimit / priceTick) * priceTick;
					position.stopLossTipText.setText(" > ");
					if (position.stopLossCheck.isChecked()) {
						position.stopLossTipEdit.setText(NumberUtil.formatDecimal("" + position.stopLossMinLimit, 2));
					}
				}
			}
			if (position.buyRadio.isChecked()) {
				// A buy stop-profit must exceed basePrice plus buyUpperBase: 100.6 + 1.0 = 101.6,
				// 101.6/0.5 = 203.2, floor 203, limit 101.5.
				position.stopProfitMinLimit = basePrice + position.buyUpperBase;
				if (position.stopProfitMinLimit > 0.0) {
					position.stopProfitMinLimit = Math.floor(position.stopProfitMinLimit / priceTick) * priceTick;
					position.stopProfitTipText.setText(" > ");
					if (position.stopProfitCheck.isChecked()) {
						position.stopProfitTipEdit.setText(NumberUtil.formatDecimal("" + position.stopProfitMinLimit, 2));
					}
				}
			} else {
				// A sell stop-profit must stay below basePrice minus sellLowerBase. Each tip edit
				// is written only while its checkbox is ticked, but the limit is stored either way
				// and is what submit checks against.
				position.stopProfitMaxLimit = basePrice - position.sellLowerBase;
				if (position.stopProfitMaxLimit > 0.0) {
					position.stopProfitMaxLimit = Math.floor(position.stopProfitMaxLimit / priceTick) * priceTick;
					position.stopProfitTipText.setText(" < ");
					if (position.stopProfitCheck.isChecked()) {
						position.stopProfitTipEdit.setText(NumberUtil.formatDecimal("" + position.stopProfitMaxLimit, 2));
					}
				}
			}
		}
	}

	/**
	 * Drag callbacks required by DragListener; both do nothing here.
	 */
	@Override
	public final void onDrag(float offset) {
	}

	@Override
	public final void onDragEnd() {
	}

	@Override
	protected final void initData() {
		// Registers with the app's activity registry, resets the row selection and priceChanged,
		// and creates refreshTask only when none exists, so a task from an earlier call is kept.
		ATradeApp.getInstance().registerActivity(this);	//将自己注册到了ATradeApp里面，作为全局管理
		app = (ATradeApp) getApplication();
		
		lastSelectedView = null;
		priceChanged = false;
		if(refreshTask == null){
			refreshTask = new ProductQuoteTask(this);
		}
	}
	@Override
	protected final void initViews() {
		
		// Without an OTC account id the page opens the login screen and none of the views or
		// helpers below are assigned.
		if(ATradeApp.getOtcAccountId() == null){
			startPage(OtcActiyTransLogin.class, true);
		}else{
		//初始化本页请求服务类
		productTask = new TokenTask2(this);
		localStore = new FavoriteManager(this);
		dialogHelper = new ResponseHandler();
		loadingDialog = LoadingDialog.build(this);
		//注册本页点击监听和触摸事件
		mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
		mainLayout.setOnClickListener(this);
		mainLayout.setOnTouchListener(this);
		// 市价布局
		marketPriceLayout = (LinearLayout)findViewById(R.id.rlMaxGap);
		//指价布局
		limitPriceLayout = (LinearLayout)findViewById(R.id.rlStopLossProft);
		// 指价、市价选择按钮
		priceTypeButton = (Button)findViewById(R.id.btnMarketOrLimitPrice);
		priceTypeButton.setOnClickListener(this);
		// 选择最大点差
		maxDiffCheck = (CheckBox)findViewById(R.id.ckMaxDiff);
		maxDiffCheck.setOnClickListener(this);
		//点差label
		maxDiffLabel = (TextView)findViewById(R.id.tvCkMaxDiff);
		maxDiffLabel.setOnClickListener(this);
		//选择 止损
		stopLossCheck = (CheckBox)findViewById(R.id.ckStopLoss);
		stopLossCheck.setOnClickListener(this);
		//止损label
		stopLossLabel = (TextView)findViewById(R.id.tvCkStopLoss);
		stopLossLabel.setOnClickListener(this);
		//选择 止盈
		stopProfitCheck = (CheckBox)findViewById(R.id.ckStopProfit);
		stopProfitCheck.setOnClickListener(this);
		//止盈label
		stopProfitLabel = (TextView) findViewById(R.id.tvCkStopProfit);
		stopProfitLabel.setOnClickListener(this);
		//最大点差
		maxDiffEdit = (EditText)findViewById(R.id.etMaxDiff);
		maxDiffEdit.setEnabled(false);
		// 止损
		stopLossEdit = (EditText)findViewById(R.id.etStopLoss);
		stopLossEdit.setEnabled(false);
		//止盈
		stopProfitEdit = (EditText)findViewById(R.id.etStopProfit);
		stopProfitEdit.setEnabled(false);
		//最大点差提示
		maxDiffTipText = (TextView)findViewById(R.id.tvMaxDiffTip);
		// 止损
		stopLossTipText = (TextView)findViewById(R.id.tvStopLossTip);
		//止盈
		stopProfitTipText = (TextView)findViewById(R.id.tvStopProfitTip);
		// 止损
		stopLossTipEdit = (EditText)findViewById(R.id.etStopLossTip);
		stopLossTipEdit.setEnabled(false);
		//止盈
		stopProfitTipEdit = (EditText)findViewById(R.id.etStopProfitTip);
		stopProfitTipEdit.setEnabled(false);
		//进度条
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		
		// === 品种下拉列表及其监听器
		productSpinner = (Spinner) findViewById(R.id.spProductCode);
		// The adapter wraps productList itself, which is how later ware-list replies reach the
		// spinner.
		productAdapter = new ArrayAdapter(this, R.layout.otc_drop_down_item, productList);
		synchronized (productAdapter) {
			productSpinner.setAdapter(productAdapter);
		}
		// 卖价、买价
		sellPriceBigText = (TextView)findViewById(R.id.txtSellPriceBig);
		sellPricePointText = (TextView)findViewById(R.id.txtSellPricePoint);
		sellPriceLabel = (TextView)findViewById(R.id.txtSellPrice);
		buyPriceLabel = (TextView)findViewById(R.id.txtBuyPrice);
		// The initial labels are the limit-mode ones; refreshPage replaces them when market mode
		// is active.
		sellPriceLabel.setText("小于：");
		buyPriceLabel.setText("大于：");
		buyPriceBigText = (TextView)findViewById(R.id.txtBuyPriceBig);
		buyPricePointText = (TextView)findViewById(R.id.txtBuyPricePoint);
		
		productSpinner.setOnItemSelectedListener(new ProductSelectionListener(this));
		// === 买入、卖出按钮及其监听器
		directionGroup = (RadioGroup) findViewById(R.id.rgbBuyOrSell);
		buyRadio = (RadioButton) findViewById(R.id.rbBuy);
		// Buy is checked initially, and the price, bound and stop logic all read the side through
		// buyRadio.isChecked().
		buyRadio.setChecked(true);
		buyRadio.setOnClickListener(this);
		
		sellRadio = (RadioButton) findViewById(R.id.rbSell);
		sellRadio.setOnClickListener(this);
		// === 定价、数量输入框及其监听器
		priceEditLayout =  (LinearLayout)findViewById(R.id.bg_edit_price_LLyt);
		priceEdit = (EditText) findViewById(R.id.edtPrice);
		// priceSetByUser and qtySetByUser start false here, and each edit gets its own focus
		// listener and text watcher holding this activity.
		priceEdit.setOnFocusChangeListener(new EmptyFocusListener(this));
		priceSetByUser = false;
		priceEdit.addTextChangedListener(new PositionInputWatcher(this));
		
		availableQtyText = (TextView) findViewById(R.id.tvMaxAvailable);
		availableQtyText.setText("可买量：--");
		
		numEdit = (EditText) findViewById(R.id.edtNum);
		numEdit.setOnFocusChangeListener(new PositionFocusListener(this));	//数量输入监听
		qtySetByUser = false;
		numEdit.addTextChangedListener(new QuantityInputWatcher(this));
		// 定价、建仓量加减按钮
		priceReduceButton = (Button)findViewById(R.id.btnPriceReduce);
		// The price step buttons start disabled; onClick also acts on them only while priceEdit is
		// enabled and productInfo is loaded.
		priceReduceButton.setEnabled(false);
		priceReduceButton.setOnClickListener(this);
		priceRaiseButton = (Button)findViewById(R.id.btnPriceRaise);
		priceRaiseButton.setEnabled(false);
		priceRaiseButton.setOnClickListener(this);
		numReduceButton = (Button)findViewById(R.id.btnNumReduce);
		numReduceButton.setOnClickListener(this);
		numRaiseButton = (Button)findViewById(R.id.btnNumRaise);
		numRaiseButton.setOnClickListener(this);
		// 持仓列表
		positionList = (ActionSlideExpandableListView)findViewById(R.id.bottom_listview);
		positionList.init();
		positionList.getListView().setOnItemClickListener(new ProductItemClickListener(this));
		positionList.setItemActionListener(new PositionItemActionListener(this), R.id.btnMarketClosePosition, R.id.btnSpecialClosePosition);
		// positionAdapter wraps positionItems, the merged list the position branch fills; the
		// adapter is also the lock for list updates.
		positionAdapter = new OwnPositionDetailAdapter(this, positionItems);
		synchronized (positionAdapter) {
			positionList.setAdapter(positionAdapter);
		}
		positionList.enableSlideExpand();
		positionList.enableGestureListener();
		positionList.setRefreshListener(new ListRefreshListener(this));
		// === 确认按钮及其监听器
		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(this);
		
		this.selectedIndex = 0;
		// Three image buttons are collected so ListSortTask.hideViews can hide them together; the
		// array is created only once.
		if(this.stepperButtons == null) this.stepperButtons = new View[3];
		this.buyNumBuyButton = (Button) findViewById(R.id.btnTransBuyNumBuy);
		this.buyNumSellButton = (Button) findViewById(R.id.btnTransBuyNumSell);
		this.buyAssureButton = (Button) findViewById(R.id.btnTransBuyAssure);
		this.upButton1 = (ImageButton) findViewById(R.id.btn_up11);
		this.upButton2 = (ImageButton) findViewById(R.id.btn_up12);
		this.upButton3 = (ImageButton) findViewById(R.id.btn_up13);
		this.stepperButtons[0] = this.upButton1;
		this.stepperButtons[1] = this.upButton2;
		this.stepperButtons[2] = this.upButton3;
		ListSortTask.hideViews(this.stepperButtons);
		
		// Picks the starting layout from limitPriceMode, which is false on a new instance, so
		// market mode shows first.
		if(!limitPriceMode){
			priceTypeButton.setText("市价");
			priceTypeButton.setBackgroundColor(getResources().getColor(R.color.deep_grey));
			limitPriceLayout.setVisibility(View.GONE);
			marketPriceLayout.setVisibility(View.VISIBLE);
		}else{
			priceTypeButton.setText("指价");
			priceTypeButton.setBackgroundColor(getResources().getColor(R.color.normal));
			limitPriceLayout.setVisibility(View.VISIBLE);
			marketPriceLayout.setVisibility(View.GONE);
		}
		// refreshPage runs last, after every view and adapter it touches exists.
		refreshPage();
		
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.otc_trans_open_position;
	}
	
	/*标题栏 显示*/
	@Override
	protected final String getTitleText() {
		return "建仓-OtcActiyTransOpenPosition";
	}
	/** 为某个品种查询价格*/
	ProductDetailTask2 queryQuoteTask;
	@Override
	protected final void loadData() {
		
	}
	/** 设置售价输入框自动更新标志*/
	boolean priceSetByUser;
	/** 设置数量输入框自动更新标志*/
	boolean qtySetByUser;
	
	@Override
	public final int getMenuIndex() {
		return 2;
	}
	
	@Override
	public final void buildMenuItems() {
		
		// Toggles between market and limit mode like the price-type button, but only updates the
		// price box: market mode shows the current side's price read-only on gray, limit mode
		// clears it and makes it editable. Labels, layouts and stop settings are left as they
		// were.
		limitPriceMode = !limitPriceMode;
    	if(!limitPriceMode){
        	priceEditLayout.setBackgroundColor(getResources().getColor(R.color.gray));
        	if(buyRadio.isChecked()){
        		priceEdit.setText(this.buyPriceText);
        	}else{
        		priceEdit.setText(this.sellPriceText);
        	}
        	priceEdit.setEnabled(false);
        	priceEdit.setBackgroundColor(getResources().getColor(R.color.gray));
    	}else{
    		priceEdit.setText("");
    		priceEditLayout.setBackgroundColor(getResources().getColor(R.color.white_1));
    		priceEdit.setEnabled(true);
    		priceEdit.setBackgroundColor(getResources().getColor(R.color.white_1));
    	}
	}
	public final void refreshPage() {
		// A new handler is made on every refresh and given to the push thread, so pushes go to the
		// latest one. A timed-out session leaves the page before any loading starts.
		socketHandler = new PositionMessageHandler(this);
		if(!super.checkSession()){	//判断是否登陆会话超时
			showMessage("登录账号超时，请重新登录");
			startPage(OtcActiyTransaction.class, true);
			return;
		}
		
		/**推送 设置主线程的Handler */
		if(ATradeApp.pushThread != null){
			// One push thread is shared app-wide; it is created only when absent, otherwise just
			// pointed at this handler.
			SocketPushThread.setHandler(this.socketHandler);
		}else{
			CommonUtil.log("mSocketThreadClient", "OtcActiyTransOpenPosition=====创建socket线程============>", 901);
			ATradeApp.pushThread = new SocketPushThread();
			ATradeApp.pushThread.start();
			SocketPushThread.setHandler(this.socketHandler);
		}
		
		//选中全局指定的品种，并加载该品种的数据
		if(ATradeApp.marketCodeList !=null  && productAdapter.getCount()>0){
			// Selects the global ware only when the spinner is not already on it, so the same
			// selection does not start a second designated-ware thread. On first open the list may
			// still be empty, in which case the ware-list branch makes the selection later.
			for(int i=0;i<productAdapter.getCount();i++){
				if(((OtcDetail)productAdapter.getItem(i)).getCode().equals(ATradeApp.marketCodeList )&& productSpinner.getSelectedItemPosition() != i){
					productSpinner.setSelection(i, true);
					quoteThread = new LoadDesignatedWareThread(this);
					quoteThread.start();
					
					if (ATradeApp.pushThread != null) {
						SocketPushThread.setHandler(this.socketHandler);
					} else {
						ATradeApp.pushThread = new SocketPushThread();
						ATradeApp.pushThread.start();
						SocketPushThread.setHandler(this.socketHandler);
					}
					
				}
			}
		}
		
		// Each box is unchecked first, so the disabled path runs and the stop edits are cleared.
		maxDiffCheck.setChecked(false);
		if(maxDiffCheck.isChecked()){
			maxDiffEdit.setEnabled(true);
		}else{
			maxDiffEdit.setEnabled(false);
		}
		
		stopLossCheck.setChecked(false);
		if(stopLossCheck.isChecked()){
			stopLossEdit.setEnabled(true);
		}else{
			stopLossEdit.setText("");
			stopLossEdit.setEnabled(false);
		}
		
		stopProfitCheck.setChecked(false);
		if(stopProfitCheck.isChecked()){
			stopProfitEdit.setEnabled(true);
		}else{
			stopProfitEdit.setText("");
			stopProfitEdit.setEnabled(false);
		}
		
		// Market mode locks the price box and labels the fields as sell and buy prices; limit mode
		// unlocks it, shows bound labels and sets the comparison signs for the current side.
		if(!limitPriceMode){
			priceEdit.setEnabled(false);
			priceEdit.setBackgroundColor(getResources().getColor(R.color.gray));
			sellPriceLabel.setText("卖价：");
			buyPriceLabel.setText("买价：");
		}else{
			priceEdit.setEnabled(true);
			priceEdit.setBackgroundColor(getResources().getColor(R.color.white_1));
			sellPriceLabel.setText("小于：");
			buyPriceLabel.setText("大于：");
			
			if(buyRadio.isChecked()){
				stopLossTipText.setText(" < ");
				stopProfitTipText.setText(" > ");
			}else{
				stopLossTipText.setText(" > ");
				stopProfitTipText.setText(" < ");
			}
		}
		
		//切换过来，刷新的时候
		if(priceMap != null){
			// The old map is cleared before a fresh one from buildWareMap replaces it.
			priceMap.clear();
		}
		priceMap = this.buildWareMap();
		// Paging restarts from its initial values, and any ware or position thread already running
		// is interrupted and replaced, so each refresh leaves one new thread of each kind.
		this.pageDirection = 1; //管理下拉刷新 操作 标识
		this.pageIndex = 0;
		this.pageStart = this.pageEnd = 0;
		if (this.pollTask != null) {
			this.pollTask.interrupt();
			this.pollTask = null;
		}
		this.pollTask = new LoadTradableWaresThread(this);	//this表示当前的Activity
		this.pollTask.start();
		
		if (this.summaryThread != null) {
			this.summaryThread.interrupt();
			this.summaryThread = null;
		}
		this.summaryThread = new LoadPositionDetailsThread(this);
		this.summaryThread.start();
	}
	
	boolean priceChanged;
	/**
	 * Row highlighted through switchSelectedBackground; initData clears it.
	 */
	View lastSelectedView;
	/** 设置是否为市价/指定价格： true:指定价格 false:市价 */
	boolean limitPriceMode = false;
	@Override
	public void onBackPressed() {
		// Back opens the quotation page instead of the default back behavior.
		startPage(OtcActiyQuotation.class, true);
	}
	/** 设置止盈提示价格*/
	void updateStopProfitTip(boolean flag){
		// With flag true shows the stored profit limit for the current side, min for buy and max
		// for sell, only if it is set and positive, otherwise leaves the tip unchanged; false
		// clears the tip.
		if(flag){
			if(buyRadio.isChecked()){
				if(stopProfitMinLimit != null && stopProfitMinLimit > 0.0){
					stopProfitTipEdit.setText(NumberUtil.formatDecimal(stopProfitMinLimit+"",2));
				}
			}else if(stopProfitMaxLimit != null && stopProfitMaxLimit > 0.0){
				stopProfitTipEdit.setText(NumberUtil.formatDecimal(stopProfitMaxLimit+"",2));
			}
		}else{
			stopProfitTipEdit.setText("");
		}
	}
	/** 根据买入、卖出，设置止损提示价格*/
	void updateStopLossTip(boolean flag){
		// Same as the profit tip: max limit for buy, min limit for sell, shown only when set and
		// positive.
		if(flag){
			if(buyRadio.isChecked()){
				if(stopLossMaxLimit != null && stopLossMaxLimit > 0.0){
					stopLossTipEdit.setText(NumberUtil.formatDecimal(stopLossMaxLimit+"",2));
				}
			}else if(stopLossMinLimit != null && stopLossMinLimit > 0.0){
				stopLossTipEdit.setText(NumberUtil.formatDecimal(stopLossMinLimit+"",2));
			}
		}else{
			stopLossTipEdit.setText("");
		}
	}
	/** 重置开仓订单页面*/
	void resetOrderInputs(){
		// Nulling the four limits means a ticked stop entry is rejected on submit until
		// updateStopLimits sets its limit again.
		maxDiffCheck.setChecked(false);
		stopProfitMinLimit = null;
		stopProfitMaxLimit = null;
		stopLossMaxLimit = null;
		stopLossMinLimit = null;
		stopLossCheck.setChecked(false);
		stopLossTipEdit.setText("");
		stopLossEdit.setText("");
		stopLossEdit.setEnabled(false);
		stopProfitCheck.setChecked(false);
		stopProfitTipEdit.setText("");
		stopProfitEdit.setText("");
		stopProfitEdit.setEnabled(false);
		updateStopLossTip(false);
		updateStopProfitTip(false);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.mainLayout:
				// Tapping the background hides the soft keyboard for whichever view has focus.
				if(getCurrentFocus()!=null){
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}
				break;
			case R.id.btnPriceReduce:
				// getAveragePrice() is used as the price step: 10.5 minus 0.5 gives 10.0,
				// formatted to two decimals. If the formatted result is exactly "0" the box gets
				// one step instead; negative or non-numeric input also resets to one step.
				if(this.priceEdit.isEnabled() && this.productInfo != null){
					//定价不为空且是数字，否则定价为最小变动价位
					if(NumberUtil.isNumeric(this.priceEdit.getText().toString().trim())){
						if(Double.valueOf(this.priceEdit.getText().toString().trim()) < 0){
							this.priceEdit.setText(NumberUtil.formatDecimal(this.productInfo.getAveragePrice()+"", 2));
						}else{
							//减去一个最小价格步长
							 double a = DecimalMath.subtract2(Double.valueOf(this.priceEdit.getText().toString().trim()), this.productInfo.getAveragePrice());
							 String str = NumberUtil.formatDecimal(a+"", 2);
							 if(str.equals("0")){
								 this.priceEdit.setText(this.productInfo.getAveragePrice()+"");
							 }else{
								 this.priceEdit.setText(str); 
							 } 
						}
					}else{
						this.priceEdit.setText(NumberUtil.formatDecimal(this.productInfo.getAveragePrice()+"", 2));
					}
				}
				break;
			case R.id.btnPriceRaise:
				// Adds one step; the "0" case arises only when the formatted sum rounds to zero.
				if(this.priceEdit.isEnabled() && this.productInfo != null){
					//定价不为空且是数字，否则定价为最小变动价位
					if(NumberUtil.isNumeric(this.priceEdit.getText().toString().trim())){
						if(Double.valueOf(this.priceEdit.getText().toString().trim()) < 0){
							this.priceEdit.setText(NumberUtil.formatDecimal(this.productInfo.getAveragePrice()+"", 2));
						}else{
							//加上一个最小价格步长
							double a = DecimalMath.add2(Double.valueOf(this.priceEdit.getText().toString().trim()), this.productInfo.getAveragePrice());
							String str = NumberUtil.formatDecimal(a+"", 2);
							if(str.equals("0")){
								 this.priceEdit.setText(this.productInfo.getAveragePrice()+"");
							 }else{
								 this.priceEdit.setText(str); 
							 } 
						}
					}else{
						this.priceEdit.setText(NumberUtil.formatDecimal(this.productInfo.getAveragePrice()+"", 2));
					}
				}
				break;
			case R.id.btnNumReduce:
				// Quantity steps are getPendingCount() and work only when the current side's
				// available count, open for buy and close for sell, is nonzero. Going to zero or
				// below, e.g. 1 minus 1, snaps back to one step.
				if(this.productInfo != null){
					if(buyRadio.isChecked() ? (this.productInfo.getOpenCount()!=0):(this.productInfo.getCloseCount()!=0)){
						//下单量不为空且是数字，否则为最小买卖单位
						if(NumberUtil.isNumeric(this.numEdit.getText().toString().trim())){
							if(Double.valueOf(this.numEdit.getText().toString().trim()) < 0){
								this.numEdit.setText(NumberUtil.formatDecimal(this.productInfo.getPendingCount()+"", 2));
							}else{
								//减去一个最小步长量的数量
								String str = NumberUtil.formatDecimal(Double.valueOf(Double.valueOf(this.numEdit.getText().toString().trim()).doubleValue()-this.productInfo.getPendingCount())+"", 2);
								if(NumberUtil.toDouble(str) <= 0){
									this.numEdit.setText(this.productInfo.getPendingCount()+"");
								}else{
									this.numEdit.setText(str);
								}
							}
						}else{
							this.numEdit.setText(NumberUtil.formatDecimal(this.productInfo.getPendingCount()+"", 2));
						}
					}
				}
				break;
			case R.id.btnNumRaise:
				if(this.productInfo != null){
					if(buyRadio.isChecked() ? (this.productInfo.getOpenCount()!=0):(this.productInfo.getCloseCount()!=0)){
						//下单量不为空且是数字，否则为最小买卖单位
						if(NumberUtil.isNumeric(this.numEdit.getText().toString().trim())){
							if(Double.valueOf(this.numEdit.getText().toString().trim()) < 0){
								this.numEdit.setText(NumberUtil.formatDecimal(this.productInfo.getPendingCount()+"", 2));
							}else{
								//未达到最大可买/卖量时，加上一个最小步长量的数量
								if(buyRadio.isChecked() ? (NumberUtil.toInt(this.numEdit.getText().toString().trim())<this.productInfo.getOpenCount()):(NumberUtil.toInt(this.numEdit.getText().toString().trim())<this.productInfo.getCloseCount()) ){
									// Adds a step only while the integer value is below the side's
									// available count; e.g. count 10, step 2, entered 6: 6 < 10,
									// so it becomes 8.
									this.numEdit.setText(NumberUtil.formatDecimal(Double.valueOf(this.numEdit.getText().toString().trim()).doubleValue()+this.productInfo.getPendingCount()+"", 2));
								}
							}
						}else{
							this.numEdit.setText(NumberUtil.formatDecimal(this.productInfo.getPendingCount()+"", 2));
						}
					}
				}
				break;
			case R.id.btnSubmit:
				// 检查品种有效性
				if(this.selectedProduct != null){
					//首先判断该品种是否挂起：状态为2的是挂起
					if("2".equals(this.selectedProduct.getMarket())){
						// Market status "2" blocks both order types before any other check.
						showMessage("该品种被挂起，请稍后重试！");
						break;
					}
					if(limitPriceMode){
						// Limit orders need isTradable(); the checks run in order and the first
						// failure shows its message and stops.
						if(this.selectedProduct.isTradable()){	//可以指价建仓才往下处理
							// 检查建仓价格有效性
							if(priceEdit.getText().toString() == null || "".equals(priceEdit.getText().toString().trim()) || !NumberUtil.isNumeric(priceEdit.getText().toString().trim()))
							{
								showMessage("价格输入不正确");
								break;
							}
							
							// Price must be a whole number of getAveragePrice() steps: 101.5/0.5 =
							// 203, fraction 0, accepted; 101.3/0.5 = 202.6, fraction 0.6,
							// rejected. Without productInfo the price is rejected outright.
							if(productInfo!=null){
								//定价必须为最小变动价位的整数倍
								double n = DecimalMath.divide2(NumberUtil.toDouble(priceEdit.getText().toString().trim()), this.productInfo.getAveragePrice());
								double m = Math.floor(n);
								double s = DecimalMath.subtract2(n, m);
								
								if(s != 0){
									showMessage("价格必须为最小变动价位:"+this.productInfo.getAveragePrice()+"的整数倍");
									break;
								}
							}else{
								showMessage("价格输入不正确");
								break;
							}
							
							// 检查建仓数量有效性
							if(numEdit.getText().toString() == null || "".equals(numEdit.getText().toString().trim()) || !NumberUtil.isNumeric(numEdit.getText().toString().trim()))
							{
								showMessage("数量输入不正确");
								break;
							}
							//判断输入量是否大于最大可买/卖量
							if(buyRadio.isChecked()){
								// Quantity must not exceed the side's available count or
								// getDoneCount() per order and must be a multiple of
								// getPendingCount(); e.g. with step 5, 15 passes and 12 leaves
								// remainder 2 and fails.
								if(NumberUtil.toInt(this.numEdit.getText().toString().trim())>this.productInfo.getOpenCount()){
									CommonUtil.log("OtcActiyTransOpenPosition", "输入数量大于最大可买/卖量", 902);
									showMessage("输入数量大于最大可买量:"+this.productInfo.getOpenCount());
									break;
								}
							}else if(NumberUtil.toInt(this.numEdit.getText().toString().trim())>this.productInfo.getCloseCount()){
								CommonUtil.log("OtcActiyTransOpenPosition", "输入数量大于最大可买/卖量", 902);
								showMessage("输入数量大于最大可卖量:"+this.productInfo.getCloseCount());
								break;
							}
							
							//输入量是否大于一笔最大下单量
							if(NumberUtil.toInt(this.numEdit.getText().toString().trim()) > this.productInfo.getDoneCount()){
								showMessage("单笔最大下单量为"+this.productInfo.getDoneCount());
								break;
							}
							
							//输入量是否为最小买卖单位的整数倍
							if(NumberUtil.toInt(this.numEdit.getText().toString().trim())%this.productInfo.getPendingCount() != 0){
								showMessage("数量必须为最小买卖单位:"+this.productInfo.getPendingCount()+"的整数倍");
								break;
							}
							
							// 检查止损是否有效
							if(stopLossCheck.isChecked()){
								// Stop-loss uses the limits from updateStopLimits: a buy must be
								// strictly below stopLossMaxLimit, a sell strictly above
								// stopLossMinLimit, and a null limit rejects the entry.
								if(stopLossEdit.getText().toString() == null || "".equals(stopLossEdit.getText().toString().trim()) || !NumberUtil.isNumeric(stopLossEdit.getText().toString().trim()))
								{
									showMessage("止损价格输入不正确");
									break;
								}
								if(buyRadio.isChecked()){
									if(stopLossMaxLimit == null || NumberUtil.toDouble(stopLossEdit.getText().toString()) >= stopLossMaxLimit){
										showMessage("止损价格需要小于"+this.stopLossMaxLimit);
										break;
									}
									
								}else{
									if(stopLossMinLimit == null || NumberUtil.toDouble(stopLossEdit.getText().toString()) <= stopLossMinLimit){
										showMessage("止损价格需要大于"+this.stopLossMinLimit);
										break;
									}
								}
							}
							
							// 检查止盈是否有效
							if(stopProfitCheck.isChecked()){
								// Stop-profit mirrors it: a buy must exceed stopProfitMinLimit, a
								// sell must stay below stopProfitMaxLimit, and a null limit
								// rejects it.
								if(stopProfitEdit.getText().toString() == null || "".equals(stopProfitEdit.getText().toString().trim()) || !NumberUtil.isNumeric(stopProfitEdit.getText().toString().trim()))
								{
									showMessage("止盈价格输入不正确");
									break;
								}
								if(buyRadio.isChecked()){
									if(stopProfitMinLimit == null || NumberUtil.toDouble(stopProfitEdit.getText().toString()) <= stopProfitMinLimit){
										showMessage("止盈价格需要大于"+this.stopProfitMinLimit);
										break;
									}
								}else{
									if(stopProfitMaxLimit == null || NumberUtil.toDouble(stopProfitEdit.getText().toString()) >= stopProfitMaxLimit){
										showMessage("止盈价格需要小于"+this.stopProfitMaxLimit);
										break;
									}
								}
							}
							
							//建仓信息确认	对话框
							CustomDialogBuilder builder = new CustomDialogBuilder(this);
							// The confirm dialog shows ware code, side, order type, price and
							// quantity; OpenPositionConfirmListener handles the positive button.
							View layout = getLayoutInflater().inflate(R.layout.confirm_order_dialog, null);
							TextView text0 = (TextView) layout.findViewById(R.id.kind_id);
							text0.setText(this.productId);
							TextView text1 = (TextView) layout.findViewById(R.id.order_direction);
							if(buyRadio.isChecked()){
								text1.setText("买");
							}else{
								text1.setText("卖");
							}
							
							TextView text2 = (TextView) layout.findViewById(R.id.order_type);
							TextView tipText = (TextView) layout.findViewById(R.id.tv_tip_order_type);
							tipText.setText("类型:");
							if(limitPriceMode){
								text2.setText("指价");
							}else{
								text2.setText("市价");
							}
							
							TextView text3 = (TextView) layout.findViewById(R.id.kind_price);
							if(limitPriceMode){
								text3.setText(this.priceEdit.getText().toString());
							}else{
								this.priceText = priceEdit.getText().toString();
								text3.setText(this.priceText);
							}
							
							TextView text4 = (TextView) layout.findViewById(R.id.kind_num);
							text4.setText(numEdit.getText().toString());
							builder.setView(layout);
	
							builder.setTitle("下单信息确认"); 
							
							builder.setPositiveButton("确定", new OpenPositionConfirmListener(this));
							
							builder.setNegativeButton("取消", new CancelDialogListener(this));
							builder.create().show();
						}else{
							showMessage("该品种当前不允许指价建仓");
						}
						
					}else{
						//判断是否可以市价建仓
						if(this.selectedProduct.isBuyable()){
							// 检查建仓数量有效性
							if(numEdit.getText().toString() == null || "".equals(numEdit.getText().toString().trim()) || !NumberUtil.isNumeric(numEdit.getText().toString().trim()) || productInfo == null)
							{
								// Market orders need isBuyable() and skip the price checks; a
								// missing productInfo is also reported as bad quantity here.
								showMessage("数量输入不正确");
								break;
							}
							//判断输入量是否大于最大可买/卖量
							if(buyRadio.isChecked()){
								if(NumberUtil.toInt(this.numEdit.getText().toString().trim())>this.productInfo.getOpenCount()){
									showMessage("输入数量大于最大可买量:"+this.productInfo.getOpenCount());
									break;
								}
							}else if(NumberUtil.toInt(this.numEdit.getText().toString().trim())>this.productInfo.getCloseCount()){
								showMessage("输入数量大于最大可卖量:"+this.productInfo.getCloseCount());
								break;
							}
							
							//输入量是否大于一笔最大下单量
							if(NumberUtil.toInt(this.numEdit.getText().toString().trim()) > this.productInfo.getDoneCount()){
								showMessage("单笔最大下单量为:"+this.productInfo.getDoneCount());
								break;
							}
							
							//输入量是否为最小买卖单位的整数倍
							if(NumberUtil.toInt(this.numEdit.getText().toString().trim())%this.productInfo.getPendingCount() != 0){
								showMessage("数量必须为最小买卖单位:"+this.productInfo.getPendingCount()+"的整数倍");
								break;
							}
							
							if(maxDiffCheck.isChecked()){
								if(maxDiffEdit.getText().toString() == null || "".equals(maxDiffEdit.getText().toString().trim()) || !NumberUtil.isNumeric(maxDiffEdit.getText().toString().trim()))
								{
									showMessage("成交点差输入不正确");
									break;
								}
								// The optional max spread must lie between 0 and maxDiffRange,
								// both inclusive.
								if(NumberUtil.toDouble(maxDiffEdit.getText().toString().trim()) > this.maxDiffRange || NumberUtil.toDouble(maxDiffEdit.getText().toString().trim()) < 0){
									String str = this.maxDiffRange+"";
									// The range text drops a trailing ".0" from the double's
									// string form. For example, 50.0 becomes "0-50".
									showMessage("有效点差范围：0-"+(str.endsWith(".0") ? str.substring(0,str.length()-2) : str));
									break;
								}
							}
							//建仓信息确认	对话框
							CustomDialogBuilder builder = new CustomDialogBuilder(this);
							View layout = getLayoutInflater().inflate(R.layout.confirm_order_dialog, null);
							TextView text0 = (TextView) layout.findViewById(R.id.kind_id);
							text0.setText(this.productId);
							TextView text1 = (TextView) layout.findViewById(R.id.order_direction);
							if(buyRadio.isChecked()){
								text1.setText("买");
							}else{
								text1.setText("卖");
							}
							
							TextView text2 = (TextView) layout.findViewById(R.id.order_type);
							TextView tipText = (TextView) layout.findViewById(R.id.tv_tip_order_type);
							tipText.setText("类型:");
							if(limitPriceMode){
								text2.setText("指价");
							}else{
								text2.setText("市价");
							}
							TextView text3 = (TextView) layout.findViewById(R.id.kind_price);
							if(limitPriceMode){
								text3.setText(this.priceEdit.getText().toString());
							}else{
								// In market mode the shown price is saved to priceText at the
								// moment the dialog is built.
								this.priceText = priceEdit.getText().toString();
								text3.setText(this.priceText);
							}
							
							TextView text4 = (TextView) layout.findViewById(R.id.kind_num);
							text4.setText(numEdit.getText().toString());
							builder.setView(layout);
	
							builder.setTitle("下单信息确认"); 
							
							// The market confirm uses OpenPositionRetryListener and
							// DismissDialogListener rather than the limit-order pair.
							builder.setPositiveButton("确定", new OpenPositionRetryListener(this));
							
							builder.setNegativeButton("取消", new DismissDialogListener(this));
							builder.create().show();
						}else{
							showMessage("该品种当前不允许市价建仓");
						}
	
					}
				}else{
					showMessage("品种信息为空，请再选择一次品种！");	
				}
				
				break;
			case R.id.rbBuy: {
				// Switching side clears stop settings and limits, since every limit depends on the
				// direction.
				resetOrderInputs(); //当买入、卖出操作进行时  对止盈止损进行重置操作。
				this.directionGroup.setBackgroundResource(R.drawable.bg_otc_buy);
				// Available quantity and the quantity box follow the open count for buy; a zero
				// count disables and grays the box.
				if(this.productInfo != null){
					this.availableQtyText.setText("可买量："+NumberUtil.formatAmount(this.productInfo.getOpenCount()+""));
					if(!limitPriceMode){
						this.priceEdit.setText(this.buyPriceText);
					}else{
						
						this.priceEdit.setText("");
					}
					if(this.productInfo.getOpenCount() == 0){
						numEdit.setEnabled(false);
						numEdit.setBackgroundColor(getResources().getColor(R.color.gray));
					}else{
						numEdit.setEnabled(true);
						numEdit.setBackgroundColor(getResources().getColor(R.color.white_1));
					}
				}
				this.submitButton.setBackgroundResource(R.drawable.bg_btn_buy);
				// The rest redraws the mode UI for the side; in limit mode it stops early, leaving
				// the price box empty, unless both buyMinPriceText and sellMaxPriceText are
				// non-empty, and otherwise pre-fills the side's bound.
				if(!limitPriceMode){	//市价操作
					sellPriceLabel.setText("卖价：");
					buyPriceLabel.setText("买价：");
					this.priceTypeButton.setText("市价");
					if(buyRadio.isChecked()){
						this.priceEdit.setText(this.buyPriceText);
					}else{
						this.priceEdit.setText(this.sellPriceText);
					}
					this.priceEdit.setEnabled(false);
					this.priceEdit.setBackgroundColor(getResources().getColor(R.color.gray));
					priceTypeButton.setBackgroundColor(getResources().getColor(R.color.deep_grey));
					limitPriceLayout.setVisibility(View.GONE);		//限价隐藏
					marketPriceLayout.setVisibility(View.VISIBLE);	//市价显示
					sellPriceBigText.setText(NumberUtil.getIntegerPart(this.sellPriceText));
					sellPricePointText.setText(NumberUtil.getDecimalPart(this.sellPriceText));
					buyPriceBigText.setText(NumberUtil.getIntegerPart(this.buyPriceText));
					buyPricePointText.setText(NumberUtil.getDecimalPart(this.buyPriceText));
				}else{//指价操作
					if(buyRadio.isChecked()){
						stopLossTipText.setText(" < ");
						stopProfitTipText.setText(" > ");
					}else{
						stopLossTipText.setText(" > ");
						stopProfitTipText.setText(" < ");
					}
					sellPriceLabel.setText("小于：");
					buyPriceLabel.setText("大于：");
					this.priceTypeButton.setText("指价");
					this.priceEdit.setText("");
					this.priceEdit.setEnabled(true);
					this.priceEdit.setBackgroundColor(getResources().getColor(R.color.white_1));
					priceTypeButton.setBackgroundColor(getResources().getColor(R.color.normal));
					limitPriceLayout.setVisibility(View.VISIBLE);
					marketPriceLayout.setVisibility(View.GONE);
					if(buyRadio.isChecked()){
						sellPriceBigText.setText(NumberUtil.getIntegerPart(this.buyMinPriceText));
						sellPricePointText.setText(NumberUtil.getDecimalPart(this.buyMinPriceText));
						buyPriceBigText.setText(NumberUtil.getIntegerPart(this.buyMaxPriceText));
						buyPricePointText.setText(NumberUtil.getDecimalPart(this.buyMaxPriceText));
					}else{
						sellPriceBigText.setText(NumberUtil.getIntegerPart(this.sellMinPriceText));
						sellPricePointText.setText(NumberUtil.getDecimalPart(this.sellMinPriceText));
						buyPriceBigText.setText(NumberUtil.getIntegerPart(this.sellMaxPriceText));
						buyPricePointText.setText(NumberUtil.getDecimalPart(this.sellMaxPriceText));
					}
					if((this.buyMinPriceText == null || "".equals(this.buyMinPriceText)) || (this.sellMaxPriceText ==null ||"".equals(this.sellMaxPriceText))){
						break;
					}
					
					if(buyRadio.isChecked()){
						this.priceEdit.setText(this.buyMinPriceText);
					}else{
						this.priceEdit.setText(this.sellMaxPriceText);
					}
				}
				break;
			}
			case R.id.rbSell: {
				// Mirror of the buy case, using the close count, sell colors and sell bounds.
				resetOrderInputs(); //当买入、卖出操作进行时  对止盈止损进行重置操作。
				this.directionGroup.setBackgroundResource(R.drawable.bg_otc_sell);
				if(productInfo != null){
					this.availableQtyText.setText("可卖量："+NumberUtil.formatAmount(this.productInfo.getCloseCount()+""));
					if(!limitPriceMode){
						this.priceEdit.setText(this.sellPriceText);
					}else{
						this.priceEdit.setText("");
					}
					if(this.productInfo.getCloseCount() == 0){
						numEdit.setEnabled(false);
						numEdit.setBackgroundColor(getResources().getColor(R.color.gray));
					}else{
						numEdit.setEnabled(true);
						numEdit.setBackgroundColor(getResources().getColor(R.color.white_1));
					}
				}
				this.submitButton.setBackgroundResource(R.drawable.bg_btn_sell);
				if(!limitPriceMode){	//市价操作
					sellPriceLabel.setText("卖价：");
					buyPriceLabel.setText("买价：");
					this.priceTypeButton.setText("市价");
					if(buyRadio.isChecked()){
						this.priceEdit.setText(this.buyPriceText);
					}else{
						this.priceEdit.setText(this.sellPriceText);
					}
					this.priceEdit.setEnabled(false);
					priceTypeButton.setBackgroundColor(getResources().getColor(R.color.deep_grey));
					limitPriceLayout.setVisibility(View.GONE);		//限价隐藏
					marketPriceLayout.setVisibility(View.VISIBLE);	//市价显示
					sellPriceBigText.setText(NumberUtil.getIntegerPart(this.sellPriceText));
					sellPricePointText.setText(NumberUtil.getDecimalPart(this.sellPriceText));
					buyPriceBigText.setText(NumberUtil.getIntegerPart(this.buyPriceText));
					buyPricePointText.setText(NumberUtil.getDecimalPart(this.buyPriceText));
				}else{//指价操作
					if(buyRadio.isChecked()){
						stopLossTipText.setText(" < ");
						stopProfitTipText.setText(" > ");
					}else{
						stopLossTipText.setText(" > ");
						stopProfitTipText.setText(" < ");
					}
					sellPriceLabel.setText("小于：");
					buyPriceLabel.setText("大于：");
					this.priceTypeButton.setText("指价");
					this.priceEdit.setText("");
					this.priceEdit.setEnabled(true);
					this.priceEdit.setBackgroundColor(getResources().getColor(R.color.white_1));
					priceTypeButton.setBackgroundColor(getResources().getColor(R.color.normal));
					limitPriceLayout.setVisibility(View.VISIBLE);
					marketPriceLayout.setVisibility(View.GONE);
					if(buyRadio.isChecked()){
						sellPriceBigText.setText(NumberUtil.getIntegerPart(this.buyMinPriceText));
						sellPricePointText.setText(NumberUtil.getDecimalPart(this.buyMinPriceText));
						buyPriceBigText.setText(NumberUtil.getIntegerPart(this.buyMaxPriceText));
						buyPricePointText.setText(NumberUtil.getDecimalPart(this.buyMaxPriceText));
					}else{
						sellPriceBigText.setText(NumberUtil.getIntegerPart(this.sellMinPriceText));
						sellPricePointText.setText(NumberUtil.getDecimalPart(this.sellMinPriceText));
						buyPriceBigText.setText(NumberUtil.getIntegerPart(this.sellMaxPriceText));
						buyPricePointText.setText(NumberUtil.getDecimalPart(this.sellMaxPriceText));
					}
					if((this.buyMinPriceText == null || "".equals(this.buyMinPriceText)) || (this.sellMaxPriceText ==null || "".equals(this.sellMaxPriceText))){
						break;
					}
					if(buyRadio.isChecked()){
						this.priceEdit.setText(this.buyMinPriceText);
					}else{
						this.priceEdit.setText(this.sellMaxPriceText);
					}
				}
				break;
			}
			case R.id.btnMarketOrLimitPrice:
				// Flips the order type, clears stop settings and redraws labels, layouts and the
				// price box; entering limit mode pre-fills the side's bound without the
				// empty-bound check the side handlers make.
				limitPriceMode = !limitPriceMode;
				resetOrderInputs();
				if(!limitPriceMode){
					sellPriceLabel.setText("卖价：");
					buyPriceLabel.setText("买价：");
					this.priceTypeButton.setText("市价");
					if(buyRadio.isChecked()){
						this.priceEdit.setText(this.buyPriceText);
					}else{
						this.priceEdit.setText(this.sellPriceText);
					}
					this.priceEdit.setEnabled(false);
					this.priceEdit.setBackgroundColor(getResources().getColor(R.color.gray));
					priceTypeButton.setBackgroundColor(getResources().getColor(R.color.deep_grey));
					limitPriceLayout.setVisibility(View.GONE);
					marketPriceLayout.setVisibility(View.VISIBLE);
					sellPriceBigText.setText(NumberUtil.getIntegerPart(this.sellPriceText));
					sellPricePointText.setText(NumberUtil.getDecimalPart(this.sellPriceText));
					buyPriceBigText.setText(NumberUtil.getIntegerPart(this.buyPriceText));
					buyPricePointText.setText(NumberUtil.getDecimalPart(this.buyPriceText));
				}else{
					sellPriceLabel.setText("小于：");
					buyPriceLabel.setText("大于：");
					this.priceTypeButton.setText("指价");
					this.priceEdit.setText("");
					this.priceEdit.setEnabled(true);
					this.priceEdit.setBackgroundColor(getResources().getColor(R.color.white_1));
					priceTypeButton.setBackgroundColor(getResources().getColor(R.color.normal));
					limitPriceLayout.setVisibility(View.VISIBLE);
					marketPriceLayout.setVisibility(View.GONE);
					if(buyRadio.isChecked()){
						this.priceEdit.setText(this.buyMinPriceText);
						sellPriceBigText.setText(NumberUtil.getIntegerPart(this.buyMinPriceText));
						sellPricePointText.setText(NumberUtil.getDecimalPart(this.buyMinPriceText));
						buyPriceBigText.setText(NumberUtil.getIntegerPart(this.buyMaxPriceText));
						buyPricePointText.setText(NumberUtil.getDecimalPart(this.buyMaxPriceText));
					}else{
						this.priceEdit.setText(this.sellMaxPriceText);
						sellPriceBigText.setText(NumberUtil.getIntegerPart(this.sellMinPriceText));
						sellPricePointText.setText(NumberUtil.getDecimalPart(this.sellMinPriceText));
						buyPriceBigText.setText(NumberUtil.getIntegerPart(this.sellMaxPriceText));
						buyPricePointText.setText(NumberUtil.getDecimalPart(this.sellMaxPriceText));
					}
				}
				break;
			case R.id.ckMaxDiff:
				// The checkbox and its label drive the same state; the label handlers below flip
				// the box themselves before the same enable logic runs.
				if(maxDiffCheck.isChecked()){
					maxDiffEdit.setEnabled(true);
				}else{
					maxDiffEdit.setEnabled(false);
				}
				break;
			case R.id.ckStopLoss:
				// Ticking stop-loss enables and focuses its edit and shows the stored limit as a
				// tip; unticking clears the edit and the tip.
				if(stopLossCheck.isChecked()){
					stopLossEdit.setEnabled(true);
					stopLossEdit.requestFocus();
					
					updateStopLossTip(true);
				}else{
					stopLossEdit.setText("");
					stopLossEdit.setEnabled(false);
					
					updateStopLossTip(false);
				}
				break;
			case R.id.ckStopProfit:
				if(stopProfitCheck.isChecked()){
					stopProfitEdit.setEnabled(true);
					stopProfitEdit.requestFocus();
					
					updateStopProfitTip(true);
				}else{
					stopProfitEdit.setText("");
					stopProfitEdit.setEnabled(false);
					
					updateStopProfitTip(false);
				}
				break;
			case R.id.tvCkMaxDiff:
				// Each text label flips its checkbox and then applies the same enable, focus and
				// tip logic as the checkbox case.
				maxDiffCheck.setChecked(!maxDiffCheck.isChecked());
				if(maxDiffCheck.isChecked()){
					maxDiffEdit.setEnabled(true);
				}else{
					maxDiffEdit.setEnabled(false);
				}
				break;
			case R.id.tvCkStopLoss:
				stopLossCheck.setChecked(!stopLossCheck.isChecked());
				if(stopLossCheck.isChecked()){
					stopLossEdit.setEnabled(true);
					stopLossEdit.requestFocus();
					updateStopLossTip(true);
				}else{
					stopLossEdit.setText("");
					stopLossEdit.setEnabled(false);
					updateStopLossTip(false);
				}
				break;
			case R.id.tvCkStopProfit:
				stopProfitCheck.setChecked(!stopProfitCheck.isChecked());
				if(stopProfitCheck.isChecked()){
					stopProfitEdit.setEnabled(true);
					stopProfitEdit.requestFocus();
					updateStopProfitTip(true);
				}else{
					stopProfitEdit.setText("");
					stopProfitEdit.setEnabled(false);
					updateStopProfitTip(false);
				}
				break;
			default:
				break;
		}

	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so mainLayout's click listener still fires.
		return false;
	}
	// 本页面自动刷新功能实现类
	ProductQuoteTask refreshTask = null;
	/** 当前品种信息*/
	OtcSummary productInfo;
	String sysWorkStatus = null;
	/** 当前持仓详情 */
	ArrayList positionDetailList = new ArrayList<>();
	/**
	 * Static, so shared by every instance; updateStopLimits does nothing while it is null.
	 */
	static Double priceTick = null; // 价格最小变动单位
	OwnPositionDetailAdapter positionAdapter;
	ActionSlideExpandableListView positionList;
	/**
	 * Merged list of all loaded position pages, backing positionAdapter.
	 */
	ArrayList positionItems = new ArrayList();
	/**
	 * True only while the saved ware filter applies; reset on each ware-list reply.
	 */
	boolean hasWareFilter = false;
	private LinearLayout priceEditLayout;
	TextView availableQtyText;
	Spinner productSpinner;
	/** 品种代码*/
	String productId;
	/** 品种名称*/
	String productName;
	EditText priceEdit;
	/** 市价建仓时确认的价格*/
	String priceText;
	EditText numEdit;
	private LinearLayout marketPriceLayout;
	private LinearLayout limitPriceLayout;
	private Button priceTypeButton;
	private RelativeLayout mainLayout;
	Button priceReduceButton;
	Button priceRaiseButton;
	private Button numReduceButton;
	private Button numRaiseButton;
	ProgressBar progressBar;
	Button submitButton;
	/**
	 * The four base offsets feed updateStopLimits, which runs only once all of them are non-null.
	 */
	Double buyLowerBase = null;
	/**
	 * Upper bound for the max spread entry, checked on market submit.
	 */
	double maxDiffRange;
	/**
	 * Static offsets added to and taken from the live price to form the limit-order bounds; at 0.0
	 * each bound is the price floored to priceTick.
	 */
	static Double buyMaxGap = 0.0;
	static Double sellMaxGap = 0.0;
	static Double buyMinGap = 0.0;
	static Double sellMinGap = 0.0;
	Double buyUpperBase = null;
	Double sellUpperBase = null;
	Double sellLowerBase = null;
	/**
	 * Stop limits set by updateStopLimits and nulled by resetOrderInputs; submit rejects a ticked
	 * stop price while its limit is null.
	 */
	Double stopLossMaxLimit = null;
	Double stopProfitMinLimit = null;
	Double stopLossMinLimit = null;
	Double stopProfitMaxLimit = null;
	/**
	 * Limit-order bounds written by push quotes; static, so they outlive a single page instance
	 * and start empty.
	 */
	static String buyMaxPriceText = "";
	static String buyMinPriceText = "";
	static String sellMaxPriceText = "";
	static String sellMinPriceText = "";
	CheckBox maxDiffCheck;
	CheckBox stopLossCheck;
	CheckBox stopProfitCheck;
	EditText maxDiffEdit;
	EditText stopLossEdit;
	EditText stopProfitEdit;
	private TextView maxDiffLabel;
	private TextView stopLossLabel;
	private TextView stopProfitLabel;
	TextView maxDiffTipText;
	TextView stopLossTipText;
	TextView stopProfitTipText;
	EditText stopLossTipEdit;
	EditText stopProfitTipEdit;
	private Button buyNumBuyButton;
	private Button buyNumSellButton;
	private Button buyAssureButton;
	private ImageButton upButton1;
	private ImageButton upButton2;
	private ImageButton upButton3;
	private int selectedIndex;
	private View[] stepperButtons;
	/**
	 * Gesture callbacks return false and do nothing, so no gesture is consumed here.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	/**
	 * Empty; row clicks on the position list go to ProductItemClickListener, set in initViews.
	 */
	@Override
	public void onItemClick(AdapterView parent,View parentView, int position, long id) {
		
	}
	
	/** 当前持仓查询线程*/
	LoadPositionDetailsThread summaryThread;
	/** 指定品种行情查询线程*/
	LoadDesignatedWareThread quoteThread;
	/**
	 * Paging state for position loading: pageDirection above 0 appends pages, otherwise prepends;
	 * pageIndex 1 replaces the list; pageStart and pageEnd are set when a short page arrives.
	 */
	int pageDirection = 1;
	int pageIndex = 0;
	int pageStart = 0;
	int pageEnd = 0;
	
	/**
	 * Raw comma list read from localStore and its split ids, used by the ware filter.
	 */
	String selectedWares;
	String[] selectedWareIds;
	
	/** 可交易品种查询线程*/
	LoadTradableWaresThread pollTask;
}
