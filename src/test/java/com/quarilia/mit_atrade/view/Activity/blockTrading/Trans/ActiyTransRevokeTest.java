/*
 * Tests revoking an open order and provides the request helpers that other trade tests reuse.
 * placeOpenOrder buys 3 lots at the ware's LIMITDOWN price, which the test expects to stay open.
 * The revoke screen lists the order, and a row click followed by btn_handle and confirmation
 * removes it. The two query screens then read it back: with no type extra they show the cancels
 * list, and with type Agent the entrusts list, where its remark is 已撤单.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.BLL.trade.TradeService;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;
import com.quarilia.mit_atrade.view.widget.PullDownView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Revoke a checked open order; the revoke and entrust queries then show it. */
@RunWith(RobolectricTestRunner.class)
public class ActiyTransRevokeTest extends JqScreens {

	/** An open buy order at the ware's limit-down price, placed through the app's services. */
	static void placeOpenOrder(String ware) {
		// The ware detail is requested with the session pair plus WAREID, and LIMITDOWN is read
		// from its first DATAS entry.
		Map detail = new TradeService().queryWareDetail(session(new BasicNameValuePair("WAREID", ware)));
		String limitDown = (String) ((Map) ((List) detail.get("DATAS")).get(0)).get("LIMITDOWN");
		String token = (String) new DeviceInfoBll().getToken().get("TOKEN");
		Map reply = new TradeService().placeOrder(session(new BasicNameValuePair("WAREID", ware),
				new BasicNameValuePair("TOKEN", token), new BasicNameValuePair("PRICE", limitDown),
				new BasicNameValuePair("NUM", "3"), new BasicNameValuePair("OPENFLAT", "A"),
				new BasicNameValuePair("BUYORSAL", "B")));
		// A STATE other than "0" stops the test here, before any screen is opened.
		assertEquals("0", reply.get("STATE"));
	}

	/**
	 * Builds request parameters with TRADERID and TRADEPWD first, where TRADEPWD carries the
	 * session index, followed by any extras in the order given. ATradeApp is read at call time, so
	 * this must run after login.
	 */
	static List<NameValuePair> session(NameValuePair... more) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TRADERID", ATradeApp.getAccountId()));
		params.add(new BasicNameValuePair("TRADEPWD", ATradeApp.getSessionIndex()));
		for (NameValuePair p : more) {
			params.add(p);
		}
		return params;
	}

	/**
	 * The list is wrapped in a PullDownView, which is unwrapped to reach the ListView.
	 */
	static ListView listOf(android.app.Activity activity) {
		return ((PullDownView) activity.findViewById(R.id.bottom_listview)).getListView();
	}

	@Test
	public void revokedOrderLeavesListAndShowsInQueries() throws Exception {
		// Account 100002 is used here, while the buy tests place their orders as 100001.
		login("100002", "111111");
		await(() -> ATradeApp.getSessionIndex() != null);
		placeOpenOrder("CU200");

		ActiyTransRevoke revoke = Robolectric.buildActivity(ActiyTransRevoke.class).setup().get();
		ListView list = listOf(revoke);
		// The revoke list is filled from the server, so exactly one entry is awaited before
		// checking its ware.
		await(() -> revoke.revokeList.size() == 1);
		assertEquals("CU200", revoke.revokeList.get(0).getStockCode());
		assertUnderHeadings(revoke, list, R.id.btnTransRevokeNum, R.id.txtAgentNum, R.id.btnTransRevokeAssure, R.id.txtAssureFunds);
		// A row view built straight from the adapter is clicked at position 0.
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		// The main looper is idled so the row selection is applied before btn_handle acts on it.
		shadowOf(Looper.getMainLooper()).idle();
		tap(revoke.findViewById(R.id.btn_handle));
		clickInLatestDialog("确定");
		// The list empties only after the revoke has gone through and the list has been read
		// again.
		await(() -> revoke.revokeList.isEmpty());

		// 撤单查询 (no type extra) lists the cancelled order from the server.
		ActiyTransQueryResults cancels = Robolectric.buildActivity(ActiyTransQueryResults.class).setup().get();
		await(() -> cancels.dataList.size() == 1);
		assertUnderHeadings(cancels, listOf(cancels), R.id.header_field1, R.id.txtAgentNo, R.id.header_field2, R.id.txtKindId,
				R.id.header_field3, R.id.txtAgentPrice, R.id.header_field3, R.id.txtAgentNum, R.id.header_field4, R.id.txtRevokeTime);

		// 委托查询 shows the same order as cancelled.
		Intent agent = new Intent().putExtra("type", "Agent");
		// The type extra Agent switches the same activity from cancels to entrusts.
		ActiyTransQueryResults entrusts = Robolectric.buildActivity(ActiyTransQueryResults.class, agent).setup().get();
		await(() -> entrusts.dataList.size() == 1);
		assertUnderHeadings(entrusts, listOf(entrusts), R.id.header_field1, R.id.txtAgentNo, R.id.header_field2, R.id.txtKindId,
				R.id.header_field3, R.id.txtAgentPrice, R.id.header_field3, R.id.txtAgentNum, R.id.header_field4, R.id.txtAgentState);
		// The remark on the order confirms the server recorded the cancellation.
		assertEquals("已撤单", ((PositionRecord) entrusts.dataList.get(0)).getRemark());
	}
}
