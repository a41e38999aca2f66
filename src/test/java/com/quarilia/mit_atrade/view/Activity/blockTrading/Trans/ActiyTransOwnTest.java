/*
 * Tests the deals and holdings screens after filled buys. buyFilled places orders straight through
 * TradeService at the ware's LIMITUP price with a fresh token, reusing
 * ActiyTransRevokeTest.session for the TRADERID and TRADEPWD pair. Each test logs in, buys, opens
 * ActiyTransDeal or ActiyTransOwn, and waits for their lists to fill from the server before
 * tapping. assertSwitches checks which list is reachable around the two switch buttons, while
 * assertUnderHeadings and rowTexts from JqScreens check columns and sort order.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.BLL.trade.TradeService;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A filled order shows in today's deals and their summary, in the holdings, and one lot is transferred. */
@RunWith(RobolectricTestRunner.class)
public class ActiyTransOwnTest extends JqScreens {

	/** A buy at the limit-up price, which the server fills at once, placed through the app's services. */
	static void buyFilled(String ware, String num) {
		// The ware detail reply holds a DATAS list, and its first entry supplies the price limits.
		Map detail = new TradeService().queryWareDetail(ActiyTransRevokeTest.session(new BasicNameValuePair("WAREID", ware)));
		String limitUp = (String) ((Map) ((List) detail.get("DATAS")).get(0)).get("LIMITUP");
		// A new token is fetched from DeviceInfoBll for every order and sent in the TOKEN field.
		String token = (String) new DeviceInfoBll().getToken().get("TOKEN");
		Map reply = new TradeService().placeOrder(ActiyTransRevokeTest.session(new BasicNameValuePair("WAREID", ware),
				new BasicNameValuePair("TOKEN", token), new BasicNameValuePair("PRICE", limitUp),
				new BasicNameValuePair("NUM", num), new BasicNameValuePair("OPENFLAT", "A"),
				new BasicNameValuePair("BUYORSAL", "B")));
		// Any STATE other than "0" fails the test here, instead of later as a list wait that never
		// ends.
		assertEquals("0", reply.get("STATE"));
	}

	/** 汇总 and 明细 switch what the deals and holdings screens show: one list at a time, with its headings. */
	@Test
	public void summaryAndDetailButtonsSwitchTheList() throws Exception {
		login("100001", "111111");
		await(() -> ATradeApp.getSessionIndex() != null);
		buyFilled("TEA300", "4");

		ActiyTransDeal deal = Robolectric.buildActivity(ActiyTransDeal.class).setup().get();
		// One fill yields exactly one deal row and one summary row.
		await(() -> deal.dealList.size() == 1 && deal.summaryList.size() == 1);
		assertSwitches(deal.dealListView.getListView(), deal.summaryListView.getListView(),
				deal.findViewById(R.id.btn_trans_deal_total_allnum),
				deal.findViewById(R.id.btn_deal_data_own), deal.findViewById(R.id.btn_deal_total_own));
		// The detail list is showing again after assertSwitches, so its columns are checked now;
		// the ids come in heading and row-field pairs.
		assertUnderHeadings(deal, deal.dealListView.getListView(), R.id.btn_trans_deal_list_pri, R.id.txtDealNum,
				R.id.btn_trans_deal_list_fee, R.id.txtFee);
		// This is the toSummary button from assertSwitches, so the summary list comes back for its
		// own column check.
		tap(deal.findViewById(R.id.btn_deal_data_own));
		assertUnderHeadings(deal, deal.summaryListView.getListView(), R.id.btn_trans_deal_total_buynum, R.id.txtBuyAvgPrice,
				R.id.btn_trans_deal_total_buypri, R.id.txtSellAvgPrice, R.id.btn_trans_deal_total_sellnum, R.id.txtAssureFunds,
				R.id.btn_trans_deal_total_sellpri, R.id.txt51, R.id.btn_trans_deal_total_allnum, R.id.txtName);

		ActiyTransOwn own = Robolectric.buildActivity(ActiyTransOwn.class).setup().get();
		// The holdings screen also loads both lists from the server before anything is tapped.
		await(() -> own.orders.size() == 1 && own.totalItems.size() == 1);
		assertSwitches(own.orderListView.getListView(), own.summaryListView.getListView(),
				own.findViewById(R.id.btnTransOwnTotalProfit),
				own.findViewById(R.id.btn_trans_list_data_own), own.findViewById(R.id.btn_trans_total_own));
		assertUnderHeadings(own, own.orderListView.getListView(), R.id.btn_pri, R.id.txtDealNum,
				R.id.btn_trans_own_list_profit, R.id.txtAssureFunds);
		// This shows the summary list again, since assertSwitches leaves the detail list showing.
		tap(own.findViewById(R.id.btn_trans_list_data_own));
		assertUnderHeadings(own, own.summaryListView.getListView(), R.id.btn_trans_own_total_buy, R.id.txtBuyNum,
				R.id.btn_trans_own_total_Sell, R.id.txtSellNum, R.id.btn_trans_own_total_netnum, R.id.txtNetNum,
				R.id.btnTransOwnTotalProfit, R.id.txtProfit);
	}

