/*
 * Shows the user's historical orders in a paged pull-down list, with a begin and end date, three
 * sortable header columns, and a right-hand panel that slides in beside the main layout.
 * refreshOnResume resets the paging fields and starts an OrdersQueryTask. handleOrdersMessage
 * takes messages whose what is 1, turns the response map into PositionItem rows and merges each
 * page into orderList, the list behind HisOrdersAdapter. Sliding shifts the margins of mainLayout
 * and rightLayout by the same amount so the two stay side by side. The main layout's left margin
 * is the shared state that every open or closed check reads.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.Position.PositionItem;
import com.quarilia.mit_atrade.view.adapter2.HisOrdersAdapter;
import com.quarilia.mit_atrade.view.widget.PullDownView;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own click, touch, item-click and gesture listener. The other listeners are separate
 * classes that are handed this instance.
 */
public class IGoodsActiyTransQueryHisOrders extends IGoodsActiyTransBase implements OnGestureListener,
        OnClickListener, OnTouchListener, OnItemClickListener
{

    // 下拉试图
    PullDownView pullDownView;
    private TextView titleView5;
    // 主窗体
    RelativeLayout mainLayout;
    RelativeLayout rightLayout;
    // 侧滑菜单按钮
    private ImageButton btnMore;
    private WigLayoutRelative slideMenuLayout;

    private GestureDetector gestureDetector;

    /**
     * Slide step in pixels, 80 scaled to the screen. A negative step moves both layouts left,
     * which brings the right panel on screen. A positive step moves them back.
     */
    final static int slideDistance = ScreenMetrics.getInstance().scale(80);

    private boolean touchHandled = false;
    /**
     * Sign of mainLayout's left margin, captured in onDown: 1 or -1, or 0 when the main layout is
     * not shifted.
     */
    private int touchDirection = 0;
    private int touchStartState = 0;
    /**
     * Compared with btnMore and mainLayout in onSingleTapUp to choose what a tap does.
     */
    private View touchedView = null;

    // 返回
    ImageButton backButton5;

    /**
     * Rows currently shown, up to three pages. The adapter was built on this same list, so every
     * change must be followed by notifyDataSetChanged.
     */
    ArrayList orderList;
    /**
     * Rows parsed from the latest response only. It is cleared before each parse.
     */
    ArrayList pageList;
    boolean isRequesting = false;
    /**
     * A positive value appends each new page at the tail. Zero or negative inserts it at the head.
     */
    int pageDirection = 1;
    ATradeApp app;
    Handler handler;
    boolean isLoading = false;
    int currentPage = 0;
    /**
     * totalPages comes from the server's row total and is cut to currentPage when a short page
     * shows the end. lastPageCount keeps that short page's size.
     */
    int totalPages = 0;
    int lastPageCount = 0;
    int itemCount = 0;
    OrdersQueryTask loadThread;
    HisOrdersAdapter orderAdapter;
    ResponseHandler requestHelper;
    boolean autoRefresh = true;

    // 历史报单查询TitleView
    private Button headerButton2;
    private Button headerButton3;
    private Button headerButton4;

    // 排序状态图标
    ImageButton btnUp00;
    ImageButton btnUp11;
    ImageButton btnUp12;
    /**
     * Sort arrows by column: 0 is btnUp11, 1 is btnUp12, 2 is btnUp00.
     */
    View[] arrowViews;

    int selectedIndex;

    //日期选择器
    TextView dateBeginView;//起始日期View
    TextView dateEndView;
    int year, month, day;
    DatePickerDialog beginDateDialog;
    DatePickerDialog endDateDialog;
    /**
     * Used for both date views, giving zero-padded year/month/day text.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    /**
     * Built at field initialisation so the date dialogs created in initViews can receive them.
     */
    private DatePickerDialog.OnDateSetListener beginDateListener = new OrdersStartDateListener(this);
    private DatePickerDialog.OnDateSetListener endDateListener = new OrdersEndDateListener(this);

    @Override
    public final int getMenuIndex() {
        return 2;
    }

    @Override
    protected final String getPageTitle() {
        return "历史订单查询-IGoodsActiyTransQueryHisOrders";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ig_trans_query_his_orders;
    }

    @Override
    protected final void initData() {
        // Registers with the app singleton and keeps the Application cast to ATradeApp.
        ATradeApp.getInstance().registerActivity(this);
        app = (ATradeApp) getApplication();
    }

    @Override
    protected final void initViews() {
        handler = new OrdersHandler(this);
        requestHelper = new ResponseHandler();

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
        // The panel is 50 scaled units narrower than the screen. Its width is the distance every
        // open and close moves.
        rightLayout.setLayoutParams(new LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50),
                LayoutParams.WRAP_CONTENT));
        mainLayout.setOnTouchListener(this);
        rightLayout.setOnTouchListener(this);

        // 侧滑菜单
        slideMenuLayout = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
        slideMenuLayout.setClickListener(new OrdersScrollListener(this));
        btnMore = (ImageButton) findViewById(R.id.btnMore);
        btnMore.setOnClickListener(this);

        // The activity is passed as both context and OnGestureListener. Long press is off, so
        // holds never reach onLongPress.
        gestureDetector = new GestureDetector(this);
        gestureDetector.setIsLongpressEnabled(false);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The main layout fills the screen width and starts at left margin 0, the closed state.
        LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
        l.width = dm.widthPixels;
        mainLayout.setLayoutParams(l);
        l.leftMargin = 0;
        Log.d("IGoodsActiyTransQueryHisOrders", "left l.margin = " + l.leftMargin);

        l = (LayoutParams) rightLayout.getLayoutParams();
        // The panel is parked just past the right edge: left margin equals the screen width and
        // right margin is minus its width. shiftLayout can then move both margins in step.
        l.leftMargin = dm.widthPixels;
        l.rightMargin = -l.width;
        rightLayout.setLayoutParams(l);
        Log.d("IGoodsActiyTransQueryHisOrders", "right l.margin = " + l.leftMargin);

        // 返回
        backButton5 = (ImageButton) findViewById(R.id.ibtnBack2);
        backButton5.setOnClickListener(this);
        // 报单Listview
        pullDownView = (PullDownView) findViewById(R.id.bottom_listview);
        // Pull to refresh, pull to load more and auto-load are all on. OrdersPullListener receives
        // the pulls.
        pullDownView.enableHeader(true);
        pullDownView.enableFooter(true);
        pullDownView.enableAutoLoad(true);
        pullDownView.setOnPullListener(new OrdersPullListener(this));

        // 标题View
        titleView5 = (TextView) findViewById(R.id.tvTitle);

        // 报单Listview 列表项
        orderList = new ArrayList<>();
        pageList = new ArrayList<>();
        itemCount = 0;
        // The adapter is given orderList itself, so edits to orderList are what the list view
        // shows.
        orderAdapter = new HisOrdersAdapter(this, orderList);

        // Takes the same adapter lock that guards notifyDataSetChanged in handleOrdersMessage.
        synchronized (orderAdapter) {
            pullDownView.getListView().setAdapter(orderAdapter);
        }

        // 排序图标
        selectedIndex = 0;
        if (null == arrowViews) {
            arrowViews = new View[3];
        }
        btnUp00 = (ImageButton) findViewById(R.id.btn_up00);
        btnUp11 = (ImageButton) findViewById(R.id.btn_up11);
        btnUp12 = (ImageButton) findViewById(R.id.btn_up12);

        // Order fixed here: header buttons 2, 3 and 4 map to arrow indexes 0, 1 and 2. All arrows
        // are passed to ListSortTask.hideViews before any sort is chosen.
        arrowViews[0] = btnUp11;
        arrowViews[1] = btnUp12;
        arrowViews[2] = btnUp00;

        //历史订单查询TitleView
        headerButton2 = (Button) findViewById(R.id.header_field2);
        headerButton2.setOnClickListener(new SellNumSortClickListener2(this));
        headerButton3 = (Button) findViewById(R.id.header_field3);
        headerButton3.setOnClickListener(new CostSortClickListener2(this));
        headerButton4 = (Button) findViewById(R.id.header_field4);
        headerButton4.setOnClickListener(new ProfitSortClickListener2(this));

        ListSortTask.hideViews(arrowViews);

        // Both dialogs open on today. Calendar.MONTH is zero-based, which is the form
        // DatePickerDialog takes.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        beginDateDialog = new DatePickerDialog(this, beginDateListener, year, month, day);
        beginDateDialog.setTitle("开始日期");
        endDateDialog = new DatePickerDialog(this, endDateListener, year, month, day);
        endDateDialog.setTitle("结束日期");


        dateBeginView = (TextView) findViewById(R.id.txtDateBegin);
        dateBeginView.setOnClickListener(new OrdersFilterClickListener(this));
        // The begin date defaults to a week back: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms
        // subtracted from now.
        dateBeginView.setText(dateFormat.format(new Date(new Date().getTime() - 7 * 24 * 60 * 60 * 1000L)));

        dateEndView = (TextView) findViewById(R.id.txtDateEnd);
        dateEndView.setOnClickListener(new OrdersSecondFilterClickListener(this));
        dateEndView.setText(dateFormat.format(new Date()));

    }

    @Override
    protected final void refreshOnResume() {
        // Each resume restarts from the first page, going forward, with page counts cleared. It
        // also starts a new OrdersQueryTask held in loadThread.
        pageDirection = 1;
        currentPage = 0;
        totalPages = 0;
        lastPageCount = 0;
        loadThread = new OrdersQueryTask(this);
        loadThread.start();
    }

    // 处理历史订单查询结果
    static void handleOrdersMessage(IGoodsActiyTransQueryHisOrders orders, Message message) {
        // Only what == 1 is handled, and isLoading is cleared first. Every failure path calls
        // buildMenuItems so the pull view leaves its busy state.
        switch (message.what) {
            case 1:
                orders.isLoading = false;
                if (message.obj == null) {
                    CommonUtil.log("IGoodsActiyTransQueryHisOrders", "获取成交列表发生错误 - 1", 902);
                    orders.buildMenuItems();
                    break;
                }
                try {
                    Map result = (Map) message.obj;
                    if (!CommonUtil.hasState(result)) {
                        CommonUtil.log("IGoodsActiyTransQueryHisOrders", "解析成交列表发生异常 - 3" + result, 902);
                        orders.buildMenuItems();
                        break;
                    }
                    // A response whose state is not success goes to requestHelper with an
                    // OrdersErrorListener, but only when it carries a message.
                    if (!CommonUtil.isSuccess(result)) {
                        CommonUtil.log("IGoodsActiyTransQueryHisOrders", "解析订单列表发生失败 - 4" + result, 902);
                        orders.buildMenuItems();
                        if (CommonUtil.hasMsg(result)) {
                            orders.requestHelper.handle(new OrdersErrorListener(orders), orders, result);
                        }
                        break;
                    }
                    // With no data, only page 1 empties the list, so a failed later page keeps the
                    // rows already shown.
                    if (!CommonUtil.hasData(result)) {
                        CommonUtil.log("IGoodsActiyTransQueryHisOrders", "解析订单列表发生失败 - 5" + result, 902);
                        if (orders.currentPage == 1) {
                            orders.orderList.clear();
                            synchronized (orders.orderAdapter) {
                                orders.orderAdapter.notifyDataSetChanged();
                            }
                            orders.pullDownView.onRefreshComplete(orders.orderList.isEmpty());
                            orders.pullDownView.onLoadMoreComplete(orders.orderList.isEmpty());
                        }
                        orders.buildMenuItems();
                        break;
                    }
                    // DATAS holds the rows and MSG the total row count. A null or empty DATAS list
                    // leaves the list and pull view as they are.
                    List list = (ArrayList) result.get("DATAS");
                    if (list != null && list.size() > 0) {
                        int total = Integer.valueOf(result.get("MSG").toString());
                        // Pages are total ÷ rowsPerPage rounded up. With 20 per page, 45 rows give
                        // 2 remainder 5, so 3 pages, while 40 rows give exactly 2.
                        orders.totalPages = total % ATradeApp.rowsPerPage == 0
                                ? total / ATradeApp.rowsPerPage
                                : total / ATradeApp.rowsPerPage + 1;
                        orders.pageList.clear();
                        // A missing key, a non-string field or a non-numeric value throws inside
                        // this loop and goes to the catch. orderList is left untouched because it
                        // changes only after the loop.
                        for (int i = 0; i < list.size(); i++) {
                            Map map = (Map) list.get(i);
                            PositionItem order = new PositionItem();
                            order.setWareId((String) map.get("WAREID"));
                            order.setWareName((String) map.get("WARENAME"));
                            order.setDate((String) map.get("FDATE"));
                            order.setTime((String) map.get("FTIME"));
                            order.setSerialNo((String) map.get("SERIALNO"));
                            // B becomes 买; any other value becomes 卖.
                            if (((String) map.get("BUYORSAL")).equals("B")) {
                                order.setOrderNo("买");
                            } else {
                                order.setOrderNo("卖");
                            }
                            // String.valueOf lets PRICE and NUM arrive as either numbers or text.
                            order.setAgentPrice(Double.valueOf(String.valueOf(map.get("PRICE"))));
                            order.setNum(Double.valueOf(String.valueOf(map.get("NUM"))));
                            order.setSellNum((int) order.getAgentNum());
                            order.setCost(order.getAgentPrice());
                            order.setProfit(Double.valueOf((String) map.get("SERIALNO")));
                            orders.pageList.add(order);
                        }
                        // 最后一页
                        if (orders.pageList.size() < ATradeApp.rowsPerPage) {
                            orders.totalPages = orders.currentPage;
                            orders.lastPageCount = orders.pageList.size();
                        }
                        // Page 1 replaces the list instead of adding to it.
                        if (orders.currentPage == 1) {
                            orders.orderList.clear();
                        }
                        // 列表最多保留三页数据
                        if (orders.pageDirection > 0) {
                            // The size test passes once the list holds three full pages. With 20
                            // per page, 60 rows drop to 40 and the new page brings them back to
                            // 60.
                            if (orders.orderList.size() > ATradeApp.rowsPerPage * 3 - 1) {
                                for (int i = 0; i < ATradeApp.rowsPerPage; i++) {
                                    orders.orderList.remove(0);
                                }
                            }
                            orders.orderList.addAll(orders.pageList);
                        } else {
                            // A backward load cuts the tail down to two pages and puts the new
                            // page at the head, so the visible window slides up.
                            if (orders.orderList.size() > ATradeApp.rowsPerPage * 2) {
                                while (orders.orderList.size() > ATradeApp.rowsPerPage * 2) {
                                    orders.orderList.remove(orders.orderList.size() - 1);
                                }
                            }
                            orders.orderList.addAll(0, orders.pageList);
                        }
                        // Notifies under the adapter lock so it cannot overlap setAdapter in
                        // initViews.
                        synchronized (orders.orderAdapter) {
                            orders.orderAdapter.notifyDataSetChanged();
                        }
                        // Both completion calls receive whether the merged list is empty.
                        orders.pullDownView.onRefreshComplete(orders.orderList.isEmpty());
                        orders.pullDownView.onLoadMoreComplete(orders.orderList.isEmpty());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.log("IGoodsActiyTransQueryHisOrders", "解析成交列表发生异常 - 2", 902);
                    orders.buildMenuItems();
                }
                break;
            default:
                break;
        }
    }

    static void logError(String tag, String msg) {
        // Uses the same 902 code as the result handler's logs.
        CommonUtil.log(tag, msg, 902);
    }

    static void moveLayouts(IGoodsActiyTransQueryHisOrders orders, int xDelta) {
        // Static route to shiftLayout for callers that hold an instance.
        orders.shiftLayout(xDelta);
    }

    // 根据左边距决定侧滑层回弹方向
    static void settleSlide(IGoodsActiyTransQueryHisOrders orders) {
        // Only a left-shifted main layout is settled. Past half the panel width, BalanceQueryTask
        // gets the remaining distance and a negative step. Otherwise it gets the current offset
        // and a positive step. Example: panel 600 and margin -400 give 400 > 300, so 200 px with
        // -slideDistance. The arguments follow animateSlide's distance-then-step order.
        LayoutParams l = (LayoutParams) orders.mainLayout.getLayoutParams();
        if (l.leftMargin < 0) {
            if (Math.abs(l.leftMargin) > orders.rightLayout.getLayoutParams().width / 2) {
                new BalanceQueryTask(orders).execute(new Integer[]{
                        orders.rightLayout.getLayoutParams().width - Math.abs(l.leftMargin), -slideDistance});
            } else {
                new BalanceQueryTask(orders).execute(new Integer[]{
                        Math.abs(l.leftMargin), slideDistance});
            }
        } else {
            int leftMargin = l.leftMargin;
        }
    }

    static void markLoading(IGoodsActiyTransQueryHisOrders orders) {
        // Set before a load. handleOrdersMessage clears it when a result arrives.
        orders.isLoading = true;
    }

    static void resetTotalPages(IGoodsActiyTransQueryHisOrders orders) {
        orders.totalPages = 0;
    }

    static void resetLastPageCount(IGoodsActiyTransQueryHisOrders orders) {
        orders.lastPageCount = 0;
    }

    @Override
    public void onBackPressed() {
        switchTo(IGoodsActiyTransaction.class, true);
    }

    @Override
    public void onClick(View v) {
        RelativeLayout.LayoutParams l;
        switch (v.getId()) {
            // 返回
            case R.id.ibtnBack2:
                switchTo(IGoodsActiyTransaction.class, true);
                break;
            case R.id.btnMore:
                // 侧滑动画
                l = (LayoutParams) mainLayout.getLayoutParams();
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(),
                                    0);
                }

                // 禁用侧滑
                btnMore.setEnabled(false);
                if (l.leftMargin == 0) {
                    animateSlide(rightLayout.getLayoutParams().width,
                            -slideDistance);
                } else {
                    animateSlide(rightLayout.getLayoutParams().width,
                            slideDistance);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {

        if (touchHandled) {
            touchHandled = false;
        }
        // Resets per gesture and records which side the main layout is shifted to when the touch
        // starts. Returning true consumes the down event.
        touchStartState = 0;
        touchDirection = 0;
        LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
        if (l.leftMargin > 0) {
            touchDirection = 1;
        } else if (l.leftMargin < 0) {
            touchDirection = -1;
        } else {
            touchDirection = 0;
        }
        return true;

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Flings and scrolls are not consumed, so they never move the layouts.
        return false;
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

    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press, with repeat count 0. With margin 0 the default
        // handling runs. Any other margin consumes the key, and a left shift is sent back by the
        // full panel width with a positive step.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            // 取得列表容器的布局参数
            RelativeLayout.LayoutParams l = (LayoutParams) mainLayout
                    .getLayoutParams();
            if (l.leftMargin == 0) {
                return super.onKeyDown(keyCode, event);
            }
            if (l.leftMargin <= 0) {
                if (l.leftMargin < 0) {
                    BalanceQueryTask balanceQueryTask = new BalanceQueryTask(
                            this);
                    balanceQueryTask.execute(new Integer[]{
                            rightLayout.getLayoutParams().width, slideDistance});
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // A tap on btnMore toggles by the same margin-0 rule as onClick, but through
        // BalanceQueryTask. A tap on mainLayout is only logged. The tap is always consumed.
        if (touchedView != null) {
            LayoutParams l = (LayoutParams) mainLayout
                    .getLayoutParams();
            if (touchedView == btnMore) {
                Log.d("IGoodsActiyTransQueryHisOrders",
                        "[onSingleTapUp] showMore clicked! leftMargin = " + l.leftMargin);
                if (l.leftMargin == 0) {
                    new BalanceQueryTask(this).execute(new Integer[]{
                            rightLayout.getLayoutParams().width, -slideDistance});
                } else {
                    new BalanceQueryTask(this).execute(new Integer[]{
                            rightLayout.getLayoutParams().width, slideDistance});
                }
            } else if (touchedView == mainLayout) {
                Log.d("IGoodsActiyTransQueryHisOrders",
                        "[onSingleTapUp] mainLayout clicked!");
            }
        }

        return true;
    }

    /**
     * Adds xDelta to each left margin and subtracts it from each right margin, so both layouts
     * keep their widths and stay adjacent. A negative xDelta moves them left.
     */
    private void shiftLayout(int xDelta) {
        LayoutParams l = (LayoutParams) mainLayout.getLayoutParams();
        l.leftMargin += xDelta;
        l.rightMargin -= xDelta;
        mainLayout.setLayoutParams(l);
        l = (LayoutParams) rightLayout.getLayoutParams();
        l.leftMargin += xDelta;
        l.rightMargin -= xDelta;
        rightLayout.setLayoutParams(l);
    }

    private void animateSlide(int distance, int singleSlide) {
        // Steps are distance ÷ |singleSlide| rounded up, so the total moved equals distance
        // exactly. Example: distance 300, step -80 gives 4 steps with move 220, 140, 60, -20,
        // shifting -80, -80, -80 and then -(80-20) = -60, for -300 in all. A distance of 0 moves
        // nothing.
        int step = distance / Math.abs(singleSlide);
        if (distance % Math.abs(singleSlide) != 0) {
            step++;
        }
        int move = 0;
        // There is no delay between steps, so the layouts reach their end position within this one
        // call.
        for (int i = 0; i < step; i++) {
            move = distance - Math.abs((Integer) singleSlide) * (i + 1);
            // Full steps move by singleSlide. Once move is zero or below, only the remainder
            // |singleSlide| − |move| is moved, carrying singleSlide's sign.
            shiftLayout((Integer) singleSlide < 0 ? move > 0 ? (Integer) singleSlide
                    : -(Math.abs((Integer) singleSlide) - Math.abs(move))
                    : move > 0 ? (Integer) singleSlide : (Math.abs(((Integer) singleSlide)) - Math
                    .abs(move)));

        }

        // Re-enables the button that onClick disabled before calling this.
        btnMore.setEnabled(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so touches on the two layouts are not consumed here.
        return false;
    }

    // 加载失败时重置下拉列表状态
    final void buildMenuItems() {
        // Ends both refresh and load-more with false, then ends refresh again with true. That last
        // call sets the final refresh state.
        pullDownView.onRefreshComplete(false);
        pullDownView.onLoadMoreComplete(false);
        pullDownView.onRefreshComplete(true);
    }

}
