/*
 * Keeps the clear image's visibility in step with the search box contents.
 */
package com.android.dazhihui.hq.stockoptions;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The underlying search box of the option screen: its clear image shows only while it holds text.
 */
final class SearchTextWatcher implements TextWatcher
{
	final StockOptionsHqScreen screen;

	SearchTextWatcher(StockOptionsHqScreen screen)
	{
		this.screen = screen;
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Runs on every change, including setText(""), and switches between GONE and VISIBLE.
		screen.clearImage.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public final void afterTextChanged(Editable s)
	{
	}
}
