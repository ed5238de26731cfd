/*
 * Static helpers with no state of their own: debug logging, display of large counts, the
 * registration check for outside markets, and teardown of the connection and screens. They also
 * cover text cleaning and URL encoding for trade fields, and the main menu lists in AppConfig.
 * clearMenuData empties those lists and reloadMenuData fills them.
 */
package com.android.dazhihui.util;

import android.util.Log;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;

public class AppUtil
{
	public static void log(String tag, String text)
	{
		Log.d(tag, text);
	}

	public static void log(String text)
	{
		Log.d("dzh", text);
	}

	/** A count as shown: in full below 10000, else in 万 (10^4) or 亿 (10^8) with two decimals. */
	public static String formatLargeNumber(long n)
	{
		// 9999 stays "9999", 123456 gives "12.35万", and 250000000 gives "2.50亿".
		if (Math.abs(n) < 10000)
			return Long.toString(n);
		if (Math.abs(n) < 100000000)
			return String.format("%.2f万", n / 10000.0);
		return String.format("%.2f亿", n / 100000000.0);
	}

	/**
	 * Whether this device may open the outside markets (type 0 the world indexes, 1 the outside
	 * markets): only once the server has registered it (2948 gave its user id); otherwise the screen
	 * says so.
	 */
	public static boolean checkPermission(int type, WindowsManager screen)
	{
		// type is not consulted; any non-empty AppConfig2.userId passes.
		if (AppConfig2.userId.length() > 0)
			return true;
		screen.showMessage(screen.getString(com.shanxizq.dzh.R.string.need_register));
		return false;
	}

	/** Before the process goes: the connection and every screen. */
	public static void cleanup()
	{
		if (AppConfig2.connection != null)
		{
			// The connection is disconnected before it is stopped. The window list is cleared
			// whether or not a connection exists.
			AppConfig2.connection.disconnect();
			AppConfig2.connection.stop();
		}
		AppConfig2.windows.clear();
	}

	/** Finishes every open screen, the main menu too. */
	public static void closeAllScreens()
	{
		// Finishing screens from a copy keeps the loop off the live list.
		for (WindowsManager w : new java.util.ArrayList<WindowsManager>(AppConfig2.windows))
			w.finish();
	}

	/** Pushed text as it is shown: no surrounding blanks, never null. */
	public static String toSafeString(String text)
	{
		return text == null ? "" : text.trim();
	}

	/** A value as it travels in a trade text field: URL-encoded UTF-8, "" for null. */
	public static String encode(String text)
	{
		try
		{
			return text == null ? "" : java.net.URLEncoder.encode(text, "UTF-8");
		}
		catch (java.io.UnsupportedEncodingException e)
		{
			// Java guarantees UTF-8, so this branch only returns the raw text if it is ever
			// reached.
			return text;
		}
	}

	/** Forgets the main menu built so far. */
	public static void clearMenuData()
	{
		AppConfig.menuItems.clear();
		AppConfig.menuKeys.clear();
	}

	/** Fills the main menu with its entries, each keyed by its place in the list of screens. */
	public static void reloadMenuData()
	{
		// Entries are appended without clearing, so clearMenuData must run first or they repeat.
		// Each key equals the entry's index in main_menu.
		String[] names = WindowsManager.current().getResources().getStringArray(com.shanxizq.dzh.R.array.main_menu);
		for (int i = 0; i < names.length; i++)
		{
			AppConfig.menuItems.add(names[i]);
			AppConfig.menuKeys.add(i);
		}
	}
}
