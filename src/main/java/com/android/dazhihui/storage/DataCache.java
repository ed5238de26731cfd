/*
 * Wraps one private SharedPreferences file. Writes share one lazily created Editor until close()
 * commits them. Arrays are stored as comma-joined strings and rebuilt by reflection, with their
 * type taken from the default value passed to getArray().
 */
package com.android.dazhihui.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Array;

/**
 * The app's saved settings. Writes collect until close(), which stores them; a write after
 * close() starts a new batch.
 */
public class DataCache
{
	private final SharedPreferences prefs;
	/**
	 * Null between batches. edit() creates it at the first write after close().
	 */
	private SharedPreferences.Editor editor;

	public DataCache(Context context)
	{
		prefs = context.getSharedPreferences("dzh", Context.MODE_PRIVATE);
	}

	/**
	 * Reads go to prefs directly, so a value written here is not returned by getInt or getString
	 * until close() has committed it.
	 */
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

	/** An array of strings, booleans or bytes, stored as its items each followed by a comma (so none may hold one). */
	public void putArray(String key, Object value)
	{
		// For example, {true, false} is stored as "true,false,".
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < Array.getLength(value); i++)
			s.append(Array.get(value, i)).append(',');
		edit().putString(key, s.toString());
	}

	public int getInt(String key, int value)
	{
		return prefs.getInt(key, value);
	}

	public String getString(String key, String value)
	{
		return prefs.getString(key, value);
	}

	/** The array putArray stored at key, of the type of value; value when none is stored. */
	public <T> T getArray(String key, T value)
	{
		// The string is read directly from prefs, so an array put since the last close() is not
		// seen.
		String s = prefs.getString(key, null);
		if (s == null)
			return value;
		// split drops the trailing empty item, so "true,false," gives two items.
		String[] items = s.split(",");
		// value must be an array. Its component type decides the type of the result.
		Object a = Array.newInstance(value.getClass().getComponentType(), items.length);
		for (int i = 0; i < items.length; i++)
			Array.set(a, i, value instanceof boolean[] ? Boolean.valueOf(items[i]) : value instanceof byte[] ? Byte.valueOf(items[i]) : items[i]);
		return (T) a;
	}

	public void close()
	{
		// commit() writes synchronously; its success result is ignored. Closing with no pending
		// writes does nothing.
		if (editor != null)
			editor.commit();
		editor = null;
	}
}
