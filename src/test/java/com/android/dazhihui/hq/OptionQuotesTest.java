/*
 * Drives the option quote screens through Robolectric against the shared server. Each test builds
 * a StockOptionsHqScreen in the static mode it sets, or a StockSingleOptionsHqScreen from code and
 * index extras, and waits for rows in the screen's TableLayout. It then acts through synthetic
 * touches, clicks and key events and reads back the row strings and codes. The helpers read cells
 * as String arrays, turn coordinates into header and row taps, and drag in timed steps so the
 * table pages. Tests that move the server clock or the static mode rely on machineClock to put
 * both back.
 */
package com.android.dazhihui.hq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.StandInTest;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.hq.stockoptions.StockOptionsHqScreen;
import com.android.dazhihui.hq.stockoptions.StockSingleOptionsHqScreen;
import com.android.dazhihui.view.HotKeySettingScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

/** The option quote screens against the stand-in's option contracts and underlyings. */
public class OptionQuotesTest extends StandInTest
{
	/**
	 * Runs after every test, failed ones included, so the next test sees the server's own clock
	 * and the exchange option list (mode 0).
	 */
	@After
	public void machineClock()
	{
		server.quotes.setClock(null);
		StockOptionsHqScreen.mode = 0;
	}

	/** The option screen in this mode, its first page shown and asked again. */
	static ActivityController<StockOptionsHqScreen> open(int mode) throws Exception
	{
		// mode is static and read when the screen is built, so it must be set before
		// buildActivity.
		StockOptionsHqScreen.mode = mode;
		ActivityController<StockOptionsHqScreen> c = Robolectric.buildActivity(StockOptionsHqScreen.class).setup();
		shown(table(c.get()));
		return c;
	}

