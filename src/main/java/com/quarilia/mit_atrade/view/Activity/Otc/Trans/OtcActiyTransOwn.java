/*
 * Runs the over-the-counter "my trading" screen, which shows a position detail list, a summary
 * list and fund figures. initData registers the activity with the application, and initViews binds
 * the views and attaches an adapter and a close-position listener to each expandable list.
 * refreshData first checks the session, then points the shared push thread at uiHandler, rebuilds
 * wareMap, resets the paging and first-load state, and starts three worker threads that are each
 * given this activity. Those threads and this class share the activity's fields; refreshRunning is
 * set just before they start and cleared in onPause. Package-private methods such as
 * refreshThreadPause and onRequestFailed let other code change the same flags.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.SlideExpandable.ActionSlideExpandableListView;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.adapter3.OwnPositionDetailAdapter;
import com.quarilia.mit_atrade.view.adapter3.OwnPositionTotalAdapter;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 大宗交易-我的交易Activity
 */
public class OtcActiyTransOwn extends OtcActiyTransBase implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener {
	
	/** 定义我的交易主布局 */
	private RelativeLayout mainLayout;
	
	/**  买卖《列表数据》按钮 */
	private ImageButton ownListButton;
	
	/** 总浮盈《列表数据》按钮 */
	private ImageButton totalButton;
	
	/**  买卖《列表数据》布局 */
	private RelativeLayout ownSummaryLayout;
	
	/** 总浮盈统计数据布局 */
	private RelativeLayout totalListLayout;
	
	/** 可用资金 */
	TextView useableFundsView;
	
	/** 当前浮盈 */
	TextView currentProfitView;
	
	/** 占用资金 */
	TextView occupancyFundsView;
	
	/** 风险比率 */
	TextView riskRatioView;
	
	/** 进度条 */
	private ProgressBar progressBar;

	/** ATradeApp实例 */
	ATradeApp app;
	
	/** 对话框 */
	private LoadingDialog loadingDialog;
	
	/** 封装消息响应Handler */
	ResponseHandler responseHandler;
	
	/** 买卖《列表数据》记录List */
	ArrayList<OtcDetail> holdList;
	
	/** 买卖《统计数据》统计List */
	ArrayList ownSummaryList;
	
	/** 买卖《列表数据》买卖ListView */
	ActionSlideExpandableListView ownListView;
	
	/** 买卖《列表数据》买卖Adapter */
	OwnPositionDetailAdapter holdAdapter;
	
	/** 总浮盈《统计数据》总浮盈ListView */
	ActionSlideExpandableListView totalListView;
	
	/** 总浮盈《统计数据》总浮盈Adapter */
	OwnPositionTotalAdapter summaryAdapter;

	/** 我的交易买卖线程，用于处理买卖列表 */
	OwnHoldingPageThread ownSummaryThread;
	
	/** 我的交易汇总线程，用于处理汇总列表 */
	OwnHoldingSummaryThread totalRefreshThread;
	
	/** 我的交易买卖自刷新线程 */
	OwnFundQueryThread ownRefreshThread;
	
	/** 页码 */
	int currentPage = 1;
	/** 翻页方向：大于0向后翻页，否则向前 */
	int pageDirection = 1;
	/** 资金、汇总轮询线程运行标志：refreshData 置位，onPause 清除 */
	volatile boolean refreshRunning = false;
	/** 连续刷新：为false时轮询线程每次查询前暂停2秒 */
	boolean refreshEnabled = false;
	/** 翻页请求进行中 */
	boolean isLoading = false;
	/** 最后一页的页码及其记录数 */
	int lastPage = 0;
	int lastPageCount = 0;
	/** 汇总页码，0时重新加载汇总列表 */
	int summaryPageIndex = 0;
	/** 本次查询返回的买卖记录及汇总记录 */
	ArrayList<OtcDetail> tempHoldList = new ArrayList<OtcDetail>();
	/**
	 * Both temporary lists are created once with the activity, and refreshData does not clear
	 * them, so their contents persist from one refresh to the next.
	 */
	ArrayList<OtcDetail> tempSummaryList = new ArrayList<OtcDetail>();
	/** if data refresh finish */
	boolean loaded = false;
	
	/** 买卖总页数 */
	int ownPageCount = 0;
	
	/** 买卖刷新次数 */
	int ownRefreshCount = 0;
	
	/** 汇总总页数 */
	int totalPageCount = 0;
	
	/** 汇总刷新次数 */
	int totalRefreshCount = 0;

	/** 买卖《统计数据》统计List */
	ArrayList<OtcDetail> summaryList = new ArrayList<OtcDetail>();

	/** 总浮盈《统计数据》总浮盈List */
	ArrayList totalItems = new ArrayList();

	/** 总浮盈《统计数据》统计List */
	ArrayList totalSummaryList = new ArrayList();

	/** 商品信息Map */
	Map wareMap = null;

	/** 买卖首次刷新 */
	boolean ownFirstLoad = true;

	/** 汇总首次刷新 */
	boolean totalFirstLoad = true;
	
