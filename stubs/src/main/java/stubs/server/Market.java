// Part of the stand-in for the app's trading backend, which can't be had: the ware catalogue of
// each trading mode, the ticker that moves prices once a second, and the quote answers MT1007 and
// MT2001-MT2008 built from that state.
package stubs.server;

import static stubs.server.TradeServer.money;
import static stubs.server.TradeServer.num;
import static stubs.server.TradeServer.ok;
import static stubs.server.TradeServer.objects;
import static stubs.server.TradeServer.row;
import static stubs.server.TradeServer.table;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubs.server.TradeServer.Fail;
import stubs.server.TradeServer.Req;

final class Market {

	/** Trading sessions (MT1007). One all-day session, so the demo market is open whenever it runs. */
	static final String[][] SESSIONS = { { "00:00", "23:59" } };

	static final String[] QUOTE = { "WAREID", "WARENAME", "NEWPRICE", "RAISELOSE", "ZDF", "CONTNUM", "OPENPRICE",
			"HIGHPRICE", "LOWPRICE", "HODENUM", "AVGPRICE", "SETPRICE", "BUYPRICE1", "BUYPRICE2", "BUYPRICE3",
			"BUYPRICE4", "BUYPRICE5", "BUYQTY1", "BUYQTY2", "BUYQTY3", "BUYQTY4", "BUYQTY5", "SALPRICE1", "SALPRICE2",
			"SALPRICE3", "SALPRICE4", "SALPRICE5", "SALQTY1", "SALQTY2", "SALQTY3", "SALQTY4", "SALQTY5", "NOWNUM",
			"HQTIME", "DIFPOINT", "OTCSTATE", "MODE" };

	/** KTYPE → bar length in minutes; 0 = day, -1 = week, -2 = month. */
	private static final Map<String, Integer> KTYPES = new LinkedHashMap<>();
	static {
		KTYPES.put("A", 1);
		KTYPES.put("B", 5);
		KTYPES.put("C", 15);
		KTYPES.put("D", 30);
		KTYPES.put("G", 60);
		KTYPES.put("E", 0);
		KTYPES.put("F", -1);
		KTYPES.put("H", -2);
	}

	static final Map<String, Map<String, Ware>> WARES = new LinkedHashMap<>();
	static Random random = new Random(7);
	private static Thread ticker;
	private static volatile boolean running;

	/** One tradable (or, in TZP, subscribable) ware and its running quote. */
	static final class Ware {
		final String mode, id, name;
		final double tick;
		/** Contract size: quantity units per lot, used for turnover, margin and P/L. */
		final int unit;
		final double set;
		double last, open, high, low, amount;
		long volume, hold, nowNum;
		String time = TradeServer.nowTime();
		/** OTC spread in ticks between the client's sell (SALPRICE1) and buy (BUYPRICE1) prices. */
		int spread;
		/** TZP wares open for subscription only: price and rules of the offer. */
		boolean subscription;
		double reqPrice;
		long minReq, reqLimit;
		final double[] bidP = new double[5], askP = new double[5];
		final long[] bidQ = new long[5], askQ = new long[5];
		/** Ticks newest last: {HHmmss, price, qty}. */
		final List<String[]> ticks = new ArrayList<>();
		/** Minute points newest last: {HH:mm, price, avg, qty, high, low, volume}. */
		final List<String[]> minutes = new ArrayList<>();
		final Map<String, List<Bar>> bars = new LinkedHashMap<>();

		Ware(String mode, String id, String name, double set, double tick, int unit) {
			this.mode = mode;
			this.id = id;
			this.name = name;
			this.set = set;
			this.tick = tick;
			this.unit = unit;
			this.last = set;
		}

		double limitUp() {
			return round(set * 1.10);
		}

		double limitDown() {
			return round(set * 0.90);
		}

		double round(double p) {
			return Math.round(p / tick) * tick;
		}

		boolean onTick(double p) {
			return Math.abs(p / tick - Math.rint(p / tick)) < 1e-6;
		}

		/** OTC: the price the client buys at. */
		double otcBuy() {
			return round(last + spread * tick / 2.0);
		}

