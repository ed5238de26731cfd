package com.android.dazhihui.trade.stockoptions;

import android.content.DialogInterface;

final class ConfirmDialogClick implements DialogInterface.OnClickListener {
    final StockOptionsWithStocksEntrust entrust;

    ConfirmDialogClick(StockOptionsWithStocksEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Toast 4 is shown first, then sendEntrust runs on the same entrust screen.
        this.entrust.showToast(4);
        StockOptionsWithStocksEntrust.sendEntrust(this.entrust);
    }
}
