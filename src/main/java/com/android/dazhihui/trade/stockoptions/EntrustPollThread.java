package com.android.dazhihui.trade.stockoptions;

import android.util.Log;

/**
 * Counts half-second ticks and raises its flags until the entrust screen stops.
 */
final class EntrustPollThread extends Thread
{
	public int ticks = 0;
	public boolean armed = false;
	public boolean timedOut = false;
	public int loopCount = 0;
	public boolean refreshDue = false;
	final StockOptionsEntrust owner;

	EntrustPollThread(StockOptionsEntrust entrust)
	{
		super();
		owner = entrust;
	}

	@Override
	public final void run()
	{
		do
		{
			if(owner.leaving)
			{
				return;
			}

			// The flags latch, and nothing here clears them. timedOut needs armed while ticks is
			// exactly 4, which is about 2 s of 500 ms sleeps.
			if (armed && ticks == 4)
			{
				timedOut = true;
			}
			if (loopCount == 10)
			{
				refreshDue = true;
			}
			try
			{
				sleep(500L);
			}
			catch (InterruptedException interrupted)
			{
				// An interrupt is only logged. Only owner.leaving ends the loop.
				Log.e("EntrustNew", interrupted.toString());
			}
			ticks++;
			loopCount++;
		} while (true);
	}
}
