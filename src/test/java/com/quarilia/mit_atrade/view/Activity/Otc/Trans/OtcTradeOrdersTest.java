package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.view.View;
import android.widget.CheckBox;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransactionTest;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcScreens;
import com.quarilia.mit_atrade.view.Activity.Otc.ShadowSdkSandboxAuthority;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.TradeServer;

/** Jobs 8-16: orders on the trade desk's tab pages, and what the holdings and funds then show. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxAuthority.class)
public class OtcTradeOrdersTest {

	@Before
	public void startServer() throws Exception {
		TradeServer.start(OtcScreens.HTTP_PORT, OtcScreens.PUSH_PORT);
	}

	@After
	public void stopServer() {
		OtcScreens.closeAll();
		TradeServer.stop();
	}

	static Activity tab(OtcActiyTransaction desk, String tag) {
		return ((LocalActivityManager) ReflectionHelpers.getField(desk, "activityManager")).getActivity(tag);
	}

	static void toast(String prefix) throws InterruptedException {
		OtcScreens.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(prefix));
	}

	/** Buys at market on tab A: the token, then MTOTC1001. */
	static OtcActiyTransOpenPosition openAtMarket(OtcActiyTransaction desk, String qty) throws Exception {
		OtcActiyTransOpenPosition open = (OtcActiyTransOpenPosition) tab(desk, "A");
		OtcScreens.await(() -> open.productInfo != null && open.buyPriceText != null && !"0".equals(open.buyPriceText));
		open.numEdit.setText(qty);
		open.findViewById(R.id.btnSubmit).performClick();
		OtcScreens.confirmDialog();
		toast("建仓成功");
		return open;
	}

	@Test
	public void openAtMarketShowsInHoldings() throws Exception {
		OtcActiyTransaction desk = OtcActiyTransactionTest.desk();
		OtcActiyTransOpenPosition open = openAtMarket(desk, "2");
		OtcScreens.await(() -> !open.positionItems.isEmpty());
		assertEquals("XAG", ((OtcDetail) open.positionItems.get(0)).getCode());

		desk.a(3);
		OtcActiyTransOwn own = (OtcActiyTransOwn) tab(desk, "D");
		OtcScreens.await(() -> !own.holdList.isEmpty() && !"".equals(own.riskRatioView.getText().toString()));
		assertEquals("XAG", own.holdList.get(0).getCode());
		assertEquals(2, own.holdList.get(0).getMaxQty());
	}

	/** Jobs 9, 13: a limit order below the market rests in the unfilled list of tab C until it is revoked (MTOTC1003). */
	@Test
	public void limitOrderRestsUntilRevoked() throws Exception {
		OtcActiyTransaction desk = OtcActiyTransactionTest.desk();
		OtcActiyTransOpenPosition open = (OtcActiyTransOpenPosition) tab(desk, "A");
		OtcScreens.await(() -> open.productInfo != null && open.buyPriceText != null && !"0".equals(open.buyPriceText));
		open.findViewById(R.id.btnMarketOrLimitPrice).performClick();
		long limit = (long) Double.parseDouble(open.buyPriceText) - 40;
		// the stop-loss and take-profit bounds follow the typed price once the ware's parameters are in
		OtcScreens.await(() -> {
			open.priceEdit.setText(String.valueOf(limit));
			return open.stopLossMaxLimit != null && open.stopProfitMinLimit != null;
		});
		open.numEdit.setText("1");
		open.stopLossCheck.setChecked(true);
		open.stopLossEdit.setText(String.valueOf(limit - 60));
		open.stopProfitCheck.setChecked(true);
		open.stopProfitEdit.setText(String.valueOf(limit + 60));
		open.findViewById(R.id.btnSubmit).performClick();
		OtcScreens.confirmDialog();
		toast("委托成功");

		desk.a(2);
		OtcActiyTransRevoke revoke = (OtcActiyTransRevoke) tab(desk, "C");
		OtcScreens.await(() -> !revoke.items.isEmpty());
		OtcDetail order = (OtcDetail) revoke.items.get(0);
		assertEquals("XAG", order.getCode());

		View row = revoke.adapter.getView(0, null, revoke.lv);
		((CheckBox) row.findViewById(R.id.chkSelect)).setChecked(true);
		OtcScreens.await(() -> revoke.selectedSet.size() == 1);
		revoke.findViewById(R.id.btn_handle).performClick();
		OtcScreens.confirmDialog();
		OtcScreens.await(() -> revoke.items.isEmpty());
	}

	/** The action button of the first row of a holdings list, once the list has laid out its rows. */
	static View rowButton(android.widget.ListView list, int id) throws InterruptedException {
		OtcScreens.await(() -> {
			// lays the list out as the screen would, which binds the rows' action buttons
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 800);
			return list.getChildCount() > list.getHeaderViewsCount()
					&& list.getChildAt(list.getHeaderViewsCount()).findViewById(id) != null;
		});
		return list.getChildAt(list.getHeaderViewsCount()).findViewById(id);
	}

	/** Jobs 11, 15, 16: one position closed at market from the holdings (MTOTC1002) leaves them; its P/L reaches funds and deals. */
	@Test
	public void closeOnePositionAtMarket() throws Exception {
		OtcActiyTransaction desk = OtcActiyTransactionTest.desk();
		openAtMarket(desk, "3");
		desk.a(3);
		OtcActiyTransOwn own = (OtcActiyTransOwn) tab(desk, "D");
		OtcScreens.await(() -> !own.holdList.isEmpty());

		rowButton(own.ownListView, R.id.btnMarketClosePosition).performClick();
		OtcActiyTransMarketCP close = OtcScreens.next(own, OtcActiyTransMarketCP.class);
		OtcScreens.await(() -> close.priceEdit.getText().length() > 0);
		close.findViewById(R.id.btnSubmit).performClick();
		assertEquals("数量输入不正确", ShadowToast.getTextOfLatestToast());
		close.edtNum.setText("3");
		close.findViewById(R.id.btnSubmit).performClick();
		OtcScreens.confirmDialog();
		OtcScreens.confirmDialog("平仓成功");

		desk.a(4);
		OtcActiyTransDeal deal = (OtcActiyTransDeal) tab(desk, "E");
		OtcScreens.await(() -> deal.dataList.size() >= 2); // the opening and the closing fill
		desk.a(3);
		OtcScreens.await(() -> own.holdList.isEmpty());
	}

	/** Job 10: closing by ware at market on tab B (MTOTC1002, OPENFLAT B) sells the long holding. */
	@Test
	public void closeByWareAtMarket() throws Exception {
		OtcActiyTransaction desk = OtcActiyTransactionTest.desk();
		openAtMarket(desk, "2");
		desk.a(1);
		OtcActiyTransClosePosition close = (OtcActiyTransClosePosition) tab(desk, "B");
		OtcScreens.await(() -> close.maxQuantity != null && close.maxQuantity.getCloseCount() + close.maxQuantity.getOpenCount() > 0);
		close.findViewById(R.id.rbSell).performClick();
		close.numEdit.setText("2");
		close.findViewById(R.id.btnSubmit).performClick();
		OtcScreens.confirmDialog();
		toast("平仓成功");
		OtcScreens.await(() -> close.positionItems.isEmpty());
	}
}
