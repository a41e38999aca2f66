/*
 * Runs the deposit screen that moves money from the user's bank account into the market account,
 * and slides a right-hand menu panel in and out by shifting layout margins.
 * ATradeApp.payAuthorized controls the flow: when it is null, initViews redirects to the funds
 * login page; otherwise it builds the form, and refreshOnResume starts a password-type query
 * whenever the value is "Y". On submit, onClick validates the password and amount and then opens a
 * confirm dialog. startPayTask runs tokenTask, and handleMessage applies Message results: code 604
 * carries the deposit outcome, and 605 carries whether a password is needed and which kind.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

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
import android.widget.Toast;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.widget.ConfirmDialog;
import com.quarilia.mit_atrade.view.widget.DragListener;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.Map;

/**
 * 入金：银行账户转入市场账户
 */

public class ActiyTransPay extends ActiyTransBase implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        DragListener {
    static String sourceName = "";
    /**
     * Static, so every instance shares it, and each run of initViews replaces it with a PayHandler
     * bound to that instance.
     */
    static Handler uiHandler;
    EditText amountInput;
    Button loginButton;
    LoadingDialog loadingDialog;
    private EditText bankInput;
    private EditText accountInput;
    private RelativeLayout mainLayout;
    private RelativeLayout rightLayout;
    private WigLayoutRelative slideMenu;
    private GestureDetector gestureDetector;
    private boolean scrolling = false;
    /**
     * Set by onDown from the main panel's margin: 1 when shifted right, -1 when shifted left, 0 at
     * rest.
     */
    private int swipeDirection = 0;
    private int dragOffset = 0;
    private View touchedView = null;

    /**
     * 密码输入框
     */
    EditText pswdInput;
    LinearLayout bankPswdLayout;
    TextView pswdTypeText;
    private ConfirmDialog confirmDialog;

    ResponseHandler requestHelper;

    boolean loading = false;

    /**
     * 是否需要密码
     */
    boolean passwordRequired = true;

    /**
     * 密码类型
     */
    String passwordType = null;

    /**
     * Created at the end of initViews. An AsyncTask can only be executed once, so startPayTask
     * replaces it after it finishes.
     */
    TokenFetchTask2 tokenTask = null;

    /**
     * 向右侧平移主面板和右侧面板;positive = 向右侧移动，否则向左侧移动;
     *
     * @param delta
     */
    private void shiftPanels(int delta) {
        // Both margins of each panel move by the same delta, so the panel keeps its width and only
        // changes position. Both panels move together, so they stay side by side.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        l.leftMargin += delta;
        l.rightMargin -= delta;
        mainLayout.setLayoutParams(l);

        l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        l.leftMargin += delta;
        l.rightMargin -= delta;
        rightLayout.setLayoutParams(l);
    }

    /**
     * 逐步平移主面板和右侧面板;slideWidth = 面板宽度 slideDirection = 每步平移量，符号为平移方向
     *
     * @param slideWidth
     * @param slideDirection
     */
    private void slidePanels(int slideWidth, int slideDirection) {
        // loop is the number of steps: whole steps plus one for any remainder. slideDirection must
        // be non-zero, or this integer division throws ArithmeticException.
        int loop = slideWidth / Math.abs(slideDirection);

        if (slideWidth % Math.abs(slideDirection) != 0) {
            loop++;
        }

        for (int i = 0; i < loop; i++) {
            int l = slideWidth - (i + 1) * Math.abs(slideDirection);
            // Each step moves by the full slideDirection while distance remains after it (l > 0).
            // The last step moves only the leftover, with the same sign. Example: slideWidth 100,
            // slideDirection -30 gives 4 steps; l is 70, 40 and 10, so the first three move -30,
            // then l is -20 and the last moves -(30-20) = -10, for -100 in total.
            shiftPanels(slideDirection < 0 ? l > 0 ? slideDirection
                    : -(Math.abs(slideDirection) - Math.abs(l))
                    : l > 0 ? slideDirection : Math.abs(slideDirection)
                    - Math.abs(l));
        }

        // 菜单可点击
        moreButton.setEnabled(true);
    }

    /**
     * Static helper that applies one margin shift to the given instance, the same as
     * moveSlidePanels.
     */
    static void slideStep(ActiyTransPay pay, int delta) {
        pay.shiftPanels(delta);
    }

