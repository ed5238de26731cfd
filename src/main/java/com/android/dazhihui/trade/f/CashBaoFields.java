/*
 * Holds the default column titles and field ids of each 元增利 list, paired by index, and lets the
 * login's table definitions overwrite them. openQuery starts CashBaoQuirys with the function id
 * and the title in the id_Mark and name_Mark extras. The arrays are public and static, so a
 * replacement made by registerTable is what every later list screen sees.
 */
package com.android.dazhihui.trade.f;

import android.os.Bundle;

import com.android.dazhihui.WindowsManager;

/**
 * The column titles and field ids of the 元增利 lists, by the list's function id; the server's
 * table (function id + 1), when login receives one, replaces the default here.
 */
public class CashBaoFields {
	/**
	 * Each TITLES array must match its KEYS array in length and order: the title at i heads the
	 * column of the field at i.
	 */
	public static String[] TITLES_12292 = { "产品代码", "产品名称", "合约编号", "保留额度", "签约日期" };
	public static String[] KEYS_12292 = { "1090", "1091", "1042", "1192", "1287" };
	public static String[] TITLES_12294 = { "产品代码", "产品名称", "当前份额" };
	public static String[] KEYS_12294 = { "1090", "1091", "1060" };
	public static String[] TITLES_12298 = { "日期", "产品代码", "金额", "业务" };
	public static String[] KEYS_12298 = { "1287", "1090", "1192", "1186" };
	public static String[] TITLES_12300 = { "产品代码", "产品名称", "合约编号", "保留额度", "流水号" };
	public static String[] KEYS_12300 = { "1090", "1091", "1042", "1192", "1800" };
	public static String[] TITLES_12302 = { "产品代码", "产品名称", "合约编号", "保留额度" };
	public static String[] KEYS_12302 = { "1090", "1091", "1042", "1192" };
	public static String[] TITLES_12310 = { "产品代码", "保留额度" };
	public static String[] KEYS_12310 = { "1090", "1192" };
	public static String[] TITLES_12314 = { "预约日期", "产品代码", "预约金额", "状态", "流水号" };
	public static String[] KEYS_12314 = { "1287", "1090", "1192", "1186", "1800" };
	public static String[] TITLES_12316 = { "预约日期", "产品代码", "预约金额", "状态" };
	public static String[] KEYS_12316 = { "1287", "1090", "1192", "1186" };
	public static String[] TITLES_12318 = { "日期", "产品代码", "金额", "业务" };
	public static String[] KEYS_12318 = { "1287", "1090", "1192", "1186" };
	public static String[] TITLES_12376 = { "产品代码", "基金公司", "协议", "已签署", "流水号" };
	public static String[] KEYS_12376 = { "1090", "1115", "1864", "1863", "1800" };
	public static String[] TITLES_12382 = { "产品代码", "基金公司", "合同", "已签署", "流水号" };
	public static String[] KEYS_12382 = { "1090", "1115", "1864", "1863", "1800" };

	/** Opens the list of this function id with the label as its title. */
	static void openQuery(WindowsManager menu, int functionId, String title) {
		Bundle bundle = new Bundle();
		// id_Mark and name_Mark are the same extras CashBaoHandler uses for its function and
		// title.
		bundle.putInt("id_Mark", functionId);
		bundle.putString("name_Mark", title);
		menu.startScreen(CashBaoQuirys.class, bundle);
	}

	/** Keeps a table the server defined when it belongs to one of these lists. */
	public static void registerTable(String tableId, String[] names, String[] codes) {
		// The table id is one past its list's function, so 12293 replaces the 12292 pair. Ids that
		// match no list fall through the switch and change nothing; a non-numeric id throws
		// NumberFormatException from parseInt.
		switch (Integer.parseInt(tableId) - 1) {
		// The arrays passed in are stored as given, not copied.
		case 12292: TITLES_12292 = names; KEYS_12292 = codes; break;
		case 12294: TITLES_12294 = names; KEYS_12294 = codes; break;
		case 12298: TITLES_12298 = names; KEYS_12298 = codes; break;
		case 12300: TITLES_12300 = names; KEYS_12300 = codes; break;
		case 12302: TITLES_12302 = names; KEYS_12302 = codes; break;
		case 12310: TITLES_12310 = names; KEYS_12310 = codes; break;
		case 12314: TITLES_12314 = names; KEYS_12314 = codes; break;
		case 12316: TITLES_12316 = names; KEYS_12316 = codes; break;
		case 12318: TITLES_12318 = names; KEYS_12318 = codes; break;
		case 12376: TITLES_12376 = names; KEYS_12376 = codes; break;
		case 12382: TITLES_12382 = names; KEYS_12382 = codes; break;
		}
	}
}
