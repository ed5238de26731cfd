/*
 * Lists the same accounts that CapitalTransfer loads, sharing its function id through ACCOUNTS.
 */
package com.android.dazhihui.trade.f;

/**
 * The customer's fund accounts with their balances (资金账号明细, 11164, its table 11165).
 */
public class CapitalMergeTable extends AbstractQuirys
{
	public CapitalMergeTable()
	{
		markId = Integer.parseInt(CapitalTransfer.ACCOUNTS);
	}

	@Override
	protected String getTitleText()
	{
		return "资金账号明细";
	}
}
