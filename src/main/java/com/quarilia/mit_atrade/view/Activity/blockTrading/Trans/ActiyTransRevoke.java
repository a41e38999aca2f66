/*
 * Shows the block-trading order-cancel screen. It has a pull-down list of cancellable orders, a
 * confirm step before the selected orders are submitted, buttons that open the sibling trading
 * screens, and a slide-out menu. initViews builds the list adapter over revokeList and parks the
 * menu just past the right screen edge. refreshOnResume empties that same list and starts a
 * FetchRevokeListThread to reload it. The menu opens and closes by shifting both layouts together
 * through animateSlide and moveLayouts. mainLayout's leftMargin is the shared state: zero means
 * closed, negative means shifted left to reveal the menu.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.Context;
import android.os.Handler;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.adapter.RevokeListAdapter;
import com.quarilia.mit_atrade.view.widget.DragListener;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.PullDownView;
import com.quarilia.mit_atrade.view.widget.SimpleDialogBuilder;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 大宗交易 -  委托撤销
 *
 * @see ActiyTransBase
 * @see GestureDetector.OnGestureListener
 * @see View.OnClickListener
 * @see View.OnTouchListener
 */
public class ActiyTransRevoke extends ActiyTransBase implements GestureDetector.OnGestureListener, View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, DragListener {

    /**
     * 主界面左侧布局
     */
    private RelativeLayout mainLayout;
    /**
     * 菜单布局
     */
    private RelativeLayout rightLayout;
    /**
     * 移动菜单布局
     */
    private WigLayoutRelative slideMenu;
    /**
     * 菜单按钮
     */
    private ImageButton moreButton13;
    /**
     * Created in initViews with this activity as its listener and with long press turned off, so
     * onLongPress is not delivered by it.
     */
    private GestureDetector gestureDetector;
    /**
     * 左右滑动标志
     */
    private boolean pendingClose = false;
    /**
     * 左右滑动：滑动方向
     */
    private int scrollDirection = 0;
    /**
     * 拖拽状态
     */
    private int dragState = 0;
    /**
     * Each of these buttons is routed through onClick by its view id; buy, sell, deal and own each
     * open another trading screen.
     */
    private Button buyButton, sellButton, revokeButton, ownButton,dealButton;

    /**
     * Pull-to-refresh list whose inner ListView shows revokeAdapter; resetPullState restores its
     * footer and refresh indicator.
     */
    PullDownView bottomListView;
    /**
     * Starts the cancel flow; onClick disables it while the confirmation dialog decides, and
     * re-enables it at once when nothing is selected.
     */
    Button handleButton;

    /** 进度条 */
    ProgressBar progressBar;
    /**全局APP对象*/
    ATradeApp app;

    /**
     * Two-slot array filled with upButton1 and upButton2 in initViews and then hidden through
     * ListSortTask.hideViews.
     */
    ImageButton upButton1,upButton2;
    View[] upButtons;
    private Button revokeNumButton;
    private Button revokeAssureButton;

    /**
     * Set to zero in initViews.
     */
    int pageIndex;
    /**等待提示对话框*/
    LoadingDialog dialogHelper;
    /**
     * 数据处理处理器
     */
    ResponseHandler tradeDataStore;

    /**撤单List*/
    ArrayList<com.quarilia.mit_atrade.view.Entity.PositionRecord> revokeList,pendingList;
    /**撤单Adatper*/
    RevokeListAdapter revokeAdapter;
    /**
     * Compared by identity in onSingleTapUp against moreButton13 and mainLayout; while it is null
     * the tap does nothing.
     */
    private View lastTouchedView = null;

    /**
     * A new thread object replaces this on every resume; earlier instances are not joined or
     * stopped here.
     */
    FetchRevokeListThread loadThread;
    SubmitRevokeThread updateTask;

    float slideRatio = 0.8f;
    boolean isSliding = false;
    /**
     * Only its size is read in this class: a non-empty set is required before the confirmation
     * dialog is shown.
     */
    Set selectedOrders = new HashSet();

    int pageNo = 1;
    boolean loading = false;
    /**
     * Reset to zero on every resume together with clearing revokeList, so counting restarts from
     * an empty list.
     */
    int loadedCount = 0;

