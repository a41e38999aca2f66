package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.Screens;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** The OTC trade login (MTOTC1201) with the check code and the risk note, reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class OtcActiyTransLoginTest extends OtcScreens {

	/** The OTC pages require the trade login in this build, so the quote board sends the user to it. */
	static OtcActiyTransLogin loginPage() throws Exception {
		return loginPage(OtcActiyQuotation.class);
	}

	static OtcActiyTransLogin loginPage(Class<? extends Activity> home) throws Exception {
		Activity page = OtcScreens.start(home);
		OtcActiyTransLogin login = OtcScreens.next(page, OtcActiyTransLogin.class);
		OtcScreens.await(() -> login.checkCode != null);
		return login;
	}

	static void submit(OtcActiyTransLogin login, String account, String password, String code) {
		login.accountEdit.setText(account);
		login.pswdEdit.setText(password);
		login.checkCodeEdit.setText(code);
		Screens.tap(login.findViewById(R.id.btnTransLoginSubmit));
	}

	/** Logs in as the demo OTC account and returns to the page that asked for the login. */
	public static OtcActiyQuotation login() throws Exception {
		return login(OtcActiyQuotation.class);
	}

	/** The same from the given home page, which opens again after the login. */
	public static <T extends Activity> T login(Class<T> home) throws Exception {
		OtcActiyTransLogin login = loginPage(home);
		submit(login, "300001", "111111", login.checkCode);
		OtcScreens.confirmDialog(); // the risk note, shown once
		return OtcScreens.next(login, home);
	}

	@Test
	public void loginWithCheckCodeAndRiskNoteOpensSourcePage() throws Exception {
		OtcActiyTransLogin login = loginPage();
		assertEquals(login.checkCode, login.checkCodeButton.getText().toString());

		submit(login, "300001", "111111", login.checkCode);
		OtcScreens.confirmDialog();

		OtcScreens.next(login, OtcActiyQuotation.class);
		assertEquals("300001", ATradeApp.getOtcAccountId());
		assertNotNull(ATradeApp.getOtcSessionIndex());
		assertNotNull(ATradeApp.getOtcTraderId());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndNewCheckCode() throws Exception {
		OtcActiyTransLogin login = loginPage();
		String first = login.checkCode;

		submit(login, "300001", "999999", first);

		OtcScreens.await(() -> "交易账号或交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
		OtcScreens.await(() -> login.checkCode != null && !login.checkCode.equals(first));
		assertEquals("", login.pswdEdit.getText().toString());
		assertNull(ATradeApp.getOtcAccountId());
	}

	@Test
	public void wrongCheckCodeIsRejectedWithoutRequest() throws Exception {
		OtcActiyTransLogin login = loginPage();

		submit(login, "300001", "111111", "x" + login.checkCode);

		assertEquals("验证码输入无效！", ShadowToast.getTextOfLatestToast());
		assertTrue(ATradeApp.getOtcAccountId() == null);
	}
}
