/*
 * Displays a pull-down list of deal records with a begin/end date filter, two sortable header
 * buttons and a right-hand panel that slides in beside the main content. Each resume starts a
 * TradeListThread. A query result arrives as a Message in handleQueryResult, which turns each map
 * under DATAS into a PositionItem, copies them into dataList (the list PassedAdapter was built on)
 * and notifies the adapter and the PullDownView. The panel is moved by shifting mainLayout and
 * rightLayout by the same margin step, so the two stay side by side. A leftMargin of 0 on
 * mainLayout means closed and a negative one means open.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.adapter2.PassedAdapter;
import com.quarilia.mit_atrade.view.Entity.Position.PositionItem;
import com.quarilia.mit_atrade.view.widget.PullDownView;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IGoodsActiyTransQueryPassed extends IGoodsActiyTransBase implements GestureDetector.OnGestureListener, OnClickListener, OnTouchListener, OnItemClickListener {
	/**
	 * Pixel distance per slide step, scaled for the screen. It is passed negative to move the
	 * content left (open) and positive to move it right (close).
	 */
	static final int MARGIN_STEP = ScreenMetrics.getInstance().scale(80);

	/**
	 * 是否正在拖动
	 */
	private boolean isDragging = false;
	/**
	 * 拖动
	 */
	private int swipeDirection = 0;
	/**
	 * scroll直接的滚动状态
	 */
	private int scrollState = 0;
	/**
	 * touched view
	 */
	private View touchedView = null;
	RelativeLayout mainLayout;
	RelativeLayout rightLayout;
	private WigLayoutRelative slideMenu;

	private ImageButton moreButton8;
	private GestureDetector gestureDetector;

	boolean isRefreshing = false;
	private TextView titleView6;
	ImageButton backButton6;

	int pageIndex = 1;
	int totalPages = 0;
	int startIndex = 0;

	boolean autoLoad = true;

	Handler handler;

	PullDownView listView;
	/**
	 * dataList backs the adapter; parsedList is scratch space refilled on each successful response
	 * before being copied into dataList.
	 */
	ArrayList dataList;
	ArrayList parsedList;

	/**
	 * Holds the two sort indicator buttons so ListSortTask can hide them together.
	 */
	View upButtons[];
	ImageButton upButton00, upButton11;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

	TextView beginDateView, endDateView;
	/**
	 * 日期选择器对话框
	 */
	DatePickerDialog beginDatePicker, endDatePicker;
	/**
	 * Today's date as read from Calendar (month zero-based), used as the starting value of both
	 * date pickers.
	 */
	int year, month, day;
	private Button headerField2, headerField3;

	/**
	 * 表示选中的数据对象
	 */
	int selectedIndex;

	PassedAdapter adapter;
	ResponseHandler dataRequester;
	ATradeApp app;
	TradeListThread loadThread;

	/**
	 * Moves the content by length pixels in ceil(length/|step|) calls to slideContent. Every call
	 * moves |step| except the last, which moves only what is left. Example: length 300, step -80
	 * gives 3 full steps of -80 (leftSpace 220, 140, 60), then delta 320 gives leftSpace -20, so
	 * the last step is -(80-20) = -60, for -300 in total. All steps run in this one call.
	 */
	private void animateSlide(int length, int step) {
		int times = length / Math.abs(step);
		if (length % Math.abs(step) != 0) times++;

		for (int i = 0; i < times; i++) {
			final Integer width = length;
			final Integer margin = step;

			final int index = i + 1;

			// delta is the distance covered after this step; leftSpace turns negative on an
			// overshooting last step.
			final int delta = Math.abs(margin) * index;
			final int leftSpace = width - delta;

			if (margin < 0) {
				if (leftSpace > 0)
					this.slideContent(margin);
				else
					this.slideContent(-(Math.abs(margin) - Math.abs(leftSpace)));
			} else {
				if (leftSpace > 0)
					this.slideContent(margin);
				else
					this.slideContent(Math.abs(margin) - Math.abs(leftSpace));
			}
		}

		// Re-enables the button that onClick disabled before starting the slide.
		moreButton8.setEnabled(true);
	}

	/**
	 * Adds step to leftMargin and subtracts it from rightMargin on both layouts, so each keeps its
	 * width and their offset from each other is unchanged.
	 */
	void slideContent(int step) {
		LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
		l.leftMargin += step;
		l.rightMargin -= step;
		mainLayout.setLayoutParams(l);

		l = (LayoutParams) rightLayout.getLayoutParams();
		l.leftMargin += step;
		l.rightMargin -= step;
		rightLayout.setLayoutParams(l);
	}

	/**
	 * Only what == 1 is handled. Each failure branch logs a distinct numbered message with code
	 * 902 and calls buildMenuItems so the list's refresh state is reset. A ClassCastException or
	 * NumberFormatException while reading a row falls into the catch. dataList is only replaced
	 * after the whole loop finishes, so a bad row leaves the shown data as it was.
	 */
	void handleQueryResult(Message message) {
		switch (message.what) {
			case 1:
				if (message.obj != null) {
					try {
						Map obj = (Map) message.obj;
						if (CommonUtil.isResponseValid(obj)) {
							if (CommonUtil.isSuccess(obj)) {
								if (CommonUtil.hasDatas(obj)) {
									List list = (ArrayList) obj.get("DATAS");
									// A missing or empty DATAS keeps the previous rows but still
									// notifies the adapter and list.
									if (list != null && list.size() > 0) {
										this.parsedList.clear();
										for (int i = 0; i < list.size(); i++) {
											Map map = (Map) list.get(i);
											PositionItem item = new PositionItem();
											item.setWareId((String) map.get("WAREID"));
											item.setWareName((String) map.get("WARENAME"));
											item.setLotDate((String) map.get("LOTDATE"));
											// NUM, PRICE and REQMONEY go through String.valueOf
											// first, so both string and numeric values parse; an
											// NUM like "12.0" throws and is caught below.
											item.setNum(Integer.valueOf(String.valueOf(map.get("NUM"))).intValue());
											item.setDealPrice(Double.valueOf(String.valueOf(map.get("PRICE"))).doubleValue());
											item.setReqMoney(Double.valueOf(String.valueOf(map.get("REQMONEY"))).doubleValue());
											// Sell count and cost are seeded from the deal count
											// and deal price.
											item.setSellNum((int) item.getDealNum());
											item.setCost(item.getDealPrice());
											this.parsedList.add(item);
										}
										// Cleared and refilled in place rather than reassigned, so
										// the list object handed to PassedAdapter in initViews is
										// the one that changes.
										this.dataList.clear();
										this.dataList.addAll(this.parsedList);
									}
									synchronized (this.adapter) {
										this.adapter.notifyDataSetChanged();
									}
									listView.notifyDidRefresh(this.dataList.isEmpty());
									listView.notifyDidLoadMore(this.dataList.isEmpty());
								} else {
									CommonUtil.logError("IGoodsActiyTransQueryPassed", "解析订单列表发生失败 - 5" + obj, 902);
									// When the response reports no data, the list is emptied so no
									// stale rows remain.
									this.dataList.clear();
									synchronized (this.adapter) {
										this.adapter.notifyDataSetChanged();
									}
									listView.notifyDidRefresh(this.dataList.isEmpty());
									listView.notifyDidLoadMore(this.dataList.isEmpty());
									buildMenuItems();
								}
							} else {
								CommonUtil.logError("IGoodsActiyTransQueryPassed", "解析订单列表发生失败 - 4" + obj, 902);
								buildMenuItems();
								// Only responses flagged by needsErrorHandling go to
								// ResponseHandler with a PassedErrorListener.
								if (CommonUtil.needsErrorHandling(obj)) {
									this.dataRequester.handleError(new PassedErrorListener(this), this, obj);
								}
							}
						} else {
							CommonUtil.logError("IGoodsActiyTransQueryPassed", "解析成交列表发生异常 - 3" + obj, 902);
							buildMenuItems();
						}
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.logError("IGoodsActiyTransQueryPassed", "解析成交列表发生异常 - 2", 902);
						buildMenuItems();
					}
				} else {
					CommonUtil.logError("IGoodsActiyTransQueryPassed", "获取成交列表发生错误 - 1", 902);
					buildMenuItems();
				}
				break;
			default:
				break;
		}
	}

	public static void logMessage(String tag, String msg) {
		CommonUtil.logError(tag, msg, 902);
	}

	/**
	 * Resets the PullDownView after a failed query by reporting refresh and load-more with false,
	 * then refresh again with true. It does not touch dataList.
	 */
	final void buildMenuItems() {
		listView.notifyDidRefresh(false);
		listView.notifyDidLoadMore(false);

		listView.notifyDidRefresh(true);
	}

	/**
	 * 侧滑菜单松开后，根据已滑出的距离决定展开或收回
	 */
	void settleSlide() {
		LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
		// Acts only when the panel is partly open. Example: with panel width 400 and leftMargin
		// -250, 250 > 200, so it finishes opening with execute(150, -80). With leftMargin -100, it
		// slides back with execute(100, 80).
		if (l.leftMargin < 0) {
			if (Math.abs(l.leftMargin) > this.rightLayout.getLayoutParams().width / 2) {
				new SlideAnimTask6(this).execute(this.rightLayout.getLayoutParams().width - Math.abs(l.leftMargin), -MARGIN_STEP);
			} else {
				new SlideAnimTask6(this).execute(Math.abs(l.leftMargin), MARGIN_STEP);
			}
		}
	}

	@Override
	protected final String getPageName() {
		return "存量查询-IGoodsActiyTransQueryDeposit";
	}

	@Override
	public final int getLayoutId() {
		return R.layout.ig_trans_query_passed;
	}

	@Override
	protected final void initData() {
		// Registers this activity with the application and caches the application object.
		ATradeApp.getInstance().registerActivity(this);
		this.app = (ATradeApp) this.getApplication();
	}

	@Override
	protected final void initViews() {
		this.handler = new UpdateHandler(this);
		this.dataRequester = new ResponseHandler();

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		// The panel is narrower than the screen by a scaled 50 pixels, so when fully open that
		// strip of the main content stays visible.
		rightLayout.setLayoutParams(new LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50), LayoutParams.WRAP_CONTENT));

		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);

		slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
		slideMenu.setClickListener(new RefreshListener2(this));

		moreButton8 = (ImageButton) findViewById(R.id.btnMore);
		moreButton8.setOnClickListener(this);

		// The activity is its own gesture listener; long press is off, so onLongPress is not
		// delivered.
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);

		DisplayMetrics dm = getResources().getDisplayMetrics();

		LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
		l.width = dm.widthPixels;
		mainLayout.setLayoutParams(l);
		l.leftMargin = 0;
		Log.d("IGoodsActiyTransQueryPassed", "left l.margin = " + l.leftMargin);

		l = (LayoutParams) rightLayout.getLayoutParams();
		// Places the panel just past the right edge, with rightMargin equal to minus its width, so
		// it is hidden until slid.
		l.leftMargin = dm.widthPixels;
		l.rightMargin = -l.width;
		rightLayout.setLayoutParams(l);
		Log.d("IGoodsActiyTransQueryPassed", "right l.margin = " + l.leftMargin);

		backButton6 = (ImageButton) findViewById(R.id.ibtnBack2);
		backButton6.setOnClickListener(this);

		listView = (PullDownView) findViewById(R.id.bottom_listview);
		listView.setAutoLoadEnabled(true);
		listView.setLoadMoreEnabled(true);
		listView.setOnPullDownListener(new PagingListener(this));

		titleView6 = (TextView) findViewById(R.id.tvTitle);

		this.dataList = new ArrayList();
		this.parsedList = new ArrayList();

		this.startIndex = 0;

		// The adapter is built on dataList, which handleQueryResult later refills.
		this.adapter = new PassedAdapter(this, this.dataList);
		synchronized (this.adapter) {
			listView.getListView().setAdapter(this.adapter);
		}

		selectedIndex = 0;

		if (this.upButtons == null)
			this.upButtons = new View[2];

		upButton00 = (ImageButton) findViewById(R.id.btn_up00);
		upButton11 = (ImageButton) findViewById(R.id.btn_up11);

		// Index 0 is btn_up11 and index 1 is btn_up00; both start hidden.
		upButtons[0] = upButton11;
		upButtons[1] = upButton00;

		this.headerField2 = (Button) findViewById(R.id.header_field2);
		headerField2.setOnClickListener(new SellNumSortListener(this));

		this.headerField3 = (Button) findViewById(R.id.header_field3);
		headerField3.setOnClickListener(new CostSortListener(this));

		ListSortTask.hideViews(upButtons);

		final Calendar cal = Calendar.getInstance();
		this.year = cal.get(Calendar.YEAR);
		this.month = cal.get(Calendar.MONTH);
		this.day = cal.get(Calendar.DAY_OF_MONTH);

		// 开始日期选择器
		this.beginDatePicker = new DatePickerDialog(this, this.beginDateListener, year, month, day);
		this.beginDatePicker.setTitle("开始日期");

		// 结束日期选择器
		this.endDatePicker = new DatePickerDialog(this, this.endDateListener, year, month, day);
		this.endDatePicker.setTitle("结束日期");

		this.beginDateView = (TextView) findViewById(R.id.txtDateBegin);
		beginDateView.setOnClickListener(new StartDatePickerClickListener(this));
		// Begin date defaults to seven days ago: 1000*60*60*24*7 = 604,800,000 ms, which fits in
		// an int, formatted as yyyy/MM/dd.
		beginDateView.setText(dateFormat.format(new Date(new Date().getTime() - 1000 * 60 * 60 * 24 * 7)));

		this.endDateView = (TextView) findViewById(R.id.txtDateEnd);
		endDateView.setOnClickListener(new EndDatePickerClickListener(this));
		endDateView.setText(dateFormat.format(new Date()));
	}

	@Override
	protected final void refreshOnResume() {
		// A new TradeListThread is created and started on every resume, so the list is queried
		// again each time.
		loadThread = new TradeListThread(this);

		loadThread.start();
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public final int getMenuIndex() {
		return 2;
	}

	/**
	 * The back action always goes to IGoodsActiyTransaction; the panel-closing case is handled
	 * earlier in onKeyDown.
	 */
	public void onBackPressed() {
		goToActivity(IGoodsActiyTransaction.class, true);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibtnBack2:
				this.goToActivity(IGoodsActiyTransaction.class, true);
				break;
			case R.id.btnMore:
				LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
				// Hides the soft keyboard before sliding when a view has focus.
				if (this.getCurrentFocus() != null)
					((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

				// Stays disabled until animateSlide finishes.
				moreButton8.setEnabled(false);

				// From closed, it slides left by the full panel width; in any other state, it
				// slides right by the full width.
				if (l.leftMargin == 0)
					this.animateSlide(this.rightLayout.getLayoutParams().width, -MARGIN_STEP);
				else
					this.animateSlide(this.rightLayout.getLayoutParams().width, MARGIN_STEP);

				break;
			default:
				break;
		}
	}

	/**
	 * The first back press while the panel is open slides it closed and consumes the event. When
	 * the content is not offset, the press goes to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
			if (l.leftMargin != 0) {
				if (l.leftMargin < 0) {
					new SlideAnimTask6(this).execute(this.rightLayout.getLayoutParams().width, MARGIN_STEP);
				}
			} else {
				return super.onKeyDown(keyCode, event);
			}

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Clears drag state and records which way the content is offset: 1 for right, -1 for left, 0
	 * for none.
	 */
	public boolean onDown(MotionEvent e) {
		if (isDragging)
			isDragging = false;

		scrollState = 0x00;
		swipeDirection = 0;

		LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
		if (l.leftMargin > 0)
			swipeDirection = 1;
		else if (l.leftMargin < 0)
			swipeDirection = -1;

		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	/**
	 * Does something only when touchedView is set. A tap on the more button toggles the panel
	 * through SlideAnimTask6 the same way onClick does.
	 */
	public boolean onSingleTapUp(MotionEvent e) {
		if (touchedView != null) {
			LayoutParams l;
			l = (LayoutParams) mainLayout.getLayoutParams();

			if (touchedView == moreButton8) {
				Log.d("IGoodsActiyTransQueryPassed", "[onSingleTapUp] showMore clicked! leftMargin = " + l.leftMargin);
				if (l.leftMargin == 0) {
					new SlideAnimTask6(this).execute(this.rightLayout.getLayoutParams().width, -MARGIN_STEP);
				} else {
					new SlideAnimTask6(this).execute(this.rightLayout.getLayoutParams().width, MARGIN_STEP);
				}

			} else if (touchedView == mainLayout) {
				Log.d("IGoodsActiyTransQueryPassed", "[onSingleTapUp] mainLayout clicked!");
			}
		}

		return true;
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public void onItemClick(AdapterView parent, View view, int pos, long id) {
	}

	/**
	 * Field initializers run at construction, so both listeners already exist when initViews
	 * passes them to the DatePickerDialogs.
	 */
	private DatePickerDialog.OnDateSetListener beginDateListener = new PassedStartDateListener(this);

	private DatePickerDialog.OnDateSetListener endDateListener = new DateRangeListener(this);
}
