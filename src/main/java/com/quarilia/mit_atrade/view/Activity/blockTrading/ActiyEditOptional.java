/*
 * Lets the user reorder and delete watchlist entries in a drag-sort list, under the same bottom
 * menu tab as the watchlist itself. initViews wires the drag, drop and remove listeners and the
 * buttons, and each resume starts a background load of the watchlist quotes. Leaving by the Back
 * key or the edit button goes through exitApp. There the displayed order, read from the adapter as
 * strings, is compared with the saved order. Only a changed order raises the save prompt;
 * otherwise it returns straight to ActiyOptional.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.BLL.dslv.DropListener;
import com.quarilia.mit_atrade.BLL.dslv.DragSortListView;
import com.quarilia.mit_atrade.util.OptionalStore;
import com.quarilia.mit_atrade.util.PrefStore;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.view.widget.ConfirmDialog;
import com.quarilia.mit_atrade.view.widget.OnPositionChangedListener;
import com.quarilia.mit_atrade.view.widget.SimpleDialogBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ActiyEditOptional extends ActiyBaseMenu implements View.OnClickListener,OnPositionChangedListener
{
	private Button btnEdit;
	private TextView titleView;
	OptionalStore dataStore;
	OptionalItemAdapter listAdapter;
	String stockCode;
	ConfirmDialog infoDialog;
	PrefStore prefStore;
	String[] orderKindArray;
	String[] startPageArray;
	DragSortListView listView;
	Set selectedSet;
	Button btnDelete;
	ArrayList itemList;
	ResponseHandler helper;
	Runnable refreshTask;
	Handler handler;
	/**
	 * Returns false for a null or blank item; otherwise it does an exact equals match against each element.
	 */
	public static boolean contains(String item, String[] arrItems){
		// Null or whitespace-only items never match, even if the array holds an equal blank
		// string.
		if(item == null || item.trim().length() == 0){
			return false;
		}
		for(int i=0; i<arrItems.length; i++){
			if(item.equals(arrItems[i])){
				return true;
			}
		}
		return false;
	}
	@Override public final void onPositionChanged(int position){}
	/**【方法名称】getAdapterStrings:【描述】:
	   * 【参数】: @param adapter
	   * 【参数】: @return
	   * 【返回】: String[]
	   */
	static String[] getAdapterStrings(ListAdapter adapter)
	{
		// Returns null, not an empty array, for a null or empty adapter; callers pass that null on
		// to OptionalStore.
		String[] strAdapter = null;
		if (adapter != null && adapter.getCount() > 0)
		{
			strAdapter = new String[adapter.getCount()];
			for (int i = 0; i < adapter.getCount(); i++)
			{
				strAdapter[i] = adapter.getItem(i).toString();
			}
		}
		return strAdapter;
	}
	void saveOptionalOrder()
	{
		// 自选列表为空时同时清除默认起始页和排序方式
		if (listView.getAdapter() == null || listView.getAdapter().getCount() <= 0)
		{
			// An empty list saves a null order, and the default start page and order kind
			// preferences are removed only when present, each also clearing its paired ATradeApp
			// field.
			dataStore.saveOrder((String[]) null);
			if (prefStore.getValue("defaultStartPage") != null)
			{
				prefStore.remove("defaultStartPage");
				ATradeApp.accountNo = null;
			}
			if (prefStore.getValue("defaultOrderKinds") != null)
			{
				prefStore.remove("defaultOrderKinds");
				ATradeApp.customerName = null;
			}
		}
		else
		{
			// The saved order is each adapter item's toString, in display position order.
			String[] currentSort = getAdapterStrings(listView.getAdapter());
			dataStore.saveOrder(currentSort);
		}
	}
	void showWareRemovedDialog()
	{
		// Nothing is shown for a null or empty stockCode; the dialog object is created once and
		// reused, with its message, title and button set again on each call.
		if (stockCode != null && !stockCode.equals(""))
		{
			if (infoDialog == null)
			{
				infoDialog = new ConfirmDialog(this);
			}
			infoDialog.setMessage("代码：\n" + stockCode + "已从行情服务器撤下。");
			infoDialog.setTitle("信息提示");
			infoDialog.setPositiveButton("确定", new DismissDialogListener(this));
			infoDialog.create(Boolean.valueOf(true)).show();
		}
	}
	/**
	 * Final: the save prompt appears only when OptionalStore.isSameOrder says the displayed order
	 * differs from the stored one; the dialog's two listeners decide what happens next.
	 */
	@Override protected final void exitApp(Activity activity)
	{
		SimpleDialogBuilder Builder=new SimpleDialogBuilder(ActiyEditOptional.this);
		Builder.setMessage("顺序已编辑，是否保存？");
		Builder.setTitle("信息提示");
		Builder.setPositiveButton("确定",new ConfirmExitListener(this));
		Builder.setNegativeButton("取消",new CancelExitListener(this));
		String[] currentSort = getAdapterStrings(listView.getAdapter());  //获取当前页面显示元素的代码
		if (!dataStore.isSameOrder(currentSort))
		{
			Builder.create().show();
		}
		else
		{
			// With an unchanged order the watchlist screen is opened before the base exit runs.
			gotoActivity(ActiyOptional.class, false);
			super.exitApp(activity);
		}
	}

	@Override protected final String getPageName()
	{
		return "编辑自选-ActiyEditOptional";
	}
	@Override public final int getLayoutId(){return R.layout.edit_optional;}
	@Override protected final void initData()
	{
		ATradeApp.getInstance().registerActivity(this);
	}
	@Override protected final void initViews()
	{
		helper = new ResponseHandler();
		prefStore = new PrefStore(this, "PhoneInfo");
		dataStore = new OptionalStore(this);
		// The edit button here leads to the exit path rather than into editing, since this screen
		// already is the editor.
		btnEdit = (Button)findViewById(R.id.ibtnEdit);
		btnEdit.setOnClickListener(new ExitClickListener(this));
		titleView = (TextView)findViewById(R.id.txtTitle);
		titleView.setText(getResources().getString(R.string.quotation_optional));
		selectedSet = new HashSet();
		listView = (DragSortListView)findViewById(R.id.dslv);
		// The three listener fields are set in field initializers, which run during construction
		// before onCreate, so they are non-null by the time initViews runs.
		listView.setDragListener(dragListener);
		listView.setDropListener(dropListener);
		listView.setRemoveListener(removeListener);
		listView.setOnItemClickListener(new EmptyItemClickListener(this));
		listView.setOnItemLongClickListener(new ConsumeLongClickListener(this));
		btnDelete = (Button)findViewById(R.id.btn_delete);
		btnDelete.setOnClickListener(new DeleteClickListener(this));
		// The delete button starts with the gray background, and selectedSet starts empty.
		btnDelete.setBackgroundResource(R.drawable.bg_btn_gray);
	}
	@Override protected final void refreshOnResume()
	{
		// A new task object is made on every resume.
		new LoadOptionalQuotesTask(this).execute(new Void[]{null});
	}
	/**
	 * Returns 1, the same index as the watchlist screen, so the middle tab stays highlighted while
	 * editing.
	 */
	@Override public final int getMenuIndex(){return 1;}
	private DropListener dropListener = new OptionalDropListener(this);
	private com.quarilia.mit_atrade.BLL.dslv.DragListener dragListener = new DragListener(this);
	private com.quarilia.mit_atrade.BLL.dslv.RemoveListener removeListener = new OptionalRemoveListener(this);
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		// Back goes through exitApp so that an unsaved order triggers the save prompt.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back always goes through exitApp and returns false without calling the superclass.
			exitApp(this);
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	/**
	 * Clicks on the activity itself do nothing; each button has its own listener set in initViews.
	 */
	@Override
	public void onClick(View v) {
	}
}