		/** OTC: the price the client sells at. */
		double otcSell() {
			return round(otcBuy() - spread * tick);
		}

		double avg() {
			return volume == 0 ? last : round(amount / volume);
		}

		/** Records a trade at price p for qty lots: the quote, the tick list, the minute line and the bars. */
		void trade(double p, long qty) {
			last = round(p);
			if (volume == 0) {
				open = last;
				high = last;
				low = last;
			}
			high = Math.max(high, last);
			low = Math.min(low, last);
			volume += qty;
			amount += last * qty;
			nowNum = qty;
			LocalDateTime now = LocalDateTime.now();
			time = now.format(DateTimeFormatter.ofPattern("HHmmss"));
			ticks.add(new String[] { time, money(last), num(qty) });
			if (ticks.size() > 600) {
				ticks.remove(0);
			}
			String minute = now.format(DateTimeFormatter.ofPattern("HH:mm"));
			String[] m = minutes.isEmpty() ? null : minutes.get(minutes.size() - 1);
			if (m != null && m[0].equals(minute)) {
				m[1] = money(last);
				m[2] = money(avg());
				m[3] = num(Long.parseLong(m[3]) + qty);
				m[4] = money(Math.max(Double.parseDouble(m[4]), last));
				m[5] = money(Math.min(Double.parseDouble(m[5]), last));
				m[6] = num(volume);
			} else {
				minutes.add(new String[] { minute, money(last), money(avg()), num(qty), money(last), money(last), num(volume) });
			}
			for (Map.Entry<String, List<Bar>> e : bars.entrySet()) {
				List<Bar> list = e.getValue();
				String key = barKey(KTYPES.get(e.getKey()), now);
				Bar b = list.get(list.size() - 1);
				if (!b.time.equals(key)) {
					b = new Bar(key, b.close, hold);
					list.add(b);
				}
				b.add(last, qty, unit, hold);
			}
			book();
		}

		/** Rebuilds the five-level book around the last price; OTC levels start at the dealer's buy and sell prices. */
		void book() {
			boolean otc = "OTC".equals(mode);
			for (int i = 0; i < 5; i++) {
				bidP[i] = otc ? round(otcBuy() + i * tick) : Math.max(tick, round(last - (i + 1) * tick));
				askP[i] = otc ? round(otcSell() - i * tick) : round(last + (i + 1) * tick);
				bidQ[i] = 5 + random.nextInt(200);
				askQ[i] = 5 + random.nextInt(200);
			}
		}

		/** The quote row sent by MT2001/2003/2006 and pushed over the socket. */
		Map<String, String> quote() {
			Map<String, String> q = new LinkedHashMap<>();
			double base = last - set;
			q.put("WAREID", id);
			q.put("WARENAME", name);
			q.put("NEWPRICE", money(last));
			q.put("RAISELOSE", money(base));
			q.put("ZDF", money(base / set * 100));
			q.put("CONTNUM", num(volume));
			q.put("OPENPRICE", money(volume == 0 ? set : open));
			q.put("HIGHPRICE", money(volume == 0 ? set : high));
			q.put("LOWPRICE", money(volume == 0 ? set : low));
			q.put("HODENUM", num(hold));
			q.put("AVGPRICE", money(avg()));
			q.put("SETPRICE", money(set));
			for (int i = 0; i < 5; i++) {
				q.put("BUYPRICE" + (i + 1), money(bidP[i]));
			}
			for (int i = 0; i < 5; i++) {
				q.put("BUYQTY" + (i + 1), num(bidQ[i]));
			}
			for (int i = 0; i < 5; i++) {
				q.put("SALPRICE" + (i + 1), money(askP[i]));
			}
			for (int i = 0; i < 5; i++) {
				q.put("SALQTY" + (i + 1), num(askQ[i]));
			}
			q.put("NOWNUM", num(nowNum));
			q.put("HQTIME", time);
			q.put("DIFPOINT", num(spread));
			q.put("OTCSTATE", open() ? "开市" : "闭市");
			q.put("MODE", mode);
			return q;
		}
	}

	/** One K-line bar. */
	static final class Bar {
		final String time;
		double open, high, low, close, money;
		long volume, hold;

