/*
 * Shows market data for one OTC instrument chosen from the code and name lists in ATradeApp: a
 * quote header, five bid and ask levels, a deal-detail list, and a time-sharing or K-line chart
 * pair picked by nine tab buttons through the static klineType. Loader methods call ListQueryBll
 * and post a Message to uiHandler, and the static handleUiMessage dispatches on its what code to
 * fill views and to merge paged K-line data. A ten-second Timer and the shared SocketPushThread,
 * whose handler is pointed at uiHandler, keep the header and deal list current. The selected tab
 * survives recreation through ATradeApp.pageSize, written in onDestroy and read on first window
 * focus.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.AChartEngine.OTCMyGraphicalView;
import com.quarilia.mit_atrade.BLL.ListQueryBll;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.net.ServerErrorCode;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.FavoriteManager;
import com.quarilia.mit_atrade.util.FlipAnimation;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.util.MapHolder;
import com.quarilia.mit_atrade.view.Activity.ActiySet;
import com.quarilia.mit_atrade.view.Entity.Otc.EntyOTCListItem;
import com.quarilia.mit_atrade.view.Entity.TextTriple;
import com.quarilia.mit_atrade.view.adapter.TimeSharingKlineAdapter;
import com.quarilia.mit_atrade.view.adapter.TimesharingKlineAdapter;
import com.quarilia.mit_atrade.view.widget.OnScrollSettledListener;
import com.quarilia.mit_atrade.view.widget.WigHorScrView;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 分时、K线行情界面
 */
