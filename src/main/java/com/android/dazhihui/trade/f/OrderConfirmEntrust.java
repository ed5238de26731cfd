/*
 * Reuses the quote table of ThreeMarketTableNew and replaces only what a row tap does: the tapped
 * quote's code, price and quantity are picked out by field id and passed to EntrustNew, together
 * with the board's type and name.
 */
package com.android.dazhihui.trade.f;

import java.util.Arrays;
import java.util.List;

import android.os.Bundle;

import com.android.dazhihui.trade.TradeLogin;

/**
 * A deal-confirm order of a share-transfer board (its "type" extra, such as 68 成交确认买入): the
 * board's quotes as ThreeMarketTableNew lists them; a tapped quote opens the order of this kind
 * (EntrustNew) filled with the quote's code (1036), price (1041) and quantity (1040).
 */
public class OrderConfirmEntrust extends ThreeMarketTableNew
{
	@Override
	public void onRowSelected()
	{
		selectedIndex = tableView.getSelectedRow();
		// A negative index, or one past the rows the table holds, opens nothing.
		if (selectedIndex < 0 || selectedIndex >= tableView.getRows().size())
			return;
		String[] cells = (String[]) tableView.getRows().get(selectedIndex);
		// Columns are found by field id in the login's code list, so their positions need not be
		// fixed. An id missing from the list gives -1, which cell turns into null.
		List<String> codes = Arrays.asList(TradeLogin.codes12321);
		Bundle bundle = new Bundle();
		bundle.putInt("type", getIntent().getIntExtra("type", 0));
		bundle.putString("mark_name", getIntent().getStringExtra("mark_name"));
		bundle.putString("code", cell(cells, codes.indexOf("1036")));
		bundle.putString("price", cell(cells, codes.indexOf("1041")));
		bundle.putString("count", cell(cells, codes.indexOf("1040")));
		startScreen(EntrustNew.class, bundle);
	}

	private static String cell(String[] cells, int index)
	{
		// Covers both a missing id (-1) and a row shorter than the code list. For example, index 5
		// of a 4-cell row gives null rather than an exception.
		return index < 0 || index >= cells.length ? null : cells[index];
	}
}
