/*
 * Click handler that copies the text of sell05PriceText into the price field; in market mode it
 * does nothing, since the price there is a fixed label.
 */
package com.android.dazhihui.trade.stockoptions;

import android.view.View;

final class QuotePrice10Click implements View.OnClickListener {
    final StockOptionsEntrust entrust;

    QuotePrice10Click(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (!this.entrust.isMarketMode()) {
            this.entrust.priceInput.setText(this.entrust.sell05PriceText.getText().toString());
        }
    }
}
