package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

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


/** A limit order with stop-loss and take-profit rests in the unfilled list until revoked (MTOTC1004, MTOTC1011, MTOTC1003). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxAuthority.class)
public class OtcRevokeTest extends OtcScreens {

	/** A limit order below the market rests in the unfilled list of tab C until it is revoked (MTOTC1003). */
	@Test
	public void limitOrderRestsUntilRevoked() throws Exception {
		OtcActiyTransaction desk = OtcActiyTransactionTest.desk();
		OtcActiyTransOpenPosition open = (OtcActiyTransOpenPosition) OtcTradeOrdersTest.tab(desk, "A");
		// each quote load of the page (two at its start) ends in a parameters task that fills the limit
		// price with its lower bound: type only once they are done
		OtcScreens.await(() -> open.productInfo != null && open.buyPriceText != null && !"0".equals(open.buyPriceText)
				&& !open.quoteThread.isAlive() && open.refreshTask.getStatus() == AsyncTask.Status.FINISHED
				&& shadowOf(Looper.getMainLooper()).isIdle());
		open.findViewById(R.id.btnMarketOrLimitPrice).performClick();
		long limit = (long) Double.parseDouble(open.buyPriceText) - 40;
		// the stop-loss and take-profit bounds follow the typed price once the ware's parameters are in
		OtcScreens.await(() -> {
			open.priceEdit.setText(String.valueOf(limit));
			return open.stopLossMaxLimit != null && open.stopProfitMinLimit != null;
		});
		open.numEdit.setText("1");
		open.stopLossCheck.setChecked(true);
		open.stopLossEdit.setText(String.valueOf(limit - 60));
		open.stopProfitCheck.setChecked(true);
		open.stopProfitEdit.setText(String.valueOf(limit + 60));
		Screens.tap(open.findViewById(R.id.btnSubmit));
		OtcScreens.confirmDialog();
		OtcTradeOrdersTest.toast("委托成功");

		OtcTradeOrdersTest.select(desk, 2);
		OtcActiyTransRevoke revoke = (OtcActiyTransRevoke) OtcTradeOrdersTest.tab(desk, "C");
		OtcScreens.await(() -> !revoke.items.isEmpty());
		// back from 成交, each tap on 撤单 reloads the list once
		for (int i = 0; i < 10; i++) {
			OtcTradeOrdersTest.select(desk, 4);
			OtcTradeOrdersTest.select(desk, 2);
			OtcScreens.await(() -> !revoke.loadTask.isAlive());
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, revoke.items.size());
		}
		OtcDetail order = (OtcDetail) revoke.items.get(0);
		assertEquals("XAG", order.getCode());
		revoke.lv.setSelection(revoke.lv.getHeaderViewsCount()); // the first row scrolled whole into the list
		shadowOf(Looper.getMainLooper()).idle();
		View first = revoke.lv.getChildAt(0);
		Screens.assertUnderHeading(revoke.findViewById(R.id.btnTransRevokeNum), first.findViewById(R.id.txtDealNum));
		Screens.assertUnderHeading(revoke.findViewById(R.id.btnTransRevokeAssure), first.findViewById(R.id.txtFreezeTradeBail));

		View row = revoke.adapter.getView(0, null, revoke.lv);
		assertEquals("建仓", ((TextView) row.findViewById(R.id.txtBuildFlat)).getText().toString());
		((CheckBox) row.findViewById(R.id.chkSelect)).setChecked(true);
		OtcScreens.await(() -> revoke.selectedSet.size() == 1);
		Screens.tap(revoke.findViewById(R.id.btn_handle));
		OtcScreens.confirmDialog();
		OtcScreens.await(() -> revoke.items.isEmpty());
	}
}
