/*
 * Click handler that copies the text of buy03PriceText into the price field; in market mode it
 * does nothing, since the price there is a fixed label.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

final class QuotePrice3Click implements View.OnClickListener {
    final StockOptionsEntrust entrust;

    QuotePrice3Click(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (!this.entrust.isMarketMode()) {
            this.entrust.priceInput.setText(this.entrust.buy03PriceText.getText().toString());
        }
    }
}
