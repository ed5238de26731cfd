/*
 * Reuses AccountPass as it is, only presetting its function id and title in the constructor.
 */
package com.android.dazhihui.trade.f;

/**
 * Changes the fund password (11122), as AccountPass changes the trade one.
 */
public class AccountPass2 extends AccountPass
{
	public AccountPass2()
	{
		functionId = "11122";
		title = "修改资金密码";
	}
}
