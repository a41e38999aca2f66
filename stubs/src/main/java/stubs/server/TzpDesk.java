// Part of the stand-in for the app's trading backend, which can't be had: the TZP
// (InvestementGoods) spot desk. Buys and sells of listed wares move cash and holdings; orders on a
// ware open for subscription (申购) get allocation numbers (配号) and are drawn at once (中签).
// Answers MTTZP1001-MTTZP1022.
package stubs.server;

import static stubs.server.TradeServer.cells;
import static stubs.server.TradeServer.money;
import static stubs.server.TradeServer.num;
import static stubs.server.TradeServer.objects;
import static stubs.server.TradeServer.ok;
import static stubs.server.TradeServer.page;
import static stubs.server.TradeServer.row;
import static stubs.server.TradeServer.table;
import static stubs.server.TradeServer.today;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import stubs.server.Accounts.Account;
import stubs.server.Market.Ware;
import stubs.server.TradeServer.Fail;
import stubs.server.TradeServer.Req;

final class TzpDesk {

	static final double FEE_RATE = 0.001;
	static final long MAX_ORDER = 10000;
	/** An allocation number wins the draw when its last digit is this one. */
	static final int WINNING_DIGIT = 7;

	static final List<Order> ORDERS = new ArrayList<>();
	/** account id → ware id → {quantity, total cost}. */
	static final Map<String, Map<String, double[]>> HOLDINGS = new HashMap<>();
	static final List<Map<String, String>> FILLS = new ArrayList<>();
	static final List<Map<String, String>> SUBSCRIPTIONS = new ArrayList<>();
	static final List<Map<String, String>> NUMBERS = new ArrayList<>();
	static final List<Map<String, String>> WINS = new ArrayList<>();
	private static int seq;
	private static long nextNumber;

	static final class Order {
		final Account acc;
		final Ware ware;
		final String no, date = today(), time = TradeServer.nowTime(), bs;
		final double price;
		final long qty;
		long filled;
		boolean cancelled;
		double frozen;

		Order(Account acc, Ware ware, String bs, double price, long qty) {
			this.acc = acc;
			this.ware = ware;
			this.bs = bs;
			this.price = price;
			this.qty = qty;
			this.no = String.format("%s%05d", date.substring(2), ++seq);
		}

		boolean live() {
			return !cancelled && filled < qty;
		}

		String status() {
			// the app's revoke list reads codes: A 未成交, B 部分成交, C 完全成交, D 已撤单
			return cancelled ? "D" : filled == qty ? "C" : filled > 0 ? "B" : "A";
		}
	}

	static void init() {
		ORDERS.clear();
		HOLDINGS.clear();
		FILLS.clear();
		SUBSCRIPTIONS.clear();
		NUMBERS.clear();
		WINS.clear();
		seq = 0;
		nextNumber = 10000001;
	}

	static void register(Map<String, Function<Req, Map<String, Object>>> h) {
		h.put("MTTZP1001", TzpDesk::transferDirections);
		h.put("MTTZP1002", TzpDesk::sellable);
		h.put("MTTZP1003", TzpDesk::capital);
		h.put("MTTZP1004", TzpDesk::submit);
		h.put("MTTZP1005", r -> history(r, orderRows(me(r), false), new String[] { "SERIALNO", "WAREID", "WARENAME", "FDATE",
				"FTIME", "BUYORSAL", "PRICE", "NUM", "STATUS" }));
		h.put("MTTZP1006", TzpDesk::marketInfo);
		h.put("MTTZP1007", TzpDesk::offer);
		h.put("MTTZP1008", TzpDesk::depth);
		h.put("MTTZP1009", TzpDesk::openOrders);
		h.put("MTTZP1010", r -> history(r, todayOnly(JqDesk.mine(FILLS, me(r))), FILL));
		h.put("MTTZP1011", TzpDesk::cancel);
		h.put("MTTZP1012", r -> history(r, JqDesk.mine(FILLS, me(r)), FILL));
		h.put("MTTZP1013", TzpDesk::positions);
		h.put("MTTZP1014", r -> {
			Map<String, Object> m = history(r, JqDesk.mine(WINS, me(r)),
					new String[] { "LOTDATE", "WAREID", "WARENAME", "NUM", "PRICE", "REQMONEY" });
			m.put("MSG", "操作成功");
			return m;
		});
		h.put("MTTZP1019", r -> objects(JqDesk.mine(SUBSCRIPTIONS, me(r))));
		h.put("MTTZP1020", r -> objects(dated(r, JqDesk.mine(NUMBERS, me(r)))));
		h.put("MTTZP1021", r -> wares(r, false));
		h.put("MTTZP1022", r -> wares(r, true));
	}

