/*
 * Dialog button handler that holds the StockOptionsWarrant it was built with; its onClick body is
 * empty, so a press runs no warrant code.
 */
package com.android.dazhihui.trade.stockoptions;

import android.content.DialogInterface;

// No-op dialog button handler
final class WarrantDialogNoOpListener implements DialogInterface.OnClickListener {
    final StockOptionsWarrant warrant;

    WarrantDialogNoOpListener(StockOptionsWarrant warrant) {
        this.warrant = warrant;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