		Bar(String time, double open, long hold) {
			this.time = time;
			this.open = open;
			this.high = open;
			this.low = open;
			this.close = open;
			this.hold = hold;
		}

		void add(double p, long qty, int unit, long holdNow) {
			high = Math.max(high, p);
			low = Math.min(low, p);
			close = p;
			volume += qty;
			money += p * qty * unit;
			hold = holdNow;
		}
	}

	// ---------------------------------------------------------------- state

	static void init() {
		random = new Random(7);
		WARES.clear();
		add(new Ware("JQ", "AG100", "白银100", 4200.00, 1.00, 10));
		add(new Ware("JQ", "CU200", "电解铜", 52000.00, 10.00, 5));
		add(new Ware("JQ", "TEA300", "普洱茶", 860.00, 0.50, 100));
		add(new Ware("JQ", "CORN400", "东北玉米", 2350.00, 1.00, 10));
		add(new Ware("TZP", "600001", "黄金珠宝", 128.50, 0.01, 1));
		add(new Ware("TZP", "600002", "和田玉", 56.20, 0.01, 1));
		add(new Ware("TZP", "600003", "红木家具", 23.80, 0.01, 1));
		Ware offer = new Ware("TZP", "700001", "新品普洱", 10.00, 0.01, 1);
		offer.subscription = true;
		offer.reqPrice = 10.00;
		offer.minReq = 100;
		offer.reqLimit = 10000;
		add(offer);
		Ware xag = add(new Ware("OTC", "XAG", "现货白银", 4210.00, 1.00, 15));
		xag.spread = 8;
		Ware xau = add(new Ware("OTC", "XAU", "现货黄金", 275.50, 0.05, 100));
		xau.spread = 10;
		Ware cu = add(new Ware("OTC", "XCU", "现货铜", 51200.00, 10.00, 1));
		cu.spread = 6;
		for (Map<String, Ware> m : WARES.values()) {
			for (Ware w : m.values()) {
				backfill(w);
			}
		}
	}

	private static Ware add(Ware w) {
		WARES.computeIfAbsent(w.mode, k -> new LinkedHashMap<>()).put(w.id, w);
		return w;
	}

	/** Gives each ware a history: two hours of today's trades, then bars for every KTYPE leading up to them. */
	private static void backfill(Ware w) {
		LocalDateTime now = LocalDateTime.now();
		w.hold = 1000 + random.nextInt(5000);
		w.book();
		if (!w.subscription) {
			// One trade a minute, stamped with past times (there are no bars yet to take them).
			double p = w.set;
			for (int i = 120; i >= 1; i--) {
				p = clamp(w, p + (random.nextInt(5) - 2) * w.tick, w.limitDown(), w.limitUp());
				LocalDateTime t = now.minusMinutes(i);
				if (t.toLocalDate().equals(now.toLocalDate())) {
					w.trade(p, 1 + random.nextInt(30));
					w.minutes.get(w.minutes.size() - 1)[0] = t.format(DateTimeFormatter.ofPattern("HH:mm"));
					w.ticks.get(w.ticks.size() - 1)[0] = t.format(DateTimeFormatter.ofPattern("HHmmss"));
				}
			}
		}
		for (Map.Entry<String, Integer> e : KTYPES.entrySet()) {
			int minutes = e.getValue();
			List<Bar> list = new ArrayList<>();
			double p = w.set;
			for (int i = 299; i >= 1; i--) {
				Bar b = new Bar(barKey(minutes, back(minutes, now, i)), p, w.hold);
				for (int k = 0; k < 4; k++) {
					p = clamp(w, p + (random.nextInt(9) - 4) * w.tick * Math.max(1, Math.abs(minutes)) / 2, w.set * 0.7, w.set * 1.3);
					b.add(p, 1 + random.nextInt(80), w.unit, w.hold);
				}
				list.add(b);
			}
			// Shift the walk so that it ends where the current bar starts: yesterday's settlement
			// for day, week and month bars, the last price for minute bars.
			double end = minutes > 0 ? w.last : w.set;
			double shift = end - list.get(list.size() - 1).close;
			for (Bar b : list) {
				b.open += shift;
				b.high += shift;
				b.low += shift;
				b.close += shift;
				b.money = b.close * b.volume * w.unit;
			}
			Bar current = new Bar(barKey(minutes, now), end, w.hold);
			if (minutes <= 0 && w.volume > 0) {
				current.open = w.open;
				current.high = w.high;
				current.low = w.low;
				current.add(w.last, w.volume, w.unit, w.hold);
				current.money = w.amount * w.unit;
			}
			list.add(current);
			w.bars.put(e.getKey(), list);
		}
	}

