/*
 * Drives a screen for closing one held OTC position: initViews reads an OtcDetail from the
 * launching intent, picks buy-close or sell-close from its order status and fills the views, while
 * loadData hooks a MarketHandler to the shared socket push thread and starts a detail task and two
 * background threads. handleMarketMessage turns their replies and pushed quotes into bid and ask
 * text, a locked price field and the allowed point-difference range. The submit click checks
 * quantity and point difference before a confirmation dialog. A main layout and a right-hand panel
 * slide together through margin changes driven by gestures, the menu button and the back key.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcSummary;
import com.quarilia.mit_atrade.view.adapter3.OtcMarketListAdapter;
import com.quarilia.mit_atrade.view.adapter3.OwnPositionSimpleAdapter;
import com.quarilia.mit_atrade.view.widget.CustomDialogBuilder;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.OnEdgeListener;
import com.quarilia.mit_atrade.view.widget.TranDialogBuilder;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 市价平仓
 */
public class OtcActiyTransMarketCP extends OtcActiyTransBase implements
		OnGestureListener, OnClickListener, OnTouchListener,
		OnItemClickListener, OnEdgeListener {

	/**
	 * Set in initData from getApplication(); initViews reads the OTC account id from it to choose
	 * between the login screen and this page, so initData must have run first.
	 */
	ATradeApp application;

	/**
	 * Looked up in initViews and given a MarketSliderListener built over this activity.
	 */
	private WigLayoutRelative slideMenu;
	// 右侧菜单每次滑动的步长
	static final int SLIDE_STEP = ScreenMetrics.getInstance().scale(80);

	/** 列表模式：1 持仓列表，2 简版列表 */
	int layoutMode = 1;

	/**
	 * Built in initViews with this activity as its listener; scrollContent runs from its onScroll
	 * callback.
	 */
	private GestureDetector gestureDetector; // 手势监听器对象

	/**
	 * Set true by scrollContent on each drag step and cleared by onDown at the start of a gesture.
	 */
	private boolean isScrolling = false;
	/**
	 * Fixed by onDown from the sign of mainLayout's left margin: 1 when positive, -1 when
	 * negative, 0 at rest. scrollContent uses it to stop a drag that crosses the resting position
	 * against the side the gesture began on.
	 */
	private int scrollDirection = 0; // 滚动方向
	/**
	 * Drag distance of the latest scroll event, in whole pixels; onDown clears it.
	 */
	private int scrollOffset = 0; // 总的滚动偏移量

	/**
	 * Its leftMargin is the one measure of slide position: 0 means the panel is hidden, and a
	 * negative value means the panel shows by that many pixels.
	 */
	RelativeLayout mainLayout;
	/**
	 * Starts with its left margin at the screen width so it sits just past the right edge;
	 * moveContent always shifts it by the same amount as mainLayout.
	 */
	RelativeLayout rightLayout;

	private ImageButton backButton;
	private LinearLayout headerLayout; // 表头部分的布局（持仓列表）
	private LinearLayout simpleHeaderLayout; // 表头部分的布局（简版列表）

	// 1 买入平仓，2 卖出平仓
	int tradeDirection = 0;
	boolean dataLoaded;

	/**
	 * Swapped with stopLossLayout by the market/limit button: market mode shows this row, limit
	 * mode shows the stop-loss row instead.
	 */
	private LinearLayout maxGapLayout;
	private LinearLayout stopLossLayout;
	/**
	 * Disabled and greyed out in initViews and loadData.
	 */
	private Button marketOrLimitButton;
	/**
	 * The latest ask is split by NumberUtil into an integer part here and a decimal part in
	 * sellPricePoint; the bid uses buyPriceBig and buyPricePoint the same way.
	 */
	TextView sellPriceBig;
	TextView sellPricePoint;
	TextView buyPriceBig;
	TextView buyPricePoint;
	private LinearLayout editPriceLayout;
	/**
	 * Kept disabled by onResume, loadData and every quote update; each quote writes BUYPRICE1 into
	 * it for tradeDirection 1 and SALPRICE1 otherwise.
	 */
	EditText priceEdit;
	Button priceReduceButton;
	Button priceRaiseButton;
	private Button numReduceButton;
	private Button numRaiseButton;
	Button submitButton;
	ProgressBar progressBar;
	private TextView maxDiffLabel;
	CheckBox maxDiffCheck;
	EditText maxDiffEdit;
	TextView maxDiffTip;

	boolean priceEditWatching; // 买入价格的文本框变化监听
	boolean numEditWatching; // 买入数量的文本框变化监听
	/**
	 * Shows error dialogs from reply maps whose MSG is not blank, each message case passing its
	 * own callback.
	 */
	ResponseHandler dialogHelper;

	/**
	 * The position being closed, read from the intent extra OtcEntyProduct; its getMaxQty caps the
	 * quantity in the raise button and again at submit.
	 */
	OtcDetail product;
	/**
	 * Supplies the quantity step through getPendingCount; while it is null both quantity buttons
	 * do nothing.
	 */
	OtcSummary numStep;
	private View headerView;
	private boolean needsRefresh;
	boolean pendingRefresh = false;
	private View touchTarget = null;

	LoadingDialog loadingDialog;
	/** 平仓令牌及提交线程 */
	String closeToken;
	ClosePositionThread pendingLayoutTask;
	String extraText = null;

	/**
	 * A MarketHandler over this activity, created in initViews and handed to the shared push
	 * thread by loadData.
	 */
	Handler handler;
	List pendingOrders = new ArrayList();

	/**
	 * Starts true and is flipped by both the market/limit button and buildMenuItems. The
	 * confirmation dialog shows the price field's text when true and the market label when false.
	 */
	private boolean isLimitPrice = true;

	@Override
	protected final String getPageName() {
		return "市价平仓-ActiyTransMarketCp";
	}

	/**
	 * Registers the activity with the app, caches the application object and resets the load
	 * flags.
	 */
	@Override
	protected final void initData() {
		ATradeApp.getInstance().registerActivity(this);
		application = (ATradeApp) getApplication();
		dataLoaded = true;
		headerView = null;
		needsRefresh = false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.otc_trans_market_cp;
	}

	/** 最大可买 */
	private TextView tvMaxAvailable;

	/** 买入数量 */
	EditText edtNum;

	/**
	 * Shared by both list adapters; initViews adds the single position to it, so either list shows
	 * that one row.
	 */
	ArrayList prodList = new ArrayList();

	private ProductDetailTask createMessageTask;
	OwnPositionSimpleAdapter orderDetailAdapter;
	OtcMarketListAdapter orderSimpleAdapter;

	/**
	 * Both lists start hidden; layoutMode decides which adapter initViews refreshes.
	 */
	ListView orderListView;

	ListView orderListView2;

	TokenFetchTask orderListTask;
	private ProductQueryThread mQueryProductTask;
	private SpecifiedProductThread mSpecifiedThread;
	/**
	 * Upper bound for the point difference, parsed from MAXDIFPOINT; submit rejects values above
	 * it or below 0. It stays 0.0 until that reply arrives, so until then only 0 passes.
	 */
	double maxDiffPoint;
	/**
	 * Latest BUYPRICE1 and SALPRICE1 strings from either the detail reply or a push.
	 */
	String buyPrice;
	String sellPrice;

	/**
	 * Re-locks the price field each time the page comes back to the front.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		priceEdit.setEnabled(false);

	}

	@Override
	protected final void initViews() {

		// Without an OTC account id the login screen opens and none of the views below are set up.
		if (application.getOtcAccountId() == null) {
			// 未登录则进入登录页
			openActivity(OtcActiyTransLogin.class, true);
		} else {

			// The handler and token task are created before the views, since loadData and
			// startTokenFetchTask use them.
			handler = new MarketHandler(this);
			orderListTask = new TokenFetchTask(this);

			loadingDialog = LoadingDialog.build(this);
			dialogHelper = new ResponseHandler();

			mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
			mainLayout.setOnClickListener(this);
			rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);

			// The panel width is ATradeApp.screenWidth minus 50 scaled units. Every slide
			// routine treats this width as the full travel distance.
			LayoutParams lp = new RelativeLayout.LayoutParams(
					ATradeApp.screenWidth
							- ScreenMetrics.getInstance().scale(50),
					LayoutParams.WRAP_CONTENT);
			rightLayout.setLayoutParams(lp);

			headerLayout = (LinearLayout) findViewById(R.id.header_list_LLyt);
			simpleHeaderLayout = (LinearLayout) findViewById(R.id.header_list_LLyt_simple);

			backButton = (ImageButton) findViewById(R.id.ibtnBack2);
			backButton.setOnClickListener(this);
			maxDiffCheck = (CheckBox) findViewById(R.id.ckMaxDiff);
			maxDiffCheck.setOnClickListener(this);
			maxDiffLabel = (TextView) findViewById(R.id.tvCkMaxDiff);
			maxDiffLabel.setOnClickListener(this);
			maxDiffEdit = (EditText) findViewById(R.id.etMaxDiff);
			maxDiffTip = (TextView) findViewById(R.id.tvMaxDiffTip);

			mainLayout.setOnTouchListener(this);
			rightLayout.setOnTouchListener(this);
			// 创建手势管理器
			slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
			slideMenu.setClickListener(new MarketSliderListener(this));
			// GestureDetector(this) uses the activity as its OnGestureListener, so onDown and
			// onScroll below drive the slide; long press is switched off next.
			gestureDetector = new GestureDetector(this);
			// 不处理长按手势
			gestureDetector.setIsLongpressEnabled(false);

			// 初始化View位置
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// mainLayout is fixed to the full screen width at margin 0, and rightLayout gets a
			// left margin equal to that width and a right margin of minus its own width, so it
			// lies wholly off screen. On a 1080-pixel screen the panel's left edge starts at 1080.
			LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
			l.width = metrics.widthPixels;
			mainLayout.setLayoutParams(l);
			l.leftMargin = 0;
			Log.d("OtcActiyTransMarketCP", "left l.margin = " + l.leftMargin);
			l = (LayoutParams) rightLayout.getLayoutParams();
			l.leftMargin = metrics.widthPixels;
			l.rightMargin = -l.width;
			rightLayout.setLayoutParams(l);
			Log.d("OtcActiyTransMarketCP", "right l.margin = " + l.leftMargin);

			maxGapLayout = (LinearLayout) findViewById(R.id.rlMaxGap);
			stopLossLayout = (LinearLayout) findViewById(R.id.rlStopLossProft);
			marketOrLimitButton = (Button) findViewById(R.id.btnMarketOrLimitPrice);
			marketOrLimitButton.setOnClickListener(this);
			marketOrLimitButton.setEnabled(false);
			progressBar = (ProgressBar) findViewById(R.id.progressBar1);

			sellPriceBig = (TextView) findViewById(R.id.txtSellPriceBig);
			sellPricePoint = (TextView) findViewById(R.id.txtSellPricePoint);
			buyPriceBig = (TextView) findViewById(R.id.txtBuyPriceBig);
			buyPricePoint = (TextView) findViewById(R.id.txtBuyPricePoint);

			editPriceLayout = (LinearLayout) findViewById(R.id.bg_edit_price_LLyt);

			priceEdit = (EditText) findViewById(R.id.edtPrice);
			priceEdit.setOnFocusChangeListener(new MarketFocusListener(this));
			priceEditWatching = false;
			priceEdit.addTextChangedListener(new MarketTextWatcher(this));
			priceEdit.setEnabled(false);
			tvMaxAvailable = (TextView) findViewById(R.id.tvMaxAvailable);
			// This placeholder is replaced by the held quantity once a product is read from the
			// intent.
			tvMaxAvailable.setText("可买量：" + 50);
			edtNum = (EditText) findViewById(R.id.edtNum);
			edtNum.setOnFocusChangeListener(new MarketInputFocusListener(this));
			numEditWatching = false;
			edtNum.addTextChangedListener(new QuantityTextWatcher(this));
			priceReduceButton = (Button) findViewById(R.id.btnPriceReduce);
			priceReduceButton.setOnClickListener(this);
			priceRaiseButton = (Button) findViewById(R.id.btnPriceRaise);
			priceRaiseButton.setOnClickListener(this);
			numReduceButton = (Button) findViewById(R.id.btnNumReduce);
			numReduceButton.setOnClickListener(this);
			numRaiseButton = (Button) findViewById(R.id.btnNumRaise);
			numRaiseButton.setOnClickListener(this);
			orderListView = (ListView) findViewById(R.id.bottom_listview);
			orderListView.setVisibility(View.GONE);
			orderListView2 = (ListView) findViewById(R.id.bottom_listview_simple);
			orderListView2.setVisibility(View.GONE);

			// Both adapters wrap the same prodList; each is attached to its list inside a block
			// synchronized on that adapter.
			orderDetailAdapter = new OwnPositionSimpleAdapter(this, prodList);
			synchronized (orderDetailAdapter) {
				orderListView.setAdapter(orderDetailAdapter);
			}

			orderSimpleAdapter = new OtcMarketListAdapter(this, prodList);
			synchronized (orderSimpleAdapter) {
				orderListView2.setAdapter(orderSimpleAdapter);
			}

			submitButton = (Button) findViewById(R.id.btnSubmit);
			submitButton.setOnClickListener(this);

			Intent getIntent = getIntent();
			if (getIntent != null) {

				Bundle bundle = getIntent.getExtras();
				if (bundle != null) {
					// Needs the OtcEntyProduct extra whenever the bundle is non-null, because its
					// order status is read straight away.
					product = (OtcDetail) getIntent
							.getSerializableExtra("OtcEntyProduct");

					// An order status of "1" gives tradeDirection 2 and a sell-close button; any
					// other status gives 1 and a buy-close button.
					if ("1".equals(product.getOrderStatus())) {
						tradeDirection = 2;

						submitButton.setText("卖出平仓");
						submitButton
								.setBackgroundResource(R.drawable.bg_btn_sell);
					} else {
						tradeDirection = 1;

						submitButton.setText("买入平仓");
						submitButton
								.setBackgroundResource(R.drawable.bg_btn_buy);
					}
					// The code goes into the static ATradeApp.marketCodeList and the name into
					// ATradeApp.productCode; the detail request, the push filter and the confirm
					// dialog all read these statics.
					ATradeApp.marketCodeList = product.getCode();
					ATradeApp.productCode = product.getName();
					tvMaxAvailable.setText("持仓量："
							+ NumberUtil.formatDecimal(product.getMaxQty()
									+ "", 2));

					prodList.add(product);
					// A product with no account name switches to the simple header and list
					// adapter (layoutMode 2); otherwise the position adapter is refreshed under
					// layoutMode 1.
					if (product.getAccountName() == null) {
						layoutMode = 2;
						headerLayout.setVisibility(View.GONE);
						simpleHeaderLayout.setVisibility(View.VISIBLE);
						orderSimpleAdapter.notifyDataSetChanged();
					} else {
						layoutMode = 1;
						orderDetailAdapter.notifyDataSetChanged();
					}

				}

			}

		}
	}

	@Override
	protected final void loadData() {

		priceEdit.setEnabled(false);

		// The socket push thread is shared through ATradeApp: an existing one just gets this
		// page's handler, otherwise a new one is created, started and then given the handler.
		if (ATradeApp.pushThread != null) {
			ATradeApp.pushThread.setHandler(handler);
		} else {
			CommonUtil.log("mSocketThreadClient",
					"OtcActiyTransMarketCP=====创建socket线程============>",
					901);
			ATradeApp.pushThread = new SocketPushThread();
			ATradeApp.pushThread.start();
			ATradeApp.pushThread.setHandler(handler);
		}
		// Requests details for the code that initViews stored in ATradeApp.marketCodeList.
		createMessageTask = new ProductDetailTask(this);
		createMessageTask.execute(ATradeApp.marketCodeList); // 发送请求
		// 初始化刷新界面信息
		marketOrLimitButton.setEnabled(false);
		marketOrLimitButton.setBackgroundColor(getResources().getColor(
				R.color.deep_grey));
		priceEdit
				.setBackgroundColor(getResources().getColor(R.color.gray));
		edtNum.requestFocus();
		// Clearing the box here means the branch below always disables maxDiffEdit.
		maxDiffCheck.setChecked(false);
		if (maxDiffCheck.isChecked()) {
			maxDiffEdit.setEnabled(true);
		} else {
			maxDiffEdit.setEnabled(false);
		}
		// 启动后台线程
		mQueryProductTask = new ProductQueryThread(this);
		mQueryProductTask.start();
		mSpecifiedThread = new SpecifiedProductThread(this);
		mSpecifiedThread.start();

	}

	@Override
	public final int getMenuIndex() {
		return 2;
	}

	@Override
	public final void buildMenuItems() {

		// Flips isLimitPrice. In market mode the price row turns grey and the field is set to a
		// single space and locked; back in limit mode a lone "0" is cleared before the field is
		// unlocked on a white row.
		isLimitPrice = !isLimitPrice;
		if (!isLimitPrice) {
			editPriceLayout
					.setBackgroundColor(getResources().getColor(
							R.color.gray));
			priceEdit.setText(" ");
			priceEdit.setEnabled(false);
		} else {
			if (priceEdit.getText().toString().trim().equals("0")) {
				priceEdit.setText("");
			}
			editPriceLayout.setBackgroundColor(getResources().getColor(
					R.color.white_1));
			priceEdit.setEnabled(true);

		}

	}

	/**
	 * 执行令牌查询任务，网络不可用时给出提示
	 */
	void startTokenFetchTask() {
		// An AsyncTask can execute only once, so a finished task is replaced by a new instance, a
		// pending one is run, and a running one is left alone.
		if (orderListTask == null) {
			orderListTask = new TokenFetchTask(this);
		}
		if (isNetworkAvailable((Context) this)) {
			if (orderListTask.getStatus() == AsyncTask.Status.PENDING) {
				orderListTask.execute();
			} else if (orderListTask.getStatus() != AsyncTask.Status.RUNNING
					&& orderListTask.getStatus() == AsyncTask.Status.FINISHED) {
				orderListTask = new TokenFetchTask(this);
				orderListTask.execute();
			}
		} else {
			showNetworkError();
		}
	}

	/**
	 * 处理行情查询、下单结果及推送消息
	 */
	void handleMarketMessage(Message message) {
		// message.obj is cast to a Map for 10005, 10007 and 10008, and to a List of Maps for
		// 60001.
		switch (message.what) {
		// Detail reply: a STATE of "0" with a DATAS list takes the first row's SALPRICE1 and
		// BUYPRICE1; any other STATE is logged and, when MSG is not blank, shown through
		// dialogHelper with a MarketErrorCallback.
		case 10005:
			if (message.obj != null && !"".equals(message.obj)) {
				Map result = (Map) message.obj;
				if (result != null && result.containsKey("STATE")
						&& result.get("STATE") != null) {
					if ("0".equals(result.get("STATE").toString())) {
						if (result.containsKey("DATAS")
								&& result.get("DATAS") != null) {
							try {
								Map data = (Map) ((ArrayList) result
										.get("DATAS")).get(0);
								if (data.containsKey("SALPRICE1")
										&& data.get("SALPRICE1") != null) {
									sellPrice = (String) data.get("SALPRICE1");
									sellPriceBig.setText(NumberUtil
											.getPriceIntegerPart((String) data
													.get("SALPRICE1")));
									sellPricePoint.setText(NumberUtil
											.getPriceDecimalPart((String) data
													.get("SALPRICE1")));
								}
								if (data.containsKey("BUYPRICE1")
										&& data.get("BUYPRICE1") != null) {
									buyPrice = (String) data.get("BUYPRICE1");
									buyPriceBig.setText(NumberUtil
											.getPriceIntegerPart((String) data
													.get("BUYPRICE1")));
									buyPricePoint.setText(NumberUtil
											.getPriceDecimalPart((String) data
													.get("BUYPRICE1")));
								}
								// If a reply carries only one side, the other price keeps its
								// earlier value, which is still null before the first quote.
								if (tradeDirection == 1) {
									priceEdit.setText(buyPrice);
								} else {
									priceEdit.setText(sellPrice);
								}
								priceEdit.setEnabled(false);
							} catch (Exception e) {
								e.printStackTrace();
								CommonUtil.log("OtcActiyTransMarketCP",
										"指定品种行情查询 出错 - 5" + e.getMessage()
												+ result, 902);
							}
						} else {
							CommonUtil.log("OtcActiyTransMarketCP",
									"指定品种行情查询 出错 - 4" + result, 902);
						}
					} else {
						CommonUtil.log("OtcActiyTransMarketCP",
								"指定品种行情查询 出错 - 3" + result, 902);
						if (result.containsKey("MSG")
								&& result.get("MSG") != null
								&& !"".equals(result.get("MSG").toString()
										.trim())) {
							dialogHelper.showErrorDialog(
									new MarketErrorCallback(this), this, result);
						}
					}
				} else {
					CommonUtil.log("OtcActiyTransMarketCP",
							"请求自选行情数据出错 - 2" + result, 902);
				}
			}
			break;
		// Order reply: the loading dialog is dismissed first so it closes on every path. A
		// successful reply with MSG shows a confirmation whose button goes to
		// FinishDialogListener; a valid but failed reply shows its non-blank MSG through
		// dialogHelper.
		case 10007:
			loadingDialog.dismiss();
			if (message.obj != null) {
				try {
					Map result = (Map) message.obj;
					if (CommonUtil.isValidResponse(result)) {
						if (CommonUtil.isSuccess(result)) {
							if (result.containsKey("MSG")
									&& result.get("MSG") != null) {
								TranDialogBuilder dialogBuilder = new TranDialogBuilder(
										this);
								dialogBuilder
										.setTitle("确认")
										.setMessage(result.get("MSG").toString())
										.setPositiveButton("确定",
												new FinishDialogListener(this));
								dialogBuilder.create().show();
							}
						} else {
							CommonUtil.log("OtcActiyTransMarketCP",
									"下单发生异常" + result, 902);
							if (result.containsKey("MSG")
									&& result.get("MSG") != null
									&& !"".equals(result.get("MSG").toString()
											.trim())) {
								dialogHelper.showErrorDialog(
										new MarketMessageCallback(this), this,
										result);
							}
						}
					} else {
						CommonUtil.log("OtcActiyTransMarketCP", "下单发生异常"
								+ result, 902);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("OtcActiyTransMarketCP",
							"下单发生异常" + e.getMessage(), 902);
				}
			} else {
				CommonUtil.log("OtcActiyTransMarketCP", "下单发生异常", 902);
			}
			break;
		// Point-difference reply: MAXDIFPOINT is used only when it trims to a number;
		// DEFAULTDIFPOINT goes into the edit field and the range tip is rebuilt.
		case 10008:
			if (message.obj != null && !"".equals(message.obj)) {
				Map result = (Map) message.obj;
				if (result != null && result.containsKey("STATE")
						&& result.get("STATE") != null) {
					if ("0".equals(result.get("STATE").toString())) {
						if (result.containsKey("DATAS")
								&& result.get("DATAS") != null) {
							try {
								Map data = (Map) ((ArrayList) result
										.get("DATAS")).get(0);
								if (data.containsKey("MAXDIFPOINT")
										&& data.get("MAXDIFPOINT") != null
										&& NumberUtil.isNumber(((String) data
												.get("MAXDIFPOINT")).trim())) {
									maxDiffPoint = NumberUtil
											.parseDouble(((String) data
													.get("MAXDIFPOINT")).trim());
									maxDiffEdit.setText(((String) data
											.get("DEFAULTDIFPOINT")).trim());
									// String.valueOf(double) always ends in a decimal part.
									// A trailing ".0" is dropped, so 50.0 shows as "50".
									String maxDiffText = String
											.valueOf(maxDiffPoint);
									if (maxDiffText.endsWith(".0")) {
										maxDiffText = maxDiffText.substring(0,
												maxDiffText.length() - 2);
									}
									// For MAXDIFPOINT "12.5" the tip ends in "0-12.5".
									maxDiffTip.setText("有效点差范围：0-" + maxDiffText);
								}
							} catch (Exception e) {
								e.printStackTrace();
								CommonUtil.log("OtcActiyTransMarketCP",
										"指定品种行情查询 出错 - 5" + e.getMessage()
												+ result, 902);
							}
						} else {
							CommonUtil.log("OtcActiyTransMarketCP",
									"指定品种行情查询 出错 - 4" + result, 902);
						}
					} else {
						CommonUtil.log("OtcActiyTransMarketCP",
								"指定品种行情查询 出错 - 3" + result, 902);
						if (result.containsKey("MSG")
								&& result.get("MSG") != null
								&& !"".equals(result.get("MSG").toString()
										.trim())) {
							dialogHelper.showErrorDialog(
									new MarketInfoCallback(this), this,
									result);
						}
					}
				} else {
					CommonUtil.log("OtcActiyTransMarketCP",
							"请求自选行情数据出错 - 2" + result, 902);
				}
			}
			break;
		case 60001:
			// socket 推送的实时行情
			if (message.obj != null && !"".equals(message.obj)) {
				try {
					List items = (List) message.obj;
					if (!CommonUtil.isEmpty(items)) {
						// An item counts only when its MODE is "OTC" and its WAREID equals
						// ATradeApp.marketCodeList; matching items update prices and the locked
						// field the same way as the detail reply, and others are just logged.
						for (int i = 0; i < items.size(); i++) {
							Map item = (Map) items.get(i);
							if ("OTC".equals(item.get("MODE"))
									&& item.containsKey("WAREID")
									&& ((String) item.get("WAREID"))
											.equals(ATradeApp.marketCodeList)) {
								if (item.containsKey("SALPRICE1")
										&& item.get("SALPRICE1") != null) {
									sellPrice = (String) item.get("SALPRICE1");
									sellPriceBig.setText(NumberUtil
											.getPriceIntegerPart((String) item
													.get("SALPRICE1")));
									sellPricePoint.setText(NumberUtil
											.getPriceDecimalPart((String) item
													.get("SALPRICE1")));
								}
								if (item.containsKey("BUYPRICE1")
										&& item.get("BUYPRICE1") != null) {
									buyPrice = (String) item.get("BUYPRICE1");
									buyPriceBig.setText(NumberUtil
											.getPriceIntegerPart((String) item
													.get("BUYPRICE1")));
									buyPricePoint.setText(NumberUtil
											.getPriceDecimalPart((String) item
													.get("BUYPRICE1")));
								}
								if (tradeDirection == 1) {
									priceEdit.setText(buyPrice);
								} else {
									priceEdit.setText(sellPrice);
								}
								priceEdit.setEnabled(false);
							} else {
								CommonUtil.log("OtcActiyTransMarketCP",
										"非当前选中品种==============>"
												+ (String) item.get("WAREID"),
										902);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("OtcActiyTransMarketCP",
							"推送消息处理异常==============>" + message.obj, 902);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Wraps CommonUtil.log with the same fixed third argument, 902, that the other log calls here
	 * pass.
	 */
	static void logError(String tag, String msg) {
		CommonUtil.log(tag, msg, 902);
	}

	void markDataLoaded() {
		dataLoaded = true;
	}

	/**
	 * 手指抬起后将右侧菜单滑到最近的停靠位置
	 */
	void settleSlide() {
		// Acts only while the panel shows (negative margin). Past half the panel width it passes
		// the distance still hidden with step -SLIDE_STEP, otherwise the distance shown with
		// +SLIDE_STEP. With a 400-pixel panel at margin -250 it passes 150 and a left step; at
		// -150 it passes 150 and a right step.
		LayoutParams lp = (LayoutParams) mainLayout.getLayoutParams();
		if (lp.leftMargin < 0) {
			if (Math.abs(lp.leftMargin) > rightLayout.getLayoutParams().width / 2) {
				new SlideAnimTask2(this).execute(rightLayout.getLayoutParams().width
						- Math.abs(lp.leftMargin), -SLIDE_STEP);
			} else {
				new SlideAnimTask2(this).execute(Math.abs(lp.leftMargin),
						SLIDE_STEP);
			}
		}
	}

	@Override
	public void onBackPressed() {

		// Finishes the page directly; the open-panel case is handled in onKeyDown.
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Tapping the main area hides the soft keyboard for whichever view holds focus.
		case R.id.mainLayout:
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			}
			break;
		// Menu button: hides the keyboard, then moves the layouts left by the full panel width
		// when the main margin is 0, and right by that width otherwise.
		case R.id.btnMore:
			// 隐藏键盘
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			}
			LayoutParams lp = (LayoutParams) mainLayout.getLayoutParams();
			if (lp.leftMargin == 0) {
				animateScroll(rightLayout.getLayoutParams().width,
						-SLIDE_STEP);
			} else {
				animateScroll(rightLayout.getLayoutParams().width,
						SLIDE_STEP);
			}
			break;
		// Steps the quantity down by numStep's pending count. A non-number or negative field
		// resets to one step; otherwise a field of 3 with step 1 gives 2, formatted by NumberUtil
		// to 2 decimals.
		case R.id.btnNumReduce:
			if (numStep != null) {
				if (NumberUtil.isNumber(edtNum.getText().toString().trim())) {
					double number = Double.valueOf(edtNum.getText().toString()
							.trim());
					if (number < 0) {
						edtNum.setText(NumberUtil.formatDecimal(String
								.valueOf(numStep.getPendingCount()), 2));

					} else {
						String numStr = NumberUtil.formatDecimal(number
								- numStep.getPendingCount() + "", 2);
						// Stepping down to zero or below stops at one step instead. With a step
						// of 1, a field of 1 stays at 1.
						if (NumberUtil.toDouble(numStr) <= 0) {
							edtNum.setText(numStep.getPendingCount() + "");
						} else {
							edtNum.setText(numStr);
						}
					}

				} else {
					edtNum.setText(NumberUtil.formatDecimal(String
							.valueOf(numStep.getPendingCount()), 2));
				}
			}
			break;
		// The cap compares the value before adding: with a max of 10 and step 1, a field of 9
		// becomes 10 and a field of 10 stays. A non-number or negative field resets to one step.
		case R.id.btnNumRaise:
			if (numStep != null) {
				if (NumberUtil.isNumber(edtNum.getText().toString().trim())) {
					double number = Double.valueOf(edtNum.getText().toString()
							.trim());
					if (number < 0) {
						edtNum.setText(NumberUtil.formatDecimal(String
								.valueOf(numStep.getPendingCount()), 2));
					} else {
						if (NumberUtil.parseInt(edtNum.getText().toString()
								.trim()) >= product.getMaxQty()) {
							CommonUtil.log("OtcActiyTransMarketCP", "输入数量大于持仓量", 902);
							break;
						}
						edtNum.setText(NumberUtil.formatDecimal(String
								.valueOf(Double.valueOf(edtNum.getText()
										.toString().trim())
										+ numStep.getPendingCount()), 2));
					}

				} else {
					edtNum.setText(NumberUtil.formatDecimal(String
							.valueOf(numStep.getPendingCount()), 2));
				}
			}
			break;
		// Trading is refused when any entry in ATradeApp.pendingRequests has the current code and
		// either market "2" or isSellable() false; a null or empty list allows it.
		case R.id.btnSubmit:
			boolean isSellable = true;

			String currentCode = ATradeApp.marketCodeList;
			if (ATradeApp.pendingRequests != null) {
				if (ATradeApp.pendingRequests.size() > 0) {

					for (int i = 0; i < ATradeApp.pendingRequests.size(); i++) {
						OtcDetail entry = new OtcDetail();
						entry = (OtcDetail) ATradeApp.pendingRequests.get(i);
						if (currentCode.equals(entry.getCode())) {

							if ("2".equals(entry.getMarket())) {
								isSellable = false;
							} else if (!entry.isSellable()) {
								isSellable = false;
							}
						}

					}

				} else {
					isSellable = true;

				}
			} else {
				isSellable = true;
			}
			if (!isSellable) {
				showMessage("该品种当前不允许进行交易");
				return;
			}

			// The quantity must be a non-blank number and, read as an integer, not above
			// product.getMaxQty(); with a max of 5, 6 is refused.
			if (edtNum.getText().toString() == null
					|| "".equals(edtNum.getText().toString().trim())
					|| !NumberUtil.isNumber(edtNum.getText().toString()
							.trim())) {
				showMessage("数量输入不正确");
				return;
			}

			if (NumberUtil.parseInt(edtNum.getText().toString().trim()) > product.getMaxQty()) {
				CommonUtil.log("OtcActiyTransMarketCP", "输入数量大于持仓量", 902);
				showMessage("输入数量大于持仓量");
				return;
			}

			// Checked only when the box is ticked; the value must lie from 0 to maxDiffPoint
			// inclusive, so with a maximum of 30, 30 passes and 30.5 fails.
			if (maxDiffCheck.isChecked()) {
				if (maxDiffEdit.getText().toString() == null
						|| "".equals(maxDiffEdit.getText().toString()
						.trim())
						|| !NumberUtil.isNumber(maxDiffEdit.getText()
						.toString().trim())) {
					showMessage("成交点差输入不正确");
					return;
				} else {
					if (NumberUtil.parseDouble(maxDiffEdit.getText()
							.toString().trim()) > maxDiffPoint
							|| NumberUtil.parseDouble(maxDiffEdit
							.getText().toString().trim()) < 0) {
						showMessage("有效点差范围：0-"+maxDiffPoint);
						return;
					}
				}
			}

			// Fills confirm_order_dialog with the product name, a buy label for tradeDirection 1
			// or a sell label otherwise, hidden order-type rows, the price text or market label,
			// and the quantity. Placing the order is left to SubmitConfirmListener on the positive
			// button.
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			View layout = getLayoutInflater().inflate(
					R.layout.confirm_order_dialog, null);

			TextView tvName = (TextView) layout
					.findViewById(R.id.kind_id);
			tvName.setText(ATradeApp.productCode);
			TextView tvDirection = (TextView) layout
					.findViewById(R.id.order_direction);
			if (tradeDirection == 1) {
				tvDirection.setText("买");
			} else {
				tvDirection.setText("卖");
			}
			LinearLayout llOrderType = (LinearLayout) layout
					.findViewById(R.id.ll_order_type);
			llOrderType.setVisibility(View.GONE);
			TextView tvOrderType = (TextView) layout
					.findViewById(R.id.order_type);
			tvOrderType.setVisibility(View.GONE);
			TextView tvPrice = (TextView) layout
					.findViewById(R.id.kind_price);
			if (isLimitPrice) {
				tvPrice.setText(priceEdit.getText().toString());
			} else {
				tvPrice.setText("市价");
			}
			TextView tvNumber = (TextView) layout
					.findViewById(R.id.kind_num);
			tvNumber.setText(edtNum.getText().toString());

			builder.setCustomView(layout);
			builder.setTitle("下单信息确认");
			builder.setPositiveButton("确定", new SubmitConfirmListener(this));
			builder.setNegativeButton("取消", new DialogDismissListener(this));
			builder.create().show();

			break;
		case R.id.ibtnBack2:
			finish();
			break;
		// Market mode clears and locks the price and shows the max-gap row in place of the
		// stop-loss row; limit mode unlocks the price and swaps the rows back.
		case R.id.btnMarketOrLimitPrice:
			isLimitPrice = !isLimitPrice;

			if (!isLimitPrice) {
				marketOrLimitButton.setText("市价");
				priceEdit.setText("");
				priceEdit.setEnabled(false);
				marketOrLimitButton.setBackgroundColor(getResources()
						.getColor(R.color.deep_grey));
				stopLossLayout.setVisibility(View.GONE);
				maxGapLayout.setVisibility(View.VISIBLE);
			} else {
				marketOrLimitButton.setText("指价");
				priceEdit.setEnabled(true);
				marketOrLimitButton.setBackgroundColor(getResources()
						.getColor(R.color.normal));
				stopLossLayout.setVisibility(View.VISIBLE);
				maxGapLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.ckMaxDiff:
			if (maxDiffCheck.isChecked()) {
				maxDiffEdit.setEnabled(true);
			} else {
				maxDiffEdit.setEnabled(false);
			}
			break;
		// Tapping the label toggles the box itself, then syncs maxDiffEdit the same way as a
		// direct checkbox click.
		case R.id.tvCkMaxDiff:
			maxDiffCheck.setChecked(maxDiffCheck.isChecked() ? false : true);
			if (maxDiffCheck.isChecked()) {
				maxDiffEdit.setEnabled(true);
			} else {
				maxDiffEdit.setEnabled(false);
			}
			break;
		default:
			break;
		}

	}
	/**
	 * Start of each gesture: clears the drag state and records which side of rest the main layout
	 * is on, which scrollContent uses to stop a drag crossing back over rest. Returns true to
	 * report the down event as handled.
	 */
	@Override
	public boolean onDown(MotionEvent e) {

		if (isScrolling) {
			isScrolling = false;
		}

		scrollOffset = 0;
		scrollDirection = 0;
		LayoutParams lp = (LayoutParams) mainLayout.getLayoutParams();
		if (lp.leftMargin > 0) {
			scrollDirection = 1;
		} else if (lp.leftMargin < 0) {
			scrollDirection = -1;
		}

		return true;

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {

		return false;

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

	}

	/**
	 * With the main layout away from rest, the first back press is consumed: when the panel shows
	 * (negative margin) SlideAnimTask2 gets the panel width as both arguments, and a positive
	 * margin is consumed with no move.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			LayoutParams lp = (LayoutParams) mainLayout.getLayoutParams();
			if (lp.leftMargin != 0) {
				if (lp.leftMargin < 0) {
					new SlideAnimTask2(this).execute(rightLayout
							.getLayoutParams().width, rightLayout
							.getLayoutParams().width);
				}
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		// Only the horizontal distance is used; returning false leaves the event unconsumed.
		scrollContent(distanceX);
		return false;

	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		if (touchTarget != null) {
			LayoutParams lp = (LayoutParams) mainLayout.getLayoutParams();
		}

		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;

	}

	/**
	 * 
	 * 滚动内容
	 * 
	 * @param distanceX
	 *            距离
	 * 
	 */
	void scrollContent(float distanceX) {

		isScrolling = true;
		// The float distance is truncated when it is stored as an int.
		scrollOffset = (int) distanceX;
		Log.d("OtcActiyTransMarketCP", "mScroll = " + scrollOffset + ", distanceX = "
				+ distanceX);
		LayoutParams mLayLP = (LayoutParams) mainLayout.getLayoutParams();
		LayoutParams mRightLP = (LayoutParams) rightLayout.getLayoutParams();

		Log.d("OtcActiyTransMarketCP", "lp.leftMargin = " + mLayLP.leftMargin);

		// Leftward drag: with the panel side at or past rest it is capped at the part of the panel
		// still hidden, so a 400-pixel panel at margin -300 turns a 150-pixel drag into 100. A
		// gesture begun at a positive margin stops once the margin is 0 or below.
		if (scrollOffset > 0) { // 向左滑
			int maxOffset = 0;
			if (mLayLP.leftMargin <= 0) {
				if (scrollDirection > 0) {
					return;
				} else {
					maxOffset = mRightLP.width - Math.abs(mLayLP.leftMargin);
				}
			} else if (mLayLP.leftMargin > 0) {
				maxOffset = mLayLP.leftMargin;
			}

			if (scrollOffset >= maxOffset) {
				scrollOffset = maxOffset;
			}

		} else if (scrollOffset < 0) { // 向右滑
			int maxOffset = 0;

			if (mLayLP.leftMargin >= 0) {
				if (scrollDirection < 0) {
					return;
				} else {
					maxOffset = 0 - Math.abs(mLayLP.leftMargin);
				}
			} else if (mLayLP.leftMargin < 0) {
				maxOffset = Math.abs(mLayLP.leftMargin);
			}

			if (scrollOffset <= -maxOffset) {
				scrollOffset = -maxOffset;
			}

		}

		Log.d("OtcActiyTransMarketCP", "mScroll = " + scrollOffset);

		if (scrollOffset != 0) {
			// The sign flips because a positive distance means the finger moved left, which must move
			// the layouts left.
			moveContent(-scrollOffset);
		}

	}

	/**
	 * Shifts both layouts by the same signed amount, raising each left margin and lowering each
	 * right margin by it; negative values move left and reveal the panel. scrollContent,
	 * animateScroll and moveLayouts all end here.
	 */
	void moveContent(int target) {
		LayoutParams lp = (LayoutParams) mainLayout.getLayoutParams();
		lp.leftMargin += target;
		lp.rightMargin -= target;
		mainLayout.setLayoutParams(lp);

		lp = (LayoutParams) rightLayout.getLayoutParams();
		lp.leftMargin += target;
		lp.rightMargin -= target;
		rightLayout.setLayoutParams(lp);
	}

	/**
	 * Covers width pixels in steps of |target|, all in one loop on the calling thread. The count
	 * rounds up and the last step is cut to the remainder: width 500 with target -80 gives 7
	 * steps, six of -80 and a last of -20.
	 */
	private void animateScroll(int width, int target) {
		int count = width / Math.abs(target);
		if (width % Math.abs(target) != 0) {
			count += 1;
		}
		for (int i = 0; i < count; i++) {
			int move = Math.abs(target) * (i + 1);
			int remain = width - move;
			moveContent(target < 0 ? (remain > 0 ? target : -(Math.abs(target) - Math
					.abs(remain))) : (remain > 0 ? target : Math.abs(target)
					- Math.abs(remain)));
		}
	}

	/**
	 * Base-class hook that passes the pixel offset straight to moveContent.
	 */
	@Override
	void moveLayouts(int dx) {
		moveContent(dx);
	}
}
