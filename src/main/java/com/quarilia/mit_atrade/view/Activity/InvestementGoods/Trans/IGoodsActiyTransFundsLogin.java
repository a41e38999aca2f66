/*
 * Funds-login screen: the account field is filled from ATradeApp.accountId and locked, and a
 * background FundsLoginTask is started once a password is entered. handleResult reads result
 * messages. On a successful login it copies the password and the bank details from the response
 * into static ATradeApp fields, sets three authorization flags to "Y", and starts
 * NeedPswdTypeTask. The outcome of that query (message code 1) opens the page named by the
 * intent's "source" extra. Every failure path shows an error dialog or message, and most also null
 * the password and flags through clearFundsSession. A right-hand panel slides in and out by
 * shifting the margins of mainLayout and rightLayout together in steps of slideSpeed.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.ActiyBase;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.Map;

public class IGoodsActiyTransFundsLogin extends IGoodsActiyTransBase implements
        OnGestureListener, OnClickListener, OnTouchListener,
        OnItemClickListener {
    /** 侧滑菜单每步移动的距离 */
    static final int slideSpeed = ScreenMetrics.getInstance().scale(80);
    private CheckBox pswdToggleBox;
    private Button submitButton;
    private boolean slideInProgress = false;
    /**
     * Set in onDown from the sign of mainLayout's left margin: 1 when shifted right, -1 when
     * shifted left, 0 when closed.
     */
    private int slideDirection = 0;
    private int tapOffset = 0;
    private GestureDetector gestureDetector;
    /**
     * Starts as null and is compared against moreButton5 and mainLayout in onSingleTapUp; while it
     * is null, a tap does nothing.
     */
    private View touchedView = null;

    private ImageButton backButton2; // back button
    private ImageButton moreButton5; // Slide the menu control key
    private WigLayoutRelative slideMenu; // Slide the menu of controls

    private EditText accountEdit;
    EditText pswdEdit;
    RelativeLayout mainLayout;
    RelativeLayout rightLayout;

    // Tools
    ResponseHandler transRequester;
    LoadingDialog loadingDialog;

    /**
     * Static, so it is shared by all instances; each initViews replaces it with a handler bound to
     * the newest activity.
     */
    static Handler handler;
    boolean loginInProgress = false;

    /**
     * Adds the offset to each left margin and subtracts it from each right margin, so both panels
     * keep their widths and stay side by side. For example, offset -80 turns mainLayout's left
     * margin from 0 into -80 and rightLayout's from the screen width into the screen width minus
     * 80.
     */
    private void shiftPanels(int offset) {
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        l.leftMargin += offset;
        l.rightMargin -= offset;
        mainLayout.setLayoutParams(l);

        RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) rightLayout
                .getLayoutParams();
        r.leftMargin += offset;
        r.rightMargin -= offset;
        rightLayout.setLayoutParams(r);
    }

    /**
     * Moves the panels leftWidth pixels in ceil(leftWidth/|offset|) steps, shortening the last
     * step so the total is exact; offset must be non-zero because it is a divisor. For leftWidth
     * 300 and offset -80: 300/80 = 3 with remainder 60, so times = 4; the remaining distances are
     * 220, 140, 60, -20, so the shifts are -80, -80, -80 and then -(80-20) = -60, which adds up to
     * -300. All steps run inside this one call.
     */
    private void animateSlide(int leftWidth, int offset) {
        int times = leftWidth / Math.abs(offset);
        if ((leftWidth % Math.abs(offset)) != 0) {
            times++;
        }
        for (int i = 0; i < times; i++) {
            Integer _leftWidth = leftWidth;
            Integer _offset = offset;
            Integer _times = i + 1;
            // Distance still uncovered after this step; zero or below means this is the final,
            // shortened step.
            int tmpWidth = _leftWidth - (Math.abs(_offset) * _times);
            if (_offset < 0) {
                if (tmpWidth > 0) {
                    shiftPanels(_offset);
                } else {
                    shiftPanels(-(Math.abs(_offset) - Math.abs(tmpWidth)));
                }
            } else {
                if (tmpWidth > 0) {
                    shiftPanels(_offset);
                } else {
                    shiftPanels(Math.abs(_offset) - Math.abs(tmpWidth));
                }
            }
        }
        // Pairs with onClick, which disables the button before calling this method.
        moreButton5.setEnabled(true);
    }

    // Snap the panels open or closed depending on how far they were dragged
    static void settleSlide(IGoodsActiyTransFundsLogin login) {
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) login.mainLayout
                .getLayoutParams();
        if (l.leftMargin < 0) {
            if (Math.abs(l.leftMargin) > login.rightLayout.getLayoutParams().width / 2) {
                new SlideAnimTask3(login).execute(login.rightLayout.getLayoutParams().width
                        - Math.abs(l.leftMargin), -slideSpeed);
            } else {
                new SlideAnimTask3(login).execute(Math.abs(l.leftMargin), slideSpeed);
            }
        }
    }

    /**
     * Static entry point to the private shiftPanels, for callers that hold only the activity
     * reference.
     */
    static void moveLayouts(IGoodsActiyTransFundsLogin login, int offset) {
        login.shiftPanels(offset);
    }

    /**
     * Code 1 carries the password-type query result and code 6001 the funds-login result; any
     * other code is ignored. Every break inside the try blocks leaves the switch, so the failure
     * lines after the if block run only when message.obj is null.
     */
    static void handleResult(IGoodsActiyTransFundsLogin login, Message message) {
        switch (message.what) {
            // Result of the required password type query
            case 1:
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (CommonUtil.isValidResponse(obj)) {
                            if (CommonUtil.isSuccess(obj)) {
                                // Navigation happens only when NEEDFLAG is present and non-null
                                // and the intent carries a "source" extra; otherwise the break
                                // below ends handling with no page change and no message.
                                if (obj.containsKey("NEEDFLAG") && obj.get("NEEDFLAG") != null
                                        && login.getIntent() != null
                                        && login.getIntent().getStringExtra("source") != null) {
                                    String source = login.getIntent().getStringExtra("source");
                                    // Compares source with five page names in turn and opens the
                                    // first match, always passing the same "account" extra and
                                    // false. An unrecognised source falls through to the break
                                    // below.
                                    if (source.equals("IGoodsActiyTransFundsDetail")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("account", "values");
                                        login.openPageWithExtras(IGoodsActiyTransFundsDetail.class, bundle, false);
                                        break;
                                    }
                                    if (source.equals("IGoodsActiyTransPay")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("account", "values");
                                        login.openPageWithExtras(IGoodsActiyTransPay.class, bundle, false);
                                        break;
                                    }
                                    if (source.equals("IGoodsActiyTransGain")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("account", "values");
                                        login.openPageWithExtras(IGoodsActiyTransGain.class, bundle, false);
                                        break;
                                    }
                                    if (source.equals("IGoodsActiyTransTodayFundsDetail")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("account", "values");
                                        login.openPageWithExtras(IGoodsActiyTransTodayFundsDetail.class, bundle, false);
                                        break;
                                    }
                                    if (source.equals("IGoodsActiyTransBankLeft")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("account", "values");
                                        login.openPageWithExtras(IGoodsActiyTransBankLeft.class, bundle, false);
                                    }
                                }
                                break;
                            }
                            // The response is valid but not a success: the session is cleared, and
                            // an error dialog appears only if the response carries a message.
                            clearFundsSession();
                            CommonUtil.log("ActiyTransFundsLogin",
                                    "查询需求密码类型失败" + obj, 902);
                            if (CommonUtil.hasMsg(obj)) {
                                login.transRequester.handleErrorResponse(new PswdTypeErrorListener(login), login, obj);
                            }
                            break;
                        }
                        // Reached when isValidResponse rejects the map.
                        clearFundsSession();
                        CommonUtil.log("ActiyTransFundsLogin",
                                "查询需求密码类型异常" + obj, 902);
                        login.showMessage("请求需求密码类型出错");
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        clearFundsSession();
                        CommonUtil.log("ActiyTransFundsLogin",
                                "查询需求密码类型异常" + e.getMessage(), 902);
                        login.showMessage("请求需求密码类型出错");
                        break;
                    }
                }
                clearFundsSession();
                CommonUtil.log("ActiyTransFundsLogin",
                        "查询需求密码类型异常", 902);
                login.showMessage("请求需求密码类型出错");
                break;
            // Funds login result
            case 6001:
                // Dismisses the dialog that onClick shows before starting FundsLoginTask, whatever
                // the outcome.
                login.loadingDialog.dismiss();
                try {
                    Map obj = (Map) message.obj;
                    // A null or empty map counts as a failed login.
                    if (obj != null && !"".equals(obj) && obj.size() > 0) {
                        // STATE "0" means the login succeeded.
                        if ("0".equals(obj.get("STATE"))) {
                            // Read before the field is cleared at the end of this case; moving the
                            // clear earlier would store an empty password.
                            ATradeApp.fundsPassword = login.pswdEdit.getText().toString().trim();
                            // Any of these keys that is missing makes toString throw; the catch
                            // below then clears the session and shows the error message.
                            ATradeApp.bankId = obj.get("BANKID").toString();
                            ATradeApp.bankName = obj.get("BANKNAME").toString();
                            ATradeApp.bankType = obj.get("BANKTYPE").toString();
                            ATradeApp.compId = obj.get("COMPID").toString();
                            ATradeApp.bankAccountNo = obj.get("CUSTBANKACCTNO").toString();
                            ATradeApp.ifRate = obj.get("IFRATE").toString();
                            ATradeApp.moneyType = obj.get("MONEYTYPE").toString();
                            ATradeApp.payAuthorized = "Y";
                            ATradeApp.gainAuthorized = "Y";
                            ATradeApp.bankQueryAuthorized = "Y";
                            // The password-type query starts only after the login fields above are
                            // stored.
                            new Thread(new NeedPswdTypeTask(login)).start();
                        } else {
                            CommonUtil.log("ActiyTransFundsLogin",
                                    "资金登录handle异常", 902);
                            // A failure state reported by the server goes to the shared error
                            // handler; unlike the other failure paths, this one does not call
                            // clearFundsSession.
                            login.transRequester.handleErrorResponse(new FundsLoginErrorListener(login), login, obj);
                        }
                    } else {
                        clearFundsSession();
                        CommonUtil.log("ActiyTransFundsLogin",
                                "资金登录handle异常", 901);
                        login.showMessage("资金登录出错");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    clearFundsSession();
                    CommonUtil.log("ActiyTransFundsLogin", "资金登录handle异常",
                            901);
                    login.showMessage("资金登录出错");
                }
                // Runs on every login outcome, including after an exception, so the password never
                // stays in the field.
                login.pswdEdit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Logs with the same code 902 that the handlers above use.
     */
    static void logError(String tag, String msg) {
        CommonUtil.log(tag, msg, 902);
    }

    /**
     * Nulls only the password and the three authorization flags; the bank fields set on login keep
     * their values.
     */
    static void clearFundsSession() {
        ATradeApp.fundsPassword = null;
        ATradeApp.payAuthorized = null;
        ATradeApp.gainAuthorized = null;
        ATradeApp.bankQueryAuthorized = null;
    }

    @Override
    protected final void initViews() {
        // Must come first so a handler exists before any task can post a result.
        handler = new FundsLoginHandler(this);
        transRequester = new ResponseHandler();
        loadingDialog = LoadingDialog.newInstance(this);
        logoView = (ImageView) findViewById(R.id.imgMarket_logo);
        logoView.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("资金登录");

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
        // The right panel is narrower than the screen by a scaled 50 pixels, so part of the main
        // page stays visible while it is open.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50), RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightLayout.setLayoutParams(layoutParam);
        mainLayout.setOnTouchListener(this);
        rightLayout.setOnTouchListener(this);

        slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
        slideMenu
                .setClickListener(new FundsLoginRefreshListener(this));

        moreButton5 = (ImageButton) findViewById(R.id.ibtnMore);
        moreButton5.setOnClickListener(this);

        /**
         * 自动触发长按事件：false设置可以阻止长按，当然前提是在return true的情况下。
         */
        gestureDetector = new GestureDetector(this);
        gestureDetector.setIsLongpressEnabled(false);

        // 屏幕宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();

        // mainLayout fills the screen width and starts with left margin 0, the closed position.
        l.width = dm.widthPixels;
        mainLayout.setLayoutParams(l);

        l.leftMargin = 0;
        Log.d("ActiyTransFundsLogin", "left l.margin = " + l.leftMargin);

        RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) rightLayout
                .getLayoutParams();
        // These margins park rightLayout just past the right screen edge, so it is hidden until
        // the panels shift left.
        r.leftMargin = dm.widthPixels;
        r.rightMargin = -r.width;
        rightLayout.setLayoutParams(r);
        Log.d("ActiyTransFundsLogin", "right l.margin = " + r.leftMargin);

        accountEdit = (EditText) findViewById(R.id.edtTextTransLoginAccount);
        accountEdit.setText(ATradeApp.accountId);
        // The account cannot be edited; only the password is entered here.
        accountEdit.setEnabled(false);

        pswdEdit = (EditText) findViewById(R.id.edtTextTransLoginPswd);

        // back button
        backButton2 = (ImageButton) findViewById(R.id.ibtnBack);
        backButton2.setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.btnFundsLoginSubmit);
        submitButton.setOnClickListener(this);

        pswdToggleBox = (CheckBox) findViewById(R.id.btnDisplayTransLoginPswd);
        // Clicks on the checkbox switch the password between shown and hidden in onClick.
        pswdToggleBox.setOnClickListener(this);
    }

    @Override
    protected final void refreshOnResume() {
        // Puts focus on the password field and opens the keyboard each time the page refreshes on
        // resume.
        pswdEdit.requestFocus();
        showWindowSoftInput(pswdEdit);
    }

    @Override
    protected final void initData() {
        ATradeApp.getInstance().registerActivity(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ig_trans_funds_login;
    }

    @Override
    protected final String getPageName() {
        return "资金登录-ActiyTransFundsLogin";
    }

    @Override
    public final int getMenuIndex() {
        return 2;
    }

    @Override
    public void onBackPressed() {
        // Same destination and flag as the back button in onClick; onKeyDown gets the back key
        // first whenever the panel is open.
        openPage(IGoodsActiyTransaction.class, true);
    }

    /*******************************************************************************
     * 触摸事件
     ******************************************************************************/

    /*******************************************************************************
     * OnTouchListener
     ******************************************************************************/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so touches on either panel are not consumed here.
        return false;
    }

    /*******************************************************************************
     * OnGestureListener
     ******************************************************************************/
    @Override
    public boolean onDown(MotionEvent e) {
        // Each new gesture resets the drag state and records which way the main panel is currently
        // shifted; returning true accepts the gesture.
        if (slideInProgress) {
            slideInProgress = false;
        }
        tapOffset = 0;
        slideDirection = 0;

        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        if (l.leftMargin > 0) {
            slideDirection = 1;
        } else if (l.leftMargin < 0) {
            slideDirection = -1;
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap on the more button opens the panel from the closed position (margin 0) or closes
        // it from any other position; the distance passed is always the panel's full width.
        if (this.touchedView != null) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                    .getLayoutParams();
            if (this.touchedView == moreButton5) {
                Log.d("ActiyTransFundsLogin",
                        "[onSingleTapUp] mIbtnMore clicked! leftMargin = "
                                + l.leftMargin);
                if (l.leftMargin == 0) {
                    new SlideAnimTask3(this).execute(rightLayout
                            .getLayoutParams().width, -slideSpeed);
                } else {
                    new SlideAnimTask3(this).execute(rightLayout
                            .getLayoutParams().width, slideSpeed);
                }
            } else if (this.touchedView == mainLayout) {
                Log.d("ActiyTransFundsLogin",
                        "[onSingleTapUp] mainLayout clicked!");
            }
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /*******************************************************************************
     * ClickListener
     ******************************************************************************/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtnBack:
            {
                openPage(IGoodsActiyTransaction.class, true);
            }
            break;
            case R.id.btnFundsLoginSubmit: {
                // Rejects an empty password and also the literal text "null", both checked after
                // trimming.
                if ("".equals(pswdEdit.getText().toString().trim())
                        || "null".equals(pswdEdit.getText().toString().trim())) {
                    showMessage("请输入资金密码");
                    return;
                }
                // Without a network the attempt stops with only a log entry; no dialog is shown.
                if (!ActiyBase.isNetworkAvailable(this)) {
                    CommonUtil.log("ActiyTransFundsLogin", "异常处理"
                            + getResources().getString(R.string.networkExcept),
                            902);
                    return;
                }
                loadingDialog.setTitle("正在登录");
                LoadingDialog.setMessage("请稍候……");
                loadingDialog.show();
                // The login runs on a worker thread; the dialog stays up until code 6001 is
                // handled.
                new Thread(new FundsLoginTask(this)).start();
            }
            break;
            case R.id.btnDisplayTransLoginPswd:
                // The checkbox has already toggled when the click arrives, so checked means show
                // the password as plain text.
                if (pswdToggleBox.isChecked()) {
                    pswdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                } else {
                    pswdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.ibtnMore: {
                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                        .getLayoutParams();
                // Hides the soft keyboard before sliding so it does not cover the panel.
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(), 0);
                }
                // Blocks repeated clicks until animateSlide re-enables the button.
                moreButton5.setEnabled(false);
                // A margin of 0 means closed, so slide left by the panel width; any other margin
                // slides right by the full width.
                if (l.leftMargin == 0) {
                    animateSlide(rightLayout.getLayoutParams().width, -slideSpeed);
                } else {
                    animateSlide(rightLayout.getLayoutParams().width, slideSpeed);
                }
            }
            break;
        }
    }

    /*******************************************************************************
     * ItemClickListener
     ******************************************************************************/
    @Override
    public void onItemClick(AdapterView AdapterView, View view, int position,
                            long id) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here, not auto-repeats.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                    .getLayoutParams();
            // While the panel is shifted, back is consumed: a left shift slides the panel closed,
            // and a right shift is swallowed with no movement.
            if (l.leftMargin != 0) {
                if (l.leftMargin < 0) {
                    new SlideAnimTask3(this).execute(rightLayout
                            .getLayoutParams().width, slideSpeed);
                }
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /*******************************************************************************
     * Override（系统相关Override）
     ******************************************************************************/

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the page pauses so it does not stay open over the next screen.
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
