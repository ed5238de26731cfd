package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in server (stubs/, not the real server).
 * The trade login: the key exchange (kind 20000), the centralised-trading check (13008), the
 * account types (12010), the login and the account switch (11100), field tables (12064), the
 * client check (13006), the login notice (12362), and registering a device by mobile phone: the
 * code texted to the phone (13002, 2001 the phone), checking it (13004, 2005 the code; the reply
 * names a new client number 2002 and secret 2007) and the branches (13010, 32002 code, 32001
 * name). Data: stubs/data/accounts.txt (branch, type, commpass, related, notice) and tables.txt.
 */
public class Login
{
	/** The texts sent to phones, the newest per phone: what the phone's owner reads. */
	public static final Map<String, String> texts = new ConcurrentHashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();
	private static final AtomicInteger serial = new AtomicInteger(1);

	private final TradeDesk desk;
	private final Map<String, String> branches = new LinkedHashMap<String, String>();
	private final List<String> types = new ArrayList<String>();
	private final Map<String, String> commPasswords = new HashMap<String, String>();
	private final Map<String, String[]> related = new HashMap<String, String[]>();
	private final Map<String, String[]> notices = new HashMap<String, String[]>();
	/** Table id to its 1326 text, and the dictionary version they make. */
	private final Map<String, String> tables = new LinkedHashMap<String, String>();
	private final String version;

	private Login(TradeDesk desk) throws IOException
	{
		this.desk = desk;
		for (String[] f : StandInServer.data("accounts.txt"))
		{
			if (f[0].equals("branch"))
				branches.put(f[1], f[2]);
			else if (f[0].equals("type"))
				types.add(f[1]);
			else if (f[0].equals("commpass"))
				commPasswords.put(f[1], f[2]);
			else if (f[0].equals("related"))
				for (int i = 1; i < f.length; i++)
					related.put(f[i], f);
			else if (f[0].equals("notice"))
				notices.put(f[1], new String[] { f[2], f[3] });
		}
		StringBuilder all = new StringBuilder();
		for (String[] f : StandInServer.data("tables.txt"))
		{
			tables.put(f[1], f[1] + "," + f[2].split(",").length + "," + f[2] + ",");
			all.append(f[1]).append(f[2]);
		}
		version = String.valueOf(all.toString().hashCode() & 0x7FFFFFFF);
	}

