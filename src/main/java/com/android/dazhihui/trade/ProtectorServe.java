/*
 * Runs a one-second loop on the service's handler: on creation it sets TradeMonitor's timeout from
 * the saved setting and posts a check, and each check posts the next one until onDestroy removes
 * it.
 */
package com.android.dazhihui.trade;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.android.dazhihui.storage.DataCache;
import com.android.dazhihui.trade.service.TradeMonitor;

/**
 * The time-out protection of a trade session, started by WindowsManager.startProtector(): once a
 * second it has TradeMonitor end a session idle for the saved time ("PROTECT_TIME", minutes).
 */
public class ProtectorServe extends Service
{
	private final Handler handler = new Handler();
	private final Runnable watch = new Runnable()
	{
		public void run()
		{
			TradeMonitor.getInstance().check();
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public void onCreate()
	{
		super.onCreate();
		// 10 minutes applies when no PROTECT_TIME has been saved.
		TradeMonitor.getInstance().setTimeout(new DataCache(this).getInt("PROTECT_TIME", 10));
		handler.postDelayed(watch, 1000);
	}

	@Override
	public void onDestroy()
	{
		// Without this removal the runnable would keep reposting itself after the service ends.
		handler.removeCallbacks(watch);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Binding is not offered; the service only runs when started.
		return null;
	}
}
