/*
 * A click on the dialog button does the same clearing as a cancel: table, records, paging, scroll
 * and state are reset before the dialog closes.
 */
package com.android.dazhihui.trade.shanghaiandhongkong;

import android.content.DialogInterface;

final class ShAndHkDialogConfirmListener implements DialogInterface.OnClickListener {
	final ShAndHkQuiry outer;

	ShAndHkDialogConfirmListener(ShAndHkQuiry shquiry) {
		outer = shquiry;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		// Rows are cleared before the redraw request, so the table repaints empty.
		outer.tableView.clearRows();
		outer.clearRecords();
		outer.resetPaging();
		outer.tableView.resetScroll();
		outer.tableView.postInvalidate();
		outer.resetState();
		outer.closeDialog();
	}
}
