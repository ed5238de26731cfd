/*
 * Checks the login form in order (account, password, branch, verify code), stopping at the first
 * failure, and sends the login only when all pass.
 */
package com.android.dazhihui.trade;

import android.view.View;

/**
 * The trade login's Login button: checks the form, then sends the login.
 */
final class LoginClickListener implements View.OnClickListener {
    final TradeLogin login;

    LoginClickListener(TradeLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        if (login.accountEdit.getText().toString().equals("")) {
            login.showMessage("请输入账号");
        } else if (login.passwordEdit.getText().toString().equals("")) {
            login.showMessage("请输入密码");
        } else if (login.checkDepart()) {
            // A wrong verify code fetches a fresh code instead of sending the login.
            if (login.checkVerifyInput()) {
                login.sendLoginRequest();
            } else {
                login.refreshVerifyCode();
            }
        }
    }
}
