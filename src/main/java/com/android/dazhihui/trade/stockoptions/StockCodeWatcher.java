/*
 * Watches the stock code field. At exactly 6 characters it stores the code, requests the stock
 * name and hides the keyboard; any other length clears the stored code and the count fields.
 */
package com.android.dazhihui.trade.stockoptions;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

final class StockCodeWatcher implements TextWatcher {
    final StockOptionsWithStocksEntrust entrust;

    StockCodeWatcher(StockOptionsWithStocksEntrust entrust) {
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
        if (s.length() == 6) {
            this.entrust.stockCode = s.toString();
            this.entrust.requestStockName();
            InputMethodManager imm = (InputMethodManager) this.entrust.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.entrust.codeEdit.getWindowToken(), 0);
            return;
        }
        // Setting stockCode to null on every edit to another length keeps an old code from
        // surviving after the user deletes a character.
        this.entrust.stockCode = null;
        StockOptionsWithStocksEntrust.clearCountFields(this.entrust);
    }
}
