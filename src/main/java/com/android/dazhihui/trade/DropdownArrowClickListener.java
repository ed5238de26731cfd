/*
 * Toggles the saved-accounts dropdown: a tap while it shows closes it, otherwise it opens anchored
 * below the login's dropdown layout.
 */
package com.android.dazhihui.trade;

import android.view.View;

/**
 * The arrow beside the account: opens or closes the saved accounts.
 */
final class DropdownArrowClickListener implements View.OnClickListener {
    final TradeLogin login;

    DropdownArrowClickListener(TradeLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        if (login.dropDownController.isShowing()) {
            login.dropDownController.dismiss();
        } else {
            login.dropDownController.showBelow(login.dropdownLayout);
        }
    }
}
