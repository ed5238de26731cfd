/*
 * Turns a row click of a share-transfer menu into a screen start. The label after its number
 * prefix becomes the mark name. The last row opens the quote table for the given kinds, and every
 * other row opens an order screen whose business type is counted from the first row.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.f.EntrustNew;
import com.android.dazhihui.trade.f.OrderConfirmEntrust;
import com.android.dazhihui.trade.f.ThreeMarketTableNew;

/**
 * Row clicks of the share-transfer menus: 报价转让 (business types 64 to 69 in menu order: 意向,
 * 定价 and 成交确认 buy and sell; the last row lists the 意向 quotes, 64 and 65) and 新三板 (81 to
 * 88: 限价, 定价, 成交确认 and 互报成交确认 buy and sell; the last row lists the 定价 quotes, 83 and 84).
 */
final class ThreeTradeMenuItemListener implements AdapterView.OnItemClickListener {
	final WindowsManager menu;
	/** The business type of the first row. */
	private final int firstType;
	/** The kinds the last row lists. */
	private final String quoteKinds;

	ThreeTradeMenuItemListener(WindowsManager menu, int firstType, String quoteKinds) {
		this.menu = menu;
		this.firstType = firstType;
		this.quoteKinds = quoteKinds;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String item = (String) parent.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		// "1.意向买入" gives "意向买入"; a label with no dot keeps its whole text, since indexOf returns
		// -1.
		bundle.putString("mark_name", item.substring(item.indexOf(".") + 1));
		// The last row is tested first, so it never takes a business type even though it follows
		// the order rows.
		if (position == parent.getCount() - 1) {
			bundle.putString("mark_kind", quoteKinds);
			menu.startScreen(ThreeMarketTableNew.class, bundle);
		} else {
			// A deal confirm lists the quotes it answers: a buy the 定价卖出 ones (the fourth row's
			// type), a sell the 定价买入 ones (the third row's).
			bundle.putString("mark_kind", String.valueOf(firstType + 3 - position % 2));
			// Example for the 新三板 menu (firstType 81): position 4 gives type 85 and mark_kind
			// 81+3-0 = 84; position 5 gives type 86 and mark_kind 83.
			bundle.putInt("type", firstType + position);
			// Rows 4 and up are deal confirms and open OrderConfirmEntrust; rows 0 to 3 open
			// EntrustNew.
			menu.startScreen(position >= 4 ? OrderConfirmEntrust.class : EntrustNew.class, bundle);
		}
	}
}
