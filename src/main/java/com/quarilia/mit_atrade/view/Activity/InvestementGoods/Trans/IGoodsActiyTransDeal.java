/*
 * Shows the investment-goods deal (成交) list, with tab buttons that switch to the sibling trade
 * screens and a right-hand panel that slides in over the main layout. initViews builds the views
 * and puts orderItems and the message handler into a DealListAdapter inside a PullDownView.
 * refreshOnResume resets the paging counters and starts a DealListLoader; onLoadComplete then
 * resets the list footer. mainLayout and rightLayout always shift by the same amount, and
 * mainLayout's leftMargin is the shared slide state: 0 means closed and negative means the panel
 * is showing. The more button, the back key, single taps and settleLayouts read that margin to
 * decide whether to open or close the panel.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.adapter2.DealListAdapter;
import com.quarilia.mit_atrade.view.widget.PullDownView;
import com.quarilia.mit_atrade.view.widget.SimpleDialogBuilder;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 成交
 */
public class IGoodsActiyTransDeal  extends IGoodsActiyTransBase implements View.OnClickListener,
        AdapterView.OnItemClickListener, GestureDetector.OnGestureListener, View.OnTouchListener {

    /**
     * Distance each slide step moves the layouts, scaled by ScreenMetrics from a base of 80; it is
     * also the step passed to every MarginAnimTask call.
     */
    static final int slideStep = ScreenMetrics.getInstance()
            .scale(80);// 滑动速度
    /**
     * Its leftMargin is the slide state read by onClick, onDown, onKeyDown, onSingleTapUp and
     * settleLayouts.
     */
    RelativeLayout mainLayout;
    private ImageButton moreButton4;
    private GestureDetector gestureDetector;// 滑动监测器
    /**
     * Starts just past the right screen edge (see initViews) and moves in step with mainLayout.
     */
    RelativeLayout rightLayout;
    private Button subscribeButton;// 申购
    private Button buyButton;// 交易买入
    private Button sellButton;// 交易卖出
    private Button revokeButton;// 撤单
    private Button dealButton;// 成交

    PullDownView pullDownView;
    ProgressBar progressBar;
    // 应用
    ATradeApp app;
    ImageButton upButton1;
    ImageButton upButton2;
    /**
     * Holds the two sort-arrow buttons so ListSortTask can hide them in one call.
     */
    View[] upButtons;
    private Button revokeNumButton;
    private Button revokeAssureButton;
    int currentPosition;
    ResponseHandler dataHolder;
    ArrayList orderItems;
    ArrayList tempItems;
    DealListAdapter adapter;
    DealListLoader refreshTask;
    RevokeOrdersThread listLoadTask;
    private WigLayoutRelative slideMenu;
    private boolean scrolling = false;
    /**
     * Set in onDown from the sign of mainLayout's leftMargin: 1 if shifted right, -1 if shifted
     * left, 0 if closed.
     */
    private int scrollDirection = 0;
    private int pendingDirection = 0;
    private View touchedView = null;
    boolean paused = false;
    /**
     * Keys of orders picked for revoking; the btn_handle click opens the confirm dialog only when
     * this set is non-empty.
     */
    Set<String> selectedOrders = new HashSet<String>();
    /**
     * Paging state for the deal list, put back to page 1 with zero counts in refreshOnResume
     * before each fresh load.
     */
    int pageNo = 1;
    int startIndex = 0;
    int loadedCount = 0;
    int totalCount = 0;

    /**
     * Bound to this activity and handed to the adapter in initViews.
     */
    Handler handler = new DealMessageHandler(this);

    /**
     * Adds stepSize to leftMargin and subtracts it from rightMargin on both layouts, so each keeps
     * its width and the pair stays side by side; a negative step moves them left.
     */
    void shiftLayouts(int stepSize) {
        // move main frame
        RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        paramsLayout.leftMargin += stepSize;
        paramsLayout.rightMargin -= stepSize;
        mainLayout.setLayoutParams(paramsLayout);

        // move right frame
        paramsLayout = (RelativeLayout.LayoutParams) rightLayout
                .getLayoutParams();
        paramsLayout.leftMargin += stepSize;
        paramsLayout.rightMargin -= stepSize;
        rightLayout.setLayoutParams(paramsLayout);
    }

    /**
     * Splits totalSize into ceil(totalSize / |stepSize|) shifts and trims the last one so they sum
     * exactly to totalSize. Example: 600 with step -80 gives 8 shifts, seven of -80 and a last of
     * -40 (leftSize -40, so -(80-40)). All shifts run within this one call.
     */
    private void animateSlide(int totalSize, int stepSize) {
        int count = totalSize / Math.abs(stepSize);
        if (totalSize % Math.abs(stepSize) != 0)
            count++;
        for (int i = 0; i < count; i++) {
            Integer leftSize = Integer
                    .valueOf(totalSize - Math.abs(stepSize) * (i + 1));
            Integer stepStamp = Integer.valueOf(stepSize);
            shiftLayouts(stepStamp < 0 ? (leftSize > 0 ? stepStamp : -(Math
                    .abs(stepStamp) - Math.abs(leftSize))) : leftSize > 0 ? stepStamp
                    : Math.abs(stepStamp) - Math.abs(leftSize));
        }
        // Undoes the disable that the btnMore click applies before sliding.
        moreButton4.setEnabled(true);
    }

    static void reportMessage(String title, String message) {
        // Every report goes through CommonUtil.log with the same fixed code; logError adds nothing
        // else.
        CommonUtil.log(title, message, 902);
    }

    static void logError(String title, String message) {
        reportMessage(title, message);
    }

    /**
     * Static entry point so code holding only a reference to the activity can reset the footer
     * once loading ends.
     */
    static void onLoadComplete(IGoodsActiyTransDeal deal) {
        deal.resetListFooter();
    }

    // 加载结束后重置列表底部状态
    void resetListFooter() {
        // Hides the footer, stops the refreshing state, then shows the footer again so it returns
        // to its idle look.
        pullDownView.showFooter(false);
        pullDownView.setRefreshing(false);
        pullDownView.showFooter(true);
    }

    // 根据右侧面板露出的宽度决定展开或收回
    void settleLayouts() {
        RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        // Acts only when the panel is partly shown. Example: panel width 600, leftMargin -400: 400
        // is more than 300, so it passes the remaining 200 with -slideStep (the opening
        // direction); at -200 it passes 200 with +slideStep to close.
        if (paramsLayout.leftMargin < 0) {
            if (Math.abs(paramsLayout.leftMargin) > rightLayout.getLayoutParams().width / 2) {
                new MarginAnimTask(this).execute(rightLayout.getLayoutParams().width
                        - Math.abs(paramsLayout.leftMargin), -slideStep);
            } else {
                new MarginAnimTask(this).execute(Math.abs(paramsLayout.leftMargin), slideStep);
            }
        } else {
            int leftMargin = paramsLayout.leftMargin;
        }
    }

    // 标题
    @Override
    protected final String getPageTitle() {

        return "撤单-ActiyTransRevoke";
    }

    // 布局
    @Override
    public final int getLayoutId() {

        return R.layout.ig_trans_deal;
    }

    // 数据
    @Override
    protected final void initData() {

        // Registers this screen with the app singleton, then keeps the Application as ATradeApp.
        ATradeApp.getInstance().registerActivity(this);
        app = (ATradeApp) this.getApplication();
    }

    // 视图（组件）
    @Override
    protected final void initViews() {

        dataHolder = new ResponseHandler();

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
        // Panel width is the screen width less a scaled 50, so a strip of the main layout stays
        // visible when the panel is open.
        rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                        (ATradeApp.screenWidth - ScreenMetrics.getInstance()
                        		.scale(50)), RelativeLayout.LayoutParams.WRAP_CONTENT));

        mainLayout.setOnTouchListener(this);
        rightLayout.setOnTouchListener(this);

        slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
        RefreshListener listener = new RefreshListener(this);
        slideMenu.setClickListener(listener);

        moreButton4 = (ImageButton) findViewById(R.id.btnMore);
        moreButton4.setOnClickListener(this);

        // 生成手势检测器
        gestureDetector = new GestureDetector(this);
        gestureDetector.setIsLongpressEnabled(false);

        // 初始化两个图层的位置
        DisplayMetrics dm = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        // Main layout fills the screen width and starts unshifted, so leftMargin 0 is the closed
        // state.
        paramsLayout.width = dm.widthPixels;// 设置主图层的宽度为屏幕宽度
        mainLayout.setLayoutParams(paramsLayout);
        paramsLayout.leftMargin = 0;// 设置主面板的左边距
        Log.d("IGoodsActiyTransDeal", "left l.margin = " + paramsLayout.leftMargin);

        paramsLayout = (RelativeLayout.LayoutParams) rightLayout
                .getLayoutParams();
        // Places the panel fully off screen to the right: left edge at the screen width and a
        // right margin of minus its width.
        paramsLayout.leftMargin = dm.widthPixels;
        paramsLayout.rightMargin = -paramsLayout.width;

        rightLayout.setLayoutParams(paramsLayout);
        Log.d("IGoodsActiyTransDeal", "right l.margin = " + paramsLayout.leftMargin);

        orderItems = new ArrayList();
        tempItems = new ArrayList();


        buyButton = (Button) findViewById(R.id.btnBuy);// 交易买入
        buyButton.setOnClickListener(this);

        sellButton = (Button) findViewById(R.id.btnSell);// 交易卖出
        sellButton.setOnClickListener(this);

        revokeButton = (Button) findViewById(R.id.btnRevoke); // 撤单
        revokeButton.setOnClickListener(this);

        subscribeButton = (Button) findViewById(R.id.btnSubscribe);// 申购
        subscribeButton.setOnClickListener(this);

        dealButton = (Button) findViewById(R.id.btnDeal);// 成交
        dealButton.setOnClickListener(this);


        progressBar = (ProgressBar) findViewById(R.id.progressBar_revoke_list);

        pullDownView = (PullDownView) findViewById(R.id.bottom_listview);

        adapter = new DealListAdapter(this, handler, orderItems);

        // 加 synchronized
        synchronized (adapter) {

            pullDownView.getListView().setAdapter(adapter);

        }
        pullDownView.setHeaderEnabled(true);

        pullDownView.setFooterEnabled(true);
        // Paging is handled by DealListPagingListener, which gets this activity.
        pullDownView.setAutoLoadMore(true);

        pullDownView.setPagingListener(new DealListPagingListener(this));

        pullDownView.getListView().setItemsCanFocus(false);

        currentPosition = 0;

        // Created only if absent, so a second initViews call keeps the same array.
        if (upButtons == null) {
            upButtons = new View[2];
        }

        revokeNumButton = (Button) findViewById(R.id.btnTransRevokeNum);
        // Each toggle listener gets this activity so it can act on the list state.
        revokeNumButton.setOnClickListener(new DealNumToggleListener(this));

        revokeAssureButton = (Button) findViewById(R.id.btnTransRevokeAssure);
        revokeAssureButton.setOnClickListener(new AssureFundsToggleListener(this));

        upButton1 = (ImageButton) findViewById(R.id.btn_up11);

        upButton2 = (ImageButton) findViewById(R.id.btn_up12);

        upButtons[0] = upButton1;
        upButtons[1] = upButton2;

        // Both sort arrows start hidden.
        ListSortTask.hideViews(upButtons);
    }

    @Override
    protected final void refreshOnResume() {
        // 以前最后的记录已经无效了，需要重新显示
        pageNo = 1;
        startIndex = 0;
        loadedCount = 0;
        totalCount = 0;

        // A new DealListLoader is created and started on every resume; refreshTask keeps only the
        // latest one.
        refreshTask = new DealListLoader(this);
        refreshTask.start();

    }

    @Override
    public final int getMenuIndex() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnSubscribe:
                // Each tab opens its screen through switchActivity; btnDeal reopens this same
                // class.
                switchActivity(IGoodsActiyTransaction.class, true);
                break;
            case R.id.btnBuy://到买入
                switchActivity(IGoodsActiyTransBuy.class, true);
                break;
            case R.id.btnSell:
                switchActivity(IGoodsActiyTransSell.class, true);
                break;
            case R.id.btnRevoke:
                switchActivity(IGoodsActiyTransRevoke.class, true);
                break;
            case R.id.btnDeal:
                switchActivity(IGoodsActiyTransDeal.class, true);
                break;
            case R.id.btnMore:
                RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) mainLayout
                        .getLayoutParams();
                // Blocks repeat taps until animateSlide finishes and enables the button again.
                moreButton4.setEnabled(false); // disable last action temporarily
                // Closed (margin 0) slides left by the full panel width to open; any other margin
                // slides right by the same width to close.
                if (paramsLayout.leftMargin == 0) {
                    animateSlide(rightLayout.getLayoutParams().width, -slideStep);
                } else {
                    animateSlide(rightLayout.getLayoutParams().width, slideStep);
                }
                break;

            case R.id.btn_handle: // 撤单

                // With no orders selected the tap does nothing; confirming hands control to
                // ConfirmRevokeListener, cancelling to DismissDialogListener.
                if (selectedOrders.size() > 0) {

                    SimpleDialogBuilder builder = new SimpleDialogBuilder(this);

                    builder.setMessage("确认撤销选中的委托单？");
                    builder.setTitle("信息提示");
                    builder.setPositiveButton("确定",
                            new ConfirmRevokeListener(this));

                    builder.setNegativeButton("取消",
                            new DismissDialogListener(this));

                    builder.create().show();
                }
                break;

        }

    }

    @Override
    public boolean onDown(MotionEvent e) {

        // Any new press ends an earlier scroll and clears the pending direction.
        if (scrolling) {
            scrolling = false;
        }

        pendingDirection = 0;

        scrollDirection = 0;
        RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        // Records which way the layouts are shifted when the press starts.
        if (paramsLayout.leftMargin > 0) {
            scrollDirection = 1;
        } else if (paramsLayout.leftMargin < 0) {
            scrollDirection = -1;
        }

        // Returning true claims the press so the gesture detector keeps getting the following
        // events.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        // Flings are not handled; the event is left unconsumed.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press counts; key repeats fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) mainLayout
                    .getLayoutParams();
            if (paramsLayout.leftMargin != 0) {
                // A positive margin is consumed with no movement; only a negative margin (panel
                // open) is animated closed.
                if (paramsLayout.leftMargin > 0)
                    ;
                else if (paramsLayout.leftMargin < 0) {
                    new MarginAnimTask(this).execute(rightLayout
                                    .getLayoutParams().width,
                            slideStep);
                }
                // While the layouts are shifted, back never leaves the screen.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLongPress(MotionEvent e) {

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
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Acts only when touchedView is set; the more button toggles the panel by margin like the
        // btnMore click, but through MarginAnimTask.
        if (touchedView != null) {
            RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) mainLayout
                    .getLayoutParams();
            if (touchedView == moreButton4) {
                Log.d("IGoodsActiyTransDeal", "[onSingleTapUp] showMore clicked! leftMargin = "
                        + paramsLayout.leftMargin);
                if (paramsLayout.leftMargin == 0) // 显示出下拉菜单
                {
                    new MarginAnimTask(this)
                            .execute(rightLayout.getLayoutParams().width,
                                    -slideStep);
                } else {
                    new MarginAnimTask(this).execute(rightLayout
                                    .getLayoutParams().width,
                            slideStep);
                }
            } else if (touchedView == mainLayout) {
                // A tap on the main layout is only logged.
                Log.d("IGoodsActiyTransDeal", "[onSingleTapUp] mainLayout clicked!");
            }

        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch to the view's own handling.
        return false;
    }
}
