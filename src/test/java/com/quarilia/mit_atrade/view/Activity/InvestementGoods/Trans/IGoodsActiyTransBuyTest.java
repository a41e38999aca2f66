package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.GoodsScreens;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A buy order below the market rests, shows in the revoke list and is revoked there. */
@RunWith(RobolectricTestRunner.class)
public class IGoodsActiyTransBuyTest extends GoodsScreens {

	/** Buys qty of ware 600001 at the limit-up price through the buy page, so the order fills at the market at once. */
	static void buyFilled(String qty) throws Exception {
		buy(qty, true);
	}

	/** Buys qty of ware 600001 through the buy page at the limit-up price (it fills at once) or the limit-down one (it rests). */
	static void buy(String qty, boolean atLimitUp) throws Exception {
		IGoodsActiyTransBuy buy = openBuy();
		((EditText) buy.findViewById(R.id.edtPrice)).setText(atLimitUp ? buy.quote.getLimitUp() : buy.quote.getLimitDown());
		((EditText) buy.findViewById(R.id.edtNum)).setText(qty);
		tap(buy.findViewById(R.id.btnSubmit));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog().isShowing());
		closePages();
	}

	/** Opens the buy page on ware 600001 and waits for its limits. */
	static IGoodsActiyTransBuy openBuy() throws Exception {
		loggedIn();
		IGoodsActiyTransBuy buy = open(IGoodsActiyTransBuy.class);
		await(() -> buy.productList.size() > 0);
		((Spinner) buy.findViewById(R.id.spProductCode)).setSelection(0);
		await(() -> buy.quote != null && buy.quote.getLimitDown() != null);
		return buy;
	}

	@Test
	public void restingBuyOrderIsRevokedFromTheRevokeList() throws Exception {
		buy("5", false);

		IGoodsActiyTransRevoke revoke = open(IGoodsActiyTransRevoke.class);
		await(() -> revoke.items.size() > 0);
		PositionRecord order = (PositionRecord) revoke.items.get(0);
		assertEquals("600001", order.getStockCode());
		assertEquals("买入", order.getAccount());
		// 保证金 has no value in these rows
		assertUnderHeadings(revoke, revoke.pullDownView.getListView(), R.id.btnTransRevokeNum, R.id.txtAgentNum);

		ListView list = revoke.pullDownView.getListView();
		int open = revoke.items.size();
		for (int i = 0; i < open; i++) {
			list.performItemClick(revoke.adapter.getView(i, null, list), i, i);
		}
		await(() -> revoke.selectedOrders.size() == open);
		// a row drawn again keeps its tick
		assertTrue(((CheckBox) revoke.adapter.getView(0, null, list).findViewById(R.id.chkSelect)).isChecked());
		tap(revoke.findViewById(R.id.btn_handle));
		Dialog confirm = ShadowDialog.getLatestDialog();
		ShadowToast.reset();
		confirm.findViewById(R.id.positiveButton).performClick();
		await(() -> revoke.selectedOrders.isEmpty() && ShadowToast.getTextOfLatestToast() != null);
		assertEquals("撤单成功", ShadowToast.getTextOfLatestToast());
		assertEquals("确认撤单", ((Button) revoke.findViewById(R.id.btn_handle)).getText().toString());
		await(() -> revoke.items.isEmpty());
	}

	/** 委托数量 on the revoke list orders the open orders by their quantity, ascending on the first tap, descending on the next. */
	@Test
	public void quantityHeadingSortsTheRevokeListBothWays() throws Exception {
		buy("5", false);
		buy("3", false);
		buy("8", false);
		IGoodsActiyTransRevoke revoke = open(IGoodsActiyTransRevoke.class);
		await(() -> revoke.items.size() == 3);
		ListView list = revoke.pullDownView.getListView();
		tap(revoke.findViewById(R.id.btnTransRevokeNum));
		await(() -> rowTexts(list, R.id.txtAgentNum).equals("3 5 8"));
		tap(revoke.findViewById(R.id.btnTransRevokeNum));
		await(() -> rowTexts(list, R.id.txtAgentNum).equals("8 5 3"));
	}

	@Test
	public void priceOutsideTheLimitsShowsTheCodesMessage() throws Exception {
		IGoodsActiyTransBuy buy = openBuy();
		((EditText) buy.findViewById(R.id.edtPrice)).setText("99999");
		((EditText) buy.findViewById(R.id.edtNum)).setText("5");
		tap(buy.findViewById(R.id.btnSubmit));
		assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "输入价格必须介于涨停价与跌停价之间！"));
	}

	@Test
	public void marketOrderOfALoneDecimalPointAsksForTheQuantity() throws Exception {
		IGoodsActiyTransBuy buy = openBuy();
		tap(buy.findViewById(R.id.switchPrice));
		await(() -> !buy.findViewById(R.id.edtPrice).isEnabled());
		((EditText) buy.findViewById(R.id.edtNum)).setText(".");
		tap(buy.findViewById(R.id.btnSubmit));
		assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "数量填写不完整"));
	}
}
