/*
 * Checks money movement end to end: transfers between bank and securities, the bank balance query
 * and moves between fund accounts, each confirmed by reading the figures back. transfer() opens
 * Transfer2 with the screenId the test chooses (0 bank to securities, 1 securities to bank, 2
 * balance) and waits for the bank list. bankBalance() and funds() parse the figures that later
 * assertions compare before and after a transfer.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dazhihui.trade.f.CapitalMerge;
import com.android.dazhihui.trade.f.CapitalMergeTable;
import com.android.dazhihui.trade.f.CapitalTransfer;
import com.android.dazhihui.trade.f.CapitalTransferTable;
import com.android.dazhihui.trade.f.CapitalTransferTableH;
import com.android.dazhihui.trade.f.HoldQuiry;
import com.android.dazhihui.trade.f.Transfer2;
import com.android.dazhihui.widget.TableLayout;
import com.shanxizq.dzh.R;

/** Bank transfers, the bank balance and moving money between the customer's fund accounts (account 10001). */
public class TransferTest extends TradeTest
{
	private static Transfer2 transfer(int kind) throws Exception
	{
		Bundle extras = new Bundle();
		extras.putInt("screenId", kind);
		Transfer2 t = start(Transfer2.class, extras).get();
		// The form is filled only once the bank list has its single entry.
		waitFor(() -> ((Spinner) t.findViewById(R.id.transfer_bank)).getCount() == 1);
		return t;
	}

	/** The bank balance in yuan, as the balance screen shows it. */
	private static double bankBalance() throws Exception
	{
		Transfer2 t = transfer(2);
		type(t, R.id.transfer_bank_password, "333333");
		t.findViewById(R.id.transfer_ok).performClick();
		String text = message();
		assertTrue(text, text.startsWith("工商银行余额："));
		// Cuts off the seven-character label that the assertion just checked, and the final
		// character after the number.
		return Double.parseDouble(text.substring(7, text.length() - 1));
	}

	/** The available funds line of the holdings query. */
	private static String funds() throws Exception
	{
		HoldQuiry hold = start(HoldQuiry.class, null).get();
		TextView hint = (TextView) hold.findViewById(R.id.query_hint);
		waitFor(() -> hint.getText().toString().contains("可用资金"));
		String text = hint.getText().toString();
		// The label with its colon and space is six characters long, so at points at the first
		// digit; the figure ends at the next newline or at the end of the text.
		int at = text.indexOf("可用资金: ") + 6;
		return text.substring(at, text.indexOf('\n', at) < 0 ? text.length() : text.indexOf('\n', at));
	}

	private static TableLayout table(Activity screen) throws Exception
	{
		TableLayout t = (TableLayout) screen.findViewById(R.id.query_table);
		waitFor(() -> t.getRows().size() > 0);
		return t;
	}

	@Test
	public void bankToSecuritiesAndBackMoveTheMoneyTheQueriesShow() throws Exception
	{
		// Both figures are read first, so later assertions check differences rather than absolute
		// amounts.
		double bank = bankBalance(), cash = Double.parseDouble(funds());
		Transfer2 in = transfer(0);
		type(in, R.id.transfer_amount, "1000");
		type(in, R.id.transfer_bank_password, "333333");
		in.findViewById(R.id.transfer_ok).performClick();
		assertEquals("银行转证券成功，金额1000.00元", message());
		assertEquals(bank - 1000, bankBalance(), 0.001);
		assertEquals(cash + 1000, Double.parseDouble(funds()), 0.001);
		Transfer2 out = transfer(1);
		type(out, R.id.transfer_amount, "400");
		type(out, R.id.transfer_fund_password, "222222");
		out.findViewById(R.id.transfer_ok).performClick();
		assertEquals("证券转银行成功，金额400.00元", message());
		// 1000 moved in and 400 moved out leave the available funds 600 above the start.
		assertEquals(cash + 600, Double.parseDouble(funds()), 0.001);
	}

	@Test
	public void fundAccountsAreMovedCollectedAndListed() throws Exception
	{
		CapitalTransfer move = start(CapitalTransfer.class, null).get();
		Spinner to = (Spinner) move.findViewById(R.id.capital_in);
		waitFor(() -> to.getCount() == 2);
		to.setSelection(1);
		type(move, R.id.capital_amount, "100");
		// Dialogs shown before the click are counted so that said reads only the answer to this
		// move.
		int n = ShadowDialog.getShownDialogs().size();
		move.findViewById(R.id.capital_ok).performClick();
		assertEquals("资金调拨成功，金额100.00元", TradeMenuTest.said(n));
		assertEquals(2, table(start(CapitalMergeTable.class, null).get()).getRows().size());
		int moves = table(start(CapitalTransferTable.class, null).get()).getRows().size();
		CapitalMerge merge = start(CapitalMerge.class, null).get();
		waitFor(() -> ((Spinner) merge.findViewById(R.id.capital_in)).getCount() == 2);
		n = ShadowDialog.getShownDialogs().size();
		merge.findViewById(R.id.capital_ok).performClick();
		assertTrue(TradeMenuTest.said(n).startsWith("资金归集成功，共归集"));
		Bundle extras = new Bundle();
		extras.putInt("screenId", 3123);
		// The collection that followed must add to the transfer records counted before it.
		assertTrue(table(start(CapitalTransferTableH.class, extras).get()).getRows().size() > moves);
	}

	@Test
	public void emptyOrZeroAmountsAndAWrongPasswordAreRefused() throws Exception
	{
		Transfer2 in = transfer(0);
		in.findViewById(R.id.transfer_ok).performClick();
		// An empty amount is refused with the same message as a zero amount.
		assertEquals("　　转账金额不能为空或零。", message());
		type(in, R.id.transfer_amount, "50");
		type(in, R.id.transfer_bank_password, "000000");
		in.findViewById(R.id.transfer_ok).performClick();
		assertEquals("银行密码错误", message());
		CapitalTransfer move = start(CapitalTransfer.class, null).get();
		type(move, R.id.capital_amount, "0");
		move.findViewById(R.id.capital_ok).performClick();
		assertEquals("　　调拨金额不能为空或零。", message());
	}
}
