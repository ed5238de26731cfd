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

	/** Before the process goes: the connection and every screen. */
	public static void cleanup()
	{
		if (AppConfig2.connection != null)
		{
			AppConfig2.connection.disconnect();
			AppConfig2.connection.stop();
		}
		AppConfig2.windows.clear();
	}

	/** Pushed text as it is shown: no surrounding blanks, never null. */
	public static String convert(String text)
	{
		return text == null ? "" : text.trim();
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
		String[] names = WindowsManager.current().getResources().getStringArray(com.shanxizq.dzh.R.array.main_menu);
		for (int i = 0; i < names.length; i++)
		{
			AppConfig.menuItems.add(names[i]);
			AppConfig.menuKeys.add(i);
		}
	}
}
