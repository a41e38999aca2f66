/*
 * Robolectric tests for two actions reached from the OTC trade desk, which
 * OtcActiyTransactionTest.desk opens after logging in. One changes the trade password and proves
 * that only the new password works at the next login. The other confirms the exit popup and checks
 * that the account and session fields are cleared.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.Screens;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransactionTest;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcScreens;
import com.quarilia.mit_atrade.view.Activity.Otc.ShadowSdkSandboxAuthority;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/** Changing the trade password (MTOTC1202) and leaving the trade desk (MT1008). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxAuthority.class)
public class OtcAccountTest extends OtcScreens {

	private static void type(OtcActiyTransChangePswd page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	@Test
	public void changedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
		OtcActiyTransaction desk = OtcActiyTransactionTest.desk();
		// The handler is called directly with a null view, as the menu would call it.
		desk.onClick_Change_pswd(null);
		OtcActiyTransChangePswd page = OtcScreens.next(desk, OtcActiyTransChangePswd.class);

		type(page, R.id.edtTextCurrentPswd, "111111");
		type(page, R.id.edtTextNewPswd, "654321");
		// The re-entered password differs from the new one, so the page rejects the change with a
		// toast before sending anything.
		type(page, R.id.edtTextReEnterPswd, "654320");
		Screens.tap(page.findViewById(R.id.btnChangePswdSubmit));
		assertEquals("新密码两次输入不一致", ShadowToast.getTextOfLatestToast());

		type(page, R.id.edtTextReEnterPswd, "654321");
		Screens.tap(page.findViewById(R.id.btnChangePswdSubmit));
		// A successful change returns to the desk and clears the account id, so the session has
		// ended.
		OtcScreens.next(page, OtcActiyTransaction.class);
		assertNull(ATradeApp.getOtcAccountId());

		OtcActiyTransLogin login = OtcActiyTransLoginTest.loginPage();
		// Keeps the first check code so the test can see a new one issued after the failed
		// attempt.
		String first = login.checkCode;
		// The old password 111111 must now fail.
		OtcActiyTransLoginTest.submit(login, "300001", "111111", first);
		OtcScreens.await(() -> "交易账号或交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A failed login replaces the check code, so the second attempt waits for the new code and
		// submits it.
		OtcScreens.await(() -> login.checkCode != null && !login.checkCode.equals(first));
		OtcActiyTransLoginTest.submit(login, "300001", "654321", login.checkCode);
		OtcScreens.await(() -> ATradeApp.getOtcAccountId() != null);
	}

	@Test
	public void exitTradeEndsSessionAndReturnsToQuotes() throws Exception {
		OtcActiyTransaction desk = OtcActiyTransactionTest.desk();
		desk.onClick_Exit_Trans(null);
		((PopupWindow) ReflectionHelpers.getField(desk, "exitPopup")).getContentView().findViewById(R.id.sure).performClick();

		OtcScreens.next(desk, OtcActiyQuotation.class);
		// Leaving the trade desk clears both the account id and the session index.
		assertNull(ATradeApp.getOtcAccountId());
		assertNull(ATradeApp.getOtcSessionIndex());
	}
}
