/*
 * Shows a pull-to-refresh list of subscription orders, with a right-hand panel that slides in
 * beside the main layout. initViews builds the views, sizes both layouts so the right one sits
 * just past the screen edge, and binds the adapter to the shared orders list; refreshOnResume then
 * starts a SubscribeListThread. The static handleOrderList turns a reply into PositionItem rows,
 * rewrites orders in place and notifies the adapter, or ends the pull indicators through
 * buildMenuItems on each failure. animateSlide moves the panel through repeated shiftLayouts
 * calls, which shift both layouts by the same margin; other moves are handed to SlideTask with a
 * distance and a signed step.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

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
import com.quarilia.mit_atrade.view.adapter2.SubscribeAdapter;
import com.quarilia.mit_atrade.view.widget.PullDownView;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName IGoodsActiyTransQuerySubscribe
 * @Description 申购查询
 */

public class IGoodsActiyTransQuerySubscribe extends IGoodsActiyTransBase
		implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener
{

	private int							screenWidth;

	private boolean						wasPressed			= false;

	private GestureDetector				gestureDetector;

	private TextView					titleView;

	Handler								handler;
	ResponseHandler						requester;

	/**
	 * Step size in pixels for each slide increment; callers supply the sign, negative to move the
	 * layouts left and show the right panel, positive to move them back.
	 */
	static final int					SLIDE_MARGIN_DP		= ScreenMetrics.getInstance().scale(80);

	private static final int			SLIDE_DIR_LEFT		= -1;
	private static final int			SLIDE_DIR_RIGHT		= 1;
	private static final int			SLIDE_DIR_STATIC	= 0;
	/**
	 * Set by onDown from the sign of mainLayout's left margin: left while the panel is shown,
	 * right for a positive margin, static at zero.
	 */
	private int							slideDirection		= SLIDE_DIR_STATIC;

	private int							tapState			= 0;

	private View						pressedView			= null;						// 触摸到的视图

	RelativeLayout						mainLayout;
	RelativeLayout						rightLayout;

	ATradeApp							app;

	/**
	 * Backing list handed to SubscribeAdapter; handleOrderList clears and refills this same list
	 * rather than replacing it, so the adapter keeps reading the current rows.
	 */
	ArrayList							orders;

	/**
	 * Scratch list a reply is parsed into first; orders is only replaced after every row has
	 * parsed, so a bad row leaves the shown list unchanged.
	 */
	ArrayList							parsedOrders;
	PullDownView						pullDownView;	// 下拉

	SubscribeAdapter					adapter;
	/**
	 * Sort indicator views, ordered upButton0, upButton1, upButton2, filled in initViews and
	 * passed to ListSortTask.
	 */
	View[]								arrowButtons;									// 排序按钮
	private ImageButton					upButton2;
	ImageButton							upButton0;
	ImageButton							upButton1;
	private Button						header3Button;	// 排序指示器显示button
	private Button						header4Button;	// 排序指示器显示button
	int									selectedIndex;									// 选择的index
	ImageButton							backButton7;
	private ImageButton					moreButton9;	// 更多
	private WigLayoutRelative			slideMenu;
	float								scaleFactor			= 0.8f;

	SubscribeListThread					queryThread;

	boolean								busy				= false;

	int									touchMode			= 1;
	int									state				= 0;
	int									pageIndex			= 0;

	@Override
	protected final String getPageTitle()
	{
		return "\u5b58\u91cf\u67e5\u8be2-IGoodsActiyTransQueryDeposit";
	}

	@Override
	public final int getLayoutId()
	{
		return R.layout.ig_trans_query_subscribe;
	}

	@Override
	protected final void initData()
	{
		ATradeApp.getInstance().registerActivity(this);
		app = (ATradeApp) getApplication();
	}

