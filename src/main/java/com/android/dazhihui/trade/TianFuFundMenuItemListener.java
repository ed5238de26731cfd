/*
 * Passes the clicked row's label, not its position, to TianFuFundMenu.openMenuItem, so reordering
 * the rows does not change what a label opens.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row clicks of the money-fund menu: the row's label goes to TianFuFundMenu.openMenuItem.
 */
final class TianFuFundMenuItemListener implements AdapterView.OnItemClickListener {
	final TianFuFundMenu menu;

	TianFuFundMenuItemListener(TianFuFundMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TianFuFundMenu.openMenuItem(menu, (String) parent.getItemAtPosition(position));
	}
}
