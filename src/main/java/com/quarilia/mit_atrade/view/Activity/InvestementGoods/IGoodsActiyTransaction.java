/*
 * Runs the buy screen for subscribing to investment goods: a product spinner, five-level buy and
 * sell quote lists, price and quantity steppers, an order list, and a side menu. When no account
 * is set, onResume and refreshOnResume send the user to the login screen. Otherwise
 * refreshOnResume starts three threads that load the product list, the five-level quote and the
 * order summary. dispatchUiMessage turns result messages with what codes 1, 10001, 10004 and 10005
 * into spinner items, order rows and quote rows. The submit button checks price and quantity
 * against the limits held in quote before it shows a confirmation dialog.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.ActiySet;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans.IGoodsActiyTransBase;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans.IGoodsActiyTransBuy;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans.IGoodsActiyTransDeal;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans.IGoodsActiyTransRevoke;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans.IGoodsActiyTransSell;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans.IGoodsActiyTransLogin;
import com.quarilia.mit_atrade.view.Entity.OrderDetail;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;
import com.quarilia.mit_atrade.view.adapter.FiveSpeedAdapter;
import com.quarilia.mit_atrade.view.adapter2.SubscribeListAdapter;
import com.quarilia.mit_atrade.view.widget.CustomDialogBuilder;
import com.quarilia.mit_atrade.view.widget.OnEdgeListener;
import com.quarilia.mit_atrade.view.widget.WigFlipImageView;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, gesture, touch and edge listener. onTouch and onScroll return false and
 * onFling does nothing, so the side menu moves only through the more button, the back key,
 * onSingleTapUp and settleSlide.
 */
public class IGoodsActiyTransaction extends IGoodsActiyTransBase implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, OnEdgeListener {
	ATradeApp app;
	/**
	 * Step size in pixels for the side-menu slide: 80, scaled by ScreenMetrics. A negative step
	 * moves both layouts left, which opens the menu; a positive step moves them right, which
	 * closes it.
	 */
	static final int SLIDE_WIDTH = ScreenMetrics.getInstance().scale(80);
	/**
	 * mainLayout is set to the full screen width, and its leftMargin records the slide state: 0
	 * means closed and a negative value means the menu is open or partly open.
	 */
	RelativeLayout mainLayout;
	/**
	 * The menu panel sits just past the right screen edge and is moved together with mainLayout by
	 * shiftLayouts.
	 */
	RelativeLayout rightLayout;

	private WigLayoutRelative slideMenu;
	private ImageButton moreButton2;
	private GestureDetector gestureDetector;

	private Button subscribeButton;

	String pendingName;
	String pendingCode;

    /**
     * Per-gesture state that onDown resets; swipeDirection is 1, -1 or 0 according to the sign of
     * mainLayout's leftMargin at the moment of the press.
     */
    private boolean touchMoved = false;
    private int swipeDirection = 0;
    private int dragStart = 0;
    private View pressedView = null;

    /**
     * Starts the token task, recreating it once it has finished, or reports a missing network.
     */
    static void launchTokenTask(IGoodsActiyTransaction transaction) {
        // The task is created lazily, so the first call works even when initViews has not yet made
        // one.
        if (transaction.listTask == null) {
            transaction.listTask = new TokenFetchTask(transaction);
        }
        if (isNetworkAvailable((Context) transaction)) {
            // An AsyncTask instance can execute only once, so a PENDING task is started directly
            // and a FINISHED one is replaced by a fresh instance. A RUNNING task is left alone, so
            // a call made during a fetch starts nothing new.
            if (transaction.listTask.getStatus() == AsyncTask.Status.PENDING) {
                transaction.listTask.execute(new Void[0]);
            } else if (transaction.listTask.getStatus() != AsyncTask.Status.RUNNING
                    && transaction.listTask.getStatus() == AsyncTask.Status.FINISHED) {
                transaction.listTask = new TokenFetchTask(transaction);
                transaction.listTask.execute(new Void[0]);
            }
        } else {
            transaction.showNetworkError();
        }
    }

    /**
     * Moves the active background from the previous row to the current one and returns current, so
     * the caller can store it as the new selection. Tapping the same row twice keeps it
     * highlighted, because previous is reset only when it differs from current.
     */
    static View highlightView(View previous, View current) {
        if (previous != null && previous != current) {
            previous.setBackgroundResource(R.drawable.bg_list_item);
        }
        if (current != null) {
            current.setBackgroundResource(R.drawable.bg_list_item_active);
        }
        return current;
    }

    /**
     * Delegates to resetItemBackground, which ignores a null view.
     */
    static void clearHighlight(View v) {
        resetItemBackground(v);
    }

