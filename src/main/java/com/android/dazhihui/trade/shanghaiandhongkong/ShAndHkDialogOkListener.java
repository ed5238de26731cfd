/*
 * Button handler that passes straight to the query screen's retryQuery and leaves any other work
 * to that method.
 */
package com.android.dazhihui.trade.shanghaiandhongkong;

import android.content.DialogInterface;

final class ShAndHkDialogOkListener implements DialogInterface.OnClickListener {
	final ShAndHkQuiry outer;

	ShAndHkDialogOkListener(ShAndHkQuiry shquiry) {
		outer = shquiry;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		outer.retryQuery();
	}
}
