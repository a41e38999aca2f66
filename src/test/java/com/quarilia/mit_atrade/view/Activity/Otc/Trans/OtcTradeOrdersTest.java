package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TabHost;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.Screens;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransactionTest;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcScreens;
import com.quarilia.mit_atrade.view.Activity.Otc.ShadowSdkSandboxAuthority;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/** A market order on tab A (MT1009 token, MTOTC1001) shows in the holdings of tab D; helpers for the other order tests. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxAuthority.class)
public class OtcTradeOrdersTest extends OtcScreens {

	static Activity tab(OtcActiyTransaction desk, String tag) {
		return ((LocalActivityManager) ReflectionHelpers.getField(desk, "activityManager")).getActivity(tag);
	}

	/** Taps the desk's tab at this index. */
	static void select(OtcActiyTransaction desk, int index) {
		((TabHost) ReflectionHelpers.getField(desk, "tabHost")).setCurrentTab(index); // what tapping the tab does
	}

	static void toast(String prefix) throws InterruptedException {
		OtcScreens.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(prefix));
	}

	/** Buys at market on tab A: the token, then MTOTC1001. */
	static OtcActiyTransOpenPosition openAtMarket(OtcActiyTransaction desk, String qty) throws Exception {
		OtcActiyTransOpenPosition open = (OtcActiyTransOpenPosition) tab(desk, "A");
		OtcScreens.await(() -> open.productInfo != null && open.buyPriceText != null && !"0".equals(open.buyPriceText));
		open.numEdit.setText(qty);
		Screens.tap(open.findViewById(R.id.btnSubmit));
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
		Screens.assertUnderHeadings(open, open.positionList, R.id.btnTransBuyNumBuy, R.id.txtHoldNum,
				R.id.btnTransBuyNumSell, R.id.txtHoldNum, R.id.btnTransBuyAssure, R.id.txtTradeBail);

		select(desk, 3);
		OtcActiyTransOwn own = (OtcActiyTransOwn) tab(desk, "D");
		OtcScreens.await(() -> !own.holdList.isEmpty() && !"".equals(own.riskRatioView.getText().toString()));
		assertEquals("XAG", own.holdList.get(0).getCode());
		assertEquals(2, own.holdList.get(0).getMaxQty());
	}


	/** On the holdings, 总浮盈 shows the per-ware summary list in place of the details, 买卖单 brings them back. */
	@Test
	public void holdingsSwitchBetweenDetailsAndSummary() throws Exception {
		OtcActiyTransaction desk = OtcActiyTransactionTest.desk();
		openAtMarket(desk, "2");
		select(desk, 3);
		OtcActiyTransOwn own = (OtcActiyTransOwn) tab(desk, "D");
		OtcScreens.await(() -> !own.holdList.isEmpty() && !own.summaryList.isEmpty());
		assertTrue(Screens.reachable(own.ownListView));

		View total = own.findViewById(R.id.btn_trans_list_data_own);
		assertEquals("总浮盈", total.getContentDescription());
		Screens.tap(total);
		assertTrue(Screens.reachable(own.totalListView));
		assertFalse(own.ownListView.isShown());

		Screens.tap(own.findViewById(R.id.btn_trans_total_own)); // 买卖单
		assertTrue(Screens.reachable(own.ownListView));
		assertFalse(own.totalListView.isShown());
	}

	/** A tap on a position row, on 建仓 and on 平仓, selects that row's ware in the product spinner. */
	@Test
	public void tappedPositionRowSelectsItsWare() throws Exception {
		OtcActiyTransaction desk = OtcActiyTransactionTest.desk();
		OtcActiyTransOpenPosition open = openAtMarket(desk, "2");
		open.productSpinner.setSelection(1); // the user picks the second ware
		OtcScreens.await(() -> "0".equals(open.buyPriceText));
		openAtMarket(desk, "3");
		OtcScreens.await(() -> open.positionItems.size() == 2);
		assertTapsSelectTheirWares(open.positionList, open.productSpinner);

		select(desk, 1);
		OtcActiyTransClosePosition close = (OtcActiyTransClosePosition) tab(desk, "B");
		OtcScreens.await(() -> close.positionItems.size() == 2);
		assertTapsSelectTheirWares(close.positionListView, close.productSpinner);
	}

	/** Taps each of the list's two rows in turn: the spinner then shows the ware the tapped row names. */
	private static void assertTapsSelectTheirWares(android.widget.ListView list, android.widget.Spinner spinner) throws InterruptedException {
		String[] names = new String[2];
		for (int k = 0; k < 2; k++) {
			int row = list.getHeaderViewsCount() + k;
			list.setSelection(row); // the user scrolls the row into the list
			OtcScreens.await(() -> list.isEnabled() && list.getFirstVisiblePosition() <= row
					&& list.getChildAt(row - list.getFirstVisiblePosition()) != null);
			View shown = list.getChildAt(row - list.getFirstVisiblePosition());
			assertTrue(Screens.reachable(shown));
			list.performItemClick(shown, row, list.getItemIdAtPosition(row)); // what a tap on the row does
			String name = ((android.widget.TextView) shown.findViewById(R.id.txtWareName)).getText().toString();
			OtcScreens.await(() -> ((OtcDetail) spinner.getSelectedItem()).getName().equals(name));
			names[k] = name;
		}
		assertFalse(names[0].equals(names[1]));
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


}
