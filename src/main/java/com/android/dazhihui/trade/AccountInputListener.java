/*
 * Handles the delete image of a saved-account row: closes the dropdown first, then passes the
 * row's text to the login's delete confirmation.
 */
package com.android.dazhihui.trade;

/**
 * Delete tapped on a saved account of the trade login's dropdown: asks before deleting it.
 */
final class AccountInputListener implements TextInputListener {
    final TradeLogin login;

    AccountInputListener(TradeLogin login) {
        this.login = login;
    }

    @Override
    public void onInput(String text) {
        login.dropDownController.dismiss();
        login.confirmDeleteAccount(text);
    }
}
