package standin;

import java.io.IOException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/, not the real server).
 * The margin business of the credit accounts (kind 2): the stocks of market.txt with their terms
 * and the limits in margin.txt. Orders (12104, 1026 the kind: 101 collateral buy, 102 collateral
 * sell, 301 financed buy, 302 sell to repay, 304 short sell, 305 buy to return, 303 cash
 * repayment, 306 stock return) are checked against cash, holdings, limits and debts, fill at once
 * at the market price when marketable and change cash, holdings and the financing and
 * short-selling contracts; 12102 gives a code's name, price and the most a kind allows; 12106
 * cancels an open order. 12234 lists an ordinary account's holder accounts (password checked);
 * 12112 moves collateral between it and the credit account, 12114 cancels that. The lists: 12092
 * open orders, 12122 / 12126 today's orders / deals, 12142 / 12144 all orders / deals, 12146 fund
 * flow, 12148 debt flow, 12096 credit assets, 12098 holdings, 12130 lendable stock, 12132 margin
 * targets, 12138 collateral, 12140 open transfers, 12180 / 12466 today's / all transfers, 12152 /
 * 12154 the financing / short-selling contracts. Lists page and take dates as CashBao.page does.
 */
class Margin
{
	/** A stock of market.txt with its margin terms; lendable changes as short sales borrow and give back. */
	static class Stock
	{
		String code, name;
		long price, lendable;
		boolean finance, shortable;
		int rate;
	}

	static final Map<String, Stock> stocks = new LinkedHashMap<String, Stock>();
	/** Financing and short-selling limits in cents, by account. */
	static final Map<String, long[]> limits = new HashMap<String, long[]>();
	static final Map<Integer, String> KINDS = new HashMap<Integer, String>();

