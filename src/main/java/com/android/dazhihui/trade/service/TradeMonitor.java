/*
 * Ends a trade session that has been idle too long. register records the front window and stamps
 * AppConfig2.lastActiveTime, and reset stamps it again. stop drops the window, so check does
 * nothing until register runs again. check compares the idle time with the timeout in minutes,
 * clears the trade session and finishes every trade-package screen. If the watched window is
 * itself a trade screen, check then opens the login screen from it.
 */
package com.android.dazhihui.trade.service;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenu;

/**
 * Watches for the user's keys and touches (the last in AppConfig2.lastActiveTime), so that a
 * trade session idle for the protection time is ended (ProtectorServe asks check()).
 */
public class TradeMonitor
{
	/**
	 * There is one shared instance, created when the class loads.
	 */
	private static TradeMonitor instance = new TradeMonitor();
	private Activity window;
	/** The protection time in minutes (ProtectorForm). */
	private int timeout = 10;

	public static TradeMonitor getInstance()
	{
		return instance;
	}

	/** The user is active now, in this window. */
	public void register(Activity window)
	{
		this.window = window;
		AppConfig2.lastActiveTime = System.currentTimeMillis();
	}

	/** Starts the idle time again, as at a new trade session. */
	public void reset()
	{
		AppConfig2.lastActiveTime = System.currentTimeMillis();
	}

	/** Watches no window until the next key or touch. */
	public void stop()
	{
		window = null;
	}

	public void setTimeout(int minutes)
	{
		timeout = minutes;
	}

	/**
	 * Ends a trade session idle for the protection time: the trade screens close and, when one of
	 * them was in front, the login screen returns.
	 */
	public void check()
	{
		// check returns early with no watched window, with trade not ready, or with an idle time
		// shorter than the timeout. For example, a timeout of 10 gives 600000 ms, and the long
		// literal keeps the product from overflowing int.
		if (window == null || !TradeUtils.isReady || System.currentTimeMillis() - AppConfig2.lastActiveTime < timeout * 60000L)
			return;
		TradeMenu.clearTradeSession();
		// The loop runs over a copy, so it does not depend on AppConfig2.windows staying unchanged
		// while screens finish.
		for (WindowsManager w : new ArrayList<WindowsManager>(AppConfig2.windows))
			if (w.getClass().getName().startsWith("com.android.dazhihui.trade."))
				w.finish();
		// Only a watched window from the trade package opens the login screen; any other window in
		// front leaves the user where they are.
		if (window.getClass().getName().startsWith("com.android.dazhihui.trade."))
			window.startActivity(new Intent(window, TradeLogin.class));
	}
}
