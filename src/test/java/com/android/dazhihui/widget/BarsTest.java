/*
 * Tests the shared bars and a few widgets on the screens that carry them: the bottom buttons
 * btnele_btn1 to btnele_btn5, task-bar icons placed by setLeftIcon and setRightIcon and found by
 * view id, and the title-bar buttons. Also covered are the title popup, BottomDialog, SoftInput,
 * the remove-account list and the stock list's column settings. started() takes the next started
 * intent and checks its class and screenId. Tests that change static login state or AppConfig2
 * settings put them back in finally.
 */
package com.android.dazhihui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.StandInTest;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.hq.stockoptions.StockOptionsHqScreen;
import com.android.dazhihui.trade.AccountDbHelper;
import com.android.dazhihui.trade.MarginMenu;
import com.android.dazhihui.trade.ServiceForYourScreen;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.trade.f.RemoveAccount;
import com.android.dazhihui.trade.service.PacketReader;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.view.BondScreen;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.FundTabHost;
import com.android.dazhihui.view.HotKeySettingScreen;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.RegisterScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.StockMineListScreen;
import com.android.dazhihui.view.WorldMarketScreen;
import com.shanxizq.dzh.R;

/** The bottom bar, the task bar and the title bar, on the screens that carry them. */
public class BarsTest extends StandInTest
{
	private static ServiceForYourScreen service()
	{
		// ServiceForYourScreen carries all three bars, so most tests start from it.
		return Robolectric.buildActivity(ServiceForYourScreen.class).setup().get();
	}

	/** The screen the last click started; its "screenId" must be this (-1 for none). */
	private static Intent started(Activity a, Class<?> screen, int screenId)
	{
		// getNextStartedActivity removes the intent it returns, so each call checks the start that
		// came after the previous check. A missing "screenId" reads as -1, and a click that
		// started nothing fails with a NullPointerException.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		assertEquals(screenId, i.getIntExtra("screenId", -1));
		return i;
	}

	@Test
	public void bottomButtonsOpenRankingMyStocksTradeLoginAndFunds()
	{
		// Clears the trade state first, so btnele_btn4 finds no session and opens TradeLogin with
		// login_state 0.
		TradeUtils.clearState();
		ServiceForYourScreen s = service();
		s.findViewById(R.id.btnele_btn2).performClick();
		started(s, CashRankingScreen.class, 20000);
		s.findViewById(R.id.btnele_btn3).performClick();
		started(s, StockMineListScreen.class, -1);
		s.findViewById(R.id.btnele_btn4).performClick();
		assertEquals(0, started(s, TradeLogin.class, -1).getIntExtra("login_state", -1));
		s.findViewById(R.id.btnele_btn5).performClick();
		started(s, FundTabHost.class, -1);
	}

	@Test
	public void homeClosesTheScreensAboveTheMainMenu()
	{
		// With a MainMenuScreen already built, home only finishes the current screen and starts
		// nothing. The next test, with no main menu, expects a new one started with type 0.
		MainMenuScreen menu = Robolectric.buildActivity(MainMenuScreen.class).setup().get();
		ServiceForYourScreen s = service();
		s.findViewById(R.id.btnele_btn1).performClick();
		assertTrue(s.isFinishing());
		assertFalse(menu.isFinishing());
		assertNull(shadowOf(s).getNextStartedActivity());
	}

	@Test
	public void homeWithoutAMainMenuStartsOne()
	{
		ServiceForYourScreen s = service();
		s.findViewById(R.id.btnele_btn1).performClick();
		assertTrue(s.isFinishing());
		assertEquals(0, started(s, MainMenuScreen.class, -1).getIntExtra("type", -1));
	}

