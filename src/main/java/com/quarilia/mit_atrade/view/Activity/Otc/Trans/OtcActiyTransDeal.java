/*
 * Runs the OTC page that lists deals in an expandable list with header, footer and list listener,
 * loaded on a background thread. buildMenuItems checks the session, hides the keyboard, resets the
 * paging counters and starts a new DealListLoadThread. The thread's results come back through
 * handler, a DealListHandler created when the activity is constructed and also given to the list
 * adapter. The two text buttons use DealRefreshClickListener and DealActionClickListener, while
 * every touch and gesture callback here returns false or does nothing.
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
import com.quarilia.mit_atrade.view.adapter3.OtcDealListAdapter;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class OtcActiyTransDeal extends OtcActiyTransBase implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
	
	private Button revokeNumButton;
	private Button revokeAssureButton;
	private ImageButton upButton1;
	private ImageButton upButton2;
	
	/**
	 * Holds the two image buttons, which initViews hides through ListSortTask.hideViews.
	 */
	View[] buttons;
	private int currentIndex;
	
	ResponseHandler requestHelper;
	/**
	 * The same list instance handed to OtcDealListAdapter in initViews.
	 */
	ArrayList dataList;
	ArrayList selectedList;
	private RelativeLayout mainLayout;
	
	ActionSlideExpandableListView listView;
	OtcDealListAdapter adapter;
	private Set selectedItems = new HashSet();
	
	/**
	 * Paging and retry state, reset together in buildMenuItems before every new load.
	 */
	int pageNo = 1;
	boolean isRefreshing = false;
	int pageLoaded = 0;
	int lastCount = 0;
	int errorCount = 0;

	static void logError(String tag, String message) {
		CommonUtil.log(tag, message, 902);
	}

	static void resetListView(OtcActiyTransDeal deal) {
		// Turns refresh and load more off, then refresh back on, so load more is left disabled.
		deal.listView.setRefreshEnabled(false);
		deal.listView.setLoadMoreEnabled(false);
		deal.listView.setRefreshEnabled(true);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected final String getPageTitle() {
		return "撤单-ActiyTransRevoke";
	}

	@Override
	protected final void initData() {
		ATradeApp.getInstance().registerActivity(this);
		app = (ATradeApp) getApplication();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.otc_trans_deal;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void initViews() {
		loadingDialog = LoadingDialog.build(this);
		requestHelper = new ResponseHandler();
		
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		mainLayout.setOnTouchListener(this);
		
		dataList = new ArrayList();
		selectedList = new ArrayList();
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar_revoke_list);

		listView = (ActionSlideExpandableListView) findViewById(R.id.bottom_listview);
		adapter = new OtcDealListAdapter(this, handler, dataList);
		synchronized ( adapter )
		{
			listView.setListAdapter(adapter);
		}
		// Header, footer and item expansion are set up after the adapter is attached.
		listView.initHeader();
		listView.initFooter();
		listView.initItemExpand();

		listView.setListListener(new DealSlideListener(this));
		
		currentIndex = 0;
		// Allocated only when null, so it always has two slots.
		if (buttons == null) buttons = new View[2];
		
		revokeNumButton = (Button) findViewById(R.id.btnTransRevokeNum);
		revokeNumButton.setOnClickListener(new DealRefreshClickListener(this));
		revokeAssureButton = (Button) findViewById(R.id.btnTransRevokeAssure);
		revokeAssureButton.setOnClickListener(new DealActionClickListener(this));

		upButton1 = (ImageButton) findViewById(R.id.btn_up11);
		upButton2 = (ImageButton) findViewById(R.id.btn_up12);
		buttons[0] = upButton1;
		buttons[1] = upButton2;
		ListSortTask.hideViews(buttons);
	}

	@Override
	protected final void loadData() {
		
	}
	
	@Override
	public final int getMenuIndex() {
		return 2;
	}
	
	/**
	 * Field initializers run during construction, before initViews, so the adapter is given a
	 * non-null handler.
	 */
	Handler handler = new DealListHandler(this);
	DealListLoadThread loadTask;

	private LoadingDialog loadingDialog;
	
	ATradeApp app;
	private ProgressBar progressBar;
	
	public final void buildMenuItems() {
		// With no valid session the page shows a message and returns to the transaction page
		// without loading.
		if (!checkSession()) {
			showMessage("登录账号超时，请重新登录");
			startPage(OtcActiyTransaction.class, true);
			return;
		}
		
		if(getCurrentFocus()!=null)
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).  
	            hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);	// 隐藏键盘
		
		// Resets paging so the load starts again from the first page.
		isRefreshing = false;
		pageNo = 1;
		pageLoaded = 0;
		lastCount = 0;
		errorCount = 0;
		
		// Each call starts a new thread; loadTask keeps only the latest one.
		loadTask = new DealListLoadThread(this);
		loadTask.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onBackPressed() {
		startPage(OtcActiyTransaction.class, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
