/*
 * Robolectric tests that send orders to the stub server through the IGoodsActiyTransactionTest and
 * IGoodsActiyTransBuyTest helpers, then open each query page and wait until its list fills. Every
 * page loads asynchronously, so each check waits on the page's own list before asserting.
 * assertUnderHeadings pairs each header id with the row field that should sit under it. The sort
 * checks compare row texts joined with spaces, in the order the rows appear.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.GoodsScreens;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransactionTest;
import com.quarilia.mit_atrade.view.Entity.Position.PositionItem;
import com.quarilia.mit_atrade.view.widget.PullDownViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The query pages show the subscriptions, numbers, wins, deals, orders and funds the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class IGoodsActiyTransQueryTest extends GoodsScreens {

	/**
	 * A single subscription feeds three pages in turn: subscriptions, allotted numbers and winning
	 * ballots.
	 */
	@Test
	public void subscriptionShowsInSubscriptionQueryNumbersAndBallot() throws Exception {
		// 1000 gives ten numbers in a row, one of which wins the draw
		IGoodsActiyTransactionTest.subscribe("1000");
		IGoodsActiyTransQuerySubscribe query = open(IGoodsActiyTransQuerySubscribe.class);
		// The list arrives from the server after the activity is set up, so the assertions wait
		// for at least one row.
		await(() -> query.orders.size() > 0);
		assertEquals("700001", ((PositionItem) query.orders.get(0)).getProductName());
		assertUnderHeadings(query, query.pullDownView.getListView(), R.id.header_field3, R.id.txtNum,
				R.id.header_field4, R.id.txtBailMoney);

		IGoodsActiyTransQueryDistribution numbers = open(IGoodsActiyTransQueryDistribution.class);
		await(() -> numbers.items.size() > 0);
		assertEquals("700001", ((PositionItem) numbers.items.get(0)).getProductName());
		assertUnderHeadings(numbers, numbers.pullDownView.getListView(), R.id.header_field2, R.id.txtDate,
				R.id.header_field3, R.id.txtMatchNo, R.id.header_field4, R.id.txtNum);

		IGoodsActiyTransQueryPassed passed = open(IGoodsActiyTransQueryPassed.class);
		await(() -> passed.dataList.size() > 0);
		assertEquals("700001", ((PositionItem) passed.dataList.get(0)).getProductName());
		assertUnderHeadings(passed, passed.listView.getListView(), R.id.header_field2, R.id.txtDealNum,
				R.id.header_field3, R.id.txtDealPrice);
	}

	/**
	 * Proves that a pull-down fetches the list again instead of reusing what the page already
	 * loaded.
	 */
	@Test
	public void pullingTheSubscriptionListDownReloadsIt() throws Exception {
		IGoodsActiyTransactionTest.subscribe("1000");
		IGoodsActiyTransQuerySubscribe query = open(IGoodsActiyTransQuerySubscribe.class);
		// Waits for exactly one row first, so the second subscription cannot already be in the
		// list that was loaded.
		await(() -> query.orders.size() == 1);
		// This order reaches the server after the page has loaded, so only a reload can show it.
		IGoodsActiyTransactionTest.placeSubscription("2000", 2);

		PullDownViewTest.pullDown(query.pullDownView);
		await(() -> query.orders.size() == 2);
	}

	@Test
	public void filledBuysShowInHistoryDealsAndOrdersWhoseHeadersSortThem() throws Exception {
		// Fills two buys of quantity 1 and 2; as the server lists them newest first, the deal
		// column reads "2 1".
		IGoodsActiyTransBuyTest.buyFilled("1");
		IGoodsActiyTransBuyTest.buyFilled("2");
		// newest first; the first tap on a header sorts ascending by its column
		IGoodsActiyTransQueryHisDeal deals = open(IGoodsActiyTransQueryHisDeal.class);
		await(() -> rowTexts(deals.pullDownList.getListView(), R.id.txtDealNum).equals("2 1"));
		assertUnderHeadings(deals, deals.pullDownList.getListView(), R.id.header_field2, R.id.txtDealNum,
				R.id.header_field3, R.id.txtDealPrice, R.id.header_field4, R.id.txtProfit);
		// Tapping the deal-quantity header sorts ascending by that column, turning "2 1" into "1
		// 2".
		tap(deals.findViewById(R.id.header_field2));
		await(() -> rowTexts(deals.pullDownList.getListView(), R.id.txtDealNum).equals("1 2"));
		IGoodsActiyTransQueryHisOrders orders = open(IGoodsActiyTransQueryHisOrders.class);
		await(() -> rowTexts(orders.pullDownView.getListView(), R.id.txtAgentNum).equals("2 1"));
		assertUnderHeadings(orders, orders.pullDownView.getListView(), R.id.header_field2, R.id.txtAgentNum,
				R.id.header_field3, R.id.txtAgentPrice, R.id.header_field4, R.id.txtAgentNo);
		// Sorts by the column under header_field4, the order number, and the quantities then read
		// "1 2", so the quantity-1 order comes first.
		tap(orders.findViewById(R.id.header_field4));
		await(() -> rowTexts(orders.pullDownView.getListView(), R.id.txtAgentNum).equals("1 2"));
	}

	@Test
	public void fundsDetailShowsTheAccountsMoney() throws Exception {
		// The funds detail needs an account, so the test logs in before opening it.
		loggedIn();
		IGoodsActiyTransFundsDetail funds = open(IGoodsActiyTransFundsDetail.class);
		await(() -> funds.dataList.size() > 0);
		// Matches the label text on screen, not a field of the list, so the check covers the
		// rendered rows.
		assertTrue(shows(funds.getWindow().getDecorView(), "可用资金"));
	}
}
