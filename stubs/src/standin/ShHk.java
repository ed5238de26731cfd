package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/, not the real server).
 * 港股通 (stubs/data/products.txt: its stocks and prices): an order (12640, 1026 1 buy, 2 sell,
 * on the account's market-17 holder) fills at once at its price against the cash or the
 * holding; the channel's funds (12644), holdings (12646), and past orders (12648) and deals
 * (12650) between two dates.
 */
class ShHk
{
	static void register(TradeDesk desk) throws IOException
	{
		Map<String, String[]> stocks = new LinkedHashMap<String, String[]>();
		for (String[] f : StandInServer.data("products.txt"))
			if (f[0].equals("hk"))
				stocks.put(f[1], f);
		desk.handlers.put("12640", (q, r) -> {
			TradeDesk.Account a = desk.session(q);
			if (a == null)
				return r.fail("登录已失效，请重新登录");
			boolean holder = false;
			for (String[] h : a.holders)
				holder |= h[0].equals("17") && h[1].equals(q.get("1019"));
			String[] stock = stocks.get(q.getOrDefault("1036", ""));
			String price = CashBao.money(q.getOrDefault("1041", ""));
			int count = CashBao.number(q.get("1040"), 0);
			boolean buy = q.getOrDefault("1026", "").equals("1");
			if (!holder)
				return r.fail("没有港股通股东账号");
			if (stock == null)
				return r.fail("证券代码不存在");
			if (price == null || CashBao.cents(price) == 0 || count <= 0)
				return r.fail("委托价格或数量不正确");
			long amount = CashBao.cents(price) * count, held = a.hkHoldings.getOrDefault(stock[1], 0L);
			if (buy ? a.cash < amount : held < count)
				return r.fail(buy ? "可用资金不足" : "可卖数量不足");
			a.cash -= buy ? amount : -amount;
			a.hkHoldings.put(stock[1], held + (buy ? count : -count));
			String order = "HK" + CashBao.next(), side = buy ? "买入" : "卖出";
			CashBao.rows(a, "hkOrders").add(CashBao.row("1287", CashBao.today(), "1042", order, "1036", stock[1], "1037", stock[2],
					"1027", side, "1041", price, "1040", String.valueOf(count), "1043", "已成"));
			CashBao.rows(a, "hkDeals").add(CashBao.row("1287", CashBao.today(), "1050", "CJ" + CashBao.next(), "1042", order, "1036",
					stock[1], "1037", stock[2], "1027", side, "1048", price, "1047", String.valueOf(count), "1049", CashBao.yuan(amount)));
			return r.row("1042", order, "1208", side + "委托已成交，委托编号：" + order);
		});
		desk.handlers.put("12644", (q, r) -> {
			TradeDesk.Account a = desk.session(q);
			if (a == null)
				return r.fail("登录已失效，请重新登录");
			long value = 0;
			for (Map<String, String> h : holdings(a, stocks))
				value += CashBao.cents(h.get("1065"));
			return r.row("1078", CashBao.yuan(a.cash), "1065", CashBao.yuan(value), "1066", CashBao.yuan(a.cash + value));
		});
		desk.handlers.put("12646", (q, r) -> {
			TradeDesk.Account a = desk.session(q);
			return CashBao.page(q, r, a == null ? null : holdings(a, stocks));
		});
		desk.handlers.put("12648", (q, r) -> CashBao.page(q, r, CashBao.rows(desk, q, "hkOrders")));
		desk.handlers.put("12650", (q, r) -> CashBao.page(q, r, CashBao.rows(desk, q, "hkDeals")));
	}

	private static List<Map<String, String>> holdings(TradeDesk.Account a, Map<String, String[]> stocks)
	{
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (String[] s : stocks.values())
		{
			long n = a.hkHoldings.getOrDefault(s[1], 0L);
			if (n > 0)
				rows.add(CashBao.row("1036", s[1], "1037", s[2], "1060", String.valueOf(n), "1181", s[3], "1065",
						CashBao.yuan(CashBao.cents(s[3]) * n)));
		}
		return rows;
	}
}