    /**
     * 处理入金结果及密码类型查询结果
     */
    static void handleMessage(ActiyTransPay pay, Message message) {
        // Branches on message.what. Any other code is ignored.
        switch (message.what) {
            case 604:
                // In case 604 the submit and back buttons are re-enabled and the loading dialog
                // dismissed before the response is inspected. This means every outcome, including
                // a null obj or an exception, leaves the form usable again.
                pay.loginButton.setEnabled(true);
                pay.backButton.setEnabled(true);
                pay.loginButton.setBackgroundResource(R.drawable.bg_btn_login);
                pay.loadingDialog.dismiss();
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (CommonUtil.isValidResponse(obj)) {
                            // A response that is not a success counts as a failure unless STATE is
                            // "21106". That STATE falls through to the success path below and
                            // shows MSG as a notice.
                            if (!CommonUtil.isSuccess(obj) && !"21106".equals(obj.get("STATE"))) {
                                CommonUtil.log("ActiyTransaction", "入金操作失败" + obj, 902);
                                pay.clearInputs();
                                // The error dialog is shown only when MSG is present and not
                                // blank. Otherwise the failure is only logged, and the inputs are
                                // still cleared.
                                if (obj.containsKey("MSG") && obj.get("MSG") != null
                                        && !"".equals(obj.get("MSG").toString().trim())) {
                                    pay.requestHelper.showErrorDialog(new PayErrorCallback(pay), pay, obj);
                                }
                                break;
                            }
                            if (obj.containsKey("MSG")) {
                                pay.showAlert(obj.get("MSG").toString());
                            } else {
                                pay.showAlert("资金申请已成功发出，等待审核");
                            }
                            pay.clearInputs();
                            break;
                        }
                        CommonUtil.log("ActiyTransaction", "入金操作异常" + obj, 902);
                        pay.showAlert("入金操作出错");
                        pay.clearInputs();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("ActiyTransaction", "入金操作异常" + e.getMessage(), 902);
                        pay.showAlert("入金操作出错");
                        pay.clearInputs();
                        break;
                    }
                }
                CommonUtil.log("ActiyTransaction", "入金操作异常", 902);
                pay.showAlert("入金操作出错");
                pay.clearInputs();
                break;
            // Case 605 leaves the buttons and loading dialog alone and reports problems as toasts,
            // not alerts.
            case 605:
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (CommonUtil.isValidResponse(obj)) {
                            if (CommonUtil.isSuccess(obj)) {
                                // When NEEDFLAG is missing or null, nothing changes. When it is
                                // "Y", PASSTYPE "0" (after trimming) selects the funds password
                                // and any other value selects the bank password. A missing
                                // PASSTYPE keeps the current labels. Any other NEEDFLAG hides the
                                // password row and drops the password check in onClick.
                                if (obj.containsKey("NEEDFLAG") && obj.get("NEEDFLAG") != null) {
                                    if ("Y".equals(obj.get("NEEDFLAG").toString())) {
                                        if (obj.containsKey("PASSTYPE") && obj.get("PASSTYPE") != null) {
                                            if ("0".equals(obj.get("PASSTYPE").toString().trim())) {
                                                pay.pswdTypeText.setText("资金密码");
                                                pay.pswdInput.setHint("资金密码");
                                                pay.passwordType = "fundspwd";
                                                break;
                                            }
                                            pay.pswdTypeText.setText("银行密码");
                                            pay.pswdInput.setHint("银行密码");
                                            pay.passwordType = "bankpwd";
                                        }
                                        break;
                                    }
                                    pay.passwordRequired = false;
                                    pay.bankPswdLayout.setVisibility(View.GONE);
                                }
                                break;
                            }
                            CommonUtil.log("ActiyTransaction", "查询入金密码类型失败" + obj, 902);
                            if (obj.containsKey("MSG") && obj.get("MSG") != null
                                    && !"".equals(obj.get("MSG").toString().trim())) {
                                pay.requestHelper.showErrorDialog(new PayMessageCallback(pay), pay, obj);
                            }
                            break;
                        }
                        CommonUtil.log("ActiyTransaction", "查询入金密码类型异常" + obj, 902);
                        pay.showToast("请求密码类型出错");
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("ActiyTransaction", "查询入金密码类型异常" + e.getMessage(), 902);
                        pay.showToast("请求密码类型出错");
                        break;
                    }
                }
                CommonUtil.log("ActiyTransaction", "查询入金密码类型异常", 902);
                pay.showToast("请求密码类型出错");
                break;
            default:
                break;
        }
    }

    static void logError(String tag, String msg) {
        CommonUtil.log(tag, msg, 902);
    }

    /**
     * 启动入金请求任务
     */
    static void startPayTask(ActiyTransPay pay) {
        // With no network, the error is shown and no task starts. tokenTask must already exist, so
        // this needs initViews to have run.
        if (isNetworkAvailable(pay)) {
            // A PENDING task is started, a RUNNING one only produces a wait toast, and a FINISHED
            // one is replaced by a fresh TokenFetchTask2 because calling execute again on it would
            // throw.
            if (pay.tokenTask.getStatus() == AsyncTask.Status.PENDING) {
                pay.tokenTask.execute();
            } else if (pay.tokenTask.getStatus() == AsyncTask.Status.RUNNING) {
                pay.showToast("请稍后，正在请求...");
            } else if (pay.tokenTask.getStatus() == AsyncTask.Status.FINISHED) {
                pay.tokenTask = new TokenFetchTask2(pay);
                pay.tokenTask.execute();
            }
        } else {
            pay.showNetworkError();
        }
    }

    /**
     * 清空输入
     */
    final void clearInputs() {
        amountInput.setText("");
        // The password is cleared only when payAuthorized is "Y", the only case where the password field
        // is shown.
        if (ATradeApp.payAuthorized.equals("Y")) {

            pswdInput.setText("");
        }
    }

    /**
     * 重置提交按钮
     */
    final void resetSubmitButton() {
        // Undoes the disabling and grey background that onClick applies when submit is pressed.
        // Every early exit from validation calls it so the user can try again.
        backButton.setEnabled(true);
        loginButton.setEnabled(true);
        loginButton.setBackgroundResource(R.drawable.bg_btn_login);

    }

    /**
     * 拖动事件处理
     */
    @Override
    public final void onDrag(float dragOffset) {
    }

    /**
     * 拖动结束，根据逻辑移动界面
     */
    @Override
    public final void onDragEnd() {
        // Only a left shift (leftMargin < 0, right panel partly shown) is snapped. A right shift
        // is left where it is.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();

        if (l.leftMargin < 0) {

            // The panel snaps past the halfway point. With a right panel width of 300 and
            // leftMargin -200, 200 > 150, so it continues left by the remaining 100. With
            // leftMargin -100 it slides 100 back to the right, to rest.
            if (Math.abs(l.leftMargin) > rightLayout.getLayoutParams().width / 2) {
                new SlideTask2(this).execute(new Integer[]{rightLayout
                        .getLayoutParams().width
                        - Math.abs(l.leftMargin), -menuHeightPx});
            } else {
                new SlideTask2(this).execute(new Integer[]{
                        Math.abs(l.leftMargin), menuHeightPx});
            }
        } else if (l.leftMargin - 0 > 0) {
        }
    }

    @Override
    protected final String getPageName() {
        return "入金-ActiyTransPay";
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.trans_pay;
    }

    /**
     * 初始化数据
     */
    @Override
    protected final void initData() {
        ATradeApp.getInstance().registerActivity(this);
    }

    /**
     * 初始化控件
     */
    @Override
    protected final void initViews() {
        // With a null payAuthorized no views are set up and the user is sent to the funds login page,
        // with "source" naming this page. tokenTask is still created after either branch.
        if (ATradeApp.payAuthorized != null) {
            // These views are set up only when payAuthorized is non-null. Later methods that use
            // them, such as refreshOnResume and clearInputs, assume this branch ran.
            uiHandler = new PayHandler(this);
            loadingDialog = LoadingDialog.build(this);
            requestHelper = new ResponseHandler();
            mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
            mainLayout.setOnClickListener(this);

            rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);

            // 设置右部滑动幅度
            rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    ATradeApp.screenWidth - ScreenMetrics.getInstance()
                            .scale(50), ViewGroup.LayoutParams.WRAP_CONTENT));
            mainLayout.setOnTouchListener(this);
            rightLayout.setOnTouchListener(this);

            slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
            slideMenu.setClickListener(this);

            backButton = (ImageButton) findViewById(R.id.ibtnBack);
            backButton.setOnClickListener(this);

            titleText = (TextView) findViewById(R.id.tvTitle);
            titleText.setText("入金（银行->市场）");

            moreButton = (ImageButton) findViewById(R.id.ibtnMore);
            moreButton.setOnClickListener(this);
            // This constructor uses this activity as the gesture listener. Long presses are turned
            // off so that onLongPress never fires.
            gestureDetector = new GestureDetector(this);
            gestureDetector.setIsLongpressEnabled(false);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                    .getLayoutParams();
            // The main panel is pinned to the display width at leftMargin 0. It shares its
            // LayoutParams object with later reads, and that is why onClick and onKeyDown can test
            // leftMargin == 0 for the rest position.
            l.width = dm.widthPixels;
            mainLayout.setLayoutParams(l);
            l.leftMargin = 0;
            Log.d("ActiyTransaction", "left l.margin = " + l.leftMargin);

            l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
            // The right panel starts just past the right screen edge. Shifting both panels by
            // minus its width brings it flush with the edge and the main panel's left margin to
            // minus that width.
            l.leftMargin = dm.widthPixels;
            l.rightMargin = -l.width;
            rightLayout.setLayoutParams(l);
            Log.d("ActiyTransaction", "right l.margin = " + l.leftMargin);

            bankPswdLayout = (LinearLayout) findViewById(R.id.typeInBankPswd);

            // The password row is shown only when payAuthorized is "Y". clearInputs, onClick and
            // refreshOnResume use the same check before touching the password.
            if (!ATradeApp.payAuthorized.equals("Y")) {
                bankPswdLayout.setVisibility(View.GONE);
            }
            pswdTypeText = (TextView) findViewById(R.id.tvPswdType);
            loginButton = (Button) findViewById(R.id.btnFundsLoginSubmit);
            loginButton.setOnClickListener(this);
            bankInput = (EditText) findViewById(R.id.edtTextFundsBank);
            bankInput.setText(ATradeApp.bankName);
            accountInput = (EditText) findViewById(R.id.edtTextFundsAccount);
            accountInput.setText(ATradeApp.accountId);
            amountInput = (EditText) findViewById(R.id.edtTextFundsPay);

            pswdInput = (EditText) findViewById(R.id.edtTextFundsPswd);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("source", "ActiyTransPay");
            openActivityWithOption(ActiyTransFundsLogin.class, bundle, true);
        }

        // Created even on the redirect branch, so startPayTask always finds a task object to
        // check.
        tokenTask = new TokenFetchTask2(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay up once the screen is no longer in front.
        hideSoftInput();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected final void refreshOnResume() {
        marketLogo = (ImageView) findViewById(R.id.imgMarket_logo);
        if (SinglePatternConfig.isSinglePattern()) {
            marketLogo.setVisibility(View.GONE);
        }
        // 设置金额输入框焦点
        amountInput.requestFocus();
        // 默认弹出软键盘
        showWindowSoftInput(amountInput);

        if (ATradeApp.payAuthorized.equals("Y")) {
            // The password-type query runs on a new thread each time the screen resumes with
            // payAuthorized "Y", so the password label and hint can be refreshed on each visit.
            new Thread(new QueryPwdTypeTask(this)).start();
        }
    }

    /**
     * 获取菜单索引
     */
    @Override
    public final int getMenuIndex() {
        return 2;
    }

    /**
     * 系统返回
     */
    @Override
    public void onBackPressed() {
        switchActivity(ActiyTransaction.class, true);
    }

    /**
     * 单击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mainLayout: {
                if (getCurrentFocus() != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                }
                break;
            }
            case R.id.btnFundsLoginSubmit: {

                // 提交按钮不可点击直至下次输入
                loginButton.setEnabled(false);
                // Both buttons are disabled and the submit button greyed out before validation, so
                // a second tap cannot submit twice. Each failing check below calls
                // resetSubmitButton and leaves the switch.
                backButton.setEnabled(false);
                // 提交按钮置为灰色
                loginButton
                        .setBackgroundResource(R.drawable.bg_input_disable2);
                if (ATradeApp.payAuthorized.equals("Y")) {
                    // The password is required only when payAuthorized is "Y" and the 605 result
                    // has not cleared passwordRequired. A blank or all-space entry counts as
                    // empty.
                    if (passwordRequired
                            && pswdInput.getText().toString().trim()
                            .equals("")) {
                        Toast.makeText(this, "请输入密码信息",
                                Toast.LENGTH_LONG).show();
                        // ----重置提交按钮，以便继续下次输入
                        resetSubmitButton();
                        break;
                    }
                }
                // Checks run in order: empty, not numeric, then not above zero. The short-circuit
                // means Double.valueOf only sees text that passed the numeric check. For example,
                // "0" and "-5" fail here, while "abc" fails before any parsing.
                if ("".equals(amountInput.getText().toString().trim())|| !NumberUtil.isNumeric(amountInput.getText().toString().trim())
                        || !(Double.valueOf(amountInput.getText().toString().trim()) > 0.0)) {
                    showToast("请输入正确金额！");
                    // ----重置提交按钮，以便继续下次输入
                    resetSubmitButton();
                    break;
                }
                // 最多两位小数检测
                if (!NumberUtil.hasAtMostTwoDecimals(amountInput.getText().toString().trim())) {
                    showToast("资金格式不正确，最多有两位小数");
                    // ----重置提交按钮，以便继续下次输入
                    resetSubmitButton();
                    break;
                }
                if (isNetworkAvailable(this)) {
                    // One dialog is created lazily and reused. Its message and both listeners are
                    // set again on each submit so the amount shown matches the current input.
                    if(confirmDialog==null){
                        confirmDialog=new ConfirmDialog(this);}
                    confirmDialog.setMessage("从您的银行账户向市场账户转入"+amountInput.getText().toString().trim()+"元");
                    confirmDialog.setNegativeButton("取消", new PayCancelClickListener(ActiyTransPay.this));
                    confirmDialog.setPositiveButton("确定", new PayConfirmClickListener(ActiyTransPay.this));
                    confirmDialog.create(false).show();
                } else {
                    CommonUtil.log("ActiyTransaction", getResources().getString(R.string.networkExcept),902);
                    showNetworkError();
                    // Without a network, the entered amount and password are cleared as well as
                    // the button being reset.
                    clearInputs();
                    resetSubmitButton();
                }

                break;
            }
            case R.id.ibtnBack: {
                switchActivity(ActiyTransaction.class, true);
                break;
            }
            case R.id.ibtnMore: {
                // 菜单不可点击直至菜单完全划出
                moreButton.setEnabled(false);

                if (getCurrentFocus() != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                }

                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                        .getLayoutParams();

                // A leftMargin of 0 means the main panel is at rest, so it slides by
                // -menuHeightPx to bring in the right panel. Any other margin slides it back.
                if (l.leftMargin == 0) {
                    // 菜单显示时，move to left
                    slidePanels(rightLayout.getLayoutParams().width,
                            -menuHeightPx);
                } else {
                    // 菜单隐藏时，move to right
                    slidePanels(rightLayout.getLayoutParams().width,
                            menuHeightPx);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (scrolling) {
            scrolling = false;
        }

        // Each new touch starts from zero drag offset, and the direction is taken from the main
        // panel's current margin.
        dragOffset = 0;
        swipeDirection = 0;
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        if (l.leftMargin > 0) {
            swipeDirection = 1;
        } else if (l.leftMargin < 0) {
            swipeDirection = -1;
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the Android back key. A repeat count of 0 limits this to the first press
        // of a held key.
        if (keyCode == 4 && event.getRepeatCount() == 0) {

            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                    .getLayoutParams();
            // When the panel is at rest, the key goes to default handling, which ends in
            // onBackPressed.
            if (l.leftMargin == 0) {
                return super.onKeyDown(keyCode, event);
            }

            if (l.leftMargin > 0) {
            } else if (l.leftMargin < 0) {
                // When the menu is open to the left, back slides the panels right by the full
                // panel width and is consumed instead of leaving the page. From leftMargin equal
                // to minus the width, this returns to 0.
                new SlideTask2(this).execute(new Integer[]{
                        rightLayout.getLayoutParams().width, menuHeightPx});
            }
            // A right-shifted panel also consumes the key, but nothing moves.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * 单击测试
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // When the tapped view is moreButton, the menu toggles the same way as the ibtnMore click,
        // but through SlideTask2 instead of slidePanels. A tap on mainLayout is only logged.
        if (touchedView != null) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                    .getLayoutParams();
            if (touchedView == moreButton) {
                Log.d("ActiyTransaction",
                        "[onSingleTapUp] showMore clicked! leftMargin = "
                                + l.leftMargin);
                if (l.leftMargin == 0) {
                    new SlideTask2(this)
                            .execute(new Integer[]{rightLayout
                                    .getLayoutParams().width,
                                    -menuHeightPx});
                } else {
                    new SlideTask2(this).execute(new Integer[]{rightLayout
                            .getLayoutParams().width, menuHeightPx});
                }
            } else if (touchedView == mainLayout) {
                Log.d("ActiyTransaction",
                        "[onSingleTapUp] mainLayout clicked!");
            }
        }
        return true;
    }

    @Override
    protected void moveSlidePanels(int offset) {
        // Applies one margin shift to both panels through shiftPanels.
        shiftPanels(offset);
    }
}
