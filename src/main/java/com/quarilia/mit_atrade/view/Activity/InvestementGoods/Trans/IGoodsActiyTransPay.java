/*
 * Runs the bank-to-market deposit page, and a side menu that slides in from the right by shifting
 * the margins of mainLayout and rightLayout together. initViews builds the form only when
 * ATradeApp.payAuthorized is set; otherwise it opens the funds login page. When payAuthorized is
 * "Y", each resume starts a thread to query the deposit password type. Submitting validates the
 * password and amount, then asks for confirmation in a dialog. submitPay fetches a token through
 * FetchTokenTask. handlePayMessage handles both results: message 605 sets or hides the password
 * field, and message 604 reports the deposit outcome and clears the form.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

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
import android.widget.Toast;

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

public class IGoodsActiyTransPay extends IGoodsActiyTransBase implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    /** 侧滑菜单每步移动的距离 */
    static final int slideSpeed = ScreenMetrics.getInstance().scale(80);
    /**
     * Built in initViews with long press turned off, so onLongPress is never reached through it.
     */
    private GestureDetector gestureDetector;
    /**
     * Reset to false in onDown.
     */
    private boolean mFlinging = false;
    private View lastTouchedView = null;
    //平移菜单图标
    private WigLayoutRelative slideMenu;
    RelativeLayout mainLayout;//首页
    RelativeLayout rightLayout;//默认隐藏
    // where the main layout stood at the last touch: -1 shifted left, 1 shifted right, 0 at rest
    private int scrollDirection = 0;
    /**
     * Reset to 0 on each onDown.
     */
    private int gestureState = 0;


    //新规影藏密码输入框变量
    LinearLayout bankPswdLayout;
    private EditText bankEdit;
    private EditText accountEdit;
    EditText payAmountEdit, pswdEdit;
    /**
     * Static and replaced in initViews with a PayHandler bound to the newest instance of this
     * page.
     */
    static Handler handler;
    /**
     * Created in initViews and recreated by submitPay once a run has finished, because an
     * AsyncTask can be executed only once.
     */
    FetchTokenTask loadDataTask;
    LoadingDialog loadingDialog;
    boolean loaded = false;
    Button submitButton;
    private ConfirmDialog confirmDialog;

    boolean pswdRequired = true;    // false when the server asks for no password
    String pswdType = null;       // password type of the deposit: fundspwd or bankpwd
    String token;                 // 入金令牌，FetchTokenTask取得
    String pswdTypeCache = null;
    TextView pswdTypeText;

    /**
     * Used only to recover from results that need a relogin, with a callback that repeats the
     * failed request type.
     */
    ResponseHandler payRequester;

    /**
     * Adds deviation to the left margins and subtracts it from the right margins of both layouts,
     * so each keeps its width and both move together; a negative value moves them left, opening
     * the menu.
     */
    void shiftLayouts(int deviation) {
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        l.leftMargin = l.leftMargin + deviation;
        l.rightMargin = l.rightMargin - deviation;
        mainLayout.setLayoutParams(l);
        l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        l.leftMargin = l.leftMargin + deviation;
        l.rightMargin = l.rightMargin - deviation;
        rightLayout.setLayoutParams(l);
    }


    /**
     * Only a tap whose last touched view is moreButton moves anything; a tap on the main layout is
     * just logged.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        // 点击处理
        if (lastTouchedView != null) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            if (lastTouchedView == moreButton) {
                Log.d("ActiyTransaction", "[onSingleTapUp] showMore clicked! leftMargin = " + l.leftMargin);
                // A left margin of 0 means the menu is closed, so it slides left by the full menu
                // width; any other margin slides it right to close.
                if (l.leftMargin == 0) {
                    new SlideTask(this).execute(rightLayout.getLayoutParams().width, -slideSpeed);
                } else {
                    new SlideTask(this).execute(rightLayout.getLayoutParams().width, slideSpeed);
                }
            } else if (lastTouchedView == mainLayout) {
                Log.d("ActiyTransaction", "[onSingleTapUp] mainLayout clicked!");
            }
        }

        return true;
    }

    /**
     * Moves both layouts by lW in total, in steps of |s| pixels, with the sign of s giving the
     * direction; s must not be zero because it divides by |s|. All steps run within this one call.
     */
    private void animateSlide(int lW, int s) {
        int incrementCount = lW / Math.abs(s);
        // Rounds the step count up so a remainder still gets a final, shorter step. For example,
        // lW 600 and s -80 give 7 full steps plus one more.
        if ((lW % Math.abs(s)) != 0) incrementCount += 1;
        for (int i = 0; i < incrementCount; i++) {
            Integer currentLeft = lW - (i + 1) * Math.abs(s);
            Integer deviation = s;
            if (s < 0) {
                if (currentLeft > 0) {
                    deviation = s;
                } else {
                    // The last step covers only what is left. With lW 600 and s -80, step 8 has
                    // currentLeft -40 and shifts by -(80-40) = -40, so the total is exactly -600.
                    deviation = -(Math.abs(s) - Math.abs(currentLeft));
                }
            } else {
                if (currentLeft > 0) {
                    deviation = s;
                } else {
                    deviation = Math.abs(s) - Math.abs(currentLeft);
                }
            }
            shiftLayouts(deviation);
        }
        // Re-enables the button that onClick disabled before the slide began.
        moreButton.setEnabled(true);
    }

    // 604: result of the deposit request, 605: result of the deposit password type query
    void handlePayMessage(Message msg) {
        // Each inner break leaves the whole switch, so the closing log-and-error lines of each
        // case run only when msg.obj is null.
        switch (msg.what) {
            case 604:
                // The submit and back buttons and the loading dialog are released first, whatever
                // the outcome.
                resetSubmitButton();
                loadingDialog.dismiss();
                if (msg.obj != null) {
                    try {
                        Map obj = (Map) msg.obj;
                        if (CommonUtil.isValidResult(obj)) {
                            // A valid result that is not a success is treated as a failure, unless
                            // STATE is "21106", which goes on to the success message below.
                            if (!CommonUtil.isSuccess(obj) && !"21106".equals(obj.get("STATE"))) {
                                CommonUtil.log("ActiyTransaction", "入金操作失败" + obj, 902);
                                clearPayInput();
                                // A failure needing a relogin is passed to payRequester; other
                                // failures only log and clear the form, with no message shown.
                                if (CommonUtil.needsRelogin(obj)) {
                                    payRequester.handleError(new PayReloginCallback(this), this, obj);
                                }
                                break;
                            }
                            // The server's MSG text takes priority over the default confirmation.
                            if (obj.containsKey("MSG")) {
                                showMessage(obj.get("MSG").toString());
                            } else {
                                showMessage("资金申请已成功发出，等待审核");
                            }
                            clearPayInput();
                            break;
                        }
                        // Reached when the result map is not valid; the same error text is shown
                        // as for an exception or a null result.
                        CommonUtil.log("ActiyTransaction", "入金操作异常" + obj, 902);
                        showMessage("入金操作出错");
                        clearPayInput();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("ActiyTransaction", "入金操作异常" + e.getMessage(), 902);
                        showMessage("入金操作出错");
                        clearPayInput();
                        break;
                    }
                }
                CommonUtil.log("ActiyTransaction", "入金操作异常", 902);
                showMessage("入金操作出错");
                clearPayInput();
                break;
            case 605:
                if (msg.obj != null) {
                    try {
                        Map obj = (Map) msg.obj;
                        if (CommonUtil.isValidResult(obj)) {
                            if (CommonUtil.isSuccess(obj)) {
                                // If NEEDFLAG is missing or null, nothing changes, so pswdRequired
                                // stays true and the password field stays visible.
                                if (obj.containsKey("NEEDFLAG") && obj.get("NEEDFLAG") != null) {
                                    if ("Y".equals(obj.get("NEEDFLAG").toString())) {
                                        if (obj.containsKey("PASSTYPE") && obj.get("PASSTYPE") != null) {
                                            // PASSTYPE "0" selects the funds password; any other
                                            // value selects the bank password. If PASSTYPE is
                                            // missing, pswdType stays null and the labels are left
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
                                    // Any NEEDFLAG other than "Y" turns off the password check in
                                    // onClick and hides the password block.
                                    pswdRequired = false;
                                    bankPswdLayout.setVisibility(View.GONE);
                                }
                                break;
                            }
                            CommonUtil.log("ActiyTransaction", "查询入金密码类型失败" + obj, 902);
                            if (CommonUtil.needsRelogin(obj)) {
                                payRequester.handleError(new PwdTypeReloginCallback(this), this, obj);
                            }
                            break;
                        }
                        CommonUtil.log("ActiyTransaction", "查询入金密码类型异常" + obj, 902);
                        showError("请求密码类型出错");
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("ActiyTransaction", "查询入金密码类型异常" + e.getMessage(), 902);
                        showError("请求密码类型出错");
                        break;
                    }
                }
                CommonUtil.log("ActiyTransaction", "查询入金密码类型异常", 902);
                showError("请求密码类型出错");
                break;
            default:
                break;
        }
    }

    /**
     * Logs with the same 902 value that handlePayMessage passes to CommonUtil.log.
     */
    static void logFailure(String tag, String message) {
        CommonUtil.log(tag, message, 902);
    }

    // slides the menu fully open or closed, depending on how far it was dragged
    void finishSlide() {
        // Acts only when the main layout is shifted left, meaning the menu is partly open; a
        // margin of zero or more is left as it is.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        if (l.leftMargin < 0) {
            // Past half the menu width it completes the opening; otherwise it slides back. With
            // width 600 and margin -350, it moves 250 further left; with margin -200, it moves 200
            // right.
            if (Math.abs(l.leftMargin) > rightLayout.getLayoutParams().width / 2) {
                new SlideTask(this).execute(rightLayout.getLayoutParams().width - Math.abs(l.leftMargin), -slideSpeed);
            } else {
                new SlideTask(this).execute(Math.abs(l.leftMargin), slideSpeed);
            }
        }
    }

    /**
     * Without a network connection, only the network error is shown and no task is created or run.
     */
    void submitPay() {
        if (loadDataTask == null) {
            loadDataTask = new FetchTokenTask(this);
        }
        if (isNetworkAvailable(this)) {
            // A running task is left alone, so a second submit during a fetch starts no second
            // request.
            if (loadDataTask.getStatus() == AsyncTask.Status.PENDING) {
                loadDataTask.execute();
            } else if (loadDataTask.getStatus() != AsyncTask.Status.RUNNING
                    && loadDataTask.getStatus() == AsyncTask.Status.FINISHED) {
                // A finished task cannot be executed again, so a new one replaces it.
                loadDataTask = new FetchTokenTask(this);
                loadDataTask.execute();
            }
        } else {
            showNetworkError();
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so touches on both layouts are not consumed by this listener.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        // Each new touch clears the fling and gesture state left by the previous gesture.
        if (IGoodsActiyTransPay.this.mFlinging) {
            IGoodsActiyTransPay.this.mFlinging = false;
        }

        IGoodsActiyTransPay.this.gestureState = 0;
        scrollDirection = 0;
        RelativeLayout.LayoutParams lMainLayout = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        // Records which side the main layout currently stands on: 1 for a positive margin, -1 for
        // a negative one, 0 at rest.
        if (lMainLayout.leftMargin > 0) {
            IGoodsActiyTransPay.this.scrollDirection = 1;
        } else if (lMainLayout.leftMargin < 0) {
            IGoodsActiyTransPay.this.scrollDirection = -1;
        }
        return true;
    }

    final void clearPayInput() {

        payAmountEdit.setText("");
        // The password field is only in use when payAuthorized is "Y", so it is only cleared then.
        if (ATradeApp.payAuthorized.equals("Y")) {
            pswdEdit.setText("");
        }

    }

    @Override
    protected final String getPageName() {
        return "入金-ActiyTransPay";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ig_trans_pay;
    }

    @Override
    protected final void initData() {
        // Registers this page with the application object.
        ATradeApp.getInstance().registerActivity(this);
    }

    @Override
    protected final void initViews() {
        // Without payAuthorized the page cannot work, so it opens the funds login instead and passes
        // this page as the source.
        if (ATradeApp.payAuthorized != null) {
            // The handler is set before anything else, so results can reach this instance.
            IGoodsActiyTransPay.handler = new PayHandler(this);
            loadDataTask = new FetchTokenTask(this);
            loadingDialog = LoadingDialog.build(this);
            payRequester = new ResponseHandler();


            mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
            rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
            // The menu is made narrower than the screen by a scaled 50, so part of the main layout
            // stays visible when the menu is open.
            rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50), RelativeLayout.LayoutParams.WRAP_CONTENT));

            mainLayout.setOnTouchListener(this);
            rightLayout.setOnTouchListener(this);
            slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
            slideMenu.setClickListener(new PaySlideListener(this));
            moreButton = (ImageButton) findViewById(R.id.ibtnMore);
            moreButton.setOnClickListener(this);
            // initialize the gesture detector
            gestureDetector = new GestureDetector(this);
            gestureDetector.setIsLongpressEnabled(false);
            RelativeLayout.LayoutParams l;
            DisplayMetrics resolutionMetrics = this.getResources().getDisplayMetrics();

            l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            // main layout takes the full screen width
            l.width = resolutionMetrics.widthPixels;
            mainLayout.setLayoutParams(l);

            l.leftMargin = 0;
            Log.d("ActiyTransaction", "left l.margin = " + l.leftMargin);

            // right layout starts just beyond the right edge of the screen
            l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
            // The menu starts just past the right edge of the display. After a full open shift of
            // minus its width, its left margin becomes widthPixels minus width. For example, 1080
            // minus 930 gives 150.
            l.leftMargin = resolutionMetrics.widthPixels;
            // A negative right margin equal to the width keeps the menu at its full width while it
            // lies off screen.
            l.rightMargin = -l.width;

            rightLayout.setLayoutParams(l);
            Log.d("ActiyTransaction", "right l.margin = " + l.leftMargin);
            bankPswdLayout = (LinearLayout) findViewById(R.id.typeInBankPswd);
            // Outside payAuthorized "Y" no password is entered, so the whole block is hidden.
            if (!ATradeApp.payAuthorized.equals("Y")) {
                //影藏密码输入框：
                bankPswdLayout.setVisibility(View.GONE);

            }
            pswdTypeText = (TextView) findViewById(R.id.tvPswdType);

            titleView = (TextView) findViewById(R.id.tvTitle);
            titleView.setText("入金（银行->市场）");

            backButton = (ImageButton) findViewById(R.id.ibtnBack);
            backButton.setOnClickListener(this);
            submitButton = (Button) findViewById(R.id.btnFundsLoginSubmit);
            submitButton.setOnClickListener(this);
            bankEdit = (EditText) findViewById(R.id.edtTextFundsBank);
            bankEdit.setText(ATradeApp.bankName);
            accountEdit = (EditText) findViewById(R.id.edtTextFundsAccount);
            accountEdit.setText(ATradeApp.accountId);
            payAmountEdit = (EditText) findViewById(R.id.edtTextFundsPay);
            pswdEdit = (EditText) findViewById(R.id.edtTextFundsPswd);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("source", "IGoodsActiyTransPay");
            openActivity(IGoodsActiyTransFundsLogin.class, bundle, true);
        }

    }

    @Override
    protected final void refreshOnResume() {
        logoView = (ImageView) findViewById(R.id.imgMarket_logo);
        // In single pattern mode the market logo is hidden.
        if (SinglePatternConfig.isSinglePattern()) {
            logoView.setVisibility(View.GONE);
        }
        //请求获取密码类型
        if (ATradeApp.payAuthorized.equals("Y")) {
            // The query runs on a new thread on every resume; its result arrives as case 605 and
            // may hide the password block or relabel it.
            new Thread(new QueryDepositPwdTypeThread(this)).start();
        }
    }

    @Override
    public final int getMenuIndex() {
        return 2;
    }

    @Override
    public void onBackPressed() {
        // Back always returns to the transaction page instead of the default back behaviour.
        openActivity(IGoodsActiyTransaction.class, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFundsLoginSubmit:
                //提交入金请求
                submitButton.setEnabled(false);
                backButton.setEnabled(false);
                //按钮背景
                submitButton.setBackgroundResource(R.drawable.bg_input_disable2);

                if (ATradeApp.payAuthorized.equals("Y")) {
                    // The password is required only under payAuthorized "Y" and while case 605 has
                    // not set pswdRequired to false.
                    if (pswdRequired && pswdEdit.getText().toString().trim().equals("")) {
                        Toast.makeText(this, "请输入密码信息", Toast.LENGTH_LONG).show();
                        resetSubmitButton();
                        break;
                    }
                }

                // The amount must be non-empty, numeric and greater than zero, so "0" or "abc" is
                // rejected here.
                if (!"".equals(payAmountEdit.getText().toString().trim()) && NumberUtil.isNumeric(payAmountEdit.getText().toString().trim()) && Double.valueOf(payAmountEdit.getText().toString().trim()) > 0) {
                    // An amount such as "12.345" passes the checks above but is rejected here for
                    // having three decimals.
                    if (NumberUtil.hasAtMostTwoDecimals(payAmountEdit.getText().toString().trim())) {
                        if (isNetworkAvailable(this)) {
                            // One dialog is created lazily and reused, with its message and both
                            // listeners set again on every submit.
                            if (confirmDialog == null)
                                confirmDialog = new ConfirmDialog(this);
                            confirmDialog.setMessage("从您的银行账户向市场账户转入" + payAmountEdit.getText().toString().trim() + "元");
                            confirmDialog.setNegativeButton("取消", new PayDismissListener(IGoodsActiyTransPay.this));
                            confirmDialog.setPositiveButton("确定", new PaySubmitConfirmListener(IGoodsActiyTransPay.this));

                            // The dialog cannot be dismissed by back or by an outside touch, so
                            // one of its two buttons must handle it.
                            confirmDialog.setCancelable(false).show();
                        } else {
                            // Offline, the inputs are cleared and the buttons are released without
                            // showing a dialog.
                            CommonUtil.log("ActiyTransaction", getResources().getString(R.string.networkExcept), 902);
                            showNetworkError();
                            clearPayInput();
                            resetSubmitButton();
                        }
                    } else {
                        showError("资金格式不正确，最多有两位小数");
                        resetSubmitButton();
                    }
                } else {
                    showError("请输入正确金额！");
                    resetSubmitButton();
                }
                break;
            case R.id.ibtnBack:
                openActivity(IGoodsActiyTransaction.class, true);
                break;
            case R.id.ibtnMore:
                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
                // Hides the soft keyboard of the focused view before the layouts move.
                View v2 = getCurrentFocus();
                if (v2 != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v2.getWindowToken(), 0);
                }
                // Disabled until animateSlide finishes, which blocks a second toggle during the
                // slide.
                moreButton.setEnabled(false);

                // The same open or close choice as onSingleTapUp, but it runs through
                // animateSlide.
                if (l.leftMargin == 0) {
                    animateSlide(rightLayout.getLayoutParams().width, -slideSpeed);
                } else {
                    animateSlide(rightLayout.getLayoutParams().width, slideSpeed);
                }
                break;
        }
    }

    /**
     * Restores both buttons and the normal submit background; this undoes the disabling done in
     * onClick.
     */
    final void resetSubmitButton() {
        backButton.setEnabled(true);
        submitButton.setEnabled(true);
        submitButton.setBackgroundResource(R.drawable.bg_btn_login);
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
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first press of the back key is handled; repeats from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            if (l.leftMargin != 0) {
                // A positive margin does nothing, but the key is still consumed by the return
                // below.
                if (l.leftMargin > 0) {

                } else if (l.leftMargin < 0) {
                    // An open menu is closed by sliding right by the full menu width, and the key
                    // is consumed instead of leaving the page.
                    new SlideTask(this).execute(rightLayout.getLayoutParams().width, slideSpeed);
                }
                return true;
            }
        }

        // With the layouts at rest, the back key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }


}
