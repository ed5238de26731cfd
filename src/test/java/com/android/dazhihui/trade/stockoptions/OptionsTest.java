/*
 * Drives the stock-option trading screens from start to finish, logged into account 30001 before
 * each test: the menu, limit and market orders, contract lookup, cancelling, holdings, exercise,
 * second verification, stock locking and the input checks. Small helpers build launch extras,
 * click and read alert dialogs, wait for table rows and tap a row by a value it holds, so each
 * test reads as a sequence of user steps. order() chains these helpers into a whole order and
 * returns the server's reply text. Several tests set static flags on MarColVerify,
 * StockOptionTables or MarginData; only the lock-screen test puts its change back, in a finally
 * block.
 */
package com.android.dazhihui.trade.stockoptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.trade.TradeTest;
import com.android.dazhihui.trade.f.MarColVerify;
import com.android.dazhihui.trade.f.MarginData;
import com.android.dazhihui.trade.f.MarginPosition;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

/** Stock-option trading with the stand-in's options account 30001 (stubs/data/options.txt). */
@Config(qualifiers = "h800dp")
public class OptionsTest extends TradeTest
{
	/**
	 * Overrides the inherited setup so every test here starts logged into account 30001 rather
	 * than the ordinary account.
	 */
	@Before
	@Override
	public void loginOrdinary() throws Exception
	{
		login("30001");
	}

	/**
	 * An Integer value goes in with putInt and anything else is cast to String, so a null value is
	 * stored as a null string (the lock-screen test relies on this) and any other type fails the
	 * cast.
	 */
	private static Bundle extras(String key, Object value)
	{
		Bundle b = new Bundle();
		if (value instanceof Integer)
			b.putInt(key, (Integer) value);
		else
			b.putString(key, (String) value);
		return b;
	}

