/*
 * Closes one OTC position at a specified price with a stop-loss price, a stop-profit price or
 * both. initViews takes the position from the intent, sets the direction from its order status and
 * locks the quantity to the whole holding. loadData points the shared push thread at this screen's
 * handler and starts the quote requests. handleMessage fills prices from codes 10005 and 60001 and
 * stores spreads and tick size from 10008; calculateLimits turns these into the bounds the submit
 * click checks before its confirmation dialog, and 10007 carries the order reply. Gestures,
 * scrollSteps and settleSlide slide the main and right panels together through their margins.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.DecimalMath;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.ActiySet;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcSummary;
import com.quarilia.mit_atrade.view.adapter3.OwnPositionSimpleAdapter;
import com.quarilia.mit_atrade.view.widget.CustomDialogBuilder;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.OnEdgeListener;
import com.quarilia.mit_atrade.view.widget.TranDialogBuilder;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述 - 指价平仓
 */
public class OtcActiyTransSpecialCP extends OtcActiyTransBase implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, OnEdgeListener {
    /** 滑动中标识 */
    private static boolean scrolling = false;

    /** 成交方向 */
    int tradeMode = 0;// 1：买入；2：卖出

    /**
     * Built in initViews as a SpecialCpHandler and handed to ATradeApp.pushThread in loadData, so
     * quote, order and push replies for this screen arrive through it.
     */
    Handler handler;

    /** 主面板 */
    RelativeLayout mainLayout;
    /** 右侧面板 */
    RelativeLayout rightLayout;

    /**
     * Overwritten on every matching quote, with the buy price when tradeMode is 1 and the sale
     * price otherwise, then disabled. Its trimmed text must be numeric before a 10005 reply
     * fetches ware parameters or before limits are recalculated.
     */
    EditText priceEdit;
    /**
     * Set to the position's maximum quantity and disabled in initViews, so the order covers the
     * whole holding; submit still rejects a non-numeric value or one above getMaxQty.
     */
    EditText numEdit;
    /**
     * Fixed to the 指价 label and disabled in initViews.
     */
    private Button priceModeButton;

    Button priceReduceButton;
    Button priceRaiseButton;
    private Button numReduceButton;
    private Button numRaiseButton;
    Button submitButton;
    /**
     * Checked in loadData. On submit, when checked the stop-loss edit is validated against the
     * computed limit; when unchecked the edit is set to "0".
     */
    CheckBox stopLossCheck;
    CheckBox stopProfitCheck;
    private TextView stopLossLabel;
    private TextView stopProfitLabel;
    /**
     * Stays disabled and empty while its checkbox is unchecked; enabled and focused when the box
     * is ticked.
     */
    EditText stopLossEdit;
    EditText stopProfitEdit;
    /**
     * Read-only display of the computed stop-loss bound, formatted to two decimals, or empty when
     * the box is unchecked or the bound is not positive.
     */
    private EditText stopLossTipEdit;
    private EditText stopProfitTipEdit;
    /**
     * Holds the comparison sign " > " or " < " shown beside the stop-loss bound; calculateLimits
     * clears it when the bound is not positive.
     */
    private TextView stopLossTipText;
    private TextView stopProfitTipText;

    private ImageButton backButton;

    ListView bottomListView;
    ProgressBar progressBar;

    /** 止损止盈区域 */
    private LinearLayout stopLossLayout;
    /** 指价价格输入框背景 */
    private LinearLayout priceBgLayout;
    /**
     * Starts with a fixed placeholder and is replaced with the holding quantity once the intent
     * supplies a position.
     */
    private TextView maxAvailableText;

    /**
     * Read from the intent extra "OtcEntyProduct". Its order status "1" makes this a sell-to-close
     * (tradeMode 2); any other status, null included, makes it buy-to-close.
     */
    OtcDetail product;
    OtcSummary orderEntity;

    /**
     * The slide menu view; clicks on it go to a SpecialSliderListener set in initViews.
     */
    private WigLayoutRelative slideMenu;
    // 右侧菜单每次滑动的步长
    static final int slideStep = ScreenMetrics.getInstance().scale(80);
    /**
     * Built with this activity as its listener and long press disabled; its callbacks are onDown,
     * onScroll and the other gesture methods below.
     */
    private GestureDetector gestureDetector;

    /**
     * Used only when a failed reply asks for a new login, each time with a different callback
     * class depending on the message code.
     */
    ResponseHandler requestHelper;

    OpenPositionThread2 priceSocketTask;
    /** 交易请求 */
    TokenFetchTask2 tradeTask;
    /**
     * Started in loadData with ATradeApp.marketCodeList, which initViews sets from the position's
     * code.
     */
    private ProductDetailTask3 productLoadTask;
    /**
     * Started at the end of loadData.
     */
    private FetchWaresThread quoteThread;

    /**
     * Dismissed whenever a 10007 order reply arrives, whatever the reply holds.
     */
    LoadingDialog loadingDialog;
    /** 下单令牌 */
    String unusedText;
    /**
     * Set in initData from getApplication().
     */
    ATradeApp app;

    /**
     * Wraps productList, which holds only the position from the intent; the list view it feeds is
     * hidden.
     */
    OwnPositionSimpleAdapter productAdapter;
    ArrayList productList = new ArrayList<>();
    List dataList = new ArrayList<>();

    /**
     * Integer part of the sell price, with the decimal part in sellPricePointText; the buy pair is
     * split the same way.
     */
    TextView sellPriceBigText;
    TextView sellPricePointText;
    TextView buyPriceBigText;
    TextView buyPricePointText;
    /** 卖一价 */
    String salePriceStr;
    /** 买一价 */
    String buyPriceStr;
    /**
     * Spreads and tick size from the 10008 reply. Each stays null until a numeric value arrives,
     * and calculateLimits does nothing while any of them is null. A buy-to-close uses the two sale
     * spreads and a sell-to-close uses the two buy spreads.
     */
    Double buyZhiSunDc = null;
    Double buyZhiYingDc = null;
    Double saleZhiSunDc = null;
    Double saleZhiYingDc = null;
    /**
     * Buy-to-close stop-loss floor, buy price plus saleZhiSunDc rounded down to the tick. The
     * entered stop-loss must be strictly greater.
     */
    private Double stopLossLimit = null;
    /**
     * Sell-to-close stop-loss ceiling, sale price minus buyZhiSunDc rounded down to the tick. The
     * entered stop-loss must be strictly lower.
     */
    private Double stopProfitLimit = null;
    /**
     * Buy-to-close stop-profit ceiling, buy price minus saleZhiYingDc rounded down to the tick.
     * The entered stop-profit must be strictly lower.
     */
    private Double stopLossBound = null;
    /**
     * Sell-to-close stop-profit floor, sale price plus buyZhiYingDc rounded down to the tick. The
     * entered stop-profit must be strictly greater.
     */
    private Double stopProfitBound = null;
    /**
     * Minimum price step from the 10008 reply; every bound is floored to a multiple of it.
     */
    Double minChangePrice = null;
    String extraInfo = null;

