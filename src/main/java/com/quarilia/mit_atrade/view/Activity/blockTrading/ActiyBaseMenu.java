/*
 * Hosts a subclass screen's content above a bottom menu bar and checks on each resume whether the
 * user must log in again. The final onCreate wraps a vertical BottomMenuLayout, inflates the
 * subclass layout from getLayoutId() into it, and then calls initData, builds the menu items and
 * calls initViews, in that order. Subclasses supply the layout id, the menu index and the hooks,
 * and do not set their own content view. onResume runs the subclass refresh first, then checks
 * network, the ATradeApp.isJqSecret switch, login state and session age through the shared
 * ATradeApp statics.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.ActiyBase;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransLogin;
import com.quarilia.mit_atrade.view.widget.BottomMenuItem;
import com.quarilia.mit_atrade.view.widget.BottomMenuLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class ActiyBaseMenu extends ActiyBase
{
	protected BottomMenuLayout menuLayout;
	protected View contentView;
	private LayoutInflater inflater;
	public static int menuHeightPx;
	private ResponseHandler helper;
	/**
	 * Builds the three bottom tabs from parallel text, icon and background arrays, so each array
	 * must stay three entries long and in the same order.
	 */
	private List buildMenuItems()
	{
		List menuList=new ArrayList();
		int menuIndex=getMenuIndex();
		String[] bottomMenuStr ={	getResources().getString(R.string.quotation), 
				getResources().getString(R.string.optional),
				getResources().getString(R.string.transaction)};
		int[] bottomMenuPic = 
			{	R.drawable.bottom_menu_bot01, 
					R.drawable.bottom_menu_bot02,
					R.drawable.bottom_menu_bot03};
		int[] bottomMenuRemark = 
			{	getResources().getColor(R.color.colorless),
					getResources().getColor(R.color.colorless),
					getResources().getColor(R.color.colorless)};
		// Only the selected tab's background changes, to the bot_bg drawable; a menuIndex of 3 or
		// more leaves every tab on the colorless value, so no tab is highlighted.
		if (menuIndex < 3){
			bottomMenuRemark[menuIndex] = R.drawable.bot_bg;
		}
		BottomMenuItem infoMenu;
		for (int i = 0; i < bottomMenuStr.length; i++)
		{
			infoMenu = new BottomMenuItem();
			infoMenu.setText(bottomMenuStr[i]);
			infoMenu.setImageRes(bottomMenuPic[i]);
			infoMenu.setBackgroundRes(bottomMenuRemark[i]);
			menuList.add(infoMenu);
		}
		return menuList;
	}
	/** 子Activity覆盖该方法，返回此Activity在底部菜单中的索引序号 */
	public abstract int getMenuIndex();
	public void onClick__Exit(View v){exitApp();}
	/**
	 * Final so subclasses cannot change this order: the content is inflated and added before
	 * initData, the menu is built after initData, and initViews runs last, once findViewById can
	 * reach the inflated content.
	 */
	@Override protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		com.tencent.stat.StatConfig.e(this);
		// The singleton is built from the window manager only when absent, so getInstance must
		// return it before scale is called on the next line.
		if (ScreenMetrics.getInstance() == null)
			new ScreenMetrics(getWindowManager(), this);
		// Static, so the scaled height of 80 is shared by every menu screen and rewritten on each
		// onCreate.
		menuHeightPx = ScreenMetrics.getInstance().scale(80);
		helper = new ResponseHandler();
		menuLayout = new BottomMenuLayout(this);
		LinearLayout.LayoutParams lprContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		menuLayout.setOrientation(LinearLayout.VERTICAL);
		menuLayout.setLayoutParams(lprContent);
		// Uses the View overload, because the int overload below is overridden to do nothing.
		setContentView(menuLayout);
		inflater = LayoutInflater.from(this);
		// Inflating with a null root means the layout params on the XML root element are not
		// applied; the content view is added first, so it sits above the menu rows.
		contentView = inflater.inflate(getLayoutId(), null);
		menuLayout.addView(contentView);
		initData();
		menuLayout.setMenuItems(buildMenuItems());
		menuLayout.buildMenu();
		initViews();
	}
	/**【方法名称】setContentView:【描述】: setContentView(int)将失效，请使用getLayoutId()
	   * 【参数】: @param layoutResID
	   * 【返回】: void
	   */
	@Override
	public void setContentView(int layoutResID){
	};
	/**【方法名称】refreshOnResume:【描述】:子类在onResume时的刷新操作
	 * 【参数】:
	 * 【返回】: void
	 */
	protected abstract void refreshOnResume();
	/**【方法名称】initData:【描述】:子初始化操作
	   * 【参数】:
	   * 【返回】: void
	   */
	protected abstract void initData();
	/**【方法名称】getLayoutId:【描述】: 请将你的layout_xml的id返回
	   * 【参数】:
	   * 【返回】: int
	   */
	public abstract int getLayoutId();
	/**【方法名称】initViews:【描述】:子初始化操作
	   * 【参数】:
	   * 【返回】: void
	   */
	protected abstract void initViews();
	@Override
	protected void onDestroy()
	{
		// References are dropped before super.onDestroy; after this, menuLayout and contentView
		// are null for subclasses.
		if (inflater != null) inflater = null;
		if (menuLayout != null) menuLayout = null;
		if (contentView != null) contentView = null;
		super.onDestroy();
	}
	@Override
	protected String getPageName()
	{
		return null;
	}
	/**
	 * Returns true when there is no login time or the session is still fresh, and each fresh check
	 * moves loginTime to now, so the timeout counts from the last check, not from login. Example:
	 * with retryCount 30 the limit is 30*60*1000 = 1,800,000 ms, and a gap of 1,800,001 ms clears
	 * the account, session, password and authorization fields and returns false.
	 */
	public boolean checkSessionTimeout()
	{
		if (ATradeApp.loginTime != null)
		{
			// 计算登录超时
			// 距上次登录时间超过ATradeApp.retryCount分钟则清空登录信息
			if ((new Date().getTime() - ATradeApp.loginTime.getTime()) > ATradeApp.retryCount *60 * 1000)
			{
				ATradeApp.accountId = null;
				ATradeApp.sessionIndex = null;
				ATradeApp.fundsPassword = null;
				ATradeApp.payAuthorized = null;
				ATradeApp.gainAuthorized = null;
				ATradeApp.bankQueryAuthorized = null;
				return false;
			}
			else
			{
				//更新时间
				ATradeApp.loginTime = new Date();
			}
			return true;
		}
		return true;
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// The subclass refresh runs before the network and login checks, so it also runs when the
		// screen is about to be sent to login.
		refreshOnResume();
		if(!isNetworkAvailable(this))
		{
			showNetworkError();
			return;
		}
		// When isJqSecret is false, no login or timeout check is made at all.
		if(!ATradeApp.isJqSecret) {
			return;
		}
		// 未登录或登录超时时跳转到登录界面
		if (ATradeApp.accountId == null)
		{
			Intent in = new Intent();
			in.setClass(this, ActiyTransLogin.class);
			// The calling screen's class name goes in "source", and FLAG_ACTIVITY_CLEAR_TOP is set
			// before this screen finishes.
			in.putExtra("source", this.getClass().getName());
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			finish();
			return;
		}
		// An expired session has already been cleared inside checkSessionTimeout, so the login
		// screen opens with no account set.
		if (!checkSessionTimeout())
		{
			showToast("登录账号超时，请重新登录");
			Intent in = new Intent();
			in.setClass(this, ActiyTransLogin.class);
			in.putExtra("source", this.getClass().getName());
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			finish();
		}
	}
}
