package com.android.dazhihui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.StandInTest;
import com.android.dazhihui.storage.DataCache;
import com.shanxizq.dzh.R;

public class StartTest extends StandInTest
{
	@Test
	public void firstStartLogsThisDeviceInAndOpensTheMainMenu() throws Exception
	{
		InitScreen init = Robolectric.buildActivity(InitScreen.class).setup().get();
		waitFor(() -> init.isFinishing());
		Intent next = shadowOf(init).getNextStartedActivity();
		assertEquals(MainMenuScreen.class.getName(), next.getComponent().getClassName());
		DataCache db = new DataCache(init);
		assertEquals(AppConfig2.userId, db.getString("USER_ID", ""));
		assertEquals(String.format("139%08d", Integer.parseInt(AppConfig2.userId)), db.getString("PHONE_NUMBER", ""));
	}

	@Test
	public void serverDownIsReported() throws Exception
	{
		int port = AppConfig2.serverPort;
		AppConfig2.serverPort = 1;
		try
		{
			InitScreen init = Robolectric.buildActivity(InitScreen.class).setup().get();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals(init.getString(R.string.net_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
		finally
		{
			AppConfig2.serverPort = port;
		}
	}
}
