/*
 * Shows the bank card balance and a right-hand panel that slides over the screen. initViews uses
 * ATradeApp.bankQueryAuthorized to pick one of three paths: open the funds login, start a
 * background query for the password type the balance query needs, or call initViews4 directly.
 * initViews4 builds the views and starts the balance query on a new thread. handleResult turns
 * message code 1 (the password-type reply) into either the bank login screen or a call to
 * initViews4, and turns code 0 (the balance reply) into three list rows. The panel moves by
 * shifting the margins of mainLayout and rightLayout together: a mainLayout leftMargin of 0 means
 * closed and a negative value means the panel is pulled in.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.Context;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.PositionSummary;
import com.quarilia.mit_atrade.view.adapter.FundsDetailAdapter;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.Map;

/**
 * This instance is the click listener for the back and more buttons, the touch listener for both
 * layouts and the listener of its own GestureDetector.
 */
public class ActiyTransBankLeft extends ActiyTransBase implements
        GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener {
    /**
     * Fills the screen width; its leftMargin is the slide offset that every open or closed check
     * in this class reads.
     */
    RelativeLayout mainLayout;
    /**
     * Starts just past the right edge of the screen; its width is the full distance of one open or
     * close slide.
     */
    RelativeLayout rightLayout;
    private WigLayoutRelative slideMenu;

    private GestureDetector gestureDetector;
    /**
     * Written into touchState by onDown at the start of each gesture.
     */
    private static final int SCROLL_END = 0; // 滑动结束

    private boolean scrolling = false;
    private int scrollDirection = 0; // -1 => 左滑，1 => 右滑
    private int touchState = 0;
    private View pressedView = null;

    private LoadingDialog tipDialog;
    ProgressBar progressBar;

    private boolean showPanel = false;


    /**
     * Static, so each call to initViews replaces the handler set up for any earlier instance with
     * one bound to this activity.
     */
    static Handler mHandler;

    /* ============================业务数据============================*/
    ResponseHandler tradeRequester;
    boolean loaded = false;

    /* ===========listView==============*/
    private ListView listView;
    /**
     * Holds the PositionSummary rows shown by adapter; handleResult appends to it and then
     * notifies the adapter.
     */
    ArrayList items;
    FundsDetailAdapter adapter;

    String bankPassword = null;
    /**
     * Comes from the intent extras in initViews4 or from the password-type reply, and is passed on
     * to the bank login screen when the balance query fails.
     */
    String passType = null;


    /**
     * Adding cnt to each left margin and subtracting it from each right margin moves a layout
     * without changing its width. A negative cnt moves both layouts left, which brings the right
     * panel onto the screen.
     */
    private void slideBy(int cnt) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        lp.leftMargin += cnt;
        lp.rightMargin -= cnt;
        mainLayout.setLayoutParams(lp);

        RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) rightLayout
                .getLayoutParams();
        r.leftMargin += cnt;
        r.rightMargin -= cnt;
        rightLayout.setLayoutParams(r);
    }

    /**
     * 逐步滑动
     */
    private void animateSlide(int totalDistance, int distanceStep) {
        // The step count rounds up. For example, totalDistance 300 with distanceStep -40 gives 7
        // with a remainder of 20, so 8 steps. distanceStep must be non-zero, because Math.abs(0)
        // here would throw an ArithmeticException.
        int step = totalDistance / Math.abs(distanceStep);
        if (totalDistance % Math.abs(distanceStep) != 0)
            step += 1;

        for (int i = 0; i < step; i++) {
            Integer total = totalDistance; // 总移动距离
            Integer stepSize = distanceStep; // 单步移动距离
            Integer index = i + 1; // 循环序号
            int moved = Math.abs(stepSize) * index; // 当前总步长
            // Becomes zero or negative on the last step. For 300 by 40, the eighth step has moved
            // 320 and remaining is -20, so it slides only 20 and the total comes to exactly 300.
            int remaining = total - moved; // 剩余距离

            if (stepSize < 0) { // 左滑
                if (remaining > 0)
                    slideBy(stepSize);
                else
                    slideBy(-(Math.abs(stepSize) - Math.abs(remaining))); // 最后一步只移动剩余距离
            } else { // 右滑
                if (remaining > 0)
                    slideBy(stepSize);
                else
                    slideBy(Math.abs(stepSize) - Math.abs(remaining)); // 最后一步只移动剩余距离
            }
        }
        // Re-enables the button that onClick disabled. The whole loop runs inside this one call,
        // with no wait between steps.
        moreButton.setEnabled(true);
    }

    /**
     * 根据当前位置把菜单滑到收起或展开的位置
     */
    static void finishSlide(ActiyTransBankLeft left) {
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) left.mainLayout
                .getLayoutParams();
        // Only acts when the panel is partly pulled in. A margin of 0 or more leaves the layouts
        // where they are.
        if (l.leftMargin < 0) {
            // Past the halfway point the panel snaps open, otherwise it snaps shut. With a width
            // of 400, a margin of -250 is past 200 and slides 150 further left, while a margin of
            // -150 slides 150 back to 0.
            if (Math.abs(l.leftMargin) > left.rightLayout.getLayoutParams().width / 2) {
                // Passes the distance still left to open fully, with a negative step for the
                // leftward direction.
                new SlideAnimTask2(left).execute(
                        left.rightLayout.getLayoutParams().width - Math.abs(l.leftMargin), -menuHeightPx);
            } else {
                // Passes the distance already moved, with a positive step, so the layouts return
                // to a leftMargin of 0.
                new SlideAnimTask2(left).execute(Math.abs(l.leftMargin), menuHeightPx);
            }
        }
    }

    /**
     * Static entry point that moves an instance's layouts directly by distance pixels.
     */
    static void slideLayouts(ActiyTransBankLeft left, int distance) {
        left.slideBy(distance);
    }

    /**
     * 处理查询结果：0 为银行卡余额，1 为所需密码类型
     */
    static void handleResult(ActiyTransBankLeft left, Message message) {
        // Code 0 carries the balance reply and code 1 the password-type reply, each as a Map in
        // message.obj. Other codes are ignored.
        switch (message.what) {
            case 0:
                // Hidden on every outcome of the balance reply, including errors.
                left.progressBar.setVisibility(View.GONE);
                if (message.obj == null) {
                    CommonUtil.log("ActiyTransBankLeft", "查询银行卡余额操作异常", 902);
                    left.showMessage("查询银行卡余额操作出错");
                    break;
                }
                try {
                    Map result = (Map) message.obj;
                    if (!CommonUtil.hasState(result)) {
                        CommonUtil.log("ActiyTransBankLeft", "查询银行卡余额操作异常" + result, 902);
                        left.showMessage("查询银行卡余额操作出错");
                    } else if (!CommonUtil.isSuccess(result)) {
                        CommonUtil.log("ActiyTransBankLeft", "查询银行卡余额操作失败" + result, 902);
                        // The error dialog appears only for a non-blank MSG. The bank login screen
                        // opens whether or not it appears.
                        if (result.containsKey("MSG") && result.get("MSG") != null
                                && !"".equals(result.get("MSG").toString().trim())) {
                            left.tradeRequester.showErrorDialog(new BankLeftErrorCallback(left), left, result);
                        }
                        // passType may still be null here if neither the extras nor a
                        // password-type reply set it.
                        Bundle bundle = new Bundle();
                        bundle.putString("passtype", left.passType);
                        bundle.putString("source", "ActiyTransBankLeft");
                        left.openActivity(ActiyTransBankLogin.class, bundle);
                    } else if (result.containsKey("BANKENABLEMONEY") && result.get("BANKENABLEMONEY") != null
                            && result.containsKey("BANKEOUTMONEY") && result.get("BANKEOUTMONEY") != null) {
                        // Runs i = 1, 2, 3 to build, in order, the dealer row from
                        // ATradeApp.bankName, the total available funds and the total withdrawable
                        // funds.
                        for (int i = 1; i < 4; i++) {
                            PositionSummary item = new PositionSummary();
                            switch (i) {
                                case 1:
                                    item.setLabel("交易商");
                                    item.setType(3);
                                    item.setState(0);
                                    item.setLayoutType(2);
                                    item.setValue(ATradeApp.bankName);
                                    break;
                                case 2:
                                    item.setLabel("总可用资金");
                                    item.setType(2);
                                    item.setState(0);
                                    item.setLayoutType(2);
                                    item.setValue(result.get("BANKENABLEMONEY").toString());
                                    break;
                                default:
                                    item.setLabel("总可出资金");
                                    item.setType(2);
                                    item.setState(0);
                                    item.setLayoutType(2);
                                    item.setValue(result.get("BANKEOUTMONEY").toString());
                                    break;
                            }
                            // Rows are appended to the list, not replacing what is already there.
                            left.items.add(item);
                        }
                        // Locks the same adapter object that initViews4 locks while attaching it
                        // to the ListView.
                        synchronized (left.adapter) {
                            left.adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Reached on a successful state when BANKENABLEMONEY or BANKEOUTMONEY is
                        // missing or null.
                        CommonUtil.log("ActiyTransBankLeft", "查询银行卡余额操作异常" + result, 902);
                        left.showMessage("查询银行卡余额操作出错");
                    }
                } catch (Exception e) {
                    // Any exception, such as a ClassCastException when obj is not a Map, ends in
                    // the same log entry and message as the other failures.
                    e.printStackTrace();
                    CommonUtil.log("ActiyTransBankLeft", "查询银行卡余额操作异常" + e.getMessage(), 902);
                    left.showMessage("查询银行卡余额操作出错");
                }
                break;
            case 1:
                if (message.obj == null) {
                    CommonUtil.log("ActiyTransBankLeft", "查询银行卡余额需求密码类型异常", 902);
                    left.showMessage("请求银行卡余额需求密码类型出错");
                    // On each failure path in this branch the screen is still built and the
                    // balance query still starts, without a password type from this reply.
                    left.initViews4();
                    break;
                }
                try {
                    Map result = (Map) message.obj;
                    if (!CommonUtil.hasState(result)) {
                        CommonUtil.log("ActiyTransBankLeft", "查询银行卡余额需求密码类型异常" + result, 902);
                        left.showMessage("请求银行卡余额需求密码类型出错");
                        left.initViews4();
                    } else if (!CommonUtil.isSuccess(result)) {
                        CommonUtil.log("ActiyTransBankLeft", "查询银行卡余额需求密码类型失败" + result, 902);
                        if (CommonUtil.hasMsg(result)) {
                            left.tradeRequester.showErrorDialog(new BankLeftErrorListener(left), left, result);
                        }
                        left.initViews4();
                    } else if (result.containsKey("NEEDFLAG") && result.get("NEEDFLAG") != null) {
                        // NEEDFLAG "Y" means a password is required before querying the balance.
                        if ("Y".equals(result.get("NEEDFLAG").toString())) {
                            if (result.containsKey("PASSTYPE") && result.get("PASSTYPE") != null) {
                                Bundle bundle = new Bundle();
                                // A PASSTYPE of "0" maps to the funds password. Any other value,
                                // once trimmed, maps to the bank password.
                                if ("0".equals(result.get("PASSTYPE").toString().trim())) {
                                    left.passType = "fundspwd";
                                    bundle.putString("passtype", "fundspwd");
                                    bundle.putString("source", "ActiyTransBankLeft");
                                } else {
                                    left.passType = "bankpwd";
                                    bundle.putString("passtype", "bankpwd");
                                    bundle.putString("source", "ActiyTransBankLeft");
                                }
                                // The chosen type is also kept in passType so a later balance
                                // failure can reopen the login screen with it.
                                left.openActivityWithOption(ActiyTransBankLogin.class, bundle, true);
                            }
                        } else {
                            // No password needed, so the screen is built and the balance query
                            // starts at once.
                            left.initViews4();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.log("ActiyTransBankLeft", "查询银行卡余额需求密码类型异常" + e.getMessage(), 902);
                    left.showMessage("请求银行卡余额需求密码类型出错");
                    left.initViews4();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same 902 code as every other log call in this class.
     */
    static void logError(String tag, String msg) {
        CommonUtil.log(tag, msg, 902);
    }

    @Override
    protected final String getPageTitle() {
        return "银行卡余额-ActiyTransBankLeft";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.trans_funds_detail;
    }

    @Override
    protected final void initData() {
        ATradeApp.getInstance().registerActivity(this);
    }

    @Override
    protected final void initViews() {
        // Set before any background query starts.
        mHandler = new BankLeftHandler(this);
        tradeRequester = new ResponseHandler();
        // A null bankQueryAuthorized sends the user to the funds login first.
        if (ATradeApp.bankQueryAuthorized != null) {
            if (ATradeApp.bankQueryAuthorized.equals("Y")) {
                // Extras that lack "account" go straight to initViews4. Missing extras, or a
                // non-null account, start QueryBankTypeTask on a new thread.
                if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("account") == null) {
                    initViews4();
                } else {
                    new Thread(new QueryBankTypeTask(this)).start();
                }
            } else {
                // Any non-null value other than "Y" builds the screen without the password-type
                // query.
                initViews4();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("source", "ActiyTransBankLeft");
            openActivityWithOption(ActiyTransFundsLogin.class, bundle, true);
        }
    }

    /**
     * Calls ATradeApp.bankQueryAuthorized.equals, so it needs that field to be non-null; initViews
     * reaches it only after checking this.
     */
    final void initViews4() {
        // Password extras are read only when the query is authorised and extras exist; otherwise
        // bankPassword and passType keep their current values.
        if (ATradeApp.bankQueryAuthorized.equals("Y") && getIntent().getExtras() != null) {
            bankPassword = getIntent().getExtras().getString("BankPswd");
            passType = getIntent().getExtras().getString("passtype");
        }
        tipDialog = LoadingDialog.build(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBarTip);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
        // The right panel's width is ATradeApp.screenWidth less 50 scaled units. Every slide
        // distance in this class is taken from this width.
        rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ATradeApp.screenWidth - ScreenMetrics.getInstance()
                        .scale(50), RelativeLayout.LayoutParams.WRAP_CONTENT));
        // onTouch returns false, so these listeners leave each touch to the views' own handling.
        mainLayout.setOnTouchListener(this);
        rightLayout.setOnTouchListener(this);

        slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
        slideMenu
                .setClickListener(new BankLeftRefreshListener(this));

        backButton = (ImageButton) findViewById(R.id.ibtnBack);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText("银行卡余额");

        moreButton = (ImageButton) findViewById(R.id.ibtnMore);
        moreButton.setOnClickListener(this);

        // Long press is switched off, so onLongPress is never invoked by this detector.
        gestureDetector = new GestureDetector(this);
        gestureDetector.setIsLongpressEnabled(false);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        // mainLayout spans the full pixel width of the display, so a leftMargin of 0 fills the
        // screen exactly.
        l.width = dm.widthPixels;
        mainLayout.setLayoutParams(l);
        l.leftMargin = 0;
        Log.d("ActiyTransBankLeft",
                "left l.margin = " + l.leftMargin);
        RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) rightLayout
                .getLayoutParams();

        // Placing the panel's left edge at the screen width, with a matching negative right
        // margin, keeps it just off-screen until a slide of its width pulls it in.
        r.leftMargin = dm.widthPixels;
        r.rightMargin = -r.width;
        rightLayout.setLayoutParams(r);
        Log.d("ActiyTransBankLeft",
                "right l.margin = " + r.leftMargin);

        listView = (ListView) findViewById(R.id.bottom_listview);

        items = new ArrayList();

        adapter = new FundsDetailAdapter(this, items);

        // 为ListView设置Adapter.
        synchronized (adapter) {
            // Attaches the list to the rows vector; handleResult only adds rows once the balance
            // reply arrives.
            listView.setAdapter(adapter);
        }

        marketLogo = (ImageView) findViewById(R.id.imgMarket_logo);
        // In single-pattern mode the market logo is hidden.
        if (SinglePatternConfig.isSinglePattern()) {
            marketLogo.setVisibility(View.GONE);
        }

        // The balance query runs on its own thread; its reply is handled by handleResult under
        // code 0.
        new Thread(new QueryBankBalanceTask(this)).start();
    }

    @Override
    protected final void refreshOnResume() {
    }

    @Override
    public final int getMenuIndex() {
        return 2;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held Back key is handled here.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                    .getLayoutParams();
            // While the panel is shifted, Back is consumed. Only a negative margin starts the
            // closing slide, while a positive margin consumes the key without moving anything.
            if (l.leftMargin != 0) {
                if (l.leftMargin < 0) {
                    Integer width = rightLayout.getLayoutParams().width;
                    new SlideAnimTask2(this).execute(width, menuHeightPx);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtnBack:
                // Leaves through jumpTo, just as onBackPressed does.
                jumpTo(ActiyTransaction.class, true);
                break;

            case R.id.ibtnMore:
                // Stays disabled until animateSlide finishes, so a second tap cannot start another
                // slide while one is in progress.
                moreButton.setEnabled(false);
                View curr = getCurrentFocus();
                if (curr != null) {
                    // Hides the soft keyboard of the focused view so it does not stay open over
                    // the panel.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(curr.getWindowToken(), 0);
                }
                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                        .getLayoutParams();
                // A leftMargin of 0 means closed, so a negative step opens the panel by its width;
                // any other margin closes it with a positive step.
                if (l.leftMargin == 0)
                    animateSlide(rightLayout.getLayoutParams().width,
                            -menuHeightPx);
                else
                    animateSlide(rightLayout.getLayoutParams().width, menuHeightPx);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * Each new gesture clears scrolling and records the current offset's sign in scrollDirection:
     * 1 for a positive leftMargin, -1 for a negative one and 0 when closed. Returning true lets
     * the detector go on reporting the rest of the gesture.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // 如果正在滚动中，则停止滚动
        if (scrolling) {
            scrolling = false;
        }
        touchState = SCROLL_END;
        scrollDirection = 0;

        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        if (l.leftMargin > 0)
            scrollDirection = 1;
        else if (l.leftMargin < 0)
            scrollDirection = -1;

        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // With no pressed view recorded, the tap is consumed and nothing else happens.
        if (pressedView == null) {
            return true;
        }

        // 获取菜单面板
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();

        if (pressedView == moreButton) {
            Log.d("ActiyTransBankLeft", "[onSingleTapUp] showMore clicked! leftMargin = "
                    + l.leftMargin);

            // The same open-or-close choice as the more button in onClick, but run through
            // SlideAnimTask2.
            if (l.leftMargin == 0) { // 显示菜单
                new SlideAnimTask2(this).execute(
                        rightLayout.getLayoutParams().width, -menuHeightPx);
            } else { // 隐藏
                new SlideAnimTask2(this).execute(
                        rightLayout.getLayoutParams().width, menuHeightPx);
            }
        } else if (pressedView == mainLayout) {
            Log.d("ActiyTransBankLeft", "[onSingleTapUp] mainLayout clicked!");
        }

        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Returning false marks the fling as not consumed.
        return false;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Returning false marks the scroll as not consumed, so scroll events do not move the
        // panel.
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // Back always leaves to ActiyTransaction; an open panel is handled earlier by onKeyDown,
        // which consumes the key.
        jumpTo(ActiyTransaction.class, true);
    }



    @Override
    protected void moveSlidePanels(int offset) {
        // Offsets from the base class are applied through slideBy, so both layouts always move
        // together.
        slideBy(offset);
    }
}
