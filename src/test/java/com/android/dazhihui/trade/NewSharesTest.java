/*
 * Drives new-share subscription through the screens of a logged-in trade session, then checks that
 * the order appears in later queries. entrust() opens the subscription screen and waits for its
 * data. subscribe() builds on entrust(): it types a quantity, accepts the confirm dialog and
 * returns the reply. Both are static so QueriesTest can reuse them. Each test that reads query
 * rows first sends its own order through subscribe(), so the rows it checks come from that order.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.trade.f.NewShareEntrust;
import com.shanxizq.dzh.R;

/** The new-share menu, subscription and the allotment and winning queries against the stand-in. */
public class NewSharesTest extends TradeSessionTest
{
	static NewShareEntrust entrust() throws Exception
	{
		NewShareEntrust entrust = open(NewShareEntrust.class, null);
		// Loading is asynchronous: a spinner count of 2 together with a non-empty code means the
		// offering list has arrived, so the code, price and maximum fields read afterwards are
		// filled.
		waitFor(() -> ((Spinner) entrust.findViewById(R.id.newshare_list)).getCount() == 2
				&& ((TextView) entrust.findViewById(R.id.newshare_code)).length() > 0);
		return entrust;
	}

	/** Subscribes 1000 of today's first new share (780001) and returns the reply's message. */
	static String subscribe() throws Exception
	{
		NewShareEntrust entrust = entrust();
		((EditText) entrust.findViewById(R.id.newshare_count)).setText("1000");
		entrust.findViewById(R.id.newshare_ok).performClick();
		// OK only opens a confirm dialog whose message must echo the typed quantity; nothing is
		// sent until its positive button is clicked.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().contains("申购数量：1000"));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return message();
	}

	@Test
	public void eachMenuEntryOpensItsScreen() throws Exception
	{
		NewShareMenu menu = open(NewShareMenu.class, null);
		ListView list = (ListView) menu.findViewById(R.id.IFundMenu_ListView);
		assertEquals("1.新股申购", list.getAdapter().getItem(0));
		// Menu rows map in order to these screens and screenId extras: row 0 opens the
		// subscription screen, where 0 is expected because the extra is either absent or 0, and
		// rows 1 to 3 open HistoryQuiry with 12556, 12510 and 12522.
		String[] screens = { NewShareEntrust.class.getName(), HistoryQuiry.class.getName(), HistoryQuiry.class.getName(), HistoryQuiry.class.getName() };
		int[] ids = { 0, 12556, 12510, 12522 };
		for (int i = 0; i < 4; i++)
		{
			// Each click queues one started intent, and getNextStartedActivity removes it, so the
			// loop reads the starts in click order.
			list.performItemClick(null, i, i);
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i], next.getComponent().getClassName());
			assertEquals(ids[i], next.getIntExtra("screenId", 0));
		}
	}

	@Test
	public void subscriptionShowsInTodaysOrders() throws Exception
	{
		NewShareEntrust entrust = entrust();
		assertEquals("780001", ((TextView) entrust.findViewById(R.id.newshare_code)).getText().toString());
		assertEquals("9.80", ((TextView) entrust.findViewById(R.id.newshare_price)).getText().toString());
		assertEquals("10000", ((TextView) entrust.findViewById(R.id.newshare_max)).getText().toString());
		String reply = subscribe();
		assertTrue(reply, reply.startsWith("　　申购已提交，委托编号："));
		// The order number is everything after the first full-width colon; a reply ending in
		// "：123" gives "123", which must then turn up in today's orders.
		String number = reply.substring(reply.indexOf('：') + 1);
		HistoryQuiry today = QueriesTest.query(HistoryQuiry.TODAY_ORDERS);
		waitFor(() -> QueriesTest.shows(today, number));
	}

	@Test
	public void allotmentWinningsAndRights() throws Exception
	{
		subscribe();
		HistoryQuiry numbers = QueriesTest.query(12510);
		waitFor(() -> QueriesTest.shows(numbers, "780001"));
		// With one 1000-share subscription, row 0 of the numbers query has "1" in column 4 and the
		// winnings query has the subscribed 1000 in column 3.
		assertEquals("1", QueriesTest.row(numbers, 0)[4]);
		HistoryQuiry wins = QueriesTest.query(12522);
		assertEquals("1000", QueriesTest.row(wins, 0)[3]);
		HistoryQuiry rights = QueriesTest.query(12556);
		assertEquals("A100010001", QueriesTest.row(rights, 0)[1]);
		// The first rights row only has to reach at least 1000 rather than an exact value, and the
		// second row belongs to another holder account.
		assertTrue(Integer.parseInt(QueriesTest.row(rights, 0)[2]) >= 1000);
		assertEquals("0100010001", QueriesTest.row(rights, 1)[1]);
	}

	@Test
	public void aQuantityIsRequiredAndTheMostIsKept() throws Exception
	{
		NewShareEntrust entrust = entrust();
		// With the quantity empty the screen refuses at once, before any confirm dialog, so the
		// prompt is the message read.
		entrust.findViewById(R.id.newshare_ok).performClick();
		assertEquals("　　请输入申购数量。", message());
		((EditText) entrust.findViewById(R.id.newshare_count)).setText("11000");
		entrust.findViewById(R.id.newshare_ok).performClick();
		// 11000 exceeds the 10000 maximum shown, yet the confirm dialog still appears; the refusal
		// arrives only after confirming.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("超过最大可申购数量10000", message());
	}
}
