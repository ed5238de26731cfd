/*
 * Turns a tap on either title button into a new login: the button picks an account type,
 * TradeLogin supplies the matching account, and TradeMenu.switchAccount moves to it.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.shanxizq.dzh.R;

/**
 * The title buttons of the ordinary trade menu: the middle one logs in again with the login's
 * margin account (type 2), the right one with its options account (type 3).
 */
final class TradeMenuTitleListener implements View.OnClickListener {
    final TradeMenu menu;

    TradeMenuTitleListener(TradeMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        // Any id other than the middle button counts as the right one, type 3.
        int type = view.getId() == R.id.middle_button_middle ? 2 : 3;
        String[] account = TradeLogin.findAccountByType(type);
        if (account == null) {
            menu.showMessage(type == 2 ? "此账号不能登录融资融券" : "此账号不能登录个股期权");
            return;
        }
        TradeMenu.switchAccount(menu, account);
    }
}
