/*
 * Runs the withdrawal screen that moves money from the market account to the bank account, with a
 * side menu that slides in from the right. initViews builds the form only when
 * ATradeApp.gainAuthorized is non-null and otherwise opens the funds login page. Each resume
 * starts a MarketFundsQueryThread, and when gainAuthorized is "Y" it also starts a password-type
 * query. Replies reach handleResponse by their what code: 606 for the withdrawal result, 607 for
 * available funds, which sets maxWithdrawable, and 608 for the password type. A submit is checked
 * against that limit and then shown in a confirm dialog.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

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
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.widget.ConfirmDialog;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.Map;

/**
 * @className： ActiyTransGain
 * @description：【资金与持仓】出金
 */
public class ActiyTransGain extends ActiyTransBase implements GestureDetector.OnGestureListener, View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener {
    /**
     * This is shared static state, replaced each time initViews runs with gainAuthorized set.
     */
    static Handler handler;

    /**
     * 空字符串
     */
    static String emptyString = "";

    /**
     * 控件
     */
    EditText fundsLeftEdit;// 账户余额
    /**
     * Shows COMPOUTMONEY from a 607 reply, the same value stored in maxWithdrawable.
     */
    EditText fundsUseEdit;// 可用金额
    private EditText fundsAccountEdit;// 卡号
    private EditText fundsBankEdit;// 银行
    EditText fundsPayEdit; // 转入银行金额
    EditText fundsPswdEdit; // 密码输入框
    /**
     * Disabled at the start of a submit and re-enabled by resetSubmitButton or by a 606 reply.
     */
    Button submitButton;// 登录按钮

    /**
     * Hidden in initViews unless gainAuthorized is "Y", and hidden again when a 608 reply says no
     * password is needed.
     */
    LinearLayout bankPswdLayout;//银行密码，
    TextView pswdTypeView;

    /**
     * Built in initViews and dismissed when a 606 reply arrives.
     */
    LoadingDialog loadingDialog = null;
    private ConfirmDialog confirmDialog = null;
    ResponseHandler requestHelper;

    /**
     * Started on every resume and replaced after a successful withdrawal, so the funds figures are
     * queried again.
     */
    MarketFundsQueryThread countdownThread;

    /**
     * Moved only together with rightLayout, so the two panels keep their relative position while
     * sliding.
     */
    RelativeLayout mainLayout;
    RelativeLayout rightLayout;

    /**
     * 同时移动主布局和右侧菜单布局
     */
    private void shiftPanels(int offset) {
        // Adding to leftMargin and subtracting the same amount from rightMargin shifts a layout
        // without changing its width. For example, offset -20 turns margins 0/0 into -20/20, which
        // moves the panel 20 px to the left.
        RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        mainParams.leftMargin += offset;
        mainParams.rightMargin -= offset;
        mainLayout.setLayoutParams(mainParams);
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        rightParams.leftMargin += offset;
        rightParams.rightMargin -= offset;
        rightLayout.setLayoutParams(rightParams);
    }

    /**
     * 按步长分段移动布局，最后一步只移动剩余的距离
     */
    private void slidePanels(int distance, int step) {
        // The step count is distance divided by |step|, rounded up. Distance 250 with step -40
        // gives 6 remainder 10, so count is 7.
        int count = distance / Math.abs(step);
        if (distance % Math.abs(step) != 0) {
            count++;
        }
        for (int i = 0; i < count; i++) {
            // remaining stays positive for every step but the last, so those steps move by the
            // full step. On the last step the move is cut to |step| minus the overshoot. In the
            // 250/-40 case, step 7 has remaining -30, so it moves -(40-30) = -10, and the total is
            // exactly -250. A zero distance gives no steps.
            int remaining = distance - (i + 1) * Math.abs(step);
            shiftPanels(step < 0 ? remaining > 0 ? step : -(Math.abs(step) - Math.abs(remaining))
                    : remaining > 0 ? step : Math.abs(step) - Math.abs(remaining));
        }
        // Undoes the disable done in onClick for ibtnMore, so the menu button cannot start a
        // second slide while one is running.
        moreButton.setEnabled(true);
    }

