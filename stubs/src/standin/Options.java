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
 * Stock options of the options accounts (kind 3; stubs/data/options.txt). 12566 quotes a
 * contract with five levels around its last price; 12570 gives the most a business (1026: 1 buy
 * to open, 2 buy to close, 3 sell to open, 4 sell to close, 5 covered open, 6 covered close, 7
 * exercise, 8 lock, 9 unlock) allows; orders 12560 (limit, 2314 "1" fill or kill) and 12584
 * (market) fill at once when marketable, at the best level, else stay open; 12564 cancels an
 * open order (1800). Lists: 12568 contracts (2287 underlying, 2288 1 call 2 put), 12572 / 12576
 * today's orders / deals, 12574 open orders, 12588 / 12590 all orders / deals (1022, 1023 dates),
 * 12578 funds, 12580 positions (2286 "0" long, "1" short, "2" covered), 12586 stock (1026 "1"
 * free, "2" locked). 12562 exercises long contracts, 12582 locks (1026 "1") or unlocks ("2")
 * stock for covered calls. Positions, orders, deals and locked stock are rows in Account.lists.
 */
class Options
{
	/** One contract; its last price moves to the price of each deal. Prices in 1/10000 yuan. */
	static class Contract
	{
		String code, name, underlying, from;
		int kind, unit;
		long strike, last, close;
	}

	static final Map<String, Contract> contracts = new LinkedHashMap<String, Contract>();
	static final Map<String, String> stocks = new HashMap<String, String>();
	static final String[] BUSINESS = { "", "买入开仓", "买入平仓", "卖出开仓", "卖出平仓", "备兑开仓", "备兑平仓" };
	/** The position each business opens or closes (2309). */
	static final String[] SIDE = { "", "权利仓", "义务仓", "义务仓", "权利仓", "备兑仓", "备兑仓" };
	static final long TICK = 10;

	interface Job
	{
		TradeDesk.Text run(TradeDesk.Account a, Map<String, String> q, TradeDesk.Text r);
	}

