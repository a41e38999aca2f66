/*
 * Shows the current day's bank transfer-in and transfer-out records, with a side panel that slides
 * in from the right. initViews builds the views only when ATradeApp.bankQueryAuthorized is set;
 * otherwise it opens the funds login page. refreshOnResume starts a BankTransferQueryThread.
 * dispatchMessage turns a what 602 message carrying a result map into StringBundle rows for
 * TodayPayGainFundsAdapter. The panel moves by shifting the margins of mainLayout and rightLayout
 * together, either in fixed steps through animateShift or through TodayFundsProgressTask.
 * mainLayout's leftMargin is the shared state that onClick, onKeyDown, onSingleTapUp, onDown and
 * onSlideFinished read: 0 means closed and a negative value means the panel is out.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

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
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransOwn;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransSell;
import com.quarilia.mit_atrade.view.Entity.StringBundle;
import com.quarilia.mit_atrade.view.adapter.TodayPayGainFundsAdapter;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the gesture, click, touch and item-click listener interfaces itself, so initViews can
 * register this activity as the listener for the back and more buttons, both slide layouts and the
 * gesture detector.
 */
public class IGoodsActiyTransTodayFundsDetail extends IGoodsActiyTransBase
        implements GestureDetector.OnGestureListener, View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener {
    /** 侧滑菜单每步移动的距离 */
    static final int slideWidth = ScreenMetrics.getInstance().scale(80);

    /**
     * The panel that starts just past the right screen edge; its width, set in initViews, is the
     * distance every open or close moves.
     */
    RelativeLayout rightLayout;

    // 侧边栏
    private WigLayoutRelative slideMenu; // 侧滑View
    /**
     * Set to the full screen width; its leftMargin is 0 while the panel is closed and goes
     * negative, down to minus the panel width, as the panel slides out.
     */
    RelativeLayout mainLayout; // 可左右滑出的View

    private GestureDetector gestureDetector; // 手势检测器
    private ListView listView;// 列表
    private boolean scrolling = false; // 是否滚动
    /**
     * Set in onDown from the sign of mainLayout's leftMargin: 1 when positive, -1 when negative, 0
     * at rest.
     */
    private int scrollDirection = 0;
    /**
     * Reset to 0 at the start of every touch in onDown.
     */
    private int touchOffset = 0;
    /**
     * Compared against moreButton and mainLayout in onSingleTapUp; while it is null that method
     * does nothing.
     */
    private View touchedView = null;

    boolean isBusy = false;

    // ////////////////////////////////
    // /IGoodsActiyTransBase接口实现区
    @Override
    protected final String getPageName()

    {
        return "今日出入金明细-ActiyTransTodayFundsDetail";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ig_trans_today_funds_detail;
    }

    @Override
    protected final void initData() {
        // Registers this activity with the application object before any views are built.
        ATradeApp.getInstance().registerActivity(this);
    }

    /**
     * messageHandler, progressBar, bankRequest, both layouts, the buttons, gestureDetector and
     * adapter are all created in the authorized branch here, and dispatchMessage, animateShift and
     * the gesture and key methods use them, so those paths depend on this branch having run.
     */
    @Override
    protected final void initViews() {
        // A null bankQueryAuthorized means the user is logged out. In that case no views are built and the
        // page goes straight to the login screen.
        if (ATradeApp.bankQueryAuthorized != null) {
            // 消息处理对象
            messageHandler = new TodayFundsHandler(this);
            // 初始化共同对象
            loadingDialog = LoadingDialog.build(this);

            progressBar = (ProgressBar) findViewById(R.id.progressBarTip);

            bankRequest = new ResponseHandler();

            // 左右滑动的两个布局
            mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
            // The panel is the screen width minus scale(50), so when it is fully open a strip of
            // the main layout that wide stays visible at the left; e.g. on a 1080 px screen where
            // scale(50) gives 100 px, the panel is 980 px and 100 px of the main layout remain.
            rightLayout = (RelativeLayout) this.findViewById(R.id.rightLayout);
            // This width is the full travel distance used by animateShift, onSlideFinished, onKeyDown
            // and onSingleTapUp.
            rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    ATradeApp.screenWidth
                            - ScreenMetrics.getInstance().scale(50),
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            mainLayout.setOnTouchListener(this);
            rightLayout.setOnTouchListener(this);

            // 按下事件
            slideMenu = (WigLayoutRelative) this
                    .findViewById(R.id.layoutSlideMenu);
            // Taps on the slide menu are handled by TodayFundsRefreshListener.
            slideMenu.setClickListener(new TodayFundsRefreshListener(this));

            // 返回主界面点击按钮
            backButton = (ImageButton) this.findViewById(R.id.ibtnBack);
            backButton.setOnClickListener(this);

            // 初始化本页面标题
            titleView = (TextView) findViewById(R.id.tvTitle);
            titleView.setText("当日出入金明细");

            // 点击状态栏的向右按钮
            moreButton = (ImageButton) this.findViewById(R.id.ibtnMore);
            moreButton.setOnClickListener(this);

            // 实例化手势检测器
            gestureDetector = new GestureDetector((GestureDetector.OnGestureListener) this);
            // Long-press detection is off, so holding a finger down does not call onLongPress.
            gestureDetector.setIsLongpressEnabled(false);

            // 动态改变position中的left属性以在程序中实现控件位移
            DisplayMetrics dm = this.getResources().getDisplayMetrics();

            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) mainLayout
                    .getLayoutParams();
            layoutParam.width = dm.widthPixels; // 控件宽度就是屏幕宽度
            mainLayout.setLayoutParams(layoutParam);
            // leftMargin 0 puts the main layout flush with the left edge, the closed position that
            // onClick and onSingleTapUp test for.
            layoutParam.leftMargin = 0;
            Log.d("IGoodsActiyTransTodayFundsDetail", "left l.margin = "
                    + layoutParam.leftMargin);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rightLayout
                    .getLayoutParams();
            // The panel starts with its left edge at the screen's right edge, just out of view,
            // and with rightMargin at minus its width; shiftMargins then changes both margins by
            // opposite amounts from these values.
            rl.leftMargin = dm.widthPixels;
            rl.rightMargin = -rl.width;
            rightLayout.setLayoutParams(rl);
            Log.d("IGoodsActiyTransTodayFundsDetail", "right l.margin = "
                    + rl.leftMargin);

            // 绑定listView
            listView = (ListView) findViewById(R.id.bottom_listview);

            // 交易列表信息页显示
            dataList = new ArrayList();
            // dispatchMessage clears and refills this list and then calls notifyDataSetChanged on
            // the adapter.
            adapter = new TodayPayGainFundsAdapter(this, dataList);

            // Lock on the adapter, which dispatchMessage also holds while notifying it of changes.
            synchronized (adapter) {
                listView.setAdapter(adapter);
            }
        }
        // 如果用户已经退出，则跳转到登录界面
        else {
            Bundle bundle = new Bundle();
            bundle.putString("source", "IGoodsActiyTransTodayFundsDetail");
            openActivityWithOption(IGoodsActiyTransFundsLogin.class, bundle, true);
        }
    }

    @Override
    protected final void refreshOnResume() {
        logoView = (ImageView) findViewById(R.id.imgMarket_logo);
        // In single-pattern mode the market logo is hidden.
        if (SinglePatternConfig.isSinglePattern()) {
            logoView.setVisibility(View.GONE);
        }
        // Every resume creates and starts a new BankTransferQueryThread and replaces the reference
        // to the previous one.
        logoThread = new BankTransferQueryThread(this);
        logoThread.start();
    }

    @Override
    public final int getMenuIndex() {
        return 2;
    }

    /**
     * 常量值：刷新页面的更新标志
     */
    private final int loadMessageWhat = 602;// 刷新页面的更新标志

    /**
     * 方法作用：根据偏移量，移动布局的左边距
     *
     * @param leftMargin :
     *            左边距偏移量
     */
    private void shiftMargins(int leftMargin) {
        // Moves both layouts by the same signed delta: each leftMargin grows and each rightMargin
        // shrinks by the parameter. A negative value slides the content left to reveal the panel,
        // and a positive value slides it back. E.g. from closed, -80 takes mainLayout's leftMargin
        // from 0 to -80 and rightLayout's from the screen width to 80 less.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        l.leftMargin += leftMargin; // 左边的移动距离为整个控件的距左边界的距离以px为单位
        l.rightMargin -= leftMargin;
        // The edited params are set again so the view lays itself out with the new margins.
        mainLayout.setLayoutParams(l);

        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rightLayout
                .getLayoutParams();
        rl.leftMargin += leftMargin;
        rl.rightMargin -= leftMargin;
        rightLayout.setLayoutParams(rl);
    }

    /**
     * 方法作用：依据步长，分批移动侧滑栏
     *
     * @param distance
     *            ：距离
     * @param chip
     *            ：每次移动的步长
     */
    private void animateShift(int distance, int chip) {
        // The local slideWidth shadows the static step field and holds chip. Its sign picks the
        // direction: negative opens the panel and positive closes it. All steps run one after
        // another within this single call.
        int rightLayoutWidth = distance;
        int slideWidth = chip;

        // count is distance divided by the step size, rounded up; a chip of 0 throws
        // ArithmeticException here. E.g. distance 250 with chip -80 gives 3, rounded up to 4
        // steps.
        int count = rightLayoutWidth / Math.abs(chip);
        if (rightLayoutWidth % Math.abs(chip) != 0){
            count += 1;
        }
        // 分批次移动
        for (int i = 0; i < count; i++) {
            // offset is the distance still left after this step. While it is positive a full step
            // moves; the last step moves only the remainder, so the total equals distance. With
            // 250 and -80 the offsets are 170, 90, 10 and -70, giving shifts of -80, -80, -80 and
            // -10.
            int offset = rightLayoutWidth - (i + 1) * Math.abs(slideWidth);
            if (slideWidth < 0) {
                if (offset > 0) {
                    shiftMargins(chip);
                } else {
                    shiftMargins(-(Math.abs(slideWidth) - Math.abs(offset)));
                }
            } else {
                if (offset > 0) {
                    shiftMargins(slideWidth);
                } else {
                    shiftMargins(Math.abs(slideWidth) - Math.abs(offset));
                }
            }
        }
        // 按钮有效
        moreButton.setEnabled(true);
    }

    /**
     * Lets code outside this class apply a signed delta through the private shiftMargins.
     */
    static void shiftBy(IGoodsActiyTransTodayFundsDetail detail, int offset) {
        detail.shiftMargins(offset);
    }

    // 处理当日出入金明细的查询结果并刷新列表
    static void dispatchMessage(IGoodsActiyTransTodayFundsDetail detail, Message message) {
        // Only what 602, the same value as loadMessageWhat, is handled; other messages are
        // ignored.
        switch (message.what) {
            case 602:
                detail.progressBar.setVisibility(View.GONE);
                if (message.obj != null) {
                    try {
                        // If obj is not a Map, or any field read below is not of the expected
                        // type, a ClassCastException is thrown; the catch turns it into a log
                        // entry and a toast.
                        Map result = (Map) message.obj;
                        if (CommonUtil.hasState(result)) {
                            if (CommonUtil.isSuccess(result)) {
                                if (detail.dataList == null) {
                                    detail.dataList = new ArrayList();
                                }
                                // The list is emptied only after the state reports success, so a
                                // failed query leaves the rows already shown.
                                detail.dataList.clear();
                                if (CommonUtil.hasData(result)) {
                                    List list = (List) result.get("DATAS");
                                    if (list != null && list.size() > 0) {
                                        // 倒序加入列表
                                        for (int i = list.size() - 1; i >= 0; i--) {
                                            Map map = (Map) list.get(i);
                                            StringBundle item = new StringBundle();
                                            if (map.get("COMPWATERID") != null) {
                                                item.setFlowId((String) map.get("COMPWATERID"));
                                            }
                                            if (map.get("TRADETIME") != null) {
                                                item.setTradeTime(CommonUtil.formatTime(
                                                        ((String) map.get("TRADETIME")).toString()));
                                            }
                                            if (map.get("TRADETYPE") != null) {
                                                // Any TRADETYPE other than "0", e.g. "1", is shown
                                                // as 转入.
                                                if (((String) map.get("TRADETYPE")).equals("0")) {
                                                    item.setTradeType("转出");
                                                } else {
                                                    item.setTradeType("转入");
                                                }
                                            }
                                            // CHECKSTATE "1" maps WATERSTATE "0" to "4" to a flow
                                            // state and leaves the state unset for any other or
                                            // missing WATERSTATE. "3" or "4" gives 已否决, and any
                                            // other value, e.g. "0", gives 审核中. The comparisons
                                            // use String equals, so a non-String value never
                                            // matches "1", "3" or "4".
                                            if (map.containsKey("CHECKSTATE") && map.get("CHECKSTATE") != null) {
                                                // 审核通过时显示流水状态
                                                if ("1".equals(map.get("CHECKSTATE"))) {
                                                    if (map.containsKey("WATERSTATE") && map.get("WATERSTATE") != null) {
                                                        if ("0".equals(map.get("WATERSTATE"))) {
                                                            item.setFlowState("成功");
                                                        } else if ("1".equals(map.get("WATERSTATE"))) {
                                                            item.setFlowState("存疑");
                                                        } else if ("2".equals(map.get("WATERSTATE"))) {
                                                            item.setFlowState("失败");
                                                        } else if ("3".equals(map.get("WATERSTATE"))) {
                                                            item.setFlowState("已冲正");
                                                        } else if ("4".equals(map.get("WATERSTATE"))) {
                                                            item.setFlowState("流水不存在");
                                                        }
                                                    }
                                                } else if (!"3".equals(map.get("CHECKSTATE"))
                                                        && !"4".equals(map.get("CHECKSTATE"))) {
                                                    item.setFlowState("审核中");
                                                } else {
                                                    item.setFlowState("已否决");
                                                }
                                            }
                                            if (map.get("CHANGEMONEY") != null) {
                                                item.setChangeMoney(NumberUtil.formatDecimal(
                                                        (String) map.get("CHANGEMONEY"), 2));
                                            }
                                            detail.dataList.add(item);
                                        }
                                    }
                                }
                                synchronized (detail.adapter) {
                                    detail.adapter.notifyDataSetChanged();
                                }
                            } else {
                                CommonUtil.log("IGoodsActiyTransTodayFundsDetail",
                                        "市场银行转账明细查询操作失败" + result, 902);
                                // bankRequest handles the failure only when the result carries a
                                // message; otherwise the failure is only logged.
                                if (CommonUtil.hasMsg(result)) {
                                    detail.bankRequest.handleFailure(new TodayFundsFailureCallback(detail), detail, result);
                                }
                            }
                        } else {
                            CommonUtil.log("IGoodsActiyTransTodayFundsDetail",
                                    "市场银行转账明细查询操作异常" + result, 902);
                            // A result without a state field is logged and reported with a toast,
                            // and the list is left unchanged.
                            detail.showToast("查询银行卡余额操作出错");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("IGoodsActiyTransTodayFundsDetail",
                                "市场银行转账明细查询操作异常" + e.getMessage(), 902);
                        detail.showToast("市场银行转账明细查询操作出错");
                    }
                } else {
                    CommonUtil.log("IGoodsActiyTransTodayFundsDetail",
                            "市场银行转账明细查询操作异常", 902);
                    detail.showToast("市场银行转账明细查询操作出错");
                }
                break;
            default:
                break;
        }
    }

    // 根据主界面的偏移量，将侧边栏滑到完全打开或完全关闭
    static void onSlideFinished(IGoodsActiyTransTodayFundsDetail detail) {
        // Only a negative leftMargin, meaning the panel is partly or fully out, starts a task; a
        // zero or positive margin does nothing.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) detail.mainLayout.getLayoutParams();
        if (layoutParam.leftMargin < 0) {
            // Past half the panel width, the panel finishes opening: the task gets the remaining
            // distance and a negative step. Otherwise the panel slides back by the distance
            // already moved, with a positive step. E.g. with width 300, leftMargin -200 continues
            // 100 to the left, and -100 returns 100 to the right.
            if (Math.abs(layoutParam.leftMargin) > detail.rightLayout.getLayoutParams().width / 2) {
                new TodayFundsProgressTask(detail)
                        .execute(new Integer[]{detail.rightLayout.getLayoutParams().width
                                - Math.abs(layoutParam.leftMargin), -slideWidth});
            } else {
                new TodayFundsProgressTask(detail)
                        .execute(new Integer[]{Math.abs(layoutParam.leftMargin), slideWidth});
            }
        } else {
            int leftMargin = layoutParam.leftMargin;
        }
    }

    /**
     * Writes msg under tag with the same 902 value that the other log calls on this page pass.
     */
    static void logStatus(String tag, String msg) {
        CommonUtil.log(tag, msg, 902);
    }

    // 返回到交易界面
    @Override
    public void onBackPressed() {
        // Reached only when the back key gets past onKeyDown, which consumes it while the panel is
        // displaced.
        jumpTo(IGoodsActiyTransaction.class, true);
    }

    // 按钮点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOwn:
                jumpTo(ActiyTransOwn.class, true);
                break;

            case R.id.btnBuy:
                jumpTo(ActiyTransaction.class, true);
                break;

            case R.id.btnSell:
                jumpTo(ActiyTransSell.class, true);
                break;

            // Revoke opens the same ActiyTransSell page as Sell.
            case R.id.btnRevoke:
                jumpTo(ActiyTransSell.class, true);
                break;

            // 返回到上一界面
            case R.id.ibtnBack:
                jumpTo(IGoodsActiyTransaction.class, true);
                break;

            // 点击侧边栏按钮
            case R.id.ibtnMore:
                // 初始化左右滑动的背景布局
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout
                        .getLayoutParams();
                // 关闭软键盘
                if (this.getCurrentFocus() != null) {
                    // The soft keyboard is hidden only when some view has focus, because the
                    // window token comes from that view.
                    InputMethodManager manager = (InputMethodManager) this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(this.getCurrentFocus()
                            .getWindowToken(), 0);
                }
                // 按钮无效
                moreButton.setEnabled(false);
                // isOpen means the panel should be opened. It is true only for a leftMargin of
                // exactly 0; any other margin, even a partial slide, closes by the full panel
                // width.
                boolean isOpen = false;
                if (params.leftMargin == 0) {
                    isOpen = true;
                } // 主界面未偏移时，向左滑出侧边栏（步长为负）
                // animateShift re-enables moreButton once its steps are done, which undoes the
                // disable above.
                if (isOpen) {
                    // 匀速
                    animateShift(rightLayout.getLayoutParams().width, -slideWidth);
                } else {
                    // 匀速
                    animateShift(rightLayout.getLayoutParams().width, slideWidth);
                }
                break;

            default:
                break;
        }
    }

    // ///////////////
    // /手势处理配置区

    // 手指按下屏幕
    @Override
    public boolean onDown(MotionEvent arg0) {
        // Each new touch clears the scroll flag before the offset and direction are recomputed.
        if (scrolling) {
            scrolling = false;
        }
        touchOffset = 0;
        scrollDirection = 0;
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        if (l.leftMargin > 0) {
            scrollDirection = 1; // 指向右
        } else if (l.leftMargin < 0) {
            scrollDirection = -1; // 指向左
        }
        return true;
    }

    // 手指按下并且快速滑动
    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                           float arg3) {
        // Flings are not handled; returning false leaves them unconsumed.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    // 返回键：侧边栏打开时先关闭侧边栏
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here, not auto-repeats.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            // While mainLayout is displaced, back is consumed. A negative margin starts a
            // TodayFundsProgressTask with the full panel width and a positive step to close the
            // panel; a positive margin is consumed without moving anything.
            if (layoutParam.leftMargin != 0) {
                if (layoutParam.leftMargin < 0) {
                    new TodayFundsProgressTask(this)
                            .execute(new Integer[]{rightLayout.getLayoutParams().width, slideWidth});
                }
                return true;
            }
        }
        // With the panel closed, the key goes to the default back handling, which ends in
        // onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    // 手指长时间按压屏幕
    @Override
    public void onLongPress(MotionEvent arg0) {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 手指拖动屏幕
    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                            float arg3) {
        // Drag movement is not applied to the layouts here; returning false leaves it unconsumed.
        return false;
    }

    // 手指按下屏幕
    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    // 手指抬起
    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        // Nothing happens unless touchedView has been set; the method returns true in every case.
        if (touchedView != null) {
            //获取布局属性
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            //点击是否更多
            if (touchedView == moreButton) {
                Log.d("IGoodsActiyTransTodayFundsDetail",
                        "[onSingleTapUp] showMore clicked! leftMargin = "
                                + layoutParam.leftMargin);
                // 打开
                if (layoutParam.leftMargin == 0) {
                    // Opening passes the full panel width with a negative step and closing passes
                    // the same width with a positive step, in the order animateShift takes its
                    // arguments.
                    new TodayFundsProgressTask(IGoodsActiyTransTodayFundsDetail.this)
                            .execute(new Integer[]{rightLayout.getLayoutParams().width, -slideWidth});
                }
                // 关闭
                else {
                    new TodayFundsProgressTask(IGoodsActiyTransTodayFundsDetail.this)
                            .execute(new Integer[]{rightLayout.getLayoutParams().width, slideWidth});
                }
            }
            // 点击是否主界面
            else if (touchedView == mainLayout) {
                Log.d("IGoodsActiyTransTodayFundsDetail",
                        "[onSingleTapUp] mainLayout clicked!");
            }
        }
        return true;
    }

    // ////////////////////////
    // /手势处理配置区

    /**
     * 触屏检测配置区
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so this listener does not consume the touch.
        return false;
    }

    // ///////////
    // /列表配置区

    private LoadingDialog loadingDialog;// 等待框
    /**
     * Hidden at the start of handling a what 602 message, whatever the outcome.
     */
    ProgressBar progressBar;// 进度条
    /**
     * Also serves as the lock for attaching the adapter to listView and for change notifications.
     */
    TodayPayGainFundsAdapter adapter; // 交易列表数据字段信息
    /**
     * Raw list of StringBundle rows; each successful query clears it and adds one row per DATAS
     * entry.
     */
    ArrayList dataList;// 交易列表信息

    /**
     * A TodayFundsHandler bound to this activity, created in initViews.
     */
    Handler messageHandler; // 消息处理对象
    /**
     * Used by dispatchMessage to pass failed query results that carry a message to a
     * TodayFundsFailureCallback.
     */
    ResponseHandler bankRequest;// 出入金请求对象
    /**
     * Holds the most recent BankTransferQueryThread started in refreshOnResume.
     */
    BankTransferQueryThread logoThread;

}
