/*
 * Abstract base for the transfer screens. On every resume it enforces a sliding session timeout;
 * when the session has expired it clears the shared ATradeApp login state and sends the user to
 * the login screen. It also supplies the click handlers that route menu buttons to the query and
 * password screens. It shows the exit confirmation popup and declares moveSlidePanels as the hook
 * subclasses override to move their panels.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyBaseMenu;

import java.util.Date;

/**
 * 进入银行功能之后的主界面页面
 * 
 * 
 * 
 */
public abstract class ActiyTransBase extends ActiyBaseMenu {
	/** backButton 返回按钮 */
	protected ImageButton backButton;
	/** moreButton 更多按钮 */
	protected ImageButton moreButton;
	/** marketLogo 市场Logo */
	protected ImageView marketLogo;
	/** 标题 */
	protected TextView titleText;
	/** 退出确认弹窗 */
	PopupWindow exit_popupWindow;
	private ImageButton cancel_Button;
	private ImageButton sure_Button;
	/** 是否启用动画 */
	protected boolean animationEnabled = true;

	/**
	 * 重写该方法下，执行用户登录账户超时
	 */
	@Override
	public final boolean checkSessionTimeout() {
		// With no loginTime recorded the check passes and nothing changes.
		if (ATradeApp.loginTime != null) {
			// retryCount is treated as minutes. With retryCount 5 the limit is 300000 ms, so a
			// check made 301 seconds after loginTime expires the session.
			if (((float) (new Date().getTime() - ATradeApp.loginTime
					.getTime())) > ATradeApp.retryCount * 60 * 1000) {
				// Expiry clears the account, the session index, the fund password and the three
				// authorization flags shared through ATradeApp, so later screens see no logged-in
				// state.
				ATradeApp.accountId = null;
				ATradeApp.sessionIndex = null;
				ATradeApp.fundsPassword = null;
				ATradeApp.payAuthorized = null;
				ATradeApp.gainAuthorized = null;
				ATradeApp.bankQueryAuthorized = null;
				return false;
			}
			// A passing check moves loginTime to now, so the timeout counts from the last check
			// rather than from login.
			ATradeApp.loginTime = new Date();
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 若登陆超时则跳转至登录界面
		if (!checkSessionTimeout()) {
			showToast("登录账号超时，请重新登录");
			// The source extra tells the login screen which class sent the user. CLEAR_TOP drops
			// activities above an existing login instance, and finish closes this page.
			Intent i = new Intent();
			i.setClass(this, ActiyTransLogin.class);
			i.putExtra("source", getClass().getName());
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
		// Build.VERSION.SDK is a string, so it is parsed here. This check runs on every resume,
		// even right after a timeout redirect.
		if (Integer.valueOf(Build.VERSION.SDK) <= 15)
			animationEnabled = false;// 当SDK版本不大于15时，禁用动画
	}

	/**
	 * 退出登录账户 参数:视图View
	 */
	public void onClick_Exit_Trans(View v) {
		String str = "确定要退出当前登录账号?";
		View view = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.exitpop, null, true);
		TextView tv = (TextView) view.findViewById(R.id.exit_pop_message);
		tv.setText(str);
		cancel_Button = (ImageButton) view.findViewById(R.id.cancel);
		sure_Button = (ImageButton) view.findViewById(R.id.sure);
		// Initial focus goes to the cancel button rather than the confirm button; each button's
		// listener gets this activity.
		cancel_Button.requestFocus();
		cancel_Button.setOnClickListener(new DismissPopupListener(this));
		sure_Button.setOnClickListener(new ExitConfirmListener(this));

		// 定义PopupWindow实例,第一个参数view为PopupWindow显示的内容,
		// 然后是窗口的size和是否有焦点
		exit_popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		// 要为popWindow设置一个背景,不然点击屏幕,它不会自动消失.它会一直现实在那里.我这里设置一个空的BitmapDrawable
		exit_popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 居中显示
		exit_popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		exit_popupWindow.update();// 实现刷新
	}

	/**
	 * 改变登录密码 参数:视图View
	 */
	public void onClick_Change_pswd(View v) {// 改变登录密码视图加载
		// The change-password, funds-detail and today-detail handlers pass an empty Bundle; other
		// handlers use the overload without one.
		Bundle bundle = new Bundle();
		jumpToActivity(ActiyTransChangePswd.class, bundle, true);
	}

	/**
	 * 转账类信息查询 参数:视图View
	 */
	public void onClick_Transfer_Query(View v) {// 转账类信息查询
		Bundle bundle = new Bundle();
		// The type key tells ActiyTransQueryResults which list to show, so Transfer and Agent
		// queries share that screen.
		bundle.putString("type", "Transfer");
		jumpToActivity(ActiyTransQueryResults.class, bundle, true);
	}

	/**
	 * 银行卡余额查询 参数:视图View
	 */
	public void onClick_Bank_Card_Query(View v) {// 银行卡余额查询
		jumpToActivity(ActiyTransBankLeft.class, true);
	}

	/**
	 * 委托类信息查询 参数:视图View
	 */
	public void onClick_Agent_Query(View v) {// 委托类信息查询
		Bundle bundle = new Bundle();
		bundle.putString("type", "Agent");
		jumpToActivity(ActiyTransQueryResults.class, bundle, true);
	}

	/**
	 * 资金明细查询 参数:视图View
	 */
	public void onClick_Funds_Query(View v) {// 资金明细查询
		Bundle bundle = new Bundle();
		jumpToActivity(ActiyTransFundsDetail.class, bundle, true);
	}

	/**
	 * 当日资金明细查询 参数:视图View
	 */
	public void onClick_Today_Pay_Gain_Query(View v) {// 当日资金明细查询
		Bundle bundle = new Bundle();
		jumpToActivity(ActiyTransTodayFundsDetail.class, bundle, true);
	}

	/**
	 * 收益查询 参数:视图View
	 */
	public void onClick_Gain_Query(View v) {// 收益查询
		jumpToActivity(ActiyTransGain.class, true);
	}

	/**
	 * 撤单查询 参数:视图View
	 */
	public void onClick_Revoke_Query(View v) {// 撤单查询
		Bundle bundle = new Bundle();
		// Revoke queries open the same results screen with no type key at all.
		jumpToActivity(ActiyTransQueryResults.class, bundle, true);
	}

	/**
	 * 修改资金密码 参数:视图View
	 */
	public void onClick_Funds_Change_Pswd(View v) {// 修改资金密码
		jumpToActivity(ActiyFundsChangePswd.class, true);
	}

	/**
	 * 出入查询 参数:视图View
	 */
	public void onClick_Pay_Query(View v) {// 出入查询
		jumpToActivity(ActiyTransPay.class, true);
	}

	/**
	 * 滑动任务每一步移动左右布局，由各页面按自己的布局实现
	 */
	protected void moveSlidePanels(int offset) {
	}
}
