/*
 * Runs the over-the-counter trading login screen: it builds the form, fetches a verification code
 * on a background thread, checks the typed input on the device and starts the login request on
 * another thread. Results come back as Message objects handled by the static handleLoginMessage,
 * which stores session fields on ATradeApp, keeps a comma-separated saved-account list in
 * preferences, and then either shows a risk agreement dialog or opens the activity named in the
 * intent's "source" extra. refreshData, onClick and handleLoginMessage all use the stores and
 * widgets that initViews assigns, so initViews has to run first.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.app.Activity;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.PrefStore;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.ActiyLogin;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.VerifyCodeThread;
import com.quarilia.mit_atrade.view.adapter.AutoCompleteAdapter;
import com.quarilia.mit_atrade.view.widget.GrayDialogBuilder;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * 功能：场外交易登录Activity
 */
public class OtcActiyTransLogin extends ActiyLogin {

    /**
     * Preference file "otcuserinfo"; its "UserList" key holds saved accounts separated by commas,
     * and the last entry is the one most recently logged in, which refreshData fills in.
     */
    PrefStore userInfoStore; // 用户账号存储
    /**
     * Preference file "PhoneInfo", holding the RISKFLAG, SIGNATURE and FIRSTRISKFLAG values read
     * and written by this class.
     */
    PrefStore phoneInfoStore;

    // 是否为第一次风险提示
    Boolean firstRiskFlag = false;

    TextView titleText; // 标题
    ImageButton moreButton; // 更多按钮
    AutoCompleteTextView accountEdit; // 账号编辑框
    EditText pswdEdit; // 密码编辑框
    CheckBox pswdDisplayCheck; // 密码显示/隐藏
    EditText checkCodeEdit; // 验证码编辑框
    Button checkCodeButton; // 获取验证码按钮，显示验证码
    ProgressBar checkCodeProgress; // 获取验证码进度条
    Button submitButton; // 提交按钮
    CheckBox savePswdCheck; // 保存账号
    TextView saveAccountText; // 保存账号文字
    LoadingDialog loadingDialog; // 加载进度Dialog
    VerifyCodeThread verifyCodeThread; // 获取验证码线程
    /**
     * Code received in a type-0 message; submit compares the trimmed input against it exactly, so
     * while it is still null any non-empty input is rejected as invalid.
     */
    String checkCode; // 验证码
    /**
     * Cleared during a successful login when the account is found in the saved list, whether that
     * branch keeps or removes it.
     */
    boolean isNewAccount = true; // 是否为新登录账号
    /**
     * Set only by showRiskNote; when true, exitApp(Activity) clears the bank authorization and OTC
     * session index before leaving.
     */
    boolean logoutFlag = false; // 退出登录标识

