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


/** Jobs 8 and 14: a market order on tab A (MT1009 token, MTOTC1001) shows in the holdings of tab D; helpers for the other order tests. */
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

		select(desk, 3);
		OtcActiyTransOwn own = (OtcActiyTransOwn) tab(desk, "D");
		OtcScreens.await(() -> !own.holdList.isEmpty() && !"".equals(own.riskRatioView.getText().toString()));
		assertEquals("XAG", own.holdList.get(0).getCode());
		assertEquals(2, own.holdList.get(0).getMaxQty());
	}


	/** Job 19: on the holdings, 总浮盈 shows the per-ware summary list in place of the details, 买卖单 brings them back. */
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
