/*
 * Shows the full OTC quotation list and keeps it current from the app-wide socket push thread. It
 * follows the same lifecycle as the optional-list page: initData, initViews, loadData, then
 * onPause and onStop. Unlike that page, its handler is a public static field, its request task is
 * created only when none exists, and it switches to fullscreen in landscape. The static
 * handleMessage filters pushed rows to MODE "OTC", refills the static quotationList and starts a
 * data task. startLoadTask keeps exactly one request task at a time and replaces it once it has
 * finished.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Activity.ActiySet;
import com.quarilia.mit_atrade.view.Entity.Otc.EntyOTCListItem;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcItemList;
import com.quarilia.mit_atrade.view.widget.CustomDialogBuilder;
import com.quarilia.mit_atrade.view.widget.OnIndexChangedListener;
import com.quarilia.mit_atrade.view.widget.ScrollPosition;
import com.quarilia.mit_atrade.view.widget.WigOTCPriceListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OtcActiyQuotation extends OtcActiyBaseMenu implements OnClickListener,OnIndexChangedListener
{
	/**
	 * Hidden in initViews, so this page shows no back button.
	 */
	private ImageButton backButton;
	/** 标题 */
	private TextView titleText;
	/**行情列表*/
	WigOTCPriceListView priceListView;
	
	private ImageView logoView;
	
	/**
	 * 进度条
	 */
	ProgressBar progressBar;
	
	ScrollPosition scrollPosition;
	
	/**
	 * Created in initData only when it is still null; startLoadTask replaces it after it has
	 * finished.
	 */
	QuotationRequestTask requestTask;
	
	/**
	 * Created on the first row click and reused for later clicks, each of which overwrites the
	 * "ListArray" extra.
	 */
	private Intent intent;
	
	com.quarilia.mit_atrade.util.ResponseHandler responseHandler;
	/**
	 * 行情列表子项
	 */
	OtcItemList itemList;
	/**
	 * Tab标题
	 */
	String[] titles = null;
	/**
	 * Tab图标
	 */
	String[] icons = null;
	
	OtcItemList oldList;
	
	Object lock = new Object();
	
	String currentVersion;
	private VersionCheckThread versionCheckThread;
	
	/**
     * 定义定时时间类
     */
	private Runnable refreshRunnable;
	
	/**
	 * Static, so loadData can cancel a timer that an earlier instance left running before it
	 * replaces it.
	 */
	private static Timer refreshTimer;
	/**
     * 定义定时器
     */
	private TimerTask refreshTimerTask;
	
	/**
	 * Static and shared across instances; updated only when a push yields at least one OTC row.
	 */
	static long lastUpdateTime = System.currentTimeMillis();
	
	static int refreshCount = 0;
	
	protected boolean destroyed; //判断页面是否已被销毁
	
	private ImageButton setButton;

	com.quarilia.mit_atrade.BLL.ListQueryBll listQuery;
	
	/**
	 * Public and static, so the value seen everywhere is the handler made by the most recent
	 * initData call.
	 */
	public static Handler handler;
	/**
	 * 退出线程
	 */
	com.quarilia.mit_atrade.util.LogoutTask logoutTask;
	/**
	 * 行情集合
	 */
	static List quotationList;
	
	/**
	 * 处理推送行情（60001）、版本检查结果（60002）和无网络（2003）的消息
	 */
	static void handleMessage(OtcActiyQuotation quotation, Message message)
	{
		switch (message.what)
		{
		case 2003:
			quotation.progressBar.setVisibility(View.GONE);
			quotation.showNetworkError();
			break;
		case 60001:
			// Pushes are dropped until oldList has been set, so quotes that arrive before the
			// first load change nothing.
			if (message.obj != null && !"[]".equals(message.obj) && quotation.oldList != null)
			{
				try
				{
					// A payload that is not a List throws here, and the catch below logs it.
					List obj = (List) message.obj;
					if (CommonUtil.isEmpty(obj))
					{
						CommonUtil.log("OtcActiyQuotation", "推送数据为空--" + obj.toString(), 902);
						break;
					}
					// Only the first row's STATE decides: if the key is present and its value is
					// not "0", an alert is shown and no row is kept.
					if (((Map) obj.get(0)).containsKey("STATE") && !"0".equals(((Map) obj.get(0)).get("STATE")))
					{
						quotation.showAlert("网络连接异常，请检查网络");
						break;
					}
					// 只保留场外（OTC）行情
					List list = new ArrayList<>();
					for (int i = 0; i < obj.size(); i++)
					{
						// Example: a push of four rows, two of them with MODE "OTC", puts two rows
						// into list.
						if ("OTC".equals(((Map) obj.get(i)).get("MODE")))
						{
							list.add((Map) obj.get(i));
						}
					}
					// With no OTC rows, quotationList and lastUpdateTime keep their earlier
					// values.
					if (list.size() > 0)
					{
						quotationList.clear();
						quotationList.addAll(list);
						lastUpdateTime = System.currentTimeMillis();
						// Each push gets its own task, since an AsyncTask instance runs only once.
						new QuotationDataTask(quotation).execute(new List[]{list});
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					CommonUtil.log("OtcActiyQuotation", "推送消息处理异常==============>" + message.obj, 902);
				}
			}
			break;
		case 60002:
			switch (message.arg1)
			{
			case 0:
			{
				// 格式：类型,更新内容,新版本号,发布日期
				String[] ss = message.obj.toString().split(",");
				// Types other than "B" and "C" end this case with no dialog.
				if (!ss[0].equals("B") && !ss[0].equals("C"))
				{
					break;
				}
				CustomDialogBuilder builder = new CustomDialogBuilder(quotation);
				View view = LayoutInflater.from(quotation).inflate(R.layout.soft_update, null);
				((TextView) view.findViewById(R.id.txtCurrentVersionVal)).setText(quotation.currentVersion);
				((TextView) view.findViewById(R.id.txtNewVersionVal)).setText(ss[2]);
				((TextView) view.findViewById(R.id.txtReleaseDateVal)).setText(ss[3]);
				((TextView) view.findViewById(R.id.txtNewVersionFeatureVal))
						.setText(Html.fromHtml(CommonUtil.cleanText(CommonUtil.decodeText(ss[1]))));
				builder.setContentView(view);
				builder.setTitle("更新提示");
				builder.setPositiveButton("立刻升级", new OtcQuotationDialogOkListener(quotation, ss));
				// A type "C" update shows only the upgrade button; type "B" also offers "later".
				if (ss[0].equals("B"))
				{
					builder.setNegativeButton("稍后升级", new OtcQuotationDismissListener(quotation));
				}
				builder.create().show();
				break;
			}
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns true only when a request task was started; a running task is left alone with a
	 * toast, and a finished task is replaced because it cannot run again.
	 */
	static boolean startLoadTask(OtcActiyQuotation quotation)
	{
		boolean started = true;
		if (OtcActiyBaseMenu.isNetworkAvailable((Context) quotation))
		{
			if (quotation.requestTask.getStatus() == AsyncTask.Status.PENDING)
			{
				quotation.requestTask.execute((Void) null);
			}
			else if (quotation.requestTask.getStatus() == AsyncTask.Status.RUNNING)
			{
				quotation.showToast("正在更新数据......");
				started = false;
			}
			else if (quotation.requestTask.getStatus() == AsyncTask.Status.FINISHED)
			{
				quotation.requestTask = new QuotationRequestTask(quotation);
				quotation.requestTask.execute((Void) null);
			}
			else
			{
				started = false;
			}
		}
		else
		{
			// Uses the static handler, so the 2003 message goes to whichever handler was created
			// last.
			handler.sendEmptyMessage(2003);
			started = false;
		}
		return started;
	}
	
	@Override
	protected void initData() 
	{
		ATradeApp.getInstance().registerActivity(this);
		listQuery = new com.quarilia.mit_atrade.BLL.ListQueryBll();
		handler = new OtcQuotationHandler(this);
		this.currentVersion = this.getResources().getString(R.string.versionName);
		this.versionCheckThread = new VersionCheckThread(this);
		this.versionCheckThread.start();
		destroyed = false;
		// Because of the null check, an instance keeps any task it already holds when initData
		// runs.
		if(requestTask == null)
		{
			requestTask = new QuotationRequestTask(this);
		}
		this.refreshRunnable = new OtcQuotationStartRunnable(this);
		// In landscape the window is made fullscreen before the views are set up.
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			//全屏
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		// The static list is created once and then reused by later instances.
		if(null == quotationList)
		{
			quotationList = new ArrayList<>();
		}
	}

	@Override
	public int getLayoutId() 
	{
		return R.layout.otc_quotation;
	}
	
	@Override
	protected void initViews() 
	{
		responseHandler = new com.quarilia.mit_atrade.util.ResponseHandler();
		priceListView = (WigOTCPriceListView) findViewById(R.id.pricelistview);
		progressBar = (ProgressBar)findViewById(R.id.proBar_quotation);
		logoView = (ImageView)findViewById(R.id.imgMarket_logo);
		logoView.setVisibility(View.GONE);
		priceListView.setHeaders(getResources().getStringArray(R.array.otc_quotationTitle));
		priceListView.redraw();
		backButton = (ImageButton)findViewById(R.id.ibtnBack);
		backButton.setVisibility(View.GONE);
		titleText = (TextView)findViewById(R.id.txtTitle);
		titleText.setText(getResources().getString(R.string.otc_quotation_title));
		priceListView.setRowClickListener(this);
		setButton = (ImageButton)findViewById(R.id.ibtnSet);
		setButton.setOnClickListener(this);
	}

	@Override
	protected void loadData() 
	{
		// Empties rows left in the static list by an earlier instance.
		if(quotationList != null)
		{
			quotationList.clear();
		}
		
		// Both branches register the static handler with the static setHandler; only the else
		// branch creates and starts the push thread.
		if(ATradeApp.pushThread!=null){
			CommonUtil.log("mSocketThreadClient", "OtcActiyQuotationYYY=====创建socket线程============>",901);
			SocketPushThread.setHandler(handler);
		}else{
			CommonUtil.log("mSocketThreadClient", "OtcActiyQuotationXXX=====创建socket线程============>",901);
			ATradeApp.pushThread = new SocketPushThread();
			ATradeApp.pushThread.start();
			SocketPushThread.setHandler(handler);
		}
		// onPause removes this runnable if it has not yet run within the 500 ms delay.
		handler.postDelayed(refreshRunnable, 500);
		// 初始化定时器
		if (refreshTimer != null) {
			// The old timer is cancelled before the static field is replaced; the new task first
			// runs after 1000 ms and then every 1000 ms.
			refreshTimer.cancel();
		}
		refreshTimer = new Timer();
		refreshTimerTask = new OtcQuotationTimerTask(this);
		refreshTimer.schedule(refreshTimerTask, 1000,1000);
	}

	@Override public int getMenuIndex() {return 0; }

	@Override 
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.ibtnSet:
			this.openPage(ActiySet.class, false);
			break;
		}
	}
	
	@Override
	public void onIndexChanged(int index) 
	{
		// The clicked index selects the entry from itemList.items.
		EntyOTCListItem item = itemList.items[index];
		
		if (intent == null)
		{
			intent = new Intent(this, OTCActiyTimesharingKLine.class);
		}
		ATradeApp.pageSize = 0;
		intent.putExtra("ListArray", item);
		ATradeApp.tabTitles = this.titles;
		ATradeApp.tabIcons = this.icons;
		ATradeApp.tabIndex = index;
		// screenMode 0 marks this page as the source; the optional-list page uses 1.
		ATradeApp.screenMode = 0;
		startActivity(intent);
		// Fades between pages, then finishes this one.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}
	
	
	@Override
	public void onDestroy() {
		// Marks the page as gone and resets the shared refreshCount to 0.
		destroyed = true;
		refreshCount = 0;
		if(priceListView != null)
		{
			priceListView = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected String getPageTitle() {
		return "行情列表-ActiyQuotation";
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through goBack and returns false; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			goBack();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}


	@Override
	protected void onPause() {
		if (handler != null) {
			handler.removeCallbacks(refreshRunnable);
		}
		super.onPause();
	}
	


	@Override
	protected void onStop() {
		// Cancels and clears both the timer and its task so no tick runs while the page is
		// stopped.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if(refreshTimerTask != null)
		{
			refreshTimerTask.cancel();
			refreshTimerTask = null;
		}
		super.onStop();
	}
}
