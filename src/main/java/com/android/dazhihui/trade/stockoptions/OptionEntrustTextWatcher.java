package com.android.dazhihui.trade.stockoptions;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher on StockOptionsEntrust. Resets the poll ticks to 0 and clears the
 * armed flag when the price field is empty; resets the ticks to 0 and
 * sets armed when the code field holds 8 characters.
 */
final class OptionEntrustTextWatcher implements TextWatcher {
    final StockOptionsEntrust entrust;

    OptionEntrustTextWatcher(StockOptionsEntrust entrust) {
        this.entrust = entrust;
    }

    @Override
    public final void beforeTextChanged(CharSequence c, int start, int count, int after) {
    }
    @Override
    public final void onTextChanged(CharSequence c, int start, int before, int count) {
        // Both fields are read fresh, whichever field changed; the argument c is not used.
        if (entrust.priceInput.getText().toString().length() == 0) {
            entrust.pollThread.ticks = 0;
            entrust.pollThread.armed = false;
        }
        // This check runs after the price check, so when the price is empty and the code has 8
        // characters, armed ends true.
        if (entrust.codeEdit.getText().toString().length() == 8) {
            entrust.pollThread.ticks = 0;
            entrust.pollThread.armed = true;
        }
    }
    @Override
    public final void afterTextChanged(Editable e) {
    }
}
