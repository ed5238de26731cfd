/*
 * Checks that the title's refresh button (id denglu_button) makes a trade screen ask again, on
 * screens opened after the session login that TradeSessionTest runs before each test.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.TextView;

import com.android.dazhihui.trade.f.EntrustNew;
import com.android.dazhihui.trade.f.HoldQuiry;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

/** The title bar's refresh button (mode 3) on the trade screens: the order entry and the holdings ask again. */
public class TitleRefreshTest extends TradeSessionTest
{
	@Test
	public void theTitleRefreshAsksTheOrderEntryAgain() throws Exception
	{
		EntrustNew e = open(EntrustNew.class, new Intent(RuntimeEnvironment.getApplication(), EntrustNew.class).putExtra("type", 0));
		TextView max = (TextView) e.findViewById(R.id.entrust_max);
		((TextView) e.findViewById(R.id.entrust_code)).setText("600036");
		waitFor(() -> max.length() > 0);
		// Clearing the field means the next wait can only pass on a fresh reply to the refresh.
		max.setText("");
		e.findViewById(R.id.denglu_button).performClick();
		waitFor(() -> max.length() > 0);
	}

	@Test
	public void theTitleRefreshAsksTheHoldingsAgain() throws Exception
	{
		HoldQuiry hold = open(HoldQuiry.class, null);
		TableLayout table = (TableLayout) hold.findViewById(R.id.query_table);
		waitFor(() -> table.getRowCount() > 0);
		hold.findViewById(R.id.denglu_button).performClick();
		// The click empties the table at once, so the rows that come back must be the second
		// answer.
		assertEquals(0, table.getRowCount());
		waitFor(() -> table.getRowCount() > 0);
	}
}
