// Part of the stand-in for the app's trading backend, which can't be had: the JQ (blockTrading)
// desk. Orders open (订立, OPENFLAT A) or close (转让 B, 转让今 E) margin positions; they fill
// against other users' resting orders or the market's best price, or rest until the price comes
// or they are cancelled. Answers MTJQ1001-MTJQ1014.
package stubs.server;

import static stubs.server.TradeServer.money;
import static stubs.server.TradeServer.num;
import static stubs.server.TradeServer.objects;
import static stubs.server.TradeServer.ok;
import static stubs.server.TradeServer.page;
import static stubs.server.TradeServer.row;
import static stubs.server.TradeServer.today;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import stubs.server.Accounts.Account;
import stubs.server.Market.Ware;
import stubs.server.TradeServer.Fail;
import stubs.server.TradeServer.Req;

final class JqDesk {

	static final double MARGIN_RATE = 0.10;
	static final double FEE_RATE = 0.0005;
	static final long MAX_ORDER = 500;

	static final List<Order> ORDERS = new ArrayList<>();
	static final List<Lot> LOTS = new ArrayList<>();
	static final List<Map<String, String>> FILLS = new ArrayList<>();
	static final List<Map<String, String>> FLATS = new ArrayList<>();
	private static int seq;

	static final class Order {
		final Account acc;
		final Ware ware;
		final String no, date = today(), time = TradeServer.nowTime(), bs, openFlat;
		/** The limit price; 0 for a market order. */
		final double price;
		final long qty;
		/** For a transfer of one lot (CONTNO given), that lot. */
		final Lot lot;
		long filled;
		/** A open, B partly filled, C filled, D cancelled. */
		String state = "A";
		double frozen;

		Order(Account acc, Ware ware, String bs, String openFlat, double price, long qty, Lot lot) {
			this.acc = acc;
			this.ware = ware;
			this.bs = bs;
			this.openFlat = openFlat;
			this.price = price;
			this.qty = qty;
			this.lot = lot;
			this.no = String.format("%s%05d", date.substring(2), ++seq);
		}

		boolean live() {
			return "A".equals(state) || "B".equals(state);
		}

		boolean opening() {
			return "A".equals(openFlat);
		}
	}

	static final class Lot {
		final Account acc;
		final Ware ware;
		final String no, date = today(), bs;
		final double price;
		long qty;

		Lot(Account acc, Ware ware, String bs, double price, long qty) {
			this.acc = acc;
			this.ware = ware;
			this.bs = bs;
			this.price = price;
			this.qty = qty;
			this.no = String.format("H%s%05d", date.substring(2), ++seq);
		}

		double margin() {
			return price * qty * ware.unit * MARGIN_RATE;
		}

		double floating() {
			return (ware.last - price) * qty * ware.unit * ("B".equals(bs) ? 1 : -1);
		}
	}

	static void init() {
		ORDERS.clear();
		LOTS.clear();
		FILLS.clear();
		FLATS.clear();
		seq = 0;
	}

	static void register(Map<String, Function<Req, Map<String, Object>>> h) {
		h.put("MTJQ1001", JqDesk::orderKinds);
		h.put("MTJQ1002", JqDesk::submit);
		h.put("MTJQ1003", JqDesk::cancel);
		h.put("MTJQ1004", JqDesk::products);
		h.put("MTJQ1005", JqDesk::product);
		h.put("MTJQ1006", JqDesk::holdings);
		h.put("MTJQ1007", r -> objects(page(r, todays(mine(FILLS, me(r))))));
		h.put("MTJQ1008", r -> orders(r, "D"));
		h.put("MTJQ1009", r -> orders(r, null));
		h.put("MTJQ1010", JqDesk::capital);
		h.put("MTJQ1011", JqDesk::fillSummary);
		h.put("MTJQ1012", JqDesk::lots);
		h.put("MTJQ1013", r -> objects(page(r, mine(FLATS, me(r)))));
		h.put("MTJQ1014", JqDesk::cancellable);
	}

	private static Account me(Req r) {
		return Accounts.session(r, "JQ");
	}

