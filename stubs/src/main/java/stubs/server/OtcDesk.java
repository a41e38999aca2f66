// Part of the stand-in for the app's trading backend, which can't be had: the OTC dealer desk.
// Market orders open and close at the dealer's buy (BUYPRICE1) and sell (SALPRICE1) prices within
// the allowed slippage; limit orders, stop-loss and take-profit wait until the price reaches them.
// Answers MTOTC1001-MTOTC1020, the OTC login MTOTC1201 and the password change MTOTC1202.
package stubs.server;

import static stubs.server.TradeServer.cells;
import static stubs.server.TradeServer.money;
import static stubs.server.TradeServer.num;
import static stubs.server.TradeServer.ok;
import static stubs.server.TradeServer.page;
import static stubs.server.TradeServer.row;
import static stubs.server.TradeServer.table;
import static stubs.server.TradeServer.today;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import stubs.server.Accounts.Account;
import stubs.server.Market.Ware;
import stubs.server.TradeServer.Fail;
import stubs.server.TradeServer.Req;

final class OtcDesk {

	static final double MARGIN_RATE = 0.08;
	static final double FEE_RATE = 0.0006;
	static final long ONCE_MAX = 100;
	/** Slippage limits and the least distance of stop-loss/take-profit from the price, in points (ticks). */
	static final int MAX_SLIP = 50, DEFAULT_SLIP = 5, STOP_GAP = 10;

	static final List<Lot> LOTS = new ArrayList<>();
	static final List<Order> ORDERS = new ArrayList<>();
	static final List<Map<String, String>> DEALS = new ArrayList<>();
	private static int seq;

	/** An open position: BUY_SALE 1 = bought (long), 2 = sold (short). */
	static final class Lot {
		final Account acc;
		final Ware ware;
		final String no, date = today(), time = TradeServer.nowTime(), side, orderNo;
		final double price;
		long qty, closed;
		double stopLoss, takeProfit, realised;

		Lot(Account acc, Ware ware, String side, double price, long qty, String orderNo) {
			this.acc = acc;
			this.ware = ware;
			this.side = side;
			this.price = price;
			this.qty = qty;
			this.orderNo = orderNo;
			this.no = String.format("B%s%05d", date.substring(2), ++seq);
		}

		boolean isLong() {
			return "1".equals(side);
		}

		/** The price the position would close at now. */
		double mark() {
			return isLong() ? ware.otcSell() : ware.otcBuy();
		}

		double floating() {
			return (mark() - price) * qty * ware.unit * (isLong() ? 1 : -1);
		}

		double margin() {
			return price * qty * ware.unit * MARGIN_RATE;
		}
	}

	/** A resting limit order: opening (lot == null) or closing part of a lot. */
	static final class Order {
		final Account acc;
		final Ware ware;
		final String no, date = today(), time = TradeServer.nowTime(), side;
		final double price, stopLoss, takeProfit;
		final long qty;
		final Lot lot;
		double frozen;

		Order(Account acc, Ware ware, String side, double price, long qty, double stopLoss, double takeProfit, Lot lot) {
			this.acc = acc;
			this.ware = ware;
			this.side = side;
			this.price = price;
			this.qty = qty;
			this.stopLoss = stopLoss;
			this.takeProfit = takeProfit;
			this.lot = lot;
			this.no = String.format("%s%05d", date.substring(2), ++seq);
		}

		/** Whether the dealer's price has reached the limit. */
		boolean reached() {
			return "1".equals(side) ? ware.otcBuy() <= price + 1e-9 : ware.otcSell() >= price - 1e-9;
		}
	}

	static void init() {
		LOTS.clear();
		ORDERS.clear();
		DEALS.clear();
		seq = 0;
	}

