/*
 * Watches the login's account field and, when its text equals a saved account of the current login
 * tab, selects that account's saved type and fills in the branch name and code.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Account typed on the trade login: when it is a saved account of the current tab, its type and
 * branch are filled in.
 */
final class AccountTextWatcher implements TextWatcher {
    final TradeLogin login;

    AccountTextWatcher(TradeLogin login) {
        this.login = login;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing can match until both the saved accounts and the type codes are loaded.
        if (AccountDbHelper.savedAccounts == null || TradeLogin.typeCodes == null) {
            return;
        }
        for (String[] saved : AccountDbHelper.savedAccounts) {
            // Saved rows are {loginState, departCode, account, typeCode, departName, typeName};
            // the first row matching both tab and account wins.
            if (String.valueOf(TradeLogin.loginState).equals(saved[0]) && s.toString().equals(saved[2])) {
                for (int j = 0; j < TradeLogin.typeCodes.length; j++) {
                    // The flag is set before setSelection so the type listener skips filling the
                    // prefix; it is set only when the position really changes, since an unchanged
                    // selection fires no event to clear it.
                    if (TradeLogin.typeCodes[j].equals(saved[3]) && login.accountTypeSpinner.getSelectedItemPosition() != j) {
                        login.accountTypeMatched = true;
                        login.accountTypeSpinner.setSelection(j);
                    }
                }
                login.departEdit.setText(saved[4]);
                TradeLogin.departCode = saved[1];
                return;
            }
        }
    }
}
