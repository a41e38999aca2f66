/*
 * Tests the funds pages, which send the user to a separate funds login before they work.
 * fundsLoginFrom clears ATradeApp's three funds authorizations and creates the page. It follows
 * the redirect to IGoodsActiyTransFundsLogin, logs in there, and returns the intent that leads
 * back to the page. The tests build the page from that intent, fill amount and password, confirm
 * the dialog, and await a toast. Deposits and withdrawals must then appear in today's transfers.
 * The password entered depends on the type the page reports: "fundspwd" takes 222222, any other
 * type 333333.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.GoodsScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A funds page asks for the funds login first, then a deposit shows in today's transfers. */
@RunWith(RobolectricTestRunner.class)
public class IGoodsActiyTransFundsTest extends GoodsScreens {

	/** Opens page without a funds session, logs in on the funds login page it sends to and returns the page it goes back to. */
	static Intent fundsLoginFrom(Class<? extends Activity> page) throws Exception {
		// A trade session is needed first; the funds login comes on top of it.
		loggedIn();
		// Clearing the three authorizations makes every funds page redirect, whichever of them it
		// checks.
		ATradeApp.payAuthorized = null;
		ATradeApp.gainAuthorized = null;
		ATradeApp.bankQueryAuthorized = null;
		// Only create runs: the redirect to the funds login is recorded by then.
		Activity first = Robolectric.buildActivity(page).create().get();
		Intent toLogin = shadowOf(first).getNextStartedActivity();
		assertEquals(IGoodsActiyTransFundsLogin.class.getName(), toLogin.getComponent().getClassName());
		IGoodsActiyTransFundsLogin login = Robolectric.buildActivity(IGoodsActiyTransFundsLogin.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.edtTextTransLoginPswd)).setText("222222");
		// Submits 222222 as the funds password, set just above.
		tap(login.findViewById(R.id.btnFundsLoginSubmit));
		// The return start comes after the login's asynchronous answer, hence the wait.
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent back = shadowOf(login).getNextStartedActivity();
		// The funds login must send the user back to the very page that redirected.
		assertEquals(page.getName(), back.getComponent().getClassName());
		return back;
	}

	@Test
	public void depositShowsInTodaysTransfers() throws Exception {
		Intent back = fundsLoginFrom(IGoodsActiyTransPay.class);
		IGoodsActiyTransPay pay = Robolectric.buildActivity(IGoodsActiyTransPay.class, back).setup().get();
		// The password field's meaning is known once pswdType arrives or the page needs no
		// password.
		await(() -> pay.pswdType != null || !pay.pswdRequired);
		((EditText) pay.findViewById(R.id.edtTextFundsPay)).setText("1000");
		((EditText) pay.findViewById(R.id.edtTextFundsPswd)).setText("fundspwd".equals(pay.pswdType) ? "222222" : "333333");
		// The password was chosen by pswdType: "fundspwd" takes 222222, otherwise 333333.
		tap(pay.findViewById(R.id.btnFundsLoginSubmit));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// The toast marks the server's answer to the deposit before today's list is read.
		await(() -> ShadowToast.getLatestToast() != null);

		IGoodsActiyTransTodayFundsDetail today = open(IGoodsActiyTransTodayFundsDetail.class);
		// A non-empty list shows the deposit was recorded.
		await(() -> today.dataList != null && today.dataList.size() > 0);
	}

	@Test
	public void withdrawShowsInTodaysTransfers() throws Exception {
		Intent back = fundsLoginFrom(IGoodsActiyTransGain.class);
		IGoodsActiyTransGain gain = Robolectric.buildActivity(IGoodsActiyTransGain.class, back).setup().get();
		// A withdrawal also waits for maxOutMoney, the limit the page loads before it can submit.
		await(() -> gain.maxOutMoney != null && (gain.pswdType != null || !gain.needPswd));
		((EditText) gain.findViewById(R.id.edtTextFundsPay)).setText("100");
		((EditText) gain.findViewById(R.id.edtTextFundsPswd)).setText("fundspwd".equals(gain.pswdType) ? "222222" : "333333");
		tap(gain.findViewById(R.id.btnFundsLoginSubmit));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		await(() -> ShadowToast.getLatestToast() != null);

		IGoodsActiyTransTodayFundsDetail today = open(IGoodsActiyTransTodayFundsDetail.class);
		await(() -> today.dataList != null && today.dataList.size() > 0);
	}

	@Test
	public void bankBalanceAfterThePasswordStep() throws Exception {
		Intent back = fundsLoginFrom(IGoodsActiyTransBankLeft.class);
		IGoodsActiyTransBankLeft left = Robolectric.buildActivity(IGoodsActiyTransBankLeft.class, back).setup().get();
		// Even after the funds login, the balance page redirects once more for a bank password.
		await(() -> shadowOf(left).peekNextStartedActivity() != null);
		Intent toPassword = shadowOf(left).getNextStartedActivity();
		assertEquals(IGoodsActiyTransBankLogin.class.getName(), toPassword.getComponent().getClassName());
		IGoodsActiyTransBankLogin password = Robolectric.buildActivity(IGoodsActiyTransBankLogin.class, toPassword).setup().get();
		// The passtype extra of the redirect decides which password is typed.
		String type = toPassword.getStringExtra("passtype");
		((EditText) password.findViewById(R.id.edtTextTransLoginPswd)).setText("fundspwd".equals(type) ? "222222" : "333333");
		tap(password.findViewById(R.id.btnFundsLoginSubmit));
		// The bank login sends the user back to the balance page with an intent that is read at
		// once, with no wait.
		Intent withPassword = shadowOf(password).getNextStartedActivity();
		IGoodsActiyTransBankLeft balance = Robolectric.buildActivity(IGoodsActiyTransBankLeft.class, withPassword).setup().get();
		// The balance rows arrive only on the page built from that returned intent.
		await(() -> balance.dataList.size() > 0);
	}

	@Test
	public void emptyAmountShowsTheCodesMessage() throws Exception {
		Intent back = fundsLoginFrom(IGoodsActiyTransPay.class);
		IGoodsActiyTransPay pay = Robolectric.buildActivity(IGoodsActiyTransPay.class, back).setup().get();
		((EditText) pay.findViewById(R.id.edtTextFundsPswd)).setText("222222");
		// Submitting with no amount shows the amount message before any server call.
		tap(pay.findViewById(R.id.btnFundsLoginSubmit));
		assertEquals("请输入正确金额！", ShadowToast.getTextOfLatestToast());
	}
}
