package com.android.dazhihui.trade.stockoptions;

import android.content.DialogInterface;

final class OptionSelectDialogClick implements DialogInterface.OnClickListener {
    final StockOptionsEntrust entrust;

    OptionSelectDialogClick(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into optionNames; index and label are set together so they
        // stay in step.
        this.entrust.optionIndex = which;
        this.entrust.optionLabel.setText(this.entrust.optionNames[which]);
        dialog.dismiss();
    }
}
