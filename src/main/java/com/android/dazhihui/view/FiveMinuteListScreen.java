/*
 * Sets only the default screen id; MarketListScreen does all the work, and the caller's "screenId"
 * extra wins over it.
 */
package com.android.dazhihui.view;

/**
 * The market list of the five-minute movers (4052).
 */
public class FiveMinuteListScreen extends MarketListScreen
{
	{
		screenId = 4052;
	}
}
