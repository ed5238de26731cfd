/*
 * Sets the default screen id and has the columns follow the ranking column settings (hotKeys 0),
 * which buildColumns reads from AppConfig2's ranking arrays.
 */
package com.android.dazhihui.view;

/**
 * The rankings (20000 涨幅排名 from the bottom bar, 4013 from the task bar): a market list whose
 * columns follow the ranking column settings.
 */
public class CashRankingScreen extends MarketListScreen
{
	{
		screenId = 20000;
		hotKeys = 0;
	}
}
