package com.android.dazhihui.trade.stockoptions;

import android.content.DialogInterface;

final class OptionSelectDialogClick implements DialogInterface.OnClickListener {
    final StockOptionsEntrust entrust;

    OptionSelectDialogClick(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into priceModeNames; index and label are set together so they
        // stay in step.
        this.entrust.priceMode = which;
        this.entrust.typeSelector.setText(this.entrust.priceModeNames[which]);
        dialog.dismiss();
    }
}
