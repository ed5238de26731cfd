/*
 * Click handler that clears the stock entrust screen's input fields by delegating to its
 * clearInputs method.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

final class ClearClick implements View.OnClickListener {
    final StockOptionsWithStocksEntrust entrust;

    ClearClick(StockOptionsWithStocksEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.entrust.clearInputs();
    }
}
