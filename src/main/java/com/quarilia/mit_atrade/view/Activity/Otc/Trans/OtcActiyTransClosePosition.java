/*
 * Runs the OTC close-position order screen: a ware spinner with live bid and ask, a buy/sell
 * choice, market or limit price entry, quantity steppers, a pageable list of held positions, and a
 * confirmed order submit. Background threads and tasks post server replies to uiHandler, and
 * handleMessage parses each reply by its message code. Each case writes fields such as buyPrice,
 * sellPrice, maxPointDiff, the stop distances and the position lists, then refreshes the views.
 * Views and handlers exist only after initViews finds an OTC account id; onPageShow then
 * re-attaches the shared push thread, resets paging and starts the ware and position queries.
 * productAdapter and positionAdapter also serve as locks around list changes and
 * notifyDataSetChanged.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.SlideExpandable.ActionSlideExpandableListView;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.DecimalMath;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.FavoriteManager;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcSummary;
import com.quarilia.mit_atrade.view.adapter3.OwnPositionDetailAdapter;
import com.quarilia.mit_atrade.view.widget.CustomDialogBuilder;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.OnEdgeListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Of the listener interfaces implemented here, only onClick does any work; the gesture, item-click
 * and touch callbacks are empty or return false.
 */
public class OtcActiyTransClosePosition extends OtcActiyTransBase implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, OnEdgeListener {

    /**
     * Set in initData from getApplication; the shared values this screen reads are otherwise taken
     * from static ATradeApp members.
     */
    ATradeApp app;

    /**
     * Paging direction for the position list. In the 10004 reply, a value above zero appends the
     * fetched page and zero or less prepends it. On a reply without data it decides whether pageNo
     * is stepped down or up.
     */
    int pageIndex = 1;

    /**
     * Current position page number. It is reset to 0 before each fresh load, and a reply that
     * arrives while it is 1 first clears positionItems so the list starts over.
     */
    int pageNo = 0;

    /**
     * Records the page number when a reply returns fewer rows than ATradeApp.pageSize, which marks
     * that page as the last one; reset to 0 together with pageNo.
     */
    int lastPageNo = 0;

    /**
     * Row count of that short last page, recorded together with lastPageNo.
     */
    int lastPageCount = 0;

    /**
     * Read by the submit handler: null blocks ordering, a market value of "2" is reported as
     * suspended, and isSellable must be true before the quantity is checked.
     */
    OtcDetail selectedProduct;

    /**
     * Position query thread. After a successful order it is interrupted and replaced so the list
     * reloads from page one.
     */
    PositionDetailThread refreshThread;
    
    /**
     * Text shown in the kind_id view of the order confirmation dialog.
     */
    String kindId;
    
    String productName; // 品种名称

    /**
     * MessageHandler created in initViews; onPageShow registers it with the shared
     * SocketPushThread each time the page shows.
     */
    Handler uiHandler;

    /**
     * Turns a failed reply's non-blank MSG into an error display through handleError, using a
     * callback object chosen per reply type.
     */
    ResponseHandler messageHandler;

    /**
     * Single-use AsyncTask; startQuoteTask replaces it once it has FINISHED, because an AsyncTask
     * instance can be executed only once.
     */
    TokenTask quoteTask;

    /**
     * A new instance is created and started in every onPageShow.
     */
    VarietyListThread pricePollThread;

    /**
     * Set true in initData and by markSocketActive.
     */
    boolean socketActive;

    OpenPositionThread queryTask;

    ClosePositionQueryThread orderTask;

    ClosePositionWareInfoThread detailTask;

    /**
     * Run with the selected ware's code after a successful order, to fetch that ware's data again.
     */
    VarietyDetailTask priceTask;

    /**
     * Rebuilt from buildWareMap on every onPageShow. While it is null, pushed quotes do not
     * reprice the position rows.
     */
    Map priceMap = null;

    String lastSelectedId = null;

    private RelativeLayout mainLayout;

    Spinner productSpinner;

    private RadioGroup buySellGroup;

    RadioButton buyRadio;

    private RadioButton sellRadio;

    /**
     * When checked, the submit handler requires maxDiffEdit to hold a number within
     * 0..maxPointDiff; when unchecked, that check is skipped. A successful order unchecks it.
     */
    CheckBox maxDiffCheck;

    private LinearLayout maxGapLayout;

    EditText priceEdit;

    private Button marketOrLimitButton;

    /**
     * Disabled until maxDiffCheck is checked; filled with DEFAULTDIFPOINT from the
     * trading-parameter reply.
     */
    EditText maxDiffEdit;

    TextView maxDiffTipView;

    EditText numEdit;

    Button submitButton;

    TextView stopLossTipView;
    
    TextView stopProfitTipView;

    private LinearLayout stopLossProfitLayout;

    /**
     * Ware-list loading indicator, hidden as soon as that reply arrives, whatever its content.
     */
    ProgressBar loadingBar;

    /**
     * Dismissed at the start of the order-result reply.
     */
    LoadingDialog progressDialog;

    View emptyView;

    /**
     * Set false in initData and true by markListRefreshing.
     */
    boolean listRefreshing;

    boolean numEdited;

    /**
     * false means market price (市价) and true means limit price (指价). In market mode the price
     * field follows the live bid or ask and the max-difference row is shown. In limit mode the
     * stop tips are computed and the price field is left to the user.
     */
    boolean specialPriceMode = false;

    /**
     * Holds the price shown in the confirmation dialog; written only in market mode.
     */
    String orderPrice;
    
    /**
     * Comma-split saved codes; read only when ATradeApp.customerCode is "2" and the saved string
     * is not blank.
     */
    String[] savedProductArray;

    String savedProducts;

    /**
     * Latest ask (SALPRICE1) as text, from the quote reply or a push; the sell radio copies it
     * into the price field in market mode.
     */
    String sellPrice;

    /**
     * Latest bid (BUYPRICE1) as text; the buy radio copies it into the price field in market mode.
     */
    String buyPrice;

    /**
     * Each price is split by NumberUtil.getPriceBig and getPricePoint into a pair of views, such
     * as this one and sellPricePointView.
     */
    TextView sellPriceBigView;

    TextView sellPricePointView;

    TextView buyPriceBigView;

    TextView buyPricePointView;

    TextView maxAvailableView;
    
    /** 最大可买量 */
    OtcSummary maxQuantity;
    
    /**
     * Upper bound for the point difference, taken from MAXDIFPOINT; the submit check rejects
     * anything above it or below 0.
     */
    double maxPointDiff;

    /**
     * Spinner adapter over productList; it is also the lock held while the spinner data changes.
     */
    ArrayAdapter productAdapter;
    
    /**
     * Backs productAdapter. It is refilled in place (clear, then addAll), so the adapter keeps
     * pointing at the same list.
     */
    List productList = new ArrayList<>();

    ActionSlideExpandableListView positionListView;

    /**
     * All loaded position rows, backing positionAdapter; each page is appended or prepended here.
     */
    ArrayList positionItems = new ArrayList<>();

    /**
     * Rows of the latest page only; cleared before each parse.
     */
    ArrayList fetchedItems = new ArrayList<>();

    OwnPositionDetailAdapter positionAdapter;

    /**
     * Source of the saved product codes.
     */
    FavoriteManager preferences;
    
    /**
     * Once the ware-list reply sets it true, the spinner is restricted to saved codes; no code
     * here sets it back to false.
     */
    boolean hasSavedProducts = false;

    private Button priceReduceButton;

    private Button priceRaiseButton;

    private Button numReduceButton;

