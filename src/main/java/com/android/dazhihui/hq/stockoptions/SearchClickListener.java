/*
 * Starts a search by underlying from the option screen's search box.
 */
package com.android.dazhihui.hq.stockoptions;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The search button of the option screen: asks whether the typed underlying has options, with the
 * keyboard put away; an empty box asks nothing.
 */
final class SearchClickListener implements View.OnClickListener
{
	final StockOptionsHqScreen screen;

	SearchClickListener(StockOptionsHqScreen screen)
	{
		this.screen = screen;
	}

	public final void onClick(View v)
	{
		// Text made only of spaces counts as empty.
		if (screen.searchEdit.getText().toString().trim().length() == 0)
			return;
		((InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(screen.searchEdit.getWindowToken(), 0);
		StockOptionsHqScreen.searchByUnderlying(screen);
	}
}
