/*
 * Click handler that copies the text of buy02PriceText into the price field; in market mode it
 * does nothing, since the price there is a fixed label.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

final class QuotePrice2Click implements View.OnClickListener {
    final StockOptionsEntrust entrust;

    QuotePrice2Click(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (!this.entrust.isMarketMode()) {
            this.entrust.priceInput.setText(this.entrust.buy02PriceText.getText().toString());
        }
    }
}
