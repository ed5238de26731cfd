/*
 * Applies a saved account picked from the login dropdown: setting the account text fires the
 * account text watcher, then the password is cleared and a new verify code fetched.
 */
package com.android.dazhihui.trade;

/**
 * Saved account picked from the trade login's dropdown: it becomes the account (the text watcher
 * fills its type and branch), with a fresh password and verify code.
 */
final class AccountSelectionListener implements SelectionListener {
    final TradeLogin login;

    AccountSelectionListener(TradeLogin login) {
        this.login = login;
    }

    @Override
    public void onSelect(String text) {
        login.accountEdit.setText(text);
        login.passwordEdit.setText("");
        login.refreshVerifyCode();
    }
}