	@Test
	public void tradeOpensTheMenuOfTheLoggedInKindAndNothingOnATradeScreen()
	{
		// A session object and loginState 1 make the trade button open MarginMenu. On
		// RemoveAccount the same button starts nothing. The finally block clears both so later
		// tests start logged out.
		TradeUtils.session = new PacketReader(null);
		TradeLogin.loginState = 1;
		try
		{
			ServiceForYourScreen s = service();
			s.findViewById(R.id.btnele_btn4).performClick();
			started(s, MarginMenu.class, -1);
			RemoveAccount r = Robolectric.buildActivity(RemoveAccount.class).setup().get();
			r.findViewById(R.id.btnele_btn4).performClick();
			assertNull(shadowOf(r).getNextStartedActivity());
		}
		finally
		{
			TradeUtils.clearState();
			TradeLogin.loginState = 0;
		}
	}

	@Test
	public void taskBarButtonsOpenTheirScreensAndTheIndexTurns() throws Exception
	{
		ServiceForYourScreen s = service();
		s.sendHeartbeat();
		// sendHeartbeat fills flashIndex. After 4100 ms of idling the main looper the text must
		// have changed, so the index must turn within that time.
		waitFor(() -> !s.flashIndex.getText().isEmpty());
		String first = s.flashIndex.getText();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
		assertNotEquals(first, s.flashIndex.getText());

		TaskBar bar = (TaskBar) s.findViewById(R.id.service_btnbar);
		AppConfig2.userId = "1001";
		// Each pair is an icon id and the screenId it must open, matched with the screen class at
		// the same place. setLeftIcon puts that icon on the bar before it is clicked by id. userId
		// is set so the icons that need a registered device open their screens.
		int[][] codes = { { 6, 4013 }, { 7, 5001 }, { 8, 1200 }, { 11, 20013 }, { 12, 20023 } };
		Class<?>[] screens = { CashRankingScreen.class, WorldMarketScreen.class, StockListScreen.class, BondScreen.class, BondScreen.class };
		for (int i = 0; i < codes.length; i++)
		{
			bar.setLeftIcon(codes[i][0]);
			bar.findViewById(codes[i][0]).performClick();
			started(s, screens[i], codes[i][1]);
		}
		bar.setLeftIcon(0);
		bar.findViewById(0).performClick();
		started(s, StockMineListScreen.class, -1);
		bar.setLeftIcon(14);
		bar.findViewById(14).performClick();
		// Icon 14 opens WarnActivity with type 34, and no screenId.
		assertEquals(34, started(s, WarnActivity.class, -1).getIntExtra("type", -1));
	}

	@Test
	public void theChartsMoreButtonSwitchesBetweenMinuteAndKline()
	{
		AppConfig2.codeList = new String[] { "SH600000" };
		AppConfig2.currentCodeIndex = 0;
		MinuteScreen minute = Robolectric.buildActivity(MinuteScreen.class).setup().get();
		// btnele_btn5 on the minute chart finishes it and opens the K-line. The K-line is built
		// from that very intent, and its btnele_btn5 opens the minute chart again.
		minute.findViewById(R.id.btnele_btn5).performClick();
		assertTrue(minute.isFinishing());
		KlineScreen kline = Robolectric.buildActivity(KlineScreen.class, started(minute, KlineScreen.class, -1)).setup().get();
		kline.findViewById(R.id.btnele_btn5).performClick();
		started(kline, MinuteScreen.class, -1);
	}

	@Test
	public void tradeOnAStocksChartOpensTheLoginAndLoggedInTheTradeMenu() throws Exception
	{
		AppConfig2.codeList = new String[] { "SH600000" };
		AppConfig2.currentCodeIndex = 0;
		MinuteScreen minute = Robolectric.buildActivity(MinuteScreen.class).setup().get();
		// Waits for the name so the chart has loaded its code. With no session the trade button
		// opens the login; with a session and loginState 0 it opens TradeMenu rather than
		// MarginMenu.
		waitFor(() -> ((TextView) minute.findViewById(R.id.minute_name)).length() > 0);
		TradeUtils.clearState();
		TradeLogin.loginState = 0;
		minute.findViewById(R.id.btnele_btn4).performClick();
		started(minute, TradeLogin.class, -1);
		TradeUtils.session = new PacketReader(null);
		try
		{
			minute.findViewById(R.id.btnele_btn4).performClick();
			started(minute, TradeMenu.class, -1);
		}
		finally
		{
			TradeUtils.clearState();
		}
	}

