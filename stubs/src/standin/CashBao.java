package standin;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in server (stubs/, not the real server).
 * The 元增利 cash product, per account (stubs/data/products.txt): the signing lists (12376,
 * 12382) and signing (12380, which opens the contract when a plan contract is signed), the
 * contract (12292, 12294, 12300, 12302, 12310), ending it (12306), the kept-back amount (12308),
 * changing its plan (12304), reserved withdrawals (12314 open ones, 12316 all; 12312 with 1026 0
 * adds, 1 changes the amount, 2 cancels) and the product's log (12298, 12318).
 */
class CashBao
{
	private static int serial = 1000;

	static void register(TradeDesk desk) throws IOException
	{
		Map<String, String> plans = new HashMap<String, String>();
		List<String[]> data = StandInServer.data("products.txt");
		for (String[] f : data)
			if (f[0].equals("product"))
				plans.put(f[1], f[2]);
		for (TradeDesk.Account a : desk.accounts.values())
			for (String[] f : data)
				if (f[0].equals("sign"))
					rows(a, f[1]).add(row("1090", f[2], "1115", f[3], "1864", f[4], "1871", f[5], "1819", f[6], "1021", f[7],
							"1867", f[8], "1865", "请仔细阅读以上内容，签署即表示同意。", "1863", "0", "1800", next()));
				else if (f[0].equals("contract") && f[1].equals(a.id))
					rows(a, "contract").add(row("1090", f[2], "1091", plans.get(f[2]), "1042", "HT" + next(), "1192", f[3], "1287", f[4], "1800", next()));
				else if (f[0].equals("reserve") && f[1].equals(a.id))
					rows(a, "reserve").add(row("1287", f[3], "1090", f[2], "1192", f[4], "1186", "已预约", "1800", next()));
		for (String id : new String[] { "12292", "12294", "12300", "12302", "12310" })
			desk.handlers.put(id, (q, r) -> page(q, r, rows(desk, q, "contract")));
		for (String id : new String[] { "12298", "12318" })
			desk.handlers.put(id, (q, r) -> page(q, r, rows(desk, q, "log")));
		desk.handlers.put("12316", (q, r) -> page(q, r, rows(desk, q, "reserve")));
		desk.handlers.put("12314", (q, r) -> {
			List<Map<String, String>> all = rows(desk, q, "reserve"), open = new ArrayList<Map<String, String>>();
			if (all != null)
				for (Map<String, String> w : all)
					if (w.get("1186").equals("已预约"))
						open.add(w);
			return page(q, r, all == null ? null : open);
		});
		desk.handlers.put("12376", (q, r) -> page(q, r, rows(desk, q, "12376")));
		desk.handlers.put("12382", (q, r) -> page(q, r, rows(desk, q, "12382")));
		desk.handlers.put("12380", (q, r) -> {
			TradeDesk.Account a = desk.session(q);
			if (a == null)
				return r.fail("登录已失效，请重新登录");
			Map<String, String> doc = find(rows(a, "12376"), q.get("1800"));
			boolean plan = doc == null;
			if (plan)
				doc = find(rows(a, "12382"), q.get("1800"));
			if (doc == null)
				return r.fail("协议不存在");
			if (doc.get("1871").equals("0"))
				return r.fail("不允许签约");
			doc.put("1863", "1");
			if (plan && rows(a, "contract").isEmpty())
				rows(a, "contract").add(row("1090", doc.get("1090"), "1091", plans.get(doc.get("1090")), "1042", "HT" + next(),
						"1192", "0.00", "1287", today(), "1800", next()));
			return r.row("1208", doc.get("1864") + "签署成功");
		});
		desk.handlers.put("12306", (q, r) -> {
			TradeDesk.Account a = desk.session(q);
			Map<String, String> c = a == null ? null : find(rows(a, "contract"), q.get("1800"));
			if (c == null)
				return r.fail("没有这份合约");
			rows(a, "contract").remove(c);
			log(a, c.get("1090"), c.get("1192"), "解约");
			return r.row("1208", "合约" + c.get("1042") + "已解约");
		});
		desk.handlers.put("12308", (q, r) -> {
			TradeDesk.Account a = desk.session(q);
			if (a == null || rows(a, "contract").isEmpty())
				return r.fail("尚未签约元增利");
			String amount = money(q.get("1192"));
			if (amount == null)
				return r.fail("金额不正确");
			rows(a, "contract").get(0).put("1192", amount);
			log(a, rows(a, "contract").get(0).get("1090"), amount, "保留额度设置");
			return r.row("1208", "保留额度已设为" + amount);
		});
		desk.handlers.put("12304", (q, r) -> {
			TradeDesk.Account a = desk.session(q);
			if (a == null || rows(a, "contract").isEmpty())
				return r.fail("尚未签约元增利");
			String plan = q.getOrDefault("1090", "");
			if (!plans.containsKey(plan))
				return r.fail("产品代码不存在");
			Map<String, String> c = rows(a, "contract").get(0);
			c.put("1090", plan);
			c.put("1091", plans.get(plan));
			log(a, plan, c.get("1192"), "合约修改");
			return r.row("1208", "合约已改为" + plans.get(plan));
		});
		desk.handlers.put("12312", (q, r) -> {
			TradeDesk.Account a = desk.session(q);
			if (a == null)
				return r.fail("登录已失效，请重新登录");
			String op = q.getOrDefault("1026", "");
			Map<String, String> w = find(rows(a, "reserve"), q.get("1800"));
			if (!op.equals("0") && (w == null || !w.get("1186").equals("已预约")))
				return r.fail("没有这笔预约");
			if (op.equals("2"))
			{
				w.put("1186", "已撤销");
				return r.row("1208", "预约已撤销");
			}
			String amount = money(q.get("1192"));
			if (amount == null || amount.equals("0.00"))
				return r.fail("金额不正确");
			if (op.equals("1"))
			{
				w.put("1192", amount);
				return r.row("1208", "预约金额已改为" + amount);
			}
			if (!plans.containsKey(q.getOrDefault("1090", "")) || !q.getOrDefault("1287", "").matches("\\d{8}"))
				return r.fail("产品代码或日期不正确");
			rows(a, "reserve").add(row("1287", q.get("1287"), "1090", q.get("1090"), "1192", amount, "1186", "已预约", "1800", next()));
			log(a, q.get("1090"), amount, "预约取款");
			return r.row("1208", "预约成功");
		});
	}

