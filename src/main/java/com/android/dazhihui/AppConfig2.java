package com.android.dazhihui;

import java.util.Vector;

/**
 * Shared run-time state of the whole program: the connection, the open screens, the screen
 * metrics and the values the server hands out.
 */
public class AppConfig2
{
	/** The server the app talks to: a setting, pointed at this machine's loopback address. */
	public static String serverHost = "127.0.0.1";
	public static int serverPort = 12808;

	public static ConnectionManager connection;
	public static Vector<WindowsManager> windows = new Vector<WindowsManager>();
	public static boolean dialogShowing;

	/** Timer ticks a second; refresh intervals below are in seconds. */
	public static int refreshBase = 10;
	public static int refreshNormal = 15, refreshIndex = 10, refreshStockList = 10, refreshTrade = 30, refreshMarket = 10;

	public static float scaleX = 1f, scaleY = 1f, scaleXB = 1f, scaleYB = 1f;
	public static int screenWidth = 320, screenHeight = 480, contentHeight = 480, statusBarHeight;
	public static int widthUnit = 100, widthUnitB = 100, heightUnitA = 100, heightUnitB = 100, gridSize = 48;
	public static int popupY;

	public static int warningId, stockPondId, pushMode = 1, stockInfoIndex = -1, lastStockInfoId, stockInfoChannel;
	public static String phoneNumber = "", userId = "", noticeText = "", randomCode = "";
	/** Bit 11: the stock-pond notices (2952) are on. */
	public static long featureFlags = 1 << 11;
	public static int[] alertFlags = new int[3];
}
