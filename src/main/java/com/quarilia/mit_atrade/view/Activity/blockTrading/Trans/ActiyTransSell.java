/*
 * Runs the sell-order screen: a product spinner, a price and quantity form with step buttons, two
 * five-row quote ladders, a holdings list and a side panel that slides in from the right.
 * refreshOnResume starts threads for the product list, the five-level quote and the order summary,
 * and their results, together with quotes pushed by the shared SocketPushThread, come back as
 * Message codes that processMessage turns into list and ladder updates. Choosing a product
 * publishes its code through ATradeApp.currentWareId, restarts the quote thread and loads the
 * product detail, and later handlers compare incoming WAREIDs against that selection. quoteInfo
 * supplies the price limits, tick and quantity caps that the step buttons, focus checks and submit
 * validation read, and a submit that passes opens a confirmation dialog. The side panel moves by
 * shifting the margins of mainLayout and rightLayout together.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.DecimalMath;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.OptionalStore;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.OrderDetail;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;
import com.quarilia.mit_atrade.view.adapter.BuyHistoryAdapter;
import com.quarilia.mit_atrade.view.adapter.FiveSpeedAdapter;
import com.quarilia.mit_atrade.view.widget.CustomDialogBuilder;
import com.quarilia.mit_atrade.view.widget.DragListener;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.OnEdgeListener;
import com.quarilia.mit_atrade.view.widget.WigFlipImageView;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易-卖出
 */
public class ActiyTransSell extends ActiyTransBase implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, OnEdgeListener, DragListener {

	static String emptyText = "";
	
	/**
	 * Amount that the quantity minus and plus buttons subtract or add; when the field is empty or
	 * not a whole number, the plus button writes this value itself.
	 */
	double numStep;
	/**
	 * Amount that the price minus and plus buttons move the price by, between the limit-down and
	 * limit-up bounds.
	 */
	double priceTick;
	/**
	 * Flipped by buildMenuItems; while false the price field is blanked and disabled, so submit
	 * takes the path without price checks and the dialog shows 市价.
	 */
	boolean priceEditable = true; 

	/**
	 * Flip widget whose flip listener is this activity.
	 */
	private WigFlipImageView priceSwitchView;

	private WigLayoutRelative slideMenuLayout;
	private RelativeLayout mainLayout;
	/**
	 * Holds the three up-arrow image buttons; initViews fills it and passes it to
	 * ListSortTask.hideViews.
	 */
	View[] arrowButtons;
	
	/**
	 * Backing list of productAdapter; case 10001 clears and refills it in place so the adapter
	 * keeps seeing the same list object.
	 */
	List<PositionRecord> productList = new ArrayList<PositionRecord>();

	ProductDetailTask quoteTask;
	ArrayAdapter<PositionRecord> productAdapter;
	ATradeApp app;
	LoadingDialog loadingDialog;
	OptionalStore prefStore;
	ResponseHandler messageDispatcher;

	/**
	 * Last quote row taken from a 10005 response, kept even when it belongs to another product;
	 * clearFiveLevel compares its WAREID with the spinner selection.
	 */
	Map quoteMap;
	/**
	 * Ladder rows as name, price and amount maps: sellLevels runs 卖5 down to 卖1 and buyLevels runs
	 * 买1 up to 买5, and every rebuild keeps exactly five entries each.
	 */
	private ArrayList<Map<String, Object>> sellLevels, buyLevels;
	/**
	 * Case 10004 parses every row into holdingBuffer first and only then copies it into holdings,
	 * the list behind holdingAdapter, so a row that fails to parse leaves the shown holdings as
	 * they were.
	 */
	ArrayList holdings = new ArrayList(), holdingBuffer = new ArrayList();
	private FiveSpeedAdapter sellLevelAdapter;
	FiveSpeedAdapter buyLevelAdapter;
	/**
	 * Product detail with limit up, limit down, price tick and quantity caps; while it is null the
	 * price buttons do nothing and the priced submit path is skipped.
	 */
	OrderDetail quoteInfo;
	
	/**
	 * keepHighlight is set by markKeepHighlight so the next onItemSelected leaves selectedRowView
	 * highlighted; onItemSelected then resets it to false.
	 */
	boolean listReady = false, keepHighlight;
	/**
	 * Cleared by onDown at the start of every touch gesture.
	 */
	private boolean flingPending = false;

	Handler handler;
	FetchProductListThread initThread;
	FetchOrderSummaryThread pollThread;
	FetchFiveLevelThread quoteThread;
	PlaceOrderThread heartbeatThread;
	
	BuyHistoryAdapter holdingAdapter;
	private ListView sellLevelView,buyLevelView;
	ListView bottomList;
	/**
	 * Reset to 0 in initViews.
	 */
	int selectedIndex;
	Spinner productSpinner;
	RadioButton orderRadio;
	private RadioButton transformRadio;
	private RadioGroup orderTypeGroup;
	private RadioButton todayRadio;
	/**
	 * orderMode is "A", "B" or "E" from the three radio buttons. Mode "A" checks quantities
	 * against the maximum sell quantity and the other two against the transferable quantity, and
	 * the confirm dialog labels "A" 订立, "B" 转让 and anything else 转今优.
	 */
	String orderMode,storedCodes;
	String[] storedCodeList;
	String productCode;
	private String productExchange;
	EditText priceEdit, numEdit;
	TextView maxQtyText, limitUpText, limitDownText;
	Button submitButton, priceReduceButton, priceRaiseButton;
	private Button numReduceButton, numRaiseButton, numBuyButton, numSellButton, assureButton;
	ImageButton upButtonFirst, upButtonSecond, upButtonThird;
	private Button buyButton, sellButton, revokeButton, ownButton,
			dealButton;
	private LinearLayout priceEditLayout;
	private GestureDetector gestureDetector;
	ProgressBar progressBar;
	private ImageButton moreButton14;
	/**
	 * Row view currently drawn with the active background; onItemSelected resets it unless
	 * keepHighlight is set.
	 */
	View selectedRowView;
	private RelativeLayout rightLayout;
	/**
	 * onDown sets slideDirection to 1 when the main panel's left margin is positive, -1 when it is
	 * negative and 0 at rest.
	 */
	private int slideDirection = 0;
	private int slideState = 0;
	/**
	 * onSingleTapUp acts only when this view is moreButton14 or mainLayout.
	 */
	private View touchedView = null;
	
	/**
	 * pageActive is set true whenever the quote thread is restarted and false in onPause.
	 * hasStoredCodes records whether the stored optional codes filtered the last product list.
	 */
	boolean pageActive = true, hasStoredCodes = false;
	/**
	 * Both guards start false in initViews, and onItemSelected sets each one to true right before
	 * it blanks the matching field.
	 */
	boolean priceWatchGuard;
	boolean numWatchGuard;
	
	/**
	 * Created in initViews; runRequestTask replaces it once it has finished, because one AsyncTask
	 * instance can execute only once.
	 */
	LoginTokenTask requestTask = null;

	/**
	 * Makes the next onItemSelected skip resetting the highlighted row's background.
	 */
	static void markKeepHighlight(ActiyTransSell sell) {
		sell.keepHighlight = true;
	}

	// Restores the previous row's background and highlights the current one
	static View switchHighlight(View previous, View current) {
		// When previous and current are the same view, its active background is not reset, so
		// tapping the same row twice keeps it highlighted. The returned view is meant to be stored
		// as the new selection.
		if (previous != null && previous != current) {
			previous.setBackgroundResource(R.drawable.bg_list_item);
		}
		if (current != null) {
			current.setBackgroundResource(R.drawable.bg_list_item_active);
		}
		return current;
	}
	
	/**
	 * Moves both panels by the same number of pixels, adding to the left margin and subtracting
	 * from the right so each width stays fixed; a negative margin slides content left. For
	 * example, -10 takes the main panel from left 0 and right 0 to left -10 and right 10.
	 */
	private void shiftPanels(int margin){
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
		l.leftMargin += margin;
		l.rightMargin -= margin;
		mainLayout.setLayoutParams(l);
		
		l = (RelativeLayout.LayoutParams)rightLayout.getLayoutParams();
		l.leftMargin += margin;
		l.rightMargin -= margin;
		rightLayout.setLayoutParams(l);
	}
	
