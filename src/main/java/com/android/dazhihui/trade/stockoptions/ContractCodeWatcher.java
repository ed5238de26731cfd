/*
 * Watches the contract code field. Once it holds exactly 8 characters, the code is stored, the
 * price mode is reset to its first entry, an order check is requested and the keyboard is hidden.
 * Any other length clears the quote, resets the price fill count and asks for a price again.
 */
package com.android.dazhihui.trade.stockoptions;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

final class ContractCodeWatcher implements TextWatcher {
    final StockOptionsEntrust entrust;

    ContractCodeWatcher(StockOptionsEntrust entrust) {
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
        if (s.length() == 8) {
            this.entrust.contractCode = s.toString();
            // Resetting to index 0 keeps the type selector label in step with priceMode for each
            // new contract.
            this.entrust.priceMode = 0;
            this.entrust.typeSelector.setText(this.entrust.priceModeNames[this.entrust.priceMode]);
            this.entrust.requestOrderCheck(true);
            InputMethodManager imm = (InputMethodManager) this.entrust.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.entrust.codeEdit.getWindowToken(), 0);
            return;
        }
        StockOptionsEntrust.clearQuote(this.entrust);
        StockOptionsEntrust.resetPriceFillCount(this.entrust);
        this.entrust.requestPrice();
    }
}
