package com.android.dazhihui.trade.stockoptions;

import android.content.DialogInterface;

final class DialogConfirmClick implements DialogInterface.OnClickListener {
    final StockOptionsEntrust entrust;

    DialogConfirmClick(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Confirming sends the order; submitEntrust then clears the inputs.
        this.entrust.submitEntrust();
    }
}
