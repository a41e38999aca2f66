/*
 * Shows a table of quotes for one submarket and keeps it current. initData starts a
 * VersionCheckThread and a first QuotationLoadTask. Each resume points the app-wide push thread at
 * this activity's handler, posts a QuotationRefreshRunnable that reloads the full list, and
 * schedules a QuotationPushTimerTask. handleQuotationMessage is where version results, network
 * errors and pushed quotes reach the UI; it and the load task share quoteMap, wareIds, wareNames
 * and quoteTable, and wareIds fixes the row order that pushes are merged in. Sorting rewrites that
 * order, and tapping a row hands the ordered ids to the detail screen and finishes this activity.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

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
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.LogoutTask;
import com.quarilia.mit_atrade.util.PrefStore;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.view.Activity.ActiySet;
import com.quarilia.mit_atrade.view.Activity.ActiyTimesharingKLine;
import com.quarilia.mit_atrade.view.Entity.EntyListItem;
import com.quarilia.mit_atrade.view.Entity.EntyListPage;
import com.quarilia.mit_atrade.view.widget.CustomDialogBuilder;
import com.quarilia.mit_atrade.view.widget.OnPositionChangedListener;
import com.quarilia.mit_atrade.view.widget.OnStateChangedListener;
import com.quarilia.mit_atrade.view.widget.ScrollState;
import com.quarilia.mit_atrade.view.widget.WigPriceListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 行情列表
 */