	/**
	 * Fails with a ClassCastException if the view at this id is not a TextView.
	 */
	private static String text(Activity screen, int id)
	{
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Idling the main looper after the click lets the work the button posts (such as sending the
	 * order) run before the caller looks for the reply.
	 */
	private static void confirm() throws Exception
	{
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the alert shown last (a progress dialog may show over it), which is then closed. */
	private static String reply() throws Exception
	{
		// A one-element array so the lambda can hand the matched dialog out, because locals a
		// lambda captures must be effectively final.
		AlertDialog[] shown = new AlertDialog[1];
		waitFor(() -> {
			// The scan keeps the last match, so the most recently shown alert wins. ProgressDialog
			// is a subclass of AlertDialog, so it is excluded explicitly to keep a busy spinner
			// shown over the reply from being taken for it.
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() && shadowOf((AlertDialog) d).getMessage() != null)
					shown[0] = (AlertDialog) d;
			return shown[0] != null;
		});
		// Dismissed before returning, so the next reply() skips this alert because its isShowing()
		// check fails.
		shown[0].dismiss();
		return shadowOf(shown[0]).getMessage().toString();
	}

	/** The table's rows once some came (the screens' tick asks again where they wait for it). */
	private static TableLayout rows(Activity screen, int id) throws Exception
	{
		// Returns as soon as any row exists, so a caller that needs a particular row or count must
		// wait again (the lookup test waits for exactly one row).
		TableLayout t = (TableLayout) screen.findViewById(id);
		waitFor(() -> {
			tick();
			return t.getRows().size() > 0;
		});
		return t;
	}

	/** A tap on the row holding this value, once the table was drawn as a screen shows it. */
	private static void pick(TableLayout t, String value)
	{
		// Bitmap.createBitmap throws when the width or height is zero, so the table must already
		// be laid out with a real size before a row can be picked.
		t.draw(new Canvas(Bitmap.createBitmap(t.getWidth(), t.getHeight(), Bitmap.Config.ARGB_8888)));
		tap(t, row(t, value));
	}

	/** The row holding this value. */
	private static int row(TableLayout t, String value)
	{
		// contains compares whole cells, so a value that matches only part of a cell is not found.
		// The first matching row wins, and a missing value fails the test with that value as the
		// message.
		for (int i = 0; i < t.getRows().size(); i++)
			if (java.util.Arrays.asList((String[]) t.getRows().get(i)).contains(value))
				return i;
		throw new AssertionError(value);
	}

	/** An order of this kind, contract, price (null: the one filled in) and quantity; gives the reply. */
	private static String order(String kind, String code, String price, String count) throws Exception
	{
		// Waits until the screen has filled in a price and the available count for the typed code,
		// so a null price keeps the price the screen chose.
		StockOptionsEntrust e = start(StockOptionsEntrust.class, extras("category", kind)).get();
		e.codeEdit.setText(code);
		waitFor(() -> e.priceInput.length() > 0 && e.canNumValueText.length() > 0);
		if (price != null)
			e.priceInput.setText(price);
		e.countInput.setText(count);
		e.findViewById(R.id.operate_btn).performClick();
		confirm();
		// On success the reply contains "委托号为：" followed by the order number; on refusal it is the
		// server's message.
		return reply();
	}

	/** A tap on this entry of the menu. */
	private static void choose(StockOptionsMenu menu, int group, int child)
	{
		// Flat-list positions count only the children of expanded groups, so the group is expanded
		// first. getPackedPositionForChild and getFlatListPosition then turn (group, child) into
		// the row index the click needs.
		menu.listView.expandGroup(group);
		menu.listView.performItemClick(null, menu.listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	@Test
	public void menuEntriesOpenTheirScreensAndItSwitchesToOrdinaryTradingOrAccountOrQuits() throws Exception
	{
		StockOptionsMenu menu = start(StockOptionsMenu.class, null).get();
		assertEquals(5, menu.groups.size());
		// Each entry is "Class" or "Class:extra", listed in menu order. The extra is compared with
		// "category" for group 0 and with "screenId" for every other group.
		String[][] screens = { { "StockOptionsEntrust:买入开仓", "StockOptionsEntrust:卖出开仓", "StockOptionsEntrust:卖出平仓", "StockOptionsEntrust:买入平仓",
				"StockOptionsEntrust:备兑开仓", "StockOptionsEntrust:备兑平仓", "StockOptionsWithStocksEntrust:证券锁定", "StockOptionsWithStocksEntrust:证券解锁",
				"StockOptionsWarrant" }, { "StockOptionsQuiry:12574" },
				{ "StockOptionsPropertyHolding", "StockOptionsQuiry:12572", "StockOptionsQuiry:12576", "StockOptionsQuiry:12588", "StockOptionsQuiry:12590" },
				{ "Transfer2:0", "Transfer2:1", "TransferQuiry", "Transfer2:2" }, { "ProtectorForm", "AccountPass:3086" } };
		// With this flag true the lock and unlock entries (group 0, children 6 and 7) open
		// StockOptionsWithStocksEntrust directly. The second-verify test sets it false, together
		// with StockOptionTables.secondVerifyNeeded, and child 6 then opens a verify screen
		// instead.
		MarColVerify.positionsReady = true;
		for (int g = 0; g < screens.length; g++)
			for (int c = 0; c < screens[g].length; c++)
			{
				choose(menu, g, c);
				Intent next = shadowOf(menu).getNextStartedActivity();
				// For example, "StockOptionsQuiry:12574" splits into the class name and "12574".
				// String.valueOf lets an int extra compare equal to that string.
				String[] want = screens[g][c].split(":");
				assertTrue(next.getComponent().getClassName().endsWith("." + want[0]));
				if (want.length > 1)
					assertEquals(want[1], String.valueOf(next.getExtras().get(g == 0 ? "category" : "screenId")));
			}
		// The left middle button switches back to ordinary trading: it starts TradeMenu, shows a
		// toast and finishes the option menu.
		menu.findViewById(R.id.middle_button_left).performClick();
		waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
		assertEquals(TradeMenu.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertEquals("您已经成功切换到普通交易", ShadowToast.getTextOfLatestToast());
		assertTrue(menu.isFinishing());

		// Fresh menus are started because the first one is finishing. Group 4, child 3 quits after
		// confirmation and clears TradeUtils.isReady; child 2 leads to TradeLogin.
		StockOptionsMenu quit = start(StockOptionsMenu.class, null).get();
		choose(quit, 4, 3);
		confirm();
		assertTrue(quit.isFinishing());
		assertFalse(TradeUtils.isReady);
		StockOptionsMenu other = start(StockOptionsMenu.class, null).get();
		choose(other, 4, 2);
		confirm();
		assertEquals(TradeLogin.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		assertTrue(other.isFinishing());
	}

	@Test
	public void limitOrderShowsFiveLevelsATapFillsThePriceAndTheOrderNumberComes() throws Exception
	{
		StockOptionsEntrust e = start(StockOptionsEntrust.class, extras("category", "买入开仓")).get();
		e.codeEdit.setText("10000001");
		// Waits for the fifth bid level and the available count, which both arrive after the code
		// is typed.
		waitFor(() -> e.buy05PriceText.length() > 0 && e.canNumValueText.length() > 0);
		double bid1 = Double.parseDouble(text(e, R.id.buy01_price_text));
		// The quoted bids for 10000001 step down by 0.001 per level, so level 4 is bid1 − 0.003
		// and level 5 is bid1 − 0.004. The 1e-6 tolerance absorbs double rounding.
		assertEquals(bid1 - 0.003, Double.parseDouble(text(e, R.id.buy04_price_text)), 1e-6);
		assertEquals(bid1 - 0.004, Double.parseDouble(text(e, R.id.buy05_price_text)), 1e-6);
		// The price starts as the first ask; tapping the third ask row (sall_3) replaces it with
		// the sell03 price.
		assertEquals(text(e, R.id.sell01_price_text), e.priceInput.getText().toString());
		e.findViewById(R.id.sall_3).performClick();
		assertEquals(text(e, R.id.sell03_price_text), e.priceInput.getText().toString());
		e.countInput.setText("2");
		e.findViewById(R.id.operate_btn).performClick();
		confirm();
		assertTrue(reply().contains("委托号为："));
		// A successful order clears the code field.
		assertEquals("", e.codeEdit.getText().toString());
	}

	@Test
	public void marketOrderClosesAPositionChosenInTheTable() throws Exception
	{
		StockOptionsEntrust e = start(StockOptionsEntrust.class, extras("category", "卖出平仓")).get();
		TableLayout t = rows(e, R.id.funkstock_tableLayout);
		pick(t, "10000001");
		waitFor(() -> e.nameEdit.length() > 0);
		assertEquals("10000001", e.codeEdit.getText().toString());
		e.typeSelector.performClick();
		AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
		// Index 3 of the order-type list must be a market type, as the next assertion requires;
		// market mode disables the price field.
		modes.getListView().performItemClick(null, 3, 3);
		assertTrue(e.isMarketMode());
		assertFalse(e.priceInput.isEnabled());
		e.countInput.setText("1");
		e.findViewById(R.id.operate_btn).performClick();
		confirm();
		assertTrue(reply().contains("委托号为："));
	}

	@Test
	public void contractLookupHandsTheChosenCodeBack() throws Exception
	{
		// The controller is kept so the entrust screen can be paused and resumed after the lookup
		// finishes. The pause/resume must move the chosen code from
		// StockOptionsEntrust.pendingCode into the code field and leave pendingCode null.
		ActivityController<StockOptionsEntrust> c = start(StockOptionsEntrust.class, extras("category", "买入开仓"));
		c.get().findViewById(R.id.img_stock_search).performClick();
		StockOptionsQuiry lookup = follow(c.get(), StockOptionsQuiry.class);
		TableLayout t = rows(lookup, R.id.entrustable_tableLayout_h);
		type(lookup, R.id.et_code_search, "601988");
		// Typing the underlying code 601988 filters the table down to a single contract row.
		waitFor(() -> t.getRows().size() == 1);
		pick(t, "10000004");
		assertTrue(lookup.isFinishing());
		c.pause().resume();
		assertEquals("10000004", c.get().codeEdit.getText().toString());
		assertNull(StockOptionsEntrust.pendingCode);
	}

	@Test
	public void openOrderIsCancelledAndTheListsShowOrdersAndDeals() throws Exception
	{
		String reply = order("买入开仓", "10000003", "0.0010", "1");
		// The number is everything after the first full-width colon; for example, a reply ending
		// "委托号为：123" gives "123".
		String number = reply.substring(reply.indexOf("：") + 1);
		order("买入开仓", "10000003", "9.0000", "1");
		StockOptionsQuiry cancel = start(StockOptionsQuiry.class, extras("screenId", 12574)).get();
		TableLayout open = rows(cancel, R.id.entrustable_tableLayout_h);
		// In the cancel list (screen 12574) the row holding that number is tapped and the
		// confirmation accepted. The reply must name that order as cancelled.
		pick(open, number);
		confirm();
		assertEquals("委托" + number + "已撤单", reply());

		// Today's orders must show the cancelled order with the status "已撤". Screens 12576 and
		// 12590 only need to load rows, and screen 12588 must also hold the order number.
		TableLayout today = rows(start(StockOptionsQuiry.class, extras("screenId", 12572)).get(), R.id.entrustable_tableLayout_h);
		assertTrue(java.util.Arrays.asList((String[]) today.getRows().get(row(today, number))).contains("已撤"));
		rows(start(StockOptionsQuiry.class, extras("screenId", 12576)).get(), R.id.entrustable_tableLayout_h);
		StockOptionsQuiry past = start(StockOptionsQuiry.class, extras("screenId", 12588)).get();
		row(rows(past, R.id.entrustable_tableLayout_h), number);
		rows(start(StockOptionsQuiry.class, extras("screenId", 12590)).get(), R.id.entrustable_tableLayout_h);
	}

	@Test
	public void holdingsShowFundsAndPositions() throws Exception
	{
		StockOptionsPropertyHolding h = start(StockOptionsPropertyHolding.class, null).get();
		// The value views read "--" until the funds arrive; the second one must then be a number
		// with exactly two decimals.
		waitFor(() -> !h.valueViews[0].getText().toString().equals("--"));
		assertTrue(h.valueViews[1].getText().toString().matches("\\d+\\.\\d\\d"));
		row(rows(h, R.id.funkstock_tableLayout), "10000001");
		// With nothing to show, the dollar button answers with an alert rather than a screen.
		h.dollarButton.performClick();
		assertEquals("没有资金显示", reply());
	}

	@Test
	public void exerciseShowsTheExercisableAmountAndSendsTheOrder() throws Exception
	{
		StockOptionsWarrant w = start(StockOptionsWarrant.class, null).get();
		TableLayout t = rows(w, R.id.tableLayout_warrant);
		pick(t, "10000001");
		// Picking the contract fills in the exercisable amount and a price of 10.00, but leaves
		// the quantity blank.
		waitFor(() -> w.availableCountView.length() > 0);
		assertEquals("10.00", w.priceInput.getText().toString());
		assertEquals("", w.countInput.getText().toString());
		w.countInput.setText("1");
		w.findViewById(R.id.btn_confirm).performClick();
		confirm();
		assertTrue(reply().contains("委托号为："));
	}

	@Test
	public void secondVerifyOpensTheLockScreen() throws Exception
	{
		// secondVerifyNeeded makes the lock entry open the verify screen, with account 10001
		// filled in. A wrong password gets "账号或密码错误". The accepted one opens the lock screen with
		// its category, stores the holder account in field1019 of the first MarginData position,
		// and clears the flag.
		MarColVerify.positionsReady = false;
		StockOptionTables.secondVerifyNeeded = true;
		StockOptionsMenu menu = start(StockOptionsMenu.class, null).get();
		choose(menu, 0, 6);
		StockOptionsSecondVerify verify = follow(menu, StockOptionsSecondVerify.class);
		assertEquals("10001", verify.accountEdit.getText().toString());
		verify.passwordEdit.setText("000000");
		verify.findViewById(R.id.btn_confirm).performClick();
		assertEquals("账号或密码错误", reply());
		verify.passwordEdit.setText("111111");
		verify.findViewById(R.id.btn_confirm).performClick();
		StockOptionsWithStocksEntrust lock = follow(verify, StockOptionsWithStocksEntrust.class);
		assertEquals("证券锁定", lock.getIntent().getStringExtra("category"));
		assertEquals("A100010001", MarginData.positions.get(0).field1019);
		assertFalse(StockOptionTables.secondVerifyNeeded);
	}

	@Test
	public void stockIsLockedForCoveredCallsAndUnlocked() throws Exception
	{
		// Runs the same flow for locking and unlocking: stock 600000 must resolve to its name
		// before the quantity is sent.
		for (String kind : new String[] { "证券锁定", "证券解锁" })
		{
			StockOptionsWithStocksEntrust s = start(StockOptionsWithStocksEntrust.class, extras("category", kind)).get();
			TableLayout t = rows(s, R.id.tableLayout);
			pick(t, "600000");
			waitFor(() -> s.availableEdit.length() > 0);
			assertEquals("浦发银行", s.nameEdit.getText().toString());
			s.countEdit.setText("10000");
			s.findViewById(R.id.btn_confirm).performClick();
			confirm();
			assertTrue(reply().contains("委托号为："));
		}
	}

	@Test
	public void lockScreenWithoutACategoryClosesAndWithNoHolderAccountStillListsTheStocks() throws Exception
	{
		// A null category finishes the screen at once without killing the process. An empty
		// position list (no holder account) must still let the lock screen list 600000. The
		// finally block sets positions back to null for later tests.
		assertTrue(start(StockOptionsWithStocksEntrust.class, extras("category", null)).get().isFinishing());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		MarginData.positions = new java.util.ArrayList<MarginPosition>();
		try
		{
			StockOptionsWithStocksEntrust s = start(StockOptionsWithStocksEntrust.class, extras("category", "证券锁定")).get();
			row(rows(s, R.id.tableLayout), "600000");
		}
		finally
		{
			MarginData.positions = null;
		}
	}

	@Test
	public void aCodeColumnThatComesFirstMovesLastWithItsTitle()
	{
		String[] titles = { "证券代码", "数量", "证券名称" };
		String[] ids = { "2287", "1040", "1037" };
		// Works in place on both arrays, keeping each title paired with its id. Here the code
		// column at index 0 moves last and the name column, moved first, gets the title "证券名称代码";
		// the ids 2287 and 1037 swap in step.
		StockOptionTables.reorderContractColumns(titles, ids);
		assertEquals("[证券名称代码, 数量, 证券代码]", java.util.Arrays.toString(titles));
		assertEquals("[1037, 1040, 2287]", java.util.Arrays.toString(ids));
	}

	@Test
	public void emptyCodeIsRefusedBeforeAnythingIsSent() throws Exception
	{
		// No code is entered, so the local check refuses the order with a toast and no
		// confirmation dialog is shown.
		StockOptionsEntrust e = start(StockOptionsEntrust.class, extras("category", "买入开仓")).get();
		e.countInput.setText("1");
		e.findViewById(R.id.operate_btn).performClick();
		assertEquals("  合约代码、价格、数量必须填写。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void zeroQuantityIsRefusedWithTheServersMessage() throws Exception
	{
		// A quantity of 0 passes the local check, so the reply comes from the server. A null price
		// keeps the screen's own price.
		assertEquals("委托数量必须大于0", order("卖出开仓", "10000002", null, "0"));
	}

	@Test
	public void exercisingMoreThanHeldIsWarnedAndRefused() throws Exception
	{
		StockOptionsWarrant w = start(StockOptionsWarrant.class, null).get();
		w.codeInput.setText("10000001");
		// With the code typed rather than picked from the table, tick is called inside the poll
		// until the exercisable amount arrives.
		waitFor(() -> {
			tick();
			return w.availableCountView.length() > 0;
		});
		// One more than the exercisable amount. The local check warns with "委托数量大于可行权量", but
		// confirming still sends the order, and the server refuses it with "可行权数量不足".
		w.countInput.setText(String.valueOf(Integer.parseInt(w.availableCountView.getText().toString()) + 1));
		w.findViewById(R.id.btn_confirm).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("委托数量大于可行权量"));
		confirm();
		assertEquals("可行权数量不足", reply());
	}

	@Test
	public void historyRefusesAStartAfterTheEnd() throws Exception
	{
		StockOptionsQuiry past = start(StockOptionsQuiry.class, extras("screenId", 12590)).get();
		// A start date later than the end date. The expected message begins with two ideographic
		// spaces, which assertEquals must match exactly.
		past.startDateEdit.setText("20991231");
		past.findViewById(R.id.historysearch_button1).performClick();
		assertEquals("　　起始日期,不能比结束日期晚。", reply());
	}
}
