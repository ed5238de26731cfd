package com.android.dazhihui.trade.service;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A trade text packet: a request being built, or a reply parsed.
 * <p>
 * Fields are id=value, each ended by \u0001. The header comes first (21004 the function, 21008
 * the result code, "0" for success, 21009 the message, 1289 the total rows of a paged list);
 * then sections, each "21000=rows", "21001=columns" and rows times columns fields. The rows of
 * all sections are numbered on from each other.
 */
public class PacketReader
{
	public static final char SEP = '\u0001';
	private final LinkedHashMap<String, String> head = new LinkedHashMap<String, String>();
	private final ArrayList<Hashtable<String, String>> rows = new ArrayList<Hashtable<String, String>>();

	/** A request of this function; null for a session template. */
	public PacketReader(String functionId)
	{
		if (functionId != null)
			head.put("21004", functionId);
	}

	public static PacketReader parse(byte[] data)
	{
		PacketReader p = new PacketReader(null);
		String[] fields = PacketDecoder.decode(data).split(String.valueOf(SEP));
		int i = 0;
		for (; i < fields.length && !fields[i].startsWith("21000="); i++)
			p.put(key(fields[i]), value(fields[i]));
		while (i + 1 < fields.length)
		{
			int n = Integer.parseInt(value(fields[i]));
			int columns = Integer.parseInt(value(fields[i + 1]));
			i += 2;
			for (int r = 0; r < n; r++)
			{
				Hashtable<String, String> row = new Hashtable<String, String>();
				for (int c = 0; c < columns && i < fields.length; c++, i++)
					row.put(key(fields[i]), value(fields[i]));
				p.rows.add(row);
			}
		}
		return p;
	}

	private static String key(String field)
	{
		int k = field.indexOf('=');
		return k < 0 ? field : field.substring(0, k);
	}

	private static String value(String field)
	{
		int k = field.indexOf('=');
		return k < 0 ? "" : field.substring(k + 1);
	}

	/** A value of the session template that login saved, or null. */
	public static String getCachedValue(String id)
	{
		return TradeUtils.session == null ? null : TradeUtils.session.get(id);
	}

	public PacketReader put(String id, String value)
	{
		head.put(id, value == null ? "" : value);
		return this;
	}

	public PacketReader put(String id, int value)
	{
		return put(id, String.valueOf(value));
	}

	/** A header field, or null. */
	public String get(String id)
	{
		return head.get(id);
	}

	public byte[] toBytes()
	{
		StringBuilder s = new StringBuilder();
		for (Map.Entry<String, String> e : head.entrySet())
			s.append(e.getKey()).append('=').append(e.getValue()).append(SEP);
		return PacketDecoder.encode(s.toString());
	}

	/** Non-null when the reply parsed. */
	public Map<String, String> getHead()
	{
		return head;
	}

	public String getFunctionCode()
	{
		return head.get("21004");
	}

	public boolean isSuccess()
	{
		return "0".equals(head.get("21008"));
	}

	public String getMessage()
	{
		String m = head.get("21009");
		return m == null ? "" : m;
	}

	public int getRowCount()
	{
		return rows.size();
	}

	/** The field of this row, or null when the row or field is absent. */
	public String getString(int row, String id)
	{
		return row < 0 || row >= rows.size() ? null : rows.get(row).get(id);
	}

	/** All fields of this row, or null when the row is absent. */
	public Hashtable<String, String> getRow(int row)
	{
		return row < 0 || row >= rows.size() ? null : rows.get(row);
	}

	/** The field of this row as a number, or -1. */
	public int getInt(int row, String id)
	{
		return toInt(getString(row, id));
	}

	/** A header number such as 1289, or -1. */
	public int getInt(String id)
	{
		return toInt(head.get(id));
	}

	private static int toInt(String s)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (RuntimeException e)
		{
			return -1;
		}
	}
}
