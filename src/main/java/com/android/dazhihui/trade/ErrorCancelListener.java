/*
 * Sends the login back to the registration view when the verify-failure dialog is cancelled, so
 * dismissing it acts like confirming it.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

/**
 * "验证失败，请重新注册" cancelled: back to the registration as well.
 */
final class ErrorCancelListener implements DialogInterface.OnCancelListener {
    final TradeLogin login;

    ErrorCancelListener(TradeLogin login) {
        this.login = login;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        login.gotoLoginView();
    }
}