	static void register(TradeDesk desk) throws IOException
	{
		Login l = new Login(desk);
		desk.handlers.put("13008", l::central);
		desk.handlers.put("12010", (q, r) -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (String t : l.types)
				rows.add(row("1021", t));
			return r.section(new String[] { "1021" }, rows);
		});
		desk.handlers.put("11100", l::login);
		desk.handlers.put("12064", (q, r) -> desk.session(q) == null ? r.fail("登录已失效，请重新登录") : r.section(new String[] { "1326" }, l.tableRows(q.get("1325"))));
		desk.handlers.put("13006", (q, r) -> !l.knownClient(q.get("2002"), q.get("2007")) ? r.fail("验证失败") : l.find(q.get("1021"), q.get("1016")) == null ? r.fail("账号不存在") : r);
		desk.handlers.put("12362", l::notice);
		desk.handlers.put("13002", (q, r) -> {
			String phone = q.getOrDefault("2001", "");
			if (!phone.matches("1\\d{10}"))
				return r.fail("手机号码不正确");
			String code = String.format("%06d", random.nextInt(1000000));
			texts.put(phone, code);
			System.out.println("text to " + phone + ": " + code);
			return r.row("1208", "验证码已发送");
		});
		desk.handlers.put("13004", (q, r) -> {
			String code = texts.get(q.getOrDefault("2001", ""));
			if (code == null || !code.equals(q.get("2005")))
				return r.fail("验证码不正确");
			texts.remove(q.get("2001"));
			String client, secret = Long.toHexString(random.nextLong());
			synchronized (desk.clients)
			{
				client = String.valueOf(900001 + desk.clients.size());
				desk.clients.put(client, secret);
			}
			return r.row("2002", client, "2007", secret);
		});
		desk.handlers.put("13010", (q, r) -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map.Entry<String, String> b : l.branches.entrySet())
				rows.add(row("32002", b.getKey(), "32001", b.getValue()));
			return r.section(new String[] { "32002", "32001" }, rows);
		});
	}

	/**
	 * The key exchange: the client names itself and sends 16 random bytes; a known client gets 16
	 * check bytes, them encrypted with MD5(check, its secret, its random bytes) and a key id. The
	 * records stay plain after it.
	 */
	static byte[] exchange(TradeDesk desk, byte[] data) throws IOException
	{
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		in.readUTF();
		in.readInt();
		String client = in.readUTF();
		byte[] clientKey = new byte[16];
		in.readFully(clientKey);
		String secret = desk.clients.get(client);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		byte[] check = new byte[16], cipher = new byte[16];
		if (secret != null)
		{
			random.nextBytes(check);
			try
			{
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.update(check);
				md5.update(secret.getBytes(StandardCharsets.UTF_8));
				md5.update(clientKey);
				Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
				aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5.digest(), "AES"));
				cipher = aes.doFinal(check);
			}
			catch (GeneralSecurityException e)
			{
				throw new IOException(e);
			}
		}
		out.writeBoolean(secret != null);
		out.write(check);
		out.write(cipher);
		out.writeInt(secret == null ? 0 : serial.getAndIncrement());
		return bytes.toByteArray();
	}

	private boolean knownClient(String client, String secret)
	{
		return secret != null && secret.equals(desk.clients.get(client));
	}

	/** One branch is centralised trading (32003 1, 32002 the branch); more are chosen from. */
	private TradeDesk.Text central(Map<String, String> q, TradeDesk.Text r)
	{
		if (!knownClient(q.get("2002"), q.get("2007")))
			return r.fail("验证失败");
		boolean one = branches.size() == 1;
		return r.row("32003", one ? "1" : "0", "32002", one ? branches.keySet().iterator().next() : "");
	}

	/** The account a login names: by account number (types 0, 1) or by holder account. */
	private TradeDesk.Account find(String type, String id)
	{
		if ("0".equals(type) || "1".equals(type))
			return desk.accounts.get(id);
		for (TradeDesk.Account a : desk.accounts.values())
			for (String[] h : a.holders)
				if (h[1].equals(id))
					return a;
		return null;
	}

	private TradeDesk.Text login(Map<String, String> q, TradeDesk.Text r)
	{
		boolean change = "1".equals(q.get("2316"));
		if (!desk.clients.containsKey(q.get("1203")))
			return r.fail("本机尚未注册交易");
		TradeDesk.Account a = find(q.get("1021"), q.get("1016"));
		if (a == null || !a.password.equals(q.get("1030")))
			return r.fail("账号或密码错误");
		String branch = q.getOrDefault("1005", "");
		if (!change && !branch.isEmpty() && !branch.equals(a.branch))
			return r.fail("该账号不属于所选营业部");
		String verify = q.getOrDefault("1332", "6");
		if (verify.equals("0") && !q.getOrDefault("1324", "").equals(commPasswords.get(a.id)))
			return r.fail(commPasswords.containsKey(a.id) ? "通讯密码错误" : "该账号未开通通讯密码");
		if (verify.equals("5"))
			return r.fail("该账号未开通动态口令");
		String token = "T" + serial.getAndIncrement();
		desk.sessions.put(token, a);

		List<Map<String, String>> tableRows = tableRows(q.getOrDefault("1325", "0,"));
		boolean fresh = !tableRows.isEmpty() && !version.equals(q.get("1329"));
		LocalDateTime now = LocalDateTime.now();
		Map<String, String> head = row("21010", token, "1207", "0", "1005", a.branch, "1016", a.id,
				"1215", now.format(DateTimeFormatter.ofPattern("yyyyMMdd")), "1216", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")),
				"6012", String.valueOf(a.kind), "1322", a.id, "1329", version, "1331", fresh ? "11" : "10",
				"1563", a.bank > 0 ? "1" : "0");
		String[] others = related.get(a.id);
		if (others != null && !change)
		{
			StringBuilder s = new StringBuilder().append(others.length - 2);
			for (int i = 1; i < others.length; i++)
				if (!others[i].equals(a.id))
					s.append(',').append(others[i]).append(",0,").append(desk.accounts.get(others[i]).kind);
			head.put("6011", s.toString());
		}
		if (notices.containsKey(a.id) && !change)
			head.put("1208", notices.get(a.id)[0]);
		// 1755 / 1756: the customer's ordinary account and its market, whose holder accounts the
		// options and margin screens verify (12234); 1831 "1": the lock screen chooses among them.
		for (int i = 1; others != null && a.kind != 1 && i < others.length; i++)
			if (desk.accounts.get(others[i]).kind == 1)
				head.putAll(row("1831", "1", "1755", others[i], "1756", desk.accounts.get(others[i]).holders.get(0)[0]));
		List<Map<String, String>> first = new ArrayList<Map<String, String>>();
		first.add(head);
		r.section(head.keySet().toArray(new String[0]), first);
		List<Map<String, String>> holders = new ArrayList<Map<String, String>>();
		for (String[] h : a.holders)
			holders.add(row("1021", h[0], "1019", h[1], "1394", h[2]));
		r.section(new String[] { "1021", "1019", "1394" }, holders);
		return fresh ? r.section(new String[] { "1326" }, tableRows) : r;
	}

	/** The 1326 rows of the tables a "count,id,id,..." list names that are held. */
	private List<Map<String, String>> tableRows(String list)
	{
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		Set<String> ids = new LinkedHashSet<String>(Arrays.asList(list.split(",")));
		ids.remove(list.split(",")[0]);
		for (String id : ids)
			if (tables.containsKey(id))
				rows.add(row("1326", tables.get(id)));
		return rows;
	}

	private TradeDesk.Text notice(Map<String, String> q, TradeDesk.Text r) throws IOException
	{
		TradeDesk.Account a = desk.session(q);
		if (a == null)
			return r.fail("登录已失效，请重新登录");
		if (!a.id.equals(URLDecoder.decode(q.getOrDefault("1322", ""), "UTF-8")) || !notices.containsKey(a.id))
			return r.fail("没有登录提示");
		return r.row("1208", notices.get(a.id)[1]);
	}

	private static Map<String, String> row(String... pairs)
	{
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2)
			row.put(pairs[i], pairs[i + 1]);
		return row;
	}
}
