package com.android.dazhihui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.StandInTest;
import com.android.dazhihui.storage.DataCache;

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
}
