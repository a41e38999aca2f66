/*
 * Shows a funds detail screen: a list of account funds figures, plus a right panel that slides in
 * by shifting layout margins. refreshOnResume starts a FundsDetailLoader, and a response message
 * with what 1 goes through handleMessage, which checks the response map, rebuilds dataList from
 * the first DATAS row in a fixed order and notifies the adapter. The panel position lives only in
 * mainLayout's leftMargin: 0 is closed, negative is shifted left by up to the panel width. The
 * more button, the back key and settleLayouts all branch on that margin. The isVisible and
 * canRefresh flags are reset in onResume and cleared on pause, on a failed response or by
 * disableRefresh.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransOwn;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransSell;
import com.quarilia.mit_atrade.view.Entity.PositionSummary;
import com.quarilia.mit_atrade.view.adapter.FundsDetailAdapter;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the gesture, click, touch and item click callbacks itself; of the touch callbacks
 * only onDown and onSingleTapUp do any work.
 */
public class IGoodsActiyTransFundsDetail extends IGoodsActiyTransBase implements
		OnGestureListener, android.view.View.OnClickListener, OnTouchListener, OnItemClickListener {
	/** 侧滑菜单每步移动的距离 */
	static final int slideSpeed = ScreenMetrics.getInstance().scale(80);
	private GestureDetector gestureDetector;

	private ListView listView;
	
	
	FundsDetailAdapter adapter;
	
	
	ArrayList dataList;

	Handler handler;
	
	ResponseHandler requestHelper;

	FundsDetailLoader refreshThread;
	
	ATradeApp app;

	ProgressBar progressBar;
	
	boolean isStarted = false;
	boolean isVisible = true;
	boolean canRefresh = true;
	
	private WigLayoutRelative slideMenuLayout;
	
	
	RelativeLayout mainLayout, rightLayout;
	
	private boolean pendingTap = false;
	/**
	 * 主界面位置:1 右移;-1 左移;0 未移动
	 */
	private int ifLeft = 0;
	
	private int distance = 0;

	private View clickedView = null;
	
	private LoadingDialog loadingDialog;

	/**
	 * 主界面和右侧界面同时平移offset
	 */
	private void shiftLayouts(int offset) {
		// Moving both margins by the same offset moves each panel without changing its width, and
		// moving both panels together keeps the right one flush with the main one. Example: offset
		// -80 turns main margins 0/0 into -80/80.
		LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
		l.leftMargin += offset;
		l.rightMargin -= offset;
		mainLayout.setLayoutParams(l);
		LayoutParams r = (LayoutParams) rightLayout.getLayoutParams();
		r.leftMargin += offset;
		r.rightMargin -= offset;
		rightLayout.setLayoutParams(r);
	}

	/**
	 * 按speed分步平移,共平移total,最后一步只移动剩余距离
	 */
	private void slideLayouts(int total, int speed) {
		// The step count is total divided by the absolute speed, rounded up. Example: total 300
		// and speed -80 give 3 with remainder 60, so 4 steps. speed must be non-zero.
		int steps = total / Math.abs(speed);
		if (total % Math.abs(speed) != 0) {
			steps++;
		}
		for (int i = 0; i < steps; i++) {
			// rest is what would remain after this step; once it reaches zero or below, the step
			// shrinks to the leftover. For 300 and -80, rest runs 220, 140, 60, -20, so the shifts
			// are -80, -80, -80 and -(80-20) = -60, which sum to -300.
			int rest = total - (i + 1) * Math.abs(speed);
			if (speed < 0) {
				shiftLayouts(rest > 0 ? speed : -(Math.abs(speed) - Math.abs(rest)));
			} else {
				shiftLayouts(rest > 0 ? speed : Math.abs(speed) - Math.abs(rest));
			}
		}
		// Undoes the setEnabled(false) that onClick applies before calling here.
		moreButton.setEnabled(true);
	}

	static void moveLayouts(IGoodsActiyTransFundsDetail detail, int offset) {
		detail.shiftLayouts(offset);
	}

	static void handleMessage(IGoodsActiyTransFundsDetail detail, Message message) {
		switch (message.what) {
		// Only what 1 is handled, and the progress bar is hidden first, so it disappears on every
		// outcome, including a null payload.
		case 1:
			detail.progressBar.setVisibility(View.GONE);
			if (message.obj == null) {
				CommonUtil.log("IGoodsActiyTransFundsDetail", "获取资金明细出错 - 3", 902);
				break;
			}
			try {
				Map obj = (Map) message.obj;
				// The checks run in order: state present, then success, then data present. Each
				// failure only logs, except a failed response that carries a non-blank MSG.
				if (!CommonUtil.hasState(obj)) {
					CommonUtil.log("IGoodsActiyTransFundsDetail", "获取资金明细出错 - 5" + obj, 902);
				} else if (!CommonUtil.isSuccess(obj)) {
					CommonUtil.log("IGoodsActiyTransFundsDetail", "获取资金明细出错 - 6" + obj, 902);
					if (obj.containsKey("MSG") && obj.get("MSG") != null
							&& !"".equals(obj.get("MSG").toString().trim())) {
						// isVisible is cleared before the error map goes to
						// requestHelper.handleError; onResume sets it back to true.
						detail.isVisible = false;
						detail.requestHelper.handleError(new FundsDetailMessageListener(detail), detail, obj);
					}
				} else if (!CommonUtil.hasData(obj)) {
					CommonUtil.log("IGoodsActiyTransFundsDetail", "获取资金明细出错 - 7" + obj, 902);
				} else {
					// Only the first DATAS row is shown. A null or empty DATAS list leaves the
					// previous rows in place and skips the notify.
					List list = (ArrayList) obj.get("DATAS");
					if (list != null && list.size() > 0) {
						if (detail.dataList != null) {
							detail.dataList.clear();
						}
						// Rows appear in the order of these calls, not the map's order. A key that
						// is missing or has a null value adds no row, so the list can hold fewer
						// than ten items.
						Map map = (Map) list.get(0);
						addFundsItem(detail, map, "FIRMID", "交易商");
						addFundsItem(detail, map, "YMONEY", "昨日资金");
						addFundsItem(detail, map, "INMONEY", "当日入金");
						addFundsItem(detail, map, "OUTMONEY", "当日出金");
						addFundsItem(detail, map, "FREEZEDMONEY", "冻结资金");
						addFundsItem(detail, map, "ENABLEMONEY", "可用资金");
						addFundsItem(detail, map, "ENABLEOUTMONEY", "可出资金");
						addFundsItem(detail, map, "MONEYREMAIN", "资金余额");
						addFundsItem(detail, map, "NEWMARKETVAL", "最新市值");
						addFundsItem(detail, map, "ASSETSSUM", "资产总值");
						// A null key in the row throws inside the loop and lands in the catch
						// below. The list is then already cleared or partly filled, and the
						// adapter is not notified.
						synchronized (detail.adapter) {
							// Runs under the adapter's monitor, the same one initViews holds
							// around setAdapter.
							detail.adapter.notifyDataSetChanged();
						}
					}
				}
			} catch (Exception e) {
				// Any exception, such as a ClassCastException when the payload is not a Map or
				// DATAS is not an ArrayList, is logged and dropped.
				e.printStackTrace();
				CommonUtil.log("IGoodsActiyTransFundsDetail", "获取资金明细出错 - 4" + e.getMessage(), 902);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 在map中查找key,找到则以title为标题加入列表
	 */
	private static void addFundsItem(IGoodsActiyTransFundsDetail detail, Map map, String key, String title) {
		// Scans every entry and matches on the key's toString. Each matching entry with a non-null
		// value adds its own row, so two entries whose keys print the same give two rows.
		Iterator iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			PositionSummary item = new PositionSummary();
			Map.Entry entry = (Map.Entry) iterator.next();
			// A null value adds no row.
			if (key.equals(entry.getKey().toString()) && entry.getValue() != null) {
				item.setTitle(title);
				item.setTitleType(2);
				item.setColorType(0);
				item.setValueType(2);
				item.setValue(entry.getValue().toString());
				detail.dataList.add(item);
			}
		}
	}

	static void log(String tag, String msg, int code) {
		CommonUtil.log(tag, msg, code);
	}

	/**
	 * Only clears the flag; onResume sets it true again.
	 */
	static void disableRefresh(IGoodsActiyTransFundsDetail detail) {
		detail.canRefresh = false;
	}

	/**
	 * 拖动结束后,根据已移动的距离决定滑出或收回右侧界面
	 */
	static void settleLayouts(IGoodsActiyTransFundsDetail detail) {
		// The main layout's leftMargin is the dragged distance and half the panel width is the
		// snap point. With width 300, a margin of -200 is past 150, so the task gets the remaining
		// 100 at -slideSpeed to finish opening. A margin of -100 gets 100 at +slideSpeed to close.
		// A margin of 0 or above starts nothing.
		LayoutParams l = (LayoutParams) detail.mainLayout.getLayoutParams();
		if (l.leftMargin < 0) {
			if (Math.abs(l.leftMargin) > detail.rightLayout.getLayoutParams().width / 2) {
				new SlideAnimTask2(detail).execute(new Integer[]{
						detail.rightLayout.getLayoutParams().width - Math.abs(l.leftMargin), -slideSpeed});
			} else {
				new SlideAnimTask2(detail).execute(new Integer[]{Math.abs(l.leftMargin), slideSpeed});
			}
		} else if (l.leftMargin > 0) {
		}
	}
	
	@Override
	protected final String getPageName() {
		return "资金查询-ActiyTransFundsDetail";
	}

	@Override
	public final int getLayoutId() {
		return R.layout.ig_trans_funds_detail;
	}

	@Override
	protected final void initData() {
		ATradeApp.getInstance().registerActivity(this);
		app = (ATradeApp)this.getApplication();
		
	}

	@Override
	public final int getMenuIndex() {
		return 2;
	}


	@Override
	protected final void initViews() {
		handler = new FundsDetailHandler (this);
		loadingDialog = LoadingDialog.getInstance(this);
		requestHelper = new ResponseHandler();
		progressBar = (ProgressBar) findViewById(R.id.progressBarTip);

		mainLayout = (RelativeLayout)this.findViewById(R.id.mainLayout);
		rightLayout = (RelativeLayout)this.findViewById(R.id.rightLayout);
		// The panel is 50 scaled units narrower than the screen. Every slide distance here reads
		// this width back from its layout params.
		rightLayout.setLayoutParams(new LayoutParams(
				ATradeApp.screenWidth-ScreenMetrics.getInstance().scale(50), LayoutParams.WRAP_CONTENT)
		);
		this.mainLayout.setOnTouchListener(this);
		this.rightLayout.setOnTouchListener(this);
		
		slideMenuLayout = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
		slideMenuLayout.setClickListener(new FundsDetailRefreshListener(this));
		
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);
		//控件初始化
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
		// The main panel gets the full display width, so margin shifts move it instead of leaving
		// its size to the layout.
		l.width = dm.widthPixels ;
		mainLayout.setLayoutParams(l);
		l.leftMargin = 0;
		Log.d ("IGoodsActiyTransFundsDetail", "left l.margin = " + l.leftMargin);
		
		l = (LayoutParams) rightLayout.getLayoutParams();
		// Parks the panel just past the right edge: left margin at the screen width, right margin
		// at minus its own width. A total shift of -width brings it fully into view.
		l.leftMargin = dm.widthPixels;
		l.rightMargin = -l.width;//rightLayout宽度的负值
		rightLayout.setLayoutParams(l);
		Log.d ("IGoodsActiyTransFundsDetail", "right l.margin = " + l.leftMargin);
		
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("资金明细");

		moreButton = (ImageButton) findViewById(R.id.ibtnMore);
		moreButton.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.bottom_listview);
		// The same list object is handed to the adapter, and handleMessage clears and refills it
		// in place.
		dataList = new ArrayList();
		adapter = new FundsDetailAdapter(this, dataList);
		synchronized (adapter) {
			
			listView.setAdapter(adapter);
		}
		
	}

	@Override
	protected final void refreshOnResume() {

		logoView = (ImageView) findViewById(R.id.imgMarket_logo);
		logoView.setVisibility(View.GONE);
		
		// Each call starts a fresh FundsDetailLoader thread.
		refreshThread = new FundsDetailLoader(this);
		refreshThread.start();
		
	}
	
	@Override
	public void onBackPressed() {
		jumpToActivity(IGoodsActiyTransaction.class, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBuy:
			jumpToActivity(ActiyTransaction.class, true);
			break;
		case R.id.btnSell:
			jumpToActivity(ActiyTransSell.class, true);
			break;
		case R.id.btnRevoke:
			jumpToActivity(ActiyTransSell.class, true);
			break;
		case R.id.btnOwn:
			jumpToActivity(ActiyTransOwn.class, true);
			break;
		case R.id.ibtnBack:
			jumpToActivity(IGoodsActiyTransaction.class, true);
			break;
		case R.id.ibtnMore:
		{
			// Hides the soft keyboard, when any view has focus, before the panels move.
			if (getCurrentFocus() != null) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			LayoutParams l = (LayoutParams) this.mainLayout.getLayoutParams();
			moreButton.setEnabled(false);
			// From margin 0 the panels slide left by the panel width to open. From any other
			// margin they slide right by the full width. With width 300, the margin goes 0 to -300
			// and back to 0.
			if (l.leftMargin == 0) {
				slideLayouts(this.rightLayout.getLayoutParams().width, -slideSpeed);
			} else {
				slideLayouts(this.rightLayout.getLayoutParams().width, slideSpeed);
			}
			break;
		}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if(this.pendingTap)
		{
			this.pendingTap = false;
		}
		distance = 0;
		ifLeft = 0;
		// Snapshots the shift direction from leftMargin at touch-down; distance starts again from
		// zero for the new gesture.
		LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
		if(l.leftMargin > 0)
		{
			ifLeft = 1;
		}else if(l.leftMargin < 0)
		{
			ifLeft = -1;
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is intercepted, not auto-repeats. With the panel closed, the
		// base class handles the key. Otherwise the key is consumed, and a left shift is undone by
		// sliding back the full panel width.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			LayoutParams l = (LayoutParams)this.mainLayout.getLayoutParams();
			if(l.leftMargin == 0)
			{
				return super.onKeyDown(keyCode, event);
			}else{

				// A right shift consumes the key without moving anything.
				if(l.leftMargin > 0)
				{					
				}else if(l.leftMargin < 0)
				{
					SlideAnimTask2 task = new SlideAnimTask2(this);
					task.execute(new Integer[]{this.rightLayout.getLayoutParams().width, slideSpeed}
					);
				}
				return true;
			}
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		isVisible = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets both flags each time the screen returns, undoing the failed-response path in
		// handleMessage and disableRefresh.
		isVisible = true;
		canRefresh = true;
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
	public boolean onSingleTapUp(MotionEvent event) {
		// Acts only when clickedView is set. The more button toggles the panel through
		// SlideAnimTask2 with the same distance and direction rules as onClick; a tap on the main
		// layout only logs.
		if(this.clickedView != null)
		{
			LayoutParams l = (LayoutParams)this.mainLayout.getLayoutParams();
			if(this.clickedView == this.moreButton)
			{
				Log.d ("IGoodsActiyTransFundsDetail", "[onSingleTapUp] showMore clicked! leftMargin = " + l.leftMargin);
				if(l.leftMargin == 0)
				{
					SlideAnimTask2 task = new SlideAnimTask2(this);
					task.execute(new Integer[]{this.rightLayout.getLayoutParams().width, -slideSpeed}
					);
				}else{
					SlideAnimTask2 task = new SlideAnimTask2(this);
					task.execute(new Integer[]{ this.rightLayout.getLayoutParams().width, slideSpeed}
					);
				}
			}else if(this.clickedView == mainLayout){
				Log.d ("IGoodsActiyTransFundsDetail", "[onSingleTapUp] mainLayout clicked!");
			}
		}
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false, so touches on the two panels are not consumed here.
		return false;
	}
	
}