	static void register(TradeDesk desk) throws IOException
	{
		for (String[] f : StandInServer.data("options.txt"))
		{
			if (f[0].equals("contract"))
			{
				Contract c = new Contract();
				c.code = f[1];
				c.name = f[2];
				c.underlying = f[3];
				c.kind = Integer.parseInt(f[4]);
				c.strike = price(f[5]);
				c.last = price(f[6]);
				c.close = price(f[7]);
				c.unit = Integer.parseInt(f[8]);
				c.from = f[9];
				contracts.put(c.code, c);
			}
			else if (f[0].equals("stock"))
				stocks.put(f[1], f[2]);
			else if (f[0].equals("holding"))
				desk.accounts.get(f[1]).holdings.put(f[2], Long.parseLong(f[3]));
			else if (f[0].equals("position"))
			{
				TradeDesk.Account a = desk.accounts.get(f[1]);
				Map<String, String> p = position(a, contracts.get(f[2]), f[3].equals("long") ? "权利仓" : f[3].equals("short") ? "义务仓" : "备兑仓");
				p.put("1060", f[4]);
				p.put("1062", f[5]);
			}
		}
		// The lock screen asks a stock's name with 11102; the ordinary desk's own 11102 comes first.
		desk.handlers.putIfAbsent("11102", (q, r) -> stocks.containsKey(q.get("1036")) ? r.row("1037", stocks.get(q.get("1036"))) : r.fail("证券代码不存在"));
		on(desk, "12566", (a, q, r) -> {
			Contract c = contracts.get(q.getOrDefault("2285", ""));
			if (c == null)
				return r.fail("合约代码不存在");
			Map<String, String> row = CashBao.row("2285", c.code, "1037", c.name, "1181", yuan(c.last), "1178", yuan(c.close), "2294", money(c.strike / 100));
			for (int i = 0; i < 5; i++)
			{
				row.put(String.valueOf(1156 + i), yuan(Math.max(0, c.last - (i + 1) * TICK)));
				row.put(String.valueOf(1167 + i), yuan(c.last + (i + 1) * TICK));
				row.put(String.valueOf(1151 + i), String.valueOf(10 * (i + 1)));
				row.put(String.valueOf(1162 + i), String.valueOf(10 * (i + 2)));
			}
			return r.section(row.keySet().toArray(new String[0]), list(row));
		});
		on(desk, "12570", (a, q, r) -> {
			int b = CashBao.number(q.get("1026"), 0);
			Contract c = contracts.get(q.getOrDefault("2285", ""));
			String stock = q.getOrDefault("2287", "");
			if (b >= 8 && b <= 9)
				return stocks.containsKey(stock) ? r.row("1462", String.valueOf(b == 8 ? free(a, stock) : unlockable(a, stock))) : r.fail("证券代码不存在");
			if (c == null || b < 1 || b > 7)
				return r.fail("合约代码不存在");
			return r.row("1462", String.valueOf(most(a, b, c, b == 7 ? c.strike : limit(q.get("1041"), c, b))));
		});
		on(desk, "12560", (a, q, r) -> order(a, q, r, limit(q.get("1041"), null, 0), "1".equals(q.get("2314")), "1".equals(q.get("2314")) ? "限价即时全部成交否则撤单" : "限价委托"));
		on(desk, "12584", (a, q, r) -> order(a, q, r, -1, !"3".equals(q.get("1213")), "市价委托"));
		on(desk, "12564", (a, q, r) -> {
			Map<String, String> o = CashBao.find(CashBao.rows(a, "optionOrders"), q.getOrDefault("1800", ""));
			if (o == null)
				return r.fail("委托不存在");
			if (!"1".equals(o.get("1214")))
				return r.fail("该委托" + o.get("1043") + "，不能撤单");
			o.put("1043", "已撤");
			o.put("1214", "0");
			o.put("1054", o.get("1040"));
			return r.row("1208", "委托" + o.get("1042") + "已撤单");
		});
		on(desk, "12568", (a, q, r) -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			String stock = q.getOrDefault("2287", ""), kind = q.getOrDefault("2288", "");
			for (Contract c : contracts.values())
				if ((stock.isEmpty() || stock.equals(c.underlying)) && (kind.isEmpty() || kind.equals(String.valueOf(c.kind))))
				{
					Map<String, String> row = describe(a, c);
					row.putAll(CashBao.row("1028", "人民币", "2300", yuan(c.close), "2294", money(c.strike / 100), "1022", c.from, "2295", "正常"));
					rows.add(row);
				}
			return CashBao.page(q, r, rows);
		});
		on(desk, "12572", (a, q, r) -> CashBao.page(q, r, today(CashBao.rows(a, "optionOrders"), null)));
		on(desk, "12574", (a, q, r) -> CashBao.page(q, r, today(CashBao.rows(a, "optionOrders"), "1")));
		on(desk, "12576", (a, q, r) -> CashBao.page(q, r, today(CashBao.rows(a, "optionDeals"), null)));
		on(desk, "12588", (a, q, r) -> CashBao.page(q, r, CashBao.rows(a, "optionOrders")));
		on(desk, "12590", (a, q, r) -> CashBao.page(q, r, CashBao.rows(a, "optionDeals")));
		on(desk, "12578", (a, q, r) -> {
			if (!"0".equals(q.getOrDefault("1028", "0")))
				return r.section(new String[0], new ArrayList<Map<String, String>>());
			long used = margin(a), free = cash(a);
			return r.row("1415", "1", "1028", "0", "1642", money(a.cash), "1078", money(free), "1474", money(free), "1077", money(a.cash), "1834", money(used));
		});
		on(desk, "12580", (a, q, r) -> {
			String side = new String[] { "权利仓", "义务仓", "备兑仓" }[Math.max(0, Math.min(2, CashBao.number(q.get("2286"), 0)))];
			String code = q.getOrDefault("2285", "");
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> p : CashBao.rows(a, "optionPositions"))
				if (Long.parseLong(p.get("1060")) > 0 && (q.getOrDefault("2286", "").isEmpty() || side.equals(p.get("2309"))) && (code.isEmpty() || code.equals(p.get("2285"))))
				{
					Contract c = contracts.get(p.get("2285"));
					long n = Long.parseLong(p.get("1060")), value = c.last * n * c.unit / 100;
					Map<String, String> row = new LinkedHashMap<String, String>(p);
					row.putAll(CashBao.row("1061", String.valueOf(n - closing(a, c, p.get("2309"))), "1181", yuan(c.last), "1065", money(value),
							"1064", money((p.get("2309").equals("权利仓") ? 1 : -1) * (value - price(p.get("1062")) * n * c.unit / 100))));
					rows.add(row);
				}
			return CashBao.page(q, r, rows);
		});
		on(desk, "12586", (a, q, r) -> {
			boolean locked = "2".equals(q.get("1026"));
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (String s : stocks.keySet())
			{
				long n = locked ? unlockable(a, s) : free(a, s);
				if (n > 0)
					rows.add(CashBao.row("1569", String.valueOf(n), "1021", a.holders.get(0)[0], "1004", "上海", "2287", s, "1037", stocks.get(s)));
			}
			return CashBao.page(q, r, rows);
		});
		on(desk, "12562", (a, q, r) -> {
			Contract c = contracts.get(q.getOrDefault("2285", ""));
			long n = CashBao.number(q.get("1040"), 0);
			if (c == null)
				return r.fail("合约代码不存在");
			if (n <= 0)
				return r.fail("行权数量必须大于0");
			if (CashBao.today().compareTo(c.from) < 0)
				return r.fail("未到行权日");
			if (n > most(a, 7, c, c.strike))
				return r.fail("可行权数量不足");
			long shares = n * c.unit, amount = c.strike * shares / 100;
			if (c.kind == 1 ? amount > cash(a) : shares > free(a, c.underlying))
				return r.fail(c.kind == 1 ? "可用资金不足" : "标的证券不足");
			Map<String, String> p = position(a, c, "权利仓");
			p.put("1060", String.valueOf(Long.parseLong(p.get("1060")) - n));
			a.cash += c.kind == 1 ? -amount : amount;
			a.holdings.merge(c.underlying, c.kind == 1 ? shares : -shares, Long::sum);
			Map<String, String> o = record(a, c, "optionOrders", "行权", n, c.strike);
			o.putAll(CashBao.row("1043", "已成", "1214", "0", "1047", String.valueOf(n), "2305", "行权"));
			return r.row("1042", o.get("1042"));
		});
		on(desk, "12582", (a, q, r) -> {
			String s = q.getOrDefault("2287", "");
			long n = CashBao.number(q.get("1040"), 0);
			boolean lock = "1".equals(q.get("1026"));
			if (!stocks.containsKey(s))
				return r.fail("证券代码不存在");
			if (n <= 0)
				return r.fail("数量必须大于0");
			if (n > (lock ? free(a, s) : unlockable(a, s)))
				return r.fail(lock ? "可锁定数量不足" : "可解锁数量不足");
			a.holdings.merge(s, lock ? -n : n, Long::sum);
			Map<String, String> l = locked(a, s);
			l.put("1060", String.valueOf(Long.parseLong(l.get("1060")) + (lock ? n : -n)));
			String serial = CashBao.next();
			return r.row("1042", serial);
		});
	}

	/** A handler for the options accounts only. */
	private static void on(TradeDesk desk, String function, Job job)
	{
		desk.handlers.put(function, (q, r) -> {
			TradeDesk.Account a = desk.session(q);
			if (a == null)
				return r.fail("登录已失效，请重新登录");
			if (a.kind != 3)
				return r.fail("该账号未开通个股期权交易");
			synchronized (a)
			{
				return job.run(a, q, r);
			}
		});
	}

	/** An order: checked, then filled at the best level when marketable (price -1: market). */
	private static TradeDesk.Text order(TradeDesk.Account a, Map<String, String> q, TradeDesk.Text r, long price, boolean fillOrKill, String mode)
	{
		int b = CashBao.number(q.get("1026"), 0);
		Contract c = contracts.get(q.getOrDefault("2285", ""));
		long n = CashBao.number(q.get("1040"), 0);
		if (c == null)
			return r.fail("合约代码不存在");
		if (b < 1 || b > 6)
			return r.fail("不支持的业务类别");
		if (n <= 0)
			return r.fail("委托数量必须大于0");
		if (price == 0)
			return r.fail("委托价格不正确");
		boolean buy = b == 1 || b == 2 || b == 6;
		long best = buy ? c.last + TICK : Math.max(TICK, c.last - TICK);
		long at = price < 0 ? best : price;
		if (n > most(a, b, c, at))
			return r.fail(b == 2 || b == 4 || b == 6 ? "可平仓数量不足" : "可开仓数量不足");
		boolean fills = price < 0 || (buy ? price >= best : price <= best);
		Map<String, String> o = record(a, c, "optionOrders", BUSINESS[b], n, at);
		o.putAll(CashBao.row("1026", String.valueOf(b), "2305", mode, "1043", fills ? "已成" : fillOrKill ? "已撤" : "已报", "1214", fills || fillOrKill ? "0" : "1",
				"1047", fills ? String.valueOf(n) : "0", "1048", fills ? yuan(best) : "0.0000", "1054", fills || !fillOrKill ? "0" : String.valueOf(n)));
		if (fills)
		{
			Map<String, String> p = position(a, c, SIDE[b]);
			long held = Long.parseLong(p.get("1060")), premium = best * n * c.unit / 100;
			boolean open = b % 2 == 1;
			if (open)
				p.put("1062", yuan((price(p.get("1062")) * held + best * n) / (held + n)));
			p.put("1060", String.valueOf(open ? held + n : held - n));
			a.cash += buy ? -premium : premium;
			c.last = best;
			Map<String, String> d = record(a, c, "optionDeals", BUSINESS[b], n, best);
			d.putAll(CashBao.row("1042", o.get("1042"), "1050", CashBao.next(), "1046", o.get("1039"), "1049", money(premium), "2306", "成交", "2305", mode));
		}
		return r.row("1042", o.get("1042"));
	}

	/** The most contracts (or shares, 8 and 9) business b allows at this price. */
	private static long most(TradeDesk.Account a, int b, Contract c, long price)
	{
		long per = Math.max(1, price * c.unit / 100);
		String side = b == 7 ? "权利仓" : SIDE[b];
		long held = Long.parseLong(position(a, c, side).get("1060")) - closing(a, c, side);
		switch (b)
		{
		case 1:
			return Math.max(0, cash(a) / per);
		case 3:
			return Math.max(0, cash(a) / (per + c.strike * c.unit / 1000));
		case 5:
			return Math.max(0, unlockable(a, c.underlying) / c.unit);
		case 2:
		case 6:
			return Math.max(0, Math.min(held, cash(a) / per));
		default:
			return Math.max(0, held);
		}
	}

	/** Contracts of this position that open closing orders hold. */
	private static long closing(TradeDesk.Account a, Contract c, String side)
	{
		long n = 0;
		for (Map<String, String> o : CashBao.rows(a, "optionOrders"))
			if ("1".equals(o.get("1214")) && o.get("2285").equals(c.code) && CashBao.number(o.get("1026"), 0) % 2 == 0
					&& SIDE[CashBao.number(o.get("1026"), 0)].equals(side))
				n += Long.parseLong(o.get("1040"));
		return n;
	}

	/** Cash in cents not held by margin nor by open buying and selling-to-open orders. */
	private static long cash(TradeDesk.Account a)
	{
		long held = margin(a);
		for (Map<String, String> o : CashBao.rows(a, "optionOrders"))
			if ("1".equals(o.get("1214")))
			{
				Contract c = contracts.get(o.get("2285"));
				int b = CashBao.number(o.get("1026"), 0);
				long n = Long.parseLong(o.get("1040")), premium = price(o.get("1041")) * n * c.unit / 100;
				held += b == 3 ? premium + c.strike * c.unit * n / 1000 : b == 1 || b == 2 || b == 6 ? premium : 0;
			}
		return a.cash - held;
	}

	/** The margin the short positions hold: last plus a tenth of the strike, per share. */
	private static long margin(TradeDesk.Account a)
	{
		long m = 0;
		for (Map<String, String> p : CashBao.rows(a, "optionPositions"))
			if (p.get("2309").equals("义务仓"))
			{
				Contract c = contracts.get(p.get("2285"));
				m += (c.last + c.strike / 10) * Long.parseLong(p.get("1060")) * c.unit / 100;
			}
		return m;
	}

	private static long free(TradeDesk.Account a, String stock)
	{
		return a.holdings.getOrDefault(stock, 0L);
	}

	private static long lockedOf(TradeDesk.Account a, String stock)
	{
		return Long.parseLong(locked(a, stock).get("1060"));
	}

	/** Shares of this stock that covered positions and open covered orders use. */
	private static long coveredUse(TradeDesk.Account a, String stock)
	{
		long n = 0;
		for (Map<String, String> p : CashBao.rows(a, "optionPositions"))
			if (p.get("2309").equals("备兑仓") && p.get("2287").equals(stock))
				n += Long.parseLong(p.get("1060")) * contracts.get(p.get("2285")).unit;
		for (Map<String, String> o : CashBao.rows(a, "optionOrders"))
			if ("1".equals(o.get("1214")) && "5".equals(o.get("1026")) && o.get("2287").equals(stock))
				n += Long.parseLong(o.get("1040")) * contracts.get(o.get("2285")).unit;
		return n;
	}

	private static long unlockable(TradeDesk.Account a, String stock)
	{
		return Math.max(0, lockedOf(a, stock) - coveredUse(a, stock));
	}

	/** The account's row of stock locked for covered calls (1060 shares). */
	private static Map<String, String> locked(TradeDesk.Account a, String stock)
	{
		for (Map<String, String> l : CashBao.rows(a, "optionLocked"))
			if (l.get("2287").equals(stock))
				return l;
		Map<String, String> l = CashBao.row("2287", stock, "1060", "0");
		CashBao.rows(a, "optionLocked").add(l);
		return l;
	}

	/** The account's position of this side in this contract, made empty on first use. */
	private static Map<String, String> position(TradeDesk.Account a, Contract c, String side)
	{
		for (Map<String, String> p : CashBao.rows(a, "optionPositions"))
			if (p.get("2285").equals(c.code) && p.get("2309").equals(side))
				return p;
		Map<String, String> p = describe(a, c);
		p.putAll(CashBao.row("2309", side, "1060", "0", "1062", "0.0000", "1923", "0.00", "2292", c.from));
		CashBao.rows(a, "optionPositions").add(p);
		return p;
	}

	/** The fields every row about a contract of this account shows. */
	private static Map<String, String> describe(TradeDesk.Account a, Contract c)
	{
		return CashBao.row("1016", a.id, "1021", a.holders.get(0)[0], "1004", "上海", "1019", a.holders.get(0)[1], "2285", c.code, "2303", c.code,
				"2290", c.name, "2291", c.kind == 1 ? "认购" : "认沽", "2288", String.valueOf(c.kind), "2313", "股票", "2287", c.underlying);
	}

	/** A new order or deal row of today, added to the account's list. */
	private static Map<String, String> record(TradeDesk.Account a, Contract c, String list, String what, long n, long price)
	{
		Map<String, String> row = describe(a, c);
		String serial = CashBao.next();
		row.putAll(CashBao.row("1042", serial, "1800", serial, "1027", what, "1040", String.valueOf(n), "1041", yuan(price), "1047", String.valueOf(n),
				"1048", yuan(price), "1038", CashBao.today(), "1287", CashBao.today(), "1039", LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss"))));
		CashBao.rows(a, list).add(0, row);
		return row;
	}

	/** Today's rows; with cancelable "1", only the open orders. */
	private static List<Map<String, String>> today(List<Map<String, String>> rows, String cancelable)
	{
		List<Map<String, String>> kept = new ArrayList<Map<String, String>>();
		for (Map<String, String> w : rows)
			if (CashBao.today().equals(w.get("1038")) && (cancelable == null || cancelable.equals(w.get("1214"))))
				kept.add(w);
		return kept;
	}

	/** The order price: 0 when it is not a positive price; for a quantity check without one, the best level. */
	private static long limit(String text, Contract c, int b)
	{
		long p;
		try
		{
			p = price(text);
		}
		catch (RuntimeException e)
		{
			p = 0;
		}
		if (p > 0 || c == null)
			return Math.max(0, p);
		return b == 1 || b == 2 || b == 6 ? c.last + TICK : Math.max(TICK, c.last - TICK);
	}

	private static List<Map<String, String>> list(Map<String, String> row)
	{
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		rows.add(row);
		return rows;
	}

	static long price(String yuan)
	{
		return Math.round(Double.parseDouble(yuan.trim()) * 10000);
	}

	static String yuan(long price)
	{
		return String.format("%.4f", price / 10000.0);
	}

	static String money(long cents)
	{
		return String.format("%.2f", cents / 100.0);
	}
}
