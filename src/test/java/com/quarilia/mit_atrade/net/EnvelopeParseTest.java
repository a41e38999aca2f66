/*
 * Checks how the app's query classes send requests and read the STATE/MSG/DATAS reply envelope,
 * using an in-process HTTP server. start() binds a free loopback port and points
 * ATradeApp.serverUrl at it. Its handler stores the request path and the URL-decoded body in
 * lastPath and lastBody and answers with whatever reply the test set beforehand. Each test
 * therefore sets reply first, calls a query, and then asserts on both the request recorded and the
 * parsed map. stop() shuts the server down and restores the static app settings that start()
 * changed.
 */
package com.quarilia.mit_atrade.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.ListQueryBll;
import com.quarilia.mit_atrade.goods.api.GoodsApiImpl;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The STATE/MSG/DATAS envelope as the app's own parsers read it, from a local HTTP endpoint that
 * answers with a fixed body and records what was asked.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeParseTest {

	private HttpServer server;
	private String reply;
	private String lastPath;
	private String lastBody;
	/**
	 * JUnit creates a new instance for each test, so this captures the value before start()
	 * overwrites it, and stop() restores it.
	 */
	private final int patternType = ATradeApp.patternType;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system choose a free port, and backlog 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			lastPath = exchange.getRequestURI().getPath();
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// The body is read in 1 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			// The decoding lets the assertions match plain KEY=VALUE text in the form body.
			lastBody = URLDecoder.decode(body.toString("UTF-8"), "UTF-8");
			byte[] out = reply.getBytes("UTF-8");
			// The declared length equals the byte count of the UTF-8 reply, so the client knows
			// where the body ends.
			exchange.sendResponseHeaders(200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		});
		server.start();
		ATradeApp.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		ATradeApp.signature = "SIG1";
		ATradeApp.patternType = 1;
	}

	@After
	public void stop() {
		server.stop(0);
		ATradeApp.patternType = patternType;
		// The signature is reset to null rather than to its earlier value.
		ATradeApp.signature = null;
	}

	/**
	 * Builds the raw parameter list the query methods take, holding a single name/value pair.
	 */
	private static List pairs(String name, String value) {
		List list = new ArrayList();
		list.add(new BasicNameValuePair(name, value));
		return list;
	}

	@Test
	public void quoteBoardTableBecomesRows() {
		// The first DATAS row holds the column names and the three rows after it hold values; the
		// assertions below expect the "--" row for CU200 to be dropped, leaving AG100 and AU300.
		reply = "{\"STATE\":\"0\",\"MSG\":\"ok\",\"TIME\":\"093000\",\"DATAS\":[[\"WAREID\",\"NEWPRICE\"],"
				+ "[\"AG100\",\"4012.50\"],[\"CU200\",\"--\"],[\"AU300\",\"0.00\"]]}";
		Map result = new ListQueryBll().queryQuoteBoard(pairs("SUBMARKET", "1"));

		assertEquals("/MIS-Adapter/marketAdapter.action", lastPath);
		// The request must carry adapter MT2001, the signature set in start() and MODE=JQ;
		// lastBody is the failure message.
		assertTrue(lastBody, lastBody.contains("ADAPTER=MT2001") && lastBody.contains("SIGNATURE=SIG1")
				&& lastBody.contains("MODE=JQ"));
		assertTrue(CommonUtil.isSuccess(result));
		// TIME is copied from the envelope into the result map.
		assertEquals("093000", result.get("TIME"));
		List rows = (List) result.get("DATAS");
		assertEquals(2, rows.size());
		// Each kept row becomes a map keyed by the header row, so row 0's NEWPRICE is "4012.50".
		assertEquals("4012.50", ((Map) rows.get(0)).get("NEWPRICE"));
		assertEquals("AU300", ((Map) rows.get(1)).get("WAREID"));
	}

	@Test
	public void emptyDatasKeepsTheEnvelope() {
		// An empty DATAS array still counts as success, and the result keeps MSG while hasData
		// reports false.
		reply = "{\"STATE\":\"0\",\"MSG\":\"无数据\",\"DATAS\":[]}";
		Map result = new ListQueryBll().queryTimesharing(pairs("WAREID", "AG100"));

		assertTrue(lastBody.contains("ADAPTER=MT2004"));
		assertTrue(CommonUtil.isSuccess(result));
		assertFalse(CommonUtil.hasData(result));
		assertEquals("无数据", result.get("MSG"));
	}

	@Test
	public void replyWithoutMsgIsRejected() {
		// The reply has STATE and DATAS but no MSG, and the API layer is expected to throw
		// ApiException("json错误异常").
		reply = "{\"STATE\":\"0\",\"DATAS\":[[\"WAREID\"],[\"AG100\"]]}";
		try {
			new TradeApiImpl().queryQuoteBoard(pairs("SUBMARKET", "1"));
			fail("accepted a reply without MSG");
		} catch (ApiException e) {
			assertEquals("json错误异常", e.getMessage());
		}
		// Through the service the failure becomes the app's own "no reply" result.
		reply = "<html>busy</html>";
		Map result = new ListQueryBll().queryQuoteBoard(pairs("SUBMARKET", "1"));
		assertEquals("300", result.get("STATE"));
	}

	@Test
	public void goodsFundsRowsAreMaps() throws Throwable {
		// Here DATAS is an array of objects, and each object is expected to become a map as it is.
		reply = "{\"STATE\":\"0\",\"MSG\":\"ok\",\"DATAS\":[{\"FIRMID\":\"200001\",\"ENABLEMONEY\":\"5000.00\"}]}";
		Map result = new GoodsApiImpl().queryCapital(pairs("TRADERID", "200001"));

		assertEquals("/MIS-Adapter/tzpAdapter.action", lastPath);
		// Goods queries go to the tzpAdapter path with adapter MTTZP1003 and MODE=TZP.
		assertTrue(lastBody.contains("ADAPTER=MTTZP1003") && lastBody.contains("MODE=TZP"));
		// The DATAS value is cast to ArrayList, so the parser is expected to produce that exact
		// type.
		Map row = (Map) ((ArrayList) result.get("DATAS")).get(0);
		assertEquals("5000.00", row.get("ENABLEMONEY"));
	}
}
