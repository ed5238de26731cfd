/*
 * When a deletion is confirmed, replaces the saved accounts with the remaining rows the caller
 * prepared, writes record 39, then reloads the login's lists.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * Confirms deleting a saved account: the remaining accounts are stored and listed again.
 */
final class DeleteAccountListener implements DialogInterface.OnClickListener {
    final TradeLogin login;
    final String[][] remaining;

    DeleteAccountListener(TradeLogin login, String[][] remaining) {
        this.login = login;
        this.remaining = remaining;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Constructing the helper reloads every static field from the database, so savedAccounts
        // has to be assigned after it or the reload would overwrite the new value.
        AccountDbHelper helper = new AccountDbHelper(login);
        helper.close();
        AccountDbHelper.savedAccounts = remaining;
        helper.save(39);
        helper.close();
        login.setSkipVerify();
        login.reloadAccountLists();
    }
}
