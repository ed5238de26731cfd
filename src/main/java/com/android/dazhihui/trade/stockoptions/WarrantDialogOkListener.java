/*
 * Confirm handler for the warrant screen: whichever button it is attached to, it first displays
 * the screen's hint 4 and then calls submitEntrust on that screen.
 */
package com.android.dazhihui.trade.stockoptions;

import android.content.DialogInterface;

final class WarrantDialogOkListener implements DialogInterface.OnClickListener {
    final StockOptionsWarrant warrant;

    WarrantDialogOkListener(StockOptionsWarrant warrant) {
        this.warrant = warrant;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        // showHint(4) runs before submitEntrust.
        warrant.showHint(4);
        StockOptionsWarrant.submitEntrust(warrant);
    }
}
