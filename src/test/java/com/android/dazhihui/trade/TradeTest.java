/*
 * Base for trade screen tests. Before each test it logs account 10001 in and discards whatever the
 * login started, so each test builds its own screens with start or follow. The helpers drive the
 * screens the way the UI does: typing into fields, tapping table rows at computed coordinates,
 * clicking list rows and dialog buttons, and idling the main looper so posted work and timed ticks
 * run.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.StandInTest;
import com.shanxizq.dzh.R;

/** The screens of a logged-in trade session: the stand-in's account 10001 unless a test logs in another. */
public abstract class TradeTest extends StandInTest
{
	@Before
	public void loginOrdinary() throws Exception
	{
		login("10001");
	}

	protected static void login(String account) throws Exception
	{
		AccountDbHelper db = new AccountDbHelper(RuntimeEnvironment.getApplication());
		AccountDbHelper.clientInfo = new String[] { "900001", "s3cret-900001" };
		db.save(19);
		db.close();
		AccountDbHelper.savedAccounts = null;
		TradeLogin.typeCodes = null;
		AppConfig2.centralTradeFlag = null;
		// Every login here uses password 111111, and the verify field gets the shown code so the
		// screen's own check passes.
		TradeLogin login = Robolectric.buildActivity(TradeLogin.class).setup().get();
		waitFor(() -> login.accountTypeSpinner.getCount() == 4 && login.departEdit.length() > 0);
		login.accountEdit.setText(account);
		login.passwordEdit.setText("111111");
		login.verifyEdit.setText(login.verifyCodeText.getText());
		login.findViewById(R.id.login).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		// Pops every queued start so no later step sees the menu this login opened.
		while (shadowOf(login).getNextStartedActivity() != null)
			;
	}

	protected static <T extends Activity> ActivityController<T> start(Class<T> screen, Bundle extras)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (extras != null)
			intent.putExtras(extras);
		ActivityController<T> started = Robolectric.buildActivity(screen, intent).setup();
		// Screens may start others while opening; those starts are discarded so a later follow or
		// getNextStartedActivity sees only what the test's own action starts.
		while (shadowOf(started.get()).getNextStartedActivity() != null)
			;
		return started;
	}

	/** The screen the given one started, which must be of this class, opened. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception
	{
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails the test when the click led to a different screen, before building it.
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** The message of the alert shown now, which is then closed. */
	protected static String message() throws Exception
	{
		waitFor(() -> shown() != null);
		AlertDialog shown = shown();
		shown.dismiss();
		return shadowOf(shown).getMessage().toString();
	}

	private static AlertDialog shown()
	{
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Scanning from the newest dialog back finds the alert showing now, skipping progress
		// dialogs and any already closed.
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (dialogs.get(i) instanceof AlertDialog && !(dialogs.get(i) instanceof ProgressDialog) && dialogs.get(i).isShowing())
				return (AlertDialog) dialogs.get(i);
		return null;
	}

	protected static void type(Activity screen, int id, String text)
	{
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected static String title(Activity screen)
	{
		return ((TextView) screen.findViewById(R.id.middle_title_name_txt)).getText().toString().trim();
	}

	/** A tap on this row of a trade table. */
	protected static void tap(View table, int row)
	{
		// Aims at the vertical middle of the row below the header. For example, with a header of
		// 40 and rows of 30, row 2 gets 40 + 60 + 15 = 115.
		float y = AppConfig2.headerHeight + AppConfig2.rowHeight * row + AppConfig2.rowHeight / 2f;
		long now = SystemClock.uptimeMillis();
		table.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		table.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
	}

	/** A click on this row of a list menu. */
	protected static void click(ListView list, int row)
	{
		// The adapter's own view for the row is passed as the clicked view, so a listener that
		// reads from the view finds the row's content.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/** A press on this button of the dialog shown last. */
	protected static void press(int which)
	{
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the screens' tick run (it asks a list again after an action). */
	protected static void tick()
	{
		// Advances the main looper clock by 300 ms, running whatever was scheduled within that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}
}
