/*
 * Runs the trading login screen. initViews binds the widgets and opens the "userinfo" and
 * "PhoneInfo" preference stores. refreshData pre-fills the saved accounts and starts a
 * VerifyCodeThread, and onClick checks the typed code and credentials before starting a LoginTask
 * thread. Results arrive as Messages that dispatchLoginMessage handles by what code: 0 is the
 * verification code, 1 is login, and 2 is the signature update. It keeps the comma-separated
 * "UserList", stores RISKFLAG and SIGNATURE, and chooses between the risk dialog and
 * navigateAfterLogin. checkCode, firstRiskFlag and riskNoteShown carry state between these steps.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.PrefStore;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.view.Activity.ActiyLogin;
import com.quarilia.mit_atrade.view.Activity.VerifyCodeThread;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyQuotation;
import com.quarilia.mit_atrade.view.adapter.AutoCompleteAdapter;
import com.quarilia.mit_atrade.view.widget.GrayDialogBuilder;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * 交易登录界面
 */
public class ActiyTransLogin extends ActiyLogin {
	PrefStore userInfoStore; // 用户信息
	PrefStore phoneInfoStore; // 手机信息：SIGNATURE、RISKFLAG
	/**
	 * Loaded from the stored FIRSTRISKFLAG boolean in initViews; while false, a "B" risk flag
	 * still makes the risk dialog appear after login.
	 */
	Boolean firstRiskFlag = false;
	/**
	 * Set from CONTENT when a code request succeeds; on submit, the trimmed verify input must
	 * equal it exactly.
	 */
	String checkCode; // 验证码
	Button btnCheckCode; // 验证码按钮
	/**
	 * Set by showRiskNote; exitApp clears the global account and session when it is true.
	 */
	boolean riskNoteShown = false; // 是否已弹出风险提示

