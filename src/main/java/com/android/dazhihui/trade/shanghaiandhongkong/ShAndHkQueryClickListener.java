/*
 * Checks the start and end date fields before a query goes out. Each failed check shows its own
 * numbered warning, and only valid input sends the query and bumps the query counter.
 */
package com.android.dazhihui.trade.shanghaiandhongkong;

import android.view.View;

final class ShAndHkQueryClickListener implements View.OnClickListener {
	final ShAndHkQuiry outer;

	ShAndHkQueryClickListener(ShAndHkQuiry shquiry) {
		outer = shquiry;
	}

	@Override
	public final void onClick(View v) {
		// Both dates are required, in yyyyMMdd form, and the start may not lie after the end
		if (outer.startDateEdit.getText().toString().length() == 0 || outer.endDateEdit.getText().toString().length() == 0) {
			outer.showWarning(0);
		} else if (outer.startDateEdit.getText().toString().length() != 8 || outer.endDateEdit.getText().toString().length() != 8) {
			outer.showWarning(1);
		} else if (outer.startDateEdit.getText().toString().compareTo(outer.endDateEdit.getText().toString()) > 0) {
			outer.showWarning(2);
		} else {
			outer.sendQuery();
			// The counter rises only when sendQuery returns without throwing.
			outer.queryCount = outer.queryCount + 1;
		}
	}
}
