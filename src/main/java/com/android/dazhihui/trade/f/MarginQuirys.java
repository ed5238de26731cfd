/*
 * Maps the margin mark to its query function and date mode. On 401 and 511 it replaces the row tap
 * with a cancel confirm that sends the order number with tag 3.
 */
package com.android.dazhihui.trade.f;

import android.app.AlertDialog;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.trade.service.PacketRecord;
import com.android.dazhihui.trade.service.TradeUtils;
import com.shanxizq.dzh.R;

import java.util.Arrays;

/**
 * The margin queries, one function per margin_trading_mark (MARKS, FUNCTIONS); the 7000s ask
 * between two dates. On 401 (open orders) and 511 (open collateral transfers) a tapped row is
 * cancelled after a confirm (12106, 12114 with its number 1042) and the list asked again.
 */
public class MarginQuirys extends AbstractQuirys
{
	static final int ASSETS = 12096;
	static final int HOLDINGS = 12098;
	/** The marks, in the order of R.array.margin_query_titles, and their functions. */
	static final int[] MARKS = { 401, 501, 502, 503, 504, 508, 509, 510, 511, 7001, 7002, 7003, 7004 };
	static final int[] FUNCTIONS = { 12092, ASSETS, HOLDINGS, 12122, 12126, 12130, 12132, 12138, 12140, 12142, 12144, 12146, 12148 };
	private int mark;

	@Override
	public void initView()
	{
		mark = getIntent().getIntExtra("margin_trading_mark", 0);
		// For example, 7002 is index 10 and gives 12144. A mark not listed makes binarySearch
		// return a negative index, and the array access throws.
		markId = FUNCTIONS[Arrays.binarySearch(MARKS, mark)];
		// The 7000s are the date-range queries.
		history = mark > 7000;
		super.initView();
	}

	@Override
	protected String getTitleText()
	{
		return getResources().getStringArray(R.array.margin_query_titles)[Arrays.binarySearch(MARKS, mark)];
	}

	@Override
	protected String getHintText()
	{
		return mark == 401 || mark == 511 ? getString(R.string.margin_cancel_hint) : null;
	}

	@Override
	protected void onItemSelected(Object row)
	{
		// Every other mark keeps the inherited row tap.
		if (mark != 401 && mark != 511)
		{
			super.onItemSelected(row);
			return;
		}
		// The row's values are aligned with the function's column codes, so the number is the
		// value under code 1042. That function's columns must include 1042.
		final String number = ((String[]) row)[Arrays.asList(getColumnCodes(markId)).indexOf("1042")];
		// 401 cancels with 12106, 511 with 12114.
		new AlertDialog.Builder(this).setTitle(getTitleText()).setMessage(getString(R.string.margin_cancel_ask, number))
				.setPositiveButton(R.string.confirm, (dialog, which) -> sendRequest(new Request(new PacketRecord[] {
						new PacketRecord(TradeUtils.createSession(mark == 401 ? "12106" : "12114").put("1042", number).toBytes()) }, 21000, screenId), 3))
				.setNegativeButton(R.string.cancel, null).show();
	}
}
