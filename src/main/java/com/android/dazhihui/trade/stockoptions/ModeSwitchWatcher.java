/*
 * Reacts to changes of the price-type label. Market mode disables the price buttons and field,
 * shows a market-order label in the price box, and refetches the price when the code has 8
 * characters. Limit mode re-enables them; for a full code it resets the price fill count and
 * requests an order check, otherwise it blanks the price.
 */
package com.android.dazhihui.trade.stockoptions;

import android.text.Editable;
import android.text.TextWatcher;

final class ModeSwitchWatcher implements TextWatcher {
    final StockOptionsEntrust entrust;

    ModeSwitchWatcher(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.entrust.isMarketMode()) {
            this.entrust.priceMinusButton.setEnabled(false);
            this.entrust.priceAddButton.setEnabled(false);
            this.entrust.priceInput.setEnabled(false);
            this.entrust.priceInput.setText("市价委托");
            // The can-buy count shows -- in both modes because it depends on a price that changes
            // here.
            this.entrust.canNumValueText.setText("--");
            if (this.entrust.codeEdit.getText().length() == 8) {
                this.entrust.requestPrice();
                return;
            }
            return;
        }
        this.entrust.priceMinusButton.setEnabled(true);
        this.entrust.priceAddButton.setEnabled(true);
        this.entrust.priceInput.setEnabled(true);
        this.entrust.canNumValueText.setText("--");
        if (this.entrust.codeEdit.getText().length() == 8) {
            StockOptionsEntrust.resetPriceFillCount(this.entrust);
            this.entrust.requestOrderCheck(true);
            return;
        }
        this.entrust.priceInput.setText("");
    }
}