    /**
     * Handed to RevokeListAdapter in initViews, so list rows post their messages to this
     * activity's handler.
     */
    Handler uiHandler = new RevokeHandler(this);

    static void log(String tag, String message) {
        // Forwards to CommonUtil.log with a fixed extra argument.
        CommonUtil.log(tag, message, 902);
    }

    // 重置列表的下拉/加载状态
    void resetPullState() {
        // Hides the footer before stopping the refresh and shows it again afterwards, so the list
        // ends up idle with its footer visible.
        bottomListView.setFooterVisible(false);
        bottomListView.setRefreshing(false);
        bottomListView.setFooterVisible(true);
    }

    @Override
    protected final String getPageTitle() {
        // The title is a fixed string that ends with this class's name.
        return "\u64a4\u5355-ActiyTransRevoke";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.trans_revoke;
    }

    @Override
    protected final void initData() {
        /**注册activity*/
        ATradeApp.getInstance().registerActivity(this);
        // Kept as a field so that other code can reach the application object without casting
        // again.
        app = (ATradeApp)getApplication();

    }

    @Override
    protected final void initViews() {

        tradeDataStore = new ResponseHandler();
        dialogHelper = LoadingDialog.build(ActiyTransRevoke.this);
        // The two layouts found here drive the slide menu; their margins are the only state that
        // tells whether the menu is open.
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
        // The menu width is ATradeApp.screenWidth minus 50 scaled units. The slide distance used
        // in onClick, onKeyDown and onSingleTapUp is read back from this width.
        rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50),
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        mainLayout.setOnTouchListener(ActiyTransRevoke.this);
        rightLayout.setOnTouchListener(ActiyTransRevoke.this);
        slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
        slideMenu.setClickListener(ActiyTransRevoke.this);
        moreButton13 = (ImageButton) findViewById(R.id.btnMore);
        moreButton13.setOnClickListener(ActiyTransRevoke.this);
        gestureDetector = new GestureDetector(this);
        gestureDetector.setIsLongpressEnabled(false);
        // mainLayout is made exactly one screen wide at leftMargin zero, which is the closed state
        // tested by onClick, onKeyDown and onDown.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        l.width = dm.widthPixels;
        mainLayout.setLayoutParams(l);
        l.leftMargin = 0;
        Log.d("ActiyTransRevoke", "left l.margin = " + l.leftMargin);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        // The menu starts with its left edge at the screen width and its right margin at minus its
        // own width, so it lies fully off screen to the right until both layouts are shifted left.
        lp.leftMargin = dm.widthPixels;
        lp.rightMargin = -lp.width;
        rightLayout.setLayoutParams(lp);
        Log.d("ActiyTransRevoke", "right l.margin = " + lp.leftMargin);

        // revokeList must exist before the adapter below is built, because the adapter receives
        // this list instance.
        revokeList = new ArrayList();
        pendingList = new ArrayList();