	static double margin(Account a) {
		double m = 0;
		for (Lot l : LOTS) {
			if (l.acc == a) {
				m += l.margin();
			}
		}
		return m;
	}

	static double floating(Account a) {
		double f = 0;
		for (Lot l : LOTS) {
			if (l.acc == a) {
				f += l.floating();
			}
		}
		return f;
	}

	// ---------------------------------------------------------------- orders

	static Map<String, Object> submit(Req r) {
		Account a = me(r);
		Market.checkOpen();
		Ware w = Market.ware("JQ", r.get("WAREID"));
		long qty = r.qty("NUM");
		if (qty > MAX_ORDER) {
			throw new Fail("委托数量超过单笔最大数量" + MAX_ORDER);
		}
		Lot lot = null;
		String bs, openFlat;
		double price;
		if (r.get("CONTNO") != null) {
			// Transfer of one lot from the position list (the request repeats the lot's own row):
			// it closes that lot at the market price and takes no token.
			lot = findLot(a, r.get("CONTNO"));
			bs = "B".equals(lot.bs) ? "S" : "B";
			openFlat = "B";
			price = 0;
		} else {
			bs = r.need("BUYORSAL", "买卖方向");
			if (!"B".equals(bs) && !"S".equals(bs)) {
				throw new Fail("买卖方向不正确");
			}
			openFlat = r.get("OPENFLAT") == null ? "A" : r.get("OPENFLAT");
			if (!"A".equals(openFlat) && !"B".equals(openFlat) && !"E".equals(openFlat)) {
				throw new Fail("订立转让标志不正确");
			}
			price = r.amount("PRICE", "委托价格");
			if (price != 0) {
				Market.checkPrice(w, price);
			}
			Accounts.useToken(r);
		}
		Order o = new Order(a, w, bs, openFlat, price, qty, lot);
		if (o.opening()) {
			double at = price == 0 ? ("B".equals(bs) ? w.askP[0] : w.bidP[0]) : price;
			double cost = at * qty * w.unit * (MARGIN_RATE + FEE_RATE);
			a.freeze(cost);
			o.frozen = cost;
		} else {
			long closable = lot != null ? lot.qty - pendingOn(lot) : closable(a, w, bs, "E".equals(openFlat));
			if (qty > closable) {
				throw new Fail("可转让数量不足，可转让" + closable);
			}
		}
		ORDERS.add(o);
		match(o);
		Map<String, Object> m = ok("委托成功，委托号" + o.no);
		m.put("ORDERNO", o.no);
		return m;
	}

	private static Lot findLot(Account a, String no) {
		for (Lot l : LOTS) {
			if (l.acc == a && l.no.equals(no)) {
				return l;
			}
		}
		throw new Fail("持仓单" + no + "不存在");
	}

	/** Lots a closing order on side bs may still take: opposite lots less those held by live closing orders. */
	private static long closable(Account a, Ware w, String bs, boolean todayOnly) {
		long n = 0;
		for (Lot l : LOTS) {
			if (l.acc == a && l.ware == w && !l.bs.equals(bs) && (!todayOnly || l.date.equals(today()))) {
				n += l.qty;
			}
		}
		for (Order o : ORDERS) {
			if (o.acc == a && o.ware == w && o.live() && !o.opening() && o.bs.equals(bs)) {
				n -= o.qty - o.filled;
			}
		}
		return n;
	}

	private static long pendingOn(Lot lot) {
		long n = 0;
		for (Order o : ORDERS) {
			if (o.lot == lot && o.live()) {
				n += o.qty - o.filled;
			}
		}
		return n;
	}

