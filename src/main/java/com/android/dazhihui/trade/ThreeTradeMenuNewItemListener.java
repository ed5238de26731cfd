package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.f.EntrustNew;
import com.android.dazhihui.trade.f.OrderConfirmEntrust;
import com.android.dazhihui.trade.f.ThreeMarketTableNew;

/**
 * Row clicks of the 新三板 menu. Its orders are the business types 81 to 88 in menu order (限价,
 * 定价, 成交确认 and 互报成交确认 buy and sell); the last row lists the 定价 quotes (83, 84).
 */
final class ThreeTradeMenuNewItemListener implements AdapterView.OnItemClickListener {
	final ThreeTradeMenuNew menu;

	ThreeTradeMenuNewItemListener(ThreeTradeMenuNew menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String item = (String) parent.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		bundle.putString("mark_name", item.substring(item.indexOf(".") + 1));
		if (position == 8) {
			bundle.putString("mark_kind", "83,84");
			menu.startScreen(ThreeMarketTableNew.class, bundle);
		} else {
			// A deal confirm lists the quotes it answers: a buy the 定价卖出 ones, a sell the 定价买入 ones.
			bundle.putString("mark_kind", position % 2 == 0 ? "84" : "83");
			bundle.putInt("type", 81 + position);
			menu.startScreen(position >= 4 ? OrderConfirmEntrust.class : EntrustNew.class, bundle);
		}
	}
}
