/*
 * Copies the remember-account checkbox into TradeLogin's static rememberAccount flag on every
 * change, with no other effect.
 */
package com.android.dazhihui.trade;

import android.widget.CompoundButton;

/**
 * "Remember account" on the trade login.
 */
final class SaveCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TradeLogin login;

    SaveCheckedListener(TradeLogin login) {
        this.login = login;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        TradeLogin.rememberAccount = checked;
    }
}
