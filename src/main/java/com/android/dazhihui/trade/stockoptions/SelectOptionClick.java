package com.android.dazhihui.trade.stockoptions;

import android.view.View;

final class SelectOptionClick implements View.OnClickListener {
    final StockOptionsEntrust entrust;

    SelectOptionClick(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Passes the current priceMode, set by the option dialog or reset to 0 on a new code.
        this.entrust.showPriceModeDialog(this.entrust.priceMode);
    }
}
