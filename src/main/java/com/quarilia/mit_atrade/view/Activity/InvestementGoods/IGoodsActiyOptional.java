/*
 * Shows the user's optional list as a sortable price list and opens the chart page for a tapped
 * row. initData wires a MessageHandler2, starts a VersionCheckThread2 and prepares the quote task
 * and refresh runnable. loadData, reached through the base class's onResume, posts the refresh
 * runnable two seconds later, and onPause and onStop cancel it. handleUpdateMessage turns message
 * 2 into an update prompt and 2003 into a network error. startQuoteTask runs, refuses or
 * re-creates the single OptionalQuotesTask by its status. Back leaves for the quotation page, and
 * Edit swaps this page for IGoodsActiyEditOptional.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.BLL.ListQueryBll;
import com.quarilia.mit_atrade.util.LogoutTask;
import com.quarilia.mit_atrade.util.OptionalStore;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Activity.ActiySet;
import com.quarilia.mit_atrade.view.Activity.ActiyTimesharingKLine;
import com.quarilia.mit_atrade.view.Entity.EntyListItem;
import com.quarilia.mit_atrade.view.Entity.EntyListPage;
import com.quarilia.mit_atrade.view.widget.OnPositionChangedListener;
import com.quarilia.mit_atrade.view.widget.OnStateChangedListener;
import com.quarilia.mit_atrade.view.widget.ScrollState;
import com.quarilia.mit_atrade.view.widget.CustomDialogBuilder;
import com.quarilia.mit_atrade.view.widget.WigPriceListView;

import java.util.HashMap;

public class IGoodsActiyOptional extends IGoodsActiyBaseMenu implements View.OnClickListener, OnPositionChangedListener,
        OnStateChangedListener {

    /**
     * Static, so the last sort column outlives this instance until onDestroy resets it to 0.
     */
    static int sortType = 0;
    private ImageView logoView;

    private ImageButton settingsButton;
    private Button editButton;
    private TextView titleView;

    ResponseHandler toaster;
    EntyListPage quoteData;
    HashMap quoteCache = new HashMap();
    boolean needsRefresh = true;
    /**
     * Set false in initData and true only in onDestroy. While true, onStateChanged sorts but does
     * not push data to the list view.
     */
    protected boolean paused;

    ScrollState sortConfig;

    // 数据加载
    LogoutTask dataLoader;
    OptionalQuotesTask quoteTask;
    ListQueryBll quoteManager;
    OptionalStore optionalStore;
    Handler handler;

    WigPriceListView priceListView;
    ProgressBar progressBar;

    private VersionCheckThread2 priceThread;
    private Runnable refreshRunnable;
    String versionName;                    // 当前版本名称

    // 处理版本更新提示和网络不可用时的消息
    void handleUpdateMessage(Message message) {
        switch (message.what) {
            case 2:
                switch (message.arg1) {
                    case 0: {
                        // The comma-separated fields are read as type, features, new version and
                        // release date. A type of B or C therefore needs at least four fields, and
                        // any other type returns without a dialog.
                        String[] versionInfo = message.obj.toString().split(",");
                        if (!versionInfo[0].equals("B") && !versionInfo[0].equals("C")) {
                            return;
                        }
                        CustomDialogBuilder updateDialog = new CustomDialogBuilder(this);
                        View view = LayoutInflater.from(this).inflate(R.layout.soft_update, null);
                        ((TextView) view.findViewById(R.id.txtCurrentVersionVal)).setText(versionName);
                        ((TextView) view.findViewById(R.id.txtNewVersionVal)).setText(versionInfo[2]);
                        ((TextView) view.findViewById(R.id.txtReleaseDateVal)).setText(versionInfo[3]);
                        ((TextView) view.findViewById(R.id.txtNewVersionFeatureVal))
                                .setText(Html.fromHtml(CommonUtil.cleanText(CommonUtil.toHalfWidth(versionInfo[1]))));
                        updateDialog.setView(view);
                        updateDialog.setTitle("更新提示");
                        updateDialog.setPositiveButton("立刻升级", new UpgradeNowListener(this, versionInfo));
                        // 仅 B 类型允许稍后升级
                        if (versionInfo[0].equals("B")) {
                            updateDialog.setNegativeButton("稍后升级", new UpgradeLaterListener(this));
                        }
                        updateDialog.create().show();
                        return;
                    }
                    default:
                        return;
                }
            case 2003:
                // Sent by startQuoteTask when there is no network. It hides the progress bar
                // before showing the error.
                progressBar.setVisibility(View.GONE);
                showNetworkError();
                break;
            default:
                break;
        }
    }

    // 启动自选列表更新任务，返回是否已启动
    boolean startQuoteTask() {
        // An AsyncTask runs only once. A pending task is started, a running one is left alone with
        // a toast, and a finished one is replaced by a new task and started.
        boolean started = true;
        if (isNetworkConnected(this)) {
            if (quoteTask.getStatus() == AsyncTask.Status.PENDING) {
                quoteTask.execute(new Void[]{null});
            } else if (quoteTask.getStatus() == AsyncTask.Status.RUNNING) {
                showToast("自选列表正在更新数据......");
                started = false;
            } else if (quoteTask.getStatus() == AsyncTask.Status.FINISHED) {
                quoteTask = new OptionalQuotesTask(this);
                quoteTask.execute(new Void[]{null});
            } else {
                started = false;
            }
        } else {
            // When offline, the network error is reported through the handler and false is
            // returned.
            handler.sendEmptyMessage(2003);
            started = false;
        }
        return started;
    }

    /**
     * 行情已更新：推送线程此后把行情消息发给本页面
     */
    void notifyMarketUpdate() {
        SocketPushThread.setHandler(handler);
    }

    @Override
    public final void onPositionChanged(int i) {

        // i indexes quoteData.items, so quoteData must already be loaded.
        EntyListItem quoteItem = quoteData.items[i];

        Intent _intent = new Intent(this, ActiyTimesharingKLine.class);
        ATradeApp.pageSize = 0;
        ATradeApp.versionCode = 1;
        // ATradeApp.pageSize and versionCode are set first, then the chart page gets every row's
        // id and name plus the tapped index.
        handWaresToChart(quoteData, i);
        // The tapped row itself travels as the "ListArray" extra.
        _intent.putExtra("ListArray", quoteItem);
        startActivity(_intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected final void exitApp(Activity activityToFinish) {
        // The base exit runs first, then the quotation page is opened with true.
        super.exitApp(activityToFinish);

        this.startPage(IGoodsActiyQuotation.class, true);
    }

    @Override
    public final void onStateChanged(ScrollState scrollState) {

        sortType = scrollState.getValue();
        if (sortConfig == null) {
            // On the first call the flag is always true, whatever the incoming state holds. Later
            // calls copy the incoming state whole.
            sortConfig = new ScrollState(scrollState.getValue(), true);
        } else {
            sortConfig.copyFrom(scrollState);
        }

        quoteData.sortByColumn(sortConfig.getValue(), sortConfig.isFlag());

        if (priceListView != null && !paused) {
            // updateData's return value replaces quoteData. The null check covers the reference
            // cleared in onDestroy.
            quoteData = priceListView.updateData(quoteData);
        }
    }

    @Override
    protected final String getPageName() {
        return "自选列表-IGoodsActiyOptional";
    }

    @Override
    protected final void initData() {

        ATradeApp.getInstance().registerActivity(this);
        paused = false;
        optionalStore = new OptionalStore(this);
        // handler, quoteTask and refreshRunnable are assigned here, before the base onResume can
        // call loadData or startQuoteTask.
        handler = new MessageHandler2(this);
        versionName = getResources().getString(R.string.versionName);// 获取版本名称
        priceThread = new VersionCheckThread2(this);
        priceThread.start();
        quoteTask = new OptionalQuotesTask(this);
        quoteManager = new ListQueryBll();
        refreshRunnable = new RefreshRunnable(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.optional;
    }

    @Override
    protected final void initViews() {

        this.toaster = new ResponseHandler();

        logoView = (ImageView) findViewById(R.id.imgMarket_logo);
        // 屏蔽多品种与单品种不同logo
        if (SinglePatternConfig.isSinglePattern()) {
            // Single-pattern builds hide the logo; the others show tzp_logo.
            logoView.setVisibility(View.GONE);
        } else {
            logoView.setBackgroundResource(com.quarilia.mit_atrade.E158.R.drawable.tzp_logo);
        }

        priceListView = (WigPriceListView) findViewById(R.id.optional_pricelistview);
        progressBar = (ProgressBar) findViewById(R.id.proBar_optional);

        String[] headers = getResources().getStringArray(R.array.quotationTitle);

        priceListView.setHeaders(headers);
        priceListView.setInitialized();
        priceListView.setRowClickListener(this);

        editButton = (Button) findViewById(R.id.ibtnEdit);
        editButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(R.string.optional);

        settingsButton = (ImageButton) findViewById(R.id.ibtnSet);
        settingsButton.setOnClickListener(this);

        priceListView.setSelectionListener(this);

        int orientation = getResources().getConfiguration().orientation;
        // Landscape hides the edit and settings buttons. The check runs once per onCreate.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            editButton.setVisibility(View.GONE);
            settingsButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void loadData() {
        // The refresh is posted two seconds after each resume, and leaving before then cancels it
        // in onPause.
        handler.postDelayed(refreshRunnable, 2000);
    }

    @Override
    public final int getSelectedIndex() {
        return 1;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ibtnSet:
                startPage(ActiySet.class, false);
                break;

            case R.id.ibtnEdit:

                startPage(IGoodsActiyEditOptional.class, false);
                // This page finishes when editing starts. The edit page's exitApp opens a fresh
                // IGoodsActiyOptional when it closes.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        paused = true;
        // Resetting sortType and nulling priceListView makes the next instance start with column 0
        // and stops later sorts from touching this view.
        sortType = 0;
        priceListView = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (handler != null) {
            // Removing the callback when nothing is pending has no effect, so the repeat in onStop
            // is harmless.
            handler.removeCallbacks(refreshRunnable);
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        super.onStop();
    }
}
