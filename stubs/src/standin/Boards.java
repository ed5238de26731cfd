package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/, not the real server).
 * The share-transfer boards' quotes (stubs/data/products.txt): 12320 lists those of the business
 * types named in 1026 (a list such as "64,65"), a page at a time.
 */
class Boards
{
	static final String[] KINDS = { "64", "意向买入", "65", "意向卖出", "66", "定价买入", "67", "定价卖出", "83", "定价买入", "84", "定价卖出" };

	static void register(TradeDesk desk) throws IOException
	{
		List<Map<String, String>> quotes = new ArrayList<Map<String, String>>();
		List<String> kinds = Arrays.asList(KINDS);
		for (String[] f : StandInServer.data("products.txt"))
			if (f[0].equals("quote"))
				quotes.add(CashBao.row("1036", f[1], "1037", f[2], "1026", f[3], "1027", kinds.get(kinds.indexOf(f[3]) + 1), "1041", f[4],
						"1040", f[5], "1800", f[6], "1394", f[7]));
		desk.handlers.put("12320", (q, r) -> {
			List<String> asked = Arrays.asList(q.getOrDefault("1026", "").split(","));
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> w : quotes)
				if (asked.contains(w.get("1026")))
					rows.add(w);
			return CashBao.page(q, r, desk.session(q) == null ? null : rows);
		});
	}
}
