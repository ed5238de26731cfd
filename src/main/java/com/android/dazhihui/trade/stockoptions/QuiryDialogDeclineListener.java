/*
 * A negative-button listener for a StockOptionsQuiry dialog; a press calls the static
 * clearEntrustNo on the screen it was built with.
 */
package com.android.dazhihui.trade.stockoptions;

import android.content.DialogInterface;

final class QuiryDialogDeclineListener implements DialogInterface.OnClickListener {
    final StockOptionsQuiry quiry;
    QuiryDialogDeclineListener(StockOptionsQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the dialog state is reset; unlike the OK listener, nothing is reloaded.
        StockOptionsQuiry.clearEntrustNo(this.quiry);
    }
}