        buyButton = (Button) findViewById(R.id.btnBuy);
        buyButton.setOnClickListener(this);
        sellButton = (Button) findViewById(R.id.btnSell);
        sellButton.setOnClickListener(this);
        revokeButton = (Button) findViewById(R.id.btnRevoke);
        revokeButton.setOnClickListener(this);
        ownButton = (Button) findViewById(R.id.btnOwn);
        ownButton.setOnClickListener(this);
        dealButton = (Button)findViewById(R.id.btnDeal);
        dealButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar_revoke_list);
        bottomListView = (PullDownView) findViewById(R.id.bottom_listview);

        // The adapter shares revokeList, which is why refreshOnResume clears the list in place
        // instead of replacing it.
        revokeAdapter = new RevokeListAdapter(ActiyTransRevoke.this, uiHandler, revokeList);
        synchronized (revokeAdapter) {
            bottomListView.getListView().setAdapter(revokeAdapter);
        }

        // Header and footer pulls are both enabled, but more rows load only through
        // ScrollListenerImpl, since auto load-more is off.
        bottomListView.setHeaderEnabled(true);
        bottomListView.setFooterEnabled(true);
        bottomListView.setAutoLoadMore(false);
        bottomListView.setPullListener(new ScrollListenerImpl(this));

        bottomListView.getListView().setItemsCanFocus(false);
        // Row clicks go to ItemCheckListener, not to this activity's empty onItemClick.
        bottomListView.getListView().setOnItemClickListener(new ItemCheckListener(this));

        handleButton = (Button)findViewById(R.id.btn_handle);
        handleButton.setOnClickListener(this);
        pageIndex = 0;
        if(upButtons == null)
            upButtons = new View[2];

        revokeNumButton = (Button) findViewById(R.id.btnTransRevokeNum);
        revokeNumButton.setOnClickListener(new ToggleDealNumListener(this));

        revokeAssureButton = (Button) findViewById(R.id.btnTransRevokeAssure);
        revokeAssureButton.setOnClickListener(new ToggleAssureFundsListener(this));


        upButton1 = (ImageButton)findViewById(R.id.btn_up11);
        upButton2 = (ImageButton)findViewById(R.id.btn_up12);

        upButtons[0] = upButton1;
        upButtons[1] = upButton2;

        ListSortTask.hideViews(upButtons);

        // The action button starts with the gray background.
        handleButton.setBackgroundResource(R.drawable.bg_btn_gray);
    }

    @Override
    protected final void refreshOnResume() {
        // Clearing before the fetch thread starts means the list shows no stale orders while the
        // reload runs.
        if (revokeList != null) {
            revokeList.clear();
        }
        loadedCount = 0;
        loadThread = new FetchRevokeListThread(this);
        loadThread.start();
    }

    @Override
    public final int getMenuIndex() {
        // Fixed index this screen reports to the base class through getMenuIndex.
        return 2;
    }

    @Override
    public void onBackPressed() {
        // Back always opens the quotation screen; onKeyDown handles the back key first when the
        // menu is open.
        openActivity(ActiyQuotation.class, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBuy) {
            openActivity(ActiyTransaction.class, animationEnabled);
        }
        else if (v.getId() == R.id.btnSell) {
            openActivity(ActiyTransSell.class, animationEnabled);
        }
        else if (v.getId() == R.id.btnDeal) {
            openActivity(ActiyTransDeal.class, animationEnabled);
        }

        // 左右滑动：显示更多选项
        else if (v.getId() == R.id.btnMore) {
            // The menu button stays disabled until animateSlide finishes and re-enables it, so
            // repeated taps cannot start overlapping slides.
            this.moreButton13.setEnabled(false);
            InputMethodManager imm = null;
            // The keyboard is hidden only when some view has focus, since the window token comes
            // from that view.
            if(this.getCurrentFocus() != null){
                imm =(InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
            RelativeLayout.LayoutParams lp = null;
            int rMargin = 0;
            int lMovement = 0;
            lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            // At leftMargin zero the layouts move left by the menu width in steps of menuHeightPx
            // to open the menu; otherwise they move right by the same distance to close it.
            if (lp.leftMargin == 0) {
                lMovement = rightLayout.getLayoutParams().width;
                rMargin = -menuHeightPx;
                animateSlide(lMovement, rMargin);
            }
            else {
                lMovement = rightLayout.getLayoutParams().width;
                rMargin = menuHeightPx;
                animateSlide(lMovement, rMargin);
            }
        }
        else if (v.getId() == R.id.btn_handle) {
            handleButton.setEnabled(false);
            // With a non-empty selection the dialog's two listeners take over the result; the
            // button is not re-enabled in this branch.
            if(selectedOrders.size() > 0){

                SimpleDialogBuilder builder = new SimpleDialogBuilder(ActiyTransRevoke.this);
                builder.setMessage("确认撤销选中的委托单？");
                builder.setTitle("信息提示");
                builder.setPositiveButton("确定", new ConfirmRevokeListener(this));
                builder.setNegativeButton("取消", new CancelRevokeListener(this));
                builder.create().show();
            }else{

                handleButton.setEnabled(true);
            }
        }
        else if (v.getId() == R.id.btnOwn) {
            openActivity(ActiyTransOwn.class, animationEnabled);
        }

    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        // 左右滑动：点击Down事件后，重置为“没有移动布局”状态
        if (pendingClose)
            pendingClose = false;
        // 拖拽状态：没有拖拽
        dragState = 0;
        // 左右滑动：滑动方向
        scrollDirection = 0;
        // The direction follows mainLayout's offset: 1 when shifted right, -1 when shifted left to
        // show the menu, and 0 when closed.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        if (lp.leftMargin > 0)
            scrollDirection = 1;
        else if (lp.leftMargin < 0)
            scrollDirection = -1;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    /**
     * Intentionally empty; row taps are handled by ItemCheckListener set in initViews.
     */
    @Override
    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果为回退事件
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // A first, non-repeated back press is checked against mainLayout's offset before the
            // default handling runs.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            // 处于经过左右滑动移动出菜单的状态下，点击回退按钮时不退出程序
            if (lp.leftMargin != 0) {
                // Only a leftward offset, which means the menu is open, starts a PageLoadTask that
                // moves by the menu width in positive steps to close it.
                if (lp.leftMargin < 0) {
                    final int lMovement = rightLayout.getLayoutParams().width;
                    final int rMargin = menuHeightPx;
                    new PageLoadTask(this).execute(new Integer[] { lMovement, rMargin });
                }
                // Any non-zero offset consumes the key, so back never leaves the screen while the
                // layouts are displaced.
                return true;
            }
            else {
                return super.onKeyDown(keyCode, event);
            }
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void onLongPress(MotionEvent arg0) {
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        if (lastTouchedView != null) {
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            if (lastTouchedView == moreButton13) {
                Log.d("ActiyTransRevoke", "[onSingleTapUp] showMore clicked! leftMargin = " + lp.leftMargin);
                // 没有移动的情况下
                if (lp.leftMargin == 0) {
                    // Passes the same width-and-step pair that onClick gives animateSlide: a
                    // negative step opens the menu, a positive step closes it.
                    new PageLoadTask(this).execute(new Integer[] { rightLayout.getLayoutParams().width, -menuHeightPx });
                }
                else {
                    new PageLoadTask(this).execute(new Integer[] { rightLayout.getLayoutParams().width, menuHeightPx });
                }
            }
            else if (lastTouchedView == mainLayout) {
                Log.d("ActiyTransRevoke", "[onSingleTapUp] mainLayout clicked!");
            }
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touched view handle the event as usual.
        return false;
    }

    // 同时平移主布局和菜单布局
    void moveLayouts(int lStep) {
        // Both layouts receive the same step, and each right margin changes by the opposite
        // amount, so widths stay fixed and the menu keeps its place beside mainLayout.
        RelativeLayout.LayoutParams lp = null;
        lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        lp.leftMargin = lp.leftMargin + lStep;
        lp.rightMargin = lp.rightMargin - lStep;
        mainLayout.setLayoutParams(lp);
        lp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        lp.leftMargin = lp.leftMargin + lStep;
        lp.rightMargin = lp.rightMargin - lStep;
        rightLayout.setLayoutParams(lp);
    }

    // 按步长分段移动布局，最后一步只移动剩余距离
    private void animateSlide(int lMovement, int rMargin) {
        // Step count is the ceiling of distance over step size; |rMargin| divides, so rMargin must
        // be non-zero. Example: 430 over 100 gives 4, and the 30 left over adds a fifth step.
        int totalSteps = lMovement / Math.abs(rMargin);
        if (lMovement % Math.abs(rMargin) != 0)
            totalSteps++;
        for (int i = 0; i < totalSteps; i++) {
            // Distance still left after this step if a full step were taken; with 430 and 100 it
            // runs 330, 230, 130, 30, then -70.
            int remainder = lMovement - ((i + 1) * Math.abs(rMargin));
            int step;
            if (rMargin < 0) {
                if (remainder > 0) {
                    step = rMargin;
                }
                else {
                    // The last leftward step covers only what remains: 100 minus 70 gives -30, so
                    // the total is exactly -430.
                    step = -(Math.abs(rMargin) - Math.abs(remainder));
                }
            }
            else {
                if (remainder > 0) {
                    step = rMargin;
                }
                else {
                    // The same remainder rule for a rightward slide, here +30, so the layouts
                    // return exactly to their starting margins.
                    step = Math.abs(rMargin) - Math.abs(remainder);
                }
            }
            moveLayouts(step);
        }

        // Releases the menu button that onClick disabled, once every step has been applied.
        moreButton13.setEnabled(true);
    }

    /**
     * Drag callbacks required by DragListener are left empty here; sliding is driven by the menu
     * button and the back key.
     */
    @Override
    public final void onDrag(float x) {
    }

    @Override
    public final void onDragEnd() {
    }

}
