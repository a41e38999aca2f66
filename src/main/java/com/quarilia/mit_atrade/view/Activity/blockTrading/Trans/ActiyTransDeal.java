/*
 * Shows a screen of executed trades with two switchable tabs, a paged deal list and a deal summary
 * list, plus a side panel that slides in from the right. refreshOnResume resets the paging
 * counters, starts a DealListFetchThread and runs a DealLoadTask. handleDealListMessage turns a
 * result map into PositionRecord rows and keeps at most three pages in dealList, trimming
 * whichever end is farther from the page just loaded. The panel opens and closes by shifting the
 * margins of mainLayout and rightLayout together, through slideMenuBy, animateSlide and
 * moveSlidePanels.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;
import com.quarilia.mit_atrade.view.adapter.DealListAdapter;
import com.quarilia.mit_atrade.view.adapter.DealTotalAdapter;
import com.quarilia.mit_atrade.view.widget.DragListener;
import com.quarilia.mit_atrade.view.widget.PullDownView;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen for the deal list and deal summary; it handles its own buttons, touches and gestures, and
 * pull-down paging goes through the listener classes built in initViews.
 */
public class ActiyTransDeal extends ActiyTransBase implements
		GestureDetector.OnGestureListener, OnClickListener, OnTouchListener,
		OnItemClickListener, DragListener {
	public static final String TAG = "ActiyTransDeal";

	private WigLayoutRelative slideMenu;
	private ImageButton moreButton;
	private GestureDetector gestureDetector;
	private RelativeLayout mainLayout;
	private RelativeLayout rightLayout;
	private Button buyButton;
	private Button sellButton;
	private Button revokeButton;
	private Button ownButton;
	private Button dealButton;

	/**
	 * onDown clears this flag; nothing shown here sets it.
	 */
	private boolean pendingClose = false;
	/**
	 * Sign of mainLayout's left margin at touch-down: 1 when the margin is positive, -1 when
	 * negative, 0 when the panel is closed.
	 */
	private int dragDirection = 0;
	private int touchStartOffset = 0;

	/**
	 * onSingleTapUp only acts when this matches moreButton; any other view, or null, does nothing.
	 */
	private View lastTouchedView = null;

	// for views on deal_list
	PullDownView dealListView;
	/**
	 * Rows backing dealAdapter, at most three pages; it is changed only while holding the
	 * dealAdapter monitor.
	 */
	ArrayList dealList;
	/**
	 * Rows parsed from the latest response; it is cleared before each parse and then merged into
	 * dealList.
	 */
	ArrayList dealBuffer;
	DealListAdapter dealAdapter;

	private ViewGroup dealLayout;
	private ViewGroup dealTotalLayout;
	private ImageButton dataOwnButton;
	private ImageButton totalOwnButton;

	ProgressBar dealProgress;
	ImageButton upButton11;
	ImageButton upButton22;
	ImageButton upButton12;
	Button dealPriceButton;
	Button dealFeeButton;

	// ===deal_total
	PullDownView summaryListView;
	DealTotalAdapter totalAdapter;
	ProgressBar totalProgress;
	Button totalBuyNumButton;
	Button totalSellNumButton;
	Button totalAllNumButton;
	Button totalBuyPriButton;
	Button totalSellPriButton;

	Button totalMoreButton;

	ImageButton upButton21;
	ImageButton upButton23;
	ImageButton upButton25;
	ImageButton upButton26;

	/**
	 * Seven sort-arrow views: indices 0-1 belong to the deal-list columns and 2-6 to the summary
	 * columns.
	 */
	View[] upButtons;

	// ===state of current page
	int pageIndex;

	ResponseHandler responseHandler;

	Handler uiHandler;

	// 【关联全局变量】
	/**
	 * 全局变量
	 */
	ATradeApp app;
	/**
	 * Paging state. lastPage stays 0 until a page shorter than ATradeApp.pageSize arrives, and
	 * loadedCount then holds that short page's row count.
	 */
	int currentPage = 0;
	int lastPage = 0;
	int loadedCount = 0;
	boolean isLoaded = false;
	/**
	 * A positive value appends the loaded page after dealList; any other value inserts it before
	 * the first row.
	 */
	int loadDirection = 1;

	/**
	 * Cleared whenever a what=1 result is handled, whether it succeeds or fails.
	 */
	boolean loading = false;
	int sortState; // 排序方向，各列共用

	ArrayList summaryList = new ArrayList();
	ArrayList summaryBuffer = new ArrayList();

	DealListFetchThread fetchThread;

	/**
	 * Moves both panels by xOffset pixels, negative meaning left. Left and right margins change by
	 * opposite amounts, so each layout keeps its width and only its position changes.
	 */
	private void slideMenuBy(int xOffset) {
		RelativeLayout.LayoutParams mainLayout_params = (LayoutParams) mainLayout
				.getLayoutParams();
		mainLayout_params.leftMargin += xOffset;
		mainLayout_params.rightMargin -= xOffset;
		mainLayout.setLayoutParams(mainLayout_params);

		RelativeLayout.LayoutParams rightLayout_params = (LayoutParams) rightLayout
				.getLayoutParams();
		rightLayout_params.leftMargin += xOffset;
		rightLayout_params.rightMargin -= xOffset;
		rightLayout.setLayoutParams(rightLayout_params);
	}

	/**
	 * Moves the panels a total of startX pixels in steps of |xOffset|, with a short final step.
	 * Example: startX=300, xOffset=-80 gives 300/80=3 with remainder 60, so 4 pieces of -80, -80,
	 * -80 and then -(80-20)=-60, which totals -300. xOffset must be nonzero, otherwise the
	 * division throws ArithmeticException.
	 */
	private void animateSlide(int startX, int xOffset) {
		int pieces = startX / Math.abs(xOffset);
		if (startX % Math.abs(xOffset) != 0) {
			pieces++;
		}

		for (int i = 0; i < pieces; i++) {
			int start = 0;
			start += startX;

			int toMove = xOffset;

			start -= Math.abs(toMove) * (i + 1);

			if (xOffset < 0) {
				if (start > 0) {
					slideMenuBy(toMove);
				} else {
					int finalMove = Math.abs(xOffset) - Math.abs(start);
					slideMenuBy(-finalMove);
				}
			} else {
				if (start > 0) {
					slideMenuBy(toMove);
				} else {
					int finalMove = Math.abs(xOffset) - Math.abs(start);
					slideMenuBy(finalMove);
				}
			}
		}
		// onClick disables moreButton before sliding, so it can only be pressed again once the
		// whole move is done.
		moreButton.setEnabled(true);

	}

	/**
	 * 处理成交列表查询结果
	 */
	void handleDealListMessage(Message message) {
		// Only what=1 is handled; any other code is ignored and leaves loading unchanged.
		switch (message.what) {
		case 1:
			loading = false;
			// A null result means the fetch produced nothing, so the list's pull states are reset
			// and no rows change.
			if (message.obj == null) {
				CommonUtil.logError(TAG, "获取成交列表发生错误 - 1", 902);
				resetListView();
				break;
			}
			try {
				Map result = (Map) message.obj;
				if (!CommonUtil.isValidResponse(result)) {
					CommonUtil.logError(TAG, "解析成交列表发生异常 - 3" + result, 902);
					resetListView();
				} else if (!CommonUtil.isSuccess(result)) {
					CommonUtil.logError(TAG, "解析订单列表发生失败 - 4" + result, 902);
					resetListView();
					// Failures that need user-facing handling go to ResponseHandler with a
					// DealErrorCallback; the others are only logged.
					if (CommonUtil.needsErrorHandling(result)) {
						responseHandler.handleResponse(new DealErrorCallback(this), this, result);
					}
				} else if (!CommonUtil.hasDatas(result)) {
					CommonUtil.logError(TAG, "解析订单列表发生失败 - 5" + result, 902);
					resetListView();
				} else {
					List datas = (ArrayList) result.get("DATAS");
					if (datas != null && datas.size() > 0) {
						// The buffer and the list change under the adapter's monitor, the same
						// lock held when the adapter is attached in initViews.
						synchronized (dealAdapter) {
							dealBuffer.clear();
							for (int i = 0; i < datas.size(); i++) {
								Map map = (Map) datas.get(i);
								PositionRecord item = new PositionRecord();
								item.setContNo((String) map.get("CONTNO"));
								item.setTime((String) map.get("TIME"));
								item.setWareId((String) map.get("WAREID"));
								// BUYORSAL "B" selects the buy labels and any other value the sell
								// labels; OPENFLAT A, B and E pick the variant. A missing BUYORSAL
								// or OPENFLAT throws NullPointerException, which the catch below
								// handles.
								if (((String) map.get("BUYORSAL")).equals("B")) {
									if (((String) map.get("OPENFLAT")).equals("A")) {
										item.setDealType("买订");
									} else if (((String) map.get("OPENFLAT")).equals("B")) {
										item.setDealType("买转");
									} else if (((String) map.get("OPENFLAT")).equals("E")) {
										item.setDealType("买转今");
									} else {
										item.setDealType("买");
									}
								} else if (((String) map.get("OPENFLAT")).equals("A")) {
									item.setDealType("卖订");
								} else if (((String) map.get("OPENFLAT")).equals("B")) {
									item.setDealType("卖转");
								} else if (((String) map.get("OPENFLAT")).equals("E")) {
									item.setDealType("卖转今");
								} else {
									item.setDealType("卖");
								}
								// Numeric fields arrive as strings. A null or non-numeric value
								// throws, so the whole page is dropped through the catch block.
								item.setPrice(Double.valueOf((String) map.get("PRICE")).doubleValue());
								item.setNum(Double.valueOf((String) map.get("NUM")).doubleValue());
								item.setCommMoney(Double.valueOf((String) map.get("COMMMONEY")).doubleValue());
								dealBuffer.add(item);
							}
							// 不足一页说明已到最后一页
							if (dealBuffer.size() < ATradeApp.pageSize) {
								lastPage = currentPage;
								loadedCount = dealBuffer.size();
							}
							// Page 1 starts a fresh list, so earlier rows are discarded before the
							// merge.
							if (currentPage == 1) {
								dealList.clear();
							}
							// 列表最多保留三页数据
							if (loadDirection > 0) {
								// The window is full at 3*pageSize rows. With pageSize 20 and 60
								// rows held, loading page 4 forward drops the first 20 rows and
								// appends 20, so 60 remain.
								if (dealList.size() > ATradeApp.pageSize * 3 - 1) {
									// When the short last page has just arrived, only loadedCount
									// rows are dropped from the front. With 7 rows, 7 are removed
									// and 7 added.
									if (currentPage == lastPage) {
										for (int i = 0; i < loadedCount; i++) {
											dealList.remove(0);
										}
									} else {
										for (int i = 0; i < ATradeApp.pageSize; i++) {
											dealList.remove(0);
										}
									}
								}
								dealList.addAll(dealBuffer);
							} else {
								// Loading backward trims a full page from the tail, then inserts
								// the new page at the head.
								if (dealList.size() > ATradeApp.pageSize * 3 - 1) {
									for (int i = 0; i < ATradeApp.pageSize; i++) {
										dealList.remove(dealList.size() - 1);
									}
								}
								dealList.addAll(0, dealBuffer);
							}
							// These notifications run only after a page has been merged, which
							// keeps the adapter and the pull states in step with dealList.
							dealAdapter.notifyDataSetChanged();
							dealProgress.setVisibility(View.GONE);
							dealListView.notifyLoadMore(dealList.isEmpty());
							dealListView.notifyRefresh(dealList.isEmpty());
							dealListView.notifyLoadMore(dealBuffer.isEmpty());
						}
					}
				}
			} catch (Exception e) {
				// Any parse or cast error lands here; the progress bar is hidden and dealList
				// keeps its previous rows.
				e.printStackTrace();
				CommonUtil.logError(TAG, "解析成交列表发生异常 - 2", 902);
				dealProgress.setVisibility(View.GONE);
				resetListView();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 重置列表
	 */
	final void resetListView() {
		// The calls run in this order, and the last one passes true to notifyLoadMore.
		dealListView.notifyLoadMore(false);
		dealListView.notifyRefresh(false);
		dealListView.notifyLoadMore(true);
		return;
	}

	@Override
	protected final void initData() {
		// 注册Activity
		ATradeApp.getInstance().registerActivity(this);

		// 获取全局应用程序ATradeApp
		app = (ATradeApp) getApplication();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.trans_deal;
	}

	@Override
	protected final String getPageTitle() {
		// Gives "成交-ActiyTransDeal".
		return "成交" + "-" + TAG;
	}

	@Override
	public final int getMenuIndex() {
		return 2;
	}

	@Override
	protected final void initViews() {
		uiHandler = new DealHandler(this);
		responseHandler = new ResponseHandler();

		mainLayout = (RelativeLayout) this.findViewById(R.id.mainLayout);
		rightLayout = (RelativeLayout) this.findViewById(R.id.rightLayout);

		// 设置选项单Layout宽度
		int moreTabWidth = ATradeApp.screenWidth
				- ScreenMetrics.getInstance().scale(50);
		// The panel is narrower than the screen by a scaled 50 units, so a strip of the main
		// content stays visible when the panel is open.
		rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				moreTabWidth, LayoutParams.WRAP_CONTENT));

		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);

		// 设置更多选项
		slideMenu = (WigLayoutRelative) this.findViewById(R.id.layoutSlideMenu);
		slideMenu.setClickListener(this);

		moreButton = (ImageButton) this.findViewById(R.id.btnMore);
		moreButton.setOnClickListener(this);

		// Long press is turned off, so onLongPress never receives a call from this detector.
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		// Fixing mainLayout to the display width lets margin shifts move it instead of shrinking
		// it.
		l.width = dm.widthPixels;
		mainLayout.setLayoutParams(l);
		l.leftMargin = 0;
		Log.d(TAG, "left l.margin = " + l.leftMargin);

		l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		// Parks the panel just past the right screen edge, at leftMargin = screen width and
		// rightMargin = -panel width, so a slide of one panel width brings it fully into view.
		l.leftMargin = dm.widthPixels;
		l.rightMargin = -l.width;
		rightLayout.setLayoutParams(l);
		Log.d(TAG, "right l.margin = " + l.leftMargin);

		this.buyButton = (Button) this.findViewById(R.id.btnBuy);
		this.buyButton.setOnClickListener(this);
		this.sellButton = (Button) this.findViewById(R.id.btnSell);
		this.sellButton.setOnClickListener(this);
		this.revokeButton = (Button) this.findViewById(R.id.btnRevoke);
		this.revokeButton.setOnClickListener(this);
		this.ownButton = (Button) this.findViewById(R.id.btnOwn);
		this.ownButton.setOnClickListener(this);
		this.dealButton = (Button) this.findViewById(R.id.btnDeal);
		this.dealButton.setOnClickListener(this);

		dealListView = (PullDownView) this
				.findViewById(R.id.listview_trans_query);
		dealList = new ArrayList();
		dealBuffer = new ArrayList();
		dealAdapter = new DealListAdapter(this, dealList);

		// add list to view
		synchronized (dealAdapter) {
			// The adapter holds the dealList reference, so later changes in handleDealListMessage
			// appear after notifyDataSetChanged.
			dealListView.getListView().setAdapter(this.dealAdapter);
		}

		// 初始化控件
		this.dealListView.setHeaderEnabled(true);
		this.dealListView.setFooterEnabled(true);
		this.dealListView.setAutoLoadMore(true);
		this.dealListView.setOnPullDownListener(new DealPullListener(this));

		dataOwnButton = (ImageButton) findViewById(R.id.btn_deal_data_own);
		dataOwnButton.setOnClickListener(this);
		totalOwnButton = (ImageButton) findViewById(R.id.btn_deal_total_own);
		totalOwnButton.setOnClickListener(this);
		dealLayout = (ViewGroup) findViewById(R.id.trans_deal_rlyt);
		dealTotalLayout = (ViewGroup) findViewById(R.id.trans_deal_total_rlyt);
		dealProgress = (ProgressBar) findViewById(R.id.progressBar_deal_list);

		// 以上成交单列表
		// 以下成交汇总tab

		// for views on deal_total
		summaryListView = (PullDownView) this
				.findViewById(R.id.listView_trans_summary_query);
		// The summary adapter shares summaryList, which handleDealListMessage never touches.
		this.totalAdapter = new DealTotalAdapter(this, summaryList);

		// add list to view
		synchronized (this.totalAdapter) {
			this.summaryListView.getListView().setAdapter(this.totalAdapter);
		}

		// 初始化控件
		this.summaryListView.setHeaderEnabled(true);
		// The summary list only refreshes by pulling down; it has no footer and no auto load-more.
		this.summaryListView.setFooterEnabled(false);
		this.summaryListView.setAutoLoadMore(false);
		this.summaryListView.setOnPullDownListener(new DealRefreshListener(this));

		totalProgress = (ProgressBar) findViewById(R.id.progressBar_deal_total);

		pageIndex = 0;

		// 以上汇总查询

		// ===初始化箭头显示
		if (this.upButtons == null) {
			// The array is created only once, so running initViews again refills the existing
			// array.
			this.upButtons = new View[7];
		}
		dealPriceButton = (Button) findViewById(R.id.btn_trans_deal_list_pri);
		dealPriceButton.setOnClickListener(new DealSortClickListener(this));

		dealFeeButton = (Button) findViewById(R.id.btn_trans_deal_list_fee);
		dealFeeButton.setOnClickListener(new FeeSortClickListener(this));

		// for deal_total
		totalBuyNumButton = (Button) findViewById(R.id.btn_trans_deal_total_buynum);
		totalBuyNumButton.setOnClickListener(new BuySortClickListener(this));

		totalBuyPriButton = (Button) findViewById(R.id.btn_trans_deal_total_buypri);
		totalBuyPriButton.setOnClickListener(new BuyAvgPriceClickListener(this));

		totalSellNumButton = (Button) findViewById(R.id.btn_trans_deal_total_sellnum);
		totalSellNumButton.setOnClickListener(new SellNumClickListener(this));

		totalSellPriButton = (Button) findViewById(R.id.btn_trans_deal_total_sellpri);
		totalSellPriButton
				.setOnClickListener(new SellAvgPriceClickListener(this));

		// deal num
		totalAllNumButton = (Button) findViewById(R.id.btn_trans_deal_total_allnum);
		totalAllNumButton.setOnClickListener(new DealNumClickListener(this));

		upButton11 = (ImageButton) findViewById(R.id.btn_up11);
		upButton12 = (ImageButton) findViewById(R.id.btn_up12);
		upButton21 = (ImageButton) findViewById(R.id.btn_up21);
		upButton22 = (ImageButton) findViewById(R.id.btn_up22);
		upButton23 = (ImageButton) findViewById(R.id.btn_up23);
		upButton25 = (ImageButton) findViewById(R.id.btn_up25);
		upButton26 = (ImageButton) findViewById(R.id.btn_up26);

		upButtons[0] = upButton11;
		upButtons[1] = upButton12;
		upButtons[2] = upButton21;
		upButtons[3] = upButton22;
		upButtons[4] = upButton23;
		upButtons[5] = upButton25;
		upButtons[6] = upButton26;

		// All sort arrows start hidden.
		ListSortTask.hideViews(upButtons);
	}

	@Override
	protected final void refreshOnResume() {
		// 重置全局变量
		loading = false;
		// Every resume restarts paging from scratch, with direction forward, page 0 and no last
		// page known.
		loadDirection = 1;
		currentPage = 0;
		lastPage = 0;
		loadedCount = 0;

		// A new fetch thread is created and started on each resume.
		this.fetchThread = new DealListFetchThread(this);
		this.fetchThread.start();

		new DealLoadTask(this).execute("");
	}

	@Override
	public void onBackPressed() {
	    // Back always goes to the quotation screen, passing true to switchActivity.
	    this.switchActivity(ActiyQuotation.class, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBuy:
			switchActivity(ActiyTransaction.class, animationEnabled);
			break;

		case R.id.btnSell:
			switchActivity(ActiyTransSell.class, animationEnabled);
			break;

		case R.id.btnRevoke: // 撤单
			switchActivity(ActiyTransRevoke.class, animationEnabled);
			break;

		case R.id.btnMore:
			// The keyboard is hidden before sliding, and the button stays disabled until
			// animateSlide finishes.
			moreButton.setEnabled(false);
			if (this.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), 0);
			}
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			// A left margin of 0 means the panel is closed, so the panels slide left by the
			// panel's width; otherwise they slide right to close it.
			if (l.leftMargin == 0) {
				animateSlide(rightLayout.getLayoutParams().width, -menuHeightPx);
			} else {
				animateSlide(rightLayout.getLayoutParams().width, menuHeightPx);
			}
			break;

		case R.id.btnOwn: // 持仓
			switchActivity(ActiyTransOwn.class, animationEnabled);
			break;

		case R.id.btn_deal_data_own:
			// The two buttons switch between the deal list and the summary; exactly one layout is
			// visible after each click.
			dealLayout.setVisibility(View.GONE);
			dealTotalLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_deal_total_own:
			dealLayout.setVisibility(View.VISIBLE);
			dealTotalLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		// Each gesture starts with the offset and direction cleared, then direction is set from
		// the current margin.
		if (pendingClose) {
			pendingClose = false;
		}
		touchStartOffset = 0;
		dragDirection = 0;

		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		if (l.leftMargin > 0) {
			dragDirection = 1;
		} else if (l.leftMargin < 0) {
			dragDirection = -1;
		}

		// Returning true claims the down event.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is checked here; repeated key events go straight to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			// While the panel is open, back is consumed. Only a negative margin starts a slide to
			// the right; a positive margin consumes the key and does nothing.
			if (l.leftMargin != 0) {
				if (l.leftMargin < 0) {
					new SlideAnimTask(this).execute(Integer
							.valueOf(rightLayout.getLayoutParams().width),
							Integer.valueOf(menuHeightPx));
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
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Toggles the panel with SlideAnimTask, using the same margin test as the btnMore click;
		// it slides by -menuHeightPx when closed and by +menuHeightPx when open.
		if (lastTouchedView != null) /* 从SlideMenu点过去的 */{
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			if (lastTouchedView == moreButton) {
				Log.d(TAG, "[onSingleTapUp] showMore clicked! " + "leftMargin = "
						+ l.leftMargin);
				if (l.leftMargin == 0) /* SlidingMenu是关着的 */{
					new SlideAnimTask(this).execute(Integer
							.valueOf(rightLayout.getLayoutParams().width),
							Integer.valueOf(-menuHeightPx));
				} else {
					new SlideAnimTask(this).execute(Integer
							.valueOf(rightLayout.getLayoutParams().width),
							Integer.valueOf(menuHeightPx));
				}
			} else if (lastTouchedView == mainLayout) {
				Log.d(TAG, "[onSingleTapUp] mainLayout clicked!");
			}
		}
		return true;
	}

	@Override
	public void onDrag(float newX) {

	}

	@Override
	public void onDragEnd() {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves touches on the two layouts unconsumed, so they continue through
		// normal view handling.
		return false;
	}


	@Override
	protected void moveSlidePanels(int offset) {
		// Hook from the base class that moves both panels by the given pixel offset.
		slideMenuBy(offset);
	}
}
