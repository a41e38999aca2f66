/*
 * Shows a funds-password login screen with a slide-in side menu, and records the login result in
 * the app-wide static fields of ATradeApp. Submitting the password shows a loading dialog and runs
 * FundsLoginRunnable on a new thread. handleFundsMessage handles message 6001, the login reply. On
 * success it saves the password and bank details and starts PwdTypeQueryRunnable; message 1, the
 * password-type reply, then opens the page named by the intent's "source" extra. Failures call
 * clearSession. The menu opens and closes by shifting both panels' margins through shiftPanels,
 * either directly (slideBy) or through FundsLoginProgressTask.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.ActiyBase;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.widget.DragListener;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.Map;

/**
 * The activity registers itself as the click listener for the back, more, submit and show-password
 * controls and for the slide menu, so all taps land in onClick.
 */
public class ActiyTransFundsLogin extends ActiyTransBase implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, DragListener {
	/**
	 * The slide menu gets this activity as its click listener; the buy, own, sell and revoke cases
	 * in onClick handle its buttons.
	 */
	private WigLayoutRelative slideMenu;
	private CheckBox showPswdCheck;
	private EditText accountEdit;

	private Button submitButton;
	private RelativeLayout mainLayout;
	private RelativeLayout rightLayout;
	private GestureDetector gestureDetector;

	/** 是否正在滚动 */
	private boolean isTouchScrolling = false;

	/**
	 * 滚动哪个方向
	 * 
	 * <ul>
	 * <li>0表示没有左右滚动（初始状态）</li>
	 * <li>1表示右向滚动</li>
	 * <li>-1表示左向滚动</li>
	 * </ul>
	 */
	private int scrollDirection = 0;

	/** 滑动距离 */
	private int scrollDistance = 0;

	/** 点击的view */
	private View clickedView = null;

	boolean loginPending = false;

	/**
	 * Package-private so that the static handleFundsMessage can read the entered password and
	 * clear it after each login reply.
	 */
	EditText pswdEdit;

	/**
	 * 加载对话框
	 */
	LoadingDialog loadingDialog;

	/**
	 * 服务器响应处理类
	 */
	ResponseHandler requestHelper;

	/**
	 * 本活动的处理器
	 */
	static Handler handler;

	@Override
	protected final String getPageName() {
		return "资金登录-ActiyTransFundsLogin";
	}

	@Override
	public final int getLayoutId() {
		return R.layout.trans_funds_login;
	}

	@Override
	protected final void initData() {
		ATradeApp.getInstance().registerActivity(this);
	}

