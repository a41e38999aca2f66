/*
 * Lists fund transfer records (time, in or out type, review and processing state, amount) and has
 * a side panel that slides in from the right. initViews builds the screen only when
 * ATradeApp.fundsPassword is set, and otherwise sends the user to ActiyTransFundsLogin.
 * refreshOnResume starts a FetchBankTransferDetailThread on every resume, and processMessage turns
 * a result Map in message 602 into StringBundle rows in dataList, the list the adapter shows. The
 * panel moves by shifting the margins of mainLayout and rightLayout together through slideMargins,
 * either all at once in animateMenu or through SlideTask. A negative mainLayout leftMargin means
 * the panel is open, and the more button, a tap on it, the back key and settleMenu all pick a
 * direction from that margin.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.app.Service;
import android.os.Bundle;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.StringBundle;
import com.quarilia.mit_atrade.view.adapter.TodayPayGainFundsAdapter;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 当日出入金明细
 */
public class ActiyTransTodayFundsDetail extends ActiyTransBase implements GestureDetector.OnGestureListener, OnClickListener, OnTouchListener, OnItemClickListener {
	/**
	 * Wired in initViews to a FundsDetailRefreshListener click listener.
	 */
	private WigLayoutRelative  slideMenu     = null;
	private GestureDetector    gestureDetector;
	/**
	 * Drag state is reset in onDown, where dragDirection becomes 1, -1 or 0 from the sign of
	 * mainLayout's leftMargin.
	 */
	private boolean            dragging      = false;
	private int                dragDirection = 0;

	private int touchState = 0;

	private View touchedView = null;

	/**
	 * mainLayout is the full-width content panel and rightLayout is the side panel placed just
	 * past its right edge; both always move by the same offset, so they stay next to each other.
	 */
	RelativeLayout mainLayout;
	RelativeLayout rightLayout;

	private ListView listView;
	TodayPayGainFundsAdapter adapter;

	/**
	 * The same list instance is handed to the adapter in initViews, so processMessage refills it
	 * in place and the adapter shows the new rows after notifyDataSetChanged.
	 */
	ArrayList dataList;

	FetchBankTransferDetailThread loadThread;
	ResponseHandler bankQuery;
	Handler handler;
	boolean menuOpened = false;

	private LoadingDialog tipDialog;

	/**
	 * Equals the literal 602 case handled in processMessage.
	 */
	private final int queryWhat = 602;
	private boolean  hasInit    = false;

	/**
	 * Static bridge to the private slideMargins, shifting both panels by offset pixels.
	 */
	static void moveMargins(ActiyTransTodayFundsDetail detail, int offset) {
		detail.slideMargins(offset);
	}