	/** Waits for the table's rows and the request that follows them, and draws a frame of it. */
	public static void shown(TableLayout t) throws Exception
	{
		waitFor(() -> t.getRowCount() > 0);
		// After the rows appear the screen sends a further request; the 300 ms lets its reply land
		// before the frame is drawn.
		pump(300);
		// Drawing into an off-screen bitmap the size of the table runs its drawing code once, as a
		// real frame would.
		t.draw(new Canvas(Bitmap.createBitmap(t.getWidth(), t.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	public static TableLayout table(Activity a)
	{
		return (TableLayout) a.findViewById(R.id.table_tableLayout);
	}

	public static String cell(TableLayout t, int row, int column)
	{
		// Each row is kept as a String array in a Vector, indexed by the column's position in that
		// array.
		return ((String[]) t.getRows().elementAt(row))[column];
	}

	private static double number(TableLayout t, int row, int column)
	{
		return Double.parseDouble(cell(t, row, column));
	}

	private static void touch(View v, int action, long time, int x, int y)
	{
		// The event time is the down time plus the offset, so a call can look held or slow without
		// the test waiting.
		long down = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(down, down + time, action, x, y, 0));
	}

	/** A tap at (x, y) of the table: on a header, or on a row. */
	public static void tap(TableLayout t, int x, int y)
	{
		touch(t, MotionEvent.ACTION_DOWN, 0, x, y);
		// Up comes 50 ms after down, which reads as a tap; idling the main looper then runs
		// whatever the click posted.
		touch(t, MotionEvent.ACTION_UP, 50, x, y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap on the header of the first column after the name. */
	static void tapSecondHeader(TableLayout t)
	{
		// Assumes the name column takes the first third of the width: for a 720-pixel table the
		// tap lands at x = 243, half a header down.
		tap(t, t.getWidth() / 3 + 3, AppConfig2.headerHeight / 2);
	}

	/** A finger moving slowly up (dy < 0) or down the table's rows by dy pixels, and lifted after a pause. */
	public static void drag(TableLayout t, int dy)
	{
		// An upward drag starts five pixels above the bottom edge and moves in -10 steps; a
		// downward one starts just below the header and moves in +10 steps. For dy = -250 there
		// are 25 moves timed 100 to 2500 ms, and the lift comes at 3500 ms, a second after the
		// last move.
		int x = 50, y = dy < 0 ? t.getHeight() - 5 : AppConfig2.headerHeight + 5, step = dy < 0 ? -10 : 10;
		touch(t, MotionEvent.ACTION_DOWN, 0, x, y);
		// Stops at the last whole step; if dy is not a multiple of ten the lift still lands
		// exactly at y + dy, and dy = 0 sends no move at all.
		for (int d = step; Math.abs(d) <= Math.abs(dy); d += step)
			touch(t, MotionEvent.ACTION_MOVE, Math.abs(d) * 10, x, y + d);
		touch(t, MotionEvent.ACTION_UP, Math.abs(dy) * 10 + 1000, x, y + dy);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Map<String, String> prices(TableLayout t)
	{
		// Keyed by row code, so comparing two maps ignores row order and checks only each code's
		// column 1.
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < t.getRowCount(); i++)
			m.put((String) t.getRowCodes().elementAt(i), cell(t, i, 1));
		return m;
	}

	@Test
	public void exchangeOptionsFillTheTableSortByAHeaderTapAndPageOnScrolling() throws Exception
	{
		StockOptionsHqScreen s = open(0).get();
		TableLayout t = table(s);
		// The first page holds 20 rows, ordered by column 2 from high to low before any header is
		// tapped.
		assertEquals(20, t.getRowCount());
		assertTrue(number(t, 0, 2) >= number(t, 1, 2));
		tapSecondHeader(t);
		// One tap sorts by column 1 descending and a second reverses it; the row count is checked
		// too, so a half-filled table is never compared.
		waitFor(() -> t.getRowCount() == 20 && number(t, 0, 1) > number(t, 19, 1));
		tapSecondHeader(t);
		waitFor(() -> t.getRowCount() == 20 && number(t, 0, 1) < number(t, 19, 1));
		// Two upward drags scroll past the end of the page and fetch ten more rows; row 20 must
		// then continue the ascending order of row 19.
		drag(t, -250);
		drag(t, -150);
		waitFor(() -> t.getRowCount() == 30);
		assertTrue(number(t, 19, 1) <= number(t, 20, 1));
	}

	@Test
	public void theListRefreshesOnlyWhileTheServerClockIsInTradingHours() throws Exception
	{
		// Hour 10 is inside trading hours and hour 16 is not. With a one-second refresh and the
		// looper moved two seconds on, the prices must change at 10 and stay equal at 16.
		for (int hour : new int[] { 10, 16 })
		{
			server.quotes.setClock(LocalDateTime.of(2026, 12, 15, hour, 0));
			StockOptionsHqScreen s = open(0).get();
			s.refreshSeconds = 1;
			pump(300);
			Map<String, String> before = prices(table(s));
			// Moving the server clock to a later day at the same hour changes the prices the
			// server would send, so a refresh that runs shows up as a changed map.
			server.quotes.setClock(LocalDateTime.of(2026, 12, 21, hour, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			pump(300);
			assertEquals(hour == 16, before.equals(prices(table(s))));
			s.finish();
		}
	}

	@Test
	public void pagingUpNearTheTopAddsNoRowTwice() throws Exception
	{
		StockOptionsHqScreen s = open(0).get();
		TableLayout t = table(s);
		for (int rows = 30; rows <= 50; rows += 10)
		{
			// Each call asks for one more page; waiting for 30, 40 and then 50 rows shows each
			// page was added before the next request.
			s.requestMoreRows(3);
			int expected = rows;
			waitFor(() -> t.getRowCount() == expected);
			pump(300);
		}
		// With 50 rows held, one more request leaves the table showing from row 8; a 30-pixel drag
		// down then pages back to row 0.
		s.requestMoreRows(3);
		waitFor(() -> t.getFirstShowRow() == 8);
		pump(300);
		drag(t, 30);
		waitFor(() -> t.getFirstShowRow() == 0);
		assertEquals(50, t.getRowCount());
		// Fifty rows with fifty distinct codes shows that paging back up added no code twice.
		assertEquals(50, new java.util.HashSet<Object>(t.getRowCodes()).size());
	}

	@Test
	public void underlyingListShowsTheFieldsItsFlagsAskForAndSwitchesMarketByTab() throws Exception
	{
		StockOptionsHqScreen s = open(1).get();
		TableLayout t = table(s);
		// Mode 1 lists underlyings, with SH510050 first on the default tab.
		assertEquals("SH510050", t.getRowCodes().elementAt(0));
		((LinearLayout) s.findViewById(R.id.table_row_2)).getChildAt(1).performClick();
		waitFor(() -> t.getRowCodes().contains("SH600000"));
		String[] row = (String[]) t.getRows().elementAt(t.getRowCodes().indexOf("SH600000"));
		// Exact strings in columns 0, 12, 11, 14 and 5 pin down both which fields are present and
		// how they are formatted, such as the 万 unit in column 5.
		assertEquals("浦发银行*", row[0]);
		assertEquals("0.69", row[12]);
		assertEquals("1.79", row[11]);
		assertEquals("8.01", row[14]);
		assertEquals("3600.00万", row[5]);
	}

	@Test
	public void searchByUnderlyingWarnsWhenNoneIsFoundAndOpensTheOptionsOfOneFound() throws Exception
	{
		StockOptionsHqScreen s = open(1).get();
		EditText edit = (EditText) s.findViewById(R.id.et_search);
		// An underlying with no options brings a warning dialog; one that has options opens the
		// single-underlying screen with the SH prefix added to its code.
		edit.setText("600000");
		s.findViewById(R.id.btn_search).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
			&& "您输入的标的证券没有对应的期权列表".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		edit.setText("510050");
		s.findViewById(R.id.btn_search).performClick();
		waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
		Intent i = shadowOf(s).getNextStartedActivity();
		assertEquals(StockSingleOptionsHqScreen.class.getName(), i.getComponent().getClassName());
		assertEquals("SH510050", i.getStringExtra("code"));
	}

	@Test
	public void oneUnderlyingsOptionsWithItsHeaderStrip() throws Exception
	{
		// The single-underlying screen takes its code and index from the intent extras and fills
		// both the table and the header strip above it.
		Intent i = new Intent().putExtra("code", "SH510050").putExtra("index", 0);
		StockSingleOptionsHqScreen s = Robolectric.buildActivity(StockSingleOptionsHqScreen.class, i).setup().get();
		TableLayout t = table(s);
		waitFor(() -> t.getRowCount() == 20);
		assertTrue(((String[]) t.getRows().elementAt(0))[0].startsWith("50ETF"));
		assertEquals("510050", ((TextView) s.findViewById(R.id.tv_stock_code)).getText());
		assertEquals("50ETF", ((TextView) s.findViewById(R.id.tv_stock_name)).getText());
		// The price is checked only by pattern (2, a point and three digits), since it moves; the
		// change needs only its percent sign.
		assertTrue(((TextView) s.findViewById(R.id.tv_stock_current_price)).getText().toString().matches("2\\.\\d{3}"));
		assertTrue(((TextView) s.findViewById(R.id.tv_stock_zdf)).getText().toString().endsWith("%"));
	}

	@Test
	public void anUnderlyingWithoutOptionsIsAskedForOnce() throws Exception
	{
		// The clock is set inside trading hours, so any request sent after the empty page would
		// become the refreshed one.
		server.quotes.setClock(LocalDateTime.of(2026, 12, 15, 10, 0));
		Intent i = new Intent().putExtra("code", "SH600000").putExtra("index", 0);
		StockSingleOptionsHqScreen s = Robolectric.buildActivity(StockSingleOptionsHqScreen.class, i).setup().get();
		waitFor(() -> "600000".equals(((TextView) s.findViewById(R.id.tv_stock_code)).getText().toString()));
		pump(300);
		// currentRequest is private to WindowsManager, so it is read by reflection; the same
		// object 500 ms later means no new request was made.
		Field asked = WindowsManager.class.getDeclaredField("currentRequest");
		asked.setAccessible(true);
		Object request = asked.get(s);
		pump(500);
		// In trading hours each request sent after a page becomes the one refreshed; none follows an empty page.
		assertSame(request, asked.get(s));
		assertEquals(0, table(s).getRowCount());
	}

	@Test
	public void aRowOpensItsMinuteChartWhichStepsThroughTheListAndGoesBack() throws Exception
	{
		StockOptionsHqScreen s = open(0).get();
		TableLayout t = table(s);
		// The y coordinate is the middle of the second data row, so row index 1 opens and becomes
		// AppConfig2.currentCode.
		tap(t, 50, AppConfig2.headerHeight + AppConfig2.rowHeight + AppConfig2.rowHeight / 2);
		Intent i = shadowOf(s).getNextStartedActivity();
		assertEquals(MinuteScreen.class.getName(), i.getComponent().getClassName());
		assertEquals(t.getRowCodes().elementAt(1), AppConfig2.currentCode);
		// getNextStartedActivity only records the intent, so the minute screen is built from it by
		// hand.
		MinuteScreen m = Robolectric.buildActivity(MinuteScreen.class, i).setup().get();
		TextView name = (TextView) m.findViewById(R.id.minute_name);
		waitFor(() -> cell(t, 1, 0).equals(name.getText().toString()));
		m.findViewById(R.id.minute_next).performClick();
		waitFor(() -> cell(t, 2, 0).equals(name.getText().toString()));
		// Two steps back from row 2 land on row 0; the name label follows the table's order in
		// both directions.
		m.findViewById(R.id.minute_previous).performClick();
		m.findViewById(R.id.minute_previous).performClick();
		waitFor(() -> cell(t, 0, 0).equals(name.getText().toString()));
		// Back closes only the minute screen and leaves the list screen running.
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(m.isFinishing());
		assertFalse(s.isFinishing());
	}

	@Test
	public void titlePopupSwitchesListsMenuKeyShowsTheMarketsAndColumnSettingsHideColumns() throws Exception
	{
		StockOptionsHqScreen s = open(0).get();
		TableLayout t = table(s);
		s.findViewById(R.id.middle_title_name_txt).performClick();
		ListView lists = (ListView) shadowOf(s.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popList);
		// Popup item 1 switches to the underlying list (mode 1), and item 0 switches back to the
		// option contracts, whose names contain 购 or 沽.
		lists.performItemClick(null, 1, 1);
		waitFor(() -> t.getRowCodes().contains("SH510050"));
		pump(300);
		assertEquals(1, StockOptionsHqScreen.mode);
		lists.performItemClick(null, 0, 0);
		waitFor(() -> t.getRowCount() == 20 && cell(t, 0, 0).matches(".*[购沽].*"));

		s.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		GridView grid = (GridView) shadowOf(s.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_gridview);
		// The menu key shows a grid of seven markets; the first opens StockListScreen with
		// screenId 1110.
		assertEquals(7, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Intent list = shadowOf(s).getNextStartedActivity();
		assertEquals(StockListScreen.class.getName(), list.getComponent().getClassName());
		assertEquals(1110, list.getIntExtra("screenId", 0));

		ActivityController<StockOptionsHqScreen> c = open(0);
		TableLayout options = table(c.get());
		// The hot-key column choices live in a static array, copied here and put back in finally
		// so later tests see the original columns.
		boolean[] shown = AppConfig2.optionsHotKeyChecks.clone();
		c.get().findViewById(13).performClick();
		// The option screen is paused around the settings screen and resumed after the save, as
		// Android would do when one screen covers another.
		c.pause();
		HotKeySettingScreen keys = Robolectric.buildActivity(HotKeySettingScreen.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) keys.findViewById(R.id.hotkey_list);
		shadowOf(Looper.getMainLooper()).idle();
		// Toggling the first row's checkbox and saving hides a column, so the same second-header
		// tap now sorts the rows by column 2 ascending.
		rows.getChildAt(0).findViewById(R.id.listitem_CheckBox).performClick();
		keys.findViewById(R.id.hotkey_save).performClick();
		c.resume();
		tapSecondHeader(options);
		try
		{
			waitFor(() -> options.getRowCount() == 20 && number(options, 0, 2) < number(options, 19, 2));
		}
		finally
		{
			AppConfig2.optionsHotKeyChecks = shown;
		}
	}
}
