/*
 * Builds the OTC trading desk: five child activities for opening, closing, revoking, holdings and
 * deals run inside a LocalActivityManager, their decor views become ViewPager pages, and a TabHost
 * with a sixth "more" tab indexes them. onCreate and onResume send the user to the login page
 * while ATradeApp.otcAccountId is null; otherwise onCreate builds tabs and pages, and onResume
 * refreshes the shown tab. Pager and tab host follow each other through onPageSelected and
 * onTabChanged, which records currentTab, refreshes the chosen child and highlights its title.
 * slideMenu shifts the tab host and a side panel by their margins, and the click handlers open
 * query pages or an exit popup.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.ActiyBase;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransBankLeft;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransChangePswd;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransClosePosition;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransDeal;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransFundsDetail;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransGain;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransLogin;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransOpenPosition;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransOwn;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransPay;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransRevoke;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransTodayFundsDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * OTC交易
 * 
 */
public class OtcActiyTransaction extends ActiyBase implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener
{
	/**
	 * Set to this activity in onCreate and used to build the child Intents.
	 */
	Context context = null;// 上下文

	/**
	 * Runs the five child activities under ids "A" to "E"; it stays null when onCreate goes to
	 * login, which is why onPause and onDestroy test it.
	 */
	LocalActivityManager activityManager = null;// 活动管理器

	TabHost tabHost = null;// 点页面容器

	private ViewPager viewPager = null;// 页卡内容

	/**
	 * Decor views of the child activities in tab order, handed to ViewPagerAdapter.
	 */
	List pageViews;// Tab页面列表

	private TextView openTitle;// 建仓

	private TextView closeTitle;// 平仓

	private TextView revokeTitle;// 撤单

	private TextView holdTitle;// 持仓

	private TextView dealTitle;// 成交

	/**
	 * Pixels moved per slideMenu step, set in onCreate from ScreenMetrics scale(80); being static,
	 * every instance shares the last value set.
	 */
	protected static int slideDistance;

	/**
	 * Id last passed to onTabChanged; onResume replays it so the shown page refreshes. Starts as
	 * "A", the first tab.
	 */
	private String currentTab = "A";
	/**
	 * Side panel kept beside the tab host; onCreate places it just past the right screen edge and
	 * slideMenu moves it together with the tab host.
	 */
	private RelativeLayout rightLayout;

	private RelativeLayout openTabView;

	private RelativeLayout closeTabView;

	private RelativeLayout revokeTabView;

	private RelativeLayout holdTabView;

	private RelativeLayout dealTabView;

	/**
	 * Indicator of the sixth tab, whose btnMore view carries the highlight that onTabChanged
	 * resets.
	 */
	private RelativeLayout moreTabLayout;

	private TextView moreTitle;
	private ImageButton sureButton;
	private ImageButton cancelButton;
	/**
	 * Built anew on each onClick_Exit_Trans call, together with sureButton and cancelButton.
	 */
	PopupWindow exitPopup;

	// 启动子页面
	private View startTabActivity(String strLabel, Intent intent)
	{
		// Starts the child under strLabel and returns its window's decor view for use as a pager
		// page.
		return activityManager.startActivity(strLabel, intent).getDecorView();
	}

