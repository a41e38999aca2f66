/*
 * Walks the withdrawal flow from end to end. It logs in to trading, then runs the funds login with
 * source ActiyTransGain so that it starts the withdrawal screen. An over-limit amount is refused
 * locally, then 100.25 is confirmed. The bank-balance screen first sends the user to the bank
 * login and then lists items, and the funds detail screen lists the withdrawn amount; shows
 * matches these values against the notes of PositionSummary items.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Entity.PositionSummary;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Withdraw to the bank, the bank balance behind the bank password, the funds query. */
@RunWith(RobolectricTestRunner.class)
public class ActiyTransGainTest extends JqScreens {

	/**
	 * Looks for an exact match on each item's note. Every item must be a PositionSummary, or the
	 * cast fails, and an empty list gives false.
	 */
	static boolean shows(List items, String value) {
		for (Object item : items) {
			if (value.equals(((PositionSummary) item).getNote())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void withdrawMovesMoneyToTheBank() throws Exception {
		login("100001", "111111");
		await(() -> ATradeApp.getSessionIndex() != null);
		// The source extra names ActiyTransGain, and after submit the funds login is expected to
		// start that screen.
		ActiyTransFundsLogin fundsLogin = Robolectric.buildActivity(ActiyTransFundsLogin.class,
				new Intent().putExtra("source", "ActiyTransGain")).setup().get();
		((EditText) fundsLogin.findViewById(R.id.edtTextTransLoginPswd)).setText("222222");
		tap(fundsLogin.findViewById(R.id.btnFundsLoginSubmit));
		// peek leaves the intent in place, so next can still consume it with
		// getNextStartedActivity.
		await(() -> shadowOf(fundsLogin).peekNextStartedActivity() != null);
		ActiyTransGain gain = ActiyTransPayTest.next(fundsLogin, ActiyTransGain.class);
		// The withdrawable limit loads in the background, and the over-limit check below needs it.
		await(() -> gain.maxWithdrawable != null);

		// More than the market account may pay out: the screen's own message.
		((EditText) gain.findViewById(R.id.edtTextFundsPswd)).setText("222222");
		((EditText) gain.findViewById(R.id.edtTextFundsPay)).setText("99999999");
		tap(gain.findViewById(R.id.btnFundsLoginSubmit));
		// The refusal is checked right after the tap, so it comes from the screen's own comparison
		// with maxWithdrawable.
		assertEquals("输入金额超出可取金额", ShadowToast.getTextOfLatestToast());

		((EditText) gain.findViewById(R.id.edtTextFundsPay)).setText("100.25");
		tap(gain.findViewById(R.id.btnFundsLoginSubmit));
		clickInLatestDialog("确定");
		await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("成功"));

		// Bank balance: the screen asks for the bank password first.
		ActiyTransBankLeft asking = Robolectric.buildActivity(ActiyTransBankLeft.class).setup().get();
		// The balance screen redirects to the bank login, and that intent is awaited before it is
		// followed.
		await(() -> shadowOf(asking).peekNextStartedActivity() != null);
		ActiyTransBankLogin bankLogin = ActiyTransPayTest.next(asking, ActiyTransBankLogin.class);
		((EditText) bankLogin.findViewById(R.id.edtTextTransLoginPswd)).setText("333333");
		tap(bankLogin.findViewById(R.id.btnFundsLoginSubmit));
		ActiyTransBankLeft left = ActiyTransPayTest.next(bankLogin, ActiyTransBankLeft.class);
		// More than one item is awaited before the notes are searched.
		await(() -> left.items.size() > 1);
		// After the 100.25 withdrawal, the bank side is expected to show 500100.25.
		assertTrue(shows(left.items, "500100.25"));

		// Funds query: today's withdrawal is in the market account's figures.
		ActiyTransFundsDetail funds = Robolectric.buildActivity(ActiyTransFundsDetail.class).setup().get();
		await(() -> funds.items.size() > 1);
		// Today's withdrawal must appear as 100.25 in the market account's figures.
		assertTrue(shows(funds.items, "100.25"));
	}
}