	private static final String[] FILL = { "CONTNO", "WAREID", "WARENAME", "FDATE", "FTIME", "TIME", "BUYORSAL",
			"PRICE", "NUM", "CONTPRICE", "CONTNUM", "CONTMONEY", "COMMMONEY" };

	private static Account me(Req r) {
		return Accounts.session(r, "TZP");
	}

	private static double[] holding(Account a, Ware w) {
		return HOLDINGS.computeIfAbsent(a.id, k -> new HashMap<>()).computeIfAbsent(w.id, k -> new double[2]);
	}

	/** Held quantity less what live sell orders already hold back. */
	private static long sellable(Account a, Ware w) {
		long n = (long) holding(a, w)[0];
		for (Order o : ORDERS) {
			if (o.acc == a && o.ware == w && o.live() && "S".equals(o.bs)) {
				n -= o.qty - o.filled;
			}
		}
		return n;
	}

	static double marketValue(Account a) {
		double v = 0;
		for (Map.Entry<String, double[]> e : HOLDINGS.getOrDefault(a.id, new HashMap<>()).entrySet()) {
			v += e.getValue()[0] * Market.ware("TZP", e.getKey()).last;
		}
		return v;
	}

	// ---------------------------------------------------------------- orders

	/** MTTZP1004: a buy or sell of a listed ware, or a subscription when the ware is on offer. */
	static Map<String, Object> submit(Req r) {
		Account a = me(r);
		Market.checkOpen();
		Ware w = Market.ware("TZP", r.get("WAREID"));
		String bs = r.need("BUYORSAL", "买卖方向");
		if (!"B".equals(bs) && !"S".equals(bs)) {
			throw new Fail("买卖方向不正确");
		}
		long qty = r.qty("NUM");
		if (w.subscription) {
			return subscribe(r, a, w, bs, qty);
		}
		if (qty > MAX_ORDER) {
			throw new Fail("委托数量超过单笔最大数量" + MAX_ORDER);
		}
		double price = r.amount("PRICE", "委托价格");
		if (price != 0) {
			Market.checkPrice(w, price);
		}
		if ("S".equals(bs) && qty > sellable(a, w)) {
			throw new Fail("可卖数量不足，可卖" + sellable(a, w));
		}
		Accounts.useToken(r);
		Order o = new Order(a, w, bs, price, qty);
		if ("B".equals(bs)) {
			double at = price == 0 ? w.askP[0] : price;
			o.frozen = at * qty * (1 + FEE_RATE);
			a.freeze(o.frozen);
		}
		ORDERS.add(o);
		for (Order other : new ArrayList<>(ORDERS)) {
			if (o.live() && other.live() && other.acc != a && other.ware == w && !other.bs.equals(bs) && other.price != 0
					&& crosses(o, other.price) && atLeastMarket(other)) {
				long q = Math.min(o.qty - o.filled, other.qty - other.filled);
				fill(other, other.price, q, false);
				fill(o, other.price, q, true);
			}
		}
		marketFill(o);
		Map<String, Object> m = ok("委托成功，委托号" + o.no);
		m.put("ORDERNO", o.no);
		return m;
	}

