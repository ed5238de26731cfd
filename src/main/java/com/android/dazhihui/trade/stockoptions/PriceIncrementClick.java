/*
 * Click handler that raises the entered price by one tick sized by priceDecimals, or sets 0.01
 * when the field is empty.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

import com.android.dazhihui.util.CanvasDraw;

final class PriceIncrementClick implements View.OnClickListener {
    final StockOptionsEntrust entrust;

    PriceIncrementClick(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.entrust.priceInput.getText().toString() == null || this.entrust.priceInput.getText().toString().equals("")) {
            // The start value for an empty field is always 0.01 with two decimals, whatever
            // priceDecimals holds.
            this.entrust.priceInput.setText("0.01");
        } else {
            double price = CanvasDraw.toDouble(this.entrust.priceInput.getText().toString());
            // Steps are 0.001, 0.0001 or 0.01 for 3, 4 or other decimals, formatted to match; with
            // the default, 2.35 becomes 2.36.
            switch (this.entrust.priceDecimals) {
                case 3:
                    this.entrust.priceInput.setText(CanvasDraw.format(price + 0.001d, "0.000"));
                    break;
                case 4:
                    this.entrust.priceInput.setText(CanvasDraw.format(price + 1.0E-4d, "0.0000"));
                    break;
                default:
                    this.entrust.priceInput.setText(CanvasDraw.format(price + 0.01d, "0.00"));
                    break;
            }
        }
    }
}
