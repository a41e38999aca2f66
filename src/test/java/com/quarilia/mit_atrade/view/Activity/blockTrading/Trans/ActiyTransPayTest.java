/*
 * Tests the deposit flow and provides next, the helper the other trade tests use to follow one
 * screen into the next. next reads the intent the given activity started, checks that it names the
 * expected class, and builds that class from the same intent so its extras come along. The test
 * clears payAuthorized, lets the deposit screen redirect to the funds login, deposits 1234.50
 * after confirming, and then expects one transfer in today's list.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Funds login asked for by the deposit screen, a deposit, today's transfers. */
@RunWith(RobolectricTestRunner.class)
public class ActiyTransPayTest extends JqScreens {

	/** The activity the given one started last, built from its intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so a second call on the same activity gets
		// the next one, or null if none was started.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		// The new activity is built from the started intent, so extras such as source reach it.
		return Robolectric.buildActivity(type, started).setup().get();
	}

	@Test
	public void depositAfterFundsLoginShowsInTodaysTransfers() throws Exception {
		login("100001", "111111");
		await(() -> ATradeApp.getSessionIndex() != null);
		// Clearing payAuthorized keeps any funds authorization left in static state by an earlier
		// test from skipping the funds login.
		ATradeApp.payAuthorized = null;

		// Not yet logged in to funds: the deposit screen sends the user to the funds login (and finishes).
		ActiyTransPay asking = Robolectric.buildActivity(ActiyTransPay.class).create().get();
		// The deposit screen was only created, and its redirect is read from the intent it
		// started.
		ActiyTransFundsLogin fundsLogin = next(asking, ActiyTransFundsLogin.class);
		((EditText) fundsLogin.findViewById(R.id.edtTextTransLoginPswd)).setText("222222");
		tap(fundsLogin.findViewById(R.id.btnFundsLoginSubmit));
		// peek waits for the intent without consuming it, so next can still read it.
		await(() -> shadowOf(fundsLogin).peekNextStartedActivity() != null);
		ActiyTransPay pay = next(fundsLogin, ActiyTransPay.class);

		
		((EditText) pay.findViewById(R.id.edtTextFundsPay)).setText("1234.50");
		((EditText) pay.findViewById(R.id.edtTextFundsPswd)).setText("333333");
		tap(pay.findViewById(R.id.btnFundsLoginSubmit));
		clickInLatestDialog("确定");
		await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("成功"));

		ActiyTransTodayFundsDetail today = Robolectric.buildActivity(ActiyTransTodayFundsDetail.class).setup().get();
		// Exactly one row is awaited: the deposit just made.
		await(() -> today.dataList != null && today.dataList.size() == 1);
	}
}
