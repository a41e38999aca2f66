/*
 * Shows a bank card balance page whose main layer can slide left to uncover a right-hand layer,
 * and sends the user to a login page when the balance can't be shown. initViews picks the path.
 * With no bankQueryAuthorized value it leaves for the funds login page; otherwise it either starts
 * a background task or calls initViews2 directly, which builds the views and starts the balance
 * query thread. handleMessage processes the query threads' replies. Message 0 fills the list with
 * three balance rows or opens the bank login page. Message 1 picks a password type for that page
 * or falls back to initViews2. shiftLayouts moves both layers together, driven in steps by
 * animateSlide, SlideTask and finishSlide; mainLayout's leftMargin records the slide position.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.Context;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.PositionSummary;
import com.quarilia.mit_atrade.view.adapter.FundsDetailAdapter;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.Map;

/**
 * 显示银行资金账户左侧的默认页面, 并包括用于切换到右侧页面的按钮
 */
public class IGoodsActiyTransBankLeft extends IGoodsActiyTransBase implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener {
	/** 侧滑菜单每步移动的距离 */
	static final int SLIDE_STEP = ScreenMetrics.getInstance().scale(80);

	private WigLayoutRelative slideMenu; // 点击右边层时, 关闭右层的覆盖层

	private boolean isScrolling = false; // 响应手势滚动时的标志
	/**
	 * Only onDown sets this, from the sign of mainLayout's leftMargin at touch-down.
	 */
	private int slideDirection = 0; // -1与右边缘对齐，0未滑动，1与左边缘对齐

	private ListView bottomListView;
	private LoadingDialog tipDialog;

	ProgressBar progressBar;

	RelativeLayout mainLayout; // 主界面层
	RelativeLayout rightLayout; // 右边层

	ArrayList dataList;
	FundsDetailAdapter adapter;
	private GestureDetector gestureDetector;

	private int scrollDistance = 0; // 当前手势移动过的距离
	private View touchedView = null; // 当前被点中的View

	boolean isReady = false;

	String bankPassword = null; // 银行账户密码
	/**
	 * gotoBankLogin forwards this to the bank login page, where it may still be null.
	 * handleMessage's message 1 overwrites it with one of the two values.
	 */
	String passType = null; // 密码类型: fundspwd 或 bankpwd

	ResponseHandler bankRequest; // 处理请求失败的结果

	/**
	 * Static, so it is shared by every instance; each initViews call replaces it with a handler
	 * built for the newest activity.
	 */
	static Handler handler; // 请求发送后由线程进行句柄的调用