public class OTCActiyTimesharingKLine extends OtcActiyBaseMenu implements
        View.OnClickListener, View.OnTouchListener, OnScrollSettledListener {
    /**
     * Bound only in portrait, together with backBtn; in landscape initViews binds optBackView
     * instead, and these two fields stay null.
     */
    private View settingBtn;
    private TextView nameText;
    private View backBtn;
    /**
     * Holds the tab strip; selectTabByIndex and the H side buttons scroll it in steps of
     * ScreenMetrics.scale(80) pixels and keep a running total of those steps in scrollOffset.
     */
    private WigHorScrView horizontalScrollView;
    /**
     * Each side has a plain and an H variant, and every handler that touches them shows one of a
     * pair and hides the other. The H left button appears once a position right of the first is
     * chosen. The H right button is hidden on position 8, the last one.
     */
    private View leftTabBtn, rightTabBtn, leftTabBtnH, rightTabBtnH;
    /**
     * A toggle pair: chartBtn hides the detail panel and reveals chartBtn1, which brings the panel
     * back and swaps the buttons again. Every K-line selection hides both.
     */
    private View chartBtn, chartBtn1;

    /**
     * Static so that the static handleUiMessage can call performClick on them to retry a failed
     * load. The position order is 1, 2, 3, 4, 5, 6, 7, 9, 8: tabButton9 is tab position 7 and
     * tabButton8 is position 8.
     */
    static View tabButton1, tabButton2, tabButton3, tabButton4, tabButton5,
            tabButton6, tabButton7, tabButton8, tabButton9;

    /**
     * Upper price chart and lower volume chart. They receive the same bar list, with the type
     * strings "2" and "3", and the K-line handler gives them the same x-axis window so their bars
     * line up.
     */
    OTCMyGraphicalView klineChart, volumeChart;
    TimeSharingKlineAdapter bidAdapter;
    /**
     * The deal adapter is also the lock object: the detail reply, the push path and onCreate-time
     * setup all synchronize on it while they change dealList or attach the adapter.
     */
    TimesharingKlineAdapter dealAdapter;
    TimeSharingKlineAdapter askAdapter;
    /**
     * kLineData holds the merged K-line bars, capped by the merge in handleUiMessage at
     * visibleBarCount + 100, which is 160 bars with the default of 60. timeLineData and detailData
     * are replaced by the DATAS list of each reply, and dealList keeps exactly dealDetailRows
     * rows.
     */
    ArrayList buyList, sellList, dealList, timeLineData = new ArrayList(), kLineData = new ArrayList(), detailData = new ArrayList();
    ListView dealListView;
    /**
     * Header values. After a detail reply, the text of setPriceText is read back and given to the
     * deal adapter as the settle price.
     */
    TextView newPriceText, raiseLoseText, zdfText, openPriceText, setPriceText,
            contNumText, hodeNumText, addOptionText, delOptionText;
    /**
     * Switch to the previous or next instrument. Each one disables itself on click, and the
     * time-sharing and K-line reply paths and the no-network branches re-enable both.
     */
    ImageView leftArrow, rightArrow;
    // 五档行情数据
    Map quoteLevels;

    /**
     * Set by startRefreshThread, which creates and starts a fresh thread on each call and keeps
     * only the latest reference here.
     */
    TimesharingRefreshThread kLineThread;

    // 每屏显示的K线根数
    public static int visibleBarCount = 60;
    /**
     * Passed to both charts' loadData. The K-line handler sets it back to true whenever it
     * finishes a reply while pageNumber is 1.
     */
    static boolean latestPageFlag = true;
    /**
     * Set by loadKLineData once a reply has been packed and cleared by resetPaging on every tab
     * change. The K-line handler drops any reply that arrives while it is false.
     */
    static boolean klineRequested = false;
    /**
     * Fixed row count of the deal list. Detail replies are cut or padded with "--" rows to this
     * count, and the push path inserts one row and drops one row, so the count stays 12.
     */
    static int dealDetailRows = 12;

    /**
     * Copied from ATradeApp.tabTitles and tabIcons in loadData. codeArray supplies the code stored
     * in ATradeApp.marketCodeList and shown in nameText, and nameArray supplies the title. The
     * arrows index both with currentIndex.
     */
    private String[] codeArray = null, nameArray = null;
    /**
     * Guards onWindowFocusChanged, so the saved tab is restored only on the first focus gain of
     * this instance.
     */
    private boolean windowFocused = false;
    /**
     * The tab position last chosen, from 0 to 8. onDestroy saves it to ATradeApp.pageSize,
     * onResume copies it back into the static tabIndex, and the first focus sets it from pageSize.
     */
    private int lastTabIndex = 0;
    /**
     * Crosshair flag pushed to both charts. The time-sharing tab sets it false, K-line tabs and
     * the first focus set it true, and a double tap on either chart flips it.
     */
    private boolean chartMode = true;
    /**
     * Decides whether the add-favourite text or the remove-favourite text is shown for the current
     * code.
     */
    FavoriteManager favoriteManager;

    LinearLayout timeLineLayout;
    ProgressBar progressBar;
    /**
     * Receives the reply map when a request comes back unsuccessful with a non-blank MSG, together
     * with a callback object chosen per request kind: chart quote, time-sharing or K-line.
     */
    ResponseHandler errorHandler;

    /**
     * A TimesharingHandler created in initViews. The loaders obtain their messages from it, and
     * loadData hands it to the shared push thread.
     */
    Handler uiHandler;
    /**
     * Started by startKLineTask for K-line tabs. A new one is created only when none exists or the
     * previous one has terminated.
     */
    private TimesharingLoadThread timeLineThread;
    private View klineDetailView;

    private Message pendingMessage;
    /**
     * TradeTimeLoader run by startQuoteTask for the time-sharing tab. An AsyncTask can execute
     * only once, so a finished one is replaced before it runs again.
     */
    private TradeTimeLoader dataTask;
    /**
     * Switches panels using the in and out animation pair at animIndex, which initViews prepares.
     */
    private ViewAnimator animFlipper;
    private Animation[] inAnimations, outAnimations;
    /**
     * Double-tap state for onTouch. chartClickCount counts ACTION_DOWN events on either chart, and
     * on the second event the two stored times are compared against doubleClickInterval.
     */
    private long firstClickTime, secondClickTime;
    private int chartClickCount;
    /**
     * animIndex selects one of the three prepared animations, index 1 being the FlipAnimation.
     * animDuration, 390 ms, is applied to all three.
     */
    private int animIndex, animDuration;

    /**
     * Runnables created once in loadData and handed to a new Thread each time they are needed.
     * refreshThread is started on load and on every instrument change, and quoteThread is started
     * on the time-sharing tab.
     */
    private DetailInfoFetcher quoteThread;
    private VarietyRefresher refreshThread;
    /**
     * Query service used by the two static loaders for K-line and time-sharing replies.
     */
    ListQueryBll quoteService;

    /**
     * Index in kLineData where the previously held bars begin or end after a page merge. The
     * K-line handler builds the next x-axis window from it, and every tab switch resets it to 0.
     */
    int barIndex;

    long startTime;

    // 定时刷新
    private static Timer refreshTimer;
    /**
     * Cancelled and cleared in onStop together with refreshTimer. A cancelled java.util.Timer
     * cannot take new tasks, so loadData builds both again.
     */
    private TimerTask timerTask;
    private View optBackView;
    private TextView titleText;
    /**
     * Second panel holding the deal list and the K-line detail view. Those children are looked up
     * through this panel rather than through the activity.
     */
    private RelativeLayout chartRightPanel;
    /**
     * Detail block that is shown only with the time-sharing tab; every K-line selection hides it.
     */
    private LinearLayout stockDetailView;

    /**
     * Selected tab position, from 0 to 8. Position 0 is time-sharing ("EE"), and positions 1 to 8
     * map to the types E, F, H, A, B, C, D and G. The field is static; onPause sets it to 0 and
     * onResume restores it from lastTabIndex.
     */
    private static int tabIndex = 0;

    /**
     * initViews replaces this with a nine-slot array in position order. The array is used to clear
     * every highlight before one button is marked with time_kline_hbtn.
     */
    private static Button[] tabButtons = new Button[8];
    /**
     * Running total of scroll steps applied to the tab strip. selectTabByIndex for positions 6 to
     * 8, and the left H button for positions 7 and 8, scroll only while this total is below three
     * scale(80) steps.
     */
    private static int scrollOffset = 0;
    /**
     * Position of the shown instrument in codeArray, kept in step with ATradeApp.tabIndex. The
     * arrows make it wrap at both ends.
     */
    private static Integer currentIndex = 0;
    /**
     * These values match the literal case labels in handleUiMessage and the codes the loaders pass
     * to obtainMessage: quote, time-sharing, detail, five levels and K-line.
     */
    private final int msgQuoteWhat = 10000;
    private final int msgTimeLineWhat = 10001;
    private final int msgDetailWhat = 10002;
    private final int msgFiveLevelWhat = 10003;
    private final int msgKLineWhat = 10004;
    /**
     * Static current chart type, read by the loaders and by handleUiMessage. Replies carry the
     * type they were requested with, and are dropped if that type no longer matches this field.
     */
    static String klineType = "EE";
    /**
     * Two ACTION_DOWN events on the charts closer together than this many milliseconds count as a
     * double tap.
     */
    private int doubleClickInterval = 700;
    /**
     * Set to true on every tab switch. While it is true, the K-line handler leaves the x-axis
     * where loadData put it instead of positioning it from barIndex. markFirstLoadDone clears it.
     */
    boolean firstLoad = true;

    /**
     * Sizes the list so that every row shows without scrolling: height = count × (divider + item
     * height). The item height comes from mxhtemheight in landscape and mxitemheight in portrait.
     * With 12 rows, a 1 px divider and 40 px items, the height is 12 × 41 = 492 px. A list without
     * an adapter is left unchanged.
     */
    private void adjustListHeight(ListView listView) {
        // 按条目数计算ListView的高度
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int dmethh = 0;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dmethh = (int) getResources().getDimension(R.dimen.mxhtemheight);
        } else {
            dmethh = (int) getResources().getDimension(R.dimen.mxitemheight);
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            totalHeight += listView.getDividerHeight() + dmethh;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * 处理行情、分时、明细、五档、K线及推送消息。
     */
    static void handleUiMessage(OTCActiyTimesharingKLine line, Message message) {
        // Dispatches on the what code. 10000 is the quote, 10001 the time-sharing reply, 10002 the
        // deal detail, 10003 the five levels, 10004 the K-line reply and 60001 a pushed item list.
        // Each case checks for a null obj, validates the reply with CommonUtil's valid, success
        // and has-data checks, and logs each failure with 902. Each case catches its own
        // exceptions, so a bad cast or a missing key only logs.
        switch (message.what) {
            case 10000:
                if (message.obj != null) {
                    Log.i("OTCActiyTimesharingKLine", "刷新品种&&&&OTC0==111========>" + ATradeApp.marketCodeList);
                    try {
                        Map result = (Map) message.obj;
                        if (CommonUtil.isValidResult(result)) {
                            if (CommonUtil.isSuccessResult(result)) {
                                if (CommonUtil.hasResultData(result)) {
                                    Log.i("OTCActiyTimesharingKLine",
                                            "刷新品种&&&&OTC====22222======>" + ATradeApp.marketCodeList);
                                    Log.i("OTCActiyTimesharingKLine",
                                            "刷新品种&&&&OTC====22222======>" + result.get("DATAS").toString());
                                    List list = (List) result.get("DATAS");
                                    if (list != null && list.size() > 0) {
                                        Log.i("OTCActiyTimesharingKLine",
                                                "刷新品种&&&&OTC====33333======>" + ATradeApp.marketCodeList);
                                        // Only the first DATAS entry is used. NEWPRICE is compared
                                        // with SETPRICE to choose one colour for the new price,
                                        // change and change-percent texts. The open price gets its
                                        // own colour from OPENPRICE compared with SETPRICE.
                                        Map data = (Map) list.get(0);
                                        line.dealAdapter.setSettlePrice((String) data.get("SETPRICE"));
                                        int color = NumberUtil.compareColor(
                                                NumberUtil.formatPrice((String) data.get("NEWPRICE"), 1),
                                                NumberUtil.formatPrice((String) data.get("SETPRICE"), 1));
                                        line.newPriceText.setTextColor(color);
                                        line.newPriceText.setText(NumberUtil.formatPrice((String) data.get("NEWPRICE"), 1));
                                        line.raiseLoseText.setTextColor(color);
                                        line.raiseLoseText.setText(NumberUtil.formatPrice((String) data.get("RAISELOSE"), 1));
                                        line.zdfText.setTextColor(color);
                                        line.zdfText.setText((CharSequence) data.get("ZDF"));
                                        // ZDF is shown with a percent sign unless it is exactly
                                        // "0.00" or "0", which show "--". For example, "1.25"
                                        // becomes "1.25%". This replaces the raw text set on the
                                        // line above.
                                        if (!"0.00".equals(data.get("ZDF")) && !"0".equals(data.get("ZDF"))) {
                                            line.zdfText.setText((String) data.get("ZDF") + "%");
                                        } else {
                                            line.zdfText.setText("--");
                                        }
                                        line.openPriceText.setTextColor(NumberUtil.compareColor(
                                                (String) data.get("OPENPRICE"), (String) data.get("SETPRICE")));
                                        line.openPriceText.setText(NumberUtil.formatPrice((String) data.get("OPENPRICE"), 1));
                                        line.setPriceText.setText(NumberUtil.formatPrice((String) data.get("SETPRICE"), 1));
                                        line.contNumText.setText(NumberUtil.formatVolume((String) data.get("CONTNUM"), 1));
                                        line.hodeNumText.setText(NumberUtil.formatVolume((String) data.get("HODENUM"), 1));
                                    } else {
                                        CommonUtil.log("OTCActiyTimesharingKLine",
                                                "获取品种行情失败DATAS数组为空" + result, 902);
                                    }
                                } else {
                                    CommonUtil.log("OTCActiyTimesharingKLine", "获取品种行情失败" + result, 902);
                                }
                            } else {
                                CommonUtil.log("OTCActiyTimesharingKLine", "获取品种行情失败" + result, 902);
                                // Only unsuccessful replies with a non-blank MSG go to
                                // errorHandler. This path passes a ChartErrorCallback, and the
                                // time-sharing and K-line paths pass their own callback types.
                                if (result.containsKey("MSG") && result.get("MSG") != null
                                        && !"".equals(result.get("MSG").toString().trim())) {
                                    line.errorHandler.handleResponse(new ChartErrorCallback(line), line, result);
                                }
                            }
                        } else {
                            CommonUtil.log("OTCActiyTimesharingKLine", "获取品种行情发生异常====>" + result, 902);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("OTCActiyTimesharingKLine",
                                "获取品种行情发生异常===>e--" + e.getMessage(), 902);
                    }
                } else {
                    CommonUtil.log("OTCActiyTimesharingKLine", "获取品种行情发生异常", 902);
                }
                break;
            case 10001:
                if (message.obj != null) {
                    try {
                        Bundle bundle = (Bundle) message.obj;
                        // The reply arrives wrapped in a MapHolder inside a Bundle. The Bundle's
                        // kType records the chart type that was current when the request was made.
                        Map result = ((MapHolder) bundle.get("kLists")).getData();
                        if (CommonUtil.isValidResult(result)) {
                            if (CommonUtil.isSuccessResult(result)) {
                                if (CommonUtil.hasResultData(result)) {
                                    line.timeLineData = (ArrayList) result.get("DATAS");
                                    line.logMessage("分时线程==================>发送接收" + System.currentTimeMillis());
                                    // A reply whose kType no longer matches klineType belongs to a
                                    // tab the user has left. It only restores the controls and is
                                    // not drawn.
                                    if (line.timeLineData == null || !klineType.equals(bundle.getString("kType"))) {
                                        line.progressBar.setVisibility(View.GONE);
                                        line.timeLineLayout.setVisibility(View.VISIBLE);
                                        line.leftArrow.setEnabled(true);
                                        line.rightArrow.setEnabled(true);
                                        break;
                                    }
                                    // A DATAS list holding a single entry with an Error key is an
                                    // error reply. The two retry codes from ServerErrorCode clear
                                    // the data and click tabButton1 to request time-sharing again.
                                    // Any other error is only logged.
                                    if (line.timeLineData.size() == 1
                                            && ((Map) line.timeLineData.get(0)).containsKey("Error")) {
                                        line.progressBar.setVisibility(View.GONE);
                                        line.timeLineLayout.setVisibility(View.VISIBLE);
                                        String error = (String) ((Map) line.timeLineData.get(0)).get("Error");
                                        if (!error.equals(ServerErrorCode.RETRY_ERROR)
                                                && !error.equals(ServerErrorCode.RETRY_ERROR_ALT)) {
                                            line.logMessage(error);
                                            line.timeLineData.clear();
                                        } else {
                                            line.timeLineData.clear();
                                            tabButton1.performClick();
                                        }
                                    } else {
                                        long drawStart = System.currentTimeMillis();
                                        // Drops data whose WAREID differs from the current code,
                                        // as happens when the arrows switched instrument while the
                                        // request was pending.
                                        if (line.timeLineData != null && line.timeLineData.size() > 0
                                                && ATradeApp.marketCodeList != null
                                                && !ATradeApp.marketCodeList.equals(result.get("WAREID"))) {
                                            line.timeLineData.clear();
                                            CommonUtil.log("OTCActiyTimesharingKLine",
                                                    "KKKKK=======>" + result.get("WAREID"), 901);
                                            line.leftArrow.setEnabled(true);
                                            line.rightArrow.setEnabled(true);
                                            line.progressBar.setVisibility(View.GONE);
                                            line.timeLineLayout.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                        line.logMessage("分时线程==================>开始绘制图形" + drawStart);
                                        line.klineChart.loadTimeShareData(line.timeLineData, ATradeApp.cachedRecords, "0");
                                        line.timeLineLayout.setVisibility(View.VISIBLE);
                                        long drawEnd = System.currentTimeMillis();
                                        line.logMessage("分时线程==================>开始绘制图形" + drawEnd);
                                        line.logMessage("分时线程==================>绘制图形所需时间"
                                                + (drawEnd - drawStart));
                                    }
                                } else {
                                    CommonUtil.log("OTCActiyTimesharingKLine", "获取分时失败" + result, 902);
                                }
                            } else {
                                CommonUtil.log("OTCActiyTimesharingKLine", "获取分时失败" + result, 902);
                                if (result.containsKey("MSG") && result.get("MSG") != null
                                        && !"".equals(result.get("MSG").toString().trim())) {
                                    line.errorHandler.handleResponse(new TimesharingErrorCallback(line), line, result);
                                }
                            }
                        } else {
                            CommonUtil.log("OTCActiyTimesharingKLine", "获取分时数据出错", 902);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("OTCActiyTimesharingKLine", "获取分时数据出错" + e.getMessage(), 902);
                    }
                } else {
                    CommonUtil.log("OTCActiyTimesharingKLine", "获取分时数据出错", 902);
                }
                // Every path that does not break early reaches this point, so the arrows and the
                // progress bar are restored even after a failure or an exception.
                line.leftArrow.setEnabled(true);
                line.rightArrow.setEnabled(true);
                line.progressBar.setVisibility(View.GONE);
                break;
            case 10002:
                if (message.obj != null) {
                    try {
                        Map result = (Map) message.obj;
                        Log.i("OTCActiyTimesharingKLine", "resultMX.size()===========>" + result.size());
                        Log.i("OTCActiyTimesharingKLine", "resultMX.size()===========>" + result.toString());
                        // The detail reply is checked field by field rather than with CommonUtil.
                        // STATE "0" means success. A missing DATAS or a non-zero STATE resets the
                        // list to placeholder rows.
                        if (result != null && result.containsKey("STATE") && result.get("STATE") != null) {
                            if ("0".equals(result.get("STATE").toString())) {
                                if (result.containsKey("DATAS") && result.get("DATAS") != null) {
                                    line.detailData = (ArrayList) result.get("DATAS");
                                    Log.i("OTCActiyTimesharingKLine",
                                            "mMXLists.size()===========>" + line.detailData.size());
                                    if (line.detailData != null) {
                                        CommonUtil.log("OTCActiyTimesharingKLine", "获取明细结束", 901);
                                        line.dealList.clear();
                                        // Builds exactly dealDetailRows rows. With 7 records, the
                                        // list gets 7 real rows followed by 5 "--" rows. Records
                                        // beyond the twelfth are ignored.
                                        for (int i = 0; i < dealDetailRows; i++) {
                                            TextTriple deal = new TextTriple();
                                            if (line.detailData.size() > i) {
                                                Map item = (Map) line.detailData.get(i);
                                                deal.setFirst(((String) item.get("HQTIME")).toString());
                                                deal.setSecond(((String) item.get("NEWPRICE")).toString());
                                                deal.setThird(((String) item.get("NOWNUM")).toString());
                                                line.dealList.add(deal);
                                            } else {
                                                deal.setFirst("--:--:--");
                                                deal.setSecond("--");
                                                deal.setThird("--");
                                                line.dealList.add(deal);
                                            }
                                        }
                                        // The settle price is refreshed from setPriceText before
                                        // the adapter redraws. The height is recalculated because
                                        // adjustListHeight sizes the list by its row count.
                                        synchronized (line.dealAdapter) {
                                            line.dealAdapter.setSettlePrice(line.setPriceText.getText().toString());
                                            line.dealAdapter.notifyDataSetChanged();
                                        }
                                        line.adjustListHeight(line.dealListView);
                                    }
                                } else {
                                    line.clearDealDetail();
                                    CommonUtil.log("OTCActiyTimesharingKLine", "获取明细失败00" + result, 902);
                                }
                            } else {
                                line.clearDealDetail();
                                CommonUtil.log("OTCActiyTimesharingKLine", "获取明细失败11" + result, 902);
                            }
                        } else {
                            CommonUtil.log("OTCActiyTimesharingKLine", "获取明细信息发生异常", 902);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("OTCActiyTimesharingKLine", "获取明细信息发生异常" + e.getMessage(), 902);
                    }
                } else {
                    CommonUtil.log("OTCActiyTimesharingKLine", "获取明细信息失败", 902);
                }
                break;
            case 10003:
                if (message.obj != null) {
                    try {
                        Map result = (Map) message.obj;
                        CommonUtil.log("OTCActiyTimesharingKLine", "获取五档信息成功 ", 901);
                        if (CommonUtil.isValidResult(result)) {
                            if (CommonUtil.isSuccessResult(result)) {
                                if (CommonUtil.hasResultData(result)) {
                                    // Only the first DATAS entry is read. Its SALPRICEn/SALQTYn
                                    // and BUYPRICEn/BUYQTYn keys, with n from 1 to 5, fill the two
                                    // level lists.
                                    line.quoteLevels = (Map) ((ArrayList) result.get("DATAS")).get(0);
                                    CommonUtil.log("OTCActiyTimesharingKLine", "获取五档信息成功 ", 901);
                                    if (line.quoteLevels != null) {
                                        line.sellList.clear();
                                        // Sell levels are added from 5 down to 1, so that list
                                        // reads 卖5 to 卖1 from top to bottom, while the buy list
                                        // below runs 买1 to 买5.
                                        for (int i = 5; i > 0; i--) {
                                            HashMap level = new HashMap();
                                            level.put("name", "卖" + i);
                                            level.put("price", line.quoteLevels.get("SALPRICE" + i));
                                            level.put("amount", line.quoteLevels.get("SALQTY" + i));
                                            line.sellList.add(level);
                                        }
                                        line.buyList.clear();
                                        for (int i = 1; i <= 5; i++) {
                                            HashMap level = new HashMap();
                                            level.put("name", "买" + i);
                                            level.put("price", line.quoteLevels.get("BUYPRICE" + i));
                                            level.put("amount", line.quoteLevels.get("BUYQTY" + i));
                                            line.buyList.add(level);
                                        }
                                    }
                                    // The adapters get the lists again even when quoteLevels is
                                    // null. In that case the lists were not cleared and still hold
                                    // the previous levels.
                                    line.bidAdapter.setData(line.buyList);
                                    line.askAdapter.setData(line.sellList);
                                    line.bidAdapter.notifyDataSetChanged();
                                    line.askAdapter.notifyDataSetChanged();
                                } else {
                                    CommonUtil.log("OTCActiyTimesharingKLine", "获取五档信息失败" + result, 902);
                                }
                            } else {
                                CommonUtil.log("OTCActiyTimesharingKLine", "获取五档信息失败" + result, 902);
                            }
                        } else {
                            CommonUtil.log("OTCActiyTimesharingKLine", "获取五档信息出错" + result, 902);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("OTCActiyTimesharingKLine", "获取五档信息出错" + e.getMessage(), 902);
                    }
                } else {
                    CommonUtil.log("OTCActiyTimesharingKLine", "获取五档信息出错", 902);
                }
                break;
            case 10004:
                if (message.obj != null) {
                    try {
                        Bundle bundle = (Bundle) message.obj;
                        Map result = ((MapHolder) bundle.get("kLists")).getData();
                        if (CommonUtil.isValidResult(result)) {
                            if (CommonUtil.isSuccessResult(result)) {
                                if (CommonUtil.hasResultData(result)) {
                                    new ArrayList<>();
                                    ArrayList list = (ArrayList) result.get("DATAS");
                                    line.logMessage("最后一页k线的个数改变==============>" + line.kLineData.size());
                                    // Drops the reply, restoring only the controls, when the
                                    // K-line request was not marked as made or when the chart type
                                    // has changed since the request.
                                    if (!klineRequested || line.kLineData == null
                                            || !klineType.equals(bundle.getString("kType"))) {
                                        line.progressBar.setVisibility(View.GONE);
                                        line.timeLineLayout.setVisibility(View.VISIBLE);
                                        line.klineChart.setEnabled(true);
                                        line.leftArrow.setEnabled(true);
                                        line.rightArrow.setEnabled(true);
                                        break;
                                    }
                                    // An error reply steps the page back, for example from 3 to 2.
                                    // On page 1 it instead clears both charts with an empty list.
                                    // The retry codes then click the button for the current type:
                                    // E→tabButton2, F→3, H→4, A→5, B→6, C→7, D→9, G→8. Any other
                                    // error only re-enables the chart and the arrows.
                                    if (list.size() == 1 && ((Map) list.get(0)).containsKey("Error")) {
                                        line.progressBar.setVisibility(View.GONE);
                                        line.timeLineLayout.setVisibility(View.VISIBLE);
                                        if (pageNumber > 1) {
                                            pageNumber--;
                                        } else if (pageNumber == 1) {
                                            line.kLineData = new ArrayList();
                                            line.klineChart.loadData(line.kLineData, "2", visibleBarCount,
                                                    latestPageFlag, pageNumber);
                                            line.volumeChart.loadData(line.kLineData, "3", visibleBarCount,
                                                    latestPageFlag, pageNumber);
                                        }
                                        String error = (String) ((Map) list.get(0)).get("Error");
                                        if (!error.equals(ServerErrorCode.RETRY_ERROR)
                                                && !error.equals(ServerErrorCode.RETRY_ERROR_ALT)) {
                                            error.equals(ServerErrorCode.RETRY_ERROR_ALT);
                                        } else if (klineType.equals("E")) {
                                            tabButton2.performClick();
                                        } else if (klineType.equals("F")) {
                                            tabButton3.performClick();
                                        } else if (klineType.equals("H")) {
                                            tabButton4.performClick();
                                        } else if (klineType.equals("A")) {
                                            tabButton5.performClick();
                                        } else if (klineType.equals("B")) {
                                            tabButton6.performClick();
                                        } else if (klineType.equals("C")) {
                                            tabButton7.performClick();
                                        } else if (klineType.equals("D")) {
                                            tabButton9.performClick();
                                        } else if (klineType.equals("G")) {
                                            tabButton8.performClick();
                                        }
                                        line.klineChart.setEnabled(true);
                                        line.leftArrow.setEnabled(true);
                                        line.rightArrow.setEnabled(true);
                                        break;
                                    }
                                    line.logMessage("k线的个数000==============>" + line.kLineData.size());
                                    long oldFirst = 0L;
                                    // Bar times are compared as numbers: HQTIME with its first
                                    // three characters removed is parsed as an int. An empty or
                                    // missing time counts as 0.
                                    String newFirstTime = (String) ((Map) list.get(0)).get("HQTIME");
                                    String newLastTime = (String) ((Map) list.get(list.size() - 1)).get("HQTIME");
                                    long newFirst;
                                    if (newFirstTime != null && !newFirstTime.equals("")) {
                                        newFirst = Integer.valueOf(newFirstTime.substring(3)).intValue();
                                    } else {
                                        newFirst = 0L;
                                    }
                                    long newLast;
                                    if (newLastTime != null && !newLastTime.equals("")) {
                                        newLast = Integer.valueOf(newLastTime.substring(3)).intValue();
                                    } else {
                                        newLast = 0L;
                                    }
                                    long drawStart = System.currentTimeMillis();
                                    line.logMessage("K线==================>开始绘制图形" + drawStart);
                                    long oldLast;
                                    // When bars are already held, the new page is merged with
                                    // them. Otherwise the page becomes kLineData as it is and
                                    // oldLast stays 0, which later leaves the x-axis untouched.
                                    if (line.kLineData != null && line.kLineData.size() > 0) {
                                        String oldFirstTime = (String) ((Map) line.kLineData.get(0)).get("HQTIME");
                                        String oldLastTime = (String) ((Map) line.kLineData
                                                .get(line.kLineData.size() - 1)).get("HQTIME");
                                        if (oldFirstTime != null && !oldFirstTime.equals("")) {
                                            oldFirst = Integer.valueOf(oldFirstTime.substring(3)).intValue();
                                        }
                                        if (oldLastTime != null && !oldLastTime.equals("")) {
                                            oldLast = Integer.valueOf(oldLastTime.substring(3)).intValue();
                                        } else {
                                            oldLast = 0L;
                                        }
                                        Log.e("OTCActiyTimesharingKLine",
                                                "old:" + oldFirst + "*" + oldLast + ",,,new:" + newFirst + "*" + newLast);
                                        // If the held bars already span the new page (oldFirst ≤
                                        // newFirst and oldLast ≥ newLast), nothing is added. The
                                        // counters are reset, the controls restored and the chart
                                        // left as it is.
                                        if (oldFirst <= newFirst && oldLast >= newLast) {
                                            line.klineChart.setEnabled(true);
                                            pendingCountA = 0;
                                            pendingCountB = 0;
                                            line.progressBar.setVisibility(View.GONE);
                                            line.timeLineLayout.setVisibility(View.VISIBLE);
                                            if (pageNumber == 1) {
                                                latestPageFlag = true;
                                            }
                                            line.leftArrow.setEnabled(true);
                                            line.rightArrow.setEnabled(true);
                                            break;
                                        }
                                        // oldLast > newLast means the page ends before the held
                                        // bars, so it is older data. Held bars later than newLast
                                        // are appended, and then the first 160 are kept. Example:
                                        // held 200–259 (60 bars) and page 100–199 (100 bars). All
                                        // 60 held bars are appended, giving 160, and barIndex
                                        // becomes 100, the first bar at or after oldFirst.
                                        if (oldLast > newLast) {
                                            // 旧数据中时间更晚的部分追加到新数据之后
                                            for (int i = 0; i < line.kLineData.size(); i++) {
                                                String time = (String) ((Map) line.kLineData.get(i)).get("HQTIME");
                                                if (time != null && !time.equals("")
                                                        && Integer.valueOf(time.substring(3)).intValue() > newLast) {
                                                    list.add(line.kLineData.get(i));
                                                }
                                            }
                                            line.kLineData.clear();
                                            for (int i = 0; i < visibleBarCount + 100 && i < list.size(); i++) {
                                                line.kLineData.add(list.get(i));
                                            }
                                            for (int i = 0; i < line.kLineData.size(); i++) {
                                                String time = (String) ((Map) line.kLineData.get(i)).get("HQTIME");
                                                if (time != null && !time.equals("")
                                                        && Integer.valueOf(time.substring(3)).intValue() >= oldFirst) {
                                                    line.barIndex = i;
                                                    break;
                                                }
                                            }
                                        } else {
                                            // Otherwise the page reaches the held end or goes past
                                            // it. If they overlap (newFirst ≤ oldLast), the held
                                            // bars before newFirst are inserted at 0, from last to
                                            // first, so they keep their order; otherwise all held
                                            // bars go in front. Then only the last 160 are kept.
                                            // Example: held 100–159 and page 150–209 give 100–209,
                                            // 110 bars.
                                            String firstTime = (String) ((Map) list.get(0)).get("HQTIME");
                                            if (firstTime != null && !firstTime.equals("")) {
                                                long first = Integer.valueOf(firstTime.substring(3)).intValue();
                                                // 旧数据中时间更早的部分插入到新数据之前
                                                if (newFirst <= oldLast) {
                                                    for (int i = 0; i < line.kLineData.size(); i++) {
                                                        String time = (String) ((Map) line.kLineData.get(i)).get("HQTIME");
                                                        if (time != null && !time.equals("")
                                                                && Integer.valueOf(time.substring(3)).intValue() >= first) {
                                                            for (int j = i - 1; j >= 0; j--) {
                                                                list.add(0, line.kLineData.get(j));
                                                            }
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    list.addAll(0, line.kLineData);
                                                }
                                                line.kLineData.clear();
                                                if (list.size() <= visibleBarCount + 100) {
                                                    line.kLineData = list;
                                                } else {
                                                    for (int i = list.size() - 100 - visibleBarCount; i < list.size(); i++) {
                                                        line.kLineData.add(list.get(i));
                                                    }
                                                }
                                                // barIndex is one past the first bar at or after
                                                // oldLast. In the example above, the bar at 159 sits
                                                // at index 59, so barIndex is 60.
                                                for (int i = 0; i < line.kLineData.size(); i++) {
                                                    String time = (String) ((Map) line.kLineData.get(i)).get("HQTIME");
                                                    if (time != null && !time.equals("")
                                                            && Integer.valueOf(time.substring(3)).intValue() >= oldLast) {
                                                        line.barIndex = i + 1;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        line.kLineData = list;
                                        oldLast = 0L;
                                    }
                                    // An empty merge steps pageNumber back when it is above 1 and
                                    // still loads the empty list, which clears both charts.
                                    if (line.kLineData.size() == 0) {
                                        if (pageNumber > 1) {
                                            pageNumber--;
                                        }
                                        line.klineChart.loadData(line.kLineData, "2", visibleBarCount,
                                                latestPageFlag, pageNumber);
                                        line.volumeChart.loadData(line.kLineData, "3", visibleBarCount,
                                                latestPageFlag, pageNumber);
                                    } else if (line.kLineData.size() > 0) {
                                        pendingCountA = 0;
                                        pendingCountB = 0;
                                        line.klineChart.loadData(line.kLineData, "2", visibleBarCount,
                                                latestPageFlag, pageNumber);
                                        line.volumeChart.loadData(line.kLineData, "3", visibleBarCount,
                                                latestPageFlag, pageNumber);
                                        // After the first load of a tab, the window is set from
                                        // barIndex instead of where loadData put it. For an older
                                        // page the window is barIndex+1 to
                                        // barIndex+visibleBarCount, for example 101 to 160 when
                                        // barIndex is 100. For a newer page it ends at barIndex,
                                        // for example 1 to 60 when barIndex is 60. Both charts get
                                        // the same bounds.
                                        if (oldLast != 0L && newLast != 0L && oldLast > newLast && !line.firstLoad) {
                                            line.klineChart.chartParams.setXAxisMax(line.barIndex + visibleBarCount);
                                            line.klineChart.chartParams.setXAxisMin(line.barIndex + 1);
                                            line.volumeChart.chartParams.setXAxisMax(line.barIndex + visibleBarCount);
                                            line.volumeChart.chartParams.setXAxisMin(line.barIndex + 1);
                                            Log.e("OTCActiyTimesharingKLine",
                                                    "1 write miCount + 1  min:" + (line.barIndex + 1) + "max"
                                                            + (line.barIndex + visibleBarCount));
                                            line.klineChart.requestRedraw();
                                            line.volumeChart.requestRedraw();
                                            Log.e("OTCActiyTimesharingKLine",
                                                    "1 read  min:" + line.klineChart.chartParams.getXAxisMin(0) + "max"
                                                            + line.klineChart.chartParams.getXAxisMax(0));
                                        } else if (oldLast != 0L && newLast != 0L && !line.firstLoad) {
                                            line.klineChart.chartParams.setXAxisMax(line.barIndex);
                                            line.klineChart.chartParams.setXAxisMin(line.barIndex - visibleBarCount + 1);
                                            line.volumeChart.chartParams.setXAxisMax(line.barIndex);
                                            line.volumeChart.chartParams.setXAxisMin(line.barIndex - visibleBarCount + 1);
                                            line.klineChart.requestRedraw();
                                            line.volumeChart.requestRedraw();
                                            Log.e("OTCActiyTimesharingKLine",
                                                    "2  miCount - numSpa + 1  min:" + (line.barIndex - visibleBarCount + 1)
                                                            + "max" + line.barIndex);
                                            Log.e("OTCActiyTimesharingKLine",
                                                    "2 read  min:" + line.klineChart.chartParams.getXAxisMin(0) + "max"
                                                            + line.klineChart.chartParams.getXAxisMax(0));
                                        }
                                        line.progressBar.setVisibility(View.GONE);
                                        line.timeLineLayout.setVisibility(View.VISIBLE);
                                        if (pageNumber == 1) {
                                            latestPageFlag = true;
                                        }
                                        long drawEnd = System.currentTimeMillis();
                                        line.logMessage("K线==================>结束绘制图形" + drawEnd);
                                        line.logMessage("K线==================>绘制图形所需时间" + (drawEnd - drawStart));
                                        // A new ChartPageChangeListener is attached to the price
                                        // chart after every successful draw.
                                        line.klineChart.setChartListener(new ChartPageChangeListener(line));
                                    }
                                    line.klineChart.setEnabled(true);
                                } else {
                                    CommonUtil.log("OTCActiyTimesharingKLine", "获取K线失败" + result, 902);
                                }
                            } else {
                                CommonUtil.log("OTCActiyTimesharingKLine", "获取K线失败" + result, 902);
                                if (result.containsKey("MSG") && result.get("MSG") != null
                                        && !"".equals(result.get("MSG").toString().trim())) {
                                    line.errorHandler.handleResponse(new KLineErrorCallback(line), line, result);
                                }
                            }
                        } else {
                            CommonUtil.log("OTCActiyTimesharingKLine", "获取K线数据出错", 902);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("OTCActiyTimesharingKLine", "解析K线数据发生异常", 902);
                        line.timeLineLayout.setVisibility(View.VISIBLE);
                        line.klineChart.setEnabled(true);
                    }
                } else {
                    CommonUtil.log("OTCActiyTimesharingKLine", "获取K线发生异常", 902);
                }
                line.leftArrow.setEnabled(true);
                line.rightArrow.setEnabled(true);
                line.progressBar.setVisibility(View.GONE);
                break;
            // Handles a list of pushed items. Only items with MODE "OTC" and the current WAREID
            // update the header, and each such item also becomes one new deal row. Here the colour
            // and the settle price use formatPriceFixed with 2, where the quote reply uses
            // formatPrice with 1.
            case 60001:
                if (message.obj != null && !"".equals(message.obj)) {
                    try {
                        List result = (List) message.obj;
                        if (!CommonUtil.isEmpty(result)) {
                            for (int i = 0; i < result.size(); i++) {
                                Map item = (Map) result.get(i);
                                if ("OTC".equals(item.get("MODE")) && item.containsKey("WAREID")
                                        && ((String) item.get("WAREID")).equals(ATradeApp.marketCodeList)) {
                                    int color = NumberUtil.compareColor(
                                            NumberUtil.formatPriceFixed((String) item.get("NEWPRICE"), 2),
                                            NumberUtil.formatPriceFixed((String) item.get("SETPRICE"), 2));
                                    line.newPriceText.setTextColor(color);
                                    line.newPriceText.setText(NumberUtil.formatPrice((String) item.get("NEWPRICE"), 1));
                                    line.raiseLoseText.setTextColor(color);
                                    line.raiseLoseText.setText(NumberUtil.formatPrice((String) item.get("RAISELOSE"), 1));
                                    line.zdfText.setTextColor(color);
                                    line.zdfText.setText((CharSequence) item.get("ZDF"));
                                    if (!"0.00".equals(item.get("ZDF")) && !"0".equals(item.get("ZDF"))) {
                                        line.zdfText.setText((String) item.get("ZDF") + "%");
                                    } else {
                                        line.zdfText.setText("--");
                                    }
                                    line.openPriceText.setTextColor(NumberUtil.compareColor(
                                            (String) item.get("OPENPRICE"), (String) item.get("SETPRICE")));
                                    line.openPriceText.setText(NumberUtil.formatPrice((String) item.get("OPENPRICE"), 1));
                                    line.setPriceText.setText(NumberUtil.formatPriceFixed((String) item.get("SETPRICE"), 2));
                                    line.contNumText.setText(NumberUtil.formatVolume((String) item.get("CONTNUM"), 1));
                                    line.hodeNumText.setText(NumberUtil.formatVolume((String) item.get("HODENUM"), 1));
                                    // Fields missing from the pushed item stay unset on the new
                                    // row.
                                    TextTriple deal = new TextTriple();
                                    if (item.containsKey("HQTIME") && item.get("HQTIME") != null) {
                                        deal.setFirst(CommonUtil.formatTime((String) item.get("HQTIME")));
                                    }
                                    if (item.containsKey("NEWPRICE") && item.get("NEWPRICE") != null) {
                                        deal.setSecond((String) item.get("NEWPRICE"));
                                    }
                                    if (item.containsKey("NOWNUM") && item.get("NOWNUM") != null) {
                                        deal.setThird((String) item.get("NOWNUM"));
                                    }
                                    if (line.dealList != null && line.dealList.size() > 0) {
                                        synchronized (line.dealAdapter) {
                                            // 先填充占位行，占满后移除最早一条
                                            for (int j = 0; j < line.dealList.size(); j++) {
                                                if (((TextTriple) line.dealList.get(j)).getFirst().contains("-")) {
                                                    line.dealList.add(j, deal);
                                                    line.dealList.remove(line.dealList.size() - 1);
                                                    break;
                                                }
                                                if (j == line.dealList.size() - 1) {
                                                    line.dealList.remove(0);
                                                    line.dealList.add(deal);
                                                }
                                            }
                                            line.dealAdapter.notifyDataSetChanged();
                                        }
                                        line.adjustListHeight(line.dealListView);
                                    }
                                } else {
                                    CommonUtil.log("OTCActiyTimesharingKLine",
                                            "非当前选中品种==============>" + (String) item.get("WAREID"), 902);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("OTCActiyTimesharingKLine",
                                "获取品种行情发生异常" + e.getMessage(), 902);
                    }
                } else {
                    CommonUtil.log("OTCActiyTimesharingKLine", "获取品种行情发生异常", 902);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates and starts a new TimesharingRefreshThread for the given activity on each call,
     * keeping only the latest one in kLineThread.
     */
    static void startRefreshThread(OTCActiyTimesharingKLine line) {
        line.kLineThread = new TimesharingRefreshThread(line);
        line.kLineThread.start();
    }

    /**
     * Logs under this class's tag with 901, the code the progress messages use. logError passes
     * 902, the code the failure paths use.
     */
    final void logMessage(String msg) {
        CommonUtil.log("OTCActiyTimesharingKLine", msg, 901);
    }

    static void logError(String tag, String msg) {
        CommonUtil.log(tag, msg, 902);
    }

    /**
     * Applies the crosshair flag to both charts so that they show it together. Either chart may
     * still be null here.
     */
    private void refreshCharts(boolean show) {
        if (volumeChart != null) {
            volumeChart.setShowCrosshair(show);
        }
        if (klineChart != null) {
            klineChart.setShowCrosshair(show);
        }
    }

    /**
     * 请求K线数据并发送到界面。
     */
    static void loadKLineData(OTCActiyTimesharingKLine line) {
        // The message is obtained before the query, so an exception still sends it, with a null
        // obj that the handler logs. The request asks for 100 bars of the current klineType at
        // pageNumber for ATradeApp.marketCodeList. The type is captured first, so the handler can
        // drop a reply for a type that is no longer selected.
        Message message = line.uiHandler.obtainMessage(10004);
        new HashMap<>();
        try {
            String type = klineType;
            long requestStart = System.currentTimeMillis();
            line.logMessage("K线请求网络==================>请求网络开始" + requestStart);
            Map result = line.quoteService.queryKLine(ATradeApp.marketCodeList, type, "100",
                    String.valueOf(pageNumber));
            line.logMessage("K线数据获取==================>" + result);
            line.logMessage("K线数据获取size==================>" + result.size());
            line.logMessage("K线==================>请求网络所需时间："
                    + (System.currentTimeMillis() - requestStart));
            if (result == null) {
                return;
            }
            line.logMessage("k线数据的页码=======================>" + pageNumber);
            Bundle bundle = new Bundle();
            bundle.putString("kType", type);
            MapHolder wrapper = new MapHolder();
            wrapper.setData(result);
            bundle.putSerializable("kLists", wrapper);
            message.obj = bundle;
            // Set only after a reply has been packed. The K-line handler drops replies while this
            // flag is false.
            klineRequested = true;
            long requestEnd = System.currentTimeMillis();
            line.logMessage("K线==================>请求网络结束" + requestEnd);
            line.logMessage("K线==================>请求网络到发送UI所需时间："
                    + (requestEnd - requestStart));
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("OTCActiyTimesharingKLine", "获取K线发生异常", 902);
        }
        message.sendToTarget();
    }

    /**
     * 请求分时数据并发送到界面。
     */
    static void loadTimeLineData(OTCActiyTimesharingKLine line) {
        // Follows the same pattern as loadKLineData, but kType is always "EE" and a null result
        // becomes an empty map. The handler therefore gets a Bundle unless the query throws.
        Message message = line.uiHandler.obtainMessage(10001);
        new HashMap<>();
        List params = new ArrayList();
        params.add(new BasicNameValuePair("WAREID", ATradeApp.marketCodeList));
        try {
            line.logMessage("分时线程==================>进入");
            long requestStart = System.currentTimeMillis();
            line.logMessage("分时线程==================>请求网络开始" + requestStart);
            Map result = line.quoteService.queryTimesharing(params);
            Map data = result == null ? new HashMap() : result;
            Bundle bundle = new Bundle();
            bundle.putString("kType", "EE");
            MapHolder wrapper = new MapHolder();
            wrapper.setData(data);
            bundle.putSerializable("kLists", wrapper);
            message.obj = bundle;
            long requestEnd = System.currentTimeMillis();
            line.logMessage("分时线程==================>请求网络结束" + requestEnd);
            line.logMessage("分时线程==================>请求网络所需时间："
                    + (requestEnd - requestStart));
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("OTCActiyTimesharingKLine", "获取分时数据发生异常" + e.getMessage(), 902);
        }
        message.sendToTarget();
    }

    static void markFirstLoadDone(OTCActiyTimesharingKLine line) {
        line.firstLoad = false;
    }

    /**
     * 清空成交明细
     */
    final void clearDealDetail() {
        // Refills dealList with 12 "--" rows and sets the adapter on the list again, which makes
        // the ListView rebuild its rows, then resizes the list.
        dealList.clear();
        for (int i = 0; i < dealDetailRows; i++) {
            TextTriple temp = new TextTriple();
            temp.setFirst("--:--:--");
            temp.setSecond("--");
            temp.setThird("--");
            dealList.add(temp);
        }
        synchronized (dealAdapter) {
            dealAdapter.notify();
            dealListView.setAdapter(dealAdapter);
        }
        adjustListHeight(dealListView);
    }

    /**
     * Current K-line page, sent with each request. It is static so that the static handler can
     * step it back after an error reply or an empty merge; resetPaging returns it to 1.
     */
    static int pageNumber = 1;
    /**
     * Set to zero by resetPaging and after each K-line reply that is drawn or found already
     * covered.
     */
    static int pendingCountA = 0;
    static int pendingCountB = 0;

    /**
     * Called on every tab change, so a new chart type starts from page 1 with no K-line request
     * marked as made.
     */
    private static void resetPaging() {
        pageNumber = 1;
        pendingCountA = 0;
        pendingCountB = 0;
        klineRequested = false;
    }

    /**
     * Hides chartBtn in portrait only; in landscape the button is left in whatever state it has.
     */
    private void hideChartButton() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            chartBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Brings the strip into line with tabIndex after the first focus. It highlights the button for
     * that position, sets klineType and scrolls by tabIndex × scale(80), so position 3 scrolls
     * three steps. Positions 0 to 4 add the step to scrollOffset. Positions 6 to 8 scroll only
     * while scrollOffset is under three steps. Only position 8 resets paging and clears every
     * highlight itself.
     */
    private void selectTabByIndex() {
        switch (tabIndex) {
            case 0:
                klineType = "EE";
                leftTabBtn.setVisibility(View.VISIBLE);
                leftTabBtnH.setVisibility(View.GONE);
                tabButton2
                        .setBackgroundResource(R.drawable.time_kline_btn);
                tabButton1
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                horizontalScrollView.scrollBy(tabIndex * ScreenMetrics.getInstance().scale(80), 0);
                chartBtn.setVisibility(View.VISIBLE);
                scrollOffset += tabIndex * ScreenMetrics.getInstance().scale(80);
                logMessage("initTimeTradeDataTask==============>" + "dddddd");
                break;
            case 1:
                tabButton3
                        .setBackgroundResource(R.drawable.time_kline_btn);
                tabButton2
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                horizontalScrollView.scrollBy(tabIndex * ScreenMetrics.getInstance().scale(80), 0);
                scrollOffset += tabIndex * ScreenMetrics.getInstance().scale(80);
                hideChartButton();
                klineType = "E";
                break;
            case 2:
                tabButton4
                        .setBackgroundResource(R.drawable.time_kline_btn);
                tabButton3
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                horizontalScrollView.scrollBy(tabIndex * ScreenMetrics.getInstance().scale(80), 0);
                scrollOffset += tabIndex * ScreenMetrics.getInstance().scale(80);
                hideChartButton();
                klineType = "F";
                break;
            case 3:
                tabButton5
                        .setBackgroundResource(R.drawable.time_kline_btn);
                tabButton4
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                horizontalScrollView.scrollBy(tabIndex * ScreenMetrics.getInstance().scale(80), 0);
                scrollOffset += tabIndex * ScreenMetrics.getInstance().scale(80);
                klineType = "H";
                break;
            case 4:
                tabButton6
                        .setBackgroundResource(R.drawable.time_kline_btn);
                tabButton5
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                horizontalScrollView.scrollBy(tabIndex * ScreenMetrics.getInstance().scale(80), 0);
                scrollOffset += tabIndex * ScreenMetrics.getInstance().scale(80);
                hideChartButton();
                rightTabBtnH.setVisibility(View.VISIBLE);
                rightTabBtn.setVisibility(View.GONE);
                klineType = "A";
                break;
            case 5:
                tabButton7
                        .setBackgroundResource(R.drawable.time_kline_btn);
                tabButton6
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                rightTabBtnH.setVisibility(View.VISIBLE);
                rightTabBtn.setVisibility(View.GONE);
                horizontalScrollView.scrollBy(tabIndex * ScreenMetrics.getInstance().scale(80), 0);
                hideChartButton();
                klineType = "B";
                break;
            case 6:
                tabButton9
                        .setBackgroundResource(R.drawable.time_kline_btn);
                tabButton7
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                rightTabBtnH.setVisibility(View.VISIBLE);
                rightTabBtn.setVisibility(View.GONE);
                if (scrollOffset < ScreenMetrics.getInstance().scale(80) * 3) {
                    horizontalScrollView.scrollBy(
                            tabIndex * ScreenMetrics.getInstance().scale(80), 0);
                }
                hideChartButton();
                klineType = "C";
                break;
            case 7:
                tabButton8
                        .setBackgroundResource(R.drawable.time_kline_btn);
                tabButton9
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                rightTabBtnH.setVisibility(View.VISIBLE);
                rightTabBtn.setVisibility(View.GONE);
                if (scrollOffset < ScreenMetrics.getInstance().scale(80) * 3) {
                    horizontalScrollView.scrollBy(
                            tabIndex * ScreenMetrics.getInstance().scale(80), 0);
                }
                hideChartButton();
                klineType = "D";
                break;
            case 8:
                resetPaging();
                for (int i = 0; i < tabButtons.length; i++) {
                    tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                }
                if (scrollOffset < ScreenMetrics.getInstance().scale(80) * 3) {
                    horizontalScrollView.scrollBy(
                            tabIndex * ScreenMetrics.getInstance().scale(80), 0);
                }
                tabButton8
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                hideChartButton();
                rightTabBtnH.setVisibility(View.GONE);
                rightTabBtn.setVisibility(View.VISIBLE);
                chartBtn.setVisibility(View.GONE);
                chartBtn1.setVisibility(View.GONE);
                stockDetailView.setVisibility(View.GONE);
                tabIndex = 8;
                klineType = "G";
                break;
        }
    }

    /**
     * 启动分时数据加载任务。
     */
    private void startQuoteTask() {
        // An AsyncTask executes once only, so a finished task is replaced. A running task is left
        // to finish, and a pending one is started. Without a network the spinner is hidden, the
        // arrows are re-enabled and showNetworkError is called.
        if (isNetworkAvailable(this)) {
            if (dataTask == null) {
                dataTask = new TradeTimeLoader(this);
            }
            if (dataTask.getStatus() == AsyncTask.Status.FINISHED) {
                dataTask = new TradeTimeLoader(this);
                dataTask.execute((Void) null);
            } else if (dataTask.getStatus() == AsyncTask.Status.RUNNING) {
                logMessage("正在更新数据......");
            } else if (dataTask.getStatus() == AsyncTask.Status.PENDING) {
                dataTask.execute((Void) null);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            timeLineLayout.setVisibility(View.VISIBLE);
            leftArrow.setEnabled(true);
            rightArrow.setEnabled(true);
            showNetworkError();
        }
    }

    /**
     * 启动K线数据加载线程，无网络时清空图形。
     */
    final void startKLineTask() {
        // A new loader thread starts only if none exists or the previous one has terminated, so
        // repeated taps do not run two loaders at once. Without a network, both charts are loaded
        // with an empty list so that they clear.
        if (isNetworkAvailable(this)) {
            if (timeLineThread == null
                    || timeLineThread.getState() == Thread.State.TERMINATED) {
                timeLineThread = new TimesharingLoadThread(this);
                timeLineThread.start();
            }
        } else {
            progressBar.setVisibility(View.GONE);
            timeLineLayout.setVisibility(View.VISIBLE);
            leftArrow.setEnabled(true);
            rightArrow.setEnabled(true);
            kLineData = new ArrayList();
            klineChart.loadData(kLineData, "2", visibleBarCount,
                    latestPageFlag, pageNumber);
            volumeChart.loadData(kLineData, "3", visibleBarCount,
                    latestPageFlag, pageNumber);
            showNetworkError();
        }
    }

    @Override
    protected final String getPageTitle() {
        return "分时K线-ActiyTimesharingKLine";
    }

    @Override
    protected final void initData() {
        // Registers the activity with ATradeApp and creates the favourite manager and the query
        // service that loadData and the loaders use later.
        ATradeApp.getInstance().registerActivity(this);
        favoriteManager = new FavoriteManager(this);
        quoteService = new ListQueryBll();
        pendingMessage = new Message();
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final int getLayoutId() {
        // Landscape gets a fullscreen window and the horizontal layout. Both branches reset
        // klineType to "EE", so a freshly built layout starts on the time-sharing type until
        // onWindowFocusChanged restores the saved tab.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            klineType = "EE";
            return R.layout.otc_timesharingkline_horscreen;
        } else {
            klineType = "EE";
            return R.layout.otc_timesharingkline;
        }
    }

    @Override
    protected final void initViews() {

        // The handler has to exist before loadData hands it to the push thread and before any
        // loader calls obtainMessage on it.
        uiHandler = new TimesharingHandler(this);
        errorHandler = new ResponseHandler();

        titleText = (TextView) findViewById(R.id.txtTitle);
        newPriceText = (TextView) findViewById(R.id.newpriceTxtView);
        raiseLoseText = (TextView) findViewById(R.id.raiseloseTxtView);
        zdfText = (TextView) findViewById(R.id.ZDFTxtView);
        openPriceText = (TextView) findViewById(R.id.openpriceTxtView);
        setPriceText = (TextView) findViewById(R.id.setpriceTxtview);
        contNumText = (TextView) findViewById(R.id.countnumTxtView);
        hodeNumText = (TextView) findViewById(R.id.hodenumTxtView);
        nameText = (TextView) findViewById(R.id.txtName);
        leftArrow = (ImageView) findViewById(R.id.imgViewLeft);
        rightArrow = (ImageView) findViewById(R.id.imgViewRight);

        horizontalScrollView = (WigHorScrView) findViewById(R.id.wighorView);

        leftTabBtn = (Button) findViewById(R.id.left_btn);
        leftTabBtnH = (Button) findViewById(R.id.left_btnh);
        rightTabBtn = (Button) findViewById(R.id.right_btn);
        rightTabBtnH = (Button) findViewById(R.id.right_btnh);

        chartBtn = (ImageButton) findViewById(R.id.chartBtn);
        chartBtn1 = (ImageButton) findViewById(R.id.chartBtn1);

        tabButton1 = (Button) findViewById(R.id.tabBtn01);
        tabButton2 = (Button) findViewById(R.id.tabBtn02);
        tabButton3 = (Button) findViewById(R.id.tabBtn03);
        tabButton4 = (Button) findViewById(R.id.tabBtn04);
        tabButton5 = (Button) findViewById(R.id.tabBtn05);
        tabButton6 = (Button) findViewById(R.id.tabBtn06);
        tabButton7 = (Button) findViewById(R.id.tabBtn07);
        tabButton8 = (Button) findViewById(R.id.tabBtn08);
        tabButton9 = (Button) findViewById(R.id.tabBtn09);

        klineChart = (OTCMyGraphicalView) findViewById(R.id.chart);
        volumeChart = (OTCMyGraphicalView) findViewById(R.id.chartNum);
        klineChart.setOnTouchListener(this);
        volumeChart.setOnTouchListener(this);
        timeLineLayout = (LinearLayout) findViewById(R.id.time_line_layout);
        timeLineLayout.setOnTouchListener(this);

        // The two layouts carry different header controls: landscape has optBack, and portrait has
        // the set and back buttons. The fields for the controls that are absent stay null.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            optBackView = (LinearLayout) findViewById(R.id.optBack);
            optBackView.setOnClickListener(this);
        } else {
            settingBtn = (ImageButton) findViewById(R.id.ibtnSet);
            settingBtn.setOnClickListener(this);
            backBtn = (ImageButton) findViewById(R.id.ibtnBack);
            backBtn.setOnClickListener(this);

        }
        stockDetailView = (LinearLayout) findViewById(R.id.myView);
        progressBar = (ProgressBar) findViewById(R.id.proBar_quotation);

        // Nine slots in tab-position order; tabButton9 sits before tabButton8.
        tabButtons = new Button[9];
        tabButtons[0] = (Button) tabButton1;
        tabButtons[1] = (Button) tabButton2;
        tabButtons[2] = (Button) tabButton3;
        tabButtons[3] = (Button) tabButton4;
        tabButtons[4] = (Button) tabButton5;
        tabButtons[5] = (Button) tabButton6;
        tabButtons[6] = (Button) tabButton7;
        tabButtons[7] = (Button) tabButton8;
        tabButtons[8] = (Button) tabButton9;

        // 第二屏
        chartRightPanel = (RelativeLayout) findViewById(R.id.chartRight2);
        chartRightPanel.setOnClickListener(this);
        klineDetailView = chartRightPanel
                .findViewById(R.id.kline_Detail_llyt);

        // 动画效果
        animFlipper = (ViewAnimator) findViewById(R.id.viewaniFiveMx);

        animIndex = 1;
        animDuration = 390;
        inAnimations = new Animation[3];
        outAnimations = new Animation[3];

        // Three animations are prepared, and each is used as both the in and the out animation.
        // Only the one at animIndex is installed on the flipper.
        inAnimations[0] = new ScaleAnimation(0.1f, 1.0f, 1.0f, 1.0f);
        outAnimations[0] = inAnimations[0];
        inAnimations[0].setDuration(animDuration);
        inAnimations[0].setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.accelerate_interpolator));

        inAnimations[1] = new FlipAnimation();
        outAnimations[1] = inAnimations[1];
        inAnimations[1].setDuration(animDuration);
        inAnimations[2] = new TranslateAnimation(0f, 100f, 0f, 0f);
        inAnimations[2].setDuration(animDuration);
        outAnimations[2] = inAnimations[2];
        inAnimations[2].setRepeatMode(-1);
        inAnimations[2].setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.accelerate_decelerate_interpolator));
        animFlipper.setInAnimation(inAnimations[animIndex]);
        animFlipper.setOutAnimation(outAnimations[animIndex]);

        // Registers this activity as the strip's OnScrollSettledListener. The strip's touches also
        // reach onTouch, which starts the settle detection.
        horizontalScrollView.setScrollListener(this);
        horizontalScrollView.setOnTouchListener(this);
        chartBtn.setOnClickListener(this);
        chartBtn1.setOnClickListener(this);
        leftTabBtn.setOnClickListener(this);
        leftTabBtnH.setOnClickListener(this);
        rightTabBtn.setOnClickListener(this);
        rightTabBtnH.setOnClickListener(this);
        tabButton1.setOnClickListener(this);
        tabButton2.setOnClickListener(this);
        tabButton3.setOnClickListener(this);
        tabButton4.setOnClickListener(this);
        tabButton5.setOnClickListener(this);
        tabButton6.setOnClickListener(this);
        tabButton7.setOnClickListener(this);
        tabButton8.setOnClickListener(this);
        tabButton9.setOnClickListener(this);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        CommonUtil.log("OTCActiyTimesharingKLine", "初始控件完毕", 901);
    }

    @Override
    protected final void loadData() {
        if (getIntent() != null) {
            // The intent item fills the header until the first quote reply. values[2] feeds the
            // new price, values[13] the settle price and the colour reference, values[18] the
            // change, values[8] the change percent, values[10] the open price, and values[9] and
            // values[11] contNumText and hodeNumText.
            EntyOTCListItem item = (EntyOTCListItem) getIntent().getParcelableExtra("ListArray");
            // ATradeApp.tabIndex selects the instrument. marketCodeList, set from it, is the code
            // every loader sends and the push filter compares against.
            currentIndex = ATradeApp.tabIndex;
            codeArray = ATradeApp.tabTitles;
            nameArray = ATradeApp.tabIcons;
            titleText.setText(ATradeApp.tabIcons[currentIndex]);
            ATradeApp.marketCodeList = ATradeApp.tabTitles[currentIndex];
            ATradeApp.productCode = ATradeApp.tabIcons[currentIndex];
            addOptionText = (TextView) findViewById(R.id.addoption_txt);
            delOptionText = (TextView) findViewById(R.id.deloption_txt);
            // Shows either the add text or the remove text, depending on whether the code is
            // already a favourite. The arrows repeat the same check on every instrument change.
            if (!favoriteManager.isFavorite(ATradeApp.marketCodeList)) {
                addOptionText.setVisibility(View.VISIBLE);
                delOptionText.setVisibility(View.GONE);
            } else {
                delOptionText.setVisibility(View.VISIBLE);
                addOptionText.setVisibility(View.GONE);
            }
            addOptionText
                    .setOnClickListener(new HideKLineClickListener(
                            OTCActiyTimesharingKLine.this));
            delOptionText
                    .setOnClickListener(new ShowChartClickListener(
                            OTCActiyTimesharingKLine.this));

            int i = NumberUtil.compareColor(item.values[2],
                    item.values[13]);
            newPriceText.setTextColor(i);
            newPriceText.setText(NumberUtil.formatPrice(
                    item.values[2], 1));
            raiseLoseText.setTextColor(i);
            raiseLoseText.setText(NumberUtil.formatPrice(
                    item.values[18],
                    1));
            zdfText.setTextColor(i);
            if (!"0.00".equals(item.values[8]) && !"0".equals(item.values[8])) {
                zdfText.setText(new StringBuilder()
                        .append(item.values[8])
                        .append("%").toString());
            } else {
                zdfText.setText("--");
            }
            openPriceText.setTextColor(NumberUtil.compareColor(
                    item.values[10],
                    item.values[13]));
            openPriceText.setText(NumberUtil.formatPrice(
                    item.values[10], 1));
            setPriceText.setText(NumberUtil.formatPriceFixed(
                    item.values[13], 2));
            contNumText.setText(NumberUtil.formatVolume(
                    item.values[9],
                    1));
            hodeNumText
                    .setText(NumberUtil.formatVolume(
                            item.values[11], 1));

            // The list is found through chartRightPanel; the adapter and touch listener set below
            // depend on it.
            dealListView = (ListView) chartRightPanel
                    .findViewById(R.id.liviDealDetail);

            buyList = new ArrayList();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                nameText.setText(codeArray[currentIndex]);
            }

            // A new deal list starts with dealDetailRows placeholder rows, which the push case
            // fills in order.
            if (dealList == null) {
                dealList = new ArrayList();
                for (int i1 = 0; i1 < dealDetailRows; i1++) {
                    dealList.add(new TextTriple("--:--:--", "--", "--"));
                }
            }
            // The settle price for the adapter is read from setPriceText, which was filled just
            // above; "--" is read as 0.
            if (dealAdapter == null) {
                dealAdapter = new TimesharingKlineAdapter(this,
                        dealList,
                        NumberUtil.toDouble(setPriceText.getText().toString().equals("--") ? "0" : setPriceText.getText()
                                .toString()));
            }
            synchronized (dealAdapter) {
                dealListView.setAdapter(dealAdapter);
            }
            adjustListHeight(dealListView);
            dealListView.setOnTouchListener(this);
            klineDetailView.setOnTouchListener(this);
            // Created only if absent, so later starts reuse the same runnable objects.
            if (quoteThread == null) {
                quoteThread = new DetailInfoFetcher(this);
            }
            if (refreshThread == null) {
                refreshThread = new VarietyRefresher(this);
            }
            animFlipper.setOnTouchListener(this);
        } else {
            CommonUtil.log("OTCActiyTimesharingKLine", "getIntent()为null?" + getIntent(), 902);
        }

        // The push thread is created once and shared through ATradeApp.pushThread. Its handler
        // is set through a static call, so it is pointed at this activity's uiHandler.
        if (ATradeApp.pushThread != null) {
            SocketPushThread st = ATradeApp.pushThread;
            SocketPushThread.setHandler(uiHandler);
        } else {
            CommonUtil.log("mSocketThreadClient",
                    "OTCActiyTimesharingKLine=====创建socket线程============>",
                    901);
            ATradeApp.pushThread = new SocketPushThread();
            ATradeApp.pushThread.start();
            SocketPushThread st = ATradeApp.pushThread;
            SocketPushThread.setHandler(uiHandler);
        }
        // ATradeApp.pageSize holds the tab position saved in onDestroy. quoteThread is started
        // here only when that position is 0, the time-sharing tab, which is also the tab on which
        // tabBtn01 starts it.
        if (ATradeApp.pageSize == 0) {
            new Thread(quoteThread).start();

        }
        new Thread(refreshThread).start();
        // refreshTimer is static, so a timer left by an earlier instance is cancelled first. The
        // new RefreshTimerTask then runs every 10 s after an initial 10 s delay.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();

        timerTask = new RefreshTimerTask(this);
        refreshTimer.schedule(timerTask, 10 * 1000, 10 * 1000);
    }

    @Override
    public final int getMenuIndex() {
        return ATradeApp.screenMode;
    }

    @Override
    public final void buildMenuItems() {
        // Shows the H variants of both side buttons and hides the plain ones.
        leftTabBtn.setVisibility(View.GONE);
        leftTabBtnH.setVisibility(View.VISIBLE);
        rightTabBtn.setVisibility(View.GONE);
        rightTabBtnH.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {

        // Dispatches on the view id. Back and optBack open the list activity for
        // ATradeApp.screenMode, 0 for quotation and 1 for optional. The arrows change instrument,
        // the H side buttons move one tab position, and the tab buttons select a chart type
        // directly.
        switch (v.getId()) {
            case R.id.ibtnBack:
                switch (ATradeApp.screenMode) {
                    case 0:
                        openActivity(OtcActiyQuotation.class, true);
                        break;
                    case 1:
                        openActivity(OtcActiyOptional.class, true);
                        break;
                }
                break;
            case R.id.ibtnSet:
                openActivity(ActiySet.class, false);
                break;
            case R.id.chartBtn:
                chartBtn.setVisibility(View.GONE);
                chartBtn1.setVisibility(View.VISIBLE);
                stockDetailView.setVisibility(View.GONE);
                break;
            case R.id.chartBtn1:
                chartBtn.setVisibility(View.VISIBLE);
                chartBtn1.setVisibility(View.GONE);
                stockDetailView.setVisibility(View.VISIBLE);
                break;
            case R.id.myView:
                logMessage("================>" + "五档界面点击");
                break;
            case R.id.optBack:
                switch (ATradeApp.screenMode) {
                    case 1:
                        openActivity(OtcActiyOptional.class, true);
                        break;
                    case 0:
                        openActivity(OtcActiyQuotation.class, true);
                        break;

                }
                break;
            case R.id.imgViewLeft:
                // The arrow stays disabled and the spinner visible until a reply handler or a
                // no-network branch restores them. Moving left from index 0 wraps to the last
                // code, so with 5 codes, 0 goes to 4.
                leftArrow.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                timeLineLayout.setVisibility(View.GONE);
                if (codeArray != null && currentIndex > 0) {
                    currentIndex--;
                    ATradeApp.tabIndex = currentIndex;
                    ATradeApp.marketCodeList = codeArray[currentIndex];
                } else {
                    currentIndex = codeArray.length - 1;
                    ATradeApp.tabIndex = currentIndex;
                    ATradeApp.marketCodeList = codeArray[currentIndex];
                }
                titleText.setText(nameArray[currentIndex]);
                nameText.setText(codeArray[currentIndex]);
                if (!favoriteManager.isFavorite(ATradeApp.marketCodeList)) {
                    addOptionText.setVisibility(View.VISIBLE);
                    delOptionText.setVisibility(View.GONE);
                } else {
                    delOptionText.setVisibility(View.VISIBLE);
                    addOptionText.setVisibility(View.GONE);
                }
                addOptionText
                        .setOnClickListener(new HideChartClickListener(
                                OTCActiyTimesharingKLine.this));
                delOptionText
                        .setOnClickListener(new ShowTimesharingClickListener(
                                OTCActiyTimesharingKLine.this));
                // The refresh runnable restarts for the new code, and then the active view
                // reloads. K-line tabs clear the held bars so the merge starts fresh. Time-sharing
                // restarts quoteThread and the quote task.
                new Thread(refreshThread).start();
                if (!klineType.equals("EE")) {
                    kLineData.clear();
                    CommonUtil.log("OTCActiyTimesharingKLine", "品种ID=======>" + ATradeApp.marketCodeList,
                            901);
                    CommonUtil.log("OTCActiyTimesharingKLine", "目前k线的类型：mKType===00000====>"
                                    + klineType,
                            901);
                    startKLineTask();
                } else {
                    new Thread(quoteThread).start();
                    timeLineData.clear();
                    startQuoteTask();
                }

                break;
            case R.id.imgViewRight:
                CommonUtil.log("OTCActiyTimesharingKLine", "品种ID^^^^^^=======>" + ATradeApp.marketCodeList,
                        901);
                rightArrow.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                timeLineLayout.setVisibility(View.GONE);
                // Moving right past the last code wraps to index 0, so with 5 codes, 4 goes to 0.
                if (codeArray != null && currentIndex < codeArray.length - 1) {
                    currentIndex++;
                    ATradeApp.tabIndex = currentIndex;
                    ATradeApp.marketCodeList = codeArray[currentIndex];
                } else {
                    currentIndex = 0;
                    ATradeApp.tabIndex = currentIndex;
                    ATradeApp.marketCodeList = codeArray[currentIndex];
                }
                titleText.setText(nameArray[currentIndex]);
                nameText.setText(codeArray[currentIndex]);
                CommonUtil.log("OTCActiyTimesharingKLine", "品种ID^^^^^^1111=======>" + ATradeApp.marketCodeList,
                        901);
                if (!favoriteManager.isFavorite(ATradeApp.marketCodeList)) {
                    addOptionText.setVisibility(View.VISIBLE);
                    delOptionText.setVisibility(View.GONE);
                } else {
                    delOptionText.setVisibility(View.VISIBLE);
                    addOptionText.setVisibility(View.GONE);
                }
                addOptionText
                        .setOnClickListener(new HideTimesharingClickListener(
                                OTCActiyTimesharingKLine.this));
                delOptionText
                        .setOnClickListener(new ShowKLineClickListener(
                                OTCActiyTimesharingKLine.this));
                new Thread(refreshThread).start();
                if (!klineType.equals("EE")) {
                    kLineData.clear();
                    CommonUtil.log("OTCActiyTimesharingKLine", "品种ID=======>" + ATradeApp.marketCodeList,
                            901);
                    CommonUtil.log("OTCActiyTimesharingKLine", "目前k线的类型：mKType===00000====>"
                                    + klineType,
                            901);
                    startKLineTask();
                } else {
                    new Thread(quoteThread).start();
                    timeLineData.clear();
                    startQuoteTask();
                }
                break;
            case R.id.left_btnh:
                // Steps one position left. Each case applies the type and highlight of the
                // position to its left, and the tabIndex-- after the switch records the move. At
                // position 0 the default adds 1 first, so the net change is zero.
                resetPaging();
                switch (tabIndex) {
                    case 1:
                        progressBar.setVisibility(View.VISIBLE);
                        timeLineLayout.setVisibility(View.GONE);
                        lastTabIndex = 0;
                        klineType = "EE";
                        leftTabBtn.setVisibility(View.VISIBLE);
                        leftTabBtnH.setVisibility(View.GONE);
                        tabButton2
                                .setBackgroundResource(R.drawable.time_kline_btn);
                        tabButton1
                                .setBackgroundResource(R.drawable.time_kline_hbtn);
                        horizontalScrollView.scrollBy(
                                -ScreenMetrics.getInstance().scale(80),
                                0);
                        chartBtn.setVisibility(View.VISIBLE);
                        scrollOffset -= ScreenMetrics.getInstance().scale(80);
                        logMessage("initTimeTradeDataTask==============>"
                                + "cccccc");
                        // Position 0 is time-sharing, so this case starts the quote task and
                        // quoteThread instead of the K-line loader.
                        startQuoteTask();

                        new Thread(quoteThread).start();
                        break;
                    case 2:
                        progressBar.setVisibility(View.VISIBLE);
                        timeLineLayout.setVisibility(View.GONE);
                        lastTabIndex = 1;
                        tabButton3
                                .setBackgroundResource(R.drawable.time_kline_btn);
                        tabButton2
                                .setBackgroundResource(R.drawable.time_kline_hbtn);
                        horizontalScrollView.scrollBy(
                                -ScreenMetrics.getInstance().scale(80),
                                0);
                        scrollOffset -= ScreenMetrics.getInstance().scale(80);
                        hideChartButton();
                        klineType = "E";
                        // firstLoad, barIndex and the held bars are reset right after the loader
                        // starts. The first reply then draws without moving the x-axis from
                        // barIndex.
                        startKLineTask();
                        firstLoad = true;
                        barIndex = 0;
                        kLineData.clear();
                        break;
                    case 3:
                        progressBar.setVisibility(View.VISIBLE);
                        timeLineLayout.setVisibility(View.GONE);
                        lastTabIndex = 2;
                        tabButton4
                                .setBackgroundResource(R.drawable.time_kline_btn);
                        tabButton3
                                .setBackgroundResource(R.drawable.time_kline_hbtn);
                        horizontalScrollView.scrollBy(
                                -ScreenMetrics.getInstance().scale(80),
                                0);
                        scrollOffset -= ScreenMetrics.getInstance().scale(80);
                        hideChartButton();
                        klineType = "F";
                        startKLineTask();
                        firstLoad = true;
                        barIndex = 0;
                        kLineData.clear();
                        break;
                    case 4:
                        progressBar.setVisibility(View.VISIBLE);
                        timeLineLayout.setVisibility(View.GONE);
                        lastTabIndex = 3;
                        tabButton5
                                .setBackgroundResource(R.drawable.time_kline_btn);
                        tabButton4
                                .setBackgroundResource(R.drawable.time_kline_hbtn);
                        horizontalScrollView.scrollBy(
                                -ScreenMetrics.getInstance().scale(80),
                                0);
                        scrollOffset -= ScreenMetrics.getInstance().scale(80);
                        klineType = "H";
                        startKLineTask();
                        firstLoad = true;
                        barIndex = 0;
                        kLineData.clear();
                        break;
                    case 5:
                        progressBar.setVisibility(View.VISIBLE);
                        timeLineLayout.setVisibility(View.GONE);
                        lastTabIndex = 4;
                        tabButton6
                                .setBackgroundResource(R.drawable.time_kline_btn);
                        tabButton5
                                .setBackgroundResource(R.drawable.time_kline_hbtn);
                        horizontalScrollView.scrollBy(
                                -ScreenMetrics.getInstance().scale(80),
                                0);
                        scrollOffset -= ScreenMetrics.getInstance().scale(80);
                        hideChartButton();
                        rightTabBtnH.setVisibility(View.VISIBLE);
                        rightTabBtn.setVisibility(View.GONE);
                        klineType = "A";
                        startKLineTask();
                        firstLoad = true;
                        barIndex = 0;
                        kLineData.clear();
                        break;
                    case 6:
                        progressBar.setVisibility(View.VISIBLE);
                        timeLineLayout.setVisibility(View.GONE);
                        lastTabIndex = 5;
                        tabButton7
                                .setBackgroundResource(R.drawable.time_kline_btn);
                        tabButton6
                                .setBackgroundResource(R.drawable.time_kline_hbtn);
                        rightTabBtnH.setVisibility(View.VISIBLE);
                        rightTabBtn.setVisibility(View.GONE);
                        horizontalScrollView.scrollBy(
                                -ScreenMetrics.getInstance().scale(80),
                                0);
                        hideChartButton();
                        klineType = "B";
                        startKLineTask();
                        firstLoad = true;
                        barIndex = 0;
                        kLineData.clear();
                        break;
                    case 7:
                        progressBar.setVisibility(View.VISIBLE);
                        timeLineLayout.setVisibility(View.GONE);
                        lastTabIndex = 6;
                        tabButton9
                                .setBackgroundResource(R.drawable.time_kline_btn);
                        tabButton7
                                .setBackgroundResource(R.drawable.time_kline_hbtn);
                        rightTabBtnH.setVisibility(View.VISIBLE);
                        rightTabBtn.setVisibility(View.GONE);
                        if (scrollOffset < ScreenMetrics.getInstance().scale(80) * 3) {
                            horizontalScrollView
                                    .scrollBy(-ScreenMetrics.getInstance()
                                            .scale(80), 0);
                        }
                        hideChartButton();
                        klineType = "C";
                        startKLineTask();
                        firstLoad = true;
                        barIndex = 0;
                        kLineData.clear();
                        break;
                    case 8:
                        progressBar.setVisibility(View.VISIBLE);
                        timeLineLayout.setVisibility(View.GONE);
                        lastTabIndex = 7;
                        tabButton8
                                .setBackgroundResource(R.drawable.time_kline_btn);
                        tabButton9
                                .setBackgroundResource(R.drawable.time_kline_hbtn);
                        rightTabBtnH.setVisibility(View.VISIBLE);
                        rightTabBtn.setVisibility(View.GONE);
                        if (scrollOffset < ScreenMetrics.getInstance().scale(80) * 3) {
                            horizontalScrollView
                                    .scrollBy(-ScreenMetrics.getInstance()
                                            .scale(80), 0);
                        }
                        hideChartButton();
                        klineType = "D";
                        startKLineTask();
                        firstLoad = true;
                        barIndex = 0;
                        kLineData.clear();
                        break;
                    default:
                        tabIndex++;
                        break;
                }
                tabIndex--;
                break;
            case R.id.right_btnh:
                // Steps one position right. tabIndex is raised first and the case for the new
                // position applies its type. Past position 8 the default lowers it back.
                resetPaging();
                tabIndex++;
                switch (tabIndex) {
                    case 1:
                        progressBar.setVisibility(View.VISIBLE);
                        timeLineLayout.setVisibility(View.GONE);
                        lastTabIndex = 1;
                        leftTabBtn.setVisibility(View.GONE);
                        leftTabBtnH.setVisibility(View.VISIBLE);
                        chartBtn.setVisibility(View.GONE);
                        chartBtn1.setVisibility(View.GONE);
                        stockDetailView.setVisibility(View.GONE);
                        tabButton1
                                .setBackgroundResource(R.drawable.time_kline_btn);
                        tabButton2
                                .setBackgroundResource(R.drawable.time_kline_hbtn);
                        horizontalScrollView.scrollBy(
                                ScreenMetrics.getInstance().scale(80), 0);
                        scrollOffset += ScreenMetrics.getInstance().scale(80);
                        hideChartButton();
                        klineType = "E";
                        startKLineTask();
                        firstLoad = true;
                        barIndex = 0;
                        kLineData.clear();
                        break;
                    case 2:
                        progressBar.setVisibility(View.VISIBLE);
                        timeLineLayout.setVisibility(View.GONE);
                        lastTabIndex = 2;
                        tabButton2
                                .setBackgroundResource(R.drawable.time_kline_btn);
                        tabButton3
                                .setBackgroundResource(R.drawable.time_kline_hbtn);
                        hideChartButton();
                        horizontalScrollView.scrollBy(
                                ScreenMetrics.getInstance().scale(80), 0);
                        scrollOffset += ScreenMetrics.getInstance().scale(80);
                        klineType = "F";
                        startKLineTask();
                        firstLoad = true;
                        barIndex = 0;
                        kLineData.clear();
                        break;
                    case 3:
                        progressBar.setVisibility(View.VISIBLE);
                        timeLineLayout.setVisibility(View.GONE);
                        lastTabIndex = 3;
                        leftTabBtn.setVisibility(View.GONE);
                        leftTabBtnH.setVisibility(View.VISIBLE);
                        tabButton3
                                .setBackgroundResource(R.drawable.time_kline_btn);
                        tabButton4
                                .setBackgroundResource(R.drawable.time_kline_hbtn);
                        horizontalScrollView.scrollBy(
                                ScreenMetrics.getInstance().scale(80), 0);
                        scrollOffset += ScreenMetrics.getInstance().scale(80);
                        klineType = "H";
                        startKLineTask();
                        firstLoad = true;
                        barIndex = 0;
                        kLineData.clear();
                        break;
                    case 4:
                        progressBar.setVisibility(View.VISIBLE);
                        timeLineLayout.setVisibility(View.GONE);
                        lastTabIndex = 4;
                        tabButton4
                                .setBackgroundResource(R.drawable.time_kline_btn);
                        tabButton5
                                .setBackgroundResource(R.drawable.time_kline_hbtn);
                        horizontalScrollView.scrollBy(
                                ScreenMetrics.getInstance().scale(80), 0);
                        hideChartButton();
                        scrollOffset += ScreenMetrics.getInstance().scale(80);
                        klineType = "A";
                        startKLineTask();
                        firstLoad = true;
                        barIndex = 0;
                        kLineData.clear();
                        break;
                    case 5:
                        progressBar.setVisibility(View.VISIBLE);
                        timeLineLayout.setVisibility(View.GONE);
                        lastTabIndex = 5;
                        tabButton5
                                .setBackgroundResource(R.drawable.time_kline_btn);
                        tabButton6
                                .setBackgroundResource(R.drawable.time_kline_hbtn);
                        horizontalScrollView.scrollBy(
                                ScreenMetrics.getInstance().scale(80), 0);
                        scrollOffset += ScreenMetrics.getInstance().scale(80);
                        hideChartButton();
                        klineType = "B";
                        startKLineTask();
                        firstLoad = true;
                        barIndex = 0;
                        kLineData.clear();
                        break;
                    case 6:
                        progressBar.setVisibility(View.VISIBLE);
                        timeLineLayout.setVisibility(View.GONE);
                        lastTabIndex = 6;
                        tabButton6
                                .setBackgroundResource(R.drawable.time_kline_btn);
                        tabButton7
                                .setBackgroundResource(R.drawable.time_kline_hbtn);
                        horizontalScrollView.scrollBy(
                                ScreenMetrics.getInstance().scale(80), 0);
                        scrollOffset += ScreenMetrics.getInstance().scale(80);
                        hideChartButton();
                        klineType = "C";
                        startKLineTask();
                        firstLoad = true;
                        barIndex = 0;
                        kLineData.clear();
                        break;
                    case 7:
                        progressBar.setVisibility(View.VISIBLE);
                        timeLineLayout.setVisibility(View.GONE);
                        lastTabIndex = 7;
                        horizontalScrollView.scrollBy(
                                ScreenMetrics.getInstance().scale(80), 0);
                        scrollOffset += ScreenMetrics.getInstance().scale(80);
                        tabButton7
                                .setBackgroundResource(R.drawable.time_kline_btn);
                        tabButton9
                                .setBackgroundResource(R.drawable.time_kline_hbtn);
                        hideChartButton();
                        klineType = "D";
                        startKLineTask();
                        firstLoad = true;
                        barIndex = 0;
                        kLineData.clear();
                        break;
                    case 8:
                        progressBar.setVisibility(View.VISIBLE);
                        timeLineLayout.setVisibility(View.GONE);
                        lastTabIndex = 8;
                        horizontalScrollView.scrollBy(
                                ScreenMetrics.getInstance().scale(80), 0);
                        tabButton9
                                .setBackgroundResource(R.drawable.time_kline_btn);
                        tabButton8
                                .setBackgroundResource(R.drawable.time_kline_hbtn);
                        hideChartButton();
                        rightTabBtnH.setVisibility(View.GONE);
                        rightTabBtn.setVisibility(View.VISIBLE);
                        klineType = "G";
                        startKLineTask();
                        firstLoad = true;
                        barIndex = 0;
                        kLineData.clear();
                        break;
                    default:
                        tabIndex--;
                        break;
                }
                break;
            case R.id.tabBtn01:
                // The time-sharing tab turns the crosshair off and starts the quote task and
                // quoteThread. The spinner is shown only when switching from a K-line type.
                chartMode = false;
                refreshCharts(chartMode);
                lastTabIndex = 0;
                if (!klineType.equals("EE")) {
                    progressBar.setVisibility(View.VISIBLE);
                    timeLineLayout.setVisibility(View.GONE);
                }
                klineType = "EE";
                for (int i = 0; i < tabButtons.length; i++) {
                    tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                }
                tabButton1
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                chartBtn.setVisibility(View.VISIBLE);
                stockDetailView.setVisibility(View.VISIBLE);
                leftTabBtnH.setVisibility(View.GONE);
                leftTabBtn.setVisibility(View.VISIBLE);
                tabIndex = 0;
                startQuoteTask();
                new Thread(quoteThread).start();
                break;
            case R.id.tabBtn02:
                // Each K-line tab button follows the same steps: crosshair on, spinner shown,
                // paging reset, all highlights cleared and its own set, detail panel and chart
                // toggles hidden, loader started, and the held K-line state reset.
                chartMode = true;
                refreshCharts(chartMode);
                lastTabIndex = 1;
                progressBar.setVisibility(View.VISIBLE);
                timeLineLayout.setVisibility(View.GONE);
                klineType = "E";
                resetPaging();
                for (int i = 0; i < tabButtons.length; i++) {
                    tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                }
                tabButton2
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                leftTabBtnH.setVisibility(View.VISIBLE);
                leftTabBtn.setVisibility(View.GONE);
                chartBtn.setVisibility(View.GONE);
                chartBtn1.setVisibility(View.GONE);
                stockDetailView.setVisibility(View.GONE);
                hideChartButton();
                startKLineTask();
                firstLoad = true;
                barIndex = 0;
                kLineData.clear();
                tabIndex = 1;
                logMessage("tabBtn01===========>" + tabIndex);
                break;
            case R.id.tabBtn03:
                chartMode = true;
                refreshCharts(chartMode);
                lastTabIndex = 2;
                progressBar.setVisibility(View.VISIBLE);
                timeLineLayout.setVisibility(View.GONE);
                klineType = "F";
                resetPaging();
                for (int i = 0; i < tabButtons.length; i++) {
                    tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                }
                tabButton3
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                hideChartButton();
                leftTabBtnH.setVisibility(View.VISIBLE);
                leftTabBtn.setVisibility(View.GONE);
                chartBtn.setVisibility(View.GONE);
                chartBtn1.setVisibility(View.GONE);
                stockDetailView.setVisibility(View.GONE);
                tabIndex = 2;
                startKLineTask();
                firstLoad = true;
                barIndex = 0;
                kLineData.clear();
                break;
            case R.id.tabBtn04:
                chartMode = true;
                refreshCharts(chartMode);
                progressBar.setVisibility(View.VISIBLE);
                timeLineLayout.setVisibility(View.GONE);
                lastTabIndex = 3;
                klineType = "H";
                resetPaging();
                for (int i = 0; i < tabButtons.length; i++) {
                    tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                }
                tabButton4
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                leftTabBtnH.setVisibility(View.VISIBLE);
                leftTabBtn.setVisibility(View.GONE);
                chartBtn.setVisibility(View.GONE);
                chartBtn1.setVisibility(View.GONE);
                stockDetailView.setVisibility(View.GONE);
                hideChartButton();
                tabIndex = 3;
                startKLineTask();
                firstLoad = true;
                barIndex = 0;
                kLineData.clear();
                break;
            case R.id.tabBtn05:
                chartMode = true;
                refreshCharts(chartMode);
                progressBar.setVisibility(View.VISIBLE);
                timeLineLayout.setVisibility(View.GONE);
                lastTabIndex = 4;
                resetPaging();
                for (int i = 0; i < tabButtons.length; i++) {
                    tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                }
                tabButton5
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                leftTabBtnH.setVisibility(View.VISIBLE);
                leftTabBtn.setVisibility(View.GONE);
                rightTabBtnH.setVisibility(View.VISIBLE);
                rightTabBtn.setVisibility(View.GONE);
                chartBtn.setVisibility(View.GONE);
                chartBtn1.setVisibility(View.GONE);
                stockDetailView.setVisibility(View.GONE);
                hideChartButton();
                tabIndex = 4;
                klineType = "A";
                startKLineTask();
                firstLoad = true;
                barIndex = 0;
                kLineData.clear();
                break;
            case R.id.tabBtn06:
                chartMode = true;
                refreshCharts(chartMode);
                progressBar.setVisibility(View.VISIBLE);
                timeLineLayout.setVisibility(View.GONE);
                lastTabIndex = 5;
                resetPaging();
                for (int i = 0; i < tabButtons.length; i++) {
                    tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                }
                tabButton6
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                hideChartButton();
                rightTabBtnH.setVisibility(View.VISIBLE);
                rightTabBtn.setVisibility(View.GONE);
                chartBtn.setVisibility(View.GONE);
                chartBtn1.setVisibility(View.GONE);
                stockDetailView.setVisibility(View.GONE);
                tabIndex = 5;
                klineType = "B";
                startKLineTask();
                firstLoad = true;
                barIndex = 0;
                kLineData.clear();
                break;
            case R.id.tabBtn07:
                chartMode = true;
                refreshCharts(chartMode);
                progressBar.setVisibility(View.VISIBLE);
                timeLineLayout.setVisibility(View.GONE);
                lastTabIndex = 6;
                resetPaging();
                for (int i = 0; i < tabButtons.length; i++) {
                    tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                }
                tabButton7
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                hideChartButton();
                rightTabBtnH.setVisibility(View.VISIBLE);
                rightTabBtn.setVisibility(View.GONE);
                chartBtn.setVisibility(View.GONE);
                chartBtn1.setVisibility(View.GONE);
                stockDetailView.setVisibility(View.GONE);
                tabIndex = 6;
                klineType = "C";
                startKLineTask();
                firstLoad = true;
                barIndex = 0;
                kLineData.clear();
                break;
            // tabButton9 is position 7 with type D; tabButton8 below is position 8 with type G.
            case R.id.tabBtn09:
                chartMode = true;
                refreshCharts(chartMode);
                progressBar.setVisibility(View.VISIBLE);
                timeLineLayout.setVisibility(View.GONE);
                lastTabIndex = 7;
                resetPaging();
                for (int i = 0; i < tabButtons.length; i++) {
                    tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                }
                tabButton9
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                hideChartButton();
                chartBtn.setVisibility(View.GONE);
                chartBtn1.setVisibility(View.GONE);
                stockDetailView.setVisibility(View.GONE);
                tabIndex = 7;
                klineType = "D";
                startKLineTask();
                firstLoad = true;
                barIndex = 0;
                kLineData.clear();
                break;
            case R.id.tabBtn08:
                chartMode = true;
                refreshCharts(chartMode);
                progressBar.setVisibility(View.VISIBLE);
                timeLineLayout.setVisibility(View.GONE);
                lastTabIndex = 8;
                resetPaging();
                for (int i = 0; i < tabButtons.length; i++) {
                    tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                }
                tabButton8
                        .setBackgroundResource(R.drawable.time_kline_hbtn);
                hideChartButton();
                rightTabBtnH.setVisibility(View.GONE);
                rightTabBtn.setVisibility(View.VISIBLE);
                chartBtn.setVisibility(View.GONE);
                chartBtn1.setVisibility(View.GONE);
                stockDetailView.setVisibility(View.GONE);
                tabIndex = 8;
                klineType = "G";
                startKLineTask();
                firstLoad = true;
                barIndex = 0;
                kLineData.clear();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both orientations only restore the chart layout and hide the spinner; this is skipped
        // while progressBar is still null.
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                timeLineLayout.setVisibility(View.VISIBLE);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                timeLineLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Saves the current tab position in ATradeApp.pageSize. The next instance reads it back in
        // loadData and on its first window focus.
        super.onDestroy();
        dataTask = null;
        ATradeApp.pageSize = lastTabIndex;
        dataTask = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the list activity matching screenMode and returns false; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (ATradeApp.screenMode) {
                case 0:
                    openActivity(OtcActiyQuotation.class, true);
                    break;
                case 1:
                    openActivity(OtcActiyOptional.class, true);
                    break;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onPause() {
        // tabIndex is static and shared, so it is set to 0 while paused and restored from this
        // instance's lastTabIndex in onResume.
        tabIndex = 0;
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        tabIndex = lastTabIndex;
    }

    @Override
    protected void onStop() {
        // Stops the periodic refresh; only loadData schedules a new one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        super.onStop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches on either chart are forwarded to both charts with the current crosshair flag, so
        // both react to the same gesture.
        switch (view.getId()) {
            case R.id.chart:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Double tap: the first ACTION_DOWN stores a time and the second compares
                    // against it. Downs at 0 and 500 ms flip chartMode, while downs at 0 and 900
                    // ms do not. Either way the counter resets, so the next tap starts a new pair.
                    chartClickCount++;
                    if (chartClickCount == 1) {
                        firstClickTime = System.currentTimeMillis();
                    } else if (chartClickCount == 2) {
                        secondClickTime = System.currentTimeMillis();
                        if (secondClickTime - firstClickTime < doubleClickInterval) {
                            chartMode = !chartMode;
                        }
                        chartClickCount = 0;
                        firstClickTime = 0;
                        secondClickTime = 0;
                    }
                }
                if (volumeChart != null) {
                    volumeChart.setShowCrosshair(chartMode);
                    volumeChart.onTouchEvent(event);
                }
                if (klineChart != null) {
                    klineChart.setShowCrosshair(chartMode);
                    klineChart.onTouchEvent(event);
                }
                break;
            case R.id.chartNum:
                // Same double-tap logic as the price chart, sharing the same counter, so one tap
                // on each chart within the interval also counts as a pair.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    chartClickCount++;
                    if (chartClickCount == 1) {
                        firstClickTime = System.currentTimeMillis();
                    } else if (chartClickCount == 2) {
                        secondClickTime = System.currentTimeMillis();
                        if (secondClickTime - firstClickTime < doubleClickInterval) {
                            chartMode = !chartMode;
                        }
                        chartClickCount = 0;
                        firstClickTime = 0;
                        secondClickTime = 0;
                    }
                }
                if (volumeChart != null) {
                    volumeChart.setShowCrosshair(chartMode);
                    volumeChart.onTouchEvent(event);
                }
                if (klineChart != null) {
                    klineChart.setShowCrosshair(chartMode);
                    klineChart.onTouchEvent(event);
                }
                break;
            case R.id.wighorView:
                // 按下或拖动时开始检测滚动停止
                if (event.getAction() == MotionEvent.ACTION_MOVE
                        || event.getAction() == MotionEvent.ACTION_DOWN) {
                    horizontalScrollView.startScrollerTask();
                }
                return false;
        }
        // Returns true for every other view registered here, so views with no case, such as the
        // deal list and the flipper, also have their touches consumed. The tab strip handles its
        // own scrolling.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once per instance. It restores the saved tab from ATradeApp.pageSize by repeating
        // the matching tab button's steps without a click, then calls selectTabByIndex to scroll
        // the strip.
        if (!windowFocused) {
            chartMode = true;
            refreshCharts(chartMode);
            windowFocused = true;
            lastTabIndex = ATradeApp.pageSize;
            switch (ATradeApp.pageSize) {
                case 0:
                    klineType = "EE";
                    for (int i = 0; i < tabButtons.length; i++) {
                        tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                    }
                    tabButton1
                            .setBackgroundResource(R.drawable.time_kline_hbtn);
                    chartBtn.setVisibility(View.VISIBLE);
                    stockDetailView.setVisibility(View.VISIBLE);
                    leftTabBtnH.setVisibility(View.GONE);
                    leftTabBtn.setVisibility(View.VISIBLE);
                    tabIndex = 0;
                    // Position 0 loads time-sharing, as tabBtn01 does.
                    startQuoteTask();
                    new Thread(quoteThread).start();
                    break;
                case 1:
                    klineType = "E";
                    resetPaging();
                    for (int i = 0; i < tabButtons.length; i++) {
                        tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                    }
                    tabButton2
                            .setBackgroundResource(R.drawable.time_kline_hbtn);
                    leftTabBtnH.setVisibility(View.VISIBLE);
                    leftTabBtn.setVisibility(View.GONE);
                    chartBtn.setVisibility(View.GONE);
                    chartBtn1.setVisibility(View.GONE);
                    stockDetailView.setVisibility(View.GONE);
                    hideChartButton();
                    startKLineTask();
                    firstLoad = true;
                    barIndex = 0;
                    kLineData.clear();
                    tabIndex = 1;

                    break;
                case 2:
                    klineType = "F";
                    resetPaging();
                    for (int i = 0; i < tabButtons.length; i++) {
                        tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                    }
                    tabButton3
                            .setBackgroundResource(R.drawable.time_kline_hbtn);
                    hideChartButton();
                    leftTabBtnH.setVisibility(View.VISIBLE);
                    leftTabBtn.setVisibility(View.GONE);
                    chartBtn.setVisibility(View.GONE);
                    chartBtn1.setVisibility(View.GONE);
                    stockDetailView.setVisibility(View.GONE);
                    tabIndex = 2;
                    startKLineTask();
                    firstLoad = true;
                    barIndex = 0;
                    kLineData.clear();
                    break;
                case 3:
                    klineType = "H";
                    resetPaging();
                    for (int i = 0; i < tabButtons.length; i++) {
                        tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                    }
                    tabButton4
                            .setBackgroundResource(R.drawable.time_kline_hbtn);
                    leftTabBtnH.setVisibility(View.VISIBLE);
                    leftTabBtn.setVisibility(View.GONE);
                    chartBtn.setVisibility(View.GONE);
                    chartBtn1.setVisibility(View.GONE);
                    stockDetailView.setVisibility(View.GONE);
                    hideChartButton();
                    tabIndex = 3;
                    startKLineTask();
                    firstLoad = true;
                    barIndex = 0;
                    kLineData.clear();
                    break;
                case 4:
                    resetPaging();
                    for (int i = 0; i < tabButtons.length; i++) {
                        tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                    }
                    tabButton5
                            .setBackgroundResource(R.drawable.time_kline_hbtn);
                    leftTabBtnH.setVisibility(View.VISIBLE);
                    leftTabBtn.setVisibility(View.GONE);
                    rightTabBtnH.setVisibility(View.VISIBLE);
                    rightTabBtn.setVisibility(View.GONE);
                    chartBtn.setVisibility(View.GONE);
                    chartBtn1.setVisibility(View.GONE);
                    stockDetailView.setVisibility(View.GONE);
                    hideChartButton();
                    tabIndex = 4;
                    klineType = "A";
                    startKLineTask();
                    firstLoad = true;
                    barIndex = 0;
                    kLineData.clear();
                    break;
                case 5:
                    resetPaging();
                    for (int i = 0; i < tabButtons.length; i++) {
                        tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                    }
                    tabButton6
                            .setBackgroundResource(R.drawable.time_kline_hbtn);
                    hideChartButton();
                    leftTabBtnH.setVisibility(View.VISIBLE);
                    leftTabBtn.setVisibility(View.GONE);
                    rightTabBtnH.setVisibility(View.VISIBLE);
                    rightTabBtn.setVisibility(View.GONE);
                    chartBtn.setVisibility(View.GONE);
                    chartBtn1.setVisibility(View.GONE);
                    stockDetailView.setVisibility(View.GONE);
                    tabIndex = 5;
                    klineType = "B";
                    startKLineTask();
                    firstLoad = true;
                    barIndex = 0;
                    kLineData.clear();
                    break;
                case 6:
                    resetPaging();
                    for (int i = 0; i < tabButtons.length; i++) {
                        tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                    }
                    tabButton7
                            .setBackgroundResource(R.drawable.time_kline_hbtn);
                    hideChartButton();
                    leftTabBtnH.setVisibility(View.VISIBLE);
                    leftTabBtn.setVisibility(View.GONE);
                    rightTabBtnH.setVisibility(View.VISIBLE);
                    rightTabBtn.setVisibility(View.GONE);
                    chartBtn.setVisibility(View.GONE);
                    chartBtn1.setVisibility(View.GONE);
                    stockDetailView.setVisibility(View.GONE);
                    tabIndex = 6;
                    klineType = "C";
                    startKLineTask();
                    firstLoad = true;
                    barIndex = 0;
                    kLineData.clear();
                    break;
                case 7:
                    resetPaging();
                    for (int i = 0; i < tabButtons.length; i++) {
                        tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                    }
                    tabButton9
                            .setBackgroundResource(R.drawable.time_kline_hbtn);
                    leftTabBtnH.setVisibility(View.VISIBLE);
                    leftTabBtn.setVisibility(View.GONE);
                    rightTabBtnH.setVisibility(View.VISIBLE);
                    rightTabBtn.setVisibility(View.GONE);
                    hideChartButton();
                    chartBtn.setVisibility(View.GONE);
                    chartBtn1.setVisibility(View.GONE);
                    stockDetailView.setVisibility(View.GONE);
                    tabIndex = 7;
                    klineType = "D";
                    startKLineTask();
                    firstLoad = true;
                    barIndex = 0;
                    kLineData.clear();
                    break;
                case 8:
                    resetPaging();
                    for (int i = 0; i < tabButtons.length; i++) {
                        tabButtons[i].setBackgroundResource(R.drawable.time_kline_btn);
                    }
                    tabButton8
                            .setBackgroundResource(R.drawable.time_kline_hbtn);
                    hideChartButton();
                    leftTabBtnH.setVisibility(View.VISIBLE);
                    leftTabBtn.setVisibility(View.GONE);
                    rightTabBtnH.setVisibility(View.GONE);
                    rightTabBtn.setVisibility(View.VISIBLE);
                    chartBtn.setVisibility(View.GONE);
                    chartBtn1.setVisibility(View.GONE);
                    stockDetailView.setVisibility(View.GONE);
                    tabIndex = 8;
                    klineType = "G";
                    startKLineTask();
                    firstLoad = true;
                    barIndex = 0;
                    kLineData.clear();
                    break;
            }
            // Both orientations make the same call, so the strip scroll is applied after the
            // highlights set above.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                selectTabByIndex();
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                selectTabByIndex();
            }
        }
    }
}
