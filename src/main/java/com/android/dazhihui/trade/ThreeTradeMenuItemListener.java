package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.f.EntrustNew;
import com.android.dazhihui.trade.f.OrderConfirmEntrust;
import com.android.dazhihui.trade.f.ThreeMarketTableNew;

/**
 * Row clicks of the 报价转让 menu. Its orders are the business types 64 to 69 in menu order
 * (意向, 定价 and 成交确认 buy and sell); the last row lists the 意向 quotes (64, 65).
 */
final class ThreeTradeMenuItemListener implements AdapterView.OnItemClickListener {
	final ThreeTradeMenu menu;

	ThreeTradeMenuItemListener(ThreeTradeMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String item = (String) parent.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		bundle.putString("mark_name", item.substring(item.indexOf(".") + 1));
		if (position == 6) {
			bundle.putString("mark_kind", "64,65");
			menu.startScreen(ThreeMarketTableNew.class, bundle);
		} else {
			// A deal confirm lists the quotes it answers: a buy the 定价卖出 ones, a sell the 定价买入 ones.
			bundle.putString("mark_kind", position % 2 == 0 ? "67" : "66");
			bundle.putInt("type", 64 + position);
			menu.startScreen(position >= 4 ? OrderConfirmEntrust.class : EntrustNew.class, bundle);
		}
	}
}