	/**
	 * Built with the activity itself; the same handler goes to the detail adapter and to the
	 * shared push thread, so push messages arrive through it.
	 */
	Handler uiHandler = new UiHandler(this);

	/** 输出日志 */
	static void log(String tag, String message, int level) {
		// Static, so it can be called without an activity instance; it passes all three arguments
		// straight to CommonUtil.log.
		CommonUtil.log(tag, message, level);
	}

	/** 轮询进入间隔查询，买卖首次刷新结束 */
	void refreshThreadPause() {
		// refreshData sets ownFirstLoad back to true, so every refresh begins with a new first
		// load until this is called.
		ownFirstLoad = false;
	}

	/** 重置买卖列表状态 */
	void onHoldQueryError() {
		ownListView.onLoadFinished(false);
		ownListView.onLoadFinished(false);
		ownListView.onLoadFinished(true);
	}

	/** 重置汇总列表状态 */
	void onSummaryQueryError() {
		totalListView.onLoadFinished(false);
		totalListView.onLoadFinished(false);
		totalListView.onLoadFinished(true);
	}

	/** 查询失败，本次刷新结束 */
	void onRequestFailed() {
		// refreshData resets loaded to false; setting it here marks the current refresh as
		// finished even though the query failed.
		loaded = true;
	}

	/** 汇总首次刷新结束 */
	void disableTotalFirstLoad() {
		// Mirrors refreshThreadPause for the summary list; refreshData sets the flag back to true.
		totalFirstLoad = false;
	}

	
	@Override
	protected final String getPageTitle() {
		
		return "撤单-" + "ActiyTransRevoke";
	}

	
	@Override
	protected final void initData() {
		
		// The app field comes from casting getApplication(), so the application class must be
		// ATradeApp or the cast throws ClassCastException.
		ATradeApp.getInstance().registerActivity(this);
		
		/** ATradeApp实例 */
		app = (ATradeApp) this.getApplication();
		
	}

	
	@Override
	public final int getLayoutId() {
		
		// This layout must contain every id looked up in initViews; a missing id makes
		// findViewById return null, and the following listener calls would then throw
		// NullPointerException.
		return R.layout.otc_trans_own;
	}

	
	@SuppressWarnings("unchecked")
	@Override
	protected final void initViews() {
		
		/** 对话框 */
		loadingDialog = LoadingDialog.build(this);
		
		/** 封装消息响应Handler */
		responseHandler = new ResponseHandler();

		/** UI布局界面 */
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);

		// 买卖单《列表数据》按钮
		ownListButton = (ImageButton) findViewById(R.id.btn_trans_list_data_own);

		// 为产生按钮事件指定监听器
		ownListButton.setOnClickListener(this);

		// 总浮盈《列表数据》按钮
		totalButton = (ImageButton) findViewById(R.id.btn_trans_total_own);

		// 为产生按钮事件指定监听器
		totalButton.setOnClickListener(this);

		// 买卖单《列表数据》布局
		ownSummaryLayout = (RelativeLayout) findViewById(R.id.trans_own_list_data_summary);

		// 总浮盈《统计数据》布局
		totalListLayout = (RelativeLayout) findViewById(R.id.trans_list_total_own_rlyt);

		/** 可用资金 */
		useableFundsView = (TextView) findViewById(R.id.useableFunds);
		
		/** 当前浮盈 */
		currentProfitView = (TextView) findViewById(R.id.currentProfit);
		
		/** 占用资金 */
		occupancyFundsView = (TextView) findViewById(R.id.occupancyFunds);
		
		/** 风险比率 */
		riskRatioView = (TextView) findViewById(R.id.riskRatio);
		
		// 处理触摸事件
		mainLayout.setOnTouchListener(this);

		// These lists must exist before the adapters below are built, because the detail adapter
		// is constructed with holdList.
		holdList = new ArrayList();

		ownSummaryList = new ArrayList();

		/** 进度条 */
		progressBar = (ProgressBar) findViewById(R.id.progressBar_revoke_list);

		// 买卖单《列表详情》
		ownListView = (ActionSlideExpandableListView) findViewById(R.id.lv_own_list);

		// Both lists are set up the same way: header, footer and item expansion are prepared
		// before any adapter is attached.
		ownListView.initHeader();
		ownListView.initFooter();
		ownListView.initItemExpand();

		// 总浮盈《统计详情》
		totalListView = (ActionSlideExpandableListView) findViewById(R.id.lv_own_total);

		totalListView.initHeader();
		totalListView.initFooter();
		totalListView.initItemExpand();

		/** 平仓按钮监听 */
		ownListView.setItemActionListener(new OwnClosePositionListener(this),
				R.id.btnMarketClosePosition, R.id.btnSpecialClosePosition);
		// Both lists route the same two close-position button ids to their own listener, and each
		// listener is given this activity.
		totalListView.setItemActionListener(new TotalClosePositionListener(this),
				R.id.btnMarketClosePosition, R.id.btnSpecialClosePosition);
		
		/** 买卖《列表数据》买卖Adapter */
		holdAdapter = new OwnPositionDetailAdapter(this, uiHandler, holdList);
		
