package com.android.dazhihui.trade;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The time-out protection of a trade session, started by WindowsManager.startProtector().
 */
public class ProtectorServe extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