	/**
	 * 初始化视图
	 */
	@Override
	protected final void initViews() {
		// The static field is overwritten on every initViews call, so it holds a handler built for
		// the most recently created instance.
		handler = new FundsLoginHandler(ActiyTransFundsLogin.this);
		// 初始化响应处理器
		requestHelper = new ResponseHandler();
		// 初始化加载对话框
		loadingDialog = LoadingDialog.build(this);
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);

		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);

		// The menu panel is the screen width minus scale(50). For example, if scale(50) gives 150
		// on a 1080 px screen, the panel is 930 px wide and a 150 px strip of the main content
		// stays visible.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightLayout.setLayoutParams(param);
		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);

		slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
		slideMenu.setClickListener(this);

		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText("资金登录");

		marketLogo = (ImageView) findViewById(R.id.imgMarket_logo);
		if (SinglePatternConfig.isSinglePattern()) {
			marketLogo.setVisibility(View.GONE);
		}
		moreButton = (ImageButton) findViewById(R.id.ibtnMore);
		moreButton.setOnClickListener(this);

		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);

		// 分辨率
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The main layout is pinned to the display width with leftMargin 0; elsewhere a leftMargin
		// of 0 means the menu is closed.
		RelativeLayout.LayoutParams ml = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		ml.width = dm.widthPixels;
		mainLayout.setLayoutParams(ml);
		ml.leftMargin = 0;
		Log.d("ActiyTransFundsLogin", "left l.margin = " + ml.leftMargin);
		// The panel starts just past the right edge. On a 1080 px screen with a 930 px panel,
		// leftMargin is 1080 and rightMargin is -930, so the panel keeps its full width off
		// screen.
		RelativeLayout.LayoutParams mr = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		mr.leftMargin = dm.widthPixels;
		mr.rightMargin = -mr.width;
		rightLayout.setLayoutParams(mr);
		Log.d("ActiyTransFundsLogin", "right l.margin = " + mr.leftMargin);

		// The account comes from ATradeApp.accountId and cannot be edited; only the password is
		// typed.
		accountEdit = (EditText) findViewById(R.id.edtTextTransLoginAccount);
		accountEdit.setText(ATradeApp.accountId);
		accountEdit.setEnabled(false);
		pswdEdit = (EditText) findViewById(R.id.edtTextTransLoginPswd);

		submitButton = (Button) findViewById(R.id.btnFundsLoginSubmit);
		submitButton.setOnClickListener(this);

		showPswdCheck = (CheckBox) findViewById(R.id.btnDisplayTransLoginPswd);
		showPswdCheck.setOnClickListener(this);
	}

	@Override
	protected final void refreshOnResume() {
		// Every resume focuses the password field and opens the keyboard.
		pswdEdit.requestFocus();
		showWindowSoftInput(pswdEdit);
	}

	@Override
	public final int getMenuIndex() {
		return 2;
	}

	/**
	 * 处理查询密码类型和资金登录的结果
	 */
	static void handleFundsMessage(ActiyTransFundsLogin login, Message message) {
		// Per the case comments, case 1 is the password-type query reply and case 6001 is the
		// funds-login reply; any other what value is ignored.
		switch (message.what) {
		case 1:
			// A null reply undoes the credentials stored by a successful 6001 and shows an error.
			if (message.obj == null) {
				clearSession();
				CommonUtil.log("ActiyTransFundsLogin", "查询需求密码类型异常", 902);
				login.showErrorMessage("请求需求密码类型出错");
				break;
			}
			try {
				Map obj = (Map) message.obj;
				// Checks run in order: an invalid response gives an error, a failed response shows
				// the server MSG, and only a successful one leads to navigation.
				if (!CommonUtil.isValidResponse(obj)) {
					clearSession();
					CommonUtil.log("ActiyTransFundsLogin", "查询需求密码类型异常" + obj, 902);
					login.showErrorMessage("请求需求密码类型出错");
				} else if (!CommonUtil.isSuccess(obj)) {
					clearSession();
					CommonUtil.log("ActiyTransFundsLogin", "查询需求密码类型失败" + obj, 902);
					// When MSG is missing or blank, the failure is only logged and nothing is
					// shown to the user.
					if (obj.containsKey("MSG") && obj.get("MSG") != null
							&& !"".equals(obj.get("MSG").toString().trim())) {
						login.requestHelper.handleError(new FundsLoginErrorListener(login), login, obj);
					}
				} else if (obj.containsKey("NEEDFLAG") && obj.get("NEEDFLAG") != null
						&& login.getIntent() != null
						&& login.getIntent().getStringExtra("source") != null) {
					// 根据来源页面跳转
					String source = login.getIntent().getStringExtra("source");
					// Each target page gets the same "account" extra. If the source is unknown, or
					// if NEEDFLAG or source is absent, nothing happens and the stored session is
					// kept.
					if (source.equals("ActiyTransFundsDetail")) {
						Bundle bundle = new Bundle();
						bundle.putString("account", "values");
						login.goToActivityWithExtras(ActiyTransFundsDetail.class, bundle, false);
					} else if (source.equals("ActiyTransPay")) {
						Bundle bundle = new Bundle();
						bundle.putString("account", "values");
						login.goToActivityWithExtras(ActiyTransPay.class, bundle, false);
					} else if (source.equals("ActiyTransGain")) {
						Bundle bundle = new Bundle();
						bundle.putString("account", "values");
						login.goToActivityWithExtras(ActiyTransGain.class, bundle, false);
					} else if (source.equals("ActiyTransTodayFundsDetail")) {
						Bundle bundle = new Bundle();
						bundle.putString("account", "values");
						login.goToActivityWithExtras(ActiyTransTodayFundsDetail.class, bundle, false);
					} else if (source.equals("ActiyTransBankLeft")) {
						Bundle bundle = new Bundle();
						bundle.putString("account", "values");
						login.goToActivityWithExtras(ActiyTransBankLeft.class, bundle, false);
					}
				}
			} catch (Exception e) {
				clearSession();
				CommonUtil.log("ActiyTransFundsLogin", "查询需求密码类型异常" + e.getMessage(), 902);
				login.showErrorMessage("请求需求密码类型出错");
			}
			break;

		// 资金登录结果
		case 6001:
			// The dialog shown on submit is dismissed before the reply is examined, whatever the
			// outcome.
			login.loadingDialog.dismiss();
			if (message.obj != null) {
				try {
					Map obj = (Map) message.obj;
					if (obj != null && !"".equals(obj) && obj.size() > 0) {
						// STATE "0" means success. The password is read from the field here,
						// before the pswdEdit.setText("") at the end of this case clears it.
						if ("0".equals(obj.get("STATE"))) {
							ATradeApp.fundsPassword = login.pswdEdit.getText().toString().trim();
							// If any of these keys is missing, toString throws, and the catch
							// below clears the password and flags.
							ATradeApp.bankId = obj.get("BANKID").toString();
							ATradeApp.bankName = obj.get("BANKNAME").toString();
							ATradeApp.bankType = obj.get("BANKTYPE").toString();
							ATradeApp.companyId = obj.get("COMPID").toString();
							ATradeApp.bankAccountNo = obj.get("CUSTBANKACCTNO").toString();
							ATradeApp.ifRate = obj.get("IFRATE").toString();
							ATradeApp.moneyType = obj.get("MONEYTYPE").toString();
							// These flags, set to "Y", are reset to null by clearSession.
							ATradeApp.payAuthorized = "Y";
							ATradeApp.gainAuthorized = "Y";
							ATradeApp.bankQueryAuthorized = "Y";
							// The password-type query runs off the UI thread; its reply is the
							// case 1 path.
							new Thread(new PwdTypeQueryRunnable(login)).start();
						} else {
							CommonUtil.log("ActiyTransFundsLogin", "资金登录handle异常", 902);
							login.requestHelper.handleError(new FundsLoginFailListener(login), login, obj);
						}
					} else {
						CommonUtil.log("ActiyTransFundsLogin", "资金登录handle异常", 902);
						login.showErrorMessage("资金登录出错");
					}
				} catch (Exception e) {
					e.printStackTrace();
					clearSession();
					CommonUtil.log("ActiyTransFundsLogin", "资金登录异常" + e.getMessage(), 902);
					login.showErrorMessage("资金登录出错");
				}
			} else {
				// A null reply is only logged; the password field is still cleared below.
				CommonUtil.log("ActiyTransFundsLogin", "资金登录异常", 902);
			}
			// The password field is emptied after every login reply, successful or not.
			login.pswdEdit.setText("");
			break;

		default:
			break;
		}
	}

	/**
	 * A static wrapper so that code holding only an instance reference can call the private
	 * shiftPanels.
	 */
	static void moveLayouts(ActiyTransFundsLogin login, int offset) {
		login.shiftPanels(offset);
	}

	/**
	 * Logs with the same 902 code used throughout this class.
	 */
	static void logError(String tag, String msg) {
		CommonUtil.log(tag, msg, 902);
	}

	/**
	 * 单击事件的监听器
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ibtnBack:// 返回按钮
			// Back and the menu's buy button both lead to ActiyTransaction.
			goToActivity(ActiyTransaction.class, true);
			break;

		// 侧滑菜单的“买入”
		case R.id.btnBuy:
			goToActivity(ActiyTransaction.class, true);
			break;

		// 侧滑菜单的“我的持仓”
		case R.id.btnOwn:
			goToActivity(ActiyTransOwn.class, true);
			break;

		// 侧滑菜单的“卖出”
		case R.id.btnSell:
			goToActivity(ActiyTransSell.class, true);
			break;

		// 侧滑菜单的“撤单”
		case R.id.btnRevoke:
			goToActivity(ActiyTransRevoke.class, true);
			break;

		// 展示交易登录密码
		case R.id.btnDisplayTransLoginPswd:
			// Switches between visible and masked text without clearing what was typed.
			if (showPswdCheck.isChecked()) {
				pswdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				pswdEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			break;

		// 提交资金登录请求
		case R.id.btnFundsLoginSubmit:
			// A blank password, or the literal text "null", gets a toast and sends no request.
			if ("".equals(pswdEdit.getText().toString().trim())
					|| "null".equals(pswdEdit.getText().toString().trim())) {
				Toast.makeText(ActiyTransFundsLogin.this, "请输入资金密码",
						Toast.LENGTH_LONG).show();
			} else if (ActiyBase.isNetworkAvailable(this)) {
				loadingDialog.setTitle("正在登录");
				loadingDialog.setMessage("请稍候……");
				loadingDialog.show();
				new Thread(new FundsLoginRunnable(ActiyTransFundsLogin.this))
						.start();
			} else {
				// With no network, the failure is only logged; the user sees no message.
				CommonUtil.log("ActiyTransFundsLogin", "异常处理"
						+ getResources().getString(R.string.networkExcept),
						902);
			}
			break;

		// 单击了侧滑菜单“更多”按钮
		case R.id.ibtnMore:
			// Disabled while sliding; slideBy enables it again when it finishes.
			moreButton.setEnabled(false);
			// Hides the keyboard before the menu moves.
			if (this.getCurrentFocus() != null) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), 0);
			}
			RelativeLayout.LayoutParams ml = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			// At leftMargin 0 (closed) the panels slide left by the panel width, with menuHeightPx
			// as the step size; otherwise they slide back right.
			if (ml.leftMargin == 0) {
				slideBy(rightLayout.getLayoutParams().width, -menuHeightPx);
			} else {
				slideBy(rightLayout.getLayoutParams().width, menuHeightPx);
			}
			break;
		}
	}

	/**
	 * 触摸事件监听器
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false, so touches on both layouts keep their default handling.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		// With no recorded view, the tap is consumed and nothing else happens.
		if (clickedView == null) {
			return true;
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();

		if (clickedView == moreButton) {
			Log.d("ActiyTransFundsLogin",
					"[onSingleTapUp] showMore clicked! leftMargin = "
							+ layoutParams.leftMargin);
			// Same direction rule as the more-button case in onClick, but the slide runs through
			// FundsLoginProgressTask.
			if (layoutParams.leftMargin == 0) {
				new FundsLoginProgressTask(this).execute(new Integer[] {
						rightLayout.getLayoutParams().width, -menuHeightPx });
			} else {
				new FundsLoginProgressTask(this).execute(new Integer[] {
						rightLayout.getLayoutParams().width, menuHeightPx });
			}
		} else if (clickedView == mainLayout) {
			Log.d("ActiyTransFundsLogin", "[onSingleTapUp] mainLayout clicked!");
		}

		return true;
	}

	/**
	 * 按下手势监听器
	 */
	@Override
	public boolean onDown(MotionEvent e) {

		// Each press resets the scroll state. The direction comes from the current margin: a
		// positive leftMargin gives 1, a negative one gives -1, and 0 keeps 0.
		if (isTouchScrolling) {
			isTouchScrolling = false;
		}

		scrollDistance = 0;
		scrollDirection = 0;

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();

		if (layoutParams.leftMargin > 0) {
			scrollDirection = 1;
		} else if (layoutParams.leftMargin < 0) {
			scrollDirection = -1;
		}

		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public final void onDrag(float leftMargin) {

	}

	@Override
	public final void onDragEnd() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		// Only a partly opened menu (negative margin) snaps. With a 930 px panel, a margin of -600
		// is past half (465), so it opens the remaining 330 px; a margin of -200 closes by 200 px.
		if (layoutParams.leftMargin < 0) {
			if (Math.abs(layoutParams.leftMargin) > rightLayout
					.getLayoutParams().width / 2) {
				new FundsLoginProgressTask(this).execute(new Integer[] {
						rightLayout.getLayoutParams().width
								- Math.abs(layoutParams.leftMargin),
						-menuHeightPx });
			} else {
				new FundsLoginProgressTask(this).execute(new Integer[] {
						Math.abs(layoutParams.leftMargin), menuHeightPx });
			}
		}
	}
	
	/**
	 * Both panels move by the same offset, with leftMargin and rightMargin changed oppositely, so
	 * widths stay fixed and the panels stay side by side. An offset of -930 from the start moves
	 * main from 0 to -930 and the panel from 1080 to 150.
	 */
	private void shiftPanels(int offset) {
		RelativeLayout.LayoutParams ml = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		ml.leftMargin += offset;
		ml.rightMargin -= offset;
		mainLayout.setLayoutParams(ml);
		RelativeLayout.LayoutParams mr = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		mr.leftMargin += offset;
		mr.rightMargin -= offset;
		rightLayout.setLayoutParams(mr);
	}
	
	private void slideBy(int dx, int dy) {
		// The step count is dx divided by |dy|, rounded up. dy must be nonzero and dx is expected
		// to be positive.
		int count = dx / Math.abs(dy);
		if (dx % Math.abs(dy) != 0) {
			count++;
		}
		for (int i = 0; i < count; i++) {
			// Each step moves |dy| in dy's sign; the last step moves only the remainder. For dx
			// 930 and dy -100 there are 10 steps: nine of -100, then temp is -70, so the last move
			// is -30, for a total of -930.
			int temp = dx-Math.abs(dy)*(i+1);
			int move;
			if (dy < 0) {
				if (temp > 0) {
					move = dy;
				} else {
					move = -(Math.abs(dy)-Math.abs(temp));
				}
			} else {
				if (temp > 0) {
					move = dy;
				} else {
					move = Math.abs(dy)-Math.abs(temp);
				}
			}
			// All steps run inside this one call, before the method returns.
			shiftPanels(move);
		}
		moreButton.setEnabled(true);
	}

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        hideSoftInput();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			// The first back press with the menu open (negative margin) closes it by the full
			// panel width and is consumed. A positive margin is also consumed, with no action. At
			// 0 the press goes to the superclass.
			if (layoutParams.leftMargin != 0) {
				if (layoutParams.leftMargin <= 0) {
					if (layoutParams.leftMargin < 0) {
						new FundsLoginProgressTask(this).execute(new Integer[] {
								rightLayout.getLayoutParams().width,
								menuHeightPx });
					}
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Resets the password and the three authorization flags; the bank fields stored on login are
	 * left unchanged.
	 */
	static void clearSession() {
		ATradeApp.fundsPassword = null;
		ATradeApp.payAuthorized = null;
		ATradeApp.gainAuthorized = null;
		ATradeApp.bankQueryAuthorized = null;
	}

	/**
	 * 重写的后退键方法
	 */
	@Override
	public void onBackPressed() {
		// Back goes to ActiyTransaction instead of just finishing, the same as the back button.
		goToActivity(ActiyTransaction.class, true);
	}
}
