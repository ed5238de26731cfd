/*
 * Handles a tap on a trade menu row by reading the row's label text, passing it to the menu's
 * static selection method, and then finishing the menu screen.
 */
package com.android.dazhihui.trade.shanghaiandhongkong;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.shanxizq.dzh.R;

final class ShAndHkTradeMenuItemClickListener implements AdapterView.OnItemClickListener {
	final ShAndHkTradeMenu outer;

	private ShAndHkTradeMenuItemClickListener(ShAndHkTradeMenu shtrademenu) {
		outer = shtrademenu;
	}

	/**
	 * The byte parameter is never read; it only tells this constructor apart from the private one.
	 */
	ShAndHkTradeMenuItemClickListener(ShAndHkTradeMenu shtrademenu, byte marker) {
		this(shtrademenu);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String menuItemName = ((TextView) view.findViewById(R.id.child_tv)).getText().toString();
		ShAndHkTradeMenu.selectMenuItem(outer, menuItemName);
		outer.finish();
	}

}
