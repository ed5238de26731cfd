package com.android.dazhihui.trade.shanghaiandhongkong;

import android.view.View;

final class ShAndHkSecondDialogClickListener implements View.OnClickListener {
	final ShAndHkQuiry outer;

	ShAndHkSecondDialogClickListener(ShAndHkQuiry shquiry) {
		outer = shquiry;
	}

	@Override
	public final void onClick(View v) {
		// Requests dialog id 1; the sibling listener requests id 0.
		outer.showDialog(1);
	}
}
