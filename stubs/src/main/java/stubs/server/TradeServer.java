// A stand-in for the app's trading backend (the MIS-Adapter server and its quote push), which
// can't be had. It keeps one in-memory state that the requests change and answers each ADAPTER
// code the app sends from that state.
//
// It needs nothing beyond the JDK. Start it in the foreground from the repository root:
//   javac -d target/trade-server stubs/src/main/java/stubs/server/*.java && java -cp target/trade-server stubs.server.TradeServer
// Optional arguments: [httpPort [pushPort [newVersion [forced]]]].
// Defaults: HTTP 127.0.0.1:18080 (R.string.server), quote push 127.0.0.1:23333 (R.string.TSserver).
// Tests start it in the same JVM with TradeServer.start(httpPort, pushPort) and end it with stop().
//
// Demo accounts (trade password / funds password / bank password), seeded at every start:
//   JQ  (blockTrading)       100001 111111 / 222222 / 333333   100002 111111 / 222222 / 333333
//   TZP (InvestementGoods)   200001 111111 / 222222 / 333333
//   OTC                      300001 111111 / 222222 / 333333
// Each starts with 1,000,000.00 in the market account and 500,000.00 in the bank.
//
// Version check (MT1002): the server publishes version 1.0.0, the app's own, so it answers
// UPDATEFLG A (no update) and start-up is never held by an update dialog. Give a newer version as
// the third argument (and "forced" as the fourth), or call publishVersion(..), to offer the update
// package /MIS-Adapter/download/Stock_v<version>.apk (B optional, C forced).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class TradeServer {

	/** Every request and every ticker step runs under this lock, so the state is never seen half changed. */
	static final Object LOCK = new Object();

	private static HttpServer http;
	private static ExecutorService pool;
	private static QuotePush push;
	private static int httpPort;
	private static final Map<String, Function<Req, Map<String, Object>>> HANDLERS = new HashMap<>();

	/** The foreground server prints one line per request; tests run quiet. */
	private static boolean verbose;

	/** Version offered by MT1002, and whether it is a forced update. */
	private static String publishedVersion = "1.0.0";
	private static boolean forcedUpdate = false;

	public static void main(String[] args) throws Exception {
		int hp = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		int pp = args.length > 1 ? Integer.parseInt(args[1]) : 23333;
		if (args.length > 2) {
			publishVersion(args[2], args.length > 3 && "forced".equals(args[3]));
		}
		verbose = true;
		start(hp, pp);
		System.out.println("trade server: http://127.0.0.1:" + hp + "/MIS-Adapter/, quote push 127.0.0.1:" + pp
				+ " (Ctrl-C ends it)");
		Thread.currentThread().join();
	}

	/** Starts HTTP and the quote push with a freshly seeded state. */
	public static synchronized void start(int httpPortNo, int pushPortNo) throws IOException {
		stop();
		synchronized (LOCK) {
			Market.init();
			Accounts.init();
			JqDesk.init();
			TzpDesk.init();
			OtcDesk.init();
		}
		register();
		httpPort = httpPortNo;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPortNo), 50);
		http.createContext("/MIS-Adapter/", TradeServer::serveAdapter);
		http.createContext("/xieyi/", TradeServer::servePage);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "trade-server-http");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.start();
		push = new QuotePush(pushPortNo);
		push.start();
		Market.startTicker(push);
	}

	public static synchronized void stop() {
		Market.stopTicker();
		if (push != null) {
			push.close();
			push = null;
		}
		if (http != null) {
			http.stop(0);
			pool.shutdownNow();
			http = null;
		}
	}

	/** Sets the version MT1002 offers; a version above the app's gives UPDATEFLG B, or C when forced. */
	public static void publishVersion(String version, boolean forced) {
		publishedVersion = version;
		forcedUpdate = forced;
	}

	private static void register() {
		HANDLERS.clear();
		HANDLERS.put("MT1001", Accounts::registerDevice);
		HANDLERS.put("MT1002", TradeServer::checkVersion);
		HANDLERS.put("MT1003", Accounts::login);
		HANDLERS.put("MT1004", Accounts::changeTradePassword);
		HANDLERS.put("MT1005", Accounts::checkCode);
		HANDLERS.put("MT1006", r -> ok());
		HANDLERS.put("MT1007", Market::sections);
		HANDLERS.put("MT1008", Accounts::logout);
		HANDLERS.put("MT1009", Accounts::token);
		HANDLERS.put("MT2001", Market::board);
		HANDLERS.put("MT2002", Market::ticks);
		HANDLERS.put("MT2003", Market::chosen);
		HANDLERS.put("MT2004", Market::timesharing);
		HANDLERS.put("MT2005", Market::depth);
		HANDLERS.put("MT2006", Market::single);
		HANDLERS.put("MT2007", Market::kline);
		HANDLERS.put("MT2008", Market::otcParameters);
		HANDLERS.put("MTZJ9001", Accounts::fundsLogin);
		HANDLERS.put("MTZJ9002", Accounts::transfers);
		HANDLERS.put("MTZJ9003", Accounts::changeFundsPassword);
		HANDLERS.put("MTZJ9004", r -> Accounts.transfer(r, true));
		HANDLERS.put("MTZJ9005", r -> Accounts.transfer(r, false));
		HANDLERS.put("MTZJ9006", Accounts::bankBalance);
		HANDLERS.put("MTZJ90011", Accounts::marketFunds);
		HANDLERS.put("MTZJ90012", Accounts::passwordRule);
		JqDesk.register(HANDLERS);
		TzpDesk.register(HANDLERS);
		OtcDesk.register(HANDLERS);
	}

	// ---------------------------------------------------------------- HTTP

	private static void serveAdapter(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/MIS-Adapter/download/")) {
				serveDownload(ex, path.substring(path.lastIndexOf('/') + 1));
				return;
			}
			if (!"POST".equals(ex.getRequestMethod()) || !path.endsWith("Adapter.action")) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Req req = new Req(readAll(ex.getRequestBody()), ex.getRequestURI().getRawQuery());
			Map<String, Object> reply = answer(req);
			if (verbose) {
				System.out.println(LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")) + " " + req.get("ADAPTER")
						+ " " + req.get("MODE") + " -> " + reply.get("STATE") + " " + reply.get("MSG"));
			}
			send(ex, 200, "application/json;charset=UTF-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** Runs the handler of the request's ADAPTER code; a Fail becomes a failing STATE with its MSG. */
	static Map<String, Object> answer(Req req) {
		Function<Req, Map<String, Object>> handler = HANDLERS.get(req.get("ADAPTER"));
		if (handler == null) {
			return fail("1", "未知的接口编号" + req.get("ADAPTER"));
		}
		synchronized (LOCK) {
			try {
				return handler.apply(req);
			} catch (Fail f) {
				return fail(f.state, f.getMessage());
			} catch (RuntimeException e) {
				e.printStackTrace();
				return fail("1", "系统忙，请稍后再试");
			}
		}
	}

	private static void servePage(HttpExchange ex) throws IOException {
		try {
			String name = ex.getRequestURI().getPath().substring("/xieyi/".length());
			String title;
			String text;
			if ("agree.html".equals(name)) {
				title = "用户协议";
				text = "使用本软件即表示您同意遵守交易市场的各项交易规则，妥善保管交易账号、交易密码和资金密码，"
						+ "并对通过本软件发出的全部委托和资金划转负责。";
			} else if ("Agreement_shouji.html".equals(name)) {
				title = "风险揭示书";
				text = "交易有风险，入市需谨慎。价格波动可能使您损失全部保证金甚至更多；请在充分了解交易规则和自身承受能力后再进行交易。";
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
					+ title + "</h3><p>" + text + "</p></body></html>";
			send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** The update package named by MT1002's DOWNURL: a generated file of fixed size. */
	private static void serveDownload(HttpExchange ex, String name) throws IOException {
		if (!name.equals(packageName())) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] body = new byte[64 * 1024];
		byte[] head = ("PK update package " + publishedVersion + "\n").getBytes(StandardCharsets.UTF_8);
		System.arraycopy(head, 0, body, 0, head.length);
		send(ex, 200, "application/vnd.android.package-archive", body);
	}

	private static String packageName() {
		return "Stock_v" + publishedVersion + ".apk";
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		return bos.toString(StandardCharsets.UTF_8);
	}

	// ---------------------------------------------------------------- MT1002

	private static Map<String, Object> checkVersion(Req r) {
		Map<String, Object> m = ok();
		if (compareVersions(publishedVersion, r.get("VERSION")) > 0) {
			m.put("UPDATEFLG", forcedUpdate ? "C" : "B");
			m.put("UPDATELOG", "修复已知问题并提升行情刷新速度");
			m.put("CURVER", publishedVersion);
			m.put("RELEASEDATE", today());
			m.put("DOWNURL", "http://127.0.0.1:" + httpPort + "/MIS-Adapter/download/" + packageName());
		} else {
			m.put("UPDATEFLG", "A");
		}
		return m;
	}

	/** Compares dotted versions part by part; a missing or unreadable client version counts as 0. */
	static int compareVersions(String a, String b) {
		String[] x = a == null ? new String[0] : a.trim().split("\\.");
		String[] y = b == null ? new String[0] : b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parseIntOr(x[i]) : 0;
			int q = i < y.length ? parseIntOr(y[i]) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}

	private static int parseIntOr(String s) {
		try {
			return Integer.parseInt(s.replaceAll("[^0-9]", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---------------------------------------------------------------- replies and helpers

	/** A refused request: the dispatcher answers it with this STATE and MSG. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String state;

		Fail(String state, String msg) {
			super(msg);
			this.state = state;
		}

		Fail(String msg) {
			this("1", msg);
		}
	}

	static Map<String, Object> ok() {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("STATE", "0");
		m.put("MSG", "操作成功");
		return m;
	}

	static Map<String, Object> ok(String msg) {
		Map<String, Object> m = ok();
		m.put("MSG", msg);
		return m;
	}

	static Map<String, Object> fail(String state, String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("STATE", state);
		m.put("MSG", msg);
		m.put("DATAS", new ArrayList<>());
		return m;
	}

	/** An answer whose DATAS is a header-row table (the parsers split it as text). */
	static Map<String, Object> table(String[] header, List<String[]> rows) {
		Map<String, Object> m = ok();
		m.put("DATAS", rows.isEmpty() ? new ArrayList<>() : tableOf(header, rows));
		return m;
	}

	/** An answer whose DATAS is an array of flat objects. */
	static Map<String, Object> objects(List<Map<String, String>> rows) {
		Map<String, Object> m = ok();
		m.put("DATAS", rows);
		return m;
	}

	/** Builds a row object from alternating names and values. */
	static Map<String, String> row(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	/** Values from a row object in the header's order. */
	static String[] cells(String[] header, Map<String, String> row) {
		String[] c = new String[header.length];
		for (int i = 0; i < header.length; i++) {
			c[i] = row.get(header[i]);
		}
		return c;
	}

	/** One page of newest-first records: ROWS per page (all when absent), PAGE counted from 1. */
	static <T> List<T> page(Req r, List<T> all) {
		int rows = r.intOr("ROWS", 0);
		int page = Math.max(1, r.intOr("PAGE", 1));
		if (rows <= 0) {
			return all;
		}
		int from = Math.min(all.size(), (page - 1) * rows);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", Math.abs(v) < 0.005 ? 0.0 : v);
	}

	static String num(long v) {
		return Long.toString(v);
	}

	static String today() {
		return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	static String nowTime() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
	}

	/** A DATAS table: header row first; cells are made safe for the parsers' text split. */
	static List<List<String>> tableOf(String[] header, List<String[]> rows) {
		List<List<String>> t = new ArrayList<>();
		t.add(Arrays.asList(header));
		for (String[] r : rows) {
			List<String> cells = new ArrayList<>();
			for (String c : r) {
				// No empty cell (split drops a trailing one) and none of , " [ ] \ / inside.
				String v = c == null ? "" : c.replaceAll("[,\"\\]\\[\\\\/]", " ").trim();
				cells.add(v.isEmpty() ? "-" : v);
			}
			t.add(cells);
		}
		return t;
	}

	/** The form fields of one request; the last occurrence of a name wins. */
	static final class Req {
		final Map<String, String> params = new HashMap<>();

		Req(String body, String query) {
			parse(query);
			parse(body);
		}

		private void parse(String s) {
			if (s == null || s.isEmpty()) {
				return;
			}
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				if (eq <= 0) {
					continue;
				}
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}

		String get(String name) {
			return params.get(name);
		}

		/** A value that must be present and not blank. */
		String need(String name, String what) {
			String v = params.get(name);
			if (v == null || v.trim().isEmpty()) {
				throw new Fail("请输入" + what);
			}
			return v.trim();
		}

		String mode() {
			String m = params.get("MODE");
			return "TZP".equals(m) || "OTC".equals(m) ? m : "JQ";
		}

		int intOr(String name, int def) {
			try {
				return Integer.parseInt(params.get(name).trim());
			} catch (RuntimeException e) {
				return def;
			}
		}

		/** A positive whole quantity. */
		long qty(String name) {
			String v = need(name, "数量");
			try {
				long n = Long.parseLong(v);
				if (n > 0) {
					return n;
				}
			} catch (NumberFormatException e) {
				// answered below
			}
			throw new Fail("数量必须为正整数");
		}

		/** A decimal amount or price; blank or unreadable values are refused. */
		double amount(String name, String what) {
			String v = need(name, what);
			try {
				return Double.parseDouble(v);
			} catch (NumberFormatException e) {
				throw new Fail(what + "格式不正确");
			}
		}
	}

	/** Compact JSON writing of maps, lists and strings; every scalar goes out as a string. */
	static final class Json {
		static String write(Object o) {
			StringBuilder sb = new StringBuilder();
			write(sb, o);
			return sb.toString();
		}

		private static void write(StringBuilder sb, Object o) {
			if (o instanceof Map) {
				sb.append('{');
				boolean first = true;
				for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
					if (!first) {
						sb.append(',');
					}
					first = false;
					string(sb, String.valueOf(e.getKey()));
					sb.append(':');
					write(sb, e.getValue());
				}
				sb.append('}');
			} else if (o instanceof List) {
				sb.append('[');
				boolean first = true;
				for (Object e : (List<?>) o) {
					if (!first) {
						sb.append(',');
					}
					first = false;
					write(sb, e);
				}
				sb.append(']');
			} else {
				string(sb, o == null ? "" : o.toString());
			}
		}

		private static void string(StringBuilder sb, String s) {
			sb.append('"');
			for (char c : s.toCharArray()) {
				switch (c) {
					case '"':
						sb.append("\\\"");
						break;
					case '\\':
						sb.append("\\\\");
						break;
					case '\n':
						sb.append("\\n");
						break;
					case '\r':
						sb.append("\\r");
						break;
					case '\t':
						sb.append("\\t");
						break;
					default:
						if (c < 0x20) {
							sb.append(String.format("\\u%04x", (int) c));
						} else {
							sb.append(c);
						}
				}
			}
			sb.append('"');
		}
	}
}
