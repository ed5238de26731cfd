/*
 * Holds the login's margin data in static fields that every margin screen reads. clear resets all
 * three fields.
 */
package com.android.dazhihui.trade.f;

import java.util.ArrayList;

/**
 * The margin and collateral data of the trade login: the holder accounts of the related margin
 * account (positions) and the reply's 1755 and 1756.
 */
public class MarginData
{
	/**
	 * Null before the login loads it and after clear.
	 */
	public static ArrayList<MarginPosition> positions;
	public static String field1755;
	public static String field1756;

	public static void clear()
	{
		positions = null;
		field1755 = null;
		field1756 = null;
	}
}
