/*
 * An abstract activity base: each subclass page is its own inflated layout stacked above a
 * three-entry bottom menu, with a login-expiry check on each resume. onCreate fixes the call
 * order: it sets up the window and screen metrics, then the container and the subclass layout,
 * then initData, then the menu built from getSelectedIndex, then initViews. onResume needs a
 * network connection and, when ATradeApp.isTzpSecret is set, a live login. Without a login it
 * sends the user to the trade login page instead of calling loadData. handWaresToChart copies a
 * list page into static ATradeApp fields for the chart page.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.ActiyBase;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans.IGoodsActiyTransLogin;
import com.quarilia.mit_atrade.view.Entity.EntyListPage;
import com.quarilia.mit_atrade.view.widget.BottomMenuItem;
import com.quarilia.mit_atrade.view.widget.BottomMenuLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class IGoodsActiyBaseMenu extends ActiyBase {

	protected BottomMenuLayout contentLayout;
	protected View contentView;
	private LayoutInflater inflater;
	/**
	 * Static, so all pages share one value; each onCreate recomputes it as the screen-scaled form
	 * of 80.
	 */
	protected static int menuHeight;

	private ResponseHandler toaster;

	public abstract int getLayoutId();

	/**
	 * 返回底部菜单中选中项的索引
	 */
	public abstract int getSelectedIndex();

	/**
	 * 获取菜单项
	 */
	private List buildMenuItems() {
		// Entries are built in the fixed order quotation, optional, transaction, so
		// getSelectedIndex must use that numbering.
		final List<BottomMenuItem> menuItems = new ArrayList<BottomMenuItem>();
		int selectedIdx = getSelectedIndex();

		// 设置底部菜单名称
		final String[] titles = { getResources().getString(R.string.quotation),
				getResources().getString(R.string.optional),
				getResources().getString(R.string.transaction) };
		// 设置底部菜单图标
		final int[] icons = { R.drawable.bottom_menu_bot01,
				R.drawable.bottom_menu_bot02, R.drawable.bottom_menu_bot03 };
		// 设置底部菜单背景
		int[] backgroundIds = { getResources().getColor(R.color.colorless),
				getResources().getColor(R.color.colorless),
				getResources().getColor(R.color.colorless) };

		// 底部菜单选中项的背景图片
		if (selectedIdx < 3) {
			// Only the selected entry gets R.drawable.bot_bg. For example, index 1 marks the
			// optional entry, and an index of 3 or more leaves all three colorless.
			backgroundIds[selectedIdx] = R.drawable.bot_bg;
		}
		for (int i = 0; i < titles.length; i++) {
			final BottomMenuItem item = new BottomMenuItem();
			item.setText(titles[i]);
			item.setImageRes(icons[i]);
			item.setBackgroundRes(backgroundIds[i]);
			menuItems.add(item);
		}

		return menuItems;
	}

	protected abstract void initData();

	protected abstract void initViews();

	/**
	 * 加载数据
	 */
	protected abstract void loadData();

	public void onClick__Exit(View view) {
		exitApp();
	}

	/**
	 * Final, so subclasses shape the page only through getLayoutId, initData, getSelectedIndex and
	 * initViews, which are called in that order. requestWindowFeature must run before any content
	 * view is set, or Android throws.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// 去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		com.tencent.stat.StatConfig.e(this);

		if (ScreenMetrics.getInstance() == null) {
			// The result is discarded; the next line assumes the constructor makes the instance
			// available through getInstance.
			new ScreenMetrics(getWindowManager(), this);
		}
		menuHeight = ScreenMetrics.getInstance().scale(80);
		toaster = new ResponseHandler();

		contentLayout = new BottomMenuLayout(this);

		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 为了使菜单在底部
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		contentLayout.setLayoutParams(params);

		// The View overload is used because the int overload below is overridden to do nothing, so
		// a subclass cannot replace the menu container by passing a layout id.
		setContentView(contentLayout);

		inflater = LayoutInflater.from(this);
		// Inflated with a null parent, so the layout's root layout_ attributes are ignored, and it
		// is then added as the container's first child.
		contentView = inflater.inflate(getLayoutId(), null);
		contentLayout.addView(contentView);

		this.initData();

		// The menu is built after initData, so that method can prepare state that getSelectedIndex
		// reads.
		contentLayout.setMenuItems(buildMenuItems());
		contentLayout.buildMenu();

		this.initViews();
	}

	@Override
	public void setContentView(int layoutResID) {
	}

	@Override
	protected void onDestroy() {
		if (inflater != null) {
			inflater = null;
		}
		if (contentLayout != null) {
			contentLayout = null;
		}
		if (contentView != null) {
			contentView = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();
		boolean isValid = true;

		// Without network the page only shows a toast, and loadData is skipped.
		if (isNetworkConnected(this)) {
			// 检查登录是否过期
			if (ATradeApp.isTzpSecret) {
				if (ATradeApp.accountId == null) {
					Bundle bundle = new Bundle();
					// The login page receives this activity's class name under "source", and the
					// return skips loadData.
					bundle.putString("source", this.getClass().getName());

					openActivityWithOption(IGoodsActiyTransLogin.class, bundle, true);
					return;
				} else {
					if (ATradeApp.loginTime != null) {
						Date now = new java.util.Date();
						float intervalMs = now.getTime()
								- ATradeApp.loginTime.getTime();
						// The timeout is retryCount minutes. For example, a retryCount of 5 gives
						// 300000 ms, and a resume 6 minutes after loginTime clears the session
						// fields and forces a new login.
						float timeoutMs = ATradeApp.retryCount * 60 * 1000;
						if (intervalMs > timeoutMs) {
							ATradeApp.accountId = null;
							ATradeApp.sessionIndex = null;
							ATradeApp.fundsPassword = null;
							ATradeApp.payAuthorized = null;
							ATradeApp.gainAuthorized = null;
							ATradeApp.bankQueryAuthorized = null;
							isValid = false;
						} else {
							// Each valid resume restarts the timer, so expiry is measured from the
							// last resume. A null loginTime skips the expiry check entirely.
							ATradeApp.loginTime = new Date(); // 刷新登录时间
						}
					}
				}

				if (!isValid) {
					showMessage("登录账号超时，请重新登录");

					Bundle bundle = new Bundle();
					bundle.putString("source", this.getClass().getName());

					openActivityWithOption(IGoodsActiyTransLogin.class, bundle, true);
					return;
				}
			}

			loadData();
		} else {
			toaster.showToast(getApplicationContext(), getResources()
					.getString(R.string.networkExcept));
		}
	}

	/**
	 * Hands the chart page the list's ware ids (column 0) and names (column 15) and the selected
	 * row, as the block-trading list does before opening it.
	 */
	protected static void handWaresToChart(EntyListPage page, int selectedIndex) {
		ATradeApp.selectedIndex = selectedIndex;
		ATradeApp.menuItems = new String[page.items.length];
		ATradeApp.menuLabels = new String[page.items.length];
		// Each row must have at least 16 columns, because index 15 is read. Both arrays are
		// replaced rather than reused, so entries from an earlier, longer list do not linger.
		for (int i = 0; i < page.items.length; i++) {
			ATradeApp.menuItems[i] = page.items[i].columns[0];
			ATradeApp.menuLabels[i] = page.items[i].columns[15];
		}
	}
}
