/*
 * Exercises the password-change, logout and session-timeout paths of the trade screens. Each test
 * logs in and waits for a session index, opens a trade screen, reaches the change screen through
 * its slide menu, and follows the started intent with ActiyTransPayTest.next. Each password test
 * proves the change by logging in, or funds-logging in, with the new password. The logout test
 * replays the old session index against TradeService, and the timeout test ages
 * ATradeApp.loginTime so the next trade screen redirects to login.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeService;
import com.quarilia.mit_atrade.E158.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Change the trade and funds passwords, logout, session timeout. */
@RunWith(RobolectricTestRunner.class)
public class ActiyTransChangePswdTest extends JqScreens {

	/**
	 * Returns only once login has stored a session index, so callers can use ATradeApp state
	 * straight away.
	 */
	static void loggedIn(String account, String password) throws Exception {
		login(account, password);
		await(() -> ATradeApp.getSessionIndex() != null);
	}

	/**
	 * Sets text by view id. The view must be an EditText, or the cast fails.
	 */
	static void fill(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void newTradePasswordIsTheOneTheNextLoginNeeds() throws Exception {
		// This test uses account 100002, while the other tests in this class log in as 100001 with
		// 111111, whose trade password this test leaves unchanged.
		loggedIn("100002", "111111");
		// 修改交易密码 from the slide menu of a trade screen
		ActiyTransDeal deal = Robolectric.buildActivity(ActiyTransDeal.class).setup().get();
		tapInMenu(deal, "修改交易密码");
		// next also asserts that the menu tap started exactly the change screen.
		ActiyTransChangePswd change = ActiyTransPayTest.next(deal, ActiyTransChangePswd.class);
		fill(change, R.id.edtTextCurrentPswd, "111111");
		fill(change, R.id.edtTextNewPswd, "123456");
		fill(change, R.id.edtTextReEnterPswd, "123456");
		tap(change.findViewById(R.id.btnChangePswdSubmit));
		// Success ends the trade session.
		await(() -> ATradeApp.getAccountId() == null);

		// A login with 123456 that reaches a session shows the server kept the new trade password.
		loggedIn("100002", "123456");
		assertEquals("100002", ATradeApp.getAccountId());
	}

	@Test
	public void newFundsPasswordIsTheOneTheFundsLoginNeeds() throws Exception {
		loggedIn("100001", "111111");
		ActiyTransFundsLogin fundsLogin = Robolectric.buildActivity(ActiyTransFundsLogin.class).setup().get();
		// The funds password has to be entered once before the funds password can be changed;
		// 222222 is the current one.
		fill(fundsLogin, R.id.edtTextTransLoginPswd, "222222");
		tap(fundsLogin.findViewById(R.id.btnFundsLoginSubmit));
		// A non-null bankId is what the test takes as proof that the funds login went through.
		await(() -> ATradeApp.bankId != null);

		// 修改资金密码 from the slide menu of a trade screen
		ActiyTransDeal deal = Robolectric.buildActivity(ActiyTransDeal.class).setup().get();
		tapInMenu(deal, "修改资金密码");
		ActiyFundsChangePswd change = ActiyTransPayTest.next(deal, ActiyFundsChangePswd.class);
		fill(change, R.id.edtTextCurrentPswd, "222222");
		fill(change, R.id.edtTextNewPswd, "654321");
		fill(change, R.id.edtTextReEnterPswd, "654321");
		tap(change.findViewById(R.id.btnChangePswdSubmit));
		// As with the trade password, a successful change ends the trade session.
		await(() -> ATradeApp.getAccountId() == null);

		// The trade password was not touched, so 111111 still logs in.
		loggedIn("100001", "111111");
		// 当日出入金 asks for the funds login again, which takes the new password
		ActiyTransTodayFundsDetail today = Robolectric.buildActivity(ActiyTransTodayFundsDetail.class).create().get();
		// Only create is run, and the redirect is read from the started intent; the funds login
		// screen is then built on its own.
		assertEquals(ActiyTransFundsLogin.class.getName(), shadowOf(today).getNextStartedActivity().getComponent().getClassName());
		fundsLogin = Robolectric.buildActivity(ActiyTransFundsLogin.class).setup().get();
		fill(fundsLogin, R.id.edtTextTransLoginPswd, "654321");
		tap(fundsLogin.findViewById(R.id.btnFundsLoginSubmit));
		// fundsPassword holding 654321 confirms the funds login accepted the new password.
		await(() -> "654321".equals(ATradeApp.fundsPassword));
	}

	@Test
	public void logoutEndsTheSessionOnTheServer() throws Exception {
		loggedIn("100001", "111111");
		// The session index is saved before logout, so it can be replayed afterwards.
		String session = ATradeApp.getSessionIndex();
		ActiyTransDeal deal = Robolectric.buildActivity(ActiyTransDeal.class).setup().get();
		tapInMenu(deal, "退出交易");
		tap(deal.exit_popupWindow.getContentView().findViewById(R.id.sure));
		// The account id is cleared as soon as the exit is confirmed, without any await.
		assertNull(ATradeApp.getAccountId());

		List<NameValuePair> old = new ArrayList<NameValuePair>();
		old.add(new BasicNameValuePair("TRADERID", "100001"));
		old.add(new BasicNameValuePair("TRADEPWD", session));
		// The stale index goes in as TRADEPWD, the same way ActiyTransRevokeTest.session builds
		// requests, and the server must answer with STATE 108 instead of data.
		assertEquals("108", new TradeService().queryFundsDetail(old).get("STATE"));
	}

	@Test
	public void timedOutSessionSendsTheNextTradeScreenToLogin() throws Exception {
		ActiyTransLogin login = login("100001", "111111");
		await(() -> ATradeApp.getSessionIndex() != null);
		// A dialog shown after login is accepted before the clock is moved.
		clickInLatestDialog("同意");
		// The last activity was longer ago than the configured limit.
		ATradeApp.loginTime = new Date(System.currentTimeMillis() - (ATradeApp.retryCount + 1) * 60 * 1000L);

		// loginTime is set retryCount + 1 minutes back; for example, with retryCount 5 it lies 6
		// minutes in the past, one minute beyond the limit.
		ActiyTransOwn own = Robolectric.buildActivity(ActiyTransOwn.class).setup().get();
		Intent next = shadowOf(own).getNextStartedActivity();
		assertEquals(ActiyTransLogin.class.getName(), next.getComponent().getClassName());
		// The redirect carries a source extra naming ActiyTransOwn.
		assertEquals(ActiyTransOwn.class.getName(), next.getStringExtra("source"));
		// The timeout also clears the account id.
		assertNull(ATradeApp.getAccountId());
	}
}
