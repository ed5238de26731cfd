/*
 * Exercises the query screens of a logged-in session: funds and holdings, orders, deals, fund-flow
 * paging, transfer history, row detail and the risk evaluation. table(), row() and shows() all
 * read the TableLayout with id query_table and are static so NewSharesTest can use them. row()
 * blocks until the asked row exists, while shows() checks only what is loaded now, so callers wrap
 * it in waitFor. query() opens HistoryQuiry with a screenId extra, which selects the query it
 * runs. Tests that lower AppConfig2.tradePageSize depend on the @After method to put back 20.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.dazhihui.AppConfig2;
import com.android.dazhihui.trade.f.AbstractQuirys;
import com.android.dazhihui.trade.f.FundRiskEvaluation2;
import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.trade.f.HoldQuiry;
import com.android.dazhihui.trade.f.TradeText;
import com.android.dazhihui.trade.f.Transfer2;
import com.android.dazhihui.trade.f.TransferQuiry;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

/** The trade queries (funds, holdings, orders, deals, fund flow, transfers, risk) against the stand-in. */
public class QueriesTest extends TradeSessionTest
{
	@After
	public void pageSize()
	{
		// tradePageSize is static and outlives a test, so resetting it after every test, including
		// a failed one, keeps a page size of 1 from leaking into the next.
		AppConfig2.tradePageSize = 20;
	}

	static TableLayout table(AbstractQuirys screen)
	{
		return (TableLayout) screen.findViewById(R.id.query_table);
	}

	static String[] row(AbstractQuirys screen, int i) throws Exception
	{
		// Rows arrive asynchronously, so this waits until index i exists; calling it for row 0 is
		// how tests wait for the first reply. Each row is a String[] with one entry per column.
		waitFor(() -> table(screen).getRows().size() > i);
		return (String[]) table(screen).getRows().get(i);
	}

	static HistoryQuiry query(int functionId)
	{
		// The screenId extra decides the query, either a named constant such as
		// HistoryQuiry.TODAY_ORDERS or a bare number such as 12510.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryQuiry.class).putExtra("screenId", functionId);
		return open(HistoryQuiry.class, intent);
	}

	@Test
	public void fundsAndHoldings() throws Exception
	{
		HoldQuiry hold = open(HoldQuiry.class, null);
		assertEquals("600000", row(hold, 0)[0]);
		assertEquals("浦发银行", row(hold, 0)[1]);
		// The funds summary is shown apart from the holding rows, so its hint view is waited for
		// on its own before its text is read.
		waitFor(() -> hold.findViewById(R.id.query_hint).getVisibility() == View.VISIBLE);
		assertTrue(((TextView) hold.findViewById(R.id.query_hint)).getText().toString().contains("可用资金: "));
	}

	static boolean shows(AbstractQuirys screen, String text)
	{
		// Only a whole cell matches, because List.contains compares with equals: "78000" would not
		// match "780001". An empty table gives false.
		for (Object row : table(screen).getRows())
			if (java.util.Arrays.asList((String[]) row).contains(text))
				return true;
		return false;
	}

	@Test
	public void ordersDealsAndFundFlowPageForward() throws Exception
	{
		// Two subscriptions give at least two of today's orders, so a page size of 1 forces a
		// second page.
		NewSharesTest.subscribe();
		NewSharesTest.subscribe();
		AppConfig2.tradePageSize = 1;
		HistoryQuiry today = query(HistoryQuiry.TODAY_ORDERS);
		row(today, 0);
		assertEquals(1, table(today).getRows().size());
		assertTrue(table(today).hasNextPage());
		// requestMoreRows asks for the next page; row(today, 1) then waits until the second row
		// has come in.
		today.requestMoreRows(3);
		row(today, 1);
		// The size goes back to 20 before the other queries so they load full pages.
		AppConfig2.tradePageSize = 20;
		HistoryQuiry past = query(HistoryQuiry.PAST_ORDERS);
		// Past orders show the date fields; today's deals hide them entirely (GONE), as the last
		// line checks.
		assertEquals(View.VISIBLE, past.findViewById(R.id.query_dates).getVisibility());
		waitFor(() -> shows(past, "780001"));
		HistoryQuiry flow = query(HistoryQuiry.FUND_FLOW);
		waitFor(() -> shows(flow, "新股申购"));
		assertEquals(View.GONE, query(HistoryQuiry.TODAY_DEALS).findViewById(R.id.query_dates).getVisibility());
	}

