/*
 * Shows a withdrawal form that moves money from the market account to the bank account, with a
 * panel that slides in from the right. initViews either sends the user to the funds login page
 * when ATradeApp.otcGainAuthorized is null, or wires the views and parks the panel just off
 * screen. loadData starts background work, and handleMessage reads response maps under code 607
 * (available funds) and code 608 (password type), which fill availableFunds and pswdRequired. A
 * submit click checks the amount against availableFunds and opens a confirm dialog, and code 606
 * carries the withdrawal outcome. Sliding always shifts mainLayout and rightLayout together
 * through their margins, driven by gestures, the more button and the back key.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.widget.ConfirmDialog;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.Map;

public class OtcActiyTransGain extends OtcActiyTransBase implements
		View.OnClickListener, GestureDetector.OnGestureListener, View.OnTouchListener, AdapterView.OnItemClickListener {
	// 自己定义的一个Handler
	static Handler handler;
	TextView pswdTypeText;	// 口令类型标牌
	EditText enableMoneyEdit;
	EditText outMoneyEdit;
	private EditText bankEdit;
	private EditText accountEdit;
	EditText payEdit;
	EditText pswdEdit;
	Button submitButton;
	LinearLayout bankPswdLayout;
	ImageButton backButton;
	private ImageButton moreButton;
	private TextView titleText;
	LoadingDialog loadingDialog;
	/** 出金令牌 */
	String stateLabel;
	/**
	 * Reused by startFundsQuery until it finishes. An AsyncTask can execute only once, so a
	 * finished task is replaced rather than re-run.
	 */
	GainTokenTask fundsQueryTask;
	private ConfirmDialog confirmDialog;
	ResponseHandler requestHelper;
	GainMarketFundsThread auditThread;
	RelativeLayout mainLayout; //最外层布局
	RelativeLayout rightLayout; //右侧滑出布局
	private WigLayoutRelative slideMenu; // 滑动菜单布局
	// 右侧菜单每次滑动的步长
	int scaledSize = ScreenMetrics.getInstance().scale(80);
	private GestureDetector gestureDetector; //手势检测器
	private boolean scrolling = false; //是否在滑屏
	private int scrollDirection = 0; //滑屏的方向：0-无，1/-1 取主布局左边距的正负
	private int scrollOffset = 0; // 滑屏的偏移量
	private View touchedView = null;
	/**
	 * Stays null until a successful 607 response carries COMPOUTMONEY. While it is null, a submit
	 * stops at the "信息不完整" check.
	 */
	Double availableFunds = null;	// 记录当前可取资金
	/**
	 * Only a 608 response whose NEEDFLAG is not "Y" clears this. If the flag is missing, the
	 * password stays required.
	 */
	boolean pswdRequired = true;	// 出金密码是否必填
	/**
	 * Set to "fundspwd" or "bankpwd" by a 608 response. It stays null if PASSTYPE is absent.
	 */
	String pswdType = null;
	String extraParam = null;
	/**
	 * 滑屏方法
	 * @param distanceX
	 */
	void scrollContent(float distanceX) {
		// onDown clears scrolling and scrollOffset, so each gesture starts from zero. distanceX is
		// positive when the finger moves left.
		scrolling = true;
		scrollOffset = (int) distanceX; //滑屏的偏移量
		Log.d("OtcActiyTransGain", "mScroll = " + scrollOffset + ", distanceX = " + distanceX);
		RelativeLayout.LayoutParams paramMain = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		RelativeLayout.LayoutParams paramRight = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		Log.d("OtcActiyTransGain", "lp.leftMargin = " + paramMain.leftMargin);
		int maxOffset = 0;
		if (scrollOffset > 0) { //手指向左滑动
			if (paramMain.leftMargin <= 0) {
				if (scrollDirection > 0) {
					return;
				} else {
					// The panel is closed or partly open, so the step is capped at the width still
					// hidden. Example: width 600, leftMargin -450 and distanceX 200 give maxOffset
					// 150, and moveLayouts(-150) brings leftMargin to -600, fully open.
					maxOffset = paramRight.width - Math.abs(paramMain.leftMargin);
				}
			} else if (paramMain.leftMargin > 0) {
				maxOffset = paramMain.leftMargin;
			}
			if (scrollOffset >= maxOffset) {
				scrollOffset = maxOffset;
			}
		} else if (scrollOffset < 0) { //手指向右滑动
			if (paramMain.leftMargin >= 0) {
				if (scrollDirection < 0) {
					return;
				} else {
					// With leftMargin 0 this yields 0, so scrollOffset is clamped to 0 and a right
					// swipe from rest moves nothing.
					maxOffset = 0 - Math.abs(paramMain.leftMargin);
				}
			} else if (paramMain.leftMargin < 0) {
				// Caps a right swipe at the distance back to zero. Example: leftMargin -100 and
				// distanceX -250 clamp to -100, and moveLayouts(100) closes the panel exactly.
				maxOffset = Math.abs(paramMain.leftMargin);
			}
			if (scrollOffset <= -maxOffset) {
				scrollOffset = -maxOffset;
			}
		}
		Log.d("OtcActiyTransGain", "mScroll = " + scrollOffset);
		// The clamped distance, negated, becomes the layout shift. Positive scrollOffset moves the
		// layouts left.
		if (scrollOffset != 0) {
			moveLayouts(-scrollOffset);
		}
	}

	/**
	 * 移动布局
	 * @param offset
	 */
	void moveLayouts(int offset) {
		// Applies the same offset to both layouts so the panel stays attached to the right edge of
		// the main layout. Adjusting rightMargin by the opposite amount keeps each layout's width.
		// Example: offset -80 turns leftMargin 0 into -80 and rightMargin 0 into 80.
		RelativeLayout.LayoutParams paramMain = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		paramMain.leftMargin += offset;
		paramMain.rightMargin -= offset;
		mainLayout.setLayoutParams(paramMain);
		RelativeLayout.LayoutParams paramRight = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		paramRight.leftMargin += offset;
		paramRight.rightMargin -= offset;
		rightLayout.setLayoutParams(paramRight);
	}

	/**
	 * Splits a move of targetWidth into steps of |offset|, with a shorter last step so the total
	 * is exactly targetWidth. Example: 600 and -80 give 8 steps, seven of -80 and one of -40,
	 * summing to -600. All steps run within this one call. It then re-enables moreButton, which
	 * the ibtnMore click disabled.
	 */
	private void smoothMoveBy(int targetWidth, int offset) {
		int times = targetWidth / Math.abs(offset);
		if (targetWidth % Math.abs(offset) != 0) {
			times += 1;
		}
		for (int i = 0; i < times; i++) {
			int remainder = targetWidth - Math.abs(offset) * (i + 1);
			int moveStep = 0;
			if (offset < 0) {
				if (remainder > 0) {
					moveStep = offset;
				} else {
					moveStep = -(Math.abs(offset) - Math.abs(remainder));
				}
			} else if (offset > 0) {
				if (remainder > 0) {
					moveStep = offset;
				} else {
					moveStep = Math.abs(offset) - Math.abs(remainder); ;
				}
			}
			moveLayouts(moveStep);
		}
		moreButton.setEnabled(true);

	}

	/**
	 * 处理后台线程发回的消息
	 */
	void handleMessage(Message message) {
		switch (message.what) {
			case 606:	// 出金结果
				// The button and dialog are restored before the response is inspected, so every
				// outcome below leaves the form usable again.
				resetSubmitButton();
				loadingDialog.dismiss();
				if (message.obj != null) {
					try {
						Map obj = (Map) message.obj;
						if (CommonUtil.isResponseValid(obj)) {
							// A STATE of "21106" is not treated as a failure. It falls through to
							// the same message and refresh path as a success.
							if (!CommonUtil.isSuccess(obj) && !"21106".equals(obj.get("STATE"))) {
								CommonUtil.log("OtcActiyTransGain", "出金操作失败" + obj, 902);
								clearInputs();
								if (CommonUtil.shouldHandleError(obj)) {
									requestHelper.handleError(new GainErrorCallback(this), this, obj);
								}
								break;
							}
							if (obj.containsKey("MSG")) {
								showMessage(obj.get("MSG").toString());
							} else {
								showMessage("资金申请已成功发出，等待审核");
							}
							clearInputs();
							// Replaces any running auditThread with a fresh GainMarketFundsThread,
							// the same thread loadData starts, so the available funds can be read
							// again after a withdrawal.
							if (auditThread != null) {
								auditThread.interrupt();
								auditThread = null;
							}
							clearInputs();
							auditThread = new GainMarketFundsThread(this);
							auditThread.start();
							break;
						}
						CommonUtil.log("OtcActiyTransGain", "出金操作异常" + obj, 902);
						showMessage("出金操作出错");
						clearInputs();
						break;
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("OtcActiyTransGain", "出金操作异常" + e.getMessage(), 902);
						showMessage("出金操作出错");
						clearInputs();
						break;
					}
				}
				// Reached only when message.obj is null. Each branch above breaks before this
				// line.
				CommonUtil.log("OtcActiyTransGain", "出金操作异常", 902);
				showMessage("出金操作出错");
				clearInputs();
				break;
			case 607:	// 市场可用资金
				if (message.obj != null) {
					try {
						Map obj = (Map) message.obj;
						if (CommonUtil.isResponseValid(obj)) {
							if (CommonUtil.isSuccess(obj)) {
								if (obj.containsKey("COMPENABLEMONEY") && obj.get("COMPENABLEMONEY") != null) {
									enableMoneyEdit.setText(obj.get("COMPENABLEMONEY").toString());
								}
								if (obj.containsKey("COMPOUTMONEY") && obj.get("COMPOUTMONEY") != null) {
									// Double.valueOf throws on text that does not parse. The catch
									// below then shows the query error toast, and availableFunds
									// keeps its old value.
									availableFunds = Double.valueOf(obj.get("COMPOUTMONEY").toString());
									outMoneyEdit.setText(obj.get("COMPOUTMONEY").toString());
								}
								break;
							}
							CommonUtil.log("OtcActiyTransGain", "查询市场可用资金失败" + obj, 902);
							if (CommonUtil.shouldHandleError(obj)) {
								requestHelper.handleError(new GainMessageCallback(this), this, obj);
							}
							break;
						}
						CommonUtil.log("OtcActiyTransGain", "查询市场可用资金异常" + obj, 902);
						showToast("查询市场可用资金出错");
						break;
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("OtcActiyTransGain", "查询市场可用资金异常" + e.getMessage(), 902);
						showToast("查询市场可用资金出错");
						break;
					}
				}
				CommonUtil.log("OtcActiyTransGain", "查询市场可用资金异常", 902);
				showToast("查询市场可用资金出错");
				break;
			case 608:	// 出金密码类型
				if (message.obj != null) {
					try {
						Map obj = (Map) message.obj;
						if (CommonUtil.isResponseValid(obj)) {
							if (CommonUtil.isSuccess(obj)) {
								if (obj.containsKey("NEEDFLAG") && obj.get("NEEDFLAG") != null) {
									if ("Y".equals(obj.get("NEEDFLAG").toString())) {
										if (obj.containsKey("PASSTYPE") && obj.get("PASSTYPE") != null) {
											// PASSTYPE "0" selects the funds password. Any other
											// non-null value selects the bank password. If
											// PASSTYPE is absent, the label and pswdType are left
											// unchanged.
											if ("0".equals(obj.get("PASSTYPE").toString().trim())) {
												pswdTypeText.setText("资金密码");
												pswdEdit.setHint("资金密码");
												pswdType = "fundspwd";
												break;
											}
											pswdTypeText.setText("银行密码");
											pswdEdit.setHint("银行密码");
											pswdType = "bankpwd";
										}
										break;
									}
									// Any NEEDFLAG other than "Y" makes the password optional and
									// hides its row, so the submit check skips it.
									pswdRequired = false;
									bankPswdLayout.setVisibility(View.GONE);
								}
								break;
							}
							CommonUtil.log("OtcActiyTransGain", "查询出金密码类型失败" + obj, 902);
							if (CommonUtil.shouldHandleError(obj)) {
								requestHelper.handleError(new GainNoOpCallback(this), this, obj);
							}
							break;
						}
						CommonUtil.log("OtcActiyTransGain", "查询出金密码类型异常" + obj, 902);
						showToast("请求密码类型出错");
						break;
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("OtcActiyTransGain", "查询出金密码类型异常" + e.getMessage(), 902);
						showToast("请求密码类型出错");
						break;
					}
				}
				CommonUtil.log("OtcActiyTransGain", "查询出金密码类型异常", 902);
				showToast("请求密码类型出错");
				break;
			default:
				break;
		}
	}

	/**
	 * Logs under the same 902 code that the error paths in handleMessage use.
	 */
	static void logError(String tag, String msg) {
		CommonUtil.log(tag, msg, 902);
	}

	/**
	 * 滑屏结束后，根据滑出的距离收起或展开右侧布局
	 */
	void settleMenu() {
		// Acts only when the panel is partly open (leftMargin < 0). If more than half the width is
		// showing, it finishes opening; otherwise it closes. Example: width 600 and leftMargin
		// -400 run MenuSlideTask(200, -scaledSize); leftMargin -200 runs MenuSlideTask(200,
		// scaledSize).
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		if (params.leftMargin < 0) {
			if (Math.abs(params.leftMargin) > rightLayout.getLayoutParams().width / 2) {
				new MenuSlideTask(this).execute(rightLayout.getLayoutParams().width - Math.abs(params.leftMargin),
						-scaledSize);
			} else {
				new MenuSlideTask(this).execute(Math.abs(params.leftMargin), scaledSize);
			}
		}
	}

	void startFundsQuery() {
		if (fundsQueryTask == null) {
			fundsQueryTask = new GainTokenTask(this);
		}
		if (isNetworkAvailable(this)) {
			// A RUNNING task is left alone, so repeated calls do not start a second query. The
			// extra RUNNING test only matters when the status is FINISHED.
			if (fundsQueryTask.getStatus() == AsyncTask.Status.PENDING) {
				fundsQueryTask.execute();
			} else if (fundsQueryTask.getStatus() != AsyncTask.Status.RUNNING
					&& fundsQueryTask.getStatus() == AsyncTask.Status.FINISHED) {
				fundsQueryTask = new GainTokenTask(this);
				fundsQueryTask.execute();
			}
		} else {
			showNetworkError();
		}
	}

	/**
	 * 清空输入框
	 */

	final void clearInputs(){
		// The password is cleared only in the "Y" case, the only case where initViews leaves the
		// password row visible.
		if (ATradeApp.otcGainAuthorized.equals("Y")){
			pswdEdit.setText("");	// 清空出金密码
		}
		payEdit.setText("");	// 清空出金金额
	}

	/**
	 * Undoes the disabling done at the start of a submit click. Every early return in that click
	 * calls it.
	 */
	final void resetSubmitButton(){
		backButton.setEnabled(true);
		submitButton.setEnabled(true);
		submitButton.setBackgroundResource(R.drawable.bg_btn_login);
	}

	@Override
	protected final String getPageName() {
		return "出金-OtcActiyTransGain";
	}

	@Override
	protected final void initData() {
		ATradeApp.getInstance().registerActivity(this);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.otc_trans_gain;
	}

	@Override
	protected final void initViews() {
		// When not funds-authorized, none of the fields below are initialized. loadData returns
		// early for the same reason, and clearInputs and the click handlers assume this else
		// branch ran.
		if (ATradeApp.otcGainAuthorized == null){
			Bundle bundle = new Bundle();
			bundle.putString("source", "OtcActiyTransGain");
			startPageWithBundle(OtcActiyTransFundsLogin.class, bundle, true);
		}else {
			handler = new GainMessageHandler(this);
			fundsQueryTask = new GainTokenTask(this);
			requestHelper = new ResponseHandler();
			loadingDialog = LoadingDialog.build(OtcActiyTransGain.this);

			mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
			mainLayout.setOnClickListener(this);
			rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
			backButton = ((ImageButton) findViewById(R.id.ibtnBack));
			backButton.setOnClickListener(this);
			titleText = ((TextView) findViewById(R.id.tvTitle));
			titleText.setText("出金（市场->银行）");
			moreButton = ((ImageButton) findViewById(R.id.ibtnMore));
			moreButton.setOnClickListener(this);
			// The panel width is ATradeApp.screenWidth minus 50 scaled pixels.
			rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(ATradeApp.screenWidth
					- ScreenMetrics.getInstance().scale(50),
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			mainLayout.setOnTouchListener(this);
			rightLayout.setOnTouchListener(this);
			slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
			slideMenu.setClickListener(new GainSliderListener(this));
			gestureDetector = new GestureDetector(this);
			gestureDetector.setIsLongpressEnabled(false);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			leftParams.width = metrics.widthPixels;
			mainLayout.setLayoutParams(leftParams);
			// This change lands on the same params object already passed to setLayoutParams.
			leftParams.leftMargin = 0;
			Log.d("OtcActiyTransGain", "left l.margin = " + leftParams.leftMargin);
			RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
			// Places the panel's left edge at the screen's right edge, with rightMargin equal to
			// minus its width, so it starts fully off screen with leftMargin 0 on the main layout.
			rightParams.leftMargin = metrics.widthPixels;
			rightParams.rightMargin = -rightParams.width;
			rightLayout.setLayoutParams(rightParams);
			Log.d("OtcActiyTransGain", "right l.margin = " + rightParams.leftMargin);
			bankPswdLayout = (LinearLayout) findViewById(R.id.typeInBankPswd);
			// Any non-null value other than "Y" hides the password row. pswdRequired stays true
			// but is only checked when the value is "Y".
			if (!ATradeApp.otcGainAuthorized.equals("Y")){
				bankPswdLayout.setVisibility(View.GONE);	// 不需要输入银行口令
			}
			pswdTypeText = (TextView) findViewById(R.id.tvPswdType);
			// 实例化输入框
			enableMoneyEdit = (EditText) findViewById(R.id.edtTextFundsLeft);
			outMoneyEdit = (EditText) findViewById(R.id.edtTextFundsUse);
			bankEdit = ((EditText) findViewById(R.id.edtTextFundsBank));
			bankEdit.setText(ATradeApp.otcBankName);
			accountEdit = ((EditText) findViewById(R.id.edtTextFundsAccount));
			accountEdit.setText(ATradeApp.otcAccountId);
			payEdit = (EditText) findViewById(R.id.edtTextFundsPay);
			pswdEdit = (EditText) findViewById(R.id.edtTextFundsPswd);
			// 实例化出金按钮
			submitButton = (Button) findViewById(R.id.btnFundsLoginSubmit);
			submitButton.setOnClickListener(this);
		}
	}

	@Override
	protected final void loadData() {
		// 未资金登录时 initViews 已转往资金登录页，不加载数据
		if (ATradeApp.otcGainAuthorized == null) return;
		// 后台线程读取可出金额
		auditThread = new GainMarketFundsThread(OtcActiyTransGain.this);
		auditThread.start();
		// 后台线程读取银行口令类型
		if ("Y".equals(ATradeApp.otcGainAuthorized)){
			// The password type is fetched only in the "Y" case, the only case where the password
			// row is shown.
			Thread pwTypeThread = new Thread(new GainPwdTypeTask(OtcActiyTransGain.this));
			pwTypeThread.start();
		}
	}

	@Override
	public final int getMenuIndex() {
		return 2;
	}

	public void onBackPressed() {
		// Leaves for the transaction page instead of the default finish.
		startPage(OtcActiyTransaction.class, true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.mainLayout:
				if (this.getCurrentFocus() != null) {
					InputMethodManager imm = (InputMethodManager) this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(this.getCurrentFocus()
							.getWindowToken(), 0);
				}
				break;
			case R.id.btnFundsLoginSubmit:
				// Both buttons are disabled before any check to block repeat submits. They stay
				// disabled while the confirm dialog is open.
				submitButton.setEnabled(false);
				backButton.setEnabled(false);
				submitButton.setBackgroundResource(R.drawable.bg_input_disable2);	// 禁用出金按钮
				CommonUtil.log("OtcActiyTransGain","出金===>",901);
				if (ATradeApp.otcGainAuthorized.equals("Y") && pswdRequired && pswdEdit.getText().toString().trim().equals("")) {
					showToast("请输入密码信息！");
					resetSubmitButton();
					return;
				}
				// The || chain short-circuits, so Double.valueOf runs only when the text is
				// non-empty and NumberUtil.isNumeric accepts it.
				if ("".equals(payEdit.getText().toString().trim()) || !NumberUtil.isNumeric(payEdit.getText().toString()
								.trim()) || Double.valueOf(payEdit.getText().toString().trim()) <= 0) {
					showToast("请输入正确金额！");
					resetSubmitButton();
					return;
				}
				if (availableFunds == null || !NumberUtil.isNumeric(payEdit.getText().toString().trim())) {
					showToast("信息不完整，请检查后重试！");
					resetSubmitButton();
					return;
				}
				Double inputFunds = Double.valueOf(payEdit.getText().toString().trim());
				// Checked after parsing but before the limit. Example: with availableFunds 100.5,
				// "100.50" passes, "100.505" fails here, and "101" fails the next check.
				if (!NumberUtil.hasAtMostTwoDecimals(payEdit.getText().toString().trim())) {
					showToast("资金格式不正确，最多有两位小数");
					resetSubmitButton();
					return;
				}
				if (inputFunds > availableFunds) {
					showToast("输入金额超出可取金额");
					resetSubmitButton();
					return;
				}
				//检测网络状态
				if (isNetworkAvailable(this)){
					CommonUtil.log("OtcActiyTransGain","出金请求线程===>",901);
					// A single dialog is created once and reused. Its message and both buttons are
					// set again on each submit so the amount shown is current.
					if (confirmDialog == null) {
						confirmDialog = new ConfirmDialog(OtcActiyTransGain.this);
					}
					confirmDialog.setMessage("从您的市场账户向银行账户转入" + payEdit.getText().toString().trim() + "元");
					confirmDialog.setNegativeButton("取消", new GainDialogDismissListener(OtcActiyTransGain.this));
					confirmDialog.setPositiveButton("确定", new GainSubmitClickListener(OtcActiyTransGain.this));
					confirmDialog.setCancelable(false).show();
				}else{
					CommonUtil.log("OtcActiyTransGain","网络异常",902);
					showNetworkError();
					clearInputs();
					resetSubmitButton();
					return;
				}
				break;
			case R.id.ibtnBack:
				startPage(OtcActiyTransaction.class, true);
				break;
			case R.id.ibtnMore:
				// Disabled until smoothMoveBy finishes and re-enables it.
				moreButton.setEnabled(false);
				if (this.getCurrentFocus() != null) {
					InputMethodManager imm  = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
				}
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
				// From rest the whole panel width is moved left to open it. Otherwise the full
				// width is moved right, regardless of how far the panel is open. Example: width
				// 600 with scaledSize 80 takes 8 steps.
				if (param.leftMargin == 0) {
					smoothMoveBy(rightLayout.getLayoutParams().width, -scaledSize);
				} else {
					smoothMoveBy(rightLayout.getLayoutParams().width, scaledSize);

				}
				break;
			default:

		}
	}

	/**
	 *    手势回调
	 */

	@Override
	public boolean onDown(MotionEvent arg0) {
		// Resets the per-gesture state. scrollDirection records which side of zero the main layout
		// started on, so scrollContent stops a single gesture from carrying it across zero to the
		// other side.
		if (scrolling) {
			scrolling = false;
		}

		scrollOffset = 0;
		scrollDirection = 0;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		if (lp.leftMargin > 0) {
			scrollDirection = 1;
		} else if (lp.leftMargin < 0) {
			scrollDirection = -1;
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
						   float arg3) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the main layout is shifted, a first Back press is consumed. A negative margin
		// (panel open) starts a full-width close. Only at margin 0 does Back reach the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			if (param.leftMargin != 0) { //浮层打开
				if (param.leftMargin > 0) { //向左滑屏
				}
				else if (param.leftMargin < 0) { //向右滑屏
					new MenuSlideTask(this).execute(rightLayout.getLayoutParams().width,
							scaledSize);
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float distanceX, float arg3) {
		// Returning false lets the detector go on as if the scroll was not consumed. All movement
		// happens in scrollContent.
		scrollContent(distanceX); //滑屏控制方法
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// The views are compared by identity. A tap on moreButton opens the panel from rest with a
		// negative step and otherwise closes it with a positive one.
		if (touchedView == null) {
			return true;
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		if (touchedView == moreButton) {
			Log.d("OtcActiyTransGain", "[onSingleTapUp] showMore clicked! " + "leftMargin = " + params.leftMargin);
			if (params.leftMargin == 0) {
				new MenuSlideTask(this).execute(rightLayout.getLayoutParams().width, -scaledSize);

			} else {
				new MenuSlideTask(this).execute(rightLayout.getLayoutParams().width, scaledSize);
			}
		} else if (touchedView == mainLayout) {
			Log.d("OtcActiyTransGain", "[onSingleTapUp] mainLayout clicked!");
		}
		return true;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves touch events unconsumed, so the views' own click handling still
		// runs.
		return false;
	}

}
