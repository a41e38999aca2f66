// Part of the stand-in for the app's trading backend, which can't be had: devices and their
// signatures, check codes and one-time tokens, the accounts of each mode with their passwords,
// sessions, funds and bank cards, and the answers MT1001/1003-1005/1008/1009 and MTZJ9001-90012.
package stubs.server;

import static stubs.server.TradeServer.money;
import static stubs.server.TradeServer.nowTime;
import static stubs.server.TradeServer.objects;
import static stubs.server.TradeServer.ok;
import static stubs.server.TradeServer.row;
import static stubs.server.TradeServer.today;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.TradeServer.Fail;
import stubs.server.TradeServer.Req;

final class Accounts {

	/** Transfers above this amount wait for review (STATE 21106) and are settled by the ticker. */
	static final double REVIEW_ABOVE = 50000.00;
	private static final long REVIEW_SECONDS = 10;

	static final Map<String, Device> DEVICES = new HashMap<>();
	/** mode → account id → account. */
	static final Map<String, Map<String, Account>> ACCOUNTS = new HashMap<>();
	/** Every PWDINDEX issued and not logged out → its account; a superseded one still maps, to be told apart from an unknown one. */
	static final Map<String, Account> SESSIONS = new HashMap<>();
	static final Set<String> TOKENS = new HashSet<>();
	private static final SecureRandom RANDOM = new SecureRandom();
	private static int waterNo;

	static final class Device {
		final String signature;
		final Map<String, String> info = new HashMap<>();
		String checkCode;

		Device(String signature) {
			this.signature = signature;
		}
	}

	static final class Account {
		final String mode, id, name;
		String tradePwd, fundsPwd, bankPwd;
		final String bankCard;
		double bank = 500000.00;
		/** Funds at the start of the day, and today's deposits, withdrawals and fees. */
		double start = 1000000.00, in, out, fee;
		/** JQ and OTC: realised P/L of closed positions; TZP: net cash of buys and sells. */
		double traded;
		/** Money held back for resting orders (margin and fee, or a TZP buy's cost). */
		double frozen;
		String pwdIndex;
		/** OTC only: the trader id issued at login, and the customer ids sent with each order. */
		String traderId, perCustId, perCustNo;
		final List<Transfer> transfers = new ArrayList<>();

		Account(String mode, String id, String name, String tradePwd, String fundsPwd, String bankPwd, String bankCard) {
			this.mode = mode;
			this.id = id;
			this.name = name;
			this.tradePwd = tradePwd;
			this.fundsPwd = fundsPwd;
			this.bankPwd = bankPwd;
			this.bankCard = bankCard;
		}

		/** Cash after today's movements, before margin and floating P/L. */
		double balance() {
			return start + in - out - fee + traded;
		}

		double margin() {
			return "JQ".equals(mode) ? JqDesk.margin(this) : "OTC".equals(mode) ? OtcDesk.margin(this) : 0;
		}

		double floating() {
			return "JQ".equals(mode) ? JqDesk.floating(this) : "OTC".equals(mode) ? OtcDesk.floating(this) : 0;
		}

		/** What new orders may use: the balance less margin, frozen money and any floating loss. */
		double available() {
			return balance() - margin() - frozen + Math.min(0, floating());
		}

		double withdrawable() {
			return Math.max(0, available());
		}

		/** Refuses an order whose cost the available money can't cover. */
		void cover(double amount) {
			if (amount > available() + 1e-6) {
				throw new Fail("可用资金不足，需要" + money(amount) + "，可用" + money(available()));
			}
		}

		/** Holds back money for a resting order. */
		void freeze(double amount) {
			cover(amount);
			frozen += amount;
		}
	}

	static final class Transfer {
		final String waterId, date, time;
		final boolean deposit;
		final double amount;
		final LocalDateTime at = LocalDateTime.now();
		/** CHECKSTATE 1 = reviewed (WATERSTATE 0 done), 0 = waiting for review. */
		String checkState, waterState;

