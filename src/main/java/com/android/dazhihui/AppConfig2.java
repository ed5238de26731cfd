/*
 * Program-wide mutable state in public static fields, read and written from any class on the UI
 * thread. ConnectionManager reads the server address and the refresh timing. The screens read the
 * layout metrics and the current instrument. The list column settings are built once here, with
 * one separate array set per list.
 */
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

	/**
	 * Cleared to null by ConnectionManager.stop().
	 */
	public static ConnectionManager connection;
	public static Vector<WindowsManager> windows = new Vector<WindowsManager>();
	public static boolean dialogShowing;

	/** Timer ticks a second; refresh intervals below are in seconds. */
	public static int refreshBase = 10;
	/**
	 * The tick refreshes a screen once its counter reaches refreshBase times that screen's
	 * refreshSeconds. With a base of 10 and 15 seconds, that is 150 ticks of 100 ms each.
	 */
	public static int refreshNormal = 15, refreshTrade = 30, refreshMarket = 10;

	public static float scaleX = 1f, scaleY = 1f, scaleXB = 1f, scaleYB = 1f;
	public static int screenWidth = 320, contentHeight = 480, statusBarHeight;
	public static int widthUnit = 100, widthUnitB = 100, heightUnitA = 100, heightUnitB = 100, gridSize = 48;
	public static int popupY;

	public static int warningId, stockPondId, stockInfoIndex = -1, lastStockInfoId, stockInfoChannel;
	public static String phoneNumber = "", userId = "", noticeText = "", randomCode = "";
	/** Bit 11: the stock-pond notices (2952) are on. */
	public static long featureFlags = 1 << 11;
	public static int[] alertFlags = new int[3];

	/** The display density; below 1 the task bar takes its small images. */
	public static float screenScale = 1f;
	/**
	 * Defaults match screenWidth 320 and contentHeight 480.
	 */
	public static LayoutRect screenSize = new LayoutRect(0, 0, 320, 480);

	/**
	 * The column settings of the lists, as HotKeySettingScreen edits them: each column's name,
	 * whether it shows, and its id (its place in the list's headers, 0 being the name column). The
	 * code column is not among them: the tables show the code under the name.
	 */
	private static final String[] STOCK_COLUMNS = { "最新", "涨幅%", "涨跌", "昨收", "成交量", "成交额", "最高", "最低", "振幅%", "涨速%", "换手%", "量比", "委比%", "市盈", "市净" };
	private static final String[] OPTION_COLUMNS = { "最新", "涨跌幅", "权类型", "买一价", "卖一价", "昨收", "今开", "最低", "最高", "持仓", "成交额", "成交量", "实值/虚值", "内在价值", "时间价值", "时间值耗损", "溢价率", "风险收益率", "杠杆率", "实际杠杆率", "历史波动率", "隐含波动率", "Delta", "Gamma", "Vega", "Theta", "Rho", "行权价", "行权日" };
	/**
	 * Each list gets its own clone, so reordering or renaming the columns of one list never
	 * touches another list or the constant arrays.
	 */
	public static String[] rankingHotKeys = STOCK_COLUMNS.clone(), stockListHotKeys = STOCK_COLUMNS.clone(), mineListHotKeys = STOCK_COLUMNS.clone(), optionsHotKeys = OPTION_COLUMNS.clone();
	/**
	 * Every column starts shown. The counts 15 and 29 must match the lengths of STOCK_COLUMNS and
	 * OPTION_COLUMNS if a column is added or removed.
	 */
	public static boolean[] rankingHotKeyChecks = shown(15), stockListHotKeyChecks = shown(15), mineListHotKeyChecks = shown(15), optionsHotKeyChecks = shown(29);
	/**
	 * Ids start at 1 because 0 is the name column. For example, stockListHotKeyIds[0] is 1, for
	 * the first entry of STOCK_COLUMNS.
	 */
	public static byte[] rankingHotKeyIds = ids(15), stockListHotKeyIds = ids(15), mineListHotKeyIds = ids(15), optionsHotKeyIds = ids(29);

	/**
	 * Builds a boolean array of length n with every entry true.
	 */
	private static boolean[] shown(int n)
	{
		boolean[] b = new boolean[n];
		java.util.Arrays.fill(b, true);
		return b;
	}

	/**
	 * Builds the ids 1 to n in order. The byte cast holds while n stays at most 127; the largest n
	 * used is 29.
	 */
	private static byte[] ids(int n)
	{
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++)
			b[i] = (byte) (i + 1);
		return b;
	}

	/** Trade login: the account-protect setting, the centralised-trading flag and branch (13008), the login and last trade times, the registered phone in use. */
	public static int protectAccountFlag, selectedAccountIndex;
	public static String centralTradeFlag, centralDepartCode;
	public static long loginTime, lastActiveTime;
	/** Rows asked in the first page of a trade list (1277). */
	public static int tradePageSize = 20;

	/**
	 * The quote tables, in pixels: the title bar, the task bar and the bottom buttons (their
	 * height scaled by screenScale, plus 4), the tables' fonts and rows; 30% of layoutHeight goes to the
	 * strip under a table. The option screens place the table in tableRect, that strip in bottomRect.
	 */
	public static int titleHeight = 40, taskBarHeight = 40, buttonBarHeight, layoutHeight = 160;
	/**
	 * tableRect and bottomRect stay null until some screen assigns them.
	 */
	public static LayoutRect buttonRect = new LayoutRect(0, 0, 320, 40), tableRect, bottomRect;
	public static int fontSize = 14, smallFontSize = 11, rowHeight = 32, headerHeight = 28;
	/** Rows asked in the first page of a quote list. */
	public static int pageSize = 20;
	/** The instrument a minute chart shows: codeList[currentCodeIndex], its name and type. */
	public static String currentCode, currentName;
	/**
	 * OptionsClickListener sets a one-element list with currentCodeIndex 0 before it opens a
	 * minute chart.
	 */
	public static String[] codeList;
	public static int currentCodeIndex, currentStockType;
	/** The server's clock as the last 2963 reply gave it. */
	public static int serverHour, serverMinute, serverSecond;
}