    private Button numRaiseButton;

    private ImageButton upButton1;

    private ImageButton upButton2;

    private ImageButton upButton3;

    private View[] upButtons;

    private Button buyNumReduceButton;

    private Button buyNumRaiseButton;

    private Button assureButton;

    private int buttonIndex;

    /**
     * Stop distances from the trading-parameter reply (BUYZHISUNDC, BUYZHIYINGDC, SALEZHIYINGDC,
     * SALEZHISUNDC). updateStopTips computes nothing until all four and minChangePrice are set.
     */
    Double buyStopLossDc = null;

    Double buyStopProfitDc = null;

    Double sellStopLossDc = null;

    Double sellStopProfitDc = null;

    /**
     * Stop prices last computed by updateStopTips, already floored to the tick. Each keeps its
     * previous value when its newly computed price is zero or below.
     */
    Double buyStopLossPrice = null;

    Double buyStopProfitPrice = null;

    Double sellStopLossPrice = null;

    Double sellStopProfitPrice = null;
    
    /**
     * Price tick from MINCHANGEPRICE. Stop prices are rounded down to a multiple of it and shown
     * at its decimal precision.
     */
    Double minChangePrice = null;

    static void markListRefreshing(OtcActiyTransClosePosition position) {
        position.listRefreshing = true;
    }

    /**
     * Runs the quote TokenTask only when the network is up; otherwise it shows the network error.
     * A PENDING task is executed as it is. A FINISHED task is first replaced by a new TokenTask,
     * since an AsyncTask runs only once. A RUNNING task is left alone, so no second request starts
     * while one is in flight.
     */
    static void startQuoteTask(OtcActiyTransClosePosition position) {
        if (position.quoteTask == null) {
            position.quoteTask = new TokenTask(position);
        }
        if (isNetworkAvailable(position)) {
            if (position.quoteTask.getStatus() == AsyncTask.Status.PENDING) {
                position.quoteTask.execute(new Void[0]);
            } else if (position.quoteTask.getStatus() != AsyncTask.Status.RUNNING
                    && position.quoteTask.getStatus() == AsyncTask.Status.FINISHED) {
                position.quoteTask = new TokenTask(position);
                position.quoteTask.execute(new Void[0]);
            }
        } else {
            position.showNetworkError();
        }
    }

    // 切换选中条目的背景
    static View highlightItem(View previous, View current) {
        // Only a different previous view is reset, so passing the same view twice keeps it
        // highlighted.
        if (previous != null && previous != current) {
            previous.setBackgroundResource(R.drawable.bg_list_item);
        }
        if (current != null) {
            current.setBackgroundResource(R.drawable.bg_list_item_active);
        }
        // Returning current lets the caller keep it as the previous view for the next call.
        return current;
    }

