/*
 * Drives a one-instrument quote screen that shows either a timesharing chart or one of eight
 * K-line periods, with a five-level order book and a trade-detail list beside it. Tab buttons,
 * step buttons, instrument arrows and the first window focus set the shared klineType, tabIndex
 * and paging state, show the spinner, and start threads or an AsyncTask to load data. Replies come
 * back as Messages switched on what codes in handleUiMessage, which fills the quote labels,
 * adapter rows and chart series, and merges each K-line page into mKLineData by HQTIME. Pushed
 * quotes arrive as code 60001 once refreshOnResume registers the handler with SocketPushThread.
 * Tab and page state lives in static fields, so it outlives a single activity instance, and the
 * chosen tab is saved to ATradeApp.pageSize in onDestroy and restored on the next first focus.
 */
package com.quarilia.mit_atrade.view.Activity;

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
import com.quarilia.mit_atrade.BLL.AChartEngine.MyGraphicalView;
import com.quarilia.mit_atrade.BLL.ListQueryBll;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.net.ServerErrorCode;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.FlipAnimation;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.OptionalStore;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.util.MapHolder;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyBaseMenu;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyOptional;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyQuotation;
import com.quarilia.mit_atrade.view.Entity.EntyListItem;
import com.quarilia.mit_atrade.view.Entity.TextTriple;
import com.quarilia.mit_atrade.view.adapter.TimeSharingKlineAdapter;
import com.quarilia.mit_atrade.view.adapter.TimesharingKlineAdapter;
import com.quarilia.mit_atrade.view.widget.OnScrollSettledListener;
import com.quarilia.mit_atrade.view.widget.WigHorScrView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

/**
 * K线分时线
 */
