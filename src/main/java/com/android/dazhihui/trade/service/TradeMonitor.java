package com.android.dazhihui.trade.service;

import android.app.Activity;

/**
 * Watches for the user's keys and touches, so that an idle trade session can be ended.
 */
public class TradeMonitor
{
	private static TradeMonitor instance = new TradeMonitor();
	private long lastActive = System.currentTimeMillis();
	private Activity window;
	private boolean running = true;

	public static TradeMonitor getInstance()
	{
		return instance;
	}

	/** The user is active now, in this window. */
	public void register(Activity window)
	{
		this.window = window;
		lastActive = System.currentTimeMillis();
	}

	/** Starts the idle time again, as at a new trade session. */
	public void reset()
	{
		running = true;
		lastActive = System.currentTimeMillis();
	}

	public void stop()
	{
		running = false;
	}
}
