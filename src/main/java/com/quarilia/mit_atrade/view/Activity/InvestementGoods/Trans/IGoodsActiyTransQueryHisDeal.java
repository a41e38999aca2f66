/*
 * Shows a paged history of completed deals for a date range, with a right-hand menu panel that
 * slides in over the screen. refreshOnResume resets the paging fields and starts a DealQueryTask
 * with start(). The static handleResult takes this activity and a Message; it turns the returned
 * map into PositionItem rows, keeps at most three pages of them in dealList, and notifies
 * dealAdapter and pullDownList. The paging fields isLoading, requestPage, totalPages, loadedCount
 * and pullDirection are shared with the static helpers below, which take the activity as an
 * argument. Sliding moves mainContainer and rightPanel together through their margins, either step
 * by step in one call (animateSlide) or through SlideAnimTask5.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.app.DatePickerDialog;
import android.content.Context;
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.Position.PositionItem;
import com.quarilia.mit_atrade.view.adapter2.HisDealAdapter;
import com.quarilia.mit_atrade.view.widget.PullDownView;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IGoodsActiyTransQueryHisDeal extends IGoodsActiyTransBase implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener
{
    /**
     * The two panels that slide together; rightPanel starts just past the right edge of the
     * screen, and opening it pushes both margins left by its width.
     */
    RelativeLayout mainContainer;
    RelativeLayout rightPanel;
    ImageButton backButton4;
    PullDownView pullDownList;
    private TextView titleView4;
    private GestureDetector gestureDetector;
    /**
     * Pixel distance of one slide step, scaled from 80 units by ScreenMetrics; its sign is chosen
     * per call to give the direction.
     */
    static final int slideStep = ScreenMetrics.getInstance().scale(80);
    private WigLayoutRelative slideMenu;
    private ImageButton moreButton7;
    private Button headerButton2;
    private Button headerButton3;
    private Button headerButton4;
    private boolean touchConsumed = false;
    /**
     * Set in onDown from the sign of mainContainer's leftMargin: 1 for positive, -1 for negative,
     * 0 when closed.
     */
    private int startDirection = 0;
    private int downMargin = 0;
    /**
     * onSingleTapUp acts only when this is non-null, and then compares it with moreButton7 and
     * mainContainer.
     */
    private View touchedView = null;
    /**
     * Holds upButton11, upButton12 and upButton00 in that order, and is passed as a group to
     * ListSortTask.hideViews in initViews.
     */
    View[] upButtons;
    ImageButton upButton00;
    ImageButton upButton11;
    ImageButton upButton12;
    DealQueryTask dataThread;
    /**
     * pageDeals holds only the rows parsed from the latest response and is cleared for each one;
     * dealList is what dealAdapter shows, capped at three pages.
     */
    ArrayList pageDeals;
    HisDealAdapter dealAdapter;
    ArrayList dealList;
    Handler uiHandler;
    int selectedIndex;
    TextView beginDateView;
    TextView endDateView;
    /**
     * Today's year, zero-based month and day, used as the starting value of both date pickers.
     */
    int currentYear;
    int currentMonth;
    int currentDay;
    DatePickerDialog beginDatePicker;
    DatePickerDialog endDatePicker;
    ResponseHandler responseHandler;
    ATradeApp app;//全局应用类

    boolean isFirstTap = false;
    int pullDirection = 1; //大于0时新数据追加到列表末尾，否则插入到列表开头
    boolean isLoading = false; //是否正在加载
    int requestPage = 0; //请求的页面页码
    int totalPages = 0; //服务器一共有多少页数据
    int loadedCount = 0; //最后一页的条目数
    int listCount = 1;
    /**
     * Formats the two date labels as four-digit year, month and day separated by slashes.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    private DatePickerDialog.OnDateSetListener beginDateListener = new HisDealStartDateListener(this);
    boolean firstQuery = true;
    private DatePickerDialog.OnDateSetListener endDateListener = new HisDealEndDateListener(this);

    @Override
    public final int getLayoutId() {
        return R.layout.ig_trans_query_his_deal;
    }

    @Override
    protected final String getPageName()
    {
        return "历史成交查询-IGoodsActiyTransQueryHisDeal";
    }

    /**
     * @param mWight 左右边距的偏移量
     * @function  按偏移量调整两个容器的左边距和右边距
     */
    private void shiftLayouts(int mWight)
    {
        // Both containers get the same offset so they stay side by side; a negative value raises
        // rightMargin and lowers leftMargin, moving the content left.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)mainContainer.getLayoutParams();
        l.leftMargin += mWight;
        l.rightMargin -= mWight;
        mainContainer.setLayoutParams(l);

        RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams)rightPanel.getLayoutParams();
        r.leftMargin += mWight;
        r.rightMargin -= mWight;
        rightPanel.setLayoutParams(r);
    }

    /**
     * @param rw rightLayout的宽度
     * @param d 滑动偏移率  正负值代表左右滑动
     */
    private void animateSlide(int rw, int d)
    {
        // Splits distance rw into steps of |d|, rounding up. Example: rw=300, d=-80 gives 3 steps
        // plus a remainder of 60, so 4 steps. d must not be zero.
        int steps = rw / Math.abs(d); //滑动的步数
        if (rw % Math.abs(d) != 0) {
            ++steps;
        }

        // All steps run inside this one call, on the calling thread, before it returns.
        for (int i = 0; i < steps; ++i) {
            int mWidth = d;
            if (i == steps - 1) {
                //最后一步只移动剩余的距离
                mWidth = rw - (i + 1) * Math.abs(d);
                if (d < 0) {
                    mWidth = mWidth > 0 ? d : -(Math.abs(d) - Math.abs(mWidth));
                } else {
                    mWidth = mWidth > 0 ? d : Math.abs(d) - Math.abs(mWidth);
                }
            }
            shiftLayouts(mWidth);
        }
        // Pairs with onClick, which disables the button before calling this method, so the button
        // can't be used again until the whole slide is done.
        moreButton7.setEnabled(true);
    }

    /**
     * Acts only on what == 1. The checks run in order: null, missing state, failure, no data. Each
     * early exit calls buildMenuItems so the pull list stops its refresh and load-more indicators.
     */
    static void handleResult(IGoodsActiyTransQueryHisDeal deal, Message message) {
        switch (message.what) {
            case 1:
                // Cleared before any parsing, so a failed or empty response also ends the loading
                // state.
                deal.isLoading = false;
                if (message.obj == null) {
                    CommonUtil.log("IGoodsActiyTransQueryHisDeal", "获取成交列表发生错误 - 1", 902);
                    deal.buildMenuItems();
                    break;
                }
                try {
                    Map result = (Map) message.obj;
                    if (!CommonUtil.hasState(result)) {
                        CommonUtil.log("IGoodsActiyTransQueryHisDeal", "解析成交列表发生异常 - 3" + result, 902);
                        deal.buildMenuItems();
                        break;
                    }
                    if (!CommonUtil.isSuccess(result)) {
                        CommonUtil.log("IGoodsActiyTransQueryHisDeal", "解析订单列表发生失败 - 4" + result, 902);
                        deal.buildMenuItems();
                        if (CommonUtil.hasMsg(result)) {
                            // A failure that carries a message is passed to the shared
                            // ResponseHandler with a HisDealErrorCallback for this screen.
                            deal.responseHandler.handleError(new HisDealErrorCallback(deal), deal, result);
                        }
                        break;
                    }
                    if (!CommonUtil.hasData(result)) {
                        CommonUtil.log("IGoodsActiyTransQueryHisDeal", "解析订单列表发生失败 - 5" + result, 902);
                        // An empty first page clears rows left from an earlier query, such as one
                        // for another date range. Later pages with no data leave the list as it
                        // is.
                        if (deal.requestPage == 1) {
                            deal.dealList.clear();
                            synchronized (deal.dealAdapter) {
                                deal.dealAdapter.notifyDataSetChanged();
                            }
                            deal.pullDownList.notifyLoadMoreDone(deal.dealList.isEmpty());
                            deal.pullDownList.notifyRefreshDone(deal.dealList.isEmpty());
                        }
                        deal.buildMenuItems();
                        break;
                    }
                    // If DATAS is null or empty, the list and its indicators are not touched on
                    // this path.
                    List datas = (ArrayList) result.get("DATAS");
                    if (datas != null && datas.size() > 0) {
                        // On success MSG carries the total row count. The page count is its
                        // ceiling over rowsPerPage: with 45 rows and 20 per page, 45/20 = 2 with 5
                        // left over, giving 3 pages. A non-numeric MSG throws, and the catch below
                        // handles it.
                        int total = Integer.valueOf(result.get("MSG").toString()).intValue();
                        deal.totalPages = total % ATradeApp.rowsPerPage == 0
                                ? total / ATradeApp.rowsPerPage
                                : total / ATradeApp.rowsPerPage + 1;
                        deal.pageDeals.clear();
                        for (int i = 0; i < datas.size(); i++) {
                            Map map = (Map) datas.get(i);
                            PositionItem item = new PositionItem();
                            item.setWareId((String) map.get("WAREID"));
                            item.setWareName((String) map.get("WARENAME"));
                            item.setDealDate((String) map.get("FDATE"));
                            item.setDealTime((String) map.get("FTIME"));
                            // Each field goes through String.valueOf before parsing, so numbers
                            // and numeric strings both parse. A missing field becomes "null",
                            // which throws and sends the whole page to the catch.
                            item.setDealPrice(Double.valueOf(String.valueOf(map.get("CONTPRICE"))).doubleValue());
                            item.setNum(Integer.valueOf(String.valueOf(map.get("CONTNUM"))).intValue());
                            item.setMoney(Double.valueOf(String.valueOf(map.get("CONTMONEY"))).doubleValue());
                            // The sell number and cost columns take the deal count and deal price
                            // of each row.
                            item.setSellNum((int) item.getDealNum());
                            item.setCost(item.getDealPrice());
                            // Only the exact string "B" counts as a buy; every other code is shown
                            // as a sell.
                            if (((String) map.get("BUYORSAL")).equals("B")) {
                                item.setDirection("买");
                            } else {
                                item.setDirection("卖");
                            }
                            deal.pageDeals.add(item);
                        }
                        //不足一页说明已是最后一页
                        if (deal.pageDeals.size() < ATradeApp.rowsPerPage) {
                            // Example: page 3 returns 7 rows with 20 per page, so totalPages
                            // becomes 3 and loadedCount becomes 7.
                            deal.totalPages = deal.requestPage;
                            deal.loadedCount = deal.pageDeals.size();
                        }
                        // Page 1 always starts a fresh list, whichever direction was pulled.
                        if (deal.requestPage == 1) {
                            deal.dealList.clear();
                        }
                        //列表最多保留三页数据
                        if (deal.pullDirection > 0) {
                            // Once the list holds at least three pages (size >= 3*pageSize), the
                            // oldest full page at the front is dropped before appending, also when
                            // the last, short page arrives.
                            if (deal.dealList.size() > ATradeApp.rowsPerPage * 3 - 1) {
                                // Example with 20 per page: a list of 60 rows loses its first 20
                                // and gets 20 appended, so it holds 60 again.
                                for (int i = 0; i < ATradeApp.rowsPerPage; i++) {
                                    deal.dealList.remove(0);
                                }
                            }
                            deal.dealList.addAll(deal.pageDeals);
                        } else {
                            // When prepending, the same three-page limit is kept by cutting the
                            // end of the list down to two pages.
                            if (deal.dealList.size() > ATradeApp.rowsPerPage * 2) {
                                // Example with 20 per page: a list of 60 rows is cut to 40 and
                                // then gets 20 rows inserted at the front, giving 60.
                                while (deal.dealList.size() > ATradeApp.rowsPerPage * 2) {
                                    deal.dealList.remove(deal.dealList.size() - 1);
                                }
                            }
                            deal.dealList.addAll(0, deal.pageDeals);
                        }
                        // Locks on the adapter, the same lock initViews holds while it attaches
                        // the adapter.
                        synchronized (deal.dealAdapter) {
                            deal.dealAdapter.notifyDataSetChanged();
                        }
                        // Both indicators are ended with a flag saying whether the list is now
                        // empty.
                        deal.pullDownList.notifyLoadMoreDone(deal.dealList.isEmpty());
                        deal.pullDownList.notifyRefreshDone(deal.dealList.isEmpty());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.log("IGoodsActiyTransQueryHisDeal", "解析成交列表发生异常 - 2", 902);
                    deal.buildMenuItems();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Logs with the same code, 902, that handleResult uses for its parse failures.
     */
    static void logFailure(String tag, String message) {
        CommonUtil.log(tag, message, 902);
    }

    /**
     * Static entry point to shiftLayouts that takes the activity explicitly.
     */
    static void moveLayouts(IGoodsActiyTransQueryHisDeal deal, int offset) {
        deal.shiftLayouts(offset);
    }

    //重置列表的刷新状态
    final void buildMenuItems()
    {
        // The last call passes true for load-more. handleResult passes that same value to both
        // indicators when dealList is empty.
        pullDownList.notifyLoadMoreDone(false);
        pullDownList.notifyRefreshDone(false);
        pullDownList.notifyLoadMoreDone(true);
    }

    //菜单滑出超过一半时继续展开，否则收回
    static void settleSlide(IGoodsActiyTransQueryHisDeal deal) {
        // A negative leftMargin means the menu is partly or fully open. Non-negative margins lead
        // to no action.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deal.mainContainer.getLayoutParams();
        if (layoutParams.leftMargin < 0) {
            if (Math.abs(layoutParams.leftMargin) > deal.rightPanel.getLayoutParams().width / 2) {
                // Example with a panel 400 wide: at leftMargin -250, 250 is more than 200, so it
                // slides the remaining 150 left to finish opening. At -120 it slides 120 right to
                // close.
                new SlideAnimTask5(deal).execute(new Integer[] { deal.rightPanel.getLayoutParams().width - Math.abs(layoutParams.leftMargin), -slideStep });
            } else {
                new SlideAnimTask5(deal).execute(new Integer[] { Math.abs(layoutParams.leftMargin), slideStep });
            }
        } else {
            int leftMargin = layoutParams.leftMargin;
        }
    }

    /**
     * Called as a static helper with the activity; handleResult sets the flag back to false when a
     * what == 1 message arrives.
     */
    static void markLoading(IGoodsActiyTransQueryHisDeal deal) {
        deal.isLoading = true;
    }

    /**
     * Static resets of the page total and last-page row count, matching the reset in
     * refreshOnResume.
     */
    static void resetTotalPages(IGoodsActiyTransQueryHisDeal deal) {
        deal.totalPages = 0;
    }

    static void resetLoadedCount(IGoodsActiyTransQueryHisDeal deal) {
        deal.loadedCount = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected final void initData() {
        // Registers this screen with the application singleton and keeps a typed reference to it
        // in app.
        ATradeApp.getInstance().registerActivity(this);
        app = (ATradeApp)getApplication();
    }

    @Override
    protected final void initViews() {
        // The result handler is created first, with a reference to this activity.
        uiHandler = new ResultHandler(this);
        responseHandler = new ResponseHandler();

        //Slide Menu Layout related
        mainContainer = (RelativeLayout)findViewById(R.id.mainLayout);
        rightPanel = (RelativeLayout)findViewById(R.id.rightLayout);
        // The menu width is ATradeApp.screenWidth minus 50 scaled units.
        rightPanel.setLayoutParams(new RelativeLayout.LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50), RelativeLayout.LayoutParams.WRAP_CONTENT));
        mainContainer.setOnTouchListener(this);
        rightPanel.setOnTouchListener(this);

        slideMenu = (WigLayoutRelative)findViewById(R.id.layoutSlideMenu);
        slideMenu.setClickListener(new PullRefreshCallback(this));
        moreButton7 = (ImageButton)findViewById(R.id.btnMore);
        moreButton7.setOnClickListener(this);

        //Gesture Detector for click events
        gestureDetector = new GestureDetector(this);
        gestureDetector.setIsLongpressEnabled(false);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // mainContainer is made exactly as wide as the display.
        RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams)mainContainer.getLayoutParams();
        params.width = dm.widthPixels;
        mainContainer.setLayoutParams(params);
        params.leftMargin = 0;
        Log.d("IGoodsActiyTransQueryHisDeal", "left l.margin = " + params.leftMargin);

        RelativeLayout.LayoutParams rp  = (RelativeLayout.LayoutParams)rightPanel.getLayoutParams();
        // The panel's left edge sits at the screen width, and its rightMargin is minus its own
        // width, so it starts fully off screen.
        rp.leftMargin = dm.widthPixels;
        rp.rightMargin = -rp.width;
        rightPanel.setLayoutParams(rp);
        Log.d("IGoodsActiyTransQueryHisDeal", "right l.margin = " + rp.leftMargin);

        //header layout
        this.backButton4 = (ImageButton)findViewById(R.id.ibtnBack2);
        backButton4.setOnClickListener(this);
        this.pullDownList = (PullDownView)findViewById(R.id.bottom_listview);
        // Header and footer are shown and more rows are fetched automatically; pulls are reported
        // to HisDealRefreshListener.
        pullDownList.enableAutoFetchMore(true);
        pullDownList.setShowFooter(true);
        pullDownList.setShowHeader(true);
        pullDownList.setOnPullDownListener(new HisDealRefreshListener(this));
        titleView4 = (TextView)findViewById(R.id.tvTitle);

        dealList = new ArrayList();
        pageDeals = new ArrayList();
        listCount = 0;
        // The adapter is given dealList; handleResult changes that list and then calls
        // notifyDataSetChanged.
        dealAdapter = new HisDealAdapter(this, dealList);
        synchronized (dealAdapter) {
            pullDownList.getListView().setAdapter(dealAdapter);
        }

        selectedIndex = 0;
        // An array already in place is reused; otherwise a new three-slot one is made.
        upButtons = upButtons == null ? new View[3] : upButtons;
        upButton00 = (ImageButton)findViewById(R.id.btn_up00);
        upButton11 = (ImageButton)findViewById(R.id.btn_up11);
        upButton12 = (ImageButton)findViewById(R.id.btn_up12);
        upButtons[0] = upButton11;
        upButtons[1] = upButton12;
        upButtons[2] = upButton00;
        headerButton2 = (Button)findViewById(R.id.header_field2);
        headerButton2.setOnClickListener(new HisDealSellNumToggleListener(this));
        headerButton3 = (Button)findViewById(R.id.header_field3);
        headerButton3.setOnClickListener(new HisDealCostToggleListener(this));
        headerButton4 = (Button)findViewById(R.id.header_field4);
        headerButton4.setOnClickListener(new HisDealProfitToggleListener(this));
        ListSortTask.hideViews(upButtons);
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog takes.
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DATE);
        beginDatePicker = new DatePickerDialog(this, beginDateListener, currentYear, currentMonth, currentDay);
        beginDatePicker.setTitle("开始日期");
        endDatePicker = new DatePickerDialog(this, endDateListener, currentYear, currentMonth, currentDay);
        endDatePicker.setTitle("结束日期");
        beginDateView = (TextView)findViewById(R.id.txtDateBegin);
        beginDateView.setOnClickListener(new ShowFirstPickerClickListener(this));
        // The default begin date is seven days earlier: 1000*60*60*24*7 = 604,800,000 ms, which
        // still fits in an int.
        beginDateView.setText(dateFormat.format(new Date(new Date().getTime() - 1000*60*60*24*7)));
        endDateView = (TextView)findViewById(R.id.txtDateEnd);
        endDateView.setOnClickListener(new ShowSecondPickerClickListener(this));
        endDateView.setText(dateFormat.format(new Date()));
    }

    @Override
    protected final void refreshOnResume() {
        // Each resume starts over from the first request. pullDirection 1 makes the results
        // append, and the paging counters go back to zero before a new DealQueryTask thread
        // starts.
        pullDirection = 1;
        requestPage = 0;
        totalPages = 0;
        loadedCount = 0;

        dataThread = new DealQueryTask(this);
        dataThread.start();
    }

    @Override
	public final int getMenuIndex() {
    	// The index of this screen in the menu, fixed at 2.
    	return 2;
	}

    @Override
    public void onBackPressed() {
        // The hardware back key and the header back button both go to IGoodsActiyTransaction with
        // the same flag.
        goToActivity(IGoodsActiyTransaction.class, true);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btnMore:
                RelativeLayout.LayoutParams leftLayout  = (RelativeLayout.LayoutParams)mainContainer.getLayoutParams();
                // Hides the soft keyboard first, if any view has focus, so it does not cover the
                // sliding panels.
                if(getCurrentFocus()!=null){
                    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                moreButton7.setEnabled(false);
                // A leftMargin of 0 means closed, so the negative step opens the panel. Any other
                // margin closes it with a positive step over the full panel width.
                if (leftLayout.leftMargin == 0) {
                    animateSlide(rightPanel.getLayoutParams().width, -slideStep);
                } else {
                    animateSlide(rightPanel.getLayoutParams().width, slideStep);
                }
                break;

            case R.id.ibtnBack2:
                goToActivity(IGoodsActiyTransaction.class, true);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts; key repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            RelativeLayout.LayoutParams leftLayout  = (RelativeLayout.LayoutParams)mainContainer.getLayoutParams();
            if (leftLayout.leftMargin != 0) { //右边菜单在展开状态
                // A positive margin is still consumed, but only a negative one starts the closing
                // slide over the full panel width.
                if (leftLayout.leftMargin < 0) { //收回右边菜单
                    new SlideAnimTask5(this).execute(new Integer[] { rightPanel.getLayoutParams().width, slideStep });
                }
                return true;//消费掉返回键事件
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Returns false, so scrolls and flings below are not handled by this detector listener.
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (touchConsumed) {
            touchConsumed = false;
        }

        // Each new touch clears the drag margin and records which side the content is currently
        // shifted to.
        this.downMargin = 0;
        this.startDirection = 0;
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)mainContainer.getLayoutParams();
        if (l.leftMargin > 0) {
            this.startDirection = 1;
        } else if (l.leftMargin < 0) {
            this.startDirection = -1;
        }
        // Returning true tells the detector to keep tracking the gesture after the down event.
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

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps on moreButton7 open or close the panel through SlideAnimTask5 using the same
        // leftMargin test as onClick. Taps on mainContainer are only logged.
        if (this.touchedView != null) {
            RelativeLayout.LayoutParams l  = (RelativeLayout.LayoutParams)mainContainer.getLayoutParams();

            if (this.touchedView == moreButton7) {
                Log.d("IGoodsActiyTransQueryHisDeal", "[onSingleTapUp] showMore clicked! leftMargin = " + l.leftMargin);
                if (l.leftMargin == 0) {
                    new SlideAnimTask5(this).execute(new Integer[] {rightPanel.getLayoutParams().width, -slideStep });
                } else {
                    new SlideAnimTask5(this).execute(new Integer[] {rightPanel.getLayoutParams().width, slideStep });
                }
            } else if (this.touchedView == mainContainer) {
                Log.d("IGoodsActiyTransQueryHisDeal", "[onSingleTapUp] mainLayout clicked!");
            }
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Returns false, so the touched container still gets its usual touch handling.
        return false;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
    }

}
