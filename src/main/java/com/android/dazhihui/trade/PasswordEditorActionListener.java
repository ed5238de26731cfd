/*
 * Treats any keyboard action on the password field as a Login tap by delegating to a
 * LoginClickListener.
 */
package com.android.dazhihui.trade;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action on the password field logs in as the Login button does.
 */
final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final LoginClickListener login;

    PasswordEditorActionListener(TradeLogin login) {
        this.login = new LoginClickListener(login);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        login.onClick(v);
        // Returning true consumes the action, so the keyboard's default handling does not run as
        // well.
        return true;
    }
}