	private static LocalDateTime back(int minutes, LocalDateTime now, int n) {
		if (minutes > 0) {
			return now.minusMinutes((long) minutes * n);
		}
		return minutes == 0 ? now.minusDays(n) : minutes == -1 ? now.minusWeeks(n) : now.minusMonths(n);
	}

	/** The HQTIME of the bar holding time t: yyyyMMddHHmm for minute bars, yyyyMMdd for day, week and month bars. */
	static String barKey(int minutes, LocalDateTime t) {
		if (minutes > 0) {
			LocalDateTime start = t.truncatedTo(ChronoUnit.HOURS).plusMinutes(t.getMinute() / minutes * minutes);
			if (minutes == 60) {
				start = t.truncatedTo(ChronoUnit.HOURS);
			}
			return start.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
		}
		LocalDate d = t.toLocalDate();
		if (minutes == -1) {
			d = d.with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY));
		} else if (minutes == -2) {
			d = d.withDayOfMonth(1);
		}
		return d.format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	private static double clamp(Ware w, double p, double lo, double hi) {
		return w.round(Math.max(lo, Math.min(hi, p)));
	}

	static boolean open() {
		String hm = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
		for (String[] s : SESSIONS) {
			if (hm.compareTo(s[0]) >= 0 && hm.compareTo(s[1]) <= 0) {
				return true;
			}
		}
		return false;
	}

	/** A ware of the given mode, refused when unknown. */
	static Ware ware(String mode, String id) {
		Map<String, Ware> m = WARES.get(mode);
		Ware w = m == null || id == null ? null : m.get(id.trim());
		if (w == null) {
			throw new Fail("商品" + (id == null ? "" : id) + "不存在");
		}
		return w;
	}

	/** A ware of any mode (the market codes are shared by the modes' quote screens). */
	static Ware anyWare(String mode, String id) {
		if (id != null && WARES.get(mode) != null && WARES.get(mode).containsKey(id.trim())) {
			return WARES.get(mode).get(id.trim());
		}
		for (Map<String, Ware> m : WARES.values()) {
			if (id != null && m.containsKey(id.trim())) {
				return m.get(id.trim());
			}
		}
		throw new Fail("商品" + (id == null ? "" : id) + "不存在");
	}

	static List<Ware> traded(String mode) {
		List<Ware> list = new ArrayList<>();
		for (Ware w : WARES.getOrDefault(mode, Collections.emptyMap()).values()) {
			if (!w.subscription) {
				list.add(w);
			}
		}
		return list;
	}

	/** Checks that an order price lies inside the limits and on the tick. */
	static void checkPrice(Ware w, double p) {
		if (p < w.limitDown() - 1e-9 || p > w.limitUp() + 1e-9) {
			throw new Fail("委托价格超出涨跌停板范围（" + money(w.limitDown()) + "～" + money(w.limitUp()) + "）");
		}
		if (!w.onTick(p)) {
			throw new Fail("委托价格必须是最小变动价位" + money(w.tick) + "的整数倍");
		}
	}

	static void checkOpen() {
		if (!open()) {
			throw new Fail("非交易时间");
		}
	}

	// ---------------------------------------------------------------- ticker

	static void startTicker(QuotePush push) {
		running = true;
		ticker = new Thread(() -> {
			while (running) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
				List<Map<String, String>> changed = new ArrayList<>();
				synchronized (TradeServer.LOCK) {
					if (open()) {
						for (Map<String, Ware> m : WARES.values()) {
							for (Ware w : m.values()) {
								if (!w.subscription && random.nextInt(10) < 7) {
									step(w);
									// The app keeps pushed JQ and OTC rows only.
									if (!"TZP".equals(w.mode)) {
										changed.add(w.quote());
									}
								}
							}
						}
					}
					Accounts.review();
				}
				if (!running) {
					return;
				}
				push.broadcast(changed);
			}
		}, "trade-server-ticker");
		ticker.setDaemon(true);
		ticker.start();
	}

	static void stopTicker() {
		running = false;
		if (ticker != null) {
			ticker.interrupt();
			ticker = null;
		}
	}

	/** One market trade of a ware, then the resting orders it may trigger. */
	private static void step(Ware w) {
		double p = clamp(w, w.last + (random.nextInt(5) - 2) * w.tick, w.limitDown(), w.limitUp());
		w.hold = Math.max(0, w.hold + random.nextInt(21) - 10);
		w.trade(p, 1 + random.nextInt(30));
		if ("JQ".equals(w.mode)) {
			JqDesk.onQuote(w);
		} else if ("TZP".equals(w.mode)) {
			TzpDesk.onQuote(w);
		} else {
			OtcDesk.onQuote(w);
		}
	}

	// ---------------------------------------------------------------- answers

	static Map<String, Object> sections(Req r) {
		Map<String, Object> m = ok();
		List<Map<String, String>> list = new ArrayList<>();
		for (String[] s : SESSIONS) {
			list.add(row("BEGINTIME", s[0], "ENDTIME", s[1]));
		}
		m.put("SECTIONS", list);
		return m;
	}

	/** MT2001: the quote board of the request's mode. */
	static Map<String, Object> board(Req r) {
		List<String[]> rows = new ArrayList<>();
		for (Ware w : traded(r.mode())) {
			rows.add(TradeServer.cells(QUOTE, w.quote()));
		}
		return table(QUOTE, rows);
	}

	/** MT2003: the quotes of the wares named in WARES. */
	static Map<String, Object> chosen(Req r) {
		List<Map<String, String>> rows = new ArrayList<>();
		String wares = r.get("WARES") != null ? r.get("WARES") : r.get("WAREID");
		if (wares != null) {
			for (String id : wares.split(",")) {
				if (!id.trim().isEmpty()) {
					try {
						rows.add(anyWare(r.mode(), id).quote());
					} catch (Fail f) {
						// an unknown code in a stored selection is left out
					}
				}
			}
		}
		return objects(rows);
	}

	/** MT2006: the header quote of one ware. */
	static Map<String, Object> single(Req r) {
		List<Map<String, String>> rows = new ArrayList<>();
		rows.add(anyWare(r.mode(), r.get("WAREID")).quote());
		return objects(rows);
	}

	/** MT2002: the latest ticks, oldest first and timed HH:mm:ss, as the chart screens add pushed ones below. */
	static Map<String, Object> ticks(Req r) {
		Ware w = anyWare(r.mode(), r.get("WAREID"));
		int n = r.intOr("ROWS", 50);
		List<String[]> rows = new ArrayList<>();
		for (int i = Math.max(0, w.ticks.size() - n); i < w.ticks.size(); i++) {
			String[] t = w.ticks.get(i);
			rows.add(new String[] { t[0].substring(0, 2) + ":" + t[0].substring(2, 4) + ":" + t[0].substring(4), t[1], t[2], w.id });
		}
		return table(new String[] { "HQTIME", "NEWPRICE", "NOWNUM", "WAREID" }, rows);
	}

	/** MT2004: today's minute line. */
	static Map<String, Object> timesharing(Req r) {
		Ware w = anyWare(r.mode(), r.get("WAREID"));
		String[] header = { "HQTIME", "NEWPRICE", "AVGPRICE", "NOWNUM", "SETPRICE", "HIGHPRICE", "LOWPRICE", "CONTNUM",
				"RAISELOSE", "ZDF" };
		List<String[]> rows = new ArrayList<>();
		for (String[] m : w.minutes) {
			double p = Double.parseDouble(m[1]);
			rows.add(new String[] { m[0], m[1], m[2], m[3], money(w.set), m[4], m[5], m[6], money(p - w.set),
					money((p - w.set) / w.set * 100) });
		}
		Map<String, Object> a = table(header, rows);
		a.put("WAREID", w.id);
		return a;
	}

	/** MT2005: five-level depth. */
	static Map<String, Object> depth(Req r) {
		Ware w = anyWare(r.mode(), r.get("WAREID"));
		Map<String, String> q = w.quote();
		Map<String, String> d = new LinkedHashMap<>();
		for (String side : new String[] { "BUYPRICE", "BUYQTY", "SALPRICE", "SALQTY" }) {
			for (int i = 1; i <= 5; i++) {
				d.put(side + i, q.get(side + i));
			}
		}
		List<Map<String, String>> rows = new ArrayList<>();
		rows.add(d);
		Map<String, Object> a = objects(rows);
		a.put("WAREID", w.id);
		a.put("YSETPRICE", money(w.set));
		return a;
	}

	/** MT2007: one page of K-line bars (PAGE 1 = newest), ascending in time, with SIZE = all bars. */
	static Map<String, Object> kline(Req r) {
		Ware w = anyWare(r.mode(), r.get("WAREID"));
		String type = r.get("KTYPE") != null && KTYPES.containsKey(r.get("KTYPE")) ? r.get("KTYPE") : "E";
		List<Bar> all = w.bars.get(type);
		int rows = Math.max(1, r.intOr("ROWS", 100));
		int page = Math.max(1, r.intOr("PAGE", 1));
		int to = Math.max(0, all.size() - (page - 1) * rows);
		int from = Math.max(0, to - rows);
		String[] header = { "HQTIME", "OPENPRICE", "HIGHPRICE", "LOWPRICE", "CLOSEPRICE", "AVG5", "AVG10", "AVG20",
				"AVG30", "CONTNUM", "CONTMONEY", "HOLDNUM", "RAISELOSS", "UPRATE", "YAVGPRICE", "ZCNUM" };
		List<String[]> list = new ArrayList<>();
		for (int i = from; i < to; i++) {
			Bar b = all.get(i);
			double prev = i > 0 ? all.get(i - 1).close : b.open;
			long prevHold = i > 0 ? all.get(i - 1).hold : b.hold;
			list.add(new String[] { b.time, money(b.open), money(b.high), money(b.low), money(b.close), money(ma(all, i, 5)),
					money(ma(all, i, 10)), money(ma(all, i, 20)), money(ma(all, i, 30)), num(b.volume), money(b.money),
					num(b.hold), money(b.close - prev), money((b.close - prev) / prev * 100), money(prev),
					num(b.hold - prevHold) });
		}
		Map<String, Object> a = table(header, list);
		a.put("SIZE", num(all.size()));
		if (list.isEmpty()) {
			a.put("DATAS", new ArrayList<>());
		}
		return a;
	}

	private static double ma(List<Bar> all, int i, int n) {
		double s = 0;
		int k = 0;
		for (int j = i; j >= 0 && k < n; j--, k++) {
			s += all.get(j).close;
		}
		return s / k;
	}

	/** MT2008: an OTC ware's trading parameters, in points (ticks). */
	static Map<String, Object> otcParameters(Req r) {
		Ware w = ware("OTC", r.get("WAREID"));
		List<Map<String, String>> rows = new ArrayList<>();
		rows.add(row("WAREID", w.id, "MAXDIFPOINT", num(OtcDesk.MAX_SLIP), "DEFAULTDIFPOINT", num(OtcDesk.DEFAULT_SLIP),
				"MINCHANGEPRICE", money(w.tick), "BUYZHIYINGDC", num(OtcDesk.STOP_GAP), "BUYZHISUNDC", num(OtcDesk.STOP_GAP),
				"SALEZHIYINGDC", num(OtcDesk.STOP_GAP), "SALEZHISUNDC", num(OtcDesk.STOP_GAP), "BUYMAXDIFPOINT",
				num(OtcDesk.MAX_SLIP), "BUYMINDIFPOINT", "0", "SALEMAXDIFPOINT", num(OtcDesk.MAX_SLIP), "SALEMINDIFPOINT", "0"));
		return objects(rows);
	}
}
