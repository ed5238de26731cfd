package com.android.dazhihui.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings. Writes collect until close(), which stores them; a write after
 * close() starts a new batch.
 */
public class DataCache
{
	private final SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public DataCache(Context context)
	{
		prefs = context.getSharedPreferences("dzh", Context.MODE_PRIVATE);
	}

	private SharedPreferences.Editor edit()
	{
		if (editor == null)
			editor = prefs.edit();
		return editor;
	}

	public void putInt(String key, int value)
	{
		edit().putInt(key, value);
	}

	public void put(String key, String value)
	{
		edit().putString(key, value);
	}

	public int getInt(String key, int value)
	{
		return prefs.getInt(key, value);
	}

	public String getString(String key, String value)
	{
		return prefs.getString(key, value);
	}

	public void close()
	{
		if (editor != null)
			editor.commit();
		editor = null;
	}
}
