/*
 * Sets only the default screen id; MarketListScreen does all the work, and a "screenId" extra
 * would still override it.
 */
package com.android.dazhihui.view;

/**
 * The market list of Hong Kong stocks (5003; its callers give no screen id).
 */
public class HKMarketScreen extends MarketListScreen
{
	{
		screenId = 5003;
	}
}