	static void register(Map<String, Function<Req, Map<String, Object>>> h) {
		h.put("MTOTC1201", OtcDesk::login);
		h.put("MTOTC1202", r -> Accounts.changePassword(Accounts.ACCOUNTS.get("OTC").get(r.get("TRADERNO")), r.get("TRADEPWD"),
				r.get("NEWPASSWD")));
		h.put("MTOTC1020", OtcDesk::wares);
		h.put("MTOTC1010", OtcDesk::openLimits);
		h.put("MTOTC1014", OtcDesk::closeLimits);
		h.put("MTOTC1001", OtcDesk::openAtMarket);
		h.put("MTOTC1004", OtcDesk::openAtLimit);
		h.put("MTOTC1002", OtcDesk::closeAtMarket);
		h.put("MTOTC1005", OtcDesk::closeAtLimit);
		h.put("MTOTC1003", OtcDesk::revoke);
		h.put("MTOTC1006", OtcDesk::summary);
		h.put("MTOTC1013", OtcDesk::lots);
		h.put("MTOTC1011", OtcDesk::pending);
		h.put("MTOTC1012", OtcDesk::deals);
		h.put("MTOTC1015", OtcDesk::funds);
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

	/** The session account; CUSTID and SCUSTID, when sent, must be the ones issued at login. */
	private static Account me(Req r) {
		Account a = Accounts.session(r, "OTC");
		if (r.get("CUSTID") != null && !r.get("CUSTID").equals(a.perCustId)
				|| r.get("SCUSTID") != null && !r.get("SCUSTID").equals(a.perCustNo)) {
			throw new Fail("客户信息与登录账号不符");
		}
		return a;
	}

	private static Map<String, Object> login(Req r) {
		Account a = Accounts.logIn(r, "OTC", r.get("TRADERNO"));
		Map<String, Object> m = ok("登录成功");
		m.put("PWDINDEX", a.pwdIndex);
		List<List<String>> datas = new ArrayList<>();
		datas.add(Arrays.asList("TRADERID", "PERCUSTID", "PERCUSTNO", "TRADERNAME"));
		datas.add(Arrays.asList(a.traderId, a.perCustId, a.perCustNo, a.name));
		m.put("DATAS", datas);
		return m;
	}

	// ---------------------------------------------------------------- orders

	private static String side(Req r) {
		String bs = r.need("BUYORSAL", "买卖方向");
		if (!"B".equals(bs) && !"S".equals(bs)) {
			throw new Fail("买卖方向不正确");
		}
		return "B".equals(bs) ? "1" : "2";
	}

	private static long quantity(Req r) {
		long qty = r.qty("NUM");
		if (qty > ONCE_MAX) {
			throw new Fail("委托数量超过单笔最大数量" + ONCE_MAX);
		}
		return qty;
	}

	/** Checks the dealer's price against the client's PRICE within DIFPOINT points (0 = any price). */
	private static void checkSlippage(Req r, Ware w, double dealt) {
		int slip = r.intOr("DIFPOINT", 0);
		if (slip < 0 || slip > MAX_SLIP) {
			throw new Fail("允许点差须在0至" + MAX_SLIP + "之间");
		}
		double asked = r.amount("PRICE", "价格");
		if (slip > 0 && Math.abs(dealt - asked) > slip * w.tick + 1e-9) {
			throw new Fail("价格已变动为" + money(dealt) + "，超出允许点差" + slip);
		}
	}

	/** Stop-loss and take-profit of a position on side at price: 0 = none; otherwise at least STOP_GAP points away on the right side. */
	private static void checkStops(Ware w, String side, double price, double stopLoss, double takeProfit) {
		double gap = STOP_GAP * w.tick;
		boolean lng = "1".equals(side);
		if (stopLoss != 0 && (lng ? stopLoss > price - gap : stopLoss < price + gap)) {
			throw new Fail("止损价须" + (lng ? "低于" : "高于") + "价格至少" + STOP_GAP + "点");
		}
		if (takeProfit != 0 && (lng ? takeProfit < price + gap : takeProfit > price - gap)) {
			throw new Fail("止盈价须" + (lng ? "高于" : "低于") + "价格至少" + STOP_GAP + "点");
		}
	}

	private static double optional(Req r, String name) {
		String v = r.get(name);
		return v == null || v.trim().isEmpty() ? 0 : r.amount(name, "止损止盈价");
	}

	private static Map<String, Object> openAtMarket(Req r) {
		Account a = me(r);
		Market.checkOpen();
		Ware w = Market.ware("OTC", r.get("WAREID"));
		String side = side(r);
		long qty = quantity(r);
		double dealt = "1".equals(side) ? w.otcBuy() : w.otcSell();
		checkSlippage(r, w, dealt);
		Accounts.useToken(r);
		a.cover(dealt * qty * w.unit * (MARGIN_RATE + FEE_RATE));
		String orderNo = String.format("%s%05d", today().substring(2), ++seq);
		Lot l = open(a, w, side, dealt, qty, orderNo);
		return ok("建仓成功，持仓单号" + l.no);
	}

	private static Lot open(Account a, Ware w, String side, double price, long qty, String orderNo) {
		Lot l = new Lot(a, w, side, price, qty, orderNo);
		LOTS.add(l);
		double fee = price * qty * w.unit * FEE_RATE;
		a.fee += fee;
		deal(l, "1", price, qty, 0, fee, side);
		return l;
	}

	private static void deal(Lot l, String buildFlat, double price, long qty, double diff, double fee, String side) {
		DEALS.add(0, row("ACCOUNT", l.acc.id, "WARE_ID", l.ware.id, "WARE_NAME", l.ware.name, "TIME_TRANS",
				TradeServer.nowTime(), "BUY_SALE", side, "BUILD_FLAT", buildFlat, "BUILD_PRICE", money(l.price), "TRANS_NUM",
				num(qty), "FLAT_PRICE", "2".equals(buildFlat) ? money(price) : "0.00", "FLAT_DIFF", money(diff), "TRANS_NO",
				String.format("T%s%05d", today().substring(2), ++seq), "TRADE_COMM", money(fee), "ORDER_NO", l.orderNo,
				"BUILD_NO", l.no, "BUILD_DATE", l.date));
	}

	private static Map<String, Object> openAtLimit(Req r) {
		Account a = me(r);
		Market.checkOpen();
		Ware w = Market.ware("OTC", r.get("WAREID"));
		String side = side(r);
		long qty = quantity(r);
		double price = r.amount("PRICE", "价格");
		Market.checkPrice(w, price);
		double stopLoss = optional(r, "DOWNPRICE"), takeProfit = optional(r, "UPPRICE");
		checkStops(w, side, price, stopLoss, takeProfit);
		Accounts.useToken(r);
		Order o = new Order(a, w, side, price, qty, stopLoss, takeProfit, null);
		o.frozen = price * qty * w.unit * (MARGIN_RATE + FEE_RATE);
		a.freeze(o.frozen);
		ORDERS.add(o);
		trigger(o);
		return ok("委托成功，委托号" + o.no);
	}

	/** The account's lot named by CONTNO (its BUILD_NO, or the ORDER_NO that opened it). */
	private static Lot lot(Account a, Req r) {
		String no = r.need("CONTNO", "持仓单号");
		for (Lot l : LOTS) {
			if (l.acc == a && (l.no.equals(no) || l.orderNo.equals(no))) {
				return l;
			}
		}
		throw new Fail("持仓单" + no + "不存在或已平仓");
	}

	/** Lot quantity not yet held by a resting closing order. */
	private static long free(Lot l) {
		long n = l.qty;
		for (Order o : ORDERS) {
			if (o.lot == l) {
				n -= o.qty;
			}
		}
		return n;
	}

	private static Map<String, Object> closeAtMarket(Req r) {
		Account a = me(r);
		Market.checkOpen();
		Ware w = Market.ware("OTC", r.get("WAREID"));
		String side = side(r);
		long qty = quantity(r);
		List<Lot> lots = new ArrayList<>();
		if ("C".equals(r.get("OPENFLAT"))) {
			Lot l = lot(a, r);
			if (l.side.equals(side)) {
				throw new Fail("平仓方向须与持仓方向相反");
			}
			lots.add(l);
		} else {
			for (Lot l : LOTS) {
				if (l.acc == a && l.ware == w && !l.side.equals(side)) {
					lots.add(l);
				}
			}
		}
		long free = 0;
		for (Lot l : lots) {
			free += free(l);
		}
		if (qty > free) {
			throw new Fail("可平仓数量不足，可平" + free);
		}
		double dealt = "1".equals(side) ? w.otcBuy() : w.otcSell();
		checkSlippage(r, w, dealt);
		Accounts.useToken(r);
		long left = qty;
		for (Lot l : lots) {
			long take = Math.min(left, free(l));
			if (take > 0) {
				close(l, take, dealt);
				left -= take;
			}
		}
		return ok("平仓成功");
	}

	private static void close(Lot l, long qty, double price) {
		Ware w = l.ware;
		double diff = (price - l.price) * qty * w.unit * (l.isLong() ? 1 : -1);
		double fee = price * qty * w.unit * FEE_RATE;
		l.acc.traded += diff;
		l.acc.fee += fee;
		l.qty -= qty;
		l.closed += qty;
		l.realised += diff;
		deal(l, "2", price, qty, diff, fee, l.isLong() ? "2" : "1");
		if (l.qty == 0) {
			LOTS.remove(l);
		}
	}

	/** MTOTC1005: sets the lot's stop-loss/take-profit and, with a PRICE, leaves a limit order to close NUM of it. */
	private static Map<String, Object> closeAtLimit(Req r) {
		Account a = me(r);
		Lot l = lot(a, r);
		double stopLoss = optional(r, "DOWNPRICE"), takeProfit = optional(r, "UPPRICE");
		checkStops(l.ware, l.side, l.mark(), stopLoss, takeProfit);
		String p = r.get("PRICE");
		boolean limit = p != null && !p.trim().isEmpty() && r.amount("PRICE", "价格") != 0;
		long qty = limit ? quantity(r) : 0;
		if (limit) {
			Market.checkPrice(l.ware, r.amount("PRICE", "价格"));
			if (qty > free(l)) {
				throw new Fail("可平仓数量不足，可平" + free(l));
			}
		}
		Accounts.useToken(r);
		l.stopLoss = stopLoss;
		l.takeProfit = takeProfit;
		if (!limit) {
			return ok("止损止盈设置成功");
		}
		Order o = new Order(a, l.ware, l.isLong() ? "2" : "1", r.amount("PRICE", "价格"), qty, stopLoss, takeProfit, l);
		ORDERS.add(o);
		trigger(o);
		return ok("委托成功，委托号" + o.no);
	}

	/** MTOTC1003: cancels resting orders; SERIALNO (and the aligned lists) name them. */
	private static Map<String, Object> revoke(Req r) {
		Account a = me(r);
		List<Order> list = new ArrayList<>();
		for (String no : r.need("SERIALNO", "委托号").split(",")) {
			Order found = null;
			for (Order o : ORDERS) {
				if (o.acc == a && o.no.equals(no.trim())) {
					found = o;
				}
			}
			if (found == null) {
				throw new Fail("委托" + no + "不存在或已成交");
			}
			list.add(found);
		}
		for (Order o : list) {
			ORDERS.remove(o);
			a.frozen -= o.frozen;
		}
		return ok("撤单成功");
	}

	/** Resting orders, stop-losses and take-profits the dealer's new price reaches (called by the ticker). */
	static void onQuote(Ware w) {
		for (Order o : new ArrayList<>(ORDERS)) {
			if (o.ware == w) {
				trigger(o);
			}
		}
		for (Lot l : new ArrayList<>(LOTS)) {
			if (l.ware != w || l.qty == 0) {
				continue;
			}
			double m = l.mark();
			boolean stop = l.stopLoss != 0 && (l.isLong() ? m <= l.stopLoss : m >= l.stopLoss);
			boolean profit = l.takeProfit != 0 && (l.isLong() ? m >= l.takeProfit : m <= l.takeProfit);
			if (stop || profit) {
				close(l, l.qty, m);
			}
		}
	}

	private static void trigger(Order o) {
		if (!o.reached()) {
			return;
		}
		ORDERS.remove(o);
		o.acc.frozen -= o.frozen;
		if (o.lot == null) {
			Lot l = open(o.acc, o.ware, o.side, o.price, o.qty, o.no);
			l.stopLoss = o.stopLoss;
			l.takeProfit = o.takeProfit;
		} else if (LOTS.contains(o.lot)) {
			close(o.lot, Math.min(o.qty, o.lot.qty), o.price);
		}
	}

	// ---------------------------------------------------------------- queries

	private static Map<String, Object> wares(Req r) {
		List<String[]> rows = new ArrayList<>();
		for (Ware w : Market.traded("OTC")) {
			rows.add(new String[] { w.id, w.name, "1", "1", "1", "1", "1", num(w.unit) });
		}
		return table(new String[] { "WARENO", "WARENAME", "WARESTATUS", "ISMKOPEN", "ISMKFLAT", "ISPRICEOPEN", "ISPRICEFLAT",
				"POINT" }, rows);
	}

	private static Map<String, Object> openLimits(Req r) {
		Account a = me(r);
		Ware w = Market.ware("OTC", r.get("WAREID"));
		long buy = canOpen(a, w.otcBuy(), w), sell = canOpen(a, w.otcSell(), w);
		List<String[]> rows = new ArrayList<>();
		rows.add(new String[] { w.id, num(buy), num(sell), money(w.tick), "1", num(ONCE_MAX) });
		return table(new String[] { "WAREID", "MAXBQTY", "MAXSQTY", "MINPRICE", "MINTRADE", "ONCENUM" }, rows);
	}

	private static long canOpen(Account a, double price, Ware w) {
		return Math.min(ONCE_MAX, (long) Math.floor(Math.max(0, a.available()) / (price * w.unit * (MARGIN_RATE + FEE_RATE))));
	}

	private static Map<String, Object> closeLimits(Req r) {
		Account a = me(r);
		Ware w = Market.ware("OTC", r.get("WAREID"));
		long longs = 0, shorts = 0;
		for (Lot l : LOTS) {
			if (l.acc == a && l.ware == w) {
				if (l.isLong()) {
					longs += free(l);
				} else {
					shorts += free(l);
				}
			}
		}
		List<String[]> rows = new ArrayList<>();
		rows.add(new String[] { w.id, num(longs), num(shorts), money(w.tick), "1", num(ONCE_MAX) });
		return table(new String[] { "WAREID", "BTRANSNUM", "STRANSNUM", "MINPRICE", "MINTRADE", "ONCENUM" }, rows);
	}

	private static Map<String, Object> summary(Req r) {
		Account a = me(r);
		String[] header = { "WARE_ID", "WARE_NAME", "BUY_SALE", "HOLD_NUM", "BUILD_PRICE", "HOLD_PRICE", "COUNT_PRICE",
				"HOLD_DIFF", "TRADE_BAIL" };
		List<String[]> rows = new ArrayList<>();
		for (Ware w : Market.traded("OTC")) {
			for (String side : new String[] { "1", "2" }) {
				long n = 0;
				double cost = 0, diff = 0, bail = 0, mark = 0;
				for (Lot l : LOTS) {
					if (l.acc == a && l.ware == w && l.side.equals(side)) {
						n += l.qty;
						cost += l.price * l.qty;
						diff += l.floating();
						bail += l.margin();
						mark = l.mark();
					}
				}
				if (n > 0) {
					rows.add(new String[] { w.id, w.name, side, num(n), money(cost / n), money(cost / n), money(mark), money(diff),
							money(bail) });
				}
			}
		}
		return table(header, rows);
	}

	private static Map<String, Object> lots(Req r) {
		Account a = me(r);
		String[] header = { "WARE_ID", "WARE_NAME", "BUILD_DATE", "BUY_SALE", "BUILD_PRICE", "HOLD_PRICE", "HOLD_NUM",
				"COUNT_PRICE", "HOLD_DIFF", "TOTAL_DIFF", "ORDER_NO", "FLAT_NUM", "LOSS_PRICE", "GAIN_PRICE", "TRADE_BAIL",
				"BUILD_NO", "TIME_BUILD" };
		List<String[]> rows = new ArrayList<>();
		for (int i = LOTS.size() - 1; i >= 0; i--) {
			Lot l = LOTS.get(i);
			if (l.acc == a) {
				rows.add(new String[] { l.ware.id, l.ware.name, l.date, l.side, money(l.price), money(l.price), num(l.qty),
						money(l.mark()), money(l.floating()), money(l.floating() + l.realised), l.orderNo, num(l.closed),
						money(l.stopLoss), money(l.takeProfit), money(l.margin()), l.no, l.time });
			}
		}
		return table(header, page(r, rows));
	}

	private static Map<String, Object> pending(Req r) {
		Account a = me(r);
		String[] header = { "WARE_ID", "WARE_NAME", "ORDER_DATE", "TIME_ORDER", "BUY_SALE", "BUILD_FLAT", "ORDER_NUM",
				"ORDER_PRICE", "ORDER_NO", "LOSS_PRICE", "GAIN_PRICE", "TRADE_BAIL", "TRADE_COMM", "BUILD_DATE", "BUILD_NO" };
		List<String[]> rows = new ArrayList<>();
		for (int i = ORDERS.size() - 1; i >= 0; i--) {
			Order o = ORDERS.get(i);
			if (o.acc == a) {
				double value = o.price * o.qty * o.ware.unit;
				rows.add(new String[] { o.ware.id, o.ware.name, o.date, o.time, o.side, o.lot == null ? "1" : "2",
						num(o.qty), money(o.price), o.no, money(o.stopLoss), money(o.takeProfit),
						money(o.lot == null ? value * MARGIN_RATE : 0), money(value * FEE_RATE),
						o.lot == null ? o.date : o.lot.date, o.lot == null ? "0" : o.lot.no });
			}
		}
		return table(header, page(r, rows));
	}

	private static Map<String, Object> deals(Req r) {
		Account a = me(r);
		String[] header = { "WARE_ID", "WARE_NAME", "TIME_TRANS", "BUY_SALE", "BUILD_FLAT", "BUILD_PRICE", "TRANS_NUM",
				"FLAT_PRICE", "FLAT_DIFF", "TRANS_NO", "TRADE_COMM", "ORDER_NO", "BUILD_NO", "BUILD_DATE" };
		List<String[]> rows = new ArrayList<>();
		for (Map<String, String> d : page(r, JqDesk.mine(DEALS, a))) {
			rows.add(cells(header, d));
		}
		return table(header, rows);
	}

	private static Map<String, Object> funds(Req r) {
		Account a = me(r);
		double frozenComm = 0;
		for (Order o : ORDERS) {
			if (o.acc == a) {
				frozenComm += o.frozen * FEE_RATE / (MARGIN_RATE + FEE_RATE);
			}
		}
		double bail = a.margin(), right = a.balance() + a.floating();
		List<String[]> rows = new ArrayList<>();
		rows.add(new String[] { a.id, money(a.start), money(a.in), money(a.out), money(a.fee), money(a.traded),
				money(a.floating()), money(bail), money(a.frozen - frozenComm), money(frozenComm), money(a.frozen), money(right),
				money(bail == 0 ? 0 : right / bail * 100), "0.00", money(a.available()), money(a.withdrawable()) });
		return table(new String[] { "ACCOUNT_ID", "START_RIGHT", "IN_MONEY", "OUT_MONEY", "TRADE_COMM", "FLAT_DIFF",
				"COUNT_DIFF", "TRADE_BAIL", "FREEZE_BAIL", "FREEZE_COMM", "FREEZE_MONEY", "END_RIGHT", "FUND_RISK", "POST_COMM",
				"ENABLE_MONEY", "CANOUT_MONEY" }, rows);
	}
}
