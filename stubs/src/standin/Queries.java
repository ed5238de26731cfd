package standin;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the stand-in server (stubs/, not the real server).
 * The ordinary account's queries, settings and new shares (stubs/data/queries.txt; the prices
 * of market.txt). Lists:
 * funds 11104 and holdings 11146, today's orders 11132 and deals 11134, all orders 11136 and
 * deals 11140, the fund flow 11142 (the "flow" rows each cash change writes, after the past ones of queries.txt), the bank transfers
 * 11124 (the "bank" rows: 1287 date, 1039 time, 1193 0 in / 1 out, 1049 amount, 1043 state),
 * risk information 12282. The risk evaluation: its questions 12284 (1351, 1352 the choices
 * split by "|"), the answers 12286 (1353, the chosen choices) give the level (1350). Password
 * changes: 11120 trade, 11122 fund (1031 the old one, 1032 the new). New shares: today's 12558
 * (1462 the most this account may subscribe), subscribing 12520 (1036, 1041, 1040: an order of
 * business 23 in the account's orders, its money taken), the subscription rights of the
 * Shanghai and Shenzhen holder accounts 12556, the allotment numbers 12510 and the winnings
 * 12522 of the subscriptions (the first number of each wins). Lists page and take dates as
 * CashBao.page does.
 */
class Queries
{
	/** One new share: code, name, price in cents, the most one account may subscribe. */
	private static final List<String[]> shares = new ArrayList<String[]>();
	/** The stocks of market.txt: code to name and last price. */
	private static final Map<String, String[]> stocks = new HashMap<String, String[]>();
	/** One question: its text, then its choices as "text:score". */
	private static final List<String[]> questions = new ArrayList<String[]>();
	private static final String[] LEVELS = { "未测评", "保守型", "稳健型", "平衡型", "成长型", "进取型" };

	static void register(TradeDesk desk) throws IOException
	{
		shares.clear();
		questions.clear();
		for (String[] f : StandInServer.data("market.txt"))
			if (f[0].equals("stock"))
				stocks.put(f[1], new String[] { f[2], f[3] });
		for (String[] f : StandInServer.data("queries.txt"))
			if (f[0].equals("newshare"))
				shares.add(new String[] { f[1], f[2], String.valueOf(Margin.cents(f[3])), f[4] });
			else if (f[0].equals("question"))
				questions.add(f);
			else if (f[0].equals("flow"))
				CashBao.rows(desk.accounts.get(f[1]), "flow").add(CashBao.row("1287", f[2], "1039", f[3], "1027", f[4], "1049", f[5], "1078", f[6]));
		list(desk, "11104", a -> rows(CashBao.row("1028", "0", "1077", Margin.yuan(a.cash), "1078", Margin.yuan(a.cash), "1065",
				Margin.yuan(value(a)), "1066", Margin.yuan(a.cash + value(a)))));
		list(desk, "11146", Queries::holdings);
		list(desk, "11132", a -> today(a.orders));
		list(desk, "11134", a -> today(a.deals));
		list(desk, "11136", a -> a.orders);
		list(desk, "11140", a -> a.deals);
		list(desk, "11142", a -> CashBao.rows(a, "flow"));
		list(desk, "11124", a -> CashBao.rows(a, "bank"));
		list(desk, "12282", a -> {
			Map<String, String> risk = risk(a);
			return rows(CashBao.row("1322", a.id, "1336", LEVELS[Integer.parseInt(risk.get("1350"))], "1337", risk.get("1287"), "1580",
					risk.get("1287").isEmpty() ? "" : LocalDate.parse(risk.get("1287"), DateTimeFormatter.BASIC_ISO_DATE).plusYears(2)
							.format(DateTimeFormatter.BASIC_ISO_DATE)));
		});
		list(desk, "12284", a -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (String[] f : questions)
			{
				StringBuilder choices = new StringBuilder();
				for (int i = 2; i < f.length; i++)
					choices.append(i == 2 ? "" : "|").append(f[i].substring(0, f[i].lastIndexOf(':')));
				rows.add(CashBao.row("1351", f[1], "1352", choices.toString()));
			}
			return rows;
		});
		desk.handlers.put("12286", (q, r) -> {
			TradeDesk.Account a = desk.session(q);
			String[] answers = q.getOrDefault("1353", "").split(",");
			if (a == null)
				return r.fail("登录已失效，请重新登录");
			if (answers.length != questions.size())
				return r.fail("请回答全部问题");
			int score = 0;
			for (int i = 0; i < answers.length; i++)
			{
				String[] f = questions.get(i);
				int choice = CashBao.number(answers[i], -1);
				if (choice < 0 || choice + 2 >= f.length)
					return r.fail("第" + (i + 1) + "题的答案不正确");
				score += Integer.parseInt(f[choice + 2].substring(f[choice + 2].lastIndexOf(':') + 1));
			}
			int level = Math.min(5, Math.max(1, score * 5 / (4 * questions.size())));
			risk(a).put("1350", String.valueOf(level));
			risk(a).put("1287", CashBao.today());
			return r.row("1350", String.valueOf(level), "1671", "1", "1208", "测评完成，您的风险承受能力为" + LEVELS[level]);
		});
		desk.handlers.put("11120", (q, r) -> password(desk, q, r, true));
		desk.handlers.put("11122", (q, r) -> password(desk, q, r, false));
		list(desk, "12558", a -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (String[] s : shares)
				rows.add(CashBao.row("1036", s[0], "1037", s[1], "1041", Margin.yuan(Long.parseLong(s[2])), "1462", String.valueOf(most(a, s))));
			return rows;
		});
		desk.handlers.put("12520", (q, r) -> subscribe(desk, q, r));
		list(desk, "12556", a -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (String[] h : a.holders)
				if (h[1].matches("[A0-9].*"))
					rows.add(CashBao.row("1021", h[0], "1019", h[1], "1462", String.valueOf(rights(a, shanghai(h[1])))));
			return rows;
		});
		list(desk, "12510", a -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> o : subscriptions(a))
				rows.add(CashBao.row("1287", o.get("1287"), "1036", o.get("1036"), "1037", o.get("1037"), "1051", first(o), "1052",
						String.valueOf(numbers(o))));
			return rows;
		});
		list(desk, "12522", a -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> o : subscriptions(a))
				rows.add(CashBao.row("1287", o.get("1287"), "1036", o.get("1036"), "1037", o.get("1037"), "1047", String.valueOf(unit(o.get("1036"))),
						"1048", o.get("1041"), "1049", Margin.yuan(unit(o.get("1036")) * Margin.cents(o.get("1041")))));
			return rows;
		});
	}

	private static void list(TradeDesk desk, String function, Function<TradeDesk.Account, List<Map<String, String>>> rows)
	{
		desk.handlers.put(function, (q, r) -> {
			TradeDesk.Account a = desk.session(q);
			return CashBao.page(q, r, a == null ? null : rows.apply(a));
		});
	}

	private static List<Map<String, String>> rows(Map<String, String> row)
	{
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		rows.add(row);
		return rows;
	}

	private static List<Map<String, String>> today(List<Map<String, String>> all)
	{
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> w : all)
			if (CashBao.today().equals(w.get("1287")))
				rows.add(w);
		return rows;
	}

	private static List<Map<String, String>> holdings(TradeDesk.Account a)
	{
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map.Entry<String, Long> h : a.holdings.entrySet())
		{
			String[] s = stocks.get(h.getKey());
			long price = s == null ? 0 : Margin.cents(s[1]);
			if (h.getValue() > 0)
				rows.add(CashBao.row("1036", h.getKey(), "1037", s == null ? "" : s[0], "1060", String.valueOf(h.getValue()), "1061",
						String.valueOf(h.getValue()), "1181", Margin.yuan(price), "1065", Margin.yuan(price * h.getValue())));
		}
		return rows;
	}

	/** The market value of the holdings in cents. */
	private static long value(TradeDesk.Account a)
	{
		long sum = 0;
		for (Map<String, String> h : holdings(a))
			sum += Margin.cents(h.get("1065"));
		return sum;
	}

	/** The account's risk evaluation: 1350 the level (0 none yet), 1287 its date. */
	private static Map<String, String> risk(TradeDesk.Account a)
	{
		List<Map<String, String>> rows = CashBao.rows(a, "risk");
		if (rows.isEmpty())
			rows.add(CashBao.row("1350", "0", "1287", ""));
		return rows.get(0);
	}

	private static TradeDesk.Text password(TradeDesk desk, Map<String, String> q, TradeDesk.Text r, boolean trade)
	{
		TradeDesk.Account a = desk.session(q);
		String pass = q.getOrDefault("1032", "");
		if (a == null)
			return r.fail("登录已失效，请重新登录");
		if (!(trade ? a.password : a.fundPassword).equals(q.get("1031")))
			return r.fail("原密码错误");
		if (!pass.matches("\\d{6}"))
			return r.fail("新密码须为6位数字");
		if (trade)
			a.password = pass;
		else
			a.fundPassword = pass;
		return r.row("1208", (trade ? "交易" : "资金") + "密码修改成功");
	}

	/** A Shanghai code or holder account ("A...") rather than a Shenzhen one. */
	private static boolean shanghai(String code)
	{
		return code.startsWith("6") || code.startsWith("7") || code.startsWith("A");
	}

	/** Shares per allotment number: 1000 in Shanghai, 500 in Shenzhen. */
	private static long unit(String code)
	{
		return shanghai(code) ? 1000 : 500;
	}

	/** The subscription rights of one market: a number's shares for each 10000 yuan held there. */
	private static long rights(TradeDesk.Account a, boolean shanghai)
	{
		long sum = 0;
		for (Map<String, String> h : holdings(a))
			if (shanghai(h.get("1036")) == shanghai)
				sum += Margin.cents(h.get("1065"));
		return sum / 1000000 * (shanghai ? 1000 : 500);
	}

	/** The most of this new share the account may subscribe: its limit, rights and cash allow. */
	private static long most(TradeDesk.Account a, String[] share)
	{
		long unit = unit(share[0]);
		long most = Math.min(Long.parseLong(share[3]), Math.min(rights(a, shanghai(share[0])), a.cash / Long.parseLong(share[2])));
		return most / unit * unit;
	}

	private static TradeDesk.Text subscribe(TradeDesk desk, Map<String, String> q, TradeDesk.Text r)
	{
		TradeDesk.Account a = desk.session(q);
		if (a == null)
			return r.fail("登录已失效，请重新登录");
		String[] share = null;
		for (String[] s : shares)
			if (s[0].equals(q.get("1036")))
				share = s;
		if (share == null)
			return r.fail("今日没有该新股");
		long count = CashBao.number(q.get("1040"), 0), price = Long.parseLong(share[2]), most = most(a, share);
		if (count <= 0 || count % unit(share[0]) != 0)
			return r.fail("申购数量须为" + unit(share[0]) + "的整数倍");
		if (count > most)
			return r.fail("超过最大可申购数量" + most);
		String number = CashBao.next(), time = LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
		a.orders.add(CashBao.row("1042", number, "1287", CashBao.today(), "1039", time, "1036", share[0], "1037", share[1], "1026", "23",
				"1027", "新股申购", "1041", Margin.yuan(price), "1040", String.valueOf(count), "1047", "0", "1043", "已报", "1214", "0"));
		a.cash -= price * count;
		CashBao.rows(a, "flow").add(CashBao.row("1287", CashBao.today(), "1039", time, "1027", "新股申购", "1036", share[0], "1037", share[1],
				"1049", Margin.yuan(-price * count), "1078", Margin.yuan(a.cash)));
		return r.row("1042", number, "1208", "申购委托已提交");
	}

	private static List<Map<String, String>> subscriptions(TradeDesk.Account a)
	{
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> o : a.orders)
			if ("23".equals(o.get("1026")))
				rows.add(o);
		return rows;
	}

	/** The allotment numbers of a subscription: one per unit, from its order number on. Its first number wins. */
	private static long numbers(Map<String, String> o)
	{
		return Long.parseLong(o.get("1040")) / unit(o.get("1036"));
	}

	private static String first(Map<String, String> o)
	{
		return String.valueOf(100000000L + Long.parseLong(o.get("1042")) * 1000);
	}
}