		// Attaching inside a block synchronized on the adapter makes this wait for any other code
		// that holds that adapter's lock.
		synchronized(holdAdapter){
		ownListView.setAdapter(holdAdapter);
		}
		// The expand listener receives the activity, so it can use the activity's fields and
		// methods.
		ownListView.setListListener(new OwnItemExpandListener(this));
		
		/** 总浮盈《统计数据》总浮盈Adapter */
		summaryAdapter = new OwnPositionTotalAdapter(this, summaryList);
		synchronized (summaryAdapter) {
			totalListView.setAdapter(summaryAdapter);
		}
		totalListView.setListListener(new TotalItemExpandListener(this));

	}

	
	/**
	 * Left empty: the lists are filled only after refreshData starts the worker threads.
	 */
	@Override
	protected final void loadData() {

	}
	
	
	@Override
	public final int getMenuIndex() {
		
		return 2;
	}

	
	// 刷新
	public final void refreshData() {

		// On a failed session check the user is told and sent to the trading page, and the method
		// returns before any thread is started.
		if (!super.checkSession()) {
			showMessage("登录账号超时，请重新登录");
			
			// session超时 跳转交易页
			startPage(OtcActiyTransaction.class, true);
			return;
		}
		
	
		// 隐藏键盘
		if (getCurrentFocus() != null) {
			((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							0);
		}
		
		// socket线程不存在时创建并启动
		if (ATradeApp.pushThread != null) {

				// 设置推送消息Handler
				ATradeApp.pushThread.setHandler(uiHandler);

			} else {
				
				// Reached only while the static pushThread is null. Later refreshes reuse that
				// thread and only set its handler to this page's uiHandler.
				CommonUtil.log("mSocketThreadClient", "OtcActiyTransOwn=====创建socket线程============>", 901);
				// 创建一个新的线程
				ATradeApp.pushThread = new SocketPushThread();
				// 启动线程
				ATradeApp.pushThread.start();
				// 消息Handler
				ATradeApp.pushThread.setHandler(uiHandler);

		}
		
		
		// 加载合约信息
		if (wareMap != null) {
			// clear() empties the old map object itself, so any code still holding that reference
			// sees it empty; buildWareMap then supplies the replacement.
			wareMap.clear();
		}
		wareMap = this.buildWareMap();

		/** 买卖首次更新 */
		ownFirstLoad = true;

		/** 汇总首次更新 */
		totalFirstLoad = true;

		// Page totals and refresh counts are reset as well, so figures from an earlier refresh are
		// not reused.
		loaded = false;

		/** 页码：首次向后翻页请求第1页 */
		currentPage = 0;
		// Starting at page 0 with a positive direction means one forward step reaches page 1.
		pageDirection = 1;
		
		/** 买卖总页数 */
		ownPageCount = 0;
		
		/** 买卖刷新次数 */
		ownRefreshCount = 0;
		
		/** 汇总总页数 */
		totalPageCount = 0;
		
		/** 汇总刷新次数 */
		totalRefreshCount = 0;

		// 我的交易买卖自刷新线程
		refreshRunning = true;
		// The flag is set before the threads start, so they see it set from the start; because it
		// is volatile, clearing it in onPause on the UI thread is visible to them.
		ownRefreshThread = new OwnFundQueryThread(this);
		ownRefreshThread.start();

		/** 我的交易买卖数据加载线程，用于处理买卖列表 */
		ownSummaryThread = new OwnHoldingPageThread(this);

		ownSummaryThread.start();
		
		/** 我的交易汇总线程，用于处理汇总列表 */
		totalRefreshThread = new OwnHoldingSummaryThread(this);

		totalRefreshThread.start();

	}

	
	/**
	 * Every gesture callback is a no-op; the boolean ones return false, which reports the event as
	 * not consumed.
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

	
	@Override
	protected void onResume() {
		super.onResume();

	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Only the flag is cleared; no thread is interrupted or joined here. onResume does not set
		// it again, so it becomes true only when refreshData runs again.
		refreshRunning = false;

	}

	
	@Override
	public void onClick(View v) {
		// Each case shows one of the two layouts and hides the other; a click on any other view
		// does nothing.
		switch (v.getId()) {

		// 买卖单列表按钮
		case R.id.btn_trans_list_data_own:
			// 隐藏买卖单列表
			ownSummaryLayout.setVisibility(View.GONE);
			
			// 显示交总浮盈统计列表
			totalListLayout.setVisibility(View.VISIBLE);
			break;

		// 总浮盈列表按钮
		case R.id.btn_trans_total_own:
			//显示买卖单列表
			ownSummaryLayout.setVisibility(View.VISIBLE);
			
			// 隐藏交总浮盈统计列表
			totalListLayout.setVisibility(View.GONE);
			break;
		}
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves touches on mainLayout unconsumed, so normal handling continues.
		return false;
	}

	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// nothing to do
	}

	
	/**
	 * super is not called, so Back opens the trading page instead of the default behaviour.
	 */
	@Override
	public void onBackPressed() {
		
		// 跳转交易页
		startPage(OtcActiyTransaction.class, true);
	}
	
	
}
