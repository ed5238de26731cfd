/*
 * Click handler that lowers the entered price by one tick whose size follows priceDecimals,
 * formatting the result to the same number of decimals.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

import com.android.dazhihui.util.CanvasDraw;

final class PriceDecrementClick implements View.OnClickListener {
    final StockOptionsEntrust entrust;

    PriceDecrementClick(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (!this.entrust.priceInput.getText().toString().equals("")) {
            double price = CanvasDraw.toDouble(this.entrust.priceInput.getText().toString());
            // Only positive prices step down; an empty or zero price is left alone.
            if (price > 0.0d) {
                // With 3 decimals the step is 0.001, with 4 it is 0.0001, and any other value uses
                // 0.01. For example, 1.250 with 3 decimals becomes 1.249.
                switch (this.entrust.priceDecimals) {
                    case 3:
                        this.entrust.priceInput.setText(CanvasDraw.format(price - 0.001d, "0.000"));
                        return;
                    case 4:
                        this.entrust.priceInput.setText(CanvasDraw.format(price - 1.0E-4d, "0.0000"));
                        return;
                    default:
                        this.entrust.priceInput.setText(CanvasDraw.format(price - 0.01d, "0.00"));
                        return;
                }
            }
        }
    }
}
