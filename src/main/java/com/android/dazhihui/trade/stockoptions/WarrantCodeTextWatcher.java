/*
 * Text watcher for the warrant screen's contract code field; all its work happens in onTextChanged
 * and depends only on the current text length.
 */
package com.android.dazhihui.trade.stockoptions;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

/**
 * When the contract code reaches 8 characters, the warrant position is
 * queried; otherwise the contract code is cleared and the quote/buttons
 * are reset.
 */
final class WarrantCodeTextWatcher implements TextWatcher {
    final StockOptionsWarrant warrant;

    WarrantCodeTextWatcher(StockOptionsWarrant warrant) {
        this.warrant = warrant;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only exactly 8 characters counts as a full code: the text is kept, queryWarrantPosition
        // runs and the soft keyboard is hidden using codeInput's window token.
        if (s.length() == 8) {
            warrant.contractCode = s.toString();
            warrant.queryWarrantPosition();
            ((InputMethodManager) warrant.getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    warrant.codeInput.getWindowToken(), 0);
        } else {
            // Every other length, including 9 or an empty field, nulls contractCode and then runs
            // clearDetailInputs and markRowSelected; for example, deleting one character from a
            // full code lands here.
            warrant.contractCode = null;
            StockOptionsWarrant.clearDetailInputs(warrant);
            StockOptionsWarrant.markRowSelected(warrant);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
