/*
 * Its instance initializer sets screenId 5002 when each instance is constructed.
 */
package com.android.dazhihui.view;

/**
 * The market list of the world indexes (5001) and outside markets (5002).
 */
public class WorldMarketScreen extends MarketListScreen
{
	{
		screenId = 5002;
	}
}
