package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/, not the real server).
 * The stand-in's trading side: the accounts it holds (stubs/data/accounts.txt), the sessions it
 * gave out, and a handler for each function id. A request is the app's trade text (id=value
 * fields ended by \u0001, 21004 the function); the reply names function + 1 in 21004, the result
 * in 21008 ("0" success, "-1" refused) with the reason in 21009, then its sections of rows.
 */
public class TradeDesk
{
	public interface Handler
	{
		Text handle(Map<String, String> request, Text reply) throws IOException;
	}

	final Map<String, Handler> handlers = new HashMap<String, Handler>();
	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	final Map<String, String> clients = new HashMap<String, String>();
	final Map<String, Account> sessions = new HashMap<String, Account>();

	TradeDesk() throws IOException
	{
		for (String[] f : StandInServer.data("accounts.txt"))
		{
			if (f[0].equals("client"))
				clients.put(f[1], f[2]);
			else if (f[0].equals("account"))
				accounts.put(f[1], new Account(f));
			else if (f[0].equals("holder"))
				accounts.get(f[1]).holders.add(new String[] { f[2], f[3], f[4] });
			else if (f[0].equals("holding"))
				accounts.get(f[1]).holdings.put(f[2], Long.parseLong(f[3]));
		}
		CashBao.register(this);
		Funds.register(this);
		Boards.register(this);
		ShHk.register(this);
		Login.register(this);
		Margin.register(this);
		Orders.register(this);
		Options.register(this);
		Queries.register(this);
	}

	/** The reply to one trade text record. */
	byte[] answer(byte[] record) throws IOException
	{
		Map<String, String> request = parse(new String(record, StandardCharsets.UTF_8));
		String function = request.getOrDefault("21004", "");
		Text reply = new Text(function.isEmpty() ? "" : String.valueOf(Integer.parseInt(function) + 1));
		Handler h = handlers.get(function);
		if (h == null)
		{
			if (function.isEmpty())
				return reply.bytes();
			return reply.fail("不支持的功能" + function).bytes();
		}
		return h.handle(request, reply).bytes();
	}

	/** The account of the session this request names (21010), or null. */
	Account session(Map<String, String> request)
	{
		return sessions.get(request.get("21010"));
	}

	static Map<String, String> parse(String text)
	{
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String f : text.split("\u0001"))
		{
			int k = f.indexOf('=');
			if (k > 0)
				fields.put(f.substring(0, k), f.substring(k + 1));
		}
		return fields;
	}

	/** One customer's account with the money and stock it holds. */
	static class Account
	{
		final String id, branch;
		String password, fundPassword;
		final int kind;
		long cash, bank;
		/** 1021 market type, 1019 holder account, 1394 seat. */
		final List<String[]> holders = new ArrayList<String[]>();
		final Map<String, Long> holdings = new LinkedHashMap<String, Long>();
		final Map<String, Long> hkHoldings = new LinkedHashMap<String, Long>();
		/** Orders and deals, each a row of trade field ids (1042 order number, ...). */
		final List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
		final List<Map<String, String>> deals = new ArrayList<Map<String, String>>();
		/** Other products' rows by name (cash product, funds, boards, 港股通), made on first use. */
		final Map<String, List<Map<String, String>>> lists = new HashMap<String, List<Map<String, String>>>();

		Account(String[] f)
		{
			id = f[1];
			password = f[2];
			fundPassword = f[3];
			branch = f[4];
			kind = Integer.parseInt(f[5]);
			cash = Long.parseLong(f[6]);
			bank = Long.parseLong(f[7]);
		}
	}

	/** A reply being written: its header, then its sections. */
	static class Text
	{
		private final StringBuilder head = new StringBuilder();
		private final StringBuilder body = new StringBuilder();
		private String result = "0", message = "";
		private final Map<String, String> extra = new LinkedHashMap<String, String>();

		Text(String function)
		{
			head.append("21004=").append(function).append('\u0001');
		}

		Text fail(String why)
		{
			result = "-1";
			message = why;
			return this;
		}

		Text header(String id, Object value)
		{
			extra.put(id, String.valueOf(value));
			return this;
		}

		/** A section: these rows, each with every column given. */
		Text section(String[] columns, List<Map<String, String>> rows)
		{
			body.append("21000=").append(rows.size()).append('\u0001');
			body.append("21001=").append(columns.length).append('\u0001');
			for (Map<String, String> row : rows)
				for (String c : columns)
					body.append(c).append('=').append(row.getOrDefault(c, "")).append('\u0001');
			return this;
		}

		/** A one-row section of these id, value pairs. */
		Text row(String... pairs)
		{
			Map<String, String> row = new LinkedHashMap<String, String>();
			String[] columns = new String[pairs.length / 2];
			for (int i = 0; i < columns.length; i++)
			{
				columns[i] = pairs[2 * i];
				row.put(pairs[2 * i], pairs[2 * i + 1]);
			}
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			rows.add(row);
			return section(columns, rows);
		}

		byte[] bytes()
		{
			StringBuilder s = new StringBuilder(head);
			s.append("21008=").append(result).append('\u0001').append("21009=").append(message).append('\u0001');
			for (Map.Entry<String, String> e : extra.entrySet())
				s.append(e.getKey()).append('=').append(e.getValue()).append('\u0001');
			return s.append(body).toString().getBytes(StandardCharsets.UTF_8);
		}
	}
}