public class ActiyTimesharingKLine extends ActiyBaseMenu implements View.OnClickListener, View.OnTouchListener,
		OnScrollSettledListener {
	/**
	 * The nine tab buttons are static so that the static handleUiMessage can call performClick on
	 * them to retry a load; initViews binds them again each time the layout is built. In tab-index
	 * order they run tabBtn01 to tabBtn07, then tabBtn09 for index 7 and tabBtn08 for index 8.
	 */
	static View tabBtn01;
	static View tabBtn02;
	static View tabBtn03;
	static View tabBtn04;
	static View tabBtn05;
	static View tabBtn06;
	static View tabBtn07;
	static View tabBtn08;
	static View tabBtn09;
	/**
	 * Static so that refreshOnResume on any instance can cancel a timer scheduled earlier before
	 * it schedules its own; onStop cancels it and sets it back to null.
	 */
	private static Timer refreshTimer;
	/**
	 * Position of the selected tab, 0 for timesharing up to 8; the step buttons move it by one and
	 * switchTab scrolls the strip by it. onPause sets it to 0 and refreshOnResume copies lastPos
	 * back into it.
	 */
	private static int tabIndex = 0;
	/**
	 * Index into curValues and curLabels of the shown instrument; the arrow buttons wrap it around
	 * both ends and copy it to ATradeApp.selectedIndex.
	 */
	private static Integer curIndex = 0;
	/**
	 * Only read by loops that reset every tab to the unselected background; initViews replaces
	 * this array with a nine-slot one holding all tab buttons.
	 */
	private static Button[] tabArray = new Button[8];
	/**
	 * Running total of how far code has scrolled the tab strip: switchTab and the right step add
	 * to it, the left step subtracts. The last tabs only scroll while it stays under three scaled
	 * 80-unit steps.
	 */
	private static int scroLeft = 0;
	/**
	 * Request type of the current tab: "EE" for timesharing, then E, F, H, A, B, C, D and G for
	 * tab indices 1 to 8. The timesharing and K-line reply branches compare it with the type
	 * stored in the reply and skip drawing when they differ.
	 */
	static String klineType = "EE";// 默认显示分时线
	/**
	 * Page number sent with each K-line query. clearKData resets it to 1; an Error reply or an
	 * empty merged set steps it back by one while it is above 1.
	 */
	static int klinePage = 1;
	/**
	 * Set to 0 by clearKData and each time a K-line page is applied.
	 */
	static int klineStartA = 0;
	static int klineStartB = 0;
	/**
	 * Number of K-line bars in the visible x-axis window. The merged K-line list is capped at
	 * pageSize + 100 entries, which is 160 with the default.
	 */
	public static int pageSize = 60;
	/**
	 * Passed to both charts with every setChartData call and set back to true whenever a reply is
	 * applied while on page 1.
	 */
	static boolean klineInitialLoad = true;
	/**
	 * Set by requestKLineData once a reply is wrapped and cleared by clearKData. While it is false
	 * the K-line branch only re-enables the controls, so a reply handled after clearKData and
	 * before the next request sets it again is not drawn.
	 */
	static boolean klineRequested = false;
	// 成交明细行数
	static int detailRowCount = 12;
	/**
	 * Five-level order book panel. It and chartRight2, the trade-detail panel, are shown one at a
	 * time, and clicks or touches on either one swap them.
	 */
	private View chartRight1;
	private RelativeLayout chartRight2;
	ImageView leftArr;
	ImageView rightArr;
	LinearLayout layout_chart;
	private TextView titleTxt;// 顶部大标题
	private TextView nameTxtView;// 商品名称
	TextView newpriceTxtView; // 最新价控件
	TextView raiseloseTxtView; // 涨跌控件
	TextView ZDFTxtView;// 涨跌幅
	TextView openpriceTxtView;
	TextView setpriceTxtview;
	TextView countnumTxtView;
	TextView hodenumTxtView;
	TextView addOptionTxts;
	TextView delOptionTxts;
	/**
	 * List of buy rows inside chartRight1, fed by adapter3 over data3; sellListView shows the sell
	 * rows from adapter1 over data1. Each row is a map with the keys name, price and amount.
	 */
	private ListView lvhwb1;
	private ListView sellListView;
	TimeSharingKlineAdapter adapter3;
	TimeSharingKlineAdapter adapter1;
	ArrayList data3;
	ArrayList data1;
	/**
	 * Asked with the title text whether the shown instrument is in the watchlist, which decides if
	 * addOptionTxts or delOptionTxts is visible.
	 */
	OptionalStore optionalStore;
	/**
	 * First DATAS entry of the last five-level reply; its SALPRICEn, SALQTYn, BUYPRICEn and
	 * BUYQTYn keys, with n from 1 to 5, fill the ten book rows.
	 */
	Map fiveSpeedMap;
	// 查询行情需要的服务
	ListQueryBll tradeTimeServerable;
	private Message msg;
	/**
	 * Upper chart. It and chartLow always get the same data set, with series key "0" and "1" for
	 * timesharing and "2" and "3" for K-lines, and a touch on either chart is passed to both.
	 */
	MyGraphicalView chartHight;
	MyGraphicalView chartLow;
	/**
	 * Reused while PENDING or RUNNING and replaced once FINISHED, because an AsyncTask instance
	 * can only be executed once.
	 */
	private TradeTimeLoadTask tradeTimeLoadTask;
	TimesharingDetailThread timesharingThread;
	ProgressBar progressBar;
	/**
	 * getKLineData makes a new thread on every call; this field only holds the latest one.
	 */
	private TimesharingUpdateThread klineThread;
	/**
	 * Trade-detail rows as TextTriple of time, price and volume. Every path that rebuilds data2
	 * leaves it at detailRowCount rows, using "--" placeholders where no trade fills a row.
	 */
	TimesharingKlineAdapter adapter2;
	ArrayList data2;
	ListView lvhwb2;
	/**
	 * TimesharingHandler created in initViews. Loaders post their replies to it through
	 * obtainMessage, and refreshOnResume registers it with SocketPushThread for pushed quotes.
	 */
	Handler handler;
	private View vTop;// 五档-界面顶部
	private View meihua1;
	/**
	 * Runnable run on a new Thread whenever the timesharing tab is loaded, the instrument changes
	 * on that tab, or the screen resumes on it; refreshOnResume creates it once per instance.
	 */
	private DetailAndDepthFetcher wbDet;
	/**
	 * Runnable run on a new Thread whenever the screen resumes or the instrument changes;
	 * refreshOnResume creates it once per instance.
	 */
	private VarietyQuoteRefresher valRef;
	private Button fiveSpeedBtn1;
	private Button fiveSpeedBtn2;
	private Button detailBtn1;
	private Button detailBtn2;
	private LinearLayout layout_bottom;
	private ViewAnimator vMany;
	/**
	 * Three candidate transitions for vMany: index 0 is a horizontal scale, 1 a FlipAnimation and
	 * 2 a translation. aindex picks the same entry for both the in and the out animation.
	 */
	private Animation[] inAnimation;
	private Animation[] outAnimation;
	private int aindex;
	// 五档界面动画持续时间-单位：毫秒
	private int mDuration;
	/**
	 * Double-tap state shared by both charts: the number of ACTION_DOWN events seen so far, plus
	 * the times of the first and second down.
	 */
	private int clickCount;
	private long firstClick;
	private long secondClick;
	/**
	 * Index in mKLineData where the previously shown bars meet the new page after a merge; the
	 * x-axis window is placed relative to it.
	 */
	int klineMidIndex;
	long onResume_time;
	private ImageView marketLogo;
	/**
	 * TimesharingRefreshTask that refreshOnResume schedules every 10 seconds; onStop cancels it.
	 */
	private TimerTask mRefreshTimerTask;
	ResponseHandler msgUtil;
	private WigHorScrView horWig;
	/**
	 * Each step arrow has a plain and an H variant, and code keeps one of the two visible. onClick
	 * only has cases for the H ids, left_btnh and right_btnh.
	 */
	private View leftBtn;
	private View leftBtnH;
	private View rightBtn;
	private View rightBtnH;
	private View set;
	private View back;
	private View optBack;
	/**
	 * chartBtn hides layout_bottom and shows chartBtn1; chartBtn1 does the reverse.
	 */
	private View chartBtn;
	private View chartBtn1;
	// 所有的品种ID数组
	private String[] curValues = null;
	// 所有的品种名称数组
	private String[] curLabels = null;
	/**
	 * What codes for the quote, timesharing, detail, five-level and K-line replies, set to 10000
	 * to 10004 in the constructor; handleUiMessage switches on the same literal values.
	 */
	private final int quoteMsgWhat;
	private final int minuteMsgWhat;
	private final int detailMsgWhat;
	private final int fiveSpeedMsgWhat;
	private final int klineMsgWhat;
	/**
	 * mKLineData carries the merged K-line pages between replies, so each new page is joined to
	 * what is already drawn instead of replacing it.
	 */
	ArrayList timesharingData;
	ArrayList mKLineData;
	ArrayList detailData;
	/**
	 * Makes onWindowFocusChanged restore the saved tab only once per instance.
	 */
	private boolean windowFocusHandled;
	/**
	 * Index of the last chosen tab. onDestroy writes it to ATradeApp.pageSize,
	 * onWindowFocusChanged reads it back, and refreshOnResume copies it into tabIndex.
	 */
	private int lastPos;
	/**
	 * Flag passed to setCrossHairHidden on both charts. tabBtn01 sets it false, the K-line tabs
	 * and first focus set it true, and a double tap on a chart flips it.
	 */
	private boolean isShowChart;
	/**
	 * Longest gap in milliseconds between two downs that still counts as a double tap.
	 */
	private int doubleClickIntervalTime;
	/**
	 * Set to true by each tab switch and cleared by clearInitialLoad. Only while it is false does
	 * a merged K-line page move the x-axis window to the join.
	 */
	boolean initialLoad;
	/** When the last K-line page turn started, from SystemClock.elapsedRealtime. */
	long startTime;

	/**
	 * Sets the what codes, empty data lists and starting flags; views, adapters and services are
	 * created later in initData, initViews and refreshOnResume.
	 */
	public ActiyTimesharingKLine() {
		quoteMsgWhat = 10000;
		minuteMsgWhat = 10001;
		detailMsgWhat = 10002;
		fiveSpeedMsgWhat = 10003;
		klineMsgWhat = 10004;
		timesharingData = new ArrayList<>();
		mKLineData = new ArrayList<>();
		detailData = new ArrayList<>();
		windowFocusHandled = false;
		lastPos = 0;
		isShowChart = true;
		doubleClickIntervalTime = 700;
		initialLoad = true;
	}

	/**
	 * 根据ListView的行数动态设置ListView的高度
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// Gives the list a fixed height of row count times divider plus row height, taking the row
		// height from a landscape or a portrait dimension. With 12 rows, a 30 px row and a 1 px
		// divider the height is 12 × 31 = 372 px. An empty adapter gives height 0, and a null
		// adapter leaves the layout unchanged.
		int i = 0;
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int maxLineHeight = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
					? (int) getResources().getDimension(R.dimen.mxhtemheight)
					: (int) getResources().getDimension(R.dimen.mxitemheight);
			int totalHeight = 0;
			for (; i < listAdapter.getCount(); i++) {
				totalHeight += listView.getDividerHeight() + maxLineHeight;
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight;
			listView.setLayoutParams(params);
			return;
		}
	}

	/**
	 * Applies one reply to the screen, chosen by message.what: 10000 quote labels, 10001
	 * timesharing chart, 10002 trade details, 10003 five-level book, 10004 K-line page, 60001
	 * pushed quotes. Most branches check the reply level by level (valid, state success, DATAS
	 * present), log and stop at the first level that fails, and catch exceptions thrown while
	 * parsing. Being static, it reaches the screen only through the passed activity and the static
	 * tab fields.
	 */
	static void handleUiMessage(ActiyTimesharingKLine line, Message message) {
		switch (message.what) {
		// Quote reply: the first DATAS entry's SETPRICE is given to all three adapters for their
		// price colouring, and NEWPRICE against SETPRICE picks one colour for the latest price,
		// change and change-percent labels.
		case 10000:
			if (message.obj != null) {
				try {
					Map obj = (Map) message.obj;
					if (CommonUtil.isResponseValid(obj)) {
						if (CommonUtil.isStateSuccess(obj)) {
							if (CommonUtil.hasDatas(obj)) {
								List list = (List) obj.get("DATAS");
								if (list != null && list.size() > 0) {
									Map map = (Map) list.get(0);
									line.adapter3.setSetPrice(Float.valueOf((String) map.get("SETPRICE")).floatValue());
									line.adapter1.setSetPrice(Float.valueOf((String) map.get("SETPRICE")).floatValue());
									line.adapter2.setSetPrice((String) map.get("SETPRICE"));
									int loseColor = NumberUtil.compareColor(
											NumberUtil.formatPrice((String) map.get("NEWPRICE"), 1),
											NumberUtil.formatPrice((String) map.get("SETPRICE"), 1));
									line.newpriceTxtView.setTextColor(loseColor);
									line.newpriceTxtView.setText(NumberUtil.formatPrice((String) map.get("NEWPRICE"), 1));
									line.raiseloseTxtView.setTextColor(loseColor);
									line.raiseloseTxtView.setText(NumberUtil.formatPrice((String) map.get("RAISELOSE"), 1));
									line.ZDFTxtView.setTextColor(loseColor);
									line.ZDFTxtView.setText((CharSequence) map.get("ZDF"));
									// A ZDF of "0.00" or "0" is shown as "--"; any other value
									// gets a percent sign, so "1.25" becomes "1.25%".
									if (!"0.00".equals(map.get("ZDF")) && !"0".equals(map.get("ZDF"))) {
										line.ZDFTxtView.setText((String) map.get("ZDF") + "%");
									} else {
										line.ZDFTxtView.setText("--");
									}
									// The open price is coloured by comparing it with SETPRICE,
									// independent of the latest price.
									line.openpriceTxtView.setTextColor(NumberUtil.compareColor((String) map.get("OPENPRICE"),
											(String) map.get("SETPRICE")));
									line.openpriceTxtView.setText(NumberUtil.formatPrice((String) map.get("OPENPRICE"), 1));
									line.setpriceTxtview.setText(NumberUtil.formatPrice((String) map.get("SETPRICE"), 1));
									line.countnumTxtView.setText(NumberUtil.formatCount((String) map.get("CONTNUM"), 1));
									line.hodenumTxtView.setText(NumberUtil.formatCount((String) map.get("HODENUM"), 1));
									break;
								}
								CommonUtil.log("ActiyTimesharingKLine", "获取品种行情失败DATAS数组为空" + obj, 902);
								break;
							}
							CommonUtil.log("ActiyTimesharingKLine", "获取品种行情失败" + obj, 902);
							break;
						}
						CommonUtil.log("ActiyTimesharingKLine", "获取品种行情失败" + obj, 902);
						// Only a non-blank MSG is shown to the user through msgUtil; a failed
						// state without one is only logged.
						if (obj.containsKey("MSG") && obj.get("MSG") != null
								&& !"".equals(obj.get("MSG").toString().trim())) {
							line.msgUtil.showResponseMessage(new TimesharingMessageCallback(line), line, obj);
						}
						break;
					}
					CommonUtil.log("ActiyTimesharingKLine", "获取品种行情发生异常====>" + obj, 902);
					break;
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("ActiyTimesharingKLine", "获取品种行情发生异常===>e--" + e.getMessage(), 902);
					break;
				}
			}
			CommonUtil.log("ActiyTimesharingKLine", "获取品种行情发生异常", 902);
			break;
		// Timesharing reply, which requestTimesharingData wraps in a Bundle with kType "EE" and
		// the reply map in a MapHolder under kLists.
		case 10001:
			if (message.obj != null) {
				try {
					Bundle obj = (Bundle) message.obj;
					Map map = ((MapHolder) obj.get("kLists")).getData();
					if (CommonUtil.isResponseValid(map)) {
						if (CommonUtil.isStateSuccess(map)) {
							if (CommonUtil.hasDatas(map)) {
								line.timesharingData = (ArrayList) map.get("DATAS");
								line.printLog("分时线程==================>发送接收" + System.currentTimeMillis());
								// A reply made for another tab, because klineType changed while it
								// was in flight, or one without data is not drawn; only the
								// loading state is cleared.
								if (line.timesharingData == null || !klineType.equals(obj.getString("kType"))) {
									line.progressBar.setVisibility(View.GONE);
									line.layout_chart.setVisibility(View.VISIBLE);
									line.leftArr.setEnabled(true);
									line.rightArr.setEnabled(true);
									break;
								}
								// A single entry carrying Error is a server error. Either retry
								// code clicks tabBtn01 again so the timesharing load is repeated;
								// any other error is logged and the data dropped.
								if (line.timesharingData.size() == 1
										&& ((Map) line.timesharingData.get(0)).containsKey("Error")) {
									line.progressBar.setVisibility(View.GONE);
									line.layout_chart.setVisibility(View.VISIBLE);
									if (!((String) ((Map) line.timesharingData.get(0)).get("Error"))
											.equals(ServerErrorCode.RETRY_ERROR)
											&& !((String) ((Map) line.timesharingData.get(0)).get("Error"))
													.equals(ServerErrorCode.RETRY_ERROR_ALT)) {
										line.printLog((String) ((Map) line.timesharingData.get(0)).get("Error"));
										line.timesharingData.clear();
									} else {
										line.timesharingData.clear();
										tabBtn01.performClick();
									}
								} else {
									long startTime = System.currentTimeMillis();
									// The reply's WAREID must equal ATradeApp.currentWareId, which
									// the arrow buttons change, so a late reply for the previous
									// instrument is thrown away.
									if (line.timesharingData != null && line.timesharingData.size() > 0
											&& ATradeApp.currentWareId != null
											&& !ATradeApp.currentWareId.equals(map.get("WAREID"))) {
										// 返回的不是当前品种的数据
										line.timesharingData.clear();
										CommonUtil.log("ActiyTimesharingKLine", "KKKKK=======>" + map.get("WAREID"), 901);
										line.leftArr.setEnabled(true);
										line.rightArr.setEnabled(true);
										line.progressBar.setVisibility(View.GONE);
										line.layout_chart.setVisibility(View.VISIBLE);
										break;
									}
									line.printLog("分时线程==================>开始绘制图形" + startTime);
									// Both charts get the same points plus ATradeApp.cachedRecords
									// and differ only in the series key "0" or "1".
									line.chartHight.setMultiLineData(line.timesharingData, ATradeApp.cachedRecords, "0");
									line.chartLow.setMultiLineData(line.timesharingData, ATradeApp.cachedRecords, "1");
									line.layout_chart.setVisibility(View.VISIBLE);
									long endTime = System.currentTimeMillis();
									line.printLog("分时线程==================>开始绘制图形" + endTime);
									line.printLog("分时线程==================>绘制图形所需时间" + (endTime - startTime));
								}
							} else {
								CommonUtil.log("ActiyTimesharingKLine", "获取分时失败" + map, 902);
							}
						} else {
							CommonUtil.log("ActiyTimesharingKLine", "获取分时失败" + map, 902);
							if (map.containsKey("MSG") && map.get("MSG") != null
									&& !"".equals(map.get("MSG").toString().trim())) {
								line.msgUtil.showResponseMessage(new TimesharingMessageListener(line), line, map);
							}
						}
					} else {
						CommonUtil.log("ActiyTimesharingKLine", "获取分时数据出错", 902);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("ActiyTimesharingKLine", "获取分时数据出错" + e.getMessage(), 902);
				}
			} else {
				CommonUtil.log("ActiyTimesharingKLine", "获取分时数据出错", 902);
			}
			// Reached by every path that does not break early, so the arrows come back and the
			// spinner hides even when the reply failed.
			line.leftArr.setEnabled(true);
			line.rightArr.setEnabled(true);
			line.progressBar.setVisibility(View.GONE);
			break;
		// Trade-detail reply, checked by STATE "0" directly instead of through the CommonUtil
		// checks.
		case 10002:
			if (message.obj != null) {
				try {
					Map obj = (Map) message.obj;
					if (obj != null && obj.containsKey("STATE") && obj.get("STATE") != null) {
						if ("0".equals(obj.get("STATE").toString())) {
							if (obj.containsKey("DATAS") && obj.get("DATAS") != null) {
								line.detailData = (ArrayList) obj.get("DATAS");
								if (line.detailData != null) {
									CommonUtil.log("ActiyTimesharingKLine", "获取明细结束", 901);
									line.data2.clear();
									// Fills exactly detailRowCount rows. With 5 details and 12
									// rows, rows 0 to 4 get HQTIME, NEWPRICE and NOWNUM and rows 5
									// to 11 get placeholders; details beyond row 12 are not shown.
									for (int i = 0; i < detailRowCount; i++) {
										TextTriple item = new TextTriple();
										if (line.detailData.size() > i) {
											item.setFirst(((String) ((Map) line.detailData.get(i)).get("HQTIME")).toString());
											item.setSecond(((String) ((Map) line.detailData.get(i)).get("NEWPRICE")).toString());
											item.setThird(((String) ((Map) line.detailData.get(i)).get("NOWNUM")).toString());
											line.data2.add(item);
										} else {
											item.setFirst("--:--:--");
											item.setSecond("--");
											item.setThird("--");
											line.data2.add(item);
										}
									}
									// The list is redrawn by setting the adapter again. notify is
									// called while holding the adapter's own lock, which
									// Object.notify requires.
									synchronized (line.adapter2) {
										line.adapter2.setSetPrice(line.setpriceTxtview.getText().toString());
										line.adapter2.notify();
										line.lvhwb2.setAdapter(line.adapter2);
									}
									line.setListViewHeightBasedOnChildren(line.lvhwb2);
								}
								break;
							}
							// A success state without DATAS, or any state other than "0", resets
							// the list to placeholder rows.
							line.clearDealDetailData();
							CommonUtil.log("ActiyTimesharingKLine", "获取明细失败000" + obj, 902);
							break;
						}
						line.clearDealDetailData();
						CommonUtil.log("ActiyTimesharingKLine", "获取明细失败" + obj, 902);
						break;
					}
					CommonUtil.log("ActiyTimesharingKLine", "获取明细信息发生异常", 902);
					break;
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("ActiyTimesharingKLine", "获取明细信息发生异常" + e.getMessage(), 902);
					break;
				}
			}
			CommonUtil.log("ActiyTimesharingKLine", "获取明细信息失败", 902);
			break;
		// Five-level reply. Sell rows are built from level 5 down to level 1 and buy rows from
		// level 1 up to level 5, so the sell list reads 卖5 to 卖1 and the buy list 买1 to 买5.
		case 10003:
			if (message.obj != null) {
				try {
					Map obj = (Map) message.obj;
					CommonUtil.log("ActiyTimesharingKLine", "获取五档信息成功 ", 901);
					if (CommonUtil.isResponseValid(obj)) {
						if (CommonUtil.isStateSuccess(obj)) {
							if (CommonUtil.hasDatas(obj)) {
								line.fiveSpeedMap = (Map) ((ArrayList) obj.get("DATAS")).get(0);
								CommonUtil.log("ActiyTimesharingKLine", "获取五档信息成功 ", 901);
								if (line.fiveSpeedMap != null) {
									line.data1.clear();
									for (int i = 5; i > 0; i--) {
										HashMap map = new HashMap<>();
										map.put("name", "卖" + i);
										map.put("price", line.fiveSpeedMap.get("SALPRICE" + i));
										map.put("amount", line.fiveSpeedMap.get("SALQTY" + i));
										line.data1.add(map);
									}
									line.data3.clear();
									for (int i = 1; i <= 5; i++) {
										HashMap map = new HashMap<>();
										map.put("name", "买" + i);
										map.put("price", line.fiveSpeedMap.get("BUYPRICE" + i));
										map.put("amount", line.fiveSpeedMap.get("BUYQTY" + i));
										line.data3.add(map);
									}
								}
								// setData and the redraw run even when fiveSpeedMap is null, in
								// which case the previous rows are shown again.
								line.adapter3.setData(line.data3);
								line.adapter1.setData(line.data1);
								line.adapter3.notifyDataSetChanged();
								line.adapter1.notifyDataSetChanged();
								break;
							}
							CommonUtil.log("ActiyTimesharingKLine", "获取五档信息失败" + obj, 902);
							break;
						}
						CommonUtil.log("ActiyTimesharingKLine", "获取五档信息失败" + obj, 902);
						break;
					}
					CommonUtil.log("ActiyTimesharingKLine", "获取五档信息出错" + obj, 902);
					break;
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("ActiyTimesharingKLine", "获取五档信息出错" + e.getMessage(), 902);
					break;
				}
			}
			CommonUtil.log("ActiyTimesharingKLine", "获取五档信息出错", 902);
			break;
		// K-line reply: merges the fetched page into mKLineData by HQTIME, keeps at most pageSize
		// + 100 entries, redraws both charts, and after a tab's first load moves the x-axis window
		// to the join between stored and new bars.
		case 10004:
			if (message.obj != null) {
				try {
					Bundle obj = (Bundle) message.obj;
					Map map = ((MapHolder) obj.get("kLists")).getData();
					if (CommonUtil.isResponseValid(map)) {
						if (CommonUtil.isStateSuccess(map)) {
							if (CommonUtil.hasDatas(map)) {
								new ArrayList<>();
								ArrayList list = (ArrayList) map.get("DATAS");
								line.printLog("最后一页k线的个数改变==============>" + line.mKLineData.size());
								// Skipped unless klineRequested is set and the reply's kType still
								// equals klineType, so a reply for a tab that was left in the
								// meantime only re-enables the controls.
								if (!klineRequested || line.mKLineData == null || !klineType.equals(obj.getString("kType"))) {
									line.chartHight.setEnabled(true);
									line.leftArr.setEnabled(true);
									line.rightArr.setEnabled(true);
									break;
								}
								// An Error-only page steps klinePage back, or on page 1 draws
								// empty charts. A retry code clicks the tab button for the current
								// type again, E to tabBtn02 up to D to tabBtn09 and G to tabBtn08,
								// so the load is repeated.
								if (list.size() == 1 && ((Map) list.get(0)).containsKey("Error")) {
									line.progressBar.setVisibility(View.GONE);
									line.layout_chart.setVisibility(View.VISIBLE);
									if (klinePage > 1) {
										klinePage--;
									} else if (klinePage == 1) {
										line.mKLineData = new ArrayList<>();
										line.chartHight.setChartData(line.mKLineData, "2", pageSize, klineInitialLoad, klinePage);
										line.chartLow.setChartData(line.mKLineData, "3", pageSize, klineInitialLoad, klinePage);
									}
									if (!((String) ((Map) list.get(0)).get("Error")).equals(ServerErrorCode.RETRY_ERROR)
											&& !((String) ((Map) list.get(0)).get("Error"))
													.equals(ServerErrorCode.RETRY_ERROR_ALT)) {
										((String) ((Map) list.get(0)).get("Error")).equals(ServerErrorCode.RETRY_ERROR_ALT);
									} else if (klineType.equals("E")) {
										tabBtn02.performClick();
									} else if (klineType.equals("F")) {
										tabBtn03.performClick();
									} else if (klineType.equals("H")) {
										tabBtn04.performClick();
									} else if (klineType.equals("A")) {
										tabBtn05.performClick();
									} else if (klineType.equals("B")) {
										tabBtn06.performClick();
									} else if (klineType.equals("C")) {
										tabBtn07.performClick();
									} else if (klineType.equals("D")) {
										tabBtn09.performClick();
									} else if (klineType.equals("G")) {
										tabBtn08.performClick();
									}
									line.chartHight.setEnabled(true);
									line.leftArr.setEnabled(true);
									line.rightArr.setEnabled(true);
									break;
								}
								line.printLog("k线的个数000==============>" + line.mKLineData.size());
								// Times are compared as the int parsed from HQTIME after its first
								// three characters. A missing or empty HQTIME counts as 0, and
								// text that does not parse throws into the catch at the end of
								// this branch.
								long oldFirstTime = 0L;
								String newFirstStr = (String) ((Map) list.get(0)).get("HQTIME");
								String newLastStr = (String) ((Map) list.get(list.size() - 1)).get("HQTIME");
								long newFirstTime;
								if (newFirstStr != null && !newFirstStr.equals("")) {
									newFirstTime = Integer.valueOf(newFirstStr.substring(3)).intValue();
								} else {
									newFirstTime = 0L;
								}
								long newLastTime;
								if (newLastStr != null && !newLastStr.equals("")) {
									newLastTime = Integer.valueOf(newLastStr.substring(3)).intValue();
								} else {
									newLastTime = 0L;
								}
								long startTime = System.currentTimeMillis();
								line.printLog("K线==================>开始绘制图形" + startTime);
								long oldLastTime;
								if (line.mKLineData != null && line.mKLineData.size() > 0) {
									// 将新取得的一页与已有数据按时间合并
									String oldFirstStr = (String) ((Map) line.mKLineData.get(0)).get("HQTIME");
									String oldLastStr = (String) ((Map) line.mKLineData.get(line.mKLineData.size() - 1))
											.get("HQTIME");
									if (oldFirstStr != null && !oldFirstStr.equals("")) {
										oldFirstTime = Integer.valueOf(oldFirstStr.substring(3)).intValue();
									}
									if (oldLastStr != null && !oldLastStr.equals("")) {
										oldLastTime = Integer.valueOf(oldLastStr.substring(3)).intValue();
									} else {
										oldLastTime = 0L;
									}
									// A page that lies wholly inside the stored range adds
									// nothing, so the charts keep what they show; for example
									// stored 100..199 and a page of 120..160.
									if (oldFirstTime <= newFirstTime && oldLastTime >= newLastTime) {
										line.chartHight.setEnabled(true);
										klineStartA = 0;
										klineStartB = 0;
										line.progressBar.setVisibility(View.GONE);
										line.layout_chart.setVisibility(View.VISIBLE);
										if (klinePage == 1) {
											klineInitialLoad = true;
										}
										line.leftArr.setEnabled(true);
										line.rightArr.setEnabled(true);
										break;
									}
									// The page ends before the stored data does: stored entries
									// later than the page are appended after it. With pageSize 60,
									// stored 200..299 and page 150..199 the list becomes 150..299,
									// 150 entries under the cap of 160, and klineMidIndex becomes
									// 50, the first entry at or after 200.
									if (oldLastTime > newLastTime) {
										for (int i = 0; i < line.mKLineData.size(); i++) {
											String timeStr = (String) ((Map) line.mKLineData.get(i)).get("HQTIME");
											if (timeStr != null && !timeStr.equals("")
													&& Integer.valueOf(timeStr.substring(3)).intValue() > newLastTime) {
												list.add((Map) line.mKLineData.get(i));
											}
										}
										line.mKLineData.clear();
										// This branch grows the list toward earlier times, and the
										// trim keeps the earliest pageSize + 100 entries.
										for (int i = 0; i < pageSize + 100 && i < list.size(); i++) {
											line.mKLineData.add((Map) list.get(i));
										}
										for (int i = 0; i < line.mKLineData.size(); i++) {
											String timeStr = (String) ((Map) line.mKLineData.get(i)).get("HQTIME");
											if (timeStr != null && !timeStr.equals("")
													&& Integer.valueOf(timeStr.substring(3)).intValue() >= oldFirstTime) {
												line.klineMidIndex = i;
												break;
											}
										}
									} else {
										// The page reaches past the stored data. Stored entries
										// before the page start go in front of it, in their own
										// order, because each is inserted at 0 while walking
										// backwards. With stored 100..199 and page 150..249,
										// entries 100..149 go in front, giving 100..249.
										String firstStr = (String) ((Map) list.get(0)).get("HQTIME");
										if (firstStr != null && !firstStr.equals("")) {
											long firstTime = Integer.valueOf(firstStr.substring(3)).intValue();
											if (newFirstTime <= oldLastTime) {
												for (int i = 0; i < line.mKLineData.size(); i++) {
													String timeStr = (String) ((Map) line.mKLineData.get(i)).get("HQTIME");
													if (timeStr != null && !timeStr.equals("")
															&& Integer.valueOf(timeStr.substring(3)).intValue() >= firstTime) {
														for (int j = i - 1; j >= 0; j--) {
															list.add(0, (Map) line.mKLineData.get(j));
														}
														break;
													}
												}
											} else {
												// No overlap at all, so the whole stored list goes
												// in front of the page.
												list.addAll(0, line.mKLineData);
											}
											line.mKLineData.clear();
											if (list.size() <= pageSize + 100) {
												line.mKLineData = list;
											} else {
												// Over the cap the latest pageSize + 100 entries are
												// kept; 200 entries with pageSize 60 keep indices 40
												// to 199.
												for (int i = list.size() - 100 - pageSize; i < list.size(); i++) {
													line.mKLineData.add((Map) list.get(i));
												}
											}
											// klineMidIndex is one past the first entry at or
											// after the old last time; in the example above the
											// entry at 199 is index 99, so it becomes 100.
											for (int i = 0; i < line.mKLineData.size(); i++) {
												String timeStr = (String) ((Map) line.mKLineData.get(i)).get("HQTIME");
												if (timeStr != null && !timeStr.equals("")
														&& Integer.valueOf(timeStr.substring(3)).intValue() >= oldLastTime) {
													line.klineMidIndex = i + 1;
													break;
												}
											}
										}
									}
								} else {
									// First page for this tab: it is taken as it is, and
									// oldLastTime 0 leaves the x-axis window to setChartData.
									line.mKLineData = list;
									oldLastTime = 0L;
								}
								// An empty merged list steps klinePage back while it is above 1
								// and draws empty charts.
								if (line.mKLineData.size() == 0) {
									if (klinePage > 1) {
										klinePage--;
									}
									line.chartHight.setChartData(line.mKLineData, "2", pageSize, klineInitialLoad, klinePage);
									line.chartLow.setChartData(line.mKLineData, "3", pageSize, klineInitialLoad, klinePage);
								} else if (line.mKLineData.size() > 0) {
									klineStartA = 0;
									klineStartB = 0;
									line.chartHight.setChartData(line.mKLineData, "2", pageSize, klineInitialLoad, klinePage);
									line.chartLow.setChartData(line.mKLineData, "3", pageSize, klineInitialLoad, klinePage);
									// After an older page the window shows bars klineMidIndex + 1
									// to klineMidIndex + pageSize, 51 to 110 in the first example.
									// After a later page it ends at klineMidIndex, 41 to 100 in
									// the second. Both are skipped while initialLoad is true, so a
									// freshly chosen tab keeps the placement setChartData gives
									// it.
									if (oldLastTime != 0L && newLastTime != 0L && oldLastTime > newLastTime && !line.initialLoad) {
										line.chartHight.chartModel.setXAxisMax((double) (line.klineMidIndex + pageSize));
										line.chartHight.chartModel.setXAxisMin((double) (line.klineMidIndex + 1));
										line.chartLow.chartModel.setXAxisMax((double) (line.klineMidIndex + pageSize));
										line.chartLow.chartModel.setXAxisMin((double) (line.klineMidIndex + 1));
										Log.e("ActiyTimesharingKLine", "1 write miCount + 1  min:" + (line.klineMidIndex + 1)
												+ "max" + (line.klineMidIndex + pageSize));
										line.chartHight.postRedraw();
										line.chartLow.postRedraw();
									} else if (oldLastTime != 0L && newLastTime != 0L && !line.initialLoad) {
										line.chartHight.chartModel.setXAxisMax((double) line.klineMidIndex);
										line.chartHight.chartModel.setXAxisMin((double) (line.klineMidIndex - pageSize + 1));
										line.chartLow.chartModel.setXAxisMax((double) line.klineMidIndex);
										line.chartLow.chartModel.setXAxisMin((double) (line.klineMidIndex - pageSize + 1));
										line.chartHight.postRedraw();
										line.chartLow.postRedraw();
									}
									line.progressBar.setVisibility(View.GONE);
									line.layout_chart.setVisibility(View.VISIBLE);
									if (klinePage == 1) {
										klineInitialLoad = true;
									}
									long endTime = System.currentTimeMillis();
									line.printLog("K线==================>结束绘制图形" + endTime);
									line.printLog("K线==================>绘制图形所需时间" + (endTime - startTime));
									// A new PageScrollListener bound to the activity is attached
									// to the upper chart after each page that is drawn.
									line.chartHight.setListener(new PageScrollListener(line));
								}
								line.chartHight.setEnabled(true);
							} else {
								CommonUtil.log("ActiyTimesharingKLine", "获取K线失败" + map, 902);
							}
						} else {
							CommonUtil.log("ActiyTimesharingKLine", "获取K线失败" + map, 902);
							if (map.containsKey("MSG") && map.get("MSG") != null
									&& !"".equals(map.get("MSG").toString().trim())) {
								line.msgUtil.showResponseMessage(new KLineMessageListener(line), line, map);
							}
						}
					} else {
						CommonUtil.log("ActiyTimesharingKLine", "获取K线数据出错", 902);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("ActiyTimesharingKLine", "解析K线数据发生异常", 902);
					line.layout_chart.setVisibility(View.VISIBLE);
					line.chartHight.setEnabled(true);
				}
			} else {
				CommonUtil.log("ActiyTimesharingKLine", "获取K线发生异常", 902);
			}
			// As in the timesharing branch, every path that does not break early ends with the
			// arrows enabled and the spinner hidden.
			line.leftArr.setEnabled(true);
			line.rightArr.setEnabled(true);
			line.progressBar.setVisibility(View.GONE);
			break;
		case 60001:
			// 推送的实时行情
			if (message.obj == null || "".equals(message.obj)) {
				CommonUtil.log("ActiyTimesharingKLine", "获取品种行情发生异常", 902);
				break;
			}
			try {
				// Only entries with MODE "JQ" for the current instrument are applied. Each one
				// updates the quote labels and rebuilds both five-level lists straight from the
				// pushed keys, in the same row order as the five-level reply.
				List obj = (List) message.obj;
				if (!CommonUtil.isEmpty(obj)) {
					for (int i = 0; i < obj.size(); i++) {
						Map quote = (Map) obj.get(i);
						if ("JQ".equals(quote.get("MODE")) && quote.containsKey("WAREID")
								&& ((String) quote.get("WAREID")).equals(ATradeApp.currentWareId)) {
							int loseColor = NumberUtil.compareColor(
									NumberUtil.formatDecimal((String) quote.get("NEWPRICE"), 2),
									NumberUtil.formatDecimal((String) quote.get("SETPRICE"), 2));
							line.newpriceTxtView.setTextColor(loseColor);
							line.newpriceTxtView.setText(NumberUtil.formatPrice((String) quote.get("NEWPRICE"), 1));
							line.raiseloseTxtView.setTextColor(loseColor);
							line.raiseloseTxtView.setText(NumberUtil.formatPrice((String) quote.get("RAISELOSE"), 1));
							line.ZDFTxtView.setTextColor(loseColor);
							line.ZDFTxtView.setText((CharSequence) quote.get("ZDF"));
							if (!"0.00".equals(quote.get("ZDF")) && !"0".equals(quote.get("ZDF"))) {
								line.ZDFTxtView.setText((String) quote.get("ZDF") + "%");
							} else {
								line.ZDFTxtView.setText("--");
							}
							line.openpriceTxtView.setTextColor(NumberUtil.compareColor((String) quote.get("OPENPRICE"),
									(String) quote.get("SETPRICE")));
							line.openpriceTxtView.setText(NumberUtil.formatPrice((String) quote.get("OPENPRICE"), 1));
							// Unlike the other label updates, the pushed SETPRICE goes through
							// formatDecimal with 2, and the 10002 branch later reads this label
							// back as the adapter's set price.
							line.setpriceTxtview.setText(NumberUtil.formatDecimal((String) quote.get("SETPRICE"), 2));
							line.countnumTxtView.setText(NumberUtil.formatCount((String) quote.get("CONTNUM"), 1));
							line.hodenumTxtView.setText(NumberUtil.formatCount((String) quote.get("HODENUM"), 1));
							line.data1.clear();
							for (int j = 5; j > 0; j--) {
								HashMap map = new HashMap<>();
								map.put("name", "卖" + j);
								map.put("price", quote.get("SALPRICE" + j));
								map.put("amount", quote.get("SALQTY" + j));
								line.data1.add(map);
							}
							line.data3.clear();
							for (int j = 1; j <= 5; j++) {
								HashMap map = new HashMap<>();
								map.put("name", "买" + j);
								map.put("price", quote.get("BUYPRICE" + j));
								map.put("amount", quote.get("BUYQTY" + j));
								line.data3.add(map);
							}
							line.adapter3.setData(line.data3);
							line.adapter1.setData(line.data1);
							line.adapter3.notifyDataSetChanged();
							line.adapter1.notifyDataSetChanged();
							TextTriple item = new TextTriple();
							// A pushed NOWNUM that is missing, null or "0" adds no detail row, and
							// this break also leaves the loop, so later entries in the same push
							// are not looked at.
							if (!quote.containsKey("NOWNUM") || quote.get("NOWNUM") == null
									|| "0".equals(quote.get("NOWNUM"))) {
								break;
							}
							item.setThird((String) quote.get("NOWNUM"));
							if (quote.containsKey("HQTIME") && quote.get("HQTIME") != null) {
								item.setFirst(CommonUtil.formatTime((String) quote.get("HQTIME")));
							}
							if (quote.containsKey("NEWPRICE") && quote.get("NEWPRICE") != null) {
								item.setSecond((String) quote.get("NEWPRICE"));
							}
							// The list keeps its size. With 3 filled rows out of 12, the new item
							// goes to row 3 and the last placeholder is removed; with all 12
							// filled, row 0 is removed and the item is appended at the end.
							if (line.data2 != null && line.data2.size() > 0) {
								synchronized (line.adapter2) {
									// 填到第一个空行，没有空行则滚动
									for (int j = 0; j < line.data2.size(); j++) {
										if (((TextTriple) line.data2.get(j)).getFirst().contains("-")) {
											line.data2.add(j, item);
											line.data2.remove(line.data2.size() - 1);
											break;
										}
										if (j == line.data2.size() - 1) {
											line.data2.remove(0);
											line.data2.add(item);
										}
									}
									line.adapter2.notifyDataSetChanged();
								}
								line.setListViewHeightBasedOnChildren(line.lvhwb2);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.log("ActiyTimesharingKLine", "获取品种行情发生异常===>" + e.getMessage(), 902);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Creates a new TimesharingDetailThread bound to the activity and starts it; each call makes a
	 * fresh thread.
	 */
	static void startTimesharingThread(ActiyTimesharingKLine line) {
		line.timesharingThread = new TimesharingDetailThread(line);
		line.timesharingThread.start();
	}

	/**
	 * Passes the flag to setCrossHairHidden on each chart that is already bound.
	 */
	private void setChartViewStatus(boolean show) {
		if (chartLow != null) {
			chartLow.setCrossHairHidden(show);
		}
		if (chartHight != null) {
			chartHight.setCrossHairHidden(show);
		}
	}

	/**
	 * Queries page klinePage of the current type for ATradeApp.currentWareId on the calling
	 * thread, then posts a 10004 message whose Bundle holds the type the request was made for
	 * under kType and the reply in a MapHolder under kLists. On any exception the message is still
	 * sent with obj left null, which the 10004 branch logs.
	 */
	static void requestKLineData(ActiyTimesharingKLine line) {
		Message message = line.handler.obtainMessage(10004);
		new HashMap<>();
		try {
			// The type is read once into a local, so the reply stays labelled with the type it was
			// fetched for even if klineType changes during the call; the handler uses that label
			// to drop replies for a tab that was left.
			String type = klineType;
			long startTime = System.currentTimeMillis();
			line.printLog("K线请求网络==================>请求网络开始" + startTime);
			Map map = line.tradeTimeServerable.queryKLine(ATradeApp.currentWareId, type, "100",
					String.valueOf(klinePage));
			line.printLog("K线数据获取==================>" + map);
			line.printLog("K线数据获取size==================>" + map.size());
			line.printLog("K线==================>请求网络所需时间：" + (System.currentTimeMillis() - startTime));
			if (map == null) {
				return;
			}
			line.printLog("k线数据的页码=======================>" + klinePage);
			Bundle bundle = new Bundle();
			bundle.putString("kType", type);
			MapHolder serializableMap = new MapHolder();
			serializableMap.setData(map);
			bundle.putSerializable("kLists", serializableMap);
			message.obj = bundle;
			// Marks that a reply is ready; the 10004 branch ignores replies while this flag is
			// false.
			klineRequested = true;
			long endTime = System.currentTimeMillis();
			line.printLog("K线==================>请求网络结束" + endTime);
			line.printLog("K线==================>请求网络到发送UI所需时间：" + (endTime - startTime));
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("ActiyTimesharingKLine", "获取K线发生异常", 902);
		}
		message.sendToTarget();
	}

	/**
	 * Queries timesharing for the current instrument with a WAREID form pair and posts a 10001
	 * message labelled kType "EE". A null reply is wrapped as an empty map, which then goes
	 * through the same checks in the handler; on an exception the message goes out with obj null.
	 */
	static void requestTimesharingData(ActiyTimesharingKLine line) {
		Message message = line.handler.obtainMessage(10001);
		new HashMap<>();
		List list = new ArrayList<>();
		list.add(new BasicNameValuePair("WAREID", ATradeApp.currentWareId));
		try {
			line.printLog("分时线程==================>进入");
			long startTime = System.currentTimeMillis();
			line.printLog("分时线程==================>请求网络开始" + startTime);
			Map map = line.tradeTimeServerable.queryTimesharing(list);
			Map result = map == null ? new HashMap() : map;
			Bundle bundle = new Bundle();
			bundle.putString("kType", "EE");
			MapHolder serializableMap = new MapHolder();
			serializableMap.setData(result);
			bundle.putSerializable("kLists", serializableMap);
			message.obj = bundle;
			long endTime = System.currentTimeMillis();
			line.printLog("分时线程==================>请求网络结束" + endTime);
			line.printLog("分时线程==================>请求网络所需时间：" + (endTime - startTime));
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("ActiyTimesharingKLine", "获取分时数据发生异常" + e.getMessage(), 902);
		}
		message.sendToTarget();
	}

	/**
	 * Shorthand for CommonUtil.log under this class's tag, used for progress and timing traces.
	 */
	final void printLog(String msg) {
		CommonUtil.log("ActiyTimesharingKLine", msg, 901);
	}

	/**
	 * Turns off initialLoad so that later merged K-line pages move the x-axis window.
	 */
	static void clearInitialLoad(ActiyTimesharingKLine line) {
		line.initialLoad = false;
	}

	/**
	 * Resets the detail list to detailRowCount placeholder rows, sets the adapter again so the
	 * list redraws, and resizes the list to the rows.
	 */
	final void clearDealDetailData() {
		data2.clear();
		for (int i = 0; i < detailRowCount; i++) {
			TextTriple mTextTriple = new TextTriple();
			mTextTriple.setFirst("--:--:--");
			mTextTriple.setSecond("--");
			mTextTriple.setThird("--");
			data2.add(mTextTriple);
		}
		synchronized (adapter2) {
			adapter2.notify();
			lvhwb2.setAdapter(adapter2);
		}
		setListViewHeightBasedOnChildren(lvhwb2);
	}

	/**
	 * Resets paging to page 1 and clears klineRequested. Every K-line tab selection calls it
	 * before its request, so pages and replies of the previous tab do not carry over.
	 */
	private static void clearKData() {
		klinePage = 1;
		klineStartA = 0;
		klineStartB = 0;
		klineRequested = false;
	}

	/**
	 * Hides chartBtn only in portrait; in landscape the button is left as it is.
	 */
	private void hideChartBtn_switchTab() {
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			chartBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Highlights the tab at tabIndex, sets klineType for it and scrolls the strip by tabIndex
	 * scaled 80-unit steps, without loading data; onWindowFocusChanged calls it after restoring a
	 * tab. For tabIndex 3 the strip moves by 3 × scale(80) and scroLeft grows by the same amount.
	 */
	private void switchTab() {
		switch (tabIndex) {
		case 0:
			klineType = "EE";
			leftBtn.setVisibility(View.VISIBLE);
			leftBtnH.setVisibility(View.GONE);
			tabBtn02.setBackgroundResource(R.drawable.time_kline_btn);
			tabBtn01.setBackgroundResource(R.drawable.time_kline_hbtn);
			horWig.scrollBy(tabIndex * ScreenMetrics.getInstance().scale(80), 0);
			chartBtn.setVisibility(View.VISIBLE);
			scroLeft += tabIndex * ScreenMetrics.getInstance().scale(80);
			break;
		case 1:
			tabBtn03.setBackgroundResource(R.drawable.time_kline_btn);
			tabBtn02.setBackgroundResource(R.drawable.time_kline_hbtn);
			horWig.scrollBy(tabIndex * ScreenMetrics.getInstance().scale(80), 0);
			scroLeft += tabIndex * ScreenMetrics.getInstance().scale(80);
			hideChartBtn_switchTab();
			klineType = "E";
			break;
		case 2:
			tabBtn04.setBackgroundResource(R.drawable.time_kline_btn);
			tabBtn03.setBackgroundResource(R.drawable.time_kline_hbtn);
			horWig.scrollBy(tabIndex * ScreenMetrics.getInstance().scale(80), 0);
			scroLeft += tabIndex * ScreenMetrics.getInstance().scale(80);
			hideChartBtn_switchTab();
			klineType = "F";
			break;
		case 3:
			tabBtn05.setBackgroundResource(R.drawable.time_kline_btn);
			tabBtn04.setBackgroundResource(R.drawable.time_kline_hbtn);
			horWig.scrollBy(tabIndex * ScreenMetrics.getInstance().scale(80), 0);
			scroLeft += tabIndex * ScreenMetrics.getInstance().scale(80);
			klineType = "H";
			break;
		case 4:
			tabBtn06.setBackgroundResource(R.drawable.time_kline_btn);
			tabBtn05.setBackgroundResource(R.drawable.time_kline_hbtn);
			horWig.scrollBy(tabIndex * ScreenMetrics.getInstance().scale(80), 0);
			scroLeft += tabIndex * ScreenMetrics.getInstance().scale(80);
			hideChartBtn_switchTab();
			rightBtnH.setVisibility(View.VISIBLE);
			rightBtn.setVisibility(View.GONE);
			klineType = "A";
			break;
		case 5:
			tabBtn07.setBackgroundResource(R.drawable.time_kline_btn);
			tabBtn06.setBackgroundResource(R.drawable.time_kline_hbtn);
			rightBtnH.setVisibility(View.VISIBLE);
			rightBtn.setVisibility(View.GONE);
			horWig.scrollBy(tabIndex * ScreenMetrics.getInstance().scale(80), 0);
			hideChartBtn_switchTab();
			klineType = "B";
			break;
		case 6:
			tabBtn09.setBackgroundResource(R.drawable.time_kline_btn);
			tabBtn07.setBackgroundResource(R.drawable.time_kline_hbtn);
			rightBtnH.setVisibility(View.VISIBLE);
			rightBtn.setVisibility(View.GONE);
			// The last tabs scroll only while scroLeft is under three steps, so the strip is not
			// pushed further once it has moved that far.
			if (scroLeft < ScreenMetrics.getInstance().scale(80) * 3) {
				horWig.scrollBy(tabIndex * ScreenMetrics.getInstance().scale(80), 0);
			}
			hideChartBtn_switchTab();
			klineType = "C";
			break;
		case 7:
			tabBtn08.setBackgroundResource(R.drawable.time_kline_btn);
			tabBtn09.setBackgroundResource(R.drawable.time_kline_hbtn);
			rightBtnH.setVisibility(View.VISIBLE);
			rightBtn.setVisibility(View.GONE);
			if (scroLeft < ScreenMetrics.getInstance().scale(80) * 3) {
				horWig.scrollBy(tabIndex * ScreenMetrics.getInstance().scale(80), 0);
			}
			hideChartBtn_switchTab();
			klineType = "D";
			break;
		case 8:
			// Tab 8 also resets paging and every tab background before highlighting tabBtn08, and
			// hides both chart buttons and the bottom panel.
			clearKData();
			for (int i = 0; i < tabArray.length; i++) {
				tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
			}
			if (scroLeft < ScreenMetrics.getInstance().scale(80) * 3) {
				horWig.scrollBy(tabIndex * ScreenMetrics.getInstance().scale(80), 0);
			}
			tabBtn08.setBackgroundResource(R.drawable.time_kline_hbtn);
			hideChartBtn_switchTab();
			rightBtnH.setVisibility(View.GONE);
			rightBtn.setVisibility(View.VISIBLE);
			chartBtn.setVisibility(View.GONE);
			chartBtn1.setVisibility(View.GONE);
			layout_bottom.setVisibility(View.GONE);
			tabIndex = 8;
			klineType = "G";
			break;
		default:
			break;
		}
	}

	/**
	 * Online, runs TradeTimeLoadTask: a finished task is replaced by a new one, a pending one is
	 * started, and a running one is left alone so repeated taps do not stack loads. Offline, the
	 * loading state is undone and the network error shown, since no reply will come to do it.
	 */
	private void refreshQuotation() {
		if (isNetworkAvailable(this)) {
			if (tradeTimeLoadTask == null) {
				tradeTimeLoadTask = new TradeTimeLoadTask(this);
			}
			if (tradeTimeLoadTask.getStatus() == AsyncTask.Status.FINISHED) {
				tradeTimeLoadTask = new TradeTimeLoadTask(this);
				tradeTimeLoadTask.execute((Void) null);
			} else if (tradeTimeLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
				printLog("正在更新数据......");
			} else if (tradeTimeLoadTask.getStatus() == AsyncTask.Status.PENDING) {
				tradeTimeLoadTask.execute((Void) null);
			}
		} else {
			// 进度条隐藏
			progressBar.setVisibility(View.GONE);
			layout_chart.setVisibility(View.VISIBLE);
			leftArr.setEnabled(true);
			rightArr.setEnabled(true);
			showNetworkError();
		}
	}

	/**
	 * 启动K线刷新
	 */
	final void getKLineData() {
		// Online, starts a new TimesharingUpdateThread. Offline, replaces mKLineData with an empty
		// list, draws empty charts and re-enables the controls, since no reply will arrive to do
		// it.
		if (isNetworkAvailable(this)) {
			klineThread = new TimesharingUpdateThread(this);
			klineThread.start();
		} else {
			progressBar.setVisibility(View.GONE);
			layout_chart.setVisibility(View.VISIBLE);
			leftArr.setEnabled(true);
			rightArr.setEnabled(true);
			mKLineData = new ArrayList<>();
			chartHight.setChartData(mKLineData, "2", pageSize, klineInitialLoad, klinePage);
			chartLow.setChartData(mKLineData, "3", pageSize, klineInitialLoad, klinePage);
			showNetworkError();
		}
	}

	@Override
	protected final String getPageName() {
		return "分时K线-ActiyTimesharingKLine";
	}

	@Override
	public final int getLayoutId() {
		// Picks the landscape layout with a fullscreen window, or the portrait layout, and resets
		// klineType to timesharing in both cases.
		int contentView;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			klineType = "EE";
			contentView = R.layout.timesharingkline_horscreen;// 横屏
		} else {
			klineType = "EE";
			contentView = R.layout.timesharingkline;// 竖屏
		}
		return contentView;
	}

	@Override
	protected final void initData() {
		// Registers the activity with the app, creates the watchlist store and the query service,
		// and records the elapsed-realtime start.
		ATradeApp.getInstance().registerActivity(this);
		optionalStore = new OptionalStore(this);
		tradeTimeServerable = new ListQueryBll();
		msg = new Message();
		onResume_time = SystemClock.elapsedRealtime();
	}

	@Override
	protected final void initViews() {
		// The handler has to exist before any loader or the push thread posts to it, so it is
		// built first.
		handler = new TimesharingHandler(this);
		msgUtil = new ResponseHandler();
		titleTxt = (TextView) findViewById(R.id.txtTitle);
		newpriceTxtView = (TextView) findViewById(R.id.newpriceTxtView);
		raiseloseTxtView = (TextView) findViewById(R.id.raiseloseTxtView);
		ZDFTxtView = (TextView) findViewById(R.id.ZDFTxtView);
		openpriceTxtView = (TextView) findViewById(R.id.openpriceTxtView);
		setpriceTxtview = (TextView) findViewById(R.id.setpriceTxtview);
		countnumTxtView = (TextView) findViewById(R.id.countnumTxtView);
		hodenumTxtView = (TextView) findViewById(R.id.hodenumTxtView);
		nameTxtView = (TextView) findViewById(R.id.txtName);
		horWig = (WigHorScrView) findViewById(R.id.wighorView);
		leftBtn = (Button) findViewById(R.id.left_btn);
		leftBtnH = (Button) findViewById(R.id.left_btnh);
		rightBtn = (Button) findViewById(R.id.right_btn);
		rightBtnH = (Button) findViewById(R.id.right_btnh);
		chartBtn = (ImageButton) findViewById(R.id.chartBtn);
		chartBtn1 = (ImageButton) findViewById(R.id.chartBtn1);
		leftArr = (ImageView) findViewById(R.id.imgViewLeft);
		rightArr = (ImageView) findViewById(R.id.imgViewRight);
		tabBtn01 = (Button) findViewById(R.id.tabBtn01);
		tabBtn02 = (Button) findViewById(R.id.tabBtn02);
		tabBtn03 = (Button) findViewById(R.id.tabBtn03);
		tabBtn04 = (Button) findViewById(R.id.tabBtn04);
		tabBtn05 = (Button) findViewById(R.id.tabBtn05);
		tabBtn06 = (Button) findViewById(R.id.tabBtn06);
		tabBtn07 = (Button) findViewById(R.id.tabBtn07);
		tabBtn08 = (Button) findViewById(R.id.tabBtn08);
		tabBtn09 = (Button) findViewById(R.id.tabBtn09);
		chartHight = (MyGraphicalView) findViewById(R.id.chart);
		chartLow = (MyGraphicalView) findViewById(R.id.chartNum);
		chartHight.setOnTouchListener(this);
		chartLow.setOnTouchListener(this);
		layout_chart = (LinearLayout) findViewById(R.id.time_line_layout);
		layout_chart.setOnTouchListener(this);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			optBack = (LinearLayout) findViewById(R.id.optBack);
			optBack.setOnClickListener(this);
			marketLogo = (ImageView) findViewById(R.id.imgMarket_logo);
			marketLogo.setVisibility(View.GONE);
		} else {
			set = (ImageButton) findViewById(R.id.ibtnSet);
			set.setOnClickListener(this);
			back = (ImageButton) findViewById(R.id.ibtnBack);
			back.setOnClickListener(this);
			marketLogo = (ImageView) findViewById(R.id.imgMarket_logo);
			marketLogo.setVisibility(View.GONE);
		}
		layout_bottom = (LinearLayout) findViewById(R.id.myView);
		progressBar = (ProgressBar) findViewById(R.id.proBar_quotation);
		(tabArray = new Button[9])[0] = (Button) tabBtn01;
		tabArray[1] = (Button) tabBtn02;
		tabArray[2] = (Button) tabBtn03;
		tabArray[3] = (Button) tabBtn04;
		tabArray[4] = (Button) tabBtn05;
		tabArray[5] = (Button) tabBtn06;
		tabArray[6] = (Button) tabBtn07;
		tabArray[7] = (Button) tabBtn08;
		tabArray[8] = (Button) tabBtn09;
		/* 五档-顶部行情视图创建-START */
		chartRight1 = (RelativeLayout) findViewById(R.id.chartRight1);
		chartRight1.setOnClickListener(this);
		fiveSpeedBtn1 = (Button) findViewById(R.id.fiveSpeed1);
		fiveSpeedBtn1.setOnClickListener(this);
		detailBtn1 = (Button) findViewById(R.id.detail1);
		detailBtn1.setOnClickListener(this);
		chartRight2 = (RelativeLayout) findViewById(R.id.chartRight2);
		chartRight2.setOnClickListener(this);
		detailBtn2 = (Button) findViewById(R.id.detail2);
		detailBtn2.setOnClickListener(this);
		fiveSpeedBtn2 = (Button) findViewById(R.id.fiveSpeed2);
		fiveSpeedBtn2.setOnClickListener(this);
		vTop = chartRight1.findViewById(R.id.toplyt);
		meihua1 = chartRight2.findViewById(R.id.kline_Detail_llyt);
		vMany = (ViewAnimator) findViewById(R.id.viewaniFiveMx);
		// aindex 1 selects the flip for both directions, and the 390 ms duration is given to all
		// three animations.
		aindex = 1;
		mDuration = 390;
		inAnimation = new Animation[3];
		outAnimation = new Animation[3];
		// Scales x from 0.1 to 1.0 with y fixed at 1.0; the same object serves as both in and out
		// animation.
		inAnimation[0] = new ScaleAnimation(0.1f, 1.0f, 1.0f, 1.0f);
		outAnimation[0] = inAnimation[0];
		inAnimation[0].setDuration(mDuration);
		inAnimation[0].setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.accelerate_interpolator));
		inAnimation[1] = new FlipAnimation();
		outAnimation[1] = inAnimation[1];
		inAnimation[1].setDuration(mDuration);
		inAnimation[2] = new TranslateAnimation(0f, 100f, 0f, 0f);
		inAnimation[2].setDuration(mDuration);
		outAnimation[2] = inAnimation[2];
		inAnimation[2].setRepeatMode(-1);
		inAnimation[2].setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.accelerate_decelerate_interpolator));
		vMany.setInAnimation(inAnimation[aindex]);
		vMany.setOutAnimation(outAnimation[aindex]);
		/* 五档-顶部行情视图创建-END */
		horWig.setScrollListener(this);
		horWig.setOnTouchListener(this);
		chartBtn.setOnClickListener(this);
		chartBtn1.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		leftBtnH.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		rightBtnH.setOnClickListener(this);
		chartRight1.setOnClickListener(this);
		chartRight2.setOnClickListener(this);
		tabBtn01.setOnClickListener(this);
		tabBtn02.setOnClickListener(this);
		tabBtn03.setOnClickListener(this);
		tabBtn04.setOnClickListener(this);
		tabBtn05.setOnClickListener(this);
		tabBtn06.setOnClickListener(this);
		tabBtn07.setOnClickListener(this);
		tabBtn08.setOnClickListener(this);
		tabBtn09.setOnClickListener(this);
		leftArr.setOnClickListener(this);
		rightArr.setOnClickListener(this);
		CommonUtil.log("ActiyTimesharingKLine", "初始控件完毕", 901);
	}

	@Override
	protected final void refreshOnResume() {
		// Rebuilds the screen for ATradeApp.selectedIndex from the intent's ListArray row: labels,
		// both five-level lists and the detail list. It then hooks up the push handler, starts the
		// loaders and schedules the 10-second refresh.
		if (getIntent() != null) {
			EntyListItem model = (EntyListItem) getIntent().getParcelableExtra("ListArray");
			curIndex = ATradeApp.selectedIndex;
			curValues = ATradeApp.menuItems;
			curLabels = ATradeApp.menuLabels;
			titleTxt.setText(ATradeApp.menuItems[curIndex]);
			ATradeApp.currentWareId = ATradeApp.menuItems[curIndex];
			ATradeApp.exchangeCode = ATradeApp.menuLabels[curIndex];
			addOptionTxts = (TextView) findViewById(R.id.addoption_txt);
			delOptionTxts = (TextView) findViewById(R.id.deloption_txt);
			// The watchlist check uses the title text, which was just set to the instrument ID
			// from ATradeApp.menuItems.
			if (!optionalStore.isOptional(titleTxt.getText().toString())) {
				addOptionTxts.setVisibility(View.VISIBLE);
				delOptionTxts.setVisibility(View.GONE);
			} else {
				delOptionTxts.setVisibility(View.VISIBLE);
				addOptionTxts.setVisibility(View.GONE);
			}
			// 添加自选
			addOptionTxts.setOnClickListener(new TablePanelShowListenerAlt(this));
			delOptionTxts.setOnClickListener(new ChartPanelShowListenerAlt2(this));
			// Row columns used: 1 fills the latest price, 2 the change, 3 the change percent, 4
			// countnum, 5 the open price, 8 hodenum and 14 setprice, which is also the base both
			// colours are compared against.
			int loseColor = NumberUtil.compareColor(model.columns[1], model.columns[14]);
			newpriceTxtView.setTextColor(loseColor);
			newpriceTxtView.setText(NumberUtil.formatPrice(model.columns[1], 1));
			raiseloseTxtView.setTextColor(loseColor);
			raiseloseTxtView.setText(NumberUtil.formatPrice(model.columns[2], 1));
			ZDFTxtView.setTextColor(loseColor);
			if (!"0.00".equals(model.columns[3]) && !"0".equals(model.columns[3])) {
				ZDFTxtView.setText(model.columns[3] + "%");
			} else {
				ZDFTxtView.setText("--");
			}
			openpriceTxtView.setTextColor(NumberUtil.compareColor(model.columns[5], model.columns[14]));
			openpriceTxtView.setText(NumberUtil.formatPrice(model.columns[5], 1));
			setpriceTxtview.setText(NumberUtil.formatPrice(model.columns[14], 1));
			countnumTxtView.setText(NumberUtil.formatCount(model.columns[4], 1));
			hodenumTxtView.setText(NumberUtil.formatCount(model.columns[8], 1));
			lvhwb1 = (ListView) chartRight1.findViewById(R.id.listViewBFiveSpeed);
			lvhwb2 = (ListView) chartRight2.findViewById(R.id.liviDealDetail);
			data3 = new ArrayList<>();
			// Buy rows: i from 5 down to 1 gives names 买1 to 买5, prices from columns 16 to 20 (21
			// - i) and amounts from columns 21 to 25 (26 - i).
			for (int i = 5; i > 0; i--) {
				HashMap map = new HashMap<>();
				map.put("name", "买" + (6 - i)); // 买1-买5
				map.put("price", NumberUtil.formatPrice(model.columns[21 - i], 1));
				map.put("amount", NumberUtil.formatCount(model.columns[26 - i], 1));
				data3.add(map);
			}
			// A setprice label of "--" is read as 0 for the adapters' colour comparison.
			adapter3 = new TimeSharingKlineAdapter(this, data3,
					Float.valueOf(setpriceTxtview.getText().toString().equals("--") ? "0"
							: setpriceTxtview.getText().toString()));
			synchronized (adapter3) {
				lvhwb1.setAdapter(adapter3);
			}
			sellListView = (ListView) chartRight1.findViewById(R.id.listViewSFiveSpeed);
			data1 = new ArrayList<>();
			// Sell rows 卖5 to 卖1 take prices from columns 30 down to 26 (i + 25) and amounts from
			// columns 35 down to 31 (i + 30).
			for (int i = 5; i > 0; i--) {
				HashMap map = new HashMap<>();
				map.put("name", "卖" + i); // 卖5-卖1
				map.put("price", NumberUtil.formatPrice(model.columns[i + 25], 1));
				map.put("amount", NumberUtil.formatCount(model.columns[i + 30], 1));
				data1.add(map);
			}
			adapter1 = new TimeSharingKlineAdapter(this, data1,
					Float.valueOf(setpriceTxtview.getText().toString().equals("--") ? "0"
							: setpriceTxtview.getText().toString()));
			sellListView.setAdapter(adapter1);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				nameTxtView.setText(ATradeApp.menuLabels[curIndex]);
			}
			// data2 and adapter2 are built once per instance and kept across resumes, so detail
			// rows already on screen survive a pause.
			if (data2 == null) {
				data2 = new ArrayList<>();
				for (int i = 0; i < detailRowCount; i++) {
					data2.add(new TextTriple("--:--:--", "--", "--"));
				}
			}
			if (adapter2 == null) {
				adapter2 = new TimesharingKlineAdapter(this, data2,
						NumberUtil.toDouble(setpriceTxtview.getText().toString().equals("--") ? "0"
								: setpriceTxtview.getText().toString()));
			}
			synchronized (adapter2) {
				lvhwb2.setAdapter(adapter2);
			}
			setListViewHeightBasedOnChildren(lvhwb2);
			lvhwb2.setOnTouchListener(this);
			vTop.setOnTouchListener(this);
			meihua1.setOnTouchListener(this);
			lvhwb1.setOnTouchListener(this);
			sellListView.setOnTouchListener(this);
			if (wbDet == null) {
				wbDet = new DetailAndDepthFetcher(this);
			}
			if (valRef == null) {
				valRef = new VarietyQuoteRefresher(this);
			}
			new Thread(valRef).start();
			vMany.setOnTouchListener(this);
		} else {
			CommonUtil.log("ActiyTimesharingKLine", "getIntent()为null?" + getIntent(), 902);
		}
		// Pushed quotes reach this screen only through the handler set here; a push thread is
		// created and started first when the app has none.
		if (ATradeApp.pushThread != null) {
			SocketPushThread.setHandler(handler);
		} else {
			CommonUtil.log("mSocketThreadClient", "ActiyTimesharingKLine=====创建socket线程============>", 901);
			(ATradeApp.pushThread = new SocketPushThread()).start();
			SocketPushThread.setHandler(handler);
		}
		// A saved tab of 0 is timesharing, so its trade details load right away; K-line tabs are
		// loaded when onWindowFocusChanged restores them.
		if (ATradeApp.pageSize == 0) {
			new Thread(wbDet).start();
		}
		new Thread(valRef).start();
		// Restores the tab index that onPause reset to 0.
		tabIndex = lastPos;
		// Cancels any earlier timer, including one left by another instance, then runs
		// TimesharingRefreshTask every 10 s after an initial 10 s delay.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		refreshTimer = new Timer();
		mRefreshTimerTask = new TimesharingRefreshTask(this);
		refreshTimer.schedule(mRefreshTimerTask, 10000L, 10000L);
	}

	@Override
	public final int getMenuIndex() {
		// The same value picks the back target in onClick and onKeyDown.
		return ATradeApp.versionCode;
	}

	@Override
	public final void buildMenuItems() {
		// Shows the H variants of both step buttons and hides the plain ones.
		leftBtn.setVisibility(View.GONE);
		leftBtnH.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.GONE);
		rightBtnH.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. Tab and step buttons set klineType, tabIndex and lastPos, show
		// the spinner and start a load; the arrows change instrument; the remaining ids swap
		// panels or navigate away.
		switch (v.getId()) {
		case R.id.ibtnSet:
			startActivity(ActiySet.class, false);
			break;
		case R.id.ibtnBack:// 返回
			// versionCode 0 returns to ActiyQuotation and 1 to ActiyOptional; any other value
			// stays on this screen.
			switch (ATradeApp.versionCode) {
			case 0:
				startActivity(ActiyQuotation.class, true);
				break;
			case 1:
				startActivity(ActiyOptional.class, true);
				break;
			default:
				break;
			}
			break;
		case R.id.imgViewLeft: // 左箭头
			// The arrow stays disabled until a reply branch enables it again, so taps cannot run
			// ahead of the loads.
			leftArr.setEnabled(false);
			progressBar.setVisibility(View.VISIBLE);
			layout_chart.setVisibility(View.GONE);
			// 品种切换减1
			if (curValues != null && curIndex > 0) {
				curIndex = curIndex - 1;
				ATradeApp.currentWareId = curValues[curIndex];
				ATradeApp.selectedIndex = curIndex;
			} else {
				ATradeApp.selectedIndex = curIndex = curValues.length - 1;
				ATradeApp.currentWareId = curValues[curIndex];
			}
			titleTxt.setText(curValues[curIndex]);
			nameTxtView.setText(curLabels[curIndex]);
			if (!optionalStore.isOptional(titleTxt.getText().toString())) {
				addOptionTxts.setVisibility(View.VISIBLE);
				delOptionTxts.setVisibility(View.GONE);
			} else {
				delOptionTxts.setVisibility(View.VISIBLE);
				addOptionTxts.setVisibility(View.GONE);
			}
			addOptionTxts.setOnClickListener(new TimesharingRetryClickListener(this));
			delOptionTxts.setOnClickListener(new ChartPanelShowListener(this));
			new Thread(valRef).start();
			// On a K-line tab the current type is reloaded for the new instrument; on timesharing
			// the chart reloads through refreshQuotation and the details through wbDet.
			if (!klineType.equals("EE")) {
				mKLineData.clear();
				CommonUtil.log("ActiyTimesharingKLine", "品种ID=======>" + ATradeApp.currentWareId, 901);
				CommonUtil.log("ActiyTimesharingKLine", "目前k线的类型：mKType===00000====>" + klineType, 901);
				getKLineData();
				break;
			}
			timesharingData.clear();
			refreshQuotation();
			new Thread(wbDet).start();
			break;
		case R.id.imgViewRight: // 右箭头
			rightArr.setEnabled(false);
			progressBar.setVisibility(View.VISIBLE);
			layout_chart.setVisibility(View.GONE);
			// 品种切换加1
			if (curValues != null && curIndex < curValues.length - 1) {
				ATradeApp.selectedIndex = curIndex = curIndex + 1;
				ATradeApp.currentWareId = curValues[curIndex];
			} else {
				ATradeApp.selectedIndex = curIndex = 0;
				ATradeApp.currentWareId = curValues[curIndex];
			}
			titleTxt.setText(curValues[curIndex]);
			nameTxtView.setText(curLabels[curIndex]);
			if (!optionalStore.isOptional(titleTxt.getText().toString())) {
				addOptionTxts.setVisibility(View.VISIBLE);
				delOptionTxts.setVisibility(View.GONE);
			} else {
				delOptionTxts.setVisibility(View.VISIBLE);
				addOptionTxts.setVisibility(View.GONE);
			}
			addOptionTxts.setOnClickListener(new TablePanelShowListener(this));
			delOptionTxts.setOnClickListener(new ChartPanelShowListenerAlt(this));
			new Thread(valRef).start();
			if (!klineType.equals("EE")) {
				mKLineData.clear();
				CommonUtil.log("ActiyTimesharingKLine", "品种ID=======>" + ATradeApp.currentWareId, 901);
				CommonUtil.log("ActiyTimesharingKLine", "目前k线的类型：mKType===00000====>" + klineType, 901);
				getKLineData();
				break;
			}
			timesharingData.clear();
			refreshQuotation();
			new Thread(wbDet).start();
			break;
		case R.id.left_btnh:
			// Steps one tab left. The case is the current tabIndex and loads the tab before it,
			// and the decrement after the switch makes that the new index: tabIndex 3 loads type F
			// and ends at 2. At tabIndex 0 the default's increment cancels the decrement.
			clearKData();
			switch (tabIndex) {
			case 1:
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
				lastPos = 0;
				klineType = "EE";
				leftBtn.setVisibility(View.VISIBLE);
				leftBtnH.setVisibility(View.GONE);
				tabBtn02.setBackgroundResource(R.drawable.time_kline_btn);
				tabBtn01.setBackgroundResource(R.drawable.time_kline_hbtn);
				horWig.scrollBy(-ScreenMetrics.getInstance().scale(80), 0);
				chartBtn.setVisibility(View.VISIBLE);
				scroLeft -= ScreenMetrics.getInstance().scale(80);
				refreshQuotation();
				new Thread(wbDet).start();
				break;
			case 2:
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
				lastPos = 1;
				tabBtn03.setBackgroundResource(R.drawable.time_kline_btn);
				tabBtn02.setBackgroundResource(R.drawable.time_kline_hbtn);
				horWig.scrollBy(-ScreenMetrics.getInstance().scale(80), 0);
				scroLeft -= ScreenMetrics.getInstance().scale(80);
				hideChartBtn_switchTab();
				klineType = "E";
				getKLineData();
				// The merge state is cleared so the reply takes the first-page path and is drawn
				// without moving the window.
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 3:
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
				lastPos = 2;
				tabBtn04.setBackgroundResource(R.drawable.time_kline_btn);
				tabBtn03.setBackgroundResource(R.drawable.time_kline_hbtn);
				horWig.scrollBy(-ScreenMetrics.getInstance().scale(80), 0);
				scroLeft -= ScreenMetrics.getInstance().scale(80);
				hideChartBtn_switchTab();
				klineType = "F";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 4:
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
				lastPos = 3;
				tabBtn05.setBackgroundResource(R.drawable.time_kline_btn);
				tabBtn04.setBackgroundResource(R.drawable.time_kline_hbtn);
				horWig.scrollBy(-ScreenMetrics.getInstance().scale(80), 0);
				scroLeft -= ScreenMetrics.getInstance().scale(80);
				klineType = "H";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 5:
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
				lastPos = 4;
				tabBtn06.setBackgroundResource(R.drawable.time_kline_btn);
				tabBtn05.setBackgroundResource(R.drawable.time_kline_hbtn);
				horWig.scrollBy(-ScreenMetrics.getInstance().scale(80), 0);
				scroLeft -= ScreenMetrics.getInstance().scale(80);
				hideChartBtn_switchTab();
				rightBtnH.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.GONE);
				klineType = "A";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 6:
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
				lastPos = 5;
				tabBtn07.setBackgroundResource(R.drawable.time_kline_btn);
				tabBtn06.setBackgroundResource(R.drawable.time_kline_hbtn);
				rightBtnH.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.GONE);
				horWig.scrollBy(-ScreenMetrics.getInstance().scale(80), 0);
				hideChartBtn_switchTab();
				klineType = "B";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 7:
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
				lastPos = 6;
				tabBtn09.setBackgroundResource(R.drawable.time_kline_btn);
				tabBtn07.setBackgroundResource(R.drawable.time_kline_hbtn);
				rightBtnH.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.GONE);
				if (scroLeft < ScreenMetrics.getInstance().scale(80) * 3) {
					horWig.scrollBy(-ScreenMetrics.getInstance().scale(80), 0);
				}
				hideChartBtn_switchTab();
				klineType = "C";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 8:
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
				lastPos = 7;
				tabBtn08.setBackgroundResource(R.drawable.time_kline_btn);
				tabBtn09.setBackgroundResource(R.drawable.time_kline_hbtn);
				rightBtnH.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.GONE);
				if (scroLeft < ScreenMetrics.getInstance().scale(80) * 3) {
					horWig.scrollBy(-ScreenMetrics.getInstance().scale(80), 0);
				}
				hideChartBtn_switchTab();
				klineType = "D";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			default:
				tabIndex++;
				break;
			}
			tabIndex--;
			break;
		case R.id.tabBtn01: // 分时
			// Timesharing tab: the spinner shows only when coming from a K-line tab, all
			// backgrounds are reset, the bottom panel returns, and both the chart and the details
			// reload.
			isShowChart = false;
			setChartViewStatus(isShowChart);
			lastPos = 0;
			if (!klineType.equals("EE")) {
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
			}
			klineType = "EE";
			for (int i = 0; i < tabArray.length; i++) {
				tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
			}
			tabBtn01.setBackgroundResource(R.drawable.time_kline_hbtn);
			chartBtn.setVisibility(View.VISIBLE);
			layout_bottom.setVisibility(View.VISIBLE);
			leftBtnH.setVisibility(View.GONE);
			leftBtn.setVisibility(View.VISIBLE);
			tabIndex = 0;
			refreshQuotation();
			new Thread(wbDet).start();
			break;
		case R.id.tabBtn02:
			// Tabs 02 to 09 share one pattern: set the type, reset paging with clearKData,
			// highlight the button, hide the bottom panel and chart buttons, request data and
			// clear the merge state so the reply is taken as a first page.
			isShowChart = true;
			setChartViewStatus(isShowChart);
			lastPos = 1;
			progressBar.setVisibility(View.VISIBLE);
			layout_chart.setVisibility(View.GONE);
			klineType = "E";
			clearKData();
			for (int i = 0; i < tabArray.length; i++) {
				tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
			}
			tabBtn02.setBackgroundResource(R.drawable.time_kline_hbtn);
			leftBtnH.setVisibility(View.VISIBLE);
			leftBtn.setVisibility(View.GONE);
			chartBtn.setVisibility(View.GONE);
			chartBtn1.setVisibility(View.GONE);
			layout_bottom.setVisibility(View.GONE);
			hideChartBtn_switchTab();
			getKLineData();// 发送请求，开启线程，获取数据显示
			initialLoad = true;
			klineMidIndex = 0;
			mKLineData.clear();
			tabIndex = 1;
			printLog("tabBtn01===========>" + tabIndex);
			break;
		case R.id.tabBtn03:
			isShowChart = true;
			setChartViewStatus(isShowChart);
			lastPos = 2;
			progressBar.setVisibility(View.VISIBLE);
			layout_chart.setVisibility(View.GONE);
			klineType = "F";
			clearKData();
			for (int i = 0; i < tabArray.length; i++) {
				tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
			}
			tabBtn03.setBackgroundResource(R.drawable.time_kline_hbtn);
			hideChartBtn_switchTab();
			leftBtnH.setVisibility(View.VISIBLE);
			leftBtn.setVisibility(View.GONE);
			chartBtn.setVisibility(View.GONE);
			chartBtn1.setVisibility(View.GONE);
			layout_bottom.setVisibility(View.GONE);
			tabIndex = 2;
			getKLineData();
			initialLoad = true;
			klineMidIndex = 0;
			mKLineData.clear();
			break;
		case R.id.tabBtn04:
			isShowChart = true;
			setChartViewStatus(isShowChart);
			progressBar.setVisibility(View.VISIBLE);
			layout_chart.setVisibility(View.GONE);
			lastPos = 3;
			klineType = "H";
			clearKData();
			for (int i = 0; i < tabArray.length; i++) {
				tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
			}
			tabBtn04.setBackgroundResource(R.drawable.time_kline_hbtn);
			leftBtnH.setVisibility(View.VISIBLE);
			leftBtn.setVisibility(View.GONE);
			chartBtn.setVisibility(View.GONE);
			chartBtn1.setVisibility(View.GONE);
			layout_bottom.setVisibility(View.GONE);
			hideChartBtn_switchTab();
			tabIndex = 3;
			getKLineData();
			initialLoad = true;
			klineMidIndex = 0;
			mKLineData.clear();
			break;
		case R.id.tabBtn05:
			isShowChart = true;
			setChartViewStatus(isShowChart);
			progressBar.setVisibility(View.VISIBLE);
			layout_chart.setVisibility(View.GONE);
			lastPos = 4;
			clearKData();
			for (int i = 0; i < tabArray.length; i++) {
				tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
			}
			tabBtn05.setBackgroundResource(R.drawable.time_kline_hbtn);
			leftBtnH.setVisibility(View.VISIBLE);
			leftBtn.setVisibility(View.GONE);
			rightBtnH.setVisibility(View.VISIBLE);
			rightBtn.setVisibility(View.GONE);
			chartBtn.setVisibility(View.GONE);
			chartBtn1.setVisibility(View.GONE);
			layout_bottom.setVisibility(View.GONE);
			hideChartBtn_switchTab();
			tabIndex = 4;
			klineType = "A";
			getKLineData();
			initialLoad = true;
			klineMidIndex = 0;
			mKLineData.clear();
			break;
		case R.id.tabBtn06:
			isShowChart = true;
			setChartViewStatus(isShowChart);
			progressBar.setVisibility(View.VISIBLE);
			layout_chart.setVisibility(View.GONE);
			lastPos = 5;
			clearKData();
			for (int i = 0; i < tabArray.length; i++) {
				tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
			}
			tabBtn06.setBackgroundResource(R.drawable.time_kline_hbtn);
			hideChartBtn_switchTab();
			rightBtnH.setVisibility(View.VISIBLE);
			rightBtn.setVisibility(View.GONE);
			chartBtn.setVisibility(View.GONE);
			chartBtn1.setVisibility(View.GONE);
			layout_bottom.setVisibility(View.GONE);
			tabIndex = 5;
			klineType = "B";
			getKLineData();
			initialLoad = true;
			klineMidIndex = 0;
			mKLineData.clear();
			break;
		case R.id.tabBtn07:
			isShowChart = true;
			setChartViewStatus(isShowChart);
			progressBar.setVisibility(View.VISIBLE);
			layout_chart.setVisibility(View.GONE);
			lastPos = 6;
			clearKData();
			for (int i = 0; i < tabArray.length; i++) {
				tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
			}
			tabBtn07.setBackgroundResource(R.drawable.time_kline_hbtn);
			hideChartBtn_switchTab();
			rightBtnH.setVisibility(View.VISIBLE);
			rightBtn.setVisibility(View.GONE);
			chartBtn.setVisibility(View.GONE);
			chartBtn1.setVisibility(View.GONE);
			layout_bottom.setVisibility(View.GONE);
			tabIndex = 6;
			klineType = "C";
			getKLineData();
			initialLoad = true;
			klineMidIndex = 0;
			mKLineData.clear();
			break;
		case R.id.tabBtn09:
			// tabBtn09 is tab index 7 with type D, and tabBtn08 below is index 8 with type G.
			isShowChart = true;
			setChartViewStatus(isShowChart);
			progressBar.setVisibility(View.VISIBLE);
			layout_chart.setVisibility(View.GONE);
			lastPos = 7;
			clearKData();
			for (int i = 0; i < tabArray.length; i++) {
				tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
			}
			tabBtn09.setBackgroundResource(R.drawable.time_kline_hbtn);
			hideChartBtn_switchTab();
			chartBtn.setVisibility(View.GONE);
			chartBtn1.setVisibility(View.GONE);
			layout_bottom.setVisibility(View.GONE);
			tabIndex = 7;
			klineType = "D";
			getKLineData();
			initialLoad = true;
			klineMidIndex = 0;
			mKLineData.clear();
			break;
		case R.id.tabBtn08:
			isShowChart = true;
			setChartViewStatus(isShowChart);
			progressBar.setVisibility(View.VISIBLE);
			layout_chart.setVisibility(View.GONE);
			lastPos = 8;
			clearKData();
			for (int i = 0; i < tabArray.length; i++) {
				tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
			}
			tabBtn08.setBackgroundResource(R.drawable.time_kline_hbtn);
			hideChartBtn_switchTab();
			rightBtnH.setVisibility(View.GONE);
			rightBtn.setVisibility(View.VISIBLE);
			chartBtn.setVisibility(View.GONE);
			chartBtn1.setVisibility(View.GONE);
			layout_bottom.setVisibility(View.GONE);
			tabIndex = 8;
			klineType = "G";
			getKLineData();
			initialLoad = true;
			klineMidIndex = 0;
			mKLineData.clear();
			break;
		case R.id.right_btnh:
			// Steps one tab right by pre-incrementing tabIndex. Past 8 the default undoes the
			// step, so 8 becomes 9 and goes back to 8.
			clearKData();
			switch (++tabIndex) {
			case 1:
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
				lastPos = 1;
				leftBtn.setVisibility(View.GONE);
				leftBtnH.setVisibility(View.VISIBLE);
				chartBtn.setVisibility(View.GONE);
				chartBtn1.setVisibility(View.GONE);
				layout_bottom.setVisibility(View.GONE);
				tabBtn01.setBackgroundResource(R.drawable.time_kline_btn);
				tabBtn02.setBackgroundResource(R.drawable.time_kline_hbtn);
				horWig.scrollBy(ScreenMetrics.getInstance().scale(80), 0);
				scroLeft += ScreenMetrics.getInstance().scale(80);
				hideChartBtn_switchTab();
				klineType = "E";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 2:
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
				lastPos = 2;
				tabBtn02.setBackgroundResource(R.drawable.time_kline_btn);
				tabBtn03.setBackgroundResource(R.drawable.time_kline_hbtn);
				hideChartBtn_switchTab();
				horWig.scrollBy(ScreenMetrics.getInstance().scale(80), 0);
				scroLeft += ScreenMetrics.getInstance().scale(80);
				klineType = "F";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 3:
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
				lastPos = 3;
				leftBtn.setVisibility(View.GONE);
				leftBtnH.setVisibility(View.VISIBLE);
				tabBtn03.setBackgroundResource(R.drawable.time_kline_btn);
				tabBtn04.setBackgroundResource(R.drawable.time_kline_hbtn);
				horWig.scrollBy(ScreenMetrics.getInstance().scale(80), 0);
				scroLeft += ScreenMetrics.getInstance().scale(80);
				klineType = "H";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 4:
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
				lastPos = 4;
				tabBtn04.setBackgroundResource(R.drawable.time_kline_btn);
				tabBtn05.setBackgroundResource(R.drawable.time_kline_hbtn);
				horWig.scrollBy(ScreenMetrics.getInstance().scale(80), 0);
				hideChartBtn_switchTab();
				scroLeft += ScreenMetrics.getInstance().scale(80);
				klineType = "A";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 5:
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
				lastPos = 5;
				tabBtn05.setBackgroundResource(R.drawable.time_kline_btn);
				tabBtn06.setBackgroundResource(R.drawable.time_kline_hbtn);
				horWig.scrollBy(ScreenMetrics.getInstance().scale(80), 0);
				scroLeft += ScreenMetrics.getInstance().scale(80);
				hideChartBtn_switchTab();
				klineType = "B";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 6:
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
				lastPos = 6;
				tabBtn06.setBackgroundResource(R.drawable.time_kline_btn);
				tabBtn07.setBackgroundResource(R.drawable.time_kline_hbtn);
				horWig.scrollBy(ScreenMetrics.getInstance().scale(80), 0);
				scroLeft += ScreenMetrics.getInstance().scale(80);
				hideChartBtn_switchTab();
				klineType = "C";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 7:
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
				lastPos = 7;
				horWig.scrollBy(ScreenMetrics.getInstance().scale(80), 0);
				scroLeft += ScreenMetrics.getInstance().scale(80);
				tabBtn07.setBackgroundResource(R.drawable.time_kline_btn);
				tabBtn09.setBackgroundResource(R.drawable.time_kline_hbtn);
				hideChartBtn_switchTab();
				klineType = "D";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 8:
				progressBar.setVisibility(View.VISIBLE);
				layout_chart.setVisibility(View.GONE);
				lastPos = 8;
				horWig.scrollBy(ScreenMetrics.getInstance().scale(80), 0);
				tabBtn09.setBackgroundResource(R.drawable.time_kline_btn);
				tabBtn08.setBackgroundResource(R.drawable.time_kline_hbtn);
				hideChartBtn_switchTab();
				rightBtnH.setVisibility(View.GONE);
				rightBtn.setVisibility(View.VISIBLE);
				klineType = "G";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			default:
				tabIndex--;
				break;
			}
			break;
		case R.id.chartBtn:
			// Hides the bottom panel behind chartBtn1; chartBtn1 below brings it back.
			chartBtn.setVisibility(View.GONE);
			chartBtn1.setVisibility(View.VISIBLE);
			layout_bottom.setVisibility(View.GONE);
			break;
		case R.id.chartBtn1:
			chartBtn.setVisibility(View.VISIBLE);
			chartBtn1.setVisibility(View.GONE);
			layout_bottom.setVisibility(View.VISIBLE);
			break;
		case R.id.myView:
			printLog("================>五档界面点击");
			break;
		case R.id.chartRight2:
			// chartRight1 and chartRight2 swap on click, while the fiveSpeed and detail buttons
			// pick one panel directly.
			chartRight2.setVisibility(View.GONE);
			chartRight1.setVisibility(View.VISIBLE);
			break;
		case R.id.fiveSpeed2:
		case R.id.fiveSpeed1:
			chartRight2.setVisibility(View.GONE);
			chartRight1.setVisibility(View.VISIBLE);
			break;
		case R.id.detail2:
		case R.id.detail1:
			chartRight1.setVisibility(View.GONE);
			chartRight2.setVisibility(View.VISIBLE);
			break;
		case R.id.optBack:
			switch (ATradeApp.versionCode) {
			case 0:
				startActivity(ActiyQuotation.class, true);
				break;
			case 1:
				startActivity(ActiyOptional.class, true);
				break;
			default:
				break;
			}
			break;
		case R.id.chartRight1:
			chartRight1.setVisibility(View.GONE);
			chartRight2.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	// 当屏幕横屏、竖屏切换时调用
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Both orientations end the same way, hiding the spinner and showing the chart, but only
		// once progressBar has been bound.
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
				layout_chart.setVisibility(View.VISIBLE);
			}
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				&& progressBar != null) {
			progressBar.setVisibility(View.GONE);
			layout_chart.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		tradeTimeLoadTask = null;
		// Saves the last tab under the name pageSize. onWindowFocusChanged and refreshOnResume read it
		// back.
		ATradeApp.pageSize = lastPos;
		tradeTimeLoadTask = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet;
		// Back goes to the list screen chosen by versionCode and returns false; other keys go to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (ATradeApp.versionCode) {
			case 0:
				startActivity(ActiyQuotation.class, true);
				break;
			case 1:
				startActivity(ActiyOptional.class, true);
				break;
			default:
				break;
			}
			bRet = false;
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}

	@Override
	protected void onPause() {
		// tabIndex is reset here and restored from lastPos by refreshOnResume.
		tabIndex = 0;
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Cancels the refresh timer so the task stops when the screen is hidden. refreshOnResume
		// schedules a new one.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (mRefreshTimerTask != null) {
			mRefreshTimerTask.cancel();
			mRefreshTimerTask = null;
		}
		super.onStop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true, so touches on these views are consumed here, except on the tab strip,
		// which handles its own scrolling.
		switch (v.getId()) {
		case R.id.wighorView:// 触发水平滚动条
			// On down or move the strip's scroller task starts; returning false lets the strip
			// scroll itself.
			if (event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_DOWN) {
				return false;
			}
			horWig.startScrollerTask();
			return false;
		case R.id.chart:
			// 双击切换显示状态
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Counts downs: a second down within doubleClickIntervalTime of the first flips
				// isShowChart, so downs 500 ms apart flip it and 900 ms apart do not. The count
				// resets after every second down either way.
				clickCount++;
				if (clickCount == 1) {
					firstClick = System.currentTimeMillis();
				} else if (clickCount == 2) {
					secondClick = System.currentTimeMillis();
					if (secondClick - firstClick < doubleClickIntervalTime) {
						isShowChart = !isShowChart;
					}
					clickCount = 0;
					firstClick = 0L;
					secondClick = 0L;
				}
			}
			// The event goes to both charts, so a touch on the upper chart also drives the lower
			// one and the other way round.
			if (chartLow != null) {
				chartLow.setCrossHairHidden(isShowChart);
				chartLow.onTouchEvent(event);
			}
			if (chartHight != null) {
				chartHight.setCrossHairHidden(isShowChart);
				chartHight.onTouchEvent(event);
			}
			break;
		case R.id.chartNum:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clickCount++;
				if (clickCount == 1) {
					firstClick = System.currentTimeMillis();
				} else if (clickCount == 2) {
					secondClick = System.currentTimeMillis();
					if (secondClick - firstClick < doubleClickIntervalTime) {
						isShowChart = !isShowChart;
					}
					clickCount = 0;
					firstClick = 0L;
					secondClick = 0L;
				}
			}
			if (chartLow != null) {
				chartLow.setCrossHairHidden(isShowChart);
				chartLow.onTouchEvent(event);
			}
			if (chartHight != null) {
				chartHight.setCrossHairHidden(isShowChart);
				chartHight.onTouchEvent(event);
			}
			break;
		case R.id.chartRight2:
			chartRight2.setVisibility(View.GONE);
			chartRight1.setVisibility(View.VISIBLE);
			break;
		case R.id.fiveSpeed2:
		case R.id.fiveSpeed1:
			chartRight2.setVisibility(View.GONE);
			chartRight1.setVisibility(View.VISIBLE);
			break;
		case R.id.detail2:
		case R.id.detail1:
			chartRight1.setVisibility(View.GONE);
			chartRight2.setVisibility(View.VISIBLE);
			break;
		case R.id.liviDealDetail:
			// A down on the detail list shows the five-level panel; a down on either five-level
			// list below shows the details.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				chartRight2.setVisibility(View.GONE);
				chartRight1.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.chartRight1:
			chartRight1.setVisibility(View.GONE);
			chartRight2.setVisibility(View.VISIBLE);
			break;
		case R.id.listViewSFiveSpeed:
		case R.id.listViewBFiveSpeed:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				chartRight2.setVisibility(View.VISIBLE);
				chartRight1.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on the first focus change only: restores the tab saved in ATradeApp.pageSize by
		// loading it as a tab click would, then calls switchTab to scroll the strip to it.
		if (!windowFocusHandled) {
			isShowChart = true;
			setChartViewStatus(isShowChart);
			windowFocusHandled = true;
			lastPos = ATradeApp.pageSize;
			// 恢复上次选中的页签
			switch (ATradeApp.pageSize) {
			// Cases 0 to 8 mirror the tab buttons' handlers, but show no spinner and leave
			// isShowChart as set just above.
			case 0:
				klineType = "EE";
				for (int i = 0; i < tabArray.length; i++) {
					tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
				}
				tabBtn01.setBackgroundResource(R.drawable.time_kline_hbtn);
				chartBtn.setVisibility(View.VISIBLE);
				layout_bottom.setVisibility(View.VISIBLE);
				leftBtnH.setVisibility(View.GONE);
				leftBtn.setVisibility(View.VISIBLE);
				tabIndex = 0;
				refreshQuotation();
				new Thread(wbDet).start();
				break;
			case 1:
				klineType = "E";
				clearKData();
				for (int i = 0; i < tabArray.length; i++) {
					tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
				}
				tabBtn02.setBackgroundResource(R.drawable.time_kline_hbtn);
				leftBtnH.setVisibility(View.VISIBLE);
				leftBtn.setVisibility(View.GONE);
				chartBtn.setVisibility(View.GONE);
				chartBtn1.setVisibility(View.GONE);
				layout_bottom.setVisibility(View.GONE);
				hideChartBtn_switchTab();
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				tabIndex = 1;
				break;
			case 2:
				klineType = "F";
				clearKData();
				for (int i = 0; i < tabArray.length; i++) {
					tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
				}
				tabBtn03.setBackgroundResource(R.drawable.time_kline_hbtn);
				hideChartBtn_switchTab();
				leftBtnH.setVisibility(View.VISIBLE);
				leftBtn.setVisibility(View.GONE);
				chartBtn.setVisibility(View.GONE);
				chartBtn1.setVisibility(View.GONE);
				layout_bottom.setVisibility(View.GONE);
				tabIndex = 2;
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 3:
				klineType = "H";
				clearKData();
				for (int i = 0; i < tabArray.length; i++) {
					tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
				}
				tabBtn04.setBackgroundResource(R.drawable.time_kline_hbtn);
				leftBtnH.setVisibility(View.VISIBLE);
				leftBtn.setVisibility(View.GONE);
				chartBtn.setVisibility(View.GONE);
				chartBtn1.setVisibility(View.GONE);
				layout_bottom.setVisibility(View.GONE);
				hideChartBtn_switchTab();
				tabIndex = 3;
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 4:
				clearKData();
				for (int i = 0; i < tabArray.length; i++) {
					tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
				}
				tabBtn05.setBackgroundResource(R.drawable.time_kline_hbtn);
				leftBtnH.setVisibility(View.VISIBLE);
				leftBtn.setVisibility(View.GONE);
				rightBtnH.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.GONE);
				chartBtn.setVisibility(View.GONE);
				chartBtn1.setVisibility(View.GONE);
				layout_bottom.setVisibility(View.GONE);
				hideChartBtn_switchTab();
				tabIndex = 4;
				klineType = "A";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 5:
				clearKData();
				for (int i = 0; i < tabArray.length; i++) {
					tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
				}
				tabBtn06.setBackgroundResource(R.drawable.time_kline_hbtn);
				hideChartBtn_switchTab();
				leftBtnH.setVisibility(View.VISIBLE);
				leftBtn.setVisibility(View.GONE);
				rightBtnH.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.GONE);
				chartBtn.setVisibility(View.GONE);
				chartBtn1.setVisibility(View.GONE);
				layout_bottom.setVisibility(View.GONE);
				tabIndex = 5;
				klineType = "B";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 6:
				clearKData();
				for (int i = 0; i < tabArray.length; i++) {
					tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
				}
				tabBtn07.setBackgroundResource(R.drawable.time_kline_hbtn);
				hideChartBtn_switchTab();
				leftBtnH.setVisibility(View.VISIBLE);
				leftBtn.setVisibility(View.GONE);
				rightBtnH.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.GONE);
				chartBtn.setVisibility(View.GONE);
				chartBtn1.setVisibility(View.GONE);
				layout_bottom.setVisibility(View.GONE);
				tabIndex = 6;
				klineType = "C";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 7:
				clearKData();
				for (int i = 0; i < tabArray.length; i++) {
					tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
				}
				tabBtn09.setBackgroundResource(R.drawable.time_kline_hbtn);
				leftBtnH.setVisibility(View.VISIBLE);
				leftBtn.setVisibility(View.GONE);
				rightBtnH.setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.GONE);
				hideChartBtn_switchTab();
				chartBtn.setVisibility(View.GONE);
				chartBtn1.setVisibility(View.GONE);
				layout_bottom.setVisibility(View.GONE);
				tabIndex = 7;
				klineType = "D";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			case 8:
				clearKData();
				for (int i = 0; i < tabArray.length; i++) {
					tabArray[i].setBackgroundResource(R.drawable.time_kline_btn);
				}
				tabBtn08.setBackgroundResource(R.drawable.time_kline_hbtn);
				hideChartBtn_switchTab();
				leftBtnH.setVisibility(View.VISIBLE);
				leftBtn.setVisibility(View.GONE);
				rightBtnH.setVisibility(View.GONE);
				rightBtn.setVisibility(View.VISIBLE);
				chartBtn.setVisibility(View.GONE);
				chartBtn1.setVisibility(View.GONE);
				layout_bottom.setVisibility(View.GONE);
				tabIndex = 8;
				klineType = "G";
				getKLineData();
				initialLoad = true;
				klineMidIndex = 0;
				mKLineData.clear();
				break;
			default:
				break;
			}
			// switchTab runs only for landscape and portrait; it sets the highlight and klineType
			// again and scrolls the strip.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				switchTab();
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				switchTab();
			}
		}
	}
}
