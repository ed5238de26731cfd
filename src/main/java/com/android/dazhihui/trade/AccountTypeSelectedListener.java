package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

/**
 * Account type picked on the trade login: starts the account with the type's prefix, unless the
 * type was set from a saved account.
 */
final class AccountTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final TradeLogin login;

    AccountTypeSelectedListener(TradeLogin login) {
        this.login = login;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        login.selectedIndex = position;
        if (login.accountTypeMatched) {
            login.accountTypeMatched = false;
        } else {
            login.fillAccountPrefix(parent.getItemAtPosition(position).toString());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
