/*
 * Runs the buy screen for investment goods: a product spinner, two five-row depth tables, price
 * and quantity inputs with step buttons, a positions list and a right-hand menu that slides in
 * over the main layout. Background threads and tasks are started in refreshOnResume and after a
 * successful order, and their results come back as Messages that handleMessage dispatches by what,
 * refilling the shared row lists and then notifying the adapters bound to them. The slide menu is
 * moved only by shifting the margins of mainLayout and rightLayout by the same amount. initViews
 * must complete before any of this, because it creates every view, adapter and helper the other
 * methods use. Submitting validates the inputs against the current quote and opens a confirmation
 * dialog.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.DecimalMath;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.OptionalStore;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Activity.ActiySet;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.OrderDetail;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;
import com.quarilia.mit_atrade.view.adapter.FiveSpeedAdapter;
import com.quarilia.mit_atrade.view.adapter2.IgBuyHistoryAdapter;
import com.quarilia.mit_atrade.view.widget.CustomDialogBuilder;
import com.quarilia.mit_atrade.view.widget.OnEdgeListener;
import com.quarilia.mit_atrade.view.widget.WigFlipImageView;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投资商品交易买入Activity
 */
public class IGoodsActiyTransBuy extends IGoodsActiyTransBase implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        OnEdgeListener {
    /**
     * Size of one slide step, 80 scaled pixels. Its sign picks the direction: shiftLayouts adds it
     * to leftMargin, so -slideOffset moves both layouts left to open the menu and +slideOffset
     * moves them back.
     */
    static final int slideOffset = ScreenMetrics.getInstance().scale(80);
    /**
     * Only onDown touches this, and it only resets it to false.
     */
    private boolean isDragging = false; // 当前是否正在拖动
    /**
     * onDown derives this from the sign of mainLayout's leftMargin, so -1 means the main layout is
     * shifted left and the menu is at least partly shown.
     */
    private int dragDirection = 0; // 当前拖动方向：1：右；-1：左；0：无
    /**
     * onSingleTapUp returns without acting while this is null, and otherwise compares it with
     * moreButton3 and mainLayout.
     */
    private View touchedView = null;// 上一次触摸的view
    private GestureDetector gestureDetector;// 手势监听器

    /**
     * Set false in onPause and true in onResume.
     */
    boolean isActive = true;

    /**
     * Set true in onResume.
     */
    boolean hasResumed = true;
    ProgressBar progressBar;// 进度条
    Spinner productSpinner;
    /**
     * Code of the selected product, refreshed from the spinner after a successful order and shown
     * in the order confirmation dialog.
     */
    String productCode;

    /**
     * Backing list of productAdapter; case 10001 of handleMessage clears and refills it in place
     * so the adapter keeps seeing the same list.
     */
    List productList = new ArrayList();
    ArrayAdapter productAdapter;

    /**
     * Toggled by buildMenuItems; when false the price field is disabled and submit takes the
     * quantity-only branch.
     */
    boolean priceInputEnabled = true;// 是否允许输入价格

    /**
     * Last highlighted list row; after a successful order its background is reset unless
     * itemHighlighted is set.
     */
    View lastSelectedView;
    boolean itemHighlighted;

    private ListView buyFiveSpeedList;
    private ListView sellFiveSpeedList;

    /**
     * Always holds exactly five rows, 卖5 first and 卖1 last, whether they show prices or the "--"
     * placeholders.
     */
    ArrayList askRows;// 卖盘，五档行情
    /**
     * Always holds exactly five rows, 买1 first and 买5 last.
     */
    ArrayList bidRows;// 买盘，五档行情

    // 买入、卖出、撤单、成交切换按钮
    private Button buyButton;
    private Button sellButton;
    private Button revokeButton;
    private Button dealButton;
    private Button subscribeButton;

    private ImageButton moreButton3; // “更多”按钮
    private Button submitButton; // 提交按钮

    /**
     * Filled with the three arrow buttons in initViews and hidden there.
     */
    View[] arrowViews; // 三个向上的箭头
    ImageButton firstArrow;
    ImageButton secondArrow;
    private ImageButton thirdArrow;
    private Button buyNumButton;
    private Button sellNumButton;
    /**
     * Set to 0 in initViews.
     */
    int selectedIndex;

    ArrayList bottomItems = new ArrayList();
    IgBuyHistoryAdapter bottomAdapter;
    ListView bottomListView;

    /**
     * The price and quantity reduce buttons and submit with a manual price do nothing or refuse
     * while this is null; it supplies the limit-up and limit-down prices, the price tick and the
     * per-order maximum quantity.
     */
    OrderDetail quote; // 当前选中的商品的行情数据

    EditText priceEdit;
    boolean priceInitialized;
    EditText quantityEdit;
    boolean volumeInitialized;
    LinearLayout priceEditLayout; // 包含价格输入框的Layout

    private Button priceReduceButton;
    private Button priceRaiseButton;
    private Button numReduceButton;
    private Button numRaiseButton;

    private WigFlipImageView priceSwitch;// 切换市价报价的小图标

    private WigLayoutRelative slideMenu;// 滑动菜单布局控件
    RelativeLayout mainLayout;// 主布局
    RelativeLayout rightLayout;// 右侧菜单布局
    ATradeApp app;

    boolean orderFailed = false;

    Handler uiHandler;// 交易买入Activity的UI线程处理器
    LoadGoodsDetailTask quoteTask;// 查询商品详情的Task
    TokenFetchTask summaryTask;

    FiveSpeedAdapter askAdapter;// 用来填充卖盘数据ListView的Adapter
    FiveSpeedAdapter bidAdapter;// 用来填充买盘数据ListView的Adapter
    TextView limitUpView; // 当前商品涨停价控件
    TextView limitDownView; // 当前商品跌停价控件
    TextView maxBuyQtyView; // 最大可买数量
    TextView maxFundsView; // 最大可用资金

    /**
     * Step used by the price raise and reduce buttons; submit checks the price against
     * quote.getPriceTick() instead of this field.
     */
    double priceTick; // 最小变动价位
    /**
     * Step used by the quantity raise and reduce buttons.
     */
    int quantityStep;

