/*
 * Runs the buy screen of the trading module. It shows a product spinner, limit or market price
 * entry, quantity entry, two five-level quote lists, a holdings list, and a sliding side menu that
 * opens the sell, revoke, own and deal screens. Replies and pushes arrive as Messages, and the
 * static handleMessage dispatches on message.what to refill the product list, report an order
 * result, rebuild holdings, or redraw the five levels. The selected product is shared through
 * ATradeApp.currentWareId: onItemSelected writes it, and handleMessage and onResume read it. The
 * side menu moves by shifting the margins of mainLayout and rightLayout together.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.content.Intent;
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
import com.quarilia.mit_atrade.view.Activity.ActiySet;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransBase;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransDeal;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransLogin;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransOwn;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransRevoke;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransSell;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.SlideAnimTask;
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
 * 交易模块中的买入模块Activity类
 */
public class ActiyTransaction extends ActiyTransBase implements GestureDetector.OnGestureListener, View.OnClickListener,
	View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemClickListener,
	AdapterView.OnItemSelectedListener, OnEdgeListener, DragListener {

	/**
	 * Side-menu toggle. The btnMore case in onClick disables it before a slide, and animateSlide
	 * re-enables it once every margin step is applied, so a second tap cannot start an overlapping
	 * slide.
	 */
	private ImageButton moreButton12;
	private GestureDetector gestureDetector;
	private RelativeLayout mainLayout;
	private RelativeLayout rightLayout;
	private WigLayoutRelative slideMenu;

	private Button buyButton;
	private Button sellButton;
	private Button revokeButton;
	private Button ownButton;
	private Button dealButton;
	private WigFlipImageView priceSwitch;

	/**
	 * Holds PositionRecord items from productAdapter; its selection drives onItemSelected and
	 * every stock-code lookup in this class.
	 */
	Spinner productSpinner;

	/**
	 * Copied from the selected record's getStockName() in onItemSelected and published as
	 * ATradeApp.exchangeCode.
	 */
	private String exchangeCode;

	private RadioGroup radioGroup;
	RadioButton orderRadio;
	private RadioButton rollOverRadio;
	private RadioButton similarRollOverRadio;

	private ListView sellFiveSpeedListView;
	private ListView buyFiveSpeedListView;
	private FiveSpeedAdapter buyFiveSpeedAdapter;
	FiveSpeedAdapter sellFiveSpeedAdapter;
	/**
	 * Row maps with the keys name, price and amount, five per list. updateFiveSpeed and
	 * clearFiveSpeed rebuild these lists in place and then notify the adapter created on the same
	 * list, so the list instances must not be replaced.
	 */
	private ArrayList sellFiveSpeedList;
	private ArrayList buyFiveSpeedList;
	private LinearLayout layoutPrice;
	EditText priceEdit;
	EditText numEdit;

	BuyHistoryAdapter dealAdapter;

	TextView maxQtyText;
	TextView limitUpText;
	TextView limitDownText;
	
	/**
	 * Increment for the price raise and reduce buttons, added or subtracted through DecimalMath
	 * and formatted to two decimals.
	 */
	double priceStep;
	/**
	 * Increment for the quantity buttons; also the value the raise button writes into an empty or
	 * non-integer quantity field.
	 */
	double numStep;
	Button btnPriceReduce;
	Button btnPriceRaise;
	private Button btnNumReduce;
	private Button btnNumRaise;

	/**
	 * Wraps products directly, so the product-list branch of handleMessage updates the spinner by
	 * refilling that list and calling notifyDataSetChanged.
	 */
	ArrayAdapter productAdapter;

	/**
	 * Given to ATradeApp.pushThread in onResume, so pushed quotes are delivered to this screen.
	 */
	Handler uiHandler;

	/**
	 * An AsyncTask instance can execute only once, so startRefreshTask swaps in a new
	 * FetchTokenTask after the previous one has finished.
	 */
	FetchTokenTask refreshTask = null;
	LoadVarietyListThread quoteThread;
	LoadOrderSummaryThread orderStatusThread;
	PlaceOrderThread backgroundThread;
	
	LoadFiveLevelThread fiveSpeedThread;

	/**
	 * Toggled by buildMenuItems. When false, the price field is disabled and btnSubmit takes the
	 * market-order branch.
	 */
	boolean priceEditable = true;
	/**
	 * Set true on a new selection, after a successful order and in onResume; set false in onPause.
	 */
	boolean refreshEnabled = true; // 刷新标志

	LoadingDialog loadingDialog;

	/**
	 * Backing list of dealAdapter. It is refilled from holdList only after every order-summary row
	 * has parsed.
	 */
	ArrayList dealList = new ArrayList<>();

	ProductDetailTask queryTask;

	Button submitButton;

	/**
	 * onDown clears dragging, touchStartOffset and dragDirection at the start of every touch.
	 */
	private boolean dragging = false;
	/**
	 * 1 when mainLayout's leftMargin is positive, -1 when it is negative, 0 at rest; computed in
	 * onDown.
	 */
	private int dragDirection = 0;
	private int touchStartOffset = 0;
	private View touchTarget = null;

	ProgressBar progressBar;

	ImageButton upButton11;
	ImageButton upButton12;
	ImageButton upButton13;

	/**
	 * Three arrow views for the quantity-bar buttons, indexed 0 to 2 like index, and hidden
	 * together in initViews.
	 */
	View[] listUpButtons;

	private Button btnSetBuyTransNum_buy;
	private Button btnSetBuyTransNum_sell;
	private Button btnSetBuyTransNum_assure;

	int index; // 数量栏中选中按钮的序号：0，1，2
	View selectedItemView;
	/**
	 * One-shot flag set by lockSelection. The next onItemSelected skips resetting
	 * selectedItemView's background and then clears the flag, so a row highlighted by the caller
	 * stays highlighted.
	 */
	boolean mutex;

	ResponseHandler serviceHelper;

	/**
	 * Source of the comma-separated optional wares used to filter the product list.
	 */
	OptionalStore operationStore;
	
	boolean isLoaded = false; 
	
	static String tradeTitle = "";

	List products = new ArrayList<>();

	String orderType;

	/**
	 * Detail of the selected product. getName() and getCode() bound the price, getPriceTick() sets
	 * the price grid, getRemark() and getOrderId() cap quantity by order type, and getSession()
	 * caps a single order unless it is zero. The field is null until assigned, and each price
	 * action checks for null first.
	 */
	OrderDetail product;
	String wareId;

	ATradeApp app;

	/**
	 * Last five-level row stored from a query reply, kept so clearFiveSpeed can tell whether it
	 * belongs to the selected product.
	 */
	Map fiveSpeedData;

	/**
	 * Both focus flags start false in initViews and are raised in onItemSelected just before their
	 * fields are cleared.
	 */
	boolean priceFocusFlag;
	boolean numFocusFlag;

	ListView bottomList;

	/**
	 * Starts the token refresh only when the network is available. A PENDING task is executed, a
	 * RUNNING one is left alone and a wait tip is shown, and a FINISHED one is replaced, because
	 * an AsyncTask cannot execute twice.
	 */
	static void startRefreshTask(ActiyTransaction transaction) {
		if (isNetworkAvailable(transaction)) {
			if (transaction.refreshTask.getStatus() == AsyncTask.Status.PENDING) {
				transaction.refreshTask.execute();
			} else if (transaction.refreshTask.getStatus() == AsyncTask.Status.RUNNING) {
				transaction.showTip("请稍后，正在请求...");
			} else if (transaction.refreshTask.getStatus() == AsyncTask.Status.FINISHED) {
				transaction.refreshTask = new FetchTokenTask(transaction);
				transaction.refreshTask.execute();
			}
		} else {
			transaction.showNetworkError();
		}
	}

	// 恢复上一个选中项的背景，并高亮当前选中项
	static View highlightItem(View previous, View current) {
		// Returns current so the caller can keep it as the next previous. Passing the same view
		// twice leaves it highlighted, and a null current only un-highlights previous.
		if (previous != null && previous != current) {
			previous.setBackgroundResource(R.drawable.bg_list_item);
		}
		if (current != null) {
			current.setBackgroundResource(R.drawable.bg_list_item_active);
		}
		return current;
	}

	static void clearItemBackground(View view) {
		resetItemBackground(view);
	}

	/**
	 * Static entry to moveLayouts, with the same effect as moveSlidePanels.
	 */
	static void slideLayouts(ActiyTransaction transaction, int offset) {
		transaction.moveLayouts(offset);
	}

	static void log(String tag, String message, int level) {
		CommonUtil.log(tag, message, level);
	}

	/**
	 * Arms the one-shot mutex that the next onItemSelected consumes.
	 */
	static void lockSelection(ActiyTransaction transaction) {
		transaction.mutex = true;
	}

	// 同时平移主界面与右侧菜单
	private void moveLayouts(int offset) {
		// Both panels get the same offset, so the gap between them stays fixed. A negative offset
		// slides both left and brings rightLayout in from the off-screen position set in
		// initViews.
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		l.leftMargin += offset;
		l.rightMargin -= offset;
		mainLayout.setLayoutParams(l);
		RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		r.leftMargin += offset;
		r.rightMargin -= offset;
		rightLayout.setLayoutParams(r);
	}

	// 按步长分段移动，最后一段只移动剩余距离
	private void animateSlide(int distance, int step) {
		// Requires a nonzero step; its sign sets the direction. For distance 300 and step -40,
		// 300/40 gives 7 with remainder 20, so there are 8 steps. Steps 1 to 7 move -40 each
		// (remaining runs 260 down to 20). The last step has remaining -20 and moves -(40-20) =
		// -20, for a total of -300.
		int steps = distance / Math.abs(step);
		if (distance % Math.abs(step) != 0) {
			steps++;
		}
		for (int i = 0; i < steps; i++) {
			int remaining = distance - (i + 1) * Math.abs(step);
			moveLayouts(step < 0 ? remaining > 0 ? step : -(Math.abs(step) - Math.abs(remaining))
					: remaining > 0 ? step : Math.abs(step) - Math.abs(remaining));
		}
		// Pairs with the setEnabled(false) at the start of the btnMore case.
		moreButton12.setEnabled(true);
	}

	/**
	 * Dispatches on message.what. The query branches check the payload in order: non-null,
	 * CommonUtil.isResponseValid, isSuccess, then (except for orders) hasData, logging and
	 * stopping at the first failed check. Casts and number parsing sit inside try blocks, so a
	 * malformed reply is logged instead of thrown.
	 */
	static void handleMessage(ActiyTransaction transaction, Message message) {
		switch (message.what) {
		case 10001: // 品种列表
			// The progress bar is hidden whatever the outcome of the product-list reply.
			transaction.progressBar.setVisibility(View.GONE);
			if (message.obj != null) {
				try {
					Map result = (Map) message.obj;
					if (!CommonUtil.isResponseValid(result)) {
						CommonUtil.log("ActiyTransaction", "解析品种列表发生异常" + result, 902);
					} else if (!CommonUtil.isSuccess(result)) {
						CommonUtil.log("ActiyTransaction", "解析品种列表发生失败" + result, 902);
						// Only a failure with a non-blank MSG is routed to serviceHelper with
						// TransactionErrorCallback; other failures are only logged.
						if (result.containsKey("MSG") && result.get("MSG") != null
								&& !"".equals(result.get("MSG").toString().trim())) {
							transaction.serviceHelper.handleError(new TransactionErrorCallback(transaction), transaction, result);
						}
					} else if (!CommonUtil.hasData(result)) {
						CommonUtil.log("ActiyTransaction", "解析品种列表发生失败" + result, 902);
					} else {
						List datas = (ArrayList) result.get("DATAS");
						if (datas != null && datas.size() > 0) {
							ArrayList records = new ArrayList<>();
							// The filter is recomputed on every reload. Only when
							// ATradeApp.customerName is "2" and the stored optional-wares string
							// is non-blank are records kept, and then only if their WAREID is in
							// that comma-separated list. For "A1,B2", only those two IDs survive,
							// and an ID listed twice adds its record twice.
							transaction.hasholdFilter = false;
							if (ATradeApp.customerName != null && "2".equals(ATradeApp.customerName)) {
								transaction.holdWares = transaction.operationStore.getOptionalWares();
								if (transaction.holdWares != null && !transaction.holdWares.trim().equals("")) {
									transaction.holdWareIds = transaction.holdWares.split(",");
									transaction.hasholdFilter = true;
								}
							}
							for (int i = 0; i < datas.size(); i++) {
								// Each record takes WAREID as code, WAREKINDNAME as name and
								// OPEANFLAT as exchange. onItemSelected later reads the name into
								// exchangeCode and limits the order types when the exchange is
								// "N".
								PositionRecord record = new PositionRecord();
								record.setStockCode((String) ((Map) datas.get(i)).get("WAREID"));
								record.setStockName((String) ((Map) datas.get(i)).get("WAREKINDNAME"));
								record.setExchange((String) ((Map) datas.get(i)).get("OPEANFLAT"));
								if (transaction.hasholdFilter) {
									for (int j = 0; j < transaction.holdWareIds.length; j++) {
										if (((String) ((Map) datas.get(i)).get("WAREID")).equals(transaction.holdWareIds[j])) {
											records.add(record);
										}
									}
								} else {
									records.add(record);
								}
							}
							// products is the adapter's own backing list, so it is cleared and
							// refilled rather than replaced before notifying.
							transaction.products.clear();
							transaction.products.addAll(records);
							synchronized (transaction.productAdapter) {
								transaction.productAdapter.notifyDataSetChanged();
							}
							// Restores the previously chosen product. setSelection is called only
							// when the position differs, so an already-selected product is not
							// selected again.
							if (ATradeApp.currentWareId != null && transaction.productAdapter.getCount() > 0) {
								for (int i = 0; i < transaction.productAdapter.getCount(); i++) {
									if (((PositionRecord) transaction.productAdapter.getItem(i)).getStockCode()
											.equals(ATradeApp.currentWareId)
											&& transaction.productSpinner.getSelectedItemPosition() != i) {
										transaction.productSpinner.setSelection(i, true);
									}
								}
							}
						} else {
							CommonUtil.log("ActiyTransaction", "解析品种列表发生失败" + result, 902);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("ActiyTransaction", "解析品种列表发生异常", 902);
				}
			} else {
				CommonUtil.log("ActiyTransaction", "获取品种列表发生错误", 902);
			}
			break;
		case 10002: // 下单结果
			// The loading dialog is dismissed before any outcome is handled, including the null
			// and exception cases.
			transaction.loadingDialog.dismiss();
			if (message.obj != null) {
				try {
					Map result = (Map) message.obj;
					if (!CommonUtil.isResponseValid(result)) {
						CommonUtil.log("ActiyTransaction", "下单发生异常" + result, 902);
						transaction.showAlert("买入失败");
					} else if (!CommonUtil.isSuccess(result)) {
						CommonUtil.log("ActiyTransaction", "下单发生异常" + result, 902);
						if (CommonUtil.hasMessage(result)) {
							// A failure with a message goes through serviceHelper and
							// ShowErrorCallback; a failure without one shows a generic failure
							// alert.
							transaction.serviceHelper.handleError(new ShowErrorCallback(transaction), transaction, result);
						} else {
							transaction.showAlert("买入失败");
						}
					} else {
						if (CommonUtil.hasMessage(result)) {
							CommonUtil.log("ActiyTransaction", "弹出对话框======>" + transaction.getPageName(), 901);
							transaction.showAlert(result.get("MSG").toString());
						} else {
							transaction.showAlert("买入成功");
						}
						// On success, the inputs are cleared and the product detail, five levels
						// and order summary are all fetched again. Each old thread is interrupted
						// and dropped before its replacement starts, so only one of each stays
						// referenced.
						transaction.priceEdit.setText("");
						transaction.numEdit.setText("");
						transaction.queryTask = new ProductDetailTask(transaction);
						transaction.queryTask.execute(new String[] {
								((PositionRecord) transaction.productSpinner.getSelectedItem()).getStockCode() });
						transaction.refreshEnabled = true;
						if (transaction.fiveSpeedThread != null) {
							transaction.fiveSpeedThread.interrupt();
							transaction.fiveSpeedThread = null;
						}
						transaction.fiveSpeedThread = new LoadFiveLevelThread(transaction);
						transaction.fiveSpeedThread.start();
						if (transaction.orderStatusThread != null) {
							transaction.orderStatusThread.interrupt();
							transaction.orderStatusThread = null;
						}
						transaction.orderStatusThread = new LoadOrderSummaryThread(transaction);
						transaction.orderStatusThread.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("ActiyTransaction", "下单发生异常" + e.getMessage(), 902);
					transaction.showAlert("买入失败");
				}
			} else {
				CommonUtil.log("ActiyTransaction", "下单发生异常", 902);
				transaction.showAlert("买入失败");
			}
			break;
		case 10004: // 订货汇总
			if (message.obj != null) {
				try {
					Map result = (Map) message.obj;
					if (!CommonUtil.isResponseValid(result)) {
						CommonUtil.log("ActiyTransaction", "获取订货汇总信息发生异常 - 3" + result, 902);
					} else if (!CommonUtil.isSuccess(result)) {
						CommonUtil.log("ActiyTransaction", "获取订货汇总信息发生异常 - 2" + result, 902);
						if (CommonUtil.hasMessage(result)) {
							transaction.serviceHelper.handleError(new ShowMessageCallback(transaction), transaction, result);
						}
					} else if (!CommonUtil.hasData(result)) {
						CommonUtil.log("ActiyTransaction", "获取订货汇总信息发生异常 - 1" + result, 902);
					} else {
						List datas = (ArrayList) result.get("DATAS");
						// A single row is only logged here and is still processed below.
						if (datas.size() == 1) {
							CommonUtil.log("ActiyTransaction", "获取订货汇总信息 只有一条" + result, 902);
						}
						if (datas.size() > 0) {
							// holdList is cleared before parsing, but dealList only after every
							// row has parsed. A missing or non-numeric field throws and stops the
							// loop, leaving holdList partly filled while dealList and the visible
							// list keep their previous rows. An empty DATAS changes nothing.
							transaction.holdList.clear();
							for (int i = 0; i < datas.size(); i++) {
								PositionRecord record = new PositionRecord();
								Map item = (Map) datas.get(i);
								record.setStockCode((String) item.get("WAREID"));
								record.setStockName("   ");
								// Every numeric field arrives as a string and is parsed here. The
								// bail money combines BBAILMONEY and SBAILMONEY through
								// DecimalMath.add2.
								record.setBuyAvgPrice(Double.valueOf((String) item.get("BAVGPRICE")).doubleValue());
								record.setBuyHoldNum(Integer.valueOf((String) item.get("BHOLDNUM")).intValue());
								record.setSellAvgPrice(Double.valueOf((String) item.get("SAVGPRICE")).doubleValue());
								record.setSellHoldNum(Integer.valueOf((String) item.get("SHOLDNUM")).intValue());
								record.setBailMoney(DecimalMath.add2(Double.valueOf((String) item.get("BBAILMONEY")).doubleValue(),
										Double.valueOf((String) item.get("SBAILMONEY")).doubleValue()));
								record.setHoldLose(Double.valueOf((String) item.get("HOLDLOSE")).doubleValue());
								transaction.holdList.add(record);
							}
							transaction.dealList.clear();
							transaction.dealList.addAll(transaction.holdList);
							synchronized (transaction.dealAdapter) {
								transaction.dealAdapter.notifyDataSetChanged();
							}
							// Enabled only after at least one row has been loaded into the list.
							transaction.bottomList.setEnabled(true);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("ActiyTransaction", "获取订货汇总信息发生异常 - 4" + e.getMessage(), 902);
				}
			} else {
				CommonUtil.log("ActiyTransaction", "获取订货汇总信息发生异常 - 5", 902);
			}
			break;
		case 10005: // 五档行情
			if (message.obj != null) {
				try {
					Map result = (Map) message.obj;
					if (!CommonUtil.isResponseValid(result)) {
						CommonUtil.log("ActiyTransaction", "解析品种五档发生异常 - 3" + result, 902);
						// clearFiveSpeed blanks the levels only when the stored data is for
						// another product, so a failed refresh keeps the last valid quote of the
						// current product on screen.
						transaction.clearFiveSpeed();
					} else if (!CommonUtil.isSuccess(result)) {
						CommonUtil.log("ActiyTransaction", "解析品种五档失败" + result, 902);
						transaction.clearFiveSpeed();
					} else if (!CommonUtil.hasData(result)) {
						CommonUtil.log("ActiyTransaction", "解析品种五档发生失败" + result, 902);
					} else {
						// Only the first DATAS entry is used. It is stored even when it is for
						// another product, but drawn only when its WAREID matches the spinner's
						// selection, with YSETPRICE as the reference price handed to the adapters.
						transaction.fiveSpeedData = (Map) ((ArrayList) result.get("DATAS")).get(0);
						CommonUtil.log("ActiyTransaction", "解析品种五档成功", 901);
						if (transaction.productSpinner.getSelectedItem() != null && transaction.fiveSpeedData != null
								&& ((String) transaction.fiveSpeedData.get("WAREID"))
										.equals(((PositionRecord) transaction.productSpinner.getSelectedItem()).getStockCode())) {
							transaction.updateFiveSpeed(transaction.fiveSpeedData,
									(String) transaction.fiveSpeedData.get("YSETPRICE"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("ActiyTransaction", "获取品种五档信息发生异常 - 2" + e.getMessage(), 902);
					transaction.clearFiveSpeed();
				}
			} else {
				CommonUtil.log("ActiyTransaction", "获取品种五档信息发生异常 - 1", 902);
				transaction.clearFiveSpeed();
			}
			break;
		case 60001: // 推送行情
			// Skips a null payload or one equal to the literal string "[]"; anything else is cast
			// to a List.
			if (!"[]".equals(message.obj) && message.obj != null) {
				try {
					List pushList = (List) message.obj;
					if (!CommonUtil.isEmpty(pushList)) {
						for (int i = 0; i < pushList.size(); i++) {
							Map item = (Map) pushList.get(i);
							// A pushed entry is drawn only when its MODE is JQ and its WAREID
							// equals both ATradeApp.currentWareId and the spinner's selection,
							// with SETPRICE as the reference price. Every other entry is only
							// logged.
							if ("JQ".equals(item.get("MODE")) && item.containsKey("WAREID")
									&& ((String) item.get("WAREID")).equals(ATradeApp.currentWareId)) {
								if (transaction.productSpinner.getSelectedItem() != null && item != null
										&& ((String) item.get("WAREID"))
												.equals(((PositionRecord) transaction.productSpinner.getSelectedItem()).getStockCode())) {
									transaction.updateFiveSpeed(item, (String) item.get("SETPRICE"));
								}
							} else {
								CommonUtil.log("ActiyTransaction", "非当前选中品种==============>" + (String) item.get("WAREID"), 902);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("ActiyTransaction", "推送消息处理异常==============>" + message.obj, 902);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDrag(float offset) {
	}

	@Override
	public void onDragEnd() {
	}

	@Override
	protected String getPageName() {
		return "买入-ActiyTransaction";
	}

	@Override
	public int getLayoutId() {
		return R.layout.transaction;
	}

	@Override
	protected void initData() {
		// Registers this activity with the application, then resets the row-highlight state and
		// the one-shot mutex.
		ATradeApp.getInstance().registerActivity(ActiyTransaction.this);
		app = (ATradeApp) getApplication();
		selectedItemView = null;
		mutex = false;
	}

	@Override
	protected void initViews() {
		// The handler, token task, store, response helper and loading dialog are created before
		// any view, because handleMessage, onResume and the click handlers all use them.
		uiHandler = new TradeMessageHandler(this);
		refreshTask = new FetchTokenTask(this);
		operationStore = new OptionalStore(ActiyTransaction.this);
		serviceHelper = new ResponseHandler();
		loadingDialog = LoadingDialog.build(this);

		// 侧边菜单
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		mainLayout.setOnClickListener(this);
		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		// rightLayout is as wide as the screen less 50 scaled units.
		rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50), RelativeLayout.LayoutParams.WRAP_CONTENT));
			
		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);
		slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
		slideMenu.setClickListener(this);

		moreButton12 = (ImageButton) findViewById(R.id.btnMore);
		moreButton12.setOnClickListener(this);
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// mainLayout fills the screen width at leftMargin 0. rightLayout starts just past the
		// right edge, with leftMargin equal to the screen width and rightMargin equal to its
		// negative width, so the menu stays hidden until moveLayouts shifts both panels left.
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		l.width = dm.widthPixels;
		mainLayout.setLayoutParams(l);
		l.leftMargin = 0; // 初始状态隐藏右侧菜单
		Log.d("ActiyTransaction", "left l.margin = " + l.leftMargin);
		RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		r.leftMargin = dm.widthPixels;
		r.rightMargin = -r.width;
		rightLayout.setLayoutParams(r);
		Log.d("ActiyTransaction", "right l.margin = " + r.leftMargin);

		// 侧边菜单中的buy,sell
		buyButton = (Button) findViewById(R.id.btnBuy);
		buyButton.setOnClickListener(this);
		sellButton = (Button) findViewById(R.id.btnSell);
		sellButton.setOnClickListener(this);
		revokeButton = (Button) findViewById(R.id.btnRevoke);
		revokeButton.setOnClickListener(this);
		ownButton = (Button) findViewById(R.id.btnOwn);
		ownButton.setOnClickListener(this);
		dealButton = (Button) findViewById(R.id.btnDeal);
		dealButton.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);

		productSpinner = (Spinner) findViewById(R.id.spProductCode);
		productSpinner.setOnItemSelectedListener(ActiyTransaction.this);

		// 添加Spinner绑定数据(Adapter)
		productAdapter = new ArrayAdapter<>(this, R.layout.drop_down_item, products);

		synchronized (productAdapter) {
			productSpinner.setAdapter(productAdapter);
		}

		// 设置委托单类型选择框
		radioGroup = (RadioGroup) findViewById(R.id.middle_left_second_rgp);
		radioGroup.setVisibility(View.VISIBLE);
		orderRadio = (RadioButton) findViewById(R.id.rbOrder);
		// The order type starts as A together with the checked rbOrder button. The three radio
		// buttons set A, B or E in onClick.
		orderRadio.setChecked(true);
		orderType = "A";
		orderRadio.setOnClickListener(this);
		rollOverRadio = (RadioButton) findViewById(R.id.rbTransform);
		rollOverRadio.setOnClickListener(this);
		similarRollOverRadio = (RadioButton) findViewById(R.id.rbToday);
		similarRollOverRadio.setOnClickListener(this);

		layoutPrice = (LinearLayout) findViewById(R.id.bg_edit_price_LLyt);
		priceSwitch = (WigFlipImageView) findViewById(R.id.switchPrice);
		priceSwitch.setFlipListener(ActiyTransaction.this);
		
		priceEdit = (EditText) findViewById(R.id.edtPrice);
		priceEdit.setOnFocusChangeListener(ActiyTransaction.this);
		priceFocusFlag = false;
		// Both input fields get text watchers built on this activity, and their focus flags start
		// false.
		priceEdit.addTextChangedListener(new PriceTextWatcher(this));
		
		numEdit = (EditText) findViewById(R.id.edtNum);
		numEdit.setOnFocusChangeListener(ActiyTransaction.this);
		numFocusFlag = false;
		numEdit.addTextChangedListener(new QuantityTextWatcher(this));
		
		btnPriceReduce = (Button) findViewById(R.id.btnPriceReduce);
		btnPriceReduce.setOnClickListener(ActiyTransaction.this);
		// The four stepper buttons start disabled. enableTradeInput and disableTradeInput switch
		// only the quantity pair.
		btnPriceReduce.setEnabled(false);

		btnPriceRaise = (Button) findViewById(R.id.btnPriceRaise);
		btnPriceRaise.setOnClickListener(ActiyTransaction.this);
		btnPriceRaise.setEnabled(false);

		btnNumReduce = (Button) findViewById(R.id.btnNumReduce);
		btnNumReduce.setOnClickListener(ActiyTransaction.this);
		btnNumReduce.setEnabled(false);

		btnNumRaise = (Button) findViewById(R.id.btnNumRaise);
		btnNumRaise.setOnClickListener(ActiyTransaction.this);
		btnNumRaise.setEnabled(false);

		maxQtyText = (TextView) findViewById(R.id.txtViewMaxBQty);
		limitUpText = (TextView) findViewById(R.id.txtViewLimitUp);
		limitDownText = (TextView) findViewById(R.id.txtViewLimitDown);

		buyFiveSpeedListView = (ListView) findViewById(R.id.listViewBuyFiveSpeed);
		sellFiveSpeedList = new ArrayList<>();
		// Placeholder rows 卖5 down to 卖1 with "--" values. updateFiveSpeed and clearFiveSpeed
		// rebuild rows with the same labels in the same order.
		for (int i = 5; i > 0; i--) {
			HashMap item = new HashMap<>();
			item.put("name", "卖" + i);
			item.put("price", "--");
			item.put("amount", "--");
			sellFiveSpeedList.add(item);
		}
		sellFiveSpeedAdapter = new FiveSpeedAdapter(ActiyTransaction.this, sellFiveSpeedList);

		synchronized (sellFiveSpeedAdapter) {
			buyFiveSpeedListView.setAdapter(sellFiveSpeedAdapter);
		}

		// A tap on a level row is handled by PriceItemClickListener.
		buyFiveSpeedListView.setOnItemClickListener(new PriceItemClickListener(this));

		sellFiveSpeedListView = (ListView) findViewById(R.id.listViewSellFiveSpeed);
		buyFiveSpeedList = new ArrayList<>();
		for (int i = 1; i <= 5; i++) {
			HashMap item = new HashMap<>();
			item.put("name", "买" + i);
			item.put("price", "--");
			item.put("amount", "--");
			buyFiveSpeedList.add(item);
		}
		buyFiveSpeedAdapter = new FiveSpeedAdapter(ActiyTransaction.this, buyFiveSpeedList);

		synchronized (buyFiveSpeedAdapter) {
			sellFiveSpeedListView.setAdapter(buyFiveSpeedAdapter);
		}

		// 设置底部交易信息列表
		bottomList = (ListView) findViewById(R.id.bottom_listview);

		// The holdings list starts hidden. It is bound to dealAdapter over dealList, which the
		// order-summary branch of handleMessage fills.
		bottomList.setVisibility(View.GONE);
		bottomList.setOnItemClickListener(new WarehouseItemClickListener(this));

		dealAdapter = new BuyHistoryAdapter(ActiyTransaction.this, dealList);

		synchronized (dealAdapter) {
			bottomList.setAdapter(dealAdapter);
		}

		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(ActiyTransaction.this);

		// 设置买入数量设置栏的按钮
		index = 0;
		// The arrow array is created once and reused if initViews runs again; all three arrows
		// start hidden.
		if (listUpButtons == null) { // 创建向上小箭头数组
			listUpButtons = new View[3];
		}

		btnSetBuyTransNum_buy = (Button) findViewById(R.id.btnTransBuyNumBuy);
		btnSetBuyTransNum_buy.setOnClickListener(new BuyNumToggleListener(this));

		btnSetBuyTransNum_sell = (Button) findViewById(R.id.btnTransBuyNumSell);
		btnSetBuyTransNum_sell.setOnClickListener(new SellNumToggleListener(this));

		btnSetBuyTransNum_assure = (Button) findViewById(R.id.btnTransBuyAssure);
		btnSetBuyTransNum_assure.setOnClickListener(new AssureFundsToggleListener(this));

		upButton11 = (ImageButton) findViewById(R.id.btn_up11);
		upButton12 = (ImageButton) findViewById(R.id.btn_up12);
		upButton13 = (ImageButton) findViewById(R.id.btn_up13);
		
		listUpButtons[0] = upButton11;
		listUpButtons[1] = upButton12;
		listUpButtons[2] = upButton13;
		
		ListSortTask.hideViews(listUpButtons); //先全部隐藏
	}

	// 默认刷新界面
	@Override
	protected void refreshOnResume() {
		// Each resume-time refresh starts fresh threads for the product list, the five levels and
		// the order summary.
		quoteThread = new LoadVarietyListThread(ActiyTransaction.this);
		quoteThread.start();
		
		fiveSpeedThread = new LoadFiveLevelThread(ActiyTransaction.this);
		fiveSpeedThread.start();
		
		orderStatusThread = new LoadOrderSummaryThread(ActiyTransaction.this);
		orderStatusThread.start();
	}

	@Override
	public int getMenuIndex() {
		return 2;
	}

	@Override
	public void buildMenuItems() {
		// Toggles between limit and market price entry. Disabling writes a single space, which
		// trims to empty, and greys the field. Re-enabling clears a leftover "0". The disabled
		// state sends btnSubmit into its market-order branch.
		priceEditable = !priceEditable;
		if (!priceEditable) {
			layoutPrice.setBackgroundColor(getResources().getColor(R.color.gray));
			priceEdit.setText(" ");
			priceEdit.setEnabled(false);
		} else {
			if (priceEdit.getText().toString().trim().equals("0")) {
				priceEdit.setText("");
			}
			layoutPrice.setBackgroundColor(getResources().getColor(R.color.white_1));
			priceEdit.setEnabled(true);
		}
	}

	@Override
	public void onBackPressed() {
		// Back opens ActiyQuotation through openScreen.
		openScreen(ActiyQuotation.class, true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtnSet:
			openScreen(ActiySet.class, true);
			break;
		case R.id.mainLayout:
			// A tap on the background hides the soft keyboard if a view holds focus.
			if (this.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
			}
			break;
		case R.id.btnSell:
			// The sell, revoke, deal and own buttons each open their screen with animationEnabled.
			openScreen(ActiyTransSell.class, animationEnabled);
			break;
		case R.id.btnRevoke:
			openScreen(ActiyTransRevoke.class, animationEnabled);
			break;
		case R.id.btnDeal:
			openScreen(ActiyTransDeal.class, animationEnabled);
			break;
		case R.id.btnMore:
			moreButton12.setEnabled(false);
			// 屏蔽系统键盘
			if (this.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
			}

			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			// At leftMargin 0 the menu is closed, so the slide runs left with a negative step;
			// otherwise it runs right by the same width to close the menu.
			if (l.leftMargin == 0) {
				animateSlide(rightLayout.getLayoutParams().width, -menuHeightPx);
			} else {
				animateSlide(rightLayout.getLayoutParams().width, menuHeightPx);
			}

			break;
		case R.id.btnPriceReduce:
			if (priceEdit.isEnabled() && product != null) {
				// The reduce button shows its disabled look when the value already equals
				// getName(). Both sides are compared as Double strings, so 9.8 and 9.80 match.
				if (NumberUtil.isNumeric(priceEdit.getText().toString().trim())) {
					if (("" + Double.valueOf(priceEdit.getText().toString().trim())).equals(""
							+ Double.valueOf(product.getName()))) {
						btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_reduce_disable);
					} else {
						btnPriceReduce.setBackgroundResource(R.drawable.bg_btn_reduce);
					}
				}
				if (!priceEdit.getText().toString().trim().equals("")) {
					String priceEditText = priceEdit.getText().toString().trim();
					if (NumberUtil.isNumeric(priceEditText)) {
						// A price at or below getName() is snapped to that bound, and the case
						// ends there.
						if (Double.valueOf(priceEditText) <= Double.valueOf(product.getName())) {
							priceEdit.setText(NumberUtil.formatDecimal(product.getName(), 2));
							break; // 不允许低于此价格
						}
						// One tick down, for example 10.05 - 0.01 = 10.04, formatted to 2
						// decimals. Empty or non-numeric text jumps to the getCode() value
						// instead.
						double _newValue = DecimalMath.subtract2(Double.valueOf(priceEditText), priceStep);
						String newTemp = NumberUtil.formatDecimal(_newValue + "", 2);
						// 当减到最后一位数字，价格显示为0时，清空输入框
						if (newTemp.equals("0")) {
							priceEdit.setText("");
						} else {
							priceEdit.setText(newTemp);
						}
					} else
						priceEdit.setText(NumberUtil.formatDecimal(product.getCode(), 2));
				} else
					priceEdit.setText(NumberUtil.formatDecimal(product.getCode(), 2));
			}
			break;
		case R.id.btnPriceRaise:
			if (priceEdit.isEnabled() && product != null) {
				if (NumberUtil.isNumeric(priceEdit.getText().toString().trim())) {
					if (("" + Double.valueOf(priceEdit.getText().toString().trim())).equals(""
							+ Double.valueOf(product.getCode()))) {
						btnPriceRaise.setBackgroundResource(R.drawable.bg_btn_raise_disable);
					} else {
						btnPriceRaise.setBackgroundResource(R.drawable.bg_btn_raise);
					}
				}
				if (!priceEdit.getText().toString().trim().equals("")
						&& NumberUtil.isNumeric(priceEdit.getText().toString().trim())) {
					String priceEditText = priceEdit.getText().toString().trim();
					// A price at or above the getCode() bound is snapped to that bound. Empty or
					// non-numeric text jumps to the getName() value instead.
					if (Double.valueOf(priceEditText) >= Double.valueOf(product.getCode())) {
						priceEdit.setText(NumberUtil.formatDecimal(product.getCode(), 2));
						break; // 不允许高于此价格
					}
					double _newValue = DecimalMath.add2(Double.valueOf(priceEditText), priceStep);
					String newTemp = NumberUtil.formatDecimal(_newValue + "", 2);
					// 当加到最后一位数字，价格显示为0时，清空输入框
					if (newTemp.equals("0")) {
						priceEdit.setText("");
					} else {
						priceEdit.setText(newTemp);
					}
				} else
					priceEdit.setText(NumberUtil.formatDecimal(product.getName(), 2));
			}
			break;
		case R.id.btnNumReduce:
			if (!numEdit.getText().toString().trim().equals("")
					&& NumberUtil.isInteger(numEdit.getText().toString().trim())) {
				String numEditText = numEdit.getText().toString().trim();
				if (NumberUtil.isNumeric(numEditText)) {
					double _newValue = DecimalMath.subtract2(Double.valueOf(numEditText), numStep);
					String newTemp = NumberUtil.formatDecimal(_newValue + "", 2);
					// 当减到最后一位数字，数量显示为0时，清空输入框
					if (newTemp.equals("0")) {
						numEdit.setText("");
					} else {
						numEdit.setText(newTemp);
					}
				} else {
					numEdit.setText("1");
				}
			} else {
				numEdit.setText("1");
			}
			break;
		case R.id.btnNumRaise:
			// The quantity is raised by numStep when the field holds an integer. Otherwise the
			// field is set to numStep itself, or emptied when numStep formats to "0".
			if (!numEdit.getText().toString().trim().equals("")
					&& NumberUtil.isNumeric(numEdit.getText().toString().trim())
					&& NumberUtil.isInteger(numEdit.getText().toString().trim())) {
				double _newValue = DecimalMath.add2(Double.valueOf(numEdit.getText().toString().trim()), numStep);
				if ("0".equals(NumberUtil.formatDecimal(_newValue + "", 2))) {
					// 当加到最后一位数字，数量显示为0时，清空输入框
					numEdit.setText("");
				} else {
					numEdit.setText(NumberUtil.formatDecimal(_newValue + "", 2));
				}
			} else if ("0".equals(NumberUtil.formatDecimal(numStep + "", 2))) {
				numEdit.setText("");
			} else
				numEdit.setText(NumberUtil.formatDecimal(numStep + "", 2));
			break;
		case R.id.btnSubmit:
			// Disabled at once against repeated taps. Every rejection below re-enables it before
			// leaving the case. A shown confirmation leaves it disabled; onPause and onResume
			// re-enable it.
			submitButton.setEnabled(false);

			// 限价委托：价格及数量都需有效
			if (priceEdit.isEnabled() && product != null) {
				if (priceEdit.getText().toString().trim().equals("")
						|| priceEdit.getText().toString().trim().equals("0")
						|| (!NumberUtil.isNumeric(priceEdit.getText().toString().trim()))
						|| numEdit.getText().toString().trim().equals("")
						|| numEdit.getText().toString().trim().equals("0")
						|| (!NumberUtil.isNumeric(numEdit.getText().toString().trim()))) {
					this.showTip("价格或数量填写不完整，请确认后再提交！");
					submitButton.setEnabled(true);
					break;
				}
				// The accepted price range is [getName(), getCode()], both parsed from strings. An
				// out-of-range price clears the field instead of clamping it.
				if ((Double.valueOf(priceEdit.getText().toString().trim()) > Double.valueOf(product.getCode()))
						|| (Double.valueOf(priceEdit.getText().toString().trim()) < Double.valueOf(product.getName()))) {
					this.showTip("输入价格必须介于涨停价与跌停价之间！");
					priceEdit.setText("");
					submitButton.setEnabled(true);
					break;
				}

				// Tick check: the price divided by getPriceTick(), minus its floor, must be zero.
				// With a tick of 0.05, 10.05 gives 201 and passes, while 10.03 gives 200.6, leaves
				// 0.6 and is rejected.
				double a = DecimalMath.divide2(
						NumberUtil.parseNumber(priceEdit.getText().toString().trim()),
						product.getPriceTick());
				double b = DecimalMath.subtract2(a, Math.floor(a));
				if (b != 0) {
					this.showTip("价格必须为最小变动价位:" + product.getPriceTick() + "的整数倍");
					submitButton.setEnabled(true);
					break;
				}
				// Quantity caps. When getSession() is 0, only the order-type cap applies:
				// getRemark() for A, getOrderId() for B or E. Otherwise the quantity must first
				// not exceed getSession(). With session 100, remark 50 and type A, 80 passes the
				// first test and fails the second. A quantity equal to a cap is accepted.
				if (Double.valueOf(product.getSession()) == 0) {
					if (orderType.equals("A")) {
						if (Double.valueOf(numEdit.getText().toString().trim()) > Double.valueOf(product.getRemark())) {
							if (Double.valueOf(product.getRemark()) == 0) {
								this.showTip("最大可买量为0，资金不足！");
							} else {
								this.showTip("输入数量必须小于最大可买量！");
							}
							numEdit.setText("");
							submitButton.setEnabled(true);
							break;
						}
					} else {
						if (Double.valueOf(numEdit.getText().toString().trim()) > Double.valueOf(product.getOrderId())) {
							if (Double.valueOf(product.getOrderId()) == 0) {
								this.showTip("买可转量为0，稍后重试！");
							} else {
								this.showTip("输入数量必须小于买可转量！");
							}
							numEdit.setText("");
							submitButton.setEnabled(true);
							break;
						}
					}
				} else {
					if (Double.valueOf(numEdit.getText().toString().trim()) > Double.valueOf(product.getSession())) {
						this.showTip("输入数量必须小于单笔最大可下单量" + product.getSession() + "！");
						numEdit.setText("");
						submitButton.setEnabled(true);
						break;
					} else {
						if (orderType.equals("A")) {
							if (Double.valueOf(numEdit.getText().toString().trim()) > Double
									.valueOf(product.getRemark())) {
								if (Double.valueOf(product.getRemark()) == 0) {
									this.showTip("最大可买量为0，资金不足！");
								} else {
									this.showTip("输入数量必须小于最大可买量！");
								}
								numEdit.setText("");
								submitButton.setEnabled(true);
								break;
							}
						} else {
							if (Double.valueOf(numEdit.getText().toString().trim()) > Double
									.valueOf(product.getOrderId())) {
								if (Double.valueOf(product.getOrderId()) == 0) {
									this.showTip("买可转量为0，资金不足！");
								} else {
									this.showTip("输入数量必须小于买可转量！");
								}
								numEdit.setText("");
								submitButton.setEnabled(true);
								break;
							}
						}
					}
				}

				// The confirmation shows the ware id, direction 买, the label for A, B or any other
				// type, the price or 市价, and the quantity. The order goes on only from this
				// dialog's buttons.
				CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
				View layout = getLayoutInflater().inflate(R.layout.confirm_order_dialog, null);
				((TextView) layout.findViewById(R.id.kind_id)).setText(wareId);
				((TextView) layout.findViewById(R.id.order_direction)).setText("买");
				TextView typeText = (TextView) layout.findViewById(R.id.order_type);
				if (orderType.equals("A")) {
					typeText.setText("订立");
				} else if (orderType.equals("B")) {
					typeText.setText("转让");
				} else {
					typeText.setText("转今优");
				}
				TextView priceText = (TextView) layout.findViewById(R.id.kind_price);
				if (priceEdit.isEnabled()) {
					priceText.setText(priceEdit.getText().toString());
				} else {
					priceText.setText("市价");
				}
				((TextView) layout.findViewById(R.id.kind_num)).setText(numEdit.getText().toString());

				dialogBuilder.setCustomView(layout);
				dialogBuilder.setTitle("下单信息确认");
				dialogBuilder.setPositiveButton("确定", new ConfirmSubmitDialogListener(this));
				dialogBuilder.setNegativeButton("取消", new CancelDialogListener(this));
				dialogBuilder.create().show();
			} else if (!numEdit.getText().toString().trim().equals("")
					&& NumberUtil.isNumeric(numEdit.getText().toString().trim())
					&& Double.valueOf(numEdit.getText().toString().trim()) != 0 && product != null) { // 市价委托
				if (Double.valueOf(product.getSession()) == 0) {
					if (orderType.equals("A")) {
						if (Double.valueOf(numEdit.getText().toString().trim()) > Double.valueOf(product.getRemark())) {
							if (Double.valueOf(product.getRemark()) == 0) {
								this.showTip("最大可买量为0，资金不足！");
							} else {
								this.showTip("输入数量必须小于最大可买量！");
							}
							numEdit.setText("");
							submitButton.setEnabled(true);
							break;
						}
					} else {
						if (Double.valueOf(numEdit.getText().toString().trim()) > Double.valueOf(product.getOrderId())) {
							if (Double.valueOf(product.getOrderId()) == 0) {
								this.showTip("买可转量为0，稍后重试！");
							} else {
								this.showTip("输入数量必须小于买可转量！");
							}
							numEdit.setText("");
							submitButton.setEnabled(true);
							break;
						}
					}
				} else {
					if (Double.valueOf(numEdit.getText().toString().trim()) > Double.valueOf(product.getSession())) {
						this.showTip("输入数量必须小于单笔最大可下单量" + product.getSession() + "！");
						numEdit.setText("");
						submitButton.setEnabled(true);
						break;
					} else {
						if (orderType.equals("A")) {
							if (Double.valueOf(numEdit.getText().toString().trim()) > Double
									.valueOf(product.getRemark())) {
								if (Double.valueOf(product.getRemark()) == 0) {
									this.showTip("最大可买量为0，资金不足！");
								} else {
									this.showTip("输入数量必须小于最大可买量！");
								}
								numEdit.setText("");
								submitButton.setEnabled(true);
								break;
							}
						} else {
							if (Double.valueOf(numEdit.getText().toString().trim()) > Double
									.valueOf(product.getOrderId())) {
								if (Double.valueOf(product.getOrderId()) == 0) {
									this.showTip("买可转量为0，稍后重试！");
								} else {
									this.showTip("输入数量必须小于买可转量！");
								}
								numEdit.setText("");
								submitButton.setEnabled(true);
								break;
							}
						}
					}
				}
				CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
				View layout = getLayoutInflater().inflate(R.layout.confirm_order_dialog, null);
				((TextView) layout.findViewById(R.id.kind_id)).setText(wareId);
				((TextView) layout.findViewById(R.id.order_direction)).setText("买");
				TextView typeText = (TextView) layout.findViewById(R.id.order_type);
				if (orderType.equals("A")) {
					typeText.setText("订立");
				} else if (orderType.equals("B")) {
					typeText.setText("转让");
				} else {
					typeText.setText("转今优");
				}
				TextView priceText = (TextView) layout.findViewById(R.id.kind_price);
				if (priceEdit.isEnabled()) {
					priceText.setText(priceEdit.getText().toString());
				} else {
					priceText.setText("市价");
				}
				((TextView) layout.findViewById(R.id.kind_num)).setText(numEdit.getText().toString());

				dialogBuilder.setCustomView(layout);
				dialogBuilder.setTitle("下单信息确认");
				// This dialog uses ConfirmSubmitListener and EnableButtonClickListener, not the
				// listeners of the limit branch.
				dialogBuilder.setPositiveButton("确定", new ConfirmSubmitListener(this));
				dialogBuilder.setNegativeButton("取消", new EnableButtonClickListener(this));
				dialogBuilder.create().show();

			} else {
				// Also reached when no product detail has loaded.
				this.showTip("数量填写不完整，请确认后再提交！");
				submitButton.setEnabled(true);
			}
			break;
		case R.id.btnOwn:
			openScreen(ActiyTransOwn.class, animationEnabled);
			break;
		case R.id.rbOrder:
			// Each radio button refreshes the quantity label and switches quantity entry from the
			// matching cap: getRemark() for A, getOrderId() for B and E. A cap whose
			// NumberUtil.sign is zero greys out the quantity field.
			orderType = "A";
			if (product != null) {
				maxQtyText.setText("可买量: " + NumberUtil.formatQuantity(product.getRemark()));
				if (NumberUtil.sign(product.getRemark()) == 0) {
					disableTradeInput();
				} else {
					enableTradeInput();
				}
			}
			break;
		case R.id.rbTransform:
			if (product != null) {
				maxQtyText.setText("买可转: " + NumberUtil.formatQuantity(product.getOrderId()));
				if (NumberUtil.sign(product.getOrderId()) == 0) {
					disableTradeInput();
				} else {
					enableTradeInput();
				}
			}
			orderType = "B";
			break;
		case R.id.rbToday:
			if (product != null) {
				maxQtyText.setText("买可转: " + NumberUtil.formatQuantity(product.getOrderId()));
				if (NumberUtil.sign(product.getOrderId()) == 0) {
					disableTradeInput();
				} else {
					enableTradeInput();
				}
			}
			orderType = "E";
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onDown(MotionEvent event) {
		// Each new touch resets the drag state and derives dragDirection from mainLayout's current
		// leftMargin. Returning true keeps the gesture detector receiving the rest of the gesture.
		if (dragging) {
			dragging = false;
		}
		touchStartOffset = 0;
		dragDirection = 0;

		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		if (l.leftMargin > 0) {
			dragDirection = 1;
		} else if (l.leftMargin < 0) {
			dragDirection = -1;
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
		case R.id.edtPrice:
			if (hasFocus) {
				layoutPrice.setBackgroundResource(R.drawable.bg_edit_active);
			} else {
				layoutPrice.setBackgroundResource(R.drawable.bg_edit_default);
				if (!priceEdit.getText().toString().trim().equals("") && product != null
						&& NumberUtil.isNumeric(priceEdit.getText().toString().trim())) {
					// On losing focus, a price outside [getName(), getCode()] is replaced with the
					// getName() value, formatted to 2 decimals.
					if ((Double.valueOf(priceEdit.getText().toString().trim()) > Double.valueOf(product.getCode()))
							|| (Double.valueOf(priceEdit.getText().toString().trim()) < Double.valueOf(product
									.getName()))) {
						this.showTip("输入价格必须介于涨停价与跌停价之间！");
						if (product != null) {
							priceEdit.setText(NumberUtil.formatDecimal(product.getName(), 2));
						} else
							priceEdit.setText("");

					}
				}
			}
			break;
		case R.id.edtNum:
			// On blur, a numeric quantity above getRemark() is cleared, whatever the order type.
			if (!hasFocus && !numEdit.getText().toString().trim().equals("") && product != null
					&& NumberUtil.isNumeric(numEdit.getText().toString().trim())) {
				if (Double.valueOf(numEdit.getText().toString().trim()) > Double.valueOf(product.getRemark())) {
					this.showTip("输入数量必须小于最大可买量！");
					numEdit.setText("");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The selection is written to ATradeApp.currentWareId. The push handler (60001) and the
		// list reload (10001) use that value to decide what to show and which item to reselect.
		wareId = ((PositionRecord) productSpinner.getSelectedItem()).getStockCode();
		exchangeCode = ((PositionRecord) productSpinner.getSelectedItem()).getStockName();
		
		ATradeApp.currentWareId = wareId;
		ATradeApp.exchangeCode = exchangeCode;

		refreshEnabled = true;

		// The five-level thread is interrupted and replaced for the new product, and the labels
		// show -- until updated.
		if (fiveSpeedThread != null) {
			fiveSpeedThread.interrupt();
			fiveSpeedThread = null;
		}

		fiveSpeedThread = new LoadFiveLevelThread(ActiyTransaction.this);
		fiveSpeedThread.start();

		maxQtyText.setText("可买量: --");
		limitUpText.setText("涨停: --");
		limitDownText.setText("跌停: --");

		// An exchange value of "N" allows only type A: both transfer options are disabled and
		// greyed, and rbOrder is forced checked.
		if ("N".equals(((PositionRecord) productSpinner.getSelectedItem()).getExchange())) {
			rollOverRadio.setEnabled(false);
			rollOverRadio.setTextColor(CommonUtil.colorGray);
			similarRollOverRadio.setEnabled(false);
			similarRollOverRadio.setTextColor(CommonUtil.colorGray);
			orderRadio.setChecked(true);
			orderType = "A";
		} else {
			rollOverRadio.setEnabled(true);
			rollOverRadio.setTextColor(CommonUtil.colorWhite1);
			similarRollOverRadio.setEnabled(true);
			similarRollOverRadio.setTextColor(CommonUtil.colorWhite1);
		}

		// The detail query receives the selected stock code.
		queryTask = new ProductDetailTask(this);
		queryTask.execute(new String[] { ((PositionRecord) productSpinner.getSelectedItem()).getStockCode() });

		// Each focus flag is raised just before its field is cleared.
		priceFocusFlag = true;
		priceEdit.setText("");
		numFocusFlag = true;
		numEdit.setText("");

		// Unless lockSelection armed the mutex, the highlighted row is reset. The flag is cleared
		// either way.
		if (!mutex) {
			resetItemBackground(selectedItemView);
		}
		mutex = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed while the side menu is displaced. With a negative leftMargin, a
		// SlideAnimTask slides it back; a positive margin is consumed without moving. At margin 0,
		// default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			if (l.leftMargin != 0) {
				if (l.leftMargin < 0) {
					new SlideAnimTask(this).execute(new Integer[] { rightLayout.getLayoutParams().width, rightLayout.getLayoutParams().width });
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops refreshing, drops the thread references without interrupting them, and re-enables
		// the submit button.
		refreshEnabled = false;
		fiveSpeedThread = null;
		orderStatusThread = null;
		submitButton.setEnabled(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Without an account, the screen hands over to the login screen, passes this class name as
		// source, and finishes before any handler or thread is set up.
		if (ATradeApp.accountId == null) {
			Intent intent = new Intent();
			intent.setClass(ActiyTransaction.this, ActiyTransLogin.class);
			intent.putExtra("source", ActiyTransaction.this.getClass().getName());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent);
			this.finish();
			return;
		}
		// The shared push thread is created on first need, and its handler is pointed at this
		// screen's handler on every resume.
		if (ATradeApp.pushThread != null) {
			CommonUtil.log("mSocketThreadClient", "ActiyTransactionYYY=====创建socket线程============>", 901);
			ATradeApp.pushThread.setHandler(uiHandler);
		} else {
			CommonUtil.log("mSocketThreadClient", "ActiyTransactionXXX=====创建socket线程============>", 901);
			ATradeApp.pushThread = new SocketPushThread();
			ATradeApp.pushThread.start();
			ATradeApp.pushThread.setHandler(uiHandler);
		}

		submitButton.setEnabled(true);
		refreshEnabled = true;

		if (fiveSpeedThread != null) {
			fiveSpeedThread.interrupt();
			fiveSpeedThread = null;
		}
		fiveSpeedThread = new LoadFiveLevelThread(ActiyTransaction.this);
		fiveSpeedThread.start();
		
		// 初始化显示上一次选中的品种
		if (ATradeApp.currentWareId != null) {
			if (productAdapter.getCount() > 0) {
				for (int i = 0; i < productAdapter.getCount(); i++) {
					PositionRecord rec = (PositionRecord) productAdapter.getItem(i);
					if (rec.getStockCode().equals(ATradeApp.currentWareId)) {
						if (productSpinner.getSelectedItemPosition() != i) {
							productSpinner.setSelection(i, true);
						}
					}
				}
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent ev) {
		// Acts only when touchTarget is set. A tap on moreButton12 starts a SlideAnimTask with the
		// menu width, using a negative step when the menu is closed and a positive one when it is
		// open. A tap on mainLayout is only logged.
		if (touchTarget != null) {
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			if (touchTarget == moreButton12) {
				Log.d("ActiyTransaction", "[onSingleTapUp] showMore clicked! leftMargin = " + l.leftMargin);
				if (l.leftMargin == 0) {
					new SlideAnimTask(this).execute(new Integer[] { rightLayout.getLayoutParams().width, -menuHeightPx });
				} else {
					new SlideAnimTask(this).execute(new Integer[] { rightLayout.getLayoutParams().width, menuHeightPx });
				}
			} else if (touchTarget == mainLayout) {
				Log.d("ActiyTransaction", "[onSingleTapUp] mainLayout clicked!");
			}
		}
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		return false;
	}

	/**
	 * Set while handling the product list, when the optional-ware filter applies.
	 */
	boolean hasholdFilter = false;

	/**
	 * Parsed order-summary rows, copied into dealList once every row has parsed.
	 */
	ArrayList holdList = new ArrayList<>();

	String holdWares; // 持仓品种代码

	/**
	 * holdWares split on commas, compared with each product's WAREID.
	 */
	String[] holdWareIds;

	/**
	 * Rebuilds both level lists in place. Sell rows 卖5 to 卖1 take SALPRICE and SALQTY, and buy
	 * rows 买1 to 买5 take BUYPRICE and BUYQTY, with the level number appended to each key. type is
	 * the reference price passed to each adapter through setPrice before notifying. A missing key
	 * leaves a null price or amount.
	 */
	private void updateFiveSpeed(Map fiveSpeedData2, String type) {

		sellFiveSpeedList.clear();
		for (int i = 5; i > 0; i--) {
			HashMap item = new HashMap<>();
			item.put("name", "卖" + i);
			item.put("price", fiveSpeedData2.get("SALPRICE" + i));
			item.put("amount", fiveSpeedData2.get("SALQTY" + i));
			sellFiveSpeedList.add(item);
		}

		synchronized (sellFiveSpeedAdapter) {
			sellFiveSpeedAdapter.setPrice(type);

			sellFiveSpeedAdapter.notifyDataSetChanged();
		}
		
		CommonUtil.log("ActiyTransaction", "解析品种五档-卖成功", 901);

		buyFiveSpeedList.clear();
		for (int i = 1; i <= 5; i++) {
			HashMap item = new HashMap<>();
			item.put("name", "买" + i);
			item.put("price", fiveSpeedData2.get("BUYPRICE" + i));
			item.put("amount", fiveSpeedData2.get("BUYQTY" + i));
			buyFiveSpeedList.add(item);
		}

		synchronized (buyFiveSpeedAdapter) {
			buyFiveSpeedAdapter.setPrice(type);
			buyFiveSpeedAdapter.notifyDataSetChanged();
		}
		
		CommonUtil.log("ActiyTransaction", "解析品种五档-买成功", 901);
	}

	/**
	 * Null-safe; restores the normal row background.
	 */
	static void resetItemBackground(View view) {
		if (view != null) {
			view.setBackgroundResource(R.drawable.bg_list_item);
		}
	}

	// 五档数据不属于当前选中品种时，重置为空白行情
	final void clearFiveSpeed() {
		// Does nothing when no query reply has been stored, or when the stored one belongs to the
		// selected product. Unlike updateFiveSpeed, it does not call setPrice.
		if (fiveSpeedData != null) {
			if (!(((PositionRecord) productSpinner.getSelectedItem()).getStockCode()).equals(fiveSpeedData.get("WAREID"))) {
				sellFiveSpeedList.clear();
				for (int i = 5; i > 0; i--) {
					HashMap item = new HashMap<>();
					item.put("name", "卖" + i);
					item.put("price", "--");
					item.put("amount", "--");
					sellFiveSpeedList.add(item);
				}

				synchronized (sellFiveSpeedAdapter) {
					sellFiveSpeedAdapter.notifyDataSetChanged();
				}

				buyFiveSpeedList.clear();
				for (int i = 1; i <= 5; i++) {
					HashMap item = new HashMap<>();
					item.put("name", "买" + i);
					item.put("price", "--");
					item.put("amount", "--");
					buyFiveSpeedList.add(item);
				}

				synchronized (buyFiveSpeedAdapter) {
					buyFiveSpeedAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Used when the active quantity cap is zero; the price field is left as it is.
	 */
	final void disableTradeInput() {
		numEdit.setEnabled(false);
		numEdit.setBackgroundColor(getResources().getColor(R.color.gray));
		btnNumReduce.setEnabled(false);
		btnNumRaise.setEnabled(false);
	}

	final void enableTradeInput() {
		numEdit.setEnabled(true);
		numEdit.setBackgroundColor(getResources().getColor(R.color.white_1));
		btnNumReduce.setEnabled(true);
		btnNumRaise.setEnabled(true);
	}


	@Override
	protected void moveSlidePanels(int offset) {
		moveLayouts(offset);
	}
}
