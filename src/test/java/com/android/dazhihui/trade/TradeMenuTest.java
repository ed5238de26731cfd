/*
 * Exercises the ordinary trade menu after TradeTest's login. entry() opens a group and clicks a
 * child the way a user would, follow() opens the screen that click started, and dialogs are read
 * from Robolectric's list of shown dialogs. said, alert and confirmed count dialogs so that only
 * those shown after an action are read, because list screens show progress dialogs again when they
 * re-query. Tests cover the group list and each entry's target, orders and their refusals,
 * cancelling, the title's switch, the delisting agreement, leaving and the timed refresh.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.dazhihui.menu.MenuGroup;
import com.android.dazhihui.trade.f.CancelEntrust;
import com.android.dazhihui.trade.f.EntrustNew;
import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.trade.service.TradeUtils;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

/** The ordinary trade menu, buying, selling, cancelling, the title's switch, the delisting agreement and leaving. */
public class TradeMenuTest extends TradeTest
{
	private TradeMenu menu;

	@Before
	public void openMenu()
	{
		menu = start(TradeMenu.class, null).get();
		// The login's start of the menu and the menu's login notice are not this test's.
		while (shadowOf(menu).getNextStartedActivity() != null)
			;
	}

	/** Clicks the entry in this group at this place. */
	private void entry(int group, int child)
	{
		ExpandableListView list = menu.expandableListView;
		// Children have flat list positions only while their group is expanded, so the group opens
		// before the lookup. For example, with only group 0 open and three children, child (0, 2)
		// is flat position 3, after the group row at 0.
		list.expandGroup(group);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	private static AlertDialog dialog() throws Exception
	{
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void confirm() throws Exception
	{
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the first plain alert shown after the first n dialogs (a list asked again shows its progress later). */
	static String said(int n) throws Exception
	{
		waitFor(() -> alert(n) != null);
		AlertDialog shown = alert(n);
		shown.dismiss();
		return shadowOf(shown).getMessage().toString();
	}

	private static AlertDialog alert(int n)
	{
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searching from n onward skips dialogs shown before the action, and ProgressDialog,
		// itself an AlertDialog, is passed over.
		for (int i = n; i < shown.size(); i++)
			if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog))
				return (AlertDialog) shown.get(i);
		return null;
	}

	/** Confirms the dialog shown; the message that answers it. */
	private static String confirmed() throws Exception
	{
		AlertDialog asked = dialog();
		// The count is taken before the click, so the answer found is one shown after it, never
		// the question itself.
		int n = ShadowDialog.getShownDialogs().size();
		asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return said(n);
	}

	/** An order from its entry (0 buy, 1 sell); the reply's message. */
	private String order(int child, String code, String price, String count) throws Exception
	{
		entry(0, child);
		EntrustNew e = follow(menu, EntrustNew.class);
		type(e, R.id.entrust_code, code);
		waitFor(() -> ((TextView) e.findViewById(R.id.entrust_max)).length() > 0);
		// A null price leaves the price field as the screen set it for the code.
		if (price != null)
			type(e, R.id.entrust_price, price);
		type(e, R.id.entrust_count, count);
		e.findViewById(R.id.entrust_ok).performClick();
		return confirmed();
	}

	@Test
	public void groupsOpenAndCloseTheHeaderFollowsAndEveryEntryOpensItsScreen() throws Exception
	{
		ExpandableListView list = menu.expandableListView;
		// The screens table below covers the first seven groups; the last is the exit group that
		// exitEndsTheSessionAndSwitchingAccountsReturnsToLogin expands.
		assertEquals(8, menu.groups.size());
		list.collapseGroup(0);
		assertFalse(menu.isChecked(0));
		list.expandGroup(2);
		assertTrue(menu.isChecked(2) && menu.isChecked(1));
		// Measure and layout give the list a real size so that the touch near its top, at y 2,
		// reaches the pinned group header.
		list.setSelectedChild(1, 3, true);
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 2, 0));
		assertFalse("the pinned header closes the group at the top", list.isGroupExpanded(1));
		// Rows are groups and columns are children. Each name is the simple class name the entry
		// must start, and null marks an entry not checked here.
		String[][] screens = {
				{ "EntrustNew", "EntrustNew", "CancelEntrust" },
				{ "HoldQuiry", "HistoryQuiry", "HistoryQuiry", "HistoryQuiry", "HistoryQuiry", "HistoryQuiry" },
				{ "Transfer2", "Transfer2", "TransferQuiry", "Transfer2", "CapitalMergeTable", "CapitalMerge", "CapitalTransfer",
						"CapitalTransferTable", "CapitalTransferTableH" },
				{ "NewShareEntrust", "HistoryQuiry", "HistoryQuiry", "HistoryQuiry" },
				{ null, null, "TianFuFundMenu", null, "ThreeTradeMenuNew", "ShAndHkTradeMenu" },
				{ "FundRiskEvaluation2", "RiskInformation", null },
				{ "ProtectorForm", "AccountPass", null } };
		for (int g = 0; g < screens.length; g++)
			for (int c = 0; c < screens[g].length; c++)
				if (screens[g][c] != null)
				{
					entry(g, c);
					Intent next = shadowOf(menu).getNextStartedActivity();
					String entry = ((MenuGroup) menu.groups.get(g)).getItem(c).getTitle();
					assertTrue(entry, next.getComponent().getClassName().endsWith("." + screens[g][c]));
					// History queries share one class, so they are told apart by the title each
					// shows, which must equal the entry's title.
					if (screens[g][c].equals("HistoryQuiry"))
						assertEquals(entry, title(Robolectric.buildActivity(HistoryQuiry.class, next).setup().get()));
				}
		entry(4, 0);
		assertEquals("暂不支持开放基金", message());
	}

	@Test
	public void buyThenSellWhatWasBought() throws Exception
	{
		// Buying 100 shares first gives the account the holding that the sell screen then offers
		// as its maximum of 100.
		String bought = order(0, "600036", null, "100");
		assertTrue(bought, bought.contains("委托请求提交成功，委托号为："));
		entry(0, 1);
		EntrustNew sell = follow(menu, EntrustNew.class);
		assertEquals("委托卖出", title(sell));
		type(sell, R.id.entrust_code, "600036");
		waitFor(() -> ((TextView) sell.findViewById(R.id.entrust_name)).getText().toString().equals("招商银行"));
		assertEquals("35.00 / 34.50", ((TextView) sell.findViewById(R.id.entrust_quote)).getText().toString());
		waitFor(() -> ((TextView) sell.findViewById(R.id.entrust_max)).getText().toString().equals("100"));
		assertTrue(order(1, "600036", null, "100").contains("委托号为"));
	}

	@Test
	public void emptyCodeZeroQuantityAndTooLittleMoneyAreRefused() throws Exception
	{
		entry(0, 0);
		EntrustNew e = follow(menu, EntrustNew.class);
		type(e, R.id.entrust_count, "100");
		e.findViewById(R.id.entrust_ok).performClick();
		assertEquals("　　证券代码不能为空。", message());
		type(e, R.id.entrust_code, "600000");
		type(e, R.id.entrust_count, "0");
		e.findViewById(R.id.entrust_ok).performClick();
		assertEquals("　　委托数量不能为零。", message());
		// 99999900 shares at 10.00 cost about 999.99 million, far beyond the account's funds, so
		// the order is refused.
		assertEquals("可用资金不足", order(0, "600000", "10.00", "99999900"));
	}

	@Test
	public void anOpenOrderIsListedCancelledAndGone() throws Exception
	{
		String reply = order(0, "000001", "11.00", "100");
		// The order number is everything after the full-width colon in the reply.
		String number = reply.substring(reply.indexOf("：") + 1);
		entry(0, 2);
		CancelEntrust cancel = follow(menu, CancelEntrust.class);
		TableLayout table = (TableLayout) cancel.findViewById(R.id.query_table);
		waitFor(() -> table.getRows().size() > 0);
		int row = 0;
		// Rows are String arrays whose first column is the order number.
		while (!((String[]) table.getRows().get(row))[0].equals(number))
			row++;
		int before = table.getRows().size();
		tap(table, row);
		assertEquals("委托" + number + "已撤单", confirmed());
		// After the cancel the list is asked again, and the cancelled order no longer appears,
		// leaving one row fewer.
		waitFor(() -> table.getRows().size() == before - 1);
	}

	@Test
	public void theTitleSwitchesToTheMarginAccount() throws Exception
	{
		menu.findViewById(R.id.middle_button_middle).performClick();
		waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
		assertEquals(MarginMenu.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void theDelistingAgreementIsShownAndSigned() throws Exception
	{
		entry(5, 2);
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("退市整理板风险揭示书"));
		assertEquals("退市整理板风险揭示书签署成功", confirmed());
	}

	@Test
	public void exitEndsTheSessionAndSwitchingAccountsReturnsToLogin() throws Exception
	{
		menu.expandableListView.expandGroup(menu.groups.size() - 1);
		// The last group does not expand; it asks to leave, and confirming ends the session,
		// clearing TradeUtils.session, and returns to login.
		assertFalse(menu.expandableListView.isGroupExpanded(menu.groups.size() - 1));
		confirm();
		assertTrue(menu.isFinishing());
		assertNull(TradeUtils.session);
		assertEquals(TradeLogin.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// openMenu runs again by hand to get a fresh menu for the second half; the field is
		// replaced, so the new menu is kept as again.
		openMenu();
		TradeMenu again = menu;
		// Group 6 child 2 is the account switch, which also asks for confirmation and returns to
		// the login.
		entry(6, 2);
		confirm();
		assertEquals(TradeLogin.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void heartbeatRepliesAreNotTakenForTradeReplies() throws Exception
	{
		int shown = ShadowDialog.getShownDialogs().size();
		// Idling past refreshSeconds lets the menu's timed request fire; its reply must add no
		// dialog and must not close the screen.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(menu.refreshSeconds + 1));
		pump(500);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		assertFalse(menu.isFinishing());
	}
}
