/*
 * Click handler that lowers the stock entrust quantity by one lot of 100, but only when a stock
 * name is shown and a quantity is entered.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

import com.android.dazhihui.util.CanvasDraw;

final class LotMinusClick implements View.OnClickListener {
    final StockOptionsWithStocksEntrust entrust;

    LotMinusClick(StockOptionsWithStocksEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (!this.entrust.nameEdit.getText().toString().equals("") && !this.entrust.countEdit.getText().toString().equals("")) {
            int count = CanvasDraw.toInt(this.entrust.countEdit.getText().toString());
            // Below 100 nothing changes, so the quantity cannot go negative: 250 becomes 150,
            // while 50 stays 50.
            if (count >= 100) {
                this.entrust.countEdit.setText(new StringBuilder().append(count - 100).toString());
            }
        }
    }
}