    OptionalGoodsThread sessionThread;
    BuyOrderThread heartbeatThread;
    FiveLevelThread tickerThread;
    OrderSummaryThread depthRefreshThread;
    OptionalStore optionalStore;
    /**
     * Read from optionalStore when the product list arrives, then split on commas into
     * optionalIdArray.
     */
    String optionalIds; // 逗号分隔的商品代码
    String[] optionalIdArray;
    /**
     * Recomputed on each product list reply; true only when the list is filtered down to the
     * stored ids.
     */
    boolean filterByOptional = false;
    /**
     * Latest depth row received; clearDepthTable compares its WAREID with the selected product
     * before blanking the tables.
     */
    Map depthData = new HashMap();

    /**
     * Receives failed replies that carry a message, together with a callback that names what to
     * reload.
     */
    ResponseHandler loginRetryHelper;// 重试处理器，重试登陆使用

    String pendingProductId = null;

    /**
     * Replaces a task only once it is FINISHED, because an AsyncTask can be executed a single
     * time; a PENDING task is executed as it is and a RUNNING one is left alone. Without a network
     * it only shows the networkExcept text.
     */
    void startSummaryTask() {
        if (summaryTask == null) {
            summaryTask = new TokenFetchTask(this);
        }
        if (isNetworkAvailable(this)) {
            // The second test below already implies the first, so the else branch runs exactly
            // when the task is FINISHED.
            if (summaryTask.getStatus() == AsyncTask.Status.PENDING) {
                summaryTask.execute();
            } else if (summaryTask.getStatus() != AsyncTask.Status.RUNNING
                    && summaryTask.getStatus() == AsyncTask.Status.FINISHED) {
                summaryTask = new TokenFetchTask(this);
                summaryTask.execute();
            }
        } else {
            showConfirm(getResources().getString(R.string.networkExcept));
        }
    }

    /**
     * Restores the normal background of the previous row and marks the current one active, then
     * returns current so the caller can keep it as the next previous. If the same view is passed
     * twice it stays active, and either argument may be null.
     */
    static View highlightItem(View previous, View current) {
        if (previous != null && previous != current) {
            previous.setBackgroundResource(R.drawable.bg_list_item);
        }
        if (current != null) {
            current.setBackgroundResource(R.drawable.bg_list_item_active);
        }
        return current;
    }

    /**
     * Moves both layouts by the same offset. Adding to leftMargin and subtracting from rightMargin
     * shifts a view without changing its width. Example: offset -80 turns mainLayout's margins
     * from 0 and 0 into -80 and 80.
     */
    void shiftLayouts(int offset) {
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        ll.leftMargin += offset;
        ll.rightMargin -= offset;
        mainLayout.setLayoutParams(ll);

        ll = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        ll.leftMargin += offset;
        ll.rightMargin -= offset;
        rightLayout.setLayoutParams(ll);
    }

    // 按步长分段移动布局，最后一步只移动剩余的距离
    private void slideStepwise(int distance, int step) {
        // Rounds the number of steps up. Example: distance 1000 and step -240 give 1000/240 = 4
        // with remainder 40, so 5 steps. step must not be 0, or the division throws
        // ArithmeticException; distance 0 gives no steps.
        int steps = distance / Math.abs(step);
        if (distance % Math.abs(step) != 0) {
            steps++;
        }
        for (int i = 0; i < steps; i++) {
            // Distance still left after this step; it turns negative only on a final partial step.
            // Example: in the fifth step of the trace above it is 1000 - 1200 = -200, so the
            // offset is -(240 - 200) = -40, and the total moved is 4 × 240 + 40 = 1000.
            int remaining = distance - (i + 1) * Math.abs(step);
            int offset;
            if (step < 0) {
                offset = remaining > 0 ? step : -(Math.abs(step) - Math.abs(remaining));
            } else {
                offset = remaining > 0 ? step : Math.abs(step) - Math.abs(remaining);
            }
            // All steps are applied within this single call, with no pause between them.
            shiftLayouts(offset);
        }
        // onClick disables the button before calling this, so a second tap cannot start another
        // slide while one is being applied.
        moreButton3.setEnabled(true);
    }