	@Override
	protected final void initViews()
	{
		handler = new SubscribeHandler(this);
		// handleOrderList later uses requester to pass on a server message from an unsuccessful
		// reply.
		requester = new ResponseHandler();
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		// The right panel's width is ATradeApp.screenWidth less scale(50). Every slide distance
		// below is read back from this width.
		rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50), RelativeLayout.LayoutParams.WRAP_CONTENT));
		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);
		slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
		slideMenu.setClickListener(new SubscribeRefreshListener(this));
		moreButton9 = (ImageButton) findViewById(R.id.btnMore);
		moreButton9.setOnClickListener(this);
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The main layout spans the full display width at left margin zero, the closed position
		// that onClick and onSingleTapUp test for.
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		l.width = metrics.widthPixels;
		mainLayout.setLayoutParams(l);
		l.leftMargin = 0;
		Log.d("IGoodsActiyTransQuerySubscribe", "left l.margin = " + l.leftMargin);
		// The right layout starts with its left edge at the display width and a right margin of
		// minus its own width, so it sits just off-screen; shifting both layouts left by its width
		// brings it into view.
		l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		l.leftMargin = metrics.widthPixels;
		l.rightMargin = -l.width;
		rightLayout.setLayoutParams(l);
		Log.d("IGoodsActiyTransQuerySubscribe", "right l.margin = " + l.leftMargin);
		backButton7 = (ImageButton) findViewById(R.id.ibtnBack2);
		backButton7.setOnClickListener(this);
		pullDownView = (PullDownView) findViewById(R.id.bottom_listview);
		pullDownView.setPullRefreshEnabled(true); // 使能下拉刷新
		pullDownView.setPagingEnabled(true); // 使能底部分页
		pullDownView.setOnPullDownListener(new SubscribePagingListener(this)); // 加载更多监听器
		titleView = (TextView) findViewById(R.id.tvTitle);
		orders = new ArrayList();
		parsedOrders = new ArrayList();
		pageIndex = 0;
		// Setting the adapter here and notifyDataSetChanged in handleOrderList both lock on this
		// adapter instance.
		adapter = new SubscribeAdapter(this, orders);
		synchronized (adapter)
		{
			pullDownView.getListView().setAdapter(adapter);
		}
		selectedIndex = 0;
		if (arrowButtons == null)
			arrowButtons = new View[3];

		upButton2 = (ImageButton) findViewById(R.id.btn_up00);
		upButton0 = (ImageButton) findViewById(R.id.btn_up11);
		upButton1 = (ImageButton) findViewById(R.id.btn_up12);
		arrowButtons[0] = upButton0;
		arrowButtons[1] = upButton1;
		arrowButtons[2] = upButton2;
		header3Button = (Button) findViewById(R.id.header_field3);
		// The two column headers drive sorting through their listeners; the indicator views are
		// passed to ListSortTask.hideViews at the end of setup.
		header3Button.setOnClickListener(new AgentNumSortListener(this));
		header4Button = (Button) findViewById(R.id.header_field4);
		header4Button.setOnClickListener(new BailMoneySortListener(this));
		ListSortTask.hideViews(arrowButtons);
	}
	
	@Override
	protected final void refreshOnResume()
	{
		// A new SubscribeListThread is created on each call, so every refresh issues a fresh
		// query.
		queryThread = new SubscribeListThread(this);
		queryThread.start();
	}

	@Override
	public final int getMenuIndex()
	{
		return 2;
	}

	@Override
	public void onBackPressed()
	{
		switchActivity(IGoodsActiyTransaction.class, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// Any nonzero left margin consumes the key without leaving the activity, but only a
			// negative margin (panel shown) starts a SlideTask back by the panel width; a positive
			// margin moves nothing.
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			if (l.leftMargin != 0)
			{
				// 右侧菜单展开时，返回键先收起菜单
				if (l.leftMargin < 0)
					new SlideTask(this).execute(rightLayout.getLayoutParams().width, SLIDE_MARGIN_DP);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onShowPress(MotionEvent arg0)
	{

	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0)
	{
		// Acts only when pressedView is set; returns true in every case.
		if (pressedView != null)
		{
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			if (pressedView == moreButton9)
			{
				Log.d("IGoodsActiyTransQuerySubscribe", "[onSingleTapUp] showMore clicked! leftMargin = " + l.leftMargin);
				// Layouts at margin 0 slide left by the panel width to open it; any other margin
				// slides them right.
				if (l.leftMargin == 0)
					new SlideTask(this).execute(rightLayout.getLayoutParams().width, -SLIDE_MARGIN_DP);
				else
					new SlideTask(this).execute(rightLayout.getLayoutParams().width, SLIDE_MARGIN_DP);
			}
			else if (pressedView == mainLayout)
			{
				Log.d("IGoodsActiyTransQuerySubscribe", "[onSingleTapUp] mainLayout clicked!");
			}
		}

		return true;
	}


	@Override
	public void onLongPress(MotionEvent arg0)
	{

	}
	
	/**
	 * 主布局与右侧布局同时平移
	 */
	private void shiftLayouts(int margin)
	{
		// Adding to leftMargin and subtracting from rightMargin moves a layout without changing
		// its width; both layouts get the same shift so they stay side by side.
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		l.leftMargin += margin;
		l.rightMargin -= margin;
		mainLayout.setLayoutParams(l);
		l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		l.leftMargin += margin;
		l.rightMargin -= margin;
		rightLayout.setLayoutParams(l);
	}
	
	/**
	 * 滑动
	 * 
	 * @param stop
	 *            - 总的滑动像素
	 * @param timeStep
	 *            - 每次滑动的像素，符号表示方向
	 */
	private void animateSlide(int stop, int timeStep)
	{
		// The step count is the ceiling of stop over the step size; for example stop 430 with step
		// -80 gives 5 full steps plus one, 6 in all.
		int slides = stop / Math.abs(timeStep);
		if (stop % Math.abs(timeStep) != 0)
			++slides;
		for (int c = 1; c - 1 < slides; c += 1)
		{
			Integer stop_i = stop;
			Integer timeStep_i = timeStep;
			Integer c_i = c;
			// True only on the last step when stop is not a multiple of the step: for c 6, 480 -
			// 430 = 50 over, so the shift is -(80 - 50) = -30 and the total comes to exactly -430.
			if (c_i * Math.abs(timeStep_i) - stop_i > 0)
			{
				// 最后一步只滑动剩余的像素
				if (timeStep_i < 0)
					shiftLayouts(-(Math.abs(timeStep_i) - Math.abs(c_i * Math.abs(timeStep_i) - stop_i)));
				else
					shiftLayouts(Math.abs(timeStep_i) - Math.abs(c_i * Math.abs(timeStep_i) - stop_i));
			}
			else
			{
				if (timeStep_i < 0)
					shiftLayouts(timeStep_i);
				else
					shiftLayouts(timeStep_i);
			}
		}
		// Re-enables the more button that onClick disabled just before calling this, so the next
		// tap is only taken once this slide has run.
		moreButton9.setEnabled(true);
	}

	/**
	 * Static, package-visible route to the private shiftLayouts.
	 */
	static void moveLayouts(IGoodsActiyTransQuerySubscribe subscribe, int margin)
	{
		subscribe.shiftLayouts(margin);
	}

	/**
	 * 处理订单列表查询结果
	 */
	static void handleOrderList(IGoodsActiyTransQuerySubscribe subscribe, Message message)
	{
		// Only what 1 is handled. Inside, each passing check ends in break, and each failing one
		// falls through to its own log line and buildMenuItems, so every failure ends the pull
		// indicators.
		switch (message.what)
		{
			case 1:
				if (message.obj != null)
				{
					try
					{
						Map obj = (Map) message.obj;
						if (CommonUtil.hasState(obj))
						{
							if (CommonUtil.isSuccess(obj))
							{
								if (CommonUtil.hasData(obj))
								{
									// A missing or empty DATAS list leaves orders as it was, yet
									// still notifies the adapter and ends both indicators.
									List list = (ArrayList) obj.get("DATAS");
									if (list != null && list.size() > 0)
									{
										subscribe.parsedOrders.clear();
										for (int i = 0; i < list.size(); i++)
										{
											// PRICE, NUM and BAILMONEY must be numeric strings; a
											// missing or malformed value throws, and the catch
											// below takes over before orders is touched.
											Map map = (Map) list.get(i);
											PositionItem order = new PositionItem();
											order.setOrderTime((String) map.get("ORDERNO"));
											order.setExchangeCode((String) map.get("TIME"));
											order.setWareName((String) map.get("WARENAME"));
											order.setWareId((String) map.get("WAREID"));
											order.setPrice(Float.valueOf((String) map.get("PRICE")).floatValue());
											order.setNum((double) Integer.valueOf((String) map.get("NUM")).intValue());
											order.setBailMoney(Float.valueOf((String) map.get("BAILMONEY")).floatValue());
											subscribe.parsedOrders.add(order);
										}
										subscribe.orders.clear();
										subscribe.orders.addAll(subscribe.parsedOrders);
									}
									synchronized (subscribe.adapter)
									{
										subscribe.adapter.notifyDataSetChanged();
									}
									// The empty flag given to both indicators reflects the list
									// after this update.
									subscribe.pullDownView.notifyRefreshComplete(subscribe.orders.isEmpty());
									subscribe.pullDownView.notifyLoadMoreComplete(subscribe.orders.isEmpty());
									break;
								}
								CommonUtil.log("IGoodsActiyTransQuerySubscribe",
										"\u89e3\u6790\u8ba2\u5355\u5217\u8868\u53d1\u751f\u5931\u8d25 - 5" + obj, 902);
								subscribe.buildMenuItems();
								break;
							}
							CommonUtil.log("IGoodsActiyTransQuerySubscribe",
									"\u89e3\u6790\u8ba2\u5355\u5217\u8868\u53d1\u751f\u5931\u8d25 - 4" + obj, 902);
							subscribe.buildMenuItems();
							// A nonblank MSG from an unsuccessful reply goes to the response
							// helper with SubscribeMessageListener; a blank or missing one is only
							// logged.
							if (obj.containsKey("MSG") && obj.get("MSG") != null
									&& !"".equals(obj.get("MSG").toString().trim()))
							{
								subscribe.requester.handleResponse(new SubscribeMessageListener(subscribe), subscribe, obj);
							}
							break;
						}
						CommonUtil.log("IGoodsActiyTransQuerySubscribe",
								"\u89e3\u6790\u6210\u4ea4\u5217\u8868\u53d1\u751f\u5f02\u5e38 - 3" + obj, 902);
						subscribe.buildMenuItems();
						break;
					}
					catch (Exception e)
					{
						// Any cast or number error while parsing lands here; because orders is
						// only copied after the loop, the list on screen keeps its previous rows.
						e.printStackTrace();
						CommonUtil.log("IGoodsActiyTransQuerySubscribe",
								"\u89e3\u6790\u6210\u4ea4\u5217\u8868\u53d1\u751f\u5f02\u5e38 - 2", 902);
						// This path also calls buildMenuItems, so the refresh indicators are
						// reset here.
						subscribe.buildMenuItems();
						break;
					}
				}
				// Reached only when message.obj is null.
				CommonUtil.log("IGoodsActiyTransQuerySubscribe",
						"\u83b7\u53d6\u6210\u4ea4\u5217\u8868\u53d1\u751f\u9519\u8bef - 1", 902);
				subscribe.buildMenuItems();
				break;
			default:
				break;
		}
	}

	static void logError(String tag, String message)
	{
		// Uses the same 902 code as the log calls in handleOrderList.
		CommonUtil.log(tag, message, 902);
	}

	/**
	 * 松手后根据偏移量展开或收起右侧菜单
	 */
	static void snapLayouts(IGoodsActiyTransQuerySubscribe subscribe)
	{
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) subscribe.mainLayout.getLayoutParams();
		if (l.leftMargin < 0)
		{
			// More than half the panel showing finishes the open by sliding the rest left; less
			// slides back right by the shown amount. With width 600, margin -350 slides 250 left
			// and margin -200 slides 200 right. A zero or positive margin leaves the layouts where
			// they are.
			if (Math.abs(l.leftMargin) > subscribe.rightLayout.getLayoutParams().width / 2)
				new SlideTask(subscribe).execute(subscribe.rightLayout.getLayoutParams().width - Math.abs(l.leftMargin), -SLIDE_MARGIN_DP);
			else
				new SlideTask(subscribe).execute(Math.abs(l.leftMargin), SLIDE_MARGIN_DP);
		}
	}
	
	/**
	 * Ends the refresh and load-more indicators. Every failure path in handleOrderList calls this,
	 * including the exception path.
	 */
	final void buildMenuItems()
	{
		// Refresh is signalled twice, ending with true, the same flag the success path passes when
		// no orders are held.
		pullDownView.notifyRefreshComplete(false);
		pullDownView.notifyLoadMoreComplete(false);
		pullDownView.notifyRefreshComplete(true);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnMore:
				RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
				// The soft keyboard is hidden before sliding whenever a view holds focus.
				if (this.getCurrentFocus() != null)
				{
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this
							.getCurrentFocus()
							.getWindowToken(), 0);
				}
				// Disabled here and re-enabled at the end of animateSlide. Only a margin of
				// exactly 0 slides left by the full panel width; any other margin slides right by
				// the full width.
				moreButton9.setEnabled(false);
				if (l.leftMargin == 0)
				{
					animateSlide(rightLayout.getLayoutParams().width, -SLIDE_MARGIN_DP);
				}
				else
					animateSlide(rightLayout.getLayoutParams().width, SLIDE_MARGIN_DP);
				break;
			case R.id.ibtnBack2:
				switchActivity(IGoodsActiyTransaction.class, true);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}

	@Override
	public boolean onDown(MotionEvent arg0)
	{
		if (wasPressed)
			wasPressed = false;

		// Each new touch clears the tap state and re-derives the slide direction from the margin
		// sign, so nothing carries over from the previous gesture.
		tapState = 0;
		slideDirection = SLIDE_DIR_STATIC;
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		if (l.leftMargin > 0)
			slideDirection = SLIDE_DIR_RIGHT;
		else if (l.leftMargin < 0)
			slideDirection = SLIDE_DIR_LEFT;
		return true;
	}

}
