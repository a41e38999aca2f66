/*
 * Runs the trading-login screen: initViews wires the widgets and the two preference stores,
 * refreshData fills the saved-account list and starts a verification-code fetch, and onClick
 * checks the typed code against the one the server returned before starting a login request on a
 * background thread. Results arrive as Messages that handleLoginMessage splits by what: 0 for the
 * code, 1 for login and 2 for a signature update. A successful login rewrites the saved account
 * list in the userinfo store. It then reads RISKFLAG from the PhoneInfo store to either show the
 * risk agreement or call finishLogin. The typed and returned check code, the loading dialog and
 * verifyThread are shared between the click path and the message path.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.telephony.TelephonyManager;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.PrefStore;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.ActiyLogin;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.VerifyCodeThread;
import com.quarilia.mit_atrade.view.adapter.AutoCompleteAdapter;
import com.quarilia.mit_atrade.view.widget.GrayDialogBuilder;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * 交易登录界面
 *
 */
public class IGoodsActiyTransLogin extends ActiyLogin {

    /**
     * Store named userinfo; holds UserList, a comma-joined list of saved accounts whose last entry
     * is the most recently saved login.
     */
    PrefStore userInfoPrefs; // 用户信息

    /**
     * Store named PhoneInfo; read and written here for RISKFLAG, SIGNATURE and FIRSTRISKFLAG.
     */
    PrefStore phoneInfoPrefs;// 手机信息

    /**
     * Loaded from FIRSTRISKFLAG in initViews; when true, a RISKFLAG of B no longer shows the
     * agreement after login.
     */
    Boolean firstRiskFlag = false;

    AutoCompleteTextView accountEdit; // 账号
    EditText pswdEdit; // 密码
    CheckBox showPswdCheck; // 显示密码
    EditText checkCodeEdit; // 验证码
    Button checkCodeButton; // 验证码按钮
    Button submitButton; // 登录
    CheckBox savePswdCheck; // 保存账号
    TextView saveAccountText;
    ProgressBar checkCodeProgress; // 重新获取验证码进度条
    LoadingDialog loadingDialog;
    ImageView marketLogo;
    ImageButton setButton;
    /**
     * Replaced each time a new code fetch starts, and set to null when a what-0 result is handled.
     */
    Thread verifyThread; // 获取验证码线程
    /**
     * Set only from a successful what-0 result and stays null until then, so a submit before any
     * code arrives is rejected as an invalid code.
     */
    String checkCode; // 服务器返回的验证码
    /**
     * Cleared when the logged-in account is found in UserList; it is not read anywhere in this
     * class.
     */
    boolean isNewAccount = true;

