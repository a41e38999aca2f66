/*
 * Shows the user's watchlist as a price grid and keeps it current from a shared push socket
 * thread. initData creates the message handler, starts a version check thread and prepares the
 * quote loader. Each resume points ATradeApp.pushThread at this handler, posts the poll runnable
 * and restarts a 1.5 second Timer, and onPause and onStop remove them. processMessage handles
 * three message codes: an update offer, a network error and pushed records. Pushed records replace
 * matching entries and are drawn through priceListView.setData. The current page lives in
 * quoteData, with wareIds, wareNames and quoteMap as an index keyed by ware id. onStateChanged
 * re-sorts the page and rebuilds that index, and tapping a row hands it to the chart screen.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.quarilia.mit_atrade.util.OptionalStore;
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

public class ActiyOptional extends ActiyBaseMenu implements View.OnClickListener,OnPositionChangedListener,OnStateChangedListener
{
	Handler handler;
	private Button btnEdit;
	private TextView titleView;
	private ImageView marketLogo;
	private ImageButton setButton;
	ResponseHandler helper;
	protected boolean destroyed;
	private boolean firstLoad = true;
	
	HashMap quoteMap = new HashMap();
	String[] wareIds = null;
	String[] wareNames = null;
	
	@Override protected final void exitApp(Activity activity)
	{
		super.exitApp(activity);
		gotoActivity(ActiyQuotation.class, true);
	}
	/**
	 * Static so a later instance's resume can cancel a timer left by an earlier one, keeping one
	 * refresh timer alive.
	 */
	private static Timer refreshTimer;
	WigPriceListView priceListView;
	/**
	 * Static, set at class load and restamped after each applied push.
	 */
	static long lastUpdateTime=System.currentTimeMillis();
	private VersionCheckThread2 sendThread;
	/**
	 * Static, so the sort column outlives this instance until onDestroy resets it to 0.
	 */
	static int sortType = 0;  //全局静态变量保存当前自选的排序方式
	String versionName;
	private Runnable pollTask;

	ScrollState sortConfig;
	@Override public final void onPositionChanged(int row)
	{
		// The row indexes quoteData.items directly, so it must match the order currently drawn.
		EntyListItem selectedWare = quoteData.items[row];
		Intent in = new Intent(this, ActiyTimesharingKLine.class);
		
		ATradeApp.pageSize = 0;
		ATradeApp.versionCode = 1;
		
		// The chosen item travels in the intent, while the row index and the id and name arrays go
		// to ATradeApp statics for the next screen; this screen then finishes with a fade.
		in.putExtra("ListArray", selectedWare);
		ATradeApp.selectedIndex = row;
		ATradeApp.menuItems = wareIds;
		ATradeApp.menuLabels = wareNames;
		
		startActivity(in);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}

	LogoutTask userStore;
	PrefStore prefStore;
	/**
	 * Saves the column in the static sortType, then reuses sortConfig when present, so a first
	 * change always starts as ScrollState(value, true) and later ones copy the new state.
	 */
	@Override public final void onStateChanged(ScrollState state)
	{
		ActiyOptional.sortType = state.getValue();  //保存上次排序方式 进行重新排序
		if (sortConfig == null)
			sortConfig = new ScrollState(state.getValue(), true);
		else
			sortConfig.copyFrom(state);
		quoteData.sortByColumn(sortConfig.getValue(), sortConfig.isFlag());
		if(quoteMap!=null){
			quoteMap.clear();
		}
		// Rebuilds the index after sorting: columns[0] is the ware id and columns[15] the name.
		// wareIds and wareNames must already have at least as many slots as items.
		for(int i=0;i<quoteData.items.length;i++){  //数据的快速索引
			wareIds[i] = quoteData.items[i].columns[0];
			wareNames[i] = quoteData.items[i].columns[15];
			quoteMap.put(wareIds[i], quoteData.items[i].getSource());
		}
		// After onDestroy the view is left alone; otherwise the page returned by updateData
		// replaces quoteData.
		if (priceListView != null && !destroyed)
		{
			quoteData=priceListView.updateData(quoteData);
		}
	}
	ProgressBar progressBar;
	private ListQueryBll dataManager;
	void processMessage(Message msg)
	{
		switch (msg.what)
		{
		// Code 2 with arg1 0 carries comma-separated fields: kind, feature text, new version,
		// release date. Only kinds B and C raise the dialog. For example, "B,notes,2.1,..." fills
		// the new version with 2.1.
		case 2:
			if (msg.arg1 == 0)
			{
				String[] info = msg.obj.toString().split(",");
				if (info[0].equals("B") || info[0].equals("C"))
				{
					CustomDialogBuilder builder = new CustomDialogBuilder(this);
					View view = LayoutInflater.from(this).inflate(R.layout.soft_update, null);
					((TextView)view.findViewById(R.id.txtCurrentVersionVal)).setText(versionName);
					((TextView)view.findViewById(R.id.txtNewVersionVal)).setText(info[2]);
					((TextView)view.findViewById(R.id.txtReleaseDateVal)).setText(info[3]);
					((TextView)view.findViewById(R.id.txtNewVersionFeatureVal))
							.setText(Html.fromHtml(CommonUtil.cleanText(CommonUtil.toHalfWidth(info[1]))));
					builder.setView(view);
					builder.setTitle("更新提示");
					builder.setPositiveButton("立刻升级", new SignatureConfirmListener(this, info));
					// Only kind B adds the later button, so a kind C offer shows the upgrade
					// button alone.
					if (info[0].equals("B"))
					{
						builder.setNegativeButton("稍后升级", new DismissClickListener(this));
					}
					builder.create().show();
				}
			}
			break;
		// Code 2003, also sent by startLoadTask when offline, hides the progress bar and shows the
		// network error.
		case 2003:
			progressBar.setVisibility(View.GONE);
			showNetworkError();
			break;
		case 60001:
			// Code 60001 carries a List of Map records; a literal "[]" payload, an empty list or a
			// first record whose STATE is present and not "0" is dropped before any update.
			if (msg.obj != null && !"[]".equals(msg.obj) && quoteMap != null)
			{
				try
				{
					List records = (List)msg.obj;
					if (CommonUtil.isEmpty(records))
					{
						CommonUtil.log("ActiyOptional", "推送数据异常" + records.toString(), 902);
						break;
					}
					if (((Map)records.get(0)).containsKey("STATE") && !"0".equals(((Map)records.get(0)).get("STATE")))
					{
						showToast("网络连接异常，请检查网络");
						break;
					}
					if (quoteMap != null && quoteMap.size() > 0 && wareIds != null && wareIds.length > 0)
					{
						// 用推送的JQ行情替换对应代码的数据
						HashMap latestMap = (HashMap)quoteMap.clone();
						// Works on a clone so the old map stays intact for setData. For each
						// watched id, any record with MODE "JQ" and a matching WAREID replaces the
						// entry, and a later match in the list wins over an earlier one.
						for (int i = 0; i < wareIds.length; i++)
						{
							for (int j = 0; j < records.size(); j++)
							{
								if ("JQ".equals(((Map)records.get(j)).get("MODE"))
										&& wareIds[i].equals(((Map)records.get(j)).get("WAREID")))
								{
									latestMap.put(wareIds[i], (Map)records.get(j));
								}
							}
						}
						ArrayList latestList = new ArrayList();
						for (int i = 0; i < wareIds.length; i++)
						{
							// Builds the new list in wareIds order and copies WARENAME from the
							// previously held entry into each record with a known WAREID; this
							// writes into the pushed map itself.
							latestList.add((Map)latestMap.get(wareIds[i]));
							// Entries with no WAREID, or whose id is not in quoteMap, keep their
							// own name.
							if (quoteMap != null && quoteMap.size() > 0 && latestList.get(i) != null
									&& ((Map)latestList.get(i)).get("WAREID") != null
									&& quoteMap.get(((Map)latestList.get(i)).get("WAREID")) != null)
							{
								((Map)latestList.get(i)).put("WARENAME",
										(String)((Map)quoteMap.get(((Map)latestList.get(i)).get("WAREID"))).get("WARENAME"));
							}
						}
						// A push that arrives before any sort gets ScrollState(0, false).
						quoteData = new EntyListPage(latestList);
						if (sortConfig == null)
						{
							sortConfig = new ScrollState(0, false);
						}
						quoteData.applyColors();
						// The list view receives a clone of the old map, and quoteMap is then
						// rebuilt from the new records keyed by WAREID.
						priceListView.setData((HashMap)quoteMap.clone(), quoteData, sortConfig);
						quoteMap.clear();
						for (int i = 0; i < latestList.size(); i++)
						{
							quoteMap.put((String)((Map)latestList.get(i)).get("WAREID"), (Map)latestList.get(i));
						}
						// The static latestRecords holds only the last applied push, replacing the
						// previous one.
						latestRecords.clear();
						latestRecords.addAll(records);
						lastUpdateTime = System.currentTimeMillis();
					}
				}
				catch (Exception e)
				{
					// Any exception in handling is printed and logged with the raw payload, and
					// the current grid stays as it was.
					e.printStackTrace();
					CommonUtil.log("ActiyOptional", "推送消息处理异常==============>" + msg.obj, 902);
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Returns true only when a load actually starts. An AsyncTask runs once, so a FINISHED loader
	 * is replaced by a new one, a RUNNING one gets a tip and false, and no network posts 2003.
	 */
	boolean startLoadTask()
	{
		boolean started = true;
		if (isNetworkAvailable(this))
		{
			if (loadTask.getStatus() == AsyncTask.Status.PENDING)
			{
				loadTask.execute(new Void[]{null});
			}
			else if (loadTask.getStatus() == AsyncTask.Status.RUNNING)
			{
				showTip("自选列表正在更新数据......");
				started = false;
			}
			else if (loadTask.getStatus() == AsyncTask.Status.FINISHED)
			{
				loadTask = new OptionalQuoteLoader(this);
				loadTask.execute(new Void[]{null});
			}
			else
			{
				started = false;
			}
		}
		else
		{
			handler.sendEmptyMessage(2003);
			started = false;
		}
		return started;
	}
	@Override protected final String getPageName()
	{
		return "自选列表-ActiyOptional";
	}
	@Override public final int getLayoutId(){return R.layout.optional;}
	@Override protected final void initData()
	{
		
		ATradeApp.getInstance().registerActivity(this);
		handler = new OptionalMessageHandler(this);

		versionName = getResources().getString(R.string.versionName);  //获取版本号
		//新建一个线程验证有无版本更新
		sendThread = new VersionCheckThread2(this);
		sendThread.start();
		
		destroyed = false;

		// The loader is created only if absent, so a PENDING one is left for startLoadTask to run.
		if (loadTask == null) loadTask = new OptionalQuoteLoader(this);
		dataManager = new ListQueryBll();
		
		dataStore = new OptionalStore(this);
		pollTask = new ReloadRunnable(this);
		// latestRecords is static and created once, then shared by later instances.
		if(ActiyOptional.latestRecords==null){
			ActiyOptional.latestRecords=new ArrayList();
		}
	}
	OptionalQuoteLoader loadTask;
	static List latestRecords;
	@Override protected final void initViews()
	{
		helper = new ResponseHandler();
		
		prefStore = new PrefStore(this, "PhoneInfo");
		
		this.marketLogo = (ImageView)findViewById(R.id.imgMarket_logo);
		this.marketLogo.setVisibility(View.GONE);	
		priceListView=(WigPriceListView)findViewById(R.id.optional_pricelistview);
		this.progressBar = (ProgressBar)findViewById(R.id.proBar_optional);
		priceListView.setHeaders(getResources().getStringArray(R.array.quotationTitle));
		
		priceListView.setInitialized();
		priceListView.setRowClickListener(this);
		this.btnEdit = (Button)findViewById(R.id.ibtnEdit);
		this.btnEdit.setOnClickListener(this);
		this.titleView = (TextView)findViewById(R.id.tvTitle);
		this.titleView.setText(getResources().getString(R.string.quotation_optional));
		this.setButton = (ImageButton)findViewById(R.id.ibtnSet);
		this.setButton.setOnClickListener(this);
		priceListView.setSelectionListener(this);

		
		// In landscape the edit and settings buttons are hidden.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			this.btnEdit.setVisibility(View.GONE);
			this.setButton.setVisibility(View.GONE);
		}else{
			this.btnEdit.setVisibility(View.VISIBLE);
			this.setButton.setVisibility(View.VISIBLE);
		}
	}
	@Override protected final void refreshOnResume()
	{
		// Stale pushed records are cleared before the socket starts feeding this screen again.
		if(ActiyOptional.latestRecords!=null){
			ActiyOptional.latestRecords.clear();
		}
		// The push thread lives on ATradeApp; it is created and started only when absent, and
		// either way its handler becomes this screen's, so pushes reach the newest instance.
		if(ATradeApp.pushThread==null)
		{
			CommonUtil.log("mSocketThreadClient", "ActiyOptionalXXX"+"=====创建socket线程============>",901);
			ATradeApp.pushThread = new SocketPushThread();
			ATradeApp.pushThread.start();
			ATradeApp.pushThread.setHandler(handler);
		}else{
			CommonUtil.log("mSocketThreadClient", "ActiyOptionalYYY"+"=====创建socket线程============>",901);
			ATradeApp.pushThread.setHandler(handler);
		}
		
		// Posted once per resume; onPause and onStop remove pending posts of the same runnable.
		handler.post(pollTask);
		
		// The old timer is cancelled, then a new check task runs after 1500 ms and every 1500 ms
		// after that.
		if(refreshTimer!=null){
			refreshTimer.cancel();
		}
		refreshTimer = new Timer();
		refreshTimerTask = new PushCheckTask(this);
		refreshTimer.schedule(refreshTimerTask, 1500, 1500);
	}

	private TimerTask refreshTimerTask;
	@Override public final int getMenuIndex(){return 1;}
	
	
	@Override public void onClick(View v)
	{
		switch (v.getId())
		{
		// Editing finishes this screen, since the editor returns to a new instance; settings opens
		// on top without finishing.
		case R.id.ibtnEdit:
			gotoActivity(ActiyEditOptional.class, false);
			finish();
			break;
		case R.id.ibtnSet:
			gotoActivity(ActiySet.class, false);
			break;
		default:
			break;
		}
	}
	

	@Override
	public void onDestroy() {
		// Setting the flag first stops onStateChanged from touching the list view, and the sort
		// resets to column 0 for the next instance.
		destroyed = true;  //正在销毁Activity设置标记
		sortType = 0;
		if(priceListView != null){
			priceListView = null;
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		// Back calls the no-argument exitApp and skips the superclass handler, returning false.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			exitApp();
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	protected void onPause()
	{
		// Removes pending posts of the poll runnable while paused; the timer keeps running until
		// onStop.
		if(handler!=null){
			handler.removeCallbacks(pollTask);
		}
	    super.onPause();
	}
	@Override
	protected void onStop()
	{
		if(handler!=null){
			handler.removeCallbacks(pollTask);
		}
		// The static timer and its task are cancelled and nulled, so refreshOnResume starts from a
		// clean state.
		if(refreshTimer!=null){
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if(refreshTimerTask!=null){
			refreshTimerTask.cancel();
			refreshTimerTask = null;
		}
	    super.onStop();
	}

	EntyListPage quoteData;
	OptionalStore dataStore;
}
