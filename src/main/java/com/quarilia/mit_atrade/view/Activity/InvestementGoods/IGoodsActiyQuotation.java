/*
 * Shows the market quotation list and keeps it refreshed. initData registers the activity, creates
 * uiHandler, starts VersionCheckThread and runs the first QuotationLoadTask; loadData then
 * schedules a periodic refresh, which onPause cancels. The load task and the version thread work
 * directly on this activity's package-private fields (initialLoad, goodsById, quotationList,
 * sortInfo, progressBar, priceListView, dataService, sessionHandler, uiHandler, currentVersion),
 * so these must be set up before either one runs. processMessage turns version results into an
 * update dialog and turns a missing network into an error display. Tapping a header re-sorts the
 * list, and tapping a row opens the chart screen for that row.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.BLL.ListQueryBll;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.LogoutTask;
import com.quarilia.mit_atrade.util.ResponseHandler;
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

public class IGoodsActiyQuotation extends IGoodsActiyBaseMenu implements View.OnClickListener, OnPositionChangedListener, OnStateChangedListener {
    private ImageView marketLogo = null;
    private ImageButton backButton;
    private TextView titleView;
    private ImageButton setButton;
    ProgressBar progressBar;
    WigPriceListView priceListView;
    EntyListPage quotationList;
    ScrollState sortInfo;
    /**
     * Static column index of the last header sort, so it outlives one activity instance;
     * QuotationLoadTask re-sorts each new page by it when it is non-zero, and onDestroy resets it
     * to 0.
     */
    static int sCurrentGoodsIndex = 0;
    Handler uiHandler;
    /**
     * Stays true until QuotationLoadTask handles its first successful response; while true, even
     * an empty item list is shown.
     */
    boolean initialLoad = true;
    /**
     * Keyed by each item's WAREID string, with the item's raw map as the value; QuotationLoadTask
     * rebuilds it after every displayed load.
     */
    HashMap goodsById = new HashMap();
    ListQueryBll dataService;
    /**
     * An AsyncTask can execute only once, so refreshQuotation replaces a finished instance instead
     * of reusing it.
     */
    QuotationLoadTask loadTask;
    private Runnable refreshTask;
    private VersionCheckThread versionThread;
    String currentVersion;
    private Intent klineIntent;
    protected boolean destroyed;
    ResponseHandler sessionHandler;
    LogoutTask updater;

    /**
     * what 2 carries the VersionCheckThread result, where arg1 0 means the check succeeded; what
     * 2003 is sent by refreshQuotation when there is no network. Other messages are ignored.
     */
    void processMessage(Message message) {
        switch (message.what) {
            case 2:
                // result of the version check thread
                switch (message.arg1) {
                    case 0: {
                        // A successful update result is "flag,log,version,date,url": index 2 fills
                        // the new-version field, 3 the release date, 1 the feature text, and 4 is
                        // the download URL used by UpdateDownloadListener. A bare "A" splits to a
                        // single element and returns at the flag check before any other index is
                        // read.
                        String[] updateInfo = message.obj.toString().split(",");
                        // "B" lets the user postpone the update, "C" forces it
                        if (!updateInfo[0].equals("B") && !updateInfo[0].equals("C")) {
                            return;
                        }
                        CustomDialogBuilder builder = new CustomDialogBuilder(this);
                        View view = LayoutInflater.from(this).inflate(R.layout.soft_update, null);
                        ((TextView) view.findViewById(R.id.txtCurrentVersionVal)).setText(currentVersion);
                        ((TextView) view.findViewById(R.id.txtNewVersionVal)).setText(updateInfo[2]);
                        ((TextView) view.findViewById(R.id.txtReleaseDateVal)).setText(updateInfo[3]);
                        ((TextView) view.findViewById(R.id.txtNewVersionFeatureVal))
                                .setText(Html.fromHtml(CommonUtil.cleanText(CommonUtil.decodeText(updateInfo[1]))));
                        builder.setContentView(view);
                        builder.setTitle("更新提示");
                        // The upgrade button downloads the update and then closes this activity.
                        builder.setPositiveButton("立刻升级", new UpdateDownloadListener(this, updateInfo));
                        // Only a "B" flag gets a postpone button, so a "C" dialog offers the
                        // upgrade as its only choice.
                        if (updateInfo[0].equals("B")) {
                            builder.setNegativeButton("稍后升级", new UpdateDismissListener(this));
                        }
                        builder.create().show();
                        return;
                    }
                    default:
                        return;
                }
            case 2003:
                // no network connection
                progressBar.setVisibility(View.GONE);
                showNetworkError();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when a load was actually started. For example, a RUNNING task shows a
     * toast and returns false, a FINISHED task is replaced by a new one and returns true, and no
     * network posts 2003 and returns false.
     */
    boolean refreshQuotation() {
        boolean started = true;
        if (IGoodsActiyBaseMenu.isNetworkAvailable(this)) {
            if (this.loadTask.getStatus() == AsyncTask.Status.PENDING) {
                this.loadTask.execute(new Void[]{null});
            } else if (this.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                showToast("正在更新数据......");
                started = false;
            } else if (this.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                // execute on a task that has already run throws IllegalStateException, so a fresh
                // task is needed for each repeat load.
                this.loadTask = new QuotationLoadTask(this);
                this.loadTask.execute(new Void[]{null});
            } else {
                started = false;
            }
        } else {
            this.uiHandler.sendEmptyMessage(2003);
            started = false;
        }
        return started;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtnSet:
                openActivity(ActiySet.class, false);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Read by onStateChanged so that a sort arriving during teardown does not push data into
        // the list view.
        destroyed = true;
        // Resets the shared sort column so the next instance shows rows in server order.
        sCurrentGoodsIndex = 0;
        if (priceListView != null) {
            priceListView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves the whole app instead of returning to a previous screen, and the key is
            // reported as not consumed.
            exitApp();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        if (uiHandler != null) {
            // Removes the pending refresh posted by loadData, so no reload runs while the screen
            // is paused.
            uiHandler.removeCallbacks(refreshTask);
        }
        super.onPause();
    }

    @Override
    public void onPositionChanged(int selectedPosition) {
        // selectedPosition indexes the currently sorted quotationList.items, so it matches what
        // the list view shows.
        EntyListItem item = this.quotationList.items[selectedPosition];
        if (this.klineIntent == null) {
            // Created once and reused; each click overwrites the "ListArray" extra with the tapped
            // item.
            this.klineIntent = new Intent(this, ActiyTimesharingKLine.class);
        }
        ATradeApp.pageSize = 0;
        ATradeApp.versionCode = 0;
        handWaresToChart(this.quotationList, selectedPosition);
        this.klineIntent.putExtra("ListArray", item);
        startActivity(this.klineIntent);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onStateChanged(ScrollState dataRow) {
        // The chosen column is also stored statically so that later loads re-sort by it.
        sCurrentGoodsIndex = dataRow.getValue();
        if (this.sortInfo == null) {
            // The first header tap creates the state with flag true; later taps copy both column
            // and flag from the widget's state.
            this.sortInfo = new ScrollState(dataRow.getValue(), true);
        } else {
            this.sortInfo.copyFrom(dataRow);
        }
        this.quotationList.sortByColumn(this.sortInfo.getValue(), this.sortInfo.isFlag());
        if (priceListView != null && !destroyed) {
            // updateData's return value replaces quotationList, so later row taps index the list
            // the view now holds.
            this.quotationList = priceListView.updateData(this.quotationList);
        }
    }

    @Override
    protected String getTitleText() {
        return "行情列表-IGoodsActiyQuotation";
    }

    @Override
    protected void initData() {
        ATradeApp.getInstance().registerActivity(this);
        // uiHandler must exist before the version thread starts, because the thread calls
        // obtainMessage on it.
        uiHandler = new QuotationHandler(this);
        // Read by VersionCheckThread as the VERSION parameter and shown as the current version in
        // the update dialog, so it is set before the thread starts.
        currentVersion = getResources().getString(R.string.versionName);//获取当前版本信息
        this.versionThread = new VersionCheckThread(this);
        this.versionThread.start();
        destroyed = false;
        if (this.loadTask == null) {
            this.loadTask = new QuotationLoadTask(this);
        }
        // The load task reads dataService on its worker thread, so it is assigned before execute
        // even though the task object is created earlier.
        this.dataService = new ListQueryBll();
        this.loadTask.execute(new Void[]{null});
        // loadData posts this runnable, so it must be created here before loadData runs.
        this.refreshTask = new PeriodicRefreshTask(this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // In landscape the window drops the status bar so the list gets the full height.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.quotation;
    }

    @Override
    protected void initViews() {
        sessionHandler = new ResponseHandler();
        this.marketLogo = (ImageView) findViewById(R.id.imgMarket_logo);
        //判断是否为单市场
        if (SinglePatternConfig.isSinglePattern()) {
            this.marketLogo.setVisibility(View.GONE);
        }else {
            this.marketLogo.setBackgroundResource(R.drawable.tzp_logo);
        }
        this.priceListView = ((WigPriceListView) findViewById(R.id.pricelistview));
        //获取进度条
        this.progressBar = (ProgressBar) findViewById(R.id.proBar_quotation);

        // Headers are set before setInitialized.
        this.priceListView.setHeaders(getResources().getStringArray(R.array.quotationTitle));
        this.priceListView.setInitialized();

        //返回键隐藏不显示
        this.backButton = ((ImageButton) findViewById(R.id.ibtnBack));
        this.backButton.setVisibility(View.GONE);
        this.setButton = ((ImageButton) findViewById(R.id.ibtnSet));
        this.setButton.setOnClickListener(this);
        //行情列表
        this.titleView = ((TextView) findViewById(R.id.txtTitle));
        this.titleView.setText(R.string.quotation);
        // The activity acts as both listeners: header sorts arrive in onStateChanged and row taps
        // in onPositionChanged.
        this.priceListView.setSelectionListener(this);
        this.priceListView.setRowClickListener(this);

    }

    @Override
    protected void loadData() {
        // The first refresh runs 2000 ms after loadData.
        this.uiHandler.postDelayed(this.refreshTask, 2000L);
    }

    @Override
    public int getSelectedIndex() {
        // This screen always reports index 0 to the base menu.
        return 0;
    }


}
