/*
 * Registers the date picker activity most recently created, so other code can reach and close it
 * through current().
 */
package com.android.dazhihui;

import android.app.Activity;
import android.os.Bundle;

/**
 * The base of the date pickers: the one open, if any, so that closing all screens closes it too.
 */
public class DateActivity extends Activity
{
	private static DateActivity current;

	public static DateActivity current()
	{
		return current;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		current = this;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A newer picker may already have replaced this one. Only the registered instance clears
		// the field, so destroying an older picker leaves the newer one reachable.
		if (current == this)
			current = null;
	}
}
