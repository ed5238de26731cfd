/*
 * Dialog button handler that calls StockOptionsQuiry.cancelEntrust on the quiry screen it was
 * built with, ignoring which dialog or button fired.
 */
package com.android.dazhihui.trade.stockoptions;

import android.content.DialogInterface;

final class QuiryDialogClickListener implements DialogInterface.OnClickListener {
    final StockOptionsQuiry quiry;
    QuiryDialogClickListener(StockOptionsQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Hands the press to cancelEntrust.
        StockOptionsQuiry.cancelEntrust(this.quiry);
    }
}
