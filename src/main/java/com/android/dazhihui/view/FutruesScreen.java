/*
 * Sets only the default screen id; MarketListScreen does all the work, and the caller's "screenId"
 * extra wins over it.
 */
package com.android.dazhihui.view;

/**
 * The market list of the futures (4100).
 */
public class FutruesScreen extends MarketListScreen
{
	{
		screenId = 4100;
	}
}
