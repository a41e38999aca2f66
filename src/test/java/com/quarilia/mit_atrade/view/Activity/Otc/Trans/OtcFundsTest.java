/*
 * Exercises the funds screens reached from the trading desk against the freshly seeded test
 * server. usableFunds opens the funds detail page, reads its usable-funds row and closes the page
 * again, so a test can compare the figure before and after a transfer. The deposit and withdrawal
 * pages each start the funds login first and then return to a fresh copy of themselves. The tests
 * therefore type only into the page that opens after the login.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowToast;


/** The funds query (MTOTC1015), the funds login (MTZJ9001), a deposit (MTZJ9004) it shows, a withdrawal (MTZJ9005) and today's transfers (MTZJ9002). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxAuthority.class)
public class OtcFundsTest extends OtcScreens {

	/** The 可用资金 row of the funds query opened from the desk's "more" menu. */
	static double usableFunds(OtcActiyTransaction desk) throws Exception {
		desk.onClick_Funds_Query(null);
		OtcActiyTransFundsDetail funds = OtcScreens.next(desk, OtcActiyTransFundsDetail.class);
		// A one-element array lets the await lambda hand the value out, since a lambda can capture
		// only effectively final locals.
		String[] value = new String[1];
		OtcScreens.await(() -> {
			// Scanning under the adapter's monitor keeps this loop from overlapping code that
			// changes dataList while holding the same lock.
			synchronized (funds.adapter) {
				for (Object o : funds.dataList) {
					if ("可用资金".equals(((PositionSummary) o).getLabel())) {
						value[0] = ((PositionSummary) o).getNote();
					}
				}
			}
			return value[0] != null;
		});
		// Finishing the page puts the desk back on top, so usableFunds can be called again on the
		// same desk.
		funds.finish();
		return Double.parseDouble(value[0]);
	}

	@Test
	public void depositAfterFundsLoginRaisesUsableFunds() throws Exception {
		OtcActiyTransaction desk = OtcActiyTransactionTest.desk();
		double before = usableFunds(desk);

		desk.onClick_Pay_Query(null);
		OtcActiyTransPay pay = OtcScreens.next(desk, OtcActiyTransPay.class);
		OtcActiyTransFundsLogin login = OtcScreens.next(pay, OtcActiyTransFundsLogin.class);
		login.pswdEdit.setText("222222");
		Screens.tap(login.findViewById(R.id.btnFundsLoginSubmit));
		OtcActiyTransPay payPage = OtcScreens.next(login, OtcActiyTransPay.class);

		payPage.payAmountEdit.setText("500");
		payPage.pswdEdit.setText("333333");
		Screens.tap(payPage.findViewById(R.id.btnFundsLoginSubmit));
		OtcScreens.confirmDialog();
		OtcScreens.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("入金"));

		// Usable funds must rise by exactly the 500 deposited, for example from 1000.00 to
		// 1500.00; the delta only absorbs double rounding.
		assertEquals(before + 500, usableFunds(desk), 0.001);
	}

	/** A withdrawal (MTZJ90011, MTZJ9005) after the funds login, listed in today's transfers (MTZJ9002). */
	@Test
	public void withdrawalShowsInTodaysTransfers() throws Exception {
		OtcActiyTransaction desk = OtcActiyTransactionTest.desk();
		desk.onClick_Gain_Query(null);
		OtcActiyTransGain gain = OtcScreens.next(desk, OtcActiyTransGain.class);
		OtcActiyTransFundsLogin login = OtcScreens.next(gain, OtcActiyTransFundsLogin.class);
		login.pswdEdit.setText("222222");
		Screens.tap(login.findViewById(R.id.btnFundsLoginSubmit));
		OtcActiyTransGain page = OtcScreens.next(login, OtcActiyTransGain.class);
		OtcScreens.await(() -> page.availableFunds != null);

		page.payEdit.setText("300");
		page.pswdEdit.setText("333333");
		Screens.tap(page.findViewById(R.id.btnFundsLoginSubmit));
		OtcScreens.confirmDialog();
		// The refused first attempt must leave no withdrawal, which the single record checked at
		// the end relies on.
		OtcScreens.await(() -> "资金密码错误".equals(ShadowToast.getTextOfLatestToast())); // this withdrawal asks for the funds password

		page.payEdit.setText("300");
		page.pswdEdit.setText("222222");
		Screens.tap(page.findViewById(R.id.btnFundsLoginSubmit));
		OtcScreens.confirmDialog();
		OtcScreens.await(() -> "出金成功".equals(ShadowToast.getTextOfLatestToast()));

		desk.onClick_Today_Pay_Gain_Query(null);
		OtcActiyTransTodayFundsDetail today = OtcScreens.next(desk, OtcActiyTransTodayFundsDetail.class);
		// Exactly one record is expected, the successful withdrawal; the refused attempt must not
		// be listed.
		OtcScreens.await(() -> today.records != null && today.records.size() == 1);
	}
}
