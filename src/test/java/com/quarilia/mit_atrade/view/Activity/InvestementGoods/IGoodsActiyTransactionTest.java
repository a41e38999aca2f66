package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The subscription screen shows the wares open for subscription and places a subscription. */
@RunWith(RobolectricTestRunner.class)
public class IGoodsActiyTransactionTest extends GoodsScreens {

	/** Opens the subscription screen logged in and waits for the offer of the selected ware. */
	static IGoodsActiyTransaction openWithOffer() throws Exception {
		loggedIn();
		return openOffer();
	}

	/** Opens the subscription screen, logged in already, and waits for the offer of the selected ware. */
	static IGoodsActiyTransaction openOffer() throws Exception {
		IGoodsActiyTransaction tx = open(IGoodsActiyTransaction.class);
		await(() -> tx.productList.size() > 0);
		Spinner products = (Spinner) tx.findViewById(R.id.spProductCode);
		products.setSelection(0);
		EditText price = (EditText) tx.findViewById(R.id.edtPrice);
		await(() -> tx.quote != null && price.getText().length() > 0);
		return tx;
	}

	/** Subscribes qty of the ware on offer through the subscription screen and waits for it in today's list. */
	public static void subscribe(String qty) throws Exception {
		loggedIn();
		placeSubscription(qty, 1);
		closePages();
	}

	/** Subscribes qty, logged in already, and waits until today's list holds this many orders, leaving the pages open. */
	public static void placeSubscription(String qty, int orders) throws Exception {
		IGoodsActiyTransaction tx = openOffer();
		((EditText) tx.findViewById(R.id.edtNum)).setText(qty);
		tap(tx.findViewById(R.id.btnSubmit));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		await(() -> tx.orderList.size() >= orders);
	}

	@Test
	public void subscriptionAppearsInTodaysOrders() throws Exception {
		IGoodsActiyTransaction tx = openWithOffer();
		assertEquals("700001", ((PositionRecord) tx.productList.get(0)).getStockCode());
		// the offer has a fixed request price: the price field is filled and locked
		EditText price = (EditText) tx.findViewById(R.id.edtPrice);
		assertEquals("10", price.getText().toString());
		assertFalse(price.isEnabled());
		assertTrue(((TextView) tx.findViewById(R.id.txtViewLimitUp)).getText().toString().contains("10"));

		((EditText) tx.findViewById(R.id.edtNum)).setText("100");
		tap(tx.findViewById(R.id.btnSubmit));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("100", ((TextView) confirm.findViewById(R.id.kind_num)).getText().toString());
		confirm.findViewById(R.id.positiveButton).performClick();

		await(() -> tx.orderList.size() > 0);
		PositionRecord order = (PositionRecord) tx.orderList.get(0);
		assertEquals("700001", order.getStockCode());
		assertEquals(100, order.getBuyNum());
		// 卖出数量 has no value in these rows
		assertUnderHeadings(tx, tx.bottomListView, R.id.btnTransBuyNumBuy, R.id.txtSellNum);
	}

	@Test
	public void emptyQuantityShowsTheCodesMessage() throws Exception {
		IGoodsActiyTransaction tx = openWithOffer();
		tap(tx.findViewById(R.id.btnSubmit));
		assertEquals("数量填写不完整，请确认后再提交！", ShadowToast.getTextOfLatestToast());
	}
}
