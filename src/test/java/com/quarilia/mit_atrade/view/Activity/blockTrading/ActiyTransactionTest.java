/*
 * Tests the buy screen. openWithWare logs in, waits for the session, then opens ActiyTransaction
 * and waits until the ware spinner and the chosen product have loaded. One test submits an order,
 * confirms the dialog, waits for a success toast and reads the revoke screen back to find the
 * order's ware. The other test enters a price above the limit and expects the screen's range
 * message at once.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.Spinner;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransRevoke;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.JqScreens;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;
import com.quarilia.mit_atrade.view.widget.PullDownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Buy order from the ware list and its limits, confirmed, placed with a token. */
@RunWith(RobolectricTestRunner.class)
public class ActiyTransactionTest extends JqScreens {

	static ActiyTransaction openWithWare() throws Exception {
		login("100001", "111111");
		// The buy screen needs a live session, so the session index is awaited before the screen
		// is built.
		await(() -> ATradeApp.getSessionIndex() != null);
		ActiyTransaction buy = Robolectric.buildActivity(ActiyTransaction.class).setup().get();
		Spinner wares = (Spinner) buy.findViewById(R.id.spProductCode);
		// The spinner items and the product both load in the background, so all three conditions
		// are awaited before any test touches the fields.
		await(() -> wares.getCount() > 0 && buy.product != null && buy.product.getCode() != null);
		return buy;
	}

	@Test
	public void orderAtLimitDownIsPlacedAndOpen() throws Exception {
		ActiyTransaction buy = openWithWare();
		// The ware id is taken before submitting, so it can be matched against the revoke list
		// afterwards.
		String ware = buy.wareId;
		buy.priceEdit.setText(buy.product.getName());
		buy.numEdit.setText("2");
		tap(buy.submitButton);
		clickInLatestDialog("确定");
		// Either the exact 买入成功 text or any toast containing 成功 counts as success.
		await(() -> "买入成功".equals(ShadowToast.getTextOfLatestToast())
				|| (ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("成功")));

		// The revoke list is read back from the server: the open order is there.
		ActiyTransRevoke revoke = Robolectric.buildActivity(ActiyTransRevoke.class).setup().get();
		ListView list = ((PullDownView) revoke.findViewById(R.id.bottom_listview)).getListView();
		// The revoke list is loaded from the server, so the test waits for at least one row and
		// then compares the first row with the ware just ordered.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals(ware, ((PositionRecord) list.getAdapter().getItem(0)).getStockCode());
	}

	@Test
	public void priceAboveLimitUpShowsMessage() throws Exception {
		ActiyTransaction buy = openWithWare();
		double limitUp = Double.valueOf(buy.product.getCode());
		buy.priceEdit.setText(String.valueOf(limitUp + 100));
		buy.numEdit.setText("1");
		tap(buy.submitButton);
		// The toast is checked straight after the tap with no await, so the submit handler must
		// show the range message synchronously.
		assertEquals("输入价格必须介于涨停价与跌停价之间！", ShadowToast.getTextOfLatestToast());
	}
}
