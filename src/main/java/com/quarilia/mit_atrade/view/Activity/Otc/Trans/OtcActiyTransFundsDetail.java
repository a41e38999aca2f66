/*
 * Shows a funds detail list, with a right pane that slides in over a full-width main pane.
 * loadData starts a FundsQueryThread built with this activity. handleFundsMessage turns a response
 * Map into PositionSummary rows in dataList, the list the FundsDetailAdapter was built with, and
 * then notifies the adapter. Sliding works only through the left and right margins of the two
 * panes, which moveLayouts shifts together; handleScroll drags them, animateSlide and
 * SlideAnimTask step them, and settleSlide snaps a partly open pane. The main pane's leftMargin is
 * the state every slide path reads: 0 means closed, negative means the right pane is showing.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.Context;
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.PositionSummary;
import com.quarilia.mit_atrade.view.adapter.FundsDetailAdapter;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The gesture, click and touch callbacks all read the panes' layout params, so they rely on
 * initViews having run first.
 */
public class OtcActiyTransFundsDetail extends OtcActiyTransBase implements GestureDetector.OnGestureListener,
		android.view.View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
	private ImageButton backButton;
	private TextView titleView;
	private GestureDetector gestureDetector;
	RelativeLayout mainLayout;
	/**
	 * Sized in initViews to the screen width minus 50 scaled units, and parked just past the right
	 * edge.
	 */
	RelativeLayout rightLayout;
	ATradeApp app;
	// 底部Listview
	private ListView listView;

	ArrayList dataList;
	FundsDetailAdapter adapter;

	/**
	 * isScrolling, scrollDirection and scrollOffset are reset on each onDown and updated by
	 * handleScroll.
	 */
	private boolean isScrolling = false;
	/**
	 * Set in onDown to 1 if the main pane began the gesture shifted right, -1 if shifted left and
	 * 0 if closed. handleScroll uses it to ignore drags that would carry the pane past closed
	 * toward the other side.
	 */
	private int scrollDirection = 0;
	/**
	 * Pixel distance of the latest scroll event only, after clamping; it is not a running total.
	 */
	private int scrollOffset = 0;

	ResponseHandler requester;
	private View pressedView = null; // 当前按下的View
	/**
	 * Set true in onResume and false in onPause. It is also cleared before a failed query's
	 * message goes to requester.handleError.
	 */
	boolean isResumed = true; // 页面是否处于前台
	boolean canSlide = true;

	// 更多
	private ImageButton moreButton;
	FundsQueryThread loadThread;
	/**
	 * A FundsDetailHandler holding this activity, created first in initViews.
	 */
	Handler handler;
	private WigLayoutRelative slideMenu;
	// 右侧菜单每次滑动的步长
	int slideStep = ScreenMetrics.getInstance().scale(80);
	private ProgressBar progressBar;// 进度条控件
	private ImageButton menuButton;

	@Override
	protected final String getPageName() {
		return "资金查询-ActiyTransFundsDetail";
	}

	@Override
	protected final void initData() {
		// Registers with the application singleton, then keeps the application object in app.
		ATradeApp.getInstance().registerActivity(this);
		app = (ATradeApp)this.getApplication();

	}

	@Override
	public final int getMenuIndex() {
		return 2;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.otc_trans_funds_detail;
	}

	@Override
	protected final void initViews() {
		handler = new FundsDetailHandler(this);
		requester = new ResponseHandler();
		progressBar = (ProgressBar) findViewById(R.id.progressBarTip);
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);

		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		// The right pane's width, read back later through getLayoutParams, is the full travel of
		// every slide.
		RelativeLayout.LayoutParams rightLayout_lp = new RelativeLayout.LayoutParams(
				ATradeApp.screenWidth
						- ScreenMetrics.getInstance().scale(50),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightLayout.setLayoutParams(rightLayout_lp);
		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);

		slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
		slideMenu.setClickListener(new FundsDetailScrollListener(this));

		// 标题在这里设置
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("资金明细查询");

		// 更多
		moreButton = (ImageButton) findViewById(R.id.ibtnMore);
		moreButton.setOnClickListener(this);

		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);

		/* set main screen width */
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The main pane is forced to the full display width, so shifting its margins pushes it
		// partly off screen instead of shrinking it.
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		l.width = dm.widthPixels;
		mainLayout.setLayoutParams(l);

		// left l.margin equal zero
		l.leftMargin = 0;
		Log.d("OtcActiyTransFundsDetail", "left l.margin = " + l.leftMargin);

		/* set right screen margins */
		RelativeLayout.LayoutParams l2 = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		// A leftMargin equal to the display width and a rightMargin of minus the pane's width
		// place the right pane just past the right edge while mainLayout's leftMargin is 0.
		l2.leftMargin = dm.widthPixels;
		l2.rightMargin = (-l2.width);
		rightLayout.setLayoutParams(l2);
		Log.d("OtcActiyTransFundsDetail", "right l.margin = " + l2.leftMargin);

		// 返回按钮点击事件
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		backButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.bottom_listview);
		// dataList is the same list handed to the adapter; handleFundsMessage clears and refills
		// it in place.
		dataList = new ArrayList();
		adapter = new FundsDetailAdapter(this, dataList);
		// Adapter access here and in handleFundsMessage is synchronized on the adapter itself, so
		// both use one lock.
		synchronized (adapter) {
			listView.setAdapter(adapter);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		canSlide = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.isResumed = false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// When pressedView is menuButton, a closed pane (leftMargin 0) starts SlideAnimTask with
		// the pane width and a negative step; any other position uses a positive step. These are
		// the same arguments animateSlide takes.
		if (pressedView != null) {
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			if (pressedView == this.menuButton) {
				Log.d("OtcActiyTransFundsDetail",
						"[onSingleTapUp] showMore clicked! leftMargin = "
								+ l.leftMargin);
				if (l.leftMargin == 0) {
					new SlideAnimTask(this).execute(
							this.rightLayout.getLayoutParams().width,
							-slideStep);
				} else {
					new SlideAnimTask(this).execute(
							this.rightLayout.getLayoutParams().width,
							slideStep);
				}
			} else if (pressedView == mainLayout) {
				Log.d("OtcActiyTransFundsDetail",
						"[onSingleTapUp] mainLayout clicked!");
			}
		}
		return true;
	}

	public void onShowPress(MotionEvent e) {
	}

	/**
	 * Starts each gesture with a clean scroll state and records which side the main pane is
	 * shifted to.
	 */
	public boolean onDown(MotionEvent e) {
		if (this.isScrolling) {
			this.isScrolling = false;
		}
		this.scrollOffset = 0;
		this.scrollDirection = 0;
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		if (l.leftMargin > 0) {
			this.scrollDirection = 1;
		} else if (l.leftMargin < 0) {
			this.scrollDirection = -1;
		}
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Only the horizontal distance is used; the vertical distance is ignored.
		this.handleScroll(distanceX);
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	void handleScroll(float distanceX) {
		this.isScrolling = true;
		// distanceX is the previous x minus the current x, so a positive offset means a leftward
		// drag that opens the right pane. The offset is the distance of this event alone.
		this.scrollOffset = (int) distanceX;
		// Example with a 400 px right pane and leftMargin -100: distanceX 350 gives maxScroll 400
		// - 100 = 300. The offset is clamped to 300, and moveLayouts(-300) leaves leftMargin at
		// -400, fully open.
		Log.d("OtcActiyTransFundsDetail", "mScroll = " + this.scrollOffset
				+ ", distanceX = " + distanceX);
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		RelativeLayout.LayoutParams l2 = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		Log.d("OtcActiyTransFundsDetail", "lp.leftMargin = " + l.leftMargin);
		int minScroll = 0;
		int maxScroll = 0;
		if (this.scrollOffset > 0) {
			minScroll = 0;
			if (l.leftMargin <= 0) {// right slide
				if (this.scrollDirection > 0)
					return;
				maxScroll = l2.width - Math.abs(l.leftMargin);
			} else if (l.leftMargin > 0) {// left slide to restore
				maxScroll = l.leftMargin;
			}
			if (this.scrollOffset >= maxScroll) {
				this.scrollOffset = maxScroll;
			}
		} else if (this.scrollOffset < 0) {
			// With leftMargin -100, distanceX -30 keeps the offset at -30, and moveLayouts(30)
			// gives -70. distanceX -150 is clamped to -100, so the pane stops at exactly 0. From
			// leftMargin 0 the clamp forces the offset to 0, so nothing moves.
			maxScroll = 0;
			if (l.leftMargin >= 0) {// left slide
				if (this.scrollDirection < 0)
					return;
				minScroll = 0 - Math.abs(l.leftMargin);
			} else if (l.leftMargin < 0) {// right slide to restore
				minScroll = Math.abs(l.leftMargin);
			}
			if (this.scrollOffset <= -minScroll) {
				this.scrollOffset = -minScroll;
			}
		}
		Log.d("OtcActiyTransFundsDetail", "mScroll = " + this.scrollOffset);
		if (this.scrollOffset != 0) {
			// The margin change is the negative of the offset, because a positive distanceX must
			// move the panes left.
			this.moveLayouts(-this.scrollOffset);
		}
	}

	/**
	 * Moves the panes by rightPaneWidth in steps of the step's size and sign, trimming the last
	 * step so the total is exact. For width 370 and step 80, count is 4 + 1 = 5. The first four
	 * steps move 80 each, and the fifth, where left is 370 - 400 = -30, moves 80 - 30 = 50, making
	 * 370 in all. Every step runs in one loop on the calling thread, with no pause between steps.
	 */
	private void animateSlide(int rightPaneWidth, int step) {
		int direction;
		int count = rightPaneWidth / Math.abs(step);
		if (rightPaneWidth % Math.abs(step) != 0) {
			count++;
		}
		int total = rightPaneWidth;
		direction = step;
		for (int i = 0; i < count; i++) {
			int used = Math.abs(direction) * (i + 1);
			int left = total - used;
			int move = direction;
			if (direction < 0) {
				if (left > 0) {
					move = direction;
				} else {
					move = -(Math.abs(direction) - Math.abs(left));
				}
			} else {
				if (left > 0) {
					move = direction;
				} else {
					move = Math.abs(direction) - Math.abs(left);
				}
			}
			this.moveLayouts(move);
		}
		// Re-enables the button that onClick disabled before calling here.
		moreButton.setEnabled(true);
	}

	/**
	 * Adds dx to leftMargin and subtracts it from rightMargin, so each pane keeps its width; a
	 * negative dx moves the panes left and reveals the right pane. Both panes move by the same
	 * amount so they stay edge to edge.
	 */
	void moveLayouts(int dx) {
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		l.leftMargin += dx;
		l.rightMargin -= dx;
		mainLayout.setLayoutParams(l);

		RelativeLayout.LayoutParams l2 = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		l2.leftMargin += dx;
		l2.rightMargin -= dx;
		rightLayout.setLayoutParams(l2);
	}

	// 松手后根据偏移量决定展开或收回右侧面板
	void settleSlide() {
		// With a 400 px pane at leftMargin -250, more than half (200) is open, so the remaining
		// 150 is animated with a negative step to open fully. At -150 it animates 150 with a
		// positive step back to closed. A zero or positive leftMargin is left as it is.
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		if (l.leftMargin < 0) {
			if (Math.abs(l.leftMargin) > this.rightLayout.getLayoutParams().width / 2) {
				new SlideAnimTask(this).execute(
						this.rightLayout.getLayoutParams().width - Math.abs(l.leftMargin),
						-slideStep);
			} else {
				new SlideAnimTask(this).execute(Math.abs(l.leftMargin), slideStep);
			}
		}
	}

	static void reportError(String tag, String message) {
		// Uses the same 902 code that handleFundsMessage passes for every query failure.
		CommonUtil.log(tag, message, 902);
	}

	// 解析资金查询结果并刷新列表
	void handleFundsMessage(Message msg) {
		// Only what 1 is handled, and obj must be the response Map. The checks run in order: a
		// state is present, the state is success, data is present. Only a failed response that
		// carries a message reaches requester.handleError. Any exception, such as DATAS not being
		// an ArrayList, is logged, not thrown.
		switch (msg.what) {
		case 1:
			if (msg.obj == null) {
				CommonUtil.log("OtcActiyTransFundsDetail", "资金查询发生错误 - 1", 902);
				break;
			}
			try {
				Map result = (Map) msg.obj;
				if (!CommonUtil.hasState(result)) {
					CommonUtil.log("OtcActiyTransFundsDetail", "资金查询发生异常 - 3" + result, 902);
				} else if (!CommonUtil.isSuccess(result)) {
					CommonUtil.log("OtcActiyTransFundsDetail", "资金查询失败 - 4" + result, 902);
					if (CommonUtil.hasMsg(result)) {
						isResumed = false;
						requester.handleError(new FundsDetailErrorCallback(this), this, result);
					}
				} else if (!CommonUtil.hasData(result)) {
					CommonUtil.log("OtcActiyTransFundsDetail", "资金查询失败 - 5" + result, 902);
				} else {
					List datas = (ArrayList) result.get("DATAS");
					// An empty or missing DATAS list leaves the previous rows in place, because
					// the clear happens only inside this branch.
					if (datas != null && datas.size() > 0) {
						if (dataList != null) {
							dataList.clear();
						}
						// Only the first record is shown, and its rows are added in this fixed
						// order. A field that is absent or null yields no row, so the list can
						// hold fewer than sixteen rows.
						Map map = (Map) datas.get(0);
						addFundItem(map, "ACCOUNT_ID", "账  户", 3, 0, 2, false);
						addFundItem(map, "START_RIGHT", "期初权益", 2, 0, 2, false);
						addFundItem(map, "IN_MONEY", "当日入金", 3, 1, 3, true);
						addFundItem(map, "OUT_MONEY", "当日出金", 3, -1, 3, true);
						addFundItem(map, "TRADE_COMM", "手续费", 3, -1, 3, true);
						addProfitItem(map, "FLAT_DIFF", "平仓盈亏");
						addProfitItem(map, "COUNT_DIFF", "浮动盈亏");
						addFundItem(map, "TRADE_BAIL", "占用订金", 3, -1, 2, false);
						addFundItem(map, "FREEZE_BAIL", "冻结订金", 3, -1, 2, true);
						addFundItem(map, "FREEZE_COMM", "冻结手续费", 3, -1, 2, true);
						addFundItem(map, "FREEZE_MONEY", "冻结资金", 3, -1, 2, true);
						addFundItem(map, "END_RIGHT", "当前权益", 2, 0, 2, false);
						addFundItem(map, "FUND_RISK", "风险率(%)", 3, 0, 2, false);
						addFundItem(map, "POST_COMM", "上日延期费", 3, 0, 2, false);
						addFundItem(map, "ENABLE_MONEY", "可用资金", 2, 0, 2, false);
						addFundItem(map, "CANOUT_MONEY", "可出资金", 2, 0, 2, false);
						// Notify once, after all rows are added.
						synchronized (adapter) {
							adapter.notifyDataSetChanged();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.log("OtcActiyTransFundsDetail", "资金查询发生异常 - 2" + e.getMessage(), 902);
			}
			break;
		default:
			break;
		}
	}

	private void addFundItem(Map map, String key, String title, int titleStyle,
			int trend, int valueStyle, boolean zeroAsInteger) {
		// Scans every entry and compares the key's string form, so each matching entry with a
		// non-null value adds one row. trend and valueStyle are stored unchanged. zeroAsInteger
		// turns only the exact text 0.00 into 0, so 0.000 passes through as given.
		Iterator iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (key.equals(entry.getKey().toString()) && entry.getValue() != null) {
				PositionSummary item = new PositionSummary();
				item.setTitle(title);
				item.setTitleStyle(titleStyle);
				item.setTrend(trend);
				item.setValueStyle(valueStyle);
				// A null value adds no row.
				String value = entry.getValue().toString();
				// 金额为0.00时显示为0
				if (zeroAsInteger && "0.00".equals(value)) {
					item.setValue("0");
				} else {
					item.setValue(value);
				}
				dataList.add(item);
			}
		}
	}

	// 盈亏项按正负设置显示样式
	private void addProfitItem(Map map, String key, String title) {
		// Title style is always 3, and trend and value style follow the sign of the value:
		// positive gives 1 and 8, zero gives 0 and 3, negative gives -1 and 4. A value rejected by
		// NumberUtil.isNumeric keeps the PositionSummary defaults for both. Unlike addFundItem,
		// this always turns 0.00 into 0.
		Iterator iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (key.equals(entry.getKey().toString()) && entry.getValue() != null) {
				PositionSummary item = new PositionSummary();
				item.setTitle(title);
				item.setTitleStyle(3);
				String value = entry.getValue().toString();
				if (NumberUtil.isNumeric(value)) {
					if (Double.valueOf(value) > 0.0) {
						item.setTrend(1);
						item.setValueStyle(8);
					} else if (Double.valueOf(value).doubleValue() == 0.0) {
						item.setTrend(0);
						item.setValueStyle(3);
					} else {
						item.setTrend(-1);
						item.setValueStyle(4);
					}
				}
				if ("0.00".equals(value)) {
					item.setValue("0");
				} else {
					item.setValue(value);
				}
				dataList.add(item);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			// 返回按钮点击事件
			this.startPage(OtcActiyTransaction.class, true);
			break;

		case R.id.ibtnMore:
			// The button stays disabled until animateSlide finishes and re-enables it.
			this.moreButton.setEnabled(false);
			// The soft keyboard is hidden before the panes move.
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			}
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			// A closed pane opens with a negative step; any other position closes with a positive
			// one.
			if (l.leftMargin == 0) {
				animateSlide(this.rightLayout.getLayoutParams().width,
						-slideStep);
			} else {
				animateSlide(this.rightLayout.getLayoutParams().width,
						slideStep);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press is intercepted. With the pane closed it goes to the default
		// handling. With a negative leftMargin, SlideAnimTask closes the pane and the key is
		// consumed. A positive leftMargin consumes the key and does nothing. Repeats and other
		// keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			if (l.leftMargin == 0) {
				return super.onKeyDown(keyCode, event);
			} else {
				if (l.leftMargin > 0) {

				} else if (l.leftMargin < 0) {
					new SlideAnimTask(this).execute(
							this.rightLayout.getLayoutParams().width,
							slideStep);
				}
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Goes to the transaction page through startPage, the same call the back button makes.
		this.startPage(OtcActiyTransaction.class, true);
	}

	@Override
	protected final void loadData() {
		// Each call creates and starts a new thread, and the field is simply overwritten.
		loadThread = new FundsQueryThread(this);
		loadThread.start();
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {

	}

}
