/*
 * Sets only the default screen id; MarketListScreen does all the work, and a "screenId" extra from
 * the caller overrides it.
 */
package com.android.dazhihui.view;

/**
 * The market list of the Shanghai (20013) and Shenzhen (20023) bonds.
 */
public class BondScreen extends MarketListScreen
{
	{
		screenId = 20013;
	}
}
