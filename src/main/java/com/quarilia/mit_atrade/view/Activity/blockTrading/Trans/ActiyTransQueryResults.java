/*
 * Shows one of three query result lists (cancel-order, order or transfer) and a side menu panel
 * that slides over it. refreshOnResume reads the "type" intent extra, sets queryType, binds the
 * matching adapter to dataList and only then starts a QueryResultsThread. handleQueryMessage turns
 * a response map into PositionRecord rows in tempList, copies them into the shared dataList and
 * notifies whichever adapter is active. The menu opens and closes by shifting the margins of
 * mainLayout and rightLayout by the same amount, either synchronously through animateSlide or
 * through SlideAnimTask2.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;
import com.quarilia.mit_atrade.view.adapter.AgentQueryAdapter;
import com.quarilia.mit_atrade.view.adapter.RevokeQueryListAdapter;
import com.quarilia.mit_atrade.view.adapter.TransferQueryAdapter;
import com.quarilia.mit_atrade.view.widget.DragListener;
import com.quarilia.mit_atrade.view.widget.PullDownView;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActiyTransQueryResults extends ActiyTransBase implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, DragListener {
	/**
	 * Built in initViews with this activity as its listener and long press turned off.
	 */
	private GestureDetector gestureDetector;

	/**左右 Layout*/
	private RelativeLayout mainLayout;
	/**
	 * Side menu panel. It starts just past the right screen edge and always moves by the same
	 * offset as mainLayout.
	 */
	private RelativeLayout rightLayout;

	private boolean hasPendingScroll = false;

	/**滚动的方向*/
	private int scrollDirection = 0;

	/**
	 * Reset to zero on every onDown.
	 */
	private int touchOffset = 0;

	/**指定手指按下的view*/
	private View pressedView = null;

	/**
	 * Gets this activity as its click listener in initViews.
	 */
	private WigLayoutRelative slideMenuLayout;

	ATradeApp app;

	boolean isLoading = false;
	/**
	 * Reset to 0 each time initViews runs.
	 */
	int sortState;
	/**
	 * Used only by the order query: a positive value appends each new page at the end of dataList,
	 * and anything else inserts it at the front.
	 */
	int sortDirection = 1;
	private Button headerField1;
	private Button headerField2;
	private Button headerField3;
	private Button headerField4;
	private Button sortButton3;
	private Button sortButton4;
	ImageButton upButton1;
	ImageButton upButton2;
	/**
	 * Holds upButton1 and upButton2 so ListSortTask.hideViews can hide both arrows at once.
	 */
	View[] upButtons;

	PullDownView pullDownView;
	int pageNumber = 0;
	/**
	 * The list every adapter is built on. handleQueryMessage changes it in place, so any
	 * replacement must happen before the adapter is created.
	 */
	ArrayList dataList = new ArrayList();
	/**
	 * Staging list for the rows of a single response. It is cleared at the start of each parse.
	 */
	ArrayList tempList = new ArrayList();

	/**
	 * Selects the parse branch in handleQueryMessage: 0 is the cancel-order query, 1 the order
	 * query, 2 the transfer query.
	 */
	int queryType = 0;
	QueryResultsThread queryThread;

	ResponseHandler netHelper;
	Handler handler;

	/**
	 * Each resume creates only the adapter that matches queryType, so the other two stay null
	 * unless an earlier resume set them.
	 */
	RevokeQueryListAdapter queryAdapter;
	AgentQueryAdapter agentAdapter;
	TransferQueryAdapter transferAdapter;


	/**
	 * 移动动画,给mainLayout移动
	 *
	 * @param offset
	 *            :移动的大小（正数向右移动，负数向左移动）
	 */
	private void moveMainLayout(int offset) {
		// Adds offset to the left margin and subtracts it from the right margin of both layouts,
		// so their widths stay the same while both shift together. For example, an offset of -20
		// moves both 20 px to the left.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		layoutParams.leftMargin += offset;
		layoutParams.rightMargin -= offset;
		mainLayout.setLayoutParams(layoutParams);

		layoutParams = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		layoutParams.leftMargin += offset;
		layoutParams.rightMargin -= offset;
		rightLayout.setLayoutParams(layoutParams);
	}

	/**
	 * 动画滑动
	 *
	 * @param distance
	 *            :滑动的总距离（右侧布局宽度）
	 * @param step
	 *            :每步滑动的距离
	 */
	private void animateSlide(int distance, int step) {
		// 滑动的步骤
		int slideStep = distance / Math.abs(step);
		// The step count is rounded up, so a partial last step covers the remainder. With distance
		// 300 and step -70: 300/70 = 4, remainder 20, giving 5 steps.
		int lastStep = distance % Math.abs(step);
		if (lastStep != 0) {
			slideStep += 1;
		}

		// Every step runs inside this one call with no delay between steps, so the layouts reach
		// their final margins before the method returns.
		for (int i = 0; i < slideStep; i++) {
			Integer disInt = distance;
			Integer stepInt = step;
			Integer stepIntC = i + 1;
			// 预留的距离
			int temp = disInt - Math.abs(stepInt) * stepIntC;

			if (stepInt < 0) {
				if (temp > 0) {
					// 剩余距离大于0，依然保留移动距离step
					moveMainLayout(stepInt);
				} else {
					// 剩余距离不足一步，只移动剩下的距离
					moveMainLayout(-(Math.abs(stepInt) - Math.abs(temp)));
				}
			} else {
				if (temp > 0) {
					moveMainLayout(stepInt);
				} else {
					moveMainLayout(Math.abs(stepInt) - Math.abs(temp));
				}
			}
		}

		// onClick disables the more button before it slides, so the button becomes clickable again
		// only once the slide is done.
		moreButton.setEnabled(true);
	}

	/**
	 * 供同包的滑动任务移动左右布局
	 */
	static void moveLayouts(ActiyTransQueryResults results, int offset) {
		// Static entry point that lets other classes in this package move the layouts without
		// access to the private method.
		results.moveMainLayout(offset);
	}

	/**
	 * 处理查询结果消息，按查询类型填充列表
	 */
	static void handleQueryMessage(ActiyTransQueryResults results, Message message) {
		// Only messages with what == 1 are processed; all others are ignored.
		switch (message.what) {
			case 1:
				if (message.obj != null) {
					try {
						Map obj = (Map) message.obj;
						// The response passes three checks in order: state present, success, data
						// present. Each failure is logged with its own code (3, 4 or 5) and resets
						// the pull-down view through buildMenuItems.
						if (CommonUtil.hasState(obj)) {
							if (CommonUtil.isSuccess(obj)) {
								if (CommonUtil.hasData(obj)) {
									List list = (ArrayList) obj.get("DATAS");
									// A missing or empty DATAS list leaves dataList and the
									// adapters untouched.
									if (list != null && list.size() > 0) {
										switch (results.queryType) {
											case 0: // 撤单查询
												// The cancel-order query replaces the whole list
												// with this response's rows.
												results.tempList.clear();
												for (int i = 0; i < list.size(); i++) {
													Map map = (Map) list.get(i);
													PositionRecord item = new PositionRecord();
													item.setOrderNo((String) map.get("ORDERNO"));
													item.setOrderTime((String) map.get("TIME"));
													item.setWareId((String) map.get("WAREID"));
													// Any BUYORSAL value other than "B" counts as a
													// sell. OPENFLAT "A", "B" and "E" pick the three
													// suffixed labels, and any other value gives the
													// plain buy or sell label. A null in either field
													// throws inside the loop, and the catch below then
													// skips updating dataList.
													if (((String) map.get("BUYORSAL")).equals("B")) {
														if (((String) map.get("OPENFLAT")).equals("A")) {
															item.setDirection("买订");
														} else if (((String) map.get("OPENFLAT")).equals("B")) {
															item.setDirection("买转");
														} else if (((String) map.get("OPENFLAT")).equals("E")) {
															item.setDirection("买转今");
														} else {
															item.setDirection("买");
														}
													} else if (((String) map.get("OPENFLAT")).equals("A")) {
														item.setDirection("卖订");
													} else if (((String) map.get("OPENFLAT")).equals("B")) {
														item.setDirection("卖转");
													} else if (((String) map.get("OPENFLAT")).equals("E")) {
														item.setDirection("卖转今");
													} else {
														item.setDirection("卖");
													}
													// Prices and quantities arrive as strings. A
													// non-numeric value raises NumberFormatException,
													// which the outer catch handles as error code 2.
													item.setTrustPrice(Double.valueOf((String) map.get("TRUSTPRICE")).doubleValue());
													item.setTrustNum(Double.valueOf((String) map.get("TRUSTNUM")).doubleValue());
													item.setAccountName((String) map.get("TIME"));
													results.tempList.add(item);
												}
												results.dataList.clear();
												results.dataList.addAll(results.tempList);
												// The adapter object itself is the lock, matching
												// the blocks in refreshOnResume that set it on the
												// list view.
												synchronized (results.queryAdapter) {
													results.queryAdapter.notifyDataSetChanged();
												}
												// The no-more-data flag and the empty view both
												// follow whether the refreshed list is empty.
												results.pullDownView.setNoMoreData(results.dataList.isEmpty());
												results.pullDownView.setEmptyVisible(results.dataList.isEmpty());
												break;
											case 1: // 委托查询
												results.tempList.clear();
												for (int i = 0; i < list.size(); i++) {
													Map map = (Map) list.get(i);
													PositionRecord item = new PositionRecord();
													item.setOrderNo((String) map.get("ORDERNO"));
													item.setOrderTime((String) map.get("TIME"));
													item.setWareId((String) map.get("WAREID"));
													if (((String) map.get("BUYORSAL")).equals("B")) {
														if (((String) map.get("OPENFLAT")).equals("A")) {
															item.setDirection("买订");
														} else if (((String) map.get("OPENFLAT")).equals("B")) {
															item.setDirection("买转");
														} else if (((String) map.get("OPENFLAT")).equals("E")) {
															item.setDirection("买转今");
														} else {
															item.setDirection("买");
														}
													} else if (((String) map.get("OPENFLAT")).equals("A")) {
														item.setDirection("卖订");
													} else if (((String) map.get("OPENFLAT")).equals("B")) {
														item.setDirection("卖转");
													} else if (((String) map.get("OPENFLAT")).equals("E")) {
														item.setDirection("卖转今");
													} else {
														item.setDirection("卖");
													}
													// STATE "D", "C" and "B" map to cancelled, fully
													// filled and partly filled. Any other value is shown
													// as not filled.
													if (((String) map.get("STATE")).equals("D")) {
														item.setState("已撤单");
													} else if (((String) map.get("STATE")).equals("C")) {
														item.setState("完全成交");
													} else if (((String) map.get("STATE")).equals("B")) {
														item.setState("部分成交");
													} else {
														item.setState("未成交");
													}
													item.setTrustPrice(Double.valueOf((String) map.get("TRUSTPRICE")).doubleValue());
													item.setTrustNum(Double.valueOf((String) map.get("TRUSTNUM")).doubleValue());
													results.tempList.add(item);
												}
												// Unlike the other two branches, dataList is not
												// cleared here, so successive pages accumulate.
												if (results.sortDirection > 0) {
													results.dataList.addAll(results.tempList);
												} else {
													results.dataList.addAll(0, results.tempList);
												}
												synchronized (results.agentAdapter) {
													results.agentAdapter.notifyDataSetChanged();
												}
												results.pullDownView.setNoMoreData(results.dataList.isEmpty());
												results.pullDownView.setEmptyVisible(results.dataList.isEmpty());
												// This later call overrides the first setNoMoreData.
												// The final flag reflects whether this page's rows
												// are empty, not the whole list.
												results.pullDownView.setNoMoreData(results.tempList.isEmpty());
												break;
											case 2: // 转让查询
												results.tempList.clear();
												for (int i = 0; i < list.size(); i++) {
													Map map = (Map) list.get(i);
													PositionRecord item = new PositionRecord();
													item.setFlatNo((String) map.get("FLATNO"));
													item.setFlatTime((String) map.get("S_TIME"));
													item.setWareId((String) map.get("WAREID"));
													// FLAGBS "B" gives one transfer label; any other
													// value gives the reverse label.
													if (((String) map.get("FLAGBS")).equals("B")) {
														item.setFlatType("卖订->买转");
													} else {
														item.setFlatType("买订->卖转");
													}
													item.setBuyPrice(Double.valueOf((String) map.get("B_PRICE")).doubleValue());
													item.setSellPrice(Double.valueOf((String) map.get("S_PRICE")).doubleValue());
													item.setFlatNum(Double.valueOf((String) map.get("FLATNUM")).doubleValue());
													item.setFlatLoss(Double.valueOf((String) map.get("FLATLOSE")).doubleValue());
													results.tempList.add(item);
												}
												// The transfer query, like the cancel-order query,
												// replaces the list rather than accumulating.
												results.dataList.clear();
												results.dataList.addAll(results.tempList);
												synchronized (results.transferAdapter) {
													results.transferAdapter.notifyDataSetChanged();
												}
												results.pullDownView.setNoMoreData(results.dataList.isEmpty());
												results.pullDownView.setEmptyVisible(results.dataList.isEmpty());
												break;
											default:
												break;
										}
									}
								} else {
									CommonUtil.log("ActiyTransQueryResults",
											"解析查询列表" + results.queryType + "发生失败 - 5" + obj, 902);
									results.buildMenuItems();
								}
							} else {
								CommonUtil.log("ActiyTransQueryResults",
										"解析查询列表" + results.queryType + "失败 - 4" + obj, 902);
								results.buildMenuItems();
								// The error reaches netHelper only when MSG exists and is not
								// blank after trimming. Otherwise the failure is only logged.
								if (obj.containsKey("MSG") && obj.get("MSG") != null
										&& !"".equals(obj.get("MSG").toString().trim())) {
									results.netHelper.handleResponse(new ErrorListener(results), results, obj);
								}
							}
						} else {
							CommonUtil.log("ActiyTransQueryResults",
									"解析查询列表发生异常" + results.queryType + "发生错误 - 3" + obj, 902);
							results.buildMenuItems();
						}
					} catch (Exception e) {
						e.printStackTrace();
						// This exception path logs code 2 but, unlike the other failure paths,
						// does not reset the pull-down view.
						CommonUtil.log("ActiyTransQueryResults",
								"解析查询列表发生异常" + results.queryType + "发生错误 - 2", 902);
					}
				} else {
					CommonUtil.log("ActiyTransQueryResults",
							"获取查询列表" + results.queryType + "发生错误 - 1", 902);
					results.buildMenuItems();
				}
				break;
			default:
				break;
		}
	}

	static void logError(String tag, String message) {
		// Uses the same fixed level, 902, as every other log call in this class.
		CommonUtil.log(tag, message, 902);
	}

	/**
	 * 出错时重置下拉列表的状态
	 */
	final void buildMenuItems() {
		// The three calls leave the empty view hidden and no-more-data set to true, because the
		// first setNoMoreData(false) is overridden by the last call.
		pullDownView.setNoMoreData(false);
		pullDownView.setEmptyVisible(false);
		pullDownView.setNoMoreData(true);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.trans_query_results;
	}

	@Override
	protected final String getPageName() {
		return "撤单、委托、转让查询-ActiyTransQueryResults";
	}

	@Override
	protected final void initData() {
		ATradeApp.getInstance().registerActivity(this);
		app = (ATradeApp) getApplication();
	}

	@Override
	protected final void initViews() {
		// Handler and response helper are created before any view, so they exist before
		// refreshOnResume starts the query thread.
		handler = new ResultHandler(this);
		netHelper = new ResponseHandler();

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);

		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		// The panel width is the screen width minus 50 scaled units. Each slide moves by this
		// width, so that strip of mainLayout stays visible while the menu is open.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ATradeApp.screenWidth
												- ScreenMetrics.getInstance().scale(50), RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightLayout.setLayoutParams(params);

		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);

		slideMenuLayout = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
		slideMenuLayout.setClickListener(this);

		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText("撤单查询");

		moreButton = (ImageButton) findViewById(R.id.ibtnMore);
		moreButton.setOnClickListener(this);

		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		// mainLayout fills the screen width. A left margin of 0 is the closed state that onClick,
		// onSingleTapUp and onKeyDown test.
		l.width = metrics.widthPixels;
		mainLayout.setLayoutParams(l);
		l.leftMargin = 0;
		Log.d("ActiyTransQueryResults", "left l.margin = " + l.leftMargin);

		l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		// Places the panel directly past the right edge. For a 1080 px screen its left margin is
		// 1080, and the negative right margin lets it extend off-screen.
		l.leftMargin = metrics.widthPixels;
		l.rightMargin = -l.width;
		rightLayout.setLayoutParams(l);
		Log.d("ActiyTransQueryResults", "right l.margin = " + l.leftMargin);

		pullDownView = (PullDownView) findViewById(R.id.bottom_listview);
		pullDownView.enableRefresh(true);
		pullDownView.enableLoadMore(true);
		pullDownView.setOnPullListener(new PagingListener(this));

		headerField1 = (Button) findViewById(R.id.header_field1);
		headerField2 = (Button) findViewById(R.id.header_field2);
		headerField3 = (Button) findViewById(R.id.header_field3);
		headerField4 = (Button) findViewById(R.id.header_field4);

		// Sorting starts reset, and the up-arrow array is allocated only once.
		sortState = 0;
		if (upButtons == null) {
			upButtons = new View[2];
		}

		// These are the same views as headerField3 and headerField4, with toggle listeners
		// attached.
		sortButton3 = (Button) findViewById(R.id.header_field3);
		sortButton3.setOnClickListener(new QueryToggleListener(this));

		sortButton4 = (Button) findViewById(R.id.header_field4);
		sortButton4.setOnClickListener(new TransferToggleListener(this));

		upButton1 = (ImageButton) findViewById(R.id.btn_up11);
		upButton2 = (ImageButton) findViewById(R.id.btn_up12);
		upButtons[0] = upButton1;
		upButtons[1] = upButton2;

		ListSortTask.hideViews(upButtons);
	}

	@Override
	protected final void refreshOnResume() {
		marketLogo = (ImageView) findViewById(R.id.imgMarket_logo);
		// The market logo is hidden when single-pattern mode is on.
		if (SinglePatternConfig.isSinglePattern()){
			marketLogo.setVisibility(View.GONE);
		}
		// Without a "type" extra the cancel-order query is used. "Agent" selects the order query
		// and "Transfer" the transfer query. Any other value sets no adapter and keeps the
		// previous queryType.
		if (getIntent() != null
				&& getIntent().getStringExtra("type") != null)
		{
			if ("Agent".equals(getIntent().getStringExtra("type"))) //委托查询
			{
				titleText.setText("委托查询");
				headerField1.setText("委托编号");
				headerField2.setText("商品");
				headerField3.setText("委托价/量");
				headerField4.setText("状态");
				queryType = 1;
				agentAdapter = new AgentQueryAdapter(this, dataList);
				synchronized (agentAdapter) {
					pullDownView.getListView().setAdapter(agentAdapter);
				}
			} else if ("Transfer".equals(getIntent().getStringExtra("type"))) // 转让查询
			{
				titleText.setText("转让查询");
				headerField1.setText("转让编号");
				headerField2.setText("商品");
				headerField3.setText("买/卖价");
				headerField4.setText("数量/盈亏");
				queryType = 2;
				// The transfer branch gets a fresh list before its adapter is built on it.
				dataList = new ArrayList();
				transferAdapter = new TransferQueryAdapter(this, dataList);
				synchronized (transferAdapter) {
					pullDownView.getListView().setAdapter(transferAdapter);
				}
			}
		} else { //撤单查询
			queryType = 0;
			queryAdapter = new RevokeQueryListAdapter(this, dataList);
			synchronized (queryAdapter) {
				pullDownView.getListView().setAdapter(queryAdapter);
			}
		}

		// A new query thread starts on every resume, after queryType and the adapter are set.
		queryThread = new QueryResultsThread(this);
		queryThread.start();
	}

	@Override
	public final int getMenuIndex() {
		return 2;
	}

	@Override
	public void onBackPressed() {
		goToActivity(ActiyTransaction.class, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibtnBack:
				goToActivity(ActiyTransaction.class, true);
				break;

			case R.id.ibtnMore: // 更多按钮
				// The button stays disabled until animateSlide finishes and re-enables it.
				moreButton.setEnabled(false);

				// 强制隐藏Android屏幕上的虚拟键盘
				if (getCurrentFocus() != null)
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getCurrentFocus()
									.getWindowToken(), 0);

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();

				// A left margin of 0 means closed, so a negative step slides both layouts left to
				// open the menu. Any other margin slides them back. menuHeightPx serves as the
				// pixel size of each step.
				if (params.leftMargin == 0){
					animateSlide(rightLayout.getLayoutParams().width, -menuHeightPx);
				} else {
					animateSlide(rightLayout.getLayoutParams().width, menuHeightPx);
				}

				break;

			case R.id.btnBuy:
				goToActivity(ActiyTransaction.class, true);
				break;

			case R.id.btnSell:
				goToActivity(ActiyTransSell.class, true);
				break;

			case R.id.btnOwn:
				goToActivity(ActiyTransOwn.class, true);
				break;

			case R.id.btnRevoke:
				goToActivity(ActiyTransRevoke.class, true);
				break;
		}
	}

	/**
	 * 响应长按屏幕时的动作
	 */
	@Override
	public void onLongPress(MotionEvent e) {

	}

	/**
	 * 响应用户触屏时拖动屏幕时的动作
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		return false;
	}

	/**
	 * 响应快速滑动时的动作
	 */

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		return false;
	}

	/**
	 * 响应用户点击屏幕时的动作
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		// scrollDirection records where mainLayout sits when the touch begins: 1 if shifted right,
		// -1 if shifted left (menu open), 0 if closed.
		if (hasPendingScroll) {
			hasPendingScroll = false;
		}

		touchOffset = 0;
		scrollDirection = 0;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		if (lp.leftMargin > 0) {
			scrollDirection = 1;
		} else if (lp.leftMargin < 0) {
			scrollDirection = -1;
		}

		return true;
	}

	/**
	 * 用户按下手指但还没释放时调用
	 */
	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Does nothing unless pressedView has been set. A tap on the more button runs the same
		// open-or-close choice as onClick, but through SlideAnimTask2.
		if (pressedView == null)
			return true;

		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		if (pressedView == moreButton) {
			Log.d("ActiyTransQueryResults", "[onSingleTapUp] showMore clicked! leftMargin = " + p.leftMargin);
			if (p.leftMargin == 0) {
				// 动画滑动
				new SlideAnimTask2(this).execute(new Integer[]{
						rightLayout.getLayoutParams().width,
						-menuHeightPx
				});
			} else {
				// 动画滑动
				new SlideAnimTask2(this).execute(new Integer[]{
						rightLayout.getLayoutParams().width,
						menuHeightPx
				});
			}
			return true;
		} else if (pressedView == mainLayout) {
			Log.d("ActiyTransQueryResults", "[onSingleTapUp] mainLayout clicked!");
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When mainLayout is off its closed position, the back key is consumed. It starts a
		// closing slide only for a negative margin, that is, when the menu is open.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // 按返回键时，如果右侧菜单为打开状态，则收起
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			if (p.leftMargin != 0) {
				if (p.leftMargin < 0) {
					// 动画滑动
					new SlideAnimTask2(this).execute(new Integer[]{
							rightLayout.getLayoutParams().width,
							menuHeightPx
					});
				}

				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so touches on both layouts go on to their normal handling.
		return false;
	}


	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {


	}

	@Override
	public final void onDrag(float x) {

	}

	@Override
	public final void onDragEnd() {

	}

	@Override
	protected void moveSlidePanels(int offset) {
		// Panel moves requested by the base class go through moveMainLayout, so both layouts stay
		// aligned.
		moveMainLayout(offset);
	}
}