	@Test
	public void refreshReloadsTheBrowserPage()
	{
		Intent page = new Intent().putExtra("url", "http://127.0.0.1/");
		BrowserScreen b = Robolectric.buildActivity(BrowserScreen.class, page).setup().get();
		// A TaskBar built on the browser screen with right icon 5; clicking it must reload the
		// page's WebView exactly once.
		TaskBar bar = new TaskBar(b);
		bar.setRightIcon(5);
		bar.findViewById(5).performClick();
		assertEquals(1, shadowOf((WebView) b.findViewById(R.id.browser_web)).getReloadInvocations());
	}

	@Test
	public void titleButtonsOpenRegisterAndSearch()
	{
		ServiceForYourScreen s = service();
		// The user button opens the register screen with screenId 504 and the login button with
		// 502.
		s.findViewById(R.id.user_button).performClick();
		started(s, RegisterScreen.class, 504);
		s.findViewById(R.id.denglu_button).performClick();
		started(s, RegisterScreen.class, 502);
		s.findViewById(R.id.search_button).performClick();
		started(s, SearchStockScreen.class, -1);
	}

	@Test
	public void theTitleAndItsIconOpenTheScreensTitleList()
	{
		StockOptionsHqScreen hq = Robolectric.buildActivity(StockOptionsHqScreen.class).setup().get();
		CompoundDrawablesTextView title = (CompoundDrawablesTextView) hq.findViewById(R.id.middle_title_name_txt);
		title.performClick();
		PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(list.isShowing());
		list.dismiss();
		// After the list is dismissed, the title is laid out 200 px wide and touched down at x =
		// 195, near its right edge. The click that follows must open the list again.
		title.layout(0, 0, 200, 40);
		long now = SystemClock.uptimeMillis();
		title.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 195, 20, 0));
		title.performClick();
		assertTrue(list.isShowing());
	}

	@Test
	public void theUserScreenRegistersADeviceTheServerDoesNotKnowYet() throws Exception
	{
		String user = AppConfig2.userId, phone = AppConfig2.phoneNumber, code = AppConfig2.randomCode;
		AppConfig2.userId = "";
		// An empty user id makes the screen show register_none. Registering must then set a user
		// id of at least two characters and show it with the phone number. All three values are
		// restored in finally.
		AppConfig2.randomCode = "123456789012345678901234567890123";
		try
		{
			RegisterScreen r = Robolectric.buildActivity(RegisterScreen.class).setup().get();
			TextView info = (TextView) r.findViewById(R.id.register_info);
			assertEquals(r.getString(R.string.register_none), info.getText().toString());
			r.findViewById(R.id.register_button).performClick();
			waitFor(() -> AppConfig2.userId.length() >= 2 && info.getText().toString().contains(AppConfig2.userId));
			assertTrue(info.getText().toString().contains(AppConfig2.phoneNumber));
		}
		finally
		{
			AppConfig2.userId = user;
			AppConfig2.phoneNumber = phone;
			AppConfig2.randomCode = code;
		}
	}

	@Test
	public void removeAccountRemovesTheTappedSavedAccount()
	{
		AccountDbHelper db = new AccountDbHelper(RuntimeEnvironment.getApplication());
		// Two saved accounts are written with save(39). Tapping the first and confirming must
		// leave one row in the list, and savedAccounts must then hold only 10002, so the first
		// account is the one removed.
		AccountDbHelper.savedAccounts = new String[][] { { "0", "0101", "10001", "0", "总部", "上海A股" }, { "0", "0101", "10002", "0", "总部", "上海A股" } };
		db.save(39);
		db.close();
		RemoveAccount r = Robolectric.buildActivity(RemoveAccount.class).setup().get();
		ListView list = (ListView) r.findViewById(R.id.remove_account_list);
		list.performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		new AccountDbHelper(r).close();
		assertEquals("10002", AccountDbHelper.savedAccounts[0][2]);
		assertEquals(1, AccountDbHelper.savedAccounts.length);
	}

	@Test
	public void bottomDialogSitsAtTheBottomAndASoftInputClicksOnceAfterLayout()
	{
		ServiceForYourScreen s = service();
		BottomDialog d = new BottomDialog(s);
		// BottomDialog puts its window at the bottom and is not shown when it is constructed.
		assertEquals(Gravity.BOTTOM, d.getWindow().getAttributes().gravity);
		assertFalse(d.isShowing());
		SoftInput input = new SoftInput(s, null);
		int[] clicks = new int[1];
		input.setOnClickListener(v -> clicks[0]++);
		((ViewGroup) s.findViewById(R.id.service_layout)).addView(input);
		// With clickPending set, two global layouts produce one click, so the first layout clears
		// the pending flag.
		input.clickPending = true;
		input.getViewTreeObserver().dispatchOnGlobalLayout();
		input.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(1, clicks[0]);
	}

	@Test
	public void columnSettingsOfTheStockListAreCheckedMovedAndKeptAcrossARestart()
	{
		// Copies are kept because checkMoveAndSave changes the AppConfig2 arrays. They reset the
		// settings to their starting values before the restart and restore them in finally.
		String[] before = AppConfig2.stockListHotKeys.clone();
		boolean[] shown = AppConfig2.stockListHotKeyChecks.clone();
		byte[] ids = AppConfig2.stockListHotKeyIds.clone();
		try
		{
			checkMoveAndSave(before);
			// A restart: the settings as the app starts with them, then the launcher reads the saved ones.
			AppConfig2.stockListHotKeys = before.clone();
			AppConfig2.stockListHotKeyChecks = shown.clone();
			AppConfig2.stockListHotKeyIds = ids.clone();
			// InitScreen reads the saved settings back. Then view 13 on a new stock list must pass
			// the moved order: the old second column first, the unchecked column at index 1, and
			// the ids moved in step.
			Robolectric.buildActivity(InitScreen.class).setup();
			StockListScreen list = Robolectric.buildActivity(StockListScreen.class).setup().get();
			list.findViewById(13).performClick();
			Intent i = started(list, HotKeySettingScreen.class, -1);
			assertEquals(before[1], i.getStringArrayExtra("hotkey")[0]);
			assertFalse(i.getBooleanArrayExtra("ishotkeycheck")[1]);
			assertEquals(ids[1], i.getByteArrayExtra("hotkeyid")[0]);
		}
		finally
		{
			AppConfig2.stockListHotKeys = before;
			AppConfig2.stockListHotKeyChecks = shown;
			AppConfig2.stockListHotKeyIds = ids;
		}
	}

	private static void checkMoveAndSave(String[] before)
	{
		StockListScreen list = Robolectric.buildActivity(StockListScreen.class).setup().get();
		list.findViewById(13).performClick();
		Intent i = started(list, HotKeySettingScreen.class, -1);
		HotKeySettingScreen keys = Robolectric.buildActivity(HotKeySettingScreen.class, i).setup().get();
		ListView rows = (ListView) keys.findViewById(R.id.hotkey_list);
		// The list's rows exist only after the main looper has idled.
		shadowOf(Looper.getMainLooper()).idle();
		View row0 = rows.getChildAt(0), row1 = rows.getChildAt(1);
		// Toggles the first column's checkbox, which must end unchecked. The second row's up arrow
		// then moves its column above the first, so the unchecked column ends at index 1 once
		// saved.
		row0.findViewById(R.id.listitem_CheckBox).performClick();
		row1.findViewById(R.id.listitem_ImageUp).performClick();
		keys.findViewById(R.id.hotkey_save).performClick();
		assertTrue(keys.isFinishing());
		assertEquals(before[1], AppConfig2.stockListHotKeys[0]);
		assertEquals(before[0], AppConfig2.stockListHotKeys[1]);
		assertFalse(AppConfig2.stockListHotKeyChecks[1]);
	}
}