		Transfer(String waterId, boolean deposit, double amount, boolean reviewed) {
			this.waterId = waterId;
			this.deposit = deposit;
			this.amount = amount;
			this.date = today();
			this.time = nowTime();
			this.checkState = reviewed ? "1" : "0";
			this.waterState = reviewed ? "0" : "1";
		}
	}

	static void init() {
		DEVICES.clear();
		ACCOUNTS.clear();
		SESSIONS.clear();
		TOKENS.clear();
		waterNo = 0;
		add(new Account("JQ", "100001", "张明", "111111", "222222", "333333", "6222020200112233441"));
		add(new Account("JQ", "100002", "李华", "111111", "222222", "333333", "6222020200112233442"));
		add(new Account("TZP", "200001", "王芳", "111111", "222222", "333333", "6222020200112233443"));
		Account otc = add(new Account("OTC", "300001", "赵强", "111111", "222222", "333333", "6222020200112233444"));
		otc.traderId = "T300001";
		otc.perCustId = "C300001";
		otc.perCustNo = "800300001";
	}

	private static Account add(Account a) {
		ACCOUNTS.computeIfAbsent(a.mode, k -> new LinkedHashMap<>()).put(a.id, a);
		return a;
	}

	static String hex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x));
		}
		return sb.toString();
	}

	/** The device the request is signed by; an unknown SIGNATURE gets 102 so the app registers again. */
	static Device device(Req r) {
		Device d = r.get("SIGNATURE") == null ? null : DEVICES.get(r.get("SIGNATURE"));
		if (d == null) {
			throw new Fail("102", "设备未注册或签名已失效");
		}
		return d;
	}

	/** The account of a logged-in session: TRADEPWD carries the PWDINDEX; 108 when it is unknown or superseded. */
	static Account session(Req r, String mode) {
		String index = r.get("TRADEPWD");
		if (index == null && r.get("TRADERID") != null) {
			// the TZP history queries (MTTZP1005/1012/1014/1020) send only TRADERID: the account's live session stands for them
			Account byId = ACCOUNTS.getOrDefault(mode, new HashMap<>()).get(r.get("TRADERID"));
			index = byId == null ? null : byId.pwdIndex;
		}
		Account a = index == null ? null : SESSIONS.get(index);
		if (a == null || !a.mode.equals(mode)) {
			throw new Fail("108", "登录已失效，请重新登录");
		}
		if (!index.equals(a.pwdIndex)) {
			throw new Fail("108", "您的账号已在其他终端登录");
		}
		String trader = r.get("TRADERID");
		if (trader != null && !trader.equals("OTC".equals(mode) ? a.traderId : a.id)) {
			throw new Fail("108", "登录信息与账号不符，请重新登录");
		}
		return a;
	}

	/** Spends a one-time token from MT1009; a used or unknown one is refused. */
	static void useToken(Req r) {
		String t = r.get("TOKEN");
		if (t == null || !TOKENS.remove(t)) {
			throw new Fail("令牌无效或已使用，请重新提交");
		}
	}

	// ---------------------------------------------------------------- MT100x

	static Map<String, Object> registerDevice(Req r) {
		Device d = new Device(hex(16));
		for (String k : new String[] { "BRAND", "MODEL", "OS", "OSVERSION", "SCREEN", "RESOLUTION", "MIDU", "UQID", "OSID",
				"TVERSION", "TYPE" }) {
			if (r.get(k) != null) {
				d.info.put(k, r.get(k));
			}
		}
		DEVICES.put(d.signature, d);
		Map<String, Object> m = ok("注册成功");
		m.put("SIGNATURE", d.signature);
		// B: the risk note and the agreement are shown until the user has agreed once.
		m.put("RISKFLAG", "B");
		m.put("AGREEFLAG", "B");
		return m;
	}

	static Map<String, Object> checkCode(Req r) {
		Device d = device(r);
		d.checkCode = String.format("%04d", RANDOM.nextInt(10000));
		Map<String, Object> m = ok();
		m.put("CONTENT", d.checkCode);
		return m;
	}

	/** JQ/TZP login (MT1003) and, through OtcDesk, the OTC login: checks and starts a session. */
	static Account logIn(Req r, String mode, String id) {
		Device d = device(r);
		String code = r.get("RANDOMNO");
		if (code != null && !code.trim().isEmpty() && d.checkCode != null && !code.trim().equals(d.checkCode)) {
			throw new Fail("验证码错误");
		}
		Account a = ACCOUNTS.getOrDefault(mode, new HashMap<>()).get(id == null ? "" : id.trim());
		if (a == null || !a.tradePwd.equals(r.get("TRADEPWD"))) {
			throw new Fail("交易账号或交易密码错误");
		}
		d.checkCode = null;
		a.pwdIndex = hex(16);
		SESSIONS.put(a.pwdIndex, a);
		return a;
	}

	static Map<String, Object> login(Req r) {
		Account a = logIn(r, r.mode(), r.get("TRADERID"));
		Map<String, Object> m = ok("登录成功");
		m.put("PWDINDEX", a.pwdIndex);
		m.put("TRADERNAME", a.name);
		return m;
	}

	static Map<String, Object> logout(Req r) {
		String index = r.get("PWDINDEX");
		Account a = index == null ? null : SESSIONS.remove(index);
		if (a != null && index.equals(a.pwdIndex)) {
			a.pwdIndex = null;
		}
		return ok("已退出");
	}

	/** MT1004: the trade password of JQ or TZP; TRADEPWD is the old password itself. */
	static Map<String, Object> changeTradePassword(Req r) {
		Account a = ACCOUNTS.getOrDefault(r.mode(), new HashMap<>()).get(r.get("TRADERID"));
		return changePassword(a, r.get("TRADEPWD"), r.get("NEWPWD"));
	}

	static Map<String, Object> changePassword(Account a, String old, String fresh) {
		if (a == null || !a.tradePwd.equals(old)) {
			throw new Fail("原交易密码错误");
		}
		checkNewPassword(fresh);
		a.tradePwd = fresh;
		return ok("交易密码修改成功");
	}

	private static void checkNewPassword(String fresh) {
		if (fresh == null || !fresh.matches("[0-9A-Za-z]{6,16}")) {
			throw new Fail("新密码须为6至16位字母或数字");
		}
	}

	static Map<String, Object> token(Req r) {
		device(r);
		String t = hex(8);
		TOKENS.add(t);
		Map<String, Object> m = ok();
		m.put("TOKEN", t);
		return m;
	}

	// ---------------------------------------------------------------- MTZJ funds and bank

	/** The account named by CUSTTRADEID in the request's mode (an OTC account also by its trader id). */
	private static Account custAccount(Req r) {
		String id = r.get("CUSTTRADEID");
		for (Account a : ACCOUNTS.getOrDefault(r.mode(), new HashMap<>()).values()) {
			if (a.id.equals(id) || id != null && id.equals(a.traderId)) {
				return a;
			}
		}
		throw new Fail("资金账号不存在");
	}

	/** Checks every password the request carries; at least one must be given. */
	private static Account checked(Req r) {
		Account a = custAccount(r);
		String funds = r.get("CUSTMONEYPWD");
		String bank = r.get("CUSTBANKPASS");
		if (empty(funds) && empty(bank)) {
			throw new Fail("请输入密码");
		}
		if (!empty(funds) && !funds.equals(a.fundsPwd)) {
			throw new Fail("资金密码错误");
		}
		if (!empty(bank) && !bank.equals(a.bankPwd)) {
			throw new Fail("银行密码错误");
		}
		return a;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	static Map<String, Object> fundsLogin(Req r) {
		Account a = custAccount(r);
		if (!a.fundsPwd.equals(r.get("CUSTMONEYPWD"))) {
			throw new Fail("资金密码错误");
		}
		Map<String, Object> m = ok("登录成功");
		m.put("BANKID", "0102");
		m.put("BANKNAME", "中国工商银行");
		m.put("BANKTYPE", "1");
		m.put("COMPID", "E158");
		m.put("CUSTBANKACCTNO", a.bankCard);
		m.put("IFRATE", "N");
		m.put("MONEYTYPE", "0");
		return m;
	}

	/** MTZJ90012: withdrawals need the funds password (PASSTYPE 0); deposits and bank queries the bank password (1). */
	static Map<String, Object> passwordRule(Req r) {
		custAccount(r);
		Map<String, Object> m = ok();
		m.put("NEEDFLAG", "Y");
		m.put("PASSTYPE", "0".equals(r.get("IOTYPE")) ? "0" : "1");
		return m;
	}

	static Map<String, Object> bankBalance(Req r) {
		Account a = checked(r);
		Map<String, Object> m = ok();
		m.put("BANKENABLEMONEY", money(a.bank));
		m.put("BANKEOUTMONEY", money(a.bank));
		return m;
	}

	static Map<String, Object> marketFunds(Req r) {
		Account a = checked(r);
		Map<String, Object> m = ok();
		m.put("COMPENABLEMONEY", money(Math.max(0, a.available())));
		m.put("COMPOUTMONEY", money(a.withdrawable()));
		return m;
	}

	static Map<String, Object> changeFundsPassword(Req r) {
		Account a = custAccount(r);
		if (!a.fundsPwd.equals(r.get("CUSTMONEYPWD"))) {
			throw new Fail("原资金密码错误");
		}
		checkNewPassword(r.get("NCUSTMONEYPWD"));
		a.fundsPwd = r.get("NCUSTMONEYPWD");
		return ok("资金密码修改成功");
	}

	/** MTZJ9004 (deposit, bank → market) and MTZJ9005 (withdrawal, market → bank). */
	static Map<String, Object> transfer(Req r, boolean deposit) {
		Account a = checked(r);
		double amount = r.amount("CHANGEMONEY", "转账金额");
		if (amount <= 0 || Math.abs(amount * 100 - Math.rint(amount * 100)) > 1e-6) {
			throw new Fail("转账金额须为大于0且最多两位小数的金额");
		}
		useToken(r);
		if (deposit && amount > a.bank + 1e-6) {
			throw new Fail("银行卡余额不足，可用" + money(a.bank));
		}
		if (!deposit && amount > a.withdrawable() + 1e-6) {
			throw new Fail("可出资金不足，可出" + money(a.withdrawable()));
		}
		boolean review = amount > REVIEW_ABOVE;
		Transfer t = new Transfer(String.format("%s%06d", today(), ++waterNo), deposit, amount, !review);
		a.transfers.add(t);
		// The paying side is debited at once; the receiving side is credited now or after review.
		if (deposit) {
			a.bank -= amount;
			if (!review) {
				a.in += amount;
			}
		} else {
			a.out += amount;
			if (!review) {
				a.bank += amount;
			}
		}
		if (review) {
			return TradeServer.fail("21106", (deposit ? "入金" : "出金") + "申请已受理，金额超过" + money(REVIEW_ABOVE) + "，等待审核");
		}
		return ok(deposit ? "入金成功" : "出金成功");
	}

	/** Settles the transfers that have waited for review long enough (called by the ticker). */
	static void review() {
		LocalDateTime due = LocalDateTime.now().minusSeconds(REVIEW_SECONDS);
		for (Map<String, Account> m : ACCOUNTS.values()) {
			for (Account a : m.values()) {
				for (Transfer t : a.transfers) {
					if ("0".equals(t.checkState) && t.at.isBefore(due)) {
						t.checkState = "1";
						t.waterState = "0";
						if (t.deposit) {
							a.in += t.amount;
						} else {
							a.bank += t.amount;
						}
					}
				}
			}
		}
	}

	/** MTZJ9002: today's transfers, newest first. */
	static Map<String, Object> transfers(Req r) {
		Account a = checked(r);
		List<Map<String, String>> rows = new ArrayList<>();
		for (int i = a.transfers.size() - 1; i >= 0; i--) {
			Transfer t = a.transfers.get(i);
			if (t.date.equals(today())) {
				rows.add(row("COMPWATERID", t.waterId, "TRADEDATE", t.date, "TRADETIME", t.time, "TRADETYPE",
						t.deposit ? "1" : "0", "CHANGEMONEY", money(t.amount), "CHECKSTATE", t.checkState, "WATERSTATE",
						t.waterState));
			}
		}
		return objects(rows);
	}
}
