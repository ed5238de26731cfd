/*
 * Reuses the tab screen with the two contract functions and their own tab names and title.
 */
package com.android.dazhihui.trade.f;

import com.shanxizq.dzh.R;

/**
 * The margin contracts: the financing debts in detail (12152) or the short-selling debts
 * (12154), chosen by the tabs.
 */
public class MarContrQue extends MarginTabHost
{
	public MarContrQue()
	{
		// Set in the constructor so MarginTabHost.initView reads them. Each function must line up
		// by index with a name in margin_contract_tabs.
		tabs = new int[] { 12152, 12154 };
		tabNames = R.array.margin_contract_tabs;
		title = R.string.margin_contract_title;
	}
}
