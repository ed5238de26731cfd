/*
 * On dialog cancel, empties the query screen's table and records, resets paging, scroll and state,
 * then closes the dialog.
 */
package com.android.dazhihui.trade.shanghaiandhongkong;

import android.content.DialogInterface;

final class ShAndHkDialogCancelListener implements DialogInterface.OnCancelListener {
	final ShAndHkQuiry outer;

	ShAndHkDialogCancelListener(ShAndHkQuiry shquiry) {
		outer = shquiry;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		outer.tableView.clearRows();
		outer.clearRecords();
		outer.resetPaging();
		outer.tableView.resetScroll();
		// postInvalidate queues a redraw of the emptied table.
		outer.tableView.postInvalidate();
		outer.resetState();
		outer.closeDialog();
	}
}
