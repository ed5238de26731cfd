/*
 * Keeps every registered table in one static Hashtable keyed by table id, shared with the
 * subclasses that inherit these methods. Lookups turn a function id into its table id first; for
 * example, function 12344 reads table 12345.
 */
package com.android.dazhihui.trade.screens;

import java.util.Hashtable;

/**
 * The field tables of the margin queries, as the login reply defines them (1326): for a
 * query function N its table is N + 1, with the column names and field codes shown.
 */
public class MarginFields
{
	private static final Hashtable<String, String[][]> tables = new Hashtable<String, String[][]>();

	public static String getTableId(int functionId)
	{
		return String.valueOf(functionId + 1);
	}

	public static void registerTable(String tableId, String[] names, String[] codes)
	{
		// Registering the same id again replaces the earlier names and codes.
		tables.put(tableId, new String[][] { names, codes });
	}

	/** The column names of this query function's table, or null before login sent it. */
	public static String[] getNames(int functionId)
	{
		String[][] t = tables.get(getTableId(functionId));
		return t == null ? null : t[0];
	}

	/** The field codes of this query function's table, or null. */
	public static String[] getCodes(int functionId)
	{
		String[][] t = tables.get(getTableId(functionId));
		return t == null ? null : t[1];
	}
}