	static synchronized String next()
	{
		return String.valueOf(++serial);
	}

	static String today()
	{
		return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	/** The amount as yuan with 2 decimals, or null when it is not a number of at least 0. */
	static String money(String text)
	{
		try
		{
			double v = Double.parseDouble(text.trim());
			return v < 0 ? null : String.format("%.2f", v);
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	static long cents(String yuan)
	{
		return Math.round(Double.parseDouble(yuan) * 100);
	}

	static String yuan(long cents)
	{
		return String.format("%.2f", cents / 100.0);
	}

	static Map<String, String> row(String... pairs)
	{
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < pairs.length; i += 2)
			row.put(pairs[i], pairs[i + 1]);
		return row;
	}

	/** The account's rows of this name, made empty on first use. */
	static List<Map<String, String>> rows(TradeDesk.Account a, String name)
	{
		return a.lists.computeIfAbsent(name, k -> new ArrayList<Map<String, String>>());
	}

	/** The rows of the session's account, or null without a session. */
	static List<Map<String, String>> rows(TradeDesk desk, Map<String, String> request, String name)
	{
		TradeDesk.Account a = desk.session(request);
		return a == null ? null : rows(a, name);
	}

	static Map<String, String> find(List<Map<String, String>> rows, String serial)
	{
		for (Map<String, String> w : rows)
			if (w.get("1800").equals(serial))
				return w;
		return null;
	}

	private static void log(TradeDesk.Account a, String plan, String amount, String what)
	{
		rows(a, "log").add(row("1287", today(), "1090", plan, "1192", amount, "1186", what));
	}

	/**
	 * A list reply: the rows dated (1287) within 1022..1023 when given, from 1206 on, at most 1277
	 * of them, with the total in 1289.
	 */
	static TradeDesk.Text page(Map<String, String> q, TradeDesk.Text r, List<Map<String, String>> rows)
	{
		if (rows == null)
			return r.fail("登录已失效，请重新登录");
		String from = q.getOrDefault("1022", ""), to = q.getOrDefault("1023", "");
		if (!from.isEmpty() && !to.isEmpty() && from.compareTo(to) > 0)
			return r.fail("开始日期不能晚于结束日期");
		List<Map<String, String>> kept = new ArrayList<Map<String, String>>();
		for (Map<String, String> w : rows)
		{
			String d = w.getOrDefault("1287", "");
			if (d.isEmpty() || (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0))
				kept.add(w);
		}
		int start = Math.max(0, number(q.get("1206"), 0)), count = number(q.get("1277"), kept.size());
		List<Map<String, String>> shown = kept.subList(Math.min(start, kept.size()), Math.min(kept.size(), start + Math.max(count, 0)));
		Set<String> columns = new LinkedHashSet<String>();
		for (Map<String, String> w : shown)
			columns.addAll(w.keySet());
		return r.header("1289", kept.size()).section(columns.toArray(new String[0]), shown);
	}

	static int number(String text, int otherwise)
	{
		try
		{
			return Integer.parseInt(text.trim());
		}
		catch (RuntimeException e)
		{
			return otherwise;
		}
	}
}