	/**
	 * 初始化UI
	 */
	final void initViews2() {

		// Every path in initViews that reaches this method has already checked that
		// bankQueryAuthorized is non-null.
		if (ATradeApp.bankQueryAuthorized.equals("Y")) {
			if (getIntent().getExtras() != null) {
				bankPassword = getIntent().getExtras().getString("BankPswd");
				passType = getIntent().getExtras().getString("passtype");
			}
		}

		tipDialog = LoadingDialog.build(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBarTip);

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		// The right layer is made scale(50) narrower than ATradeApp.screenWidth. Every slide moves
		// both layers by exactly this width.
		rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				ATradeApp.screenWidth - ScreenMetrics
						.getInstance().scale(50), RelativeLayout.LayoutParams.WRAP_CONTENT));
		// onTouch returns false, so these listeners never consume touches and the views still
		// receive them.
		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);
		slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
		slideMenu.setClickListener(new BankLeftSlideListener(this));
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);

		// 主界面层铺满屏幕, 右覆盖层移到屏幕右边缘之外
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		l.width = metrics.widthPixels;
		mainLayout.setLayoutParams(l);
		l.leftMargin = 0;
		Log.d("IGoodsActiyTransBankLeft", "left l.margin = " + l.leftMargin);
		RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		// With leftMargin at the screen width and a right margin of minus its own width, the right
		// layer starts entirely past the right screen edge.
		r.leftMargin = metrics.widthPixels;
		r.rightMargin = -r.width;
		rightLayout.setLayoutParams(r);
		Log.d("IGoodsActiyTransBankLeft", "right l.margin = " + r.leftMargin);

		bottomListView = (ListView) findViewById(R.id.bottom_listview);

		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("银行卡余额");

		moreButton = (ImageButton) findViewById(R.id.ibtnMore);
		moreButton.setOnClickListener(this);

		dataList = new ArrayList();
		adapter = new FundsDetailAdapter(this, dataList);
		// Locks on the adapter, the same lock handleMessage holds when it calls
		// notifyDataSetChanged.
		synchronized (adapter) {
			bottomListView.setAdapter(adapter);
		}

		// 单市场时隐藏市场logo
		logoView = (ImageView) findViewById(R.id.imgMarket_logo);
		if (SinglePatternConfig.isSinglePattern()) {
			logoView.setVisibility(View.GONE);
		}

		// 查询资金账户余额
		Thread threadLogin = new Thread(new BankBalanceQueryRunnable(this));
		// The balance is queried on a background thread; progressBar stays visible until
		// handleMessage's message 0 hides it.
		threadLogin.start();

	}

	/**
	 * 显示银行签约登录界面
	 */
	final void gotoBankLogin() {
		Bundle b = new Bundle();
		b.putString("passtype", passType);
		b.putString("source", "IGoodsActiyTransBankLeft");
		jumpToActivity(IGoodsActiyTransBankLogin.class, b, true);
	}

	/**
	 * 返回当前页面标题
	 * 
	 * @return String
	 */
	@Override
	protected final String getPageName() {
		return "银行卡余额-ActiyTransBankLeft";
	}

	/**
	 * 返回当前布局的id值
	 * 
	 * @return 布局id
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.ig_trans_funds_detail;
	}

	/**
	 * 将本Activity登记到应用中
	 */
	@Override
	protected final void initData() {
		ATradeApp.getInstance().registerActivity(this);
	}

	/**
	 * 初始化UI
	 */
	@Override
	protected final void initViews() {
		// The handler and bankRequest are created before any branch, so threads started below, and
		// handleMessage's failure path, find them set.
		handler = new BankLeftHandler(this); // 构造消息处理器
		bankRequest = new ResponseHandler();

		// A null bankQueryAuthorized skips building the views entirely and hands over to the funds login
		// page.
		if (ATradeApp.bankQueryAuthorized != null) {
			if (ATradeApp.bankQueryAuthorized.equals("Y")) {
				// A query task is started when there is no intent, no extras, or extras that carry
				// "account". Extras without "account" go straight to initViews2.
				if (this.getIntent() == null
						|| this.getIntent().getExtras() == null
						|| this.getIntent().getExtras().getString("account") != null) {

					Thread threadLogin = new Thread(new BankBalanceQueryTask(
							this));
					threadLogin.start();

				} else {
					initViews2();
				}
			} else {
				initViews2();
			}
		} else {
			// A null bankQueryAuthorized skips all view setup and replaces this page with the
			// funds login page.
			Bundle b = new Bundle();
			b.putString("source", "IGoodsActiyTransBankLeft");
			jumpToActivity(IGoodsActiyTransFundsLogin.class, b, true);
		}
	}

	/**
	 * 资金账户左侧的界面不用额外刷新
	 */
	@Override
	protected final void refreshOnResume() {
	}

	/**
	 * 返回当前Activity在主Activity列表中的index值
	 * 
	 * @return index值
	 */
	@Override
	public final int getMenuIndex() {
		return 2;
	}

	/**
	 * 跳转到主标签
	 */
	@Override
	public void onBackPressed() {
		// Back always opens the transaction page rather than returning to the previous one.
		openActivityNoHistory(IGoodsActiyTransaction.class, true);
	}

	/**
	 * 响应点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtnMore:// 右侧更多

			// Hides the soft keyboard before sliding, so it doesn't cover the uncovered layer.
			if (this.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), 0);
			}

			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();

			// Blocks repeat taps while sliding; animateSlide re-enables the button when it
			// finishes.
			moreButton.setEnabled(false);

			// A leftMargin of 0 means the right layer is hidden. The slide then moves left by the
			// right layer's full width; otherwise it moves right by that same full width, even
			// when the layers are only partly shifted.
			if (l.leftMargin == 0) {
				animateSlide(rightLayout.getLayoutParams().width, -SLIDE_STEP);
			} else {
				animateSlide(rightLayout.getLayoutParams().width, SLIDE_STEP);
			}
			break;

		case R.id.ibtnBack: {
			openActivityNoHistory(IGoodsActiyTransaction.class, true);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * onDown
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		if (isScrolling) {
			isScrolling = false;
		}
		scrollDistance = 0;
		// 根据手势按下时mainLayout的位置更新slidingDirection
		slideDirection = 0;
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		if (l.leftMargin > 0) {
			slideDirection = 1;
		} else if (l.leftMargin < 0) {
			slideDirection = -1;
		} else {
			slideDirection = 0;
		}
		// Returning true makes the gesture detector keep delivering the rest of this gesture.
		return true;
	}

	/**
	 * onFling
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * onItemClick
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * onKeyDown
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			// Back is consumed whenever the main layer is off zero. Only a negative margin,
			// meaning the right layer is showing, starts a SlideTask to close it.
			if (l.leftMargin != 0) {
				if (l.leftMargin < 0) {
					new SlideTask(this).execute(rightLayout.getLayoutParams().width,
							SLIDE_STEP);
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * onLongPress
	 */
	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * onScroll
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	/**
	 * onShowPress
	 */
	@Override
	public void onShowPress(MotionEvent e) {
	}

	/**
	 * onSingleTapUp
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Nothing happens unless touchedView has been set; a tap on moreButton toggles the layers
		// the way onClick does, but through SlideTask.
		if (touchedView != null) {
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			if (touchedView == moreButton) {
				Log.d("IGoodsActiyTransBankLeft",
						"[onSingleTapUp] showMore clicked! leftMargin = "
								+ l.leftMargin);
				if (l.leftMargin == 0) {
					new SlideTask(this).execute(rightLayout.getLayoutParams().width, -SLIDE_STEP);
				} else {
					new SlideTask(this).execute(rightLayout.getLayoutParams().width, SLIDE_STEP);
				}
			} else if (touchedView == mainLayout) {
				Log.d("IGoodsActiyTransBankLeft",
						"[onSingleTapUp] mainLayout clicked!");
			}
		}

		return true;
	}

	/**
	 * 响应Touch事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		return false;
	}

	/**
	 * Adds delta to the left margin and subtracts it from the right margin on both layers, so
	 * their widths stay fixed and they move in lockstep. A delta of -80 takes mainLayout's
	 * leftMargin from 0 to -80 and rightLayout's from the screen width to the screen width minus
	 * 80.
	 */
	private void shiftLayouts(int delta) {
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		l.leftMargin += delta;
		l.rightMargin -= delta;
		mainLayout.setLayoutParams(l);
		RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		r.leftMargin += delta;
		r.rightMargin -= delta;
		rightLayout.setLayoutParams(r);
	}

	/**
	 * 将mainLayout与rightLayout一同滑至目标
	 * 
	 * @param from
	 *            滑动的水平距离
	 * @param to
	 *            每次移动的像素
	 */
	private void animateSlide(int from, int to) {
		// Step count is the ceiling of from over the step size. With from 600 and to -80, 600/80
		// is 7 remainder 40, so 8 steps run.
		int step = from / Math.abs(to);
		int remain = from % Math.abs(to);
		if (remain != 0) {
			step++;
		}
		for (int i = 0; i < step; i++) {
			// f is the distance left after step i+1. While it is positive a full step of to is
			// moved. Otherwise the last step moves only the leftover: at i 7, f is -40, giving
			// -(80-40) = -40, for a total of -600. With from 560 the last f is 0 and the final
			// step is the full -80.
			Integer f = from - Math.abs(to) * (i + 1);
			Integer t = to;
			if (t < 0) {
				if (f > 0) {
					f = t;
				} else {
					f = -(Math.abs(t) - Math.abs(f));
				}
			} else {
				if (f > 0) {
					f = t;
				} else {
					f = Math.abs(t) - Math.abs(f);
				}
			}
			shiftLayouts(f);
		}
		// from 0 gives zero steps, so the button is still re-enabled here.
		moreButton.setEnabled(true);
	}

	/**
	 * 手势结束后, 根据右边层露出的宽度决定继续展开还是收回
	 */
	static void finishSlide(IGoodsActiyTransBankLeft left) {
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) left.mainLayout
				.getLayoutParams();
		if (l.leftMargin < 0) {
			// If over half the right layer is showing, it slides on to fully open; otherwise it
			// slides back to closed. With width 600, a margin of -400 slides 200 further left, and
			// a margin of -200 slides 200 back right.
			if (Math.abs(l.leftMargin) > left.rightLayout.getLayoutParams().width / 2) {
				new SlideTask(left).execute(left.rightLayout.getLayoutParams().width
						- Math.abs(l.leftMargin), -SLIDE_STEP);
			} else {
				new SlideTask(left).execute(Math.abs(l.leftMargin), SLIDE_STEP);
			}
		} else {
			int leftMargin = l.leftMargin;
		}
	}

	/**
	 * Static entry to shiftLayouts that takes the activity as an argument.
	 */
	static void moveLayouts(IGoodsActiyTransBankLeft left, int delta) {
		left.shiftLayouts(delta);
	}

	/**
	 * 处理查询线程发回的消息: 0为银行卡余额, 1为所需密码类型
	 */
	static void handleMessage(IGoodsActiyTransBankLeft left, Message message) {
		switch (message.what) {
		case 0:
			// The progress bar is hidden for every outcome of message 0, including the failure
			// paths below.
			left.progressBar.setVisibility(View.GONE);
			if (message.obj != null) {
				try {
					Map obj = (Map) message.obj;
					if (CommonUtil.hasState(obj)) {
						if (CommonUtil.isSuccess(obj)) {
							// Both amounts must be present and non-null; a success reply lacking
							// either one falls through to the error path below.
							if (obj.containsKey("BANKENABLEMONEY") && obj.get("BANKENABLEMONEY") != null
									&& obj.containsKey("BANKEOUTMONEY") && obj.get("BANKEOUTMONEY") != null) {
								// Builds three rows, i from 1 to 3: the dealer name from
								// ATradeApp.bankName, then the available and withdrawable amounts
								// as strings.
								for (int i = 1; i < 4; i++) {
									PositionSummary item = new PositionSummary();
									switch (i) {
									case 1:
										item.setTitle("交易商");
										item.setType(3);
										item.setPosition(0);
										item.setColumnCount(2);
										item.setValue(ATradeApp.bankName);
										break;
									case 2:
										item.setTitle("总可用资金");
										item.setType(2);
										item.setPosition(0);
										item.setColumnCount(2);
										item.setValue(obj.get("BANKENABLEMONEY").toString());
										break;
									default:
										item.setTitle("总可出资金");
										item.setType(2);
										item.setPosition(0);
										item.setColumnCount(2);
										item.setValue(obj.get("BANKEOUTMONEY").toString());
										break;
									}
									// Rows are appended to dataList, the list the adapter was
									// built on in initViews2.
									left.dataList.add(item);
								}
								synchronized (left.adapter) {
									left.adapter.notifyDataSetChanged();
									// This break leaves the switch, so a filled list skips the
									// error handling that follows.
									break;
								}
							}
							CommonUtil.log("IGoodsActiyTransBankLeft",
									"查询银行卡余额操作异常" + obj, 902);
							left.showToast("查询银行卡余额操作出错");
							left.gotoBankLogin();
							break;
						}
						// A reply with a state that isn't success: the server message is passed to
						// bankRequest when there is one, and the bank login page opens in every
						// case.
						CommonUtil.log("IGoodsActiyTransBankLeft",
								"查询银行卡余额操作失败" + obj, 902);
						if (CommonUtil.hasMsg(obj)) {
							left.bankRequest.handleFailure(new BalanceFailureCallback(left), left, obj);
						}
						left.gotoBankLogin();
						break;
					}
					// A reply with no state at all ends at the bank login page.
					CommonUtil.log("IGoodsActiyTransBankLeft",
							"查询银行卡余额操作异常" + obj, 902);
					left.showToast("查询银行卡余额操作出错");
					left.gotoBankLogin();
					break;
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("IGoodsActiyTransBankLeft",
							"查询银行卡余额操作异常" + e.getMessage(), 902);
					left.showToast("查询银行卡余额操作出错");
					left.gotoBankLogin();
					break;
				}
			}
			// A null obj reaches here and takes the same error path.
			CommonUtil.log("IGoodsActiyTransBankLeft",
					"查询银行卡余额操作异常", 902);
			left.showToast("查询银行卡余额操作出错");
			left.gotoBankLogin();
			break;
		case 1:
			if (message.obj != null) {
				try {
					Map obj = (Map) message.obj;
					if (CommonUtil.hasState(obj)) {
						if (CommonUtil.isSuccess(obj)) {
							// If NEEDFLAG is absent or null, control falls to the break below and
							// nothing further happens.
							if (obj.containsKey("NEEDFLAG") && obj.get("NEEDFLAG") != null) {
								if ("Y".equals(obj.get("NEEDFLAG").toString())) {
									if (obj.containsKey("PASSTYPE") && obj.get("PASSTYPE") != null) {
										// A PASSTYPE of "0", after trimming, asks for the funds
										// password.
										if ("0".equals(obj.get("PASSTYPE").toString().trim())) {
											left.passType = "fundspwd";
											Bundle b = new Bundle();
											b.putString("passtype", "fundspwd");
											b.putString("source", "IGoodsActiyTransBankLeft");
											left.jumpToActivity(IGoodsActiyTransBankLogin.class, b, true);
											break;
										}
										// Any other non-null PASSTYPE asks for the bank password.
										// With NEEDFLAG "Y" but no PASSTYPE, the break below
										// leaves without navigating.
										left.passType = "bankpwd";
										Bundle b = new Bundle();
										b.putString("passtype", "bankpwd");
										b.putString("source", "IGoodsActiyTransBankLeft");
										left.jumpToActivity(IGoodsActiyTransBankLogin.class, b, true);
									}
									break;
								}
								// NEEDFLAG present but not "Y" means no password is needed, so the
								// page is built directly.
								left.initViews2();
							}
							break;
						}
						CommonUtil.log("IGoodsActiyTransBankLeft",
								"查询银行卡余额需求密码类型失败" + obj, 902);
						if (CommonUtil.hasMsg(obj)) {
							left.bankRequest.handleFailure(new PassTypeFailureCallback(left), left, obj);
						}
						// Unlike message 0, failures of this request still build the page rather
						// than leaving for a login page.
						left.initViews2();
						break;
					}
					CommonUtil.log("IGoodsActiyTransBankLeft",
							"查询银行卡余额需求密码类型异常" + obj, 902);
					left.showToast("请求银行卡余额需求密码类型出错");
					left.initViews2();
					break;
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("IGoodsActiyTransBankLeft",
							"查询银行卡余额需求密码类型异常" + e.getMessage(), 902);
					left.showToast("请求银行卡余额需求密码类型出错");
					left.initViews2();
					break;
				}
			}
			CommonUtil.log("IGoodsActiyTransBankLeft",
					"查询银行卡余额需求密码类型异常", 902);
			left.showToast("请求银行卡余额需求密码类型出错");
			left.initViews2();
			break;
		default:
			break;
		}
	}

	/**
	 * Logs with the same fixed code 902 used by every other log call in this class.
	 */
	static void writeLog(String tag, String msg) {
		CommonUtil.log(tag, msg, 902);
	}
}
