/*
 * Reuses MarEntrust's form with the price row hidden, and for 303 with the code and name rows
 * hidden too.
 */
package com.android.dazhihui.trade.f;

import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.shanxizq.dzh.R;

/**
 * A direct repayment, the margin_trading_mark its kind: 303 repays the financing debt with cash
 * (an amount, no code), 306 returns borrowed stock from the holdings (a code and a count). No
 * price; otherwise the order form of MarEntrust.
 */
public class MarEntrust2 extends MarEntrust
{
	@Override
	public void initView()
	{
		// Runs first so the views and mark exist before the rows are hidden.
		super.initView();
		findViewById(R.id.margin_price_row).setVisibility(View.GONE);
		// With no code to type, the watcher never fires. refreshData is called directly and passes
		// its check because the code row is hidden.
		if (mark == 303)
		{
			findViewById(R.id.margin_code_row).setVisibility(View.GONE);
			findViewById(R.id.margin_name_row).setVisibility(View.GONE);
			((TextView) findViewById(R.id.margin_count_label)).setText(R.string.margin_amount);
			// The amount may have decimals.
			countEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			refreshData();
		}
	}
}