    /**
     * 处理验证码(0)、登录(1)、更新签名(2)的结果
     */
    static void handleLoginMessage(IGoodsActiyTransLogin login, Message message) {
        // Every branch ends in break, so each message produces one outcome; STATE, CONTENT,
        // PWDINDEX, MSG and DATAS are keys of the Map carried in obj.
        switch (message.what) {
            case 0:
                // Runs before any check of the result, so the progress bar is hidden and the
                // button reappears even when the fetch failed.
                login.verifyThread = null;
                login.checkCodeProgress.setVisibility(View.GONE);
                login.checkCodeButton.setVisibility(View.VISIBLE);
                if (message.obj != null) {
                    Map obj = (Map) message.obj;
                    if (obj.containsKey("STATE")) {
                        // STATE 0 is success: the code is kept in checkCode for the submit
                        // comparison and also shown as the button text.
                        if ("0".equals(((String) obj.get("STATE")).toString())) {
                            CommonUtil.log("IGoodsActiyTransLogin",
                                    "获取验证码成功" + (String) obj.get("CONTENT"), 901);
                            login.checkCode = ((String) obj.get("CONTENT")).toString();
                            login.checkCodeButton.setText(((String) obj.get("CONTENT")).toString());
                            break;
                        }
                        CommonUtil.log("IGoodsActiyTransLogin", "获取验证码出错" + obj.toString(), 902);
                        // Only STATE 102 triggers collectDeviceInfo; any other error state is just
                        // logged.
                        if ("102".equals(((String) obj.get("STATE")).toString().trim())) {
                            login.collectDeviceInfo();
                        }
                        break;
                    }
                    CommonUtil.log("IGoodsActiyTransLogin", "获取验证码失败" + obj.toString(), 902);
                    // A reply without STATE and a null reply both end in the same failure message.
                    login.showMessage("获取验证码失败");
                    break;
                }
                CommonUtil.log("IGoodsActiyTransLogin", "获取验证码失败", 902);
                login.showMessage("获取验证码失败");
                break;
            case 1:
                // Dismissed before anything else, so the dialog shown on submit closes whatever
                // the outcome.
                login.loadingDialog.dismiss();
                if (message.obj != null) {
                    Map obj = (Map) message.obj;
                    if (obj.containsKey("STATE") && obj.get("STATE") != null) {
                        if ("0".equals(((String) obj.get("STATE")).toString().trim())) {
                            CommonUtil.log("IGoodsActiyTransLogin", "登录系统成功", 901);
                            // The account id is the trimmed text of the account box when the
                            // result is handled, and PWDINDEX from the reply becomes the session
                            // index.
                            ATradeApp.setAccountId(login.accountEdit.getText().toString().trim());
                            ATradeApp.setSessionIndex(((String) obj.get("PWDINDEX")).toString());
                            if (login.savePswdCheck.isChecked()) {
                                // 保存账号：已存在的账号移到列表末尾，否则追加
                                if (login.userInfoPrefs.getString("UserList") != null) {
                                    if (login.userInfoPrefs.getString("UserList")
                                            .contains(login.accountEdit.getText().toString().trim())) {
                                        login.isNewAccount = false;
                                        // Example: UserList a,b,c and account b give the list
                                        // [a,c], then b is appended, so a,c,b is saved and the
                                        // account moves to the end.
                                        ArrayList<String> list = new ArrayList<String>();
                                        String[] accounts = login.userInfoPrefs.getString("UserList").split(",");
                                        for (int i = 0; i < accounts.length; i++) {
                                            if (!accounts[i].equals(login.accountEdit.getText().toString().trim())) {
                                                list.add(accounts[i]);
                                            }
                                        }
                                        list.add(login.accountEdit.getText().toString().trim());
                                        StringBuilder builder = new StringBuilder("");
                                        for (int i = 0; i < list.size(); i++) {
                                            builder.append(list.get(i) + ",");
                                        }
                                        // Cutting the builder length minus one drops the trailing
                                        // comma added after the last entry.
                                        String joined = builder.toString();
                                        login.userInfoPrefs.putString("UserList",
                                                joined.substring(0, builder.length() - 1));
                                    } else {
                                        // Account not yet in the list: it is appended after a
                                        // comma.
                                        login.userInfoPrefs.putString("UserList",
                                                login.userInfoPrefs.getString("UserList") + ","
                                                        + login.accountEdit.getText().toString().trim());
                                    }
                                } else {
                                    // No list stored yet: the account alone becomes the list.
                                    login.userInfoPrefs.putString("UserList",
                                            login.accountEdit.getText().toString().trim());
                                }
                            } else {
                                // 不保存账号：从列表中移除当前账号
                                ArrayList<String> list = new ArrayList<String>();
                                if (login.userInfoPrefs.getString("UserList") != null) {
                                    // Every entry equal to the account is dropped; for example
                                    // a,b,c with account b is saved back as a,c.
                                    String[] accounts = login.userInfoPrefs.getString("UserList").split(",");
                                    for (int i = 0; i < accounts.length; i++) {
                                        if (!accounts[i].equals(login.accountEdit.getText().toString().trim())) {
                                            list.add(accounts[i]);
                                        } else {
                                            login.isNewAccount = false;
                                        }
                                    }
                                    StringBuilder builder = new StringBuilder("");
                                    for (int i = 0; i < list.size(); i++) {
                                        builder.append(list.get(i) + ",");
                                    }
                                    String joined = builder.toString();
                                    login.userInfoPrefs.putString("UserList",
                                            joined.substring(0, builder.length() - 1));
                                }
                            }
                            // RISKFLAG A always shows the agreement with false, B shows it with
                            // true only while firstRiskFlag is false, and every other value,
                            // including C, goes straight to finishLogin.
                            if (login.phoneInfoPrefs.getString("RISKFLAG") != null) {
                                String riskFlag = login.phoneInfoPrefs.getString("RISKFLAG").toString();
                                if ("A".equals(riskFlag)) {
                                    login.showRiskAgreement(Boolean.valueOf(false));
                                    break;
                                }
                                if (!login.firstRiskFlag && "B".equals(riskFlag)) {
                                    login.showRiskAgreement(Boolean.valueOf(true));
                                    break;
                                }
                                if ("C".equals(riskFlag)) {
                                    login.finishLogin();
                                    break;
                                }
                                login.finishLogin();
                                break;
                            }
                            // Without a stored RISKFLAG the login finishes and FIRSTRISKFLAG is
                            // set true, which initViews reads into firstRiskFlag on its next run.
                            login.finishLogin();
                            login.phoneInfoPrefs.putBoolean("FIRSTRISKFLAG", true);
                            break;
                        }
                        CommonUtil.log("IGoodsActiyTransLogin", "登录系统出错" + obj.toString(), 902);
                        // Password and typed code are cleared on any error state, so the user has
                        // to enter them again.
                        login.pswdEdit.setText("");
                        login.checkCodeEdit.setText("");
                        if ("102".equals(((String) obj.get("STATE")).toString().trim())) {
                            login.collectDeviceInfo();
                            break;
                        }
                        if (obj.containsKey("MSG") && obj.get("MSG") != null) {
                            login.showMessage(((String) obj.get("MSG")).toString());
                        }
                        // Except for STATE 102, an error starts a new code fetch, whose what-0
                        // result replaces checkCode.
                        login.verifyThread = new VerifyCodeThread(login);
                        login.verifyThread.start();
                        break;
                    }
                    CommonUtil.log("IGoodsActiyTransLogin", "登录系统失败" + obj.toString(), 902);
                    login.showMessage("登录系统失败");
                    break;
                }
                CommonUtil.log("IGoodsActiyTransLogin", "登录系统失败", 902);
                login.showMessage("登录系统失败");
                break;
            case 2:
                if (message.obj != null) {
                    Map obj = (Map) message.obj;
                    if (obj.containsKey("STATE")) {
                        // Success also needs DATAS: the new signature is saved to PhoneInfo and to
                        // ATradeApp.signature, then a code fetch starts; without DATAS nothing
                        // happens.
                        if ("0".equals(obj.get("STATE").toString())) {
                            if (obj.containsKey("DATAS")) {
                                CommonUtil.log("IGoodsActiyTransLogin", "更新签名成功" + obj.get("DATAS"), 901);
                                login.phoneInfoPrefs.putString("SIGNATURE", obj.get("DATAS").toString());
                                ATradeApp.signature = obj.get("DATAS").toString();
                                login.verifyThread = new VerifyCodeThread(login);
                                login.verifyThread.start();
                            }
                            break;
                        }
                        CommonUtil.log("IGoodsActiyTransLogin", "更新签名出错" + obj.toString(), 902);
                        // Error states go to the ResponseHandler built in initViews, together with
                        // a SignatureErrorCallback bound to this screen.
                        login.toastHelper.handleErrorResponse(new SignatureErrorCallback(login), login, obj);
                        break;
                    }
                    CommonUtil.log("IGoodsActiyTransLogin", "更新签名失败" + obj.toString(), 902);
                    login.showMessage("更新签名失败");
                    break;
                }
                CommonUtil.log("IGoodsActiyTransLogin", "更新签名失败", 902);
                login.showMessage("更新签名失败");
                break;
            default:
                break;
        }
    }

