/*
 * Starts on the open-end list and switches lists in place: loadFundList replaces the screen id and
 * runs showList again.
 */
package com.android.dazhihui.view;

/**
 * The fund lists, open-end (2601) and closed-end (2602), switched by the task bar.
 */
public class FundListScreen extends MarketListScreen
{
	{
		screenId = 2601;
	}

	/** Shows the fund list with this id (2601 or 2602). */
	public void loadFundList(int id)
	{
		// showList looks the new id up in list_ids, so it must be listed there; title, icons, sort
		// order and rows all reset.
		screenId = id;
		showList();
	}
}
