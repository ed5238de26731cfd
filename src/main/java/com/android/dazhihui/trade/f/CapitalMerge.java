/*
 * A transfer screen cut down to choosing the target account: the source and amount rows are
 * hidden, and submit sends only 1254.
 */
package com.android.dazhihui.trade.f;

import android.view.View;

import com.android.dazhihui.trade.service.TradeUtils;
import com.shanxizq.dzh.R;

/**
 * Collecting the money of all the customer's fund accounts into one of them (资金归集, 11160 with
 * 1254 the account it goes to); otherwise as CapitalTransfer.
 */
public class CapitalMerge extends CapitalTransfer
{
	@Override
	public void initView()
	{
		super.initView();
		findViewById(R.id.capital_out_row).setVisibility(View.GONE);
		findViewById(R.id.capital_amount_row).setVisibility(View.GONE);
	}

	@Override
	String getTitleText()
	{
		return "资金归集";
	}

	@Override
	void submit()
	{
		// Tag 2 lets CapitalTransfer.onReply show the result and reload the accounts.
		send(TradeUtils.createSession("11160").put("1254", selected(inSpinner)), 2);
	}
}