    /**
     * Static entry point that lets code outside the instance move both panels through shiftPanels.
     */
    static void slideBy(ActiyTransGain gain, int offset) {
        gain.shiftPanels(offset);
    }

    /**
     * 处理请求结果：606 出金，607 查询市场可用资金，608 查询出金密码类型
     */
    static void handleResponse(ActiyTransGain gain, Message message) {
        // Each case reads message.obj as a Map. A null obj skips the try and falls to the error
        // lines at the end of the case, because every branch inside the try ends with break.
        switch (message.what) {
            case 606:
                // A 606 reply ends the submit that disabled these buttons, so they are re-enabled
                // and the loading dialog is closed before the reply is read.
                gain.submitButton.setEnabled(true);
                gain.backButton.setEnabled(true);
                gain.submitButton.setBackgroundResource(R.drawable.bg_btn_login);
                gain.loadingDialog.dismiss();
                if (message.obj != null) {
                    try {
                        Map result = (Map) message.obj;
                        if (CommonUtil.isValidResponse(result)) {
                            // A non-success reply whose STATE is "21106" is not treated as a
                            // failure and falls through to the success branch.
                            if (!CommonUtil.isSuccess(result) && !"21106".equals(result.get("STATE"))) {
                                CommonUtil.log("ActiyTransaction", "出金操作失败" + result, 902);
                                gain.clearInputs();
                                if (CommonUtil.needsHandling(result)) {
                                    // requestHelper gets the reply along with a GainErrorListener,
                                    // but only when CommonUtil.needsHandling accepts it.
                                    gain.requestHelper.handle(new GainErrorListener(gain), gain, result);
                                }
                                break;
                            }
                            if (result.containsKey("MSG")) {
                                gain.showMessage(result.get("MSG").toString());
                            } else {
                                gain.showMessage("资金申请已成功发出，等待审核");
                            }
                            gain.clearInputs();
                            // Any running funds thread is interrupted and dropped before a new one
                            // starts, so only one thread re-queries the balance after the
                            // withdrawal.
                            if (gain.countdownThread != null) {
                                gain.countdownThread.interrupt();
                                gain.countdownThread = null;
                            }
                            gain.countdownThread = new MarketFundsQueryThread(gain);
                            gain.countdownThread.start();
                            break;
                        }
                        // Reached when the reply fails CommonUtil.isValidResponse.
                        CommonUtil.log("ActiyTransaction", "出金操作异常" + result, 902);
                        gain.showMessage("出金操作出错");
                        gain.clearInputs();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("ActiyTransaction", "出金操作异常" + e.getMessage(), 902);
                        gain.showMessage("出金操作出错");
                        gain.clearInputs();
                        break;
                    }
                }
                // Reached only when obj is null.
                CommonUtil.log("ActiyTransaction", "出金操作异常", 902);
                gain.showMessage("出金操作出错");
                gain.clearInputs();
                break;
            case 607:
                if (message.obj != null) {
                    try {
                        Map result = (Map) message.obj;
                        if (CommonUtil.isValidResponse(result)) {
                            if (CommonUtil.isSuccess(result)) {
                                // Each key is checked for presence and a non-null value, so a
                                // reply without COMPENABLEMONEY leaves the current text unchanged.
                                if (result.containsKey("COMPENABLEMONEY") && result.get("COMPENABLEMONEY") != null) {
                                    gain.fundsLeftEdit.setText(result.get("COMPENABLEMONEY").toString());
                                }
                                if (result.containsKey("COMPOUTMONEY") && result.get("COMPOUTMONEY") != null) {
                                    // Double.valueOf throws NumberFormatException on non-numeric
                                    // text, which the catch below turns into the query error
                                    // toast. maxWithdrawable stays null until this line succeeds
                                    // once, and that blocks submission in onClick.
                                    gain.maxWithdrawable = Double.valueOf(result.get("COMPOUTMONEY").toString());
                                    gain.fundsUseEdit.setText(result.get("COMPOUTMONEY").toString());
                                }
                                break;
                            }
                            CommonUtil.log("ActiyTransaction", "查询市场可用资金失败" + result, 902);
                            if (CommonUtil.needsHandling(result)) {
                                // Same hand-off to requestHelper as the 606 case, with a
                                // GainFailListener.
                                gain.requestHelper.handle(new GainFailListener(gain), gain, result);
                            }
                            break;
                        }
                        CommonUtil.log("ActiyTransaction", "查询市场可用资金异常" + result, 902);
                        gain.showToast("查询市场可用资金出错");
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("ActiyTransaction", "查询市场可用资金异常" + e.getMessage(), 902);
                        gain.showToast("查询市场可用资金出错");
                        break;
                    }
                }
                CommonUtil.log("ActiyTransaction", "查询市场可用资金异常", 902);
                gain.showToast("查询市场可用资金出错");
                break;
            case 608:
                if (message.obj != null) {
                    try {
                        Map result = (Map) message.obj;
                        if (CommonUtil.isValidResponse(result)) {
                            if (CommonUtil.isSuccess(result)) {
                                // NEEDFLAG "Y" with a trimmed PASSTYPE of "0" selects the funds
                                // password, and any other PASSTYPE selects the bank password. "Y"
                                // without PASSTYPE leaves the label as it is. A NEEDFLAG other
                                // than "Y" turns the password off, and a missing NEEDFLAG changes
                                // nothing.
                                if (result.containsKey("NEEDFLAG") && result.get("NEEDFLAG") != null) {
                                    if ("Y".equals(result.get("NEEDFLAG").toString())) {
                                        if (result.containsKey("PASSTYPE") && result.get("PASSTYPE") != null) {
                                            if ("0".equals(result.get("PASSTYPE").toString().trim())) {
                                                gain.pswdTypeView.setText("资金密码");
                                                gain.fundsPswdEdit.setHint("资金密码");
                                                // pswdType records which password the label now asks
                                                // for. It stays null until a 608 reply sets it.
                                                gain.pswdType = "fundspwd";
                                                break;
                                            }
                                            gain.pswdTypeView.setText("银行密码");
                                            gain.fundsPswdEdit.setHint("银行密码");
                                            gain.pswdType = "bankpwd";
                                        }
                                        break;
                                    }
                                    // 不需要密码时隐藏密码输入
                                    gain.pswdRequired = false;
                                    // Hiding the layout is paired with clearing pswdRequired, so
                                    // onClick stops asking for a password.
                                    gain.bankPswdLayout.setVisibility(View.GONE);
                                }
                                break;
                            }
                            CommonUtil.log("ActiyTransaction", "查询出金密码类型失败" + result, 902);
                            if (CommonUtil.needsHandling(result)) {
                                // Same hand-off to requestHelper as the other cases, with a
                                // GainLoadFailListener.
                                gain.requestHelper.handle(new GainLoadFailListener(gain), gain, result);
                            }
                            break;
                        }
                        CommonUtil.log("ActiyTransaction", "查询出金密码类型异常" + result, 902);
                        gain.showToast("请求密码类型出错");
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("ActiyTransaction", "查询出金密码类型异常" + e.getMessage(), 902);
                        gain.showToast("请求密码类型出错");
                        break;
                    }
                }
                CommonUtil.log("ActiyTransaction", "查询出金密码类型异常", 902);
                gain.showToast("请求密码类型出错");
                break;
            // Message codes other than 606, 607 and 608 are ignored.
            default:
                break;
        }
    }

