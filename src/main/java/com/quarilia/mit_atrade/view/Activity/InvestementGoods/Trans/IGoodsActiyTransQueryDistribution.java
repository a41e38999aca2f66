/*
 * Shows a list of trade records for a date range, with a right-hand panel that slides in over the
 * screen. initViews wires the views, places the panel just past the right edge, and sets the begin
 * and end date fields to seven days ago and to today. refreshOnResume starts a
 * TradeListQueryThread. processQueryResult takes a Message whose what is 1 and parses it into
 * PositionItem records held in items, the list given to DistriAdapter. The main layout and the
 * panel move together because shiftLayouts changes both their left and right margins, so a
 * negative main left margin means the panel is showing.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.app.DatePickerDialog;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.Position.PositionItem;
import com.quarilia.mit_atrade.view.adapter2.DistriAdapter;
import com.quarilia.mit_atrade.view.widget.PullDownView;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The class registers itself for gestures, clicks, touches and item clicks, but onFling, onScroll,
 * onTouch and onItemClick return at once, so the gesture logic sits in onDown and onSingleTapUp.
 */
public class IGoodsActiyTransQueryDistribution extends IGoodsActiyTransBase
		implements
			GestureDetector.OnGestureListener,
			View.OnClickListener,
			View.OnTouchListener,
			AdapterView.OnItemClickListener {

	private static final String TAG = "IGoodsActiyTransQueryDistribution";

	ATradeApp app;
	private GestureDetector gestureDetector;
	private WigLayoutRelative slideMenu;

	RelativeLayout mainLayout;
	RelativeLayout rightLayout;

	Handler handler;
	ResponseHandler requestHelper;

	PullDownView pullDownView;
	DistriAdapter listAdapter;
	/**
	 * These are the rows shown by the adapter. The list is cleared and refilled in place rather
	 * than reassigned, so the object passed to DistriAdapter in initViews is always the one that
	 * changes.
	 */
	ArrayList items;
	/**
	 * Holds the records parsed from one response; they are appended to items only after the whole
	 * loop succeeds.
	 */
	ArrayList matchedItems;

	DatePickerDialog beginDatePicker;
	DatePickerDialog endDatePicker;

	TextView beginDateView;
	TextView endDateView;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd",
			Locale.CHINA);
	private DatePickerDialog.OnDateSetListener beginDateListener = new StartDateSetListener(
			this);
	private DatePickerDialog.OnDateSetListener endDateListener = new EndDateSetListener(
			this);

	/**
	 * Distance of one animation step, 80 passed through ScreenMetrics.scale. Its sign picks the
	 * direction: negative opens the panel and positive closes it.
	 */
	final static int MENU_SLIDE_PX = ScreenMetrics.getInstance().scale(80);

	int tabIndex;

	private ImageButton moreButton6;
	ImageButton backButton3;

	private TextView titleView3;
	private Button headerField2Button;
	private Button headerField3Button;
	private Button headerField4Button;

	View[] upButtons;
	ImageButton upButton00;
	ImageButton upButton11;
	ImageButton upButton12;

	
	TradeListQueryThread queryThread;

	@Override
	protected final void initData() {
		ATradeApp.getInstance().registerActivity(this);

		this.app = (ATradeApp) this.getApplication();
	}

	/**
	 * Today's date from initViews, used as the first selection of both date pickers; month is
	 * zero-based, as Calendar returns it.
	 */
	int year;
	int month;
	int day;

	@Override
	protected final void initViews() {
		handler = new DistributionHandler(this);
		requestHelper = new ResponseHandler();

		this.mainLayout = (RelativeLayout) this
				.findViewById(R.id.mainLayout);

		this.rightLayout = (RelativeLayout) this
				.findViewById(R.id.rightLayout);
		{
			// 设置右侧菜单布局宽度
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ATradeApp.screenWidth
							- ScreenMetrics.getInstance().scale(50),
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The panel is the screen width less 50 scaled pixels, so part of the main layout
			// stays on screen when the panel is fully open.
			rightLayout.setLayoutParams(params);
		}
		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);

		slideMenu = (WigLayoutRelative) this
				.findViewById(R.id.layoutSlideMenu);
		slideMenu.setClickListener(new DistributionRefreshListener(this));

		moreButton6 = (ImageButton) this.findViewById(R.id.btnMore);
		moreButton6.setOnClickListener(this);

		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);

		DisplayMetrics dm = getResources().getDisplayMetrics();

		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		// 设置全屏宽度
		l.width = dm.widthPixels;
		mainLayout.setLayoutParams(l);

		// The main layout starts unshifted; leftMargin 0 is the value onClick and onSingleTapUp
		// read as the closed state.
		l.leftMargin = 0;
		Log.d(TAG, "left l.margin = " + l.leftMargin);

		l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		// 将布局放在右侧屏幕外
		l.leftMargin = dm.widthPixels;
		// With leftMargin at the screen width and rightMargin at minus its width, the panel sits
		// wholly past the right edge until shiftLayouts moves it.
		l.rightMargin = -l.width;

		rightLayout.setLayoutParams(l);
		Log.d(TAG, "right l.margin = " + l.leftMargin);

		backButton3 = (ImageButton) this.findViewById(R.id.ibtnBack2);
		backButton3.setOnClickListener(this);

		pullDownView = (PullDownView) this
				.findViewById(R.id.bottom_listview);

		pullDownView.enableLoadMore(true);
		pullDownView.enableRefresh(true);
		pullDownView.setOnPullDownListener(new DistributionRefreshListener2(this));

		this.titleView3 = (TextView) this.findViewById(R.id.tvTitle);

		items = new ArrayList();
		matchedItems = new ArrayList();
		selectedIndex = 0;

		// Setting the adapter and every later notifyDataSetChanged call happen while holding the
		// adapter's lock.
		listAdapter = new DistriAdapter(this, items);
		synchronized (listAdapter) {
			pullDownView.getListView().setAdapter(listAdapter);
		}

		tabIndex = 0;

		if (upButtons == null)
			upButtons = new View[3];

		upButton00 = (ImageButton) this.findViewById(R.id.btn_up00);
		upButton11 = (ImageButton) this.findViewById(R.id.btn_up11);
		upButton12 = (ImageButton) this.findViewById(R.id.btn_up12);
		// The array order is up11, up12, up00. All three start hidden through
		// ListSortTask.hideViews once the header listeners are set.
		upButtons[0] = upButton11;
		upButtons[1] = upButton12;
		upButtons[2] = upButton00;

		headerField2Button = (Button) findViewById(R.id.header_field2);
		headerField2Button.setOnClickListener(new DistributionCostSortListener(
				this));

		headerField3Button = (Button) findViewById(R.id.header_field3);
		headerField3Button
				.setOnClickListener(new DistributionProfitSortListener(this));
		
		headerField4Button = (Button) findViewById(R.id.header_field4);
		headerField4Button.setOnClickListener(new DistributionSellNumToggleListener(this));
		
		ListSortTask.hideViews(upButtons);

		{
			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
		}

		beginDatePicker = new DatePickerDialog(this, beginDateListener, year,
				month, day);
		beginDatePicker.setTitle("开始日期");
		endDatePicker = new DatePickerDialog(this, endDateListener, year,
				month, day);
		endDatePicker.setTitle("结束日期");

		beginDateView = (TextView) findViewById(R.id.txtDateBegin);
		beginDateView.setOnClickListener(new OpenFirstDialogClickListener(this));
		// The begin date defaults to seven days before now: 3600 × 1000 × 24 × 7 = 604,800,000 ms.
		beginDateView.setText(dateFormat.format(new Date(new Date().getTime()
				- 3600l * 1000l * 24l * 7l)));

		endDateView = (TextView) findViewById(R.id.txtDateEnd);
		endDateView.setOnClickListener(new OpenSecondDialogClickListener(this));
		endDateView.setText(dateFormat.format(new Date()));		
	}

	/**
	 * 处理成交列表查询结果
	 */
	void processQueryResult(Message msg) {
		switch (msg.what) {
			case 1 :
				if (msg.obj == null) {
					CommonUtil.log(TAG, "获取成交列表发生错误 - 1", 902);
					buildMenuItems();
					break;
				}
				// Only what == 1 is handled. Every branch ends the pull-down's loading state.
				try {
					// Checks run in order: state, then success, then data. Each level that fails
					// logs its own numbered message with code 902 and resets the pull-down through
					// buildMenuItems.
					Map result = (Map) msg.obj;
					if (CommonUtil.hasState(result)) {
						if (CommonUtil.isSuccess(result)) {
							if (CommonUtil.hasData(result)) {
								List list = (ArrayList) result.get("DATAS");
								// If DATAS is null or empty, items is not cleared, so the previous
								// rows stay on screen while the adapter is still notified.
								if (list != null && list.size() > 0) {
									items.clear();
									matchedItems.clear();
									for (int i = 0; i < list.size(); i++) {
										Map map = (Map) list.get(i);
										PositionItem record = new PositionItem();
										record.setWareId((String) map.get("WAREID"));
										record.setWareName((String) map.get("WARENAME"));
										record.setMatchDate((String) map.get("MATCHDATE"));
										// NUM goes through String.valueOf, so 12 stored as a
										// number or as "12" both give 12. A missing value becomes
										// "null", throws NumberFormatException and lands in the
										// catch block.
										record.setNum(Integer.valueOf(
												String.valueOf(map.get("NUM"))).intValue());
										record.setMatchNo((String) map.get("MATCHNO"));
										record.setCost(Double.valueOf((String) map.get("MATCHDATE")));
										record.setProfit(Double.valueOf((String) map.get("MATCHNO")));
										// The sell number starts equal to the record's deal
										// number, truncated to int.
										record.setSellNum((int) record.getDealNum());
										matchedItems.add(record);
									}
									items.addAll(matchedItems);
								}
								synchronized (listAdapter) {
									listAdapter.notifyDataSetChanged();
								}
								// True is passed here only when the response list was empty and no
								// earlier rows remained, because items is cleared only when new
								// rows arrive.
								pullDownView.notifyLoaded(items.isEmpty());
								pullDownView.notifyRefreshed(items.isEmpty());
							} else {
								CommonUtil.log(TAG, "解析订单列表发生失败 - 5"
										+ result, 902);
								items.clear();
								synchronized (listAdapter) {
									listAdapter.notifyDataSetChanged();
								}
								pullDownView.notifyLoaded(items.isEmpty());
								pullDownView.notifyRefreshed(items.isEmpty());
								buildMenuItems();
							}
						} else {
							CommonUtil.log(TAG, "解析订单列表发生失败 - 4" + result,
									902);
							buildMenuItems();
							if (CommonUtil.hasMsg(result)) {
								// The server message goes to ResponseHandler only after
								// buildMenuItems has reset the pull-down state.
								requestHelper.handleResponse(
										new DistributionResponseCallback(this),
										this, result);
							}
						}
					} else {
						CommonUtil.log(TAG, "解析成交列表发生异常 - 3" + result, 902);
						buildMenuItems();
					}
				} catch (Exception e) {
					// If a record fails mid-loop, items has already been cleared and matchedItems
					// is never copied in, so the list shows empty.
					e.printStackTrace();
					CommonUtil.log(TAG, "解析成交列表发生异常 - 2", 902);
					synchronized (listAdapter) {
						listAdapter.notifyDataSetChanged();
					}
					buildMenuItems();
				}
				break;
			default :
				break;
		}
	}

	/**
	 * Wraps CommonUtil.log with the same 902 code used throughout processQueryResult.
	 */
	static void logError(String tag, String message) {
		CommonUtil.log(tag, message, 902);
	}

	/**
	 * 松手后根据右侧菜单露出的宽度决定展开或收回
	 */
	void settleSlideMenu() {
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		// Acts only while the panel is at least partly showing. Example with a panel width of 250:
		// leftMargin -150 exposes more than 125, so SlideTask2 gets the remaining 100 and a
		// leftward step. With leftMargin -100 it gets 100 and a rightward step.
		if (l.leftMargin < 0) {
			if (Math.abs(l.leftMargin) > rightLayout.getLayoutParams().width / 2) {
				new SlideTask2(this).execute(rightLayout.getLayoutParams().width
						- Math.abs(l.leftMargin), -MENU_SLIDE_PX);
			} else {
				new SlideTask2(this).execute(Math.abs(l.leftMargin),
						MENU_SLIDE_PX);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	final void buildMenuItems() {
		// Reports not loaded, then not refreshed, then loaded, in that order. Each failure path of
		// processQueryResult ends with this call.
		pullDownView.notifyLoaded(false);
		pullDownView.notifyRefreshed(false);
		pullDownView.notifyLoaded(true);
	}
	
	@Override
	protected final void refreshOnResume() {
		// Each resume starts a new query thread and overwrites the reference to the previous one.
		queryThread = new TradeListQueryThread(this);
		queryThread.start();
	}	

	@Override
	public void onBackPressed() {
		goToActivity(IGoodsActiyTransaction.class, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnMore :
				RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
						.getLayoutParams();

				// 隐藏输入法
				if (getCurrentFocus() != null) {
					InputMethodManager imm = (InputMethodManager) this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				}

				// The button is disabled only while animateSlide runs its steps synchronously; it
				// is re-enabled at the end of that method.
				moreButton6.setEnabled(false);

				// leftMargin 0 means closed, so the panel opens by its width, moving left. Any
				// other margin closes it by moving right.
				if (l.leftMargin == 0) {
					animateSlide(rightLayout.getLayoutParams().width,
							-MENU_SLIDE_PX);
				} else {
					animateSlide(rightLayout.getLayoutParams().width,
							MENU_SLIDE_PX);
				}

				break;
			case R.id.ibtnBack2 :
				goToActivity(IGoodsActiyTransaction.class, true);
				break;
		}
	}

	/**
	 * Both layouts shift by the same step, with left and right margins changed in opposite
	 * directions, so each keeps its width and the two stay side by side.
	 */
	void shiftLayouts(int step) {
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		l.leftMargin += step;
		l.rightMargin -= step;

		mainLayout.setLayoutParams(l);

		l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		l.leftMargin += step;
		l.rightMargin -= step;

		rightLayout.setLayoutParams(l);
	}

	private void animateSlide(final int absMax, final int step) {
		// The step count rounds up: with a 250 px panel and a step of -80, 250 / 80 is 3 remainder
		// 10, so times is 4.
		int times = absMax / Math.abs(step);

		// 如果移动距离不是单位移动距离的整数倍，则延长一个单位移动时间
		if (absMax % Math.abs(step) != 0)
			times = times + 1;

		for (int i = 0; i < times; i++) {
			final Integer pos = i + 1;
			final Integer delta = step;

			// The last step is trimmed to what remains. For 250 and -80, steps 1 to 3 see
			// remainders 170, 90 and 10 and move -80; step 4 sees -70 and moves -(80 - 70) = -10,
			// for a total of -250.
			int deltaRemain = absMax - Math.abs(delta) * pos;

			int step2 = step;
			if (delta < 0) {
				step2 = deltaRemain > 0 ? step : (-(Math.abs(step) - Math
						.abs(deltaRemain)));
			} else {
				step2 = deltaRemain > 0 ? step : Math.abs(step)
						- Math.abs(deltaRemain);
			}

			shiftLayouts(step2);
		}

		moreButton6.setEnabled(true);
	}

	/**
	 * Paging and selection state; initViews also resets selectedIndex to 0 before the list is
	 * built.
	 */
	boolean refreshing = false;
	int pageNum = 1;
	int pageTotal = 0;
	int selectedIndex = 0;
	boolean autoLoad = true;

	@Override
	public boolean onDown(MotionEvent e) {
		// Each new press clears the drag state and sets scrollDirection from the margin's sign: 1
		// for positive, -1 for negative, 0 when closed.
		if (scrolling) {
			scrolling = false;
		}
		dragStart = 0;
		scrollDirection = 0;
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		if (l.leftMargin > 0)
			scrollDirection = 1;
		else if (l.leftMargin < 0)
			scrollDirection = -1;

		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView l, View v, int position, long id) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (event.getRepeatCount() == 0)) {
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) (mainLayout
					.getLayoutParams());
			// Back is consumed while the layout is shifted. A negative margin slides the panel
			// closed; a positive one is consumed without moving. Repeated key events and the
			// closed state fall through to default handling.
			if (l.leftMargin != 0) {
				if (l.leftMargin < 0) {
					new SlideTask2(this).execute(
							rightLayout.getLayoutParams().width, MENU_SLIDE_PX);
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
		// Returns early when no view is stored in touchedView. Otherwise the more button toggles
		// the panel with the same margin test as onClick, but through SlideTask2.
		if (touchedView == null)
			return true;

		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) (mainLayout
				.getLayoutParams());

		// 如果点击的是显示更多按钮
		if (touchedView == this.moreButton6) {
			Log.d(TAG, "[onSingleTapUp] showMore clicked! leftMargin = "
					+ l.leftMargin);
			if (l.leftMargin == 0) {
				new SlideTask2(this).execute(
						rightLayout.getLayoutParams().width, -MENU_SLIDE_PX);
			} else {
				new SlideTask2(this).execute(
						rightLayout.getLayoutParams().width, MENU_SLIDE_PX);
			}
		} else if (touchedView == this.mainLayout) {
			Log.d(TAG, "[onSingleTapUp] mainLayout clicked!");
		}

		return true;
	}
	
	private boolean scrolling = false;
	private int scrollDirection = 0;
	private int dragStart = 0;
	private View touchedView = null;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public final int getMenuIndex() {
		return 2;
	}
	
	@Override
	protected final String getPageName() {
		return "存量查询-IGoodsActiyTransQueryDeposit";
	}
	
	@Override
	public final int getLayoutId() {
		return R.layout.ig_trans_query_distribution;
	}	
}
