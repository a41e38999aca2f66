package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quarilia.mit_atrade.view.Activity.InvestementGoods.GoodsScreens;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransactionTest;
import com.quarilia.mit_atrade.view.Entity.Position.PositionItem;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TradeServer;

/** Jobs 12-17: the query pages show the subscriptions, numbers, wins, deals, orders and funds the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class IGoodsActiyTransQueryTest {

	@BeforeClass
	public static void startServer() throws Exception {
		GoodsScreens.startServer();
	}

	@AfterClass
	public static void stopServer() {
		TradeServer.stop();
	}

	@After
	public void leavePages() {
		GoodsScreens.closePages();
	}

	@Test
	public void subscriptionShowsInSubscriptionQueryNumbersAndBallot() throws Exception {
		// 1000 gives ten numbers in a row, one of which wins the draw
		IGoodsActiyTransactionTest.subscribe("1000");
		IGoodsActiyTransQuerySubscribe query = GoodsScreens.open(IGoodsActiyTransQuerySubscribe.class);
		GoodsScreens.await(() -> query.orders.size() > 0);
		assertEquals("700001", ((PositionItem) query.orders.get(0)).getProductName());

		IGoodsActiyTransQueryDistribution numbers = GoodsScreens.open(IGoodsActiyTransQueryDistribution.class);
		GoodsScreens.await(() -> numbers.items.size() > 0);
		assertEquals("700001", ((PositionItem) numbers.items.get(0)).getProductName());

		IGoodsActiyTransQueryPassed passed = GoodsScreens.open(IGoodsActiyTransQueryPassed.class);
		GoodsScreens.await(() -> passed.dataList.size() > 0);
		assertEquals("700001", ((PositionItem) passed.dataList.get(0)).getProductName());
	}

	@Test
	public void filledBuyShowsInHistoryDealsAndOrders() throws Exception {
		IGoodsActiyTransBuyTest.buyFilled("1");
		IGoodsActiyTransQueryHisDeal deals = GoodsScreens.open(IGoodsActiyTransQueryHisDeal.class);
		GoodsScreens.await(() -> deals.dealList.size() > 0);
		IGoodsActiyTransQueryHisOrders orders = GoodsScreens.open(IGoodsActiyTransQueryHisOrders.class);
		GoodsScreens.await(() -> orders.orderList.size() > 0);
	}

	@Test
	public void fundsDetailShowsTheAccountsMoney() throws Exception {
		GoodsScreens.loggedIn();
		IGoodsActiyTransFundsDetail funds = GoodsScreens.open(IGoodsActiyTransFundsDetail.class);
		GoodsScreens.await(() -> funds.dataList.size() > 0);
		assertTrue(GoodsScreens.shows(funds, "可用资金"));
	}
}