    /**
     * Logs with the same 902 argument that the error paths in handleResponse pass.
     */
    static void logError(String tag, String message) {
        CommonUtil.log(tag, message, 902);
    }

    /**
     * 手指抬起后根据已移动的距离决定展开或收回右侧菜单
     */
    static void settlePanels(ActiyTransGain gain) {
        // Only a negative leftMargin counts as a partly opened menu. Any other margin leaves the
        // panels where they are.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gain.mainLayout.getLayoutParams();
        if (params.leftMargin < 0) {
            // If more than half the menu width is showing, the panels keep sliding left by the
            // rest of the width; otherwise they slide back right by the shown part. With width
            // 400, margin -250 gives 250 > 200 and a slide of 150 to the left, while margin -100
            // slides 100 back to the right.
            if (Math.abs(params.leftMargin) > gain.rightLayout.getLayoutParams().width / 2) {
                new SlideTask(gain).execute(gain.rightLayout.getLayoutParams().width
                        - Math.abs(params.leftMargin), -menuHeightPx);
            } else {
                new SlideTask(gain).execute(Math.abs(params.leftMargin), menuHeightPx);
            }
        }
    }

    static void startQuery(ActiyTransGain gain) {
        // The network is checked first; without it no task is started and only the network error
        // is shown.
        if (isNetworkAvailable(gain)) {
            // An AsyncTask can execute only once, so a FINISHED task is replaced by a new
            // TokenFetchTask. A RUNNING task is left alone and the user gets a wait toast.
            if (gain.queryTask.getStatus() == AsyncTask.Status.PENDING) {
                gain.queryTask.execute();
            } else if (gain.queryTask.getStatus() == AsyncTask.Status.RUNNING) {
                gain.showToast("请稍后，正在请求...");
            } else if (gain.queryTask.getStatus() == AsyncTask.Status.FINISHED) {
                gain.queryTask = new TokenFetchTask(gain);
                gain.queryTask.execute();
            }
        } else {
            gain.showNetworkError();
        }
    }

