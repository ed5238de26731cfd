package standin;

import java.io.IOException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/, not the real server).
 * The money funds, per account (stubs/data/products.txt): subscribing (12340, 1026 0: an amount
 * taken from the cash) and redeeming (1026 1: shares paid back as cash) in real time at 1 yuan a
 * share, today's orders (12344), past ones (12346, by date) and cancelling one of today's
 * (12348), which gives the cash or the shares back.
 */
class Funds
{
	static void register(TradeDesk desk) throws IOException
	{
		Map<String, String> funds = new HashMap<String, String>();
		for (String[] f : StandInServer.data("products.txt"))
			if (f[0].equals("fund"))
				funds.put(f[1], f[2]);
			else if (f[0].equals("fundshare"))
				CashBao.rows(desk.accounts.get(f[1]), "fundShares").add(CashBao.row("1090", f[2], "1060", f[3]));
			else if (f[0].equals("fundorder"))
				CashBao.rows(desk.accounts.get(f[1]), "fundOrders").add(order(f[2], funds.get(f[2]), f[3], f[4], f[5], "00:00:00", "已成"));
		desk.handlers.put("12340", (q, r) -> {
			TradeDesk.Account a = desk.session(q);
			if (a == null)
				return r.fail("登录已失效，请重新登录");
			String code = q.getOrDefault("1090", ""), mode = q.getOrDefault("1026", ""), amount = CashBao.money(q.getOrDefault("1192", ""));
			if (!funds.containsKey(code))
				return r.fail("基金代码不存在");
			if (amount == null || CashBao.cents(amount) == 0)
				return r.fail("金额或份额不正确");
			long value = CashBao.cents(amount), held = CashBao.cents(shares(a, code).get("1060"));
			if (mode.equals("0") ? a.cash < value : held < value)
				return r.fail(mode.equals("0") ? "可用资金不足" : "可赎回份额不足");
			move(a, code, mode.equals("0") ? value : -value);
			Map<String, String> o = order(code, funds.get(code), mode, amount, CashBao.today(),
					LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")), "已报");
			CashBao.rows(a, "fundOrders").add(o);
			return r.row("1042", o.get("1042"), "1208", o.get("1027") + "委托已提交，委托编号：" + o.get("1042"));
		});
		desk.handlers.put("12344", (q, r) -> {
			q.put("1022", CashBao.today());
			q.put("1023", CashBao.today());
			return CashBao.page(q, r, CashBao.rows(desk, q, "fundOrders"));
		});
		desk.handlers.put("12346", (q, r) -> CashBao.page(q, r, CashBao.rows(desk, q, "fundOrders")));
		desk.handlers.put("12348", (q, r) -> {
			TradeDesk.Account a = desk.session(q);
			if (a == null)
				return r.fail("登录已失效，请重新登录");
			for (Map<String, String> o : CashBao.rows(a, "fundOrders"))
				if (o.get("1042").equals(q.get("1042")) && o.get("1043").equals("已报") && o.get("1287").equals(CashBao.today()))
				{
					o.put("1043", "已撤");
					long value = CashBao.cents(o.get("1192"));
					move(a, o.get("1090"), o.get("1026").equals("0") ? -value : value);
					return r.row("1208", "委托" + o.get("1042") + "已撤单");
				}
			return r.fail("该委托不能撤单");
		});
	}

	private static Map<String, String> order(String code, String name, String mode, String amount, String date, String time, String state)
	{
		return CashBao.row("1042", "JJ" + CashBao.next(), "1090", code, "1091", name, "1026", mode, "1027", mode.equals("0") ? "申购" : "赎回",
				"1192", amount, "1043", state, "1287", date, "1039", time);
	}

	/** The account's shares of this fund, a row made at 0 on first use. */
	private static Map<String, String> shares(TradeDesk.Account a, String code)
	{
		List<Map<String, String>> rows = CashBao.rows(a, "fundShares");
		for (Map<String, String> w : rows)
			if (w.get("1090").equals(code))
				return w;
		Map<String, String> w = CashBao.row("1090", code, "1060", "0.00");
		rows.add(w);
		return w;
	}

	/** Moves this many cents from the cash into the fund's shares (negative: back). */
	private static void move(TradeDesk.Account a, String code, long cents)
	{
		a.cash -= cents;
		Map<String, String> w = shares(a, code);
		w.put("1060", CashBao.yuan(CashBao.cents(w.get("1060")) + cents));
	}
}
