/*
 * Shows the user's own list of OTC quotes in a price list and keeps it current from the app-wide
 * socket push thread. initData creates the handler and the update-check thread, prepares the load
 * task and creates the static optionalList once. initViews wires the list and the edit and
 * settings buttons. loadData registers this page's handler with the push thread, posts the start
 * runnable after 500 ms and schedules a one-second timer task. The static handleMessage keeps only
 * pushed rows whose MODE is "OTC", stores them and hands them to a quote task, while onPause and
 * onStop remove the runnable and cancel the timer.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.FavoriteManager;
import com.quarilia.mit_atrade.view.Activity.ActiySet;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyQuotation;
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

public class OtcActiyOptional extends OtcActiyBaseMenu implements OnClickListener,OnIndexChangedListener
{

	com.quarilia.mit_atrade.util.ResponseHandler requestManager;

	private OtcOptionalUpdateCheckThread versionCheckThread;
	
	ProgressBar progressBar;
	
	WigOTCPriceListView priceListView;
	
	ScrollPosition scrollPosition;
	
	OtcItemList currentList;
	
	OtcItemList itemList;
	
	
	Handler handler;
	
	/**
	 * Copied into ATradeApp.tabTitles and ATradeApp.tabIcons when a row is opened in
	 * onIndexChanged.
	 */
	String[] titles = null;
	String[] icons = null;
	
	/**
	 * Static, so it is shared by every instance of this page; it is reset only when a push brings
	 * at least one OTC row.
	 */
	static long lastUpdateTime = System.currentTimeMillis();
	
	Object lock = new Object();
	
	String currentVersion;
	
	private Button editButton; //自选编辑按键
	
	private TextView titleText; //标题
	
	private ImageView logoView;
	
	private ImageButton setButton; //设置按键
	
	FavoriteManager favoriteManager;
	
	private com.quarilia.mit_atrade.BLL.ListQueryBll listQuery;
	
	com.quarilia.mit_atrade.util.LogoutTask logoutTask;
	
	/**
     * 定义定时时间类
     */
	private Runnable refreshRunnable;
	
	/**
	 * Static, so one timer serves the class; loadData cancels any earlier timer before it makes a
	 * new one, which keeps a recreated page from running two timers.
	 */
	private static Timer refreshTimer;
	/**
     * 定义定时器
     */
	private TimerTask refreshTimerTask;
	
	/**
	 * Static counter that onDestroy resets to 0.
	 */
	static int refreshCount = 0;
	

	OtcOptionalLoadTask loadTask;
	
	/**
	 * Static and created only once in initData, so it outlives a recreated page; loadData empties
	 * it and each accepted push replaces its contents.
	 */
	static List optionalList;
	
	/**
	 * Set to false in initData and to true in onDestroy.
	 */
	protected boolean destroyed;
	
	/**
	 * 处理推送行情（60001）、版本检查结果（60002）和无网络（2003）的消息
	 */
	static void handleMessage(OtcActiyOptional optional, Message message)
	{
		switch (message.what)
		{
		case 2003:
			optional.progressBar.setVisibility(View.GONE);
			optional.showNetworkError();
			break;
		case 60001:
			// Pushes are ignored until itemList is set; the "[]" test drops a push whose payload
			// is that literal string.
			if (message.obj != null && !"[]".equals(message.obj) && optional.itemList != null)
			{
				try
				{
					// A payload that is not a List throws here, and the catch below logs the raw
					// payload.
					List obj = (List) message.obj;
					if (CommonUtil.isEmpty(obj))
					{
						CommonUtil.log("OtcActiyOptional", "推送数据异常" + obj.toString(), 902);
						break;
					}
					// Only the first row's STATE is checked: if the key is present and its value
					// is not "0", an alert is shown and the whole push is dropped.
					if (((Map) obj.get(0)).containsKey("STATE") && !"0".equals(((Map) obj.get(0)).get("STATE")))
					{
						optional.showAlert("网络连接异常，请检查网络");
						break;
					}
					// 只保留场外（OTC）行情
					List list = new ArrayList<>();
					for (int i = 0; i < obj.size(); i++)
					{
						// Example: three rows with MODE "OTC", "OTC" and any other value leave two
						// rows in list.
						if ("OTC".equals(((Map) obj.get(i)).get("MODE")))
						{
							list.add((Map) obj.get(i));
						}
					}
					// If no row is OTC, optionalList keeps its earlier rows and lastUpdateTime
					// does not change.
					if (list.size() > 0)
					{
						// Clearing and refilling the same static list, rather than assigning a new
						// one, keeps every holder of the reference in step.
						optionalList.clear();
						optionalList.addAll(list);
						lastUpdateTime = System.currentTimeMillis();
						// A new task is made for each push because an AsyncTask instance can
						// execute only once.
						new OtcOptionalQuoteTask(optional).execute(new List[]{list});
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					CommonUtil.log("OtcActiyOptional", "推送消息处理异常==============>" + message.obj, 902);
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
				// Only types "B" and "C" open the dialog; any other type ends this case without
				// output.
				if (!ss[0].equals("B") && !ss[0].equals("C"))
				{
					break;
				}
				CustomDialogBuilder builder = new CustomDialogBuilder(optional);
				View view = LayoutInflater.from(optional).inflate(R.layout.soft_update, null);
				((TextView) view.findViewById(R.id.txtCurrentVersionVal)).setText(optional.currentVersion);
				((TextView) view.findViewById(R.id.txtNewVersionVal)).setText(ss[2]);
				((TextView) view.findViewById(R.id.txtReleaseDateVal)).setText(ss[3]);
				((TextView) view.findViewById(R.id.txtNewVersionFeatureVal))
						.setText(Html.fromHtml(CommonUtil.cleanText(CommonUtil.decodeText(ss[1]))));
				builder.setContentView(view);
				builder.setTitle("更新提示");
				builder.setPositiveButton("立刻升级", new OtcOptionalDialogOkListener(optional, ss));
				// Only type "B" gets the "later" button, so a type "C" dialog offers the upgrade
				// button alone.
				if (ss[0].equals("B"))
				{
					builder.setNegativeButton("稍后升级", new OtcOptionalDismissListener(optional));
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
	 * Returns true only when a load was actually started; without network it posts 2003, so the
	 * progress bar is hidden and the network error is shown.
	 */
	static boolean startLoadTask(OtcActiyOptional optional)
	{
		boolean started = true;
		if (OtcActiyBaseMenu.isNetworkAvailable((Context) optional))
		{
			// A PENDING task runs as it is. A RUNNING task gets a toast and is left alone. A
			// FINISHED task cannot run again, so it is replaced with a new one.
			if (optional.loadTask.getStatus() == AsyncTask.Status.PENDING)
			{
				optional.loadTask.execute((Void) null);
			}
			else if (optional.loadTask.getStatus() == AsyncTask.Status.RUNNING)
			{
				optional.showToast("自选列表正在更新数据......");
				started = false;
			}
			else if (optional.loadTask.getStatus() == AsyncTask.Status.FINISHED)
			{
				optional.loadTask = new OtcOptionalLoadTask(optional);
				optional.loadTask.execute((Void) null);
			}
			else
			{
				started = false;
			}
		}
		else
		{
			optional.handler.sendEmptyMessage(2003);
			started = false;
		}
		return started;
	}
	
	@Override
	protected void exitApp(Activity activity) 
	{
		super.exitApp(activity);
		this.openPage(OtcActiyQuotation.class, true);
	}
	
	@Override
	protected void initData() 
	{
		ATradeApp.getInstance().registerActivity(this);
		destroyed = false;
		favoriteManager = new FavoriteManager(this);
		handler = new OtcOptionalHandler(this);
		// Shown as the current version in the update dialog that handleMessage builds.
		this.currentVersion = getResources().getString(R.string.versionName);
		this.versionCheckThread = new OtcOptionalUpdateCheckThread(this);
		// A new update-check thread is started every time initData runs.
		this.versionCheckThread.start();
		loadTask = new OtcOptionalLoadTask(this);
		listQuery = new com.quarilia.mit_atrade.BLL.ListQueryBll();
		this.refreshRunnable = new OtcOptionalStartRunnable(this);
		if(null == optionalList)
		{
			optionalList = new ArrayList<>();
		}
	}

	@Override
	public int getLayoutId() 
	{
		return R.layout.otc_optional;
	}

	@Override
    public int getMenuIndex() 
    {
		// This page is menu entry 1; the quotation page returns 0.
		return 1;
    }
	
	@Override
	protected void initViews() 
	{
		this.requestManager = new com.quarilia.mit_atrade.util.ResponseHandler();
		priceListView = (WigOTCPriceListView) findViewById(R.id.optional_pricelistview);
		progressBar = (ProgressBar)findViewById(R.id.proBar_optional);
		priceListView.setHeaders(getResources().getStringArray(R.array.otc_quotationTitle));
		priceListView.redraw();
		priceListView.setRowClickListener(this);
		editButton = (Button)findViewById(R.id.ibtnEdit);
		logoView = (ImageView)findViewById(R.id.imgMarket_logo);
		logoView.setVisibility(View.GONE);
		editButton.setOnClickListener(this);
		setButton = (ImageButton)findViewById(R.id.ibtnSet);
		titleText = (TextView)findViewById(R.id.txtTitle);
		titleText.setText(getResources().getString(R.string.otc_quotation_optional));
		setButton.setOnClickListener(this);
		// In landscape the edit and settings buttons are hidden; in portrait they are shown.
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			editButton.setVisibility(View.GONE);
			setButton.setVisibility(View.GONE);
		}
		else
		{
			editButton.setVisibility(View.VISIBLE);
			setButton.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	protected void loadData() 
	{	
		// Clears rows left in the static list by an earlier instance before new pushes arrive.
		if(optionalList != null)
		{
			optionalList.clear();
		}
		
		// The app-wide push thread is reused if it exists and is otherwise created and started;
		// both branches then pass this page's handler to the static setHandler.
		if(ATradeApp.pushThread!=null){
			SocketPushThread.setHandler(handler);
		}else{
			CommonUtil.log("mSocketThreadClient", "OtcActiyOptional=====创建socket线程============>",901);
			ATradeApp.pushThread = new SocketPushThread();
			ATradeApp.pushThread.start();
			SocketPushThread.setHandler(handler);
		}
		// onPause removes this runnable, so it does not run if the page pauses within 500 ms.
		handler.postDelayed(refreshRunnable, 500);
		// 初始化定时器
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		refreshTimer = new Timer();
		refreshTimerTask = new OtcOptionalTimerTask(this);
		// The first run comes after 1000 ms and then every 1000 ms, until onStop cancels the
		// timer.
		refreshTimer.schedule(refreshTimerTask, 1000,1000);
	}
	
	@Override
	public void onClick(View view) 
	{
		switch (view.getId()) 
		{
			//编辑按键
		case R.id.ibtnEdit:
		{
			// Opening the edit page also finishes this page.
			this.openPage(OtcActiyEditOptional.class, false);
			finish();
		}
			break;
			//设置
		case R.id.ibtnSet:
		{
			this.openPage(ActiySet.class, false);
		}
			break;
		}
	}

	@Override
	public void onIndexChanged(int index) 
	{
		// index is the clicked row, used as a position in currentList.items.
		EntyOTCListItem item = currentList.items[index];
		
		Intent intent = new Intent(this, OTCActiyTimesharingKLine.class);
		// The detail page gets its tab data through static ATradeApp fields, not through the
		// intent; screenMode 1 here against 0 on the quotation page.
		ATradeApp.pageSize = 0;
		ATradeApp.tabTitles = this.titles;
		ATradeApp.tabIcons = this.icons;
		ATradeApp.tabIndex = index;
		ATradeApp.screenMode = 1;
		intent.putExtra("ListArray", item);
	    startActivity(intent);
	    finish();
	    
	}
	
	@Override
	public void onDestroy() 
	{
		destroyed = true;
		refreshCount = 0;
		if(priceListView != null)
		{
			priceListView = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected String getPageTitle() 
	{
		return "自选列表-ActiyOptional";
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key calls goBack and returns false without passing the event on; every other
		// key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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
		// Both the timer and its task are cancelled and set to null; loadData makes fresh ones.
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
