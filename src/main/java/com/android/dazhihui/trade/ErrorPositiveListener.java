/*
 * Sends the login back to the registration view when the verify-failure dialog's button is
 * pressed, whichever button index arrives.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * "验证失败，请重新注册" confirmed: back to the registration.
 */
final class ErrorPositiveListener implements DialogInterface.OnClickListener {
    final TradeLogin login;

    ErrorPositiveListener(TradeLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        login.gotoLoginView();
    }
}
