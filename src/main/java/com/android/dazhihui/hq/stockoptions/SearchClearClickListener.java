/*
 * Clears the option screen's search field when the clear image is tapped.
 */
package com.android.dazhihui.hq.stockoptions;

import android.view.View;

/**
 * The clear image of the option screen's search box empties it.
 */
final class SearchClearClickListener implements View.OnClickListener
{
	final StockOptionsHqScreen screen;

	SearchClearClickListener(StockOptionsHqScreen screen)
	{
		this.screen = screen;
	}

	public final void onClick(View v)
	{
		// The text change reaches SearchTextWatcher, which hides this clear image again.
		screen.searchEdit.setText("");
	}
}