    /**
     * 显示风险告知书
     */
    private void showRiskAgreement(Boolean firstRiskFlag) {
        GrayDialogBuilder builder = new GrayDialogBuilder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.risk_note,
                null);
        ScrollView scrollView = (ScrollView) view
                .findViewById(R.id.sv_risk_note);
        // The height is 80% of the screen width; for example a 1080-pixel-wide screen gives an
        // 864-pixel-high scroll area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                (int) (ScreenMetrics.getInstance().getWidth() * 0.8));
        scrollView.setLayoutParams(params);
        WebView reusltWebView = (WebView) view.findViewById(R.id.custom_view);
        reusltWebView.requestFocus();
        reusltWebView.setFocusable(true);
        reusltWebView.setFocusableInTouchMode(true);
        // The agreement page is loaded from a fixed path under ATradeApp.serverUrl.
        reusltWebView.loadUrl(ATradeApp.serverUrl + "/xieyi/Agreement_shouji.html");
        reusltWebView.setHorizontalScrollBarEnabled(false);//水平不显示滑动条
        reusltWebView.setVerticalScrollBarEnabled(false);//垂直不显示滑动条
        builder.setCustomView(view);
        builder.setTitle(getResources().getString(R.string.set_risk_intro_item));
        // The flag reaches both button listeners; the login branch passes false for RISKFLAG A and
        // true for B.
        builder.setPositiveButton("同意", new RiskConfirmClickListener(this,firstRiskFlag));
        builder.setNegativeButton("不同意", new LogoutConfirmClickListener(this,firstRiskFlag));
        Dialog riskDialog = builder.create();