	@Test
	public void fundFlowPagesBackToTheRowsTheWindowDropped() throws Exception
	{
		HistoryQuiry flow = query(HistoryQuiry.FUND_FLOW);
		((EditText) flow.findViewById(R.id.query_start)).setText("20240101");
		((EditText) flow.findViewById(R.id.query_end)).setText("20240131");
		flow.findViewById(R.id.query_btn).performClick();
		TableLayout t = table(flow);
		// Paging trace for the January range: the first reply fills 20 rows, the second request
		// makes 40, and the third leaves 50 rows with the first shown row at 5.
		waitFor(() -> t.getRowCount() == 20);
		flow.requestMoreRows(3);
		waitFor(() -> t.getRowCount() == 40);
		flow.requestMoreRows(3);
		waitFor(() -> t.getFirstShowRow() == 5 && t.getRowCount() == 50);
		pump(300);
		// Dragging the table by 30 must bring the view back to row 0. Every row is then read in
		// order: column 1 of row i must be "0930" plus i+1 in two digits, so "093001" for row 0
		// through "093050" for row 49, with none lost or repeated.
		com.android.dazhihui.hq.OptionQuotesTest.drag(t, 30);
		waitFor(() -> t.getFirstShowRow() == 0);
		for (int i = 0; i < 50; i++)
			assertEquals(String.format("0930%02d", i + 1), row(flow, i)[1]);
	}

	@Test
	public void startAfterEndIsRefused() throws Exception
	{
		HistoryQuiry past = query(HistoryQuiry.PAST_DEALS);
		((EditText) past.findViewById(R.id.query_start)).setText("20991231");
		((EditText) past.findViewById(R.id.query_end)).setText("20000101");
		past.findViewById(R.id.query_btn).performClick();
		// The refusal is read straight after the click, with no wait, as the reply to a start date
		// later than the end date.
		assertEquals("　　起始日期,不能比结束日期晚。", message());
	}

	@Test
	public void transferHistoryShowsABankTransfer() throws Exception
	{
		Transfer2 transfer = open(Transfer2.class, new Intent(RuntimeEnvironment.getApplication(), Transfer2.class).putExtra("screenId", 0));
		// The transfer screen is usable once its bank spinner holds the one bank. message() is
		// called after OK to take the transfer's reply before the history is opened.
		waitFor(() -> ((android.widget.Spinner) transfer.findViewById(R.id.transfer_bank)).getCount() == 1);
		((EditText) transfer.findViewById(R.id.transfer_amount)).setText("100");
		((EditText) transfer.findViewById(R.id.transfer_bank_password)).setText("333333");
		transfer.findViewById(R.id.transfer_ok).performClick();
		message();
		TransferQuiry transfers = open(TransferQuiry.class, null);
		assertEquals(View.VISIBLE, transfers.findViewById(R.id.query_dates).getVisibility());
		// The history must list the transfer-in row, with the amount of 100 written with two
		// decimals.
		waitFor(() -> shows(transfers, "资金转入") && shows(transfers, "100.00"));
	}

	@Test
	public void aTappedRowShowsItsDetail() throws Exception
	{
		HoldQuiry hold = open(HoldQuiry.class, null);
		row(hold, 0);
		// y lands in the middle of the first data row: with a header of 40 and rows of 30 it would
		// be 40 + 15 = 55. x = 5 sits just inside the left edge.
		int y = AppConfig2.headerHeight + AppConfig2.rowHeight / 2;
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart make a tap, which the table answers by
		// starting TradeText for that row.
		table(hold).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		table(hold).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, y, 0));
		Intent detail = shadowOf(hold).getNextStartedActivity();
		assertEquals(TradeText.class.getName(), detail.getComponent().getClassName());
		TradeText text = open(TradeText.class, detail);
		assertTrue(((TextView) text.findViewById(R.id.show)).getText().toString().contains("证券代码: 600000"));
	}

	@Test
	public void riskEvaluationThenRiskInformationFromTheAppropriatenessMenu() throws Exception
	{
		AppropriatenessMenu menu = open(AppropriatenessMenu.class, null);
		ListView list = (ListView) menu.findViewById(R.id.TradeMenu_ListView);
		// A real row view from getView is passed instead of null, so the menu's click listener
		// gets the view it may read.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		FundRiskEvaluation2 eval = open(FundRiskEvaluation2.class, shadowOf(menu).getNextStartedActivity());
		android.widget.LinearLayout questions = (android.widget.LinearLayout) eval.findViewById(R.id.eval_questions);
		// The three questions load asynchronously. Submitting with none answered names question 1.
		// Choosing the fourth option in each group then yields the completion message and sets
		// field1350 to 5.
		waitFor(() -> questions.getChildCount() == 3);
		eval.findViewById(R.id.eval_submit).performClick();
		assertEquals("　　请回答第1题。", message());
		for (int i = 0; i < 3; i++)
		{
			RadioGroup group = (RadioGroup) questions.getChildAt(i).findViewById(R.id.eval_choices);
			group.check(group.getChildAt(3).getId());
		}
		eval.findViewById(R.id.eval_submit).performClick();
		assertEquals("测评完成，您的风险承受能力为进取型", message());
		assertEquals(5, FundRiskEvaluation2.field1350);

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent risk = shadowOf(menu).getNextStartedActivity();
		// The second menu entry starts RiskInformation with mark_id 12282. Its first row must show
		// the level the evaluation has just set, and the screen must stay open.
		assertEquals(12282, risk.getIntExtra("mark_id", 0));
		RiskInformation info = open(RiskInformation.class, risk);
		assertEquals("进取型", row(info, 0)[1]);
		assertEquals("10001", FundMenu.field1322);
		assertFalse(info.isFinishing());
	}
}
