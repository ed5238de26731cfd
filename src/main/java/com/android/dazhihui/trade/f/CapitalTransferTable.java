/*
 * A query table preset to today's transfers; everything else comes from AbstractQuirys.
 */
package com.android.dazhihui.trade.f;

/**
 * Today's moves between the customer's fund accounts (当日调拨流水, 11152, its table 11153).
 */
public class CapitalTransferTable extends AbstractQuirys
{
	public CapitalTransferTable()
	{
		markId = 11152;
	}

	@Override
	protected String getTitleText()
	{
		return "当日调拨流水";
	}
}