	/**
	 * msg.obj is expected to be a Map carrying a state, a success flag, an optional message and a
	 * DATAS list of row maps.
	 */
	static void processMessage(ActiyTransTodayFundsDetail detail, Message msg) {
		switch (msg.what) {
			case 602:
				// The progress bar is hidden for every 602 message, whether it succeeded or
				// failed.
				detail.progressBar.setVisibility(View.GONE);
				if (msg.obj != null) {
					try {
						Map result = (Map) msg.obj;
						if (CommonUtil.hasState(result)) {
							if (CommonUtil.isSuccess(result)) {
								if (detail.dataList == null) {
									detail.dataList = new ArrayList();
								}
								// Old rows are dropped before parsing, so a successful reply with
								// no DATAS leaves the list empty.
								detail.dataList.clear();
								if (CommonUtil.hasData(result)) {
									List list = (List) result.get("DATAS");
									if (list != null && list.size() > 0) {
										// newest records first
										for (int i = list.size() - 1; i >= 0; i--) {
											Map map = (Map) list.get(i);
											StringBundle item = new StringBundle();
											// Each field is set only when its key holds a non-null
											// value; missing keys leave StringBundle's defaults.
											if (map.get("COMPWATERID") != null) {
												item.setWaterId((String) map.get("COMPWATERID"));
											}
											if (map.get("TRADETIME") != null) {
												item.setTradeTime(CommonUtil.formatTime(((String) map.get("TRADETIME")).toString()));
											}
											if (map.get("TRADETYPE") != null) {
												// TRADETYPE "0" gets one label, and any other
												// non-null value gets the other.
												if (((String) map.get("TRADETYPE")).equals("0")) {
													item.setTradeType("转出");
												} else {
													item.setTradeType("转入");
												}
											}
											// CHECKSTATE "1" defers to WATERSTATE "0" to "4", and
											// a WATERSTATE outside that range leaves the state
											// unset. CHECKSTATE "3" or "4" gets the last label and
											// any other value the one before it, so "2" gives the
											// else-if label and "4" the final else label.
											if (map.containsKey("CHECKSTATE") && map.get("CHECKSTATE") != null) {
												if ("1".equals(map.get("CHECKSTATE"))) {
													if (map.containsKey("WATERSTATE") && map.get("WATERSTATE") != null) {
														if ("0".equals(map.get("WATERSTATE"))) {
															item.setState("成功");
														} else if ("1".equals(map.get("WATERSTATE"))) {
															item.setState("存疑");
														} else if ("2".equals(map.get("WATERSTATE"))) {
															item.setState("失败");
														} else if ("3".equals(map.get("WATERSTATE"))) {
															item.setState("已冲正");
														} else if ("4".equals(map.get("WATERSTATE"))) {
															item.setState("流水不存在");
														}
													}
												} else if (!"3".equals(map.get("CHECKSTATE"))
														&& !"4".equals(map.get("CHECKSTATE"))) {
													item.setState("审核中");
												} else {
													item.setState("已否决");
												}
											}
											if (map.get("CHANGEMONEY") != null) {
												// The amount is formatted by NumberUtil to 2 decimal
												// places.
												item.setChangeMoney(NumberUtil.formatDecimal((String) map.get("CHANGEMONEY"), 2));
											}
											detail.dataList.add(item);
										}
									}
								}
								// Locks the same monitor that initViews holds while attaching the
								// adapter to the ListView.
								synchronized (detail.adapter) {
									detail.adapter.notifyDataSetChanged();
								}
								// Success ends here and skips the failure logging below.
								break;
							}
							// When isSuccess is false the result is logged, and it goes to
							// bankQuery.handleError only if it carries a message; without one
							// nothing is shown to the user.
							CommonUtil.log("ActiyTransTodayFundsDetail", "市场银行转账明细查询操作失败" + result, 902);
							if (CommonUtil.hasMsg(result)) {
								detail.bankQuery.handleError(new FundsDetailErrorListener2(detail), detail, result);
							}
							break;
						}
						// The result has no state at all.
						CommonUtil.log("ActiyTransTodayFundsDetail", "市场银行转账明细查询操作异常" + result, 902);
						detail.showMessage("查询银行卡余额操作出错");
						break;
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("ActiyTransTodayFundsDetail", "市场银行转账明细查询操作异常" + e.getMessage(), 902);
						detail.showMessage("市场银行转账明细查询操作出错");
						break;
					}
				}
				// Reached only when msg.obj is null, since every non-null path ends in a break.
				CommonUtil.log("ActiyTransTodayFundsDetail", "市场银行转账明细查询操作异常", 902);
				detail.showMessage("市场银行转账明细查询操作出错");
				break;
			default:
				break;
		}
	}

	/**
	 * Snaps a partly dragged panel. With a negative leftMargin, more than half of rightLayout's
	 * width exposed finishes the opening, and less closes it. Example: width 400 and leftMargin
	 * -250 gives 250 > 200, so SlideTask gets distance 150 with step -menuHeightPx; leftMargin
	 * -100 gives distance 100 with step +menuHeightPx.
	 */
	static void settleMenu(ActiyTransTodayFundsDetail detail) {
		LayoutParams l = (LayoutParams) detail.mainLayout.getLayoutParams();
		if (l.leftMargin < 0) {
			if (Math.abs(l.leftMargin) > detail.rightLayout.getLayoutParams().width / 2) {
				new SlideTask(detail).execute(new Integer[]{Integer.valueOf(detail.rightLayout.getLayoutParams().width
						- Math.abs(l.leftMargin)), Integer.valueOf(-menuHeightPx)});
			} else {
				new SlideTask(detail).execute(new Integer[]{Integer.valueOf(Math.abs(l.leftMargin)), Integer.valueOf(menuHeightPx)});
			}
		} else {
			int leftMargin = l.leftMargin;
		}
	}

	/**
	 * Logs with the same 902 code that processMessage uses.
	 */
	static void logError(String tag, String message) {
		CommonUtil.log(tag, message, 902);
	}

	@Override
	protected final String getPageTitle() {
		return "今日出入金明细-ActiyTransTodayFundsDetail";
	}

	@Override
	public final int getLayoutId() {
		return R.layout.trans_today_funds_detail;
	}

	@Override
	protected final void initData() {
		ATradeApp.getInstance().registerActivity(this);
	}