	// 滑动菜单
	private void slideMenu(int i, int increment)
	{
		// Splits the distance i into n steps of |increment| pixels, rounding up: i = 250 and
		// increment = -80 give 3 with remainder 10, so n = 4.
		int n = i / Math.abs(increment);
		if (i % Math.abs(increment) != 0)
		{
			n = n + 1;
		}
		for (int count = 0; count < n; count++)
		{
			// residual is the distance left after this step; once it is zero or below, the step
			// shrinks to the leftover so the total is exactly i. For i = 250 and increment = -80
			// the steps are -80, -80, -80, -10.
			int residual = i - Math.abs(increment) * (count + 1);
			int temp = 0;
			if (increment < 0)
			{
				temp = residual > 0 ? increment : -(Math.abs(increment) - Math.abs(residual));
			}
			else
			{
				temp = residual > 0 ? increment : Math.abs(increment) - Math.abs(residual);
			}
			// Both margins of both layouts change by the same temp, so the tab host and panel
			// shift together without changing width; the steps run back to back in one loop.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabHost.getLayoutParams();
			layoutParams.leftMargin = layoutParams.leftMargin + temp;
			layoutParams.rightMargin = layoutParams.rightMargin - temp;
			tabHost.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
			layoutParams2.leftMargin = layoutParams2.leftMargin + temp;
			layoutParams2.rightMargin = layoutParams2.rightMargin - temp;
			rightLayout.setLayoutParams(layoutParams2);
		}
	}

	// 选中页面时
	@Override
	public final void onPageSelected(int position)
	{
		// Keeps the tab host in step with the pager: setCurrentTab calls onTabChanged when the
		// index changes, which refreshes the page and highlights its title.
		this.tabHost.setCurrentTab(position);
	}

	// 打开页面
	@Override
	protected final boolean startPage(Class pageClass, boolean isFinish)
	{

		boolean bRet = true;
		try
		{
			// REORDER_TO_FRONT brings a running instance of pageClass forward instead of stacking
			// a new one.
			Intent intent = new Intent();
			intent.setClass(this, pageClass);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// Any exception from finishing or starting is printed and turned into a false result.
			if (isFinish)
			{
				this.finish();
			}
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			bRet = false;
		}
		return bRet;
	}

	// 设置页面标题
	@Override
	protected final String getPageTitle()
	{
		return "OTC交易 - OtcActiyTransaction";
	}

