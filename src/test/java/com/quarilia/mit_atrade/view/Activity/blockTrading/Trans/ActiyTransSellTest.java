/*
 * Drives the transfer-sell screen ActiyTransSell under Robolectric after JqScreens.login, which
 * clears the session and taps submit. The first test buys a holding and sells 2 lots of it as a
 * transfer. It then checks that a new holdings screen shows the quantity reduced by 2 and that the
 * transfer query lists the trade. The other two tests check the toast shown when a quantity is
 * refused. Each step waits with await because the screens fill their data asynchronously.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sell order that transfers (closes) part of a held contract. */
@RunWith(RobolectricTestRunner.class)
public class ActiyTransSellTest extends JqScreens {

	@Test
	public void transferSellClosesPartOfTheHolding() throws Exception {
		login("100001", "111111");
		// login only taps submit, so the test waits for the session index before it opens trading
		// screens.
		await(() -> ATradeApp.getSessionIndex() != null);
		ActiyTransOwnTest.buyFilled("AG100", "3");

		ActiyTransSell sell = Robolectric.buildActivity(ActiyTransSell.class).setup().get();
		// At least 3 transferable lots are needed so that selling 2 still leaves a position for
		// the holdings check.
		await(() -> sell.quoteInfo != null && sell.quoteInfo.getTransferableQty() != null
				&& Integer.parseInt(sell.quoteInfo.getTransferableQty()) >= 3);
		// Read once, before the sell: for example, 3 held means 1 is expected afterwards.
		int held = Integer.parseInt(sell.quoteInfo.getTransferableQty());
		await(() -> !sell.holdings.isEmpty());
		assertUnderHeadings(sell, sell.bottomList, R.id.btnTransSellNumB, R.id.txtBuyNum, R.id.btnTransSellNumS, R.id.txtSellNum,
				R.id.btnTransSellAssure, R.id.txtAssureFunds);
		sell.findViewById(R.id.rbTransform).performClick();
		sell.priceEdit.setText(sell.quoteInfo.getLimitDown());
		sell.numEdit.setText("2");
		tap(sell.findViewById(R.id.btnSubmit));
		// Confirms the dialog that submit opens, then waits for a toast containing 成功.
		clickInLatestDialog("确定");
		await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("成功"));

		ActiyTransOwn own = Robolectric.buildActivity(ActiyTransOwn.class).setup().get();
		// A newly built holdings screen, so its single total row is read after the sell.
		await(() -> own.totalItems.size() == 1 && ((PositionRecord) own.totalItems.get(0)).getBuyNum() == held - 2);

		// 转让查询: the bought lot was transferred by a sell
		ActiyTransQueryResults transfers = Robolectric.buildActivity(ActiyTransQueryResults.class,
				new Intent().putExtra("type", "Transfer")).setup().get();
		await(() -> !transfers.dataList.isEmpty());
		ListView list = ActiyTransRevokeTest.listOf(transfers);
		assertUnderHeadings(transfers, list, R.id.header_field1, R.id.txtTransferNo, R.id.header_field2, R.id.txtKindId,
				R.id.header_field3, R.id.txtBuyPrice, R.id.header_field3, R.id.txtSellPrice,
				R.id.header_field4, R.id.txtTransferNum, R.id.header_field4, R.id.txtTransferProfit);
		// The first transfer row must show the direction text 买订->卖转.
		assertNotNull(withText(list.getAdapter().getView(0, null, list), "买订->卖转"));
	}

	@Test
	public void transferAboveTheTransferableQuantityShowsMessage() throws Exception {
		login("100001", "111111");
		await(() -> ATradeApp.getSessionIndex() != null);
		ActiyTransOwnTest.buyFilled("AG100", "1");
		ActiyTransSell sell = Robolectric.buildActivity(ActiyTransSell.class).setup().get();
		await(() -> sell.quoteInfo != null && sell.quoteInfo.getTransferableQty() != null
				&& Integer.parseInt(sell.quoteInfo.getTransferableQty()) >= 1);
		sell.findViewById(R.id.rbTransform).performClick();
		sell.priceEdit.setText(sell.quoteInfo.getLimitDown());
		// 500 exceeds the transferable quantity, which was only awaited to be at least 1. Submit
		// must therefore be refused with this toast, and no dialog is confirmed.
		sell.numEdit.setText("500");
		tap(sell.findViewById(R.id.btnSubmit));
		assertEquals("输入数量必须小于卖可转量！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void marketSellOfNoLotsShowsMessage() throws Exception {
		login("100001", "111111");
		await(() -> ATradeApp.getSessionIndex() != null);
		ActiyTransSell sell = Robolectric.buildActivity(ActiyTransSell.class).setup().get();
		await(() -> sell.quoteInfo != null);
		// buildMenuItems is called directly and leaves the price type on market, so the quantity 0
		// alone decides the message.
		sell.buildMenuItems(); // the price switch settles on 市价
		sell.numEdit.setText("0");
		tap(sell.findViewById(R.id.btnSubmit));
		assertEquals("数量填写不完整，请确认后再提交！", ShadowToast.getTextOfLatestToast());
	}
}