	/** The detail list shows first; toSummary shows the summary list and its heading in its place, toDetail brings it back. */
	private static void assertSwitches(View detail, View summary, View summaryHeading, View toSummary, View toDetail) {
		// Both lists are checked at every step: the one on show must be reachable and the other
		// must not.
		assertTrue(reachable(detail));
		assertFalse(reachable(summary));
		tap(toSummary);
		assertTrue(reachable(summary));
		assertTrue(reachable(summaryHeading));
		assertFalse(reachable(detail));
		// The helper ends on the detail list, so callers have to tap toSummary again before
		// checking summary columns.
		tap(toDetail);
		assertTrue(reachable(detail));
		assertFalse(reachable(summary));
	}

	/** 数量 orders the holdings' lots by their quantity, ascending on the first tap, descending on the next. */
	@Test
	public void quantityHeadingSortsTheLotsBothWays() throws Exception {
		login("100001", "111111");
		await(() -> ATradeApp.getSessionIndex() != null);
		// Three fills of the same ware at 4, 2 and 7 give three separate lots.
		buyFilled("TEA300", "4");
		buyFilled("TEA300", "2");
		buyFilled("TEA300", "7");

		ActiyTransOwn own = Robolectric.buildActivity(ActiyTransOwn.class).setup().get();
		await(() -> own.orders.size() == 3);
		ListView lots = own.orderListView.getListView();
		// The first tap on btn_pri sorts the lots ascending, so 4 2 7 becomes 2 4 7, and the
		// second tap reverses them to 7 4 2. The quantity texts are compared as one
		// space-separated string.
		tap(own.findViewById(R.id.btn_pri));
		await(() -> rowTexts(lots, R.id.txtDealNum).equals("2 4 7"));
		tap(own.findViewById(R.id.btn_pri));
		await(() -> rowTexts(lots, R.id.txtDealNum).equals("7 4 2"));
	}

	@Test
	public void fillShowsInDealsAndHoldingsAndLotIsTransferred() throws Exception {
		login("100001", "111111");
		await(() -> ATradeApp.getSessionIndex() != null);
		buyFilled("TEA300", "4");

		ActiyTransDeal deal = Robolectric.buildActivity(ActiyTransDeal.class).setup().get();
		await(() -> deal.dealList.size() == 1 && deal.summaryList.size() == 1);
		assertEquals("TEA300", ((PositionRecord) deal.dealList.get(0)).getStockCode());

		ActiyTransOwn own = Robolectric.buildActivity(ActiyTransOwn.class).setup().get();
		await(() -> own.orders.size() == 1 && own.totalItems.size() == 1);
		// The summary row for TEA300 carries the whole bought quantity, 4.
		assertEquals(4, ((PositionRecord) own.totalItems.get(0)).getBuyNum());

		ListView lots = own.orderListView.getListView();
		// getView builds a row directly from the adapter, and performItemClick then clicks
		// position 0 with it, without depending on the list's layout.
		View row = lots.getAdapter().getView(0, null, lots);
		lots.performItemClick(row, 0, 0);
		// The lot click opens a confirmation dialog, and confirming sends the transfer.
		clickInLatestDialog("确定");
		await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("成功"));
		// The holdings are read again: the lot is closed.
		await(() -> own.orders.isEmpty());
	}
}
