/*
 * Click handler that opens the query screen's dialog with id 0, while the second-dialog handler
 * opens id 1.
 */
package com.android.dazhihui.trade.shanghaiandhongkong;

import android.view.View;

final class ShAndHkFirstDialogClickListener implements View.OnClickListener {
	final ShAndHkQuiry outer;

	ShAndHkFirstDialogClickListener(ShAndHkQuiry shquiry) {
		outer = shquiry;
	}

	@Override
	public final void onClick(View v) {
		outer.showDialog(0);
	}
}
