/*
 * Button handler that only closes the query screen's dialog and leaves its table, records and
 * paging as they are.
 */
package com.android.dazhihui.trade.shanghaiandhongkong;

import android.content.DialogInterface;

final class ShAndHkDialogDismissListener implements DialogInterface.OnClickListener {
	final ShAndHkQuiry outer;

	ShAndHkDialogDismissListener(ShAndHkQuiry shquiry) {
		outer = shquiry;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		outer.closeDialog();
	}
}
