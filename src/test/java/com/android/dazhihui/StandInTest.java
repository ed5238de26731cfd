/*
 * Starts one StandInServer per JVM, keeps it in a static field that every subclass shares, and
 * points AppConfig2 at its port. Before each test it clears the static connection, the window list
 * and the flash count, so no test inherits another's state. After each test it closes any
 * connection left open. pump and waitFor run the Robolectric main looper in real time, so replies
 * from the server thread reach the UI while the test sleeps.
 */
package com.android.dazhihui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.os.Looper;

import standin.StandInServer;

/**
 * The base of the screen tests: the stand-in server on loopback, and a fresh connection for each
 * test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest
{
	protected static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception
	{
		// The null check means the server started by the first test class keeps running for later
		// classes; the port is read back from it rather than fixed here.
		if (server == null)
			server = new StandInServer(0);
		AppConfig2.serverPort = server.getPort();
	}

	@Before
	public void resetState()
	{
		AppConfig2.connection = null;
		AppConfig2.windows.clear();
		com.android.dazhihui.widget.FlashIndex.setCount(0);
	}

	@After
	public void closeConnection()
	{
		if (AppConfig2.connection != null)
		{
			AppConfig2.connection.disconnect();
			AppConfig2.connection.stop();
		}
	}

	/** Runs the UI thread for this long. */
	protected static void pump(long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end)
		{
			// idle runs everything queued on the main looper, and the 10 ms sleep gives other
			// threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Runs the UI thread, as time passes, until the condition holds (at most fifteen seconds). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 15000;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		while (System.currentTimeMillis() < end)
		{
			looper.idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		// A last check after the deadline, so a condition that turns true during the final sleep
		// still passes.
		assertTrue("timed out", condition.getAsBoolean());
	}
}