	ProgressBar progressBar;

	@Override
	protected final void initViews() {
		// Without a funds password no views are set up, and ActiyTransFundsLogin is opened with
		// this class named as the source.
		if (ATradeApp.fundsPassword != null) {
			handler = new FundsDetailHandler2(this);

			tipDialog = LoadingDialog.build(this);
			progressBar = (ProgressBar) findViewById(R.id.progressBarTip);

			bankQuery = new ResponseHandler();

			mainLayout = (RelativeLayout) this.findViewById(R.id.mainLayout);
			rightLayout = (RelativeLayout) this.findViewById(R.id.rightLayout);

			// The side panel is 50 scaled units narrower than the screen.
			LayoutParams layout2 = new RelativeLayout.LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50), LayoutParams.WRAP_CONTENT);
			rightLayout.setLayoutParams(layout2);

			mainLayout.setOnTouchListener(this);
			rightLayout.setOnTouchListener(this);

			slideMenu = (WigLayoutRelative) this.findViewById(R.id.layoutSlideMenu);
			slideMenu.setClickListener(new FundsDetailRefreshListener(this));

			backButton = (ImageButton) this.findViewById(R.id.ibtnBack);
			backButton.setOnClickListener(this);

			titleText = (TextView) this.findViewById(R.id.tvTitle);
			titleText.setText("当日出入金明细");

			moreButton = (ImageButton) findViewById(R.id.ibtnMore);
			moreButton.setOnClickListener(this);

			gestureDetector = new GestureDetector(this);
			gestureDetector.setIsLongpressEnabled(false);

			DisplayMetrics dm = getResources().getDisplayMetrics();

			// mainLayout gets the full screen width and no offset. rightLayout starts at the
			// screen's right edge, and its rightMargin is set to minus its own width so it stays
			// off-screen until it is slid in.
			LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
			l.width = dm.widthPixels;
			mainLayout.setLayoutParams(l);
			l.leftMargin = 0;
			Log.d("ActiyTransTodayFundsDetail", "left l.margin = " + l.leftMargin);
			l = (LayoutParams) rightLayout.getLayoutParams();
			l.leftMargin = dm.widthPixels;
			l.rightMargin = -l.width;
			rightLayout.setLayoutParams(l);
			Log.d("ActiyTransTodayFundsDetail", "right l.margin = " + l.leftMargin);

