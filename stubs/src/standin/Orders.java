package standin;

import java.io.IOException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/, not the real server).
 * The ordinary account's orders, the delisting-board agreement, bank transfers and the customer's
 * fund accounts. Stocks: the "stock" lines of market.txt; banks and further fund accounts: the
 * "bank" and "fund" lines of accounts.txt. Functions (request N, reply N + 1):
 * 11102 a code's (1036) name 1037, market 1021, last 1181, previous close 1178 and the most the
 * kind (1026) allows at the last price, 1462; 11110 an order (1036, 1026, 1041 price, 1040
 * quantity) is checked against cash or holdings, kept in Account.orders and filled at once at the
 * stock's price when marketable (a deal, holdings, cash and its "flow" row), answering 1042;
 * 11908 today's orders that can still be cancelled (1214 = 1); 11112 cancels order 1042;
 * 12332 the delisting-board agreement (1208), 12334 signs it (1026 = 1); 11116 the account's
 * bank (1251 code, 1252 name); 11126 moves 1192 between the bank (Account.bank) and cash (1026:
 * 0 in with the bank password 1032, 1 out with the fund password 1031; a "bank" row); 11128 the
 * bank balance (1032); 11164 the fund accounts (1016, 1077 balance, 1415 = 1 the main one,
 * whose money is Account.cash); 11162 moves 1192 from 1253 to 1254, 11160 collects all into
 * 1254, each an "allocations" row, listed by 11152 (today) and 11906 (between 1022 and 1023).
 */
class Orders
{
	/** Business types (1026) that buy and that sell: 0 and 1, and the share-transfer boards' kinds. */
	static final List<Integer> BUY = Arrays.asList(0, 64, 66, 68, 81, 83, 85, 87);
	static final List<Integer> SELL = Arrays.asList(1, 65, 67, 69, 82, 84, 86, 88);

	/** code, name, last, previous close, market type (1021). */
	private final Map<String, String[]> stocks = new LinkedHashMap<String, String[]>();
	/** Account to its bank: code, name, password. */
	private final Map<String, String[]> banks = new HashMap<String, String[]>();
	/** Account to its further fund accounts and their money in cents. */
	private final Map<String, Map<String, Long>> funds = new HashMap<String, Map<String, Long>>();
	private final TradeDesk desk;

	private Orders(TradeDesk desk) throws IOException
	{
		this.desk = desk;
		for (String[] f : StandInServer.data("market.txt"))
			if (f[0].equals("stock"))
				stocks.put(f[1], Arrays.copyOfRange(f, 1, 6));
		for (String[] f : StandInServer.data("accounts.txt"))
			if (f[0].equals("bank"))
				banks.put(f[1], new String[] { f[2], f[3], f[4] });
			else if (f[0].equals("fund"))
				funds.computeIfAbsent(f[1], k -> new LinkedHashMap<String, Long>()).put(f[2], Long.parseLong(f[3]));
	}

