/*
 * Keeps the trade login's static tables in one SQLite table of cells, one row per string, keyed by
 * record number, row and column. Constructing a helper opens the database and loads every record
 * into the static fields, so those fields hold the saved state as soon as a helper exists. Callers
 * change the fields, then call save with a record number to write that record back. Each row is
 * stored with a length marker in column -1, which read uses to size the row before filling it, so
 * rows of different lengths keep their shape.
 */
package com.android.dazhihui.trade;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The trade login's saved data in SQLite: the registered phone accounts with the client number
 * and secret (record 19), the field-table version (29), the field tables (30 ids, 31 names,
 * 32 codes) and the saved login accounts (39). Constructing it loads every record into the
 * static fields; save(record) stores one record from them.
 */
public class AccountDbHelper extends SQLiteOpenHelper
{
	/** Client number (1203, 2002) and client secret (2007, the key exchange). */
	public static String[] clientInfo;
	/** Rows {loginState, departCode, account, typeCode, departName, typeName}. */
	public static String[][] savedAccounts;
	/**
	 * Stays "0" when record 29 was never saved; the constructor applies the same fallback.
	 */
	public static String dictVersion = "0";
	public static String[] tableIds;
	public static String[][] tableNames;
	public static String[][] tableCodes;
	public static String brokerName;
	/** Registered phones, rows {phone, client number, user name, status}; status "3" waits for its code, "4" is verified. */
	public static String[][] accounts;
	public static int accountFieldCount = 4;
	/**
	 * Record number for clientInfo, stored as a one-row record; save(19) always rewrites it
	 * together with accounts.
	 */
	private static final int CLIENT = 18;

	public AccountDbHelper(Context context)
	{
		// Opening the database here runs onCreate on first use, so the reads below find the cells
		// table even on a fresh install.
		super(context, "trade_accounts.db", null, 1);
		SQLiteDatabase db = getReadableDatabase();
		accounts = read(db, 19);
		String[][] client = read(db, CLIENT);
		// Client info is kept as a single row, so only row 0 is taken; null when the record was
		// never saved.
		clientInfo = client == null ? null : client[0];
		String[][] version = read(db, 29);
		dictVersion = version == null ? "0" : version[0][0];
		String[][] ids = read(db, 30);
		tableIds = ids == null ? null : ids[0];
		tableNames = read(db, 31);
		tableCodes = read(db, 32);
		savedAccounts = read(db, 39);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// One table holds every record; a null array element is stored as a NULL value and read
		// back as null.
		db.execSQL("CREATE TABLE cells (record INTEGER, row INTEGER, col INTEGER, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/**
	 * Record numbers other than those listed are ignored; 19 also writes the CLIENT record.
	 */
	public void save(int record)
	{
		if (record == 19)
		{
			write(19, accounts);
			write(CLIENT, clientInfo == null ? null : new String[][] { clientInfo });
		}
		else if (record == 29)
			write(29, new String[][] { { dictVersion } });
		else if (record == 30)
			write(30, tableIds == null ? null : new String[][] { tableIds });
		else if (record == 31)
			write(31, tableNames);
		else if (record == 32)
			write(32, tableCodes);
		else if (record == 39)
			write(39, savedAccounts);
	}

	/** Replaces a record by these rows; each row's length is stored in column -1. */
	private void write(int record, String[][] rows)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try
		{
			// Deleting the whole record first means a shorter array leaves no stale rows, and
			// inside the transaction a failure restores the old rows.
			db.delete("cells", "record = ?", new String[] { String.valueOf(record) });
			// A null array writes nothing after the delete, so read then returns null for this
			// record.
			for (int r = 0; rows != null && r < rows.length; r++)
			{
				// A null row is stored with length 0, so read returns it as an empty array, not
				// null.
				int length = rows[r] == null ? 0 : rows[r].length;
				insert(db, record, r, -1, String.valueOf(length));
				for (int c = 0; c < length; c++)
					insert(db, record, r, c, rows[r][c]);
			}
			// Only once every insert has run; otherwise endTransaction rolls the delete and
			// inserts back.
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	private static void insert(SQLiteDatabase db, int record, int row, int col, String value)
	{
		ContentValues v = new ContentValues();
		v.put("record", record);
		v.put("row", row);
		v.put("col", col);
		v.put("value", value);
		db.insert("cells", null, v);
	}

	/** A record's rows, or null when it was never saved or holds none. */
	private static String[][] read(SQLiteDatabase db, int record)
	{
		// Ordering by row then col puts each row's -1 marker before its cells and rows in order 0,
		// 1, 2, which the rows.get(row) lookup below relies on.
		Cursor c = db.query("cells", new String[] { "row", "col", "value" }, "record = ?", new String[] { String.valueOf(record) }, null, null, "row, col");
		try
		{
			java.util.ArrayList<String[]> rows = new java.util.ArrayList<String[]>();
			while (c.moveToNext())
			{
				// Example: a row 0 of {"a","b"} is read as (0,-1,"2"), (0,0,"a"), (0,1,"b"): the
				// marker makes new String[2], then the two cells fill it.
				if (c.getInt(1) == -1)
					rows.add(new String[Integer.parseInt(c.getString(2))]);
				else
					rows.get(c.getInt(0))[c.getInt(1)] = c.getString(2);
			}
			// An empty record gives null, so "saved with no rows" and "never saved" look the same
			// to callers.
			return rows.isEmpty() ? null : rows.toArray(new String[rows.size()][]);
		}
		finally
		{
			c.close();
		}
	}
}
