/*
 * Static settings for the start menu and a few display and timing options, held as public static
 * fields that any screen may read or change. Nothing here loads or saves them.
 */
package com.android.dazhihui;

import java.util.Vector;

import android.app.ProgressDialog;

/**
 * User settings and menu contents, read back from DataCache at start.
 */
public class AppConfig
{
	public static Vector<String> menuItems = new Vector<String>();
	public static Vector<Integer> menuKeys = new Vector<Integer>();
	public static int infoAutoShow, tableF10, firstView = -1, messageBoxChoice;
	public static int timeRank = 10, timeMinute = 10, timeKline = 30;
	/** The market grid of the menu key: the seven market lists, with their icons. */
	public static String[] menuLabels = { "沪深股票", "五分钟排行", "期货", "基金", "外围市场", "港股行情", "债券" };
	/**
	 * These icons pair with menuLabels by index. MenuAdapter in style 2 reads icons[position] for
	 * each label, so both arrays must keep the same length and order.
	 */
	public static int[] menuValues = { com.shanxizq.dzh.R.drawable.menu_stock, com.shanxizq.dzh.R.drawable.menu_fiveminute,
		com.shanxizq.dzh.R.drawable.menu_futures, com.shanxizq.dzh.R.drawable.menu_fund, com.shanxizq.dzh.R.drawable.menu_world,
		com.shanxizq.dzh.R.drawable.menu_hk, com.shanxizq.dzh.R.drawable.menu_bond };
	/** The page loader of the start screen's WebView. */
	public static ProgressDialog webLoader;
}