	static void register(TradeDesk desk) throws IOException
	{
		Orders o = new Orders(desk);
		desk.handlers.put("11102", o::info);
		desk.handlers.put("11110", o::order);
		desk.handlers.put("11908", (q, r) -> CashBao.page(q, r, o.session(q) == null ? null : o.cancellable(o.session(q))));
		desk.handlers.put("11112", o::cancel);
		desk.handlers.put("12332", (q, r) -> o.session(q) == null ? r.fail("登录已失效，请重新登录")
				: r.row("1208", CashBao.rows(o.session(q), "delisting").isEmpty()
						? "退市整理板风险揭示书：退市整理期的股票可能终止上市，价格波动大，投资者可能损失全部投资。签署本揭示书后方可买入退市整理期的股票。"
						: "您已签署退市整理板风险揭示书，可买入退市整理期的股票。"));
		desk.handlers.put("12334", o::sign);
		desk.handlers.put("11116", (q, r) -> {
			TradeDesk.Account a = o.session(q);
			String[] bank = a == null ? null : o.banks.get(a.id);
			return bank == null ? r.fail("没有开通银证转账") : r.row("1251", bank[0], "1252", bank[1], "1028", "0");
		});
		desk.handlers.put("11126", o::transfer);
		desk.handlers.put("11128", (q, r) -> {
			TradeDesk.Account a = o.session(q);
			String[] bank = a == null ? null : o.banks.get(a.id);
			if (bank == null || !bank[0].equals(q.get("1251")))
				return r.fail("银行账号不存在");
			return bank[2].equals(q.get("1032")) ? r.row("1208", bank[1] + "余额：" + Margin.yuan(a.bank) + "元") : r.fail("银行密码错误");
		});
		desk.handlers.put("11164", (q, r) -> CashBao.page(q, r, o.session(q) == null ? null : o.fundRows(o.session(q))));
		desk.handlers.put("11162", o::allocate);
		desk.handlers.put("11160", o::collect);
		desk.handlers.put("11152", (q, r) -> CashBao.page(q, r, o.session(q) == null ? null : o.today(CashBao.rows(o.session(q), "allocations"))));
		desk.handlers.put("11906", (q, r) -> CashBao.page(q, r, o.session(q) == null ? null : CashBao.rows(o.session(q), "allocations")));
	}

	private TradeDesk.Account session(Map<String, String> q)
	{
		return desk.session(q);
	}

	private TradeDesk.Text info(Map<String, String> q, TradeDesk.Text r)
	{
		TradeDesk.Account a = session(q);
		String[] s = stocks.get(q.getOrDefault("1036", ""));
		if (a == null)
			return r.fail("登录已失效，请重新登录");
		if (s == null)
			return r.fail("证券代码不存在");
		long price = Margin.cents(s[2]);
		long most = SELL.contains(CashBao.number(q.get("1026"), 0)) ? a.holdings.getOrDefault(s[0], 0L) : a.cash / price / 100 * 100;
		return r.row("1037", s[1], "1021", s[4], "1181", s[2], "1178", s[3], "1462", String.valueOf(most));
	}

	private TradeDesk.Text order(Map<String, String> q, TradeDesk.Text r)
	{
		TradeDesk.Account a = session(q);
		String[] s = stocks.get(q.getOrDefault("1036", ""));
		int kind = CashBao.number(q.get("1026"), -1);
		long count = CashBao.number(q.get("1040"), 0), price = Margin.cents(q.getOrDefault("1041", ""));
		if (a == null)
			return r.fail("登录已失效，请重新登录");
		if (s == null)
			return r.fail("证券代码不存在");
		if (!BUY.contains(kind) && !SELL.contains(kind))
			return r.fail("不支持的委托类别");
		if (count <= 0 || price <= 0)
			return r.fail("委托价格和数量须大于0");
		String[] holder = null;
		for (String[] h : a.holders)
			if (h[0].equals(s[4]))
				holder = h;
		if (holder == null)
			return r.fail("没有该市场的股东账号");
		boolean buy = BUY.contains(kind);
		if (buy && price * count > a.cash)
			return r.fail("可用资金不足");
		if (!buy && count > a.holdings.getOrDefault(s[0], 0L))
			return r.fail("可卖数量不足");
		String number = CashBao.next();
		Map<String, String> o = CashBao.row("1042", number, "1287", CashBao.today(), "1039", now(), "1021", s[4], "1019", holder[1], "1036", s[0],
				"1037", s[1], "1026", String.valueOf(kind), "1027", buy ? "买入" : "卖出", "1041", Margin.yuan(price), "1040", String.valueOf(count),
				"1047", "0", "1043", "已报", "1214", "1");
		a.orders.add(o);
		long last = Margin.cents(s[2]);
		if (buy ? price >= last : price <= last)
		{
			o.put("1047", String.valueOf(count));
			o.put("1048", s[2]);
			o.put("1043", "已成");
			o.put("1214", "0");
			a.deals.add(CashBao.row("1050", CashBao.next(), "1042", number, "1287", o.get("1287"), "1046", now(), "1021", s[4], "1019", holder[1],
					"1036", s[0], "1037", s[1], "1027", o.get("1027"), "1048", s[2], "1047", String.valueOf(count), "1049", Margin.yuan(last * count)));
			long held = a.holdings.getOrDefault(s[0], 0L) + (buy ? count : -count);
			if (held == 0)
				a.holdings.remove(s[0]);
			else
				a.holdings.put(s[0], held);
			cash(a, buy ? -last * count : last * count, o.get("1027"), s[0], s[1]);
		}
		return r.row("1042", number, "1208", "委托已提交");
	}

