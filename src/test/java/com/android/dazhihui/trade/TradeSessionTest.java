/*
 * Base for screens that need a logged-in trade session. Before each test it stores the client
 * registration, logs account 10001 in through TradeLogin and keeps, in menu, the Intent of the
 * screen the login opened. open, nextScreen and message are the shared helpers, and message closes
 * the dialog it reads so the next call waits for a newer one.
 */
package com.android.dazhihui.trade;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.StandInTest;
import com.shanxizq.dzh.R;

/** Screens of a trade session: account 10001 (ordinary) logs in through the login screen first. */
public abstract class TradeSessionTest extends StandInTest
{
	/** The menu the login opened. */
	protected Intent menu;

	@Before
	public void login() throws Exception
	{
		menu = login("10001", "111111");
	}

	static Intent login(String account, String password) throws Exception
	{
		AccountDbHelper db = new AccountDbHelper(RuntimeEnvironment.getApplication());
		AccountDbHelper.clientInfo = new String[] { "900001", "s3cret-900001" };
		db.save(19);
		db.close();
		// Static caches are cleared so the login screen loads the account kinds and saved accounts
		// again rather than reusing a previous test's.
		AccountDbHelper.savedAccounts = null;
		TradeLogin.typeCodes = null;
		AppConfig2.centralTradeFlag = null;
		TradeLogin login = open(TradeLogin.class, null);
		waitFor(() -> login.accountTypeSpinner.getCount() == 4 && login.departEdit.length() > 0);
		login.accountEdit.setText(account);
		login.passwordEdit.setText(password);
		login.verifyEdit.setText(login.verifyCodeText.getText());
		// Drops starts made while the screen opened, so nextScreen below sees the one the login
		// click makes.
		while (shadowOf(login).getNextStartedActivity() != null)
			;
		login.findViewById(R.id.login).performClick();
		Intent next = nextScreen(login);
		while (shadowOf(login).getNextStartedActivity() != null)
			;
		return next;
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent)
	{
		return Robolectric.buildActivity(screen, intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent).setup().get();
	}

	static Intent nextScreen(Activity a) throws Exception
	{
		// The wait also ends on a shown message, so a refused login returns null instead of
		// waiting for a screen that never starts.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing() && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(a).getNextStartedActivity();
	}

	/** The text of the message dialog shown last (after the progress dialog). */
	static String message() throws Exception
	{
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		String text = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		return text;
	}
}