	static void register(TradeDesk desk) throws IOException
	{
		String[] names = { "普通买入", "普通卖出", "融资买入", "卖券还款", "现金还款", "融券卖出", "买券还券", "现券还券" };
		int[] kinds = { 101, 102, 301, 302, 303, 304, 305, 306 };
		for (int i = 0; i < kinds.length; i++)
			KINDS.put(kinds[i], names[i]);
		for (String[] f : StandInServer.data("market.txt"))
			if (f[0].equals("stock"))
			{
				Stock s = new Stock();
				s.code = f[1];
				s.name = f[2];
				s.price = cents(f[3]);
				stocks.put(s.code, s);
			}
		for (String[] f : StandInServer.data("margin.txt"))
			if (f[0].equals("margin"))
			{
				Stock s = stocks.get(f[1]);
				s.finance = f[2].equals("1");
				s.shortable = f[3].equals("1");
				s.lendable = Long.parseLong(f[4]);
				s.rate = Integer.parseInt(f[5]);
			}
			else if (f[0].equals("limit"))
				limits.put(f[1], new long[] { cents(f[2]), cents(f[3]) });
		desk.handlers.put("12102", (q, r) -> {
			TradeDesk.Account a = credit(desk, q);
			int kind = CashBao.number(q.get("1026"), 0);
			if (a == null)
				return r.fail("请以信用账户登录");
			if (kind == 303)
				return r.row("1462", yuan(Math.min(a.cash, financeDebt(a))));
			Stock s = stocks.get(q.getOrDefault("1036", ""));
			if (s == null)
				return r.fail("证券代码不存在");
			long price = cents(q.get("1041"));
			return r.row("1037", s.name, "1181", yuan(s.price), "1462", String.valueOf(most(a, s, kind, price > 0 ? price : s.price)));
		});
		desk.handlers.put("12104", (q, r) -> order(desk, q, r));
		desk.handlers.put("12106", (q, r) -> {
			TradeDesk.Account a = credit(desk, q);
			Map<String, String> o = a == null ? null : find(a.orders, q.get("1042"));
			if (o == null)
				return r.fail("委托不存在");
			if (!o.get("1043").equals("已报"))
				return r.fail("该委托" + o.get("1043") + "，不能撤单");
			o.put("1043", "已撤");
			o.put("1214", "0");
			return r.row("1208", "委托" + o.get("1042") + "已撤单");
		});
		desk.handlers.put("12234", (q, r) -> {
			TradeDesk.Account o = desk.accounts.get(q.getOrDefault("1016", ""));
			if (o == null)
				return r.fail("账号不存在");
			if (!o.password.equals(q.get("1030")))
				return r.fail("账号或密码错误");
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (String[] h : o.holders)
				rows.add(CashBao.row("1016", o.id, "1021", h[0], "1019", h[1], "1394", h[2], "1005", o.branch));
			return r.section(new String[] { "1016", "1021", "1019", "1394", "1005" }, rows);
		});
		desk.handlers.put("12112", (q, r) -> transfer(desk, q, r));
		desk.handlers.put("12114", (q, r) -> {
			TradeDesk.Account a = credit(desk, q);
			Map<String, String> t = a == null ? null : find(CashBao.rows(a, "transfer"), q.get("1042"));
			if (t == null || !t.get("1043").equals("已报"))
				return r.fail("该划转不能撤单");
			TradeDesk.Account o = desk.accounts.get(t.get("1016"));
			boolean in = t.get("1026").equals("1");
			if (!move(in ? a : o, in ? o : a, t.get("1036"), Long.parseLong(t.get("1040"))))
				return r.fail("可撤回数量不足");
			t.put("1043", "已撤");
			t.put("1214", "0");
			return r.row("1208", "划转" + t.get("1042") + "已撤单");
		});
		list(desk, "12092", a -> today(a.orders, "已报"));
		list(desk, "12122", a -> today(a.orders, null));
		list(desk, "12126", a -> today(a.deals, null));
		list(desk, "12142", a -> a.orders);
		list(desk, "12144", a -> a.deals);
		list(desk, "12146", a -> CashBao.rows(a, "flow"));
		list(desk, "12148", a -> CashBao.rows(a, "debtFlow"));
		list(desk, "12152", a -> CashBao.rows(a, "finance"));
		list(desk, "12154", a -> CashBao.rows(a, "short"));
		list(desk, "12140", a -> today(CashBao.rows(a, "transfer"), "已报"));
		list(desk, "12180", a -> today(CashBao.rows(a, "transfer"), null));
		list(desk, "12466", a -> CashBao.rows(a, "transfer"));
		list(desk, "12096", a -> {
			long value = 0;
			for (Map.Entry<String, Long> h : a.holdings.entrySet())
				if (stocks.containsKey(h.getKey()))
					value += stocks.get(h.getKey()).price * h.getValue();
			long debt = financeDebt(a) + shortValue(a);
			long[] limit = limits.getOrDefault(a.id, new long[2]);
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			rows.add(CashBao.row("1066", yuan(a.cash + value), "1078", yuan(a.cash), "1065", yuan(value), "1067", yuan(financeDebt(a)), "1068", yuan(shortValue(a)),
					"1069", debt == 0 ? "-" : String.format("%.2f%%", (a.cash + value) * 100.0 / debt), "1070", yuan(limit[0] - financeDebt(a)), "1071", yuan(limit[1] - shortValue(a))));
			return rows;
		});
		list(desk, "12098", a -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map.Entry<String, Long> h : a.holdings.entrySet())
			{
				Stock s = stocks.get(h.getKey());
				if (h.getValue() > 0)
					rows.add(CashBao.row("1036", h.getKey(), "1037", s == null ? "" : s.name, "1040", String.valueOf(h.getValue()), "1181", s == null ? "" : yuan(s.price),
							"1065", s == null ? "" : yuan(s.price * h.getValue())));
			}
			return rows;
		});
		list(desk, "12130", a -> stockRows(s -> s.shortable));
		list(desk, "12138", a -> stockRows(s -> s.rate > 0));
		list(desk, "12132", a -> stockRows(s -> s.finance || s.shortable));
	}

	interface Rows
	{
		List<Map<String, String>> of(TradeDesk.Account a);
	}

	private static void list(TradeDesk desk, String function, Rows rows)
	{
		desk.handlers.put(function, (q, r) -> {
			TradeDesk.Account a = credit(desk, q);
			return CashBao.page(q, r, a == null ? null : rows.of(a));
		});
	}

	/** The stocks that pass, each with its name, price, margin targets, lendable stock and collateral rate. */
	private static List<Map<String, String>> stockRows(java.util.function.Predicate<Stock> pass)
	{
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Stock s : stocks.values())
			if (pass.test(s))
				rows.add(CashBao.row("1036", s.code, "1037", s.name, "1181", yuan(s.price), "1074", s.finance ? "是" : "否", "1075", s.shortable ? "是" : "否",
						"1076", String.valueOf(s.lendable), "1077", s.rate + "%"));
		return rows;
	}

	/** The session's account when it is a credit account, else null. */
	static TradeDesk.Account credit(TradeDesk desk, Map<String, String> q)
	{
		TradeDesk.Account a = desk.session(q);
		return a != null && a.kind == 2 ? a : null;
	}

	private static TradeDesk.Text order(TradeDesk desk, Map<String, String> q, TradeDesk.Text r)
	{
		TradeDesk.Account a = credit(desk, q);
		int kind = CashBao.number(q.get("1026"), 0);
		if (a == null)
			return r.fail("请以信用账户登录");
		if (!KINDS.containsKey(kind))
			return r.fail("不支持的业务类型");
		if (kind == 303)
		{
			long amount = cents(q.get("1040"));
			if (amount <= 0 || amount > Math.min(a.cash, financeDebt(a)))
				return r.fail("还款金额须大于0且不超过" + yuan(Math.min(a.cash, financeDebt(a))));
			cash(a, -amount, "现金还款", null);
			repay(a, amount, null);
			return r.row("1208", "现金还款成功，归还" + yuan(amount) + "元");
		}
		Stock s = stocks.get(q.getOrDefault("1036", ""));
		if (s == null)
			return r.fail("证券代码不存在");
		long count = CashBao.number(q.get("1040"), 0), price = kind == 306 ? s.price : cents(q.get("1041"));
		if (count <= 0 || price <= 0)
			return r.fail("价格和数量须大于0");
		long most = most(a, s, kind, price);
		if (count > most)
			return r.fail(KINDS.get(kind) + "最多" + most + "股");
		if (kind == 306)
		{
			move(a, null, s.code, count);
			giveBack(a, s, count, KINDS.get(kind));
			return r.row("1208", "现券还券成功，归还" + s.name + count + "股");
		}
		String number = CashBao.next();
		Map<String, String> o = CashBao.row("1042", number, "1287", CashBao.today(), "1039", now(), "1036", s.code, "1037", s.name, "1026", String.valueOf(kind), "1027", KINDS.get(kind),
				"1041", yuan(price), "1040", String.valueOf(count), "1047", "0", "1043", "已报", "1214", "1");
		a.orders.add(o);
		boolean buy = kind == 101 || kind == 301 || kind == 305;
		if (buy ? price >= s.price : price <= s.price)
			fill(a, s, o, kind, count);
		return r.row("1042", number, "1208", KINDS.get(kind) + "委托已提交");
	}

	/** The most of this stock this kind allows now, at this price. */
	static long most(TradeDesk.Account a, Stock s, int kind, long price)
	{
		long held = a.holdings.getOrDefault(s.code, 0L), owed = owed(a, s.code);
		long[] limit = limits.getOrDefault(a.id, new long[2]);
		switch (kind)
		{
		case 101:
			return a.cash / price;
		case 301:
			return s.finance ? Math.max(0, limit[0] - financeDebt(a)) / price : 0;
		case 304:
			return s.shortable ? Math.min(s.lendable, Math.max(0, limit[1] - shortValue(a)) / price) : 0;
		case 305:
			return Math.min(owed, a.cash / price);
		case 306:
			return Math.min(owed, held);
		default:
			return held;
		}
	}

	private static void fill(TradeDesk.Account a, Stock s, Map<String, String> o, int kind, long count)
	{
		long amount = s.price * count;
		o.put("1047", String.valueOf(count));
		o.put("1043", "已成");
		o.put("1214", "0");
		a.deals.add(CashBao.row("1050", CashBao.next(), "1042", o.get("1042"), "1287", o.get("1287"), "1046", now(), "1036", s.code, "1037", s.name, "1027", o.get("1027"),
				"1048", yuan(s.price), "1047", String.valueOf(count), "1049", yuan(amount)));
		if (kind == 101 || kind == 301)
			move(null, a, s.code, count);
		else if (kind == 102 || kind == 302)
			move(a, null, s.code, count);
		if (kind == 301)
		{
			CashBao.rows(a, "finance").add(CashBao.row("1287", o.get("1287"), "1042", o.get("1042"), "1036", s.code, "1037", s.name, "1040", String.valueOf(count),
					"1049", yuan(amount), "1072", yuan(amount)));
			debt(a, o.get("1027"), s, yuan(amount), 0);
		}
		else if (kind == 302)
		{
			long left = repay(a, amount, s);
			if (left > 0)
				cash(a, left, o.get("1027"), s);
		}
		else if (kind == 304)
		{
			cash(a, amount, o.get("1027"), s);
			s.lendable -= count;
			CashBao.rows(a, "short").add(CashBao.row("1287", o.get("1287"), "1042", o.get("1042"), "1036", s.code, "1037", s.name, "1040", String.valueOf(count),
					"1041", yuan(s.price), "1073", String.valueOf(count)));
			debt(a, o.get("1027"), s, "0.00", count);
		}
		else
		{
			cash(a, kind == 102 ? amount : -amount, o.get("1027"), s);
			if (kind == 305)
				giveBack(a, s, count, o.get("1027"));
		}
	}

	/** Pays the financing contracts, oldest first, with this amount; gives back what is left over. */
	private static long repay(TradeDesk.Account a, long amount, Stock s)
	{
		long left = amount;
		for (Map<String, String> c : CashBao.rows(a, "finance"))
		{
			long pay = Math.min(left, cents(c.get("1072")));
			c.put("1072", yuan(cents(c.get("1072")) - pay));
			left -= pay;
		}
		debt(a, s == null ? "现金还款" : "卖券还款", s, yuan(left - amount), 0);
		return left;
	}

	/** Returns borrowed stock to the short-selling contracts of its code, oldest first. */
	private static void giveBack(TradeDesk.Account a, Stock s, long count, String what)
	{
		long left = count;
		for (Map<String, String> c : CashBao.rows(a, "short"))
			if (c.get("1036").equals(s.code))
			{
				long back = Math.min(left, Long.parseLong(c.get("1073")));
				c.put("1073", String.valueOf(Long.parseLong(c.get("1073")) - back));
				left -= back;
			}
		s.lendable += count;
		debt(a, what, s, "0.00", -count);
	}

	private static void cash(TradeDesk.Account a, long change, String what, Stock s)
	{
		a.cash += change;
		CashBao.rows(a, "flow").add(CashBao.row("1287", CashBao.today(), "1039", now(), "1027", what, "1036", s == null ? "" : s.code, "1037", s == null ? "" : s.name,
				"1049", yuan(change), "1078", yuan(a.cash)));
	}

	private static void debt(TradeDesk.Account a, String what, Stock s, String amount, long count)
	{
		CashBao.rows(a, "debtFlow").add(CashBao.row("1287", CashBao.today(), "1039", now(), "1027", what, "1036", s == null ? "" : s.code, "1037", s == null ? "" : s.name,
				"1049", amount, "1040", String.valueOf(count), "1067", yuan(financeDebt(a)), "1068", yuan(shortValue(a))));
	}

	static long financeDebt(TradeDesk.Account a)
	{
		long sum = 0;
		for (Map<String, String> c : CashBao.rows(a, "finance"))
			sum += cents(c.get("1072"));
		return sum;
	}

	/** The shares of this code still owed on short sales. */
	static long owed(TradeDesk.Account a, String code)
	{
		long sum = 0;
		for (Map<String, String> c : CashBao.rows(a, "short"))
			if (c.get("1036").equals(code))
				sum += Long.parseLong(c.get("1073"));
		return sum;
	}

	/** The stock owed on short sales at today's prices. */
	static long shortValue(TradeDesk.Account a)
	{
		long sum = 0;
		for (Stock s : stocks.values())
			sum += owed(a, s.code) * s.price;
		return sum;
	}

	private static TradeDesk.Text transfer(TradeDesk desk, Map<String, String> q, TradeDesk.Text r)
	{
		TradeDesk.Account a = credit(desk, q), o = desk.accounts.get(q.getOrDefault("1016", ""));
		if (a == null)
			return r.fail("请以信用账户登录");
		if (o == null || o == a || !o.password.equals(q.get("1030")))
			return r.fail("普通账户或密码错误");
		Stock s = stocks.get(q.getOrDefault("1036", ""));
		if (s == null || s.rate == 0)
			return r.fail("该证券不是担保品");
		long count = CashBao.number(q.get("1040"), 0);
		boolean in = "1".equals(q.get("1026"));
		if (count <= 0 || !move(in ? o : a, in ? a : o, s.code, count))
			return r.fail("可划转数量不足");
		String number = CashBao.next();
		CashBao.rows(a, "transfer").add(CashBao.row("1042", number, "1287", CashBao.today(), "1039", now(), "1026", in ? "1" : "2", "1027", in ? "担保品转入" : "担保品转出",
				"1036", s.code, "1037", s.name, "1040", String.valueOf(count), "1016", o.id, "1019", q.getOrDefault("1019", ""), "1043", "已报", "1214", "1"));
		return r.row("1042", number, "1208", "划转委托已提交");
	}

	/** Moves stock from one account's holdings to the other's (null: the market); false when too few. */
	static boolean move(TradeDesk.Account from, TradeDesk.Account to, String code, long count)
	{
		if (from != null)
		{
			long held = from.holdings.getOrDefault(code, 0L);
			if (held < count)
				return false;
			from.holdings.put(code, held - count);
		}
		if (to != null)
			to.holdings.put(code, to.holdings.getOrDefault(code, 0L) + count);
		return true;
	}

	private static List<Map<String, String>> today(List<Map<String, String>> rows, String status)
	{
		List<Map<String, String>> kept = new ArrayList<Map<String, String>>();
		for (Map<String, String> w : rows)
			if (w.get("1287").equals(CashBao.today()) && (status == null || status.equals(w.get("1043"))))
				kept.add(w);
		return kept;
	}

	private static Map<String, String> find(List<Map<String, String>> rows, String number)
	{
		for (Map<String, String> w : rows)
			if (w.get("1042").equals(number))
				return w;
		return null;
	}

	static long cents(String yuan)
	{
		try
		{
			return Math.round(Double.parseDouble(yuan.trim()) * 100);
		}
		catch (RuntimeException e)
		{
			return -1;
		}
	}

	static String yuan(long cents)
	{
		return String.format("%.2f", cents / 100.0);
	}

	private static String now()
	{
		return LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
	}
}
