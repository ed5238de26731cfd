/*
 * Handles the two middle buttons of MarginMenu. Each looks up an account of type 1 (left) or type
 * 3 (right) and logs in with it, or shows a message when there is no such account.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.shanxizq.dzh.R;

final class MarginButtonClickListener implements View.OnClickListener {
    final MarginMenu menu;

    MarginButtonClickListener(MarginMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.middle_button_left) {
            if (TradeLogin.findAccountByType(1) == null) {
                menu.showMessage("此账号不能登录普通交易");
                return;
            }
            MarginMenu.loginWithAccount(menu, TradeLogin.findAccountByType(1));
            return;
        }
        // A click from any other view id falls through both checks and does nothing.
        if (view.getId() == R.id.middle_button_right) {
            if (TradeLogin.findAccountByType(3) == null) {
                menu.showMessage("此账号不能登录个股期权");
                return;
            }
            MarginMenu.loginWithAccount(menu, TradeLogin.findAccountByType(3));
        }
    }
}