    /** 是否指价下单 */
    private boolean limitPriceMode = true;

    /** 价格修改标识 */
    boolean priceFlag;

    /**
     * Set to true in initData and by markReady.
     */
    boolean ready;
    boolean loading = false;

    /**
     * Set by onDown from where the gesture starts: 1 when the main panel's leftMargin is positive,
     * -1 when it is negative, 0 when it is closed. scrollContent uses it to refuse a drag that
     * reverses direction.
     */
    private int dragDirection = 0;// 拖拽方向:-1为从左向右移动,1为从右向左移动
    /**
     * Holds only the current onScroll event's distance, clamped; onDown resets it to 0.
     */
    private int scrollOffset = 0;

    /**
     * Receives GestureDetector's distanceX, which is positive while the finger moves left.
     * scrollOffset holds this event's distance and is clamped so the main panel stays between
     * closed (leftMargin 0) and fully open (leftMargin equal to minus the right panel width).
     */
    private void scrollContent(float dx) {
        // Static, so the flag is shared by every instance of this screen; onDown clears it.
        scrolling = true;
        this.scrollOffset = (int) dx;
        Log.d("OtcActiyTransMarketCP", "mScroll = " + this.scrollOffset + ", distanceX = " + dx);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.mainLayout.getLayoutParams();
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) this.rightLayout.getLayoutParams();