    /**
     * Dispatches on message.what. Each case casts message.obj to the reply shape it expects,
     * checks the STATE, success and DATAS markers, updates fields and views, and logs any failure.
     * Exceptions thrown while parsing are caught inside each case, so one malformed reply does not
     * affect later messages. A failed reply with a non-blank MSG goes to messageHandler with a
     * callback chosen for that case.
     */
    static void handleMessage(OtcActiyTransClosePosition position, Message message) {
        switch (message.what) {
            // 品种列表
            case 10001:
                // The bar is hidden before any check, so it disappears even for a null or failed
                // reply.
                position.loadingBar.setVisibility(View.GONE);
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (CommonUtil.hasState(obj)) {
                            if (CommonUtil.isSuccess(obj)) {
                                if (CommonUtil.hasDatas(obj)) {
                                    List list = (ArrayList) obj.get("DATAS");
                                    if (list != null && list.size() > 0) {
                                        ArrayList allWares = new ArrayList<>();
                                        ArrayList shownWares = new ArrayList<>();
                                        // When otcMode is "2" and saved product codes exist, the
                                        // spinner is restricted to those wares. The full list is
                                        // still built for ATradeApp.pendingRequests.
                                        if (ATradeApp.customerCode != null && "2".equals(ATradeApp.customerCode)) {
                                            position.savedProducts = position.preferences.getSavedProducts();
                                            if (position.savedProducts != null && !position.savedProducts.trim().equals("")) {
                                                position.savedProductArray = position.savedProducts.split(",");
                                                position.hasSavedProducts = true;
                                            }
                                        }
                                        // Each flag is true only for the text "1". A missing
                                        // WARENO, WARENAME, WARESTATUS or flag key throws, and the
                                        // catch below drops the whole list.
                                        for (int i = 0; i < list.size(); i++) {
                                            Map item = (Map) list.get(i);
                                            OtcDetail ware = new OtcDetail();
                                            ware.setCode(((String) item.get("WARENO")).toString());
                                            ware.setName(((String) item.get("WARENAME")).toString());
                                            ware.setStatus(((String) item.get("WARESTATUS")).toString());
                                            if (((String) item.get("ISMKOPEN")).equals("1")) {
                                                ware.setMkOpen(true);
                                            } else {
                                                ware.setMkOpen(false);
                                            }
                                            if (((String) item.get("ISMKFLAT")).equals("1")) {
                                                ware.setMkFlat(true);
                                            } else {
                                                ware.setMkFlat(false);
                                            }
                                            if (((String) item.get("ISPRICEOPEN")).equals("1")) {
                                                ware.setPriceOpen(true);
                                            } else {
                                                ware.setPriceOpen(false);
                                            }
                                            if (((String) item.get("ISPRICEFLAT")).equals("1")) {
                                                ware.setPriceFlat(true);
                                            } else {
                                                ware.setPriceFlat(false);
                                            }
                                            // With saved codes, a ware is shown only when its
                                            // WARENO equals one of them; every ware still goes
                                            // into allWares.
                                            if (position.hasSavedProducts) {
                                                for (int j = 0; j < position.savedProductArray.length; j++) {
                                                    if (((String) item.get("WARENO")).equals(position.savedProductArray[j])) {
                                                        shownWares.add(ware);
                                                    }
                                                }
                                            } else {
                                                shownWares.add(ware);
                                            }
                                            allWares.add(ware);
                                        }
                                        // The shared ware list is filled only when it is empty, so
                                        // the first complete list received stays in
                                        // ATradeApp.pendingRequests.
                                        if (ATradeApp.pendingRequests == null || ATradeApp.pendingRequests.size() == 0) {
                                            ATradeApp.pendingRequests = allWares;
                                        }
                                        // Clearing and then adding keeps productList the same
                                        // object the adapter was built on.
                                        position.productList.clear();
                                        position.productList.addAll(shownWares);
                                        synchronized (position.productAdapter) {
                                            position.productAdapter.notifyDataSetChanged();
                                        }
                                        // Re-selects the ware whose code equals
                                        // ATradeApp.marketCodeList. setSelection is called only
                                        // when that index is not already selected.
                                        if (ATradeApp.marketCodeList != null && position.productAdapter.getCount() > 0) {
                                            for (int i = 0; i < position.productAdapter.getCount(); i++) {
                                                if (((OtcDetail) position.productAdapter.getItem(i)).getCode()
                                                        .equals(ATradeApp.marketCodeList)
                                                        && position.productSpinner.getSelectedItemPosition() != i) {
                                                    position.productSpinner.setSelection(i, true);
                                                }
                                            }
                                        }
                                    } else {
                                        CommonUtil.log("OtcActiyTransClosePosition", "解析品种列表发生失败" + obj, 902);
                                    }
                                } else {
                                    CommonUtil.log("OtcActiyTransClosePosition", "解析品种列表发生失败" + obj, 902);
                                }
                            } else {
                                CommonUtil.log("OtcActiyTransClosePosition", "解析品种列表发生失败" + obj, 902);
                                if (obj.containsKey("MSG") && obj.get("MSG") != null
                                        && !"".equals(obj.get("MSG").toString().trim())) {
                                    position.messageHandler.handleError(new ClosePositionCallback(position), position, obj);
                                }
                            }
                        } else {
                            CommonUtil.log("OtcActiyTransClosePosition", "解析品种列表发生异常" + obj, 902);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("OtcActiyTransClosePosition", "解析品种列表发生异常", 902);
                    }
                } else {
                    // A null reply is the only failure reported to the user here; the other
                    // failures are only logged.
                    position.showToast("获取品种列表失败");
                }
                break;
            // 持仓明细
            case 10004:
                // Position detail page reply. fetchedItems receives the new page, which is then
                // merged into positionItems according to pageNo and pageIndex.
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (CommonUtil.hasState(obj)) {
                            if (CommonUtil.isSuccess(obj)) {
                                if (CommonUtil.hasDatas(obj)) {
                                    List list = (ArrayList) obj.get("DATAS");
                                    // A reply whose DATAS list is empty changes nothing: rows,
                                    // page counters and list state stay as they were.
                                    if (list.size() > 0) {
                                        position.fetchedItems.clear();
                                        for (int i = 0; i < list.size(); i++) {
                                            Map map = (Map) list.get(i);
                                            OtcDetail detail = new OtcDetail();
                                            detail.setName((String) map.get("WARE_NAME"));
                                            detail.setCode((String) map.get("WARE_ID"));
                                            detail.setBuildDate((String) map.get("BUILD_DATE"));
                                            detail.setBuySale((String) map.get("BUY_SALE"));
                                            // Optional fields are copied only when present and
                                            // non-null, so an absent one keeps OtcDetail's
                                            // default. Numeric text is converted with NumberUtil.
                                            if (map.containsKey("BUILD_PRICE") && map.get("BUILD_PRICE") != null) {
                                                detail.setBuildPrice(NumberUtil.toDouble(((String) map.get("BUILD_PRICE")).toString()));
                                            }
                                            if (map.containsKey("HOLD_PRICE") && map.get("HOLD_PRICE") != null) {
                                                detail.setHoldPrice(NumberUtil.toDouble(((String) map.get("HOLD_PRICE")).toString()));
                                            }
                                            if (map.containsKey("HOLD_NUM") && map.get("HOLD_NUM") != null) {
                                                detail.setHoldNum(NumberUtil.toInt(((String) map.get("HOLD_NUM")).toString()));
                                            }
                                            if (map.containsKey("COUNT_PRICE") && map.get("COUNT_PRICE") != null) {
                                                detail.setCountPrice(NumberUtil.toDouble(((String) map.get("COUNT_PRICE")).toString()));
                                            }
                                            if (map.containsKey("HOLD_DIFF") && map.get("HOLD_DIFF") != null) {
                                                detail.setHoldDiff(NumberUtil.toDouble(((String) map.get("HOLD_DIFF")).toString()));
                                            }
                                            if (map.containsKey("ORDER_NO") && map.get("ORDER_NO") != null) {
                                                detail.setOrderNo(((String) map.get("ORDER_NO")).toString());
                                            }
                                            if (map.containsKey("FLAT_NUM") && map.get("FLAT_NUM") != null) {
                                                detail.setFlatNum(NumberUtil.toInt(((String) map.get("FLAT_NUM")).toString()));
                                            }
                                            if (map.containsKey("LOSS_PRICE") && map.get("LOSS_PRICE") != null) {
                                                detail.setLossPrice(NumberUtil.toDouble(((String) map.get("LOSS_PRICE")).toString()));
                                            }
                                            if (map.containsKey("GAIN_PRICE") && map.get("GAIN_PRICE") != null) {
                                                detail.setGainPrice(NumberUtil.toDouble(((String) map.get("GAIN_PRICE")).toString()));
                                            }
                                            if (map.containsKey("TOTAL_DIFF") && map.get("TOTAL_DIFF") != null) {
                                                detail.setTotalDiff(NumberUtil.toDouble(((String) map.get("TOTAL_DIFF")).toString()));
                                            }
                                            if (map.containsKey("TRADE_BAIL") && map.get("TRADE_BAIL") != null) {
                                                detail.setTradeBail(NumberUtil.toDouble(((String) map.get("TRADE_BAIL")).toString()));
                                            }
                                            if (map.containsKey("BUILD_NO") && map.get("BUILD_NO") != null) {
                                                detail.setBuildNo(((String) map.get("BUILD_NO")).toString());
                                            }
                                            if (map.containsKey("TIME_BUILD") && map.get("TIME_BUILD") != null) {
                                                detail.setBuildTime(((String) map.get("TIME_BUILD")).toString());
                                            }
                                            position.fetchedItems.add(detail);
                                        }
                                        // Example: if ATradeApp.pageSize were 20, a page of 7 rows
                                        // would set lastPageNo to the current pageNo and
                                        // lastPageCount to 7. A full page of 20 leaves both
                                        // unchanged.
                                        if (position.fetchedItems.size() < ATradeApp.pageSize) {
                                            position.lastPageNo = position.pageNo;
                                            position.lastPageCount = position.fetchedItems.size();
                                        }
                                        // Page 1 replaces the list; later pages add to it.
                                        if (position.pageNo == 1) {
                                            position.positionItems.clear();
                                        }
                                        if (position.pageIndex > 0) {
                                            position.positionItems.addAll(position.fetchedItems);
                                        } else {
                                            position.positionItems.addAll(0, position.fetchedItems);
                                        }
                                        synchronized (position.positionAdapter) {
                                            position.positionAdapter.notifyDataSetChanged();
                                        }
                                        // The load and refresh markers receive whether the list is
                                        // empty, and the list is re-enabled for the next pull.
                                        position.positionListView.setLoadComplete(position.positionItems.isEmpty());
                                        position.positionListView.setRefreshComplete(position.positionItems.isEmpty());
                                        position.positionListView.setEnabled(true);
                                    }
                                } else {
                                    CommonUtil.log("OtcActiyTransClosePosition", "获取订货明细信息发生异常 - 1" + obj, 902);
                                    if (position.pageNo == 1) {
                                        position.positionItems.clear();
                                    }
                                    // When a successful reply has no DATAS, pageNo moves down if
                                    // pageIndex is positive and up otherwise, and the list is
                                    // still redrawn and re-enabled.
                                    if (position.pageIndex > 0) {
                                        position.pageNo--;
                                    } else {
                                        position.pageNo++;
                                    }
                                    synchronized (position.positionAdapter) {
                                        position.positionAdapter.notifyDataSetChanged();
                                    }
                                    position.positionListView.setLoadComplete(position.positionItems.isEmpty());
                                    position.positionListView.setRefreshComplete(position.positionItems.isEmpty());
                                    position.positionListView.setEnabled(true);
                                    position.resetListState();
                                }
                            } else {
                                CommonUtil.log("OtcActiyTransClosePosition", "获取订货明细信息发生异常 - 2" + obj, 902);
                                position.resetListState();
                                if (obj.containsKey("MSG") && obj.get("MSG") != null
                                        && !"".equals(obj.get("MSG").toString().trim())) {
                                    position.messageHandler.handleError(new ClosePositionErrorCallback(position), position, obj);
                                }
                            }
                        } else {
                            CommonUtil.log("OtcActiyTransClosePosition", "获取订货明细信息发生异常 - 3" + obj, 902);
                            position.resetListState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("OtcActiyTransClosePosition", "获取订货明细信息发生异常 - 4" + e.getMessage(), 902);
                        position.resetListState();
                    }
                } else {
                    CommonUtil.log("OtcActiyTransClosePosition", "获取订货明细信息发生异常 - 5", 902);
                    position.resetListState();
                }
                break;
            // 指定品种行情
            case 10005:
                // The quote is read only when STATE is "0", and only the first DATAS row is used.
                if (message.obj != null && !"".equals(message.obj)) {
                    Map obj = (Map) message.obj;
                    if (obj != null && obj.containsKey("STATE") && obj.get("STATE") != null) {
                        if ("0".equals(obj.get("STATE").toString())) {
                            if (obj.containsKey("DATAS") && obj.get("DATAS") != null) {
                                try {
                                    Map map = (Map) ((ArrayList) obj.get("DATAS")).get(0);
                                    if (map.containsKey("SALPRICE1") && map.get("SALPRICE1") != null) {
                                        position.sellPrice = ((String) map.get("SALPRICE1")).toString();
                                        position.sellPriceBigView.setText(NumberUtil.getPriceBig(((String) map.get("SALPRICE1")).toString()));
                                        position.sellPricePointView.setText(NumberUtil.getPricePoint(((String) map.get("SALPRICE1")).toString()));
                                    }
                                    if (map.containsKey("BUYPRICE1") && map.get("BUYPRICE1") != null) {
                                        position.buyPrice = ((String) map.get("BUYPRICE1")).toString();
                                        position.buyPriceBigView.setText(NumberUtil.getPriceBig(((String) map.get("BUYPRICE1")).toString()));
                                        position.buyPricePointView.setText(NumberUtil.getPricePoint(((String) map.get("BUYPRICE1")).toString()));
                                    }
                                    // In market mode the price field is set to the live price for
                                    // the chosen side. In limit mode the text the user typed is
                                    // left alone.
                                    if (!position.specialPriceMode) {
                                        if (position.buyRadio.isChecked()) {
                                            position.priceEdit.setText(position.buyPrice);
                                        } else {
                                            position.priceEdit.setText(position.sellPrice);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CommonUtil.log("OtcActiyTransClosePosition",
                                            "指定品种行情查询 出错 - 5" + e.getMessage() + obj, 902);
                                }
                            } else {
                                CommonUtil.log("OtcActiyTransClosePosition", "指定品种行情查询 出错 - 4" + obj, 902);
                            }
                        } else {
                            CommonUtil.log("OtcActiyTransClosePosition", "指定品种行情查询 出错 - 3" + obj, 902);
                            if (obj.containsKey("MSG") && obj.get("MSG") != null
                                    && !"".equals(obj.get("MSG").toString().trim())) {
                                position.messageHandler.handleError(new ClosePositionErrorListener(position), position, obj);
                            }
                        }
                    } else {
                        CommonUtil.log("OtcActiyTransClosePosition", "请求自选行情数据出错 - 2" + obj, 902);
                    }
                }
                break;
            // 下单结果
            case 10007:
                // Dismissed first so the dialog closes on every outcome, including a null or
                // malformed reply.
                position.progressDialog.dismiss();
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (CommonUtil.hasState(obj)) {
                            if (CommonUtil.isSuccess(obj)) {
                                if (obj.containsKey("MSG") && obj.get("MSG") != null) {
                                    position.showTip(obj.get("MSG").toString());
                                } else {
                                    position.showTip("操作成功");
                                }
                                // After success, the quantity is cleared and the max-difference
                                // box unchecked. The selected ware's data is requested again, and
                                // the position query restarts from page one after its thread is
                                // interrupted and all paging counters are reset.
                                position.numEdit.setText("");
                                position.maxDiffCheck.setChecked(false);
                                position.priceTask = new VarietyDetailTask(position);
                                position.priceTask.execute(new String[]{((OtcDetail) position.productSpinner.getSelectedItem())
                                        .getCode()});
                                if (position.refreshThread != null) {
                                    position.refreshThread.interrupt();
                                    position.refreshThread = null;
                                }
                                position.pageIndex = 1;
                                position.pageNo = 0;
                                position.lastPageNo = 0;
                                position.lastPageCount = 0;
                                position.refreshThread = new PositionDetailThread(position);
                                position.refreshThread.start();
                            } else {
                                CommonUtil.log("OtcActiyTransClosePosition", "下单发生异常" + obj, 902);
                                if (obj.containsKey("MSG") && obj.get("MSG") != null
                                        && !"".equals(obj.get("MSG").toString().trim())) {
                                    position.messageHandler.handleError(new ClosePositionMessageCallback(position), position, obj);
                                }
                            }
                        } else {
                            CommonUtil.log("OtcActiyTransClosePosition", "下单发生异常" + obj, 902);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("OtcActiyTransClosePosition", "下单发生异常" + e.getMessage(), 902);
                    }
                } else {
                    CommonUtil.log("OtcActiyTransClosePosition", "下单发生异常", 902);
                }
                break;
            // 品种交易参数
            case 10008:
                // Trading-parameter reply for the selected ware. It sets the point-difference
                // range, the price tick and the four stop distances that updateStopTips needs.
                if (message.obj != null && !"".equals(message.obj)) {
                    Map obj = (Map) message.obj;
                    if (obj != null && obj.containsKey("STATE") && obj.get("STATE") != null) {
                        if ("0".equals(obj.get("STATE").toString())) {
                            if (obj.containsKey("DATAS") && obj.get("DATAS") != null) {
                                try {
                                    Map map = (Map) ((ArrayList) obj.get("DATAS")).get(0);
                                    // Each parameter is taken only when its text is numeric. A
                                    // missing or non-numeric value leaves the field at its
                                    // previous value, and a stop field still null keeps
                                    // updateStopTips from running.
                                    if (map.containsKey("MAXDIFPOINT") && map.get("MAXDIFPOINT") != null
                                            && NumberUtil.isNumber(((String) map.get("MAXDIFPOINT")).toString().trim())) {
                                        position.maxPointDiff = NumberUtil.toDouble(((String) map.get("MAXDIFPOINT"))
                                                .toString().trim());
                                        // DEFAULTDIFPOINT is read without a presence check. If it
                                        // is absent, the exception is caught below and the later
                                        // parameters in this row are not read.
                                        position.maxDiffEdit.setText(((String) map.get("DEFAULTDIFPOINT")).toString().trim());
                                        // The double is shown without trailing zeros, so 50.0
                                        // shows the range as "0-50".
                                        String maxDiff = plainNumber(position.maxPointDiff, null);
                                        position.maxDiffTipView.setText("有效点差范围：0-"
                                                + maxDiff);
                                    }
                                    if (map.containsKey("MINCHANGEPRICE") && map.get("MINCHANGEPRICE") != null
                                            && NumberUtil.isNumber(((String) map.get("MINCHANGEPRICE")).toString().trim())) {
                                        position.minChangePrice = NumberUtil.toDouble(((String) map.get("MINCHANGEPRICE"))
                                                .toString().trim());
                                    }
                                    if (map.containsKey("BUYZHIYINGDC") && map.get("BUYZHIYINGDC") != null
                                            && NumberUtil.isNumber(((String) map.get("BUYZHIYINGDC")).toString().trim())) {
                                        position.buyStopProfitDc = NumberUtil.toDouble(((String) map.get("BUYZHIYINGDC"))
                                                .toString().trim());
                                    }
                                    if (map.containsKey("BUYZHISUNDC") && map.get("BUYZHISUNDC") != null
                                            && NumberUtil.isNumber(((String) map.get("BUYZHISUNDC")).toString().trim())) {
                                        position.buyStopLossDc = NumberUtil.toDouble(((String) map.get("BUYZHISUNDC"))
                                                .toString().trim());
                                    }
                                    if (map.containsKey("SALEZHIYINGDC") && map.get("SALEZHIYINGDC") != null
                                            && NumberUtil.isNumber(((String) map.get("SALEZHIYINGDC")).toString().trim())) {
                                        position.sellStopProfitDc = NumberUtil.toDouble(((String) map.get("SALEZHIYINGDC"))
                                                .toString().trim());
                                    }
                                    if (map.containsKey("SALEZHISUNDC") && map.get("SALEZHISUNDC") != null
                                            && NumberUtil.isNumber(((String) map.get("SALEZHISUNDC")).toString().trim())) {
                                        position.sellStopLossDc = NumberUtil.toDouble(((String) map.get("SALEZHISUNDC"))
                                                .toString().trim());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CommonUtil.log("OtcActiyTransClosePosition",
                                            "指定品种行情查询 出错 - 5" + e.getMessage() + obj, 902);
                                }
                            } else {
                                CommonUtil.log("OtcActiyTransClosePosition", "指定品种行情查询 出错 - 4" + obj, 902);
                            }
                        } else {
                            CommonUtil.log("OtcActiyTransClosePosition", "指定品种行情查询 出错 - 3" + obj, 902);
                            if (obj.containsKey("MSG") && obj.get("MSG") != null
                                    && !"".equals(obj.get("MSG").toString().trim())) {
                                position.messageHandler.handleError(new ClosePositionCallback(position), position, obj);
                            }
                        }
                    } else {
                        CommonUtil.log("OtcActiyTransClosePosition", "请求自选行情数据出错 - 2" + obj, 902);
                    }
                }
                break;
            // 推送行情
            case 60001:
                // Pushed quotes arrive as a list of maps, one per ware.
                if (message.obj != null && !"".equals(message.obj)) {
                    try {
                        List obj = (List) message.obj;
                        if (!CommonUtil.isEmpty(obj)) {
                            for (int i = 0; i < obj.size(); i++) {
                                Map item = (Map) obj.get(i);
                                // Only items whose MODE is "OTC" and that carry WAREID are
                                // processed; the others are logged and skipped.
                                if ("OTC".equals(item.get("MODE")) && item.containsKey("WAREID")) {
                                    // Position rows are repriced only when the push has both bid
                                    // and ask, rows exist and priceMap is set. recalcWarePrices
                                    // and the notify run under the adapter lock.
                                    if (item.containsKey("SALPRICE1") && item.get("SALPRICE1") != null
                                            && item.containsKey("BUYPRICE1") && item.get("BUYPRICE1") != null
                                            && position.positionItems != null && position.positionItems.size() > 0
                                            && position.priceMap != null) {
                                        synchronized (position.positionAdapter) {
                                            recalcWarePrices(position.positionItems, position.priceMap, item);
                                            position.positionAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    // Only the ware selected on this screen
                                    // (ATradeApp.marketCodeList) updates the quote views. The
                                    // price field is refilled here whatever specialPriceMode is.
                                    if (((String) item.get("WAREID")).equals(ATradeApp.marketCodeList)) {
                                        if (item.containsKey("SALPRICE1") && item.get("SALPRICE1") != null) {
                                            position.sellPrice = ((String) item.get("SALPRICE1")).toString();
                                            position.sellPriceBigView.setText(NumberUtil.getPriceBig(((String) item
                                                    .get("SALPRICE1")).toString()));
                                            position.sellPricePointView.setText(NumberUtil.getPricePoint(((String) item
                                                    .get("SALPRICE1")).toString()));
                                        }
                                        if (item.containsKey("BUYPRICE1") && item.get("BUYPRICE1") != null) {
                                            position.buyPrice = ((String) item.get("BUYPRICE1")).toString();
                                            position.buyPriceBigView.setText(NumberUtil.getPriceBig(((String) item
                                                    .get("BUYPRICE1")).toString()));
                                            position.buyPricePointView.setText(NumberUtil.getPricePoint(((String) item
                                                    .get("BUYPRICE1")).toString()));
                                        }
                                        if (position.buyRadio.isChecked()) {
                                            position.priceEdit.setText(position.buyPrice);
                                        } else {
                                            position.priceEdit.setText(position.sellPrice);
                                        }
                                    }
                                    CommonUtil.log("OtcActiyTransClosePosition", "OTC推送消息" + obj, 901);
                                } else {
                                    CommonUtil.log("OtcActiyTransClosePosition",
                                            "非OTC品种==============>" + (String) item.get("WAREID"), 902);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("OtcActiyTransClosePosition",
                                "推送消息处理异常==============>" + message.obj, 902);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forwards its arguments unchanged to CommonUtil.log.
     */
    static void writeLog(String tag, String msg, int level) {
        CommonUtil.log(tag, msg, level);
    }

    /**
     * Formats a price as plain text with no exponent and no trailing zeros. With a tick, it first
     * rounds HALF_UP to the tick's decimal places: tick 0.05 gives scale 2, so 12.345 becomes
     * "12.35" and 12.3 stays "12.3". Math.max keeps a whole tick such as 10, whose stripped scale
     * is -1, from rounding the price to tens.
     */
    private static String plainNumber(double value, Double tick) {
        BigDecimal number = BigDecimal.valueOf(value);
        if (tick != null) {
            int scale = Math.max(BigDecimal.valueOf(tick).stripTrailingZeros().scale(), 0);
            number = number.setScale(scale, RoundingMode.HALF_UP);
        }
        return number.stripTrailingZeros().toPlainString();
    }

    // 指价模式下根据输入价格计算止损、止盈提示价
    static void updateStopTips(OtcActiyTransClosePosition position, String price) {
        // Does nothing unless limit mode is on and both prices, all four stop distances and the
        // tick are known.
        if (position.sellPrice != null && position.buyPrice != null && position.buyStopLossDc != null
                && position.buyStopProfitDc != null && position.sellStopLossDc != null
                && position.sellStopProfitDc != null && position.minChangePrice != null && position.specialPriceMode) {
            // The base is the entered price shifted by the bid-ask spread: down for buy, up for
            // sell. If DecimalMath.subtract2 gives 0.5 for buyPrice 3500.5 and sellPrice 3500, a
            // buy at 3500 uses base 3499.5.
            double spread = Math.abs(DecimalMath.subtract2(NumberUtil.toDouble(position.buyPrice),
                    NumberUtil.toDouble(position.sellPrice)));
            double basePrice;
            if (position.buyRadio.isChecked()) {
                basePrice = NumberUtil.toDouble(price) - spread;
            } else {
                basePrice = spread + NumberUtil.toDouble(price);
            }
            // 按最小变动价位向下取整
            if (position.buyRadio.isChecked()) {
                // The buy stop loss lies below the base. With base 3499.5, distance 14 and tick 1
                // it is 3485.5, and flooring gives 3485.
                position.buyStopLossPrice = basePrice - position.buyStopLossDc;
                // A result of zero or less leaves the previous price and tip text in place.
                if (position.buyStopLossPrice > 0.0) {
                    position.buyStopLossPrice = Math.floor(position.buyStopLossPrice / position.minChangePrice)
                            * position.minChangePrice;
                    // The price is shown at the tick's precision without trailing zeros, so
                    // 3485.0 is shown as "3485".
                    String tip = plainNumber(position.buyStopLossPrice, position.minChangePrice);
                    position.stopLossTipView.setText("< " + tip);
                }
            } else {
                // For sell, the stop loss lies above the base and the stop profit below it,
                // mirroring the buy side.
                position.sellStopLossPrice = position.sellStopLossDc + basePrice;
                if (position.sellStopLossPrice > 0.0) {
                    position.sellStopLossPrice = Math.floor(position.sellStopLossPrice / position.minChangePrice)
                            * position.minChangePrice;
                    String tip = plainNumber(position.sellStopLossPrice, position.minChangePrice);
                    position.stopLossTipView.setText("< " + tip);
                }
            }
            if (position.buyRadio.isChecked()) {
                // The buy stop profit is base plus distance. For example, 3499.5 + 20 = 3519.5,
                // which floors with tick 1 to 3519 and is shown as "> 3519".
                position.buyStopProfitPrice = basePrice + position.buyStopProfitDc;
                if (position.buyStopProfitPrice > 0.0) {
                    position.buyStopProfitPrice = Math.floor(position.buyStopProfitPrice / position.minChangePrice)
                            * position.minChangePrice;
                    String tip = plainNumber(position.buyStopProfitPrice, position.minChangePrice);
                    position.stopProfitTipView.setText("> " + tip);
                }
            } else {
                position.sellStopProfitPrice = basePrice - position.sellStopProfitDc;
                if (position.sellStopProfitPrice > 0.0) {
                    position.sellStopProfitPrice = Math.floor(position.sellStopProfitPrice / position.minChangePrice)
                            * position.minChangePrice;
                    String tip = plainNumber(position.sellStopProfitPrice, position.minChangePrice);
                    position.stopProfitTipView.setText("> " + tip);
                }
            }
        }
    }

    static void markSocketActive(OtcActiyTransClosePosition position) {
        position.socketActive = true;
    }

    /**
     * Sets the list's load and refresh markers to false, then sets the load marker back to true;
     * called on the position reply's failure paths.
     */
    final void resetListState() {
        positionListView.setLoadComplete(false);
        positionListView.setRefreshComplete(false);
        positionListView.setLoadComplete(true);
    }

    @Override
    protected final String getPageName() {
        return "买入-ActiyTransaction";
    }

    @Override
    protected final void initData() {
        // Registers this activity with ATradeApp and resets the flags before the views are built.
        ATradeApp.getInstance().registerActivity(this);
        app = (ATradeApp) getApplication();
        socketActive = true;
        emptyView = null;
        listRefreshing = false;
        // The push thread is shared through ATradeApp.pushThread and is created only if none
        // exists yet.
        if (ATradeApp.pushThread == null) {
            CommonUtil.log("mSocketThreadClient",
                    "OtcActiyTransClosePosition=====创建socket线程============>", 901);
            (ATradeApp.pushThread = new SocketPushThread()).start();
            SocketPushThread.setHandler(uiHandler);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.otc_trans_close_position;
    }

    @Override
    protected final void initViews() {
        // Without an OTC account id the login page opens and nothing below runs, so views,
        // handlers and adapters stay null.
        if (ATradeApp.getOtcAccountId() == null) {
            startPage(OtcActiyTransLogin.class, true);
        } else {
            uiHandler = new MessageHandler(this);
            quoteTask = new TokenTask(this);

            preferences = new FavoriteManager(this);

            progressDialog = LoadingDialog.build(this);

            messageHandler = new ResponseHandler();
            mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
            mainLayout.setOnClickListener(this);
            mainLayout.setOnTouchListener(this);

            maxGapLayout = (LinearLayout) findViewById(R.id.rlMaxGap);
            stopLossProfitLayout = (LinearLayout) findViewById(R.id.rlStopLossProft);
            maxDiffCheck = (CheckBox) findViewById(R.id.ckMaxDiff);
            maxDiffCheck.setOnClickListener(this);
            maxDiffEdit = (EditText) findViewById(R.id.etMaxDiff);
            // Starts disabled to match the unchecked box.
            maxDiffEdit.setEnabled(false);
            maxDiffTipView = (TextView) findViewById(R.id.tvMaxDiffTip);
            stopLossTipView = (TextView) findViewById(R.id.tvStopLossTip);
            stopProfitTipView = (TextView) findViewById(R.id.tvStopProfitTip);

            marketOrLimitButton = (Button) findViewById(R.id.btnMarketOrLimitPrice);
            marketOrLimitButton.setOnClickListener(this);

            loadingBar = (ProgressBar) findViewById(R.id.progressBar1);

            productSpinner = (Spinner) findViewById(R.id.spProductCode);
            // The spinner lists productList through this adapter; locking it here uses the same
            // lock as the reply handling.
            productAdapter = new ArrayAdapter(this, R.layout.otc_drop_down_item, productList);

            synchronized (productAdapter) {
                productSpinner.setAdapter(productAdapter);
            }

            sellPriceBigView = (TextView) findViewById(R.id.txtSellPriceBig);
            sellPricePointView = (TextView) findViewById(R.id.txtSellPricePoint);
            buyPriceBigView = (TextView) findViewById(R.id.txtBuyPriceBig);
            buyPricePointView = (TextView) findViewById(R.id.txtBuyPricePoint);

            productSpinner.setOnItemSelectedListener(new ItemSelectedListener(this));

            buySellGroup = (RadioGroup) findViewById(R.id.rgbBuyOrSell);
            buyRadio = (RadioButton) findViewById(R.id.rbBuy);
            // Buy is selected at start, matching the buy drawable set on the submit button further
            // down.
            buyRadio.setChecked(true);
            buyRadio.setOnClickListener(this);
            sellRadio = (RadioButton) findViewById(R.id.rbSell);
            sellRadio.setOnClickListener(this);

            priceEdit = (EditText) findViewById(R.id.edtPrice);
            // The price field starts disabled and gray; its focus and text listeners are attached
            // anyway.
            priceEdit.setEnabled(false);
            priceEdit.setBackgroundColor(getResources().getColor(R.color.gray));
            priceEdit.setOnFocusChangeListener(new ClosePositionFocusListener(this));
            priceEdit.addTextChangedListener(new ClosePositionTextWatcher(this));

            maxAvailableView = (TextView) findViewById(R.id.tvMaxAvailable);
            // Placeholder shown until the available quantities are known.
            maxAvailableView.setText("卖持仓量：--");

            numEdit = (EditText) findViewById(R.id.edtNum);
            numEdit.setOnFocusChangeListener(new FocusChangeListener(this));
            numEdited = false;
            numEdit.addTextChangedListener(new InputWatcher(this));

            priceReduceButton = (Button) findViewById(R.id.btnPriceReduce);
            priceReduceButton.setOnClickListener(this);

            priceRaiseButton = (Button) findViewById(R.id.btnPriceRaise);
            priceRaiseButton.setOnClickListener(this);

            numReduceButton = (Button) findViewById(R.id.btnNumReduce);
            numReduceButton.setOnClickListener(this);

            numRaiseButton = (Button) findViewById(R.id.btnNumRaise);
            numRaiseButton.setOnClickListener(this);

            positionListView = (ActionSlideExpandableListView) findViewById(R.id.bottom_listview);
            positionListView.setupList();
            // Row clicks, and the two action buttons btnMarketClosePosition and
            // btnSpecialClosePosition, each go to their own listener object.
            positionListView.getListView().setOnItemClickListener(new ClosePositionItemClickListener(this));
            positionListView.setItemActionListener(new ClosePositionOpenListener(this), R.id.btnMarketClosePosition,
                    R.id.btnSpecialClosePosition);

            positionAdapter = new OwnPositionDetailAdapter(this, positionItems);
            synchronized (positionAdapter) {
                positionListView.setListAdapter(positionAdapter);
            }

            positionListView.setupFooter();
            positionListView.setupHeader();
            positionListView.setOnRefreshListener(new ClosePositionRefreshListener(this));

            submitButton = (Button) findViewById(R.id.btnSubmit);
            submitButton.setOnClickListener(this);
            submitButton.setBackgroundResource(R.drawable.bg_btn_buy);

            buttonIndex = 0;
            // upButtons is allocated only once. The three image buttons are stored in it and then
            // hidden by ListSortTask.hideViews.
            if (upButtons == null) {
                upButtons = new View[3];
            }

            buyNumReduceButton = (Button) findViewById(R.id.btnTransBuyNumBuy);
            buyNumRaiseButton = (Button) findViewById(R.id.btnTransBuyNumSell);
            assureButton = (Button) findViewById(R.id.btnTransBuyAssure);

            upButton1 = (ImageButton) findViewById(R.id.btn_up11);
            upButton2 = (ImageButton) findViewById(R.id.btn_up12);
            upButton3 = (ImageButton) findViewById(R.id.btn_up13);

            upButtons[0] = upButton1;
            upButtons[1] = upButton2;
            upButtons[2] = upButton3;
            ListSortTask.hideViews(upButtons);

            // specialPriceMode is false on a fresh page, so the market branch runs: 市价 label, stop
            // row hidden, max-difference row shown.
            if (!specialPriceMode) {
                marketOrLimitButton.setText("市价");
                marketOrLimitButton.setBackgroundColor(getResources().getColor(R.color.deep_grey));
                stopLossProfitLayout.setVisibility(View.GONE);
                maxGapLayout.setVisibility(View.VISIBLE);
            } else {
                marketOrLimitButton.setText("指价");
                marketOrLimitButton.setBackgroundColor(getResources().getColor(R.color.normal));
                stopLossProfitLayout.setVisibility(View.VISIBLE);
                maxGapLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected final void loadData() {
    }

    @Override
    public final int getMenuIndex() {
      return 2;
    }
    
    @Override
    public final void buildMenuItems() {
    }

    public final void onPageShow() {
        // An expired session sends the user back to the transaction page before any thread is
        // started.
        if (!super.checkSession()) {
            showToast("登录账号超时，请重新登录");
            startPage(OtcActiyTransaction.class, true);
            return;
        }
        // 判断推送服务是否运行
        if (ATradeApp.pushThread != null) {
            // An existing shared push thread only receives this page's uiHandler. When there is
            // none, a new one is started and then given the handler.
            SocketPushThread.setHandler(uiHandler);
        } else {
            (ATradeApp.pushThread = new SocketPushThread()).start();
            SocketPushThread.setHandler(uiHandler);
        }

        // Restores the spinner to ATradeApp.marketCodeList, in the same way as the ware-list
        // reply.
        if (ATradeApp.marketCodeList != null && productAdapter.getCount() > 0) {
            for (int yy = 0; yy < productAdapter.getCount(); yy++) {
                if (((OtcDetail) productAdapter.getItem(yy)).getCode().equals(ATradeApp.marketCodeList)
                        && productSpinner.getSelectedItemPosition() != yy) {
                    productSpinner.setSelection(yy, true);
                }
            }
        }

        // priceMap is cleared and replaced by a fresh map, and paging is reset, before the ware
        // thread and the position thread start.
        if (priceMap != null) {
            priceMap.clear();
        }
        priceMap = buildWareMap();
        pageIndex = 1;
        pageNo = 0;
        lastPageNo = 0;
        lastPageCount = 0;
        pricePollThread = new VarietyListThread(this);
        pricePollThread.start();

        refreshThread = new PositionDetailThread(this);
        refreshThread.start();
    }
    
    @Override
    public void onBackPressed() {
        // Back opens the transaction page through startPage instead of using the default back
        // behaviour.
        startPage(OtcActiyTransaction.class, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mainLayout:
                // Tapping the background hides the soft keyboard when a view has focus.
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
                }
                break;

            // Quantity steps use getPendingCount as the step size. Nothing happens while
            // maxQuantity is unknown or the chosen side's available count is 0.
            case R.id.btnNumReduce:
                if (maxQuantity != null && (buyRadio.isChecked() ? maxQuantity.getOpenCount() != 0
                        : maxQuantity.getCloseCount() != 0)) {
                    if (NumberUtil.isNumber(numEdit.getText().toString().trim())) {
                        // 输入的是负数
                        if (Double.valueOf(numEdit.getText().toString().trim()) < 0) {
                            // A negative entry is replaced by one step.
                            numEdit.setText(NumberUtil.formatDecimal(maxQuantity.getPendingCount() + "",
                                    2));
                        } else {
                            String ss = (Double.valueOf(numEdit.getText().toString().trim()) - maxQuantity.getPendingCount()) + "";
                            String qty = NumberUtil.formatDecimal(ss, 2);
                            // A result of zero or less is replaced by one step, so reducing
                            // stops at one unit. With step 1, 3 becomes 2 and 1 stays 1.
                            if (NumberUtil.toDouble(qty) <= 0) {
                                numEdit.setText(maxQuantity.getPendingCount()+"");
                            }else{
                                numEdit.setText(qty);
                            }
                        }
                    }else{
                        // Non-numeric text is replaced by one step.
                        numEdit.setText(NumberUtil.formatDecimal(maxQuantity.getPendingCount()+"", 2));
                    }
                }
                break;

            case R.id.btnNumRaise:
               if (maxQuantity != null && (buyRadio.isChecked() ? maxQuantity.getOpenCount() != 0
                       : maxQuantity.getCloseCount() != 0)) {
                   if (NumberUtil.isNumber(numEdit.getText().toString().trim())) {
                       // 输入的是负数
                       if (Double.valueOf(numEdit.getText().toString().trim()) < 0) {
                           numEdit.setText(NumberUtil.formatDecimal(maxQuantity.getPendingCount()+"", 2));
                       } else {
                           // Raising stops once the current amount already reaches the side's cap.
                           // With step 1 and cap 5, 4 becomes 5 and 5 stays 5.
                           if (buyRadio.isChecked()) {
                               if (NumberUtil.toInt(numEdit.getText().toString().trim()) >= maxQuantity
                                       .getOpenCount()) {
                                   CommonUtil.log("OtcActiyTransClosePosition", "输入数量大于最大可买/卖量",
                                           902);
                                   break;
                               }
                           } else {
                               if (NumberUtil.toInt(numEdit.getText().toString().trim()) >= maxQuantity
                                       .getCloseCount()) {
                                   CommonUtil.log("OtcActiyTransClosePosition", "输入数量大于最大可买/卖量",
                                           902);
                                   break;
                               }
                           }

                           // Otherwise one step is added, and the sum is passed through
                           // formatDecimal with 2.
                           numEdit.setText(NumberUtil.formatDecimal(Double
                                   .valueOf(numEdit.getText().toString().trim())
                                   + maxQuantity.getPendingCount() + "", 2));
                       }
                   } else {
                       numEdit.setText(NumberUtil.formatDecimal(maxQuantity.getPendingCount()+"", 2));
                   }
               }

                break;

            // Tapping this label flips the checkbox and sets the field's enabled state to match
            // it.
            case R.id.txtViewMaxBQty:
                maxDiffCheck.setChecked(!maxDiffCheck.isChecked());
                if (maxDiffCheck.isChecked()) {
                    maxDiffEdit.setEnabled(true);
                } else {
                    maxDiffEdit.setEnabled(false);
                }
                break;

            // The order passes these checks in turn, and any failure shows a toast and stops. A
            // ware must be selected, not suspended, and sellable. The quantity must be numeric, at
            // most the side's held count, at most getDoneCount, and a multiple of getPendingCount.
            // When the box is checked, the point difference must lie within 0..maxPointDiff.
            case R.id.btnSubmit:
                if (selectedProduct != null) {
                    if ("2".equals(selectedProduct.getMarket())) {
                        showToast("该品种被挂起，请稍后重试！");
                    } else if (selectedProduct.isSellable()) {
                        if (numEdit.getText().toString() != null && !"".equals(numEdit.getText().toString().trim())
                                && NumberUtil.isNumber(numEdit.getText().toString().trim())) {
                            if (buyRadio.isChecked()) {
                                if (NumberUtil.toInt(numEdit.getText().toString().trim()) > maxQuantity
                                        .getOpenCount()) {
                                    CommonUtil.log("OtcActiyTransClosePosition", "输入数量大于最大可买/卖量",
                                            902);
                                    showToast("输入数量大于持仓量:" + maxQuantity.getOpenCount());
                                    return;
                                }
                            }else if (NumberUtil.toInt(numEdit.getText().toString().trim()) > maxQuantity
                                    .getCloseCount()) {
                                CommonUtil.log("OtcActiyTransClosePosition", "输入数量大于最大可买/卖量",
                                        902);
                                showToast("输入数量大于持仓量:" + maxQuantity.getCloseCount());
                                return;
                            }
                            
                            if (NumberUtil.toInt(numEdit.getText().toString().trim()) > maxQuantity
                                    .getDoneCount()) {
                                showToast("单笔最大下单量为:" + maxQuantity.getDoneCount());
                                return;
                            }
                            
                            // Example: with a step of 2, a quantity of 6 passes and 5 fails, since
                            // 5 % 2 = 1.
                            if (NumberUtil.toInt(numEdit.getText().toString().trim()) % maxQuantity
                                    .getPendingCount() != 0) {
                                showToast("数量必须为最小买卖单位:" + maxQuantity.getPendingCount() + "的整数倍");
                                return;
                            }
                            
                            if (maxDiffCheck.isChecked()) {
                                if (maxDiffEdit.getText().toString() == null
                                        || "".equals(maxDiffEdit.getText().toString().trim())
                                        || !NumberUtil.isNumber(maxDiffEdit.getText().toString().trim())) {
                                    showToast("成交点差输入不正确");
                                    return;
                                } else {
                                    if (NumberUtil
                                            .toDouble(maxDiffEdit.getText().toString().trim()) > maxPointDiff
                                            || NumberUtil.toDouble(maxDiffEdit.getText().toString().trim()) < 0) {
                                        showToast("有效点差范围：0-" + maxPointDiff);
                                        return;
                                    }
                                }
                            }
                            
                            // 确认下单信息
                            CustomDialogBuilder builder = new CustomDialogBuilder(this);
                            // The dialog repeats ware, direction, type, price and quantity; the
                            // order is sent only through the positive button's listener.
                            View view = getLayoutInflater().inflate(R.layout.confirm_order_dialog, null);
                            ((TextView) view.findViewById(R.id.kind_id)).setText(kindId);
                            TextView order_direction = (TextView)view.findViewById(R.id.order_direction);
                            if (buyRadio.isChecked()) {
                                order_direction.setText("买");
                            }else{
                                order_direction.setText("卖");
                            }
                            TextView order_type = (TextView)view.findViewById(R.id.order_type);
                            ((TextView) view.findViewById(R.id.tv_tip_order_type)).setText("类型");
                            if (specialPriceMode) {
                                order_type.setText("指价");
                            }else{
                                order_type.setText("市价");
                            }
                            TextView kind_price = (TextView)view.findViewById(R.id.kind_price);
                            if (specialPriceMode) {
                                kind_price.setText(priceEdit.getText().toString());
                            }else{
                                // Market mode records the displayed price in orderPrice. Limit
                                // mode shows the typed price and leaves orderPrice unchanged.
                                orderPrice = priceEdit.getText().toString(); 
                                kind_price.setText(orderPrice);
                            }
                            ((TextView) view.findViewById(R.id.kind_num)).setText(numEdit.getText().toString());
                            builder.setCustomView(view);
                            builder.setTitle("下单信息确认");
                            builder.setPositiveButton("确定", new ClosePositionConfirmListener(this));
                            builder.setNegativeButton("取消", new ClosePositionCancelListener(this));
                            builder.create().show();
                            
                        } else {
                            showToast("数量输入不正确");
                            return;
                        }

                    } else {
                        showToast("该品种当前不允许市价平仓");

                    }
                } else {
                    showToast("品种信息为空，请再选择一次品种！");
                }

                break;

            // Switching side recolours the group and the submit button and shows that side's held
            // count. It resets the price field (live buy price in market mode, empty in limit
            // mode) and disables quantity entry when the count is 0. Without maxQuantity only the
            // colours change.
            case R.id.rbBuy:
                buySellGroup.setBackgroundResource(R.drawable.bg_otc_buy);
                if (maxQuantity != null) {
                    maxAvailableView.setText("卖持仓量：" + NumberUtil.formatQuantity("" + maxQuantity.getOpenCount()));
                    if (!specialPriceMode) {
                        priceEdit.setText(buyPrice);
                    } else {
                        priceEdit.setText("");
                    }
                    if (maxQuantity.getOpenCount() == 0) {
                        numEdit.setEnabled(false);
                        numEdit.setBackgroundColor(getResources().getColor(
                                R.color.gray));
                    } else {
                        numEdit.setEnabled(true);
                        numEdit.setBackgroundColor(getResources().getColor(
                                R.color.white_1));
                    }

                }

                submitButton.setBackgroundResource(R.drawable.bg_btn_buy);
                break;
            // Mirrors rbBuy for the sell side, using getCloseCount and sellPrice.
            case R.id.rbSell:
                buySellGroup.setBackgroundResource(R.drawable.bg_otc_sell);

                if (maxQuantity != null) {
                    maxAvailableView.setText("买持仓量：" + NumberUtil.formatQuantity("" + maxQuantity.getCloseCount()));
                    if (!specialPriceMode) {
                        priceEdit.setText(sellPrice);
                    } else {
                        priceEdit.setText("");
                    }
                    if (maxQuantity.getCloseCount() == 0) {
                        numEdit.setEnabled(false);
                        numEdit.setBackgroundColor(getResources().getColor(
                                R.color.gray));
                    } else {
                        numEdit.setEnabled(true);
                        numEdit.setBackgroundColor(getResources().getColor(
                                R.color.white_1));
                    }
                }
                submitButton.setBackgroundResource(R.drawable.bg_btn_sell);
                break;

            // The field's enabled state follows the checkbox.
            case R.id.ckMaxDiff:
                if (maxDiffCheck.isChecked()) {
                    maxDiffEdit.setEnabled(true);
                } else {
                    maxDiffEdit.setEnabled(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The gesture callbacks do nothing and return false, so no gesture is consumed here.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    /**
     * Returning false leaves the touch unconsumed, so mainLayout still receives the click that
     * hides the keyboard.
     */
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return false;
    }

}