    final void clearInputs() {
        // The password field is cleared only when gainAuthorized is "Y", the only case in which
        // initViews leaves the password layout visible.
        if (ATradeApp.gainAuthorized.equals("Y")) {
            fundsPswdEdit.setText("");
        }
        // The amount is cleared in every case.
        fundsPayEdit.setText("");
    }

    /**
     * 重新激活按钮
     */
    final void resetSubmitButton() {
        // Undoes the three changes made at the start of a submit click. Each early validation exit
        // in onClick calls it.
        backButton.setEnabled(true);
        submitButton.setEnabled(true);
        submitButton.setBackgroundResource(R.drawable.bg_btn_login);
    }

    @Override
    protected final String getPageName() {
        return "出金-ActiyTransGain";
    }

    /**
     * @description : 加载当前布局
     */
    @Override
    public final int getLayoutId() {

        return R.layout.trans_gain;
    }

    /**
     * @description : 初始化数据
     */
    @Override
    protected final void initData() {
        // Registers this page with the app instance.
        ATradeApp.getInstance().registerActivity(this);
    }

    /**
     * @description : 初始化视图视图
     */
    @Override
    protected final void initViews() {
        // A null gainAuthorized sends the user to the funds login page instead of building the views.
        // queryTask is still created in both branches.
        if (ATradeApp.gainAuthorized != null) {
            // A new GainHandler replaces the static handler on each build, so the most recently
            // built page is the one the static field points to.
            handler = new GainHandler(this);

            // requestHelper and loadingDialog exist only on this branch, and handleResponse relies
            // on both.
            requestHelper = new ResponseHandler();
            loadingDialog = LoadingDialog.build(this);

            // 主布局
            mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
            // A tap on the background hides the soft keyboard (see onClick).
            mainLayout.setOnClickListener(this);
            // 右侧菜单布局
            rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
            // 返回按钮
            backButton = (ImageButton) findViewById(R.id.ibtnBack);
            backButton.setOnClickListener(this);
            // 标题文字
            titleText = (TextView) findViewById(R.id.tvTitle);
            titleText.setText("出金（市场->银行）");
            //下拉菜单按钮
            moreButton = (ImageButton) findViewById(R.id.ibtnMore);
            moreButton.setOnClickListener(this);
            // 设置右侧菜单布局的参数
            rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50),
                    RelativeLayout.LayoutParams.WRAP_CONTENT));

            // Both panels report touches to this page, and onTouch returns false so the normal
            // click handling still runs.
            mainLayout.setOnTouchListener(this);
            rightLayout.setOnTouchListener(this);
            slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
            slideMenu.setClickListener(new GainRefreshListener(this));

            // This page is both the gesture listener and the source of touches. Long press is
            // turned off, so onLongPress is never used.
            gestureDetector = new GestureDetector(this);
            gestureDetector.setIsLongpressEnabled(false);

            // 设置滑动布局的参数
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            // The main panel spans the full screen width with left margin 0, which the slide code
            // treats as the closed state.
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            l.width = dm.widthPixels;
            mainLayout.setLayoutParams(l);
            l.leftMargin = 0;
            Log.d("ActiyTransaction", "left l.margin = " + l.leftMargin);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
            // The menu starts just past the right screen edge. A left margin equal to the screen
            // width and a right margin of minus its own width place it fully off screen, ready to
            // slide in.
            rl.leftMargin = dm.widthPixels;
            rl.rightMargin = - rl.width;
            rightLayout.setLayoutParams(rl);
            Log.d("ActiyTransaction", "right l.margin = " + rl.leftMargin);

            bankPswdLayout = (LinearLayout) findViewById(R.id.typeInBankPswd);
            // The password row is visible only when gainAuthorized is exactly "Y".
            if (!ATradeApp.gainAuthorized.equals("Y")) {
                bankPswdLayout.setVisibility(View.GONE);
            }
            pswdTypeView = (TextView) findViewById(R.id.tvPswdType);
            fundsLeftEdit = (EditText) findViewById(R.id.edtTextFundsLeft);// 账户余额
            fundsUseEdit = (EditText) findViewById(R.id.edtTextFundsUse);// 可用金额
            fundsBankEdit = (EditText) findViewById(R.id.edtTextFundsBank);// 银行
            // Bank name and card number are filled from ATradeApp and are not loaded from any
            // reply.
            fundsBankEdit.setText(ATradeApp.bankName);
            fundsAccountEdit = (EditText) findViewById(R.id.edtTextFundsAccount);// 卡号
            fundsAccountEdit.setText(ATradeApp.accountId);
            fundsPayEdit = (EditText) findViewById(R.id.edtTextFundsPay); // 转入银行金额
            fundsPswdEdit = (EditText) findViewById(R.id.edtTextFundsPswd); // 密码输入框
            // 提交按钮
            submitButton = (Button) findViewById(R.id.btnFundsLoginSubmit);
            submitButton.setOnClickListener(this);
        } else {
            // The "source" entry names this page for ActiyTransFundsLogin. The final true is
            // passed to openActivityWithOption.
            Bundle data = new Bundle();
            data.putString("source", "ActiyTransGain");
            openActivityWithOption(ActiyTransFundsLogin.class, data, true);
        }

        // Created on both branches, so startQuery can always check the task's status.
        queryTask = new TokenFetchTask(this);
    }

    @Override
    protected final void refreshOnResume() {
        // The market logo is found on every resume and is hidden in single-pattern mode.
        marketLogo = (ImageView) findViewById(R.id.imgMarket_logo);
        //单一模式下隐藏市场标志
        if (SinglePatternConfig.isSinglePattern()) {
            marketLogo.setVisibility(View.GONE);
        }

        // Starts a new funds thread on each resume, as the 606 success path does.
        countdownThread = new MarketFundsQueryThread(this);
        countdownThread.start();

        // Focus and the soft keyboard go to the amount field so the user can type at once.
        fundsPayEdit.requestFocus();
        showWindowSoftInput(fundsPayEdit);

        // The password-type query runs only when the password row is shown, which keeps 608
        // replies tied to that layout.
        if (ATradeApp.gainAuthorized.equals("Y")) {
            new Thread(new QueryFundPwdTypeTask(this)).start();
        }
    }

    //当前页面下标
    @Override
    public final int getMenuIndex() {
        // Index 2 identifies this page in the shared menu.
        return 2;
    }

    @Override
    public void onBackPressed() {
        // Back always returns to ActiyTransaction. The true flag matches the one used by the
        // ibtnBack case.
        goTo(ActiyTransaction.class, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mainLayout:
                if (this.getCurrentFocus() != null) {
                    InputMethodManager in = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard when the background is tapped, but only if some view
                    // has focus.
                    in.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.btnFundsLoginSubmit:
                // 防止用户反复点击登录按钮
                submitButton.setEnabled(false);
                // Back is disabled along with submit, so the page cannot be left while a request
                // may be pending.
                backButton.setEnabled(false);
                submitButton.setBackgroundResource(R.drawable.bg_input_disable2);

                CommonUtil.log("ActiyTransaction", "出金===>", 901);
                // The password is required only when the row is shown ("Y") and no 608 reply has
                // cleared pswdRequired.
                if (ATradeApp.gainAuthorized.equals("Y") && pswdRequired) {
                    if (fundsPswdEdit.getText().toString().trim().equals("")) {
                        //密码为空
                        showToast("请输入密码信息！");
                        resetSubmitButton();
                        return;
                    }
                }

                // The || order means Double.valueOf runs only on text that is non-empty and
                // numeric. An amount of "0" is still rejected, because it must be greater than
                // 0.0.
                if ("".equals(fundsPayEdit.getText().toString().trim())
                        || !NumberUtil.isNumeric(fundsPayEdit.getText().toString().trim())
                        || !(Double.valueOf(fundsPayEdit.getText().toString().trim()) > 0.0)) {
                    showToast("请输入正确金额！");
                    resetSubmitButton();
                    return ;
                }
                Double queryFunds;
                // maxWithdrawable is null until a 607 reply arrives, so a submit made before then
                // is refused as incomplete.
                if (maxWithdrawable != null
                        && NumberUtil.isNumeric(fundsPayEdit.getText().toString().trim())) {
                    queryFunds = Double.valueOf(fundsPayEdit.getText().toString().trim());
                } else {
                    showToast("信息不完整，请检查后重试！");
                    resetSubmitButton();
                    return;
                }
                // NumberUtil.isValidAmount is checked before the limit. A well-formed 100 against
                // a limit of 80.5 then fails the second test and shows the over-limit message.
                if (!NumberUtil.isValidAmount(fundsPayEdit.getText().toString().trim())) {
                    showToast("资金格式不正确，最多有两位小数");
                    resetSubmitButton();
                    // break and return act the same here, because nothing runs after the switch.
                    break;
                } else if (queryFunds > maxWithdrawable) {
                    showToast("输入金额超出可取金额");
                    resetSubmitButton();
                    break;
                }

                if (isNetworkAvailable(this)) {
                    CommonUtil.log("ActiyTransaction", "出金请求线程===>", 901);
                    // One ConfirmDialog is created once and reused. Its message and both listeners
                    // are set again on each submit, so the text always shows the current trimmed
                    // amount.
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog(this);
                    }
                    confirmDialog.setMessage("从您的市场账户向银行账户转入" + fundsPayEdit.getText().toString().trim() + "元");
                    confirmDialog.setNegativeButton("取消", new GainDialogClickListener(this));
                    confirmDialog.setPositiveButton("确定", new GainSubmitConfirmListener(this));
                    // 窗口
                    confirmDialog.setCancelable(Boolean.valueOf(false)).show();
                } else {
                    // Without a network the form is cleared and the buttons are re-enabled, so the
                    // user can try again.
                    CommonUtil.log("ActiyTransaction", getResources().getString(R.string.networkExcept), 902);
                    showNetworkError();

                    clearInputs();
                    resetSubmitButton();
                }
                break;
            case R.id.ibtnBack:
                goTo(ActiyTransaction.class, true);
                break;
            case R.id.ibtnMore:
                // moreButton stays disabled until slidePanels finishes and enables it again.
                moreButton.setEnabled(false);
                //隐藏软键盘
                if (this.getCurrentFocus() != null) {
                    InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                // 比较这两个LayoutParams的属性值，找出页面的移动方向
                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
                // A leftMargin of 0 means the menu is closed, so the panels move left by the menu
                // width using a negative step. Any other margin moves them right to close the
                // menu.
                if (l.leftMargin == 0) {
                    slidePanels(rightLayout.getLayoutParams().width, - menuHeightPx);
                } else {
                    slidePanels(rightLayout.getLayoutParams().width,  menuHeightPx);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set only from COMPOUTMONEY in a 607 reply. It is the upper limit for a submitted amount.
     */
    Double maxWithdrawable = null;
    /**
     * True until a 608 reply with a NEEDFLAG other than "Y" turns it off.
     */
    boolean pswdRequired = true;
    /**
     * Set to "fundspwd" or "bankpwd" by a 608 reply.
     */
    String pswdType = null;

    boolean pending = false;

    /**
     * Created in initViews and replaced by startQuery after it finishes, because an AsyncTask
     * cannot run twice.
     */
    TokenFetchTask queryTask = null;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {}

    @Override
    public boolean onDown(MotionEvent e) {
        // Each new touch resets the gesture state. direction records the side the main panel is
        // offset to: 1 for a positive margin, -1 for a negative one, 0 at rest.
        if (scrolling) {
            scrolling = false;
        }
        moveState = 0;
        direction = 0;
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        if (l.leftMargin > 0) {
            direction = 1;
        } else if (l.leftMargin < 0) {
            direction = -1;
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the panels' click listeners still fire.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {}

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // With touchedView set to moreButton, a tap toggles the menu like onClick does, but
        // through a SlideTask and without touching the button's enabled state.
        if (touchedView != null) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            if (touchedView == moreButton) {
                Log.d("ActiyTransaction", "[onSingleTapUp] showMore clicked! leftMargin = " + l.leftMargin);
                if (l.leftMargin == 0) {
                    new SlideTask(this).execute(rightLayout.getLayoutParams().width, - menuHeightPx);
                } else {
                    new SlideTask(this).execute(rightLayout.getLayoutParams().width,  menuHeightPx);
                }
            } else if (touchedView == mainLayout) {
                Log.d("ActiyTransaction", "[onSingleTapUp] mainLayout clicked!");
            }
        }
        // The tap counts as handled whatever view, if any, was touched.
        return true;
    }

    /**
     * 手势变量
     */
    private GestureDetector gestureDetector;

    /**
     * 刷新Layout
     */
    private WigLayoutRelative slideMenu;

    /**
     * 菜单是否在滚动
     */
    private boolean scrolling = false;

    /**
     * -1, 0 or 1 as set in onDown from the sign of the main panel's left margin.
     */
    private int direction = 0;
    /**
     * Reset to 0 in onDown.
     */
    private int moveState = 0;

    /**
     * Compared with moreButton and mainLayout in onSingleTapUp. A null value makes that method do
     * nothing.
     */
    private View touchedView = null;

    @Override
    protected void onPause() {

        super.onPause();
        // Hides the keyboard that refreshOnResume opened for the amount field.
        hideSoftInput();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is examined; repeats go straight to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //判断侧面板是否已展开
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            // Any non-zero margin consumes the back key, so back closes the menu instead of
            // leaving the page. Only a negative margin starts the slide back, by the full menu
            // width.
            if (l.leftMargin != 0) {
                if (l.leftMargin < 0) {
                    new SlideTask(this).execute(rightLayout.getLayoutParams().width, menuHeightPx);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void moveSlidePanels(int offset) {
        // Base-class slide code moves both panels through the same margin logic as this page.
        shiftPanels(offset);
    }
}
