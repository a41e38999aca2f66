/*
 * Shows a funds-detail screen: a list of thirteen labelled amounts built from the first record of
 * a polled response, beside a side panel that slides in from the right. initViews sizes the main
 * content to full screen width and parks rightLayout just past the right edge. refreshOnResume
 * starts a FundsDetailPollThread, and handleFundsMessage turns a what == 1 message holding a
 * response Map into PositionSummary rows that replace the adapter's items under the adapter lock.
 * The more button and the end of a drag open or close the panel, and the back key closes it, by
 * shifting both layouts' margins by the same amount through shiftContentMargins, either in one
 * loop (animateSlide) or through SlideTask.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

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
import com.quarilia.mit_atrade.view.widget.DragListener;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 资金明细单
 */
public class ActiyTransFundsDetail extends ActiyTransBase implements
        GestureDetector.OnGestureListener, View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, DragListener {

    private WigLayoutRelative slideMenu;

    private boolean tapPending = false;
    private int slideDirection = 0; // left: direction < 0, right: direction > 0
    /**
     * Reset to 0 together with slideDirection on every onDown.
     */
    private int initialDirection = 0;
    /**
     * Compared against moreButton and mainLayout in onSingleTapUp; while it is null a tap is
     * consumed without moving anything.
     */
    private View touchedView = null;

    boolean finished = false;
    private boolean sliding = false;

    /**
     * Set false in onPause and just before an error response with a message is passed to
     * requester; set true again in onResume.
     */
    boolean isForeground = true;
    /**
     * Set true on every onResume.
     */
    boolean resumeFlag = true;

    /**
     * Read from the default display; the panel width uses ATradeApp.screenWidth instead, and the
     * starting margins use the resource display metrics.
     */
    private int screenWidth;

    private GestureDetector gestureDetector;

    private LoadingDialog overlayHelper;
    /**
     * Hidden as soon as a what == 1 message arrives, before the response is checked, so it
     * disappears on errors too.
     */
    ProgressBar progressBar;

    /**
     * Holds the most recently started poll thread; each refreshOnResume call overwrites it.
     */
    FundsDetailPollThread refreshThread;

    /**
     * mainLayout's leftMargin is the panel state every slide decision reads: 0 means closed,
     * negative means the panel is partly or fully shown.
     */
    private RelativeLayout mainLayout;
    private RelativeLayout rightLayout;

    private ListView listView;
    /**
     * Raw list shared with adapter; handleFundsMessage replaces its contents only while holding
     * the adapter's lock.
     */
    ArrayList items;
    FundsDetailAdapter adapter;
    Handler handler;

    /**
     * Receives failed responses that carry a non-blank MSG, together with a
     * FundsDetailErrorListener.
     */
    ResponseHandler requester;

    ATradeApp app;

    @Override
    protected final String getPageTitle() {
        return "资金查询-ActiyTransFundsDetail";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.trans_funds_detail;
    }

    @Override
    protected final void initData() {
        ATradeApp.getInstance().registerActivity(this);
        app = ((ATradeApp) getApplication());
    }

    @Override
    protected final void initViews() {

        handler = new FundsDetailHandler(this);

        overlayHelper = LoadingDialog.build(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBarTip);

        requester = new ResponseHandler();

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        // Panel width is the app's screen width minus 50 scaled units; for example, 720 minus 60
        // gives 660 px, so when the panel is fully open about 60 px of the main content stays
        // visible on the left if both widths agree.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50), RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightLayout.setLayoutParams(lp);

        // onTouch returns false, so these listeners never consume a touch and the views keep their
        // normal handling.
        mainLayout.setOnTouchListener(this);
        rightLayout.setOnTouchListener(this);

        slideMenu = (WigLayoutRelative) this.findViewById(R.id.layoutSlideMenu);
        slideMenu.setClickListener(this);
        backButton = (ImageButton) findViewById(R.id.ibtnBack);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText("资金明细");
        moreButton = (ImageButton) findViewById(R.id.ibtnMore);
        moreButton.setOnClickListener(this);

        // The activity is the gesture listener; long press is switched off, so onLongPress is not
        // reported.
        gestureDetector = new GestureDetector(this);
        gestureDetector.setIsLongpressEnabled(false);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();

        // The same LayoutParams object is kept by mainLayout, so setting leftMargin to 0 after
        // setLayoutParams still takes effect on the next layout pass.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        l.width  = dm.widthPixels;
        mainLayout.setLayoutParams(l);
        l.leftMargin = 0;

        Log.d("ActiyTransFundsDetail", "left l.margin = " + l.leftMargin);

        // Parks the panel just past the right edge: leftMargin equal to the screen width, and a
        // rightMargin of minus its own width so it keeps its size while off-screen.
        l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        l.leftMargin = dm.widthPixels;
        l.rightMargin = -l.width;
        rightLayout.setLayoutParams(l);

        Log.d("ActiyTransFundsDetail", "right l.margin = " + l.leftMargin);


        listView = (ListView) findViewById(R.id.bottom_listview);
        items = new ArrayList();
        adapter = new FundsDetailAdapter(this, items);

        // Takes the same lock handleFundsMessage holds when it swaps in new rows.
        synchronized (adapter) {
            listView.setAdapter(adapter);

        }

    }

    @Override
    protected final void refreshOnResume() {
        // Looked up again on every call; in single pattern mode the market logo is removed from
        // the layout.
        marketLogo = (ImageView) findViewById(R.id.imgMarket_logo);
        if (SinglePatternConfig.isSinglePattern()) {
            marketLogo.setVisibility(View.GONE);
        }

        // Each call creates and starts a new poll thread.
        refreshThread = new FundsDetailPollThread(this);
        refreshThread.start();
    }

    @Override
    public final int getMenuIndex() {
        return 2;
    }

    /**
     * Processes a funds response in stages: null obj, missing state, failure, missing data, then
     * row building. A failing stage logs its own numbered message and leaves the displayed rows as
     * they were; any other what value is ignored.
     */
    void handleFundsMessage(Message message) {
        switch (message.what) {
            case 1:
                progressBar.setVisibility(View.GONE);
                if (message.obj == null) {
                    CommonUtil.log("ActiyTransFundsDetail", "获取资金明细出错 - 3", 902);
                    break;
                }
                try {
                    Map obj = (Map) message.obj;
                    if (!CommonUtil.hasState(obj)) {
                        CommonUtil.log("ActiyTransFundsDetail", "获取资金明细出错 - 5" + obj, 902);
                        break;
                    }
                    if (!CommonUtil.isSuccess(obj)) {
                        CommonUtil.log("ActiyTransFundsDetail", "获取资金明细出错 - 6" + obj, 902);
                        // Only a failure whose MSG is non-empty after trimming is shown to the
                        // user; for example, MSG "  " is logged only.
                        if (obj.containsKey("MSG") && obj.get("MSG") != null
                                && !"".equals(obj.get("MSG").toString().trim())) {
                            isForeground = false;
                            requester.handleResponse(new FundsDetailErrorListener(this), this, obj);
                        }
                        break;
                    }
                    if (!CommonUtil.hasData(obj)) {
                        CommonUtil.log("ActiyTransFundsDetail", "获取资金明细出错 - 7" + obj, 902);
                        break;
                    }
                    // Only the first record of DATAS is read; a null or empty list falls through
                    // without logging and without changing the list.
                    List list = (ArrayList) obj.get("DATAS");
                    if (list != null && list.size() > 0) {
                        ArrayList rows = new ArrayList();
                        Map map = (Map) list.get(0);
                        // 依次生成 13 行资金项
                        for (int row = 1; row < 14; row++) {
                            // One row per pass; each case fills in name, style, sign and color,
                            // and the row is still added when a case breaks early after the zero
                            // check.
                            PositionSummary item = new PositionSummary();
                            switch (row) {
                                case 1:
                                    item.setName("交易商");
                                    item.setStyle(3);
                                    item.setSign(0);
                                    item.setColor(2);
                                    item.setValue(ATradeApp.getAccountId());
                                    break;
                                case 2:
                                    item.setName("期初资金");
                                    item.setStyle(2);
                                    item.setSign(0);
                                    item.setColor(2);
                                    // Exact text match: "0.00" is shown as "0", while "0.000" or
                                    // "-0.00" is kept as received.
                                    if ("0.00".equals(map.get("FISTMONEY"))) {
                                        item.setValue("0");
                                        break;
                                    }
                                    item.setValue((String) map.get("FISTMONEY"));
                                    break;
                                case 3:
                                    item.setName("当日入金");
                                    item.setStyle(3);
                                    // Sign 1 marks money coming in, -1 money going out or held, 0
                                    // a plain balance.
                                    item.setSign(1);
                                    item.setColor(2);
                                    if ("0.00".equals(map.get("DAYINMONEY"))) {
                                        item.setValue("0");
                                        break;
                                    }
                                    item.setValue((String) map.get("DAYINMONEY"));
                                    break;
                                case 4:
                                    item.setName("当日出金");
                                    item.setStyle(3);
                                    item.setSign(-1);
                                    item.setColor(2);
                                    if ("0.00".equals(map.get("DAYOUTMONEY"))) {
                                        item.setValue("0");
                                        break;
                                    }
                                    item.setValue((String) map.get("DAYOUTMONEY"));
                                    break;
                                case 5:
                                    item.setName("交易手续费");
                                    item.setStyle(3);
                                    item.setSign(-1);
                                    item.setColor(2);
                                    if ("0.00".equals(map.get("TRADECOMM"))) {
                                        item.setValue("0");
                                        break;
                                    }
                                    item.setValue((String) map.get("TRADECOMM"));
                                    break;
                                case 6:
                                    item.setName("转让盈亏");
                                    item.setStyle(3);
                                    // The sign comes from a leading '-' in the text, so "0.00"
                                    // counts as a gain (sign 1, color 8); a missing ZRSR throws
                                    // inside the try and the list stays unchanged.
                                    if (((String) map.get("ZRSR")).toString().startsWith("-")) {
                                        item.setSign(-1);
                                        item.setColor(4);
                                    } else {
                                        item.setSign(1);
                                        item.setColor(8);
                                    }
                                    item.setValue((String) map.get("ZRSR"));
                                    break;
                                case 7:
                                    item.setName("期末资金");
                                    item.setStyle(2);
                                    item.setSign(0);
                                    item.setColor(2);
                                    if ("0.00".equals(map.get("LASTMONEY"))) {
                                        item.setValue("0");
                                        break;
                                    }
                                    item.setValue((String) map.get("LASTMONEY"));
                                    break;
                                case 8:
                                    item.setName("交易保证金");
                                    item.setStyle(3);
                                    item.setSign(-1);
                                    item.setColor(2);
                                    if ("0.00".equals(map.get("DBAIL"))) {
                                        item.setValue("0");
                                        break;
                                    }
                                    item.setValue((String) map.get("DBAIL"));
                                    break;
                                case 9:
                                    item.setName("预扣保证金");
                                    item.setStyle(3);
                                    item.setSign(-1);
                                    item.setColor(2);
                                    if ("0.00".equals(map.get("KBAIL"))) {
                                        item.setValue("0");
                                        break;
                                    }
                                    item.setValue((String) map.get("KBAIL"));
                                    break;
                                case 10:
                                    item.setName("预扣手续费");
                                    item.setStyle(3);
                                    item.setSign(-1);
                                    item.setColor(2);
                                    if ("0.00".equals(map.get("YKCOMM"))) {
                                        item.setValue("0");
                                        break;
                                    }
                                    item.setValue((String) map.get("YKCOMM"));
                                    break;
                                case 11:
                                    item.setName("订货盈亏");
                                    // Parsed as a float: "-12.5" gives sign -1 and color 4, while
                                    // "-0.00" parses to -0.0, which is not below zero, and gets
                                    // sign 0 and color 8. Unlike the transfer row, a non-negative
                                    // value gets sign 0 rather than 1, and non-numeric text throws
                                    // NumberFormatException into the catch below.
                                    if (Float.valueOf((String) map.get("DHYK")) < 0.0F) {
                                        item.setSign(-1);
                                        item.setColor(4);
                                    } else {
                                        item.setSign(0);
                                        item.setColor(8);
                                    }
                                    item.setStyle(3);
                                    item.setValue((String) map.get("DHYK"));
                                    break;
                                case 12:
                                    item.setName("总可用资金");
                                    item.setStyle(2);
                                    item.setSign(0);
                                    item.setColor(2);
                                    // The only amount shown exactly as received, without the
                                    // "0.00" to "0" replacement.
                                    item.setValue((String) map.get("AKY"));
                                    break;
                                case 13:
                                    item.setName("总可出资金");
                                    item.setStyle(2);
                                    item.setSign(0);
                                    item.setColor(2);
                                    if ("0.00".equals(map.get("ABLEOUTMONEY"))) {
                                        item.setValue("0");
                                        break;
                                    }
                                    item.setValue((String) map.get("ABLEOUTMONEY"));
                                    break;
                                default:
                                    break;
                            }
                            rows.add(item);
                        }
                        // All 13 rows are built before the lock is taken, so an exception on any
                        // row leaves the previous contents on screen.
                        synchronized (adapter) {
                            items.clear();
                            items.addAll(rows);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Catches cast failures (obj not a Map, DATAS not an ArrayList) and parsing
                    // errors alike, and logs them under code 4.
                    e.printStackTrace();
                    CommonUtil.log("ActiyTransFundsDetail", "获取资金明细出错 - 4" + e.getMessage(), 902);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back navigation always leaves for ActiyTransaction; onKeyDown first closes an open panel
        // instead.
        switchActivity(ActiyTransaction.class, true);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnBuy: {
                // Buy and the title-bar back button both lead to ActiyTransaction.
                switchActivity(ActiyTransaction.class, true);


                break;
            }
            case R.id.btnSell: {
                switchActivity(ActiyTransSell.class, true);
                break;
            }
            case R.id.btnRevoke: {
                switchActivity(ActiyTransRevoke.class, true);
                break;
            }
            case R.id.ibtnBack: {
                switchActivity(ActiyTransaction.class, true);
                break;
            }
            case R.id.ibtnMore: {

                // Disabled while the panel moves and re-enabled at the end of animateSlide.
                moreButton.setEnabled(false);

                // Hides the soft keyboard from the focused view before the content shifts.
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }

                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
                // Closed (margin 0): a negative step moves both layouts left by the panel width.
                // Otherwise a positive step moves them right by the same width.
                if (l.leftMargin == 0) {
                    animateSlide(rightLayout.getLayoutParams().width, -menuHeightPx);
                } else {
                    animateSlide(rightLayout.getLayoutParams().width, menuHeightPx);
                }
                break;
            }
            case R.id.btnOwn: {
                switchActivity(ActiyTransOwn.class, true);
                break;
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Leaves tapPending false whatever its previous value.
        if (tapPending) {
            tapPending = !tapPending;
        }

        initialDirection = 0;
        slideDirection = 0;

        // Records which side is showing when the touch starts: 1 for a positive main margin, -1
        // for a negative one, 0 when closed.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        if (l.leftMargin > 0) {
            slideDirection = 1;
        } else if (l.leftMargin < 0) {
            slideDirection = -1;
        }

        // Returning true marks the down event as handled for the gesture detector.
        return true;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                            float velocityY) {
        // Flings are not handled.
        return false;
    }


    @Override
    public void onLongPress(MotionEvent e) {
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Scrolls are not handled here; dragging is reported through onDrag and onDragEnd.
        return false;
    }


    @Override
    public void onShowPress(MotionEvent e1) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e1) {

        // No recorded view, so the tap is consumed without sliding.
        if (touchedView == null) {
            return true;
        }

        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();

        if (touchedView ==  moreButton) {
            Log.d("ActiyTransFundsDetail", "[onSingleTapUp] showMore clicked! leftMargin = " + l.leftMargin);

            // Same open/close choice as the more button in onClick, run through SlideTask with the
            // panel width and menuHeightPx.
            if (l.leftMargin == 0) {
                new SlideTask(this).execute(rightLayout.getLayoutParams().width, -menuHeightPx);
            } else {
                new SlideTask(this).execute(rightLayout.getLayoutParams().width, menuHeightPx);
            }
        } else if (touchedView == mainLayout) {
            Log.d("ActiyTransFundsDetail", "[onSingleTapUp] mainLayout clicked!");
        }

        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public final void onDragEnd() {
        // Snaps a partly open panel once the drag ends, passing SlideTask the distance still to
        // travel and a signed step.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();

        if (l.leftMargin < 0) {
            // left part is showing... snap it according to its ratio

            if (Math.abs(l.leftMargin) > rightLayout.getLayoutParams().width/2) {
                // More than half revealed slides the rest of the way open, otherwise it slides
                // back shut. With a 600 px panel, a margin of -400 exceeds 300 and moves left by
                // the remaining 200 to -600; a margin of -200 moves right by 200 back to 0.
                new SlideTask(this).execute(rightLayout.getLayoutParams().width - Math.abs(l.leftMargin), -menuHeightPx);
            } else {
                new SlideTask(this).execute(Math.abs(l.leftMargin), menuHeightPx);
            }
        } else if (l.leftMargin > 0) {
            // right part is showing

        } else {
            // no sliding is happening!
        }
    }

    @Override
    public final void onDrag(float displacementX) {
    }

    /**
     * Moves both layouts by the same amount: leftMargin grows by the step and rightMargin shrinks
     * by it, so their widths stay fixed. A negative step moves them left, which opens the panel.
     */
    private void shiftContentMargins(int slideStep) {

        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        l.leftMargin += slideStep;
        l.rightMargin -= slideStep;
        mainLayout.setLayoutParams(l);

        l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        l.leftMargin += slideStep;
        l.rightMargin -= slideStep;
        rightLayout.setLayoutParams(l);
    }

    /**
     * Moves the layouts by totalWidth in steps of |step| in the step's direction. Every step runs
     * back-to-back within this single call, with no delay between them.
     */
    private void animateSlide(int totalWidth, int step) {
        // Rounds up: 670 / 100 gives 6 full steps, and the remainder 70 adds a seventh.
        int totalTicks = totalWidth/Math.abs(step);
        if (totalWidth%Math.abs(step) != 0) totalTicks++;

        int delta;
        for (int i = 0; i < totalTicks; i++) {
            // remaining width after this tick; the last tick only moves what is left
            delta = totalWidth - Math.abs(step) * (i+1);
            // For 670 with step -100, passes 0 to 5 leave 570 down to 70 remaining and move -100
            // each; pass 6 gives 670 - 700 = -30, so it moves -(100 - 30) = -70, totalling -670
            // exactly. With an exact multiple such as 600, the last remainder is 0 and the final
            // move is a full -100.
            if (step < 0) {
                if (delta > 0) delta = step;
                else delta = -(Math.abs(step) - Math.abs(delta));
            } else {
                if (delta > 0) delta = step;
                else delta = Math.abs(step) - Math.abs(delta);
            }
            shiftContentMargins(delta);
        }
        // Restores the more button disabled in onClick.
        moreButton.setEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen as no longer in the foreground.
        isForeground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        resumeFlag = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    /**
     * 返回键先收起侧滑菜单
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back press, not on auto-repeat events.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                    .getLayoutParams();
            if (l.leftMargin == 0) {
                return super.onKeyDown(keyCode, event);
            } else {
                // An open panel (negative margin) slides back by its full width; a positive margin
                // is left as it is. In both cases returning true consumes the press, so it does
                // not reach the default back handling.
                if (l.leftMargin < 0) {
                    new SlideTask(this)
                            .execute(rightLayout.getLayoutParams().width,
                                    menuHeightPx);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void moveSlidePanels(int offset) {
        shiftContentMargins(offset);
    }
}
