/*
 * A query table preset to past transfers, with the date range switched on.
 */
package com.android.dazhihui.trade.f;

/**
 * Past moves between the customer's fund accounts, between two dates (历史调拨流水, 11906, its
 * table 11907).
 */
public class CapitalTransferTableH extends AbstractQuirys
{
	public CapitalTransferTableH()
	{
		markId = 11906;
		// history shows the date fields and adds 1022 and 1023 to each request.
		history = true;
	}

	@Override
	public void initView()
	{
		// The "screenId" extra (3123) names the window, not the function, so the function is set.
		getIntent().putExtra("mark_id", markId);
		// Must come after the putExtra, because AbstractQuirys.initView reads mark_id first.
		super.initView();
	}

	@Override
	protected String getTitleText()
	{
		return "历史调拨流水";
	}
}
