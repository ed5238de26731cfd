/*
 * Passes the tapped row's label to CashBaoMenu.openMenuItem.
 */
package com.android.dazhihui.trade.f;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row clicks of the 元增利 menu: the row's label goes to CashBaoMenu.openMenuItem.
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final CashBaoMenu menu;

	MenuItemClickListener(CashBaoMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's items must be Strings for this cast.
		CashBaoMenu.openMenuItem(menu, (String) parent.getItemAtPosition(position));
	}
}
