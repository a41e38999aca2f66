/*
 * Drives the bank card balance flow in the Robolectric-run app against the test server. The desk's
 * bank card query leads to the funds login, and then to the bank password page. Only after both
 * steps does the bank page list the card's entries. Each step waits for the next page to start
 * before typing into it, so the order of pages is part of what the test checks.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.Screens;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransactionTest;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcScreens;
import com.quarilia.mit_atrade.view.Activity.Otc.ShadowSdkSandboxAuthority;
import com.quarilia.mit_atrade.view.Entity.PositionSummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The bank card balance (MTZJ90012 password type, MTZJ9006) after the funds login and the password step. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxAuthority.class)
public class OtcBankBalanceTest extends OtcScreens {

	@Test
	public void bankBalanceAfterPasswordStep() throws Exception {
		OtcActiyTransaction desk = OtcActiyTransactionTest.desk();
		desk.onClick_Bank_Card_Query(null);
		// The bank page started from the desk moves straight on to the funds login, so nothing is
		// typed on this first copy.
		OtcActiyTransBankLeft left = OtcScreens.next(desk, OtcActiyTransBankLeft.class);
		OtcActiyTransFundsLogin login = OtcScreens.next(left, OtcActiyTransFundsLogin.class);
		login.pswdEdit.setText("222222");
		Screens.tap(login.findViewById(R.id.btnFundsLoginSubmit));
		// Submitting the funds login returns to a fresh bank page, which in turn starts the bank
		// password step.
		OtcActiyTransBankLeft page = OtcScreens.next(login, OtcActiyTransBankLeft.class);

		OtcActiyTransBankLogin pswd = OtcScreens.next(page, OtcActiyTransBankLogin.class);
		((EditText) pswd.findViewById(R.id.edtTextTransLoginPswd)).setText("333333");
		Screens.tap(pswd.findViewById(R.id.btnFundsLoginSubmit));
		OtcActiyTransBankLeft balance = OtcScreens.next(pswd, OtcActiyTransBankLeft.class);

		// The list fills on a worker thread, so the test waits before scanning it; the loop then
		// checks every row rather than one fixed position.
		OtcScreens.await(() -> !balance.bankItems.isEmpty());
		boolean shown = false;
		for (Object item : balance.bankItems) {
			shown |= "500000.00".equals(((PositionSummary) item).getNote()); // the demo account's card balance
		}
		assertTrue(shown);
	}
}