    // 处理后台返回的消息：1 下单结果，1003 订货汇总，10001 品种列表，10005 五档行情
    void handleMessage(Message message) {
        // Each case ends in break on every path, so the log line after each if block runs only
        // when message.obj is null.
        switch (message.what) {
            case 1:
                // arg1 0 resets the order form and reloads data for the selected product; arg1 1
                // only shows the message text when there is one.
                switch (message.arg1) {
                    case 0:
                        showConfirm(message.obj.toString());
                        // Assumes the spinner has a selection; getSelectedItem() is cast straight
                        // to PositionRecord here and again for the detail task.
                        productCode = ((PositionRecord) productSpinner.getSelectedItem()).getStockCode();
                        // The placeholders stay until the new detail task result replaces them.
                        maxBuyQtyView.setText("可买数量: --");
                        limitUpView.setText("涨停: --");
                        limitDownView.setText("跌停: --");
                        quoteTask = new LoadGoodsDetailTask(this);
                        quoteTask.execute(new String[] { ((PositionRecord) productSpinner.getSelectedItem()).getStockCode() });
                        // setText triggers the text watchers registered in initViews, so the flags
                        // are set before each field is cleared.
                        priceInitialized = true;
                        priceEdit.setText("");
                        volumeInitialized = true;
                        quantityEdit.setText("");
                        if (!itemHighlighted) {
                            resetItemBackground(lastSelectedView);
                        }
                        itemHighlighted = false;
                        priceEdit.setText("");
                        quantityEdit.setText("");
                        // The old OrderSummaryThread is interrupted and a new one started, so the
                        // positions list is fetched again after the order.
                        if (depthRefreshThread != null) {
                            depthRefreshThread.interrupt();
                            depthRefreshThread = null;
                        }
                        depthRefreshThread = new OrderSummaryThread(this);
                        depthRefreshThread.start();
                        break;
                    case 1:
                        if (message.obj != null) {
                            showConfirm(message.obj.toString());
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 1003:
                // The reply is checked in order: has a state, is a success, has data. Each failed
                // check logs its own suffix (-3, -2, -1) and leaves the list as it was.
                if (message.obj != null) {
                    try {
                        Map result = (Map) message.obj;
                        if (!CommonUtil.hasState(result)) {
                            CommonUtil.log("IGoodsActiyTransBuy", "获取订货汇总信息发生异常 - 3" + result, 902);
                            break;
                        }
                        if (!CommonUtil.isSuccess(result)) {
                            CommonUtil.log("IGoodsActiyTransBuy", "获取订货汇总信息发生异常 - 2" + result, 902);
                            if (CommonUtil.hasMsg(result)) {
                                // Only failures that carry a message go to loginRetryHelper;
                                // PositionRetryCallback is the callback it receives.
                                loginRetryHelper.handleResponse(new PositionRetryCallback(this), this, result);
                            }
                            break;
                        }
                        if (!CommonUtil.hasData(result)) {
                            CommonUtil.log("IGoodsActiyTransBuy", "获取订货汇总信息发生异常 - 1" + result, 902);
                            break;
                        }
                        // Every value in a row is parsed from a String. A missing or non-numeric
                        // field throws, and the catch below logs -4, leaving bottomItems cleared
                        // and holding only the rows parsed before the failing one.
                        List list = (ArrayList) result.get("DATAS");
                        // A single row is logged but still loaded by the block below.
                        if (list.size() == 1) {
                            CommonUtil.log("IGoodsActiyTransBuy", "获取订货汇总信息 只有一条" + result, 902);
                        }
                        if (list.size() > 0) {
                            bottomItems.clear();
                            for (int i = 0; i < list.size(); i++) {
                                PositionRecord record = new PositionRecord();
                                Map row = (Map) list.get(i);
                                record.setStockCode((String) row.get("WAREID"));
                                record.setStockName((String) row.get("WARENAME"));
                                record.setWareRemain(Double.valueOf((String) row.get("WAREREMAIN")).doubleValue());
                                record.setCanSellNum(Integer.valueOf((String) row.get("CANSNUM")).intValue());
                                record.setCostPrice(Double.valueOf((String) row.get("COSTPRICE")).doubleValue());
                                record.setNewPrice(Double.valueOf((String) row.get("NEWPRICE")).doubleValue());
                                record.setBsFloat(Double.valueOf((String) row.get("BSFLOAT")).doubleValue());
                                record.setMarketValue(Double.valueOf((String) row.get("MARKETVAL")).doubleValue());
                                bottomItems.add(record);
                            }
                            synchronized (bottomAdapter) {
                                bottomAdapter.notifyDataSetChanged();
                            }
                            // The list is enabled only after a non-empty reply has been loaded.
                            bottomListView.setEnabled(true);
                            synchronized (bottomAdapter) {
                                bottomAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                        // Reached when DATAS is an empty list.
                        CommonUtil.log("IGoodsActiyTransBuy", "获取订货汇总信息发生异常 - 1" + result, 902);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("IGoodsActiyTransBuy", "获取订货汇总信息发生异常 - 4" + e.getMessage(), 902);
                        break;
                    }
                }
                CommonUtil.log("IGoodsActiyTransBuy", "获取订货汇总信息发生异常 - 5", 902);
                break;
            case 10001:
                // Rebuilds the spinner's product list from the reply and then reselects the app's
                // current product.
                if (message.obj != null) {
                    try {
                        Map result = (Map) message.obj;
                        if (!CommonUtil.hasState(result)) {
                            CommonUtil.log("IGoodsActiyTransBuy", "解析申购品种列表发生异常" + result, 902);
                            break;
                        }
                        if (!CommonUtil.isSuccess(result)) {
                            CommonUtil.log("IGoodsActiyTransBuy", "解析品种列表发生失败" + result, 902);
                            if (CommonUtil.hasMsg(result)) {
                                // Failures that carry a message go to loginRetryHelper with
                                // WareListRetryCallback.
                                loginRetryHelper.handleResponse(new WareListRetryCallback(this), this, result);
                            }
                            break;
                        }
                        if (!CommonUtil.isSuccess(result)) {
                            CommonUtil.log("IGoodsActiyTransBuy", "解析申购品种列表发生失败" + result, 902);
                            break;
                        }
                        List list = (ArrayList) result.get("DATAS");
                        // A null or empty DATAS leaves productList and the spinner unchanged.
                        if (list != null && list.size() > 0) {
                            ArrayList filtered = new ArrayList();
                            filterByOptional = false;
                            // Filtering applies only when ATradeApp.customerName is "2" and the
                            // stored id string is not blank; otherwise every product is kept.
                            if (ATradeApp.customerName != null && "2".equals(ATradeApp.customerName)) {
                                optionalIds = optionalStore.getOptionalIds();
                                if (optionalIds != null && !optionalIds.trim().equals("")) {
                                    optionalIdArray = optionalIds.split(",");
                                    filterByOptional = true;
                                }
                            }
                            for (int i = 0; i < list.size(); i++) {
                                PositionRecord record = new PositionRecord();
                                record.setStockCode((String) ((Map) list.get(i)).get("WAREID"));
                                record.setStockName((String) ((Map) list.get(i)).get("WARENAME"));
                                // A product is added once for each matching id, so a repeated id
                                // adds it twice. Kept products follow the server's order, not the
                                // order of the ids. Example: ids "B,A" and products A, B, C give A
                                // then B.
                                if (filterByOptional) {
                                    for (int j = 0; j < optionalIdArray.length; j++) {
                                        if (((String) ((Map) list.get(i)).get("WAREID")).equals(optionalIdArray[j])) {
                                            filtered.add(record);
                                        }
                                    }
                                } else {
                                    filtered.add(record);
                                }
                            }
                            productList.clear();
                            productList.addAll(filtered);
                            synchronized (productAdapter) {
                                productAdapter.notifyDataSetChanged();
                            }
                            // Selects ATradeApp.currentWareId only when it is not already selected,
                            // so the spinner's selection listener does not fire again for the same
                            // item. If the list is empty, nothing is changed and nothing is
                            // logged.
                            if (ATradeApp.currentWareId != null && productAdapter.getCount() > 0) {
                                for (int i = 0; i < productAdapter.getCount(); i++) {
                                    if (((PositionRecord) productAdapter.getItem(i)).getStockCode()
                                            .equals(ATradeApp.currentWareId)
                                            && productSpinner.getSelectedItemPosition() != i) {
                                        productSpinner.setSelection(i, true);
                                    }
                                }
                            }
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("IGoodsActiyTransBuy", "解析申购品种列表发生异常", 902);
                        break;
                    }
                }
                CommonUtil.log("IGoodsActiyTransBuy", "获取申购品种列表发生错误", 902);
                break;
            case 10005:
                // Fills both depth tables from the first DATAS row, but only when that row belongs
                // to the selected product.
                if (message.obj != null) {
                    try {
                        Map result = (Map) message.obj;
                        if (!CommonUtil.hasState(result)) {
                            CommonUtil.log("IGoodsActiyTransBuy", "解析品种五档发生异常 - 3" + result, 902);
                            // Failures go through clearDepthTable, which blanks the tables only
                            // when depthData belongs to another product, so a failed refresh for
                            // the same product keeps the last prices on screen.
                            clearDepthTable();
                            break;
                        }
                        if (!CommonUtil.isSuccess(result)) {
                            CommonUtil.log("IGoodsActiyTransBuy", "解析品种五档失败" + result, 902);
                            clearDepthTable();
                            break;
                        }
                        if (!CommonUtil.isSuccess(result)) {
                            CommonUtil.log("IGoodsActiyTransBuy", "解析品种五档发生失败" + result, 902);
                            break;
                        }
                        // An empty DATAS list throws here, and the catch blanks the tables under
                        // the same condition as above.
                        depthData = (Map) ((ArrayList) result.get("DATAS")).get(0);
                        CommonUtil.log("IGoodsActiyTransBuy", "解析品种五档成功", 901);
                        // Rows are replaced only when the reply's WAREID matches the selected
                        // product, so a late reply for a previously selected product is ignored. A
                        // null WAREID throws and is handled by the catch.
                        if (productSpinner.getSelectedItem() != null && depthData != null
                                && ((String) depthData.get("WAREID"))
                                .equals(((PositionRecord) productSpinner.getSelectedItem()).getStockCode())
                                && depthData != null) {
                            askRows.clear();
                            // Builds 卖5 down to 卖1 from SALPRICE5..SALPRICE1 and SALQTY5..SALQTY1,
                            // matching the order set up in initViews.
                            for (int i = 5; i > 0; i--) {
                                HashMap item = new HashMap();
                                item.put("name", "卖" + i);
                                item.put("price", depthData.get("SALPRICE" + i));
                                item.put("amount", depthData.get("SALQTY" + i));
                                askRows.add(item);
                            }
                            synchronized (askAdapter) {
                                // YCLOSEPRICE is given to the adapter before it is notified, so
                                // the rows and this price are redrawn together.
                                askAdapter.setPreClosePrice((String) depthData.get("YCLOSEPRICE"));
                                askAdapter.notifyDataSetChanged();
                            }
                            CommonUtil.log("IGoodsActiyTransBuy", "解析品种五档-卖成功", 901);
                            bidRows.clear();
                            // Builds 买1 to 买5 from BUYPRICE1..BUYPRICE5 and BUYQTY1..BUYQTY5.
                            for (int i = 1; i <= 5; i++) {
                                HashMap item = new HashMap();
                                item.put("name", "买" + i);
                                item.put("price", depthData.get("BUYPRICE" + i));
                                item.put("amount", depthData.get("BUYQTY" + i));
                                bidRows.add(item);
                            }
                            synchronized (bidAdapter) {
                                bidAdapter.setPreClosePrice((String) depthData.get("YCLOSEPRICE"));
                                bidAdapter.notifyDataSetChanged();
                            }
                            CommonUtil.log("IGoodsActiyTransBuy", "解析品种五档-买成功", 901);
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("IGoodsActiyTransBuy", "获取品种五档信息发生异常 - 2" + e.getMessage(), 902);
                        clearDepthTable();
                        break;
                    }
                }
                CommonUtil.log("IGoodsActiyTransBuy", "获取品种五档信息发生异常 - 1", 902);
                clearDepthTable();
                break;
            default:
                break;
        }
    }

    /**
     * Passes tag, message and level straight to CommonUtil.log.
     */
    static void log(String tag, String msg, int level) {
        CommonUtil.log(tag, msg, level);
    }

    /**
     * Forwards to log, which in turn forwards to CommonUtil.log.
     */
    static void writeLog(String tag, String msg, int level) {
        log(tag, msg, level);
    }

    /**
     * Resets a row to the normal list background; null is ignored.
     */
    static void resetItemBackground(View v) {
        if (v != null) {
            v.setBackgroundResource(R.drawable.bg_list_item);
        }
    }

    /**
     * Blanks both tables to "--" rows only when depthData is non-null and its WAREID differs from
     * the selected product; otherwise nothing changes. It requires a spinner selection, because
     * the selected item is dereferenced directly. Example: depthData for product A with B selected
     * blanks the tables; with A selected it keeps A's rows.
     */
    final void clearDepthTable() {
        if (depthData != null
                && !((PositionRecord) productSpinner
                .getSelectedItem()).getStockCode().equals(
                depthData.get("WAREID"))) {
            askRows.clear();
            for (int i = 5; i > 0; i--) {
                HashMap item = new HashMap();
                item.put("name", "卖" + i);
                item.put("price", "--");
                item.put("amount", "--");
                askRows.add(item);
            }
            synchronized (askAdapter) {
                askAdapter.notifyDataSetChanged();
            }

            bidRows.clear();
            for (int i = 1; i <= 5; i++) {
                HashMap item = new HashMap();
                item.put("name", "买" + i);
                item.put("price", "--");
                item.put("amount", "--");
                bidRows.add(item);
            }

            synchronized (bidAdapter) {
                bidAdapter.notifyDataSetChanged();
            }
        }
    }

    // 主布局左移时，根据已移动的距离决定继续展开还是收回
    void settleSlide() {
        // Only a negative leftMargin, meaning the menu is partly shown, is acted on. Past half the
        // menu width the slide continues left over the remaining width - |leftMargin| with
        // -slideOffset; otherwise it goes back over |leftMargin| with +slideOffset. Example: width
        // 1000 and margin -600 give 400 with -slideOffset; margin -300 gives 300 with
        // +slideOffset.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        if (l.leftMargin < 0) {
            if (Math.abs(l.leftMargin) > rightLayout.getLayoutParams().width / 2) {
                new MarginSlideTask(this)
                        .execute(new Integer[]{
                                rightLayout.getLayoutParams().width - Math.abs(l.leftMargin), -slideOffset});
            } else {
                new MarginSlideTask(this)
                        .execute(new Integer[]{Math.abs(l.leftMargin), slideOffset});
            }
        }
    }

    @Override
    protected final String getPageTitle() {
        // Fixed page title string for this screen.
        return "买入-ActiyTransaction";
    }

    @Override
    public final int getLayoutId() {
        // Layout inflated for this screen.
        return R.layout.ig_trans_buy;
    }

    /**
     * Registers the activity with the application object and clears the row-highlight state before
     * any views exist.
     */
    @Override
    protected final void initData() {
        // 将本Activity注册进应用全局Application
        ATradeApp.getInstance().registerActivity(this);
        app = (ATradeApp) getApplication();

        lastSelectedView = null;
        itemHighlighted = false;
    }

    @Override
    protected final void initViews() {
        // Without an account id the screen jumps to login and returns at once, so no view,
        // adapter, handler or helper field below is assigned.
        if (ATradeApp.getAccountId() == null) {
            jumpActivity(IGoodsActiyTransLogin.class, true);
            return;
        }

        // The handler and helpers are created before the views, so they exist before any listener
        // or thread can use them.
        uiHandler = new ActivityHandler(this);
        summaryTask = new TokenFetchTask(this);
        optionalStore = new OptionalStore(this);
        loginRetryHelper = new ResponseHandler();

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
        // The menu width is ATradeApp.screenWidth minus a scaled 50 pixels. slideStepwise,
        // settleSlide and the back key all use this width as the full slide distance.
        rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ATradeApp.screenWidth
                        - ScreenMetrics.getInstance().scale(50),
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        mainLayout.setOnTouchListener(this);
        rightLayout.setOnTouchListener(this);

        slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
        slideMenu.setClickListener(new RefreshListener3(this));

        moreButton3 = (ImageButton) findViewById(R.id.btnMore);
        moreButton3.setOnClickListener(this);

        // This activity is its own gesture listener; long presses are turned off, so onLongPress
        // is not called.
        gestureDetector = new GestureDetector(this);
        gestureDetector.setIsLongpressEnabled(false);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // mainLayout is fixed to the full screen width with leftMargin 0, which is its closed
        // position.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        l.width = dm.widthPixels;
        mainLayout.setLayoutParams(l);
        l.leftMargin = 0;
        Log.d("IGoodsActiyTransBuy", "left l.margin = " + l.leftMargin);

        l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        // Places the menu just past the right edge of the screen: leftMargin is the screen width
        // and rightMargin is minus the menu width. Example: on a 1080-pixel screen, leftMargin is
        // 1080 and rightMargin is minus the menu width.
        l.leftMargin = dm.widthPixels;
        l.rightMargin = -l.width;
        rightLayout.setLayoutParams(l);
        Log.d("IGoodsActiyTransBuy", "right l.margin = " + l.leftMargin);

        buyButton = (Button) findViewById(R.id.btnBuy);
        buyButton.setOnClickListener(this);
        sellButton = (Button) findViewById(R.id.btnSell);
        sellButton.setOnClickListener(this);
        revokeButton = (Button) findViewById(R.id.btnRevoke);
        revokeButton.setOnClickListener(this);
        subscribeButton = (Button) findViewById(R.id.btnSubscribe);
        subscribeButton.setOnClickListener(this);
        dealButton = (Button) findViewById(R.id.btnDeal);
        dealButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        productSpinner = (Spinner) findViewById(R.id.spProductCode);
        // The spinner adapter wraps productList directly, so refilling that list and notifying the
        // adapter updates the spinner.
        productAdapter = new ArrayAdapter(this,
                R.layout.drop_down_item, productList);
        synchronized (productAdapter) {
            productSpinner.setAdapter(productAdapter);
        }
        productSpinner.setOnItemSelectedListener(new ProductSelectedListener(this));

        priceEditLayout = (LinearLayout) findViewById(R.id.bg_edit_price_LLyt);
        priceSwitch = (WigFlipImageView) findViewById(R.id.switchPrice);
        priceSwitch.setFlipListener(this);
        priceEdit = (EditText) findViewById(R.id.edtPrice);
        priceEdit.setOnFocusChangeListener(new PriceFocusChangeListener(this));
        priceInitialized = false;
        priceEdit.addTextChangedListener(new PriceTextWatcher(this));

        quantityEdit = (EditText) findViewById(R.id.edtNum);
        quantityEdit.setOnFocusChangeListener(new QuantityFocusListener(this));
        volumeInitialized = false;
        quantityEdit.addTextChangedListener(new QuantityResetWatcher(this));

        priceReduceButton = (Button) findViewById(R.id.btnPriceReduce);
        priceReduceButton.setOnClickListener(this);
        priceRaiseButton = (Button) findViewById(R.id.btnPriceRaise);
        priceRaiseButton.setOnClickListener(this);
        numReduceButton = (Button) findViewById(R.id.btnNumReduce);
        numReduceButton.setOnClickListener(this);
        numRaiseButton = (Button) findViewById(R.id.btnNumRaise);
        numRaiseButton.setOnClickListener(this);

        maxFundsView = (TextView) findViewById(R.id.txtViewMaxBFunds);
        maxBuyQtyView = (TextView) findViewById(R.id.txtViewMaxBQty);
        limitUpView = (TextView) findViewById(R.id.txtViewLimitUp);
        limitDownView = (TextView) findViewById(R.id.txtViewLimitDown);

        // buyFiveSpeedList is bound to askRows, the 卖 rows, and sellFiveSpeedList to bidRows, the
        // 买 rows; the placeholders show "--" until depth data arrives.
        buyFiveSpeedList = (ListView) findViewById(R.id.listViewBuyFiveSpeed);
        askRows = new ArrayList();
        for (int i = 5; i > 0; i--) {
            HashMap item = new HashMap();
            item.put("name", "卖" + i);
            item.put("price", "--");
            item.put("amount", "--");
            askRows.add(item);
        }
        askAdapter = new FiveSpeedAdapter(this, askRows);
        synchronized (askAdapter) {
            buyFiveSpeedList.setAdapter(askAdapter);
        }
        // Only the ask table gets an item click listener.
        buyFiveSpeedList.setOnItemClickListener(new AskItemClickListener(this));

        sellFiveSpeedList = (ListView) findViewById(R.id.listViewSellFiveSpeed);
        bidRows = new ArrayList();
        for (int i = 1; i <= 5; i++) {
            HashMap item = new HashMap();
            item.put("name", "买" + i);
            item.put("price", "--");
            item.put("amount", "--");
            bidRows.add(item);
        }
        bidAdapter = new FiveSpeedAdapter(this, bidRows);
        synchronized (bidAdapter) {
            sellFiveSpeedList.setAdapter(bidAdapter);
        }

        // The positions list starts hidden; case 1003 of handleMessage enables it after it is
        // loaded.
        bottomListView = (ListView) findViewById(R.id.bottom_listview);
        bottomListView.setVisibility(View.GONE);
        bottomListView.setOnItemClickListener(new PositionItemClickListener(this));
        bottomAdapter = new IgBuyHistoryAdapter(this, bottomItems);
        synchronized (bottomAdapter) {
            bottomListView.setAdapter(bottomAdapter);
        }

        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);

        selectedIndex = 0;
        // The array is kept if it already exists, and its three slots are overwritten with the
        // arrow buttons below.
        if (arrowViews == null) {
            arrowViews = new View[3];
        }
        buyNumButton = (Button) findViewById(R.id.btnTransBuyNumBuy);
        buyNumButton.setOnClickListener(new BuyToggleClickListener(this));
        sellNumButton = (Button) findViewById(R.id.btnTransBuyNumSell);
        sellNumButton.setOnClickListener(new SellToggleClickListener(this));
        firstArrow = (ImageButton) findViewById(R.id.btn_up11);
        secondArrow = (ImageButton) findViewById(R.id.btn_up12);
        thirdArrow = (ImageButton) findViewById(R.id.btn_up13);
        arrowViews[0] = firstArrow;
        arrowViews[1] = secondArrow;
        arrowViews[2] = thirdArrow;
        // All three arrows start hidden.
        ListSortTask.hideViews(arrowViews);
    }

    @Override
    protected final void refreshOnResume() {
        // Each call creates and starts three new threads and overwrites the fields that referred
        // to the previous ones.
        sessionThread = new OptionalGoodsThread(this);
        sessionThread.start();

        tickerThread = new FiveLevelThread(this);
        tickerThread.start();

        depthRefreshThread = new OrderSummaryThread(IGoodsActiyTransBuy.this);
        depthRefreshThread.start();
    }

    @Override
    public final int getMenuIndex() {
        // Index of this screen among the menu entries.
        return 2;
    }

    @Override
    public final void buildMenuItems() {
        // Flips between manual price entry and market price. Disabling sets the text to a single
        // space, so the trimmed text is empty, and greys the field; re-enabling clears a leftover
        // "0" and restores the white background.
        priceInputEnabled = !priceInputEnabled;
        if (!priceInputEnabled) {
            priceEditLayout.setBackgroundColor(getResources().getColor(
                    R.color.gray));
            priceEdit.setText(" ");
            priceEdit.setEnabled(false);
        } else {
            if (priceEdit.getText().toString().trim().equals("0"))
                priceEdit.setText("");
            priceEditLayout.setBackgroundColor(getResources().getColor(
                    R.color.white_1));
            priceEdit.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the quotation screen; onKeyDown first consumes it while the main
        // layout is shifted.
        jumpActivity(IGoodsActiyQuotation.class, true);
    }

    @Override
    public void onClick(View v) {
        // The tab buttons, including the one for this screen, jump to their activity; the
        // remaining cases edit the order form or submit it.
        switch (v.getId()) {
            case R.id.ibtnSet:
                jumpActivity(ActiySet.class, true);
                break;
            case R.id.btnSubscribe:
                jumpActivity(IGoodsActiyTransaction.class, true);
                break;
            case R.id.btnBuy:
                jumpActivity(IGoodsActiyTransBuy.class, true);
                break;
            case R.id.btnSell:
                jumpActivity(IGoodsActiyTransSell.class, true);
                break;
            case R.id.btnRevoke:
                jumpActivity(IGoodsActiyTransRevoke.class, true);
                break;
            case R.id.btnDeal:
                jumpActivity(IGoodsActiyTransDeal.class, true);
                break;
            case R.id.btnMore:
                // A leftMargin of 0 means the menu is closed, so the slide opens it with a
                // negative step; any other margin closes it over the full menu width.
                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
                Log.d("IGoodsActiyTransBuy",
                        "[onSingleTapUp] showMore clicked! leftMargin = "
                                + l.leftMargin);
                // Disabled for the duration of slideStepwise, which re-enables it at its end.
                moreButton3.setEnabled(false);
                if (l.leftMargin == 0) {
                    slideStepwise(rightLayout.getLayoutParams().width, -slideOffset);
                } else {
                    slideStepwise(rightLayout.getLayoutParams().width, slideOffset);
                }
                break;
            case R.id.btnPriceReduce:
                // The button background is updated from the price before the change. The prices
                // are compared through their Double string forms, so "10" and "10.0" both match a
                // limit-down price of 10.
                if (priceEdit.isEnabled() && // 此时处于手动输入价格状态
                        quote != null) {
                    if (NumberUtil.isNumber(priceEdit.getText().toString().trim())) {
                        if (("" + Double
                                .valueOf(priceEdit.getText().toString().trim()))
                                .equals(""
                                        + Double // 当前输入价格为跌停价
                                        .valueOf(quote.getLimitDown())))
                            priceReduceButton
                                    .setBackgroundResource(R.drawable.bg_btn_reduce_disable);
                        else
                            priceReduceButton
                                    .setBackgroundResource(R.drawable.bg_btn_reduce);
                    }

                    // An empty field, or text that is not a number, is filled with the limit-up
                    // price. A price at or below limit-down is clamped to limit-down. Otherwise
                    // one priceTick is subtracted, for example 10.05 with a tick of 0.01 gives
                    // 10.04, and a result that formats as "0" empties the field.
                    if (!priceEdit.getText().toString().trim().equals("")) {
                        String price = priceEdit.getText().toString().trim();
                        // 如果用户输入了非法价格
                        if (!NumberUtil.isNumber(price)) {
                            // 填充用户输入的价格为涨停价
                            priceEdit.setText(NumberUtil.formatNumber(quote.getLimitUp(),
                                    2));
                            return;
                        }

                        // 如果价格低于或等于跌停价
                        if (Double.valueOf(price) <= Double.valueOf(quote.getLimitDown())) {
                            // 填充用户输入的价格为跌停价
                            priceEdit.setText(NumberUtil.formatNumber(quote.getLimitDown(),
                                    2));
                        } else {
                            double price2 = DecimalMath.subtract2(Double
                                    .valueOf(price), priceTick);
                            String p = NumberUtil.formatNumber(price2 + "", 2);
                            if (p.equals("0")) {
                                priceEdit.setText("");
                            } else {
                                priceEdit.setText(p);
                            }
                        }
                    } else {
                        priceEdit.setText(NumberUtil.formatNumber(quote.getLimitUp(),
                                2));
                    }
                }
                break;
            case R.id.btnPriceRaise:
                // Mirrors the reduce button. The background is checked against limit-up before the
                // change, and a price at or above limit-up is clamped to it.
                if (priceEdit.isEnabled() && // 此时处于手动输入价格状态
                        quote != null) {
                    if (NumberUtil.isNumber(priceEdit.getText().toString().trim())) {
                        if (("" + Double
                                .valueOf(priceEdit.getText().toString().trim()))
                                .equals(""
                                        + Double
                                        .valueOf(quote.getLimitUp()))) // 当前输入价格为涨停价
                            priceRaiseButton
                                    .setBackgroundResource(R.drawable.bg_btn_raise_disable);
                        else
                            priceRaiseButton
                                    .setBackgroundResource(R.drawable.bg_btn_raise);
                    }

                    if (!priceEdit.getText().toString().trim().equals("")
                            && NumberUtil.isNumber(priceEdit.getText().toString()
                            .trim())) {
                        String price = priceEdit.getText().toString().trim();
                        // 如果价格大于或等于涨停价
                        if (Double.valueOf(price) >= Double.valueOf(quote
                                .getLimitUp())) {
                            priceEdit.setText(NumberUtil.formatNumber(quote.getLimitUp(), 2));
                        } else {
                            double price2 = DecimalMath.add2(Double
                                    .valueOf(price), priceTick);
                            String p = NumberUtil.formatNumber(price2 + "", 2);
                            if (p.equals("0")) {
                                priceEdit.setText("");
                            } else {
                                priceEdit.setText(p);
                            }
                        }
                    } else {
                        // An empty or non-numeric field starts at limit-down, or at one priceTick
                        // when limit-down is 0.
                        if (NumberUtil.toDouble(quote.getLimitDown()) == 0) {
                            priceEdit.setText(NumberUtil.formatNumber(priceTick + "", 2));
                        } else {
                            priceEdit.setText(NumberUtil.formatNumber(quote
                                    .getLimitDown(), 2));
                        }
                    }
                }
                break;
            case R.id.btnNumReduce:
                // Without a usable quantity or a quote the field is just emptied.
                if (quantityEdit.getText().toString().trim().equals("")
                        || !NumberUtil.isValidQuantity(quantityEdit.getText().toString()
                        .trim()) || quote == null) {
                    quantityEdit.setText("");
                } else {
                    String quantity = quantityEdit.getText().toString().trim();
                    // 非法数据，清空数量
                    if (!NumberUtil.isNumber(quantity)) {
                        quantityEdit.setText("");
                        return;
                    }
                    // 数量减去一个步长
                    double price2 = DecimalMath.subtract2(Double
                            .valueOf(quantity), quantityStep);

                    String num = NumberUtil.formatNumber(price2 + "", 2);
                    if (num.equals("0")) {
                        quantityEdit.setText("");
                    } else {
                        quantityEdit.setText(num);
                    }
                }
                break;
            case R.id.btnNumRaise:
                // Unlike the reduce button this needs no quote; an empty or invalid quantity
                // starts at one quantityStep, or stays empty if the step formats as "0".
                if (quantityEdit.getText().toString().trim().equals("")
                        || !NumberUtil.isNumber(quantityEdit.getText().toString()
                        .trim())
                        || !NumberUtil.isValidQuantity(quantityEdit.getText().toString()
                        .trim())) {
                    if ("0".equals(NumberUtil.formatNumber(quantityStep + "", 2))) {
                        quantityEdit.setText("");
                    } else {
                        quantityEdit.setText(NumberUtil.formatNumber(quantityStep
                                + "", 2));
                    }
                } else {
                    // Example: 200 with a step of 100 becomes 300.
                    double price2 = DecimalMath.add2(Double
                            .valueOf(quantityEdit.getText().toString()
                                    .trim()), quantityStep);
                    if ("0"
                            .equals(NumberUtil.formatNumber(price2 + "", 2))) {
                        quantityEdit.setText("");
                    } else {
                        quantityEdit.setText(NumberUtil.formatNumber(price2
                                + "", 2));
                    }
                }
                break;
            case R.id.btnSubmit:
                // A manual price needs an enabled field and a quote. If the field is enabled but
                // there is no quote, the else branch runs and refuses because quote is null.
                if (priceEdit.isEnabled() && // 投资商品处于手动输入
                        quote != null) {
                    // An empty, non-numeric or "0" price or quantity is refused before any range
                    // check.
                    if (quote == null
                            || priceEdit.getText().toString().trim().equals("")
                            || !NumberUtil.isNumber(priceEdit.getText()
                            .toString().trim())
                            || priceEdit.getText().toString().trim()
                            .equals("0")
                            || quantityEdit.getText().toString().trim()
                            .equals("")
                            || !NumberUtil.isNumber(quantityEdit.getText()
                            .toString().trim())
                            || quantityEdit.getText().toString().trim()
                            .equals("0")) {
                        showConfirm("价格或数量填写不完整，请确认后再提交！");
                        return;
                    }
                    // Both limits are inclusive; a price outside them is refused and the field is
                    // cleared.
                    if (Double.valueOf(priceEdit.getText().toString().trim()) > Double
                            .valueOf(quote.getLimitUp())
                            || Double.valueOf(priceEdit.getText().toString()
                            .trim()) < Double.valueOf(quote.getLimitDown())) {
                        showConfirm("输入价格必须介于涨停价与跌停价之间！");
                        priceEdit.setText("");
                        return;
                    }

                    // The price must be a whole number of quote ticks. Example: 10.05 / 0.05 = 201
                    // passes; 10.03 / 0.05 = 200.6 leaves 0.6 after floor and is refused.
                    double result = DecimalMath.divide2(NumberUtil.toDouble(priceEdit
                            .getText().toString().trim()), quote.getPriceTick());

                    if (DecimalMath.subtract2(result, Math.floor(result)) != 0) {
                        showConfirm("价格必须为最小变动价位:" + quote.getPriceTick()
                                + "的整数倍");
                        return;
                    }

                    // 最大可下单量为0，就代表没有限制
                    if (Double.valueOf(quote.getMaxOrderQty()) != 0) {
                        // A quantity equal to the maximum is accepted; only larger ones are
                        // refused and cleared.
                        if (Double.valueOf(quantityEdit.getText().toString()
                                .trim()) > Double.valueOf(quote.getMaxOrderQty())) {
                            showConfirm("输入数量必须小于单笔最大可下单量" + quote.getMaxOrderQty() + "！");
                            quantityEdit.setText("");
                            return;
                        }
                    }

                    // The dialog shows productCode, the direction 买, the price and the quantity.
                    // In this branch the price field is always enabled, so the typed price is
                    // shown.
                    CustomDialogBuilder builder = new CustomDialogBuilder(IGoodsActiyTransBuy.this);
                    View layout = getLayoutInflater().inflate(R.layout.ig_confirm_order_dialog, null);
                    TextView kindId = (TextView) layout.findViewById(R.id.kind_id);
                    kindId.setText(productCode);

                    TextView orderDirection = (TextView) layout.findViewById(R.id.order_direction);
                    orderDirection.setText("买");

                    TextView kindPrice = (TextView) layout.findViewById(R.id.kind_price);
                    if (priceEdit.isEnabled())
                        kindPrice.setText(priceEdit.getText().toString());
                    else
                        kindPrice.setText("市价");

                    TextView kindNum = (TextView) layout.findViewById(R.id.kind_num);
                    kindNum.setText(quantityEdit.getText().toString());

                    builder.setCustomView(layout);

                    builder.setTitle("下单信息确认");
                    // Confirming goes to BuyConfirmDialogListener and cancelling to
                    // BuyDismissDialogListener; the quantity-only branch uses
                    // BuyRetryDialogListener and SellDismissDialogListener instead.
                    builder.setPositiveButton("确定", new BuyConfirmDialogListener(IGoodsActiyTransBuy.this));
                    builder.setNegativeButton("取消", new BuyDismissDialogListener(IGoodsActiyTransBuy.this));
                    builder.create().show();

                } else {
                    // The quantity must be a number before the maximum comparison below.
                    if (quote == null
                            || quantityEdit.getText().toString().trim()
                            .equals("")
                            || !NumberUtil.isNumber(quantityEdit.getText()
                            .toString().trim())) {
                        showConfirm("数量填写不完整，请确认后再提交！");
                        return;
                    }

                    // 最大可下单量为0，就代表没有限制
                    if (Double.valueOf(quote.getMaxOrderQty()) != 0) {
                        if (Double.valueOf(quantityEdit.getText().toString()
                                .trim()) > Double.valueOf(quote.getMaxOrderQty())) {
                            showConfirm("输入数量必须小于单笔最大可下单量" + quote.getMaxOrderQty() + "！");
                            quantityEdit.setText("");
                            return;
                        }
                    }
                    CustomDialogBuilder builder = new CustomDialogBuilder(IGoodsActiyTransBuy.this);
                    View layout = getLayoutInflater().inflate(R.layout.ig_confirm_order_dialog, null);
                    TextView kindId = (TextView) layout.findViewById(R.id.kind_id);
                    kindId.setText(productCode);

                    TextView orderDirection = (TextView) layout.findViewById(R.id.order_direction);
                    orderDirection.setText("买");

                    TextView kindPrice = (TextView) layout.findViewById(R.id.kind_price);
                    // With the price field disabled, the dialog shows 市价 instead of a price.
                    if (priceEdit.isEnabled())
                        kindPrice.setText(priceEdit.getText().toString());
                    else
                        kindPrice.setText("市价");

                    TextView kindNum = (TextView) layout.findViewById(R.id.kind_num);
                    kindNum.setText(quantityEdit.getText().toString());

                    builder.setCustomView(layout);

                    builder.setTitle("下单信息确认");
                    builder.setPositiveButton("确定", new BuyRetryDialogListener(IGoodsActiyTransBuy.this));
                    builder.setNegativeButton("取消", new SellDismissDialogListener(IGoodsActiyTransBuy.this));
                    builder.create().show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each new gesture clears the drag state and takes its direction from where mainLayout
        // currently sits: a positive leftMargin gives 1, a negative one -1, and 0 gives 0.
        if (isDragging) {
            isDragging = false;
        }

        dragStartDirection = 0;
        dragDirection = 0;
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        if (l.leftMargin > 0) {
            dragDirection = 1;
        } else if (l.leftMargin < 0) {
            dragDirection = -1;
        }
        // Returning true claims the gesture, so the detector keeps delivering the events that
        // follow the down event.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Flings are not consumed.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press of a repeat sequence counts. While mainLayout is shifted the
        // press is consumed, and a negative margin, meaning the menu is shown, starts
        // MarginSlideTask with the menu width as both values. A positive margin consumes the press
        // without moving anything; with a margin of 0 the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            if (l.leftMargin != 0) {
                if (l.leftMargin <= 0 && l.leftMargin < 0) {
                    new MarginSlideTask(this)
                            .execute(new Integer[]{rightLayout.getLayoutParams().width,
                                    rightLayout.getLayoutParams().width});
                }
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
        // Cleared on pause and set again on resume.
        isActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        hasResumed = true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Scrolls are not consumed, so the layouts are never dragged by this listener.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     点击mainLayout和moreButton3时，使右侧布局滑出或收回
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Nothing happens until touchedView names a view.
        if (touchedView == null) {
            return true;
        }

        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();

        if (touchedView == moreButton3) {
            Log.d("IGoodsActiyTransBuy",
                    "[onSingleTapUp] showMore clicked! leftMargin = "
                            + l.leftMargin);
            // Same direction rule as the btnMore case in onClick, but the slide runs through
            // MarginSlideTask with the full menu width as distance and a signed slideOffset step.
            if (l.leftMargin == 0) {
                new MarginSlideTask(this).execute(new Integer[]{
                        rightLayout.getLayoutParams().width, -slideOffset}); // 向着左侧滑动
            } else {
                new MarginSlideTask(this).execute(new Integer[]{
                        rightLayout.getLayoutParams().width, slideOffset}); // 向着右侧滑动
            }
        } else if (touchedView == mainLayout) {
            // A tap on mainLayout is only logged.
            Log.d("IGoodsActiyTransBuy",
                    "[onSingleTapUp] mainLayout clicked!");
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves each touch to the view's own handling.
        return false;
    }

    /**
     * Reset to 0 in onDown.
     */
    private int dragStartDirection = 0;

}
