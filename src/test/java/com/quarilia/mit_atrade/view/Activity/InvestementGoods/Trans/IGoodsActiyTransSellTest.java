/*
 * Robolectric tests that fill buys through IGoodsActiyTransBuyTest.buyFilled and then open today's
 * deals, the holdings page and the sell page. The sell test runs the whole order path: it enters a
 * price and a quantity, confirms in the dialog, waits for the result toast, closes the pages and
 * reopens today's deals to count the orders there.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.GoodsScreens;
import com.quarilia.mit_atrade.view.Entity.Position.PositionItem;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A filled buy shows in today's deals and the holdings, and the holding is sold on the sell page. */
@RunWith(RobolectricTestRunner.class)
public class IGoodsActiyTransSellTest extends GoodsScreens {

	@Test
	public void filledBuyShowsInTodaysDeals() throws Exception {
		IGoodsActiyTransBuyTest.buyFilled("3");
		IGoodsActiyTransDeal deal = open(IGoodsActiyTransDeal.class);
		await(() -> deal.orderItems.size() > 0);
		assertEquals("600001", ((PositionRecord) deal.orderItems.get(0)).getStockCode());
		// Today's-deals rows sit under the revoke-style header ids, which here label the quantity
		// and fee columns.
		assertUnderHeadings(deal, deal.pullDownView.getListView(), R.id.btnTransRevokeNum, R.id.txtAgentNum,
				R.id.btnTransRevokeAssure, R.id.txtAssureFee);
	}

	@Test
	public void filledBuyShowsInHoldingsAndCapital() throws Exception {
		IGoodsActiyTransBuyTest.buyFilled("4");
		IGoodsActiyTransQueryDeposit deposit = open(IGoodsActiyTransQueryDeposit.class);
		await(() -> deposit.depositList.size() > 0);
		PositionItem holding = (PositionItem) deposit.depositList.get(0);
		assertEquals("600001", holding.getProductName());
		// Only a lower bound is checked, so quantity held from any other fill on the server still
		// passes.
		assertTrue(holding.getQuotient() >= 4);
		assertUnderHeadings(deposit, deposit.bottomListView.getListView(), R.id.header_field2, R.id.txtSellNum,
				R.id.header_field3, R.id.txtCost, R.id.header_field4, R.id.txtProfit);
		// the capital row comes from the funds query: the available money is shown
		await(() -> deposit.textUsed.getText().length() > 0);
	}

	@Test
	public void holdingIsSoldOnTheSellPage() throws Exception {
		IGoodsActiyTransBuyTest.buyFilled("2");
		IGoodsActiyTransSell sell = open(IGoodsActiyTransSell.class);
		// The price field is set from the product's limit-down price, so the test also waits until
		// that product has been loaded.
		await(() -> sell.wareList.size() > 0 && sell.product != null && sell.product.getLimitDown() != null);
		assertEquals("600001", ((PositionRecord) sell.wareList.get(0)).getStockCode());
		// 卖出数量 has no value in these rows
		assertUnderHeadings(sell, sell.bottomList, R.id.btnTransBuyNumBuy, R.id.txtBuyNum);
		((EditText) sell.findViewById(R.id.edtPrice)).setText(sell.product.getLimitDown());
		((EditText) sell.findViewById(R.id.edtNum)).setText("2");
		tap(sell.findViewById(R.id.btnSubmit));
		// Clears the toasts left by earlier steps, so the wait below ends only on the toast this
		// order produces.
		ShadowToast.reset();
		// Submitting opens a confirmation dialog; the order is sent only when its positive button
		// is clicked.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("委托成功"));
		// Closes the open pages so that today's deals is opened fresh and loads again.
		closePages();

		IGoodsActiyTransDeal deal = open(IGoodsActiyTransDeal.class);
		// Two orders are expected: the filled buy and the sell just placed.
		await(() -> deal.orderItems.size() == 2);
	}
}
