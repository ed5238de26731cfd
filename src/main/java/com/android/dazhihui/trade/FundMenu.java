/*
 * Static fields, so one value of each is shared by every screen until the next login reply
 * replaces it.
 */
package com.android.dazhihui.trade;

/**
 * Values the trade login reply hands out (1322, 1336, 1337, 1393, 1580), kept for the trade
 * screens.
 */
public class FundMenu
{
	public static String field1322;
	public static String field1336;
	public static String field1337;
	public static String field1393;
	public static String field1580;
}
