package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quarilia.mit_atrade.view.Activity.InvestementGoods.GoodsScreens;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransactionTest;
import com.quarilia.mit_atrade.view.Entity.Position.PositionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 12-17: the query pages show the subscriptions, numbers, wins, deals, orders and funds the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class IGoodsActiyTransQueryTest extends GoodsScreens {

	@Test
	public void subscriptionShowsInSubscriptionQueryNumbersAndBallot() throws Exception {
		// 1000 gives ten numbers in a row, one of which wins the draw
		IGoodsActiyTransactionTest.subscribe("1000");
		IGoodsActiyTransQuerySubscribe query = open(IGoodsActiyTransQuerySubscribe.class);
		await(() -> query.orders.size() > 0);
		assertEquals("700001", ((PositionItem) query.orders.get(0)).getProductName());

		IGoodsActiyTransQueryDistribution numbers = open(IGoodsActiyTransQueryDistribution.class);
		await(() -> numbers.items.size() > 0);
		assertEquals("700001", ((PositionItem) numbers.items.get(0)).getProductName());

		IGoodsActiyTransQueryPassed passed = open(IGoodsActiyTransQueryPassed.class);
		await(() -> passed.dataList.size() > 0);
		assertEquals("700001", ((PositionItem) passed.dataList.get(0)).getProductName());
	}

	@Test
	public void filledBuyShowsInHistoryDealsAndOrders() throws Exception {
		IGoodsActiyTransBuyTest.buyFilled("1");
		IGoodsActiyTransQueryHisDeal deals = open(IGoodsActiyTransQueryHisDeal.class);
		await(() -> deals.dealList.size() > 0);
		IGoodsActiyTransQueryHisOrders orders = open(IGoodsActiyTransQueryHisOrders.class);
		await(() -> orders.orderList.size() > 0);
	}

	@Test
	public void fundsDetailShowsTheAccountsMoney() throws Exception {
		loggedIn();
		IGoodsActiyTransFundsDetail funds = open(IGoodsActiyTransFundsDetail.class);
		await(() -> funds.dataList.size() > 0);
		assertTrue(shows(funds.getWindow().getDecorView(), "可用资金"));
	}
}