	/**
	 * Covers width pixels in ceil(width / |step|) shifts of |step|, with the last shift cut down
	 * to the remainder so the total equals width exactly. With width 300 and step -70, n is 5:
	 * four shifts of -70 while m stays positive (230, 160, 90, 20), then m is -50 and the last
	 * shift is -(70 - 50) = -20, giving -300 in all.
	 */
	private void slideTo(int width, int step){
		int n = width / Math.abs(step);
		if(width % Math.abs(step) != 0){
			n ++;
		}
		for(int i=0; i<n; i++){
			int m = step < 0 ? (width - (i + 1) * Math.abs(step)) : (width - (i + 1) * Math.abs(step));
			int offset = 0;
			if(step < 0){
				offset = m > 0? step : -(Math.abs(step) - Math.abs(m));
			}
			else{
				offset = m > 0? step : Math.abs(step) - Math.abs(m);
			}
			// Every shift runs inside this loop on the calling thread, so the panels jump to their
			// end position instead of animating.
			shiftPanels(offset);
		}
		// Re-enables the button that the btnMore click disables before sliding.
		moreButton14.setEnabled(true);
	}

	// Handles the results posted by the background tasks and the socket push thread
	static void processMessage(ActiyTransSell sell, Message message) {
		// Declared outside the switch and used as the index of the reselection loop in case 10001.
		int i1 = 0;
		switch (message.what) {
			// Product list result. The progress bar is hidden on every outcome. Each failed check
			// (valid response, success, data present, non-empty list) logs and breaks; only a
			// response that is valid but not successful and carries a non-blank MSG is handed to
			// messageDispatcher.
			case 10001:
				sell.progressBar.setVisibility(View.GONE);
				if (message.obj != null) {
					try {
						Map obj = (Map) message.obj;
						if (CommonUtil.isValidResponse(obj)) {
							if (CommonUtil.isSuccess(obj)) {
								if (CommonUtil.hasData(obj)) {
									List list = (ArrayList) obj.get("DATAS");
									if (list != null && list.size() > 0) {
										ArrayList<PositionRecord> records = new ArrayList<PositionRecord>();
										sell.hasStoredCodes = false;
										// Only when ATradeApp.customerName equals "2" and a
										// non-blank stored code string exists is the list
										// filtered: with a stored "A1,B2", only records whose
										// WAREID is A1 or B2 are kept. A code that appears twice
										// in the stored string adds its record twice.
										if (ATradeApp.customerName != null && "2".equals(ATradeApp.customerName)) {
											sell.storedCodes = sell.prefStore.getOptionalCodes();
											if (sell.storedCodes != null && !sell.storedCodes.trim().equals("")) {
												sell.storedCodeList = sell.storedCodes.split(",");
												sell.hasStoredCodes = true;
											}
										}
										for (int i = 0; i < list.size(); i++) {
											Map item = (Map) list.get(i);
											PositionRecord record = new PositionRecord();
											record.setWareId((String) item.get("WAREID"));
											record.setWareKindName((String) item.get("WAREKINDNAME"));
											record.setOpenFlat((String) item.get("OPEANFLAT"));
											if (sell.hasStoredCodes) {
												for (int j = 0; j < sell.storedCodeList.length; j++) {
													if (((String) item.get("WAREID")).equals(sell.storedCodeList[j])) {
														records.add(record);
													}
												}
											} else {
												records.add(record);
											}
										}
										// The contents are replaced instead of assigning a new
										// list, because productAdapter was built over this list
										// object.
										sell.productList.clear();
										sell.productList.addAll(records);
										synchronized (sell.productAdapter) {
											sell.productAdapter.notifyDataSetChanged();
										}
										// Re-selects the product held in ATradeApp.currentWareId.
										// Moving the spinner to a different row leads
										// onItemSelected to reload that product's detail and
										// quote.
										if (ATradeApp.currentWareId != null && sell.productAdapter.getCount() > 0) {
											// The loop does not break on a match; the position
											// check skips the row already selected, so
											// setSelection only fires when the selection actually
											// changes.
											for (; i1 < sell.productAdapter.getCount(); i1++) {
												if (sell.productAdapter.getItem(i1).getWareId().equals(ATradeApp.currentWareId)
														&& sell.productSpinner.getSelectedItemPosition() != i1) {
													sell.productSpinner.setSelection(i1, true);
												}
											}
										}
										break;
									}
									CommonUtil.log("ActiyTransSell", "解析品种列表发生失败" + obj, 902);
									break;
								}
								CommonUtil.log("ActiyTransSell", "解析品种列表发生失败" + obj, 902);
								break;
							}
							CommonUtil.log("ActiyTransSell", "解析品种列表发生失败" + obj, 902);
							if (obj.containsKey("MSG") && obj.get("MSG") != null
									&& !"".equals(obj.get("MSG").toString().trim())) {
								sell.messageDispatcher.handle(new InfoCallback(sell), sell, obj);
							}
							break;
						}
						CommonUtil.log("ActiyTransSell", "解析品种列表发生异常" + obj, 902);
						break;
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("ActiyTransSell", "解析品种列表发生异常", 902);
						break;
					}
				}
				CommonUtil.log("ActiyTransSell", "获取品种列表发生错误", 902);
				break;
			// Order result. The loading dialog is dismissed first on every outcome. On success the
			// server MSG or 卖出成功 is shown, both fields are cleared, the product detail is reloaded
			// and the quote and order summary threads are restarted.
			case 10002:
				sell.loadingDialog.dismiss();
				if (message.obj != null) {
					try {
						Map obj = (Map) message.obj;
						if (CommonUtil.isValidResponse(obj)) {
							if (CommonUtil.isSuccess(obj)) {
								if (CommonUtil.hasMessage(obj)) {
									sell.showMessage(obj.get("MSG").toString().trim());
								} else {
									sell.showMessage("卖出成功");
								}
								sell.priceEdit.setText("");
								sell.numEdit.setText("");
								// A new ProductDetailTask is created each time because an
								// AsyncTask instance can be executed only once.
								sell.quoteTask = new ProductDetailTask(sell);
								sell.quoteTask.execute(((PositionRecord) sell.productSpinner.getSelectedItem()).getWareId());
								sell.pageActive = true;
								// The old thread is interrupted and its reference dropped before a
								// replacement starts, so the field points at one thread only.
								if (sell.quoteThread != null) {
									sell.quoteThread.interrupt();
									sell.quoteThread = null;
								}
								sell.quoteThread = new FetchFiveLevelThread(sell);
								sell.quoteThread.start();
								if (sell.pollThread != null) {
									sell.pollThread.interrupt();
									sell.pollThread = null;
								}
								sell.pollThread = new FetchOrderSummaryThread(sell);
								sell.pollThread.start();
								break;
							}
							CommonUtil.log("ActiyTransSell", "下单发生异常" + obj, 902);
							if (obj.containsKey("MSG") && obj.get("MSG") != null
									&& !"".equals(obj.get("MSG").toString().trim())) {
								sell.messageDispatcher.handle(new MessageCallback2(sell), sell, obj);
							}
							break;
						}
						CommonUtil.log("ActiyTransSell", "下单发生异常" + obj, 902);
						break;
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("ActiyTransSell", "下单发生异常" + e.getMessage(), 902);
						break;
					}
				}
				CommonUtil.log("ActiyTransSell", "下单发生异常", 902);
				break;
			// Order summary result. Each row becomes a PositionRecord with a blank kind name; bail
			// money is the buy and sell bail combined through DecimalMath.add2. An empty list
			// changes nothing and leaves bottomList's enabled state as it was.
			case 10004:
				if (message.obj != null) {
					try {
						Map obj = (Map) message.obj;
						if (CommonUtil.isValidResponse(obj)) {
							if (CommonUtil.isSuccess(obj)) {
								if (CommonUtil.hasData(obj)) {
									List list = (ArrayList) obj.get("DATAS");
									// A single row is only logged here; it is still processed by
									// the block below.
									if (list.size() == 1) {
										CommonUtil.log("ActiyTransSell", "获取订货汇总信息 只有一条" + obj, 902);
									}
									if (list.size() > 0) {
										sell.holdingBuffer.clear();
										for (int i = 0; i < list.size(); i++) {
											PositionRecord record = new PositionRecord();
											Map map = (Map) list.get(i);
											record.setWareId((String) map.get("WAREID"));
											record.setWareKindName("   ");
											// Each value is a string parsed with Double.valueOf or
											// Integer.valueOf; a missing or non-numeric value
											// throws, the catch below logs it, and holdings keep
											// their earlier rows because only holdingBuffer was
											// touched.
											record.setBuyAvgPrice(Double.valueOf((String) map.get("BAVGPRICE")));
											record.setBuyHoldNum(Integer.valueOf((String) map.get("BHOLDNUM")));
											record.setSellAvgPrice(Double.valueOf((String) map.get("SAVGPRICE")));
											record.setSellHoldNum(Integer.valueOf((String) map.get("SHOLDNUM")));
											record.setBailMoney(DecimalMath.add2(Double.valueOf((String) map.get("BBAILMONEY")),
													Double.valueOf((String) map.get("SBAILMONEY"))));
											record.setHoldLose(Double.valueOf((String) map.get("HOLDLOSE")));
											sell.holdingBuffer.add(record);
										}
										sell.holdings.clear();
										sell.holdings.addAll(sell.holdingBuffer);
										synchronized (sell.holdingAdapter) {
											sell.holdingAdapter.notifyDataSetChanged();
										}
										sell.bottomList.setEnabled(true);
									}
									break;
								}
								CommonUtil.log("ActiyTransSell", "获取订货汇总信息发生异常 - 1 " + obj, 902);
								break;
							}
							CommonUtil.log("ActiyTransSell", "获取订货汇总信息发生异常 - 2" + obj, 902);
							if (obj.containsKey("MSG") && obj.get("MSG") != null
									&& !"".equals(obj.get("MSG").toString().trim())) {
								sell.messageDispatcher.handle(new ToastCallback(sell), sell, obj);
							}
							break;
						}
						CommonUtil.log("ActiyTransSell", "获取订货汇总信息发生异常 - 3" + obj, 902);
						break;
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("ActiyTransSell", "获取订货汇总信息发生异常 - 4" + e.getMessage(), 902);
						break;
					}
				}
				CommonUtil.log("ActiyTransSell", "获取订货汇总信息发生异常 - 5", 902);
				break;
			// Five-level quote result. The first DATAS row is stored in quoteMap before its WAREID
			// is checked, and the ladders are rebuilt only when it matches the selected product,
			// with YSETPRICE as the reference price. Every failure path calls clearFiveLevel.
			case 10005:
				if (message.obj != null) {
					try {
						Map obj = (Map) message.obj;
						if (CommonUtil.isValidResponse(obj)) {
							if (CommonUtil.isSuccess(obj)) {
								if (CommonUtil.hasData(obj)) {
									sell.quoteMap = (Map) ((ArrayList) obj.get("DATAS")).get(0);
									if (sell.productSpinner.getSelectedItem() != null && sell.quoteMap != null
											&& ((String) sell.quoteMap.get("WAREID"))
											.equals(((PositionRecord) sell.productSpinner.getSelectedItem()).getWareId())) {
										sell.updateFiveLevel(sell.quoteMap, (String) sell.quoteMap.get("YSETPRICE"));
									}
									break;
								}
								CommonUtil.log("ActiyTransSell", "解析品种五档发生失败" + obj, 902);
								break;
							}
							CommonUtil.log("ActiyTransSell", "解析品种五档失败" + obj, 902);
							sell.clearFiveLevel();
							break;
						}
						CommonUtil.log("ActiyTransSell", "解析品种五档发生异常 - 3" + obj, 902);
						sell.clearFiveLevel();
						break;
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("ActiyTransSell", "获取品种五档信息发生异常 - 2" + e.getMessage(), 902);
						sell.clearFiveLevel();
						break;
					}
				}
				CommonUtil.log("ActiyTransSell", "获取品种五档信息发生异常 - 1", 902);
				sell.clearFiveLevel();
				break;
			// Pushed quotes from the socket thread. An item updates the levels only if its MODE is
			// "JQ" and its WAREID equals both ATradeApp.currentWareId and the spinner's product.
			// Pushed items use SETPRICE, where case 10005 uses YSETPRICE.
			case 60001:
				// A payload that is null or equals the string "[]" is skipped; any other payload
				// must be a List of maps, otherwise the cast throws and the catch logs it.
				if (!"[]".equals(message.obj) && message.obj != null) {
					try {
						List obj = (List) message.obj;
						if (!CommonUtil.isEmpty(obj)) {
							for (int i = 0; i < obj.size(); i++) {
								Map item = (Map) obj.get(i);
								if ("JQ".equals(item.get("MODE")) && item.containsKey("WAREID")
										&& ((String) item.get("WAREID")).equals(ATradeApp.currentWareId)) {
									if (sell.productSpinner.getSelectedItem() != null && item != null
											&& ((String) item.get("WAREID"))
											.equals(((PositionRecord) sell.productSpinner.getSelectedItem()).getWareId())) {
										sell.updateFiveLevel(item, (String) item.get("SETPRICE"));
									}
								} else {
									CommonUtil.log("ActiyTransSell", "非当前选中品种==============>" + (String) item.get("WAREID"), 902);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("ActiyTransSell", "推送消息处理异常==============>" + message.obj, 902);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Thin wrapper that forwards to CommonUtil.log with the same tag, message and level.
	 */
	static void writeLog(String tag, String msg, int level) {
		CommonUtil.log(tag, msg, level);
	}
	
	/**
	 * Rebuilds both ladders in place from one quote map. Sell rows read SALPRICE5 down to
	 * SALPRICE1 and SALQTY5 down to SALQTY1, so the furthest level is listed first; buy rows read
	 * BUYPRICE1 to BUYPRICE5. A key absent from a standard map puts null into that row. Both
	 * adapters receive the same reference price through setPrice before being notified.
	 */
	private void updateFiveLevel(Map m, String price){
		sellLevels.clear();
		for(int i=5; i>0; i--){
			HashMap<String, Object> levelMap = new HashMap<String, Object>();
			levelMap.put("name", "卖" + i);
			levelMap.put("price", m.get("SALPRICE" + i));
			levelMap.put("amount", m.get("SALQTY" + i));
			sellLevels.add(levelMap);
		}
		
		synchronized(sellLevelAdapter){
			sellLevelAdapter.setPrice(price);
			sellLevelAdapter.notifyDataSetChanged();
		}
		
		buyLevels.clear();
		for(int i=1; i<=5; i++){
			HashMap<String, Object> levelMap = new HashMap<String, Object>();
			levelMap.put("name", "买" + i);
			levelMap.put("price", m.get("BUYPRICE" + i));
			levelMap.put("amount", m.get("BUYQTY" + i));
			buyLevels.add(levelMap);
		}
		
		synchronized(buyLevelAdapter){
			buyLevelAdapter.setPrice(price);
			buyLevelAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Null-safe, so it can be called before any row has been highlighted.
	 */
	static void setNormalBackground(View v){
		if(v != null){
			v.setBackgroundResource(R.drawable.bg_list_item);
		}
	}
	
	/**
	 * Blanks both level lists with "--", but only when a quote is held and it belongs to a product
	 * other than the selected one. With no quote, or a quote for the current product, the levels
	 * stay as they are. Nothing is cleared while no spinner item is selected.
	 */
	final void clearFiveLevel() {
		// The WAREID check compares the selected product with whatever map quoteMap holds at this
		// moment, which may come from an earlier response.
		if(quoteMap != null && this.productSpinner.getSelectedItem() != null && !((PositionRecord)this.productSpinner.getSelectedItem()).getWareId().equals(quoteMap.get("WAREID"))) {
			this.sellLevels.clear();
			for(int i=5; i>0; i--){
				HashMap<String, Object> levelMap2 = new HashMap<String, Object>();
				levelMap2.put("name", "卖" + i);
				levelMap2.put("price", "--");
				levelMap2.put("amount", "--");
				sellLevels.add(levelMap2);
			}

			synchronized (this.sellLevelAdapter) {
				this.sellLevelAdapter.notifyDataSetChanged();
			}
			
			buyLevels.clear();
			for(int i=1; i<=5; i++){
				HashMap<String, Object> levelMap2 = new HashMap<String, Object>();
				levelMap2.put("name", "买" + i);
				levelMap2.put("price", "--");
				levelMap2.put("amount", "--");
				buyLevels.add(levelMap2);
			}
			
			synchronized (this.buyLevelAdapter) {
				this.buyLevelAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Greys out and locks the quantity field and its step buttons; the radio handlers call it when
	 * the quantity shown for the chosen order mode is 0. The price controls are not touched.
	 */
	final void disableOrderInput() {
		numEdit.setEnabled(false);
		numEdit.setBackgroundColor(getResources().getColor(R.color.gray));
		numReduceButton.setEnabled(false);
		numRaiseButton.setEnabled(false);
	}

	/**
	 * Counterpart of disableOrderInput: restores the quantity field's white background and unlocks
	 * its step buttons.
	 */
	final void enableOrderInput() {
        numEdit.setEnabled(true);
        numEdit.setBackgroundColor(getResources().getColor(R.color.white_1));
        numReduceButton.setEnabled(true);
        numRaiseButton.setEnabled(true);
	}

	/**
	 * Executes requestTask only while it is PENDING; a RUNNING task gets a wait toast, and a
	 * FINISHED one is replaced by a new LoginTokenTask that is executed, since AsyncTask forbids
	 * running an instance twice. With no network only the network error is shown.
	 */
	static void runRequestTask(ActiyTransSell sell) {
		if (isNetworkAvailable(sell)) {
			if (sell.requestTask.getStatus() == AsyncTask.Status.PENDING) {
				sell.requestTask.execute();
			} else if (sell.requestTask.getStatus() == AsyncTask.Status.RUNNING) {
				sell.showToast("请稍后，正在请求...");
			} else if (sell.requestTask.getStatus() == AsyncTask.Status.FINISHED) {
				sell.requestTask = new LoginTokenTask(sell);
				sell.requestTask.execute();
			}
		} else {
			sell.showNetworkError();
		}
	}
	
	@Override
	public final void onDrag(float dis) {
	}

	@Override
	public final void onDragEnd() {
	}
   
    @Override
	protected final String getPageName() {
		return "卖出-ActiyTransSell";
	}

	@Override
	public final int getLayoutId() {
		return R.layout.trans_sell;
	}

	/**
	 * Registers this activity with the application singleton and resets the row highlight state
	 * before the views are built.
	 */
	@Override
	protected final void initData() {  
		ATradeApp.getInstance().registerActivity(this);
		app = (ATradeApp) getApplication();
		selectedRowView = null;
		keepHighlight = false;
	}

	@Override
	protected final void initViews() {
		// The handler is created first; onResume later hands this same handler to
		// SocketPushThread.
		this.handler = new MessageHandler(this);
		
		// Built unexecuted so that runRequestTask finds it PENDING on its first call.
		requestTask = new LoginTokenTask(this);
		
		prefStore = new OptionalStore(this);
		messageDispatcher = new ResponseHandler();
		loadingDialog = LoadingDialog.build(this);

		mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
		mainLayout.setOnClickListener(this);

		rightLayout = (RelativeLayout)findViewById(R.id.rightLayout);
		// Side panel width is ATradeApp.screenWidth minus 50 scaled units.
		rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50), RelativeLayout.LayoutParams.WRAP_CONTENT));
		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);
		slideMenuLayout = (WigLayoutRelative)this.findViewById(R.id.layoutSlideMenu);
		slideMenuLayout.setClickListener(this);
		
		moreButton14 = (ImageButton)this.findViewById(R.id.btnMore);
		moreButton14.setOnClickListener(this);

		gestureDetector = new GestureDetector(this);
		// Long presses are switched off, so the detector does not report them through onLongPress.
		gestureDetector.setIsLongpressEnabled(false);

		// The main panel is sized to the full display width at margin 0, and the right panel is
		// parked just past the right edge with leftMargin equal to the display width and
		// rightMargin equal to minus its own width, so sliding both by that width swaps them.
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
		l.width = dm.widthPixels;
		mainLayout.setLayoutParams(l);
		l.leftMargin = 0;
		Log.d("ActiyTransSell", "left l.margin = " + l.leftMargin);

		l = (RelativeLayout.LayoutParams)rightLayout.getLayoutParams();
		l.leftMargin = dm.widthPixels;
		l.rightMargin = -l.width;
		rightLayout.setLayoutParams(l);
		Log.d("ActiyTransSell", "right l.margin = " + l.leftMargin);

		buyButton = (Button)this.findViewById(R.id.btnBuy);
		buyButton.setOnClickListener(this);
		
		sellButton = (Button)this.findViewById(R.id.btnSell);
		sellButton.setOnClickListener(this);
		
		revokeButton = (Button)this.findViewById(R.id.btnRevoke);
		revokeButton.setOnClickListener(this);
		
		ownButton = (Button)this.findViewById(R.id.btnOwn);
		ownButton.setOnClickListener(this);
		
		dealButton = (Button)findViewById(R.id.btnDeal);
		dealButton.setOnClickListener(this);

		progressBar = (ProgressBar)this.findViewById(R.id.progressBar1);
		
		productSpinner = (Spinner)findViewById(R.id.spProductCode);

		// The spinner adapter shares productList, which case 10001 later refills.
		productAdapter = new ArrayAdapter<PositionRecord>(this, R.layout.drop_down_item, productList);
		synchronized (productAdapter) {
			productSpinner.setAdapter(productAdapter);
		}
		productSpinner.setOnItemSelectedListener(this);
		

		// 订单类型Radio按钮
		orderTypeGroup = (RadioGroup)findViewById(R.id.middle_left_second_rgp);
		orderTypeGroup.setVisibility(View.VISIBLE);
		
		orderRadio = (RadioButton)findViewById(R.id.rbOrder);
		// Mode "A" is the default, matching the checked order radio.
		orderRadio.setChecked(true);
		orderRadio.setOnClickListener(this);
		orderMode="A";
		
		transformRadio = (RadioButton)findViewById(R.id.rbTransform);
		transformRadio.setOnClickListener(this);
		
		todayRadio = (RadioButton)findViewById(R.id.rbToday);
		todayRadio.setOnClickListener(this);

		priceEditLayout = (LinearLayout)findViewById(R.id.bg_edit_price_LLyt);
		priceSwitchView = (WigFlipImageView)findViewById(R.id.switchPrice);
		priceSwitchView.setFlipListener(this);
		
		priceEdit = (EditText)findViewById(R.id.edtPrice);
		priceEdit.setOnFocusChangeListener(this);
		// Each guard is set to false before its watcher is attached.
		priceWatchGuard = false;
		priceEdit.addTextChangedListener(new PriceWatcher(this));

		numEdit = (EditText)findViewById(R.id.edtNum);
		numEdit.setOnFocusChangeListener(this);
		numWatchGuard = false;
		numEdit.addTextChangedListener(new QuantityWatcher(this));

		priceReduceButton = (Button)findViewById(R.id.btnPriceReduce);
		priceReduceButton.setOnClickListener(this);
		// All four step buttons start disabled.
		priceReduceButton.setEnabled(false);

		priceRaiseButton = (Button)findViewById(R.id.btnPriceRaise);
		priceRaiseButton.setOnClickListener(this);
		priceRaiseButton.setEnabled(false);

		numReduceButton = (Button)findViewById(R.id.btnNumReduce);
		numReduceButton.setOnClickListener(this);
		numReduceButton.setEnabled(false);

		numRaiseButton = (Button)findViewById(R.id.btnNumRaise);
		numRaiseButton.setOnClickListener(this);
		numRaiseButton.setEnabled(false);

		maxQtyText = (TextView)findViewById(R.id.txtViewMaxBQty);
		limitUpText = (TextView)findViewById(R.id.txtViewLimitUp);
		limitDownText = (TextView)findViewById(R.id.txtViewLimitDown);
		
		// The list found by listViewBuyFiveSpeed shows sellLevels, and the one found by
		// listViewSellFiveSpeed shows buyLevels.
		sellLevelView = (ListView)findViewById(R.id.listViewBuyFiveSpeed);
		
		sellLevels = new ArrayList<Map<String, Object>>();
		// Placeholder rows with "--" keep five entries per ladder until the first quote arrives.
		for(int i=5; i>0; i--){
			HashMap<String, Object> levelMap = new HashMap<String, Object>();
			levelMap.put("name", "卖" + i);
			levelMap.put("price", "--");
			levelMap.put("amount", "--");
			sellLevels.add(levelMap);
		}
		
		sellLevelAdapter = new FiveSpeedAdapter(this, sellLevels);
		
		synchronized(sellLevelAdapter){
			sellLevelView.setAdapter(sellLevelAdapter);
		}

		buyLevelView = (ListView)findViewById(R.id.listViewSellFiveSpeed);
		
		buyLevels = new ArrayList<Map<String, Object>>();
		for(int i=1; i<=5; i++){
			HashMap<String, Object> levelMap = new HashMap<String, Object>();
			levelMap.put("name", "买" + i);
			levelMap.put("price", "--");
			levelMap.put("amount", "--");
			buyLevels.add(levelMap);
		}
		
		buyLevelAdapter = new FiveSpeedAdapter(this, buyLevels);
		
		synchronized(buyLevelAdapter){
			buyLevelView.setAdapter(buyLevelAdapter);
		}
		// Only the buy ladder gets an item click listener.
		buyLevelView.setOnItemClickListener(new PriceItemClickListener(this));

		bottomList = (ListView)this.findViewById(R.id.bottom_listview);
		// The holdings list starts hidden; case 10004 enables it after a non-empty summary.
		bottomList.setVisibility(View.GONE);
		bottomList.setOnItemClickListener(new StockItemClickListener(this));

		holdingAdapter = new BuyHistoryAdapter(this, holdings);
		
		synchronized(holdingAdapter){
			bottomList.setAdapter(holdingAdapter);
		}

		submitButton = (Button)findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(this);
		
		selectedIndex = 0;
		// The array is only allocated when missing, so a repeated initViews reuses it.
		if (this.arrowButtons == null) {
			this.arrowButtons = new View[3];
		}
		
		numBuyButton = (Button)findViewById(R.id.btnTransSellNumB);
		numBuyButton.setOnClickListener(new BuyNumToggleListener2(this));

		numSellButton = (Button)findViewById(R.id.btnTransSellNumS);
		numSellButton.setOnClickListener(new SellNumToggleListener2(this));

		assureButton = (Button)findViewById(R.id.btnTransSellAssure);
		assureButton.setOnClickListener(new AssureFundsToggleListener2(this));

		upButtonFirst = (ImageButton)findViewById(R.id.btn_up11);
		upButtonSecond = (ImageButton)findViewById(R.id.btn_up12);
		upButtonThird = (ImageButton)findViewById(R.id.btn_up13);
		this.arrowButtons[0] = this.upButtonFirst;
		this.arrowButtons[1] = this.upButtonSecond;
		this.arrowButtons[2] = this.upButtonThird;
		
		ListSortTask.hideViews(arrowButtons);
	}

	/**
	 * Starts the product list, five-level quote and order summary threads; fields already holding
	 * threads are overwritten here without an interrupt.
	 */
	@Override
	protected final void refreshOnResume() {
		initThread = new FetchProductListThread(this);
		initThread.start();
		
		quoteThread = new FetchFiveLevelThread(this);
		quoteThread.start();
		
		pollThread = new FetchOrderSummaryThread(this);
		pollThread.start();
	}

	@Override
	public final int getMenuIndex() {
		return 2;
	}

	/**
	 * Toggles priceEditable. Turning it off greys the price box, writes a single space, which
	 * trims to empty, and disables the field; turning it on clears a leftover "0" and re-enables
	 * the field with the white background.
	 */
	@Override
	public final void buildMenuItems() {
		this.priceEditable = !this.priceEditable;
		if (!this.priceEditable) {
			priceEditLayout.setBackgroundColor(getResources().getColor(
					R.color.gray));
			priceEdit.setText(" ");
			priceEdit.setEnabled(false);
		} else {
			if(priceEdit.getText().toString().trim().equals("0")){
				priceEdit.setText("");
			}
			priceEdit.setEnabled(true);
			priceEditLayout.setBackgroundColor(getResources().getColor(
					R.color.white_1));
		}
	}

	/**
	 * Back always leaves for the quotation screen, except when onKeyDown consumes it because the
	 * side panel is open.
	 */
	@Override
	public void onBackPressed() {
		openActivity(ActiyQuotation.class, true);
	}

	/**
	 * Navigation buttons open the matching screens, and btnSell does nothing. The remaining cases
	 * drive the slide panel, the price and quantity step buttons, order submission and the
	 * order-mode radios.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mainLayout:
				if(getCurrentFocus() != null){
					((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}
				break;
			case R.id.btnBuy:
				openActivity(ActiyTransaction.class, animationEnabled);
				break;
			case R.id.btnSell:
				break;
			case R.id.btnRevoke:
				openActivity(ActiyTransRevoke.class, animationEnabled);
				break;
			case R.id.btnOwn:
				openActivity(ActiyTransOwn.class, animationEnabled);
				break;
			case R.id.btnDeal:
				openActivity(ActiyTransDeal.class, animationEnabled);
				break;
			// The button stays disabled until slideTo finishes; a main-panel left margin of 0
			// means the side panel is closed, so the panels slide left by steps of menuHeightPx,
			// and otherwise they slide back right.
			case R.id.btnMore:
				this.moreButton14.setEnabled(false);
				if(getCurrentFocus() != null){
					((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}

				RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
				if(l.leftMargin == 0){
					slideTo(rightLayout.getLayoutParams().width, -menuHeightPx);
				}
				else{
					slideTo(rightLayout.getLayoutParams().width, menuHeightPx);
				}
				break;
			// First the button background is switched to its disabled look when the current price
			// equals limit down, so it reflects the value before this click. Then empty or
			// non-numeric text jumps to limit up, a price at or below limit down is clamped to
			// limit down, and any other price drops by priceTick; a result formatted as "0" clears
			// the field.
			case R.id.btnPriceReduce:
				if (priceEdit.isEnabled() && quoteInfo != null) {
					if(NumberUtil.isNumber(priceEdit.getText().toString().trim())){
						if(("" + Double.valueOf(priceEdit.getText().toString().trim())).equals("" + Double.valueOf(quoteInfo.getLimitDown()))) {
							priceReduceButton.setBackgroundResource(R.drawable.bg_btn_reduce_disable);
						} else {
							priceReduceButton.setBackgroundResource(R.drawable.bg_btn_reduce);
						}
					}
					if(!priceEdit.getText().toString().trim().equals("")){
						String price = priceEdit.getText().toString().trim();
						if (NumberUtil.isNumber(price)) {
							// Example: with limit down "9.0", a typed 8.5 is clamped to the
							// formatted limit down, while 9.5 has priceTick subtracted.
							if (Double.valueOf(price) <= Double.valueOf(quoteInfo.getLimitDown())) {
								priceEdit.setText(NumberUtil.formatNumber(quoteInfo.getLimitDown(), 2));
							} else {
								double aft_price = DecimalMath.subtract2(Double.valueOf(price),priceTick);
								String priceStr = NumberUtil.formatNumber(aft_price+"", 2);
								if(priceStr.equals("0")){
									priceEdit.setText("");
								}else{
									priceEdit.setText(priceStr);
								}
							}
						} else {
							priceEdit.setText(NumberUtil.formatNumber(quoteInfo.getLimitUp(), 2));
						}
					}else{
						priceEdit.setText(NumberUtil.formatNumber(quoteInfo.getLimitUp(), 2));
					}
				}
				break;
			// Mirror of the reduce case: the background turns to its disabled look at limit up,
			// empty or non-numeric text jumps to limit down, a price at or above limit up is
			// clamped to it, and any other price rises by priceTick.
			case R.id.btnPriceRaise:
				if (priceEdit.isEnabled() && quoteInfo != null) {
					if(NumberUtil.isNumber(priceEdit.getText().toString().trim())){
						if(("" + Double.valueOf(priceEdit.getText().toString().trim())).equals("" + Double.valueOf(quoteInfo.getLimitUp()))) {
							priceRaiseButton.setBackgroundResource(R.drawable.bg_btn_raise_disable);
						} else {
							priceRaiseButton.setBackgroundResource(R.drawable.bg_btn_raise);
						}
					}
					if(!priceEdit.getText().toString().trim().equals("") && NumberUtil.isNumber(priceEdit.getText().toString().trim())){
						String price = priceEdit.getText().toString().trim();
						if (Double.valueOf(price) >= Double.valueOf(quoteInfo.getLimitUp())) {
							priceEdit.setText(NumberUtil.formatNumber(quoteInfo.getLimitUp(), 2));
						} else {
							String priceStr = NumberUtil.formatNumber(DecimalMath.add2(Double.valueOf(price),priceTick)+"", 2);
							if(priceStr.equals("0")){
								priceEdit.setText("");
							}else{
								priceEdit.setText(priceStr);
							}
						}
					}else{
						priceEdit.setText(NumberUtil.formatNumber(quoteInfo.getLimitDown(), 2));
					}
				}
				break;
			// A whole-number quantity is lowered by numStep and formatted to two places, with "0"
			// clearing the field; empty or non-integer text becomes "1".
			case R.id.btnNumReduce:
				if (!numEdit.getText().toString().trim().equals("") && NumberUtil.isInteger(numEdit.getText().toString().trim())) {
					String amount = numEdit.getText().toString().trim();
					if (NumberUtil.isNumber(amount)) {
						double aft_amount = DecimalMath.subtract2(Double.valueOf(amount),numStep);
						String amountStr = NumberUtil.formatNumber(aft_amount+"", 2);
						if(amountStr.equals("0")){
							numEdit.setText("");
						}else{
							numEdit.setText(amountStr);
						}
					} else {
						numEdit.setText("1");
					}
				}else{
					numEdit.setText("1");
				}
				break;
			// A whole-number quantity is raised by numStep; empty or invalid text is replaced by
			// numStep itself, and a formatted "0" clears the field.
			case R.id.btnNumRaise:
				if (!numEdit.getText().toString().trim().equals("") && NumberUtil.isNumber(numEdit.getText().toString().trim()) && NumberUtil.isInteger(numEdit.getText().toString().trim())) {
					Double amount = DecimalMath.add2(Double.valueOf(numEdit.getText().toString().trim()),numStep);
					if("0".equals(NumberUtil.formatNumber(amount+"", 2))){
						numEdit.setText("");
					}else{
						numEdit.setText(NumberUtil.formatNumber(amount+"", 2));
					}
				} else {
					if("0".equals(NumberUtil.formatNumber(numStep+"", 2))){
						numEdit.setText("");
					}else{
						numEdit.setText(NumberUtil.formatNumber(numStep+"", 2));
					}
				}
				break;
			// The button is disabled at once so a second tap cannot open another dialog, and every
			// rejection below turns it back on. With the price field enabled and quoteInfo
			// present, the priced path checks price and quantity; otherwise the path further down
			// checks the quantity alone.
			case R.id.btnSubmit:
				submitButton.setEnabled(false);
				if (priceEdit.isEnabled() && quoteInfo != null) {
					if(priceEdit.getText().toString().trim().equals("") || priceEdit.getText().toString().trim().equals("0") || !NumberUtil.isNumber(priceEdit.getText().toString().trim())
							||numEdit.getText().toString().trim().equals("") || numEdit.getText().toString().trim().equals("0") || !NumberUtil.isNumber(numEdit.getText().toString().trim())){
						showToast("价格或数量填写不完整，请确认后再提交！");
						submitButton.setEnabled(true);
						return;
					}
					// The limits are inclusive: a price equal to limit up or limit down passes.
					if(Double.valueOf(priceEdit.getText().toString().trim()) > Double.valueOf(quoteInfo.getLimitUp())
							|| Double.valueOf(priceEdit.getText().toString().trim()) < Double.valueOf(quoteInfo.getLimitDown())){
						showToast("输入价格必须介于涨停价与跌停价之间！");
						priceEdit.setText("");
						submitButton.setEnabled(true);
						return;
					}
					
					// The price divided by the tick must have no fractional part. With a tick of
					// 0.05, a price of 10.05 gives 201 and passes, while 10.03 gives 200.6 and is
					// refused.
					double last_bit = DecimalMath.divide2(NumberUtil.parseDecimal(priceEdit.getText().toString().trim()),quoteInfo.getPriceTick());
					if(DecimalMath.subtract2(last_bit, Math.floor(last_bit))!=0){
						showToast("价格必须为最小变动价位:"+quoteInfo.getPriceTick()+"的整数倍");
						submitButton.setEnabled(true);
						return;
					}
					// A maximum order quantity of 0 means no per-order cap: only the maximum sell
					// quantity (mode "A") or the transferable quantity (modes "B" and "E") is
					// checked. Otherwise the per-order cap is checked first and then the same mode
					// check. Each comparison is strictly greater-than, so a quantity equal to the
					// cap passes.
					if(Double.valueOf(quoteInfo.getMaxOrderQty()).doubleValue()==0){
						if(orderMode.equals("A")){
							if(Double.valueOf(numEdit.getText().toString().trim())>Double.valueOf(quoteInfo.getMaxSellQty())){
								if(Double.valueOf(quoteInfo.getMaxSellQty()).doubleValue() == 0) {
									showToast("最大可卖量为0，资金不足！");
								} else {
									showToast("输入数量必须小于最大可卖量！");
								}
								numEdit.setText("");
								submitButton.setEnabled(true);
								return;
							}
						} else {
							if(Double.valueOf(numEdit.getText().toString().trim())>Double.valueOf(quoteInfo.getTransferableQty())){
								if(Double.valueOf(quoteInfo.getTransferableQty()).doubleValue() == 0) {
									showToast("卖可转量为0，稍后重试！");
								} else {
									showToast("输入数量必须小于卖可转量！");
								}
								numEdit.setText("");
								submitButton.setEnabled(true);
								return;								
							}
						}
					}else{
						if(Double.valueOf(numEdit.getText().toString().trim())>Double.valueOf(quoteInfo.getMaxOrderQty())){
							showToast("输入数量必须小于单笔最大可下单量"+quoteInfo.getMaxOrderQty()+"！");
							numEdit.setText("");
							submitButton.setEnabled(true);
							return;
						}
						if(orderMode.equals("A")){
							if(Double.valueOf(numEdit.getText().toString().trim())>Double.valueOf(quoteInfo.getMaxSellQty())){
								if(Double.valueOf(quoteInfo.getMaxSellQty()).doubleValue() == 0) {
									showToast("最大可卖量为0，资金不足！");
								} else {
									showToast("输入数量必须小于最大可卖量！");
								}
								numEdit.setText("");
								submitButton.setEnabled(true);
								return;
							}
						} else {
							if(Double.valueOf(numEdit.getText().toString().trim())>Double.valueOf(quoteInfo.getTransferableQty())){
								if(Double.valueOf(quoteInfo.getTransferableQty()).doubleValue() == 0) {
									showToast("卖可转量为0，稍后重试！");
								} else {
									showToast("输入数量必须小于卖可转量！");
								}
								numEdit.setText("");
								submitButton.setEnabled(true);
								return;								
							}
						}
					}				
					// The dialog shows the product code, the direction 卖, the mode label, the
					// price or 市价 and the quantity; the actual placing of the order is left to
					// ConfirmSubmitListener.
					CustomDialogBuilder build = new CustomDialogBuilder(this);
					View contentView = this.getLayoutInflater().inflate(R.layout.confirm_order_dialog, null);
					((TextView)contentView.findViewById(R.id.kind_id)).setText(productCode);
					((TextView)contentView.findViewById(R.id.order_direction)).setText("卖");
					// 订单类型
					TextView orderTypeText = (TextView)contentView.findViewById(R.id.order_type);
					if (orderMode.equals("A")) {
						orderTypeText.setText("订立");
					} else if (orderMode.equals("B")) {
						orderTypeText.setText("转让");
					} else {
						orderTypeText.setText("转今优");
					}
					
					TextView priceText = (TextView)contentView.findViewById(R.id.kind_price);
					if(priceEdit.isEnabled()){
						priceText.setText(priceEdit.getText().toString());
					}else{
						priceText.setText("市价");
					}
					((TextView)contentView.findViewById(R.id.kind_num)).setText(numEdit.getText().toString());
					build.setCustomView(contentView);
					build.setTitle("下单信息确认");
					
					build.setPositiveButton("确定",new ConfirmSubmitListener(this));
					build.setNegativeButton("取消", new CancelDialogListener(this));
					build.create().show();
					return;
				}
				// Path for a disabled price field or a missing quoteInfo; a null quoteInfo is
				// refused here together with an empty, non-numeric or zero quantity.
				if(numEdit.getText().toString().trim().equals("")|| !NumberUtil.isNumber(numEdit.getText().toString().trim())||Double.valueOf(numEdit.getText().toString().trim()).doubleValue() == 0||quoteInfo==null){
					showToast("数量填写不完整，请确认后再提交！");
					submitButton.setEnabled(true);
					return;
				}
				if(Double.valueOf(quoteInfo.getMaxOrderQty()).doubleValue()==0){
					if(orderMode.equals("A")){
						if(Double.valueOf(numEdit.getText().toString().trim())>Double.valueOf(quoteInfo.getMaxSellQty())){
							if(Double.valueOf(quoteInfo.getMaxSellQty()).doubleValue() == 0) {
								showToast("最大可卖量为0，资金不足！");
							} else {
								showToast("输入数量必须小于最大可卖量！");
							}
							numEdit.setText("");
							submitButton.setEnabled(true);
							return;
						}
					} else {
						if(Double.valueOf(numEdit.getText().toString().trim())>Double.valueOf(quoteInfo.getTransferableQty())){
							if(Double.valueOf(quoteInfo.getTransferableQty()).doubleValue() == 0) {
								showToast("卖可转量为0，稍后重试！");
							} else {
								showToast("输入数量必须小于卖可转量！");
							}
							numEdit.setText("");
							submitButton.setEnabled(true);
							return;							
						}
					}
				}else{
					if(Double.valueOf(numEdit.getText().toString().trim())>Double.valueOf(quoteInfo.getMaxOrderQty())){
						showToast("输入数量必须小于单笔最大可下单量"+quoteInfo.getMaxOrderQty()+"！");
						numEdit.setText("");
						submitButton.setEnabled(true);
						return;
					}
					if(orderMode.equals("A")){				
						if(Double.valueOf(numEdit.getText().toString().trim())>Double.valueOf(quoteInfo.getMaxSellQty())){
							if(Double.valueOf(quoteInfo.getMaxSellQty()).doubleValue() == 0) {
								showToast("最大可卖量为0，资金不足！");	
							} else {
								showToast("输入数量必须小于最大可卖量！");
							}
							numEdit.setText("");
							submitButton.setEnabled(true);
							return;
						}
					} else {
						if(Double.valueOf(numEdit.getText().toString().trim())>Double.valueOf(quoteInfo.getTransferableQty())){
							if(Double.valueOf(quoteInfo.getTransferableQty()).doubleValue() == 0) {
								showToast("卖可转量为0，稍后重试！");
							} else {
								showToast("输入数量必须小于卖可转量！");
							}
							numEdit.setText("");
							submitButton.setEnabled(true);
							return;							
						}
					}
				}				
				// Same dialog as the priced path, but wired to SubmitResultListener and
				// CloseDialogListener.
				CustomDialogBuilder build = new CustomDialogBuilder(this);
				View contentView2 = this.getLayoutInflater().inflate(R.layout.confirm_order_dialog, null);
				((TextView)contentView2.findViewById(R.id.kind_id)).setText(productCode);
				((TextView)contentView2.findViewById(R.id.order_direction)).setText("卖");
				// 订单类型
				TextView orderTypeText = (TextView)contentView2.findViewById(R.id.order_type);
				if (orderMode.equals("A")) {
					orderTypeText.setText("订立");
				} else if (orderMode.equals("B")) {
					orderTypeText.setText("转让");
				} else {
					orderTypeText.setText("转今优");
				}
				TextView priceText = (TextView)contentView2.findViewById(R.id.kind_price);
				if(priceEdit.isEnabled()){
					priceText.setText(priceEdit.getText().toString());
				}else{
					priceText.setText("市价");
				}
				((TextView)contentView2.findViewById(R.id.kind_num)).setText(numEdit.getText().toString());
				build.setCustomView(contentView2);
				build.setTitle("下单信息确认");
				
				build.setPositiveButton("确定",new SubmitResultListener(this));
				build.setNegativeButton("取消", new CloseDialogListener(this));
				build.create().show();
				break;
			// Mode "A" shows the maximum sell quantity and locks quantity input when it is 0; with
			// no quoteInfo only the mode changes.
			case R.id.rbOrder:
				orderMode = "A";
				if (quoteInfo != null) {
					maxQtyText.setText("可卖量: " + NumberUtil.formatAmount(quoteInfo.getMaxSellQty()));
					if (NumberUtil.toInt(quoteInfo.getMaxSellQty()) == 0) {
						disableOrderInput();
					} else {
						enableOrderInput();
					}
				}
				break;
			// Mode "B" shows the transferable quantity and locks quantity input when it is 0.
			case R.id.rbTransform:
				if (quoteInfo != null) {
					maxQtyText.setText("卖可转: " + NumberUtil.formatAmount(quoteInfo.getTransferableQty()));
					if (NumberUtil.toInt(quoteInfo.getTransferableQty()) == 0) {
						disableOrderInput();
					} else {
						enableOrderInput();
					}
				}
				orderMode = "B";
				break;
			// Mode "E" uses the same transferable quantity display and locking as mode "B".
			case R.id.rbToday:
				if (quoteInfo != null) {
					maxQtyText.setText("卖可转: " + NumberUtil.formatAmount(quoteInfo.getTransferableQty()));
					if (NumberUtil.toInt(quoteInfo.getTransferableQty()) == 0) {
						disableOrderInput();
					} else {
						enableOrderInput();
					}
				}
				orderMode = "E";
				break;
			default:
				break;
		}
	}

	/**
	 * Starts every gesture from a clean state and records which side the panel is shifted to;
	 * returning true lets the detector go on to report the rest of the gesture.
	 */
	@Override
	public boolean onDown(MotionEvent arg0) {
		if (flingPending)
		{
			this.flingPending = false;
		}

		this.slideState = 0;
		this.slideDirection = 0;

		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)this.mainLayout.getLayoutParams();
		if (l.leftMargin>0) {
			this.slideDirection = 1;
		} else {
			if (l.leftMargin<0) {
				this.slideDirection = -1;
			}
		}

		return true;
		
	}

	/**
	 * Flings are not handled and are reported as not consumed.
	 */
	@Override
	public boolean onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
		return false;
	}

	/**
	 * On leaving the price field, a number outside the limits shows a toast and is reset to the
	 * formatted limit down. On leaving the quantity field, a number above the maximum sell
	 * quantity is cleared, in every order mode.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.edtPrice:
				if (hasFocus) {
					priceEditLayout.setBackgroundResource(R.drawable.bg_edit_active);
				} else {
					priceEditLayout.setBackgroundResource(R.drawable.bg_edit_default);
					if (!priceEdit.getText().toString().trim().equals("")&&quoteInfo!=null&&NumberUtil.isNumber(priceEdit.getText().toString().trim())&&(Double.valueOf(priceEdit.getText().toString().trim()) > Double.valueOf(quoteInfo.getLimitUp())
							|| Double.valueOf(priceEdit.getText().toString().trim()) < Double.valueOf(quoteInfo.getLimitDown()))) {
						showToast("输入价格必须介于涨停价与跌停价之间！");
						if(quoteInfo!=null) {
							priceEdit.setText(NumberUtil.formatNumber(quoteInfo.getLimitDown(), 2));
						} else {
							priceEdit.setText("");
						}
					}
				}
				break;
			case R.id.edtNum:
				if (!hasFocus) {
					if (!numEdit.getText().toString().trim().equals("")&&quoteInfo!=null&&NumberUtil.isNumber(numEdit.getText().toString().trim())&&Double.valueOf(numEdit.getText().toString().trim()) > Double.valueOf(quoteInfo.getMaxSellQty())) {
						showToast("输入数量必须小于最大可卖量！");
						numEdit.setText("");
					}
				}
				break;
			default:break;
		}
	}

	@Override
	public void onItemClick(AdapterView adapterView, View v, int position,
			long id) {
	}

	/**
	 * Runs on every spinner change, including the programmatic setSelection calls in case 10001
	 * and onResume.
	 */
	@Override
	public void onItemSelected(AdapterView adapterView, View v, int position,
			long id) {
		// The record's WAREID and kind name become the code and exchange used by the dialog and
		// the global state below.
		this.productCode = ((PositionRecord)productSpinner.getSelectedItem()).getWareId();
		this.productExchange = ((PositionRecord)productSpinner.getSelectedItem()).getWareKindName();
		// The selection becomes global through ATradeApp.currentWareId, which both reselection
		// loops and the push filter read.
		ATradeApp.currentWareId = this.productCode;
		ATradeApp.exchangeCode = this.productExchange;
		pageActive = true;
		if(quoteThread!=null){
			quoteThread.interrupt();
			quoteThread = null;
		}
		// The quote thread is restarted for the new product, and the quantity and limit labels
		// show "--" until fresh detail arrives.
		quoteThread = new FetchFiveLevelThread(this);
		quoteThread.start();
		maxQtyText.setText("可卖量: --");
		limitUpText.setText("涨停: --");
		limitDownText.setText("跌停: --");
		// Products whose open flag is "N" lose the transform and today options, and the mode is
		// forced back to "A" with the order radio checked.
		if(("N").equals(((PositionRecord)productSpinner.getSelectedItem()).getOpenFlat())){
			transformRadio.setEnabled(false);
			transformRadio.setTextColor(CommonUtil.colorGray);
			todayRadio.setEnabled(false);
			todayRadio.setTextColor(CommonUtil.colorGray);
			orderRadio.setChecked(true);
			orderMode = "A";
		}else{
			transformRadio.setEnabled(true);
			transformRadio.setTextColor(CommonUtil.colorWhite1);
			todayRadio.setEnabled(true);
			todayRadio.setTextColor(CommonUtil.colorWhite1);
		}
		
		
		// Loads the detail of the newly selected product.
		new ProductDetailTask(this).execute(((PositionRecord)productSpinner.getSelectedItem()).getWareId());
		// Each guard is set right before its field is blanked.
		priceWatchGuard = true;
		priceEdit.setText("");
		numWatchGuard = true;
		numEdit.setText("");
		// The previous row loses its highlight unless markKeepHighlight asked to keep it; either
		// way the flag is cleared for the next selection.
		if (!this.keepHighlight)
			setNormalBackground(selectedRowView);
		this.keepHighlight = false;
	}

	/**
	 * A first back press with the side panel open is consumed. When the main panel's margin is
	 * negative the panels slide back right by the panel width; a positive margin also consumes the
	 * key but slides nothing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			if(l.leftMargin != 0){
				if (l.leftMargin < 0)
				{
					new SlideMenuTask(this).execute(rightLayout.getLayoutParams().width,menuHeightPx);
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public void onNothingSelected(AdapterView adapterView) {
	}

	/**
	 * Submit is re-enabled and pageActive turned false; the quote and summary thread references
	 * are dropped without being interrupted.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		this.submitButton.setEnabled(true);
		this.pageActive = false;
		quoteThread = null;
		pollThread = null;
	}

	/**
	 * Re-enables submit, marks the page active and replaces the quote thread, interrupting any
	 * earlier one.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		this.submitButton.setEnabled(true);

		this.pageActive = true;
		
		if(quoteThread!=null){
			quoteThread.interrupt();
			quoteThread = null;
		}
		quoteThread = new FetchFiveLevelThread(this);
		quoteThread.start();
		// One SocketPushThread is shared through ATradeApp.pushThread and started only if none
		// exists. Its handler is reset to this activity on every resume, so pushed quotes (message
		// 60001) reach this page.
		if (ATradeApp.pushThread != null) {
			CommonUtil.log("mSocketThreadClient", "ActiyTransSellYYY=====创建socket线程============>",901);
			SocketPushThread.setHandler(handler);
		} else {
			CommonUtil.log("mSocketThreadClient", "ActiyTransSellXXX=====创建socket线程============>",901);
			ATradeApp.pushThread = new SocketPushThread();
			ATradeApp.pushThread.start();
			SocketPushThread.setHandler(handler);
		}
		// Same reselection as in case 10001: moves the spinner to the row whose WAREID equals
		// ATradeApp.currentWareId when it is not already there.
		if(ATradeApp.currentWareId!=null&&productAdapter.getCount()>0){
			for (int i=0;i<productAdapter.getCount();i++) {
				if(productAdapter.getItem(i).getWareId().equals(ATradeApp.currentWareId)&&productSpinner.getSelectedItemPosition()!=i)
					productSpinner.setSelection(i,true);
			}
		}
		
	}

	/**
	 * Scrolls are not handled and are reported as not consumed.
	 */
	@Override
	public boolean onScroll(MotionEvent me1, MotionEvent me2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	/**
	 * A tap on moreButton14 slides the panels through SlideMenuTask, left by the panel width when
	 * the main panel sits at margin 0 and back right otherwise; a tap on mainLayout is only
	 * logged. The tap is always reported as consumed.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent me) {
		if (this.touchedView != null) {
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			if (this.touchedView == this.moreButton14) {
				Log.d("ActiyTransSell", "[onSingleTapUp] showMore clicked! leftMargin = " + l.leftMargin);
				if(l.leftMargin == 0){
					new SlideMenuTask(this).execute(rightLayout.getLayoutParams().width,-menuHeightPx);
				}
				else{
					new SlideMenuTask(this).execute(rightLayout.getLayoutParams().width,menuHeightPx);
				}
			}
			else if(this.touchedView == mainLayout){
				Log.d("ActiyTransSell", "[onSingleTapUp] mainLayout clicked!");
			}
		}

		return true;
	}

	/**
	 * Returns false without consuming the event, so the touch goes on to the views' normal click
	 * handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Hook called by the base class with a pixel offset; it moves both panels through shiftPanels.
	 */
	@Override
	protected void moveSlidePanels(int offset) {
		shiftPanels(offset);
	}
}
