/*
 * Covers the trade settings over a logged-in session: the idle time-out that ends the session, the
 * trade and fund password changes, and a change of account. entries() finds the settings list.
 * started() skips queued intents until one for the wanted class turns up. change() fills the old,
 * new and repeated password fields and presses OK. The password tests set each password back
 * before they end, so later tests still log in with the original ones.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.storage.DataCache;
import com.android.dazhihui.trade.f.AccountPass;
import com.android.dazhihui.trade.f.AccountPass2;
import com.android.dazhihui.trade.f.HoldQuiry;
import com.android.dazhihui.trade.f.ProtectorForm;
import com.android.dazhihui.trade.service.TradeUtils;
import com.shanxizq.dzh.R;

/** The trade settings: time-out protection, the passwords and a change of account. */
public class SettingsTest extends TradeSessionTest
{
	static ListView entries(android.app.Activity screen)
	{
		return (ListView) screen.findViewById(R.id.TradeMenu_ListView);
	}

	/** The screen of this class that the activity started last. */
	static Intent started(android.app.Activity a, Class<?> screen)
	{
		Intent i;
		// Intents for other classes are dropped on the way, and null is returned once the queue is
		// empty.
		while ((i = shadowOf(a).getNextStartedActivity()) != null && !i.getComponent().getClassName().equals(screen.getName()))
			;
		return i;
	}

	static void change(AccountPass pass, String old, String now, String again)
	{
		((EditText) pass.findViewById(R.id.pass_old)).setText(old);
		((EditText) pass.findViewById(R.id.pass_new)).setText(now);
		((EditText) pass.findViewById(R.id.pass_again)).setText(again);
		pass.findViewById(R.id.pass_ok).performClick();
	}

	@Test
	public void anIdleSessionEndsAndTheLoginReturns() throws Exception
	{
		SetupMenu setup = open(SetupMenu.class, null);
		entries(setup).performItemClick(null, 0, 0);
		ProtectorForm form = open(ProtectorForm.class, shadowOf(setup).getNextStartedActivity());
		// Choosing the first protection entry stores 5 under PROTECT_TIME and starts
		// ProtectorServe. Robolectric only records that start, so the test creates the service
		// itself below.
		entries(form).performItemClick(null, 0, 0);
		assertEquals(5, new DataCache(form).getInt("PROTECT_TIME", 0));
		assertEquals(ProtectorServe.class.getName(), shadowOf(form).getNextStartedService().getComponent().getClassName());
		HoldQuiry hold = open(HoldQuiry.class, null);
		long t = SystemClock.uptimeMillis();
		hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		ServiceController<ProtectorServe> protector = Robolectric.buildService(ProtectorServe.class).create();
		// Two seconds of main-looper time with recent activity leave the session ready.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(TradeUtils.isReady);
		// Moving lastActiveTime back by 5 × 60000 ms puts the last activity five minutes in the
		// past, matching the stored 5. Two more seconds later the session is no longer ready, the
		// holdings screen finishes and TradeLogin is started.
		AppConfig2.lastActiveTime -= 5 * 60000;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(TradeUtils.isReady);
		assertTrue(hold.isFinishing());
		assertEquals(TradeLogin.class.getName(), shadowOf(hold).getNextStartedActivity().getComponent().getClassName());
		// The created service is destroyed so it ends with this test.
		protector.destroy();
	}

	@Test
	public void aNewTradePasswordSendsTheMenusBackToLoginWhereOnlyItWorks() throws Exception
	{
		SetupMenu setup = open(SetupMenu.class, null);
		entries(setup).performItemClick(null, 1, 1);
		Intent forResult = shadowOf(setup).getNextStartedActivity();
		// The second entry starts AccountPass for a result with screenId 3086. On success it
		// finishes with result code 4097, and handing that code to SetupMenu makes the menu
		// finish.
		assertEquals(3086, forResult.getIntExtra("screenId", 0));
		AccountPass pass = open(AccountPass.class, forResult);
		change(pass, "111111", "654321", "654321");
		waitFor(pass::isFinishing);
		assertEquals(4097, shadowOf(pass).getResultCode());
		assertEquals("交易密码修改成功", ShadowToast.getTextOfLatestToast());
		shadowOf(setup).receiveResult(forResult, 4097, null);
		assertTrue(setup.isFinishing());
		TradeMenu trade = open(TradeMenu.class, menu);
		SetupMenu.openAccountPass(trade);
		// TradeMenu handles the same 4097 result from AccountPass by starting TradeLogin and
		// ending the session.
		shadowOf(trade).receiveResult(started(trade, AccountPass.class), 4097, null);
		assertEquals(TradeLogin.class.getName(), started(trade, TradeLogin.class).getComponent().getClassName());
		assertFalse(TradeUtils.isReady);

		// After the change, the old password is refused and only the new one logs in.
		assertNull(login("10001", "111111"));
		assertEquals("账号或密码错误", message());
		assertNotNull(login("10001", "654321"));
		AccountPass back = open(AccountPass.class, null);
		// Changing back to 111111 leaves the account as the other tests expect it.
		change(back, "654321", "111111", "111111");
		waitFor(back::isFinishing);
	}

	@Test
	public void aMismatchIsRefusedAndTheFundPasswordChanges() throws Exception
	{
		AccountPass2 pass = open(AccountPass2.class, null);
		// A new password that differs from its repeat is refused before the screen finishes; the
		// matching change then goes through.
		change(pass, "222222", "333333", "444444");
		assertEquals("　　两次输入的新密码不一致。", message());
		change(pass, "222222", "333333", "333333");
		waitFor(pass::isFinishing);
		AccountPass2 again = open(AccountPass2.class, null);
		change(again, "222222", "222222", "222222");
		// The fund password is now 333333, so 222222 as the old password is refused. Changing
		// 333333 back to 222222 succeeds and restores the starting state.
		assertEquals("原密码错误", message());
		change(again, "333333", "222222", "222222");
		waitFor(again::isFinishing);
		assertEquals("资金密码修改成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changeAccountCancelKeepsTheSessionConfirmEndsIt() throws Exception
	{
		SetupMenu setup = open(SetupMenu.class, null);
		entries(setup).performItemClick(null, 2, 2);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定更换账号？", shadowOf(ask).getTitle().toString());
		// Cancelling leaves the session ready and starts nothing. Confirming ends the session,
		// starts TradeLogin and finishes the menu. idle() runs the main looper first so work
		// posted by the button has happened before each check.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TradeUtils.isReady);
		assertNull(shadowOf(setup).getNextStartedActivity());
		entries(setup).performItemClick(null, 2, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(TradeUtils.isReady);
		assertEquals(TradeLogin.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
		assertTrue(setup.isFinishing());
	}
}