    /**
     * 处理消息：0 获取验证码，1 登录系统，2 更新签名
     */
    @SuppressWarnings("unchecked")
    static void handleLoginMessage(OtcActiyTransLogin login, Message message) {
        // what 0 is a verification code result, 1 a login result and 2 a signature update result;
        // obj is a response map whose "STATE" value "0" marks success.
        switch (message.what) {
            case 0:
                // The progress bar is swapped back for the button before the result is inspected,
                // so the user can request a new code even when this one failed.
                login.verifyCodeThread = null;
                login.checkCodeProgress.setVisibility(View.GONE);
                login.checkCodeButton.setVisibility(View.VISIBLE);
                if (message.obj != null) {
                    Map<String, String> obj = (Map<String, String>) message.obj;
                    if (obj.containsKey("STATE")) {
                        // On success, CONTENT is both kept for comparison at submit and shown as
                        // the button text so the user can read and type it.
                        if ("0".equals(obj.get("STATE").toString())) {
                            CommonUtil.log("OtcActiyTransLogin", "获取验证码成功" + obj.get("CONTENT"), 901);
                            login.checkCode = obj.get("CONTENT").toString();
                            login.checkCodeButton.setText(obj.get("CONTENT").toString());
                            break;
                        }
                        CommonUtil.log("OtcActiyTransLogin", "获取验证码出错" + obj.toString(), 902);
                        // STATE "102" triggers collectDeviceInfo; any other error state is only
                        // logged, with no toast.
                        if ("102".equals(obj.get("STATE").toString().trim())) {
                            login.collectDeviceInfo();
                        }
                        break;
                    }
                    CommonUtil.log("OtcActiyTransLogin", "获取验证码失败" + obj.toString(), 902);
                    login.showToast("获取验证码失败");
                    break;
                }
                CommonUtil.log("OtcActiyTransLogin", "获取验证码失败", 902);
                login.showToast("获取验证码失败");
                break;
            case 1:
                // The loading dialog shown at submit is dismissed first, so it closes on success,
                // error and empty replies alike.
                login.loadingDialog.dismiss();
                if (message.obj != null) {
                    Map<String, String> obj = (Map<String, String>) message.obj;
                    if (obj.containsKey("STATE") && obj.get("STATE") != null) {
                        if ("0".equals(obj.get("STATE").toString().trim())) {
                            CommonUtil.log("OtcActiyTransLogin", "登录系统成功" + obj.get("PWDINDEX"), 901);
                            // Every one of PWDINDEX, TRADERID, PERCUSTID and PERCUSTNO must be
                            // present; a missing key makes toString throw a NullPointerException.
                            ATradeApp.setOtcAccountId(login.accountEdit.getText().toString().trim());
                            ATradeApp.setOtcSessionIndex(obj.get("PWDINDEX").toString());
                            ATradeApp.setOtcTraderId(obj.get("TRADERID").toString());
                            ATradeApp.setCustomerId(obj.get("PERCUSTID").toString());
                            ATradeApp.setCustomerNo(obj.get("PERCUSTNO").toString());
                            String account = login.accountEdit.getText().toString().trim();
                            if (login.savePswdCheck.isChecked()) {
                                // 保存账号，并将当前账号移到列表末尾
                                if (login.userInfoStore.getString("UserList") != null) {
                                    // contains tests the whole string, so account "12" matches
                                    // list "123"; the rebuild below compares whole entries, so
                                    // that case still yields "123,12". For "111,222" with account
                                    // "111" the result is "222,111", moving it to the end.
                                    if (login.userInfoStore.getString("UserList").contains(account)) {
                                        login.isNewAccount = false;
                                        ArrayList<String> list = new ArrayList<String>();
                                        String[] arr = login.userInfoStore.getString("UserList").split(",");
                                        for (int i = 0; i < arr.length; i++) {
                                            if (!arr[i].equals(login.accountEdit.getText().toString().trim())) {
                                                list.add(arr[i]);
                                            }
                                        }
                                        list.add(login.accountEdit.getText().toString().trim());
                                        StringBuilder builder = new StringBuilder("");
                                        for (int i = 0; i < list.size(); i++) {
                                            builder.append(list.get(i) + ",");
                                        }
                                        String s = builder.toString();
                                        // The last character is the trailing comma; the list is
                                        // never empty here because the current account was just
                                        // added.
                                        login.userInfoStore.putString("UserList", s.substring(0, builder.length() - 1));
                                    } else {
                                        // A new account is appended at the end, making it the one
                                        // refreshData fills in next time.
                                        login.userInfoStore.putString("UserList",
                                                login.userInfoStore.getString("UserList") + ","
                                                        + login.accountEdit.getText().toString().trim());
                                    }
                                } else {
                                    login.userInfoStore.putString("UserList",
                                            login.accountEdit.getText().toString().trim());
                                }
                            } else {
                                // 不保存账号，将当前账号从列表中移除
                                ArrayList<String> list = new ArrayList<String>();
                                // With no stored list nothing is written; otherwise every exact
                                // match is dropped, and removing the only entry stores "" rather
                                // than deleting the key.
                                if (login.userInfoStore.getString("UserList") != null) {
                                    String[] arr = login.userInfoStore.getString("UserList").split(",");
                                    for (int i = 0; i < arr.length; i++) {
                                        if (!arr[i].equals(login.accountEdit.getText().toString().trim())) {
                                            list.add(arr[i]);
                                        } else {
                                            login.isNewAccount = false;
                                        }
                                    }
                                    StringBuilder builder = new StringBuilder("");
                                    for (int i = 0; i < list.size(); i++) {
                                        builder.append(list.get(i) + ",");
                                    }
                                    String s = builder.toString();
                                    login.userInfoStore.putString("UserList",
                                            s.length() > 0 ? s.substring(0, builder.length() - 1) : "");
                                }
                            }
                            // Stored RISKFLAG "A" shows the agreement every login with flag false,
                            // "B" shows it with flag true only while firstRiskFlag is false, and
                            // anything else opens the source activity directly.
                            if (login.phoneInfoStore.getString("RISKFLAG") != null) {
                                String s = login.phoneInfoStore.getString("RISKFLAG").toString();
                                if ("A".equals(s)) {
                                    login.showRiskNote(Boolean.valueOf(false));
                                    break;
                                }
                                if (!login.firstRiskFlag && "B".equals(s)) {
                                    login.showRiskNote(Boolean.valueOf(true));
                                    break;
                                }
                                if ("C".equals(s)) {
                                    login.openSourceActivity();
                                    break;
                                }
                                login.openSourceActivity();
                                break;
                            }
                            // FIRSTRISKFLAG is written only on this path, and firstRiskFlag is
                            // read once in initViews, so the stored value takes effect the next
                            // time the screen is created.
                            login.openSourceActivity();
                            login.phoneInfoStore.putBoolean("FIRSTRISKFLAG", true);
                            break;
                        }
                        // On a login error the password and code fields are cleared so the user
                        // must enter both again.
                        CommonUtil.log("OtcActiyTransLogin", "登录系统出错" + obj.toString(), 902);
                        login.pswdEdit.setText("");
                        login.checkCodeEdit.setText("");
                        if ("102".equals(obj.get("STATE").toString().trim())) {
                            login.collectDeviceInfo();
                            break;
                        }
                        // The server's MSG is shown only when it is present and non-empty; a new
                        // code is then requested for the next attempt.
                        if (obj.containsKey("MSG") && obj.get("MSG") != null
                                && !"".equals(obj.get("MSG").toString())) {
                            login.showToast(obj.get("MSG").toString());
                        }
                        // 重新获取验证码
                        login.verifyCodeThread = new VerifyCodeThread(login);
                        login.verifyCodeThread.start();
                        break;
                    }
                    CommonUtil.log("OtcActiyTransLogin", "登录系统失败" + obj.toString(), 902);
                    login.showToast("登录系统失败");
                    break;
                }
                CommonUtil.log("OtcActiyTransLogin", "登录系统失败", 902);
                login.showToast("登录系统失败");
                break;
            case 2:
                if (message.obj != null) {
                    // Here the map values are Objects, so RISKFLAG and DATAS are turned into
                    // strings before storing.
                    Map<String, Object> obj = (Map<String, Object>) message.obj;
                    if (obj.containsKey("STATE")) {
                        if ("0".equals(obj.get("STATE").toString())) {
                            // A success without DATAS stores nothing and starts no code request.
                            if (obj.containsKey("DATAS")) {
                                CommonUtil.log("OtcActiyTransLogin", "更新签名成功" + obj.get("DATAS"), 901);
                                if (obj.containsKey("RISKFLAG")) {
                                    login.phoneInfoStore.putString("RISKFLAG", obj.get("RISKFLAG").toString());
                                }
                                // The signature is kept both in preferences, where refreshData
                                // reloads it, and in ATradeApp.signature for the current process;
                                // only then is a code requested.
                                login.phoneInfoStore.putString("SIGNATURE", obj.get("DATAS").toString());
                                ATradeApp.signature = obj.get("DATAS").toString();
                                login.verifyCodeThread = new VerifyCodeThread(login);
                                login.verifyCodeThread.start();
                            }
                            break;
                        }
                        CommonUtil.log("OtcActiyTransLogin", "更新签名出错" + obj.toString(), 902);
                        // Non-zero states are passed to the response handler together with a
                        // LoginCallback for this activity.
                        login.toastHelper.handleFailure(new LoginCallback(login), login, obj);
                        break;
                    }
                    CommonUtil.log("OtcActiyTransLogin", "更新签名失败" + obj.toString(), 902);
                    login.showToast("更新签名失败");
                    break;
                }
                CommonUtil.log("OtcActiyTransLogin", "更新签名失败", 902);
                login.showToast("更新签名失败");
                break;
            default:
                break;
        }
    }