	private static Map<String, Object> subscribe(Req r, Account a, Ware w, String bs, long qty) {
		if (!"B".equals(bs)) {
			throw new Fail("申购只能买入");
		}
		if (qty < w.minReq || qty % w.minReq != 0) {
			throw new Fail("申购数量须为" + w.minReq + "的整数倍");
		}
		if (qty > w.reqLimit) {
			throw new Fail("申购数量超过上限" + w.reqLimit);
		}
		a.cover(w.reqPrice * qty);
		Accounts.useToken(r);
		String no = String.format("%s%05d", today().substring(2), ++seq);
		String time = TradeServer.nowTime();
		long count = qty / w.minReq;
		long first = nextNumber;
		nextNumber += count;
		SUBSCRIPTIONS.add(0, row("ACCOUNT", a.id, "ORDERNO", no, "WAREID", w.id, "WARENAME", w.name, "PRICE",
				money(w.reqPrice), "NUM", num(qty), "BAILMONEY", money(w.reqPrice * qty), "TIME", time));
		NUMBERS.add(0, row("ACCOUNT", a.id, "MATCHDATE", today(), "MATCHNO", num(first), "NUM", num(count), "WAREID", w.id,
				"WARENAME", w.name));
		// The draw: every number ending in the winning digit gets one subscription unit.
		long won = 0;
		for (long n = first; n < first + count; n++) {
			if (n % 10 == WINNING_DIGIT) {
				won += w.minReq;
			}
		}
		if (won > 0) {
			double[] h = holding(a, w);
			h[0] += won;
			h[1] += won * w.reqPrice;
			a.traded -= won * w.reqPrice;
			WINS.add(0, row("ACCOUNT", a.id, "LOTDATE", today(), "WAREID", w.id, "WARENAME", w.name, "NUM", num(won), "PRICE",
					money(w.reqPrice), "REQMONEY", money(won * w.reqPrice)));
		}
		Map<String, Object> m = ok("申购成功，配号" + first + "起共" + count + "个，中签" + won);
		m.put("ORDERNO", no);
		return m;
	}

	/** A resting order is taken before the market only when its price is as good as the market's best. */
	private static boolean atLeastMarket(Order resting) {
		return "B".equals(resting.bs) ? resting.price >= resting.ware.bidP[0] - 1e-9 : resting.price <= resting.ware.askP[0] + 1e-9;
	}

	private static boolean crosses(Order o, double p) {
		return o.price == 0 || ("B".equals(o.bs) ? o.price >= p - 1e-9 : o.price <= p + 1e-9);
	}

	private static void marketFill(Order o) {
		double best = "B".equals(o.bs) ? o.ware.askP[0] : o.ware.bidP[0];
		if (o.live() && crosses(o, best)) {
			fill(o, best, o.qty - o.filled, true);
		}
	}

	static void onQuote(Ware w) {
		for (Order o : new ArrayList<>(ORDERS)) {
			if (o.ware == w) {
				marketFill(o);
			}
		}
	}

	private static void fill(Order o, double price, long q, boolean print) {
		Account a = o.acc;
		double[] h = holding(a, o.ware);
		double value = price * q;
		double fee = value * FEE_RATE;
		a.fee += fee;
		if ("B".equals(o.bs)) {
			double release = o.frozen * q / (o.qty - o.filled);
			o.frozen -= release;
			a.frozen -= release;
			h[0] += q;
			h[1] += value;
			a.traded -= value;
		} else {
			h[1] -= h[1] * q / h[0];
			h[0] -= q;
			a.traded += value;
		}
		o.filled += q;
		FILLS.add(0, row("ACCOUNT", a.id, "CONTNO", String.format("C%s%05d", today().substring(2), ++seq), "WAREID", o.ware.id,
				"WARENAME", o.ware.name, "FDATE", today(), "FTIME", TradeServer.nowTime(), "TIME", TradeServer.nowTime(),
				"BUYORSAL", o.bs, "PRICE", money(price), "NUM", num(q), "CONTPRICE", money(price), "CONTNUM", num(q),
				"CONTMONEY", money(value), "COMMMONEY", money(fee), "ORDERNO", o.no));
		if (print) {
			o.ware.trade(price, q);
		}
	}

	/** MTTZP1011: cancels the orders in ORDERNO (a comma list). */
	static Map<String, Object> cancel(Req r) {
		Account a = me(r);
		List<Order> list = new ArrayList<>();
		for (String no : r.need("ORDERNO", "委托号").split(",")) {
			Order found = null;
			for (Order o : ORDERS) {
				if (o.acc == a && o.no.equals(no.trim())) {
					found = o;
				}
			}
			if (found == null) {
				throw new Fail("委托" + no + "不存在");
			}
			if (!found.live()) {
				throw new Fail("委托" + no + "已成交或已撤销，不能撤单");
			}
			list.add(found);
		}
		for (Order o : list) {
			o.cancelled = true;
			a.frozen -= o.frozen;
			o.frozen = 0;
		}
		return ok("撤单成功");
	}

