/*
 * Checks the launch path from InitScreen. A first start stores the user id and phone number and
 * shows the risk notice. Accepting the notice finishes the screen and opens bulletin screen 10 and
 * then the main menu, while declining it ends the start. A second start goes straight to the main
 * menu, and an unreachable server is reported with net_error.
 */
package com.android.dazhihui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.StandInTest;
import com.android.dazhihui.storage.DataCache;
import com.shanxizq.dzh.R;

public class StartTest extends StandInTest
{
	@Test
	public void firstStartLogsInShowsTheRiskNoticeThenTheMainMenu() throws Exception
	{
		InitScreen init = Robolectric.buildActivity(InitScreen.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		DataCache db = new DataCache(init);
		assertEquals(AppConfig2.userId, db.getString("USER_ID", ""));
		// The stored phone number is "139" followed by the user id padded with zeros to eight
		// digits; for example, id 1001 gives 13900001001.
		assertEquals(String.format("139%08d", Integer.parseInt(AppConfig2.userId)), db.getString("PHONE_NUMBER", ""));
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(init.isFinishing());
		Intent bullet = shadowOf(init).getNextStartedActivity();
		// The bulletin screen gets screenId 10; its OK button leads on to the main menu.
		assertEquals(10, bullet.getIntExtra("screenId", 0));
		BulletScreen notice = Robolectric.buildActivity(BulletScreen.class, bullet).setup().get();
		notice.findViewById(R.id.bullet_ok).performClick();
		assertEquals(MainMenuScreen.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());

		// A second start in the same test, with the user and accepted notice already stored, must
		// open the main menu directly.
		InitScreen again = Robolectric.buildActivity(InitScreen.class).setup().get();
		assertEquals(MainMenuScreen.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void quittingAtTheRiskNoticeEndsTheStart() throws Exception
	{
		InitScreen init = Robolectric.buildActivity(InitScreen.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(init.isFinishing());
		// Declining the notice finishes InitScreen without starting any other screen.
		assertNull(shadowOf(init).getNextStartedActivity());
	}

	@Test
	public void serverDownIsReported() throws Exception
	{
		int port = AppConfig2.serverPort;
		// Port 1 makes the connection fail. The real port is restored in finally so later tests
		// reach the server.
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
