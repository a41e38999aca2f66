/*
 * Shared base for the investment-goods transaction screens. It enforces a sliding login-session
 * timeout on every resume and provides the confirmation dialog and exit popup. It also supplies
 * view-click handlers, each of which opens one query or account screen. Subclasses fill in the
 * protected title, back, more and logo views. They may call showConfirm only after onResume has
 * created the dialog builder. When the session has expired, onResume clears the global session
 * fields and, in single-pattern mode, sends the user back to a login screen.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyBaseMenu;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransLogin;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransQueryResults;
import com.quarilia.mit_atrade.view.widget.TranDialogBuilder;

import java.util.Date;

public abstract class IGoodsActiyTransBase extends ActiyBaseMenu {
	protected ImageView logoView;
	protected ImageButton backButton;
	protected ImageButton moreButton;
	protected TextView titleView;
	protected TranDialogBuilder dialog;

	@Override
	public final boolean checkSessionTimeout() {
		boolean result = true;
		if (ATradeApp.loginTime != null) {
			float elapsedMillis = (float) (new Date().getTime() - ATradeApp.loginTime
					.getTime());
			if (elapsedMillis > (ATradeApp.retryCount * 60 * 1000)) {
				ATradeApp.accountId = null;
				ATradeApp.sessionIndex = null;
				ATradeApp.fundsPassword = null;
				ATradeApp.payAuthorized = null;
				ATradeApp.gainAuthorized = null;
				ATradeApp.bankQueryAuthorized = null;
				result = false;
			} else {
				ATradeApp.loginTime = new Date();
			}
		}
		return result;
	}

	/**
	 * Relies on dialog having been created in onResume; the same builder is reconfigured and a new
	 * dialog is built on each call.
	 */
	public final void showConfirm(String message) {
		dialog.setTitle("确认").setMessage(message)
				.setPositiveButton("确定", new BaseDismissListener(this));
		dialog.create().show();
	}

	/**
	 * The Agent and Transfer queries share ActiyTransQueryResults and are told apart only by the
	 * "type" extra.
	 */
	public void onClick_Agent_Query(View view) {
		Bundle extras = new Bundle();
		extras.putString("type", "Agent");
		switchToWithExtras(ActiyTransQueryResults.class, extras,
				true);
	}

	public void onClick_Bank_Card_Query(View view) {
		switchTo(
				IGoodsActiyTransBankLeft.class,
				true);

	}

	public void onClick_Change_pswd(View view) {
		switchToWithExtras(IGoodsActiyTransChangePswd.class,
				new Bundle(), true);
	}

	public void onClick_Deposit_Query(View view) {
		switchToWithExtras(IGoodsActiyTransQueryDeposit.class,
				new Bundle(), true);

	}

	public void onClick_Distribution_Query(View view) {
		switchToWithExtras(IGoodsActiyTransQueryDistribution.class,new Bundle(), true);

	}

	PopupWindow exitPopup;
	private ImageButton cancelButton;
	private ImageButton sureButton;

	/**
	 * Builds a fresh full-screen, focusable popup on each call and stores it in exitPopup. The
	 * cancel button gets initial focus, so a default confirm does not log out. An empty
	 * BitmapDrawable background is set because PopupWindow on older Android versions needs a
	 * background to react to outside touches and the Back key.
	 */
	public void onClick_Exit_Trans(View view) {

		View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.exitpop, null, true);

		TextView message = (TextView) contentView
				.findViewById(R.id.exit_pop_message);
		message.setText("确定要退出交易系统?");

		cancelButton = (ImageButton) contentView.findViewById(R.id.cancel);
		sureButton = (ImageButton) contentView.findViewById(R.id.sure);

		cancelButton.requestFocus();
		cancelButton.setOnClickListener(new BaseDismissClickListener(this));
		sureButton.setOnClickListener(new BaseLogoutClickListener(this));

		exitPopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		exitPopup.setBackgroundDrawable(new BitmapDrawable());
		exitPopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		exitPopup.update();
	}

	public void onClick_Funds_Query(View view) {
		switchToWithExtras(IGoodsActiyTransFundsDetail.class,
				new Bundle(), true);
	}

	public void onClick_Gain_Query(View view) {
		switchTo(
				IGoodsActiyTransGain.class,
				true);
	}

	public void onClick_Pay_Query(View view) {
		switchTo(
				IGoodsActiyTransPay.class,
				true);
	}

	public void onClick_Query_His_Deal(View view) {
		switchToWithExtras(IGoodsActiyTransQueryHisDeal.class,
				new Bundle(), true);
	}

	public void onClick_Query_His_Orders(View view) {
		switchToWithExtras(IGoodsActiyTransQueryHisOrders.class,new Bundle(), true);
	}

	public void onClick_Query_Passed(View view) {
		switchToWithExtras(IGoodsActiyTransQueryPassed.class,
				new Bundle(), true);
	}

	public void onClick_Subscribe_Query(View view) {
		switchToWithExtras(IGoodsActiyTransQuerySubscribe.class,
				new Bundle(), true);

	}

	public void onClick_Today_Pay_Gain_Query(View view) {
		switchToWithExtras(IGoodsActiyTransTodayFundsDetail.class, new Bundle(), true);
	}

	public void onClick_Transfer_Query(View view) {
		Bundle extras = new Bundle();
		extras.putString("type", "Transfer");
		switchToWithExtras(ActiyTransQueryResults.class, extras,
				true);
	}

	@Override
	protected void onResume() {
		// The builder is created before super.onResume so it already exists for any code that runs
		// during that call.
		dialog = new TranDialogBuilder(this);
		super.onResume();
		if (!checkSessionTimeout()) {
			// A timed-out session triggers a redirect only in single-pattern mode. Pattern type 1
			// goes to ActiyTransLogin and type 2 to IGoodsActiyTransLogin. Any other type, or
			// non-single mode, leaves the user on this screen with the session fields already
			// cleared.
			if (SinglePatternConfig.isSinglePattern()) {
				// 按运行模式返回对应的登录界面
				switch (SinglePatternConfig.getPatternType()) {
				case 1:
					showMessage("登录账号超时，请重新登录");
					Intent intent = new Intent();
					intent.setClass(IGoodsActiyTransBase.this,
							ActiyTransLogin.class);
					// The calling class name is passed as "source". CLEAR_TOP together with
					// finish() removes this screen so Back does not return to it.
					intent.putExtra("source", IGoodsActiyTransBase.this
							.getClass().getName());
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					break;
				case 2:
					showMessage("登录账号超时，请重新登录");
					intent = new Intent();
					intent.setClass(IGoodsActiyTransBase.this,
							IGoodsActiyTransLogin.class);
					intent.putExtra("source", IGoodsActiyTransBase.this
							.getClass().getName());
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					break;
				default:
					break;
				}
			}
		}
	}
}
