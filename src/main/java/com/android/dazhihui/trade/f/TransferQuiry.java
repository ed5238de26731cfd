/*
 * The constructor copies the static queryMode into history, so a change to it affects only screens
 * created afterwards.
 */
package com.android.dazhihui.trade.f;

/**
 * The bank transfer records (11124). They are asked between two dates while queryMode (1403 of
 * the login reply, "1" when absent) is "1".
 */
public class TransferQuiry extends AbstractQuirys
{
	public static String queryMode = "1";

	public TransferQuiry()
	{
		markId = 11124;
		history = "1".equals(queryMode);
	}

	@Override
	protected String getTitleText()
	{
		return "转账查询";
	}
}
