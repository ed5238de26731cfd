/*
 * Stores the protect-account choice in TradeLogin's static flag and switches the account field
 * between masked and plain input.
 */
package com.android.dazhihui.trade;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * "Protect account" on the trade login: the account is shown as a password while it is on.
 */
final class ProtectCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TradeLogin login;

    ProtectCheckedListener(TradeLogin login) {
        this.login = login;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        TradeLogin.protectAccount = checked;
        // The password variation masks the characters while checked; plain text shows them again
        // when unchecked.
        login.accountEdit.setInputType(checked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
    }
}