	/** Fills an order against other users' resting orders, then at the market's best price if its limit reaches it. */
	private static void match(Order o) {
		for (Order other : new ArrayList<>(ORDERS)) {
			if (!o.live()) {
				return;
			}
			if (other != o && other.live() && other.acc != o.acc && other.ware == o.ware && !other.bs.equals(o.bs)
					&& other.price != 0 && crosses(o, other.price) && atLeastMarket(other)) {
				long q = Math.min(o.qty - o.filled, other.qty - other.filled);
				fill(other, other.price, q, false);
				fill(o, other.price, q, true);
			}
		}
		marketFill(o);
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

	/** Resting orders on a ware whose limit the new price reaches (called by the ticker). */
	static void onQuote(Ware w) {
		for (Order o : new ArrayList<>(ORDERS)) {
			if (o.ware == w) {
				marketFill(o);
			}
		}
	}

	/** Books a fill of q at price; print puts the trade on the ware's quote (once per crossing of two orders). */
	private static void fill(Order o, double price, long q, boolean print) {
		Account a = o.acc;
		Ware w = o.ware;
		double fee = price * q * w.unit * FEE_RATE;
		a.fee += fee;
		String contNo = String.format("C%s%05d", today().substring(2), ++seq);
		if (o.opening()) {
			double release = o.frozen * q / (o.qty - o.filled);
			o.frozen -= release;
			a.frozen -= release;
			LOTS.add(new Lot(a, w, o.bs, price, q));
		} else {
			long left = q;
			for (Lot l : new ArrayList<>(LOTS)) {
				if (left == 0) {
					break;
				}
				if (l.acc != a || l.ware != w || l.bs.equals(o.bs) || (o.lot != null && l != o.lot)
						|| ("E".equals(o.openFlat) && !l.date.equals(today()))) {
					continue;
				}
				long take = Math.min(left, l.qty);
				double buy = "B".equals(l.bs) ? l.price : price;
				double sell = "B".equals(l.bs) ? price : l.price;
				double pnl = (sell - buy) * take * w.unit;
				a.traded += pnl;
				FLATS.add(0, row("ACCOUNT", a.id, "FLATNO", String.format("F%s%05d", today().substring(2), ++seq), "S_TIME",
						TradeServer.nowTime(), "WAREID", w.id, "WARENAME", w.name, "FLAGBS", o.bs, "B_PRICE", money(buy),
						"S_PRICE", money(sell), "FLATNUM", num(take), "FLATLOSE", money(pnl), "CONTNO", l.no));
				l.qty -= take;
				left -= take;
				if (l.qty == 0) {
					LOTS.remove(l);
				}
			}
		}
		FILLS.add(0, row("ACCOUNT", a.id, "CONTNO", contNo, "DATE", today(), "TIME", TradeServer.nowTime(), "WAREID", w.id,
				"WARENAME", w.name, "BUYORSAL", o.bs, "OPENFLAT", o.openFlat, "PRICE", money(price), "NUM", num(q),
				"COMMMONEY", money(fee), "ORDERNO", o.no));
		o.filled += q;
		o.state = o.filled == o.qty ? "C" : "B";
		if (print) {
			w.trade(price, q);
		}
	}

	/** Cancels the orders in ORDERNO (a comma list); all are checked before any is cancelled. */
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
			o.state = "D";
			a.frozen -= o.frozen;
			o.frozen = 0;
		}
		return ok("撤单成功");
	}

	// ---------------------------------------------------------------- queries

	/** Records of one account, newest first, without the internal ACCOUNT column. */
	static List<Map<String, String>> mine(List<Map<String, String>> records, Account a) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> m : records) {
			if (a.id.equals(m.get("ACCOUNT"))) {
				Map<String, String> c = new LinkedHashMap<>(m);
				c.remove("ACCOUNT");
				list.add(c);
			}
		}
		return list;
	}

	private static List<Map<String, String>> todays(List<Map<String, String>> rows) {
		rows.removeIf(m -> !today().equals(m.get("DATE")));
		return rows;
	}

	private static Map<String, Object> orderKinds(Req r) {
		List<Map<String, String>> rows = new ArrayList<>();
		rows.add(row("OPENFLAT", "A", "NAME", "订立"));
		rows.add(row("OPENFLAT", "B", "NAME", "转让"));
		rows.add(row("OPENFLAT", "E", "NAME", "转让今"));
		return objects(rows);
	}

	private static Map<String, Object> products(Req r) {
		me(r);
		List<Map<String, String>> rows = new ArrayList<>();
		for (Ware w : Market.traded("JQ")) {
			rows.add(row("WAREID", w.id, "WAREKINDNAME", w.name, "WARENAME", w.name, "OPEANFLAT", "1"));
		}
		return objects(rows);
	}

	private static Map<String, Object> product(Req r) {
		Account a = me(r);
		Ware w = Market.ware("JQ", r.get("WAREID"));
		double perLot = w.last * w.unit * (MARGIN_RATE + FEE_RATE);
		long canOpen = Math.min(MAX_ORDER, (long) Math.floor(Math.max(0, a.available()) / perLot));
		long bHold = hold(a, w, "B"), sHold = hold(a, w, "S");
		List<Map<String, String>> rows = new ArrayList<>();
		rows.add(row("WAREID", w.id, "MAXBQTY", num(canOpen), "MAXSQTY", num(canOpen), "SALENUM",
				num(closable(a, w, "B", false)), "BUYNUM", num(closable(a, w, "S", false)), "MAXNUM", num(MAX_ORDER),
				"SMAXNUM", num(MAX_ORDER), "CBUYNUM", num(closable(a, w, "S", true)), "CSALENUM",
				num(closable(a, w, "B", true)), "CURBHOLD", num(bHold), "CURSHOLD", num(sHold), "DEPOTNUM",
				num(bHold + sHold), "ENABLEDMONEY", money(a.available()), "LIMITUP", money(w.limitUp()), "LIMITDOWN",
				money(w.limitDown()), "MINCHGPRICE", money(w.tick), "MINUNIT", "1", "BUYPRICE1", money(w.bidP[0]), "BUYQTY1",
				num(w.bidQ[0]), "SALPRICE1", money(w.askP[0])));
		return objects(rows);
	}

	private static long hold(Account a, Ware w, String bs) {
		long n = 0;
		for (Lot l : LOTS) {
			if (l.acc == a && l.ware == w && l.bs.equals(bs)) {
				n += l.qty;
			}
		}
		return n;
	}

	private static Map<String, Object> holdings(Req r) {
		Account a = me(r);
		List<Map<String, String>> rows = new ArrayList<>();
		for (Ware w : Market.traded("JQ")) {
			long[] n = new long[2];
			double[] cost = new double[2], bail = new double[2];
			double lose = 0;
			for (Lot l : LOTS) {
				if (l.acc == a && l.ware == w) {
					int s = "B".equals(l.bs) ? 0 : 1;
					n[s] += l.qty;
					cost[s] += l.price * l.qty;
					bail[s] += l.margin();
					lose += l.floating();
				}
			}
			if (n[0] + n[1] > 0) {
				rows.add(row("WAREID", w.id, "WARENAME", w.name, "BHOLDNUM", num(n[0]), "BAVGPRICE",
						money(n[0] == 0 ? 0 : cost[0] / n[0]), "SHOLDNUM", num(n[1]), "SAVGPRICE",
						money(n[1] == 0 ? 0 : cost[1] / n[1]), "BBAILMONEY", money(bail[0]), "SBAILMONEY", money(bail[1]),
						"HOLDLOSE", money(lose), "NETNUM", num(n[0] - n[1]), "NEWPRICE", money(w.last)));
			}
		}
		return objects(rows);
	}

	private static Map<String, Object> orders(Req r, String only) {
		Account a = me(r);
		List<Map<String, String>> rows = new ArrayList<>();
		for (int i = ORDERS.size() - 1; i >= 0; i--) {
			Order o = ORDERS.get(i);
			if (o.acc == a && (only == null || only.equals(o.state))) {
				rows.add(row("ORDERNO", o.no, "DATE", o.date, "TIME", o.time, "WAREID", o.ware.id, "WARENAME", o.ware.name,
						"BUYORSAL", o.bs, "OPENFLAT", o.openFlat, "TRUSTPRICE", money(o.price), "TRUSTNUM", num(o.qty),
						"CONTNUM", num(o.filled), "STATE", o.state));
			}
		}
		return objects(page(r, rows));
	}

	private static Map<String, Object> cancellable(Req r) {
		Account a = me(r);
		List<Map<String, String>> rows = new ArrayList<>();
		for (int i = ORDERS.size() - 1; i >= 0; i--) {
			Order o = ORDERS.get(i);
			if (o.acc == a && o.live()) {
				rows.add(row("ORDERNO", o.no, "TIME", o.time, "WAREID", o.ware.id, "WARENAME", o.ware.name, "BUYORSAL", o.bs,
						"OPENFLAT", o.openFlat, "TRUSTPRICE", money(o.price), "TRUSTNUM", num(o.qty), "CONTNUM",
						num(o.qty - o.filled), "YKBAIL", money(o.frozen)));
			}
		}
		return objects(page(r, rows));
	}

	private static Map<String, Object> capital(Req r) {
		Account a = me(r);
		double frozenFee = 0;
		for (Order o : ORDERS) {
			if (o.acc == a && o.live() && o.opening()) {
				frozenFee += o.frozen * FEE_RATE / (MARGIN_RATE + FEE_RATE);
			}
		}
		List<Map<String, String>> rows = new ArrayList<>();
		rows.add(row("TRADERID", a.id, "FISTMONEY", money(a.start), "DAYINMONEY", money(a.in), "DAYOUTMONEY", money(a.out),
				"TRADECOMM", money(a.fee), "ZRSR", money(a.traded), "LASTMONEY", money(a.balance()), "DBAIL",
				money(a.margin()), "KBAIL", money(a.frozen - frozenFee), "YKCOMM", money(frozenFee), "DHYK",
				money(a.floating()), "AKY", money(a.available()), "ABLEOUTMONEY", money(a.withdrawable())));
		return objects(rows);
	}

	private static Map<String, Object> fillSummary(Req r) {
		Account a = me(r);
		List<Map<String, String>> rows = new ArrayList<>();
		for (Ware w : Market.traded("JQ")) {
			// index: 0 open buy, 1 open sell, 2 close buy, 3 close sell
			long[] n = new long[4];
			double[] v = new double[4];
			for (Map<String, String> f : todays(mine(FILLS, a))) {
				if (w.id.equals(f.get("WAREID"))) {
					int k = ("A".equals(f.get("OPENFLAT")) ? 0 : 2) + ("B".equals(f.get("BUYORSAL")) ? 0 : 1);
					long q = Long.parseLong(f.get("NUM"));
					n[k] += q;
					v[k] += q * Double.parseDouble(f.get("PRICE"));
				}
			}
			if (n[0] + n[1] + n[2] + n[3] > 0) {
				rows.add(row("WAREID", w.id, "WARENAME", w.name, "BCONTNUM", num(n[0]), "SCONTNUM", num(n[1]), "BAVGPRICE",
						money(avg(v[0], n[0])), "SAVGPRICE", money(avg(v[1], n[1])), "BFLATNUM", num(n[2]), "SFLATNUM",
						num(n[3]), "CONTNUM", num(n[0] + n[1] + n[2] + n[3]), "ZBAVGPRICE", money(avg(v[2], n[2])),
						"ZSAVGPRICE", money(avg(v[3], n[3]))));
			}
		}
		return objects(rows);
	}

	private static double avg(double v, long n) {
		return n == 0 ? 0 : v / n;
	}

	private static Map<String, Object> lots(Req r) {
		Account a = me(r);
		List<Map<String, String>> rows = new ArrayList<>();
		for (int i = LOTS.size() - 1; i >= 0; i--) {
			Lot l = LOTS.get(i);
			if (l.acc == a) {
				rows.add(row("CONTNO", l.no, "CONTDATE", l.date, "WAREID", l.ware.id, "WARENAME", l.ware.name, "BUYORSAL", l.bs,
						"PRICE", money(l.price), "NUM", num(l.qty), "BAILMONEY", money(l.margin()), "HOLDLOSS",
						money(l.floating())));
			}
		}
		return objects(page(r, rows));
	}
}
