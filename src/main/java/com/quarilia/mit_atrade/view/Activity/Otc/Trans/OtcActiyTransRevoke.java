/*
 * Screen for cancelling open orders: it lists records in an expandable list and lets the user
 * cancel the selected ones. initViews binds OtcRevokeAdapter to the items list and gives it the
 * same handler this screen owns. refreshList checks the session, resets the paging counters and
 * starts a RevokeListThread, so every reload begins at page 1. The handle button opens a
 * confirmation dialog only while selectedSet is non-empty. Every gesture and touch callback here
 * returns false or does nothing.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.SlideExpandable.ActionSlideExpandableListView;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.adapter3.OtcRevokeAdapter;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.SimpleDialogBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** 
 * 撤单
 */
public class OtcActiyTransRevoke extends OtcActiyTransBase implements 
GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener
{

	private RelativeLayout mainLayout;  //左侧主要内容的布局
	ActionSlideExpandableListView lv;
	ProgressBar pbar;
	
	//数据
	ArrayList items;  // 所有的记录
	ArrayList selectedItems;  // 选中的记录
	/**
	 * Only its size is read here: a non-empty set is what lets the handle button open the
	 * confirmation dialog.
	 */
	Set selectedSet = new HashSet();  // 选中的记录集合
	private int revokeMode;  //列表模式
	//适配器
	OtcRevokeAdapter adapter;
	//其他实例
	ResponseHandler transferService;  // 类似于数据服务
	LoadingDialog loadingDialog;  // 进度条对话框
	ATradeApp app;
	
	View[] upButtons;  //价格排序升降按钮集合
	private ImageButton upButton1,upButton2; //升序，降序按钮
	private Button revokeNumButton;
	private Button revokeAssureButton;
	
	/**
	 * This RevokeResultHandler instance is also passed to OtcRevokeAdapter, so the adapter and the
	 * screen deliver messages through one handler.
	 */
	Handler handler = new RevokeResultHandler(this);
	RevokeListThread loadTask;
	RevokeSubmitThread revokeWorker;
	
	/**
	 * Paging state starts at page 1, and refreshList sets all of these fields back to their
	 * starting values before each new load.
	 */
	int pageNo = 1;
	boolean loading = false;
	int pageCount = 0;
	int totalCount = 0;
	int lastCount = 0;
	Button handleButton;  // 点击撤单
	
	/**
	 * 记录错误日志
	 */
	static void logError(String tag, String message)
	{
		// Forwards to CommonUtil.log with the same fixed third argument, 902, that the funds
		// detail screen uses.
		CommonUtil.log(tag, message, 902);
	}
	
	/**
	 * 重置列表的展开状态
	 */
	void justServer()
	{
		lv.onLoadFinished(false);
		lv.onLoadFinished(false);
		lv.onLoadFinished(true);
	}
	
	@Override
	protected final String getPageName() {
		return "撤单-ActiyTransRevoke";
	}

	/**
	 * 注册当前的activity
	 */
	@Override
	protected final void initData() {
		
		//1,注册当前窗体
		ATradeApp.getInstance().registerActivity(this);
		app = (ATradeApp)getApplication();
	}

	/**
	 * 返回布局文件ID
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.otc_trans_revoke;
	}

	/**
	 * 初始化变量、事件绑定、数据填充
	 */
	@Override
	protected final void initViews() {
		
		loadingDialog = LoadingDialog.build(this);  // 进度条对话框
		transferService = new ResponseHandler();  // 类似于数据服务
		
		//1,变量初始化
		mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
		//1-1,事件绑定
		mainLayout.setOnTouchListener(this);
		items = new ArrayList();
		selectedItems = new ArrayList();
		
		//2,实例化变量，并初始化
		pbar = (ProgressBar)findViewById(R.id.progressBar_revoke_list);
		lv = (ActionSlideExpandableListView)this.findViewById(R.id.bottom_listview);
		lv.initHeader();
		lv.initFooter();
		lv.initItemExpand();
		// The adapter wraps the items list itself, so items filled in place show up after a
		// notify, with no rebinding.
		adapter = new OtcRevokeAdapter(this, handler, items);
		synchronized(adapter)
		{
			lv.setAdapter(adapter);
		}
		lv.setListListener(new RevokeSlideListener(this));
		lv.getListView().setItemsCanFocus(false);
		
		
		handleButton = (Button)findViewById(R.id.btn_handle);
		//3-1,事件绑定
		handleButton.setOnClickListener(this);
		
		//4,初始化模式
		revokeMode = 0;
		
		//5,初始化按钮集合
		if(upButtons == null)
		{
			// The array is created only when still null, so a repeat initViews reuses it and
			// overwrites its two slots.
			upButtons = new View[2];
		}
		revokeNumButton = (Button)findViewById(R.id.btnTransRevokeNum);
		revokeNumButton.setOnClickListener(new RevokeButtonClickListener(this));
		revokeAssureButton = (Button)findViewById(R.id.btnTransRevokeAssure);
		revokeAssureButton.setOnClickListener(new RevokeButtonClickListenerAlt(this));
		//5-1，初始化两个箭头组合
		upButton1 = (ImageButton)findViewById(R.id.btn_up11);
		upButton2 = (ImageButton)findViewById(R.id.btn_up12);
		upButtons[0]=upButton1;upButtons[1]=upButton2;
		// Both sort arrows start hidden, and the handle button starts with the gray background.
		ListSortTask.hideViews(upButtons);
		//5-1-1,按钮置灰
		handleButton.setBackgroundResource(R.drawable.bg_btn_gray);
	}

	/**
	 * 数据服务订阅
	 */
	@Override
	protected final void loadData() {
		
	}
	
	@Override
	public final int getMenuIndex() {
		return 2;
	}
	
	/**
	 * 重新加载撤单列表
	 */
	public final void refreshList()
	{
		//1,获取、验证session
		if(!super.checkSession())
		{
			// When the session has expired the user is sent back to the transaction page, and no
			// load thread is started.
			showToast("登录账号超时，请重新登录");
			startPage(OtcActiyTransaction.class, true);
			return;
		}
		//隐藏输入法
		if(getCurrentFocus() != null)
		{
			((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		}
		
		
		// The counters are reset before the thread starts, so the new load cannot see paging
		// values left over from an earlier list.
		loading = false;
		pageNo = 1;
		pageCount = 0;
		totalCount = 0;
		lastCount = 0;
		// A fresh thread is created on each refresh because a Java Thread can be started only
		// once.
		loadTask = new RevokeListThread(this);
		loadTask.start();
	}
	
	/**
	 * 返回交易页面
	 */
	@Override
	public void onBackPressed()
	{
		startPage(OtcActiyTransaction.class, true);
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.btn_handle:
				// 点击撤单
				this.handleButton.setEnabled(false);
				if(selectedSet.size() > 0)
				{
					SimpleDialogBuilder builder = new SimpleDialogBuilder(this);
					builder.setMessage("确认撤销选中的委托单？");
					builder.setTitle("信息提示");
					builder.setPositiveButton("确定", 
							new RevokeConfirmClickListener(this));
					builder.setNegativeButton("取消", 
							new RevokeCancelClickListener(this));
					builder.create().show();
				}
				else
				{
					// With nothing selected no dialog appears, so the button is turned back on at
					// once.
					this.handleButton.setEnabled(true);
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> listView, View itemView, int position,
			long id)
	{
		//do nothing;
	}

	@Override
	public boolean onDown(MotionEvent arg0)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0)
	{
		
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0)
	{
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0)
	{
		return false;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return false;
	}
}
