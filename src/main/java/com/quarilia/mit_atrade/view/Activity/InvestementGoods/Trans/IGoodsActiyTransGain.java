/*
 * Runs the market-to-bank withdrawal screen. It builds a two-pane page whose right menu slides in
 * by shifting layout margins, fills in balances and the password mode from query responses, and
 * checks the typed amount before asking the user to confirm. The static handleResponse switches on
 * message codes 606 (withdrawal result), 607 (available funds) and 608 (password type), and writes
 * maxOutMoney, needPswd and pswdType, which onClick reads on submit. initViews builds the views
 * only when ATradeApp.gainAuthorized is non-null; refreshOnResume then starts the funds query
 * thread and, when that flag is "Y", the password-type query.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.widget.ConfirmDialog;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.Map;

public class IGoodsActiyTransGain extends IGoodsActiyTransBase implements GestureDetector.OnGestureListener,
			View.OnTouchListener, View.OnClickListener, AdapterView.OnItemClickListener {
	/** 侧滑菜单每步移动的距离 */
	static final int SLIDE_STEP = ScreenMetrics.getInstance().scale(80);
	/**
	 * Form pane whose leftMargin is the menu state: 0 means closed, and a negative value means the
	 * menu is open by that many pixels, up to the right pane's width.
	 */
	RelativeLayout mainLayout;
	/**
	 * Menu pane, parked just past the right screen edge by initViews; it always moves by the same
	 * distance as mainLayout.
	 */
	RelativeLayout rightLayout;
	TextView pswdTypeText;
	LinearLayout bankPswdLayout;
	/**
	 * Static, and replaced with a new GainHandler each time initViews builds the page.
	 */
	static Handler  handler;
	private boolean scrolling = false;
	private int scrollDirection = 0;
	private int touchState = 0;
	private GestureDetector gestureDetector;
	private View tappedView = null;
	private WigLayoutRelative slideMenuLayout;
	EditText fundsLeftEdit;
	EditText fundsUseEdit;
	private EditText fundsBankEdit;
	private EditText fundsAccountEdit;
	EditText fundsPayEdit;
	EditText fundsPswdEdit;
	Button submitButton;
	LoadingDialog progressDialog;
	/**
	 * Reused while PENDING and replaced once FINISHED, because an AsyncTask instance can execute
	 * only once.
	 */
	TokenFetchTask2 queryTask;
	private ConfirmDialog confirmDialog;
	ResponseHandler retryHelper;
	FundsQueryThread countdownThread;
	boolean busy = false;
	/**
	 * Withdrawable ceiling taken from a successful 607 response; while it is null, submit stops
	 * with the incomplete-information message.
	 */
	Double maxOutMoney = null;
	/**
	 * Set to false by a 608 response whose NEEDFLAG is not "Y"; submit then skips the password
	 * check.
	 */
	boolean needPswd = true;
	/**
	 * Becomes "fundspwd" or "bankpwd" after a 608 response that carries PASSTYPE, and stays null
	 * otherwise.
	 */
	String pswdType = null;
	String storedText = null;

	@Override
	public void onBackPressed() {
		// Back leaves this page for the transaction page instead of simply finishing.
		switchActivity(IGoodsActiyTransaction.class, true);
	}
	/**
	 * Adds the distance to leftMargin and subtracts it from rightMargin on both panes, so their
	 * widths stay fixed and they move together; a negative distance moves them left and reveals
	 * the menu.
	 */
	private void shiftLayouts(int shiftDistance) {
		RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
		l1.leftMargin = l1.leftMargin + shiftDistance;
		l1.rightMargin = l1.rightMargin - shiftDistance;
		mainLayout.setLayoutParams(l1);
		RelativeLayout.LayoutParams l2 = (RelativeLayout.LayoutParams)rightLayout.getLayoutParams();
		l2.leftMargin = l2.leftMargin + shiftDistance;
		l2.rightMargin = l2.rightMargin - shiftDistance;
		rightLayout.setLayoutParams(l2);
	}
	// Moves both layouts by "dis" per step until "w" pixels are covered; the last step takes the remainder
	private void animateSlide(int w, int dis) {
		// Example with w = 500 and dis = -80: 500/80 gives 6 steps with remainder 20, so 7 steps.
		// Steps 0 to 5 leave 420 down to 20 pixels and shift -80 each; step 6 leaves -60 and
		// shifts -(80-60) = -20, for 500 in total. dis must be non-zero.
		int steps = w / Math.abs(dis);
		if (w % Math.abs(dis) != 0) {
			steps++;
		}
		// All steps run in one pass on the calling thread, one setLayoutParams call each.
		for (int i = 0; i < steps; i++ ) {
			int step = Math.abs(dis);
			int left = w - (i + 1) * step;
			shiftLayouts(dis < 0 ? left > 0 ? dis : -(Math.abs(dis) - Math.abs(left))
				: left > 0 ? dis : Math.abs(dis) - Math.abs(left));
		}
		// Re-enables the button that onClick disabled before starting the slide.
		moreButton.setEnabled(true);
	}
	static void moveLayouts(IGoodsActiyTransGain gain, int distance) {
		gain.shiftLayouts(distance);
	}
	/**
	 * Handles a result message for the given instance. Every branch reports an error through
	 * showNotice or showMessage instead of throwing.
	 */
	static void handleResponse(IGoodsActiyTransGain gain, Message msg) {
		switch (msg.what) {
		case 606:
			// Undoes the disabling done on submit, before the result is inspected, so that every
			// outcome leaves the form usable again.
			gain.resetSubmitButton();
			gain.progressDialog.dismiss();
			if (msg.obj != null) {
				try {
					Map map = (Map) msg.obj;
					if (CommonUtil.isValidResponse(map)) {
						// A response whose STATE is "21106" takes the success path even though
						// isSuccess is false.
						if (!CommonUtil.isSuccess(map) && !"21106".equals(map.get("STATE"))) {
							CommonUtil.log("ActiyTransaction", "出金操作失败" + map, 902);
							gain.clearInputs();
							if (CommonUtil.needsHandling(map)) {
								// Only failures that CommonUtil.needsHandling flags go to
								// retryHelper, with a GainResultListener as the callback.
								gain.retryHelper.handle(new GainResultListener(gain), gain, map);
							}
						} else {
							if (map.containsKey("MSG")) {
								gain.showNotice(map.get("MSG").toString());
							} else {
								gain.showNotice("资金申请已成功发出，等待审核");
							}
							gain.clearInputs();
							// Interrupts and drops any running funds thread before starting a
							// fresh one, so that two are not left running from this path.
							if (gain.countdownThread != null) {
								gain.countdownThread.interrupt();
								gain.countdownThread = null;
							}
							gain.countdownThread = new FundsQueryThread(gain);
							gain.countdownThread.start();
						}
					} else {
						CommonUtil.log("ActiyTransaction", "出金操作异常" + map, 902);
						gain.showNotice("出金操作出错");
						gain.clearInputs();
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("ActiyTransaction", "出金操作异常" + e.getMessage(), 902);
					gain.showNotice("出金操作出错");
					gain.clearInputs();
				}
			} else {
				CommonUtil.log("ActiyTransaction", "出金操作异常", 902);
				gain.showNotice("出金操作出错");
				gain.clearInputs();
			}
			break;
		case 607:
			if (msg.obj != null) {
				try {
					Map map = (Map) msg.obj;
					if (CommonUtil.isValidResponse(map)) {
						if (CommonUtil.isSuccess(map)) {
							// Missing or null keys leave the matching field unchanged.
							if (map.containsKey("COMPENABLEMONEY") && map.get("COMPENABLEMONEY") != null) {
								gain.fundsLeftEdit.setText(map.get("COMPENABLEMONEY").toString());
							}
							if (map.containsKey("COMPOUTMONEY") && map.get("COMPOUTMONEY") != null) {
								// A non-numeric COMPOUTMONEY throws NumberFormatException, which
								// lands in the catch below as a funds-query error.
								gain.maxOutMoney = Double.valueOf(map.get("COMPOUTMONEY").toString());
								gain.fundsUseEdit.setText(map.get("COMPOUTMONEY").toString());
							}
						} else {
							CommonUtil.log("ActiyTransaction", "查询市场可用资金失败" + map, 902);
							if (CommonUtil.needsHandling(map)) {
								gain.retryHelper.handle(new FundsQueryListener(gain), gain, map);
							}
						}
					} else {
						CommonUtil.log("ActiyTransaction", "查询市场可用资金异常" + map, 902);
						gain.showMessage("查询市场可用资金出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("ActiyTransaction", "查询市场可用资金异常" + e.getMessage(), 902);
					gain.showMessage("查询市场可用资金出错");
				}
			} else {
				CommonUtil.log("ActiyTransaction", "查询市场可用资金异常", 902);
				gain.showMessage("查询市场可用资金出错");
			}
			break;
		case 608:
			if (msg.obj != null) {
				try {
					Map map = (Map) msg.obj;
					if (CommonUtil.isValidResponse(map)) {
						if (CommonUtil.isSuccess(map)) {
							// A missing NEEDFLAG changes nothing, so the defaults stay: the
							// password is required and pswdType stays null.
							if (map.containsKey("NEEDFLAG") && map.get("NEEDFLAG") != null) {
								if ("Y".equals(map.get("NEEDFLAG").toString())) {
									if (map.containsKey("PASSTYPE") && map.get("PASSTYPE") != null) {
										// PASSTYPE "0" (after trimming) selects the funds
										// password; any other value selects the bank password. A
										// missing PASSTYPE leaves the label untouched.
										if ("0".equals(map.get("PASSTYPE").toString().trim())) {
											gain.pswdTypeText.setText("资金密码");
											gain.fundsPswdEdit.setHint("资金密码");
											gain.pswdType = "fundspwd";
										} else {
											gain.pswdTypeText.setText("银行密码");
											gain.fundsPswdEdit.setHint("银行密码");
											gain.pswdType = "bankpwd";
										}
									}
								} else {
									// Any NEEDFLAG other than "Y" drops the password requirement
									// and hides its row.
									gain.needPswd = false;
									gain.bankPswdLayout.setVisibility(View.GONE);
								}
							}
						} else {
							CommonUtil.log("ActiyTransaction", "查询出金密码类型失败" + map, 902);
							if (CommonUtil.needsHandling(map)) {
								// Failures are handed on with a FundsQueryListener, the same
								// callback the 607 branch uses.
								gain.retryHelper.handle(new FundsQueryListener(gain), gain, map);
							}
						}
					} else {
						CommonUtil.log("ActiyTransaction", "查询出金密码类型异常" + map, 902);
						gain.showMessage("请求密码类型出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("ActiyTransaction", "查询出金密码类型异常" + e.getMessage(), 902);
					gain.showMessage("请求密码类型出错");
				}
			} else {
				CommonUtil.log("ActiyTransaction", "查询出金密码类型异常", 902);
				gain.showMessage("请求密码类型出错");
			}
			break;
		default:
			break;
		}
	}
	static void logError(String tag, String message) {
		CommonUtil.log(tag, message, 902);
	}
	// Finishes a partial slide: closes or opens the menu depending on how far it was dragged
	static void settleSlideMenu(IGoodsActiyTransGain gain) {
		RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams)gain.mainLayout.getLayoutParams();
		if (l1.leftMargin < 0) {
			// Opens fully when more than half the menu is showing, and closes otherwise. With a
			// width of 400, a margin of -250 opens the remaining 150 leftward, and a margin of
			// -120 slides back 120.
			if (Math.abs(l1.leftMargin) > gain.rightLayout.getLayoutParams().width / 2) {
				new SlideAnimTask4(gain).execute(gain.rightLayout.getLayoutParams().width - Math.abs(l1.leftMargin), -SLIDE_STEP);
			} else {
				new SlideAnimTask4(gain).execute(Math.abs(l1.leftMargin), SLIDE_STEP);
			}
		}
	}
	/**
	 * Starts the funds query task when the network is available. A task that is RUNNING is left
	 * alone, so overlapping calls do not start a second query.
	 */
	static void startFundsQuery(IGoodsActiyTransGain gain) {
		if (gain.queryTask == null) {
			gain.queryTask = new TokenFetchTask2(gain);
		}
		if (isNetworkAvailable((Context) gain)) {
			if (gain.queryTask.getStatus() == AsyncTask.Status.PENDING) {
				gain.queryTask.execute();
			} else if (gain.queryTask.getStatus() != AsyncTask.Status.RUNNING && gain.queryTask.getStatus() == AsyncTask.Status.FINISHED) {
				gain.queryTask = new TokenFetchTask2(gain);
				gain.queryTask.execute();
			}
		} else {
			gain.showNetworkError();
		}
	}
	final void clearInputs() {
		// The password is cleared only when gainAuthorized is "Y", matching the row being visible. The
		// amount is always cleared.
		if (ATradeApp.gainAuthorized.equals("Y")) fundsPswdEdit.setText("");
		fundsPayEdit.setText("");
	}
	/**
	 * Reverses the disabled state and background that the submit click sets.
	 */
	final void resetSubmitButton() {
		backButton.setEnabled(true);
		submitButton.setEnabled(true);
		submitButton.setBackgroundResource(R.drawable.bg_btn_login);
	}

	@Override
	protected final String getPageName() {
		return "出金-ActiyTransGain";
	}
	@Override
	public final int getLayoutId() {
		return (R.layout.ig_trans_gain);
	}
	@Override
	protected final void initData() {
		ATradeApp.getInstance().registerActivity(this);
	}
	@Override
	protected final void initViews() {
		// With no gainAuthorized, the page is not built at all. The user is sent to the funds login,
		// with "source" naming this page.
		if (ATradeApp.gainAuthorized != null) {
			handler = new GainHandler(this);
			queryTask = new TokenFetchTask2(this);
			retryHelper = new ResponseHandler();
			progressDialog = LoadingDialog.build(this);
			mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
			rightLayout = (RelativeLayout)findViewById(R.id.rightLayout);
			backButton = (ImageButton)findViewById(R.id.ibtnBack);
			backButton.setOnClickListener(this);
			titleView = (TextView)findViewById(R.id.tvTitle);
			titleView.setText("出金（市场->银行）");
			moreButton = (ImageButton)findViewById(R.id.ibtnMore);
			moreButton.setOnClickListener(this);
			// The menu is 50 scaled pixels narrower than the screen, so part of the form stays
			// visible when the menu is open.
			rightLayout.setLayoutParams(
				new RelativeLayout.LayoutParams(
					ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50), ViewGroup.LayoutParams.WRAP_CONTENT));
			mainLayout.setOnTouchListener(this);
			rightLayout.setOnTouchListener(this);
			slideMenuLayout = (WigLayoutRelative)findViewById(R.id.layoutSlideMenu);
			slideMenuLayout.setClickListener(new GainRefreshListener(this));
			gestureDetector = new GestureDetector(this);
			gestureDetector.setIsLongpressEnabled(false);
			DisplayMetrics metric = getResources().getDisplayMetrics();
			RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			l1.width = metric.widthPixels;
			mainLayout.setLayoutParams(l1);
			l1.leftMargin = 0; // left margin
			Log.d("ActiyTransaction", "left l.margin = " + l1.leftMargin);
			// Puts the menu's left edge at the screen width and gives it a negative right margin
			// equal to its width, so it starts fully off screen.
			RelativeLayout.LayoutParams l2 = (RelativeLayout.LayoutParams)rightLayout.getLayoutParams();
			l2.leftMargin = metric.widthPixels;
			l2.rightMargin = -l2.width; // right margin
			rightLayout.setLayoutParams(l2);
			Log.d("ActiyTransaction", "right l.margin = " + l2.leftMargin);
			bankPswdLayout = (LinearLayout)findViewById(R.id.typeInBankPswd);
			// Any value other than "Y" hides the password row, matching the checks in clearInputs
			// and onClick.
			if (!ATradeApp.gainAuthorized.equals("Y")) {
				bankPswdLayout.setVisibility(View.GONE);
			}
			pswdTypeText = (TextView)findViewById(R.id.tvPswdType);
			fundsLeftEdit = (EditText)findViewById(R.id.edtTextFundsLeft);
			fundsUseEdit = (EditText)findViewById(R.id.edtTextFundsUse);
			fundsBankEdit = (EditText)findViewById(R.id.edtTextFundsBank);
			fundsBankEdit.setText(ATradeApp.bankName);
			fundsAccountEdit = (EditText)findViewById(R.id.edtTextFundsAccount);
			fundsAccountEdit.setText(ATradeApp.accountId);
			fundsPayEdit = (EditText)findViewById(R.id.edtTextFundsPay);
			fundsPswdEdit = (EditText)findViewById(R.id.edtTextFundsPswd);
			submitButton = (Button)findViewById(R.id.btnFundsLoginSubmit);
			submitButton.setOnClickListener(this);
		} else {
			Bundle b = new Bundle();
			b.putString("source", "IGoodsActiyTransGain");
			openActivityWithOption(IGoodsActiyTransFundsLogin.class, b, true);
		}
	}
	@Override
	protected final void refreshOnResume() {
		logoView = (ImageView)findViewById(R.id.imgMarket_logo);
		if (SinglePatternConfig.isSinglePattern()) {
			logoView.setVisibility(View.GONE);
		}
		countdownThread = new FundsQueryThread(this);
		countdownThread.start();
		if (ATradeApp.gainAuthorized.equals("Y")) {
			new Thread(new QueryGainPasswordTypeTask(IGoodsActiyTransGain.this)).start();
		}
	}

	@Override
	public final int getMenuIndex() {return 2;}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			switchActivity(IGoodsActiyTransaction.class, true);
			break;
		case R.id.ibtnMore:
			RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			// Hides the soft keyboard before sliding, so it does not cover the moving panes.
			if((getCurrentFocus()) != null) {
				InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			moreButton.setEnabled(false);
			// A margin of 0 means closed, so the panes slide left by the full menu width; any
			// other margin is treated as fully open and slid back by the full width.
			if (l1.leftMargin == 0) {
				animateSlide(rightLayout.getLayoutParams().width, -SLIDE_STEP);
			} else {
				animateSlide(rightLayout.getLayoutParams().width, SLIDE_STEP);
			}
			break;
		case R.id.btnFundsLoginSubmit:
			// The buttons are disabled first, so repeated taps cannot start a second submission;
			// every rejecting branch below calls resetSubmitButton.
			submitButton.setEnabled(false);
			backButton.setEnabled(false);
			submitButton.setBackgroundResource(R.drawable.bg_input_disable2);
			CommonUtil.log("ActiyTransaction","出金===>", 901);
			// A password is required only when gainAuthorized is "Y" and the 608 query did not turn it
			// off.
			if (ATradeApp.gainAuthorized.equals("Y") && needPswd && fundsPswdEdit.getText().toString().trim().equals("")) {
				showMessage("请输入密码信息！");
				resetSubmitButton();
				break;
			}
			// The amount must be non-empty, numeric and strictly positive, so "0" and "-5" are
			// both rejected here.
			if ("".equals(fundsPayEdit.getText().toString().trim()) || !NumberUtil.isNumber(fundsPayEdit.getText().toString().trim())
				|| !(Double.valueOf(fundsPayEdit.getText().toString().trim()) > 0)) {
				showMessage("请输入正确金额！");
				resetSubmitButton();
				break;
			}
			// Without a 607 ceiling nothing is sent, even when the amount is valid.
			if (null != maxOutMoney ){
				if (NumberUtil.isNumber(fundsPayEdit.getText().toString().trim())) {
					Double outMoney = Double.valueOf(fundsPayEdit.getText().toString().trim());
					if (NumberUtil.isMoneyFormat(fundsPayEdit.getText().toString().trim())) {
						// For example, with maxOutMoney at 100.0 an input of "150" is refused,
						// while "100" passes on to the network check.
						if (outMoney > maxOutMoney) {
							showMessage("输入金额超出可取金额");
							resetSubmitButton();
						} else {
							if (isNetworkAvailable((Context) IGoodsActiyTransGain.this)) {
								CommonUtil.log("ActiyTransaction", "出金请求线程===>", 901);
								// The dialog is created once and reused; its message and both
								// buttons are set again on each submit.
								if (confirmDialog == null) confirmDialog = new ConfirmDialog(IGoodsActiyTransGain.this);
								confirmDialog.setMessage("从您的市场账户向银行账户转入" + fundsPayEdit.getText().toString().trim() + "元");
								confirmDialog.setNegativeButton("取消", new GainCancelDialogListener(IGoodsActiyTransGain.this));
								confirmDialog.setPositiveButton("确定", new GainConfirmDialogListener(IGoodsActiyTransGain.this));
								// On this path the buttons stay disabled; the 606 branch of
								// handleResponse re-enables them.
								confirmDialog.build(Boolean.valueOf(false)).show();
							} else {
								CommonUtil.log("ActiyTransaction",getResources().getString(R.string.networkExcept), 902);
								showNetworkError();
								// When the network is unavailable, the amount (and the password,
								// when shown) is cleared and the buttons are restored.
								clearInputs();
								resetSubmitButton();
							}
						}
					} else {
						showMessage("资金格式不正确，最多有两位小数");
						resetSubmitButton();
					}
				} else {
					showMessage("信息不完整，请检查后重试！");
					resetSubmitButton();
				}
			} else {
				showMessage("信息不完整，请检查后重试！");
				resetSubmitButton();
			}
			break;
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

	@Override
	public boolean onDown(MotionEvent e) {
		if(scrolling) scrolling = false;
		scrollDirection = 0;
		touchState = 0;
		RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
		if (l1.leftMargin > 0) {
			scrollDirection = 1;
		} else if (l1.leftMargin < 0) {
			scrollDirection = -1;
		}
		return true;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (tappedView != null) {
			RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			if (tappedView == moreButton) {
				Log.d("ActiyTransaction", "[onSingleTapUp] showMore clicked! leftMargin = " + l1.leftMargin);
				if (l1.leftMargin == 0) {
					new SlideAnimTask4(IGoodsActiyTransGain.this).execute(rightLayout.getLayoutParams().width, -SLIDE_STEP);
				} else {
					new SlideAnimTask4(IGoodsActiyTransGain.this).execute(rightLayout.getLayoutParams().width, SLIDE_STEP);
				}
			} else if (tappedView == mainLayout) {
				Log.d("ActiyTransaction", "[onSingleTapUp] mainLayout clicked!");
			}
		}
		return true;
	}
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Returns false, so touch events pass on to the views' normal handling.
		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		RelativeLayout.LayoutParams l1;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			l1 = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			if (l1.leftMargin != 0) {
				if (l1.leftMargin < 0) {
					new SlideAnimTask4(IGoodsActiyTransGain.this).execute(rightLayout.getLayoutParams().width, SLIDE_STEP);
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
