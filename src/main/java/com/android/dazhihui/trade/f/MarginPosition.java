/*
 * Holds one holder account's fields as strings, filled from a reply row.
 */
package com.android.dazhihui.trade.f;

/**
 * One holder account of a login or 12234 reply: 1020, 1016 account, 1021 market type, 1019 holder
 * account, 1394 seat, 1005 branch, 1059, and the password it was logged in with.
 */
public class MarginPosition
{
	public String field1020;
	public String account;
	public String field1021;
	public String field1019;
	public String field1394;
	public String departCode;
	public String field1059;
	/**
	 * The password the transfer sends (as 1030) with this account.
	 */
	public String password;
}
