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
	public static int infoAutoShow, tableF10, firstView, messageBoxChoice;
	public static int timeRank = 10, timeMinute = 10, timeKline = 30;
	/** The page loader of the start screen's WebView. */
	public static ProgressDialog webLoader;
}
