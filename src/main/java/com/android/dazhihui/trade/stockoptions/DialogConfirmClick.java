package com.android.dazhihui.trade.stockoptions;

import android.content.DialogInterface;

final class DialogConfirmClick implements DialogInterface.OnClickListener {
    final StockOptionsEntrust entrust;

    DialogConfirmClick(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Confirming this dialog only clears the inputs; no order is sent here.
        this.entrust.clearInputs();
    }
}