public class ActiyQuotation extends ActiyBaseMenu implements View.OnClickListener,
		 OnPositionChangedListener, OnStateChangedListener {
	private ImageButton backButton;
	private TextView titleText;
	private ImageButton settingsButton;
	private ImageView marketLogo;
	/**
	 * Set when the user accepts an upgrade; holds the LogoutTask that downloads the new package.
	 */
	LogoutTask signatureHandler;
	/**
	 * True once onDestroy runs; onStateChanged then stops handing sorted data to the list view.
	 */
	protected boolean destroyed;
	ProgressBar loadingBar;
	WigPriceListView priceListView;
	/**
	 * Rows currently shown. Rebuilt on every load and every push, and re-sorted in place by
	 * onStateChanged.
	 */
	EntyListPage quoteTable;
	/**
	 * An AsyncTask instance executes only once, so refreshQuotation replaces a finished one with a
	 * new instance.
	 */
	QuotationLoadTask loadTask;
	Handler handler;
	private Runnable refreshRunnable;
	ListQueryBll marketService;
	/**
	 * Version name from resources, sent by VersionCheckThread and shown in the upgrade dialog.
	 */
	String currentVersion;
	private VersionCheckThread versionCheckThread;
	// 刷新线程
	private static Timer refreshTimer;
	/**
	 * Run by refreshTimer every 1500 ms; because the timer is static, refreshOnResume cancels any
	 * earlier one before scheduling this task.
	 */
	private TimerTask pushTask;

	/**
	 * Ware ids in display order, parallel to wareNames; after a sort they follow quoteTable's
	 * rows.
	 */
	String[] wareIds = null;
	String[] wareNames = null;
	/**
	 * Current sort column and direction; created as column 0 with the flag off when first needed.
	 */
	ScrollState priceListSettings;
	/**
	 * Last sort column chosen by the user. It is static so the next full load reapplies it, and
	 * onDestroy resets it to 0.
	 */
	static int sortMode = 0;
	/**
	 * Last list of row maps returned by a full load.
	 */
	static ArrayList quoteList = null;
	PrefStore prefStore;
	/**
	 * Maps WAREID to the row map of the latest data; each push merges into a copy of it and then
	 * replaces its content.
	 */
	HashMap quoteMap = new HashMap();
	/**
	 * Time of the last handled push; QuotationPushTimerTask replays cached pushes once this is
	 * more than 1200 ms old.
	 */
	static long lastPushTime = System.currentTimeMillis();
	// 错误处理类
	ResponseHandler errorHelper;
	/**
	 * Created on the first row tap and reused for later ones.
	 */
	private Intent detailIntent;

	/**
	 * 处理版本检查、网络状态及行情推送消息
	 */
	static void handleQuotationMessage(ActiyQuotation quotation, Message message) {
		// what 2 carries the version check result, 2003 is sent by refreshQuotation when there is
		// no network, and 60001 carries a list of pushed quote maps.
		switch (message.what) {
		case 2:
			if (message.arg1 == 0) {
				// The text is flag, log, version, date and url joined by VersionCheckThread, so
				// index 1 is the feature log, 2 the new version, 3 the release date and 4 the
				// download URL used by UpgradeConfirmListener. A flag of "A" arrives alone and
				// stops at the check below.
				String[] updateInfo = message.obj.toString().split(",");
				// 只有B(可选升级)和C(强制升级)需要提示
				if (!updateInfo[0].equals("B") && !updateInfo[0].equals("C")) {
					break;
				}
				CustomDialogBuilder builder = new CustomDialogBuilder(quotation);
				View view = LayoutInflater.from(quotation).inflate(R.layout.soft_update, null);
				((TextView) view.findViewById(R.id.txtCurrentVersionVal)).setText(quotation.currentVersion);
				((TextView) view.findViewById(R.id.txtNewVersionVal)).setText(updateInfo[2]);
				((TextView) view.findViewById(R.id.txtReleaseDateVal)).setText(updateInfo[3]);
				((TextView) view.findViewById(R.id.txtNewVersionFeatureVal))
						.setText(Html.fromHtml(CommonUtil.cleanText(CommonUtil.decodeText(updateInfo[1]))));
				builder.setView(view);
				builder.setTitle("更新提示");
				builder.setPositiveButton("立刻升级", new UpgradeConfirmListener(quotation, updateInfo));
				// Only the optional upgrade gets a dismiss button, so a forced one offers nothing
				// but the upgrade.
				if (updateInfo[0].equals("B")) {
					builder.setNegativeButton("稍后升级", new UpgradeDismissListener(quotation));
				}
				builder.create().show();
			}
			break;
		case 2003:
			quotation.loadingBar.setVisibility(View.GONE);
			quotation.showNetworkError();
			break;
		case 60001:
			// A payload equal to the text "[]" is skipped like a null one.
			if (message.obj != null && !"[]".equals(message.obj) && quotation.quoteMap != null) {
				try {
					List pushList = (List) message.obj;
					if (CommonUtil.isEmpty(pushList)) {
						CommonUtil.log("ActiyQuotation", "推送数据异常" + pushList.toString(), 902);
						break;
					}
					// A first element whose STATE is present and not "0" is treated as a
					// connection failure, and nothing is merged.
					if (((Map) pushList.get(0)).containsKey("STATE")
							&& !"0".equals(((Map) pushList.get(0)).get("STATE"))) {
						quotation.showError("网络连接异常，请检查网络");
						break;
					}
					// Pushes are merged only after a full load has filled quoteMap and wareIds.
					if (quotation.quoteMap != null && quotation.quoteMap.size() > 0 && quotation.wareIds != null
							&& quotation.wareIds.length > 0) {
						// 用推送的即时行情替换对应商品的数据
						HashMap latestMap = (HashMap) quotation.quoteMap.clone();
						for (int i = 0; i < quotation.wareIds.length; i++) {
							for (int j = 0; j < pushList.size(); j++) {
								// Only items with MODE "JQ" replace a row. For example, with
								// wareIds [X, Y] and a push holding one JQ item for Y, latestMap
								// keeps the old X row and takes the pushed Y row.
								if ("JQ".equals(((Map) pushList.get(j)).get("MODE"))
										&& quotation.wareIds[i].equals(((Map) pushList.get(j)).get("WAREID"))) {
									latestMap.put(quotation.wareIds[i], (Map) pushList.get(j));
								}
							}
						}
						// Rows are rebuilt in wareIds order, so a sort the user chose survives
						// each push.
						ArrayList sortedList = new ArrayList();
						for (int i = 0; i < quotation.wareIds.length; i++) {
							sortedList.add((Map) latestMap.get(quotation.wareIds[i]));
							// Each row takes WARENAME from the entry stored for its id before the
							// merge, so pushed rows keep the name loaded with the full list.
							if (quotation.quoteMap != null && quotation.quoteMap.size() > 0 && sortedList.get(i) != null
									&& ((Map) sortedList.get(i)).get("WAREID") != null
									&& quotation.quoteMap.get(((Map) sortedList.get(i)).get("WAREID")) != null) {
								((Map) sortedList.get(i)).put("WARENAME",
										(String) ((Map) quotation.quoteMap.get(((Map) sortedList.get(i)).get("WAREID")))
												.get("WARENAME"));
							}
						}
						quotation.quoteTable = new EntyListPage(sortedList);
						if (quotation.priceListSettings == null) {
							quotation.priceListSettings = new ScrollState(0, false);
						}
						quotation.quoteTable.applyColors();
						// The view gets a copy of the map from before the merge, together with the
						// merged table.
						quotation.priceListView.setDataAndSelection((HashMap) quotation.quoteMap.clone(),
								quotation.quoteTable, quotation.priceListSettings);
						// quoteMap now becomes the merged data and is the baseline for the next
						// push.
						quotation.quoteMap.clear();
						for (int i = 0; i < sortedList.size(); i++) {
							quotation.quoteMap.put((String) ((Map) sortedList.get(i)).get("WAREID"),
									(Map) sortedList.get(i));
						}
						// The push list is cached so QuotationPushTimerTask can resend it when
						// pushes pause; the timestamp marks this push as handled.
						pushMessages.clear();
						pushMessages.addAll(pushList);
						lastPushTime = System.currentTimeMillis();
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("ActiyQuotation", "推送消息处理异常==============>" + message.obj, 902);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 启动行情数据加载任务，返回是否已启动
	 */
	static boolean refreshQuotation(ActiyQuotation quotation) {
		// Returns true when a load was started, and false when one is already running or the
		// network is unavailable.
		boolean started = true;
		if (ActiyBaseMenu.isNetworkAvailable(quotation)) {
			// A task that never ran is started as it is; a finished one is replaced below.
			if (quotation.loadTask.getStatus() == AsyncTask.Status.PENDING) {
				quotation.loadTask.execute(new Void[] { null });
			} else if (quotation.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				quotation.showToast("正在更新数据......");
				started = false;
			} else if (quotation.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
				quotation.loadTask = new QuotationLoadTask(quotation);
				quotation.loadTask.execute(new Void[] { null });
			} else {
				started = false;
			}
		} else {
			// Without network, the handler's 2003 case hides the progress bar and shows the
			// network error.
			quotation.handler.sendEmptyMessage(2003);
			started = false;
		}
		return started;
	}

	/**
	 * 设置标题
	 */
	@Override
	protected String getPageTitle() {
		return "行情列表-ActiyQuotation";
	}

	/**
	 * 页面布局
	 */
	@Override
	public int getLayoutId() {
		return R.layout.quotation;
	}

	/**
	 * 页面数据初始化
	 */
	@Override
	protected void initData() {
		ATradeApp.getInstance().registerActivity(this);
		// The version thread, the load task and the push thread all post their results to this
		// handler.
		handler = new QuotationHandler(this);
		// 获取应用程序版本
		currentVersion = getResources().getString(R.string.versionName);
		// Checks for an update in the background; the result comes back as message 2.
		versionCheckThread = new VersionCheckThread(this);
		versionCheckThread.start();
		this.destroyed = false;
		if (loadTask == null) {
			loadTask = new QuotationLoadTask(this);
		}
		marketService = new ListQueryBll();
		// First full load of the quote board; later loads go through refreshQuotation.
		loadTask.execute(new Void[] { null });
		
		// 刷新监控
		refreshRunnable = new QuotationRefreshRunnable(this);
		int currentOrientation = getResources().getConfiguration().orientation;
		if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏时全屏显示
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// The list is static, so it is created once and shared by every instance.
		if (pushMessages == null) {
			pushMessages = new ArrayList();
		} 
	}

	/**
	 * 页面控件初始化
	 */
	@Override
	protected void initViews() {
		errorHelper = new ResponseHandler();
		prefStore = new PrefStore(this, "PhoneInfo");
		marketLogo = (ImageView) findViewById(R.id.imgMarket_logo);
		marketLogo.setVisibility(View.GONE);
		priceListView = (WigPriceListView) findViewById(R.id.pricelistview);
		loadingBar = (ProgressBar) findViewById(R.id.proBar_quotation);
		priceListView.setHeaders(this.getResources().getStringArray(R.array.quotationTitle));
		priceListView.setInitialized();
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		backButton.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.txtTitle);
		titleText.setText(getResources().getString(R.string.quotation_title));
		settingsButton = (ImageButton) findViewById(R.id.ibtnSet);
		settingsButton.setOnClickListener(this);
		// 主界面listview选中状态监听
		priceListView.setSelectionListener(this);
		// 主界面listview条目点击监听
		priceListView.setRowClickListener(this);
	}

	/**
	 * 重新刷新数据
	 */
	@Override
	protected void refreshOnResume() {
		// Clears pushes cached before the pause, so the timer does not replay old quotes.
		if (pushMessages != null) {
			pushMessages.clear();
		}
		
		// The push thread is app-wide. It is created on first use; otherwise it is only pointed at
		// this activity's handler.
		if (ATradeApp.pushThread != null) {
			CommonUtil.log("mSocketThreadClient", "ActiyQuotationYYY=====创建socket线程============>", 901);
			ATradeApp.pushThread.setHandler(handler);
		}else {
			CommonUtil.log("mSocketThreadClient", "ActiyQuotationXXX=====创建socket线程============>", 901);
			ATradeApp.pushThread = new SocketPushThread();
			ATradeApp.pushThread.start();
			ATradeApp.pushThread.setHandler(handler);
		}
		// Starts a full reload; onPause removes it if it has not run yet.
		handler.post(refreshRunnable);
		// A timer left by another instance is cancelled before the new one is made.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		refreshTimer = new Timer();
		pushTask = new QuotationPushTimerTask(this);
		// First check after 1500 ms, then one every 1500 ms.
		refreshTimer.schedule(pushTask, 1500, 1500);
	}

	@Override
	public int getMenuIndex() {
		return 0;
	}

	/**
	 * 页面监听事件
	 */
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

	/**
	 * onDestroy 页面销毁回调
	 */
	@Override
	public void onDestroy() {
		// sortMode is reset so the next instance loads in server order.
		destroyed = true;
		sortMode = 0;
		if (priceListView != null) {
			priceListView = null;
		}
		super.onDestroy();
	}

	/**
	 * 返回键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is handled by exitApp instead of the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * onStateChanged 控件状态选择回调事件
	 */
	@Override
	public final void onStateChanged(ScrollState state) {
		// The column is stored statically so the next full load sorts the same way.
		sortMode = state.getValue();
		if (priceListSettings == null) {
			priceListSettings = new ScrollState(state.getValue(), true);
		} else {
			priceListSettings.copyFrom(state);
		}
		quoteTable.sortByColumn(priceListSettings.getValue(), priceListSettings.isFlag());
		if (quoteMap != null) {
			quoteMap.clear();
		}

		// Ids and names are reread from the sorted rows, with column 0 as the id and column 15 as
		// the name, so later pushes and the detail screen follow the displayed order.
		for (int i = 0; i < quoteTable.items.length; i++) {
			wareIds[i] = quoteTable.items[i].columns[0];
			wareNames[i] = quoteTable.items[i].columns[15];
			quoteMap.put(wareIds[i], quoteTable.items[i].getSource());
		}
		if (priceListView != null) {
			if (!destroyed) {
				// updateData returns the table the view now holds, and that table replaces
				// quoteTable.
				quoteTable = priceListView.updateData(quoteTable);
			}
		}
	}

	@Override
	protected void onPause() {
		if (handler != null) {
			// Drops a pending reload posted by refreshOnResume, so no load starts while paused.
			handler.removeCallbacks(refreshRunnable);
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Stops the push replay timer; refreshOnResume makes a new one.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (pushTask != null) {
			pushTask.cancel();
			pushTask = null;
		}
		super.onStop();
	}

	/**
	 * onItemClick 列表控件条目点击回调事件
	 */
	@Override
	public final void onPositionChanged(int position) {
		// Rows exist only after a load, so taps before that are ignored.
		if (wareIds != null && quoteTable != null) {
			EntyListItem item = quoteTable.items[position];
			if (detailIntent == null) {
				detailIntent = new Intent(this, ActiyTimesharingKLine.class);
			}
			// The detail screen reads the selected index and the ordered id and name lists from
			// ATradeApp statics.
			ATradeApp.pageSize = 0;
			ATradeApp.versionCode = 0;
			ATradeApp.selectedIndex = position;
			ATradeApp.menuItems = wareIds;
			ATradeApp.menuLabels = wareNames;
			detailIntent.putExtra("ListArray", item);
			startActivity(detailIntent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			// Closes this list so it does not stay under the detail screen.
			finish();
		}
	}

	/**
	 * Last pushed quote list. It is shared with QuotationPushTimerTask and cleared on each resume.
	 */
	static List pushMessages;
}
