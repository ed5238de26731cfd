package com.android.dazhihui.trade.stockoptions;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * When the price field is empty, the poll thread is disabled and its count
 * reset. When a full 8-character contract code is present, the max-count
 * query is triggered if a row is selected, otherwise polling is re-enabled.
 */
final class WarrantQuantityTextWatcher implements TextWatcher {
    final StockOptionsWarrant warrant;

    WarrantQuantityTextWatcher(StockOptionsWarrant warrant) {
        this.warrant = warrant;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both checks run on every change, and the code check can re-enable polling that the price
        // check just disabled.
        if (warrant.priceInput.getText().toString().length() == 0) {
            warrant.pollThread.ticks = 0;
            warrant.pollThread.armed = false;
        }
        if (warrant.codeInput.getText().toString().length() == 8) {
            // With a row selected, queryMaxCount runs in place of polling, and the poll state is
            // left as the price check set it.
            if (warrant.rowSelected) {
                warrant.queryMaxCount();
            } else {
                warrant.pollThread.ticks = 0;
                warrant.pollThread.armed = true;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