        Log.d("OtcActiyTransMarketCP", "lp.leftMargin = " + lp.leftMargin);
        int limit = 0;
        // A positive distance opens the right panel. With a 600-pixel panel, leftMargin -200 and
        // dx 500, limit is 600 - 200 = 400, the offset is clamped to 400, and moveContent(-400)
        // leaves leftMargin at -600, fully open.
        if (this.scrollOffset > 0) {
            if (lp.leftMargin <= 0) {// 向左移动
                // 已经向右拉回后又向左拉,无效
                if (this.dragDirection > 0) {
                    return;
                }
                limit = rp.width - Math.abs(lp.leftMargin);
            } else if (lp.leftMargin > 0) {
                // A positive leftMargin only allows moving back to 0, so the limit is the margin
                // itself.
                limit = lp.leftMargin;
            }
            if (this.scrollOffset >= limit) {
                this.scrollOffset = limit;
            }
        } else if (this.scrollOffset < 0) {
            // A negative distance closes the panel. With leftMargin -200 and dx -500, limit is
            // 200, the offset is clamped to -200, and moveContent(200) brings leftMargin back to
            // 0.
            if (lp.leftMargin >= 0) {
                // 已经向左拉之后又向右拉,无效
                if (this.dragDirection < 0) {
                    return;
                }
                // Here limit is zero or negative, so the clamp always sets the offset to the
                // leftMargin: at 0 nothing moves, and at a positive margin the move returns it to
                // 0.
                limit = 0 - Math.abs(lp.leftMargin);
            } else if (lp.leftMargin < 0) {
                limit = Math.abs(lp.leftMargin);
            }
            if (this.scrollOffset <= -limit) {
                this.scrollOffset = -limit;
            }
        }
        Log.d("OtcActiyTransMarketCP", "mScroll = " + this.scrollOffset);
        // Skips the layout pass when clamping leaves nothing to move.
        if (this.scrollOffset != 0) {
            // Negated because the leftMargin falls as the finger moves left while distanceX is
            // positive.
            this.moveContent(-this.scrollOffset);
        }
    }

    /** 主面板和右侧面板同时水平偏移 */
    private void moveContent(int off) {
        // Both margins shift by the same amount so each panel keeps its width, and both panels
        // shift together so the right panel stays beside the main one.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.mainLayout.getLayoutParams();
        lp.leftMargin += off;
        lp.rightMargin -= off;
        this.mainLayout.setLayoutParams(lp);
        lp = (RelativeLayout.LayoutParams) this.rightLayout.getLayoutParams();
        lp.leftMargin += off;
        lp.rightMargin -= off;
        this.rightLayout.setLayoutParams(lp);
    }

    /**
     * 按步长分步偏移,最后一步不足步长时只偏移剩余部分
     * 
     * @param totalOff
     *            总偏移量
     * @param rowOff
     *            每一步的偏移量(带方向)
     */
    private void scrollSteps(int totalOff, int rowOff) {
        // 得到步长次数
        int step = totalOff / Math.abs(rowOff);
        // Rounds the step count up. For totalOff 600 and rowOff -80: 600 / 80 is 7 with 40 left
        // over, so 8 steps. rowOff must not be zero.
        if ((totalOff % Math.abs(rowOff)) != 0) {
            step += 1;
        }
        for (int i = 0; i < step; i++) {
            // dif is what would remain after this step. In the 600 / -80 case, steps 1 to 7 move
            // -80 each (560 in all), and step 8 has dif -40 and moves only -(80 - 40) = -40, for
            // exactly 600. When totalOff divides evenly, the last step has dif 0 and moves a full
            // step.
            int dif = totalOff - (i + 1) * Math.abs(rowOff);
            if (rowOff < 0) {// 向左移动
                if (dif > 0) {
                    this.moveContent(rowOff);
                } else {
                    this.moveContent(-(Math.abs(rowOff) - Math.abs(dif)));
                }
            } else {// 向右移动
                if (dif > 0) {
                    this.moveContent(rowOff);
                } else {
                    this.moveContent(Math.abs(rowOff) - Math.abs(dif));
                }
            }
        }
    }

    /**
     * Package-level static entry to the private scrollContent on the given instance, with the same
     * clamping.
     */
    static void doScroll(OtcActiyTransSpecialCP cp, float dx) {
        cp.scrollContent(dx);
    }

    /**
     * Package-level static entry to the private moveContent on the given instance.
     */
    static void doMove(OtcActiyTransSpecialCP cp, int off) {
        cp.moveContent(off);
    }

    /** 处理行情、下单及推送消息 */
    static void handleMessage(OtcActiyTransSpecialCP cp, Message msg) {
        // 10005 is the quote reply, 10007 the order reply, 10008 the ware parameter reply, and
        // 60001 a pushed list of quotes; any other code is ignored.
        switch (msg.what) {
        case 10005:
            if (msg.obj != null & !"".equals(msg.obj)) {
                Map result = (Map) msg.obj;
                if (CommonUtil.isResponseValid(result)) {
                    if (CommonUtil.isSuccess(result)) {
                        if (CommonUtil.hasData(result)) {
                            try {
                                // Only the first entry of the DATAS list is read; a cast failure
                                // or missing list lands in the catch below and is only logged.
                                Map data = (Map) ((ArrayList) result.get("DATAS")).get(0);
                                // Each price is stored as a string for later arithmetic and split
                                // into integer and decimal parts for the two text views; a missing
                                // key leaves the previous price in place.
                                if (data.containsKey("SALPRICE1") && data.get("SALPRICE1") != null) {
                                    cp.salePriceStr = ((String) data.get("SALPRICE1")).toString();
                                    cp.sellPriceBigText.setText(NumberUtil.getIntegerPart(((String) data
                                            .get("SALPRICE1")).toString()));
                                    cp.sellPricePointText.setText(NumberUtil.getDecimalPart(((String) data
                                            .get("SALPRICE1")).toString()));
                                }
                                if (data.containsKey("BUYPRICE1") && data.get("BUYPRICE1") != null) {
                                    cp.buyPriceStr = ((String) data.get("BUYPRICE1")).toString();
                                    cp.buyPriceBigText.setText(NumberUtil.getIntegerPart(((String) data
                                            .get("BUYPRICE1")).toString()));
                                    cp.buyPricePointText.setText(NumberUtil.getDecimalPart(((String) data
                                            .get("BUYPRICE1")).toString()));
                                }
                                if (cp.tradeMode == 1) {
                                    cp.priceEdit.setText(cp.buyPriceStr);
                                } else {
                                    cp.priceEdit.setText(cp.salePriceStr);
                                }
                                if (!"".equals(cp.priceEdit.getText().toString().trim())
                                        && NumberUtil.isNumeric(cp.priceEdit.getText().toString().trim())) {
                                    // Every reply that leaves a numeric price fetches the ware's
                                    // parameters (10008), which compute the stop limits.
                                    new FetchWareInfoThread(cp).start();
                                }
                                // Disabled after every quote, so the field always shows the market
                                // price; loadData and onResume enable it again until the next
                                // quote arrives.
                                cp.priceEdit.setEnabled(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonUtil.log("OtcActiyTransMarketCP", "指定品种行情查询 出错 - 5" + e.getMessage()
                                        + result, 902);
                            }
                        } else {
                            CommonUtil.log("OtcActiyTransMarketCP", "指定品种行情查询 出错 - 4" + result, 902);
                        }
                    } else {
                        CommonUtil.log("OtcActiyTransMarketCP", "指定品种行情查询 出错 - 3" + result, 902);
                        // Only a failure that calls for a new login is handed to requestHelper;
                        // other failures are only logged.
                        if (CommonUtil.needRelogin(result)) {
                            cp.requestHelper.handleError(new SpecialCpErrorCallback(cp), cp, result);
                        }
                    }
                } else {
                    CommonUtil.log("OtcActiyTransMarketCP", "请求自选行情数据出错 - 2" + result, 902);
                }
            }
            break;
        case 10007:
            // The loading dialog is closed before anything else, so it also closes on a null or
            // invalid reply.
            cp.loadingDialog.dismiss();
            if (msg.obj != null) {
                try {
                    Map result = (Map) msg.obj;
                    if (CommonUtil.isResponseValid(result)) {
                        if (CommonUtil.isSuccess(result)) {
                            // A success without a MSG value shows nothing; with one, a
                            // confirmation dialog opens whose OK button uses
                            // SpecialCpExitClickListener.
                            if (result.containsKey("MSG") && result.get("MSG") != null) {
                                TranDialogBuilder builder = new TranDialogBuilder(cp);
                                builder.setTitle("确认").setMessage(result.get("MSG").toString())
                                        .setPositiveButton("确定", new SpecialCpExitClickListener(cp));
                                builder.create().show();
                            }
                        } else {
                            CommonUtil.log("OtcActiyTransMarketCP", "下单发生异常" + result, 902);
                            if (CommonUtil.needRelogin(result)) {
                                cp.requestHelper.handleError(new SpecialCpMessageCallback(cp), cp, result);
                            }
                        }
                    } else {
                        CommonUtil.log("OtcActiyTransMarketCP", "下单发生异常" + result, 902);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.log("OtcActiyTransMarketCP", "下单发生异常" + e.getMessage(), 902);
                }
            } else {
                CommonUtil.log("OtcActiyTransMarketCP", "下单发生异常", 902);
            }
            break;
        case 10008:
            if (msg.obj != null & !"".equals(msg.obj)) {
                Map result = (Map) msg.obj;
                if (CommonUtil.isResponseValid(result)) {
                    if (CommonUtil.isSuccess(result)) {
                        if (CommonUtil.hasData(result)) {
                            try {
                                Map data = (Map) ((ArrayList) result.get("DATAS")).get(0);
                                // Each of the five values is overwritten only when present and
                                // numeric; otherwise the earlier value, null at first, is kept.
                                if (data.containsKey("MINCHANGEPRICE") && data.get("MINCHANGEPRICE") != null
                                        && NumberUtil.isNumeric(((String) data.get("MINCHANGEPRICE")).toString()
                                                .trim())) {
                                    cp.minChangePrice = NumberUtil.toDouble(((String) data.get("MINCHANGEPRICE"))
                                            .toString().trim());
                                }
                                if (data.containsKey("BUYZHIYINGDC") && data.get("BUYZHIYINGDC") != null
                                        && NumberUtil.isNumeric(((String) data.get("BUYZHIYINGDC")).toString()
                                                .trim())) {
                                    cp.buyZhiYingDc = NumberUtil.toDouble(((String) data.get("BUYZHIYINGDC"))
                                            .toString().trim());
                                }
                                if (data.containsKey("BUYZHISUNDC") && data.get("BUYZHISUNDC") != null
                                        && NumberUtil.isNumeric(((String) data.get("BUYZHISUNDC")).toString()
                                                .trim())) {
                                    cp.buyZhiSunDc = NumberUtil.toDouble(((String) data.get("BUYZHISUNDC"))
                                            .toString().trim());
                                }
                                if (data.containsKey("SALEZHIYINGDC") && data.get("SALEZHIYINGDC") != null
                                        && NumberUtil.isNumeric(((String) data.get("SALEZHIYINGDC")).toString()
                                                .trim())) {
                                    cp.saleZhiYingDc = NumberUtil.toDouble(((String) data.get("SALEZHIYINGDC"))
                                            .toString().trim());
                                }
                                if (data.containsKey("SALEZHISUNDC") && data.get("SALEZHISUNDC") != null
                                        && NumberUtil.isNumeric(((String) data.get("SALEZHISUNDC")).toString()
                                                .trim())) {
                                    cp.saleZhiSunDc = NumberUtil.toDouble(((String) data.get("SALEZHISUNDC"))
                                            .toString().trim());
                                }
                                // Limits are recalculated only if a numeric price has already
                                // arrived; calculateLimits itself also needs both quote prices.
                                if (!"".equals(cp.priceEdit.getText().toString().trim())
                                        && NumberUtil.isNumeric(cp.priceEdit.getText().toString().trim())) {
                                    cp.priceEdit.getText().toString().trim();
                                    cp.calculateLimits();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonUtil.log("OtcActiyTransMarketCP", "指定品种行情查询 出错 - 5" + e.getMessage()
                                        + result, 902);
                            }
                        } else {
                            CommonUtil.log("OtcActiyTransMarketCP", "指定品种行情查询 出错 - 4" + result, 902);
                        }
                    } else {
                        CommonUtil.log("OtcActiyTransMarketCP", "指定品种行情查询 出错 - 3" + result, 902);
                        if (CommonUtil.needRelogin(result)) {
                            cp.requestHelper.handleError(new SpecialCpToastCallback(cp), cp, result);
                        }
                    }
                } else {
                    CommonUtil.log("OtcActiyTransMarketCP", "请求自选行情数据出错 - 2" + result, 902);
                }
            }
            break;
        case 60001:
            if (msg.obj != null & !"".equals(msg.obj)) {
                try {
                    // A pushed batch can hold quotes for many wares and modes.
                    List list = (List) msg.obj;
                    if (!CommonUtil.isEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            Map item = (Map) list.get(i);
                            // Only OTC entries whose WAREID equals ATradeApp.marketCodeList, set
                            // from the position's code in initViews, update this screen.
                            if ("OTC".equals(item.get("MODE")) && item.containsKey("WAREID")
                                    && ((String) item.get("WAREID")).equals(ATradeApp.marketCodeList)) {
                                if (item.containsKey("SALPRICE1") && item.get("SALPRICE1") != null) {
                                    cp.salePriceStr = ((String) item.get("SALPRICE1")).toString();
                                    cp.sellPriceBigText.setText(NumberUtil.getIntegerPart(((String) item
                                            .get("SALPRICE1")).toString()));
                                    cp.sellPricePointText.setText(NumberUtil.getDecimalPart(((String) item
                                            .get("SALPRICE1")).toString()));
                                }
                                if (item.containsKey("BUYPRICE1") && item.get("BUYPRICE1") != null) {
                                    cp.buyPriceStr = ((String) item.get("BUYPRICE1")).toString();
                                    cp.buyPriceBigText.setText(NumberUtil.getIntegerPart(((String) item
                                            .get("BUYPRICE1")).toString()));
                                    cp.buyPricePointText.setText(NumberUtil.getDecimalPart(((String) item
                                            .get("BUYPRICE1")).toString()));
                                }
                                if (cp.tradeMode == 1) {
                                    cp.priceEdit.setText(cp.buyPriceStr);
                                } else {
                                    cp.priceEdit.setText(cp.salePriceStr);
                                }
                                if (!"".equals(cp.priceEdit.getText().toString().trim())
                                        && NumberUtil.isNumeric(cp.priceEdit.getText().toString().trim())) {
                                    cp.priceEdit.getText().toString().trim();
                                    // Unlike 10005, a push recalculates limits directly with the
                                    // spreads already stored, without fetching ware parameters
                                    // again.
                                    cp.calculateLimits();
                                }
                                cp.priceEdit.setEnabled(false);
                            } else {
                                // Quotes for other wares are only logged.
                                CommonUtil.log("OtcActiyTransMarketCP", "非当前选中品种==============>"
                                        + (String) item.get("WAREID"), 902);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any cast or lookup failure in the batch stops processing the remaining
                    // entries and is only logged.
                    e.printStackTrace();
                    CommonUtil.log("OtcActiyTransMarketCP", "推送消息处理异常==============>" + msg.obj, 902);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Restores the stop-profit tip when its checkbox is toggled, using the stored bound and not
     * recomputing it: stopLossBound for buy-to-close, stopProfitBound for sell-to-close. A null or
     * non-positive bound leaves the text unchanged when checked; unchecking always clears it.
     */
    private void setStopProfitTip(boolean checked) {
        if (checked) {
            if (tradeMode == 1) {
                if (stopLossBound != null && stopLossBound > 0) {
                    stopProfitTipEdit.setText(NumberUtil.formatDecimal(stopLossBound + "", 2));
                }
            } else {
                if (stopProfitBound != null && stopProfitBound > 0) {
                    stopProfitTipEdit.setText(NumberUtil.formatDecimal(stopProfitBound + "", 2));
                }
            }
        } else {
            stopProfitTipEdit.setText("");
        }
    }

    /**
     * Logs with the same level code, 902, as the rest of this class.
     */
    static void logError(String tag, String message) {
        CommonUtil.log(tag, message, 902);
    }

    /**
     * Stop-loss twin of setStopProfitTip: shows stopLossLimit for buy-to-close and stopProfitLimit
     * for sell-to-close, and clears the tip when unchecked.
     */
    private void setStopLossTip(boolean checked) {
        if (checked) {
            if (tradeMode == 1) {
                if (stopLossLimit != null && stopLossLimit > 0) {
                    stopLossTipEdit.setText(NumberUtil.formatDecimal(stopLossLimit + "", 2));
                }
            } else {
                if (stopProfitLimit != null && stopProfitLimit > 0) {
                    stopLossTipEdit.setText(NumberUtil.formatDecimal(stopProfitLimit + "", 2));
                }
            }
        } else {
            stopLossTipEdit.setText("");
        }
    }

    /**
     * Static setter for the ready flag on the given instance.
     */
    static void markReady(OtcActiyTransSpecialCP cp) {
        cp.ready = true;
    }

    /** 根据行情价和止损止盈点差计算限定值,并按最小变动价位取整 */
    final void calculateLimits() {
        // Needs both quote prices, all four spreads and the tick size. If any is null it returns
        // without touching the fields, so earlier bounds and tips stay as they were.
        if (salePriceStr != null && buyPriceStr != null && buyZhiSunDc != null && buyZhiYingDc != null
                && saleZhiSunDc != null && saleZhiYingDc != null && minChangePrice != null) {
            // In market mode nothing is recalculated and the previous tips remain.
            if (limitPriceMode) {
                // Sign and tip are cleared first, so a non-positive bound leaves both empty.
                stopLossTipText.setText("");
                stopLossTipEdit.setText("");
                if (tradeMode == 1) {
                    // Example: buy price 100.37, saleZhiSunDc 0.5, tick 0.5 gives 100.87; 100.87 /
                    // 0.5 = 201.74, floored to 201, times 0.5 gives a floor of 100.5.
                    stopLossLimit = DecimalMath.add2(NumberUtil.toDouble(buyPriceStr), saleZhiSunDc);
                    // A bound of zero or less is kept unrounded in the field but not shown.
                    if (stopLossLimit > 0) {
                        stopLossLimit = Math.floor(stopLossLimit / minChangePrice) * minChangePrice;
                        stopLossTipText.setText(" > ");
                        // The tip is shown only while the stop-loss box is ticked.
                        if (stopLossCheck.isChecked()) {
                            stopLossTipEdit.setText(NumberUtil.formatDecimal(stopLossLimit + "", 2));
                        }
                    }
                } else {
                    // Example: sale price 100.2, buyZhiSunDc 0.5, tick 0.5 gives 99.7; 99.7 / 0.5
                    // = 199.4, floored to 199, times 0.5 gives a ceiling of 99.5.
                    stopProfitLimit = DecimalMath.subtract2(NumberUtil.toDouble(salePriceStr), buyZhiSunDc);
                    if (stopProfitLimit > 0) {
                        stopProfitLimit = Math.floor(stopProfitLimit / minChangePrice) * minChangePrice;
                        stopLossTipText.setText(" < ");
                        if (stopLossCheck.isChecked()) {
                            stopLossTipEdit.setText(NumberUtil.formatDecimal(stopProfitLimit + "", 2));
                        }
                    }
                }
                // The stop-profit sign and tip are cleared and rebuilt the same way as the
                // stop-loss ones.
                stopProfitTipText.setText("");
                stopProfitTipEdit.setText("");
                if (tradeMode == 1) {
                    // Buy-to-close stop-profit ceiling, buy price minus the sale stop-profit
                    // spread.
                    stopLossBound = DecimalMath.subtract2(NumberUtil.toDouble(buyPriceStr), saleZhiYingDc);
                    if (stopLossBound > 0) {
                        stopLossBound = Math.floor(stopLossBound / minChangePrice) * minChangePrice;
                        stopProfitTipText.setText(" < ");
                        if (stopProfitCheck.isChecked()) {
                            stopProfitTipEdit.setText(NumberUtil.formatDecimal(stopLossBound + "", 2));
                        }
                    }
                } else {
                    // Sell-to-close stop-profit floor, sale price plus the buy stop-profit spread.
                    stopProfitBound = DecimalMath.add2(NumberUtil.toDouble(salePriceStr), buyZhiYingDc);
                    if (stopProfitBound > 0) {
                        // Rounded down like the others, even though this is a lower bound.
                        stopProfitBound = Math.floor(stopProfitBound / minChangePrice) * minChangePrice;
                        stopProfitTipText.setText(" > ");
                        if (stopProfitCheck.isChecked()) {
                            stopProfitTipEdit.setText(NumberUtil.formatDecimal(stopProfitBound + "", 2));
                        }
                    }
                }
            }
        }
    }

    /** 松手后根据右侧面板露出的宽度决定打开或收回 */
    static void settleSlide(OtcActiyTransSpecialCP cp) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cp.mainLayout.getLayoutParams();
        // Only a panel pulled open to the left is settled; at leftMargin 0 or above nothing
        // happens.
        if (lp.leftMargin < 0) {
            // More than half the right panel showing continues toward fully open, otherwise it
            // goes back. With a 600-pixel panel at leftMargin -350, the task gets the remaining
            // 250 and -slideStep; at -200 it gets 200 and +slideStep.
            if (Math.abs(lp.leftMargin) > cp.rightLayout.getLayoutParams().width / 2) {
                new SlideAnimTask(cp).execute(cp.rightLayout.getLayoutParams().width - Math.abs(lp.leftMargin),
                        -slideStep);
            } else {
                new SlideAnimTask(cp).execute(Math.abs(lp.leftMargin), slideStep);
            }
        }
    }

    /** 提交下单请求 */
    static void submitOrder(OtcActiyTransSpecialCP cp) {
        // Created lazily in case initViews did not create it.
        if (cp.tradeTask == null) {
            cp.tradeTask = new TokenFetchTask2(cp);
        }
        // Without a network the order is not started and only an error is shown.
        if (isNetworkAvailable((Context) cp)) {
            if (cp.tradeTask.getStatus() == AsyncTask.Status.PENDING) {
                cp.tradeTask.execute();
            } else if (cp.tradeTask.getStatus() != AsyncTask.Status.RUNNING
                    && cp.tradeTask.getStatus() == AsyncTask.Status.FINISHED) {
                cp.tradeTask = new TokenFetchTask2(cp);
                cp.tradeTask.execute();
            }
        } else {
            cp.showNetworkError();
        }
    }

    @Override
    protected final String getPageTitle() {
        // Title string for the base screen.
        return "指价平仓-ActiyTransSpecialCp";
    }

    @Override
    protected final void initData() {
        // Registers this activity with the application and marks the screen ready.
        ATradeApp.getInstance().registerActivity(this);// 注册到Activity队列中
        this.app = (ATradeApp) this.getApplication();
        this.ready = true;
    }

    @Override
    public final int getLayoutId() {
        // Layout resource inflated for this screen.
        return R.layout.otc_trans_special_cp;
    }

    @Override
    protected final void initViews() {
        // Without an OTC account id, no view is set up and the screen goes to the login screen
        // instead.
        if (ATradeApp.getOtcAccountId() != null) {
            // The handler and tasks are created before the views so that later message handling
            // can reach them.
            this.handler = new SpecialCpHandler(this);
            this.tradeTask = new TokenFetchTask2(this);
            this.requestHelper = new ResponseHandler();
            // 初始化加载框
            this.loadingDialog = LoadingDialog.build(this);

            this.backButton = (ImageButton) this.findViewById(R.id.ibtnBack2);
            this.backButton.setOnClickListener(this);

            this.mainLayout = (RelativeLayout) this.findViewById(R.id.mainLayout);
            this.mainLayout.setOnClickListener(this);

            this.rightLayout = (RelativeLayout) this.findViewById(R.id.rightLayout);
            // Right panel width is the screen width minus a scaled 50 pixels; fully open means the
            // main panel's leftMargin equals minus this width, leaving that 50-pixel strip of the
            // main panel visible.
            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ATradeApp.screenWidth
                    - ScreenMetrics.getInstance().scale(50), RelativeLayout.LayoutParams.WRAP_CONTENT);
            this.rightLayout.setLayoutParams(rightParams);

            this.mainLayout.setOnTouchListener(this);
            this.rightLayout.setOnTouchListener(this);
            this.slideMenu = (WigLayoutRelative) this.findViewById(R.id.layoutSlideMenu);
            this.slideMenu.setClickListener(new SpecialSliderListener(this));
            this.gestureDetector = new GestureDetector(this);
            // Long press is disabled so a finger held still does not end the gesture as a long
            // press.
            this.gestureDetector.setIsLongpressEnabled(false);

            DisplayMetrics display = this.getResources().getDisplayMetrics();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.mainLayout.getLayoutParams();
            // The main panel is exactly one display wide, so closed means leftMargin 0.
            lp.width = display.widthPixels;
            this.mainLayout.setLayoutParams(lp);
            lp.leftMargin = 0;
            Log.d("OtcActiyTransMarketCP", "left l.margin = " + lp.leftMargin);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) this.rightLayout.getLayoutParams();
            // Parks the right panel just past the right edge: leftMargin of one display width and
            // a negative rightMargin of its own width.
            lp1.leftMargin = display.widthPixels;
            lp1.rightMargin = -lp1.width;
            this.rightLayout.setLayoutParams(lp1);
            Log.d("OtcActiyTransMarketCP", "right l.margin = " + lp1.leftMargin);

            this.stopLossLayout = (LinearLayout) this.findViewById(R.id.rlStopLossProft);
            this.priceModeButton = (Button) this.findViewById(R.id.btnMarketOrLimitPrice);
            this.priceModeButton.setOnClickListener(this);
            this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar1);
            this.sellPriceBigText = (TextView) this.findViewById(R.id.txtSellPriceBig);
            this.sellPricePointText = (TextView) this.findViewById(R.id.txtSellPricePoint);
            this.buyPriceBigText = (TextView) this.findViewById(R.id.txtBuyPriceBig);
            this.buyPricePointText = (TextView) this.findViewById(R.id.txtBuyPricePoint);
            this.sellPriceBigText = (TextView) this.findViewById(R.id.txtSellPriceBig);
            this.sellPricePointText = (TextView) this.findViewById(R.id.txtSellPricePoint);
            this.buyPriceBigText = (TextView) this.findViewById(R.id.txtBuyPriceBig);
            this.buyPricePointText = (TextView) this.findViewById(R.id.txtBuyPricePoint);

            this.stopLossCheck = (CheckBox) this.findViewById(R.id.ckStopLoss);
            this.stopLossCheck.setOnClickListener(this);
            this.stopLossLabel = (TextView) this.findViewById(R.id.tvCkStopLoss);
            this.stopLossLabel.setOnClickListener(this);
            this.stopProfitCheck = (CheckBox) this.findViewById(R.id.ckStopProfit);
            this.stopProfitCheck.setOnClickListener(this);
            this.stopProfitLabel = (TextView) this.findViewById(R.id.tvCkStopProfit);
            this.stopProfitLabel.setOnClickListener(this);

            this.stopLossEdit = (EditText) this.findViewById(R.id.etStopLoss);
            // Stop-loss and stop-profit edits start disabled; checking a box or loadData enables
            // them.
            this.stopLossEdit.setEnabled(false);
            this.stopProfitEdit = (EditText) this.findViewById(R.id.etStopProfit);
            this.stopProfitEdit.setEnabled(false);

            this.stopLossTipText = (TextView) this.findViewById(R.id.tvStopLossTip);
            this.stopProfitTipText = (TextView) this.findViewById(R.id.tvStopProfitTip);
            this.stopLossTipEdit = (EditText) this.findViewById(R.id.etStopLossTip);
            // The tip edits are display-only and are never enabled.
            this.stopLossTipEdit.setEnabled(false);
            this.stopProfitTipEdit = (EditText) this.findViewById(R.id.etStopProfitTip);
            this.stopProfitTipEdit.setEnabled(false);

            this.priceBgLayout = (LinearLayout) this.findViewById(R.id.bg_edit_price_LLyt);
            this.priceEdit = (EditText) this.findViewById(R.id.edtPrice);
            this.priceEdit.setOnFocusChangeListener(new SpecialFocusListener(this));
            this.priceFlag = false;
            // SpecialTextWatcher is attached after priceFlag is reset.
            this.priceEdit.addTextChangedListener(new SpecialTextWatcher(this));

            this.maxAvailableText = (TextView) this.findViewById(R.id.tvMaxAvailable);
            this.maxAvailableText.setText("可买量：50");

            this.numEdit = (EditText) this.findViewById(R.id.edtNum);
            this.priceReduceButton = (Button) this.findViewById(R.id.btnPriceReduce);
            this.priceReduceButton.setOnClickListener(this);
            this.priceRaiseButton = (Button) this.findViewById(R.id.btnPriceRaise);
            this.priceRaiseButton.setOnClickListener(this);
            this.numReduceButton = (Button) this.findViewById(R.id.btnNumReduce);
            this.numReduceButton.setOnClickListener(this);
            this.numRaiseButton = (Button) this.findViewById(R.id.btnNumRaise);
            this.numRaiseButton.setOnClickListener(this);

            this.bottomListView = (ListView) this.findViewById(R.id.bottom_listview);
            // The list stays hidden but still receives the single position below.
            this.bottomListView.setVisibility(View.GONE);// 不显示
            this.bottomListView.setItemsCanFocus(false);// 设置其子View不能获取到焦点
            this.productAdapter = new OwnPositionSimpleAdapter(this, this.productList);
            synchronized (this.productAdapter) {
                this.bottomListView.setAdapter(this.productAdapter);
            }

            this.submitButton = (Button) this.findViewById(R.id.btnSubmit);
            this.submitButton.setOnClickListener(this);

            // The order-type button is fixed to 指价 and disabled, and the stop area is shown.
            this.priceModeButton.setText("指价");
            this.priceModeButton.setBackgroundColor(this.getResources().getColor(R.color.normal));
            this.priceModeButton.setEnabled(false);
            this.stopLossLayout.setVisibility(View.VISIBLE);
            // 从Intent获取持仓品种
            if (this.getIntent() != null && this.getIntent().getExtras() != null) {
                this.product = (OtcDetail) this.getIntent().getSerializableExtra("OtcEntyProduct");

                // Order status "1" gives a sell-to-close with the sell button style; anything else
                // gives a buy-to-close.
                if ("1".equals(this.product.getOrderStatus())) {// 卖出
                    this.tradeMode = 2;
                    this.submitButton.setText("卖出平仓");
                    this.submitButton.setBackgroundResource(R.drawable.bg_btn_sell);
                } else {
                    this.tradeMode = 1;
                    this.submitButton.setText("买入平仓");
                    this.submitButton.setBackgroundResource(R.drawable.bg_btn_buy);
                }

                // 止损值必须大于当前行情中的买价，止盈值必须小于买价
                if (this.tradeMode == 1) {
                    this.stopLossTipText.setText(" > ");
                    this.stopProfitTipText.setText(" < ");
                } else {
                    // 反着来，即卖出时的止损的值必须小于行情价格，止盈值必须大于卖出价格
                    this.stopLossTipText.setText(" < ");
                    this.stopProfitTipText.setText(" > ");
                }
                // These globals drive push filtering, the detail request, the trading-status check
                // on submit and the name in the confirmation dialog.
                ATradeApp.marketCodeList = this.product.getCode();
                ATradeApp.productCode = this.product.getName();

                // Quantity is fixed to the whole holding and the field is locked.
                this.numEdit.setText(this.product.getMaxQty() + "");
                this.maxAvailableText.setText("持仓量："
                        + NumberUtil.formatDecimal(this.product.getMaxQty() + "", 2));
                this.numEdit.setEnabled(false);
                this.productList.add(this.product);
                this.productAdapter.notifyDataSetChanged();
            }
        } else {
            // 重新登录
            jumpTo(OtcActiyTransLogin.class, true);
        }
    }

    @Override
    protected final void loadData() {
        // One push thread is shared app-wide; an existing thread only gets this screen's handler,
        // and a new one is created and started first when none exists.
        if (ATradeApp.pushThread != null) {
            ATradeApp.pushThread.setHandler(this.handler);
        } else {
            CommonUtil.log("mSocketThreadClient", "OtcActiyTransMarketCP" + "=====创建socket线程============>", 901);

            ATradeApp.pushThread = new SocketPushThread();
            ATradeApp.pushThread.start();

            ATradeApp.pushThread.setHandler(this.handler);
        }

        // Requests detail for the code set in initViews.
        this.productLoadTask = new ProductDetailTask3(this);
        this.productLoadTask.execute(ATradeApp.marketCodeList);

        // 默认勾选止损
        this.stopLossCheck.setChecked(true);
        if (this.stopLossCheck.isChecked()) {
            this.stopLossEdit.setEnabled(true);
            this.stopLossEdit.setText("");
            this.stopLossEdit.requestFocus();
        } else {
            this.stopLossEdit.setText("");
            this.stopLossEdit.setEnabled(false);
        }

        // 止盈
        this.stopProfitCheck.setChecked(true);
        if (this.stopProfitCheck.isChecked()) {
            this.stopProfitEdit.setEnabled(true);
            this.stopProfitEdit.setText("");
        } else {
            this.stopProfitEdit.setText("");
            this.stopProfitEdit.setEnabled(false);
        }

        // Editable until the first quote arrives and disables it.
        this.priceEdit.setEnabled(true);

        // Started last, after handler and checkboxes are in place for the replies it triggers.
        this.quoteThread = new FetchWaresThread(this);
        this.quoteThread.start();
    }

    @Override
    public final int getMenuIndex() {
        // Menu index for this screen.
        return 2;
    }

    @Override
    public final void buildMenuItems() {
        // Flips between market and limit mode. Market mode greys the price field, puts a single
        // space in it and disables it; limit mode clears a bare "0" and enables the field.
        limitPriceMode = !limitPriceMode;
        if (!this.limitPriceMode) {// 市价
            this.priceBgLayout.setBackgroundColor(this.getResources().getColor(R.color.gray));
            this.priceEdit.setText(" ");
            this.priceEdit.setEnabled(false);
        } else {// 指价
            if (this.priceEdit.getText().toString().trim().equals("0")) {
                this.priceEdit.setText("");
            }
            this.priceBgLayout.setBackgroundColor(this.getResources().getColor(R.color.white_1));
            this.priceEdit.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Checkbox clicks arrive after the box has already toggled itself, so isChecked gives the
        // new state. Label clicks toggle the box by hand, and setChecked does not fire the click
        // listener, so each label tap is handled once.
        switch (v.getId()) {
        case R.id.ibtnBack2:// 返回
            this.finish();
            break;
        case R.id.ibtnSet:// 设置
            this.jumpTo(ActiySet.class, true);
            break;
        case R.id.btnMore:// 更多
            if (this.getCurrentFocus() != null) {
                // 隐藏软键盘
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), 0);
            }
            // 控制滑动和收回
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.mainLayout.getLayoutParams();
            // Moves the full panel width each way: from leftMargin 0 to minus the width, otherwise
            // by the width back toward 0.
            if (lp.leftMargin == 0) {
                this.scrollSteps(this.rightLayout.getLayoutParams().width, -slideStep);
            } else {
                this.scrollSteps(this.rightLayout.getLayoutParams().width, slideStep);
            }
            break;
        case R.id.mainLayout:
            // 隐藏软键盘
            if (this.getCurrentFocus() != null) {
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), 0);
            }
            break;
        case R.id.btnMarketOrLimitPrice:// 切换为指价
            // Flips limitPriceMode while the label and enabled price field stay as in limit mode.
            this.limitPriceMode = !this.limitPriceMode;
            this.priceModeButton.setText("指价");

            this.priceEdit.setEnabled(true);

            this.priceModeButton.setBackgroundColor(this.getResources().getColor(R.color.normal));
            this.stopLossLayout.setVisibility(View.VISIBLE);
            break;
        case R.id.btnSubmit:// 下单
            boolean match = true;
            String code = ATradeApp.marketCodeList;
            // Trading is blocked when a pending entry with the current code has market "2" or
            // isPriceFlat() returns false. Entries for other codes are ignored, and a null or
            // empty list allows trading.
            if (ATradeApp.pendingRequests != null && ATradeApp.pendingRequests.size() > 0) {
                // Every pending entry is checked, so one blocking entry for the code is enough to
                // block the order.
                for (int i = 0; i < ATradeApp.pendingRequests.size(); i++) {
                    OtcDetail product = new OtcDetail();
                    product = (OtcDetail) ATradeApp.pendingRequests.get(i);
                    if (code.equals(product.getCode())) {
                        if ("2".equals(product.getMarket())) {// 市场状态
                            match = false;
                        } else if (!product.isPriceFlat()) {// 交易状态
                            match = false;
                        }
                    }
                }
            }
            if (match) {
                // Quantity must be present and numeric before it is compared with the holding.
                if (this.numEdit.getText().toString() == null || "".equals(this.numEdit.getText().toString().trim())
                        || !NumberUtil.isNumeric(this.numEdit.getText().toString().trim())) {
                    showToast("数量输入不正确");
                    break;
                }
                if (NumberUtil.toInteger(this.numEdit.getText().toString().trim()) > this.product.getMaxQty()) {
                    CommonUtil.log("OtcActiyTransMarketCP", "输入数量大于持仓量", 902);
                    showToast("输入数量大于持仓量");
                    break;
                }
                // At least one of the two stop types must be ticked.
                if (!stopLossCheck.isChecked() && !stopProfitCheck.isChecked()) {
                    showToast("必须勾选止盈或止损！");
                    break;
                }
                if (stopLossCheck.isChecked()) {
                    // The null check covers the pair for both directions; the comparison below
                    // then uses only the side matching tradeMode.
                    if (stopLossLimit == null && stopProfitLimit == null) {
                        showToast("限定值未成功加载，请重新进入该页面重试！");
                        break;
                    }
                    if (this.stopLossEdit.getText().toString() == null
                            || "".equals(this.stopLossEdit.getText().toString().trim())
                            || !NumberUtil.isNumeric(this.stopLossEdit.getText().toString().trim())) {
                        showToast("止损价格输入不正确");
                        break;
                    }
                    // Strict comparisons: with a floor of 100.5, entering 100.5 is rejected and
                    // 100.6 passes.
                    if (tradeMode == 1) {
                        if (NumberUtil.toDouble(this.stopLossEdit.getText().toString()) <= stopLossLimit) {
                            showToast("止损价格需要大于" + stopLossLimit);
                            break;
                        }
                    } else {
                        if (NumberUtil.toDouble(this.stopLossEdit.getText().toString()) >= stopProfitLimit) {
                            showToast("止损价格需要小于" + stopProfitLimit);
                            break;
                        }
                    }
                } else {
                    // An unticked stop is written as "0" so the field holds a number rather than
                    // empty text.
                    this.stopLossEdit.setText("0");
                }

                if (stopProfitCheck.isChecked()) {
                    // Same pattern for stop-profit, using the bound pair.
                    if (stopLossBound == null && stopProfitBound == null) {
                        showToast("限定值未成功加载，请重新进入该页面重试！");
                        break;
                    }
                    if (this.stopProfitEdit.getText().toString() == null
                            || "".equals(this.stopProfitEdit.getText().toString().trim())
                            || !NumberUtil.isNumeric(this.stopProfitEdit.getText().toString().trim())) {
                        showToast("止盈价格输入不正确");
                        break;
                    }
                    if (tradeMode == 1) {
                        // 买入平仓的时候需要止盈价格小于止盈提示值
                        if (NumberUtil.toDouble(this.stopProfitEdit.getText().toString()) >= stopLossBound) {
                            showToast("止盈价格需要小于" + stopLossBound);
                            break;
                        }
                    } else {
                        // 卖出
                        if (NumberUtil.toDouble(this.stopProfitEdit.getText().toString()) <= stopProfitBound) {
                            showToast("止盈价格需要大于" + stopProfitBound);
                            break;
                        }
                    }
                } else {
                    // An unticked stop-profit is written as "0" as well.
                    this.stopProfitEdit.setText("0");
                }

                // Every check has passed; a confirmation dialog shows name, direction, price and
                // quantity, with the order-type row hidden.
                CustomDialogBuilder builder = new CustomDialogBuilder(this);
                LayoutInflater inflater = this.getLayoutInflater();
                View vlayout = inflater.inflate(R.layout.confirm_order_dialog, null);

                // 确认的时候，显示品种的编号
                TextView kind = (TextView) vlayout.findViewById(R.id.kind_id);
                kind.setText(ATradeApp.productCode);
                // 显示买卖方向
                TextView direction = (TextView) vlayout.findViewById(R.id.order_direction);
                if (this.tradeMode == 1) {// 买
                    direction.setText("买");
                } else {
                    direction.setText("卖");
                }
                ((LinearLayout) vlayout.findViewById(R.id.ll_order_type)).setVisibility(View.GONE);

                TextView type = (TextView) vlayout.findViewById(R.id.order_type);
                type.setVisibility(View.GONE);

                TextView price = (TextView) vlayout.findViewById(R.id.kind_price);
                // In market mode the dialog shows 市价 instead of the price field.
                if (this.limitPriceMode) {
                    price.setText(this.priceEdit.getText().toString());
                } else {
                    price.setText("市价");
                }
                TextView num = (TextView) vlayout.findViewById(R.id.kind_num);
                num.setText(this.numEdit.getText().toString());
                builder.setCustomView(vlayout);
                builder.setTitle("下单信息确认");
                // Confirming goes to SubmitDialogClickListener; cancelling goes to
                // SpecialCpEnableClickListener.
                builder.setPositiveButton("确定", new SubmitDialogClickListener(this));
                builder.setNegativeButton("取消", new SpecialCpEnableClickListener(this));
                builder.create().show();
            } else {
                // Reached when a pending entry for this code blocks trading.
                showToast("该品种当前不允许进行交易");
            }

            break;
        case R.id.ckStopLoss:// 止损
            // Ticking enables and focuses the edit and shows the stored bound; unticking clears
            // and disables it and clears the tip.
            if (this.stopLossCheck.isChecked()) {
                this.stopLossEdit.setEnabled(true);
                this.stopLossEdit.requestFocus();
                this.setStopLossTip(true);
            } else {
                this.stopLossEdit.setText("");
                this.stopLossEdit.setEnabled(false);
                this.setStopLossTip(false);
            }
            break;
        case R.id.ckStopProfit:// 止盈
            if (this.stopProfitCheck.isChecked()) {
                this.stopProfitEdit.setEnabled(true);
                this.stopProfitEdit.requestFocus();

                this.setStopProfitTip(true);
            } else {
                this.stopProfitEdit.setText("");
                this.stopProfitEdit.setEnabled(false);
                this.setStopProfitTip(false);
            }
            break;
        case R.id.tvCkStopLoss:// 止损
            // Toggles the box first, then applies the same steps as a direct checkbox click.
            this.stopLossCheck.setChecked(!stopLossCheck.isChecked());
            if (this.stopLossCheck.isChecked()) {
                this.stopLossEdit.setEnabled(true);
                this.stopLossEdit.requestFocus();
                this.setStopLossTip(true);
            } else {
                this.stopLossEdit.setText("");
                this.stopLossEdit.setEnabled(false);
                this.setStopLossTip(false);
            }
            break;
        case R.id.tvCkStopProfit:// 止盈
            // Same for the stop-profit label.
            this.stopProfitCheck.setChecked(!stopProfitCheck.isChecked());
            if (this.stopProfitCheck.isChecked()) {
                this.stopProfitEdit.setEnabled(true);
                this.stopProfitEdit.requestFocus();

                this.setStopProfitTip(true);
            } else {
                this.stopProfitEdit.setText("");
                this.stopProfitEdit.setEnabled(false);
                this.setStopProfitTip(false);
            }
            break;
        default:
            break;
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each gesture starts fresh: the shared scrolling flag and the offset are reset, and the
        // starting side is recorded for scrollContent.
        if (scrolling) {
            scrolling = false;
        }
        this.scrollOffset = 0;
        this.dragDirection = 0;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.mainLayout.getLayoutParams();
        if (lp.leftMargin > 0) {
            this.dragDirection = 1;
        } else if (lp.leftMargin < 0) {
            this.dragDirection = -1;
        }
        // Returns true to claim the down event.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are not handled.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here; a held key repeats into the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.mainLayout.getLayoutParams();
            // While the panels are off their closed position the press is consumed and the screen
            // stays open; only a negative leftMargin starts a SlideAnimTask, here with the panel
            // width as both arguments.
            if (lp.leftMargin != 0) {
                // 右侧面板打开时先收回
                if (lp.leftMargin < 0) {
                    new SlideAnimTask(this).execute(this.rightLayout.getLayoutParams().width,
                            this.rightLayout.getLayoutParams().width);
                }
                return true;
            }
        }
        // With the panels closed, the default back handling applies, and onBackPressed then
        // finishes the screen.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the price field on every resume until the next quote disables it.
        this.priceEdit.setEnabled(true);
    }

    // distanceX是相较上次位置移动的距离
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.scrollContent(distanceX);
        // Returns false after moving the panels.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returns true for a single tap.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touched views handle the event themselves.
        return false;
    }

    @Override
    void moveLayouts(int dx) {
        moveContent(dx);
    }
}