	private List<Map<String, String>> cancellable(TradeDesk.Account a)
	{
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> w : today(a.orders))
			if ("1".equals(w.get("1214")))
				rows.add(w);
		return rows;
	}

	private TradeDesk.Text cancel(Map<String, String> q, TradeDesk.Text r)
	{
		TradeDesk.Account a = session(q);
		if (a == null)
			return r.fail("登录已失效，请重新登录");
		for (Map<String, String> o : a.orders)
			if (o.get("1042").equals(q.get("1042")))
			{
				if (!"1".equals(o.get("1214")))
					return r.fail("该委托不能撤单");
				o.put("1043", "已撤");
				o.put("1214", "0");
				o.put("1054", String.valueOf(Long.parseLong(o.get("1040")) - Long.parseLong(o.get("1047"))));
				return r.row("1208", "委托" + o.get("1042") + "已撤单");
			}
		return r.fail("委托不存在");
	}

	private TradeDesk.Text sign(Map<String, String> q, TradeDesk.Text r)
	{
		TradeDesk.Account a = session(q);
		if (a == null)
			return r.fail("登录已失效，请重新登录");
		if (!"1".equals(q.get("1026")))
			return r.fail("签署类别不正确");
		List<Map<String, String>> signed = CashBao.rows(a, "delisting");
		if (signed.isEmpty())
			signed.add(CashBao.row("1287", CashBao.today()));
		return r.row("1208", "退市整理板风险揭示书签署成功");
	}

	private TradeDesk.Text transfer(Map<String, String> q, TradeDesk.Text r)
	{
		TradeDesk.Account a = session(q);
		String[] bank = a == null ? null : banks.get(a.id);
		int kind = CashBao.number(q.get("1026"), -1);
		String money = CashBao.money(q.getOrDefault("1192", ""));
		long amount = money == null ? 0 : Margin.cents(money);
		if (bank == null || !bank[0].equals(q.get("1251")))
			return r.fail("银行账号不存在");
		if (!"0".equals(q.get("1028")))
			return r.fail("该币种没有开通银证转账");
		if (kind != 0 && kind != 1)
			return r.fail("不支持的转账类别");
		if (amount <= 0)
			return r.fail("转账金额须大于0");
		if (kind == 0 ? !bank[2].equals(q.get("1032")) : !a.fundPassword.equals(q.get("1031")))
			return r.fail(kind == 0 ? "银行密码错误" : "资金密码错误");
		if (amount > (kind == 0 ? a.bank : a.cash))
			return r.fail(kind == 0 ? "银行余额不足" : "可取资金不足");
		String what = kind == 0 ? "银行转证券" : "证券转银行";
		a.bank -= kind == 0 ? amount : -amount;
		cash(a, kind == 0 ? amount : -amount, what, "", "");
		String number = CashBao.next();
		CashBao.rows(a, "bank").add(CashBao.row("1287", CashBao.today(), "1039", now(), "1042", number, "1193", String.valueOf(kind), "1252", bank[1],
				"1049", Margin.yuan(amount), "1043", "成功"));
		return r.row("1042", number, "1208", what + "成功，金额" + Margin.yuan(amount) + "元");
	}

	/** The main fund account (its money is cash) first, then the others. */
	private List<Map<String, String>> fundRows(TradeDesk.Account a)
	{
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		rows.add(CashBao.row("1016", a.id, "1028", "0", "1077", Margin.yuan(a.cash), "1078", Margin.yuan(a.cash), "1415", "1"));
		for (Map.Entry<String, Long> e : funds.getOrDefault(a.id, new HashMap<String, Long>()).entrySet())
			rows.add(CashBao.row("1016", e.getKey(), "1028", "0", "1077", Margin.yuan(e.getValue()), "1078", Margin.yuan(e.getValue()), "1415", "0"));
		return rows;
	}

	/** The money of this fund account of the customer in cents, or -1 when it has no such account. */
	private long balance(TradeDesk.Account a, String account)
	{
		if (a.id.equals(account))
			return a.cash;
		return funds.getOrDefault(a.id, new HashMap<String, Long>()).getOrDefault(account, -1L);
	}

	/** Moves money between two fund accounts of the customer, with its "allocations" row. */
	private void move(TradeDesk.Account a, String from, String to, long amount, String what)
	{
		for (String account : new String[] { from, to })
		{
			long change = account.equals(from) ? -amount : amount;
			if (a.id.equals(account))
				cash(a, change, what, "", "");
			else
				funds.get(a.id).put(account, funds.get(a.id).get(account) + change);
		}
		CashBao.rows(a, "allocations").add(CashBao.row("1287", CashBao.today(), "1039", now(), "1042", CashBao.next(), "1027", what, "1253", from,
				"1254", to, "1049", Margin.yuan(amount), "1043", "成功"));
	}

	private TradeDesk.Text allocate(Map<String, String> q, TradeDesk.Text r)
	{
		TradeDesk.Account a = session(q);
		String from = q.getOrDefault("1253", ""), to = q.getOrDefault("1254", "");
		String money = CashBao.money(q.getOrDefault("1192", ""));
		long amount = money == null ? 0 : Margin.cents(money);
		if (a == null)
			return r.fail("登录已失效，请重新登录");
		if (balance(a, from) < 0 || balance(a, to) < 0)
			return r.fail("资金账号不存在");
		if (from.equals(to))
			return r.fail("转出和转入账号不能相同");
		if (amount <= 0)
			return r.fail("调拨金额须大于0");
		if (amount > balance(a, from))
			return r.fail("转出账号可用资金不足");
		move(a, from, to, amount, "资金调拨");
		return r.row("1208", "资金调拨成功，金额" + Margin.yuan(amount) + "元");
	}

	private TradeDesk.Text collect(Map<String, String> q, TradeDesk.Text r)
	{
		TradeDesk.Account a = session(q);
		String to = q.getOrDefault("1254", "");
		if (a == null)
			return r.fail("登录已失效，请重新登录");
		if (balance(a, to) < 0)
			return r.fail("资金账号不存在");
		long total = 0;
		for (Map<String, String> w : fundRows(a))
		{
			long amount = Margin.cents(w.get("1078"));
			if (!w.get("1016").equals(to) && amount > 0)
			{
				move(a, w.get("1016"), to, amount, "资金归集");
				total += amount;
			}
		}
		return total == 0 ? r.fail("没有可归集的资金") : r.row("1208", "资金归集成功，共归集" + Margin.yuan(total) + "元");
	}

	/** Changes cash, with its fund-flow row as Margin writes them. */
	private static void cash(TradeDesk.Account a, long change, String what, String code, String name)
	{
		a.cash += change;
		CashBao.rows(a, "flow").add(CashBao.row("1287", CashBao.today(), "1039", now(), "1027", what, "1036", code, "1037", name,
				"1049", Margin.yuan(change), "1078", Margin.yuan(a.cash)));
	}

	private List<Map<String, String>> today(List<Map<String, String>> all)
	{
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> w : all)
			if (CashBao.today().equals(w.get("1287")))
				rows.add(w);
		return rows;
	}

	private static String now()
	{
		return LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
	}
}
