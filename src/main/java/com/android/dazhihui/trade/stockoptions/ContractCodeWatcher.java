package com.android.dazhihui.trade.stockoptions;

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
        // Exactly 8 characters is a full contract code; a new code resets the option choice to the
        // first entry.
        if (s.length() == 8) {
            this.entrust.stockCode = s.toString();
            this.entrust.optionIndex = 0;
            this.entrust.optionLabel.setText(this.entrust.optionNames[this.entrust.optionIndex]);
            this.entrust.refreshPrice(true);
            // Hides the keyboard once the code is complete.
            InputMethodManager imm = (InputMethodManager) this.entrust.getSystemService("input_method");
            imm.hideSoftInputFromWindow(this.entrust.codeInput.getWindowToken(), 0);
            return;
        }
        // Any length other than 8, including longer input, takes this path.
        StockOptionsEntrust.access$2200(this.entrust);
        StockOptionsEntrust.access$2300(this.entrust);
        this.entrust.refreshStockName();
    }
}
