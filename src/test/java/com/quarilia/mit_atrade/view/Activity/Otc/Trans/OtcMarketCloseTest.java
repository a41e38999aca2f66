package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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


/** One position closed at market from the holdings (MTOTC1002) leaves them; its fill is listed in the deals. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxAuthority.class)
public class OtcMarketCloseTest extends OtcScreens {

	/** One position closed at market from the holdings (MTOTC1002) leaves them; its P/L reaches funds and deals. */
	@Test
	public void closeOnePositionAtMarket() throws Exception {
		OtcActiyTransaction desk = OtcActiyTransactionTest.desk();
		OtcTradeOrdersTest.openAtMarket(desk, "3");
		OtcTradeOrdersTest.select(desk, 3);
		OtcActiyTransOwn own = (OtcActiyTransOwn) OtcTradeOrdersTest.tab(desk, "D");
		OtcScreens.await(() -> !own.holdList.isEmpty());

		OtcTradeOrdersTest.rowButton(own.ownListView, R.id.btnMarketClosePosition).performClick();
		OtcActiyTransMarketCP close = OtcScreens.next(own, OtcActiyTransMarketCP.class);
		OtcScreens.await(() -> close.priceEdit.getText().length() > 0 && close.orderListView.getChildCount() > 0);
		assertTrue(close.orderListView.getHeight() >= close.orderListView.getChildAt(0).getHeight()); // the position row whole
		Screens.tap(close.findViewById(R.id.btnSubmit));
		assertEquals("数量输入不正确", ShadowToast.getTextOfLatestToast());
		close.edtNum.setText("3");
		Screens.tap(close.findViewById(R.id.btnSubmit));
		OtcScreens.confirmDialog();
		OtcScreens.confirmDialog("平仓成功");

		OtcTradeOrdersTest.select(desk, 4);
		OtcActiyTransDeal deal = (OtcActiyTransDeal) OtcTradeOrdersTest.tab(desk, "E");
		OtcScreens.await(() -> deal.dataList.size() >= 2); // the opening and the closing fill
		OtcTradeOrdersTest.select(desk, 3);
		OtcScreens.await(() -> own.holdList.isEmpty());

		// back on 成交, each tap reloads the two deals once: the closing above the opening
		for (int i = 0; i < 10; i++) {
			OtcTradeOrdersTest.select(desk, 3);
			OtcTradeOrdersTest.select(desk, 4);
			OtcScreens.await(() -> !deal.loadTask.isAlive());
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(2, deal.dataList.size());
		}
		assertEquals("平仓", ((TextView) deal.adapter.getView(0, null, deal.listView).findViewById(R.id.txtBuildFlat)).getText().toString());
		assertEquals("建仓", ((TextView) deal.adapter.getView(1, null, deal.listView).findViewById(R.id.txtBuildFlat)).getText().toString());
		Screens.assertUnderHeadings(deal, deal.listView, R.id.btnTransRevokeNum, R.id.txtTransNum,
				R.id.btnTransRevokeAssure, R.id.txtFlatPrice);
	}
}
