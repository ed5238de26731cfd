/*
 * A dialog button listener for StockOptionsWithStocksEntrust that keeps the screen reference but
 * runs no code of its own when pressed.
 */
package com.android.dazhihui.trade.stockoptions;

import android.content.DialogInterface;

final class NoOpStocksEntrustDialogClick implements DialogInterface.OnClickListener {
    final StockOptionsWithStocksEntrust entrust;

    NoOpStocksEntrustDialogClick(StockOptionsWithStocksEntrust entrust) {
        this.entrust = entrust;
    }

    /**
     * Does nothing on click; any dismissal is left to the dialog.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
    }
}
