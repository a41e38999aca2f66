/*
 * Shows the account's open positions as a paged list and a summary list, switches between the two
 * views, jumps to the buy, sell, revoke and deal screens, and slides a second panel in from the
 * right. refreshOnResume resets the paging counters and starts OrderPageThread and LoadOrdersTask.
 * Query replies arrive in handleOrderMessage, which turns each row into a PositionRecord and
 * merges the page into orders, keeping at most three pages; orders and newOrders are changed there
 * only while holding the listAdapter lock. Tapping a position can open showOwnDialog for a
 * transfer order. The two panels are placed by their left and right margins, which slideMenuBy,
 * animateSlide, onKeyDown and onDown read or change.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;
import com.quarilia.mit_atrade.view.adapter.OwnListAdapter;
import com.quarilia.mit_atrade.view.adapter.OwnTotalListAdapter;
import com.quarilia.mit_atrade.view.widget.CustomDialogBuilder;
import com.quarilia.mit_atrade.view.widget.DragListener;
import com.quarilia.mit_atrade.view.widget.PullDownView;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActiyTransOwn extends ActiyTransBase implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, DragListener {

	private Button buyButton, sellButton, revokeButton, ownButton, dealButton;         //当前页面五个大按钮

	PullDownView orderListView;   //持仓列表页面

	Handler handler; //异步线程Handler
	/**
	 * Backing list of OwnListAdapter, so any change here must be followed by notifyDataSetChanged
	 * on listAdapter.
	 */
	ArrayList orders; // 用于存放“持仓”信息的容器【给列表显示使用】
	/**
	 * Scratch list holding only the page just parsed, cleared at the start of each successful
	 * reply before being merged into orders.
	 */
	ArrayList newOrders; //用于承载新数据
	ATradeApp app; //全局变量
	private ImageButton listDataButton; //列表数据按钮
	private ImageButton totalButton; // 综合数据按钮
	private ViewGroup listDataLayout; //列表数据布局
	private ViewGroup totalLayout;  // 综合数据布局

	PullDownView summaryListView; //综合列表数据

	/**
	 * Twelve sort arrow views: slots 0 to 3 belong to the position list, slots 4 to 11 to the
	 * summary list; all are hidden at the end of initViews.
	 */
	View[] upButtons;
	Button pendingButton;
	int pageCount;

	/**
	 * Set to -1 in initData before any row is chosen.
	 */
	int selectedIndex;
	/**
	 * Holds the position whose transfer dialog was opened last.
	 */
	PositionRecord selectedRecord;

	ResponseHandler responseHandler;

	private RelativeLayout mainLayout;  // 第一屏的主界面
	private RelativeLayout rightLayout; //第二屏的扩展界面
	private ImageButton moreButton; //更多按钮

	/**
	 * Direction of the next merge in handleOrderMessage: above zero appends a page at the end,
	 * zero or below inserts it at the front.
	 */
	int pageNo = 1; // 从第一页开始
	ArrayList totalItems = new ArrayList(); // 用于承载"综合数据列表"
	ArrayList newTotalItems = new ArrayList();

	OwnTotalListAdapter totalAdapter;
	ProgressBar totalProgressBar;
	ProgressBar progressBar;

	View upButton1;
	View upButton2;
	View downButton1;
	View downButton2;

	// 基础排序
	Button priceButton;        // 按价格排序
	Button profitButton;       // 按盈亏排序

	// 总排序
	Button totalBuyButton;     // 买入排序
	Button totalSellButton;    // 卖出排序
	Button totalNetnumButton;  // 净持数排序
	Button totalProfitButton;  // 汇总浮动盈亏排序

	View upButton21;
	View downButton21;
	View upButton22;
	View downButton22;
	View upButton23;
	View downButton23;
	View upButton25;
	View downButton25;

	private TextView totalProfitText;
	private TextView totalNetnumText;

	OwnListAdapter listAdapter;

	OrderPageThread orderPageThread;
	private GestureDetector gestureDetector ;
	private int dragState;          // 拖动状态
	private int dragDirection; // 主界面偏移方向，1右移，-1左移，0未偏移
	private View touchTarget;
	private boolean pendingReset = false;   //是否需要重置
	private WigLayoutRelative slideMenu;  //滑动菜单布局
	/**
	 * Page number of the reply being handled; page 1 replaces the whole list instead of extending
	 * it.
	 */
	int pageIndex;

	/**
	 * Page number and row count of the last short page (fewer than ATradeApp.pageSize rows), so
	 * trimming drops exactly that many rows when that page comes back.
	 */
	int lastPageIndex;
	int lastPageSize;

	/* 处理订单列表查询结果 */
	void handleOrderMessage(Message message)
	{
		// Only replies with what == 1 are handled; any other message is ignored and leaves loading
		// unchanged.
		switch (message.what) {
			case 1:
				loading = false;
				// The checks below fall through to numbered log codes: 1 no result object, 3 no
				// state, 4 state not success, 5 success without data; each ends in resetPullState.
				if (message.obj != null) {
					try {
						Map result = (Map) message.obj;
						if (CommonUtil.hasState(result)) {
							if (CommonUtil.isSuccess(result)) {
								if (CommonUtil.hasData(result)) {
									List list = (ArrayList) result.get("DATAS");
									if (list != null && list.size() > 0) {
										// The same lock is taken when the adapter is attached in
										// initViews, so rebuilding the lists and attaching the
										// adapter never interleave.
										synchronized (listAdapter) {
											newOrders.clear();
											for (int i = 0; i < list.size(); i++) {
												Map map = (Map) list.get(i);
												PositionRecord record = new PositionRecord();
												record.setContNo((String) map.get("CONTNO"));
												record.setContDate((String) map.get("CONTDATE"));
												record.setWareId((String) map.get("WAREID"));
												record.setBuyOrSell((String) map.get("BUYORSAL"));
												// A row without BUYORSAL throws here and a
												// non-numeric PRICE, NUM, BAILMONEY or HOLDLOSS
												// throws in Double.valueOf; the catch below logs
												// code 2, orders stays untouched and only newOrders
												// keeps the rows parsed so far.
												if (((String) map.get("BUYORSAL")).equals("B")) {
													record.setBuyOrSellText("买");
												} else {
													record.setBuyOrSellText("卖");
												}
												record.setPrice(Double.valueOf((String) map.get("PRICE")));
												record.setNum(Double.valueOf((String) map.get("NUM")));
												record.setBailMoney(Double.valueOf((String) map.get("BAILMONEY")));
												record.setHoldLoss(Double.valueOf((String) map.get("HOLDLOSS")));
												newOrders.add(record);
											}
											// 不足一页时记录最后一页的页码和条数
											if (newOrders.size() < ATradeApp.pageSize) {
												lastPageIndex = pageIndex;
												lastPageSize = newOrders.size();
											}
											if (pageIndex == 1) {
												orders.clear();
											}
											// 列表最多保留三页数据
											if (pageNo > 0) {
												// The window is full once orders holds 3 * pageSize
												// rows. With pageSize 20 and 60 rows, a full next
												// page first drops the 20 oldest rows (60 → 40 →
												// 60); if this is the recorded short page of 7, only
												// 7 are dropped (60 → 53 → 60).
												if (orders.size() > ATradeApp.pageSize * 3 - 1) {
													if (pageIndex == lastPageIndex) {
														for (int i = 0; i < lastPageSize; i++) {
															orders.remove(0);
														}
													} else {
														for (int i = 0; i < ATradeApp.pageSize; i++) {
															orders.remove(0);
														}
													}
												}
												orders.addAll(newOrders);
											} else {
												// Paging backwards trims one full page from the tail
												// instead, then puts the new rows at the head so
												// list order still follows page order.
												if (orders.size() > ATradeApp.pageSize * 3 - 1) {
													for (int i = 0; i < ATradeApp.pageSize; i++) {
														orders.remove(orders.size() - 1);
													}
												}
												orders.addAll(0, newOrders);
											}
											listAdapter.notifyDataSetChanged();
											progressBar.setVisibility(View.GONE);
											orderListView.setNoMoreData(orders.isEmpty());
											orderListView.setEmpty(orders.isEmpty());
											orderListView.setNoMoreData(newOrders.isEmpty());
										}
									}
									break;
								}
								CommonUtil.log("ActiyTransOwn", "解析订单列表发生失败 - 5" + result, 902);
								resetPullState();
								break;
							}
							CommonUtil.log("ActiyTransOwn", "解析订单列表发生失败 - 4" + result, 902);
							resetPullState();
							// Only replies that carry a message are passed on to responseHandler;
							// the other failures are only logged.
							if (CommonUtil.hasMsg(result)) {
								responseHandler.handle(new OwnResultCallback(this), this, result);
							}
							break;
						}
						CommonUtil.log("ActiyTransOwn", "解析订单列表发生异常 - 3" + result, 902);
						resetPullState();
						break;
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("ActiyTransOwn", "获取订单列表发生异常 - 2" + e.getMessage(), 902);
						resetPullState();
						break;
					}
				}
				CommonUtil.log("ActiyTransOwn", "获取订单列表发生错误 - 1", 902);
				resetPullState();
				break;
			default:
				break;
		}
	}

	/* 弹出订货转让对话框 */
	void showOwnDialog(PositionRecord record)
	{
		// The record is kept in a field as well as shown, so it stays reachable after this method
		// returns while the dialog is still open.
		selectedRecord = record;
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.trans_own_list_dlg, null);
		EditText priceEdit = (EditText) view.findViewById(R.id.edtOwnPri);
		priceEdit.setText(NumberUtil.format(String.valueOf(record.getPrice())));
		TextView tradeIdText = (TextView) view.findViewById(R.id.textTradeId);
		tradeIdText.setText(ATradeApp.getAccountId());
		((TextView) view.findViewById(R.id.txtCode)).setText(record.getWareId());
		TextView typeText = (TextView) view.findViewById(R.id.txtType);
		// The transfer direction is the opposite of the position: a buy position ("B") is offered
		// as a sell transfer, any other value as a buy transfer.
		if (record.getBuyOrSell().equals("B")) {
			typeText.setText("卖转");
		} else {
			typeText.setText("买转");
		}
		EditText numEdit = (EditText) view.findViewById(R.id.edtOwnNum);
		numEdit.setText(NumberUtil.format(String.valueOf(record.getNum())));
		builder.setView(view);
		builder.useHeaderTitle();
		// Both edit fields go to the confirm listener, which reads the values as edited, not the
		// values prefilled from the record.
		builder.setPositiveButton("确定", new PriceInputDialogListener(this, priceEdit, numEdit));
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		builder.create().show();
	}

	static void log(String tag, String message)
	{
		CommonUtil.log(tag, message, 902);
	}

	/*
	 * 重置下拉列表状态
	 */
	final void resetPullState()
	{
		// The last call sets no-more-data to true, so after a failed load the list stops asking
		// for further pages until the state is reset.
		orderListView.setNoMoreData(false);
		orderListView.setEmpty(false);
		orderListView.setNoMoreData(true);
	}

	/**
	 * Cleared when refreshOnResume restarts paging and whenever a what == 1 reply arrives, whether
	 * it succeeded or not.
	 */
	boolean loading=false;
	@Override
	protected final String getPageName() {
		return "订货-ActiyTransOwn";
	}
	@Override
	public final int getLayoutId() {return R.layout.trans_own;}

	  /* 返回键转向ActiyQuotation页面 */
	@Override
	public void onBackPressed()
	{
		// Back always leads to the quotation screen; onKeyDown decides first whether back reaches
		// this point at all.
		openActivity(ActiyQuotation.class, true);
	}

	@Override
	public final void onDrag(float ef){}

	@Override
	public final void onDragEnd(){}

	/* 数据初始化 */
	@Override
	protected final void initData()
	{
		ATradeApp.getInstance().registerActivity(this);
		app = (ATradeApp)this.getApplication();

		this.selectedIndex = -1;
	}

	/* 界面初始化 */
	@Override
	protected final void initViews()
	{
		handler = new OwnHandler(this);

		responseHandler = new ResponseHandler();

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		// The right panel is the screen width minus a scaled 50 units, so part of the main panel
		// stays visible when the right panel is fully slid in.
		rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50), ViewGroup.LayoutParams.WRAP_CONTENT));

		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);

		//初始化相对布局类
		slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
		slideMenu.setClickListener(this);

		moreButton = (ImageButton)findViewById(R.id.btnMore);
		moreButton.setOnClickListener(this);
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);

        //手势处理
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// The main panel is pinned to the full screen width and starts at margin 0, the resting
		// position that onKeyDown and onClick test for.
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
		l.width = dm.widthPixels;
		mainLayout.setLayoutParams(l);
		l.leftMargin = 0;
		Log.d("ActiyTransOwn", "left l.margin = " + l.leftMargin);

		l = (RelativeLayout.LayoutParams)rightLayout.getLayoutParams();
		// Parks the right panel just past the right edge: with a 1080 px screen and a 930 px
		// panel, leftMargin 1080 and rightMargin -930. The negative right margin keeps its width
		// when it is shifted.
		l.leftMargin = dm.widthPixels;
		l.rightMargin = -l.width;
		rightLayout.setLayoutParams(l);
		Log.d("ActiyTransOwn", "right l.margin = " + l.leftMargin);

		buyButton = (Button)findViewById(R.id.btnBuy); //买入按钮注册
		buyButton.setOnClickListener(this);
		sellButton = (Button)findViewById(R.id.btnSell); //卖出按钮注册
		sellButton.setOnClickListener(this);
		revokeButton = (Button)findViewById(R.id.btnRevoke); //撤单按钮注册
		revokeButton.setOnClickListener(this);
		ownButton = (Button)findViewById(R.id.btnOwn); //持仓按钮注册
		ownButton.setOnClickListener(this);
		dealButton = (Button)findViewById(R.id.btnDeal); //成交按钮注册
		dealButton.setOnClickListener(this);
		orderListView = (PullDownView)findViewById(R.id.listView_order_query); //绑定持仓列表控件
		orderListView.setPullRefreshEnabled(true);
		progressBar = (ProgressBar)findViewById(R.id.progressBar_trans_data); //加载数据提示控件
		orderListView.getListView().setOnItemClickListener(new OwnItemClickListener(this));

		listDataButton = (ImageButton)findViewById(R.id.btn_trans_list_data_own);
		listDataButton.setOnClickListener(this);
		totalButton = (ImageButton)findViewById(R.id.btn_trans_total_own);
		totalButton.setOnClickListener(this);

		listDataLayout = (ViewGroup)findViewById(R.id.trans_list_data_own_rlyt);
		totalLayout = (ViewGroup)findViewById(R.id.trans_list_total_own_rlyt);

		orders = new ArrayList();

		newOrders = new ArrayList();

		// The adapter is given the orders list itself, so the adapter and handleOrderMessage both
		// work on the same list.
		listAdapter = new OwnListAdapter(this,orders);
		synchronized(listAdapter)
		{
			orderListView.getListView().setAdapter(listAdapter);
		}

		orderListView.setLoadMoreEnabled(true);
		orderListView.setAutoLoadMore(true);
		orderListView.setActionListener(new OwnPullRefreshListener(this));

		// 综合数据列表对象的初始化 :
		totalProgressBar = (ProgressBar)findViewById(R.id.progressBar_trans_total); //加载数据提示控件
		summaryListView = (PullDownView) findViewById(R.id.listView_order_summary_query);
		summaryListView.setVisibility(View.VISIBLE);
		summaryListView.setPullRefreshEnabled(true);
		summaryListView.setLoadMoreEnabled(true);
		summaryListView.setActionListener(new OwnEmptyStateListener(this));

		totalProfitText = (TextView)findViewById(R.id.txt_trans_deal_total_profit);
		totalNetnumText = (TextView)findViewById(R.id.txt_trans_deal_total_netnum);

		totalAdapter = new OwnTotalListAdapter(this, totalItems);
		synchronized(totalAdapter)
		{
			summaryListView.getListView().setAdapter(totalAdapter);
		}

		pageCount = 0;

		// The array is created only on the first call, so calling initViews again reuses the slots
		// and overwrites them with the new views.
		if ( upButtons == null )
		{
			upButtons = new View[12];
		}

		profitButton = (Button)findViewById(R.id.btn_trans_own_list_profit);
		profitButton.setOnClickListener(new AssureFundsToggleListener(this));

		priceButton = (Button)findViewById(R.id.btn_pri);
		priceButton.setOnClickListener(new DealNumToggleListener(this));
		totalBuyButton = (Button)findViewById(R.id.btn_trans_own_total_buy);
		totalBuyButton.setOnClickListener(new BuyNumToggleListener(this));
		totalSellButton = (Button)findViewById(R.id.btn_trans_own_total_Sell);
		totalSellButton.setOnClickListener(new SellNumToggleListener(this));
		totalNetnumButton = (Button)findViewById(R.id.btn_trans_own_total_netnum);
		totalNetnumButton.setOnClickListener(new NetNumToggleListener(this));
		totalProfitButton = (Button)findViewById(R.id.btnTransOwnTotalProfit);
		totalProfitButton.setOnClickListener(new ProfitToggleListener(this));


		/*** 将上下按钮加入到组中便于统一控制显示和隐藏 ***/
		upButton1 = findViewById(R.id.btn_up1);
		upButton2 = findViewById(R.id.btn_up2);
		downButton1 = findViewById(R.id.btn_down1);
		downButton2 = findViewById(R.id.btn_down2);

		upButton21 = findViewById(R.id.btn_up21);
		downButton21 = findViewById(R.id.btn_down21);
		upButton22 = findViewById(R.id.btn_up22);
		downButton22 = findViewById(R.id.btn_down22);
		upButton23 = findViewById(R.id.btn_up23);
		downButton23 = findViewById(R.id.btn_down23);
		upButton25 = findViewById(R.id.btn_up25);
		downButton25 = findViewById(R.id.btn_down25);

		upButtons[0] = upButton1;
		upButtons[1] = upButton2;
		upButtons[2] = downButton1;
		upButtons[3] = downButton2;

		upButtons[4] = upButton21;
		upButtons[5] = downButton21;
		upButtons[6] = upButton22;
		upButtons[7] = downButton22;
		upButtons[8] = upButton23;
		upButtons[9] = downButton23;
		upButtons[10] = upButton25;
		upButtons[11] = downButton25;

		// All sort arrows start hidden, before any sort column is chosen.
		ListSortTask.hideViews(upButtons);
	}

	/* 重置分页状态并开始加载数据 */
	@Override
	protected final void refreshOnResume()
	{
		loading = false;
		// Paging restarts forward from the first page, and the short-page markers are cleared so
		// trimming in handleOrderMessage cannot use a count from an earlier session.
		pageNo = 1;
		pageIndex = 0;
		lastPageIndex = 0;
		lastPageSize = 0;
		// A new OrderPageThread is created on each resume; the previous thread object is replaced
		// in the field without being stopped here.
		orderPageThread = new OrderPageThread(this);
		orderPageThread.start();
		new LoadOrdersTask(this).execute(new String[]{""});
	}

	@Override
	public final int getMenuIndex()
	{
		return 2;
	}

	// 返回键：主界面偏移时拦截，左移时滑回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 回退按钮 :
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
 			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			// A negative margin means the right panel is showing, so back slides it out again by
			// the panel width. A positive margin swallows the key without moving anything. Only at
			// margin 0 does back reach the default handling and so onBackPressed.
			if (lp.leftMargin < 0) {
				new SlideTask(this).execute(rightLayout.getLayoutParams().width, menuHeightPx);
				return true;
			} else if (lp.leftMargin > 0) {
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.btnBuy:  // 买入按钮按下
				openActivity(ActiyTransaction.class, animationEnabled);
				break;
			case R.id.btnSell: // 卖出按钮
				openActivity(ActiyTransSell.class, animationEnabled);
				break;


			case R.id.btnRevoke: // 撤单按钮
				openActivity(ActiyTransRevoke.class, animationEnabled);
				break;

			case R.id.btnDeal: // 成交
				openActivity(ActiyTransDeal.class, animationEnabled);
				break;

			// 更多按钮
			case R.id.btnMore:
				// 暂时禁用更多按钮，滑动完成后再启用
				moreButton.setEnabled(false);

				// Hides the soft keyboard first, so it does not stay over the panel that slides
				// in.
				if(this.getCurrentFocus()!=null) {
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
				}

				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
				Log.d("ActiyTransOwn", "[onSingleTapUp] showMore clicked! leftMargin = " + lp.leftMargin);
				// At margin 0 the panels move left by the right panel's width in steps of
				// menuHeightPx; from any other margin they move right by the same amount.
				if ( lp.leftMargin == 0 )
					animateSlide(rightLayout.getLayoutParams().width, -menuHeightPx);
				else
					animateSlide(rightLayout.getLayoutParams().width, menuHeightPx);
				break;

			case R.id.btn_trans_list_data_own:  // 列表数据按钮
				// Each toggle button sits in the layout it hides, so the list button shows the
				// summary layout and the summary button shows the list layout.
				listDataLayout.setVisibility(View.GONE);
				totalLayout.setVisibility(View.VISIBLE);
				break;

			case R.id.btn_trans_total_own:  // 综合数据按钮
				totalLayout.setVisibility(View.GONE);
				listDataLayout.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}
	}

	/**
	 * 单击处理
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if ( touchTarget != null )
		{
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			// A tap on the more button toggles the panels with the same direction rule as onClick,
			// but through SlideTask instead of animateSlide.
			if ( touchTarget == moreButton )
			{
				Log.d("ActiyTransOwn", "[onSingleTapUp] showMore clicked! leftMargin = " + lp.leftMargin);
				if ( lp.leftMargin == 0 )
					new SlideTask(this).execute(rightLayout.getLayoutParams().width, -menuHeightPx);
				else
					new SlideTask(this).execute(rightLayout.getLayoutParams().width, menuHeightPx);
			}
			else if ( touchTarget == mainLayout )
			{
				Log.d("ActiyTransOwn", "[onSingleTapUp] mainLayout clicked!");
			}
		}
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returning false leaves the event unconsumed, so the panels' own views still handle it
		// normally.
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if ( pendingReset )
		{
			pendingReset = false;
		}
		// Each new gesture starts with no drag state and a direction taken from the main panel's
		// current margin: 1 when shifted right, -1 when shifted left, 0 at rest.
		dragState = 0;
		dragDirection = 0;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
		if ( lp.leftMargin > 0 )
			dragDirection = 1;
		else if ( lp.leftMargin < 0 )
			dragDirection = -1;
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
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
	private void slideMenuBy(int leftOffset)
	{
		// Both panels get the same offset on leftMargin and the opposite one on rightMargin, so
		// they move as a unit and keep their widths.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
		lp.leftMargin += leftOffset;
		lp.rightMargin -= leftOffset;
		mainLayout.setLayoutParams(lp);

		lp = (RelativeLayout.LayoutParams)rightLayout.getLayoutParams();
		lp.leftMargin += leftOffset;
		lp.rightMargin -= leftOffset;
		rightLayout.setLayoutParams(lp);
	}
	private void animateSlide(int totalOffset, int offsetOneTime)
	{
		// The step count is rounded up: a 930 px slide in steps of 100 takes 10 steps; the first
		// nine move 100 and the last moves only 30. offsetOneTime must not be 0, or the division
		// throws.
		int times = totalOffset / Math.abs(offsetOneTime);
		if ( totalOffset % Math.abs(offsetOneTime) != 0 )
			times++;
		for ( int i = 0; i < times; i++ )
		{
			int currentTime = i + 1;
			int leftOffset;
			// 剩余距离不足一步时只移动剩余部分
			int leftTime = totalOffset - currentTime * Math.abs(offsetOneTime);
			// For a negative step the remainder is moved as a negative value. With total 930 and
			// step -100, step 10 gives leftTime = 930 - 1000 = -70, so it moves -(100 - 70) = -30.
			// When the total is an exact multiple, leftTime is 0 on the last step and a full step
			// is moved.
			if ( offsetOneTime < 0 )
			{
				if ( leftTime > 0 )
					leftOffset = offsetOneTime;
				else
					leftOffset = -(Math.abs(offsetOneTime) - Math.abs(leftTime));
			} else
			{
				if ( leftTime > 0 )
					leftOffset = offsetOneTime;
				else
					leftOffset = Math.abs(offsetOneTime) - Math.abs(leftTime);
			}
			slideMenuBy(leftOffset);
		}
		// All steps run one after another on the calling thread inside this loop, so the panels
		// jump to their final place before the button is enabled again.
		moreButton.setEnabled(true);
	}


	@Override
	protected void moveSlidePanels(int offset) {
		// Sends the offset through slideMenuBy, so both panels move together just as in each step
		// of animateSlide.
		slideMenuBy(offset);
	}
}