    /**
     * 设置风险提示通知
     *
     * @param riskFlag 传给“同意”和“不同意”按钮监听器的标识
     */
    private void showRiskNote(final Boolean riskFlag) {
        // 将退出登录标识设置为true
        logoutFlag = true;
        // The keyboard is hidden so it does not cover the agreement dialog.
        hideSoftInput();
        GrayDialogBuilder builder = new GrayDialogBuilder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.risk_note, null);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.sv_risk_note);
        // The scroll area is 80 percent of the screen width tall, so a 720-pixel-wide screen gives
        // a 576-pixel area.
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                (int) (ScreenMetrics.getInstance().getWidth() * 0.8));
        scrollView.setLayoutParams(lp);
        WebView customView = (WebView) view.findViewById(R.id.custom_view);
        customView.requestFocus();
		customView.setFocusable(true);  
		customView.setFocusableInTouchMode(true);
        // The agreement text is a page loaded from the configured server URL, not a bundled
        // resource.
        customView.loadUrl(ATradeApp.serverUrl + "/xieyi/Agreement_shouji.html");
        customView.setHorizontalScrollBarEnabled(false);
        customView.setVerticalScrollBarEnabled(false);
        builder.setCustomView(view);
        builder.setTitle(this.getResources().getString(
                R.string.set_risk_intro_item));
        // 点击同意按钮
        builder.setPositiveButton("同意",
                new LoginConfirmClickListener(this, riskFlag));
        builder.setNegativeButton("不同意",
                new LoginSkipClickListener(this, riskFlag));
        builder.create().show(); // 显示对话框
    }

    // 供同包的监听器打开指定Activity
    static boolean openActivity(OtcActiyTransLogin login, Class<?> c) {
        return login.openActivityNoHistory(c, true);
    }

    // 供同包的监听器记录错误日志
    static void logError(String tag, String msg) {
        CommonUtil.log(tag, msg, 902);
    }

    /**
     * 打开触发Activity
     */
    final void openSourceActivity() {
        // Login time and the request retry count are set before the target screen opens; the count
        // is parsed from R.string.timeout, so a non-numeric value throws NumberFormatException.
        Date date = new Date();
        ATradeApp.loginTime = date;
        // 设置请求超时的时间
		ATradeApp.retryCount = Integer.valueOf(getResources().getString(
				R.string.timeout));
        // Without a "source" extra nothing is started and this screen stays open; with one, the
        // named class in this package context is started, and this activity is not finished.
        if (this.getIntent() != null) {
            if (this.getIntent().getExtras() != null) {
                if (this.getIntent().getExtras().getString("source") != null) {
                    Intent intent = new Intent();
                    intent.setClassName(OtcActiyTransLogin.this,
                            this.getIntent().getExtras().getString("source"));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * @param activity 当前Activity
     */
    @Override
    protected final void exitApp(Activity activity) {
        // Called from the back key; session data is cleared only after the risk dialog has been
        // shown.
        if (logoutFlag) {
            // 清空服务器地址
            ATradeApp.bankQueryAuthorized = null;
            // 清空会话信息
            ATradeApp.otcSessionIndex = null;
        }
        // Outside secret mode the user goes back to the quotation screen, with CLEAR_TOP removing
        // activities above it; otherwise the base exitApp() is used.
        if (!ATradeApp.isOtcSecret) {
            Intent it = new Intent();
            it.setClass(this, OtcActiyQuotation.class);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(it);
        } else {
            exitApp();
        }
    }

    /**
     * 获取Activity的标题
     */
    @Override
    protected final String getPageTitle() {
        return "交易登录-OtcActiyTransLogin";
    }

    /**
     * 实现基类的抽象方法：初始化页面控件
     */
    @Override
    protected final void initViews() {
        // 设定窗口显示XML布局文件
        this.setContentView(R.layout.otc_trans_login);
        // 获取消息处理器
        handler = new LoginMessageHandler(this);
        // 获取获取全局变量
        app = (ATradeApp) this.getApplication();
        // 实例化交易请求应答处理器
        toastHelper = new ResponseHandler();

        // The device ID becomes the app token; reading it needs the READ_PHONE_STATE permission.
        TelephonyManager tm = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
        app.setToken(tm.getDeviceId());

        // 用户账号存储
        userInfoStore = new PrefStore(this, "otcuserinfo");

        phoneInfoStore = new PrefStore(this, "PhoneInfo");

        // 实例化标题
        titleText = (TextView) this.findViewById(R.id.tvTitle);
        titleText.setText(this.getResources().getString(
                R.string.otc_quotation_login_title)
                + this.getResources().getString(
                R.string.title_activity_actiy_trans_login));
        // 实例化返回行情按钮
        backButton = (ImageButton) this.findViewById(R.id.ibtnBack);
        // 设置按钮监听器
        backButton.setOnClickListener(this);
        // 实例化更多按钮
        moreButton = (ImageButton) this.findViewById(R.id.ibtnMore);
        // INVISIBLE rather than GONE keeps the button's space so the title layout does not shift.
        moreButton.setVisibility(View.INVISIBLE); // 隐藏

        // 实例化账号编辑框
        accountEdit = (AutoCompleteTextView) this
                .findViewById(R.id.edtTextTransLoginAccount);

        // 实例化密码编辑框
        pswdEdit = (EditText) this.findViewById(R.id.edtTextTransLoginPswd);
        // 实例化密码显示/隐藏选择框
        pswdDisplayCheck = (CheckBox) this
                .findViewById(R.id.btnDisplayTransLoginPswd);
        // 设置“密码显示/隐藏”选择框的监听器
        pswdDisplayCheck.setOnClickListener(this);
        // 实例化“验证编辑”
        checkCodeEdit = (EditText) this
                .findViewById(R.id.edtTextTransLoginCheckCode);
        // 实例化“获取验证码”
        checkCodeButton = (Button) this.findViewById(R.id.btnCheckCode);
        // 设置“获取验证码”按钮监听器
        checkCodeButton.setOnClickListener(this);
        // 实例化“提交”按钮
        submitButton = (Button) this.findViewById(R.id.btnTransLoginSubmit);
        // 设置“提交”按钮监听器
        submitButton.setOnClickListener(this);
        // 实例化“保存密码”复选框
        savePswdCheck = (CheckBox) this.findViewById(R.id.chkSavePswd);
        // Saving the account is on by default, so a successful login adds it to UserList unless
        // the user unticks it.
        savePswdCheck.setChecked(true);
        // 实例化进度条
        checkCodeProgress = (ProgressBar) this
                .findViewById(R.id.proBarRefreshCheckCode);
        // 验证码按钮隐藏
        checkCodeButton.setVisibility(View.GONE);
        // 实例化加载进度Dialog
        loadingDialog = LoadingDialog.build(this);

        // The label toggles the checkbox as well, giving a larger tap target.
        saveAccountText = (TextView) findViewById(R.id.txtTransLogin_save_account);
        saveAccountText.setOnClickListener(this);

        // Read once here; handleLoginMessage compares RISKFLAG "B" against this cached value.
        firstRiskFlag = phoneInfoStore.getBoolean("FIRSTRISKFLAG");
    }

    /**
     * 实现基类的抽象方法：加载存储于本地文件中的已控账号
     */
    @Override
    protected final void refreshData() {

        // A stored "" splits into one empty entry, so the account field is set to empty and focus
        // still moves to the password field.
        if (userInfoStore.getString("UserList") != null) {
            ArrayList<String> userList = new ArrayList<String>();
            String[] arr = userInfoStore.getString("UserList")
                    .split(",");
            for (int i = 0; i < arr.length; i++) {
                userList.add(arr[i]);
            }
            AutoCompleteAdapter acAdapter = new AutoCompleteAdapter(this,
                    userList, "otcuserinfo");
            accountEdit.setAdapter(acAdapter);
            // The last entry is the most recent login because successful logins move or append the
            // account to the end.
            accountEdit.setText(arr[arr.length - 1]);
            pswdEdit.requestFocus();
            showWindowSoftInput(pswdEdit);
        } else {
            showWindowSoftInput(accountEdit);
        }

        // A signature already in memory wins; the stored one is only a fallback.
        if (ATradeApp.signature == null) {
            ATradeApp.signature = phoneInfoStore.getString("SIGNATURE");
        }

        // 如果可用网络则获取验证码
        if (isNetworkAvailable(this)) {
            // A code is requested on every refresh when the network is up; its result arrives as a
            // what-0 message.
            verifyCodeThread = new VerifyCodeThread(this);
            verifyCodeThread.start();
        } else {
            showNetworkError();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtnBack: // 返回行情按钮
                if (!ATradeApp.isOtcSecret) {
                    Intent it = new Intent();
                    it.setClass(this, OtcActiyQuotation.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(it);
                } else {
                    exitApp();
                }
                break;
            case R.id.btnCheckCode: // 重新获取验证码
                // The progress bar stays visible until the what-0 message restores the button.
                checkCodeProgress.setVisibility(View.VISIBLE);
                checkCodeButton.setVisibility(View.GONE);
                verifyCodeThread = new VerifyCodeThread(this);
                verifyCodeThread.start();
                break;
            case R.id.btnDisplayTransLoginPswd: // 显示/隐藏密码
                // 如果选中，显示密码
                if (pswdDisplayCheck.isChecked()) {
                    // Switching the input type shows or hides the characters; the cursor is then
                    // put back at the end of the text.
                    pswdEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pswdEdit.setSelection(pswdEdit.getText().toString()
                            .length());
                }
                // 否则，隐藏密码
                else {
                    pswdEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pswdEdit.setSelection(pswdEdit.getText().toString()
                            .length());
                }
                break;
            case R.id.btnPopupTransAccountList: // 显示最近登录账号
                // This case always shows the empty-list toast, whatever UserList holds.
                super.showToast("当前账号列表为空");

                break;
            case R.id.btnTransLoginSubmit: // 提交登录

                hideSoftInput();
                // Checks run in order: empty code, wrong code, then empty account or password;
                // only when all pass is the login started.
                if (checkCodeEdit.getText().toString().trim().equals("")) {
                    super.showToast("请输入验证码！");
                } else if (checkCodeEdit.getText().toString().trim()
                        .equals(checkCode)) {
                    if (accountEdit.getText().toString().trim().equals("")
                            || pswdEdit.getText().toString().trim()
                            .equals("")) {
                        super.showToast("账号或密码输入不完整！");
                    } else {
                        loadingDialog.setTitle("正在登录系统");
                        LoadingDialog.setMessage("请稍候……");
                        loadingDialog.show();
                        // The request runs off the UI thread; the loading dialog stays up until
                        // the what-1 message dismisses it.
                        Runnable runnable = new LoginRunnable(this);
                        Thread thread = new Thread(runnable);
                        thread.start();
                    }
                } else {
                    super.showToast("验证码输入无效！");
                }
                break;

            case R.id.txtTransLogin_save_account:

                // Inverts the checkbox, so tapping the label behaves like tapping the box.
                savePswdCheck.setChecked(savePswdCheck.isChecked() ? false : true);

                break;
            default:
                break;
        }
    }

    /**
     * 返回键事件监听方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exitApp(this) and returns false without passing the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp(this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen loses the foreground.
        hideSoftInput();
    }

}
