/*
 * Opens two lots at market on tab A and switches to the close tab B. It waits until that tab knows
 * how much may be closed, then sells both lots at market. It expects a success toast and an empty
 * position list on the tab.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;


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


/** Closing by ware at market on tab B (MTOTC1002, OPENFLAT B). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxAuthority.class)
public class OtcCloseByWareTest extends OtcScreens {

	/** Closing by ware at market on tab B (MTOTC1002, OPENFLAT B) sells the long holding. */
	@Test
	public void closeByWareAtMarket() throws Exception {
		OtcActiyTransaction desk = OtcActiyTransactionTest.desk();
		OtcTradeOrdersTest.openAtMarket(desk, "2");
		OtcTradeOrdersTest.select(desk, 1);
		OtcActiyTransClosePosition close = (OtcActiyTransClosePosition) OtcTradeOrdersTest.tab(desk, "B");
		// maxQuantity arrives asynchronously; a sum above zero means the close tab has loaded a
		// closable quantity for the holding just opened.
		OtcScreens.await(() -> close.maxQuantity != null && close.maxQuantity.getCloseCount() + close.maxQuantity.getOpenCount() > 0);
		Screens.assertUnderHeadings(close, close.positionListView, R.id.btnTransBuyNumBuy, R.id.txtHoldNum,
				R.id.btnTransBuyNumSell, R.id.txtHoldNum, R.id.btnTransBuyAssure, R.id.txtTradeBail);
		close.findViewById(R.id.rbSell).performClick();
		// Two matches the quantity opened above, so the whole holding closes and the position list
		// can empty.
		close.numEdit.setText("2");
		OtcScreens.await(() -> close.priceEdit.length() > 0); // the sell price the order goes at
		Screens.tap(close.findViewById(R.id.btnSubmit));
		OtcScreens.confirmDialog();
		OtcTradeOrdersTest.toast("平仓成功");
		OtcScreens.await(() -> close.positionItems.isEmpty());
	}
}
