/*
 * Lets a button clear the StockOptionsEntrust form by forwarding each click to the screen's
 * clearInputs method.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

final class EntrustClearClick implements View.OnClickListener {
    final StockOptionsEntrust entrust;

    EntrustClearClick(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Clears the inputs; this listener holds only the screen reference.
        this.entrust.clearInputs();
    }
}
