/*
 * The instance initializer gives every StockListScreen screenId 1110 and hotKeys 1 at
 * construction.
 */
package com.android.dazhihui.view;

/**
 * The stock lists (1110 沪深A股, 1200 国内指数): a market list whose columns follow the stock-list
 * column settings.
 */
public class StockListScreen extends MarketListScreen
{
	{
		screenId = 1110;
		hotKeys = 1;
	}
}