			listView = (ListView) findViewById(R.id.bottom_listview);
			dataList = new ArrayList();
			adapter = new TodayPayGainFundsAdapter(this, dataList);
			synchronized (adapter) {
				listView.setAdapter(adapter);
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("source", "ActiyTransTodayFundsDetail");
			openActivityWithOption(ActiyTransFundsLogin.class, bundle, true);
		}
	}

	@Override
	protected final void refreshOnResume() {
		marketLogo = (ImageView) findViewById(R.id.imgMarket_logo);
		if (SinglePatternConfig.isSinglePattern()) {
			marketLogo.setVisibility(View.GONE);
		}

		// A new load thread starts on every resume, so coming back to the screen queries the list
		// again.
		loadThread = new FetchBankTransferDetailThread(this);
		loadThread.start();
	}

	@Override
	public final int getMenuIndex() {
		return 2;
	}

	@Override
	public void onBackPressed() {
		// Back goes to ActiyTransaction, but onKeyDown consumes the key first whenever the panel
		// is not at margin 0.
		goTo(ActiyTransaction.class, true);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBuy: { //跳转交易
				goTo(ActiyTransaction.class, true);
			}
			break;
			case R.id.btnSell: {
				goTo(ActiyTransSell.class, true);
			}
			break;
			case R.id.btnRevoke: {
				goTo(ActiyTransRevoke.class, true);
			}
			break;
			case R.id.ibtnBack: {
				goTo(ActiyTransaction.class, true);
			}
			break;
			case R.id.btnOwn: {
				goTo(ActiyTransOwn.class, true);
			}
			break;
			// Disables the button and hides the soft keyboard if a view has focus. It then moves
			// the panel by the full rightLayout width: leftMargin 0 opens it with a negative step,
			// and any other margin closes it with a positive step. animateMenu runs synchronously
			// and enables the button again before this returns.
			case R.id.ibtnMore:
				moreButton.setEnabled(false);
				if (getCurrentFocus() != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
				}

				LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
				if (l.leftMargin == 0) {
					Integer[] args = new Integer[2];
					args[0] = (Integer) rightLayout.getLayoutParams().width;
					args[1] = -menuHeightPx;
					animateMenu(args[0], args[1]);
				} else {
					Integer[] args = new Integer[2];
					args[0] = (Integer) rightLayout.getLayoutParams().width;
					args[1] = menuHeightPx;
					animateMenu(args[0], args[1]);
				}
				break;
		}

	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (dragging) {
			dragging = false;
		}

		// Each touch down resets the drag state and reads dragDirection from the current
		// leftMargin; returning true marks the down event as consumed.
		touchState = 0;
		dragDirection = 0;

		LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
		if (l.leftMargin > 0) {
			dragDirection = 1;
		} else if (l.leftMargin < 0) {
			dragDirection = -1;
		} else if (l.leftMargin == 0) {
			dragDirection = 0;
		}

		return true;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		// Acts only when touchedView is set. A tap on moreButton toggles the panel through
		// SlideTask by the full rightLayout width, opening it when leftMargin is 0 and closing it
		// otherwise.
		if (touchedView != null) {
			LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
			if (touchedView == moreButton) {
				Log.d("ActiyTransTodayFundsDetail", "[onSingleTapUp] showMore clicked! leftMargin = " + l.leftMargin);
				if (l.leftMargin == 0) {
					Integer[] args = new Integer[2];
					args[0] = (Integer) rightLayout.getLayoutParams().width;
					args[1] = -menuHeightPx;
					new SlideTask(this).execute(args);
				} else {
					Integer[] args = new Integer[2];
					args[0] = (Integer) rightLayout.getLayoutParams().width;
					args[1] = menuHeightPx;
					new SlideTask(this).execute(args);
				}
			} else if (touchedView == mainLayout) {
				Log.d("ActiyTransTodayFundsDetail", "[onSingleTapUp] mainLayout clicked!");
			}
		}

		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Only the first press is checked, not auto-repeats. Margin 0 falls through to the
				// default handling, a negative margin starts closing the panel and consumes the
				// key, and a positive margin consumes the key with no action.
				if (event.getRepeatCount() == 0) {
					LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
					if (l.leftMargin == 0) { // slide menu hidden (default)
						break;
					} else if (l.leftMargin < 0) { // slide menu shown, slide it back
						Integer[] args = new Integer[2];
						args[0] = (Integer) rightLayout.getLayoutParams().width;
						args[1] = menuHeightPx;
						new SlideTask(this).execute(args);
					}

					return true;
				}
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Splits width into ceil(width/|step|) moves that slideMargins applies one after another, with
	 * the last move shortened so the total equals width. Example: width 310 and step -50 give 7
	 * moves, six of -50 and a last one where left = 310 - 350 = -40, giving -(50 - 40) = -10, for
	 * a total of -310. step must be non-zero because it is a divisor.
	 */
	private void animateMenu(int width, int step) {
		int num = width/Math.abs(step);
		if (width%Math.abs(step)!=0) {
			num++;
		}
		for (int i = 0; i < num; i++) {
			Integer[] args = new Integer[2];
			args[0] = width;
			args[1] = step;
			int preLeftMargin = (i+1)*Math.abs(args[1]);
			int left = args[0] - preLeftMargin;
			int leftMargin = 0;

			// A negative step moves the panels left to open the menu, and a positive step moves
			// them right to close it.
			if (args[1] < 0) {
				if (left > 0) {
					leftMargin = args[1];
				} else {
					// make the scroll rollback
					leftMargin = -(Math.abs(args[1]) - Math.abs(left));
				}
			} else if (args[1] > 0) {
				if (left > 0) {
					leftMargin = args[1];
				} else {
					leftMargin = Math.abs(args[1]) - Math.abs(left);
				}
			}
			slideMargins(leftMargin);
		}
		moreButton.setEnabled(true);

	}

	/**
	 * Adds the offset to leftMargin and subtracts it from rightMargin on both panels, so each
	 * keeps its width while both move together.
	 */
	private void slideMargins(int leftMargin) {
		LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
		l.leftMargin += leftMargin;
		l.rightMargin -= leftMargin;
		mainLayout.setLayoutParams(l);

		l = (LayoutParams) rightLayout.getLayoutParams();
		l.leftMargin += leftMargin;
		l.rightMargin -= leftMargin;
		rightLayout.setLayoutParams(l);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
	}


	/**
	 * Base-class hook routed to slideMargins.
	 */
	@Override
	protected void moveSlidePanels(int offset) {
		slideMargins(offset);
	}
}
