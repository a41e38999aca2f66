/*
 * Opens a two-lot long at market, then closes it from the holdings tab through the special close
 * page at a set price. That page shows stop-loss and stop-profit bound tips once the ware's
 * parameters arrive. The test first submits values above both bounds and expects a refusal naming
 * the stop loss. It then lowers only the stop loss and expects the order to go through.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** One position closed at a set price with stop-loss/take-profit (MTOTC1005). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxAuthority.class)
public class OtcSpecialCloseTest extends OtcScreens {

	/** The quote fetches the ware's parameters, whose stop bounds the page checks before it sends the order. */
	@Test
	public void closeAtSetPriceWithStops() throws Exception {
		OtcActiyTransaction desk = OtcActiyTransactionTest.desk();
		OtcTradeOrdersTest.openAtMarket(desk, "2");
		OtcTradeOrdersTest.select(desk, 3);
		OtcActiyTransOwn own = (OtcActiyTransOwn) OtcTradeOrdersTest.tab(desk, "D");
		OtcScreens.await(() -> !own.holdList.isEmpty());

		// rowButton lays out the holdings list, so the first row's action button exists before it
		// is clicked.
		OtcTradeOrdersTest.rowButton(own.ownListView, R.id.btnSpecialClosePosition).performClick();
		OtcActiyTransSpecialCP close = OtcScreens.next(own, OtcActiyTransSpecialCP.class);
		EditText lossTip = close.findViewById(R.id.etStopLossTip);
		EditText profitTip = close.findViewById(R.id.etStopProfitTip);
		OtcScreens.await(() -> lossTip.length() > 0 && profitTip.length() > 0 && close.bottomListView.getChildCount() > 0);
		assertTrue(close.bottomListView.getHeight() >= close.bottomListView.getChildAt(0).getHeight()); // the position row whole
		// The tips are the bounds the page checks against; scaling them gives values just over or
		// just under each one.
		double loss = Double.parseDouble(lossTip.getText().toString());
		double profit = Double.parseDouble(profitTip.getText().toString());

		// selling a long: the stop loss has to stay below the bound
		close.stopLossEdit.setText(String.format("%.2f", loss * 1.05));
		close.stopProfitEdit.setText(String.format("%.2f", profit * 1.05));
		Screens.tap(close.findViewById(R.id.btnSubmit));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("止损价格需要小于"));

		// With the stop loss at 95% of its tip, for example 19.00 for a tip of 20.00, the loss
		// check passes. The stop profit keeps its 105% value and is accepted.
		close.stopLossEdit.setText(String.format("%.2f", loss * 0.95));
		Screens.tap(close.findViewById(R.id.btnSubmit));
		OtcScreens.confirmDialog();
		OtcScreens.confirmDialog("委托成功");
	}
}