	/**
	 * 处理获取验证码(0)、登录(1)、更新签名(2)的结果消息
	 */
	@SuppressWarnings("unchecked")
	static void dispatchLoginMessage(ActiyTransLogin login, Message message) {
		// Every branch logs failures with level 902 and successes with 901; a null obj or a map
		// without STATE counts as failure.
		switch (message.what) {
		case 0: {
			login.loginThreadTask = null;
			login.progressBar.setVisibility(View.GONE);
			// Swaps the spinner back for the code button whatever the outcome, so the user can
			// request another code.
			login.btnCheckCode.setVisibility(View.VISIBLE);
			if (message.obj == null) {
				CommonUtil.log("ActiyTransLogin", "获取验证码失败", 902);
				login.showToast("获取验证码失败");
				break;
			}
			Map<String, String> result = (Map<String, String>) message.obj;
			if (!result.containsKey("STATE")) {
				CommonUtil.log("ActiyTransLogin", "获取验证码失败" + result.toString(), 902);
				login.showToast("获取验证码失败");
				break;
			}
			if ("0".equals(result.get("STATE").toString())) {
				CommonUtil.log("ActiyTransLogin", "获取验证码成功" + result.get("CONTENT"), 901);
				login.checkCode = result.get("CONTENT").toString();
				login.btnCheckCode.setText(result.get("CONTENT").toString());
				break;
			}
			CommonUtil.log("ActiyTransLogin", "获取验证码出错" + result.toString(), 902);
			// Only STATE "102" triggers collectDeviceInfo; other error states are just logged.
			if ("102".equals(result.get("STATE").toString().trim())) {
				login.collectDeviceInfo();
			}
			break;
		}
		case 1: {
			// Dismisses the dialog that onClick shows before starting LoginTask.
			login.progressDialog.dismiss();
			if (message.obj == null) {
				CommonUtil.log("ActiyTransLogin", "登录系统失败", 902);
				login.showToast("登录系统失败");
				break;
			}
			Map<String, String> result = (Map<String, String>) message.obj;
			if (!result.containsKey("STATE") || result.get("STATE") == null) {
				CommonUtil.log("ActiyTransLogin", "登录系统失败" + result.toString(), 902);
				login.showToast("登录系统失败");
				break;
			}
			if ("0".equals(result.get("STATE").toString().trim())) {
				CommonUtil.log("ActiyTransLogin", "登录系统成功" + result.get("PWDINDEX"), 901);
				String account = login.accountInput.getText().toString().trim();
				ATradeApp.setAccountId(account);
				// The global account and session index are set before the user list and risk
				// handling below.
				ATradeApp.setSessionIndex(result.get("PWDINDEX").toString());

				// 保存或移除账号列表中的当前账号
				if (login.rememberCheckBox.isChecked()) {
					if (login.userInfoStore.getString("UserList") != null) {
						// contains is a substring test, while the loop drops only exact matches
						// before re-appending the account. firstRun is cleared when a match is
						// found.
						if (login.userInfoStore.getString("UserList").contains(account)) {
							login.firstRun = false;
							ArrayList<String> userList = new ArrayList<String>();
							String[] accountTemp = login.userInfoStore.getString("UserList").split(",");
							for (int i = 0; i < accountTemp.length; i++) {
								if (!accountTemp[i].equals(account)) {
									userList.add(accountTemp[i]);
								}
							}
							userList.add(account);
							StringBuilder builder = new StringBuilder("");
							for (int i = 0; i < userList.size(); i++) {
								builder.append(userList.get(i) + ",");
							}
							String users = builder.toString();
							// Cuts the trailing comma that the loop adds after every entry.
							login.userInfoStore.putString("UserList", users.substring(0, builder.length() - 1));
						} else {
							login.userInfoStore.putString("UserList",
									login.userInfoStore.getString("UserList") + "," + account);
						}
					} else {
						login.userInfoStore.putString("UserList", account);
					}
				} else {
					// With "remember" unchecked, every exact copy of the account is removed from
					// UserList; firstRun is cleared if one was present.
					ArrayList<String> userList = new ArrayList<String>();
					if (login.userInfoStore.getString("UserList") != null) {
						String[] accountTemp = login.userInfoStore.getString("UserList").split(",");
						for (int i = 0; i < accountTemp.length; i++) {
							if (!accountTemp[i].equals(account)) {
								userList.add(accountTemp[i]);
							} else {
								login.firstRun = false;
							}
						}
						StringBuilder builder = new StringBuilder("");
						for (int i = 0; i < userList.size(); i++) {
							builder.append(userList.get(i) + ",");
						}
						String users = builder.toString();
						login.userInfoStore.putString("UserList", users.substring(0, builder.length() - 1));
					}
				}

				// 根据风险标志决定是否显示风险提示
				if (login.phoneInfoStore.getString("RISKFLAG") != null) {
					String riskFlag = login.phoneInfoStore.getString("RISKFLAG").toString();
					if ("A".equals(riskFlag)) {
						login.showRiskNote(false);
					} else if (!login.firstRiskFlag && "B".equals(riskFlag)) {
						login.showRiskNote(true);
					} else {
						login.navigateAfterLogin();
					}
				} else {
					// With no stored flag, FIRSTRISKFLAG is written true after navigating;
					// initViews reads it into firstRiskFlag next time.
					login.navigateAfterLogin();
					login.phoneInfoStore.putBoolean("FIRSTRISKFLAG", true);
				}
				break;
			}
			CommonUtil.log("ActiyTransLogin", "登录系统出错" + result.toString(), 902);
			// A failed login clears the password and the typed code. For states other than "102",
			// a fresh code is requested because the old one was already used.
			login.passwordInput.setText("");
			login.verifyInput.setText("");
			if ("102".equals(result.get("STATE").toString().trim())) {
				login.collectDeviceInfo();
				break;
			}
			if (result.containsKey("MSG") && result.get("MSG") != null) {
				login.showToast(result.get("MSG").toString());
			}
			login.loginThreadTask = new VerifyCodeThread(login);
			login.loginThreadTask.start();
			break;
		}
		case 2: {
			if (message.obj == null) {
				CommonUtil.log("ActiyTransLogin", "更新签名失败", 902);
				login.showToast("更新签名失败");
				break;
			}
			Map<String, Object> result = (Map<String, Object>) message.obj;
			if (!result.containsKey("STATE")) {
				CommonUtil.log("ActiyTransLogin", "更新签名失败" + result.toString(), 902);
				login.showToast("更新签名失败");
				break;
			}
			// On success, only a result with DATAS is applied: RISKFLAG if present, then SIGNATURE
			// in both the store and ATradeApp.signature. After that, a code request starts.
			if ("0".equals(result.get("STATE").toString())) {
				if (result.containsKey("DATAS")) {
					CommonUtil.log("ActiyTransLogin", "更新签名成功" + result.get("DATAS"), 901);
					if (result.containsKey("RISKFLAG")) {
						login.phoneInfoStore.putString("RISKFLAG", result.get("RISKFLAG").toString());
					}
					login.phoneInfoStore.putString("SIGNATURE", result.get("DATAS").toString());
					ATradeApp.signature = result.get("DATAS").toString();
					login.loginThreadTask = new VerifyCodeThread(login);
					login.loginThreadTask.start();
				}
				break;
			}
			CommonUtil.log("ActiyTransLogin", "更新签名出错" + result.toString(), 902);
			// Error results other than STATE "0" are handed to ResponseHandler with a
			// LoginErrorCallback for this screen.
			login.toastHelper.handleError(new LoginErrorCallback(login), login, result);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 交易登录风险提示框
	 */
	private void showRiskNote(final Boolean riskFlag) {
		// Flags that the dialog appeared, so a later back press clears the session.
		riskNoteShown = true;
		GrayDialogBuilder riskNoteDialog = new GrayDialogBuilder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View riskNote = inflater.inflate(R.layout.risk_note, null);
		WebView noteContent = (WebView) riskNote.findViewById(R.id.custom_view);
		noteContent.requestFocus();
		noteContent.setFocusable(true);
		noteContent.setFocusableInTouchMode(true);
		// The dialog body is a page loaded from ATradeApp.serverUrl, not local content.
		noteContent.loadUrl(ATradeApp.serverUrl
				+ "/xieyi/Agreement_shouji.html");
		noteContent.setHorizontalScrollBarEnabled(false);
		noteContent.setVerticalScrollBarEnabled(false);

		riskNoteDialog.setCustomView(riskNote);
		// Both listeners receive riskFlag, so the agree and disagree handling can tell the "A"
		// case (false) from the "B" case (true).
		riskNoteDialog.setPositiveButton("同意", new LoginRiskConfirmListener(this,riskFlag));
		riskNoteDialog.setNegativeButton("不同意", new LoginRiskCancelListener(this,riskFlag));
		riskNoteDialog.create().show();
	}

	/**
	 * Delegates to jumpToActivity, always passing true.
	 */
	static boolean openActivity(ActiyTransLogin login, Class c) {
		return login.jumpToActivity(c, true);
	}

	/**
	 * Uses the same 902 level as the failure logs above.
	 */
	static void logError(String tag, String msg) {
		CommonUtil.log(tag, msg, 902);
	}

	/**
	 * Stamps loginTime and parses the R.string.timeout resource as an integer into retryCount
	 * before any navigation.
	 */
	final void navigateAfterLogin() {
		// 记录当前时间
		ATradeApp.loginTime = new Date();

		// 获取超时时间
		ATradeApp.retryCount = Integer
				.valueOf(this.getResources().getString(R.string.timeout));

		// An activity is started only when the launching intent carried a "source" class name;
		// otherwise this method starts nothing.
		if (getIntent() != null && getIntent().getExtras() != null
				&& getIntent().getExtras().getString("source") != null) {
			Intent intent = new Intent();
			intent.setClassName(this, getIntent().getExtras().getString(
					"source"));
			startActivity(intent);
		}
	}

	/**
	 * 登录页面不提示点击物理返回键直接返回
	 * @param component
	 */
	@Override
	protected final void exitApp(Activity component) {
		// Once the risk dialog has appeared, leaving clears the account and session set at login.
		if(riskNoteShown){
			ATradeApp.accountId = null;
			ATradeApp.sessionIndex = null ;
		}
		// When isJqSecret is false, the quotation screen opens with CLEAR_TOP; otherwise goBack is
		// used.
		if (!ATradeApp.isJqSecret) {
			Intent quotation = new Intent();
			quotation.setClass(this, ActiyQuotation.class);
			quotation.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(quotation);
		} else
		{
			goBack();
		}
	}

	@Override
	protected final String getTitleText() {
		return "交易登录-ActiyTransLogin";
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.trans_login);
		
		/** 为ActiyTransLogin页面安装一个Handler */
		handler = new LoginHandler(this);

		// 设置全局变量
		app = (ATradeApp) getApplication();
		
		// 交易返回消息处理utils
		toastHelper = new ResponseHandler();

		// 取得识别信息
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The token is set from TelephonyManager.getDeviceId.
		app.setToken(tm.getDeviceId());
		userInfoStore = new PrefStore(this, "userinfo");
		phoneInfoStore = new PrefStore(this, "PhoneInfo");

		// 设置顶部栏标题
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText(getResources().getString(R.string.quotation_login_title)
				+ getResources().getString(
						R.string.title_activity_actiy_trans_login));

		// 设置商标
		logoView = (ImageView) findViewById(R.id.imgMarket_logo);
		if(SinglePatternConfig.isSinglePattern())
		{
			logoView.setVisibility(View.GONE);
		}
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		backButton.setOnClickListener(this);
		
		settingsButton = (ImageButton) findViewById(R.id.ibtnMore);
		settingsButton.setVisibility(View.INVISIBLE);

		// 交易登录页面各控件初始化
		accountInput = (AutoCompleteTextView) findViewById(R.id.edtTextTransLoginAccount);

		passwordInput = (EditText) findViewById(R.id.edtTextTransLoginPswd);

		autoLoginCheckBox = (CheckBox) findViewById(R.id.btnDisplayTransLoginPswd);
		autoLoginCheckBox.setOnClickListener(this);

		verifyInput = (EditText) findViewById(R.id.edtTextTransLoginCheckCode);
		btnCheckCode = (Button) findViewById(R.id.btnCheckCode);
		btnCheckCode.setOnClickListener(this);
		
		loginButton = (Button) findViewById(R.id.btnTransLoginSubmit);
		loginButton.setOnClickListener(this);
		rememberCheckBox = (CheckBox) findViewById(R.id.chkSavePswd);
		// "Remember" starts checked, so a successful login saves the account unless the user
		// unticks it.
		rememberCheckBox.setChecked(true);
		progressBar = (ProgressBar) findViewById(R.id.proBarRefreshCheckCode);
		// The code button stays hidden until a what == 0 message shows it again.
		btnCheckCode.setVisibility(View.GONE);
		progressDialog = LoadingDialog.build(this);
		
		hintView = (TextView) findViewById(R.id.txtTransLogin_save_account);
		hintView.setOnClickListener(this);
		// Read after phoneInfoStore is created two statements above.
		firstRiskFlag = phoneInfoStore.getBoolean("FIRSTRISKFLAG");
	}

	@Override
	protected final void refreshData() {
		// Pre-fills only when UserList is neither null nor empty; otherwise focus and the keyboard
		// go to the account field.
		if ((userInfoStore.getString("UserList") != null)
				&& (!"".equals(userInfoStore.getString("UserList")))) {
			ArrayList<String> userList = new ArrayList<String>();
			String[] accountTemp = userInfoStore.getString("UserList").split(",");
			for (int i = 0; i < accountTemp.length; i++) {
				userList.add(accountTemp[i]);
			}

			AutoCompleteAdapter accountAdapter = new AutoCompleteAdapter(this,
					userList, "userinfo");
			accountInput.setAdapter(accountAdapter);
			// The last entry is the most recently remembered account, because login moves it to
			// the end.
			accountInput.setText(accountTemp[accountTemp.length - 1]);
			passwordInput.requestFocus();
			showWindowSoftInput(passwordInput);
		} else {
			showWindowSoftInput(accountInput);
		}

		// Falls back to the stored SIGNATURE only if no signature is held in memory.
		if (ATradeApp.signature == null) {
			ATradeApp.signature = phoneInfoStore.getString("SIGNATURE");
		}
		
		// Without a network, no code is requested and the code button stays hidden.
		if (isNetworkConnected(this)) {
			// 网络连接正常，启动工作线程获取验证码
			loginThreadTask = new VerifyCodeThread(this);
			loginThreadTask.start();
		} else {
			// 网络连接异常
			showNetworkError();
		}
		
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		// 用户点击左上角的"返回"按钮
		case R.id.ibtnBack:
			if (ATradeApp.isJqSecret) {
				goBack();
			} else {
				jumpToActivity(ActiyQuotation.class, true);
			}
			break;
		// 用户点击账号列表按钮
		case R.id.btnPopupTransAccountList:
			super.showToast("当前账号列表为空");
			break;
		// 用户点击是否显示交易登录密码明文
		case R.id.btnDisplayTransLoginPswd:
			// The checkbox toggles a visible or masked password, and the cursor goes back to the
			// end of the text after the input type changes.
			if (autoLoginCheckBox.isChecked()) {
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordInput.setSelection(passwordInput.getText().toString().length());
			} else {
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordInput.setSelection(passwordInput.getText().toString().length());
			}
			break;
			
		case R.id.btnCheckCode:
			// 当用户点击刷新时
			progressBar.setVisibility(View.VISIBLE); // 显示圆形刷新条
			// The spinner replaces the button until the what == 0 result arrives.
			btnCheckCode.setVisibility(View.GONE); // 隐藏验证码按钮
			// 对应登录页面请求验证码
			loginThreadTask = new VerifyCodeThread(this);
			loginThreadTask.start();
			break;
		
		case R.id.txtTransLogin_save_account:
			// Tapping the hint text flips the "remember" checkbox.
			rememberCheckBox.setChecked(!rememberCheckBox.isChecked());
			break;	
			
		// 用户点击登录按钮
		case R.id.btnTransLoginSubmit:
			// 收起键盘
			hideSoftInput();
			
			// 验证码
			if (verifyInput.getText().toString().trim().equals("")) {
				super.showToast("请输入验证码！");
			} else if (verifyInput.getText().toString().trim().equals(checkCode)) {
				if (accountInput.getText().toString().trim().equals("")
						|| passwordInput.getText().toString().trim().equals("")) {
					super.showToast("账号或密码输入不完整！");
				} else {
					progressDialog.setTitle("正在登录系统");
					LoadingDialog.setLoadingMessage("请稍候……");
					progressDialog.show();
					// LoginTask runs off the UI thread; the dialog shown above is dismissed in
					// dispatchLoginMessage case 1.
					Thread loginThread = new Thread(new LoginTask(this));
					loginThread.start();
				}
			} else {
				super.showToast("验证码输入无效！");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//检测到用户按下“返回”键
			exitApp(this);
			// Returns false after exitApp, so the back key is not passed to the superclass.
			return false;
		} else {

			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		// Hides the keyboard whenever the screen pauses.
		super.onPause();
		// 收起键盘
		hideSoftInput();
	}
	
}
