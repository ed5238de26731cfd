/*
 * Switches the trade login to its ordinary-trading tab through selectTradeTab whenever the tab is
 * tapped.
 */
package com.android.dazhihui.trade;

import android.view.View;

/**
 * The trade login's ordinary-trading tab.
 */
final class TradeButtonClickListener implements View.OnClickListener {
    final TradeLogin login;

    TradeButtonClickListener(TradeLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.selectTradeTab();
    }
}