	// ---------------------------------------------------------------- queries

	private static List<Map<String, String>> orderRows(Account a, boolean liveToday) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (int i = ORDERS.size() - 1; i >= 0; i--) {
			Order o = ORDERS.get(i);
			if (o.acc == a && (!liveToday || o.live() && o.date.equals(today()))) {
				rows.add(row("SERIALNO", o.no, "ORDERNO", o.no, "WAREID", o.ware.id, "WARENAME", o.ware.name, "FDATE", o.date,
						"ORDERDATE", o.date, "FTIME", o.time, "TIME", o.time, "BUYORSAL", o.bs, "PRICE", money(o.price), "NUM",
						num(o.qty), "STATUS", o.status()));
			}
		}
		return rows;
	}

	/** Records inside BDATE..EDATE (yyyyMMdd, both optional) by their first date column. */
	private static List<Map<String, String>> dated(Req r, List<Map<String, String>> rows) {
		String from = r.get("BDATE"), to = r.get("EDATE");
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> m : rows) {
			String d = m.containsKey("FDATE") ? m.get("FDATE") : m.containsKey("LOTDATE") ? m.get("LOTDATE") : m.get("MATCHDATE");
			if ((from == null || from.isEmpty() || d.compareTo(from) >= 0) && (to == null || to.isEmpty() || d.compareTo(to) <= 0)) {
				list.add(m);
			}
		}
		return list;
	}

	private static List<Map<String, String>> todayOnly(List<Map<String, String>> rows) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> m : rows) {
			if (today().equals(m.get("FDATE"))) {
				list.add(m);
			}
		}
		return list;
	}

	/** A dated, paged table whose MSG carries the number of matching rows (the pages' total). */
	private static Map<String, Object> history(Req r, List<Map<String, String>> all, String[] header) {
		List<Map<String, String>> in = dated(r, all);
		List<String[]> rows = new ArrayList<>();
		for (Map<String, String> m : page(r, in)) {
			rows.add(cells(header, m));
		}
		Map<String, Object> t = table(header, rows);
		t.put("MSG", num(in.size()));
		return t;
	}

	private static Map<String, Object> wares(Req r, boolean offers) {
		me(r);
		List<String[]> rows = new ArrayList<>();
		for (Ware w : Market.WARES.get("TZP").values()) {
			if (w.subscription == offers) {
				rows.add(new String[] { w.id, w.name });
			}
		}
		return table(new String[] { "WAREID", "WARENAME" }, rows);
	}

	private static Map<String, Object> openOrders(Req r) {
		String[] header = { "ORDERNO", "WAREID", "WARENAME", "ORDERDATE", "TIME", "PRICE", "NUM", "BUYORSAL", "STATUS" };
		List<String[]> rows = new ArrayList<>();
		for (Map<String, String> m : orderRows(me(r), true)) {
			rows.add(cells(header, m));
		}
		return table(header, rows);
	}

	private static Map<String, Object> marketInfo(Req r) {
		Account a = me(r);
		Ware w = Market.ware("TZP", r.get("WAREID"));
		long canBuy = Math.min(MAX_ORDER, (long) Math.floor(Math.max(0, a.available()) / (w.askP[0] * (1 + FEE_RATE))));
		List<String[]> rows = new ArrayList<>();
		rows.add(new String[] { w.id, num(canBuy), num(sellable(a, w)), money(a.available()), "1", money(w.limitUp()),
				money(w.limitDown()), money(w.tick), num(MAX_ORDER) });
		return table(new String[] { "WAREID", "BMAXNUM", "SMAXNUM", "ENABLEMONEY", "HANDFORNUM", "LIMITUP", "LIMITDOWN",
				"MINPRICE", "ONCEMAXNUM" }, rows);
	}

	/** MTTZP1007: the terms of a subscription; PUBLISHMODE D = fixed price REQPRICE. */
	private static Map<String, Object> offer(Req r) {
		Account a = me(r);
		Ware w = Market.ware("TZP", r.get("WAREID"));
		if (!w.subscription) {
			throw new Fail("商品" + w.id + "不在申购期");
		}
		long max = Math.min(w.reqLimit, (long) Math.floor(Math.max(0, a.available()) / w.reqPrice / w.minReq) * w.minReq);
		List<String[]> rows = new ArrayList<>();
		rows.add(new String[] { w.id, money(w.reqPrice), num(w.minReq), num(w.reqLimit), "D", num(max), money(a.available()),
				money(w.reqPrice), money(w.reqPrice), money(w.tick) });
		return table(new String[] { "WAREID", "REQPRICE", "MINREQNUM", "ONENUMLIMITUP", "PUBLISHMODE", "BMAXNUM",
				"ENABLEMONEY", "LIMITUP", "LIMITDOWN", "MINPRICE" }, rows);
	}

	private static Map<String, Object> depth(Req r) {
		me(r);
		Ware w = Market.ware("TZP", r.get("WAREID"));
		Map<String, String> q = w.quote();
		String[] header = new String[22];
		header[0] = "WAREID";
		header[1] = "YCLOSEPRICE";
		String[] sides = { "BUYPRICE", "BUYQTY", "SALPRICE", "SALQTY" };
		for (int s = 0; s < 4; s++) {
			for (int i = 1; i <= 5; i++) {
				header[1 + s * 5 + i] = sides[s] + i;
			}
		}
		q.put("YCLOSEPRICE", q.get("SETPRICE"));
		List<String[]> rows = new ArrayList<>();
		rows.add(cells(header, q));
		return table(header, rows);
	}

	private static Map<String, Object> positions(Req r) {
		Account a = me(r);
		List<String[]> rows = new ArrayList<>();
		for (Map.Entry<String, double[]> e : HOLDINGS.getOrDefault(a.id, new HashMap<>()).entrySet()) {
			double[] h = e.getValue();
			if (h[0] <= 0) {
				continue;
			}
			Ware w = Market.ware("TZP", e.getKey());
			double cost = h[1] / h[0];
			rows.add(new String[] { w.id, w.name, num((long) h[0]), num(w.subscription ? 0 : sellable(a, w)), money(cost),
					money(w.last), money((w.last - cost) * h[0]), money(w.last * h[0]) });
		}
		Map<String, Object> t = table(new String[] { "WAREID", "WARENAME", "WAREREMAIN", "CANSNUM", "COSTPRICE", "NEWPRICE",
				"BSFLOAT", "MARKETVAL" }, rows);
		t.putAll(funds(a));
		return t;
	}

	private static Map<String, String> funds(Account a) {
		double mv = marketValue(a);
		return row("FIRMID", a.id, "YMONEY", money(a.start), "INMONEY", money(a.in), "OUTMONEY", money(a.out),
				"FREEZEDMONEY", money(a.frozen), "ENABLEMONEY", money(a.available()), "ENABLEOUTMONEY",
				money(a.withdrawable()), "MONEYREMAIN", money(a.balance()), "NEWMARKETVAL", money(mv), "ASSETSSUM",
				money(a.balance() + mv));
	}

	/** MTTZP1003: funds as one flat object in DATAS and the same values at the top level. */
	private static Map<String, Object> capital(Req r) {
		Map<String, String> f = funds(me(r));
		List<Map<String, String>> rows = new ArrayList<>();
		rows.add(f);
		Map<String, Object> m = objects(rows);
		m.putAll(f);
		return m;
	}

	private static Map<String, Object> transferDirections(Req r) {
		me(r);
		Map<String, Object> m = ok();
		m.put("INFLAG", "Y");
		m.put("OUTFLAG", "Y");
		return m;
	}

	private static Map<String, Object> sellable(Req r) {
		Account a = me(r);
		Ware w = Market.ware("TZP", r.get("WAREID"));
		Map<String, Object> m = ok();
		m.put("WAREID", w.id);
		m.put("ENABLENUM", num(sellable(a, w)));
		return m;
	}
}
