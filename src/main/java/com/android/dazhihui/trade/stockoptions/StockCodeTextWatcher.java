package com.android.dazhihui.trade.stockoptions;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

/**
 * When a full 6-digit code is typed it stores it in {@code stockCode}, sets
 * {@code initFlag = 1}, triggers {@link StockOptionsQuiry#refresh()} and
 * dismisses the keyboard. Any other length clears {@code stockCode} and
 * (if {@code initFlag == 1}) refreshes and resets it to 0. The clear image
 * is visible only while the text is non-empty.
 */
final class StockCodeTextWatcher implements TextWatcher {
    final StockOptionsQuiry quiry;

    StockCodeTextWatcher(StockOptionsQuiry quiry) {
        this.quiry = quiry;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // A length of 7 clears the code the same way a length of 5 does.
        if (s.length() == 6) {
            quiry.initFlag = 1;
            // stockCode is set before refresh is called.
            quiry.stockCode = s.toString();
            quiry.refresh();
            ((InputMethodManager) quiry.getSystemService(
                    Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            quiry.codeSearchEdit.getWindowToken(), 0);
        } else {
            quiry.stockCode = null;
            // The refresh runs only when initFlag is exactly 1, so extra keystrokes after the
            // first do not refresh again.
            if (quiry.initFlag == 1) {
                quiry.refresh();
                quiry.initFlag = 0;
            }
        }
        // 8 is View.GONE and 0 is View.VISIBLE.
        if (s.length() == 0) {
            quiry.codeClearImage.setVisibility(8);
        } else {
            quiry.codeClearImage.setVisibility(0);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