    /**
     * Handles the results posted to the UI handler by the background tasks and threads.
     */
    static void dispatchUiMessage(IGoodsActiyTransaction transaction, Message msg) {
        switch (msg.what) {
            // For what 1, arg1 0 shows msg.obj, which must be non-null, then reloads the selected
            // product and restarts the order summary. arg1 1 only shows the message, and only when
            // one is present.
            case 1:
                switch (msg.arg1) {
                    case 0:
                        transaction.showMessage(msg.obj.toString());
                        // A selected spinner item is required here, because getStockCode on a null
                        // selection would throw.
                        transaction.productCode = ((PositionRecord) transaction.productSpinner.getSelectedItem())
                                .getStockCode();
                        // The labels show "--" placeholders until the new GoodsDetailTask reports
                        // values for the product.
                        transaction.maxQtyText.setText("可申购量: --");
                        transaction.limitUpText.setText("涨停: --");
                        transaction.limitDownText.setText("跌停: --");
                        // A new task is built for each request, because an AsyncTask instance
                        // cannot be executed twice.
                        transaction.quoteTask = new GoodsDetailTask(transaction);
                        transaction.quoteTask.execute(new String[]{((PositionRecord) transaction.productSpinner
                                .getSelectedItem()).getStockCode()});
                        // Each dirty flag is raised before its field is emptied, so a text watcher
                        // reacting to the change sees the flag already set.
                        transaction.priceDirty = true;
                        transaction.priceEdit.setText("");
                        transaction.numDirty = true;
                        transaction.numEdit.setText("");
                        // keepSelection holds for one message only: the highlighted order row is
                        // cleared unless the flag was set, and the flag is reset to false right
                        // after.
                        if (!transaction.keepSelection) {
                            resetItemBackground(transaction.selectedView);
                        }
                        transaction.keepSelection = false;
                        transaction.priceEdit.setText("");
                        transaction.numEdit.setText("");
                        // The old refresh thread is interrupted and dropped before a new one
                        // starts, so refreshThread always refers to the latest thread.
                        if (transaction.refreshThread != null) {
                            transaction.refreshThread.interrupt();
                            transaction.refreshThread = null;
                        }
                        transaction.refreshThread = new OrderSummaryThread(transaction);
                        transaction.refreshThread.start();
                        break;
                    case 1:
                        if (msg.obj != null) {
                            transaction.showMessage(msg.obj.toString());
                        }
                        break;
                    default:
                        break;
                }
                break;
            // For what 10001, the product list arrives as a Map. The progress bar is hidden
            // whatever the outcome, and each DATAS entry's WAREID and WARENAME become a
            // PositionRecord's code and name.
            case 10001:
                transaction.progressBar.setVisibility(View.GONE);
                if (msg.obj != null) {
                    try {
                        Map result = (Map) msg.obj;
                        if (CommonUtil.hasState(result)) {
                            if (CommonUtil.isSuccess(result)) {
                                if (CommonUtil.hasData(result)) {
                                    List list = (ArrayList) result.get("DATAS");
                                    if (list != null && list.size() > 0) {
                                        // The records are built completely before productList is
                                        // touched. A cast or parse exception inside the loop
                                        // therefore leaves the old spinner items in place, and an
                                        // empty DATAS list changes nothing.
                                        ArrayList records = new ArrayList();
                                        for (int i = 0; i < list.size(); i++) {
                                            PositionRecord record = new PositionRecord();
                                            record.setStockCode((String) ((Map) list.get(i)).get("WAREID"));
                                            record.setStockName((String) ((Map) list.get(i)).get("WARENAME"));
                                            records.add(record);
                                        }
                                        if (transaction.productList.size() > 0) {
                                            transaction.productList.clear();
                                        }
                                        transaction.productList.addAll(records);
                                        // Adapter updates lock on the adapter object, the same
                                        // lock taken when the adapters are attached in initViews.
                                        synchronized (transaction.productAdapter) {
                                            transaction.productAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        CommonUtil.log("IGoodsActiyTransaction", "解析申购品种列表发生失败" + result, 902);
                                    }
                                } else {
                                    CommonUtil.log("IGoodsActiyTransaction", "解析申购品种列表发生失败" + result, 902);
                                }
                            } else {
                                CommonUtil.log("IGoodsActiyTransaction", "解析品种列表发生失败" + result, 902);
                                if (CommonUtil.hasMsg(result)) {
                                    // On a failed state, the result goes to requestManager
                                    // together with a ProductListErrorListener, but only when
                                    // CommonUtil.hasMsg reports a message.
                                    transaction.requestManager.handle(new ProductListErrorListener(transaction),
                                            transaction, result);
                                }
                            }
                        } else {
                            CommonUtil.log("IGoodsActiyTransaction", "解析申购品种列表发生异常" + result, 902);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("IGoodsActiyTransaction", "解析申购品种列表发生异常", 902);
                    }
                } else {
                    CommonUtil.log("IGoodsActiyTransaction", "获取申购品种列表发生错误", 902);
                }
                break;
            // For what 10004, the order summary is parsed into orderList. A list of exactly one
            // row is logged and then handled like any other list.
            case 10004:
                if (msg.obj != null) {
                    try {
                        Map result = (Map) msg.obj;
                        if (CommonUtil.hasState(result)) {
                            if (CommonUtil.isSuccess(result)) {
                                if (CommonUtil.hasData(result)) {
                                    List list = (ArrayList) result.get("DATAS");
                                    if (list.size() == 1) {
                                        CommonUtil.log("IGoodsActiyTransaction", "获取订货汇总信息 只有一条" + result, 902);
                                    }
                                    if (list.size() > 0) {
                                        // orderList is cleared before the loop runs. A bad PRICE
                                        // or NUM string partway through therefore leaves only the
                                        // earlier rows, and the catch below skips the adapter
                                        // notification.
                                        transaction.orderList.clear();
                                        for (int i = 0; i < list.size(); i++) {
                                            PositionRecord record = new PositionRecord();
                                            Map item = (Map) list.get(i);
                                            record.setStockCode((String) item.get("WAREID"));
                                            record.setStockName((String) item.get("WARENAME"));
                                            // PositionRecord fields are reused for order rows:
                                            // PRICE becomes the buy average price, NUM the buy
                                            // quantity, ORDERDATE the memo and ORDERNO the
                                            // summary. PRICE and NUM must be numeric strings.
                                            record.setBuyAvgPrice(Double.valueOf((String) item.get("PRICE")).doubleValue());
                                            record.setBuyNum(Integer.valueOf((String) item.get("NUM")).intValue());
                                            record.setMemo((String) item.get("ORDERDATE"));
                                            record.setSummary((String) item.get("ORDERNO"));
                                            transaction.orderList.add(record);
                                        }
                                        transaction.bottomListView.setEnabled(true);
                                        synchronized (transaction.bottomAdapter) {
                                            transaction.bottomAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        CommonUtil.log("IGoodsActiyTransaction", "获取订货汇总信息发生异常 - 1" + result, 902);
                                    }
                                } else {
                                    CommonUtil.log("IGoodsActiyTransaction", "获取订货汇总信息发生异常 - 1" + result, 902);
                                }
                            } else {
                                CommonUtil.log("IGoodsActiyTransaction", "获取订货汇总信息发生异常 - 2" + result, 902);
                                // Only a non-blank MSG is passed on to requestManager with an
                                // OrderSummaryErrorListener; a failure without a message is logged
                                // only.
                                if (result.containsKey("MSG") && result.get("MSG") != null
                                        && !"".equals(result.get("MSG").toString().trim())) {
                                    transaction.requestManager.handle(new OrderSummaryErrorListener(transaction),
                                            transaction, result);
                                }
                            }
                        } else {
                            CommonUtil.log("IGoodsActiyTransaction", "获取订货汇总信息发生异常 - 3" + result, 902);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("IGoodsActiyTransaction", "获取订货汇总信息发生异常 - 4" + e.getMessage(), 902);
                    }
                } else {
                    CommonUtil.log("IGoodsActiyTransaction", "获取订货汇总信息发生异常 - 5", 902);
                }
                break;
            // For what 10005, only the first DATAS entry is used as the five-level quote. It is
            // stored in quoteData before the product check below.
            case 10005:
                if (msg.obj != null) {
                    try {
                        Map result = (Map) msg.obj;
                        if (CommonUtil.hasState(result)) {
                            if (CommonUtil.isSuccess(result)) {
                                if (CommonUtil.hasData(result)) {
                                    transaction.quoteData = (Map) ((ArrayList) result.get("DATAS")).get(0);
                                    CommonUtil.log("IGoodsActiyTransaction", "解析品种五档成功", 901);
                                    // The rows are rebuilt only when the quote's WAREID equals the
                                    // currently selected product's code. A late reply for a
                                    // product that is no longer selected is therefore stored but
                                    // not shown.
                                    if (transaction.productSpinner.getSelectedItem() != null
                                            && transaction.quoteData != null
                                            && ((String) transaction.quoteData.get("WAREID"))
                                            .equals(((PositionRecord) transaction.productSpinner.getSelectedItem())
                                                    .getStockCode())
                                            && transaction.quoteData != null) {
                                        // sellFiveData is filled from SALPRICE5/SALQTY5 down to
                                        // SALPRICE1/SALQTY1, so its rows run 卖5 to 卖1. This list
                                        // is the one bound to buyFiveAdapter.
                                        transaction.sellFiveData.clear();
                                        for (int i = 5; i > 0; i--) {
                                            HashMap item = new HashMap();
                                            item.put("name", "卖" + i);
                                            item.put("price", transaction.quoteData.get("SALPRICE" + i));
                                            item.put("amount", transaction.quoteData.get("SALQTY" + i));
                                            transaction.sellFiveData.add(item);
                                        }
                                        synchronized (transaction.buyFiveAdapter) {
                                            // Both adapters receive YCLOSEPRICE from the same
                                            // quote along with their new rows.
                                            transaction.buyFiveAdapter.setYesterdayClose(
                                                    (String) transaction.quoteData.get("YCLOSEPRICE"));
                                            transaction.buyFiveAdapter.notifyDataSetChanged();
                                        }
                                        CommonUtil.log("IGoodsActiyTransaction", "解析品种五档-卖成功", 901);
                                        // buyFiveData is filled from BUYPRICE1/BUYQTY1 up to
                                        // BUYPRICE5/BUYQTY5 and is the list bound to
                                        // sellFiveAdapter.
                                        transaction.buyFiveData.clear();
                                        for (int i = 1; i <= 5; i++) {
                                            HashMap item = new HashMap();
                                            item.put("name", "买" + i);
                                            item.put("price", transaction.quoteData.get("BUYPRICE" + i));
                                            item.put("amount", transaction.quoteData.get("BUYQTY" + i));
                                            transaction.buyFiveData.add(item);
                                        }
                                        synchronized (transaction.sellFiveAdapter) {
                                            transaction.sellFiveAdapter.setYesterdayClose(
                                                    (String) transaction.quoteData.get("YCLOSEPRICE"));
                                            transaction.sellFiveAdapter.notifyDataSetChanged();
                                        }
                                        CommonUtil.log("IGoodsActiyTransaction", "解析品种五档-买成功", 901);
                                    }
                                } else {
                                    CommonUtil.log("IGoodsActiyTransaction", "解析品种五档发生失败" + result, 902);
                                }
                            } else {
                                CommonUtil.log("IGoodsActiyTransaction", "解析品种五档失败" + result, 902);
                                // Every failure path calls resetFiveSpeed. That method blanks the
                                // rows only when the stored quoteData belongs to a product other
                                // than the selected one.
                                transaction.resetFiveSpeed();
                            }
                        } else {
                            CommonUtil.log("IGoodsActiyTransaction", "解析品种五档发生异常 - 3" + result, 902);
                            transaction.resetFiveSpeed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("IGoodsActiyTransaction", "获取品种五档信息发生异常 - 2" + e.getMessage(), 902);
                        transaction.resetFiveSpeed();
                    }
                } else {
                    CommonUtil.log("IGoodsActiyTransaction", "获取品种五档信息发生异常 - 1", 902);
                    transaction.resetFiveSpeed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * writeLog and log are static pass-throughs to CommonUtil.log, with the same tag, message and
     * level arguments.
     */
    static void writeLog(String tag, String message, int level) {
        CommonUtil.log(tag, message, level);
    }

    static void log(String tag, String message, int level) {
        writeLog(tag, message, level);
    }

    /**
     * Gives static access to the private shiftLayouts.
     */
    static void moveLayouts(IGoodsActiyTransaction transaction, int realMove) {
        transaction.shiftLayouts(realMove);
    }

    /**
     * Finishes a partly opened side menu: closes it when more than half is shown, else opens it fully.
     */
    static void settleSlide(IGoodsActiyTransaction transaction) {
        // Worked example with a menu width of 400. A leftMargin of -300 shows more than 200, so
        // SlideAnimTask gets the remaining distance 100 and the step -80, moving further left
        // toward -400. A leftMargin of -150 gets the distance 150 and the step 80, which brings
        // the margin back to 0.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) transaction.mainLayout.getLayoutParams();
        if (l.leftMargin < 0) {
            if (Math.abs(l.leftMargin) > transaction.rightLayout.getLayoutParams().width / 2) {
                new SlideAnimTask(transaction).execute(
                        transaction.rightLayout.getLayoutParams().width - Math.abs(l.leftMargin), -SLIDE_WIDTH);
            } else {
                new SlideAnimTask(transaction).execute(Math.abs(l.leftMargin), SLIDE_WIDTH);
            }
        } else {
            int leftMargin = l.leftMargin;
        }
    }

    @Override
    protected final String getPageName() {
        return "买入-ActiyTransaction";
    }

    @Override
    public final int getLayoutId() { return R.layout.ig_transaction; }

    @Override
    protected final void initData() {
        ATradeApp.getInstance().registerActivity(this);
        app = (ATradeApp) this.getApplication();
        selectedView = null;
        keepSelection = false;
    }

    @Override
    protected final void initViews() {
        // The handler, token task and response handler are created before any view is bound,
        // because dispatchUiMessage and launchTokenTask read them.
        uiHandler = new MessageHandler(this);
        listTask = new TokenFetchTask(this);
        requestManager = new ResponseHandler();
        mainLayout = (RelativeLayout) this.findViewById(R.id.mainLayout);
        rightLayout = (RelativeLayout) this.findViewById(R.id.rightLayout);
        // The menu is the screen width minus a scaled 50 pixels wide. When the layouts have moved
        // left by the full menu width, that 50-pixel strip of mainLayout stays visible at the left
        // edge. For example, with a 1080-pixel screen and a scale of 1, the menu is 1030 wide.
        rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mainLayout.setOnTouchListener(this);
        rightLayout.setOnTouchListener(this);
        slideMenu = (WigLayoutRelative) this.findViewById(R.id.layoutSlideMenu);
        slideMenu.setClickListener(new PriceSliderListener(this));
        this.moreButton2 = (ImageButton) this.findViewById(R.id.btnMore);
        moreButton2.setOnClickListener(this);
        // Long press is turned off, so onLongPress is not called by this detector.
        gestureDetector = new GestureDetector(this);
        gestureDetector.setIsLongpressEnabled(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        l.width = metrics.widthPixels;
        mainLayout.setLayoutParams(l);
        // A leftMargin of 0 marks the closed state that onClick, onKeyDown and onSingleTapUp test.
        l.leftMargin = 0;
        Log.d("IGoodsActiyTransaction", "left l.margin = " + l.leftMargin);

        RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) rightLayout
                .getLayoutParams();
        // The menu starts with its left edge at the screen width, fully off screen. Its negative
        // right margin lets it keep its full width past the edge.
        r.leftMargin = metrics.widthPixels;
        r.rightMargin = -r.width;
        rightLayout.setLayoutParams(r);
        Log.d("IGoodsActiyTransaction", "right l.margin = " + r.leftMargin);
        subscribeButton = (Button) findViewById(R.id.btnSubscribe);
        subscribeButton.setOnClickListener(this);
        buyButton = (Button) findViewById(R.id.btnBuy);
        buyButton.setOnClickListener(this);
        sellButton = (Button) findViewById(R.id.btnSell);
        sellButton.setOnClickListener(this);
        revokeButton = (Button) findViewById(R.id.btnRevoke);
        revokeButton.setOnClickListener(this);
        dealButton = (Button) findViewById(R.id.btnDeal);
        dealButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        productSpinner = (Spinner) findViewById(R.id.spProductCode);
        // productList holds PositionRecord objects, so the ArrayAdapter shows each item's
        // toString() text.
        productAdapter = new ArrayAdapter<String>(this, R.layout.drop_down_item, productList);
        synchronized (productAdapter) {
            productSpinner.setAdapter(productAdapter);
        }
        productSpinner.setOnItemSelectedListener(new GoodsSpinnerSelectListener(this));

        priceLayout = (LinearLayout) findViewById(R.id.bg_edit_price_LLyt);
        priceSwitch = (WigFlipImageView) findViewById(R.id.switchPrice);
        priceSwitch.setFlipListener(this);
        priceEdit = (EditText) findViewById(R.id.edtPrice);
        priceEdit.setOnFocusChangeListener(new PriceFocusListener(this));
        priceDirty = false;
        priceEdit.addTextChangedListener(new PriceTextWatcher(this));
        numEdit = (EditText) findViewById(R.id.edtNum);
        numEdit.setOnFocusChangeListener(new QuantityFocusListener(this));
        numDirty = false;
        numEdit.addTextChangedListener(new QuantityTextWatcher(this));
        priceReduceButton = (Button) findViewById(R.id.btnPriceReduce);
        priceReduceButton.setOnClickListener(this);
        priceRaiseButton = (Button) findViewById(R.id.btnPriceRaise);
        priceRaiseButton.setOnClickListener(this);
        numReduceButton = (Button) findViewById(R.id.btnNumReduce);
        numReduceButton.setOnClickListener(this);
        numRaiseButton = (Button) findViewById(R.id.btnNumRaise);
        numRaiseButton.setOnClickListener(this);
        maxFundsText = (TextView) findViewById(R.id.txtViewMaxBFunds);
        maxQtyText = (TextView) findViewById(R.id.txtViewMaxBQty);
        limitUpText = (TextView) findViewById(R.id.txtViewLimitUp);
        limitDownText = (TextView) findViewById(R.id.txtViewLimitDown);
        buyFiveListView = (ListView) findViewById(R.id.listViewBuyFiveSpeed);
        // Five placeholder rows per side, with "--" for price and amount, fill the quote lists
        // before any quote arrives. resetFiveSpeed builds the same rows.
        sellFiveData = new ArrayList<Map<String, String>>();
        for (int i = 5; i > 0; i--) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("name", "卖" + i);
            item.put("price", "--");
            item.put("amount", "--");
            sellFiveData.add(item);
        }
        // The sell-side rows go to the adapter named buyFiveAdapter on buyFiveListView, and the
        // buy-side rows go to sellFiveAdapter below. dispatchUiMessage and resetFiveSpeed use the
        // same pairing.
        buyFiveAdapter = new FiveSpeedAdapter(this, sellFiveData);
        synchronized (buyFiveAdapter) {
            buyFiveListView.setAdapter(buyFiveAdapter);
        }
        buyFiveListView.setOnItemClickListener(new TransactionPriceClickListener(this));
        sellFiveListView = (ListView) findViewById(R.id.listViewSellFiveSpeed);
        buyFiveData = new ArrayList<Map<String, String>>();
        for (int i = 1; i <= 5; i++) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("name", "买" + i);
            item.put("price", "--");
            item.put("amount", "--");
            buyFiveData.add(item);
        }
        sellFiveAdapter = new FiveSpeedAdapter(this, buyFiveData);
        synchronized (sellFiveAdapter) {
            sellFiveListView.setAdapter(sellFiveAdapter);
        }
        bottomListView = (ListView) findViewById(R.id.bottom_listview);
        bottomListView.setOnItemClickListener(new TransactionItemClickListener(this));
        bottomAdapter = new SubscribeListAdapter(this, orderList);
        synchronized (bottomAdapter) {
            bottomListView.setAdapter(bottomAdapter);
        }
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        selectedIndex = 0;
        // The array is made only once, so a repeated initViews call reuses it. The three sort
        // arrows it collects are then hidden.
        if (upButtons == null) {
            upButtons = new View[3];
        }
        buyNumBuyButton = (Button) findViewById(R.id.btnTransBuyNumBuy);
        buyNumBuyButton.setOnClickListener(new TransactionExpandClickListener(this));
        buyNumSellButton = (Button) findViewById(R.id.btnTransBuyNumSell);
        buyNumSellButton.setOnClickListener(new SellToggleClickListener(this));
        upButton11 = (ImageButton) findViewById(R.id.btn_up11);
        upButton12 = (ImageButton) findViewById(R.id.btn_up12);
        upButton13 = (ImageButton) findViewById(R.id.btn_up13);
        upButtons[0] = upButton11;
        upButtons[1] = upButton12;
        upButtons[2] = upButton13;
        ListSortTask.hideViews(upButtons);
    }

    @Override
    protected final void refreshOnResume() {
        // Without an account, the login screen gets this class name as "source". Otherwise three
        // new threads are started, one each for the product list, the five-level quote and the
        // order summary.
        if (ATradeApp.accountId == null) {
            Bundle bundle = new Bundle();
            bundle.putString("source", this.getClass().getName());
            this.openActivity(IGoodsActiyTransLogin.class, bundle, true);
        } else {
            productListThread = new SubscribeListThread(this);
            productListThread.start();
            summaryThread = new FiveLevelQuoteThread(this);
            summaryThread.start();
            refreshThread = new OrderSummaryThread(this);
            refreshThread.start();
        }
    }

    @Override
    public final int getMenuIndex() {
        return 2;
    }

    @Override
    public final void buildMenuItems() {
        // Toggles price entry. When priceLocked turns false, the field is greyed out, set to a
        // blank space and disabled, and submit then takes the quantity-only branch because that
        // branch tests priceEdit.isEnabled(). When price entry is turned back on, a leftover "0"
        // is cleared.
        priceLocked = !priceLocked;
        if (!priceLocked) {
            priceLayout.setBackgroundColor(getResources().getColor(R.color.gray));
            priceEdit.setText(" ");
            priceEdit.setEnabled(false);
        } else {
            if (priceEdit.getText().toString().trim().equals("0")) {
                priceEdit.setText("");
            }
            priceLayout.setBackgroundColor(getResources().getColor(R.color.white_1));
            priceEdit.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens the quotation screen; onKeyDown handles back first while the side menu
        // is open.
        this.openActivity(IGoodsActiyQuotation.class, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtnSet:
                this.openActivity(ActiySet.class, true);
                break;
            case R.id.btnSubscribe:
                // The subscribe tab reopens this same activity.
                this.openActivity(IGoodsActiyTransaction.class, true);
                break;
            case R.id.btnBuy:
                this.openActivity(IGoodsActiyTransBuy.class, true);
                break;
            case R.id.btnSell:
                this.openActivity(IGoodsActiyTransSell.class, true);
                break;
            case R.id.btnRevoke:
                this.openActivity(IGoodsActiyTransRevoke.class, true);
                break;
            case R.id.btnDeal:
                this.openActivity(IGoodsActiyTransDeal.class, true);
                break;
            case R.id.btnMore:
                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
                Log.d("IGoodsActiyTransaction", "[onSingleTapUp] showMore clicked! leftMargin = " + l.leftMargin);
                // The button is disabled during the slide and re-enabled at the end of
                // animateSlide. A margin of 0 opens the menu with a negative step; any other
                // margin closes it.
                moreButton2.setEnabled(false);
                if (l.leftMargin == 0) {
                    animateSlide(rightLayout.getLayoutParams().width, -SLIDE_WIDTH);
                } else {
                    animateSlide(rightLayout.getLayoutParams().width, SLIDE_WIDTH);
                }
                break;
            case R.id.btnPriceReduce:
                // As in the submit checks, quote.getName() is used as the lowest allowed price and
                // quote.getCode() as the highest. Nothing happens while the field is disabled or
                // before a quote is loaded.
                if (priceEdit.isEnabled() && quote != null) {

                    if (NumberUtil.isNumeric(priceEdit.getText().toString().trim())) {
                        // Both sides are compared in their Double string form, so "10" and "10.00"
                        // count as equal. The disabled look reflects the value before this press
                        // changes it.
                        if (("" + Double.valueOf(priceEdit.getText().toString().trim()))
                                .equals("" + Double.valueOf(quote.getName()))) {
                            priceReduceButton.setBackgroundResource(R.drawable.bg_btn_reduce_disable);
                        } else {
                            priceReduceButton.setBackgroundResource(R.drawable.bg_btn_reduce);
                        }
                    }

                    // An empty field starts from the upper limit quote.getCode() and stops there.
                    // The raise button starts an empty field from the lower limit instead.
                    if (priceEdit.getText().toString().trim().equals("")) {
                        priceEdit
                                .setText(NumberUtil.formatNumber(quote.getCode(),
                                        2));
                        return;
                    }
                    String stringPrice = priceEdit.getText().toString().trim();

                    if (NumberUtil.isNumeric(stringPrice)) {
                        // At or below the floor the price snaps to quote.getName(). Otherwise one
                        // priceTick is taken off; for example, 10.05 with a tick of 0.01 becomes
                        // 10.04. A result formatted as "0" empties the field.
                        if (Double.valueOf(stringPrice) <= Double.valueOf(quote.getName())) {
                            priceEdit.setText(NumberUtil.formatNumber(quote
                                    .getName(), 2));
                        } else {
                            String dprice = NumberUtil.formatNumber(""
                                    + Double.valueOf(DecimalMath.subtract2(
                                    Double.valueOf(stringPrice), priceTick)), 2);
                            if (dprice.equals("0")) {
                                priceEdit.setText("");
                            } else {
                                priceEdit.setText(dprice);
                            }
                        }
                    } else {
                        priceEdit
                                .setText(NumberUtil.formatNumber(quote.getCode(),
                                        2));
                    }
                }

                break;
            case R.id.btnPriceRaise:
                // Mirrors the reduce button: it requires an enabled field and a loaded quote, and
                // it shows the raise button as disabled when the value before the press equals the
                // upper limit quote.getCode().
                if (priceEdit.isEnabled() && quote != null) {

                    if (NumberUtil.isNumeric(priceEdit.getText().toString().trim())) {
                        if (("" + Double.valueOf(priceEdit.getText().toString().trim()))
                                .equals("" + Double.valueOf(quote.getCode()))) {
                            priceRaiseButton.setBackgroundResource(R.drawable.bg_btn_raise_disable);
                        } else {
                            priceRaiseButton.setBackgroundResource(R.drawable.bg_btn_raise);
                        }
                    }

                    // An empty field starts at the lower limit quote.getName(), and a non-numeric
                    // one is reset to it as well.
                    if (priceEdit.getText().toString().trim().equals("")) {
                        priceEdit
                                .setText(NumberUtil.formatNumber(quote.getName(),
                                        2));
                    } else {
                        if (NumberUtil.isNumeric(priceEdit.getText().toString()
                                .trim())) {
                            String stringPrice = priceEdit.getText().toString()
                                    .trim();
                            // At or above the ceiling the price snaps to quote.getCode().
                            // Otherwise one priceTick is added; for example, 10.04 becomes 10.05
                            // with a tick of 0.01.
                            if (Double.valueOf(stringPrice) >= Double
                                    .valueOf(quote.getCode())) {
                                priceEdit.setText(NumberUtil.formatNumber(quote
                                        .getCode(), 2));
                            } else {
                                double dprice = DecimalMath.add2(
                                        Double.valueOf(stringPrice), priceTick);
                                priceEdit.setText(NumberUtil.formatNumber("" + dprice,
                                        2));
                            }
                        } else {
                            priceEdit
                                    .setText(NumberUtil.formatNumber(quote.getName(),
                                            2));
                        }
                    }

                }
                break;
            case R.id.btnNumReduce:
                // An empty field, a non-integer or a non-numeric value becomes "1". An integer is
                // lowered by numStep; for example, with numStep 1 a field holding 1 reaches 0, and
                // if that formats as "0" the field is emptied.
                if (numEdit.getText().toString().trim().equals("")) {
                    numEdit.setText("1");
                } else {
                    if (NumberUtil.isInteger(numEdit.getText().toString().trim())) {
                        String snum = numEdit.getText().toString().trim();
                        if (NumberUtil.isNumeric(snum)) {
                            double inum = DecimalMath.subtract2(Double.valueOf(snum),
                                    numStep);
                            String stringArg1 = NumberUtil.formatNumber("" + inum, 2);
                            if (stringArg1.equals("0")) {
                                numEdit.setText("");
                            } else {
                                numEdit.setText(stringArg1);
                            }
                        } else {
                            numEdit.setText("1");
                        }
                    } else {
                        numEdit.setText("1");
                    }

                }
                break;
            case R.id.btnNumRaise:
                // An empty field starts at numStep, and so does a non-numeric or non-integer
                // value. An integer is raised by numStep. If numStep formats as "0", the field is
                // emptied.
                if (numEdit.getText().toString().trim().equals("")) {
                    if ("0".equals(NumberUtil.formatNumber("" + numStep, 2))) {
                        numEdit.setText("");
                    } else {
                        numEdit.setText(NumberUtil.formatNumber("" + numStep, 2));
                    }
                } else {
                    if (NumberUtil.isNumeric(numEdit.getText().toString().trim())) {
                        String snum = numEdit.getText().toString().trim();
                        if (NumberUtil.isInteger(snum)) {
                            double inum = DecimalMath.add2(
                                    Double.valueOf(numEdit.getText().toString().trim()),
                                    numStep);
                            String stringArg1 = NumberUtil.formatNumber("" + inum, 2);
                            if ("0".equals(stringArg1)) {
                                numEdit.setText("");
                            } else {
                                numEdit.setText(NumberUtil.formatNumber("" + inum, 2));
                            }
                        } else {
                            if ("0".equals(NumberUtil.formatNumber("" + numStep, 2))) {
                                numEdit.setText("");
                            } else {
                                numEdit.setText(NumberUtil.formatNumber("" + numStep, 2));
                            }
                        }
                    } else {
                        if ("0".equals(NumberUtil.formatNumber("" + numStep, 2))) {
                            numEdit.setText("");
                        } else {
                            numEdit.setText(NumberUtil.formatNumber("" + numStep, 2));
                        }
                    }
                }
                break;
            case R.id.btnSubmit:
                // Submission has two paths. With the price field enabled, price and quantity are
                // both validated; with it disabled, only the quantity is validated. Each failed
                // check shows an error and returns before any dialog opens.
                if (priceEdit.isEnabled()) {
                    // The checks run in this order: quote loaded; price non-empty, not "0" and
                    // numeric; quantity non-empty, numeric and not "0"; price within the limits;
                    // price on the tick grid; quantity within the per-order cap.
                    if (quote == null) {
                        showError("价格或数量填写不完整，请确认后再提交！");
                        return;
                    } else {
                        if (priceEdit.getText().toString().trim().equals("")) {
                            showError("价格或数量填写不完整，请确认后再提交！");
                            return;
                        } else {
                            if (priceEdit.getText().toString().trim().equals("0")) {
                                showError("价格或数量填写不完整，请确认后再提交！");
                                return;
                            }
                        }
                        if (!NumberUtil.isNumeric(priceEdit.getText().toString().trim())) {
                            showError("价格或数量填写不完整，请确认后再提交！");
                            return;
                        }
                        if (numEdit.getText().toString().trim().equals("")) {
                            showError("价格或数量填写不完整，请确认后再提交！");
                            return;
                        } else {
                            if (!NumberUtil.isNumeric(numEdit.getText().toString().trim())) {
                                showError("价格或数量填写不完整，请确认后再提交！");
                                return;
                            } else if (numEdit.getText().toString().trim().equals("0")) {
                                showError("价格或数量填写不完整，请确认后再提交！");
                                return;
                            }
                        }
                        // The price must lie between quote.getName() as the lowest and
                        // quote.getCode() as the highest, both inclusive. A value outside that
                        // range clears the price field.
                        if (Double.valueOf(priceEdit.getText().toString().trim()) > Double
                                .valueOf(quote.getCode())) {
                            showError("输入价格必须介于涨停价与跌停价之间！");
                            priceEdit.setText("");
                            return;
                        }
                        if (Double.valueOf(priceEdit.getText().toString().trim()) < Double
                                .valueOf(quote.getName())) {
                            showError("输入价格必须介于涨停价与跌停价之间！");
                            priceEdit.setText("");
                            return;
                        }
                        // the price has to be a whole multiple of the minimum tick
                        double checked = DecimalMath.divide2(
                                NumberUtil.parseNumber(priceEdit.getText()
                                        .toString().trim()), quote.getRate());
                        double checkedTick = DecimalMath.subtract2(checked,
                                Math.floor(checked));
                        if (checkedTick != 0.0) {
                            showError("价格必须为最小变动价位:" + quote.getRate() + "的整数倍");
                            return;
                        }

                        // A quote.getSession() value of 0 means no cap is applied. Otherwise a
                        // quantity above it is rejected and the field is emptied.
                        if (Double.valueOf(quote.getSession()) != 0.0) {
                            if (Double.valueOf(numEdit.getText().toString().trim()) > Double
                                    .valueOf(quote.getSession())) {
                                showError("输入数量必须小于单笔最大可下单量" + quote.getSession()
                                        + "！");
                                numEdit.setText("");
                                return;
                            }
                        }
                        // The dialog shows productCode, the direction "买", the price and the
                        // quantity. After it is shown, control passes to
                        // TransactionConfirmListener or TransactionDismissListener.
                        final CustomDialogBuilder builder = new CustomDialogBuilder(
                                this);

                        View layout = getLayoutInflater().inflate(
                                R.layout.ig_confirm_order_dialog, null);
                        ((TextView) layout.findViewById(R.id.kind_id))
                                .setText(productCode);
                        ((TextView) layout
                                .findViewById(R.id.order_direction)).setText("买");
                        TextView KindPrice = (TextView) layout
                                .findViewById(R.id.kind_price);
                        // Inside this branch the price field is always enabled, so the entered
                        // price is shown here.
                        if (priceEdit.isEnabled()) {
                            KindPrice.setText(priceEdit.getText().toString());
                        } else {
                            KindPrice.setText("申购价");
                        }
                        ((TextView) layout.findViewById(R.id.kind_num))
                                .setText(numEdit.getText().toString());
                        builder.setCustomView(layout);

                        builder.setTitle("下单信息确认");

                        builder.setPositiveButton("确定",
                                new TransactionConfirmListener(this));

                        builder.setNegativeButton("取消",
                                new TransactionDismissListener(this));
                        builder.create().show();
                    }
                } else {
                    // This branch requires only a loaded quote and a numeric, non-empty, non-"0"
                    // quantity; the price text is not read.
                    if (quote == null) {
                        showError("数量填写不完整，请确认后再提交！");
                        return;
                    } else {
                        if (numEdit.getText().toString().trim().equals("")) {
                            showError("数量填写不完整，请确认后再提交！");
                            return;
                        }
                        if (!NumberUtil.isNumeric(numEdit.getText().toString().trim())
                                || numEdit.getText().toString().trim().equals("0")) {
                            showError("数量填写不完整，请确认后再提交！");
                            return;
                        }
                    }

                    // Without a price, the quantity is checked above and its cap is enforced
                    // before the confirmation is shown.
                    if (Double.valueOf(quote.getSession()) != 0.0) {
                        if (Double.valueOf(numEdit.getText().toString().trim()) > Double
                                .valueOf(quote.getSession())) {
                            showError("输入数量必须小于单笔最大可下单量" + quote.getSession()
                                    + "！");
                            numEdit.setText("");
                            return;
                        }
                    }

                    // This dialog has the same content, but its price line shows the label "申购价",
                    // and its buttons use TransactionRetryListener and TransactionCancelListener.
                    final CustomDialogBuilder builder = new CustomDialogBuilder(
                            this);

                    View layout = getLayoutInflater().inflate(
                            R.layout.ig_confirm_order_dialog, null);
                    ((TextView) layout.findViewById(R.id.kind_id))
                            .setText(productCode);
                    ((TextView) layout
                            .findViewById(R.id.order_direction)).setText("买");
                    TextView KindPrice = (TextView) layout
                            .findViewById(R.id.kind_price);
                    if (priceEdit.isEnabled()) {
                        KindPrice.setText(priceEdit.getText().toString());
                    } else {
                        KindPrice.setText("申购价");
                    }
                    ((TextView) layout.findViewById(R.id.kind_num))
                            .setText(numEdit.getText().toString());
                    builder.setCustomView(layout);

                    builder.setTitle("下单信息确认");

                    builder.setPositiveButton("确定",
                            new TransactionRetryListener(this));

                    builder.setNegativeButton("取消",
                            new TransactionCancelListener(this));
                    builder.create().show();

                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        touchMoved = false;
        dragStart = 0;
        swipeDirection = 0;
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        if (l.leftMargin > 0) {
            swipeDirection = 1;
        } else if (l.leftMargin < 0) {
            swipeDirection = -1;
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press while the menu is open is consumed. A negative margin starts
        // SlideAnimTask with the full menu width as both distance and step. A positive margin is
        // consumed without any slide.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            if (l.leftMargin != 0) {
                if (l.leftMargin <= 0 && l.leftMargin < 0) {
                    new SlideAnimTask(this)
                            .execute(
                                    rightLayout.getLayoutParams().width,
                                    rightLayout.getLayoutParams().width);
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
        // Together with onResume, this keeps resumed true only while the activity is in the
        // foreground.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without an account, the login screen is started with FLAG_ACTIVITY_CLEAR_TOP and this
        // activity finishes. The resumed and visible flags are set only when an account is
        // present.
        if (ATradeApp.accountId == null) {
            Intent intent = new Intent();
            intent.setClass(this, IGoodsActiyTransLogin.class);
            intent.putExtra("source", this.getClass().getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            resumed = true;
            visible = true;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Acts on pressedView instead of on the event's position. For the more button it starts
        // the same open or close choice as onClick, but through SlideAnimTask instead of
        // animateSlide.
        View v = pressedView;
        if (v != null) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            if (v == moreButton2) {
                Log.d("IGoodsActiyTransaction", "[onSingleTapUp] showMore clicked! leftMargin = " + l.leftMargin);
                if (l.leftMargin == 0) {
                    new SlideAnimTask(this).execute(rightLayout.getLayoutParams().width, (-SLIDE_WIDTH));
                } else {
                    new SlideAnimTask(this).execute(rightLayout.getLayoutParams().width, SLIDE_WIDTH);
                }
            } else if (v == mainLayout) {
                Log.d("IGoodsActiyTransaction", "[onSingleTapUp] mainLayout clicked!");
            }
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Shifts both layouts by {@code width} in steps of {@code moveWidth}; the last step only moves the rest.
     */
    private void animateSlide(int width, int moveWidth) {

        // moveWidth must be non-zero, or the division throws; a width of 0 runs no steps. Worked
        // example with width 420 and moveWidth -80: 420/80 gives 5 with remainder 20, so 6 steps
        // run. Steps one to five move -80 each. In step six, needToMove is 420-480 = -60, so
        // realMove is -(80-60) = -20, for a total of -420.
        int needLoop = width / Math.abs(moveWidth);

        int remainder = width % Math.abs(moveWidth);

        if (remainder != 0) {
            needLoop += 1;
        }

        for (int i = 0; i < needLoop; i++)
        {
            final Integer r = width;
            final Integer s = moveWidth;
            final Integer k = i + 1;

            int value = (Math.abs(s) * (k));

            int needToMove = r - value;

            int realMove = 0;

            if (s < 0) {
                if (needToMove > 0) {
                    realMove = s;
                } else {
                    realMove = -(Math.abs(s) - Math.abs(needToMove));
                }
            } else {
                if (needToMove > 0) {
                    realMove = s;
                }
                else
                {
                    realMove = Math.abs(s)- Math.abs(needToMove);
                }
            }
            // The steps are applied one after another within this call, with no delay between
            // them.
            shiftLayouts(realMove);
        }
        moreButton2.setEnabled(true);

    }

    /**
     * Moves both layouts by the same amount. Each left margin grows by realMove and each right
     * margin shrinks by it, so widths and the gap between the layouts stay unchanged.
     */
    private void shiftLayouts(int realMove) {
        RelativeLayout.LayoutParams lmain = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        lmain.leftMargin += realMove;
        lmain.rightMargin -= realMove;
        mainLayout.setLayoutParams(lmain);
        RelativeLayout.LayoutParams lmenu = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        lmenu.leftMargin += realMove;
        lmenu.rightMargin -= realMove;
        rightLayout.setLayoutParams(lmenu);
    }

    final void resetFiveSpeed() {
        // Blanks both quote lists only when the stored quote belongs to a product other than the
        // selected one. With no stored quote, or one for the selected product, the last prices
        // stay on screen. A selected spinner item is required for the comparison.
        if (quoteData != null) {
            if (!(((String) quoteData.get("WAREID"))
                    .equals(((PositionRecord) productSpinner.getSelectedItem())
                            .getStockCode()))) {
                sellFiveData.clear();
                for (int i = 5; i > 0; i--) {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("name", "卖" + i);
                    item.put("price", "--");
                    item.put("amount", "--");
                    sellFiveData.add(item);
                }
                synchronized (buyFiveAdapter) {
                    buyFiveAdapter.notifyDataSetChanged();
                }
                buyFiveData.clear();
                for (int i = 1; i <= 5; i++) {
                    Map<String, String> item = new HashMap<String, String>();
                    item.put("name", "买" + i);
                    item.put("price", "--");
                    item.put("amount", "--");
                    buyFiveData.add(item);
                }
                synchronized (sellFiveAdapter) {
                    sellFiveAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Null-safe reset of a row to its normal background; highlightView and dispatchUiMessage rely
     * on it.
     */
    static void resetItemBackground(View v) {
        if (v != null)
            v.setBackgroundResource(R.drawable.bg_list_item);
    }

    ProgressBar progressBar;

    Spinner productSpinner;
    /**
     * Product code shown in the confirmation dialog; message what 1 with arg1 0 sets it from the
     * spinner selection.
     */
    String productCode;

    FiveLevelQuoteThread summaryThread;

    ArrayAdapter productAdapter;
    /**
     * PositionRecord items backing productAdapter. They are replaced only after a complete,
     * non-empty product list has been parsed.
     */
    List productList = new ArrayList();

    /**
     * PositionRecord rows backing bottomAdapter, rebuilt from each successful order summary.
     */
    ArrayList orderList = new ArrayList();

    private ListView buyFiveListView;
    private ListView sellFiveListView;
    FiveSpeedAdapter buyFiveAdapter;
    FiveSpeedAdapter sellFiveAdapter;

    /**
     * Starts true, meaning price entry is on; buildMenuItems flips it and enables or disables
     * priceEdit to match.
     */
    boolean priceLocked = true;
    LinearLayout priceLayout;
    EditText priceEdit;
    /**
     * Together with numDirty, it is raised by the what 1, arg1 0 handler just before the fields
     * are emptied and cleared to false in initViews.
     */
    boolean priceDirty;
    EditText numEdit;
    boolean numDirty;
    /**
     * sellFiveData holds rows 卖5 to 卖1 for buyFiveAdapter, and buyFiveData holds rows 买1 to 买5 for
     * sellFiveAdapter.
     */
    ArrayList sellFiveData;
    ArrayList buyFiveData;
    ListView bottomListView;
    SubscribeListAdapter bottomAdapter;
    OrderSummaryThread refreshThread;
    OrderSubmitThread pollThread;

    int selectedIndex;
    View[] upButtons;
    /**
     * One-shot flag read by the what 1, arg1 0 handler; when true, the highlighted order row
     * survives a single refresh.
     */
    boolean keepSelection;
    View selectedView;

    ImageButton upButton11;
    ImageButton upButton12;
    private ImageButton upButton13;

    SubscribeListThread productListThread;

    /**
     * onResume sets both flags to true when an account is present, and onPause sets resumed to
     * false.
     */
    boolean resumed = true;
    boolean visible = true;

    TokenFetchTask listTask;
    GoodsDetailTask quoteTask;
    ResponseHandler requestManager;
    Handler uiHandler;
    /**
     * Limits read by the steppers and submit checks: getName() is the lowest price, getCode() the
     * highest, getRate() the price tick, and getSession() the per-order quantity cap, where 0
     * means no cap.
     */
    OrderDetail quote;
    /**
     * Last five-level quote map received. It may belong to a product other than the one now
     * selected, which is what resetFiveSpeed tests.
     */
    Map quoteData;
    /**
     * priceTick is the step used by the price buttons, and numStep the step used by the quantity
     * buttons.
     */
    double priceTick;
    int numStep;
    String selectedCode = null;
    boolean busy = false;
    TextView maxFundsText, maxQtyText;
    TextView limitUpText, limitDownText;
    private Button buyButton, sellButton, revokeButton, dealButton;
    private Button buyNumBuyButton, buyNumSellButton;
    private Button numRaiseButton, numReduceButton, priceRaiseButton, priceReduceButton, submitButton;
    private WigFlipImageView priceSwitch;

}
