/*
 * Switches the option screen between its two lists when an entry of the title popup is picked.
 */
package com.android.dazhihui.hq.stockoptions;

import android.view.View;
import android.widget.AdapterView;

/**
 * The title popup of the option screen: picks the exchange options (0) or the underlyings (1),
 * and shows that list from its start.
 */
final class PopupItemClickListener implements AdapterView.OnItemClickListener
{
	final StockOptionsHqScreen screen;

	PopupItemClickListener(StockOptionsHqScreen screen)
	{
		this.screen = screen;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		screen.popupWindow.dismiss();
		// Choosing the mode already shown only closes the popup and reloads nothing. mode is
		// static, so the choice outlasts the screen instance.
		if (position != StockOptionsHqScreen.mode)
		{
			StockOptionsHqScreen.mode = position;
			// screenId is reset before initScreen and reloadData so they start over.
			screen.screenId = 0;
			screen.initScreen();
			screen.reloadData();
		}
	}
}