	// 按返回键时:跳转到行情
	@Override
	public void onBackPressed()
	{
		// Back returns to OtcActiyQuotation; CLEAR_TOP removes activities above an existing
		// instance of it, and the desk itself then finishes.
		Intent intent = new Intent();
		intent.setClass(this, OtcActiyQuotation.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	// 转金银查询
	public void onClick_Bank_Card_Query(View v)
	{
		// Like the other query handlers here, passes true so the desk finishes before the query
		// page opens.
		startPage(OtcActiyTransBankLeft.class, true);
	}

	// 修改密码
	public void onClick_Change_pswd(View v)
	{
		startPage(OtcActiyTransChangePswd.class, true);
	}

	/**
	 * 退出点击事件
	 * 
	 * @param v
	 */
	@SuppressWarnings("deprecation")
	public void onClick_Exit_Trans(View v)
	{
		// Each call inflates a new exitpop layout and replaces the button fields with its buttons.
		LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View pwWindow = mLayoutInflater.inflate(R.layout.exitpop, null, true);
		TextView exit_pop_textView = (TextView) pwWindow.findViewById(R.id.exit_pop_message); // 退出提示
		exit_pop_textView.setText("确定要退出交易系统?");
		cancelButton = (ImageButton) pwWindow.findViewById(R.id.cancel); // 取消
		sureButton = (ImageButton) pwWindow.findViewById(R.id.sure); // 确定
		cancelButton.requestFocus();
		cancelButton.setOnClickListener(new DismissDialogClickListener(this));
		sureButton.setOnClickListener(new LogoutClickListener(this));

		exitPopup = new PopupWindow(pwWindow, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT, true);
		exitPopup.setBackgroundDrawable(new BitmapDrawable());
		exitPopup.showAtLocation(pwWindow, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
		exitPopup.update(); // 刷新状态
	}

	// 货款查询
	public void onClick_Funds_Query(View v)
	{
		startPage(OtcActiyTransFundsDetail.class, true);
	}

	// 获取查询明细
	public void onClick_Gain_Query(View v)
	{
		startPage(OtcActiyTransGain.class, true);
	}

	// 汇款查询明细
	public void onClick_Pay_Query(View v)
	{
		startPage(OtcActiyTransPay.class, true);
	}

	// 显示更多子菜单
	public void onClick_Show_More_Menu(View v)
	{
		// A left margin of 0 means the tab host sits in its starting place with the panel hidden,
		// so this slides left by the panel width; any other margin slides back right by the same
		// width.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabHost.getLayoutParams();
		Log.d("OtcActiyTransaction", "[onSingleTapUp] showMore clicked! leftMargin = " + layoutParams.leftMargin);
		if (layoutParams.leftMargin == 0)
		{
			slideMenu(rightLayout.getLayoutParams().width, -slideDistance);// 左滑
		}
		else
		{
			slideMenu(rightLayout.getLayoutParams().width, slideDistance);
		}
	}

	// 今日收支查询
	public void onClick_Today_Pay_Gain_Query(View v)
	{
		startPage(OtcActiyTransTodayFundsDetail.class, true);
	}

	// 创建
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ATradeApp.getInstance().registerActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otc_trans_action);
		// OTC 如果没有登陆过 进入登陆页面
		if (ATradeApp.otcAccountId == null)
		{
			// With no OTC account the desk is not built, and the login page opens with this class
			// name under "source".
			Bundle bundle = new Bundle();
			bundle.putString("source", this.getClass().getName());
			startPageWithBundle(OtcActiyTransLogin.class, bundle, true);
		}
		else
		{
			context = this;
			// Single mode (true) keeps at most one child resumed at a time; dispatchCreate hands
			// savedInstanceState to the children.
			activityManager = new LocalActivityManager(this, true);
			activityManager.dispatchCreate(savedInstanceState);

			tabHost = (TabHost) findViewById(R.id.tabhost);

			// Constructs ScreenMetrics when getInstance returns null, since getInstance().scale is
			// used right below.
			if (ScreenMetrics.getInstance() == null)
			{
				new ScreenMetrics(getWindowManager(), this);
			}
			OtcActiyTransaction.slideDistance = ScreenMetrics.getInstance().scale(80);
			rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
			// Right panel width is ATradeApp.screenWidth less 50 scaled pixels; slideMenu slides
			// by this width.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance()
					.scale(50), RelativeLayout.LayoutParams.WRAP_CONTENT);
			rightLayout.setLayoutParams(params);

			// 初始化控件长度
			DisplayMetrics dm = this.getResources().getDisplayMetrics();
			// The tab host spans the display width from left margin 0; the panel starts at
			// leftMargin widthPixels with a right margin of minus its own width, so it sits just
			// beyond the right edge. Example: on a 1080-pixel display with a 900-pixel panel, the
			// margins are 1080 and -900.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabHost.getLayoutParams();
			layoutParams.width = dm.widthPixels;
			tabHost.setLayoutParams(layoutParams);
			layoutParams.leftMargin = 0;
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
			layoutParams2.leftMargin = dm.widthPixels;
			layoutParams2.rightMargin = -layoutParams2.width;
			rightLayout.setLayoutParams(layoutParams2);
			// setup(activityManager) is what lets the tabs below take Intents as content.
			tabHost.setup();
			tabHost.setup(activityManager);

			this.viewPager = ((ViewPager) findViewById(R.id.viewpager)); // 绑定页面容器

			pageViews = new ArrayList();

			// Each child is started under the id its tab uses, so onTabChanged finds it with
			// getActivity(tabId); adding the children in order A to E makes each page index match
			// its tab index.
			Intent intent = new Intent(context, OtcActiyTransOpenPosition.class);
			pageViews.add(startTabActivity("A", intent));// 启动子页面

			Intent closeIntent = new Intent(context, OtcActiyTransClosePosition.class);
			pageViews.add(startTabActivity("B", closeIntent));

			Intent revokeIntent = new Intent(context, OtcActiyTransRevoke.class);
			pageViews.add(startTabActivity("C", revokeIntent));

			Intent holdIntent = new Intent(context, OtcActiyTransOwn.class);
			pageViews.add(startTabActivity("D", holdIntent));

			Intent dealIntent = new Intent(context, OtcActiyTransDeal.class);
			pageViews.add(startTabActivity("E", dealIntent));

			// 初始化OTC交易 标签
			openTabView = (RelativeLayout) (LayoutInflater.from(this).inflate(R.layout.otc_tab_menu, null));
			openTitle = (TextView) openTabView.findViewById(R.id.tv_title);
			openTitle.setText("建仓");
			// Open starts highlighted because tab and page 0 are shown first.
			openTitle.setBackgroundResource(R.drawable.bg_btn_menu_active);
			closeTabView = (RelativeLayout) (LayoutInflater.from(this).inflate(R.layout.otc_tab_menu, null));
			closeTitle = (TextView) closeTabView.findViewById(R.id.tv_title);
			closeTitle.setText("平仓");
			revokeTabView = (RelativeLayout) (LayoutInflater.from(this).inflate(R.layout.otc_tab_menu, null));
			revokeTitle = (TextView) revokeTabView.findViewById(R.id.tv_title);
			revokeTitle.setText("撤单");
			holdTabView = (RelativeLayout) (LayoutInflater.from(this).inflate(R.layout.otc_tab_menu, null));
			holdTitle = (TextView) holdTabView.findViewById(R.id.tv_title);
			holdTitle.setText("持仓");
			dealTabView = (RelativeLayout) (LayoutInflater.from(this).inflate(R.layout.otc_tab_menu, null));
			dealTitle = (TextView) dealTabView.findViewById(R.id.tv_title);
			dealTitle.setText("成交");
			moreTabLayout = (RelativeLayout) (LayoutInflater.from(this).inflate(R.layout.otc_tab_more, null));
			moreTitle = (TextView) moreTabLayout.findViewById(R.id.tv_title);
			moreTitle.setText("");

			tabHost.addTab(tabHost.newTabSpec("A").setIndicator(this.openTabView).setContent(intent)); // 建仓
			tabHost.addTab(tabHost.newTabSpec("B").setIndicator(this.closeTabView).setContent(closeIntent)); // 平仓
			tabHost.addTab(tabHost.newTabSpec("C").setIndicator(this.revokeTabView).setContent(revokeIntent));
			tabHost.addTab(tabHost.newTabSpec("D").setIndicator(this.holdTabView).setContent(holdIntent));
			tabHost.addTab(tabHost.newTabSpec("E").setIndicator(this.dealTabView).setContent(dealIntent));
			// Tab F reuses dealIntent as content and has no pager page; onTabChanged has no branch
			// for "F", so selecting it only updates currentTab.
			tabHost.addTab(tabHost.newTabSpec("F").setIndicator(moreTabLayout).setContent(dealIntent));

			tabHost.setOnTabChangedListener(this);
			tabHost.setCurrentTab(0);

			// The pager is set up after the tabs; onPageSelected then keeps the tab host on the
			// same index as the page.
			viewPager.setAdapter(new ViewPagerAdapter(this, pageViews));
			viewPager.setOnPageChangeListener(this);
			viewPager.setCurrentItem(0);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Login is rechecked on every resume, with the same redirect as in onCreate.
		if (ATradeApp.otcAccountId == null)
		{
			Bundle bundle = new Bundle();
			bundle.putString("source", this.getClass().getName());
			startPageWithBundle(OtcActiyTransLogin.class, bundle, true);
		}
		else
		{
			// The tab pages follow the desk's lifecycle; the shown tab is then refreshed again.
			activityManager.dispatchResume();
			onTabChanged(currentTab);
		}

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Pausing the shown tab page stops its refresh threads (the holdings page's among them).
		if (activityManager != null)
		{
			activityManager.dispatchPause(isFinishing());
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (activityManager != null)
		{
			// isFinishing tells the children whether the desk is finishing or only being
			// destroyed.
			activityManager.dispatchDestroy(isFinishing());
		}
	}

	@Override
	public void onTabChanged(String tabId)
	{
		// Each branch below follows the same steps for its tab: move the pager to its index,
		// refresh the child when it has the expected type, and highlight its title while resetting
		// the other four and the more button.
		this.currentTab = tabId;

		Activity activity = null;
		if ("A".equals(tabId))
		{
			// When the page changes, onPageSelected calls setCurrentTab with this same index,
			// which is already current, so the pager and tab host do not call each other in a
			// loop.
			this.viewPager.setCurrentItem(0);
			// getActivity returns null when no child runs under "A", and the refresh is then
			// skipped.
			activity = this.activityManager.getActivity("A"); // OTC建仓
			if (activity != null)
			{
				if (activity instanceof OtcActiyTransOpenPosition)
				{
					((OtcActiyTransOpenPosition) activity).refreshPage(); // 刷新
				}
			}

			this.openTitle.setBackgroundResource(R.drawable.bg_btn_menu_active);
			this.closeTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			this.revokeTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			this.holdTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			this.dealTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			moreTabLayout.findViewById(R.id.btnMore).setBackgroundResource(R.drawable.bg_menu_btn);
		}
		if ("B".equals(tabId))
		{
			this.viewPager.setCurrentItem(1);
			activity = this.activityManager.getActivity("B"); // OTC平仓
			// Each child has its own reload method: onPageShow here, and refreshList, refreshData
			// and buildMenuItems in the branches below.
			if (activity != null)
			{
				if (activity instanceof OtcActiyTransClosePosition)
				{
					((OtcActiyTransClosePosition) activity).onPageShow(); // 刷新重载
				}
			}

			this.closeTitle.setBackgroundResource(R.drawable.bg_btn_menu_active);
			this.openTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			this.revokeTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			this.holdTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			this.dealTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			moreTabLayout.findViewById(R.id.btnMore).setBackgroundResource(R.drawable.bg_menu_btn);
		}
		if ("C".equals(tabId))
		{
			this.viewPager.setCurrentItem(2);
			activity = this.activityManager.getActivity("C"); // OTC撤单
			if (activity != null)
			{
				if (activity instanceof OtcActiyTransRevoke)
				{
					((OtcActiyTransRevoke) activity).refreshList();
				}
			}

			this.revokeTitle.setBackgroundResource(R.drawable.bg_btn_menu_active);
			this.openTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			this.closeTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			this.holdTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			this.dealTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			moreTabLayout.findViewById(R.id.btnMore).setBackgroundResource(R.drawable.bg_menu_btn);
		}
		if ("D".equals(tabId))
		{
			this.viewPager.setCurrentItem(3);
			activity = this.activityManager.getActivity("D"); // OTC持仓
			if (activity != null)
			{
				if (activity instanceof OtcActiyTransOwn)
				{
					((OtcActiyTransOwn) activity).refreshData();
				}
			}

			this.holdTitle.setBackgroundResource(R.drawable.bg_btn_menu_active);
			this.openTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			this.closeTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			this.revokeTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			this.dealTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			moreTabLayout.findViewById(R.id.btnMore).setBackgroundResource(R.drawable.bg_menu_btn);
		}
		if ("E".equals(tabId))
		{
			this.viewPager.setCurrentItem(4);
			activity = this.activityManager.getActivity("E"); // OTC成交
			if (activity != null)
			{
				if (activity instanceof OtcActiyTransDeal)
				{
					((OtcActiyTransDeal) activity).buildMenuItems();
				}
			}

			this.dealTitle.setBackgroundResource(R.drawable.bg_btn_menu_active);
			this.openTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			this.closeTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			this.revokeTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			this.holdTitle.setBackgroundResource(R.drawable.bg_menu_btn);
			moreTabLayout.findViewById(R.id.btnMore).setBackgroundResource(R.drawable.bg_menu_btn);
		}

	}
}
