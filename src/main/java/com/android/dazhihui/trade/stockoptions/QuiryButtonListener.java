/*
 * Opens the StockOptionsQuiry screen when its view is clicked, handing it screen id 12568 and the
 * entrust screen's category in a Bundle through the entrust's startScreen.
 */
package com.android.dazhihui.trade.stockoptions;

import android.os.Bundle;
import android.view.View;

/**
 * Click listener for the "quiry" button. Switches to {@link StockOptionsQuiry} screen.
 */
final class QuiryButtonListener implements View.OnClickListener
{
	final StockOptionsEntrust entrust;

	QuiryButtonListener(StockOptionsEntrust entrust)
	{
		super();
		this.entrust = entrust;
	}

	@Override
	public final void onClick(View v)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("screenId", 12568);
		bundle.putString("category", entrust.category);
		entrust.startScreen(StockOptionsQuiry.class, bundle);
	}
}
