/*
 * Checks the trade password change and the logout against the stub server. change logs in with the
 * current password, submits the change page, and waits until the account id is cleared. The first
 * test confirms the old password is refused and then changes the password back for the other
 * tests. The second logs out from the funds detail page through its exit popup.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.GoodsScreens;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyQuotation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The changed trade password is the one the next login needs; logging out ends the session. */
@RunWith(RobolectricTestRunner.class)
public class IGoodsActiyTransAccountTest extends GoodsScreens {

	/**
	 * Ends with the user logged out, since the account id is awaited to become null after the
	 * change.
	 */
	private static void change(String from, String to) throws Exception {
		login(ACCOUNT, from);
		await(() -> ATradeApp.getSessionIndex() != null);
		IGoodsActiyTransChangePswd page = open(IGoodsActiyTransChangePswd.class);
		((EditText) page.findViewById(R.id.edtTextCurrentPswd)).setText(from);
		((EditText) page.findViewById(R.id.edtTextNewPswd)).setText(to);
		((EditText) page.findViewById(R.id.edtTextReEnterPswd)).setText(to);
		tap(page.findViewById(R.id.btnChangePswdSubmit));
		await(() -> ATradeApp.getAccountId() == null);
	}

	@Test
	public void changedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
		// The password is changed back at the end, so the tests that log in with PASSWORD still
		// pass.
		change(PASSWORD, "654321");
		// Clears earlier toasts, so the awaited toast is the one this login shows.
		ShadowToast.reset();
		login(ACCOUNT, PASSWORD);
		await(() -> ShadowToast.getLatestToast() != null);
		// The old password is refused: no session index is set.
		assertNull(ATradeApp.getSessionIndex());
		// the new one logs in
		change("654321", PASSWORD);
	}

	@Test
	public void logoutEndsTheSessionAndShowsTheQuotes() throws Exception {
		loggedIn();
		IGoodsActiyTransFundsDetail page = open(IGoodsActiyTransFundsDetail.class);
		// A null view is passed to the click handler, which opens exitPopup. Its sure button
		// confirms the logout.
		page.onClick_Exit_Trans(null);
		page.exitPopup.getContentView().findViewById(R.id.sure).performClick();
		assertNull(ATradeApp.getAccountId());
		// The quote page's start is read from the application shadow rather than from the page.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(IGoodsActiyQuotation.class.getName(), next.getComponent().getClassName());
	}
}
