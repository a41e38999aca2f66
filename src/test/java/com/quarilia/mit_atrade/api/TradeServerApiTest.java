package com.quarilia.mit_atrade.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.net.TradeApiImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TradeServer;

/**
 * The app's API classes against the trading-server stand-in: a JQ login, an order, and the
 * position and funds queries that show it; a superseded session; a spent token.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeServerApiTest {

	private final TradeApiImpl common = new TradeApiImpl();
	private final TradeNetworkApiImpl jq = new TradeNetworkApiImpl();

	@Before
	public void startServer() throws Throwable {
		TradeServer.start(18091, 23341);
		ATradeApp.serverUrl = "http://127.0.0.1:18091";
		ATradeApp.patternType = 1;
		ATradeApp.localeName = (String) common.packAccount(pairs("TYPE", "A")).get("SIGNATURE");
	}

	@After
	public void stopServer() {
		TradeServer.stop();
	}

	@Test
	public void orderShowsInPositionAndFunds() throws Throwable {
		String session = login("100001", "111111");
		Map placed = jq.submitOrder(order(session, token(), "3"));
		assertEquals((String) placed.get("MSG"), "0", placed.get("STATE"));

		Map hold = (Map) ((List) jq.getHoldings(account(session)).get("DATAS")).get(0);
		assertEquals("AG100", hold.get("WAREID"));
		assertEquals("3", hold.get("BHOLDNUM"));
		Map funds = (Map) ((List) jq.getCapital(account(session)).get("DATAS")).get(0);
		assertEquals(hold.get("BBAILMONEY"), funds.get("DBAIL"));
		double fee = Double.parseDouble((String) funds.get("TRADECOMM"));
		assertTrue(fee > 0);
		double floating = Double.parseDouble((String) funds.get("DHYK"));
		assertEquals(1000000 - fee - Double.parseDouble((String) funds.get("DBAIL")) + Math.min(0, floating),
				Double.parseDouble((String) funds.get("AKY")), 0.011);
	}

	@Test
	public void supersededSessionGets108() throws Throwable {
		String first = login("100001", "111111");
		String second = login("100001", "111111");
		assertEquals("108", jq.getCapital(account(first)).get("STATE"));
		assertEquals("0", jq.getCapital(account(second)).get("STATE"));
	}

	@Test
	public void usedTokenIsRefused() throws Throwable {
		String session = login("100002", "111111");
		String token = token();
		assertEquals("0", jq.submitOrder(order(session, token, "1")).get("STATE"));
		Map again = jq.submitOrder(order(session, token, "1"));
		assertEquals("1", again.get("STATE"));
		assertTrue(((String) again.get("MSG")).contains("令牌"));
	}

	private String login(String account, String password) throws Throwable {
		String code = (String) common.packRequest(new ArrayList()).get("CONTENT");
		Map reply = common.packQuery(pairs("TRADERID", account, "TRADEPWD", password, "RANDOMNO", code));
		assertEquals((String) reply.get("MSG"), "0", reply.get("STATE"));
		return (String) reply.get("PWDINDEX");
	}

	private String token() throws Throwable {
		return (String) common.packAccountMap(null).get("TOKEN");
	}

	private static List account(String session) {
		return pairs("TRADEPWD", session);
	}

	private static List order(String session, String token, String num) {
		return pairs("WAREID", "AG100", "TOKEN", token, "PRICE", "0", "NUM", num, "OPENFLAT", "A", "BUYORSAL", "B",
				"TRADEPWD", session);
	}

	private static List pairs(String... kv) {
		List list = new ArrayList();
		for (int i = 0; i < kv.length; i += 2) {
			list.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		return list;
	}
}
