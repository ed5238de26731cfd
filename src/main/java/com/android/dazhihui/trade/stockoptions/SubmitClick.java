/*
 * Click handler that hands the stock entrust screen to the static confirmEntrust method, with no
 * checks of its own.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

final class SubmitClick implements View.OnClickListener {
    final StockOptionsWithStocksEntrust entrust;

    SubmitClick(StockOptionsWithStocksEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        StockOptionsWithStocksEntrust.confirmEntrust(this.entrust);
    }
}