        riskDialog.show();
    }

    // 供同包的监听器打开页面
    static boolean openActivityFor(IGoodsActiyTransLogin login, Class c) {
        // Passes true as the second argument, the same as the other openActivity calls in this
        // class.
        return login.openActivity(c, true);
    }

    // 供同包的监听器记录错误日志
    static void logError(String tag, String message) {
        // Logs with the same last argument, 902, as the error logs in handleLoginMessage.
        CommonUtil.log(tag, message, 902);
    }

    /**
     * Records the login time and retry count, then opens the activity named by the intent's source
     * extra if one was given; without that extra nothing else is opened here.
     */
    final void finishLogin() {
        ATradeApp.loginTime = new Date();
        // 处理登录完成后的显示
        ATradeApp.retryCount = Integer.valueOf(getResources().getString(
                R.string.timeout));
        if ((this.getIntent() != null) && (this.getIntent().getExtras() != null) && (this.getIntent().getExtras().getString("source") != null)) {
            Intent intent = new Intent();
            intent.setClassName(this, this.getIntent().getExtras().getString("source"));
            startActivity(intent);
        }
    }

    @Override
    protected final void exitApp(Activity activity) {
        // After the base exit work, the quotation page opens unless ATradeApp.isTzpSecret is set,
        // in which case goBack runs; the back button in onClick makes the same choice.
        super.exitApp(activity);
        if (!ATradeApp.isTzpSecret) {
            openActivity(IGoodsActiyQuotation.class, true);
        } else {
            goBack();
        }
    }

    @Override
    protected final String getPageName() {
        return "交易登录-ActiyTransLogin";
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.ig_trans_login);// 加载页面布局

        // handler, app and toastHelper are set up first; handleLoginMessage uses toastHelper for
        // signature errors.
        handler = new LoginHandler(this);

        app = (ATradeApp)this.getApplication();

        toastHelper = new ResponseHandler();

        TelephonyManager telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The device id from TelephonyManager becomes the app token; Android requires the
        // phone-state permission for getDeviceId.
        app.setToken(telManager.getDeviceId());

        // 获取用户信息存储器
        userInfoPrefs = new PrefStore(this, "userinfo");

        // 获取手机信息存储器
        phoneInfoPrefs = new PrefStore(this, "PhoneInfo");

        // 显示布局中的组件
        titleView = (TextView) findViewById(R.id.txtTitle);// 标题
        titleView.setText(this.getResources().getString(R.string.quotation_login_title) + this.getResources().getString(R.string.title_activity_actiy_trans_login));

        marketLogo = (ImageView) this.findViewById(R.id.imgMarket_logo);
        if (SinglePatternConfig.isSinglePattern()){
            marketLogo.setVisibility(View.GONE);
        }

        backButton = (ImageButton) findViewById(R.id.ibtnBack);// 返回键
        backButton.setOnClickListener(this);

        setButton = (ImageButton) this.findViewById(R.id.ibtnSet);
        setButton.setVisibility(View.GONE);

        accountEdit = (AutoCompleteTextView) findViewById(R.id.edtTextTransLoginAccount);// 账号
        pswdEdit = (EditText) findViewById(R.id.edtTextTransLoginPswd);// 密码
        showPswdCheck = (CheckBox) findViewById(R.id.btnDisplayTransLoginPswd);
        showPswdCheck.setOnClickListener(this);

        checkCodeEdit = (EditText) this
                .findViewById(R.id.edtTextTransLoginCheckCode);// 验证码
        checkCodeButton = (Button) this.findViewById(R.id.btnCheckCode);
        checkCodeButton.setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.btnTransLoginSubmit);// 登录
        submitButton.setOnClickListener(this);

        savePswdCheck = (CheckBox) findViewById(R.id.chkSavePswd);
        // Checked by default, so a successful login saves the account unless the user unticks it.
        savePswdCheck.setChecked(true); // 缺省保存账号

        checkCodeProgress = (ProgressBar) this
                .findViewById(R.id.proBarRefreshCheckCode); // 重新获取验证码进度条
        // The code button stays hidden until a what-0 result is handled, which shows it.
        checkCodeButton.setVisibility(View.GONE); // 默认不显示“重新获取”按钮

        loadingDialog = LoadingDialog.build(this);

        saveAccountText = (TextView) this
                .findViewById(R.id.txtTransLogin_save_account);
        saveAccountText.setOnClickListener(this);

        // Read once per initViews, so a FIRSTRISKFLAG written after a login only takes effect here
        // on the next run.
        firstRiskFlag = phoneInfoPrefs.getBoolean("FIRSTRISKFLAG");
    }

    @Override
    protected final void refreshData() {
        // 初始化账号列表
        if ((userInfoPrefs.getString("UserList") != null)
                && !"".equals(userInfoPrefs.getString("UserList"))) {
            ArrayList<String> results = new ArrayList<String>();
            String listStr = userInfoPrefs.getString("UserList");
            String[] accountList = listStr.split(",");
            for (int i = 0; i < accountList.length; i++) {
                results.add(accountList[i]);
            }

            // 初始化AutoCompleteTextView，将账号列表绑定到账号输入框
            AutoCompleteAdapter autocompleteadapter = new AutoCompleteAdapter(
                    this, results, "userinfo");
            accountEdit.setAdapter(autocompleteadapter);

            // The last entry is shown because a saved login moves its account to the end; for
            // example a,c,b fills in b.
            accountEdit.setText(accountList[accountList.length - 1]); // 默认显示最后一个账号

            // 账号自动填充完后，自动显示软键盘
            pswdEdit.requestFocus();
            showWindowSoftInput(pswdEdit);
        } else {
            // 自动弹出软键盘
            showWindowSoftInput(accountEdit);
        }

        // Falls back to the SIGNATURE saved in PhoneInfo by a what-2 result.
        if (ATradeApp.signature == null) { // 如果签名不在了，再从存储里取一下。
            ATradeApp.signature = phoneInfoPrefs.getString("SIGNATURE");
        }
            // 更新验证码：只有存在网络的时候才去更新验证码
            if (isNetworkAvailable(this)) {
                verifyThread = new VerifyCodeThread(this);
                verifyThread.start();
            } else {
                showNetworkError();
            }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPopupTransAccountList:
                // This button always reports an empty account list.
                super.showMessage("当前账号列表为空");
                break;

            case R.id.btnDisplayTransLoginPswd:
                if (showPswdCheck.isChecked()) {
                    // Android InputType 145 is text with the visible-password variation and 129
                    // text with the password variation; the selection then puts the cursor at the
                    // end of the text.
                    pswdEdit.setInputType(145); // 显示密码
                    pswdEdit.setSelection(pswdEdit.getText().toString()
                            .length());
                } else {
                    pswdEdit.setInputType(129);
                    pswdEdit.setSelection(pswdEdit.getText().toString()
                            .length());
                }
                break;

            case R.id.btnCheckCode:
                // 获取验证码
                checkCodeProgress.setVisibility(View.VISIBLE);
                checkCodeButton.setVisibility(View.GONE);
                verifyThread = new VerifyCodeThread(this);
                verifyThread.start();
                break;

            case R.id.btnTransLoginSubmit:
                // The checks run in order: a non-empty code, a code equal to checkCode after trim
                // (case-sensitive), then a non-empty account and password; only then is a request
                // sent.
                if (checkCodeEdit.getText().toString().trim()
                        .equals("")) {
                    super.showMessage("请输入验证码！");
                    return;
                } else {
                    if (checkCodeEdit.getText().toString().trim()
                            .equals(checkCode)) {
                        if (accountEdit.getText().toString().trim()
                                .equals("")
                                || pswdEdit.getText().toString()
                                .trim().equals("")) {
                            super.showMessage("账号或密码输入不完整！");
                            return;
                        } else {
                            // 开始登陆
                            loadingDialog.setTitle("正在登录系统");
                            loadingDialog.setMessage("请稍候……");
                            // The dialog stays up until a what-1 message is handled, which
                            // dismisses it.
                            loadingDialog.show();

                            // The request runs on its own thread, so the UI thread is not blocked
                            // while it waits.
                            new Thread(new LoginRequestThread(this))
                                    .start();
                        }
                    } else {
                        super.showMessage("验证码输入无效！");
                        return;
                    }
                }
                break;
            case R.id.txtTransLogin_save_account:
                // Lets the label text toggle the save-account checkbox.
                savePswdCheck.setChecked(!savePswdCheck.isChecked());
                break;
            case R.id.ibtnBack:
                if (!ATradeApp.isTzpSecret) {
                    openActivity(IGoodsActiyQuotation.class, true);
                } else {
                    goBack();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重写返回键，退回上一页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through exitApp and is not passed on to super.onKeyDown.
            exitApp(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected  void onPause() {
        super.onPause();
        // Hides the soft keyboard that refreshData opens.
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
