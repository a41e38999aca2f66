/*
 * An editing page for the user's optional list, shown in a drag-sort list whose drag, drop and
 * remove listeners are created with this activity. loadData, reached through the base class's
 * onResume, starts a LoadQuotesTask. saveOptionalOrder writes the adapter's current order to
 * OptionalStore. When the list is empty, it instead clears the stored codes and the default start
 * page and order-kind preferences. Back goes through exitApp, which compares the adapter's items
 * with OptionalStore. It either asks whether to save or returns straight to IGoodsActiyOptional.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.dslv.DragSortListView;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.OptionalStore;
import com.quarilia.mit_atrade.util.PrefStore;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.view.widget.ConfirmDialog;
import com.quarilia.mit_atrade.view.widget.OnPositionChangedListener;
import com.quarilia.mit_atrade.view.widget.SimpleDialogBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class IGoodsActiyEditOptional extends IGoodsActiyBaseMenu implements
		View.OnClickListener, OnPositionChangedListener {

	Handler handler;
	String stockCode;
	ArrayList items;
	String itemCodes[];
	String itemNames[];
	OptionalItemAdapter listAdapter;
	DragSortListView listView;
	private Button editButton;

	Button deleteButton;

	ResponseHandler toaster;

	ConfirmDialog infoDialog;

	PrefStore prefs;

	Set selectedSet;

	/**
	 * The three listeners are created at field initialisation and attached to the list only in
	 * initViews.
	 */
	private com.quarilia.mit_atrade.BLL.dslv.DropListener dropListener = new EditOptionalMoveListener(
			this);
	private com.quarilia.mit_atrade.BLL.dslv.DragListener dragListener = new DragSortHandler(this);
	private com.quarilia.mit_atrade.BLL.dslv.RemoveListener removeListener = new DragRemoveHandler(this);

	// 数据加载
	OptionalStore optionalStore;
	Runnable runnable;

	/**
	 * Returns false for a null or blank value without reading items. Otherwise it scans linearly
	 * with equals, so contains("A", {"B","A"}) returns true at index 1.
	 */
	public static boolean contains(String value, String items[]) {

		boolean result = false;

		if (value == null || value.trim().equals("")) {
			return result;
		}

		for (int i = 0; i < items.length; i++) {
			if (value.equals(items[i])) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Returns null, not an empty array, for a missing or empty adapter. Each entry is the item's
	 * toString, so that text is what gets saved and compared.
	 */
	static String[] getAdapterItems(ListAdapter listAdapter) {

		String[] items = null;

		if (listAdapter == null || listAdapter.getCount() <= 0) {
			return items;
		}

		items = new String[listAdapter.getCount()];
		for (int i = 0; i < listAdapter.getCount(); i++) {
			items[i] = listAdapter.getItem(i).toString();
		}

		return items;
	}

	// 保存当前列表顺序，列表为空时清除默认启动页和默认下单品种
	void saveOptionalOrder() {
		// A missing adapter and an empty one are handled alike. Each preference is removed only if
		// present, and together with its static ATradeApp field.
		if (listView.getAdapter() == null) {
			// The cast picks the String[] overload of saveOptionalCodes for the null argument.
			optionalStore.saveOptionalCodes((String[]) null);
			if (prefs.getString("defaultStartPage") != null) {
				prefs.remove("defaultStartPage");
				ATradeApp.accountNo = null;
			}
			if (prefs.getString("defaultOrderKinds") != null) {
				prefs.remove("defaultOrderKinds");
				ATradeApp.customerName = null;
			}
		} else if (listView.getAdapter().getCount() <= 0) {
			optionalStore.saveOptionalCodes((String[]) null);
			if (prefs.getString("defaultStartPage") != null) {
				prefs.remove("defaultStartPage");
				ATradeApp.accountNo = null;
			}
			if (prefs.getString("defaultOrderKinds") != null) {
				prefs.remove("defaultOrderKinds");
				ATradeApp.customerName = null;
			}
		} else {
			// Not null here, because the count is above zero.
			String[] codes = getAdapterItems(listView.getAdapter());
			optionalStore.saveOptionalCodes(codes);
		}
	}

	// 提示该代码已从行情服务器撤下
	void showDelistedNotice() {
		// Nothing is shown for a null or empty code. The dialog is created once and reused, with
		// its message replaced on each call.
		if (stockCode != null && !stockCode.equals("")) {
			if (infoDialog == null) {
				infoDialog = new ConfirmDialog(this);
			}
			infoDialog.setMessage("代码：\n" + stockCode
					+ "已从行情服务器撤下。");
			infoDialog.setTitle("信息提示");
			infoDialog.setPositiveButton("确定", new DelistedConfirmListener(this));
			infoDialog.create(Boolean.valueOf(true)).show();
		}
	}

	@Override
	public final void onPositionChanged(int i) {
	}

	@Override
	protected final void exitApp(
			final android.app.Activity activityToFinish) {
		SimpleDialogBuilder Builder = new SimpleDialogBuilder(this); // 构造器
		Builder.setMessage("顺序已编辑，是否保存？");
		Builder.setTitle("信息提示");
		// 确定按钮
		Builder.setPositiveButton("确定", new ConfirmExitListener(this));
		Builder.setNegativeButton("取消", new NavigateBackListener(this));

		// items is null for an empty list. The prompt appears only when isUnchanged says the order
		// differs; otherwise the page returns straight to IGoodsActiyOptional.
		String items[] = getAdapterItems(listView.getAdapter());

		if (!optionalStore.isUnchanged(items)) {
			Builder.create().show();
		} else {
			// Opens the optional page first, then lets the base class finish this activity.
			startPage(IGoodsActiyOptional.class, false);
			super.exitApp(activityToFinish);
		}

	}

	@Override
	protected final String getPageName() {
		return "编辑自选-IGoodsActiyEditOptional";
	}

	@Override
	protected final void initData() {

		// Registration and optionalStore happen in initData, which onCreate runs before the base
		// onResume can call loadData or the user can trigger exitApp.
		ATradeApp.getInstance().registerActivity(this);

		optionalStore = new OptionalStore(this);

	}

	@Override
	public final int getLayoutId() {
		return R.layout.edit_optional;
	}

	@Override
	protected final void initViews() {

		this.toaster = new ResponseHandler();
		// 配置文件
		prefs = new PrefStore(this, "PhoneInfo");

		listView = (DragSortListView) findViewById(R.id.dslv);
		editButton = (Button) findViewById(R.id.ibtnEdit);
		editButton.setOnClickListener(new NavigateClickListener(this));
		selectedSet = new HashSet();

		listView.setDragListener(dragListener);
		listView.setDropListener(dropListener);
		listView.setRemoveListener(removeListener);

		listView.setOnItemClickListener(new EmptyItemClickListener(this));
		listView.setOnItemLongClickListener(new ConsumeLongClickListener(this));
		deleteButton = (Button) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(new RefreshClickListener(this));

		// The delete button starts with the gray background.
		deleteButton.setBackgroundResource(R.drawable.bg_btn_gray);
	}

	@Override
	protected final void loadData() {

		LoadQuotesTask loadDataTask = new LoadQuotesTask(this);
		// A new task is made on every call because an AsyncTask instance can execute only once,
		// and each resume that passes the base checks calls this.
		loadDataTask.execute(new Void[] { null });
	}

	@Override
	public final int getSelectedIndex() {
		// Index 1 highlights the optional entry in the bottom menu.
		return 1;
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back goes through exitApp so unsaved order changes raise the save prompt.
		// super.onKeyDown is skipped for back, so the default back handling is not started here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp(this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		// Delegates to the base class, which runs the login check and then loadData.
		super.onResume();
	}
}
